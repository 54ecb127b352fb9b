/*
 * Shows a second-hand market screen with a category grid, a buy list, a sell grid and a short set
 * of hot search words, and sends the user on to search, list, detail or publish screens. onCreate
 * binds the views and then starts background requests for categories, hot words, buy entries and
 * sell entries. Each task's onPostExecute hands the response and a Handler to JsonTools. The
 * Handlers then build adapters on the UI thread when a result code arrives: handler2 does this for
 * categories, and handler does it for the lists and hot words. The type field is switched by the
 * two tabs in onAction. It picks which list is visible and which screen the category grid and the
 * more button open.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belritia.adapter.MarketSecondAdapter;
import com.belritia.adapter.SecondPurchaseListAdapter;
import com.belritia.adapter.SecondSellListAdapter;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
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

public class MarketSecond extends BasePublish{
	/**
	 * Current tab: 1 for the buy side (es_tao) and 2 for the sell side (es_mai). onAction sets it,
	 * and the category grid and more-button handlers read it, so with any other value they start
	 * nothing.
	 */
	public int type = 1;
	private TextView tvSelection = null;
	private TextView tvHotSecond = null;
	private EditText etKeySearch = null;
	private NoScrollListView lsMarket = null;
	private NoScrollGridView gvMarket = null;
	public ArrayList<View> pageViews;
	private ImageView ivHeadTop = null;
	private ImageView ivHeadBottom = null;
	private MarketSecondAdapter middle_grid_adapter;
	private NoScrollGridView es_gridview;
	private Intent intent;
	private WaitProgressDialog dialog;
	private RadioGroup radioGroup = null;
	/**
	 * Page size sent with both listing requests. Each request asks only for page 1, so at most
	 * this many entries per list are requested.
	 */
	private int pageSize = 16;
	/**
	 * These two lists are created once in inin and then passed to JsonTools.getSecondList rather
	 * than reassigned, so adapters built later see the same objects.
	 */
	private ArrayList<CommonListInfo> buyInfoLists = null; // 二手采购
	private ArrayList<CommonListInfo> sellInfoLists = null; // 二手销售
	/**
	 * Unlike the two lists above, this field is replaced by the hot-word task with the list
	 * JsonTools returns. The adapter built on message 106 therefore shows whatever list the field
	 * holds at that moment.
	 */
	private ArrayList<String> handpickLists = null; // 热门搜索词
	/**
	 * Categories shown in es_gridview. A tapped grid position indexes this list directly, so grid
	 * order must match list order, including the two entries handler2 appends.
	 */
	private ArrayList<TypeInfo> typeInfos=null;
	private NoScrollGridView gvSecondHandpick = null;
	protected UserInfo userInfo;
  
	
	/**
	 * Created on the thread that builds the activity, so its messages run on the main thread and
	 * may touch views. Codes 103 to 105 only show a toast, 102 builds the list adapters and 106
	 * builds the hot-word adapter.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103: //数据解析错误
				ToastUtil.showMsg(MarketSecond.this, "数据解析错误");
				break;
			case 104:  //暂无查询信息
				ToastUtil.showMsg(MarketSecond.this, "暂无查询信息");
				break;
			case 105: //获取数据异常
				ToastUtil.showMsg(MarketSecond.this, "获取数据异常");
				break;
			case 102: //成功查询数据
				// Skips setup when neither list has entries. In that case the lists and hot words
				// stay without adapters and listeners until a later 102 finds data.
				if(buyInfoLists.size()==0&&sellInfoLists.size()==0){
					return;
				}
				// Builds fresh adapters from both lists each time it runs, so a list that is still
				// empty simply shows no rows.
				initPageView();
				break;
			case 106:
				 // Uses the field as it stands now, and the grid shows at most eight of its words.
				 MySecondGridViewAdapter adapter = new MySecondGridViewAdapter(MarketSecond.this, handpickLists);
				gvSecondHandpick.setAdapter(adapter);
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features can't be requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.marketsecond_aty);
		StringUtil.setColor(this,getResources().getColor(R.color.title_background_color));
		inin();
	}
	private void inin( ) {
		// Registered here and removed in onDestroy, which keeps ActivityCollector's list in step
		// with the screens that are still alive.
		ActivityCollector.addActivity(this);
		gvSecondHandpick=(NoScrollGridView) findViewById(R.id.gv_second_handpick);
		ivHeadTop=(ImageView) findViewById(R.id.iv_head_top);
		tvSelection =(TextView) findViewById(R.id.tv_selection);
		ivHeadBottom=(ImageView) findViewById(R.id.iv_head_bottom);
		tvHotSecond=(TextView) findViewById(R.id.tv_hot_second);
		etKeySearch = (EditText) findViewById(R.id.et_key_search);
		lsMarket = (NoScrollListView) findViewById(R.id.ls_market);
		gvMarket = (NoScrollGridView) findViewById(R.id.gv_market);
		es_gridview=(NoScrollGridView) findViewById(R.id.es_gridview);
		radioGroup = (RadioGroup) findViewById(R.id.rg_radioGroup);
		
		buyInfoLists = new ArrayList<CommonListInfo>();
		sellInfoLists = new ArrayList<CommonListInfo>();
		handpickLists = new ArrayList<String>();
		typeInfos=new ArrayList<TypeInfo>();
		
		intent = new Intent();
		// The adapter field is still null at this point. The grid gets its real adapter in
		// handler2 once categories arrive.
		es_gridview.setAdapter(middle_grid_adapter);

		// One dialog is shared by all four requests. Two tasks show it and every task hides it
		// when done, so the first response to come back closes it even if others are still
		// loading.
		dialog = new WaitProgressDialog(this);
		// The four requests start back to back and each one reports on its own, so no result
		// handling can rely on another result having arrived.
		getTypeListData();
		getHandpickData(); // 热门搜索词
		getSecondBuyData(); // 二手采购
		getSecondSelldata(); // 二手销售
		es_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				// Both branches save the tapped category through StringUtil.savatype before
				// starting the list screen. That screen then receives only the type and a flag
				// saying it came from here.
				if(type == 1){
					intent=new Intent(MarketSecond.this,SecondPurchaseList.class);
					StringUtil.savatype(MarketSecond.this,typeInfos.get(position).getTypeId(), typeInfos.get(position).getTypeName());
					intent.putExtra("isFromMarketSecond", true);
					intent.putExtra("type", type);
					startActivity(intent);
				}else if(type == 2){
					intent=new Intent(MarketSecond.this,SecondSellList.class);
					StringUtil.savatype(MarketSecond.this,typeInfos.get(position).getTypeId(), typeInfos.get(position).getTypeName());
					intent.putExtra("type", type);
					intent.putExtra("isFromMarketSecond",true );
					startActivity(intent);
				}
			}
		});
		
		etKeySearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
				// Only the keyboard's search action is handled. Returning false leaves the event
				// to the default handling as well.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}
                    /*
                         * 点击搜索按钮时触发事件
                         */
					String keywords = etKeySearch.getText().toString();
					// Only a completely empty box is rejected. Text made only of spaces is passed
					// to the search screen unchanged.
					if (null == keywords || "".equals(keywords)) {
						ToastUtil.showMsg(MarketSecond.this,
								"搜索关键字不能为空.");
					} else { // 显示数据
						startActivityToSecond(keywords);
					}
				}
				return false;
			}
		});
	}
	
    /**
     * Called from handler on message 102. It also sets the tap listeners for both lists and the
     * hot-word grid, so hot words can't be tapped before a 102 with data arrives.
     */
    private void initPageView(){
		
		// 初始化二手采购分类列表
		SecondPurchaseListAdapter secondPurchaseListAdapter = new SecondPurchaseListAdapter(
                MarketSecond.this, buyInfoLists, true);
		lsMarket.setAdapter(secondPurchaseListAdapter);
		
		// 初始化二手销售分类列表
		SecondSellListAdapter gridAdapter = new SecondSellListAdapter(
                MarketSecond.this, sellInfoLists, 4);
		gvMarket.setAdapter(gridAdapter);
		
		
		gvMarket.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
				userInfo = StringUtil.getUserInfo(MarketSecond.this);
				intent=new Intent(MarketSecond.this,SecondDetails.class);
				// The position indexes sellInfoLists directly. This matches because gvMarket's
				// adapter was built from the same list object.
				intent.putExtra("id", sellInfoLists.get(position).getId());
				intent.putExtra("type", "二手详情");
				intent.putExtra("isBuy", sellInfoLists.get(position).getTypeid());
				intent.putExtra("hasImg", sellInfoLists.get(position).getHasimg());
				intent.putExtra("siteid", "70");
				startActivity(intent);
				
				
			}
		});
		
		
		lsMarket.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
				userInfo = StringUtil.getUserInfo(MarketSecond.this);
				   intent=new Intent(MarketSecond.this,SecondDetails.class);
					intent.putExtra("id", buyInfoLists.get(position).getId());
					intent.putExtra("type", "二手详情");
					intent.putExtra("hasImg", buyInfoLists.get(position).getHasimg());
					intent.putExtra("isBuy",buyInfoLists.get(position).getTypeid());
					intent.putExtra("siteid", "70");
					startActivity(intent);
			}
		});
		
		
		
		gvSecondHandpick.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				startActivityToSecond(handpickLists.get(position));
			}
		});
	}

	/**
	 * Both extras come from the same tab check. With es_tao checked, secondType and isSell are
	 * both 1. With any other button checked, or none (getCheckedRadioButtonId returns -1), both
	 * are 2.
	 */
	protected void startActivityToSecond(String keywords) {
		intent = new Intent(MarketSecond.this,
                Search.class);
		int secondType = 1;
		if(radioGroup.getCheckedRadioButtonId() == R.id.es_tao){
			secondType = 1;
		}else{
			secondType = 2;
		}
		intent.putExtra("secondType", secondType);
		intent.putExtra("siteid", 10);
		intent.putExtra("key", keywords);
		int isSell = 0;
		if(radioGroup.getCheckedRadioButtonId() == R.id.es_tao){
			isSell = 1; // 查询二手采购
		}else{
			isSell = 2; // 查询二手销售
		}
		intent.putExtra("isSell", isSell);
		startActivity(intent);
	}

	/**
	 * Dispatches on the id of the clicked view, and ids not listed are ignored.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_more:
			CityInfo cityInfo = StringUtil.getCity(MarketSecond.this);
		// The area id stays 0 when the saved city has no area name. Otherwise it is the saved area
		// id, and it is passed on to the list screen.
		int	Areaid = 0;
			if (cityInfo.getAreaname() != null) {
				Areaid=cityInfo.getAreaid();// 获取城市id
			}
			// Works like a category tap, but saves a fixed category id and name first and adds the
			// area id.
			if (this.type == 1) {
				intent = new Intent(MarketSecond.this,
						SecondPurchaseList.class);
				StringUtil.savatype(MarketSecond.this,37583, "二手买");
				intent.putExtra("isFromMarketSecond", true);
				intent.putExtra("type", this.type);
				intent.putExtra("areaid", Areaid);
				startActivity(intent);
			} else if (this.type == 2) {
				intent = new Intent(MarketSecond.this,
						SecondSellList.class);
				StringUtil.savatype(MarketSecond.this,37583, "二手卖");
				intent.putExtra("type", this.type);
				intent.putExtra("areaid", Areaid);
				intent.putExtra("isFromMarketSecond", true);
				startActivity(intent);
			}
			break;
		case R.id.btn_return:
			finish();
			break;
		case R.id.es_tao:  //二手淘
			// Switching tabs only changes which list is visible and restyles the header. No data
			// is reloaded, since both lists were fetched at startup.
			this.type = 1;
			StringUtil.HideKeyboard(etKeySearch);
			lsMarket.setVisibility(View.VISIBLE);
			gvMarket.setVisibility(View.GONE);
			ivHeadTop.setBackgroundResource(R.drawable.cheng_2x);
			tvSelection.setTextColor(getResources().getColor(R.color.text_second_color));
			ivHeadBottom.setBackgroundResource(R.drawable.cheng2_2x);
			tvHotSecond.setTextColor(getResources().getColor(R.color.text_second_color));
			// The category adapter exists only after handler2's 102. A tab switched earlier just
			// changes type, and the adapter picks up that type when it is built.
			if (middle_grid_adapter != null) {
				middle_grid_adapter.refresh(this.type);
				middle_grid_adapter.notifyDataSetChanged();
			}
			break;
		case R.id.es_mai:
			this.type = 2;
			StringUtil.HideKeyboard(etKeySearch);
			lsMarket.setVisibility(View.GONE);
			gvMarket.setVisibility(View.VISIBLE);
			ivHeadTop.setBackgroundResource(R.drawable.iconfont_jingxuan2x);
			tvSelection.setTextColor(getResources().getColor(R.color.text_second_blue_color));
			ivHeadBottom.setBackgroundResource(R.drawable.iconfont_remen2x);
			tvHotSecond.setTextColor(getResources().getColor(R.color.text_second_blue_color));
			if (middle_grid_adapter != null) {
				middle_grid_adapter.refresh(this.type);
				middle_grid_adapter.notifyDataSetChanged();
			}
			break;
		case R.id.es_publish:
			intent=new Intent(MarketSecond.this,Shopping.class);
			startActivity(intent);
			break;
		case R.id.voice_layout:
			// Clears the box before voice input. Each recognized piece is appended and the cursor
			// moved to the end, so several results build up one query. showIatDialog and
			// setVoiceOnclickListener are inherited.
			etKeySearch.setText(null);
			showIatDialog(false);
			setVoiceOnclickListener(new VoiceOnclickListener() {	
				@Override
				public void getContent(String content) {
					etKeySearch.append(content);
					etKeySearch.setSelection(etKeySearch.length());
				}
			});
			break;
		default: break;
		}
	}
	
	/**
	 * 获取到二手采购信息数据
	 */
	private void getSecondBuyData() {
		// Each loader checks connectivity first. With no network it only shows a toast, and the
		// matching list stays empty.
		if (NetStates.isNetworkConnected(this)) {
			new GetSecondBuyDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	/**
	 * 获取到二手销售信息数据
	 */
	private void getSecondSelldata() {
		if (NetStates.isNetworkConnected(this)) {
			new GetSecondSellDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	/**
	 * 获取热门搜索词数据
	 */
	private void getHandpickData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetHandpickDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	/**
	 * 后台异步请求热门搜索词数据
	 * 
	 */
	class GetHandpickDataTask extends AsyncTask<String, Void, String> {

		// 第一个执行方法
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		// 从网络获取数据,不能进行UI操作
		@Override
		protected String doInBackground(String... params) {
			// The request is built as two parallel lists in which names.get(i) pairs with
			// values.get(i), so the adds must stay in matching order.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("gethotword");
			names.add("module");
			values.add("10");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop-platform.example/api/app.php", names, values);
		}

		// 执行结果
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// An empty response shows a timeout toast and sends nothing, and the literal "error"
			// sends 105. Anything else is parsed, and a result other than "succeed" is shown as
			// the toast text.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MarketSecond.this, "连接超时");
				return;
			} else if (data.equals("error")) {// 请求出现异常
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					// JsonTools also receives the handler here, so it can post the codes that
					// handler reacts to.
					handpickLists = JsonTools.getSecondHandpickData(data, handler);
				} else { // 失败
					ToastUtil.showMsg(MarketSecond.this, msg);
				}
			}
		}
	}
	
	/**
	 * 后台异步请求二手采购信息数据
	 * 
	 */
	class GetSecondBuyDataTask extends AsyncTask<String, String, String> {

		// 从网络获取数据,不能进行UI操作
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getxuqiu");
			names.add("siteid");
			values.add("70");
			names.add("ershou");
			// The doc comments mark ershou 1 as the purchase request. The sell task sends 2 with
			// otherwise identical parameters.
			values.add("1");
			names.add("page");
			values.add("1");
			names.add("pagesize");
			values.add(String.valueOf(pageSize));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop-platform.example/api/app.php", names, values);
		}

		// 执行结果
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MarketSecond.this, "连接超时");
				return;
			} else if (data.equals("error")) {// 请求出现异常
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					// The list is passed in rather than returned, so buyInfoLists stays the same
					// object the adapters use.
					JsonTools.getSecondList(data, handler,buyInfoLists);
				} else { // 失败
					ToastUtil.showMsg(MarketSecond.this, msg);
				}
			}
		}
	}
	
	/**
	 * 后台异步请求二手销售信息数据
	 * 
	 */
	class GetSecondSellDataTask extends AsyncTask<String, String, String> {

		// 从网络获取数据,不能进行UI操作
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getxuqiu");
			names.add("siteid");
			values.add("70");
			names.add("ershou");
			values.add("2");
			names.add("page");
			values.add("1");
			names.add("pagesize");
			values.add(String.valueOf(pageSize));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop-platform.example/api/app.php", names, values);
		}

		// 执行结果
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MarketSecond.this, "连接超时");
				return;
			} else if (data.equals("error")) {// 请求出现异常
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					JsonTools.getSecondList(data, handler,sellInfoLists);
				} else { // 失败
					ToastUtil.showMsg(MarketSecond.this, msg);
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}
	
	/**
	 * Backs the hot-word grid. It reuses item views through a ViewHolder tag, so findViewById runs
	 * once per inflated cell.
	 */
	class MySecondGridViewAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		/**
		 * Shadows the activity field of the same name and keeps the list given at construction. A
		 * later reassignment of the activity field doesn't reach this adapter.
		 */
		private ArrayList<String> handpickLists = null; 
		
		public MySecondGridViewAdapter(Context context,ArrayList<String> handpickLists) {
			this.inflater = LayoutInflater.from(context);
			this.handpickLists = handpickLists;
		}

		@Override
		public int getCount() {
			// Caps the grid at eight words: 12 words give 8 cells, and 5 words give 5.
			return handpickLists.size()<8?handpickLists.size():8;
		}

		@Override
		public Object getItem(int position) {
			return handpickLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflated with a null parent, so the root layout parameters from the item layout
				// are not applied.
				convertView = inflater.inflate(R.layout.second_gridview_item, null);
				viewHolder.tv = (TextView) convertView.findViewById(R.id.tv_gridview_item);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv.setText(handpickLists.get(position));
			return convertView;
		}
		
		class ViewHolder {
			private TextView tv = null;
		}
	}
	

	private void getTypeListData() {
		if (NetStates.isNetworkConnected(this)) {
			new TypeAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 后台异步获取二手typeid数据
	 * 
	 */
	class TypeAsyncTask extends AsyncTask<String, String, String> {

		// 第一个执行方法
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// 获取类型列表
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getcate");
			names.add("siteid");
			values.add("70");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-platform.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的类型信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MarketSecond.this, "连接超时");
				return;
			} else if (data.equals("error")) { // 请求出错
				handler2.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					data = JsonTools.getData(data, handler2);
					// Category results go through handler2, so its 102 builds the category grid
					// rather than the buy and sell lists.
					JsonTools.getTypeList(data, handler2,typeInfos, 3);
				} else {
					ToastUtil.showMsg(MarketSecond.this, msg);
				}
			}
		}

	}

	/**
	 * A separate handler for the category request: its 102 means categories are ready, while
	 * handler's 102 means listings are ready. Both run on the main thread.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// The two fixed categories are appended after the parsed ones. They come last in
				// typeInfos, and their grid positions follow the server's entries.
				TypeInfo typeInfo = new TypeInfo(37595, "二手手机");
				typeInfos.add(typeInfo);
				typeInfo = new TypeInfo(39970, "免费赠送");
				typeInfos.add(typeInfo);
				// middle_grid_adapter stays null until this point. The es_tao and es_mai branches
				// of onAction call refresh on it only once it exists, and it is built here with
				// the current type.
				middle_grid_adapter = new MarketSecondAdapter(getApplicationContext(), typeInfos, type);
				es_gridview.setAdapter(middle_grid_adapter);
				break;

			case 103: 
				ToastUtil.showMsg(MarketSecond.this, "数据解析错误");
				break;
				
			case 104:
				ToastUtil.showMsg(MarketSecond.this, "暂无查询信息");
				break;
				
			case 105:
				ToastUtil.showMsg(MarketSecond.this, "获取数据异常");
				break;

			default:
				break;
			}
		}
	};
	
}
