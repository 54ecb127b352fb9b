/*
 * Fetches one user's profile from the server in the background and puts it into RongIM's user info
 * cache. The request is built as two parallel lists of names and values and sent through HttpUtil.
 * The reply then branches three ways: an empty reply is only logged, "error" posts message 105 to
 * the handler, and any other reply is parsed as JSON. Only a "succeed" status with a parsed record
 * that has a non-empty user id refreshes the cache.
 */
package com.belritia.developer.asyn;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.belritia.developer.bean.Friend;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

/**
 * 获取个人的信息，并放入缓存，为了解决，数据库没有的时候
 * 
 */
public class GetFriendDataTask extends AsyncTask<String, Void, Void> {

	private Context mContext;
	private String userId;// 个人的userId
	private String myUserId;//自己的userId
	
	private Handler mHandler;

	public GetFriendDataTask(Context mContext, String userId,String myUserId,
			Handler handler) {
		this.mContext = mContext;
		this.userId = userId;
		this.mHandler = handler;
		this.myUserId = myUserId;
	}

	@Override
	protected Void doInBackground(String... params) {
		// The two lists are parallel: the name at each index pairs with the value at the same
		// index, so names and values must be added in matching order.
		ArrayList<String> methodNameList = new ArrayList<String>();
		ArrayList<String> paramsList = new ArrayList<String>();

		methodNameList.add("action");
		paramsList.add("getfriendinfo");

		methodNameList.add("userid");
		paramsList.add(userId);

		methodNameList.add("myuserid");
		paramsList.add(myUserId);

		methodNameList.add("back");
		paramsList.add("json");
		String result = HttpUtil.getDataByMethodNameParams(
				"http://api.example/api/app3.php", methodNameList, paramsList);
		System.out.println("获取到个人(getuser)的信息为：" + result);
		// A timeout or empty reply is only logged, and the handler gets no message, so the caller
		// is not told about it.
		if (TextUtils.isEmpty(result)) {
			Log.e("TAG", "连接超时");
		} else if (result.equals("error")) {
			mHandler.sendEmptyMessage(105);// 数据出错
		} else {
			/** 获取json数据是否为succeed */
			String resultService = JsonTools.getResult(result, mHandler);
			// Any status other than "succeed" ends the task without a handler message.
			if (resultService.equals("succeed")) {
				/** 获取json数据data */
				String data = JsonTools.getData(result, mHandler);

				/********************** 解析 ************************/
				Friend groups = JsonTools.getFriend(data, mHandler);
				if (groups != null) {
					// The cache key is the server id with "880" put in front, so id "42" becomes
					// "88042". Records with an empty id are skipped.
					if (!TextUtils.isEmpty(groups.getUserId())) {
						// 刷新融云的用户信息缓存
						RongIM.getInstance().refreshUserInfoCache(
								new UserInfo("880" + groups.getUserId(), groups
										.getName(), groups.getPortraitUri()));
					}
				}
			}
		}
		// No onPostExecute is defined in this class, so the null result is not used.
		return null;
	}
}
