/*
 * Shows the user's interview records for one request status as a paged list with pull-to-refresh
 * at both ends. init wires the views, reads the user id and starts the first fetch, and
 * GetInterviewDataTask sends the request off the main thread and then routes the outcome by
 * message code to the handler. infos is the list handed to JsonTools.getMyInterviewList, while
 * infos_All is what the adapter displays; the handler copies infos into infos_All, or reveals an
 * empty-state stub. Footer pulls ask for the next page only when the last page came back full, and
 * header pulls clear the list and restart at page 1.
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
 * 我的面试->已同意
 */
public class MyInterviewAgreementFrg extends Fragment implements PullToRefreshView
        .OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private ListView listView;
    private InterviewListViewAdapter adapter;
    /**
     * Rows from the most recent parse; the handler appends them to infos_All, and the footer logic
     * treats their count as the size of the last page.
     */
    private ArrayList<JobInfo> infos = null;
    /**
     * Backs the adapter, so every change must be followed by notifyDataSetChanged; list click
     * positions index straight into it.
     */
    private ArrayList<JobInfo> infos_All = null;
    private WaitProgressDialog dialog;
    private int userId = -1;
    private PullToRefreshView mPullToRefreshView;
    /**
     * One-based page number sent with each request; raised by footer pulls and reset to 1 by
     * header pulls.
     */
    private int page = 1;
    /**
     * Sent as pagesize and also the threshold that decides whether another page is worth
     * requesting.
     */
    private int pageSize = 10;
    /**
     * Stays null until the empty state is first needed, then holds the stub so later calls can
     * show it again.
     */
    private ViewStub viewstubEmpty = null;
    /**
     * Root view kept so the handler can reach the empty-state stub after onCreateView has
     * returned.
     */
    private View view = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Assigned before init starts the first fetch, so any later handler message that needs
        // this field finds it set.
        view = inflater.inflate(R.layout.my_interview_untreated_frg,container,false);
        init(view);
        return view;
    }
    private void init(View view){
        listView = (ListView)view.findViewById(R.id.listview);
        mPullToRefreshView = (PullToRefreshView)
                view.findViewById(R.id.listViewLayout);
        // Kept hidden until a non-empty page arrives; message 102 makes it visible.
        mPullToRefreshView.setVisibility(View.GONE);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        infos = new ArrayList<JobInfo>();
        infos_All = new ArrayList<JobInfo>();
        adapter = new InterviewListViewAdapter(getActivity(), infos_All);
        listView.setAdapter(adapter);

        // Read before getInterviewData so the background task sends the current user's id as
        // userid.
        userId = StringUtil.getUserInfo(getActivity()).getUserId();
        dialog = new WaitProgressDialog(getActivity());
        getInterviewData();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes infos_All because that is the list the adapter shows.
                // A record with an empty job category name is reported as no longer valid and is
                // not opened; otherwise its apply and inform ids go to JobInterviewDetails.
                JobInfo info = infos_All.get(position);
                if(TextUtils.isEmpty(info.getJobcatname())){
                    ToastUtil.showMsg(getActivity(),"该面试已失效");
                }else{
                    Intent intent = new Intent(getActivity(),JobInterviewDetails.class);
                    intent.putExtra("applyId",info.getApplyId());
                    intent.putExtra("imformId",Integer.valueOf(info.getImformId()));
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * 获取我的面试已同意数据
     */
    private void getInterviewData(){
        // Without a connection no task is started and only a toast is shown.
        if(NetStates.isNetworkConnected(getActivity())){
            new GetInterviewDataTask().execute();
        }else {
            ToastUtil.showMsg(getActivity(),"网络连接不可用");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued handler messages so none are handled after the fragment is destroyed.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Runs one second after the pull; getActivity() is checked because the fragment may be
        // detached by then. With pageSize 10, a last page of 10 rows moves to page 2 and fetches
        // it, while 7 or 0 rows show the no-more-data toast. The footer spinner is closed in every
        // branch.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity() == null){
                    return;
                }
                if(infos.size() == 0){
                    Toast.makeText(getActivity(),"已经没有可以加载的数据了",Toast.LENGTH_LONG).show();
                }else if(infos.size() == pageSize){
                    page ++;
                    getInterviewData();
                }else {
                    Toast.makeText(getActivity(),"已经没有可以加载的数据了",Toast.LENGTH_LONG).show();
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
                // Empties the displayed list and resets page to 1 before refetching, so the new
                // first page replaces the old rows instead of being appended; the spinner closes
                // without waiting for the response.
                if(infos != null){
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getInterviewData();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }
    // 获取数据
    class GetInterviewDataTask extends AsyncTask<String, Void, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... args0) {
            // names and values are parallel lists paired by index, so each name must be added
            // together with its value and in the same order.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getresume");
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("page");
            values.add(String.valueOf(page));
            names.add("pagesize");
            values.add(String.valueOf(pageSize));
            names.add("status");
            // Status filter for this tab; the disagree fragment sends the same request with 4
            // here.
            values.add("3");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-service.example/api/app.php", names, values);
        }
        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            System.out.println("获取到的我的面试已同意信息为："+res);
            // An empty response is shown as a connection timeout, and the literal string error
            // becomes message 105. Otherwise JsonTools.getResult must return succeed for the data
            // part to be parsed into infos; any other result shows the empty state through 106.
            if(TextUtils.isEmpty(res)){
                ToastUtil.showMsg(getActivity(), "连接超时");
            }else {
                if(res.equals("error")){
                    handler.sendEmptyMessage(105);//获取数据异常
                }else {
                    String result = JsonTools.getResult(res, handler);
                    if(result.equals("succeed")){
                        String data = JsonTools.getData(res, handler);
                        JsonTools.getMyInterviewList(data, handler, infos);
                    }else {
                        handler.sendEmptyMessage(106);//无查询信息
                    }
                }
            }
        }
    }
    /**
     * Bound to the looper of the thread that constructs the fragment. No code in this file sends
     * 102; the handler is passed into the JsonTools calls.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                // A non-empty page hides any empty stub, shows the list and appends the rows. An
                // empty page shows the empty state only when nothing is displayed yet, so an empty
                // page during paging keeps the rows already shown.
                case 102:
                    if(infos.size() != 0){
                        if(viewstubEmpty != null){
                            viewstubEmpty.setVisibility(View.GONE);
                        }
                        mPullToRefreshView.setVisibility(View.VISIBLE);
                        infos_All.addAll(infos);
                        adapter.notifyDataSetChanged();
                    }else {
                        if(infos_All.size() == 0){
                            handler.sendEmptyMessage(106);
                        }
                    }
                    break;
                case 103://数据解析错误
                    ToastUtil.showMsg(getActivity(), "数据解析错误");
                    break;
                case 104://暂无查询信息
                    ToastUtil.showMsg(getActivity(), "暂无查询信息");
                    break;
                case 105://获取数据异常
                    ToastUtil.showMsg(getActivity(), "获取数据异常");
                    break;
                case 106://无查询到返回信息
                    // The first 106 inflates the stub by making it visible and keeps the
                    // reference; later 106 messages only make it visible again.
                    if(viewstubEmpty == null){
                        viewstubEmpty = (ViewStub)view.findViewById(R.id.viewstub_empty);
                        viewstubEmpty.setVisibility(View.VISIBLE);
                    }else {
                        viewstubEmpty.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };
}
