/*
 * Shows one carpool listing. onCreate reads the listing id and the isCar flag from the intent,
 * calls initData(75, id) on the base class, and starts DetailsAsyncTask when the network is up.
 * The task posts action getxuqiushow with siteid 75 and the id. A succeed reply is parsed into
 * info by JsonTools, which receives the handler. Handler message 102 places the detail and review
 * fragments and shows the bottom bar; messages 103 to 105 show error toasts. onAction later reads
 * info to dial the poster and to open CarpoolingJoin.
 */
package com.belritia.app;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 拼车详情：按 "id" 读取一条拼车信息，详情与评论分别由 FragmentPCDetail（tag 179521）
 * 和 FragmentPCReview（tag 179523）显示；可收藏、拨打电话、加入拼车。
 */
public class CarpoolingDetails extends BaseQuoteAndCollect {
	private TextView mType;
	private RelativeLayout mBottomLayout, noDetail;
	/**
	 * id is -1 when the intent has no id extra; userId is read again from the stored user info on
	 * every onAction call, so a login done after this page opened takes effect.
	 */
	private int id, isCar, userId;
	private CommonListInfo info;
	private WaitProgressDialog dialog;
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.carpooling_details_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		mType = (TextView) findViewById(R.id.type);
		mBottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		// Hidden until handler case 102 runs with parsed info, so the actions in the bottom bar
		// stay out of view until then.
		mBottomLayout.setVisibility(View.GONE);
		noDetail = (RelativeLayout) findViewById(R.id.rl_nodetail);
		intent = getIntent();
		id = intent.getIntExtra("id", -1);
		isCar = intent.getIntExtra("isCar", 0);
		// isCar 0, which is also the default when the extra is missing, labels the listing as a
		// passenger looking for a seat; any other value labels it as a driver with free seats.
		mType.setText(isCar == 0 ? "乘客求座" : "车主余座");
		dialog = new WaitProgressDialog(this);
		initData(75, id);
		getDetailsData();
	}

	public void onAction(View view) {
		userId = StringUtil.getUserInfo(this).getUserId();
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_collect:
			if (userId > 0) {
				getCollectData();
			} else {
				login();
			}
			break;
		case R.id.phone_layout:
			Intent dial = new Intent(Intent.ACTION_DIAL);
			dial.setData(Uri.parse("tel:" + info.getTel()));
			startActivity(dial);
			break;
		case R.id.join_layout:
			if (userId <= 0) {
				login();
			} else if (info.getInfo().getBusinessId().equals(userId + "")) {
				ToastUtil.showMsg(this, "不能加入自己发布的拼车");
			} else {
				// Reassigns the intent field, so any later read of intent no longer sees the
				// launch extras.
				intent = new Intent(this, CarpoolingJoin.class);
				intent.putExtra("price", info.getPrice());
				intent.putExtra("num", info.getNumnum());
				intent.putExtra("id", id);
				intent.putExtra("CustomUserID", info.getMaijiauser());
				intent.putExtra("userid", info.getInfo().getBusinessId());
				startActivity(intent);
			}
			break;
		}
	}

	private void login() {
		ToastUtil.showMsg(this, "请先登录");
		startActivity(new Intent(this, UserLogin.class));
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 104:
				ToastUtil.showMsg(CarpoolingDetails.this, "暂无查询信息");
				break;
			case 103:
				ToastUtil.showMsg(CarpoolingDetails.this, "数据解析错误");
				break;
			case 105:
				ToastUtil.showMsg(CarpoolingDetails.this, "获取数据异常");
				break;
			case 102:
				if (info != null) {
					mBottomLayout.setVisibility(View.VISIBLE);
					Bundle detail = new Bundle();
					detail.putSerializable("info", info);
					// height1 is a quarter of the screen width; for example, a 1080 px wide screen
					// gives 270 px.
					detail.putInt("height1", getResources().getDisplayMetrics().widthPixels / 4);
					FragmentPCDetail detailFragment = new FragmentPCDetail();
					detailFragment.setArguments(detail);
					Bundle review = new Bundle();
					review.putInt("id", id);
					review.putInt("userid", StringUtil.getUserInfo(CarpoolingDetails.this).getUserId());
					FragmentPCReview reviewFragment = new FragmentPCReview();
					reviewFragment.setArguments(review);
					FragmentTransaction ft = getFragmentManager().beginTransaction();
					// Replacing with fixed tags means a repeated 102 message swaps in fresh
					// fragments instead of stacking them. commitAllowingStateLoss lets the commit
					// go through even after the activity state has been saved.
					ft.replace(R.id.detail_layout, detailFragment, "179521");
					ft.replace(R.id.review_layout, reviewFragment, "179523");
					ft.commitAllowingStateLoss();
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The task may still be running when the page closes, so this closes the wait dialog if it
		// is still showing.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}

	private void getDetailsData() {
		if (NetStates.isNetworkConnected(this)) {
			new DetailsAsyncTask().execute();
		} else {
			noDetail.setVisibility(View.VISIBLE);
		}
	}

	class DetailsAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getxuqiushow");
			names.add("siteid");
			values.add("75");
			names.add("id");
			values.add(id + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// An empty reply shows the no-detail layout, the same one shown when there is no
			// network; the literal reply "error" becomes message 105.
			if (TextUtils.isEmpty(result)) {
				noDetail.setVisibility(View.VISIBLE);
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String resultDesc = JsonTools.getResult(result, handler);
				if (resultDesc.equals("succeed")) {
					// This only stores the parsed listing; the fragments are built in the
					// handler's case 102.
					info = JsonTools.getCarpoolingData1(JsonTools.getData(result, handler), handler);
				} else {
					ToastUtil.showMsg(CarpoolingDetails.this, resultDesc);
				}
			}
		}
	}
}
