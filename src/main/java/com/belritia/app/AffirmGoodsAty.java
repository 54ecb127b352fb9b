/*
 * Lets a seller confirm shipment of an order and posts it to the shop API. `init` reads the
 * `OrderInfo` and two flags from the intent, fills the order summary and starts a background fetch
 * of carrier-name suggestions. The user picks a shipping method in `AffirmGoodsDialog`, whose
 * callbacks set `expound`. For the no-logistics route, the user then picks a service method in
 * `AffirmGoodsDialog2`, whose callbacks set `expound2` and `clfangshi`. Grab delivery also uses a
 * two-wheel time picker that fills `grabTime` and `distributionTime`. Confirm runs `isNull`, which
 * validates the fields for the chosen combination and then runs `SendExpressDataTask`. In entrust
 * mode with grab delivery it first runs `DeleteAsyncTask` and sends the goods only after that
 * request succeeds.
 */
package com.belritia.app;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.AffirmGoodsDialog;
import com.belritia.util.AffirmGoodsDialog2;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 确认发货界面(发货的填写信息)
 *
 */
public class AffirmGoodsAty extends BasePublish implements
		AffirmGoodsDialog.OnAffirmGoodsDialogListener,AffirmGoodsDialog2.OnAffirmGoodsDialogListener2,OnWheelChangedListener{

	private TextView tvExpressType, tvOrderName, tvOrderConsignee, tvOrderAddress;
	private TextView tvOrderNumber,tvOrderPhoto,tvServiceType,tvPersonal,tvMobile,tvGrab,tvDistribution,tvPrice;
	private AutoCompleteTextView etExpressName;
	private EditText etExpressNumbers,etPersonal,etMolbie;
	private Button btConfirm,btnCancel,btnConfirm;
	private LinearLayout llExpress,llServiceType,llserviceContact,llGrabLayout;
	/**
	 * Order passed in as the "info" extra. It is read by the summary, by the first selection
	 * dialog and by all three request tasks.
	 */
	private OrderInfo info;
	private RelativeLayout rlExpress;
	private AffirmGoodsDialog aDialog;
	private AffirmGoodsDialog2 aDialog2;
	/**
	 * `isEntrust` switches to the preset grab-delivery layout and the trade number. `isState`
	 * further switches entrust orders to the `dingNum`, address and `buyTel` fields, and to
	 * `pickupsid` when deleting.
	 */
	private boolean isEntrust,isState;
	
	private int screenWidth;
	private int userId;
	private WaitProgressDialog dialog;

	private ArrayList<String> autoList;
	private ArrayAdapter<String> arrayAdapter;

	private String sExpressType;
	private String sExpressName;// 物流公司名
	private String sExpressNumbers;// 物流单号

	private String sName,sPrice,sMobile;
	/**
	 * `sGrab` and `sDistribution` hold the displayed picker texts and are only checked for
	 * emptiness. `grabTime` and `distributionTime` hold the "unit|value" strings sent to the
	 * server, such as "hour|3".
	 */
	private String sGrab,sDistribution;//抢单时间  配送时间
	private String grabTime,distributionTime;//抢单时间 配送时间
	/**
	 * Service method label, sent as `clfangshi` only when `expound` is 3. It stays empty until a
	 * service is chosen or the entrust preset sets it.
	 */
	private  String clfangshi="";
	/**
	 * Shipping method from the first dialog. -1 means none chosen; 1 and 2 need a carrier name and
	 * tracking number; 3 is the no-logistics route and needs `expound2`.
	 */
	private int expound = -1;
	/**
	 * Service method under `expound` 3. -1 means none chosen, and 1 to 5 become request styles 3
	 * to 7.
	 */
	private int expound2 = -1;
	
	private  Dialog dlg;
	private View mTime;
	private String[] mHourDatas;
	private String[] mMinuteDatas;
	private String[] mDayDatas;
	private String[] mTimeStateDatas;
    private WheelView timeselect;
    private WheelView timeState;
	/**
	 * Index in the unit wheel: 0 for minutes, 1 for hours, 2 for days, in the order
	 * `initTimeDatas` fills the map.
	 */
	private int pCurrent;
	private int pCurrentL;
	protected String mCurrentStateName;
    /**
     * Maps each unit name from `mTimeStateDatas` to its list of value labels for the second wheel.
     */
    protected Map<String, String[]> mTimeDatasMap = new HashMap<String, String[]>();
    protected String mCurrentSelectName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.affirm_goods_aty);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		tvExpressType = (TextView) findViewById(R.id.tv_express_type);
		etExpressName = (AutoCompleteTextView) findViewById(R.id.et_express_name);
		etExpressNumbers = (EditText) findViewById(R.id.et_odd_numbers);
		etPersonal=(EditText) findViewById(R.id.tv_service_personal);
		etMolbie=(EditText) findViewById(R.id.tv_service_mobile);
		tvOrderName = (TextView) findViewById(R.id.tv_order_name);
		tvOrderConsignee = (TextView) findViewById(R.id.tv_order_consignee);
		tvOrderAddress = (TextView) findViewById(R.id.tv_order_address);
		tvServiceType = (TextView) findViewById(R.id.tv_service_type);
		llServiceType=(LinearLayout) findViewById(R.id.ll_service_type);
		llExpress = (LinearLayout) findViewById(R.id.ll_express);
		llserviceContact=(LinearLayout) findViewById(R.id.ll_service_contact);
		llGrabLayout=(LinearLayout)findViewById(R.id.ll_distribution_type);//抢单 配送 价格
		rlExpress = (RelativeLayout) findViewById(R.id.rel_express_type);
		tvOrderNumber=(TextView) findViewById(R.id.tv_order_number);
		tvOrderPhoto=(TextView) findViewById(R.id.tv_order_phone);
		tvPersonal=(TextView) findViewById(R.id.tv_personal);
		tvMobile=(TextView) findViewById(R.id.tv_mobile);
		
		tvGrab=(TextView) findViewById(R.id.tv_grab_type);//抢单时间选择
		tvDistribution=(TextView) findViewById(R.id.tv_distribution_type);//配送时间选择
		tvPrice=(TextView) findViewById(R.id.tv_price_type);
		btConfirm = (Button) findViewById(R.id.btn_confirm);
		autoList = new ArrayList<String>();
		info = (OrderInfo) getIntent().getSerializableExtra("info");
		isEntrust=getIntent().getBooleanExtra("isEntrust", false);
		isState =getIntent().getBooleanExtra("isState", false);
		userId = StringUtil.getUserInfo(this).getUserId();
		if (info != null) {
			
			// The first product's title is used when the product list is non-empty; otherwise the
			// order's own title is used.
			if(info.getProductInfo()!=null&&info.getProductInfo().size()!=0){
				tvOrderName.setText(info.getProductInfo().get(0).getTitle());
			}else{
              tvOrderName.setText(info.getTitle());
			}
			if(info.getBuyername()!=null){
				tvOrderConsignee.setText(info.getBuyername());//收货人
			}else{
			    tvOrderConsignee.setText(info.getContact());
			}
			
			// The entrust preset forces `expound` 3 and `expound2` 5, so confirm goes straight to
			// grab-delivery validation. It also removes the click listeners on the express-type
			// and service-type rows.
			if(isEntrust){
				tvOrderNumber.setText("订单号 : "+info.getTradeno());
				tvPrice.setText(info.getFee());//配送金额
				tvOrderPhoto.setText(info.getBuyermobile());
				tvOrderAddress.setText(info.getBuyerAddress());
				llServiceType.setVisibility(View.VISIBLE);
				llGrabLayout.setVisibility(View.VISIBLE);
				
				rlExpress.setOnClickListener(null);
				llServiceType.setOnClickListener(null);
				tvExpressType.setText("无需物流");
				tvServiceType.setText("配送员抢单配送");
				btConfirm.setText("确定发起抢单配送");
				clfangshi="配送员抢单配送";
				expound=3;
				expound2=5;
				// For `isState` orders, the number, address and phone set just above are
				// overwritten with the `dingNum`-based fields.
				if(isState){
					tvOrderNumber.setText("订单号 : "+info.getDingNum());
					tvOrderAddress.setText(info.getAddress());
					tvOrderPhoto.setText(info.getBuyTel());
				}
			}else{
			    tvOrderNumber.setText("订单号 : "+info.getDingNum());
			    tvPrice.setText(info.getOtherprice());//配送金额
			    tvOrderPhoto.setText(info.getBuyTel());
			    tvOrderAddress.setText(info.getAddress());
			}
		}
		dialog = new WaitProgressDialog(this);
		
		// The screen width is kept to size both selection dialogs 75 px narrower than the screen.
		DisplayMetrics  dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
	    getAutoData();
	}

	/**
	 * Click dispatcher for the views whose ids are listed. Both time rows share `timeWheel`, told
	 * apart by the style argument.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.rel_express_type:
			// The first dialog receives the order's `dType` and state, and reports back through
			// `onExpress`, `onLogistics` or `onNoLogistics`.
			aDialog = new AffirmGoodsDialog(AffirmGoodsAty.this,
					R.style.PopupDialog,info.getdType(),info.getState());
			aDialog.setOnAffirmGoodsDialogListener(this);
			aDialog.setCancelable(true);
			aDialog.getWindow().setWindowAnimations(R.style.mystyle); 
			aDialog.getWindow().setGravity(Gravity.BOTTOM);
			aDialog.show();
			// The window size is set after `show()`: screen width minus 75 px, with height
			// wrapping the content.
			aDialog.getWindow().setLayout(screenWidth-75, LayoutParams.WRAP_CONTENT);
			break;
		case R.id.btn_return://返回
			finish();
			break;
		case R.id.btn_confirm://确定
			isNull();
			break;
		case R.id.ll_service_type:
			 aDialog2 = new AffirmGoodsDialog2(AffirmGoodsAty.this,
					R.style.PopupDialog);
			aDialog2.setOnAffirmGoodsDialogListener2(this);
			aDialog2.setCancelable(true);
			aDialog2.getWindow().setWindowAnimations(R.style.mystyle);
			aDialog2.getWindow().setGravity(Gravity.BOTTOM);
			aDialog2.show();
			aDialog2.getWindow().setLayout(screenWidth-75, LayoutParams.WRAP_CONTENT);
			break;
		case R.id.grab_layout:
			timeWheel(1);
			break;
		case R.id.distribution_layout:
			timeWheel(2);
			break;
		}
	}

	/**
	 * Validates input for the current `expound` and `expound2`. Each failed check shows a toast
	 * and returns before any request starts. For example, with `expound` 3, `expound2` 5 and empty
	 * grab text, it stops at "请选择抢单时间".
	 */
	private void isNull() {
		sExpressType = tvExpressType.getText().toString();
		if (expound == 1 || expound == 2) {
			sExpressName = etExpressName.getText().toString();
			sExpressNumbers = etExpressNumbers.getText().toString();
			if (sExpressName == null || sExpressName.length() == 0) {
				ToastUtil.showMsg(AffirmGoodsAty.this, "请输入快递公司名称");
				return;
			}
			if (sExpressNumbers == null || sExpressNumbers.length() == 0) {
				ToastUtil.showMsg(AffirmGoodsAty.this, "请输入快递单号");
				return;
			}
			// 发送快递信息
	       sendExpressData();
		} else if (expound == 3) {
			sName=etPersonal.getText().toString();
			sMobile=etMolbie.getText().toString();
			sGrab=tvGrab.getText().toString();
			sDistribution=tvDistribution.getText().toString();
			sPrice=tvPrice.getText().toString();
			  // With no service chosen, it only shows the prompt; there is no explicit return
			  // because no branch after it runs.
			  if(expound2==-1){
				  ToastUtil.showMsg(AffirmGoodsAty.this, "请选择一种服务方式");
			  }else if(expound2==1){
				  if(sName==null || sName.length() == 0){
					  ToastUtil.showMsg(AffirmGoodsAty.this, "请输入接待分店");
					  return;
				  }
				  
				  if(sMobile==null || sMobile.length() == 0){
					  ToastUtil.showMsg(AffirmGoodsAty.this, "请输入约定地址");
					  return;
				  }
				  sendExpressData();
			  }else if(expound2==2){
				  if(sName==null || sName.length() == 0){
					  ToastUtil.showMsg(AffirmGoodsAty.this, "请输入服务人员姓名");
					  return;
				  }
				  if(sMobile==null || sMobile.length() == 0){
					  ToastUtil.showMsg(AffirmGoodsAty.this, "请输入服务人员电话");
					  return;
				  }
				  sendExpressData();
			  }else if(expound2==3){
				  if(sName==null || sName.length() == 0){
					  ToastUtil.showMsg(AffirmGoodsAty.this, "请输入卡券号");
					  return;
				  }
				  sendExpressData();
			  }else if(expound2==5){
				  if(sGrab==null||sGrab.length()==0){
					  ToastUtil.showMsg(AffirmGoodsAty.this, "请选择抢单时间");
					  return;
				  }
				  if(sDistribution==null||sDistribution.length()==0){
					  ToastUtil.showMsg(AffirmGoodsAty.this, "请选择配送时间");
					  return;
				  }
				  if(sPrice==null||sPrice.length()==0){
					  ToastUtil.showMsg(AffirmGoodsAty.this, "请填写配送费用");
					  return;
				  }
				// In entrust mode the entrust order is deleted first. `DeleteAsyncTask` calls
				// `sendExpressData` only when deletion succeeds.
				if(isEntrust){//委托状态
			      getDeleteData();
				}else{
					sendExpressData();
				}
			  } else{
				  sendExpressData();
			  }
		}else {
			ToastUtil.showMsg(AffirmGoodsAty.this, "请选择一种发货方式");
			return;
		}
	}

	/**
	 * 发送快递信息,发货操作
	 */
	private void sendExpressData() {
		// Starts the request only when connected; otherwise it shows a toast and does nothing
		// else.
		if (NetStates.isNetworkConnected(this)) {
			new SendExpressDataTask().execute();
		} else {
			ToastUtil.showMsg(AffirmGoodsAty.this, "网络连接不可用");
		}
	}

	/**
	 * 获取物流公司自动提示
	 */
	private void getAutoData() {
		if (NetStates.isNetworkConnected(this)) {
			new AutoAsyncTask().execute();
		} else {
			ToastUtil.showMsg(AffirmGoodsAty.this, "网络连接不可用");
		}
	}


