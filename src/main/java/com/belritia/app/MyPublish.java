/*
 * Shows a summary of the user's published items in six fixed categories, each row with a count
 * badge, a latest title and a time. init binds the eighteen text views and calls getData, which,
 * when online, runs ListAsyncTask to request action "getfabu" for the user. onPostExecute parses
 * the reply through JsonTools into infos, and handler's case 102 copies its fields into the views.
 * onAction handles taps: return, the publish entry, which asks for login when there is no user id,
 * and six rows that open MyPublishList with a per-category module id.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belritia.entity.CommonListInfo;
import com.belritia.expandable.ActionSlideExpandableListView;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityCollector;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/*
 * 点击具体项目 跳转
 */
public class MyPublish extends BasePublish {
	private Intent intent;
	private int userid,id;
	private String username;
	private ActionSlideExpandableListView mPublishList;
	private WaitProgressDialog dialog;
	/**
	 * Assigned from JsonTools.getPublish in onPostExecute and read only by handler's case 102; it
	 * is null until a successful reply.
	 */
	private CommonListInfo infos = null;
	private boolean isStop = true;
	/**
	 * There are six groups of three views, one per category row: the prefixes cg, fw, ly, fc, pc
	 * and es pair in order with tips1 to tips6, tv_xq1 to tv_xq6 and tv_time1 to tv_time6.
	 */
	private TextView cg_title,cg_time,cg_num,fw_title,fw_time,fw_num,
	ly_title,ly_time,ly_num,fc_title,fc_time,fc_num,pc_title,pc_time,pc_num,
	es_title,es_time,es_num;
	private Boolean isSecond;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_publish_layout);
		init();
	}
	
	private void init() {
		// Registered with ActivityCollector here and removed in onDestroy, so the two calls must
		// stay paired.
		ActivityCollector.addActivity(this);
		mPublishList = (ActionSlideExpandableListView) findViewById(R.id.list);
		userid= StringUtil.getUserInfo(this).getUserId();
		username= StringUtil.getUserInfo(this).getUserName();
		dialog = new WaitProgressDialog(MyPublish.this);
		
		cg_num=(TextView) findViewById(R.id.tips1);
		cg_title=(TextView) findViewById(R.id.tv_xq1);
		cg_time=(TextView) findViewById(R.id.tv_time1);
		fw_num=(TextView) findViewById(R.id.tips2);
		fw_title=(TextView) findViewById(R.id.tv_xq2);
		fw_time=(TextView) findViewById(R.id.tv_time2);
		ly_num=(TextView) findViewById(R.id.tips3);
		ly_title=(TextView) findViewById(R.id.tv_xq3);
		ly_time=(TextView) findViewById(R.id.tv_time3);
		fc_num=(TextView) findViewById(R.id.tips4);
		fc_title=(TextView) findViewById(R.id.tv_xq4);
		fc_time=(TextView) findViewById(R.id.tv_time4);
		pc_num=(TextView) findViewById(R.id.tips5);
		pc_title=(TextView) findViewById(R.id.tv_xq5);
		pc_time=(TextView) findViewById(R.id.tv_time5);
		es_num=(TextView) findViewById(R.id.tips6);
		es_title=(TextView) findViewById(R.id.tv_xq6);
		es_time=(TextView) findViewById(R.id.tv_time6);
		
		getData();
		
	}
	
	/**
	 * Dispatches on the clicked view's id, and ids not listed do nothing.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.publish:// 我要发布，跳转到主发布页
			// A user id below 1 is treated as not logged in, so the login screen opens instead of
			// the publish page.
			if (userid<1) {
				ToastUtil.showMsg(MyPublish.this, "请先登录");
				intent = new Intent(MyPublish.this, UserLogin.class);
				startActivity(intent);
			}else {
				intent = new Intent(MyPublish.this, PublishMain.class);
				startActivity(intent);
			}
			break;
		// The first row sends no "moduleid", so MyPublishList applies its own default. The other
		// rows pass 2, 7, 5, 22 and 10 in order.
		case R.id.baojia1:
			intent = new Intent(MyPublish.this, MyPublishList.class);
			startActivity(intent);
			break;
			
		case R.id.baojia2:
			intent = new Intent(MyPublish.this, MyPublishList.class);
			intent.putExtra("moduleid", 2);
			startActivity(intent);
			break;
			
		case R.id.baojia3:
			intent = new Intent(MyPublish.this, MyPublishList.class);
			intent.putExtra("moduleid", 7);
			startActivity(intent);
			break;
			
		case R.id.baojia4:
			intent = new Intent(MyPublish.this, MyPublishList.class);
			intent.putExtra("moduleid", 5);
			startActivity(intent);
			break;
		case R.id.baojia5:
			intent = new Intent(MyPublish.this, MyPublishList.class);
			intent.putExtra("moduleid", 22);
			startActivity(intent);
			break;
		case R.id.baojia6:
			intent = new Intent(MyPublish.this, MyPublishList.class);
			intent.putExtra("moduleid", 10);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private void getData(){
		// Without a connection only a toast is shown and the views keep their layout text.
		if (NetStates.isNetworkConnected(MyPublish.this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(MyPublish.this, "网络连接不可用");
		}
	}
	
	
	/**
	 * Created on the main thread, so handleMessage runs there and can update the views. Code 102
	 * means infos is ready, and codes 103 to 105 show error toasts.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:// 获取数据
				// Any message JsonTools posts while onPostExecute runs is handled only after that
				// call returns, by which time infos has been assigned.
				if (infos != null) {
					// A value of "0" counts as absent, so that view keeps its layout text. A count
					// badge is made visible only for a nonzero count; for example "3" shows the
					// badge with 3, while "0" leaves it as the layout set it.
					if (!infos.getCgnum().equals("0")) {
						cg_num.setVisibility(View.VISIBLE);
						cg_num.setText(infos.getCgnum());
					}
					if (!infos.getCgtitle().equals("0")) {
						cg_title.setText(infos.getCgtitle());
					}
					
					if (!infos.getCgtime().equals("0")) {
						cg_time.setText(infos.getCgtime());
					}
					if (!infos.getFwnum().equals("0")) {
						fw_num.setVisibility(View.VISIBLE);
						fw_num.setText(infos.getFwnum());
					}
					if (!infos.getFwtitle().equals("0")) {
						fw_title.setText(infos.getFwtitle());
					}
					
					if (!infos.getFwtime().equals("0")) {
						fw_time.setText(infos.getFwtime());
					}
					if (!infos.getLynum().equals("0")) {
						ly_num.setVisibility(View.VISIBLE);
						ly_num.setText(infos.getLynum());
					}
					if (!infos.getLytitle().equals("0")) {
						ly_title.setText(infos.getLytitle());
					}
					
					if (!infos.getLytime().equals("0")) {
						ly_time.setText(infos.getLytime());
					}
					if (!infos.getFcnum().equals("0")) {
						fc_num.setVisibility(View.VISIBLE);
						fc_num.setText(infos.getFcnum());
					}
					if (!infos.getFctitle().equals("0")) {
						fc_title.setText(infos.getFctitle());
					}
					
					if (!infos.getFctime().equals("0")) {
						fc_time.setText(infos.getFctime());
					}
					if (!infos.getPcnum().equals("0")) {
						pc_num.setText(infos.getPcnum());
						pc_num.setVisibility(View.VISIBLE);
					}
					if (!infos.getPctitle().equals("0")) {
						pc_title.setText(infos.getPctitle());
					}
					if (!infos.getPctime().equals("0")) {
						pc_time.setText(infos.getPctime());
					}
					if (!infos.getEsnum().equals("0")) {
						es_num.setVisibility(View.VISIBLE);
						es_num.setText(infos.getEsnum());
					}
					// The es row takes its title from getEscgtitle.
					if (!infos.getEscgtitle().equals("0")) {
						es_title.setText(infos.getEscgtitle());
					}
					if (!infos.getEstime().equals("0")) {
						es_time.setText(infos.getEstime());
					}
				}
				break;
			case 103:// 数据解析错误
				ToastUtil.showMsg(MyPublish.this, "数据解析错误");
				break;
			case 104:// 无搜索信息
				ToastUtil.showMsg(MyPublish.this, "暂无查询信息");
				break;
			case 105:// 获取数据异常
				ToastUtil.showMsg(MyPublish.this, "获取数据异常");
				break;
			}
		}
		
	};
	
	class ListAsyncTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			// names and values are parallel lists, so each name must be added in step with its
			// value.
			names.add("action");
			values.add("getfabu");
			names.add("userid");
			values.add(userid+"");
			names.add("back");
			values.add("json");
			
			return HttpUtil.getDataByMethodNameParams("http://www.app.example/api/app.php", names, values);
		}

		

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The progress dialog shown in onPreExecute is closed before the reply is checked,
			// whatever the outcome.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的发布："+data);
			// An empty reply is reported as a timeout, and the literal "error" goes to handler as
			// code 105. Otherwise getResult must return "succeed" before getData and getPublish
			// run, and any other result text is shown as a toast.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MyPublish.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						String result = JsonTools.getData(data, handler);
						infos = JsonTools.getPublish(result, handler);
					}else {
						ToastUtil.showMsg(MyPublish.this, msg);
					}
				}
			}   
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the addActivity call in init.
		ActivityCollector.removeActivity(this);
	}

}
