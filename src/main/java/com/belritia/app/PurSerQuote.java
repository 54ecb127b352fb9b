/*
 * Screen where a seller quotes on a purchase or service request by entering unit price, quantity,
 * other fees, contact details, an optional voice note and an optional red packet. Setup reads the
 * request from the launching intent, fills the header and contact fields, and starts a background
 * fetch of freight templates; the handler then puts the default template's charge into the
 * other-fee field. Leaving any price field, or returning from the template picker, recomputes the
 * total through totalAll. Publishing checks the fields, asks for a date in a confirm dialog, then
 * posts the quote in a background task.
 */
package com.belritia.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.common.Const;
import com.belritia.entity.FreightTemplateInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.PermissionChecker;
import com.belritia.util.QuoteConfirmDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.Record;

import java.util.ArrayList;

//采购或者服务报价
public class PurSerQuote extends  BasePublish implements View.OnClickListener,OnWheelChangedListener,DialogInterface.OnCancelListener {
	//报价标题
	private String title;
	private String num;
	private String otherprice;
	/**
	 * True lays the form out for goods, taking quantity and unit from the request; false relabels
	 * the fields for a service, with the unit fixed to times.
	 */
	private Boolean Quotetype;
	private TextView mTitle,mName,mLever,tv_unit,tvPic,tvVoice,picNum,voiceNum,CPdanJia,pNum,pOtherPrice,dai_yuan;
	private TextView show_address,all_yuan;
	private EditText tv_contact;
	private EditText tv_telephone;
	private EditText et_need;
	private CheckBox mBox;
	private ScrollView mContentView;
	private RelativeLayout re_dai;
	private EditText et_otheryuan;
	//报价类型
	private String type;
	//区域和备注
	private String area,remark;
	//总价和报价单价
	private String total,cPrice;
	private String unit;
	//时间和id
	private String quoteTime;
	private int id;
	private String address, lianxiren, tel;
	/**
	 * Set to "ok" only when a red packet amount is confirmed, and back to null for the not-allowed
	 * choice; PurchaseQuoteAsyncTask checks it to decide whether hongbao is sent.
	 */
	private  String  banduan=null;

