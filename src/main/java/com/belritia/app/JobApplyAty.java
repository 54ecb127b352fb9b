/*
 * Lists the signed-in user's resumes from the server and lets the user pick one to send as a job
 * application. init reads the launch extras, binds a ListViewAdapter over the shared infos list
 * and starts GetListAsyncTask. That task's reply is parsed into infos, and message 106 on the
 * handler swaps the add and edit buttons and refreshes the list. Tapping edit takes the adapter's
 * checked resume and posts it with ApplyAsyncTask, which closes the screen once the server
 * answers. Both tasks show the shared progress dialog before the request and dismiss it when the
 * reply arrives.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * Job Apply
 */
public class JobApplyAty extends BasePublish {
	private ListView mListview;
	private ImageView ivAdd;
	private ImageView ivEdit;
	private ListViewAdapter adapter;
	/**
	 * Holds the launch intent at first, then is overwritten with each outgoing intent. The launch
	 * extras are copied into fields in init, so reusing this field does not change them.
	 */
	private Intent intent;
	/**
	 * Zero or less means no one is signed in. It is reread in onRestart, so a login made from this
	 * screen takes effect when the user comes back.
	 */
	private int userId;
	private WaitProgressDialog dialog;
	/**
	 * Shared by the adapter, the list task's parser and the handler. The adapter is built over
	 * this same list, so changes to it show after notifyDataSetChanged.
	 */
	private ArrayList<JobInfo> infos=null;

