/*
 * Shows the signed-in user's list of records, fetched page by page from the server and deleted one
 * at a time. ListAsyncTask fills infos with the latest page, and the handler's 102 case appends it
 * to infos_All, the list the adapter was built with. Pulling the header clears infos_All and
 * reloads page 1, while pulling the footer asks for the next page only when the last one came back
 * full. A 106 message carries a tapped row index; StopAsyncTask then deletes that record and
 * reloads the list.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.stat.common.User;
import com.belritia.adapter.TogetherPersonAdapter;
import com.belritia.developer.fragment.FragmentMainActivity;
import com.belritia.entity.MydbInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的搭伴类
 */
public class TogetherPerson extends BasePublish implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	/* 各种控件 */
	private ListView mQuotateList; // 列表控件
	TextView title;
	private PullToRefreshView mPullToRefreshView;
	private Intent intent;
	User user;
	private TogetherPersonAdapter adapter; // 列表适配器
	private List<User> contactList;
	private int userid;
	private String userName;
	private WaitProgressDialog dialog;
	private int page = 1;
	private int pageSize = 10;
	private ArrayList<MydbInfo> infos = null;
	private ArrayList<MydbInfo> infos2 = null;
	private ArrayList<MydbInfo> infos_All = null;
	private ArrayList<MydbInfo> infos_All2 = null;
	private boolean refresh_flag = true;
    MydbInfo info=null;
    private UserInfo pInfo=null;
    private int id;
    String itemid=null;
    
	/**
	 * Receives result codes on the main thread: 102 merges the newest page into the displayed
	 * list, 103 to 105 show error toasts, and 106 starts deletion of the row whose index is in
	 * arg1.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (infos != null) {
					infos_All.addAll(infos);
				}
				// refresh_flag starts true, so the first 102 re-sets the adapter and clears the
				// flag; every later 102 only notifies the adapter of the appended rows.
				if (!refresh_flag) {
					adapter.notifyDataSetChanged();

				} else {
					mQuotateList.setAdapter(adapter);
					refresh_flag = false;
				}
				break;
			case 103:
				ToastUtil.showMsg(TogetherPerson.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(TogetherPerson.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(TogetherPerson.this, "获取数据异常");
				break;
			case 106:
                onItemClicked(msg.arg1);
				break;
			default:
				break;
			}
		}
        
        // Stores the record id in itemid before DelData starts the task, because StopAsyncTask
        // reads itemid in the background when it builds the request.
        private void onItemClicked(int i) {
            itemid = infos_All.get(i).getItemid(); // i is the row in the list the adapter shows
            DelData();
		}
    };

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.together_person_layout);
		init();

	}

	private void init() {
		mQuotateList = (ListView) findViewById(R.id.list);
		userid = StringUtil.getUserInfo(this).getUserId();
		userName = StringUtil.getUserInfo(this).getUserName();
		pInfo=new UserInfo();
		contactList = new ArrayList<User>();
		dialog = new WaitProgressDialog(this);
		infos = new ArrayList<MydbInfo>();
		infos2 = new ArrayList<MydbInfo>();
		infos_All = new ArrayList<MydbInfo>();
		infos_All2 = new ArrayList<MydbInfo>();
		// The adapter gets the handler and infos_All; since case 106 indexes infos_All by arg1,
		// the rows shown and this list must stay in the same order.
		adapter = new TogetherPersonAdapter(this, handler, infos_All, null);
		mQuotateList.setAdapter(adapter);
		// The first page is requested here, before the pull listeners are attached.
		getListData();
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}

	@SuppressLint("NewApi")
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.liaotian:
			intent = new Intent(this, FragmentMainActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/* 发送数据请求方法，获取我的搭伴列表信息 */
	private void getListData() {
		if (NetStates.isNetworkConnected(TogetherPerson.this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(TogetherPerson.this, "网络连接不可用");
		}
	}

	/**
	 * 删除资讯
	 */
	private void DelData() {
		if (NetStates.isNetworkConnected(TogetherPerson.this)) {
			new StopAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops any queued result or click messages so none are handled after the activity is
			// gone.
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a one-second delay, a page holding exactly pageSize rows means more may follow:
		// with 10 rows, page goes from 1 to 2 and that page is fetched; with 7 rows, a toast says
		// nothing more can be loaded.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {

				if (infos == null) {
					Toast.makeText(TogetherPerson.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else if (infos.size() == pageSize) {
					page++;
					getListData();
				} else {
					Toast.makeText(TogetherPerson.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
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
				if (infos == null) {
					Toast.makeText(TogetherPerson.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					// The merged list is emptied and page reset to 1 before fetching, so the fresh
					// first page replaces the old rows instead of being appended to them.
					infos_All.clear();
					page = 1;
					getListData();
				}
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);

	}

    
    class StopAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... arg0) {
            // Keys and values go in two parallel lists matched by index, so each key must be added
            // together with its value.
            ArrayList<String> list_key = new ArrayList<String>();
            ArrayList<String> list_value = new ArrayList<String>();
            list_key.add("action");
            list_value.add("delxuqiu");
            list_key.add("userid");
            list_value.add(userid + "");
            list_key.add("siteid");
            list_value.add("2");
            list_key.add("id");
            list_value.add(itemid + "");
            list_key.add("back");
            list_value.add("json");
            String path = "http://www.shop.example/api/app.php";
            return HttpUtil.getDataByMethodNameParams(path, list_key,
                    list_value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so the dialog can be closed and toasts shown
            // directly.
            StringUtil.cancelProgressDialog(TogetherPerson.this, dialog);
            System.out.println("获取到的删除或者停止信息为：" + result);
            // An empty response is reported as a timeout, the literal "error" becomes message 105,
            // and anything else is parsed as JSON whose result field must read "succeed".
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(TogetherPerson.this, "连接超时");
            }else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(result, handler);
                if (msg.equals("succeed")) {
                    JsonTools.getData(result, handler);
                        ToastUtil.showMsg(TogetherPerson.this, "删除成功");
                        // After a successful delete, both lists are emptied and the adapter
                        // notified before the list is fetched again, so the removed row disappears
                        // at once.
                        if (infos != null) {
                            infos.clear();
                            infos_All.clear();
                            adapter.notifyDataSetChanged();
                            getListData();
                        }
                } else {
                    ToastUtil.showMsg(TogetherPerson.this, msg);
                }

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // If the dialog is already showing, as when another request is running, it is closed
            // rather than shown a second time.
            if (dialog.isShowing()) {
                StringUtil.cancelProgressDialog(TogetherPerson.this, dialog);
            } else {
                StringUtil.showProgressDialog(TogetherPerson.this, dialog);
            }
        }

    }
	
	
	/**
	 * 我的搭伴列表请求
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<String> list_key = new ArrayList<String>();
			ArrayList<String> list_value = new ArrayList<String>();
			list_key.add("action");
			list_value.add("getmydb");
			list_key.add("userid");
			list_value.add(userid + "");
			list_key.add("page");
			// page and pageSize are read when the task runs, so a page incremented by the footer
			// just before getListData is the one requested.
			list_value.add(page + "");
			list_key.add("pageSize");
			list_value.add(pageSize + "");
			list_key.add("back");
			list_value.add("json");
			String path = "http://www.shop.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(path, list_key,
					list_value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(TogetherPerson.this, dialog);
			System.out.println("获取到我的搭伴的信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(TogetherPerson.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(result, handler);
					if (msg.equals("succeed")) {
						// The data part of the response is logged and handed to the record parser.
						String data = JsonTools.getData(result, handler);
						Log.i("data--1", data);
						infos.clear(); // the parser appends: only this answer's rows go on
						JsonTools.getMydb(data, handler, infos);
					} else {
						ToastUtil.showMsg(TogetherPerson.this, msg);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (dialog.isShowing()) {
				StringUtil.cancelProgressDialog(TogetherPerson.this, dialog);
			} else {
				StringUtil.showProgressDialog(TogetherPerson.this, dialog);

			}
		}

	}

}
