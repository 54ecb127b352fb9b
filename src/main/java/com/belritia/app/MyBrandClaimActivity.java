/*
 * Shows the signed-in user's claimed brand names as a paged, filterable, searchable list, in one
 * of two modes picked by the boolean "goblin" intent extra, and lets the user open, stop,
 * transfer, stop transferring and delete entries. ListAsyncTask fetches one page into infos, and
 * the 102 case of handler appends it to infos_all, the list the adapter displays. A tap on a row's
 * action reaches handler as message 106: arg1 becomes pos and arg2 becomes openType, and from
 * those it picks a dialog or a request. Dialogs and tasks talk through shared fields (pos,
 * openType, website, price, goodsId, storeInfo, userInfo), which the UI thread writes before a
 * task starts and doInBackground then reads. After each successful change the list is cleared and
 * reloaded from page 1.
 */
package com.belritia.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belritia.adapter.AIManageAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.StoreInfo;
import com.belritia.entity.UserInfo;
import com.belritia.expandable.ActionSlideExpandableListView;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.CommodityThroughDialog;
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
 * @describe 品牌认领列表
 */
public class MyBrandClaimActivity extends BaseList implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Closes the screen; also the anchor the filter popup drops down from.
     */
    @BindView(R.id.btn_return)
    ImageView btnReturn;
    /**
     * Search box; the keyboard's search action runs a keyed query, and clearing the text reloads
     * the list without a key.
     */
    @BindView(R.id.et_key_search)
    EditText etKeySearch;
    /**
     * Opens BrandClaimActivity; it sits in addLayout, which init shows only when isGoblin is true.
     */
    @BindView(R.id.bt_add)
    Button btAdd;
    /**
     * Bottom bar shown when isGoblin is true; upDataAdapter and the delete task keep it visible.
     */
    @BindView(R.id.add_layout)
    RelativeLayout addLayout;
    /**
     * Select-all toggle in the delete bar; it rewrites every row's select flag and rebuilds
     * delIds.
     */
    @BindView(R.id.select_all)
    CheckBox selectAll;
    /**
     * Sends the selected ids in delIds to the server; with nothing selected it only shows a toast.
     */
    @BindView(R.id.bt_delete)
    Button btDelete;
    /**
     * Leaves edit mode through upDataAdapter(false).
     */
    @BindView(R.id.bt_cancel)
    Button btCancel;
    /**
     * Delete bar; visible only while in edit mode and while the list has rows.
     */
    @BindView(R.id.del_layout)
    RelativeLayout delLayout;
    /**
     * Pull-to-refresh container; pulling the header reloads page 1 and pulling the footer loads
     * the next page.
     */
    @BindView(R.id.refresh_view)
    PullToRefreshView refreshView;
    /**
     * List bound to adapter; taps only toggle selection while isEdit is true.
     */
    @BindView(R.id.list)
    ActionSlideExpandableListView list;
    /**
     * Overlay shown while the filter popup is open and hidden again by the popup's dismiss
     * listener.
     */
    @BindView(R.id.transparent_view)
    View transparentView;
    /**
     * Filter trigger; checking it opens the popup, and its text shows the current filter.
     */
    @BindView(R.id.cb_choose_icon)
    CheckBox cbChooseIcon;
    /**
     * One progress dialog shared by every task; some tasks call show()/cancel() directly, others
     * go through the StringUtil helpers.
     */
    private WaitProgressDialog dialog;
    /**
     * Buffer for one fetched page, handed to JsonTools.getBrandList; onFooterRefresh compares its
     * size with pageSize to decide whether more pages exist.
     */
    private ArrayList<CommonListInfo> infos;
    /**
     * Every loaded row, in display order; the adapter holds this same instance, so it must be
     * cleared and refilled in place rather than replaced, and pos indexes into it.
     */
    private ArrayList<CommonListInfo> infos_all;
    /**
     * Receives the results of GetStoreInfoDataTask, which passes this handler to the JsonTools
     * parsers and sends it 105 when the request body is "error".
     */
    Handler handler4 = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 102 /* 获取数据成功 */:

                    // Shop dialog type 1 when store details were parsed into storeInfo, type 2
                    // when storeInfo is still null.
                    if (storeInfo != null) {
                        showShopDialog(1);
                    } else {
                        showShopDialog(2);
                    }
                    break;


                case 103 /* 解析数据错误 */:
                    ToastUtil.showMsg(getApplicationContext(), "数据解析错误");
                    break;

                case 104 /* 暂无查询结果 */:
                    ToastUtil.showMsg(getApplicationContext(), "暂无查询信息");
                    break;

                case 105 /* 获取数据异常 */:
                    ToastUtil.showMsg(getApplicationContext(), "获取数据异常");
                    break;


            }
        }

        ;
    };
    /**
     * Receives the results of PersonAsyncTask's parsing; a 102 with a parsed userInfo goes on to
     * getCheck, which chooses the next screen.
     */
    Handler handler3 = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 102 /* 获取数据成功 */:
                    if (userInfo != null) {
                        getCheck();
                    } else {
                        ToastUtil.showMsg(getApplicationContext(), "获取数据失败");
                    }
                    break;


                case 103 /* 解析数据错误 */:
                    ToastUtil.showMsg(getApplicationContext(), "数据解析错误");
                    break;

                case 104 /* 暂无查询结果 */:
                    ToastUtil.showMsg(getApplicationContext(), "暂无查询信息");
                    break;

                case 105 /* 获取数据异常 */:
                    ToastUtil.showMsg(getApplicationContext(), "获取数据异常");
                    break;


            }
        }

        ;
    };
    /**
     * Receives the results of CommodityAsyncTask's parsing into commodityInfo.
     */
    Handler handler2 = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 102 /* 获取数据成功 */:
                    // Type 1 passes the first fetched goods entry to the dialog; type 2 passes no
                    // entry, and the dialog's confirm then leads to publishing or selecting goods.
                    if (commodityInfo != null) {
                        showCommoditypDialog(1, commodityInfo.get(0));
                    } else {
                        showCommoditypDialog(2, null);
                    }
                    break;

                case 103 /* 解析数据错误 */:
                    ToastUtil.showMsg(getApplicationContext(), "数据解析错误");
                    break;

                case 104 /* 暂无查询结果 */:
                    ToastUtil.showMsg(getApplicationContext(), "暂无查询信息");
                    break;

                case 105 /* 获取数据异常 */:
                    ToastUtil.showMsg(getApplicationContext(), "获取数据异常");
                    break;


            }
        }

        ;
    };
    /**
     * Read once in init from StringUtil.getUserInfo; every request sends it as "userid".
     */
    private int userId;
    /**
     * Edit (multi-select delete) mode flag; set by upDataAdapter and read by the item click
     * listener and select-all.
     */
    private boolean isEdit;
    /**
     * One-based page sent to the server; each reload resets it to 1, and onFooterRefresh
     * increments it.
     */
    private int page = 1;
    /**
     * Page size sent as "pagesize"; a page that comes back with exactly this many rows suggests
     * there may be another.
     */
    private int pageSize = 15;
    /**
     * Filter chosen in the popup: 0 all, 1 not enabled, 2 enabled, 3 in transfer; it is only sent
     * when greater than 0.
     */
    private int status = 0;
    /**
     * Search key; null or empty means the "key" parameter is left out of the list request.
     */
    private String key;
    /**
     * True until the first successful list load; that load attaches the adapter to the list, and
     * later loads only notify it.
     */
    private boolean refresh_flag = true;
    private AIManageAdapter adapter;
    /**
     * Item ids of the selected rows, kept as strings so remove() matches by equality with the same
     * "" + id form.
     */
    private ArrayList<String> delIds = new ArrayList<String>();
    /**
     * delIds flattened for the request: for ids 12 and 34, toString gives "[12, 34]" and the
     * substring between the brackets is "12, 34".
     */
    private String delId;
    /**
     * Reused for every Intent this screen builds and, in init, first holds the launching intent.
     */
    private Intent intent;
    private boolean isGoblin;
    /**
     * Scratch list DeleteAsyncTask uses to collect rows that were not selected; it is emptied
     * again after being copied back.
     */
    private ArrayList<CommonListInfo> notDelete_All;
    /**
     * Row index of the last action message; tasks index infos_all with it from their background
     * threads, so it must stay valid until they finish.
     */
    private int pos;
    /**
     * Action code from the last 106 message; it selects the dialog and also decides whether a stop
     * dialog's confirm sends the stop request.
     */
    private int openType;
    /**
     * Goods id chosen in the commodity dialog, sent as "goodsid" when opening in goblin mode.
     */
    private int goodsId;
    /**
     * Filled by JsonTools.getStoreList with the single goods entry CommodityAsyncTask asks for.
     */
    private ArrayList<CommonListInfo> commodityInfo;
    /**
     * Store details parsed by GetStoreInfoDataTask and passed into the shop dialog.
     */
    private StoreInfo storeInfo = null;
    /**
     * Main handler: list results (102 to 105) and row actions (106); it is passed both to the
     * adapter and to the JsonTools parsers of most tasks.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {


            switch (msg.what) {

                case 102 /* 获取数据成功 */:
                    // Appends the parsed page to what is already shown, so a footer load of page 2
                    // adds to page 1's rows instead of replacing them.
                    if (infos != null) {
                        infos_all.addAll(infos);
                    }
                    // The first successful load attaches the adapter; after that a notify is
                    // enough because the adapter already holds infos_all.
                    if (!refresh_flag) {
                        adapter.notifyDataSetChanged();
                    } else {
                        list.setAdapter(adapter);
                        refresh_flag = false;
                    }
                    break;

                case 103 /* 解析数据错误 */:
                    ToastUtil.showMsg(getApplicationContext(), "数据解析错误");
                    break;

                case 104 /* 暂无查询结果 */:
                    ToastUtil.showMsg(getApplicationContext(), "暂无查询信息");
                    break;

                case 105 /* 获取数据异常 */:
                    ToastUtil.showMsg(getApplicationContext(), "获取数据异常");
                    break;

                // Row action: arg1 is the row index and arg2 the action code. Goblin mode uses
                // codes 1, 2 and 4; the other mode uses 1 to 5.
                case 106:
                    pos = msg.arg1;
                    openType = msg.arg2;
                    if (isGoblin) {
                        // Codes 1 and 2 work through a table of the row's status, zlstatus and
                        // isstore. For example status 3, zlstatus 1, isstore 1 fetches goods for
                        // the commodity dialog; isstore 0 opens MyStoreSetting; status 2 with
                        // zlstatus 1 opens StoreIntake. Pairs not listed here do nothing.
                        if (openType == 1 || openType == 2) {
                            if (infos_all.get(pos).getStatus() == 3
                                    && infos_all.get(pos).getZlstatus() == 1
                                    && infos_all.get(pos).getIsstore() == 1) {

                                getCommodityData();

                            } else if (infos_all.get(pos).getStatus() == 3
                                    && infos_all.get(pos).getZlstatus() == 1
                                    && infos_all.get(pos).getIsstore() == 0) {
                                intent = new Intent(
                                        MyBrandClaimActivity.this,
                                        MyStoreSetting.class);
                                startActivity(intent);
                            } else if (infos_all.get(pos).getStatus() == 2
                                    && infos_all.get(pos).getZlstatus() == 1) {
                                intent = new Intent(
                                        MyBrandClaimActivity.this,
                                        StoreIntake.class);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            } else if (infos_all.get(pos).getStatus() == 2
                                    && infos_all.get(pos).getZlstatus() == 0) {
                                // status 2 or 3 with zlstatus 0 gets tips variant 3; status 0 gets
                                // variant 1 or 2 depending on zlstatus.
                                showTips(3);
                            } else if (infos_all.get(pos).getStatus() == 3
                                    && infos_all.get(pos).getZlstatus() == 0) {
                                showTips(3);
                            } else if (infos_all.get(pos).getStatus() == 0
                                    && infos_all.get(pos).getZlstatus() == 0) {
                                showTips(1);
                            } else if (infos_all.get(pos).getStatus() == 0
                                    && infos_all.get(pos).getZlstatus() == 1) {
                                showTips(2);
                            }

                        } else if (openType == 3) {

                        } else if (openType == 4) {
                            // Stop dialog type 6; in goblin mode its confirm always sends the stop
                            // request.
                            stopThroughDialog(6);
                        }

                    } else {
                        if (openType == 3) {
                            showTransferDialog();
                        } else if (openType == 4) {
                            // A row with no URL gets stop dialog type 1 and one with a URL gets
                            // type 2; GetTopInfoDataTask later adds "owebsite" for the same URL
                            // check.
                            if (TextUtils.isEmpty(infos_all.get(pos).getUrl())) {
                                stopThroughDialog(1);
                            } else {
                                stopThroughDialog(2);
                            }
                        } else if (openType == 5) {
                            getStopTransferData();
                        } else {
                            // Codes 1 and 2 go ahead only when status1 is 1 and status2 is 3: code
                            // 1 fetches store info and code 2 asks for a website. status2 of 2
                            // gives stop dialog type 3, any other status2 gives type 5, and
                            // status1 other than 1 gives type 4.
                            if (infos_all.get(pos).getStatus1() == 1) {
                                if (infos_all.get(pos).getStatus2() == 3) {
                                    if (openType == 1) {
                                        getStoreInfo();
                                    } else if (openType == 2) {
                                        showWebsiteDialog();
                                    }

                                } else if (infos_all.get(pos).getStatus2() == 2) {
                                    stopThroughDialog(3);
                                } else {
                                    stopThroughDialog(5);
                                }

                            } else {
                                stopThroughDialog(4);
                            }
                        }
                    }

                    break;
            }
        }

        ;
    };
    /**
     * Add button for non-goblin mode; it opens the same claim screen as btAdd.
     */
    @BindView(R.id.bt_name_add)
    Button btNameAdd;
    /**
     * Enters edit mode; init hides it in non-goblin mode.
     */
    @BindView(R.id.iv_del)
    ImageView ivDel;
    /**
     * Opens BrandTransactionListActivity; init shows it in non-goblin mode, where upDataAdapter
     * also keeps it visible.
     */
    @BindView(R.id.enter_transfer_layout)
    RelativeLayout enterTransferLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Transfer price typed into the transfer dialog, sent unchanged as "price".
     */
    private String price;
    /**
     * Shop URL typed into the website dialog; showShopDialog sets it to null so an open from that
     * dialog sends no URL parameters.
     */
    private String website;
    /**
     * User details from PersonAsyncTask, read by getCheck.
     */
    private UserInfo userInfo = null;


    /**
     * requestWindowFeature has to come before setContentView, ButterKnife.bind needs the inflated
     * layout, and init uses the bound views, so these steps must stay in this order.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除TITLE
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ai_key_manage_frg);
        ButterKnife.bind(this);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();


    }

    /**
     * Builds the lists before the adapter because the adapter captures the infos_all reference;
     * then sets up the views for the mode, starts the first load (all statuses, no key) and wires
     * the listeners.
     */
    private void init() {
        dialog = new WaitProgressDialog(this);
        userId = StringUtil.getUserInfo(this).getUserId();
        intent = getIntent();
        // Missing extra means false, the non-goblin mode with the "我的AI名" title and the transfer
        // entry.
        isGoblin = intent.getBooleanExtra("goblin", false);
        notDelete_All = new ArrayList<CommonListInfo>();
        commodityInfo = new ArrayList<CommonListInfo>();
        infos = new ArrayList<CommonListInfo>();
        infos_all = new ArrayList<CommonListInfo>();
        adapter = new AIManageAdapter(getApplicationContext(), infos_all,
                isGoblin, handler);
        if (isGoblin) {
            addLayout.setVisibility(View.VISIBLE);
        } else {
            enterTransferLayout.setVisibility(View.VISIBLE);
            tvTitle.setText("我的AI名");
            ivDel.setVisibility(View.GONE);
            btNameAdd.setVisibility(View.VISIBLE);

        }
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        // Shows the current time in the refresh header's last-updated label.
        refreshView.setLastUpdated(new Date().toLocaleString());
        getListData();
        btnReturn.setOnClickListener(v -> {
            finish();
        });
        ivDel.setOnClickListener(v -> {
            upDataAdapter(true);
        });
        btDelete.setOnClickListener(v -> {
            // Nothing is sent when no row is selected.
            if (delIds.size() == 0) {
                ToastUtil.showMsg(this, "您还没有选择要删除的项");
            } else {
                delId = delIds.toString();
                delId = delId.substring(delId.indexOf("[") + 1,
                        delId.indexOf("]"));
                getDeleteData();
            }

        });
        enterTransferLayout.setOnClickListener(v -> {
            intent = new Intent(this,
                    BrandTransactionListActivity.class);
            startActivity(intent);
        });
        btAdd.setOnClickListener(v -> {
            intent = new Intent(this,
                    BrandClaimActivity.class);
            startActivity(intent);

        });
        btNameAdd.setOnClickListener(v -> {
            intent = new Intent(this,
                    BrandClaimActivity.class);
            startActivity(intent);
        });
        btCancel.setOnClickListener(v -> {
            upDataAdapter(false);
        });
        // Checking clears delIds before adding each row's id, so repeated toggles never leave
        // duplicates; unchecking clears every select flag and all ids.
        selectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                delIds.clear();
                for (int i = 0; i < infos_all.size(); i++) {
                    infos_all.get(i).setSelect(isChecked);
                    delIds.add("" + infos_all.get(i).getItemId());
                }
            } else {
                for (int i = 0; i < infos_all.size(); i++) {
                    infos_all.get(i).setSelect(isChecked);
                    delIds.clear();
                }
            }
            adapter.refreshData(infos_all, isEdit);
        });
        // Taps only matter in edit mode, where they flip the row's select flag and add or remove
        // its id; outside edit mode a tap does nothing here.
        list.setOnItemClickListener((parent, view, position, id) -> {
            CommonListInfo info = infos_all.get(position);
            if (isEdit) {
                if (info.isSelect()) {
                    info.setSelect(false);
                    delIds.remove("" + info.getItemId());
                    adapter.notifyDataSetChanged();
                } else {
                    info.setSelect(true);
                    delIds.add("" + info.getItemId());
                    adapter.notifyDataSetChanged();
                }

            }
        });
        // Only the checked transition opens the popup; the popup's dismiss listener unchecks the
        // box, so the next tap opens it again.
        cbChooseIcon.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                showeScreen();
            }
        });
        // Hides the keyboard and searches with the typed key starting from page 1. An empty key
        // shows a toast and returns true, consuming the action; otherwise false is returned so the
        // editor's own handling still runs.
        etKeySearch.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) view
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(
                            view.getApplicationWindowToken(), 0);
                }
                key = etKeySearch.getText().toString();
                if (!TextUtils.isEmpty(key)) {
                    page = 1;
                    if (infos_all.size() != 0) {
                        infos_all.clear();
                        adapter.notifyDataSetChanged();
                    }

                    getListData();

                } else {
                    ToastUtil.showMsg(getApplicationContext(),
                            "搜索内容不能为空.");
                    return true;
                }
            }
            return false;
        });
        // Typing does not search; only emptying the box acts, setting key to null and reloading
        // page 1 unfiltered.
        etKeySearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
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
    }


    /**
     * Stores the mode and shows or hides the delete bar. With no rows it hides the bar and returns
     * without telling the adapter, though isEdit still keeps the new value. Both modes keep the
     * add or transfer entry visible.
     */
    public void upDataAdapter(boolean isEdit) {
        this.isEdit = isEdit;
        if (infos_all.size() == 0) {
            delLayout.setVisibility(View.GONE);
            if (isGoblin) {
                addLayout.setVisibility(View.VISIBLE);
            } else {
                enterTransferLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        adapter.refreshData(infos_all, isEdit);
        if (isEdit) {
            delLayout.setVisibility(View.VISIBLE);
            if (isGoblin) {
                addLayout.setVisibility(View.VISIBLE);
            } else {
                enterTransferLayout.setVisibility(View.VISIBLE);
            }

        } else {
            delLayout.setVisibility(View.GONE);
            if (isGoblin) {
                addLayout.setVisibility(View.VISIBLE);
            } else {
                enterTransferLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each get*Data method checks connectivity and then starts a new task instance, since an
     * AsyncTask can only be executed once; offline it shows a toast and nothing is sent.
     */
    private void getListData() {
        if (NetStates.isNetworkConnected(this)) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    private void getDeleteData() {
        if (NetStates.isNetworkConnected(this)) {
            new DeleteAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Called from the commodity, shop and website dialogs; OpenAsyncTask reads pos, goodsId and
     * website at the moment it runs.
     */
    private void getOpenData() {
        if (NetStates.isNetworkConnected(this)) {
            new OpenAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Called from the stop dialog's confirm to send the stop request for row pos.
     */
    private void getStopKey() {
        if (NetStates.isNetworkConnected(this)) {
            new GetTopInfoDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Goblin path for a row with status 3, zlstatus 1 and isstore 1; its result opens the
     * commodity dialog.
     */
    private void getCommodityData() {
        if (NetStates.isNetworkConnected(this)) {
            new CommodityAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Called after the transfer dialog has stored price.
     */
    private void getTransferData() {
        if (NetStates.isNetworkConnected(this)) {
            new TransferAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Non-goblin code 1 on an enabled row; its result opens the shop dialog.
     */
    private void getStoreInfo() {
        if (NetStates.isNetworkConnected(this)) {
            new GetStoreInfoDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Called when the shop dialog confirms with a type other than 1; its result goes through
     * handler3 to getCheck.
     */
    private void getUserData() {
        if (NetStates.isNetworkConnected(this)) {
            new PersonAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Non-goblin code 5: stops the transfer of row pos.
     */
    private void getStopTransferData() {
        if (NetStates.isNetworkConnected(this)) {
            new StopAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Drops down a four-item filter popup below btnReturn; tv4 (in transfer) is hidden in goblin
     * mode, so status 3 is only used in the other mode.
     */
    private void showeScreen() {
        transparentView.setVisibility(View.VISIBLE);
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.more_pop, null);
        final PopupWindow pop = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv1 = (TextView) contentView.findViewById(R.id.tv_1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.tv_2);
        TextView tv3 = (TextView) contentView.findViewById(R.id.tv_3);
        TextView tv4 = (TextView) contentView.findViewById(R.id.tv_4);
        if (isGoblin) {
            tv4.setVisibility(View.GONE);
        }
        tv1.setText("全部");
        tv2.setText("未启用");
        tv3.setText("已启用");
        tv4.setText("转让中");
        pop.setOnDismissListener(() -> {
            transparentView.setVisibility(View.GONE);
            cbChooseIcon.setChecked(false);
        });
        // Each option sets its status code (0 to 3), starts again at page 1, leaves edit mode,
        // clears the shown rows, reloads and closes the popup.
        tv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                status = 0;
                page = 1;
                cbChooseIcon.setText("全部    ");
                upDataAdapter(false);
                if (infos_all.size() != 0) {
                    infos_all.clear();
                    adapter.notifyDataSetChanged();
                }
                getListData();
                pop.dismiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                status = 1;
                page = 1;
                cbChooseIcon.setText("未启用");
                upDataAdapter(false);
                if (infos_all.size() != 0) {
                    infos_all.clear();
                    adapter.notifyDataSetChanged();
                }
                getListData();
                pop.dismiss();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                status = 2;
                page = 1;
                cbChooseIcon.setText("已启用");
                upDataAdapter(false);
                if (infos_all.size() != 0) {
                    infos_all.clear();
                    adapter.notifyDataSetChanged();
                }
                getListData();
                pop.dismiss();
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                status = 3;
                page = 1;
                cbChooseIcon.setText("转让中");
                upDataAdapter(false);
                if (infos_all.size() != 0) {
                    infos_all.clear();
                    adapter.notifyDataSetChanged();
                }
                getListData();
                pop.dismiss();
            }
        });
        // The transparent background together with outside-touchable and focusable lets a touch
        // outside the popup dismiss it.
        pop.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        pop.setBackgroundDrawable(cd);
        pop.setFocusable(true);
        pop.showAsDropDown(btnReturn, 0, 0);
    }


    /**
     * Shows the goods dialog for row pos. Confirm type 1 opens the brand with the given entry's
     * id, type 2 opens CommodityPublish, and type 3 opens CommodityPublish when there is no entry
     * or SelectCommodityList when there is one. Both screens use request code 1, whose result
     * reopens this dialog.
     */
    private void showCommoditypDialog(int type, CommonListInfo info) {
        final CommodityThroughDialog mDialog = new CommodityThroughDialog(
                this, info, pos, type, R.style.LoadingDialog);
        mDialog.setCancelable(true);
        mDialog.show();
        mDialog
                .setClicklistener(new CommodityThroughDialog.ClickListenerInterface() {
                    public void doConfirm(int pos, int type) {
                        mDialog.dismiss();
                        switch (type) {
                            case 1:
                                // Only reached with an entry; handler2 passes null only with
                                // dialog type 2.
                                goodsId = info.getId();
                                getOpenData();
                                break;
                            case 2:
                                mDialog.dismiss();
                                intent = new Intent(
                                        MyBrandClaimActivity.this,
                                        CommodityPublish.class);
                                startActivityForResult(intent, 1);
                                break;
                            case 3:
                                mDialog.dismiss();
                                if (info == null) {
                                    intent = new Intent(
                                            MyBrandClaimActivity.this,
                                            CommodityPublish.class);
                                    startActivityForResult(intent, 1);
                                } else {
                                    intent = new Intent(
                                            MyBrandClaimActivity.this,
                                            SelectCommodityList.class);
                                    startActivityForResult(intent, 1);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Stop confirmation that cannot be cancelled by back or outside taps. In goblin mode confirm
     * always sends the stop request, while in the other mode only code 4 does. In the other mode
     * cancel opens AiWordExamine for dialog types 3, 4 and 5.
     */
    private void stopThroughDialog(int type) {
        final StopThroughDialog mDialog = new StopThroughDialog(this,
                type, R.style.LoadingDialog);
        mDialog.setCancelable(false);
        mDialog.show();
        mDialog
                .setClicklistener(new StopThroughDialog.ClickListenerInterface() {
                    public void doConfirm() {
                        mDialog.dismiss();
                        if (isGoblin) {
                            getStopKey();
                        } else {
                            if (openType == 4) {
                                getStopKey();
                            }
                        }
                    }

                    public void doCancel() {
                        mDialog.dismiss();
                        if (isGoblin) {

                        } else {
                            // Types 3, 4 and 5 map to showType 2, 1 and 3; only type 3 sends the
                            // two images. Request code 2 reloads the list when it comes back with
                            // RESULT_OK.
                            if (type == 3) {
                                intent = new Intent(
                                        MyBrandClaimActivity.this,
                                        AiWordExamine.class);
                                intent.putExtra("itemId", infos_all.get(pos)
                                        .getItemId());
                                intent.putExtra("vItemId", infos_all.get(pos)
                                        .getVitemid());
                                intent.putExtra("name", infos_all.get(pos).getTitle());
                                intent.putExtra("img1", infos_all.get(pos).getPic1());
                                intent.putExtra("img2", infos_all.get(pos).getPic2());
                                intent.putExtra("showType", 2);
                                intent.putExtra("type", 1);
                                startActivityForResult(intent, 2);
                            } else if (type == 4) {
                                intent = new Intent(
                                        MyBrandClaimActivity.this,
                                        AiWordExamine.class);
                                intent.putExtra("itemId", infos_all.get(pos)
                                        .getItemId());
                                intent.putExtra("vItemId", infos_all.get(pos)
                                        .getVitemid());
                                intent.putExtra("name", infos_all.get(pos).getTitle());
                                intent.putExtra("showType", 1);
                                intent.putExtra("type", 1);
                                startActivityForResult(intent, 2);
                            } else if (type == 5) {
                                intent = new Intent(
                                        MyBrandClaimActivity.this,
                                        AiWordExamine.class);
                                intent.putExtra("itemId", infos_all.get(pos)
                                        .getItemId());
                                intent.putExtra("vItemId", infos_all.get(pos)
                                        .getVitemid());
                                intent.putExtra("name", infos_all.get(pos).getTitle());
                                intent.putExtra("showType", 3);
                                intent.putExtra("type", 1);
                                startActivityForResult(intent, 2);
                            }
                        }
                    }
                });
    }

    /**
     * The API level reflects the themed AlertDialog.Builder constructor. Variant 1 offers both
     * EnterChoose and CompanyInfoEditor, variant 2 only EnterChoose, and variant 3 only
     * CompanyInfoEditor, all with the same title and message.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showTips(int index) {
        Dialog alertDialog = null;
        if (index == 1) {
            alertDialog = new AlertDialog.Builder(
                    this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle(R.string.tips_text)
                    .setPositiveButton(R.string.tips_right_button,
                            new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            intent = new Intent(
                                    MyBrandClaimActivity.this,
                                    EnterChoose.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.tips_left_button,
                            new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            intent = new Intent(
                                    MyBrandClaimActivity.this,
                                    CompanyInfoEditor.class);
                            startActivity(intent);

                        }
                    }).setMessage(R.string.open_shop_tips).create();
        } else if (index == 2) {
            alertDialog = new AlertDialog.Builder(
                    this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle(R.string.tips_text)
                    .setPositiveButton(R.string.tips_right_button,
                            new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            intent = new Intent(
                                    MyBrandClaimActivity.this,
                                    EnterChoose.class);
                            startActivity(intent);
                        }
                    }).setMessage(R.string.open_shop_tips).create();
        } else if (index == 3) {
            alertDialog = new AlertDialog.Builder(
                    this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle(R.string.tips_text)
                    .setNegativeButton(R.string.tips_left_button,
                            new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            intent = new Intent(
                                    MyBrandClaimActivity.this,
                                    CompanyInfoEditor.class);
                            startActivity(intent);

                        }
                    }).setMessage(R.string.open_shop_tips).create();
        }

        alertDialog.show();
    }


    /**
     * Request code 1 comes from the goods screens and returns the chosen entry under "info", which
     * reopens the goods dialog as type 1. Code 2 comes from AiWordExamine and reloads the list.
     * Other result codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                showCommoditypDialog(1,
                        (CommonListInfo) extras.getSerializable("info"));
            }

        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (infos_all != null) {
                    infos_all.clear();
                    adapter.notifyDataSetChanged();
                }
                getListData();

            }
        }

    }


    /**
     * After one second it asks for the next page only if the last page was full: with pageSize 15,
     * a page of 15 moves page from 1 to 2 and loads, while a page of 9 only shows the no-more-data
     * toast. The footer spinner is stopped either way.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new Runnable() {
            public void run() {

                if (infos == null) {
                    Toast.makeText(getApplicationContext(),
                            "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else {
                    if (infos.size() == pageSize) {
                        page++;
                        getListData();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();

                    }
                }
                refreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    /**
     * After one second it drops the shown rows and selection and reloads page 1; status and key
     * are kept, so the current filter and search still apply.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new Runnable() {
            public void run() {
                if (infos == null) {
                    Toast.makeText(getApplicationContext(),
                            "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else {
                    infos_all.clear();
                    adapter.notifyDataSetChanged();
                    delIds.clear();
                    page = 1;
                    getListData();
                }
                refreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Stores the entered price before the request starts, because TransferAsyncTask reads the
     * field in the background.
     */
    private void showTransferDialog() {
        final TransferThroughDialog mDialog = new TransferThroughDialog(
                this, R.style.LoadingDialog);
        mDialog.setCancelable(true);
        mDialog.show();
        mDialog
                .setClicklistener(new TransferThroughDialog.ClickListenerInterface() {
                    public void doConfirm(String str) {
                        price = str;
                        mDialog.dismiss();
                        getTransferData();
                    }
                });
    }

    /**
     * Shows store details for row pos. Confirm type 1 clears website and opens the brand without a
     * shop URL; any other type fetches user details to decide which store setup screen comes next.
     */
    private void showShopDialog(int type) {
        final ShopThroughDialog mDialog = new ShopThroughDialog(this,
                storeInfo, pos, type, R.style.LoadingDialog);
        mDialog.setCancelable(true);
        mDialog.show();
        mDialog
                .setClicklistener(new ShopThroughDialog.ClickListenerInterface() {
                    public void doConfirm(int num, int type) {
                        mDialog.dismiss();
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
     * Chooses the next screen from the user's status and infoStatus. For example status 3 with
     * infoStatus 1 opens MyStoreSetting, status 2 with infoStatus 1 opens StoreIntake with type 1,
     * status 2 or 3 with infoStatus 0 gets tips variant 3, and status 0 gets variant 1 or 2. Other
     * pairs do nothing.
     */
    private void getCheck() {
        if (userInfo.getStatus() == 3 && userInfo.getInfoStatus() == 1) {
            intent = new Intent(this,
                    MyStoreSetting.class);
            startActivity(intent);
        } else if (userInfo.getStatus() == 2
                && userInfo.getInfoStatus() == 1) {
            intent = new Intent(this,
                    StoreIntake.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (userInfo.getStatus() == 3
                && userInfo.getInfoStatus() == 0) {
            showTips(3);
        } else if (userInfo.getStatus() == 2
                && userInfo.getInfoStatus() == 0) {
            showTips(3);
        } else if (userInfo.getStatus() == 0
                && userInfo.getInfoStatus() == 0) {
            showTips(1);
        } else if (userInfo.getStatus() == 0
                && userInfo.getInfoStatus() == 1) {
            showTips(2);
        }
    }

    /**
     * Stores the entered URL so OpenAsyncTask sends it as "shopurl" together with "owebsite".
     */
    private void showWebsiteDialog() {
        final WebsiteThroughDialog mDialog = new WebsiteThroughDialog(
                this, R.style.LoadingDialog);
        mDialog.setCancelable(true);
        mDialog.show();
        mDialog
                .setClicklistener(new WebsiteThroughDialog.ClickListenerInterface() {
                    public void doConfirm(String str) {
                        website = str;
                        mDialog.dismiss();
                        getOpenData();
                    }
                });
    }

    /**
     * Each task posts parallel names/values lists (index i of one pairs with index i of the other)
     * to the same endpoint. A body of "error" becomes message 105, an empty body shows a timeout
     * toast, and anything else is checked with JsonTools.getResult for "succeed".
     */
    class GetStoreInfoDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(MyBrandClaimActivity.this, dialog);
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

            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shopapp.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(MyBrandClaimActivity.this, dialog);
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("error")) {
                    handler4.sendEmptyMessage(105);
                } else {
                    System.out.println("获取我的商铺的数据详情为：" + result);
                    String result_inner = JsonTools.getResult(result, handler4);
                    // Success only stores storeInfo; the parsers are given handler4, whose 102
                    // case opens the shop dialog. A non-succeed result opens dialog type 2
                    // straight away.
                    if (result_inner.equals("succeed")) {
                        String data = JsonTools.getData(result, handler4);
                        storeInfo = JsonTools.getStoreInfo(data, handler4);
                    } else {
                        showShopDialog(2);
                    }
                }

            } else {
                ToastUtil.showMsg(MyBrandClaimActivity.this, "连接超时");
            }

        }
    }

    /**
     * Opens the brand at row pos. Goblin mode sends brands 2 with goodsid; the other mode sends
     * brands 1 and, when a website was entered, owebsite 1 with shopurl. For example a non-goblin
     * open with "shop.example" adds both of those pairs.
     */
    class OpenAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("startupbrands");
            names.add("itemid");
            values.add(infos_all.get(pos).getItemId() + "");
            names.add("userid");
            values.add(userId + "");
            if (isGoblin) {
                names.add("goodsid");
                values.add(goodsId + "");
                names.add("brands");
                values.add("2");
            } else {
                names.add("brands");
                values.add("1");

                if (!TextUtils.isEmpty(website)) {
                    names.add("owebsite");
                    values.add("1");
                    names.add("shopurl");
                    values.add(website);
                }
            }

            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shopapp.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的开启信息为：" + result);
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String strResult = JsonTools.getResult(result, handler);
                    // "succeed".equals tolerates a null result; on success the list is rebuilt
                    // from page 1 so the row's new state is shown.
                    if ("succeed".equals(strResult)) {
                        if (infos_all != null) {
                            infos_all.clear();
                        }
                        adapter.notifyDataSetChanged();
                        page = 1;
                        getListData();
                    } else {
                        ToastUtil.showMsg(getApplicationContext(),
                                strResult);
                    }
                }

            } else {
                ToastUtil.showMsg(getApplicationContext(), "连接超时");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

    }

    /**
     * Stops the brand at row pos. brands is 2 in goblin mode and 1 otherwise, and the non-goblin
     * request adds owebsite 1 only when the row has a URL, the same check that chose stop dialog
     * type 1 or 2.
     */
    class GetTopInfoDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(MyBrandClaimActivity.this, dialog);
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
            values.add(infos_all.get(pos).getItemId() + "");
            names.add("brands");
            if (isGoblin) {
                values.add("2");
            } else {
                values.add("1");
                if (!TextUtils.isEmpty(infos_all.get(pos).getUrl())) {
                    names.add("owebsite");
                    values.add("1");
                }
            }
            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shopapp.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(MyBrandClaimActivity.this, dialog);
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    System.out.println("获取暂停数据详情为：" + result);
                    String strResult = JsonTools.getResult(result, handler);
                    if (strResult.equals("succeed")) {
                        if (infos_all != null) {
                            infos_all.clear();
                        }
                        adapter.notifyDataSetChanged();
                        page = 1;
                        getListData();
                    } else {
                        ToastUtil.showMsg(getApplicationContext(),
                                strResult);
                    }
                }

            } else {
                ToastUtil.showMsg(MyBrandClaimActivity.this, "连接超时");
            }
        }
    }

    /**
     * Deletes every id in delId with a single request.
     */
    class DeleteAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("deleteaikey");
            names.add("id");
            values.add(delId);
            names.add("userid");
            values.add(userId + "");
            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shopapp.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到删除信息为：" + result);
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {

                    String strResult = JsonTools.getResult(result, handler);
                    if ("succeed".equals(strResult)) {
                        ToastUtil.showMsg(MyBrandClaimActivity.this, "删除成功");
                        // Keeps the rows that were not selected, then refills infos_all in place
                        // so the adapter's reference stays valid. If rows remain, the screen stays
                        // in edit mode; if none remain, the delete bar is hidden and the adapter
                        // leaves edit mode.
                        for (int i = 0; i < infos_all.size(); i++) {
                            CommonListInfo info = infos_all.get(i);
                            if (!info.isSelect()) {
                                notDelete_All.add(info);
                            }
                        }
                        if (infos_all != null) {
                            infos_all.clear();
                        }
                        delIds.clear();
                        if (notDelete_All.size() == 0) {
                            delLayout.setVisibility(View.GONE);
                            addLayout.setVisibility(View.VISIBLE);
                            adapter.refreshData(infos_all, false);
                        } else {
                            infos_all.addAll(notDelete_All);
                            // Emptied after copying so the next delete starts with no leftover
                            // rows.
                            notDelete_All.clear();
                            adapter.refreshData(infos_all, true);
                        }

                    } else {
                        ToastUtil.showMsg(getApplicationContext(),
                                strResult);
                    }
                }

            } else {
                ToastUtil.showMsg(getApplicationContext(), "连接超时");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

    }

    /**
     * Fetches one page. type is 2 in goblin mode and 1 otherwise; status is sent only when above 0
     * and key only when not empty. For example filter 2, key "abc" and page 2 send status=2,
     * key=abc, page=2 and pagesize=15.
     */
    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getbrands");
            names.add("userid");
            values.add(userId + "");
            names.add("type");
            if (isGoblin) {
                values.add("2");
            } else {
                values.add("1");
            }

            if (status > 0) {
                names.add("status");
                values.add(status + "");
            }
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
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shopapp.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }

            System.out.println("获取到的列表信息为：" + result);
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String strResult = JsonTools.getResult(result, handler);
                    if ("succeed".equals(strResult)) {
                        String data = JsonTools.getData(result, handler);
                        // Parses into infos with handler, whose 102 case appends the rows to
                        // infos_all.
                        JsonTools.getBrandList(data, handler, infos);
                    } else {
                        ToastUtil.showMsg(getApplicationContext(),
                                strResult);
                    }
                }

            } else {
                ToastUtil.showMsg(getApplicationContext(), "连接超时");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }


    /**
     * Asks for a single goods entry (page 1, one per page) to decide which commodity dialog
     * variant to show.
     */
    class CommodityAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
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

            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shopapp.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的商品信息为--：" + result);
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("error")) {
                    handler2.sendEmptyMessage(105);
                } else {
                    String result_inner = JsonTools.getResult(result, handler2);
                    if (result_inner.equals("succeed")) {
                        String data = JsonTools.getData(result, handler2);
                        JsonTools.getStoreList(data, handler2, commodityInfo);
                    } else {
                        // Any non-succeed result shows the dialog without an entry.
                        showCommoditypDialog(2, null);
                    }
                }
            } else {
                ToastUtil.showMsg(MyBrandClaimActivity.this, "连接超时");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

    /**
     * Puts row pos up for transfer with its title as "aiword" and the entered price; brands is
     * fixed at 1 because only the non-goblin path (code 3) reaches this task.
     */
    class TransferAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("aiattorn");
            names.add("itemid");
            values.add(infos_all.get(pos).getItemId() + "");
            names.add("userid");
            values.add(userId + "");
            names.add("brands");
            values.add("1");
            names.add("aiword");
            values.add(infos_all.get(pos).getTitle());
            names.add("price");
            values.add(price);

            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shopapp.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的开启信息为：" + result);
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String strResult = JsonTools.getResult(result, handler);
                    if ("succeed".equals(strResult)) {
                        if (infos_all != null) {
                            infos_all.clear();
                        }
                        adapter.notifyDataSetChanged();
                        page = 1;
                        getListData();
                    } else {
                        ToastUtil.showMsg(getApplicationContext(),
                                strResult);
                    }
                }

            } else {
                ToastUtil.showMsg(getApplicationContext(), "连接超时");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

    }

    /**
     * Fetches the user's details (type "uc"); parsing goes through handler3, whose 102 case runs
     * getCheck.
     */
    class PersonAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getuserinfo");
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("type");
            values.add("uc");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shopapp.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(MyBrandClaimActivity.this, dialog);

            System.out.println("获取到的用户信息(getuserinfo)为：" + result);
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String strResult = JsonTools.getResult(result, handler3);
                    if (strResult.equals("succeed")) {
                        String dataString = JsonTools.getData(result, handler3);
                        userInfo = JsonTools.getUserInfoData(dataString,
                                handler3);
                    } else {
                        ToastUtil.showMsg(MyBrandClaimActivity.this,
                                strResult);
                    }
                }
            } else {
                ToastUtil.showMsg(MyBrandClaimActivity.this, "连接超时");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(MyBrandClaimActivity.this, dialog);
        }

    }

    /**
     * Stops the transfer of row pos; on success the list reloads from page 1.
     */
    class StopAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("stopattorn");
            names.add("userid");
            values.add(userId + "");
            names.add("itemid");
            values.add(infos_all.get(pos).getItemId() + "");
            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shopapp.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的列表信息为：" + result);
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String strResult = JsonTools.getResult(result, handler);
                    if ("succeed".equals(strResult)) {
                        if (infos_all != null) {
                            infos_all.clear();
                        }
                        adapter.notifyDataSetChanged();
                        page = 1;
                        getListData();
                    } else {
                        ToastUtil.showMsg(getApplicationContext(),
                                strResult);
                    }
                }
            } else {
                ToastUtil.showMsg(getApplicationContext(), "连接超时");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

    }

}
