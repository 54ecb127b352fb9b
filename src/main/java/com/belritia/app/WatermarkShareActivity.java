/*
 * Turns one listing, passed in as a Serializable "info" extra whose class is chosen by the integer
 * "type" extra, into a card that can be saved or shared as a PNG. init fills the card for that
 * type and then starts ShowAsyncTask, which asks the server for the user's invite data on a
 * background thread and parses the reply into infos; handler code 102 loads the first entry of
 * infos into the QR image view. onAction records which action was chosen, then asks for storage
 * permission. Granting it posts viewSaveToImage, which renders mImageLayout to a file under
 * showImgPath and then shows a toast or the share panel. onDestroy removes the shared copy.
 */
package com.belritia.app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.GroupInfo;
import com.belritia.entity.HotelInfo;
import com.belritia.entity.JobInfo;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.entity.TicketInfo;
import com.belritia.entity.TogetherInfo;
import com.belritia.entity.TravelInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadImage;
import com.belritia.util.NetStates;
import com.belritia.util.PermissionChecker;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.zxing.decoding.RGBLuminanceSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * All state lives in fields: init and onAction set them, and the async task, the handler and the
 * permission callbacks read them later, so these methods depend on each other only through the
 * fields.
 */
public class WatermarkShareActivity extends BasePublish {

    private RelativeLayout mCarLayout, mCarLineLayout;
    /**
     * Whatever is visible inside this layout when the capture runs is exactly what ends up in the
     * saved or shared image.
     */
    private LinearLayout mImageLayout;             // 需要截屏区域
    private TextView tvTitle, tvPrice, tvExplain, tvArea, tvBigStart, tvSmallStart,
                     tvBigArrive, tvSmallArrive, tvType, tvTime, tvDistance;
    private ImageView ivQrcode, ivDetails;
    private Intent intent;
    /**
     * Types 1, 7 and 8 use info1; types 2 and 6 use info2; types 3, 4, 5, 9, 10 and 11 use info3
     * to info8 in order.
     */
    private PurDetailsInfo info1;
    private CommonListInfo info2;
    private GroupInfo info3;
    private HotelInfo info4;
    private JobInfo info5;
    private TicketInfo info6;
    private TogetherInfo info7;
    private TravelInfo info8;
    /**
     * Besides filling the card, title becomes the prefix of the file name when the card is saved
     * in onAction.
     */
    private String title, price, explain;
    /**
     * type defaults to 0 when the extra is absent; then no branch in init matches and only the QR
     * fetch runs.
     */
    private int userId, type;

    // 截图权限
    private PermissionChecker mPermissionChecker;
    private String[] filePermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * tBitmap holds the copy of the QR view used for decoding; cachebmp holds the last capture of
     * the card.
     */
    private Bitmap tBitmap, cachebmp;
    private String imageUrl;
    private WaitProgressDialog dialog;

    /**
     * Both kinds of capture are written to this directory, which is built once from the external
     * storage root when the activity is constructed.
     */
    private String showImgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/photots/"; // 设定截图保存地址(文件夹)
    /**
     * The share flow always writes to this same name, so each share overwrites the last one and
     * onDestroy can find it to delete it.
     */
    private String fileName = "watermark.png"; // 截图名称
    private String saveFileName;
    /**
     * imageName is the name that viewSaveToImage both writes and checks, so onAction must set it
     * before the permission request can trigger a capture.
     */
    private String imageName;

