/*
 * Shows a grid of store listings for the key passed in the intent, with a tab for all rows plus
 * one tab per TypeInfo category, and loads them page by page from a remote API. Selecting a tab,
 * pulling down or pulling up each resets or advances the shared page and position fields, then
 * starts ListAsyncTask, which reads those fields to build its request. Parsed rows for the latest
 * page go into infos and are appended to infos_All, the list the adapter shows. A handler inside
 * the task does the append and attaches the adapter the first time. Tapping a cell opens
 * MyStoreDetail for that row.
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
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.belritia.adapter.GrideStoreAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.TypeInfo;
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
 * AI命名店铺
 */
public class AiNameStoreManageActivity extends BaseList implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView mPullToRefreshView;
    /**
     * True until the first successful page arrives; the handler then attaches the adapter once and
     * afterwards only notifies it.
     */
    private boolean refresh_flag = true;
    private TabLayout mTabTl;
    private Intent intent;
    private GridView gridView;
    private WaitProgressDialog dialog;
    private RelativeLayout voice_layout;
    /**
     * 1-based page number sent as the page parameter; set back to 1 on a tab change or pull-down,
     * and raised by one on pull-up.
     */
    private int page = 1;
    /**
     * Also the full-page size that onFooterRefresh compares against to decide whether another page
     * may exist.
     */
    private int pageSize = 10;
    /**
     * Selected tab index: 0 is the all tab, and n selects typeInfo entry n-1.
     */
    private int position = 0;
    /**
     * Every row loaded so far for the current tab; the adapter is built over this same list, so
     * clearing or appending to it changes the grid after a notify.
     */
    private ArrayList<CommonListInfo> infos_All = null;
    /**
     * Rows of the most recent page only, filled by the JSON parsing step.
     */
    private ArrayList<CommonListInfo> infos = null;
    private GrideStoreAdapter adapter;
    private ArrayList<TypeInfo> typeInfo;
    private TextView tvName;
    private String key;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ai_name_manage_layout);
        StringUtil.setColor(this, getResources().getColor(
                R.color.title_background_color));
        init();

    }

    private void init() {
        tvName= (TextView) findViewById(R.id.tv_name);
        mTabTl = (TabLayout) findViewById(R.id.tl_tab);
        gridView = (GridView) findViewById(R.id.grid_view);

        intent =getIntent();
        // typeInfo must be present, because the tab loop below calls size() on it.
        typeInfo= (ArrayList<TypeInfo>)intent.getSerializableExtra("info");
        key=intent.getStringExtra("key");
        tvName.setText(key);

        infos = new ArrayList<CommonListInfo>();
        infos_All = new ArrayList<CommonListInfo>();
        adapter = new GrideStoreAdapter(this, infos_All);
        dialog = new WaitProgressDialog(this);

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
        // 设置下拉刷新监听
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        // 设置上拉加载监听
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // 设置上次刷新的时间
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

        // Runs typeInfo.size()+1 times: tab 0 is the all tab and tab i shows typeInfo entry i-1,
        // so two categories give three tabs.
        for (int i = 0; i <= typeInfo.size(); i++) {
            TabLayout.Tab tab = mTabTl.newTab();
            if (i == 0) {
                tab.setText("全部");
            } else {
                tab.setText(typeInfo.get(i - 1).getTypeName());
            }
            mTabTl.addTab(tab);
        }
        // Loads the first page before the listener is registered, so adding the tabs above cannot
        // reach onTabSelected.
        getCommonListData();
        mTabTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Rows are cleared and the page reset before fetching, so the new category starts
                // at page 1 with no rows left from the old one.
                position = mTabTl.getSelectedTabPosition();
                if (infos_All != null) {
                    infos_All.clear();
                }
                page = 1;
                adapter.notifyDataSetChanged();
                getCommonListData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                // A click whose position equals the row count is ignored; any other position
                // indexes infos_All directly.
                if(position!= infos_All.size()){
                    StringUtil.savaType(AiNameStoreManageActivity.this, true);
                    CommonListInfo info = infos_All.get(position);
                    intent = new Intent(AiNameStoreManageActivity.this,
                            MyStoreDetail.class);
                    intent.putExtra("userName", info.getUserName());
                    intent.putExtra("id", info.getId());
                    intent.putExtra("userId", info.getUserId());
                    startActivity(intent);}
            }
        });
    }

    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
        }
    }

    /**
     * Starts one request with the current page, position and key; without a connection it only
     * shows a toast, and page keeps whatever value the caller set.
     */
    private void getCommonListData() {
        if (NetStates.isNetworkConnected(this)) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (infos == null) {
                    Toast.makeText(AiNameStoreManageActivity.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG)
                            .show();
                } else if (infos.size() == pageSize) {
                    page = page + 1;
                    getCommonListData();
                } else {
                    Toast.makeText(AiNameStoreManageActivity.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG)
                            .show();
                }
                // The footer spinner is closed here, right after the request is started, not when
                // the reply comes back.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Same reset as a tab change, but the selected category is kept.
                if (infos_All != null) {
                    infos_All.clear();
                }
                page = 1;
                adapter.notifyDataSetChanged();
                getCommonListData();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);

    }

    /**
     * Builds the list request from the activity's current fields, sends it in the background, and
     * checks the reply on the UI thread.
     */
    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("goods_list");
            names.add("aikey");
            values.add(key);
            names.add("type");
            values.add("show");
            // The category id is sent only for a specific tab; position 2 sends the id of
            // typeInfo.get(1), while the all tab leaves aicatid out.
            if (position > 0) {
                names.add("aicatid");
                values.add(typeInfo.get(position - 1).getTypeId()+"");
            }
            names.add("page");
            values.add(page+"");

            names.add("pagesize");
            values.add(pageSize+"");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names,
                    values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(AiNameStoreManageActivity.this, dialog);
            System.out.println("推荐信息为：" + data);
            // An empty reply is shown as a timeout; the literal reply "error" goes to the handler
            // as code 105.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(AiNameStoreManageActivity.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                // Only a "succeed" result is parsed into infos; any other result text is shown to
                // the user as it is.
                if (msg.equals("succeed")) {
                    String content = JsonTools.getData(data, handler);
                    JsonTools.getCommonList(content, handler, infos);
                } else {
                    ToastUtil.showMsg(AiNameStoreManageActivity.this, msg);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(AiNameStoreManageActivity.this, dialog);
        }

        /**
         * Created with the task, and the task is built on the UI thread, so its messages are
         * handled there and may touch the views.
         */
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 102:
                        // Code 102 appends the latest page to the shown rows; on the first success
                        // it attaches the adapter, and after that it only notifies it.
                        if (infos != null) {
                            infos_All.addAll(infos);
                        }
                        if (refresh_flag) {
                            gridView.setAdapter(adapter);
                            refresh_flag = false;
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        break;

                    case 103:
                        ToastUtil.showMsg(AiNameStoreManageActivity.this, "数据解析错误");
                        break;

                    case 104:// 没有查询的数据
                        ToastUtil.showMsg(AiNameStoreManageActivity.this, "暂无查询信息");
                        break;

                    case 105:
                        ToastUtil.showMsg(AiNameStoreManageActivity.this, "获取数据异常");
                        break;
                }
            }
        };
    }


}
