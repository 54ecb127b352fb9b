/*
 * Shows a paged, filterable list of job postings or resumes loaded from an HTTP endpoint, and lets
 * the user publish, search, filter and pick resumes to apply with. init reads the intent extras
 * that choose the mode, binds the adapter to infos_All and starts the first fetch through
 * getJobListData. ListAsyncTask builds its request from the shared filter fields (typeid, areaid,
 * content, price bounds, page) and passes the reply to JsonTools together with handler and infos.
 * The handler's case 102 appends each parsed page to infos_All. Every filter change resets page
 * and infos_All and then fetches again; a footer pull asks for the next page only after a full
 * one.
 */
package com.belritia.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.JobListAdapter;
import com.belritia.entity.CityInfo;
import com.belritia.entity.JobInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.PopJobMenu;
import com.belritia.view.PopMenu;
import com.belritia.view.PriceMenu;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Each list, menu and pull-to-refresh callback runs on the main thread and reads or changes the
 * same filter fields, so the next ListAsyncTask uses whatever they hold when it starts.
 */
public class Job extends BaseList implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{

	private PullToRefreshView mPullToRefreshView;
	/**
	 * Holds only the page that was parsed last; its size tells onFooterRefresh whether another
	 * page may exist.
	 */
	private ArrayList<JobInfo> infos=null;//招聘
	/**
	 * Every row loaded so far and the list the adapter shows; list positions index straight into
	 * it.
	 */
	private ArrayList<JobInfo> infos_All=null;//招聘
	private JobListAdapter adapter;
	private View view;
	/**
	 * 3765 is the area sent when no area is chosen; the area menu sets it back to this value
	 * together with the "全国" label.
	 */
	private int areaid=3765;
	/**
	 * Only changed by downOnclickListener2; the starting -2 matches none of the ids checked in
	 * onAction, so the type menu shows the unfiltered types.
	 */
	private int tradeId=-2;
	private int page=1;
	private int pageSize=10;
	private double minprice=-1;
	private double maxprice=-1;
	private TextView mTypeName,mAreaName,mPrice,mTrade,mTitle;
	private ListView mCommonList;
	private WaitProgressDialog dialog;
	/**
	 * -1 means no type filter; ListAsyncTask leaves typeid out of the request in that case.
	 */
	private int typeid=-1;
	private String content=null;
	private boolean refresh_flag=true;
	private TypeInfo typeInfo;//免费配置的类别搜索
	private String key;//从首页一级分类跳转
	private ArrayList<CityInfo> areaInfos=null;
	private CityInfo cityInfo;
	private ArrayList<TypeInfo> types=null;
	private ArrayList<TypeInfo> types2=null;
	private PopJobMenu popMenu;
	private PopMenu jobPopMenu;
	private PopAreaMenu areaMenu;
	/**
	 * Passed unchanged to each PopAreaMenu that is built.
	 */
	private int X=1,Y=1;
	private EditText mSearchEdit;
	private int isPer=0;
	private boolean isJobSearch;
	private int type;
	private boolean isResume=false;
	private ViewStub viewstubEmpty=null;
	private Button btnConfirm= null,btnPublish=null,btnApplyJob=null;
	private boolean isCollectResume=true;
	private Intent intent;
	int fristid;
	String fristname;
	int secondid;
	String secondname;
	int inType;
	private Boolean fromResult;
	private int districtId;
	 private UserInfo userInfo;
	 private int userId;
	 private ArrayList<TypeInfo> typeInfos =null;
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or the window feature cannot be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.job_list_layout);
		StringUtil.setColor(this,getResources().getColor(R.color.title_background_color));//通知栏所需颜色
		init();
	}
	private void init() {
		mCommonList = (ListView) findViewById(R.id.job_list);
		mTitle = (TextView) findViewById(R.id.title);
		mTypeName = (TextView) findViewById(R.id.type_name);
		mAreaName = (TextView) findViewById(R.id.area_name);
		mPrice = (TextView) findViewById(R.id.price);
		mTrade = (TextView) findViewById(R.id.trade);
		mSearchEdit = (EditText) findViewById(R.id.key_search);
		btnConfirm= (Button) findViewById(R.id.btn_confirm);
		btnPublish = (Button) findViewById(R.id.btn_publish);
		btnApplyJob= (Button) findViewById(R.id.btn_apply_job);
		// isPer is 1 for personal accounts; it decides which detail screen opens and which parser
		// reads the list.
		isPer=StringUtil.getUserInfo(this).getIsPer();
		userId = StringUtil.getUserInfo(this).getUserId();
		intent=getIntent();
		isJobSearch=intent.getBooleanExtra("isJobSearch", false);
		isResume=intent.getBooleanExtra("isResume", false);
		type=intent.getIntExtra("choosetype", 0);
		key=intent.getStringExtra("key");
		typeInfos=new ArrayList<>(); 	
		fristid=intent.getIntExtra("fristid", -1);
		fristname=intent.getStringExtra("fristname");
		
		secondid=intent.getIntExtra("secondid", -1);
		secondname=intent.getStringExtra("secondname");
		inType=intent.getIntExtra("inType", -1);
		districtId=intent.getIntExtra("districtId", 0);
		fromResult=intent.getBooleanExtra("fromResult", false);
		// Job-search mode shows the apply button in place of publish.
		if(isJobSearch){
			btnPublish.setVisibility(View.GONE);
			btnApplyJob.setVisibility(View.VISIBLE);
		}else{
			btnApplyJob.setVisibility(View.GONE);
			btnPublish.setVisibility(View.VISIBLE);
			
		}
		// inType 1 filters by the first-level category; any other value uses the second-level id,
		// which is -1 (no filter) when that extra is missing.
		if(inType==1){
			typeid=fristid;
		}else{
			typeid=secondid;
		}
		
		types=(ArrayList<TypeInfo>) intent.getSerializableExtra("type");
		types2=(ArrayList<TypeInfo>) intent.getSerializableExtra("info");
		// Types 1 and 2 use the search key as the title. Otherwise later assignments win:
		// secondname over fristname over key, and resume mode replaces all of them and also clears
		// the type filter.
		if(type==1||type==2){
			mTitle.setText(key);
		}else{
			if(key!=null){
				mTitle.setText(key);
			}
			if(secondname!=null){
				mTitle.setText(secondname);
			}else if(fristname!=null){
				mTitle.setText(fristname);
			}
			if(isResume){
				mTitle.setText("简历");
				typeid=-1;
			}
		}
		infos=new ArrayList<JobInfo>();
		infos_All=new ArrayList<JobInfo>();
		areaInfos=new ArrayList<CityInfo>();
		dialog=new WaitProgressDialog(this);
		// Because the adapter shares infos_All, clearing that list and calling
		// notifyDataSetChanged empties the screen.
		adapter=new JobListAdapter(this,infos_All);
		mCommonList.setAdapter(adapter);
		getJobListData();
		mCommonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is looked up in infos_All. Personal accounts always open JobDetails;
				// other accounts open ResumeDetails in resume mode, which matches the parser
				// chosen in onPostExecute.
				JobInfo info=infos_All.get(position);
				if(isPer==1){//个人账号招聘详情
					intent=new Intent(Job.this,JobDetails.class);
				}else{
					if(isResume){
						intent=new Intent(Job.this,ResumeDetails.class);
					}else{
						intent=new Intent(Job.this,JobDetails.class);
					}
				}
				intent.putExtra("id", info.getId());
				startActivity(intent);
			}
		});

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		// Stays hidden until a non-empty page arrives; handler case 102 shows it.
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {   
			@Override   
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {   // 搜索按钮   
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {   
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);   
					if (imm.isActive()) {   
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);   
					}   
					content=mSearchEdit.getText().toString();
					// An empty query only shows a toast and keeps the list. A real query restarts
					// at page 1 and clears the rows, so the results replace them.
					if(TextUtils.isEmpty(content)){
						ToastUtil.showMsg(Job.this, "请输入关键字");
					}else{
						page=1;
						if(infos_All!=null)
							infos_All.clear();
						getJobListData();
					}
				}
				// Returning false leaves the editor action to the default handling as well.
				return false;   
			} 
		}); 
	}
	/**
	 * Without a network the request is skipped, and only a toast is shown.
	 */
	private void getJobListData(){
		if(NetStates.isNetworkConnected(this)){
			new ListAsyncTask().execute();
		}else{
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	/**
	 * Requests one page of the list. The request, the progress dialog and the parsing all run from
	 * the current field values.
	 */
	class ListAsyncTask extends AsyncTask<String,String, String>{

		@Override
		protected String doInBackground(String... params) {
			String url="http://www.shop.example/api/app.php";
			ArrayList<String> names=new ArrayList<String>();
			ArrayList<String> values=new ArrayList<String>();
			// names and values are parallel lists, so every name needs its value added in the same
			// order. The value for "action" is added inside each branch below.
			names.add("action");
			// Type 1 asks for getfuli with the key and an optional typeid. Type 2 asks for
			// getxuqiu with the key only. Any other type asks for getxuqiu with areaid and with
			// typeid, except when fristid is 9 or typeid is -1. Example: type 0, fristid 5, typeid
			// 12, areaid 3765, page 2 gives action=getxuqiu, typeid=12, areaid=3765, siteid=9,
			// page=2, pageSize=10, back=json.
			if(type==1){
				values.add("getfuli");
				names.add("key");
				values.add(key);
				if(typeid!=-1){
					names.add("typeid");
					values.add(String.valueOf(typeid));
				}
			}else if(type==2){
				values.add("getxuqiu");
				names.add("key");
				values.add(key);
			}else{
				values.add("getxuqiu");
				if(fristid!=9){
					if(typeid!=-1){
						names.add("typeid");
						values.add(String.valueOf(typeid));
					}
				}
				names.add("areaid");
				values.add(String.valueOf(areaid));
			}
			// content stays set after a search, so paging and refreshes keep the last keyword.
			if (!TextUtils.isEmpty(content)) {
				names.add("content");
				values.add(content);
			}
			// -1 marks an unset price bound; a bound is sent only once the price menu set it.
			if (minprice >= 0) {
				names.add("minprice");
				values.add(String.valueOf(minprice));
			}
			if (maxprice >= 0) {
				names.add("maxprice");
				values.add(String.valueOf(maxprice));
			}
			names.add("siteid");
			values.add("9");
			names.add("page");
			values.add(page+"");
			names.add("pageSize");
			values.add(pageSize+"");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(url,names,values);
		}
		
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(Job.this, dialog);
			// An empty reply counts as a timeout, and the literal "error" becomes message 105. A
			// failed result shows the empty view only when nothing is on screen yet; otherwise it
			// shows the server message and keeps the rows.
			if(TextUtils.isEmpty(data)){
				ToastUtil.showMsg(Job.this, "连接超时");
			}else if(data.equals("error")){
				handler.sendEmptyMessage(105);
			}else{
				String msg=JsonTools.getResult(data, handler);
				if(msg.equals("succeed")){
					String data1=JsonTools.getData(data, handler);
					// Parsed rows go into infos; they become visible only when the handler merges
					// them in case 102.
					if(isPer==1){
						JsonTools.getJobList(data1, handler, infos);
					}else{
						if(isResume){
							JsonTools.getResumeList(data1, handler, infos);
						}else{
							JsonTools.getJobList(data1, handler, infos);
						}
					}
				}else{
					if(infos_All.size()==0){
						handler.sendEmptyMessage(106);
					}else{
						ToastUtil.showMsg(Job.this, msg);	
					}
				}
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(Job.this, dialog);
		}
	}
	/**
	 * Made during field setup on the main thread, so its cases can change views directly.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// An empty page changes nothing, so the rows already shown and the current
				// visibility stay as they are.
				if(infos.size()!=0){
					if(viewstubEmpty!=null){
						viewstubEmpty.setVisibility(View.GONE);
					}
					mPullToRefreshView.setVisibility(View.VISIBLE);
					infos_All.addAll(infos);
					if(infos_All.size()==0){
						handler.sendEmptyMessage(106);
					}
					adapter.setData(infos_All);
					adapter.notifyDataSetChanged();
				}
				break;
			case 103:
				ToastUtil.showMsg(Job.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(Job.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(Job.this, "获取数据异常");
				break;
			// The first VISIBLE call inflates the ViewStub; the reference is kept because the stub
			// leaves the view tree once it is inflated.
			case 106:
				mPullToRefreshView.setVisibility(View.GONE);
				if(viewstubEmpty==null){
					viewstubEmpty = (ViewStub)findViewById(R.id.viewstub_empty);
					viewstubEmpty.setVisibility(View.VISIBLE);
				}else{
					viewstubEmpty.setVisibility( View.VISIBLE);
				}
				break;
			// Opens the category menu at the last view clicked in onAction.
			case 108:
				popJobMenu(view);
				break;
			default:
				break;
			}
			
		}
		
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dialog.isShowing()){
			dialog.cancel();
		}
		if(handler!=null){
			// Drops pending messages so that none of them touches views after destroy.
			handler.removeCallbacksAndMessages(null);
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// userId is read again because a login screen may have run in the meantime.
		userId = StringUtil.getUserInfo(this).getUserId();
		// When no type filter is set, typeid and areaid are restored from the "belritia"
		// preferences. Both fall back to -1 if they were never stored, and the values are used on
		// the next fetch.
		if(typeid<0){
			SharedPreferences setting = getSharedPreferences("belritia", Activity.MODE_PRIVATE);
			typeid = setting.getInt("selectTypeId", -1);
			areaid = setting.getInt("selectAreaId", -1);
		}
	}
	
	public void onAction(View v){
		// The clicked view is saved because menus opened later from listeners or handler messages
		// anchor to it.
		view=v;
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.type_name:
			page=1;
			int select=-1;
			// Maps a few trade ids to indexes 0 to 7 in types2; any other id leaves select at -1.
			if(tradeId==4359){
				select=0;
			}else if(tradeId==5738){
				select=1;
			}else if(tradeId==5740){
				select=2;
			}else if(tradeId==6147){
				select=3;
			}else if(tradeId==6148){
				select=4;
			}else if(tradeId==6149){
				select=5;
			}else if(tradeId==6151){
				select=6;
			}else if(tradeId==6152){
				select=7;
			}
			if(types!=null){
				if(select==-1){
					popMenu=new PopJobMenu(this, types);
				}else {
					// types is replaced with the sub-list of the chosen trade, so later opens
					// start from that narrowed list.
					types=types2.get(select).getSmallTypeInfo();
					popMenu=new PopJobMenu(this, types);
				}
				popMenu.showAsDropDownp1(view);
				popMenu.setUpDownOnclickListener(downOnclickListener);
			}else{
				// With no types extra, type 2 has no sub-categories. Otherwise the cached
				// typeInfos are shown, or GetJobDataTask loads them first.
				if(type==2){
					ToastUtil.showMsg(this, "暂无下级分类");
				}else{
					if(typeInfos.size()>0){
						page=1;
						popJobMenu(view);
					}else{
						getJobData();
					}
				}
			}
			break;
		case R.id.trade:
			ToastUtil.showMsg(this, "暂无福利筛选");
			break;
		case R.id.price:
			PriceMenu priceMenu=new PriceMenu(this);
			priceMenu.showAsDropDownp1(v);
			priceMenu.setPriceListener(priceListener);
			break;
		case R.id.area_name:
			// areaid is zeroed when the area menu opens; areaOnclickListener5 sets it again when
			// an area is chosen.
			areaid=0;
			if(areaInfos.size()>0){
				areaMenu=new PopAreaMenu(this, areaInfos, X, Y,"1");
				areaMenu.showAsDropDownp2(view);
				areaMenu.setAreaOnclickListener3(areaOnclickListener5);
			}else{
				// The areas load through BaseList; areaListener5 stores them in areaInfos, so
				// later taps open the menu at once.
				getHotelInfo(0);
				setAreaListener(areaListener5);
			}
			break;
		case R.id.voice_layout:
			// The box is cleared so the recognized speech replaces the old text instead of adding
			// to it.
			mSearchEdit.setText(null);
			showIatDialog(false);
			setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {
				
				@Override
				public void getContent(String content) {
					mSearchEdit.append(content);
					mSearchEdit.setSelection(mSearchEdit.length());
				}
			});
			break;
		case R.id.btn_publish:
			// A negative userId means nobody is logged in, so the login screen opens instead.
			if(userId < 0){
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			}else{
				isPer = StringUtil.getUserInfo(this).getIsPer();
				// Personal accounts publish a resume and other accounts publish a job; both get
				// the first-level category, and only the job screen also gets the second-level
				// one.
				if(isPer==1){
					intent = new Intent(this,ResumePubOrEdit.class);
					intent.putExtra("typeid", fristid);
					intent.putExtra("typename", fristname);
					if(fromResult){
						intent.putExtra("fromResult", true);
					}
					startActivity(intent);
				}else{
					intent = new Intent(this,JobPublish.class);
					intent.putExtra("typeid", fristid);
					intent.putExtra("typename", fristname);
					if(fromResult){
						intent.putExtra("fromResult", true);
					}
					intent.putExtra("smalltype", secondname);
					intent.putExtra("smallid", secondid);
					startActivity(intent);
				}
			}
			break;
		case R.id.btn_apply_job:
			// Each tap turns the adapter's selection mode on or off and shows or hides the confirm
			// button.
			if(isCollectResume){
				adapter.setCollectResume(true);
				isCollectResume=false;
				btnConfirm.setVisibility(View.VISIBLE);
			}else{
				adapter.setCollectResume(false);
				isCollectResume=true;
				btnConfirm.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.btn_confirm:
			HashMap<Integer, Boolean> maps=adapter.getSelectedPositionLists();
			// Nothing selected, or more than 10 map entries, stops here with a toast.
			if(maps.isEmpty()){
				ToastUtil.showMsg(this, "请先选择要收藏的简历");
				return;
			}else{
				if(maps.size()>10){
					ToastUtil.showMsg(this, "每次最多只能申请10个");
					return;
				}
			}
			StringBuilder sb = new StringBuilder();  
			   Iterator<Map.Entry<Integer, Boolean>> iter = maps.entrySet().iterator();  
			   while (iter.hasNext()) {  
			    Map.Entry<Integer, Boolean> entry = iter.next();  
			    // Only entries set to true are joined, for example keys 3 and 7 give "3:7:". The
			    // last colon is then cut off, leaving "3:7".
			    boolean val=entry.getValue().booleanValue();
			    if(val){
			    Object key = entry.getKey();  
			    sb.append(key).append(":");  
			    }
			}  
			String selectedSesumeId=sb.substring(0, sb.length()-1);
			intent=new Intent(this,JobApplyAty.class);
			intent.putExtra("isJob", true);
			intent.putExtra("selectedSesumeId", selectedSesumeId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	private void popJobMenu(View view){
		// The menu is built once from typeInfos and reused; later opens only show it again.
		if (jobPopMenu==null) {
			jobPopMenu=new PopMenu(this, typeInfos);
			jobPopMenu.showAsDropDownp1(view);
			jobPopMenu.setUpDownOnclickListener(downOnclickListener1);
		}else{
			jobPopMenu.showAsDropDownp1(view);
		}
		
	}
	private void getJobData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetJobDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	/**
	 * Loads the category list (action getcate, siteid 9, type 1); JsonTools writes the result into
	 * typeInfos.
	 */
	class GetJobDataTask extends AsyncTask<String, Void, String> {
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(Job.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			String methodName = "http://www.shop.example/api/app.php";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			names.add("siteid");
			names.add("type");
			names.add("back");
			values.add("getcate");
			values.add("9");
			values.add("1");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(methodName, names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(Job.this, dialog);
			System.out.println("获取到的职位信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(Job.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String data1 = JsonTools.getData(data, handler);
					JsonTools.getJobTypeList(data1, handler, typeInfos,1);
				} else {
					ToastUtil.showMsg(Job.this, msg);
				}
			}
		}
	}
	
	
	PriceMenu.PriceListener priceListener=new PriceMenu.PriceListener() {
		
		@Override
		public void getData(double[] data) {
			// An empty array is ignored; a non-empty one must hold the minimum at index 0 and the
			// maximum at index 1.
			if(data.length>0){
				minprice=data[0];
				maxprice=data[1];
				if(infos_All!=null){
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page=1;
				getJobListData();
			}
		}
	};
	
	
	/**
	 * Category choice from PopMenu. An id of 0 keeps the current typeid unless the typeInfo field
	 * holds a named type. The list is then reloaded from page 1.
	 */
	PopMenu.UpDownOnclickListener downOnclickListener1=new PopMenu.UpDownOnclickListener() {
		
		@Override
		public void getMyContent(TypeInfo typeInfo) {
			mTypeName.setText(typeInfo.getTypeName());
			if(typeInfo.getTypeId()!=0){
				typeid=typeInfo.getTypeId();
			}else {
				if(Job.this.typeInfo!=null&&(Job.this.typeInfo.getTypeName())!=null){
					typeid=Job.this.typeInfo.getTypeId();
				}
			}
			if(infos_All!=null){
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}
			page=1;
			getJobListData();
		}
	};
	
	
	/**
	 * Replaces the cached categories and builds a new menu from them, not reusing the old one.
	 */
	BaseList.TypeOnclickListener typeOnclickListener=new BaseList.TypeOnclickListener() {

		@Override
		public void getType(ArrayList<TypeInfo> infos) {
			typeInfos=infos;
			jobPopMenu = new PopMenu(Job.this, typeInfos);
			jobPopMenu.showAsDropDownp1(view);
			jobPopMenu.setUpDownOnclickListener(downOnclickListener1);
			
		}
	};
	
	// 搜索人才类别筛选only
	PopJobMenu.UpDownOnclickListener downOnclickListener=new PopJobMenu.UpDownOnclickListener() {
		
		@Override
		public void getMyContent(TypeInfo typeInfo) {
			mTypeName.setText(typeInfo.getTypeName());
			if(typeInfo.getTypeId()!=0){
				typeid=typeInfo.getTypeId();
			}else {
				typeid=-1;
			}
			if(infos_All!=null){
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}
			secondname=typeInfo.getTypeName();
			secondid=typeInfo.getTypeId();
			getJobListData();
		}
	};
	
	/**
	 * Trade choice: tradeId decides which sub-list the type menu shows next, and fristid/fristname
	 * feed the request and the publish screens.
	 */
	PopJobMenu.UpDownOnclickListener downOnclickListener2=new PopJobMenu.UpDownOnclickListener() {
		
		@Override
		public void getMyContent(TypeInfo typeInfo) {
			mTrade.setText(typeInfo.getTypeName());
			if(typeInfo.getTypeId()!=0){
				tradeId=typeInfo.getTypeId();
			}else {
				tradeId=-1;
			}
			if(infos_All!=null){
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}
			fristname=typeInfo.getTypeName();
			fristid=typeInfo.getTypeId();
			getJobListData();
		}
	};
	
	// 搜索人才区域筛选
	BaseList.AreaListener areaListener5=new BaseList.AreaListener() {

		@Override
		public void getArea(ArrayList<CityInfo> infos) {
			areaInfos=infos;
			areaMenu=new PopAreaMenu(Job.this, areaInfos, X, Y,"1");
			areaMenu.showAsDropDownp1(view);
			areaMenu.setAreaOnclickListener3(areaOnclickListener5);
		}
	};
	
	// 搜索人才区域筛选
	PopAreaMenu.AreaOnclickListener3 areaOnclickListener5=new PopAreaMenu.AreaOnclickListener3() {
		
		@Override
		public void getMyContent3(CityInfo cityInfo,String province,String city,String district) {
			// The label prefers district, then city, then province. An id of 0 goes back to area
			// 3765 labelled "全国".
			if(cityInfo.getAreaid()!=0){
				areaid=cityInfo.getAreaid();
				if(!TextUtils.isEmpty(district)){
					mAreaName.setText(district);
				}else if(!TextUtils.isEmpty(city)){
					mAreaName.setText(city);
				}else{
					mAreaName.setText(province);
				}
			}else {
				areaid=3765;
				mAreaName.setText("全国");
			}
			if(infos!=null)
				infos_All.clear();
			page=1;
			getJobListData();
		}
	};
	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// After a 1000 ms delay, the next page is requested only when the last page was full. With
		// pageSize 10, a page of 7 rows shows the "no more data" toast. The footer is marked
		// complete right away, without waiting for the fetch to finish.
		mPullToRefreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(infos==null){
					Toast.makeText(Job.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				}else{
				if (infos.size() == pageSize) {						

					page=page+1;
					getJobListData();						
							
				} else {
					Toast.makeText(Job.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				}}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}
	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		// After a 1000 ms delay, the list is cleared and reloaded from page 1; the header is
		// marked complete once the fetch has started.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if(infos_All!=null)
					infos_All.clear();
			page=1;
			getJobListData();				
			mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
		
	}

	

}
