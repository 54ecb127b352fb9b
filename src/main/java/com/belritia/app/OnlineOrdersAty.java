/*
 * Lets the local user place a direct order with another user. On creation it fetches that user's
 * profile from the server, and then collects an order name, total amount, item count, order type
 * and detailed content. InfoAsyncTask stores the profile in the shared userInfo field, and the
 * header is filled from that field when the handler receives message 102. Two text watchers keep a
 * per-unit price in tvOrderPrice in step with the amount and count fields. Confirming runs isNull,
 * which validates the inputs, derives moduleId and starts SendConfirmOrderDataTask; on success the
 * server response is passed on to QueRenOrder.
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.developer.fragment.FragmentMainActivity;
import com.belritia.developer.view.RoundedCornerImageView;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.OnlineOrdersDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Implements the dialog listener so the order-type picker can report its choice through getSiteId,
 * or dismiss itself through close.
 */
public class OnlineOrdersAty extends BasePublish implements
		OnlineOrdersDialog.OnlineOrderListener {
	private Intent intent;
	private TextView tvOrderContent, tvOrderType, tvOrderPrice;
	private EditText etOrderName, etOrderSum, etOrderCount;
	private Boolean isRemoveVoice = false;// 是否删除录音
	private OnlineOrdersDialog orderDialog;
	private String explain;
	/**
	 * A value of -1 means no order type has been chosen yet, and isNull refuses to send until
	 * getSiteId replaces it.
	 */
	private int siteId = -1;
	private String strOrderName;
	private String strOrderSum;
	private String strOrderCount;
	private String filePath;
	/**
	 * Derived from siteId in isNull just before sending; it stays -1 if siteId matches none of the
	 * listed values.
	 */
	private int moduleId = -1;
	private int myUserId;
	private WaitProgressDialog dialog;
	/**
	 * Copied from the text of tvOrderPrice at submit time, so it holds whatever the watchers last
	 * displayed, such as "8.33".
	 */
	private String onePrice;// 单价
	private String mCustomUserID;// 传入的用户名
	/**
	 * InfoAsyncTask looks the other user up by this id when it is present, and otherwise by
	 * mCustomUserID.
	 */
	private String rongIMTargetId;
	/**
	 * Stays null until InfoAsyncTask succeeds, and the confirm button refuses to order while it is
	 * null.
	 */
	public UserInfo userInfo;

	private RoundedCornerImageView persinalHeadImg;
	private TextView tvCompanyName;
	private TextView tvNetworkAddress;
	private int screenWidth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.online_aty);
		StringUtil.setColor(OnlineOrdersAty.this, getResources().getColor(R.color.title_background_color));
		// init must run first, since listener attaches watchers to the edit fields that init looks
		// up.
		init();
		listener();
	}

	private void init() {

		tvOrderContent = (TextView) findViewById(R.id.tv_order_content);
		tvOrderType = (TextView) findViewById(R.id.tv_order_type);
		etOrderName = (EditText) findViewById(R.id.et_order_name);
		etOrderSum = (EditText) findViewById(R.id.et_order_sum);
		etOrderCount = (EditText) findViewById(R.id.et_order_count);
		tvOrderPrice = (TextView) findViewById(R.id.tv_order_price);

		persinalHeadImg = (RoundedCornerImageView) findViewById(R.id.personal_head_imageview);
		tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
		tvNetworkAddress = (TextView) findViewById(R.id.tv_network_address);

		dialog = new WaitProgressDialog(this);
		// 获取自己的ID
		UserInfo userinfo = StringUtil.getUserInfo(OnlineOrdersAty.this);
		// The local user's id, sent as myuserid when ordering.
		myUserId = userinfo.getUserId();

		intent = getIntent();
		rongIMTargetId = intent.getStringExtra("rongIMTargetId");
		mCustomUserID = intent.getStringExtra("CustomUserID");
		// Starts the asynchronous profile fetch; when offline only a toast is shown, so userInfo
		// stays null and ordering is blocked.
		getInfoData();
		
		//计算充满整个屏幕的宽
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Stored so the order-type dialog can be sized to the screen width.
		screenWidth = dm.widthPixels;

	}

	private void listener() {
		etOrderSum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Recomputes the unit price as amount divided by count, at two decimals with half-up
			// rounding, so amount 25 and count 3 give 8.33. An empty or "." count counts as zero,
			// and the amount itself is then shown. An empty or lone "." amount leaves the price
			// untouched, and a zero amount shows 0 with a toast.
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				String sCount = etOrderCount.getText().toString();// 获取数量
				if (str == null || str.length() == 0 || ".".equals(str)) {

				} else {
					if (Double.valueOf(str).doubleValue() == 0) {
						ToastUtil.showMsg(OnlineOrdersAty.this, "订单金额必须大于0");
						tvOrderPrice.setText("0");
					} else {
						Double dCount;
						if (!TextUtils.isEmpty(sCount) && !".".equals(sCount)) {
							dCount = Double.valueOf(sCount);
						} else {
							dCount = 0.0;
						}
						if (dCount != 0) {
							BigDecimal bd1 = new BigDecimal(s.toString());
							BigDecimal bd2 = new BigDecimal(sCount);
							tvOrderPrice.setText(bd1.divide(bd2, 2,
									BigDecimal.ROUND_HALF_UP).toString());
						} else {
							tvOrderPrice.setText(str);
						}

					}
				}
			}
		});
		etOrderCount.addTextChangedListener(new TextWatcher() {

			// Mirrors the amount watcher, but fires when the count changes: amount 10 and count 4
			// give 2.50. The price shows 0 if the amount is empty, ".", or zero.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = s.toString();
				String sSum = etOrderSum.getText().toString();// 获取金额总数
				if (str == null || str.length() == 0 || ".".equals(str)) {

				} else {
					if (Double.valueOf(str).doubleValue() == 0) {
						ToastUtil.showMsg(OnlineOrdersAty.this, "订单件数必须大于等于1");
						tvOrderPrice.setText("0");
					} else {
						if (!TextUtils.isEmpty(sSum) && !".".equals(sSum) && Double.valueOf(sSum) != 0) {
							BigDecimal bd1 = new BigDecimal(sSum);
							BigDecimal bd2 = new BigDecimal(s.toString());
							tvOrderPrice.setText(bd1.divide(bd2, 2,
									BigDecimal.ROUND_HALF_UP).toString());
						} else {
							tvOrderPrice.setText("0");
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Dispatches clicks by view id.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.rel_return:
			finish();
			break;
		case R.id.iv_information:
			intent = new Intent(this, FragmentMainActivity.class);
			intent.putExtra("isOnlineOrderAty", true);
			startActivity(intent);
			break;
		case R.id.rel_order_type:
			// A new dialog is built on every click. It appears at the bottom, 75 pixels narrower
			// than the screen, and its callbacks getSiteId and close cancel it.
			orderDialog = new OnlineOrdersDialog(this, R.style.PopupDialog);
			orderDialog.setCancelable(true);
			Window window = orderDialog.getWindow();
			window.setWindowAnimations(R.style.mystyle); // 添加动画
			window.setGravity(Gravity.BOTTOM);
			orderDialog.show();
			orderDialog.getWindow().setLayout(screenWidth -75, LayoutParams.WRAP_CONTENT);
			orderDialog.setOnlineOrderListener(this);
			break;
		case R.id.rel_order_content:
			// Passes the current content text and voice path along; request code 11 is matched in
			// onActivityResult together with result code 15.
			intent = new Intent(this, DetailDescribe.class);
			intent.putExtra("detail", tvOrderContent.getText().toString() + "");
			intent.putExtra("voice", filePath);
			intent.putExtra("noVoice", 1);
			startActivityForResult(intent, 11);
			break;
		case R.id.btn_confirm_order:// 确认下单
			if (userInfo != null) {
				isNull();
			} else {
				ToastUtil.showMsg(this, "无法获取对方信息");
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns early when no result data came back, for example when the screen was left with
		// back.
		if (data == null)
			return;
		// Only this request/result pair updates explain, which isNull requires to be non-empty.
		if (requestCode == 11 && resultCode == 15) {
			// 详细要求
			explain = data.getExtras().getString("Detail");
			tvOrderContent.setText(explain);
			filePath = data.getExtras().getString("filePath");
			isRemoveVoice = data.getBooleanExtra("isRemoveVoice", false);
		}
	}

	/**
	 * Runs the checks in a fixed order and shows only the first failure as a toast; the order is
	 * sent only when every check passes.
	 */
	private void isNull() {
		strOrderName = etOrderName.getText().toString();
		strOrderSum = etOrderSum.getText().toString();
		strOrderCount = etOrderCount.getText().toString();

		if (strOrderName == null || strOrderName.length() == 0) {
			ToastUtil.showMsg(this, "定单名称不能为空");
		} else if (siteId == -1) {
			ToastUtil.showMsg(this, "定单类型不能为空");
		} else if (TextUtils.isEmpty(strOrderSum)) {
			ToastUtil.showMsg(this, "定单金额不能为空");
		} else if (TextUtils.isEmpty(strOrderCount)) {
			ToastUtil.showMsg(this, "定单数量不能为空");
		} else if (Integer.valueOf(strOrderCount) == 0) {// 针对订单件数为0才的做出的
			ToastUtil.showMsg(this, "定单数量不能为0");
		} else if (Double.valueOf(strOrderSum) == 0) {// 针对订单金额为0才的做出的
			ToastUtil.showMsg(this, "定单金额不能为0");
		} else if (explain == null || explain.length() == 0) {
			ToastUtil.showMsg(this, "订单内容不能为空");
		} else {
			// siteId 1 and 2 both give moduleId 6, 6 gives 7, 75 gives 22, 7 gives 5 and 70 gives
			// 10; any other siteId keeps moduleId's previous value.
			if (siteId == 1) {
				moduleId = 6;
			} else if (siteId == 2) {
				moduleId = 6;
			} else if (siteId == 6) {
				moduleId = 7;
			} else if (siteId == 75) {
				moduleId = 22;
			} else if (siteId == 7) {
				moduleId = 5;
			} else if (siteId == 70) {
				moduleId = 10;
			}
			onePrice = tvOrderPrice.getText().toString();
			sendConfirmOrderData();
		}
	}

	private void sendConfirmOrderData() {
		// Checks connectivity first, so offline submits produce a toast instead of a request.
		if (NetStates.isNetworkConnected(this)) {
			new SendConfirmOrderDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	private void getInfoData() {
		if (NetStates.isNetworkConnected(this)) {
			new InfoAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	class SendConfirmOrderDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			// mName and mValue are parallel lists, with each value at the same index as its name,
			// so every add must stay paired.
			ArrayList<String> mName = new ArrayList<String>();
			ArrayList<String> mValue = new ArrayList<String>();
			mName.add("action");
			mValue.add("straightorder");
			mName.add("siteid");
			mValue.add(String.valueOf(siteId));
			mName.add("myuserid");
			mValue.add(String.valueOf(myUserId));
			mName.add("userid");
			mValue.add(String.valueOf(userInfo.getUserId()));// 通过getuser获取的对方userid
			mName.add("title");
			mValue.add(strOrderName);
			mName.add("amount");
			// The server's amount field receives the item count and price receives the total sum,
			// while oneprice carries the per-unit value.
			mValue.add(strOrderCount);
			mName.add("price");
			mValue.add(strOrderSum);
			mName.add("content");
			mValue.add(explain);
			mName.add("oneprice");
			mValue.add(onePrice);
			mName.add("moduleid");
			mValue.add(String.valueOf(moduleId));
			mName.add("back");
			mValue.add("json");
			String result = HttpUtil.getDataByMethodNameParams(
					"http://app-server.example/api/app.php", mName, mValue);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Hides the wait dialog from onPreExecute before any outcome is handled.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("直发定单(straightorder)成功后获得的信息为：" + result);
			// An empty response is reported as a timeout, the literal "error" goes to handler code
			// 105, and anything else is parsed by JsonTools.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(OnlineOrdersAty.this, "连接超时");
			} else {
				if (result.equals("error")) {
					// 获取数据异常
					OnlineOrdersAty.this.handler.sendEmptyMessage(105);
				} else {
					String Result = JsonTools.getResult(result, handler);
					// On succeed, QueRenOrder receives the other user's ids and name, the siteId,
					// condition 2 and the raw response as DATA.
					if (Result.equals("succeed")) {
						intent = new Intent(OnlineOrdersAty.this,
								QueRenOrder.class);
						intent.putExtra("CustomUserID",
								userInfo.getUserName());
						intent.putExtra("userid", userInfo.getUserId() + "");
						intent.putExtra("rongIMTargetId", rongIMTargetId);
						intent.putExtra("rongIMUserName", userInfo.getUserName());
						intent.putExtra("siteid", siteId);
						intent.putExtra("condition", 2);// 2为直发订单
						intent.putExtra("otherPrice", "0");
						intent.putExtra("isershou", false);
						intent.putExtra("DATA", result);
						startActivity(intent);
					} else {
						ToastUtil.showMsg(OnlineOrdersAty.this, Result);
					}
				}
			}

		}

	}

	@Override
	public void close() {
		// Dialog callback that only dismisses the picker.
		orderDialog.cancel();
	}

	@Override
	public void getSiteId(int siteId, String typeName) {
		this.siteId = siteId;
		tvOrderType.setText(typeName);
		orderDialog.cancel();
	}

	/**
	 * Receives status codes, including from the JsonTools calls that are given this handler: 103,
	 * 104 and 105 show toasts, and 102 fills the header from userInfo.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(OnlineOrdersAty.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(OnlineOrdersAty.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(OnlineOrdersAty.this, "获取数据异常");
				break;
			case 102:
				if (userInfo != null) {
					// Shows the nick followed by the company in parentheses, falling back to the
					// user name when the company is empty, as in nick(username).
					tvCompanyName.setText(userInfo.getNick()
							+ "("
							+ ("".equals(userInfo.getCompany()) ? userInfo
									.getUserName() : userInfo.getCompany())
							+ ")");
					tvNetworkAddress.setText(userInfo.getUserName());
					if (!TextUtils.isEmpty(userInfo.getImg_url())) {
						HttpUtil.setImageViewPicture(getApplicationContext(),
								userInfo.getImg_url(), persinalHeadImg);

					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Loads the other user's profile into userInfo, on which confirming an order depends.
	 */
	class InfoAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<String> mKey = new ArrayList<String>();
			ArrayList<String> mValue = new ArrayList<String>();
			mKey.add("action");
			mValue.add("getuser");
			// Prefers lookup by rongIMTargetId as userid; when that is empty it queries by
			// username using mCustomUserID.
			if (!TextUtils.isEmpty(rongIMTargetId)) {
				mKey.add("userid");
				mValue.add(rongIMTargetId);
			} else {
				mKey.add("username");
				mValue.add(mCustomUserID);
			}
			mKey.add("back");
			mValue.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://app-server.example/api/app.php", mKey, mValue);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("获取到的用户(getuser)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(OnlineOrdersAty.this, "连接超时");
			} else {
				if (result.equals("error")) {
					OnlineOrdersAty.this.handler.sendEmptyMessage(105);
				} else {
					// Only a succeed result is parsed into userInfo; any other result text is
					// shown as a toast.
					String resultBase = JsonTools.getResult(result, handler);
					if (resultBase.equals("succeed")) {
						String mData = JsonTools.getData(result, handler);
						userInfo = JsonTools.getUserInfo(mData, handler);
					} else {
						ToastUtil.showMsg(OnlineOrdersAty.this, resultBase);
					}
				}

			}
		}

	}

	/**
	 * 按质量压缩，直到不超过100KB
	 */
	public Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 80, baos);// 质量压缩方法，这里以80%质量压缩，把压缩后的数据存放到baos中
		int options = 80;
		// Repeats JPEG compression while the size, in whole kilobytes, is above 100. Because of
		// integer division, anything up to 103,423 bytes counts as 100 and stops the loop. The
		// first pass repeats quality 80, and later passes use 70, 60 and so on.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		// Decodes the final compressed bytes back into a new Bitmap.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

}
