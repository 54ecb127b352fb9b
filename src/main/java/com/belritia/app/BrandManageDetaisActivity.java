/*
 * Shows one brand's name, counts and logo from the CommonListInfo passed in the launching intent,
 * and lets the user change the brand's linked shop, featured goods or introduction. Clicks arrive
 * in onAction, which either opens a dialog directly or starts an AsyncTask. Each task posts form
 * fields to the same app.php endpoint and handles the reply on the UI thread. Successful
 * goods-list and store lookups only parse the reply; the dialogs that follow them open when
 * handler2 or handler4 receives message 102. Confirming a dialog sets mType and the matching field
 * (storeInfo, goodsId or introduction) before getUpdateInfo starts UpdateInfoDataTask, which reads
 * them in the background.
 */
package com.belritia.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.StoreInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.BrandIntroductionSettingDialog;
import com.belritia.util.CommodityThroughDialog;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.ShopThroughDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog callbacks, AsyncTasks and handlers all read and write the fields below, so an update
 * sends whatever values the last confirmed dialog left in them.
 */
public class BrandManageDetaisActivity extends Activity {// 品牌管理设定页面
    @BindView(R.id.btn_return)
    ImageView btnReturn;
    @BindView(R.id.iv_logo)
    RoundImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tv_interaction)
    TextView tvInteraction;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_promotion)
    TextView tvPromotion;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.tv_image)
    TextView tvImage;
    /**
     * Logged-in user's id, sent as userid in the goods-list and store-info requests.
     */
    private int userId;
    /**
     * Starts as the launching intent, then is replaced by each navigation Intent built in this
     * class.
     */
    private Intent intent;
    /**
     * Replaced in init by the intent's "info" extra; its quanid names the record that
     * UpdateInfoDataTask changes.
     */
    private CommonListInfo info = new CommonListInfo();
    /**
     * Filled by JsonTools.getStoreList from the goods-list reply; handler2 opens the goods dialog
     * with its first element.
     */
    private ArrayList<CommonListInfo> commodityInfo;
    /**
     * Sent as goodsid when mType is 2; set from the item confirmed in the goods dialog.
     */
    private int goodsId;
    /**
     * Stays null until a store-info reply succeeds; the shop dialog's confirm returns without
     * updating while it is null.
     */
    private StoreInfo storeInfo = null;
    /**
     * Text from the introduction dialog, sent when mType is 3.
     */
    private String introduction;
    /**
     * One progress dialog shared by all three tasks.
     */
    private WaitProgressDialog dialog;
    /**
     * Chooses which extra field UpdateInfoDataTask sends; any other value sends none of them.
     */
    private int mType; // 1店铺  2商品 3品牌简介 4服务


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.brand_manage_details_layout);
        // Binds the @BindView fields; init dereferences them, so it has to run after this.
        ButterKnife.bind(this);
        StringUtil.setColor(this, this.getResources().getColor(
                R.color.title_background_color));
        init();
    }

    /**
     * Precondition: the launching intent carries a Serializable CommonListInfo under "info",
     * because it is used at once.
     */
    private void init() {
        dialog = new WaitProgressDialog(BrandManageDetaisActivity.this);
        userId = StringUtil.getUserInfo(BrandManageDetaisActivity.this).getUserId();
        intent = getIntent();
        commodityInfo = new ArrayList<CommonListInfo>();
        info = (CommonListInfo) intent.getSerializableExtra("info");
        // Concatenating with "" turns the numeric counts into text; a null name would show as
        // "null".
        tvName.setText("" + info.getName());
        tvFocus.setText("" + info.getFavCount());
        tvInteraction.setText("" + info.getPostCount());
        tvNew.setText("" + info.getAddCount());
        // The logo is loaded only when a thumb URL is present; otherwise the layout's own image
        // stays.
        if (!TextUtils.isEmpty(info.getThumb())) {
            Glide.with(this).load(info.getThumb()).into(ivLogo);
        }

    }

    /**
     * Receives view clicks by id; the promotion case routes on the brand's status, zlstatus and
     * isstore values, and a combination not listed, such as status 1, does nothing.
     */
    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.tv_introduction:
                showIntroductionDialog();
                break;
            case R.id.tv_promotion:
                // With status 3, zlstatus 1 and isstore 1, the goods dialog opens directly with
                // the brand's own record when its id is positive, otherwise after fetching the
                // user's first goods item.
                if (info.getStatus() == 3 && info.getZlstatus() == 1 && info.getIsstore() == 1) {

                    // 有新品
                    if (info.getId() > 0) {
                        showCommoditypDialog(1, info);
                    } else {
                        getCommodityData();
                    }
                } else if (info.getStatus() == 3 && info.getZlstatus() == 1 && info.getIsstore() == 0) {

                    // Same status and zlstatus but isstore 0 goes to the store settings screen
                    // instead.
                    intent = new Intent(this, MyStoreSetting.class);
                    startActivity(intent);
                } else if (info.getStatus() == 2 && info.getZlstatus() == 1) {
                    // 加入店铺中

                    intent = new Intent(this, StoreIntake.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (info.getStatus() == 2 && info.getZlstatus() == 0) {

                    // Status 2 or 3 with zlstatus 0 both show tip 3, which offers only the
                    // company-info editor button.
                    showTips(3);
                } else if (info.getStatus() == 3 && info.getZlstatus() == 0) {
                    showTips(3);
                } else if (info.getStatus() == 0 && info.getZlstatus() == 0) {

                    // Status 0 shows tip 1, with both buttons, when zlstatus is 0, and tip 2, with
                    // only the positive button, when zlstatus is 1.
                    showTips(1);

                } else if (info.getStatus() == 0 && info.getZlstatus() == 1) {

                    showTips(2);
                }
                break;
            case R.id.tv_relation:
                // The relation item fetches the store first; the shop dialog opens only after that
                // reply is handled.
                getStoreInfo();
                break;
        }

    }

    /**
     * 获取我的商铺信息
     */
    private void getStoreInfo() {
        // Each request helper checks connectivity first and shows a toast instead of starting its
        // task when offline.
        if (NetStates.isNetworkConnected(BrandManageDetaisActivity.this)) {
            GetStoreInfoDataTask task = new GetStoreInfoDataTask();
            task.execute();
        } else {
            ToastUtil.showMsg(BrandManageDetaisActivity.this, "网络连接不可用");
        }
    }

    /**
     * 修改品牌信息
     */
    private void getUpdateInfo() {

        if (NetStates.isNetworkConnected(BrandManageDetaisActivity.this)) {
            // Callers must set mType and its matching field before this, because the task reads
            // them only when doInBackground runs.
            UpdateInfoDataTask task = new UpdateInfoDataTask();
            task.execute();
        } else {
            ToastUtil.showMsg(BrandManageDetaisActivity.this, "网络连接不可用");
        }
    }

    private void getCommodityData() {
        if (NetStates.isNetworkConnected(BrandManageDetaisActivity.this)) {
            // The goods dialog is opened from this task's reply, through handler2 or
            // onPostExecute.
            CommodityAsyncTask task = new CommodityAsyncTask();
            task.execute();
        } else {
            ToastUtil.showMsg(BrandManageDetaisActivity.this, "网络连接不可用");
        }
    }

    /**
     * 显示关联店铺对话框
     */
    private void showShopDialog(int type) {
        // Confirm sends the store id as the shop link (mType 1) when a store was loaded, whatever
        // type the dialog reports.
        final ShopThroughDialog mDialog = new ShopThroughDialog(BrandManageDetaisActivity.this, storeInfo, -1, type, R.style.LoadingDialog);
        mDialog.setCancelable(true);
        mDialog.show();
        mDialog.setClicklistener(new ShopThroughDialog.ClickListenerInterface() {

            @Override
            public void doConfirm(int position, int type) {
                mDialog.dismiss();
                // Without a loaded store there is no id to send, so the dialog only closes.
                if (storeInfo == null) {
                    return;
                }
                mType = 1;
                getUpdateInfo();
            }
        });
    }

    /**
     * 显示修改商品信息
     */
    private void showCommoditypDialog(int type, CommonListInfo info) {
        // Inside the listener, info is this method's parameter, not the field, so goodsId comes
        // from the item the dialog was opened with.
        final CommodityThroughDialog mDialog = new CommodityThroughDialog(BrandManageDetaisActivity.this, info, -1, type, R.style.LoadingDialog);
        mDialog.setCancelable(true);
        mDialog.show();
        mDialog.setClicklistener(new CommodityThroughDialog.ClickListenerInterface() {

            @Override
            public void doConfirm(int position, int type) {
                mDialog.dismiss();
                // The dialog reports the chosen action: 1 saves the item, 2 opens the publish
                // screen, 3 opens publish or the goods picker depending on whether an item was
                // given.
                switch (type) {
                    case 1:
                        goodsId = info.getId();
                        mType = 2;
                        getUpdateInfo();
                        break;
                    case 2:
                        mDialog.dismiss();
                        intent = new Intent(BrandManageDetaisActivity.this, CommodityPublish.class);
                        // Request code 1 brings the result to onActivityResult, which reopens this
                        // dialog in mode 1 with the returned item.
                        startActivityForResult(intent, 1);
                        break;
                    case 3:
                        mDialog.dismiss();
                        if (info == null) {
                            intent = new Intent(BrandManageDetaisActivity.this, CommodityPublish.class);
                            startActivityForResult(intent, 1);
                        } else {
                            intent = new Intent(BrandManageDetaisActivity.this, SelectCommodityList.class);
                            startActivityForResult(intent, 1);
                        }
                        break;
                }

            }
        });
    }

    /**
     * 修改介绍
     */
    private void showIntroductionDialog() {
        // Prefills the dialog with the brand's current remark.
        BrandIntroductionSettingDialog mDialog = new BrandIntroductionSettingDialog(BrandManageDetaisActivity.this, info.getRemark(), R.style.LoadingDialog);
        mDialog.setCancelable(true);
        mDialog.show();
        mDialog.setClicklistener(new BrandIntroductionSettingDialog.ClickListenerInterface() {

            @Override
            public void doConfirm(String comment) {
                // Stores the text before starting the update, because doInBackground reads the
                // field later.
                introduction = comment;
                mType = 3;
                mDialog.dismiss();
                getUpdateInfo();
            }
        });
    }

    /**
     * AlertDialog.Builder's constructor taking a theme argument exists only from Honeycomb onward,
     * hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showTips(int type) {
        // Builds one of three tip dialogs that share title and message and differ only in which
        // buttons they show.
        Dialog alertDialog = null;
        if (type == 1) {
            // Tip 1: positive button opens EnterChoose, negative opens CompanyInfoEditor.
            alertDialog = new AlertDialog.Builder(BrandManageDetaisActivity.this, 5).
                    setTitle(R.string.tips_text).
                    setPositiveButton(R.string.tips_right_button, (dialog, which) -> {
                        intent = new Intent(BrandManageDetaisActivity.this, EnterChoose.class);
                        startActivity(intent);
                    })
                    .setNegativeButton(R.string.tips_left_button, (dialog, which) -> {
                        intent = new Intent(BrandManageDetaisActivity.this, CompanyInfoEditor.class);
                        startActivity(intent);
                    }).setMessage(R.string.open_shop_tips).create();
        } else if (type == 2) {
            // Tip 2 offers only the EnterChoose button.
            alertDialog = new AlertDialog.Builder(BrandManageDetaisActivity.this, 5).
                    setTitle(R.string.tips_text).
                    setPositiveButton(R.string.tips_right_button, (dialog, which) -> {
                        intent = new Intent(BrandManageDetaisActivity.this, EnterChoose.class);
                        startActivity(intent);
                    }).setMessage(R.string.open_shop_tips).create();
        } else if (type == 3) {
            // Tip 3 offers only the CompanyInfoEditor button.
            alertDialog = new AlertDialog.Builder(BrandManageDetaisActivity.this, 5).
                    setTitle(R.string.tips_text)
                    .setNegativeButton(R.string.tips_left_button, (dialog, which) -> {
                        intent = new Intent(BrandManageDetaisActivity.this, CompanyInfoEditor.class);
                        startActivity(intent);
                    }).setMessage(R.string.open_shop_tips).create();
        }

        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both launches from the goods dialog use request code 1; the result's "info" extra
        // becomes the item offered for saving.
        if (requestCode == 1 && resultCode == RESULT_OK) {//                我的新品选择论坛商品
            CommonListInfo info = (CommonListInfo) data.getExtras().getSerializable("info");
            showCommoditypDialog(1, info);
        }

    }

    /**
     * 获取商品数据异步类
     */
    class CommodityAsyncTask extends AsyncTask<String, String, String> {
        @Override

        protected String doInBackground(String... params) {
            // Names and values are sent as parallel lists, so each name must be added together
            // with its value to keep the indices aligned.
            List<String> nameList = new ArrayList<>();
            List<String> valueList = new ArrayList<>();
            nameList.add("action");
            valueList.add("goods_list");
            nameList.add("userid");
            valueList.add(userId + "");

            nameList.add("type");
            valueList.add("show");
            // Page 1 with pageSize 1 asks for a single item, the one later offered in the goods
            // dialog.
            nameList.add("page");
            valueList.add("1");
            nameList.add("pageSize");
            valueList.add("1");

            nameList.add("back");
            valueList.add("json");
            return HttpUtil.getDataByMethodNameParams("http://api.example/api/app.php", nameList, valueList);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Closes the progress dialog opened in onPreExecute before any branch, so it is
            // dismissed on every outcome.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的商品信息为--：" + data);
            // An empty reply means no answer arrived; the literal "error" is reported through
            // message 105.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(BrandManageDetaisActivity.this, "连接超时");
            } else if (data.equals("error")) {
                handler2.sendEmptyMessage(105);
            } else {
                // JsonTools receives handler2 and can report parse problems to it; on success
                // getStoreList fills commodityInfo and leaves opening the dialog to handler2.
                String back = JsonTools.getResult(data, handler2);
                if (back.equals("succeed")) {
                    String json = JsonTools.getData(data, handler2);
                    JsonTools.getStoreList(json, handler2, commodityInfo);
                } else {
                    // Any result other than succeed is treated as no goods and opens the dialog in
                    // mode 2 with no item.
                    showCommoditypDialog(2, null);//                    没有数据
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

    /**
     * Runs the follow-up of CommodityAsyncTask on the UI thread; 102 opens the goods dialog with
     * the first fetched item, and 103 to 105 only show error toasts.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if (commodityInfo != null) {
                        showCommoditypDialog(1, commodityInfo.get(0));
                    } else {
                        showCommoditypDialog(2, null);
                    }
                    break;
                case 103:

                    ToastUtil.showMsg(getApplicationContext(), "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(getApplicationContext(), "暂无查询信息");
                    break;
                case 105:

                    ToastUtil.showMsg(getApplicationContext(), "获取数据异常");
                    break;
            }
        }
    };

    /**
     * Sends the change chosen by the last confirmed dialog and reports the server's answer as a
     * toast.
     */
    class UpdateInfoDataTask extends AsyncTask<String, Void, String> {//更新圈子信息
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(BrandManageDetaisActivity.this, dialog);//显示进度对话框
        }

        protected String doInBackground(String... params) {

            List<String> nameList = new ArrayList<String>();
            List<String> valueList = new ArrayList<String>();

            nameList.add("action");
            valueList.add("updatequaninfo");
            nameList.add("quanid");
            // quanid always comes from the brand record passed to this activity.
            valueList.add(info.getQuanId());
            // Only one of shopid, goodsid, introduction or serverid is added, chosen by mType at
            // the time the task runs.
            if (mType == 1) {
                nameList.add("shopid");
                valueList.add(storeInfo.getId());
            } else if (mType == 2) {
                nameList.add("goodsid");
                valueList.add(goodsId + "");
            } else if (mType == 3) {
                nameList.add("introduction");
                valueList.add(introduction);
            } else if (mType == 4) {
                nameList.add("serverid ");
                valueList.add(storeInfo.getId());
            }

            nameList.add("back");
            valueList.add("json");//返回json

            String data = HttpUtil.getDataByMethodNameParams(
                    "http://api.example/api/app.php", nameList, valueList);//更新圈子数据
            return data;
        }

        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(BrandManageDetaisActivity.this, dialog);// 取消进度对话框
            // Empty means no reply and the literal "error" is a request failure; otherwise a
            // result other than succeed is shown as the toast text itself.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(BrandManageDetaisActivity.this, "连接超时");
            } else if (data.equals("error")) {
                handler4.sendEmptyMessage(105);
            } else {
                String back = JsonTools.getResult(data, handler4);
                if (back.equals("succeed")) {
                    ToastUtil.showMsg(BrandManageDetaisActivity.this, "设置成功");
                } else {
                    ToastUtil.showMsg(BrandManageDetaisActivity.this, back);

                }

            }
        }
    }

    /**
     * Shared by GetStoreInfoDataTask and UpdateInfoDataTask, so a 102 from either opens the shop
     * dialog, in mode 1 when storeInfo is loaded and mode 2 otherwise.
     */
    Handler handler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if (storeInfo != null) {
                        showShopDialog(1);
                    } else {
                        showShopDialog(2);
                    }
                    break;
                case 103:

                    ToastUtil.showMsg(getApplicationContext(), "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(getApplicationContext(), "暂无查询信息");
                    break;
                case 105:

                    ToastUtil.showMsg(getApplicationContext(), "获取数据异常");
                    break;
            }
        }
    };


    /**
     * Loads the user's own store so the shop dialog can offer it as the brand's link.
     */
    class GetStoreInfoDataTask extends
            AsyncTask<String, Void, String> {// 我的商铺异步类
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(BrandManageDetaisActivity.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {

            List<String> nameList = new ArrayList<String>();
            List<String> valueList = new ArrayList<String>();

            nameList.add("action");
            valueList.add("store_info");
            nameList.add("userid");
            valueList.add(userId + "");
            nameList.add("back");
            valueList.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://api.example/api/app.php", nameList, valueList);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // The progress dialog is cancelled before the reply is inspected, so it closes on
            // every outcome.
            StringUtil.cancelProgressDialog(BrandManageDetaisActivity.this, dialog);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(BrandManageDetaisActivity.this, "连接超时");
            } else if (data.equals("error")) {
                handler4.sendEmptyMessage(105);
            } else {
                System.out.println("获取我的商铺的数据详情为：" + data);
                String back = JsonTools.getResult(data, handler4);
                if (back.equals("succeed")) {
                    String json = JsonTools.getData(data, handler4);
                    // On success storeInfo is replaced; on this path the shop dialog opens only
                    // through handler4.
                    storeInfo = JsonTools.getStoreInfo(json, handler4);
                } else {
                    // A result other than succeed opens the dialog in mode 2 and leaves storeInfo
                    // as it was.
                    showShopDialog(2); // 暂无商铺信息
                }

            }
        }
    }
}
