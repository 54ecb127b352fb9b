/*
 * Activity that gathers a merchant name, an industry type and up to four picked images, then
 * submits them as one verification request. Each picture slot tap records its slot number, checks
 * camera and storage permissions and opens a single-image picker. onActivityResult then stores the
 * chosen path in the matching pic field and shows a preview. The industry type comes back from
 * PublishTypeF through static fields in Const, which onRestart reads. Submit validates the fields,
 * and CompanyAsyncTask sends them; a reply of "succeed" finishes every activity registered with
 * ActivityClose. AuthAsyncTask loads the user's profile, and the Handler turns its message codes
 * into the status label or toasts.
 */
package com.belritia.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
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
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.belritia.common.Const;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.ActivityClose;
import com.belritia.util.JsonTools;
import com.belritia.util.MediaChoose;
import com.belritia.util.NetStates;
import com.belritia.util.PermissionChecker;
import com.belritia.util.RuntimePermissions;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 真实信息认证
 */
public class AuthPerson extends BasePublish implements RuntimePermissions.PermissionsListener {
    /**
     * One dialog serves both tasks: onPreExecute shows it and onPostExecute cancels it. It is made
     * non-cancelable, so the user cannot dismiss it while a request runs.
     */
    private WaitProgressDialog dialog;

    private ImageView mPic1, mPic2, mPic3, mPic4;
    private EditText mSeller;
    private TextView mState, mType;// 认证状态, 行业

    /**
     * seller and type are copied from the views in isNull just before submission; CompanyAsyncTask
     * reads seller on its background thread.
     */
    private String seller, type, trueName;
    /**
     * Set by AuthAsyncTask only after a "succeed" reply; handler case 102 reads it behind a null
     * check.
     */
    private UserInfo info;
    private ArrayList<String> infos;
    private int userId;
    /**
     * Assigned only in onRestart from Const.typeId, so it stays 0 until an industry has been
     * chosen.
     */
    private int typeid;

    private Intent intent;
    private File saveFile;
    /**
     * Defaults to false; in handler case 102 it decides whether the company flag or the true-name
     * flag may write the "not verified" text.
     */
    private boolean isCompany;
    private String perpath = null;
    /**
     * Local file paths of the picked images, null until a pick is made. Only pic1 is required by
     * isNull, but all four go to PerCompanyAuth, so pic2 to pic4 may be sent as null.
     */
    private String pic1 = null, pic2 = null, pic3 = null, pic4 = null;

    public Bitmap bitmap = null;
    public Bitmap cpbitmap = null;
    public Bitmap perbitmap = null;
    public Bitmap cpbitmap1 = null;
    public Bitmap cpbitmap2 = null;
    public Bitmap cpbitmap3 = null;
    public Bitmap cpbitmap4 = null;

    private Uri uri;
    public String fileName = Environment.getExternalStorageDirectory()
            .getAbsolutePath()
            + "/belritia/photots/";
    public String path = null;
    /**
     * Slot (1 to 4) whose layout was tapped last; onActivityResult uses it to choose the path
     * field and the ImageView. Defaults to 1.
     */
    private int picIndex = 1;
    /**
     * Filled by coolDrawableToBitmap with the pixel size of the decoded placeholder drawable.
     */
    private int width = 0, height = 0;
    // 选择图片
    private List<LocalMedia> imgPath = new ArrayList<>();

    private final int PERMISSIONS_REQUEST = 1; // 动态获取权限
    private PermissionChecker mPermissionChecker = new PermissionChecker();
    String[] initPhotoPermissions = new String[]{// 图片权限
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.auth_person_layout);

