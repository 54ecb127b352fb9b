/*
 * Activity screen where a signed-in user creates a store or edits an existing one, then submits it
 * to the server. init reads the user id and, when opened for editing, a StoreInfo from the intent,
 * then posts message 102 so the handler fills the form. The category, area, address and deposit
 * pickers are other activities, and their results come back through onActivityResult, onRestart
 * and the static Const fields. The finish button runs isNull, which checks the form and starts
 * SendStoreSetDataToServerTask. That task chooses store_edit or store_add from flagEditOrAdd and
 * closes the screen when the server reports success.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.common.Const;
import com.belritia.entity.StoreInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;

/**
 * 我的库的设置
 */

public class MyStoreSetting extends BaseList {

    private EditText etCommodityName,etPhone;
    private TextView tvCommodityType,tvArea,tvAddress,tvGrade;
    private RoundImageView ivHeadIcon;
    private ImageView mAuth1;


    /**
     * Zero until an area is picked or read from StoreInfo; the detailed-address picker refuses to
     * open while it is not above zero.
     */
    private int areaId;
    /**
     * Form values captured by isNull just before the upload, so the background task reads strings
     * rather than touching views off the UI thread.
     */
    private String strName,strPhone,strArea,strAddress,strType,strGrade;

    /**
     * Stays -1 until init reads it; any value below 1 is treated as not logged in when choosing a
     * category.
     */
    private int userId = -1; //用户id
    private WaitProgressDialog dialog;//添加等待条
    /**
     * Starts as the launching intent and is then replaced or re-targeted for each screen this
     * activity opens.
     */
    private Intent intent = null;
    private boolean editFlag;
    private StoreInfo storeInfo = null; //店铺信息
    /**
     * Decides edit versus add on upload, while editFlag decides whether a picture is required. For
     * example, editFlag true with no StoreInfo extra leaves this false, so the store is sent as an
     * add and no picture is demanded.
     */
    private boolean flagEditOrAdd = false;

    private String latitude; //纬度
    private String longitude; //经度

