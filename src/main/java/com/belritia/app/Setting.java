/*
 * Settings screen: each tap on a layout view is routed by id to another screen, or clears local
 * data, or logs out. The user id read in init keys the per-user BFD and PFD database managers used
 * by both the clear-cache and logout branches, and init also creates the wait dialog, so onCreate
 * must run it before any click or request. A version request runs in VersionAsyncTask. It stores
 * the parsed VersionInfo in versonInfo, and the handler's case 102 compares that against the
 * installed versionName and starts UpdateVersion when they differ.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import io.rong.imkit.RongIM;

import com.belritia.common.Const;
import com.belritia.developer.db.BFDManager;
import com.belritia.developer.db.PFDManager;
import com.belritia.entity.VersionInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityClose;
import com.belritia.util.DataCleanManager;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.UpdateVersion;
import com.belritia.util.WaitProgressDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 设置模块
 */
public class Setting extends BasePublish {

    /**
     * Reused by every navigation branch in onAction; it holds only the most recently built intent.
     */
    private Intent intent;

    /**
     * version shows the installed version name, which init fills in.
     */
    private TextView version, set_address;

    /**
     * Written by VersionAsyncTask.onPostExecute on the UI thread and read by the handler's case
     * 102.
     */
    private VersionInfo versonInfo;

    /**
     * Created in init, shown in onPreExecute and cancelled in onPostExecute, so one dialog covers
     * one request.
     */
    private WaitProgressDialog dialog;

    private Context context;

