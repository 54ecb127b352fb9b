/*
 * Collects a new delivery address (area, street detail, recipient name and phone), geocodes it to
 * coordinates and posts it to the shop server. A save click validates the fields in isNull(), then
 * starts a geocode with mSearch. onGetGeoCodeResult launches AddAsyncTask whatever the geocode
 * outcome. On success the saved address is copied into static Const fields for the screen that
 * opened this one, and ListAsyncTask refetches the user's list so the handler can copy the entry
 * marked "1" into the Const.v* fields. The area menu is loaded through the base class on the first
 * click and then cached in areaInfos.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belritia.common.Const;
import com.belritia.entity.AddressInfo;
import com.belritia.entity.CityInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopAreaMenu;

import java.util.ArrayList;

public class AddressAdd extends BaseList implements OnGetGeoCoderResultListener {
	private View view;
	private Intent intent;
	private CheckBox cbDefault;
	/**
	 * Set from the "isNull" intent extra. When true, the checkbox is locked on and AddAsyncTask
	 * always sends moren "1".
	 */
	private boolean isNull; 
	private Button mArea;
	private EditText mName,mTel,mAddress;
	private WaitProgressDialog dialog;
	private String area,address,name,tel;
	private PopAreaMenu areaMenu;
	private int X=1;
	private int Y=1;
	/**
	 * Area id of the last menu selection with a nonzero id. It stays 0 until then and is sent as
	 * "areaid".
	 */
	protected int areaid;
	private ArrayList<CityInfo> areaInfos=null;
	private ArrayList<AddressInfo> addressInfo=null;
	private int userid;
	/**
	 * Filled only by a successful geocode. Otherwise they keep earlier values, null before any
	 * success, and are still sent.
	 */
	private String longitude,latitude;
	GeoCoder mSearch = null;
	
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.address_add_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
		listener();
	}
	private void listener() {
	}
	private void init() {
		mArea=(Button)findViewById(R.id.area);
		mAddress=(EditText)findViewById(R.id.address);
		mName=(EditText)findViewById(R.id.name);
		mTel=(EditText)findViewById(R.id.tel);
		cbDefault=(CheckBox)findViewById(R.id.cb_default);
		intent=getIntent();
		isNull=intent.getBooleanExtra("isNull",false);
		// When the extra is true, the box is checked and made unclickable, so the user cannot
		// untick the default flag.
		if(isNull){
			cbDefault.setChecked(true);
			cbDefault.setClickable(false);
		}
		areaInfos=new ArrayList<CityInfo>();
		addressInfo=new ArrayList<AddressInfo>();
		userid=StringUtil.getUserInfo(this).getUserId();
		dialog=new WaitProgressDialog(this);
		mSearch = GeoCoder.newInstance();  
        // Registering this activity is what routes geocode() results into onGetGeoCodeResult;
        // without it a save would never reach the server.
        mSearch.setOnGetGeoCodeResultListener(this);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	public void onAction(View v){
		// Kept so that the area listener, which fires later after loading, can anchor the popup on
		// the clicked button.
		this.view=v;
		switch (v.getId()) {
		case R.id.rel_contacts:// 选择联系人
			intent=new Intent(AddressAdd.this, PhoneNumberAty.class);
			intent.putExtra("flag", 100);
			// Request code 100 is matched in onActivityResult together with result code 101.
			startActivityForResult(intent, 100);
			break;
		case R.id.area:
			// Reuses the cached list when there is one. On the first click it asks the base class
			// to load areas with 0 and registers listener, whose callback caches the list and
			// opens the same menu.
			if(areaInfos.size()>0){
				areaMenu = new PopAreaMenu(AddressAdd.this, areaInfos, X,Y);
				areaMenu.showAsDropDownp2(view);
				areaMenu.setAreaOnclickListener3(areaOnclickListener3);
			}else{
				getAreaInfo3(0);
				setAreaListener(listener);
			}
			break;
		case R.id.address_save:
			isNull();
			break;
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a 101 result to request 100 fills the name and phone fields from the returned
		// extras; other results are ignored.
		if(requestCode==100&&resultCode==101){
			if(data!=null){
				mName.setText(data.getExtras().getString("name"));
				mTel.setText(data.getExtras().getString("phone"));
			}
		}
	}
	/******判断条件是否能满足*****/
	private void isNull(){
		// Checks area, detail, name and phone in that order, showing one toast for the first empty
		// field. Only when all four are filled does it geocode, using the area text as the city,
		// and that result then triggers the upload.
		area=mArea.getText().toString();
		address=mAddress.getText().toString();
		name=mName.getText().toString();
		tel=mTel.getText().toString();
		if(TextUtils.isEmpty(area)){
			ToastUtil.showMsg(this, "请选择区域");
		}else if(TextUtils.isEmpty(address)){
			ToastUtil.showMsg(this, "请输入详细地址");
		}else if(TextUtils.isEmpty(name)){
			ToastUtil.showMsg(this, "请输入收货人姓名");
		}else if(TextUtils.isEmpty(tel)){
			ToastUtil.showMsg(this, "请输入联系方式");
		}else{
			mSearch.geocode(new GeoCodeOption().address(address).city(area));
		}	
	}
	
	private void getData(){
		// Starts the upload only when a network is reported; otherwise a toast is shown and
		// nothing is sent.
		if(NetStates.isNetworkConnected(this)){
			AddAsyncTask asyncTask=new AddAsyncTask();
			asyncTask.execute();
		}else{
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	private void getAddressData(){
		if(NetStates.isNetworkConnected(this)){
			ListAsyncTask asyncTask=new ListAsyncTask();
			asyncTask.execute();
		}else{
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	/**********清空数据**********/
	private void clear(){
		mAddress.setText("");
		mArea.setText("");
		mName.setText("");
		mTel.setText("");
	}
	/*********地址信息增加***********/
	class AddAsyncTask extends AsyncTask<String,String,String>{ 
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// Names and values are two parallel lists, so each pair of adds must stay in step:
			// index i of mParams labels index i of mData.
			ArrayList<String> mParams=new ArrayList<String>();
			ArrayList<String> mData=new ArrayList<String>();
			mParams.add("action");
			mData.add("addaddress");
			mParams.add("userid");
			mData.add(""+userid);
			mParams.add("name");
			mData.add(name);
			mParams.add("tel");
			mData.add(tel);
			mParams.add("address1");
			mData.add(area);
			mParams.add("address2");
			mData.add(address);
			mParams.add("address");
			// The full address joins area and detail, so area "AB" with detail "No. 5" gives
			// "ABNo. 5".
			mData.add(area+address);
			mParams.add("areaid");
			mData.add(String.valueOf(areaid));
			mParams.add("latitude");
			mData.add(latitude);
			mParams.add("longitude");
			mData.add(longitude);
			// moren is "1" when the box is checked or the isNull extra was set, otherwise "2".
			if(cbDefault.isChecked() || isNull)
			{
			mParams.add("moren");
			mData.add("1");
			}else{
			mParams.add("moren");
			mData.add("2");
			}
			mParams.add("back");
			mData.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-service.example/api/app.php", mParams, mData);
		}
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if(dialog.isShowing()){
				dialog.cancel();
			}
			System.out.println("地址信息是否(addaddress)发布成功："+data);
			// An empty reply is treated as a timeout, and the literal "error" goes to the handler
			// as 105. Anything else is parsed for a result string.
			if(TextUtils.isEmpty(data)){
				ToastUtil.showMsg(AddressAdd.this, "连接超时");
			}else if(data.equals("error")){
				handler.sendEmptyMessage(105);
			}else{
				String msg=JsonTools.getResult(data, handler);
				// On "succeed" the list refetch starts before finish(), so its result reaches the
				// Const.v* fields asynchronously. The new address itself goes straight into
				// Const.cAddress and the related fields for the calling screen.
				if(msg.equals("succeed")){
					ToastUtil.showMsg(AddressAdd.this, "添加成功");
					getAddressData();//增加成功后，获取地址，赋值默认地址
					Const.cAddress=area+address;
					Const.contact=name;
					Const.tell=tel;
					Const.longitude=longitude;
					Const.latitude=latitude;
					Const.areaId=areaid;
					setResult(RESULT_OK, intent);
					finish();
				}else{
					ToastUtil.showMsg(AddressAdd.this, msg);
				}
			}
		}
	}
	/************地址信息列表***************/
		class ListAsyncTask extends AsyncTask<String,String,String>{ 
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected String doInBackground(String... params) {
				ArrayList<String> mParams=new ArrayList<String>();
				ArrayList<String> mData=new ArrayList<String>();
				mParams.add("action");
				mData.add("getaddress");
				mParams.add("userid");
				mData.add(""+userid);
				mParams.add("back");
				mData.add("json");
				return HttpUtil.getDataByMethodNameParams("http://www.shop-service.example/api/app.php", mParams, mData);
			}
			@Override
			protected void onPostExecute(String data) {
				super.onPostExecute(data);
				System.out.println("收货地址信息为："+data);
				// Empty, "error" and non-succeed replies are dropped silently. Only a "succeed"
				// reply is parsed into addressInfo, with the handler passed along.
				if(TextUtils.isEmpty(data)){
				}else if(data.equals("error")){
				}else{
					String msg=JsonTools.getResult(data, handler);
					if(msg.equals("succeed")){
						JsonTools.getAddressList(JsonTools.getData(data, handler), handler, addressInfo);
					}else{
					}
				}
			}
		}
	//定义handler
		Handler handler=new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 102:
					// Scans addressInfo for the first entry whose listorder is "1", copies it into
					// the Const.v* fields and stops. Each earlier non-matching entry clears those
					// fields, so with no match they end up null. Example: orders "2","1" clear the
					// fields at index 0 and then copy index 1.
					if(addressInfo.size()>0){
						for(int i=0;i<addressInfo.size();i++){
							if(addressInfo.get(i).getListorder().equals("1")){
								Const.vAddress=addressInfo.get(i).getAddress();
								Const.vContact=addressInfo.get(i).getName();
								Const.vTel=addressInfo.get(i).getTel();
								Const.vLongitude=addressInfo.get(i).getLongitude();
								Const.vLatitude=addressInfo.get(i).getLatitude();
								Const.vAreId = addressInfo.get(i).getArea();
								break;
							}else{
								Const.vAddress=null;
								Const.vContact=null;
								Const.vTel=null;
								Const.vLongitude=null;
								Const.vLatitude=null;
								Const.vAreId=null;
							}
						}
					}				
					break;
				default:
					break;
				}
			};
		};
		//接受弹出菜单选择的内容3
		 PopAreaMenu.AreaOnclickListener3 areaOnclickListener3=new PopAreaMenu.AreaOnclickListener3() {
				@Override
				public void getMyContent3(CityInfo myContent, String province,String city,String zhen) {
					// Selections with area id 0 are ignored. Otherwise the label is
					// province+city+zhen, or just province+city when zhen is null, and areaid is
					// taken from the selection.
					if(myContent.getAreaid()!=0){
						if(zhen!=null){
							area=province+city+zhen;
							areaid=myContent.getAreaid();
							mArea.setText(area);
						}else{
							area=province+city;
							areaid=myContent.getAreaid();
							mArea.setText(area);
						}
					}
				}
			};
			//回调监听3
			AreaListener listener=new AreaListener() {
				@Override
				public void getArea(ArrayList<CityInfo> myContent) {
					// Caches the loaded list so that later clicks open the menu directly without
					// loading again.
					areaInfos=myContent;
					//接受弹出菜单选择的内容
					areaMenu = new PopAreaMenu(AddressAdd.this, areaInfos, X,Y);
					areaMenu.showAsDropDownp2(view);
					areaMenu.setAreaOnclickListener3(areaOnclickListener3);
				}
			};
	@Override                   
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Coordinates are updated only on a successful result. Both branches still upload, so a
		// failed geocode saves the address with whatever latitude and longitude were held before.
		if (result != null&&result.error == SearchResult.ERRORNO.NO_ERROR) {
			latitude=result.getLocation().latitude+"";
			longitude=result.getLocation().longitude+"";	
			getData();
		}else{
			getData();
        }
	}
}
