/*
 * Shows the signed-in user's saved favourites in a pull-to-refresh list, fetched ten at a time
 * from the server's getshoucang action, and removes chosen ones through the delshoucang action.
 * ListAsyncTask passes its parsed page into infos along with the handler, and the handler's 102
 * case appends that page to infos_All, the list the adapter displays. In edit mode, set through
 * upDataAdapter, taps and the select-all box toggle each CollectInfo's select flag and keep the
 * matching item ids in delIds. The delete button sends those ids through CancelAsyncTask, and on
 * success only the unselected rows are kept. Outside edit mode a tap opens a detail screen chosen
 * from the item's type fields.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belritia.adapter.CollectAdapter;
import com.belritia.entity.CollectInfo;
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
 * Acts as its own listener for header pulls, footer pulls and the delete button; the list state
 * sits in fields shared by the UI callbacks, the handler and both tasks' onPostExecute, all of
 * which run on the main thread.
 */
public class MyCollectFrg extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
    private int userId;
    private ViewStub viewstubEmpty;
    private ListView mCollectList;
    private Intent intent;
    /**
     * Decides whether a row tap toggles selection or opens details; only upDataAdapter changes it.
     */
    private boolean isEdit;// 控制是否编辑
    /**
     * Holds the latest page given to the parser; onFooterRefresh compares its size with pageSize
     * to decide whether another page may exist.
     */
    private ArrayList<CollectInfo> infos;
    /**
     * Every loaded item in display order; row positions from the ListView index straight into this
     * list.
     */
    private ArrayList<CollectInfo> infos_All;
    /**
     * Scratch list used only while a successful delete rebuilds infos_All, emptied again at the
     * end of that step.
     */
    private ArrayList<CollectInfo> notDelete_All;// 没有删除的数据
    private CollectAdapter adapter;
    private CheckBox mSelectAll;
    private Button mDel;
    private RelativeLayout mBottomLayout;
    /**
     * page starts at 1, grows by one on each footer pull that follows a full page, and goes back
     * to 1 on a header pull; pageSize is both the request size and the full-page test.
     */
    private int pageSize = 10, page = 1;
    private WaitProgressDialog dialog;
    /**
     * Comma-separated ids built in onClick and read by CancelAsyncTask on its background thread.
     */
    private String delId;
    /**
     * True until the first page reaches the handler, so the adapter is attached to the ListView
     * once and later loads only notify it.
     */
    private boolean refresh_flag = true;
    private PullToRefreshView mPullToRefreshView;
    /**
     * Kept in step with each item's select flag by row taps and the select-all box.
     */
    private ArrayList<String> delIds = new ArrayList<String>();// 存放删除的id;
    private ArrayList<Integer> selectPosition = new ArrayList<Integer>();

    /**
     * Sets edit mode and shows the bottom delete bar only while editing; with no items the bar is
     * hidden and the adapter is not refreshed, though isEdit still takes the new value.
     */
    public void upDataAdapter(boolean edit) {
        isEdit = edit;

        if (infos_All.size() == 0) {
            mBottomLayout.setVisibility(View.GONE);
            return;
        }

        adapter.refreshData(infos_All, edit);
        if (edit) {
            mBottomLayout.setVisibility(View.VISIBLE);
        } else {
            mBottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collect, container,
                false);
        // init wires the views and starts the first load, so it runs before the view is handed
        // back.
        init(view);
        return view;
    }

    private void init(View view) {
        mCollectList = view.findViewById(R.id.collect_list);
        mBottomLayout = view.findViewById(R.id.bottom_layout);
        mSelectAll = view.findViewById(R.id.select_all);
        mDel = view.findViewById(R.id.delete);
        viewstubEmpty = view.findViewById(R.id.viewstub_empty);

        mDel.setOnClickListener(this);

        // The lists exist before getListData starts, so the handler and the tasks never meet a
        // null list.
        infos = new ArrayList<>();
        infos_All = new ArrayList<>();
        notDelete_All = new ArrayList<>();
        dialog = new WaitProgressDialog(getActivity());
        // Read once here and sent with every list and delete request.
        userId = StringUtil.getUserInfo(getActivity()).getUserId();
        // The adapter starts outside edit mode and shows infos_All.
        adapter = new CollectAdapter(getActivity(), infos_All, false, 1);
        mPullToRefreshView = view.findViewById(R.id.listViewLayout);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        // First page request; the adapter is attached to the ListView only when this result
        // reaches the handler.
        getListData();

        // 全选/全不选
        mSelectAll
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Checking clears delIds first so no id is added twice, then marks every
                        // loaded row and collects its id; for example, three loaded rows leave
                        // three ids. Unchecking unmarks every row and empties delIds.
                        if (isChecked) {
                            delIds.clear();
                            for (int i = 0; i < infos_All.size(); i++) {
                                infos_All.get(i).setSelect(isChecked);
                                delIds.add(infos_All.get(i).getItemid());
                            }
                        } else {
                            for (int i = 0; i < infos_All.size(); i++) {
                                infos_All.get(i).setSelect(isChecked);
                                delIds.clear();
                            }
                        }

                        // Redraws the rows with the current edit state so the checkmarks follow
                        // the box.
                        adapter.refreshData(infos_All, isEdit);
                    }
                });

        mCollectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // No header view is added to this list here, so the click position is also the
                // index in infos_All.
                CollectInfo info = infos_All.get(position);

                if (isEdit) {
                    // A second tap on a selected row unselects it and removes its id, so delIds
                    // always matches the flags set by taps.
                    if (info.isSelect()) {
                        info.setSelect(false);
                        delIds.remove(info.getItemid());
                        adapter.notifyDataSetChanged();
                    } else {
                        info.setSelect(true);
                        delIds.add(info.getItemid());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Routes by the item's fields in a fixed order: ispur "0", then grouptype,
                    // siteid 70, siteid 7, traveltype, jobtype, cartype, siteid 12, then a
                    // fallback; each type field is tested for a value other than "-1", and the
                    // first match wins. Integer.parseInt throws NumberFormatException if an id is
                    // not numeric.
                    if (info.getIspur().equals("0")) {
                        intent = new Intent(getActivity(), PurSerDetails.class);
                        intent.putExtra("id", Integer.parseInt(info.getId()));
                        intent.putExtra("type", "详情");
                        intent.putExtra("siteid", info.getSiteid());
                        // Stores purType true before PurSerDetails starts; the fallback and
                        // housetype 6 branches store false.
                        savaType(true);
                    } else {
                        // grouptype "2" gives index 1, "1" gives index 2, and any other value
                        // except "-1" gives index 3.
                        if (!info.getGrouptype().equals("-1")) {
                            if (info.getGrouptype().equals("2")) {
                                intent = new Intent(getActivity(),
                                        GroupDetails.class);
                                intent.putExtra("index", 1);
                                intent.putExtra("type", "团购");
                            } else if (info.getGrouptype().equals("1")) {
                                intent = new Intent(getActivity(),
                                        GroupDetails.class);
                                intent.putExtra("index", 2);
                                intent.putExtra("type", "预购");
                            } else {
                                intent = new Intent(getActivity(),
                                        GroupDetails.class);
                                intent.putExtra("index", 3);
                                intent.putExtra("type", "定制");
                            }

                            intent.putExtra("id",
                                    Integer.parseInt(info.getId()));
                            intent.putExtra("siteid", info.getSiteid());
                        } else if ("70".equals(info.getSiteid())) {
                            intent = new Intent(getActivity(),
                                    SecondDetails.class);
                            intent.putExtra("isBuy",
                                    Integer.parseInt(info.getTypeid()));
                            intent.putExtra("id", Integer.parseInt(info.getId()));
                            if (info.getTypeid().equals("1")) {
                                intent.putExtra("title", "二手淘");
                            } else {
                                intent.putExtra("title", "二手卖");
                            }
                            intent.putExtra("siteid", info.getSiteid());
                        } else if ("7".equals(info.getSiteid())) {
                            // housetype 1 and 2 open HouseSaleDetails, with isSale added for 2; 3,
                            // 4 and 5 open HouseRentDetails with typeIndex 1, 3 and 2; 6 opens
                            // PurSerDetails with typeIndex 4.
                            if (info.getHousetype().equals("1")) {
                                intent = new Intent(getActivity(),
                                        HouseSaleDetails.class);
                            } else if (info.getHousetype().equals("2")) {
                                intent = new Intent(getActivity(),
                                        HouseSaleDetails.class);
                                intent.putExtra("isSale", true);
                            } else if (info.getHousetype().equals("3")) {
                                intent = new Intent(getActivity(),
                                        HouseRentDetails.class);
                                intent.putExtra("typeIndex", 1);
                            } else if (info.getHousetype().equals("4")) {
                                intent = new Intent(getActivity(),
                                        HouseRentDetails.class);
                                intent.putExtra("typeIndex", 3);
                            } else if (info.getHousetype().equals("5")) {
                                intent = new Intent(getActivity(),
                                        HouseRentDetails.class);
                                intent.putExtra("typeIndex", 2);
                            } else if (info.getHousetype().equals("6")) {
                                intent = new Intent(getActivity(),
                                        PurSerDetails.class);
                                intent.putExtra("typeIndex", 4);
                                savaType(false);
                            }
                            // In this branch siteid is sent as an int, while the other branches
                            // send the string.
                            intent.putExtra("siteid",
                                    Integer.parseInt(info.getSiteid()));
                            intent.putExtra("id",
                                    Integer.parseInt(info.getId()));
                        } else if (!info.getTraveltype().equals("-1")) {
                            // traveltype "0" opens TicketDetails, "1" opens TravelDetails, and any
                            // other value except "-1" opens HotelDetails.
                            if (info.getTraveltype().equals("0")) {
                                intent = new Intent(getActivity(),
                                        TicketDetails.class);
                            } else if (info.getTraveltype().equals("1")) {
                                intent = new Intent(getActivity(),
                                        TravelDetails.class);
                            } else {
                                intent = new Intent(getActivity(),
                                        HotelDetails.class);
                            }
                            intent.putExtra("id",
                                    Integer.parseInt(info.getId()));
                            intent.putExtra("siteid", info.getSiteid());
                            intent.putExtra("type", "详情");
                        } else if (!info.getJobtype().equals("-1")) {
                            // jobtype "0" opens ResumeDetails; any other value except "-1" opens
                            // JobDetails.
                            if (info.getJobtype().equals("0")) {
                                intent = new Intent(getActivity(),
                                        ResumeDetails.class);
                            } else {
                                intent = new Intent(getActivity(),
                                        JobDetails.class);
                            }
                            intent.putExtra("siteid", info.getSiteid());
                            intent.putExtra("id", Integer.parseInt(info.getId()));
                        } else if (!info.getCartype().equals("-1")) {
                            // cartype "0" and "1" both open CarRentOrAttornDetails and differ only
                            // in isrent; "2" opens CarPartsDetails and "3" opens
                            // CarpoolingDetails.
                            if (info.getCartype().equals("0")) {
                                intent = new Intent(getActivity(),
                                        CarRentOrAttornDetails.class);
                                intent.putExtra("isrent", true);
                            } else if (info.getCartype().equals("1")) {
                                intent = new Intent(getActivity(),
                                        CarRentOrAttornDetails.class);
                                intent.putExtra("isrent", false);
                            } else if (info.getCartype().equals("2")) {
                                intent = new Intent(getActivity(),
                                        CarPartsDetails.class);
                            } else if (info.getCartype().equals("3")) {
                                intent = new Intent(getActivity(),
                                        CarpoolingDetails.class);
                            }
                            intent.putExtra("id",
                                    Integer.parseInt(info.getId()));
                            intent.putExtra("siteid", info.getSiteid());
                        } else if ("12".equals(info.getSiteid())) {
                            intent = new Intent(getActivity(),
                                    LogisticsDetails.class);
                            intent.putExtra("id",
                                    Integer.parseInt(info.getId()));
                            intent.putExtra("whatType", info.getStyle());
                            intent.putExtra("type", "详情");
                        } else {
                            intent = new Intent(getActivity(),
                                    PurSerDetails.class);
                            intent.putExtra("id", Integer.parseInt(info.getId()));
                            intent.putExtra("siteid", info.getSiteid());
                            savaType(false);
                        }
                        // Runs for every branch except ispur "0" and replaces any earlier value
                        // under the same key, so, for example, the group branch's 团购 becomes 详情.
                        intent.putExtra("type", "详情");
                    }
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete) {
            // Deleting needs at least one selected id; otherwise only a toast is shown.
            if (delIds.size() == 0) {
                ToastUtil.showMsg(getActivity(), "您还没有选择要删除的项");
            } else {
                // ArrayList.toString gives a bracketed list, and the substring keeps what lies
                // between the brackets; for example, ids 3 and 7 give "[3, 7]" and then "3, 7".
                delId = delIds.toString();
                delId = delId.substring(delId.indexOf("[") + 1, delId.indexOf("]"));
                getCancelData();
            }
        }
    }

    /**
     * Writes purType to the private "belritia" preferences; commit finishes the write before the
     * detail activity is started.
     */
    private void savaType(boolean type) {
        SharedPreferences setting = getActivity().getSharedPreferences(
                "belritia", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean("purType", type);
        editor.commit();
    }

    /**
     * Both loaders check connectivity first; offline, no task starts and only a toast appears.
     */
    private void getListData() {
        if (NetStates.isNetworkConnected(getActivity())) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    private void getCancelData() {
        if (NetStates.isNetworkConnected(getActivity())) {
            new CancelAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no toast or list update runs after the fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Appends the newest page; an empty page leaves the list unchanged, and a
                // non-empty one also hides the empty-state stub.
                case 102:

                    if (infos.size() != 0) {
                        infos_All.addAll(infos);

                        if (viewstubEmpty != null) {
                            viewstubEmpty.setVisibility(View.GONE);
                        }
                    }
                    // After the first load only a notify is needed because the adapter already
                    // shows infos_All.
                    if (!refresh_flag) {

                        adapter.notifyDataSetChanged();
                    } else {
                        mCollectList.setAdapter(adapter);
                        refresh_flag = false;
                    }

                    break;
                // The tasks here send only 105, when the response body is exactly "error"; the
                // other codes arrive through the handler given to JsonTools.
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

    // 加载更多

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Waits one second, then asks for the next page only if the last page was full; for
        // example, 10 items with pageSize 10 move page to 2, while 7 items mean no more pages and
        // show a toast.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The delayed runnable can run after the fragment is detached, when getActivity is
                // null.
                if (getActivity() == null) {
                    return;
                }
                if (infos == null) {

                    Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG)
                            .show();
                } else if (infos.size() == pageSize) {
                    page++;
                    getListData();
                } else {
                    Toast.makeText(getActivity(), "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                }
                // Ends the footer animation in every case, before any new page has arrived.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    // 下拉刷新

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After one second, drops all selections and loaded rows and reloads from page 1; the
        // header animation ends as soon as the request starts.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                delIds.clear();
                selectPosition.clear();
                // Clearing infos_All before the reload keeps the handler's append from stacking
                // the new first page onto the old rows.
                if (infos_All.size() != 0) {
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getListData();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    // 获取收藏信息
    class ListAsyncTask extends AsyncTask<String, String, String> {

        /**
         * Sends the current page and pageSize for this user; siteid is sent as the literal text
         * "null", and back asks for JSON.
         */
        @Override
        protected String doInBackground(String... params) {

            String url = "http://www.shop-api.example/api/app.php";
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            names.add("action");
            names.add("userid");
            names.add("page");
            names.add("pageSize");
            names.add("siteid");
            names.add("back");
            values.add("getshoucang");
            values.add("" + userId);
            values.add("" + page);
            values.add("" + pageSize);
            values.add("null");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams(url, names,
                    values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is closed before any check, so every outcome dismisses it.
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到的收藏信息为：" + result);
            // An empty or null response is shown as a timeout.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
                return;
            }

            if (result.equals("error")) {
                handler.sendEmptyMessage(105);
                return;
            }
            // Only a "succeed" result is parsed into infos; any other result shows the empty-state
            // stub, and a ViewStub inflates its layout the first time it is made visible.
            if (JsonTools.getResult(result, handler).equals("succeed")) {
                String data = JsonTools.getData(result, handler);
                JsonTools.getCollectList(data, handler, infos);

            } else {
                viewstubEmpty.setVisibility(View.VISIBLE);

                ToastUtil.showMsg(getActivity(), "暂无查询信息");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opens on the main thread before the request starts.
            StringUtil.showProgressDialog(getActivity(), dialog);
        }

    }

    // 删除收藏
    class CancelAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Sends the comma-separated delId built in onClick as the ids to remove for this user.
            String url = "http://www.shop-api.example/api/app.php";
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            names.add("action");
            names.add("userid");
            names.add("ids");
            names.add("back");
            values.add("delshoucang");
            values.add("" + userId);
            values.add(delId);
            values.add("json");
            return HttpUtil.getDataByMethodNameParams(url, names,
                    values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到的取消收藏信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
                return;
            }
            if (result.equals("error")) {
                handler.sendEmptyMessage(105);
                return;
            }
            // A result other than "succeed" is shown to the user as it came back.
            String success = JsonTools.getResult(result, handler);
            if (success.equals("succeed")) {
                ToastUtil.showMsg(getActivity(), "删除成功");
                // 删除刷新数据
                for (int j = 0; j < infos_All.size(); j++) {// 剩下所有没有删除的数据用另一个集合存储起来
                    CollectInfo info = infos_All.get(j);
                    if (!info.isSelect()) {
                        notDelete_All.add(info);
                    }
                }
                // infos_All is refilled in place rather than replaced, because the adapter and the
                // click handlers keep using this same list.
                infos_All.clear();
                infos_All.addAll(notDelete_All);
                adapter.refreshData(infos_All, true);
                selectPosition.clear();
                delIds.clear();
                notDelete_All.clear();

                // With every row deleted the adapter leaves edit mode and the bar hides; otherwise
                // the remaining rows stay in edit mode.
                if (infos_All.size() == 0) {// 全部删除后隐藏底部栏并退出编辑状态
                    mBottomLayout.setVisibility(View.GONE);
                    adapter.refreshData(infos_All, false);
                } else {
                    adapter.refreshData(infos_All, true);
                }

            } else {
                ToastUtil.showMsg(getActivity(), success);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }

    }

}
