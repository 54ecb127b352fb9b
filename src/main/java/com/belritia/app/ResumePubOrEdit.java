/*
 * Runs a screen for creating a new résumé or editing an existing one. getData fills the form from
 * intent extras, either a voice-input prefill or a serialized ResumeInfo. Bottom-sheet wheel
 * dialogs, area popups and a numeric keypad then collect the coded fields, and the submit button
 * validates everything before a background task posts it. The views show the chosen labels, while
 * separate numeric fields (education, state, sex, areaid, areaid2, typeid, newTypeId) hold the
 * codes that are actually sent. Network lookups run in AsyncTasks whose results land on the UI
 * thread, either directly or through two Handlers keyed by message codes. onCreate must call
 * initContentView before getData, because getData writes into the views that initContentView looks
 * up.
 */
package com.belritia.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.Address;
import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.fenbetec.select.time.JudgeDate;
import com.fenbetec.select.time.ScreenInfo;
import com.fenbetec.select.time.WheelMain;
import com.belritia.adapter.NumberDialogAdapter;
import com.belritia.adapter.SpotAdapter;
import com.belritia.common.Const;
import com.belritia.dao.CityDao;
import com.belritia.entity.CityInfo;
import com.belritia.entity.ResumeInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.JobMenu;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.RoundImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click, wheel-change, dialog-cancel and location listener, so onClick dispatches
 * on view id and each wheel built here reports scrolling back to onChanged.
 */
public class ResumePubOrEdit extends BaseList implements View.OnClickListener, OnWheelChangedListener, DialogInterface.OnCancelListener, GetLocation.LocationListener {
	private RoundImageView person_head;
	private TextView show_selfping;
	private TextView show_borndate, show_nowlive, show_highxue, show_workjinyan,
			show_findstate, show_goalhangye, show_hopezhiwei,
			show_worklocation, show_workmark;
	private EditText show_demand, show_name, show_biyeschool, show_companyname,
			show_zhiweiname;
	/**
	 * A Button rather than an EditText, so the phone number is typed only through the keypad
	 * dialog that searchSheet opens.
	 */
	private Button show_telenumber;
	private EditText show_worklongtime;
	/**
	 * Toggles add_lin between VISIBLE and GONE through the listener registered in getData.
	 */
	private CheckBox jilishow;
	private LinearLayout add_lin;
	private EditText min_left, max_right;
	private RadioGroup modelGroup;
	private RadioButton model_choose1, model_choose2;
	private GridView content_view;
	private Button submit;

	private Dialog dlg;
	private View mContent, mContent2, mContent3, mContent4;
	private String[] mXueLiDatas, mJinYanDatas, mFindStateDatas,
			mHopMoneyDatas;
	private WheelView mXueLiGoal, mJinYanGoal, mFindStateGoal, mHopMoneyGoal;
	private Button GoalCancel, GoalConfirm, GoalCancel2, GoalConfirm2,
			GoalCancel3, GoalConfirm3, GoalCancel4, GoalConfirm4;
	/**
	 * Hold the label last confirmed on each wheel or area popup; the matching numeric code is
	 * stored separately.
	 */
	private String goalName, goalName2, goalName3, goalName4, goalName5, areaName,
			areaName2, educationName;
	private WheelView mShowClassify;
	private String mTitle, mSelf, mName, mBorn, mXue, mBi, mTele, mJin, mHangYe,
			mWei, mMin, mMax, mLong, mCompany, mMingCheng, mCheng, mZhuang,
			mLocation, typeLeft, typeRight,keyWord,mSelfping,mWorkmark;
	/**
	 * Coded form state sent on submit: state is 0 to 2, education is 0 to 7, sex is 1 or 2
	 * (default 1), areaid is the current residence, areaid2 is the job area, typeid is the top
	 * category and newTypeId the subcategory. X and Y are passed to every PopAreaMenu.
	 */
	private int state, personid, smallid, areaid, areaid2, typeid, sex = 1,
			education, newTypeId, X = 1, Y = 1, isPub = -1;
	private String spot = "",smalltype,typename,newTypeName;
	/**
	 * Voice file path returned by the self-evaluation editor (request 11) and passed to the
	 * publish call.
	 */
	private String filePath1 = null;
	/**
	 * Voice file path returned by the work description editor (request 12).
	 */
	private String filePath2 = null;
	private Intent intent;
	private boolean isEdit,isFromJobApplyAty;
	private ResumeInfo info;
	private Address address;
	private int id, userId;
	private WaitProgressDialog dialog;
	/**
	 * Flags returned by the description editors; in edit mode filePath1 is only sent when
	 * isRemoveVoice is true.
	 */
	private Boolean fromResult, isVoice, isRemoveVoice = false, isRemoveVoice1 = false;
	/**
	 * Parses the normalized birth date in bornDateWheel; month and day may be one digit, as in
	 * "1990-3-7".
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private WheelMain wheelMain;
	private String mAll;
	/**
	 * Last clicked view; the area listeners anchor their popups on it once area data arrives
	 * asynchronously.
	 */
	private View view;
	private ArrayList<String> newsplitstr;
	private PopAreaMenu areaMenu, areaMenu2;
	/**
	 * Cached area trees; once filled, later taps open the popup without another request.
	 */
	private ArrayList<CityInfo> areaInfos = null, areaInfos2 = null;
	private CityInfo cityInfo;
	/**
	 * Highlight strings backing the grid adapter; isNull joins them into spot on submit.
	 */
	private ArrayList<String> contentArrayList;
	private SpotAdapter gridAdapter;
	private TypeInfo typeInfos;
	
