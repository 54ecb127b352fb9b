/*
 * Shows partner-finding entries with a time, nickname, sex icon, Glide-loaded avatar and a chat
 * button. getView binds each MydbInfo to a recycled row and sets two click listeners that capture
 * that entry. Tapping the row opens TogetherFind with the entry's touserid and image URL. The chat
 * button checks the stored user before opening ChatActivity. The intent, imgurl and left fields
 * are shared scratch values that each call or click rewrites.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belritia.app.R;
import com.belritia.app.TogetherFind;
import com.belritia.app.UserLogin;
import com.belritia.entity.MydbInfo;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;

public class togetherItemAadapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<MydbInfo> arrayList;
	private Intent intent;
	private MediaPlayer player;
	String imgurl = null;
	private Drawable left;
	/**
	 * Re-read from the stored user info on each chat click; only the value 1 allows chat.
	 */
	private int isPer = 1;

	public togetherItemAadapter(Context c, ArrayList<MydbInfo> list) {
		super();
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		arrayList = list;
		player = new MediaPlayer();
	}

	public int getCount() {
		return arrayList.size();
	}

	public Object getItem(int arg0) {
		return arrayList.get(arg0);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.together_item2_layout,
					null);
			holder = new ViewHolder();
			holder.listLayout = (LinearLayout) convertView
					.findViewById(R.id.expandable);
			holder.tv_time = (TextView) convertView.findViewById(R.id.time);
			holder.touxiang = (RoundImageView) convertView
					.findViewById(R.id.touxiang);
			holder.partner_nick = (TextView) convertView.findViewById(R.id.nick);
			holder.tv_sex = (ImageView) convertView.findViewById(R.id.tv_sex);
			holder.chat = (Button) convertView.findViewById(R.id.chat);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MydbInfo info = arrayList.get(position);

		imgurl = info.getImg();

		holder.tv_time.setText(info.getTime());
		holder.partner_nick.setText(info.getNick());// 昵称

		// Sex code 2 picks the lady icon; every other value gets the man icon.
		if (info.getSex()==2) {
			left = mContext.getResources().getDrawable(R.drawable.bq_lady);
		} else {
			left = mContext.getResources().getDrawable(R.drawable.bq_man);
		}
		holder.tv_sex.setImageDrawable(left);// 性别

		// With no URL, any earlier load is cleared and a background drawable is set. Otherwise the
		// placeholder shows while the image loads.
		if (imgurl != null && !"".equals(imgurl)) {
			RequestOptions requestOptions = new RequestOptions().placeholder(
					R.drawable.image_bg_normal);
			Glide.with(mContext).load(imgurl).apply(requestOptions)
					.into(holder.touxiang);
		} else {
			// Clearing cancels a pending load on this recycled view, so an older request cannot
			// set its image after the row is rebound.
			Glide.with(mContext).clear(holder.touxiang);
			holder.touxiang.setBackgroundResource(R.drawable.details_img_bg);
		}

		// Listeners are replaced each time the row is bound, so a recycled row always acts on the
		// entry it now shows, through the captured final info.
		holder.listLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				intent = new Intent(mContext, TogetherFind.class);

				intent.putExtra("touserid", info.getTouserid());
				intent.putExtra("imgurl", info.getImg());
				mContext.startActivity(intent);

			}
		});

		holder.chat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 取出app种存储的用户沟通账号信息
				isPer = StringUtil.getUserInfo(mContext).getIsPer();
				int userId = StringUtil.getUserInfo(mContext).getUserId();
				// A user id below 1 counts as not logged in, so a prompt shows and UserLogin
				// opens.
				if (userId < 1) {
					ToastUtil.showMsg(mContext, "请先登录");
					intent = new Intent(mContext, UserLogin.class);
					mContext.startActivity(intent);
				} else if (isPer == 1) {
					intent = new Intent(mContext, ChatActivity.class);
					intent.putExtra("conv_title", info.getUsername());
					intent.putExtra("userId", info.getUsername());
					mContext.startActivity(intent);

				} else {
					ToastUtil.showMsg(mContext, "请使用个人账号参与搭伴活动");
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		LinearLayout listLayout;
		TextView tv_title;
		/**
		 * 微应用小图标
		 */
		ImageView img;
		TextView tv_time;
		RoundImageView touxiang;
		TextView partner_nick;// 昵称
		ImageView tv_sex;// 性别
		Button chat;// 聊天
	}

}
