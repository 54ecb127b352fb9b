/*
 * Shows the members of one group, named by the groupId extra, in a list, and opens a member's
 * profile when a row is tapped. Setup checks the network and starts a background task that posts a
 * member query to the server. Its reply is handled on the UI thread through JsonTools, which is
 * given the shared handler and the activity's infos_All list. The handler turns numbered messages
 * into toasts, or for 201 refreshes the adapter. The adapter holds that same list object, so a
 * refresh shows its current contents.
 */
package com.belritia.developer.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.app.BasePublish;
import com.belritia.app.InfomationDataActivity;
import com.belritia.app.R;
import com.belritia.developer.bean.GroupsMemberInfo;
import com.belritia.developer.db.BFDManager;
import com.belritia.developer.db.PFDManager;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.RoundedCornerImageView;

import java.util.ArrayList;

public class GroupMemberActivity extends BasePublish implements View.OnClickListener{

	private Intent intent;
	private Button mRight;
	private ListView mListView;
	private GroupMemberListAdapter adapter;
	private String groupId;
	private WaitProgressDialog dialog;
	/**
	 * Backing list for the adapter. It is created empty in initContentView and passed to the JSON
	 * parse, so it must exist before the task runs.
	 */
	private ArrayList<GroupsMemberInfo> infos_All = null;
	private int userId;//当前登录用户id
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_groupmember);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		initContentView();
	}

	private void initContentView(){
		intent = getIntent();
		groupId = intent.getStringExtra("groupId");
		userId = StringUtil.getUserInfo(this).getUserId();
		mRight = (Button) findViewById(R.id.tv_right);
		mListView = (ListView) findViewById(R.id.lv_member);
		dialog = new WaitProgressDialog(this);
		infos_All = new ArrayList<GroupsMemberInfo>();
		// The task runs asynchronously and finishes on the UI thread after this method returns.
		// The adapter below is therefore already attached when results arrive.
		getGroupsMemberData();
		adapter = new GroupMemberListAdapter(GroupMemberActivity.this, infos_All);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GroupsMemberInfo info = infos_All.get(position);
				// A member counts as a friend if either friend store for the logged-in user knows
				// their id. The second lookup runs only when the first says no.
				boolean isFriend = PFDManager.getInstance(GroupMemberActivity.this, userId).isFriend(info.getUserId());
				if (!isFriend) {
					isFriend = BFDManager.getInstance(GroupMemberActivity.this, userId).isFriend(info.getUserId());
				}
				intent = new Intent(GroupMemberActivity.this, InfomationDataActivity.class);
				intent.putExtra("userId", infos_All.get(position).getUserId());
				if (!isFriend) {
					// Tapping your own row never offers AddFriend. For example, if you are logged
					// in as 12 and tap member 12, the plain profile opens.
					if (userId != Integer.valueOf(info.getUserId())) {
						intent.putExtra("type", "AddFriend");
					}
				}
				startActivity(intent);
			}
		});
	}
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				// 数据解析错误
				ToastUtil.showMsg(GroupMemberActivity.this,
						"数据解析错误");
				break;
			case 104:
				// 暂无查询结果
				ToastUtil.showMsg(GroupMemberActivity.this,
						"暂无查询信息");
				break;
			case 105:
				// 接口返回异常
				ToastUtil.showMsg(GroupMemberActivity.this,
						"获取数据异常");
				break;
			case 201:
				// 刷新列表
				if (infos_All.size() == 0) {
					return;
				}
				// infos_All is the same object the adapter already holds, so setData keeps that
				// reference and notifyDataSetChanged makes the list redraw.
				adapter.setData(infos_All);
				adapter.notifyDataSetChanged();
				break;
			}
		}};
		
	private void remove_member() {
	}
/**
 * 适配器
 *
 */
class GroupMemberListAdapter extends BaseAdapter{

	// 上下文
	private Context mContext = null;
	// 数据
	private ArrayList<GroupsMemberInfo> mList = null;
	// 填充器
	private LayoutInflater mInflater = null;

	public GroupMemberListAdapter(Context mContext,
			ArrayList<GroupsMemberInfo> mList){
		this.mContext = mContext;
		this.mList = mList;
		this.mInflater = LayoutInflater.from(mContext);
	}
	
	public void setData(ArrayList<GroupsMemberInfo> mList){
		this.mList = mList;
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

	/**
	 * Rows are recycled. A new row is inflated only when convertView is null, and its views are
	 * cached in a ViewHolder tag so reused rows skip findViewById.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.groups_member_list_item, null);
			vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			vh.head = (RoundedCornerImageView) convertView.findViewById(R.id.head);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		GroupsMemberInfo info = mList.get(position);
		// Members without a thumbnail get the default head. Otherwise the thumb is loaded with the
		// default drawable passed along to HttpUtil.
		if (!TextUtils.isEmpty(info.getThumb())) {
			HttpUtil.setImageViewPicture(mContext.getApplicationContext(),
						info.getThumb(), vh.head,
						R.drawable.im_head_default);
		}else {
			vh.head.setImageResource(R.drawable.im_head_default);
		}
		vh.tvName.setText(info.getUserName());
		
		return convertView;
	}
}
class ViewHolder {
	TextView tvName;
	RoundedCornerImageView head;
}
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.bt_left:
		this.finish();
		break;
	case R.id.tv_right:
		intent = new Intent(GroupMemberActivity.this,TestAddMemberActivity.class);
		startActivity(intent);
		break;
	default:
		break;
	}
}
/**
 * 获取群成员数据，根据返回的结果更新界面数据
 */
class GetGroupsMemberDataTask extends AsyncTask<String, Void, String> {
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The progress dialog opens before the request and is closed in onPostExecute whatever the
		// outcome.
		StringUtil.showProgressDialog(GroupMemberActivity.this, dialog);
	}

	@Override
	protected String doInBackground(String... params) {
		
		String url = "http://www.shop-service.example/api/app.php";    
		// Names and values are paired by index (action, type, groupid, and back set to json), so
		// the two lists must stay aligned.
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		names.add("action");
		values.add("excutegroup");
		names.add("type");
		values.add("queryuser");
		names.add("groupid");
		values.add(groupId);
		names.add("back");
		values.add("json");
		return HttpUtil.getDataByMethodNameParams(url, names, values);
	}

	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);
		StringUtil.cancelProgressDialog(GroupMemberActivity.this, dialog);
		
		System.out.println("获取到群信息(getgroupinfo)的信息为：" + data);
		// A null or empty response is reported as a timeout, and the literal "error" maps to
		// message 105. A result of "succeed" parses the data part with infos_All as the target.
		// Any other result text is toasted as is.
		if (TextUtils.isEmpty(data)) {
			ToastUtil.showMsg(GroupMemberActivity.this,
					"连接超时");
			return;
		}
		
		if (data.equals("error")) {
			handler.sendEmptyMessage(105);
		} else {
			String result = JsonTools.getResult(data,
					handler);
			if (result.equals("succeed")) {
				JsonTools.getGroupsMemberList(JsonTools.getData(
						data, handler), handler,infos_All);
			} else {
				ToastUtil.showMsg(GroupMemberActivity.this,
						result);
			}
		}

	}
}
/**
 * 获取群成员信息
 */
private void getGroupsMemberData() {
	// Without a connection no task starts and the list stays empty.
	if (NetStates.isNetworkConnected(this)) {
		new GetGroupsMemberDataTask().execute();
	} else {
		ToastUtil.showMsg(GroupMemberActivity.this,
						"网络连接不可用");
	}
}
}
