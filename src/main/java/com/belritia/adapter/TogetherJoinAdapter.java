/*
 * Binds MydbInfo entries to rows showing title, time, count and nickname, each row offering two
 * actions. The chat button starts ChatActivity with the entry's user name when the stored user id
 * is at least 1, and otherwise shows a login prompt and opens UserLogin; tapping the row body
 * opens TogetherDetails for the entry. Views are cached in a ViewHolder kept as the row's tag.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.app.TogetherDetails;
import com.belritia.app.UserLogin;
import com.belritia.entity.MydbInfo;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class TogetherJoinAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<MydbInfo> arrayList;
	private Bitmap bitmap;
	private WaitProgressDialog dialog;
	TextView tv_title;
	TextView tv_time;
	TextView num;

	String itemid="-1";
	private ArrayList<MydbInfo> infos = null;
	private ArrayList<MydbInfo> infos_All = null;
	Intent intent2;
	public Handler mHandle;
	public TogetherJoinAdapter(Context context,Handler handle,ArrayList<MydbInfo> list,Bitmap bitmap){
		mContext=context;
		mInflater=LayoutInflater.from(context);
		this.arrayList = list;
		this.bitmap = bitmap;
		mHandle=handle;
		dialog = new WaitProgressDialog(mContext);
		infos = new ArrayList<MydbInfo>();
		infos_All = new ArrayList<MydbInfo>();
		for (MydbInfo data:list) {
			this.arrayList.add(data);
		}
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public MydbInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder= new ViewHolder();
		// A new row looks up its six views once; a recycled row takes them from the tag.
		if (convertView==null) {
			convertView=mInflater.inflate(R.layout.together_join_item_layout, null);
			holder.tv_title=(TextView) convertView.findViewById(R.id.title);
			holder.tv_time=(TextView) convertView.findViewById(R.id.time);
			holder.num=(TextView) convertView.findViewById(R.id.num);
			holder.nick=(TextView) convertView.findViewById(R.id.nicheng);
			holder.chat=(Button) convertView.findViewById(R.id.chat);
			holder.intent=(RelativeLayout) convertView.findViewById(R.id.item_layout);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Final so both click listeners can capture this binding's entry; each bind replaces the
		// listeners, so a recycled row acts on its current entry.
		final MydbInfo info=arrayList.get(position);
		holder.tv_title.setText(info.getTitle());
		holder.tv_time.setText(info.getTime());
		holder.num.setText(info.getNum());
		holder.nick.setText(info.getNick());
		holder.chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				{
					// A user id below 1 is treated as not logged in.
					if(StringUtil.getUserInfo(mContext).getUserId()<1) {
						ToastUtil.showMsg(mContext, "请先登录");
						Intent intent = new Intent(mContext, UserLogin.class);
						mContext.startActivity(intent);

					}else {
						Intent intent = new Intent(mContext, ChatActivity.class);
						// The entry's user name fills both the conv_title and userId extras.
						intent.putExtra("conv_title", info.getUsername());
						intent.putExtra("userId", info.getUsername());
						mContext.startActivity(intent);
					}
				}
			}

		});
		holder.intent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The id goes into the intent as a string; itemid and intent2 are fields, so each
				// tap overwrites the previous values.
				itemid=info.getId()+"";
				intent2 = new Intent(mContext, TogetherDetails.class);
				intent2.putExtra("id", itemid);
				intent2.putExtra("username", info.getUsername());
				intent2.putExtra("imgurl", info.getImg());
				mContext.startActivity(intent2);

			}
		});
		return convertView;
	}
	class ViewHolder{
		TextView tv_title;
		TextView tv_time;
		TextView num;
		TextView nick;
		Button chat;
		/**
		 * Holds the row layout whose click opens TogetherDetails.
		 */
		RelativeLayout intent;
	}
}
