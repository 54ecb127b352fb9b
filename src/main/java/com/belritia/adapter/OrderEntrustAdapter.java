/*
 * Binds a list of OrderInfo records to one of three row layouts chosen by type: 1 uses the
 * grab-order layout, 2 the sent-order layout, and any other value the in-service layout.
 * isDistribution then switches each layout's action: in the first two it changes the button label,
 * and in the third it shows one of two bottom bars. Button taps are forwarded with the row
 * position to the ItemOnClickListener installed through setmItemOnClickListener. type is set only
 * in the constructor, so a recycled view's ViewHolder was filled for the same layout it is rebound
 * in.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.OrderInfo;
import com.belritia.util.StringUtil;

import java.util.ArrayList;

public class OrderEntrustAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private Context context;
	private ArrayList<OrderInfo> infos;
	private int type = 1;
	/**
	 * 1 selects the first label in each pair and the runner bottom bar; any other value selects
	 * the alternate labels and the service bottom bar.
	 */
	private int isDistribution = 1;//是否已经开通配送员

	/**
	 * One holder class serves all three layouts, and each branch fills only the fields its layout
	 * has. For example, mChat stays null in type 1 rows, and mPrice is set only in type 1 and
	 * in-service rows.
	 */
	class ViewHolder {
	    TextView mTime;
	    TextView mPrice; 
	    TextView mReciveAddress;
	    TextView mOrderNum;
	    TextView mSendAddress;
	    TextView mReciveDistance;
	    TextView mSendDistance;
	    TextView mOrderTime;
	    TextView mOrderPrice;
	    Button mChat;
	    Button mHurry;
	    
	    LinearLayout mSeverBottomLayout;
		LinearLayout mRunerBottomLayout;
	}
	
	/**
	 * itemOnClickListener receives mHurry taps in every layout. itemChatListener receives mChat
	 * taps, which only the type 2 and in-service branches wire up.
	 */
	public interface ItemOnClickListener {
		void itemOnClickListener(int position);

		void itemChatListener(int position);
	}

	/**
	 * Must be set before the first button tap: the click handlers call it without a null check, so
	 * a tap with no listener throws NullPointerException.
	 */
	private  ItemOnClickListener mItemOnClickListener;

	public void setmItemOnClickListener(ItemOnClickListener itemOnClickListener) {
		mItemOnClickListener = itemOnClickListener;
	}
	 

	public OrderEntrustAdapter(Context context, ArrayList<OrderInfo> infos,int type,int isDistribution) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.infos = infos;
		this.type = type;
		this.isDistribution = isDistribution;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the OrderInfo, so callers that want the order
		// must look it up by position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
						ViewGroup viewGroup) {
		if (type == 1){//接单
			ViewHolder holder;
			if(convertView==null){
				// Inflated without a parent, so the inflater does not apply the item XML's root
				// layout params.
				convertView=mInflater.inflate(R.layout.order_entrust_grab_item_layout, null);
				holder=new ViewHolder();
				
				holder.mTime = (TextView) convertView.findViewById(R.id.tv_time);
				holder.mPrice = (TextView) convertView.findViewById(R.id.tv_price);
				holder.mReciveAddress = (TextView) convertView.findViewById(R.id.tv_receive_address);
				holder.mSendAddress = (TextView) convertView.findViewById(R.id.tv_send_address);
				holder.mReciveDistance = (TextView) convertView.findViewById(R.id.tv_receive_distance);
				holder.mSendDistance = (TextView) convertView.findViewById(R.id.tv_send_distance);
				holder.mOrderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
				holder.mOrderPrice = (TextView) convertView.findViewById(R.id.tv_order_price);
				holder.mHurry = (Button) convertView.findViewById(R.id.bt_hurry);
				
				convertView.setTag(holder);

			}else {
				holder=(ViewHolder) convertView.getTag();
			}
			OrderInfo info = infos.get(position);

			// Both time limits are concatenated straight from OrderInfo strings. For example, rush
			// time "30分钟" and pick time "1小时" give "30分钟内接单 1小时内送达".
			holder.mTime.setText(info.getRushTime()+"内接单 "+info.getPickTime()+"内送达");
			holder.mPrice.setText("\u00a5"+info.getFee());
			holder.mReciveAddress.setText(info.getStoreAddress());
			holder.mSendAddress.setText(info.getBuyerAddress());
			// Distances are parsed with Integer.valueOf before formatting, so a non-empty value
			// must be a plain integer string or NumberFormatException is thrown. A null or empty
			// value blanks the field instead, which also clears text left by a recycled row.
			if(!TextUtils.isEmpty(info.getStoreDistance())){
				holder.mReciveDistance.setText(StringUtil.numberDistanceToKM(Integer.valueOf(info.getStoreDistance())));
			}else{
				holder.mReciveDistance.setText("");
			}
			if(!TextUtils.isEmpty(info.getBuyerDistance())){
				holder.mSendDistance.setText(StringUtil.numberDistanceToKM(Integer.valueOf(info.getBuyerDistance())));
			}else {
				holder.mSendDistance.setText("");
			}
			holder.mOrderTime.setText("客户下单 "+info.getOrderTime());
			holder.mOrderPrice.setText("已支付 "+info.getCost()+"元");
			// 1 shows the grab-order label and other values show the cancel-entrustment label.
			// Both route to itemOnClickListener, so the listener must tell the modes apart itself.
			if(isDistribution == 1){
				holder.mHurry.setText("抢单");
			}else{
				holder.mHurry.setText("取消委托");
			}
			// A new listener is attached on every bind so a recycled button reports the row it now
			// shows; the final position parameter is captured for this.
			holder.mHurry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mItemOnClickListener.itemOnClickListener(position);
				}
			});
			return  convertView;
		}
		if(type == 2){//已发送
			ViewHolder holder;
			if(convertView==null){
				convertView=mInflater.inflate(R.layout.order_entrust_send_item_layout, null);
				holder=new ViewHolder();
				holder.mOrderNum = (TextView) convertView.findViewById(R.id.tv_ordernum);
				holder.mReciveAddress = (TextView) convertView.findViewById(R.id.tv_receive_address);
				holder.mSendAddress = (TextView) convertView.findViewById(R.id.tv_send_address);
				holder.mReciveDistance = (TextView) convertView.findViewById(R.id.tv_receive_distance);
				holder.mSendDistance = (TextView) convertView.findViewById(R.id.tv_send_distance);
				holder.mOrderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
				holder.mOrderPrice = (TextView) convertView.findViewById(R.id.tv_order_price);
				holder.mChat = (Button) convertView.findViewById(R.id.bt_chat);
				holder.mHurry = (Button) convertView.findViewById(R.id.bt_hurry);
				convertView.setTag(holder);

			}else {
				holder=(ViewHolder) convertView.getTag();
			}
			OrderInfo info = infos.get(position);
			holder.mOrderNum.setText("订单号 "+info.getDingNum());
			holder.mReciveAddress.setText(info.getStoreAddress());
			holder.mSendAddress.setText(info.getBuyerAddress());
			if(!TextUtils.isEmpty(info.getStoreDistance())){
				holder.mReciveDistance.setText(StringUtil.numberDistanceToKM(Integer.valueOf(info.getStoreDistance())));
			}else{
				holder.mReciveDistance.setText("");
			}
			if(!TextUtils.isEmpty(info.getBuyerDistance())){
				holder.mSendDistance.setText(StringUtil.numberDistanceToKM(Integer.valueOf(info.getBuyerDistance())));
			}else {
				holder.mSendDistance.setText("");
			}
			// Unlike type 1, time and cost are shown raw, without the label prefixes or the yuan
			// suffix.
			holder.mOrderTime.setText(info.getOrderTime());
			holder.mOrderPrice.setText(info.getCost());
			// This changes the label only; both texts send the same itemOnClickListener callback.
			if(isDistribution == 1){
				holder.mHurry.setText("已到并接单");
			}else{
				holder.mHurry.setText("催促接单");
			}
			holder.mChat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mItemOnClickListener.itemChatListener(position);
				}
			});
			holder.mHurry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mItemOnClickListener.itemOnClickListener(position);
				}
			});
			return  convertView;
		}
		//服务中
		ViewHolder holder;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.order_entrust_service_item_layout, null);
			holder=new ViewHolder();
			holder.mOrderNum = (TextView) convertView.findViewById(R.id.tv_ordernum);
			holder.mReciveAddress = (TextView) convertView.findViewById(R.id.tv_receive_address);
			holder.mSendAddress = (TextView) convertView.findViewById(R.id.tv_send_address);
			holder.mReciveDistance = (TextView) convertView.findViewById(R.id.tv_receive_distance);
			holder.mSendDistance = (TextView) convertView.findViewById(R.id.tv_send_distance);
			holder.mOrderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
			holder.mOrderPrice = (TextView) convertView.findViewById(R.id.tv_order_price);
			holder.mPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.mChat = (Button) convertView.findViewById(R.id.bt_chat);
			holder.mHurry = (Button) convertView.findViewById(R.id.bt_hurry);
			holder.mSeverBottomLayout = (LinearLayout) convertView.findViewById(R.id.sever_bottom_layout);
			holder.mRunerBottomLayout = (LinearLayout) convertView.findViewById(R.id.runer_bottom_layout);
			convertView.setTag(holder);

		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		OrderInfo info = infos.get(position);
		holder.mOrderNum.setText("订单号 "+info.getDingNum());
		holder.mReciveAddress.setText(info.getStoreAddress());
		holder.mSendAddress.setText(info.getBuyerAddress());
		if(!TextUtils.isEmpty(info.getStoreDistance())){
			holder.mReciveDistance.setText(StringUtil.numberDistanceToKM(Integer.valueOf(info.getStoreDistance())));
		}else{
			holder.mReciveDistance.setText("");
		}
		if(!TextUtils.isEmpty(info.getBuyerDistance())){
			holder.mSendDistance.setText(StringUtil.numberDistanceToKM(Integer.valueOf(info.getBuyerDistance())));
		}else {
			holder.mSendDistance.setText("");
		}
		holder.mOrderTime.setText(info.getOrderTime());
		holder.mOrderPrice.setText(info.getCost());
		holder.mPrice.setText("\u00a5"+info.getFee());
		// Exactly one bottom bar is visible: the runner bar when isDistribution is 1 and the
		// service bar otherwise. Both visibilities are set on each bind because the row may be
		// recycled.
		if(isDistribution == 1){
			holder.mSeverBottomLayout.setVisibility(View.GONE);
			holder.mRunerBottomLayout.setVisibility(View.VISIBLE);
		}else{
			holder.mSeverBottomLayout.setVisibility(View.VISIBLE);
			holder.mRunerBottomLayout.setVisibility(View.GONE);
		}
		
		// Wired the same way as the type 2 row: chat goes to itemChatListener and the main button
		// goes to itemOnClickListener, both with the captured position.
		holder.mChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			mItemOnClickListener.itemChatListener(position);
			}
		});
		holder.mHurry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mItemOnClickListener.itemOnClickListener(position);
			}
		});
		return  convertView;
	}
}
