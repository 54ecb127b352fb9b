/*
 * Lets the logged-in user pick an existing delivery address or add a new one. On creation,
 * ListAsyncTask fetches the user's addresses into the infos list, which is also handed to
 * AddManageAdapter, and the handler attaches that adapter to the list view when it receives code
 * 102. Tapping a row copies its contact fields into static Const fields and closes the screen. The
 * add form is checked field by field in isNull before AddAsyncTask posts it, and a successful add
 * triggers a fresh list fetch and empties the form. Both tasks share one wait dialog, shown in
 * onPreExecute and cancelled in onPostExecute.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.adapter.AddManageAdapter;
import com.belritia.common.Const;
import com.belritia.entity.AddressInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class AddressManageT extends BasePublish implements OnItemClickListener{
	private Intent intent;
	private TextView mArea;
	private EditText mAddress,mName,mTel,mPostCode;
	
	private String area,address,name,tel,postcode;
	private int userid;
	
	private ListView mAddressList;
	private ArrayList<AddressInfo> infos;
	private AddManageAdapter adapter;
	private AddressInfo selectInfo;
	
	private WaitProgressDialog dialog;

	/**
	 * Code 105 is posted in this class when the server answers with the literal "error". The other
	 * codes are not sent here, and the handler is passed into the JsonTools calls. Code 102 only
	 * attaches the adapter to the list view; it does not rebuild the list.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 104:
				ToastUtil.showMsg(AddressManageT.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(AddressManageT.this, "获取数据异常");
				break;
			case 103:
				ToastUtil.showMsg(AddressManageT.this, "数据解析错误");
				break;
			case 102:
				if (infos != null) {
					mAddressList.setAdapter(adapter);
				}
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
		setContentView(R.layout.address_manage_layout);
		init();
	}

	private void init() {
		mArea = (TextView) findViewById(R.id.area);
		mAddress = (EditText) findViewById(R.id.address);
		mName = (EditText) findViewById(R.id.name);
		mTel = (EditText) findViewById(R.id.tel);
		mPostCode = (EditText) findViewById(R.id.postcode);
		
		mAddressList = (ListView) findViewById(R.id.address_list);
		
		userid = StringUtil.getUserInfo(this).getUserId();
		infos = new ArrayList<AddressInfo>();
		// The same infos instance goes to the adapter here and later to JsonTools.getAddressList,
		// so the adapter exists before any data arrives.
		adapter = new AddManageAdapter(this, infos, userid, true);
		dialog = new WaitProgressDialog(this);
		getListData();
		mAddressList.setOnItemClickListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs each time the activity comes back to the foreground, for example after the City
		// screen started by area_choose, and reloads the area label from the shared
		// Const.areaName4.
		mArea.setText(Const.areaName4);
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			this.finish();
			break;

		case R.id.area_choose:
			intent = new Intent(this, City.class);
			intent.putExtra("type", 5);
			startActivity(intent);
			break;
			
		case R.id.btn_add:
			isNull();			
			break;
			
		case R.id.btn_ok:
			// The confirm button needs a prior selection, and selectInfo is assigned only in
			// onItemClick.
			if(selectInfo == null){
				ToastUtil.showMsg(this, "请先选择收货地址");
			}else{
				Const.areaName4 = selectInfo.getAddress();
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Marks exactly the clicked row as selected and every other row as unselected. finish()
		// only schedules closing, so the loop still runs to the end and notifyDataSetChanged still
		// refreshes the rows.
		for(int i = 0;i<infos.size();i++){
			AddressInfo info = infos.get(i);
			if(i == position){
				this.selectInfo = info;
				info.setSelect(true);
				getSharedPreferences("address", Context.MODE_PRIVATE);
				Const.cAddress = info.getAddress();
				Const.tell = info.getTel();
				Const.contact = info.getName();
				Const.longitude = info.getLongitude();
				Const.latitude = info.getLatitude();
				finish();
			}else{
				info.setSelect(false);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	private void isNull(){
		area = mArea.getText().toString();
		address = mAddress.getText().toString();
		name = mName.getText().toString();
		tel = mTel.getText().toString();
		postcode = mPostCode.getText().toString();
		
		// The checks run in form order and stop at the first empty field, showing its prompt. Only
		// when all five fields, postcode included, are non-empty does getData send the request.
		// Whitespace-only input counts as filled, because TextUtils.isEmpty checks only the
		// length.
		if(TextUtils.isEmpty(area)){
			ToastUtil.showMsg(this, "请选择区域");
		}else if(TextUtils.isEmpty(address)){
			ToastUtil.showMsg(this, "请输入详细地址");
		}else if(TextUtils.isEmpty(name)){
			ToastUtil.showMsg(this, "请输入收货人姓名");
		}else if(TextUtils.isEmpty(tel)){
			ToastUtil.showMsg(this, "请输入联系方式");
		}else if(TextUtils.isEmpty(postcode)){
			ToastUtil.showMsg(this, "请输入邮编");
		}else{
			getData();
		}
	}
	
	private void getListData(){
		// When NetStates reports no connection, only a toast is shown: no task starts, so the wait
		// dialog never appears.
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	private void getData(){
		if (NetStates.isNetworkConnected(this)) {
			new AddAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	private void clear(){
		mAddress.setText("");
		mArea.setText("");
		mName.setText("");
		mTel.setText("");
		mPostCode.setText("");
	}
	
	class AddAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("addaddress");
			names.add("userid");
			values.add("" + userid);
			names.add("name");
			values.add(name);
			names.add("tel");
			values.add(tel);
			names.add("postcode");
			values.add(postcode);
			names.add("address");
			// The area label and the detail text are joined with no separator; for example, area
			// "A" and address "12 Road" are sent as "A12 Road".
			values.add(area + address);
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The response is handled in three cases. Empty or null data means no response and
			// shows a timeout toast. The literal "error" posts code 105. Anything else is parsed,
			// and only a result of "succeed" counts as success.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("发布信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(AddressManageT.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					ToastUtil.showMsg(AddressManageT.this, "添加成功");
					// Reloads the list so the new address can appear, and clear() then empties the
					// form, including the area label.
					getListData();
					clear();
				} else {
					ToastUtil.showMsg(AddressManageT.this, msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}


	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getaddress");
			names.add("userid");
			values.add("" + userid);
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("收货地址信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(AddressManageT.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String data1 = JsonTools.getData(data, handler);
					// Fills infos in place; the rows are shown once the handler's code 102
					// attaches the adapter.
					JsonTools.getAddressList(data1, handler, infos);
				} else {
					ToastUtil.showMsg(AddressManageT.this, msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}
}
