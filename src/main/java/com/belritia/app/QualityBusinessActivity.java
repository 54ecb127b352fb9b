/*
 * Shows a vertical list of stores fetched from the server for the store id and title text passed
 * in the starting Intent. onCreate builds the list view and reads the extras, then getListData
 * starts ListAsyncTask if the network is up. The task sends the request off the main thread and
 * routes its outcome either to a toast or to the Handler. The Handler's case 102 sorts the shared
 * infos list by brand id, binds it to a new adapter and opens StoreUniversal for the tapped row;
 * the other cases only show messages.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belritia.adapter.QualityBusinessAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.RecycleViewDivider;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 优质商家列表
 *
 */
public class QualityBusinessActivity extends BasePublish{

	private RecyclerView mRecyclerView;
	private LinearLayoutManager mLayoutManager;
	/**
	 * Created once in init and handed to JsonTools with the response; the Handler sorts this same
	 * object and both the adapter and the click listener read it, so list positions line up.
	 */
	private ArrayList<CommonListInfo> infos;
	private WaitProgressDialog dialog;
	private TextView mTitle;
	private Intent intent;
	private int userId;
	private QualityBusinessAdapter adapter;
	private String storeId;
	private String content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//禁用掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.quality_business_layout);
		//设置通知栏颜色
		StringUtil.setColor(this,getResources().getColor(R.color.title_background_color));
		init();
	}
	/**
	 * 初始化数据
	 */
	private void init(){
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		mTitle = (TextView) findViewById(R.id.title);
		mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		mRecyclerView.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.text_second_blue_color)));
		mRecyclerView.setLayoutManager(mLayoutManager);

		userId = StringUtil.getUserInfo(QualityBusinessActivity.this).getUserId();
		dialog = new WaitProgressDialog(QualityBusinessActivity.this);
		infos = new ArrayList<CommonListInfo>();
		/*
			接收传递的数据
		 */
		intent = getIntent();
		// Both extras go into the request as storeid and content, and content is also the screen
		// title; a missing extra puts null into the parameter list.
		storeId = intent.getStringExtra("storeId");
		content = intent.getStringExtra("content");

		mTitle.setText(content);
		//获取数据
		getListData();
	}

	public void onAction(View v) {
		if (v.getId() == R.id.btn_return) {
			finish();
		}
	}

	/**
	 * 获取数据
	 */
	private void getListData() {
		if (NetStates.isNetworkConnected(QualityBusinessActivity.this)) {
			// A new task object is made on each call, since an AsyncTask instance can be executed
			// only once.
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(QualityBusinessActivity.this, "网络连接不可用");
		}
	}

	class ListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("store_list");
			names.add("storeid");
			values.add(storeId);
			names.add("content");
			values.add(content);
			names.add("areaid");
			values.add("3765");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php",
					names, values);
			
		}
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的列表信息为：" + data);
			// An empty or null body is reported as a timeout, the literal body "error" goes to
			// case 105, and anything else is parsed, with only a result of "succeed" leading on to
			// the list data.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getApplicationContext(), "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					// The Handler is passed along with infos; the list is only sorted and shown
					// when a message with code 102 reaches the Handler.
					JsonTools.getQualityBusinessList(JsonTools.getData(data, handler),handler, infos);
				} else {
					ToastUtil.showMsg(getApplicationContext(), msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 102:
					if (infos != null){

						// Ascending by brand id: for ids 7 and 3 compare returns 4, so the store
						// with id 3 comes first.
						Collections.sort(infos, new Comparator<CommonListInfo>() {
							@Override
							public int compare(CommonListInfo commonListInfo, CommonListInfo t1) {
								return commonListInfo.getBrandId() - t1.getBrandId();
							}
						});

						adapter = new QualityBusinessAdapter(QualityBusinessActivity.this, infos);
						mRecyclerView.setAdapter(adapter);
						adapter.setOnItemClickListener(new QualityBusinessAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(View view, int position) {
								// position indexes the sorted infos list the adapter was built
								// from, so the tapped row's own user id is passed on.
								intent = new Intent(QualityBusinessActivity.this, StoreUniversal.class);
								intent.putExtra("flagFrom", true);
								intent.putExtra("userId", infos.get(position).getUserId());
								startActivity(intent);
							}
						});
					}
					break;
				case 104:
					ToastUtil.showMsg(getApplicationContext(), "暂无查询信息");
					break;
				case 103:
					ToastUtil.showMsg(getApplicationContext(), "数据解析错误");
					break;
				case 105:
					ToastUtil.showMsg(getApplicationContext(), "获取数据异常");
					break;
			}
		}
	};
}
