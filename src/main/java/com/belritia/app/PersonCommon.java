/*
 * Shows the quotes published under one entry as a tappable list that can be re-sorted by time or
 * by price. The entry id, module id and the "ali" type come from the starting Intent, and init
 * requests the data once through ListAsyncTask. Parsed rows land in infos, and message 102 on
 * handler copies them into infos_All, the adapter's backing list, then marks the extreme rows
 * through sortType. Each sort reorders infos_All in place and re-marks it, so the marked positions
 * stay tied to the current order. A tap opens PurSerQuoteDetails with extras chosen by "ali" or by
 * the row's siteid.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetec.select.WheelView;
import com.belritia.adapter.PersonAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PersonCommon extends BasePublish {
	private Intent intent;
	private Dialog dlg;
	private int yy;
	private TextView mSort;
	private View mContent;
	private String[] mFBTimeDatas;
	private Button FBCancel, FBConfirm;
	private WheelView mFaBuTime;
	private Bitmap bitmap;
	private ListView mList;
	private PersonAdapter adapter;
	/**
	 * infos is filled by the JSON parsing step; infos_All is the list the adapter shows, and it
	 * receives infos only through message 102.
	 */
	private ArrayList<CommonListInfo> infos = null;
	private ArrayList<CommonListInfo> infos_All = null;
	private String transShow;
	private int id;
	int flid;
	private boolean refresh_flag = true;
	/**
	 * Always 1 here; it is sent unchanged as the "isMyBaoJia" extra on every detail launch.
	 */
	private int isMyBaoJia = 1;
	private WaitProgressDialog dialog;
	private String ali;
	/**
	 * True means the next tap on the sort label orders by time, false means by price.
	 */
	private boolean isTime = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_common_layout);
		init();
	}

	private void init() {
		mList = (ListView) findViewById(R.id.list);
		mSort = (TextView) findViewById(R.id.tv_screen);
		dialog = new WaitProgressDialog(PersonCommon.this);
		getPic();
		infos = new ArrayList<CommonListInfo>();
		infos_All = new ArrayList<CommonListInfo>();
		adapter = new PersonAdapter(this, infos_All);
		intent = getIntent();
		// Missing extras fall back to -1 for id and 0 for moduleid; flid is later sent to the
		// server as "siteid".
		id = intent.getIntExtra("id", -1);
		flid = intent.getIntExtra("moduleid", 0);
		yy = intent.getIntExtra("yy", -1);
		// ali must be non-null by the time a row is tapped, because the click handler calls equals
		// on it.
		ali = intent.getStringExtra("ali");
		transShow = String.valueOf(flid);
		// 列表监听事件
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CommonListInfo info = infos_All.get(position);
				// Each branch differs only in its extras, for example "2" sends selectType 0 with
				// isPur true and "1" sends selectType 1 with isFuWu 1; any other ali falls back to
				// the row's own siteid.
				if (ali.equals("2")) {
					// 采购的单子
					intent = new Intent(PersonCommon.this,
							PurSerQuoteDetails.class);
					intent.putExtra("siteid", info.getSiteid());
					intent.putExtra("isPur", true);
					intent.putExtra("id", info.getId());
					intent.putExtra("isP", true);
					intent.putExtra("isMyBaoJia", isMyBaoJia);
					intent.putExtra("selectType", 0);
					intent.putExtra("status", info.getStatus2());
					intent.putExtra("state", info.getState());
					startActivity(intent);
				} else if (ali.equals("1")) {
					intent = new Intent(PersonCommon.this,
							PurSerQuoteDetails.class);
					intent.putExtra("siteid", info.getSiteid());
					intent.putExtra("isPur", false);
					intent.putExtra("id", info.getId());
					intent.putExtra("isP", true);
					intent.putExtra("isMyBaoJia", isMyBaoJia);
					intent.putExtra("isFuWu", 1);
					intent.putExtra("selectType", 1);
					intent.putExtra("status", info.getStatus2());
					intent.putExtra("state", info.getState());
					startActivity(intent);
				} else if (ali.equals("5")) {
					intent = new Intent(PersonCommon.this,
							PurSerQuoteDetails.class);
					intent.putExtra("siteid", info.getSiteid());
					intent.putExtra("id", info.getId());
					intent.putExtra("isMyBaoJia", isMyBaoJia);
					intent.putExtra("selectType", 3);
					intent.putExtra("isP", true);
					intent.putExtra("isHotel", true);
					intent.putExtra("status", info.getStatus2());
					intent.putExtra("state", info.getState());
					startActivity(intent);
				} else if (ali.equals("4")) {
					intent = new Intent(PersonCommon.this,
							PurSerQuoteDetails.class);
					intent.putExtra("siteid", info.getSiteid());
					intent.putExtra("id", info.getId());
					intent.putExtra("isPur", false);
					intent.putExtra("isMyBaoJia", isMyBaoJia);
					intent.putExtra("selectType", 2);
					intent.putExtra("isP", true);
					intent.putExtra("status", info.getStatus2());
					intent.putExtra("state", info.getState());
					startActivity(intent);
				}

				else {
					// A row with siteid 70 gets the same extras as ali "2"; any other siteid gets
					// the service-style extras with isFuWu 2.
					if (info.getSiteid() == 70) {
						intent = new Intent(PersonCommon.this,
								PurSerQuoteDetails.class);
						intent.putExtra("siteid", info.getSiteid());
						intent.putExtra("isPur", true);
						intent.putExtra("id", info.getId());
						intent.putExtra("isP", true);
						intent.putExtra("isMyBaoJia", isMyBaoJia);
						intent.putExtra("selectType", 0);
						intent.putExtra("status", info.getStatus2());
						intent.putExtra("state", info.getState());
						startActivity(intent);
					} else {
						intent = new Intent(PersonCommon.this,
								PurSerQuoteDetails.class);
						intent.putExtra("siteid", info.getSiteid());
						intent.putExtra("isPur", false);
						intent.putExtra("id", info.getId());
						intent.putExtra("isP", true);
						intent.putExtra("isMyBaoJia", isMyBaoJia);
						intent.putExtra("selectType", 1);
						intent.putExtra("isFuWu", 2);
						intent.putExtra("status", info.getStatus2());
						intent.putExtra("state", info.getState());
						startActivity(intent);
					}
				}

			}

		});

		getListData();
	}

	/**
	 * Decodes a raw drawable resource once into the bitmap field.
	 */
	private void getPic() {
		InputStream is = this.getResources().openRawResource(
				R.drawable.image_bg_normal);
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		bitmap = bmpDraw.getBitmap();
	}

	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		case R.id.tv_screen:
			// The label is set to the text of the ordering that the next tap will apply, while the
			// list is sorted by the other one; sortTime and sortPrice flip isTime themselves.
			if (isTime) {
				mSort.setText("按报价价格排序");
				sortTime();
			} else {
				mSort.setText("按报价时间排序");
				sortPrice();
			}
			// Re-marking after the sort is needed because the marked indices refer to positions in
			// infos_All, which the sort has just moved.
			sortType();
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取数据
	 */
	private void getListData() {
		// With no network the task is never started, so the list stays empty and no progress
		// dialog appears.
		if (NetStates.isNetworkConnected(this)) {
			// 在获取的时候需要显示一个进度条，当连接超时时让其消失并打印提示信息：
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so none is handled against this activity's views after it is
		// destroyed.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Orders by addTime ascending, oldest first; addTime is parsed as an Integer here but as a
	 * double in sortType.
	 */
	private void sortTime() {
		isTime = false;
		Collections.sort(infos_All, new Comparator<CommonListInfo>() {
			@Override
			public int compare(CommonListInfo info1, CommonListInfo info2) {
				Integer time1 = Integer.valueOf(info1.getAddTime());
				Integer time2 = Integer.valueOf(info2.getAddTime());
				return time1.compareTo(time2);
			}
		});
	}

	/**
	 * Prices are parsed as doubles, as in sortType. Sorted ascending, cheapest first.
	 */
	private void sortPrice() {
		isTime = true;
		Collections.sort(infos_All, new Comparator<CommonListInfo>() {
			@Override
			public int compare(CommonListInfo info1, CommonListInfo info2) {
				Double price1 = Double.valueOf(info1.getPrice());
				Double price2 = Double.valueOf(info2.getPrice());
				return price1.compareTo(price2);
			}
		});
	}

	/**
	 * One pass finds three rows: the lowest price, where a tie goes to the earlier addTime; the
	 * highest price, where a tie goes to the later addTime; and the earliest addTime, where a tie
	 * keeps the first row. With prices 5,3,3,9 and times 10,20,15,30 it yields low 2, high 3, fast
	 * 0. On an empty or one-row list the loop does not run and all three stay 0.
	 */
	private void sortType() {
		int lowPosition = 0;
		int hightPosition = 0;
		int fastPosition = 0;
		for (int i = 1; i < infos_All.size(); i++) {
			if (Double.parseDouble(infos_All.get(lowPosition).getPrice()) > Double
					.parseDouble(infos_All.get(i).getPrice())) {
				lowPosition = i;
			} else if (Double.parseDouble(infos_All.get(lowPosition).getPrice()) == Double
					.parseDouble(infos_All.get(i).getPrice())) {
				if ((Double.parseDouble(infos_All.get(lowPosition)
						.getAddTime())) > (Double.parseDouble(infos_All.get(i)
						.getAddTime())))
					lowPosition = i;
			}
			if (Double.parseDouble(infos_All.get(hightPosition).getPrice()) < Double
					.parseDouble(infos_All.get(i).getPrice())) {
				hightPosition = i;
			} else if (Double.parseDouble(infos_All.get(hightPosition)
					.getPrice()) == Double.parseDouble(infos_All.get(i)
					.getPrice())) {
				if ((Double.parseDouble(infos_All.get(hightPosition)
						.getAddTime())) < (Double.parseDouble(infos_All.get(i)
						.getAddTime())))
					hightPosition = i;
			}
			if (Double.parseDouble(infos_All.get(fastPosition).getAddTime()) > Double
					.parseDouble(infos_All.get(i).getAddTime())) {
				fastPosition = i;
			}
		}
		// The adapter gets the three indices into infos_All, so they are only valid for the
		// current order of that list.
		adapter.reFresh(lowPosition, hightPosition, fastPosition);
	}

	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// 添加参数
			ArrayList<String> names = new ArrayList<String>();
			// names and values are parallel lists; each parameter name must sit at the same index
			// as its value.
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getfabubaojia");
			names.add("id");
			values.add(id + "");
			names.add("siteid");
			values.add(flid + "");
			names.add("back");
			values.add("json");
            String url = "http://www.app-server.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(url, names, values);

		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The dialog shown in onPreExecute is dismissed first, so it goes away whatever the
			// response is.
			StringUtil.cancelProgressDialog(PersonCommon.this, dialog);
			System.out.println("获取到的发布的报价信息为：" + data);
			// An empty or null reply is reported as a timeout; the literal "error" is routed to
			// handler message 105.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(PersonCommon.this, "连接超时");
			} else if ((data.equals("error"))) {
				handler.sendEmptyMessage(105);
			} else {
				// The handler is passed to each JsonTools call, and the rows parsed from the data
				// part are collected into infos rather than infos_All.
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String reString = JsonTools.getData(data, handler);
					JsonTools.getQuotateList(reString, handler, infos);
				} else {
					ToastUtil.showMsg(PersonCommon.this, msg);
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(PersonCommon.this, dialog);

		}

	}

	/**
	 * 创建handler对象
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// addAll appends, so each 102 message adds the current contents of infos to
				// infos_All again before the rows are re-marked and the adapter is attached.
				if (infos != null) {
					infos_All.addAll(infos);
					sortType();   
					mList.setAdapter(adapter);
				}
				break;
			case 103:
				ToastUtil.showMsg(PersonCommon.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(PersonCommon.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(PersonCommon.this, "获取数据异常");
				break;
			}
		};
	};

}
