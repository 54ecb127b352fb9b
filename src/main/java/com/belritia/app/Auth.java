/*
 * Runs the identity-verification screen in one of three modes chosen by intent extras: a personal
 * form, a company form, or a status view of an existing personal verification that can be revoked.
 * Clicks go through onAction, which stores the target image slot in picIndex before opening the
 * picker so that onActivityResult knows which path field and ImageView to fill. A personal
 * submission is a chain: isNull validates the form, starts the front ID-card OCR task, handler
 * case 110 starts the back OCR task, and case 111 compares the recognized data with the typed name
 * and number before TrueNameAsyncTask uploads everything. Company submission validates the fields
 * and images and then runs CompanyAsyncTask. All tasks share the activity's fields, the single
 * WaitProgressDialog and the handler, which reports errors and renders the loaded record.
 */
package com.belritia.app;

import android.Manifest.permission;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.belritia.common.Const;
import com.belritia.entity.IDCardInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.MediaChoose;
import com.belritia.util.NetStates;
import com.belritia.util.PermissionChecker;
import com.belritia.util.RuntimePermissions;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.RequireOrSelect;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * The PermissionsListener callback permissionsSuccess does nothing. The picture permissions are
 * handled through the PermissionChecker callbacks set up in initImage.
 */
public class Auth extends BasePublish implements RuntimePermissions.PermissionsListener{
	
	/**
	 * 个人与企业认证界面
	 */
	
	private Button enter;
	/**
	 * These hold local file paths for the company images picked through slots add_pic_1 to
	 * add_pic_5. Null means no image was picked, and isNull requires pic1 to pic3 before a company
	 * submission.
	 */
	private String pic1 = null,pic2 = null,pic3 = null,pic4 = null,pic5 = null;
	public Bitmap bitmap = null,cpbitmap = null,perbitmap = null,cpbitmap1 = null,cpbitmap2 = null,cpbitmap3 = null,cpbitmap4 = null,cpbitmap5 = null;
	private WaitProgressDialog dialog;
	/**
	 * These are copied from the company form fields in isNull just before CompanyAsyncTask runs,
	 * and tel is read by CodeAsyncTask.
	 */
	private String name,jianchen,deputy,cidName,type,num,addr,desc,tel,areaName;
	/**
	 * userId is read from the stored user info in init and is sent with every server request.
	 * areaid is refreshed in onRestart.
	 */
	private int areaid,userId;
	private Intent intent;
	private TextView mCity,mState,mNameState,mCompanyType,tvType,tvTUserName,tvIdCard;
	private EditText mName,mShortName,mDeputy,mType,mAddress,mExplain,mTel,mCompanyScale,mTrueNameEdit,etIdCard;
	private ImageView mPic,mPic1,mPic2,mPic3,mPic4,mPic5,mNameImg,ivCardPositive,ivCardVerso;
	private LinearLayout mTrueNameLayout,mCompanyLayout,llPersionAuth;
	private RadioButton mTrueName,mCompany;
	private String trueName;
	/**
	 * isEnter only makes the pass button visible. isCompany selects the company form and its
	 * validation branch. isSettingEnter switches to the status view, where the pass button revokes
	 * instead of continuing.
	 */
	private boolean isEnter,isCompany,isSettingEnter;
	private RadioGroup tab_all;
	public String fileName = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/belritia/photots/";
	public File saveFile = null;
	public String path = null;
	private Uri uri;
	/**
	 * picIndex maps a picker result to a slot: 1 is the ID front, 2 to 6 are pic1 to pic5, and 10
	 * is the ID back. width and height are written by coolDrawableToBitmap.
	 */
	private int picIndex = 1,width = 0,height = 0;
	/**
	 * These are the company-type choices shown in the dropdown opened from companytype_choose. The
	 * picked title goes into mCompanyType.
	 */
	private ArrayList<String> infos;

