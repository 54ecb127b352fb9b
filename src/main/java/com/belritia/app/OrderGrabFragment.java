/*
 * Shows a paged, pull-to-refresh list of entrust orders and lets the user either grab an order or
 * cancel one, depending on the type given to setType. Each network call runs in an AsyncTask that
 * shows the shared progress dialog, posts its parameters to the app API, and on a "succeed" result
 * hands the JSON to JsonTools along with one of two Handlers. The first Handler appends each
 * fetched page from infos to infos_All, which backs the adapter, and reports the total count
 * through ReceiveInterface. The second Handler acts on the fetched verification status and leads
 * into the grab request or a dialog. A header refresh, a successful cancel, an OK return from the
 * detail screen and the grab dialog's left button each clear infos_All, reset page to 1 and
 * reload.
 */
package com.belritia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belritia.adapter.OrderEntrustAdapter;
import com.belritia.entity.OrderInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadingDialog;
import com.belritia.util.NetStates;
import com.belritia.util.OrderGrabDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

/**
 * setType and setReceive must be called before the view is created, because init builds the
 * adapter with type and at once loads the first page using latitude and longitude, and each loaded
 * page calls receiveInterface.setNum.
 */
public class OrderGrabFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private PullToRefreshView mPullToRefreshView;

    /**
     * Also passed to the adapter and, as entrustType, to the detail screen. It picks the user key
     * in the list request and decides whether an item button verifies and grabs or cancels.
     */
    private int type;//判断是已经抢得状态还是可以抢得状态     1--可以抢单     2--已经抢得状态
    private OrderEntrustAdapter adapter;


    /**
     * One-based page number sent with each list request; every full reload resets it to 1, and
     * only a footer refresh after a full page advances it.
     */
    private int page = 1;
    private int pageSize = 10;

    private ListView listView;
    private Intent intent;
    private WaitProgressDialog dialog;

    /**
     * List passed to JsonTools.getEntrustList for each page result; handler appends its contents
     * to infos_All, and footer refresh reads its size to decide whether another page exists.
     */
    private ArrayList<OrderInfo> infos = null;
    /**
     * Accumulated rows behind the list; row clicks and adapter button positions index into it.
     */
    private ArrayList<OrderInfo> infos_All = null;
    private String dialogContent;
    /**
     * True until the first page arrives, so the adapter is set on the ListView once and later
     * pages only notify it.
     */
    private boolean refresh_flag = true;

    private int userid;
    /**
     * Set by the adapter's item button before the auth or cancel request, then read by the cancel,
     * rush and dialog code to pick the order in infos_All.
     */
    private int position; //记录当前position

    private UserInfo info;

    private String latitude;//纬度
    private String longitude;//经度

    private ReceiveInterface receiveInterface;

    public void setReceive(ReceiveInterface receive) {
        receiveInterface = receive;
    }

    /**
     * Host callback: receive carries the grab dialog's choice (false from the left button, true
     * from the right) and setNum carries the total count.
     */
    public interface ReceiveInterface {
        void receive(boolean isReceive);
        void setNum(int num);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_quotate_frg_index_1, null);
        init(v);
        return v;
    }

    private void init(View v) {
        listView = (ListView) v.findViewById(R.id.listview);
        mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.listViewLayout);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        // The logged-in user's id is read once here and sent with every request.
        userid = StringUtil.getUserInfo(getActivity()).getUserId();
        dialog = new WaitProgressDialog(getActivity());
        infos = new ArrayList<OrderInfo>();
        infos_All = new ArrayList<OrderInfo>();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent(getActivity(), OrderEntrustDetails.class);
                intent.putExtra("orderNum", infos_All.get(i).getDingNum());
                intent.putExtra("type", 1);//表示从接单页面跳过去的
                intent.putExtra("entrustType", type);
                intent.putExtra("itemId", infos_All.get(i).getItemid());
                startActivityForResult(intent, 101);
            }
        });
        // infos_All is passed to the adapter; each reload or new page changes that list and then
        // notifies the adapter.
        adapter = new OrderEntrustAdapter(getActivity(), infos_All, 1, type);
        adapter.setmItemOnClickListener(new OrderEntrustAdapter.ItemOnClickListener() {
            @Override
            public void itemOnClickListener(int pos) {
                position = pos;
                // In the grab list the button first fetches the verification status, which
                // handler2 acts on; otherwise it cancels the order at that position.
                if (type == 1) {
                    getAuthData();
                } else {
                    getCancelData();
                }
            }

            @Override
            public void itemChatListener(int pos) {

            }
        });
        getListData();
    }

    public void setType(int type, String latitude, String longitude) {
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Checks connectivity first; when offline only a toast is shown and no task starts. The three
     * request helpers below use the same check.
     */
    private void getListData() {
        if (NetStates.isNetworkConnected(getActivity())) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    private void getRushData() {
        if (NetStates.isNetworkConnected(getActivity())) {
            new RushAsyncTask().execute();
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

    private void getAuthData() {
        if (NetStates.isNetworkConnected(getActivity())) {
            new AuthAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued messages for handler, so a late list result is not processed after the
        // fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Handles list results. Code 102 appends the page from infos to infos_All, while 103, 104 and
     * 105 only show a toast for a parse error, no data or a fetch failure. The cancel and rush
     * tasks also send their errors here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if (infos != null) {
                        infos_All.addAll(infos);
                    }
                    // The first page sets the adapter and clears refresh_flag; later pages,
                    // including reloads after a clear, only call notifyDataSetChanged.
                    if (!refresh_flag) {
                        adapter.notifyDataSetChanged();
                    } else {
                        listView.setAdapter(adapter);
                        refresh_flag = false;
                    }
                    // The total reported to the host is getTotalnum of the first row in infos_All.
                    receiveInterface.setNum(infos_All.get(0).getTotalnum());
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

    /**
     * Handles the status fetched by AuthAsyncTask; only code 102 with a non-null info acts,
     * branching on info.getStatus.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if (info != null) {
                        // Status 1 opens the verification dialog, 2 only reports that verification
                        // is in progress, and 3 allows grabbing; any other value does nothing.
                        if (info.getStatus() == 1) {
                            authShow();
                        } else if (info.getStatus() == 2) {
                            ToastUtil.showMsg(getActivity(), "配送员认证中...");
                        } else if (info.getStatus() == 3) {
                            // For a verified user, a canrush above zero sends the rush request,
                            // whose success opens the grab dialog with the success text. Zero or
                            // less skips the request and opens the dialog at once with the failure
                            // text.
                            if (infos_All.get(position).getCanrush() > 0) {
                                dialogContent = "您已经成功抢得此服务配送单请尽快往商家处进行接单";
                                getRushData();
                            } else {
                                dialogContent = "很遗憾，抢单失败。\n您可以马上处理您已抢订单，或稍后进行尝试";
                                grabShow();
                            }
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
                default:
                    break;
            }
        }
    };

    /**
     * Shown when the user is not yet verified: confirm only closes the dialog, while cancel closes
     * it and opens AuthDistributionActivity.
     */
    private void authShow() {
        final LoadingDialog mDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog, true, 2);
        mDialog.setCancelable(false);
        mDialog.show();
        mDialog.setClicklistener(new LoadingDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                mDialog.dismiss();
            }

            @Override
            public void doCancel() {
                mDialog.dismiss();
                intent = new Intent(getActivity(), AuthDistributionActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * dialogContent must already be set by handler2 before this runs; the dialog also receives the
     * selected order's canrush value.
     */
    private void grabShow() {
        final OrderGrabDialog mDialog = new OrderGrabDialog(getActivity(), R.style.LoadingDialog, 1, infos_All.get(position).getCanrush(), dialogContent);
        mDialog.setCancelable(false);
        mDialog.show();
        mDialog.setClicklistener(new OrderGrabDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                mDialog.dismiss();
                // The left button reloads the list from page 1 and reports false to the host.
                if (infos_All != null) {
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getListData();
                receiveInterface.receive(false);
            }

            @Override
            public void doRight(String num) {
                mDialog.dismiss();
                // The right button reports true to the host without reloading the list.
                receiveInterface.receive(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return triggers the reload from page 1.
        if (resultCode == Activity.RESULT_OK) {
            if (infos_All != null) {
                infos_All.clear();
            }
            adapter.notifyDataSetChanged();
            page = 1;
            getListData();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Loading the next page waits one second and returns early if the fragment is no longer
        // attached by then.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                // A next page is requested only when the last fetched page was full. With pageSize
                // 10, a page of 10 rows moves page from 2 to 3 and reloads, while a page of 7 or 0
                // rows shows the no-more-data toast.
                if (infos.size() == 0) {
                    Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else if (infos.size() == pageSize) {
                    page++;
                    getListData();
                } else {
                    Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                }
                // The footer spinner stops here, before the started request finishes.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Header refresh also waits one second, then clears the shown rows, resets page to 1 and
        // reloads; the spinner stops right away instead of when data arrives.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (infos != null) {
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getListData();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * 获取认证状态
     *
     */
    class AuthAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Posts action getrenzheng with the user id and type runner; the raw response string goes
         * to onPostExecute.
         */
        @Override
        protected String doInBackground(String... parms) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getrenzheng");
            names.add("userid");
            values.add(userid + "");
            names.add("type");
            values.add("runner");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names,
                    values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // The shared progress dialog is hidden first, so it closes even when the response is
            // empty or an error.
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到我的报价的信息为：" + data);
            // An empty response is reported as a timeout and the literal string error as a fetch
            // failure through handler code 105; anything else has its result field checked.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    // handler2 is passed to JsonTools so its messages drive the status branching.
                    // onPostExecute runs on the main thread, so a message posted to handler2
                    // during these calls is handled only after info has been assigned.
                    String msg = JsonTools.getResult(data, handler2);
                    if (msg.equals("succeed")) {
                        String data1 = JsonTools.getData(data, handler2);
                        info = JsonTools.getRenzheng(data1, handler2);
                    } else {
                        ToastUtil.showMsg(getActivity(), msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }
    }

    /**
     * 取消抢购异步请求
     *
     */
    class CancelAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Sends cancel_entrust with the user id and, as tradeno, the order number at the chosen
         * position.
         */
        @Override
        protected String doInBackground(String... parms) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("cancel_entrust");
            names.add("userid");
            values.add(userid + "");
            names.add("tradeno");
            values.add(infos_All.get(position).getDingNum());
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names,
                    values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到我的报价的信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    // On success the list is cleared and reloaded from page 1, so the shown rows
                    // match the server after cancelling.
                    String msg = JsonTools.getResult(data, handler);
                    if (msg.equals("succeed")) {
                        ToastUtil.showMsg(getActivity(), "取消成功");
                        if (infos_All != null) {
                            infos_All.clear();
                        }
                        adapter.notifyDataSetChanged();
                        page = 1;
                        getListData();
                    } else {
                        ToastUtil.showMsg(getActivity(), msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }
    }

    /**
     * 抢购异步请求
     *
     */
    class RushAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Sends rush_order with the stored coordinates and the selected order's itemid; it runs
         * only after handler2 has found the user verified with a positive canrush.
         */
        @Override
        protected String doInBackground(String... parms) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("rush_order");
            names.add("latitude");
            values.add(latitude);
            names.add("longitude");
            values.add(longitude);
            names.add("itemid");
            values.add(infos_All.get(position).getItemid() + "");
            names.add("userid");
            values.add(userid + "");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names,
                    values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到我的报价的信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(data, handler);
                    // A successful grab opens the grab dialog, which shows the success text set in
                    // handler2; a failure message from the server is only shown as a toast.
                    if (msg.equals("succeed")) {
                        grabShow();
                    } else {
                        ToastUtil.showMsg(getActivity(), msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }
    }

    /**
     * 获取列表数据的异步请求
     *
     */
    class ListAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Requests the current page with pageSize rows, status 1 and the stored coordinates.
         */
        @Override
        protected String doInBackground(String... parms) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("get_entrust_order");
            // The same user id is sent under the key runner in the grab list and under userid
            // otherwise.
            if (type == 1) {
                names.add("runner");
            } else {
                names.add("userid");
            }
            values.add(userid + "");
            names.add("latitude");
            values.add(latitude);
            names.add("longitude");
            values.add(longitude);
            names.add("status");
            values.add("1");
            names.add("page");
            values.add(page + "");
            names.add("pagesize");
            values.add(pageSize + "");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names,
                    values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到我的报价的信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(data, handler);
                    if (msg.equals("succeed")) {
                        String data1 = JsonTools.getData(data, handler);
                        // infos and handler are passed to JsonTools; handler's 102 branch then
                        // appends infos to infos_All.
                        JsonTools.getEntrustList(data1, handler, infos);
                    } else {
                        ToastUtil.showMsg(getActivity(), msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }
    }
}
