/*
 * Lists a user's expense records in an expandable list, grouped by month, with pull-to-refresh.
 * onCreateView builds the shared lists and the adapter, then calls getListData. ListAsyncTask
 * sends the query to the app API (page, pagesize and an optional screenType filter) and hands the
 * response to JsonTools together with this fragment's handler. The handler's 102 branch appends
 * the fetched page to infos_All, regroups every record by the first seven characters of its time,
 * and then attaches or refreshes the adapter. Header refresh, footer refresh and the result codes
 * returned from FundsDetails change page or screenType, clear the lists where needed, and request
 * again.
 */
package com.belritia.app;

import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.belritia.adapter.MoneyExpandableAdapter;
import com.belritia.entity.DetailInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 资金明细的支出
 */
public class FragmentFundsExpend extends Fragment implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    private TextView tvTips;
    private ExpandableListView mDetailsList;
    private PullToRefreshView mPullToRefreshView;
    private MoneyExpandableAdapter adapter;
    private int userid;

    private WaitProgressDialog dialog;
    /**
     * Holds the most recent page. It is the list handed to JsonTools.getDetailsList, and footer
     * refresh compares its size with pagesize.
     */
    private ArrayList<DetailInfo> infos = null;
    private ArrayList<DetailInfo> infos_All = null;  // 用于存放所有数据的List
    private ArrayList<List<DetailInfo>> infos_month = null;  //将信息按月分组的List
    private ArrayList<String> monArrayList = null; // 用于装载的月份的
    /**
     * Header refresh sets this flag. The next 102 branch then drops the old month keys once,
     * before the groups are rebuilt.
     */
    private boolean isFresh;//标识是否清空
    private Intent intent;
    /**
     * The record the user opened last. When screenType is "order", its getOpposite value is sent
     * with the request.
     */
    private DetailInfo info;
    private int pagesize = 20;
    /**
     * Page number sent with each request, starting at 1. Header refresh and result codes 1, 2 and
     * 3 reset it to 1.
     */
    private int page = 1;
    /**
     * Filter set in onActivityResult. When it is null, the request sends type 1. For "cash" and
     * "charge" it adds list plus type 1, and for "order" it adds list plus opposite.
     */
    private String screenType;
    /**
     * Stays true until the first 102 message. While it is set, the task shows the dialog, and the
     * handler attaches the adapter instead of notifying it.
     */
    private boolean refresh_flag = true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_funds_list_layout, null);
        tvTips = (TextView) view.findViewById(R.id.tv_tips);
        mDetailsList = (ExpandableListView) view.findViewById(R.id.list);
        mPullToRefreshView = (PullToRefreshView) view
                .findViewById(R.id.listViewLayout);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        // The user id is read once here, and every later request from this fragment uses it.
        userid = StringUtil.getUserInfo(getActivity()).getUserId();
        dialog = new WaitProgressDialog(getActivity());
        infos = new ArrayList<DetailInfo>();
        infos_All = new ArrayList<DetailInfo>();
        infos_month = new ArrayList<List<DetailInfo>>();
        monArrayList = new ArrayList<String>();
        // The adapter reads monArrayList and infos_month directly. That is why every path here
        // clears and refills these same list objects instead of replacing them.
        adapter = new MoneyExpandableAdapter(getActivity(), monArrayList,
                infos_month, 1);
        // The request starts before any adapter is set on the list. The handler attaches it on the
        // first 102 message.
        getListData();

        mDetailsList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                intent = new Intent(getActivity(), FundsDetails.class);
                Bundle bundle = new Bundle();
                // Group and child positions index infos_month, which lines up with the adapter's
                // groups because both are built on the same lists.
                info = infos_month.get(groupPosition).get(
                        childPosition);
                bundle.putSerializable("info", info);
                intent.putExtras(bundle);
                intent.putExtra("type", 1); // 1.支出;2.收入
                // onActivityResult checks for request code 100. Result codes 1 to 3 coming back
                // from FundsDetails select a filter.
                startActivityForResult(intent, 100);
                return false;
            }
        });
        return view;
    }


    private void getListData() {
        if (NetStates.isNetworkConnected(getActivity())) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }


    class ListAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (refresh_flag) {
                dialog.show();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> keys = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            keys.add("action");
            values.add("getusermoneylist");  // action
            keys.add("userid");
            values.add(userid + ""); //用户的id
            // When a filter is set, "list" carries it. For "order", type is replaced by the
            // opposite value of info, which the child click that started request 100 has already
            // set.
            if (!TextUtils.isEmpty(screenType)) {
                keys.add("list");
                values.add(screenType);
                if (!screenType.equals("order")) {
                    keys.add("type");
                    values.add("1");
                } else {
                    keys.add("opposite");
                    values.add(info.getOpposite());
                }
            } else {
                keys.add("type");
                values.add("1"); // 1.支出;2.收入
            }
            keys.add("page");
            values.add(page + "");
            keys.add("pagesize");
            values.add(pagesize + "");
            keys.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://api.shop.example/api/app.php",
                    keys, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到我的资金明细的信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else {
                // A body that reads exactly "error" is not parsed; the handler receives it as code
                // 105.
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                    return;
                }
                String flag = JsonTools.getResult(data, handler);
                if (flag.equals("succeed")) {
                    String data_new = JsonTools.getData(data, handler);
                    JsonTools.getDetailsList(data_new, handler, infos);

                } else {
                    // A status other than "succeed" shows the tip only when infos holds nothing.
                    // Otherwise the rows already on screen stay.
                    if (infos.size() <= 0) {
                        tvTips.setVisibility(View.VISIBLE);
                        tvTips.setText("我是勤俭持家小能手");
                    }

                }
            }
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The work runs one second later on the view's thread. The activity check skips it if the
        // fragment was detached in the meantime.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (infos == null) {
                    Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else if (infos.size() == pagesize) {
                    page++;
                    getListData();
                } else {
                    Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                }

                // The footer spinner is stopped right away, without waiting for the next page to
                // arrive.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Clearing the lists and notifying the adapter removes the old rows before the new
                // page 1 arrives, and isFresh makes the next 102 branch drop stale month keys. At
                // this point the expand loop runs over zero groups.
                isFresh = true;
                page = 1;
                monArrayList.clear();
                infos_All.clear();
                infos_month.clear();
                adapter.notifyDataSetChanged();
                mDetailsList.setGroupIndicator(null);
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    mDetailsList.expandGroup(i);
                }
                getListData();

                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:

                    if (infos != null) {
                        // Pages accumulate: each 102 appends the latest infos, and the months and
                        // groups are then rebuilt from all of infos_All.
                        infos_All.addAll(infos);
                        int len = infos_All.size();
                        if (isFresh && monArrayList.size() > 0) {
                            monArrayList.clear();
                            isFresh = false;
                        }
                        // Collects distinct month keys in the order first seen, and records with a
                        // null time share the key "". For example, times whose first seven
                        // characters are A, A and B give monArrayList [A, B].
                        for (int i = 0; i < len; i++) {
                            //  参加带分组的数据集合
                            if (infos_All.get(i).getTime() != null) {
                                String mon = infos_All.get(i).getTime()
                                        .substring(0, 7);
                                // 根据年月去赋值
                                if (!monArrayList.contains(mon)) {
                                    monArrayList.add(mon);
                                }
                            } else if (!monArrayList.contains("")) {
                                monArrayList.add("");
                            }
                        }
                        int monlen = monArrayList.size();
                        int infolen = infos_All.size();
                        // infos_month is rebuilt from scratch on every pass, so it is cleared here
                        // first. In the example above it becomes [[first, second], [third]], with
                        // groups in the order of monArrayList.
                        if (infos_month.size() > 0) {
                            infos_month.clear();
                            isFresh = false;
                        }
                        //  对信息按月分组
                        for (int a = 0; a < monlen; a++) {
                            ArrayList<DetailInfo> inf = new ArrayList<DetailInfo>();
                            inf.clear();
                            String mon = monArrayList.get(a);
                            for (int b = 0; b < infolen; b++) {
                                if (infos_All.get(b).getTime() != null) {
                                    if (mon.equals(infos_All.get(b).getTime()
                                            .substring(0, 7))) {
                                        inf.add(infos_All.get(b));
                                    }
                                } else if (mon.length() == 0) {
                                    inf.add(infos_All.get(b));
                                }

                            }
                            infos_month.add(a, inf);
                        }
                    }

                    // The first message attaches the adapter, and later ones only notify it. Both
                    // paths expand every group again, since an ExpandableListView shows new groups
                    // collapsed.
                    if(refresh_flag) {
                        refresh_flag = false;
                        mDetailsList.setAdapter(adapter);
                        mDetailsList.setGroupIndicator(null);
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            mDetailsList.expandGroup(i);
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                        mDetailsList.setGroupIndicator(null);
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            mDetailsList.expandGroup(i);
                        }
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
            }
        }
    };

    /**
     * Only request 100 is handled. Result codes 1, 2 and 3 select the cash, charge and order
     * filters. Each of them resets to page 1, clears the grouped lists and requests again, and any
     * other code changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == 1) {
                screenType = "cash";
                page = 1;
                monArrayList.clear();
                infos_All.clear();
                infos_month.clear();
                adapter.notifyDataSetChanged();
                mDetailsList.setGroupIndicator(null);
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    mDetailsList.expandGroup(i);
                }
                getListData();
            } else if (resultCode == 2) {
                screenType = "charge";
                page = 1;
                monArrayList.clear();
                infos_All.clear();
                infos_month.clear();

                adapter.notifyDataSetChanged();
                mDetailsList.setGroupIndicator(null);
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    mDetailsList.expandGroup(i);
                }
                getListData();

            } else if (resultCode == 3) {
                screenType = "order";
                page = 1;
                monArrayList.clear();
                infos_All.clear();
                infos_month.clear();
                adapter.notifyDataSetChanged();
                mDetailsList.setGroupIndicator(null);
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    mDetailsList.expandGroup(i);
                }
                getListData();

            }

        }

    }

}
