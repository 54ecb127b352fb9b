/*
 * Loads the signed-in user's own return and exchange requests from the server one page at a time
 * and shows them in an expandable list with every group expanded. getDataList checks connectivity
 * and starts GetDataListTask, which sends the page request, then hands the reply to JsonTools
 * together with the handler. Parsed rows go into infos, and message 102 appends them to infos_All,
 * which is the list the adapter shows. Pull-down resets to page 1 and clears infos_All, while
 * pull-up asks for the next page only when the last batch was a full page. Tapping a group or a
 * child row opens RefundDetailsAty for that request.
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

import com.belritia.adapter.ApplyRefundAdapter;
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

/**
 * 我申请退/换货的
 */

public class MyApplyReturnedGoodsFrg extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
    private ExpandableListView eListView;
    private int userId;
    private ArrayList<EvaluateInfo> infos;
    private ArrayList<EvaluateInfo> infos_All;
    private PullToRefreshView mPullToRefreshView;
    private WaitProgressDialog dialog;
    private ApplyRefundAdapter adapter;

    private int page = 1;
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apply_refund_frg, null);
        init(view);
        return view;
    }

    private void init(View view) {
        eListView = (ExpandableListView) view.findViewById(R.id.elistview);
        eListView.setGroupIndicator(null);
        mPullToRefreshView = (PullToRefreshView)view.findViewById(R.id.listViewLayout);
        // Hidden until the first non-empty batch arrives; message 102 makes it visible.
        mPullToRefreshView.setVisibility(View.GONE);
        // 设置监听
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // 设置更新时间
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        userId=StringUtil.getUserInfo(getActivity()).getUserId();
        dialog=new WaitProgressDialog(getActivity());
        infos=new ArrayList<EvaluateInfo>();
        infos_All=new ArrayList<EvaluateInfo>();
        // The adapter holds infos_All itself, so clearing or appending to infos_All changes what
        // the list shows once it is notified.
        adapter=new ApplyRefundAdapter(getActivity(),infos_All,2);//数据刷新的适配器
        eListView.setAdapter(adapter);
        getDataList();

        eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Group positions index straight into infos_All, because that is the adapter's
                // list.
                EvaluateInfo info = infos_All.get(groupPosition);//根据组的索引获取商品信息
                Intent intent=new Intent(getActivity(),RefundDetailsAty.class);
                intent.putExtra("info", info);
                intent.putExtra("type", 2);
                intent.putExtra("isMyApply", true);//是否是我的申请
                intent.putExtra("username", info.getUsername());//店家名称
                // The title passed on is taken from the first product of the request.
                intent.putExtra("title", info.getProduct().get(0).getTitle());//商品名称
                getActivity().startActivity(intent);
                // Returning true marks the click as handled, so the list does not collapse or
                // expand the group on tap and every group stays open.
                return true;
            }
        });
        eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                EvaluateInfo info = infos_All.get(groupPosition);//根据组的索引获取商品信息
                Intent intent=new Intent(getActivity(),RefundDetailsAty.class);
                intent.putExtra("info", info);
                intent.putExtra("type", 2);
                intent.putExtra("isMyApply", true);//是否是我的申请
                intent.putExtra("username", info.getUsername());//店家名称
                intent.putExtra("title", info.getProduct().get(0).getTitle());//商品名称
                getActivity().startActivity(intent);
                // Returning false still reports the child click as not consumed.
                return false;
            }
        });
    }

    /**
     * 获取数据
     */
    private void getDataList(){
        if (NetStates.isNetworkConnected(getActivity())) {
            new GetDataListTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    /* 处理解析结果 */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 102:
                    // An empty batch leaves the shown list untouched, though every group is still
                    // expanded again below.
                    if (infos.size() != 0) {
                        infos_All.addAll(infos);
                        adapter.setData(infos_All);
                        mPullToRefreshView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                    int count=infos_All.size();
                    // Every group is expanded so its child rows show without a tap; this includes
                    // groups loaded by earlier pages.
                    for (int i = 0; i < count; i++) {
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
            }
        }

    };

    /**
     * 获取数据异步加载类
     *
     */
    class GetDataListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }
        @Override
        protected String doInBackground(String... params) {
            // names and values are parallel lists: entry i of names is sent with entry i of
            // values, so the two add calls of each pair must stay together.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getrefundlist");//退换货
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("refund");
            values.add("mine");//我的退换货
            names.add("receive");
            values.add("1");//我发起申请的退换货
            names.add("page");
            // page is read when the task runs, so with page 2 and pageSize 10 the server is asked
            // for the second batch of ten.
            values.add(String.valueOf(page));
            names.add("pagesize");
            values.add(String.valueOf(pageSize));
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.mall.example/api/app.php", names, values);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到我申请退/换货(getrefundlist)信息为："+result);
            // An empty reply is reported as a timeout, and the literal reply "error" is routed to
            // message 105.
            if(TextUtils.isEmpty(result)){
                ToastUtil.showMsg(getActivity(), "连接超时");
            }else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                // JsonTools is given the handler so it can report through codes 102 to 105; the
                // rows are parsed only when the result reads "succeed".
                String msg=JsonTools.getResult(result, handler);
                if (msg.equals("succeed")) {
                    String data=JsonTools.getData(result, handler);
                    JsonTools.getRefundList(data, handler, infos);
                }
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The refresh runs 1000 ms after the pull, on the view's thread.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing first and resetting page to 1 makes the new first page replace the list
                // rather than be appended to it.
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
     * 上拉加载
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // infos holds the last batch; for example 10 rows with pageSize 10 moves to the
                // next page, while 7 or 0 rows means the end was reached.
                if (infos.size() == 0) {
                    ToastUtil.showMsg(getActivity(), "已经没有可以加载的数据了");
                } else if (infos.size() == pageSize){
                    page++;
                    getDataList();
                } else {
                    ToastUtil.showMsg(getActivity(), "已经没有可以加载的数据了");
                }
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps the handler from touching views after the fragment is
        // destroyed.
        if(this.handler!=null){
            this.handler.removeCallbacksAndMessages(null);
        }
    }

}
