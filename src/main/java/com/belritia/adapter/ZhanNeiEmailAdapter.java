package com.belritia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.belritia.app.R;
import com.belritia.app.BelriTiaApplication;
import com.belritia.entity.MsgInfo;
import com.belritia.view.BadgeView;
import com.belritia.view.RoundedCornerImageView;

import java.util.ArrayList;

/**
 * Message list rows: avatar, unread badge, nickname, HTML content and time.
 */
public class ZhanNeiEmailAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;
	private ArrayList<MsgInfo> arrayList;

	/**
	 * Avatars are cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4 for
	 * ARGB_8888. A fade of 0 ms shows the image with no visible animation.
	 */
	private  DisplayImageOptions imageLoaderOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.displayer(new FadeInBitmapDisplayer(0))
		.build();

	public ZhanNeiEmailAdapter(Context context, ArrayList<MsgInfo> alllists) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(context);
		arrayList = alllists;
	}

	public void setData(ArrayList<MsgInfo> data) {
		arrayList = data;
	}

	public int getCount() {

		return arrayList.size();
	}


	public MsgInfo getItem(int arg0) {

		return arrayList.get(arg0);
	}


	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.zhannei_msg_item, null);
			holder = new ViewHolder();
			holder.iv_sys_msg = (RoundedCornerImageView) convertView.findViewById(R.id.iv_sys_msg);
			holder.tv_sys_name = (TextView) convertView
					.findViewById(R.id.tv_sys_name);
			holder.tv_sys_msg = (TextView) convertView
					.findViewById(R.id.tv_sys_msg);
			holder.tv_sys_time = (TextView) convertView
					.findViewById(R.id.tv_sys_time);
			holder.relHead = (RelativeLayout) convertView.findViewById(R.id.rel_head);
			holder.rl_sys_rl = (RelativeLayout) convertView.findViewById(R.id.rl_sys_rl);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		final MsgInfo infoset = arrayList.get(position);

		// A null thumb, an empty thumb and the literal text "null" all fall back to the default
		// head image.
		if (infoset.getThumb() != null && infoset.getThumb().length() != 0 && !infoset.getThumb().equals("null")) {
			BelriTiaApplication.sImageLoader.displayImage(infoset.getThumb(),
					holder.iv_sys_msg, imageLoaderOptions);
		}else{
			holder.iv_sys_msg.setImageResource(R.drawable.im_head_default);

		}
		/*=====================显示小红点===================*/
		if (infoset.getUnread() != 0) {
			BadgeView bView=new BadgeView(mContext, holder.relHead);
			bView.setBadgePosition(2);
			// Counts of 100 or more are capped in the label: 150 shows "99+", 42 shows "42".
			if(infoset.getUnread()>=100){
				bView.setText(String.valueOf("99+"));
			}else {
				bView.setText(String.valueOf(infoset.getUnread()));
			}
			bView.show();
		}
		// Empty fields are set to "" explicitly so a recycled row does not keep text from an
		// earlier message.
		if (infoset.getNicheng() != null
				&& !"".equals(infoset.getNicheng()))
			holder.tv_sys_name.setText(infoset.getNicheng());
		else {
			holder.tv_sys_name.setText("");
		}
		if (infoset.getContent() != null && !"".equals(infoset.getContent())) {
			// Content is parsed as HTML, so tags in the message are rendered rather than shown as
			// text.
			holder.tv_sys_msg.setText(Html.fromHtml(infoset.getContent()));
		} else {
			holder.tv_sys_msg.setText("");
		}
		String oldtime = infoset.getTime();
		if (infoset.getTime() != null && !"".equals(infoset.getTime())) {
			holder.tv_sys_time.setText(oldtime);
		} else {
			holder.tv_sys_time.setText("");
		}

		return convertView;
	}

	class ViewHolder {
		RoundedCornerImageView iv_sys_msg;
		TextView tv_sys_name;
		TextView tv_sys_msg;
		TextView tv_sys_time;

		RelativeLayout rl_sys_rl;
		RelativeLayout relHead;

	}
}
