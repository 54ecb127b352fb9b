/*
 * Lets the user fill in and submit a hotel request, either as a new entry or, when the launching
 * intent carries a positive "id", as an edit of an existing one. onCreate binds the views, starts
 * the location lookup and reads intent extras that pre-fill the form. An edit also starts
 * DetailsAsyncTask, whose result hInfo is copied into the views by handler case 102. Location
 * fixes reach the views through handler case 106. The publish button runs isNull, which checks the
 * fields and then starts PublishAsyncTask to send them. Fields such as filePath, isRemoveVoice,
 * areaid and the shared dialog are written by the click, result and permission callbacks and read
 * when the request is built, so dialog must exist before either task runs.
 */
package com.belritia.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.Address;
import com.fenbetec.select.time.JudgeDate;
import com.fenbetec.select.time.ScreenInfo;
import com.fenbetec.select.time.WheelMain;
import com.belritia.common.Const;
import com.belritia.dao.CityDao;
import com.belritia.entity.CityInfo;
import com.belritia.entity.HotelInfo;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/* 酒店发布
 */

public class HotelPublish extends BaseList implements View.OnClickListener,GetLocation.LocationListener{

	/**
	 * Reused for the incoming extras and for the activities that some clicks launch, so after such
	 * a click it no longer holds the launching intent.
	 */
	private Intent intent;
	private TextView show_rucity,show_rutime,show_address;
	private EditText lianxiren,tele_num;
	private EditText show_demand, show_daynum, show_budget;
	private TextView show_detail;
	private WaitProgressDialog dialog;
	/**
	 * Read from stored user info; a negative value makes isNull send the user to the login screen
	 * instead of publishing.
	 */
	private int userid;
	/**
	 * Snapshots of the form that isNull takes just before publishing; mGoTime, mDay and mYuSuan
	 * are first set from intent extras but are overwritten then.
	 */
	private String mXuQiu, mRuCity, mGoTime, mDay,address,contact,telephone, mDetail;
	private String mAreaId,mYuSuan;
	private HotelInfo hInfo;
	private CityInfo cityInfo;
	/**
	 * filePath holds the current voice recording path, which is sent with the request unless an
	 * edit clears it.
	 */
	private String areaName,filePath,keyWord,typename,moduleName,key,longitude,latitude;
	private PopAreaMenu areaMenu;
	/**
	 * isRestart is set when the address manager is opened, so onRestart knows to apply the address
	 * it returns; isVoice selects pre-filling the form from the voice extras.
	 */
	private boolean isRestart=false,isVoice;
	private Dialog dlg;
	private WheelMain wheelMain;
	private String tel,contactren;
	/**
	 * Pattern that timeWheel uses to parse the shown date back into a Calendar.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Cache of area data; while it is empty, the city click fetches the areas first.
	 */
	private ArrayList<CityInfo> areaInfos = null;
    /**
     * An id greater than 0 means an existing entry is being edited; areaid is the area sent to the
     * server, set by the area menu, the loaded details or the location lookup.
     */
    private int id,areaid,typeId;
    private PermissionChecker mPermissionChecker;
	/**
	 * The last clicked view, used as the anchor for the area and recording popups.
	 */
	private View view;
	private int X = 1;
	private int Y = 1;
	private RelativeLayout galleryLayout;
	private RecyclerView recyclerview;
	private GridLayoutManager mLayoutManager;
	private ArrayList<String> picList;
	private int isPub = -1;
	/**
	 * Stays false unless a recording was started or the detail screen reports it; when editing,
	 * false makes the publish task drop filePath.
	 */
	private Boolean isRemoveVoice=false;
	/**
	 * True only when neither the intent nor Const supplied an address, which lets the location fix
	 * fill the address in.
	 */
	private boolean isLocation;
	private Address locAddress;
	private Double locLatitude,locLongitude;
	/**
	 * Calls initContentView before getDate because getDate writes into the views that
	 * initContentView looks up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_publish_layout);
		initContentView();
		getDate();
	}

	// 初始化界面
	private void initContentView() {
		// Binds the views, sets a five-column vertical grid for the picked pictures, starts the
		// location lookup with this activity as the listener and restores a recording path left in
		// Const.recordPath.
		show_demand = (EditText) findViewById(R.id.show_demand);
		show_rucity = (TextView) findViewById(R.id.show_rucity);
		show_rutime = (TextView) findViewById(R.id.show_rutime);
		show_daynum = (EditText) findViewById(R.id.show_daynum);
		show_budget = (EditText) findViewById(R.id.show_budget);
		show_detail = (TextView) findViewById(R.id.show_detail);
		show_address=(TextView) findViewById(R.id.show_address);
		lianxiren=(EditText)findViewById(R.id.lianxiren);
		tele_num=(EditText)findViewById(R.id.tele_num);
		galleryLayout = (RelativeLayout) findViewById(R.id.gallery_layout);
		recyclerview=(RecyclerView) findViewById(R.id.recycler_view);
		mLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
		recyclerview.setLayoutManager(mLayoutManager);
		GetLocation.setLocationListener(this,this);//定位的操作
		GetLocation.getLocation();
		if(Const.recordPath!=null){
			filePath=Const.recordPath;
		}

	}

	/**
	 * Reads the launching extras. Address, contact and phone come from the intent when it carries
	 * a non-empty address, otherwise from the Const.v* values when Const.vAddress is non-empty; if
	 * neither applies, isLocation is set so the location fix supplies them later.
	 */
	private void getDate() {
		areaInfos = new ArrayList<CityInfo>();
		userid = StringUtil.getUserInfo(this).getUserId();
		intent = getIntent();
		id=intent.getIntExtra("id",0);
		typeId=intent.getIntExtra("typeId",-1);
		typename=intent.getStringExtra("typename");
		moduleName=intent.getStringExtra("moduleName");
		key=intent.getStringExtra("key");
		keyWord = intent.getStringExtra("keyword");
		mYuSuan = intent.getStringExtra("price");
		mGoTime = intent.getStringExtra("date");
		mDay = intent.getStringExtra("dayNum");
		isVoice=intent.getBooleanExtra("isVoice",false);
		picList=intent.getStringArrayListExtra("picFileList");
		if(intent.getStringExtra("address")!=null&&!"".equals(intent.getStringExtra("address"))){
			show_address.setText(intent.getStringExtra("address"));
			lianxiren.setText(intent.getStringExtra("name"));
			tele_num.setText(intent.getStringExtra("tel"));
			longitude=intent.getStringExtra("longitude");
			latitude=intent.getStringExtra("latitude");
		}else if(Const.vAddress!=null&&!"".equals(Const.vAddress)){
			show_address.setText(Const.vAddress);//地址不为空
			lianxiren.setText(Const.vContact);
			tele_num.setText(Const.vTel);
			longitude=Const.vLongitude;
			latitude=Const.vLatitude;
		}else{
			isLocation=true;
		}
		// Voice publishing reuses the spoken key both as the demand and as the detail text.
		if(isVoice){
			show_demand.setText(key);
			show_daynum.setText(mDay);
			show_rutime.setText(mGoTime);
			show_budget.setText(mYuSuan);
			show_detail.setText(key);
		}
         //初始化图片
		initImagePublish(recyclerview,4);
		// The dialog is created here because DetailsAsyncTask shows it in onPreExecute.
		if(id>0){
			dialog = new WaitProgressDialog(this);
			getDetailsData();
		}
		// These branches only print a log line; both groups of type ids go through the same
		// publish request.
		if(typeId==1294||typeId==6820||typeId==6820||typeId==6821||typeId==6832||typeId==12321||typeId==6834||typeId==6835||typeId==6836){
			//酒店的其中某一个
			System.out.println("酒店发布---");
		}else if(typeId==12281||typeId==22965||typeId==12317){//短租房
			System.out.println("短租房发布--");
		}

	}