    /**
     * Read once in init; a negative value is treated as not logged in by the auth_layout branch.
     */
    private int userid;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // 数据解析错误
                case 103:
                    ToastUtil.showMsg(Setting.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(Setting.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(Setting.this, "获取数据异常");
                    break;
                case 102:// 获取数据成功
                    String name = null;
                    PackageManager manager = getPackageManager();
                    try {
                        PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                        String packageName = info.packageName;
                        // versionName is the installed app's version string from the manifest and
                        // is the left side of the comparison below.
                        name = info.versionName;
                        System.out.println("版本为：" + name);
                        // A missing server version counts as up to date, so no update dialog is
                        // offered.
                        if (versonInfo.getVersion() == null) {
                            ToastUtil.showMsg(Setting.this, "当前已是最新版本");
                        } else {
                            // Plain string equality, so any difference counts as an update, not
                            // only a higher one. For example, installed "1.2" against server
                            // "1.2.0" takes the update branch.
                            if (!name.equals(versonInfo.getVersion())) {
                                UpdateVersion update = new UpdateVersion(Setting.this, versonInfo);
                                update.checkUpdate();
                            } else {
                                ToastUtil.showMsg(Setting.this, "当前已是最新版本");
                            }
                        }
                    } catch (NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; calling it
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_layout);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init() {
        userid = StringUtil.getUserInfo(Setting.this).getUserId();
        version = (TextView) findViewById(R.id.version);
        set_address = (TextView) findViewById(R.id.set_address);
        String name;
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String packageName = info.packageName;
            name = info.versionName;
            version.setText("当前版本号" + name);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        // The dialog exists only after init, which VersionAsyncTask depends on.
        dialog = new WaitProgressDialog(this);
    }

    /**
     * Click dispatcher keyed by view id; ids with no case fall through and nothing happens.
     */
    public void onAction(View view) {
        switch (view.getId()) {
        // 点击返回
            case R.id.btn_return:
                finish();
                break;
        // 选择通知
            case R.id.propmt_1:
                intent = new Intent(Setting.this, SetNotify.class);
                startActivity(intent);
                break;
            // 点击密码修改
            case R.id.passwd:
                intent = new Intent(Setting.this, PasswdChange.class);
                intent.putExtra("type", "类型选择");
                startActivity(intent);
                ActivityClose.addActivity(this);
                break;
            // 意见反馈
            case R.id.propmt_3:
                intent = new Intent(Setting.this, FeedBack.class);
                intent.putExtra("type", 148);
                intent.putExtra("isSetting", true);
                startActivity(intent);
                break;
            // 检查版本更新
            case R.id.propmt_4:
                // This entry opens a page in WebActivity, with "str" as its title extra; it does
                // not start VersionAsyncTask.
                intent = new Intent(Setting.this, WebActivity.class);
                intent.putExtra("url", "http://a.app.qq.com/o/simple.jsp?pkgname=com.belritia.app");
                intent.putExtra("str", "版本更新");
                startActivity(intent);
                break;
            // 帮助中心
            case R.id.propmt_5:
                intent = new Intent(Setting.this, WebActivity.class);
                intent.putExtra("help", 1);
                startActivity(intent);
                break;
            // 关于药视界
            case R.id.propmt_6:
                intent = new Intent(Setting.this, AboutOrHelp.class);
                intent.putExtra("index", 1);
                startActivity(intent);
                break;
            // 清除缓存
            case R.id.propmt_7:
                // Clearing runs in this order: databases, the photo directory on external storage,
                // the app cache directory, then closing both per-user managers. No message is
                // shown when it finishes.
                DataCleanManager.cleanDatabases(Setting.this);// 清除数据库

                String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/photots/";
                File file = new File(fileName);// 清除图片
                DataCleanManager.deleteFilesByDirectory(file);

                String path = getCacheDir().toString();
                DataCleanManager.cleanApplicationData(getApplicationContext(), path);// 清除缓存

                BFDManager.getInstance(Setting.this, userid).close();
                PFDManager.getInstance(Setting.this, userid).close();
                break;
            // 退出应用
            case R.id.propmt_13:
                //退出登录以及极光聊天
                StringUtil.LogOut(Setting.this);
                // Ends both chat client sessions after the app's own logout, before any local data
                // is dropped.
                JMessageClient.logout();
                RongIM.getInstance().logout(); // 融云退出

                // Tables are deleted while the managers are still open, and only then are the
                // managers closed.
                BFDManager.getInstance(Setting.this, userid).deleteTable();
                PFDManager.getInstance(Setting.this, userid).deleteTable();
                BFDManager.getInstance(Setting.this, userid).close();
                PFDManager.getInstance(Setting.this, userid).close();

                // These static Const fields hold the address and location shared across screens;
                // clearing them stops the next login from seeing this user's values.
                Const.vAddress = null;
                Const.vContact = null;
                Const.vTel = null;
                Const.vLongitude = null;
                Const.vLatitude = null;
                Const.vAreId = null;

                // This activity is not finished here, so it stays on the back stack under the
                // login screen.
                intent = new Intent(Setting.this, UserLogin.class);
                startActivity(intent);
                break;
            // 我的收货地址
            case R.id.propmt_address:
                intent = new Intent(Setting.this, AddressManage.class);
                intent.putExtra("isSetting", true);
                startActivity(intent);
                break;
            case R.id.propmt_send:
                intent = new Intent(Setting.this, FreightTemplate.class);
                startActivity(intent);
                break;
            // 点击进行企业认证
            case R.id.auth_layout:
                // A negative id means no logged-in user, so the branch sends the user to login and
                // returns without opening Auth.
                if (userid < 0) {
                    ToastUtil.showMsg(Setting.this, "请先登录");
                    intent = new Intent(Setting.this, UserLogin.class);
                    startActivity(intent);
                    return;
                }
                int isPer = StringUtil.getUserInfo(Setting.this).getIsPer();
                // Accounts with isPer 1 are personal and are refused company verification.
                if (isPer == 1) {
                    ToastUtil.showMsg(Setting.this, "个人用户不能进行企业资质认证");
                    return;
                }
                intent = new Intent(Setting.this, Auth.class);
                intent.putExtra("isCompany", true);
                intent.putExtra("isSettingEnter", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取版本信息
     */
    private void getVersionData() {
        // With no connection, no task starts and only a toast is shown, so the dialog never
        // appears.
        if (NetStates.isNetworkConnected(Setting.this)) {
            new VersionAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so only the HTTP call leaves the main thread.
     */
    class VersionAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // names and values are parallel lists; each name pairs with the value at the same
            // index.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getupdate");
            names.add("apptype");
            values.add("2");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://app-server.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is cancelled first, so it closes on every outcome below.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的检查更新信息为：" + result);
            // An empty or null reply is reported as a timeout.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(Setting.this, "连接超时");
            } else {
                // The literal reply "error" is routed to the handler as code 105.
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    // The handler is passed in so the JSON helpers can report problems through its
                    // message codes.
                    String msg = JsonTools.getResult(result, handler);
                    if (msg.equals("succeed")) {
                        String dataString = JsonTools.getData(result, handler);
                        // This result is what the handler's case 102 later compares against the
                        // installed version.
                        versonInfo = JsonTools.getVersionData(dataString, handler);
                    } else {
                        // 如果获取失败，进行相应提示
                        ToastUtil.showMsg(Setting.this, msg);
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
}
