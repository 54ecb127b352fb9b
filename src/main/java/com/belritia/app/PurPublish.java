/*
 * Runs a form screen for publishing a new purchase request or editing an existing one, then
 * submits it to a server. getData fills the fields from, in order, the launching intent's extras,
 * the shared Const contact values, device location, or a detail record fetched when an id is
 * passed. The user sets the cycle with a wheel dialog, the region with a popup menu, and can
 * attach a document and a voice recording; fileURLList slot 0 holds the document and slot 1 the
 * voice file. isNull copies the views into the m* fields and validates them before
 * PurchaseAsyncTask posts everything through MyHttpConnect.PurPublish. Background tasks and the
 * location callback report back through handler, so views are only touched on the main thread.
 */
package com.belritia.app;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.Address;
import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.common.Const;
import com.belritia.dao.CityDao;
import com.belritia.entity.CityInfo;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.PermissionChecker;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.Record;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PurPublish extends BaseList implements View.OnClickListener,
		OnWheelChangedListener, DialogInterface.OnCancelListener, GetLocation.LocationListener {
	
	private Intent intent;
	private EditText show_demand, lianxiren, show_pursernum, show_purserunit,
			show_purserprice,tele_num;// 重定义采购项目、联系人、采购数量、采购单位、采购单价编辑框.
	private TextView show_pursertime, show_purserdetail, show_region,
			et_address;// 重定义采购周期、采购描述、采购范围、地址.
	private WaitProgressDialog dialog;
	
	private RelativeLayout img_layout,galleryLayout,file_show;//重定义图片布局
	private RecyclerView recyclerview;//重定义图片选择列表
	private GridLayoutManager mLayoutManager;//图片列表管理器

	/**
	 * Set only when AddressManage is opened. onRestart copies returned contact values into the
	 * views only while this is true.
	 */
	private boolean isRestart = false;// 标志位，判断是否从地址管理Activity返回

	private Button FBCancel, FBConfirm;// 重定义周期选择器取消和确认.
	private int initareaid;// 定义初始化区域.

	
	private String mFBTimeDatas[];//定义周期时间参数.
	private WheelView mFaBuTime;// 周期选择滚轮

	/**
	 * Refreshed from the views by isNull just before submission, then read by PurchaseAsyncTask on
	 * its background thread.
	 */
	private String mTitle, mKeyWord, mNum, mUnit, mPrice, mWeek, mDetail, mHope,mAddress;// 定义提交参数：采购项目、关键词、采购数量、采购单位、
																	// 采购价格、采购周期、采购详情、采购范围、地址
	private String contact, telephone , latitude, longitude;// 定义提交参数：联系人、联系方式、纬度、经度
	private String address, contactren, tel;
	private String type;
    private String filePath = null;  //声音路径
	
	/**
	 * An id greater than 0 means an existing entry is being edited. It triggers the detail fetch
	 * and selects the "needupdate" action instead of "addneed".
	 */
	private int id, siteid, userid,typeid,index; // 定义信息id、用户id、分站。
	/**
	 * When true, the form is pre-filled from intent extras and areaid is parsed from the "areaId"
	 * extra.
	 */
	private boolean isPub; // 判断是否为发布页，或者修改页.

	private ArrayList<String> picList;// 定义获取详情传递过来图片信息

	private Dialog dlg;// 定义周期选择框.
	private View mContent;// 定义周期选择View

	private CheckBox check_box_1, check_box_2, check_box_3;// 重定义复选框
	private LinearLayout rad_group;// 重定义复选按钮
	/**
	 * Filled after DetailsAsyncTask succeeds. handler case 102 reads it to fill the form, and
	 * PurchaseAsyncTask reads it to decide whether to resend the voice file.
	 */
	private PurDetailsInfo info;// 定义采购详情信息
	
	
	private Address locAddress;
	private Double locLatitude, locLongitude;
	private String areaName;// 定义获取地区名称.
	/**
	 * True only when neither the intent nor Const supplied an address. In that case the location
	 * result writes the address text and coordinates.
	 */
	private boolean isLocation;// 标志位，判断是否是修改地址，定位用到

	private PopAreaMenu areaMenu;// 定义地址选择器
	private CityInfo cityInfo;// 定义城市信息

	private ArrayList<CityInfo> areaInfos = null;// 定义城市信息列表.

	/**
	 * Two fixed slots: index 0 is the picked document path and index 1 is the voice path from
	 * DetailDescribe. Both slots are created as null so that set(0) and set(1) never go out of
	 * range.
	 */
	public ArrayList<String> fileURLList = null;

	private int X = 1, Y = 1;
	/**
	 * Starting region id. It is replaced by the isPub extra, the region popup, the fetched details
	 * or the location result, whichever runs last.
	 */
	private int areaid = 3765, typeId;

	private TextView fileName;

	/**
	 * Non-null only in isPub mode. While set, the location result leaves the region untouched.
	 */
	private String yAreaId = null;

	private String path = null;
	
	/**
	 * Comma-joined ids of the checked boxes, built by selectData; for example, boxes 1 and 3
	 * checked gives "1,3".
	 */
	private String check = null;
	
	private Boolean isRemoveVoice = false;

    String[] reqs = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private PermissionChecker mPermissionChecker;
	String[] recordePermission = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	
	/**
	 * The last clicked view. Popups opened later from callbacks, such as the area menu and the
	 * recorder, are anchored to it.
	 */
	private View view;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView adds content, so this line has
		// to stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pur_publish_layout);

		// initContentView must run first because getData writes into the views it looks up.
		initContentView();
		getData();
	}

	private void initContentView() {

		show_demand = (EditText) findViewById(R.id.show_demand);
		show_pursernum = (EditText) findViewById(R.id.show_pursernum);
		show_purserunit = (EditText) findViewById(R.id.show_purserunit);
		show_purserprice = (EditText) findViewById(R.id.show_purserprice);
		show_pursertime = (TextView) findViewById(R.id.show_pursertime);//采购周期
		show_purserdetail = (TextView) findViewById(R.id.show_purserdetail);//采购描述
		show_region = (TextView) findViewById(R.id.show_region);//采购范围
		
		fileName = (TextView) findViewById(R.id.file_name); // 显示文件名
		img_layout = (RelativeLayout) findViewById(R.id.img_layout);// 添加图片相关布局
		file_show = (RelativeLayout) findViewById(R.id.file_com);// 重定义文件是否显示布局
		
		recyclerview = (RecyclerView) findViewById(R.id.recycler_view);  //重定义图片列表
		// Five columns per row, laid out vertically.
		mLayoutManager = new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false);  // 布局管理器
		recyclerview.setLayoutManager(mLayoutManager);  // 设置布局管理器
		
		et_address = (TextView) findViewById(R.id.et_address);//地址
		lianxiren = (EditText) findViewById(R.id.lianxiren);//联系人
		tele_num = (EditText)findViewById(R.id.tv_tel);//手机号
		
		rad_group = (LinearLayout)findViewById(R.id.rad_group);
		check_box_1 = (CheckBox) findViewById(R.id.check_box_1);
		check_box_2 = (CheckBox) findViewById(R.id.check_box_2);
		check_box_3 = (CheckBox) findViewById(R.id.check_box_3);

		galleryLayout = (RelativeLayout) findViewById(R.id.gallery_layout);//重定义图库布局
		
        // Two null placeholders give the document slot (0) and voice slot (1) a fixed position.
        fileURLList = new ArrayList<String>();  // 创建fileURLList对象
		fileURLList.add(null);
		fileURLList.add(null);

		// 获取定位
		GetLocation.setLocationListener(this, this);
		GetLocation.getLocation();
		
		// Picks up a recording made on an earlier visit, because the recorder callback also stores
		// its path in Const.recordPath.
		if (Const.recordPath != null) {//要传递的path参数
			filePath = Const.recordPath;
		}
		
	}

	private void getData() {
		areaInfos = new ArrayList<CityInfo>();

		userid = StringUtil.getUserInfo(this).getUserId();

		intent = getIntent();
		// A missing "id" extra defaults to 0, which means a new post.
		id = intent.getIntExtra("id", 0);
		type = intent.getStringExtra("type");// 行业
		siteid = intent.getIntExtra("siteid", -1);
		typeid = intent.getIntExtra("typeid", -1);
		index = intent.getIntExtra("index", -1);
		isPub = intent.getBooleanExtra("ispub", false);
		mTitle = intent.getStringExtra("key");// 产品
		mKeyWord = intent.getStringExtra("keyword");// 关键词
		mNum = intent.getStringExtra("amount");// 数量
		mUnit = intent.getStringExtra("pack");// 单位
		mPrice = intent.getStringExtra("price");// 单价
		picList = intent.getStringArrayListExtra("picFileList");// 图片

		// 添加收货地址
		if (intent.getStringExtra("address") != null
				&& !"".equals(intent.getStringExtra("address"))) {
			et_address.setText(intent.getStringExtra("address"));
			lianxiren.setText(intent.getStringExtra("name"));
			tele_num.setText(intent.getStringExtra("tel"));
			longitude = intent.getStringExtra("longitude");
			latitude = intent.getStringExtra("latitude");
		} else {
			if (Const.vAddress != null
					&& !"".equals(Const.vAddress)) {
				et_address.setText(Const.vAddress);
				lianxiren.setText(Const.vContact);
				tele_num.setText(Const.vTel);
				longitude = Const.vLongitude;
				latitude = Const.vLatitude;
			} else {
				isLocation = true;
			}
		}

		if (isPub) {// 控制发布和修改
			yAreaId = intent.getStringExtra("areaId");
			CityDao cityInfo = new CityDao(this);
			show_demand.setText(mTitle);
			show_purserdetail.setText(mTitle);
			show_pursernum.setText(mNum);
			show_purserunit.setText(mUnit);
			show_purserprice.setText(mPrice);
			show_region.setText(cityInfo.getCityId(yAreaId).getAreaname());
			areaid = Integer.valueOf(yAreaId);
		}

		// The wait dialog is created here because DetailsAsyncTask shows it in onPreExecute and
		// cancels it afterwards.
		if (id > 0) {// 从详情跳转
			dialog = new WaitProgressDialog(this);
			getDetailsData();
		}

		initImagePublish(recyclerview, 4);
	}

	@Override
	public void getLocation(Double longitude, Double latitude, Address address) {
		if (address != null) {
			locAddress = address;
			locLongitude = longitude;
			locLatitude = latitude;
			handler.sendEmptyMessage(106);
		}

	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onClick(View v) {
		
		view = v;
		
		switch (v.getId()) {
		case R.id.btn_camera:// 显示图库布局
			galleryLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.gallery_layout:
			galleryLayout.setVisibility(View.GONE);
			break;
		case R.id.choose_address://选择地址
	        intent = new Intent(this, AddressChoose.class);
	        startActivity(intent);
			break;
		case R.id.change://添加或修改地址
			isRestart = true;
			intent = new Intent(this, AddressManage.class);
			startActivity(intent);
			break;
		case R.id.add_file://添加文档
			// Request code 0 leads to the file picker and code 1 to the recorder; see
			// setPermission.
			setPermission(reqs,0);
			break;
		case R.id.delete_file:// 点击删除文件
			file_show.setVisibility(View.GONE);
			fileName.setText("");
			path = null;
			// Clears only the document slot; the voice slot is left as is.
			fileURLList.set(0, null);
			break;
		case R.id.rl_region:// 采购范围
			// The first tap loads the area list asynchronously and opens the menu with mode 1 from
			// areaListener. Later taps reuse the cached list and open it with mode 2.
			if (areaInfos.size() > 0) {
				areaMenu = new PopAreaMenu(this, areaInfos, X, Y, 2);
				areaMenu.showAsDropDownp2(view);
				areaMenu.setAreaOnclickListener3(areaOnclickListener3);
			} else {
				getAreaInfo3(0);
				setAreaListener(areaListener);
			}
			break;
		case R.id.rl_pursertime: // 采购周期
			timeWheel();
			break;
		case R.id.rl_purserdetail:// 采购详情
			intent = new Intent(PurPublish.this, DetailDescribe.class);
			intent.putExtra("detail", "" + show_purserdetail.getText().toString());
			intent.putExtra("voice", filePath);
			// The answer comes back in onActivityResult under request code 11, and is only applied
			// when the result code is 15.
			startActivityForResult(intent, 11);
			break;
		case R.id.bt_fabu:// 采购发布
			isNull();
			break;
		case R.id.record://录音
			setPermission(recordePermission,1);
			break;
		case R.id.iv_voice://语音识别
            // The field is cleared first, then each recognized chunk is appended and the cursor is
            // moved to the end.
            show_demand.setText(null);  //清空输入框
            showIatDialog(false);    //调用父类方法
			setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {
				@Override
				public void getContent(String content) {
					show_demand.append(content);
					show_demand.setSelection(show_demand.length());
				}
			});
			break;
		case R.id.btn_return://返回
			finish();
			break;
		case R.id.title_layout:// 标题提示
			popupBuyDialog(1,null);
			break;
		}
	}

	/**
	 * Reads every field, builds check, then tests the rules in order and shows a toast only for
	 * the first failure. The "0" rule rejects only that exact text, so "00" passes. A userid below
	 * 0 opens the login screen instead of submitting.
	 */
	private void isNull() {
		mTitle = show_demand.getText().toString();
		mNum = show_pursernum.getText().toString();
		mUnit = show_purserunit.getText().toString();
		mPrice = show_purserprice.getText().toString();
		mWeek = show_pursertime.getText().toString();
		mDetail = show_purserdetail.getText().toString();
		mHope = show_region.getText().toString();
		mAddress = et_address.getText().toString();
		contact = lianxiren.getText().toString();
		telephone = tele_num.getText().toString();
		
		selectData(check_box_1,1);
		selectData(check_box_2,2);
		selectData(check_box_3,3);
 		
		if (TextUtils.isEmpty(mTitle)) {
			ToastUtil.showMsg(this, "采购项目不能为空");
		} else if (TextUtils.isEmpty(mNum)) {
			ToastUtil.showMsg(this, "采购数量不能为空");
		} else if ("0".equals(mNum)) {
			ToastUtil.showMsg(this, "采购数量不能为0");
		} else if (TextUtils.isEmpty(mUnit)) {
			ToastUtil.showMsg(this, "采购单位不能为空");
		} else if (TextUtils.isEmpty(mPrice)) {
			ToastUtil.showMsg(this, "采购单价不能为空");
		}else if (TextUtils.isEmpty(mWeek)) {
			ToastUtil.showMsg(this, "采购周期不能为空");
		}else if (TextUtils.isEmpty(mAddress)) {
			ToastUtil.showMsg(this, "地址不能为空");
		}else if (TextUtils.isEmpty(contact)) {
			ToastUtil.showMsg(this, "联系人不能为空");
		}else if (TextUtils.isEmpty(telephone)) {
			ToastUtil.showMsg(this, "电话不能为空");
		}else if (contact.length() < 2) {
			ToastUtil.showMsg(this, "联系人至少2个字");
		} else if (userid < 0) {
			ToastUtil.showMsg(this, "请先登录");
			intent = new Intent(this, UserLogin.class);
			startActivity(intent);
		} else {
			dialog = new WaitProgressDialog(PurPublish.this);
			dialog.setCancelable(false);
			getPublishData();
		}
	}

	/**
	 * Appends id to check when the box is checked. With check null, box 2 gives "2", and box 3
	 * then makes it "2,3".
	 */
	private void selectData(CheckBox checkBox,int id) {
		if (checkBox.isChecked()) {
			if (check == null) {
				check = id+"";
			}else {
				check += ","+id;
			}
		}
	}
	
    /*
             提交采购单数据
     */
	private void getPublishData() {
		// The task is started only when a network is available; otherwise only a toast is shown.
		if (NetStates.isNetworkConnected(this)) {
			new PurchaseAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
 
	private void getDetailsData() {

		if (NetStates.isNetworkConnected(this)) {
			new DetailsAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}

	}

	/**
	 * 滚轮视图
	 */
	private void timeWheel() {
		// The cycle data is loaded once and reused on later opens.
		if (mFBTimeDatas == null) {
			CityList cityList = new CityList();
			mFBTimeDatas = cityList.getFaBuTimeData();
		}
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mFaBuTime = (WheelView) mContent.findViewById(R.id.id_province);
		FBCancel = (Button) mContent.findViewById(R.id.cancel);
		FBConfirm = (Button) mContent.findViewById(R.id.confirm);

		mFaBuTime.setViewAdapter(new ArrayWheelAdapter<String>(
				getApplicationContext(), mFBTimeDatas));
		// Starts on index 5 and shows 7 rows at a time.
		mFaBuTime.setCurrentItem(5);
		mFaBuTime.addChangingListener(this);
		mFaBuTime.setVisibleItems(7);
		updateState();

		// The large minimum width stretches the content across the dialog, and bottom gravity pins
		// it to the bottom of the screen.
		mContent.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mContent);
		dlg.show();

		// 点击取消，滚轮消失.
		FBCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});

		// 点击确定按钮，进行处理.
		FBConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selected label is converted through StringUtil.getTime before being shown.
				int pCurrent = mFaBuTime.getCurrentItem();
				String stateName = mFBTimeDatas[pCurrent];

				show_pursertime.setText(StringUtil.getTime(stateName));

				dlg.dismiss();
			}
		});

	}

	/**
	 * 刷新滚轮视图
	 */
	private void updateState() {
		// Resets the adapter and then restores the previous current item, so the selection
		// survives the reset. It is called on every wheel change through onChanged.
		int pCurrent = mFaBuTime.getCurrentItem();

		mFaBuTime.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mFBTimeDatas));
		mFaBuTime.setCurrentItem(pCurrent);
	}

	PopAreaMenu.AreaOnclickListener3 areaOnclickListener3 = new PopAreaMenu.AreaOnclickListener3() {

		@Override
		public void getMyContent3(CityInfo cityInfo, String province,
				String city, String district) {
			// An areaid of 0 is ignored. The label joins province and city only, leaving out the
			// district.
			if (cityInfo.getAreaid() != 0) {
				areaName = province + city;
				areaid = cityInfo.getAreaid();
				show_region.setText(areaName);
			}

		}
	};

	BaseList.AreaListener areaListener = new BaseList.AreaListener() {

		@Override
		public void getArea(ArrayList<CityInfo> areaList) {
			// Caches the loaded list, so later region taps in onClick skip the reload.
			areaInfos = areaList;
			areaMenu = new PopAreaMenu(PurPublish.this, areaInfos, X, Y, 1);
			
			areaMenu.showAsDropDownp2(view);
			areaMenu.setAreaOnclickListener3(areaOnclickListener3);
		}
	};


	/**
	 * 获取需求详情
	 */
	class DetailsAsyncTask extends
			AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			// Parallel lists: each name pairs with the value at the same index.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getxuqiushow");
			names.add("id");
			values.add("" + id);
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://api.shop.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// An empty result shows a timeout toast, and "error" posts 105. Otherwise info is
			// stored only when the result status is "succeed", and any other status text is shown
			// as a toast.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(PurPublish.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {

				System.out.println("获取到的详情为：" + result);

				String info = JsonTools.getResult(result,
						handler);
				if (info.equals("succeed")) {
					String data = JsonTools.getData(result,
							handler);

					PurPublish.this.info = JsonTools.getPurDetailsData(
							data, handler);

				} else {
					ToastUtil.showMsg(PurPublish.this,
							info);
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
	 * 采购发送
	 */
	class PurchaseAsyncTask extends
			AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {

			String action = null;
			// Editing sends "needupdate"; a new post sends "addneed".
			if (id > 0) {
				action = "needupdate";
				
				// When editing, a voice path equal to the server's stored file is cleared so it is
				// not sent again. This step reads info only when the details have been loaded.
				if (info != null && !TextUtils.isEmpty(info.getFile())) {
					
					if (info.getFile().equals(filePath)) {
						filePath = null;
					}
				}
				
				// When details were loaded, their type replaces the one from the intent.
				if (info != null) {
					type = info.getType();
				}
				
				// A removal flagged by DetailDescribe clears the voice path, so no voice file is
				// sent.
				if (isRemoveVoice) {
					filePath = null;
				}
			} else {
				action = "addneed";
			}

			// With no keyword extra, the type is used as the keyword.
			if (mKeyWord == null) {
				mKeyWord = type;
			}
			
			// The passed-in images are merged only while the upload list is empty, so a repeated
			// submit does not add them twice.
			if (picList != null && pictrueURLList.size() < 1) {
				pictrueURLList.addAll(picList);
			}

			// The arguments are positional: mAddress fills two slots and areaid fills two slots.
			return MyHttpConnect.PurPublish(action, id,
					typeid+"",type,userid+"",
					"6", "采购", mTitle, mKeyWord,
					mNum, mUnit, mPrice, mDetail, contact,
					telephone, mAddress,mAddress, areaid + "",
					latitude,longitude, areaid + "", mWeek,filePath,pictrueURLList,fileURLList);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			String HongbaoId = null;
			String invite = null;
			String username = null;
			String itemid = null;
			String ali = null;
			String site = null;
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			
			System.out.println("发布信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(PurPublish.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String info = JsonTools.getResult(result,
						handler);
				// An edit finishes straight away. A new post reads the optional fields of the
				// "data" object, each left null when absent, and passes them to PublishSuccess.
				if (info.equals("succeed")) {
					
					if (id>0) {
						ToastUtil.showMsg(PurPublish.this,
								"修改成功");
						finish();
					}else {
						ToastUtil.showMsg(PurPublish.this,
								"发布成功");
						
						try {
							JSONObject json = new JSONObject(result).getJSONObject("data");
							if (!json.isNull("catid")) {
								HongbaoId = json.getString("catid");
							}
							if (!json.isNull("yaoqing")) {
								invite = json.getString("yaoqing");
							}
							if (!json.isNull("username")) {
								username = json.getString("username");
							}
							if (!json.isNull("itemid")) {
								itemid = json.getString("itemid");
							}
							if (!json.isNull("ali")) {
								ali = json.getString("ali");
							}
							if (!json.isNull("siteid")) {
								site = json.getString("siteid");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						intent = new Intent(PurPublish.this, PublishSuccess.class);
						intent.putExtra("typeid", Integer.valueOf(HongbaoId));
						intent.putExtra("invite", invite);
						intent.putExtra("username", username);
						intent.putExtra("itemid", itemid);
						intent.putExtra("ali", ali);
						intent.putExtra("siteid", site);
						startActivity(intent);
						finish();
					}
					
				} else {
					ToastUtil.showMsg(PurPublish.this,
							info);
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
	 * Codes 103 to 105 only show toasts. 102 fills the form from info, and 106 applies the
	 * location result.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(PurPublish.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(PurPublish.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(PurPublish.this, "获取数据异常");
				break;
			case 102:

				// The form is filled only once the details have been stored.
				if (info != null) {
					show_demand.setText(info.getTitle());
					show_pursernum.setText(info.getNum());
					show_purserunit.setText(info.getUnit());
					
					// A price of "面议" is shown as "0" in the numeric price field.
					if ("面议".equals(info.getPrice())) {
						show_purserprice.setText("0");
					}else {
						show_purserprice.setText(info.getPrice());
					}
					show_purserdetail.setText(info.getRemark());
					areaid = info.getAreaidid();
					show_region.setText(info.getArea());
					et_address.setText(info.getAddress());
					lianxiren.setText(info.getLianxiren());
					tele_num.setText(info.getInfo().getTel());
					
					// Only the setChecked calls written in each branch run; a box not named in a
					// branch keeps its current state.
					if (info.getSeekroot() == null
							|| "".equals(info.getSeekroot())) {
						check_box_2.setChecked(false);
						check_box_3.setChecked(false);
						
					}else {
						if ("1".equals(info.getSeekroot())) {

							check_box_1.setChecked(true);
							check_box_2.setChecked(false);
							check_box_3.setChecked(false);
							
						}else if ("2".equals(info.getSeekroot())) {

							check_box_3.setChecked(false);
							
						}else if ("3".equals(info.getSeekroot())) {
											
							check_box_2.setChecked(false);

						}else if ("1,2".equals(info.getSeekroot())) {

							check_box_1.setChecked(true);
							check_box_3.setChecked(false);
							
						}else if ("1,3".equals(info.getSeekroot())) {

							check_box_1.setChecked(true);
							check_box_2.setChecked(false);
							
						}else if ("2,3".equals(info.getSeekroot())) {

							
						}else if ("1,2,3".equals(info.getSeekroot())) {

							check_box_1.setChecked(true);
						}
					}
					
					
					// Stored so PurchaseAsyncTask can see that an unchanged server file need not
					// be uploaded again.
					if (info.getFile() != null) {
						filePath = info.getFile();
					}
				}

				break;
			case 106:

				// Without a district, areaid is reset to its initial default and the region label
				// shows "全国".
				if (locAddress.district != null) {
					// 填写地址.
					if (isLocation) {
						et_address.setText(locAddress.city
								+ locAddress.district + locAddress.street
								+ locAddress.streetNumber);
						longitude = "" + String.valueOf(locLongitude);
						latitude = "" + String.valueOf(locLatitude);
					}

					// The region is taken from the located city only when no explicit area id was
					// passed.
					if (yAreaId == null) {
						CityDao dao = new CityDao(PurPublish.this);
						CityInfo city = dao.getCity(locAddress.city);
						areaid = city.getAreaid();
						show_region.setText(locAddress.province
								+ locAddress.city);

					}

				} else {
					areaid = 3765;
					show_region.setText("全国");
				}

				break;
			default:
				break;

			}

		}

	};

	@Override
	public void onChanged(WheelView v, int oldValue, int newValue) {
		if (v == mFaBuTime) {
			updateState();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// The shared values are consumed once and then cleared, so a later restart does not apply
		// them again. They are written to the views only after AddressManage was opened from this
		// screen.
		if (Const.cAddress != null) {

			tel = Const.tell;
			contactren = Const.contact;
			address = Const.cAddress;
			latitude = Const.latitude;
			longitude = Const.longitude;

			Const.cAddress = null;
			Const.tell = null;
			Const.contact = null;
			Const.latitude = null;
			Const.longitude = null;

			if (isRestart) {
				if (tel != null) {
					tele_num.setText(tel);
				}
				if (contactren != null) {
					lianxiren.setText(contactren);
				}
				if (address != null) {
					et_address.setText(address);
				}
			}

		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		
		// A cancelled pick or return with no data changes nothing.
		if (data == null) {
			return;
		}
		
		switch(requestCode) {
		case 101:
			if (resultCode == RESULT_OK) {
				// Get the Uri of the selected file 
				Uri uri = data.getData();
				path = getPath(this, uri);
				// The document slot is set even when no path could be resolved. The file row is
				// shown only for a non-null path.
				fileURLList.set(0,path);
				if (path != null) {
					file_show.setVisibility(View.VISIBLE);
					fileName.setText(fileName(path));
				}
			}
			
			break;
		case 11:
			// Result code 15 carries the detail text, the voice path and the voice-removal flag;
			// the voice path also fills slot 1.
			if (resultCode == 15) {
				mDetail = data.getExtras().getString("Detail");
				show_purserdetail.setText(mDetail);
				filePath = data.getExtras().getString("filePath");
				isRemoveVoice = data.getBooleanExtra("isRemoveVoice", false);
				fileURLList.set(1, filePath);
			}
		}

		  
	}
	
    
    /**
     * 将uri转换为文件路径
     * @param context
     * @param uri
     */
	public static String getPath(Context context, Uri uri) {
	    // A content URI is resolved through its "_data" column and a file URI returns its path.
	    // Any other scheme, a missing row or any exception gives null.
	    if ("content".equalsIgnoreCase(uri.getScheme())) {
	        String[] projection = { "_data" };
	        Cursor cursor;

	        try {
	            cursor = context.getContentResolver().query(uri, projection, null, null, null);
	            int column_index = cursor.getColumnIndexOrThrow("_data");
	            if (cursor.moveToFirst()) {
	                return cursor.getString(column_index);
	            }
	        } catch (Exception e) {
	            // Eat it
	        }
	    }
	    else if ("file".equalsIgnoreCase(uri.getScheme())) {
	        return uri.getPath();
	    }
	    return null;
	}
	
	
	public String fileName(String path) {
		String fileName = null; 
		// The loop keeps the last match of word characters, a dot and a listed suffix. For
		// example, "/sdcard/my-report.txt" gives "report.txt", because a hyphen is not a word
		// character.
		String suffixes = "avi|mpeg|acc|3gp|mp3|mp4|wav|rmvb|jpeg|gif|jpg|png|apk|exe|txt|html|zip|java|doc|xls|ppt|rar|zip|pdf"; 
		Pattern pat = Pattern.compile("[\\w]+[\\.](" + suffixes + ")"); 
		Matcher mc = pat.matcher(path);
				
		while (mc.find()) { 
			fileName = mc.group();
		}
		
		// 没有匹配到已知后缀的文件名
		if (fileName == null) {
			return null;
		}
		
		// If this pattern matches, group 1 must be "txt"; anything else shows a toast and returns
		// an empty string. If it does not match, the name found above is returned unchanged.
		String regEx = ".+?//.([a-zA-z]+)";
		// 编译正则表达式
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(fileName);
		if(matcher.find()){
			if (matcher.group(1).equals("txt")) {
				return fileName;
			}else {
				Toast.makeText(this, "需选择txt文件", Toast.LENGTH_LONG).show();
				return "";
			}
		}else {
			return fileName;
		}
	}
	
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void setPermission(final String [] permission,final int requestCode) {
		// onGranted and onGrantSuccess run the same branch for the given request code.
		mPermissionChecker = new PermissionChecker();
		mPermissionChecker.setActivity(this)
				.setDefaultDialog(true)
				.setPermissions(permission)
				.setCallback(new PermissionChecker.PermissionCheckCallback() {
		            @Override
		            public void onRequest() {

		            }

		            @Override
		            public void onGranted() {
						if (requestCode == 0) {
							// Any MIME type the chooser can open. The result returns to
							// onActivityResult under code 101.
							Intent intent = new Intent(Intent.ACTION_GET_CONTENT); 
							intent.setType("*/*"); 
							intent.addCategory(Intent.CATEGORY_OPENABLE);
							
							try { 
								startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 101); 
							} catch (ActivityNotFoundException ex) { 
								Toast.makeText(PurPublish.this, "Please install a File Manager.", Toast.LENGTH_SHORT).show(); 
							} 
						}else if (requestCode == 1){
							// A recording is kept only when its time is above 0. Its path also
							// goes into Const.recordPath so a later screen picks it up in
							// initContentView.
							Record record = new Record(PurPublish.this);
							record.showAsDropDownp1(view);
							record.setTimeOnclickListener(new Record.TimeOnclickListener() {
								@Override
								public void getTime(int time, String path) {
									if (time > 0) {
										filePath = path;
										Const.recordPath = path;
									}
								}
							});
						}
		            }

		            @Override
		            public void onGrantSuccess() {
		            	if (requestCode == 0) {
							Intent intent = new Intent(Intent.ACTION_GET_CONTENT); 
							intent.setType("*/*"); 
							intent.addCategory(Intent.CATEGORY_OPENABLE);
							
							try { 
								startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 101); 
							} catch (ActivityNotFoundException ex) { 
								Toast.makeText(PurPublish.this, "Please install a File Manager.", Toast.LENGTH_SHORT).show(); 
							} 
						}else if (requestCode == 1){
							Record record = new Record(PurPublish.this);
							record.showAsDropDownp1(view);
							record.setTimeOnclickListener(new Record.TimeOnclickListener() {
								@Override
								public void getTime(int time, String path) {
									if (time > 0) {
										filePath = path;
										Const.recordPath = path;
									}
								}
							});
						}
		            }

		            @Override
		            public void onGrantFail() {
		            }
		        }).checkPermission();
	}


    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
  		// Only request code 0 results are forwarded to the checker.
  		if(requestCode==0){
  			mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
  		}
	} 
    
    
	// 销毁
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location updates registered in initContentView.
		GetLocation.getStop();
	}

}
