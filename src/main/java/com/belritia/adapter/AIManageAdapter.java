package com.belritia.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;

import java.util.ArrayList;

/**
 * AI names and AI keys of the user, one row per word with its price and the operations the list
 * allows. A tapped operation is sent to the screen's handler as message 106 with arg1 = row
 * position and arg2 = operation: 1 open, 2 set website, 3 transfer, 4 stop, 5 stop transfer.
 * In edit mode (refreshData(list, true)) each row shows a check box (CommonListInfo.isSelect)
 * instead of the operations.
 */
public class AIManageAdapter extends BaseAdapter {
	/** list kinds: 1 names not opened, 2 names opened, 3 names on transfer, 4 keys not opened, 5 keys opened */
	private static final int[][] OPERATIONS = {
			{}, {1, 2, 3}, {4}, {5}, {1}, {4}
	};
	private LayoutInflater mInflater;
	private ArrayList<CommonListInfo> infos;
	private Handler handler;
	private int[] operations;
	private boolean isEdit;

	public AIManageAdapter(Context context, ArrayList<CommonListInfo> infos, int type, Handler handler) {
		mInflater = LayoutInflater.from(context);
		this.infos = infos;
		this.handler = handler;
		this.operations = OPERATIONS[type];
	}

	/**
	 * @param isGoblin true for the AI keys (open, stop), false for the AI names (open, website,
	 *                 transfer, stop)
	 */
	public AIManageAdapter(Context context, ArrayList<CommonListInfo> infos, boolean isGoblin, Handler handler) {
		mInflater = LayoutInflater.from(context);
		this.infos = infos;
		this.handler = handler;
		this.operations = isGoblin ? new int[]{1, 4} : new int[]{1, 2, 3, 4};
	}

	/**
	 * Shows list and switches edit mode on or off.
	 */
	public void refreshData(ArrayList<CommonListInfo> list, boolean isEdit) {
		this.infos = list;
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public CommonListInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_ai_manage, null);
			holder = new ViewHolder();
			holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_select);
			holder.tvBrand = (TextView) convertView.findViewById(R.id.tv_brand);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.btOpen = (TextView) convertView.findViewById(R.id.bt_open);
			holder.btWebsite = (TextView) convertView.findViewById(R.id.bt_website);
			holder.btTransfer = (TextView) convertView.findViewById(R.id.bt_transfer);
			holder.btStop = (TextView) convertView.findViewById(R.id.bt_stop);
			holder.btOpen.setText("开通");
			holder.btWebsite.setText("设置网址");
			holder.btTransfer.setText("转让");
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommonListInfo info = infos.get(position);
		holder.tvBrand.setText(info.getTitle());
		holder.tvPrice.setText(info.getPrice());
		// The check box is display only: the list's item click toggles the selection.
		holder.cbSelect.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		holder.cbSelect.setChecked(info.isSelect());
		holder.cbSelect.setClickable(false);
		holder.cbSelect.setFocusable(false);
		holder.btOpen.setVisibility(View.GONE);
		holder.btWebsite.setVisibility(View.GONE);
		holder.btTransfer.setVisibility(View.GONE);
		holder.btStop.setVisibility(View.GONE);
		if (!isEdit) {
			for (int op : operations) {
				TextView button;
				switch (op) {
					case 1:
						button = holder.btOpen;
						break;
					case 2:
						button = holder.btWebsite;
						break;
					case 3:
						button = holder.btTransfer;
						break;
					default:
						button = holder.btStop;
						button.setText(op == 5 ? "停止转让" : "关闭");
						break;
				}
				final int openType = op;
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						handler.obtainMessage(106, position, openType).sendToTarget();
					}
				});
			}
		}
		return convertView;
	}

	class ViewHolder {
		CheckBox cbSelect;
		TextView tvBrand, tvPrice;
		TextView btOpen, btWebsite, btTransfer, btStop;
	}
}
