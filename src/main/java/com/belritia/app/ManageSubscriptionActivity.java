/*
 * Shows either the user's own subscriptions or a general recommended list in grid views, and
 * returns the one the user taps to the caller. The boolean "subscribe" extra picks the mode. init
 * binds the views, gives each grid an adapter over its list, and starts one of two AsyncTasks that
 * post form parameters to the server and parse the JSON reply. The parsing calls receive the
 * handler, whose message 102 pushes the current lists into the adapters while 103–105 show error
 * toasts. A tap returns the chosen SubscriptionInfo with result code 200 and closes the screen.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.adapter.PersionGridViewAdapter;
import com.belritia.entity.SubscriptionInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollGridView;

import java.util.ArrayList;

public class ManageSubscriptionActivity extends BasePublish { 

	private TextView type;
	private Button addSubscription;
	private Intent intent;
	private LinearLayout subscriptionLayout, recommendLayout;
	private WaitProgressDialog dialog;
	private int userId;
	/**
	 * Read once from the launching intent in init; true means personal-subscription mode and false
	 * means general-list mode.
	 */
	private boolean subscribe;
	private PersionGridViewAdapter personAdapter, generalAdapter;
	/**
	 * The tasks replace these fields with new lists rather than filling them, so the handler and
	 * click listeners must read the fields at the moment of use.
	 */
	public ArrayList<SubscriptionInfo> recommendLists, infoLists;
	private NoScrollGridView gvPersonSubscription, gvGeneralSubscription;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window features requested
		// after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manager_subscription);
		StringUtil.setColor(ManageSubscriptionActivity.this,
				getResources().getColor(R.color.title_background_color));
		init();
	}
	private void init(){
		type=(TextView)findViewById(R.id.tv_type);
		addSubscription=(Button)findViewById(R.id.btn_add);
		subscriptionLayout = (LinearLayout)findViewById(R.id.subscription_layout);
		recommendLayout = (LinearLayout)findViewById(R.id.recommend_layout);
		gvPersonSubscription = (NoScrollGridView)findViewById(R.id.gv_person_subscription);
		gvGeneralSubscription = (NoScrollGridView)findViewById(R.id.gv_general_subscription);
		// Both lists start empty, so each adapter has a list to show before any reply arrives.
		infoLists = new ArrayList<SubscriptionInfo>();
		recommendLists = new ArrayList<SubscriptionInfo>();
		generalAdapter = new PersionGridViewAdapter(this, recommendLists);
		gvGeneralSubscription.setAdapter(generalAdapter);
		personAdapter = new PersionGridViewAdapter(this, infoLists);
		gvPersonSubscription.setAdapter(personAdapter);
		// Sent as the userid parameter by GetTypeDataTask.
		userId = StringUtil.getUserInfo(ManageSubscriptionActivity.this).getUserId();
		dialog = new WaitProgressDialog(ManageSubscriptionActivity.this);
		intent=getIntent();
		subscribe = intent.getBooleanExtra("subscribe", false);
		// Listeners go on before any load starts, and they index whichever list the field holds at
		// tap time.
		setListener();
		// Personal mode hides the recommended section; general mode hides the add button and the
		// personal section.
		if(subscribe){
			type.setText("管理订阅");
			recommendLayout.setVisibility(View.GONE);
			getTypeData();
		}else{
			type.setText("通用订阅列表");
			addSubscription.setVisibility(View.GONE);
			subscriptionLayout.setVisibility(View.GONE);
			getRecommendTypeData();
		}
	}
	/**
	 * Created as a field while the activity is built on the main thread, so messages are handled
	 * on the UI thread, where adapters may be updated.
	 */
	Handler handler = new Handler() { 
		@Override
		public void handleMessage(Message msg) {
			// 102 means lists are ready, 103 a parse error, 104 no data, 105 a fetch error.
			switch (msg.what) {
			case 102: {
				// An empty recommended list is skipped, so that adapter keeps whatever it showed before.
				if(infoLists != null){
					personAdapter.setData(infoLists);
					personAdapter.notifyDataSetChanged();
				}
				if(recommendLists.size() != 0){
					generalAdapter.setData(recommendLists);
					generalAdapter.notifyDataSetChanged();
				}
			}
				break;
			case 103:
				ToastUtil.showMsg(ManageSubscriptionActivity.this, "数据解析错误");
				break;
			case 104: {
				ToastUtil.showMsg(ManageSubscriptionActivity.this, "暂无查询信息");
				break;
			}
			case 105:
				ToastUtil.showMsg(ManageSubscriptionActivity.this, "获取数据异常");
				break;
			}
		}
	};
	/**
	 * Called with the clicked view; only the return, edit and add button ids do anything.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_edit:
			intent = new Intent(ManageSubscriptionActivity.this, MySubscribe.class);
			startActivity(intent);
			break;
		// Closing this screen after starting Subscribe means the back button skips over it.
		case R.id.btn_add:
			intent = new Intent(ManageSubscriptionActivity.this, Subscribe.class);
			startActivity(intent);
			finish();
			break;
		}
	}
	/**
	 * Coming back, for example from MySubscribe, reloads the personal list.
	 */
	@Override
	protected void onRestart() {
		getTypeData();
		super.onRestart();
	}
	private void setListener(){
		gvPersonSubscription.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position matches infoLists because the personal adapter was last given this
				// same list.
				SubscriptionInfo info = infoLists.get(position);
				intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", info);
				intent.putExtras(bundle);
				// The caller reads the chosen item from the "info" extra whenever the result code
				// is 200.
				setResult(200, intent);
				finish();
			}
		});
		gvGeneralSubscription.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SubscriptionInfo info = recommendLists.get(position);
				intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", info);
				intent.putExtras(bundle);
				setResult(200, intent);
				finish();
			}
		});
	}
	/**
	 * The type and area are saved first, so CommonList can read them when it starts.
	 */
	private void startActivity(int type,String areaid){
		// 保存分类信息
		StringUtil.savatype(ManageSubscriptionActivity.this, type, areaid);

		intent = new Intent(ManageSubscriptionActivity.this,
				CommonList.class);
		startActivity(intent);
	}
	
	/**
	 * Without a connection no task starts and only a toast appears.
	 */
	private void getTypeData(){
		if (NetStates.isNetworkConnected(this)) {
			new GetTypeDataTask().execute();
		} else {
			ToastUtil.showMsg(this,"网络连接不可用.");
		}
	}	
	private void getRecommendTypeData(){
		if (NetStates.isNetworkConnected(this)) {
			new GetRecommendDataTask().execute();
		} else {
			ToastUtil.showMsg(this,"网络连接不可用.");
		}
	}
	/**
	 * Fetches the user's subscriptions, showing the wait dialog from onPreExecute until
	 * onPostExecute.
	 */
	class GetTypeDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			String serverUrl = "http://www.app-server.example/api/app.php";
			// The names and values lists are parallel: the entry at index i in names pairs with
			// the one at i in values.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("dingyue");
			names.add("get");
			values.add("more");
			names.add("userid");
			values.add(userId + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(serverUrl, names, values);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is cancelled only if it is still showing.
			if(dialog.isShowing()){
				dialog.cancel();
			}
			System.out.println("获取到的分类(dingyue--get=more个)信息为：" + result);
			// A null or empty reply is reported as a timeout.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ManageSubscriptionActivity.this, "连接超时");
			} else {
				String success = JsonTools.getResult(result, handler);
				// Any status other than "succeed" is shown to the user as it is.
				if (success.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					infoLists = JsonTools.getSubscriptionTypeInfo(data,handler);
					// An empty list ("[]") comes back as null with message 104, not 102, so it is shown here.
					if(infoLists == null){
						infoLists = new ArrayList<SubscriptionInfo>();
						personAdapter.setData(infoLists);
						personAdapter.notifyDataSetChanged();
					}
				} else {
					ToastUtil.showMsg(ManageSubscriptionActivity.this, success);
				}
			}
		}
	}
	/**
	 * Works like GetTypeDataTask but asks for action commondingyue with a fixed areaid in place of
	 * userid.
	 */
	class GetRecommendDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			String serverUrl = "http://www.app-server.example/api/app.php";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("commondingyue");
			names.add("get");
			values.add("more"); 
			names.add("areaid");
			values.add("3765"); 
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(serverUrl, names, values);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(dialog.isShowing()){
				dialog.cancel();
			}
			System.out.println("获取到的分类(dingyue--get=more个)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ManageSubscriptionActivity.this, "连接超时");
			} else {
				String success = JsonTools.getResult(result, handler);
				if (success.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					// The grid only takes this list when the handler's 102 case runs and reads the
					// field.
					recommendLists = JsonTools.getRecommendSubscriptionTypeInfo(data,handler);
				} else {
					ToastUtil.showMsg(ManageSubscriptionActivity.this, success);
				}
			}
		}
	}
}
