/*
 * Builds the travel and ticket hub screen. onCreate sets the layout and calls init, which finds
 * the views, adds a bottom "select industry" button, reads the saved site id and city, starts the
 * background fetch of recommended merchants, and wires the click and search listeners.
 * GetMerchantListAsyncTask runs the fetch, and JsonTools parses its result into handpickInfos with
 * handler4 passed along. handler4 then copies that list into handpick_All, the list the
 * RecommendStoreAdapter was built over, and attaches the adapter. Every tap ends by starting
 * another activity, and all of them reuse the single intent field.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.adapter.RecommendStoreAdapter;
import com.belritia.adapter.ServiceHotAdapter;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityCollector;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.MyGridView;

import java.util.ArrayList;

public class TravelTicket extends AdManager {
	// 行业列表
	private ArrayList<TypeInfo> typeInfos = null;
	// 全部行业列表
	private ArrayList<TypeInfo> typeInfos_All = null;
	// 热门分类
	private MyGridView mHotType;
	/**
	 * Starts at 6, but init replaces it with the stored site id from StringUtil.getSiteId. It
	 * becomes the selectId extra for the TravelList screens.
	 */
	private int siteid = 6;
	private RelativeLayout relBody;
	/**
	 * Shared by every navigation path here; each handler builds a fresh Intent into it before
	 * startActivity, so nothing carries over from an earlier tap.
	 */
	private Intent intent;
	private int id;
	private String title;
	// 精选推荐
	private ArrayList<CommonListInfo> handpickInfos = null;
	/**
	 * Backing list handed to RecommendStoreAdapter. handler4 refreshes it in place rather than
	 * replacing it, so the adapter keeps seeing the same list object.
	 */
	private ArrayList<CommonListInfo> handpick_All;
	private ArrayList<CommonListInfo> infos;
	private int areaid = -1;
	private WaitProgressDialog dialog;
	// 精选推荐gridview
	private MyGridView recommendGrid;
	private RecommendStoreAdapter recommendStoreAdapter;
	private ServiceHotAdapter hotAdapter;
	// 搜索编辑框
	private EditText mSearchEdit;
	Bitmap bitmap;

	// 处理精选推荐数据的结果
	Handler handler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread. Code 102 copies the parsed items into handpick_All and
			// attaches the adapter, but only when at least one item was parsed, so an empty result
			// leaves the grid as it was. Codes 103 to 105 only show a toast. This class itself
			// sends only 105; the other codes rely on the JsonTools calls that receive this
			// handler.
			switch (msg.what) {
			case 102:
				if (handpickInfos.size() != 0) {
					handpick_All.clear();
					handpick_All.addAll(handpickInfos);
					recommendGrid.setAdapter(recommendStoreAdapter);
				}
				break;
			case 103:
				ToastUtil.showMsg(TravelTicket.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(TravelTicket.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(TravelTicket.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.travel_layout);
		StringUtil.setColor(this,getResources().getColor(R.color.title_background_color));
		ActivityCollector.addActivity(this);
		init();
	}

	public void init() {
		mHotType = (MyGridView) findViewById(R.id.hot_grid);
		recommendGrid = (MyGridView) findViewById(R.id.recommend_grid);
		mSearchEdit = (EditText) findViewById(R.id.key_search);
		relBody =(RelativeLayout) findViewById(R.id.rel_body);
		// Must come after relBody is found on the line above, because setBottomTab adds its button
		// container to relBody.
		setBottomTab();
		handpickInfos = new ArrayList<CommonListInfo>();
		handpick_All = new ArrayList<CommonListInfo>();
		infos = new ArrayList<CommonListInfo>();
		intent = getIntent();
		id = 6;
		title = intent.getStringExtra("title");
		typeInfos = new ArrayList<TypeInfo>();
		typeInfos_All = new ArrayList<TypeInfo>();
		siteid = StringUtil.getSiteId(this);
		CityInfo info = StringUtil.getCity(TravelTicket.this);
		// If the saved city has no area name, areaid keeps its -1 default.
		if (info.getAreaname() != null) {
			areaid = info.getAreaid();
		}
		dialog = new WaitProgressDialog(TravelTicket.this);
		// 获取精选推荐数据
		getHandpickListData();
		recommendStoreAdapter = new RecommendStoreAdapter(this, handpick_All);
		hotAdapter = new ServiceHotAdapter(this, 6);
		mHotType.setAdapter(hotAdapter);
		// 特价类型的条目点击事件
		mHotType.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each position is mapped by hand to a category. Cases 0 to 2 open TravelList with
				// the current siteid. Case 3 opens CommonList with a fixed site id of 8, which it
				// also persists. Other positions do nothing.
				switch (position) {
				// 特价房
				case 0:
					intent = new Intent(TravelTicket.this, TravelList.class);
					intent.putExtra("index", 2);
					intent.putExtra("selectId", siteid);
					intent.putExtra("firstId", 6834);
					intent.putExtra("ali", 5);
					intent.putExtra("typename", "特价房");
					// The type id and name are saved through StringUtil before the screen starts,
					// in addition to being passed as extras.
					StringUtil.savatype(TravelTicket.this, 6834, "特价房");
					startActivity(intent);
					break;
				// 特价票
				case 1:
					intent = new Intent(TravelTicket.this, TravelList.class);
					intent.putExtra("index", 1);
					intent.putExtra("selectId", siteid);
					intent.putExtra("firstId", 6825);
					intent.putExtra("ali", 4);
					intent.putExtra("typename", "特价票");
					StringUtil.savatype(TravelTicket.this, 6825, "特价票");
					startActivity(intent);
					break;
					//特价游
				case 2:
					intent = new Intent(TravelTicket.this,TravelList.class);
						intent.putExtra("index", 6);
						intent.putExtra("selectId", siteid);
						intent.putExtra("firstId", 12290);
						intent.putExtra("ali", 6);
						intent.putExtra("typename", "特价游");
						StringUtil.savatype(TravelTicket.this, 12290, "特价游");
						startActivity(intent);
					break;
					//特价车
				case 3:
					intent = new Intent(TravelTicket.this, CommonList.class);
					StringUtil.savatype(TravelTicket.this, 74, "特价车");
					StringUtil.savaSiteId(TravelTicket.this, 8, "特价车");
					StringUtil.savaType(TravelTicket.this, false);
					intent.putExtra("selectId", 8);
					intent.putExtra("firstId", 74);
					intent.putExtra("fromResult", true);
					startActivity(intent);
					break;
				}
			}
		});
		// 搜索编辑框回车响应事件
		mSearchEdit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							// The keyboard is hidden before the key is checked, so it closes even
							// when the key is empty.
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(
										v.getApplicationWindowToken(), 0);
							}
							String key = mSearchEdit.getText().toString();
							if (TextUtils.isEmpty(key)) {
								ToastUtil.showMsg(TravelTicket.this, "请输入关键字");
							} else {
								intent = new Intent(TravelTicket.this,
										Search.class);
								intent.putExtra("type", 2);
								intent.putExtra("siteid", 6);
								intent.putExtra("key", key);
								startActivity(intent);
							}
						}
						// Returning false even after a search lets the system run its default
						// handling for the action as well.
						return false;
					}
				});
		// 精选Gridview的条目点击事件
		recommendGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long itemId) {
				int size = handpick_All.size();
				// 判断如果总数是奇数并且position是等于总数时代表点击了"查看全部"按钮,反之为条目点击事件
				if ((size % 2 != 1) || (size != position)) {
					// The grid position is used directly as an index into handpick_All, so the
					// grid's items must follow that list's order.
					CommonListInfo info = handpick_All.get(position);
					intent = new Intent(TravelTicket.this,
							MyStoreDetail.class);
					intent.putExtra("userName", info.getUserName());
					intent.putExtra("id", info.getId());
					intent.putExtra("userId", info.getUserId());
					startActivity(intent);
				}
			}

		});

	}
	
	//界面跳机票/车票/船票的数据
	private void savaData(int typeId, String typeName, int index){
		// Unlike the hot-type entries, this path sends no "ali" extra. The type is persisted with
		// StringUtil.savatype before the activity starts.
		intent = new Intent(this,TravelList.class);
		intent.putExtra("index", index);
		intent.putExtra("selectId", siteid);
		intent.putExtra("firstId", typeId);
		intent.putExtra("typename", typeName);
		StringUtil.savatype(this, typeId, typeName);
		startActivity(intent);
	}

	// 响应点击事件
	public void onAction(View view) {
		switch (view.getId()) {
		// 返回键的点击事件
		case R.id.btn_return:
			finish();
			break;
			// 点击发布
		case R.id.btn_publish:
			// A negative user id counts as not logged in and leads to UserLogin. Zero or any
			// positive id goes straight to PublishType with selectId 6.
			int userid = StringUtil.getUserInfo(this).getUserId();
            if (0 > userid) {
            	ToastUtil.showMsg(this, "请先登录");
                intent = new Intent(this,UserLogin.class);
                startActivity(intent);
            }else {
            	intent = new Intent(this, PublishType.class);
    			intent.putExtra("selectId", 6);
    			startActivity(intent);
			}
			break;
		case R.id.rel_air_ticket:
			// The four booking tiles pass types 1 to 4, which TravelWebViewAty maps to its flight,
			// hotel, scenery and self-trip pages in that order.
			intent = new Intent(this,TravelWebViewAty.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.rel_hotel:
			intent = new Intent(this,TravelWebViewAty.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		case R.id.rel_ticket:
			intent = new Intent(this,TravelWebViewAty.class);
			intent.putExtra("type", 3);
			startActivity(intent);
			break;
		case R.id.rel_line:
			intent = new Intent(this,TravelWebViewAty.class);
			intent.putExtra("type", 4);
			startActivity(intent);
			break;
		case R.id.tv_plan:
			savaData(1293, "航空机票", 1);
			break;
		case R.id.tv_bus:
			savaData(12278, "公路客票", 5);
			break;
		case R.id.tv_train:
			savaData(12277, "火车船票", 4);
			break;
		// Sends the same type id, name and index as tv_plan.
		case R.id.tv_demand:
			savaData(1293, "航空机票", 1);
			break;
		case R.id.tv_merchant:
			intent = new Intent(this,StoreList.class);
			// Every extra here is a fixed value; the siteid and areaid fields are not used.
			intent.putExtra("areaId", 3765);
			intent.putExtra("typeid", "1293");
			intent.putExtra("typename", "票务");
			intent.putExtra("mId", 2);
			intent.putExtra("siteId", 6);
			intent.putExtra("isList", true);
			intent.putExtra("isPur", true);
			startActivity(intent);
			break;
		case R.id.tv_commodity:
			intent = new Intent(this,SearchCommodityList.class);
			intent.putExtra("typeId", 1293);
			startActivity(intent);
			break;
		//点击语音动态生成输入框
		case R.id.voice_layout:
			// The field is cleared before the voice dialog opens. The listener registered next
			// fills in the text passed to getContent and moves the cursor to its end.
			mSearchEdit.setText(null);
			showIatDialog(false);
			setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {
				@Override
				public void getContent(String content) {
					mSearchEdit.setText(content);
					// 将光标移到最后
					mSearchEdit.setSelection(mSearchEdit.length());
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}

	private void getHandpickListData() {
		// 先判断网络是否可用
		boolean connected = NetStates.isNetworkConnected(TravelTicket.this);
		if (connected) {
			GetMerchantListAsyncTask task = new GetMerchantListAsyncTask();
			task.execute();
		} else {
			ToastUtil.showMsg(TravelTicket.this, "网络连接不可用");
		}
	}

	/**
	 * 获取精选推荐商家列表
	 */
	class GetMerchantListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("精选推荐(getsjinfo)信息为：" + result);
			// An empty response is reported as a connection timeout, and the literal "error" is
			// reported as code 105. Any other text is parsed, and only a "succeed" result code
			// leads to extracting the data part and filling handpickInfos.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(TravelTicket.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler4.sendEmptyMessage(105);
				} else {
					String code = JsonTools.getResult(result, handler);
					if (code.equals("succeed")) {
						String data = JsonTools.getData(result, handler4);
						JsonTools.getCommonList(data, handler4, handpickInfos);
					}
				}

			}
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			// names and values are parallel lists, with each name paired to the value at the same
			// index, so adds must stay in matching pairs and order.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			// 获取精选推荐数据,此处的moduleid为25
			names.add("action");
			values.add("getsjinfo");
			names.add("typeid");
			values.add(1296 + "");
			names.add("moduleid");
			values.add(25 + "");
			names.add("page");
			values.add(1 + "");
			names.add("pagesize");
			values.add(9 + "");
			names.add("back");
			values.add("json");

			// Runs on the background thread. Whatever string comes back, including an empty one,
			// goes unchanged to onPostExecute.
			result = HttpUtil.getDataByMethodNameParams("http://api.travelshop.example/api/app.php", names,
					values);
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	// 设置底部选择行业按钮
	private void setBottomTab() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;// 屏幕宽
		TextView mSearchTv = new TextView(this);// 创建TextView

		// 设置图标
		Drawable drawble = getResources().getDrawable(
				R.drawable.fasdfasffsadffaf);
		// 设置图片宽高
		drawble.setBounds(0, 0, drawble.getMinimumWidth(),
				drawble.getMinimumHeight());
		// 绘制图片
		mSearchTv.setCompoundDrawables(null, drawble, null, null);
		mSearchTv.setText("选择行业");
		mSearchTv.setTextColor(Color.parseColor("#646464"));
		mSearchTv.setTextSize(12);
		mSearchTv.setGravity(Gravity.CENTER);

		LinearLayout ll = new LinearLayout(this);
		ll.setBackgroundColor(Color.parseColor("#00ffffff"));
		// Adding ll to relBody first is what makes getLayoutParams return
		// RelativeLayout.LayoutParams; before addView it would return null.
		relBody.addView(ll);// 将线性布局加入到relative布局中
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll
				.getLayoutParams();
		// A quarter of the screen width; for example, 1080 px gives 270 px. The container is
		// pinned to the parent's bottom with a 4 px margin.
		layoutParams.width = width / 4;
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.bottomMargin = 4;
		ll.addView(mSearchTv, layoutParams);
		
		mSearchTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击跳到Shopping界面
				intent = new Intent(TravelTicket.this,Shopping.class);
				startActivity(intent);
			}
		});
	}

}
