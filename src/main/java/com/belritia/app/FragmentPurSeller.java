/*
 * Shows a list of companies for one type, using the stored location when one exists. onCreateView
 * reads typeid from the arguments of the fragment tagged "179523", builds the adapter on infos_All
 * and starts a task with action getsjinfo and moduleid 2. onPreExecute loads the latitude and
 * longitude before the background request is built. JsonTools fills infos from the JSON, and
 * handler2 on message 102 appends infos to infos_All and attaches the adapter. Row clicks open
 * InfomationDataActivity for the clicked company, and the more button opens CompanyMore with the
 * type and module.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.belritia.adapter.CompanyListAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 厂商采购界面
 */
@SuppressLint("NewApi")
public class FragmentPurSeller extends Fragment {
	private int page = 1;
	private int pageSize = 10;
	private int width, height;
	private Bitmap bitmap;
	private ListView listview;
	private CompanyListAdapter adapter;
	private int typeId;
	private WaitProgressDialog dialog;
	private ArrayList<CommonListInfo> infos = null;
	private ArrayList<CommonListInfo> infos_All = null;
	private boolean refresh_flag = true;
	private Button bMore;
	private Intent intent;
	/**
	 * These stay null until onPreExecute reads the stored values; a null coordinate makes the
	 * request send "false" for both.
	 */
	private String longitude = null;
	private String latitude = null;
	private GridView mCarType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, null);
		mCarType=(GridView)view.findViewById(R.id.car_grid);
		listview = (ListView) view.findViewById(R.id.fabu_list);
		bMore = (Button) view.findViewById(R.id.more);
		// typeid is read from the arguments of the fragment tagged "179523"; getInt gives 0 if the
		// key is missing.
		typeId = this.getFragmentManager()
				.findFragmentByTag("179523")
				.getArguments().getInt("typeid");
		dialog = new WaitProgressDialog(getActivity());
		infos = new ArrayList<CommonListInfo>();
		infos_All = new ArrayList<CommonListInfo>();
		infos.clear();
		infos_All.clear();
		// The adapter is bound to infos_All rather than infos, so rows appear only after handler2
		// copies a parsed page across.
		adapter = new CompanyListAdapter(getActivity(), infos_All);
		getCommonListData();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// infos_All is both the adapter's list and the click source, so the clicked
				// position maps straight to its row.
				CommonListInfo info = infos_All.get(position);
				intent = new Intent(getActivity(), InfomationDataActivity.class);
				intent.putExtra("userId", info.getUserId());
				intent.putExtra("UserName", info.getUserName());
				startActivity(intent);
			}
		});
		bMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(getActivity(), CompanyMore.class);
				intent.putExtra("typeId", typeId);
				// moduleid 2 matches the value this fragment sends in its own request.
				intent.putExtra("moduleid", 2);
				intent.putExtra("isList", true);
				startActivity(intent);
			}
		});
		return view;

	}

	// 默认图片处理
	private void getPic() {
		// Opens the drawable as a raw stream and records the decoded bitmap's pixel width and
		// height.
		InputStream input = getResources().openRawResource(
				R.drawable.image_bg_normal);
		BitmapDrawable girl = new BitmapDrawable(input);
		bitmap = girl.getBitmap();
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	private void getCommonListData() {
		if (NetStates.isNetworkConnected(getActivity())) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}

	}

	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getsjinfo");
			names.add("typeid");
			values.add(String.valueOf(typeId));
			names.add("moduleid");
			values.add(2 + "");

			// Both coordinates must be non-null to be sent; if either is null, both parameters are
			// sent as "false".
			if (latitude != null && longitude != null) {
				names.add("latitude");
				values.add(latitude);
				names.add("longitude");
				values.add(longitude);
			} else {
				names.add("latitude");
				values.add("false");
				names.add("longitude");
				values.add("false");
			}

			names.add("page");
			values.add(String.valueOf(page));
			names.add("pageSize");
			values.add(String.valueOf(pageSize));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("列表信息为：" + data);
			// Null or empty text counts as a timeout; the literal "error" goes to handler2 as 105;
			// a result other than "succeed" is shown as the server's message.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else {
				if (data.equals("error")) {
					handler2.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler2);
					if (msg.equals("succeed")) {
						String strData = JsonTools.getData(data, handler2);
						JsonTools.getCompanyList(strData, handler2, infos);
					} else {
						ToastUtil.showMsg(getActivity(), msg);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
			// The location is read on the UI thread just before doInBackground runs, so each
			// request uses the latest stored coordinates.
			latitude = StringUtil.getLatitude(getActivity());
			longitude = StringUtil.getLongitude(getActivity());
		}
	}

	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// The check is for null, not for size, so an empty page still attaches the adapter
				// and shows the more button; the adapter is set again on every 102.
				if (infos != null) {
					infos_All.addAll(infos);
					listview.setAdapter(adapter);
					bMore.setVisibility(View.VISIBLE);
				}
				break;
			case 103:
				ToastUtil.showMsg(getActivity(), "数据解析错误");
				break;
			case 105:
				ToastUtil.showMsg(getActivity(), "获取数据异常");
				break;
			case 104:
				ToastUtil.showMsg(getActivity(), "暂无查询信息");
				break;
			}
		}
	};
}
