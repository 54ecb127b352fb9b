/*
 * Activity that serves three screens chosen by intent flags: a payment-password check, an
 * unbaozhang request with amount, account, reason and receiving account, and a transfer to another
 * user. Each action checks its inputs, then a wrapper checks the network and starts one AsyncTask.
 * The task shows the shared progress dialog, posts name/value lists to the same endpoint in the
 * background, and on completion cancels the dialog and branches on an empty result, the literal
 * "error", or the JSON result field. Click handlers leave values such as username, money, password
 * and info in fields that the tasks read later. A transfer takes two steps: a lookup relaunches
 * this activity with ismoney and the found DetailInfo, then confirm asks for the password in a
 * dialog.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.entity.DetailInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityCollector;
import com.belritia.util.BaseActivity;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.io.InputStream;
import java.util.ArrayList;

//转账
public class MoneyTransfer extends BaseActivity {
	/**
	 * Shared by all four tasks: shown in onPreExecute and cancelled in onPostExecute only if it is
	 * still showing.
	 */
	private WaitProgressDialog dialog;
	/**
	 * Holds the launching intent until a click or task replaces it with an outgoing one; init
	 * reads its flags before any replacement can happen.
	 */
	private Intent intent;
	/**
	 * In the transfer layout this is the user name input; in the check-password path its text is
	 * read as the old password.
	 */
	private EditText user;
	private EditText mMoney, mLiuyan;
	/**
	 * Set when the lookup result relaunches this activity; it shows the amount input and hides the
	 * user input.
	 */
	private boolean ismoney = false;
	/**
	 * Flipped on each checkbt click: true shows info's name, false shows info's title.
	 */
	private boolean ischeckd = false;
	private boolean unbaozhang = false;
	private boolean isOldPwd = false;
	private Button submit;
	private Button checkbt;
	private ImageView head_2;
	/**
	 * bname and bmoney use the same ids as user and mMoney, so in any one inflated layout each
	 * pair refers to the same view.
	 */
	private TextView bname, bmoney, bbankcard, breason;
	private TextView nicheng;
	private TextView mName;
	private RelativeLayout inpuuser;
	private LinearLayout inpumoney;
	private String username;
	/**
	 * When non-empty, the lookup sends it as touserid and ignores username.
	 */
	private String rongIMTargetId;
	private String money, liuyan, password, reason, receivezh;
	private Bitmap bitmap;
	private boolean isVoice = false;
	private int userid;

	/**
	 * Replaced in init by the "info" extra, which stays null when the sender did not put one; the
	 * checkbt branch guards against that null.
	 */
	private DetailInfo info = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		intent = getIntent();
		// unbaozhang is tested first, so if both flags are true the unbaozhang layout is used.
		unbaozhang = intent.getBooleanExtra("unbaozhang", false);
		isOldPwd = intent.getBooleanExtra("isOldPwd", false);
		if (unbaozhang) {
			setContentView(R.layout.money_unbaozheng_layout);// 解除保证金
		} else if (isOldPwd) {
			setContentView(R.layout.money_changepwd_layout);// 修改密码，检测旧密码
		} else {
			setContentView(R.layout.money_transfer_layout);// 向用户转账
		}

		// Runs after setContentView because it looks up views in the chosen layout.
		init();
	}

	private void init() {
		// Sent as userid in every request built below.
		userid = StringUtil.getUserInfo(this).getUserId();
		head_2 = (ImageView) findViewById(R.id.head_2);
		user = (EditText) findViewById(R.id.user);
		mMoney = (EditText) findViewById(R.id.money);
		mLiuyan = (EditText) findViewById(R.id.liuyan);
		submit = (Button) findViewById(R.id.submit);
		checkbt = (Button) findViewById(R.id.checkbt);
		nicheng = (TextView) findViewById(R.id.nicheng);

		mName = (TextView) findViewById(R.id.username);
		bname = (TextView) findViewById(R.id.user);
		bmoney = (TextView) findViewById(R.id.money);
		breason = (TextView) findViewById(R.id.reason);
		bbankcard = (TextView) findViewById(R.id.bankcard);
		inpuuser = (RelativeLayout) findViewById(R.id.inpuuser);
		inpumoney = (LinearLayout) findViewById(R.id.inpumoney);
		info = new DetailInfo();
		getPic();
		dialog = new WaitProgressDialog(this);
		ismoney = intent.getBooleanExtra("ismoney", false);
		isVoice = intent.getBooleanExtra("isVoice", false);
		// With ismoney true the next branch calls info.getName() at once, so the lookup must pass
		// a non-null info along with that flag.
		info = (DetailInfo) intent.getSerializableExtra("info");
		// ismoney is tested before isVoice; a voice launch that also sets ismoney takes the first
		// branch and starts no lookup.
		if (ismoney) {
			inpumoney.setVisibility(View.VISIBLE);
			inpuuser.setVisibility(View.GONE);
			nicheng.setText(info.getName());
			// Loads the remote picture only when thumb is non-null and non-empty; otherwise the
			// bundled default head is set as the background.
			if (info.getThumb() != null && !"".equals(info.getThumb())) {
				HttpUtil.setImageViewPicture(getApplicationContext(),
						info.getThumb(), head_2);
			} else {
				head_2.setBackgroundResource(R.drawable.money_head);
			}
		} else if (isVoice) {
			// Voice path: the target comes from the extras and the lookup starts immediately, with
			// no user input.
			username = intent.getStringExtra("userName");
			rongIMTargetId = intent.getStringExtra("rongIMTargetId");
			inpumoney.setVisibility(View.VISIBLE);
			inpuuser.setVisibility(View.GONE);
			getMoneyData();
		}
	}

	// 默认头像
	private void getPic() {
		// Decodes the raw default head drawable into the bitmap field.
		InputStream is = getResources().openRawResource(R.drawable.money_head);
		BitmapDrawable mBitmapDrawable = new BitmapDrawable(is);
		bitmap = mBitmapDrawable.getBitmap();
	}

	/**
	 * Dispatches clicks by view id; each branch checks its own inputs and returns early with a
	 * toast when one is empty, so no request is sent.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:// 返回
			this.finish();
			break;

		case R.id.tv_recharge:// 充值
			intent = new Intent(this, RechargeMoney.class);
			intent.putExtra("isMoneycz", true);
			startActivity(intent);
			break;
		case R.id.next:// 检查旧密码
			// The old password is read from the user field, which the password layout uses for
			// that input.
			password = user.getText().toString();
			if (password.isEmpty()) {
				ToastUtil.showMsg(this, "请输入旧的支付密码");
				return;
			}
			ChecPwdData();
			break;
		case R.id.checkbt:// 切换选中状态及显示名称
			if (info != null) {
				// Both branches show nicheng and hide mName; they differ only in the check image,
				// the text shown and the new flag value.
				if (ischeckd) {
					checkbt.setBackgroundResource(R.drawable.choose_state);
					nicheng.setText(info.getTitle());
					nicheng.setVisibility(View.VISIBLE);
					mName.setVisibility(View.GONE);
					ischeckd = false;
				} else if (!ischeckd) {
					checkbt.setBackgroundResource(R.drawable.ellipse_2_copy_2);
					ischeckd = true;
					nicheng.setVisibility(View.VISIBLE);
					mName.setVisibility(View.GONE);
					nicheng.setText(info.getName());
				}
			} else {
				ToastUtil.showMsg(this, "获取数据有误");
			}

			break;

		case R.id.oksubmit:// 解绑保证金
			// All four must be non-empty; isEmpty checks length only, so a field holding just
			// spaces passes.
			money = bmoney.getText().toString();
			username = bname.getText().toString();
			reason = breason.getText().toString();
			receivezh = bbankcard.getText().toString();
			if (money.isEmpty() || username.isEmpty() || reason.isEmpty()
					|| receivezh.isEmpty()) {
				ToastUtil.showMsg(this, "请输入完整信息");
				return;
			}
			MoneyBaozhengData();
			break;

		case R.id.submit:// 根据用户名查询，确认转账
			// Stored for ListAsyncTask, which sends it only while rongIMTargetId is empty.
			username = user.getText().toString();
			if (username.isEmpty()) {
				ToastUtil.showMsg(this, "请先输入用户名 ^_^");
				return;
			}
			getMoneyData();

			break;
		case R.id.confirm:// 确定转账
			// Kept as raw text with no numeric check; the server gets exactly what was typed, for
			// example "12.5".
			money = mMoney.getText().toString();
			liuyan = mLiuyan.getText().toString();
			if (money.isEmpty()) {
				ToastUtil.showMsg(this, "请输入要转账的金额 ^_^");
				return;
			}
			// The transfer request is sent from the dialog, after a payment password has been
			// entered.
			InputDialog();// 输入支付密码
			break;
		}
	}

	/**
	 * Like the three wrappers below, this checks connectivity first; when offline only a toast
	 * appears and no task starts.
	 */
	private void PostData() {
		if (NetStates.isNetworkConnected(this)) {
			new PostAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	private void getMoneyData() {
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	private void MoneyBaozhengData() {
		if (NetStates.isNetworkConnected(this)) {
			new BaozhengAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	private void ChecPwdData() {
		if (NetStates.isNetworkConnected(this)) {
			new CheckAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	@SuppressLint("NewApi")
	private void InputDialog() {
		// Each submit click with a non-empty password starts a new PostAsyncTask; the dialog stays
		// open until cancel is pressed or the activity finishes.
		final Dialog myDialog = new Dialog(this, R.style.PopupDialog);

		View view = LayoutInflater.from(this).inflate(
				R.layout.money_dialog_pwd, null);
		myDialog.setContentView(view);
		myDialog.show();
		Window window = myDialog.getWindow();
		// 动画
		window.setWindowAnimations(R.style.mystyle);
		final EditText EditPwd = (EditText) window
				.findViewById(R.id.password);
		Button submit_btn = (Button) window.findViewById(R.id.submit);
		Button cancel_btn = (Button) window.findViewById(R.id.cancel);

		submit_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				password = EditPwd.getText().toString();
				if (password.isEmpty()) {
					ToastUtil.showMsg(MoneyTransfer.this, "请输入交易密码");
					return;
				}
				PostData();
			}
		});

		cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});

	}

	// 查询基础信息
	class ListAsyncTask extends AsyncTask<String, String, String> {
		protected String doInBackground(String... param) {
			// names and values are parallel lists: entry i of one pairs with entry i of the other,
			// so every add must be made to both, in the same order.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getusernameinfo");
			names.add("userid");
			values.add("" + userid);
			// A target id wins over the typed name: with rongIMTargetId set, username is not sent.
			if (!TextUtils.isEmpty(rongIMTargetId)) {
				names.add("touserid");
				values.add(rongIMTargetId);
			} else {
				names.add("username");
				values.add(username);
			}
			names.add("back");
			values.add("json");

			String result = HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php",
					names, values);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("查询用户信息：" + result);
			// Three outcomes: empty means timeout, "error" posts code 105 to the handler, anything
			// else is parsed as JSON.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MoneyTransfer.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String describe = JsonTools
						.getResult(result, handler);
				// JsonTools is given the handler as well; any result other than "succeed" is shown
				// to the user as the message.
				if (describe.equals("succeed")) {
					String data = JsonTools.getData(result,
							handler);
					info = JsonTools
							.getDetailsMain(data, handler);
					// Voice path fills the current screen and resets ischeckd to false with the
					// title shown; otherwise a new instance of this activity opens with ismoney
					// and the found info.
					if (isVoice) {
						checkbt.setBackgroundResource(R.drawable.choose_state);
						nicheng.setText(info.getTitle());
						nicheng.setVisibility(View.VISIBLE);
						mName.setVisibility(View.GONE);
						ischeckd = false;
						if (info.getThumb() != null
								&& !"".equals(info.getThumb())) {
							HttpUtil.setImageViewPicture(getApplicationContext(),
									info.getThumb(), head_2);
						} else {
							head_2.setBackgroundResource(R.drawable.money_head);
						}
					} else {
						intent = new Intent(MoneyTransfer.this,
								MoneyTransfer.class);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("info", info);
						intent.putExtras(mBundle);
						intent.putExtra("ismoney", true);
						startActivity(intent);
					}
				} else {
					ToastUtil.showMsg(MoneyTransfer.this, describe);
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	class PostAsyncTask extends AsyncTask<String, String, String> {
		protected String doInBackground(String... param) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("transfermoney");
			names.add("userid");
			values.add("" + userid);

			names.add("password");
			values.add(password);
			names.add("money");
			values.add(money);
			names.add("username");
			// The recipient sent is the name from the lookup result, not the text typed in the
			// user field.
			values.add(info.getName());
			names.add("content");
			values.add(liuyan);
			names.add("back");
			values.add("json");

			String result = HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php",
					names, values);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("确认转账信息--：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MoneyTransfer.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String describe = JsonTools
						.getResult(result, handler);
				if (describe.equals("succeed")) {
					String data = JsonTools.getData(result,
							handler);
					System.out.println("结果：" + data);
					ToastUtil.showMsg(MoneyTransfer.this, "转账成功");
					// A voice transfer closes only this screen; otherwise MoneyMain opens and
					// ActivityCollector closes the activities it holds.
					if (isVoice) {
						MoneyTransfer.this.finish();
					} else {
						intent = new Intent(MoneyTransfer.this,
								MoneyMain.class);
						startActivity(intent);
						ActivityCollector.finishAll();
					}
				} else {
					ToastUtil.showMsg(MoneyTransfer.this, describe);
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	// 解除保证金
	class BaozhengAsyncTask extends AsyncTask<String, String, String> {
		protected String doInBackground(String... param) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("relievebaozheng");
			names.add("userid");
			values.add("" + userid);

			names.add("applyzh");
			// applyzh carries the name read from bname in the unbaozhang layout.
			values.add(username);
			names.add("money");
			values.add(money);
			names.add("reason");
			values.add(reason);
			names.add("receivezh");
			values.add(receivezh);

			names.add("back");
			values.add("json");

			String result = HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php",
					names, values);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取解封保证金信息：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MoneyTransfer.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String describe = JsonTools
						.getResult(result, handler);
				if (describe.equals("succeed")) {
					String data = JsonTools.getData(result,
							handler);

					// On success the data string from the server is shown as the toast before the
					// collected activities are closed.
					ToastUtil.showMsg(MoneyTransfer.this, data);
					ActivityCollector.finishAll();
				} else {
					ToastUtil.showMsg(MoneyTransfer.this, describe);
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	// 检查旧密码
	class CheckAsyncTask extends AsyncTask<String, String, String> {
		protected String doInBackground(String... param) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("editpayword");
			names.add("userid");
			values.add("" + userid);
			names.add("password");
			// The password was checked as non-empty before this task was started.
			values.add("" + password);
			names.add("back");
			values.add("json");
			String result = HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php",
					names, values);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("检查旧密码信息--：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MoneyTransfer.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String describe = JsonTools
						.getResult(result, handler);
				if (describe.equals("succeed")) {
					JsonTools.getData(result,
							handler);
					intent = new Intent(MoneyTransfer.this,
							MoneyChangePwd.class);
					intent.putExtra("isNewPwd", true);
					// The verified old password is handed to MoneyChangePwd along with isNewPwd.
					intent.putExtra("password", password);
					startActivity(intent);
				} else {
					ToastUtil.showMsg(MoneyTransfer.this, describe);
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
	 * Created on the main thread, so toasts run there; codes 103 to 105 map to messages, this
	 * class itself sends only 105, and the handler is also passed to JsonTools.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:// 解析错误
				ToastUtil.showMsg(MoneyTransfer.this, "数据解析错误");
				break;

			case 104:// 无信息
				ToastUtil.showMsg(MoneyTransfer.this, "暂无查询信息");
				break;

			case 105:// 获取数据异常
				ToastUtil.showMsg(MoneyTransfer.this, "获取数据异常");
				break;
			}
		}
	};
}
