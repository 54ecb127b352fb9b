/*
 * Launch screen that starts PlayerService, signs the stored user in, refreshes cached data and
 * then hands off to another screen. If the local city table is empty, CityAsyncTask downloads the
 * city list into infos, and a 102 message on handler starts SaveAsyncTask to write it to CityDao.
 * For a user id above zero, ListAsyncTask loads saved addresses and addressHandler copies the
 * entry with listorder "1" into the static Const fields. The launch counter in the "count"
 * preferences picks GuideActivity or Welcome. finish() does not cancel the tasks, so their
 * callbacks still run after the hand-off.
 */
package com.belritia.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;
import io.rong.imkit.RongIM;

import com.belritia.common.Const;
import com.belritia.dao.CityDao;
import com.belritia.entity.AddressInfo;
import com.belritia.entity.CityInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.database.UserEntry;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.PlayerService;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

public class AppStart extends BasePublish {
    
    /**
     * Backs the "count" preferences file, which holds only the launch counter read and bumped in
     * onCreate.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String username;
    private ArrayList<AddressInfo> addressInfo = null;
    /**
     * Stays 0 unless the stored user info has an id; only a value above 0 triggers the address
     * load and both IM logins.
     */
    private int userid = 0;
    /**
     * Filled by JsonTools.getCityList from the server reply, then written to the database by
     * SaveAsyncTask.
     */
    private ArrayList<CityInfo> infos;
    private CityDao cityDao;
    Intent intent;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The same field is reused below for the next screen's intent, so the service intent is
        // not kept.
        intent = new Intent(this, PlayerService.class);
        startService(intent);
        
        // Window flags are set before any content exists, giving a full-screen, title-less launch
        // screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        userid = StringUtil.getUserInfo(getApplicationContext()).getUserId();
        username = StringUtil.getUserInfo(getApplicationContext()).getUserName();
        addressInfo = new ArrayList<AddressInfo>();
        
        infos = new ArrayList<CityInfo>();
        cityDao = new CityDao(this);
        // The city list is downloaded only when the local table has no rows, so later launches
        // reuse the cached cities.
        if(cityDao.getAll().size()<1){
            getCityListData();
        }

        // Logs in to JMessage with the stored user name and to RongIM with the stored token;
        // neither login blocks the hand-off below.
        if (userid > 0) {
            getAddressData();
            // 极光登陆
            JMessageClient.login(username, "<im-password>", new BasicCallback() {
                @Override
                public void gotResult(int code, String message) {
                    // A result code of 0 means the login succeeded; any other code only shows a
                    // toast.
                    if (code == 0) {
                        UserInfo myInfo = JMessageClient.getMyInfo();
                        String userName = myInfo.getUserName();
                        String appKey = myInfo.getAppKey();
                        UserEntry user = UserEntry.getUser(userName, appKey);
                        // Keeps one local UserEntry per user name and app key pair by creating and
                        // saving it only when the lookup finds none.
                        if (user == null) {
                            user = new UserEntry(userName, appKey);
                            user.save();
                        }
                    } else {
                        ToastUtil.showMsg(getApplicationContext(), "IM登录失败");
                    }
                }
            });
            RongIM.connect(StringUtil.getUserInfo(getApplicationContext()).getToken(), null); // 融云登录
        }

