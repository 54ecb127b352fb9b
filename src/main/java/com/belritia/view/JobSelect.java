/*
 * Shows a titled list popup built from either job entries or resume entries, and reports the
 * tapped entry to a GetJobItemOnClickListener. The type argument picks the list: the adapter
 * receives both lists along with it, and the item click handler reads from infos when type is 1
 * and from resumeInfos otherwise. The listener is looked up on each click, so it can be registered
 * after construction but before the user taps.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belritia.adapter.JobSelectAdapter;
import com.belritia.app.R;
import com.belritia.entity.JobInfo;
import com.belritia.entity.ResumeInfo;

import java.util.ArrayList;

/**
 * 职位筛选的选择列表
 */

public class JobSelect {

	private PopupWindow popupWindow;
	private TextView mTitle;
	private ImageView close;
	private ListView mlist;
	private Context context;
	private JobSelectAdapter adapter;
	private GetJobItemOnClickListener getItemOnClickListener;
	
	/**
	 * Two overloads let one listener take either kind of entry; which one is called depends on the
	 * type given to the constructor.
	 */
	public interface GetJobItemOnClickListener{
		
		public void getInfo(JobInfo jobinfo);
		public void getInfo(ResumeInfo resumeinfo);
	}

	public void setJobItemOnClickListener(GetJobItemOnClickListener getItemOnClickListener){
		this.getItemOnClickListener= getItemOnClickListener;
	}

	
	public JobSelect(Context context,ArrayList<JobInfo> infos,ArrayList<ResumeInfo> resumeInfos,int type) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.requireorselect_layout, null);
		mlist = (ListView) view.findViewById(R.id.info_list);
		mTitle = (TextView) view.findViewById(R.id.title);
		close = (ImageView) view.findViewById(R.id.btn_return);
		mTitle.setText("职位筛选");
		//设置listview适配器
		adapter= new JobSelectAdapter(context, infos,resumeInfos,type);
		mlist.setAdapter(adapter);
		//设置关闭按钮的点击事件
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
		//设置ListView的点击事件
		mlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Without a listener a tap does nothing and the popup stays open. Example: with
				// type 1 and a tap on row 2, infos.get(2) is passed on and the popup closes.
				if(getItemOnClickListener!=null){
					if(type==1){
						JobInfo jobInfo= infos.get(position);
						getItemOnClickListener.getInfo(jobInfo);
					}else{
						ResumeInfo info= resumeInfos.get(position);
						getItemOnClickListener.getInfo(info);
					}
					dismiss();
				}
			}
		});

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Centers the popup in the window that holds the given view; update() applies the focus and
	 * outside-touch flags set after showing.
	 */
	public void showAsDropDownp1(View view) {
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
