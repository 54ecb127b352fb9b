package com.belritia.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.Address;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.sunfusheng.marqueeview.MarqueeView;
import com.belritia.adapter.GoblinExpandableAdapter;
import com.belritia.adapter.MusicListAdapter;
import com.belritia.adapter.PhoneListAdapter;
import com.belritia.adapter.ServerGrideAdapter;
import com.belritia.developer.bean.Groups;
import com.belritia.entity.AdInfo;
import com.belritia.entity.CommodityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.FriendInfo;
import com.belritia.entity.GoblinInfo;
import com.belritia.entity.MsgInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
import com.belritia.util.ACache;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonParser;
import com.belritia.util.PermissionChecker;
import com.belritia.util.SelectBrandDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.MixtureTextView;
import com.belritia.view.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Voice assistant screen that takes dictated or typed input, shows the reply and receives location
 * updates through GetLocation.
 */
@SuppressLint("NewApi") public class GoblinVoice extends
		BaseList implements GetLocation.LocationListener {
	private MixtureTextView mixtureTextView;
	private RecyclerView recyclerview;
	private EditText mContent;
	private ImageView voiceMic;
	private ImageView chEdit;
	private RelativeLayout addLayout;
	private ImageView voiceAnim, ivPoit;
	private ImageView ivIcon;
	private LinearLayout contentLayout;
	private LinearLayout tabLayout;
	private TextView leftContent;
	private EditText rightContent;
	private AnimationDrawable animationDrawable;
	private GoblinExpandableAdapter tipsAdapter;
	private RelativeLayout tipsLayout, historyLayout;
	private MarqueeView mMarqueeView;

	private boolean isLogin;
	private boolean isVisible;
	private int isForeground;
	private int isPer;
	private int ret;
	private String erroMsg;
	private String playUrl;
	private int typeid;
	
	private ACache mACache;
	private int tipsNum;
	private ListView tipsList;
	private CommonListInfo info;
	private RelativeLayout selectLayout, includeLayout;
	private int screenWidth;
	private Intent intent;

	private WaitProgressDialog dialog;
	private SelectBrandDialog selectDialog;

	private SharedPreferences preferences;
	private ImageView loadingAnim;
	private AnimationDrawable loadingAnimation;
	private ServerGrideAdapter serverAdapter;
	private GridLayoutManager mLayoutManager;
	private boolean isLoc; // 定位标识
	private Address locAddress;
	private String city;
	private String locLatitude;
	private String locLongitude;
	private Double bdLat; // 百度纬度
	private Double bdLon; // 百度经度

	private String[] locationPermissions = {
			Manifest.permission.ACCESS_FINE_LOCATION, }; // 百度获取定位权限
	private PermissionChecker mPermissionChecker;
	private LinearLayout weatherLayout;
	private TextView tvCity, tvTitle;

	protected InputMethodManager imm;
	private LinearLayout listLayout;
	// 语音听写对象
	private SpeechRecognizer mIat;
	// 语音合成对象
	private SpeechSynthesizer mTts;
	// 引擎类型
	private String mEngineType = SpeechConstant.TYPE_CLOUD;

	private String content;
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

	// 语音合成人
	private String voicer = "xiaoyan";
	// 缓冲进度
	private int mPercentForBuffering = 0;
	// 播放进度
	private int mPercentForPlaying = 0;
	// 类型
	private int type;
	private ArrayList<MsgInfo> infoList;

	private ImageView weatherIcon1, weatherIcon2, weatherIcon3, weatherIcon4;
	private TextView tvWeather, tvDate1, tvDate2, tvDate3, tvDate4,
			tvTemperature1, tvTemperature2, tvTemperature3, tvTemperature4;
	private MediaPlayer mediaPlayer;
	private SlidingMenu slideMenu1;
	private MusicListAdapter musicAdapter;
	private int musicPositon;
	private PhoneListAdapter phoneAdapter;

	private int userid;

	private boolean send = false;
	private boolean isLoad = true;
	private String username;
	private ArrayList<TypeInfo> typeLists = null;
	private TypeInfo tInfo = null;
	private UserInfo userInfo = null;

	private int index = 0;

	private int[] tipsImg = { R.drawable.btn_text, R.drawable.dy_text,
			R.drawable.ss_text, R.drawable.cx_text, R.drawable.fb_text };

	private ArrayList<CommodityInfo> infoLists = null;
	private ArrayList<GoblinInfo> infos = null;
	private ArrayList<CommonListInfo> typeInfo = null;
	private GoblinInfo goblinInfo = null;
	private ArrayList<FriendInfo> friend_infos = null;
	private ArrayList<FriendInfo> friend_infos_all = null;
	private ArrayList<Groups> groups_infos = null;
	public ArrayList<AdInfo> adInfo = new ArrayList<AdInfo>();
	private ArrayList<String> tabData = new ArrayList<String>();
	
	// 头像
	private String portraitUri = "";
		
	private boolean isTipsShow;

	float startY = 0;
	float endY = 0;

	String[] iatPermission = { Manifest.permission.RECORD_AUDIO,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.ACCESS_FINE_LOCATION };
	String[] initContactsPermissions = { Manifest.permission.READ_CONTACTS,
			Manifest.permission.CALL_PHONE };

	private LinearLayoutManager mLinearLayoutManager;

	// 在1到4之间循环切换提示序号，每8秒一次
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Starting from 0, the first run gives 1. After that the value cycles 1, 2, 3, 4, 1
			// and never returns to 0.
			if (index == 4) {
				index = 1;
			} else {
				index++;
			}
			// The runnable reposts itself, so once posted it keeps running on the handler every 8
			// seconds.
			handler.postDelayed(this, 8000);
		}
	};

	/**
	 * 初始化监听。
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
		}
	};

	/**
	 * Dictation callbacks that drive the mic, recording and loading animations and put together
	 * the recognized text.
	 */
	private RecognizerListener mRecognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			// 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
			ToastUtil.showMsg(GoblinVoice.this, "开始说话");
		}

		@Override
		public void onError(SpeechError error) {
			// 错误码：10118(您没有说话)
			if (error.getErrorCode() == 10118) {
				voiceMic.setVisibility(View.VISIBLE);
				loadingAnim.setVisibility(View.INVISIBLE);
				leftContent.setVisibility(View.VISIBLE);
				
				leftContent.setText("小妖没有听到您说的话，您有在说话吗？");
				// type is set before speaking, so the synthesis listener sees the value for this
				// prompt.
				type = 1;
				mTts.startSpeaking("小妖没有听到您说的话，您有在说话吗？",
						mTtsListener);
			} else {
				ToastUtil.showMsg(GoblinVoice.this, error.getPlainDescription(true));
			}
			// Both error branches end here, so the recording animation always stops and the mic
			// button comes back after any error.
			animationDrawable.stop();
			voiceAnim.setVisibility(View.INVISIBLE);
			voiceMic.setVisibility(View.VISIBLE);
		}

		@Override
		public void onEndOfSpeech() {
			// 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
			ToastUtil.showMsg(GoblinVoice.this, "结束说话");
			animationDrawable.stop();
			voiceAnim.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// This is the text of this result's segment only. The full sentence is rebuilt from
			// all stored segments below.
			String text = JsonParser.parseIatResult(results.getResultString());

			String sn = null;
			// 读取json结果中的sn字段
			String pgs = null;
			String rg = null;
			try {
				JSONObject resultJson = new JSONObject(results.getResultString());
				sn = resultJson.optString("sn");
				pgs = resultJson.optString("pgs");
				rg = resultJson.optString("rg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// When pgs is "rpl", this result replaces earlier segments. rg names the range of
			// segment numbers to drop first. For example, "[2,3]" becomes "2,3", which removes
			// keys "2" and "3".
			if (pgs.equals("rpl")) {
				String[] strings = rg.replace("[", "").replace("]", "")
						.split(",");
				int begin = Integer.parseInt(strings[0]);
				int end = Integer.parseInt(strings[1]);
				for (int i = begin; i <= end; i++) {
					mIatResults.remove("" + i);
				}
			}
			// The segment is keyed by its sn, so a later result with the same sn overwrites it
			// instead of adding a duplicate.
			mIatResults.put(sn, text);

			StringBuffer resultBuffer = new StringBuffer();
			// The map is a LinkedHashMap, so segments are joined in the order they were put.
			// Segments that were removed and put again land at the end.
			for (String key : mIatResults.keySet()) {
				resultBuffer.append(mIatResults.get(key));
			}

			// The full text is built before the map is cleared, and clearing it means the next
			// dictation starts with no leftover segments.
			if (isLast) {
				mIatResults.clear();
				// Only a dictation marked for sending updates the page. Otherwise the text is
				// dropped once the last result arrives.
				if (send) {
					// Any voice that is still playing is stopped before the new request is shown,
					// so two sounds don't overlap.
					if (mediaPlayer.isPlaying()) {
						StringUtil.stopVoice(mediaPlayer);
					}
					content = StringUtil.format(resultBuffer.toString());
					contentLayout.setVisibility(View.VISIBLE);
					tipsLayout.setVisibility(View.GONE);
					tabLayout.setVisibility(View.GONE);

					// Recognized text that comes out empty after formatting gets the same spoken
					// prompt as the no-speech error, and the mic is restored so the user can try
					// again.
					if (TextUtils.isEmpty(content)) {
						loadingAnimation.stop();
						voiceMic.setVisibility(View.VISIBLE);
						loadingAnim.setVisibility(View.INVISIBLE);
						animationDrawable.stop();
						voiceAnim.setVisibility(View.INVISIBLE);

						rightContent.setVisibility(View.GONE);

						leftContent.setVisibility(View.VISIBLE);
						leftContent.setText("小妖没有听到您说的话，您有在说话吗？");
						type = 1;
						mTts.startSpeaking("小妖没有听到您说的话，您有在说话吗？",
								mTtsListener);
					} else {
						rightContent.setVisibility(View.VISIBLE);
						rightContent.setText(content);
						// Only non-empty content reaches getListData.
						getListData();
					}
				}
			}
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			// This runs on every volume change while recording, so a toast is shown repeatedly
			// during speech.
			ToastUtil.showMsg(GoblinVoice.this, "当前正在说话，音量大小：" + volume);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

}
