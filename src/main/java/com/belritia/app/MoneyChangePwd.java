/*
 * Runs a two-step flow for setting a six-digit payment password, with one instance of this
 * activity for each step. A hidden EditText takes each typed digit, moves it into builder, clears
 * itself, and shows one of six dot images per digit. The delete key removes the last digit through
 * keyListener. The first instance (isqueren false) starts a second instance that carries the typed
 * digits as password2. The second instance compares its own input with password2 and, on a match,
 * sends the change through CheckAsyncTask and the shared handler.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityCollector;
import com.belritia.util.BaseActivity;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

public class MoneyChangePwd extends BaseActivity {
	
	private Button mNext; // 下一步button
	private ImageView oneTextView;
	private ImageView twoTextView,threeTextView;
	private ImageView fourTextView;
	private ImageView fiveTextView;
	private ImageView sixTextView;

	private TextView mTv_2;  //密码提示
	private LayoutInflater inflater;
	private EditText mEditText;

	/**
	 * True while the next button may still be hidden; message 101 hides the button only once, and
	 * message 102 sets the flag again.
	 */
	private boolean isgone = true;
	
	/**
	 * Holds the digits entered so far; the EditText itself is emptied after every keystroke, so
	 * this is the only record of the input.
	 */
	private StringBuilder builder;

	// 安全控件接口
	public SecurityEditCompleListener mListener;
	
	/**
	 * Dot images in input order; the dot for digit n sits at index n-1.
	 */
	private ImageView imageViews[];
	
	private ProgressDialog dialog;
	
	private int userid;// 用户id
	
	/**
	 * Comes from the launching intent and is passed on unchanged to the next step and then to the
	 * server.
	 */
	private String password;  //传递过来的密码
	/**
	 * Set only in the confirming instance; it is the six digits typed in the first step.
	 */
	private String password2; //传递过来的密码
	
	private Intent intent;
	
	private View contentView;
	private boolean isqueren = false; //表示确认密码页面
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		builder = new StringBuilder();
		intWediget();
	}
	
	private void intWediget(){
		contentView = inflater.inflate(R.layout.money_newpwd_layout, null);
		mEditText = (EditText)contentView.findViewById(R.id.sdk2_pwd_edit_simple);
		
		oneTextView = (ImageView)contentView.findViewById(R.id.sdk2_pwd_one_img);
		twoTextView = (ImageView)contentView.findViewById(R.id.sdk2_pwd_two_img);
		fourTextView = (ImageView)contentView.findViewById(R.id.sdk2_pwd_four_img);
		fiveTextView = (ImageView)contentView.findViewById(R.id.sdk2_pwd_five_img);
		sixTextView = (ImageView)contentView.findViewById(R.id.sdk2_pwd_six_img);
		threeTextView = (ImageView)contentView.findViewById(R.id.sdk2_pwd_three_img);
		
		mNext = (Button)contentView.findViewById(R.id.next);
		mTv_2 = (TextView)contentView.findViewById(R.id.tv_2);
		
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载...");
		
		intent = getIntent();
		// The extras read here decide which step this instance handles, so they must match what
		// onAction puts into the next intent.
		isqueren = intent.getBooleanExtra("isqueren", false);
		password = intent.getStringExtra("password");
		password2 = intent.getStringExtra("password2");
		userid = StringUtil.getUserInfo(this).getUserId();
		
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		mEditText.addTextChangedListener(mTextWatcher);
		mEditText.setOnKeyListener(keyListener);
		// Order matters: setTextValue and delTextValue index this array by builder length.
		imageViews = new ImageView[]{oneTextView,twoTextView,threeTextView,fourTextView,fiveTextView,sixTextView};	
		addContentView(contentView, lParams);
		
		if(isqueren){
			mNext.setText("确认提交");
			mTv_2.setText("请再次输入交易密码");
		}
	}
	
	/**
	 * Runs on the main thread. 101 hides the next button after a deletion, 102 shows it when six
	 * digits are present, and 103 to 105 show error toasts.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				if (isgone) {
					mNext.setVisibility(View.GONE);
					isgone = false;
				}
				break;
			case 102:
				mNext.setVisibility(View.VISIBLE);
				isgone = true;
				break;
			case 103:
				ToastUtil.showMsg(MoneyChangePwd.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(MoneyChangePwd.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(MoneyChangePwd.this, "获取数据异常");
				break;
			}
		};
	};
	
	public void onAction(View v){
		switch (v.getId()) {
		//返回
		case R.id.btn_return:
			finish();
			break;
			
		//下一步或确认提交
		case R.id.next:
			// First step: start a confirming copy of this screen and pass the typed digits as
			// password2; this instance stays open below it.
			if(!isqueren){
				intent = new Intent(this,MoneyChangePwd.class);
				intent.putExtra("isqueren", true);
				intent.putExtra("password", password);
				intent.putExtra("password2", builder.toString());
				startActivity(intent);
			}else{
				// Confirming step: submit only if the second entry matches the first, otherwise
				// show a mismatch dialog.
				if(password2.equals(builder.toString())){
					ChangePwdData(); //提交数据
				}else{
					InputDialog3();
				}
			}
			break;
		default:
			break;
		}
	}

	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String sb = s.toString();
			// s.delete below fires this callback again with empty text; returning here stops that
			// second pass.
			if (sb.length() == 0)
				return;
			
			// Input past six digits is ignored, but the edit text is still cleared below.
			if(builder.length()<6){
				builder.append(s.toString());
				setTextValue();
			}
			
			if (builder.length() == 6) {
				handler.sendEmptyMessage(102);
				System.out.println("888"+builder.length());
			}
			// Clearing keeps the EditText empty, so each keystroke arrives as new text and the
			// digits never show in the field.
			s.delete(0, s.length());
		}
	};
	
	/**
	 * 提交整理完成的数据
	 */
	private void ChangePwdData(){
        if (NetStates.isNetworkConnected(this)) {
            new CheckAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
	}

	View.OnKeyListener keyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only ACTION_UP is handled, so one key press deletes one digit; returning true
			// consumes the event.
			if ((keyCode == KeyEvent.KEYCODE_DEL)
					&& event.getAction() == KeyEvent.ACTION_UP) {
				delTextValue();
				return true;
			}
			return false;
		}
	};

	@SuppressLint("NewApi")
	private void InputDialog3() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("提示").setMessage("两次输入的密码不一致");
		builder.setPositiveButton("确定", null);
		builder.show();
	}
	
	private void setTextValue() {
		String pString = builder.toString();
		int lenght = pString.length();
		if (lenght <= 6) {
			// Shows the dot for the newest digit: after the third digit, length is 3 and
			// imageViews[2] becomes visible.
			imageViews[lenght - 1].setVisibility(View.VISIBLE);
		}
		if (lenght == 6) {
			// The listener is called only when the sixth digit arrives.
			if (mListener != null) {
				mListener.onNumCompleted(pString);
			}
			System.out.println("密码长度" + builder.length());
		}
	}

	private void delTextValue() {
		String pString = builder.toString();
		int lenght = pString.length();
		if (lenght == 0)
			return;

		// Example: with builder "123", length is 3, so "3" is removed and imageViews[2] is hidden.
		if (lenght > 0 && lenght <= 6) {
			builder.delete(lenght - 1, lenght);
		}
		imageViews[lenght - 1].setVisibility(View.INVISIBLE);
		// After a deletion there are fewer than six digits, so the next button is hidden.
		if (builder.length() != 6) {
			handler.sendEmptyMessage(101);
		}
	}
	
	/**
	 * 安全键盘输完6位数的接口
	 */
	public interface SecurityEditCompleListener {
		public void onNumCompleted(String num);
	}

	public void setSecurityEditCompleListener(SecurityEditCompleListener mListener) {
		this.mListener = mListener;
	}

	public void clearSecurityEdit() {
		// Resets the digits only when all six are present; the dots are hidden in every case.
		if (builder != null && builder.length() == 6) {
			builder.delete(0, 6);
		}
		for (ImageView imageView : imageViews) {
			imageView.setVisibility(View.INVISIBLE);
		}
	}

	public EditText getSecurityEdit() {
		return mEditText;
	}
	
	/**
	 * 提交数据
	 */
	class CheckAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			
			names.add("action");
			values.add("editpayword");
			names.add("userid");
			// password comes from the intent, and password2 is the confirmed entry in builder,
			// which onAction checked against the first one.
			values.add(""+userid);
			names.add("password");
			values.add(""+password);
			names.add("password2");
			values.add(""+builder.toString());
			names.add("back");
			values.add("json");
			
			return HttpUtil.getDataByMethodNameParams(
					"http://www.app.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(dialog.isShowing()){
				dialog.cancel();
			}
			System.out.println("修改密码--："+result);
			// An empty result is reported as a timeout, the literal "error" goes to handler case
			// 105, and anything else is parsed as JSON.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MoneyChangePwd.this, "连接超时");
			} else {
				if(result.equals("error")){
					handler.sendEmptyMessage(105);
				}else{
					String res = JsonTools.getResult(result, handler);
					if(res.equals("succeed")){
						JsonTools.getData(result, handler);
						ToastUtil.showMsg(MoneyChangePwd.this,"支付密码修改成功！");
						// On success, every activity tracked by ActivityCollector is closed,
						// including both password steps.
						ActivityCollector.finishAll();
					}else{
						ToastUtil.showMsg(MoneyChangePwd.this,res);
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
}
