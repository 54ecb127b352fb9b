/*
 * Lists the child categories for a typeId and selectId passed in by the calling screen, and
 * returns the one the user taps. getData reads the extras, starts ListAsyncTask and sets the item
 * listener. The task posts action getcate and, on success, fills typeInfosRight through JsonTools
 * before building a new RightListAdapter over it. A tap sends back typeId and typename with result
 * code 16 and closes the screen. The handler only shows toasts for codes 103 to 105.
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
import android.widget.ListView;

import com.belritia.adapter.RightListAdapter;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 选择自定义搜索词语列表
 */

public class CustomPublishSelect extends BasePublish implements View.OnClickListener {

	/** 等待加载对话框 */
	private WaitProgressDialog dialog;

	/** Y页面传来的父类typeId */
	private int typeId;

	/** 定义返回的typeId */
	private int backId;

	/** X页面列表的id */
	private int selectId;

	/** 定义返回的类型名称 */
	private String backName;

	/** Y列表适配器 */
	private RightListAdapter adapter2;

	/** 点击item获取到的typeInfo实体 */
	private TypeInfo typeInfo;

	/** 传送数据到X层 */
	private Intent intent;

	/** Y层数据集 */
	private ArrayList<TypeInfo> typeInfosRight;

	/** ListView对象 */
	private ListView type_list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_publish_layout);
		initContentView();
		// Must follow initContentView, because getData sets the item listener on type_list.
		getData();

	}

	private void initContentView() {
		type_list = (ListView) findViewById(R.id.type_list);
	}

	private void getData() {
		dialog = new WaitProgressDialog(this);
		typeInfosRight = new ArrayList<TypeInfo>();
		intent = getIntent();
		// 获取到点击传过来的点击的id
		selectId = intent.getIntExtra("selectId", -1);
		typeId = intent.getIntExtra("typeId", -1);
		getListData();
		type_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes typeInfosRight, the same list the adapter was built over.
				typeInfo = typeInfosRight.get(position);
				backId = typeInfo.getTypeId();
				backName = typeInfo.getTypeName();
				intent = new Intent();
				intent.putExtra("typeId", backId);
				intent.putExtra("typename", backName);
				// Uses result code 16 rather than RESULT_OK, so the caller has to check for 16 to
				// read typeId and typename.
				setResult(16, intent);
				finish();

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.btn_return:
				finish();
				break;
			default:
				break;
		}

	}

	private void getListData() {
		new ListAsyncTask().execute();
	}

	class ListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getcate");
			// id carries typeId, siteid carries selectId, and type is always "1".
			names.add("id");
			values.add(typeId + "");
			names.add("siteid");
			values.add(selectId + "");
			names.add("type");
			values.add("1");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// Cancelled only if still showing, so a dialog that was already closed is left as it
			// is.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的类型信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				// 由于特殊情况没发获取到数据，提示连接超时
				ToastUtil.showMsg(CustomPublishSelect.this, "连接超时");
			} else if (data.equals("error")) {
				// 数据获取异常
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					// 获取数据成功
					data = JsonTools.getData(data, handler);
					JsonTools.getTypeListRight(data, handler, typeInfosRight, 3);
					// A new adapter is created on each successful load, after JsonTools has filled
					// the list.
					adapter2 = new RightListAdapter(CustomPublishSelect.this, typeInfosRight);
					type_list.setAdapter(adapter2);
				} else {
					ToastUtil.showMsg(CustomPublishSelect.this, msg);
				}
			}
		}

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 103:
					ToastUtil.showMsg(CustomPublishSelect.this, "数据解析错误");
					break;
				case 104:
					// Code 104 only shows a toast here; this screen has no empty layout to switch
					// on.
					ToastUtil.showMsg(CustomPublishSelect.this, "暂无查询信息");
					break;
				case 105:
					ToastUtil.showMsg(CustomPublishSelect.this, "获取数据异常");
					break;
			}
		}
	};

}
