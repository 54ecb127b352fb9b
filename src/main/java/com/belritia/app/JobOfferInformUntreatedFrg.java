/*
 * Shows the signed-in user's untreated interview notices in a pull-to-refresh list and lets the
 * user accept or refuse each one. GetOfferInformDataTask posts a page request with status 5 and
 * hands the reply to JsonTools along with the handler and the infos page buffer. The handler's 102
 * case then appends that buffer to infos_All, which is the list the adapter shows. Header refresh
 * clears infos_All and restarts at page 1, and footer refresh asks for the next page only when the
 * last page was full. Accept and refuse come in through the adapter listener and post ml as
 * agemploy or reemploy via SendRepulseOrConsentDataTask.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belritia.adapter.JobOfferInformListViewAdapter;
import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 我的求职 未被处理面试通知 fragment
 */
public class JobOfferInformUntreatedFrg extends Fragment implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        JobOfferInformListViewAdapter.OnJobOfferInformListener {

    private PullToRefreshView mPullToRefreshView;
    private ListView listView;
    /**
     * Buffer for the page the last parse filled; footer refresh reads its size to decide whether
     * another page exists, and case 102 copies it into infos_All.
     */
    private ArrayList<JobInfo> infos = null;
    /**
     * Accumulates the loaded pages in order and backs the adapter, so list position i maps to
     * infos_All.get(i) in the click listener.
     */
    private ArrayList<JobInfo> infos_All = null; //总集合
    private JobOfferInformListViewAdapter adapter;
    /**
     * Stays -1 until init reads it from the stored user info; the accept and refuse paths treat
     * any value not above zero as logged out.
     */
    private int userId = -1;
    /**
     * One-based page number sent to the server; footer refresh raises it and header refresh resets
     * it to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    private WaitProgressDialog dialog;
    /**
     * Null until the first 106 message looks up and shows the empty-data stub; later messages
     * reuse this reference.
     */
    private ViewStub viewstubEmpty = null;
    /**
     * Kept so the handler can still find the stub after onCreateView has returned.
     */
    private View view = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.job_offer_inform_untreated_frg, container,false);
        init(view);
        return view;
    }


    /**
     * Sets up the list, adapter and buffers before the first request, so a reply arriving through
     * the handler finds them in place.
     */
    private void init(View v){
        listView = (ListView) v.findViewById(R.id.listview);
        mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.listViewLayout);
        // Hidden until case 102 receives a non-empty page.
        mPullToRefreshView.setVisibility(View.GONE);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        infos= new ArrayList<JobInfo>();
        infos_All = new ArrayList<JobInfo>();
        // The adapter holds infos_All rather than infos, so appending pages to the total list only
        // needs notifyDataSetChanged.
        adapter = new JobOfferInformListViewAdapter(getActivity(), infos_All);
        listView.setAdapter(adapter);
        adapter.setOnJobOfferInformListener(this);

        // Read before getOfferInformData so the first request already carries the real user id.
        userId = StringUtil.getUserInfo(getActivity()).getUserId();
        dialog = new WaitProgressDialog(getActivity());
        getOfferInformData();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), JobInviteDetails.class);
                // Indexes infos_All because that is the list the adapter shows.
                JobInfo info = infos_All.get(i);
                intent.putExtra("applyId",info.getApplyId());
                intent.putExtra("imformId",info.getImformId());
                startActivity(intent);
            }
        });
    }


    /*
        获取面试列表信息
    */
    private void getOfferInformData(){
        // Without a connection no task starts, so the progress dialog is never shown.
        if(NetStates.isNetworkConnected(getActivity())){
            new GetOfferInformDataTask().execute();
        }else{
            ToastUtil.showMsg(getActivity(),  "网络连接不可用");
        }
    }

    /*
            拒绝面试
    */
    @Override
    public void onRepulseOfferInform(int applyId) {
        // A userId of -1 or 0 counts as not logged in; the request is skipped and the login screen
        // opens instead.
        if(userId > 0){
            sendRepulseOrConsentData(applyId,"reemploy");
        }else{
            ToastUtil.showMsg(getActivity(),  "请先登录");
            Intent intent = new Intent(getActivity(),UserLogin.class);
            startActivity(intent);
        }

    }

    /*
                同意面试
        */
    @Override
    public void onConsentOfferInform(int applyId) {
        // Same login check as refusing; only the ml value differs.
        if(userId > 0){
            sendRepulseOrConsentData(applyId,"agemploy");
        }else{
            ToastUtil.showMsg(getActivity(),  "请先登录");
            Intent intent = new Intent(getActivity(),UserLogin.class);
            startActivity(intent);
        }

    }


    /*
          发送数据到服务器  拒绝或同意面试
    */
    private void sendRepulseOrConsentData(int applyId,String ml){
        if (NetStates.isNetworkConnected(getActivity())) {
            // applyId goes first and ml second; doInBackground reads them back as arg0[0] and
            // arg0[1].
            new SendRepulseOrConsentDataTask().execute(String.valueOf(applyId),ml);
        }else{
            ToastUtil.showMsg(getActivity(),  "网络连接不可用");
        }
    }

    /**
     * 拒绝或同意面试 action ：qrjob参数 userid applyid ml应聘者拒绝面试：reemploy 应聘者同意面试：agemploy
     * */
    class SendRepulseOrConsentDataTask extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }

        @Override
        protected String doInBackground(String... arg0) {
            /**
             * params : userid ml(reemploy:应聘者拒绝面试请求  agemploy ：应聘者同意面试请求) applyid back(返回数据的格式)
             * arg0:applyid arg1:ml
             */
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            // names and values are parallel lists: each name is added right before its value, so
            // index k of one pairs with index k of the other.
            names.add("action");
            values.add("qrjob");
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("ml");
            values.add(arg0[1]);
            names.add("applyid");
            values.add(arg0[0]);
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.appserver.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到的我的拒绝或同意面试(qrjob)信息为：" + result);
            // An empty or null reply is reported as a timeout, while the literal reply error goes
            // to the handler's 105 toast.
            if(TextUtils.isEmpty(result)){
                ToastUtil.showMsg(getActivity(),  "连接超时");
                return;
            }else{
                if(result.equals("error")){
                    handler.sendEmptyMessage(105);
                }else{
                    String status = JsonTools.getResult(result, handler);
                    if (status.equals("succeed")) {
                        //成功
                        ToastUtil.showMsg(getActivity(),  "成功");
                    } else {
                        // Any status other than succeed is shown to the user as it came back.
                        ToastUtil.showMsg(getActivity(),  status);
                    }
                }
            }

        }
    }


    /**
     * 获取未被处理面试通知接口 status(5:我未处理面试通知)
     * */
    class GetOfferInformDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }

        @Override
        protected String doInBackground(String... arg0) {
            /**
             * params:
             * action:getresume
             * userid page pagesize back(返回数据的格式)
             * status(5:我未处理面试通知)
             */
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getresume");
            names.add("userid");
            values.add(String.valueOf(userId));
            // Status 5 selects untreated notices, and page with pagesize picks the slice: page 2
            // with pageSize 10 asks for the second block of ten.
            names.add("status");
            values.add("5");
            names.add("page");
            values.add(String.valueOf(page));
            names.add("pagesize");
            values.add(String.valueOf(pageSize));
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.appserver.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到的录用通知未处理(getresume)信息为：" + result);
            if(TextUtils.isEmpty(result)){
                ToastUtil.showMsg(getActivity(),  "连接超时");
                return;
            }else{
                if(result.equals("error")){
                    handler.sendEmptyMessage(105);
                }else{
                    String status = JsonTools.getResult(result, handler);
                    if (status.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        // Parsed rows go into infos, not infos_All; the handler's 102 case does
                        // the merge.
                        JsonTools.getMyInterviewList(data, handler, infos);
                    } else {
                        // A failed status with nothing loaded shows the empty stub; once rows are
                        // on screen the status is toasted instead and the list stays.
                        if (infos_All.size() == 0) {
                            handler.sendEmptyMessage(106);
                        } else {
                            ToastUtil.showMsg(getActivity(), status);
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps handleMessage from touching views after the fragment is
        // destroyed.
        if(handler !=null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The runnable fires 1000 ms later, when the fragment may already be detached.
                if(getActivity() == null){
                    return;
                }
                if(infos.size() == 0){
                    Toast.makeText(getActivity(), "已经没有可以加载的数据了",Toast.LENGTH_LONG).show();
                }else if(infos.size() == pageSize){
                    page++;
                    getOfferInformData();
                }else{
                    Toast.makeText(getActivity(), "已经没有可以加载的数据了",Toast.LENGTH_LONG).show();
                }

                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // infos_All is cleared first so the new first page is not appended after the old
                // rows.
                if(infos !=null){
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                page =1;
                getOfferInformData();
                // Completion is signalled as soon as the request starts, not when its reply
                // arrives.
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Maps codes to UI: 102 merges a parsed page, 103 to 105 show toasts, and 106 shows the empty
     * view.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102://列表数据已解析
                    // An empty page shows the empty view only when nothing is loaded yet; an empty
                    // later page leaves the current rows alone.
                    if(infos.size() == 0){
                        if(infos_All.size() == 0){
                            handler.sendEmptyMessage(106);
                        }
                    }else{
                        if(viewstubEmpty !=null){
                            viewstubEmpty.setVisibility(View.GONE);
                        }
                        // The list becomes visible here for the first time, since init hides it.
                        mPullToRefreshView.setVisibility(View.VISIBLE);
                        infos_All.addAll(infos);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(getActivity(),  "数据解析错误");
                    break;
                case 104:
                    //暂无信息
                    ToastUtil.showMsg(getActivity(),  "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(getActivity(),  "获取数据异常");
                    break;
                case 106://显示空数据viewStub
                    if (viewstubEmpty == null) {
                        // Making a ViewStub visible inflates its layout once; afterwards the stub
                        // forwards visibility calls to the inflated view, which is why the
                        // reference is kept.
                        viewstubEmpty = (ViewStub) view.findViewById(R.id.viewstub_empty);
                        viewstubEmpty.setVisibility(View.VISIBLE);
                    } else {
                        viewstubEmpty.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
