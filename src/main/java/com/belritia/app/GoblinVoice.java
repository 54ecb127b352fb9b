/*
 * Runs a voice assistant screen: a long press on the mic starts cloud dictation, and where the
 * finger is lifted decides whether the final text goes to the server, while typed text and text
 * left in Const.brands take the same route through getListData. The server's reply is parsed into
 * a command that the main handler answers with a spoken acknowledgement, storing a numeric type;
 * when that speech ends, mTtsListener.onCompleted switches on type to open a screen, fetch more
 * content, ask for a location or dial a contact. Location fixes, list data and errors return as
 * handler messages that read the shared fields info, infos, type and isLoc, so those fields must
 * still describe the pending request when the message is handled. Smaller handlers cache the ad
 * image, sync friend lists, route store setup by user status and finish the nearby-service lookup,
 * and onActivityResult either replays a query or resets the screen to its tips.
 */
package com.belritia.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import com.baidu.location.Address;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.belritia.adapter.GoblinExpandableAdapter;
import com.belritia.adapter.MusicListAdapter;
import com.belritia.adapter.PhoneListAdapter;
import com.belritia.adapter.ServerGrideAdapter;
import com.belritia.common.Const;
import com.belritia.developer.asyn.GetBusinessFriendDataTask;
import com.belritia.developer.asyn.GetPersonFriendDataTask;
import com.belritia.developer.asyn.SendDataTaks;
import com.belritia.developer.bean.Groups;
import com.belritia.developer.db.BFDManager;
import com.belritia.developer.db.PFDManager;
import com.belritia.developer.fragment.FragmentMainActivity;
import com.belritia.entity.AdInfo;
import com.belritia.entity.AddressInfo;
import com.belritia.entity.CommodityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.FriendInfo;
import com.belritia.entity.GoblinInfo;
import com.belritia.entity.MsgInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.jiguang.utils.SharePreferenceManager;
import com.belritia.util.ACache;
import com.belritia.util.AddressBookQuery;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonParser;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadImage;
import com.belritia.util.NetStates;
import com.belritia.util.PermissionChecker;
import com.belritia.util.RecycleViewDivider;
import com.belritia.util.RuntimePermissions;
import com.belritia.util.SelectBrandDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.MixtureTextView;
import com.belritia.view.SlidingMenu;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements GetLocation.LocationListener so that getLocation(...) below receives every fix this
 * class asks for; each fix is then routed through handler message 107, where the pending type
 * decides what it is used for.
 */
