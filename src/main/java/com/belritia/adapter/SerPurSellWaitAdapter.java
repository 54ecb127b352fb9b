/*
 * Lists orders in rows that show their details, with two text fields per row for a courier name
 * and tracking number and a send button. Pressing send records the row's order and the current
 * text of its fields in adapter-wide fields. After checking the network, it starts a background
 * task that posts a "sendgoods" request with those values. The task shows the shared progress
 * dialog while it runs. When it finishes, it closes the dialog and reports the outcome through
 * toasts, some of them routed through the handler at the end of the class.
 */
package com.belritia.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

public class SerPurSellWaitAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<OrderInfo> arrayList;
	private LayoutInflater mInflater;
	/**
	 * Shared by every row. When a send button is pressed they are set from that row's courier
	 * fields, and that text is what gets sent.
	 */
	private String logistics,logisticsnum;
	private int userId;
	private ProgressDialog dialog;
    /**
     * Set to the order whose send button was pressed last; the background task reads its order
     * number when it builds the request.
     */
    private OrderInfo seleInfo;
	public SerPurSellWaitAdapter(Context mContext, ArrayList<OrderInfo> arrayList){
		this.mContext = mContext;
		this.arrayList = arrayList;
		this.mInflater = LayoutInflater.from(mContext);
		// One dialog is created here and reused by every request from any row.
		dialog = new ProgressDialog(mContext);
		dialog.setMessage("正在加载...");
	}
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public OrderInfo getItem(int postion) {
		return arrayList.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.order_sell_send_list_item_layout,null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.title);
			holder.tv_num = (TextView) convertView.findViewById(R.id.num);
			holder.tv_price = (TextView) convertView.findViewById(R.id.quote_price);
			holder.tv_address = (TextView) convertView.findViewById(R.id.address);
			holder.tv_lianxirem = (TextView) convertView.findViewById(R.id.buyer);
			holder.tv_tel = (TextView) convertView.findViewById(R.id.tel);
			holder.tv_quotatetime = (TextView) convertView.findViewById(R.id.quote_time);
			holder.tv_dingNum = (TextView) convertView.findViewById(R.id.dingNum);
			holder.tv_jiaoNum = (TextView) convertView.findViewById(R.id.jiaoNum);
			holder.tv_state = (TextView) convertView.findViewById(R.id.state);
			holder.tv_way = (TextView) convertView.findViewById(R.id.way);
			holder.layout_item = (LinearLayout) convertView.findViewById(R.id.item_layout);
			holder.edit_logistics2 = (EditText) convertView.findViewById(R.id.logistics2);
			holder.edit_logisticsnum2 = (EditText) convertView.findViewById(R.id.logisticsnum2);
			holder.btn_send = (Button) convertView.findViewById(R.id.btn_send);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderInfo info = arrayList.get(position);
		final ViewHolder rowHolder = holder;
		// The tag on the courier-name field records which order the row's text fields were last
		// filled for. When a recycled row is bound to a different order, both fields are cleared
		// so that order's row starts empty. When the row is rebound to the same order, the typed
		// text is kept.
		if(holder.edit_logistics2.getTag() != info){
			holder.edit_logistics2.setText("");
			holder.edit_logisticsnum2.setText("");
			holder.edit_logistics2.setTag(info);
		}
		holder.tv_title.setText("产品名称:" + info.getTitle());
		holder.tv_num.setText("数量:" + info.getNum() + "个");
		holder.tv_price.setText("已报价格:" + info.getPrice() + "元");
		holder.tv_lianxirem.setText("买家:" + info.getLianxiren());
		holder.tv_tel.setText("联系方式:" +  info.getTel());
		holder.tv_dingNum.setText("订单号:" +  info.getDingNum());
		holder.tv_jiaoNum.setText("交易号:" +  info.getJiaoNum());
		holder.tv_state.setText("订单状态:" +  info.getState());
		holder.tv_address.setText("收货地址:" + info.getAddress());
		holder.tv_quotatetime.setText("时间:" +info.getQuotateTime());
		holder.tv_way.setText("发货方式:" + info.getWay());
		holder.btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user id is looked up when the button is pressed, not when the row is built,
				// and the row's text is copied last so it overrides whatever the watchers stored.
				userId = StringUtil.getUserInfo(mContext).getUserId();
				seleInfo = info;
				logistics = rowHolder.edit_logistics2.getText().toString();
				logisticsnum = rowHolder.edit_logisticsnum2.getText().toString();
				getData();
			}
		});
		// Each change in either field overwrites the matching shared field with the field's full
		// current text.
		holder.edit_logistics2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				logistics =  s+"";
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		holder.edit_logisticsnum2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				logisticsnum = s+"";
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return convertView;
	}
	class ViewHolder{
		LinearLayout layout_item;
		TextView tv_title,tv_num,tv_price,tv_lianxirem,tv_tel,tv_quotatetime,tv_dingNum,tv_jiaoNum,tv_state,tv_address,tv_way;
		Button btn_send;
		EditText edit_logistics2,edit_logisticsnum2;
	}
	
	/**
	 * The request starts only when a network connection is available; otherwise a toast is shown
	 * and nothing is sent.
	 */
	private void getData(){
		if(NetStates.isNetworkConnected(mContext)){
			new EvaluateAsyncTask().execute();
		} else{
			ToastUtil.showMsg(mContext, "网络连接不可用");
		}
	}
	
	class EvaluateAsyncTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... arg0) {
			// Names and values are paired by index, so each add to one list must be matched by an
			// add to the other, in the same order.
			ArrayList<String>nameList = new ArrayList<String>();
			ArrayList<String>valueList = new ArrayList<String>();
			nameList.add("action");
			valueList.add("sendgoods");
			nameList.add("userid");
			valueList.add(userId+"");
			nameList.add("id");
			// The order is identified to the server by its order number, not by its position in
			// the list.
			valueList.add(seleInfo.getDingNum());
			nameList.add("type");
			valueList.add("group");
			nameList.add("wuliu");
			valueList.add(logistics);
			nameList.add("wuliunum");
			valueList.add(logisticsnum);
			nameList.add("back");
			valueList.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", nameList, valueList);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(dialog.isShowing()){
				dialog.cancel();
			}
			System.out.println("获取到我的评价的信息为：" + result);
			// An empty or null result shows a timeout toast. The literal "error" sends message 105
			// to the handler below. Any other result is parsed by JsonTools, which is also handed
			// the handler. A parsed "succeed" shows a success toast, and any other parsed text is
			// shown as it is.
			if(TextUtils.isEmpty(result)){
				ToastUtil.showMsg(mContext, "连接超时");
			} else if(result.equals("error")){
				handler.sendEmptyMessage(105);
			} else{
				String msg = JsonTools.getResult(result,handler);
				if(msg.equals("succeed")){
					ToastUtil.showMsg(mContext, "评价成功");
				} else{
					ToastUtil.showMsg(mContext, msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}
	
	/**
	 * Turns codes 103, 104 and 105 into toasts; any other code is ignored.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 104:
				ToastUtil.showMsg(mContext, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(mContext, "获取数据异常");
				break;
			case 103:
				ToastUtil.showMsg(mContext, "数据解析错误");
				break;
			}
		};
	};
}
