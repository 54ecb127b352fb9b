/*
 * Shows a pull-to-refresh list of job entries for the logged-in user, loaded page by page with the
 * request status value 8, and opens JobInviteDetails for a tapped row. Each load goes through
 * getOfferInformData, which needs a network connection and starts a new GetOfferInformDataTask;
 * its reply is handed on the main thread to JsonTools along with the shared handler and the batch
 * list infos. Message 102 merges that batch into infos_All, which the adapter shows, while message
 * 106 reveals an empty-state stub. Pulling the header clears and reloads from page 1, and pulling
 * the footer asks for the next page only after a full batch.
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

import androidx.annotation.Nullable;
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
 * 邀请面试的fragment(拒绝邀请)
 *
 */
public class JobOfferInformDisagreeFrg extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private ListView listView;
    private PullToRefreshView mPullToRefreshView;
    private JobOfferInformListViewAdapter adapter;
    /**
     * Holds the most recent batch, passed to JsonTools.getMyInterviewList; its rows reach the
     * screen only when message 102 copies them into infos_All.
     */
    private ArrayList<JobInfo> infos = null;
    /**
     * The adapter's list and the source for item clicks, so a tapped position maps directly to an
     * entry here.
     */
    private ArrayList<JobInfo> infos_All = null;
    private WaitProgressDialog dialog;
    private int userId = -1;
    /**
     * Current page, starting at 1; footer refresh raises it and header refresh sets it back to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Null until message 106 first looks the stub up; later messages reuse this reference.
     */
    private ViewStub viewstubEmpty = null;
    private View view = null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.job_offer_inform_untreated_frg,container,false);
        init(view);
        return view;
    }
    private void init(View v){
        listView = v.findViewById(R.id.listview);
        mPullToRefreshView = v.findViewById(R.id.listViewLayout);
        // Hidden until the first non-empty batch, so an empty result shows the stub alone.
        mPullToRefreshView.setVisibility(View.GONE);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        infos = new ArrayList<JobInfo>();
        infos_All = new ArrayList<JobInfo>();
        adapter = new JobOfferInformListViewAdapter(getActivity(),infos_All);
        listView.setAdapter(adapter);
        // Read before the first getOfferInformData call, since doInBackground uses userId in the
        // request.
        userId= StringUtil.getUserInfo(getActivity()).getUserId();
        dialog = new WaitProgressDialog(getActivity());
        getOfferInformData();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),JobInviteDetails.class);
                // Both extras come from the same infos_All row that the adapter drew at this
                // position.
                intent.putExtra("applyId",infos_All.get(position).getApplyId());
                intent.putExtra("imformId",infos_All.get(position).getImformId());
                startActivity(intent);
            }
        });
    }
    private void getOfferInformData(){
        if (NetStates.isNetworkConnected(getActivity()) == true){
            new GetOfferInformDataTask().execute();
        }else{
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }
    /**
     * Handles codes on the main thread; 105 and 106 are sent in this class, the handler also goes
     * to JsonTools, and 103 to 105 just show a toast.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // With an empty batch, existing rows stay and the stub appears only if the
                    // list is empty, so 10 rows from page 1 survive an empty page 2.
                    if(infos.size()!=0){
                        if(viewstubEmpty!=null){
                            viewstubEmpty.setVisibility(View.GONE);
                        }
                        mPullToRefreshView.setVisibility(View.VISIBLE);
                        // Batches accumulate here: two full pages of 10 give 20 displayed rows.
                        infos_All.addAll(infos);
                        adapter.notifyDataSetChanged();
                    }else{
                        if(infos_All.size()==0){
                            handler.sendEmptyMessage(106);
                        }
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(getActivity(), "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(getActivity(), "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(getActivity(), "获取数据异常");
                    break;
                case 106:
                    // The stub is looked up once and cached for later 106 messages.
                    if(viewstubEmpty==null){
                        viewstubEmpty = (ViewStub) view.findViewById(R.id.viewstub_empty);
                        viewstubEmpty.setVisibility(View.VISIBLE);
                    }else{
                        viewstubEmpty.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * A fresh instance is made per load because an AsyncTask runs at most once.
     */
    class GetOfferInformDataTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }
        @Override
        protected String doInBackground(String... params) {
            // Parameter names and values are matched by index, so the two lists must grow together
            // in the same order.
            ArrayList<String> nvps = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            nvps.add("action");
            values.add("getresume");
            nvps.add("userid");
            values.add(userId + "");
            nvps.add("status");
            values.add("8");
            nvps.add("page");
            values.add(page+"");
            nvps.add("pagesize");
            values.add(pageSize+"");
            nvps.add("back");
            values.add("json");
            // Gives back the raw reply, whose null, empty and "error" cases onPostExecute handles
            // separately.
            return HttpUtil.getDataByMethodNameParams("http://www.jobs-api.example/api/app.php", nvps, values);
        }
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到的录用通知未处理(getresume)信息为：" + data);
            // On a timeout only a toast appears; the lists and stub stay as they were.
            if (data == null || TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                // Anything but "succeed" means no data: the stub appears if nothing is shown yet,
                // otherwise the result text is toasted.
                String str = JsonTools.getResult(data, handler);
                if (str.equals("succeed")) {
                    String dataStr = JsonTools.getData(data, handler);
                    JsonTools.getMyInterviewList(dataStr,handler,infos);
                }else {
                    if(infos_All.size()==0){
                        handler.sendEmptyMessage(106);
                    }else{
                        ToastUtil.showMsg(getActivity(), str);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps the handler from touching views after destruction.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Loading starts after 1 second, and the footer indicator is completed immediately
        // afterwards rather than when the reply arrives.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Returns early if the fragment was detached while the delay ran.
                if(getActivity() == null){
                    return;
                }
                if(infos.size()==0){
                    Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                }else{
                    // Only a full batch triggers another request: 10 rows with pageSize 10 fetch
                    // page 2, while 4 rows stop paging with a toast.
                    if(infos.size()==pageSize){
                        page++;
                        getOfferInformData();
                    }else{
                        Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                    }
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
                // Emptying infos_All first makes the reloaded first page replace the displayed
                // rows rather than add to them.
                if(infos!=null){
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                // Resetting to 1 restarts paging so the next footer load asks for page 2.
                page = 1;
                getOfferInformData();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }
}
