/*
 * Builds a company-list row for each call to getView from CommonListInfo records, showing title,
 * price and image. Each row has two taps. The row opens MyStoreDetail with the item's id, a user
 * name and a user id. The chat button opens ChatActivity when the signed-in user id is positive,
 * and otherwise shows a message and opens UserLogin. A user name passed at construction overrides
 * the per-item name in both intents, and isPreview hides the chat button.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.MyStoreDetail;
import com.belritia.app.R;
import com.belritia.app.UserLogin;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

public class CompanInfoListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<CommonListInfo> arrayList;
	LayoutInflater in;
	/**
	 * Overwritten on every getView call, so it holds only the most recently bound item; the click
	 * listeners read arrayList.get(position) instead.
	 */
	CommonListInfo info;
	private Boolean isPreview;
	private Intent intent;
	/**
	 * When non-null, replaces each item's own user name in both the detail and chat intents.
	 */
	private String username = null;
	private int userId;

	private int myUserId;

	public CompanInfoListAdapter(Context context,
			ArrayList<CommonListInfo> array, Boolean isPreview,
			String username, int userId) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.arrayList = array;
		in = LayoutInflater.from(context);
		this.username = username;
		this.isPreview = isPreview;
		this.userId = userId;
		// The current user's id is read here, and the chat button reads it again on each tap.
		this.myUserId =  StringUtil.getUserInfo(context).getUserId();
	}

	/**
	 * Leaves username null, so each row uses its item's own user name.
	 */
	public CompanInfoListAdapter(Context context,
			ArrayList<CommonListInfo> array, boolean isPreview,
			int inScreenWidth, int inScreenHeight, Bitmap bm) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.arrayList = array;
		in = LayoutInflater.from(context);
		this.isPreview = isPreview;
		this.myUserId =  StringUtil.getUserInfo(context).getUserId();
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public CommonListInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no view state carries
		// over between items.
		convertView = in.inflate(R.layout.company_info_list_item, null);

		TextView tv_title = (TextView) convertView.findViewById(R.id.title);
		TextView tv_price = (TextView) convertView.findViewById(R.id.price);
		Button bt_chat = (Button) convertView.findViewById(R.id.enquiry);
		ImageView img_img = (ImageView) convertView.findViewById(R.id.img_img);
		LinearLayout item = (LinearLayout) convertView.findViewById(R.id.item);

		// 设置数据
		info = arrayList.get(position);
		tv_title.setText(info.getTitle());
		tv_price.setText(info.getPrice());
		
		//图片
		if (info.getImgurl() != null) {
			HttpUtil.setImageViewPicture(mContext, info.getImgurl(), img_img);
		} else {
			if (info.getHasimg() == 0) {
				//没有图片
				img_img.setBackgroundResource(R.drawable.details_img_bg);
			}
		}

		// isPreview is unboxed here, and a true value hides the chat button.
		if (isPreview)
			bt_chat.setVisibility(View.GONE);

		// 监听
		item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
					intent = new Intent(mContext, MyStoreDetail.class);
					intent.putExtra("id", arrayList.get(position).getId());
					if (username != null) {
						intent.putExtra("userName", username);
					} else {
						intent.putExtra("userName", arrayList.get(position).getUserName());
					}
					intent.putExtra("userId", Integer.valueOf(arrayList.get(position).getUserid()));
					mContext.startActivity(intent);
				
			}
		});

		bt_chat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reading the id again at tap time means a login that happened after the adapter
				// was built is seen.
				myUserId = StringUtil.getUserInfo(mContext).getUserId();
				if(myUserId >0){
					intent = new Intent(mContext, ChatActivity.class);
					// Both the conv_title and userId extras carry the user name, not a numeric id.
					if (username != null) {
						intent.putExtra("conv_title", username);
						intent.putExtra("userId", username);
					} else {
						intent.putExtra("conv_title",
								arrayList.get(position).getUserName());
						intent.putExtra("userId",
								arrayList.get(position).getUserName());
					}
					mContext.startActivity(intent);
				}else{
					ToastUtil.showMsg(mContext, "请先登录");
					intent = new Intent(mContext,UserLogin.class);
					mContext.startActivity(intent);
				}
			}
		});

		return convertView;
	}
}
