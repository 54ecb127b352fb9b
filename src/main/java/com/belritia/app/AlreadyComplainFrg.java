/*
 * Shows the user's complaints in a paged, pull-to-refresh list split into three status tabs.
 * Picking a tab sets `status`, resets `page` to 1, empties the list and starts a `ListAsyncTask`.
 * That task posts `userId`, `status`, `page` and `pageSize` to the server and hands the reply, the
 * `infos` list and `handler` to `JsonTools`. On message 102, `handler` appends `infos` to
 * `infos_All`, the list the adapter shows. Each row's details button opens
 * `ComplainDetailsActivity` for a result; a reply with result code 10000 removes that row.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;

public class AlreadyComplainFrg extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    private PullToRefreshView mPullToRefreshView;
    private ListView mListView;
    private AlreadyComplainListViewAdapter mAdapter;
    private TabLayout mTabLayout;
    /**
     * List given to JsonTools.getComplaintList to fill from one response. The footer refresh
     * compares its size with pageSize to decide whether another page may exist.
     */
    private ArrayList<OrderInfo> infos = null;
    /**
     * Accumulates every row shown and backs the adapter, so clearing it and calling
     * notifyDataSetChanged empties the ListView.
     */
    private ArrayList<OrderInfo> infos_All = null;
    /**
     * 1-based page number sent with each request. It is reset to 1 by a tab change or header
     * refresh and incremented by a footer refresh.
     */
    private int page = 1;
    /**
     * Rows requested per page. A reply with exactly this many rows is taken to mean more may
     * follow.
     */
    private int pageSize = 10;
    /**
     * 投诉状态：1：待处理 2：处理中 3：已完成 <br />
     * 默认为待处理
     */
    private int status = 1;
    /**
     * Read once in onCreateView and sent as the userid parameter of every request.
     */
    private int userId;
    /**
     * Shown in ListAsyncTask.onPreExecute and cancelled in onPostExecute.
     */
    private WaitProgressDialog dialog;

    /**
     * Builds the tabs and list, then starts the first load for status 1 before the tab listener is
     * attached. The first tab's automatic selection during addTab therefore does not start a
     * second request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.already_complain_frg, container, false);

        mTabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.listViewLayout);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        mListView = (ListView) view.findViewById(R.id.list);

        // Each tag holds the complaint status number that onTabSelected casts back to int, so tags
        // 1 to 3 must match the status field's meanings.
        mTabLayout.addTab(mTabLayout.newTab().setText("待处理").setTag(1));
        mTabLayout.addTab(mTabLayout.newTab().setText("处理中").setTag(2));
        mTabLayout.addTab(mTabLayout.newTab().setText("已完成").setTag(3));
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#43A3F4"));
        mTabLayout.setSelectedTabIndicatorHeight(5);

        infos = new ArrayList<>();
        infos_All = new ArrayList<>();
        // The adapter keeps a reference to infos_All itself, so later addAll and clear calls on
        // that list show up after notifyDataSetChanged.
        mAdapter = new AlreadyComplainListViewAdapter(getContext(), infos_All);
        mListView.setAdapter(mAdapter);

        userId = StringUtil.getUserInfo(getContext()).getUserId();

        // Created before getListData because the task's onPreExecute shows this dialog.
        dialog = new WaitProgressDialog(getContext());
        getListData();

        // 动态设置Tab的指示器的宽度
        setIndicatorWidth();

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab点击时，获取到对应的投诉状态
                int tabStatus = (int) tab.getTag();
                // Only tags 1, 2 and 3 change status; any other tag leaves the previous status in
                // place.
                switch (tabStatus) {
                    case 1:
                        status = 1;
                        break;
                    case 2:
                        status = 2;
                        break;
                    case 3:
                        status = 3;
                        break;
                    default:
                        break;
                }
                // Page and rows are reset before fetching, so the new status's first page replaces
                // the old tab's rows instead of being appended to them.
                page = 1;
                if (infos_All.size() != 0) {
                    infos_All.clear();
                    mAdapter.notifyDataSetChanged();
                }
                getListData();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        return view;
    }

    /**
     * 根据字符串长度设置Tabbar两边的间隔
     */
    private void setIndicatorWidth() {
        // Posted so it runs after the TabLayout has been laid out, when tab views have real
        // widths. Reflection reads the private mTabStrip and mTextView fields; if either is
        // absent, the caught exception leaves the default tab layout unchanged.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Field mTabStripField = mTabLayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(mTabLayout);
                    // 设置间隔(20dp)
                    int space = StringUtil.dip2px(getContext(), 20);
                    //获得Tab的数量
                    int count = mTabStrip.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //mTextView属性为私有，所以采用反射获取
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //Tab宽度设为文字宽度，左右两边留出间隔
                        int width = mTextView.getWidth();
                        // A zero width means the text has not been laid out yet. measure(0, 0)
                        // passes UNSPECIFIED specs so the TextView reports its natural text width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // The tab shrinks to its text width, with the 20dp spacing as a margin on
                        // each side.
                        params.width = width;
                        params.leftMargin = space;
                        params.rightMargin = space;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 根据网络情况来显示列表数据，统一调用此方法
     */
    private void getListData() {
        // 判断网络是否可用
        boolean netStates = NetStates.isNetworkConnected(getContext());
        // When offline the request is skipped and only a toast is shown; page and the current rows
        // are left as they are.
        if (netStates) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getContext(), "网络连接不可用");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any queued messages so none is handled after the view has been torn down.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 matches the request code used by the adapter's details button. 10000 is the result
        // code that signals removal, and mPosition echoes back the row position sent in the
        // Intent.
        if (requestCode == 10001 && resultCode == 10000 && data != null) {
            int delelePositon = data.getIntExtra("mPosition", -1);
            if (delelePositon != -1) {
                infos_All.remove(delelePositon);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        // Runs after a 1000 ms delay. The null-context check covers the fragment being detached in
        // the meantime. With pageSize 10, a last reply of 10 rows loads page 2, while 7 rows shows
        // the no-more-data toast.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                if (infos == null) {
                    Toast.makeText(getContext(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else if (infos.size() == pageSize) {
                    page++;
                    // 请求刷新数据
                    getListData();
                } else {
                    Toast.makeText(getContext(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                }
                // Completion is signalled right away, before the started request returns.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (infos == null) {
                    Toast.makeText(getContext(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else {
                    // The shown rows are cleared and the page reset so the reload starts again
                    // from page 1.
                    infos_All.clear();
                    mAdapter.notifyDataSetChanged();
                    page = 1;
                    // 请求刷新数据
                    getListData();
                }
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Created without an explicit Looper, so it handles messages on the thread that built the
     * fragment. Code 102 appends a parsed page, while 103, 104 and 105 only show parse-error,
     * no-data and fetch-error toasts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // An empty page leaves the shown list untouched.
                    if (infos.size() != 0) {
                        infos_All.addAll(infos);
                        // setData receives the same infos_All instance the adapter already holds,
                        // so only the notify call has a visible effect.
                        mAdapter.setData(infos_All);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(getContext(), "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(getContext(), "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(getContext(), "获取数据异常");
                    break;
            }
        }
    };

    /**
     * Reads rows straight from the list it was given. getCount and getView reflect that list's
     * current contents whenever notifyDataSetChanged is called.
     */
    class AlreadyComplainListViewAdapter extends BaseAdapter {

        private ArrayList<OrderInfo> mList = null;
        private Context mContext = null;
        private LayoutInflater mInflater = null;

        public void setData(ArrayList<OrderInfo> infos) {
            this.mList = infos;
        }

        public AlreadyComplainListViewAdapter(Context context, ArrayList<OrderInfo> list) {
            mList = list;
            mContext = context;
            mInflater = LayoutInflater.from(context);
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
            // The row id is simply the position, so ids shift when a row is removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler = null;
            // Recycled row views keep their ViewHodler in the tag, so findViewById runs only when
            // a row view is first inflated.
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = mInflater.inflate(R.layout.already_complain_listview_item, null);
                viewHodler.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
                viewHodler.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
                viewHodler.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
                viewHodler.btnComplainDetails = (Button) convertView.findViewById(R.id.btn_complain_details);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }

            final OrderInfo info = mList.get(position);
            viewHodler.tvCompanyName.setText(info.getUsername());
            viewHodler.tvNumber.setText("投诉订单  " + info.getTradeno());
            // Status strings 1 to 5 each set a message. A value outside that range sets no text,
            // so a recycled row keeps the text of the row it last showed.
            if ("1".equals(info.getStatus())) {
                viewHodler.tvStatus.setText("等待客服介入处理");
            } else if ("2".equals(info.getStatus())) {
                viewHodler.tvStatus.setText("正在处理设诉");
            } else if ("3".equals(info.getStatus())) {
                viewHodler.tvStatus.setText("客服已驳回用户投诉 您可以联系客服咨询");
            } else if ("4".equals(info.getStatus())) {
                viewHodler.tvStatus.setText("客服已成功处理您的投诉 您可以查询钱款去向");
            } else if ("5".equals(info.getStatus())) {
                viewHodler.tvStatus.setText("等待客服介入处理");
            }

            viewHodler.btnComplainDetails.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes the item id, a flag and the row position. The position comes back as
                    // mPosition in onActivityResult so the right row can be removed.
                    Intent intent = new Intent(mContext, ComplainDetailsActivity.class);
                    intent.putExtra("itemId", info.getItemid());
                    intent.putExtra("isAlreadyComlpain", true);
                    intent.putExtra("mPosition", position);
                    // Calls the enclosing fragment's startActivityForResult, so the result is
                    // delivered to this fragment's onActivityResult.
                    startActivityForResult(intent, 10001);
                }
            });
            return convertView;
        }

        class ViewHodler {
            TextView tvCompanyName;
            TextView tvNumber;
            TextView tvStatus;
            Button btnComplainDetails;
        }

    }

    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... arg0) {
            // Names and values are kept in two parallel lists, so each name must be added at the
            // same index as its value. status, page, pageSize and userId are read when the task
            // runs, not when it was created.
            ArrayList<String> methodNames = new ArrayList<String>();
            ArrayList<String> params = new ArrayList<String>();
            methodNames.add("action");
            params.add("gettousu");
            methodNames.add("userid");
            params.add(String.valueOf(userId));
            methodNames.add("type");
            params.add("0");
            methodNames.add("status");
            params.add(String.valueOf(status));
            methodNames.add("page");
            params.add(String.valueOf(page));
            methodNames.add("pageSize");
            params.add(String.valueOf(pageSize));
            methodNames.add("back");
            params.add("json");
            // Returns the raw response body for onPostExecute to interpret.
            return HttpUtil.getDataByMethodNameParams("http://www.app-server.example/api/app.php", methodNames, params);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            StringUtil.cancelProgressDialog(getActivity(), dialog);

            System.out.println("获取到我的投诉信息为：" + s);
            // An empty reply is treated as a timeout and the literal "error" as a fetch failure.
            // Otherwise the result field must equal "succeed" before the data part is parsed into
            // infos; any other result text is shown as a toast.
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showMsg(getContext(), "连接超时");
            } else if (s.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String res = JsonTools.getResult(s, handler);
                if (res.equals("succeed")) {
                    s = JsonTools.getData(s, handler);
                    JsonTools.getComplaintList(s, handler, infos);
                } else {
                    ToastUtil.showMsg(getContext(), res);
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the dialog is visible for the
            // whole request.
            StringUtil.showProgressDialog(getActivity(), dialog);
        }

    }

}
