/*
 * Binds a list of Dres items to rows that show a title and an image, and opens a TogetherDetails
 * screen when a matching row is tapped. getView inflates the row layout once for each new view and
 * keeps its child views in a ViewHolder stored as the view's tag, so recycled rows skip the
 * lookups.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.app.TogetherDetails;
import com.belritia.entity.DingYueList1.Dres;
import com.belritia.httputil.HttpUtil;

import java.util.List;

public class SubscribeListTypeAdapter2 extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * The items shown, in display order. The adapter holds the caller's list reference rather than
	 * a copy, so changes to that list appear after the list view refreshes.
	 */
	private List<Dres> arrayList;
	/**
	 * Rebuilt on every matching click; only the latest Intent is kept here.
	 */
	private Intent intent;
	private Bitmap bitmap;

	public SubscribeListTypeAdapter2(Context context, List<Dres> infos,
			Bitmap bitmap) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		arrayList = infos;
		System.out.println("获取到的列表的信息为：" + infos.toString());
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Dres getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.subscribe_list_type_item_layout, null);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.title);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.tv_area =  (TextView) convertView.findViewById(R.id.area);
			// The area label is hidden only at inflation and nothing shows it again, so it stays
			// hidden on every row this adapter creates.
			holder.tv_area.setVisibility(View.GONE);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Dres info = arrayList.get(position);
		System.out.println(info.dtitle + "---标题为" + info.dimgurl + "/"
				+ info.ditemid);
		if (info != null) {
			holder.tv_title.setText(info.dtitle);
			// A null or empty URL falls back to a local background drawable instead of a network
			// load through HttpUtil.
			if (info.dimgurl != null && !"".equals(info.dimgurl)) {
				HttpUtil.setImageViewPicture(mContext, info.dimgurl,
						holder.img);
			} else {
				holder.img.setBackgroundResource(R.drawable.details_img_bg);
			}
		}
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item is read when the row is tapped, using the position captured when the
				// row was bound. Rows whose moduleid is not exactly "23858" do nothing on tap.
				Dres info = arrayList.get(position);
				if("23858".equals(info.moduleid)){
					intent = new Intent(mContext, TogetherDetails.class);
					// Passes the ditemid under the key "id", along with catid, username and
					// imgurl, each under its own key.
					intent.putExtra("id", info.ditemid);
					intent.putExtra("catid", info.catid);
					intent.putExtra("username", info.username);
					intent.putExtra("imgurl", info.dimgurl);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_area;
		ImageView img;
	}
}
