/*
 * Sends the spoken keyword to the analyze action and lists the matching categories; tapping one
 * opens either search or publishing for it. onCreate sets up the list and starts AnalyzeAsyncTask.
 * The task hands the reply to JsonTools, which fills infos, and handler case 102 rebuilds the
 * labels from infos. The click listener copies the chosen category into the static Const fields
 * before it starts the next screen.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.common.Const;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 语音识别出的关键字 "key" 对应的分类（analyze）。选中一个分类后按 "type" 继续：
 * 1 发布（PublishType），2 搜索（VoiceSearchResult），3 订阅（PublishType 订阅行业）。
 */
public class VoiceType extends BasePublish {
	private ListView mTypeList;
	/**
	 * Categories parsed from the reply; position i here matches label i in names, so a tap indexes
	 * straight into this list.
	 */
	private ArrayList<CommonListInfo> infos = new ArrayList<CommonListInfo>();
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private String key;
	private int type;
	private WaitProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voice_type_layout);
		key = getIntent().getStringExtra("key");
		// The default of 1 means publishing; 2 means search, and 3 means publishing as a
		// subscription.
		type = getIntent().getIntExtra("type", 1);
		((TextView) findViewById(R.id.tv_key)).setText(key);
		mTypeList = (ListView) findViewById(R.id.type_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		mTypeList.setAdapter(adapter);
		mTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CommonListInfo info = infos.get(position);
				// These static fields carry the choice to later screens in addition to the intent
				// extras.
				Const.typeId = info.getTypeid();
				Const.typeName = info.getType();
				Const.moduleId = info.getModuleid();
				Const.moduleName = info.getModuleidname();
				Intent intent;
				if (type == 2) {
					intent = new Intent(VoiceType.this, VoiceSearchResult.class);
					intent.putExtra("moduleId", info.getModuleid());
					// The module id is sent under both moduleId and mId, and the type id under
					// siteId.
					intent.putExtra("mId", info.getModuleid());
					intent.putExtra("siteId", info.getTypeid());
					intent.putExtra("typename", info.getType());
					// Falls back to the spoken key when the category has no keyword of its own.
					intent.putExtra("key", TextUtils.isEmpty(info.getKeyWord()) ? key : info.getKeyWord());
					intent.putExtra("search", true);
				} else {
					intent = new Intent(VoiceType.this, PublishType.class);
					intent.putExtra("typeid", info.getModuleid());
					intent.putExtra("type", info.getType());
					// True only for type 3; any other value except 2 opens a plain publish.
					intent.putExtra("isSubscribe", type == 3);
				}
				startActivity(intent);
				// Finishes so that returning from the next screen skips this list.
				finish();
			}
		});
		dialog = new WaitProgressDialog(this);
		if (NetStates.isNetworkConnected(this)) {
			new AnalyzeAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	public void onAction(View v) {
		if (v.getId() == R.id.btn_return) {
			finish();
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				names.clear();
				for (CommonListInfo info : infos) {
					// The + binds before the ternary: an empty module name shows just the type,
					// otherwise module A and type B show as "A - B".
					names.add(TextUtils.isEmpty(info.getModuleidname()) ? info.getType() : info.getModuleidname() + " - " + info.getType());
				}
				adapter.notifyDataSetChanged();
				break;
			case 103:
				ToastUtil.showMsg(VoiceType.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(VoiceType.this, "没有找到相关结果");
				break;
			case 105:
				ToastUtil.showMsg(VoiceType.this, "获取数据异常");
				break;
			}
		}
	};

	class AnalyzeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// These local lists hold the request parameters and shadow the names field that feeds
			// the adapter.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("analyze");
			names.add("content");
			values.add(key);
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(VoiceType.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String resultCode = JsonTools.getResult(result, handler);
				if (resultCode.equals("succeed")) {
					// Fills infos directly; the list is shown only once a 102 reaches the handler.
					JsonTools.getVoiceTypeList(JsonTools.getData(result, handler), handler, infos);
				} else {
					ToastUtil.showMsg(VoiceType.this, resultCode);
				}
			}
		}
	}
}
