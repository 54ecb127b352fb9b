/*
 * Screen where a seller answers a hotel request with a price quote, using the request data passed
 * in through the launching intent. initContentView reads that data and prefills the contact
 * fields, and initListener recomputes the displayed total whenever the price or count fields lose
 * focus. onClick routes the buttons. Submitting runs isNull for validation, then a confirmation
 * dialog that supplies the quote time, then getData for the network check, then QuoteAsyncTask,
 * which posts the quote off the main thread and reports back through toasts and the handler.
 * Fields such as roomPrice, roomCount, hongbao, banduan and filePath are written by the UI
 * callbacks and read later by the task.
 */
package com.belritia.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.common.Const;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.PermissionChecker;
import com.belritia.util.QuoteConfirmDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.Record;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HotelQuote extends BasePublish implements View.OnClickListener,OnWheelChangedListener,DialogInterface.OnCancelListener {

	private LinearLayout rl_test1;
	// 联系人，标题，成员
	private TextView mName, mTitle, mLever;
	// 图片录音功能
	private ImageView icPic, icVoice;
	// 界面上的图片数量，录音时长，文字描述
	private TextView picNum, voiceNum, tvPic, tvVoice;
	// 单间单价，所要间数，每日间数，房间总数
	private EditText et_unityuan, add_num;
	private TextView et_otheryuan, all_yuan;
	// 红包
	private TextView dai_yuan;
	// 地址名称，编辑联系人，编辑联系人电话，编辑交易信息
	private TextView show_address;
	private EditText tv_contact, tv_telephone, et_need;
	// 红包layout选择
	private Dialog dlg;
	private View mContent;
	/* 获取本地数据 */
	private Intent intent;
	// siteId是城市ID
	// userId就是用户id
	private int id, siteId, userId;
	// 电话，留言，时间
	private String tel,time;
	private String text;
	private String title,budget,head,seller,maijiaUser;
	// 天数
	private int days;
	// 红包值
	private String hongbao = null;
	/**
	 * Non-null only after a red-packet value other than "不允许" is confirmed in the wheel dialog;
	 * QuoteAsyncTask checks it to choose whether hongbao is sent with the quote.
	 */
	private String banduan = null;
	/**
	 * Path of the most recent recording whose length was above zero, set by the Record callback;
	 * stays null when nothing was recorded.
	 */
	private String filePath = null;
	private WaitProgressDialog dialog;
	private ArrayList<String> pictureUrlList;
	private String sellerType;
	private String totalPrice;
	private String roomCount;
	private String dayCount;
	private String roomPrice;
	private String dealDetail;
	/**
	 * Filled from the confirmation dialog's doConfirm argument just before getData starts the
	 * upload.
	 */
	private String quoteTime;
	private String contactPeople;
	private String telephone;
	private String shopName;
	private String detailAddress;
	// 地址
	private String address;
	// 联系人
	private String lianxiren;
	//录音
	private MediaPlayer player;
	/**
	 * Obtained only when a field first gains focus, so the touch listener on rl_test1 must check
	 * it for null before hiding the keyboard.
	 */
	private InputMethodManager manager;
	private String[] mHongBaoDatas;
	private WheelView mHongGoal;
	/**
	 * Last clicked view, kept so the permission callbacks in setPermission can anchor the
	 * recording popup to it.
	 */
	private View v;
	private Button HongCancel, HongConfirm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_quote_layout);
		initContentView();
		initListener();
	}

	private void initContentView() {
		rl_test1=(LinearLayout)findViewById(R.id.rl_test1);
		// 公共部分
		mName = (TextView) findViewById(R.id.truename);
		mTitle = (TextView) findViewById(R.id.title);
		mLever = (TextView) findViewById(R.id.tv_level);
		
		tvPic = (TextView) findViewById(R.id.tv_pic);
		tvVoice = (TextView) findViewById(R.id.tv_voice);
		picNum = (TextView) findViewById(R.id.pic_num);
		voiceNum = (TextView) findViewById(R.id.voice_num);
		icPic = (ImageView) findViewById(R.id.ic_pic);
		icVoice = (ImageView) findViewById(R.id.ic_voice);
		// 红包
		dai_yuan = (TextView) findViewById(R.id.dai_yuan);
		// 单间单价，所要间数，每日间数，房间总数
		et_unityuan = (EditText) findViewById(R.id.et_unityuan);
		add_num = (EditText) findViewById(R.id.add_num);
		et_otheryuan = (TextView) findViewById(R.id.et_otheryuan);
		all_yuan = (TextView) findViewById(R.id.all_yuan);
		// 收货地址
		show_address = (TextView) findViewById(R.id.show_address);
		// 地址名称，编辑联系人，编辑联系人电话，编辑交易信息
		tv_contact = (EditText) findViewById(R.id.tv_contact);
		tv_telephone = (EditText) findViewById(R.id.tv_telephone);
		et_need = (EditText) findViewById(R.id.et_need);
		intent = getIntent();
		
		// Missing extras fall back to -1 for the integer ids and day count; userId is replaced by
		// the logged-in user's id in isNull before any upload.
		id = intent.getIntExtra("id", -1);
		siteId = intent.getIntExtra("siteId", -1);
		userId = intent.getIntExtra("userId",-1);
		tel=intent.getStringExtra("tell");
		text=intent.getStringExtra("liuyan");
		sellerType=intent.getStringExtra("SellerType");
		time=intent.getStringExtra("time");
		days = intent.getIntExtra("days", -1);
		title=intent.getStringExtra("title");
		budget=intent.getStringExtra("price");
		head=intent.getStringExtra("head");
		seller=intent.getStringExtra("seller");
		maijiaUser=intent.getStringExtra("maijiauser");
		// The day count from the intent is shown in et_otheryuan, and the total calculation reads
		// that field as its room count, so a missing extra displays "-1".
		et_otheryuan.setText(days+"");
		mTitle.setText(title);
		//传过来
		mName.setText(intent.getStringExtra("name"));
		mLever.setText(intent.getStringExtra("lever"));	
		
		// Contact, phone and address are prefilled from the shared Const values only when an
		// address is present there.
		if (Const.vAddress != null) {
			tv_telephone.setText(Const.vTel);
			tv_contact.setText(Const.vContact);
			show_address.setText(Const.vAddress);
			
		}
		
		
		player = new MediaPlayer();
		initImageQuote(icPic, picNum, tvPic, true, 4);
		dialog = new WaitProgressDialog(HotelQuote.this);
		
	}

	private void initListener() {
		// et_unityuan――单价
		et_unityuan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// Gaining focus switches the field to a 12-key input type and asks for the soft
				// keyboard; losing focus recomputes the total from all three fields.
				if (hasFocus) {
					et_unityuan.requestFocus();
					manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					et_unityuan.setRawInputType(Configuration.KEYBOARD_12KEY);
					manager.showSoftInputFromInputMethod(
							et_unityuan.getWindowToken(), 0);
				} else {
					et_unityuan.clearFocus();
					//计算总钱数
					roomPrice=et_unityuan.getText().toString();
					roomCount=et_otheryuan.getText().toString();
					dayCount=add_num.getText().toString();
					// Empty fields count as "0" so BigDecimal does not reject them; for example an
					// empty price gives a total of "0" instead of an exception.
					if (TextUtils.isEmpty(roomCount)) {
						roomCount = "0";
					}
					if (TextUtils.isEmpty(roomPrice)) {
						roomPrice = "0";
					}
					if (TextUtils.isEmpty(dayCount)) {
						dayCount = "0";
					}
					// Text that BigDecimal cannot parse, such as a lone ".", throws
					// NumberFormatException, and the total then shows "0".
					try {
						totalPrice = totalAll(roomCount,dayCount,roomPrice);
					} catch (NumberFormatException e) {
						totalPrice = "0";
					}
					all_yuan.setText(totalPrice);

				}

			}
		});
		// et_otheryuan――间数
		et_otheryuan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					et_otheryuan.requestFocus();
					manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					et_otheryuan.setRawInputType(Configuration.KEYBOARD_12KEY);
					manager.showSoftInputFromInputMethod(
							et_otheryuan.getWindowToken(), 0);
				} else {
					et_otheryuan.clearFocus();
					//计算总钱数
					roomPrice=et_unityuan.getText().toString();
					roomCount=et_otheryuan.getText().toString();
					dayCount=add_num.getText().toString();
					if (TextUtils.isEmpty(roomCount)) {
						roomCount = "0";
					}
					if (TextUtils.isEmpty(roomPrice)) {
						roomPrice = "0";
					}
					if (TextUtils.isEmpty(dayCount)) {
						dayCount = "0";
					}
					totalPrice = totalAll(roomCount,dayCount,roomPrice);
					all_yuan.setText(totalPrice);

				}

			}
		});
		// tv_contact――联系人
		tv_contact.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					tv_contact.requestFocus();
					manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// 强制显示键盘
					manager.showSoftInputFromInputMethod(
							tv_contact.getWindowToken(), 0);
				} else {

					tv_contact.clearFocus();
				}

			}
		});

		// tv_telephone――联系人电话
		tv_telephone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					tv_telephone.requestFocus();
					manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					tv_telephone.setRawInputType(Configuration.KEYBOARD_12KEY);
					// 强制显示键盘
					manager.showSoftInputFromInputMethod(
							tv_telephone.getWindowToken(), 0);
				} else {

					tv_telephone.clearFocus();
				}

			}
		});
		
		// Touching the container moves focus onto it, which takes focus from the edit fields and
		// so fires their recalculation. Returning false lets the touch event keep propagating.
		rl_test1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				rl_test1.requestFocus();
				int softInputMode = getWindow().getAttributes().softInputMode;
				// The keyboard is hidden only when the window has a soft input state set, the
				// input manager has already been fetched, and some view holds focus.
				if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
						&& manager != null && getCurrentFocus() != null) {
					manager.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}
		});

	}

	@Override
	public void onClick(View view) {
		// Stored before the switch so that a later permission grant can anchor the recording popup
		// to the tapped view.
		v = view;
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.bt_btn:
			isNull();
			/* 调用请求接口 */
			break;
		case R.id.dai_yuan:
			hongBaoWheel();
			break;
		case R.id.tv_voice:
			setPermission();
			break;
		// Opens the address screen; chosen values come back through onRestart.
		case R.id.rl_address:
			intent = new Intent(HotelQuote.this, AddressManage.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	
	private void isNull() {
		// Snapshots the form into fields that QuoteAsyncTask reads; here roomCount is taken from
		// add_num, not from the field the total calculation uses.
		shopName = mTitle.getText().toString();
		roomPrice = et_unityuan.getText().toString();
		roomCount = add_num.getText().toString();
		detailAddress = show_address.getText().toString();
		dealDetail = et_need.getText().toString();
		contactPeople = tv_contact.getText().toString();
		telephone = tv_telephone.getText().toString();
		
		// Price and room count are rejected when empty or when their text is exactly "0", so "0.0"
		// or "00" gets through this check. The other four fields are rejected when empty.
		if (("0".equals(roomPrice))||("0".equals(roomCount))||(TextUtils.isEmpty(roomPrice))||(TextUtils.isEmpty(roomCount))||(TextUtils.isEmpty(shopName)) || 
				(TextUtils.isEmpty(detailAddress))||(TextUtils.isEmpty(contactPeople))||(TextUtils.isEmpty(telephone))) {
			ToastUtil.showMsg(this, "请输入完整的报价信息");
		} else {
			// Contact names shorter than two characters are rejected before any login check or
			// network call.
			if (contactPeople.length() < 2) {
				Toast.makeText(HotelQuote.this, "联系人至少为2个字！", Toast.LENGTH_LONG)
						.show();
			} else {
				// The current login replaces the intent's userId; a negative id sends the user to
				// the login screen and aborts the submit.
				userId = StringUtil.getUserInfo(HotelQuote.this).getUserId();
				if (userId < 0) {
					ToastUtil.showMsg(this, "请先登录");
					intent = new Intent(HotelQuote.this, UserLogin.class);
					startActivity(intent);
					return;
				}
				// Nothing is uploaded until the user confirms; the string passed to doConfirm
				// becomes quoteTime, and cancelling leaves the form as it is.
				final QuoteConfirmDialog mDialog = new QuoteConfirmDialog(
						HotelQuote.this, R.style.LoadingDialog);
				mDialog.show();
				mDialog.setClicklistener(new QuoteConfirmDialog.ClickListenerInterface() {
					@Override
					public void doConfirm(String days) {
						quoteTime = days;
						getData();
						mDialog.dismiss();
					}
					@Override
					public void doCancel() {
						mDialog.dismiss();
					}
				});

			}
		}

	}

	/**
	 * 接口
	 */
	private void getData() {

		// Without a network connection the task is never started and only a toast is shown.
		if (NetStates.isNetworkConnected(this)) {
			new QuoteAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}

	}
	
	/**
	 * Sends the quote on a background thread; onPreExecute shows the wait dialog and onPostExecute
	 * hides it and handles the reply.
	 */
	class QuoteAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String data = null;
			// The two upload overloads differ only in the trailing hongbao argument, which is
			// passed only when banduan marks a confirmed red-packet choice.
			if (banduan != null) {
				data = MyHttpConnect.HotelQuotePublish(siteId,
						id, userId, roomPrice,
						roomCount, dealDetail, quoteTime,
						detailAddress,contactPeople,telephone,
						filePath, pictrueURLList,hongbao);
			} else {
				data = MyHttpConnect.HotelQuotePublish(siteId,
						id, userId, roomPrice,
						roomCount, dealDetail, quoteTime,
						detailAddress,contactPeople,telephone,
						filePath, pictrueURLList);
			}
			return data;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("报价的信息为：" + data);
			// An empty or null reply is reported as a timeout and the screen stays open, so the
			// user can resubmit.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(HotelQuote.this, "连接超时");
			} else {
				// The literal reply "error" goes to the handler as code 105; any other reply is
				// parsed, the result or the parsed message is shown, and the screen closes in both
				// cases.
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						ToastUtil.showMsg(HotelQuote.this, "报价成功");
					} else {
						ToastUtil.showMsg(HotelQuote.this, msg);
					}
					finish();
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
	protected void onRestart() {
		super.onRestart();
		// Values saved under "address" are read first; non-null Const values set by another screen
		// override them and are then cleared so they are applied only once.
		SharedPreferences sharedPreferences = getSharedPreferences("address",
				MODE_PRIVATE);
		tel = sharedPreferences.getString("tell", null);
		lianxiren = sharedPreferences.getString("lianxi", null);
		address = sharedPreferences.getString("address", null);
		if (Const.cAddress != null) {
			tel = Const.tell;
			lianxiren = Const.contact;
			address = Const.cAddress;

			Const.cAddress = null;
			Const.tell = null;
			Const.contact = null;
		}
		// Each field is overwritten only when its value is non-null, so an absent value keeps
		// whatever the user typed.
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

	@Override
	protected void onDestroy() {
		// Releases the media player created in initContentView; setting it to null makes a
		// repeated call harmless.
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	private void hongBaoWheel() {
		// The wheel values are loaded once and reused each time the dialog is opened again.
		if (mHongBaoDatas == null) {
			CityList cityList = new CityList();
			mHongBaoDatas = cityList.getHongBaoData();
		}
		dlg = new Dialog(HotelQuote.this, R.style.ActionSheet);
		// 内容对象
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mHongGoal = (WheelView) mContent.findViewById(R.id.id_province);

		HongCancel = (Button) mContent.findViewById(R.id.cancel);
		HongConfirm = (Button) mContent.findViewById(R.id.confirm);

		// 设置数据
		mHongGoal
				.setViewAdapter(new ArrayWheelAdapter<String>(
						getApplicationContext(), mHongBaoDatas));
		// 设置显示数目，设置滑轮滑动时的事件
		mHongGoal.setCurrentItem(2);
		mHongGoal.addChangingListener(this);
		mHongGoal.setVisibleItems(5);
		updateHongBaoState();

		// 显示内容
		mContent.setMinimumWidth(10000);

		// 对话框显示在底部
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mContent);
		dlg.show();

		// 取消
		HongCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}

			}
		});
		// 确定
		HongConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirmed index selects the red-packet value; "不允许" clears banduan and shows
				// the text as it is, and any other value is shown as an amount in yuan.
				int pCurrent1 = mHongGoal.getCurrentItem();
				
				hongbao = mHongBaoDatas[pCurrent1];
				if (!hongbao.equals("不允许")) {
					banduan = "ok";
					dai_yuan.setText("红包" + hongbao + "元");
				} else {
					banduan = null;
					dai_yuan.setText(hongbao);
				}
				dlg.dismiss();

			}
		});

	}
	
	/**
	 * 计算总钱数
	 * @param roomCount
	 * @param dayCount
	 * @param roomPrice
	 * @return
	 */
	public static String totalAll(String roomCount,String dayCount,String roomPrice){
		BigDecimal b1 = new BigDecimal(roomCount);
		BigDecimal b2 = new BigDecimal(dayCount);
		BigDecimal b3 = new BigDecimal(roomPrice);
		return b1.multiply(b2).multiply(b3).toString();
		
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mHongGoal) {
			updateHongBaoState();
		}
	}

	/**
	 * Replaces the adapter while keeping the current index, so the wheel redraws without jumping
	 * back to the first item.
	 */
	private void updateHongBaoState() {
		int pCurrent = mHongGoal.getCurrentItem();
		mHongGoal
				.setViewAdapter(new ArrayWheelAdapter<String>(this, mHongBaoDatas));
		mHongGoal.setCurrentItem(pCurrent);
	}

	/**
	 * Asks for recording and storage permissions; both the already-granted path and the
	 * just-granted path open the recording popup.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void setPermission() {
		mPermissionChecker = new PermissionChecker();
		mPermissionChecker.setActivity(HotelQuote.this)
				.setDefaultDialog(true)
				.setPermissions(
						new String[] { Manifest.permission.RECORD_AUDIO,
								Manifest.permission.WRITE_EXTERNAL_STORAGE })
				.setCallback(
						new PermissionChecker.PermissionCheckCallback() {
							@Override
							public void onRequest() {
								// 第一次请求权限
							}

							@Override
							public void onGranted() {
								Record pw = new Record(HotelQuote.this);
								pw.showAsDropDownp1(v);
								pw.setTimeOnclickListener(new Record.TimeOnclickListener() {
									@Override
									public void getTime(int time, String path) {
										// Only recordings longer than zero replace filePath and
										// Const.recordPath, so an aborted recording keeps the
										// previous file.
										if (time > 0) {
											filePath = path;
											Const.recordPath = path;
										}
									}
								});
							}

							@Override
							public void onGrantSuccess() {
								Record pw = new Record(HotelQuote.this);
								pw.showAsDropDownp1(v);
								pw.setTimeOnclickListener(new Record.TimeOnclickListener() {
									@Override
									public void getTime(int time, String path) {
										if (time > 0) {
											filePath = path;
											Const.recordPath = path;
										}
									}
								});
							}

							@Override
							public void onGrantFail() {
								// 以后权限被拒绝
							}
						}).checkPermission();
	}

	private PermissionChecker mPermissionChecker;

	/**
	 * 请求权限兼容低版本
	 * 
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only request code 0 is passed on to the checker; results for any other code are ignored
		// here.
		if (requestCode == 0) {
			mPermissionChecker.onRequestPermissionsResult(requestCode,
					permissions, grantResults);
		}

	}
	

	// 异常处理
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {

				case 103:
					ToastUtil.showMsg(HotelQuote.this, "数据解析错误");
					break;
				case 104:
					ToastUtil.showMsg(HotelQuote.this, "暂无查询信息");
					break;
				case 105:
					ToastUtil.showMsg(HotelQuote.this, "获取数据异常");
					break;
				default:
					break;
				}
			}
		};

}
