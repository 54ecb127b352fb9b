/*
 * Shows a merchant qualification or vehicle-owner certification record fetched from the server,
 * and lets the user view its photos, open the deposit screen, or revoke a review that is still
 * pending. The launching intent's "type" extra picks labels and the query type, and its "userid"
 * extra picks whose record is fetched. init binds the views and starts GetDataTask, which parses
 * the reply into info; the handler draws info under message 102 and shows toasts for 103 to 105.
 * GetRevokeTask sends info's item id and finishes with RESULT_OK on success, and both tasks share
 * one progress dialog.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 商家资质认证、车主信息
 */
public class StoreIntake extends BasePublish {

	// 认证类型
	private TextView tvTitle, tvShowState, tvType, tvName, tvCostState;
	// 撤销认证
	private TextView tvRevoke;
	// 左侧文字
	private TextView tvTypeLeft, tvNameLeft, tvNumLeft;
	// 是否认证标示
	private TextView tvAuth1, tvAuth2, tvAuth3, tvAuth4;
	// 自己的档案 刷新跳转
	private Button btArchives, btOpen;

	// 商家认证、车主认证标示
	private ImageView ivIcon;
	// 用户上传照片
	private ImageView ivImage1, ivImage2, ivImage3, ivImage4;

	/**
	 * Holds whichever Intent was assigned last: the launching one from init, or one built in
	 * onAction. The revoke task hands this same field to setResult.
	 */
	private Intent intent;
	// 认证类型 1 商家 2 车主
	private int authType, userId, toUserId;

	/**
	 * Certification record parsed from the server reply; it stays null until GetDataTask succeeds,
	 * and onAction ignores taps while it is null.
	 */
	private UserInfo info;
	/**
	 * Photo URLs in the order they were added by the handler; this list is passed to the image
	 * pager along with the tapped slot's index.
	 */
	private ArrayList<String> pictureList;

