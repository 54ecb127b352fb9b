/*
 * Shows a paged list of records the server returns for the logged-in user, with pull-to-refresh,
 * load-more and an edit mode for picking rows to delete. getListData checks the network and starts
 * ListAsyncTask. Its onPostExecute passes the response, the handler and infos to JsonTools. The
 * handler's success case then appends infos to infos_All, which backs the adapter. In edit mode,
 * delIds and selectPosition are kept in step as the rows are selected, and both are read when a
 * deletion is confirmed.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.InviteAdapter;
import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.ConfirmDel;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 谁下载了我的简历
 */
public class ResDownload extends BasePublish implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private WaitProgressDialog dialog;
    private TextView mTitle;
    private ImageView mEdit, mReturn;
    private Button mSelectAll, mDel;
    private Intent intent;
    /**
     * Apply ids of the selected rows, stored as strings. They are added and removed together with
     * the matching entries in selectPosition, which holds the same rows' indexes into infos_All.
     */
    private ArrayList<String> delIds = new ArrayList<String>();
    private ArrayList<Integer> selectPosition = new ArrayList<Integer>();
    private InviteAdapter adapter;
    private ListView mCollectList;
    private int userid;
    /**
     * Page to request next. Footer refresh raises it, and header refresh sets it back to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * The latest page handed to JsonTools for parsing. Its size decides whether a footer refresh
     * asks for more, and a null value makes both refresh gestures only show a toast.
     */
    private ArrayList<JobInfo> infos = null;
    /**
     * Every row loaded so far, across all pages. The adapter is built on this list, so adding or
     * removing rows only needs a refresh or notify.
     */
    private ArrayList<JobInfo> infos_All = null;
    /**
     * Stays true until the first page arrives. At that point the handler attaches the adapter to
     * the ListView, and later pages only notify it.
     */
    private boolean refresh_flag = true;
    private RelativeLayout mBottomLayout;
    private boolean isEdit = false;
    private PullToRefreshView mPullToRefreshView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.collect_layout);

        init();
    }


    private void init() {
        mCollectList = (ListView) findViewById(R.id.collect_list);
        mEdit = (ImageView) findViewById(R.id.btn_edit);
        mReturn = (ImageView) findViewById(R.id.btn_return);
        mSelectAll = (Button) findViewById(R.id.select_all);
        mDel = (Button) findViewById(R.id.delete);
        mBottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        // The edit button stays hidden until the handler sees at least one loaded row.
        mEdit.setVisibility(View.GONE);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("谁下载了简历");
        dialog = new WaitProgressDialog(this);
        infos = new ArrayList<JobInfo>();
        infos_All = new ArrayList<JobInfo>();
        adapter = new InviteAdapter(ResDownload.this, infos_All, isEdit);
        userid = StringUtil.getUserInfo(ResDownload.this).getUserId();
        // The request runs asynchronously, so its results reach the handler only after the
        // listeners below are attached.
        getListData();
        mEdit.setOnClickListener(this);
        mReturn.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
        mDel.setOnClickListener(this);
        mCollectList.setOnItemClickListener(this);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.select_all:
                // 全选
                if (this.delIds != null) {
                    this.delIds.clear();
                }
                selectPosition.clear();
                for (int i = 0; i < infos_All.size(); i++) {
                    infos_All.get(i).setSelect(true);
                    delIds.add(infos_All.get(i).getApplyId() + "");
                    selectPosition.add(i);
                }
                adapter.refreshData(infos_All, isEdit);
                break;
            case R.id.btn_edit:
                mBottomLayout.setVisibility(View.VISIBLE);
                isEdit = true;
                adapter.refreshData(infos_All, isEdit);
                break;
            case R.id.delete:
                if (delIds.size() == 0) {
                    ToastUtil.showMsg(ResDownload.this, "您还没有选择要删除的项");
                } else {
                    // With delIds of "12" and "15", toString gives "[12, 15]", and the substring
                    // removes the brackets to leave "12, 15" for ConfirmDel.
                    String delId = delIds.toString();
                    delId = delId.substring(delId.indexOf("[") + 1, delId.indexOf("]"));
                    final ConfirmDel confirmDel = new ConfirmDel(ResDownload.this, userid, delId, 4);
                    confirmDel.showAsDropDownp1(v);
                    confirmDel.setDelListener(new ConfirmDel.onDelSuccess() {

                        @Override
                        public void isRefresh(boolean refresh) {
                            // The rows at the stored positions are gathered first and then removed
                            // as objects. Removing them one by one by index would shift the
                            // positions of later rows.
                            if (refresh) {
                                ArrayList<JobInfo> select = new ArrayList<JobInfo>();
                                for (int i = 0; i < selectPosition.size(); i++) {
                                    int position = selectPosition.get(i);
                                    select.add(infos_All.get(position));
                                }
                                infos_All.removeAll(select);
                                adapter.refreshData(infos_All, true);
                                selectPosition.clear();
                                delIds.clear();
                                // Once the list is empty, edit mode's controls are hidden and the
                                // adapter goes back to non-edit display.
                                if (infos_All.size() == 0) {
                                    mEdit.setVisibility(View.GONE);
                                    mBottomLayout.setVisibility(View.GONE);
                                    adapter.refreshData(infos_All, false);
                                } else {
                                    adapter.refreshData(infos_All, true);
                                }
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes infos_All, the list the adapter shows.
        final JobInfo info = infos_All.get(position);
        if (isEdit) {
            if (info.isSelect()) {
                info.setSelect(false);
                // The row is removed by the same string form that was added when it was selected.
                delIds.remove(info.getApplyId() + "");
                for (int i = 0; i < selectPosition.size(); i++) {
                    Integer select = selectPosition.get(i);
                    if (select == position) {
                        // select is an Integer, so remove deletes that value rather than the
                        // element at index select.
                        selectPosition.remove(select);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                info.setSelect(true);
                delIds.add(info.getApplyId() + "");
                selectPosition.add(position);
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showMsg(ResDownload.this, "跳转到公司详情");
        }
    }

    private void getListData() {
        // When offline, only a toast is shown. No request is made and page is not rolled back.
        if (NetStates.isNetworkConnected(ResDownload.this)) {
            ListAsyncTask listAsyncTask = new ListAsyncTask();
            listAsyncTask.execute();
        } else {
            ToastUtil.showMsg(ResDownload.this, "网络连接不可用");
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending messages so none are handled after the activity is destroyed.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A page arrived: its rows are added to the end of infos_All.
                case 102:

                    if (infos != null) {
                        infos_All.addAll(infos);
                    }
                    if (infos_All.size() > 0) {
                        mEdit.setVisibility(View.VISIBLE);
                    }
                    // The first page attaches the adapter, and later pages only notify it of the
                    // new rows.
                    if (refresh_flag == false) {

                        adapter.notifyDataSetChanged();
                    } else {
                        mCollectList.setAdapter(adapter);
                        refresh_flag = false;
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(ResDownload.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(ResDownload.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(ResDownload.this, "获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * doInBackground runs on a worker thread, and onPreExecute and onPostExecute run on the main
     * thread, so the progress dialog and toasts are handled there.
     */
    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // name and value are parallel lists, paired by index into request parameters.
            ArrayList<String> name = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            name.add("action");
            value.add("getapplylist");
            name.add("status");
            value.add("2");
            name.add("userid");
            value.add(userid + "");
            name.add("page");
            value.add(page + "");
            name.add("pageSize");
            value.add(pageSize + "");
            name.add("back");
            value.add("json");
            // Returns the raw response text, which onPostExecute parses.
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", name, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(ResDownload.this, dialog);
            System.out.println("获取到的谁下载简历信息为：" + result);
            // An empty or null response is reported as a timeout. The literal "error" goes to the
            // handler as case 105.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(ResDownload.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    // JsonTools reads the result field. On "succeed" the data part is parsed into
                    // infos; any other value is shown to the user as the message.
                    String msg = JsonTools.getResult(result, handler);
                    if (msg.equals("succeed")) {
                        JsonTools.getApplyList(JsonTools.getData(result, handler), handler, infos);
                    } else {
                        ToastUtil.showMsg(ResDownload.this, msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(ResDownload.this, dialog);
        }

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The 1000 ms delay keeps the footer indicator visible for a moment before the check runs.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (infos == null) {
                    Toast.makeText(ResDownload.this, "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                } else {
                    // A full page suggests more rows may exist. With pageSize 10, a last page of
                    // 10 rows asks for the next page, while a page of 7 rows shows the
                    // no-more-data toast.
                    if (infos.size() == pageSize) {
                        page = page + 1;
                        getListData();
                    } else {
                        Toast.makeText(ResDownload.this, "已经没有可以加载的数据了",
                                Toast.LENGTH_LONG).show();
                    }
                }
                // The footer indicator is closed even while a started request is still running in
                // the background.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {

                if (infos == null) {
                    Toast.makeText(ResDownload.this, "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                } else {
                    // Loaded rows and selections are cleared, and paging starts again from 1
                    // before the first page is fetched again.
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                    delIds.clear();
                    selectPosition.clear();
                    page = 1;
                    getListData();
                }

                // The header indicator is closed whether or not a reload was started.
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }
}
