/*
 * Renders message rows in one of three layouts, chosen by the type given to the constructor. Type
 * 2 gives a fixed set of titled notice rows with an unread dot, type 4 gives a time plus HTML
 * text, and type 5 gives company, title, time and an avatar. For a new row, getView inflates the
 * layout for the type, stores the found views in a ViewHolder tag, then fills only the fields that
 * layout has. Type never changes after construction, so every recycled row already has the right
 * layout.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.MsgInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

public class SystemMessageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<MsgInfo> arrayList;
	/**
	 * The item most recently bound by getView. It is overwritten on each call, so it only reflects
	 * the row currently being filled.
	 */
	private MsgInfo infoset;
	/**
	 * Set at construction and used twice: to choose a layout and to choose which holder fields to
	 * fill. The two branches must stay in step, because each layout sets only its own holder
	 * fields.
	 */
	private int type;

	public SystemMessageAdapter(Context context, ArrayList<MsgInfo> arrayList1,int type) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.arrayList = arrayList1;
		this.type = type;
	}

	public void setData(ArrayList<MsgInfo> arrayList) {
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public MsgInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			// Only this branch looks up the title and dot views, so type 2 rows are the only ones
			// where those holder fields are set.
			if(type == 2){ //交易信息
				convertView = mInflater.inflate(R.layout.jiaoyi_note_item, null);
				holder.tv_sys_time = (TextView) convertView.findViewById(R.id.tv_sys_time);  
				holder.tv_sys_msg = (TextView) convertView.findViewById(R.id.tv_sys_msg); 
				holder.tv_sys_title = (TextView) convertView.findViewById(R.id.tv_sys_title); 
				holder.ivPoit = (ImageView) convertView.findViewById(R.id.iv_tips_poit);
			}else if(type == 4){//系统消息
				convertView = mInflater.inflate(R.layout.system_msg_item, null);
				holder.tv_sys_time = (TextView) convertView.findViewById(R.id.tv_sys_time);  
				holder.tv_sys_msg = (TextView) convertView.findViewById(R.id.tv_sys_msg); 
			}else if(type == 5){//人事信息
				convertView = mInflater.inflate(R.layout.renshi_note_item,
						null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.head = (ImageView) convertView.findViewById(R.id.iv_sys_msg);
			}
			convertView.setTag(holder);  
		}else{
			 holder = (ViewHolder) convertView.getTag(); 
		}
		infoset = arrayList.get(position);
		if(type == 2){//交易
			holder.tv_sys_time.setText(infoset.getTime());
			holder.tv_sys_msg.setText(infoset.getContent());
			// Row titles come from the position, not the item. Positions 0 to 4 get the five fixed
			// notice titles, and any later position keeps whatever title the reused row showed
			// before.
			if(position == 0){
				holder.tv_sys_title.setText("T1:报价通知");
				// Each of the five rows shows its dot when the item's getT1num is above zero and
				// hides it otherwise.
				if(infoset.getT1num()>0){
					holder.ivPoit.setVisibility(View.VISIBLE);
				}else{
					holder.ivPoit.setVisibility(View.GONE);
				}
			}else if(position == 1){
				holder.tv_sys_title.setText("T2:订单通知");
				if(infoset.getT1num()>0){
					holder.ivPoit.setVisibility(View.VISIBLE);
				}else{
					holder.ivPoit.setVisibility(View.GONE);
				}
			}else if(position == 2){
				holder.tv_sys_title.setText("T3:发货处理通知");
				if(infoset.getT1num()>0){
					holder.ivPoit.setVisibility(View.VISIBLE);
				}else{
					holder.ivPoit.setVisibility(View.GONE);
				}
			}else if(position == 3){
				holder.tv_sys_title.setText("T4:售后处理通知");
				if(infoset.getT1num()>0){
					holder.ivPoit.setVisibility(View.VISIBLE);
				}else{
					holder.ivPoit.setVisibility(View.GONE);
				}
			}else if(position == 4){
				holder.tv_sys_title.setText("T5:资金交易通知");
				if(infoset.getT1num()>0){
					holder.ivPoit.setVisibility(View.VISIBLE);
				}else{
					holder.ivPoit.setVisibility(View.GONE);
				}
			}
		}else if(type == 4){ //系统消息
			holder.tv_sys_time.setText(infoset.getTime());
			// The content is parsed as HTML, so markup in the message appears as styled text
			// rather than raw tags.
			holder.tv_sys_msg.setText(Html.fromHtml(infoset.getContent())); 
		}else if(type == 5){
			holder.title.setText(infoset.getCompany());
			holder.content.setText(Html.fromHtml(infoset.getTitle()));
			holder.time.setText(Html.fromHtml(infoset.getTime()));
			// A null or empty thumb shows the default head image; otherwise HttpUtil loads the URL
			// into the view.
			if (TextUtils.isEmpty(infoset.getThumb())) {
				holder.head.setImageResource(R.drawable.im_head_default);
			} else {
				HttpUtil.setImageViewPicture(mContext, infoset.getThumb(),
						holder.head);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView content;
		TextView time;
		ImageView head;
		TextView tv_sys_time,tv_sys_msg,tv_sys_title,tv_sys_gu,tv_sys_contact,
		tv_sys_tel,tv_sys_ems,tv_sys_address;
		ImageView ivPoit;
	}
}
