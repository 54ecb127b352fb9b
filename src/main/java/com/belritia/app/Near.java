/*
 * Builds a nearby-services screen with three grids (eight service categories with icons,
 * twenty-three market categories, and job categories fetched from the server) and a set of
 * buttons; most taps store a category id and label through StringUtil and then open ServiceLBSAty
 * with the current coordinates. Location arrives through the GetLocation listener callback, which
 * stores the coordinates and address in fields and posts message 106, so the views are updated
 * inside handleMessage. JobAsyncTask fetches the job categories into jobTypeInfos and hands the
 * handler to JsonTools. Handler code 102 attaches the job adapter only once that list has entries.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.Address;
import com.belritia.adapter.JobGridAdapter;
import com.belritia.dao.CityDao;
import com.belritia.entity.CityInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.MyGridView;

import java.util.ArrayList;

/**
 * 附近
 */
public class Near extends BasePublish implements GetLocation.LocationListener {
	private GridView type_grid;
	private GridView market_grid;
	/**
	 * Job category grid; its adapter is attached only by handler code 102, never directly in
	 * onCreate.
	 */
	private MyGridView gvJob;
	/**
	 * Read from StringUtil.getCity in onCreate and again in onRestart; supplies the area name
	 * shown in tvAreaName.
	 */
	private CityInfo cityInfo;
	private TextView tvArea, tvAreaName;
	/**
	 * District, street and street number of the latest fix joined into one string, shown in
	 * tvArea.
	 */
	private String street;
	/**
	 * Area id of the located city, looked up in CityDao when message 106 arrives; stays 0 until a
	 * fix with a district is received.
	 */
	private int areaid = 0;
	public int type = 0;
	/**
	 * Read from StringUtil.getSiteId in onCreate.
	 */
	private int siteid = 0;
	/**
	 * Shared intent; most click paths replace it with a new Intent, but the search case only
	 * changes its target class, so extras from an earlier tap are still on it.
	 */
	private Intent allintent;
	private String[] arrJobs = { "普通技工", "精英职位", "兼职职位", "应届校招", "公职招聘",
			"专场招聘", "高端职位", "人事外包" };
	/**
	 * A value below 1 is treated as not logged in and sends login-gated actions to UserLogin.
	 */
	private int userid;
	/**
	 * Shared by JobAsyncTask (filled through JsonTools), jobAdapter and the job click listener,
	 * which indexes it by grid position.
	 */
	private ArrayList<TypeInfo> jobTypeInfos = null;
	private JobGridAdapter jobAdapter;
	private int districtId;
	// 定位相关
	private Address locAddress;
	private Double locLongitude;
	private Double locLatitude;
	/**
	 * Shown in the task's onPreExecute and cancelled in onPostExecute, in onDestroy, and before
	 * finishing on the return button.
	 */
	private WaitProgressDialog dialog;

