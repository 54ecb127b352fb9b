/*
 * Shows one order's return or refund request: the reason, the refund amount, the kind of return,
 * the other party's avatar and name with a verification badge, the photos as a grid and the
 * affected goods as a list. The order arrives as a serialized OrderInfo extra. The detype extra
 * picks which fields fill each view and where a tap on the avatar leads. init reads the extras and
 * builds chooseLists before any adapter is created, and setText runs last to fill the text views.
 */
package com.belritia.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.adapter.ReturnReasonAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.OrderInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.view.NoScrollGridView;
import com.belritia.view.NoScrollListView;

import java.io.InputStream;
import java.util.ArrayList;

public class ReturnGoodsReason extends BaseList {
	
	private TextView title,reason,returnType,price;
	private ImageView head,vcompany;
	private TextView company;
	private ProgressDialog dialog;
	private boolean purFlag,flagFrom;
	private NoScrollGridView es_gridview;
	private NoScrollListView lvShowGoods;// 宝贝组件信息
	public int type = 1;
	private ArrayList<CommonListInfo> infos = null;
	private ArrayList<String> tipsList = null;
	private int pageSize = 9;
	private String detype = "0";
	private View view;
	private ReturnReasonAdapter adapter;
	private LayoutInflater inflater;
	private Intent intent;
	private ArrayList<OrderInfo> chooseLists = null;
	/**
	 * The order being shown, read from the "OrderInfo" extra; every view and action below reads
	 * from it, so the extra must be present.
	 */
	OrderInfo info;
	
