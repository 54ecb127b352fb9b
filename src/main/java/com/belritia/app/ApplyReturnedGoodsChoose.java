/*
 * Lets the user tick which products of an order to return before the request screen opens. init
 * reads the order from the Intent and marks every product unchecked in maps, keyed by list
 * position; the adapter's checkboxes write their state back into maps. The return button gathers
 * the ticked products and starts ApplyReturnedGoodsAty with the order and that list, or shows a
 * toast when none are ticked.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.entity.OrderInfo;
import com.belritia.util.ActivityClose;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ApplyReturnedGoodsChoose extends BasePublish {
	private Intent intent;
	private OrderInfo info = null;
	private ArrayList<OrderInfo> lists = null;
	private ListView lvShowListView;
	/**
	 * Maps each position in lists to its checked state, one entry per product; it is the only
	 * record of the selection, since row views are recycled.
	 */
	private HashMap<Integer, Boolean> maps = null;
	private ArrayList<OrderInfo> chooseLists = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// Android 4.4改变透明状态栏的效果
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_apply_retruned_goods_choose);
		init();
	}

	private void init() {
		ActivityClose.addActivity(this);
		lvShowListView = (ListView) findViewById(R.id.lv_show_listview);

		intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			info = (OrderInfo) bundle.getSerializable("OrderInfo");
			// 多个商品
			lists = info.getProductInfo();
			if (lists != null) {
				maps = new HashMap<Integer, Boolean>();
				for (int i = 0; i < lists.size(); i++) {
					maps.put(i, false); // 开始都设置状态为未被选中
				}
			}
		}

		MyListViewAdapter adapter = new MyListViewAdapter(this);
		lvShowListView.setAdapter(adapter);
	}

	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.back:
		case R.id.btn_cancel:
			// Both buttons close every activity registered with ActivityClose.
			ActivityClose.finishAll();
			break;
		case R.id.btn_retruned_goods:
			// chooseLists is rebuilt on each press in the map's key iteration order, which HashMap
			// does not tie to the order of lists.
			int count = 0;
			Set<Integer> set = maps.keySet();
			Iterator<Integer> i = set.iterator();
			chooseLists = new ArrayList<OrderInfo>();
			while (i.hasNext()) {
				int num = i.next();
				if (maps.get(num)) {
					count += 1;
					chooseLists.add(lists.get(num));
				}
			}
			if (count > 0) {
				intent = new Intent(ApplyReturnedGoodsChoose.this,
						ApplyReturnedGoodsAty.class);
				Bundle bundle = new Bundle();
				// No flagFrom extra is set, so ApplyReturnedGoodsAty takes its items from
				// "chooseLists" rather than from the order.
				bundle.putSerializable("OrderInfo", info);
				bundle.putSerializable("chooseLists", chooseLists);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				ToastUtil.showMsg(ApplyReturnedGoodsChoose.this, "\u8bf7\u9009\u62e9\u8981\u9000\u8d27\u7684\u5546\u54c1");
			}
			break;
		}
	}

	class MyListViewAdapter extends BaseAdapter {
		private Context context = null;
		private LayoutInflater mInflater = null;

		public MyListViewAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		class ViewHodler {
			CheckBox cbChoose;
			ImageView ivIcon;
			TextView tvTitle;
			TextView tvSku; // 规格
			TextView tvPrice;
			TextView tvCount;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHodler vh = null;
			if (convertView == null) {
				vh = new ViewHodler();
				convertView = mInflater.inflate(
						R.layout.apply_returned_goods_listview_item, null);
				vh.cbChoose = (CheckBox) convertView.findViewById(R.id.cb_choose);
				vh.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
				vh.tvTitle = (TextView) convertView
						.findViewById(R.id.tv_title);
				vh.tvSku = (TextView) convertView.findViewById(R.id.tv_sku);
				vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
				vh.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
				convertView.setTag(vh);
			} else {
				vh = (ViewHodler) convertView.getTag();
			}

			OrderInfo info = lists.get(position);
			// 设置 CheckBox 是否被选中
			vh.cbChoose.setOnCheckedChangeListener(null);
			vh.cbChoose.setChecked(maps.get(position));
			vh.cbChoose
					.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// position is captured at each bind, so a tick updates the entry of
							// the row currently shown.
							maps.put(position, isChecked);
						}
					});

			BelriTiaApplication.sImageLoader.displayImage(info.getThumb(),
					vh.ivIcon, BelriTiaApplication.getImageLoaderOptions());
			vh.tvTitle.setText(info.getTitle()); // 标题
			vh.tvSku.setText(info.getType()); // 规格
			vh.tvCount.setText("x"+info.getNum()); // 数量
			vh.tvPrice.setText("\uffe5" + info.getBprice()); // 价格
			return convertView;
		}
	}
}
