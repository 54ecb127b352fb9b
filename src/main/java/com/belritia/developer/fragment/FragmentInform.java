package com.belritia.developer.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.belritia.app.MessageMsg;
import com.belritia.app.MyMsg;
import com.belritia.app.R;
import com.belritia.entity.MsgInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

public class FragmentInform extends Fragment implements View.OnClickListener {
	private Button system,seo,service,offer;
	private LinearLayout relSystemMsg,relSeoMsg,relServiceMsg,relOfferMsg;
	private Intent intent;
	private RelativeLayout stateLayout;
	private int userId;
	private MsgInfo info;
	/**
	 * Starts at 5, the same type the service row sends. Each click overwrites it before the update
	 * request reads it.
	 */
	private int type=5;
	
	public FragmentInform() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.msg_layout, container, false);
		init(view);
		return view;
	}

	private void init(View view) {
		system = (Button) view.findViewById(R.id.system_num);
		seo = (Button) view.findViewById(R.id.seo_num);
		service = (Button) view.findViewById(R.id.service_num);
		offer = (Button) view.findViewById(R.id.offer_num);
		
		relSystemMsg = (LinearLayout) view.findViewById(R.id.system_msg);
		relSeoMsg = (LinearLayout) view.findViewById(R.id.seo_msg);
		relServiceMsg = (LinearLayout) view.findViewById(R.id.service_msg);
		relOfferMsg = (LinearLayout) view.findViewById(R.id.offer_msg);
		
		stateLayout = (RelativeLayout) view.findViewById(R.id.state_view);
		View statusView = StringUtil.createStatusView(getActivity(), getActivity().getResources().getColor( R.color.title_background_color));
		stateLayout.addView(statusView);

		relSystemMsg.setOnClickListener(this);
		relSeoMsg.setOnClickListener(this);
		relServiceMsg.setOnClickListener(this);
		relOfferMsg.setOnClickListener(this);
		// Must be set before getListData, because the request sends it as the userid parameter.
		userId=StringUtil.getUserInfo(getActivity()).getUserId();
		getListData();
	}

	@Override
	public void onClick(View v) {
		// Each row hides its badge and sets type before calling getNumData. The request reads type
		// on the background thread, so the order matters.
		switch (v.getId()) {
		case R.id.system_msg:
			system.setVisibility(View.GONE);
			intent = new Intent(getActivity(), MyMsg.class);
			intent.putExtra("type", 4);
			intent.putExtra("page", 1);
			type=4;
			getNumData();
			startActivity(intent);
			break;
			
		case R.id.seo_msg:
			seo.setVisibility(View.GONE);
			intent = new Intent(getActivity(), MessageMsg.class);
			intent.putExtra("type", 1);
			intent.putExtra("page", 1);
			type=1;
			getNumData();
			startActivity(intent);
			break;
			
		// Opens the list without sending the updatemsg request.
		case R.id.offer_msg:
			offer.setVisibility(View.GONE);
			intent = new Intent(getActivity(), MyMsg.class);
			intent.putExtra("type", 2);
			intent.putExtra("page", 1);
			type=2;
			startActivity(intent);
			break;
			
		case R.id.service_msg:
			service.setVisibility(View.GONE);
			intent = new Intent(getActivity(), MyMsg.class);
			intent.putExtra("type", 5);
			intent.putExtra("page", 1);
			type=5;
			getNumData();
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private void getNumData() {
		if(NetStates.isNetworkConnected(getActivity())){
			new PublishAsyncTask().execute();
		}else{
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}
	
	private void getListData() {
		if(NetStates.isNetworkConnected(getActivity())){
			new ListAsyncTask().execute();
		}else{
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}

	/**
	 * Created on the thread that builds the fragment, so messages run on that thread's looper and
	 * may touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if(info!=null){
					// Only nonzero counts are written and shown. A zero count leaves the badge in
					// its previous state.
					if (info.getXtnum()!=0) {
						system.setText(String.valueOf(info.getXtnum()));
						system.setVisibility(View.VISIBLE);
					}
					if (info.getZnnum()!=0) {
						seo.setText(String.valueOf(info.getZnnum()));
						seo.setVisibility(View.VISIBLE);
					}
					if (info.getRsnum()!=0) {
						service.setText(String.valueOf(info.getRsnum()));
						service.setVisibility(View.VISIBLE);
					}
					if (info.getJynum()!=0) {
						offer.setText(String.valueOf(info.getJynum()));
						offer.setVisibility(View.VISIBLE);
					}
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
			}
		};
	};
	
	class ListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override   
		protected String doInBackground(String... params) {
			String httpUrl = "http://www.app.example/api/app.php"; 
			ArrayList<String> paramNames = new ArrayList<>();
			ArrayList<String> paramValues = new ArrayList<>();
			paramNames.add("action");
			paramValues.add("getmsgnum");
			paramNames.add("userid");
			paramValues.add(String.valueOf(userId));
			paramNames.add("back");
			paramValues.add("json");
			return HttpUtil.getDataByMethodNameParams(httpUrl, paramNames,paramValues);
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			System.out.println("获取到我的消息(getmsgnum)的信息为：" + s);
			// TextUtils.isEmpty also covers null, so the equals calls below always get a non-null
			// string.
			if (TextUtils.isEmpty(s)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
				return;
			}
			if (s.equals("error")) {
				handler.sendEmptyMessage(105);
				return;
			}
			// 解析头文件的result
			String resultHeader = JsonTools.getResult(s, handler);
			// info is only replaced on "succeed". Any other result posts 102, which redraws badges
			// from the info already held, or does nothing while it is null.
			if (resultHeader.equals("succeed")) {
				// 获取到详细内容
				String resultData = JsonTools.getData(s, handler);
				info=JsonTools.getMsg(resultData, handler);
			} else {
				handler.sendEmptyMessage(102);
			}
		}
	}
	
	class PublishAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String httpUrl = "http://www.app.example/api/app.php"; 
			ArrayList<String> paramNames = new ArrayList<>();
			ArrayList<String> paramValues = new ArrayList<>();
			paramNames.add("action");
			paramValues.add("updatemsg");
			paramNames.add("userid");
			paramValues.add(String.valueOf(userId));
			// type is read when the task runs, so it carries the value from the latest click.
			paramNames.add("type");
			paramValues.add(String.valueOf(type));
			paramNames.add("moren");
			paramValues.add("0");
			paramNames.add("back");
			paramValues.add("json");
			return HttpUtil.getDataByMethodNameParams(httpUrl, paramNames,paramValues);
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			if (TextUtils.isEmpty(s)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
				return;
			}
			if (s.equals("error")) {
				handler.sendEmptyMessage(105);
				return;
			}
			// 解析头文件的result
			JsonTools.getResult(s, handler).equals("succeed");
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(handler!=null){
			// Drops queued messages so none reaches handleMessage after the fragment is destroyed.
			handler.removeCallbacksAndMessages(null);
		}
	}
}
