/*
 * Shows a paged, searchable list of entries fetched from the server with status 2, and lets the
 * user stop an entry after confirming in a dialog. Loading runs through ListAsyncTask, whose
 * response is parsed into infos; the handler then appends infos to infos_all, the list the adapter
 * displays. The search box, pull-down refresh and clearing the text each empty infos_all, reset
 * page to 1 and refetch. Pull-up loading asks for the next page only when the last one was full.
 * Item actions come back from the adapter as handler messages carrying a position, which the stop
 * request later reads from infos_all.
 */
package com.belritia.app;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.jmrtc.JMRTCInternalUse;

import com.belritia.adapter.AIManageAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.expandable.ActionSlideExpandableListView;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StopThroughDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class AlNameEnableFrg extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private ActionSlideExpandableListView expandableList;
    private AIManageAdapter adapter;

    private PullToRefreshView mPullToRefreshView;
    private WaitProgressDialog dialog;
    /**
     * Filled from each response by JsonTools.getBrandList. infos_all is the list the adapter is
     * built on, and it gets infos appended on each message 102.
     */
    private ArrayList<CommonListInfo> infos;
    private ArrayList<CommonListInfo> infos_all;
    private int userId;
    private int page = 1;
    private int pageSize = 12;
    private String key;
    private EditText etSearch;
    /**
     * True until the first message 102, which attaches the adapter to the list; later messages
     * only notify it.
     */
    private boolean refresh_flag = true;

    /**
     * pos and openType are copied from message 106. GetTopInfoDataTask reads pos again, so it must
     * still index the same entry of infos_all when the stop request runs.
     */
    private int pos;//点击位置
    private int openType;// 操作类型

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expandable_list_layout,
                container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        expandableList = (ActionSlideExpandableListView) view
                .findViewById(R.id.list);
        mPullToRefreshView = (PullToRefreshView) view
                .findViewById(R.id.listViewLayout);
        etSearch = (EditText) view.findViewById(R.id.et_key_search);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

        dialog = new WaitProgressDialog(getContext());
        userId = StringUtil.getUserInfo(getContext()).getUserId();
        infos = new ArrayList<CommonListInfo>();
        infos_all = new ArrayList<CommonListInfo>();
        // The adapter is given infos_all and this handler, through which item actions arrive as
        // message 106.
        adapter = new AIManageAdapter(getContext(), infos_all, 2,
                handler);
        getListData();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击搜索键后的动作
                boolean handled = false;
                // Only the search action is handled. For a non-empty key, handled stays false, so
                // the action is not reported as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //关闭软键盘
                    InputMethodManager imm = (InputMethodManager)
                            v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    key = etSearch.getText().toString();
                    if (TextUtils.isEmpty(key)) {
                        handled = true;
                        ToastUtil.showMsg(getContext(), "搜索内容不能为空.");
                    } else {
                        // The old results are cleared before refetching, so the filtered result
                        // replaces the list instead of extending it. page restarts at 1.
                        if (infos_all.size() != 0) {
                            infos_all.clear();
                            adapter.notifyDataSetChanged();
                        }
                        page = 1;
                        getListData();
                    }
                }
                return handled;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field drops the filter: key becomes null, so ListAsyncTask omits
                // the key parameter, and the list reloads from page 1.
                if (editable.length() == 0) {
                    key = null;
                    if (infos_all.size() != 0) {
                        infos_all.clear();
                        adapter.notifyDataSetChanged();
                    }
                    page = 1;
                    getListData();
                }
            }
        });
    }

    /**
     * Starts a list request only when the network is up. Otherwise a toast is shown, and page and
     * infos_all keep whatever the caller already set.
     */
    private void getListData() {
        if (NetStates.isNetworkConnected(getContext())) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getContext(), "网络连接不可用");
        }
    }

    private void getStopName() {
        if (NetStates.isNetworkConnected(getContext())) {
            new GetTopInfoDataTask().execute();
        } else {
            ToastUtil.showMsg(getContext(), "网络连接不可用");
        }
    }

    /**
     * Type 1 is used for entries with no URL and type 2 for entries with one. Only confirming
     * sends the stop request for the entry at pos; both buttons dismiss the dialog.
     */
    private void stopThroughDialog(int type) {
        final StopThroughDialog mDialog = new StopThroughDialog(getContext(), type, R.style.LoadingDialog);
        mDialog.setCancelable(false);
        mDialog.show();
        mDialog.setClicklistener(new StopThroughDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                mDialog.dismiss();
                getStopName();

            }

            @Override
            public void doCancel() {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Handles the numbered messages on the main thread: 102 appends new results, 106 records an
     * item action, and 103 to 105 show error toasts. The adapter and the JsonTools calls are
     * handed this handler, and the tasks post 105 themselves.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 102:
                    if (infos != null)
                        infos_all.addAll(infos);
                    if (!refresh_flag) {
                        adapter.notifyDataSetChanged();
                    } else {
                        expandableList.setAdapter(adapter);
                        refresh_flag = false;
                    }
                    break;

                case 106:
                    pos = msg.arg1;
                    openType = msg.arg2;
                    // Only open type 4 is acted on. For example, arg1 3 and arg2 4 open the
                    // confirm dialog for infos_all.get(3), with dialog type 2 if that entry has a
                    // URL.
                    if (openType == 4) {//手动关闭
                        if (TextUtils.isEmpty(infos_all.get(pos).getUrl())) {
                            stopThroughDialog(1);
                        } else {
                            stopThroughDialog(2);
                        }
                    }
                    break;

                case 103:
                    ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "数据解析错误");
                    break;

                case 104:
                    ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "获取数据异常");
                    break;

            }
        }
    };

    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getbrands");
            names.add("userid");
            values.add("" + userId);
            names.add("type");
            values.add("1");
            names.add("status");
            values.add("2");
            // The key parameter is sent only for a non-empty search term, so a null key after
            // clearing the field asks for the unfiltered list.
            if (!TextUtils.isEmpty(key)) {
                names.add("key");
                values.add(key);
            }
            // page and pageSize are read when the task runs, so the caller must set them first.
            // With page 3 and pageSize 12, the request asks for the third block of 12.
            names.add("page");
            values.add("" + page);
            names.add("pagesize");
            values.add("" + pageSize);
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app3.php", names,
                    values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);


            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的列表信息为：" + data);
            // An empty reply is reported as a timeout, and the literal reply error becomes message
            // 105. Otherwise the result field must read succeed before the data part is parsed
            // into infos; any other result text is shown as it is.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "连接超时");

            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(data, handler);
                    if ("succeed".equals(msg)) {
                        data = JsonTools.getData(data, handler);
                        JsonTools.getBrandList(data, handler, infos);
                    } else {
                        ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

//停止操作

    class GetTopInfoDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }

        @Override
        protected String doInBackground(String... params) {

            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("stopbrands");
            names.add("userid");
            values.add(userId + "");
            names.add("itemid");
            // Reads infos_all and pos on the worker thread; both come from the item action that
            // opened the dialog.
            values.add(infos_all.get(pos).getItemId() + "");
            names.add("brands");
            values.add("1");
            // owebsite is added only for an entry with a URL, matching the dialog type 2 chosen in
            // message 106.
            if (!TextUtils.isEmpty(infos_all.get(pos).getUrl())) {
                names.add("owebsite");
                values.add("1");
            }
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app3.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(getActivity(), dialog);

            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(getContext(), "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    System.out.println("获取我的商铺的数据详情为：" + data);
                    String msg = JsonTools.getResult(data, handler);
                    // On success the same entry is removed from both lists, so
                    // they stay aligned with the adapter.
                    if (msg.equals("succeed")) {
                        // infos loses the entry by equality first, while infos_all still holds it
                        // at pos; the index removal follows.
                        infos.remove(infos_all.get(pos));
                        infos_all.remove(pos);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), msg);
                    }
                }
            }
        }
    }

    //上啦加载
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delay can outlive the fragment's attachment. When detached, the callback
                // returns before touching the context or ending the refresh indicator.
                if (getContext() == null) {
                    return;
                }
                if (infos == null) {
                    Toast.makeText(getContext(), "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                } else {
                    // A full last page means more may exist. With pageSize 12, a response that
                    // left 12 entries in infos moves to page 2, while 7 ends loading with a toast.
                    if (infos.size() == pageSize) {// 刷新
                        page = page + 1;
                        getListData();
                    } else {
                        Toast.makeText(getContext(), "已经没有可以加载的数据了",
                                Toast.LENGTH_LONG).show();
                    }
                }
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (infos == null) {
                    Toast.makeText(getContext(), "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                } else {
                    // Pull-down always restarts from page 1 after emptying the displayed list. The
                    // current key is kept, so a filtered list refreshes with the same filter.
                    infos_all.clear();
                    adapter.notifyDataSetChanged();
                    page = 1;
                    getListData();
                }
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }
}
