/*
 * Shows the user's untreated interview invitations as a paged pull-to-refresh list and lets the
 * user accept or decline each one. GetInterviewDataTask posts the user id, page and page size to
 * the server, and JsonTools parses the reply into infos, receiving the handler as it does. The
 * handler turns message codes into list updates, toasts or the lazily inflated empty view. Header
 * refresh restarts at page 1 and footer refresh asks for the next page. The adapter reports accept
 * and decline back through OnInterviewListener, which sends them with
 * SendRepulseOrConsentDataTask.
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

import com.belritia.adapter.InterviewListViewAdapter;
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
 * 我的面试-未处理
 */
public class MyInterviewUntreatedFrg extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, InterviewListViewAdapter.OnInterviewListener{
    private ListView listView;
    private PullToRefreshView mPullToRefreshView;
    /**
     * One dialog is shared by both tasks, which show it in onPreExecute and cancel it in
     * onPostExecute.
     */
    private WaitProgressDialog dialog;
    private InterviewListViewAdapter adapter;
    // 数据源
    private ArrayList<JobInfo> infos = null;
    /**
     * Backing list of the adapter, which gathers every page loaded so far, while infos holds only
     * the latest parsed page.
     */
    private ArrayList<JobInfo> infos_All = null;
    // 用户ID
    private int userId = -1;
    // 当前页
    private int page = 1;
    // 每页条数
    private int pageSize = 10;
    // 暂无数据
    private ViewStub viewstubEmpty = null;
    /**
     * The inflated root is kept so the handler can find the empty-view stub long after
     * onCreateView has returned.
     */
    private View view = null;

    /**
     * Runs on the main thread, so the parse results of the background tasks reach the views from
     * here, whether the fragment or the JsonTools calls send them.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:// 找到数据
                    // An empty page is appended only when nothing is shown yet; otherwise the list
                    // already on screen stays as it is.
                    if (infos.size() != 0) {
                        if (viewstubEmpty != null) {
                            viewstubEmpty.setVisibility(View.GONE);
                        }
                        mPullToRefreshView.setVisibility(View.VISIBLE);
                        // Appending rather than replacing is what makes paging work, since page
                        // 2's rows go after page 1's in the adapter's list.
                        infos_All.addAll(infos);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (infos_All.size() == 0) {
                            handler.sendEmptyMessage(106);
                        }
                    }
                    break;
                case 103:// 数据解析错误
                    ToastUtil.showMsg(getActivity(), "数据解析错误");
                    break;
                case 104:// 暂无查询信息
                    ToastUtil.showMsg(getActivity(), "暂无查询信息");
                    break;
                case 105:// 获取数据异常
                    ToastUtil.showMsg(getActivity(), "获取数据异常");
                    break;
                case 106:// 数据为空
                    // The stub is looked up only once, and making a ViewStub visible inflates its
                    // layout, so later calls just show it again.
                    if (viewstubEmpty == null) {
                        viewstubEmpty = (ViewStub) view
                                .findViewById(R.id.viewstub_empty);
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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_interview_untreated_frg,container,false);
        init(view);
        return view;
    }

    private void init(View v){
        listView = (ListView)v.findViewById(R.id.listview);
        mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.listViewLayout);
        // The list stays hidden until message 102 brings at least one row, so an empty first load
        // shows only the empty view.
        mPullToRefreshView.setVisibility(View.GONE);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

        infos = new ArrayList<JobInfo>();
        infos_All = new ArrayList<JobInfo>();
        // The adapter holds infos_All itself, so notifyDataSetChanged is enough after that list
        // changes and no new adapter is needed.
        adapter = new InterviewListViewAdapter(getActivity(),infos_All);
        adapter.setOnInterviewListener(this);
        listView.setAdapter(adapter);

        // userId is read only here, so a login started from the accept or decline handlers takes
        // effect in this fragment only once its view is created again.
        userId = StringUtil.getUserInfo(getActivity()).getUserId();
        dialog = new WaitProgressDialog(getActivity());
        getInterviewData();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes infos_All directly, which works because it is the same list the
                // adapter shows.
                JobInfo info = infos_All.get(position);
                // An item with an empty job category name counts as expired and opens no details
                // screen.
                if(TextUtils.isEmpty(info.getJobcatname())){
                    ToastUtil.showMsg(getActivity(),"该面试已失效");
                }
                else {
                    Intent intent = new Intent(getActivity(),JobInterviewDetails.class);
                    intent.putExtra("applyId",info.getApplyId());
                    intent.putExtra("imformId",Integer.valueOf(info.getImformId()));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取面试信息
     */
    private void getInterviewData(){
        if (NetStates.isNetworkConnected(getActivity()))
            new GetInterviewDataTask().execute();
        else
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
    }

