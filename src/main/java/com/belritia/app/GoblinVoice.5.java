package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.sunfusheng.marqueeview.MarqueeView;
import com.belritia.adapter.GoblinExpandableAdapter;
import com.belritia.developer.asyn.SendDataTaks;
import com.belritia.developer.bean.Groups;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.FriendInfo;
import com.belritia.entity.GoblinInfo;
import com.belritia.entity.MsgInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.util.ACache;
import com.belritia.util.GetLocation;
import com.belritia.util.StringUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.MixtureTextView;
import com.belritia.view.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class GoblinVoice extends BaseList implements GetLocation.LocationListener{

    private EditText mContent;
    private ImageView voiceMic,voiceAnim,chEdit,ivIcon,ivPoit;
    private WaitProgressDialog dialog;
    private TextView leftContent,tvTitle;
    private EditText rightContent;
    private LinearLayout contentLayout,listLayout,weatherLayout;
    private LinearLayout tabLayout;
    private RelativeLayout includeLayout,tipsLayout,selectLayout,addLayout,historyLayout;
    private RecyclerView recyclerview;
    // 语音合成对象
    private SpeechSynthesizer mTts;
    // 语音听写对象
    private SpeechRecognizer mIat;
    private int screenWidth;
    private  String content;
    private AnimationDrawable loadingAnimation;
    private AnimationDrawable animationDrawable;
    private ImageView loadingAnim;
    private ImageView weatherIcon1,weatherIcon2,weatherIcon3,weatherIcon4;
    private TextView tvWeather,tvCity,tvDate1,tvTemperature1,tvDate2,tvTemperature2,tvDate3,tvTemperature3,tvDate4,tvTemperature4;
    private MixtureTextView mixtureTextView;
    private int isPer,userid;
    private String username;
    private ListView tipsList;
    private MarqueeView mMarqueeView;
    private SlidingMenu slideMenu1;
    private ACache mACache;
    private CommonListInfo info=null;
    private ArrayList<MsgInfo> infoList=null;
    private ArrayList<TypeInfo> typeLists= null;
    private ArrayList<GoblinInfo> infos= null;
    private ArrayList<CommonListInfo> typeInfo= null;
    private GoblinExpandableAdapter tipsAdapter=null;
    private GoblinInfo goblinInfo=null;
    private boolean isLogin;
    private String portraitUri = "";
    private MediaPlayer mediaPlayer;
    private Intent intent;

    private ArrayList<FriendInfo> friend_infos= null;
    private ArrayList<FriendInfo> friend_infos_all= null;
    private ArrayList<Groups> groups_infos= null;
    private int isForeground;

    protected InputMethodManager imm;
    private boolean send=false;
    //按下与手离开时候的纵坐标
    float startY = 0,endY = 0;

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
        }
    };

    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.goblin_main_layout);
        StringUtil.setColor(GoblinVoice.this, getResources().getColor(R.color.goblin_background_color));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width in physical pixels of the default display.
        screenWidth = dm.widthPixels;
        init();
    }
    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    private void init() {
        dialog=new WaitProgressDialog(this);
        //广告
        getAdData();
        slideMenu1=findViewById(R.id.slideMenu1);
        mContent = findViewById(R.id.content);
        voiceMic = findViewById(R.id.voice_mic);
        voiceAnim = findViewById(R.id.voice_anim);
        loadingAnim = findViewById(R.id.loading_anim);
        ivPoit = findViewById(R.id.iv_poit);
        rightContent = findViewById(R.id.et_rightcontent);
        leftContent = findViewById(R.id.tv_leftcontent);
        chEdit = findViewById(R.id.cb_edit);
        includeLayout = findViewById(R.id.include_layout);
        tipsLayout = findViewById(R.id.tips_layout);
        selectLayout = findViewById(R.id.select_layout);
        addLayout = findViewById(R.id.add_layout);
        historyLayout = findViewById(R.id.history_layout);
        contentLayout = findViewById(R.id.content_layout);
        listLayout = findViewById(R.id.list_layout);
        weatherLayout = findViewById(R.id.weather_layout);
        tabLayout = findViewById(R.id.tab_layout);
        tipsList=findViewById(R.id.tips_list);
        weatherIcon1 = findViewById(R.id.iv_icon1);
        weatherIcon2 = findViewById(R.id.iv_icon2);
        weatherIcon3 = findViewById(R.id.iv_icon3);
        weatherIcon4 = findViewById(R.id.iv_icon4);
        tvTemperature1 = findViewById(R.id.tv_temperature1);
        tvTemperature2 = findViewById(R.id.tv_temperature2);
        tvTemperature3 = findViewById(R.id.tv_temperature3);
        tvTemperature4 = findViewById(R.id.tv_temperature4);
        tvDate1 = findViewById(R.id.tv_date1);
        tvDate2 = findViewById(R.id.tv_date2);
        tvDate3 = findViewById(R.id.tv_date3);
        tvDate4 = findViewById(R.id.tv_date4);
        tvCity = findViewById(R.id.tv_city);
        tvWeather = findViewById(R.id.tv_weather);
        tvTitle=findViewById(R.id.tv_title);
        ivIcon=findViewById(R.id.iv_icon);
        mixtureTextView = findViewById(R.id.id_mixtureTextview);
        recyclerview =findViewById(R.id.recycler_view);
        mMarqueeView = findViewById(R.id.tv_voice_tips);
        // Marquee hints: tap to ignore, hold to speak, slide up to cancel, slide down to type.
        List<String> list = new ArrayList<>();
        list.add("轻按忽略");
        list.add("长按说话");
        list.add("上滑撤销");
        list.add("下滑输入");
        // mutate() gives each background its own state, so the alpha does not spread to other
        // views sharing the same drawable. 14 of 255 is about 5.5% opacity.
        selectLayout.getBackground().mutate().setAlpha(14);
        addLayout.getBackground().mutate().setAlpha(14);
        historyLayout.getBackground().mutate().setAlpha(14);
        mMarqueeView.startWithList(list);
        leftContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        animationDrawable = (AnimationDrawable) voiceAnim.getDrawable();
        loadingAnimation = (AnimationDrawable) loadingAnim.getDrawable();
        GetLocation.setLocationListener(this, this);
        isPer=StringUtil.getUserInfo(this).getIsPer();
        userid=StringUtil.getUserInfo(this).getUserId();
        username=StringUtil.getUserInfo(this).getUserName();
        // Holds -1 when the intent carries no "welcom" extra.
        isForeground=getIntent().getIntExtra("welcom",-1);
        info=new CommonListInfo();
        infoList=new ArrayList<>();
        typeLists=new ArrayList<>();
        infos=new ArrayList<>();
        typeInfo=new ArrayList<>();
        goblinInfo=new GoblinInfo();
        friend_infos=new ArrayList<>();
        friend_infos_all=new ArrayList<>();
        groups_infos=new ArrayList<>();
        isLogin=false;
        portraitUri= StringUtil.getUserInfo(this).getHead();

        tipsAdapter=new GoblinExpandableAdapter(this);
        tipsList.setAdapter(tipsAdapter);
        // This callback dereferences mediaPlayer and mTts, which are assigned later in init. It
        // relies on clicks only arriving after init returns.
        tipsAdapter.setOnItemClickListener(() -> {
            send=false;
            if (mediaPlayer.isPlaying()) {
                StringUtil.stopVoice(mediaPlayer);
            }
            animationDrawable.stop();
            voiceAnim.setVisibility(View.INVISIBLE);
            voiceMic.setVisibility(View.VISIBLE);
            mTts.stopSpeaking();
            loadingAnimation.stop();
            voiceAnim.setVisibility(View.INVISIBLE);
            voiceMic.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            rightContent.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            rightContent.setText("");
            leftContent.setText("");
            leftContent.setVisibility(View.GONE);
            includeLayout.setVisibility(View.GONE);
            weatherLayout.setVisibility(View.GONE);
            mixtureTextView.setVisibility(View.GONE);
            recyclerview.setVisibility(View.GONE);
            rightContent.setFocusable(true);
            rightContent.setFocusableInTouchMode(true);
            rightContent.requestFocus();
            rightContent.findFocus();
            InputMethodManager imms = (InputMethodManager) rightContent.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imms.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        });

        // MediaPlayer.create returns an already prepared player, so start() can be called without
        // prepare(). The instance from the line above is replaced.
        mediaPlayer = new MediaPlayer();
        mediaPlayer = MediaPlayer.create(GoblinVoice.this, R.raw.goblin);
        mediaPlayer.start();

        mACache=ACache.get(GoblinVoice.this);

        //动态请求权限
        setPermission();

        // Only a positive user id counts as a logged-in user here. The "is_login" preference is
        // reset to false on each such start.
        if(userid>0) {
            // getNumData is skipped when the stored user name is empty, even for a valid id.
            if (!TextUtils.isEmpty(username)) {
                getNumData();
            }
            SendDataTaks sendDataTaks=new SendDataTaks(GoblinVoice.this,imHandler, String.valueOf(userid));
            sendDataTaks.execute();
                getRongIMTokenDataFromAppServer();
                SharedPreferences.Editor sPreferences = getSharedPreferences("belritia", Context.MODE_PRIVATE).edit();
                sPreferences.putBoolean("is_login", false);
                sPreferences.apply();
        }
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(GoblinVoice.this, mInitListener);
        // 使用SpeechSynthesizer 合成对象.
        mTts = SpeechSynthesizer.createSynthesizer(GoblinVoice.this, mTtsInitListener);
        setParams();
        voiceMic.setOnLongClickListener(v -> {
            voiceAnim.setVisibility(View.VISIBLE);
            animationDrawable.start();
            startListen();
            return false;
        });

        // Returning false leaves the event unconsumed, so the view's own long-press detection
        // still runs and the long-click listener above can start listening. Coordinates are
        // relative to the mic view's top edge, in raw pixels.
        voiceMic.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    //记录一次按下事件的纵坐标
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:

                    animationDrawable.stop();
                    // Listening is stopped on every release, including a short tap where
                    // startListen was never called.
                    mIat.stopListening();
                    //每次手离开时候的纵坐标
                    endY = event.getY();
                    // A negative Y means the finger was released above the mic view, which cancels
                    // the recording. More than 180 px below its top switches to typing. Anything
                    // in between marks the result to be sent.
                    if (endY < 0) {
                        //取消录音
                        send=false;
                        animationDrawable.stop();
                        voiceAnim.setVisibility(View.INVISIBLE);
                        voiceMic.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.GONE);
                        rightContent.setVisibility(View.GONE);
                        tipsLayout.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.GONE);
                        rightContent.setText("");
                        leftContent.setText("");
                        leftContent.setVisibility(View.GONE);
                        includeLayout.setVisibility(View.GONE);
                        weatherLayout.setVisibility(View.GONE);
                    } else if(endY>180){
                        //下滑切换为文字输入
                        send=false;
                        if (mediaPlayer.isPlaying()) {
                            StringUtil.stopVoice(mediaPlayer);
                        }
                        animationDrawable.stop();
                        voiceAnim.setVisibility(View.INVISIBLE);
                        voiceMic.setVisibility(View.VISIBLE);
                        mTts.stopSpeaking();
                        loadingAnimation.stop();
                        voiceAnim.setVisibility(View.INVISIBLE);
                        voiceMic.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.VISIBLE);
                        rightContent.setVisibility(View.VISIBLE);
                        tipsLayout.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.GONE);
                        rightContent.setText("");
                        leftContent.setText("");
                        leftContent.setVisibility(View.GONE);
                        includeLayout.setVisibility(View.GONE);
                        weatherLayout.setVisibility(View.GONE);
                        mixtureTextView.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.GONE);
                        // requestFocus is refused by a view that is not focusable, so focusability
                        // is set first.
                        rightContent.setFocusable(true);
                        rightContent.setFocusableInTouchMode(true);
                        rightContent.requestFocus();
                        rightContent.findFocus();
                        InputMethodManager imm = (InputMethodManager) rightContent.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput shows the keyboard only because it is hidden at this
                        // point; if it were already open, this call would close it.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }else{
                        send=true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveY = event.getY();
                    int space = (int) Math.abs(moveY - startY);
                    break;
            }
            return false;
        });
        rightContent.setOnFocusChangeListener((v, hasFocus) -> {
            // Gaining focus silences voice output and clears the previous answer, so the user
            // never types while a reply is still playing.
            if (hasFocus) {
                if (mediaPlayer.isPlaying()) {
                    StringUtil.stopVoice(mediaPlayer);
                }
                mTts.stopSpeaking();
                loadingAnimation.stop();
                leftContent.setText("");
                leftContent.setVisibility(View.GONE);
                includeLayout.setVisibility(View.GONE);
                weatherLayout.setVisibility(View.GONE);
                mixtureTextView.setVisibility(View.GONE);
                recyclerview.setVisibility(View.GONE);
                voiceAnim.setVisibility(View.INVISIBLE);
                loadingAnim.setVisibility(View.INVISIBLE);
                voiceMic.setVisibility(View.VISIBLE);
                // Places the cursor after any existing text when the field gains focus.
                rightContent.setSelection(rightContent.getText().length());
            }
        });
        rightContent.setOnEditorActionListener((v, actionId, event) -> {
            // Only the GO action is handled; other editor actions fall through and return false,
            // so default handling still applies.
            if (actionId == EditorInfo.IME_ACTION_GO) {
                //隐藏软键盘
                imm = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(
                            v.getApplicationWindowToken(), 0);
                }
                final String sKey = rightContent.getText().toString();
                contentLayout.setVisibility(View.VISIBLE);
                // Empty input still shows the content row and hides the keyboard, but returns true
                // so the action counts as handled without a query.
                if (TextUtils.isEmpty(sKey)) {
                    return true;
                }
                rightContent.clearFocus();
                tipsLayout.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                // content must hold the typed text before getListData is called.
                content = sKey;
                getListData();
            }
            return false;
        });
        tipsList.setOnItemClickListener((parent, view, position, id) -> {
            String baseUrl="http://www.appvendor.example/app/share.php?action=";
            // Positions 0 to 7 each open the web view with a different action suffix; any other
            // position is ignored. All use request code 1.
            switch (position){
                case 0:
                    intent = new Intent(GoblinVoice.this, XWebViewActivity.class);
                    intent.putExtra("url",baseUrl+"name");
                    startActivityForResult(intent, 1);
                    break;
                case 1:
                    intent = new Intent(GoblinVoice.this, XWebViewActivity.class);
                    intent.putExtra("url",baseUrl+"keywords");
                    startActivityForResult(intent, 1);
                    break;
                case 2:
                    intent = new Intent(GoblinVoice.this, XWebViewActivity.class);
                    intent.putExtra("url",baseUrl+"demand");
                    startActivityForResult(intent, 1);
                    break;
                case 3:
                    intent = new Intent(GoblinVoice.this, XWebViewActivity.class);
                    intent.putExtra("url",baseUrl+"sub");
                    startActivityForResult(intent, 1);
                    break;
                case 4:
                    intent = new Intent(GoblinVoice.this, XWebViewActivity.class);
                    intent.putExtra("url",baseUrl+"near");
                    startActivityForResult(intent, 1);
                    break;
                case 5:
                    intent = new Intent(GoblinVoice.this, XWebViewActivity.class);
                    intent.putExtra("url",baseUrl+"call");
                    startActivityForResult(intent, 1);
                    break;
                case 6:
                    intent = new Intent(GoblinVoice.this, XWebViewActivity.class);
                    intent.putExtra("url",baseUrl+"shop");
                    startActivityForResult(intent, 1);
                    break;
                case 7:
                    intent = new Intent(GoblinVoice.this, XWebViewActivity.class);
                    intent.putExtra("url",baseUrl+"search");
                    startActivityForResult(intent, 1);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, both down and up, so the default finish never runs. Only the
        // first down event (repeat count 0) stops audio and calls isExit, so holding the key does
        // not repeat it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                mTts.stopSpeaking();
                mediaPlayer.stop();
                StringUtil.isExit(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
