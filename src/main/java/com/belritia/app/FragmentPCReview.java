/*
 * Fetches and shows the comments for one item. onCreateView reads the item id and user id from the
 * arguments of the fragment tagged "179523", binds an empty list to the adapter and starts a
 * fetch. An AsyncTask posts action getddcomment to the app API, and onPostExecute passes the JSON
 * to JsonTools along with this fragment's handler. Only the handler touches the list view
 * afterwards: message 1012 rebinds the adapter to infos3, and 105 and 103 show error toasts.
 * infos3 is the same list object given to the adapter and to JsonTools.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belritia.adapter.PingLunDetailAdapter;
import com.belritia.entity.PingLunInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollListView;

import java.util.ArrayList;

/**
 * 详情页评论列表
 */
@SuppressLint("NewApi")
public class FragmentPCReview extends Fragment {
	private RelativeLayout liuyan_re;
	private NoScrollListView pinglun_list;
	private PingLunDetailAdapter pAdapter;
	ArrayList<PingLunInfo> infos3 = null;
	private WaitProgressDialog dialog;
	private int id;
	private int userid;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pcpinglun, null);
		pinglun_list = (NoScrollListView) view.findViewById(R.id.pinglun_list);
		// Both ids come from another fragment's arguments found by tag, so that fragment must
		// already be added with its arguments set; getInt returns 0 for a missing key, which is
		// then sent as "0".
		id = this.getFragmentManager()
				.findFragmentByTag("179523")
				.getArguments().getInt("id");
		userid = this.getFragmentManager()
				.findFragmentByTag("179523")
				.getArguments().getInt("userid");
		infos3 = new ArrayList<PingLunInfo>();
		pAdapter = new PingLunDetailAdapter(getActivity(), infos3);
		pinglun_list.setAdapter(pAdapter);
		dialog = new WaitProgressDialog(getActivity());
		getPingLunData();
		
		return view;

	}
	/**
	 * Public hook for a reload; it runs the same network check and starts a new task, which passes
	 * infos3 to JsonTools again.
	 */
	public void getData(){
		
		getPingLunData();
		}

	private void getPingLunData() {
		// With no connection no task starts, so the wait dialog never shows and only the toast
		// appears.
		if (NetStates.isNetworkConnected(getActivity())) {
			new PingLunAsyncTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}

	}

	class PingLunAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getddcomment");
			names.add("itemid");
			values.add(String.valueOf(id));
			names.add("userid");
			values.add(String.valueOf(userid));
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
			// Null or empty text counts as a timeout, the literal "error" is routed to the handler
			// as 105, and any other result besides "succeed" is shown to the user as the server's
			// own text.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("获取到的评论列表为：" + data);
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						String strData = JsonTools.getData(data, handler);
						JsonTools.GetPingLunData(strData, handler, infos3);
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

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 105:
				ToastUtil.showMsg(getActivity(), "获取数据异常");
				break;
			case 103:
				ToastUtil.showMsg(getActivity(), "数据解析错误");
				break;
			case 1012:
				// 1012 is the code this handler treats as parsed comments being ready, so the
				// adapter is pointed at infos3 and redrawn.
				if (infos3 != null) {
					pAdapter.setData(infos3);
					pAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};
}
