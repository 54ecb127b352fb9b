/*
 * Shows one community-service category: it reads the category id and title from the launching
 * intent, loads the subcategory list into a grid, then loads the first page of listings and shows
 * up to two of them in fixed rows. The two network loads are AsyncTasks chained on the main
 * thread. The type task fills typeInfos, then posts a Runnable that starts the list task, so the
 * listing query goes out after message 102 has had its chance to set typeid. Grid taps, search,
 * publish and the two listing rows each start another activity, and row taps go through
 * openDetail.
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.belritia.adapter.TypeAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.MyGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 社区服务类别
 * 
 */
public class ServiceType extends AdManager implements View.OnClickListener{

	private ScrollView mContentLayout;
	private MyGridView mCarType;
	private EditText mKey; // 搜索输入框
	private TextView mTitle;
	private TypeAdapter adapter;
	private WaitProgressDialog dialog;
	private TypeInfo typeInfo;
	/**
	 * Filled in place by JsonTools.getTypeList; the grid adapter wraps this same list, so no new
	 * list is ever handed to the adapter.
	 */
	private ArrayList<TypeInfo> typeInfos = null; // 大类
	private ViewPager viewPager; // 广告条
	private int index = 0;
	private Intent intent;

	TypeInfo tinfo;

	TextView time;
	private TextView tv;
	TextView time_two;
	LinearLayout line_one,line_two;
	/**
	 * Category id from the intent extra "id", or -1 when absent. It goes into the type query and
	 * is passed to Search as its "siteid" extra.
	 */
	private int id;
	private TextView tv_two;
	private String title;
	Bitmap bitmap;
	/**
	 * infos receives the parsed page of listings; infos_All has infos appended to it on each load
	 * and on each row tap, and its first entries feed the rows.
	 */
	private ArrayList<CommonListInfo> infos = null;
	private ArrayList<CommonListInfo> infos_All = null;
	private CommonListInfo info;
	/**
	 * Site id read from StringUtil when the screen starts. It is sent with the listing query and
	 * chooses the detail screen in openDetail.
	 */
	private int siteid = -1;
	private int detailid = -1;
	/**
	 * Stays -1 until message 102 finds at least two types, so with fewer types the listing query
	 * sends typeid=-1.
	 */
	private int typeid = -1;
	private int hasImg;
	private UserInfo userInfo;
	private int userId;