	/**
	 * Views are looked up before the location request starts, because message 106 writes to
	 * tvArea. The dialog is created before getJobData, because the task's onPreExecute shows it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.near_activity);
		StringUtil.setColor(this,
				getResources().getColor(R.color.title_background_color));
		tvArea = (TextView) findViewById(R.id.tv_area);
		type_grid = (GridView) findViewById(R.id.type_grid);
		market_grid = (GridView) findViewById(R.id.market_grid);
		gvJob = (MyGridView) findViewById(R.id.gv_job);
		tvAreaName = (TextView) findViewById(R.id.tv_areaname);
		// 定位
		GetLocation.setLocationListener(this, this);
		GetLocation.getLocation();
		jobTypeInfos = new ArrayList<TypeInfo>();
		allintent = new Intent();
		// 获取定位城市信息
		cityInfo = StringUtil.getCity(this);
		// The label is only overwritten when an area name exists; otherwise the layout's own text
		// stays. onRestart uses 全国 as its fallback instead.
		if (!TextUtils.isEmpty(cityInfo.getAreaname())) {
			tvAreaName.setText(cityInfo.getAreaname());
		}
		// Read once here and again in onRestart.
		userid = StringUtil.getUserInfo(this).getUserId();
		siteid = StringUtil.getSiteId(this);
		dialog = new WaitProgressDialog(this);
		// Starts the fetch only if a network is available; the job grid stays without an adapter
		// otherwise.
		getJobData();
		// 生活/商务/房产/二手/物流/金融/汽车/旅游
		GridViewAddapter1 gvAdapter1 = new GridViewAddapter1(this);
		type_grid.setAdapter(gvAdapter1);
		// 原材料市场/工业品/外协加工/包装印刷/再生资源/安防劳保/服饰鞋帽/家居百货
		// /家电数码/美妆日化/母婴玩具/食品饮料/工艺文化/办公电脑/广告招牌/农牧渔林/运动户外
		// /酒店用品/汽配车品/装修材料/建筑建材/家具家私/医药器械
		GridViewAdapter2 gvAdapter2 = new GridViewAdapter2(this);
		market_grid.setAdapter(gvAdapter2);
		// 职位
		jobAdapter = new JobGridAdapter(this, jobTypeInfos);
		// 监听职位点击事件
		gvJob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes jobTypeInfos directly, which matches the adapter because
				// both use the same list. siteId 9 matches the siteid sent in the job request.
				TypeInfo typeInfo = jobTypeInfos.get(position);
				allintent = new Intent(Near.this, ServiceLBSAty.class);
				allintent.putExtra("siteId", 9);
				allintent.putExtra("jobTypeInfos",
						typeInfo.getSmallTypeInfo());
				allintent.putExtra("isJob", true);
				// 经纬度
				allintent.putExtra("longitude", "" + locLongitude);
				allintent.putExtra("latitude", "" + locLatitude);
				startActivity(allintent);
			}
		});

		type_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the order of fj_text in GridViewAddapter1. Each case stores the
				// same id and label through both savatype and savaSiteId. For example, position 3
				// (二手) stores 70 with the label 二手. The grid has eight items, so only positions 0
				// to 7 occur.
				switch (position) {
				case 0:
					StringUtil.savatype(Near.this, 2, "本地服务");
					StringUtil.savaSiteId(Near.this, 2, "本地服务");
					break;
				case 1:
					StringUtil.savatype(Near.this, 4, "商务服务");
                    StringUtil.savaSiteId(Near.this, 4, "商务服务");
					break;
				case 2:
					StringUtil.savatype(Near.this, 7, "房产土地");
                    StringUtil.savaSiteId(Near.this, 7, "房产土地");
					break;
				case 3:
					StringUtil.savatype(Near.this, 70, "二手");
                    StringUtil.savaSiteId(Near.this, 70, "二手");
					break;
				case 4:
					StringUtil.savatype(Near.this, 12, "货运物流");
                    StringUtil.savaSiteId(Near.this, 12, "货运物流");
					break;
				case 5:
					StringUtil.savatype(Near.this, 11, "金融保险");
                    StringUtil.savaSiteId(Near.this, 11, "金融保险");
					break;
				case 6:
					StringUtil.savatype(Near.this, 8, "汽车生活");
                    StringUtil.savaSiteId(Near.this, 8, "汽车生活");
					break;
				case 7:
					StringUtil.savatype(Near.this, 6, "旅游");
                    StringUtil.savaSiteId(Near.this, 6, "旅游");
					break;
				default:
					break;
				}
				allintent = new Intent(Near.this, ServiceLBSAty.class);
				// Here index carries the grid position, whereas the 搭伴 buttons in onAction put the
				// category id itself into index.
				allintent.putExtra("index", position);
				// 经纬度
				allintent.putExtra("longitude", "" + locLongitude);
				allintent.putExtra("latitude", "" + locLatitude);
				startActivity(allintent);
			}
		});

		market_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				allintent = new Intent(Near.this, ServiceLBSAty.class);
				// 经纬度
				allintent.putExtra("longitude", "" + locLongitude);
				allintent.putExtra("latitude", "" + locLatitude);

				// 区分是市场还是商品的标志
				StringUtil.savaType(Near.this, true);
				// Positions follow sArray in GridViewAdapter2, but the stored labels are shorter
				// names: position 0 shows 原材料市场 and stores 16 with 原材料.
				switch (position) {
				case 0:
					StringUtil.savatype(Near.this, 16, "原材料");
                    StringUtil.savaSiteId(Near.this, 16, "原材料");
					break;
				case 1:
					StringUtil.savatype(Near.this, 17, "工业品");
                    StringUtil.savaSiteId(Near.this, 17, "工业品");
					break;
				case 2:
					StringUtil.savatype(Near.this, 24, "外协加工");
                    StringUtil.savaSiteId(Near.this, 24, "外协加工");
					break;
				case 3:
					StringUtil.savatype(Near.this, 9554, "包装印刷");
                    StringUtil.savaSiteId(Near.this, 9554, "包装印刷");
					break;
				case 4:
					StringUtil.savatype(Near.this, 35, "再生资源");
                    StringUtil.savaSiteId(Near.this, 35, "再生资源");
					break;
				case 5:
					StringUtil.savatype(Near.this, 31, "安防劳保");
                    StringUtil.savaSiteId(Near.this, 31, "安防劳保");
					break;
				case 6:
					StringUtil.savatype(Near.this, 29, "服饰鞋帽");
                    StringUtil.savaSiteId(Near.this, 29, "服饰鞋帽");
					break;
				case 7:
					StringUtil.savatype(Near.this, 15, "家居百货");
                    StringUtil.savaSiteId(Near.this, 15, "家居百货");
					break;
				case 8:
					StringUtil.savatype(Near.this, 19, "家电数码");
                    StringUtil.savaSiteId(Near.this, 19, "家电数码");
					break;
				case 9:
					StringUtil.savatype(Near.this, 33, "美妆日化");
                    StringUtil.savaSiteId(Near.this, 33, "美妆日化");
					break;
				case 10:
					StringUtil.savatype(Near.this, 27, "母婴玩具");
                    StringUtil.savaSiteId(Near.this, 27, "母婴玩具");
					break;
				case 11:
					StringUtil.savatype(Near.this, 18, "食品饮料");
                    StringUtil.savaSiteId(Near.this, 18, "食品饮料");
					break;
				case 12:
					StringUtil.savatype(Near.this, 28, "工艺文化");
                    StringUtil.savaSiteId(Near.this, 28, "工艺文化");
					break;
				case 13:
					StringUtil.savatype(Near.this, 22, "办公电脑");
                    StringUtil.savaSiteId(Near.this, 22, "办公电脑");
					break;
				case 14:
					StringUtil.savatype(Near.this, 14, "广告招牌");
                    StringUtil.savaSiteId(Near.this, 14, "广告招牌");
					break;
				case 15:
					StringUtil.savatype(Near.this, 13, "农牧渔林");
                    StringUtil.savaSiteId(Near.this, 13, "农牧渔林");
					break;
				case 16:
					StringUtil.savatype(Near.this, 10436, "运动户外");
                    StringUtil.savaSiteId(Near.this, 10436, "运动户外");
					break;
				case 17:
					StringUtil.savatype(Near.this, 26, "酒店用品");
                    StringUtil.savaSiteId(Near.this, 26, "酒店用品");
					break;
				case 18:
					StringUtil.savatype(Near.this, 32, "汽配车品");
                    StringUtil.savaSiteId(Near.this, 32, "汽配车品");
					break;
				case 19:
					StringUtil.savatype(Near.this, 34, "装修材料");
                    StringUtil.savaSiteId(Near.this, 34, "装修材料");
					break;
				case 20:
					StringUtil.savatype(Near.this, 23, "建筑建材");
                    StringUtil.savaSiteId(Near.this, 23, "建筑建材");
					break;
				case 21:
					StringUtil.savatype(Near.this, 20, "家具家私");
                    StringUtil.savaSiteId(Near.this, 20, "家具家私");
					break;
				case 22:
					StringUtil.savatype(Near.this, 12510, "医药器械");
                    StringUtil.savaSiteId(Near.this, 12510, "医药器械");
					break;
				default:
					break;
				}
				// Every market entry gets siteId 1, added after the switch; unlike the type grid,
				// no index extra is sent.
				allintent.putExtra("siteId", 1);
				startActivity(allintent);
			}

		});
	}

	// 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的，定位可以启动
	public static final boolean isOPen(final Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// 通过GPS卫星定位
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// 通过WLAN或移动网络确定的位置（AGPS）
		boolean network = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (gps || network) {
			return true;
		} else {
			return false;
		}
	}

	// 获取到经纬度信息，进行相应处理
	@Override
	public void getLocation(Double longitude, Double latitude, Address address) {
		 if (address != null) {
	            locAddress = address;
	            locLongitude = longitude;
	            locLatitude = latitude;
			 handler.sendEmptyMessage(106);
		 }
	}
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		userid = StringUtil.getUserInfo(Near.this).getUserId();
		// 获取定位城市信息
		cityInfo = StringUtil.getCity(Near.this);
		if (!TextUtils.isEmpty(cityInfo.getAreaname())) {
			tvAreaName.setText(cityInfo.getAreaname());
		} else {
			tvAreaName.setText("全国");
		}
	}

	// 点击处理事件
	public void onAction(View v) {
		switch (v.getId()) {
		default:
			break;
		// 返回
		case R.id.btn_return:
			dialog.dismiss();
			finish();
			break;
		case R.id.fj_db_1:
			// The four 搭伴 buttons differ only in their id (23859 to 23862), which is stored
			// through StringUtil and also sent as the index extra.
			StringUtil.savatype(Near.this, 23859, "搭伴吃");
            StringUtil.savaSiteId(Near.this, 23859, "搭伴吃");
			allintent = new Intent(Near.this, ServiceLBSAty.class);
			allintent.putExtra("index", 23859);
			// 经纬度
			allintent.putExtra("longitude", "" + locLongitude);
			allintent.putExtra("latitude", "" + locLatitude);
			startActivity(allintent);
			break;
		case R.id.fj_db_2:
			StringUtil.savatype(Near.this, 23860, "搭伴玩");
            StringUtil.savaSiteId(Near.this, 23860, "搭伴玩");
			allintent = new Intent(Near.this, ServiceLBSAty.class);
			allintent.putExtra("index", 23860);
			// 经纬度
			allintent.putExtra("longitude", "" + locLongitude);
			allintent.putExtra("latitude", "" + locLatitude);
			startActivity(allintent);
			break;
		case R.id.fj_db_3:
			StringUtil.savatype(Near.this, 23861, "搭伴游");
            StringUtil.savaSiteId(Near.this, 23861, "搭伴游");
			allintent = new Intent(Near.this, ServiceLBSAty.class);
			allintent.putExtra("index", 23861);
			// 经纬度
			allintent.putExtra("longitude", "" + locLongitude);
			allintent.putExtra("latitude", "" + locLatitude);
			startActivity(allintent);
			break;
		case R.id.fj_db_4:
			StringUtil.savatype(Near.this, 23862, "搭伴聊");
            StringUtil.savaSiteId(Near.this, 23862, "搭伴聊");
			allintent = new Intent(Near.this, ServiceLBSAty.class);
			allintent.putExtra("index", 23862);
			// 经纬度
			allintent.putExtra("longitude", "" + locLongitude);
			allintent.putExtra("latitude", "" + locLatitude);
			startActivity(allintent);
			break;
		case R.id.menu_tab2:
			// Opening the person screen needs both a network connection and a login; the publish,
			// demand and subscription entries below check only the login.
			if (NetStates.isNetworkConnected(this)) {
				// userid is read in onCreate and again in onRestart, so a login made elsewhere
				// is seen on return to this screen.
				if (userid < 1) {
					ToastUtil.showMsg(this, "请先登录");
					allintent = new Intent(this, UserLogin.class);
					startActivity(allintent);
				} else {
					allintent = new Intent(this, Person.class);
					startActivity(allintent);
				}
			} else {
				ToastUtil.showMsg(this, "网络连接不可用");
			}
			break;
		// 发布
		case R.id.menu_tab3:
			if (userid < 1) {
				ToastUtil.showMsg(this, "请先登录");
				allintent = new Intent(this, UserLogin.class);
				startActivity(allintent);
			} else {
				allintent = new Intent(this, VoicePublishActivity.class);
				startActivity(allintent);
			}
			break;
		case R.id.menu_tab5:
			if (userid < 1) {
				ToastUtil.showMsg(this, "请先登录");
				allintent = new Intent(this, UserLogin.class);
				startActivity(allintent);
			} else {
				allintent = new Intent(this, DemandAty.class);
				startActivity(allintent);
			}
			break;
		// 订阅商机

		case R.id.propmt_7_1:
			if (userid < 1) {
				ToastUtil.showMsg(this, "请先登录");
				allintent = new Intent(this, UserLogin.class);
				startActivity(allintent);
			} else {
				allintent = new Intent(this, MySubscribeBusList.class);
				startActivity(allintent);
			}
			break;

		case R.id.serach_layout:
			// Only the target class changes, so whatever extras the previous tap left on allintent
			// go to SearchLonely too.
			allintent.setClass(Near.this, SearchLonely.class);
			startActivity(allintent);
			break;

		case R.id.tv_areaname:
			// Opens the city picker with type 1 and isMain 1; a city chosen there is picked up in
			// onRestart.
			allintent = new Intent(this, City.class);
			allintent.putExtra("type", 1);

			allintent.putExtra("isMain", 1);
			allintent.setClass(Near.this, City.class);
			startActivity(allintent);
			break;
		case R.id.iv_refresh:
			// Requests a new fix; the result arrives through getLocation and message 106.
			GetLocation.getLocation();
			break;
		}
	}

	// 获取职位数据
	private void getJobData() {
		if (NetStates.isNetworkConnected(this)) {
			new JobAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * Message codes: 102 attaches the job adapter if the list has entries, 103 to 105 show error
	 * toasts, and 106 shows the latest location.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (jobTypeInfos.size() != 0) {
					gvJob.setAdapter(jobAdapter);
				}
				break;
			case 103:
				ToastUtil.showMsg(Near.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(Near.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(Near.this, "获取数据异常");
				break;
			// 获取位置信息
			case 106:
				// Runs only when the address has a district. For example, district A区, street B路
				// and number 8号 are shown as A区B路8号. The city name is then resolved to an area id
				// through the local CityDao.
				if (locAddress.district != null) {
					street = locAddress.district + locAddress.street
							+ locAddress.streetNumber;
					tvArea.setText(street);
					CityDao dao = new CityDao(Near.this);
					CityInfo cityInfo = dao.getCity(locAddress.city);
					areaid = cityInfo.getAreaid();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs the job category request off the main thread and handles its result on the main thread
	 * in onPostExecute.
	 */
	class JobAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Parameters are sent as two parallel lists, so entry i of names pairs with entry i of
			// values: action=getcate, siteid=9, type=1, back=json.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getcate");
			names.add("siteid");
			values.add("9");
			names.add("type");
			values.add("1");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.app-host.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty result shows a timeout toast, and the literal error posts code 105. Any
			// other reply has its result code checked: on succeed, its data part is parsed into
			// jobTypeInfos with the argument 3; otherwise the code itself is shown as the message.
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的工作类型信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(Near.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// The handler is passed along with the reply so JsonTools can post back to it;
				// handleMessage lists the codes it reacts to.
				String resultCode = JsonTools.getResult(result, handler);
				if (resultCode.equals("succeed")) {
					JsonTools.getTypeList(
							JsonTools.getData(result, handler),
							handler, jobTypeInfos , 3);
				} else {
					ToastUtil.showMsg(Near.this, resultCode);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dialog.cancel();
		GetLocation.getStop();
	}
	
	// GridViewAdapter2
		class GridViewAdapter2 extends BaseAdapter {
			private String[] sArray = { "原材料市场", "工业品市场", "加工市场", "包装市场",
					"再生市场", "安防市场", "服饰市场", "家居市场", "家电市场", "美妆市场", "母婴市场",
					"食品市场", "工艺市场", "办公市场", "广告市场", "农牧市场", "运动市场", "酒店市场",
					"汽配市场", "五金市场", "建材市场", "家具市场", "医械市场" };
			private LayoutInflater mInflater = null;

			public GridViewAdapter2(Context context) {
				mInflater = LayoutInflater.from(context);
			}

			@Override
			public int getCount() {
				return sArray.length;
			}

			@Override
			public Object getItem(int position) {
				return sArray[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHodler vh;
				if (convertView == null) {
					vh = new ViewHodler();
					convertView = mInflater.inflate(
							R.layout.near_gv2_item_layout, null);
					vh.tvTitle = (TextView) convertView
							.findViewById(R.id.tv_title);
					vh.tvVerticalLine = (TextView) convertView
							.findViewById(R.id.tv_vertical_line);
					vh.tvHorizontalLine = (TextView) convertView
							.findViewById(R.id.tv_horizontal_line);
					convertView.setTag(vh);
				} else {
					vh = (ViewHodler) convertView.getTag();
				}
				// 如果为最后一项或者倒数第二项不显示水平线
				int count = sArray.length;
				if (position == count - 1 || position == count - 2) {
					vh.tvHorizontalLine.setVisibility(View.GONE);
				}
				// 如果为三的倍数，不显示垂直线
				if ((position + 1) % 3 == 0) {
					vh.tvVerticalLine.setVisibility(View.GONE);
				}
				vh.tvTitle.setText(sArray[position]);
				return convertView;
			}

			/**
			 * Holds the three views looked up once per inflated cell; it is stored as the cell's
			 * tag so recycled cells skip findViewById.
			 */
			class ViewHodler {
				private TextView tvTitle, tvVerticalLine, tvHorizontalLine;
			}
		}
	
	/**
	 * Supplies the eight service categories to type_grid. fj_text and fj_image are parallel: entry
	 * i of one belongs to entry i of the other, and their order must match the switch in the
	 * type_grid listener.
	 */
	class GridViewAddapter1 extends BaseAdapter {
		// 生活/商务/房产/二手/物流/金融/汽车/旅游
		private String[] fj_text = { "生活", "商务", "房产", "二手", "物流", "金融",
				"汽车", "旅游" };
		private int[] fj_image = { R.drawable.near_recruitment,
				R.drawable.near_business, R.drawable.main_g_real_estate,
				R.drawable.main_g_second, R.drawable.near_logistics,
				R.drawable.near_financial, R.drawable.near_car,
				R.drawable.main_g_tourism };
		private LayoutInflater mInflater = null;

		public GridViewAddapter1(Context context) {
			mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return fj_text.length;
		}

		@Override
		public Object getItem(int position) {
			return fj_text[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A new cell is inflated only when there is no view to recycle; otherwise the holder
			// is read back from the tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.menu_list_item_layout, null);
				vh.tv_title = (TextView) convertView.findViewById(R.id.title);
				vh.img_img = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			vh.tv_title.setText(fj_text[position]);
			vh.img_img.setImageResource(fj_image[position]);
			return convertView;
		}

	}

	/**
	 * View holder used by GridViewAddapter1 for the title and icon of each cell.
	 */
	class ViewHolder {
		TextView tv_title;
		ImageView img_img;
	}
	
}
