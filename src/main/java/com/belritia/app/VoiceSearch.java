/*
 * Runs a voice and text search screen. A long press on the microphone image starts speech
 * recognition, and the recognized text is gathered piece by piece. On the last piece, the screen
 * opens VoiceType with that text and the current search filters. The filters (mId, moduleId, ali,
 * siteId, isSingle) are shared fields: the radio group in the sliding menu sets them, and both
 * launch paths read them. Typed input follows the same path when the keyboard's Done action fires.
 * A help list of sample phrases can fill the text field.
 */
package com.belritia.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.fenbetec.select.CityList;
import com.belritia.adapter.EListViewAdapter;
import com.belritia.util.JsonParser;
import com.belritia.util.PermissionChecker;
import com.belritia.util.ToastUtil;
import com.belritia.view.SlidingMenu;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the search screen. It holds the view references, the recognizer and the filter
 * state that goes into every VoiceType launch.
 */
public class VoiceSearch extends BaseList {
    private SlidingMenu slideMenu1;
    // 主体布局
    private RelativeLayout mainLayout;
    // 帮助
    private LinearLayout tipsLayout;
    private RelativeLayout greetLayout;
    // 动画
    private ImageView voiceAnim, voiceStart;
    // 用于帮助
    private EditText etKey;
    private ExpandableListView eListView;
    /**
     * Sample phrases indexed as [group][child]. They are filled only when the tips button is
     * pressed, so the child-click handler depends on that having happened first.
     */
    private String[][] childList;
    /**
     * Group titles for the help list; its length sets how many groups get expanded.
     */
    private String[] groupList;

    // 类型
    private int serachType = 0;
    /**
     * Filter values passed as extras to VoiceType. A value of -1 is written where the chosen
     * search type does not use that filter.
     */
    private int mId = 0; // 商家
    private int moduleId = 0; // 大类
    private int ali = 0; // 小类
    private int siteId = 0; // 地区
    /**
     * False after a help phrase is picked and true after any radio change, which includes the -1
     * report from clearCheck.
     */
    private boolean isSingle; // 判断单项搜索还是全项搜索
    private RadioGroup rgSearchType;

    /**
     * Reused for each launch; each launch assigns a fresh Intent before starting it.
     */
    private Intent intent;

    protected InputMethodManager imm;
    // 动画
    private AnimationDrawable animationDrawable;

