package com.belritia.developer.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.adapter.BlackListAdapter;
import com.belritia.app.BasePublish;
import com.belritia.entity.FriendInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 黑名单：列出被自己拉黑的用户，点击一行可将其移出黑名单。
 */
public class BlackListActivity extends BasePublish {

	private static final String URL = "http://www.market.example/api/app.php";
	private ListView listView;
	private ArrayList<FriendInfo> infos = new ArrayList<FriendInfo>();
	private BlackListAdapter adapter;
	private WaitProgressDialog dialog;
	private int userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleBar = new LinearLayout(this);
		Button btnReturn = new Button(this);
		btnReturn.setText("返回");
		btnReturn.setOnClickListener(v -> finish());
		TextView title = new TextView(this);
		title.setText("黑名单");
		titleBar.addView(btnReturn);
		titleBar.addView(title);
		listView = new ListView(this);
		root.addView(titleBar);
		root.addView(listView);
		setContentView(root);

		userId = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);
		adapter = new BlackListAdapter(this, infos);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final FriendInfo info = infos.get(position);
				new AlertDialog.Builder(BlackListActivity.this).setTitle("提示")
						.setMessage("将" + info.getUserName() + "移出黑名单？")
						.setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface d, int which) {
								removeData(info);
							}
						}).show();
			}
		});
		getListData();
	}

	private void getListData() {
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	private void removeData(FriendInfo info) {
		if (NetStates.isNetworkConnected(this)) {
			new RemoveAsyncTask(info).execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/** 获取黑名单 */
	class ListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(BlackListActivity.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getblacklist");
			names.add("userid");
			values.add(userId + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(URL, names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(BlackListActivity.this, dialog);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(BlackListActivity.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					JsonTools.getServerMerchantList(JsonTools.getData(data, handler), handler, infos);
				} else {
					ToastUtil.showMsg(BlackListActivity.this, msg);
				}
			}
		}
	}

	/** 移出黑名单 */
	class RemoveAsyncTask extends AsyncTask<String, String, String> {
		private FriendInfo info;

		RemoveAsyncTask(FriendInfo info) {
			this.info = info;
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("blacklist");
			names.add("userid");
			values.add(userId + "");
			names.add("blackuserid");
			values.add(info.getUserId());
			names.add("type");
			values.add("remove");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(URL, names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(BlackListActivity.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					ToastUtil.showMsg(BlackListActivity.this, "移除黑名单成功");
					infos.remove(info);
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showMsg(BlackListActivity.this, msg);
				}
			}
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				adapter.notifyDataSetChanged();
				break;
			case 103:
				ToastUtil.showMsg(BlackListActivity.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(BlackListActivity.this, "黑名单为空");
				break;
			case 105:
				ToastUtil.showMsg(BlackListActivity.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};
}
