/*
 * Shows a paged list of shop demand entries for the logged-in user, with pull-down to reload and
 * pull-up to load the next page. init builds the adapter over infos_All and the single-selection
 * listener, requests page 1, then attaches the pull listeners. ListAsyncTask sends the page,
 * pageSize and userid fields from a worker thread. On the main thread it hands the reply to
 * JsonTools together with infos and the handler. On code 102 the handler merges infos into
 * infos_All and redraws the list. The pull callbacks change page and fetch again, so page is state
 * shared by the request, the merge and the paging checks.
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
import android.widget.ListView;
import android.widget.Toast;

import com.belritia.adapter.BusinessShopAdapter;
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
 * 旺铺商品列表页面
 */
public class BusinessShop extends BasePublish implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private PullToRefreshView mPullToRefreshView;
    private ListView mShopList;
    /**
     * The current page, counted from 1. Both the request and the handler read it, so it must be
     * set before getListData runs.
     */
    private int page = 1;
    /**
     * The number of rows asked for per page. A reply of exactly this many rows is taken to mean
     * more may follow.
     */
    private int pageSize = 10;
    private Intent intent;
    private WaitProgressDialog dialog;
    private BusinessShopAdapter adapter;
    /**
     * Holds the latest page as passed to JsonTools.getShopList, while infos_All is the accumulated
     * list that the adapter shows.
     */
    private ArrayList<CommonListInfo> infos = null;
    private ArrayList<CommonListInfo> infos_All = null;
    /**
     * True until the first code 102 attaches the adapter. After that, updates only notify it.
     */
    private boolean refresh_flag = true;
    private int userid;

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:  //数据成功
                    // Appends the latest page to the shown list, or replaces the list with it when
                    // it is page 1, before the view is refreshed.
                    if (infos != null) {
                        // For example, after pages 1 and 2 (20 rows), a pull-down sets page to 1,
                        // so the next 102 clears those 20 rows and shows only the fresh first
                        // page.
                        if (page == 1) infos_All.clear();
                        infos_All.addAll(infos);
                    }
                    // The first time, setAdapter attaches the adapter and draws the list. Later
                    // messages reuse the attached adapter and just redraw it.
                    if (!refresh_flag)
                        adapter.notifyDataSetChanged();
                    else {
                        mShopList.setAdapter(adapter);
                        refresh_flag = false;
                    }
                    break;
                case 103:  //数据解析出现异常
                    ToastUtil.showMsg(BusinessShop.this, "数据解析错误");
                    break;
                case 104://没有返回信息
                    ToastUtil.showMsg(BusinessShop.this, "暂无查询信息");
                    break;
                case 105://获取服务器数据异常
                    ToastUtil.showMsg(BusinessShop.this, "获取数据异常");
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.business_shop_layout);
        init();
    }

    private void init() {
        mShopList = (ListView) findViewById(R.id.shop_list);
        intent = getIntent();
        dialog = new WaitProgressDialog(BusinessShop.this);
        infos = new ArrayList<CommonListInfo>();
        infos_All = new ArrayList<CommonListInfo>();
        // infos_All is handed to the adapter and afterwards only changed in place with clear and
        // addAll, never reassigned, so notifyDataSetChanged is enough to redraw it.
        adapter = new BusinessShopAdapter(BusinessShop.this, infos_All);
        // The user id is read once here, and every page request sends this same value.
        userid = StringUtil.getUserInfo(BusinessShop.this).getUserId();
        mShopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: the tapped row is flagged and every other row is cleared, so
                // at most one item is marked selected.
                for (int i = 0; i < infos_All.size(); i++) {
                    CommonListInfo myFriendsInfo = infos_All.get(i);
                    if (i == position)
                        myFriendsInfo.setIsSelect(true);
                    else
                        myFriendsInfo.setIsSelect(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The first request starts before the pull view and its listeners are set up.
        getListData();
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date()
                .toLocaleString());

    }

    public void onAction(View v) {
        // Any view routed to onAction closes the screen, whatever its id.
        finish();
    }


    /**
     * 获取数据
     */
    private void getListData() {
        if (NetStates.isNetworkConnected(BusinessShop.this)) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(BusinessShop.this, "网络连接不可用");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops all messages still queued for the handler, so none is handled after the activity
        // is destroyed.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }


    /**
     * 需要获取的数据
     */
    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            //请求接口并获取数据
            String url = "http://www.shop-app.example/api/app.php";
            ArrayList<String> arrayName = new ArrayList<String>();
            ArrayList<String> arrayValue = new ArrayList<String>();

            arrayName.add("action");
            arrayValue.add("getxuqiu");

            arrayName.add("siteid");
            arrayValue.add("25");

            arrayName.add("userid");
            // The ints are sent as strings, so for example page 2 becomes "2".
            arrayValue.add("" + userid);

            arrayName.add("page");
            arrayValue.add("" + page);

            arrayName.add("pageSize");
            arrayValue.add("" + pageSize);

            arrayName.add("back");
            arrayValue.add("json");

            return HttpUtil.getDataByMethodNameParams(url, arrayName, arrayValue);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is closed before the reply is checked, so it goes away on every outcome.
            StringUtil.cancelProgressDialog(BusinessShop.this, dialog);
            System.out.println("获取到的旺铺商品的需求信息为：" + result);

            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(BusinessShop.this, "连接超时");
            } else {
                if (result.equals("error")) {//捕获服务器返回的异常
                    handler.sendEmptyMessage(105);
                } else {
                    String resultCode = JsonTools.getResult(result, handler);
                    if (resultCode.equals("succeed")) {
                        String datas = JsonTools.getData(result, handler);
                        // The parsed rows go into infos, which is passed in rather than returned.
                        // The list shown only changes when code 102 reaches the handler.
                        JsonTools.getShopList(datas, handler, infos);

                    } else {//没有获取到数据
                        ToastUtil.showMsg(BusinessShop.this, resultCode);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(BusinessShop.this, dialog);
        }

    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After a 1000 ms delay this runs on the main thread. The complete call at the end stops
        // the footer animation whether or not a page was requested.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (infos == null) {
                    Toast.makeText(BusinessShop.this, "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                } else if (infos.size() == pageSize) {
                    page++;
                    getListData();
                } else {
                    Toast.makeText(BusinessShop.this, "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                }
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);


    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Also delayed by 1000 ms. A reload of the first page happens on every pull.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (infos == null) {
                    Toast.makeText(BusinessShop.this, "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                } else {
                    // Reset to page 1 before the request, so the new first page replaces the
                    // old rows instead of being added to them once it arrives.
                    page = 1;
                    getListData();
                }
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

}