    // 语音听写
    private SpeechRecognizer mIat;
    /**
     * Cloud recognition engine type, applied in setParam.
     */
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    // 听写启动的返回码
    private int ret;

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Created again on every permission request and kept so that onRequestPermissionsResult can
     * forward the result to it.
     */
    private PermissionChecker mPermissionChecker;
    /**
     * Only microphone recording is requested before listening starts from voiceStart.
     */
    private String[] iatPermission = new String[]{Manifest.permission.RECORD_AUDIO};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, so this call has
        // to stay ahead of the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.voice_search_main_layout);
        // init depends on the layout already being set, because it looks up every view by id.
        init();
    }

    /**
     * 初始化控件
     */
    private void init() {
        slideMenu1 = (SlidingMenu) findViewById(R.id.slideMenu1);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
        greetLayout = (RelativeLayout) findViewById(R.id.greet_layout);
        voiceAnim = (ImageView) findViewById(R.id.voice_anim);
        voiceStart = (ImageView) findViewById(R.id.voice_start);
        etKey = (EditText) findViewById(R.id.et_key);
        eListView = (ExpandableListView) findViewById(R.id.list);
        rgSearchType = (RadioGroup) findViewById(R.id.rg_search_type);
        // The voice_anim image must carry an AnimationDrawable, or this cast fails during startup.
        animationDrawable = (AnimationDrawable) voiceAnim.getDrawable();

        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);

        // Long-pressing the animated image starts listening directly, with no permission check. A
        // return code of 0 from startListening means the session started; any other value is shown
        // to the user as an error code.
        voiceAnim.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                animationDrawable.start();

                // Parameters are reset and applied before each session, so every recording uses
                // the same engine, format and language.
                setParam();

                ret = mIat.startListening(mRecognizerListener);
                if (ret != 0) {
                    ToastUtil.showMsg(VoiceSearch.this, "听写失败,错误码：" + ret);
                } else {
                    ToastUtil.showMsg(VoiceSearch.this, "请开始说话");
                }
                return false;
            }
        });

        // Lifting the finger stops the recording. The recognizer then goes on to deliver results
        // through mRecognizerListener.
        voiceAnim.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    animationDrawable.stop();
                    mIat.stopListening();
                }

                // Returning false leaves the touch unconsumed, so the view still receives the
                // events it needs to detect the long press.
                return false;
            }
        });

        // Long-pressing the idle microphone only requests permission. Listening starts in the
        // checker's granted callbacks, not here.
        voiceStart.setOnLongClickListener(new OnLongClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public boolean onLongClick(View v) {
                setPermission(iatPermission, 0);
                return false;
            }
        });

        // Releasing the button ends recording, the same as on the animated image.
        voiceStart.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    animationDrawable.stop();
                    mIat.stopListening();
                }

                return false;
            }
        });

        // Picking a help phrase hides the greeting and tips, puts the phrase in the text field,
        // and shows the keyboard so the user can edit it or press Done.
        eListView.setOnChildClickListener(new OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // clearCheck reports -1 to the checked-change listener, which sets isSingle to
                // true. The false assignment below therefore has to come after this call.
                rgSearchType.clearCheck();
                isSingle = false;
                greetLayout.setVisibility(View.GONE);
                tipsLayout.setVisibility(View.GONE);
                etKey.setText(childList[groupPosition][childPosition]);
                etKey.setVisibility(View.VISIBLE);
                etKey.setFocusable(true);
                etKey.setFocusableInTouchMode(true);
                etKey.requestFocus();
                etKey.findFocus();
                InputMethodManager inputManager = (InputMethodManager) etKey
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard when it is hidden. This assumes the keyboard
                // is closed at this point.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Returning true marks the child click as handled.
                return true;
            }
        });

        // Each radio button sets a fixed combination of type and filter values. For example,
        // rb_job gives moduleId 9, siteId 9, ali -1 and mId -1. The -1 from clearCheck falls to
        // default and leaves all values unchanged.
        rgSearchType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                isSingle = true;
                // Closes the sliding menu once a type is chosen, since the radio group lives in
                // that menu.
                slideMenu1.toggle();
                switch (checkedId) {
                    case R.id.rb_date:
                        serachType = 7;
                        moduleId = 6;
                        siteId = 23858;
                        ali = 13;
                        mId = -1;
                        break;
                    case R.id.rb_demand:
                        serachType = 1;
                        ali = 2;
                        moduleId = 6;
                        mId = -1;
                        break;
                    case R.id.rb_service:
                        serachType = 2;
                        ali = 1;
                        moduleId = 6;
                        mId = -1;
                        break;
                    case R.id.rb_job:
                        serachType = 6;
                        moduleId = 9;
                        siteId = 9;
                        ali = -1;
                        mId = -1;
                        break;
                    case R.id.rb_house:
                        serachType = 3;
                        moduleId = 5;
                        siteId = 7;
                        ali = -1;
                        mId = -1;
                        break;
                    case R.id.rb_carpooling:
                        serachType = 4;
                        moduleId = 22;
                        siteId = 75;
                        ali = -1;
                        mId = -1;
                        break;
                    case R.id.rb_travel:
                        serachType = 5;
                        ali = 6;
                        moduleId = 7;
                        siteId = 6;
                        mId = -1;
                        break;
                    case R.id.rb_second:
                        serachType = 10;
                        moduleId = 10;
                        ali = -1;
                        mId = -1;
                        break;
                    case R.id.rb_business:
                        serachType = 8;
                        moduleId = -1;
                        siteId = -1;
                        ali = -1;
                        mId = 2;
                        break;
                    case R.id.rb_commodity:
                        serachType = 9;
                        moduleId = -1;
                        siteId = -1;
                        ali = -1;
                        mId = 25;
                        break;
                    default:
                        break;
                }
            }
        });

        // Only the Done action triggers a search; other editor actions fall through and return
        // false.
        etKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    imm = (InputMethodManager) arg0.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before validation, so it closes even when the input
                    // is rejected.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(arg0.getApplicationWindowToken(), 0);
                    }
                    String sKey = etKey.getText().toString();
                    // Empty or null text stops here with a toast. Returning true keeps the Done
                    // event consumed.
                    if (TextUtils.isEmpty(sKey)) {
                        ToastUtil.showMsg(VoiceSearch.this, "内容不能为空.");
                        return true;
                    }

                    // Builds the same extras as the voice path, with type fixed at 2, so VoiceType
                    // receives identical keys from both inputs.
                    intent = new Intent(VoiceSearch.this, VoiceType.class);
                    intent.putExtra("key", sKey);
                    intent.putExtra("type", 2);
                    intent.putExtra("mId", mId);
                    intent.putExtra("moduleId", moduleId);
                    intent.putExtra("ali", ali);
                    intent.putExtra("siteId", siteId);
                    intent.putExtra("isSingle", isSingle);
                    startActivity(intent);
                    // Clears the field after launch so the next search starts empty.
                    etKey.setText("");

                }
                return false;
            }
        });

    }

    /**
     * 点击事件
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_more:
                slideMenu1.toggle();
                break;
            // Opens the text field for typing. The old text is cleared first, and the current
            // radio filters are kept.
            case R.id.cb_edit:

                greetLayout.setVisibility(View.GONE);
                etKey.setText("");
                etKey.setVisibility(View.VISIBLE);
                etKey.setFocusable(true);
                etKey.setFocusableInTouchMode(true);
                etKey.requestFocus();
                etKey.findFocus();
                InputMethodManager inputManager = (InputMethodManager) etKey
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            // Loads the help groups and phrases from CityList and binds them to the list. This is
            // what fills childList for the child-click handler.
            case R.id.tips:
                CityList cityList = new CityList();
                groupList = cityList.getSearchGroup();
                childList = cityList.getSearchChild();

                tipsLayout.setVisibility(View.VISIBLE);
                EListViewAdapter elvAdapter = new EListViewAdapter(
                        getApplicationContext(), groupList, childList);
                eListView.setAdapter(elvAdapter);

                // Expands every group so all sample phrases are visible at once.
                for (int i = 0; i < groupList.length; i++) {
                    eListView.expandGroup(i);
                }
                break;
            case R.id.help_close:
                tipsLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_search:
                intent = new Intent(VoiceSearch.this, SearchLonely.class);
                startActivity(intent);
                break;
            // Tapping the animated image returns to the idle microphone image.
            case R.id.voice_anim:
                voiceAnim.setVisibility(View.GONE);
                voiceStart.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Passing null for PARAMS clears earlier settings before the engine type, JSON result format,
     * Chinese language and no-punctuation option are applied.
     */
    @Override
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");

        // 设置标点符号,设置为"0"返回结果无标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setPermission(String[] permission, int requestCode) {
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
                        // Shows the animation in place of the idle button, then starts a session
                        // with the same return-code handling as the long press on voiceAnim.
                        voiceAnim.setVisibility(View.VISIBLE);
                        voiceStart.setVisibility(View.INVISIBLE);
                        animationDrawable.start();

                        setParam();

                        ret = mIat.startListening(mRecognizerListener);
                        if (ret != 0) {
                            ToastUtil.showMsg(VoiceSearch.this, "听写失败,错误码：" + ret);
                        } else {
                            ToastUtil.showMsg(VoiceSearch.this, "请开始说话");
                        }

                    }

                    @Override
                    public void onGrantSuccess() {
                        // Same start sequence as onGranted, so listening begins whichever of the
                        // two callbacks the checker calls.
                        voiceAnim.setVisibility(View.VISIBLE);
                        voiceStart.setVisibility(View.INVISIBLE);
                        animationDrawable.start();

                        setParam();

                        ret = mIat.startListening(mRecognizerListener);
                        if (ret != 0) {
                            ToastUtil.showMsg(VoiceSearch.this, "听写失败,错误码：" + ret);
                        } else {
                            ToastUtil.showMsg(VoiceSearch.this, "请开始说话");
                        }
                    }

                    @Override
                    public void onGrantFail() {

                    }
                })
                .checkPermission();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for code 0 go to the checker built in setPermission, which then calls one of the
        // callbacks above. Other codes are ignored.
        switch (requestCode) {
            case 0:
                mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
        }
    };

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            mIatResults.clear();
            ToastUtil.showMsg(VoiceSearch.this, "开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // On any recognition error, the message is shown and the idle button comes back. No
            // search is launched.
            ToastUtil.showMsg(VoiceSearch.this, error.getPlainDescription(true));
            voiceAnim.setVisibility(View.GONE);
            voiceStart.setVisibility(View.VISIBLE);
            animationDrawable.stop();
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            ToastUtil.showMsg(VoiceSearch.this, "结束说话");
            // Recording is over, but onResult can still arrive afterwards with the recognized
            // text.
            voiceAnim.setVisibility(View.GONE);
            voiceStart.setVisibility(View.VISIBLE);
            animationDrawable.stop();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each callback carries one JSON fragment. JsonParser turns it into plain text, and sn
            // is read from the same JSON.
            String text = JsonParser.parseIatResult(results.getResultString());

            String sn = null;
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                // If the JSON cannot be parsed, sn stays null. LinkedHashMap accepts a null key,
                // so the text is still stored.
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A fragment with a repeated sn replaces the earlier text under that key but keeps its
            // original position.
            mIatResults.put(sn, text);

            // Joins the fragments in insertion order. For example, sn "1" → "北京" followed by sn
            // "2" → "租房" gives "北京租房".
            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }

            // Only the final fragment triggers the search. Earlier calls just accumulate text.
            if (isLast) {
                voiceStart.setVisibility(View.VISIBLE);
                voiceAnim.setVisibility(View.GONE);
                animationDrawable.stop();
                // Sends the joined text with the same extras as typed input, so VoiceType cannot
                // tell the two sources apart.
                intent = new Intent(VoiceSearch.this, VoiceType.class);
                intent.putExtra("key", resultBuffer.toString());
                intent.putExtra("type", 2);
                intent.putExtra("mId", mId);
                intent.putExtra("moduleId", moduleId);
                intent.putExtra("ali", ali);
                intent.putExtra("siteId", siteId);
                intent.putExtra("isSingle", isSingle);
                startActivity(intent);
                ToastUtil.showMsg(VoiceSearch.this, resultBuffer.toString());
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Shows a toast on every volume report for the whole time the user speaks.
            ToastUtil.showMsg(VoiceSearch.this, "当前正在说话，音量大小：" + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels any session still running before the activity is torn down, so no listener
        // callback reaches a destroyed screen.
        mIat.cancel();
        super.onDestroy();
    }

}