	/**
	 * Runs on the main thread. 102 shows the content and attaches the adapter; 103, 104 and 105
	 * only show a toast; any other code is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (typeInfos != null) {
					mContentLayout.setVisibility(View.VISIBLE);
					mCarType.setAdapter(adapter);
					// Picks the second type (index 1), not the first, as the one whose listings
					// are loaded; e.g. with three types, typeid becomes the id of
					// typeInfos.get(1).
					if (typeInfos.size() > 1) {
						typeInfo = typeInfos.get(1);
						typeid = typeInfo.getTypeId();
					}
					System.out.println("得到的typeid：" + typeid);
				}
				break;
			case 103:
				ToastUtil.showMsg(ServiceType.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(ServiceType.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(ServiceType.this, "获取数据异常");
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
		setContentView(R.layout.service_type_layout);
		init();
	}

	public void init() {
		mCarType = (MyGridView) this.findViewById(R.id.car_grid);
		viewPager = (ViewPager) this.findViewById(R.id.guidePages);
		mTitle = (TextView) this.findViewById(R.id.title);
		mKey = (EditText) this.findViewById(R.id.key_search);
		mContentLayout = (ScrollView) this.findViewById(R.id.scrollview);
		// Stays hidden until message 102 arrives with a non-null type list.
		mContentLayout.setVisibility(View.GONE);
		tv = (TextView) this.findViewById(R.id.tv);
		tv_two = (TextView) this.findViewById(R.id.tv_two);
		time = (TextView) this.findViewById(R.id.time);
		time_two = (TextView) this.findViewById(R.id.time_two);
		line_two = (LinearLayout) this.findViewById(R.id.line_two);
		line_one = (LinearLayout) this.findViewById(R.id.line_one);
		infos = new ArrayList<CommonListInfo>();
		infos_All = new ArrayList<CommonListInfo>();
		intent= getIntent();
		id = intent.getIntExtra("id", -1);
		title=intent.getStringExtra("title");
		mTitle.setText(title);
		initViewPager(viewPager, id);
		
		typeInfos = new ArrayList<TypeInfo>();
		siteid=StringUtil.getSiteId(this);
		dialog = new WaitProgressDialog(this);

		getTypeListData(); // 大类

		// Category code 3 is passed both here and to JsonTools.getTypeList.
		adapter = new TypeAdapter(this, typeInfos, 3);
		mCarType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tinfo = (TypeInfo) parent.getAdapter().getItem(position);

				// Matches by exact type name: the short-rent and carpool types get their own list
				// screens, and every other type opens CommonList. The tapped type is saved through
				// StringUtil before the activity starts.
				if(tinfo.getTypeName().equals("短租房")){
					intent = new Intent(ServiceType.this, ShortRentList.class);
				}else if(tinfo.getTypeName().equals("拼车")){
					intent = new Intent(ServiceType.this, CarpoolingList.class);
				}else{
					intent = new Intent(ServiceType.this, CommonList.class);
				}
				StringUtil.savatype(ServiceType.this, tinfo.getTypeId(), tinfo.getTypeName());
				startActivity(intent);
			}
		});
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.search_ok:
			final String key = mKey.getText().toString();
			// An empty keyword only shows a toast, and no search starts.
			if (TextUtils.isEmpty(key)) {
				ToastUtil.showMsg(this, "请输入关键字");
				break;
			} else {
				intent = new Intent(ServiceType.this, Search.class);
				intent.putExtra("type", 2);
				// The extra is named siteid but carries the category id taken from the intent.
				intent.putExtra("siteid", id);
				intent.putExtra("key", key);
				startActivity(intent);
			}
			break;
		case R.id.btn_publish:
			int userid= StringUtil.getUserInfo(ServiceType.this).getUserId();
		  // A negative user id counts as not logged in and leads to the login screen instead of
		  // the publish screen.
		  if(userid<0){
			  ToastUtil.showMsg(this, "请先登录");
			  intent=new Intent(ServiceType.this,UserLogin.class);
			  startActivity(intent);
		  }else {
		 	intent = new Intent(ServiceType.this, PublishType.class);
			intent.putExtra("type", 6);
			startActivity(intent);
		}
			break;
		case R.id.voice_layout: // 语音搜索
			// The box is cleared before the voice dialog opens. The callback writes the recognized
			// text and moves the cursor to its end.
			mKey.setText(null);
			showIatDialog(false);
			setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {

				@Override
				public void getContent(String content) {
					mKey.setText(content);
					mKey.setSelection(mKey.length());
				}
			});
			break;

		default:
			break;
		}
	}

	/**
	 * 获取大类的数据
	 */
	private void getTypeListData() {
		if (NetStates.isNetworkConnected(this)) {
			new TypeAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	/**
	 * 大类异步加载
	 * 
	 */
	class TypeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getcate");
			// Category 7 sends its id under the parameter name "siteid"; every other category
			// sends it as "id". The value is the same in both cases.
			if(id==7){
				names.add("siteid");
			}else {
				names.add("id");
			}

			values.add(id + "");
			System.out.println("id的值为："+siteid);
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams(
					"http://www.service-host.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的类型信息为："+data);
			// Empty response means a timeout toast and the literal "error" means message 105. Any
			// other reply must have the result "succeed", or the server's message is shown as a
			// toast.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(ServiceType.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {

						data = JsonTools.getData(data, handler);

						JsonTools.getTypeList(data, handler, typeInfos, 3);
						// The list is asked for once message 102 has set typeid from these types.
						handler.post(new Runnable() {
							@Override
							public void run() {
								getCommonListData();
							}
						});
					} else {
						ToastUtil.showMsg(ServiceType.this, msg);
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
	 * 获取需求下面列表()
	 * 
	 */
	private void getCommonListData() {
		index = 0;
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 获取需求信息列表异步加载
	 * 
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				// Waits 100 ms before building the request.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getxuqiu");
			names.add("siteid");
			values.add("" + siteid);
			names.add("typeid");
			values.add("" + typeid);
			System.out.println("typeid值为："+typeid);
			// Always asks for page 1 with 10 items, so at most the first ten listings arrive.
			int page = 1;
			int pageSize = 10;
			names.add("page");
			values.add("" + page);
			names.add("pageSize");
			values.add("" + pageSize);
			names.add("back");
			values.add("json");
			String data = HttpUtil.getDataByMethodNameParams(
					"http://www.service-host.example/api/app.php", names, values);
			System.out.println("值为："+siteid);
			return data;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(ServiceType.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					Log.i("msg", msg);
					if (msg.equals("succeed")) {

						data = JsonTools.getData(data, handler);
						System.out.println("获取到的列表5555为："+data);
						JsonTools.getCommonList(data, handler, infos);

						// The row click listeners are attached only after a successful load, so
						// rows cannot be tapped before data exists.
						getButtomData();
						goTo();
					} else {
						// On a non-succeed result the adapter is refreshed and the server message
						// is shown as a toast.
						adapter.notifyDataSetChanged();
						ToastUtil.showMsg(ServiceType.this, msg);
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
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the wait dialog if a task left it showing when the activity is destroyed.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}

	//数据
	private void getButtomData() {
		infos_All.addAll(infos);
		// The two rows show the first two listings, as many as there are.
		if (infos.isEmpty()) {
			return;
		}
		// info must be set before curTime runs, because curTime reads the deadline from the info
		// field. The first row reads from infos_All, and the second from infos.
		info = infos_All.get(0);
		tv.setText(info.getTitle());
		time.setText(curTime());

		if (infos.size() < 2) {
			return;
		}
		info = infos.get(1);
		tv_two.setText(info.getTitle());
		time_two.setText(curTime());
	}
	/**
	 * Formats the time left until the deadline of the current info as whole days and leftover
	 * hours. For example, 53 hours ahead gives day 53*3600000/86400000 = 2 and hour 53 - 2*24 = 5.
	 * A deadline 30 hours past gives -1 day and -6 hours, because long division truncates toward
	 * zero. If the stored time does not parse as "yyyy-MM-dd HH:mm", it returns null.
	 */
	public String curTime() {
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate =new Date(System.currentTimeMillis());//获取当前时间
		Date endDate;
		try {
			endDate = sdf.parse(info.getTime());
			long l=endDate.getTime()-curDate.getTime();
			long day=l/(24*60*60*1000);
			long hour=(l/(60*60*1000)-day*24);
			return "截止时间： "+day+"天"+hour+"小时";
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return null;

	}
	/**
	 * ＊跳转
	 */
	private void goTo() {
		/*整个点击事件*/
		line_one.setOnClickListener(this);
		line_two.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.line_one:
				// Row one opens entry 0 of the accumulated list and row two opens entry 1.
				infos_All.addAll(infos);
				info = infos_All.get(0);
				openDetail();
				break;
			case R.id.line_two:
				infos_All.addAll(infos);
				info = infos_All.get(1);
				openDetail();
				break;

			default:
				break;
		}
	}


	/**
	 * Chooses the detail screen from the stored siteid. 24 is outsourcing work, 8 is cars and
	 * chooses by the selected type's name, and 7 is property and chooses by the listing's
	 * house-type code. Every other site, and any value without a match, opens PurSerDetails. The
	 * same four extras are then added to the chosen intent.
	 */
	private void openDetail() {

		hasImg = info.getHasimg();
		detailid = info.getSiteid();
		if (siteid == 24) {// 外协加工
			ToastUtil.showMsg(this,"外协加工");
			// A listing with a signed agreement needs a logged-in user (id > 0). Without one, the
			// login screen opens and the method returns before any detail extras are added.
			if (info.getIsxieyi() == 1) {// 已签协议
				userInfo  = StringUtil.getUserInfo(this);
				userId = userInfo.getUserId();
				if(userId>0){
					Toast.makeText(this,"lll",Toast.LENGTH_SHORT).show();
					intent = new Intent(ServiceType.this, PurSerDetails.class);
				}else{
					intent=new Intent(ServiceType.this,UserLogin.class);
					startActivity(intent);
					return;
				}
			} else {
				intent = new Intent(ServiceType.this, PurSerDetails.class);
			}

		} else if (siteid == 8 && typeInfo != null) {// 汽车
			// The car branch tests typeInfo, the type chosen by message 102, not the tapped
			// listing. It is skipped when typeInfo is null.
			if (typeInfo.getTypeName().equals("租车")) {// 租车
				intent = new Intent(ServiceType.this,CarRentOrAttornDetails.class);
				intent.putExtra("isrent", true);
			} else if (typeInfo.getTypeName().equals("拼车")) {// 拼车
				intent = new Intent(ServiceType.this, CarpoolingDetails.class);
			} else if (typeInfo.getTypeName().equals("二手汽车")) {// 二手汽车
				intent = new Intent(ServiceType.this,CarRentOrAttornDetails.class);
				intent.putExtra("isrent", false);
			} else if (typeInfo.getTypeName().equals("汽车配件")) {
				intent = new Intent(ServiceType.this, CarPartsDetails.class);
			} else {
				intent = new Intent(ServiceType.this, PurSerDetails.class);
			}
		} else if (siteid == 7) {// 房产
			System.out.println("housetype"+info.getHouseType());
			// House-type codes: "1" and "2" open the sale screen with isSale true or false; "3",
			// "5" and "4" open the rent screen with typeIndex 1, 2 and 3.
			if (info.getHouseType().equals("1")) {// 求购
				intent = new Intent(ServiceType.this, HouseSaleDetails.class);
				intent.putExtra("isSale", true);
			} else if (info.getHouseType().equals("2")) {// 出售
				intent = new Intent(ServiceType.this, HouseSaleDetails.class);
				intent.putExtra("isSale", false);
			} else if (info.getHouseType().equals("5")) {// 求租
				intent = new Intent(ServiceType.this, HouseRentDetails.class);
				intent.putExtra("typeIndex", 2);
			} else if (info.getHouseType().equals("3")) {// 出租
				intent = new Intent(ServiceType.this, HouseRentDetails.class);
				intent.putExtra("typeIndex", 1);
			} else if (info.getHouseType().equals("4")) {// 短租
				intent = new Intent(ServiceType.this, HouseRentDetails.class);
				intent.putExtra("typeIndex", 3);
			} else {
				intent = new Intent(ServiceType.this, PurSerDetails.class);
			}

		} else {
			intent = new Intent(ServiceType.this, PurSerDetails.class);
		}
		// These extras go on whichever intent the branches above chose.
		intent.putExtra("id", info.getId());
		intent.putExtra("type", mTitle.getText().toString());
		intent.putExtra("hasImg", info.getHasimg());
		intent.putExtra("siteid", siteid);
		System.out.println("传id:"+info.getId());
		startActivity(intent);
	}





}
