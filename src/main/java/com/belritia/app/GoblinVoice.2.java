package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.Address;
import com.iflytek.cloud.SpeechSynthesizer;
import com.belritia.adapter.MusicListAdapter;
import com.belritia.adapter.ServerGrideAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.GoblinInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.GetLocation;
import com.belritia.util.RecycleViewDivider;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.view.MixtureTextView;

import java.util.ArrayList;

/*
 * Voice assistant screen. The message handler picks the reply text and
 * speech for each server command, and shows weather, search results,
 * music, shops and other content as it arrives.
 */
@SuppressLint("NewApi")
public class GoblinVoice extends BaseList implements GetLocation.LocationListener {
    /**
     * Command code stored by case 102, from 1 to 26. Several commands share 5. Cases 107 and 108
     * read it to pick the follow-up.
     */
    private int type;
    private TextView leftContent;
    private String erroMsg;
    private String city;
    private TextView tvCity;
    private ImageView ivIcon;
    private TextView tvTemperature1;
    private TextView tvTemperature2;
    private TextView tvTemperature3;
    private TextView tvTemperature4;
    private TextView tvDate1;
    private TextView tvDate2;
    private TextView tvDate3;
    private TextView tvDate4;
    private TextView tvWeather;
    private RelativeLayout includeLayout;
    private RecyclerView recyclerview;
    private LinearLayout weatherLayout;
    private MixtureTextView mixtureTextView;
    private TextView tvTitle;
    private Intent intent;
    private int musicPositon;
    /**
     * One-shot flag for the type 13 and type 19 launches in case 107. It is cleared before each
     * launch.
     */
    private boolean isLoc;
    private String locLongitude;
    private String locLatitude;
    private Address locAddress;


    private ImageView weatherIcon1;
    private ImageView weatherIcon2;
    private ImageView weatherIcon3;
    private ImageView weatherIcon4;
    /**
     * Passed unchanged to ServiceLBSAty for the nearby-service command.
     */
    private ArrayList<TypeInfo> typeLists = null;
    private ServerGrideAdapter serverAdapter;
    private MusicListAdapter musicAdapter;
    private GridLayoutManager mLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;
    private SpeechSynthesizer mTts;
    /**
     * Result list for case 108. When it is null, case 108 does nothing.
     */
    private ArrayList<GoblinInfo> infos = null;
    /**
     * 1 refuses the U4 search.
     */
    private int isPer;
    private ImageView loadingAnim;
    /**
     * A value below 1 means no logged-in user. Login-only commands check it.
     */
    private int userid;
    private AnimationDrawable loadingAnimation;
    private ImageView voiceMic;
    private ImageView voiceAnim;
    private AnimationDrawable animationDrawable;
    /**
     * Article shown by case 109. When it is null, that case does nothing.
     */
    private GoblinInfo goblinInfo = null;
    private MediaPlayer mediaPlayer;
    private boolean isLoad = true;
    /**
     * Must be set before message 112 is sent.
     */
    private String playUrl;
    /**
     * Parsed server reply. It must be non-null whenever message 102 arrives, and also for 107 when
     * type is 13.
     */
    private CommonListInfo info;

