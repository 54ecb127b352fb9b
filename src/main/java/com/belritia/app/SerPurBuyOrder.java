/*
 * Lists the signed-in user's buy orders for one category, chosen by the launching intent's
 * "orderType" extra, ten rows per page. Rows can be filtered by status tab or by keyword search,
 * and reloaded with pull-to-refresh. Three AsyncTasks post name/value parameters to one server
 * endpoint: one fetches the list, one runs a keyword search and one deletes an order. Each fetched
 * page lands in infos, and handler message 102 appends it to infos_All, the list the adapter
 * shows. The fields page, type, isSearch and strKeySearch are shared: tabs and header refresh
 * reset page to 1 and clear infos_All before fetching, while footer refresh advances page only
 * after a full page.
 */
package com.belritia.app;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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

import com.belritia.adapter.SerPurBuyAdapter;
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

/**
 * 服务采购采购买入订单
 */
public class SerPurBuyOrder extends BaseOrder implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
    private ListView mQuotateList;
    private RadioGroup mGoup;
    private TextView mTitle;
    private EditText etSearchKey;
    private LinearLayout llSearch;
    private ImageView ivMore;
    private TextView tvLine;
    private CheckBox cbSearch;
    /**
     * Reused for every launch from this screen; it first holds the launching intent read in init,
     * and later holds each outgoing intent.
     */
    private Intent intent;
    private SerPurBuyAdapter adapter;
    private WaitProgressDialog dialog;
    private int userid;
    private String username;
    private int id;
    public int position;
    private String status;// 订单状态
    private String keyWord;
    /**
     * One-based page number sent with every list and search request. Tabs, header refresh, a new
     * search and onRestart reset it to 1; only footer refresh increments it.
     */
    private int page = 1;
    /**
     * Sent as the page size, and also used by onFooterRefresh: only a fetched page of exactly this
     * many rows allows loading the next one.
     */
    private int pageSize = 10;
    /**
     * Holds only the most recently fetched page. ListAsyncTask clears it before each request, and
     * it is passed to JsonTools.getOrderList together with the handler.
     */
    private ArrayList<OrderInfo> infos = null;
    /**
     * All rows loaded so far, shared with the adapter; list positions index into it for details,
     * the context menu and deletion.
     */
    private ArrayList<OrderInfo> infos_All = null;
    private boolean refresh_flag = true;
    private PullToRefreshView mPullToRefreshView;
    /**
     * Sent as the "type" request parameter. The tabs set it from 0 to 3, and ListAsyncTask adds
     * ismonth only when it is 4.
     */
    private int type = 0;// 类型 0全部 1待确认 2交易完成 3已评价
    /**
     * init maps it to siteid: 1→1, 2→2, 3→6, 4→7, 5→75, 6→70, 7→5; any other value leaves siteid
     * at 0 and the title unchanged.
     */
    private int ordertype = 0;// 0默认的时候，1是采购，2是服务，3是旅游 4是房产
    private int siteid;// 分类id
    private int ismonth;
    private int datatype = 1;
    /**
     * Chooses which fetch the refresh callbacks repeat: the keyword search when true, the status
     * list when false.
     */
    private boolean isSearch = false;
    /**
     * Row index recorded on long press; the delete menu item and DelAsyncTask both read the row at
     * this index.
     */
    protected int mPosition;
    /**
     * Last keyword searched, kept so that footer and header refresh can repeat the same search for
     * other pages.
     */
    protected String strKeySearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.serpur_buy_order_layout);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    /**
     * Binds the views, reads the launch extras, builds the adapter over infos_All, and starts the
     * first load before wiring the listeners.
     */
    private void init() {
        ActivityCollector.addActivity(this);
        mQuotateList = (ListView) findViewById(R.id.list);
        mGoup = (RadioGroup) findViewById(R.id.tab_group);
        mTitle = (TextView) findViewById(R.id.title);

        etSearchKey = (EditText) findViewById(R.id.et_search_key);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);

        ivMore = (ImageView) findViewById(R.id.iv_more);
        tvLine = (TextView) findViewById(R.id.tv_line);
        cbSearch = (CheckBox) findViewById(R.id.cb_search);


        intent = getIntent();
        ordertype = intent.getIntExtra("orderType", 0);
        keyWord = intent.getStringExtra("keyWord");
        // The key is read exactly as spelled here, so a caller that wants search mode must use
        // this key and also pass keyWord.
        isSearch = intent.getBooleanExtra("isSearach", false);

        // Each known ordertype sets the title and the siteid sent with requests; purchase orders
        // later send a module value instead of siteid.
        if (ordertype == 1) {
            mTitle.setText("采购买入订单");
            siteid = 1;
        } else if (ordertype == 2) {
            mTitle.setText("服务买入订单");
            siteid = 2;
        } else if (ordertype == 3) {
            mTitle.setText("旅游买入订单");
            siteid = 6;
        } else if (ordertype == 4) {
            mTitle.setText("房产买入订单");
            siteid = 7;
        } else if (ordertype == 5) {
            mTitle.setText("拼车买入订单");
            siteid = 75;
        } else if (ordertype == 6) {
            mTitle.setText("二手买入订单");
            siteid = 70;
        } else if (ordertype == 7) {
            mTitle.setText("团购买入订单");
            siteid = 5;
        }

        dialog = new WaitProgressDialog(this);
        infos = new ArrayList<OrderInfo>();
        infos_All = new ArrayList<OrderInfo>();
        // The adapter is built over infos_All rather than infos, so successive pages accumulate in
        // the visible list.
        adapter = new SerPurBuyAdapter(this, infos_All, ordertype);
        mQuotateList.setAdapter(adapter);

        // userid is sent with every request; onClick treats a value below 1 as a user who is not
        // logged in.
        userid = StringUtil.getUserInfo(this).getUserId();
        username = StringUtil.getUserInfo(this).getUserName();

        // A search-mode launch loads the first page of keyword results instead of the status list.
        if (isSearch) {
            strKeySearch = keyWord;
            sendOrderSearchData(keyWord);
        } else {
            getListData();
        }
        // Every tab resets page to 1, leaves search mode and empties the shown rows before
        // fetching, so the new filter's first page is not appended to the old rows.
        final RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // 全部
                    case R.id.all:
                        datatype = 1;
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
                    // 待确认：
                    case R.id.wait:
                        datatype = 2;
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
                    // 交易完成
                    case R.id.receive1:
                        datatype = 3;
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
                    // 已评价
                    case R.id.eval:
                        // This tab sets type to 3 and leaves datatype at its previous value.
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
                }
            }
        };
        mGoup.setOnCheckedChangeListener(listener);

        // Toggling the checkbox swaps the search bar with the divider line; it does not run a
        // search itself.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvLine.setVisibility(View.GONE);
                    llSearch.setVisibility(View.VISIBLE);
                } else {
                    llSearch.setVisibility(View.GONE);
                    tvLine.setVisibility(View.VISIBLE);
                }
            }
        };
        cbSearch.setOnCheckedChangeListener(checkedChangeListener);

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
        // Pull gestures on the list container call onHeaderRefresh and onFooterRefresh on this
        // activity.
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        setListViewListener();
    }

    private void setListViewListener() {
        mQuotateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(SerPurBuyOrder.this, OrderDetails.class);
                Bundle bundle = new Bundle();
                // position is valid for infos_All because the adapter is bound to the same list.
                OrderInfo info = infos_All.get(position);
                bundle.putSerializable("OrderInfo", info);
                intent.putExtras(bundle);
                // The detail screen receives the tapped OrderInfo serialized under "OrderInfo",
                // plus the string flag "1" under "detype".
                intent.putExtra("detype", "1");
                startActivity(intent);
            }
        });

        mQuotateList.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Item ids 1 and 2 are the ones matched in onContextItemSelected.
                menu.add(0, 1, 0, "删除");
                menu.add(0, 2, 0, "取消");
            }
        });

        mQuotateList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mQuotateList.showContextMenu();
                // The menu is shown before mPosition is set, but a menu item can only be chosen
                // afterwards, so the delete path reads the new index.
                mPosition = position;
                // Returning true consumes the long press, so the item click that opens details
                // does not also fire.
                return true;
            }
        });

        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action starts a search; any other editor action just
                // falls through to return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软件盘
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    strKeySearch = etSearchKey.getText().toString().trim();
                    // The text is trimmed first, so a keyword made only of spaces is rejected with
                    // a toast.
                    if (strKeySearch == null || "".equals(strKeySearch)) {
                        ToastUtil.showMsg(SerPurBuyOrder.this, "搜索关键字不能为空.");
                    } else {
                        // A new search restarts at page 1; on page 1 the search task clears
                        // infos_All, so the results replace the current rows.
                        page = 1;
                        isSearch = true;
                        sendOrderSearchData(strKeySearch);
                    }

                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Id 1 deletes the long-pressed row and id 2 only closes the menu; any other id goes to
        // the superclass.
        switch (item.getItemId()) {
            case 1:
                OrderInfo info = infos_All.get(mPosition);

                if (info.getStatus2() == 1) {

                } else if (info.getStatus2() == 16 || info.getStatus2() == 64) {

                }

                else if (info.getStatus2() == 512) {

                }

                adapter.notifyDataSetChanged();

                // The row leaves infos_All only when DelAsyncTask gets a "succeed" result; on
                // failure it stays listed.
                getDelData(mPosition);

                break;
            case 2:

                // 取消

                break;
            default:
                return super.onContextItemSelected(item);
        }
        // True marks the menu item as handled, so it is not passed on.
        return true;
    }

    @Override
    protected void onRestart() {
        // Collapsing the search bar and reloading page 1 of the current status tab brings the list
        // up to date whenever the screen comes back to the front; the reload uses getListData even
        // when isSearch is still true.
        cbSearch.setChecked(false);
        super.onRestart();
        StringUtil.HideKeyboard(etSearchKey);
        if (infos_All != null) {
            infos_All.clear();
            adapter.notifyDataSetChanged();
        }

        page = 1;
        getListData();
    }

    public void onAction(View v) {
        // Dispatches clicks by view id: the back button finishes, iv_more opens a drop-down menu,
        // and iv_search shows the search bar.
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.iv_more:
                View contentView = LayoutInflater.from(this).inflate(
                        R.layout.together_pop, null);
                PopupWindow pop = new PopupWindow(contentView,
                        ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.WRAP_CONTENT);

                TextView my_zl = (TextView) contentView.findViewById(R.id.my_zl);
                TextView my_help = (TextView) contentView
                        .findViewById(R.id.my_help);
                TextView my_db = (TextView) contentView.findViewById(R.id.my_db);
                TextView send_db = (TextView) contentView
                        .findViewById(R.id.send_db);

                // The shared pop-up layout is reused with two entries hidden and two relabeled;
                // the visible pair is handled in onClick.
                my_db.setVisibility(View.GONE);
                send_db.setVisibility(View.GONE);
                my_zl.setText("消息");
                my_zl.setTextSize(17);
                my_help.setText("首页");
                my_help.setTextSize(17);

                my_help.setOnClickListener(this);
                my_zl.setOnClickListener(this);

                // A non-null background together with outside touch lets a tap outside close the
                // pop-up, and focus lets the back key close it.
                pop.setOutsideTouchable(true);
                ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
                pop.setBackgroundDrawable(cd);
                pop.setFocusable(true);
                // The pop-up opens below the more icon, 10 pixels lower than its edge.
                pop.showAsDropDown(ivMore, 0, 10);
                break;
            case R.id.iv_search:
                tvLine.setVisibility(View.GONE);
                llSearch.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the two pop-up entries; my_zl sends a user whose userid is below 1 to the login
        // screen, and otherwise opens FragmentMainActivity with the user name.
        switch (v.getId()) {
            case R.id.my_help:
                intent = new Intent(SerPurBuyOrder.this, GoblinVoice.class);
                startActivity(intent);
                break;

            case R.id.my_zl:
                if (userid < 1) {
                    dialog.dismiss();
                    ToastUtil.showMsg(SerPurBuyOrder.this, "请先登录");
                    intent = new Intent(SerPurBuyOrder.this, UserLogin.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(SerPurBuyOrder.this,
                            FragmentMainActivity.class);
                    intent.putExtra("userName", username);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 联网访问获得信息
     */
    private void getListData() {
        // No request is made while offline; only a toast is shown, and page keeps whatever value
        // the caller set.
        if (NetStates.isNetworkConnected(this)) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 删除操作
     */
    public void getDelData(int position) {
        // DelAsyncTask builds its request from the row at mPosition.
        if (NetStates.isNetworkConnected(this)) {
            new DelAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 关键字搜索
     */
    private void sendOrderSearchData(String key) {
        // The keyword is passed as the task's single execute argument and read back as params[0].
        if (NetStates.isNetworkConnected(this)) {
            new SendOrderSearchDataTask().execute(key);
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Runs after a 1000 ms delay. For example, with pageSize 10, a last fetch of 10 rows moves
        // page from 1 to 2 and repeats the current mode, while a fetch of 7 rows only shows the
        // no-more-data toast.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println(infos.toString());
                if (infos == null) {
                    Toast.makeText(SerPurBuyOrder.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else if (infos.size() == pageSize) {
                    page++;
                    if (isSearch) {
                        sendOrderSearchData(strKeySearch);
                    } else {
                        getListData();
                    }
                } else {
                    Toast.makeText(SerPurBuyOrder.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                }
                // The footer animation ends right after the request starts, not when it finishes.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Clears the shown rows and restarts at page 1 in the current mode (search or status list)
        // after a 1000 ms delay, then ends the header animation.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (infos == null) {
                    Toast.makeText(SerPurBuyOrder.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the queued messages keeps late results from showing toasts or updating the
        // adapter after the screen is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ActivityCollector.removeActivity(this);
    }

    /****************************
     * 处理数据信息
     ****************************/
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Created as a field initializer on the main thread, so messages are handled there.
            // 102 appends the fetched page to the shown rows; 103, 104 and 105 show parse-error,
            // no-result and fetch-error toasts.
            switch (msg.what) {
                case 102:
                    if (infos != null) {
                        // Appending rather than replacing puts page 2's rows after page 1's, in
                        // server order.
                        infos_All.addAll(infos);
                        adapter.setData(infos_All);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(SerPurBuyOrder.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(SerPurBuyOrder.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(SerPurBuyOrder.this, "获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keyword search for buy orders in this category. It sends the searchorder action with key,
     * userid, siteid, page and size, and shows the wait dialog for as long as it runs.
     */
    class SendOrderSearchDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(SerPurBuyOrder.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            names.add("action");
            values.add("searchorder");

            names.add("key");
            values.add(params[0]);

            names.add("userid");
            values.add(String.valueOf(userid));

            names.add("ordertype");
            values.add("buy");

            names.add("siteid");
            values.add(String.valueOf(siteid));

            names.add("page");
            values.add(String.valueOf(page));

            names.add("pagesize");
            values.add(String.valueOf(pageSize));

            names.add("back");
            values.add("json");
            return HttpUtil
                    .getDataByMethodNameParams("http://www.app-service.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(SerPurBuyOrder.this, dialog);
            System.out.println("获取到的定单搜索(searchorder)数据为" + data);
            // 解析
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(SerPurBuyOrder.this, "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(data, handler);
                    if (msg.equals("succeed")) {
                        String data1 = JsonTools.getData(data, handler);
                        // On page 1 earlier rows are dropped so that search results replace them;
                        // later pages add to them.
                        if (page == 1 && infos_All.size() != 0) {
                            infos_All.clear();
                        }
                        JsonTools.getOrderList(data1,
                                handler, infos);

                    } else {
                        // A result other than "succeed" is shown as a toast, and the list keeps
                        // its current rows.
                        adapter.notifyDataSetChanged();
                        ToastUtil.showMsg(SerPurBuyOrder.this, msg);
                    }
                }
            }
        }
    }


    /****************************
     * 删除的 异步访问数据信息
     ****************************/
    class DelAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("delorder");

            names.add("userid");
            values.add(userid + "");

            names.add("ordernum");
            values.add(infos_All.get(mPosition).getDingNum());
            System.out.println("订单号：" + infos_All.get(mPosition).getDingNum());

            names.add("status");
            values.add(infos_All.get(mPosition).getStatus2() + "");

            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams(
                    "http://www.app-service.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(SerPurBuyOrder.this, dialog);
            System.out.println("删除：" + result);
            // 解析
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(SerPurBuyOrder.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(result, handler);
                    if (msg.equals("succeed")) {
                        ToastUtil.showMsg(SerPurBuyOrder.this, "删除成功");
                        // The row is removed locally after the server confirms, so no refetch is
                        // needed; this relies on mPosition not having changed since the request.
                        infos_All.remove(mPosition);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showMsg(SerPurBuyOrder.this, msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(SerPurBuyOrder.this, dialog);
        }
    }

    /**
     * 继承异步访问类，从后台获取订单列表
     */

    class ListAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Clearing here, before the request, means infos holds only this page when it is
            // parsed and appended.
            if (infos != null) {
                infos.clear();
            }
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getbaojia2");

            names.add("ordertype");
            values.add("buy");

            names.add("userid");
            values.add(userid + "");

            names.add("type");
            values.add(type + "");

            // 采购用module字段，其他用siteid
            if (ordertype == 1) {

                names.add("module");
                values.add(6 + "");
            } else {

                names.add("siteid");
                values.add(siteid + "");
            }

            // type为4时添加ismonth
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

            return HttpUtil.getDataByMethodNameParams(
                    "http://www.app-service.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(SerPurBuyOrder.this, dialog);
            System.out.println("获取到服务买入或者采购买入的信息为：" + result);
            // 解析
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(SerPurBuyOrder.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(result, handler);
                    if (msg.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        JsonTools.getOrderList(data,
                                handler, infos);

                    } else {
                        adapter.notifyDataSetChanged();
                        ToastUtil.showMsg(SerPurBuyOrder.this, msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(SerPurBuyOrder.this, dialog);
        }
    }

}
