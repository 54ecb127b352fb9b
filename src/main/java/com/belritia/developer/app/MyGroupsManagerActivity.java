/*
 * Shows the signed-in user's chat groups in a grid, filters them by name as the user types, and
 * opens a group chat when a tile is tapped. On start it either runs the network task or, when the
 * isFromConversationFrg extra is false, reads the local GDManager store and falls back to the
 * network if that store yields no rows. Fetched rows land in infos and the Handler copies them
 * into infos_All, refreshes the adapter and rewrites the local store. Two broadcast actions clear
 * and reload the list, and onDestroy unregisters them and drops queued Handler work.
 */
package com.belritia.developer.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.app.BasePublish;
import com.belritia.app.R;
import com.belritia.developer.bean.Groups;
import com.belritia.developer.broadcast.BroadcastManager;
import com.belritia.developer.db.GDManager;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollGridView;
import com.belritia.view.RoundedCornerImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

/**
 * 作用：群组基本管理
 */

public class MyGroupsManagerActivity extends BasePublish {

	private Intent intent;
	private NoScrollGridView gridView;
	private GroupsListViewAdapter adapter;

	//接口参数
	private int userId;

	//联网请求框
	private WaitProgressDialog dialog;

	// 请求到的群名称列表
	private ArrayList<Groups> infos = null;
	// 用于存储所有的群信息
	private ArrayList<Groups> infos_All = null;
	/**
	 * Holds the filtered subset while the search box has text; the adapter is pointed at this list
	 * instead of infos_All, and both lists are reused rather than replaced.
	 */
	private ArrayList<Groups> search_infos_All = null;

	//搜索群
	private EditText etSerachKey;
	private String strKeySearch;
	private boolean isSearch;

