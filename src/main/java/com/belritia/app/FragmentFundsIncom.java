/*
 * Shows the user's money records from the server (request type 2) in an expandable list grouped by
 * month, one page at a time. getListData checks connectivity and starts ListAsyncTask, which sends
 * the request with the current page and pagesize. JsonTools parses the reply into infos, with the
 * handler passed along. The handler's case 102 appends infos to infos_All, rebuilds the month keys
 * and per-month row lists the adapter was built on, and then shows the list with every group
 * expanded. Pulling down resets paging and all lists before reloading; pulling up asks for the
 * next page only when the last page was full.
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

public class FragmentFundsIncom extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener{
    private ExpandableListView mDetailsList;
    private PullToRefreshView mPullToRefreshView;
    private MoneyExpandableAdapter adapter;
    private DetailInfo info;
    private Intent intent;

    private int userid;
    private WaitProgressDialog dialog;
    /**
     * Rows from the latest page. This is the list JsonTools fills, and onFooterRefresh uses its
     * size to decide whether another page may exist.
     */
    private ArrayList<DetailInfo> infos = null;
    /**
     * Every row loaded since the last pull-down refresh, accumulated page by page.
     */
    private ArrayList<DetailInfo> infos_All = null;
    /**
     * One list of rows per month key, where index i matches monArrayList index i; both lists are
     * handed to the adapter.
     */
    private ArrayList<List<DetailInfo>> infos_month = null;
    /**
     * Month keys in first-seen order: the first seven characters of a row's time, or the empty
     * string for rows without a time.
     */
    private ArrayList<String> monArrayList = null;
    /**
     * Rows asked for per page; a page that returns exactly this many rows is taken to mean more
     * may follow.
     */
    private int pagesize = 20;
    private int page = 1;
    /**
     * True until the adapter is first attached. It makes onPreExecute show the wait dialog and
     * makes case 102 call setAdapter instead of notifyDataSetChanged.
     */
    private boolean refresh_flag = true;
    private String screenType;
    private TextView tvTips;

    /**
     * Code 102 merges and shows the newly loaded rows; codes 103 to 105 only show a toast.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 接受消息,处理消息 ，此Handler会与当前主线程一块运行
            switch (msg.what) {
                case 102:
                    // When infos is null the merge is skipped, but the list below is still
                    // refreshed.
                    if (infos != null) {
                        infos_All.addAll(infos);
                        int monsize = infos_All.size();
                        // Scans every accumulated row, not just the new page, so keys from earlier
                        // pages are kept and only unseen months are added; a time shorter than
                        // seven characters would make substring throw.
                        for (int mon = 0; mon < monsize; mon++) {
                            if (infos_All.get(mon).getTime() != null) {
                                String month = infos_All.get(mon).getTime().substring(0, 7);
                                if (!monArrayList.contains(month)) {
                                    monArrayList.add(month);
                                }
                            } else if (!monArrayList.contains("")) {
                                monArrayList.add("");
                            }
                        }
                        int msize = monArrayList.size();
                        int size = infos_All.size();
                        for (int i = 0; i < msize; i++) {
                            ArrayList<DetailInfo> inlist = new ArrayList<>();
                            inlist.clear();
                            String sKey = monArrayList.get(i);

                            // Each group scans every loaded row and keeps the ones with its month
                            // key. A row whose time is null goes to the group with the empty key.
                            for (int j = 0; j < size; j++) {
                                if (infos_All.get(j).getTime() != null) {
                                    String t = infos_All.get(j).getTime().substring(0, 7);
                                    if (sKey.equals(t)) {
                                        inlist.add(infos_All.get(j));
                                    }
                                } else if (sKey.isEmpty()) {
                                    inlist.add(infos_All.get(j));
                                }
                            }
                            // Inserting at index i keeps group i aligned with month key i in
                            // monArrayList.
                            infos_month.add(i, inlist);
                        }
                    }
                    // After the first load the adapter is only notified; groups are expanded again
                    // because groups added by a new page start collapsed.
                    if (!refresh_flag) {
                        adapter.notifyDataSetChanged();
                        mDetailsList.setGroupIndicator(null);
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            mDetailsList.expandGroup(i);
                        }

                    } else {
                        // Cleared before setAdapter so later loads take the notify branch and no
                        // longer show the wait dialog.
                        refresh_flag = false;
                        mDetailsList.setAdapter(adapter);
                        mDetailsList.setGroupIndicator(null);
                        for (int i = 0; i < adapter.getGroupCount(); i++) {//遍历expandablelistview一级条目
                            mDetailsList.expandGroup(i);//设置默认全部展开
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_funds_list_layout, null);
        tvTips = (TextView) view.findViewById(R.id.tv_tips);
        mDetailsList = (ExpandableListView) view.findViewById(R.id.list);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.listViewLayout);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated((new Date()).toLocaleString());
        // userid is read once here and sent with every request.
        userid = StringUtil.getUserInfo(getActivity()).getUserId();
        dialog = new WaitProgressDialog(getActivity());
        infos = new ArrayList<DetailInfo>();
        infos_All = new ArrayList<DetailInfo>();
        infos_month = new ArrayList<List<DetailInfo>>();
        monArrayList = new ArrayList<String>();

        // The adapter is built on monArrayList and infos_month before any data arrives; case 102
        // fills those lists and then attaches or notifies.
        adapter = new MoneyExpandableAdapter(getActivity(), monArrayList, infos_month, 2);

        // The first page is requested at once, and the wait dialog shows because refresh_flag is
        // still true.
        getListData();
        mDetailsList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                intent = new Intent(getActivity(), FundsDetails.class);
                Bundle bundle = new Bundle();
                // i is the group (month) index and i1 the row index inside it, so the tapped
                // record comes from infos_month; it is passed serialized along with type 2, the
                // same type used in the request.
                info = infos_month.get(i).get(i1);
                bundle.putSerializable("info", info);
                intent.putExtras(bundle);
                intent.putExtra("type", 2);
                startActivity(intent);
                return false;
            }
        });
        return view;

    }

    /**
     * Without a connection nothing is requested and only a toast is shown.
     */
    private void getListData() {
        if (NetStates.isNetworkConnected(getActivity())) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    /**
     * Runs one list request off the main thread and sends the reply to a toast, the tips text or
     * JsonTools parsing.
     */
    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String url = "http://www.shop-api.example/api/app.php";
            // names and values are parallel lists: entry k of names pairs with entry k of values,
            // so both must be added to in the same order.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getusermoneylist");
            names.add("userid");
            values.add(userid + "");
            names.add("type");
            values.add(2 + "");
            names.add("page");
            values.add(page + "");
            names.add("pagesize");
            values.add(pagesize + "");

            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams(url, names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is only shown on the first load but is dismissed after every reply.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到我的资金明细的信息为：" + result);
            // An empty or null reply counts as a timeout; the literal "error" goes through the
            // handler as code 105.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String info = JsonTools.getResult(result, handler);
                // Only a result field of "succeed" leads to reading the data field and filling
                // infos, with the handler passed along.
                if (info.equals("succeed")) {
                    String data = JsonTools.getData(result, handler);
                    JsonTools.getDetailsList(data, handler, infos);
                } else {
                    // Any other result shows the empty-state tip, but only when infos holds no
                    // rows.
                    if(infos.size()<=0){
                        tvTips.setVisibility(View.VISIBLE);
                        tvTips.setText("竟然没有捡到小钱钱...");
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (refresh_flag) {
                dialog.show();
            }
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Both pull handlers wait 1000 ms before acting; the fragment may be detached by then,
        // which is why getActivity is checked.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (infos == null) {
                    Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();//不能取infos.size()的值；
                } else {
                    // A full page (20 rows with pagesize 20) means another may exist, so page goes
                    // up by one. With 13 rows the last page has been reached, and only a toast is
                    // shown.
                    if (infos.size() == pagesize) {
                        page = page + 1;
                        getListData();
                    } else {
                        Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                    }
                }
                // The footer is released in every branch, including when no request is made.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Goes back to page 1 with empty keys, groups and rows. Notifying here removes the
                // old groups from the screen before the new first page arrives. refresh_flag stays
                // false, so no wait dialog shows and case 102 notifies instead of attaching the
                // adapter again.
                page = 1;
                monArrayList.clear();
                infos_All.clear();
                infos_month.clear();
                adapter.notifyDataSetChanged();
                mDetailsList.setGroupIndicator(null);
                for (int i = 0; i < adapter.getGroupCount(); i++) {//遍历expandablelistview一级条目
                    mDetailsList.expandGroup(i);//设置默认全部展开
                }
                getListData();
                // The header is released right after the request starts, not when the reply
                // arrives.
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

}