	/**
	 * One dialog shared by both tasks: each shows it before running and cancels it when the reply
	 * arrives.
	 */
	private WaitProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去标题 必须在setContentView 之前
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_store_intake);
		// 沉浸式状态栏
		StringUtil.setColor(StoreIntake.this,
				getResources().getColor(R.color.title_background_color));
		// init reads the intent extras and starts the first network request, so it has to run
		// after setContentView.
		init();
	}

	private void init() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvShowState = (TextView) findViewById(R.id.tv_show_state);
		tvType = (TextView) findViewById(R.id.tv_type);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvCostState = (TextView) findViewById(R.id.tv_cost_state);
		tvRevoke = (TextView) findViewById(R.id.tv_revoke);

		tvTypeLeft = (TextView) findViewById(R.id.tv_type_left);
		tvNameLeft = (TextView) findViewById(R.id.tv_name_left);
		tvNumLeft = (TextView) findViewById(R.id.tv_2);

		tvAuth1 = (TextView) findViewById(R.id.tv_auth1);
		tvAuth2 = (TextView) findViewById(R.id.tv_auth2);
		tvAuth3 = (TextView) findViewById(R.id.tv_auth3);
		tvAuth4 = (TextView) findViewById(R.id.tv_auth4);

		btArchives = (Button) findViewById(R.id.bt_archives);
		btOpen = (Button) findViewById(R.id.btn_open);

		ivIcon = (ImageView) findViewById(R.id.iv_icon);
		ivImage1 = (ImageView) findViewById(R.id.iv_1);
		ivImage2 = (ImageView) findViewById(R.id.iv_2);
		ivImage3 = (ImageView) findViewById(R.id.iv_3);
		ivImage4 = (ImageView) findViewById(R.id.iv_4);

		intent = getIntent();
		// A missing extra gives 0, which matches neither 1 nor 2, so no title or labels are set.
		authType = intent.getIntExtra("type", 0);
		// A value above 0 means another user's record is shown; 0 falls back to the logged-in
		// user's id.
		toUserId = intent.getIntExtra("userid", 0);
		dialog = new WaitProgressDialog(this);

		// The logged-in user's id, used by the query when no other user id was passed.
		userId = StringUtil.getUserInfo(this).getUserId();

		pictureList = new ArrayList<String>();

		// In merchant mode the open button appears only for one's own record (toUserId 0); in
		// driver mode its visibility is left as the layout sets it.
		if (authType == 1) {
			btArchives.setVisibility(View.VISIBLE);
			if (toUserId > 0) {
				btOpen.setVisibility(View.GONE);
			} else {
				btOpen.setVisibility(View.VISIBLE);
			}
			tvTitle.setText("商家资质认证");

			tvTypeLeft.setText("认证类型");
			tvNameLeft.setText("商家名称");
			// tvNumLeft is bound to R.id.tv_2 and carries the third label: the business
			// registration for merchants, the vehicle model for drivers.
			tvNumLeft.setText("工商注册");
		} else if (authType == 2) {
			tvTitle.setText("车主认证");
			tvTypeLeft.setText("车主姓名");
			tvNameLeft.setText("车牌号码");
			tvNumLeft.setText("车辆型号");
		}

		getData();
	}

	/**
	 * Click handler for the views in this screen. Every branch except return and revoke needs info
	 * to be loaded first.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.btn_open:
			if (info == null) {
				break;
			}
			// Passes the record's deposit value to MoneyMain and closes this screen, so going back
			// from there does not return here.
			intent = new Intent(this, MoneyMain.class);
			intent.putExtra("isbaozhang", true);
			intent.putExtra("baozheng", info.getBaozheng());
			startActivity(intent);
			finish();
			break;
		case R.id.iv_1:
			if (info == null) {
				break;
			}
			// Opens the pager on slot 0; isAuth is added only when the record's status is 3
			// (approved).
			intent = new Intent(this, DetailsImagePager.class);
			intent.putStringArrayListExtra("info", pictureList);
			intent.putExtra("index", 0);
			if (info.getStatus() == 3) {
				intent.putExtra("isAuth", true);
			}
			startActivity(intent);
			break;
		case R.id.iv_2:
			if (info == null) {
				break;
			}
			// Same as iv_1, but starts the pager at index 1.
			intent = new Intent(this, DetailsImagePager.class);
			intent.putStringArrayListExtra("info", pictureList);
			intent.putExtra("index", 1);
			if (info.getStatus() == 3) {
				intent.putExtra("isAuth", true);
			}
			startActivity(intent);
			break;
		case R.id.iv_3:
			if (info == null) {
				break;
			}
			// Same as iv_1, but starts the pager at index 2.
			intent = new Intent(this, DetailsImagePager.class);
			intent.putStringArrayListExtra("info", pictureList);
			intent.putExtra("index", 2);
			if (info.getStatus() == 3) {
				intent.putExtra("isAuth", true);
			}
			startActivity(intent);
			break;
		case R.id.iv_4:
			if (info == null) {
				break;
			}
			// Same as iv_1, but starts the pager at index 3.
			intent = new Intent(this, DetailsImagePager.class);
			intent.putStringArrayListExtra("info", pictureList);
			intent.putExtra("index", 3);
			if (info.getStatus() == 3) {
				intent.putExtra("isAuth", true);
			}
			startActivity(intent);
			break;
		case R.id.tv_revoke:
			// Runs the revoke request; the link is made visible only when the record's status is
			// 2, by the handler.
			getRevoke();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		// Adds nothing to the default restart, so the record is not fetched again when the screen
		// comes back.
		super.onRestart();
	}

	/**
	 * Runs on the main thread. Message 102 draws info; 103, 104 and 105 show parse, empty-result
	 * and fetch-error toasts.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// Reads the info field, so nothing is drawn while info is null or its status is 1.
				if (info != null && info.getStatus() != 1) {
					if (info.getStatus() == 2) {
						// 审核中
						tvRevoke.setVisibility(View.VISIBLE);
						tvShowState.setTextColor(getResources().getColor(
								R.color.text_80));
						// The same three views hold different fields per mode. Merchant: name in
						// tvName, certification type in tvType. Driver: name in tvType, plate
						// number in tvName, vehicle model in tvCostState, matching the labels set
						// in init.
						if (authType == 1) {
							tvName.setText(info.getTitle());
							tvType.setText(info.getRezhengType());
							tvShowState.setText("商家资质认证审核中...");
							tvCostState.setText(info.getGongShang());
							ivIcon.setImageResource(R.drawable.ic_auth_ing);
						} else if (authType == 2) {
							tvType.setText(info.getTitle());
							tvName.setText(info.getNum());
							tvCostState.setText(info.getType());

							tvShowState.setText("车主信息认证审核中...");
							ivIcon.setImageResource(R.drawable.ic_car_ing);
						}
						// For each of the four photo fields, a non-empty URL is added to
						// pictureList and loaded into its slot; an empty one hides that slot but
						// keeps its space.
						if (!TextUtils.isEmpty(info.getRenzhang())) {
							pictureList.add(info.getRenzhang());
							HttpUtil.setImageViewPicture(getApplicationContext(),
									info.getRenzhang(), ivImage1);
						} else {
							ivImage1.setVisibility(View.INVISIBLE);
						}

						if (!TextUtils.isEmpty(info.getRenzhang1())) {
							pictureList.add(info.getRenzhang1());
							HttpUtil.setImageViewPicture(getApplicationContext(),
									info.getRenzhang1(), ivImage2);
						} else {
							ivImage2.setVisibility(View.INVISIBLE);
						}
						if (!TextUtils.isEmpty(info.getRenzhang2())) {
							pictureList.add(info.getRenzhang2());
							HttpUtil.setImageViewPicture(getApplicationContext(),
									info.getRenzhang2(), ivImage3);
						} else {
							ivImage3.setVisibility(View.INVISIBLE);
						}
						if (!TextUtils.isEmpty(info.getRenzhang3())) {
							pictureList.add(info.getRenzhang3());
							HttpUtil.setImageViewPicture(getApplicationContext(),
									info.getRenzhang3(), ivImage4);
						} else {
							ivImage4.setVisibility(View.INVISIBLE);
						}

					} else if (info.getStatus() == 3) {
						// 审核通过
						tvName.setText(info.getTitle());
						if (authType == 1) {
							tvName.setText(info.getTitle());
							tvType.setText(info.getRezhengType());
							tvShowState.setText("商家资质认证成功");
							tvCostState.setText(info.getGongShang());
							ivIcon.setImageResource(R.drawable.ic_auth_ok);
						} else if (authType == 2) {
							tvType.setText(info.getTitle());
							tvName.setText(info.getNum());
							tvCostState.setText(info.getType());

							tvShowState.setText("车主认证成功");
							ivIcon.setImageResource(R.drawable.ic_car_ok);
						}
						// On approval, each present photo also shows its verified badge; slots
						// with empty URLs are left visible and unchanged.
						if (!TextUtils.isEmpty(info.getRenzhang())) {
							tvAuth1.setVisibility(View.VISIBLE);
							pictureList.add(info.getRenzhang());
							HttpUtil.setImageViewPicture(getApplicationContext(),
									info.getRenzhang(), ivImage1);
						}

						if (!TextUtils.isEmpty(info.getRenzhang1())) {
							tvAuth2.setVisibility(View.VISIBLE);
							pictureList.add(info.getRenzhang1());
							HttpUtil.setImageViewPicture(getApplicationContext(),
									info.getRenzhang1(), ivImage2);
						}
						if (!TextUtils.isEmpty(info.getRenzhang2())) {
							tvAuth3.setVisibility(View.VISIBLE);
							pictureList.add(info.getRenzhang2());
							HttpUtil.setImageViewPicture(getApplicationContext(),
									info.getRenzhang2(), ivImage3);
						}
						if (!TextUtils.isEmpty(info.getRenzhang3())) {
							tvAuth4.setVisibility(View.VISIBLE);
							pictureList.add(info.getRenzhang3());
							HttpUtil.setImageViewPicture(getApplicationContext(),
									info.getRenzhang3(), ivImage4);
						}

					}
				}
				break;
			case 103:
				ToastUtil.showMsg(StoreIntake.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(StoreIntake.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(StoreIntake.this, "获取数据异常");
				break;
			}
		}
	};

	private void getData() {
		// Checks the connection first; when offline, only a toast is shown and no request is made.
		if (NetStates.isNetworkConnected(StoreIntake.this)) {
			new GetDataTask().execute();
		} else {
			ToastUtil.showMsg(StoreIntake.this, "网络连接不可用.");
		}
	}

	class GetDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Posts the fields as parallel name and value lists, so each names.add must be paired
			// with a values.add in the same order.
			String method = "http://www.app-server.example/api/app.php";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getrenzheng");
			names.add("userid");
			// Fetches another user's record when one was passed in; otherwise fetches the
			// logged-in user's own record.
			if (toUserId > 0) {
				values.add("" + toUserId);
			} else {
				values.add("" + userId);
			}
			
			names.add("type");
			// Selects the record kind: "get" for merchant certification, "driver" for
			// vehicle-owner certification.
			if (authType == 1) {
				values.add("get");
			} else if (authType == 2) {
				values.add("driver");
			}
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(method, names,
					values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的认证数据为：" + data);
			// An empty reply is reported as a timeout, and the literal "error" goes through
			// message 105. Anything else is parsed, and only a "succeed" result fills info; any
			// other result text is shown as the toast.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(StoreIntake.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String state = JsonTools.getResult(data, handler);
				if (state.equals("succeed")) {
					String msg = JsonTools.getData(data, handler);
					// The handler is passed to the JSON helpers along with the data, and message
					// 102 draws whatever info holds when it arrives.
					info = JsonTools.getRenzheng(msg, handler);
				} else {
					ToastUtil.showMsg(StoreIntake.this, state);
				}
			}
		}
	}

	private void getRevoke() {
		if (NetStates.isNetworkConnected(StoreIntake.this)) {
			new GetRevokeTask().execute();
		} else {
			ToastUtil.showMsg(StoreIntake.this, "网络连接不可用.");
		}
	}

	class GetRevokeTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Uses the same endpoint as the fetch, but with the cancel action and the record's
			// item id, read from info at run time.
			String method = "http://www.app-server.example/api/app.php";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("canceldriverrz");
			names.add("itemid");
			values.add("" + info.getItemId());
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(method, names,
					values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的撤销数据为：" + data);
			// Handles replies the same way as the fetch: an empty reply is a timeout, "error" goes
			// through message 105, and any non-"succeed" result is shown as the toast.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(StoreIntake.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String state = JsonTools.getResult(data, handler);
				if (state.equals("succeed")) {
					ToastUtil.showMsg(StoreIntake.this, "撤销成功");
					// Reports success to the caller through the intent field before closing the
					// screen.
					setResult(RESULT_OK, intent);
					finish();
				} else {
					ToastUtil.showMsg(StoreIntake.this, state);
				}
			}
		}
	}

}
