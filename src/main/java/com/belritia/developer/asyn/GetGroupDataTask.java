/*
 * Downloads the group list for one user and, if it is not empty, stores it in that user's group
 * database and then posts message 110. The caller's list is shared: the parse step fills it in
 * place, so the caller can read it once 110 arrives. A null or empty reply does nothing, and
 * "error" posts 105.
 */
package com.belritia.developer.asyn;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.belritia.developer.bean.Groups;
import com.belritia.developer.db.GDManager;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;

import java.util.ArrayList;

/**
 * 获取群列表的异步任务
 * 
 */
public class GetGroupDataTask extends AsyncTask<String, Void, String> {

	private Context mContext;
	private int userId;
	private Handler mHandler;
	
	/**
	 * This list is owned by the caller and filled in place by getRongIMGroupList.
	 */
	private ArrayList<Groups> mList;

	public GetGroupDataTask(Context mContext, int userId, Handler handler,ArrayList<Groups> mList) {
		this.mContext = mContext;
		this.userId = userId;
		this.mHandler = handler;
		this.mList = mList;
	}

	@Override
	protected String doInBackground(String... params) {
		ArrayList<String> methodNameList = new ArrayList<String>();
		ArrayList<String> paramsList = new ArrayList<String>();

		methodNameList.add("action");
		paramsList.add("getgrouplist");

		methodNameList.add("userid");
		// The int id is sent as its decimal string, for example 7 becomes "7". The same int also
		// picks the GDManager instance.
		paramsList.add(String.valueOf(userId));

		methodNameList.add("back");
		paramsList.add("json");
		String result = HttpUtil.getDataByMethodNameParams(
				"http://api.example/api/app3.php", methodNameList, paramsList);
		if(!TextUtils.isEmpty(result)){
			if (result.equals("error")) {
				mHandler.sendEmptyMessage(105);// 数据出错
			} else {
				/** 获取json数据是否为succeed */
				String resultService = JsonTools.getResult(result, mHandler);
				if (resultService.equals("succeed")) {
					/** 获取json数据data */
					String data = JsonTools.getData(result, mHandler);

					/********************** 解析 ************************/
					//解析结果放入mList
					JsonTools.getRongIMGroupList(data, mHandler,mList);

					// This check is needed because insertGruopsAllData throws on an empty list.
					// When there are no groups, nothing is written and 110 is not sent.
					if(mList.size() != 0){
						//获取到数据了
						//刷新数据库
						GDManager.getInstance(mContext, userId).insertGruopsAllData(mList);
						//提醒刷新
						mHandler.sendEmptyMessage(110); 
					}
				}
			}
		}
		return null;
	}
}
