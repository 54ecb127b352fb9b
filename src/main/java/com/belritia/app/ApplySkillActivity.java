/*
 * Collects a skill name, a certificate number and two images, then submits them as a
 * skill-certification request for the logged-in user. Tapping an image area sets picIndex and
 * opens the single-image picker after the camera and storage permissions are granted;
 * onActivityResult stores the chosen path and shows a preview. Submit runs isNull, which checks
 * the inputs in a fixed order, then getSkillData, which starts SkillAsyncTask only when the
 * network is connected. The task uploads the values held in the activity's fields and acts on the
 * server's reply.
 */
package com.belritia.app;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.MediaChoose;
import com.belritia.util.NetStates;
import com.belritia.util.PermissionChecker;
import com.belritia.util.RuntimePermissions;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class ApplySkillActivity extends BasePublish implements RuntimePermissions.PermissionsListener {

    private EditText etSkill, etId;
    private ImageView ivCard, ivAuxiliary;
    /**
     * mSkill and mId are read from the text fields at submit time. cardPath and auxiliaryPath stay
     * null until a picture comes back from the picker, and isNull treats null as "no image chosen
     * yet".
     */
    private String mSkill, mId, cardPath, auxiliaryPath;
    private WaitProgressDialog dialog;
    private int userId;
    // 1 = card image, 2 = auxiliary image
    private int picIndex = 1;
    /**
     * imgPath is passed to MediaChoose.single. It is cleared each time a pick returns, so the next
     * pick reuses the same list object empty.
     */
    private List<LocalMedia> imgPath = new ArrayList<LocalMedia>();
    private final int PERMISSIONS_REQUEST = 1;
    private PermissionChecker mPermissionChecker = new PermissionChecker();
    public String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/photots/";
    String[] initPhotoPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Turns the message codes 103, 104 and 105 into toasts. Only 105 is sent in this class; the
     * handler is also handed to JsonTools.getResult.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(ApplySkillActivity.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(ApplySkillActivity.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(ApplySkillActivity.this, "获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.apply_skill_layout);
        StringUtil.setColor(ApplySkillActivity.this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init() {
        etSkill = findViewById(R.id.skill_name);
        etId = findViewById(R.id.et_id);
        ivCard = findViewById(R.id.iv_card);
        ivAuxiliary = findViewById(R.id.iv_auxiliary);
        dialog = new WaitProgressDialog(ApplySkillActivity.this);
        // userId is read once here and sent with every submission from this screen.
        userId = StringUtil.getUserInfo(ApplySkillActivity.this).getUserId();
    }

    /**
     * The two image areas set picIndex before opening the picker, so onActivityResult knows which
     * slot the returned picture fills.
     */
    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_submit:
                isNull();
                break;
            case R.id.card_layout:
                picIndex = 1;
                initImage();
                break;
            case R.id.auxiliary_layout:
                picIndex = 2;
                initImage();
                break;
            default:
                break;
        }
    }

    /**
     * The first failed check shows its toast and stops the rest. For example, with a skill name
     * entered but no certificate image, only the certificate-image toast appears, even if the
     * number is also empty.
     */
    private void isNull() {
        mSkill = etSkill.getText().toString();
        mId = etId.getText().toString();
        if (TextUtils.isEmpty(mSkill)) {
            ToastUtil.showMsg(ApplySkillActivity.this, "请输入您的认证技能名称");
        } else if (cardPath == null) {
            ToastUtil.showMsg(ApplySkillActivity.this, "请添加您的证件图片");
        } else if (auxiliaryPath == null) {
            ToastUtil.showMsg(ApplySkillActivity.this, "请添加您的辅助图片");
        } else if (mId == null || mId.length() == 0) {
            ToastUtil.showMsg(ApplySkillActivity.this, "请输入您的认证技能证件编号");
        } else {
            getSkillData();
        }
    }

    private void getSkillData() {
        // Without a connection, no task starts and no dialog is shown.
        if (NetStates.isNetworkConnected(ApplySkillActivity.this)) {
            new SkillAsyncTask().execute();
        } else {
            ToastUtil.showMsg(ApplySkillActivity.this, "网络连接不可用");
        }
    }

    /**
     * onPreExecute shows the wait dialog, doInBackground uploads off the main thread, and
     * onPostExecute dismisses the dialog and handles the reply.
     */
    class SkillAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Reads the activity's fields directly rather than taking them as parameters, so the
            // values checked by isNull are the ones sent.
            return MyHttpConnect.SkillAuth(userId, mSkill, mId, cardPath, auxiliaryPath);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing())
                dialog.cancel();
            System.out.println("获取到的技能认证的信息为：" + result);
            // An empty reply is reported as a timeout. The literal "error" is routed to code 105.
            // Anything else is parsed: "succeed" closes the screen, and any other result string is
            // shown to the user as the message.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(ApplySkillActivity.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String resultCode = JsonTools.getResult(result, handler);
                    if (resultCode.equals("succeed")) {
                        ToastUtil.showMsg(ApplySkillActivity.this, "提交认证成功");
                        finish();
                    } else {
                        ToastUtil.showMsg(ApplySkillActivity.this, resultCode);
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

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initImage() {
        mPermissionChecker
                .setActivity(ApplySkillActivity.this)
                .setDefaultDialog(true)
                .setPermissions(initPhotoPermissions)
                .setCallback(new PermissionChecker.PermissionCheckCallback() {

                    @Override
                    public void onRequest() {

                    }

                    @Override
                    public void onGranted() {
                        MediaChoose.single(ApplySkillActivity.this, imgPath);
                    }

                    @Override
                    public void onGrantSuccess() {
                        MediaChoose.single(ApplySkillActivity.this, imgPath);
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
        // Only successful results for PictureConfig.CHOOSE_REQUEST are handled. The first selected
        // item's path goes to cardPath when picIndex is 1 or to auxiliaryPath when it is 2, and
        // any other picIndex value stores nothing.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList = null;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    imgPath.clear();
                    switch (picIndex) {
                        case 1:
                            cardPath = selectList.get(0).getPath();
                            HttpUtil.setImageViewPicture(getApplicationContext(), cardPath, ivCard);
                            break;
                        case 2:
                            auxiliaryPath = selectList.get(0).getPath();
                            HttpUtil.setImageViewPicture(getApplicationContext(), auxiliaryPath, ivAuxiliary);
                            break;
                    }
                    break;
            }
        }

    }
}
