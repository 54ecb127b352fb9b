/*
 * Shows the current user's sell orders for one category, chosen by the "orderType" intent extra,
 * as a paged, pull-to-refresh list with status tabs and a keyword search. Loading goes through two
 * AsyncTasks that post name/value parameters to the same server endpoint: ListAsyncTask for the
 * tab listing and SendOrderSearchDataTask for keyword search. Each task hands its parsed page to
 * the shared infos list, and the handler's message 102 appends infos onto infos_All, which backs
 * the adapter. The page, type and isSearch fields decide what the next pull-up or pull-down
 * reloads. Each path that starts over therefore resets page to 1 and empties infos_All, though the
 * keyword search empties it only after a successful reply.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.SerPurSellAdapter;
import com.belritia.developer.fragment.FragmentMainActivity;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityCollector;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class SerPurSellOrder extends BasePublish implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
    private ListView mQuotateList;
    private RadioGroup mGoup;
    private SerPurSellAdapter adapter;
    private TextView mTitle;
    private PullToRefreshView mPullToRefreshView;

    /**
     * Page number sent with every request, starting at 1. Pull-up increments it, while tab
     * changes, pull-down, onRestart and a new keyword search reset it to 1.
     */
    private int page = 1;
    /**
     * Page size sent to the server. It is also the test for whether more pages exist: only a page
     * of exactly 10 rows lets pull-up request the next one.
     */
    private int pageSize = 10;
    private Intent intent;
    private int userid;
    private int siteid;
    private String username;
    /**
     * infos holds only the rows of the most recently fetched page, while infos_All accumulates
     * every page shown so far and is the list the adapter displays.
     */
    private ArrayList<OrderInfo> infos = null;
    private ArrayList<OrderInfo> infos_All = null;
    private WaitProgressDialog dialog;
    /**
     * Category code read from the intent. It selects the title and siteid in init and is passed to
     * the adapter.
     */
    private int ordertype;
    private boolean refresh_flag = true;
    /**
     * Status tab index sent as the request's "type" parameter, set to 0 to 3 by the all, handle,
     * send1 and eval tabs.
     */
    private int type = 0;
    private int ismonth;
    private int id;
    private ImageView ivMore;

    //=====搜索=====
    private EditText etSearchKey;
    private LinearLayout llSearch;
    private CheckBox cbSearch;
    /**
     * True while the list shows keyword-search results. Pull-up and pull-down then repeat the
     * search with strKeySearch instead of the tab listing.
     */
    private boolean isSearch = false;
    protected String strKeySearch;
    private String keyWord;

    /**
     * Hides the title bar before setContentView, since window features must be requested before
     * content is set. It then tints through StringUtil with the title background colour and hands
     * all setup to init.
     */
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.serpur_sell_order_layout);
        StringUtil.setColor(SerPurSellOrder.this, getResources().getColor(R.color.title_background_color));
        init();
    }

    /**
     * 控件的初始化
     */
    private void init() {
        // Registers the activity with ActivityCollector, and onDestroy removes it again.
        ActivityCollector.addActivity(this);
        mQuotateList = (ListView) findViewById(R.id.list);
        mGoup = (RadioGroup) findViewById(R.id.tab_group);
        mTitle = (TextView) findViewById(R.id.title);
        etSearchKey = (EditText) findViewById(R.id.et_search_key);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        cbSearch = (CheckBox) findViewById(R.id.cb_search);

        //1.采购卖出
        //2.服务卖出
        //3.旅游卖出
        //4.房产卖出
        //5.拼车卖出
        //6.二手卖出订单
        //7.团购卖出订单
        intent = getIntent();
        // orderType maps to the title and server siteid below; for example, 3 gives siteid 6 and 5
        // gives 75. A value outside 1 to 7 leaves the layout's title as it is and siteid at 0.
        ordertype = intent.getIntExtra("orderType", 0);
        keyWord = intent.getStringExtra("keyWord");
        // A caller can open the screen directly in search mode with the "isSearach" flag and a
        // "keyWord" extra.
        isSearch = intent.getBooleanExtra("isSearach", false);
        if (ordertype == 1) {
            mTitle.setText("采购卖出订单");
            siteid = 1;
        } else if (ordertype == 2) {
            mTitle.setText("服务卖出订单");
            siteid = 2;
        } else if (ordertype == 3) {
            mTitle.setText("旅游卖出订单");
            siteid = 6;
        } else if (ordertype == 4) {
            mTitle.setText("房产卖出订单");
            siteid = 7;
        } else if (ordertype == 5) {
            mTitle.setText("拼车卖出订单");
            siteid = 75;
        } else if (ordertype == 6) {
            mTitle.setText("二手卖出订单");
            siteid = 70;
        } else if (ordertype == 7) {
            mTitle.setText("团购卖出订单");
            siteid = 5;
        }

        dialog = new WaitProgressDialog(this);

        infos = new ArrayList<OrderInfo>();
        infos_All = new ArrayList<OrderInfo>();
        // The adapter is bound to infos_All, so the screen updates by clearing or appending to
        // that list and then calling notifyDataSetChanged.
        adapter = new SerPurSellAdapter(this, infos_All, ordertype);
        mQuotateList.setAdapter(adapter);

        userid = StringUtil.getUserInfo(this).getUserId();
        username = StringUtil.getUserInfo(this).getUserName();

        // The initial load is either a search for the passed keyword, which also seeds
        // strKeySearch so paging repeats it, or the default tab listing with type 0 and page 1.
        if (isSearch) {
            strKeySearch = keyWord;
            sendOrderSearchData(keyWord);
        } else {
            getListData();
        }

        mGoup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab sets its type, restarts at page 1, leaves search mode and empties the
                // visible list before loading. This keeps rows from the previous tab from mixing
                // with the new ones.
                switch (checkedId) {
                    case R.id.all:
                        type = 0;
                        page = 1;
                        refresh_flag = true;
                        isSearch = false;
                        if (infos_All != null) {
                            infos_All.clear();
                            adapter.notifyDataSetChanged();
                        }
                        getListData();
                        break;

                    case R.id.handle:
                        type = 1;
                        page = 1;
                        refresh_flag = true;
                        isSearch = false;
                        if (infos_All != null) {
                            infos_All.clear();
                            adapter.notifyDataSetChanged();
                        }
                        getListData();
                        break;

                    case R.id.send1:
                        type = 2;
                        page = 1;
                        refresh_flag = true;
                        isSearch = false;
                        if (infos_All != null) {
                            infos_All.clear();
                            adapter.notifyDataSetChanged();
                        }
                        getListData();
                        break;

                    case R.id.eval:
                        type = 3;
                        page = 1;
                        refresh_flag = true;
                        isSearch = false;
                        if (infos_All != null) {
                            infos_All.clear();
                            adapter.notifyDataSetChanged();
                        }
                        getListData();
                        break;

                    default:
                        break;
                }
            }
        });

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Stamps the pull-to-refresh header with the current local time.
        String time = new Date().toLocaleString();
        mPullToRefreshView.setLastUpdated(time);

        //搜索
        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query. The listener returns false
                // either way, so the event is not reported as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软件盘
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    strKeySearch = etSearchKey.getText().toString().trim();
                    // A blank or whitespace-only key shows a toast instead of querying. A valid
                    // key restarts at page 1 in search mode, and the old rows are cleared only
                    // once the search succeeds.
                    if (strKeySearch != null && !"".equals(strKeySearch)) {
                        page = 1;
                        isSearch = true;
                        sendOrderSearchData(strKeySearch);
                    } else {
                        ToastUtil.showMsg(SerPurSellOrder.this, "搜索关键字不能为空.");
                    }
                }
                return false;
            }
        });

        //展开搜索框
        cbSearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox toggles the search bar, and onRestart unchecks it to collapse the
                // bar.
                if (isChecked) {
                    llSearch.setVisibility(View.VISIBLE);
                } else {
                    llSearch.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Returning to the screen hides the keyboard, collapses search, empties the list and reloads
     * page 1 of the tab listing with the current type.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //隐藏软键盘
        StringUtil.HideKeyboard(etSearchKey);
        //收起搜索框
        cbSearch.setChecked(false);
        if (infos_All != null) {
            infos_All.clear();
            adapter.notifyDataSetChanged();
        }
        page = 1;
        getListData();
    }

    /**
     * 点击事件
     */
    public void onAction(View v) {
        // btn_return closes the screen, iv_search reveals the search bar, and iv_more opens a
        // popup menu.
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.iv_search:
                llSearch.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_more:
                // The popup reuses a layout with four entries. Two are hidden and the other two
                // are relabelled as messages and home, with this activity as their click listener,
                // so onClick handles them.
                View contentView = LayoutInflater.from(this).inflate(R.layout.together_pop, null);
                PopupWindow pop = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                TextView my_zl = (TextView) contentView.findViewById(R.id.my_zl);
                TextView my_help = (TextView) contentView.findViewById(R.id.my_help);
                TextView my_db = (TextView) contentView.findViewById(R.id.my_db);
                TextView send_db = (TextView) contentView.findViewById(R.id.send_db);
                my_db.setVisibility(View.GONE);
                send_db.setVisibility(View.GONE);
                my_zl.setText("消息");
                my_zl.setTextSize(17);
                my_help.setText("首页");
                my_help.setTextSize(17);
                my_help.setOnClickListener(this);
                my_zl.setOnClickListener(this);
                // A transparent background together with the outside-touchable and focusable
                // settings lets a tap outside close the popup, which appears 15 pixels below
                // ivMore.
                pop.setOutsideTouchable(true);
                ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT); // 背景透明
                pop.setBackgroundDrawable(cd);
                pop.setFocusable(true);
                pop.showAsDropDown(ivMore, 0, 15);

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The messages entry needs a signed-in user. A userid below 1 sends the user to UserLogin;
        // otherwise FragmentMainActivity opens with the user name. The home entry opens
        // GoblinVoice.
        switch (v.getId()) {
            case R.id.my_zl:
                if (userid < 1) {
                    dialog.dismiss();
                    ToastUtil.showMsg(SerPurSellOrder.this, "请先登录");
                    intent = new Intent(SerPurSellOrder.this, UserLogin.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(SerPurSellOrder.this, FragmentMainActivity.class);
                    intent.putExtra("userName", username);
                    startActivity(intent);
                }
                break;

            case R.id.my_help:

                intent = new Intent(SerPurSellOrder.this, GoblinVoice.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取需要的数据
     */
    private void getListData() {
        // Starts a listing fetch only when NetStates reports a connection; otherwise only a toast
        // is shown.
        if (NetStates.isNetworkConnected(SerPurSellOrder.this)) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(SerPurSellOrder.this, "网络连接不可用");
        }
    }

    /**
     * 卖出订单的搜索
     */
    private void sendOrderSearchData(String key) {
        // Same connectivity check as getListData, but it runs a keyword search with the given key.
        if (NetStates.isNetworkConnected(SerPurSellOrder.this)) {
            new SendOrderSearchDataTask().execute(key);
        } else {
            ToastUtil.showMsg(SerPurSellOrder.this, "网络连接不可用");
        }
    }


    /**
     * 上拉顺序
     */
    public void onFooterRefresh(PullToRefreshView view) {
        // After a one-second delay, pull-up fetches the next page only if the last fetched page
        // was full. With pageSize 10, a 10-row page moves page from 1 to 2 and repeats the current
        // mode, search or listing; 7 rows means the end was reached, and a toast says so. The
        // footer spinner is stopped in every case, without waiting for the fetch to finish.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                System.out.println(infos.toString());
                if (infos == null) {
                    Toast.makeText(SerPurSellOrder.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else if (infos.size() == pageSize) {
                    page++;
                    if (isSearch) {
                        sendOrderSearchData(strKeySearch);
                    } else {
                        getListData();
                    }
                } else {
                    Toast.makeText(SerPurSellOrder.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                }

                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);

    }

    /**
     * 下拉顺序
     */
    public void onHeaderRefresh(PullToRefreshView view) {
        // After a one-second delay, pull-down empties the visible list and reloads page 1 in the
        // current mode, search or tab listing. It then stops the header spinner right away.
        mPullToRefreshView.postDelayed(new Runnable() {
            public void run() {
                if (infos == null) {
                    Toast.makeText(SerPurSellOrder.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else {
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                    page = 1;
                    if (isSearch) {
                        sendOrderSearchData(strKeySearch);
                    } else {
                        getListData();
                    }

                }

                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);

    }

    /**
     * 消息的处理器
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Message codes: 102 appends the latest page to the displayed list, 103 reports a
            // parse error, 104 reports no results and 105 reports a fetch failure. The tasks post
            // 105 when the server replies with the literal "error".
            switch (msg.what) {
                case 102:
                    // 填充列表
                    if (infos != null) {
                        // Appending rather than replacing is what lets successive pages
                        // accumulate. The reset paths clear infos_All before page 1 is shown
                        // again.
                        infos_All.addAll(infos);
                        adapter.setData(infos_All);
                        adapter.notifyDataSetChanged();
                    }

                    break;

                case 103:
                    ToastUtil.showMsg(SerPurSellOrder.this, "数据解析错误");
                    break;

                case 104:
                    ToastUtil.showMsg(SerPurSellOrder.this, "暂无查询信息");
                    break;

                case 105:
                    ToastUtil.showMsg(SerPurSellOrder.this, "获取数据异常");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Fetches one page of the tab listing. The progress dialog is shown in onPreExecute and
     * dismissed in onPostExecute.
     */
    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Empties the previous page's rows so infos holds only this request's results, which
            // the pull-up full-page check relies on.
            if (infos != null) {
                infos.clear();
            }

            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getbaojia2");
            names.add("ordertype");
            values.add("sell");
            names.add("userid");
            values.add(userid + "");
            names.add("type");
            values.add(type + "");
            // Category 1 is identified to the server by a module value instead of siteid. ismonth
            // is added only when type is 4.
            if (ordertype == 1) {
                names.add("module");
                values.add("6");
            } else {
                names.add("siteid");
                values.add(siteid + "");
            }
            if (type == 4) {
                names.add("ismonth");
                values.add(ismonth + "");
            }
            names.add("page");
            values.add(page + "");
            names.add("pageSize");
            values.add(pageSize + "");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-server.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(SerPurSellOrder.this, dialog);
            System.out.println("获取到的卖出信息为：" + data);
            // An empty reply is reported as a timeout, and the literal "error" goes to handler
            // code 105. Anything else is parsed as JSON: on "succeed" the order list is read into
            // infos, and otherwise the result text is shown as a toast.
            if (TextUtils.isEmpty(data)) { // 判断接口是否连通
                ToastUtil.showMsg(SerPurSellOrder.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    String data1 = JsonTools.getData(data, handler);
                    JsonTools.getOrderList(data1, handler, infos);
                } else {
                    adapter.notifyDataSetChanged();
                    ToastUtil.showMsg(SerPurSellOrder.this, msg);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(SerPurSellOrder.this, dialog);
        }

    }

    /**
     * 卖出订单的搜索
     */
    class SendOrderSearchDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(SerPurSellOrder.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            // Sends the keyword with the user, siteid and paging values. Unlike the listing, it
            // always sends siteid, also for category 1, and names the size parameter "pagesize".
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("searchorder");
            names.add("key");
            values.add(params[0]);
            names.add("userid");
            values.add(String.valueOf(userid));
            names.add("ordertype");
            values.add("sell");
            names.add("siteid");
            values.add(String.valueOf(siteid));
            names.add("page");
            values.add(String.valueOf(page));
            names.add("pagesize");
            values.add(String.valueOf(pageSize));
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-server.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(SerPurSellOrder.this, dialog);
            System.out.println("获取到的定单搜索(searchorder)数据为" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(SerPurSellOrder.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    String data1 = JsonTools.getData(data, handler);
                    // On a successful first-page result the old rows are dropped here, because a
                    // new keyword search does not clear infos_All beforehand. Later pages append.
                    if (page == 1 && infos_All.size() != 0) {//判断集合中有数据，如果有需要清空集合
                        infos_All.clear();
                    }
                    JsonTools.getOrderList(data1, handler, infos);
                } else {
                    adapter.notifyDataSetChanged();
                    ToastUtil.showMsg(SerPurSellOrder.this, msg);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps the handler from updating the adapter or showing toasts
        // after the activity is gone. The activity is then removed from ActivityCollector.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ActivityCollector.removeActivity(this);
    }

}