	private boolean isJob;//从何处进入
	private String selectedSesumeId;//从应聘系列进入的简历ID
	/**
	 * The target id sent with an application when isJob is false; -1 if the launch intent has no
	 * "id" extra.
	 */
	private int jobId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.job_apply_aty);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}
	
	private void init(){
		mListview=(ListView)findViewById(R.id.listview);
		ivAdd=(ImageView)findViewById(R.id.iv_add);
		ivEdit = (ImageView)findViewById(R.id.btn_edit);
		userId= StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);
		infos=new ArrayList<JobInfo>();
		intent=getIntent();
		isJob=intent.getBooleanExtra("isJob",false);
		selectedSesumeId=intent.getStringExtra("selectedSesumeId");
		jobId=intent.getIntExtra("id",-1);
		adapter=new ListViewAdapter(this,infos);
		mListview.setAdapter(adapter);
		getApplyListData();
		mListview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions map straight onto infos because the adapter shows that list in order
				// and getItemId returns the position.
				JobInfo jobInfo = infos.get(position);
				intent = new Intent(JobApplyAty.this, ResumeDetails.class);
				intent.putExtra("id", jobInfo.getId());
				intent.putExtra("isMy", true);
				startActivity(intent);
			}
		});
	}

	/**
	 * Dispatches clicks by view id. Both the add and the edit branch send a signed-out user
	 * (userId <= 0) to the login screen and stop there.
	 */
	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.iv_add:
			if(userId<=0){
				ToastUtil.showMsg(this, "请先登录");
				intent=new Intent(this,UserLogin.class);
				startActivity(intent);
				return;
			}
			intent=new Intent(this, PublishType.class);
			intent.putExtra("selectId", 9);
			intent.putExtra("isFromJobApplyAty", true);
			startActivity(intent);
			break;
		case R.id.btn_edit:
			if(userId<=0){
				ToastUtil.showMsg(this, "请先登录");
				intent=new Intent(this,UserLogin.class);
				startActivity(intent);
				return;
			}
			// getResumeId shows its own toast and returns -1 when the current row is not checked,
			// so no request is sent in that case.
			int id=adapter.getResumeId();
			if(id!=-1){
				getApplyData(id);
			}
			break;
		default:
			break;
		}
	}
	
	private void getApplyListData(){
		if(NetStates.isNetworkConnected(this)){
			new GetListAsyncTask().execute();
		}else{
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	private void getApplyData(int resumeId){
		if(NetStates.isNetworkConnected(this)){
			new ApplyAsyncTask().execute(String.valueOf(resumeId));
		}else{
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		userId= StringUtil.getUserInfo(this).getUserId();
		// Clearing before the reload lets the new reply start from an empty list, and notifying at
		// once empties the visible rows while the request runs.
		if(infos.size()!=0){
			infos.clear();
			adapter.notifyDataSetChanged();
		}
		getApplyListData();
	}

	/**
	 * Runs on the main thread. Codes 103 to 105 only show an error toast. 106 refreshes the
	 * screen: an empty infos shows add and hides edit, otherwise edit replaces add.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(JobApplyAty.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(JobApplyAty.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(JobApplyAty.this, "获取数据异常");
				break;
			case 106:
				if(infos.size()==0){
					ivEdit.setVisibility(View.GONE);
					ivAdd.setVisibility(View.VISIBLE);
				}else{
					ivAdd.setVisibility(View.GONE);
					ivEdit.setVisibility(View.VISIBLE);
				}
				adapter.setData(infos);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Fetches the user's resume list on a background thread. onPreExecute and onPostExecute run on
	 * the main thread around it.
	 */
	class GetListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getjianlilist");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(JobApplyAty.this, dialog);
			System.out.println("获取到的求职信息为："+data);
			// An empty reply is reported as a timeout and the literal "error" as failure 105.
			// Anything else is parsed as JSON whose result must equal "succeed".
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(JobApplyAty.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String result = JsonTools.getResult(data, handler);
				if (result.equals("succeed")) {
					String propertyData = JsonTools.getData(data, handler);
					// Parsed rows go into the shared infos list that the adapter also reads, and
					// the handler is passed along with them.
					JsonTools.getMyResumeList(propertyData,handler,infos,true);
				} else {
					ToastUtil.showMsg(JobApplyAty.this, result);
					// A result other than "succeed" leaves infos as it was and shows the add
					// button, so a resume can still be created.
					ivAdd.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(JobApplyAty.this,dialog);
		}
	}

	/**
	 * Sends the application. resumeid is the checked resume passed in as params[0]; the "id" value
	 * is selectedSesumeId when isJob is true and jobId otherwise.
	 */
	class ApplyAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("addapply");
			names.add("resumeid");
			values.add(params[0]);
			names.add("userid");
			values.add(String.valueOf(userId));
			if(isJob){
				names.add("id");
				values.add(selectedSesumeId);
			}else{
				names.add("id");
				values.add(String.valueOf(jobId));
			}
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(JobApplyAty.this, dialog);
			System.out.println("获取到的申请职位信息为："+data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(JobApplyAty.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String result = JsonTools.getResult(data, handler);
				if (result.equals("succeed")) {
					ToastUtil.showMsg(JobApplyAty.this, "申请成功");
				} else {
					ToastUtil.showMsg(JobApplyAty.this, result);
				}
				// Any parsed reply closes the screen, whether or not it succeeded. An empty or
				// "error" reply keeps the screen open so the user can try again.
				finish();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(JobApplyAty.this,dialog);
		}
	}

	
	/**
	 * Binds JobInfo rows to checkbox items. Clicking a checkbox leaves only that row checked, and
	 * the checked row is tracked by position.
	 */
	class ListViewAdapter extends BaseAdapter {
		private Context mContext=null;
		private ArrayList<JobInfo> mList=null;
		private LayoutInflater mInflater=null;
		private int lastPosition=0;//默认选中第一项
		private int currentPosition=0;//默认选中第一项
		
		
		public ListViewAdapter(Context context, ArrayList<JobInfo> list) {
			mContext=context;
			mList=list;
			mInflater=LayoutInflater.from(context);
		}
		
		/**
		 * Returns the id at currentPosition only if that row's select flag is set. Otherwise it
		 * shows a prompt and returns -1, the value onAction checks for.
		 */
		public int getResumeId(){
			if(!mList.get(currentPosition).isSelect()){
				ToastUtil.showMsg(mContext, "请选择一份要投递的简历");
				return -1;
			}else{
				return mList.get(currentPosition).getId();
			}
		}
		
		/**
		 * Resets both positions to the first row whenever new data is bound, so an index from an
		 * earlier list is not reused.
		 */
		public void setData(ArrayList<JobInfo> list){
			mList=list;
			lastPosition=0;
			currentPosition=0;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// Rows are recycled through ViewHolder: a view is inflated and its children looked up
			// only when convertView is null.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.listview_job_apply_item, null);
				vh.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
				vh.tvTitle= (TextView) convertView.findViewById(R.id.tv_title);
				vh.tvTime= (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			JobInfo entity = mList.get(position);
			vh.checkBox.setChecked(entity.isSelect());
			vh.tvTitle.setText(entity.getTitle());
			vh.tvTime.setText(entity.getTime());
			// The listener is set on every bind because a recycled view must capture the current
			// row's position, not the position it was first built for.
			vh.checkBox.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears the previous choice before marking this one. Example: row 0 is
					// checked and row 2 is tapped; row 0 is unset, both positions become 2, row 2
					// is set, and the redraw updates both boxes. The two positions are always
					// assigned together, so they hold the same value.
					mList.get(lastPosition).setSelect(false);
					lastPosition=position ;
					//保存当前position的位置
					currentPosition=position ;
					mList.get(currentPosition).setSelect(true);
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

	//内部类
		class ViewHolder {
			CheckBox checkBox;
			TextView tvTitle;
			TextView tvTime;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages so that none reaches handleMessage, which touches the views, after
		// the activity is destroyed.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
}
