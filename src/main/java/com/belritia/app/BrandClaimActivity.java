/*
 * Runs a claim flow for a short name or a region-plus-keyword entry: input, a server availability
 * check, recommendations, an order request, payment by Alipay, WeChat or a payword, and a final
 * claim request. Every server call except the WeChat prepay request is an AsyncTask started only
 * after a connectivity check. Results return on the UI thread directly or through two Handlers:
 * handler covers lookup errors and the Alipay result, and handler2 covers order parsing and
 * branches on payType. Shared fields such as mName, brands, aikey, payType, price and allWord must
 * be set before the tasks that read them run. showDialog must have created aiDialogFragment before
 * any claim, record or payment outcome arrives, because those outcomes call setType on it.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belritia.alipay.Result;
import com.belritia.app.wxapi.WXPayEntryActivity;
import com.belritia.common.Const;
import com.belritia.entity.AlipayInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.AiDialogFragment;
import com.belritia.util.AutoCaseTransformationMethod;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadingDialog;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.sourceforge.simcpux.MD5;
import net.sourceforge.simcpux.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

public class BrandClaimActivity extends BasePublish {
	
	private LinearLayout inputLayout, keyLayout, nameLayout, tipsLayout, contentLayout;
	private TextView tvKey, tvName, tvTipsLeft, tvTipsRight,tvSubtitle,tvContentTitle,tvStandard;
	private EditText etName;
	private Intent intent;

	/**
	 * isInput decides what the submit button does: false reveals the input area, true validates
	 * and starts the check. isClaim holds the check result and is passed to the dialog.
	 */
	private boolean isInput = false, isClaim = false, isCheck;
	private ImageView ivMian,ivMore;
	/**
	 * allWord, aikey, payType and price are set together by pay() and password(), then read by the
	 * order, record, claim and WeChat steps.
	 */
	private String mName, tipsMsg, payType, aikey, allWord,price;
	private String sbrand, siteId = "brand";
	/**
	 * brands is sent as the "brands" parameter: 1 in name mode, 2 in keyword mode. It starts at 2
	 * while sbrand is still null, so the first tap on either mode layout always applies that mode.
	 */
	private int checkType = 0, brands = 2, userId;
	private AiDialogFragment aiDialogFragment;
	/**
	 * Filled with recommendations by JsonTools and handed to the dialog as a Serializable
	 * argument.
	 */
	private ArrayList<CommonListInfo> infos = null;
	private WaitProgressDialog dialog;
	/**
	 * The what-code of the Alipay result message. The payment thread posts the literal 1, so the
	 * two must stay equal.
	 */
	private final static int RQF_PAY = 1;
	private AlipayInfo alipayInfo;
	private boolean isOpen=false;
	
	/**
	 * Runs on the main thread. Codes 102 and 105 are sent from this file, and RQF_PAY comes from
	 * the Alipay thread. JsonTools methods also receive this handler.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Result resultObj = new Result((String) msg.obj);
			switch (msg.what) {
			case 105:
				ToastUtil.showMsg(BrandClaimActivity.this, "获取数据异常");
				break;
			case 104:
				ToastUtil.showMsg(BrandClaimActivity.this, "暂无查询信息");
				break;
			case 103:
				ToastUtil.showMsg(BrandClaimActivity.this, "数据解析错误");
				break;
			case 102:
				showDialog();
				break;
			case 101:
				showDialog();
				break;
			case 106:
				showDialog();
				for(int i=0;i<infos.size();i++){
					Log.e("oo==="+i, infos.get(i).getRecommend());
				}
				break;
			case RQF_PAY:
				// Payment counts as successful only when all three hold: status equals "9000",
				// paySuccess() returns "true", and the signature check passes. After that, the
				// record and claim requests start back to back, with no ordering between their
				// results.
				if(resultObj.getResultStatus().equals("9000")&&resultObj.paySuccess().equals("true")&&resultObj.checkSign()){
					getRecordData();
					getClaimData(allWord);
				}else{
					// On any other result, setType(3) is called on the dialog and nothing is
					// claimed.
					aiDialogFragment.setType(3);
				}
				break;
			default:
				break;
			}

		}
	};
	
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.brand_claim_layout);
		StringUtil.setColor(this,getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		keyLayout = (LinearLayout) findViewById(R.id.ai_keywords_layout);
		nameLayout = (LinearLayout) findViewById(R.id.ai_name_layout);
		inputLayout = (LinearLayout) findViewById(R.id.input_layout);
		tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
		contentLayout= (LinearLayout) findViewById(R.id.content_layout);
		etName = (EditText) findViewById(R.id.et_name);
		tvKey = (TextView) findViewById(R.id.tv_key);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvContentTitle=(TextView)findViewById(R.id.tv_content_title);
		tvTipsLeft = (TextView) findViewById(R.id.tips_left);
		tvTipsRight = (TextView) findViewById(R.id.tips_right);
		tvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
		tvStandard=(TextView)findViewById(R.id.tv_standard); 
		ivMian=(ImageView)findViewById(R.id.iv_mian);
		ivMore=(ImageView)findViewById(R.id.iv_more);
		// userId is cached once here and sent by the claim, record and order tasks. The submit and
		// service buttons instead recheck the live user info.
		userId = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);
		infos = new ArrayList<CommonListInfo>();
	
		// sb and req must exist before the WeChat steps run, because genPayReq and genAppSign
		// write into them.
		sb=new StringBuffer();
		req=new PayReq();
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		
		
		intent = getIntent();
		// A "brand" extra prefills the input and switches siteId from "brand" to "claimagain".
		mName = intent.getStringExtra("brand");
		if (!TextUtils.isEmpty(mName)) {
			etName.setText(mName);
			siteId = "claimagain";
		}
		etName.setTransformationMethod(new AutoCaseTransformationMethod());
		etName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// stringFilter is applied to each edit.
				String editable = etName.getText().toString();
				String str = stringFilter(editable.toString());
				// The text is rewritten only when filtering changed it. setText fires this
				// listener again, but the second pass finds the text unchanged, which stops the
				// recursion. The cursor is then moved to the end.
				if (!editable.equals(str)) {
					etName.setText(str);
					etName.setSelection(str.length());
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
	 * Switches to keyword mode ("key", brands 2) and shows the example copy and the extra image.
	 */
	private void setAIKeywords() {
		sbrand = "key";
		brands = 2;
		isInput = false;
		keyLayout.setBackgroundResource(R.drawable.bg_2x_o);
		nameLayout.setBackgroundResource(R.drawable.bg_2x_111);
		tvKey.setTextColor(getResources().getColor(R.color.text_ff));
		tvName.setTextColor(getResources().getColor(R.color.common_color_7));
		// The input is cleared, the input area is hidden and isInput is reset, so the next submit
		// shows the input area again instead of checking.
		etName.setText("");
		tvContentTitle.setText("供货(服务)区域+关键词");
		tvSubtitle.setText("广州奔驰、丽江民宿、宜春欧派");
		tvTipsLeft.setText("垄断地区产品入口");
		tvTipsRight.setText("独占产品区域流量");
		ivMian.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.VISIBLE);
		tipsLayout.setVisibility(View.VISIBLE);
		inputLayout.setVisibility(View.GONE);
	}

	/**
	 * Switches to name mode ("brand", brands 1) and hides the keyword-only image.
	 */
	private void setAIName() {
		sbrand = "brand";
		brands = 1;
		isInput = false;
		nameLayout.setBackgroundResource(R.drawable.bg_2x_o);
		keyLayout.setBackgroundResource(R.drawable.bg_2x_111);
		tvName.setTextColor(getResources().getColor(R.color.text_ff));
		tvKey.setTextColor(getResources().getColor(R.color.common_color_7));
		etName.setText("");
	
		tvContentTitle.setText("简洁、易记的名字就是流量");
		tvSubtitle.setText("独占！单位简称、个人IP、热词、字母、数字");
		tvTipsLeft.setText("智能时代语音入口");
		tvTipsRight.setText("说出AI名直达您的商铺");
		ivMian.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		tipsLayout.setVisibility(View.VISIBLE);
		inputLayout.setVisibility(View.GONE);
	}

	/**
	 * Routes clicks by view id.
	 */
	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_service:
			// A user id below 1 means no one is logged in, so the login screen opens instead of
			// the chat.
			if (StringUtil.getUserInfo(this).getUserId() < 1) {
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(BrandClaimActivity.this, UserLogin.class);
				startActivity(intent);
			} else {
				intent = new Intent(this,ChatActivity.class);
				intent.putExtra("conv_title", "示例客服1001(使用问题咨询)");
				intent.putExtra("userId", "10012012");
				startActivity(intent);
			}
			break;
		case R.id.ai_keywords_layout:
			// Tapping the mode that is already selected does nothing, so the typed text is not
			// cleared.
			if (!"key".equals(sbrand)) {
				setAIKeywords();
			}
			break;
		case R.id.ai_name_layout:
			if (!"brand".equals(sbrand)) {
				setAIName();
			}
			break;
		case R.id.more_layout:
			// Toggles the standard text and swaps the arrow image to match isOpen.
			if(isOpen){
				isOpen=false;
				tvStandard.setVisibility(View.GONE); 	
				ivMore.setImageResource(R.drawable.pic_open_up);
			}else{
				isOpen=true;
				tvStandard.setVisibility(View.VISIBLE); 		
				ivMore.setImageResource(R.drawable.pic_open_down);
			}
			break;
			
		case R.id.btn_submit:
			if (StringUtil.getUserInfo(this).getUserId() < 1) {
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			} else {
				// Submit works in two steps: the first press reveals the input, and later presses
				// validate it.
				if (isInput) {
					isNull();
				} else {
					isInput = true;
					contentLayout.setVisibility(View.GONE);
					tipsLayout.setVisibility(View.GONE);
					inputLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		default:
			break;
		}
	}

	private void isNull() {
		// Rejects empty input, then input shorter than 2 as measured by StringUtil.getLength. Only
		// then does it start the claim check.
		mName = etName.getText().toString();
		if (TextUtils.isEmpty(mName)) {
			ToastUtil.showMsg(this, "请填写认领品牌");
		} else {
			if(StringUtil.getLength(mName)<2){
				ToastUtil.showMsg(this, "至少两位以上");
			}else{
			isCheck = true;
			getCheckData();
			}
		}
	}

	// 检测品牌商家是否认领
	private void getCheckData() {
		// Without a network connection, only a toast appears. No task starts and no progress
		// dialog is shown.
		if (NetStates.isNetworkConnected(this)) {
			new CheckAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 获取推荐词
	private void getRecommendData() {
		if (NetStates.isNetworkConnected(this)) {
			new RecommendAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 认领品牌
	private void getClaimData(String keyWord) {
		if (NetStates.isNetworkConnected(this)) {
			new ClaimAsyncTask().execute(keyWord);
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 获取记录
	private void getRecordData() {
		if (NetStates.isNetworkConnected(this)) {
			new RecordAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 金额获取
	public void getPayzijin(String payword, String aikey, String price, String paytype) {
		if (NetStates.isNetworkConnected(this)) {
			new AlipayAsyncTask().execute(payword, aikey, price, paytype);
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	private void showDialog() {
		FragmentManager fm = getSupportFragmentManager();
		// A new fragment replaces the previous reference each time. It carries the current name,
		// mode, claim state and recommendation list.
		aiDialogFragment = new AiDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("content", mName);
		bundle.putString("sbrand", sbrand);
		bundle.putBoolean("isClaim", isClaim);
		bundle.putSerializable("info", infos);
		aiDialogFragment.setArguments(bundle);
		aiDialogFragment.show(fm, "ai");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if(Const.isWeChatPay==1){
			Const.isWeChatPay=0;
			getRecordData();
			getClaimData(allWord);
		}else if(Const.isWeChatPay==2){
			Const.isWeChatPay=0;
			aiDialogFragment.setType(3);
		}
	}

	private void successShow() {
		// A dialog that cannot be cancelled, so the user must pick one: confirm opens Person,
		// cancel opens GoblinVoice. Either choice finishes this activity.
		final LoadingDialog mDialog = new LoadingDialog(this, R.style.LoadingDialog, true, 1);
		// 点击其他地方 不会消失
		mDialog.setCancelable(false);
		mDialog.show();
		mDialog.setClicklistener(new LoadingDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				mDialog.dismiss();
				intent = new Intent(BrandClaimActivity.this, Person.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void doCancel() {
				mDialog.dismiss();
				intent = new Intent(BrandClaimActivity.this, GoblinVoice.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Public entry points; none of close, manage, claim, pay or password is called within this
	 * activity.
	 */
	public void close() {
		aiDialogFragment.dismiss();
	}

	public void manage() {
		aiDialogFragment.dismiss();
		intent = new Intent(this, MyBrandClaimActivity.class);
		intent.putExtra("goblin", false);
		intent.putExtra("status", 1);
		startActivity(intent);
	}

	public void claim(String keyWord) {
		getClaimData(keyWord);
	}

	/**
	 * pay() sends an empty payword. password() sends the typed one. The order task includes it
	 * only when paytype is "3".
	 */
	public void pay(String aikey, String price, String payword, String paytype) {
		this.allWord=payword;
		this.aikey=aikey;
		this.payType=paytype;
		this.price=price;
		getPayzijin("", aikey, price, paytype);
	}

	public void password(String password, String aikey, String price,String payword,String paytype) {
		this.allWord=payword;
		this.aikey=aikey;
		this.payType=paytype;
		this.price=price;
		getPayzijin(password, aikey, price,paytype);
	}
	
	// 限制输入
	public static String stringFilter(String str) throws PatternSyntaxException {
		// 只允许汉字、英文字母、数字
		String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}
	
	//解析网络数据Check
	class CheckAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shares the dialog field with the recommend task. Each task shows the dialog before
			// it starts and cancels it when it finishes.
			StringUtil.showProgressDialog(BrandClaimActivity.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("checkbrand");
			names.add("content");
			// mName is the filtered text captured by isNull().
			values.add(mName); // 内容
			names.add("brands");
			values.add(brands + ""); // AI服务项
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.app-server.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(BrandClaimActivity.this, dialog);
			// An empty response gives a timeout toast. The literal "error" goes to handler as 105.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(BrandClaimActivity.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("检测认领信息为：" + data);
					String msg = JsonTools.getResult(data,
							BrandClaimActivity.this.handler);
					
					// isClaim and tipsMsg are recorded whatever the check result is, and
					// recommendations are requested in both cases. The dialog therefore opens only
					// after the recommend step.
					if(msg.equals("succeed")){
						isClaim = true;
					}else{
						tipsMsg = msg;	
						isClaim = false;
					}
						getRecommendData();
				}
			}
		}
	}
	
	
	// 解析网络数据Recommend
	class RecommendAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(BrandClaimActivity.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("recommendword");
			names.add("word");
			values.add(mName);
			names.add("brands");
			values.add(brands + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.app-server.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(BrandClaimActivity.this, dialog);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(BrandClaimActivity.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("推荐信息为：" + data);
					String msg = JsonTools.getResult(data,
							BrandClaimActivity.this.handler);
					// On success, the data array, handler and infos go to JsonTools, and this task
					// does not open the dialog itself. Otherwise, 102 opens it with the state set
					// by the check.
					if (msg.equals("succeed")) {
						String array = JsonTools.getData(data,
								BrandClaimActivity.this.handler);
						JsonTools.getAiRecommendData(array,
								BrandClaimActivity.this.handler, infos);
					} else {
						tipsMsg = msg;
						handler.sendEmptyMessage(102);
					}
				}
			}
		}
	}

	// 解析网络数据Claim
	class ClaimAsyncTask extends AsyncTask<String, Void, String> {
		/**
		 * Unlike the check and recommend tasks, this task shows no progress dialog.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("addbrands");
			names.add("keyword");
			// The keyword comes from the caller: allWord after a payment, or the argument given to
			// claim().
			values.add(params[0]);
			names.add("brands");
			values.add(brands + "");
			names.add("userid");
			values.add(userId + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.app-server.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(BrandClaimActivity.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("抢注信息为：" + data);
					String msg = JsonTools.getResult(data,
							BrandClaimActivity.this.handler);
					// "succeed" maps to setType(1). Any message containing "10" maps to
					// setType(2). Other messages leave the dialog unchanged.
					if(msg.equals("succeed")){
						aiDialogFragment.setType(1);
					}else if(msg.contains("10")){
						aiDialogFragment.setType(2);
					}
				}
			}
		}
	}

	// 解析网络数据Record
	class RecordAsyncTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("airecord");
			names.add("aikey");
			// Sends aikey and payType from the most recent pay() or password() call.
			values.add(aikey);
			names.add("paytype");
			values.add(payType);
			names.add("userid");
			values.add(userId + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.app-server.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(BrandClaimActivity.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("抢注信息为：" + data);
					String msg = JsonTools.getResult(data,
							BrandClaimActivity.this.handler);
					// Uses the same result mapping as ClaimAsyncTask.
					if(msg.equals("succeed")){
						aiDialogFragment.setType(1);
					}else if(msg.contains("10")){
						aiDialogFragment.setType(2);
					}
				}
			}
		}
	}

	// 解析网络数据Zhifubaoorder
		class AlipayAsyncTask extends AsyncTask<String, String, String> {

			@Override
			protected String doInBackground(String... params) {

				ArrayList<String> names = new ArrayList<String>();
				ArrayList<String> values = new ArrayList<String>();
				// Requests a "qrorder" order for every pay type. The pay type, aikey and price are
				// passed straight through.
				names.add("action");
				values.add("qrorder");
				names.add("userid");
				values.add(userId+"");
				names.add("type");
				values.add("1");
				names.add("paytype");
				values.add(params[3]);
				names.add("style");
				values.add(3 + "");
				names.add("aikey");
				values.add(params[1]);
				names.add("price");
				values.add(params[2]);
				// The payword is added only for paytype "3".
				if(params[3].equals("3")){
					names.add("payword");
					values.add(params[0]);
				}
				names.add("back");
				values.add("json");
				return HttpUtil.getDataByMethodNameParams("http://www.app-server.example/api/app.php", names, values);
			}

			@Override
			protected void onPostExecute(String data) {
				super.onPostExecute(data);
				// The dialog shown in onPreExecute is dismissed before the response is examined.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				System.out.println("获取到的支付的信息为：" + data);
				if (TextUtils.isEmpty(data)) {
					ToastUtil.showMsg(BrandClaimActivity.this, "连接超时");
				} else {
					if (data.equals("error")) {
						handler2.sendEmptyMessage(105);
					} else {
						// handler2 is passed here, so messages from JsonTools are routed to the
						// pay-type branching rather than to handler.
						String msg = JsonTools.getResult(data, handler2);
						if (msg.equals("succeed")) {
							String data2= JsonTools.getData(data, handler2);
							// alipayInfo is stored for later reads by pay(), getNewOrderInfo(),
							// genProductArgs() and genPayReq().
							alipayInfo = JsonTools.getOrderData(data2, handler2);
						} else {
							ToastUtil.showMsg(BrandClaimActivity.this, msg);
						}

					}
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog.show();
			}
		}
		
		// 解析网络数据Ordert支付
	 Handler handler2=new Handler(){
			// Case 102 picks the payment path from payType: "1" starts Alipay, "3" claims allWord
			// directly, and "4" requests a WeChat prepay id. Any other value does nothing.
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 105:
					ToastUtil.showMsg(BrandClaimActivity.this, "获取数据异常");
					break;
				case 104:
					ToastUtil.showMsg(BrandClaimActivity.this, "暂无查询信息");
					break;
				case 103:
					ToastUtil.showMsg(BrandClaimActivity.this, "数据解析错误");
					break;
				case 102:
					if(payType.equals("1")){
						pay();
					}else if(payType.equals("3")){
						getClaimData(allWord);
					}else if(payType.equals("4")){
						GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
						getPrepayId.execute();		
					}
					break;
				default:
					break;
				}
			}
		};
		
		
		private void pay() {
			try {
				// The order string is followed by &sign="<sign>"&sign_type="RSA".
				String orderInfo = getNewOrderInfo();
				System.out.println("看看info>>>>>>>>>>>>>>>>>>>"+orderInfo);
				String sign = alipayInfo.getSign();
				System.out.println("sign->>>>>>>>>>>>>>>>>"+sign);
				final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

				// PayTask.pay blocks until the payment finishes, so it runs on its own thread. The
				// result string reaches handler as message 1.
				Thread payThread = new Thread() {
					public void run() {
						// 调用支付接口，获取支付结果
							// 构造PayTask 对象
							PayTask alipay = new PayTask(BrandClaimActivity.this);
							String result = alipay.pay(payInfo, true);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = result;
							handler.sendMessage(msg);
						}
				};

				payThread.start();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(BrandClaimActivity.this, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
			}
		}
		
		/**
		 * create the order info. 创建订单信息
		 */
		private String getNewOrderInfo() {
			StringBuilder sb = new StringBuilder();
			sb.append("partner=\"");
			sb.append(alipayInfo.getPartner());
			sb.append("\"&out_trade_no=\"");
			sb.append(alipayInfo.getOut_trade_no());
			sb.append("\"&subject=\"");
			sb.append(alipayInfo.getSubject());
			sb.append("\"&body=\"");
			sb.append(alipayInfo.getBody());
			System.out.println(alipayInfo.getBody());
			sb.append("\"&total_fee=\"");
			sb.append(alipayInfo.getPrice());
			sb.append("\"&notify_url=\"");
			sb.append(URLEncoder.encode(alipayInfo.getNotify_url()));
			sb.append("\"&service=\"mobile.securitypay.pay");
			sb.append("\"&_input_charset=\"UTF-8");
			sb.append("\"&return_url=\"");
			sb.append(URLEncoder.encode("http://m.alipay.com"));
			sb.append("\"&payment_type=\"1");
			sb.append("\"&seller_id=\"");
			sb.append(alipayInfo.getSeller());
			sb.append("\"&it_b_pay=\"1m");
			sb.append("\"");
			System.out.println("生成的订单信息:"+sb.toString());
			System.out.println("生成的订单信息-----:"+alipayInfo.getAlipayInfo());
			// The returned order string is the one held in alipayInfo, and pay() appends the sign
			// to it.
			return alipayInfo.getAlipayInfo();
		}
		/**
		 * get the sign type we use. 获取签名方式
		 * 
		 */
		private String getSignType() {
			// Appended after the sign value in the final payment string.
			return "sign_type=\"RSA\"";
		}

		
		//微信支付
		private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String,String>> {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Map<String,String> result) {
				// resultunifiedorder must be assigned before genPayReq runs, because genPayReq
				// reads prepay_id from it.
				sb.append("prepay_id\n"+result.get("prepay_id")+"\n\n");
				resultunifiedorder=result;
				genPayReq();
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			@Override
			protected Map<String,String> doInBackground(Void... params) {

				String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
				String entity = genProductArgs();
				
				// Posts the XML body and decodes the reply bytes with the default charset. The
				// reply is then flattened into a map by decodeXml.
				byte[] buf = Utils.httpPost(url, entity);
				String content = new String(buf);
				Map<String,String> xml=decodeXml(content);
				
				return xml;
			}
		}


		
		@SuppressLint("LongLogTag") private String genProductArgs() {
			StringBuffer xml = new StringBuffer();	
			try {
				// Stores the nonce in the nonceStr field and also sends it as nonce_str.
				nonceStr = genNonceStr();
				xml.append("</xml>");
				// Parameters are listed in ascending name order, and the signing string keeps that
				// order as-is. A new parameter must go in at its sorted position.
				List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
				packageParams.add(new BasicNameValuePair("appid", "YOUR_WECHAT_APP_ID"));
				packageParams.add(new BasicNameValuePair("body", String.valueOf(alipayInfo.getBody())));
				packageParams.add(new BasicNameValuePair("input_charset","UTF-8"));
				packageParams.add(new BasicNameValuePair("mch_id", "YOUR_MCH_ID"));
				packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
				
				//notify:服务器地址
				packageParams.add(new BasicNameValuePair("notify_url", "http://203.0.113.10/test"));
				packageParams.add(new BasicNameValuePair("out_trade_no", alipayInfo.getOut_trade_no()));
				packageParams.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
				//total_fee:支付金额(分)
				packageParams.add(new BasicNameValuePair("total_fee",String.valueOf((int)Math.round(Double.parseDouble(price)*100))));
				packageParams.add(new BasicNameValuePair("trade_type", "APP"));
				// The sign is computed over the parameters before "sign" is added, so it does not
				// cover itself.
				String sign = genPackageSign(packageParams);
				packageParams.add(new BasicNameValuePair("sign", sign));
				String xmlstring =toXml(packageParams);
				// Each byte of the default-charset encoding becomes one ISO-8859-1 char.
				return new String(xmlstring.toString().getBytes(), "ISO8859-1");
			} catch (Exception e) {
				// Any exception returns null, for example a price that is not a number or a null
				// alipayInfo.
				return null;
			}
		}
		
		
		private void genPayReq() {
			
			req.appId			= "YOUR_WECHAT_APP_ID";
			req.partnerId		= "YOUR_MCH_ID";
			// The prepay id comes from the unified order reply.
			req.prepayId		= resultunifiedorder.get("prepay_id");
			req.packageValue	= "Sign=WXPay";
			// A new nonce and a seconds timestamp are generated for this client request, separate
			// from the unified order's nonce.
			req.nonceStr		= genNonceStr();
			req.timeStamp		= String.valueOf(genTimeStamp());

			
			
			// Signing parameters are also in ascending name order, and genAppSign joins them
			// exactly as listed.
			List<NameValuePair> signParams = new LinkedList<NameValuePair>();
			signParams.add(new BasicNameValuePair("appid", req.appId));
			signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
			signParams.add(new BasicNameValuePair("package", req.packageValue));
			signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
			signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
			signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
			
			req.sign			= genAppSign(signParams);
	
			
			sb.append("sign\n"+req.sign+"\n\n");
			// The constructor receives the trade number, price, nonce and order ids before the
			// request is sent.
			new WXPayEntryActivity(4,6, alipayInfo.getOut_trade_no(), price, req.nonceStr, alipayInfo.getOrderId(), alipayInfo.getCatId(), alipayInfo.getModuleId());
			sendPayReq();
		}
		
		private void sendPayReq() {
			// Registers the app id again and hands the signed request to the WeChat client.
			msgApi.registerApp("YOUR_WECHAT_APP_ID");
			msgApi.sendReq(req);
			final Handler handler = new Handler(); 
			Runnable runnable=new Runnable(){ 
				@SuppressWarnings("unused")
				@Override 
				public void run() { 
					handler.postDelayed(this, 2000);    
					finish(); 
					}            
				};

		}
		
		
		
		
		/**
		 * 解析reslut得到prepay_id,traade_type
		 */
		public Map<String,String> decodeXml(String content) {

			try {
				// Reads a flat XML reply into a map of element names to text. The root element
				// "xml" is skipped.
				Map<String, String> xml = new HashMap<String, String>();
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(new StringReader(content));
				int event = parser.getEventType();  
		        while (event != XmlPullParser.END_DOCUMENT) {
		        	
		        	String nodeName=parser.getName();
		            switch (event) {
						case XmlPullParser.START_DOCUMENT:
							
							break;
						case XmlPullParser.START_TAG:
							
							if("xml".equals(nodeName)==false){
								// nextText() requires text-only content. An element with child
								// elements throws, and this method then returns null.
								xml.put(nodeName,parser.nextText());
							}
							break;
						case XmlPullParser.END_TAG:
							
							break;
		            }
		            event = parser.next();
		      }
				
				return xml;
			} catch(Exception e) {
			}
			// Returns null for any parse failure, including malformed or empty content.
			return null;
		
		}
		
		

		/**
		 * 生成签名
		 */
		
		private String genAppSign(List<NameValuePair> params) {
			// Joins the pairs as name=value&, appends key=YOUR_API_KEY, and returns the uppercase
			// MD5 hex of the result. For example, appid=A&...&timestamp=T&key=YOUR_API_KEY.
			StringBuilder sb = new StringBuilder();

			for (int i = 0; i < params.size(); i++) {
				sb.append(params.get(i).getName());
				sb.append('=');
				sb.append(params.get(i).getValue());
				sb.append('&');
			}
			sb.append("key=");
			sb.append("YOUR_API_KEY");
			// this.sb is the shared buffer field, not the local builder.
			this.sb.append("sign str\n"+sb.toString()+"\n\n");
			String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
			return appSign;
		}
		
		
		
		/**
		 * 生成签名
		 */
		
		private String genPackageSign(List<NameValuePair> params) {
			// Uses the same scheme as genAppSign but does not write to the shared buffer.
			StringBuilder sb = new StringBuilder();

			for (int i = 0; i < params.size(); i++) {
				sb.append(params.get(i).getName());
				sb.append('=');
				sb.append(params.get(i).getValue());
				sb.append('&');
			}
			sb.append("key=");
			sb.append("YOUR_API_KEY");
			String packageSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
			return packageSign;
		}
		
		
		private String toXml(List<NameValuePair> params) {
		
			// Wraps each pair as <name>value</name> inside <xml>…</xml>, in list order.
			StringBuilder sb = new StringBuilder();
			sb.append("<xml>");	
			for (int i = 0; i < params.size(); i++) {
				sb.append("<"+params.get(i).getName()+">");
				sb.append(params.get(i).getValue());
				sb.append("</"+params.get(i).getName()+">");
			}
			sb.append("</xml>");
			
			return sb.toString();
		}
		
		private long genTimeStamp() {
			// Seconds since the epoch.
			return System.currentTimeMillis() / 1000;
		}
		/* 
		 * 生成随机串 
		 *  
		 *  */
            
		private String genNonceStr() {
			Random random = new Random();
			// The MD5 hex of a random integer from 0 to 9999, so there are at most 10000 distinct
			// nonces.
			return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
		}
		
		
		
		/**
		 * Created during construction with this activity as context. It is registered with the app
		 * id in init() and again before each send.
		 */
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	 	/**
	 	 * Collects the prepay id, signing string and sign as the WeChat steps run.
	 	 */
	 	private StringBuffer sb;
		private PayReq req;
		
		/**
		 * nonceStr holds the nonce sent in the unified order. resultunifiedorder holds the parsed
		 * reply that genPayReq reads.
		 */
		private String  nonceStr;
		private Map<String,String> resultunifiedorder;
		
}
