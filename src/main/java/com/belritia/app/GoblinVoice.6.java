package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.Address;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.belritia.adapter.PhoneListAdapter;
import com.belritia.developer.fragment.FragmentMainActivity;
import com.belritia.entity.AddressInfo;
import com.belritia.util.AddressBookQuery;
import com.belritia.util.GetLocation;
import com.belritia.util.LoadImage;
import com.belritia.util.NetStates;
import com.belritia.util.RecycleViewDivider;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.view.MixtureTextView;
import com.belritia.view.SlidingMenu;

import java.util.ArrayList;

/**
 * Voice assistant screen that combines speech recognition, speech synthesis, location updates and
 * contact dialling behind a sliding menu.
 */
@SuppressLint("NewApi")
public class GoblinVoice extends BaseList implements GetLocation.LocationListener {
	private AnimationDrawable loadingAnimation;
	private MixtureTextView mixtureTextView;
	private EditText rightContent;
	private TextView leftContent;
	private String username ;
	private ImageView voiceMic,voiceAnim,loadingAnim;
	private RelativeLayout tipsLayout,includeLayout;
	private LinearLayout contentLayout,weatherLayout;
	private Intent intent;
	private MediaPlayer mediaPlayer;
	private Address locAddress;
	private PhoneListAdapter phoneAdapter;
	private RecyclerView recyclerview;
	private LinearLayoutManager mLinearLayoutManager;
	private String mEngineType = "cloud";
	private SharedPreferences preferences;
	private SpeechRecognizer mIat;
	// 语音合成对象
	private SpeechSynthesizer mTts;
	// 默认云端发音人
	private String voicer = "xiaoyan";
	private int type;

	private EditText mContent;
	private LinearLayout tabLayout;
	private ArrayList<String> tabData = new ArrayList<String>();
	private SlidingMenu slideMenu1; // 转盘控件
	private String locLongitude, locLatitude; // 地址经纬度
	protected InputMethodManager imm;
	private int userid;

	// banner图
	class ImgAsyncTask extends AsyncTask<String, String, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			// Only the first ad's image is fetched, and the task arguments are ignored. adInfo
			// must hold at least one entry before this task runs, or get(0) throws.
			Bitmap bitmap = LoadImage.returnBitmap(adInfo.get(0).getImageSrc());
			return bitmap;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
				// The URL and bitmap are cached together and only when the download gave a bitmap,
				// so a failed load leaves the previous pair untouched.
				mACache.put("ad", adInfo.get(0).getImageSrc());
				mACache.put("adBitmap", result);
			}
		}

	}

	/**
	 * 页面跳转处理
	 */
	public void onAction(View v) {
		// Handles clicks from the layout. Most targets are opened with request code 1, and several
		// require a logged-in user.
		switch (v.getId()) {
		case R.id.bt_return:// 关闭摇头小人
			this.slideMenu1.toggle();
			this.loadingAnimation.stop();
			// Closing the character also stops the loading animation and speech capture along with
			// the menu.
			this.handler.sendEmptyMessage(106);
			this.mIat.stopListening();
			break;
		case R.id.iv_return:// 返回主界面
			this.slideMenu1.toggle();
			break;
		case R.id.select_layout:// 选择类别
			// The list is emptied before reloading so that the new types do not pile on top of old
			// entries.
			if (this.tabData != null) {
				this.tabData.clear();
			}
			getTypeData();
			break;
		case R.id.tv_shop:// 购物
			// 获取本地保存的类型状态,查询条件
			this.preferences = getSharedPreferences("shoptype", 0);
			// A typeid of 0 means no category has been saved yet and leads to the Shopping page in
			// the else branch below. typename may be null.
			int typeid = preferences.getInt("typeid", 0);
			String typename = preferences.getString("typename", null);
			if (typeid > 0) {
				// The purchase flag is checked before any typeid branch, so while it is set, every
				// saved category opens PurchasePage.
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
						// Hotels keep their own id as the saved type but record travel category 6
						// as the site, so switching locations later treats hotels as part of the
						// travel section.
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
						// Second-hand cars, like the two job categories below, record local
						// services (2) as the site. They differ only in selectId, 4 here and 2 for
						// jobs.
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
		case R.id.refresh:// 屏幕更新
			this.mTts.stopSpeaking();
			// Speech is stopped before finish so synthesis does not keep playing after the screen
			// closes.
			finish();
			break;
		case R.id.cb_edit:// 文本编辑

			// Playback and synthesis are stopped before the panels are reset, so no audio keeps
			// running behind the empty input view.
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
			// toggleSoftInput flips the keyboard's current state, so if the keyboard is already
			// showing, this hides it.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.msg_layout:// 语音备忘录
			// Here a userid of 0 also counts as logged out, while the subscribe, publish and add
			// entries above only reject negative ids.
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
	 * Applies text-to-speech settings. The cloud engine gets a named voice with speed, pitch and
	 * volume; the local engine gets an empty voice name.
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
		// Every synthesis writes to this same file and overwrites the previous result.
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
		// Unlike the other loaders, this and the ad and image loaders do nothing when offline and
		// show no message.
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
		// Fixes without an address are dropped, so the stored coordinates and address always come
		// from the same fix. Numbers become strings by concatenation; for example, 116.4 becomes
		// "116.4".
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
		// Loading stops before the result branches, so each outcome starts with the animation
		// already stopped.
		this.loadingAnimation.stop();
		this.handler.sendEmptyMessage(106);
		// 未查到相关通讯录联系人
		if (list.size() < 1) {
			this.voiceMic.setVisibility(View.VISIBLE);
			this.loadingAnim.setVisibility(View.INVISIBLE);
			this.leftContent.setVisibility(View.VISIBLE);
			this.leftContent.setText("抱歉，找不到相关联系人");
			// type is set before speaking starts so the synthesis listener sees it when its
			// callbacks run.
			this.type = 1;
			this.mTts.startSpeaking("抱歉，找不到相关联系人", this.mTtsListener);
		}
		// 显示一个结果，直接打电话
		else if (list.size() == 1) {
			// With exactly one match, ACTION_CALL dials at once without asking. This needs the
			// CALL_PHONE permission, whose lint check is suppressed above.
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
					// position indexes the same final list handed to the adapter, so the row shown
					// and the number dialled match.
					Uri data = Uri.parse("tel:" + list.get(position).getTel());
					intent.setData(data);
					startActivity(intent);
				}
			});
		}

	}

}
