/*
 * Shows a checkable list of areas and reports the checked ones when confirm is tapped. The dialog,
 * its item-click handler and the adapter all read and write the same CityInfo list passed in.
 * Checked state lives in those CityInfo objects rather than in the row views. Confirm joins the
 * checked ids and names into two strings for the listener.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.CityInfo;

import java.util.ArrayList;

public class AreaDialog extends Dialog {
	private Context context;
	/**
	 * This is the caller's own list, so checked flags set here are still set on those objects
	 * after the dialog closes.
	 */
	private final ArrayList<CityInfo> list;
	private Button btnNo,btnYes;
	private ListView mListView;
	private OnAreaClickListener l;
	public AreaDialog(Context context, int theme,ArrayList<CityInfo> list) {
		super(context, theme);
		this.context = context;
		this.list = list;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	private void initView(){
		View dialog_item = LayoutInflater.from(context).inflate(R.layout.area_listview_dialog_layout, null);
		setContentView(dialog_item);
		mListView = (ListView) dialog_item.findViewById(R.id.listview);
		btnNo = (Button)dialog_item.findViewById(R.id.btn_no);
		btnYes  = (Button)dialog_item.findViewById(R.id.btn_yes);
		btnNo.setOnClickListener(new ClickListener());
		btnYes.setOnClickListener(new ClickListener());
		// The adapter gets the same list, so toggles made in the click handler show up after
		// notifyDataSetChanged.
		final ListViewAdapter adapter = new ListViewAdapter(context,list);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				// The tap flips the model flag, and the refresh then redraws the row's checkbox
				// from that flag.
				boolean isChecked = list.get(arg2).isChecked();
				list.get(arg2).setChecked(!isChecked);
				adapter.notifyDataSetChanged();
			}
		});
	}
	class ListViewAdapter extends BaseAdapter{
		private final LayoutInflater mInflater;
		private final Context mContext;
		private final ArrayList<CityInfo> mList;
		public ListViewAdapter(Context context,ArrayList<CityInfo> list) {
			this.mContext = context;
			this.mList = list;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHodler vh;
			// Rows are recycled through a holder stored as the view tag, so the lookups run once
			// per inflated row.
			if(convertView==null){
				vh = new ViewHodler();
				convertView = mInflater.inflate(R.layout.area_dialog_listview_item_layout, null);
				vh.tvArea = (TextView)convertView.findViewById(R.id.tv_area);
				vh.cbSelect = (CheckBox)convertView.findViewById(R.id.cb_select);
				convertView.setTag(vh);
			}else{
				vh = (ViewHodler) convertView.getTag();
			}
			final CityInfo info = mList.get(position);
			vh.tvArea.setText(info.getAreaname());
			// The listener is replaced before setChecked. The state set on the next line therefore
			// writes to this row's item and not to an item that a recycled row showed before.
			vh.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					// A direct checkbox tap updates the same flag that a row tap toggles, so the
					// two paths stay in step.
					info.setChecked(isChecked);
					notifyDataSetChanged();
				}
			});
			vh.cbSelect.setChecked(info.isChecked());
			return convertView;
		}
		class ViewHodler{
			CheckBox cbSelect;
			TextView tvArea;
		}
	}
	class ClickListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			int id = arg0.getId();
			 switch (id) {
			case R.id.btn_no:
				if(l!=null){
					l.onCancel();
				}
				break;
            case R.id.btn_yes:
            	// Without a listener, confirm does nothing and the checked items are not read.
            	if(l!=null){
            		// Checked items are joined in list order with "、" after each one. For example,
            		// ids 11 and 12 give "11、12、".
            		StringBuilder sbAreaId = new StringBuilder();
            		StringBuilder sbAreaName = new StringBuilder();
            		for(CityInfo info : list){
            			if(info.isChecked()){
            				sbAreaId.append(info.getAreaid()).append("、");
            				sbAreaName.append(info.getAreaname()).append("、");
            			}
            		}
            		// These stay null when nothing is checked, so onConfirm then receives null for
            		// both.
            		String sAreaId = null;
            		String sAreaName = null;
            		if(! TextUtils.isEmpty(sbAreaId)){
            			// Dropping one character removes the trailing "、", which turns "11、12、"
            			// into "11、12".
            			sAreaId = sbAreaId.substring(0, sbAreaId.length()-1);
            		}
            		if(! TextUtils.isEmpty(sbAreaName)){
            			sAreaName = sbAreaName.substring(0, sbAreaName.length()-1);
            		}
            		l.onConfirm(sAreaId,sAreaName);
            	}
            	break;
			default:
				break;
			}
		}	
	}
	
	public void setOnAreaClickListener(OnAreaClickListener l){
		this.l = l;
	}
	public interface OnAreaClickListener{
		public void onCancel();
		public void onConfirm(String areaIds,String areaNames);
	}
}
