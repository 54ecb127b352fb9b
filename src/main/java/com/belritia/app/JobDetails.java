/*
 * Shows one job posting and its hiring company, and lets the user apply, chat, report, favorite or
 * share it. onCreate binds the views and starts two requests to the app API: the job details
 * request and the share title and picture request. When the details succeed, the company request
 * follows, keyed by the job's company id. Responses are parsed by JsonTools against one of two
 * main-thread Handlers, whose 102 case copies the loaded info or companyInfo into the views.
 * Sharing relies on title1 and picture from the title request and on showImgPath, which is built
 * just before OnekeyShare is shown.
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.tools.utils.UIHandler;
import com.belritia.adapter.CompanyDetailsAdapter;
import com.belritia.entity.JobCompanyInfo;
import com.belritia.entity.JobInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadImage;
import com.belritia.util.NetStates;
import com.belritia.util.ShareImage;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.RoundImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the Handler.Callback for share results, which onComplete, onCancel and onError post
 * through UIHandler, and as the click listener for the popup menu entries.
 */
public class JobDetails extends BaseQuoteAndCollect implements Handler.Callback,
        OnClickListener {
    private RelativeLayout jobInfo;
    private RadioGroup radioGroup;
    private TextView mTitle, mNum, mEdu, mExperience, mContacts,
            mPhone, mRemark, mType, mName, mScale, mTrade, mAddress, mIntroduce,
            tvVoice, tvArea, tvWelfare, tvCompanyName, tvPublishTime;
    private RoundImageView rivCompanyIcon;
    private ImageView mImage, ibOperationMore, mAuth1;
    private RadioButton rbComment;
    private SellerInfo sellerInfo;
    private LinearLayout job, llBottomLayout;
    private CompanyDetailsAdapter jobsAdapter;
    private JobInfo info;
    private JobCompanyInfo companyInfo;
    /**
     * Item id from the launching intent, or -1 when the extra is absent; it is sent with the
     * detail, favorite and report requests and appended to the share URL.
     */
    private int id;
    private Intent intent;
    private ScrollView mContentLayout;
    private int type;
    private int userid;
    private String userName;
    /**
     * Read from the stored user info; 0 hides the bottom action bar in init.
     */
    private int isPer;
    private ArrayList<String> fuli = null;
    private ArrayList<String> infos = null;
    private WaitProgressDialog dialog;
    private MediaPlayer player;
    /**
     * Voice file location from the job details; it is set only when the job has a file, and
     * tvVoice stays hidden otherwise.
     */
    private String filePath = null;
    private String ImgUrl;
    private String link;
    LayoutInflater inflater;
    public ArrayList<View> pageViews;
    private int page = 0;
    private boolean flagFirse = true;
    List<Map<String, Object>> moreList;
    /**
     * Static, so the name persists across instances; the share action overwrites it with
     * "nopic.png" before building showImgPath.
     */
    private static String filename = "show.jpg";
    /**
     * Local path of the image attached to a share; it is reset to null and rebuilt by
     * initImagePath on every share click.
     */
    public static String showImgPath;
    /**
     * Share title prefix and image source; they stay empty strings until
     * GetTitleAndPictureDataTask succeeds, so an earlier share uses only the job title.
     */
    public String picture = "", title1 = "";

    /**
     * Cancels the wait dialog, drops queued messages on both handlers so a late 102 cannot touch
     * views of a destroyed activity, and releases the MediaPlayer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Stops voice playback when the screen leaves the foreground; it relies on player having been
     * created in init.
     */
    @Override
    protected void onStop() {
        super.onStop();
        player.stop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must be called before setContentView, so this order cannot be
        // swapped.
        setContentView(R.layout.job_details_layout);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private int height, width;

    /**
     * 初始化控件
     */
    private void init() {
        // Registers this activity with the application singleton before any views are bound.
        BelriTiaApplication.getInstance().addActivity(this);
        mTitle = (TextView) findViewById(R.id.title);
        mNum = (TextView) findViewById(R.id.num);
        mEdu = (TextView) findViewById(R.id.edu);
        mExperience = (TextView) findViewById(R.id.experience);
        mContacts = (TextView) findViewById(R.id.contacts);
        mPhone = (TextView) findViewById(R.id.phone_num);
        mRemark = (TextView) findViewById(R.id.remark);
        tvVoice = (TextView) findViewById(R.id.tv_voice);
        mContentLayout = (ScrollView) findViewById(R.id.content_layout);
        // The content stays hidden until handler's 102 case has real job data to show.
        mContentLayout.setVisibility(View.GONE);
        job = (LinearLayout) findViewById(R.id.job);
        jobInfo = (RelativeLayout) findViewById(R.id.company_info);
        mAuth1 = (ImageView) findViewById(R.id.auth1);
        radioGroup = (RadioGroup) findViewById(R.id.rg_radioGroup);
        mType = (TextView) findViewById(R.id.type);
        mName = (TextView) findViewById(R.id.name);
        mScale = (TextView) findViewById(R.id.scale);
        mTrade = (TextView) findViewById(R.id.trade);
        mAddress = (TextView) findViewById(R.id.address);
        mIntroduce = (TextView) findViewById(R.id.introduce);
        mImage = (ImageView) findViewById(R.id.logo);
        ibOperationMore = (ImageView) findViewById(R.id.btn_collect);
        rbComment = (RadioButton) findViewById(R.id.radioButton_comment);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvWelfare = (TextView) findViewById(R.id.tv_welfare);
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        tvPublishTime = (TextView) findViewById(R.id.tv_publish_time);
        rivCompanyIcon = (RoundImageView) findViewById(R.id.riv_company_icon);
        llBottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_layout);
        // The user info is read three times here; userid is re-read on each click in onAction and
        // onClick, so a login made in UserLogin takes effect on return.
        isPer = StringUtil.getUserInfo(this).getIsPer();
        if (isPer == 0) {
            llBottomLayout.setVisibility(View.GONE);
        } else {
            llBottomLayout.setVisibility(View.VISIBLE);
        }

        // inflater from activity
        inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<View>();
        // Created once per activity; onStop stops it and onDestroy releases and nulls it.
        player = new MediaPlayer();

        userid = StringUtil.getUserInfo(this).getUserId();
        userName = StringUtil.getUserInfo(this).getUserName();
        infos = new ArrayList<String>();
        fuli = new ArrayList<String>();
        // Placeholder built from the current user's name; handler replaces it with info.getInfo()
        // once the details arrive.
        sellerInfo = new SellerInfo(userName, userName);

        // The job tab is the default, so the company panel starts hidden.
        jobInfo.setVisibility(View.GONE);

        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Switches between the job panel and the company panel; only one of job
                        // and jobInfo is visible at a time.
                        switch (checkedId) {
                            case R.id.radioButton_hotel_details:
                                job.setVisibility(View.VISIBLE);
                                jobInfo.setVisibility(View.GONE);
                                break;
                            case R.id.radioButton_comment:
                                job.setVisibility(View.GONE);
                                jobInfo.setVisibility(View.VISIBLE);
                                // The company is fetched lazily on the tab only when the details
                                // have loaded but the company request has not yet produced data,
                                // for example after it failed.
                                if (companyInfo == null && info != null) {
                                    getJobInfoData();
                                }
                                break;
                        }
                    }
                });

        intent = getIntent();
        // Both extras default to -1; type is stored but only id drives the requests below.
        type = intent.getIntExtra("type", -1);
        id = intent.getIntExtra("id", -1);

        // Must exist before any task runs, because every onPreExecute shows it and onDestroy
        // checks it unconditionally.
        dialog = new WaitProgressDialog(this);
        getPic();
        // Inherited setup from BaseQuoteAndCollect, called with the same site id 9 that the detail
        // request and share URL use.
        initData(9, id);
        // Starts the chain: details, then company info from DetailsAsyncTask.onPostExecute.
        getDetailsData();

        // Runs alongside the details request; its result only matters once the user shares.
        getTitleAndPictureData();
    }

    /**
     * Decodes the default background drawable into the bitmap field.
     */
    private void getPic() {
        InputStream is = this.getResources().openRawResource(
                R.drawable.image_bg_normal);
        BitmapDrawable bmpDraw = new BitmapDrawable(is);
        bitmap = bmpDraw.getBitmap();
    }

    private Bitmap bitmap;

    /**
     * Handles clicks for the activity's own buttons; each case either opens another screen or
     * starts a request.
     */
    public void onAction(View v) {
        // Refreshed on each click, because the user may have logged in since the last one.
        userid = StringUtil.getUserInfo(this).getUserId();
        switch (v.getId()) {
            case R.id.btn_collect:
                // Builds a dropdown under the more button with favorite, share and customer
                // service entries, whose clicks go to onClick.
                View contentView = LayoutInflater.from(this).inflate(R.layout.together_pop, null);
                final PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView my_zl = (TextView) contentView.findViewById(R.id.my_zl);
                TextView view = (TextView) contentView.findViewById(R.id.my_db);
                TextView my_help = (TextView) contentView.findViewById(R.id.my_help);
                TextView send_db = (TextView) contentView.findViewById(R.id.send_db);
                my_zl.setText("收藏");
                my_zl.setTextSize(17);
                my_help.setText("分享");
                my_help.setTextSize(17);
                my_help.setOnClickListener(this);
                send_db.setText("客服");
                send_db.setTextSize(17);
                my_zl.setOnClickListener(this);
                send_db.setOnClickListener(this);
                // A transparent background is set together with outside-touch and focus so that a
                // tap outside the popup dismisses it.
                pop.setOutsideTouchable(true);
                ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
                pop.setBackgroundDrawable(cd);
                pop.setFocusable(true);
                pop.showAsDropDown(ibOperationMore, 0, 0);
                break;
            case R.id.btn_report:
                // Report screen gets the poster's username, report type 144, the item id as text,
                // site 9 and a title prefix built from the job title and id.
                intent = new Intent(this, FeedBack.class);
                intent.putExtra("username", info.getMaijiauser());
                intent.putExtra("type", 144);
                intent.putExtra("itemid", id + "");
                intent.putExtra("siteid", "9");
                intent.putExtra("title", "举报 " + info.getTitle() + " ID "
                        + id + " 需求为");
                startActivity(intent);
                break;
            case R.id.btn_invite_job:
                // Applying needs both a logged-in user (id above 0) and loaded job details;
                // otherwise the user is sent to login or shown a data error.
                if (userid > 0) {
                    if (info == null) {
                        ToastUtil.showMsg(this, "用户数据错误");
                        break;
                    }
                    intent = new Intent(this, JobApplyAty.class);
                    intent.putExtra("id", info.getId());
                    startActivity(intent);
                } else {
                    ToastUtil.showMsg(this, "请先登录");
                    intent = new Intent(this, UserLogin.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_return:
                finish();
                break;
            case R.id.tv_voice:
                // Plays the job's voice note through the shared player; the view is only visible
                // when filePath was set.
                StringUtil.playVoice(this, filePath, player);
                break;
            case R.id.rel_job:
                intent = new Intent(this, JobListAty.class);

                // Opens the company's job list keyed by the company id taken from the loaded job.
                intent.putExtra("companyId", info.getCompanyid());
                startActivity(intent);
                break;
            case R.id.btn_collect_job:
                if (userid > 0) {
                    getCollectData();
                } else {
                    ToastUtil.showMsg(this, "请先登录");
                    intent = new Intent(this, UserLogin.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_chat:

                // Chat needs a user id of at least 1; the conversation uses the poster's username
                // as both title and user id.
                if (StringUtil.getUserInfo(this).getUserId() < 1) {
                    ToastUtil.showMsg(this, "请先登录");
                    Intent intent = new Intent(this, UserLogin.class);
                    startActivity(intent);
                } else {
                    if (info != null) {
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("conv_title", info.getMaijiauser());
                        intent.putExtra("userId", info.getMaijiauser());
                        startActivity(intent);
                    } else {
                        ToastUtil.showMsg(this, "用户数据错误");
                    }
                }
                break;
            case R.id.rel_company_area:
                // Does nothing until the company request has filled companyInfo; an empty area is
                // passed as an empty city string.
                if (companyInfo == null) {
                    break;
                }
                intent = new Intent(this, AddressGeoCoder.class);
                intent.putExtra("city", TextUtils.isEmpty(companyInfo.getArea())
                        ? ""
                        : companyInfo.getArea());
                intent.putExtra("addres", companyInfo.getAddress());
                startActivity(intent);
                break;
        }
    }

    /**
     * Handles the popup entries; like onAction, it re-reads userid first so a fresh login is seen.
     */
    @Override
    public void onClick(View v) {
        userid = StringUtil.getUserInfo(this).getUserId();
        switch (v.getId()) {
            case R.id.my_zl: //收藏
                if (userid > 0) {
                    getCollectData();
                } else {
                    ToastUtil.showMsg(this, "请先登录");
                    intent = new Intent(JobDetails.this, UserLogin.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_help: //分享
                if (userid > 0) {
                    // Share preparation order matters: showImgPath is cleared, filename is
                    // switched, then initImagePath rebuilds the path from the new filename before
                    // the existence check.
                    showImgPath = null;
                    filename = "nopic.png";
                    initImagePath();
                    AsyncTask<?, ?, ?> shareTask = null;
                    // The remote picture is downloaded only when it is not already stored under
                    // filename; shareTask stays null otherwise.
                    if (!LoadImage.isImgExists(picture, filename)) {
                        shareTask = new ShareImage()
                                .execute(new String[]{picture, filename});
                        ToastUtil.showMsg(this, "图片保存失败");
                    }
                    // showShare is handed to ShareImage.after together with the download task,
                    // which is null when the image was already on disk.
                    ShareImage.after(shareTask, new Runnable() {
                        @Override
                        public void run() {
                            showShare();
                        }
                    });
                } else {
                    ToastUtil.showMsg(this, "请先登录");
                    intent = new Intent(JobDetails.this, UserLogin.class);
                    startActivity(intent);
                }
                break;
            case R.id.send_db:
                // Opens a chat with the fixed customer service account, but only when logged in
                // and the job details have loaded.
                if (StringUtil.getUserInfo(this).getUserId() < 1) {
                    ToastUtil.showMsg(this, "请先登录");
                    Intent intent = new Intent(this, UserLogin.class);
                    startActivity(intent);
                } else {
                    if (info != null) {
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("conv_title", "要啥客服1001(使用问题咨询)");
                        intent.putExtra("userId", "10012012");
                        startActivity(intent);
                    } else {
                        ToastUtil.showMsg(this, "用户数据错误");
                    }
                }
                break;
        }
    }

    /**
     * 联网获取数据
     */
    private void getJobInfoData() {
        if (NetStates.isNetworkConnected(this)) {
            new InfoAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 获取招聘详情数据
     */
    private void getDetailsData() {
        if (NetStates.isNetworkConnected(this)) {
            new DetailsAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    // 获取分享信息
    private void getShareDate() {
        new ShowAsyncTask().execute();
    }

    /** 获取变量 分享 标题和内容 的方法 **/
    private void getTitleAndPictureData() {
        if (NetStates.isNetworkConnected(this)) {
            new GetTitleAndPictureDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用.");
        }
    }

    /**
     * 展示分享数据
     */
    private void showShare() {
        if (info == null) {
            return;
        }
        // One URL built from site 9 and the item id serves as the title link, appended text, web
        // link and site link of the share.
        String url = "http://shop.example/wap/m.php?siteid=9&itemid=" + id;
        OnekeyShare oks = new OnekeyShare();
        // 设置自定义的外部回调

        Bitmap enableLogo = BitmapFactory.decodeResource(getResources(),
                R.drawable.ssdk_oks_classic_image);
        String label = "图分享";
        // Extra share-sheet button that opens the watermark share screen with type 5 and the whole
        // job info.
        OnClickListener listener = new OnClickListener() {
            public void onClick(View v) {
                intent = new Intent(JobDetails.this,
                        WatermarkShareActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("info", info);
                startActivity(intent);
            }
        };

        oks.setCustomerLogo(enableLogo, label, listener);
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ(新浪微博不需要标题)
        oks.setTitle(title1 + info.getTitle());
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(Html.fromHtml(info.getRemark() == null ? "" : info
                .getRemark()) + url);
        // Null unless the share click has just built it through initImagePath.
        oks.setImagePath(showImgPath);

        // url在微信（包括好友、朋友圈收藏）和易信（包括好友和朋友圈）中使用
        oks.setUrl(url);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(getString(R.string.share));
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);

        // 启动分享GUI
        oks.show(this);
    }

    /** 初始化保存图片的路径 **/
    private void initImagePath() {
        // Path under the external storage root in the app's folder, named by the current static
        // filename.
        showImgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/photots/" + filename;
    }

    // 定义一个内部类 获取分享 变量的异步任务
    class GetTitleAndPictureDataTask extends AsyncTask<String, Void, String> {

        /**
         * Requests the share title with stitle 5; the result feeds title1 and picture.
         */
        @Override
        protected String doInBackground(String... args) {
            ArrayList<String> params = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            // 参数
            params.add("action");
            values.add("getstitle");
            params.add("stitle");
            values.add("5");
            params.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", params, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            System.out.println("获取到的分享标题和内容(stitle=4)信息为：" + data);
            // Same response protocol as the other tasks: empty means timeout, the literal "error"
            // posts 105, and otherwise the result field must be "succeed" before the data part is
            // parsed.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(JobDetails.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    data = JsonTools.getData(data, handler);
                    try {
                        // Both keys are read from the data object; a missing key throws and leaves
                        // the earlier values in place.
                        JSONObject jsonObject = new JSONObject(data);
                        title1 = jsonObject.getString("stitle");
                        picture = jsonObject.getString("pic");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showMsg(JobDetails.this, msg);
                }
            }

        }
    }

    /**
     * Invite request for the current user, shown behind the wait dialog; it is only started by
     * getShareDate.
     */
    class ShowAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> keyword = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            // 参数
            keyword.add("action");
            value.add("invite");
            keyword.add("userid");
            value.add(userid + "");
            keyword.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
                    keyword, value);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的分享信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(JobDetails.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    data = JsonTools.getData(data, handler);
                    // The invite data replaces the infos list created in init.
                    infos = JsonTools.getShowData(data, handler);
                } else {
                    ToastUtil.showMsg(JobDetails.this, msg);
                }
            }
        }
    }

    /**
     * Loads the job posting for site 9 and this item id behind the wait dialog.
     */
    class DetailsAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> keyword = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            // 参数
            keyword.add("action");
            // action, siteid, id and back are sent as parallel key and value lists, so each key's
            // value must be added at the same index.
            value.add("getxuqiushow");
            keyword.add("siteid");
            value.add("9");
            keyword.add("id");
            value.add(id + "");
            keyword.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
                    keyword, value);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(JobDetails.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                System.out.println("获取到的招聘详情为：" + data);
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    data = JsonTools.getData(data, handler);
                    // info is assigned only on success; parse errors are reported through
                    // handler's 103 to 105 cases.
                    info = JsonTools.getJobDetailsData(data, handler);
                    // Chains the company request right after the details, so the company tab
                    // usually has data before it is opened.
                    getJobInfoData();
                } else {
                    ToastUtil.showMsg(JobDetails.this, msg);
                }
            }
        }
    }

    /**
     * Loads the hiring company using the job's company id as the username parameter; it has no
     * onPreExecute, so it reuses whatever dialog state is left.
     */
    class InfoAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> keyword = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            // 参数
            keyword.add("action");
            value.add("getcompany");
            keyword.add("username");
            // Reads info off the main thread; the task is only started after info was assigned.
            value.add(info.getCompanyid());
            keyword.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
                    keyword, value);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(JobDetails.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                System.out.println("获取到的公司(getcompany)：" + data);
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    data = JsonTools.getData(data, handler);
                    // Company parsing reports through handler2, whose 102 case fills the company
                    // panel, while the result check above uses handler.
                    companyInfo = JsonTools.getJobCompanyData(data, handler2);
                } else {
                    ToastUtil.showMsg(JobDetails.this, msg);
                }
            }
        }
    }

    /**
     * Main-thread handler for the company panel: 102 copies companyInfo into the views, and 103 to
     * 105 show parse, empty or fetch error toasts.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if (companyInfo != null) {
                        mName.setText(companyInfo.getCompany());
                        mType.setText(companyInfo.getType());
                        mScale.setText("规模  " + companyInfo.getSize());
                        mTrade.setText(companyInfo.getMode());
                        mAddress.setText(companyInfo.getAddress());
                        mIntroduce.setText(companyInfo.getIntroduce());
                        // Null or empty logo URLs fall back to the orange company icon.
                        if (companyInfo.getImage() != null && !companyInfo.getImage().equals("")) {
                            HttpUtil.setImageViewPicture(getApplicationContext(), companyInfo.getImage(), mImage);
                        } else {
                            mImage.setBackgroundResource(R.drawable.company_icon_orange);
                        }
                        // Shows the verified or unverified badge according to
                        // companyInfo.isVcompany().
                        if (companyInfo.isVcompany()) {
                            mAuth1.setBackgroundResource(R.drawable.campay_yrz);
                        } else {
                            mAuth1.setBackgroundResource(R.drawable.campay_wrz);
                        }
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(JobDetails.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(JobDetails.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(JobDetails.this, "获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Main-thread handler for the job panel: 102 reveals the content and fills it from info, and
     * 103 to 105 show error toasts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if (info != null) {
                        mContentLayout.setVisibility(View.VISIBLE);

                        String price = "";
                        // For example, a price of "3000" gives "(3000 元/月)" appended to the title,
                        // and "面议" gives "(面议)".
                        price = "面议".equals(info.getPrice()) ? "面议)" : info.getPrice() + " 元/月)";

                        price = "(" + price;
                        mTitle.setText(info.getTitle() + price);
                        tvArea.setText(info.getAreaName());

                        // An empty headcount or "0" shows "不限"; for example, "5" shows "5人".
                        if (TextUtils.isEmpty(info.getNum())
                                || "0".equals(info.getNum())) {
                            mNum.setText("不限");
                        } else {
                            mNum.setText(info.getNum() + "人");
                        }
                        // Takes the seller from the loaded job, replacing the placeholder built in
                        // init.
                        sellerInfo = info.getInfo();
                        if (info.getPrice().equals("面议")) {
                        }
                        mEdu.setText(info.getEdu());
                        mContacts.setText(info.getContacts());
                        mPhone.setText(info.getTel());
                        // "不限" or "0" shows "不限"; for example, "3" shows "3年以上".
                        if (info.getExperience().equals("不限")
                                || info.getExperience().equals("0")) {
                            mExperience.setText("不限");
                        } else {
                            mExperience.setText(info.getExperience() + "年以上");
                        }
                        if (info.getremark() != null) {
                            mRemark.setText(Html.fromHtml(info.getremark()));
                        }
                        // The poster's head image is loaded into the round icon when the URL is
                        // non-empty.
                        if (info.getHead() != null
                                && !info.getHead().equals("")) {
                            HttpUtil.setImageViewPicture(
                                    getApplicationContext(), info.getHead(),
                                    rivCompanyIcon);
                        } else {
                            mImage.setBackgroundResource(R.drawable.image_bg_normal);
                        }

                        // Storing filePath here is what lets the tv_voice click play something.
                        if (info.getFile() != null
                                && !"".equals(info.getFile())) {
                            filePath = info.getFile();
                            tvVoice.setVisibility(View.VISIBLE);
                        } else {
                            tvVoice.setVisibility(View.GONE);
                        }

                        // Hides the welfare row instead of showing an empty label.
                        if (!TextUtils.isEmpty(info.getFuLi())) {
                            tvWelfare.setText(info.getFuLi());
                        } else {
                            tvWelfare.setVisibility(View.GONE);
                        }

                        tvCompanyName.setText(info.getCompany());
                        tvPublishTime.setText(info.getAddtime() + "  发布");
                        sellerInfo = info.getInfo();
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(JobDetails.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(JobDetails.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(JobDetails.this, "获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * ShareSDK success callback; arg1 1 marks success, and arg2 and obj carry the action and
     * platform to handleMessage on the UI thread.
     */
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, JobDetails.this);
    }

    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, JobDetails.this);
    }

    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, JobDetails.this);
    }

    /**
     * Maps a share action code to its name, for example 9 to "ACTION_SHARE"; codes 3 and 4 and any
     * other unlisted value give "UNKNOWN".
     */
    public static String actionToString(int action) {
        switch (action) {
            case 1:
                return "ACTION_AUTHORIZING";
            case 2:
                return "ACTION_GETTING_FRIEND_LIST";
            case 6:
                return "ACTION_FOLLOWING_USER";
            case 5:
                return "ACTION_SENDING_DIRECT_MESSAGE";
            case 7:
                return "ACTION_TIMELINE";
            case 8:
                return "ACTION_USER_INFOR";
            case 9:
                return "ACTION_SHARE";
            default: {
                return "UNKNOWN";
            }
        }
    }

    /**
     * Receives the messages posted by the three share callbacks; arg1 1, 2 and 3 select the
     * success, error and cancel text, and returning false reports the message as not consumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Platform plat = (Platform) msg.obj;
        String text = Code.actionToString(msg.arg2);
        switch (msg.arg1) {
            case 1: {
                // 成功
                text = plat.getName() + "分享成功";
            }
            break;
            case 2: {
                // 失败
                text = plat.getName() + " caught error at " + text;
            }
            break;
            case 3: {
                // 取消
                text = plat.getName() + " canceled at " + text;
            }
            break;
        }
        return false;
    }

    /**
     * Posts a favorite ("addshoucang") for the current user and this item behind the wait dialog.
     */
    class ApplicationAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> keyword = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            // 参数
            keyword.add("action");
            value.add("addshoucang");
            keyword.add("userid");
            value.add(userid + "");
            keyword.add("id");
            value.add(id + "");
            keyword.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
                    keyword, value);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(JobDetails.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    // The success toast text is fixed; any other result string from the server is
                    // shown as is.
                    ToastUtil.showMsg(JobDetails.this, "申请职位");
                } else {
                    ToastUtil.showMsg(JobDetails.this, msg);
                }
            }
        }
    }
}
