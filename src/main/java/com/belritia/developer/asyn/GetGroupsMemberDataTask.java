/*
 * Fetches every member of one group from the app server on a worker thread and stores them in that
 * group's own database file. Unlike the friend tasks, it sends no success message and builds its
 * own list, which it returns as the task result.
 */
package com.belritia.developer.asyn;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.belritia.developer.bean.GroupsMemberInfo;
import com.belritia.developer.db.GMManager;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;

import java.util.ArrayList;

/**
 * 获取群成员数据请求
 */
public class GetGroupsMemberDataTask extends AsyncTask<String, Void, ArrayList<GroupsMemberInfo>> {

	private Context mContext = null;
	private Handler mHandler = null;
	private String groupId = null;//获取该群的所有群成员
	
	public GetGroupsMemberDataTask(Context context, Handler handler, String groupId){
		this.mContext = context;
		this.mHandler = handler;
		this.groupId = groupId;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected ArrayList<GroupsMemberInfo> doInBackground(String... params) {
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		// Returned on every path, so a timeout or an error reply yields an empty list, not null.
		ArrayList<GroupsMemberInfo> infos_All = new ArrayList<GroupsMemberInfo>();
		names.add("action");
		values.add("excutegroup");
		names.add("type");
		values.add("queryuser");
		names.add("groupid");
		values.add(groupId);
		names.add("back");
		values.add("json");
		
		String data = HttpUtil.getDataByMethodNameParams("http://app-server.example/api/app.php", names, values);
		// A timeout is only logged, and the Handler gets no message in this case.
		if (TextUtils.isEmpty(data)) {
			Log.e("TAG", "连接超时");
		} else {
			if(data.equals("error")){
				mHandler.sendEmptyMessage(105);//网络错误
			} else if(JsonTools.getResult(data, mHandler).equals("succeed")){
				data = JsonTools.getData(data, mHandler);
				// The save is skipped when a succeed reply parses to zero members, since
				// insertGroupsMemberAllData throws RuntimeException on an empty list.
				JsonTools.getGroupsMemberList(data, mHandler, infos_All);
				//保存到数据库
				if (infos_All.size() > 0) {
					// getInstance switches the shared GMManager to this groupId, so the rows go to
					// that group's file.
					GMManager.getInstance(mContext, groupId).insertGroupsMemberAllData(infos_All);
				}
			}
		}
		return infos_All;
	}

	@Override
	protected void onPostExecute(ArrayList<GroupsMemberInfo> infos_All) {
		super.onPostExecute(infos_All);
		
	}
	
	
}
