/*
 * Shows and edits the signed-in user's profile: nickname, real name, age, sex, area, phone, intro
 * and avatar. On creation ShowAsyncTask fetches the profile into info, and message 102 on the
 * handler copies info into the form. The save button goes through isNull, which validates the form
 * and then starts PurchaseAsyncTask to upload the fields. The area and sex pickers write their
 * choices into the shared fields areaid and sex, which are sent on save together with the
 * inherited pictrueURLList. Phone binding runs in a separate activity, and its result only toggles
 * the phone row.
 */
package com.belritia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.entity.CityInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.jiguang.utils.dialog.LoadDialog;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopAreaMenu;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人信息编辑
 */
public class PerInfoEditor extends BaseList implements OnWheelChangedListener, DialogInterface.OnCancelListener {

	private EditText mNick, mTrueName, mAge, mTel, mExplain, mPassword;
	private TextView mAddress, mSex;
	/**
	 * Snapshot of the form taken by isNull just before saving; sex and areaid are instead set
	 * directly by the pickers and by message 102.
	 */
	private String nick, trueName, sex, age, area, areaid, tel, mobile, explain, email;
	private String[] mSexDatas;
	private ImageView mHead, mAuth1,ivYesBindingPhone;
	private TextView tvPhoneNumber,tvUnbindingPhone;
 	private WaitProgressDialog dialog;
	Thread thread = null;
	private View view, mContent;
	private UserInfo info;
	/**
	 * Area list cached after the first fetch, so later taps on the area row open the menu without
	 * another request.
	 */
	private ArrayList<CityInfo> areaInfos = null;
	private int userId;
	private Intent intent;
	private Dialog dlg;
	private WheelView mSexWheel;
	private Button btnCancel, btnConfirm;
	private CityInfo cityInfo;
	private PopAreaMenu areaMenu;
	private Boolean auth1, auth2, auth3, auth4, auth5;
	private RelativeLayout relPhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.per_editor_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		info = new UserInfo();
		mNick = (EditText) findViewById(R.id.nick);
		mTrueName = (EditText) findViewById(R.id.name);
		mAge = (EditText) findViewById(R.id.age);
		mSex = (TextView) findViewById(R.id.tv_sex);
		mAddress = (TextView) findViewById(R.id.address);
		mTel = (EditText) findViewById(R.id.tel);
		tvPhoneNumber =(TextView)findViewById(R.id.tv_phone_number);
		mExplain = (EditText) findViewById(R.id.per_explain);
		mPassword = (EditText) findViewById(R.id.password);
		mHead = (ImageView) findViewById(R.id.person_head1);
		mAuth1 = (ImageView) findViewById(R.id.auth1);
		ivYesBindingPhone = (ImageView) findViewById(R.id.iv_yes_binding_phone);
		tvUnbindingPhone = (TextView) findViewById(R.id.tv_unbinding_phone);
		relPhone = (RelativeLayout)findViewById(R.id.rel_phone);
		initImage(mHead, 1);
		areaInfos = new ArrayList<CityInfo>();
		dialog = new WaitProgressDialog(this);
		// The user id is read once here and used by both network tasks.
		userId = StringUtil.getUserInfo(this).getUserId();
		intent = getIntent();
		auth1 = intent.getBooleanExtra("Vcompany", false);
		auth2 = intent.getBooleanExtra("Vgongshang", false);
		auth3 = intent.getBooleanExtra("Vemail", false);
		auth4 = intent.getBooleanExtra("Vshidi", false);
		auth5 = intent.getBooleanExtra("Vtruename", false);

