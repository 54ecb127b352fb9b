/*
 * Lists a store's multi-marketing goods, loaded page by page from the app API for the storeId in
 * the launching intent, and lets the user remove an item or open its commission screen. Each
 * GetGoodsListDataTask result is parsed by JsonTools into infos, and message 102 on the handler
 * appends infos to infos_All, the list the adapter shows. Header refresh and onRestart clear
 * infos_All and reload from page 1, while footer refresh asks for the next page only when the last
 * batch was full. SendRemoveDataTask deletes one item on the server and, on success, drops the row
 * at removePosition.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.entity.CommonListInfo;
import com.belritia.expandable.ActionSlideExpandableListView;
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
 * @Description: 商家多营销商品设置
 */
public class GoodsMultimarketingSettingActivity  extends BasePublish
        implements  PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Holds the launching intent first, then is overwritten by each outgoing intent built in the
     * click handlers.
     */
    private Intent intent;
    private ActionSlideExpandableListView mPublishList;
    private PullToRefreshView mPullToRefreshView;
    private ListViewAdapter adapter;
    /**
     * infos receives the latest page parsed by JsonTools, while infos_All accumulates every page
     * shown and is the adapter's backing list.
     */
    private ArrayList<CommonListInfo> infos = null;
    private ArrayList<CommonListInfo> infos_All = null;
    private String storeId;
    /**
     * page is 1-based and advanced only by footer refresh. pageSize is both the request size and
     * the full-page test that decides whether to load more.
     */
    private int page=1;
    private int pageSize=10;
    /**
     * Index in infos_All of the row being removed, set before SendRemoveDataTask starts and read
     * when it succeeds.
     */
    private int removePosition;
    private WaitProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_goods_multimarketing_setting);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init() {
        intent = getIntent();
        storeId=intent.getStringExtra("storeId");
        dialog = new WaitProgressDialog(this);
        mPublishList = (ActionSlideExpandableListView) findViewById(R.id.list);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
        // The list container stays hidden until a non-empty page arrives through message 102.
        mPullToRefreshView.setVisibility(View.GONE);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        infos = new ArrayList<CommonListInfo>();
        infos_All = new ArrayList<CommonListInfo>();
        // The adapter shares infos_All itself, so clearing or appending to that list and then
        // calling notifyDataSetChanged updates the rows without a new adapter.
        adapter = new ListViewAdapter(this, infos_All);
        mPublishList.setAdapter(adapter);
        getGoodsListData();
        // Only clicks on the two ids passed after the listener reach onClick. Here position
        // indexes infos_All, the same list the adapter draws.
        mPublishList.setItemActionListener(new ActionSlideExpandableListView.OnActionClickListener() {

            @Override
            public void onClick(View itemView, View clickedView, int position) {
                final CommonListInfo info = infos_All.get(position);
                switch (clickedView.getId()) {
                    case R.id.rtv_remove:
                        removePosition=position;
                        sendRemoveData(info.getItemid());
                        break;

                    case R.id.rtv_commission:
                        intent = new Intent(GoodsMultimarketingSettingActivity.this,MultimarketingCommissionAty.class);
                        intent.putExtra("info",info);
                        startActivity(intent);
                        break;
                }
            }

        },R.id.rtv_commission,R.id.rtv_remove);
    }

    /**
     * Handles the return and add buttons. The add screen receives the same storeId this screen was
     * opened with.
     */
    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_add:
                intent = new Intent(GoodsMultimarketingSettingActivity.this, MultimarketingGoodsListAty.class);
                intent.putExtra("storeId",storeId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Coming back to this screen discards every loaded row and reloads page 1, so the list
     * reflects the server again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (infos_All.size() != 0) {
            infos_All.clear();
            adapter.notifyDataSetChanged();
        }
        page=1;
        getGoodsListData();
    }
    /**
     * Created while the activity is constructed on the UI thread, so its messages run there and
     * may touch views. It is passed to JsonTools calls. Code 102 appends infos only when that page
     * is non-empty. Codes 103 to 105 only show a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if (infos.size() != 0) {
                        mPullToRefreshView.setVisibility(View.VISIBLE);
                        infos_All.addAll(infos);
                        adapter.setData(infos_All);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(GoodsMultimarketingSettingActivity.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(GoodsMultimarketingSettingActivity.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(GoodsMultimarketingSettingActivity.this, "获取数据异常");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除未处理的消息
        if (handler != null) {
            // A null token removes every pending message and callback, so queued results cannot
            // reach the views after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 联网请求商品列表信息
     */
    private void getGoodsListData() {
        // Without a connection no task starts and only a toast is shown, so the list stays as it
        // was.
        if (NetStates.isNetworkConnected(GoodsMultimarketingSettingActivity.this)) {
            new GetGoodsListDataTask().execute();
        } else {
            ToastUtil.showMsg(GoodsMultimarketingSettingActivity.this, "网络连接不可用");
        }
    }

    /**
     * @descrpition 商品列表
     * @api /api/app.php
     * @param action = get_fxgoods_list
     * @param storeid
     */
    class GetGoodsListDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(GoodsMultimarketingSettingActivity.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            String url = "http://www.market.example/api/app.php";
            // param and value are parallel lists: the name at each index of param pairs with the
            // value at the same index, so entries must be added in pairs and in the same order.
            // For example, the second page sends page=2 and pagesize=10.
            ArrayList<String> param = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            param.add("action");
            value.add("get_fxgoods_list");
            param.add("storeid");
            value.add(storeId);
            param.add("page");
            value.add(String.valueOf(page));
            param.add("pagesize");
            value.add(String.valueOf(pageSize));
            param.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams(url, param, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(GoodsMultimarketingSettingActivity.this, dialog);
            System.out.println("get_fxgoods_list--：" + result);
            // An empty result is reported as a timeout, and the literal "error" routes to code
            // 105. Otherwise the status field decides, and only "succeed" passes the data on to be
            // parsed into infos.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(GoodsMultimarketingSettingActivity.this, "连接超时");
            } else {
                if(result.equals("error")){
                    handler.sendEmptyMessage(105);
                } else{
                    String status = JsonTools.getResult(result,handler);
                    if (status.equals("succeed")) {
                        String data= JsonTools.getData(result,handler);
                        JsonTools.getGoodsMultimarketingSettingList(data,handler,infos);
                    } else {
                        ToastUtil.showMsg(GoodsMultimarketingSettingActivity.this, status);
                    }
                }
            }
        }
    }

    /**
     * Row adapter over CommonListInfo items. Each row keeps a ViewHodler in its tag, so a reused
     * convertView skips the findViewById calls.
     */
    class ListViewAdapter extends BaseAdapter {

        private final Context mContext;
        private final LayoutInflater mInflater;
        private ArrayList<CommonListInfo> mList;

        public ListViewAdapter(Context ctx, ArrayList<CommonListInfo> list) {
            this.mContext = ctx;
            this.mList = list;
            this.mInflater = LayoutInflater.from(ctx);
        }

        /**
         * Replaces the backing list reference. The handler passes infos_All, which this adapter
         * already holds.
         */
        public void setData(ArrayList<CommonListInfo> list) {
            this.mList = list;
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
            // Row ids are positions, so an item's id shifts after a row above it is removed.
            return position;
        }

        class ViewHodler {
            ImageView ivThumb;
            TextView tvTitle;
            TextView tvPrice;
            TextView tvHot;
            RelativeLayout relItem;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CommonListInfo info = mList.get(position);
            ViewHodler vh;
            if (convertView == null) {
                vh = new ViewHodler();
                convertView = mInflater.inflate(
                        R.layout.goods_multimarketing_setting_list_item_layout, null);
                vh.ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
                vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                vh.tvHot = (TextView) convertView.findViewById(R.id.tv_hot);
                vh.relItem = (RelativeLayout) convertView.findViewById(R.id.item);
                convertView.setTag(vh);
            } else {
                vh = (ViewHodler) convertView.getTag();
            }

            // A thumb can hold several paths joined by "|". For "a.jpg|b.jpg" the first part
            // "a.jpg" loads. If the first part is empty, as in "|b.jpg", imagePath keeps the whole
            // string. An empty thumb shows the default image.
            if(!TextUtils.isEmpty(info.getThumb())) {
                String imagePath = info.getThumb();
                if (info.getThumb().contains("|")) {
                    // 多张图片时取第一张
                    String[] sArray = info.getThumb().split("\\|");
                    if (!TextUtils.isEmpty(sArray[0])) {
                        imagePath = sArray[0];
                    }
                }
                HttpUtil.setImageViewPicture(mContext.getApplicationContext(),
                        imagePath, vh.ivThumb, R.drawable.mrt_default);
            } else {
                vh.ivThumb.setImageResource(R.drawable.mrt_default);
            }
            vh.tvTitle.setText(info.getTitle());
            // An empty price shows fallback text instead of the currency sign.
            if (!TextUtils.isEmpty(info.getPrice())) {
                vh.tvPrice.setText("¥"+info.getPrice());
            } else {
                vh.tvPrice.setText("属性为空");
            }
            // The span runs from the first space to the end. For hot 12, the four-character label
            // is followed by " 12", indexOf returns 4, and only " 12" is colored.
            String text = "代销人数 "+ info.getHot();
            SpannableString tvText = new SpannableString(text);
            int startLocation = text.indexOf(" ");
            tvText.setSpan(
                    new ForegroundColorSpan(Color.rgb(246, 128, 22)),
                    startLocation, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.tvHot.setText(tvText);
            vh.relItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without a goods id ignore taps. The id must parse as an int, because
                    // Integer.valueOf throws otherwise.
                    if (!TextUtils.isEmpty(info.getGoodsid())) {
                        Intent _intent = new Intent(mContext, MyStoreDetail.class);
                        _intent.putExtra("id",Integer.valueOf(info.getGoodsid()));
                        startActivity(_intent);
                    }
                }
            });
            return convertView;
        }
    }


    /**
     * After a one-second delay, a full last batch, such as 10 of 10, increments page and requests
     * the next page. An empty or shorter batch shows the no-more-data toast instead. The footer is
     * marked complete at once, before any new request returns.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (infos.size() == 0) {
                    Toast.makeText(GoodsMultimarketingSettingActivity.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else{
                    if(infos.size()==pageSize){
                        page++;
                        getGoodsListData();
                    } else{
                        Toast.makeText(GoodsMultimarketingSettingActivity.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                    }
                }
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    /**
     * After one second, clears infos_All, resets page to 1 and requests the first page again.
     * Completion is signalled without waiting for the response.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (infos_All.size() != 0) {
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                page=1;
                getGoodsListData();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * 联网删除
     */
    private void sendRemoveData(String itemid) {
        // With no connection the remove request is skipped and the row stays in the list.
        if (NetStates.isNetworkConnected(GoodsMultimarketingSettingActivity.this)) {
            new SendRemoveDataTask().execute(itemid);
        } else {
            ToastUtil.showMsg(GoodsMultimarketingSettingActivity.this, "网络连接不可用");
        }
    }
    /**
     * @descrpition 删除商品
     * @api /api/app.php
     * @param action = delete_fenxiao
     * @param itemid
     * @param page
     * @param pagesize
     */
    class SendRemoveDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(GoodsMultimarketingSettingActivity.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            String url = "http://www.market.example/api/app.php";
            ArrayList<String> param = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            param.add("action");
            value.add("delete_fenxiao");
            param.add("itemid");
            // params[0] is the item id passed to execute. The current page and pageSize are sent
            // along with it as well.
            value.add(params[0]);
            param.add("page");
            value.add(String.valueOf(page));
            param.add("pagesize");
            value.add(String.valueOf(pageSize));
            param.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams(url, param, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(GoodsMultimarketingSettingActivity.this, dialog);
            System.out.println("delete_fenxiao--：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(GoodsMultimarketingSettingActivity.this, "连接超时");
            } else {
                if(result.equals("error")){
                    handler.sendEmptyMessage(105);
                } else{
                    String status = JsonTools.getResult(result,handler);
                    // On success, the row at removePosition is removed locally without reloading
                    // the list. Any other status resets the adapter on the list and shows the
                    // status text.
                    if (status.equals("succeed")) {
                        ToastUtil.showMsg(GoodsMultimarketingSettingActivity.this, "称除成功");
                        infos_All.remove(removePosition);
                        adapter.notifyDataSetChanged();
                    } else {
                        mPublishList.setAdapter(adapter);
                        ToastUtil.showMsg(GoodsMultimarketingSettingActivity.this, status);
                    }
                }
            }
        }
    }
}
