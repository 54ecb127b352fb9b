/*
 * Lists the user's posted job ads and turns the buttons in each row into calls on an
 * OnPostManageListener. Rows are recycled through a tagged ViewHolder. Every bind rewrites the
 * title, the area-and-education line, the price and the stop button, then installs new click
 * listeners that capture that row's JobInfo and position. mSion, fixed at construction, decides
 * whether the stop button reads pause (1) or resend (2). When no listener is set, the clicks do
 * nothing.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.JobInfo;

import java.util.ArrayList;

/**
 * 招聘：我的发布列表适配器
 */
public class PostManageListViewAdapter extends BaseAdapter {

	private Context mContext = null;
	private ArrayList<JobInfo> mList = null;
	private LayoutInflater mInflater = null;
	/**
	 * A value of 1 labels the stop button pause and 2 labels it resend; any other value leaves the
	 * layout's text and icon.
	 */
	private int mSion = 1;
	private OnPostManageListener listener;

	public PostManageListViewAdapter(Context context,
			ArrayList<JobInfo> mList, int sion) {
		this.mContext = context;
		this.mList = mList;
		this.mSion = sion;
		mInflater = LayoutInflater.from(context);
	}

	public void setOnPostManageListener(OnPostManageListener listener) {
		this.listener = listener;
	}

	/**
	 * Only swaps the list reference; rows show the new data the next time the list view asks for
	 * them, for example after notifyDataSetChanged.
	 */
	public void setData(ArrayList<JobInfo> mList) {
		this.mList = mList;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.listview_job_post_item, null);
			// This id comes from cn.smssdk.gui.R, not com.belritia.app.R, so it must also exist in
			// this layout or the lookup returns null.
			vh.tvTitle = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_title);
			vh.ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
			vh.tvArea = (TextView) convertView.findViewById(R.id.tv_area);
			vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			vh.btnShowEmploy = (Button) convertView.findViewById(R.id.btn_show_employ);
			vh.btnStop = (Button) convertView.findViewById(R.id.btn_stop);
			vh.btnRefresh = (Button) convertView.findViewById(R.id.btn_refresh);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final JobInfo info = mList.get(position);
		vh.tvTitle.setText(info.getTitle());
		StringBuilder sb = new StringBuilder();
		// Empty parts fall back: a missing area gives an empty prefix and a missing education
		// gives 学历不限, so both empty yields -学历不限.
		sb.append(TextUtils.isEmpty(info.getArea()) ? "" : info.getArea());
		sb.append("-");
		sb.append(TextUtils.isEmpty(info.getEdu()) ? "学历不限" : info.getEdu());
		vh.tvArea.setText(sb.toString());

		String sPrice = info.getPrice();
		// 面议 is shown as is, and any other price gets /月 appended, so 8000 becomes 8000/月.
		vh.tvPrice.setText("面议".equals(sPrice) ? "面议" : sPrice + "/月");

		if (mSion == 1) {
			vh.btnStop.setText("暂停");
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_zant);
			// setCompoundDrawables uses the drawable's bounds, so they are set first; otherwise
			// the icon would draw at zero size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			vh.btnStop.setCompoundDrawables(drawable, null, null, null);
		} else if (mSion == 2) {
			vh.btnStop.setText("重发");
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_refa_x);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			vh.btnStop.setCompoundDrawables(drawable, null, null, null);
		}

		// Listeners are replaced on every bind so that a recycled row reports its current item and
		// position, not those of the row it showed before.
		vh.btnShowEmploy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 查看招聘
				if (listener != null) {
					// This callback receives the item id, while the other three receive the record
					// id.
					listener.onShowEmploy(info.getItemId(), position);
				}
			}
		});
		vh.btnStop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 暂停或重发招聘
				if (listener != null) {
					listener.onStopOrRetry(info.getId(), position);
				}
			}
		});
		vh.btnRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 刷新招聘
				if (listener != null) {
					listener.onRefresh(info.getId(), position);
				}
			}
		});
		vh.ivEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 编辑招聘
				if (listener != null) {
					listener.onEdit(info.getId(), position, info.getCatname());
				}
			}
		});
		return convertView;
	}
	
	class ViewHolder {
		TextView tvTitle;
		ImageView ivEdit;
		TextView tvArea;
		TextView tvPrice;
		Button btnShowEmploy;
		Button btnStop;
		Button btnRefresh;
	}

	/**
	 * Callbacks for the four row actions; each one gets the row position along with an id from the
	 * JobInfo, and onEdit also gets the category name.
	 */
	public interface OnPostManageListener {

		void onEdit(int id, int position, String catName);

		void onStopOrRetry(int id, int position);

		void onRefresh(int id, int position);

		void onShowEmploy(int itemId, int position);
	}
}
