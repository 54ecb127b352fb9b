/*
 * Runs a voice dictation screen. Tapping the microphone checks the record-audio permission, then
 * starts a cloud recognizer session that returns JSON results in zh_cn without punctuation. Pieces
 * of the result arrive in the recognizer listener; they are stored by their sn and joined, and the
 * last piece opens VoiceType with the joined text as "key" and type 3. An error, the end of speech
 * or a tap on the animation returns the views to the idle microphone state.
 * onRequestPermissionsResult forwards request code 0 to the checker that setPermission created,
 * and onDestroy cancels and destroys the recognizer.
 */
package com.belritia.app;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.belritia.util.JsonParser;
import com.belritia.util.PermissionChecker;
import com.belritia.util.ToastUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSubscribe extends BaseList {
    private Intent intent;
    private TextView voiceText;
    private ImageView voiceAnim;
    private ImageView voiceStart;
    /**
     * Taken from voiceAnim's background in init; the animation is started when listening begins
     * and stopped whenever the views return to idle.
     */
    private AnimationDrawable animationDrawable;

    //语音听写对象
    private SpeechRecognizer mIat;
    /**
     * Applied as the engine type each time setParam runs.
     */
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    /**
     * Keyed by each result's sn, so a repeated sn replaces its earlier text. The linked map keeps
     * arrival order when the pieces are joined. It is cleared before each session starts, so only
     * the current session's text is joined.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * setPermission replaces it on every microphone tap, and onRequestPermissionsResult forwards
     * to the most recent one.
     */
    private PermissionChecker mPermissionChecker;

    /**
     * The only permission requested; setPermission sends it with request code 0.
     */
    private String[] iatPermission = {
            Manifest.permission.RECORD_AUDIO
    };

    private int ret; //函数调用返回值

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.voice_subscribe_layout);
        init();
    }

    private void init() {
        voiceText = (TextView) findViewById(R.id.voice_text);
        voiceAnim = (ImageView) findViewById(R.id.voice_anim);
        voiceStart = (ImageView) findViewById(R.id.voice_start);
        // The cast only succeeds if the voice_anim background is an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        animationDrawable = (AnimationDrawable) voiceAnim.getBackground();

        //初始化听写对象
        mIat = SpeechRecognizer.createRecognizer(VoiceSubscribe.this, mInitListener);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_edict:
                popupBuyDialog(3, null);
                break;
            case R.id.btn_more:
                intent = new Intent(VoiceSubscribe.this, Subscribe.class);
                startActivity(intent);
                break;
            // Tapping the running animation cancels the recognizer, stops the animation and
            // returns the views to the idle state.
            case R.id.voice_anim:
                mIat.cancel();
                animationDrawable.stop();
                voiceAnim.setVisibility(View.GONE);
                voiceText.setText("轻点麦克风说话");
                voiceStart.setVisibility(View.VISIBLE);
                break;
            case R.id.voice_start:
                // Request code 0 matches the single case in onRequestPermissionsResult, which
                // routes the user's answer back to the checker.
                setPermission(iatPermission, 0);
                break;
        }
    }

    /**
     * 初始化监听。
     */
    private InitListener mInitListener = new InitListener() {

        // The init code is not checked; a failed start appears only as ret in the grant callbacks.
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
            ToastUtil.showMsg(VoiceSubscribe.this, "开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // Shows the error text, then restores the same idle views as the cancel tap.
            ToastUtil.showMsg(VoiceSubscribe.this, error.getPlainDescription(true));
            voiceAnim.setVisibility(View.GONE);
            voiceText.setText("轻点麦克风说话");
            voiceStart.setVisibility(View.VISIBLE);
            animationDrawable.stop();
        }

        @Override
        public void onEndOfSpeech() {
            // Returns the views to idle; the text itself is handled separately in onResult.
            ToastUtil.showMsg(VoiceSubscribe.this, "结束说话");
            voiceAnim.setVisibility(View.GONE);
            voiceText.setText("轻点麦克风说话");
            voiceStart.setVisibility(View.VISIBLE);
            animationDrawable.stop();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // The text comes from JsonParser, and the sn is read from the same JSON string below.
            String text = JsonParser.parseIatResult(results.getResultString());

            String sn = null;
            // 读取json结果中的sn字段
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                // optString returns an empty string when sn is absent; if parsing fails, sn stays
                // null, and LinkedHashMap accepts that null as a key.
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mIatResults.put(sn, text);

            StringBuffer resultBuffer = new StringBuffer();
            // Rebuilds the whole text on every piece in insertion order; for example, sn "1" with
            // "ab" and then sn "2" with "cd" gives "abcd".
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }

            // Only the last piece starts VoiceType, so earlier pieces only update the map.
            if (isLast) {
                intent = new Intent(VoiceSubscribe.this, VoiceType.class);
                intent.putExtra("key", resultBuffer.toString());
                intent.putExtra("type", 3);
                startActivity(intent);
                ToastUtil.showMsg(VoiceSubscribe.this, resultBuffer.toString());
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Called for every volume update while recording, so a toast is shown each time.
            ToastUtil.showMsg(VoiceSubscribe.this, "当前正在说话，音量大小：" + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 参数设置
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
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setPermission(String[] permission, int whichRequest) {
        mPermissionChecker = new PermissionChecker();
        mPermissionChecker.setActivity(VoiceSubscribe.this)
                .setDefaultDialog(true) // 是否使用默认提示框
                .setPermissions(permission) // 权限检查
                .setCallback(new PermissionChecker.PermissionCheckCallback() {
                    @Override
                    public void onRequest() {  // 检查到未给授权时回调，什么也不需要干
                    }

                    @Override
                    public void onGrantSuccess() { // 授权成功时回调
                        voiceAnim.setVisibility(View.VISIBLE);
                        voiceText.setText("正在听你说");
                        voiceStart.setVisibility(View.GONE);
                        animationDrawable.start();

                        // Parameters must be set before startListening; clearing the map keeps
                        // pieces from a previous session out of this one.
                        setParam();
                        mIatResults.clear();
                        ret = mIat.startListening(mRecognizerListener);
                        // A nonzero code from startListening is shown in the toast; otherwise the
                        // user is prompted to speak.
                        if (ret != ErrorCode.SUCCESS) {
                            ToastUtil.showMsg(VoiceSubscribe.this, "听写失败,错误码：" + ret);
                        } else {
                            ToastUtil.showMsg(VoiceSubscribe.this, "请开始说话");
                        }
                    }

                    @Override
                    public void onGranted() { // 已经授权时回调
                        voiceAnim.setVisibility(View.VISIBLE);
                        voiceText.setText("正在听你说");
                        voiceStart.setVisibility(View.GONE);
                        animationDrawable.start();

                        setParam();
                        mIatResults.clear();
                        ret = mIat.startListening(mRecognizerListener);
                        if (ret != ErrorCode.SUCCESS) {
                            ToastUtil.showMsg(VoiceSubscribe.this, "听写失败,错误码：" + ret);
                        } else {
                            ToastUtil.showMsg(VoiceSubscribe.this, "请开始说话");
                        }
                    }

                    @Override
                    public void onGrantFail() { // 授权失败时回调
                    }
                })
                .checkPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Hands the answer to the checker, which then calls onGranted, onGrantSuccess or
                // onGrantFail.
                mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any session still running before destroying the recognizer, and does both before
        // super.onDestroy.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }
}