    /**
     * 0 means share and 1 means save; onAction sets it and viewSaveToImage reads it once
     * permission is granted.
     */
    private int request;
    /**
     * Stays null until the background reply parses; handler case 102 checks for null before
     * reading entry 0.
     */
    private ArrayList<String> infos = null;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws if a window
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.watermark_image_layout);

        init();

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void init() {
        mImageLayout = findViewById(R.id.image_layout);
        mCarLayout = findViewById(R.id.car_layout);
        mCarLineLayout = findViewById(R.id.car_line_layout);
        tvTitle = findViewById(R.id.tv_title);
        tvPrice = findViewById(R.id.tv_price);
        tvExplain = findViewById(R.id.tv_explain);
        tvArea = findViewById(R.id.tv_area);
        ivDetails = findViewById(R.id.iv_details);
        ivQrcode = findViewById(R.id.iv_qrcode);
        tvBigStart = findViewById(R.id.tv_big_start);
        tvSmallStart = findViewById(R.id.tv_small_start);
        tvBigArrive = findViewById(R.id.tv_big_arrive);
        tvSmallArrive = findViewById(R.id.tv_small_arrive);
        tvType = findViewById(R.id.pc_type);
        tvTime = findViewById(R.id.pc_time);
        tvDistance = findViewById(R.id.tv_distance);

        // This id is sent as the "userid" form parameter in ShowAsyncTask.
        userId = StringUtil.getUserInfo(this).getUserId();
        dialog = new WaitProgressDialog(this);


        intent = getIntent();
        type = intent.getIntExtra("type", 0);
        if (type == 1) {
            info1 = new PurDetailsInfo();
            info1 = (PurDetailsInfo) getIntent().getSerializableExtra("info");
            title = info1.getTitle();
            price = info1.getPrice();
            explain = info1.getRemark();

            // Only the first photo is shown; with an empty list imageUrl stays null and the image
            // view keeps its layout visibility.
            if (info1.getPhotos().size() > 0) {
                imageUrl = info1.getPhotos().get(0);
            }

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            if (!TextUtils.isEmpty(price)) {
                tvPrice.setText(price);
                // The setText just above is always overwritten here. A price of "0" or "面议" shows
                // "面议"; anything else gets a currency prefix, e.g. "35" becomes "￥35".
                if ("0".equals(price) || "面议".equals(price)) {
                    tvPrice.setText("面议");
                } else {
                    tvPrice.setText("￥" + price);
                }
            }

            if (!TextUtils.isEmpty(explain)) {
                tvExplain.setText(explain);
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                ivDetails.setVisibility(View.VISIBLE);
                HttpUtil.setImageViewPicture(getApplicationContext(), imageUrl, ivDetails);
            }
        } else if (type == 2) { // 拼车
            mCarLayout.setVisibility(View.VISIBLE);
            info2 = new CommonListInfo();
            info2 = (CommonListInfo) getIntent().getSerializableExtra("info");

            // The title joins the time field with one of two labels, picked by style: 1 gives
            // "约拼车" and any other value gives "求拼车".
            if (info2.getStyle() == 1) {  // 约拼车 style==1
                title = info2.getTime() + "约拼车";
                tvTitle.setText(title);
            } else {
                title = info2.getTime() + "求拼车";
                tvTitle.setText(title);
            }

            if (info2.getPrice().equals("面议")) {
                tvPrice.setText(info2.getPrice());
            } else {
                String p = info2.getPrice() + " 元/人";
                SpannableString style = new SpannableString(p);
                // For "20 元/人", indexOf(" ") is 2, so the grey span covers " 元/人" and "20" keeps
                // the TextView's own colour.
                style.setSpan(new ForegroundColorSpan(Color.rgb(85, 85, 85)), p.indexOf(" "), p.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice.setText(style);
            }

            tvExplain.setText(info2.getExplain());
            tvBigStart.setText(info2.getChufa());
            tvSmallStart.setText(info2.getJiedao());
            tvBigArrive.setText(info2.getMudi());
            tvSmallArrive.setText(info2.getV3());

            // A distance of 0 hides the view entirely; any other value is formatted by
            // StringUtil.numberDistanceToKM.
            if (info2.getDistance1() == 0) {
                tvDistance.setVisibility(View.GONE);
            } else {
                tvDistance.setText(StringUtil.numberDistanceToKM(info2.getDistance1()));
            }
        } else if (type == 3) { // 团购
            info3 = new GroupInfo();
            info3 = (GroupInfo) getIntent().getSerializableExtra("info");
            title = info3.getTitle();
            price = info3.getNewPrice() ;  // 现价
            explain = info3.getIntroduce();

            if (info3.getPhotos().size() > 0) {
                imageUrl = info3.getPhotos().get(0);
            }

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            if (!TextUtils.isEmpty(price)) {
                // Unlike the other branches, the group-buy price is shown as stored, with no
                // currency prefix or negotiable check.
                tvPrice.setText(price);
            }

            if (!TextUtils.isEmpty(explain)) {
                tvExplain.setText(explain);
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                ivDetails.setVisibility(View.VISIBLE);
                HttpUtil.setImageViewPicture(getApplicationContext(), imageUrl, ivDetails);
            }
        } else if (type == 4) {  // 酒店
            info4 = new HotelInfo();
            info4 = (HotelInfo) getIntent().getSerializableExtra("info");
            title = info4.getTitle();
            price = info4.getPrice();
            explain = info4.getRemark();

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            // This branch reads no photo, and the price is compared without an emptiness check, so
            // a null price throws here.
            if (price.equals("面议")) {
                tvPrice.setText(price);
            } else {
                tvPrice.setText("￥" + price);
            }

            if (!TextUtils.isEmpty(explain)) {
                tvExplain.setText(explain);
            }

        } else if (type == 5) { // 招聘
            info5 = new JobInfo();
            info5 = (JobInfo) getIntent().getSerializableExtra("info");
            title = info5.getTitle();
            price = info5.getPrice();
            explain = info5.getremark();

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            if (!TextUtils.isEmpty(price)) {

                if (!"面议".equals(info5.getPrice())) {
                    // Salaries get a monthly suffix, e.g. "5000" becomes "5000 元/月"; the exact
                    // literal "面议" is shown alone.
                    price = info5.getPrice() + " 元/月";
                } else {
                    price = "面议";
                }
                tvPrice.setText(price);
            }

            if (!TextUtils.isEmpty(explain)) {
                tvExplain.setText(explain);
            }

        } else if (type == 6) {
            // Same entity class as type 2, but this branch shows the title, remark and photo
            // fields instead of route fields, and leaves the title field unset.
            info2 = new CommonListInfo();
            info2 = (CommonListInfo) getIntent().getSerializableExtra("info");
            tvTitle.setText(info2.getTitle());
            tvExplain.setText(info2.getRemark());

            if (info2.getPhotos().size() > 0) {
                imageUrl = info2.getPhotos().get(0);
            }

            if ("0".equals(info2.getPrice()) || "面议".equals(info2.getPrice())) {
                tvPrice.setText("面议");
            } else {
                tvPrice.setText("￥" + info2.getPrice());
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                ivDetails.setVisibility(View.VISIBLE);
                HttpUtil.setImageViewPicture(getApplicationContext(), imageUrl, ivDetails);
            }
        } else if (type == 7) {
            info1 = new PurDetailsInfo();
            info1 = (PurDetailsInfo) getIntent().getSerializableExtra("info");
            // Both route layouts are shown. tvArea gets the distance text as stored, while
            // tvDistance below formats the numeric getDistance1 value.
            mCarLineLayout.setVisibility(View.VISIBLE);
            mCarLayout.setVisibility(View.VISIBLE);
            tvTitle.setText(info1.getTitle());
            tvExplain.setText(info1.getIntroduce());
            tvArea.setText(info1.getDistance());

            tvBigStart.setText(info1.getcArea());
            tvSmallStart.setText(info1.getStreet1());
            tvBigArrive.setText(info1.getmArea());
            tvSmallArrive.setText(info1.getStreet2());

            if (info1.getPrice().equals("面议")) {
                tvPrice.setText("面议");
            } else {
                tvPrice.setText("￥" + info1.getPrice());
            }

            // 距离显示
            if (info1.getDistance1() == 0) {
                tvDistance.setVisibility(View.GONE);
            } else {
                tvDistance.setText(StringUtil.numberDistanceToKM(info1.getDistance1()));
            }

        } else if (type == 8) {
            info1 = new PurDetailsInfo();
            info1 = (PurDetailsInfo) getIntent().getSerializableExtra("info");
            title = info1.getTitle();
            price = info1.getPrice();
            // Same entity class as type 1, but the description comes from the content field rather
            // than the remark.
            explain = info1.getContent();

            if (info1.getPhotos().size() > 0) {
                imageUrl = info1.getPhotos().get(0);
            }

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            if (price.equals("面议")) {
                tvPrice.setText(price);
            } else {
                tvPrice.setText("￥" + price);
            }

            if (!TextUtils.isEmpty(explain)) {
                tvExplain.setText(explain);
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                ivDetails.setVisibility(View.VISIBLE);
                HttpUtil.setImageViewPicture(getApplicationContext(), imageUrl, ivDetails);
            }
        } else if (type == 9) {

            info6 = new TicketInfo();
            info6 = (TicketInfo) getIntent().getSerializableExtra("info");

            // The title is built from two city fields joined by " -- ", so it is never empty and
            // the check below always passes.
            title = info6.getCcity() + " -- " + info6.getMcity();
            explain = info6.getRemark();

            if (info6.getPrice().equals("面议")) {
                tvPrice.setText(info6.getPrice());
            } else {
                tvPrice.setText("￥" + info6.getPrice());
            }

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            if (!TextUtils.isEmpty(explain)) {
                tvExplain.setText(explain);
            }
        } else if (type == 10) {  // 搜活动

            info7 = new TogetherInfo();
            info7 = (TogetherInfo) getIntent().getSerializableExtra("info");

            title = info7.getTitle();
            explain = info7.getXiangqing();
            // The image here comes from the head field instead of a photo list.
            imageUrl = info7.getHead();

            // 付费方式
            if ("0".equals(info7.getPaytype())) {
                tvPrice.setText("AA");
            } else if ("1".equals(info7.getPaytype())) {
                tvPrice.setText("我请");
            } else if ("2".equals(info7.getPaytype())) {
                tvPrice.setText("你请");
            }

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            if (!TextUtils.isEmpty(explain)) {
                tvExplain.setText(explain);
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                ivDetails.setVisibility(View.VISIBLE);
                HttpUtil.setImageViewPicture(getApplicationContext(), imageUrl, ivDetails);
            }
        } else if (type == 11) {  // 搜旅游

            info8 = new TravelInfo();
            info8 = (TravelInfo) getIntent().getSerializableExtra("info");

            title = info8.getTitle();
            explain = info8.getRemark();

            if (info8.getPrice().equals("面议")) {
                tvPrice.setText(info8.getPrice());
            } else {
                tvPrice.setText("￥" + info8.getPrice());
            }

            if (info8.getPhotos().size() > 0) {
                imageUrl = info8.getPhotos().get(0);
            }

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            if (!TextUtils.isEmpty(explain)) {
                tvExplain.setText(explain);
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                ivDetails.setVisibility(View.VISIBLE);
                HttpUtil.setImageViewPicture(getApplicationContext(), imageUrl, ivDetails);
            }
        }
        // Runs after every branch, including the no-match case, so the QR fetch does not depend on
        // the listing type.
        getShowData();
    }

    // 识别二维码
    private void listener() {
        // Returning false tells Android the long click was not consumed.
        ivQrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                loadQrcode(v);
                return false;
            }
        });
    }

    private void showSelectAlert(final Bitmap bitmap, final String url) {
        // The dialog has one item; choosing it (index 0) parses the decoded text as a URI and
        // hands it to whichever app handles ACTION_VIEW for it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String items[] = {"识别二维码"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                }
            }
        });
        builder.show();
    }

    private void loadQrcode(View v) {
        // The view's drawing cache is copied into tBitmap before the cache is turned off again,
        // and decoding works on that copy.
        v.buildDrawingCache();
        v.setDrawingCacheEnabled(true);
        tBitmap = v.getDrawingCache();
        tBitmap = Bitmap.createBitmap(tBitmap);
        v.setDrawingCacheEnabled(false);

        int width = tBitmap.getWidth();
        int height = tBitmap.getHeight();
        int[] tBuffer = new int[width * height];
        tBitmap.getPixels(tBuffer, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(tBitmap);
        // HybridBinarizer reduces the luminance data to black and white for QRCodeReader. Each of
        // the three decode exceptions is only printed, so any failure leaves result null and leads
        // to the toast below.
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader read = new QRCodeReader();
        Result result = null;

        try {
            result = read.decode(bitmap1);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        if (result == null) {
            ToastUtil.showMsg(this, "未识别到二维码");
        } else {
            showSelectAlert(tBitmap, result.getText());
        }
    }

    // 分享视图逻辑
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onAction(View v) {
        // Save builds a name from title and the current time, so each save makes a new file; share
        // reuses the fixed fileName. Both then go through the same permission and capture path.
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_save:  // 保存
                request = 1;
                saveFileName = title + "_" + StringUtil.getCurrentTime() + ".png"; // 分享截图名称
                imageName = saveFileName;
                setPermission(filePermission, request);
                break;
            case R.id.tv_share: // 分享
                request = 0;
                imageName = fileName;
                setPermission(filePermission, request);
                break;
            default:
                break;
        }
    }

    private void getShowData() {
        // The fetch starts only when a network is available; otherwise a toast is shown and the QR
        // view keeps whatever the layout shows.
        if (NetStates.isNetworkConnected(this)) {
            new ShowAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Created on the main thread when the field is initialised, so messages are handled on the UI
     * thread. Code 105 is sent by onPostExecute when the reply is the literal "error"; code 102
     * fills the QR view and the other codes show toasts.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:  // 获取水印二维码图片
                    if (infos != null) {
                        HttpUtil.setImageViewPicture(getApplicationContext(), infos.get(0), ivQrcode);
                    }

                    break;
                case 103:
                    ToastUtil.showMsg(WatermarkShareActivity.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(WatermarkShareActivity.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(WatermarkShareActivity.this, "获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * onPreExecute shows the wait dialog on the UI thread, doInBackground sends the action, user
     * id and reply-format parameters off the UI thread, and onPostExecute closes the dialog and
     * parses the reply.
     */
    class ShowAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            List<String> nameList = new ArrayList<String>();
            List<String> valueList = new ArrayList<String>();
            nameList.add("action");
            valueList.add("invite");
            nameList.add("userid");
            valueList.add(userId + "");
            nameList.add("back");
            valueList.add("json");

            return HttpUtil.getDataByMethodNameParams(
                    "http://www.market-app.example/api/app.php", nameList, valueList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String res = "";
            if (dialog.isShowing()) {
                dialog.cancel();
            }

            System.out.println("获取到的分享信息为："+result);

            // An empty or null reply counts as a timeout. The literal "error" goes to handler code
            // 105. Anything else has its status read, and only the status "succeed" goes on to
            // parsing; any other status text is shown as is.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(WatermarkShareActivity.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                res = JsonTools.getResult(result, handler);
                if (res.equals("succeed")) {
                    // result is reused to hold the inner data part, which is then turned into the
                    // list stored in infos.
                    result = JsonTools.getData(result, handler);
                    infos = JsonTools.getShowData(result, handler);
                } else {
                    ToastUtil.showMsg(WatermarkShareActivity.this, res);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }


    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        // The shared image is always the fixed-name file, so only the share flow's capture reaches
        // the panel.
        oks.setImagePath(showImgPath + fileName);

        oks.setSite(getString(R.string.app_name));

        oks.show(this); // 打开分享面板
    }




    private void viewSaveToImage(View view) {
        // The drawing-cache settings are applied and then destroyed after the capture, while the
        // pixels themselves come from loadBitmapFromView drawing into a new bitmap.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);

        // 获取截取当前页面的bitmap对象
        cachebmp = loadBitmapFromView(view);
        // 保存bitamp到本地
        LoadImage.saveToFile(showImgPath, imageName, cachebmp);
        view.destroyDrawingCache();

        // 不同功能逻辑
        if (request == 0) { // 分享

            // Whether the file exists afterwards is the only test of success before the share
            // panel opens.
            File file = new File(showImgPath, imageName);
            if (file != null && file.exists()) {
                showShare();
            } else {
                Toast.makeText(
                        getApplicationContext(),
                        "截图失败", Toast.LENGTH_SHORT).show();
            }

        } else if (request == 1) { // 保存
            // The same existence check decides between the success and failure toasts for a save.
            File file = new File(showImgPath, imageName);
            if (file != null && file.exists()) {
                Toast.makeText(
                        getApplicationContext(),
                        "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(
                        getApplicationContext(),
                        "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 将所要截图区域转成bitmap对象
    private Bitmap loadBitmapFromView(View v) {
        // Draws the view into a new bitmap of the view's size. ARGB_8888 uses 4 bytes per pixel,
        // so a 1080 x 1500 view needs 6,480,000 bytes. A view with zero width or height makes
        // createBitmap throw IllegalArgumentException.
        if (v == null) {
            return null;
        }

        Bitmap screenshot;

        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        // Shifting by the negative scroll offset puts the currently scrolled-to content at the
        // bitmap's origin.
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);

        return screenshot;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setPermission(String[] permission, final int request) {
        // A new checker is built on each call and kept in the field so onRequestPermissionsResult
        // can forward results to it. The request argument is not read here; the capture uses the
        // request field set by onAction.
        mPermissionChecker = new PermissionChecker();
        mPermissionChecker.setActivity(this)
                .setDefaultDialog(true)
                .setPermissions(permission)
                .setCallback(new PermissionChecker.PermissionCheckCallback() {
                    @Override
                    public void onRequest() {

                    }

                    @Override
                    public void onGranted() {
                        Runnable run = new Runnable() {

                            @Override
                            public void run() {
                                // 截图
                                viewSaveToImage(mImageLayout);
                            }
                        };
                        // Posting to a new main-thread Handler runs the capture after this
                        // callback returns, not inside it.
                        new Handler().post(run);
                    }

                    @Override
                    public void onGrantSuccess() {
                        Runnable run = new Runnable() {

                            @Override
                            public void run() {
                                // 截图
                                viewSaveToImage(mImageLayout);
                            }
                        };
                        // The capture runs on this path too, so it does not matter whether
                        // permission was already held or just granted.
                        new Handler().post(run);
                    }

                    @Override
                    public void onGrantFail() {

                    }
                }).checkPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // mPermissionChecker is only set once setPermission has run, so results arriving before
        // any save or share tap would hit a null field.
        mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    // 删除本地图片
    private void delete() {
        // The path is built by concatenation, so it is never empty. Only the fixed share file is
        // touched; the time-stamped saved files stay on disk.
        String pathStr = showImgPath + fileName;
        if (!TextUtils.isEmpty(pathStr)) {
            // A media-scanner broadcast for the path is sent before the file is deleted.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(pathStr);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
            file.delete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each time the activity is destroyed, the share copy is deleted, so a later share writes
        // a fresh file.
        delete();
    }
}