	/**
	 * Layout and view lookup must finish before getData, which writes into those views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resume_puboredit_layout);
		initContentView();
		getData();
	}

	/**
	 * Binds every form view and, for a new résumé only, starts a location request whose result
	 * fills the residence field.
	 */
	private void initContentView() {
		person_head = (RoundImageView) findViewById(R.id.person_head);

		show_demand = (EditText) findViewById(R.id.show_demand);
		show_selfping = (TextView) findViewById(R.id.show_selfping);
		show_name = (EditText) findViewById(R.id.show_name);
		modelGroup = (RadioGroup) findViewById(R.id.modelGroup);
		model_choose1 = (RadioButton) findViewById(R.id.model_choose1);
		model_choose2 = (RadioButton) findViewById(R.id.model_choose2);
		show_borndate = (TextView) findViewById(R.id.show_borndate);
		show_nowlive = (TextView) findViewById(R.id.show_nowlive);
		show_highxue = (TextView) findViewById(R.id.show_highxue);
		show_biyeschool = (EditText) findViewById(R.id.show_biyeschool);
		show_telenumber = (Button) findViewById(R.id.show_telenumber);
		show_workjinyan = (TextView) findViewById(R.id.show_workjinyan);
		show_findstate = (TextView) findViewById(R.id.show_findstate);
		show_goalhangye = (TextView) findViewById(R.id.show_goalhangye);
		show_hopezhiwei = (TextView) findViewById(R.id.show_hopezhiwei);
		min_left = (EditText) findViewById(R.id.min_left);
		max_right = (EditText) findViewById(R.id.max_right);
		show_worklocation = (TextView) findViewById(R.id.show_worklocation);
		jilishow = (CheckBox) findViewById(R.id.jilishow);
		add_lin = (LinearLayout) findViewById(R.id.add_lin);
		show_worklongtime = (EditText) findViewById(R.id.show_worklongtime);
		show_companyname = (EditText) findViewById(R.id.show_companyname);
		show_zhiweiname = (EditText) findViewById(R.id.show_zhiweiname);
		show_workmark = (TextView) findViewById(R.id.show_workmark);
		content_view = (GridView) findViewById(R.id.content_view);
		submit = (Button) findViewById(R.id.submit);
		// isEdit 尚未从 intent 读取，这里直接读取
		if (!getIntent().getBooleanExtra("isEdit", false)) {
			// Registers this activity as the location callback before the request starts, so
			// getLocation below receives the result.
			GetLocation.setLocationListener(this, this);
			GetLocation.getLocation();
		}
	}

	/**
	 * Reads every intent extra, prefills the form for the voice or edit case, and wires the sex,
	 * checkbox and long-press listeners.
	 */
	private void getData() {
		areaInfos = new ArrayList<CityInfo>();
		areaInfos2 = new ArrayList<CityInfo>();
		contentArrayList = new ArrayList<String>();
		newsplitstr = new ArrayList<String>();
		gridAdapter = new SpotAdapter(this, contentArrayList);
		// Also re-read in isNull, so a login completed while this screen stays open is picked up
		// at submit time.
		userId = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);
		intent = getIntent();
		mTitle = intent.getStringExtra("key");
		isEdit = intent.getBooleanExtra("isEdit", false);
		typename=intent.getStringExtra("typename");
		smalltype=intent.getStringExtra("smalltype");
		smallid = intent.getIntExtra("smallid", -1);
		personid = intent.getIntExtra("typeid", -1);
		newTypeName = intent.getStringExtra("newTypeName");
		newTypeId = intent.getIntExtra("newTypeId", -1);
		isPub = intent.getIntExtra("ispub", -1);
		fromResult = intent.getBooleanExtra("fromResult", false);
		keyWord =  intent.getStringExtra("keyword");
		mMin =  intent.getStringExtra("minSalary");//最低薪资
		mMax =  intent.getStringExtra("maxSalary");//最高薪资
		mLong =  intent.getStringExtra("experience");//工作经验
		educationName =  intent.getStringExtra("education");//学历
		isVoice =intent.getBooleanExtra("isVoice", false);//是否来自语音输入
		isFromJobApplyAty =  intent.getBooleanExtra("isFromJobApplyAty", false);
		
