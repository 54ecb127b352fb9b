/*
 * Lets the user pick local friends who are not yet members of a group and asks the server to add
 * them to it. onCreate reads the group id, and initContentView merges personal and business
 * friends from the local stores into infos_All, then starts GetGroupsMemberDataTask. On a
 * successful reply, JsonTools.getGroupsMemberList fills groupsMember_infos_All. When the handler
 * receives message 201, it filters out existing members, seeds maps with false for each remaining
 * friend and binds the adapter. Checkbox toggles write into that shared map, and the confirm
 * button turns its true keys into a comma-joined id list for SendGroupsAddFriendsDataTask.
 */
package com.belritia.developer.app;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.app.BasePublish;
import com.belritia.app.R;
import com.belritia.developer.bean.GroupsMemberInfo;
import com.belritia.developer.db.BFDManager;
import com.belritia.developer.db.PFDManager;
import com.belritia.entity.FriendInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.RoundedCornerImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TestAddMemberActivity extends BasePublish implements View.OnClickListener {

	/** ListView **/
	private ListView listView;
	/**
	 * Created only in the handler's 201 branch and only when at least one friend remains after
	 * filtering, so it stays null otherwise.
	 */
	private ListViewAdapter adapter;
	/** WaitProgressDialog **/
	private WaitProgressDialog dialog;
	/** 获取本地所有好友信息 **/
	private ArrayList<FriendInfo> infos_All = null;
	/** 将其本地所有好友信息搞成一个Map，用于列表的checkbox的选中与非选中 **/
	private HashMap<String, Boolean> maps = null;
	/** 从服务器获取最新的Groups成员的所有信息 **/
	private ArrayList<GroupsMemberInfo> groupsMember_infos_All = null;
	/** 存放所有过滤过后的好友信息列表(过滤掉已经加入群的成员) **/
	private ArrayList<FriendInfo> filtrate_infos_All = null;
	/** userID **/
	private int userId;
	/** groupId **/
	private String groupId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_testaddmember);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		// Sent as groupid by both server requests; the activity expects the caller to supply it as
		// an intent extra.
		groupId = getIntent().getStringExtra("groupId");
		initContentView();
	}

	private void initContentView() {
		listView = (ListView) findViewById(R.id.listview);
		// Selects which user's local friend databases PFDManager and BFDManager open, and is sent
		// as myuserid.
		userId = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);
		infos_All = new ArrayList<FriendInfo>();
		groupsMember_infos_All = new ArrayList<GroupsMemberInfo>();
		filtrate_infos_All = new ArrayList<FriendInfo>();
		// One buffer is reused: filled with personal friends, copied into infos_All, cleared, then
		// filled with business friends. A friend found in both lists appears twice in infos_All,
		// while maps keeps one entry per id.
		ArrayList<FriendInfo> list = new ArrayList<FriendInfo>();
		PFDManager p = PFDManager.getInstance(this, userId);
		p.getPersonFirendList(list);
		if (list.size() != 0) {
			infos_All.addAll(list);
		}
		list.clear();
		BFDManager b = BFDManager.getInstance(this, userId);
		b.getBusinessFirendList(list);
		if (list.size() != 0) {
			infos_All.addAll(list);
		}
		/** 将其本地所有好友信息搞成一个Map，用于listview的checkbox的选中与非选中 **/
		maps = new HashMap<String, Boolean>();
		/** 获取Groups成员的所有的信息 **/
		getGroupsMemberData();
	}

	/**
	 * 初始化HashMap的值
	 * 
	 * @param array
	 */
	private void initMaps(ArrayList<FriendInfo> array) {
		// Every friend starts unchecked; a repeated user id simply overwrites the same key with
		// false.
		int size = array.size();
		if (size != 0) {
			for (int i = 0; i < size; i++) {
				FriendInfo info = array.get(i);
				String userId = info.getUserId();
				maps.put(userId, false);
			}
		}
	}

	class ListViewAdapter extends BaseAdapter {

		private ArrayList<FriendInfo> mList;
		private Context mContext;
		private LayoutInflater mInflater;
		/**
		 * The activity's map itself, not a copy, so writes here are seen by onClick.
		 */
		private HashMap<String, Boolean> maps = null;

		public ListViewAdapter(Context context, ArrayList<FriendInfo> mList,
				HashMap<String, Boolean> maps) {
			this.mContext = context;
			this.mList = mList;
			mInflater = LayoutInflater.from(context);
			this.maps = maps;
		}

		public void setData(ArrayList<FriendInfo> mList) {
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler vh = null;
			// Row views are recycled: a new row inflates and caches its children in a holder tag,
			// and a reused row reads them back from the tag.
			if (convertView == null) {
				vh = new ViewHodler();
				convertView = mInflater.inflate(
						R.layout.groups_add_friends_list_item, null);
				vh.mHead = (RoundedCornerImageView) convertView
						.findViewById(R.id.img_head);
				vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				vh.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
				convertView.setTag(vh);
			} else {
				vh = (ViewHodler) convertView.getTag();
			}
			vh.mHead.setRoundness(5F);
			// The friend is declared final so the checkbox listener below records state against
			// this row's user id.
			final FriendInfo friend = mList.get(position);
			if (!TextUtils.isEmpty(friend.getThumb())) {
				HttpUtil.setImageViewPicture(mContext.getApplicationContext(),
						friend.getThumb(), vh.mHead, R.drawable.im_head_default);
			} else {
				vh.mHead.setImageResource(R.drawable.im_head_default);
			}
			vh.tvName.setText(!TextUtils.isEmpty(friend.getNick()) ? friend
					.getNick() : friend.getUserName());
			// The listener is replaced before setChecked runs. With the reverse order, setChecked
			// on a recycled row would fire the previous friend's listener and overwrite that
			// friend's selection.
			vh.checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								maps.put(friend.getUserId(), true);
							} else {
								maps.put(friend.getUserId(), false);
							}

						}
					});
			// Unboxes the map value, so every friend in the list must already have a key; initMaps
			// guarantees this for the filtered list.
			if (maps.get(friend.getUserId())) {
				vh.checkBox.setChecked(true);
			} else {
				vh.checkBox.setChecked(false);
			}
			return convertView;
		}

		class ViewHodler {
			RoundedCornerImageView mHead;
			TextView tvName;
			CheckBox checkBox;
		}
	}

	/** 按钮点击事件 **/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_left:
			finish();
			break;
		case R.id.btn_confirm:
			StringBuilder sbUserId = new StringBuilder();
			// Collects ids in HashMap iteration order, not in list order.
			Iterator<Map.Entry<String, Boolean>> iter = maps.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Boolean> entry = iter.next();
				String key = entry.getKey();
				Boolean val = maps.get(key);
				if (val) {
					sbUserId.append(key.toString());
					sbUserId.append(",");
				}
			}
			if (sbUserId.length() == 0) {
				ToastUtil.showMsg(this, "请选择你要添加的好友");
			} else {
				// Drops the trailing comma, for example "12,34," becomes "12,34", which is sent as
				// the userid parameter.
				String userId = sbUserId.deleteCharAt(sbUserId.length() - 1)
						.toString();
				sendGroupsAddFriendsData(userId);
			}
			break;
		default:
			break;
		}
	}

	private void getGroupsMemberData() {
		// Without a network connection, no request is made and the list stays empty.
		if (NetStates.isNetworkConnected(TestAddMemberActivity.this)) {
			new GetGroupsMemberDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	private void sendGroupsAddFriendsData(String sbUserId) {
		if (NetStates.isNetworkConnected(TestAddMemberActivity.this)) {
			new SendGroupsAddFriendsDataTask().execute(sbUserId);
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	class SendGroupsAddFriendsDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(TestAddMemberActivity.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			// Names and values are parallel lists, and each index pairs one request parameter with
			// its value.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("excutegroup");
			names.add("userid");
			values.add(params[0]);
			names.add("myuserid");
			values.add(String.valueOf(userId));
			names.add("groupid");
			values.add(groupId);
			names.add("type");
			values.add("join");
			names.add("back");
			values.add("json");
			String url = "http://www.shop.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(url, names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(TestAddMemberActivity.this, dialog);
			System.out.println("获取到添加群好友(excutegroup)的信息为：" + data);
			// An empty reply is reported as a timeout, the literal "error" is routed to handler
			// code 105, and anything else is parsed as JSON.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(TestAddMemberActivity.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				// The screen closes only on "succeed"; any other result text is shown to the user
				// and the selection is kept.
				if (msg.equals("succeed")) {
					ToastUtil.showMsg(TestAddMemberActivity.this, "添加好友成功");
					finish();
				} else {
					ToastUtil.showMsg(TestAddMemberActivity.this, msg);
				}
			}
		}
	}

	class GetGroupsMemberDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(TestAddMemberActivity.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			ArrayList<FriendInfo> infos_Temps = new ArrayList<FriendInfo>();
			names.add("action");
			values.add("excutegroup");
			names.add("type");
			values.add("queryuser");
			names.add("groupid");
			values.add(groupId);
			names.add("back");
			values.add("json");
			String url = "http://www.shop.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(url, names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(TestAddMemberActivity.this, dialog);
			System.out.println("获取到群信息(getgroupinfo)的信息为：" + data);
			// Uses the same three-way reply handling as the add request.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(TestAddMemberActivity.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					// Replaces the raw reply with its data section before parsing the member list,
					// which is passed the handler to report through.
					data = JsonTools.getData(data, handler);
					JsonTools.getGroupsMemberList(data, handler,
							groupsMember_infos_All);
				} else {
					ToastUtil.showMsg(TestAddMemberActivity.this, msg);
				}
			}
		}
	}

	/**
	 * Created during activity construction, so messages are handled on the main thread, where
	 * touching the list view and showing toasts is allowed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 201:
				// Keeps each local friend whose id matches no group member. For example, friends
				// A, B and C with member B leave A and C, found by a nested scan costing friends
				// times members comparisons.
				for (FriendInfo i : infos_All) {
					boolean isFalg = false;
					for (GroupsMemberInfo j : groupsMember_infos_All) {
						if (i.getUserId().equals(j.getUserId())) {
							isFalg = true;
							break;
						}
					}
					if (!isFalg) {
						filtrate_infos_All.add(i);
					}
				}
				Log.e("TAG", "filtrate_infos_All.size() = "+filtrate_infos_All.size());
				// If every friend is already a member, no adapter is set and only a toast is
				// shown.
				if (filtrate_infos_All.size() != 0) {
					Log.e("TAG", "filtrate_infos_All.toString() = "+filtrate_infos_All.toString());
					initMaps(filtrate_infos_All);
					Log.e("TAG", "maps.toString() = "+maps.toString());
					adapter = new ListViewAdapter(
							TestAddMemberActivity.this, filtrate_infos_All,
							maps);
					listView.setAdapter(adapter);
				}else {
					ToastUtil.showMsg(TestAddMemberActivity.this, "暂无可以添加到群的好友");
				}
				break;
			// Codes 103 to 105 only show error toasts and do not change any list or map.
			case 103:
				ToastUtil.showMsg(TestAddMemberActivity.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(TestAddMemberActivity.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(TestAddMemberActivity.this, "获取数据异常");
				break;
			}
		}
	};
}
