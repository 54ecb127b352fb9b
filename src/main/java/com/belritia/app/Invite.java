/*
 * Shows the signed-in user's interview invitations as a paged, pull-to-refresh list, and opens a
 * job's details when a row is tapped. There are two lists: infos is handed to
 * JsonTools.getApplyList with each response, and infos_All is the list the adapter shows. The
 * handler's 102 case appends infos to infos_All. A header pull resets page to 1 and empties
 * infos_All before fetching again. A footer pull asks for the next page only when the last batch
 * filled a whole page. Every fetch goes through getApplyListData, which checks the network and
 * then runs getApplyAsyncTask with the user id, page and pageSize.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.belritia.adapter.InviteAdapter;
import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;
import com.belritia.view.PullToRefreshView.OnFooterRefreshListener;
import com.belritia.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.Date;

public class Invite extends BasePublish implements OnHeaderRefreshListener,
        OnFooterRefreshListener,OnClickListener {
    private PullToRefreshView mPullToRefreshView;
    private ListView mInviteList ;
    private ImageView mReturn ;
    /**
     * Read once in init from the stored user info and sent with every request.
     */
    private int userid ;
    private InviteAdapter adapter;
    /**
     * Batch handed to JsonTools.getApplyList; its size, compared with pageSize, decides whether a
     * footer pull may request another page.
     */
    private ArrayList<JobInfo> infos = null;
    /**
     * Everything shown so far; the adapter is built over this list, so it is changed in place and
     * never replaced.
     */
    private ArrayList<JobInfo> infos_All = null;
    /**
     * 1-based page number sent to the server; a footer pull raises it and a header pull resets it.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * True until the first 102 message, which attaches the adapter to the list view; later 102
     * messages only notify the adapter.
     */
    private boolean refresh_flag = true;
    private WaitProgressDialog dialog;
    private Intent intent ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.invite_layout);
        init();
    }
    private void init(){
        mInviteList = (ListView) findViewById(R.id.invite_list);
        mReturn = (ImageView) findViewById(R.id.btn_return);
        userid = StringUtil.getUserInfo(Invite.this).getUserId();
        infos = new ArrayList<JobInfo>();
        infos_All = new ArrayList<JobInfo>();
        dialog=new WaitProgressDialog(this);
        // The adapter is not set on the list view here; that happens on the first 102 message,
        // after data has arrived.
        adapter = new InviteAdapter(Invite.this, infos_All, false);
        getApplyListData();

        mInviteList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes infos_All, because that is the list the adapter shows.
				JobInfo info = infos_All.get(position);
				intent = new Intent(Invite.this,JobDetails.class);
				intent.putExtra("id",info.getId());
				startActivity(intent);
			}
		});
        mReturn.setOnClickListener(this);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
    }

    /**
     * 获取面试邀请列表数据
     */
    private void getApplyListData(){
        if (NetStates.isNetworkConnected(Invite.this)){
            new getApplyAsyncTask().execute();
        }
        else{
            ToastUtil.showMsg(Invite.this,"网络连接不可用");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_return){
            finish();
        }
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Appends the latest batch to the shown list. Nothing in this class sends 102;
                // infos and the handler are only passed to JsonTools calls.
                case 102:
                    // 适配数据
                    if (infos != null)
                        infos_All.addAll(infos);
                    if (!refresh_flag) {
                        adapter.notifyDataSetChanged();
                    } else {
                        mInviteList.setAdapter(adapter);
                        refresh_flag = false;
                    }
                    break;
                case 103:
                    // 数据解析错误
                    ToastUtil.showMsg(Invite.this, "数据解析错误");
                    break;
                case 104:
                    // 没有查询到数据
                    ToastUtil.showMsg(Invite.this, "暂无查询信息");
                    break;
                case 105:
                    // 获取数据异常
                    ToastUtil.showMsg(Invite.this, "获取数据异常");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops queued messages so none reach the handler after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override   //加载更多数据
    public void onFooterRefresh(PullToRefreshView view) {
        // Runs after a 1 s delay, and onFooterRefreshComplete is reached whichever branch is
        // taken, so the footer indicator always stops.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (infos == null){
                    Toast.makeText(Invite.this, "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                }else{
                    // A full batch suggests more rows may exist: with pageSize 10 and 10 rows in
                    // infos, page goes from 1 to 2 and the next page is requested, while 7 rows
                    // means the end was reached.
                    if (infos.size() == pageSize){
                        page++ ;
                        getApplyListData();
                    }else{
                        Toast.makeText(Invite.this, "已经没有可以加载的数据了",
                                Toast.LENGTH_LONG).show();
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
                if (infos == null){
                    Toast.makeText(Invite.this, "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                }else{
                    // infos_All is cleared and the adapter notified before reloading page 1, so
                    // old rows are not shown again next to the fresh ones.
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                    page = 1 ;
                    getApplyListData();
                }
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /*
    *获取面试邀请信息
     */
    class getApplyAsyncTask extends AsyncTask<String,String,String>{

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> keys = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            keys.add("action");
            values.add("getapplylist");
            keys.add("userid");
            values.add(userid + "");
            //面试邀请
            keys.add("status");
            values.add("3");
            keys.add("page");
            values.add(page+"");
            keys.add("pagesize");
            values.add(pageSize+"");
            keys.add("back");
            values.add("json");
            String url = "http://www.app-server.example/api/app.php";
            return HttpUtil.getDataByMethodNameParams(url, keys, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // The progress dialog is dismissed before any branch, so it also closes on failure.
            StringUtil.cancelProgressDialog(Invite.this,dialog);
            System.out.println("获取到的面试邀请信息为："+data);
            // An empty body shows a timeout and stops, the literal "error" goes to the handler as
            // 105, and otherwise the result field of the JSON decides.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(Invite.this, "连接超时");
                return;
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getResult(data, handler);
                // Only when the result is "succeed" is the data part parsed into infos; any other
                // result text is shown to the user unchanged.
                if (result.equals("succeed")) {
                    String datas = JsonTools.getData(data, handler);
                    JsonTools.getApplyList(datas, handler, infos);
                } else {
                    ToastUtil.showMsg(Invite.this, result);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            StringUtil.showProgressDialog(Invite.this, dialog);
        }
    }
}
