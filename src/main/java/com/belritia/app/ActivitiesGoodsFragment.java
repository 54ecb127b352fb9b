/*
 * Shows a paged list of promotions for one store, using the status and store id taken from the
 * fragment arguments. init starts GetPromotionListDataTask, which sends the request off the main
 * thread and hands the reply to JsonTools together with handler. The handler's 102 case appends
 * the newest page, held in infos, to infos_All, which the adapter displays. Pulling the footer
 * asks for the next page only when the last page came back full. Pulling the header empties
 * infos_All and reloads from page 1. The shared page field decides which page the task requests,
 * so it must be set before getPromotionListData runs.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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

public class ActivitiesGoodsFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    /**
     * Sent with each request. It also decides whether the apply button shows (status 3 hides it)
     * and whether server messages are toasted (only for 1).
     */
    private int mStatus;
    private String storeId;
    private ActivitiesGoodsAdapter adapter;
    private PullToRefreshView mPullToRefreshView;
    private ListView mListView;
    /**
     * Holds the most recent page as parsed by JsonTools. Its size is what the footer refresh
     * compares against pageSize.
     */
    private ArrayList<CommonListInfo> infos = null;
    /**
     * Every page loaded since the last header refresh, in arrival order; the adapter reads this
     * same list.
     */
    private ArrayList<CommonListInfo> infos_All = null;
    /**
     * 1-based page number sent to the server; both refresh callbacks rewrite it before a load.
     */
    private int page = 1;
    private int pageSize = 10;
    private WaitProgressDialog dialog;

    /**
     * Puts status and storeId in the argument bundle so onCreate can read them back, also when the
     * fragment is recreated from its arguments.
     */
    public static ActivitiesGoodsFragment getInstance(int status, String storeId) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("storeId", storeId);

        ActivitiesGoodsFragment fragment = new ActivitiesGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Falls back to status 1 when the bundle has no status entry.
        mStatus = bundle.getInt("status", 1);
        storeId = bundle.getString("storeId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activities_goods, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        dialog = new WaitProgressDialog(getActivity());

        mListView = (ListView) view.findViewById(R.id.list);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.listViewLayout);
        // The list stays hidden until a non-empty page arrives in handler case 102.
        mPullToRefreshView.setVisibility(View.GONE);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        infos = new ArrayList<CommonListInfo>();
        infos_All = new ArrayList<CommonListInfo>();

        // This only starts the request; its result arrives later on the main thread, so the
        // adapter created below is in place before case 102 uses it.
        getPromotionListData();

        // The adapter keeps a reference to infos_All, so later addAll and clear calls show up
        // after notifyDataSetChanged.
        adapter = new ActivitiesGoodsAdapter(getActivity(), infos_All, mStatus);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    /**
     * Receives result codes on the main thread: 102 means a page was parsed into infos, while 103,
     * 104 and 105 each only show a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // An empty page changes nothing, so a load that returns no rows leaves the
                    // list as it was.
                    if (infos.size() != 0) {
                        mPullToRefreshView.setVisibility(View.VISIBLE);
                        infos_All.addAll(infos);
                        adapter.setData(infos_All);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(getActivity(), "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(getActivity(), "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(getActivity(), "获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };

    private void getPromotionListData() {
        // Without a connection no request is made and only a toast appears; page keeps the value
        // already set.
        if (NetStates.isNetworkConnected(getActivity())) {
            new GetPromotionListDataTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    class GetPromotionListDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared dialog stays up during the request and is cancelled first thing in
            // onPostExecute.
            StringUtil.showProgressDialog(getActivity(), dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            // Parallel lists: each entry of names is the parameter name for the entry at the same
            // index of values.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("get_promotion_list");
            names.add("status");
            values.add(String.valueOf(mStatus));
            names.add("storeid");
            values.add(storeId);
            names.add("page");
            values.add(String.valueOf(page));
            names.add("pagesize");
            values.add(String.valueOf(pageSize));
            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shop-portal.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("get_promotion_list--：" + data);
            // An empty or null reply is treated as a timeout, and nothing reaches the handler.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else if (data.equals("error")) {
                // The literal reply "error" is mapped to code 105.
                handler.sendEmptyMessage(105);
            } else {
                // When the result field reads "succeed", the data part is parsed into infos, and
                // the handler is passed along for the result codes.
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    data = JsonTools.getData(data, handler);
                    JsonTools.getActivitiesGoodsList(data, handler, infos);
                } else {
                    // For other results the server message is toasted only when status is 1.
                    if (1 == mStatus) {
                        ToastUtil.showMsg(getActivity(), msg);
                    }
                }
            }
        }

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // 加载更多
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The delayed run may fire after the fragment is detached, so it stops when there
                // is no activity.
                if (getActivity() == null) {
                    return;
                }
                if (infos.size() == 0) {
                    Toast.makeText(getActivity(), "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                } else if (infos.size() == pageSize) {
                    // Only a full last page suggests more rows. Example with pageSize 10: after
                    // two full pages infos_All holds 20, so page becomes 20 / 10 + 1 = 3.
                    page = infos_All.size() / pageSize + 1;
                    getPromotionListData();
                } else {
                    // A short page, 1 to 9 rows with pageSize 10, is taken as the end of the list.
                    Toast.makeText(getActivity(), "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                }
                // The footer indicator is reset whether or not a new request was started.
                mPullToRefreshView.onFooterRefreshComplete();

            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // 刷新
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Clearing first keeps the reloaded page 1 from being appended after the old rows.
                if (infos_All.size() != 0) {
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getPromotionListData();

                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Binds each CommonListInfo to a row view. The ViewHolder stored as the view tag spares reused
     * rows the findViewById calls.
     */
    class ActivitiesGoodsAdapter extends BaseAdapter {

        private final Context mContext;
        private final LayoutInflater mInflater;
        private final int status;

        private ArrayList<CommonListInfo> mList;

        public ActivitiesGoodsAdapter(Context context, ArrayList<CommonListInfo> list, int status) {
            this.mContext = context;
            this.mList = list;
            this.status = status;
            this.mInflater = LayoutInflater.from(context);
        }

        /**
         * Only swaps the list reference; the caller must still call notifyDataSetChanged.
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;

            // A row is inflated only when there is no view to reuse; reused rows get their fields
            // overwritten below.
            if (null == convertView) {
                vh = new ViewHolder();
                convertView = mInflater.inflate(R.layout.activities_goods_list_item_layout, null);

                vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                vh.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                vh.tvFee = (TextView) convertView.findViewById(R.id.tv_fee);
                vh.tvEntrytime = (TextView) convertView.findViewById(R.id.tv_entrytime);
                vh.tvPromotiontime = (TextView) convertView.findViewById(R.id.tv_promotiontime);
                vh.tvCatname = (TextView) convertView.findViewById(R.id.tv_catname);
                vh.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
                vh.rtvApply = (RectangleTextView) convertView.findViewById(R.id.rtv_apply);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final CommonListInfo info = mList.get(position);
            vh.tvTitle.setText("[ 活动 ]" + info.getTitle());
            vh.tvContent.setText("活动说明: " + info.getContent());
            vh.tvFee.setText("活动费用: " + "每个商铺收 " + info.getFee() + " 元交易保证金");
            vh.tvEntrytime.setText(info.getEntrytime());
            vh.tvPromotiontime.setText(info.getPromotiontime());
            vh.tvCatname.setText("招商类目: " + info.getCatname());
            String sCount = "已报名数: " + info.getCount();
            SpannableString ss = new SpannableString(sCount);
            // Colours from the first space to the end of the text, which covers the count that
            // follows the label.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#be0000")), sCount.indexOf(" "), sCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.tvCount.setText(ss);

            // Status 3 hides the apply button. Otherwise an isentry of "1" gives the
            // already-entered text and colour, and "0" gives the apply text and colour.
            if (status == 3) {
                vh.rtvApply.setVisibility(View.GONE);
            } else {
                if ("1".equals(info.getIsentry())) {
                    vh.rtvApply.setText("已报名");
                    vh.rtvApply.setBackcolor(Color.parseColor("#ee7b00"));
                } else if ("0".equals(info.getIsentry())) {
                    vh.rtvApply.setText("马上报名");
                    vh.rtvApply.setBackcolor(Color.parseColor("#c90000"));
                }
            }
            // Opens the goods choice screen with the store and item ids only while isentry is "0";
            // for other values the tap does nothing.
            vh.rtvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(info.getIsentry())) {
                        Intent intent = new Intent(mContext, ActivitiesGoodsChooseActivity.class);
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("itemId", info.getItemid());
                        mContext.startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tvTitle;
            TextView tvContent;
            TextView tvFee;
            TextView tvEntrytime;
            TextView tvPromotiontime;
            TextView tvCatname;
            TextView tvCount;
            RectangleTextView rtvApply;
        }
    }
}
