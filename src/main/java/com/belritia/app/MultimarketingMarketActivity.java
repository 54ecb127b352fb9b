/*
 * Shows a market screen with a horizontally scrolling, endlessly repeating row of categories,
 * three sort tabs and a paged goods list, and lets the user ask to resell a listed item. Every
 * server call runs as an AsyncTask that posts parameters to the same app.php endpoint, shows the
 * shared wait dialog and checks the raw reply before handing it to JsonTools, which receives the
 * activity handler. Category results land in cateInfos and page results in infos; handler messages
 * 102 and 106 then turn those lists into adapters or rows. The shared fields page, order, isSearch
 * and mPosition decide which query each list request sends, so callers set them before calling
 * getListData.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;
import com.belritia.view.RectangleTextView;

import java.util.ArrayList;
import java.util.Date;

/*
 * 多宝市场
 */
public class MultimarketingMarketActivity extends BasePublish implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    /**
     * Launch intent; its "storeId" extra is read in init and later sent as the caller's own store
     * in resale requests.
     */
    private Intent intent;
    private String storeId;
    private RecyclerView mRecyclerView;
    private TabLayout mTabLayout;
    private ListView mListView;
    private RelativeLayout relSearchLayout;
    private EditText etKeySearch;
    private WaitProgressDialog dialog;
    /**
     * One-based page number sent with each list request; reset to 1 on every new category, tab,
     * search or pull-down refresh.
     */
    private int page = 1;
    /**
     * Items per page; a page that comes back exactly this full is taken to mean more pages may
     * exist.
     */
    private int pageSize = 10;
    private MMRecyclerViewAdapter rcAdapter;
    /**
     * Receives the goods parsed from the latest list reply; its contents are appended to infos_All
     * when message 106 arrives.
     */
    private ArrayList<CommonListInfo> infos;
    private ArrayList<CommonListInfo> cateInfos = null;
    /**
     * Backing list of the goods ListView, holding every row currently shown across loaded pages.
     */
    private ArrayList<CommonListInfo> infos_All = null;
    /**
     * Sort clause sent as the "order" parameter; the tabs switch it between three
     * column-descending values, starting with the first tab's value.
     */
    private String order = "cooperatenum desc";
    private MulitmarketingMarketAdapter adapter;
    private PullToRefreshView mPullToRefreshView;
    /**
     * When true, list requests send the argument as "keyword" rather than "catid", and refreshes
     * reuse the search box text instead of the selected category id.
     */
    private boolean isSearch = false;
    /**
     * Index into cateInfos of the selected category; the tab listener and both refresh handlers
     * use it to rebuild the category request.
     */
    private int mPosition = 0;

    /**
     * Runs on the main thread. Code 105 is sent by the tasks below when the reply is "error"; no
     * other code is sent directly in this class, while the JsonTools parsers are given this
     * handler, so 102 to 106 form the contract with them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // 分类加载完成，显示分类并加载第一个分类的列表
                    if (cateInfos.size() != 0) {
                        // Marks the first category selected; this matches the adapter's
                        // previouPosition starting at 0, so the first tap elsewhere unchecks it.
                        cateInfos.get(0).setCheck(true);
                        // Appends one fixed extra category after the server's categories, so the
                        // row always has at least two entries once shown.
                        cateInfos.add(new CommonListInfo("69", "新车", -1, "", false));
                        // The adapter is only created when cateInfos is non-empty, which keeps the
                        // modulo in onBindViewHolder from dividing by zero.
                        rcAdapter = new MMRecyclerViewAdapter(MultimarketingMarketActivity.this, cateInfos);
                        mRecyclerView.setAdapter(rcAdapter);
                        mTabLayout.setVisibility(View.VISIBLE);
                        // Loads the first page for the first category right away, so the list
                        // appears without user action.
                        getListData(cateInfos.get(0).getOtherid());
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(MultimarketingMarketActivity.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(MultimarketingMarketActivity.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(MultimarketingMarketActivity.this, "获取数据异常");
                    break;
                case 106:
                    // 列表加载完成，追加到显示数据中
                    if (infos.size() != 0) {
                        mPullToRefreshView.setVisibility(View.VISIBLE);
                        // Appends rather than replaces, so successive pages accumulate; clearing
                        // is left to the refresh paths and GetListDataTask.onPreExecute.
                        infos_All.addAll(infos);
                        adapter.setData(infos_All);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, which the framework requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_multimarketing_market);
        StringUtil.setColor(MultimarketingMarketActivity.this, this.getResources().getColor(R.color.title_background_color));
        init();
    }

    /**
     * Wires views and listeners and starts the category download; the list request is deferred
     * until message 102, because it needs a category id.
     */
    private void init() {
        intent = getIntent();
        storeId = intent.getStringExtra("storeId");

        //横向RecyclerView
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // One-row grid in horizontal orientation makes the category bar scroll sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        // Hidden until categories arrive, since tab selection reads cateInfos.get(mPosition) and
        // would fail on an empty list.
        mTabLayout.setVisibility(View.GONE);
        //添加tab选项
        mTabLayout.addTab(mTabLayout.newTab().setText("人气最旺").setTag(1));
        mTabLayout.addTab(mTabLayout.newTab().setText("分成最高").setTag(2));
        mTabLayout.addTab(mTabLayout.newTab().setText("最新分销").setTag(3));

        mListView = (ListView) findViewById(R.id.list);

        relSearchLayout = (RelativeLayout) findViewById(R.id.rel_search_layout);

        etKeySearch = (EditText) findViewById(R.id.key_search);


        dialog = new WaitProgressDialog(MultimarketingMarketActivity.this);
        infos = new ArrayList<>();
        cateInfos = new ArrayList<>();

        infos_All = new ArrayList<>();
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
        // Hidden until the first non-empty page arrives in message 106.
        mPullToRefreshView.setVisibility(View.GONE);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // 设置更新时间
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

        //获取分类数据
        getCateData();

        //通过addOnTabSelectedListener(listener)设置Tab选择监听。
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Unboxes the Integer tag set when the tab was added; the three cases map tags 1,
                // 2 and 3 to sorts on cooperation count, commission and item id.
                switch ((int) tab.getTag()) {
                    case 1:
                        order = "cooperatenum desc";
                        break;
                    case 2:
                        order = "commission desc";
                        break;
                    case 3:
                        order = "itemid desc";
                        break;
                }

                //刷新
                if (infos_All.size() != 0) {
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                //获取数据
                page = 1;
                isSearch = false;
                getListData(cateInfos.get(mPosition).getOtherid());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        // Built over infos_All itself, so clearing or appending to that list followed by
        // notifyDataSetChanged is enough to update the rows.
        adapter = new MulitmarketingMarketAdapter(MultimarketingMarketActivity.this, infos_All);
        mListView.setAdapter(adapter);

        etKeySearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action hides the keyboard; the keyword check below runs for
                // every editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //收起键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
                String keySearch = etKeySearch.getText().toString();
                if (TextUtils.isEmpty(keySearch)) {
                    ToastUtil.showMsg(MultimarketingMarketActivity.this, "搜索关键字不能为空");
                    // Returning false on an empty keyword leaves the action unconsumed, so the
                    // editor's default handling proceeds.
                    return false;
                } else {
                    // A search starts at page 1 and switches requests to the keyword parameter
                    // until a tab or category is chosen again.
                    page = 1;
                    isSearch = true;
                    getListData(keySearch);
                }
                return true;
            }
        });
    }


    /**
     * Handles clicks by view id: the return button closes the screen and the search icon toggles
     * the search bar between gone and visible.
     */
    public void onAction(View v) {
        switch (v.getId()) {

            case R.id.btn_return:
                finish();
                break;
            case R.id.iv_search:
                if (relSearchLayout.getVisibility() == View.GONE) {
                    relSearchLayout.setVisibility(View.VISIBLE);
                } else if (relSearchLayout.getVisibility() == View.VISIBLE) {
                    relSearchLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /*
 * 联网请求
 */
    private void getCateData() {
        // Skips the request with a toast when offline; the category bar then stays hidden and no
        // list is loaded.
        if (!NetStates.isNetworkConnected(MultimarketingMarketActivity.this)) {
            ToastUtil.showMsg(MultimarketingMarketActivity.this, "网络连接不可用");
            return;
        }
        GetCateDataTask getNearestStoreTask = new GetCateDataTask();
        getNearestStoreTask.execute();
    }

    /*
 * 获取多宝市场分类
 */
    class GetCateDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 弹出等待对话框
            StringUtil.showProgressDialog(MultimarketingMarketActivity.this, dialog);
        }

        //doInBackground得到的数据作为onPostExecute方法的参数
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getcate");
            names.add("type");
            values.add("3");
            names.add("moduleidname");
            values.add("采购");
            names.add("back");
            values.add("json");

            String url = "http://www.market-app.example/api/app.php";
            // Runs off the main thread; the returned string is passed to onPostExecute unchanged.
            return HttpUtil.getDataByMethodNameParams(url, names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(MultimarketingMarketActivity.this, dialog);

            System.out.println("getcate--：" + result);
            // An empty reply is reported as a timeout; the literal "error" raises message 105;
            // otherwise the JSON result field must equal "succeed" or its text is shown as the
            // message.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(MultimarketingMarketActivity.this, "连接超时");
                return;
            }
            if (result.equals("error")) {
                handler.sendEmptyMessage(105);
                return;
            }
            String returnInfo = JsonTools.getResult(result, handler);
            if (returnInfo.equals("succeed")) {
                String data = JsonTools.getData(result, handler);
                JsonTools.getMultimarketingCateList(data, handler, cateInfos);
            } else {
                ToastUtil.showMsg(MultimarketingMarketActivity.this, returnInfo);
            }
        }
    }

    /**
     * Catid is either a category id or a search keyword, depending on isSearch at the moment
     * doInBackground runs.
     */
    private void getListData(String catId) {
        if (!NetStates.isNetworkConnected(MultimarketingMarketActivity.this)) {
            ToastUtil.showMsg(MultimarketingMarketActivity.this, "网络连接不可用");
            return;
        }
        GetListDataTask getCateDataTask = new GetListDataTask();
        getCateDataTask.execute(catId);
    }


    /*
 * 获取多宝市场列表
 */
    class GetListDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 刷新
            if (infos_All.size() != 0) {
                infos_All.clear();
                adapter.notifyDataSetChanged();
            }
            // 弹出等待对话框
            StringUtil.showProgressDialog(MultimarketingMarketActivity.this, dialog);
        }

        //doInBackground得到的数据作为onPostExecute方法的参数
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("get_fxgoods_list");

            // Reads isSearch in the background thread, so the value set by the caller just before
            // execute decides between keyword and category.
            if (isSearch) {
                names.add("keyword");
                values.add(params[0]);
            } else {
                names.add("catid");
                values.add(params[0]);
            }
            names.add("order");
            values.add(order);
            names.add("page");
            values.add(String.valueOf(page));
            names.add("pageSize");
            values.add(String.valueOf(pageSize));
            names.add("back");
            values.add("json");

            String url = "http://www.market-app.example/api/app.php";
            return HttpUtil.getDataByMethodNameParams(url, names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(MultimarketingMarketActivity.this, dialog);

            System.out.println("get_fxgoods_list--：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(MultimarketingMarketActivity.this, "连接超时");
                return;
            }
            if (result.equals("error")) {
                handler.sendEmptyMessage(105);
                return;
            }
            String returnInfo = JsonTools.getResult(result, handler);
            if (returnInfo.equals("succeed")) {
                String data = JsonTools.getData(result, handler);
                JsonTools.getMultimarketingMarketList(data, handler, infos);
            } else {
                ToastUtil.showMsg(MultimarketingMarketActivity.this, returnInfo);
            }
        }
    }

    /**
     * Asks the server to add the given goods from another store to this user's store for resale.
     */
    private void sendAdddaixiaoData(String shopId, String goodsId) {
        if (!NetStates.isNetworkConnected(MultimarketingMarketActivity.this)) {
            ToastUtil.showMsg(MultimarketingMarketActivity.this, "网络连接不可用");
            return;
        }
        //申请代销
        SendAdddaixiaoDataTask sendAdddaixiaoDataTask = new SendAdddaixiaoDataTask();
        sendAdddaixiaoDataTask.execute(shopId, goodsId);
    }

    /*
 * 申请代销
 */
    class SendAdddaixiaoDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 弹出等待对话框
            StringUtil.showProgressDialog(MultimarketingMarketActivity.this, dialog);
        }

        //doInBackground得到的数据作为onPostExecute方法的参数
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("add_daixiao");
            names.add("storeid");
            values.add(params[0]);
            names.add("mystoreid");
            values.add(storeId);
            names.add("goodsid");
            values.add(params[1]);
            names.add("back");
            values.add("json");

            String url = "http://www.market-app.example/api/app.php";
            return HttpUtil.getDataByMethodNameParams(url, names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(MultimarketingMarketActivity.this, dialog);

            System.out.println("add_daixiao--：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(MultimarketingMarketActivity.this, "连接超时");
                return;
            }
            if (result.equals("error")) {
                handler.sendEmptyMessage(105);
                return;
            }
            String returnInfo = JsonTools.getResult(result, handler);
            if (returnInfo.equals("succeed")) {
                ToastUtil.showMsg(MultimarketingMarketActivity.this, "申请代销成功");
            } else {
                ToastUtil.showMsg(MultimarketingMarketActivity.this, returnInfo);
            }
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // 加载更多
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (infos.size() == 0) {
                    Toast.makeText(MultimarketingMarketActivity.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else if (infos.size() == pageSize) {
                    page += 1;
                    getListData(isSearch ? etKeySearch.getText().toString() : cateInfos.get(mPosition).getOtherid());
                } else {
                    Toast.makeText(MultimarketingMarketActivity.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                }
                // Ends the footer animation right after the request is started, not when its reply
                // arrives.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 清空旧数据
                if (infos_All.size() != 0) {
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getListData(isSearch ? etKeySearch.getText().toString() : cateInfos.get(mPosition).getOtherid());
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Adapter for the goods rows; each row shows thumbnail, title, commission rate and price, with
     * buttons for details and for requesting resale.
     */
    class MulitmarketingMarketAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private final Context mContext;
        private ArrayList<CommonListInfo> mList;

        public MulitmarketingMarketAdapter(Context context, ArrayList<CommonListInfo> list) {
            this.mContext = context;
            this.mList = list;
            this.mInflater = LayoutInflater.from(context);
        }

        /**
         * Only swaps the list reference; callers still call notifyDataSetChanged themselves.
         */
        public void setData(ArrayList<CommonListInfo> infos) {
            this.mList = infos;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHodler viewHolder;
            // Reuses recycled row views, keeping their child views in the tag holder so
            // findViewById runs only when a row is first inflated.
            if (view == null) {
                viewHolder = new ViewHodler();
                view = mInflater.inflate(R.layout.mulitmarketing_market_listview_item, null);
                viewHolder.ivThumb = (ImageView) view.findViewById(R.id.iv_thumb);
                viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                viewHolder.tvShareRate = (TextView) view.findViewById(R.id.tv_share_rate);
                viewHolder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
                viewHolder.rtvDetails = (RectangleTextView) view.findViewById(R.id.rtv_details);
                viewHolder.rtvMulitmarketing = (RectangleTextView) view.findViewById(R.id.rtv_mulitmarketing);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHodler) view.getTag();
            }
            final CommonListInfo info = mList.get(i);

            // Falls back to the default image when there is no thumbnail, so a recycled row never
            // keeps the previous item's picture.
            if (!TextUtils.isEmpty(info.getThumb())) {
                HttpUtil.setImageViewPicture(mContext.getApplicationContext(), info.getThumb(), viewHolder.ivThumb, R.drawable.mrt_default);
            } else {
                viewHolder.ivThumb.setImageResource(R.drawable.mrt_default);
            }

            viewHolder.tvTitle.setText(info.getTitle());
            viewHolder.tvShareRate.setText("分成率 " + info.getCommission() + "%");
            viewHolder.tvPrice.setText("销售价: ¥" + info.getPrice());

            viewHolder.rtvDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MyStoreDetail.class);
                    // The goods id is parsed as an Integer for the detail screen; a non-numeric id
                    // throws NumberFormatException here.
                    intent.putExtra("id", Integer.valueOf(info.getGoodsid()));
                    startActivity(intent);
                }
            });

            viewHolder.rtvMulitmarketing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendAdddaixiaoData(String.valueOf(info.getStoreid()), info.getGoodsid());
                }
            });
            return view;
        }

        class ViewHodler {
            ImageView ivThumb;
            TextView tvTitle, tvShareRate, tvPrice;
            RectangleTextView rtvDetails, rtvMulitmarketing;
        }

    }

    //自定义ViewHolder
    class MMViewHoder extends RecyclerView.ViewHolder {

        private final RadioButton radioButton;

        public MMViewHoder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radiobutton);

        }
    }

    //自定义Adapter
    class MMRecyclerViewAdapter extends RecyclerView.Adapter<MMViewHoder> {
        private final LayoutInflater mInflater;
        private final Context mContext;
        private final ArrayList<CommonListInfo> mList;
        private final int screenWidth;
        /**
         * Index in mList of the currently checked category, starting at 0 to match the item
         * checked in message 102.
         */
        private int previouPosition;

        public MMRecyclerViewAdapter(Context context, ArrayList<CommonListInfo> mList) {
            mContext = context;
            this.mList = mList;
            mInflater = LayoutInflater.from(context);

            //获取屏幕宽度
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        }


        @Override
        public MMViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.mm_list_item_layout, parent, false);
            //设置宽度为屏幕宽度的1/4
            view.getLayoutParams().width = screenWidth / 4;
            return new MMViewHoder(view);
        }

        @Override
        public int getItemCount() {
            // 循环显示分类
            return Integer.MAX_VALUE;
        }

        @Override
        public void onBindViewHolder(MMViewHoder holder, final int position) {
            final int size = mList.size();
            // For example, with 5 categories position 7 binds item 2; mList is never empty here,
            // because the adapter is only created for a non-empty list.
            final CommonListInfo info = mList.get(position % size);
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //点击切换状态
                    info.setCheck(!info.isCheck());
                    mList.get(previouPosition).setCheck(false);
                    previouPosition = position % size;
                    // Stores the real list index rather than the adapter position so refreshes and
                    // tab changes query the same category.
                    mPosition = position % size;
                    page = 1;
                    isSearch = false;

                    // Rebinds every visible cell so all repeated copies of both items show their
                    // new checked state.
                    notifyDataSetChanged();
                    getListData(info.getOtherid());

                }
            });

            if (info.isCheck()) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
            holder.radioButton.setText(info.getOthername());
        }

    }

}