@SuppressLint("NewApi") public class GoblinVoice extends
		BaseList implements GetLocation.LocationListener {
	private MixtureTextView mixtureTextView;
	private RecyclerView recyclerview;
	private EditText mContent;
	private ImageView voiceMic;
	private ImageView chEdit;
	private RelativeLayout addLayout;
	/**
	 * voiceAnim is visible and animating only while dictation runs, and ivPoit is the unread badge
	 * that setPoit() shows or hides.
	 */
	private ImageView voiceAnim, ivPoit;
	private ImageView ivIcon;
	private LinearLayout contentLayout;
	private LinearLayout tabLayout;
	/**
	 * leftContent shows the assistant's reply text, which scrolls because init gives it a
	 * ScrollingMovementMethod; it is emptied and hidden at the start of every new turn.
	 */
	private TextView leftContent;
	/**
	 * rightContent shows the user's query, whether dictated or typed; gaining focus abandons the
	 * current reply, and its Go action sends the typed text.
	 */
	private EditText rightContent;
	private AnimationDrawable animationDrawable;
	private GoblinExpandableAdapter tipsAdapter;
	private RelativeLayout tipsLayout, historyLayout;
	private MarqueeView mMarqueeView;

	private boolean isLogin;
	private boolean isVisible;
	private int isForeground;
	/**
	 * Account kind read from the stored user info and used as a gate: value 1 is refused resume
	 * search, AI name and keyword actions and is required for the together and own-resume screens,
	 * while the store and hiring screens open only for 0.
	 */
	private int isPer;
	private int ret;
	/**
	 * Holds the text of a failed server reply; handler case 110 shows it in leftContent and speaks
	 * it with type 1.
	 */
	private String erroMsg;
	/**
	 * Written by MusicUrlAsyncTask immediately before it posts message 112, whose handler plays
	 * this address through StringUtil.playVoice.
	 */
	private String playUrl;
	/**
	 * Set from the spoken type name in the type 13 branch of the speech completion listener, reset
	 * to 0 first so an unknown name leaves it at 0.
	 */
	private int typeid;
	
	private ACache mACache;
	/**
	 * Unread notice count taken from the num3 field of NumAsyncTask's reply, 0 when the field is
	 * null; it is one of the three counts that light the badge in setPoit().
	 */
	private int tipsNum;
	private ListView tipsList;
	/**
	 * Command currently being served. ListAsyncTask replaces it with each parsed reply, and the
	 * speech completion listener, the location handler and several tasks read it later, so a new
	 * query overwrites the data the pending action was going to use.
	 */
	private CommonListInfo info;
	private RelativeLayout selectLayout, includeLayout;
	/**
	 * Screen width in pixels, measured once in onCreate and used by showSelectDialog to size the
	 * category dialog.
	 */
	private int screenWidth;
	/**
	 * Shared by most navigation branches; every branch assigns a new Intent before launching, so
	 * no extras carry over from an earlier launch.
	 */
	private Intent intent;

	private WaitProgressDialog dialog;
	private SelectBrandDialog selectDialog;

	private SharedPreferences preferences;
	private ImageView loadingAnim;
	// 动画
	private AnimationDrawable loadingAnimation;
	private ServerGrideAdapter serverAdapter;
	private GridLayoutManager mLayoutManager;
	/**
	 * True only between a location request that should open a screen (types 13 and 19) and the
	 * first fix handled for it; case 107 clears it before starting the activity, so later fixes
	 * for the same request open nothing.
	 */
	private boolean isLoc; // 定位标识
	private Address locAddress;
	private String city;
	/**
	 * Latitude stored as text by getLocation(...) through string concatenation, so a Double fix of
	 * 23.1 is kept as "23.1"; case 107 compares it with the printed form of Double.MIN_VALUE.
	 */
	private String locLatitude;
	/**
	 * Longitude stored as text the same way; ContentAsyncTask sends it for nearby searches and
	 * bdEncrypt parses it back as the navigation start.
	 */
	private String locLongitude;
	private Double bdLat; // 百度纬度
	private Double bdLon; // 百度经度

	private String[] locationPermissions = {
			Manifest.permission.ACCESS_FINE_LOCATION, }; // 百度获取定位权限
	// 权限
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

	/**
	 * Query text sent by ListAsyncTask: the formatted dictation result, the typed text from
	 * rightContent, or Const.brands replayed in onActivityResult.
	 */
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
	/**
	 * Members matched by the last command. ListAsyncTask clears it and JsonTools.getVoiceCommand
	 * refills it; the type 5 branches choose their screen by whether it holds 0, 1 or more
	 * entries.
	 */
	private ArrayList<MsgInfo> infoList;

	private ImageView weatherIcon1, weatherIcon2, weatherIcon3, weatherIcon4;
	private TextView tvWeather, tvDate1, tvDate2, tvDate3, tvDate4,
			tvTemperature1, tvTemperature2, tvTemperature3, tvTemperature4;
	private MediaPlayer mediaPlayer;
	private SlidingMenu slideMenu1;
	private MusicListAdapter musicAdapter;
	/**
	 * Row tapped in the music list; MusicUrlAsyncTask reads the song id from this index of infos,
	 * so infos must still hold the same music list when the task runs.
	 */
	private int musicPositon;
	private PhoneListAdapter phoneAdapter;

	/**
	 * Stored user id. Most branches treat a value below 1 as not logged in and open UserLogin
	 * instead of the requested screen; a few in onAction only check for values below 0.
	 */
	private int userid;

	/**
	 * Decided when the finger leaves the mic: set true only for a release between the cancel and
	 * typing zones. onResult drops the final dictated text while it is false, so a cancelled or
	 * switched turn never reaches the server.
	 */
	private boolean send = false;
	/**
	 * Guards the music fetch. W2 sets it true, the first speech completion with type 9 fetches the
	 * list, and case 108 sets it false before speaking the song list, so the second completion
	 * with the same type does not fetch again.
	 */
	private boolean isLoad = true;
	private String username;
	/**
	 * Holds the single TypeInfo that handler2 builds from the analysis reply; it is passed to
	 * ServiceLBSAty when the location fix for type 19 arrives.
	 */
	private ArrayList<TypeInfo> typeLists = null;
	private TypeInfo tInfo = null;
	private UserInfo userInfo = null;

	/**
	 * Cycled by the runnable below, which wraps it from 4 back to 1.
	 */
	private int index = 0;

	private int[] tipsImg = { R.drawable.btn_text, R.drawable.dy_text,
			R.drawable.ss_text, R.drawable.cx_text, R.drawable.fb_text };

	/**
	 * Goods found by GetSearchContentDataTask; its size chooses between a spoken not-found line, a
	 * detail screen and the search list.
	 */
	private ArrayList<CommodityInfo> infoLists = null;
	/**
	 * One list shared by weather, nearby places, music and the type 10 content; handler case 108
	 * reads it according to type, so type must still match the request that filled it.
	 */
	private ArrayList<GoblinInfo> infos = null;
	/**
	 * Filled by JsonTools.getVoiceTypeList from the analysis reply; handler2 reads only entry 0.
	 */
	private ArrayList<CommonListInfo> typeInfo = null;
	/**
	 * Answer record for type 11, replaced by JsonTools.getQuestion and shown by handler case 109.
	 */
	private GoblinInfo goblinInfo = null;
	/**
	 * One buffer handed to both friend sync tasks; imHandler reloads it from the local tables in
	 * cases 108 and 109 and appends it to friend_infos_all.
	 */
	private ArrayList<FriendInfo> friend_infos = null;
	/**
	 * Accumulates personal and business friends; onRestart clears it before a new sync so entries
	 * are not added twice.
	 */
	private ArrayList<FriendInfo> friend_infos_all = null;
	private ArrayList<Groups> groups_infos = null;
	/**
	 * Filled by JsonTools.getAdList in AdAsyncTask; only entry 0 is used, as the source of the
	 * cached ad image.
	 */
	public ArrayList<AdInfo> adInfo = new ArrayList<AdInfo>();
	/**
	 * Category names for SelectBrandDialog; onAction empties it before TypeAsyncTask refills it.
	 */
	private ArrayList<String> tabData = new ArrayList<String>();
	
	// 头像
	private String portraitUri = "";
		
	private boolean isTipsShow;

	/**
	 * Touch y positions relative to the mic view, as MotionEvent.getY reports them; an endY below
	 * 0 means the finger was lifted above the view's top edge.
	 */
	float startY = 0;
	float endY = 0;

	// 权限数组
	String[] iatPermission = { Manifest.permission.RECORD_AUDIO,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.ACCESS_FINE_LOCATION };
	/**
	 * Requested with code 3 from the type 20 branch; the dial happens in permissionsSuccess or
	 * onRequestPermissionsResult once both are held.
	 */
	String[] initContactsPermissions = { Manifest.permission.READ_CONTACTS,
			Manifest.permission.CALL_PHONE };

	private LinearLayoutManager mLinearLayoutManager;

	// 在1到4之间循环切换提示序号，每8秒一次
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Starting from 0 the sequence is 1, 2, 3, 4, 1, 2, and so on: 4 wraps to 1, so 0
			// appears only before the first run.
			if (index == 4) {
				index = 1;
			} else {
				index++;
			}
			// Reposting itself on handler keeps the cycle going for as long as the Runnable stays
			// queued there.
			handler.postDelayed(this, 8000);
		}
	};

	/**
	 * 初始化监听。
	 */
	private InitListener mInitListener = new InitListener() {

		// The init result code is ignored; a failed engine setup shows up only as the error code
		// startListen reports from startListening.
		@Override
		public void onInit(int code) {
		}
	};

	/**
	 * Receives the dictation callbacks started by startListen(); only the final result can send a
	 * query, and only when send is true.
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
				// Treated like an empty result: the no-speech reply is shown and spoken with type
				// 1, so when the speech ends the completion listener only restores the mic.
				voiceMic.setVisibility(View.VISIBLE);
				loadingAnim.setVisibility(View.INVISIBLE);
				leftContent.setVisibility(View.VISIBLE);
				
				leftContent.setText("小妖没有听到您说的话，您有在说话吗？");
				type = 1;
				mTts.startSpeaking("小妖没有听到您说的话，您有在说话吗？",
						mTtsListener);
			} else {
				// Every other error is only shown as a toast with the SDK's description; no reply
				// is spoken.
				ToastUtil.showMsg(GoblinVoice.this, error.getPlainDescription(true));
			}
			// Runs for every error code, so the recording animation stops and the mic returns even
			// when only a toast was shown.
			animationDrawable.stop();
			voiceAnim.setVisibility(View.INVISIBLE);
			voiceMic.setVisibility(View.VISIBLE);
		}

		@Override
		public void onEndOfSpeech() {
			// 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
			ToastUtil.showMsg(GoblinVoice.this, "结束说话");
			// The end of speech was detected, so the recording animation stops here; the
			// recognised text still arrives later in onResult.
			animationDrawable.stop();
			voiceAnim.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// parseIatResult extracts this partial result's text, while sn, pgs and rg from the
			// raw JSON decide where the text goes in the running sentence.
			String text = JsonParser.parseIatResult(results.getResultString());

			String sn = null;
			// 读取json结果中的sn字段
			String pgs = null;
			String rg = null;
			try {
				JSONObject resultJson = new JSONObject(results.getResultString());
				// optString returns an empty string for a missing key, so when the reply has no
				// pgs field the comparison below sees "" and no replacement happens.
				sn = resultJson.optString("sn");
				pgs = resultJson.optString("pgs");
				rg = resultJson.optString("rg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// With dynamic correction, pgs "rpl" marks a result that replaces earlier pieces whose
			// sn numbers lie in rg. Example: rg "[2,3]" loses its brackets to "2,3", splits into 2
			// and 3, and keys "2" and "3" are removed before this piece is stored under its own
			// sn.
			if (pgs.equals("rpl")) {
				String[] strings = rg.replace("[", "").replace("]", "")
						.split(",");
				int begin = Integer.parseInt(strings[0]);
				int end = Integer.parseInt(strings[1]);
				for (int i = begin; i <= end; i++) {
					mIatResults.remove("" + i);
				}
			}
			// Stored after the removal, so the corrected text sits at the end of the insertion
			// order of the LinkedHashMap, after the pieces that were kept.
			mIatResults.put(sn, text);

			StringBuffer resultBuffer = new StringBuffer();
			// Concatenating the values in insertion order rebuilds the whole sentence from the
			// pieces still held; each partial result rebuilds it from scratch.
			for (String key : mIatResults.keySet()) {
				resultBuffer.append(mIatResults.get(key));
			}

			// Only the final piece acts; earlier pieces only update mIatResults.
			if (isLast) {
				// Cleared at the end of every utterance, sent or not, so the next dictation starts
				// with no old pieces.
				mIatResults.clear();
				// send was fixed when the finger left the mic; when it is false the assembled text
				// is simply dropped and the screen stays as it is.
				if (send) {
					if (mediaPlayer.isPlaying()) {
						StringUtil.stopVoice(mediaPlayer);
					}
					// The formatted text becomes the query for ListAsyncTask. Any welcome sound
					// still playing is stopped first, and the tips and tabs give way to the
					// conversation area.
					content = StringUtil.format(resultBuffer.toString());
					contentLayout.setVisibility(View.VISIBLE);
					tipsLayout.setVisibility(View.GONE);
					tabLayout.setVisibility(View.GONE);

					// Formatting can leave nothing, for instance for silence; the turn then ends
					// with the same no-speech reply as error 10118, spoken with type 1.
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
						// Sends content to the server; the reply is parsed in ListAsyncTask and
						// continues in handler case 102.
						getListData();
					}
				}
			}
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			// Shows a toast for every volume callback while the user speaks.
			ToastUtil.showMsg(GoblinVoice.this, "当前正在说话，音量大小：" + volume);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};


/*
 * Voice assistant screen. The message handler picks the reply text and
 * speech for each server command, and shows weather, search results,
 * music, shops and other content as it arrives.
 */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Runs on the main thread and handles these message codes: 102 command parsed, 103 to 105
        // errors, 106 restore the mic, 107 location fix, 108 list data, 109 answer, 110 server
        // error text, 111 badge refresh, 112 play music.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 102:
                    // An error text from the parser stands in for a command. When the reply also
                    // carries a url, type 16 makes the speech completion open that url in
                    // WebActivity; otherwise type 1 only restores the mic.
                    if (info.getErro() != null) {
                        loadingAnimation.stop();
                        voiceMic.setVisibility(View.VISIBLE);
                        loadingAnim.setVisibility(View.INVISIBLE);
                        leftContent.setVisibility(View.VISIBLE);
                        leftContent.setText(info.getErro());
                        if (TextUtils.isEmpty(info.getUrl())) {
                            type = 1;
                        } else {
                            type = 16;
                        }
                        mTts.startSpeaking(info.getErro(), mTtsListener);
                    } else {
                        // Each recognised command shows and speaks an acknowledgement and sets
                        // type; the real action runs later in mTtsListener.onCompleted when that
                        // speech ends. Example: W3 sets type 7, and after the sentence is spoken
                        // onCompleted fetches the weather. A command not listed here changes no
                        // state.
                        if (info.getCommand().equals("C1")) {
                            // For login-gated commands both animations stop and UserLogin opens
                            // instead; no speech is started, so no follow-up action runs for this
                            // command.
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
                                // C1 continues with type 2, whose completion opens VoiceType as
                                // type 1 together with the location and contact values held in
                                // Const.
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
                                // isPer == 1 refuses the search. type is set to 1, so finishing
                                // the refusal speech runs no navigation. The 106 message
                                // restores the mic.
                                if (isPer == 1) {
                                    loadingAnimation.stop();
                                    handler.sendEmptyMessage(106);
                                    leftContent.setVisibility(View.VISIBLE);
                                    leftContent.setText("您没有权限搜索简历，您可以搜索职位如：\u201c\u641C\u7D22\u7A0B\u5E8F\u5458\u7684\u804C\u4F4D\u201d");
                                    type = 1;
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
                            isLoad = true;
                            type = 9;
                            mTts.startSpeaking("好哒，小妖正在为您开启音乐", mTtsListener);
                        } else if (info.getCommand().equals("W5")) {
                            animationDrawable.stop();
                            loadingAnimation.start();
                            voiceAnim.setVisibility(View.INVISIBLE);
                            loadingAnim.setVisibility(View.VISIBLE);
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
                case 103:
                    // Codes 103 to 105 only show a toast; the animations are left as they were.
                    ToastUtil.showMsg(GoblinVoice.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(GoblinVoice.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(GoblinVoice.this, "获取数据异常");
                    break;
                case 106:
                    // Returns to the idle state: recording animation stopped, mic shown and
                    // loading view hidden. Senders stop loadingAnimation themselves before posting
                    // this code.
                    animationDrawable.stop();
                    voiceMic.setVisibility(View.VISIBLE);
                    loadingAnim.setVisibility(View.INVISIBLE);
                    break;
                case 107:
                    // A location fix posted by getLocation(...). What it is used for depends on
                    // type, the action still pending from the last spoken command; other types
                    // ignore it.
                    if (type == 7) {
                        // When the address has no city a fixed default city is used, so the
                        // weather request always carries a city.
                        if (locAddress.city != null) {
                            city = locAddress.city;
                        } else {
                            city = "广州";
                        }
                        getContentData();
                    } else if (type == 8) {
                        // Double.MIN_VALUE prints as "4.9E-324"; a latitude equal to that text, or
                        // no latitude at all, is reported as a failed fix instead of being sent.
                        if (!TextUtils.isEmpty(locLatitude) && !locLatitude.equals("4.9E-324")) {
                            getContentData();
                        } else {
                            ToastUtil.showMsg(GoblinVoice.this, "获取定位失败");
                        }
                    } else if (type == 13) {
                        // isLoc makes this open StoreList once per request; clearing it first
                        // means a second fix for the same request is ignored.
                        if (isLoc) {
                            isLoc = false;
                            intent = new Intent(getApplicationContext(), StoreList.class);
                            intent.putExtra("areaId", 3765);
                            // The spoken type name is mapped to the typeid extra, passed as a
                            // string; a name outside these five adds no typeid extra, while
                            // typename is always passed.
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
                        // For type 19 the mic is restored on every fix, but ServiceLBSAty opens
                        // only while isLoc is still set from handler2.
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
                    // Which view is built depends on type, so type must still be the one that
                    // started the request that filled infos.
                    if (infos != null) {
                        if (type == 7) {
                            // The weather view reads entries 0 to 3, so the list needs at least
                            // four days; entry 0 also supplies the city and the current weather,
                            // and a day with no picture address keeps its old icon.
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
                            // A grid with a single row running horizontally, so the nearby places
                            // scroll sideways.
                            mLayoutManager = new GridLayoutManager(GoblinVoice.this, 1, LinearLayoutManager.HORIZONTAL, false);
                            recyclerview.setLayoutManager(mLayoutManager);
                            recyclerview.setAdapter(serverAdapter = new ServerGrideAdapter(
                                    getApplicationContext(), infos));
                            serverAdapter
                                    .setOnItemClickListener(new ServerGrideAdapter.OnRecyclerViewItemClickListener() {
                                        @Override
                                        public void onItemClick(View v) {
                                            // The row position comes from the clicked view; that
                                            // place's latitude and longitude are parsed from text
                                            // and handed to bdEncrypt, which starts navigation
                                            // from the stored fix.
                                            int position = recyclerview
                                                    .getChildAdapterPosition(v);// 通过点击view获取当前的position
                                            bdEncrypt(Double.valueOf(infos.get(position).getLatitude()), Double.valueOf(infos.get(position).getLongitude()));
                                        }
                                    });
                        } else if (type == 9) {
                            // isLoad is cleared before speaking, so the completion of this second
                            // sentence, still with type 9, does not fetch the list again.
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
                                    // isSelect true only stops playback. Otherwise any playing
                                    // track is stopped, the row is remembered, and
                                    // MusicUrlAsyncTask fetches its link for playback through
                                    // message 112.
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
                            // The type 10 content is shown and spoken as it arrives; type 10 has
                            // no branch in the completion listener, so nothing follows the speech.
                            leftContent.setText(infos.get(0).getContent());
                            mTts.startSpeaking(infos.get(0).getContent(), mTtsListener);
                        }
                    }
                    break;
                case 109:
                    // Shows the answer fetched for type 11, with two blank lines prepended to the
                    // text; the picture loads only when an image address is given.
                    if (goblinInfo != null) {
                        includeLayout.setVisibility(View.VISIBLE);
                        mixtureTextView.setVisibility(View.VISIBLE);
                        mixtureTextView.setText("\n\n" + goblinInfo.getContent());
                        tvTitle.setText(goblinInfo.getTitle());
                        if (!TextUtils.isEmpty(goblinInfo.getImg())) {
                            HttpUtil.setImageViewPicture(getApplicationContext(), goblinInfo.getImg(), ivIcon);
                        }
                    }
                    break;
                case 110:
                    // Speaks the server's error text with type 1, so the completion listener only
                    // restores the mic.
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
                    // Refreshes the unread badge from the current counts.
                    setPoit();
                    break;
                case 112:
                    // Plays the address MusicUrlAsyncTask stored in playUrl on the shared
                    // mediaPlayer.
                    StringUtil.playVoice(GoblinVoice.this, playUrl, mediaPlayer);
                    break;
                default:
                    break;
            }
        }
    }

    ;


    @SuppressLint("HandlerLeak")
    Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Used only by AnalyzeAsyncTask, the step between the tonearshop command and its
            // location request.
            switch (msg.what) {
                case 103:// 数据解析错误
                    ToastUtil.showMsg(getApplicationContext(), "数据解析错误");
                    break;
                case 104:// 暂无信息
                    ToastUtil.showMsg(getApplicationContext(), "暂无查询信息");
                    break;
                case 105:// 获取数据异常
                    ToastUtil.showMsg(getApplicationContext(), "获取数据异常");
                    break;
                case 102:// 获取成功
                    // Only the first analysed type is kept, and typeLists is emptied first so
                    // ServiceLBSAty receives exactly one entry.
                    if (typeInfo != null) {
                        if (typeLists != null) {
                            typeLists.clear();
                        }

                        tInfo = new TypeInfo();
                        tInfo.setTypeName(typeInfo.get(0).getType());
                        tInfo.setTypeId(typeInfo.get(0).getTypeid());
                        tInfo.setKeyWord(typeInfo.get(0).getKeyWord());
                        typeLists.add(tInfo);
                        // isLoc has to be set before the request, so that when the fix arrives
                        // case 107 with type 19 opens ServiceLBSAty.
                        isLoc = true; // 开启定位
                        GetLocation.getLocation();

                    }
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler imHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Receives the results of the friend sync started in getRongIMTokenDataFromAppServer
            // and of SendDataTaks.
            switch (msg.what) {
                case 103:// 数据解析错误
                    ToastUtil.showMsg(getApplicationContext(), "数据解析错误");
                    break;
                case 104:// 暂无信息
                    ToastUtil.showMsg(getApplicationContext(), "暂无查询信息");
                    break;
                case 105:// 获取数据异常
                    ToastUtil.showMsg(getApplicationContext(), "获取数据异常");
                    break;
                case 108:// 个人好友

                    // Reads the personal friend table into the shared friend_infos buffer and
                    // appends the result to friend_infos_all; an empty read adds nothing.
                    PFDManager.getInstance(GoblinVoice.this, userid)
                            .getPersonFirendList(friend_infos);
                    if (friend_infos.size() != 0) {
                        friend_infos_all.addAll(friend_infos);
                    }
                    break;
                case 109:// 商家好友


                    // Same as case 108 for the business friend table, using the same buffer.
                    BFDManager.getInstance(GoblinVoice.this, userid)
                            .getBusinessFirendList(friend_infos);

                    if (friend_infos.size() != 0) {
                        friend_infos_all.addAll(friend_infos);
                    }
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler adHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:// 数据解析错误
                    ToastUtil.showMsg(GoblinVoice.this, "数据解析错误");
                    break;
                case 104:// 暂无信息
                    ToastUtil.showMsg(GoblinVoice.this, "暂无查询信息");
                    break;
                case 105:// 获取数据异常
                    ToastUtil.showMsg(GoblinVoice.this, "获取数据异常");
                    break;
                case 102:// 获取成功
                    if (adInfo != null) {
                        // Only the first ad counts, and an empty image address skips the download
                        // altogether.
                        if (adInfo.get(0).getImageSrc().length() > 0) {// 判断若为有效地址
                            // The image is downloaded only when no address was cached or the
                            // cached one differs. ImgAsyncTask stores the address after a
                            // successful download, so a later start with the same ad skips it.
                            if (mACache.getAsString("ad") == null) {
                                getImg();
                            } else if (!mACache.getAsString("ad").equals(
                                    adInfo.get(0).getImageSrc())) {
                                getImg();
                            }

                        }
                    }
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler userHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:// 数据解析错误
                    ToastUtil.showMsg(GoblinVoice.this, "数据解析错误");
                    break;
                case 104:// 暂无信息
                    ToastUtil.showMsg(GoblinVoice.this, "暂无查询信息");
                    break;
                case 105:// 获取数据异常
                    ToastUtil.showMsg(GoblinVoice.this, "获取数据异常");
                    break;
                case 102:// 获取成功
                    // Reached only through the 商铺注册 path of type 22, via getUserData. Loading
                    // stops and dictation ends before the user's status picks the store setup
                    // screen; a status other than 0, 2 or 3 opens nothing.
                    loadingAnimation.stop();
                    handler.sendEmptyMessage(106);
                    mIat.stopListening();
                    if (userInfo.getStatus() == 3) {// 被认领
                        intent = new Intent(getApplicationContext(),
                                BrandClaimActivity.class);
                        startActivityForResult(intent, 1);
                    } else if (userInfo.getStatus() == 0) { // 普通用户
                        intent = new Intent(GoblinVoice.this, EnterChoose.class);

                        intent.putExtra("company", userInfo.getCompany());

                        startActivityForResult(intent, 1);

                    } else if (userInfo.getStatus() == 2) { // 认领后
                        intent = new Intent(GoblinVoice.this, StoreIntake.class);

                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 1);
                    }
                    break;
            }
        }
    };

    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {

        }

    };

	/**
	 * Drives the second half of every turn: onCompleted carries out the action stored in type once
	 * the acknowledgement has been spoken.
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {
		}

		@Override
		public void onSpeakPaused() {
		}

		@Override
		public void onSpeakResumed() {
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
									 String info) {
			mPercentForBuffering = percent;
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			mPercentForPlaying = percent;
		}

		@Override
		public void onCompleted(SpeechError error) {
			// When synthesis ends with an error nothing below runs, so the pending action is
			// dropped and the screen stays in whatever state it was in.
			if (error == null) {
				// type 0 does nothing and is used for final not-found lines that must not start
				// another step; 1 only restores the mic; the higher values are set by the command
				// branches of handler case 102.
				switch (type) {
					case 0:// 啥也没执行
						break;
					case 1:
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						break;
					// Opens VoiceType as type 1 with the keyword plus the location, address,
					// contact, phone and area values held in Const.
					case 2:
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						intent = new Intent(GoblinVoice.this, VoiceType.class);
						intent.putExtra("key", info.getKeyWord());
						intent.putExtra("type", 1);
						intent.putExtra("longitude", Const.vLongitude);
						intent.putExtra("latitude", Const.vLatitude);
						intent.putExtra("address", Const.vAddress);
						intent.putExtra("contact", Const.vContact);
						intent.putExtra("tell", Const.vTel);
						intent.putExtra("areaid", Const.vAreId);
						startActivityForResult(intent, 1);
						mIat.stopListening();
						break;
					// 商品 and 商家 open VoiceSearchResult as a search with different mId values and a
					// fixed area id; any other type opens VoiceType as type 2 with the keyword.
					case 3:// 商品
					{
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						if ("商品".equals(info.getType())) {
							intent = new Intent(GoblinVoice.this, VoiceSearchResult.class);
							intent.putExtra("mId", 25);
							intent.putExtra("typename","商品");
							intent.putExtra("search",true);
							intent.putExtra("type",99);
							intent.putExtra("key", info.getKeyWord());
							intent.putExtra("areaid", 3765);
						} else if ("商家".equals(info.getType())) {
							intent = new Intent(GoblinVoice.this, VoiceSearchResult.class);
							intent.putExtra("mId", 2);
							intent.putExtra("typename","商家");
							intent.putExtra("search",true);
							intent.putExtra("type",99);
							intent.putExtra("key", info.getKeyWord());
							intent.putExtra("areaid", 3765);
						} else {
							intent = new Intent(GoblinVoice.this, VoiceType.class);
							intent.putExtra("key", info.getKeyWord());
							intent.putExtra("type", 2);
						}
						mIat.stopListening();
						startActivityForResult(intent, 1);
						break;
					}
					// Opens VoiceType as type 3 with the spoken keyword.
					case 4:
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						intent = new Intent(GoblinVoice.this, VoiceType.class);
						intent.putExtra("key", info.getKeyWord());
						intent.putExtra("type", 3);
						mIat.stopListening();
						startActivityForResult(intent, 1);
						break;
					// The screen is chosen by info.getType(). Several entries are also gated by
					// isPer; when the gate fails nothing opens, and the mic has already been
					// restored above.
					case 5:// 详情
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						// IM needs login; a logged-in user gets FragmentMainActivity with the
						// current user name.
						if (info.getType().equals("IM")) {
							if (userid < 1) {
								ToastUtil.showMsg(getApplicationContext(),
										"请先登录");
								intent = new Intent(getApplicationContext(),
										UserLogin.class);
								startActivityForResult(intent, 1);
							} else {
								intent = new Intent(getApplicationContext(),
										FragmentMainActivity.class);
								intent.putExtra("userName",username);
								startActivityForResult(intent, 1);
							}
						} else if (info.getType().equals("售后")) {
							intent = new Intent(getApplicationContext(),
									AfterCreditAty.class);
							startActivityForResult(intent, 1);
						} else if (info.getType().equals("店铺")) {
							if (isPer == 0) {
								intent = new Intent(GoblinVoice.this,
										MyStore.class);
								startActivityForResult(intent, 1);
							}
						} else if (info.getType().equals("投诉")) {
							intent = new Intent(GoblinVoice.this,
									MyComplaint.class);
							startActivityForResult(intent, 1);
						} else if (info.getType().equals("报价")) {
							intent = new Intent(GoblinVoice.this,
									MyQuotate.class);
							startActivityForResult(intent, 1);
						} else if (info.getType().equals("招聘")) {
							if (isPer == 0) {
								intent = new Intent(GoblinVoice.this,
										MyHiring.class);
								startActivityForResult(intent, 1);
							}
						} else if (info.getType().equals("搭伴")) {
							if (isPer == 1) {
								intent = new Intent(GoblinVoice.this,
										MyTogetherActivity.class);
								startActivityForResult(intent, 1);
							}
						} else if (info.getType().equals("收藏")) {
							intent = new Intent(GoblinVoice.this,
									Collect.class);
							startActivityForResult(intent, 1);
						} else if (info.getType().equals("消息")) {
							intent = new Intent(GoblinVoice.this,
									Msg.class);
							startActivityForResult(intent, 1);
						} else if (info.getType().equals("简历") && !info.getCommand().equals("U4")) {
							if (isPer == 1) {
								intent = new Intent(GoblinVoice.this,
										MyJobWanted.class);
								startActivityForResult(intent, 1);
							}
						} else if (info.getType().equals("订单")) {
							intent = new Intent(GoblinVoice.this,
									Order.class);
							startActivityForResult(intent, 1);
						} else if (info.getType().equals("订阅")) {
							intent = new Intent(GoblinVoice.this,
									MySubscribe.class);
							startActivityForResult(intent, 1);
						} else if (info.getType().equals("评论")) {
							intent = new Intent(GoblinVoice.this,
									MyComment.class);
							startActivityForResult(intent, 1);
						} else if (info.getType().equals("资金")) {
							intent = new Intent(GoblinVoice.this,
									MoneyMain.class);
							startActivityForResult(intent, 1);
						} else if (info.getType().equals("需求")) {
							intent = new Intent(GoblinVoice.this,
									DemandAty.class);
							startActivityForResult(intent, 1);
						} else if (info.getType().equals("会员资料")) {
							// Zero matches speaks a line with type 0, one match opens that
							// member's profile, and several open SearchCompanyList with the whole
							// list and type 1.
							if (infoList.size() == 0) {
								leftContent.setVisibility(View.VISIBLE);
								leftContent.setText("没找到这个会员");
								type = 0;
								mTts.startSpeaking("没找到这个会员", mTtsListener);
							} else if(infoList.size() == 1){
								intent = new Intent(GoblinVoice.this,InfomationDataActivity.class);
								intent.putExtra("UserName", infoList.get(0).getUsername1());
								intent.putExtra("userId", String.valueOf(infoList.get(0).getNameid()));
								startActivityForResult(intent, 1);
							}else{
								intent =  new Intent(GoblinVoice.this,SearchCompanyList.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("MsgInfo", infoList);
								intent.putExtra("type", 1);
								intent.putExtras(bundle);
								startActivityForResult(intent, 1);
							}
						}else if(info.getType().equals("商家会员资料")){
							intent =  new Intent(GoblinVoice.this,SearchCompanyList.class);
							intent.putExtra("type", 4);
							intent.putExtra("key",info.getKeyWord());
							intent.putExtra("isVoice",true);
							intent.putExtra("issearch",true);
							intent.putExtra("isList",true);
							startActivityForResult(intent,1);
						}else if(info.getType().equals("直发订单")){
							if (infoList.size() == 0) {
								leftContent.setVisibility(View.VISIBLE);
								leftContent.setText("下单的目标不存在");
								type = 0;
								mTts.startSpeaking("下单的目标不存在", mTtsListener);
							} else if(infoList.size() == 1){
								intent = new Intent(GoblinVoice.this, OnlineOrdersAty.class);
								intent.putExtra("CustomUserID",infoList.get(0).getUsername1());
								intent.putExtra("rongIMTargetId",infoList.get(0).getNameid());
								startActivityForResult(intent, 1);
							}else{
								intent =  new Intent(GoblinVoice.this,SearchCompanyList.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("MsgInfo", infoList);
								intent.putExtras(bundle);
								intent.putExtra("type", 2);
								startActivityForResult(intent, 1);
							}
						} else if (info.getType().equals("商品")) {
							getSearchContentData();
						}else if(info.getType().equals("会员转账")){
							if (infoList.size() == 0) {
								leftContent.setVisibility(View.VISIBLE);
								leftContent.setText("没找到相关转账对象");
								type = 0;
								mTts.startSpeaking("没找到相关转账对象", mTtsListener);
							} else {
								if(infoList.size() == 1){
									// A single match equal to the current username is refused with
									// a toast; otherwise MoneyTransfer opens for that user, and
									// several matches go to SearchCompanyList as type 3.
									if(username.equals(infoList.get(0).getUsername1())){
										ToastUtil.showMsg(GoblinVoice.this,"不能给自己转账");
									}else{
										intent = new Intent(GoblinVoice.this,MoneyTransfer.class);
										intent.putExtra("userName",infoList.get(0).getUsername1());
										intent.putExtra("isVoice",true);
										startActivityForResult(intent,1);
									}
								}else{
									intent =  new Intent(GoblinVoice.this,SearchCompanyList.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("MsgInfo", infoList);
									intent.putExtra("type", 3);
									intent.putExtras(bundle);
									startActivityForResult(intent, 1);
								}
							}
						} else if (info.getType().equals("简历")) {
							intent = new Intent(GoblinVoice.this, Resume.class);
							intent.putExtra("isResume",true);
							intent.putExtra("content", info.getKeyWord());
							startActivityForResult(intent, 1);
						} else if (info.getType().equals("登录")) {
							intent = new Intent(GoblinVoice.this,
									UserLogin.class);
							startActivityForResult(intent, 1);
						} else if (info.getType().equals("注册")) {
							intent = new Intent(GoblinVoice.this,
									UserRegister.class);
							startActivityForResult(intent, 1);
						}
						break;
					// Opens WebActivity on the reply's image url.
					case 6:// 广告
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						intent = new Intent(GoblinVoice.this, WebActivity.class);
						intent.putExtra("url", info.getImgurl());
						intent.putExtra("str", "详情");
						startActivityForResult(intent, 1);
						break;
					// Without a city in the reply a fix is requested and case 107 fills city, with
					// the loading animation still running; with a city the weather is fetched at
					// once.
					case 7:// 位置
						if (TextUtils.isEmpty(info.getCity())) {
							GetLocation.getLocation();
						} else {
							loadingAnimation.stop();
							handler.sendEmptyMessage(106);
							mIat.stopListening();
							city = info.getCity();
							getContentData();
						}
						break;
					// Fetches the song list only on the first completion; case 108 clears isLoad
					// before speaking the results.
					case 9:
						if (isLoad) {
							getContentData();
						}
						break;
					// The nearby search waits for the fix; case 107 sends it.
					case 8:
						GetLocation.getLocation();
						break;
					// Fetches the answer; ContentAsyncTask stores it in goblinInfo for case 109.
					case 11:
						getContentData();
						break;
					// Status 2 opens the shop itself, natively when the reply has no shop url and
					// as a web page otherwise; any other status opens AiTroughDetailActivity with
					// the keyword and command.
					case 12:
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						if (info.getStatus() == 2) {
							if (TextUtils.isEmpty(info.getShopUrl())) {
								intent = new Intent(GoblinVoice.this, StoreUniversal.class);
								intent.putExtra("flagFrom", true);
								intent.putExtra("userId", info.getUserId());
								intent.putExtra("brand", info.getKeyWord());
								intent.putExtra("isFav", info.getIsFav());
							} else {
								intent = new Intent(GoblinVoice.this, XWebViewActivity.class);
								intent.putExtra("username", info.getUserName());
								intent.putExtra("name", info.getKeyWord());
								intent.putExtra("url", info.getShopUrl());
								intent.putExtra("isFav", info.getIsFav());
							}
						} else {
							intent = new Intent(GoblinVoice.this, AiTroughDetailActivity.class);
							intent.putExtra("name", info.getKeyWord());
							intent.putExtra("type", info.getCommand());
							intent.putExtra("isFav", info.getIsFav());
						}
						startActivityForResult(intent, 1);
						// falls through to the travel type lookup below
					case 13: {
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						typeid = 0;
						String typeName = info.getType();
						switch (typeName) {
							case "酒店":
								typeid = 1294;
								break;
							case "外卖":
								typeid = 7048;
								break;
							case "机票":
								typeid = 1293;
								break;
							case "火车票":
								typeid = 12277;
								break;
							case "车票":
								typeid = 12278;
								break;
							default:
								break;
						}
						isLoc = true;
						GetLocation.getLocation();
						break;
					}
					// The category id from the reply is passed both as cid and as storeId.
					case 14:// ai百货
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						intent = new Intent(getApplicationContext(), CommodityList.class);
						intent.putExtra("cid", info.getCatid());
						intent.putExtra("storeId", info.getCatid());
						intent.putExtra("userId", info.getUserId() + "");
						intent.putExtra("isFrom", true);
						startActivityForResult(intent, 1);
						break;
					// Status 2 with more than one entry in getTypeInfo opens the list of them,
					// with one or none it opens MyStoreDetail by goods id; any other status opens
					// AiTroughDetailActivity.
					case 15://ai周边
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						if(info.getStatus()==2){//商家
							if(info.getTypeInfo().size()>1) {//多个
								intent = new Intent(GoblinVoice.this,AiNameStoreManageActivity.class);
								intent.putExtra("info", info.getTypeInfo());
								intent.putExtra("key", info.getKeyWord());
							}else{//单一
								intent = new Intent(GoblinVoice.this,MyStoreDetail.class);
								intent.putExtra("id", info.getGoodsId());
							}
						}else{//商家未入驻
							intent = new Intent(GoblinVoice.this, AiTroughDetailActivity.class);
							intent.putExtra("name", info.getKeyWord());
							intent.putExtra("type", info.getCommand());
						}
						startActivityForResult(intent, 1);
						break;
					// Reached from the error branch of handler case 102 when the reply carried a
					// url.
					case 16://网页广告详情
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						intent = new Intent(GoblinVoice.this, WebActivity.class);
						intent.putExtra("url", info.getUrl());
						intent.putExtra("str", "详情");
						startActivityForResult(intent, 1);
						break;
					case 17://查找会员聊天
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						// A local declared here is in scope for the rest of the switch block, so
						// the assignments to intent in cases 21 to 26 write this local rather than
						// the field. It is started without a request code, so onActivityResult
						// does not reset the screen afterwards.
						Intent intent = new Intent(GoblinVoice.this, ChatActivity.class);
						intent.putExtra("conv_title", info.getKeyWord());
						intent.putExtra("userId", info.getUserName());

						startActivity(intent);
						break;
					// The store id list and keyword go to QualityBusinessActivity.
					case 18://优质商家
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						Intent intent1 = new Intent(GoblinVoice.this, QualityBusinessActivity.class);
						intent1.putExtra("storeId",info.getStoreidList());
						intent1.putExtra("content",info.getKeyWord());
						startActivityForResult(intent1,1);
						break;
					// Loading keeps running here; AnalyzeAsyncTask, handler2 and the type 19
					// branch of case 107 finish the chain and restore the mic.
					case 19://分析数据
						mIat.stopListening();
						getAnalyzeData(info.getKeyWord());
						break;
					// Requests contact and call permissions with code 3; dialling happens in
					// permissionsSuccess or onRequestPermissionsResult, with info's keyword as the
					// contact name.
					case 20://通讯录
						mIat.stopListening();
						RuntimePermissions.setPermissionsListener(GoblinVoice.this, GoblinVoice.this, initContactsPermissions, 3);
						break;
					case 21://我的二维码
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						// Here a user id below 1 counts as not logged in, and login is opened
						// instead of the requested screen.
						if (userid < 1) {//未登录
							loadingAnimation.stop();
							handler.sendEmptyMessage(106);
							ToastUtil.showMsg(GoblinVoice.this, "请先登录");
							intent = new Intent(GoblinVoice.this, UserLogin.class);
							startActivityForResult(intent, 1);
						} else {
							intent = new Intent(GoblinVoice.this, Code.class);
							startActivityForResult(intent, 1);
						}
						break;
					// Personal accounts are refused. For 商铺注册 loading keeps running until
					// PersonAsyncTask's reply reaches userHandler, which stops it and routes by
					// status; anything else opens BrandClaimActivity.
					case 22://AI名开通
						mIat.stopListening();
						if (userid < 1) {//未登录
							loadingAnimation.stop();
							handler.sendEmptyMessage(106);
							ToastUtil.showMsg(GoblinVoice.this, "请先登录");
							intent = new Intent(GoblinVoice.this, UserLogin.class);
							startActivityForResult(intent, 1);
						} else {
							if(isPer==1){//个人
								loadingAnimation.stop();
								handler.sendEmptyMessage(106);
								ToastUtil.showMsg(GoblinVoice.this, "您不是商家账户无法开通AI名");
							}else{
								if (info.getType().equals("商铺注册")){
									getUserData();
								}else{
									loadingAnimation.stop();
									handler.sendEmptyMessage(106);
									intent = new Intent(getApplicationContext(),BrandClaimActivity.class);
									startActivityForResult(intent,1);
								}
							}
						}
						break;
					// Opens the app area named by info.getType(): 咨询, 付款, 钱包, 消息 and 聊天 require
					// login, 附近 and 首页 do not, and an unknown name opens nothing.
					case 23://打开应用
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						if ("咨询".equals(info.getType())) {
							if (userid < 1) {//未登录
								ToastUtil.showMsg(GoblinVoice.this, "请先登录");
								intent = new Intent(GoblinVoice.this, UserLogin.class);
								startActivityForResult(intent, 1);
							} else {
								intent = new Intent(GoblinVoice.this,
										ChatActivity.class);
								intent.putExtra("conv_title", "要啥客服1001(使用问题咨询)");
								intent.putExtra("userId", "10012012");

								startActivityForResult(intent, 1);
							}
						}
						else if ("付款".equals(info.getType())) {
							if (userid < 1) {//未登录
								ToastUtil.showMsg(GoblinVoice.this, "请先登录");
								intent = new Intent(GoblinVoice.this, UserLogin.class);
								startActivityForResult(intent, 1);
							} else {
								intent = new Intent(GoblinVoice.this,
										MoneyTransfer.class);
								startActivityForResult(intent, 1);
							}
						} else if ("钱包".equals(info.getType())) {
							if (userid < 1) {//未登录
								ToastUtil.showMsg(GoblinVoice.this, "请先登录");
								intent = new Intent(GoblinVoice.this, UserLogin.class);
								startActivityForResult(intent, 1);
							} else {
								intent = new Intent(GoblinVoice.this,
										MoneyMain.class);
								startActivityForResult(intent, 1);
							}
						} else if ("附近".equals(info.getType())) {
							intent = new Intent(GoblinVoice.this, Near.class);
							StringUtil.savaType(GoblinVoice.this,true);
							startActivityForResult(intent, 1);
						} else if ("消息".equals(info.getType())) {
							if (userid < 1) {//未登录
								ToastUtil.showMsg(GoblinVoice.this, "请先登录");
								intent = new Intent(GoblinVoice.this, UserLogin.class);
								startActivityForResult(intent, 1);
							} else {
								intent = new Intent(GoblinVoice.this,
										Msg.class);
								startActivityForResult(intent, 1);
							}
						} else if ("聊天".equals(info.getType())) {
							if (userid < 1) {//未登录
								ToastUtil.showMsg(GoblinVoice.this, "请先登录");
								intent = new Intent(GoblinVoice.this, UserLogin.class);
								startActivityForResult(intent, 1);
							} else {
								intent = new Intent(GoblinVoice.this, FragmentMainActivity.class);
								startActivityForResult(intent, 1);
							}
						} else if ("首页".equals(info.getType())) {
							// Starts another instance of this screen on top of the current one.
							intent = new Intent(GoblinVoice.this, GoblinVoice.class);
							startActivityForResult(intent, 1);
						}
						break;
					// Opens the reply's purl with its name and share id.
					case 24:
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						intent=new Intent(GoblinVoice.this, XWebViewActivity.class);
						intent.putExtra("url", info.getPurl());
						intent.putExtra("name", info.getKeyWord());
						intent.putExtra("shareId", info.getShareId());
						startActivityForResult(intent, 1);
						break;
					// Requires login and a non-personal account; 转让 opens the transfer list, while
					// 关键词 and AI名 open MyBrandClaimActivity with status 1, the keyword variant
					// also marked with goblin.
					case 25://判断关键字
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						if (userid < 1) {//未登录
							ToastUtil.showMsg(GoblinVoice.this, "请先登录");
							intent = new Intent(GoblinVoice.this, UserLogin.class);
							startActivityForResult(intent, 1);
						} else {
							if (isPer == 1) {
								ToastUtil.showMsg(GoblinVoice.this, "您不是商家账户，无法开通AI名");
							} else {
								if(info.getType().equals("转让")){
									intent = new Intent(GoblinVoice.this, BrandTransactionListActivity.class);
									startActivityForResult(intent, 1);
								}else if(info.getType().equals("关键词")){
									intent = new Intent(GoblinVoice.this, MyBrandClaimActivity.class);
									intent.putExtra("goblin",true);
									intent.putExtra("status",1);
									startActivityForResult(intent, 1);
								}else if(info.getType().equals("AI名")){
									intent = new Intent(GoblinVoice.this, MyBrandClaimActivity.class);
									intent.putExtra("status",1);
									startActivityForResult(intent, 1);
								}
							}
						}
						break;
					// Opens ChooseCustomVoiceTypeActivity once login is confirmed.
					case 26://自定义语音类型
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						if (userid < 1) {//未登录
							loadingAnimation.stop();
							handler.sendEmptyMessage(106);
							ToastUtil.showMsg(GoblinVoice.this, "请先登录");
							intent = new Intent(GoblinVoice.this, UserLogin.class);
							startActivityForResult(intent, 1);
						} else{
							intent = new Intent(GoblinVoice.this, ChooseCustomVoiceTypeActivity.class);
							startActivityForResult(intent, 1);
						}
						break;
				}
			}
		}
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because the platform rejects window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.goblin_main_layout);
        StringUtil.setColor(GoblinVoice.this, getResources().getColor(R.color.goblin_background_color));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Measured once here; showSelectDialog sizes the category dialog from it.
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
        List<String> list = new ArrayList<>();
        list.add("轻按忽略");
        list.add("长按说话");
        list.add("上滑撤销");
        list.add("下滑输入");
        // mutate() gives each layout its own drawable state, so the alpha of 14 out of 255 does
        // not change other views that share the same background resource.
        selectLayout.getBackground().mutate().setAlpha(14);
        addLayout.getBackground().mutate().setAlpha(14);
        historyLayout.getBackground().mutate().setAlpha(14);
        mMarqueeView.startWithList(list);
        leftContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The drawables declared on these ImageViews are frame animations; the rest of the class
        // starts and stops them to show recording and loading.
        animationDrawable = (AnimationDrawable) voiceAnim.getDrawable();
        loadingAnimation = (AnimationDrawable) loadingAnim.getDrawable();
        // Registers this activity for fixes; every GetLocation.getLocation() call in this class
        // ends in getLocation(...) below.
        GetLocation.setLocationListener(this, this);
        isPer=StringUtil.getUserInfo(this).getIsPer();
        userid=StringUtil.getUserInfo(this).getUserId();
        username=StringUtil.getUserInfo(this).getUserName();
        isForeground=getIntent().getIntExtra("welcom",-1);
        // The data holders start empty so the handlers and tasks can read them before the first
        // server reply.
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
        // A tips row tap switches to typing with the same reset as a downward swipe: send is
        // cleared, all audio stops, both bubbles and result views empty, and rightContent takes
        // focus with the keyboard toggled.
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

        mediaPlayer = new MediaPlayer();
        // MediaPlayer.create prepares the raw welcome sound; it plays once at start and is stopped
        // by startListen, the back key or onDestroy.
        mediaPlayer = MediaPlayer.create(GoblinVoice.this, R.raw.goblin);
        mediaPlayer.start();

        mACache=ACache.get(GoblinVoice.this);

        //动态请求权限
        setPermission();

        // For a logged-in user this fetches the unread count (only when a username is stored),
        // sends IM data, starts a fresh friend sync and writes is_login as false in the belritia
        // preferences.
        if(userid>0) {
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
        // Has to follow createSynthesizer, because every call in setParams writes to mTts.
        setParams();
        // Dictation starts only on a long press; the release is handled by the touch listener
        // below.
        voiceMic.setOnLongClickListener(v -> {
            voiceAnim.setVisibility(View.VISIBLE);
            animationDrawable.start();
            startListen();
            return false;
        });

        // Returns false so the view's own touch handling still runs, which long-press detection
        // needs.
        voiceMic.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    //记录一次按下事件的纵坐标
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:

                    animationDrawable.stop();
                    // Releasing the finger ends capture; the recognised text still arrives
                    // afterwards in onResult.
                    mIat.stopListening();
                    //每次手离开时候的纵坐标
                    endY = event.getY();
                    // The release zone is measured from the mic's top edge: below 0 cancels, above
                    // 180 switches to typing, anything between sends. Example: lifted at y = -40
                    // cancels, at y = 250 opens the keyboard, at y = 60 sends.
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
                        rightContent.setFocusable(true);
                        rightContent.setFocusableInTouchMode(true);
                        rightContent.requestFocus();
                        rightContent.findFocus();
                        InputMethodManager imm = (InputMethodManager) rightContent.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }else{
                        // Only this zone lets the final text in onResult go to the server.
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
        // Gaining focus abandons the current turn: speech and playback stop, the result views hide
        // and the cursor moves to the end of any text already there.
        rightContent.setOnFocusChangeListener((v, hasFocus) -> {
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
                rightContent.setSelection(rightContent.getText().length());
            }
        });
        // The keyboard's Go action sends typed text through the same getListData path as
        // dictation; empty text closes the keyboard and sends nothing.
        rightContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                //隐藏软键盘
                imm = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(
                            v.getApplicationWindowToken(), 0);
                }
                final String sKey = rightContent.getText().toString();
                contentLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(sKey)) {
                    // Consumes the action when there is nothing to send.
                    return true;
                }
                rightContent.clearFocus();
                tipsLayout.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                content = sKey;
                getListData();
            }
            return false;
        });
        // Each tips row opens a share page in XWebViewActivity, the row position choosing the
        // action word appended to the base address; positions beyond 7 do nothing.
        tipsList.setOnItemClickListener((parent, view, position, id) -> {
            String baseUrl="http://www.appvendor.example/app/share.php?action=";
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
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first ACTION_DOWN of a press stops speech and the welcome sound and hands
            // over to StringUtil.isExit; key repeats are ignored.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                mTts.stopSpeaking();
                mediaPlayer.stop();
                StringUtil.isExit(this);
            }
            // Back is always consumed here, so the default finish never runs from this key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

/**
 * Voice assistant screen that combines speech recognition, speech synthesis, location updates and
 * contact dialling behind a sliding menu.
 */
	// banner图
	class ImgAsyncTask extends AsyncTask<String, String, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			// Only the first ad's image is fetched (and saved for AdStart), and the task arguments
			// are ignored. adInfo must hold at least one entry before this task runs, or get(0) throws.
			return LoadImage.LoadAdAndSave(adInfo.get(0).getImageSrc(),
					Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/photots/", "advertisement.jpg");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// The address and the bitmap are cached together, and only on success, so a failed
			// download is retried at the next ad check.
			if (result != null) {
				mACache.put("ad", adInfo.get(0).getImageSrc());
				mACache.put("adBitmap", result);
			}
		}

	}

	/**
	 * 页面跳转处理
	 */
	public void onAction(View v) {
		// Click handler called with the clicked view; each case is keyed by view id and mostly
		// toggles the menu or opens a screen.
		switch (v.getId()) {
		// Closing also stops the loading animation, restores the mic and stops dictation.
		case R.id.bt_return:// 关闭摇头小人
			this.slideMenu1.toggle();
			this.loadingAnimation.stop();
			this.handler.sendEmptyMessage(106);
			this.mIat.stopListening();
			break;
		case R.id.iv_return:// 返回主界面
			this.slideMenu1.toggle();
			break;
		case R.id.select_layout:// 选择类别
			// tabData is emptied so TypeAsyncTask can refill it before opening the category
			// dialog.
			if (this.tabData != null) {
				this.tabData.clear();
			}
			getTypeData();
			break;
		case R.id.tv_shop:// 购物
			// 获取本地保存的类型状态,查询条件
			this.preferences = getSharedPreferences("shoptype", MODE_PRIVATE);
			int typeid = preferences.getInt("typeid", 0);
			String typename = preferences.getString("typename", null);
			if (typeid > 0) {
				if (StringUtil.getPurType(this)) {// 购物车类型
					this.intent = new Intent(this, PurchasePage.class);
					this.intent.putExtra("pagetype", 0);// 不需要选择具体类
					this.intent.putExtra("id", typeid);
					this.intent.putExtra("title", typename);
					StringUtil.savaType(this, true);// 保存查询类型
					StringUtil.savatype(this, typeid, typename);// 保存类别状态
					StringUtil.savaSiteId(this, typeid, typename);// 设置分类ID，方便地址切换
					startActivityForResult(this.intent, 1);
				} else {
					if (typeid == 6) {// 旅游票务
						this.intent = new Intent(this, TravelTicket.class);
						StringUtil.savaType(this, false);
						StringUtil.savatype(this, typeid, typename);
						StringUtil.savaSiteId(this, typeid, typename);
						startActivityForResult(this.intent, 1);
					} else if (typeid == 9) {// 爱心义工
						this.intent = new Intent(this, JobType.class);
						StringUtil.savaType(this, false);
						StringUtil.savatype(this, typeid, typename);
						StringUtil.savaSiteId(this, typeid, typename);
						startActivityForResult(this.intent, 1);
					} else if (typeid == 70) {// 物品交易
						this.intent = new Intent(this, MarketSecond.class);
						StringUtil.savaType(this, false);
						StringUtil.savatype(this, typeid, typename);
						StringUtil.savaSiteId(this, typeid, typename);
						startActivityForResult(this.intent, 1);
					} else if (typeid == 1296) {// 优选酒店
						this.intent = new Intent(this, TravelHotel.class);
						StringUtil.savaType(this, false);
						StringUtil.savatype(this, typeid, typename);
						StringUtil.savaSiteId(this, 6, "出行");
						startActivityForResult(this.intent, 1);
					} else if (typeid == 39873) {// 拼车
						this.intent = new Intent(this, CarpoolingType.class);
						StringUtil.savaType(this, false);
						StringUtil.savatype(this, typeid, typename);
						StringUtil.savaSiteId(this, typeid, typename);
						startActivityForResult(this.intent, 1);
					} else if (typeid == 51) {// 二手车
						this.intent = new Intent(this, CommonList.class);
						this.intent.putExtra("selectId", 4);
						this.intent.putExtra("firstId", typeid);
						this.intent.putExtra("fromResult", true);
						this.intent.putExtra("isShop", true);
						StringUtil.savatype(this, typeid, typename);
						StringUtil.savaSiteId(this, 2, "本地服务");
						StringUtil.savaType(this, false);
						startActivityForResult(this.intent, 1);
					} else if (typeid == 23935 || typeid == 39885) {//兼职 、求职
						this.intent = new Intent(this, CommonList.class);
						this.intent.putExtra("selectId", 2);
						this.intent.putExtra("firstId", typeid);
						this.intent.putExtra("fromResult", true);
						this.intent.putExtra("isShop", true);
						StringUtil.savatype(this, typeid, typename);
						StringUtil.savaSiteId(this, 2, "本地服务");
						StringUtil.savaType(this, false);
						startActivityForResult(this.intent, 1);
					} else {// 本地服务
						this.intent = new Intent(this, CommonType.class);
						this.intent.putExtra("pagetype", 1);// 不需要选择具体类
						this.intent.putExtra("type", 0);
						this.intent.putExtra("title", typename);
						this.intent.putExtra("id", typeid);
						this.intent.putExtra("typeid", typeid);
						StringUtil.savaType(this, false);
						StringUtil.savatype(this, typeid, typename);
						StringUtil.savaSiteId(this, typeid, typename);
						startActivityForResult(this.intent, 1);
					}
				}
			} else {
				this.intent = new Intent(this, Shopping.class);
				StringUtil.savaType(this, true);// 默认为购物类型
				startActivityForResult(this.intent, 1);
			}
			break;
		case R.id.tv_subscribe:// 订阅(微订阅)
			this.slideMenu1.toggle();
			// Only negative ids are sent to login here, so an id of 0 goes on to
			// SubscribeKeywordAty.
			if (this.userid < 0) {
				ToastUtil.showMsg(this, "请先登录");
				this.intent = new Intent(this, UserLogin.class);
				startActivityForResult(this.intent, 1);
			} else {
				this.intent = new Intent(this, SubscribeKeywordAty.class);
				startActivityForResult(this.intent, 1);
			}

			break;
		case R.id.tv_piblish:// 发语音
			this.slideMenu1.toggle();

			if (this.userid < 0) {
				ToastUtil.showMsg(this, "请先登录");

				this.intent = new Intent(this, UserLogin.class);
				startActivityForResult(this.intent, 1);
			} else {
				this.intent = new Intent(this, VoicePublishActivity.class);
				startActivityForResult(this.intent, 1);
			}

			break;
		case R.id.tv_near:// 物品交易(附近)
			this.slideMenu1.toggle();
			this.intent = new Intent(this, Near.class);
			StringUtil.savaType(this, true);
			startActivityForResult(this.intent, 1);
			break;
		case R.id.tv_search:// post(语音搜索)
			this.slideMenu1.toggle();
			this.intent = new Intent(this, VoiceSearch.class);
			startActivityForResult(this.intent, 1);
			break;
		case R.id.history_layout:// 历史记录
			this.intent = new Intent(this, WebHistoryActivity.class);
			startActivityForResult(this.intent, 1);
			break;
		// The same negative-id check guards the custom voice screen.
		case R.id.add_layout:// 添加自定义语音
			if (this.userid < 0) {
				ToastUtil.showMsg(this, "请先登录");
				this.intent = new Intent(this, UserLogin.class);
				startActivityForResult(this.intent, 1);
			} else {
				this.intent = new Intent(this, ChooseCustomVoiceTypeActivity.class);
				startActivityForResult(this.intent, 1);
			}
			break;
		// Makes mContent take focus; the keyboard is not toggled here.
		case R.id.edict:// 焦点获取
			this.mContent.setFocusable(true);
			this.mContent.setFocusableInTouchMode(true);
			this.mContent.requestFocus();
			break;
		case R.id.tv_common:// 实用工具
			this.intent = new Intent(this, CommonUtilActivity.class);
			startActivityForResult(this.intent, 1);
			break;

		case R.id.iv_help:// 弹出小站左下角帮助信息
			this.tipsLayout.setVisibility(View.VISIBLE);
			break;
		// Stops speech and finishes this activity; no new instance is started here.
		case R.id.refresh:// 屏幕更新
			this.mTts.stopSpeaking();
			finish();
			break;
		// The same typing reset as the tips tap and the downward swipe, except that send is left
		// unchanged.
		case R.id.cb_edit:// 文本编辑

			if (this.mediaPlayer.isPlaying()) {
				StringUtil.stopVoice(this.mediaPlayer);
			}

			this.mTts.stopSpeaking();
			this.loadingAnimation.stop();
			this.voiceAnim.setVisibility(View.INVISIBLE);
			this.voiceMic.setVisibility(View.VISIBLE);
			this.contentLayout.setVisibility(View.VISIBLE);
			this.tipsLayout.setVisibility(View.GONE);
			this.tabLayout.setVisibility(View.GONE);
			this.rightContent.setText("");
			this.leftContent.setText("");
			this.leftContent.setVisibility(View.GONE);
			this.includeLayout.setVisibility(View.GONE);
			this.weatherLayout.setVisibility(View.GONE);
			this.mixtureTextView.setVisibility(View.GONE);
			this.recyclerview.setVisibility(View.GONE);
			this.rightContent.setFocusable(true);
			this.rightContent.setFocusableInTouchMode(true);
			this.rightContent.requestFocus();
			this.rightContent.findFocus();

			InputMethodManager imm = (InputMethodManager) this.rightContent.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		// These two entries treat ids below 1 as logged out.
		case R.id.msg_layout:// 语音备忘录
			if (this.userid < 1) {
				ToastUtil.showMsg(this, "请先登录");
				this.intent = new Intent(this, UserLogin.class);
				startActivityForResult(this.intent, 1);
			} else {
				this.intent = new Intent(this, FragmentMainActivity.class);
				this.intent.putExtra("userName", username);
				startActivityForResult(this.intent, 1);
			}

			break;
		case R.id.tv_my:// 我的
			if (this.userid < 1) {
				ToastUtil.showMsg(this, "请先登录");
				this.intent = new Intent(this, UserLogin.class);
				startActivityForResult(this.intent, 1);
			} else {
				this.intent = new Intent(this, Person.class);
				startActivityForResult(this.intent, 1);
			}

			break;
			
			
		}

	}

	/**
	 * Configures synthesis once from init. Clearing PARAMS first drops any earlier settings, and
	 * the cloud branch is used while mEngineType equals TYPE_CLOUD, its initial value.
	 */
	private void setParams() {

		// 清空参数
		this.mTts.setParameter(SpeechConstant.PARAMS, null);
		// 根据合成引擎设置相应参数
		if (this.mEngineType.equals(SpeechConstant.TYPE_CLOUD)) {
			this.mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
			// 设置在线合成发音人
			this.mTts.setParameter(SpeechConstant.VOICE_NAME, this.voicer);
			// 设置合成语速
			this.mTts.setParameter(SpeechConstant.SPEED, "50");
			// 设置合成音调
			this.mTts.setParameter(SpeechConstant.PITCH, "50");
			// 设置合成音量
			this.mTts.setParameter(SpeechConstant.VOLUME, "4");
		} else {
			this.mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
			// 设置本地合成发音人为空
			this.mTts.setParameter(SpeechConstant.VOICE_NAME, "");
		}
		// 设置播放器音频流类型
		this.mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");
		// 设置播放合成音频打断音乐播放
		this.mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

		// 设置音频保存路径，保存音频格式为wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		this.mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		this.mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.wav");

	}

	@Override
	public void setParam() {
		// 清空参数
		this.mIat.setParameter(SpeechConstant.PARAMS, null);

		// 设置听写引擎
		this.mIat.setParameter(SpeechConstant.ENGINE_TYPE, this.mEngineType);
		// 设置返回结果格式
		this.mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

		// 设置语言
		this.mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");

		// 设置语音前端点: 静音超时时间，即用户多长时间不说话则当做超时处理
		this.mIat.setParameter(SpeechConstant.VAD_EOS, "2000");

		// 设置标点符号：0为无标点
		this.mIat.setParameter(SpeechConstant.ASR_PTT, "0");
	}

	/**
	 * 小站类型条目
	 */
	private void getListData() {
		// The fetchers share one pattern: start the task only with a network connection, otherwise
		// show a toast. getNumData, getAdData and getImg stay silent when offline.
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 智能搜索和精准搜索搜索内容
	 */
	private void getContentData() {
		if (NetStates.isNetworkConnected(this)) {
			new ContentAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	private void getMusicUrl() {
		if (NetStates.isNetworkConnected(this)) {
			new MusicUrlAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}

	}

	private void getSearchContentData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetSearchContentDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 分析搜索的语音
	 */
	private void getAnalyzeData(String content) {
		if (NetStates.isNetworkConnected(this)) {
			// The keyword travels as the task's first argument rather than through a field.
			new AnalyzeAsyncTask().execute(content);
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}

	}

	/**
	 * 获取用户电话号码
	 */
	private void getUserData() {
		if (NetStates.isNetworkConnected(this)) {
			new PersonAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 获取用户未读数据
	 */
	private void getNumData() {
		if (NetStates.isNetworkConnected(this)) {
			new NumAsyncTask().execute();
		}
	}

	/**
	 * 获取首页广告数据
	 */
	private void getAdData() {
		if (NetStates.isNetworkConnected(this)) {
			new AdAsyncTask().execute();
		}
	}

	private void getImg() {
		if (NetStates.isNetworkConnected(this)) {
			new ImgAsyncTask().execute();
		}
	}

	/**
	 * 获取类型条目
	 */
	private void getTypeData() {
		if (NetStates.isNetworkConnected(this)) {
			new GoblinVoice.TypeAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	@Override
	public void getLocation(Double longitude, Double latitude, Address address) {
		if (address != null) {
			this.locLongitude = longitude + "";
			this.locLatitude = latitude + "";
			this.locAddress = address;
			this.handler.sendEmptyMessage(107);
		}
	}

	@SuppressLint("MissingPermission")
	private void dial(String name) {
		final ArrayList<AddressInfo> list = AddressBookQuery.queryNumber(name, this);
		this.loadingAnimation.stop();
		this.handler.sendEmptyMessage(106);
		// 未查到相关通讯录联系人
		if (list.size() < 1) {
			this.voiceMic.setVisibility(View.VISIBLE);
			this.loadingAnim.setVisibility(View.INVISIBLE);
			this.leftContent.setVisibility(View.VISIBLE);
			this.leftContent.setText("抱歉，找不到相关联系人");
			this.type = 1;
			this.mTts.startSpeaking("抱歉，找不到相关联系人", this.mTtsListener);
		}
		// 显示一个结果，直接打电话
		else if (list.size() == 1) {
			Intent intent = new Intent(Intent.ACTION_CALL);
			Uri data = Uri.parse("tel:" + list.get(0).getTel());
			intent.setData(data);
			startActivity(intent);
		} else {
			this.includeLayout.setVisibility(View.VISIBLE);
			this.recyclerview.setVisibility(View.VISIBLE);
			this.mLinearLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL, false);
			this.recyclerview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.bac_gray)));
			this.recyclerview.setLayoutManager(this.mLinearLayoutManager);
			this.phoneAdapter = new PhoneListAdapter(getApplicationContext(), list);
			this.recyclerview.setAdapter(this.phoneAdapter);
			this.phoneAdapter.setOnItemClickListener(new PhoneListAdapter.OnRecyclerViewItemClickListener() {
				@SuppressLint("MissingPermission")
				@Override
				public void onItemClick(View view, int position) {
					// 开始拨号
					Intent intent = new Intent(Intent.ACTION_CALL);
					Uri data = Uri.parse("tel:" + list.get(position).getTel());
					intent.setData(data);
					startActivity(intent);
				}
			});
		}

	}


	/**
	 * Clears the previous turn, silences speech and the welcome sound, then starts dictation with
	 * fresh parameters; a non-SUCCESS return code is shown as a toast, while failures after the
	 * start arrive in onError.
	 */
	private void startListen() {
		voiceAnim.setVisibility(View.VISIBLE);
		voiceMic.setVisibility(View.INVISIBLE);
		rightContent.clearFocus();
		rightContent.setText("");
		leftContent.setText("");
		rightContent.setVisibility(View.GONE);
		leftContent.setVisibility(View.GONE);
		includeLayout.setVisibility(View.GONE);
		weatherLayout.setVisibility(View.GONE);
		mixtureTextView.setVisibility(View.GONE);
		recyclerview.setVisibility(View.GONE);
		animationDrawable.start();// 开始播放动画
		mTts.stopSpeaking();// 停止语音合成的播放
		mediaPlayer.stop();// 停止欢迎语音播放

		setParam();
		ret = mIat.startListening(mRecognizerListener);
		if (ret != ErrorCode.SUCCESS) {
			ToastUtil.showMsg(this, "听写失败,错误码：" + ret);
		} else {
			ToastUtil.showMsg(this, "请开始说话");
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void setPermission() {
		mPermissionChecker = new PermissionChecker();
		mPermissionChecker.setActivity(this)//需要Activity参数
				.setDefaultDialog(true)//是否使用默认弹框
				.setPermissions(iatPermission)//权限
				.setCallback(new PermissionChecker.PermissionCheckCallback() {
					@Override
					public void onRequest() {//发起权限请求时

					}

					@Override
					public void onGranted() {//已经全部授权
					}

					@Override
					public void onGrantSuccess() {//授权成功
					}

					@Override
					public void onGrantFail() {//授权失败
					}
				})
				.checkPermission();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {
		if (requestCode == 0) {
			mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else if (requestCode == 3) {
			for (int i = 0; i < grantResults.length; i++) {
				// Grant results below 0 are denials, since PERMISSION_DENIED is -1.
				if (grantResults[i] < 0) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						// 用户拒绝且不再提示时，引导用户去设置页开启权限
						if (!shouldShowRequestPermissionRationale(permissions[i])) {
							AskForPermission();
						}
					}
					return;
				}
			}
			// Reached only when every requested permission was granted.
			dial(info.getKeyWord());
		}
	}

	/**
	 * 弹出窗口
	 */
	private void AskForPermission() {
		// The positive button opens this app's details page in the system settings so the user can
		// grant the permission there.
		Dialog alertDialog = new AlertDialog.Builder(this, 5).
				setTitle("需要获取授权!").
				setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.parse("package:" + getPackageName()));
						startActivity(intent);
					}
				}).
				setNegativeButton("取消", null).
				create();
		alertDialog.show();
	}

	@Override
	public void permissionsSuccess(int requestCode) {
		if (requestCode == 3) {
			dial(info.getKeyWord());
		}
	}

	/**
	 * LatLng takes latitude first, so the longitude and latitude arguments are swapped into it
	 * here. Web navigation is disabled; when the map app cannot navigate, the user is offered an
	 * install or, on cancel, the web navigation.
	 */
	private void startNavi(double startLongitude, double startLatitude, double endLongitude, double endLatitude) {
		LatLng pt1 = new LatLng(startLatitude, startLongitude);
		LatLng pt2 = new LatLng(endLatitude, endLongitude);
		NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2).startName("").endName("");
		BaiduMapNavigation.setSupportWebNavi(false);
		try {
			BaiduMapNavigation.openBaiduMapNavi(para, GoblinVoice.this);
		} catch (BaiduMapAppNotSupportNaviException e1) {
			e1.printStackTrace();
			Dialog alertDialog = new AlertDialog.Builder(this, 5).
					setTitle("提示").
					setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？").
					setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							OpenClientUtil.getLatestBaiduMapApp(GoblinVoice.this);
						}
					}).
					setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							BaiduMapNavigation.openWebBaiduMapNavi(para, GoblinVoice.this);
						}
					}).
					create();
			alertDialog.show();
		}
	}

	// 经纬度转换
	private void bdEncrypt(double ggLat, double ggLon) {
		// Longitude is taken as x and latitude as y, converted to radius z and angle theta with
		// tiny sine and cosine terms added, then shifted by 0.0065 and 0.006. Example: (0, 0)
		// gives z = 0 and theta = 0.000003, so bdLon = 0.0065 and bdLat = 0.006.
		double x_pi = 52.35987755982988;
		double x = ggLon, y = ggLat;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		bdLon = z * Math.cos(theta) + 0.0065;
		bdLat = z * Math.sin(theta) + 0.006;
		// Navigation starts at the stored fix and ends at the converted point; the type 8 flow
		// stores a fix before the list can be shown, so locLongitude and locLatitude hold numbers
		// by then.
		startNavi(Double.valueOf(locLongitude), Double.valueOf(locLatitude), bdLon, bdLat);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates, then stops and releases the player; after release mediaPlayer
		// must not be used again.
		GetLocation.getStop();
		if (mediaPlayer.isPlaying()) {
			StringUtil.stopVoice(mediaPlayer);
		}
		mediaPlayer.release();

	}

	@Override
	protected void onPause() {
		// Leaving the screen resets the mic button and stops the recording animation; dictation
		// itself is not stopped here.
		super.onPause();
		animationDrawable.stop();
		voiceAnim.setVisibility(View.INVISIBLE);
		voiceMic.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		StringUtil.getUserInfo(GoblinVoice.this);
		UserInfo user = StringUtil.getUserInfo(GoblinVoice.this);
		portraitUri = user.getHead();// 头像图片
		userid = user.getUserId();
		username = user.getUserName();
		portraitUri = user.getHead();
		isLogin = user.isLogin();// 是否登录(是)
		isPer = user.getIsPer();

		if (userid > 0 && isLogin) {
			if (friend_infos_all.size() != 0) {
				friend_infos_all.clear();
			}
			SendDataTaks sendDataTaks = new SendDataTaks(GoblinVoice.this, imHandler, userid + "");
			sendDataTaks.execute();
			getRongIMTokenDataFromAppServer();

		}
		if (!TextUtils.isEmpty(username)) {
			getNumData();
		}
	}

	/**
	 * Deletes both local friend tables, then starts the personal and business fetches. Both share
	 * friend_infos and report to imHandler, whose cases 108 and 109 read the refilled tables.
	 */
	private void getRongIMTokenDataFromAppServer() {

		BFDManager.getInstance(GoblinVoice.this, userid).deleteTable();
		PFDManager.getInstance(GoblinVoice.this, userid).deleteTable();

		GetPersonFriendDataTask getPersonFriendDataTask = new GetPersonFriendDataTask(GoblinVoice.this, userid,
				imHandler, friend_infos);
		getPersonFriendDataTask.execute();
		GetBusinessFriendDataTask getBusinessFriendDataTask = new GetBusinessFriendDataTask(GoblinVoice.this, userid,
				imHandler, friend_infos);
		getBusinessFriendDataTask.execute();
	}

	/**
	 * The badge shows when any of the chat unread count, the cached new-friend count or tipsNum is
	 * above zero.
	 */
	private void setPoit() {
		if (JMessageClient.getAllUnReadMsgCount() > 0 || SharePreferenceManager.getCachedNewFriendNum() > 0 || tipsNum > 0) {
			ivPoit.setVisibility(View.VISIBLE);
		} else {
			ivPoit.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Const.brands != null) {
			if (mediaPlayer.isPlaying()) {
				StringUtil.stopVoice(mediaPlayer);
			}
			// 停止和播放动画
			animationDrawable.stop();
			voiceAnim.setVisibility(View.INVISIBLE);
			voiceMic.setVisibility(View.VISIBLE);

			mTts.stopSpeaking();// 停止语音合成的播放
			loadingAnimation.stop();
			voiceAnim.setVisibility(View.INVISIBLE);
			voiceMic.setVisibility(View.VISIBLE);

			contentLayout.setVisibility(View.VISIBLE);
			rightContent.setVisibility(View.VISIBLE);
			tipsLayout.setVisibility(View.GONE);
			tabLayout.setVisibility(View.GONE);
			rightContent.setText(Const.brands);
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
			content = Const.brands;
			getListData();
			Const.brands = null;
		} else {
			if (requestCode == 1) {
				includeLayout.setVisibility(View.GONE);
				recyclerview.setVisibility(View.GONE);
				tipsLayout.setVisibility(View.VISIBLE);
				tabLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Example: with screenWidth 1080 and a 1920 px display, the dialog is 1005 px wide and 1536 px
	 * tall, anchored to the bottom edge.
	 */
	private void showSelectDialog() {
		selectDialog = new SelectBrandDialog(GoblinVoice.this, tabData, R.style.PopupDialog);
		selectDialog.setCancelable(true);
		Window window = selectDialog.getWindow();
		window.setWindowAnimations(R.style.mystyle); // 添加动画

		window.setGravity(Gravity.BOTTOM);
		if (!selectDialog.isShowing()) {
			selectDialog.show();
		}
		selectDialog.getWindow().setLayout(screenWidth - 75, WindowManager.LayoutParams.WRAP_CONTENT);
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		WindowManager.LayoutParams params = selectDialog.getWindow().getAttributes();
		params.height = (int) (display.getHeight() * 0.8);

		selectDialog.getWindow().setAttributes(params);
		// The dialog's own listener only cancels it.
		selectDialog.setOnlineOrderListener(() -> selectDialog.cancel());
	}

	/**
	 * Fetches the ad list; parsing fills adInfo and reports to adHandler, whose case 102 decides
	 * whether to download the image. A literal error reply is ignored.
	 */
	class AdAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name1 = new ArrayList<String>();
			ArrayList<String> value1 = new ArrayList<String>();

			name1.add("action");
			value1.add("getads");
			name1.add("siteid");
			value1.add("58");
			name1.add("back");
			value1.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", name1, value1);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String msg) {
			super.onPostExecute(msg);
			System.out.println("获取到的欢迎广告信息为：" + msg);
			if (!TextUtils.isEmpty(msg)) {
				if (msg.equals("error")) {
				} else {
					String result = JsonTools.getResult(msg, adHandler);
					if (result.equals("succeed")) {
						String data = JsonTools.getData(msg, adHandler);
						JsonTools.getAdList(data, adHandler, adInfo);
					}
				}
			}
		}

	}

	/**
	 * Fetches category names while a progress dialog is shown; the dialog is cancelled before the
	 * reply is examined.
	 */
	class TypeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name1 = new ArrayList<String>();
			ArrayList<String> value1 = new ArrayList<String>();

			name1.add("action");
			value1.add("getrecommend");
			name1.add("type");
			value1.add("kind");
			name1.add("back");
			value1.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", name1, value1);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(GoblinVoice.this, dialog);
		}

		@Override
		protected void onPostExecute(String msg) {
			super.onPostExecute(msg);
			StringUtil.cancelProgressDialog(GoblinVoice.this, dialog);
			System.out.println("获取到的分类信息为：" + msg);
			if (TextUtils.isEmpty(msg)) {
				ToastUtil.showMsg(getApplicationContext(), "连接超时");
			} else {
				if (msg.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String result = JsonTools.getResult(msg, handler);
					if (result.equals("succeed")) {
						String data = JsonTools.getData(msg, handler);
						try {
							JSONArray arr = new JSONArray(data);
							for (int i = 0; i < arr.length(); i++) {
								JSONObject object = arr.getJSONObject(i);
								String name = null;
								// A missing kind still adds a null entry, so tabData keeps one
								// entry per array element.
								if (!object.isNull("kind")) {
									name = object.getString("kind");
								}
								tabData.add(name);
							}
							// The dialog opens only after every entry is read; a parse error opens
							// none.
							showSelectDialog();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else {
						// For a failed result the raw reply text is shown as the toast.
						ToastUtil.showMsg(getApplicationContext(), msg);
					}
				}
			}
		}

	}

/**
 * Voice assistant screen. The nested background tasks query the server for voice commands,
 * search results, music links and other content, then update the screen and speech output.
 */
    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Switches from the recording to the loading animation before the query goes out.
            super.onPreExecute();
            animationDrawable.stop();
            loadingAnimation.start();
            voiceMic.setVisibility(View.INVISIBLE);
            loadingAnim.setVisibility(View.VISIBLE);
            voiceAnim.setVisibility(View.INVISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // The query carries the text in content and the current user id.
            ArrayList<String> key = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            key.add("action");
            value.add("command");
            key.add("content");
            value.add(content);
            key.add("userid");
            value.add(userid + "");
            key.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", key, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("获取到的返回信息为：" + result);
            // An empty body counts as a timeout and a literal error posts 105; otherwise the
            // result field decides between parsing a command and speaking the server's message
            // through 110.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(GoblinVoice.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String resultCode = JsonTools.getResult(result, handler);
                    if (resultCode.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        // infoList is cleared before parsing, so matches from the previous command
                        // never mix in.
                        infoList.clear();
                        // Any message the parser posts to handler is handled only after this
                        // method returns, and by then info holds the new command.
                        info = JsonTools.getVoiceCommand(data, handler, infoList);
                    } else {
                        // A result code other than succeed is itself the text to show and speak.
                        erroMsg = resultCode;
                        handler.sendEmptyMessage(110);
                    }
                }
            }
        }
    }

    /**
     * Builds the webdata request from type: W3 with city, T1 with coordinates and keyword, W2 and
     * W4 with keyword, W5 with nothing extra. Both doInBackground and onPostExecute read type, so
     * it must not change while the task runs.
     */
    class ContentAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            animationDrawable.stop();
            loadingAnimation.start();
            voiceMic.setVisibility(View.INVISIBLE);
            loadingAnim.setVisibility(View.VISIBLE);
            voiceAnim.setVisibility(View.INVISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> key = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            key.add("action");
            value.add("webdata");
            key.add("type");
            // Example: type 7 with city set sends type W3 together with that city, plus back=json
            // like every other request.
            if (type == 7) {
                value.add("W3");
                key.add("city");
                value.add(city);
            } else if (type == 8) {
                value.add("T1");
                key.add("latitude");
                value.add(locLatitude);
                key.add("longitude");
                value.add(locLongitude);
                key.add("content");
                value.add(info.getKeyWord());
            } else if (type == 9) {
                value.add("W2");
                key.add("content");
                value.add(info.getKeyWord());
            } else if (type == 10) {
                value.add("W5");
            } else if (type == 11) {
                value.add("W4");
                key.add("content");
                value.add(info.getKeyWord());
            }
            key.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", key, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The idle state is restored before parsing, whatever the outcome.
            loadingAnimation.stop();
            handler.sendEmptyMessage(106);
            mIat.stopListening();
            System.out.println("获取到返回信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(GoblinVoice.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    // Type 10 replies are parsed without a result check and fill infos for case
                    // 108.
                    if (type == 10) {
                        String data = JsonTools.getJokeData(result, handler);
                        JsonTools.getWeatherList(data, handler, infos);
                    } else {
                        String errorMsg = JsonTools.getResult(result, handler);
                        if (errorMsg.equals("succeed")) {
                            String data = JsonTools.getData(result, handler);
                            // Type 11 stores an answer record; every other type refills the shared
                            // infos list.
                            if (type == 11) {
                                goblinInfo = JsonTools.getQuestion(data, handler);
                            } else {
                                JsonTools.getWeatherList(data, handler, infos);
                            }
                        } else {
                            // A music error is spoken with isLoad cleared first, so the completion
                            // of that speech does not fetch again.
                            if (type == 9) {
                                isLoad = false;
                                leftContent.setText(errorMsg);
                                mTts.startSpeaking(errorMsg, mTtsListener);
                            } else {
                                ToastUtil.showMsg(GoblinVoice.this, errorMsg);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the tonearshop keyword for analysis; transport and parse errors go to handler2, while
     * a failed result code is spoken through the main handler's case 110.
     */
    class AnalyzeAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> key = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            key.add("action");
            value.add("analyze");
            key.add("content");
            value.add(params[0]);
            key.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", key, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("获取到的分类信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getApplicationContext(), "连接超时");
            } else {
                if (result.equals("error")) {
                    handler2.sendEmptyMessage(105);
                } else {
                    String resultCode = JsonTools.getResult(result, handler2);
                    // An empty result code becomes a fixed not-found sentence, so case 110 still
                    // has text to speak.
                    if (TextUtils.isEmpty(resultCode)) {
                        resultCode = "没有找到相关结果";
                    }
                    if (resultCode.equals("succeed")) {
                        String data = JsonTools.getData(result, handler2);
                        JsonTools.getVoiceTypeList(data, handler2, typeInfo);
                    } else {
                        erroMsg = resultCode;
                        handler.sendEmptyMessage(110);
                    }
                }
            }
        }
    }

    /**
     * Fetches the current user's record for the 商铺注册 route; userHandler case 102 then opens the
     * matching store screen.
     */
    class PersonAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> key = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            key.add("action");
            value.add("getuserinfo");
            key.add("userid");
            value.add(userid + "");
            key.add("type");
            value.add("uc");
            key.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", key, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("获取到的用户信息(getuserinfo)为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(GoblinVoice.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    userHandler.sendEmptyMessage(105);
                } else {
                    String resultCode = JsonTools.getResult(result, userHandler);
                    if (resultCode.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        userInfo = JsonTools.getUserInfoData(data, userHandler);

                    } else {
                        ToastUtil.showMsg(GoblinVoice.this, resultCode);
                    }
                }
            }
        }
    }

    /**
     * Reads num3 as tipsNum, 0 when it is null, and posts 111 to refresh the badge; an empty reply
     * is ignored.
     */
    class NumAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> key = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            key.add("action");
            value.add("getnummsg");
            key.add("username");
            value.add(username);
            key.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", key, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("获取到的通知条数为：" + result);
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String code = JsonTools.getResult(result, handler);
                    if (code.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        JSONObject temp;
                        try {
                            temp = new JSONObject(data);
                            if (!temp.isNull("num3")) {
                                tipsNum = temp.getInt("num3");
                            } else {
                                tipsNum = 0;
                            }
                            handler.sendEmptyMessage(111);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showMsg(GoblinVoice.this, code);
                    }
                }
            }
        }
    }

    /**
     * Searches goods by keyword: none speaks a not-found line with type 0, one opens its detail
     * page, several open the search list for the keyword.
     */
    class GetSearchContentDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            ArrayList<String> key = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            key.add("action");
            value.add("inputsearch");
            key.add("module");
            value.add("25");
            key.add("key");
            value.add(info.getKeyWord());
            key.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", key, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("获取到的信息为searchKey = ：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(GoblinVoice.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String code = JsonTools.getResult(result, handler);
                    if (code.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        infoLists = JsonTools.getGoodsInfo(data, handler);
                        if (infoLists.size() == 0) {
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("没有找到这个商品");
                            type = 0;
                            mTts.startSpeaking("没有找到这个商品", mTtsListener);
                        } else if (infoLists.size() == 1) {
                            intent = new Intent(GoblinVoice.this, MyStoreDetail.class);
                            // The user and goods ids arrive as text and are converted with
                            // Integer.valueOf for the detail screen.
                            intent.putExtra("userId", Integer.valueOf(infoLists.get(0).getUserId()));
                            intent.putExtra("id", Integer.valueOf(infoLists.get(0).getGoodsid()));
                            startActivityForResult(intent, 1);
                        } else {
                            intent = new Intent(GoblinVoice.this, SearchCommodityList.class);
                            intent.putExtra("searchKey", info.getKeyWord());
                            intent.putExtra("isSearch", true);
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        // A failed search is answered the same way as an empty result.
                        leftContent.setVisibility(View.VISIBLE);
                        leftContent.setText("没有找到这个商品");
                        type = 0;
                        mTts.startSpeaking("没有找到这个商品", mTtsListener);
                    }
                }
            }
        }
    }


    class MusicUrlAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The play url field of the chosen infos row is appended as the song id of the
            // request.
            String url = "http://tingapi.ting.baidu.com/v1/restserver/ting?format=json&calback=&from=webapp_music&method=baidu.ting.song.play&songid="
                    + infos.get(musicPositon).getPlayUrl();
            return HttpUtil.getDataGetUrl(url);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Restores the idle state before parsing, whatever the outcome.
            loadingAnimation.stop();
            handler.sendEmptyMessage(106);
            mIat.stopListening();
            System.out.println("获取到返回信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(GoblinVoice.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    JSONObject temp;
                    try {
                        temp = new JSONObject(result);
                        String link = null;
                        // The link is nested: bitrate holds an object whose show_link is the
                        // playable address, and if either is missing nothing is played.
                        if (!temp.isNull("bitrate")) {
                            link = temp.getString("bitrate");
                        }
                        JSONObject linkJson;
                        try {
                            if (link != null) {
                                linkJson = new JSONObject(link);
                                if (!linkJson.isNull("show_link")) {
                                    playUrl = linkJson.getString("show_link");
                                    // Playback starts on the handler through 112 rather than in
                                    // this method.
                                    handler.sendEmptyMessage(112);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