        preferences = getSharedPreferences("count", MODE_PRIVATE);
        // The counter defaults to 0, so the first launch shows GuideActivity; it is then saved as
        // 1, and every later launch, with count 1 or more, goes to Welcome.
        int count = preferences.getInt("count", 0);
        if (count == 0) {
            intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        } else {
            intent = new Intent(this, Welcome.class);
            startActivity(intent);
        }
        // finish() only marks the activity for closing, so the counter update below still runs
        // during this onCreate.
        finish();
        SharedPreferences.Editor editor = preferences.edit();
        // Pre-increment stores the new value, e.g. 0 becomes 1 on the first launch.
        editor.putInt("count", ++count);
        editor.commit();

    }

    /**
     * Receives status codes from the JsonTools parsers for the city request; 103, 104 and 105 only
     * show toasts.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // 102 follows a successful city parse and starts writing infos to the database.
                case 102:
                    if (infos != null) {
                        getSaveData();
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(AppStart.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(AppStart.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(AppStart.this, "获取数据异常");
                    break;
            }
        };
    };
    
    private void getCityListData() {
        if (NetStates.isNetworkConnected(AppStart.this)) {
            new CityAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }
    
    /**
     * Receives parser status for the address request; on 102 it publishes the default address to
     * Const.
     */
    Handler addressHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 102:
                    if (addressInfo.size() > 0) {
                        for (int i = 0; i < addressInfo.size(); i++) {
                            // Each entry before the default one clears the Const fields, and the
                            // loop returns at the first listorder "1". For [listorder "0",
                            // listorder "1"] the first pass clears them and the second sets them
                            // from the second entry. With no match they end cleared; with an empty
                            // list they are left untouched.
                            if (addressInfo.get(i).getListorder().equals("1")) {
                                Const.vAddress = addressInfo.get(i).getAddress();
                                Const.vContact = addressInfo.get(i).getName();
                                Const.vTel = addressInfo.get(i).getTel();
                                Const.vLongitude = addressInfo.get(i).getLongitude();
                                Const.vLatitude = addressInfo.get(i).getLatitude();
                                Const.vAreId = addressInfo.get(i).getArea();
                                return;
                            }else {
                                Const.vAddress = null;
                                Const.vContact = null;
                                Const.vTel = null;
                                Const.vLongitude = null;
                                Const.vLatitude = null;
                                Const.vAreId = null;
                            }
                        }
                    }
                    break;
            }
        };
    };
    
    private void getAddressData() {
        if (NetStates.isNetworkConnected(AppStart.this)) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }
    
    private void getSaveData() {
        if (NetStates.isNetworkConnected(AppStart.this)) {
            new SaveAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Downloads the user's saved addresses into addressInfo.
     */
    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            // Names and values are parallel lists matched by index, so each add to one needs its
            // partner in the other.
            ArrayList<String> request_names = new ArrayList<String>();
            ArrayList<String> request_values = new ArrayList<String>();

            request_names.add("action");
            request_values.add("getaddress");
            
            request_names.add("userid");
            request_values.add(userid + "");

            request_names.add("back");
            request_values.add("json");

            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", request_names, request_values);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("收货地址信息为："+result);
            // An empty reply or the literal "error" is dropped silently; only a "succeed" result
            // is parsed into addressInfo.
            if (!TextUtils.isEmpty(result) && !result.equals("error")) {
                String msg = JsonTools.getResult(result, addressHandler);
                if (msg.equals("succeed")) {
                    String data = JsonTools.getData(result, addressHandler);
                    JsonTools.getAddressList(data, addressHandler, addressInfo);
                }
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();

        }

    }
    
    /**
     * Downloads the city list into infos when the local table is empty.
     */
    class CityAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            ArrayList<String> request_names = new ArrayList<String>();
            ArrayList<String> request_values = new ArrayList<String>();

            request_names.add("action");
            request_values.add("city");

            request_names.add("back");
            request_values.add("json");

            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", request_names, request_values);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("获取到的城市信息为："+result);
            // Empty reply shows a timeout toast, "error" posts 105, and a result other than
            // "succeed" is shown to the user as returned.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(AppStart.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(result, handler);
                    if (msg.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        JsonTools.getCityList(data, handler,infos);
                    } else {
                        ToastUtil.showMsg(AppStart.this, msg);
                    }

                }

            }
        }

        protected void onPreExecute() {
            super.onPreExecute();

        }

    }
    
    /**
     * Writes the downloaded cities to the local database off the main thread.
     */
    class SaveAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Adds the whole infos list in one call, after the 102 message has confirmed the
            // parse.
            cityDao.add(infos);
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            handler.sendEmptyMessage(100);
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
