/*
 * Shows the screen reached after publishing: it fills three short lists (a goods grid, a seller
 * list and a group list, each asking for page 1 with pagesize 3) from the market API, and lets the
 * user invite chosen sellers to quote. Each list has its own AsyncTask, which builds parallel
 * name/value lists for HttpUtil and, on a "succeed" result, hands the JSON, that list's Handler
 * and a per-fetch list to JsonTools. On message 102 the Handler appends the per-fetch list to the
 * matching _All list, which its adapter was built over, and binds the adapter. Inviting takes two
 * taps on the quote button: the first enters selection mode and the second sends the chosen seller
 * ids.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belritia.adapter.CompanyListAdapter;
import com.belritia.adapter.GroupAdapter;
import com.belritia.adapter.PurchasePageGridAdapter;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.GroupInfo;
import com.belritia.entity.SubscriptionSearchInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityCollector;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollGridView;
import com.belritia.view.NoScrollListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要发布成功页面
 * 
 */
public class PublishSuccess extends AdManager
		 {

	/**
	 * Static, so one value is shared by every instance of this screen; the one-argument
	 * constructor is the only code here that writes it.
	 */
	private static String hongbaoid;
	private NoScrollGridView goodsGride;
	private NoScrollListView sellerList;
	private NoScrollListView groupList;

	private PurchasePageGridAdapter goodsAdapter;              //精选推荐 医品
	private CompanyListAdapter sellerAdapter;                  //推荐门市
	private GroupAdapter groupAdapter;                         //团购

	/**
	 * Per-fetch lists that the JsonTools calls fill; the handlers copy them into the _All lists
	 * below, which are what the adapters display.
	 */
	private ArrayList<CommonListInfo> storeInfos = null;
	private ArrayList<CommonListInfo> sellerInfos = null;
	private ArrayList<GroupInfo> groupInfos = null;

	private ArrayList<CommonListInfo> storeInfos_All = null;
	private ArrayList<CommonListInfo> sellerInfos_All = null;
	private ArrayList<GroupInfo> groupInfos_All = null;

	public WaitProgressDialog dialog;
	private Intent intent;
	private int typeId;
	public int typeSecond = 1;
	private CityInfo cityInfo;
	private int areaid = 0;
	private int userId = 0;
	private String invite;
	private String username;
	private String itemid;                           //各个条目的id
	private String ali;
	private String site;                             //siteid
	/**
	 * Quote count the server returns as baojianum after an invite; it starts at 0, and seller taps
	 * refuse new selections unless it is below 9.
	 */
	private int inviteNum = 0;
	private TextView mAreaName;
	private TextView area;
	private TextView mQuote;
	private ImageView ivChange;
	private ViewPager viewPager;
	protected SubscriptionSearchInfo ssInfo;
	private ArrayList<TypeInfo> typeInfos = null;
	private ArrayList<TypeInfo> typeInfos_All = null;
	/**
	 * Ids of the sellers ticked in selection mode, in the order they were ticked; an untick
	 * removes the id again.
	 */
	private ArrayList<String> sellerIds = new ArrayList<String>();
	/**
	 * Comma-joined copy of sellerIds, built just before an invite is sent and read by
	 * InviteAsyncTask on its background thread.
	 */
	private StringBuffer idList;                                //邀请编号
	/**
	 * Set true by the first tap on the quote button; while it is true, a seller tap toggles
	 * selection instead of opening the seller's details.
	 */
	private boolean isEdit;
	Hongbaodatalis hongbaodatalis = new Hongbaodatalis(hongbaoid);
	public PublishSuccess() {
		super();
	}


	public PublishSuccess(String hongbaoid) {
		super();
		this.hongbaoid = hongbaoid;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_success_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));//设置通知栏颜色
		ActivityCollector.addActivity(this);
		// Must run after setContentView, because it looks views up by id in the inflated layout.
		initContentView();
		
	}

	@SuppressLint("NewApi")
	private void initContentView() {
		mAreaName = (TextView) findViewById(R.id.areaName);
		area = (TextView)findViewById(R.id.tv_location);
		mQuote = (TextView) findViewById(R.id.tv_quote);
		ivChange = (ImageView)findViewById(R.id.iv_change);
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		goodsGride = (NoScrollGridView) findViewById(R.id.goods_grid);
		sellerList = (NoScrollListView) findViewById(R.id.seller_list);
		groupList = (NoScrollListView) findViewById(R.id.group_list);

		// The lists are created before the adapters, since each adapter is built over an _All list
		// that the handlers later append to.
		storeInfos = new ArrayList<>();
		sellerInfos = new ArrayList<>();
		groupInfos = new ArrayList<GroupInfo>();
		
		storeInfos_All = new ArrayList<>();
		sellerInfos_All = new ArrayList<>();
		groupInfos_All = new ArrayList<>();
		
		
		// Each adapter holds its _All list, so rows added by a handler's addAll appear once that
		// adapter is set on its view.
		goodsAdapter = new PurchasePageGridAdapter(this, storeInfos_All,
				bitmap,0);
		sellerAdapter = new CompanyListAdapter(this, sellerInfos_All, true);
		groupAdapter = new GroupAdapter(this, groupInfos_All, 1);
		
		dialog = new WaitProgressDialog(this);
		
		
		userId = StringUtil.getUserInfo(this).getUserId();
		intent = getIntent();
		typeId = intent.getIntExtra("typeid", 0);
		invite = intent.getStringExtra("invite");
		username = intent.getStringExtra("username");
		itemid = intent.getStringExtra("itemid");
		ali = intent.getStringExtra("ali");
		site = intent.getStringExtra("siteid");
		// An invite extra of "0" hides the quote button, so no invite flow can start from this
		// screen.
		if("0".equals(invite)){
			mQuote.setVisibility(View.GONE);
		}
		// The three fetches start here; each reports through its own handler, so each list fills
		// independently of the others.
		initViewPager(viewPager, typeId);
		getStoreListData();//精选医品
		getSellerListData();//推荐门市
		getGroupListData();//团购
		
		cityInfo = StringUtil.getCity(PublishSuccess.this);
		// areaid falls back to 0 when the saved city has no area name.
		if (cityInfo.getAreaname() != null) {
			areaid = cityInfo.getAreaid();
		}else {
			areaid = 0;
		}
		goodsGride.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes storeInfos_All, the list the grid's adapter shows.
				CommonListInfo info = storeInfos_All.get(position);
				intent = new Intent(PublishSuccess.this, MyStoreDetail.class);
				intent.putExtra("userName", info.getUserName());
				intent.putExtra("id", info.getId());
				intent.putExtra("userId", Integer.valueOf(info.getUserId()));
				startActivity(intent);
			}
		});
		sellerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CommonListInfo info = sellerInfos_All.get(position);
				// In selection mode a tap toggles the row: an untick drops its id, and a tick is
				// accepted only while inviteNum is below 9, otherwise a toast reports that the
				// invite slots are full.
				if (isEdit) {
					if (info.isSelect()) {
						info.setSelect(false);
						sellerIds.remove(info.getUserid());
						sellerAdapter.notifyDataSetChanged();
					}else {
						if (inviteNum < 9) {
							info.setSelect(true);
							sellerIds.add(info.getUserid());
							sellerAdapter.notifyDataSetChanged();
						}else {
							ToastUtil.showMsg(PublishSuccess.this, "邀请名额已满");
						}
					}
				}else {
					intent = new Intent(PublishSuccess.this,
							InfomationDataActivity.class);
					intent.putExtra("userId", Integer.valueOf(info.getUserid()));
					intent.putExtra("UserName", info.getUserName());
					startActivity(intent);
				}
			}
		});
		groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GroupInfo info = groupInfos_All.get(position);
				intent = new Intent(PublishSuccess.this, GroupDetails.class);
				intent.putExtra("type", "团购");
				intent.putExtra("id", info.getId());
				intent.putExtra("imgurl", info.getImgUrl());
				intent.putExtra("index",1);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// A repeat count of 0 keeps a held key from navigating again; Back always opens
			// GoblinVoice and finishes this screen instead of returning to the previous one.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				intent = new Intent(this, GoblinVoice.class);
				startActivity(intent);
				finish();
				return true;
			}
		return super.onKeyDown(keyCode, event);
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			intent = new Intent(this, GoblinVoice.class);
			startActivity(intent);
			finish();
			break;
		case R.id.main:
			intent = new Intent(this, GoblinVoice.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_quote:
			// Second tap: the ids ["12","34","7"] become "12,34,7". idList is built before
			// sellerIds is cleared on the following lines, so the background request still sends
			// every chosen id.
			if (isEdit) {
				if (sellerIds.size() > 0) {
					idList = new StringBuffer();
					idList.append(sellerIds.get(0));
					for (int i = 1; i < sellerIds.size(); i++) {
						idList.append("," + sellerIds.get(i));
					}
					getInviteData();
					sellerIds.clear();
					sellerAdapter.notifyDataSetChanged();
				}else {
					ToastUtil.showMsg(PublishSuccess.this, "请选择");
				}
			}else {
				// First tap: switches to selection mode, shows the refresh icon, relabels the
				// button and has the seller adapter draw its choice state.
				isEdit = true;
				ivChange.setVisibility(View.VISIBLE);
				mQuote.setText("确定发送邀请");
				sellerAdapter.setChoose(isEdit);
				sellerAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.iv_change:
			// Both lists are cleared before the refetch because handler2 appends with addAll, so
			// without this the earlier sellers would appear twice.
			if (sellerInfos_All != null) {
				sellerInfos_All.clear();
				sellerInfos.clear();
			}
			sellerAdapter.notifyDataSetChanged();
			getSellerListData();
			break;
		case R.id.red_layout://点击红包弹出红包界面
			Intent hongbaoIntent = new Intent(this, Myhongbao.class);
			startActivity(hongbaoIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * 异步任务获取商家店铺数据
	 */
	private void getStoreListData() {
		// Offline, only a toast is shown and no task starts, so the grid stays empty.
		if (NetStates.isNetworkConnected(this)) {
			new GetMerchantListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 异步任务获取商 门市数据
	 */
	private void getSellerListData() {
		if (NetStates.isNetworkConnected(this)) {
			new SellerListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 异步任务获取团购数据
	 */
	private void getGroupListData() {
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	/**
	 * 异步任务获取邀请数据
	 */
	private void getInviteData() {
		if (NetStates.isNetworkConnected(this)) {
			new InviteAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Every parameter here is a constant, so the group list ignores the intent extras and
			// the saved city.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getxuqiu");
			names.add("siteid");
			values.add("5");
			names.add("catid");
			values.add("1");
			names.add("areaid");
			values.add(3765+"");
			names.add("page");
			values.add("1");
			names.add("pagesize");
			values.add("3");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.market.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The dialog is shown in onPreExecute, and InviteAsyncTask shares it; the isShowing
			// check avoids cancelling a dialog that is already closed.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的列表信息为：" + data);
			// An empty reply is reported as a timeout, and the literal reply "error" is mapped to
			// code 105 through the handler.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(PublishSuccess.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler3.sendEmptyMessage(105);
				} else {
					// JsonTools is given handler3, and handler3's 102 case copies groupInfos, so
					// the parsed groups must land in that list.
					String msg = JsonTools.getResult(data, handler3);
					if (msg.equals("succeed")) {
						String groupInfo = JsonTools.getData(data, handler3);
						JsonTools.getGroupList(groupInfo, handler3, groupInfos);
					} else {
						adapter.notifyDataSetChanged();
						ToastUtil.showMsg(PublishSuccess.this, msg);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	/**
	 * Message codes for the group list: 102 appends and binds, 103 reports a parse error, 104
	 * reports no results and 105 reports a failed fetch. InviteAsyncTask also sends its results
	 * through this handler.
	 */
	Handler handler3 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (groupInfos != null) {
					// Setting the adapter again on each 102 rebinds the same adapter over the
					// grown list.
					groupInfos_All.addAll(groupInfos);
					groupList.setAdapter(groupAdapter);
				}
				break;
			case 103:
				ToastUtil.showMsg(PublishSuccess.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(PublishSuccess.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(PublishSuccess.this, "获取数据异常");
				break;
			}
		}
	};

	class SellerListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("inputsearch");
			names.add("key");
			values.add("");
			// The seller search uses the category typeId when invite is "0" or no username was
			// passed; otherwise it searches by username.
			if ("0".equals(invite)||username==null) {
				names.add("catid");
				values.add(typeId+"");
			}else {
				names.add("username");
				values.add(username);
			}
			names.add("areaid");
			values.add("3765");
			names.add("type");
			values.add("store");
			names.add("page");
			values.add("1");
			names.add("pagesize");
			values.add("3");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.market.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			System.out.println("商家信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(PublishSuccess.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler2.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler2);
					if (msg.equals("succeed")) {
						String ItemInfo = JsonTools.getData(data, handler2);
						// The parsed sellers go into sellerInfos, and handler2 copies them into
						// sellerInfos_All.
						JsonTools.getCompanyList(ItemInfo, handler2, sellerInfos);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class InviteAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// userid comes from the saved user info, buserid is the comma list from idList, and
			// itemid, ali and siteid are the extras read in initContentView.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("invitebaojia");
			names.add("userid");
			values.add(userId+"");
			names.add("buserid");
			values.add(idList.toString());
			names.add("itemid");
			values.add(itemid);
			names.add("ali");
			values.add(ali);
			names.add("siteid");
			values.add(site);
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.market.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的邀请信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(PublishSuccess.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler3.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler3);
					if (msg.equals("succeed")) {
						try {
							// If the data object has no baojianum, inviteNum keeps its old value;
							// a JSON error is only logged, and the success toast is still shown.
							JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
							if (!jsonObject.isNull("baojianum")) {
								inviteNum = jsonObject.getInt("baojianum");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ToastUtil.showMsg(PublishSuccess.this, "发送成功");
						// After a successful invite the seller list is emptied and fetched again,
						// for the same duplicate reason as the refresh button.
						if (sellerInfos_All != null) {
							sellerInfos_All.clear();
							sellerInfos.clear();
							sellerAdapter.notifyDataSetChanged();
						}
						getSellerListData();
					}else {
						ToastUtil.showMsg(PublishSuccess.this, msg);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	/**
	 * Uses the same message codes as handler3, but for the seller list and sellerInfos_All.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (sellerInfos != null) {
					sellerInfos_All.addAll(sellerInfos);
					sellerList.setAdapter(sellerAdapter);
				}
				break;
			case 103:
				ToastUtil.showMsg(PublishSuccess.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(PublishSuccess.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(PublishSuccess.this, "获取数据异常");
				break;
			}
		}
	};
	/**
	 * 商家列表（精选医品,推荐商家）
	 * 
	 */
	class GetMerchantListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// The typeid parameter is filled from siteid, not from the typeId intent extra.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getsjinfo");
			names.add("typeid");
			values.add(siteid+"");
			names.add("moduleid");
			values.add("25");
			names.add("page");
			values.add("1");
			names.add("pagesize");
			values.add("3");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.market.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);

			System.out.println("精选推荐(getsjinfo)信息为："+data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(PublishSuccess.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						String itemData = JsonTools.getData(data, handler);
						JsonTools.getCommonList(itemData, handler, storeInfos);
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
	 * 精选医品
	 */
	Handler handler = new Handler() {
		// This handler has no case for 104, so a reply with no results gives no message for the
		// goods grid.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (storeInfos != null) {
					storeInfos_All.addAll(storeInfos);
					goodsGride.setAdapter(goodsAdapter);
				}
				break;
			case 103:
				ToastUtil.showMsg(PublishSuccess.this, "数据解析错误");
				break;
			case 105:
				ToastUtil.showMsg(PublishSuccess.this, "获取数据异常");
				break;
			}
		}
	};
}
