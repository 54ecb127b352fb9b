package com.belritia.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belritia.adapter.EvaluateListViewAdapter;
import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

/** 
 * 未评价
 */
public class JobApplyNotEvaluateFrg extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	
	private ListView listView;
	private PullToRefreshView mPullToRefreshView;
	private ArrayList<JobInfo> infos = null,infos_All = null;
	private EvaluateListViewAdapter adapter;
	private int userId = -1,page = 1,pageSize = 10;
	private ViewStub viewstubEmpty = null;
	private View view = null;
	private WaitProgressDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.job_apply_evaluate_already_frg, null);
		init(view);
		return view;
	}
	
	private void init(View v) {
		listView = (ListView)v.findViewById(R.id.listview);
		mPullToRefreshView = (PullToRefreshView)v.findViewById(R.id.listViewLayout);
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		infos = new ArrayList<JobInfo>();
		infos_All = new ArrayList<JobInfo>();
		adapter = new EvaluateListViewAdapter(getActivity(),infos_All,1);
		listView.setAdapter(adapter);
		userId = StringUtil.getUserInfo(getActivity()).getUserId();
		dialog = new WaitProgressDialog(getActivity());
		getAlreadyEvaluateData();
	}
	
    /** 获取评价列表的网络数据 */
    private void getAlreadyEvaluateData() {
        if(NetStates.isNetworkConnected(getActivity()))
            new GetAlreadyEvaluateDataTask().execute();
        else
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(getActivity() == null){
					return;
				}
				if(infos.size()==0){
					Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}else{
		 			if(infos.size() != pageSize){
		 				Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
		 			}else{
		 				page++;
		 				getAlreadyEvaluateData();
		 			}
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(infos != null){
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getAlreadyEvaluateData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
	
	/** 
	 * 获取求职评价列表数据
	 */
	class GetAlreadyEvaluateDataTask extends AsyncTask<String,Void,String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(),dialog);
		}
		@Override
		protected String doInBackground(String... strings) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getresume");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("status");
			values.add("1");
			names.add("type");
			values.add("pingjia");	
			names.add("page");
			values.add(String.valueOf(page));
			names.add("pagesize");
			values.add(String.valueOf(pageSize));			
			names.add("back");
			values.add("json");
			String url = "http://www.app-service.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(url, names, values);
		}
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(getActivity(),dialog);
			System.out.println("获取到的求职评价已评价信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String message = JsonTools.getResult(data, handler);
					if(message.equals("succeed")){
						String datas = JsonTools.getData(data, handler);
						JsonTools.getJobEvaluateList(datas,handler,infos);
					}else{
						handler.sendEmptyMessage(106);
					}
				}
			}
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if(infos.size() != 0){
					if(viewstubEmpty != null){
						viewstubEmpty.setVisibility(View.GONE);
					}
					mPullToRefreshView.setVisibility(View.VISIBLE);
					infos_All.addAll(infos);
					adapter.setData(infos_All);
					adapter.notifyDataSetChanged();
				}else{
					if(infos_All.size() == 0){	
						handler.sendEmptyMessage(106);
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(getActivity(),"数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(getActivity(),"暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(getActivity(),"获取数据异常");
				break;
			case 106:
				if(viewstubEmpty == null){
					viewstubEmpty = (ViewStub)view.findViewById(R.id.viewstub_empty);
					viewstubEmpty.setVisibility(View.VISIBLE);		
				}else{
					viewstubEmpty.setVisibility(View.VISIBLE);		
				}
				break;
			}
		}
	};
}
