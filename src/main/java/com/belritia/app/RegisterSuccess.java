/*
 * Collects a newly registered member's profile (name, area, address, phone, trade and head image),
 * geocodes the address, uploads it, and on success saves the login locally and signs in to both IM
 * services. The user data arrives as a serialized UserInfo in the launching intent, along with the
 * password. The area list comes from BaseList's area fetch and is shown in a PopAreaMenu popup.
 * The trade is picked in PublishTypeNew and read back in onRestart through the shared Const
 * fields. Pressing confirm runs validation, then geocoding, then the upload task, then the local
 * login, in that order.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;
import io.rong.imkit.RongIM;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.belritia.common.Const;
import com.belritia.entity.CityInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.jiguang.database.UserEntry;
import com.belritia.util.ActivityCollector;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.RoundImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Acts as its own geocoder listener, so the upload is started from the geocode callback rather
 * than from the confirm button.
 */
public class RegisterSuccess extends BaseList implements OnGetGeoCoderResultListener {
    private EditText etName;
    private EditText etAddress;
    private EditText etPhone;
    private RoundImageView ivLogo;
    private TextView tvArea;
    private TextView tvTrade;
    private TextView tv2;


    private Intent intent;
    private UserInfo userInfos;
    /**
     * These values are filled from the screen by isNull just before geocoding, and the background
     * upload task reads them.
     */
    private String name, area, address, phone, trade,password;
    private  int userId;

    private PopAreaMenu areaMenu;
    private ArrayList<CityInfo> areaInfos = null;
    /**
     * Set from the city chosen in the area popup and sent to the server as the area id; it stays 0
     * if no area is ever picked.
     */
    private int areaid;
    private View view;
    /**
     * The trade category id copied from Const.typeId in onRestart; it stays 0 until a trade is
     * chosen.
     */
    private int catId;

    private WaitProgressDialog dialog;

