/*
 * Loads one carpooling listing from the server by the id in the launching intent, shows it, and
 * lets the user send a quote for it as car owner or passenger. init binds the views, reads the
 * intent extras and starts DetailsAsyncTask; its result is parsed into info, and the handler fills
 * the views from info on message 102. Submitting runs isNull, which copies the inputs into fields,
 * then getData, whose QuoteAsyncTask sends those fields in the background and closes the screen
 * once a parsed reply arrives. onRestart refills the contact and phone from SharedPreferences or
 * from static Const values.
 */
package com.belritia.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belritia.common.Const;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.ChooseDate;
import com.belritia.view.LeaveMessage;

import java.util.ArrayList;

public class CarpoolingQuote extends BasePublish implements View.OnClickListener {
	private Intent intent;
	private RecyclerView recyclerview;
	private GridLayoutManager mLayoutManager;
	private TextView mTitle, mCity, mCCity, mMCity,mTuJin, mDate, mTel, mSeller, mCarType, mPrice, mRemark, mType,
			mSellerType, mExplain, mQuoteTime;
	private EditText mAddress, mLianxiren, mPhoneNum;
	private RadioGroup mTypeGroup;
	// 拼车类型（车主/乘客）
	private String carpoolingType = "车主";
	/**
	 * Message text from the "liuyan" extra, handed unchanged to LeaveMessage when the message row
	 * is tapped.
	 */
	String text;
	TextView phone,liuyan;
	LinearLayout phone_layout,message_layout;
	RelativeLayout beizhu;
	Button change,move, movexu;
	LinearLayout phone_re2;
	private WaitProgressDialog dialog;
	// 输入
	private String price, quoteTime, explain, address, lianxiren, phoneNum;
	// 页面传递信息
	private int id;
	/**
	 * Set when the details reply parses successfully; the handler renders only while it is
	 * non-null.
	 */
	private CommonListInfo info;
	private SellerInfo sellerInfo;
	