		getPersonData();
	}

	/**
	 * Click handler for every clickable view in the layout; the clicked view is kept in view so
	 * the area listener can anchor its popup to it after an asynchronous load.
	 */
	public void onAction(View v) {
		view = v;
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.address_1_choose:
			// With a cached list the menu opens at once; otherwise getAreaInfo(-1) loads it and
			// areaListener opens the menu when the data arrives.
			if (areaInfos.size() > 0) {
				areaMenu = new PopAreaMenu(PerInfoEditor.this, areaInfos);
				areaMenu.showAsDropDownp3(view);
				areaMenu.setAreaOnclickListener(areaOnclickListener);
			} else {
				getAreaInfo(-1);
				setAreaListener(areaListener);
			}
			break;
		case R.id.save:
			isNull();
			break;
		case R.id.perInfo1:
			mNick.setText("");
			break;
		case R.id.perInfo2:
			mTrueName.setText("");
			break;
		case R.id.skill_layout:
			if (info != null) {
				// Skill type 0 opens the application screen and 1 opens the skill list; any other
				// value does nothing.
				if (info.getSkillType() == 0) {
					intent = new Intent(this, ApplySkillActivity.class);
					startActivity(intent);
				} else if (info.getSkillType() == 1) {
					intent = new Intent(this, MySkillList.class);
					startActivity(intent);
				}
			}
			break;
		case R.id.auth_layout:
			intent = new Intent(this, Auth.class);
			intent.putExtra("isSettingEnter", true);
			startActivity(intent);
			break;
		case R.id.tv_sex:
			sexWheel();
			break;
			case R.id.rel_phone:
				if(info != null){
					// A bound number can't be rebound here; otherwise the binding screen reports
					// back through request code 10000.
					if(info.isMobile()){
						ToastUtil.showMsg(PerInfoEditor.this,"您已绑定手机号");
					}else {
						intent = new Intent(PerInfoEditor.this,BindingPhoneNumberActivity.class);
						startActivityForResult(intent,10000);
					}
				}
				break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in a fixed order and only the first failure is shown. Nickname, area and the
	 * displayed phone must be non-empty. A newly picked avatar (non-empty pictrueURLList) is
	 * accepted as is. With no new picture the save still proceeds if the loaded profile already
	 * has an image URL, and is blocked otherwise; for example, an empty list and an empty img_url
	 * shows 头像为空.
	 */
	private void isNull() {
		nick = mNick.getText().toString();
		trueName = mTrueName.getText().toString();
		age = mAge.getText().toString();
		area = mAddress.getText().toString();
		tel = mTel.getText().toString();
 		mobile = tvPhoneNumber.getText().toString();
		explain = mExplain.getText().toString();
		if (TextUtils.isEmpty(nick)) {
			ToastUtil.showMsg(this, "请输入昵称");
		} else if ("".equals(area)) {
			ToastUtil.showMsg(this, "请输入所在地");
		} else if ("".equals(mobile)){
			ToastUtil.showMsg(this, "请输入手机");
		} else if (pictrueURLList.size() == 0) {
			// info is dereferenced here, so this path needs the profile loaded; init creates a
			// UserInfo, but onActivityResult may set info to null before a reload.
			if (info.getImg_url() != null && !info.getImg_url().equals("")) {
				getData();
			} else {
				ToastUtil.showMsg(this, "头像为空");
			}
		} else {
		getData();
		}
	}

	/**
	 * Both network helpers check connectivity first and only toast when offline, so nothing is
	 * queued to retry later.
	 */
	private void getPersonData() {
		if (NetStates.isNetworkConnected(PerInfoEditor.this)) {
			new ShowAsyncTask().execute();
		} else {
			ToastUtil.showMsg(PerInfoEditor.this, "网络连接不可用");
		}
	}
	
	private void getData(){
		if (NetStates.isNetworkConnected(PerInfoEditor.this)) {
			new PurchaseAsyncTask().execute();
		} else {
			ToastUtil.showMsg(PerInfoEditor.this, "网络连接不可用");
		}
	}

	@Override
	protected void onDestroy() {
		// Dropping pending messages stops a late status message from updating views of a destroyed
		// activity.
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Handles status codes on the main thread; 105 is sent by ShowAsyncTask, and the handler is
	 * also passed into the JsonTools parsing calls.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (info != null) {
					mNick.setText(info.getNick());
					mTrueName.setText(info.getTrueName());
					// An age of "0" leaves the field empty instead of showing zero.
					if (!"0".equals(info.getAge())) {
						mAge.setText(info.getAge());
					}
					
					mAddress.setText(info.getAddress());
					mTel.setText(info.getTel());
					mExplain.setText(info.getIntro());
					if (info.isVtruename()) {
	 						mAuth1.setBackgroundResource(R.drawable.passed_ok);
	 				}
						// Only "1" means male; any other value, including null, shows 女 and sets
						// sex to "2", so a later save always sends "1" or "2".
						if ("1".equals(info.getSex())) {
							mSex.setText("男");
							sex = "1";
						} else {
							sex = "2";
							mSex.setText("女");						
						}
						if (info.getImg_url() != null && !info.getImg_url().equals("")) {
							Glide.with(PerInfoEditor.this).load(info.getImg_url()).override(160, 160).placeholder(R.drawable.image_bg_normal).into(mHead);
						} else {
							mHead.setImageResource(R.drawable.person_hd);
						}

						// For a bound account the row shows the verified number, which isNull
						// later requires to be non-empty; unbound accounts leave it empty until
						// binding succeeds.
						if(info.isMobile()){
							tvUnbindingPhone.setVisibility(View.GONE);
							ivYesBindingPhone.setVisibility(View.VISIBLE);
							tvPhoneNumber.setText(info.getValmobile());
						}else {
							relPhone.setClickable(true);
							ivYesBindingPhone.setVisibility(View.GONE);
							tvUnbindingPhone.setVisibility(View.VISIBLE);
						}



						//头像储存
					SharedPreferences sp = getSharedPreferences("belritia",
							MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					// The avatar URL is cached under "userHead" in the "belritia" preferences each
					// time the profile is shown.
					editor.putString("userHead", info.getImg_url());
					editor.commit();
				}
				break;
			case 103:
				ToastUtil.showMsg(PerInfoEditor.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(PerInfoEditor.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(PerInfoEditor.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A successful result clears info and fetches the profile again from the server.
		case 101:
			if (resultCode == Activity.RESULT_OK) {
				if(info != null){
					info = null;
				}
				getPersonData();
			}
			break;
			case 10000:
					// The binding screen answers with result code 10001 and the extras isSuccess
					// and phone; on success the row becomes non-clickable and shows the new
					// number.
					if(resultCode == 10001){
						if(data != null){
							boolean isSuccess  = data.getBooleanExtra("isSuccess",false);
							String phone = data.getStringExtra("phone");
							if(isSuccess){
								relPhone.setClickable(false);
								tvPhoneNumber.setText(phone);
								tvUnbindingPhone.setVisibility(View.GONE);
								ivYesBindingPhone.setVisibility(View.VISIBLE);
							}else {
								relPhone.setClickable(true);
								tvPhoneNumber.setText("");
								ivYesBindingPhone.setVisibility(View.GONE);
								tvUnbindingPhone.setVisibility(View.VISIBLE);
							}
						}
					}
					break;
		default:
			break;
		}

	}
	
	/**
	 * Called when getAreaInfo finishes; it replaces the cache and opens the menu under the last
	 * clicked view.
	 */
	BaseList.AreaListener areaListener = new AreaListener() {
		
		@Override
		public void getArea(ArrayList<CityInfo> areaInfos) {
			PerInfoEditor.this.areaInfos = areaInfos;
			areaMenu = new PopAreaMenu(PerInfoEditor.this, PerInfoEditor.this.areaInfos);
			areaMenu.showAsDropDownp3(view);
			
			areaMenu.setAreaOnclickListener(areaOnclickListener);
		}
	};
	
	PopAreaMenu.AreaOnclickListener areaOnclickListener = new PopAreaMenu.AreaOnclickListener() {
		
		@Override
		public void getMyContent(CityInfo info, CityInfo strings) {
			mAddress.setText(info.getAreaname());
			areaid = info.getAreaid() + "";
		}
	};
	
	/** 修改个人信息 **/
	class PurchaseAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String json = null;
			// areaid is set only by the picker, so if the address text still equals the loaded
			// address, the loaded area id is reused; for example, an unchanged address sends
			// info.getAreaid() rather than a null areaid.
			if (PerInfoEditor.this.info != null && area.equals(PerInfoEditor.this.info.getAddress())) {
				areaid = info.getAreaid();
			}
			json = MyHttpConnect.UserInfo(userId, nick, trueName, sex, age, areaid, email, tel, mobile, explain, pictrueURLList);
			return json;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(PerInfoEditor.this, dialog);
			
			System.out.println("发布信息为：" + data);
			// An empty reply or the literal "error" counts as failure and keeps the screen open so
			// the user can retry; any other reply is treated as saved and the screen finishes.
			if (TextUtils.isEmpty(data) || "error".equals(data)) {
				ToastUtil.showMsg(PerInfoEditor.this, "保存失败");
				return;
			}
			ToastUtil.showMsg(PerInfoEditor.this, "已保存");
			// the avatar is only uploaded when a new picture was chosen
			if (!pictrueURLList.isEmpty()) {
				JMessageClient.updateUserAvatar(new File(pictrueURLList.get(0)), new BasicCallback() {
					@Override
					public void gotResult(int code, String desc) {
						LoadDialog.dismiss(PerInfoEditor.this);
						if (0 == code) {
							ToastUtil.showMsg(PerInfoEditor.this, "更新成功");
						} else {
							ToastUtil.showMsg(PerInfoEditor.this, "更新失败" + desc);
						}
					}
				});
			}
			if (path != null){
				File tempFile = new File(path);
				Uri uri = Uri.fromFile(tempFile);
			}
			finish();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(PerInfoEditor.this, dialog);
		}

	}

	/** 获取个人信息 **/
	class ShowAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Request parameters are built as two parallel lists, so each name and its value must
			// be added at the same position.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getuser");
			names.add("userid");
			values.add(userId + "");
			names.add("isper");
			values.add("1");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(PerInfoEditor.this, dialog);
			System.out.println("获取到的个人信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(PerInfoEditor.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					// Only a "succeed" result is parsed into info; any other result string is
					// shown to the user as is.
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						String data1 = JsonTools.getData(data, handler);
						info = JsonTools.getUserInfo(data1, handler);
					}else {
						ToastUtil.showMsg(PerInfoEditor.this, msg);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(PerInfoEditor.this, dialog);
		}

	}

	private void sexWheel() {
		// The sex options are loaded only on first use and reused for later dialogs.
		if (mSexDatas == null) {
			CityList data = new CityList();
			mSexDatas = data.getSexData();
		}
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mSexWheel = (WheelView) mContent.findViewById(R.id.id_province);
		btnCancel = (Button) mContent.findViewById(R.id.cancel);
		btnConfirm = (Button) mContent.findViewById(R.id.confirm);

		mSexWheel.setViewAdapter(new ArrayWheelAdapter<String>(getApplicationContext(), mSexDatas));
		mSexWheel.setCurrentItem(0);
		mSexWheel.addChangingListener(this);
		mSexWheel.setVisibleItems(5);
		updateSex();
		// A very large minimum width together with bottom gravity and a large negative y makes the
		// sheet span the screen width and sit at the bottom edge.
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
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int pCurrent = mSexWheel.getCurrentItem();
				mSex.setText(mSexDatas[pCurrent]);
				// The label is mapped back to a code: 男 gives "1" and every other label gives "2",
				// the same mapping used when showing loaded data.
				if (mSexDatas[pCurrent].equals("男")) {
					sex = "1";
				} else {
					sex = "2";
				}
				dlg.dismiss();

			}
		});
	}
	
	/**
	 * Sets a fresh adapter over the same data and restores the selected index, so the wheel keeps
	 * its position when it is redrawn.
	 */
	private void updateSex() {
		int pCurrent = mSexWheel.getCurrentItem();
		mSexWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, mSexDatas));
		mSexWheel.setCurrentItem(pCurrent);
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		updateSex();
	}

}
