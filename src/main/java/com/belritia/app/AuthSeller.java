/*
 * Runs the company certification screen: on start it fetches the user's company record in the
 * background, then lets the user pick one image for each of four slots and submits the company
 * name with the four image paths. picIndex is the shared link between a slot click and the picker
 * result. It is set in onAction before initImage opens the picker and read again in
 * onActivityResult to choose which path field and ImageView to fill. Both background tasks share
 * one progress dialog and report server failures through the handler. The handler is also passed
 * into the JsonTools parsing calls.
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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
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
 * 企业认证的界面
 */
public class AuthSeller extends BasePublish implements RuntimePermissions.PermissionsListener {
    /**
     * Shared by both background tasks: shown in onPreExecute and cancelled in onPostExecute only
     * if still showing.
     */
    private WaitProgressDialog dialog;
    /**
     * 调用传递过来的Intent
     */
    private Intent intent;
    /**
     * 用户的ID
     */
    private int userId;
    private TextView mState;
    private boolean isSettingEnter;

    private String perpath = null;
    /**
     * 图片的路径
     */
    private String pic1 = null;
    /**
     * Optional images; only pic1 is checked before submit, so any slot never picked is sent as
     * null.
     */
    private String pic2 = null;
    private String pic3 = null;
    private String pic4 = null;

    /**
     * Preview views for slots 1 to 4; mPic4 uses the add_pic_4 view, which is also the click
     * target for slot 4.
     */
    private ImageView mPic1;
    private ImageView mPic2;
    private ImageView mPic3;
    private ImageView mPic4;


    /**
     * Stays null until ShowAsyncTask parses a successful response.
     */
    private UserInfo userInfo;

    public Bitmap bitmap = null;
    public Bitmap cpbitmap = null;
    public Bitmap perbitmap = null;


    private Uri uri;
    private File saveFile;

    public Bitmap cpbitmap1 = null;
    public Bitmap cpbitmap2 = null;
    public Bitmap cpbitmap3 = null;
    public Bitmap cpbitmap4 = null;
    public String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/photots/";
    public String path = null;

    /**
     * Set only when the handler receives message 102; submit sends whatever value it holds at that
     * moment, null included.
     */
    private String company;
    private UserInfo info;
    private boolean isCompany;

    /**
     * Slot (1 to 4) that the next picker result fills; defaults to 1.
     */
    private int picIndex = 1;
    private ArrayList<String> infos;

    /**
     * Size of the default licence background, filled in by coolDrawableToBitmap during init.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Selection list handed to the picker; cleared after each result so the next pick starts with
     * nothing preselected.
     */
    private List<LocalMedia> imgPath = new ArrayList<LocalMedia>();

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, here the
     * activity's thread, so the toasts run on the UI thread. Code 105 is also sent by both tasks
     * when the server answers "error".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Copies the company name that CompanyAsyncTask later submits.
                case 102:
                    if (userInfo != null) {
                        company = userInfo.getCompany();
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(AuthSeller.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(AuthSeller.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(AuthSeller.this, "获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.auth_seller_layout);
        init();
    }

    /**
     * Order matters: the dialog and userId must exist before getCompany starts the task that uses
     * them.
     */
    private void init() {
        // 把当前的界面添加到一个集合中
        ActivityClose.addActivity(this);
        mState = (TextView) findViewById(R.id.state);
        mPic1 = (ImageView) findViewById(R.id.show_pic_1);
        mPic2 = (ImageView) findViewById(R.id.show_pic_2);
        mPic3 = (ImageView) findViewById(R.id.show_pic_3);
        mPic4 = (ImageView) findViewById(R.id.add_pic_4);

        // 读取营业执照默认背景的尺寸
        coolDrawableToBitmap(this, R.drawable.company_auth_add_bg_2);

        new File(fileName);
        intent = this.getIntent();
        // Missing extra defaults to false.
        isSettingEnter = intent.getBooleanExtra("isSettingEnter", false);
        // 等待进度条
        dialog = new WaitProgressDialog(AuthSeller.this);
        // Neither back nor an outside touch can dismiss the dialog while a request runs.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The id sent with both the lookup and the certification request.
        userId = StringUtil.getUserInfo(this).getUserId();
        getCompany();
    }

    private void getCompany() {
        // Without a network only a toast is shown and the company is not loaded; there is no
        // retry.
        if (NetStates.isNetworkConnected(this)) {

            new ShowAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");

        }
    }

    /**
     * Dispatches clicks by view id; each image case records the slot in picIndex before opening
     * the picker so the result lands in the right field.
     */
    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_submit:
                isNull();
                break;
            case R.id.company_info:
                // Reuses the intent field for navigation.
                intent = new Intent(AuthSeller.this, CompanyInfoEditor.class);
                startActivity(intent);
                break;

            case R.id.pic1_layout:
                picIndex = 1;
                initImage();
                break;
            case R.id.pic2_layout:
                picIndex = 2;
                initImage();
                break;
            case R.id.pic3_layout:
                picIndex = 3;
                initImage();
                break;
            case R.id.add_pic_4:
                picIndex = 4;
                initImage();
                break;
        }
    }


    private void isNull() {
        // The business licence image (slot 1) is the only required field.
        if (pic1 == null) {
            ToastUtil.showMsg(this, "请添加营业执照图片");
            return;
        }
        getCompanyData();
    }


    private void getCompanyData() {
        if (NetStates.isNetworkConnected(this)) {
            new CompanyAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    // 获取企业信息的异步类
    class ShowAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Parallel lists, paired by index: action=getcompany, userid=<userId>, back=json.
            ArrayList<String> name = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            name.add("action");
            value.add("getcompany");
            name.add("userid");
            value.add(userId + "");
            name.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://shop-api.example/api/app.php", name, value);
        }

        @Override
        protected void onPostExecute(String data) {
            // Runs on the UI thread. An empty reply is treated as a timeout. The literal "error"
            // maps to message 105. Any other reply has its result field checked: "succeed" parses
            // the data part into userInfo, and any other result text is shown as is.
            super.onPostExecute(data);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的个人信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(AuthSeller.this, "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(data, handler);
                    if (msg.equals("succeed")) {
                        String userJson = JsonTools.getData(data, handler);
                        userInfo = JsonTools.getCompanyInfo(userJson, handler);
                    } else {
                        ToastUtil.showMsg(AuthSeller.this, msg);
                    }
                }
            }
        }
    }

