/*
 * A merchant and personal tools hub screen that lays out seven sections in a scroll view, shows
 * the chosen city, and opens another screen for each tapped entry through onAction. Entries are
 * gated by isLogin, by isPer not being 1 for merchant tools, and sometimes by isStore, which
 * depends on storeInfo loaded in the background by GetStoreInfoDataTask. The AsyncTasks post an
 * action name and parameters to the same endpoint, parse the reply with JsonTools, and report
 * failures as message codes to handler or handler2. NumAsyncTask fills tipsNum, which setPoit
 * combines with chat and friend counts to show or hide the red dot. onCreate and onRestart both
 * reread the cached user and city, so the screen picks up a login or city change on return.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.google.android.material.tabs.TabLayout;
import com.belritia.developer.fragment.FragmentMainActivity;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.StoreInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.utils.SharePreferenceManager;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.ObservableScrollView;
import com.belritia.view.ScrollViewTheAnchor;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtilActivity extends BaseList{

	/**
	 * Order must match pointText, because tab i in each strip is built from pointText[i] and this
	 * list goes to ScrollViewTheAnchor in the same order.
	 */
	private ArrayList<TextView> mAimingPointList;//瞄点控件集合
	/**
	 * One tab per title is added to each strip, so the length of this array sets the tab count; it
	 * is seven, matching the seven anchor views.
	 */
	private String[] pointText = new String[]{"商铺管理","需求管理","商机订阅","报价管理","招聘管理","评价收藏","分享推广"};

	/**
	 * Both strips receive identical tabs in the same order and are handed together to
	 * ScrollViewTheAnchor.
	 */
	private TabLayout mOutside_tab;
	private TabLayout mInside_tab;
	private ObservableScrollView mScrollView;
	private TextView tvAreaName;//地区名
	private TextView mAiming_point1;
	private TextView mAiming_point2;
	private TextView mAiming_point3;
	private TextView mAiming_point4;
	private TextView mAiming_point5;
	private TextView mAiming_point6;
	private TextView mAiming_point7;
	/**
	 * Shared by every navigation branch and by the handlers; each branch assigns a fresh Intent
	 * before startActivity, so extras never carry over from an earlier tap.
	 */
	private Intent intent;
	/**
	 * A userid below 1 makes isLogin fail; an isPer of exactly 1 makes every merchant-only entry
	 * show the merchant-account toast instead of navigating.
	 */
	private int userid,isPer;
	private String userName;
	private ImageView ivPoit;//小红点

	/**
	 * Replaced by ListAsyncTask on a succeed reply and read by case 102 of handler together with
	 * isName.
	 */
	private CommonListInfo infos;//品牌/关键词检查结果
	private UserInfo info;//用户信息
	/**
	 * Stays null until GetStoreInfoDataTask succeeds; while null, isStore returns false and
	 * tv_auth and tv_shop_template do nothing.
	 */
	private StoreInfo storeInfo;//店铺信息
	/**
	 * True for a brand check and false for a keyword check; onAction sets it before getListData,
	 * and both the background request and handler case 102 read it.
	 */
	private boolean isName;
	private WaitProgressDialog dialog;
	private String areaName;
	private CityInfo cityInfo;
	/**
	 * Filled from the num3 field of the count reply, and 0 when that field is missing or null.
	 */
	private int tipsNum;//提示条数
	private SharedPreferences preferences;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView, since Android rejects window features once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_util_layout);
		StringUtil.setColor(CommonUtilActivity.this, getResources().getColor(R.color.title_background_color));
		init();
	}
	/**
	 * Looks up views, so it must run after setContentView; it then builds the tabs, sets the area
	 * label and starts the store and count requests.
	 */
	private void init(){
		// The cached profile is read three times; userid, userName and isPer are kept in fields
		// and reread in onRestart.
		userid = StringUtil.getUserInfo(CommonUtilActivity.this).getUserId();
		userName = StringUtil.getUserInfo(CommonUtilActivity.this).getUserName();
		isPer= StringUtil.getUserInfo(CommonUtilActivity.this).getIsPer();
		dialog = new WaitProgressDialog(CommonUtilActivity.this);
		infos = new CommonListInfo();
		info = new UserInfo();
		mAimingPointList = new ArrayList<>();
		mOutside_tab = findViewById(R.id.outside_tab);
		mInside_tab = findViewById(R.id.inside_tab);
		tvAreaName = findViewById(R.id.tv_area);
		ivPoit = findViewById(R.id.iv_poit);
		mAiming_point1 = findViewById(R.id.aiming_point1);
		mAiming_point2 = findViewById(R.id.aiming_point2);
		mAiming_point3 = findViewById(R.id.aiming_point3);
		mAiming_point4 = findViewById(R.id.aiming_point4);
		mAiming_point5 = findViewById(R.id.aiming_point5);
		mAiming_point6 = findViewById(R.id.aiming_point6);
		mAiming_point7 = findViewById(R.id.aiming_point7);
		mScrollView = findViewById(R.id.sv_aiming_point);

		mAimingPointList.add(mAiming_point1);
		mAimingPointList.add(mAiming_point2);
		mAimingPointList.add(mAiming_point3);
		mAimingPointList.add(mAiming_point4);
		mAimingPointList.add(mAiming_point5);
		mAimingPointList.add(mAiming_point6);
		mAimingPointList.add(mAiming_point7);

		// Each title goes into both strips in the same pass, keeping tab indices identical between
		// the strips and the anchor list.
		for (int i = 0 ;i<pointText.length;i++) {
			addAimingPoint(mInside_tab,pointText[i]);
			addAimingPoint(mOutside_tab,pointText[i]);
		}
		// Created only after both strips are filled and the anchor list is complete, and not kept
		// in a field.
		new  ScrollViewTheAnchor(mInside_tab,mOutside_tab,mScrollView,mAimingPointList,CommonUtilActivity.this,50);

		cityInfo = StringUtil.getCity(CommonUtilActivity.this);
		// A null area name falls back to the nationwide label; onRestart repeats the same choice.
		if (cityInfo.getAreaname() != null){
			areaName = cityInfo.getAreaname();
			tvAreaName.setText(areaName);
		}else {
			areaName = "全国";
			tvAreaName.setText(areaName);
		}
		// The store request runs only for a logged-in account whose isPer is not 1; for example
		// userid 0 or isPer 1 leaves storeInfo null.
		if (userid > 0 && isPer!=1){
			getStoreInfoData();
		}
		// The count request sends the username as its only user parameter, so it is skipped when
		// the name is empty.
		if (!TextUtils.isEmpty(userName)){
			getNumData();
		}
	}

	/**
	 * Dispatches on the clicked view's id; ids not listed fall to the default branch and do
	 * nothing.
	 */
	public void onAction(View v){
		switch (v.getId()) {
			// Keyword check: isName false makes ListAsyncTask send the checkkeword flag.
			case R.id.ai_key_manage://关键词管理
				if (isLogin()){
					if (isPer ==1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						isName = false;
						getListData();
					}
				}
				break;
			// Brand check: isName true makes ListAsyncTask send the checkbrands flag instead.
			case R.id.ai_name_manage:
				if (isLogin()){
					if (isPer ==1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						isName = true;
						getListData();
					}
				}
				break;
			case R.id.ai_name_translation://品牌经营买卖
				if (isLogin()){
					if (isPer ==1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						intent = new Intent(CommonUtilActivity.this,BrandTransactionListActivity.class);
						startActivity(intent);
					}
				}
				break;
			case R.id.bt_company2:
				if (isLogin()){
					if (isPer ==1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						intent = new Intent(CommonUtilActivity.this,MyStore.class);
						startActivity(intent);
					}
				}

				break;
			case R.id.bt_company3:
				if (isLogin()){
					if (isPer ==1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						intent = new Intent(CommonUtilActivity.this,MyHiring.class);
						startActivity(intent);
					}
				}
				break;
			// Opens MyQuotate with no index extra, unlike tv_accept_quote, which passes index 3.
			case R.id.btn_baojia://报价管理
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this,MyQuotate.class);
					startActivity(intent);
				}
				break;
			case R.id.btn_generalize:
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this,Code.class);
					startActivity(intent);
				}
				break;
			case R.id.btn_pinglung://评论收藏
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this,MyComment.class);
					startActivity(intent);
				}
				break;
			case R.id.btn_shouchang:
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this,Collect.class);
					startActivity(intent);
				}
				break;
			case R.id.btn_subscription://商机订阅
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this,MySubscribe.class);
					startActivity(intent);
				}
				break;
			case R.id.btn_xuqiu://我的需求
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this,DemandAty.class);
					startActivity(intent);
				}
				break;
			case R.id.menu_tab1://首页
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this,FragmentMainActivity.class);
					startActivity(intent);
				}
				break;
			// Reads the last shopping category from the "shoptype" preferences; a missing typeid
			// reads as 0, which skips the whole dispatch and opens Shopping instead.
			case R.id.menu_tab2://在线购物
				preferences = this.getSharedPreferences("shoptype", Context.MODE_PRIVATE);
				int typeId = preferences.getInt("typeid", 0);
				String typeName = preferences.getString("typename", null);
				if (typeId >0){
					// When getPurType is true, any saved category opens PurchasePage with pagetype
					// 0 and the type flag saved as true; otherwise the id alone picks the screen
					// and the flag is saved as false.
					if (StringUtil.getPurType(CommonUtilActivity.this)){
						intent = new Intent(CommonUtilActivity.this, PurchasePage.class);
						intent.putExtra("pagetype", 0);
						intent.putExtra("id", typeId);
						intent.putExtra("title", typeName);
						// Each branch stores the type flag, the type id and name, and a site id
						// through StringUtil alongside the launch.
						StringUtil.savaType(CommonUtilActivity.this, true);
						StringUtil.savatype(CommonUtilActivity.this, typeId, typeName);
						StringUtil.savaSiteId(CommonUtilActivity.this, typeId, typeName);
						startActivity(intent);
					}else {
						if (typeId == 6){//出行
							intent = new Intent(CommonUtilActivity.this, TravelTicket.class);
							StringUtil.savaType(CommonUtilActivity.this, false);
							StringUtil.savatype(CommonUtilActivity.this, typeId, typeName);
							StringUtil.savaSiteId(CommonUtilActivity.this, typeId, typeName);
							startActivity(intent);
						}else if (typeId == 9){//招聘
							intent = new Intent(CommonUtilActivity.this, JobType.class);
							StringUtil.savaType(CommonUtilActivity.this, false);
							StringUtil.savatype(CommonUtilActivity.this, typeId, typeName);
							StringUtil.savaSiteId(CommonUtilActivity.this, typeId, typeName);
							startActivity(intent);
						}else if (typeId == 70){//二手
							intent = new Intent(CommonUtilActivity.this, MarketSecond.class);
							StringUtil.savaType(CommonUtilActivity.this, false);
							StringUtil.savatype(CommonUtilActivity.this, typeId, typeName);
							StringUtil.savaSiteId(CommonUtilActivity.this, typeId, typeName);
							startActivity(intent);
						}else if (typeId == 1296){//酒店
							intent = new Intent(CommonUtilActivity.this, TravelHotel.class);
							StringUtil.savaType(CommonUtilActivity.this, false);
							startActivity(intent);
							StringUtil.savatype(CommonUtilActivity.this, typeId, typeName);
							StringUtil.savaSiteId(CommonUtilActivity.this, 6, "出行");
						}else if (typeId == 39873){//拼车
							intent = new Intent(CommonUtilActivity.this, CarpoolingType.class);
							StringUtil.savaType(CommonUtilActivity.this, false);
							StringUtil.savatype(CommonUtilActivity.this, typeId, typeName);
							StringUtil.savaSiteId(CommonUtilActivity.this, typeId, typeName);
							startActivity(intent);
						}else if (typeId == 51){//黄页
							intent = new Intent(CommonUtilActivity.this, CommonList.class);
							intent.putExtra("selectId",4);
							intent.putExtra("firstId",typeId);
							intent.putExtra("fromResult",true);
							intent.putExtra("isShop",true);
							StringUtil.savatype(CommonUtilActivity.this, typeId, typeName);
							StringUtil.savaSiteId(CommonUtilActivity.this, 2, "本地服务");
							StringUtil.savaType(CommonUtilActivity.this, false);
							startActivity(intent);
						}else if (typeId == 23935 || typeId == 39885){//本地服务
							intent = new Intent(CommonUtilActivity.this, CommonList.class);
							intent.putExtra("selectId",2);
							intent.putExtra("firstId",typeId);
							intent.putExtra("fromResult",true);
							intent.putExtra("isShop",true);
							StringUtil.savatype(CommonUtilActivity.this, typeId, typeName);
							StringUtil.savaSiteId(CommonUtilActivity.this, 2, "本地服务");
							StringUtil.savaType(CommonUtilActivity.this, false);
							startActivity(intent);
						}else {
							intent = new Intent(CommonUtilActivity.this, CommonType.class);
							intent.putExtra("pagetype", 1);
							intent.putExtra("type", 0);
							intent.putExtra("title", typeName);
							intent.putExtra("id", typeId);
							intent.putExtra("typeid", typeId);
							StringUtil.savaType(CommonUtilActivity.this, false);
							StringUtil.savatype(CommonUtilActivity.this, typeId, typeName);
							StringUtil.savaSiteId(CommonUtilActivity.this, typeId, typeName);
							startActivity(intent);
						}
					}
				}else {
					// Reached when typeid is 0 or negative, which also covers a missing
					// preference.
					intent = new Intent(CommonUtilActivity.this, Shopping.class);
					StringUtil.savaType(CommonUtilActivity.this, true);
					startActivity(intent);
				}
				break;
			// Like serach_layout and tv_area, this entry needs no login.
			case R.id.menu_tab3:
				intent = new Intent(CommonUtilActivity.this, GoblinVoice.class);
				startActivity(intent);
				break;
			case R.id.menu_tab5:
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this, Person.class);
					startActivity(intent);
				}
				break;

			case R.id.serach_layout:
				intent = new Intent(CommonUtilActivity.this,SearchLonely.class);
				startActivity(intent);
				break;
			// Opens the city picker with type 1 and isMain 1; onRestart rereads the city, so the
			// label updates on return.
			case R.id.tv_area:
				intent = new Intent(CommonUtilActivity.this,City.class);
				intent.putExtra("type",1);
				intent.putExtra("isMain",1);
				startActivity(intent);
				break;
			case R.id.tv_accept_quote:
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this,MyQuotate.class);
					intent.putExtra("index",3);
					startActivity(intent);
				}
				break;
			case R.id.tv_subscription:
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this,MySubscribe.class);
					intent.putExtra("isPerson",true);
					startActivity(intent);
				}
				break;
			case R.id.tv_my_collect:
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this,Collect.class);
					startActivity(intent);
				}
				break;
			case R.id.tv_my_evaluate:
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this,MyComment.class);
					startActivity(intent);
				}
				break;
			case R.id.tv_my_feedback:
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this,MyComplaint.class);
					startActivity(intent);
				}
				break;
			case R.id.tv_red_share:
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this,Myhongbao.class);
					startActivity(intent);
				}
				break;
			// After the merchant check, isStore either redirects to onboarding or passes, and a
			// pass only shows the not-yet-available toast.
			case R.id.tv_spread:
				if (isLogin()){
					if (isPer ==1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						if (isStore()){
							ToastUtil.showMsg(CommonUtilActivity.this,"还没有开放此功能");
						}
					}
				}
				break;
			// Needs login only and then just shows the not-yet-available toast.
			case R.id.tv_qrcode_card:
				if (isLogin()){
					ToastUtil.showMsg(CommonUtilActivity.this,"还没有开放此功能");
				}

				break;
			case R.id.tv_generalize:
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this,Code.class);
					startActivity(intent);
				}
				break;
			case R.id.tv_quote_manage:
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this,MyQuotate.class);
					startActivity(intent);
				}
				break;
			case R.id.tv_entry_manage:
				if (isLogin()){
					if (isPer ==1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						intent = new Intent(CommonUtilActivity.this,HireManageList.class);
						startActivity(intent);
					}
				}
				break;
			case R.id.tv_interview_manage:
				if (isLogin()){
					if (isPer ==1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						intent = new Intent(CommonUtilActivity.this,InterviewManageList.class);
						startActivity(intent);
					}
				}
				break;
			case R.id.tv_my_demand:
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this,DemandAty.class);
					startActivity(intent);
				}
				break;
			case R.id.tv_matching:
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this,MySubscribeBusList.class);
					startActivity(intent);
				}
				break;
			case R.id.tv_publish_demand:
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this, VoicePublishActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.tv_job_manage:
				if (isLogin()){
					if (isPer ==1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						intent = new Intent(CommonUtilActivity.this,CompanyJob.class);
						startActivity(intent);
					}
				}
				break;
			case R.id.tv_recruit_check:
				if (isLogin()){
					if (isPer ==1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						intent = new Intent(CommonUtilActivity.this,EmployManageList.class);
						startActivity(intent);
					}
				}
				break;
			case R.id.tv_resume_check:
				if (isLogin()){
					if (isPer ==1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						intent = new Intent(CommonUtilActivity.this,Resume.class);
						intent.putExtra("isResume",true);
						startActivity(intent);
					}
				}
				break;
			case R.id.tv_job_publish:
				if (isLogin()){
					if (isPer ==1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						intent = new Intent(CommonUtilActivity.this,PublishType.class);
						intent.putExtra("selectId", 9);
						startActivity(intent);
					}
				}
				break;
			case R.id.tv_resume_collect:
				if (isLogin()){
					if (isPer ==1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						intent = new Intent(CommonUtilActivity.this,ResumeCollectList.class);
						intent.putExtra("isFromHireManageList",false);
						startActivity(intent);
					}
				}
				break;
			case R.id.tv_add_subscription:
				if (isLogin()){
					intent = new Intent(CommonUtilActivity.this,SubscribeKeywordAty.class);
					startActivity(intent);
				}
				break;
			// Company state 2 or 3 opens StoreIntake with type 1, and any other state opens
			// EnterChoose with the company; a null storeInfo leaves the tap without effect. Unlike
			// isStore, state 3 is routed to StoreIntake here.
			case R.id.tv_auth:
				if (isLogin()){
					if (isPer ==1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						if (storeInfo !=null){
							if (storeInfo.getCompanyState() == 2 || storeInfo.getCompanyState() == 3){
								intent = new Intent(CommonUtilActivity.this,StoreIntake.class);
								intent.putExtra("type",1);
								startActivity(intent);
							}else{
								intent = new Intent(CommonUtilActivity.this,EnterChoose.class);
								intent.putExtra("company",storeInfo.getCompany());
								startActivity(intent);
							}
						}
					}
				}
				break;
			case R.id.tv_shop_template:
				if (isLogin()){
					if (isPer ==1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else if (storeInfo != null) {
						intent = new Intent(CommonUtilActivity.this,StoreTemplateChoose.class);
						intent.putExtra("storeId",storeInfo.getId());
						intent.putExtra("templateid", Integer.valueOf(storeInfo.getTemplateid()));
						startActivity(intent);
					}
				}
				break;
			case R.id.tv_gallery:
				if (isLogin()){
					if (isPer ==1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						intent = new Intent(CommonUtilActivity.this,StorePictureGalleryActivity.class);
						startActivity(intent);
					}
				}
				break;
			case R.id.tv_publish_new_commodity:
				if (isLogin()){
					if (isPer ==1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						// isStore may itself launch EnterChoose or StoreIntake and return false,
						// in which case the publish screen is not opened.
						if (isStore()){
							intent = new Intent(CommonUtilActivity.this,CommodityPublish.class);
							startActivity(intent);
						}
					}
				}

				break;
			case R.id.tv_commodity_manage:
				if (isLogin()){
					if (isPer ==1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						if (isStore()){
							intent = new Intent(CommonUtilActivity.this,MyStoreList.class);
							intent.putExtra("type", 1);
							startActivity(intent);
						}
					}
				}
				break;
			case R.id.tv_hot_word:
				if (isLogin()){
					if (isPer == 1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						intent = new Intent(CommonUtilActivity.this,HotWordSetting.class);
						startActivity(intent);
					}
				}
				break;
			case R.id.tv_enroll:
				if (isLogin()){
					if (isPer == 1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						// A true result from isStore guarantees storeInfo is non-null for the
						// getId call below.
						if (isStore()){
							intent = new Intent(CommonUtilActivity.this,ActivitiesGoodsActivity.class);
							intent.putExtra("storeId",storeInfo.getId());
							startActivity(intent);
						}
					}
				}
				break;
			case R.id.tv_freight_template:
				if (isLogin()){
					if (isPer == 1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						intent = new Intent(CommonUtilActivity.this,FreightTemplate.class);
						intent.putExtra("fromFlag", false);
						startActivity(intent);
					}
				}
				break;
			case R.id.tv_distribution:
				if (isLogin()){
					if (isPer == 1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						if (isStore()){
							// Passes four store values as extras, all read from the storeInfo that
							// isStore has just confirmed.
							intent = new Intent(CommonUtilActivity.this, MultimarketingActivity.class);
							intent.putExtra("baozheng", storeInfo.getBaozheng());
							intent.putExtra("logo", storeInfo.getLogo());
							intent.putExtra("title", storeInfo.getTitle());
							intent.putExtra("storeId", storeInfo.getId());
							startActivity(intent);
						}
					}
				}
				break;
			case R.id.tv_cxgl2x:
				if (isLogin()){
					if (isPer == 1){
						ToastUtil.showMsg(CommonUtilActivity.this,"请使用商家账号");
					}else {
						if (isStore()){
							intent = new Intent(CommonUtilActivity.this, PromotionManageAty.class);
							intent.putExtra("storeId", storeInfo.getId());
							startActivity(intent);
						}
					}
				}
				break;
			default:
				break;
		}
	}
	/**
	 * When offline it shows a toast and starts no task, so isName keeps its value but nothing else
	 * changes.
	 */
	private void getListData(){
		if (NetStates.isNetworkConnected(CommonUtilActivity.this)) {
			new ListAsyncTask().execute();
		}else {
			ToastUtil.showMsg(CommonUtilActivity.this, "网络连接不可用");
		}
	}
	/**
	 * Sends action checkaidata with the user id and exactly one check flag, then either parses the
	 * result into infos or opens BrandClaimActivity.
	 */
	class ListAsyncTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("checkaidata");
			name.add("userid");
			value.add(userid+"");
			// Only one of the two flags is sent, each with value "1", chosen by isName as set just
			// before execute.
			if(isName){
				name.add("checkbrands");
				value.add("1");
			}else {
				name.add("checkkeword");
				value.add("1");
			}

			name.add("back");
			value.add("json");
			// Returns the raw reply; an empty string is treated as a timeout and the literal
			// "error" as code 105.
			return HttpUtil.getDataByMethodNameParams("http://www.appserver.example/api/app.php",name,value);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CommonUtilActivity.this, dialog);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The dialog is cancelled before branching, so every outcome closes it.
			StringUtil.cancelProgressDialog(CommonUtilActivity.this, dialog);
			System.out.println("获取到的列表检查信息为："+data);
			if(TextUtils.isEmpty(data)){
				ToastUtil.showMsg(getApplicationContext(), "连接超时");
			}else if(data.equals("error")){
				handler.sendEmptyMessage(105);
			}else{
				String status = JsonTools.getResult(data, handler);
				// Comparing from the constant side avoids a NullPointerException when getResult
				// returns null.
				if("succeed".equals(status)){
					data = JsonTools.getData(data, handler);
					infos = JsonTools.getCheckBrandsData(data, handler);
				}else{
					// A null status skips the toast, but BrandClaimActivity is still opened for
					// every reply other than succeed.
					if(status != null){
						ToastUtil.showMsg(getApplicationContext(), status);
					}
					intent = new Intent(CommonUtilActivity.this, BrandClaimActivity.class);
					startActivity(intent);
				}
			}
		}
	}
	private void getStoreInfoData(){
		if (NetStates.isNetworkConnected(CommonUtilActivity.this)) {
			new GetStoreInfoDataTask().execute();
		}else{
			ToastUtil.showMsg(CommonUtilActivity.this, "网络连接不可用.");
		}
	}
	/**
	 * Sends the same user id both as userid and as myuserid, then stores the parsed StoreInfo on
	 * success.
	 */
	class GetStoreInfoDataTask extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CommonUtilActivity.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("store_info");
			name.add("userid");
			value.add(userid+"");
			name.add("myuserid");
			value.add(userid+"");
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.appserver.example/api/app.php", name, value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(CommonUtilActivity.this, dialog);
			System.out.println("商铺信息为："+result);
			if(TextUtils.isEmpty(result)){
				ToastUtil.showMsg(CommonUtilActivity.this, "连接超时");
			}else if(result.equals("error")){
				handler2.sendEmptyMessage(105);
			}else{
				// getResult is given handler while the data and store parsing below use handler2;
				// both show the same toasts for codes 103 to 105.
				String status = JsonTools.getResult(result, handler);
				if(status.equals("succeed")){
					result = JsonTools.getData(result, handler2);
					storeInfo = JsonTools.getStoreInfo(result, handler2);
				}else{
					ToastUtil.showMsg(CommonUtilActivity.this, status);
				}
			}
		}

	}
	/**
	 * Shows a toast when offline; otherwise PersonAsyncTask fills info and manages the shared
	 * dialog.
	 */
	private void getUserData(){
		if (NetStates.isNetworkConnected(CommonUtilActivity.this)) {
			new PersonAsyncTask().execute();
		}else {
			ToastUtil.showMsg(CommonUtilActivity.this, "网络连接不可用");
		}

	}
	/**
	 * Unlike the other loaders, it shows nothing when offline, so the red dot keeps its current
	 * state.
	 */
	private void getNumData(){
		if (NetStates.isNetworkConnected(CommonUtilActivity.this)){
			new NumAsyncTask().execute();
		}
	}
	/**
	 * Runs without a progress dialog and only updates tipsNum and the red dot, reporting a
	 * non-succeed status as a toast.
	 */
	class NumAsyncTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("getnummsg");
			name.add("username");
			value.add(userName);
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.appserver.example/api/app.php",name,value);
		}


		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			System.out.println("获取到的通知条数为："+data);
			if (!TextUtils.isEmpty(data)){
				if(data.equals("error")){
					handler.sendEmptyMessage(105);
				}else{
					String status = JsonTools.getResult(data, handler);
					if(status.equals("succeed")){
						data = JsonTools.getData(data, handler);
						try {
							// A malformed body or a non-numeric num3 jumps to the catch, which
							// skips message 106, so the dot keeps its previous state.
							JSONObject temp = new JSONObject(data);
							// isNull is true both for a missing key and for a JSON null, so either
							// case gives tipsNum 0.
							if (!temp.isNull("num3")){
								tipsNum = temp.getInt("num3");
							}else {
								tipsNum = 0;
							}
							// 刷新小红点
							handler.sendEmptyMessage(106);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else{
						ToastUtil.showMsg(CommonUtilActivity.this, status);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}
	/**
	 * Requests getuserinfo with type "uc" for the current user id and, on success, replaces info
	 * with the parsed UserInfo.
	 */
	class PersonAsyncTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("getuserinfo");
			name.add("userid");
			value.add(userid+"");
			name.add("type");
			value.add("uc");
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.appserver.example/api/app.php",name,value);
		}


		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(CommonUtilActivity.this, dialog);
			System.out.println("获取到的用户信息(getuserinfo)为："+data);
			if(TextUtils.isEmpty(data)){
				ToastUtil.showMsg(CommonUtilActivity.this, "连接超时");
			}else if(data.equals("error")){
				handler2.sendEmptyMessage(105);
			}else{
				String status = JsonTools.getResult(data, handler2);
				if(status.equals("succeed")){
					data = JsonTools.getData(data, handler2);
					info = JsonTools.getUserInfoData(data,handler2);
				}else{
					ToastUtil.showMsg(CommonUtilActivity.this, status);

				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CommonUtilActivity.this, dialog);
		}

	}


	/**
	 * Created on the main thread, so its messages run there; code 102 navigates from infos, 103 to
	 * 105 show error toasts, and 106 refreshes the red dot.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 102:
					if(infos != null){
						// Brand mode opens MyBrandClaimActivity with goblin false only when
						// getBrands is 1; keyword mode needs getBrands 2 and passes goblin true;
						// any other value, or a null infos, opens BrandClaimActivity.
						if(isName){
							if(infos.getBrands() == 1){
								intent = new Intent(getApplicationContext(),MyBrandClaimActivity.class);
								intent.putExtra("goblin",false);
								startActivity(intent);
							}else{
								intent = new Intent(getApplicationContext(),BrandClaimActivity.class);
								startActivity(intent);
							}
						}else{
							if(infos.getBrands() == 2){
								intent = new Intent(getApplicationContext(),MyBrandClaimActivity.class);
								intent.putExtra("goblin",true);
								startActivity(intent);
							}else{
								intent = new Intent(getApplicationContext(),BrandClaimActivity.class);
								startActivity(intent);
							}
						}
					}else{
						intent = new Intent(getApplicationContext(),BrandClaimActivity.class);
						startActivity(intent);
					}
					break;
				case 103:
					ToastUtil.showMsg(CommonUtilActivity.this, "数据解析错误");
					break;
				case 104:
					ToastUtil.showMsg(CommonUtilActivity.this, "暂无查询信息");
					break;
				case 105:
					ToastUtil.showMsg(CommonUtilActivity.this, "获取数据异常");
					break;
				case 106:
					setPoit();
					break;
				default:
					break;
			}
		};
	};
	/**
	 * Handles only the toast codes 103 to 105, so a 102 or 106 sent here is ignored by the default
	 * branch.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 103:
					ToastUtil.showMsg(CommonUtilActivity.this, "数据解析错误");
					break;
				case 104:
					ToastUtil.showMsg(CommonUtilActivity.this, "暂无查询信息");
					break;
				case 105:
					ToastUtil.showMsg(CommonUtilActivity.this, "获取数据异常");
					break;
				default:
					break;
			}
		};
	};
	/**
	 * Appends one text tab to the end of the strip, so the order of calls sets the tab positions.
	 */
	public void addAimingPoint(TabLayout tabLayout, String text){
		tabLayout.addTab(tabLayout.newTab().setText(text));
	}
	/**
	 * Besides returning false for a userid below 1, it shows a login toast and opens UserLogin, so
	 * callers need no else branch.
	 */
	private boolean isLogin(){
		if(userid < 1){
			ToastUtil.showMsg(CommonUtilActivity.this, "请先登录");
			intent = new Intent(CommonUtilActivity.this,UserLogin.class);
			startActivity(intent);
			return false;
		}else {
			return true;
		}
	}
	/**
	 * Returns false silently while storeInfo is null, redirects to EnterChoose for state 0 and to
	 * StoreIntake with type 1 for state 2, and returns true for every other state.
	 */
	private boolean isStore(){
		if(storeInfo == null){
			return false;
		}
		if(storeInfo.getCompanyState() == 0){
			intent = new Intent(CommonUtilActivity.this,EnterChoose.class);
			intent.putExtra("company",storeInfo.getCompany());
			startActivity(intent);
			return false;
		}else if(storeInfo.getCompanyState() == 2){
			intent = new Intent(CommonUtilActivity.this,StoreIntake.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			return false;
		}
		return true;
	}

	/**
	 * Rereads the user and city, since login and the city picker return through here.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		userid = StringUtil.getUserInfo(CommonUtilActivity.this).getUserId();
		userName = StringUtil.getUserInfo(CommonUtilActivity.this).getUserName();
		isPer= StringUtil.getUserInfo(CommonUtilActivity.this).getIsPer();
		// A storeInfo that is already loaded is kept, so the store request runs only while it is
		// still null.
		if (userid > 0 && isPer!=1 && storeInfo == null){
			getStoreInfoData();
		}
		cityInfo = StringUtil.getCity(CommonUtilActivity.this);
		if (cityInfo.getAreaname() != null){
			areaName = cityInfo.getAreaname();
			tvAreaName.setText(areaName);
		}else {
			areaName = "全国";
			tvAreaName.setText(areaName);
		}
		if (!TextUtils.isEmpty(userName)){
			getNumData();
		}

	}
	/**
	 * The dot is shown when any of the three counts is positive; for example 0 unread chats, 0 new
	 * friends and tipsNum 2 shows it, and all zero hides it with GONE.
	 */
	private void setPoit(){
		if (JMessageClient.getAllUnReadMsgCount() > 0 ||SharePreferenceManager.getCachedNewFriendNum() >0
				|| tipsNum >0){
			ivPoit.setVisibility(View.VISIBLE);
		}else {
			ivPoit.setVisibility(View.GONE);
		}
	}

}
