/*
 * Fetches the user's business friends from the app server on a worker thread, fills the caller's
 * list, saves it to that user's local database and signals the caller's Handler. Replies are
 * handled three ways: an empty reply is only logged, the literal "error" sends message 105, and
 * JSON whose result is "succeed" is parsed.
 */
package com.belritia.developer.asyn;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.belritia.developer.db.BFDManager;
import com.belritia.entity.FriendInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;

import java.util.ArrayList;

/**
 * 获取商友数据请求
 */
public class GetBusinessFriendDataTask extends AsyncTask<String, Void, String>{

	private Context mContext = null;
	private int userId = 0;
	private Handler mHandler = null;
	private ArrayList<FriendInfo> mList = null;
	
	public GetBusinessFriendDataTask(Context context, int userId,
			Handler handler, ArrayList<FriendInfo> list){
		this.mContext = context;
		this.userId = userId;
		this.mHandler = handler;
		this.mList = list;
	}
	
	@Override
	protected String doInBackground(String... params) {
		// names and values are read by index, so each parameter name must be added at the same
		// position as its value.
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		names.add("action");
		values.add("getfriend");
		names.add("userid");
		values.add(String.valueOf(userId));
		names.add("type");
		values.add("business");//返回该用户所有商友
		names.add("back");
		values.add("json");
		
		String data = HttpUtil.getDataByMethodNameParams("http://app-server.example/api/app.php", names, values);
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
				JsonTools.getFriendList(data, mHandler, mList);
				// The size check keeps an empty reply away from insertBusinessFriendAllData, which
				// throws on an empty list, and message 109 is sent only after the rows are saved.
				if(mList.size()!= 0){
					//保存至数据库
					BFDManager.getInstance(mContext, userId).insertBusinessFriendAllData(mList);
					mHandler.sendEmptyMessage(109);
				}
			}
			return null;
		}

	}

}
