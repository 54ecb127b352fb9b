/*
 * Lists housing subcategories from the server and opens the matching publish screen for the item
 * the user taps. onCreate reads typeid and siteid from the Intent and starts TypeAsyncTask, which
 * fetches the category list with a wait dialog shown. The task's result goes through JsonTools
 * with the handler. When message 102 arrives, the handler expects typeInfos to be filled: it picks
 * one top-level category by typeId, copies that category's children into showInfo, and shows their
 * names. Tapping an item maps its position to a publish screen when siteid is 7, and finishes this
 * screen in every case.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.adapter.RequiremensAdapter;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 房产分类列表选择
 * 
 */
public class HousePubType extends BasePublish {
	private WaitProgressDialog dialog;
	private RequiremensAdapter adapter;
	private TextView mTitle;
	private ListView mTypeList;
	private Intent intent;

	private ArrayList<String> infos = null;

	TypeInfo info;

	/**
	 * Starts as the Intent's typeid, but the handler's listing loop overwrites it with the last
	 * shown entry's id.
	 */
	private int typeId; // 上一个层的typeId
	private int siteid;
	private ArrayList<TypeInfo> typeInfos = null;
	/**
	 * Entries currently in the list, in list order; click positions index into it directly.
	 */
	private ArrayList<TypeInfo> showInfo = null;
	TypeInfo typeInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_type_layout);
		init();
	}

	@SuppressWarnings("unchecked")
	private void init() {
		dialog = new WaitProgressDialog(this);
		mTitle = (TextView) findViewById(R.id.title);
		mTypeList = (ListView) findViewById(R.id.type_list);
		infos = new ArrayList<String>();
		typeInfos = new ArrayList<TypeInfo>();
		showInfo = new ArrayList<TypeInfo>();

		intent = getIntent();
		typeId = intent.getIntExtra("typeid", -1);
		Log.i("sdfasfs", typeId + "");
		getTypeListData();

		// Read after the fetch starts. That is still before any tap, because the list only fills
		// when the task finishes.
		siteid = intent.getIntExtra("siteid", -1);

		mTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Other siteid values open nothing. The finish() at the end still closes this
				// screen after any tap, including positions with no case.
				if (siteid == 7) {
					// typeId here is the value left by the handler's loop, not the one from the
					// Intent.
					if (typeId != 1 && typeId != 22958 && typeId != 22959) {
						switch (position) {
						case 0: // 出售
							intent = new Intent(HousePubType.this,
									HouseSalePublish.class);
							intent.putExtra("isSale", true);
							// For example, tapping the second row opens HouseSalePublish with
							// isSale false and the id of showInfo.get(1).
							intent.putExtra("typeid",
									showInfo.get(0).getTypeId());
							intent.putExtra("siteid", siteid);
							intent.putExtra("type", "房屋");
							startActivity(intent);
							break;
						case 1: // 出租
							intent = new Intent(HousePubType.this,
									HouseSalePublish.class);
							intent.putExtra("isSale", false);
							intent.putExtra("typeid",
									showInfo.get(1).getTypeId());
							intent.putExtra("siteid", siteid);
							intent.putExtra("type", "房屋");
							startActivity(intent);
							break;
						case 2:
							intent = new Intent(HousePubType.this,
									HouseBuyPublish.class);
							intent.putExtra("typeid", showInfo.get(2)
									.getTypeId());
							intent.putExtra("siteid", siteid);
							startActivity(intent);
							break;
						case 3:
							intent = new Intent(HousePubType.this,
									HouseRentPublish.class);
							intent.putExtra("typeid", showInfo.get(3)
									.getTypeId());
							intent.putExtra("siteid", siteid);
							startActivity(intent);
							break;
						case 4: // 短租
							intent = new Intent(HousePubType.this,
									HouseShortRentPublish.class);
							// Short rent and shared rent pass the typeId field rather than their
							// own row's id.
							intent.putExtra("typeid", typeId);
							intent.putExtra("siteid", siteid);
							startActivity(intent);
							break;
						case 5: // 合租
							intent = new Intent(HousePubType.this,
									SerPublish.class);
							// siteid is fixed to 7 here instead of copying the field. The current
							// user's id is added too.
							intent.putExtra("siteid", 7);
							intent.putExtra("userid", StringUtil.getUserInfo(
									HousePubType.this).getUserId());
							intent.putExtra("typeid", typeId);
							intent.putExtra("type", "合租");
							startActivity(intent);
							break;

						default:
							break;
						}
					} else {
						// The two-row case uses fixed ids for sale and buy, whatever the list
						// holds.
						switch (position) {
						case 0:
							intent = new Intent(HousePubType.this,
									HouseSalePublish.class);
							intent.putExtra("isSale", true);
							intent.putExtra("typeid", 22958);
							intent.putExtra("siteid", siteid);
							intent.putExtra("type", "房屋");
							startActivity(intent);
							break;
						case 1:
							intent = new Intent(HousePubType.this,
									HouseBuyPublish.class);
							intent.putExtra("typeid", 22959);
							intent.putExtra("siteid", siteid);
							startActivity(intent);
							break;

						default:
							break;
						}
					}
				}
				finish();
			}

		});
	}

	private void getTypeListData() {
		// With no network, only a toast is shown; the list stays empty, and taps only close the
		// screen.
		if (NetStates.isNetworkConnected(this)) {
			TypeAsyncTask typeAsyncTask = new TypeAsyncTask();
			typeAsyncTask.execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 获得分类信息
	 * 
	 */
	class TypeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Builds parallel key and value lists, so the pairs must be added in matching order.
			ArrayList<String> keys = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			keys.add("action");
			values.add("category");
			keys.add("siteid");
			values.add("7");
			keys.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.appserver.example/api/app.php", keys,
					values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is closed before the result is checked, so it goes away on failures as
			// well.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的分类-->信息为：" + result);
			// An empty or null body is treated as a timeout. The literal "error" is reported
			// through message 105.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(HousePubType.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(result, handler);
					// Only "succeed" leads to parsing the data. Any other result text is shown to
					// the user as is.
					if (msg.equals("succeed")) {
						String data = JsonTools.getData(result, handler);
						Log.i("dafa", data);
						JsonTools.getTypeList(data, handler, typeInfos, 3);
					} else {
						ToastUtil.showMsg(HousePubType.this, msg);
						return;
					}
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:// 分类成功
				Log.i("dsfsfsf", typeInfos.toString());
				// Only these ids get a list; for any other typeId, showInfo stays empty and the
				// adapter gets no items.
				if (typeId == 1 || typeId == 1684 || typeId == 1685
						|| typeId == 1686 || typeId == 1687 || typeId == 1688
						|| typeId == 1689 || typeId == 1690 || typeId == 1691) {
					ArrayList<TypeInfo> typeInfos2 = new ArrayList<TypeInfo>();
					TypeInfo infos2 = new TypeInfo(0, "全部");
					typeInfos2.add(infos2);

					// Maps typeId to a position in the fetched list, e.g. 1686 selects
					// typeInfos.get(3) and 1684 selects typeInfos.get(6).
					if (typeId == 1) {
						info = typeInfos.get(0);
					} else if (typeId == 1689) {
						info = typeInfos.get(1);
					} else if (typeId == 1685) {
						info = typeInfos.get(2);
					} else if (typeId == 1686) {
						info = typeInfos.get(3);
					} else if (typeId == 1687) {
						info = typeInfos.get(4);
					} else if (typeId == 1688) {
						info = typeInfos.get(5);
					} else if (typeId == 1684) {
						info = typeInfos.get(6);
					} else if (typeId == 1690) {
						info = typeInfos.get(7);
					} else if (typeId == 1691) {
						info = typeInfos.get(8);
					}
					for (int i = 0; i < info.getSmallTypeInfo().size(); i++) {
						typeInfo = info.getSmallTypeInfo().get(i);
						// Every listed child gets the same one-entry child list, "全部" with id 0.
						typeInfo.setSmallTypeInfo(typeInfos2);
						showInfo.add(typeInfo);
					}
				}
				// Also rewrites typeId on every pass, which the click handler later tests and
				// forwards.
				for (int j = 0; j < showInfo.size(); j++) {
					String typename = showInfo.get(j).getTypeName();
					typeId = showInfo.get(j).getTypeId();
					infos.add(showInfo.get(j).getTypeName());
				}
				adapter = new RequiremensAdapter(HousePubType.this, infos);
				mTypeList.setAdapter(adapter);
				break;

			case 105:
				ToastUtil.showMsg(HousePubType.this, "获取数据异常");
				break;
			case 104:
				ToastUtil.showMsg(HousePubType.this, "暂无查询信息");
				break;
			case 103:
				ToastUtil.showMsg(HousePubType.this, "数据解析错误");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The only button handled here closes the screen.
	 */
	public void onAction(View v) {
		finish();
	}

}
