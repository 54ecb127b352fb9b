/*
 * Sends one user id to the app server with the action setrcuser on a worker thread, then notifies
 * the caller's Handler on the main thread.
 */
package com.belritia.developer.asyn;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

public class SendDataTaks extends AsyncTask<String, Void, String>{

	private Context mContext = null;
	private String userId = null;
	private Handler mHandler = null;
	
	public SendDataTaks(Context context, Handler handler, String userId){
		this.mContext = context;
		this.userId = userId;
		this.mHandler = handler;
	}
	
	@Override
	protected String doInBackground(String... params) {
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		names.add("action");
		values.add("setrcuser");
		names.add("userid");
		values.add(userId);
		names.add("back");
		values.add("json");
		
		// The raw reply is passed to onPostExecute unchanged.
		return HttpUtil.getDataByMethodNameParams("http://app-server.example/api/app.php", names, values);
	}

	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);
		// Message 202 is sent after every run, whatever the reply was, including null or "error".
		mHandler.sendEmptyMessage(202);
	}
}
