/*
 * Screen for composing a publish request by dictation, typed text or a picked common phrase, with
 * optional pictures and a recorded audio clip. Each path ends by starting VoiceType with the text,
 * the recording path held in filePath and pictrueURLList. Startup fetches the user's saved
 * addresses in a background task, and the handler copies the entry with listorder "1" into the
 * shared Const address fields. Recording (request code 0) and dictation (request code 1) both run
 * only after setPermission's checker reports the permissions granted. Layout changes larger than
 * keyHeight are treated as the soft keyboard opening or closing, which swaps the input box and the
 * bottom button bar.
 */
package com.belritia.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.fenbetec.select.CityList;
import com.belritia.adapter.EListViewAdapter;
import com.belritia.common.Const;
import com.belritia.entity.AddressInfo;
import com.belritia.entity.CityInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonParser;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.PermissionChecker;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.VoicePopupDialog;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.Record;
import com.belritia.view.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that reuses the picture handling of BasePublish and also reacts to layout changes to
 * follow the soft keyboard.
 */
@SuppressLint("NewApi")
public class VoicePublishActivity extends BasePublish implements OnLayoutChangeListener {

	private VoicePopupDialog VoiceDialog;

	private SlidingMenu slideMenu1;
	private LinearLayout tipsLayout; // 发布常用语的布局
	private RelativeLayout galleryLayout; // 发布图片的布局
	private RelativeLayout llVoice; // 底部显示按钮的布局
	private RelativeLayout mainLayout;
	private RelativeLayout greetLayout; // 发布信息的布局

	private TextView tAddress; // 地址内容
	private EditText tName; // 联系人 姓名
	private EditText tTel; // 电话

	private RecyclerView recyclerview; // 添加图片视图

	private ImageView helpClose; // 帮助 常用语 关闭
	private ImageView voiceAnim; // 语音帧动画
	private ImageView voiceStart; // 语音开始
	private ImageView iconAdd; // 表情（输入）

	private EditText etKey; // 输入内容

	private ExpandableListView eListView; // 常用语的 展示数据

	private GridLayoutManager mLayoutManager;

	protected InputMethodManager imm;

	private RelativeLayout relBody; // 输入界面的布局

	/**
	 * Set only by the Record callback after a recording longer than zero, so it stays null until
	 * one finishes; every VoiceType launch passes it along.
	 */
	private String filePath; // 录音的路径

	private String[] groupList; // 常用语 词组
	private String[][] childList; // 常用语 语句

	private String longitude; // 经度
	private String latitude; // 纬度
	private String areaId;

	private int userid;
	private CityInfo cityInfo; // 地理位置信息
	private ArrayList<AddressInfo> infos; // 收货地址信息
	private WaitProgressDialog dialog;
	private String street; // 街道信息

	/**
	 * One third of the screen height in pixels; a layout bottom that moves by more than this is
	 * read as the keyboard appearing or disappearing.
	 */
	private int keyHeight; // 软键盘偏移量 高度
	/**
	 * onLayoutChange shows the input box on keyboard-open only while this is true, then clears it
	 * so the swap happens once.
	 */
	private boolean isInput = false; // 界面输入事件 监听

	private View view;

	private AnimationDrawable animationDrawable;

	/**
	 * Shared by every navigation path; each path builds a fresh Intent before starting the next
	 * screen.
	 */
	private Intent intent; //意图，用于数据传递

	private boolean isStart;
	private ArrayList<AddressInfo> addressInfo = new ArrayList<AddressInfo>(); // 地址列表
	/**
	 * Used with request code 0, which opens the Record popup; dictation with code 1 needs only the
	 * microphone.
	 */
	private String[] recordPermission = new String[]{
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};//录音需要的权限
	private String[] iatPermission = new String[]{Manifest.permission.RECORD_AUDIO};//语音需要的权限
	/**
	 * Kept in a field because onRequestPermissionsResult must forward the system result to the
	 * same checker that asked.
	 */
	private PermissionChecker mPermissionChecker; // 权限检查
	// 语音听写对象
	private SpeechRecognizer mIat;
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

