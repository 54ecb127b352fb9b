/*
 * Runs a search screen that combines a keyword box, a demand/merchant/goods type selector, fixed
 * recommendation and demand tiles, a server-fetched hot-search grid and a locally stored search
 * history, and routes each pick to a result or list activity. The demand tiles and the type radio
 * group write the shared fields moduleId, siteId, ali, currentId and serachType. The keyboard
 * search action then reads those fields to build both the VoiceSearchResult intent and a history
 * record. Hot words come from TypeAsyncTask, and location and load outcomes reach the UI as
 * handler message codes. The area picker and the location fix set areaid, which keyword and
 * hot-word searches pass on.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.Address;
import com.belritia.adapter.GeneralGridViewAdapter;
import com.belritia.adapter.MainNoGridAdapter;
import com.belritia.adapter.SubscribeSearchListViewAdapter;
import com.belritia.dao.CityDao;
import com.belritia.dao.SearchLonelyDao;
import com.belritia.entity.CityInfo;
import com.belritia.entity.SearchLonelyInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollGridView;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.SubscribeSerarchPopDialog;

import java.util.ArrayList;

public class SearchLonely extends BaseList implements GetLocation.LocationListener {

	/**
	 * Shared by most click handlers; each one overwrites it just before starting an activity.
	 */
	private Intent intent;

	private EditText mKey; // 搜索关键字
	private Button mAreaName;

	private NoScrollGridView gvRecommend, gvDemand;
	private RadioGroup rgSearchType;
	private RelativeLayout relSearch;
	private LinearLayout llHostory;
	private GridView hotList; // 热门搜索列表
	private GeneralGridViewAdapter recommentAdapter, demandAdapter; // 推荐分区适配器,需求分类适配器
	private SubscribeSearchListViewAdapter hostoryAdapter;
	private MainNoGridAdapter hAdapter;
	private SearchLonelyDao searchDB;
	private SubscribeSerarchPopDialog popDialog;
	private String key;
	private ScrollView scrollView;
	private ListView lvShowSearchPop;
	private WaitProgressDialog dialog; // 等待提示
	private ArrayList<SearchLonelyInfo> recentlyInfo;
	private TextView tvLine;
	private RadioGroup radioGroup;
	/**
	 * Rewritten on every keyboard search before it is stored, so this initial value is never sent
	 * as is.
	 */
	private String typeName = "商品";
	/**
	 * Default area id and also the value the area picker maps to the 全国 label.
	 */
	private int areaid = 3765;
	private ArrayList<TypeInfo> typeInfos = null;
	private ArrayList<TypeInfo> typeInfos_All = null;
	/**
	 * Order matters: gvRecommend's click switch maps positions 0 to 11 onto these labels.
	 */
	private String[] strRecommendArrays = { "顺风车", "零担", "跑腿", "众包", "特长", "代驾",
			"招商", "保险", "贷款", "婚庆", "门票", "导游" };
	/**
	 * Indexed by currentId when building the type name of a demand search, and its order matches
	 * the eight cases of gvDemand's click switch.
	 */
	private String strArrays[] = { "采购", "服务", "房产", "汽车", "团购", "旅游", "招聘",
			"拼车" };

	/**
	 * Position of the last demand tile tapped; stays 0 until one is tapped.
	 */
	protected int currentId = 0;
	/**
	 * 0 before any radio button is picked, 1 for demand, 2 for merchant, 3 for goods; the search
	 * action handles 0 and 1 alike.
	 */
	private int serachType = 0;
	/**
	 * ali, moduleId and siteId are written by the demand tiles and the type radio group and read
	 * by the search action. A tile that sets only some of them leaves the others from an earlier
	 * pick, so tapping 汽车 and then 房产 keeps ali at 1.
	 */
	protected int ali = -1;
	protected int moduleId = 25;
	protected int siteId = -1;
	/**
	 * Last view passed to onAction, kept as the anchor for the area drop-down that areaListener5
	 * shows later.
	 */
	private View view;
	/**
	 * Created lazily on the first area tap and then reused.
	 */
	protected PopAreaMenu areaMenu = null;
	/**
	 * Starts empty; while it is empty, an area tap fetches areas instead of showing the menu.
	 */
	private ArrayList<CityInfo> areaInfos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_lonely);
		StringUtil.setColor(this, Color.parseColor("#f0f0f0"));
		init();
	}

	private void init() {
		mKey = (EditText) findViewById(R.id.et_key_word); // 搜索关键字
		mAreaName = (Button) findViewById(R.id.areaName);
		hotList = (GridView) findViewById(R.id.hot_search_list); // 热门搜索列表
		gvRecommend = (NoScrollGridView) findViewById(R.id.gv_recommend); // 热门推荐
		gvDemand = (NoScrollGridView) findViewById(R.id.gv_demand); // 需求
		rgSearchType = (RadioGroup) findViewById(R.id.rg_search_type);
		relSearch = (RelativeLayout) findViewById(R.id.rel_search);
		llHostory = (LinearLayout) findViewById(R.id.ll_history);
		scrollView = (ScrollView) findViewById(R.id.sv_scrollview);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		lvShowSearchPop = (ListView) findViewById(R.id.lv_show_search_pop);
		tvLine = (TextView) findViewById(R.id.tv_line);
		// Registers this activity for fixes before starting the request; results come back through
		// getLocation.
		GetLocation.setLocationListener(this, this);
		GetLocation.getLocation();
		// Must exist before getListData, because AsyncTask.execute runs onPreExecute, which shows
		// this dialog, synchronously on this thread.
		dialog = new WaitProgressDialog(this);

		// 获取热门分类
		getListData();
		// Assigned after the task is started, which is still in time: onPostExecute runs on a
		// later main-thread turn, after init has returned.
		typeInfos = new ArrayList<TypeInfo>();// 热门分类数据
		typeInfos_All = new ArrayList<TypeInfo>();
		searchDB = new SearchLonelyDao(this); // 搜索记录数据库操作

		// Loaded now so the history list has data before it is first shown.
		recentlyInfo = searchDB.queryDate();
		areaInfos = new ArrayList<CityInfo>();
		// 热门推荐
		recommentAdapter = new GeneralGridViewAdapter(this, 1,
				strRecommendArrays);
		gvRecommend.setAdapter(recommentAdapter);

		// 搜索需求
		demandAdapter = new GeneralGridViewAdapter(this, 1, strArrays);
		gvDemand.setAdapter(demandAdapter);

		// 热门搜索适配器
		hAdapter = new MainNoGridAdapter(this, typeInfos_All, 1, true);

		// 历史搜索记录
		hostoryAdapter = new SubscribeSearchListViewAdapter(this, recentlyInfo);
		lvShowSearchPop.setAdapter(hostoryAdapter);

		// 热门搜索点击事件
		hotList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Maps the hot word's siteId to a module id; for example siteId 75 gives 22, 0 and
				// 2 both give 6, and an unlisted value such as 12 passes through as 12. This local
				// moduleId hides the field of the same name.
				TypeInfo info = typeInfos_All.get(position);
				int moduleId = 0;
				int sisted = info.getSiteId();
				if (sisted == 75) {
					moduleId = 22;
				} else if (sisted == 6) {
					moduleId = 7;
				} else if (sisted == 7) {
					moduleId = 5;
				} else if (sisted == 70) {
					moduleId = 10;
				} else if (sisted == 9) {
					moduleId = 9;
				} else if (sisted == 0) {
					moduleId = 6;
				} else if (sisted == 2) {
					moduleId = 6;
				} else {
					moduleId = info.getSiteId();
				}
				intent = new Intent(SearchLonely.this, VoiceSearchResult.class);
				intent.putExtra("siteId", info.getSiteId()); // 信息分类
				intent.putExtra("moduleId", moduleId); // 子模块
				intent.putExtra("key", info.getKeyWord());
				intent.putExtra("typename", info.getKeyWord());
				intent.putExtra("ali", info.getAli());
				intent.putExtra("areaid", areaid);
				intent.putExtra("areaname", mAreaName.getText().toString()); // 区域名称
				startActivity(intent);
			}
		});

		mKey.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Acts only while history is hidden: it reloads the records and swaps the scroll
				// content for the history panel.
				if (llHostory.getVisibility() == View.GONE) {
					recentlyInfo = searchDB.queryDate();
					llHostory.setVisibility(View.VISIBLE);
					tvLine.setVisibility(View.VISIBLE);
					hostoryAdapter.setData(recentlyInfo);
					hostoryAdapter.notifyDataSetChanged();
					scrollView.setVisibility(View.GONE);
				}

			}

		});

		mKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Other editor actions fall through to return false, so the default handling still
				// runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					key = mKey.getText().toString();

					if (TextUtils.isEmpty(key)) {
						ToastUtil.showMsg(SearchLonely.this, "搜索内容不能为空.");
						// Returning true consumes the action, so the screen stays put with the
						// message shown.
						return true;
					}
					// RadioGroup returns -1 when no button is checked.
					int selectId = rgSearchType.getCheckedRadioButtonId();
					if (selectId == -1) {
						ToastUtil.showMsg(SearchLonely.this, "请选择一个搜索类型.");
						return true;
					}
					// Merchant and goods searches use "商家" or "商品"; otherwise the last demand tile
					// picked, position 0 by default.
					typeName = serachType == 2 ? "商家" : serachType == 3 ? "商品" : strArrays[currentId];
					// The record keeps the mId these branches send, 2 for merchant, 25 for goods
					// and -1 otherwise, so a history tap can rebuild the same search; for example
					// serachType 3 stores 商品 with mId 25.
					searchDB.inserdate(key, siteId, typeName, ali, serachType == 2 ? 2 : serachType == 3 ? 25 : -1, areaid, moduleId);
					if (serachType == 2) {
						intent = new Intent(SearchLonely.this, VoiceSearchResult.class);
						intent.putExtra("mId", 2);
						intent.putExtra("typename", "商家");
						intent.putExtra("search", true);
					} else if (serachType == 3) {
						intent = new Intent(SearchLonely.this, VoiceSearchResult.class);
						intent.putExtra("mId", 25);
						intent.putExtra("typename", "商品");
						intent.putExtra("search", true);
					} else {
						intent = new Intent(SearchLonely.this, VoiceSearchResult.class);
						intent.putExtra("typename", typeName); // 信息分类
					}
					// Common to all three branches; for merchant and goods searches moduleId and
					// siteId are -1, because the radio listener reset them.
					intent.putExtra("type", 99);
					intent.putExtra("moduleId", moduleId); // 子模块
					intent.putExtra("key", key);
					intent.putExtra("areaname", mAreaName.getText().toString());
					intent.putExtra("areaid", areaid);
					intent.putExtra("ali", ali);
					intent.putExtra("siteId", siteId);
					startActivity(intent);
				}
				return false;
			}
		});

		// 需求列表事件监听
		gvDemand.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Paints every visible tile gray before highlighting the tapped one, so only one
				// looks selected.
				int count = parent.getChildCount();
				for (int i = 0; i < count; i++) {
					TextView tv = (TextView) parent.getChildAt(i).findViewById(
							R.id.tv_content);
					tv.setBackgroundResource(R.drawable.gray);
					tv.setTextColor(getResources().getColor(R.color.black));
				}
				TextView tv = (TextView) parent.getChildAt(position).findViewById(
						R.id.tv_content);
				tv.setBackgroundResource(R.drawable.orange1);
				tv.setTextColor(getResources().getColor(R.color.white));
				// Saved for the type-name lookup in strArrays at search time.
				currentId = position;
				// Example: position 6 (招聘) sets moduleId 9 and siteId 9 and leaves ali as it was.
				switch (position) {
				case 0:// 采购
					moduleId = 6;
					ali = 2;
					break;
				case 1:// 服务
					moduleId = 6;
					ali = 1;
					break;
				case 2:// 房产
					moduleId = 5;
					siteId = 7;
					break;
				case 3:// 汽车
					moduleId = 6;
					siteId = 6;
					ali = 1;
					break;
				case 4:// 团购
					moduleId = 17;
					siteId = 5;
					break;
				case 5:// 旅游
					moduleId = 7;
					siteId = 6;
					break;
				case 6:// 招聘
					moduleId = 9;
					siteId = 9;
					break;
				case 7:// 拼车
					moduleId = 22;
					siteId = 75;
					break;

				}

			}
		});

		// 切换列表的点击事件
		rgSearchType
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// All three buttons go back to black first, then only the checked one
						// turns white.
						RadioButton rb = (RadioButton) group.getChildAt(0)
								.findViewById(R.id.rb_demand);
						rb.setTextColor(getResources().getColor(R.color.black));
						RadioButton rbm = (RadioButton) group.getChildAt(1)
								.findViewById(R.id.rb_merchant);
						rbm.setTextColor(getResources().getColor(R.color.black));
						RadioButton rbc = (RadioButton) group.getChildAt(2)
								.findViewById(R.id.rb_commodity);
						rbc.setTextColor(getResources().getColor(R.color.black));
						switch (checkedId) {
						case R.id.rb_demand:// 需求
							rb.setTextColor(getResources()
									.getColor(R.color.white));
							gvDemand.setVisibility(View.VISIBLE);
							// Choosing demand leaves moduleId and siteId as they are, so after a
							// merchant or goods pick they stay -1 until a demand tile is tapped.
							serachType = 1;
							break;
						case R.id.rb_merchant:// 商家
							rbm.setTextColor(getResources().getColor(
									R.color.white));
							gvDemand.setVisibility(View.GONE);
							serachType = 2;
							// Cleared so a merchant search sends no module or site from an earlier
							// demand tile.
							moduleId = -1;
							siteId = -1;
							break;
						case R.id.rb_commodity:// 商品
							rbc.setTextColor(getResources().getColor(
									R.color.white));
							gvDemand.setVisibility(View.GONE);
							serachType = 3;
							moduleId = -1;
							siteId = -1;
							break;
						}
					}
				});

		// 热门推荐点击
		gvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Cases 0 and 1 open their own list screens; cases 2 to 9 go through
				// startActivity(int, String), which also saves the type; cases 10 and 11 open the
				// travel list with fixed category extras.
				switch (position) {
				case 0:
					// 顺风车
					StringUtil.savatype(SearchLonely.this, 75, "顺风车");
					StringUtil.savaSiteId(SearchLonely.this, 8, "顺风车");
					intent = new Intent(SearchLonely.this, CarpoolingList.class);
					intent.putExtra("fromFlag", true);
					startActivity(intent);
					break;
				case 1:
					// 零担
					StringUtil.savatype(SearchLonely.this, 93, "零担");
					StringUtil.savaSiteId(SearchLonely.this, 12, "零担");
					intent = new Intent(SearchLonely.this, LogisticsList.class);
					startActivity(intent);
					break;
				case 2:
					// 跑腿
					StringUtil.savaSiteId(SearchLonely.this, 2, "跑腿");
					StringUtil.savaType(SearchLonely.this, false);
					startActivity(23935, "跑腿");
					break;
				case 3:
					// 众包
					StringUtil.savaSiteId(SearchLonely.this, 4, "众包");
					StringUtil.savaType(SearchLonely.this, false);
					startActivity(39912, "众包");
					break;
				case 4:
					// 特长
					StringUtil.savaSiteId(SearchLonely.this, 2, "特长");
					StringUtil.savaType(SearchLonely.this, false);
					startActivity(39885, "特长");
					break;
				case 5:
					// 代驾
					StringUtil.savaSiteId(SearchLonely.this, 2, "代驾");
					StringUtil.savaType(SearchLonely.this, false);

					startActivity(7346, "代驾");
					break;
				case 6:
					// 招商
					StringUtil.savaSiteId(SearchLonely.this, 4, "招商");
					StringUtil.savaType(SearchLonely.this, false);
					startActivity(7231, "招商");
					break;
				case 7:
					// 保险
					StringUtil.savaSiteId(SearchLonely.this, 11, "保险");
					StringUtil.savaType(SearchLonely.this, false);
					startActivity(88, "保险");
					break;
				case 8:
					// 贷款
					StringUtil.savaSiteId(SearchLonely.this, 11, "贷款");
					StringUtil.savaType(SearchLonely.this, false);
					startActivity(90, "贷款");
					break;
				case 9:
					// 婚庆
					StringUtil.savaSiteId(SearchLonely.this, 2, "婚庆");
					StringUtil.savaType(SearchLonely.this, false);
					startActivity(39, "婚庆");
					break;
				case 10:
					// 门票
					intent = new Intent(SearchLonely.this, TravelList.class);
					intent.putExtra("index", 3);                   // 二级分类
					intent.putExtra("selectId", 6);                // 一级
					intent.putExtra("firstId", 1296);              // 一级类状态
					intent.putExtra("typename", "景点门票");
					StringUtil.savatype(SearchLonely.this, 1296, "景点门票");
					startActivity(intent);
					break;
				case 11:
					// 导游
					intent = new Intent(SearchLonely.this, TravelList.class);
					intent.putExtra("index", 7);
					intent.putExtra("selectId", 6);
					intent.putExtra("firstId", 12280);
					intent.putExtra("typeId", 23849);
					intent.putExtra("fromFlag", true);
					intent.putExtra("type", "旅行社");
					intent.putExtra("typename", "导游");
					// Writes typeId and typeName straight into the "belritia" preferences in private
					// mode, instead of going through StringUtil.
					SharedPreferences setting = getSharedPreferences("belritia", Context.MODE_PRIVATE);
					// commit writes synchronously, so the values are stored before the next screen
					// starts.
					SharedPreferences.Editor editor = setting.edit();
					editor.putInt("typeId", 23849);
					editor.putString("typeName", "导游");
					editor.commit();			
					startActivity(intent);
					break;

				}
			}
		});

		// 历史搜索结果点击查询
		lvShowSearchPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// This field hides the activity's intent field, so history taps never touch that one.
			private Intent intent;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions line up with recentlyInfo because that same list was handed to the
				// adapter on each refresh.
				SearchLonelyInfo info = recentlyInfo.get(position);
				if (info.getTypeName().equals("商家")) {
					intent = new Intent(SearchLonely.this, VoiceSearchResult.class);
					intent.putExtra("mId", 2);
					intent.putExtra("search", true);
				} else if (info.getTypeName().equals("商品")) {
					intent = new Intent(SearchLonely.this, VoiceSearchResult.class);
					intent.putExtra("mId", 25);
					intent.putExtra("search", true);
				} else {
					intent = new Intent(SearchLonely.this, VoiceSearchResult.class);
				}
				intent.putExtra("siteId", info.getSiteid());
				intent.putExtra("key", info.getSearchText());
				intent.putExtra("typename", info.getTypeName());
				intent.putExtra("areaname", mAreaName.getText().toString());
				intent.putExtra("areaid", info.getAreaId());
				intent.putExtra("ali", info.getAli());
				// Replaces the mId put above with the stored one; records written by the search
				// action hold 2 for 商家 and 25 for 商品, so the values agree for those.
				intent.putExtra("mId", info.getmId());
				intent.putExtra("moduleId", info.getModuleId());
				startActivity(intent);
			}
		});

	}

	/**
	 * Written by the location callback and read by the handler's case 106.
	 */
	private Address locAddress;

	@Override
	public void getLocation(Double longitude, Double latitude, Address address) {
		// A null address is dropped, so the area label keeps its current value.
		if (address != null) {
			locAddress = address;
			// Moves the UI update onto the handler rather than touching views inside the callback.
			handler.sendEmptyMessage(106);
		}
	}

	/**
	 * An overload distinct from Activity.startActivity(Intent): saves the id and name as the
	 * current type, then opens CommonList with no extras.
	 */
	private void startActivity(int id, String name) {
		StringUtil.savatype(SearchLonely.this, id, name);
		intent = new Intent(SearchLonely.this, CommonList.class);
		startActivity(intent);
	}

	@Override
	protected void onRestart() {
		// Reloads history on return, since a search started from here has just added a record, and
		// clears the box for a fresh query.
		recentlyInfo = searchDB.queryDate();
		hostoryAdapter.setData(recentlyInfo);
		hostoryAdapter.notifyDataSetChanged();
		mKey.setText("");
		StringUtil.HideKeyboard(mKey);
		super.onRestart();
	}

	/**
	 * 按钮的点击事件
	 * 
	 * @param v
	 */
	public void onAction(View v) {
		// Kept so that areaListener5, which can fire after this call, has an anchor for the
		// drop-down.
		view = v;
		switch (v.getId()) {
		case R.id.et_key_word: // 搜索框
			if (llHostory.getVisibility() == View.GONE) {
				recentlyInfo = searchDB.queryDate();
				tvLine.setVisibility(View.VISIBLE);
				llHostory.setVisibility(View.VISIBLE);
				hostoryAdapter.setData(recentlyInfo);
				hostoryAdapter.notifyDataSetChanged();
				scrollView.setVisibility(View.GONE);
			}
			break;
		// 清空历史搜索记录
		case R.id.rb_delete_record:
			searchDB.deleteData();
			recentlyInfo = searchDB.queryDate();
			hostoryAdapter.setData(recentlyInfo);
			hostoryAdapter.notifyDataSetChanged();
			break;
		case R.id.btn_cancal:
			finish();
			break;
		// 返回搜索框
		case R.id.rb_back_select:
			tvLine.setVisibility(View.GONE);
			llHostory.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			break;

		case R.id.voice_start:

			intent = new Intent(this, VoiceSearch.class);
			startActivity(intent);
			break;

		// 语音搜索
		case R.id.rel_voice:
			mKey.setText(null);
			showIatDialog(false);
			setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {

				@Override
				public void getContent(String string) {
					mKey.append(string);
					mKey.setSelection(mKey.length());
				}
			});

			break;

		case R.id.areaLayout:
		case R.id.areaName:
			// With areas cached, the existing menu is reused; otherwise they are fetched and
			// areaListener5 shows the menu once they arrive.
			if (areaInfos.size() > 0) {
				if (areaMenu == null) {
					// The two branches build the menu with different arguments and show it with
					// different methods; whichever builds it first is the instance kept.
					areaMenu = new PopAreaMenu(this, areaInfos, 1, 1, "1",false);
				}
				areaMenu.showAsDropDownp2(view);
				areaMenu.setAreaOnclickListener3(areaOnclickListener5);
			} else {
				getHotelInfo(0);
				setAreaListener(areaListener5);
			}
			break;

		// 手动切换城市
		case R.id.rb_change_city:
			intent = new Intent(this, City.class);
			intent.putExtra("type", 1);
			intent.putExtra("isMain", 1);
			startActivity(intent);
			break;

		}
	}

	BaseList.AreaListener areaListener5 = new BaseList.AreaListener() {
		@Override
		public void getArea(ArrayList<CityInfo> areaInfos) {
			// Caches the list so later area taps skip the fetch.
			SearchLonely.this.areaInfos = areaInfos;
			if (areaMenu == null) {
				areaMenu = new PopAreaMenu(SearchLonely.this,
						SearchLonely.this.areaInfos, 1, 1, "1");
			}
			areaMenu.showAsDropDownp1(view);
			areaMenu.setAreaOnclickListener3(areaOnclickListener5);
		}
	};

	PopAreaMenu.AreaOnclickListener3 areaOnclickListener5 = new PopAreaMenu.AreaOnclickListener3() {
		@Override
		public void getMyContent3(CityInfo cityInfo, String provice,
								  String city, String area) {
			// 3765 表示全国
			if (cityInfo.getAreaid() != 3765) {
				areaid = cityInfo.getAreaid();
				// Uses the most specific name given: for example an empty area with city set shows
				// the city, and only when both are empty is the province shown.
				if (!TextUtils.isEmpty(area)) {
					mAreaName.setText(area);
				} else if (!TextUtils.isEmpty(city)) {
					mAreaName.setText(city);
				} else {
					mAreaName.setText(provice);
				}
			} else {
				areaid = 3765;
				mAreaName.setText("全国");
			}
		}
	};


	/**
	 * 获取热门搜索的数据
	 */
	private void getListData() {
		// With no network the task is not started, so the hot grid stays without an adapter.
		if (NetStates.isNetworkConnected(this)) {
			new TypeAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102: // 热门分类搜索
				// Copies the parsed hot words into the list the hot adapter was built with, then
				// attaches that adapter to the grid.
				if (typeInfos != null) {
					typeInfos_All.addAll(typeInfos);
					hotList.setAdapter(hAdapter);
				}
				break;
			// 无数据更新
			case 104:
				ToastUtil.showMsg(SearchLonely.this, "暂无查询信息");
				break;
			// 数据解析错误
			case 103:
				ToastUtil.showMsg(SearchLonely.this, "数据解析错误");
				break;
			// 网络加载异常
			case 105:
				ToastUtil.showMsg(SearchLonely.this, "获取数据异常");
				break;
			case 106://获取定位信息
				// Looks up the located city by name to get its area id, then shows that name on
				// the area button.
				if (locAddress.city != null) {
					CityDao dao = new CityDao(SearchLonely.this);
					CityInfo  cityInfo= dao.getCity(locAddress.city);
					areaid = cityInfo.getAreaid();
					mAreaName.setText(locAddress.city);
				}
				break;
			}
		};
	};

	/**
	 * 用于获取热门搜索的数据
	 */
	class TypeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Names and values are paired by index: action=gethotword and back=json.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("gethotword");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shopfinder.example/api/app.php",
					names, values);
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Closes the wait dialog before any result check, so it is dismissed on failure as
			// well.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的热门搜索信息为：" + result);
			// An empty reply is shown as a timeout; the literal "error" goes to handler code 105.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(SearchLonely.this, "连接超时");
				return;
			}
			if (result.equals("error")) {
				handler.sendEmptyMessage(105);
				return;
			}
			String flag = JsonTools.getResult(result, handler);
			// Only a "succeed" flag leads to parsing the hot list into typeInfos; any other flag
			// is shown to the user as is.
			if (flag.equals("succeed")) {
				// 获取热门搜索
				JsonTools.getHotList(JsonTools.getData(result, handler),
						handler, typeInfos);
			} else {
				ToastUtil.showMsg(SearchLonely.this, flag);
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the location request started in init.
		GetLocation.getStop();
	}

}
