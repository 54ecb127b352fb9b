/*
 * Lists the child areas of one parent area and stores the one the user taps in a static Const
 * slot, so this screen serves as one step in a chain of area pickers. The index extra picks both
 * the parent to load and the slot to write. For example, index 1 loads the children of
 * Const.areaId1 and stores the choice in areaId2, while index 3 loads the children of areaId2 and
 * writes areaId3. AreaAsyncTask fetches the list as JSON, JsonTools fills infos, and handler code
 * 102 attaches the adapter and reveals the content; onRestart repeats the fetch.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belritia.adapter.CityAdapter;
import com.belritia.common.Const;
import com.belritia.entity.CityInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 三级区域列表
 */
public class SmallCity extends BasePublish{

	private ListView mCityList;
	private CityAdapter adapter;
	private ArrayList<CityInfo> infos;
	private LinearLayout mContentLayout;
	private WaitProgressDialog dialog;
	private Intent intent;
	private int areaid;
	private int index;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.small_city_layout);

		init();
	}

	private void init() {
		mCityList = (ListView) findViewById(R.id.city_list);
		mContentLayout = (LinearLayout) findViewById(R.id.content_layout);
		infos = new ArrayList<CityInfo>();

		intent = getIntent();
		// A missing extra gives -1, which matches no branch, so areaid keeps its default 0 and the
		// request asks for id 0.
		index = intent.getIntExtra("index", -1);
		if (index == 0) {
			CityInfo cityInfo = StringUtil.getCity(this);
			areaid = cityInfo.getAreaid();
		} else if (index == 1) {
			areaid = Const.areaId1;
			System.out.println(Const.areaId1
					+ "->");
		} else if (index == 2) {
			areaid = Const.areaId;
		} else if (index == 3) {
			areaid = Const.areaId2;
		} else if (index == 4) {
			areaid = Const.pubCityId;
			System.out.println("小分类" + Const.pubCityId + ":"
					+ Const.pubCityName);
		} else if (index == 5) {
			areaid = Const.areaId3;
		} else if (index == 6) {
			areaid = Const.areaId;
		} else if (index == 7) {
			areaid = Const.areaId;
		} else if (index == 8) {
			areaid = Const.areaId;
		}
		adapter = new CityAdapter(SmallCity.this, infos, 1);
		dialog = new WaitProgressDialog(this);

		// Kept hidden until handler code 102 reports that the list is ready.
		mContentLayout.setVisibility(View.GONE);
		mCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CityInfo c = infos.get(position);
				// Index 0, 2, 4 and 8 write level 1, index 1 writes level 2, index 3, 5 and 7
				// write level 3, and index 6 writes Const.areaId. The screen finishes after any
				// tap, even when nothing was stored.
				if (index == 0 || index == 2 || index == 8) {
					Const.areaId1 = c.getAreaid();
					Const.areaName1 = c.getAreaname();
				} else if (index == 1) {
					Const.areaId2 = c.getAreaid();
					Const.areaName2 = c.getAreaname();
				} else if (index == 3) {
					Const.areaId3 = c.getAreaid();
					Const.areaName3 = c.getAreaname();
				} else if (index == 4) {
					Const.areaId1 = c.getAreaid();
					Const.areaName1 = c.getAreaname();
				} else if (index == 5) {
					Const.areaId3 = c.getAreaid();
					Const.areaName3 = c.getAreaname();
				} else if (index == 6) {
					if (position != 0) {
						Const.areaId = c.getAreaid();
						Const.areaName = c.getAreaname();
					}
				} else if (index == 7) {
					Const.areaId3 = c.getAreaid();
					Const.areaName3 = c.getAreaname();
				}
				finish();
			}
		});
		getAreaListData();
	}
	
	public void onAction(View v) {
		finish();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Emptying the list and notifying the adapter first keeps old rows off screen while the
		// new request runs.
		if (infos!=null) {
			infos.clear();
			adapter.notifyDataSetChanged();
		}
		getAreaListData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a progress dialog that is still visible when the activity is destroyed
		// mid-request.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}

	private void getAreaListData() {
		if (NetStates.isNetworkConnected(this)) {
			new AreaAsyncTask().execute();
		} else {
			ToastUtil.showMsg(SmallCity.this, "网络连接不可用");
		}
	}
	
	class AreaAsyncTask extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Parallel lists: the name at each position pairs with the value at the same position,
			// giving action=area, id=<areaid> and back=json.
			List<String> name = new ArrayList<String>();
			List<String> value = new ArrayList<String>();
			name.add("action");
			value.add("area");
			name.add("id");
			value.add(areaid+"");
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", name, value);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的区域信息为：" + result);
			if(TextUtils.isEmpty(result)){
				ToastUtil.showMsg(SmallCity.this, "连接超时");
			} else {
				// Only a result of "succeed" leads to parsing the data; any other result text is
				// shown as a toast.
				String info_get = JsonTools.getResult(result, handler);
				if(info_get.equals("succeed")){
					String data = JsonTools.getData(result, handler);
					JsonTools.getAreaList(data, handler, infos,2);
					// For index 6, an entry for the whole parent area heads the list; getAreaList
					// clears it first. Choosing position 0 leaves Const.areaId unchanged.
					if (index == 6) {
						infos.add(0, new CityInfo(Const.areaId, "全" + Const.areaName));
					}
				}  else {
					ToastUtil.showMsg(SmallCity.this, info_get);
				}
			}
		}
	}
	
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 102:
				// Because the adapter is attached here rather than in init, the list first appears
				// only after parsing has finished.
				if (infos != null) {
					mContentLayout.setVisibility(View.VISIBLE);
					mCityList.setAdapter(adapter);
				}
				break;
			case 103:
				ToastUtil.showMsg(SmallCity.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(SmallCity.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(SmallCity.this, "获取数据异常");
				break;
			}
		};
	};
}