        init();
    }

    private void init() {
        // Registering here lets ActivityClose.finishAll, called after a successful submission,
        // close this screen along with the others.
        ActivityClose.addActivity(this);
        mState = (TextView) findViewById(R.id.state);
        mPic1 = (ImageView) findViewById(R.id.pic1);
        mPic2 = (ImageView) findViewById(R.id.pic2);
        mPic3 = (ImageView) findViewById(R.id.pic3);
        mPic4 = (ImageView) findViewById(R.id.pic4);
        mSeller = (EditText) findViewById(R.id.seller_name);
        mType = (TextView) findViewById(R.id.type);

        // The returned bitmap is discarded; the call's only lasting effect here is setting width
        // and height.
        this.coolDrawableToBitmap(AuthPerson.this,
                R.drawable.company_auth_add_bg_2);
        intent = getIntent();

        dialog = new WaitProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Read once at startup and used by both tasks; getUserInfo must return a non-null user, or
        // this line throws.
        userId = StringUtil.getUserInfo(this).getUserId();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Const.typeName acts as a one-shot return value from PublishTypeF. It is cleared after
        // use so a later restart does not reapply it; Const.typeId is not cleared.
        if (Const.typeName != null) {
            mType.setText(Const.typeName);
            typeid = Const.typeId;
            Const.typeName = null;
        }
    }

    /**
     * 获取用户信息
     */
    private void getData() {
        // Without a network the task is not started and only a toast is shown.
        if (NetStates.isNetworkConnected(AuthPerson.this)) {
            AuthAsyncTask task = new AuthAsyncTask();
            task.execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_submit:// 完成
                isNull();
                break;
            case R.id.company_info:// 企业认证
                // Reuses the intent field, replacing the launch intent stored in init.
                intent = new Intent(AuthPerson.this, CompanyInfoEditor.class);
                startActivity(intent);
                break;
            case R.id.pic1_layout:// 图片1
                picIndex = 1;
                initImage();
                break;
            case R.id.pic2_layout:// 图片2
                picIndex = 2;
                initImage();
                break;
            case R.id.pic3_layout:// 图片3
                picIndex = 3;
                initImage();
                break;
            case R.id.pic4_layout:// 图片4
                picIndex = 4;
                initImage();
                break;
            case R.id.type_choose:// 行业
                // The chosen industry returns through Const and is applied in onRestart when this
                // activity comes back to the front.
                intent = new Intent(AuthPerson.this, PublishTypeF.class);
                intent.putExtra("isSubscribe", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // 判断是否为空
    private void isNull() {
        seller = mSeller.getText().toString();
        type = mType.getText().toString();

        // Checks run in order: name, type, then the first image, and the first failure stops with
        // its toast. Example: with a name but an empty type, only the industry toast appears and
        // no request is sent.
        if (TextUtils.isEmpty(seller)) {
            ToastUtil.showMsg(this, "请填写商家名称");
        } else if (TextUtils.isEmpty(type)) {
            ToastUtil.showMsg(this, "请选择行业类型");
        } else if (pic1 == null) {
            ToastUtil.showMsg(this, "请添加身份证图片");
        } else {
            getCompanyData();
        }
    }

    /**
     * 把资源文件换成bitmap
     */
    public Bitmap coolDrawableToBitmap(Context context, int drawableId) {
        InputStream is = context.getResources().openRawResource(drawableId);
        // Decodes the raw resource stream into a bitmap through a BitmapDrawable.
        BitmapDrawable bmpDraw = new BitmapDrawable(is);
        Bitmap bmp = bmpDraw.getBitmap();
        this.width = bmp.getWidth();
        this.height = bmp.getHeight();
        // The target size equals the source size, so the result is a full-size copy. For example,
        // a 200x150 source gives a 200x150 bitmap.
        bmp = ThumbnailUtils.extractThumbnail(bmp, bmp.getWidth(),
                bmp.getHeight());
        return bmp;
    }

    /**
     * 进行企业信息
     */
    private void getCompanyData() {
        // Same network guard as getData; no submission task starts when offline.
        if (NetStates.isNetworkConnected(AuthPerson.this)) {
            new CompanyAsyncTask().execute();
        } else {
            ToastUtil.showMsg(AuthPerson.this, "网络连接不可用");
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initImage() {
        // The checker is set up through chained setters and then started with checkPermission.
        // onGranted and onGrantSuccess both open the single-image picker, while onRequest and
        // onGrantFail do nothing, so a denial leaves the slot unchanged.
        mPermissionChecker.setActivity(this)
                .setDefaultDialog(true)
                .setPermissions(initPhotoPermissions)
                .setCallback(new PermissionChecker.PermissionCheckCallback() {
                    @Override
                    public void onRequest() {
                    }

                    @Override
                    public void onGranted() {
                        MediaChoose.single(AuthPerson.this, imgPath);
                    }

                    @Override
                    public void onGrantSuccess() {
                        MediaChoose.single(AuthPerson.this, imgPath);
                    }

                    @Override
                    public void onGrantFail() {
                    }
                }).checkPermission();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results are handled; a cancel keeps the previous path and
        // preview.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择成功后的回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                imgPath.clear();
                // picIndex values outside 1 to 4 match no case and leave every slot untouched.
                switch (picIndex) {
                    case 1:
                        pic1 = selectList.get(0).getPath();
                        HttpUtil.setImageViewPicture(getApplicationContext(), pic1, mPic1);
                        break;
                    case 2:
                        pic2 = selectList.get(0).getPath();
                        HttpUtil.setImageViewPicture(getApplicationContext(), pic2, mPic2);
                        break;
                    case 3:
                        pic3 = selectList.get(0).getPath();
                        HttpUtil.setImageViewPicture(getApplicationContext(), pic3, mPic3);
                        break;
                    case 4:
                        pic4 = selectList.get(0).getPath();
                        HttpUtil.setImageViewPicture(getApplicationContext(), pic4, mPic4);
                        break;
                }
            }
        }
    }

    /**
     * Fetches the profile for userId. The request parameters are built as parallel name and value
     * lists that must stay aligned by index.
     */
    class AuthAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String jsonResult = null;
            String url = "http://www.appservice.example/api/app.php";
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            names.add("action");
            values.add("getuserinfo"); // 根据用户id获取用户信息

            names.add("userid");
            values.add(userId + "");

            names.add("type");
            values.add("uc");

            names.add("back");
            values.add("json");

            jsonResult = HttpUtil.getDataByMethodNameParams(url, names, values);
            return jsonResult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (dialog.isShowing()) {
                dialog.cancel();
            }

            System.out.println("获取到的用户信息为：" + result);
            // Reply handling: empty means timeout, the literal "error" posts message 105,
            // otherwise getResult is checked and only "succeed" parses the data into info. Any
            // other result text is shown as a toast.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(AuthPerson.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String resultString = JsonTools.getResult(result, handler);
                    if (resultString.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        info = JsonTools.getUserInfoData(data, handler);
                    } else {
                        ToastUtil.showMsg(AuthPerson.this, resultString);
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

    class CompanyAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Sends the captured fields on the background thread; pic2 to pic4 may be null when
            // those slots were not filled.
            return MyHttpConnect.PerCompanyAuth(userId, typeid,
                    seller, pic1, pic2, pic3, pic4);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (dialog.isShowing()) {
                dialog.cancel();
            }

            System.out.println("获取到的企业认证的信息为：" + result);
            // Same reply handling as AuthAsyncTask, but a "succeed" reply only shows a
            // confirmation instead of parsing data.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(AuthPerson.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String resultString = JsonTools.getResult(result, handler);
                    if (resultString.equals("succeed")) {
                        ToastUtil.showMsg(AuthPerson.this, "提交成功");
                        // onPostExecute runs on the main thread, so the one-second sleep holds the
                        // UI before finishAll closes the registered activities, this one included.
                        try {
                            Thread.sleep(1000);
                            ActivityClose.finishAll();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showMsg(AuthPerson.this, resultString);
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




    /**
     * The no-argument Handler binds to the Looper of the thread that builds this activity. Codes
     * 102 to 105 are handled; other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // The two flag checks run one after the other, so the second can overwrite the
                    // first. Example: with isCompany false, vcompany true and vtruename false, the
                    // label first reads verified and is then overwritten with not verified.
                    if (info != null) {
                        mState.setVisibility(View.VISIBLE);
                        if (info.isVcompany()) {
                            mState.setText("认证状态:已认证");
                        } else {
                            if (isCompany) {
                                mState.setText("认证状态:未认证");
                            }
                        }

                        if (info.isVtruename()) {
                            mState.setText("认证状态:已认证");
                        } else {
                            if (!isCompany) {
                                mState.setText("认证状态:未认证");
                            }
                        }
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(AuthPerson.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(AuthPerson.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(AuthPerson.this, "获取数据异常");
                    break;
            }
        }

    };
}
