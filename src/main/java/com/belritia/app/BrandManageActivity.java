/*
 * Shows a paged list of brand circles for the current user: either all circles, or the ones the
 * user follows when the launching intent sets isManage. One of three AsyncTasks builds parallel
 * name and value lists (action, userid, paging, back=json) and sends them to the API endpoint
 * through HttpUtil. On the UI thread it checks the result string and passes the data with the
 * shared handler and the infos list to JsonTools. On code 102 the handler appends infos to
 * infos_all, which backs the adapter, and the other codes show error toasts. Pull-down reloads
 * from page 1, pull-up advances only after a full page, and a successful unfollow reloads from
 * page 1.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belritia.adapter.BrandManageAdapter;
import com.belritia.entity.CommonListInfo;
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
 * 品牌圈管理
 */
public class BrandManageActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refresh_view)
    PullToRefreshView mPullToRefreshView;
    @BindView(R.id.list_view)
    ListView mListView;

    private Intent intent;
    /**
     * Read from stored user info in init and sent as userid with every request.
     */
    private int userId;
    private BrandManageAdapter adapter;

    private WaitProgressDialog dialog;
    // 需要分页
    private int page = 1;
    /**
     * Sent as pagesize, and also the full-page test in onFooterRefresh: only a batch of exactly
     * this many rows lets the next pull-up request another page.
     */
    private int pageSize = 10;
    /**
     * True until the first batch arrives. The handler then attaches the adapter to the list once
     * and afterwards only notifies it of changes.
     */
    private boolean refresh_flag = true;
    private boolean isManage;
    /**
     * Passed to the adapter and read by the item button listener: 1 opens the detail screen, any
     * other value unfollows the circle.
     */
    private int type = 1; // 默认为1 品牌圈  是3的话就是关注的品牌圈

    /**
     * Passed to JsonTools.getCircleNameList with each response. The handler reads it to append
     * rows, and onFooterRefresh reads its size to decide whether more pages exist.
     */
    private ArrayList<CommonListInfo> infos = new ArrayList<>();
    /**
     * All rows loaded so far and the list the adapter was built on, so click positions index into
     * it. It is only cleared in place, never replaced, so the adapter keeps seeing the same list.
     */
    private ArrayList<CommonListInfo> infos_all = new ArrayList<>();
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if (infos != null) {
                        // Appends the latest batch. For example, after pages 1 and 2 of 10 rows
                        // each, infos_all holds 20 rows.
                        infos_all.addAll(infos);
                    }
                    if (!refresh_flag) {
                        adapter.notifyDataSetChanged();
                    } else {
                        mListView.setAdapter(adapter);
                        refresh_flag = false;
                    }
                    break;
                // 104, 103 and 105 only show a toast and leave the list unchanged.
                case 104:
                    ToastUtil.showMsg(BrandManageActivity.this, "暂无查询信息");
                    break;
                case 103:
                    ToastUtil.showMsg(BrandManageActivity.this, "数据解析错误");
                    break;
                case 105:
                    ToastUtil.showMsg(BrandManageActivity.this, "获取数据异常");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.brand_manage_list_layout);
        // Runs after setContentView so the BindView fields can find their views in the layout.
        ButterKnife.bind(this);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    @SuppressLint("WrongConstant")
    private void init() {
        userId = StringUtil.getUserInfo(this).getUserId();
        dialog = new WaitProgressDialog(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        intent = getIntent();
        // Fixes for the whole screen's life which title, type and loader every refresh uses.
        isManage = intent.getBooleanExtra("isManage", false);
        if (isManage) {
            tvTitle.setText("我关注的品牌圈");
            type = 3;
        }

        // Built after type is settled so the adapter sees 3 in manage mode.
        adapter = new BrandManageAdapter(this, infos_all, type);
        if (isManage) {
            getFocusData();
        } else {
            getBrandData();
        }

        // item中按钮的点击事件

        adapter.setOnItemClickListener((view, position) -> {
            if (type == 1) {
                intent = new Intent(BrandManageActivity.this,
                        BrandManageDetaisActivity.class);
                intent.putExtra("info",
                        infos_all.get(position));
                startActivity(intent);
            } else {
                // Only starts the unfollow request; the list is reloaded when that request reports
                // success.
                getCancelData(infos_all.get(position).getQuanId());
            }
        });

        // item的点击事件 跳转到品牌圈主页面
        mListView.setOnItemClickListener((adapterView, view, i, l) -> {
            // A row tap opens the circle's main page, keyed by the quanId at that position in
            // infos_all.
            intent = new Intent(getApplicationContext(), BrandCircleMainActivity.class);
            intent.putExtra("quanId", infos_all.get(i).getQuanId());
            startActivity(intent);
        });
    }

    /**
     * 点击事件
     *
     * @param v
     */
    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return:  // 返回键
                finish();
                break;
        }
    }

    // 获取品牌圈名称
    private void getBrandData() {
        // With no connection only a toast is shown, and page keeps any value it was already given.
        if (NetStates.isNetworkConnected(this)) {
            new BrandAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    // 获取关注的品牌圈
    private void getFocusData() {
        if (NetStates.isNetworkConnected(this)) {
            new FocusAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    // 取消关注品牌
    private void getCancelData(String quanId) {
        if (NetStates.isNetworkConnected(this)) {
            new CancelAsyncTask().execute(quanId);
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The work runs after a one-second delay on the view's thread.
        mPullToRefreshView.postDelayed(() -> {
            if (infos == null) {
                Toast.makeText(BrandManageActivity.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG)
                        .show();
            } else if (infos.size() == pageSize) {
                page++;
                if (isManage) {
                    getFocusData();
                } else {
                    getBrandData();
                }
            } else {
                Toast.makeText(BrandManageActivity.this, "已经没有可以加载的数据了",
                        Toast.LENGTH_LONG).show();
            }
            // Called right after starting the request, so the footer indicator ends before the
            // data arrives. The progress dialog covers the load.
            mPullToRefreshView.onFooterRefreshComplete();
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(() -> {
            if (infos != null) {
                // Empties the shown rows before page 1 is fetched, so reloaded rows are not added
                // after stale ones.
                infos_all.clear();
                adapter.notifyDataSetChanged();
            }
            page = 1;
            if (isManage) {
                getFocusData();
            } else {
                getBrandData();
            }
            // 结束刷新
            mPullToRefreshView.onHeaderRefreshComplete();
        }, 1000);
    }

    /**
     * 取消关注
     */
    class CancelAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Parallel lists: the name at each index pairs with the value at the same index, so
            // both must be added in the same order.
            ArrayList<String> name = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            name.add("action");
            values.add("cxquanfav");
            name.add("userid");
            values.add(userId + "");
            name.add("quanid");
            // Takes the circle id from the first execute argument, so the task must be started
            // with exactly that id.
            values.add(params[0]);
            name.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams(
                    "http://api.example/api/app.php", name, values);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // The dialog is dismissed first, so it closes on every outcome below.
            StringUtil.cancelProgressDialog(BrandManageActivity.this, dialog);
            System.out.println("获取到的取消信息为：" + json);
            // An empty or null response is reported as a timeout.
            if (TextUtils.isEmpty(json)) {
                ToastUtil.showMsg(BrandManageActivity.this, "连接超时");
            } else {
                // The literal text error is sent to the handler as code 105.
                if (json.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    // Any result other than succeed is shown to the user as is.
                    String result = JsonTools.getResult(json, handler);
                    if (result.equals("succeed")) {
                        ToastUtil.showMsg(BrandManageActivity.this, "取消成功");
                        if (infos_all != null) {
                            infos_all.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Restarting at page 1 rebuilds the list without the circle that was just
                        // removed.
                        page = 1;
                        if (isManage) {
                            getFocusData();
                        } else {
                            getBrandData();
                        }
                    } else {
                        ToastUtil.showMsg(BrandManageActivity.this, result);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the background request starts and dismissed in onPostExecute.
            StringUtil.showProgressDialog(BrandManageActivity.this, dialog);
        }
    }

    /**
     * 获取关注的品牌圈
     */
    class FocusAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> name = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            name.add("action");
            values.add("getfocuslist");
            name.add("userid");
            values.add(userId + "");
            name.add("page");
            // page is read when the task runs, so it includes the increment made before execute.
            values.add(page + "");
            name.add("pagesize");
            values.add(pageSize + "");
            name.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams(
                    "http://api.example/api/app.php", name, values);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            StringUtil.cancelProgressDialog(BrandManageActivity.this, dialog);
            System.out.println("获取到的列表信息为：" + json);
            if (TextUtils.isEmpty(json)) {
                ToastUtil.showMsg(BrandManageActivity.this, "连接超时");
            } else {
                if (json.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String result = JsonTools.getResult(json, handler);
                    if (result.equals("succeed")) {
                        // The data part of the response is handed on with infos and the handler.
                        // Rows reach the screen only through the handler's code 102.
                        String list = JsonTools.getData(json, handler);
                        JsonTools.getCircleNameList(list, handler, infos);
                    } else {
                        ToastUtil.showMsg(BrandManageActivity.this, result);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(BrandManageActivity.this, dialog);
        }
    }

    /**
     * 获取品牌圈名称
     */
    class BrandAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Same flow as FocusAsyncTask, except that it sends action getquanlist to fetch all
         * circles.
         */
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> name = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            name.add("action");
            values.add("getquanlist");
            name.add("userid");
            values.add(userId + "");
            name.add("page");
            values.add(page + "");
            name.add("pagesize");
            values.add(pageSize + "");
            name.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams(
                    "http://api.example/api/app.php", name, values);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            StringUtil.cancelProgressDialog(BrandManageActivity.this, dialog);
            System.out.println("获取到的列表信息为：" + json);
            if (TextUtils.isEmpty(json)) {
                ToastUtil.showMsg(BrandManageActivity.this, "连接超时");
            } else {
                if (json.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String result = JsonTools.getResult(json, handler);
                    if (result.equals("succeed")) {
                        String list = JsonTools.getData(json, handler);
                        // The parsed batch goes into infos, and any list update is left to the
                        // handler.
                        JsonTools.getCircleNameList(list, handler, infos);
                    } else {
                        ToastUtil.showMsg(BrandManageActivity.this, result);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(BrandManageActivity.this, dialog);
        }
    }
}
