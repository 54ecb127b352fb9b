/*
 * Searches the signed-in user's orders for a keyword on a background thread and shows one row per
 * category with its match count. The "isBuy" extra sets `type`, which selects both the buy or sell
 * request and the activity opened from a row. Parsing outcomes reach the UI through `handler`
 * message codes 102 to 105, and code 102 refreshes the adapter. The adapter is built around the
 * same `infoLists` object that parsing fills, so the list and adapter must exist before
 * `getSearchData` runs.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class OrderSearchResult extends BasePublish{
	private ListView lvOrderSearch;
	private ArrayList<OrderInfo> infoLists;
	private OrderSerchListViewAdapter adapter;
	private WaitProgressDialog dialog;
	/**
	 * `type` is 1 for buy and 2 for sell; with any other value, rows open nothing.
	 */
	private int userId, type;
	private TextView tvBottomLine;
	private Intent intent;
	private String keyWord;
	
	@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.order_search_result);
	StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
	init();
}

private void init() {
	lvOrderSearch = (ListView) findViewById(R.id.lv_order_search);
	tvBottomLine = (TextView) findViewById(R.id.tv_bottom_line);
	dialog = new WaitProgressDialog(this);
	userId = StringUtil.getUserInfo(this).getUserId();
	intent = getIntent();
	// When the extra is absent, the search defaults to the buy side (1).
	type = intent.getIntExtra("isBuy", 1);
	keyWord = intent.getStringExtra("keyWord");
	infoLists = new ArrayList<OrderInfo>();
	// The adapter keeps this same list object, so entries added during parsing appear once
	// `notifyDataSetChanged` is called.
	adapter = new OrderSerchListViewAdapter(this, infoLists);
	lvOrderSearch.setAdapter(adapter);
	getSearchData();
	lvOrderSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			// The category text from the server picks the target screen: the seven names listed
			// map in order to orderType 1 to 7, and "商品" opens StoreBuyOrder instead. A name that
			// matches none of them does nothing.
			String catName = infoLists.get(position).getCatname();
			if (catName.equals("采购")) {
				startActivity(1);
			} else if (catName.equals("服务")) {
				startActivity(2);
			} else if (catName.equals("旅游")) {
				startActivity(3);
			} else if (catName.equals("房产")) {
				startActivity(4);
			} else if (catName.equals("拼车")) {
				startActivity(5);
			} else if (catName.equals("二手")) {
				startActivity(6);
			} else if (catName.equals("团购")) {
				startActivity(7);
			} 
			else if(catName.equals("商品")){
				if(type==1){
					intent = new Intent(OrderSearchResult.this,StoreBuyOrder.class);
					intent.putExtra("type", 1);
					intent.putExtra("keyWord", keyWord);
					intent.putExtra("isSearach", true);
					startActivity(intent);
				}else if(type==2){
					intent = new Intent(OrderSearchResult.this,StoreBuyOrder.class);
					intent.putExtra("type", 2);
					intent.putExtra("keyWord", keyWord);
					intent.putExtra("isSearach", true);
					startActivity(intent);
				}
				
			}
		}
	});
}

/**
 * Overloads `startActivity(Intent)`: the order type goes to the buy list or the sell list
 * depending on `type`, with the keyword and search flag. It overwrites the `intent` field, so the
 * launch intent is no longer held after a tap.
 */
private void startActivity(int orderType){
	if(type==1){
		 intent= new Intent(OrderSearchResult.this,
					SerPurBuyOrder.class);
		 intent.putExtra("orderType", orderType);
		 intent.putExtra("keyWord", keyWord);
		 intent.putExtra("isSearach", true);
			startActivity(intent);
	}else if(type==2){
		 intent = new Intent(OrderSearchResult.this,
					SerPurSellOrder.class);
		 intent.putExtra("orderType",orderType);
		 intent.putExtra("keyWord", keyWord);
		 intent.putExtra("isSearach", true);
			startActivity(intent);
	}
}
/**
 * Without a connection, only a toast is shown and the list stays empty.
 */
