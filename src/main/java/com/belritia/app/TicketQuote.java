/*
 * Screen where a user prices a ticket request and submits the quote. onCreate reads the request
 * from the launch Intent, pre-fills the contact fields from the shared Const values and starts
 * GetFreightTemplateDataTask, whose parsed templates the handler uses to fill the extra-fee field.
 * When the price, count or fee field loses focus, the total is recomputed through totalAll. The
 * submit button runs isNull, which copies the form into fields, checks them and opens a confirm
 * dialog; confirming stores the days and starts TicketQuoteAsyncTask, which reads those fields, so
 * the copy must come first. The red-packet wheel, the template picker and the voice recorder each
 * add values to that request.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.common.Const;
import com.belritia.entity.ExceptFreightTemplateInfo;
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

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * onClick dispatches by view id, onChanged reacts to the red-packet wheel, and onCancel has an
 * empty body.
 */
public class TicketQuote extends BasePublish implements OnClickListener,
		OnWheelChangedListener, OnCancelListener {

	/**
	 * Created with the activity, so it runs on the main thread's looper. Messages 103 to 105 only
	 * show toasts, while 102 applies the default freight template's fee. A message posted while
	 * onPostExecute is running is queued and handled only after that method returns, by which time
	 * infoArrayList has been assigned.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 102:
				if (infoArrayList != null
						&& infoArrayList.size() > 0) {
					for (int i = 0; i < infoArrayList
							.size(); i++) {
						// Only the first template whose moren value is "1" is used; the break at
						// the end of this block stops the search.
						if (infoArrayList.get(i)
								.getMoren().equals("1")) {
							// 默认模板：收货地址命中例外地区时用例外运费，否则用默认运费
							boolean matched = false;
							if (infoArrayList.get(i)
									.getExceptLists() != null) {
								for (int j = 0; j < infoArrayList
										.get(i)
										.getExceptLists()
										.size(); j++) {
									// This is a substring match: with an address "Province A City
									// B" and an exception area "Province A", that exception's
									// charge wins, and the first matching exception is taken.
									if (expressAddress
											.contains(infoArrayList
													.get(i)
													.getExceptLists()
													.get(j)
													.getAreaname())) {
										et_otheryuan
												.setText(infoArrayList
														.get(i)
														.getExceptLists()
														.get(j)
														.getExceptCharge());
										matched = true;
										break;
									}
								}
							}
							// Reached when no exception matched or the template has no exception
							// list, so the template's normal charge applies.
							if (!matched) {
								et_otheryuan
										.setText(infoArrayList
												.get(i)
												.getCharge());
							}
							break;
						}
					}

				}

				break;
			case 103:
				ToastUtil.showMsg(
						TicketQuote.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(
						TicketQuote.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(
						TicketQuote.this, "获取数据异常");
				break;
			default:
				break;
			}
		};
	};
	private TextView mLever;
	private TextView mTitle;
	private TextView mName;
	private EditText et_unityuan, add_num;
	private EditText et_otheryuan;
	private TextView dai_yuan;
	private RelativeLayout re_dai;
	// 语音
	private ImageView icVoice;
	private TextView tvVoice;
	private TextView voiceNum;
	// 照片
	private TextView tvPic;
	private TextView picNum;
	private ImageView icPic;
	private TextView all_yuan;
	private TextView show_address;
	private EditText tv_contact;
	private EditText tv_telephone;
	private EditText et_need;
	private Button HongConfirm;
	private Button HongCancel;
	private Dialog dlg;
	private View mContent;
	/**
	 * hongbao holds the chosen red-packet option text; banduan is "ok" only after a real amount is
	 * confirmed and null otherwise, and TicketQuoteAsyncTask picks its publish call by it.
	 */
	private String hongbao = null;
	private String banduan = null;
	private WheelView mHongGoal;
	private LinearLayout rl_test1;
	private InputMethodManager manager;
	// 红包选项
	private String[] mHongBaoDatas;
	private WaitProgressDialog dialog;
	/**
	 * Raw count text read in isNull and sent with the quote; unlike showNum it gets no default, so
	 * it may be empty.
	 */
	private String Num;

	private int id;
	private int siteId;
	private int userId;
	private String sellerType;
	private String title;
	private String cCity;
	private String mCity;
	private String time;
	/**
	 * Delivery address of the request; the fee logic matches exception area names against it by
	 * substring.
	 */
	private String expressAddress;
	/**
	 * Template type passed to the template request and to the template picker; -1 when the Intent
	 * lacks it.
	 */
	private int dtype;
	private FreightTemplateInfo info;
	/**
	 * Id of the template picked in FreightTemplate; it stays null unless one is picked, and it is
	 * sent with the quote either way.
	 */
	private String deliveryId;

	private String contactAddress;
	private String contactPeople;
	private String telephone;
	private String dealDetail;
	private String quoteTime;
	private String ticketName;
	private String ticketPrice;

	private String showNum;
	private String otherPrice;
	private String totalPrice;

	private MediaPlayer player;
	/**
	 * Path of the recorded voice note, set only after a recording longer than zero.
	 */
	private String filePath = null;
	private ArrayList<String> pictureUrlList;
	/**
	 * Reused for the launch Intent and for every outgoing navigation Intent, so after such a click
	 * it no longer holds the launch extras.
	 */
	private Intent intent;

	// 模板信息
	private ArrayList<FreightTemplateInfo> infoArrayList = null;

	private PermissionChecker mPermissionChecker;

	/**
	 * Last clicked view, kept as the anchor for the recording popup.
	 */
	private View v;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ticket_quote_layout);
		// Views must be looked up before initListener attaches listeners to them.
		initContentView();
		initListener();

	}

	private void initContentView() {

		rl_test1 = (LinearLayout) findViewById(R.id.rl_test1);
		mName = (TextView) findViewById(R.id.truename);
		mTitle = (TextView) findViewById(R.id.title);
		mLever = (TextView) findViewById(R.id.tv_level);
		tvPic = (TextView) findViewById(R.id.tv_pic);
		tvVoice = (TextView) findViewById(R.id.tv_voice);
		picNum = (TextView) findViewById(R.id.pic_num);
		voiceNum = (TextView) findViewById(R.id.voice_num);
		icPic = (ImageView) findViewById(R.id.ic_pic);
		icVoice = (ImageView) findViewById(R.id.ic_voice);
		dai_yuan = (TextView) findViewById(R.id.dai_yuan);
		et_unityuan = (EditText) findViewById(R.id.et_unityuan);
		add_num = (EditText) findViewById(R.id.add_num);
		et_otheryuan = (EditText) findViewById(R.id.et_otheryuan);
		all_yuan = (TextView) findViewById(R.id.all_yuan);
		show_address = (TextView) findViewById(R.id.show_address);
		tv_contact = (EditText) findViewById(R.id.tv_contact);
		tv_telephone = (EditText) findViewById(R.id.tv_telephone);
		et_need = (EditText) findViewById(R.id.et_need);

		intent = getIntent();

		// Missing extras give -1 for the ids and null for the strings.
		id = intent.getIntExtra("id", -1);
		siteId = intent.getIntExtra("siteId", -1);
		userId = intent.getIntExtra("userId", -1);
		sellerType = intent.getStringExtra("SellerType");
		title = intent.getStringExtra("title");
		cCity = intent.getStringExtra("ccity");
		mCity = intent.getStringExtra("mcity");
		time = intent.getStringExtra("time");
		expressAddress = intent.getStringExtra("address");
		dtype = intent.getIntExtra("dtype", -1);
		mTitle.setText(title);
		mName.setText(intent.getStringExtra("name"));
		mLever.setText(intent.getStringExtra("lever"));
		// Const.vAddress serves as the sign that stored contact info exists; the telephone and
		// contact name are copied along with it.
		if (Const.vAddress != null) {
			tv_telephone.setText(Const.vTel);
			tv_contact.setText(Const.vContact);
			show_address.setText(Const.vAddress);
		}

		// 播放
		player = new MediaPlayer();
		initImageQuote(icPic, picNum, tvPic, true, 4);

		dialog = new WaitProgressDialog(this);

		// Starts the template fetch as soon as the screen is built, so the fee can be filled in
		// before the user submits.
		getFreghtTemplateData();
	}

	/**
	 * Each numeric field switches to the phone keypad and shows the keyboard when it gains focus,
	 * and recomputes the total when it loses focus.
	 */
	private void initListener() {

		// 报价
		et_unityuan.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View view, boolean hasFocus) {
				// 获得焦点
				if (hasFocus) {
					et_unityuan.requestFocus();
					manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					et_unityuan.setRawInputType(InputType.TYPE_CLASS_PHONE);

					manager.showSoftInputFromInputMethod(
							et_unityuan.getWindowToken(), 0);

				} else {
					et_unityuan.clearFocus();
					// Empty fields default to price 0, count 1 and fee 0 so that totalAll gets
					// parseable text; e.g. price "20" with both others empty gives 20 × 1 + 0 =
					// "20".
					ticketPrice = et_unityuan.getText().toString();
					showNum = add_num.getText().toString();
					otherPrice = et_otheryuan.getText().toString();
					if (TextUtils.isEmpty(ticketPrice)) {
						ticketPrice = "0";
					}
					if (TextUtils.isEmpty(showNum)) {
						showNum = "1";
					}
					if (TextUtils.isEmpty(otherPrice)) {
						otherPrice = "0";
					}

					totalPrice = totalAll(ticketPrice, showNum, otherPrice);
					all_yuan.setText(totalPrice);
				}
			}
		});

		add_num.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View view, boolean hasFocus) {
				// 获得焦点
				if (hasFocus) {
					add_num.requestFocus();
					manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					add_num.setRawInputType(InputType.TYPE_CLASS_PHONE);

					manager.showSoftInputFromInputMethod(
							add_num.getWindowToken(), 0);

				} else {
					add_num.clearFocus();
					ticketPrice = et_unityuan.getText().toString();
					showNum = add_num.getText().toString();
					otherPrice = et_otheryuan.getText().toString();
					if (TextUtils.isEmpty(ticketPrice)) {
						ticketPrice = "0";
					}
					if (TextUtils.isEmpty(showNum)) {
						showNum = "1";
					}
					if (TextUtils.isEmpty(otherPrice)) {
						otherPrice = "0";
					}

					totalPrice = totalAll(ticketPrice, showNum, otherPrice);
					all_yuan.setText(totalPrice);

				}
			}
		});

		// The same recompute runs when the fee field loses focus, so a fee typed by hand is
		// included in the total.
		et_otheryuan.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View view, boolean hasFocus) {
				// 获得焦点
				if (hasFocus) {

					et_otheryuan.requestFocus();
					manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					et_otheryuan.setRawInputType(InputType.TYPE_CLASS_PHONE);

					manager.showSoftInputFromInputMethod(
							et_otheryuan.getWindowToken(), 0);

				} else {
					et_otheryuan.clearFocus();

					// 总价
					ticketPrice = et_unityuan.getText().toString();
					showNum = add_num.getText().toString();
					otherPrice = et_otheryuan.getText().toString();
					if (TextUtils.isEmpty(ticketPrice)) {
						ticketPrice = "0";
					}
					if (TextUtils.isEmpty(showNum)) {
						showNum = "1";
					}
					if (TextUtils.isEmpty(otherPrice)) {
						otherPrice = "0";
					}

					totalPrice = totalAll(ticketPrice, showNum, otherPrice);
					all_yuan.setText(totalPrice);

				}
			}
		});

		// 联系人
		tv_contact.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View view, boolean hasFocus) {
				// 获得焦点
				if (hasFocus) {
					// The contact field shows the keyboard but keeps its layout input type, unlike
					// the numeric fields.
					tv_contact.requestFocus();
					manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

					manager.showSoftInputFromInputMethod(
							tv_contact.getWindowToken(), 0);

				} else {
					tv_contact.clearFocus();
				}
			}
		});

		// 电话
		tv_telephone.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View view, boolean hasFocus) {
				// 获得焦点
				if (hasFocus) {

					tv_telephone.requestFocus();
					manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					tv_telephone.setRawInputType(InputType.TYPE_CLASS_PHONE);

					manager.showSoftInputFromInputMethod(
							tv_telephone.getWindowToken(), 0);
				} else {
					tv_telephone.clearFocus();
				}
			}
		});

		// Touching the background takes focus from the current field, which fires that field's
		// focus-loss recompute. Returning false lets the touch go on to other handlers.
		rl_test1.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				rl_test1.requestFocus();
				// 点击空白处时收起软键盘
				if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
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
		v = view;
		switch (view.getId()) {
		case R.id.bt_btn:
			// 点击报价
			isNull();
			break;
		case R.id.dai_yuan:
			// 选择红包
			hongBaoWheel();
			break;
		case R.id.bt_left:
			finish();
			break;
		case R.id.tv_voice:
			// 语音
			setPermission();
			break;
		case R.id.rl_address:
			// When this screen comes back, onRestart refreshes the contact fields from Const.
			intent = new Intent(TicketQuote.this, AddressManage.class);
			startActivity(intent);
			break;
		case R.id.template_layout:
			intent = new Intent(TicketQuote.this,
					FreightTemplate.class);
			intent.putExtra("type", dtype);
			intent.putExtra("fromFlag", true);
			// Request code 12 is matched in onActivityResult, which also requires result code 100.
			startActivityForResult(intent, 12);
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the form into the fields TicketQuoteAsyncTask reads and validates them; the submit
	 * flow starts only for a logged-in user.
	 */
	private void isNull() {

		ticketName = mTitle.getText().toString();
		ticketPrice = et_unityuan.getText().toString();
		Num = add_num.getText().toString();
		otherPrice = et_otheryuan.getText().toString();
		contactAddress = show_address.getText().toString();
		contactPeople = tv_contact.getText().toString();
		telephone = tv_telephone.getText().toString();
		dealDetail = et_need.getText().toString();

		// Only an empty price or the exact text "0" is refused, so "0.0" passes this check. A
		// contact name must be at least 2 characters.
		if ("0".equals(ticketPrice) || TextUtils.isEmpty(ticketPrice)
				|| TextUtils.isEmpty(ticketName)
				|| TextUtils.isEmpty(contactAddress)
				|| TextUtils.isEmpty(contactPeople)
				|| TextUtils.isEmpty(telephone)) {
			ToastUtil.showMsg(TicketQuote.this, "请输入完整的报价信息");
		} else if (contactPeople.length() < 2) {
			Toast.makeText(TicketQuote.this, "联系人至少为2个字！", Toast.LENGTH_LONG)
					.show();
		} else {
			// The user id is re-read from the stored login data, replacing the Intent value; a
			// negative id sends the user to the login screen instead.
			userId = StringUtil.getUserInfo(this).getUserId();
			if (userId < 0) {
				ToastUtil.showMsg(TicketQuote.this, "请先登录");
				intent = new Intent(TicketQuote.this, UserLogin.class);
				startActivity(intent);
			} else {
				final QuoteConfirmDialog mDialog = new QuoteConfirmDialog(this,
						R.style.LoadingDialog);
				mDialog.show();

				mDialog.setClicklistener(new QuoteConfirmDialog.ClickListenerInterface() {

					@Override
					public void doConfirm(String days) {
						// The days chosen in the confirm dialog become quoteTime, which must be
						// set before getData starts the task.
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

	// 根据网络状态，加载网络数据
	private void getData() {
		if (NetStates.isNetworkConnected(this)) {
			TicketQuoteAsyncTask task = new TicketQuoteAsyncTask();
			task.execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	private void getFreghtTemplateData() {
		if (NetStates.isNetworkConnected(TicketQuote.this)) {
			new GetFreightTemplateDataTask().execute();
		} else {
			ToastUtil.showMsg(
					this, "网络连接不可用");
		}
	}

	// 返回页面时刷新联系信息
	@Override
	protected void onRestart() {
		super.onRestart();
		// Const.cAddress marks a pending address selection. Its three values are copied and then
		// cleared, so the same selection is applied only once.
		if (Const.cAddress != null) {
			telephone = Const.tell;
			contactPeople = Const.contact;
			contactAddress = Const.cAddress;

			Const.cAddress = null;
			Const.tell = null;
			Const.contact = null;
		}
		// These fields may also still hold text read by an earlier isNull, which is written back
		// the same way.
		if (telephone != null) {
			tv_telephone.setText(telephone);
		}

		if (contactPeople != null) {
			tv_contact.setText(contactPeople);
		}

		if (contactAddress != null) {
			show_address.setText(contactAddress);
		}

	}

	@Override
	protected void onDestroy() {
		// Releases the player created in initContentView and drops the reference.
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	private void hongBaoWheel() {
		// The options are loaded once and reused, while the dialog and its views are rebuilt each
		// time it opens.
		if (mHongBaoDatas == null) {
			CityList cityList = new CityList();
			mHongBaoDatas = cityList.getHongBaoData();
		}
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mHongGoal = (WheelView) mContent.findViewById(R.id.id_province);

		HongCancel = (Button) mContent.findViewById(R.id.cancel);
		HongConfirm = (Button) mContent.findViewById(R.id.confirm);

		mHongGoal.setViewAdapter(new ArrayWheelAdapter<String>(
				getApplicationContext(), mHongBaoDatas));
		// The wheel opens on index 2 of the option list.
		mHongGoal.setCurrentItem(2);
		mHongGoal.addChangingListener(this);

		mHongGoal.setVisibleItems(5);
		updateHongBaoState();

		// The large minimum width makes the content stretch across the dialog window, and gravity
		// BOTTOM anchors the dialog at the bottom of the screen.
		mContent.setMinimumWidth(10000);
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
		HongCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});

		HongConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pCurrent1 = mHongGoal.getCurrentItem();
				hongbao = mHongBaoDatas[pCurrent1];
				// The "不允许" option means no red packet, so banduan is cleared and the quote is
				// sent without hongbao. Any other option, e.g. "5", sets banduan and shows "红包5元".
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
	 * The result is ticketPrice × showNum + otherPrice, computed exactly in BigDecimal, e.g.
	 * "12.5", "3", "8" gives "45.5". The scale follows the inputs, so "12.50" × "2" + "0" gives
	 * "25.00". Empty or non-numeric text gives an empty string, which is why the focus
	 * listeners substitute defaults first.
	 */
	public static String totalAll(String ticketPrice, String showNum,
			String otherPrice) {

		try {
			BigDecimal b1 = new BigDecimal(ticketPrice);
			BigDecimal b2 = new BigDecimal(showNum);
			BigDecimal b3 = new BigDecimal(otherPrice);
			return b1.multiply(b2).add(b3).toString();
		} catch (NumberFormatException e) {
			return "";
		}

	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	// 修改当前的滑动事件
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mHongGoal) {
			updateHongBaoState();
		}

	}

	// 刷新红包选项
	private void updateHongBaoState() {
		// Sets a fresh adapter and restores the index so the wheel redraws with the same
		// selection.
		int pCurrent = mHongGoal.getCurrentItem();

		mHongGoal.setViewAdapter(new ArrayWheelAdapter<String>(TicketQuote.this,
				mHongBaoDatas));
		mHongGoal.setCurrentItem(pCurrent);
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void setPermission() {

		// Both permissions are requested together. onGranted and onGrantSuccess open the same
		// recording popup anchored at v, while onRequest and onGrantFail do nothing.
		mPermissionChecker = new PermissionChecker();
		mPermissionChecker.setActivity(this).setDefaultDialog(true)
				.setPermissions(new String[] {
						android.Manifest.permission.RECORD_AUDIO,
						android.Manifest.permission.WRITE_EXTERNAL_STORAGE })
				.setCallback(new PermissionChecker.PermissionCheckCallback() {
					@Override
					public void onRequest() {
					}

					@Override
					public void onGranted() {
						Record record = new Record(TicketQuote.this);
						record.showAsDropDownp1(v);

						record.setTimeOnclickListener(new Record.TimeOnclickListener() {

							@Override
							public void getTime(int time, String path) {
								// Only a recording with a positive duration is kept; e.g. time 5
								// shows 5'' and stores the file path for the quote.
								if (time > 0) {
									voiceNum.setText(time + "'" + "'");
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
						Record record = new Record(TicketQuote.this);
						record.showAsDropDownp1(v);

						record.setTimeOnclickListener(new Record.TimeOnclickListener() {

							@Override
							public void getTime(int time, String path) {
								if (time > 0) {
									voiceNum.setText(time + "'" + "'");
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

				}).checkPermission();
	}

	/**
	 * 回调函数
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Only request code 0 is forwarded to mPermissionChecker; results for other codes are
		// dropped.
		switch (requestCode) {
		case 0:
			mPermissionChecker.onRequestPermissionsResult(requestCode,
					permissions, grantResults);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 12 with result code 100 carries the chosen template as the serializable "info"
		// extra.
		if (requestCode == 12 && resultCode == 100) {
			info = new FreightTemplateInfo();
			info = (FreightTemplateInfo) data.getSerializableExtra("info");
			// The picked template's id becomes deliveryId, which is sent with the quote.
			deliveryId = info.getId();

			if (info.getExceptLists() != null) {
				// Each non-matching exception writes the normal charge, and a match overwrites it
				// and returns. The field therefore ends with the first matching exception's
				// charge, or with the normal charge if none matches; e.g. a match at index 1
				// replaces the charge written at index 0.
				for (int i = 0; i < info.getExceptLists().size(); i++) {
					if (expressAddress.contains(info.getExceptLists().get(i)
							.getAreaname())) {
						et_otheryuan
								.setText(info.getExceptLists().get(i)
										.getExceptCharge());
						return;
					} else {
						et_otheryuan.setText(info.getCharge());
					}

				}
			} else {
				et_otheryuan.setText(info.getCharge());
			}
		}

	}

	/**
	 * Loads the user's freight templates of type dtype; the shared wait dialog is shown before the
	 * request and closed after it.
	 */
	class GetFreightTemplateDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> paramName = new ArrayList<String>();
			ArrayList<String> paramValue = new ArrayList<String>();
			// Parallel name and value lists where index k of each forms one request parameter, so
			// entries must be added in pairs.
			paramName.add("action");
			paramValue.add("shipfee_list");
			paramName.add("userid");
			// userId is still the Intent value here, because onCreate starts this task before
			// isNull refreshes the id.
			paramValue.add(userId + "");
			paramName.add("type");
			paramValue.add(dtype + "");
			paramName.add("back");
			paramValue.add("json");
			return HttpUtil.getDataByMethodNameParams("http://app.example/api/app.php",
					paramName, paramValue);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("得到信息为：" + result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}

			// Empty text counts as a timeout and the literal "error" as a failed request (message
			// 105); any other text is parsed for a result code.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(TicketQuote.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String code = JsonTools.getResult(result, handler);
				// The templates are stored only for a "succeed" code; any other code is shown to
				// the user as it is.
				if (code.equals("succeed")) {
					result = JsonTools.getData(result, handler);
					infoArrayList = JsonTools.getFreightTemplateData(result,
							handler);

				} else {
					ToastUtil.showMsg(
							TicketQuote.this, code);
				}
			}

		}

	}

	/**
	 * Sends the quote built from the fields that isNull filled in.
	 */
	class TicketQuoteAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... str) {

			// banduan selects the overload. With a confirmed red packet the amount is sent after
			// the pictures and deliveryId comes last; otherwise deliveryId comes before the file
			// path.
			if (banduan != null) {

				return MyHttpConnect.TicketQuotePublish(siteId, userId, id,
						ticketPrice, otherPrice, Num, ticketName, dealDetail,
						quoteTime, contactAddress, contactPeople, telephone,
						filePath, pictrueURLList, hongbao, deliveryId);
			} else {

				return MyHttpConnect.TicketQuotePublish(siteId, userId, id,
						ticketPrice, otherPrice, Num, ticketName, dealDetail,
						quoteTime, contactAddress, contactPeople, telephone,
						deliveryId, filePath, pictrueURLList);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("报价的信息为：" + result);

			// On a timeout or "error" the screen stays open so the user can resubmit. Any parsed
			// response, whether it succeeded or not, shows a toast and closes the screen.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(TicketQuote.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String code = JsonTools.getResult(result, handler);
				if (code.equals("succeed")) {
					ToastUtil.showMsg(TicketQuote.this, "报价成功");
				} else {
					ToastUtil.showMsg(
							TicketQuote.this, code);
				}
				finish();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Uses the same wait dialog as the template task.
			dialog.show();
		}

	}

}