    /**
     * These start empty and stay empty unless geocoding succeeds, so an upload after a failed
     * geocode sends blank coordinates.
     */
    private String latitude = "", longitude = "";
    private GeoCoder mSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register_success_layout);
        StringUtil.setColor(RegisterSuccess.this,getResources().getColor(R.color.title_background_color));
        ActivityCollector.addActivity(RegisterSuccess.this);
        init();
    }

    private void init() {
        // This stored id is kept in a field, but the upload and the saved login both use the id
        // from the intent's UserInfo instead.
        userId=(StringUtil.getUserInfo(RegisterSuccess.this)).getUserId();
        ivLogo = (RoundImageView) findViewById(R.id.iv_logo);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvTrade = (TextView) findViewById(R.id.tv_trade);
        etName = (EditText) findViewById(R.id.et_name);
        etAddress = (EditText) findViewById(R.id.et_address);
        etPhone = (EditText) findViewById(R.id.et_phone);


        areaInfos = new ArrayList<CityInfo>();
        userInfos = new UserInfo();
        dialog = new WaitProgressDialog(RegisterSuccess.this);

        // The geocoder must be created and given its listener before isNull can call geocode.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);

        intent = getIntent();
        // Replaces the empty UserInfo made above with the one passed by the caller; later steps
        // dereference it without a null check.
        userInfos = (UserInfo) intent.getSerializableExtra("info");
        password=intent.getStringExtra("password");
        initImage(ivLogo, 1);
        // 随机选择一张默认头像
        int n = (int) (1 + Math.random() * (3 - 1 + 1));
        // The expression above picks 1, 2 or 3; for example, Math.random() = 0.7 gives 1 + 2.1 =
        // 3.1, which truncates to 3. The chosen drawable is shown, and its PNG file path is added
        // as the one default image.
        switch (n) {
            case 1:
                Glide.with(this).load(R.drawable.pic_head_01).into(ivLogo);
                Log.e("url1111",getResourcesUri(R.drawable.pic_head_01));
                // getResourcesUri writes the PNG to disk on each call, so each case here writes
                // the same file twice.
                pictrueURLList.add(getResourcesUri(R.drawable.pic_head_01));

                break;
            case 2:
                Glide.with(this).load(R.drawable.pic_head_02).into(ivLogo);
                Log.e("url1111",getResourcesUri(R.drawable.pic_head_02));
                pictrueURLList.add(getResourcesUri(R.drawable.pic_head_02));
                break;
            case 3:
                Glide.with(this).load(R.drawable.pic_head_03).into(ivLogo);
                Log.e("url1111",getResourcesUri(R.drawable.pic_head_03));
                pictrueURLList.add(getResourcesUri(R.drawable.pic_head_03));
                break;
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so this screen cannot be left by pressing back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onAction(View v) {
        // The clicked view is kept so the area listener can anchor the popup to it after an
        // asynchronous area fetch.
        view = v;
        switch (v.getId()) {
            // 地区选择
            case R.id.area_choose_layout:

                // If the areas are already cached, the popup opens at once; otherwise they are
                // fetched first and areaListener opens it when they arrive.
                if (areaInfos.size() > 0) {
                    areaMenu = new PopAreaMenu(RegisterSuccess.this, areaInfos);
                    areaMenu.showAsDropDownp3(view);
                    areaMenu.setAreaOnclickListener(areaOnclickListener);
                } else {
                    getAreaInfo(-1);
                    setAreaListener(areaListener);
                }
                break;
            // 行业选择
            case R.id.trade_choose_layout:
                intent = new Intent(RegisterSuccess.this, PublishTypeNew.class);
                intent.putExtra("isNew", true);
                startActivity(intent);

                break;
            // 完成
            case R.id.tv_confirm:
                // Confirm does not upload directly; it validates, and only a fully filled form
                // starts geocoding.
                isNull();
                break;
            default:
                break;
        }
    }





    /***
     * 判断输入框内容是否为空
     */
    private void isNull() {
        // The checks run in the order name, area, address, phone, image, and only the first empty
        // one is reported.
        area = tvArea.getText().toString();
        address = etAddress.getText().toString();
        name = etName.getText().toString();
        phone = etPhone.getText().toString();
        trade=tvTrade.getText().toString();
        if (TextUtils.isEmpty(name)){
            ToastUtil.showMsg(RegisterSuccess.this, "请输入会员名称");
        }else if (TextUtils.isEmpty(area)) {
            ToastUtil.showMsg(RegisterSuccess.this, "请选择城市区域");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtil.showMsg(RegisterSuccess.this, "请输入联系地址");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMsg(RegisterSuccess.this, "请输入联系电话");
        }
        else if(pictrueURLList.size()==0){
            ToastUtil.showMsg(RegisterSuccess.this, "请选择图片");
        }
        else {
            // 根据市区进行地址搜索
            mSearch.geocode(new GeoCodeOption().city(area).address(address));
        }
    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A failed or null geocode still uploads, with latitude and longitude left as they were.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            /**
             * 上传数据
             */

            sendMerchantInformationData();
            return;
        } else {

            // The coordinates are stored as strings because the upload call takes them in that
            // form.
            latitude = String.valueOf(result.getLocation().latitude);
            longitude = String.valueOf(result.getLocation().longitude);

            /**
             * 上传数据
             */

            sendMerchantInformationData();
        }

    }

    /**
     * Reverse geocoding is never requested here, so this callback does nothing.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    /**
     * 开启异步线程完善数据
     */
    private void sendMerchantInformationData() {
        // Without a network, only a toast is shown and no task is created.
        if (NetStates.isNetworkConnected(RegisterSuccess.this)) {
            new SendMerchantInformationDataTask().execute();
        } else {
            ToastUtil.showMsg(RegisterSuccess.this, "网络连接不可用");
        }
    }


    /**
     * Shows the wait dialog, posts the profile off the main thread, then handles the reply on the
     * main thread.
     */
    class SendMerchantInformationDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(RegisterSuccess.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            // Uses the member id from the intent's UserInfo along with the catId, areaid and
            // coordinates gathered earlier.
            return MyHttpConnect.ImprovingData(userInfos.getUserId(),catId,name,areaid, address, phone, longitude, latitude, trade, pictrueURLList);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(RegisterSuccess.this, dialog);
            System.out.println("获取到的资料添加(updatesj)信息为：" + data);
            // An empty reply is treated as a timeout, and the literal "error" is passed to the
            // inherited handler as message 105.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(getApplicationContext(), "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    // JsonTools.getResult extracts the result text and receives the handler; any
                    // result other than "succeed" is shown to the user as is.
                    String msg = JsonTools.getResult(data, handler);
                    if ("succeed".equals(msg)) {
                        ToastUtil.showMsg(getApplicationContext(), "提交成功");
                        // The login is saved before the main screen starts, so GoblinVoice can
                        // read the stored session. finishAll then closes every activity registered
                        // with ActivityCollector, including this one.
                        loginData();
                        intent =new Intent(RegisterSuccess.this,GoblinVoice.class);
                        startActivity(intent);
                        ActivityCollector.finishAll();
                    } else{
                        ToastUtil.showMsg(RegisterSuccess.this, msg);
                    }
                }
            }
        }
    }

    /**
     * 注册成功自动登录
     */
    @SuppressLint("WrongConstant")
    private void loginData() {
        // Writes the session into the "belritia" preferences; is_login set to true marks the user
        // as logged in.
        SharedPreferences setting = getSharedPreferences("belritia", Context.MODE_PRIVATE); // 存放登陆信息
        SharedPreferences.Editor editor = setting.edit();
        editor.putInt("userId",userInfos.getUserId());
        editor.putString("userName", userInfos.getUserName());
        editor.putString("passWord", password);
        editor.putString("portraituri", TextUtils.isEmpty(userInfos.getHead()) ? "" : userInfos.getHead());
        System.out.println("用户id为：" + userInfos.getUserId());
        editor.putInt("isPer", userInfos.getIsPer());
        editor.putString("companyName", userInfos.getCompany());
        editor.putString("userHead", userInfos.getHead());
        editor.putBoolean("is_login", true);
        editor.putBoolean("iscomment", userInfos.isComment());
        editor.putString("token", userInfos.getToken());
        editor.commit();
        // 记住密码
        SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(RegisterSuccess.this);
        // Creates the user-id key in the default preferences with the value false when it is
        // missing or already false.
        if (!sp1.getBoolean(String.valueOf(userInfos.getUserId()), false)) {
            sp1.edit().putBoolean(String.valueOf(userInfos.getUserId()), false).apply();
        }
        // 保存配置文件
        SharedPreferences sp = getSharedPreferences("config", Context.MODE_APPEND);
        // Stores the user name and password in a separate "config" preferences file.
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("name", userInfos.getUserName());
        ed.putString("habit", password);
        ed.commit();

        // 登陆im，使用默认密码
        JMessageClient.login(userInfos.getUserName(), "<IM_DEFAULT_PASSWORD>", new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                // On IM login success, a local UserEntry is created for this user name and app key
                // only if none exists yet; status 0 is the success code checked here.
                if (status == 0) {
                    cn.jpush.im.android.api.model.UserInfo myInfo = JMessageClient.getMyInfo();
                    String username = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    UserEntry user = UserEntry.getUser(username, appKey);
                    if (user == null) {
                        user = new UserEntry(username, appKey);
                        user.save();
                    }
                } else {
                    ToastUtil.showMsg(getApplicationContext(), "IM登录失败");
                }
            }
        });
        // RongIM is connected with the token from the registration reply, with no callback to
        // report the outcome.
        RongIM.connect(userInfos.getToken(), null); // 融云登录
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 判断是否为null
        if (Const.typeName != null) {
            // Const.typeName is set only when a trade was picked in PublishTypeNew, so returning
            // from it without a choice leaves the trade unchanged.
            typeInfo = new TypeInfo(Const.typeId, Const.typeName);
            // A leading "全" character is dropped before display; for example, "全X" shows as "X".
            if (typeInfo.getTypeName().substring(0, 1).equals("全")) {
                tvTrade.setText(typeInfo.getTypeName().substring(1, typeInfo.getTypeName().length()));
            } else {
                tvTrade.setText(typeInfo.getTypeName());
            }
            catId = Const.typeId;

            // Resetting the shared fields means the same choice is not applied again on a later
            // restart.
            Const.typeName = null;
            Const.typeId = -1;
        }
    }

    // 将drawable图片保存为本地PNG文件并返回其路径
    //drawableid是图片id，例如R.drawable.image1等。

    private String getResourcesUri(@DrawableRes int id) {
        // Assumes the drawable is a BitmapDrawable; another drawable type would make the cast
        // throw.
        Resources r =  getResources();
        BitmapDrawable d = (BitmapDrawable) r.getDrawable(id);
        Bitmap img = d.getBitmap();
        String fn="image_test.png";

        // The file name is fixed, so each call overwrites the same file in the app's private files
        // directory and returns its absolute path.
        String path=getFilesDir()+ File.separator+fn;
        try {
            OutputStream os = new FileOutputStream(path);
            img.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
        } catch (Exception e) {
            Log.e("TAG", "", e);
        }
        // The path is returned even if writing failed; the exception is only logged.
        return path;
    }

    PopAreaMenu.AreaOnclickListener areaOnclickListener = new PopAreaMenu.AreaOnclickListener() {
        @Override
        public void getMyContent(CityInfo city, CityInfo area) {
            // The display text and the address field both get the city name joined directly with
            // the sub-area name, which isNull then reads back as the area for geocoding.
            tvArea.setText(city.getAreaname()+area.getAreaname());
            etAddress.setText(city.getAreaname()+area.getAreaname());
            // Only the city's name and id are stored in these fields, and isNull later replaces
            // area with the full text from tvArea.
            RegisterSuccess.this.area = city.getAreaname();
            areaid = city.getAreaid();
        }
    };


    BaseList.AreaListener areaListener = new BaseList.AreaListener() {

        @Override
        public void getArea(ArrayList<CityInfo> areainfo) {
            // Caches the fetched list so later taps open the popup without another fetch, then
            // shows it anchored to the view saved in onAction.
            areaInfos = areainfo;
            areaMenu = new PopAreaMenu(RegisterSuccess.this, areaInfos);
            areaMenu.showAsDropDownp3(view);
            areaMenu.setAreaOnclickListener(areaOnclickListener);
        }
    };

}
