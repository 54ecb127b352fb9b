/*
 * Binds the user's resumes to list rows and forwards each row action to an OnResumeListener.
 * getView reuses rows through a tagged ViewHolder and shows the description and category. It maps
 * the open flag to the public/hidden checkbox and the status code to the default checkbox. It then
 * installs listeners that pass the resume id and row position to the callback. The host registers
 * the listener with setOnResumeListener; while none is set, every row action is ignored, and the
 * host replaces the data with setData.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.JobInfo;

import java.util.ArrayList;

/**
 * 我的简历
 * 
 */
public class MyResumeAdapter extends BaseAdapter {
	
	/**
	 * Optional; each click handler checks it for null at click time, so it can be set or changed
	 * after rows are shown.
	 */
	private OnResumeListener listener;
	
	public void setOnResumeListener(OnResumeListener listener){
		this.listener = listener;
	}
	
	/**
	 * 我的简历ListView接口
	 */
	public interface OnResumeListener {
		/**
		 * 开放/隐藏
		 * @param id
		 * @param position
		 * @param flag true：打开，false：关闭
         */
		void onResumeOpenOrHide(int id,int position,boolean flag);
		/**
		 * 刷新
		 * @param id
		 * @param position
         */
		void onResumeRefresh(int id,int position);
		/**
		 * 编辑
		 * @param id
		 * @param position
         */
		void onResumeEdit(int id,int position);
		/**
		 * 删除
		 * @param id
		 * @param position
         */
		void onResumeDelete(int id,int position);

		/**
		 * 设为默认简历
		 * @param id
		 * @param position
         */
		void onDefaultResume(int id, int position);
	}

	private ArrayList<JobInfo> arrayList;
	private LayoutInflater mInflater;
	private Context mContext;

	public MyResumeAdapter(Context context, ArrayList<JobInfo> arrlist) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		arrayList = arrlist;
	}

	/**
	 * Only swaps the reference; rows reflect the new list once the adapter is told its data
	 * changed, for example through notifyDataSetChanged.
	 */
	public void setData(ArrayList<JobInfo> arrlist){
		this.arrayList = arrlist;
	}
	
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public JobInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position is the id, so it changes when the list changes; the callbacks pass the JobInfo
		// id for identity.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_my_resume_item, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvPostType = (TextView) convertView.findViewById(R.id.tv_post_type);
			holder.cbStatus = (CheckBox)convertView.findViewById(R.id.cb_status);
			holder.cbDefaultResume = (CheckBox)convertView.findViewById(R.id.cb_default_resume);
			holder.btnResumeEdit = (Button)convertView.findViewById(R.id.btn_resume_edit);
			holder.btnResumeDelete = (Button)convertView.findViewById(R.id.btn_resume_delete);
			holder.btnResumeRefresh = (Button)convertView.findViewById(R.id.btn_resume_refresh);	
			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}
		final JobInfo info = arrayList.get(position);
		holder.tvTitle.setText(info.getMiaoshu());
		holder.tvPostType.setText(info.getCatname());
		String open = info.getOpen();
		// "3" means public (checked) and "1" means hidden (unchecked); both text and checked state
		// are set because a recycled row carries the previous resume's values.
		if("3".equals(open)) {
			holder.cbStatus.setText("已公开");
			holder.cbStatus.setChecked(true);
		}else if("1".equals(open)) {
			holder.cbStatus.setText("已隐藏");
			holder.cbStatus.setChecked(false);
		}

		// Status 1 marks the default resume with a checked box and blue text; status 3 shows an
		// unchecked box with a grey "set as default" prompt.
		if(info.getStatus() == 1) {
			holder.cbDefaultResume.setChecked(true);
			holder.cbDefaultResume.setText("默认");
			holder.cbDefaultResume.setTextColor(Color.parseColor("#43a3f4"));
		} else if(info.getStatus() == 3){
			holder.cbDefaultResume.setChecked(false);
			holder.cbDefaultResume.setText("设为默认");
			holder.cbDefaultResume.setTextColor(Color.parseColor("#b3b3b3"));
		}
		holder.btnResumeEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (null != listener) {
					listener.onResumeEdit(info.getId(),position);
				}
			}
		});
		holder.btnResumeDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (null != listener) {
					listener.onResumeDelete(info.getId(),position);
				}
			}
		});
		holder.btnResumeRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (null != listener) {
					listener.onResumeRefresh(info.getId(),position);
				}
			}
		});
		// A CheckBox toggles itself before its click listener runs, so isChecked() gives the state
		// the user asked for: tapping a hidden, unchecked row reports true, which requests that it
		// be made public. The label is not changed here and follows the data on the next bind.
		final CheckBox cb = holder.cbStatus;
		holder.cbStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onResumeOpenOrHide(info.getId(),position,cb.isChecked());
				}
			}
		});

		// The tap also toggles this box, but the callback receives no state; the host decides, and
		// the next bind restores the display from the status.
		holder.cbDefaultResume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != listener) {
					listener.onDefaultResume(info.getId(),position);
				}
			}
		});

		return convertView;
	}

	final class ViewHolder {
		TextView tvTitle;
		TextView tvPostType;
		CheckBox cbStatus;
		CheckBox cbDefaultResume;
		Button btnResumeEdit;
		Button btnResumeDelete;
		Button btnResumeRefresh;

	}
}
