/*
 * Shows a paged, searchable list of the current user's entries, each acting on one server record,
 * and turns row actions into dialogs, follow-up server calls or screen launches. Every server call
 * runs as an AsyncTask posting name/value lists to one HTTP endpoint, with results routed to three
 * Handlers by message code. The handler receives list pages and row actions, handler2 receives
 * store lookups and handler3 receives user lookups. The row position and operation picked in a row
 * action are kept in fields and read later by dialogs and tasks. Any change of data clears the
 * accumulated list, resets to page 1 and fetches again.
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
import android.widget.EditText;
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
import com.belritia.util.ShopThroughDialog;
import com.belritia.util.StopThroughDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.TransferThroughDialog;
import com.belritia.util.WaitProgressDialog;
import com.belritia.util.WebsiteThroughDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

/**
 * The fragment registers itself as both pull listeners, so pulling down reloads from page 1 and
 * pulling up asks for the next page.
 */
public class AlNameDisabledFrg extends Fragment  implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView mPullToRefreshView;
    private ActionSlideExpandableListView expandableList;
    private AIManageAdapter adapter;
    /**
     * infos holds the most recently parsed page and infos_all is the running list the adapter
     * shows; the 102 case of handler appends the first onto the second, so infos_all must be
     * cleared before any reload or rows are duplicated.
     */
    private ArrayList<CommonListInfo> infos,infos_all;
    /**
     * pageSize (12) is sent with each list request and is also the test for whether another page
     * may exist; pos and openType are filled by handler's 106 case and stay valid until the next
     * row action overwrites them.
     */
    private int userId,page = 1,pageSize = 12,openType,pos;
    private WaitProgressDialog dialog;
    private Intent intent;
    /**
     * Filled only through the store lookup; handler2 reads it to choose between shop dialog type 1
     * (store known) and type 2.
     */
    private StoreInfo storeInfo = null;
    private UserInfo userInfo = null;
    /**
     * These hold user input between a dialog and the task it starts: key filters the list, website
     * is optional for opening, and price is sent with a transfer.
     */
    private String website,price,key;
    /**
     * True until the first page arrives, so that first page attaches the adapter to the list and
     * later pages only notify it.
     */
    private boolean refresh_flag =  true;
    private EditText etSearch;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expandable_list_layout, container, false);
        init(view);
        return view;
    }

    /**
     * Binds views, wires the pull and search listeners and starts the first page load, so it must
     * run after the layout is inflated.
     */
    private void init(View view){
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
        // The adapter wraps infos_all itself and is handed the main handler, so changes made to
        // infos_all show up once notifyDataSetChanged is called.
        adapter = new AIManageAdapter(getContext(), infos_all, 1, handler);

        // The first request is sent here with page 1 and no key.
        getListData();

        // Only the keyboard's search action is handled; it hides the keyboard and reloads with the
        // typed text as the filter.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    key = etSearch.getText().toString();
                    // An empty query returns true to consume the action and leaves the list as it
                    // is; a non-empty query falls through and returns false.
                    if (TextUtils.isEmpty(key)){
                        ToastUtil.showMsg(getContext(), "搜索内容不能为空.");
                        return true;
                    }else {
                        // Clearing first matters because incoming pages are appended, and page is
                        // reset so the filtered query starts from its first page.
                        if (infos_all.size() != 0){infos_all.clear();adapter.notifyDataSetChanged();}
                        page = 1;
                        getListData();
                    }
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Clearing the search box drops the filter and reloads the unfiltered list from page
            // 1; other edits do nothing until search is pressed.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()==0){
                    key = null;
                    if (infos_all.size() != 0){infos_all.clear();adapter.notifyDataSetChanged();}
                    page = 1;
                    getListData();
                }
            }
        });
    }

    /**
     * Each of these launchers checks connectivity first and shows a toast without starting the
     * task when offline, so nothing is queued for later.
     */
    private void getListData() {
        if(NetStates.isNetworkConnected(getContext())){
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getContext(),"网络连接不可用");
        }
    }

    /**
     * Starts the open request for the row at pos, using website when it is set.
     */
    private void getOpenData(){
        if(NetStates.isNetworkConnected(getContext())){
            new OpenAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getContext(),"网络连接不可用");
        }
    }

    /**
     * Starts the transfer request for the row at pos, using the price entered in the transfer
     * dialog.
     */
    private void getTransferData(){
        if(NetStates.isNetworkConnected(getContext())){
            new TransferAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getContext(),"网络连接不可用");
        }
    }

    /**
     * Fetches the user's store so handler2 can pick which shop dialog to show.
     */
    private void getStoreInfo() {
        if(NetStates.isNetworkConnected(getContext())){
            new GetStoreInfoDataTask().execute();
        } else {
            ToastUtil.showMsg(getContext(),"网络连接不可用");
        }
    }

    /**
     * Fetches the user profile; handler3 then passes it to getCheck.
     */
    private void getUserData() {
        if(NetStates.isNetworkConnected(getContext())){
            new PersonAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getContext(),"网络连接不可用");
        }
    }

    /**
     * Main handler: 102 appends a parsed page, 103 to 105 show error toasts, and 106 dispatches a
     * row action.
     */
    Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 102:
                        // The whole contents of infos are appended, so infos is expected to hold
                        // only the newest page at this point.
                        if (infos != null) {
                            infos_all.addAll(infos);
                        }
                        // The adapter is attached to the list only once; later pages just refresh
                        // it.
                        if (!refresh_flag) adapter.notifyDataSetChanged();
                        else {
                            expandableList.setAdapter(adapter);
                            refresh_flag = false;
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
                        // arg1: list position, arg2: requested operation
                        pos = msg.arg1;
                        openType = msg.arg2;
                        // Example: operation 3 always opens the transfer dialog; with status1 1
                        // and status2 3, operation 1 loads the store and operation 2 asks for a
                        // website; with status1 1 and status2 2 the stop dialog opens as type 3,
                        // any other status2 gives type 5, and status1 other than 1 gives type 4.
                        if (openType == 3) {
                            showTransferDialog();
                        }else if (infos_all.get(pos).getStatus1() == 1) {
                            if (infos_all.get(pos).getStatus2() == 3) {
                                if (openType == 1) {
                                    getStoreInfo();
                                } else if (openType == 2) {
                                    showWebsiteDialog();
                                }
                            } else {
                                if (infos_all.get(pos).getStatus2() == 2) {
                                    stopThroughDialog(3);
                                } else {
                                    stopThroughDialog(5);
                                }
                            }
                        } else {
                            // Status1 values other than 1 all end up here, whatever the operation
                            // unless it is 3.
                            stopThroughDialog(4);
                        }
                        break;
                }
            }
    };

    /**
     * Handles store lookup results; the shop dialog is opened from the 102 case, not from
     * GetStoreInfoDataTask itself, except on a non-success result.
     */
    Handler handler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 102:
                        // storeInfo is null when no store was parsed, which selects dialog type 2.
                        if (storeInfo != null) {
                            showShopDialog(1);
                        } else {
                            showShopDialog(2);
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

    /**
     * Handles user lookup results; 102 runs the account check only when a profile was parsed.
     */
    Handler handler3 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 102:
                        if (userInfo != null) {
                            getCheck();
                        }else {
                            ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "获取数据失败");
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


    /**
     * The shop dialog gets storeInfo, pos and type; on confirm, type 1 opens the row without a
     * website and any other type goes through the user lookup instead.
     */
    private void showShopDialog(final int type){
        final ShopThroughDialog mDialog = new ShopThroughDialog(getContext(), storeInfo, pos, type, R.style.LoadingDialog);
        mDialog.setCancelable(true);
        mDialog.show();
        mDialog.setClicklistener(new ShopThroughDialog.ClickListenerInterface() {
            @Override
            public void doConfirm(int position, int type) {
                mDialog.dismiss();
                // website is cleared so OpenAsyncTask leaves out the website fields when opening
                // straight from the shop dialog.
                if (type == 1) {
                    website = null;
                    getOpenData();
                } else {
                    getUserData();
                }
            }
        });
    }

    /**
     * The entered text becomes website, and OpenAsyncTask adds it as shopurl when it is not empty.
     */
    private void showWebsiteDialog(){
        final WebsiteThroughDialog mDialog = new WebsiteThroughDialog(getContext(), R.style.LoadingDialog);
        mDialog.setCancelable(true);
        mDialog.show();
        mDialog.setClicklistener(new WebsiteThroughDialog.ClickListenerInterface() {
            @Override
            public void doConfirm(String message) {
                website = message;
                mDialog.dismiss();
                getOpenData();
            }
        });
    }

    /**
     * The entered text is kept as price before the transfer task starts, since the task reads the
     * field in the background.
     */
    private void showTransferDialog(){
        final TransferThroughDialog mDialog = new TransferThroughDialog(getContext(), R.style.LoadingDialog);
        mDialog.setCancelable(true);
        mDialog.show();
        mDialog.setClicklistener(new TransferThroughDialog.ClickListenerInterface() {
            @Override
            public void doConfirm(String message) {
                price = message;
                mDialog.dismiss();
                getTransferData();
            }
        });
    }

    /**
     * Not cancelable, so the user must pick one of its two buttons; confirm only closes it, and
     * cancel opens the examine screen for row pos with a showType set by the type.
     */
    private void stopThroughDialog(final int type) {
        final StopThroughDialog mDialog = new StopThroughDialog(getContext(), type, R.style.LoadingDialog);
        mDialog.setCancelable(false);
        mDialog.show();
        mDialog.setClicklistener(new StopThroughDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                mDialog.dismiss();
            }

            @Override
            public void doCancel() {
                mDialog.dismiss();
                // Type 3 maps to showType 2 and is the only case that also passes both images.
                if (type == 3) {
                    intent = new Intent(getActivity(), AiWordExamine.class);
                    intent.putExtra("itemId", infos_all.get(pos).getItemId());
                    intent.putExtra("vItemId", infos_all.get(pos).getVitemid());
                    intent.putExtra("name", infos_all.get(pos).getTitle());
                    intent.putExtra("img1", infos_all.get(pos).getPic1());
                    intent.putExtra("img2", infos_all.get(pos).getPic2());
                    intent.putExtra("showType", 2);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 2);
                } else if (type == 4) {
                    intent = new Intent(getActivity(), AiWordExamine.class);
                    intent.putExtra("itemId", infos_all.get(pos).getItemId());
                    intent.putExtra("vItemId", infos_all.get(pos).getVitemid());
                    intent.putExtra("name", infos_all.get(pos).getTitle());
                    intent.putExtra("showType", 1);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 2);
                } else if (type == 5) {
                    intent = new Intent(getActivity(), AiWordExamine.class);
                    intent.putExtra("itemId", infos_all.get(pos).getItemId());
                    intent.putExtra("vItemId", infos_all.get(pos).getVitemid());
                    intent.putExtra("name", infos_all.get(pos).getTitle());
                    intent.putExtra("showType", 3);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 2);
                }
            }
        });
    }

    /**
     * An OK result from the examine screen (request code 2) reloads the list from page 1 so status
     * changes show.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == Activity.RESULT_OK){
            if (infos_all != null){infos_all.clear();adapter.notifyDataSetChanged();}
            page = 1;
            getListData();
        }
    }

    /**
     * Runs one second after the pull; the context check stops work if the fragment has been
     * detached in the meantime.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                if (null == infos) {
                    Toast.makeText(getContext(), "已经没有可以加载的数据了", Toast.LENGTH_LONG)
                            .show();
                } else {
                    // A full last page suggests more data: with 12 rows received page goes from 1
                    // to 2 and is fetched, while with 7 rows a toast says there is nothing more
                    // and page stays.
                    if (infos.size() == pageSize) {
                        page++;
                        getListData();
                    } else {
                        Toast.makeText(getContext(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                    }
                }
                // The footer is reset whether or not a request was sent, and before any response
                // arrives.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    /**
     * After a one-second delay the list is cleared and page 1 fetched again, keeping the current
     * search key.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null == infos) {
                    Toast.makeText(getContext(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else {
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
     * Maps the profile's status and info status to a screen: 3 and 1 open store settings, 2 and 1
     * open the intake screen with type 1, 2 or 3 with 0 show tips 3, 0 and 0 show tips 1, and 0
     * and 1 show tips 2.
     */
    private void getCheck() {
        if (userInfo.getStatus() == 3 && userInfo.getInfoStatus() == 1) {
            intent = new Intent(getContext(), MyStoreSetting.class);
            startActivity(intent);
        }else if (userInfo.getStatus() == 2 && userInfo.getInfoStatus() == 1) {
            intent = new Intent(getContext(), StoreIntake.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (userInfo.getStatus() == 3 && userInfo.getInfoStatus() == 0) {
            showTips(3);
        }else if (userInfo.getStatus() == 2 && userInfo.getInfoStatus() == 0) {
            showTips(3);
        } else if (userInfo.getStatus() == 0 && userInfo.getInfoStatus() == 0) {
            showTips(1);
        } else if (userInfo.getStatus() == 0 && userInfo.getInfoStatus() == 1) {
            showTips(2);
        }
    }

    /**
     * getCheck calls this only with 1, 2 or 3: type 1 offers both buttons, type 2 only the choice
     * screen, and type 3 only the company editor.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showTips(int type) {
        Dialog alertDialog = null;
        if (type == 1) {
            alertDialog = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle(R.string.tips_text).setPositiveButton(R.string.tips_right_button,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            intent = new Intent(getContext(), EnterChoose.class);
                            intent.putExtra("company", userInfo.getCompany());
                            startActivity(intent);
                        }
                    }).setNegativeButton(R.string.tips_left_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    intent = new Intent(getContext(), CompanyInfoEditor.class);
                    startActivity(intent);
                }
            }).setMessage(R.string.open_shop_tips).create();
        } else if (type == 2) {
            alertDialog = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle(R.string.tips_text).setPositiveButton(R.string.tips_right_button,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            intent = new Intent(getContext(), EnterChoose.class);
                            intent.putExtra("company", userInfo.getCompany());
                            startActivity(intent);
                        }
                    }).setMessage(R.string.open_shop_tips).create();
        }else if (type == 3){
            alertDialog = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle(R.string.tips_text).setNegativeButton(R.string.tips_left_button,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            intent = new Intent(getContext(), CompanyInfoEditor.class);
                            startActivity(intent);
                        }
                    }).setMessage(R.string.open_shop_tips).create();
        }
        alertDialog.show();
    }

    /**
     * Opens the row at pos on the server, then reloads the list once the result string reads
     * succeed.
     */
    class OpenAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("startupbrands");
            names.add("itemid");
            values.add("" + infos_all.get(pos).getItemId());
            names.add("userid");
            values.add("" + userId);
            names.add("brands");
            values.add("1");
            // The two website fields are sent together, and only when a non-empty website was
            // entered.
            if (!TextUtils.isEmpty(website)) {
                names.add("owebsite");
                values.add("1");
                names.add("shopurl");
                values.add(website);
            }
            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app3.php", names,
                    values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的开启信息为：" + result);
            // An empty reply is treated as a timeout and the string "error" as a failed request
            // through code 105; any other reply is checked with JsonTools.getResult.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(
                        JMRTCInternalUse.getApplicationContext(), "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String s = JsonTools.getResult(result, handler);
                // On success the list restarts at page 1 so the changed row shows; otherwise the
                // returned text itself is shown as a toast.
                if ("succeed".equals(s)) {
                    if (infos_all != null) {
                        infos_all.clear();
                    }
                    adapter.notifyDataSetChanged();
                    page = 1;
                    getListData();
                } else {
                    ToastUtil.showMsg(
                            JMRTCInternalUse.getApplicationContext(), s);
                }
            }
        }

        /**
         * The shared wait dialog is shown before the request and cancelled in onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

    /**
     * Sends a transfer for the row at pos with its title and the entered price, then reloads on
     * success the same way OpenAsyncTask does.
     */
    class TransferAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("aiattorn");
            names.add("itemid");
            values.add(""+infos_all.get(pos).getItemId());
            names.add("userid");
            values.add(""+userId);
            names.add("brands");
            values.add("1");
            names.add("aiword");
            values.add(infos_all.get(pos).getTitle());
            names.add("price");
            values.add(price);
            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app3.php", names,
                    values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的开启信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(
                        JMRTCInternalUse.getApplicationContext(), "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String s = JsonTools.getResult(result, handler);
                if ("succeed".equals(s)) {
                    if (infos_all != null) {
                        infos_all.clear();
                    }
                    adapter.notifyDataSetChanged();
                    page = 1;
                    getListData();
                } else {
                    ToastUtil.showMsg(
                            JMRTCInternalUse.getApplicationContext(), s);
                }
            }
        }
    }

    /**
     * Requests one page of the user's list, filtered by key when set, and hands the parsed rows to
     * handler through JsonTools.
     */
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
            values.add("1");
            // The key field is left out entirely when there is no search text, which gives the
            // unfiltered list.
            if (!TextUtils.isEmpty(key)){
                names.add("key");
                values.add(key);
            }
            // page and pageSize are read in the background thread, so they must be set before
            // execute is called.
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
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的列表信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(
                        JMRTCInternalUse.getApplicationContext(), "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String s = JsonTools.getResult(result, handler);
                if ("succeed".equals(s)) {
                    String getbrands = JsonTools.getData(result, handler);
                    // infos is filled by this call and handler's 102 case later copies it into
                    // infos_all.
                    JsonTools.getBrandList(getbrands, handler, infos);
                } else {
                    ToastUtil.showMsg(
                            JMRTCInternalUse.getApplicationContext(), s);
                }
            }
        }
    }

    /**
     * Loads the user's store into storeInfo; handler2 shows the resulting dialog, and a
     * non-success reply shows shop dialog type 2 directly.
     */
    class GetStoreInfoDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Unlike the list tasks, this one shows and hides the wait dialog through StringUtil
            // helpers that also take the activity.
            StringUtil.showProgressDialog(getActivity(), dialog);
        }

        @Override
        protected String doInBackground(String... params) {

            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("store_info");
            names.add("userid");
            values.add(userId + "");
            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app3.php",
                    names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getContext(), "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                System.out.println("获取我的商铺的数据详情为：" + result);
                // Parse results go to handler2, but a reply of "error" still goes to the main
                // handler's 105 toast.
                String s = JsonTools.getResult(result, handler2);
                if (s.equals("succeed")) {
                    String json = JsonTools.getData(result, handler2);
                    storeInfo = JsonTools.getStoreInfo(json, handler2);
                } else {
                    // A non-success reply skips handler2 and shows the dialog for the no-store
                    // case.
                    showShopDialog(2);
                }
            }
        }
    }

    /**
     * 自定义Task, 获取用户信息
     */
    class PersonAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Loads the profile used by getCheck; parse messages go to handler3, whose 102 case runs
         * the check.
         */
        @Override
        protected String doInBackground(String... str) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            names.add("action");
            values.add("getuserinfo");
            names.add("userid");
            values.add(userId + "");
            names.add("type");
            values.add("uc");
            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app3.php", names, values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到的用户信息(getuserinfo)为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getContext(), "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String s = JsonTools.getResult(result, handler3);
                if (s.equals("succeed")) {
                    String json = JsonTools.getData(result, handler3);
                    // userInfo stays null when parsing yields nothing, and handler3 then shows a
                    // failure toast instead of calling getCheck.
                    userInfo = JsonTools.getUserInfoData(json, handler3);
                } else {
                    ToastUtil.showMsg(getContext(), s);
                }

            }
        }
    }
}
