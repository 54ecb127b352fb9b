/*
 * Shows a list of the demands published by the user whose id arrives in the fragment arguments,
 * and opens a detail screen when one is tapped. newInstance packs the page and userId into the
 * arguments. onCreate reads userId and starts the request at once, before onCreateView inflates
 * the list and sets the tap listener. When the response succeeds it is parsed into arrayList, and
 * message 102 on the handler either attaches the adapter or reveals the empty-state text.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belritia.adapter.PerXuqiuAdapter;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class PublishListFragment extends Fragment {
	private Intent intent;
	public static final String ARGS_PAGE = "args_page";
	private int mPage;
	private ListView mxuqiulist;
	private PerXuqiuAdapter xuqiuAdapter;
	private TextView tv2;
	private int userId;
	private ArrayList<UserInfo> arrayList = null;
	private WaitProgressDialog dialog;

	/**
	 * Stores page and userId in the arguments bundle, so the values are available again when
	 * onCreate reads them.
	 */
	public static PublishListFragment newInstance(int page, int userId) {
		Bundle args = new Bundle();
		args.putInt(ARGS_PAGE, page);
		args.putInt("userId", userId);
		PublishListFragment fragment = new PublishListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = new WaitProgressDialog(getActivity());
		arrayList = new ArrayList<UserInfo>();
		xuqiuAdapter = new PerXuqiuAdapter(getActivity(), arrayList);
		Bundle bundle = getArguments();
		// Without arguments, userId keeps its default of 0 and the request is sent with userid
		// "0".
		if (bundle != null) {
			userId = bundle.getInt("userId");
		}
		// The request starts here, so its result can come back only after this point in the
		// fragment's lifecycle.
		getData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_publish_list_layout,
				container, false);
		mxuqiulist = (ListView) view.findViewById(R.id.lv_xuqiu);
		tv2 = (TextView) view.findViewById(R.id.tv_2);
		mxuqiulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes arrayList, the same list the adapter was built on and that
				// getXiuQiuList fills.
				UserInfo uInfo = arrayList.get(position);
				StringUtil.savaType(getActivity(), true);
				intent = new Intent(getActivity(), PurSerDetails.class);
				intent.putExtra("id", uInfo.getItemId());
				intent.putExtra("type", "采购详情");
				// The detail screen always receives siteid 1 and the fixed type label, whatever
				// the row.
				intent.putExtra("siteid", 1);
				startActivity(intent);
			}
		});
		return view;
	}

	private void getData() {
		new XuqiuAsyncTask().execute();
	}

	class XuqiuAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String result = null;

			ArrayList<String> action_params = new ArrayList<String>();
			ArrayList<String> params_value = new ArrayList<String>();
			action_params.add("action");
			params_value.add("userxuqiu");

			// userId is sent as a decimal string, for example 42 becomes "42".
			action_params.add("userid");
			params_value.add(userId + "");

			action_params.add("back");
			params_value.add("json");
			// 获取用户发布的需求
			result = HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
					action_params, params_value);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Left before the answer came: the fragment is detached and its views and dialog are gone.
			if (getActivity() == null) {
				return;
			}
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的个人信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else {
				// Same response handling as the category screen: "error" goes to case 105, and a
				// status other than "succeed" is shown as a toast.
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String status = JsonTools.getResult(result, handler);
					if (status.equals("succeed")) {
						result = JsonTools.getData(result, handler);
						JsonTools.getXiuQiuList(result, handler, arrayList);
					} else {
						ToastUtil.showMsg(getActivity(), status);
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
			case 102:
				// When the parsed list is empty, no adapter is set and tv_2 is made visible
				// instead.
				if (arrayList.size() != 0) {
					mxuqiulist.setAdapter(xuqiuAdapter);
				} else {
					tv2.setVisibility(View.VISIBLE);
				}
				break;
			case 103:
				ToastUtil.showMsg(getActivity(), "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(getActivity(), "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(getActivity(), "获取数据异常");
				break;
			default:
				break;
			}
		}
	};
}