	private String mEngineType = "cloud";
	/**
	 * Return code of the most recent startListening call; anything other than ErrorCode.SUCCESS is
	 * shown to the user.
	 */
	private int ret;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voice_publish_main_layout);
		init();
	}

	private void init() {
		slideMenu1 = (SlidingMenu) findViewById(R.id.slideMenu1);
		tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
		greetLayout = (RelativeLayout) findViewById(R.id.greet_layout);
		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		galleryLayout = (RelativeLayout) findViewById(R.id.gallery_layout);
		llVoice = (RelativeLayout) findViewById(R.id.bottom_layout);
		tAddress = (TextView) findViewById(R.id.tv_address);
		tName = (EditText) findViewById(R.id.tv_name);
		tTel = (EditText) findViewById(R.id.tv_tel);

		recyclerview = (RecyclerView) findViewById(R.id.recycler_view);

		helpClose = (ImageView) findViewById(R.id.help_close);
		voiceAnim = (ImageView) findViewById(R.id.voice_anim);
		voiceStart = (ImageView) findViewById(R.id.voice_start);
		iconAdd = (ImageView) findViewById(R.id.icon_add);

		etKey = (EditText) findViewById(R.id.et_key);

		relBody = (RelativeLayout) findViewById(R.id.rel_body);
		// Five columns, orientation 1 (vertical), not reversed.
		mLayoutManager = new GridLayoutManager(this, 5, 1, false);//添加图片视图 默认值
		recyclerview.setLayoutManager(mLayoutManager); // 设置布局样式


		eListView = (ExpandableListView) findViewById(R.id.list);
		eListView.setGroupIndicator(null); // 去掉默认的分组指示图标
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, a 1920-pixel-tall screen gives keyHeight 640.
		keyHeight = dm.heightPixels/3;

		// The layout's image for voiceAnim must be an animation-list drawable, or this cast fails.
		animationDrawable = (AnimationDrawable) voiceAnim.getDrawable();

		// 初始化语音对象
		mIat = SpeechRecognizer.createRecognizer(VoicePublishActivity.this, mInitListener);

		infos = new ArrayList<AddressInfo>();
		// Read later by ListAsyncTask as the "userid" request parameter.
		userid = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);

		// Must come after the dialog is created, because the task's onPreExecute shows that
		// dialog.
		getListData();

		// 获取到本地定位出保存的信息
		cityInfo = StringUtil.getCity(VoicePublishActivity.this);
		// When no area name was saved, street stays null.
		if (cityInfo.getAreaname() != null) {
			street = cityInfo.getDistrictname() + cityInfo.getStreetname()
					+ cityInfo.getStreetnumber();
		}

		// 清空录音地址
		Const.recordPath = null;
		//设置图片视图
		initImagePublish(recyclerview, 4);

		/**
		 * 设置键盘触摸方式长按触摸事件
		 */
		voiceAnim.setOnLongClickListener(new View.OnLongClickListener() {
			// Starts the animation and dictation straight away, with no permission check;
			// returning false leaves the event unconsumed, so a click can still follow on release.
			@Override
			public boolean onLongClick(View v) {
				animationDrawable.start();
				setParam();//设置语音转换方面的参数
				ret = mIat.startListening(mRecognizerListener);
				if (ret != ErrorCode.SUCCESS) {
					ToastUtil.showMsg(VoicePublishActivity.this, "听写失败,错误码：" + ret);
				} else {
					ToastUtil.showMsg(VoicePublishActivity.this, "请开始说话");
				}
				return false;
			}
		});
		// Lifting the finger ends the session; returning false matters, because consuming the
		// touch would keep the long-click from ever firing.
		voiceAnim.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					animationDrawable.stop();
					mIat.stopListening();
				}
				return false;
			}
		});

		//语音开始键盘输入
		voiceStart.setOnLongClickListener(new View.OnLongClickListener() {
			// The permission callback, not this handler, shows the animation and starts listening
			// (request code 1).
			@Override
			public boolean onLongClick(View v) {
				//设置录音权限
				setPermission(iatPermission, 1);
				return false;
			}
		});
		voiceStart.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					animationDrawable.stop();
					mIat.stopListening();
				}
				return false;
			}
		});
		/**
		 * 获取输入框的输入数据
		 */
		etKey.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the Done key of the keyboard submits; other editor actions fall through and
				// return false.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					// 隐藏软键盘
					imm = (InputMethodManager) v.getContext().getSystemService(
							VoicePublishActivity.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}

					// 获取输入框内容
					String sKey = etKey.getText().toString();
					// Returning true consumes the action, so the user stays here with the empty
					// box.
					if (TextUtils.isEmpty(sKey)) {
						ToastUtil.showMsg(VoicePublishActivity.this, "内容不能为空.");
						return true;
					}

					//存储输入框内容
					intent = new Intent(VoicePublishActivity.this, VoiceType.class);
					intent.putExtra("key", sKey);
					intent.putExtra("filePath", filePath);
					intent.putExtra("pictrueList", pictrueURLList);
					intent.putExtra("type", 1);
					startActivity(intent);
					etKey.setText("");

				}
				return false;
			}
		});


		/**
		 * 实现ExpandableListView 的点击事件 点击获取对应的输入数据
		 */
		eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {
				// 隐藏布局
				greetLayout.setVisibility(View.GONE);
				tipsLayout.setVisibility(View.GONE);
				// 将ExpandableListView中点击的数据获取
				String data = childList[groupPosition][childPosition];

				// 设置给输入框并且弹出输入
				etKey.setText(data);
				etKey.setVisibility(View.VISIBLE);
				// 设置edittext获取到焦点
				etKey.setFocusable(true);
				etKey.setFocusableInTouchMode(true);
				etKey.requestFocus();
				etKey.findFocus();

				// 弹出软键盘
				InputMethodManager imm = (InputMethodManager) etKey.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Toggling opens the keyboard when it is hidden, since focus was just moved to
				// etKey.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

				return true;
			}
		});

	}

	/**
	 * Click handler shared by the screen's buttons, dispatched on view id; the clicked view is
	 * kept in view so the Record popup can anchor to it later.
	 */
	public void onAction(View v) {

		this.view = v;
		switch (v.getId()) {
		// Closes the side menu, then asks for record and storage permissions; the recording popup
		// opens only once they are granted.
		case R.id.btn_palay:
			slideMenu1.toggle();
			//设置录音权限
			setPermission(recordPermission, 0);
			break;
	

		case R.id.btn_camera:
			// 显示发布照片的框架
			slideMenu1.toggle();
			llVoice.setVisibility(View.GONE);
			galleryLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_more:
			// 显示地址选择信息
			slideMenu1.toggle();
			popupBuyDialog(1, null);
			break;
		case R.id.btn_return:

			finish();
			break;
		case R.id.bt_return:
			// 关闭左侧页面
			slideMenu1.toggle();
			break;


		case R.id.help_close:
			// 隐藏帮助页面 及 常用语
			tipsLayout.setVisibility(View.GONE);
			break;

		// 点击编辑进入手动输入的界面
		case R.id.cb_edit:
			// 隐藏logo布局 显示输入框
			greetLayout.setVisibility(View.GONE);
			etKey.setText("");
			etKey.setVisibility(View.VISIBLE);

			etKey.setFocusable(true);
			etKey.setFocusableInTouchMode(true);
			etKey.requestFocus();
			etKey.findFocus();

			// 弹出软键盘
			InputMethodManager imm = (InputMethodManager) etKey.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;

		// 点击常用语显示
		case R.id.tips:
			// Rebuilt on every click: a new adapter is created from the phrase groups and
			// children, then every group is expanded.
			CityList cityList = new CityList();
			groupList = cityList.getTipsGroup();
			childList = cityList.getTipsChild();
			// 设置弹出的布局
			tipsLayout.setVisibility(View.VISIBLE);

			// 设置ExpandableList显示数据
			// 并实现显示
			EListViewAdapter elvAdapter = new EListViewAdapter(getApplicationContext(),
					groupList, childList);
			eListView.setAdapter(elvAdapter);// 给ExpandableList设置数据
			for (int i = 0; i < groupList.length; i++) {
				eListView.expandGroup(i);
			}
			break;

		// 语音开始后点击返回
		case R.id.voice_anim:
			voiceAnim.setVisibility(View.GONE);
			voiceStart.setVisibility(View.VISIBLE);
			break;
		case R.id.gallery_layout:
			// 关闭图片布局，显示底部按钮
			llVoice.setVisibility(View.VISIBLE);
			galleryLayout.setVisibility(View.GONE);
			break;
		// Leaves this screen for address selection; no result is read back here.
		case R.id.choose_address:
			intent = new Intent(VoicePublishActivity.this, AddressChoose.class);
			startActivity(intent);
			break;
		}
	}

	// 监听 软键盘弹出与隐藏事件
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Zero bottoms are skipped so the first layout pass is not mistaken for the keyboard.
		// Example with keyHeight 640: bottom going from 1920 to 1100 shrinks by 820, keyboard
		// shown; going back from 1100 to 1920 grows by 820, keyboard hidden.
		if ((oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight)) {
			if(isInput){
				llVoice.setVisibility(View.GONE);
				etKey.setVisibility(View.VISIBLE);
				// 设置edittext获取到焦点
				etKey.setFocusable(true);
				etKey.setFocusableInTouchMode(true);
				etKey.requestFocus();
				etKey.findFocus();
				isInput = false;
			}

		} else if ((oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight)) {
			etKey.setVisibility(View.GONE);
			llVoice.setVisibility(View.VISIBLE);
		}
	}

	/** 语音 听写 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
		}
	};

	private RecognizerListener mRecognizerListener = new RecognizerListener() {

		/**
		 * 开始录音
		 */
		@Override
		public void onBeginOfSpeech() {
			// Clearing here keeps a new session from appending to text from the previous one.
			mIatResults.clear();
			ToastUtil.showMsg(VoicePublishActivity.this, "开始说话");
		}

		/**
		 * results 结果 isLast 是否说完，解码结束
		 */
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// May be called several times per session; each call adds one segment, and only the
			// call with isLast set moves on.
			String text = JsonParser.parseIatResult(results.getResultString());

			String sn = null;
			// 读取json结果中的sn字段
			try {
				// If the JSON cannot be parsed, sn stays null and the segment is stored under the
				// null key, which LinkedHashMap permits.
				sn = new JSONObject(results.getResultString()).optString("sn");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			mIatResults.put(sn, text);

			// The full text is rebuilt from every stored segment on each result, in insertion
			// order.
			StringBuffer resultBuffer = new StringBuffer();
			for (String key : mIatResults.keySet()) {
				resultBuffer.append(mIatResults.get(key));
			}
			// 听写结束后跳转并传递结果
			if (isLast) {
				voiceStart.setVisibility(View.VISIBLE);
				voiceAnim.setVisibility(View.GONE);
				animationDrawable.stop();
				intent = new Intent(VoicePublishActivity.this, VoiceType.class);
				intent.putExtra("key", resultBuffer.toString());
				intent.putExtra("filePath", filePath);
				intent.putExtra("pictrueList", pictrueURLList);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		}

		/**
		 * 听写出错
		 */
		@Override
		public void onError(SpeechError error) {
			// Puts the controls back in their idle state so the user can press and hold again.
			ToastUtil.showMsg(VoicePublishActivity.this,
					error.getPlainDescription(true));
			voiceAnim.setVisibility(View.GONE);
			voiceStart.setVisibility(View.VISIBLE);
			animationDrawable.stop();

		}

		/**
		 * 录音停止
		 */
		@Override
		public void onEndOfSpeech() {
			ToastUtil.showMsg(VoicePublishActivity.this, "结束说话");
			voiceAnim.setVisibility(View.GONE);
			voiceStart.setVisibility(View.VISIBLE);
			animationDrawable.stop();
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}

		/**
		 * volume： 音量 data：音频数据
		 */
		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			// Fires for every volume report while listening, so one toast is requested per
			// callback.
			ToastUtil.showMsg(VoicePublishActivity.this,
					"当前正在说话，音量大小：" + volume);
		}

	};

	/**
	 * Joins segments the same way as onResult, but sends the coordinates, address, contact, phone
	 * and area id instead of a type extra.
	 */
	private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());

		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		intent = new Intent(VoicePublishActivity.this, VoiceType.class);
		intent.putExtra("key", resultBuffer.toString());
		intent.putExtra("longitude", longitude);
		intent.putExtra("latitude", latitude);
		intent.putExtra("address", tAddress.getText().toString());
		intent.putExtra("contact", tName.getText().toString());
		intent.putExtra("tell", tTel.getText().toString());
		intent.putExtra("areaid",areaId);
		intent.putExtra("filePath", filePath);
		intent.putExtra("pictrueList", pictrueURLList);
		startActivity(intent);
	}

	/**
	 * 参数设置
	 *
	 **/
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
		// 设置语音后端点
		mIat.setParameter(SpeechConstant.VAD_EOS, "2000");
		// 设置标点符号
		mIat.setParameter(SpeechConstant.ASR_PTT, "0");
	}

	/**
	 * 从后台实现数据的获取
	 */
	private void getListData() {

		// With no network, no request is made and the Const address fields keep whatever values
		// they held.
		if (NetStates.isNetworkConnected(this)) {// 判断网络是否可用
			new ListAsyncTask().execute(new String[0]);
		} else {
			ToastUtil.showMsg(VoicePublishActivity.this, "网络连接不可用");
		}

	}

	/**
	 * 从后台获取收货地址信息
	 *
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {
		// 在执行doInBackground()前执行
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			// Request parameters go in two parallel lists; the i-th name pairs with the i-th
			// value, so every add must stay in step.
			String url = "http://www.publish-service.example/api/app.php";
			// 添加请求参数
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("getaddress");
			names.add("userid");
			values.add(userid + "");
			names.add("back");
			values.add("json");

			// Returns the raw response text; onPostExecute does all parsing on the UI thread.
			return HttpUtil.getDataByMethodNameParams(url, names, values);

		}

		// 在onPostExecute()方法中完成对数据的解析
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// Closes the wait dialog from onPreExecute before any branch runs.
			if (dialog.isShowing()) {
				dialog.cancel();
			}

			System.out.println("收货地址信息为：" + data);
			// An empty response is reported as a timeout; the literal "error" goes to handler code
			// 105.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(VoicePublishActivity.this, "连接超时");
			} else {
				// 获取到json数据
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String result = JsonTools.getResult(data, handler);
					// On "succeed" the address list fills addressInfo with handler as its
					// callback; handler code 102 reads that list. Any other result clears every
					// Const address field.
					if (result.equals("succeed")) {
						String addressData = JsonTools.getData(data, handler);
						JsonTools.getAddressList(addressData,
								handler, addressInfo);
					} else {
						Const.vAddress = null;
						Const.vContact = null;
						Const.vTel = null;
						Const.vLongitude = null;
						Const.vLatitude = null;
						Const.vAreId = null;
					}
				}
			}

		}
	}


	/**
	 * Takes result codes from this task and from JsonTools: 103, 104 and 105 only show a message,
	 * while 102 picks the default address.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(VoicePublishActivity.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(VoicePublishActivity.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(VoicePublishActivity.this, "获取数据异常");
				break;
			case 102:
				// The first entry with listorder "1" wins and the loop stops; if none matches, the
				// Const fields keep their earlier values.
				if (addressInfo.size() > 0) {
					for (int i = 0; i < addressInfo.size(); i++) {
						if (addressInfo.get(i).getListorder().equals("1")) {
							Const.vAddress = addressInfo.get(i).getAddress();
							Const.vContact = addressInfo.get(i).getName();
							Const.vTel = addressInfo.get(i).getTel();
							Const.vLongitude = addressInfo.get(i)
									.getLongitude();
							Const.vLatitude = addressInfo.get(i).getLatitude();
							Const.vAreId = addressInfo.get(i).getArea();
							break;
						}
					}
				}
				break;
			}
		}
	};
	/**
	 * 申请录音和文件读写权限
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void setPermission(String[] permission,final int requestCode) {
		// A new checker is built on each call and replaces the field. Request code 0 opens the
		// Record popup anchored to the clicked view; code 1 shows the animation and starts
		// dictation.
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
						//开始录音操作
						if(requestCode==0){
							Record record = new Record(VoicePublishActivity.this);
							record.showAsDropDownp1(view);
							record.setTimeOnclickListener(new Record.TimeOnclickListener() {
								@Override
								public void getTime(int time, String aduioPath) {
									// A zero-length recording leaves filePath and Const.recordPath
									// unchanged.
									if (time > 0) {
										filePath = aduioPath;
										//设置录音地址
										Const.recordPath = aduioPath;
									}
								}
							});
						}else if(requestCode==1){
							//开始语言输入
							voiceAnim.setVisibility(View.VISIBLE);
							voiceStart.setVisibility(View.INVISIBLE);
							animationDrawable.start();
							setParam();//设置语音转换方面的参数
							ret = mIat.startListening(mRecognizerListener);
							if (ret != ErrorCode.SUCCESS) {
								ToastUtil.showMsg(VoicePublishActivity.this, "听写失败,错误码：" + ret);
							} else {
								ToastUtil.showMsg(VoicePublishActivity.this, "请开始说话");
							}
						}
					}
					@Override
					public void onGrantFail() {
					}
					@Override
					public void onGrantSuccess() {
						//开始录音操作
						if(requestCode==0){
							Record record = new Record(VoicePublishActivity.this);
							record.showAsDropDownp1(view);
							record.setTimeOnclickListener(new Record.TimeOnclickListener() {
								@Override
								public void getTime(int time, String aduioPath) {
									if (time > 0) {
										filePath = aduioPath;
										//设置录音地址
										Const.recordPath = aduioPath;
									}
								}
							});
						}else if(requestCode==1){
							//开始语言输入
							voiceAnim.setVisibility(View.VISIBLE);
							voiceStart.setVisibility(View.INVISIBLE);
							animationDrawable.start();
							setParam();//设置语音转换方面的参数
							ret = mIat.startListening(mRecognizerListener);
							if (ret != ErrorCode.SUCCESS) {
								ToastUtil.showMsg(VoicePublishActivity.this, "听写失败,错误码：" + ret);
							} else {
								ToastUtil.showMsg(VoicePublishActivity.this, "请开始说话");
							}
						}
					}
				})
				.checkPermission();
	}

	/**
	 * 处理权限申请的回调。
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions,
										   int[] grantResults) {
		// Only the two codes used by setPermission are forwarded; setPermission has set
		// mPermissionChecker before either code is requested.
		if(requestCode==0 ||requestCode==1){
			mPermissionChecker.onRequestPermissionsResult(requestCode,permissions,grantResults);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A session still running when the screen is destroyed is stopped here.
		if (mIat.isListening()) {
			mIat.stopListening();
		}

	}
}