    // 提交企业认证信息
    class CompanyAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Sends the user id, company name and all four image paths in one request.
            return MyHttpConnect.CompanyAuth(userId, company, pic1, pic2,
                    pic3, pic4);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的企业认证的信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(AuthSeller.this, "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(data, handler);
                    // On success this toasts, waits one second on the calling thread, then opens
                    // Person and closes this screen.
                    if (msg.equals("succeed")) {
                        ToastUtil.showMsg(AuthSeller.this, "提交成功");
                        try {
                            Thread.sleep(1000);
                            intent = new Intent(AuthSeller.this,
                                    Person.class);
                            startActivity(intent);
                            finish();

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showMsg(AuthSeller.this, msg);
                    }
                }
            }
        }
    }

    /**
     * Decodes the raw resource into a bitmap and stores its size in width and height. It returns a
     * thumbnail of the same dimensions, for example a 600x400 image yields a 600x400 copy.
     */
    public Bitmap coolDrawableToBitmap(Context context, int rawID) {
        InputStream inputStream = context.getResources().openRawResource(
                rawID);
        BitmapDrawable drawable = new BitmapDrawable(inputStream);
        Bitmap bmp = drawable.getBitmap();
        width = bmp.getWidth();
        height = bmp.getHeight();
        return ThumbnailUtils.extractThumbnail(bmp,
                bmp.getWidth(), bmp.getHeight());
    }


    /**
     * 单选图片
     */

    private final int PERMISSIONS_REQUEST = 1;
    /**
     * One checker reused for every slot; each initImage call resets its activity, permissions and
     * callback.
     */
    private PermissionChecker mPermissionChecker = new PermissionChecker();
    /**
     * Camera and storage read access, both needed before the picker opens.
     */
    String[] initPhotoPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    @RequiresApi(api = 23)
    private void initImage() {

        // Both grant callbacks open the single-image picker. A request or a denial does nothing,
        // so the slot keeps its previous image.
        mPermissionChecker
                .setActivity(this)
                .setDefaultDialog(true)
                .setPermissions(initPhotoPermissions)
                .setCallback(new PermissionChecker.PermissionCheckCallback() {
                    @Override
                    public void onRequest() {

                    }

                    @Override
                    public void onGranted() {

                        MediaChoose.single(AuthSeller.this, imgPath);
                    }

                    @Override
                    public void onGrantSuccess() {
                        MediaChoose.single(AuthSeller.this, imgPath);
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
        // Only a confirmed pick from the picker is handled; a cancelled pick leaves every path
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    imgPath.clear();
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
                    break;

            }
        }

    }
}