	private boolean isFromConversationFrg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_groups_manager);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	/**
	 * Order matters: the lists and adapter must exist before the load starts and before the
	 * receivers are registered, because each of them writes to infos_All and refreshes the
	 * adapter.
	 */
	private void init() {
		intent = getIntent();
		// Defaults to true when the extra is absent, which selects the network load below.
		isFromConversationFrg = intent.getBooleanExtra("isFromConversationFrg",true);
		etSerachKey = (EditText)findViewById(R.id.et_serach_key);
		gridView = (NoScrollGridView) findViewById(R.id.gridview);

		UserInfo myInfo = StringUtil.getUserInfo(this);
		userId = myInfo.getUserId();

		dialog = new WaitProgressDialog(this);

		infos = new ArrayList<>();
		infos_All = new ArrayList<>();
		search_infos_All=new ArrayList<>();

		// The adapter keeps a reference to infos_All itself, so clear and addAll on that list show
		// up after notifyDataSetChanged.
		adapter = new GroupsListViewAdapter(this,infos_All);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 取当前显示列表中的群
				Groups group = (Groups) adapter.getItem(position);
				// The item comes from whichever list the adapter currently holds, so a tap on a
				// filtered result opens that group; the id gets "800" prepended, e.g. group 15
				// becomes "80015".
				RongIM.getInstance().startGroupChat(MyGroupsManagerActivity.this,"800"+group.getGroupId(),group.getGroupName());
			}
		});

		//获取数据
		if(isFromConversationFrg){
			getGroupDataTask();
		}else{
			// The store is read on the main thread inside the posted Runnable, and message 106
			// then lets the Handler choose between the cached rows and a network fetch.
			handler.post(new Runnable() {
				@Override
				public void run() {
					GDManager.getInstance(MyGroupsManagerActivity.this,userId).getGroupsList(infos);
					Log.e("TAG","handler.post--infos.size() = "+infos.size());
					handler.sendEmptyMessage(106);
				}
			});
		}

		// 广播通知更新群列表
		BroadcastManager.getInstance(this).addAction("update_groups_list", new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				Log.e("TAG","Const.UPDATE_GROUPS_LIST=============");
				// The grid is emptied first so stale rows are not shown while the request runs.
				if (infos_All.size() != 0) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				getGroupDataTask();
			}
		});

		//广播通知群解散成功
		BroadcastManager.getInstance(this).addAction("groups_dismiss_succeed", new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				if (infos_All.size() != 0) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				Log.e("TAG","Const.GROUPS_DISMISS_SUCCEED=============");
				// Reloads from the local store only, not from the network.
				GDManager.getInstance(MyGroupsManagerActivity.this,userId).getGroupsList(infos_All);
				adapter.setData(infos_All);
				adapter.notifyDataSetChanged();
			}
		});

		etSerachKey.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The key is lower-cased before matching; an emptied box restores the full list.
				if(!TextUtils.isEmpty(s)) {
					searchFiltration(s.toString().toLowerCase());
				}else{
					adapter.setData(infos_All);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	//搜索过滤
	private void searchFiltration(String searchKey) {
		// Case-insensitive substring match on group names: with key "ab", "Abc Group" matches and
		// "Xyz" does not. The result list is cleared and refilled on every text change.
		if(search_infos_All.size()!=0){
			search_infos_All.clear();
			adapter.notifyDataSetChanged();
		}

		for (Groups groups : infos_All) {
			if (groups.getGroupName().toLowerCase()
					.contains(searchKey)) {
				search_infos_All.add(groups);
			}
		}
		adapter.setData(search_infos_All);
		adapter.notifyDataSetChanged();
	}

	//搜索全部数据
	private void searchData(String strKeySearch) {

		// Uses the same match as searchFiltration, but leaves the grid as it was when nothing
		// matches instead of showing an empty list.
		if(search_infos_All.size()!=0){
			search_infos_All.clear();
		}

		if(infos_All.size()!=0){
			for (Groups groups : infos_All) {
				if (groups.getGroupName().toLowerCase()
						.contains(strKeySearch)) {
					search_infos_All.add(groups);
				}
			}
		}

		if(search_infos_All.size()!=0) {
			adapter.setData(search_infos_All);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Dispatches on the clicked view's id: back closes the screen, right opens
	 * GroupNameUpdateActivity, and the chat room row opens a fixed chat room conversation.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.right:
				intent = new Intent(this, GroupNameUpdateActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_chat_room:
				RongIM.getInstance().startConversation(MyGroupsManagerActivity.this, Conversation.ConversationType.CHATROOM,"70010","要啥客户交流群");
				break;
		}
	}
	
	//获取我的群组
	private void getGroupDataTask() {
		// The task starts only when a connection is reported; otherwise a toast is shown and the
		// list stays unchanged.
		if (NetStates.isNetworkConnected(this)) {
			new GetGroupDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * Created with the no-argument constructor during construction of the activity, so messages
	 * are handled on the main thread. Code 102 merges fetched groups, 103 to 105 show error
	 * toasts, and 106 handles the local-store load.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 102:
					// When infos is empty, neither the grid nor the local store is touched.
					if (infos.size() != 0) {
						infos_All.addAll(infos);
						adapter.setData(infos_All);
						adapter.notifyDataSetChanged();

						// Posted rather than run inline, so the grid refresh happens first; the
						// store is wiped and then rewritten with the whole infos_All list.
						post(new Runnable() {
							@Override
							public void run() { // 获取完数据后，缓存起来
								GDManager.getInstance(MyGroupsManagerActivity.this,userId).deleteTable();
								GDManager.getInstance(MyGroupsManagerActivity.this,userId).insertGruopsAllData(infos_All);
							}
						});
					}
					break;
				case 103:
					ToastUtil.showMsg(MyGroupsManagerActivity.this, "数据解析错误");
					break;
				case 104:
					ToastUtil.showMsg(MyGroupsManagerActivity.this, "暂无查询信息");
					break;
				case 105:
					ToastUtil.showMsg(MyGroupsManagerActivity.this, "获取数据异常");
					break;
				case 106:
					// With no cached rows it falls back to the network. Otherwise infos_All is
					// replaced rather than appended to, so repeated 106 messages do not duplicate
					// rows.
					if(infos.size()==0) {
						getGroupDataTask();
						Log.e("TAG","infos_All.size() == 0");
					}else{
						Log.e("TAG","handler---106");
						infos_All.clear();
						infos_All.addAll(infos);
						adapter.setData(infos_All);
						adapter.notifyDataSetChanged();
					}
					break;
			}
		};
	};

	/****************************************
	 * 获取群列表数据
	 * *********************************************************
	 */
	class GetGroupDataTask extends AsyncTask<String, Void, String> {

		/**
		 * Shows the wait dialog before the request; onPostExecute cancels it on every result path.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MyGroupsManagerActivity.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			// Builds parallel name and value lists in which names[i] pairs with values[i], so any
			// addition must keep both in step: action=getgrouplist, userid=<userId>, back=json.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getgrouplist");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.shop-app.example/api/app3.php",names,values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(MyGroupsManagerActivity.this,dialog);
			System.out.println("获取到群列表(getgrouplist)的信息为："+data);
			// An empty or null response shows a timeout toast and the literal "error" maps to code
			// 105. Otherwise the result field must equal "succeed" before the data part, the
			// handler and infos are passed to JsonTools.getRongIMGroupList.
			if(TextUtils.isEmpty(data)){
				ToastUtil.showMsg(MyGroupsManagerActivity.this, "连接超时");
			}else if(data.equals("error")) {
				handler.sendEmptyMessage(105);
			}else{
				String msg = JsonTools.getResult(data, handler);
				if(msg.equals("succeed")){
					String strData = JsonTools.getData(data, handler);
					JsonTools.getRongIMGroupList(strData, handler, infos);
				}else{
					ToastUtil.showMsg(MyGroupsManagerActivity.this, msg);
				}
			}
		}
	}

	/**
	 * 群组列表适配器
	 */
	class GroupsListViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;
		private ArrayList<Groups> mList;

		public GroupsListViewAdapter(Context context,
										 ArrayList<Groups> list) {
			mContext = context;
			mList = list;
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Only swaps the reference, so callers must call notifyDataSetChanged afterwards, as every
		 * caller here does.
		 */
		public void setData(ArrayList<Groups> list) {
			mList = list;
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
			// The position doubles as the id, so an id refers to different groups before and after
			// filtering.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler vh;
			// A recycled row reuses its tagged holder instead of looking up its views again.
			if (convertView == null) {
				vh = new ViewHodler();
				convertView = mInflater.inflate(R.layout.groups_listview_item, null);
				vh.groupsIcon = (RoundedCornerImageView) convertView.findViewById(R.id.group_icon);
				vh.tvGroupsname = (TextView) convertView.findViewById(R.id.tv_group_name);
				convertView.setTag(vh);
			} else {
				vh = (ViewHodler) convertView.getTag();
			}

			vh.groupsIcon.setRoundness(10);
			// 显示内容
			Groups msgInfo = mList.get(position);
			// A row without a thumbnail gets the default group portrait; otherwise the URL is
			// loaded, with the same drawable passed along.
			if(TextUtils.isEmpty(msgInfo.getGroupthumb())){
				vh.groupsIcon.setImageResource(R.drawable.rc_default_group_portrait);
			}else{
				HttpUtil.setImageViewPicture(mContext.getApplicationContext(), msgInfo.getGroupthumb(), vh.groupsIcon, R.drawable.rc_default_group_portrait);
			}
			vh.tvGroupsname.setText(msgInfo.getGroupName());
			return convertView;
		}

		class ViewHodler {
			RoundedCornerImageView groupsIcon;
			TextView tvGroupsname;
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters both broadcast actions and empties the Handler queue, so no pending message
		// or posted store write runs after destruction.
		super.onDestroy();
		BroadcastManager.getInstance(this).destroy("update_groups_list");
		BroadcastManager.getInstance(this).destroy("groups_dismiss_succeed");
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
		}
	}
}
