/*
 * Shows the user's quotation entries (OrderInfo) in a pull-to-refresh list, fetched from the
 * server one page at a time by a background task. init reads the user id and the optional date,
 * year and search flag from the arguments, attaches the adapter and requests page 1. The task's
 * response is parsed into infos, and message 102 on the handler appends that page to infos_All and
 * shows either everything or, in search mode, only rows whose quote day equals date. Pulling the
 * footer asks for the next page, and pulling the header drops the gathered rows and starts again
 * from page 1.
 */
package com.belritia.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belritia.adapter.QuotateAdapter;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class MyQuotateFrg3 extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private PullToRefreshView mPullToRefreshView;
    private ListView listView;

    private WaitProgressDialog dialog;
    /**
     * pageSize also decides when paging ends: onFooterRefresh asks for another page only when the
     * last one came back with exactly 50 rows.
     */
    private int page = 1, pageSize = 50; //請求第一頁,pageSize=50
    private int userid;
    /**
     * infos holds what the latest response was parsed into, infos_All gathers every page loaded
     * since the last header refresh, and sInfo_All gathers the rows that match the search date.
     */
    private ArrayList<OrderInfo> infos = null;
    private ArrayList<OrderInfo> infos_All = null;
    private ArrayList<OrderInfo> sInfo_All;

    /**
     * Returns how many rows have been gathered across pages, not how many the latest page held.
     */
    public int getInfos_All() {
        return infos_All.size();
    }

    private boolean isSearch;
    private String date, year;

    /**
     * Runs on the main thread, so it is where the parsed page reaches the views; 102 carries a
     * parsed page and 103 and 105 only raise a toast.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // An empty page leaves both the list and its visibility unchanged, so the list
                    // stays hidden (GONE from init) until some page has rows.
                    if (infos.size() != 0) {
                        mPullToRefreshView.setVisibility(View.VISIBLE);
                        infos_All.addAll(infos);
                        // In search mode the adapter is handed the filtered list, so the rows in
                        // infos_All stay gathered but are not shown.
                        if (isSearch) {
                            getSearch();
                        } else {
                            adapter.setData(infos_All);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;

                case 103:
                    ToastUtil.showMsg(getActivity(), "数据解析错误");
                    break;


                case 105:
                    ToastUtil.showMsg(getActivity(), "获取数据异常");
                    break;
            }
        }

        ;
    };
    private QuotateAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_quotate_frg_index_1, null);

        init(v);
        return v;
    }

    private void init(View v) {
        userid = StringUtil.getUserInfo(getActivity()).getUserId();

        dialog = new WaitProgressDialog(getActivity());

        infos = new ArrayList<OrderInfo>();
        infos_All = new ArrayList<OrderInfo>();
        sInfo_All = new ArrayList<OrderInfo>();


        listView = (ListView) v.findViewById(R.id.listview);

        mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.listViewLayout);
        mPullToRefreshView.setVisibility(View.GONE);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // The header shows the time the view was built; no later code updates it.
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

        // The adapter starts on the empty infos list; handleMessage later swaps in infos_All or
        // sInfo_All through setData.
        adapter = new QuotateAdapter(getActivity(), infos);

        listView.setAdapter(adapter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            date = bundle.getString("date");
            year = bundle.getString("year");
            isSearch = bundle.getBoolean("isSearch", false);
        }

        // Fetch only after the arguments are read, because handleMessage checks isSearch and date
        // when the response arrives.
        getListData();
    }

    /**
     * Scans only the latest page in infos and appends matches to sInfo_All, so matches from
     * earlier pages stay in place across footer loads.
     */
    private void getSearch() {
        for (OrderInfo info : infos) {
            // Takes the part of the quote time before its first space, so every quote time must
            // contain a space; for a time written as "D T", the day part "D" is compared with
            // date.
            String date1 = info.getQuotateTime().substring(0, info.getQuotateTime().indexOf(" "));
            if (date1.equals(date)) {
                sInfo_All.add(info);
            }
        }

        // When the filtered list is empty the adapter keeps its old rows and only a toast is
        // shown.
        if (sInfo_All.size()==0){
            ToastUtil.showMsg(getActivity(),"无法查找到相关数据");
        }else {
            adapter.setData(sInfo_All);
            adapter.notifyDataSetChanged();
        }
    }

    private void getListData() {
        if (NetStates.isNetworkConnected(getActivity())) {
            ListAsyncTask task = new ListAsyncTask();
            task.execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Keys and values are paired by position, so each key has to be added together with
            // its value and in the same order.
            ArrayList<String> paramsKey = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            paramsKey.add("action");
            values.add("getbaojia");
            paramsKey.add("userid");
            values.add(userid + "");
            paramsKey.add("code");
            values.add("2");
            paramsKey.add("page");
            values.add(page + "");
            paramsKey.add("pageSize");
            values.add(pageSize + "");
            paramsKey.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", paramsKey, values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            String result;
            System.out.println("获取到我的报价的信息为：" + data);
            // An empty response is reported as a timeout, and the literal "error" goes through the
            // handler as 105; neither one touches infos.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    result = JsonTools.getResult(data, handler);
                    // A result other than "succeed" is dropped here with no message; on success
                    // the data part is parsed into infos, with the handler passed along for the
                    // 102/103 outcome.
                    if (result.equals("succeed")) {
                        data = JsonTools.getData(data, handler);
                        JsonTools.getMyQuotateList(data, handler, infos);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps a late 102 from touching the adapter or the views after
        // the fragment is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        // The check waits one second and then returns early when the fragment is no longer
        // attached, because the toasts need an activity.
        mPullToRefreshView.postDelayed(new Runnable() {
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (infos.size() == 0) {
                    Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else if (infos.size() == pageSize) {
                    page++;
                    getListData();
                } else {
                    Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                }
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        // Clears the gathered lists before resetting to page 1, so the next 102 rebuilds infos_All
        // from the first page instead of appending to it.
        mPullToRefreshView.postDelayed(new Runnable() {
            public void run() {
                if (infos != null) {
                    infos_All.clear();
                    sInfo_All.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getListData();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Lets the host re-run the filter with a new date; sInfo_All is cleared first so results from
     * the earlier date are not mixed in, and only the rows in infos are checked.
     */
    public void search(String year, String date) {
        this.year = year;
        this.date = date;

        sInfo_All.clear();
        getSearch();
    }
}