    private int catid; //分类id
    /**
     * Deposit amount; the default 0 gives the lowest grade label in setGradeText.
     */
    private int baozheng = 0; //保证金

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.my_store_setting);

        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));

        init();
    }


    private void init() {
        etCommodityName = (EditText) findViewById(R.id.et_commodity_name);
        tvCommodityType = (TextView) findViewById(R.id.tv_commodity_type);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        etPhone = (EditText) findViewById(R.id.et_phone);
        ivHeadIcon = (RoundImageView) findViewById(R.id.iv_head_icon);
        tvGrade = (TextView) findViewById(R.id.tv_grade);

        mAuth1 = (ImageView) findViewById(R.id.auth1);//认证信息

        initImage(ivHeadIcon, 1); //初始化头像

        dialog = new WaitProgressDialog(this);
        // Read once here; later login changes are not picked up by this screen.
        userId = StringUtil.getUserInfo(this).getUserId();

        intent = getIntent();
        editFlag = intent.getBooleanExtra("editFlag", false);
        if (editFlag) {
            //如果是编辑进入  获取店铺的信息
            storeInfo = (StoreInfo) intent.getExtras().getSerializable("storeInfo");
            if (storeInfo != null) {
                flagEditOrAdd = true;
                // The empty-string check keeps Integer.valueOf from throwing NumberFormatException
                // on a blank id.
                if (storeInfo.getAreaid() != null && !storeInfo.getAreaid().equals("")) {
                    areaId = Integer.valueOf(storeInfo.getAreaid());
                }
                if (storeInfo.getCateid() != null && !storeInfo.getCateid().equals("")) {
                    catid = Integer.valueOf(storeInfo.getCateid());
                }
                longitude = storeInfo.getLongitude();
                latitude = storeInfo.getLatitude();
                baozheng = Integer.valueOf(storeInfo.getBaozheng());
                // Filling the views is deferred to the handler on the main looper, after init has
                // returned.
                handler.sendEmptyMessage(102);
            }
        } else {
            ToastUtil.showMsg(this, "请先填写完整的商铺资料.");
        }
    }

    /**
     * Click dispatcher keyed by view id; each picker case pairs with a request code handled in
     * onActivityResult, except the category picker.
     */
    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_auth:
                if(storeInfo != null) {
                    // Company states 2 and 3 open StoreIntake for a result with code 101, which
                    // onActivityResult has no case for; any other state opens EnterChoose with the
                    // company value.
                    if ((storeInfo.getCompanyState() == 2) || (storeInfo.getCompanyState() == 3)) {
                        intent = new Intent(this, StoreIntake.class);
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 101);
                    } else {
                        intent = new Intent(this, EnterChoose.class);
                        intent.putExtra("company", storeInfo.getCompany());
                        startActivity(intent);
                    }
                }
                break;

            case R.id.btn_return:
                finish();
                break;

            case R.id.tv_accomplish: //完成
                isNull();
                break;

            case R.id.tv_commodity_type: //商铺类型
                if (userId < 1) {
                    ToastUtil.showMsg(this, "请先登录");
                    intent.setClass(this, UserLogin.class);
                    startActivity(intent);
                } else {
                    //发布一个新东西  选择分类 直接返回分类信息即可
                    intent.setClass(this, PublishTypeNew.class);
                    intent.putExtra("isNew", true);
                    startActivity(intent);
                }
                break;

            case R.id.tv_area: //所在地区
                intent = new Intent(this, City.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 13);
                break;

            case R.id.tv_address: //详细地址
                if (areaId > 0) {
                    //根据区域和用户自己填写的地址得到经纬度
                    intent = new Intent(this, SearchAddress.class);
                    intent.putExtra("city", tvArea.getText().toString());
                    startActivityForResult(intent, 14);
                } else {
                    ToastUtil.showMsg(this, "请先选择所在地区");
                }
                break;

            case R.id.rel_grade: //保证金等级
                intent = new Intent(this, MoneyMain.class);
                intent.putExtra("isbaozhang", true);
                intent.putExtra("baozheng", String.valueOf(baozheng));
                startActivityForResult(intent, 12);
                break;
        }
    }



    /**
     * Requires name, phone, area and address; category and grade may be blank. A new store also
     * needs at least one entry in the inherited pictrueURLList, while an edit is sent without that
     * check.
     */
    private void isNull() {
        strName = etCommodityName.getText().toString().trim();
        strPhone = etPhone.getText().toString().trim();
        strArea = tvArea.getText().toString().trim();
        strAddress = tvAddress.getText().toString().trim();
        strType = tvCommodityType.getText().toString().trim();
        strGrade = tvGrade.getText().toString().trim();

        if (!(TextUtils.isEmpty(strName) || TextUtils.isEmpty(strPhone) || TextUtils.isEmpty(strArea)
                || TextUtils.isEmpty(strAddress) ))  {
            if (!editFlag){
                if (pictrueURLList.size() == 0){
                    ToastUtil.showMsg(this, "请设置一张图片.");
                }else {
                    sendStoreSetDataToserver();
                }
            }else {
                sendStoreSetDataToserver();
            }

        } else {
            ToastUtil.showMsg(this, "请填写完必要信息.");
        }
    }


    private void sendStoreSetDataToserver() {
        // The network check runs before the task is created, so an offline tap only shows a toast
        // and the progress dialog never opens.
        if (NetStates.isNetworkConnected(this)) {
            new SendStoreSetDataToServerTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Fetches the store by user id; the result only replaces storeInfo and sets flagEditOrAdd, and
     * the views are filled only through message 102.
     */
    private void getStoreInfoData() {
        if (NetStates.isNetworkConnected(this)) {
            new GetStoreInfoDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用.");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12: //保证金等级
                if (data == null)return ;
                if (resultCode == 16) {
                    // Only result code 16 carries a deposit; any other result leaves baozheng and
                    // the grade text unchanged.
                    baozheng = Integer.valueOf(data.getExtras().getString("baozheng"));
                    setGradeText(baozheng);
                }
                break;

            case 13: //选择地区
                if (Const.areaName != null) {
                    tvArea.setText(Const.areaName);
                    areaId = Const.areaId;
                    // The old detailed address belonged to the previous area, so it is cleared,
                    // though longitude and latitude keep their last values until a new address is
                    // picked.
                    tvAddress.setText(""); //设置详细地址为空字符串
                }
                break;

            case 14: //获取详细地址的经纬度
                // Each Const value is used once and set back to null so a later return from
                // another screen cannot reapply a stale address or coordinate.
                if (Const.address != null) {
                    tvAddress.setText(Const.address);
                    Const.address = null;
                }
                if (Const.longitude != null) {
                    longitude = Const.longitude;
                    Const.longitude = null;
                }
                if (Const.latitude != null) {
                    latitude = Const.latitude;
                    Const.latitude = null;
                }
                break;
        }
    }


    /**
     * Picks the grade label from the deposit: 6000 falls in the top branch, 3000 in the 1000 to
     * 4999 branch, and 500 or 0 in the last branch. The amount is shown in the same colored
     * markup.
     */
    private void setGradeText(int bz){
        if (bz >= 5000) {
            String newMessageInfo = "<font color='#F08300'>超级商家</font>(保证金<font color='#F08300'>" + bz + "元</font>)";
            tvGrade.setText(Html.fromHtml(newMessageInfo));
        } else if (1000 <= bz && bz < 5000) {
            String newMessageInfo = "<font color='#F08300'>诚信商家</font>(保证金<font color='#F08300'>" + bz + "元</font>)";
            tvGrade.setText(Html.fromHtml(newMessageInfo));
        } else {
            String newMessageInfo = "<font color='#F08300'>免费商家</font>(保证金<font color='#F08300'>" + bz + "元</font>)";
            tvGrade.setText(Html.fromHtml(newMessageInfo));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // -1 means no category has been picked; the value is not reset here, so later restarts
        // reapply the same choice.
        if (Const.typeId != -1) {
            catid = Const.typeId;
            tvCommodityType.setText(Const.typeName);
        }
    }


    /**
     * Message 102 copies storeInfo into the form and sets the grade from baozheng; 103 to 105 only
     * show error toasts. The handler is also passed to the JsonTools calls below.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    //商铺信息
                    if (storeInfo != null){
                        //设置到View上
                        if (!storeInfo.getLogo().equals("")){
                            BelriTiaApplication.sImageLoader.displayImage(storeInfo.getLogo(), ivHeadIcon);
                        }
                        // A vcompany value of "1" switches the certification icon to the passed
                        // state; other values leave it as laid out.
                        if (storeInfo.getVcompany().equals("1")) {
                            mAuth1.setBackgroundResource(R.drawable.ic_passed_yes);
                        }
                        etCommodityName.setText(storeInfo.getTitle());
                        // Only the category text is shown; catid was taken from storeInfo on
                        // opening, so an edit keeps it unless a category is picked on this screen.
                        tvCommodityType.setText(storeInfo.getCateid());
                        tvArea.setText(storeInfo.getArea());
                        tvAddress.setText(storeInfo.getAddress());
                        etPhone.setText(storeInfo.getTelephone());
                        setGradeText(baozheng);
                    }
                    break;
                case 103: ToastUtil.showMsg(MyStoreSetting.this, "数据解析错误");break;
                case 104: ToastUtil.showMsg(MyStoreSetting.this, "暂无查询信息");break;
                case 105: ToastUtil.showMsg(MyStoreSetting.this, "获取数据异常"); break;
            }
        }
    };


    //发送商铺设置数据到服务器任务类
    class SendStoreSetDataToServerTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Both branches send the same fields and differ only in action and chuliFlag: edit
            // sends "0" and add sends "1".
            String action = "", chuliFlag = "";
            if (flagEditOrAdd) {
                //修改
                action = "store_edit";
                chuliFlag = "0";
                return MyHttpConnect.StoreSetting(action, strName, catid,
                        areaId, strAddress, latitude,longitude, strPhone, baozheng+"",
                        userId ,pictrueURLList, chuliFlag);
            } else {
                //添加
                action = "store_add";
                chuliFlag = "1";
                return MyHttpConnect.StoreSetting(action, strName, catid,
                        areaId, strAddress,latitude,longitude, strPhone, "" + baozheng,
                        userId,pictrueURLList, chuliFlag);
            }
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // The dialog is cancelled first so it closes on every outcome, including a timeout or
            // a server error.
            if (dialog.isShowing())dialog.cancel();

            System.out.println("发布信息为：" + data);

            // An empty reply is reported as a timeout and the literal "error" goes to message 105;
            // anything else is parsed for a result field.
            if (TextUtils.isEmpty(data))ToastUtil.showMsg(MyStoreSetting.this, "连接超时");
            else if (data.equals("error")) handler.sendEmptyMessage(105);
            else {

                String result = JsonTools.getResult(data, handler);
                // Only "succeed" closes the screen; any other result text is shown as a toast and
                // the form stays open for another try.
                if (result.equals("succeed")) {
                    //修改成功
                    ToastUtil.showMsg(MyStoreSetting.this, "商铺设置成功.");
                    finish();
                } else {
                    ToastUtil.showMsg(MyStoreSetting.this, result);
                }
            }

        }
    }

    //获取商铺信息任务类
    class GetStoreInfoDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The two lists are parallel, so each name pairs with the value added at the same
            // index.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            names.add("action");
            values.add("store_info");

            names.add("userid");
            values.add("" + userId);

            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams("http://www.shop-service.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (dialog.isShowing()) dialog.cancel();

            System.out.println("发布信息为：" + data);

            if (TextUtils.isEmpty(data)) ToastUtil.showMsg(MyStoreSetting.this, "连接超时");
            else if (data.equals("error"))handler.sendEmptyMessage(105);
            else {
                System.out.println("获取到的商品详情为：" + data);
                String msg = JsonTools.getResult(data, handler);
                // The data section is unwrapped first and then parsed into a StoreInfo, so later
                // uploads from this screen use store_edit.
                if (msg.equals("succeed")) {
                    //获取商品信息
                    data = JsonTools.getData(data, handler);
                    //从Data中获取商铺信息
                    storeInfo = JsonTools.getStoreInfo(data, handler);
                    flagEditOrAdd = true;
                } else {
                    ToastUtil.showMsg(MyStoreSetting.this, msg);
                }
            }

        }
    }
}
