/*
 * Screen for one brand circle: it loads the circle's details, then a paged list of its posts, and
 * lets the user filter, sort, publish, delete and contact the circle owner. Network calls run in
 * four AsyncTask subclasses that post name/value pairs to one API endpoint, and each shows and
 * cancels the shared progress dialog. The handler's case 106 fills the header from info and starts
 * the first list load; case 102 appends the newest page in infos to infos_All. The fields page,
 * mType, timeScreen and quanId hold the query state that ListAsyncTask reads when it runs, so
 * every full reload first resets page to 1 and clears infos_All. The tab strip and top bar exist
 * twice, an inline copy and a pinned copy that the scroll listener shows, and the tab listeners
 * keep the two strips on the same tab.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.belritia.adapter.BrandCircleMainAdapter;
import com.belritia.common.Const;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.jiguang.utils.HandleResponseCode;
import com.belritia.jiguang.utils.SharePreferenceManager;
import com.belritia.util.BrandPublishlFragment;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.UFileService;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollListView;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The inner tasks and the handler read and write this activity's fields directly instead of taking
 * parameters, so a field's value at the moment a task runs decides what that task sends.
 */
public class BrandCircleMainActivity extends FragmentActivity {
    @BindView(R.id.bt_promotion)
    TextView btPromotion;
    @BindView(R.id.bt_buy)
    TextView btBuy;
    @BindView(R.id.bt_shop)
    TextView btShop;
    @BindView(R.id.bt_service)
    TextView btService;
    @BindView(R.id.iv_head)
    RoundImageView ivHead;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;
    @BindView(R.id.tv_focus_num)
    TextView tvFocusNum;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    /**
     * Inline sort checkbox: checked means ascending order, unchecked means descending.
     */
    @BindView(R.id.inside_cb_time)
    CheckBox insideCbTime;
    @BindView(R.id.list_view)
    NoScrollListView listView;
    @BindView(R.id.inside_tab)
    TabLayout insideTab;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.inside_tab_layout)
    RelativeLayout insideTabLayout;
    @BindView(R.id.sv_aiming_point)
    NestedScrollView mScrollView;
    @BindView(R.id.introduce_layout)
    LinearLayout introduceLayout;
    @BindView(R.id.focus_layout)
    LinearLayout focusLayout;
    @BindView(R.id.outside_tab)
    TabLayout outsideTab;
    @BindView(R.id.outside_cb_time)
    CheckBox outsideCbTime;
    @BindView(R.id.outside_tab_layout)
    RelativeLayout outsideTabLayout;
    @BindView(R.id.outside_top_layout)
    RelativeLayout outsideTopLayout;
    @BindView(R.id.btn_return)
    ImageView btnReturn;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.store_layout)
    RelativeLayout storeLayout;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.outside_btn_return)
    ImageView outsideBtnReturn;
    @BindView(R.id.tv_outside_brand_name)
    TextView tvOutsideBrandName;
    @BindView(R.id.iv_outside_head)
    RoundImageView ivOutsideHead;
    @BindView(R.id.outside_iv_more)
    ImageView outsideIvMore;
    /**
     * Tab labels, added in this order to both strips, so tab index 0, 1, 2 matches mType 1, 2, 3
     * in the tab listeners; those listeners compare tab text against these same literals, so a
     * label changed here must also change there.
     */
    private String[] pointText = new String[]{"互动", "精华", "视频"};
    /**
     * 1-based page number sent to the server; reset to 1 before each full reload and raised only
     * by the scroll listener after a full page.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Post filter: 1 adds no flag, 2 adds getlike=1 and 3 adds getvedio=1 in ListAsyncTask.
     */
    private int mType = 1;
    /**
     * Sent as orderby; stays desc unless the user checks the inline checkbox.
     */
    private String timeScreen = "desc";
    /**
     * infos holds the page most recently parsed and infos_All the accumulated rows shown by the
     * adapter; the adapter is built over infos_All itself, so that list is cleared and refilled in
     * place rather than replaced.
     */
    private ArrayList<CommonListInfo> infos, infos_All;
    private BrandCircleMainAdapter adapter;
    /**
     * Starts as an empty object and is replaced by the parsed details in
     * DetailsAsyncTask.onPostExecute, so code that reads it may see empty values until details
     * arrive.
     */
    private CommonListInfo info;
    private WaitProgressDialog dialog;
    /**
     * pos is the adapter row picked for deletion, read later by DeleteAsyncTask.
     */
    private int userId, pos;
    private Intent intent;
    /**
     * True when the logged-in user owns the circle; passed to the adapter when case 106 builds it.
     */
    private boolean isMy;
    private Receiver receiver = null;
    /**
     * Circle id taken from the launching intent, sent by every task except DeleteAsyncTask.
     */
    private String quanId;
    private BrandPublishlFragment brandPublishlFragment;
    /**
     * content is set by publish(); videoUrl and thumbUrl are sent only when non-empty.
     */
    private String content, videoUrl, thumbUrl;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.brand_circle_main_layout);
        ButterKnife.bind(this);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        // init() must follow ButterKnife.bind, because it attaches listeners to the bound views.
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void init() {

        // The receiver listens for the action string "com.belritia.util.UFileService"; a sender must
        // use exactly this string.
        receiver = new Receiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belritia.util.UFileService");

        // From here on the Receiver reloads the list whenever this action is broadcast.
        registerReceiver(receiver, intentFilter);

        dialog = new WaitProgressDialog(this);
        // userId identifies the current user in the requests; onAction reads it again on each
        // click.
        userId = StringUtil.getUserInfo(this).getUserId();
        infos = new ArrayList<CommonListInfo>();
        infos_All = new ArrayList<CommonListInfo>();
        info = new CommonListInfo();
        // Adding the first tab to an empty TabLayout selects it, but the tab listeners are
        // attached only afterwards, so no list load starts here; the first load comes from case
        // 106.
        for (int i = 0; i < pointText.length; i++) {
            addAimingPoint(insideTab, pointText[i]);
            addAimingPoint(outsideTab, pointText[i]);
        }

        mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int scorlly = mScrollView.getScrollY(); //滑动的距离

                // The pinned tab strip appears once the inline strip's top has scrolled to the top
                // edge: with insideTabLayout.getTop() at 600, scrollY 600 or more shows it and
                // anything less hides it.
                if (scorlly >= insideTabLayout.getTop()) {
                    outsideTabLayout.setVisibility(View.VISIBLE);
                } else {
                    outsideTabLayout.setVisibility(View.GONE);
                }

                // The same rule for the pinned top bar, measured against the introduction block.
                if (scorlly >= introduceLayout.getTop()) {
                    outsideTopLayout.setVisibility(View.VISIBLE);
                } else {
                    outsideTopLayout.setVisibility(View.GONE);
                }


                // True only when scrolled exactly to the bottom, i.e. scrollY plus the visible
                // height minus padding equals the content height; with content 3000 px, view 800
                // px and no padding, scrollY 2200 matches.
                if (mScrollView.getScrollY() + mScrollView.getHeight() -
                        mScrollView.getPaddingTop() -
                        mScrollView.getPaddingBottom() ==
                        mScrollView.getChildAt(0).getHeight()) {
                    if (infos == null) {
                        Toast.makeText(BrandCircleMainActivity.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                    } else {
                        // A full page of 10 rows may mean more exist, so the next page is
                        // requested; a shorter last page ends paging silently.
                        if (infos.size() == pageSize) {
                            page++;
                            getListData();

                        }
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                intent = new Intent(getApplicationContext(), BrandCircleDetailActivity.class);
                // position indexes infos_All, the list the adapter shows.
                intent.putExtra("info", infos_All.get(position));
                intent.putExtra("isMain", true);
                // Request code 1 is handled in onActivityResult, which reloads the list when the
                // detail screen returns without RESULT_OK.
                startActivityForResult(intent, 1);
            }
        });

        insideTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getText().equals("互动")) {
                    mType = 1;
                    // Selecting the matching pinned tab runs the pinned listener, which selects
                    // this already-selected tab again; TabLayout reports that as a reselect, which
                    // does nothing here, so the listeners stop after one round.
                    outsideTab.getTabAt(0).select();
                } else if (tab.getText().equals("精华")) {
                    mType = 2;
                    outsideTab.getTabAt(1).select();
                } else if (tab.getText().equals("视频")) {
                    mType = 3;
                    outsideTab.getTabAt(2).select();
                }

                // Only this listener reloads: the rows are cleared, the sort is reset to
                // descending and paging restarts at page 1.
                if (infos_All != null) {
                    infos_All.clear();
                }
                timeScreen = "desc";
                // setChecked still fires the checkbox listener, but isPressed() is false then, so
                // that listener returns without a second load.
                insideCbTime.setChecked(false);
                page = 1;
                getListData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        outsideTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This listener only copies the choice to the inline strip; that selection fires
                // the inline listener, which does the reload. Tapping the second pinned tab sets
                // mType 2 and selects inline tab 1, whose listener then clears the rows and loads
                // with getlike=1.
                if (tab.getText().equals("互动")) {
                    mType = 1;
                    insideTab.getTabAt(0).select();
                } else if (tab.getText().equals("精华")) {
                    mType = 2;
                    insideTab.getTabAt(1).select();
                } else if (tab.getText().equals("视频")) {
                    mType = 3;
                    insideTab.getTabAt(2).select();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        insideCbTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Ignores changes not made by a touch, such as setChecked calls from the tab
                // listener or the Receiver.
                if (!insideCbTime.isPressed()) {
                    return;
                }
                if (infos_All != null) {
                    infos_All.clear();
                }

                // Checked gives oldest first (asc), unchecked newest first (desc).
                if (isChecked) {
                    timeScreen = "asc";
                } else {
                    timeScreen = "desc";
                }

                page = 1;
                getListData();
            }
        });
        intent = getIntent();
        // quanId must be set before getDetailsData, because DetailsAsyncTask sends it.
        quanId = intent.getStringExtra("quanId");
        getDetailsData();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onAction(View view) {
        // Read again on each click so that a login finished after onCreate is seen.
        userId = StringUtil.getUserInfo(this).getUserId();
        switch (view.getId()) {
            //返回
            case R.id.btn_return:
            case R.id.outside_btn_return:
                finish();
                break;

            case R.id.store_layout:
                // info may still be the empty object from init if details have not arrived, so its
                // ids may be empty here.
                if (info != null) {
                    intent = new Intent(this, MyStoreDetail.class);
                    intent.putExtra("userId", Integer.valueOf(info.getUserId()));
                    intent.putExtra("id", Integer.valueOf(info.getGoodsId()));
                    startActivity(intent);
                }
                break;

            case R.id.iv_publish:
                // When Const.isComplete is false only a toast is shown and the publish dialog does
                // not open.
                if (Const.isComplete) {
                    showPublish();
                } else {
                    ToastUtil.showMsg(this, "上传中...");
                }
                break;

            case R.id.bt_service:
                if (info != null) {
                    // A positive userId means a logged-in user; otherwise the user is sent to the
                    // login screen.
                    if (userId > 0) {


                        // The greeting names the circle, so the owner sees which circle the
                        // contact came from.
                        String myTextMessage = "我通过品牌圈：" + info.getName() + "访问了您，想和您聊聊";
                        TextContent content = new TextContent(myTextMessage);
                        // Reuses the one-to-one conversation with the circle owner's user name,
                        // creating it when none exists.
                        Conversation mConv = JMessageClient.getSingleConversation(info.getUserName());
                        if (mConv == null) {

                            mConv = Conversation.createSingleConversation(info.getUserName());
                        }
                        cn.jpush.im.android.api.model.Message textMessage = mConv.createSendMessage(content);

                        //开启消息发送送达回执
                        MessageSendingOptions options = new MessageSendingOptions();
                        // The message is sent with a read receipt requested.
                        options.setNeedReadReceipt(true);

                        JMessageClient.sendMessage(textMessage, options);
                        textMessage.setOnSendCompleteCallback(new BasicCallback() {
                            @Override
                            public void gotResult(int status, String desc) {
                                // On status 0 the chat screen opens with the owner's user name as
                                // title and id; any other status goes to HandleResponseCode for
                                // display.
                                if (0 == status) {
                                    //发送成功
                                    SharePreferenceManager.setIsOpen(true);
                                    Intent intent = new Intent(BrandCircleMainActivity.this, ChatActivity.class);
                                    intent.putExtra("conv_title", info.getUserName());
                                    intent.putExtra("userId", info.getUserName());

                                    startActivity(intent);
                                } else {
                                    HandleResponseCode.onHandle(BrandCircleMainActivity.this, status, false);
                                }
                            }
                        });
                    } else {
                        ToastUtil.showMsg(this, "请先登录");
                        intent = new Intent(this, UserLogin.class);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.bt_shop:
                if (info != null) {
                    intent = new Intent(this, StoreUniversal.class);
                    intent.putExtra("flagFrom", true);
                    intent.putExtra("userId", info.getUserId());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Appends one tab; both strips are built with it in the same order, so their indices match.
     */
    public void addAimingPoint(TabLayout tabLayout, String content) {
        tabLayout.addTab(tabLayout.newTab().setText(content));
    }

    /**
     * 获取详情的数据
     */
    private void getDetailsData() {
        // Each get*Data method checks connectivity first; when offline it only shows a toast and
        // starts no task.
        if (NetStates.isNetworkConnected(BrandCircleMainActivity.this)) {
            new DetailsAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 获取列表的数据
     */
    private void getListData() {
        if (NetStates.isNetworkConnected(BrandCircleMainActivity.this)) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 获取发布的数据
     */
    private void getPublishData() {
        if (NetStates.isNetworkConnected(BrandCircleMainActivity.this)) {
            new PublishAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 获取删除的数据
     */
    private void getDeleteData() {
        if (NetStates.isNetworkConnected(BrandCircleMainActivity.this)) {
            new DeleteAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Case 106 applies loaded circle details: it starts the first list load, sets the
                // ownership-dependent share button, fills the header and product card, and builds
                // the adapter over infos_All.
                case 106:
                    if (info != null) {
                        getListData();
                        Drawable drawable;
                        // For the owner the share button becomes a settings link to
                        // BrandManageDetaisActivity; for anyone else only its text and icon change
                        // and no click listener is set here.
                        if (userId == info.getUserId()) {
                            isMy = true;
                            tvShare.setText("圈子设置");
                            drawable = getResources().getDrawable(R.drawable.pic_ppq_zz);
                            tvShare.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    intent = new Intent(BrandCircleMainActivity.this, BrandManageDetaisActivity.class);
                                    intent.putExtra("info", info);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            isMy = false;
                            tvShare.setText("好友分享");
                            drawable = getResources().getDrawable(R.drawable.ic_airplane);
                        }
                        tvShare.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        // Images are loaded only when a URL is present, so an empty thumb leaves
                        // the view as it was.
                        if (!TextUtils.isEmpty(info.getThumb())) {
                            HttpUtil.setImageViewPicture(BrandCircleMainActivity.this, info.getThumb(), ivHead);
                        }

                        if (!TextUtils.isEmpty(info.getThumb1())) {
                            HttpUtil.setImageViewPicture(BrandCircleMainActivity.this, info.getThumb1(), ivGoodsImg);
                        }

                        tvBrandName.setText(info.getName());
                        tvFocusNum.setText(info.getFavCount() + "  关注");
                        tvIntroduce.setText(info.getRemark());

                        // The product card is shown only when the circle has a product title;
                        // otherwise its visibility is left unchanged.
                        if (!TextUtils.isEmpty(info.getTitle())) {
                            storeLayout.setVisibility(View.VISIBLE);
                            tvGoodsTitle.setText(info.getTitle());
                            tvGoodsPrice.setText("¥" + info.getPrice());
                        }
                        // A new adapter is built each time 106 arrives; refresh_flag decides
                        // whether case 102 attaches it or only notifies the attached one.
                        adapter = new BrandCircleMainAdapter(BrandCircleMainActivity.this, infos_All, 1, isMy);
                        adapter.setOnItemClickListener(new BrandCircleMainAdapter.OnViewItemClickListener() {
                            @Override
                            public void onDeleteClick(int position) {
                                // The row index is stored in pos before the task starts, because
                                // DeleteAsyncTask reads it in doInBackground.
                                pos = position;
                                getDeleteData();
                            }
                        });
                    }
                    break;

                case 103:
                    // Cases 103, 104 and 105 only show a toast; 105 is sent by the tasks when the
                    // response is the literal error.
                    ToastUtil.showMsg(BrandCircleMainActivity.this, "数据解析错误");
                    break;

                case 104:
                    ToastUtil.showMsg(BrandCircleMainActivity.this, "暂无查询信息");
                    break;

                case 105:
                    ToastUtil.showMsg(BrandCircleMainActivity.this, "获取数据异常");
                    break;

                // Case 102 appends the newest page to the displayed rows. The first time the
                // adapter is attached and refresh_flag becomes false; later pages only call
                // notifyDataSetChanged, which works because the adapter holds infos_All itself.
                case 102:
                    if (infos != null) {
                        infos_All.addAll(infos);
                    }

                    if (refresh_flag) {
                        listView.setAdapter(adapter);
                        refresh_flag = false;
                    } else {
                        adapter.notifyDataSetChanged();

                    }
                    break;
            }
        }
    };
    /**
     * Starts true so that the first list result attaches the adapter; nothing in this class sets
     * it back to true.
     */
    private boolean refresh_flag = true;

    /**
     * Loads circle details: doInBackground returns the raw response, and onPostExecute parses it
     * into info on the main thread.
     */
    class DetailsAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // names and values are parallel lists: the i-th name pairs with the i-th value, so
            // entries are always added in pairs.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getquaninfo");
            names.add("quanid");
            values.add(quanId);
            names.add("userid");
            values.add(userId + "");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(BrandCircleMainActivity.this, dialog);
            System.out.println("获取到的信息为：" + result);
            // An empty response counts as a timeout and the literal error as a server failure
            // (message 105); anything else is parsed for its result flag.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getApplicationContext(), "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String flag = JsonTools.getResult(result, handler);
                    // On succeed the data section becomes info; any other flag is shown as a
                    // toast.
                    if (flag.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        info = JsonTools.getCircleInfo(data, handler);
                    } else {
                        ToastUtil.showMsg(getApplicationContext(), flag);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(BrandCircleMainActivity.this, dialog);
        }
    }

    /**
     * Fetches one page of posts with page, pageSize, mType, timeScreen and quanId as they stand
     * when doInBackground runs.
     */
    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getquanpost");
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("type");
            values.add("quanpost");
            names.add("orderby");
            values.add(timeScreen);
            // mType 2 adds getlike=1, mType 3 adds getvedio=1, mType 1 adds neither.
            if (mType == 2) {
                names.add("getlike");
                values.add("1");
            } else if (mType == 3) {
                names.add("getvedio");
                values.add("1");
            }
            names.add("quanid");
            values.add(quanId);
            names.add("page");
            values.add(page + "");
            names.add("pagesize");
            values.add(pageSize + "");

            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(BrandCircleMainActivity.this, dialog);
            System.out.println("获取到的列表信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(BrandCircleMainActivity.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String flag = JsonTools.getResult(result, handler);
                    if (flag.equals("succeed")) {
                        String datas = JsonTools.getData(result, handler);
                        // Parses into infos, the single-page list that case 102 appends to
                        // infos_All.
                        JsonTools.getCircleList(datas, handler, infos);
                    } else {
                        // Any result flag other than succeed is reported as no data.
                        ToastUtil.showMsg(BrandCircleMainActivity.this, "暂无查询信息");
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(BrandCircleMainActivity.this, dialog);
        }
    }

    /**
     * Posts the text saved by publish(), plus optional thumbnail and video URLs, to the current
     * circle.
     */
    class PublishAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("addquanpost");
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("quanid");
            values.add(quanId);
            names.add("content");
            values.add(content);

            if (!TextUtils.isEmpty(thumbUrl)) {
                names.add("thumb");
                values.add(thumbUrl);
            }

            if (!TextUtils.isEmpty(videoUrl)) {
                names.add("vedio");
                values.add(videoUrl);
            }

            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(BrandCircleMainActivity.this, dialog);
            System.out.println("获取到的发布信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(BrandCircleMainActivity.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String status = JsonTools.getResult(result, handler);
                    if (status.equals("succeed")) {
                        ToastUtil.showMsg(BrandCircleMainActivity.this, "发布成功");
                        // After a successful post the list restarts at page 1, so the reloaded
                        // list includes the new post.
                        if (infos_All != null) {
                            infos_All.clear();
                        }
                        page = 1;
                        getListData();
                    } else {
                        ToastUtil.showMsg(BrandCircleMainActivity.this, "暂无查询信息");
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(BrandCircleMainActivity.this, dialog);
        }
    }

    /**
     * Deletes one post; it runs only after onDeleteClick has stored the row in pos.
     */
    class DeleteAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("delquanpost");
            names.add("postid");
            // pos is a position in the displayed list
            values.add(infos_All.get(pos).getPostid());
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(BrandCircleMainActivity.this, dialog);
            System.out.println("获取到的删除信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(BrandCircleMainActivity.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String status = JsonTools.getResult(result, handler);
                    if (status.equals("succeed")) {
                        ToastUtil.showMsg(BrandCircleMainActivity.this, "删除成功");
                        // After a delete the rows are cleared and page 1 reloads, so pos indexes
                        // are not reused across lists.
                        if (infos_All != null) {
                            infos_All.clear();
                        }
                        page = 1;
                        getListData();
                    } else {
                        // On failure the server's result flag itself is shown.
                        ToastUtil.showMsg(BrandCircleMainActivity.this, status);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(BrandCircleMainActivity.this, dialog);
        }
    }

    /**
     * Opens the publish dialog with the circle's aiKey and id; the fragment is kept so close() and
     * onActivityResult can reach it.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showPublish() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        brandPublishlFragment = new BrandPublishlFragment();
        Bundle bundle = new Bundle();
        bundle.putString("aiKey", info.getAiKey());
        bundle.putString("id", info.getQuanId());
        brandPublishlFragment.setArguments(bundle);
        brandPublishlFragment.show(supportFragmentManager, "brand");
    }

    public void close() {
        // Requires showPublish to have run first; otherwise brandPublishlFragment is null.
        brandPublishlFragment.dismiss();
    }

    public void publish(String content) {
        // The text is stored first because PublishAsyncTask reads content in doInBackground.
        this.content = content;
        getPublishData();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With RESULT_OK a picker result is forwarded to the publish dialog; otherwise request 1
        // from the detail screen reloads the list, which includes a plain back press since that
        // yields RESULT_CANCELED.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // brandPublishlFragment must exist, i.e. showPublish ran before the picker
                    // opened.
                    brandPublishlFragment.resultData(selectList);
                    break;
            }
        } else {
            switch (requestCode) {
                case 1:
                    if (infos_All != null) {
                        infos_All.clear();
                    }
                    page = 1;
                    getListData();
                    break;
            }
        }
    }

    /**
     * Handles the broadcast registered in init: resets sort and paging, reloads the list, then
     * stops UFileService.
     */
    public class Receiver extends BroadcastReceiver {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.O)
        public void onReceive(Context context, Intent intent) {

            if (infos_All != null) {
                infos_All.clear();
            }
            timeScreen = "desc";
            // As in the tab listener, the isPressed check keeps this setChecked from starting a
            // second load.
            insideCbTime.setChecked(false);
            page = 1;
            getListData();

            // Stops UFileService once its broadcast has been handled here.
            Intent i = new Intent(BrandCircleMainActivity.this, UFileService.class);
            stopService(i);
        }

    }
}
