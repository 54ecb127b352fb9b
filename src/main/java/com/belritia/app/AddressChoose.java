/*
 * Shows the user's current delivery address and the device's located street, and hands the chosen
 * one back through static Const fields. init() fills the address from Const.v* and starts location
 * updates. The getLocation callback posts 106, so the handler fills the city, street and area ids
 * on the UI thread. onRestart pulls the values that screens started from here left in Const and
 * clears each one, so it is applied once. The location button writes the chosen coordinates,
 * street and area id into Const and closes.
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
import android.widget.TextView;

import com.baidu.location.Address;
import com.belritia.common.Const;
import com.belritia.dao.CityDao;
import com.belritia.entity.AddressInfo;
import com.belritia.entity.CityInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityClose;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class AddressChoose extends BaseList implements GetLocation.LocationListener {
private ArrayList<AddressInfo> infos;
private int userid;
private TextView mContact,mTel,mAddress;
private WaitProgressDialog dialog;
private Intent intent;
private TextView tCity,tAddress,tLocation;
private Address locAddress;
/**
 * Located street text built in handler case 106; the location button hands it back as
 * Const.cAddress.
 */
private String street;
private Double locLongitude,locLatitude;
/**
 * Coordinates as strings. They are set by location, by Const values picked up in onRestart, or by
 * the first fetched address.
 */
private String longitude,latitude;
private int areaId;//选择的地区数据
private int cAreaId;//手动选择城市地区
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.address_choose_layout);
		init();
	}
	private void init() {
		ActivityClose.addActivity(this);
		tCity=(TextView)findViewById(R.id.city);
		tAddress=(TextView)findViewById(R.id.tv_loction_address);
		tLocation=(TextView)findViewById(R.id.location_address);
		mContact=(TextView)findViewById(R.id.contact);
		mTel=(TextView)findViewById(R.id.tel);
		mAddress=(TextView)findViewById(R.id.address);
		// Registers this activity before starting the location request so that results reach
		// getLocation. onDestroy pairs this with getStop.
		GetLocation.setLocationListener(this, this);
		GetLocation.getLocation();
		infos=new ArrayList<AddressInfo>();
		userid=StringUtil.getUserInfo(this).getUserId();
		dialog=new WaitProgressDialog(this);
		mAddress.setText(Const.vAddress);
		mContact.setText(Const.vContact);
		mTel.setText(Const.vTel);
		
	}
	@Override
	public void getLocation(Double longitudes, Double latitudes, Address address) {
		// A fix without an address is dropped. Otherwise the values are stored and 106 is posted,
		// so the views are updated inside handler.
		if(address!=null){
			locAddress=address;
			locLongitude=longitudes;
			locLatitude=latitudes;
			handler.sendEmptyMessage(106);
		}
	}
	public void onAction(View v){
		switch (v.getId()) {
		case R.id.city_choose:  //切换城市
			intent =new Intent(this, City.class);
			intent.putExtra("type", 4);
			startActivity(intent);
			break;
		case R.id.tv_loction_address:
			// Address search needs an area id. That id is set either by location (case 106) or by
			// a city chosen on the City screen (onRestart); until then it stays 0 and only a toast
			// is shown.
			if(cAreaId>0){
				intent =new Intent(this, SearchAddress.class);
				intent.putExtra("city", tCity.getText().toString());
				intent.putExtra("areaId", cAreaId);
				intent.putExtra("isVoice", true);
				startActivity(intent);
			}else{
				ToastUtil.showMsg(AddressChoose.this, "请选择城市");
			}
			break;
		case R.id.add_address:  //增加地址
			intent=new Intent(AddressChoose.this, AddressAdd.class);
			startActivity(intent);
			break;
		case R.id.address_choose://地址详情
			intent=new Intent(AddressChoose.this, AddressManage.class);
			startActivity(intent);
			break;
		case R.id.location:
			// Hands the current selection to the screen underneath. Its coordinates may come from
			// location, from onRestart or from the fetched list.
			Const.longitude=longitude;
			Const.latitude=latitude;
			Const.cAddress=street;
			Const.areaId=areaId;
			finish();
			break;
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
	}
	protected void onRestart() {
		super.onRestart();
		// Each Const value is copied and then reset (areaId2 to -1, the rest to null), so it
		// applies only on the first restart after it was set.
		if(Const.areaName2!=null){
			tCity.setText(Const.areaName2);
			cAreaId=Const.areaId2;	
			Const.areaName2=null;
			Const.areaId2=-1;
		}
		if(Const.address!=null){
			tAddress.setText(Const.address);
			Const.address=null;
		}
		if(Const.longitude!=null){
			longitude=Const.longitude;
			Const.longitude=null;
		}
		if(Const.latitude!=null){
			latitude=Const.latitude;
			Const.latitude=null;
		}
		// AddressAdd sets Const.cAddress after a save, so the newly added address, contact and
		// phone replace the displayed ones.
		if(Const.cAddress!=null){
			mAddress.setText(Const.cAddress);
			mContact.setText(Const.contact);
			mTel.setText(Const.tell);
			Const.cAddress=null;
			Const.tell=null;
			Const.contact=null;
		}
	}
	/************地址信息列表***************/
	private void getListData(){
		if(NetStates.isNetworkConnected(this)){
			ListAsyncTask asyncTask=new ListAsyncTask();
			asyncTask.execute();
		}else{
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	class ListAsyncTask extends AsyncTask<String,String,String>{ 
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// Requests the user's address list with the same getaddress parameters that AddressAdd
			// uses.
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
			if(dialog.isShowing()){
				dialog.cancel();
			}
			System.out.println("收货地址信息为："+data);
			if(TextUtils.isEmpty(data)){
				ToastUtil.showMsg(AddressChoose.this, "连接超时");
			}else if(data.equals("error")){
				handler.sendEmptyMessage(105);
			}else{
				String msg=JsonTools.getResult(data, handler);
				if(msg.equals("succeed")){
					JsonTools.getAddressList(JsonTools.getData(data, handler), handler, infos);
				}else{
					ToastUtil.showMsg(AddressChoose.this, msg);
				}
			}
		}
	}
	//定义handler
	Handler handler=new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// Shows the first entry of infos and makes its coordinates the current selection.
				// An empty list leaves the views unchanged.
				if(infos.size()>0){
					mAddress.setText(infos.get(0).getAddress());
					mContact.setText(infos.get(0).getName());
					mTel.setText(infos.get(0).getTel());
					longitude=infos.get(0).getLongitude();
					latitude=infos.get(0).getLatitude();
				}				
				break;
			case 103:
				ToastUtil.showMsg(AddressChoose.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(AddressChoose.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(AddressChoose.this, "获取数据异常");
				break; 
			case 106://显示定位地址
				if (locAddress.district!=null)  //街道信息有相对位置信息
				{
					// Joins district, street and number; for example "D", "S" and "12" give
					// "DS12".
					street = locAddress.district+locAddress.street+locAddress.streetNumber;
					tCity.setText(locAddress.city);
					tLocation.setText(street);
					// Looks up the located city name in the local city table to get its area id.
					// That id both enables address search (cAreaId) and is the default area
					// returned by the location button (areaId).
					CityDao dao = new CityDao(AddressChoose.this);
					CityInfo city = dao.getCity(locAddress.city);
					cAreaId = city.getAreaid();
					areaId = city.getAreaid(); //第一次默认定位城市
					longitude=""+String.valueOf(locLongitude);
					latitude=""+String.valueOf(locLatitude);
				}
				break;
			default:
				break;
			}
		};
	};
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the GetLocation listener and request started in init().
		GetLocation.getStop();
	};
}
