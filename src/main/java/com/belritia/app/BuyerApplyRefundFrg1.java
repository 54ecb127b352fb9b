/*
 * Shows a paged, pull-to-refresh list of refund applications that other users have filed against
 * the current user, with the request sent as refund "other" and receive "2". init wires the views,
 * reads the filter arguments and starts the first fetch. GetDataListTask builds form parameters
 * from the shared fields page, pageSize, userId and the filter, sends them off the UI thread, and
 * passes the reply to JsonTools together with handler, which reacts to codes 102 to 105. Each page
 * is appended to infos_All; a footer pull advances page and a header pull resets it to 1.
 */
package com.belritia.app;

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

import androidx.fragment.app.Fragment;

import com.belritia.adapter.ApplyGoodsAdapter;
import com.belritia.entity.EvaluateInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class BuyerApplyRefundFrg1 extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private WaitProgressDialog dialog;

    private ExpandableListView eListView;
    private ApplyGoodsAdapter adapter;
    private PullToRefreshView mPullToRefreshView;

    /**
     * Buffer for the most recently fetched page; it is filled by JsonTools.getRefundList, and its
     * size decides whether another page may be requested.
     */
    private ArrayList<EvaluateInfo> infos;
    /**
     * Every page shown so far, in order; the adapter and both click listeners index into this
     * list, so it must stay in step with the list on screen.
     */
    private ArrayList<EvaluateInfo> infos_All;

    /**
     * One-based page number read by the task at run time, so it must be set before getDataList is
     * called.
     */
    private int page = 1;
    private int pageSize = 10;
    private int userId;

    /**
     * The filter value is sent only when isFiltrate is true; otherwise the -1 default from init is
     * never used.
     */
    private int expound;
    private boolean isFiltrate;

    /**
     * Runs on the main thread; 102 shows parsed data, while 103 to 105 each show an error toast.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // The list layout stays hidden from init until the first non-empty page
                    // arrives.
                    if (infos.size() != 0) {
                        infos_All.addAll(infos);
                        adapter.setData(infos_All);
                        mPullToRefreshView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                    // Expands every group so each application's child rows are visible without
                    // tapping.
                    for (int i = 0; i < infos_All.size(); i++) {
                        eListView.expandGroup(i);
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buyer_apply_refund_frg, null);
        init(view);
        return view;
    }

    /**
     * 初始化控件
     */
    private void init(View view) {
        eListView = (ExpandableListView) view.findViewById(R.id.elistview);
        eListView.setGroupIndicator(null);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.listViewLayout);
        // Hidden until code 102 delivers data, so an empty result leaves nothing on screen.
        mPullToRefreshView.setVisibility(View.GONE);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

        // The fragment must be created with arguments, because the Bundle is read without a null
        // check.
        Bundle bundle = getArguments();
        expound = bundle.getInt("expound", -1);
        isFiltrate = bundle.getBoolean("isFiltrate", false);
        userId = StringUtil.getUserInfo(getActivity()).getUserId();
        dialog = new WaitProgressDialog(getActivity());
        infos = new ArrayList<EvaluateInfo>();
        infos_All = new ArrayList<EvaluateInfo>();
        // The adapter is given infos_All itself and mode 1, the same value sent as the type extra
        // to RefundDetailsAty.
        adapter = new ApplyGoodsAdapter(getActivity(), infos_All, 1);
        eListView.setAdapter(adapter);

        // The first fetch starts before the click listeners are set, but results only arrive later
        // on the main thread.
        getDataList();

        eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // groupPosition indexes infos_All directly, because the adapter is built on that
                // list.
                EvaluateInfo info = infos_All.get(groupPosition);
                Intent intent = new Intent(getActivity(), RefundDetailsAty.class);
                intent.putExtra("info", info);
                intent.putExtra("type", 1);
                intent.putExtra("isMyApply", false);    //isMyApply为false：别人申请我的退款
                getActivity().startActivity(intent);
                // Returning true consumes the click, so the group does not collapse and its
                // children stay visible.
                return true;
            }
        });

        eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                EvaluateInfo info = infos_All.get(groupPosition);
                Intent intent = new Intent(getActivity(), RefundDetailsAty.class);
                intent.putExtra("info", info);
                intent.putExtra("type", 1);
                intent.putExtra("isMyApply", false);    //isMyApply为false：别人申请我的退款
                getActivity().startActivity(intent);
                // Returning false leaves the child click unconsumed, unlike the group click above.
                return false;
            }
        });
    }

    /**
     * 请求服务
     */
    private void getDataList() {
        // When offline, no task starts and page keeps any value the footer handler already
        // incremented.
        if (NetStates.isNetworkConnected(getActivity())) {
            new GetDataListTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    /**
     * 异步获取退款申请列表
     */
    class GetDataListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opens on the main thread before the request and is closed in
            // onPostExecute.
            StringUtil.showProgressDialog(getActivity(), dialog);
        }

        @Override
        protected String doInBackground(String... arg) {
            ArrayList<String> paramName = new ArrayList<String>();
            ArrayList<String> paramValue = new ArrayList<String>();

            paramName.add("action");
            paramValue.add("getrefundlist");

            paramName.add("userid");
            paramValue.add(String.valueOf(userId));

            paramName.add("refund");
            paramValue.add("other");

            paramName.add("receive");
            paramValue.add("2");

            // With isFiltrate false the server gets no expound parameter at all, not -1.
            if (isFiltrate) {
                paramName.add("expound");
                paramValue.add(String.valueOf(expound));
            }

            paramName.add("page");
            // For example, page 3 with pageSize 10 asks for the third block of ten records.
            paramValue.add(String.valueOf(page));

            paramName.add("pagesize");
            paramValue.add(String.valueOf(pageSize));

            paramName.add("back");
            paramValue.add("json");

            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", paramName, paramValue);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到我收到的买家退款申请(getrefundlist)信息为：" + result);
            // An empty reply is reported as a timeout; the literal "error" is routed through the
            // handler as code 105.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105); //获取数据异常
            } else {
                // getResult and getData both receive the handler, so they can report parse
                // problems through it themselves.
                String message = JsonTools.getResult(result, handler);
                if (message.equals("succeed")) {
                    String data = JsonTools.getData(result, handler);
                    JsonTools.getRefundList(data, handler, infos);
                } else {
                    // Any non-"succeed" result text from the server is shown to the user as is.
                    ToastUtil.showMsg(getActivity(), message);
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops queued messages so a late reply is not delivered to this fragment after it is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // 加载操作
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // If the last fetch returned a full page of 10, another page may exist; a short
                // page such as 7 items, or an empty one, means the end was reached.
                if (infos.size() == 0) {
                    ToastUtil.showMsg(getActivity(), "已经没有可以加载的数据了");
                } else if (infos.size() == pageSize) {
                    page++;
                    getDataList();
                } else {
                    ToastUtil.showMsg(getActivity(), "已经没有可以加载的数据了");
                }
                // Always ends the footer animation, even when no request is made.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    /**
     * 当前页刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // 刷新操作
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The old rows are cleared before refetching so page 1 is not appended after them.
                if (infos_All.size() != 0) {
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }

                // Resetting to 1 must happen before getDataList, because the task reads page when
                // it runs.
                page = 1;
                getDataList();

                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

}