    /**
     * The anonymous Handler holds a reference to this activity, and the lint warning for that is
     * suppressed.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Message codes: 102 is a parsed command reply, 103 to 105 are toasts only, 106 restores
        // the mic, 107 follows a location result, 108 shows list data, 109 shows an article, 110
        // shows an error text, 111 calls setPoit, and 112 plays playUrl.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 102:
                    // An error text takes precedence over the command, and getCommand() is not
                    // read in this branch. type becomes 16 when a URL comes with the error and 1
                    // when the URL is empty.
                    if (info.getErro() != null) {
                        loadingAnimation.stop();
                        voiceMic.setVisibility(View.VISIBLE);
                        loadingAnim.setVisibility(View.INVISIBLE);
                        leftContent.setVisibility(View.VISIBLE);
                        leftContent.setText(info.getErro());
                        if (TextUtils.isEmpty(info.getUrl())) {
                            // type is stored before speaking starts. Cases 107 and 108 of this
                            // handler branch on that stored value.
                            type = 1;
                        } else {
                            type = 16;
                        }
                        mTts.startSpeaking(info.getErro(), mTtsListener);
                    } else {
                        // getCommand() must be non-null when there is no error. A command that
                        // matches no branch leaves type, text and animations untouched.
                        if (info.getCommand().equals("C1")) {
                            // userid < 1 means no logged-in user. C1, C2, S1, U1, U3 and U4 all
                            // stop both animations and open UserLogin with request code 1. Nothing
                            // is spoken and type is not changed.
                            if (userid < 1) {
                                animationDrawable.stop();
                                loadingAnimation.stop();
                                loadingAnim.setVisibility(View.INVISIBLE);
                                voiceAnim.setVisibility(View.INVISIBLE);
                                voiceMic.setVisibility(View.VISIBLE);
                                ToastUtil.showMsg(GoblinVoice.this, "请先登录");
                                intent = new Intent(GoblinVoice.this, UserLogin.class);
                                startActivityForResult(intent, 1);
                            } else {
                                animationDrawable.stop();
                                loadingAnimation.start();
                                voiceAnim.setVisibility(View.INVISIBLE);
                                loadingAnim.setVisibility(View.VISIBLE);
                                leftContent.setVisibility(View.VISIBLE);
                                leftContent.setText("好哒！小妖正在为您执行");
                                type = 2;
                                mTts.startSpeaking("好哒！小妖正在为您执行", mTtsListener);
                            }
                        } else if (info.getCommand().equals("C3")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("好哒！小妖正在为您执行");
                            type = 3;
                            mTts.startSpeaking("好哒！小妖正在为您执行", mTtsListener);
                        } else if (info.getCommand().equals("C2")) {
                            if (userid < 1) {
                                animationDrawable.stop();
                                loadingAnimation.stop();
                                loadingAnim.setVisibility(View.INVISIBLE);
                                voiceAnim.setVisibility(View.INVISIBLE);
                                voiceMic.setVisibility(View.VISIBLE);
                                ToastUtil.showMsg(GoblinVoice.this, "请先登录");
                                intent = new Intent(GoblinVoice.this, UserLogin.class);
                                startActivityForResult(intent, 1);
                            } else {
                                animationDrawable.stop();
                                loadingAnimation.start();
                                voiceAnim.setVisibility(View.INVISIBLE);
                                loadingAnim.setVisibility(View.VISIBLE);
                                leftContent.setVisibility(View.VISIBLE);
                                leftContent.setText("好哒！小妖正在为您执行");
                                type = 4;
                                mTts.startSpeaking("好哒！小妖正在为您执行", mTtsListener);
                            }

                        } else if (info.getCommand().equals("S1")) {
                            if (userid < 1) {
                                animationDrawable.stop();
                                loadingAnimation.stop();
                                loadingAnim.setVisibility(View.INVISIBLE);
                                voiceAnim.setVisibility(View.INVISIBLE);
                                voiceMic.setVisibility(View.VISIBLE);
                                ToastUtil.showMsg(GoblinVoice.this, "请先登录");
                                intent = new Intent(GoblinVoice.this, UserLogin.class);
                                startActivityForResult(intent, 1);
                            } else {
                                animationDrawable.stop();
                                loadingAnimation.start();
                                voiceAnim.setVisibility(View.INVISIBLE);
                                loadingAnim.setVisibility(View.VISIBLE);
                                leftContent.setVisibility(View.VISIBLE);
                                leftContent.setText("好哒！小妖马上为您获取");
                                // S1, U2, U1, T2, U3 and U4 all store type 5. Only the
                                // acknowledgement text tells them apart here.
                                type = 5;
                                mTts.startSpeaking("好哒！小妖马上为您获取", mTtsListener);
                            }

                        } else if (info.getCommand().equals("U2")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("好哒！小妖马上为您查找");
                            type = 5;
                            mTts.startSpeaking("好哒！小妖马上为您查找", mTtsListener);
                        } else if (info.getCommand().equals("U1")) {
                            if (userid < 1) {
                                animationDrawable.stop();
                                loadingAnimation.stop();
                                loadingAnim.setVisibility(View.INVISIBLE);
                                voiceAnim.setVisibility(View.INVISIBLE);
                                voiceMic.setVisibility(View.VISIBLE);
                                ToastUtil.showMsg(GoblinVoice.this, "请先登录");
                                intent = new Intent(GoblinVoice.this, UserLogin.class);
                                startActivityForResult(intent, 1);
                            } else {
                                animationDrawable.stop();
                                loadingAnimation.start();
                                voiceAnim.setVisibility(View.INVISIBLE);
                                loadingAnim.setVisibility(View.VISIBLE);
                                leftContent.setVisibility(View.VISIBLE);
                                leftContent.setText("好哒！小妖马上为您执行");
                                type = 5;
                                mTts.startSpeaking("好哒！小妖马上为您执行", mTtsListener);
                            }
                        } else if (info.getCommand().equals("T2")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("好哒！小妖马上为您搜索");
                            type = 5;
                            mTts.startSpeaking("好哒！小妖马上为您搜索", mTtsListener);
                        } else if (info.getCommand().equals("U3")) {
                            if (userid < 1) {
                                animationDrawable.stop();
                                loadingAnimation.stop();
                                loadingAnim.setVisibility(View.INVISIBLE);
                                voiceAnim.setVisibility(View.INVISIBLE);
                                voiceMic.setVisibility(View.VISIBLE);
                                ToastUtil.showMsg(GoblinVoice.this, "请先登录");
                                intent = new Intent(GoblinVoice.this, UserLogin.class);
                                startActivityForResult(intent, 1);
                            } else {
                                animationDrawable.stop();
                                loadingAnimation.start();
                                voiceAnim.setVisibility(View.INVISIBLE);
                                loadingAnim.setVisibility(View.VISIBLE);
                                leftContent.setVisibility(View.VISIBLE);
                                leftContent.setText("好哒！小妖马上为您查找");
                                type = 5;
                                mTts.startSpeaking("好哒！小妖马上为您查找", mTtsListener);
                            }

                        } else if (info.getCommand().equals("U4")) {
                            if (userid < 1) {
                                animationDrawable.stop();
                                loadingAnimation.stop();
                                loadingAnim.setVisibility(View.INVISIBLE);
                                voiceAnim.setVisibility(View.INVISIBLE);
                                voiceMic.setVisibility(View.VISIBLE);
                                ToastUtil.showMsg(GoblinVoice.this, "请先登录");
                                intent = new Intent(GoblinVoice.this, UserLogin.class);
                                startActivityForResult(intent, 1);
                            } else {
                                // isPer == 1 refuses the search. type is not reassigned, so it
                                // keeps whatever the previous command set. The 106 message
                                // restores the mic.
                                if (isPer == 1) {
                                    loadingAnimation.stop();
                                    // sendEmptyMessage only queues 106. It runs after this message
                                    // returns, so the text and speech below are set up before the
                                    // mic reappears.
                                    handler.sendEmptyMessage(106);
                                    leftContent.setVisibility(View.VISIBLE);
                                    leftContent.setText("您没有权限搜索简历，您可以搜索职位如：\u201c\u641C\u7D22\u7A0B\u5E8F\u5458\u7684\u804C\u4F4D\u201d");
                                    mTts.startSpeaking("您没有权限搜索简历，您可以搜索职位如：\u201c\u641C\u7D22\u7A0B\u5E8F\u5458\u7684\u804C\u4F4D\u201d", mTtsListener);
                                } else {
                                    animationDrawable.stop();
                                    loadingAnimation.start();
                                    voiceAnim.setVisibility(View.INVISIBLE);
                                    loadingAnim.setVisibility(View.VISIBLE);
                                    leftContent.setVisibility(View.VISIBLE);
                                    leftContent.setText("好哒！小妖马上为您查找");
                                    type = 5;
                                    mTts.startSpeaking("好哒！小妖马上为您查找", mTtsListener);
                                }
                            }
                        } else if (info.getCommand().equals("W1")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("好哒！小妖立刻为您打开");
                            type = 6;
                            mTts.startSpeaking("好哒！小妖立刻为您打开", mTtsListener);
                        } else if (info.getCommand().equals("W3")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("为您预报今天的天气是");
                            type = 7;
                            mTts.startSpeaking("为您预报今天的天气是", mTtsListener);
                        } else if (info.getCommand().equals("T1")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            // The keyword is concatenated as is, so a null keyword is shown and
                            // spoken as the text "null".
                            leftContent.setText("您好！为您找到以下" + info.getKeyWord());
                            type = 8;
                            mTts.startSpeaking("您好！为您找到以下" + info.getKeyWord(), mTtsListener);
                        } else if (info.getCommand().equals("W2")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("好哒，小妖正在为您开启音乐");
                            // isLoad is reset to true before type 9 is stored, because case 108
                            // clears it once the songs arrive.
                            isLoad = true;
                            type = 9;
                            mTts.startSpeaking("好哒，小妖正在为您开启音乐", mTtsListener);
                        } else if (info.getCommand().equals("W5")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            // W5 has no spoken acknowledgement. It fetches straight away, and case
                            // 108 with type 10 later shows and speaks the first entry's content.
                            type = 10;
                            getContentData();
                        } else if (info.getCommand().equals("W4")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("为您找到以下答案");
                            type = 11;
                            mTts.startSpeaking("为您找到以下答案", mTtsListener);
                        } else if (info.getCommand().equals("toshop")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("好哒！");
                            type = 12;
                            mTts.startSpeaking("好哒！", mTtsListener);
                        } else if (info.getCommand().equals("T3")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("为您找到以下商铺");
                            type = 13;
                            mTts.startSpeaking("为您找到以下商铺", mTtsListener);
                        } else if (info.getCommand().equals("tocate")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("小妖正在为您直达列表");
                            type = 14;
                            mTts.startSpeaking("小妖正在为您直达列表", mTtsListener);
                        } else if (info.getCommand().equals("togoods")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("好哒！");
                            type = 15;
                            mTts.startSpeaking("好哒！", mTtsListener);
                        } else if (info.getCommand().equals("toserver")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("好哒！小妖正在为您接入商家服务");
                            type = 17;
                            mTts.startSpeaking("好哒！小妖正在为您接入商家服务", mTtsListener);
                        } else if (info.getCommand().equals("toshoplist")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("好哒！");
                            type = 18;
                            mTts.startSpeaking("好哒！", mTtsListener);
                        } else if (info.getCommand().equals("tonearshop")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("好哒！正在为您定位附近服务");
                            type = 19;
                            mTts.startSpeaking("好哒！正在为您定位附近服务", mTtsListener);
                        } else if (info.getCommand().equals("U5")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("好哒！");
                            type = 20;
                            mTts.startSpeaking("好哒！", mTtsListener);

                        } else if (info.getCommand().equals("S3")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("好的,小妖期待您邀请更多的朋友");
                            type = 21;
                            mTts.startSpeaking("好的,小妖期待您邀请更多的朋友", mTtsListener);
                        } else if (info.getCommand().equals("S2")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("好的,小妖正在为您服务");
                            type = 22;
                            mTts.startSpeaking("好的,小妖正在为您服务", mTtsListener);
                        } else if (info.getCommand().equals("S4")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("好的,小妖正在为您执行");
                            type = 23;
                            mTts.startSpeaking("好的,小妖正在为您执行", mTtsListener);
                        } else if (info.getCommand().equals("purl")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("好哒！");
                            type = 24;
                            mTts.startSpeaking("好哒！", mTtsListener);
                        } else if (info.getCommand().equals("S5")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("好哒！小妖正在为您开启");
                            type = 25;
                            mTts.startSpeaking("好哒！小妖正在为您开启", mTtsListener);
                        } else if (info.getCommand().equals("S6")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("好哒！小妖正在为您开启");
                            type = 26;
                            mTts.startSpeaking("好哒！小妖正在为您开启", mTtsListener);
                        }
                    }

                    break;
                // Codes 103 to 105 only show a toast. They do not reset the animations or the mic.
                case 103:
                    ToastUtil.showMsg(GoblinVoice.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(GoblinVoice.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(GoblinVoice.this, "获取数据异常");
                    break;
                // Stops the voice animation and brings the mic back in place of the loading
                // indicator.
                case 106:
                    animationDrawable.stop();
                    voiceMic.setVisibility(View.VISIBLE);
                    loadingAnim.setVisibility(View.INVISIBLE);
                    break;
                case 107:
                    // Case 107 arrives after a location result. The follow-up is chosen by the
                    // type stored in case 102.
                    if (type == 7) {
                        // locAddress must be non-null when type is 7. An address without a city
                        // falls back to a fixed city before the fetch.
                        if (locAddress.city != null) {
                            city = locAddress.city;
                        } else {
                            city = "广州";
                        }
                        getContentData();
                    } else if (type == 8) {
                        // A fix is taken only when locLatitude is non-empty and is not "4.9E-324",
                        // the text form of Double.MIN_VALUE. Anything else shows a location
                        // failure toast and fetches nothing.
                        if (!TextUtils.isEmpty(locLatitude) && !locLatitude.equals("4.9E-324")) {
                            getContentData();
                        } else {
                            ToastUtil.showMsg(GoblinVoice.this, "获取定位失败");
                        }
                    } else if (type == 13) {
                        // isLoc is cleared before the list is launched. A later 107 with type 13
                        // therefore opens nothing more until isLoc is set again.
                        if (isLoc) {
                            isLoc = false;
                            intent = new Intent(getApplicationContext(), StoreList.class);
                            intent.putExtra("areaId", 3765);
                            // info.getType() must not be null here. A type outside these five adds
                            // no "typeid" extra, but "typename" and the other extras are still
                            // sent.
                            if (info.getType().equals("酒店")) {
                                intent.putExtra("typeid", "1294");
                            } else if (info.getType().equals("车票")) {
                                intent.putExtra("typeid", "12278");
                            } else if (info.getType().equals("火车票")) {
                                intent.putExtra("typeid", "12277");
                            } else if (info.getType().equals("机票")) {
                                intent.putExtra("typeid", "1293");
                            } else if (info.getType().equals("外卖")) {
                                intent.putExtra("typeid", "7048");
                            }
                            intent.putExtra("typename", info.getType());
                            intent.putExtra("mId", 2);
                            intent.putExtra("isList", true);
                            intent.putExtra("isPur", true);
                            startActivityForResult(intent, 1);
                        }
                    } else if (type == 19) {
                        // For type 19 the loading and mic state is reset before the isLoc check,
                        // so it is reset even when nothing is launched.
                        loadingAnimation.stop();
                        handler.sendEmptyMessage(106);
                        if (isLoc) {
                            isLoc = false;
                            intent = new Intent(getApplicationContext(), ServiceLBSAty.class);
                            intent.putExtra("typeInfo", typeLists);
                            intent.putExtra("longitude", locLongitude);
                            intent.putExtra("latitude", locLatitude);
                            intent.putExtra("isVoice", true);
                            startActivityForResult(intent, 1);
                        }
                    }
                    break;
                case 108:
                    if (infos != null) {
                        // Type 7 reads entries 0 to 3, so infos must hold at least four forecasts
                        // or get() throws IndexOutOfBoundsException. An empty picture URL leaves
                        // that icon as it was.
                        if (type == 7) {
                            includeLayout.setVisibility(View.VISIBLE);
                            weatherLayout.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(infos.get(0).getDayPictureUrl())) {
                                HttpUtil.setImageViewPicture(getApplicationContext(), infos.get(0)
                                        .getDayPictureUrl(), weatherIcon1);
                            }
                            if (!TextUtils.isEmpty(infos.get(1).getDayPictureUrl())) {
                                HttpUtil.setImageViewPicture(getApplicationContext(), infos.get(1)
                                        .getDayPictureUrl(), weatherIcon2);
                            }
                            if (!TextUtils.isEmpty(infos.get(2).getDayPictureUrl())) {
                                HttpUtil.setImageViewPicture(getApplicationContext(), infos.get(2)
                                        .getDayPictureUrl(), weatherIcon3);
                            }
                            if (!TextUtils.isEmpty(infos.get(3).getDayPictureUrl())) {
                                HttpUtil.setImageViewPicture(getApplicationContext(), infos.get(3)
                                        .getDayPictureUrl(), weatherIcon4);
                            }
                            tvTemperature1.setText(infos.get(0).getTemperature());
                            tvTemperature2.setText(infos.get(1).getTemperature());
                            tvTemperature3.setText(infos.get(2).getTemperature());
                            tvTemperature4.setText(infos.get(3).getTemperature());
                            tvDate1.setText(infos.get(0).getDate());
                            tvDate2.setText(infos.get(1).getDate());
                            tvDate3.setText(infos.get(2).getDate());
                            tvDate4.setText(infos.get(3).getDate());
                            tvCity.setText(infos.get(0).getCurrentCity());
                            tvWeather.setText(infos.get(0).getWeather());
                        } else if (type == 8) {
                            includeLayout.setVisibility(View.VISIBLE);
                            recyclerview.setVisibility(View.VISIBLE);
                            // A span count of 1 with HORIZONTAL orientation lays the results out
                            // as a single row that scrolls sideways.
                            mLayoutManager = new GridLayoutManager(GoblinVoice.this, 1, LinearLayoutManager.HORIZONTAL, false);
                            recyclerview.setLayoutManager(mLayoutManager);
                            recyclerview.setAdapter(serverAdapter = new ServerGrideAdapter(
                                    getApplicationContext(), infos));
                            serverAdapter
                                    .setOnItemClickListener(new ServerGrideAdapter.OnRecyclerViewItemClickListener() {
                                        @Override
                                        public void onItemClick(View v) {
                                            // The position comes from the clicked child view. The
                                            // latitude and longitude strings go through
                                            // Double.valueOf, which throws on null or non-numeric
                                            // text. Latitude is passed first.
                                            int position = recyclerview
                                                    .getChildAdapterPosition(v);// 通过点击view获取当前的position
                                            bdEncrypt(Double.valueOf(infos.get(position).getLatitude()), Double.valueOf(infos.get(position).getLongitude()));
                                        }
                                    });
                        } else if (type == 9) {
                            // isLoad goes false once the song list is shown. The W2 branch of case
                            // 102 sets it back to true for the next music request.
                            isLoad = false;
                            leftContent.setText("您好！为您找到以下歌曲");
                            mTts.startSpeaking("您好！为您找到以下歌曲", mTtsListener);
                            includeLayout.setVisibility(View.VISIBLE);
                            recyclerview.setVisibility(View.VISIBLE);
                            mLinearLayoutManager = new LinearLayoutManager(GoblinVoice.this, LinearLayoutManager.VERTICAL, false);
                            recyclerview.addItemDecoration(new RecycleViewDivider(GoblinVoice.this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.bac_gray)));
                            recyclerview.setLayoutManager(mLinearLayoutManager);
                            recyclerview.setAdapter(musicAdapter = new MusicListAdapter(
                                    getApplicationContext(), infos));
                            musicAdapter.setOnItemClickListener(new MusicListAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position, boolean isSelect) {
                                    // isSelect true means the tapped song is already selected, so
                                    // playback is only stopped. Otherwise playback stops and the
                                    // new position is stored before getMusicUrl runs. mediaPlayer
                                    // must not be null.
                                    if (isSelect) {
                                        if (mediaPlayer.isPlaying()) {
                                            StringUtil.stopVoice(mediaPlayer);
                                        }
                                    } else {
                                        if (mediaPlayer.isPlaying()) {
                                            StringUtil.stopVoice(mediaPlayer);
                                        }
                                        musicPositon = position;
                                        getMusicUrl();
                                    }
                                }
                            });
                        } else if (type == 10) {
                            leftContent.setVisibility(View.VISIBLE);
                            // Only the first entry is used. It is both displayed and spoken.
                            leftContent.setText(infos.get(0).getContent());
                            mTts.startSpeaking(infos.get(0).getContent(), mTtsListener);
                        }
                    }
                    break;
                case 109:
                    if (goblinInfo != null) {
                        includeLayout.setVisibility(View.VISIBLE);
                        mixtureTextView.setVisibility(View.VISIBLE);
                        // The content text starts two lines below the top of the view.
                        mixtureTextView.setText("\n\n" + goblinInfo.getContent());
                        tvTitle.setText(goblinInfo.getTitle());
                        if (!TextUtils.isEmpty(goblinInfo.getImg())) {
                            HttpUtil.setImageViewPicture(getApplicationContext(), goblinInfo.getImg(), ivIcon);
                        }
                    }
                    break;
                case 110:
                    if (erroMsg != null) {
                        loadingAnimation.stop();
                        voiceMic.setVisibility(View.VISIBLE);
                        loadingAnim.setVisibility(View.INVISIBLE);
                        leftContent.setVisibility(View.VISIBLE);
                        leftContent.setText(erroMsg);
                        type = 1;
                        mTts.startSpeaking(erroMsg, mTtsListener);
                    }
                case 111:
                    setPoit();
                    break;
                case 112:
                    // Plays playUrl through the shared mediaPlayer.
                    StringUtil.playVoice(GoblinVoice.this, playUrl, mediaPlayer);
                    break;
                default:
                    break;
            }
        }
    }

    ;
}
