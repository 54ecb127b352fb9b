/*
 * Shows the signed-in user's invite content and lets them save its image, open a promotion web
 * page, or go on to a share screen. onCreate starts two requests to the shop API. The title
 * request fills title3, content3 and picture3, builds imgFilePath, then posts 106 so the picture
 * is downloaded if it is not already on disk. The invite request, started at the end of init,
 * fills infos. Position 0 of infos is an image source and position 1 a link. ShareSDK outcomes
 * reach handleMessage through UIHandler, with a numeric code in arg1.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.tools.utils.UIHandler;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadImage;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Code extends BaseCallback implements PlatformActionListener,Handler.Callback {
    private ImageView mCodeimg;
    private Button bShare;
    private Intent intent;
    public static String showImgPath;
    /**
     * Fixed file name for the saved image, so each save overwrites the same file in the
     * showImgPath directory.
     */
    private static String filename="showpic1.jpg";
    /**
     * Passed unchanged to the share screen; nothing in this class changes it from 1.
     */
    private int index=1;
    /**
     * Filled by ShowAsyncTask from the invite response and null until then. Position 0 is loaded
     * into mCodeimg and saved by ImgAsyncTask; position 1 is the link passed to the share screen.
     */
    private ArrayList<String> infos=null;
    /**
     * Name of the share picture on disk; both the existence check for code 106 and imgFilePath are
     * built from it.
     */
    private String imgFileName="nopic.png";
    private String imgFilePath=null;
    /**
     * Main-thread handler keyed on msg.what. 102 reveals the content and loads the image, 103 to
     * 105 show error toasts, and 106 fetches the share picture. JsonTools calls also receive this
     * handler, so they can post these codes too.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch(msg.what){
                case 102:
                    if(infos!=null){
                        mContentLayout.setVisibility(View.VISIBLE);
                        // Sets the directory ImgAsyncTask saves into; a save started before this
                        // point has no directory to write to.
                        initImagePath();
                        HttpUtil.setImageViewPicture(getApplicationContext(), infos.get(0), mCodeimg);
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(Code.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(Code.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(Code.this, "获取数据异常");
                    break;
                case 106:
                    // Code 106 is posted only after picture3 and imgFilePath were set, so both
                    // hold values here. The download is skipped when the file already exists.
                    if(!LoadImage.isImgExists(imgFilePath, imgFileName)){
                        new LoadImage(null, R.drawable.ic_empty).execute(picture3,imgFileName);//首次加载未载入图片或图片被删除
                    }
                    break;
            }

        }
    };
    private ScrollView mContentLayout;
    private int userid;
    private WaitProgressDialog dialog;

    public String title3 = null;
    public String content3 = null;
    public String title4 = null;
    public String content4 = null;
    /**
     * picture3 is the picture address from the title response. title3 and content3 are forwarded
     * to the share screen.
     */
    public String picture3 = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.code_layout);
        //修改状态栏颜色
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        // The title request starts before init. Its onPostExecute runs on the main thread only
        // after onCreate returns, so the views and fields set in init exist by then.
        getTitleAndContentData1();
        init();
    }

    private void init() {
        mCodeimg=(ImageView) findViewById(R.id.code_img);
        bShare=(Button) findViewById(R.id.show_to);
        mContentLayout=(ScrollView)findViewById(R.id.content_layout);
        // Kept hidden until code 102 shows the loaded content.
        mContentLayout.setVisibility(View.GONE);
        dialog= new WaitProgressDialog(this);
        // userid must be set before getShowData at the end of init, because ShowAsyncTask sends it
        // in the request.
        userid= StringUtil.getUserInfo(this).getUserId();

        intent=getIntent();
        sHead=intent.getStringExtra("head");
        sNick=intent.getStringExtra("nick");
        // Both values default to the empty string when the "config" preferences hold no entry;
        // they are only used to build the promotion URL in onAction.
        SharedPreferences sp = getSharedPreferences("config",
                Context.MODE_APPEND);
        username = sp.getString("name", "");//获取用户名
        password = sp.getString("habit", "");
        getShowData();
    }

    /**
     * Dispatches clicks by view id. The return button closes the screen, and the image starts a
     * save.
     */
    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                Code.this.finish();
                break;
            case R.id.code_img:
                getImg();
                break;
            case R.id.query_layout: {
                // Opens WebActivity with a fixed title and a login URL built from the username and
                // password read in init.
                String url = "http://shop-host.example/wap/fx/index.php?act=login&username="+username+"&password="+password;
                Intent intent = new Intent(Code.this,WebActivity.class);
                intent.putExtra("str","推广中心");
                intent.putExtra("url",url);
                startActivity(intent);
                break;
            }
            case R.id.show_to: {
                Intent intent = new Intent(Code.this, shareActivity.class);
                intent.putExtra("title",title3);
                // The link is appended directly after content3 with no separator; for example
                // content3 "Join" and link L give "JoinL".
                intent.putExtra("content",content3 + infos.get(1));
                intent.putExtra("content3",content3);
                intent.putExtra("url",infos.get(1));
                intent.putExtra("path", imgFilePath);
                intent.putExtra("index",index);
                startActivity(intent);
                break;
            }
        }
    }
    private String sHead;
    private String sNick;

    private String username;
    private String password;


    private void getShowData() {
        if (NetStates.isNetworkConnected(Code.this)) {
            new ShowAsyncTask().execute();
        } else {
            ToastUtil.showMsg(Code.this, "网络连接不可用");
        }
    }

    /**
     * inSampleSize 1 decodes at full resolution; a value of 4 would decode each side at a quarter
     * size. decodeFile returns null when the file cannot be decoded.
     */
    public static Bitmap scaleBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 通过option进行采样压缩,而不是通过bitmap去进行压缩。如果是对bitmap
        // 进行压缩是要先将其decode到内存中，这样也就失去了压缩的意义。
        options.inSampleSize = 1;

        return BitmapFactory.decodeFile(path, options);
    }
    private void initImagePath() {
        // Directory only, kept in a static field shared by every instance; ImgAsyncTask appends
        // filename to it.
        showImgPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/belritia/photots/";
    }

    private void initImagePath1() {
        // Full file path including imgFileName, unlike showImgPath, which is only the directory.
        imgFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/belritia/photots/"+imgFileName;
    }

    /**
     * Downloads the image at infos position 0 into showImgPath/filename off the main thread. A
     * non-null bitmap counts as success and triggers a toast naming the saved path.
     */
    class ImgAsyncTask extends AsyncTask<String, String, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            return LoadImage.LoadAdAndSave(infos.get(0), showImgPath,filename);
        }

        @Override
        protected void onPostExecute(Bitmap data) {
            if (data!=null) {
                ToastUtil.showMsg(Code.this, "图片已保存路径为：" + showImgPath + filename);
            } else {
                ToastUtil.showMsg(Code.this, "图片保存失败");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // Each ShareSDK callback packs its outcome into a Message and routes it through UIHandler
        // to handleMessage. arg1 is 1 for complete, 2 for error and 3 for cancel; arg2 holds the
        // action and obj the platform.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform palt, int action) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = palt;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform palt, int action, Throwable t) {
        t.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = palt;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Maps ShareSDK action constants to readable names; any other value gives "UNKNOWN".
     */
    public static String actionToString(int action) {
        switch (action) {
            case Platform.ACTION_AUTHORIZING:
                return "ACTION_AUTHORIZING";
            case Platform.ACTION_GETTING_FRIEND_LIST:
                return "ACTION_GETTING_FRIEND_LIST";
            case Platform.ACTION_FOLLOWING_USER:
                return "ACTION_FOLLOWING_USER";
            case Platform.ACTION_SENDING_DIRECT_MESSAGE:
                return "ACTION_SENDING_DIRECT_MESSAGE";
            case Platform.ACTION_TIMELINE:
                return "ACTION_TIMELINE";
            case Platform.ACTION_USER_INFOR:
                return "ACTION_USER_INFOR";
            case Platform.ACTION_SHARE:
                return "ACTION_SHARE";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Starts from the action name and prefixes the platform name according to arg1. For example,
     * arg1 3 with ACTION_SHARE gives "<name> canceled at ACTION_SHARE". Returning false reports
     * the message as not consumed.
     */
    public boolean handleMessage(Message msg) {
        Platform plat = (Platform) msg.obj;
        String text = actionToString(msg.arg2);
        switch (msg.arg1) {
            case 1:
                text = plat.getName() + "分享成功";
                break;
            case 2: {
                text = plat.getName() + " caught error at " + text;
            }
            break;
            case 3: {
                text = plat.getName() + " canceled at " + text;
            }
            break;
        }

        return false;
    }

    private void getTitleAndContentData1() {
        if (NetStates.isNetworkConnected(Code.this)) {
            new GetTitleAndContentDataTask1().execute();

        } else {

            ToastUtil.showMsg(Code.this, "网络连接不可用.");

        }

    }

    /*--------------------------------异步任务块------------------------------------*/

    private void getImg() {
        if (NetStates.isNetworkConnected(Code.this)) {
            new ImgAsyncTask().execute();
        } else {
            ToastUtil.showMsg(Code.this, "网络连接不可用");
        }
    }

    //获取分享标题
    class GetTitleAndContentDataTask1 extends AsyncTask<String, Void, String> {
        /**
         * Names and values are parallel lists matched by position, so each pair must be added in
         * step: action=getstitle, stitle=1, back=json.
         */
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            names.add("action");
            values.add("getstitle");
            names.add("stitle");
            values.add("1");
            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams("http://www.shop-host.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            System.out.println("获取到的分享标题和内容(stitle=1)信息为：" + data);
            // An empty or null response is reported as a timeout, and the literal body "error"
            // becomes code 105.
            if (TextUtils.isEmpty(data)) {

                ToastUtil.showMsg(Code.this, "连接超时");

            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(data, handler);
                    // Only a "succeed" result is parsed; any other result text is shown as a
                    // toast.
                    if (msg.equals("succeed")) {
                        String data1 = JsonTools.getData(data, handler);

                        try {
                            JSONObject jsonObject = new JSONObject(data1);
                            // If a later key is missing, the JSONException leaves earlier fields
                            // set. For example, with no "pic", title3 and content3 hold values but
                            // picture3 stays null and 106 is not sent.
                            title3 = jsonObject.getString("title");
                            content3 = jsonObject.getString("content");
                            picture3 = jsonObject.getString("pic");
                            // imgFilePath must be built before 106 is posted, because the handler
                            // checks it.
                            initImagePath1();
                            handler.sendEmptyMessage(106);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {

                        ToastUtil.showMsg(Code.this, msg);

                    }
                }
            }
        }
    }

    /********************************访问购物网服务器数据的异步任务*****************************/
    class ShowAsyncTask extends AsyncTask<String, String, String> {



        @Override
        protected String doInBackground(String... params) {

            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            // Parallel lists again: action=invite, userid as text, and back=json, paired by
            // position.
            names.add("action");
            names.add("userid");
            names.add("back");

            values.add("invite");
            values.add(userid+"");
            values.add("json");

            return HttpUtil
                    .getDataByMethodNameParams(
                            "http://www.shop-host.example/api/app.php",
                            names,
                            values);

        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Closing the dialog first means every branch below, including failures, dismisses the
            // spinner opened in onPreExecute.
            StringUtil.cancelProgressDialog(Code.this,dialog);
            System.out.println("获取到的分享信息为：" + data);
            if(TextUtils.isEmpty(data)){

                ToastUtil.showMsg(Code.this, "连接超时");

            }else{
                if(data.equals("error")){
                    handler.sendEmptyMessage(105);
                }else{
                    String msg=JsonTools.getResult(data, handler);
                    if(msg.equals("succeed")){
                        String data1=JsonTools.getData(data, handler);
                        // The parsed list replaces infos; the share and save actions read
                        // positions 0 and 1 from it.
                        infos=JsonTools.getShowData(data1,handler);
                    }else{
                        ToastUtil.showMsg(Code.this, msg);
                    }
                }
            }

        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            StringUtil.showProgressDialog(Code.this, dialog);
        }
    }
}
