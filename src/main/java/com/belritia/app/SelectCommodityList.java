/*
 * Lists commodities page by page from the server and returns the one the user taps to the calling
 * activity. getCommodityData starts CommodityAsyncTask. The task posts the user id, page and page
 * size, then passes the JSON reply to JsonTools together with the handler and the commodityInfo
 * list. On message 102 the handler appends commodityInfo to commodityInfo_All, which backs the
 * adapter. Pulling down resets page to 1 and clears the shown rows; pulling up advances page only
 * when the last page came back full.
 */
package com.belritia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.belritia.adapter.SelectCommodityAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class SelectCommodityList extends BasePublish implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	private ListView mCommodityList;
	private ImageView btnReturn;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * commodityInfo is the list handed to JsonTools.getStoreList and read back as the latest page.
	 * commodityInfo_All accumulates what is shown and is the list the adapter draws and the click
	 * handler indexes into.
	 */
	private ArrayList<CommonListInfo> commodityInfo ,commodityInfo_All;
	private WaitProgressDialog dialog;
	/**
	 * Replaced in init by the stored user's id and sent as the userid parameter.
	 */
	private int userid = 0;//默认用户登录的ID为0
	/**
	 * This one-based page number is sent with each request; onFooterRefresh increments it and
	 * onHeaderRefresh resets it to 1.
	 */
	private int page = 1;//默认获取列表页数
	/**
	 * Also the paging threshold: only a page with exactly this many rows lets a pull-up request
	 * the next page.
	 */
	private int pageSize = 10;//默认获取列表页数的大小
	private SelectCommodityAdapter adapter;//商品列表适配器
	private Intent intent;
	/**
	 * Stays true until the first 102 message, which attaches the adapter; later 102 messages only
	 * notify it.
	 */
	private boolean refresh_flag = true;//刷新标志,默认是用户第一次刷新
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_commodity_list_layout);
		StringUtil.setColor(SelectCommodityList.this,
                getResources().getColor(R.color.title_background_color));
		init();
	}
	
	private void init() {
		mCommodityList = (ListView) findViewById(R.id.common_list);
		
		btnReturn = (ImageView) findViewById(R.id.btn_return);
		
		this.userid = StringUtil.getUserInfo(getApplicationContext()).getUserId();
	
		dialog = new WaitProgressDialog(SelectCommodityList.this);
		
		commodityInfo = new ArrayList<CommonListInfo>();
		commodityInfo_All = new ArrayList<CommonListInfo>();
		
		intent = new Intent();
		// The adapter wraps commodityInfo_All itself, so changing that list and calling
		// notifyDataSetChanged is enough to redraw.
		adapter = new SelectCommodityAdapter(SelectCommodityList.this, commodityInfo_All);
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(SelectCommodityList.this);
		mPullToRefreshView.setOnFooterRefreshListener(SelectCommodityList.this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		
		
		
		getCommodityData();//获取商品信息
		
		mCommodityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes commodityInfo_All, the list the adapter shows. The cast
				// requires CommonListInfo to implement Serializable, or the tap throws
				// ClassCastException. The caller receives the item under "info" with RESULT_OK.
				intent.putExtra("info", (Serializable) commodityInfo_All.get(position));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		
		btnReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/***
     * 获取商品列表数据(当前页)
     */
    private void getCommodityData(){
    	// Without a connection only a toast is shown; no task starts and the wait dialog is not
    	// opened.
    	if(NetStates.isNetworkConnected(SelectCommodityList.this)){
    		CommodityAsyncTask commodityAsyncTask = new CommodityAsyncTask();
    		commodityAsyncTask.execute();
    	}else{
    		ToastUtil.showMsg(SelectCommodityList.this, "网络连接不可用");
    	}
    }
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The check runs 1000 ms after the pull. Example with pageSize 10: a last page of 10 rows
		// moves page from 1 to 2 and fetches, while 7 rows only show the no-more-data toast. The
		// footer is closed in every branch.
		mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (commodityInfo == null) {
                	Toast.makeText(SelectCommodityList.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else {
                    if (commodityInfo.size() == pageSize) {
                    	page +=1;
                    	getCommodityData();
                    }
                    else{
                    	Toast.makeText(SelectCommodityList.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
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
                // Clearing commodityInfo_All before refetching page 1 keeps the fresh first page
                // from being appended after the old rows.
                if (commodityInfo != null) {
                	commodityInfo_All.clear();
                	adapter.notifyDataSetChanged();
                } 
            	page = 1;
            	getCommodityData();
                // The header closes as soon as the request is started, not when its reply arrives.
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
	}
	
	/**
	 * Runs on the main thread. Code 105 is sent by onPostExecute, and the handler is also passed
	 * to each JsonTools call.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if(commodityInfo != null){
					// Appends the latest page, so each 102 message adds commodityInfo's current
					// rows to what is already shown.
					commodityInfo_All.addAll(commodityInfo);
				}
				//刷新标志默认是刷新,表示用户第一次刷新
				if(refresh_flag){
					mCommodityList.setAdapter(adapter);
					refresh_flag = false;
				}else{
					adapter.notifyDataSetChanged();
				}
				
				break;
				
			case 103:
				ToastUtil.showMsg(SelectCommodityList.this,
						"数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(SelectCommodityList.this,
						"暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(SelectCommodityList.this,
						"获取数据异常");
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Builds the request off the main thread from the current userid, page and pageSize.
	 * onPreExecute shows the wait dialog, and onPostExecute closes it before reading the reply.
	 */
	class CommodityAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> nameList = new ArrayList<String>();
            ArrayList<String> valueList = new ArrayList<String>();

            String url = "http://www.app-server.example/api/app.php";
            nameList.add("action");
            valueList.add("goods_list");
            nameList.add("userid");
            valueList.add(userid+"");
            nameList.add("type");
            valueList.add("show");
            nameList.add("page");
            valueList.add(page+"");
            nameList.add("pageSize");
            valueList.add(pageSize+"");
            nameList.add("back");
            valueList.add("json");
            
            // Names and values are paired by position, so both lists must grow in the same order.
            return HttpUtil.getDataByMethodNameParams(url, nameList, valueList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(dialog.isShowing()){
                dialog.cancel();
            }
            System.out.println("获取到的商品信息为--："+result);
            // An empty reply is reported as a timeout, and the literal "error" maps to message
            // 105. Otherwise the result field decides: only "succeed" goes on to parse the data
            // into commodityInfo, and any other state text is shown as is.
            if(TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(SelectCommodityList.this, "连接超时");
            } else {
                if(result.equals("error")){
                    handler.sendEmptyMessage(105);
                }else{
                	String state = JsonTools.getResult(result, handler);
                    if(state.equals("succeed")){
                    	String json = JsonTools.getData(result, handler);
                    	JsonTools.getStoreList(json, handler,commodityInfo);
                    }else{
                        ToastUtil.showMsg(SelectCommodityList.this, state);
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
}
