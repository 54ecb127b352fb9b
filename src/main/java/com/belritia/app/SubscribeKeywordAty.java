/*
 * Lets the user enter a subscription keyword either by typing it or by speaking it, and opens
 * VoiceType with the keyword under "key" and type 3. Typed input is sent when the keyboard's Done
 * action fires. Speech goes through a permission check and an iFlytek SpeechRecognizer session
 * whose partial results are joined once the last one arrives. A layout listener on relBody infers
 * whether the soft keyboard is shown and swaps the voice panel with the text field. A tips panel
 * fills an expandable list from CityList, and tapping an entry copies it into the text field.
 */
package com.belritia.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.iflytek.cloud.ErrorCode;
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

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi") public class SubscribeKeywordAty extends BaseList implements
		OnLayoutChangeListener {

	private EditText etKey;
	private AnimationDrawable animationDrawable;

	private LinearLayout tipsLayout;
	private RelativeLayout greetLayout, relBody, llVoice;

	private String[] groupList;
	private String[][] childList;
	private ExpandableListView eListView;

	private Intent intent;
	private ImageView voiceAnim, voiceStart;
	/**
	 * Return code of the most recent startListening call, compared against ErrorCode.SUCCESS to
	 * choose which toast to show.
	 */
	private int ret;
	/**
	 * Read once in init from the launching intent, so later reassignments of the intent field do
	 * not change it; when true, the return button opens Person before finishing.
	 */
	private boolean isFrom;
	/**
	 * Maps each result segment's "sn" value to its text. The LinkedHashMap keeps insertion order,
	 * so the joined text follows arrival order, and a repeated sn replaces its text in place.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

	protected InputMethodManager imm;
	/**
	 * Keyboard detection threshold of one third of the display height, e.g. 1920 px gives 640.
	 */
	private int keyHeight;

	// 语音听写对象
	private SpeechRecognizer mIat;
	/**
	 * Passed to the recognizer as its engine type on every setParam call.
	 */
	private String mEngineType = "cloud";
	private PermissionChecker mPermissionChecker;
	/**
	 * The permission requested before dictation starts from voiceStart, always with request code
	 * 1.
	 */
	private String[] iatPermission = {
			Manifest.permission.RECORD_AUDIO
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// init must run before listener, because listener attaches handlers to the views that init
		// looks up.
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_subscribe_keyword_aty);
		 init();
		 listener();
	}

	private void init() {
		etKey = (EditText) findViewById(R.id.et_key);
		llVoice = (RelativeLayout) findViewById(R.id.ll_voice);
		relBody = (RelativeLayout) findViewById(R.id.rel_body);
		greetLayout = (RelativeLayout) findViewById(R.id.greet_layout);
		tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
		voiceAnim = (ImageView) findViewById(R.id.voice_anim);
		voiceStart = (ImageView) findViewById(R.id.iv_mkf);

		eListView = (ExpandableListView) findViewById(R.id.list);
		// A null indicator removes the default expand arrow from group rows.
		eListView.setGroupIndicator(null);

		intent = getIntent();
		isFrom = intent.getBooleanExtra("isFrom", false);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		keyHeight = dm.heightPixels / 3;

		// Assumes voiceAnim's drawable is an AnimationDrawable; otherwise this cast throws
		// ClassCastException.
		animationDrawable = (AnimationDrawable) voiceAnim.getDrawable();

		//初始化听写
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
	}

	private void listener() {

		etKey.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// Only the Done action is handled. Other actions return false, which leaves them
				// to the default editor behaviour.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					// 隐藏软键盘
					imm = (InputMethodManager) v.getContext()
							.getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					String sKey = etKey.getText().toString();
					// An empty keyword is consumed with a toast and never reaches VoiceType.
					if (TextUtils.isEmpty(sKey)) {
						ToastUtil.showMsg(SubscribeKeywordAty.this,
								"搜索内容不能为空.");
						return true;
					}
					intent = new Intent(SubscribeKeywordAty.this, VoiceType.class);
					intent.putExtra("key", sKey);
					intent.putExtra("type", 3);
					startActivity(intent);
					// Clearing the field after launching means a returning user starts from an
					// empty box.
					etKey.setText("");
				}
				return false;
			}

		});

		// 长按监听
		voiceAnim.setOnLongClickListener(new OnLongClickListener() {
			// Starts the animation and a dictation session. setParam runs first, so results from
			// the previous session are cleared before new ones arrive.
			public boolean onLongClick(View v) {
				animationDrawable.start();
				setParam();
				ret = mIat.startListening(mRecognizerListener);
				if (ret != ErrorCode.SUCCESS){
					ToastUtil.showMsg(SubscribeKeywordAty.this,"听写失败,错误码："+ret);
				}else {
					ToastUtil.showMsg(SubscribeKeywordAty.this,"请开始说话");
				}
				return false;
			}
		});

		voiceAnim.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Releasing the finger ends recording. The recognizer still delivers pending
				// results through mRecognizerListener. Returning false lets the view's own
				// long-press detection keep working.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					animationDrawable.stop();
					mIat.stopListening();
				}
				return false;
			}
		});

		voiceStart.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Dictation from this icon starts only from the permission callbacks. Request code
				// 1 matches the single case they and onRequestPermissionsResult handle.
				setPermission(iatPermission, 1);
				return false;
			}
		});

		voiceStart.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					animationDrawable.stop();
					mIat.stopListening();
				}
				return false;
			}
		});

		eListView.setOnChildClickListener(new OnChildClickListener() {

			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {
				greetLayout.setVisibility(View.GONE);
				tipsLayout.setVisibility(View.GONE);
				// childList is filled only in the tips case of onAction, which also sets the
				// adapter, so positions here index the same arrays the list shows.
				etKey.setText(childList[groupPosition][childPosition]);
				etKey.setVisibility(View.VISIBLE);
				etKey.setFocusable(true);
				etKey.setFocusableInTouchMode(true);
				etKey.requestFocus();
				etKey.findFocus();
				InputMethodManager inputManager = (InputMethodManager) etKey
						.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Toggling brings up the keyboard, and the resulting layout change then hides
				// llVoice through onLayoutChange.
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				return true;
			}
		});

	}

	/**
	 * Dispatches clicks by view id. Ids not listed fall through and do nothing.
	 */
	public void onAction(View view) {
		switch (view.getId()) {
			case R.id.btn_return:
				// Person is started before finish, so the user lands there instead of the previous
				// screen.
				if (isFrom) {
					intent = new Intent(this, Person.class);
					startActivity(intent);
				}
				finish();
				break;
			case R.id.iv_1: // 前往推送设置
				intent = new Intent(this, Subscribe.class);
				startActivity(intent);
				break;
			case R.id.tips: // 关键字说明
				// The group and child arrays are rebuilt and a new adapter is set on each tap, and
				// every group is expanded.
				CityList cityList = new CityList();
				groupList = cityList.getSubscribeGroup();
				childList = cityList.getSubscribeChild();
				tipsLayout.setVisibility(View.VISIBLE);
				EListViewAdapter elvAdapter = new EListViewAdapter(
						getApplicationContext(), groupList, childList);
				eListView.setAdapter(elvAdapter);
				for (int i = 0; i < groupList.length; i++) {
					eListView.expandGroup(i);
				}
				break;

			case R.id.help_close: // 关闭关键字说明
				tipsLayout.setVisibility(View.GONE);
				break;

			case R.id.cb_edit: // 编辑关键字
				greetLayout.setVisibility(View.GONE);
				etKey.setText("");
				etKey.setVisibility(View.VISIBLE);
				etKey.setFocusable(true);
				etKey.setFocusableInTouchMode(true);
				etKey.requestFocus();
				etKey.findFocus();
				InputMethodManager inputManager = (InputMethodManager) etKey
						.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				break;

			// Tapping the animation swaps it back to the static microphone icon without stopping
			// the recognizer.
			case R.id.voice_anim:
				voiceAnim.setVisibility(View.GONE);
				voiceStart.setVisibility(View.VISIBLE);
				break;

		}
	}

	/**
	 * 调用 addOnLayoutChangeListener 后，
	 * 当键盘弹出和收起时， OnLayoutChangeListener 都会被触发，
	 * 所以能够在 onLayoutChange 方法中进行判断，从而得知键盘是被收起还是被弹出
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onResume() {
		super.onResume();
		// Registering here means keyboard detection is active whenever the activity is in the
		// foreground.
		relBody.addOnLayoutChangeListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// When the user comes back, for example from VoiceType, the screen resets to the voice
		// panel with the text field hidden.
		etKey.setVisibility(View.GONE);
		llVoice.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
							   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		/**
		 * bottom<oldBottom说明键盘弹起;
		 * oldBottom<bottom说明键盘收起;
		 * 变化超过屏幕高度的三分之一才视为键盘弹起或收起.
		 */
		if (oldBottom != 0 && bottom != 0 &&  (oldBottom - bottom > keyHeight)) {
			llVoice.setVisibility(View.GONE);
			etKey.setVisibility(View.VISIBLE);
			etKey.setFocusable(true);
			etKey.setFocusableInTouchMode(true);
			etKey.requestFocus();
			etKey.findFocus();
		} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom  > keyHeight)) {
			etKey.setVisibility(View.GONE);
			llVoice.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {

		// The init code is ignored, so an engine initialization failure only surfaces later as a
		// startListening error code.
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
			ToastUtil.showMsg(SubscribeKeywordAty.this,"开始说话");
		}

		@Override
		public void onError(SpeechError error) {
			// On error the UI returns to the idle microphone icon and the animation stops.
			ToastUtil.showMsg(SubscribeKeywordAty.this,error.getPlainDescription(true));

			voiceAnim.setVisibility(View.GONE);
			voiceStart.setVisibility(View.VISIBLE);
			animationDrawable.stop();
		}

		@Override
		public void onEndOfSpeech() {
			// 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
			ToastUtil.showMsg(SubscribeKeywordAty.this,"结束说话");

			voiceAnim.setVisibility(View.GONE);
			voiceStart.setVisibility(View.VISIBLE);
			animationDrawable.stop();
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// The readable text and the sn come from the same result string, which is parsed
			// twice.
			String text = JsonParser.parseIatResult(results.getResultString());

			String sn = null;
			// 读取json结果中的sn字段
			try {
				JSONObject resultJson = new JSONObject(results.getResultString());
				// optString returns an empty string when sn is absent. sn stays null only if the
				// JSON fails to parse, and a LinkedHashMap accepts null as a key.
				sn = resultJson.optString("sn");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			mIatResults.put(sn, text);

			// The full text is rebuilt from every stored segment on each callback, but it is used
			// only when isLast is true.
			StringBuffer resultBuffer = new StringBuffer();
			for (String key : mIatResults.keySet()) {
				resultBuffer.append(mIatResults.get(key));
			}

			// Only the final callback launches VoiceType, with the same extras as the typed path,
			// so both inputs reach it identically.
			if (isLast) {
				voiceStart.setVisibility(View.VISIBLE);
				voiceAnim.setVisibility(View.GONE);
				animationDrawable.stop();
				intent = new Intent(SubscribeKeywordAty.this, VoiceType.class);
				intent.putExtra("key", resultBuffer.toString());
				intent.putExtra("type", 3);
				startActivity(intent);
				ToastUtil.showMsg(SubscribeKeywordAty.this,resultBuffer.toString());
			}
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			// A toast is shown on every volume callback for the whole time the user is speaking.
			ToastUtil.showMsg(SubscribeKeywordAty.this,"当前正在说话，音量大小：" + volume);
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
		// 清空上次听写结果
		mIatResults.clear();
		// 清空参数
		mIat.setParameter(SpeechConstant.PARAMS, null);
		// 设置听写引擎
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
		// 设置返回结果格式
		mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
		// 设置语言
		mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		// 设置是否返回标点符号
		mIat.setParameter(SpeechConstant.ASR_PTT, "0");
	}

	/**
	 * 权限申请
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void setPermission(String[] permission, final int requestCode) {
		// A new checker is created on each call and kept in the field, so
		// onRequestPermissionsResult can forward the system's answer to it.
		mPermissionChecker = new PermissionChecker();
		mPermissionChecker.setActivity(this)
				.setDefaultDialog(true)
				.setPermissions(
						permission
				)
				.setCallback(new PermissionChecker.PermissionCheckCallback() {
					@Override
					public void onRequest() {
					}

					@Override
					public void onGranted() {
						switch (requestCode){
							case 1:
								// INVISIBLE hides the microphone but keeps its layout space, while
								// the animation takes its place. The steps below match the
								// long-press start sequence.
								voiceAnim.setVisibility(View.VISIBLE);
								voiceStart.setVisibility(View.INVISIBLE);
								animationDrawable.start();
								setParam();
								ret = mIat.startListening(mRecognizerListener);
								if (ret != ErrorCode.SUCCESS){
									ToastUtil.showMsg(SubscribeKeywordAty.this,"听写失败,错误码："+ret);
								}else {
									ToastUtil.showMsg(SubscribeKeywordAty.this,"请开始说话");
								}
								break;
						}
					}

					@Override
					public void onGrantSuccess() {
						switch (requestCode){
							case 1:
								// The same start sequence as onGranted, so dictation begins
								// whichever of the two callbacks fires.
								voiceAnim.setVisibility(View.VISIBLE);
								voiceStart.setVisibility(View.INVISIBLE);
								animationDrawable.start();
								setParam();
								ret = mIat.startListening(mRecognizerListener);
								if (ret != ErrorCode.SUCCESS){
									ToastUtil.showMsg(SubscribeKeywordAty.this,"听写失败,错误码："+ret);
								}else {
									ToastUtil.showMsg(SubscribeKeywordAty.this,"请开始说话");
								}
						}
					}

					@Override
					public void onGrantFail() {

					}
				})
				.checkPermission();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode){
			case 1:
				// Only request code 1 is forwarded. mPermissionChecker is assigned in
				// setPermission, which is the only caller using that code.
				mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops an active session, so the recognizer does not keep recording or call back into a
		// destroyed activity.
		if (mIat.isListening()) {
			mIat.stopListening();
		}
	}
}
