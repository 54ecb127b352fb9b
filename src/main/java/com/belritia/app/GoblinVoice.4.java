package com.belritia.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.belritia.common.Const;
import com.belritia.developer.fragment.FragmentMainActivity;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.MsgInfo;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.GetLocation;
import com.belritia.util.RuntimePermissions;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

/**
 * Voice assistant screen. It speaks a reply and, once the speech finishes, acts on the last parsed
 * result according to `type`.
 */
@SuppressLint("NewApi")
public class GoblinVoice extends BaseList implements GetLocation.LocationListener {

	private CommonListInfo info;
	private ArrayList<MsgInfo> infoList;
	private Intent intent;
	private String username;
	private String city;
	private int userid;
	private int isPer;
	private int typeid;
	private TextView leftContent;
	// 合成对象.
	private SpeechSynthesizer mTts;
	// 动画
	private AnimationDrawable loadingAnimation;
	/**
	 * Chooses what onCompleted does after the current speech ends. 0 does nothing, and values with
	 * no case are ignored. Set it before calling startSpeaking, because the listener reads it only
	 * when speaking completes.
	 */
	private int type;
	private boolean isLoad = true;


	//录音对象
	private SpeechRecognizer mIat;

	/**
	 * Set to true in case 13 just before the location request, so the location result is tied to
	 * the travel lookup.
	 */
	private boolean isLoc;
	/**
	 * Last buffering and playing percentages reported by the synthesizer, each in the range 0 to
	 * 100. They are only stored here.
	 */
	private int mPercentForBuffering = 0;
	private int mPercentForPlaying = 0;
	/**
	 * Shared listener for every spoken prompt. All navigation happens after speech has finished,
	 * so the user hears the reply before the screen changes.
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
			// If synthesis reports an error, no action is dispatched at all. This includes
			// stopping the loading animation.
			if (error == null) {
				switch (type) {
					case 0:// 啥也没执行
						break;
					case 1:
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						break;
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
							// Uses a fixed area id rather than Const.vAreId, which case 2 uses.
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
						// Listening stops before the next screen opens, so the recognizer does not
						// keep capturing while it is hidden.
						mIat.stopListening();
						startActivityForResult(intent, 1);
						break;
					}
					case 4:
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						intent = new Intent(GoblinVoice.this, VoiceType.class);
						intent.putExtra("key", info.getKeyWord());
						intent.putExtra("type", 3);
						mIat.stopListening();
						startActivityForResult(intent, 1);
						break;
					case 5:// 详情
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						if (info.getType().equals("IM")) {
							// Here a user id below 1 counts as not logged in.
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
							// Each of these entries opens only for one account kind: 0 for store
							// and hiring, 1 for partner and job-wanted. For any other value
							// nothing opens and nothing is spoken.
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
							// Matches are routed by count. None speaks a notice, one opens that
							// member directly, and several open a list to pick from.
							if (infoList.size() == 0) {
								leftContent.setVisibility(View.VISIBLE);
								leftContent.setText("没找到这个会员");
								// Resets to 0 before speaking the notice. Otherwise this prompt's
								// own completion would re-enter case 5 and repeat the same lookup.
								type = 0;
								mTts.startSpeaking("没找到这个会员", mTtsListener);
							} else if(infoList.size() == 1){
								intent = new Intent(GoblinVoice.this,InfomationDataActivity.class);
								intent.putExtra("UserName", infoList.get(0).getUsername1());
								intent.putExtra("userId", String.valueOf(infoList.get(0).getNameid()));
								startActivityForResult(intent, 1);
							}else{
								intent =  new Intent(GoblinVoice.this,SearchCompanyList.class);
								// The whole match list is passed as a Serializable under
								// "MsgInfo". The "type" extra tells SearchCompanyList which flow
								// it serves: 1 for member data, 2 for direct orders, 3 for
								// transfers.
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
							// Same count rule as member lookup. Zero targets speaks a notice and
							// resets `type` to 0 for the same reason.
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
									// A single match equal to the current username is refused, so
									// a user cannot transfer to themselves. The check runs only
									// when exactly one match exists.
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
					case 6:// 广告
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						intent = new Intent(GoblinVoice.this, WebActivity.class);
						intent.putExtra("url", info.getImgurl());
						intent.putExtra("str", "详情");
						startActivityForResult(intent, 1);
						break;
					case 7:// 位置
						// With no city in the result, the device location is requested first.
						// Nothing else happens here, so the loading animation keeps running.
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
					case 9:
						// Content is fetched only while isLoad is true.
						if (isLoad) {
							getContentData();
						}
						break;
					case 8:
						GetLocation.getLocation();
						break;
					case 11:
						getContentData();
						break;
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
						// Reset first, so a type name not in the table below leaves 0 instead of
						// an earlier value.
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
						// Must be set before getLocation, so that when the location arrives it is
						// handled as a travel lookup using `typeid`.
						isLoc = true;
						GetLocation.getLocation();
						break;
					}
					case 14:// ai百货
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						intent = new Intent(getApplicationContext(), CommodityList.class);
						intent.putExtra("cid", info.getCatid());
						intent.putExtra("storeId", info.getCatid());
						// The user id is appended to "" and passed as a String.
						intent.putExtra("userId", info.getUserId() + "");
						intent.putExtra("isFrom", true);
						startActivityForResult(intent, 1);
						break;
					case 15://ai周边
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						if(info.getStatus()==2){//商家
							// More than one match opens a chooser. One or none opens a single
							// store by goods id.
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
						// This local variable shadows the `intent` field, so the field keeps its
						// previous value. startActivity is used here, so no result returns to this
						// screen, unlike the other cases.
						Intent intent = new Intent(GoblinVoice.this, ChatActivity.class);
						intent.putExtra("conv_title", info.getKeyWord());
						intent.putExtra("userId", info.getUserName());

						startActivity(intent);
						break;
					case 18://优质商家
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						Intent intent1 = new Intent(GoblinVoice.this, QualityBusinessActivity.class);
						intent1.putExtra("storeId",info.getStoreidList());
						intent1.putExtra("content",info.getKeyWord());
						startActivityForResult(intent1,1);
						break;
					case 19://分析数据
						mIat.stopListening();
						getAnalyzeData(info.getKeyWord());
						break;
					case 20://通讯录
						mIat.stopListening();
						// Asks for the contacts and call permissions with request code 3. The
						// loading animation is not stopped on this path.
						RuntimePermissions.setPermissionsListener(GoblinVoice.this, GoblinVoice.this, initContactsPermissions, 3);
						break;
					case 21://我的二维码
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						// Here a negative user id counts as not logged in, and login is opened
						// instead of the requested screen.
						if (userid < 0) {//未登录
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
					case 22://AI名开通
						mIat.stopListening();
						if (userid < 0) {//未登录
							loadingAnimation.stop();
							handler.sendEmptyMessage(106);
							ToastUtil.showMsg(GoblinVoice.this, "请先登录");
							intent = new Intent(GoblinVoice.this, UserLogin.class);
							startActivityForResult(intent, 1);
						} else {
							// Personal accounts (isPer 1) get a toast and no navigation.
							if(isPer==1){//个人
								loadingAnimation.stop();
								handler.sendEmptyMessage(106);
								ToastUtil.showMsg(GoblinVoice.this, "您不是商家账户无法开通AI名");
							}else{
								// Shop registration fetches user data first and leaves the
								// animation running. Every other type opens brand claim right
								// away.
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
					case 23://打开应用
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						if ("咨询".equals(info.getType())) {
							if (userid < 0) {//未登录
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
							if (userid < 0) {//未登录
								ToastUtil.showMsg(GoblinVoice.this, "请先登录");
								intent = new Intent(GoblinVoice.this, UserLogin.class);
								startActivityForResult(intent, 1);
							} else {
								intent = new Intent(GoblinVoice.this,
										MoneyTransfer.class);
								startActivityForResult(intent, 1);
							}
						} else if ("钱包".equals(info.getType())) {
							if (userid < 0) {//未登录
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
							// The flag is saved before Near opens, so it is already stored when
							// that screen starts.
							StringUtil.savaType(GoblinVoice.this,true);
							startActivityForResult(intent, 1);
						} else if ("消息".equals(info.getType())) {
							if (userid < 0) {//未登录
								ToastUtil.showMsg(GoblinVoice.this, "请先登录");
								intent = new Intent(GoblinVoice.this, UserLogin.class);
								startActivityForResult(intent, 1);
							} else {
								intent = new Intent(GoblinVoice.this,
										Msg.class);
								startActivityForResult(intent, 1);
							}
						} else if ("聊天".equals(info.getType())) {
							if (userid < 0) {//未登录
								ToastUtil.showMsg(GoblinVoice.this, "请先登录");
								intent = new Intent(GoblinVoice.this, UserLogin.class);
								startActivityForResult(intent, 1);
							} else {
								intent = new Intent(GoblinVoice.this, FragmentMainActivity.class);
								startActivityForResult(intent, 1);
							}
						} else if ("首页".equals(info.getType())) {
							// Opens a new instance of this same screen on top of the current one.
							intent = new Intent(GoblinVoice.this, GoblinVoice.class);
							startActivityForResult(intent, 1);
						}
						break;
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
					case 25://判断关键字
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						if (userid < 0) {//未登录
							ToastUtil.showMsg(GoblinVoice.this, "请先登录");
							intent = new Intent(GoblinVoice.this, UserLogin.class);
							startActivityForResult(intent, 1);
						} else {
							if (isPer == 1) {
								ToastUtil.showMsg(GoblinVoice.this, "您不是商家账户，无法开通AI名");
							} else {
								// Types other than these three do nothing beyond stopping the
								// animation.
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
					case 26://自定义语音类型
						loadingAnimation.stop();
						handler.sendEmptyMessage(106);
						mIat.stopListening();
						if (userid < 0) {//未登录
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
	 /**
	  * Both permissions are requested together for the contacts command in case 20. This field is
	  * package-private, not private.
	  */
	 String[] initContactsPermissions = { Manifest.permission.READ_CONTACTS,
			 Manifest.permission.CALL_PHONE};
}