	/**
	 * This is the user or verification record loaded by AuthAsyncTask or GetDataTask. It stays
	 * null until one of them parses a "succeed" response, and the pass button branches on it.
	 */
	private UserInfo info;
	/**
	 * These are the OCR results for the back and front of the ID card. Handler cases 110 and 111
	 * test them for null to decide whether the chain goes on.
	 */
	private IDCardInfo idCardBackInfo;
	private IDCardInfo idCardFontInfo;
	//图片的存放路径
	private String positivePath = null;
	/**
	 * This is the path of the ID-card back image, set when picIndex is 10. isNull refuses a
	 * personal submission while it or positivePath is null.
	 */
	private String versoPath = null;
	private Bitmap positiveBitmap,versoBitmap;
	/**
	 * This list is passed to MediaChoose.single as the current selection and is cleared on every
	 * picker result, so each pick starts empty.
	 */
	private List<LocalMedia> imgPath = new ArrayList<>();
	//请求码用于判断权限请求情况
	private final int PERMISSIONS_REQUEST = 1;
	/**
	 * The picker is opened only after PermissionChecker has both of these permissions.
	 */
	String [] initPhotoPermissions  = new String[]{
			permission.CAMERA,
			permission.READ_EXTERNAL_STORAGE,
	};
	//标识身份证信息获取情况
	private boolean isIDCardFont = false,isIDCardBack = false;
	//存放身份证号码
	private String strIdCard;
	//权限检查类
	private PermissionChecker mPermissionChecker = new PermissionChecker();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.auth_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		// init needs the inflated layout, so it must come after setContentView.
		init();
	}

	/**
	 * Binds the views, fills the company-type list, reads the intent extras and picks the mode.
	 * For example, with isCompany false and isSettingEnter true it hides the company layout and
	 * starts GetDataTask, and handler case 102 later decides which layout to show.
	 */
	private void init(){
		tab_all=(RadioGroup)findViewById(R.id.tab_group);
		mCompany=(RadioButton)findViewById(R.id.company);
		mTrueName=(RadioButton)findViewById(R.id.truename);
		mCompanyLayout=(LinearLayout)findViewById(R.id.company_layout);
		mTrueNameLayout=(LinearLayout)findViewById(R.id.truename_layout);
		tvType=(TextView)findViewById(R.id.tv_type);
		mState=(TextView)findViewById(R.id.state);
		mNameState=(TextView)findViewById(R.id.iv_name_state);
		mName=(EditText)findViewById(R.id.name);
		mShortName=(EditText)findViewById(R.id.short_name);
		mDeputy=(EditText)findViewById(R.id.deputy);
		mType=(EditText)findViewById(R.id.type);
		mCompanyType=(TextView)findViewById(R.id.companytype);
		mCompanyScale=(EditText)findViewById(R.id.company_scale);
		mCity=(TextView)findViewById(R.id.city);
		mAddress=(EditText)findViewById(R.id.address);
		mExplain=(EditText)findViewById(R.id.explain);
		mTel=(EditText)findViewById(R.id.tel);
		mNameImg=(ImageView)findViewById(R.id.iv_auth_img);
		mPic1=(ImageView)findViewById(R.id.add_pic_1);
		mPic2=(ImageView)findViewById(R.id.add_pic_2);
		mPic3=(ImageView)findViewById(R.id.add_pic_3);
		mPic4=(ImageView)findViewById(R.id.add_pic_4);
		mPic5=(ImageView)findViewById(R.id.add_pic_5);
		enter=(Button)findViewById(R.id.pass);
		mTrueNameEdit=(EditText)findViewById(R.id.true_name);
		mPic=(ImageView)findViewById(R.id.pic);
		tvIdCard=(TextView)findViewById(R.id.id_card);
		tvTUserName=(TextView)findViewById(R.id.true_username);
		llPersionAuth=(LinearLayout)findViewById(R.id.ll_persion_auth);
		ivCardPositive=(ImageView)findViewById(R.id.iv_card_positive);
		ivCardVerso=(ImageView)findViewById(R.id.iv_card_verso);
		etIdCard=(EditText)findViewById(R.id.et_id_card);

		infos = new ArrayList<String>();
		infos.add("制造企业");
		infos.add("商贸企业");
		infos.add("服务企业");
		infos.add("加工企业");
		infos.add("食品企业");
		infos.add("本地商户");
		infos.add("中介咨询");
		infos.add("个体商户");

		// This is called for its side effect of recording the drawable's pixel width and height in
		// the width and height fields. The returned bitmap is not kept.
		coolDrawableToBitmap(this,R.drawable.company_auth_add_bg_2);
		
		intent=getIntent();
		// The pass button stays hidden unless isEnter is true, or until handler case 102 shows it
		// as a revoke button.
		isEnter=intent.getBooleanExtra("isEnter", false);
		if(isEnter){
			enter.setVisibility(View.VISIBLE);
		}
		
		dialog=new WaitProgressDialog(this);
		//加载用户id
		userId= StringUtil.getUserInfo(this).getUserId();

		//判断是企业还是个人
		isCompany=intent.getBooleanExtra("isCompany", false);
		isSettingEnter=intent.getBooleanExtra("isSettingEnter", false);
		// isSettingEnter is tested before isCompany, so when both extras are true the status view
		// wins. The personal form is shown without a network call only when both are false.
		if(!isCompany && !isSettingEnter){
			tvType.setText("身份认证");
			mCompanyLayout.setVisibility(View.GONE);
			mTrueNameLayout.setVisibility(View.VISIBLE);
			mTrueName.setChecked(true);
			mCompany.setVisibility(View.GONE);
		}else if(isSettingEnter){
			tvType.setText("身份认证");
			mCompanyLayout.setVisibility(View.GONE);
			getAuthData();

		}else{
			mCompanyLayout.setVisibility(View.VISIBLE);
			mTrueNameLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 获取用户信息
	 */
	private void getData() {
		// On success AuthAsyncTask only stores the result in info. The pass handler reads it on a
		// later tap.
		if(NetStates.isNetworkConnected(this)){
			new AuthAsyncTask().execute();
		}else{
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 获取已认证用户的信息
	 */
	private void getAuthData(){
		// Starts the load of the personal verification record. Rendering it is left to handler
		// case 102.
		if (NetStates.isNetworkConnected(this)) {
			new GetDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用.");
		}
	}
	
	/**
	 * 撤销认证
	 */
	private void getRevoke(){
		// GetRevokeTask reads info.getItemId(), so info must already hold a record from
		// GetDataTask when this runs.
		if (NetStates.isNetworkConnected(this)) {
			new GetRevokeTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用.");
		}
	}

	/**
	 * 判断是否成功识别身份信息的正面信息
	 * @param idCardInfo
	 * @return
	 */
	private boolean isIDCardFontSuccess(IDCardInfo idCardInfo){
		//正面
		return (!TextUtils.isEmpty(idCardInfo.getGender()) &&
				("男".equals(idCardInfo.getGender()) || "女".equals(idCardInfo.getGender())) &&
				!TextUtils.isEmpty(idCardInfo.getBirthday()) &&
				!TextUtils.isEmpty(idCardInfo.getRace()) &&
				!TextUtils.isEmpty(idCardInfo.getAddress()) &&
				idCardInfo.getType() == 1 && "front".equals(idCardInfo.getSide()));
	}

	/**
	 * 判断是否成功识别身份信息的反面信息
	 * @param idCardInfo
	 * @return
	 */
	private boolean isIDCardBackSuccess(IDCardInfo idCardInfo){
		// The back side is accepted only when side is "back", type is 1, and both the validity
		// period and the issuing authority were recognized. The front has its own checks in
		// isIDCardFontSuccess.
		return (!TextUtils.isEmpty(idCardInfo.getSide()) &&
				"back".equals(idCardInfo.getSide()) && idCardInfo.getType() == 1
				&& !TextUtils.isEmpty(idCardInfo.getValidDate())
				&& !TextUtils.isEmpty(idCardInfo.getIssuedBy()));
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// City is started with type 5, and the chosen area comes back through the static Const
		// fields when this activity restarts, not through an activity result.
		areaid=Const.areaId3;
		mCity.setText(Const.areaName3);
	}
	
	/**
	 * Handles clicks for the screen. Every picture slot sets picIndex before calling initImage,
	 * because the picker result arrives later in onActivityResult with no other clue about which
	 * slot it was for.
	 */
	public void onAction(View v){
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.city_layout:
			intent=new Intent(this,City.class);
			intent.putExtra("type", 5);
			startActivity(intent);
			break;
		case R.id.companytype_choose:
			// Only getTitle is used. It writes the chosen company type into mCompanyType, and
			// isNull later reads that value back.
			RequireOrSelect select=new RequireOrSelect(this, infos, Gravity.CENTER, null);
			select.showAsDropDownp1(v);
			select.setItemOnClickListener(new RequireOrSelect.GetItemOnClickListener() {
				
				@Override
				public void getTitle(String title) {
					mCompanyType.setText(title);
				}
				
				@Override
				public void getInfo(TypeInfo info) {
					
				}
			});
			
			break;
		case R.id.btn_submit:
			isNull();
			break;
		case R.id.add_pic_1:
			picIndex = 2;
			initImage();
			break;
		case R.id.add_pic_2:
			picIndex = 3;
			initImage();
			break;
		case R.id.add_pic_3:
			picIndex = 4;
			initImage();
			break;
		case R.id.add_pic_4:
			picIndex = 5;
			initImage();
			break;
		case R.id.add_pic_5:
			picIndex = 6;
			initImage();
			break;
		case R.id.card_layout:
			picIndex = 1;
			initImage();
			break;
		case R.id.auxiliary_layout:
			picIndex = 10;
			initImage();
			break;
		case R.id.pass:
			// The order of the checks matters. In the status view the button revokes. Otherwise,
			// when info is still null, the tap only starts loading it, and a later tap opens
			// Security with the loaded guarantee value.
			if(isSettingEnter){
				getRevoke();
			}else if(info == null){
				getData();
			}else {
				intent = new Intent(this, Security.class);
				intent.putExtra("security", info.getBaozheng());

				if (!TextUtils.isEmpty(info.getBaozheng())) {
					// The flag is true only for an amount of 1000 or more. "1500" gives true,
					// "999" gives false, and an empty value gives false without parsing.
					int sz = Integer.parseInt(info.getBaozheng());
					if (sz >= 1000) {
						intent.putExtra("baozheng", true);
					} else {
						intent.putExtra("baozheng", false);
					}
				} else {
					intent.putExtra("baozheng", false);
				}

				startActivity(intent);

				// Closes this screen so that going back from Security does not return here.
				finish();
			}
			break;
		}
	}

	/**
	 * 判断是否是身份证号
	 * @param strIdcard
	 * @return
	 */
	private boolean isIdcard(String strIdcard){
		// Accepts a 15-character number (14 digits plus a digit or X or x) or an 18-character one
		// (17 digits plus a digit or X or x). matches() requires the whole string, so 17 digits
		// followed by "X" passes, while 16 digits fail both alternatives.
		Pattern idNumPattern = Pattern.compile("(\\d{14}(\\d|X|x))|(\\d{17}(\\d|X|x))");
		Matcher idNumMatcher = idNumPattern.matcher(strIdcard);
		if(idNumMatcher.matches()){
			return true;
		}
		return false;
	}

	/**
	 * 进行表单的验证
	 */
	private void isNull() {
		//个人
		if(!isCompany){
			// The personal checks run in a fixed order: name, front image, back image, non-empty
			// ID number, then ID format. The first failure shows a toast and stops, so no network
			// call is made.
			trueName=mTrueNameEdit.getText().toString();
			strIdCard = etIdCard.getText().toString();
			if(TextUtils.isEmpty(trueName)){
				ToastUtil.showMsg(this, "请输入您的真实姓名");
				return;
			}else{
				if(positivePath == null){
					ToastUtil.showMsg(this, "请添加您的身份证的正面图片");
					return;
				}else{
					if(versoPath == null){
						ToastUtil.showMsg(this, "请添加您身份证的反面图片");
						return;
					}else
						{
							if(strIdCard==null||strIdCard.length()==0){
									ToastUtil.showMsg(this, "请输入身份证号码");
								}
								else{
									if(!isIdcard(strIdCard)){
										ToastUtil.showMsg(this, "输入的身份证号码有误");
									}else
									{
										// Both flags are cleared so that an earlier attempt cannot
										// satisfy the check in handler case 111. Only the front
										// OCR starts here; the back waits for case 110.
										isIDCardFont=false;
										isIDCardBack=false;
										sendIDCardFrontData(positivePath);
									}
									
							}
						}
					}
			}
		}else{
			//公司
			name=mName.getText().toString();
			jianchen=mShortName.getText().toString();
			deputy=mDeputy.getText().toString();
			cidName=mType.getText().toString();
			type=mCompanyType.getText().toString();
			num=mCompanyScale.getText().toString();
			areaName=mCity.getText().toString();
			addr=mAddress.getText().toString();
			desc=mExplain.getText().toString();
			tel=mTel.getText().toString();
			// All ten company fields must be non-empty. Of the images, only pic1 to pic3 are
			// required, so pic4 and pic5 may still be null when the upload starts.
			if(TextUtils.isEmpty(name)||TextUtils.isEmpty(jianchen)||TextUtils.isEmpty(deputy)||
					TextUtils.isEmpty(cidName)||TextUtils.isEmpty(type)||TextUtils.isEmpty(num)||TextUtils.isEmpty(areaName)||
					TextUtils.isEmpty(addr)||TextUtils.isEmpty(desc)||
					TextUtils.isEmpty(tel)){
				ToastUtil.showMsg(this, "请填写完整的信息");
				return;
			}else{
				if(pic1==null){
					ToastUtil.showMsg(this,"请添加营业执照图片");
					return;
				}
				else{
					if(pic2==null){
						ToastUtil.showMsg(this, "请添加税务登记证图片");
						return;
					}else{
						if(pic3==null){
							ToastUtil.showMsg(this, "请添加组织机构代码图片");
							return;
						}else{
								//执行公司认证的上传数据操作

									getCompanyData();

							}
					}
				}
			}
		}
	}

	/**
	 * 获取验证码
	 */
	private void getCodeData(){
		// Requests an SMS code for whatever tel currently holds. tel is only assigned in the
		// company branch of isNull.
		if (NetStates.isNetworkConnected(this)) {
			new CodeAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 发送身份证正面的数据到Face++
	 */
	private void sendIDCardFrontData(String imgFilePath){
		// Starts step one of the personal chain. The back image is sent only after handler case
		// 110 sees a parsed front result.
		if(NetStates.isNetworkConnected(this)){
			new SendIDCardFrontDataTask().execute(imgFilePath);
		}else{
			ToastUtil.showMsg(Auth.this,"网络连接不可用");
		}
	}

	/**
	 * 发送身份证反面的数据到Face++
	 */
	private void sendIDCardBackData(String imgFilePath){
		if(NetStates.isNetworkConnected(this)){
			new SendIDCardBackDataTask().execute(imgFilePath);
		}else{
			ToastUtil.showMsg(Auth.this,"网络连接不可用");
		}
	}


	/**
	 * 执行个人信息的上传操作
	 */
	private void getTrueNameData() {
		// Reached only from handler case 111 after all the OCR checks pass. The progress dialog is
		// still open from the front OCR task.
		if(NetStates.isNetworkConnected(this)){
			new TrueNameAsyncTask().execute();
		}else{
			ToastUtil.showMsg(this, "网络连接不可用");
		}
		
	}
	
	/**
	 * 执行公司认证信息的上传的操作
	 */
	private void getCompanyData() {
		if(NetStates.isNetworkConnected(this)){
			new CompanyAsyncTask().execute();
		}else{
			ToastUtil.showMsg(this, "网络连接不可用");
		}
		
	}

	/**
	 * Loads the user's profile with action getuserinfo and stores it in info. The request is built
	 * from two parallel lists, so names and values must stay aligned index by index.
	 */
	class AuthAsyncTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			
			ArrayList<String> names=new ArrayList<String>();
			ArrayList<String> values=new ArrayList<String>();
			names.add("action");
			values.add("getuserinfo");
			names.add("userid");
			values.add(userId+"");
			names.add("type");
			values.add("uc");			
			names.add("back");
			values.add("json");			
			return HttpUtil.getDataByMethodNameParams("http://api-host.example/api/app.php", names, values);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The result handling below follows the same pattern in every task here: an empty body
			// shows the timeout toast, the literal "error" goes to handler case 105, and anything
			// else is read as JSON whose result must be "succeed".
			if(dialog.isShowing()){dialog.cancel();}
			System.out.println("获取到的用户信息为："+data);
			if(TextUtils.isEmpty(data)){
				ToastUtil.showMsg(Auth.this, "连接超时");
			}else if(data.equals("error")){
				handler.sendEmptyMessage(105);
			}else{
				String msg=JsonTools.getResult(data, handler);
				if(msg.equals("succeed")){
					data=JsonTools.getData(data, handler);
					info=JsonTools.getUserInfoData(data, handler);
				}else{
					ToastUtil.showMsg(Auth.this, msg);
				}
			}
		}
		
	}

	/**
	 * Loads the personal verification record with action getrenzheng and type truename into info.
	 * The status UI is drawn by handler case 102, not by this task.
	 */
	class GetDataTask extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names=new ArrayList<String>();
			ArrayList<String> values=new ArrayList<String>();
			names.add("action");
			values.add("getrenzheng");
			names.add("userid");
			values.add(userId+"");
			names.add("type");
			values.add("truename");
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://api-host.example/api/app.php", names, values);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(dialog.isShowing()){dialog.cancel();}
			System.out.println("获取到的认证数据为："+result);
			if(TextUtils.isEmpty(result)){
				ToastUtil.showMsg(Auth.this, "连接超时");
			}else if(result.equals("error")){
				handler.sendEmptyMessage(105);
			}else{
				String msg=JsonTools.getResult(result, handler);
				if(msg.equals("succeed")){
					String data=JsonTools.getData(result, handler);
					info=JsonTools.getRenzheng(data, handler);
				}else{
					ToastUtil.showMsg(Auth.this, msg);
				}
			}
		}
	}
	
	/**
	 * Cancels the verification by sending the record's itemid. On success it shows a toast and
	 * closes the screen.
	 */
	class GetRevokeTask extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names=new ArrayList<String>();
			ArrayList<String> values=new ArrayList<String>();
			names.add("action");
			values.add("canceldriverrz");
			names.add("itemid");
			values.add(info.getItemId()+"");
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://api-host.example/api/app.php", names, values);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(dialog.isShowing()){dialog.cancel();}
			System.out.println("获取到的撤销数据为："+result);
			if(TextUtils.isEmpty(result)){
				ToastUtil.showMsg(Auth.this, "连接超时");
			}else if(result.equals("error")){
				handler.sendEmptyMessage(105);
			}else{
				String msg=JsonTools.getResult(result, handler);
				if(msg.equals("succeed")){
					ToastUtil.showMsg(Auth.this, "撤销成功");
					finish();
				}else{
					ToastUtil.showMsg(Auth.this, msg);
				}
			}
		}
	}
	
	/**
	 * The no-argument Handler is created with the activity on the main thread, so it runs there
	 * and may touch views. Case 102 draws the loaded record, cases 103 to 105 show error toasts,
	 * and cases 110 to 113 drive the ID-card OCR chain.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// The company status line shows verified when info.isVcompany(), and unverified
				// plus the company form only in company mode. The isSettingEnter branch then
				// overrides the layout by personal status.
				if(info!=null){
					mState.setVisibility(View.VISIBLE);
					if (info.isVcompany()) {
						mState.setText("认证状态:已认证");
					} else if(isCompany){
						mState.setText("认证状态:未认证");
						mCompanyLayout.setVisibility(View.VISIBLE);
					}
					if(isSettingEnter){
						// Status 1 shows the form for a new submission. Status 2 shows the pending
						// state with the pass button relabeled as revoke. Status 3 shows the
						// verified state without a revoke button.
						if(info.getStatus()==1){
							mState.setVisibility(View.GONE);
							mTrueNameLayout.setVisibility(View.VISIBLE);
						}else if(info.getStatus()==2){
							mNameState.setText("实名认证审核中...");
							mNameImg.setImageResource(R.drawable.persion_auth_ing);
							enter.setVisibility(View.VISIBLE);
							enter.setText("撤销");
							tvType.setText("身份认证");
							//认证状态隐藏
							mState.setVisibility(View.GONE);
							mTrueNameLayout.setVisibility(View.GONE);

							llPersionAuth.setVisibility(View.VISIBLE);
                            String trueName = info.getTitle();
                            // Masks the name. Two characters keep the first and add "*", so "AB"
                            // becomes "A*". Longer names keep all but the last two characters, add
                            // "*" and then the last character, so "ABCD" becomes "AB*D". Shorter
                            // values fall back to getTruename().
                            if(trueName.length() == 2){
                                tvTUserName.setText(trueName.substring(0,1) + "*");
                            }else if(trueName.length() > 2){
                                tvTUserName.setText(trueName.substring(0,trueName.length()-2)+"*"+trueName.substring(trueName.length() - 1,trueName.length()));
                            }else{
                                tvTUserName.setText(info.getTruename());
                            }
							if( info.getIdnum() != null && info.getIdnum().length() != 0){
									String sIdNum = info.getIdnum();
									// Replaces the last three characters of the ID number with
									// "***" and keeps the rest. For example, an 18-character
									// number keeps its first 15 characters.
									tvIdCard.setText(sIdNum.substring(0,sIdNum.length()-3) + "***");
							}
						}else if(info.getStatus()==3){
							mNameState.setText("身份信息已认证");
							tvType.setText("身份认证");
							//认证状态隐藏
							mState.setVisibility(View.GONE);
							mTrueNameLayout.setVisibility(View.GONE);

							llPersionAuth.setVisibility(View.VISIBLE);
                            String trueName = info.getTitle();
                            // Uses the same name masking as the status-2 branch.
                            if(trueName.length() == 2){
                                tvTUserName.setText(trueName.substring(0,1) + "*");
                            }else if(trueName.length() > 2){
                                tvTUserName.setText(trueName.substring(0,trueName.length()-2)+"*"+trueName.substring(trueName.length() - 1,trueName.length()));
                            }else{
                                tvTUserName.setText(info.getTruename());
                            }
							if( info.getIdnum() != null && info.getIdnum().length() != 0){
								String sIdNum = info.getIdnum();
								tvIdCard.setText(sIdNum.substring(0,sIdNum.length()-3) + "***");
							}

						}
					}else if(!isCompany){
						mState.setVisibility(View.GONE);
						mTrueNameLayout.setVisibility(View.VISIBLE);
						
					}
					
				}
				break;
			case 103:
				ToastUtil.showMsg(Auth.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(Auth.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(Auth.this, "获取数据异常");
				break;
				//识别身份证
			case 110:
				// The front OCR result has been handled. A null result ends the chain here, and
				// otherwise the back image is sent next.
				if(idCardFontInfo == null){
					isIDCardFont = false;
				}else{
					isIDCardFont = true;
					sendIDCardBackData(versoPath);
				}
				break;
			case 111:
				// A null back result closes the progress dialog and stops. Otherwise both results
				// are checked below.
				if(idCardBackInfo == null){
					isIDCardBack = false;
					StringUtil.cancelProgressDialog(Auth.this,dialog);
				}else{
					isIDCardBack = true;
				}
				if(isIDCardFont && isIDCardBack){
					// isIDCardBack is cleared at once so that a repeated 111 message cannot run
					// the checks and the upload a second time.
					isIDCardBack = false;
					// The typed name and ID number must equal the OCR values exactly. The
					// side-specific checks come after, and each failure closes the dialog and
					// shows its own toast.
					if(!trueName.equals(idCardFontInfo.getName())){
						StringUtil.cancelProgressDialog(Auth.this,dialog);
						ToastUtil.showMsg(Auth.this,"真实姓名不一样,请重新检查");
						return;
					}else if(!strIdCard.equals(idCardFontInfo.getIdCardNumber())){
						StringUtil.cancelProgressDialog(Auth.this,dialog);
						ToastUtil.showMsg(Auth.this,"身份证号码不一样,请重新检查");
						return;
					}else if(!isIDCardFontSuccess(idCardFontInfo)){
						StringUtil.cancelProgressDialog(Auth.this,dialog);
						ToastUtil.showMsg(Auth.this,"身份证正面信息有的无法识别,请检查");
						return;
					}else if(!isIDCardBackSuccess(idCardBackInfo)){
						StringUtil.cancelProgressDialog(Auth.this,dialog);
						ToastUtil.showMsg(Auth.this,"身份证背面信息有的无法识别,请检查");
						return;
					}else{
						getTrueNameData();
					}
				}
				break;
			case 112:
				// Cases 112 and 113 end the chain when a side could not be recognized. They close
				// the dialog that the front OCR task opened.
				ToastUtil.showMsg(Auth.this,"身份证正面无法识别,请检查");
				StringUtil.cancelProgressDialog(Auth.this,dialog);
				break;
			case 113:
				ToastUtil.showMsg(Auth.this,"身份证反面无法识别,请检查");
				StringUtil.cancelProgressDialog(Auth.this,dialog);
				break;
			}
		}

	};
	
	/**
	 * 获取验证码数据
	 */
	class CodeAsyncTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			// Sends action sendsms with the user id and tel. Its result handling matches the other
			// server tasks.
			ArrayList<String> names=new ArrayList<String>();
			ArrayList<String> values=new ArrayList<String>();
			names.add("action");
			values.add("sendsms");
			names.add("userid");
			values.add(userId+"");
			names.add("tel");
			values.add(tel);
			names.add("back");
			values.add("json");			
			return HttpUtil.getDataByMethodNameParams("http://api-host.example/api/app.php", names, values);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if(dialog.isShowing()){dialog.cancel();}
			System.out.println("获取到的验证码信息为："+data);
			if(TextUtils.isEmpty(data)){
				ToastUtil.showMsg(Auth.this, "连接超时");
			}else if(data.equals("error")){
				handler.sendEmptyMessage(105);
			}else{
				String msg=JsonTools.getResult(data, handler);
				if(msg.equals("succeed")){
					ToastUtil.showMsg(Auth.this, "验证码已发送");
				}else{
					ToastUtil.showMsg(Auth.this, msg);
				}
			}
		}
		
	}
	
	/**
	 * Decodes the raw drawable resource, stores its size in the width and height fields, and
	 * returns a thumbnail of that same size. A 200x100 image is therefore cropped and scaled to
	 * 200x100, which leaves it unchanged in size.
	 */
	public Bitmap coolDrawableToBitmap(Context context, int drawableResId){
		
		
		InputStream input = context.getResources().openRawResource(drawableResId);
		BitmapDrawable drawable = new BitmapDrawable(input);
		Bitmap bitmap = drawable.getBitmap();
		 width = bitmap.getWidth();
		 height = bitmap.getHeight();
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), bitmap.getHeight());
		return bitmap;
	}



	/**
	 * 检查权限后打开图片选择
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
    private void initImage(){
		// Asks for camera and storage read access through PermissionChecker. Both onGranted and
		// onGrantSuccess open the single-image picker, and a denial does nothing here.
		mPermissionChecker.setActivity(this)
				.setDefaultDialog(true)
				.setPermissions(initPhotoPermissions)
				.setCallback(new PermissionChecker.PermissionCheckCallback() {
					@Override
					public void onRequest() {

					}

					@Override
					public void onGranted() {
						MediaChoose.single(Auth.this,imgPath);
					}

					@Override
					public void onGrantSuccess() {
						MediaChoose.single(Auth.this,imgPath);
					}

					@Override
					public void onGrantFail() {

					}
				}).checkPermission();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled pick keeps whatever path the slot already had.
		if(resultCode == Activity.RESULT_OK)
		switch (requestCode) {
			case PictureConfig.CHOOSE_REQUEST://相册图片回调
				// The picker is opened for a single image, so only the first selected entry is
				// used.
				List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
				imgPath.clear();
				// Stores the first path in the field that picIndex names and shows it in the
				// matching ImageView. Any other index is ignored.
				switch (picIndex) {
					case 1:
						positivePath = selectList.get(0).getPath();
						HttpUtil.setImageViewPicture(getApplicationContext(),positivePath,ivCardPositive);
						break;
					case 2:
						pic1 = selectList.get(0).getPath();
						HttpUtil.setImageViewPicture(getApplicationContext(),pic1,mPic1);
						break;
					case 3:
						pic2 = selectList.get(0).getPath();
						HttpUtil.setImageViewPicture(getApplicationContext(),pic2,mPic2);
						break;
					case 4:
						pic3 = selectList.get(0).getPath();
						HttpUtil.setImageViewPicture(getApplicationContext(),pic3,mPic3);
						break;
					case 5:
						pic4 = selectList.get(0).getPath();
						HttpUtil.setImageViewPicture(getApplicationContext(),pic4,mPic4);
						break;
					case 6:
						pic5 = selectList.get(0).getPath();
						HttpUtil.setImageViewPicture(getApplicationContext(),pic5,mPic5);
						break;
					case 10:
						versoPath = selectList.get(0).getPath();
						HttpUtil.setImageViewPicture(getApplicationContext(),versoPath,ivCardVerso);
						break;
				}
				break;
		}
	}

	/**
	 * 请求权限结果回调
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
    @Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		// Reacts to the first denied permission only. When the system will no longer show a
		// rationale, the user is sent to the settings dialog.
		if (requestCode ==  PERMISSIONS_REQUEST) {
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] < 0) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						boolean shouldProvideRationale =
								shouldShowRequestPermissionRationale(permissions[i]);
						if (!shouldProvideRationale) {
							AskForPermission();
						}
					}
					return;
				}
			}
		}
	}

	/**
	 * 当权限请求不成功时将再次提示用户并跳转到APP的设置界面
	 */
	private void AskForPermission() {
		// The positive button opens this app's details page in system settings through a package
		// URI. The negative button only closes the dialog.
		AlertDialog dialog = new AlertDialog.Builder(this, 5)
				.setTitle("需要获取授权!")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						Intent intent = new Intent(
								Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.parse("package:" + getPackageName()));
						startActivity(intent);
					}
				})
				.setNegativeButton("取消",null)
				.create();
		dialog.show();
	}
	@Override
	public void permissionsSuccess(int requestCode) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if(handler != null){
			// Drops any pending handler messages so that none reaches the views after the activity
			// is destroyed.
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * 公司认证数据
	 */
	class CompanyAsyncTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			// Only userId, name and pic1 to pic4 are passed to the upload. The other company
			// fields and pic5 are collected in isNull but not sent here.
			return MyHttpConnect.CompanyAuth(userId,name,pic1,pic2,pic3,pic4);

		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if(dialog.isShowing()){dialog.cancel();}
			System.out.println("获取到的企业认证的信息为："+data);
			if(TextUtils.isEmpty(data)){
				ToastUtil.showMsg(Auth.this, "连接超时");
			}else if(data.equals("error")){
				handler.sendEmptyMessage(105);
			}else{
				String msg=JsonTools.getResult(data, handler);
				if(msg.equals("succeed")){
					ToastUtil.showMsg(Auth.this, "提交认证成功");
					// After the success toast, it waits one second, then opens AuthSuccess and
					// closes this screen.
					try {
						Thread.sleep(1000);
						intent = new Intent(Auth.this, AuthSuccess.class);
						startActivity(intent);
						finish();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}else{
					ToastUtil.showMsg(Auth.this, msg);
				}
			}
		}
		
	}

	/**
	 * 个人认证
	 */

	class TrueNameAsyncTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			// Uploads the typed name, both ID image paths and the typed ID number, all of which
			// the OCR checks in handler case 111 have already compared.
			String result = MyHttpConnect.TrueName(userId,trueName,positivePath,versoPath,strIdCard);

			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Closes the dialog that the front OCR task opened, ending the progress shown for the
			// whole personal chain.
			StringUtil.cancelProgressDialog(Auth.this,dialog);
			System.out.println("获取到的个人认证的信息为："+result);
			if(TextUtils.isEmpty(result)){
				ToastUtil.showMsg(Auth.this, "连接超时");
			}else if(result.equals("error")){
				handler.sendEmptyMessage(105);
			}else{
				String msg=JsonTools.getResult(result, handler);
				if(msg.equals("succeed")){
					ToastUtil.showMsg(Auth.this, "提交认证成功");
					try {
						Thread.sleep(1000);
						finish();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}else{
					ToastUtil.showMsg(Auth.this, msg);
				}
			}
		}
		
	}

	/**
	 * 发送身份证正面的数据到Face++
	 */
	class SendIDCardFrontDataTask extends AsyncTask<String,String,String>{

		@Override
		protected String doInBackground(String... params) {
			// Both ID-card tasks post the image to the same OCR endpoint. The front and back are
			// told apart by the parsers and by the side checks in handler case 111.
			String url = "https://api-cn.faceplusplus.com/cardpp/v1/ocridcard";
			return MyHttpConnect.postIDCard(url,params[0]);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog opened here stays up through the back OCR and the upload, and is closed
			// only on a failure or in TrueNameAsyncTask.
			StringUtil.showProgressDialog(Auth.this,dialog);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("获取身份证识正面别信息："+result);
			if(TextUtils.isEmpty(result)){
				StringUtil.cancelProgressDialog(Auth.this,dialog);
				ToastUtil.showMsg(Auth.this, "连接超时");
			}else if(result.equals("error")){
				StringUtil.cancelProgressDialog(Auth.this,dialog);
				handler.sendEmptyMessage(105);
			}else{
				// OCR responses go through getAuthResult, not the getResult used for the app
				// server. The "cards" field is then parsed into idCardFontInfo.
				String msg=JsonTools.getAuthResult(result, handler);
				if(msg.equals("succeed")){
					try {
						JSONObject jsonObject = new JSONObject(result);
						String datas = jsonObject.getString("cards");
						idCardFontInfo = JsonTools.getIDCardFontInfo(datas,handler);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					ToastUtil.showMsg(Auth.this, msg);
				}
			}
		}
	}

	/**
	 * 发送身份证的反面数据到Face++
	 */
	class SendIDCardBackDataTask extends AsyncTask<String,String,String>{

		@Override
		protected String doInBackground(String... params) {
			String url = "https://api-cn.faceplusplus.com/cardpp/v1/ocridcard";
			return MyHttpConnect.postIDCard(url,params[0]);
		}

		@Override
		protected void onPreExecute() {
			// The progress dialog is already showing from the front task, so nothing is opened
			// here.
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("获取身份证识反面别信息："+result);
			if(TextUtils.isEmpty(result)){
				// An empty or "error" response closes the dialog, since no handler step would
				// follow to close it.
				StringUtil.cancelProgressDialog(Auth.this,dialog);
				ToastUtil.showMsg(Auth.this, "连接超时");
			}else if(result.equals("error")){
				StringUtil.cancelProgressDialog(Auth.this,dialog);
				handler.sendEmptyMessage(105);
			}else{
				String msg=JsonTools.getAuthResult(result, handler);
				if(msg.equals("succeed")){
					try {
						JSONObject jsonObject = new JSONObject(result);
						String datas = jsonObject.getString("cards");
						// The back result is parsed from the same "cards" field as the front one.
						idCardBackInfo = JsonTools.getIDCardBackInfo(datas,handler);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					ToastUtil.showMsg(Auth.this, msg);
				}
			}
		}
	}
}
