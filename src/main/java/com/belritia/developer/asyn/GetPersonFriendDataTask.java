/*
 * Fetches all of a user's friends (type "all") from the app server on a worker thread, fills the
 * caller's list and saves it through PFDManager for that user. An empty reply is only logged and
 * "error" sends message 105. A "succeed" reply that yields at least one friend sends message 108
 * after saving.
 */
package com.belritia.developer.asyn;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.belritia.developer.db.PFDManager;
import com.belritia.entity.FriendInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;

import java.util.ArrayList;

public class GetPersonFriendDataTask extends AsyncTask<String, Void, String>{

	private Context mContext = null;
	private int userId = 0;
	private Handler mHandler = null;
	private ArrayList<FriendInfo> infos = null;
	
	public GetPersonFriendDataTask(Context context, int userId, Handler handler, ArrayList<FriendInfo> infos){
		this.mContext = context;
		this.userId = userId;
		this.mHandler = handler;
		this.infos = infos;
	}
	
	@Override
	protected String doInBackground(String... params) {
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		names.add("action");
		values.add("getfriend");
		names.add("userid");
		values.add(String.valueOf(userId));
		names.add("type");
		values.add("all");
		names.add("back");
		values.add("json");
		
		String data = HttpUtil.getDataByMethodNameParams("http://app-server.example/api/app.php", names, values);
		// Prints the raw reply to standard output before any check, including null on a timeout.
		System.out.println("获取到的个人好友(getfriend)信息：" + data);
		if (TextUtils.isEmpty(data)) {
			Log.e("TAG", "连接超时");
			return null;
		} else {
			if(data.equals("error")){
				mHandler.sendEmptyMessage(105);//网络错误
				return null;
			}
			if(JsonTools.getResult(data, mHandler).equals("succeed")){
				data = JsonTools.getData(data, mHandler);
				JsonTools.getFriendList(data, mHandler, infos);
				//保存至数据库
				if(infos.size() != 0){
					PFDManager.getInstance(mContext, userId).insertPersonFriendAllData(infos);
					mHandler.sendEmptyMessage(108);
				}
				
			}
			// Returns null on every path, so the outcome reaches the caller only through the
			// Handler and the filled list.
			return null;
		}

	}
	
}