	/**
	 * Ignores fixes without an address and hands the rest to handler case 106, which writes them
	 * into the views.
	 */
	@Override
	public void getLocation(Double longitude, Double latitude, Address addr) {
		if(addr!=null){
			locAddress=addr;
			locLongitude=longitude;
			locLatitude=latitude;
			this.handler.sendEmptyMessage(106);
		}
	}

	/**
	 * Stores the clicked view first, because the area menu, the area listener and the recording
	 * popup use it as their anchor.
	 */
	@Override
	public void onClick(View v) {
		view=v;
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.title_layout://预览
			popupBuyDialog(1, null);//发布界面显示信息弹窗
			break;
		case R.id.rl_rucity://入住城市
			// With cached areas the menu opens at once; otherwise getAreaInfo3 fetches them, and
			// areaListener caches the list and opens the menu.
			if (areaInfos.size() > 0) {// 已有区域数据时直接弹出PopAreaMenu
				areaMenu = new PopAreaMenu(this, areaInfos, X, Y, 2);
				areaMenu.showAsDropDownp2(view);
				areaMenu.setAreaOnclickListener3(areaOnclickListener3);
			} else {
				getAreaInfo3(0);// 先获取区域数据
				setAreaListener(areaListener);
			}
			break;
		case R.id.rl_rutime:
			timeWheel();
			break;
		case R.id.rl_detail:
			// Request code 11 is the one that onActivityResult checks for the returned detail text
			// and voice path.
			intent = new Intent(this, DetailDescribe.class);
			intent.putExtra("detail", show_detail.getText().toString() + "");
			intent.putExtra("voice", filePath);
			startActivityForResult(intent, 11);
			break;
		case R.id.record://语音
			setPermission();
			break;
		case R.id.iv_voice://以上摇说出你的需求
			// Clears the demand text first; the recognised speech is then appended piece by piece,
			// with the cursor kept at the end.
			show_demand.setText(null);
			showIatDialog(false);
			setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {
				
				@Override
				public void getContent(String content) {
					show_demand.append(content);// 把分析后的语音文字显示在mDemand
					show_demand.setSelection(show_demand.length());
				}
			});
			break;
		case R.id.btn_camera://添加图片
			galleryLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.gallery_layout://点击"取消"
			galleryLayout.setVisibility(View.GONE);
			break;
		case R.id.change:
			// Makes onRestart apply the contact, phone and address that the address screen leaves
			// in Const.
			isRestart=true;
			intent=new Intent(this,AddressManage.class);
			startActivity(intent);
			break;
		case R.id.bt_fabu://发布
			isNull();
			break;
		default:
			break;
		}

	}

	/**
	 * Copies every view into the fields and checks them in order, showing only the first failing
	 * message: demand, city, time, day count (empty or exactly "0"), contact, phone, a contact of
	 * at least two characters, then a logged-in user. Only when every check passes is a
	 * non-cancelable dialog created and the publish started.
	 */
	private void isNull() {
		mXuQiu = show_demand.getText().toString();
		mRuCity = show_rucity.getText().toString();
		mGoTime = show_rutime.getText().toString();
		mDay = show_daynum.getText().toString();
		mYuSuan = show_budget.getText().toString();
		mDetail = show_detail.getText().toString();
		address=show_address.getText().toString();
		contact=lianxiren.getText().toString();
		telephone=tele_num.getText().toString();
		if (TextUtils.isEmpty(mXuQiu)) {
			ToastUtil.showMsg(this, "需求描述不能为空");
		} else if (TextUtils.isEmpty(mRuCity)) {
			ToastUtil.showMsg(this, "入住城市不能为空");
		} else if (TextUtils.isEmpty(mGoTime)) {
			ToastUtil.showMsg(this, "出发时间不能为空");
		} else if (TextUtils.isEmpty(mDay)) {
			ToastUtil.showMsg(this, "入住天数不能为空");
		}else if ("0".equals(mDay)) {
			ToastUtil.showMsg(this, "入住天数不能为0");
		} else if (TextUtils.isEmpty(contact)) {
			ToastUtil.showMsg(this, "联系人不能为空");
		}else if (TextUtils.isEmpty(telephone)) {
			ToastUtil.showMsg(this, "电话不能为空");
		} else if (contact.length() < 2) {
			ToastUtil.showMsg(this, "联系人至少2个字");
		}else if (userid<0) {
			ToastUtil.showMsg(this,"请先登录");
			intent=new Intent(this,UserLogin.class);
			startActivity(intent);
		}else{
			dialog = new WaitProgressDialog(this);
			dialog.setCancelable(false);
			getPublishData();
		}
	}

	/*发布数据*/
	private void getPublishData() {
		// Starts the upload only when a network connection exists; otherwise it shows a toast, and
		// the dialog created in isNull is never shown.
		if (NetStates.isNetworkConnected(this)) {
			new PublishAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	/*详情的数据*/
	private void getDetailsData() {
		// Uses the same network check as publishing, here for loading an existing entry.
		if (NetStates.isNetworkConnected(this)) {
			new DetailsAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 时间控件
	private void timeWheel() {
		
		
		// Turns the shown date into a form without leading zeros by reading fixed character
		// positions, which assumes a zero-padded year-month-day text: a month part "07" becomes
		// "7" while "12" stays "12", and the day is handled the same way. If the result passes
		// JudgeDate.isDate, the wheel starts there; otherwise it starts on today's date.
		String mDate = show_rutime.getText().toString();
		String mYear;
		if(mDate!=null&&!"".equals(mDate)){
			mYear=mDate.substring(0, 4);
			String rightMonth = mDate.substring(6, 7);
			String rightDay = mDate.substring(9, 10);
			String leftMonth = mDate.substring(5, 6);
			String leftDay = mDate.substring(8, 9);
			String AMonth,ADay;
			if ("0".equals(leftMonth)) {
				AMonth = rightMonth;
			} else {
				AMonth = leftMonth+rightMonth;
			}
			if ("0".equals(leftDay)) {
				ADay = rightDay;
			} else {
				ADay = leftDay+rightDay;
			}
			mYear=mYear+"-"+AMonth+"-"+ADay;
		}else{
			mYear=mDate;
		}
		
		dlg = new Dialog(this, R.style.ActionSheet);
		View timepickerview = LayoutInflater.from(this).inflate(
				R.layout.timepicker, null);
		Button cancel = (Button) timepickerview.findViewById(R.id.cancel);
		Button confirm = (Button) timepickerview.findViewById(R.id.confirm);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(mYear, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(mYear));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Calendar.MONTH is zero-based, so the wheel receives the month minus one.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		wheelMain.initDateTimePicker(year, month, day);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The confirmed value replaces the shown date, which is the value isNull later
				// reads.
				show_rutime.setText(wheelMain.getThreeTime());
				dlg.dismiss();
			}
		});

		// A minimum width far larger than any screen makes the picker fill the dialog, which is
		// then pinned to the bottom.
		timepickerview.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(timepickerview);
		dlg.show();
	}

	/**
	 * Without data nothing changes. From the detail screen (request 11, result 15) it takes the
	 * detail text, the voice path and whether the voice was replaced.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		if (requestCode == 11 && resultCode == 15) {
			mDetail = data.getExtras().getString("Detail");
			show_detail.setText(mDetail);//描述 数据显示 ；语音 put  过来的
			filePath = data.getExtras().getString("filePath");
			isRemoveVoice = data.getBooleanExtra("isRemoveVoice",false);

		}

	}
	
	/**
	 * Area ids of 0 are ignored; otherwise the province and city names are shown together and the
	 * id is kept for publishing.
	 */
	PopAreaMenu.AreaOnclickListener3 areaOnclickListener3 = new PopAreaMenu.AreaOnclickListener3() {

		@Override
		public void getMyContent3(CityInfo info, String provenceName,String cityName, String district) {
			if (info.getAreaid() != 0) {
				areaName = provenceName+cityName;
				areaid=info.getAreaid();
				show_rucity.setText(areaName);
			}

		}

	};

	/**
	 * Receives the fetched areas, caches them so later clicks skip the fetch, and opens the menu.
	 */
	AreaListener areaListener = new AreaListener() {
		@Override
		public void getArea(ArrayList<CityInfo> infoall) {

			areaInfos = infoall;
			areaMenu = new PopAreaMenu(HotelPublish.this, infoall, X, Y, 1);
			areaMenu.showAsDropDownp2(view);
			areaMenu.setAreaOnclickListener3(areaOnclickListener3);
		}
	};

	/**
	 * Created as a field of the activity, so its cases run on the main thread, where the loaded
	 * details and the location fix are written into the views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 102:
				if(id>0&&hInfo!=null){
					areaid=hInfo.getAreaid();//区域 id
					typeId=hInfo.getCatid();//栏目 id
					show_demand.setText(hInfo.getTitle());
					show_rucity.setText(hInfo.getArea());//入住城市
					show_rutime.setText(hInfo.getTime());
					show_daynum.setText(hInfo.getDays()+"");
					show_detail.setText(hInfo.getRemark());
					// A price of "面议" is shown as a budget of 0.
					if("面议".equals(hInfo.getPrice())){
						show_budget.setText("0");
					}else{
						show_budget.setText(hInfo.getPrice());
					}
					show_address.setText(hInfo.getAddress());
					lianxiren.setText(hInfo.getLianxiren());
					tele_num.setText(hInfo.getInfo().getTel());
					if(hInfo.getFile()!=null){
						filePath=hInfo.getFile();//语音路径
					}
					
				}
				break;
			case 103:
				ToastUtil.showMsg(HotelPublish.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(HotelPublish.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(HotelPublish.this, "获取数据异常");
				break;
			case 106:
				// The city is always replaced by the located one, while the address and
				// coordinates are set only when isLocation is true; areaid comes from a local
				// database lookup by city name.
				if(locAddress.district!=null){
					if(isLocation){
						show_address.setText(locAddress.city+locAddress.district+locAddress.street+locAddress.streetNumber);
						longitude=""+String.valueOf(locLongitude);
						latitude=""+String.valueOf(locLatitude);
					}
					 show_rucity.setText(locAddress.city);//入住城市
					
					//通过查询本地的数据库
					CityDao cityDao=new CityDao(HotelPublish.this);
					CityInfo cityInfo=cityDao.getCity(locAddress.city);
					areaid=cityInfo.getAreaid();
				}
				break;
			default:
				break;
			}
		}

	};
    /*提交数据的异步任务*/
	class PublishAsyncTask extends AsyncTask<String, String, String> {

		/**
		 * Shows the dialog created in isNull before the background request starts.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Editing sends "needupdate" with the id, and new entries send "addneed". When editing
			// and no new recording was made, filePath is cleared so the request carries no voice
			// file.
			String action;
			if (id > 0) {
				action = "needupdate";
				if (!isRemoveVoice) {
					filePath = null;//1.删除语音
				}
			} else {
				action = "addneed";
			}
			// When the intent gave no keyword, the type name is used instead.
			if (keyWord == null) {
				keyWord= typename;
			}
			// Intent pictures are added only while the picture list is empty, so a second publish
			// does not add them twice.
			if(picList!=null&&pictrueURLList.size()<1){
				pictrueURLList.addAll(picList);
			}
			
			
			String data = null;//22965短租房  6832 -6836 的id 都走酒店的接口
			data = MyHttpConnect.HotelPublish(action, id,moduleName, "7", keyWord, userid, typeId, areaid, mXuQiu, mGoTime, mDay, mYuSuan, ""+mDetail, address, contact, telephone, longitude, latitude, filePath, pictrueURLList);
			return data;
		}

		/**
		 * An empty reply means a timeout, and "error" goes to handler case 105. Otherwise
		 * JsonTools.getResult decides: on "succeed" an edit just closes, while a new entry reads
		 * optional values from the reply's "data" object, each left null when missing or null, and
		 * passes them to PublishSuccess.
		 */
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(HotelPublish.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					if (id > 0) {
						ToastUtil.showMsg(HotelPublish.this, "修改成功");
						finish();
					} else {
						ToastUtil.showMsg(HotelPublish.this, "发布成功");
						String HongbaoId=null,invite=null,username=null,itemid=null,ali=null,site=null;
						try {
							JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
							if(!jsonObject.isNull("catid")) {
								HongbaoId = jsonObject.getString("catid");
							}
							if(!jsonObject.isNull("yaoqing")){
								invite=jsonObject.getString("yaoqing");
							}
							if(!jsonObject.isNull("username")){
								username=jsonObject.getString("username");
							}
							if(!jsonObject.isNull("itemid")){
								itemid=jsonObject.getString("itemid");
							}
							if(!jsonObject.isNull("ali")){
								ali=jsonObject.getString("ali");
							}
							if(!jsonObject.isNull("siteid")){
								site=jsonObject.getString("siteid");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Hongbaodatalis h = new Hongbaodatalis(HongbaoId);
						PublishSuccess success = new PublishSuccess(HongbaoId);
						intent = new Intent(HotelPublish.this,PublishSuccess.class);
						// The "catid" value is parsed as an integer for the "typeid" extra.
						intent.putExtra("typeid", Integer.valueOf(HongbaoId));
						intent.putExtra("invite",invite);
						intent.putExtra("username",username);
						intent.putExtra("itemid",itemid);
						intent.putExtra("ali",ali);
						intent.putExtra("siteid",site);
						startActivity(intent);
						finish();
					}
				} else {
					ToastUtil.showMsg(HotelPublish.this, msg);
				}
			}
		}

	}
	/**
	 * Loads an existing entry for editing; the reply is turned into hInfo, which handler case 102
	 * copies into the form.
	 */
	class DetailsAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// The names and values lists are paired by index, so each name must be added together
			// with its value.
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("getxuqiushow");
			name.add("siteid");
			value.add("6");
			name.add("id");
			value.add(id+"");
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", name,
					value);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(HotelPublish.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					System.out.println("获取的酒店的详情为：data-->"+data);
					hInfo = JsonTools.getHotelData(data, handler);
				} else {
					ToastUtil.showMsg(HotelPublish.this, msg);
				}
			}
	 }
		

}
	
	
	 
	 /**
	  * Consumes the address that the address screen left in Const. The Const values are cleared at
	  * once so later restarts do not apply them again. The views change only when isRestart was
	  * set by the change click, and null parts keep the current text.
	  */
	 @Override
		protected void onRestart() {//如果创建了AddressManage 的话， 就 在 onRestart()
			super.onRestart();
			if(Const.cAddress!=null){
				tel=Const.tell;
				contactren=Const.contact;
				address=Const.cAddress;
				Const.cAddress = null;
				Const.tell=null;
				Const.contact=null;
				if(isRestart){
					if(tel!=null){
						tele_num.setText(tel);
					}
					if(contactren!=null){
						lianxiren.setText(contactren);
					}
					if(address!=null){
						show_address.setText(address);
					}
				}
			}

		}
	 
	 /*权限管理*/
		@RequiresApi(api = Build.VERSION_CODES.M)
		private void setPermission() {
			//权限检查
			mPermissionChecker = new PermissionChecker();
			// Asks for audio recording and external storage. onGranted and onGrantSuccess both
			// mark the voice as replaced and open the recording popup at the last clicked view. A
			// recording is kept only if its time is positive, and its path is also put in
			// Const.recordPath, which initContentView reads.
			mPermissionChecker.setActivity(this)
					.setDefaultDialog(true)
					.setPermissions(new String[]{
							Manifest.permission.RECORD_AUDIO,
							Manifest.permission.WRITE_EXTERNAL_STORAGE})
					.setCallback(new PermissionChecker.PermissionCheckCallback() {
						@Override
						public void onRequest() {
						}

						@Override
						public void onGranted() {
							isRemoveVoice = true;
							Record record = new Record(HotelPublish.this);
							record.showAsDropDownp1(view);
							record.setTimeOnclickListener(new Record.TimeOnclickListener() {
								
								@Override
								public void getTime(int time, String path) {
									if(time>0){
										filePath = path;
										Const.recordPath=path;
									}
								}
							});

						}

						@Override
						public void onGrantSuccess() {
							isRemoveVoice = true;
							Record record = new Record(HotelPublish.this);
							record.showAsDropDownp1(view);
							record.setTimeOnclickListener(new Record.TimeOnclickListener() {
								
								@Override
								public void getTime(int time, String path) {
									if(time>0){
										filePath = path;
										Const.recordPath=path;
									}
								}
							});
						}

						@Override
						public void onGrantFail() {

						}
					}).checkPermission();
		}


	    /**
	     * Only request code 0 is forwarded to the permission checker.
	     */
	    @Override
	    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	        if (requestCode == 0) {
	            mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
	        }
	    }

		/**
		 * Stops the location lookup started in initContentView.
		 */
		@Override
		protected void onDestroy() {
			super.onDestroy();
			GetLocation.getStop();//停止定位
		}
	    
	 
}