	/**
	 * The first four and totalPrice are scratch values refilled from the fields on each recompute;
	 * Num holds the quantity read at publish time.
	 */
	private String singlePrice,Num,showNum,otherPrice,totalPrice,maijiaUser;
	//报价单价
	private String price;
	/**
	 * Request kind from the intent, -1 when absent; sent as the type filter both to the template
	 * list call and to the template picker.
	 */
	private  int dtype;
	private EditText add_num,et_unityuan;
	private InputMethodManager manager;
	//图片集合:
	private ArrayList<String> pictureUrlList;
	//联系人,地址,联系电话,交易说明
	private String name,contactPeople,contactAddress,telephone,dealDetail;
	//userid和siteId
	private int userId;
	private int siteId;
	private ImageView icPic,icVoice;
	private LinearLayout rl_test1;
	/**
	 * Holds the launching intent during setup, then is overwritten by each outgoing intent built
	 * in onClick and isNull.
	 */
	private Intent intent;
	private PermissionChecker mPermissionChecker;
	private GridLayoutManager mLayoutManager;
	private RecyclerView recyclerview;
	private String sellerType;
	/**
	 * Last clicked view, kept so the recording popup can anchor to the voice button after the
	 * permission callback.
	 */
	private View v;
	private  String hongbao=null;
	//红包滚轮的数据
	private String[]  mHongBaoDatas;
	private WheelView mHongGoal;
	private Button HongCancel,HongConfirm;
	private Dialog dlg;
	private View mContent;
	private  Boolean isChange=false ;
	/**
	 * Set only when a recording longer than zero seconds is returned; otherwise stays null and is
	 * passed to the upload as is.
	 */
	private String filePath=null;
	private FreightTemplateInfo info;
	/**
	 * Starts empty and is replaced by the parsed templates once the fetch succeeds; the handler
	 * reads it to pick the default charge.
	 */
	private ArrayList<FreightTemplateInfo> infoArrayList = null;
	/**
	 * Filled only from the template picker's result, so it stays null when the user never opens
	 * the picker.
	 */
	private String deliveryId;
	/**
	 * Shipping address of the request; the handler matches exception area names against it as
	 * substrings.
	 */
	private String expressAddress;
	private WaitProgressDialog dialog;
	MediaPlayer	player ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initContentView must run before initListener, since the listeners attach to views it
		// looks up.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pur_ser_quote_layout);
		initContentView();
		initListener();
	}

	//进行初始化操作
	private void initContentView() {
		mName=(TextView)findViewById(R.id.truename);
		mTitle=(TextView)findViewById(R.id.title);
		mLever=(TextView)findViewById(R.id.tv_level);
		tv_unit=(TextView)findViewById(R.id.tv_unit);
		tvPic=(TextView)findViewById(R.id.tv_pic);
		tvVoice=(TextView)findViewById(R.id.tv_voice);
		picNum=(TextView)findViewById(R.id.pic_num);
		voiceNum=(TextView)findViewById(R.id.voice_num);
		icPic=(ImageView)findViewById(R.id.ic_pic);
		icVoice=(ImageView)findViewById(R.id.ic_voice);
		rl_test1=(LinearLayout)findViewById(R.id.rl_test1);
		et_unityuan=(EditText) findViewById(R.id.et_unityuan);
		StringUtil.setPricePoint(et_unityuan);
		add_num=(EditText)findViewById(R.id.add_num);
		et_otheryuan=(EditText) findViewById(R.id.et_otheryuan);
		tv_other_yuan=(TextView)findViewById(R.id.tv_other_yuan);
		//总价的显示
		all_yuan=(TextView)findViewById(R.id.all_yuan);
		//联系人，联系地址，电话号码
		show_address=(TextView)findViewById(R.id.show_address);
		tv_contact=(EditText) findViewById(R.id.tv_contact);
		tv_telephone=(EditText) findViewById(R.id.tv_telephone);
		et_need=(EditText) findViewById(R.id.et_need);
		mContentView=(ScrollView)findViewById(R.id.content_layout);
		// Hidden while the fields are filled and shown again at the end of this method.
		mContentView.setVisibility(View.GONE);
		pNum=(TextView)findViewById(R.id.add_num1);
		CPdanJia=(TextView)findViewById(R.id.tv_unit1);
		pOtherPrice=(TextView)findViewById(R.id.tv_other_yu);
		dai_yuan=(TextView)findViewById(R.id.dai_yuan);
		dialog = new WaitProgressDialog(this);
		infoArrayList =  new ArrayList<>();
		intent = getIntent();
		sellerType = intent.getStringExtra("SellerType");
		maijiaUser = intent.getStringExtra("maijiauser");
		Quotetype=intent.getBooleanExtra("quoteType", false);
		isChange = intent.getBooleanExtra("isChange", false);
		// Missing ids default to -1; userId is replaced by the logged-in user's id only when
		// publishing.
		siteId = intent.getIntExtra("siteId", -1);
		userId = intent.getIntExtra("userId", -1);
		id=intent.getIntExtra("id", -1);
		title=intent.getStringExtra("title");
		num=intent.getStringExtra("num");
		otherprice=intent.getStringExtra("otherprice");
		//返回参数
		total=intent.getStringExtra("total");
		cPrice=intent.getStringExtra("price");
		unit=intent.getStringExtra("unit");
		//区域是收货地
		area=intent.getStringExtra("area");
		//种类
		type=intent.getStringExtra("type");
		//备注
		remark=intent.getStringExtra("remark");
		//地址
		expressAddress=intent.getStringExtra("address");
		dtype = intent.getIntExtra("dtype", -1);
		mTitle.setText(title);
		mName.setText(intent.getStringExtra("name"));
		mLever.setText(intent.getStringExtra("lever"));
		if(Quotetype){
			add_num.setText(num);
			tv_unit.setText(unit);
		}else{
			//显示的字段：
			CPdanJia.setText("服务单价");
			pNum.setText("服务次数");
			pOtherPrice.setText("其它费用");
			tv_unit.setText("次");
		}
		// Shared default contact, applied only when an address is stored; the phone and contact
		// are copied alongside it.
		if(Const.vAddress!=null){
			tv_telephone.setText(Const.vTel);
			tv_contact.setText(Const.vContact);
			show_address.setText(Const.vAddress);
		}
		player=new MediaPlayer();
		initImageQuote(icPic,picNum, tvPic, true, 4);
		//显示内容的布局
		mContentView.setVisibility(View.VISIBLE);
		// Offline, only a toast is shown and the other-fee field stays empty until the user types
		// or picks a template.
		getFreghtTemplateData();
	}

	//监听方法
	private void initListener() {
		//单价事件
		et_unityuan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus switches the field to a phone keypad so digits and a point can be
				// typed; losing focus recomputes the total.
				if (hasFocus) {
					//此处输入框的逻辑
					et_unityuan.requestFocus();
					manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					et_unityuan.setRawInputType(InputType.TYPE_CLASS_PHONE);
					manager.showSoftInputFromInputMethod(et_unityuan.getWindowToken(), 0);
				} else {
					et_unityuan.clearFocus();
					//此处输入框的输入逻辑
					//采购单价
					singlePrice=et_unityuan.getText().toString();
					//数量
					showNum= add_num.getText().toString();
					otherPrice=et_otheryuan.getText().toString();



					// Empty fields default to price 0, quantity 1 and fee 0, so unit "12.5", empty
					// quantity and fee "8" give 12.5 × 1 + 8 = "20.5".
					if(TextUtils.isEmpty(singlePrice)){
						singlePrice="0";
					}
					if(TextUtils.isEmpty(showNum)){
						showNum="1";
					}
					if(TextUtils.isEmpty(otherPrice)){
						otherPrice="0";
					}
					totalPrice=totalAll(singlePrice,showNum,otherPrice);
					all_yuan.setText(totalPrice);
				}
			}
		});

		//数量
		add_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					//此处输入框的逻辑
					add_num.requestFocus();
					manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					add_num.setRawInputType(InputType.TYPE_CLASS_PHONE);
					manager.showSoftInputFromInputMethod(add_num.getWindowToken(), 0);
				} else {
					add_num.clearFocus();
					//此处输入框的输入逻辑
					//采购单价
					singlePrice=et_unityuan.getText().toString();
					//数量
					showNum= add_num.getText().toString();
					otherPrice=et_otheryuan.getText().toString();



					if(TextUtils.isEmpty(singlePrice)){
						singlePrice="0";
					}
					if(TextUtils.isEmpty(showNum)){
						showNum="1";
					}
					if(TextUtils.isEmpty(otherPrice)){
						otherPrice="0";
					}
					totalPrice=totalAll(singlePrice,showNum,otherPrice);
					all_yuan.setText(totalPrice);
				}
			}
		});
		//其他费用
		et_otheryuan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					//此处输入框的逻辑
					et_otheryuan.requestFocus();
					manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					et_otheryuan.setRawInputType(InputType.TYPE_CLASS_PHONE);
					manager.showSoftInputFromInputMethod(et_otheryuan.getWindowToken(), 0);
				} else {
					et_otheryuan.clearFocus();
					//此处输入框的输入逻辑
					//采购单价
					singlePrice=et_unityuan.getText().toString();
					//数量
					showNum= add_num.getText().toString();
					otherPrice=et_otheryuan.getText().toString();



					if(TextUtils.isEmpty(singlePrice)){
						singlePrice="0";
					}
					if(TextUtils.isEmpty(showNum)){
						showNum="1";
					}
					if(TextUtils.isEmpty(otherPrice)){
						otherPrice="0";
					}
					totalPrice=totalAll(singlePrice,showNum,otherPrice);
					all_yuan.setText(totalPrice);
				}
			}
		});
		// Touching the blank area pulls focus away from the edited field, which fires its
		// recompute, then hides the keyboard; returning false lets the touch carry on.
		rl_test1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				rl_test1.requestFocus();
				if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
					manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}
		});
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onClick(View view) {
		v = view;
		switch (view.getId()) {
			case R.id.btn_return:
				this.finish();
				break;
			// Request code 12 pairs with the check in onActivityResult, which applies the chosen
			// template's charge.
			case R.id.template_layout:     //运费模板
				intent = new Intent(this, FreightTemplate.class);
				intent.putExtra("type", dtype);
				intent.putExtra("fromFlag", true);
				startActivityForResult(intent, 12);
				break;
			// Started without a result; the chosen address comes back through the shared fields
			// that onRestart reads.
			case R.id.rl_address:  //联系人地址
				intent = new Intent(this, AddressManage.class);
				startActivity(intent);
				break;
			case R.id.tv_voice:  //语音
				setPermission();
				break;
			case R.id.dai_yuan:    //红包
				hongBaoWheel();
				break;
			case R.id.bt_btn:   //发布
				isNull();
				break;
			default:
				break;
		}
	}

	/**
	 * Checks the inputs, then routes to login or to the date dialog. Price must not be empty or
	 * exactly "0", so "0.00" still passes; title, address, contact and phone must be non-empty.
	 * The other fee and the deal detail may be empty and are sent as read.
	 */
	private void isNull() {
		//校验输入的框

		name=mTitle.getText().toString();
		price=et_unityuan.getText().toString();
		Num=add_num.getText().toString();
		otherPrice=et_otheryuan.getText().toString();
		contactAddress=show_address.getText().toString();
		contactPeople=tv_contact.getText().toString();
		telephone=tv_telephone.getText().toString();
		dealDetail=et_need.getText().toString();
		// 输入非空检验
		if("0".equals(price)||TextUtils.isEmpty(price)||TextUtils.isEmpty(name)||TextUtils.isEmpty(contactAddress)||
				TextUtils.isEmpty(contactPeople)||TextUtils.isEmpty(telephone)){
			ToastUtil.showMsg(this, "请输入完整的报价信息");
		}else{//判断登陆信息
			// Contact name needs at least two characters, so a single character is rejected after
			// the empty check passes.
			if(contactPeople.length()<2){
				Toast.makeText(PurSerQuote.this, "联系人至少为2个字！", Toast.LENGTH_LONG).show();
			}else {
				userId = StringUtil.getUserInfo(this).getUserId();
				// A negative stored user id means no login, so the login screen opens instead of
				// the date dialog.
				if (userId< 0) {
					ToastUtil.showMsg(this, "请先登录");
					intent = new Intent(this, UserLogin.class);
					startActivity(intent);
				} else {
					//选择信息发布的日期
					final QuoteConfirmDialog mDialog = new QuoteConfirmDialog(PurSerQuote.this, R.style.LoadingDialog);
					mDialog.show();
					mDialog.setClicklistener(new QuoteConfirmDialog.ClickListenerInterface() {
						// The date must be stored before getData, because the task reads quoteTime
						// when it builds the upload.
						public void doConfirm(String day) {
							quoteTime = day;
							getData();
							mDialog.dismiss();
						}
						public void doCancel() {
							mDialog.dismiss();
						}
					});
				}
			}
		}
	}

	//报价
	class PurchaseQuoteAsyncTask extends AsyncTask<String, String, String> {		
		/**
		 * Both calls send the same fields; only the first also sends the red packet amount, and it
		 * is chosen only while banduan is set.
		 */
		@Override
		protected String doInBackground(String... arg0) {
			String re = null;		
			// 红包是否为空
			if(banduan != null){
				re = MyHttpConnect.PurSerQuotePublish(siteId,userId,id,price,otherPrice,name,dealDetail,quoteTime,contactAddress,contactPeople,telephone, filePath,pictrueURLList, hongbao,Num,deliveryId);
			}else {
				re = MyHttpConnect.PurSerQuotePublish(siteId,userId,id,price,otherPrice,name,dealDetail,quoteTime,contactAddress,contactPeople,telephone, filePath,pictrueURLList,Num,deliveryId);
			}
			return re;
		}	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("报价的采购或者服务的信息为："+result);
			if(TextUtils.isEmpty(result)){
				ToastUtil.showMsg(PurSerQuote.this, "连接超时");
			}else{
				if(result.equals("error")){
					handler.sendEmptyMessage(105);
				}else{
					//通过解析判断是否成功
					String flag=JsonTools.getResult(result,handler);
					if(flag.equals("succeed")){
						ToastUtil.showMsg(PurSerQuote.this, "报价成功");
					}else{
						ToastUtil.showMsg(PurSerQuote.this, flag);
					}
					// Any parsed reply closes the screen, whether the flag was success or an error
					// text shown in the toast.
					PurSerQuote.this.finish();
				}
			}
		}
	}

	//进行数据的请求
	private void getData() {
		// Offline, the task is not started and the dialog's chosen date is dropped.
		if (NetStates.isNetworkConnected(this)) {
			new PurchaseQuoteAsyncTask().execute( );
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	private void getFreghtTemplateData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetFreightTemplateDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	//获取运费模板信息
	class GetFreightTemplateDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		@Override
		protected String doInBackground(String... strings) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");values.add("shipfee_list");
			names.add("userid");values.add(""+userId);
			names.add("type");values.add(""+dtype);
			names.add("back");values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.quote.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			System.out.println("得到信息为："+s);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if(TextUtils.isEmpty(s)){
				ToastUtil.showMsg(PurSerQuote.this, "连接超时");
			}else{
				if(s.equals("error")){
					handler.sendEmptyMessage(105);
				}else{
					//通过解析判断是否成功
					String flag=JsonTools.getResult(s,handler);
					// On success the data part is parsed into templates; the handler is passed
					// along so the parse helpers can post result codes to it.
					if(flag.equals("succeed")){
						String data=JsonTools.getData(s,handler);
						infoArrayList = JsonTools.getFreightTemplateData(data,handler);
					}else {
						ToastUtil.showMsg(PurSerQuote.this, flag);
					}
				}
			}
		}
	}

	private TextView tv_other_yuan;
	@SuppressLint("HandlerLeak")
	Handler  handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 102:
					//代表默认列表找到了
					if (infoArrayList != null) {
						for (int i = 0; i < infoArrayList.size(); i++) {
							// Only the first template whose default flag is "1" is used; the break
							// below skips any later ones.
							if(infoArrayList.get(i).getMoren().equals("1")){
								//收货地属于例外区域时使用例外运费
								boolean exceptFound = false;
								if(infoArrayList.get(i).getExceptLists()!=null){
									for(int k =0;k<infoArrayList.get(i).getExceptLists().size();k++){
										// The first exception area whose name appears inside the
										// address wins, so area "North" matching "North District
										// 5" sets that area's charge.
										if(expressAddress.contains(infoArrayList.get(i).getExceptLists().get(k).getAreaname())){
											et_otheryuan.setText(infoArrayList.get(i).getExceptLists().get(k).getExceptCharge());
											exceptFound = true;
											break;
										}
									}

								}
								// Without a matching exception area the template's normal charge
								// fills the field; setText fires no focus change, so the total
								// waits for the next recompute.
								if(!exceptFound){
									et_otheryuan.setText(infoArrayList.get(i).getCharge());
								}
								break;
							}
						}
					}
					break;
				case 103:
					//数据解析的错误
					ToastUtil.showMsg(PurSerQuote.this, "数据解析错误");
					break;
				case 104:
					ToastUtil.showMsg(PurSerQuote.this, "暂无查询信息");
					break;
				case 105:
					ToastUtil.showMsg(PurSerQuote.this, "获取数据异常");
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Takes the address picked in the address manager once and clears the shared fields, but keeps
	 * the copies and reapplies them on every later restart.
	 */
	protected void onRestart() {
		super.onRestart();
		//地址
		if (Const.cAddress != null) {
			tel = Const.tell;
			lianxiren = Const.contact;
			address = Const.cAddress;
			Const.cAddress = null;
			Const.tell = null;
			Const.contact = null;
		}
		if (tel != null) {
			tv_telephone.setText(tel);
		}
		if (lianxiren != null) {
			tv_contact.setText(lianxiren);
		}
		if (address != null) {
			show_address.setText(address);
		}
	}

	//红包操作
	private void hongBaoWheel(){
		//数据获取
		if(mHongBaoDatas==null){//节省资源
			CityList cityList = new CityList();
			mHongBaoDatas = cityList.getHongBaoData();
		}
		dlg = new Dialog(PurSerQuote.this,R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mHongGoal = (WheelView) mContent.findViewById(R.id.id_province);
		HongCancel = (Button) mContent.findViewById(R.id.cancel);
		HongConfirm = (Button) mContent.findViewById(R.id.confirm);
		mHongGoal.setViewAdapter(new ArrayWheelAdapter<String>(getApplicationContext(), mHongBaoDatas));
		// 设置可见条目数量
		mHongGoal.setCurrentItem(2);
		mHongGoal.addChangingListener(this);
		mHongGoal.setVisibleItems(5);
		updateHongBaoState();
		//设置dialog宽度
		mContent.setMinimumWidth(10000);
		//设置dialog显示的位置
		Window w=dlg.getWindow();
		WindowManager.LayoutParams lp=w.getAttributes();
		lp.x=0;
		lp.y=-1000;
		lp.gravity= Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		//设置点击dialog外部任意区域关闭dialog
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mContent);
		dlg.show();
		HongCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(dlg!=null){
					dlg.dismiss();
				}
			}
		});
		HongConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//获得选中的红包
				int pCurrent1 = mHongGoal.getCurrentItem();
				hongbao = mHongBaoDatas[pCurrent1];
				// Any choice except the not-allowed entry sets banduan and shows the amount in
				// yuan; the not-allowed entry clears banduan and is shown as its own text.
				if(! hongbao.equals("不允许")) {
					banduan="ok";
					dai_yuan.setText("红包" + hongbao + "元");
				}else{
					banduan=null;
					dai_yuan.setText(hongbao);
				}
				dlg.dismiss();
			}
		});
	}

	//总价计算
	public static String totalAll(String singlePrice,String showNum,String otherPrice){
		java.math.BigDecimal b1 = new java.math.BigDecimal(singlePrice);
		java.math.BigDecimal b2 = new java.math.BigDecimal(showNum);
		java.math.BigDecimal b3 = new java.math.BigDecimal(otherPrice);
		return b1.multiply(b2).add(b3).toString();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		//判断每个滚轮的情况
		if (wheel == mHongGoal) {
			updateHongBaoState();
		}
	}

	private void updateHongBaoState() {
		// Rebinds the adapter and restores the current index so the selection survives the
		// refresh.
		int pCurrent = mHongGoal.getCurrentItem();
		mHongGoal.setViewAdapter(new ArrayWheelAdapter<String>(this, mHongBaoDatas));
		mHongGoal.setCurrentItem(pCurrent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the media player and clears the field so a later release is not attempted.
		if (player != null) {
			player.release();
			player = null;
		}

	}

	/**
	 * Android6.0 权限检查
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void setPermission() {
		mPermissionChecker = new PermissionChecker();
		mPermissionChecker.setActivity(this)
				.setDefaultDialog(true)
				.setPermissions(new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE})
				.setCallback(new PermissionChecker.PermissionCheckCallback() {
					@Override
					public void onRequest() {
					}
					@Override
					public void onGranted() {
						// Both grant callbacks open the recorder; only recordings longer than zero
						// seconds update the voice label and store the file path.
						Record record = new Record(PurSerQuote.this);
						record.showAsDropDownp1(v);
						record.setTimeOnclickListener(new Record.TimeOnclickListener() {
							@Override
							public void getTime(int time, String path) {
								if (time > 0) {
									voiceNum.setText(time + "''");
									tvVoice.setText("语音说明");
									icVoice.setVisibility(View.VISIBLE);
									voiceNum.setVisibility(View.VISIBLE);
									filePath = path;
								}
							}
						});
					}

					@Override
					public void onGrantSuccess() {
						Record record = new Record(PurSerQuote.this);
						record.showAsDropDownp1(v);
						record.setTimeOnclickListener(new Record.TimeOnclickListener() {
							@Override
							public void getTime(int time, String path) {
								if (time > 0) {
									voiceNum.setText(time + "''");
									tvVoice.setText("语音说明");
									icVoice.setVisibility(View.VISIBLE);
									voiceNum.setVisibility(View.VISIBLE);
									filePath = path;
								}
							}
						});
					}

					@Override
					public void onGrantFail() {
					}
				})
				.checkPermission();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 0 is passed to the checker; other codes are ignored here.
		if (requestCode == 0) {
			mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only a result of 100 from request 12; it stores the template id, puts its charge
		// into the fee field, and recomputes the total with the same defaults as the focus
		// listeners.
		if (requestCode == 12 && resultCode == 100) {
			info = new FreightTemplateInfo();
			info = (FreightTemplateInfo) data.getSerializableExtra("info");
			deliveryId = info.getId();
			et_otheryuan.setText(info.getCharge());
			//采购单价
			singlePrice = et_unityuan.getText().toString();
			//数量
			showNum = add_num.getText().toString();
			otherPrice = et_otheryuan.getText().toString();


			if (TextUtils.isEmpty(singlePrice)) {
				singlePrice = "0";
			}
			if (TextUtils.isEmpty(showNum)) {
				showNum = "1";
			}
			if (TextUtils.isEmpty(otherPrice)) {
				otherPrice = "0";
			}
			totalPrice = totalAll(singlePrice, showNum, otherPrice);
			all_yuan.setText(totalPrice);
		}
	}

}
