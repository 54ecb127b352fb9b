/*
 * Shows the current user's saved search entries from the server, with keyword search, clearing the
 * search, adding an entry, opening one in a web view and deleting one. Every reload goes through
 * getListData, which checks the network and starts ListAsyncTask; its result is parsed by
 * JsonTools into the shared infos list. JsonTools is given the handler and can post status codes
 * to it; the handler reacts to 102 (list ready), 103 (parse error), 104 (empty) and 105 (request
 * failed). Search, cancel and a successful delete each clear infos before reloading. The key field
 * decides whether the request is filtered.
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
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belritia.adapter.CustomListAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 自定义语音搜索的主页面
 */
public class CustomListActivity extends BaseList {

	/**
	 * Shared by both tasks: shown in onPreExecute and cancelled at the start of onPostExecute.
	 */
	private WaitProgressDialog dialog;

	/**  当前登录用户的id */
	private int userId;

	/**  网页列表存储集合 */
	private ArrayList<CommonListInfo> infos;

	/**  列表解析的适配器 */
	private CustomListAdapter adapter;
	/**  RecyclerView的布局管理类 */
	private LinearLayoutManager mLayoutManager;

	/**  跳转意图 */
	private Intent intent;

	/**
	 * The bound views are null until ButterKnife.bind runs in onCreate, so init must come after
	 * it.
	 */
	@BindView(R.id.et_key_search)
	EditText etKeySearch;
	@BindView(R.id.empty_layout)
	LinearLayout emptyLayout;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	/**  搜索的关键字 */
	private String key;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_list_layout);
		ButterKnife.bind(this);
		// 调用工具类改变Activity状态栏颜色的方法
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		// Runs after binding because it sets a listener on etKeySearch and a layout manager on
		// recyclerView.
		init();
	}

	private void init() {
		// Read once and reused as the userid request parameter and as the match used to move the
		// user's own entries to the top.
		userId = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);
		infos = new ArrayList<>();
		// 设置RecyclerView管理器
		mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		recyclerView.setLayoutManager(mLayoutManager);
		// The adapter wraps the same infos list that JsonTools fills and the handler reorders, so
		// notifyDataSetChanged shows those changes; it is attached to the RecyclerView only when
		// code 102 arrives.
		adapter = new CustomListAdapter(this, infos, userId);

		// 获取集合数据
		getListData();
		// 为EditText设置监听事件，监听软键盘的搜索键
		etKeySearch.setOnEditorActionListener(
				new android.widget.TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
						// 仅在actionId == IME_ACTION_SEARCH时触发
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							InputMethodManager imm = (InputMethodManager) v.getContext()
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
							}
							key = etKeySearch.getText().toString();
							// An empty query shows a toast and returns true to consume the action,
							// so no request is sent and the current list stays.
							if (TextUtils.isEmpty(key)) {
								ToastUtil.showMsg(CustomListActivity.this, "搜索内容不能为空");
								return true;
							}
							// 清空集合原有数据
							if (infos != null) {
								// Emptied and redrawn before the new request so only entries from
								// this search are shown.
								infos.clear();
								// 数据更新适配
								adapter.notifyDataSetChanged();
							}
							getListData();
						}
						// A handled search still returns false, so the editor's default action
						// handling also runs.
						return false;
					}
				});

	}

	/**
	 * Dispatches clicks by view id; the add icon and the add text both open the voice type
	 * chooser.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
			case R.id.btn_return:
				this.finish();
				break;
			case R.id.iv_add:
			case R.id.tv_add:
				intent = new Intent(this, ChooseCustomVoiceTypeActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_cancel:
				etKeySearch.setText("");
				// Clearing key makes the next request omit the key parameter, so the full
				// unfiltered list comes back.
				key = null;
				// 清空集合原有数据
				if (infos != null) {
					infos.clear();
					// 数据更新适配
					adapter.notifyDataSetChanged();
				}
				getListData();
				break;
			default:
				break;
		}

	}

	/**
	 * 获取集合数据
	 */
	private void getListData() {
		// When offline only a toast is shown, and the list that was just cleared stays empty.
		if (NetStates.isNetworkConnected(CustomListActivity.this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(CustomListActivity.this, "网络连接不可用");
		}
	}

	/**
	 * 请求删除信息
	 * 
	 * @param keyWord
	 */
	private void getDeleteData(String keyWord) {
		if (NetStates.isNetworkConnected(CustomListActivity.this)) {
			new DeleteAsyncTask().execute(keyWord);
		} else {
			ToastUtil.showMsg(CustomListActivity.this, "网络连接不可用");
		}
	}

	/**
	 * Loads the list; the parameters are built in doInBackground from the userId and key fields.
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CustomListActivity.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<>();
			ArrayList<String> values = new ArrayList<>();
			names.add("action");
			values.add("getbrandsurl");
			names.add("userid");
			values.add(userId + "");
			// With key "abc" and userId 7 the request carries action=getbrandsurl, userid=7,
			// key=abc, back=json; with no key that pair is left out.
			if (!TextUtils.isEmpty(key)) {
				names.add("key");
				values.add(key);
			}
			names.add("back");
			values.add("json");
			// names and values are parallel lists paired by index, so each add must stay matched
			// to its partner.
			return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The dialog is closed before any branch, so it goes away on timeout, error and
			// success alike.
			StringUtil.cancelProgressDialog(CustomListActivity.this, dialog);
			System.out.println("获取到的列表信息为：" + data);
			// An empty response is reported as a timeout, the literal "error" goes to handler code
			// 105, and anything else is parsed as JSON.
			if (TextUtils.isEmpty(data)) {
				// 由于特殊情况没发获取到数据，提示连接超时
				ToastUtil.showMsg(CustomListActivity.this, "连接超时");
			} else if (data.equals("error")) {
				// 数据获取异常
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					// 获取数据成功
					data = JsonTools.getData(data, handler);
					// The payload part of the response is handed to JsonTools together with infos
					// and the handler, so the list and the status codes come from there.
					JsonTools.getCustomList(data, handler, infos);
				} else {
					ToastUtil.showMsg(CustomListActivity.this, msg);
				}
			}
		}

	}

	/**
	 * A Handler built with no looper uses the looper of the thread that creates it; here that is
	 * the activity's construction thread, so the views can be touched in handleMessage.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 102:
					if (infos != null) {
						// 隐藏空页面信息提示
						emptyLayout.setVisibility(View.GONE);
						// 如果是用户搜索的，把当前用户的条目移到最前面
						if (!TextUtils.isEmpty(key)) {
							// Each match is removed and put at index 0. For [A, B(me), C(me)]: at
							// i=1 B moves, giving [B, A, C]; at i=2 C moves, giving [C, B, A].
							// Several own entries therefore end up in reverse order.
							for (int i = 0; i < infos.size(); i++) {
								if (infos.get(i).getUserId() == userId) {
									// 获取到此条信息
									CommonListInfo info = infos.get(i);
									// 先删除原数据中的此条信息
									infos.remove(i);
									// 在把此条数据重新添加到集合的最前面
									infos.add(0, info);
								}
							}
						}
						// Reattaches the adapter and replaces the click listener every time 102
						// arrives.
						recyclerView.setAdapter(adapter);
						adapter.setOnItemClickListener(new CustomListAdapter.OnRecyclerViewItemClickListener() {
							@Override
							public void onItemClick(View view, int position) {
								intent = new Intent(CustomListActivity.this, XWebViewActivity.class);
								// position indexes infos directly; this works because the adapter
								// shows that same list in the same order.
								intent.putExtra("url", infos.get(position).getUrl());
								intent.putExtra("name", infos.get(position).getKeyWord());
								intent.putExtra("shareId", infos.get(position).getShareId());
								startActivity(intent);
							}

							@Override
							public void onDeleteClick(View view, int position) {
								// The entry's keyword is what identifies it to the server's delete
								// action.
								getDeleteData(infos.get(position).getKeyWord());
							}
						});
					}
					break;
				case 103:
					ToastUtil.showMsg(CustomListActivity.this, "数据解析错误");
					break;
				// Code 104 shows the empty layout, and code 102 hides it again.
				case 104:
					// 显示空页面信息提示
					emptyLayout.setVisibility(View.VISIBLE);
					break;
				case 105:
					ToastUtil.showMsg(CustomListActivity.this, "获取数据异常");
					break;
			}
		}
	};

	class DeleteAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CustomListActivity.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<>();
			ArrayList<String> values = new ArrayList<>();
			names.add("action");
			values.add("deletebrandurl");
			names.add("userid");
			values.add(userId + "");
			names.add("keyword");
			// params[0] is the keyword passed to execute by getDeleteData.
			values.add(params[0]);
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(CustomListActivity.this, dialog);
			System.out.println("获取到的删除信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				// 由于特殊情况没发获取到数据，提示连接超时
				ToastUtil.showMsg(CustomListActivity.this, "连接超时");
			} else if (data.equals("error")) {
				// 数据获取异常
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					// 删除成功
					ToastUtil.showMsg(CustomListActivity.this, "删除成功");
					// 清空集合原有数据
					if (infos != null) {
						// After a successful delete the list is cleared and reloaded, and the
						// current key is kept, so an active search stays filtered.
						infos.clear();
						// 数据更新适配
						adapter.notifyDataSetChanged();
					}
					// 获取集合数据
					getListData();
				} else {
					ToastUtil.showMsg(CustomListActivity.this, msg);
				}
			}
		}
	}

}