	// 用户的id
	private int userId;
	/**
	 * Visibility toggles for phone_re2 and beizhu; both start hidden-state false, so the first tap
	 * shows the section.
	 */
	boolean isUp = false;
	boolean xuisUp = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.carpooling_quote_layout);
		init();
	}

	private void init() {
		intent = this.getIntent();
		mTitle = (TextView) findViewById(R.id.title);
		mCity = (TextView) findViewById(R.id.city);
		mCCity = (TextView) findViewById(R.id.ccity);
		mMCity = (TextView) findViewById(R.id.mcity);
		mTuJin = (TextView) findViewById(R.id.tujin);
		mDate = (TextView) findViewById(R.id.date);
		mTel = (TextView) findViewById(R.id.carpooling_phone);
		mSeller = (TextView) findViewById(R.id.seller);
		mCarType = (TextView) findViewById(R.id.cartype);
		mPrice = (TextView) findViewById(R.id.price);
		mRemark = (TextView) findViewById(R.id.remark1);
		mType = (TextView) findViewById(R.id.type);
		mSellerType = (TextView) findViewById(R.id.seller_type);
		mTypeGroup = (RadioGroup) findViewById(R.id.carpooling_type_group);
		mExplain = (TextView) findViewById(R.id.explain);
		mQuoteTime = (TextView) findViewById(R.id.quote_time);
		mAddress = (EditText) findViewById(R.id.address);
		mLianxiren = (EditText) findViewById(R.id.lianxiren);
		// Uses the same view id as mTel, so text put into mTel by onRestart is what isNull later
		// reads as the phone number.
		mPhoneNum = (EditText) findViewById(R.id.carpooling_phone);
		phone = (TextView)findViewById(R.id.phone);
		phone_layout = (LinearLayout)findViewById(R.id.phone_layout);
		message_layout = (LinearLayout)findViewById(R.id.message_layout);
		liuyan = (TextView)findViewById(R.id.liuyan);
		
		recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
		//创建一个LayoutManager
		mLayoutManager = new GridLayoutManager(CarpoolingQuote.this,4,LinearLayoutManager.VERTICAL,false);
		//给mRecyclerView设置 layoutManager
		recyclerview.setLayoutManager(mLayoutManager);
		change=(Button) findViewById(R.id.change);
		beizhu=(RelativeLayout)findViewById(R.id.beizhu);
		move=(Button) findViewById(R.id.move);
		movexu=	 (Button) findViewById(R.id.movexu);
		phone_re2=(LinearLayout)findViewById(R.id.phone_re2);
		
		dialog = new WaitProgressDialog(this);
		
		intent = this.getIntent();
		// The dial action uses this number until isNull overwrites phoneNum with the entered
		// phone.
		phoneNum = intent.getStringExtra("tell");
		text = intent.getStringExtra("liuyan");
		message_layout.setOnClickListener(this);
		phone.setText(phoneNum);
		phone_layout.setOnClickListener(this);
		// Only the two known radio ids change the type; any other id keeps the previous value,
		// which starts as 车主.
		mTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.iscar_1:
					carpoolingType = "车主";
					break;
				case R.id.iscar_2:
					carpoolingType = "乘客";
					break;
				}

			}
		});
		// Falls back to -1 when the extra is absent, and that -1 is then sent as the id in both
		// requests.
		id = intent.getIntExtra("id", -1);
		getDetailsData();
		initImagePublish(recyclerview, 4);
	}

	// 获取详情页面数据
	private void getDetailsData() {
		// Without a network only a toast is shown and nothing retries, so the detail views stay
		// empty.
		if (NetStates.isNetworkConnected(CarpoolingQuote.this)) {
			new DetailsAsyncTask().execute();
		} else {
			ToastUtil.showMsg(CarpoolingQuote.this, "网络连接不可用");
		}
	}

	/**
	 * 点击相应的按钮
	 * 
	 * @param v
	 */
	public void onAction(View v) {
		// Refreshed on every click so the quote carries the currently stored user id.
		userId = StringUtil.getUserInfo(CarpoolingQuote.this).getUserId();
		switch (v.getId()) {
		case R.id.data_time_choose:
			ChooseDate chooseDate = new ChooseDate(CarpoolingQuote.this);
			chooseDate.showAsDropDownp1(v);
			chooseDate.setOnDateChangeListener(changeListener);
			break;
		case R.id.submit:
			isNull();
			break;
		case R.id.btn_return:
			this.finish();
			break;
		case R.id.change:
			intent = new Intent(CarpoolingQuote.this,AddressManage.class);
			this.startActivity(intent);
			break;
		case R.id.move:
			// Example: first tap, isUp is false, so phone_re2 becomes visible, the button shows
			// yinchang_03 and isUp becomes true; the next tap reverses all three.
			if (isUp) {
				move.setBackgroundResource(R.drawable.xianshi_03);
				phone_re2.setVisibility(View.GONE);
				isUp = false;
			} else {
				move.setBackgroundResource(R.drawable.yinchang_03);
				phone_re2.setVisibility(View.VISIBLE);
				isUp = true;
			}
			break;
		
		case R.id.movexu:
			if (xuisUp) {
				movexu.setBackgroundResource(R.drawable.xianshi_03);
				beizhu.setVisibility(View.GONE);
				xuisUp = false;
				
			} else {
				movexu.setBackgroundResource(R.drawable.yinchang_03);
				beizhu.setVisibility(View.VISIBLE);
				xuisUp = true;
				
			}
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Stored values are the baseline: tell defaults to "-1" and the contact to a fixed name
		// when the keys are missing.
		SharedPreferences getShare = CarpoolingQuote.this.getSharedPreferences("address",MODE_PRIVATE);
		String tell = getShare.getString("tell", "-1");
		lianxiren = getShare.getString("lianxi", "李经理");
		// A non-null Const.cAddress means fresh values are waiting; they override the stored ones
		// and are cleared so they apply only once.
		if(Const.cAddress!=null){
			tell=Const.tell;
			lianxiren = Const.contact;
			
			Const.cAddress=null;
			Const.tell=null;
			Const.contact=null;
		}
		if(tell!=null){
			mTel.setText(tell);
		}
		if(lianxiren!=null){
			mLianxiren.setText(lianxiren);
		}
		// The address is always replaced by Const.areaName3, even when the other values came from
		// preferences.
		mAddress.setText(Const.areaName3);
	}
	ChooseDate.OnDateChangeListener changeListener = new ChooseDate.OnDateChangeListener() {
		
		@Override
		public void getMyContent(String firstDate) {
			mQuoteTime.setText(firstDate);
		}
	};
	/**
	 * 判断数据是否有空
	 */
	private void isNull() {
		// All six inputs must be non-empty; a one-character contact such as "李" passes that check
		// but is then rejected by the length rule.
		price = mPrice.getText().toString();
		quoteTime = mQuoteTime.getText().toString();
		explain = mExplain.getText().toString();
		address = mAddress.getText().toString();
		lianxiren = mLianxiren.getText().toString();
		// Overwrites the phone taken from the intent, so later dialing uses the entered number.
		phoneNum = mPhoneNum.getText().toString();
		if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(quoteTime)
				&& !TextUtils.isEmpty(explain) && !TextUtils.isEmpty(address)
				&& !TextUtils.isEmpty(lianxiren) && !TextUtils.isEmpty(phoneNum)) {
			if (lianxiren.length() < 2) {
				ToastUtil.showMsg(CarpoolingQuote.this, "联系人至少为2个字");
				return;
			}
			getData();
		} else {
			ToastUtil.showMsg(CarpoolingQuote.this, "请输入完整的报价信息");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a still-open dialog from outliving the activity window.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}

	// 获取服务器数据
	private void getData() {
		if (NetStates.isNetworkConnected(CarpoolingQuote.this)) {
			new QuoteAsyncTask().execute();
		} else {
			ToastUtil.showMsg(CarpoolingQuote.this, "网络连接不可用");
		}
	}

	// 获取详细页面数据
	class DetailsAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// php?action=getxuqiushow&siteid=75&id=4&back=json

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");// 动作
			values.add("getxuqiushow");
			names.add("siteid");// 站点id
			values.add("75");
			names.add("id");
			// The id is sent as its decimal string, so a missing extra becomes "-1".
			values.add(id + "");
			System.out.println("id为：" + id);
			names.add("back");// json
			values.add("json");
			String URL = "http://www.carpool-api.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(URL, names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog closes before any branch, so it never stays up after a reply.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// An empty or null reply counts as a timeout; the literal "error" maps to message 105;
			// anything else goes through JsonTools, which also receives the handler.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CarpoolingQuote.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				System.out.println("获取到的详情为：" + result);
				String jsonResult = JsonTools.getResult(result, handler);
				// Only a "succeed" result is parsed into info; any other result text is shown as a
				// toast.
				if (jsonResult.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					info = JsonTools.getCarpoolingData(data, handler);
				} else {
					ToastUtil.showMsg(CarpoolingQuote.this, jsonResult);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_layout:
			// ACTION_DIAL only opens the dialer with the number filled in and does not place the
			// call.
			if (!TextUtils.isEmpty(phoneNum)) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + phoneNum);
				intent.setData(data);
				startActivity(intent);
			} else {
				ToastUtil.showMsg(CarpoolingQuote.this, "没有留电话号码");
			}
			break;
		case R.id.message_layout:
			// Read again here because the message popup may be opened without onAction having run
			// first.
			userId = StringUtil.getUserInfo(CarpoolingQuote.this).getUserId();
			LeaveMessage leaveMessage = new LeaveMessage(CarpoolingQuote.this, userId, text);
			leaveMessage.showAsDropDownp1(v);
			break;
		default:
			break;
		}
	}

	// 服务器通信
	class QuoteAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// php?action=getxuqiushow&siteid=75&id=4&type=w&price=0.9&
			// remark=abcde&time=2014-1-1&address=a&tel=98764&userid=5&back=json
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");// 动作
			values.add("getxuqiushow");
			names.add("siteid");// 站点id
			values.add("75");
			names.add("id");
			values.add(id + "");
			names.add("type");
			// The type is sent as the Chinese label itself, either 车主 or 乘客.
			values.add(carpoolingType);
			names.add("price");
			// These values come from the last isNull run, which has already checked that none is
			// empty.
			values.add(price);
			names.add("remark");
			values.add(explain);
			names.add("time");
			values.add(quoteTime);
			names.add("address");
			values.add(address);
			names.add("contacts");
			values.add(lianxiren);
			names.add("tel");
			values.add(phoneNum);
			names.add("userid");
			// userId is the value read in onAction for the submit click.
			values.add(userId + "");
			names.add("back");
			values.add("json");
			String URL = "http://www.carpool-api.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(URL, names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("报价的信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CarpoolingQuote.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String jsonResult = JsonTools.getResult(result, handler);

				if (jsonResult.equals("succeed")) {
					ToastUtil.showMsg(CarpoolingQuote.this, "报价成功");
				} else {
					ToastUtil.showMsg(CarpoolingQuote.this, jsonResult);
				}
				// Any parsed reply, success or failure, closes the screen; after a timeout or
				// "error" it stays open so the user can submit again.
				CarpoolingQuote.this.finish();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	/**
	 * Created as a field while the activity is built on the main thread, so its messages are
	 * handled there and may touch views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// Guards against a reply that has not been parsed into info.
				if (info != null) {
					mTitle.setText(info.getTitle());
					mCity.setText("所在城市:" + info.getArea() + "");
					mCCity.setText("出  发  地:" + info.getcCity() + "");
					mMCity.setText("目  的  地:" + info.getmCity() + "");
					mTuJin.setText("途径地点:" + info.getTuJin() + "");
					mDate.setText("出发日期:" + info.getTime() + "");
					mCarType.setText("车        型:" + info.getCarType() + "");
					mType.setText("类        型:" + info.getPersonType() + "");
					// Html.fromHtml turns markup into text, and the concatenation reduces it to a
					// plain string, so any styling is dropped.
					if (info.getRemark() != null)
						mRemark.setText("补充说明："
								+ Html.fromHtml(info.getRemark()) + "");
					sellerInfo = info.getInfo();
					mSeller.setText(sellerInfo.getSeller());
					mSellerType.setText("(" + sellerInfo.getSellerType() + ")");
					// Until a quote is sent the phone field only shows a hint instead of the
					// listing's contact.
					mTel.setHint("报价之后显示联系方式");
				}
				break;
			case 103:
				ToastUtil.showMsg(CarpoolingQuote.this, "数据解析错误");

				break;
			case 104:
				ToastUtil.showMsg(CarpoolingQuote.this, "暂无查询信息");
				break;
			// 105 is used here for the literal "error" reply from either task.
			case 105:
				ToastUtil.showMsg(CarpoolingQuote.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};
}
