/*
 * Share screen: it reads a title, texts, a link and an image path from the launching intent. Each
 * platform button builds a one-key share with those values, while the message button passes a
 * prepared text to PhoneFriends. Share callbacks wrap the outcome in a Message (arg1 1 for done, 3
 * for cancelled, 2 for error; arg2 the action; obj the platform) and pass it through UIHandler to
 * handleMessage.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.belritia.util.StringUtil;

import java.util.HashMap;

/**
 * 分享页面
 */
public class shareActivity extends BasePublish implements Handler.Callback{


    /**
     * Read from the "index" extra, with 0 when the extra is absent.
     */
    private int index ;
    /**
     * File name that initImagePath appends to its cache folder.
     */
    private static String filename="show.jpg";
    private String title;
    private String content;
    private String content3;
    private String shareUrl;
    private String showImgPath;
    private String messageText;

    private Intent intent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_layout);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();

    }

    private void init(){
        intent =getIntent();
        title = intent.getStringExtra("title");
         content = intent.getStringExtra("content");
         content3= intent.getStringExtra("content3");
         shareUrl = intent.getStringExtra("url");
         showImgPath = intent.getStringExtra("path");
         index = intent.getIntExtra("index",0);
        // The text for PhoneFriends is content3 followed by the share link; a missing extra is
        // concatenated as the string "null".
        if(index==1){
            messageText = content3+shareUrl;
        }else {
            messageText = content3+shareUrl;
        }
    }


    public void onAction(View view){
        switch (view.getId()){
            case R.id.btn_return:
                this.finish();
                break;
            case R.id.qzone:
                showShare(false, QZone.NAME);
                break;
            case R.id.wechatmoments:
                showShare(false, WechatMoments.NAME);
                break;
            case R.id.wechat:
                showShare(false, Wechat.NAME);
                break;
            case R.id.qq:
                showShare(false, QQ.NAME);
                break;
            case R.id.tencent:
                showShare(false, TencentWeibo.NAME);
                break;
            case R.id.sina:
                showShare(false, SinaWeibo.NAME);
                break;
            case R.id.message:
                // The intent field is reused here for PhoneFriends, and the prepared text is
                // passed as "text".
                intent = new Intent(shareActivity.this,PhoneFriends.class);
                intent.putExtra("text",messageText);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * Every caller passes silent as false, so the share editor is shown. A non-null platform
     * targets that platform directly. The screen finishes right after show, so it closes once the
     * share UI has been launched.
     */
    private void showShare(boolean silent, String platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(shareUrl);
        oks.setText(content+shareUrl);
        oks.setImagePath(showImgPath);
        oks.setUrl(shareUrl);
        oks.setComment(getString(R.string.share));
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.show(this);
        this.finish();
    }


    /**
     * Points the image path at a fixed file in a folder on external storage, replacing the path
     * read from the intent.
     */
    private void initImagePath() {
        String cachePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/belritia/photots/";
        showImgPath = cachePath + filename;
    }


    /**
     * The result is not handled here: it is packed into a Message with status 1 and passed to
     * UIHandler with this class as the callback.
     */
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    public void onCancel(Platform palt, int action) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = palt;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * The stack trace is printed before the error is passed on with status 2.
     */
    public void onError(Platform palt, int action, Throwable t) {
        t.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = palt;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Maps action codes to names; any code not listed, including 3 and 4, returns "UNKNOWN".
     */
    public static String actionToString(int action) {
        switch (action) {
            case 1:
                return "ACTION_AUTHORIZING";
            case 2:
                return "ACTION_GETTING_FRIEND_LIST";
            case 5:
                return "ACTION_SENDING_DIRECT_MESSAGE";
            case 6:
                return "ACTION_FOLLOWING_USER";
            case 7:
                return "ACTION_TIMELINE";
            case 8:
                return "ACTION_USER_INFOR";
            case 9:
                return "ACTION_SHARE";
        }
        return "UNKNOWN";
    }

    /**
     * Builds a status text from the platform name and the action; returning false reports the
     * message as not consumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        String text = Code.actionToString(msg.arg2);
        Platform plat = (Platform) msg.obj;
        switch (msg.arg1) {
            case 1: {
                text = plat.getName() + "分享成功";
            }
            break;
            case 3: {
                text = plat.getName() + " canceled at " + text;
            }
            break;
            case 2: {
                text = plat.getName() + " caught error at " + text;
            }
            break;
        }
        return false;
    }

}
