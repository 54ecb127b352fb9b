/*
 * Fetches one group's name and thumbnail from the server and refreshes RongIM's group info cache.
 * It is meant for a group the local database has no record of. It uses the same request pattern as
 * the other tasks: an empty reply is logged, "error" posts 105, and a "succeed" status is parsed.
 * Any other status text is shown to the user as a toast.
 */
package com.belritia.developer.asyn;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.belritia.developer.bean.Groups;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;

/**
 * 属于一个群的数据，但是群的数据在数据库中没有的意思
 * 
 */
public class GetGroupsInfoDataTask extends AsyncTask<String, Void, Void> {

	private Context mContext;
	private String groupId;
	
	private Handler mHandler;

	public GetGroupsInfoDataTask(Context mContext,
			Handler handler,String groupId) {
		this.mContext = mContext;
		this.mHandler = handler;
		this.groupId = groupId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(String... params) {
		ArrayList<String> methodNameList = new ArrayList<String>();
		ArrayList<String> paramsList = new ArrayList<String>();

		methodNameList.add("action");
		paramsList.add("getgroupinfo");

		methodNameList.add("groupid");
		paramsList.add(groupId);

		methodNameList.add("back");
		paramsList.add("json");
		String result = HttpUtil.getDataByMethodNameParams(
				"http://api.example/api/app3.php", methodNameList, paramsList);
		// An empty reply is only logged, and the handler gets no message.
		if (TextUtils.isEmpty(result)) {
			Log.e("TAG", "连接超时");
		} else if (result.equals("error")) {
			mHandler.sendEmptyMessage(105);
		} else {
			String msg = JsonTools.getResult(result, mHandler);
			// When the status is not "succeed", that status text itself becomes the toast message.
			if (msg.equals("succeed")) {
				String data = JsonTools.getData(result, mHandler);
				/********************** 解析 ************************/
				// 用于接受返回值
				Groups groups = JsonTools.getGroupsInfo(data, mHandler);
				// Both the groupId given to the constructor and the parsed name must be non-empty.
				// The cache key uses the constructor's id, not one from the reply, with "800" put
				// in front, so "15" becomes "80015".
				if(!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groups.getGroupName())){//判断，没有groupid不予添加
					Uri groupImageUri = null;
					// A missing thumbnail becomes Uri.parse("") instead of null, so a Uri object
					// is always passed to the Group.
					if (TextUtils.isEmpty(groups.getGroupthumb())) {
						groupImageUri = Uri.parse("");
					} else {
						groupImageUri = Uri.parse(
								groups.getGroupthumb());
					}
					// 刷新融云的群组信息缓存
					RongIM.getInstance().refreshGroupInfoCache(
							new Group("800" + groupId, groups
									.getGroupName(), groupImageUri));
				}else{
					Log.e("TAG", "GetGroupsInfoDataTask---doInBackground--->groupId or name is null");
				}

			} else {
				//其它错误提示
				ToastUtil.showMsg(mContext, msg);
			}
		}
		return null;
	}
}
