/*
 * Runs an Android screen where the user submits, views or resubmits a review request carrying a
 * name and up to two images. init reads the launching intent and uses showType to pick the submit,
 * in-review or rejected view, and the resubmit button switches back to the submit view. Tapping an
 * image slot records picIndex, checks permissions and opens a single-image picker, and
 * onActivityResult stores the chosen path in pic1 or pic2. Confirm needs at least one picture and
 * a network connection, then ExamineAsyncTask sends every field through MyHttpConnect.AiAuth off
 * the main thread and, on "succeed", returns RESULT_OK and finishes.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.JsonTools;
import com.belritia.util.MediaChoose;
import com.belritia.util.NetStates;
import com.belritia.util.PermissionChecker;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class AiWordExamine extends BasePublish {

    // 标题  左、中、右
    private TextView tvLeft, tvCenter, tvRight;
    /**
     * Value 1 leaves the views as inflated, 2 shows the review layout, and any other value,
     * including the default 0 when the extra is missing, shows the rejection layout.
     */
    private int showType ; // 刷新界面标识  1:提交   2:审核中   其他:驳回
    private LinearLayout submitLayout , failLayout ;   // 未提交的布局  、 驳回的布局
    private RelativeLayout reviewLayout , layoutReviewImg1 , layoutReviewImg2 ;  // 已提交审核的布局  、 审核图片
    private TextView tvName1 , tvName2 ;
    private TextView tvReviewName1 , tvReviewName2 ;
    private ImageView ivImg1 , ivImg2  ;
    private ImageView ivReviewImg1 , ivReviewImg2 ;
    private Button btResubmit ;

    private int userId;
    /**
     * Holds the launching intent until the customer-service branch replaces it; setResult in
     * ExamineAsyncTask passes whichever Intent this field holds at that moment.
     */
    private Intent intent ;
    private WaitProgressDialog dialog;

    private String name ;
    private String update ;
    private int type ;
    /**
     * Both default to 0 when the extras are absent and are sent unchanged with the upload.
     */
    private int itemId , vItemId ;

    // 图片上传
    private int picIndex = 1;  // 当前选择的是第几张图片
    private final int PERMISSIONS_REQUEST = 1;
    /**
     * Passed to the picker as its selection list and emptied after each pick.
     */
    private List<LocalMedia> imgPath =new ArrayList<>();
    // 图片的存放地址：
    private String pic1 = null ;
    /**
     * img1 and img2 are the image addresses received in the intent and are only displayed in
     * review mode; pic1 and pic2 are picker paths and are what gets uploaded, with null meaning
     * that slot was never chosen.
     */
    private String img1 ;
    private String pic2 = null ;
    private String img2 ;

    private PermissionChecker mPermissionChecker = new PermissionChecker();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, so this order must stay.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.brand_examine_layout);
        StringUtil.setColor(this,getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init(){
        submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
        failLayout = (LinearLayout) findViewById(R.id.fail_layout);
        reviewLayout = (RelativeLayout) findViewById(R.id.review_layout) ;
        layoutReviewImg1 = (RelativeLayout) findViewById(R.id.layout_review_img_1) ;
        layoutReviewImg2 = (RelativeLayout) findViewById(R.id.layout_review_img_2) ;
        tvLeft = (TextView) findViewById(R.id.tv_left) ;
        tvCenter = (TextView) findViewById(R.id.tv_center) ;
        tvRight = (TextView) findViewById(R.id.tv_right) ;
        tvName1 = (TextView) findViewById(R.id.tv_name_1) ;
        tvName2 = (TextView) findViewById(R.id.tv_name_2) ;
        tvReviewName1 = (TextView) findViewById(R.id.tv_review_name_1) ;
        tvReviewName2 = (TextView) findViewById(R.id.tv_review_name_2) ;
        ivImg1 = (ImageView) findViewById(R.id.iv_img_1);
        ivImg2 = (ImageView) findViewById(R.id.iv_img_2);
        ivReviewImg1 = (ImageView) findViewById(R.id.iv_review_img_1) ;
        ivReviewImg2 = (ImageView) findViewById(R.id.iv_review_img_2) ;
        btResubmit = (Button) findViewById(R.id.bt_resubmit) ;

        dialog = new WaitProgressDialog(this);
        // Read once here for the upload, while the customer-service branch reads the user info
        // again on each tap.
        userId = StringUtil.getUserInfo(this).getUserId();

        intent = getIntent();
        name = intent.getStringExtra("name") ;
        img1 = intent.getStringExtra("img1") ;
        img2 = intent.getStringExtra("img2") ;
        update = intent.getStringExtra("update") ;
        type = intent.getIntExtra("type",0);
        showType = intent.getIntExtra("showType",0);
        itemId = intent.getIntExtra("itemId",0);
        vItemId = intent.getIntExtra("vItemId",0);

        // Nothing to change for submit mode, so the layout stays as inflated.
        if(showType == 1){  // 提交
        }else if(showType == 2){    // 审核中

            tvReviewName1.setText(name);

            submitLayout.setVisibility(View.GONE);
            reviewLayout.setVisibility(View.VISIBLE);
            btResubmit.setVisibility(View.VISIBLE);

            // The top and centre progress icons mark which step of the flow is shown.
            tvLeft.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.pic_progress_4),null,null);
            tvCenter.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.pic_progress_5),null,null);

            // img1 set and img2 empty shows img1 alone; img1 empty shows img2 in the first slot;
            // both set fills both slots and reports 2 copies.
            if(!TextUtils.isEmpty(img1) && TextUtils.isEmpty(img2)){
                layoutReviewImg2.setVisibility(View.GONE);
                HttpUtil.setImageViewPicture(this,img1,ivReviewImg1);
                tvReviewName2.setText("1 份"); // 图文1 份
            }else if(TextUtils.isEmpty(img1)){
                layoutReviewImg2.setVisibility(View.GONE);
                HttpUtil.setImageViewPicture(this,img2,ivReviewImg1);
                tvReviewName2.setText("1 份"); // 图文1 份
            }else{
                HttpUtil.setImageViewPicture(this,img1,ivReviewImg1);
                HttpUtil.setImageViewPicture(this,img2,ivReviewImg2);
                tvReviewName2.setText("2 份"); // 图文2 份
            }

        }else{  // 驳回

            submitLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);
            btResubmit.setVisibility(View.VISIBLE);

            tvLeft.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.pic_progress_4),null,null);
            tvCenter.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.pic_progress_6),null,null);
        }

    }

    /**
     * Handles clicks by view id; ids not listed here fall through with no effect.
     */
    public void onAction(View v){
        switch (v.getId()){

            case R.id.bt_resubmit:

                // 刷新界面，重新提交
                showType = 1 ;
                // Marks the next submission as an update, replacing the value read from the
                // intent, which may be null.
                update = "1" ;

                submitLayout.setVisibility(View.VISIBLE);
                reviewLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                btResubmit.setVisibility(View.GONE);

                tvLeft.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.pic_progress_1),null,null);
                tvCenter.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.pic_progress_2),null,null);
                break;

            case R.id.iv_img_1:
                // picIndex must be set before the picker opens, because onActivityResult reads it
                // to decide which slot receives the path.
                picIndex = 1;
                initImage();
                break;
            case R.id.iv_img_2:
                picIndex = 2;
                initImage();
                break;

            case R.id.bt_confirm:   // 提交审核
                isNull();
                break;

            case R.id.btn_return:
                finish();
                break;

            case R.id.iv_server: // 联系客服
                // A user id below 1 is treated as not logged in, so the login screen opens instead
                // of the chat.
                if (StringUtil.getUserInfo(this).getUserId() < 1) {
                    ToastUtil.showMsg(this,"请先登录");
                    intent = new Intent(this,UserLogin.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(this, ChatActivity.class);
                intent.putExtra("conv_title","要啥客服1001(使用问题咨询)");
                intent.putExtra("userId","10012012");
                startActivity(intent);
                break;
        }
    }

    /**
     * Only the picture paths are checked; name and the other fields go to the request as they are,
     * null included.
     */
    private void isNull(){
        if(pic1 == null && pic2 == null){
            ToastUtil.showMsg(this,"请至少添加一张图片");
        }else{  // 至少有一张图片
            getExamineData();
        }
    }

    private void getExamineData(){
        if(NetStates.isNetworkConnected(this)){
            new ExamineAsyncTask().execute();
        }else{
            ToastUtil.showMsg(this,"网络连接不可用");
        }
    }

    /**
     * onGranted and onGrantSuccess both open the single-image picker; a denied permission just
     * leaves the screen unchanged.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initImage() {
        mPermissionChecker.setActivity(this)
                .setDefaultDialog(true)
                .setPermissions(initPhotoPermissions)
                .setCallback(new PermissionChecker.PermissionCheckCallback() {
                    @Override
                    public void onRequest() {
                    }

                    @Override
                    public void onGranted() {
                        MediaChoose.single(AiWordExamine.this, imgPath);
                    }

                    @Override
                    public void onGrantSuccess() {
                        MediaChoose.single(AiWordExamine.this, imgPath);
                    }

                    @Override
                    public void onGrantFail() {

                    }
                })
                .checkPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored, so pic1 and pic2 keep their earlier
        // values.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Clearing the list means the next picker opens with no preselected image.
            imgPath.clear();
            switch (picIndex) {
                case 1:
                    // Only the first entry is used, as the picker is opened in single mode; the
                    // path replaces any earlier choice for this slot.
                    pic1 = selectList.get(0).getPath();
                    HttpUtil.setImageViewPicture(getApplicationContext(), pic1, ivImg1);
                    break;
                case 2:
                    pic2 = selectList.get(0).getPath();
                    HttpUtil.setImageViewPicture(getApplicationContext(), pic2, ivImg2);
                    break;

            }
        }
    }

    // 审核：上传图片
    class ExamineAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params){
            // Runs on a background thread and reads the fields as they are when the task executes;
            // pic1 or pic2 may be null if only one slot was filled.
            return MyHttpConnect.AiAuth(itemId ,vItemId , userId,type,update,name,pic1,pic2);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog was shown in onPreExecute and is closed before any result handling so it
            // cannot stay on screen.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的提交信息为：" + result);
            // A null or empty response is reported as a timeout and nothing else happens.
            if(TextUtils.isEmpty(result)){
                ToastUtil.showMsg(AiWordExamine.this,"连接超时");
                return;
            }
            if(result.equals("error")){
                // The literal "error" is passed to the handler as message 105 instead of being
                // parsed.
                handler.sendEmptyMessage(105);
                return;
            }
            // Any status other than "succeed" is shown to the user as the toast text, and the
            // screen stays open for another attempt.
            String status = JsonTools.getResult(result,handler);
            if(status.equals("succeed")){
                ToastUtil.showMsg(AiWordExamine.this,"提交成功");
                setResult(RESULT_OK,intent);
                finish();
            }else{
                ToastUtil.showMsg(AiWordExamine.this,status);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }
}
