/*
 * Shows a product's comment list, fetched from the server, in a fragment. On view creation it
 * builds an empty list and an adapter that shares that same list. If the device is online it
 * starts a background request. The request's result clears the shared list and hands the handler
 * and the list to JsonTools for parsing. The handler attaches the adapter and hides the
 * placeholder text only when it gets message 1012.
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
import android.widget.TextView;

import com.belritia.adapter.PingLunDetailAdapter;
import com.belritia.entity.PingLunInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollListView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class FragmentSPPL extends Fragment {

	private TextView tv;
	private NoScrollListView listView;
	private WaitProgressDialog dialog;
	private PingLunDetailAdapter pAdapter;
	/**
	 * Created once in onCreateView and shared by reference with pAdapter, so rows added to it by
	 * the parser are the rows the adapter shows.
	 */
	ArrayList<PingLunInfo> arrayInfoLists = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_spdetail3, null);
		 RelativeLayout relpinglun = (RelativeLayout) view.findViewById(R.id.pinglun_lin);
		listView = (NoScrollListView) view.findViewById(R.id.pinglun_list);
		tv = (TextView) view.findViewById(R.id.pinglun_tv);
		getFragmentManager().findFragmentByTag("179523")
				.getArguments().getString("order");
		relpinglun.setVisibility(View.VISIBLE);// 让整个评论界面可以显示
		dialog = new WaitProgressDialog(getActivity());
		// The adapter must get this very list instance; clearing or filling it later changes what
		// the list view shows without building a new adapter.
		arrayInfoLists=new ArrayList<PingLunInfo>();
		pAdapter=new PingLunDetailAdapter(getActivity(),arrayInfoLists);
		// A fresh request is started every time the view is created, e.g. each time the fragment
		// is shown again.
		getPingLunData();
		return view;
	}

	/**
	 * Checks connectivity first; when offline it shows a "network unavailable" toast and starts no
	 * task.
	 */
	private void getPingLunData(){
		if (NetStates.isNetworkConnected(getActivity())) {
			new GetPingLunDataTask().execute();
		}else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用.");
		}
	}

	private void sendPingLunData(){
		if (NetStates.isNetworkConnected(getActivity())) {
			new SendPingLunDataTask().execute();
		}else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用.");
		}
	}
	class SendPingLunDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> Names = new ArrayList<String>();
			ArrayList<String> Values = new ArrayList<String>();
			String pingLunUrl = "http://www.app-host.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(pingLunUrl, Names,
					Values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
		}
	}
	/**
	 * Only message 1012 is handled; any other code, such as the 105 sent for an "error" reply,
	 * passes through with no effect.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what == 1012) {
				if (arrayInfoLists!=null) {
					// The placeholder text hides once the list is attached.
					tv.setVisibility(View.GONE);
					listView.setAdapter(pAdapter);
				}
				
			}
		}
	};
	
	class GetPingLunDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> Names=new ArrayList<String>();
			ArrayList<String> Values=new ArrayList<String>();
			// Names and Values are paired by position, so this request carries exactly one
			// parameter, back=json.
			Names.add("back");
			Values.add("json");
			
			String pingLunUrl = "http://www.app-host.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(pingLunUrl,Names,Values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// The old rows are cleared before the reply is checked, so stale comments disappear
			// even when the request fails or times out.
			if (arrayInfoLists!=null) {
				arrayInfoLists.clear();
				pAdapter.notifyDataSetChanged();
			}
			// A null or empty reply is treated as a timeout and ends here with a "connection timed
			// out" toast.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
				return;
			}
			if (data.equals("error")) {
				handler.sendEmptyMessage(105);
				return;
			}
			System.out.println("获取到的评论列表为：" + data);
			// Only when the reply's result field equals "succeed" is its data part extracted and
			// parsed into arrayInfoLists.
			String result = JsonTools.getResult(data, handler);
			if (result.equals("succeed")) {
				String json = JsonTools.getData(data, handler);
				JsonTools.GetPingLunData(json, handler,arrayInfoLists);
			}
		}
	}
}
