/*
 * Lets a signed-in user search other users by keyword, tick some of them in a paged list, and send
 * one request that adds every ticked user as a friend. A search resets page to 1 and runs
 * GetSearchListDataTask. The task passes the reply and infos to JsonTools, and on message 102 the
 * handler appends infos to infos_All, which the adapter displays. Ticks live in maps, keyed by
 * user id and written by each row's checkbox, and onAction joins the ticked ids into the value
 * that SendFriendsDataTask posts. Pulling the header reloads page 1, while pulling the footer asks
 * for the next page only when the last batch was full.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.entity.MsgInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;
import com.belritia.view.RoundedCornerImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 添加商友列表
 */
public class AddFriendsAty extends BasePublish implements PullToRefreshView.OnHeaderRefreshListener,
														  PullToRefreshView.OnFooterRefreshListener{
	
	private PullToRefreshView mPullToRefreshView;
	private EditText etKeySearch;
	private ListView listView;
	private WaitProgressDialog dialog;
	private ListViewAdapter adapter;
	/**
	 * Holds the most recent batch handed to JsonTools; the handler copies it into infos_All, and
	 * the footer refresh reads its size to decide whether another page exists.
	 */
	private ArrayList<MsgInfo> infos = null;
	/**
	 * Holds every row shown so far; the adapter holds this same list object, so clearing or
	 * appending here changes the rows after notifyDataSetChanged.
	 */
	private ArrayList<MsgInfo> infos_All = null;
	/**
	 * A 1-based page number sent with each search; a new search or a header refresh resets it to
	 * 1, and only the footer refresh raises it.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Maps a user id to its ticked state and is shared by reference with the adapter; rows write
	 * into it and onAction reads it. It is cleared only when page 1 of a search succeeds, so ticks
	 * survive the loading of later pages.
	 */
	private HashMap<Integer, Boolean> maps = null;

	private int myUserId; // 用户ID
	
	/**
	 * Holds the last non-empty keyword from the search box; header and footer refreshes search
	 * with it again.
	 */
	protected String sKey;
	
	/**
	 * Collects the ticked user ids, each followed by a colon; onAction builds it and
	 * SendFriendsDataTask trims the final colon.
	 */
	private StringBuilder sbUserId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_friends_aty);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		
		init();
		
		listener();
	}
	
	private void init() {
		
		etKeySearch = (EditText) findViewById(R.id.et_search_key);
		listView = (ListView) findViewById(R.id.listview);
		dialog = new WaitProgressDialog(this);
		// Read once at creation and sent as myuserid by the add request, while item clicks check
		// the login state again on each tap.
		myUserId = StringUtil.getUserInfo(this).getUserId();
		//上拉加载更多
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		infos = new ArrayList<MsgInfo>();
		infos_All = new ArrayList<MsgInfo>();
		maps = new HashMap<Integer, Boolean>();
		// The adapter receives infos_All and maps themselves, which is how the handler and the
		// click code share state with the rows.
		adapter = new ListViewAdapter(this, infos_All, maps);
		listView.setAdapter(adapter);
	}

	private void listener() {
		etKeySearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; returning false lets the editor
                // continue its default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                	InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                	 if(imm.isActive()){
                         imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                     }
                	 sKey = etKeySearch.getText().toString().trim();
                	 if(sKey != null && !"".equals(sKey)){
                		 // A new keyword restarts paging and empties the visible list before the
                		 // request, so results for different keywords do not mix.
                		 page = 1;
                		 if(infos_All.size() != 0){
                 			infos_All.clear();
                 			adapter.notifyDataSetChanged();
                 		 }
                 		 getSearchListData(sKey);
                	 }else{
                 		 ToastUtil.showMsg(AddFriendsAty.this, "搜索关键字不能为空.");
                 	 }
                } 
                return false;
            }
        });
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				MsgInfo msgInfo = (MsgInfo) parent.getAdapter().getItem(position);// 获取要点击的列表项
				
				// The login state is read again on each tap rather than from myUserId, so a login
				// done after this screen opened is seen; any id below 1 counts as logged out.
				if (StringUtil.getUserInfo(AddFriendsAty.this).getUserId() < 1) {
					ToastUtil.showMsg(AddFriendsAty.this, "请先登录");
					Intent intent = new Intent(AddFriendsAty.this, UserLogin.class);
					startActivity(intent);
				} else{
					Intent intent = new Intent(AddFriendsAty.this, ChatActivity.class);
					// Both extras are filled from the username of the tapped row.
					intent.putExtra("conv_title", msgInfo.getUsername());//对方用户名
					intent.putExtra("userId", msgInfo.getUsername());//对方userID
					startActivity(intent);
				}
				
			}
		});
		

	}

	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_add_friends:
			// 收集选中的商友ID
			sbUserId = new StringBuilder();
			// Collects every key whose value is true, and entries ticked off stay in the map as
			// false and are skipped. With 12 and 7 ticked the builder holds "12:7:", in HashMap
			// iteration order rather than list order.
			Iterator<Map.Entry<Integer, Boolean>> iter = maps.entrySet().iterator();   
			while (iter.hasNext()) {   
			    Map.Entry<Integer, Boolean> entry = iter.next();   
			    Integer key = entry.getKey(); 
			    if(maps.get(key)){
			    	sbUserId.append(key.toString()).append(":");
			    }
			}
			// An empty builder means nothing is ticked, so no request is sent; this also
			// guarantees that the trailing colon the task removes exists.
			if(sbUserId.length() == 0){
				ToastUtil.showMsg(this, "请选择你要添加的商友");
			} else {
				sendFriendsData();
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 发送添加商友请求
	 */
	private void sendFriendsData() {
		if (NetStates.isNetworkConnected(AddFriendsAty.this)) {
			new SendFriendsDataTask().execute();
		} else {
			ToastUtil.showMsg(AddFriendsAty.this, "网络连接不可用");
		}
	}
	
	class SendFriendsDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(AddFriendsAty.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("addfriend");
			
			names.add("userid");
			// Drops the last colon, turning "12:7:" into "12:7". This changes sbUserId itself, and
			// onAction builds a fresh builder before each task.
			values.add(sbUserId.deleteCharAt(sbUserId.length() - 1).toString());
			
			names.add("myuserid");
			values.add(String.valueOf(myUserId)); 

			names.add("back");
			values.add("json");

			String results = HttpUtil.getDataByMethodNameParams("http://www.tradeapp.example/api/app.php", names, values);

			return results;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(AddFriendsAty.this, dialog);
			System.out.println("获取到添加商友(addfriend)的信息为：" + data);
			// An empty or null body is reported as a timeout, and the literal body "error" goes to
			// the handler as code 105. Any other body is a success only if JsonTools.getResult
			// returns "succeed"; otherwise its returned message is shown.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(AddFriendsAty.this, "连接超时");
			} else {
				if(data.equals("error")){
					handler.sendEmptyMessage(105);
				}else{
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						ToastUtil.showMsg(AddFriendsAty.this, "添加商友成功");
						
					} else {
						ToastUtil.showMsg(AddFriendsAty.this, msg);
					}
				}
			}
		}

	}

	/**
	 * 查找
	 * @param sKey
	 */
	private void getSearchListData(String sKey) {
		if (NetStates.isNetworkConnected(AddFriendsAty.this)) {
			// The keyword travels as the task's first parameter, while page and pageSize are read
			// from the fields when the background work runs.
			new GetSearchListDataTask().execute(new String[] { sKey });
		} else {
			ToastUtil.showMsg(AddFriendsAty.this, "网络连接不可用");
		}
	}

	class GetSearchListDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(AddFriendsAty.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("searchbf");
			
			names.add("word");
			values.add(params[0]);
			
			names.add("page");
			values.add(String.valueOf(page)); 

			names.add("pagesize");
			values.add(String.valueOf(pageSize));
			
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.tradeapp.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(AddFriendsAty.this, dialog);
			System.out.println("获取到查找商友(searchbf)的信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(AddFriendsAty.this, "连接超时");
			} else {
				if(data.equals("error")){
					handler.sendEmptyMessage(105);
				}else{
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						// The data part is extracted and parsed into infos only on success;
						// JsonTools receives the handler, which is how codes such as 102 can reach
						// handleMessage.
						String dt = JsonTools.getData(data, handler);
						// Resets the selection map when the first page of a search succeeds, so
						// ticks from earlier results do not carry over.
						if(page == 1){
							maps.clear();
						}
						JsonTools.getMsgFridensList(dt, handler, infos);
					} else {
						ToastUtil.showMsg(AddFriendsAty.this, msg);
					}
				}
				
			}
		}

	}
	
	/**
	 * Binds infos_All rows to views with an avatar, a name and a checkbox whose state is kept in
	 * the shared maps, not in the recycled view.
	 */
	class ListViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private ArrayList<MsgInfo> infos;
		private HashMap<Integer, Boolean> maps;
		private Context context;

		public ListViewAdapter(Context context, ArrayList<MsgInfo> infos, HashMap<Integer, Boolean> maps) {
			this.context = context;
			this.infos = infos;
			this.maps = maps;
			
			mInflater = LayoutInflater.from(context);
		}
		
		/**
		 * Replaces the list the adapter reads; the handler passes infos_All, the same list given
		 * to the constructor.
		 */
		public void setData(ArrayList<MsgInfo> infos) {
			this.infos = infos;
		}
		

		public int getCount() {
			return infos.size();
		}

		public Object getItem(int position) {
			return infos.get(position);
		}

		/**
		 * The row position doubles as the id, so ids change whenever the list is cleared and
		 * reloaded.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHodler vh = null;
			// Views are inflated once and reused, and the holder in the tag avoids repeated
			// findViewById calls on recycled rows.
			if (null == convertView) {
				vh = new ViewHodler();
				convertView = mInflater.inflate(R.layout.item_friends_list, null);
				vh.ivHeader = (RoundedCornerImageView) convertView.findViewById(R.id.sort_head);
				vh.tvName = (TextView) convertView.findViewById(R.id.sort_name);
				vh.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
				vh.checkBox.setVisibility(View.VISIBLE);
				convertView.setTag(vh);
			} else {
				vh = (ViewHodler) convertView.getTag();
			}
			
			MsgInfo info = infos.get(position);
			// A null or empty thumb URL falls back to the bundled default avatar instead of a
			// network load.
			if (info.getThumb() == null || info.getThumb().length() == 0) {
				vh.ivHeader.setImageResource(R.drawable.im_head_default_1);
			} else {
				HttpUtil.setImageViewPicture(context, info.getThumb(), vh.ivHeader);
			}
			vh.tvName.setText(info.getUsername());
			// The listener is replaced before setChecked so that a recycled checkbox does not fire
			// the previous row's listener with the old user's id. setChecked may then fire this
			// new listener, which stores the shown state for the current user; a user with no
			// entry reads as unticked and may be stored as false.
			vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					maps.put(info.getUserid(), isChecked);
				}
			});
			vh.checkBox.setChecked(Boolean.TRUE.equals(maps.get(info.getUserid())));
			
			return convertView;
		}

		class ViewHodler {
			ImageView ivHeader;
			TextView tvName;
			CheckBox checkBox;
		}
	}
	
	/**
	 * Drops pending handler messages so that results posted after the screen closes do not update
	 * its list or show toasts.
	 */
	protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    };
	

	/**
	 * Receives status codes: 102 appends the parsed batch to the shown list, and 103 to 105 only
	 * show messages. The tasks send 105 when the body is "error"; JsonTools also receives this
	 * handler in its calls.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// An empty batch leaves the shown list untouched.
				if(infos.size() != 0){
					infos_All.addAll(infos);
					adapter.setData(infos_All);
					adapter.notifyDataSetChanged();
				}
				break;
			case 103:
				ToastUtil.showMsg(AddFriendsAty.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(AddFriendsAty.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(AddFriendsAty.this, "获取数据异常");
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Runs after a fixed 1000 ms delay, and onFooterRefreshComplete is reached in every
		// branch, so the footer does not stay in its loading state.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(infos.size() == 0){
					Toast.makeText(AddFriendsAty.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}else{
					// A full batch means another page may exist. With pageSize 20, a batch of 20
					// requests page 2, while a batch of 13 shows the end-of-data toast and leaves
					// page unchanged.
					if(infos.size() == pageSize){
						page++;
						getSearchListData(sKey);
					}else{
						Toast.makeText(AddFriendsAty.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
					}
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The visible list is cleared only when the last batch was non-empty; either way
				// page returns to 1 and the last keyword is searched again.
				if(infos.size() != 0){
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;// 刷新回归到1页
				getSearchListData(sKey);
				// Completion is signalled right after the task starts, not when its reply arrives.
				mPullToRefreshView.onHeaderRefreshComplete();
			}

		}, 1000);

	}

}