/**
 * 删除委托订单
 */
	private void getDeleteData() {
		if (NetStates.isNetworkConnected(AffirmGoodsAty.this)) {
			new DeleteAsyncTask().execute();
		} else {
			ToastUtil
					.showMsg(getApplicationContext(), "网络连接不可用");
		}

	}
	/**
	 * Listener callback from the first dialog. It cancels that dialog only if it has been created.
	 */
	@Override
	public void close() {
		if (aDialog != null)
			aDialog.cancel();
	}
	private void close2() {
		if (aDialog2 != null)
			aDialog2.cancel();
	}
	@Override
	public void onCancel() {
		close();
	}

	/**
	 * Stores the method and resets `expound2`, so any earlier service choice is discarded. It
	 * hides the service and grab sections and shows the express fields.
	 */
	@Override
	public void onExpress(int param,String sType) {
		expound = param;//选择的方式
		expound2=-1;
		llserviceContact.setVisibility(View.GONE);
		llGrabLayout.setVisibility(View.GONE);
		btConfirm.setText("确定");
		tvExpressType.setText(sType);
		// Panels are swapped only when the express panel is hidden, which happens after an earlier
		// no-logistics choice.
		if(llExpress.getVisibility()==View.GONE){
			llServiceType.setVisibility(View.GONE);
			llExpress.setVisibility(View.VISIBLE);
		}
		close();
	}

	@Override
	public void onLogistics(int param,String sType) {
		expound = param;//选择的方式
		expound2=-1;
		llserviceContact.setVisibility(View.GONE);
		llGrabLayout.setVisibility(View.GONE);
		btConfirm.setText("确定");
		tvExpressType.setText(sType);
		if(llExpress.getVisibility()==View.GONE){
			llServiceType.setVisibility(View.GONE);
			llExpress.setVisibility(View.VISIBLE);
		}
		close();
	}

	@Override
	public void onNoLogistics(int param,String sType) {
		expound = param;//选择的方式
		expound2=-1;
		llserviceContact.setVisibility(View.GONE);
		llGrabLayout.setVisibility(View.GONE);
		btConfirm.setText("确定");
		tvExpressType.setText(sType);
		if(expound==3||"无需物流".equals(sType)){
			llExpress.setVisibility(View.GONE);
			llServiceType.setVisibility(View.VISIBLE);
		}
		close();
	}
	
	/**
	 * The service options reuse the same two inputs, `etPersonal` and `etMolbie`, and only relabel
	 * them. Their text is later read into `sName` and `sMobile` whatever the option.
	 */
	@Override
	public void onAtAgreedPlace(int changfa, String sType) {
		expound2 = changfa;
		clfangshi=sType;
		llserviceContact.setVisibility(View.VISIBLE);
		llGrabLayout.setVisibility(View.GONE);
		btConfirm.setText("确定");
		tvServiceType.setText(sType);
		close2();
		setText("接待分店",
				"约定地址",
				"请输入您接待客户的分店名称",
				"请输入该分店的详细地址");
		
	}

	@Override
	public void onHomeService(int changfa, String sType) {
		expound2 = changfa;
		clfangshi=sType;
		llserviceContact.setVisibility(View.VISIBLE);
		llGrabLayout.setVisibility(View.GONE);
		btConfirm.setText("确定");
		tvServiceType.setText(sType);
		// Only this option sets the phone input type; switching to another option later does not
		// reset it.
		etMolbie.setInputType(InputType.TYPE_CLASS_PHONE);
		close2();
		setText("服务人员",
              "联系电话",
              "请填写上门服务人员姓名、工号",
              "请填写上门服务人员联系手机");
	}

	@Override
	public void onVoucher(int changfa, String sType) {
		expound2 = changfa;
		clfangshi=sType;
		llserviceContact.setVisibility(View.VISIBLE);
		llGrabLayout.setVisibility(View.GONE);
		btConfirm.setText("确定");
		tvServiceType.setText(sType);
		close2();
		setText("卡号/券名",
				"券卡密码",
				"请填详细卡号、券名、凭证号",
				"请填写卡券凭证的密码 如无可填空");
	}
	/**
	 * No input fields are shown, and `isNull` sends this option without checks.
	 */
	@Override
	public void onOtherWay(int changfa, String sType) {
		expound2 = changfa;
		clfangshi=sType;
		llserviceContact.setVisibility(View.GONE);
		llGrabLayout.setVisibility(View.GONE);
		btConfirm.setText("确定");
		tvServiceType.setText(sType);
		close2();
	}


	/**
	 * Accepted only when the order's `otherprice` parses to more than zero. "0" or "0.00" shows a
	 * toast and leaves the service dialog open.
	 */
	@Override
	public void onGrabDelivery(int changfa, String sType) {
		if(Double.valueOf(info.getOtherprice())>0){
			expound2 = changfa;
			clfangshi=sType;
			llserviceContact.setVisibility(View.GONE);
			llGrabLayout.setVisibility(View.VISIBLE);
			btConfirm.setText("确定发起抢单配送");
			tvServiceType.setText(sType);
			close2();
		}else{
			ToastUtil.showMsg(getApplicationContext(), "配送费为0暂不支持抢单配送");
		}
		
	}
	
	@Override
	public void onCancel2() {
		close2();
	}

	/**
	 * Sets the labels and hints of the two shared service inputs.
	 */
	private void setText(String value1,String value2,String hint1,String hint2){
		tvPersonal.setText(value1);
		tvMobile.setText(value2);
		etPersonal.setHint(hint1);
		etMolbie.setHint(hint2);
	}
	
	/**
	 * Builds a new bottom-sheet dialog on each call. Unit names load once from `CityList`, while
	 * `initTimeDatas` refills the value map each time. `initTimeDatas` must run before
	 * `updateTime`, because `updateTime` looks values up by unit name. `timeStyle` 1 writes the
	 * grab time and 2 writes the delivery time.
	 */
	private void timeWheel(final int timeStyle){//1为抢单2为配送
		if (mTimeStateDatas==null) {
			  CityList cityList=new CityList();
			  mTimeStateDatas=cityList.getTimeStateData();	
		    }
		  dlg = new Dialog(this, R.style.ActionSheet);
          mTime = this.getLayoutInflater().inflate(
	  	         R.layout.wheel_location, null);
	     btnCancel = (Button) mTime.findViewById(R.id.cancel);
	     btnConfirm=(Button) mTime.findViewById(R.id.confirm);
	     timeState = (WheelView) mTime.findViewById(R.id.id_province);
	     timeselect = (WheelView) mTime.findViewById(R.id.id_city);
	     timeState.addChangingListener(this);
	     timeselect.addChangingListener(this);
	     initTimeDatas();
	     timeState.setViewAdapter(new ArrayWheelAdapter<String>(this, mTimeStateDatas));
	     timeState.setVisibleItems(7);
	     timeselect.setVisibleItems(7);
	     updateTime();
	     // The oversized minimum width lets the content fill the dialog's width, and the window
	     // attributes anchor it to the bottom edge.
	     mTime.setMinimumWidth(10000);
	     android.view.Window w = dlg.getWindow();
	     WindowManager.LayoutParams lp = w.getAttributes();
	        lp.x = 0;
	        lp.y = -1000;
	        lp.gravity=Gravity.BOTTOM;
	     dlg.onWindowAttributesChanged(lp);
	     dlg.setCanceledOnTouchOutside(true);
	     dlg.setContentView(mTime);
	     dlg.show();
	     btnCancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(dlg!=null){
						dlg.dismiss();
					}	
				}
			});
	     // Builds "unit|value" from the two wheels. For example, unit index 1 with the value wheel
	     // on its third item gives `mCurrentSelectName` "3", so `grabTime` becomes "hour|3" and
	     // the label reads "3 小时内接单". Unit indices above 2 leave both fields unchanged.
	     btnConfirm.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (timeStyle == 1) {// 左边  //抢单
						if (0 == pCurrent) {// 分钟
							grabTime = "minute" + "|" + mCurrentSelectName;
							tvGrab.setText(mCurrentSelectName + " 分钟内接单");
						} else if (1 == pCurrent) {// 小时
							grabTime = "hour" + "|" + mCurrentSelectName;
							tvGrab.setText(mCurrentSelectName + " 小时内接单");
						} else if (2 == pCurrent) {// day
							grabTime = "day" + "|" + mCurrentSelectName;
							tvGrab.setText(mCurrentSelectName + " 天内接单");
						}
					} else if (timeStyle == 2) {
						if (0 == pCurrent) {// 分钟
							distributionTime = "minute" + "|" + mCurrentSelectName;
							tvDistribution.setText(mCurrentSelectName+ " 分钟内送达");
						} else if (1 == pCurrent) {// 小时
							distributionTime = "hour" + "|" + mCurrentSelectName;
							tvDistribution.setText(mCurrentSelectName + " 小时内送达");
						} else if (2 == pCurrent) {// day
							distributionTime = "day" + "|" + mCurrentSelectName;
							tvDistribution.setText(mCurrentSelectName + " 天内送达");
						}
					}
					dlg.dismiss();
					
				}
			});
	     
	}
	
    /**
     * Runs when the unit wheel moves. It swaps the value wheel's adapter to the new unit's list
     * and resets it to the first item, then refreshes the selected value.
     */
    private void updateTime() {
	    pCurrent = timeState.getCurrentItem();
	    mCurrentStateName =mTimeStateDatas[pCurrent];
	    String[] timeState = mTimeDatasMap.get(mCurrentStateName);
	    // A unit with no map entry shows one empty item.
	    if (timeState == null) {
		    timeState = new String[] { "" };
		 }
	    timeselect.setViewAdapter(new ArrayWheelAdapter<String>(this, timeState));
	    timeselect.setCurrentItem(0);
	    updateSelect();
	}
	    
    /**
     * Reads the selected value label from the current unit's list.
     */
    private void updateSelect(){
   	    pCurrentL = timeselect.getCurrentItem();
   	    mCurrentSelectName = mTimeDatasMap.get(mCurrentStateName)[pCurrentL];
    }

	/**
	 * The activity listens to both wheels; the wheel instance decides which state is refreshed.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == timeState) {
		      updateTime();
		   } else if (wheel == timeselect) {
		      updateSelect();
		   }	
	}
	
	/**
	 * Fills labels "1" to "60", "1" to "24" and "1" to "30", keyed by the first three unit names.
	 * This requires `mTimeStateDatas` to have at least three entries.
	 */
	protected void initTimeDatas() {
		
	   mMinuteDatas = new String[60];
	   mHourDatas= new String[24];
	   mDayDatas= new String[30];
	   for (int i = 0; i < 60; i++) {
			  mMinuteDatas[i] = (i + 1) + "";
	   }
	   mTimeDatasMap.put(mTimeStateDatas[0], mMinuteDatas);
	   for (int i = 0; i < 24; i++) {
		  mHourDatas[i] = (i + 1) + "";
	   }
	   mTimeDatasMap.put(mTimeStateDatas[1], mHourDatas);
	   for (int i = 0; i < 30; i++) {
		  mDayDatas[i] = (i + 1) + "";
	   }
	   mTimeDatasMap.put(mTimeStateDatas[2], mDayDatas);
	
	}

	/**
	 * 获取物流公司自动提示
	 *
	 */
	class AutoAsyncTask extends AsyncTask<String, String, String> {

		/**
		 * Fetches carrier names for the express-name autocomplete by sending action=getcarrier
		 * with back=json.
		 */
		@Override
		protected String doInBackground(String... arg0) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getcarrier");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("https://www.shop-api.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(AffirmGoodsAty.this, "连接超时");
			} else if(result.equals("error")){
					handler.sendEmptyMessage(105);
			}else{
				System.out.println("获取提示情为：" + result);
				String sResult = JsonTools.getResult(result, handler);
				if (sResult.equals("succeed")) {
					String strData = JsonTools.getData(result, handler);
					autoList = JsonTools.getLogisticAutoList(strData, handler);

				} else {
					ToastUtil.showMsg(AffirmGoodsAty.this, sResult);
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
	 * 发送快递信息 (发货操作)
	 *
	 */
	class SendExpressDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		/**
		 * The order id is the trade number for entrust orders without `isState`, and the `dingNum`
		 * in every other case.
		 */
		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("sendgoods");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("id");
			if(isEntrust){
				if(isState){
					values.add(info.getDingNum());
				}else{
               values.add(info.getTradeno());//委托订单号
				}
			}else{
                values.add(info.getDingNum()); 
			}
			
			// `expound` 1 and 2 send their number as the style together with the express label,
			// carrier and tracking number.
			if (expound == 1) {
				names.add("style");
				values.add("1");
				names.add("express");
				values.add(sExpressType);
				names.add("wuliu");
				values.add(sExpressName);
				names.add("wuliunum");
				values.add(sExpressNumbers);
			} else if (expound == 2) {
				names.add("style");
				values.add("2");
				names.add("express");
				values.add(sExpressType);
				names.add("wuliu");
				values.add(sExpressName);
				names.add("wuliunum");
				values.add(sExpressNumbers);
			}  else if (expound == 3) {
				if(expound2==1){//自提
					names.add("style");
					values.add("3");
					names.add("wuliu");
					values.add(sName);
					names.add("wuliunum");
					values.add(sMobile);
					
				}else if(expound2==2){
					names.add("style");
					values.add("4");
					names.add("wuliu");
					values.add(sName);
					names.add("wuliunum");
					values.add(sMobile);
				}else if(expound2==3){
					names.add("style");
					values.add("5");
					names.add("wuliu");
					values.add(sName);
					names.add("wuliunum");
					values.add(sMobile);
					
				}else if(expound2==4){
					names.add("style");
					values.add("6");
					
				}else if(expound2==5){
					names.add("style");
					values.add("7");
					names.add("rushtiming");
					values.add(grabTime);
					names.add("picktiming");
					values.add(distributionTime);
					names.add("fee");
					values.add(sPrice);
					
				}else{
				names.add("wuliu");
				values.add(sExpressType);
				names.add("wuliunum");
				values.add("无需物流");
				}
				names.add("clfangshi");
				values.add(clfangshi);
			}
			// type=1 and back=json are appended to every sendgoods request.
			names.add("type");
			values.add("1");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("https://www.shop-api.example/api/app.php", names,
					values);
		}

		/**
		 * On "succeed", shows a confirmation and closes the activity. Other status text is shown
		 * as a toast, and the screen stays open.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的确认发货(sendgoods)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(AffirmGoodsAty.this, "连接超时");
			} else if(result.equals("error")){
					handler.sendEmptyMessage(105);
			}else{
				String sResult = JsonTools.getResult(result, handler);
				if (sResult.equals("succeed")) {
					ToastUtil.showMsg(AffirmGoodsAty.this, "发货成功");
					finish();
				} else {
					ToastUtil.showMsg(AffirmGoodsAty.this, sResult);
				}
			}
		}

	}
	
	/**
	 * 删除委托订单
	 *
	 */

	class DeleteAsyncTask extends AsyncTask<String, String, String> {

		/**
		 * Deletes the entrust order. The id is `pickupsid` for `isState` orders and `itemid`
		 * otherwise, each turned into a string by concatenation.
		 */
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("delete_entrust_order");
			names.add("itemid");
			if(isState){
				values.add(info.getPickupsid()+"");
			}else{
			values.add(info.getItemid()+"");
			}
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("https://www.shop-api.example/api/app.php", names,
					values);
		}

		/**
		 * Uses the `StringUtil` progress helpers instead of calling the shared `dialog` directly,
		 * as the other tasks do.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(AffirmGoodsAty.this, dialog);
			System.out.println("获取配送信息为：" + result);
			if (TextUtils.isEmpty(result))
				ToastUtil.showMsg(getApplicationContext(), "连接超时");
			else {
				if(result.equals("error")){
					handler.sendEmptyMessage(105);
				}else{
				String msg = JsonTools.getResult(result, handler);

				// Success chains into `sendExpressData`, so goods are sent only after the entrust
				// order is removed.
				if (msg.equals("succeed")) {
					sendExpressData();
				} else {
					ToastUtil.showMsg(getApplicationContext(), msg);
				}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(AffirmGoodsAty.this, dialog);
		}
	}

	/**
	 * Created as a field while the activity is constructed, so it runs messages on the main
	 * thread. Code 102 attaches `autoList` to the express-name autocomplete, and codes 103 to 105
	 * map to error toasts.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (autoList != null) {
					arrayAdapter = new ArrayAdapter<String>(
							AffirmGoodsAty.this,
							android.R.layout.simple_list_item_1, autoList);
					etExpressName.setAdapter(arrayAdapter);
				}
				break;
			case 103:
				ToastUtil.showMsg(AffirmGoodsAty.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(AffirmGoodsAty.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(AffirmGoodsAty.this, "获取数据异常");
				break;
			}
		}
	};
}