		// Created here, before any classification request can run, so the size check in onClick
		// never meets a null map.
		classifyDataMaps=new HashMap<String, Integer>();
		// Voice-input prefill: copies the recognised title, subcategory, salary range, education
		// and experience straight into the views.
		if (isVoice) {
			// Only a positive subcategory id is looked up; TypeAsyncTask's reply goes through
			// handler2, which fills the industry field and typeid.
			if (newTypeId>0) {
				getTypeListData();
			}
			show_demand.setText(mTitle);
			show_hopezhiwei.setText(newTypeName);
			min_left.setText(mMin);
			max_right.setText(mMax);
			show_highxue.setText(educationName);
			show_workjinyan.setText(mLong);
		}else {
			// Every branch shows typename, so the industry label comes from the intent in all
			// non-voice cases.
			if ("人事外包".equals(typename)) {
				show_goalhangye.setText(typename);
			}else if (fromResult) {
				show_goalhangye.setText(typename);
			}else {
				show_goalhangye.setText(typename);
			}
		}
		// Edit mode: copies each ResumeInfo field into its view and restores the matching numeric
		// codes, so an untouched form resubmits the same values.
		if (isEdit) {
			submit.setText("保存");
			info = (ResumeInfo) intent.getSerializableExtra("info");
			show_demand.setText(info.getMiaoshu());
			show_selfping.setText(info.getExplain());
			mMin=info.getMinsalary();
            mMax=info.getMaxsalary();
			min_left.setText(mMin);
			max_right.setText(mMax);
			id = intent.getIntExtra("id", -1);
			show_name.setText(info.getName());
			// Any sex value other than the male label is treated as 2, with the second radio
			// button checked.
			if (info.getSex().equals("男")) {
				sex = 1;
				model_choose1.setChecked(true);
				model_choose2.setChecked(false);
			} else {
				sex = 2;
				model_choose1.setChecked(false);
				model_choose2.setChecked(true);
			}
			show_borndate.setText(info.getBirthday());
			areaid=info.getJiguan();
			show_nowlive.setText(info.getNatives());
			// Maps the education label to its code 0 to 7, the same mapping the education wheel
			// uses; an unmatched label leaves both the view and education unchanged.
			if ("不限".equals(info.getEducation())) {
				show_highxue.setText("不限");
				education = 0;
			} else if ("初中".equals(info.getEducation())) {
				show_highxue.setText("初中");
				education = 1;
			} else if ("高中".equals(info.getEducation())) {
				show_highxue.setText("高中");
				education = 2;
			} else if ("中专".equals(info.getEducation())) {
				show_highxue.setText("中专");
				education = 3;
			} else if ("大专".equals(info.getEducation())) {
				show_highxue.setText("大专");
				education = 4;
			} else if ("本科".equals(info.getEducation())) {
				show_highxue.setText("本科");
				education = 5;
			} else if ("硕士".equals(info.getEducation())) {
				show_highxue.setText("硕士");
				education = 6;
			}else if ("博士".equals(info.getEducation())) {
				show_highxue.setText("博士");
				education = 7;
			}
			// Experience "0" shows the fresh-graduate label; any other value gets the year suffix,
			// so "3" displays as "3年".
			if ("0".equals(info.getExperience())) {
				show_workjinyan.setText("应届");
			} else {
				show_workjinyan.setText(info.getExperience()+"年");
			}
			// Keeps the stored category ids, so resaving without reopening the pickers sends the
			// original categories.
			typeid = info.getTopcatid();
			newTypeId = info.getCatid();
			show_goalhangye.setText(info.getTopcategory());
			show_hopezhiwei.setText(info.getJob());
			show_telenumber.setText(info.getTel());
			// Situation codes "0", "1" and "2" map to the same three labels and state values as
			// the job-status wheel.
			if ("0".equals(info.getSituation())) {
				 show_findstate.setText("正在求职  随时到岗");
				 state = 0;
			}else if ("1".equals(info.getSituation())) {
				show_findstate.setText("在职  近期考虑更换职位");
				state = 1;
			}else if ("2".equals(info.getSituation())) {
				show_findstate.setText("短期内无更换职位想法");
				state = 2;
			}
			show_biyeschool.setText(info.getSchool());
			// The stored job area arrives as text and is parsed into the numeric areaid2 sent back
			// on save.
			areaid2=Integer.parseInt(info.getArea());
			show_worklocation.setText(info.getAreaname());
			show_worklongtime.setText(info.getNtime());
			show_companyname.setText(info.getCompany());
			show_zhiweiname.setText(info.getPosition());
			show_workmark.setText(info.getContent());
			
			if (!TextUtils.isEmpty(info.getPhotos())) {
				HttpUtil.setImageViewPicture(getApplicationContext(),
						info.getPhotos(), person_head);
			} else {
				person_head
						.setImageResource(R.drawable.im_head_default);
			}
			// Splits the comma-joined highlights back into grid cells, for example "a,b" becomes
			// two cells; isNull performs the reverse join.
			if (info.getLiangdian()!=null&&!"".equals(info.getLiangdian())) {
				String[] highlights=info.getLiangdian().split(",");
					for (int i = 0; i < highlights.length; i++) {
						newsplitstr.add(highlights[i]);
					}
					for (int j = 0; j < newsplitstr.size(); j++) {
						contentArrayList.add(newsplitstr.get(j));
						content_view.setAdapter(gridAdapter);
						gridAdapter.notifyDataSetChanged();
					}
			}
			
		} else {
			// A new résumé takes its top category from the "typeid" extra, the same extra that is
			// also read into personid.
			typeid = intent.getIntExtra("typeid", -1);
			submit.setText("发布");
		}
		initImage(person_head, 1);
		// Keeps sex in step with the radio buttons: the first button gives 1, the second gives 2.
		modelGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.model_choose1:
							sex = 1;
							break;
						case R.id.model_choose2:
							sex = 2;
							break;
						default:
							break;
						}
					}
				});
		
		jilishow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					add_lin.setVisibility(View.VISIBLE);
				}else {
					add_lin.setVisibility(View.GONE);
				}
				
			}
		});
		
		// A long press asks for confirmation through isDelete before removing that highlight.
		content_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				isDelete(position);

				return true;
			}
		});
	}

	/**
	 * Main-thread handler: 103 to 105 show error toasts, 106 opens the subcategory wheel, and 107
	 * applies a location result.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(ResumePubOrEdit.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(ResumePubOrEdit.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(ResumePubOrEdit.this, "获取数据异常");
				break;
			case 106:
				showClassifyWhell();
				break;
			case 107:
				// Shows province, city and district together, then looks up the city name in the
				// local CityDao to obtain the residence areaid.
				if (address.province!=null) {
					show_nowlive.setText(address.province+address.city+address.district);
					CityDao dao=new CityDao(ResumePubOrEdit.this);
					CityInfo info=dao.getCity(address.city);
					areaid=info.getAreaid();
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Handed to JsonTools by TypeAsyncTask; message 102 copies the parsed typeInfos into the
	 * industry label and typeid.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (typeInfos!=null) {
					show_goalhangye.setText(typeInfos.getModuleName()+"  "+typeInfos.getTypeName());
					typeid=typeInfos.getTypeId();
				}
				
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void getLocation(Double longitude, Double latitude, Address address) {
		if (address != null) {
			this.address = address;
			handler.sendEmptyMessage(107);
		}
	}

	@Override
	public void onClick(View v) {
		// Stored so that area popups opened later by an async callback can anchor on the tapped
		// row.
		this.view = v;
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.rel_hopezhiwei:
			// Fetches the subcategories of the current typeid only while nothing is cached; after
			// a category change, onActivityResult clears the map, which forces a new fetch.
			if (classifyDataMaps.size()==0||classifyArrays.length==0) {
				getClassifyData();
			}else {
				showClassifyWhell();
			}
			break;
		case R.id.rl_borndate:
			bornDateWheel();
			break;
		case R.id.rl_nowlive:
			// Residence: a cached area list opens the popup at once; otherwise the list is loaded
			// and areaListener opens it and caches the result.
			if (areaInfos.size() > 0) {
				areaMenu = new PopAreaMenu(ResumePubOrEdit.this, areaInfos, X,
						Y);
				areaMenu.showAsDropDownp2(view);
				areaMenu.setAreaOnclickListener3(areaOnclickListener3);
			} else {
				// Both area rows load through getAreaInfo3(0); the listener registered next
				// decides whether the residence or the job-area field receives the selection.
				getAreaInfo3(0);
				setAreaListener(areaListener);
			}
			break;
		case R.id.rl_highxue:
			highXueLiWheel();
			break;
		case R.id.rl_workjinyan:
			workJinYanWheel();
			break;
		case R.id.rl_findstate:
			findStateWheel();
			break;
		case R.id.rl_goalhangye:
			// The outsourcing category has no second level, so the category picker is refused for
			// it; otherwise PublishType returns its choice under request 13.
			if ("人事外包".equals(typename)) {
				ToastUtil.showMsg(ResumePubOrEdit.this, "人事外包没有二级分类，不能选择");
			}else {
				intent = new Intent(ResumePubOrEdit.this, PublishType.class);
				intent.putExtra("selectId", 9);
				intent.putExtra("fromPublish", true);
				startActivityForResult(intent, 13);
			}
			break;
		case R.id.rl_worklocation:
			if (areaInfos2.size() > 0) {
				areaMenu2 = new PopAreaMenu(ResumePubOrEdit.this, areaInfos2, X,
						Y);
				areaMenu2.showAsDropDownp2(view);
				areaMenu2.setAreaOnclickListener3(areaOnclickListener4);
			} else {
				getAreaInfo3(0);
				setAreaListener(areaListener2);
			}
			break;
		case R.id.rl_workmark:
			intent = new Intent(ResumePubOrEdit.this,
					DetailDescribe.class);
			intent.putExtra("detail", "" + show_workmark.getText().toString());
			intent.putExtra("noVoice", 1);
			// Request codes 11, 12 and 13 are matched in onActivityResult; only 11 passes the
			// current voice path into the editor.
			startActivityForResult(intent, 12);
			break;
		case R.id.rl_selfping:
			intent = new Intent(ResumePubOrEdit.this,
					DetailDescribe.class);
			intent.putExtra("detail", "" + show_selfping.getText().toString());
			intent.putExtra("voice", filePath1);
			startActivityForResult(intent, 11);
			break;
		case R.id.show_telenumber:
			searchSheet();
			break;
		case R.id.add_content:
			JobMenu jobMenu = new JobMenu(this);
			jobMenu.showCenter(v);
			jobMenu.setJobDialogListener(jobListener);
			break;
		case R.id.submit:
			isNull();
			break;
		}
	}
	
	/**
	 * Copies every view's text into the m* fields, builds spot, then validates in order and
	 * publishes only if all checks pass.
	 */
	private void isNull() {
		userId = StringUtil.getUserInfo(this).getUserId();
		mTitle = show_demand.getText().toString();
		mSelf = show_selfping.getText().toString();
		mName = show_name.getText().toString();
		mBorn = show_borndate.getText().toString();
		mXue = show_highxue.getText().toString();
		mBi = show_biyeschool.getText().toString();
		mTele = show_telenumber.getText().toString();
		mJin = show_workjinyan.getText().toString();
		mZhuang = show_findstate.getText().toString();
		mWei = show_hopezhiwei.getText().toString();
		mMin = min_left.getText().toString();
		mMax = max_right.getText().toString();
		mHangYe = show_goalhangye.getText().toString();
		mLocation = show_worklocation.getText().toString();
		mLong = show_worklongtime.getText().toString();
		mCompany = show_companyname.getText().toString();
		mMingCheng = show_zhiweiname.getText().toString();
		mCheng = show_workmark.getText().toString();
		// Joins highlights with commas, e.g. ["a","b","c"] gives "a,b,c". When the list is empty,
		// spot is left empty.
		spot = "";
		if (contentArrayList.size() > 0) {
			for (int i = 0; i < contentArrayList.size(); i++) {
				String item = contentArrayList.get(i);
				if (i == 0) {
					spot = item;
				} else {
					spot = spot + "," + item;
				}
			}
		}
		// Checks run in a fixed order; the first failing check shows its toast and nothing is
		// sent.
		if (TextUtils.isEmpty(mTitle)) {
			ToastUtil.showMsg(ResumePubOrEdit.this, "求职简述不能为空");
		} else if (TextUtils.isEmpty(mName)) {
			ToastUtil.showMsg(ResumePubOrEdit.this, "姓名不能为空");
		} else if (TextUtils.isEmpty(mBorn)) {
			ToastUtil.showMsg(ResumePubOrEdit.this, "出生日期为空");
		} else if (TextUtils.isEmpty(mXue)) {
			ToastUtil.showMsg(ResumePubOrEdit.this, "最高学历不能为空");
		}else if (TextUtils.isEmpty(mBi)) {
			ToastUtil.showMsg(ResumePubOrEdit.this, "毕业院校不能为空");
		} else if (TextUtils.isEmpty(mTele)) {
			ToastUtil.showMsg(ResumePubOrEdit.this, "手机号码不能为空");
		} else if (TextUtils.isEmpty(mJin)) {
			ToastUtil.showMsg(ResumePubOrEdit.this, "工作经验不能为空");
		} else if (TextUtils.isEmpty(mZhuang)) {
			ToastUtil.showMsg(ResumePubOrEdit.this, "求职状态不能为空");
		} else if (TextUtils.isEmpty(mHangYe)) {
			ToastUtil.showMsg(ResumePubOrEdit.this, "目标行业不能为空");
		}else if (TextUtils.isEmpty(mWei)) {
			ToastUtil.showMsg(ResumePubOrEdit.this, "期望职位不能为空");
		}else if (TextUtils.isEmpty(mLocation)) {
			ToastUtil.showMsg(ResumePubOrEdit.this, "求职地区不能为空");
		}else if (!TextUtils.isEmpty(mMin) && !TextUtils.isEmpty(mMax) && Double.valueOf(mMin) > Double.valueOf(mMax)) {
			ToastUtil.showMsg(ResumePubOrEdit.this, "最低期望薪资不能比最高期望薪资大");
		}else if(userId<0){
			ToastUtil.showMsg(ResumePubOrEdit.this, "请先登录");
			intent=new Intent(ResumePubOrEdit.this,UserLogin.class);
			startActivity(intent);
		}else {
			getPublish();
		}
	}
	
	/**
	 * Each network helper below checks connectivity first and shows a toast instead of starting
	 * its task when offline.
	 */
	private void getClassifyData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetClassifyDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	private void getPublish() {
		if (NetStates.isNetworkConnected(this)) {
			new PurchaseAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	private void getTypeListData() {
		if (NetStates.isNetworkConnected(this)) {
			new TypeAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * Subcategory labels of the current typeid; null until GetClassifyDataTask succeeds.
	 */
	private String[] classifyArrays = null;//所有二级分类

	/**
	 * Builds a bottom-sheet dialog with a wheel over classifyArrays; confirming writes the chosen
	 * label and its id from classifyDataMaps.
	 */
	private void showClassifyWhell() {
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent2 = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mShowClassify = (WheelView) mContent2.findViewById(R.id.id_province);

		GoalCancel2 = (Button) mContent2.findViewById(R.id.cancel);
		GoalConfirm2 = (Button) mContent2.findViewById(R.id.confirm);
		
		mShowClassify.setViewAdapter(new ArrayWheelAdapter<String>(
				getApplicationContext(), classifyArrays));
		// Preselects the third entry; the same index is used by every wheel dialog in this class.
		mShowClassify.setCurrentItem(2);
		mShowClassify.addChangingListener(this);
		mShowClassify.setVisibleItems(5);
		updateGoalState4();
		// The huge minimum width stretches the content across the dialog; bottom gravity with y =
		// -1000 pins the dialog to the bottom edge.
		mContent2.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM; // 此处可以设置dialog显示的位置
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mContent2);
		dlg.show();

		GoalCancel2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});

		GoalConfirm2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pCurrent1 = mShowClassify.getCurrentItem();
				// The label doubles as the key into classifyDataMaps, from which newTypeId is
				// taken.
				goalName5 = classifyArrays[pCurrent1];
				show_hopezhiwei.setText(goalName5);
				newTypeId=classifyDataMaps.get(goalName5);
				dlg.dismiss();
			}
		});
	}

	/**
	 * Rebuilds the adapter but restores the current index; onChanged calls this on every scroll of
	 * the wheel.
	 */
	private void updateGoalState4() {
		int pCurrent = mShowClassify.getCurrentItem();
		mShowClassify.setViewAdapter(new ArrayWheelAdapter<String>(this,
				classifyArrays));
		mShowClassify.setCurrentItem(pCurrent);
	}

	/**
	 * Job-status wheel; confirming shows the label and converts it to state 0, 1 or 2.
	 */
	private void findStateWheel() {
		CityList cityList = new CityList();
		mFindStateDatas = cityList.getFindStateData();
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent3 = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mFindStateGoal = (WheelView) mContent3.findViewById(R.id.id_province);

		GoalCancel3 = (Button) mContent3.findViewById(R.id.cancel);

		GoalConfirm3 = (Button) mContent3.findViewById(R.id.confirm);

		mFindStateGoal.setViewAdapter(new ArrayWheelAdapter<String>(
				getApplicationContext(), mFindStateDatas));
		mFindStateGoal.setCurrentItem(2);
		mFindStateGoal.addChangingListener(this);
		mFindStateGoal.setVisibleItems(5);
		updateGoalState3();
		mContent3.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM; // 此处可以设置dialog显示的位置
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mContent3);
		dlg.show();

		GoalCancel3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});

		GoalConfirm3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pCurrent1 = mFindStateGoal.getCurrentItem();
				goalName3 = mFindStateDatas[pCurrent1];
				show_findstate.setText(goalName3);
				// Labels must match the CityList data exactly; an unmatched label keeps the
				// previous state.
				if (goalName3.equals("正在求职  随时到岗")) {
					state = 0;
				}else if (goalName3.equals("在职  近期考虑更换职位")) {
					state = 1;
				}else if (goalName3.equals("短期内无更换职位想法")) {
					state = 2;
				}
				dlg.dismiss();
			}
		});
	}

	private void updateGoalState3() {
		int pCurrent = mFindStateGoal.getCurrentItem();
		mFindStateGoal.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mFindStateDatas));
		mFindStateGoal.setCurrentItem(pCurrent);
	}

	/**
	 * Work-experience wheel; only the label is kept, and it is sent as text in mJin.
	 */
	private void workJinYanWheel() {
		CityList cityList = new CityList();
		mJinYanDatas = cityList.getworkJinYanData();
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent2 = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mJinYanGoal = (WheelView) mContent2.findViewById(R.id.id_province);

		GoalCancel2 = (Button) mContent2.findViewById(R.id.cancel);

		GoalConfirm2 = (Button) mContent2.findViewById(R.id.confirm);

		mJinYanGoal.setViewAdapter(new ArrayWheelAdapter<String>(
				getApplicationContext(), mJinYanDatas));
		mJinYanGoal.setCurrentItem(2);
		mJinYanGoal.addChangingListener(this);
		mJinYanGoal.setVisibleItems(5);
		updateGoalState2();
		mContent2.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM; // 此处可以设置dialog显示的位置
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mContent2);
		dlg.show();

		GoalCancel2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});

		GoalConfirm2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pCurrent1 = mJinYanGoal.getCurrentItem();
				goalName2 = mJinYanDatas[pCurrent1];
				show_workjinyan.setText(goalName2);
				dlg.dismiss();
			}
		});
	}

	private void updateGoalState2() {
		int pCurrent = mJinYanGoal.getCurrentItem();
		mJinYanGoal.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mJinYanDatas));
		mJinYanGoal.setCurrentItem(pCurrent);
	}

	/**
	 * Education wheel; confirming shows the label and converts it to the code 0 to 7.
	 */
	private void highXueLiWheel() {
		CityList cityList = new CityList();
		mXueLiDatas = cityList.getGaoXueLiData();
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mXueLiGoal = (WheelView) mContent.findViewById(R.id.id_province);
		
		GoalCancel = (Button) mContent.findViewById(R.id.cancel);
		GoalConfirm = (Button) mContent.findViewById(R.id.confirm);
		
		mXueLiGoal.setViewAdapter(new ArrayWheelAdapter<String>(
				getApplicationContext(), mXueLiDatas));
		mXueLiGoal.setCurrentItem(2);
		mXueLiGoal.addChangingListener(this);
		mXueLiGoal.setVisibleItems(5);
		updateGoalState();
		mContent.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM; // 此处可以设置dialog显示的位置
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mContent);
		dlg.show();
		
		GoalCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});

		GoalConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pCurrent1 = mXueLiGoal.getCurrentItem();
				goalName = mXueLiDatas[pCurrent1];
				show_highxue.setText(goalName);
				// Same label-to-code mapping as in getData, so edit loading and wheel selection
				// agree.
				if (goalName.equals("不限")) {
					education = 0;
				} else if (goalName.equals("初中")) {
					education = 1;
				} else if (goalName.equals("高中")) {
					education = 2;
				} else if (goalName.equals("中专")) {
					education = 3;
				} else if (goalName.equals("大专")) {
					education = 4;
				} else if (goalName.equals("本科")) {
					education = 5;
				} else if (goalName.equals("硕士")) {
					education = 6;
				}else if (goalName.equals("博士")) {
					education = 7;
				}
				dlg.dismiss();
			}
		});
	}

	private void updateGoalState() {
		int pCurrent = mXueLiGoal.getCurrentItem();
		mXueLiGoal.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mXueLiDatas));
		mXueLiGoal.setCurrentItem(pCurrent);
	}

	/**
	 * 日期选择控件
	 */

	@SuppressWarnings("deprecation")
	private void bornDateWheel() {
		// Strips leading zeros from a "yyyy-MM-dd" birth date, for example "1990-03-07" gives
		// month "3", day "7" and AllDate "1990-3-7"; text shorter than ten characters is skipped.
		String mDate = show_borndate.getText().toString();// 获取出生日期的值
		String AllDate = null;
		if (mDate.length() >= 10) {
			String mYear = mDate.substring(0, 4);
			String rightMonth = mDate.substring(6, 7);
			String rightDay = mDate.substring(9, 10);
			String leftMonth = mDate.substring(5, 6);
			String leftDay = mDate.substring(8, 9);
			String AMonth;
			if ("0".equals(leftMonth)) {
				AMonth = rightMonth;
			} else {
				AMonth = leftMonth + rightMonth;
			}
			String ADay;
			if ("0".equals(leftDay)) {
				ADay = rightDay;
			} else {
				ADay = leftDay + rightDay;
			}
			AllDate = mYear + "-" + AMonth + "-" + ADay;
		}
		dlg = new Dialog(ResumePubOrEdit.this, R.style.ActionSheet);
		View timepickerview = LayoutInflater.from(ResumePubOrEdit.this).inflate(
				R.layout.timepicker, null);
		Button cancel = (Button) timepickerview.findViewById(R.id.cancel);
		Button confirm = (Button) timepickerview.findViewById(R.id.confirm);
		ScreenInfo screenInfo = new ScreenInfo(ResumePubOrEdit.this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		// Without a valid stored date the calendar keeps the current date, so the picker opens on
		// today.
		if (AllDate != null && JudgeDate.isDate(AllDate, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(AllDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so "1990-3-7" gives month 2 before the picker is
		// initialised.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		wheelMain.initDateTimePicker1(year, month, day);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker's formatted date replaces the field text and is what isNull later
				// sends as mBorn.
				show_borndate.setText(wheelMain.getThreeTime1());
				dlg.dismiss();
			}
		});
		timepickerview.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM; // 此处可以设置dialog显示的位置
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(timepickerview);
		dlg.show();
	}
	
	/**
	 * Residence selection: an areaid of 0 is ignored; a missing third level gives a two-part name
	 * such as province plus city.
	 */
	PopAreaMenu.AreaOnclickListener3 areaOnclickListener3 = new PopAreaMenu.AreaOnclickListener3() {
		@Override
		public void getMyContent3(CityInfo cityInfo, String text1,
				String text2, String text3) {
			if (cityInfo.getAreaid() != 0) {
				if (text3 != null) {
					areaName=text1+text2+text3;
					areaid=cityInfo.getAreaid();
					show_nowlive.setText(areaName);
				} else {
					areaName=text1+text2;
					areaid=cityInfo.getAreaid();
					show_nowlive.setText(areaName);
				}
			}
		}
	};
	
	/**
	 * Caches the loaded residence areas, then opens the popup anchored on the stored view.
	 */
	BaseList.AreaListener areaListener = new BaseList.AreaListener() {
		@Override
		public void getArea(ArrayList<CityInfo> areaInfos) {
			ResumePubOrEdit.this.areaInfos = areaInfos;
			areaMenu = new PopAreaMenu(ResumePubOrEdit.this, areaInfos, X, Y);
			areaMenu.showAsDropDownp2(view);
			areaMenu.setAreaOnclickListener3(areaOnclickListener3);
		}
	};
	
	/**
	 * Same selection rule as areaOnclickListener3, but for the job area, writing areaName2 and
	 * areaid2.
	 */
	PopAreaMenu.AreaOnclickListener3 areaOnclickListener4 = new PopAreaMenu.AreaOnclickListener3() {
		@Override
		public void getMyContent3(CityInfo cityInfo, String text1,
				String text2, String text3) {
			if (cityInfo.getAreaid() != 0) {
				if (text3 != null) {
					areaName2=text1+text2+text3;
					areaid2=cityInfo.getAreaid();
					show_worklocation.setText(areaName2);
				} else {
					areaName2=text1+text2;
					areaid2=cityInfo.getAreaid();
					show_worklocation.setText(areaName2);
				}
			}
		}
	};
	
	/**
	 * Caches the job-area list separately from the residence list, so each row reuses its own
	 * data.
	 */
	BaseList.AreaListener areaListener2 = new BaseList.AreaListener() {
		@Override
		public void getArea(ArrayList<CityInfo> areaInfos) {
			ResumePubOrEdit.this.areaInfos2 = areaInfos;
			areaMenu2 = new PopAreaMenu(ResumePubOrEdit.this, areaInfos2, X, Y);
			areaMenu2.showAsDropDownp2(view);
			areaMenu2.setAreaOnclickListener3(areaOnclickListener4);
		}
	};

	/**
	 * Applies the results of the description editors and the category picker started in onClick.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result, as after leaving the child screen without a reply, changes nothing.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 11:
			// Result code 15 carries the edited text, the voice path and the remove-voice flag.
			if (resultCode == 15) {
				mSelfping = data.getExtras().getString("Detail");//返回文字
				show_selfping.setText(mSelfping);
				filePath1=data.getExtras().getString("filePath");//返回语音
				isRemoveVoice=data.getBooleanExtra("isRemoveVoice",false);//返回是否删除录音
			}
			break;
		case 12:
			if (resultCode == 15) {
				mWorkmark = data.getExtras().getString("Detail");//返回文字
				show_workmark.setText(mWorkmark);
				filePath2=data.getExtras().getString("filePath");//返回语音
				isRemoveVoice1=data.getBooleanExtra("isRemoveVoice",false);
			}
			break;
		case 13:
			// A new top category invalidates the chosen subcategory, so the position field is
			// cleared and the cached map emptied to force a fresh fetch.
			if (resultCode == 9) {
				typeid = data.getExtras().getInt("typeid");
				typename=data.getExtras().getString("typename");
				smalltype=data.getExtras().getString("smalltype");
				show_hopezhiwei.setText("");
				classifyDataMaps.clear();
				show_goalhangye.setText(typename);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Routes a scroll to the refresh method of the wheel that moved; the wheels are told apart by
	 * reference.
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mXueLiGoal) {// 最高学历
			updateGoalState();
		} else if (wheel == mJinYanGoal) {
			updateGoalState2();
		} else if (wheel == mFindStateGoal) {
			updateGoalState3();
		} else if (wheel == mShowClassify) {
			updateGoalState4();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	/**
	 * 仿系统软键盘
	 */
	private Dialog searchSheet() {
		// Numeric keypad dialog used only for the phone number button.
		dlg = new Dialog(this, R.style.ActionDialogSheet);
		LinearLayout layout = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.numberdialog, null);
		layout.setMinimumWidth(10000);
		TextView ll_sp = (TextView) layout.findViewById(R.id.finish);
		GridView gv = (GridView) layout.findViewById(R.id.gv);
		// Twelve keys: positions 0 to 8 are digits 1 to 9, position 9 is an inactive key, 10 is
		// zero and 11 deletes.
		String[] numbers = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"left", "0", "delete" };
		List<String> arraylist = Arrays.asList(numbers);
		NumberDialogAdapter adapter = new NumberDialogAdapter(this, arraylist);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A digit key appends position plus one, so position 4 appends "5".
				switch (position) {
				case 0:
					mAll = show_telenumber.getText().toString();
					show_telenumber.setText(mAll + (position + 1));
					break;
				case 1:
					mAll = show_telenumber.getText().toString();
					show_telenumber.setText(mAll + (position + 1));
					break;
				case 2:
					mAll = show_telenumber.getText().toString();
					show_telenumber.setText(mAll + (position + 1));
					break;
				case 3:
					mAll = show_telenumber.getText().toString();
					show_telenumber.setText(mAll + (position + 1));
					break;
				case 4:
					mAll = show_telenumber.getText().toString();
					show_telenumber.setText(mAll + (position + 1));
					break;
				case 5:
					mAll = show_telenumber.getText().toString();
					show_telenumber.setText(mAll + (position + 1));
					break;
				case 6:
					mAll = show_telenumber.getText().toString();
					show_telenumber.setText(mAll + (position + 1));
					break;
				case 7:
					mAll = show_telenumber.getText().toString();
					show_telenumber.setText(mAll + (position + 1));
					break;
				case 8:
					mAll = show_telenumber.getText().toString();
					show_telenumber.setText(mAll + (position + 1));
					break;
				case 10:
					mAll = show_telenumber.getText().toString();
					show_telenumber.setText(mAll + 0);
					break;
				case 11:
					mAll = show_telenumber.getText().toString();
					// Removes the last character; on empty text it stays empty.
					if (mAll.length() >= 1) {
						mAll = mAll.substring(0, mAll.length() - 1);
					} else {
						mAll = "";
					}
					show_telenumber.setText(mAll);
					break;
				default:
					break;
				}
			}
		});
		ll_sp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM; // 此处可以设置dialog显示的位置
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

	// 图形菜单响应事件
	JobMenu.JobListener jobListener = new JobMenu.JobListener() {
		@Override
		public void getData(String data) {
			// Each highlight chosen in the JobMenu is appended to the grid; duplicates are
			// allowed.
			contentArrayList.add(data);
			content_view.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();
		}
	};

	// 长按事件，是否删除
	public void isDelete(final int position) {
		// Asks before removing a highlight; only the confirm button removes it, by grid position.
		String addTitle = "确认要删除该条亮点?";
		new AlertDialog.Builder(this)
				.setMessage(addTitle)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								contentArrayList.remove(position);
								gridAdapter.notifyDataSetChanged();
							}
						}).setNegativeButton("取消", null).create().show();
	}
	
	/**
	 * Maps each subcategory label in classifyArrays to its id; cleared whenever the top category
	 * changes.
	 */
	private HashMap<String, Integer> classifyDataMaps=null;
	
	/**
	 * Posts the collected form in the background, bracketed by the shared progress dialog.
	 */
	class PurchaseAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String data = null;
			String action=null;
			// Editing uses the edit action; without a remove-voice flag from the editor, the voice
			// path is dropped from the request.
			if (isEdit) {
				action="editjianli";
				if (!isRemoveVoice) {
					filePath1=null;
				}
				
			}else {
				action="addjianli";
			}
			// mTitle fills two parameters, and spot holds the comma-joined highlights.
			data = MyHttpConnect.ResumePublish(action, id,userId, mTitle,
					mTitle, mName, sex, mBorn, areaid, education, mJin,
					mTele, mSelf, newTypeId, mWei, mMin, mMax,areaid2, mBi,
					mLong, mCompany, mMingCheng, mCheng, state, ""+spot,
					pictrueURLList, filePath1);
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(ResumePubOrEdit.this,dialog);
			System.out.println("发布信息为："+result);
			if(TextUtils.isEmpty(result)){
				ToastUtil.showMsg(ResumePubOrEdit.this, "连接超时");
			}else if(result.equals("error")){
				handler.sendEmptyMessage(105);
			}else{
				String msg=JsonTools.getResult(result, handler);
				if (msg.equals("succeed")) {
					ToastUtil.showMsg(ResumePubOrEdit.this, "发布成功");
					// Resets the shared area selection in Const after a successful publish.
					Const.areaId3=-1;
					Const.areaName3=null;
					// Only isPub 1 coming from somewhere other than the job-apply screen opens the
					// résumé list; every other success just closes this screen.
					if (isPub==1) {
						if (isFromJobApplyAty) {
							finish();
						}else {
							intent = new Intent(ResumePubOrEdit.this, ResOrDownList.class);
							startActivity(intent);
							finish();
						}
					}else {
						finish();
					}
				} else {
					ToastUtil.showMsg(ResumePubOrEdit.this, msg);
				}
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(ResumePubOrEdit.this,dialog);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location service started in initContentView.
		GetLocation.getStop();
	}
	
	/**
	 * Loads the subcategories of the current top category into classifyArrays and
	 * classifyDataMaps.
	 */
	class GetClassifyDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(ResumePubOrEdit.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> key = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			key.add("action");
			value.add("fcate");
			key.add("parentid");
			// The current typeid is the parent whose second-level categories are requested.
			value.add(String.valueOf(typeid));
			key.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.appsite.example/api/app.php", key,
					value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(ResumePubOrEdit.this, dialog);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ResumePubOrEdit.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				System.out.println("获取到的分类数据为："+result);
				String msg = JsonTools.getResult(result, handler);
				if (msg.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					// classifyDataMaps is passed in; the wheel's confirm button later reads ids
					// from it by label.
					classifyArrays = JsonTools.getJobPublishClassifyList(data, handler,classifyDataMaps);
				} else {
					ToastUtil.showMsg(ResumePubOrEdit.this, msg);
				}
			}
		}
	}
	
	/**
	 * Resolves newTypeId to its category info for the voice prefill; the parsed result is applied
	 * through handler2.
	 */
	class TypeAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> key = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			key.add("action");
			value.add("getlastcatid");
			key.add("typeid");
			value.add(""+newTypeId);
			key.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.appsite.example/api/app.php",
					key, value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Closes the progress dialog directly, unlike the other tasks, which use the
			// StringUtil helpers.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的类型信息为："+result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ResumePubOrEdit.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// Parses through handler2, so message 102 reaches the handler that applies
				// typeInfos.
				String msg = JsonTools.getResult(result, handler2);
				if (msg.equals("succeed")) {
					String data = JsonTools.getData(result, handler2);
					typeInfos =JsonTools.getLastType(data, handler2);
				} else {
					ToastUtil.showMsg(ResumePubOrEdit.this, msg);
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
