/*
 * Shows a paged, pull-to-refresh, searchable list fetched for the stored user id, and lets a
 * single entry be stopped from transfer. init wires the views and starts the first request.
 * ListAsyncTask posts the page, page size and optional search key, then hands the reply to
 * JsonTools along with infos and handler; the handler's success case appends infos to infos_all,
 * the list given to the adapter. Header refresh, a search and clearing the search field each reset
 * page to 1 and empty infos_all before refetching, while footer refresh increments page. Message
 * 106 stores an index in pos and starts StopAsyncTask, which removes that entry when the server
 * reports success.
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
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

/**
 * Registers itself in init as both the header and footer listener of the PullToRefreshView, which
 * is what drives the two refresh callbacks below.
 */
public class AlNameTransferFrg extends Fragment implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private int userId;

    private WaitProgressDialog dialog;
    /**
     * Holds the page most recently handed to the parser; its size compared with pageSize decides
     * whether a footer pull requests another page.
     */
    private ArrayList<CommonListInfo> infos;
    /**
     * Accumulates every loaded page and is the list passed to the adapter; each change to it below
     * is followed by notifyDataSetChanged.
     */
    private ArrayList<CommonListInfo> infos_all;

    /**
     * One-based page number sent with each list request.
     */
    private int page = 1;
    private int pageSize = 12;
    /**
     * Stays true until the first successful load attaches the adapter to the list view.
     */
    private boolean refresh_flag = true;
    private PullToRefreshView mPullToRefreshView;
    private ActionSlideExpandableListView expandableList;
    private AIManageAdapter adapter;
    /**
     * Index into infos_all set by message 106 and read later by StopAsyncTask.
     */
    private int pos;
    private EditText etSearch;
    /**
     * Search text; when null or empty the request carries no key parameter.
     */
    private String key;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expandable_list_layout, container, false);
        init(view);
        return view;
    }

    /**
     * 初始化
     */
    private void init(View view) {
        expandableList = (ActionSlideExpandableListView) view.findViewById(R.id.list);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.listViewLayout);
        etSearch = (EditText) view.findViewById(R.id.et_key_search);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        dialog = new WaitProgressDialog(getContext());

        userId = StringUtil.getUserInfo(getContext()).getUserId();
        infos = new ArrayList<CommonListInfo>();
        infos_all = new ArrayList<CommonListInfo>();

        // The adapter receives infos_all and the handler, so handler messages and list changes
        // both reach what it displays.
        adapter = new AIManageAdapter(getContext(), infos_all, 3,handler);

        // The first load runs with key still null, so it fetches the unfiltered first page.
        getListData();//网络请求获取列表信息

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager)
                            textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before the search runs.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    }
                    key = etSearch.getText().toString();
                    // An empty search shows a toast and consumes the action without sending a
                    // request.
                    if (TextUtils.isEmpty(key)) {
                        ToastUtil.showMsg(getContext(), "\u641c\u7d22\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a.");
                        return true;
                    }
                    // A new search starts again from page 1 and clears the old rows so results are
                    // not appended to the previous list.
                    page = 1;
                    if (infos_all.size() != 0) {
                        infos_all.clear();
                        adapter.notifyDataSetChanged();
                    }
                    getListData();
                }
                // The search action and any other action both fall through to false, so the event
                // is not marked as consumed.
                return false;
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
                // Emptying the field drops the key and reloads the unfiltered list from page 1.
                if (editable.length() == 0) {
                    key = null;
                    page = 1;
                    if (infos_all.size() != 0) {
                        infos_all.clear();
                        adapter.notifyDataSetChanged();
                    }
                    getListData();
                }
            }
        });
    }

    /**
     * 网络请求获取刷新或者加载的数据
     */
    private void getListData() {
        // A request is started only when the device reports a connection; otherwise the only
        // effect is a toast.
        if (NetStates.isNetworkConnected(getContext())) {

            ListAsyncTask aTask = new ListAsyncTask();
            aTask.execute();

        } else {
            ToastUtil.showMsg(getContext(), "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
        }
    }

    /**
     * 网络请求停止转让某个信息
     */
    private void getStopTransferData() {
        if (NetStates.isNetworkConnected(getContext())) {

            StopAsyncTask aTask = new StopAsyncTask();
            aTask.execute();

        } else {
            ToastUtil.showMsg(getContext(), "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The decision runs after a 1000 ms delay on the view's thread.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The fragment may be detached during the delay, in which case no toast or request
                // is made.
                if (getContext() == null) {
                    return;
                }
                if (infos == null) {
                    Toast.makeText(getContext(), "\u5df2\u7ecf\u6ca1\u6709\u53ef\u4ee5\u52a0\u8f7d\u7684\u6570\u636e\u4e86", Toast.LENGTH_LONG)
                            .show();
                } else {
                    // A full page suggests more data may follow. With pageSize 12, a last page of
                    // 12 rows requests page 2; a last page of 5 rows shows a toast instead.
                    if (infos.size() == pageSize) {
                        page++;
                        getListData();
                    } else {
                        Toast.makeText(getContext(), "\u5df2\u7ecf\u6ca1\u6709\u53ef\u4ee5\u52a0\u8f7d\u7684\u6570\u636e\u4e86", Toast.LENGTH_LONG)
                                .show();
                    }
                }
                // The footer animation is ended in every branch, whether or not a request was
                // started.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (infos == null) {
                    Toast.makeText(getContext(), "\u5df2\u7ecf\u6ca1\u6709\u53ef\u4ee5\u52a0\u8f7d\u7684\u6570\u636e\u4e86", Toast.LENGTH_LONG)
                            .show();
                } else {
                    // Clears the displayed rows and restarts from page 1, so the refreshed list
                    // replaces rather than extends the old one.
                    infos_all.clear();
                    adapter.notifyDataSetChanged();
                    page = 1;
                    getListData();
                }
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Receives the result codes of both tasks and of the JSON helpers, which are passed this
     * handler; it runs on the looper of the thread that builds the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102: // 数据解析成功
                    if (infos != null) {
                        // Appends the page just parsed into infos to the displayed list.
                        infos_all.addAll(infos);
                    }
                    if (!refresh_flag) {
                        adapter.notifyDataSetChanged();
                    } else {
                        // Only the first successful load attaches the adapter; later loads just
                        // notify it.
                        expandableList.setAdapter(adapter);
                        refresh_flag = false;
                    }
                    break;
                case 103: // 数据解析错误
                    ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "\u6570\u636e\u89e3\u6790\u9519\u8bef");
                    break;
                case 104: //暂无查询信息
                    ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "\u6682\u65e0\u67e5\u8be2\u4fe1\u606f");
                    break;
                case 105: // 获取数据异常
                    ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "\u83b7\u53d6\u6570\u636e\u5f02\u5e38");
                    break;
                // 停止转让 arg1 所指位置的条目
                case 106:
                    // arg1 carries the row index in infos_all whose transfer should stop.
                    pos = msg.arg1;
                    getStopTransferData();
                    break;
            }
        }
    };

    // 请求停止转让
    class StopAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<String> paramsName = new ArrayList<String>();
            ArrayList<String> paramsValue = new ArrayList<String>();

            paramsName.add("action");
            paramsValue.add("stopattorn");
            paramsName.add("userid");
            paramsValue.add(userId + "");
            paramsName.add("itemid");
            // The item id is read on the background thread from infos_all at index pos as it
            // stands when the task runs.
            paramsValue.add(infos_all.get(pos).getItemId()+ "");

            paramsName.add("back");
            paramsValue.add("json");

            String url = "http://www.app-api.example/api/app3.php";
            // Returns the raw response string, which onPostExecute then examines on the main
            // thread.
            return HttpUtil.getDataByMethodNameParams(url, paramsName,
                    paramsValue);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The shared wait dialog shown in onPreExecute is dismissed before the reply is
            // examined.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("\u83b7\u53d6\u5230\u7684\u5217\u8868\u4fe1\u606f\u4e3a\uff1a" + result);

            // An empty reply shows a toast, the literal "error" maps to message 105, and anything
            // else goes through the result check.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "\u8fde\u63a5\u8d85\u65f6");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String results = JsonTools.getResult(result, handler);
                if ("succeed".equals(results)) {

                    //停止转让成功后从数据数组中移除本条数据
                    infos.remove(infos_all.get(pos));
                    // The entry is removed from infos by object and from infos_all by index, then
                    // the adapter is refreshed.
                    infos_all.remove(pos);
                    adapter.notifyDataSetChanged();
                } else {
                    // Any result other than "succeed" is shown to the user as a toast.
                    ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), results);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

    }

    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<String> paramsName = new ArrayList<String>();
            ArrayList<String> paramsValue = new ArrayList<String>();

            paramsName.add("action");
            paramsValue.add("getbrands");
            paramsName.add("userid");
            paramsValue.add(userId + "");
            paramsName.add("type");
            paramsValue.add("1");
            paramsName.add("status");
            paramsValue.add("3");
            // The key parameter is sent only for a non-empty search, so clearing the key returns
            // the unfiltered list.
            if (!TextUtils.isEmpty(key)) {
                paramsName.add("key");
                paramsValue.add(key);
            }
            paramsName.add("page");
            paramsValue.add(page + "");

            paramsName.add("pagesize");
            paramsValue.add(pageSize + "");

            paramsName.add("back");
            paramsValue.add("json");

            String url = "http://www.app-api.example/api/app3.php";
            // Both tasks post to the same endpoint and differ only in the action and parameters.
            return HttpUtil.getDataByMethodNameParams(url, paramsName,
                    paramsValue);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("\u83b7\u53d6\u5230\u7684\u5217\u8868\u4fe1\u606f\u4e3a\uff1a" + result);

            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "\u8fde\u63a5\u8d85\u65f6");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String results = JsonTools.getResult(result, handler);
                // Only on "succeed" is the data section extracted and parsed into infos, with
                // handler passed so parse results can be reported.
                if ("succeed".equals(results)) {

                    String datas = JsonTools.getData(result, handler);
                    JsonTools.getBrandList(datas, handler, infos);
                } else {
                    ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), results);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The wait dialog is shown before every list request, including footer and header
            // refreshes.
            dialog.show();
        }

    }

}
