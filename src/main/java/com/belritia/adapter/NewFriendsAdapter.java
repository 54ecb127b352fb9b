/*
 * Shows incoming friend requests as list rows, one per user name in the list given to the
 * constructor. For each row, getView reuses a recycled row view through the ViewHolder stored in
 * its tag. It then asks IMMyselfRelations whether the name is already a friend and sets the
 * buttons and status text to match. The avatar shows a cached photo at once and is refreshed by an
 * asynchronous request. Tapping the avatar opens SYDataActivity for that user, and tapping bt_add
 * accepts the request and returns to FragmentMainActivity on success.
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
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.app.R;
import com.belritia.developer.app.SYDataActivity;
import com.belritia.developer.fragment.FragmentMainActivity;

import imsdk.data.IMMyself;
import imsdk.data.mainphoto.IMSDKMainPhoto;
import imsdk.data.relations.IMMyselfRelations;

import java.util.List;

public class NewFriendsAdapter extends BaseAdapter {
	private Context context;
	private String Name;
	private LayoutInflater mInflater;
	/**
	 * addInfo backs the adapter: its size is the row count and its order gives each row's
	 * position.
	 */
	private List<String> addInfo, SourceDateList;
	private String addName;
	private ViewHolder holder;
	private String info;
	private Intent intent;
	private Bitmap bitmap;
	private int orNew = 0; 
	public NewFriendsAdapter(Context context, List<String> addInfo) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.addInfo = addInfo;
	}

	@Override
	public int getCount() {
		return addInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return addInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so they follow list order, not the user in the row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		Name = addInfo.get(position).toString();
		SourceDateList = IMMyselfRelations.getFriendsList();
		// Child views are looked up only when a row is inflated fresh; a recycled convertView
		// brings its own holder back through the tag, replacing the holder created above.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_newfriends, null);
			holder.rci_nfhead = (ImageView) convertView.findViewById(R.id.rci_nfhead);
			holder.bt_add = (Button) convertView.findViewById(R.id.bt_add);
			holder.bt_agree = (Button) convertView.findViewById(R.id.bt_agree);
			holder.tv_nfname = (TextView) convertView.findViewById(R.id.tv_nfname);
			holder.tv_friendsInfo = (TextView) convertView.findViewById(R.id.tv_friendsInfo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 本行的用户名和控件，供回调使用
		final String rowName = Name;
		final ViewHolder rowHolder = holder;
		// 点击头像
		holder.rci_nfhead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(context, SYDataActivity.class);
				intent.putExtra("targetUserName", rowName);
				context.startActivity(intent);
			}
		});
		// 姓名对应的为是否是好友
		if (IMMyselfRelations.isMyFriend(Name)) {
			// Both branches set every widget, because a recycled row still carries the visibility
			// and text left by the user it showed before.
			holder.bt_agree.setVisibility(Button.VISIBLE);
			holder.bt_add.setVisibility(Button.GONE);
			holder.tv_friendsInfo.setText("已添加您为好友");
		} else {
			holder.bt_add.setVisibility(Button.VISIBLE);
			holder.bt_agree.setVisibility(Button.GONE);
			holder.tv_friendsInfo.setText("请求添加您为好友");
		}
		// 显示头像
		bitmap = IMSDKMainPhoto.get(Name);
		// With no cached photo, the launcher icon stands in until the request below delivers one.
		if (bitmap != null) {
			holder.rci_nfhead.setImageBitmap(bitmap);
		} else {
			holder.rci_nfhead.setImageResource(R.drawable.ic_launcher);
		}
		// The tag records which user this ImageView currently belongs to, so a late photo callback
		// can tell whether the view has since been reused.
		holder.rci_nfhead.setTag(rowName);
		// The callback may arrive after the list has scrolled and this ImageView has been rebound
		// to another row.
		IMSDKMainPhoto.request(Name, 20, new IMSDKMainPhoto.OnBitmapRequestProgressListener() {
			@Override
			public void onSuccess(Bitmap bitmap, byte[] bytes) {
				// For example, if the view was recycled from "alice" to "bob", its tag now reads
				// "bob" and the photo for "alice" is dropped instead of overwriting it.
				if (!rowName.equals(rowHolder.rci_nfhead.getTag())) {
					return;
				}
				if (bitmap != null) {
					rowHolder.rci_nfhead.setImageBitmap(bitmap);
				} else {
					rowHolder.rci_nfhead.setImageResource(R.drawable.ic_launcher);
				}
			}

			@Override
			public void onProgress(double v) {

			}

			@Override
			public void onFailure(String s) {

			}
		});

		holder.tv_nfname.setText(Name);
		// 同意好友请求（被动添加好友）
		holder.bt_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is read again from addInfo at click time, using the position captured
				// when the row was bound.
				addName = addInfo.get(position).toString();
				// On success this shows a toast and starts FragmentMainActivity; on failure it
				// only shows a toast.
				IMMyselfRelations.agreeToFriendRequest(addName, 10, new IMMyself.OnActionListener() {
					@Override
					public void onSuccess() {
						Toast.makeText(context, "添加好友成功！" + addName, Toast.LENGTH_SHORT).show();
						intent = new Intent(context, FragmentMainActivity.class);
						context.startActivity(intent);
					}
					@Override
					public void onFailure(String arg0) {
						Toast.makeText(context, "添加好友失败！", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		return convertView;
	}
}