    @Override
    public void onRepulseInterview(int applyId, int position) {
        // A userId of zero or less counts as not logged in; both callbacks then send the user to
        // the login screen instead of making a request.
        if(userId > 0)
            sendRepulseOrConsentData(applyId,"remeeting");
        else{
            ToastUtil.showMsg(getActivity(),"请先登录");
            Intent intent = new Intent(getActivity(),UserLogin.class);
            startActivity(intent);
        }
    }

    @Override
    public void onConsentInterview(int applyId, int position) {
        if(userId > 0)
            sendRepulseOrConsentData(applyId,"agmeeting");
        else{
            ToastUtil.showMsg(getActivity(),"请先登录");
            Intent intent = new Intent(getActivity(),UserLogin.class);
            startActivity(intent);
        }
    }

    /**
     * 发送拒绝或同意请求
     * @param applyId
     * @param ml
     * agmeeting 同意面试、remeeting 拒绝面试
     */
    private void sendRepulseOrConsentData(int applyId, String ml){
        // Arguments go in as applyId then ml, matching params[0] and params[1] in the task.
        if (NetStates.isNetworkConnected(getActivity()))
            new SendRepulseOrConsentDataTask().execute(String.valueOf(applyId),ml);
        else
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending messages so no handler case touches views or getActivity() once the
        // fragment is destroyed.
        if(handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The one-second delay lets the footer animation show before the check runs, and the null
        // check skips the work if the fragment has left its activity by then.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (infos.size() == 0) {
                    Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else if (infos.size() == pageSize) {
                    page++;
                    getInterviewData();
                } else {
                    Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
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
                // Clearing infos_All and resetting page to 1 before the fetch keeps the fresh
                // first page from being appended after the old rows.
                if (infos != null)
                    infos_All.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getInterviewData();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Loads one page for the current page value; status is sent as "1" and the reply is asked for
     * as JSON.
     */
    class GetInterviewDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> paramsName = new ArrayList<String>();
            ArrayList<String> paramsValue = new ArrayList<String>();
            paramsName.add("action");
            paramsValue.add("getresume");
            paramsName.add("userid");
            paramsValue.add(String.valueOf(userId));
            paramsName.add("page");
            paramsValue.add(String.valueOf(page));
            paramsName.add("pagesize");
            paramsValue.add(String.valueOf(pageSize));
            paramsName.add("status");
            paramsValue.add("1");
            paramsName.add("back");
            paramsValue.add("json");

            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shopapp.example/api/app.php", paramsName, paramsValue);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到的我的面试未处理信息为：" + data);
            // An empty reply is shown as a timeout, and the literal "error" maps to message 105.
            if (TextUtils.isEmpty(data))
                ToastUtil.showMsg(getActivity(), "连接超时");
            else if (data.equals("error"))
                handler.sendEmptyMessage(105);
            else {
                // A result other than "succeed" shows the empty view through 106; on success the
                // rows are parsed into infos, and the handler appends them.
                if (JsonTools.getResult(data, handler).equals("succeed")) {
                    String jsonData = JsonTools.getData(data, handler);
                    JsonTools.getMyInterviewList(jsonData, handler, infos);
                } else
                    handler.sendEmptyMessage(106);
            }
        }
    }

    /**
     * Sends one accept or decline for a single application and reports the server's result in a
     * toast; the list is not reloaded afterwards.
     */
    class SendRepulseOrConsentDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> paramsName = new ArrayList<String>();
            ArrayList<String> paramsValue = new ArrayList<String>();
            paramsName.add("action");
            paramsValue.add("qrjob");
            paramsName.add("userid");
            paramsValue.add(String.valueOf(userId));
            paramsName.add("ml");
            // ml carries the action string, either agmeeting or remeeting, and applyid carries the
            // application id passed in as params[0].
            paramsValue.add(params[1]);
            paramsName.add("applyid");
            paramsValue.add(params[0]);
            paramsName.add("back");
            paramsValue.add("json");

            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shopapp.example/api/app.php", paramsName, paramsValue);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到的我的拒绝或同意面试(qrjob)信息为：" + data);
            if (TextUtils.isEmpty(data))
                ToastUtil.showMsg(getActivity(), "连接超时");
            else if (data.equals("error"))
                handler.sendEmptyMessage(105);
            else {
                String result = JsonTools.getResult(data, handler);
                // On failure the server's result string itself is shown to the user as the
                // message.
                if (result.equals("succeed")){
                    ToastUtil.showMsg(getActivity(),"成功");
                }
                else
                    ToastUtil.showMsg(getActivity(),result);
            }
        }
    }
}
