/*
 * Shows the first page of purchase requests for one type and area. onCreateView reads typeid,
 * siteid and areaid from the arguments of the fragment tagged "179521", creates the adapter on
 * infos and requests page 1 of size 10 with action getxuqiu. The task's JSON goes through
 * JsonTools into infos, and handler2 on message 102 copies infos into infos_All, shows the more
 * button and attaches the adapter. Row clicks read infos_All by position and open PurSerDetails.
 * The more button saves the type and opens CommonList. Positions match only while infos_All holds
 * the same rows in the same order as infos.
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
import android.widget.ListView;

import com.belritia.adapter.CommonListAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 采购需求列表界面
 */
@SuppressLint("NewApi")
public class FragmentPurList extends Fragment {
	/**
	 * page and pageSize are sent unchanged as request parameters; nothing in this class assigns
	 * them after initialisation.
	 */
	private int page = 1;
	private TypeInfo typeInfo;
	private int pageSize = 10;
	/**
	 * The adapter receives width, height and bitmap by value when it is constructed, so getPic
	 * must run before that point for the adapter to see a loaded image rather than 0, 0 and null.
	 */
	private int width, height;
	private Bitmap bitmap;
	private ListView listview;
	private CommonListAdapter adapter;
	private int typeId, siteId;
	private WaitProgressDialog dialog;
	private ArrayList<CommonListInfo> infos = null;
	private ArrayList<CommonListInfo> infos_All = null;
	private PullToRefreshView mPullToRefreshView;
	private boolean refresh_flag = true;
	private Button bMore;
	private String typeName;
	private Intent intent;
	private int areaid = 0;
	private Boolean isCate;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, null);
		listview = (ListView) view.findViewById(R.id.fabu_list);
		bMore = (Button) view.findViewById(R.id.more);
		// All three values come from the arguments of the fragment tagged "179521"; a missing key
		// yields 0, so areaid 0 is sent when the caller set none.
		typeId = this.getFragmentManager()
				.findFragmentByTag("179521")
				.getArguments().getInt("typeid");
		siteId = this.getFragmentManager()
				.findFragmentByTag("179521")
				.getArguments().getInt("siteid");
		areaid = this.getFragmentManager()
				.findFragmentByTag("179521")
				.getArguments().getInt("areaid");
		dialog = new WaitProgressDialog(getActivity());
		infos = new ArrayList<CommonListInfo>();
		infos_All = new ArrayList<CommonListInfo>();
		// typeName comes from the stored type info, not from the arguments, and is later passed to
		// the details screen and saved by the more button.
		typeInfo = StringUtil.getType(getActivity());
		infos.clear();
		infos_All.clear();
		typeName = typeInfo.getTypeName();
		adapter = new CommonListAdapter(getActivity(), infos, 1, width, height,
				bitmap);
		getCommonListData();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes infos_All, which handler2 fills from infos.
				CommonListInfo info = infos_All.get(position);
				intent = new Intent(getActivity(), PurSerDetails.class);
				intent.putExtra("id", info.getId());
				intent.putExtra("type", typeName);
				intent.putExtra("siteid", siteId);
				startActivity(intent);
			}
		});

		bMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The type is saved before CommonList starts, with isPur set to true in the
				// intent.
				StringUtil.savatype(getActivity(), typeId, typeName);
				intent = new Intent(getActivity(), CommonList.class);
				intent.putExtra("isPur", true);
				startActivity(intent);
			}
		});

		return view;

	}

	// 默认图片处理
	private void getPic() {
		// Opens the drawable as a raw stream, wraps it in a BitmapDrawable and records the
		// bitmap's pixel size in width and height.
		InputStream input = getResources().openRawResource(
				R.drawable.image_bg_normal);
		BitmapDrawable girl = new BitmapDrawable(input);
		bitmap = girl.getBitmap();
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	private void getCommonListData() {
		// With no connection no request is made and the wait dialog is not shown.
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
			values.add("getxuqiu");
			names.add("typeid");
			// Parameters go in matching positions in names and values; for example, index 3 pairs
			// "page" with "1" on a first load.
			values.add(typeId + "");
			names.add("areaid");
			values.add(String.valueOf(areaid));
			names.add("page");
			values.add(page + "");
			names.add("pageSize");
			values.add(pageSize + "");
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
						JsonTools.getCommonList(strData, handler2, infos);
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
		}
	}

	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// An empty page leaves the view untouched; otherwise the rows are appended to
				// infos_All, the button is shown, and the adapter is attached and notified.
				if (infos.size() > 0) {
					infos_All.addAll(infos);
					bMore.setVisibility(View.VISIBLE);
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				break;
			case 103:
				ToastUtil.showMsg(getActivity(), "数据解析错误");
				break;
			case 105:
				ToastUtil.showMsg(getActivity(), "获取数据异常");
				break;
			// 104 is shown as a "no results" toast.
			case 104:
				ToastUtil.showMsg(getActivity(), "暂无查询信息");
				break;
			}
		}
	};
}
