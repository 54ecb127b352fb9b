/*
 * Shows a paged, searchable list of the user's brand entries inside a fragment. It has an edit
 * mode for deleting several entries at once and a per-item dialog that sends a stop request. All
 * network work runs through three AsyncTasks that post name/value pairs to the same endpoint.
 * ListAsyncTask hands the reply to JsonTools with infos as the page buffer, and the Handler's code
 * 102 appends that buffer to infos_all, the list the adapter displays. A new search, a cleared
 * search box or a pull-down resets page to 1 and empties infos_all before fetching again, so pages
 * from different queries are not mixed.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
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
import com.belritia.entity.StoreInfo;
import com.belritia.entity.UserInfo;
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

public class AlKeyEnableFrg extends Fragment implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private ActionSlideExpandableListView expandableList;
    private AIManageAdapter adapter;
    private String website;
    private int openType;
    /**
     * Holds only the most recently fetched page; it is filled through JsonTools.getBrandList and
     * compared with pageSize to decide whether another page may exist.
     */
    private ArrayList<CommonListInfo> infos;
    /**
     * Every row loaded so far across pages; the adapter is built on this exact list object, and
     * click positions and pos index into it.
     */
    private ArrayList<CommonListInfo> infos_all;
    private int userId;
    private String key;
    /**
     * One-based page number sent with pageSize; onFooterRefresh only advances it when the last
     * page came back full.
     */
    private int page = 1;
    private int pageSize = 12;
    private String price;
    private PullToRefreshView mPullToRefreshView;
    private WaitProgressDialog dialog;
    private RelativeLayout mDelLayout, mAddLayout;
    private Button mDel, mCancel, btAdd;
    /**
     * Item ids of the selected rows, kept as strings; the delete button joins them into delId
     * before DeleteAsyncTask runs.
     */
    private ArrayList<String> delIds = new ArrayList<String>();
    private String delId;
    private CheckBox mSelectAll;
    /**
     * True while the list is in multi-select delete mode; row taps only toggle selection then.
     */
    private boolean isEdit;
    private ArrayList<Integer> selectPosition = new ArrayList<Integer>();
    /**
     * Scratch list used after a successful delete to collect the rows that were not selected
     * before they are copied back into infos_all.
     */
    private ArrayList<CommonListInfo> notDelete_All;
    private EditText etSearch;
    private Intent intent;
    /**
     * Set by handler code 106 from msg.arg1 and read by GetTopInfoDataTask to pick which row to
     * stop and then remove.
     */
    private int pos;//子项的位置

    /**
     * Switches between edit and normal mode and shows the matching bottom bar. With no rows loaded
     * it always shows the add bar and skips the adapter refresh, but it still records the
     * requested isEdit value.
     */
    public void upDataAdapter(boolean isEdit) {
        this.isEdit = isEdit;
        if (infos_all.size() == 0) {
            mDelLayout.setVisibility(View.GONE);
            mAddLayout.setVisibility(View.VISIBLE);
        } else {
            adapter.refreshData(infos_all, isEdit);
            if (isEdit) {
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
     * Binds the views, installs every listener and starts the first page fetch; the lists and
     * adapter the listeners use are all created here, so this must run before any of them fire.
     */
    private void init(View view) {
        expandableList = (ActionSlideExpandableListView) view.findViewById(R.id.list);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.listViewLayout);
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
        // 获取登录得到的用户信息
        userId = StringUtil.getUserInfo(getContext()).getUserId();
        mAddLayout.setVisibility(View.VISIBLE);
        infos = new ArrayList<>();
        //全部数据的集合
        infos_all = new ArrayList<>();
        notDelete_All = new ArrayList<>();
        // The adapter receives infos_all itself, so clearing or filling that list and then calling
        // notifyDataSetChanged is enough to update the rows; it also receives the handler.
        adapter = new AIManageAdapter(getContext(), infos_all, 5, handler);
        // The adapter is not attached to the list yet; handler code 102 attaches it on the first
        // successful load.
        getListData();//获取数据

        //输入法键盘点击事件
        etSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            // Returns true, consuming the action, only when the search box is empty; otherwise it
            // returns false so the default action handling still runs after the fetch starts.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    key = etSearch.getText().toString();
                    if (TextUtils.isEmpty(key)) {
                        ToastUtil.showMsg(getContext(), "搜索内容不能为空.");
                        isSearch = true;
                    } else {
                        // A new search restarts at page 1 with an emptied list so rows from the
                        // previous key do not stay on screen.
                        if (infos_all.size() != 0) {
                            infos_all.clear();
                            adapter.notifyDataSetChanged();
                        }
                        page = 1;
                        getListData();
                    }

                }
                return isSearch;
            }
        });

        //当输入框为空的时候自动刷新数据
        etSearch.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Clearing the box sets key to null, so ListAsyncTask leaves out the key parameter and
            // the unfiltered list is fetched again from page 1.
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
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


        mSelectAll.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking marks every loaded row and rebuilds delIds from scratch, so no id
                // appears twice; unchecking unmarks every row and empties delIds.
                if (isChecked) {
                    delIds.clear();
                    for (int i = 0; i < infos_all.size(); i++) {
                        infos_all.get(i).setSelect(isChecked);
                        delIds.add(infos_all.get(i).getItemId() + "");
                    }
                } else {
                    for (int i = 0; i < infos_all.size(); i++) {
                        infos_all.get(i).setSelect(isChecked);
                        delIds.clear();
                    }
                }
                adapter.refreshData(infos_all, isEdit);
            }
        });


        // 设置点击事件
        expandableList.setOnItemClickListener(new ActionSlideExpandableListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes infos_all directly, since the adapter is built on that
                // list.
                CommonListInfo info = infos_all.get(position);

                // Outside edit mode a tap does nothing here.
                if (isEdit) {
                    if (info.isSelect()) {
                        info.setSelect(false);
                        // remove(Object) drops the first matching string, which is the same text
                        // added when the row was selected.
                        delIds.remove(info.getItemId() + "");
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
                if (delIds.size() == 0) {
                    ToastUtil.showMsg(getActivity(), "您还没有选择要删除的项");
                } else {
                    // ArrayList.toString gives text such as "[3, 7]"; cutting between the brackets
                    // leaves "3, 7", which DeleteAsyncTask sends as the id parameter.
                    delId = delIds.toString();
                    delId = delId.substring(delId.indexOf("[") + 1, delId.indexOf("]"));
                    getDeleteData();
                }
            }
        });

        // 添加按钮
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
                // Leaves edit mode; the selection flags on rows and the ids in delIds are left as
                // they are.
                upDataAdapter(false);
            }
        });

    }

    // 从网络上获取列表数据
    private void getListData() {
        // Only starts ListAsyncTask when NetStates reports a connection; otherwise a toast is
        // shown and nothing is fetched.
        if (NetStates.isNetworkConnected(getContext())) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getContext(), "网络连接不可用");
        }

    }

    /**
     * Called from the stop dialog's confirm button; runs GetTopInfoDataTask for the row at pos.
     */
    private void getStopKey() {
        if (NetStates.isNetworkConnected(getContext())) {
            new GetTopInfoDataTask().execute();
        } else {
            ToastUtil.showMsg(getContext(), "网络连接不可用");
        }
    }

    //删除请求
    private void getDeleteData() {
        if (NetStates.isNetworkConnected(getContext())) {
            new DeleteAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getContext(), "网络连接不可用");
        }

    }

    /**
     * Shows a StopThroughDialog of the given type that cannot be dismissed by back or outside
     * touch; confirm closes it and sends the stop request, cancel only closes it.
     */
    private void stopThroughDialog(int type) {
        final StopThroughDialog mDialog = new StopThroughDialog(getContext(), type, R.style.LoadingDialog);
        mDialog.setCancelable(false);
        mDialog.show();
        mDialog.setClicklistener(new StopThroughDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                mDialog.dismiss();
                getStopKey();
            }

            @Override
            public void doCancel() {
                mDialog.dismiss();
            }

        });

    }

    /**
     * 上拉加载下一页数据
     */
    public void onFooterRefresh(PullToRefreshView view) {
        // Runs after a one-second delay. A full last page means more may exist, for example 12
        // rows with pageSize 12 moves page from 1 to 2 and fetches again, while a short page such
        // as 7 rows shows the no-more-data toast instead.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The fragment may be detached by the time the delayed runnable runs; it then
                // returns early without marking the footer refresh complete.
                if (getContext() == null) {
                    return;
                }
                if (infos == null) {
                    Toast.makeText(getContext(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else {
                    if (infos.size() == pageSize) {
                        page = page + 1;
                        getListData();
                    } else {
                        Toast.makeText(getContext(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                    }
                }
                // Marks the footer done right away, before the fetch it may have started returns.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A pull-down restarts from page 1, dropping all loaded rows and pending selected
                // ids before fetching again.
                if (infos == null) {
                    Toast.makeText(getContext(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else {
                    infos_all.clear();
                    delIds.clear();
                    page = 1;
                    getListData();
                }
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Fetches one page for the current key and page number; the reply either fills infos for the
     * handler to append or ends in a toast.
     */
    class ListAsyncTask extends AsyncTask<String, String, String> {
        /**
         * 后台运行的方法，可以运行非UI线程，可以执行耗时的方法
         */
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getbrands");
            names.add("userid");
            values.add(userId + "");
            names.add("type");
            values.add("2");
            names.add("status");
            values.add("2");
            // An empty or null key leaves the key parameter out entirely, which is how a cleared
            // search returns to the full list.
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
            // HttpUtil gets parallel name and value lists, so each name must be added in the same
            // order as its value.
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app3.php", names, values);
        }

        /**
         * 运行在UI线程中，所以可以直接操作UI元素
         */
        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);

            // The wait dialog shown in onPreExecute is closed first so it goes away on every
            // outcome.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的列表信息为：" + data);
            // An empty reply is reported as a timeout, the literal "error" goes through handler
            // code 105, and anything else must carry a "succeed" result before its data part is
            // parsed into infos.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(data, handler);
                    if ("succeed".equals(msg)) {
                        String result = JsonTools.getData(data, handler);
                        JsonTools.getBrandList(result, handler, infos);
                    } else {
                        ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), msg);
                    }
                }
            }
        }

        /**
         * 运行在UI线程中，所以可以直接操作UI元素
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

    /**
     * Handles message codes from this class and from the JsonTools calls and adapter it is passed
     * to. Code 102 appends the last fetched page in infos to infos_all, codes 103 to 105 only show
     * toasts, and code 106 carries a row position in arg1 and opens the stop dialog for it.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case 102:
                    if (infos != null) {
                        infos_all.addAll(infos);
                    }
                    // The first successful load attaches the adapter to the list; after that
                    // refresh_flag stays false and later loads only notify the adapter.
                    if (refresh_flag) {
                        expandableList.setAdapter(adapter);
                        refresh_flag = false;
                    } else {
                        adapter.notifyDataSetChanged();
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
                case 106:
                    pos = msg.arg1;
                    openType = msg.arg2;
                    stopThroughDialog(6);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * True until handler code 102 first attaches the adapter to the list.
     */
    private boolean refresh_flag = true;
    private StoreInfo storeInfo = null;
    private UserInfo userInfo = null;

    //关闭开启信息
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
            // Reads infos_all at pos on the background thread, so the list must still hold that
            // row when the task runs.
            values.add(infos_all.get(pos).getItemId() + "");
            names.add("brands");
            values.add("2");
            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app3.php", names,
                    values);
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
                    // The row is removed from infos by object before being removed from infos_all
                    // by index, because after the index removal the object can no longer be found
                    // at pos.
                    if (msg.equals("succeed")) {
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


    //删除请求
    class DeleteAsyncTask extends AsyncTask<String, String, String> {
        /**
         * 后台运行的方法，可以运行非UI线程，可以执行耗时的方法
         */
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("deleteaikey");
            names.add("id");
            // delId holds the comma-separated ids built by the delete button, such as "3, 7".
            values.add(delId);
            names.add("userid");
            values.add(userId + "");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app3.php", names, values);
        }

        /**
         * 运行在UI线程中，所以可以直接操作UI元素
         */
        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);

            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的开启信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(data, handler);
                    if ("succeed".equals(msg)) {
                        ToastUtil.showMsg(getActivity(), "删除成功");
                        // Unselected rows are collected first, then infos_all is emptied and
                        // refilled from them, so the adapter keeps the same list object. For
                        // example, with 5 rows and 2 selected, 3 rows remain and the adapter stays
                        // in edit mode; if all were selected, the list ends empty and the add bar
                        // returns.
                        for (int j = 0; j < infos_all.size(); j++) {
                            CommonListInfo selectInfo = infos_all.get(j);
                            if (!selectInfo.isSelect()) {
                                notDelete_All.add(selectInfo);
                            }
                        }
                        if (infos_all != null) {
                            infos_all.clear();
                        }
                        selectPosition.clear();
                        delIds.clear();
                        if (notDelete_All.size() == 0) {
                            mDelLayout.setVisibility(View.GONE);
                            mAddLayout.setVisibility(View.VISIBLE);
                            adapter.refreshData(infos_all, false);
                        } else {
                            infos_all.addAll(notDelete_All);
                            notDelete_All.clear();
                            adapter.refreshData(infos_all, true);
                        }
                    } else {
                        ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), msg);
                    }
                }
            }
        }

        /**
         * 运行在UI线程中，所以可以直接操作UI元素
         */
        @Override
        protected void onPreExecute() {
            // Shows the wait dialog that onPostExecute closes.
            super.onPreExecute();
            dialog.show();
        }
    }
}