private void getSearchData() {
	if (NetStates.isNetworkConnected(this)) {
		new GetSearchDataTask().execute();
	} else {
		ToastUtil.showMsg(this, "网络连接不可用");
	}
}
/**
 * The progress dialog is shown on the UI thread before the request and cancelled in
 * `onPostExecute`, whatever the outcome.
 */
class GetSearchDataTask extends AsyncTask<String, Void, String> {
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.show();
	}
	@Override
	protected String doInBackground(String... params) {
		// `names` and `values` are paired by index, so each name added needs exactly one value.
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		names.add("action");
		values.add("searchorder");
		names.add("ordertype");
		if(type==1){
			values.add("buy");
		}else if(type==2){
			values.add("sell");
		}
		names.add("key");
		values.add(keyWord);
		names.add("userid");
		values.add(String.valueOf(userId));
		names.add("back");
		values.add("json");
		return HttpUtil.getDataByMethodNameParams(
				"http://www.shop.example/api/app.php",
				names, values);
	}
	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		System.out.println("获取到的定单搜索信息为(searchorder)："+data);
		// A null or empty body is reported as a timeout, and the literal "error" is routed to
		// handler code 105. Any other body is parsed only when its result field equals "succeed";
		// otherwise that result text is shown as a toast.
		if(TextUtils.isEmpty(data)){
			ToastUtil.showMsg(OrderSearchResult.this, "连接超时");
		}else if(data.equals("error")){
			handler.sendEmptyMessage(105);
		}
		else{
				String msg = JsonTools.getResult(data, handler);
				if(msg.equals("succeed")){
				String jsonData = JsonTools.getData(data, handler);
				JsonTools.getOrderSearchList(jsonData, handler,	infoLists);
				}else{
					ToastUtil.showMsg(OrderSearchResult.this, msg);
				}
			}
		}
	}
class OrderSerchListViewAdapter extends BaseAdapter {
	private ArrayList<OrderInfo> infoLists = null;
	private LayoutInflater mInflater = null;
	@SuppressWarnings("unused")
	private Context context = null;
	public OrderSerchListViewAdapter(Context context,ArrayList<OrderInfo> infoLists) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.infoLists = infoLists;
	}
	@Override
	public int getCount() {
		// A lone row whose num is the text "null" stands for no matches, so the count is 0. For
		// example, one such row gives 0, while two rows give 2.
		if(infoLists.size() == 1 && infoLists.get(0).getNum().equals("null")){
	        return 0;
	    }else{
	    	return infoLists.size();
	    }
	}
	@Override
	public Object getItem(int position) {
		return infoLists.get(position);
	}
	/**
	 * This swaps the list reference; the caller still has to call `notifyDataSetChanged` for the
	 * view to update.
	 */
	public void setData(ArrayList<OrderInfo> infoLists){
		this.infoLists = infoLists;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder vh;
		// Recycled rows reuse their ViewHolder, so `findViewById` runs only when a row is first
		// inflated.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.subscription_serach_listview_item, null);
			vh.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			vh.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		 
		OrderInfo info = infoLists.get(position);
		vh.tvContent.setText(info.getCatname());
		// The count is shown with the unit suffix " 条", so a num of 5 is shown as "5 条".
		vh.tvNum.setText(info.getNum()+" 条");
		return convertView;
	}
	class ViewHolder {
		TextView tvContent;
		TextView tvNum;
	}
}

public void onAction(View view){
	switch(view.getId()){
	case R.id.btn_return:
		finish();
		break;
	}
}
Handler handler = new Handler() {
	public void handleMessage(Message msg) {	
		switch (msg.what) {
		case 102:
			// Code 102 refreshes the rows and shows the bottom line only when at least one entry
			// was parsed, and hides it otherwise.
			if(infoLists.size()!=0){
				adapter.setData(infoLists);
				adapter.notifyDataSetChanged();
				tvBottomLine.setVisibility(View.VISIBLE);
			}else{
				tvBottomLine.setVisibility(View.GONE);
			}
			break;
		case 103:
			ToastUtil.showMsg(OrderSearchResult.this, "数据解析错误");
			break;
		case 104:
			ToastUtil.showMsg(OrderSearchResult.this, "暂无查询信息");
			break;
		case 105:
			ToastUtil.showMsg(OrderSearchResult.this, "获取数据异常");
			break;
		}
	}
};
}
