/*
 * Supplies a ListView with message rows, each showing a title, a time, an HTML body in a WebView,
 * and a selection mark. The mark's visibility follows the adapter-wide edit flag, and its image
 * follows each message's own selected state. Views are inflated once, and their children are
 * cached in a ViewHolder stored as the view tag, so recycled rows only rebind values. Callers swap
 * the list and the edit mode together through refreshData, which triggers a redraw.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.MsgInfo;

import java.util.ArrayList;

public class MsgAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<MsgInfo> arrayList;
	/**
	 * When true, every row shows its selection mark; set by the constructor or by refreshData.
	 */
	private boolean isEdit=false;

	public MsgAdapter(Context context, ArrayList<MsgInfo> arrayList,boolean isEdit) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
		this.isEdit=isEdit;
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

	/**
	 * Replaces the list reference and the edit mode, then notifies the list view so all visible
	 * rows are rebound.
	 */
	public void refreshData(ArrayList<MsgInfo> arrayList,boolean isEdit) {
		this.arrayList = arrayList;
		this.isEdit=isEdit;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.msg_list_item_layout, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.time);
			holder.tv_content = (WebView) convertView.findViewById(R.id.content);
			holder.check_isdelete  = (ImageView) convertView.findViewById(R.id.is_delete);
			holder.layout_item = (LinearLayout) convertView.findViewById(R.id.item_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MsgInfo info = arrayList.get(position);
		if(isEdit){
			System.out.println(isEdit);
			holder.check_isdelete.setVisibility(View.VISIBLE);
		}else{
			holder.check_isdelete.setVisibility(View.GONE);
		}
		holder.tv_title.setText(info.getTitle());
		holder.tv_time.setText(info.getTime());
		// An empty body hides the WebView entirely instead of loading an empty page.
		if(info.getContent().length()!=0){
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_content.setBackgroundColor(Color.TRANSPARENT);
			// Mutating the background before clearing its alpha keeps the change on this view's
			// drawable rather than on state it may share with other drawables.
			holder.tv_content.getBackground().mutate().setAlpha(0);
			// A null base URL with "text/html" loads the content as an HTML string, not as a page
			// address.
			holder.tv_content.loadDataWithBaseURL(null, info.getContent(), "text/html", "UTF-8", null);
		}else{
			holder.tv_content.setVisibility(View.GONE);
		}
		
		// Each branch sets the image explicitly, so a recycled row never keeps the previous
		// message's mark.
		if(info.isIsselect()){
			holder.check_isdelete.setImageResource(R.drawable.btn_edit_selected);
		}else{
			holder.check_isdelete.setImageResource(R.drawable.btn_edit_normal);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_time;
		WebView tv_content;
		ImageView check_isdelete ;
		LinearLayout layout_item;
		TextView tv_type;
	}
}
