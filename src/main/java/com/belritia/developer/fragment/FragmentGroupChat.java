/*
 * Shows the user's groups in a ListView and opens a RongIM group chat when a row is tapped. A
 * search submitted from the keyboard runs GetGroupDataTask off the main thread. The task hands the
 * server's JSON, the shared handler and the staging list infos to JsonTools, and the handler
 * reacts to numeric codes. For code 102 it copies infos into infos_All, refreshes the adapter and
 * stores the groups through GDManager. Clearing the search box reloads the groups from the local
 * database instead.
 */
package com.belritia.developer.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.belritia.adapter.GroupsListAdapter;
import com.belritia.app.R;
import com.belritia.developer.bean.Groups;
import com.belritia.developer.broadcast.BroadcastManager;
import com.belritia.developer.db.GDManager;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ResultCallback;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 融云_群列表
 * 
 */
public class FragmentGroupChat extends Fragment {
	private EditText etSerachKey;
	private ListView listView;
	/**
	 * Staging list that JsonTools parsing or GDManager.getGroupsList fills; it is copied into
	 * infos_All rather than shown directly.
	 */
	private ArrayList<Groups> infos = null;
	/**
	 * Backing list of the adapter, and onItemClick indexes it by position, so it must match the
	 * rows on screen.
	 */
	private ArrayList<Groups> infos_All = null;
	private GroupsListAdapter adapter;

	/**
	 * Last trimmed search keyword, which the background task reads, so it is set before the task
	 * is executed.
	 */
	private String strKeySearch;
	private int userId;
	/**
	 * Group conversations from RongIM; it stays null until the callback succeeds, and is not set
	 * at all when the client is not connected.
	 */
	private List<Conversation> conversationsList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_group, container, false);
		init(view);
		return view;
	}

	private void init(View view) {
		etSerachKey = (EditText) view.findViewById(R.id.et_serach_key);
		listView = (ListView) view.findViewById(R.id.listveiw);
		userId = StringUtil.getUserInfo(getActivity()).getUserId();
		infos = new ArrayList<Groups>();
		infos_All = new ArrayList<Groups>();
		// The adapter is given infos_All, so every later update changes this same list and then
		// calls setData and notifyDataSetChanged.
		adapter = new GroupsListAdapter(getActivity(), infos_All);
		listView.setAdapter(adapter);
		getConversations();

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Groups group = infos_All.get(position);
				// The RongIM target id is the group id with "800" in front; for example, group id
				// 12 becomes "80012".
				RongIM.getInstance().startGroupChat(getActivity(),
						"800" + group.getGroupId(), group.getGroupName());
			}
		});

		etSerachKey.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}
					strKeySearch = etSerachKey.getText().toString().trim();
					// An empty or whitespace-only keyword only shows a toast, and no request is
					// sent.
					if (TextUtils.isEmpty(strKeySearch)) {
						ToastUtil.showMsg(getActivity(), "搜索关键字不能为空");
					} else {
						getGroupDataTask();
					}
				}
				// Returning false lets the default editor action handling continue after the
				// search.
				return false;
			}
		});

		etSerachKey.addTextChangedListener(new TextWatcher() {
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
				// Only an emptied box triggers a reload; typing text does not filter the list.
				if (TextUtils.isEmpty(s)) {
					GDManager.getInstance(getActivity(),userId).getGroupsList(infos);// 从数据库获取数据
					// If the database gives no groups, the list on screen, such as earlier search
					// results, is left as it is.
					if (infos.size() != 0) {
						infos_All.clear();
						infos_All.addAll(infos);
						adapter.setData(infos_All);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * 获取群会话列表
	 */
	private void getConversations() {
		Conversation.ConversationType[] conversationTypes = { Conversation.ConversationType.GROUP};
		// The conversation list is requested only while connected.
		if (RongIM
				.getInstance()
				.getCurrentConnectionStatus()
				.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
			RongIM.getInstance().getConversationList(
					new ResultCallback<List<Conversation>>() {
						@Override
						public void onSuccess(List<Conversation> conversations) {
							conversationsList = conversations;
							if (null != conversations) {
								Log.e("TAG", "conversations.size()--->"+ conversations.size());
							}
						}
						@Override
						public void onError(
								RongIMClient.ErrorCode errorCode) {
						}
					}, conversationTypes);
		}
	}

	/**
	 * 获取群列表
	 */
	private void getGroupDataTask() {
		// Without a network connection the user gets a toast and no task starts.
		if (NetStates.isNetworkConnected(getActivity())) {
			new GetGroupDataTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}

	// 获取群信息
	class GetGroupDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getgrouplist");
			names.add("userid");
			values.add(String.valueOf(userId));
			// The key parameter is sent only when a keyword exists; when code 106 triggers a fetch
			// before any search, strKeySearch is null and no key is sent.
			if (!TextUtils.isEmpty(strKeySearch)) {
				names.add("key");
				values.add(strKeySearch);
			}
			names.add("back");
			values.add("json");
			// Runs on the background thread and returns the raw response string to onPostExecute.
			return HttpUtil.getDataByMethodNameParams("http://api.example/api/app3.php", names,values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			System.out.println("获取到群列表(getgrouplist)的信息为：" + data);
			// A null or empty response is reported as a timeout.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String str = JsonTools.getData(data, handler);
					JsonTools.getRongIMGroupList(str, handler, infos);
				} else {
					ToastUtil.showMsg(getActivity(), msg);
				}
			}
		}
	}

	/**
	 * Created on the main thread when the fragment is constructed, so handleMessage runs on the UI
	 * thread and can touch the views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// An empty result leaves the list on screen unchanged.
				if (infos.size() != 0) {
					// New groups replace what infos_All held before.
					infos_All.clear();
					infos_All.addAll(infos);
					adapter.setData(infos_All);
					adapter.notifyDataSetChanged();
					//把数据插到到群数据列表
					post(new Runnable() {
						@Override
						public void run() {
							GDManager.getInstance(getActivity(),userId).insertGruopsAllData(infos_All);
						}
					});
				}
				break;
			case 103:
				ToastUtil.showMsg(getActivity(), "数据解析错误");
				break;
			case 105:
				ToastUtil.showMsg(getActivity(), "获取数据异常");
				break;
			case 104:
				ToastUtil.showMsg(getActivity(), "暂无查询信息");
				break;
			case 106:
				// Code 106 fetches from the server only when nothing is displayed; otherwise it
				// just redraws the current list.
				if (infos_All.size() == 0) {
					getGroupDataTask();
				} else {
					adapter.setData(infos_All);
					adapter.notifyDataSetChanged();
				}
				break;
			}
		};
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//销毁群列表刷新广播
		BroadcastManager.getInstance(getActivity()).destroy("update_groups_list");
		//销毁群解散成功广播
		BroadcastManager.getInstance(getActivity()).destroy("groups_dismiss_succeed");
	}
}
