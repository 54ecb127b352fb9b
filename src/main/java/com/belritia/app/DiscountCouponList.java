/*
 * Shows one store's coupons in a paged list with pull-to-refresh, filtered by a three-tab status
 * (all, used, unused), and lets the user delete a coupon from a long-press menu or copy its
 * number. GetDataListTask sends the shared store id, page, pageSize and mStatus to the API and
 * passes the reply, the handler and infos to JsonTools. The handler's 102 case appends infos to
 * infos_All, which the adapter displays. Every reload path must reset page to 1 and clear
 * infos_All first, because pages are always appended. Deletion sends the item id at
 * mDeletePosition and then removes that same index.
 */
package com.belritia.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * des : 创建的优惠券列表
 */
public class DiscountCouponList extends BasePublish implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    /**
     * Bound to infos_All, so changing that list and calling notifyDataSetChanged is what redraws
     * the rows.
     */
    private DiscountCouponListAdapter adapter;
    private ListView mListview;
    private PullToRefreshView mPullToRefreshView;
    /**
     * 1 全部、2 已使用、3 未使用
     */
    private int mStatus = 1;
    private TabLayout mTabLayout;
    /**
     * Holds the latest page passed to JsonTools; its size against pageSize decides whether a
     * footer pull asks for another page.
     */
    private ArrayList<CommonListInfo> infos = null;
    /**
     * Every row shown so far, in list order; positions from long-clicks index into this list.
     */
    private ArrayList<CommonListInfo> infos_All = null;
    /**
     * One-based page number sent to the API; it only grows by one on a footer pull that follows a
     * full page.
     */
    private int page = 1;
    private int pageSize = 10;
    private int userId;
    private int isPer;
    private WaitProgressDialog dialog;
    private Intent intent;
    private String storeId;
    /**
     * Set on long-click and read twice, once to pick the coupon's item id and again to remove the
     * row after the delete reply, so it must not change in between.
     */
    private int mDeletePosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_discount_coupon_list);
        StringUtil.setColor(this, getResources().getColor(
                R.color.title_background_color));
        init();
    }

    private void init() {
        intent = getIntent();
        storeId = intent.getStringExtra("storeId");

        mListview = (ListView) findViewById(R.id.listview);
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        isPer = StringUtil.getUserInfo(this).getIsPer();
        userId = StringUtil.getUserInfo(this).getUserId();
        dialog = new WaitProgressDialog(this);

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
        // Stays hidden until a non-empty page reaches the handler's 102 case, so an empty first
        // result leaves the list area invisible.
        mPullToRefreshView.setVisibility(View.GONE);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

        infos = new ArrayList<CommonListInfo>();
        infos_All = new ArrayList<CommonListInfo>();
        // Starts out bound to infos_All; infos is a separate list and never shown directly.
        adapter = new DiscountCouponListAdapter(this, infos_All);
        mListview.setAdapter(adapter);

        // Each tab's tag is the same integer stored in mStatus and sent as the status parameter.
        mTabLayout.addTab(mTabLayout.newTab().setText("全部").setTag(1));
        mTabLayout.addTab(mTabLayout.newTab().setText("已使用").setTag(2));
        mTabLayout.addTab(mTabLayout.newTab().setText("未使用").setTag(3));
        // First load uses the default mStatus of 1, matching the first tab.
        getDataList();

        // The listener is added after the tabs, so selecting the first added tab does not start a
        // second request alongside the one above.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tags 1 to 3 map straight to mStatus; any other tag leaves mStatus as it was, but
                // the list is still reloaded.
                int status = (Integer) tab.getTag();
                switch (status) {
                    case 1:
                        mStatus = 1;
                        break;
                    case 2:
                        mStatus = 2;
                        break;
                    case 3:
                        mStatus = 3;
                        break;
                    default:
                        break;
                }

                // Clearing before the request keeps the new filter's rows from being appended
                // under the old filter's rows.
                if (infos_All.size() != 0) {
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getDataList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mListview.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                // The item ids 1 and 2 are the ones matched in onContextItemSelected.
                menu.add(Menu.NONE, 1, Menu.NONE, "删除");
                menu.add(Menu.NONE, 2, Menu.NONE, "取消");
            }
        });

        mListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is saved before the menu opens, because the menu callback has no
                // other way to know which row was pressed.
                mDeletePosition = position;
                mListview.showContextMenu();
                // Returning true consumes the long-press so no item click follows.
                return true;
            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Id 1 starts the delete for the saved row, and id 2 just closes the menu; both count as
        // handled, while other ids go to the superclass.
        switch (item.getItemId()) {
            case 1:
                deleteCouponDate(infos_All.get(mDeletePosition).getItemId());
                break;
            case 2:
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    public void onAction(View v) {
        // Only the return and add button ids are handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_add:
                intent = new Intent(this, CreateDiscountCouponActivity.class);
                // The create screen receives the same storeId this list was opened with.
                intent.putExtra("storeId", storeId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back after being stopped, for example when the create screen closes, reloads from
        // page 1 so a newly created coupon shows up.
        page = 1;
        if (infos_All.size() != 0) {
            infos_All.clear();
            adapter.notifyDataSetChanged();
        }
        getDataList();
    }

    private void getDataList() {
        // When offline no task starts, only a toast shows, so the list keeps whatever rows it
        // already had.
        if (NetStates.isNetworkConnected(this)) {
            new GetDataListTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 删除商家优惠券
     *
     * @param itemid 优惠券id
     */
    private void deleteCouponDate(int itemid) {
        if (NetStates.isNetworkConnected(this)) {
            new DeleteCouponDateTask().execute(String.valueOf(itemid));
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Codes 103 to 105 only show toasts; 102 is the only case that changes the list, by appending
     * the latest page.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if (infos.size() != 0) {
                        mPullToRefreshView.setVisibility(View.VISIBLE);
                        // Appending rather than replacing is why every refresh path clears
                        // infos_All first; with a page of 10 after 10 existing rows, the list
                        // grows to 20.
                        infos_All.addAll(infos);
                        // This passes the same list the adapter already holds, and the notify call
                        // after it redraws the rows.
                        adapter.setData(infos_All);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(DiscountCouponList.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(DiscountCouponList.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(DiscountCouponList.this, "获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null drops every pending message and callback, so none reaches handleMessage
            // after the screen is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The decision runs one second after the pull and uses the size of the most recent page.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Example with pageSize 10: a last page of 10 asks for the next page, while a last
                // page of 7 or 0 shows the no-more-data toast.
                if (infos.size() == 0) {
                    Toast.makeText(DiscountCouponList.this, "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                } else if (infos.size() == pageSize) {
                    page++;
                    getDataList();
                } else {
                    Toast.makeText(DiscountCouponList.this, "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                }
                // The footer spinner is closed as soon as the request is started, not when its
                // reply arrives.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {

                // Same reset as a tab switch: clear the rows, go back to page 1, then fetch with
                // the current mStatus.
                if (infos_All.size() != 0) {
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getDataList();

                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Adapter for the coupon rows; the list it reads belongs to the activity and is changed there.
     */
    class DiscountCouponListAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private final ClipboardManager mClipboardManager;
        private final Context mContext;
        private ArrayList<CommonListInfo> mList;

        public DiscountCouponListAdapter(Context context,
                                         ArrayList<CommonListInfo> list) {
            mContext = context;
            this.mList = list;
            this.mInflater = LayoutInflater.from(context);
            mClipboardManager = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
        }

        /**
         * Only swaps the reference; callers must call notifyDataSetChanged themselves.
         */
        public void setData(ArrayList<CommonListInfo> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the row position, not the coupon's id; deletion reads
            // CommonListInfo.getItemId instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler vh = null;
            // Rows are recycled through a tag-held holder, so each branch below must set every
            // view it touches, or a reused row keeps its old state.
            if (convertView == null) {
                vh = new ViewHodler();
                convertView = mInflater.inflate(R.layout.discount_coupon_list_item, null);
                vh.relTop = (RelativeLayout) convertView.findViewById(R.id.rel_top);
                vh.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
                vh.tvMerchant = (TextView) convertView.findViewById(R.id.tv_merchant);
                vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                vh.tvEmploy = (TextView) convertView.findViewById(R.id.tv_employ);
                vh.tvUnused = (TextView) convertView.findViewById(R.id.tv_unused);
                vh.tvUnclaimed = (TextView) convertView.findViewById(R.id.tv_unclaimed);
                vh.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                vh.btnCopy = (Button) convertView.findViewById(R.id.btn_copy);
                convertView.setTag(vh);
            } else {
                vh = (ViewHodler) convertView.getTag();
            }
            final CommonListInfo info = mList.get(position);
            vh.tvNumber.setText("优惠券号：" + info.getCouponnum());
            vh.tvMerchant.setText("所属商家：" + info.getStore());
            vh.tvPrice.setText("¥" + info.getCoupon());
            // The minimum-spend line is hidden when the value is empty, and shown with the value
            // otherwise.
            if (TextUtils.isEmpty(info.getValue())) {
                vh.tvEmploy.setVisibility(View.INVISIBLE);
            } else {
                vh.tvEmploy.setText("满" + info.getValue() + "元使用");
                vh.tvEmploy.setVisibility(View.VISIBLE);
            }

            // The time field holds seconds as a string, and multiplying by 1000 gives
            // milliseconds; for example "3600" becomes 3600000. A non-numeric string makes
            // Long.valueOf throw while the row is built.
            long lTime = Long.valueOf(info.getTime()) * 1000;
            // A time still in the future means the coupon is valid, so the row gets the copy
            // button, the blue header and the formatted end time.
            if (System.currentTimeMillis() < lTime) {
                vh.btnCopy.setVisibility(View.VISIBLE);
                vh.relTop.setBackgroundResource(R.drawable.shape_discount_coupon_list_top_00a9e8);

                //格式化时间戳
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                String strTime = sdf.format(new Date(Long.valueOf(info.getTime()) * 1000));
                vh.tvDate.setText(strTime);
            } else {
                // An expired coupon hides the copy button and also hides the minimum-spend line
                // set above, and it gets the grey header.
                vh.btnCopy.setVisibility(View.GONE);
                vh.tvEmploy.setVisibility(View.INVISIBLE);
                vh.relTop.setBackgroundResource(R.drawable.shape_discount_coupon_list_top_808080);
                vh.tvDate.setText("优惠券已过期");
            }

            // Status values 0, 1 and 2 each set a label, icon and color; any other value leaves
            // whatever the recycled row showed before.
            if (info.getStatus() == 0) {//未领取
                vh.tvUnused.setText("未领取");
                setDrawableLeft(vh.tvUnused, R.drawable.ic_kq_x, "#b3b3b3");
            } else if (info.getStatus() == 1) {//未使用
                vh.tvUnused.setText("未使用");
                setDrawableLeft(vh.tvUnused, R.drawable.ic_kq_x, "#b3b3b3");
            } else if (info.getStatus() == 2) {//已使用
                vh.tvUnused.setText("已使用");
                setDrawableLeft(vh.tvUnused, R.drawable.ic_cur_x, "#01b137");
            }

            //领取人
            if (TextUtils.isEmpty(info.getReceiver())) {
                vh.tvUnclaimed.setText("未使用");
                setDrawableLeft(vh.tvUnclaimed, R.drawable.ic_kq_x, "#b3b3b3");
            } else {
                vh.tvUnclaimed.setText(info.getReceiver());
                setDrawableLeft(vh.tvUnclaimed, R.drawable.ic_cur_x, "#01b137");
            }

            // A new listener is set on every bind so that a recycled button copies this row's
            // coupon number and not an earlier one's.
            vh.btnCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //这里注意，我们只能用系统提供的Api去操作剪贴板
                    //相当于给剪贴板放一个保存数据的作用
                    ClipData clipData = ClipData.newPlainText("com.belritia", info.getCouponnum());
                    //将数据给剪贴板
                    mClipboardManager.setPrimaryClip(clipData);
                    ToastUtil.showMsg(mContext, "复制优惠券号成功");
                }
            });

            return convertView;
        }

        private void setDrawableLeft(@NonNull TextView textView, @DrawableRes int id, String color) {
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first, or the icon would not appear.
            Drawable drawable = getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(6);
            // The color string must be a form Color.parseColor accepts, such as "#b3b3b3".
            textView.setTextColor(Color.parseColor(color));
        }

        class ViewHodler {
            RelativeLayout relTop;
            TextView tvNumber, tvMerchant, tvPrice, tvEmploy, tvUnused, tvUnclaimed, tvDate;
            Button btnCopy;
        }
    }

    /**
     * 商家删除优惠券的接口
     */
    class DeleteCouponDateTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            StringUtil.showProgressDialog(DiscountCouponList.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("delete_coupon");
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("itemid");
            values.add(params[0]);
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(DiscountCouponList.this, dialog);
            System.out.println("delete_coupon" + result);
            // An empty reply is treated as a timeout, and the literal "error" goes to the
            // handler's 105 toast.
            if (TextUtils.isEmpty(result)) {
                //连接超时
                ToastUtil.showMsg(DiscountCouponList.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                // Only "succeed" removes the row; any other result string is shown to the user as
                // it is.
                String success = JsonTools.getResult(result, handler);
                if (success.equals("succeed")) {
                    // The row is removed by the saved index, so infos_All must not have been
                    // cleared or reloaded while the request ran.
                    infos_All.remove(mDeletePosition);
                    adapter.notifyDataSetChanged();
                    ToastUtil.showMsg(DiscountCouponList.this, "删除优惠券成功");
                } else {
                    ToastUtil.showMsg(DiscountCouponList.this, success);
                }
            }
        }
    }

    /**
     * Loads one page of the store's coupons for the current filter, reading page, storeId and
     * mStatus at the moment the background work runs.
     */
    class GetDataListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(DiscountCouponList.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("get_coupon_list");
            names.add("storeid");
            // If the storeId extra was missing, String.valueOf sends the text "null".
            values.add(String.valueOf(storeId));
            names.add("page");
            values.add(String.valueOf(page));
            names.add("pageSize");
            values.add(String.valueOf(pageSize));
            names.add("status");
            values.add(String.valueOf(mStatus));
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(DiscountCouponList.this, dialog);
            System.out.println("get_coupon_list--：" + result);
            if (TextUtils.isEmpty(result)) {
                //连接超时
                ToastUtil.showMsg(DiscountCouponList.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String success = JsonTools.getResult(result, handler);
                // Rows reach the screen only when the handler's 102 case appends infos to
                // infos_All.
                if (success.equals("succeed")) {
                    String data = JsonTools.getData(result, handler);
                    JsonTools.getDiscountCouponList(data, handler, infos);
                } else {
                    ToastUtil.showMsg(DiscountCouponList.this, success);
                }
            }
        }
    }

}
