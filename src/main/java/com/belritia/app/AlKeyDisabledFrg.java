/*
 * Shows the user's brand list in a pull-to-refresh expandable list, fetched twelve rows per page
 * with optional keyword search, and supports multi-select deletion and per-row follow-up actions.
 * Four AsyncTasks post to one endpoint; each reply is checked for emptiness and "error", then
 * parsed through JsonTools, which reports through handler (list work) or handler2 (goods work) by
 * message codes 102 to 106. infos_all is the very list the adapter displays, so every clear or
 * rebuild of it is followed by a notify or refreshData call. Opening a row runs in order: message
 * 106 stores pos, then the goods fetch, handler2, the goods dialog, its confirm, the open request
 * and finally a list reload from page 1.
 */
package com.belritia.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.jmrtc.JMRTCInternalUse;

import com.belritia.adapter.AIManageAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.expandable.ActionSlideExpandableListView;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.CommodityThroughDialog;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as its own header and footer listener for mPullToRefreshView, which init registers.
 */
public class AlKeyDisabledFrg extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * goodsId holds no value until the goods dialog's type 1 confirm sets it, and it is only sent
     * by OpenAsyncTask.
     */
    private int userId, goodsId;
    /**
     * Search keyword read by ListAsyncTask when it runs; null or empty means an unfiltered list.
     */
    private String key;
    private PullToRefreshView mPullToRefreshView;
    private ActionSlideExpandableListView expandableList;
    /**
     * One wait dialog shared by all four tasks, shown in onPreExecute and cancelled in
     * onPostExecute.
     */
    private WaitProgressDialog dialog;
    /**
     * Built over infos_all itself, so changes to that list appear after a notify or refreshData
     * call.
     */
    private AIManageAdapter adapter;
    private RelativeLayout mDelLayout, mAddLayout;
    private Button mDel, mCancel, btAdd;
    private CheckBox mSelectAll;
    private EditText etSearch;
    /**
     * page is 1-based and only advanced by onFooterRefresh; pos and openType come from message 106
     * (arg1 and arg2).
     */
    private int page = 1, pageSize = 12, pos, openType;
    /**
     * infos is the buffer JsonTools.getBrandList fills for one page, infos_all the running
     * displayed list, notDelete_All a scratch list used while deleting, and commodityInfo the
     * goods reply buffer.
     */
    private ArrayList<CommonListInfo> infos, infos_all, notDelete_All, commodityInfo;
    /**
     * Item ids as strings; they are joined into delId when the delete button is pressed.
     */
    private ArrayList<String> delIds = new ArrayList<>();
    private ArrayList<Integer> selectPosition = new ArrayList<>();
    /**
     * refresh_flag stays true until the first page attaches the adapter; isEdit tracks whether
     * rows can be selected for deletion.
     */
    private boolean refresh_flag = true, isEdit;
    private Intent intent;
    /**
     * Comma-separated ids built from delIds and sent as the "id" parameter of the delete request.
     */
    private String delId;

    /**
     * Switches edit mode: true shows the delete bar and selection state, false shows the add bar.
     * With an empty list the add bar is shown either way and the adapter is not refreshed, though
     * isEdit is still stored.
     */
    public void upDataAdapter(boolean flag) {
        this.isEdit = flag;
        if (infos_all.size() == 0) {
            mDelLayout.setVisibility(View.GONE);
            mAddLayout.setVisibility(View.VISIBLE);
        } else {
            adapter.refreshData(infos_all, flag);
            if (flag) {
                mDelLayout.setVisibility(View.VISIBLE);
                mAddLayout.setVisibility(View.GONE);
            } else {
                mDelLayout.setVisibility(View.GONE);
                mAddLayout.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expandable_list_layout, container, false);
        init(view);
        return view;
    }

    /**
     * Binds the views, creates the lists and adapter, starts the first page load, then installs
     * the listeners for search, select-all, row taps, delete, add and cancel.
     */
    private void init(View view) {
        expandableList = (ActionSlideExpandableListView) view.findViewById(R.id.list);
        mPullToRefreshView = (PullToRefreshView) view
                .findViewById(R.id.listViewLayout);
        mDelLayout = (RelativeLayout) view.findViewById(R.id.del_layout);
        mAddLayout = (RelativeLayout) view.findViewById(R.id.add_layout);
        mDel = (Button) view.findViewById(R.id.bt_delete);
        mCancel = (Button) view.findViewById(R.id.bt_cancel);
        btAdd = (Button) view.findViewById(R.id.bt_add);
        mSelectAll = (CheckBox) view.findViewById(R.id.select_all);
        etSearch = (EditText) view.findViewById(R.id.et_key_search);

        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        dialog = new WaitProgressDialog(getContext());
        // userId is sent with every request, so it must be set before getListData runs below.
        userId = StringUtil.getUserInfo(getContext()).getUserId();
        mAddLayout.setVisibility(View.VISIBLE);
        infos = new ArrayList<>();
        infos_all = new ArrayList<>();
        notDelete_All = new ArrayList<>();
        commodityInfo = new ArrayList<>();
        // Request type 4 and handler go to the adapter; handler's case 106 (row expand) expects
        // arg1 to be an index into infos_all.
        adapter = new AIManageAdapter(getContext(), infos_all, 4, handler);
        // The list request runs asynchronously; the adapter is attached to the list only when its
        // first 102 message arrives.
        getListData();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers a query; other editor actions fall
                // through to return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    //执行搜索方法
                    key = etSearch.getText().toString();
                    // Returning true here consumes the action, so an empty search shows a toast
                    // and keeps the current list.
                    if (TextUtils.isEmpty(key)) {
                        ToastUtil.showMsg(getContext(), "搜索内容不能为空.");
                        return true;
                    }
                    // A new keyword starts over at page 1, and the old rows are cleared so the new
                    // results are not appended after them.
                    page = 1;
                    if (infos_all.size() != 0) {
                        infos_all.clear();
                        adapter.notifyDataSetChanged();
                    }
                    getListData();
                }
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
                // Clearing the search field drops the keyword and reloads page 1 unfiltered, so
                // the search box also works as a reset.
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

        mSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking rebuilds delIds from every loaded row, so rows loaded later by paging
                // are not included until it is checked again; unchecking deselects all rows and
                // empties delIds.
                if (b) {
                    delIds.clear();
                    for (int i = 0; i < infos_all.size(); i++) {
                        infos_all.get(i).setSelect(b);
                        delIds.add(infos_all.get(i).getItemId() + "");
                    }
                } else {
                    for (int i = 0; i < infos_all.size(); i++) {
                        infos_all.get(i).setSelect(b);
                        delIds.clear();
                    }
                }
                adapter.refreshData(infos_all, isEdit);
            }
        });

        expandableList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                CommonListInfo info = infos_all.get(position);
                // Outside edit mode a row tap does nothing here; selection toggles the row flag
                // and keeps delIds in step by id.
                if (isEdit) {
                    if (info.isSelect()) {
                        info.setSelect(false);
                        delIds.remove(info.getItemId() + "");//移除待删除的id
                        adapter.notifyDataSetChanged();
                    } else {
                        info.setSelect(true);
                        delIds.add(info.getItemId() + "");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        mDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list's toString gives, for ids 12 and 15, "[12, 15]"; the substring between
                // the brackets yields "12, 15", a comma-and-space list sent as delId.
                if (delIds.size() == 0) {
                    ToastUtil.showMsg(getActivity(), "您还没有选择要删除的项");
                } else {
                    delId = delIds.toString();
                    delId = delId.substring(delId.indexOf("[") + 1, delId.indexOf("]"));
                    getDeleteData();
                }
            }
        });

        btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getContext(), BrandClaimActivity.class);
                startActivity(intent);
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves edit mode but does not clear row selections or delIds.
                upDataAdapter(false);
            }
        });
    }

    /**
     * Main result handler for the list, open and delete requests; codes 103 to 105 only show
     * toasts through the JMRTC application context, so they still work if the fragment's context
     * is gone.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102://返回的结果
                    // Appends the page that JsonTools placed in infos; the first page attaches the
                    // adapter, later pages only notify it.
                    if (infos != null) {
                        infos_all.addAll(infos);
                    }
                    if (!refresh_flag) {
                        adapter.notifyDataSetChanged();
                    } else {
                        expandableList.setAdapter(adapter);
                        refresh_flag = false;
                    }
                    break;
                case 103://解析错误
                    ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "数据解析错误");
                    break;
                case 104://无数据
                    ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "暂无查询信息");
                    break;
                case 105://系统异常
                    ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "获取数据异常");
                    break;
                case 106://展开信息
                    // pos and openType are kept in fields because the goods dialog and
                    // OpenAsyncTask read them later, after asynchronous steps.
                    pos = msg.arg1;
                    openType = msg.arg2;
                    // Routing by getStatus, getZlstatus and getIsstore: 3/1/1 fetches goods, 3/1/0
                    // opens MyStoreSetting, 2/1 opens StoreIntake with type 1, 2/0 and 3/0 show
                    // tip 3, 0/0 tip 1, 0/1 tip 2; any other combination does nothing.
                    if (infos_all.get(pos).getStatus() == 3 && infos_all.get(pos).getZlstatus() == 1 && infos_all.get(pos).getIsstore() == 1) {
                        //获取商品数据
                        getCommodityData();
                    } else if (infos_all.get(pos).getStatus() == 3 && infos_all.get(pos).getZlstatus() == 1 && infos_all.get(pos).getIsstore() == 0) {
                        intent = new Intent(getContext(), MyStoreSetting.class);
                        startActivity(intent);
                    } else if (infos_all.get(pos).getStatus() == 2 && infos_all.get(pos).getZlstatus() == 1) {
                        intent = new Intent(getContext(), StoreIntake.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else if (infos_all.get(pos).getStatus() == 2 && infos_all.get(pos).getZlstatus() == 0) {
                        showTips(3);
                    } else if (infos_all.get(pos).getStatus() == 3 && infos_all.get(pos).getZlstatus() == 0) {
                        showTips(3);
                    } else if (infos_all.get(pos).getStatus() == 0 && infos_all.get(pos).getZlstatus() == 0) {
                        showTips(1);
                    } else if (infos_all.get(pos).getStatus() == 0 && infos_all.get(pos).getZlstatus() == 1) {
                        showTips(2);
                    }
                    break;
            }
        }
    };

    /**
     * Handles only the goods request, so its results never reach the list logic in handler.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102://返回的结果
                    if (commodityInfo != null) {
                        // The goods request asks for a single item, so the first entry is the one
                        // offered in the dialog as type 1.
                        showCommoditypDialog(1, commodityInfo.get(0));
                    } else {
                        showCommoditypDialog(2, null);
                    }
                    break;
                case 103://解析错误
                    ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "数据解析错误");
                    break;
                case 104://无数据
                    ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "暂无查询信息");
                    break;
                case 105://系统异常
                    ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "获取数据异常");
                    break;
            }
        }
    };

    //获取列表数据数据
    private void getListData() {
        // Every request helper checks connectivity first and shows a toast instead of starting a
        // task when offline.
        if (NetStates.isNetworkConnected(getContext())) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getContext(), "网络连接不可用");
        }
    }

    /**
     * Loads one page of the user's brand list, reading key and page at the moment doInBackground
     * runs.
     */
    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            names.add("action");
            values.add("getbrands");
            names.add("userid");
            values.add(userId + "");
            names.add("type");
            values.add("2");
            names.add("status");
            values.add("1");
            // The key parameter is sent only when a keyword is set, so a null or empty key gives
            // the full list.
            if (!TextUtils.isEmpty(key)) {
                names.add("key");
                values.add(key);
            }
            names.add("page");
            values.add(page + "");
            names.add("pagesize");
            values.add(pageSize + "");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app3.php", names, values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的列表信息为：" + s);
            // An empty reply is reported as a timeout; the literal reply "error" goes to handler
            // as code 105.
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "连接超时");
            } else {
                if (s.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    // getResult returns the status text, which is shown as a toast unless it is
                    // "succeed"; only then is the data part parsed into infos, with handler passed
                    // for reporting.
                    String msg = JsonTools.getResult(s, handler);
                    if ("succeed".equals(msg)) {
                        JsonTools.getBrandList(JsonTools.getData(s, handler), handler, infos);
                    } else {
                        ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), msg);
                    }
                }
            }
        }
    }

    //开启提交品牌状态请求数据
    private void getOpenData() {
        if (NetStates.isNetworkConnected(getContext())) {
            new OpenAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getContext(), "网络连接不可用");
        }
    }

    /**
     * Asks the server to enable the row at pos with the chosen goodsId, then reloads the list so
     * row states are current.
     */
    class OpenAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            names.add("action");
            values.add("startupbrands");
            names.add("itemid");
            // Reads the field pos set by message 106, so infos_all must not have been reordered or
            // cleared since that row was expanded.
            values.add(infos_all.get(pos).getItemId() + "");
            names.add("userid");
            values.add(userId + "");
            names.add("goodsid");
            values.add(goodsId + "");
            names.add("brands");
            values.add("2");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app3.php", names, values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的开启信息为：" + s);
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "连接超时");
            } else {
                if (s.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(s, handler);
                    if ("succeed".equals(msg)) {
                        // On success the whole list is cleared and refetched from page 1 instead
                        // of patching the one row.
                        if (infos_all != null) {
                            infos_all.clear();
                        }
                        adapter.notifyDataSetChanged();
                        page = 1;
                        getListData();
                    } else {
                        ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), msg);
                    }
                }
            }
        }
    }

    // 删除数据请求
    private void getDeleteData() {
        if (NetStates.isNetworkConnected(getContext())) {
            new DeleteAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getContext(), "网络连接不可用");
        }
    }

    /**
     * Sends the joined delId list and, on success, removes the selected rows locally without a new
     * fetch.
     */
    class DeleteAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            names.add("action");
            values.add("deleteaikey");
            names.add("id");
            values.add(delId);
            names.add("userid");
            values.add(userId + "");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app3.php", names, values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的开启信息为：" + s);
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "连接超时");
            } else {
                if (s.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(s, handler);
                    if ("succeed".equals(msg)) {
                        ToastUtil.showMsg(getActivity(), "删除成功");
                        // Splits rows by their select flag: with three rows and two selected, one
                        // row goes to notDelete_All and is copied back after infos_all is cleared.
                        for (int j = 0; j < infos_all.size(); j++) {
                            CommonListInfo bean = infos_all.get(j);
                            if (!bean.isSelect()) {
                                notDelete_All.add(bean);
                            }
                        }
                        if (infos_all != null) {
                            infos_all.clear();
                        }
                        // Selection state is reset so a later delete starts with no ids.
                        selectPosition.clear();
                        delIds.clear();
                        // When nothing remains the add bar returns and edit mode is dropped;
                        // otherwise the adapter stays in edit mode for the remaining rows.
                        if (notDelete_All.size() == 0) {
                            mDelLayout.setVisibility(View.GONE);
                            mAddLayout.setVisibility(View.VISIBLE);
                            adapter.refreshData(infos_all, false);
                        } else {
                            infos_all.addAll(notDelete_All);
                            // notDelete_All is emptied so the next delete does not carry over rows
                            // from this one.
                            notDelete_All.clear();
                            adapter.refreshData(infos_all, true);
                        }
                    } else {
                        ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), msg);
                    }
                }
            }
        }
    }

    // 获取商品数据请求
    private void getCommodityData() {
        if (NetStates.isNetworkConnected(getActivity())) {
            new CommodityAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    /**
     * Fetches at most one goods entry (page 1, size 1) for the expanded row and reports through
     * handler2.
     */
    class CommodityAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            names.add("action");
            values.add("goods_list");
            names.add("userid");
            values.add(userId + "");
            names.add("type");
            values.add("show");
            names.add("page");
            values.add("1");
            names.add("pageSize");
            values.add("1");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app3.php", names, values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的商品信息为--：" + s);
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else {
                if (s.equals("error")) {
                    handler2.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(s, handler2);
                    // A non-succeed status opens the dialog as type 2 with no goods instead of
                    // showing the status text.
                    if (msg.equals("succeed")) {
                        // The goods list is parsed into commodityInfo; handler2's 102 case then
                        // opens the dialog with the first entry.
                        JsonTools.getStoreList
                                (JsonTools.getData(s, handler2), handler2, commodityInfo);
                    } else {
                        showCommoditypDialog(2, null);
                    }
                }
            }
        }
    }

    //弹窗显示商品列表
    private void showCommoditypDialog(final int openType, final CommonListInfo info) {
        // The openType parameter hides the field of the same name; the dialog also gets the field
        // pos of the expanded row.
        final CommodityThroughDialog mDialog = new CommodityThroughDialog(getContext(), info, pos, openType, R.style.LoadingDialog);
        //可通过返回键取消
        mDialog.setCancelable(true);
        mDialog.show();
        mDialog.setClicklistener(new CommodityThroughDialog.ClickListenerInterface() {
            @Override
            public void doConfirm(int pos, int type) {
                mDialog.dismiss();
                // Confirm type 3 goes to CommodityPublish when no goods were passed and to
                // SelectCommodityList otherwise; type 2 always publishes; both use request code 1,
                // whose result reopens this dialog.
                switch (type) {
                    case 3:
                        mDialog.dismiss();
                        if (info == null) {
                            intent = new Intent(getActivity(), CommodityPublish.class);
                            startActivityForResult(intent, 1);
                        } else {
                            intent = new Intent(getActivity(), SelectCommodityList.class);
                            startActivityForResult(intent, 1);
                        }
                        break;
                    case 2://去发布商品
                        mDialog.dismiss();
                        intent = new Intent(getActivity(), CommodityPublish.class);
                        startActivityForResult(intent, 1);
                        break;
                    case 1://开启显示
                        // Type 1 needs a non-null info; its id becomes goodsId before the open
                        // request runs, and that request uses the field pos, not the pos passed to
                        // doConfirm.
                        goodsId = info.getId();
                        getOpenData();
                        break;
                }

            }
        });
    }

    //显示提示弹窗
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showTips(int type) {
        // Type 1 offers both buttons, type 2 only the positive button to EnterChoose, type 3 only
        // the negative button to CompanyInfoEditor; all share title and message.
        Dialog alertDialog = null;
        if (type == 1) {
            alertDialog = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle(R.string.tips_text)
                    .setPositiveButton(R.string.tips_right_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            intent = new Intent(getContext(), EnterChoose.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.tips_left_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            intent = new Intent(getContext(), CompanyInfoEditor.class);
                            startActivity(intent);
                        }
                    })
                    .setMessage(R.string.open_shop_tips).create();
        } else if (type == 2) {
            alertDialog = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle(R.string.tips_text)
                    .setPositiveButton(R.string.tips_right_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            intent = new Intent(getContext(), EnterChoose.class);
                            startActivity(intent);
                        }
                    })
                    .setMessage(R.string.open_shop_tips).create();
        } else if (type == 3) {
            alertDialog = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle(R.string.tips_text)
                    .setNegativeButton(R.string.tips_left_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            intent = new Intent(getContext(), CompanyInfoEditor.class);
                            startActivity(intent);
                        }
                    })
                    .setMessage(R.string.open_shop_tips).create();
        }
        alertDialog.show();
    }

    //接收选择商品后回调的数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns the goods chosen or published and reopens the goods dialog as
        // type 1 with that item; request code 2 clears the list and reloads it.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Expects a Serializable CommonListInfo extra named "info" in the returned
                    // intent.
                    showCommoditypDialog(1, (CommonListInfo) data.getExtras().getSerializable("info"));
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    if (infos_all != null) {
                        infos_all.clear();
                        adapter.notifyDataSetChanged();
                    }
                    getListData();
                }
                break;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Work is delayed one second; it returns early without completing the footer if the
        // fragment is no longer attached.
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
                    getListData();
                } else {
                    Toast.makeText(getContext(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                }
                // The footer spinner is closed right away; the next page arrives later through
                // handler.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-down drops the loaded rows and selected ids and refetches page 1 after a one-second
        // delay.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (infos == null) {
                    Toast.makeText(getContext(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else {
                    // infos_all is cleared without notifying the adapter; the view catches up when
                    // the 102 message appends the new page.
                    infos_all.clear();
                    delIds.clear();
                    page = 1;
                    getListData();
                }
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

}