	private Bitmap bitmap;
	private int userId;
	protected UserInfo userInfo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.return_goods_reason);
		init();
		
	}
	
	private void init() {
		es_gridview = (NoScrollGridView) findViewById(R.id.es_gridview);
		lvShowGoods = (NoScrollListView) findViewById(R.id.lv_show_goods);
		head = (ImageView)findViewById(R.id.head);
		company = (TextView)findViewById(R.id.company);
		vcompany = (ImageView)findViewById(R.id.vcompany);
		returnType = (TextView)findViewById(R.id.return_type);
		price = (TextView)findViewById(R.id.price);
		title = (TextView)findViewById(R.id.title);
		reason = (TextView)findViewById(R.id.return_reason);
		
		infos = new ArrayList<CommonListInfo>();
		userId = StringUtil.getUserInfo(ReturnGoodsReason.this).getUserId();
		intent = getIntent();
		// 存放标签
		tipsList = new ArrayList<String>();
		chooseLists = new ArrayList<OrderInfo>();
		getPic();

		// detype is compared with equals directly, so the launching Intent must supply it. A value
		// of "2" lists the order itself as the single item and "4" lists its product infos. Any
		// other value leaves chooseLists empty, so the goods list shows no rows.
		detype = intent.getStringExtra("detype");
		flagFrom = intent.getBooleanExtra("flagFrom", false);
		purFlag = intent.getBooleanExtra("purFlag", false);
		info = (OrderInfo) getIntent().getSerializableExtra("OrderInfo");
		if (detype.equals("2")) {
			chooseLists.add(info);
		} else if (detype.equals("4")){
			chooseLists = info.getProductInfo();
		}
		
		// The grid shows the order's photo list, and the decoded default image is handed to the
		// adapter along with it.
		this.adapter = new ReturnReasonAdapter(ReturnGoodsReason.this, info.getPhotos(), bitmap);
		es_gridview.setAdapter(adapter);
		
		ListViewAdapter adp = new ListViewAdapter(ReturnGoodsReason.this);
		lvShowGoods.setAdapter(adp);
		
		es_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the image pager on the full photo list, starting at the index of the
				// tapped photo.
				intent = new Intent(ReturnGoodsReason.this, DetailsImagePager.class);
				intent.putStringArrayListExtra("info", info.getPhotos());
				intent.putExtra("index", position);
				startActivity(intent);
			}
		});//展示图片点击事件
		
		setText();
	}
	
	private void setText(){
		reason.setText(info.getReason());
		price.setText("￥"+info.getReturnPrice());

		// Express styles 3 through 6 count as a refund only; any other value, such as 1 or 7, is
		// shown as a return with refund.
		if (info.getExpressStyle()==3 || info.getExpressStyle()==4 || info.getExpressStyle()==5 || info.getExpressStyle()==6) {
			returnType.setText("退款");
		} else {
			returnType.setText("退货退款");
		}

		// Each branch takes the avatar and name from different fields. Types 1 and 3 use head and
		// company, with seller as fallback. Type 2 uses head1 and mcompany, with sellUser as
		// fallback. Type 4 uses head1 and the buyer name. Only type 3 reads the badge from
		// svcompany.
		if ("1".equals(detype)) {  //买到的物品
			HttpUtil.setImageViewPicture(
					getApplicationContext(), info.getHead(), head);
			// An empty or null company name falls back to the seller name.
			if (!"".equals(info.getCompany()) && info.getCompany() != null) {
				company.setText(info.getCompany());
			} else {
				company.setText(info.getSeller());
			}
			if (info.getVcompany() == 1) {
				vcompany.setBackgroundResource(R.drawable.campay_yrz);
			} else {
				vcompany.setBackgroundResource(R.drawable.campay_wrz);
			}
		} else if ("2".equals(detype)) {   //产品订单
			HttpUtil.setImageViewPicture(
					getApplicationContext(), info.getHead1(), head);
			if (!"".equals(info.getMcompany()) && info.getMcompany() != null) {
				company.setText(info.getMcompany());
			} else {
				company.setText(info.getSellUser());
			}
			if (info.getVcompany() == 1) {
				vcompany.setBackgroundResource(R.drawable.campay_yrz);
			} else {
				vcompany.setBackgroundResource(R.drawable.campay_wrz);
			}
		} else if ("3".equals(detype)) { //卖出去的物品  我是卖方
			HttpUtil.setImageViewPicture(
					getApplicationContext(), info.getHead(), head);
			if (!"".equals(info.getCompany()) && info.getCompany() != null) {
				company.setText(info.getCompany());
			} else {
				company.setText(info.getSeller());
			}
			if (info.getSvcompany() == 1) {
				vcompany.setBackgroundResource(R.drawable.campay_yrz);
			} else {
				vcompany.setBackgroundResource(R.drawable.campay_wrz);
			}
		} else if ("4".equals(detype)) { //商品订单   我是卖方
			HttpUtil.setImageViewPicture(
					getApplicationContext(), info.getHead1(), head);
			company.setText(info.getBuyer());
			company.setText(info.getBuyer());
			if (info.getVcompany() == 1) {
				vcompany.setBackgroundResource(R.drawable.campay_yrz);
			} else {
				vcompany.setBackgroundResource(R.drawable.campay_wrz);
			}
		}
	}

	public void onAction(View v) {
		this.view = v;
		switch (v.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		case R.id.btn_tel:// 联系卖家
				if (!TextUtils.isEmpty(info.getTel())) {

					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// has to place the call.
					Intent intent = new Intent(Intent.ACTION_DIAL);
					Uri data = Uri.parse("tel:" + info.getTel());
					intent.setData(data);
					startActivity(intent);
				} else {
					ToastUtil.showMsg(ReturnGoodsReason.this, "没有留电话号码");
				}

			break;
			case R.id.head:
				// The target depends on detype. Type 1 opens the seller's profile by user name and
				// 3 opens the seller's store. Type 4 opens the buyer's store when the group id is
				// 6 and the buyer's profile otherwise. Any other type, 2 included, opens the
				// buyer's profile.
				if ("1".equals(detype)) {
					
					intent = new Intent(ReturnGoodsReason.this,
							InfomationDataActivity.class);
					intent.putExtra("UserName", info.getSusername());
				}else if("3".equals(detype)){
					intent = new Intent(ReturnGoodsReason.this, StoreUniversal.class);
					intent.putExtra("flagFrom", true);
					intent.putExtra("userId", info.getSellerId());
				}
				else if("4".equals(detype)){
					if(info.getGroupId() == 6){
						intent = new Intent(ReturnGoodsReason.this, StoreUniversal.class);
						intent.putExtra("flagFrom", true);
						intent.putExtra("userId", info.getBuyerId());
					}else{
						intent = new Intent(ReturnGoodsReason.this,
								InfomationDataActivity.class);
						intent.putExtra("UserName", info.getBuyer());
					}
				}
				else {
					intent = new Intent(ReturnGoodsReason.this,
							InfomationDataActivity.class);
					intent.putExtra("UserName", info.getBuyer());
				}
				startActivity(intent);
			break;
		default:
			break;
		}

	}
	private void getPic(){
        //将要用到的图片转化成bitmap
        InputStream is = getResources().openRawResource(   
                R.drawable.image_bg_normal); 
        // Decodes the default image once; its bitmap goes to the photo grid adapter and its size
        // is kept in width and height.
        BitmapDrawable drawable = new BitmapDrawable(is);
        bitmap = drawable.getBitmap();
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }
	
	/**
	 * Draws one title row per entry of chooseLists and reads the field at draw time, so the row
	 * count follows whatever list it holds.
	 */
	class ListViewAdapter extends BaseAdapter {

		private Context context = null;

		private LayoutInflater mInflater = null;

		public ListViewAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return chooseLists.size();
		}

		@Override
		public Object getItem(int position) {
			return chooseLists.get(position);
		}

		/**
		 * Rows have no stable ids, so the position itself is returned.
		 */
		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// 当前页面所有的组件
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.returned_reason_listview_item, null);

				// 宝贝内容
				vh.tvContent = (TextView) convertView
						.findViewById(R.id.title);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			OrderInfo oi = chooseLists.get(position);
			vh.tvContent.setText(oi.getTitle());

			return convertView;
		}

		class ViewHolder {
			TextView tvContent;// 宝贝标题
		}
	}
}
