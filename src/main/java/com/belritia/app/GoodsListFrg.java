/*
 * Shows a store's goods as two linked lists: category names on the left and, on the right, one
 * flat list in which each category's title row is followed by that category's goods. init creates
 * empty adapters and, when store info was passed in, starts GetTypeDataTask, whose result is
 * handed to JsonTools together with info_list_all and handler. Message 102 in MyHandler1 then
 * moves the 其他 category to the end and flattens everything into info_list for the right adapter
 * and ItemHeaderDecoration. Tapping a left category scrolls the right list to its title row, and
 * the decoration reports category changes back through check. An item's add button opens
 * OrderFoodPopupDialog, whose callbacks either add the chosen SKU to the cart or fetch goods
 * details and open QueRenStoreOrder.
 */
package com.belritia.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belritia.entity.CarDetailsInfo;
import com.belritia.entity.CommodityInfo;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.entity.StoreInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.CheckListener;
import com.belritia.util.ItemHeaderDecoration;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.OrderFoodPopupDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.RoundedCornerImageView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺商品列表：左侧为商品分类，右侧为按分类分组的商品
 */
public class GoodsListFrg extends Fragment implements CheckListener, OrderFoodPopupDialog.OnOrderFoodClickListener {

	private RecyclerView mLftTypeRecyclerview;// 左侧类型
	private RecyclerView mRightListRecyclerview;// 右侧列表

	private LinearLayoutManager mLeftLinearLayoutManager;
	private GridLayoutManager mRightGridLayoutManager;
	private ItemHeaderDecoration mDecoration;

	/**
	 * Both adapters start on typeLists; on message 102 the left one is switched to info_list_all
	 * and the right one to info_list.
	 */
	private LeftTypeAdapter leftAdapter;
	private RightListAdapter rightAdapter;

	private Context mContext;

	private ArrayList<CommodityInfo> typeLists;// 分类
	/**
	 * Flat right-list rows, with titles and goods mixed; an index into this list is what
	 * popupDialog, mSelectedPosition and the async tasks use.
	 */
	private List<CommodityInfo> info_list;// 店铺商品列表

	private StoreInfo mInfo;// 店铺数据

	/**
	 * Categories in left-list order, each carrying its own goods list; setChecked sums these sizes
	 * to find a category's row in info_list.
	 */
	private ArrayList<CommodityInfo> info_list_all;

	private String storeId;// 店铺id

	// 请求参数
	private int page = 1;
	/**
	 * Page 1 with 1000 items per page, so the whole goods list is requested in one call.
	 */
	private int pageSize = 1000;

	/**
	 * Category index of the last left-list tap; setChecked uses it as the decoration's current tag
	 * after the scroll.
	 */
	private int targetPosition;

	/**
	 * Set by a left-list tap so the next non-scroll check call only clears it and keeps the tapped
	 * category highlighted, instead of the one the scroll passes over.
	 */
	private boolean isMoved;
	/**
	 * True when the target row was below the visible range; RecyclerViewListener then makes a
	 * second scroll to bring that row to the top.
	 */
	private boolean move = false;
	/**
	 * Flat row index the second scroll step aims for.
	 */
	private int mIndex = 0;

	private OrderFoodPopupDialog mOrderFoodDialog;// 商品详情弹框

	private PurDetailsInfo goodsInfo;// 商品详情
	
	/**
	 * SKU index and quantity chosen in the dialog, saved by addCart or buy so the task's
	 * onPostExecute can read them later.
	 */
	private int mSkuPosition;//sku位置
	private int mCount;//商品数量

	/**
	 * Acts as a gate: false while a dialog is being opened or shown; reset on dismiss and on each
	 * early return in popupDialog.
	 */
	private boolean isOrderFoodDialogShow = true;// 点餐饭弹窗

	private WaitProgressDialog dialog;

	private int userId;// 用户id

	/**
	 * Recomputed on every successful cart add as price times quantity; it is not a running total.
	 */
	private BigDecimal bdSumPrice = new BigDecimal("0");

	private int sum = 0;// 商品总数

	/**
	 * Index into info_list of the goods whose dialog was opened, read by addCart, buy and both
	 * async tasks.
	 */
	private int mSelectedPosition;// 点击商品弹框的item位置

	/**
	 * addCart and buy do nothing while this is null, because AddCartDataTask reports success
	 * through it.
	 */
	private GoodsQuantityChangeListener l;

	public void setGoodsQuantityChangeListener(GoodsQuantityChangeListener l) {
		this.l = l;
	}

	/**
	 * The arguments bundle survives fragment recreation; onCreate reads it back under the keys
	 * "info" and "storeId".
	 */
	public static GoodsListFrg getInstance(Context context, StoreInfo info, String storeId) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", info);
		bundle.putString("storeId", storeId);
		GoodsListFrg frg = new GoodsListFrg();
		frg.setArguments(bundle);
		return frg;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		mInfo = (StoreInfo) bundle.getSerializable("info");
		storeId = bundle.getString("storeId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.goods_list_frg, container, false);
		init(view);
		return view;
	}

	/**
	 * The lists are created before the adapters so that each adapter holds the same list objects.
	 * The request is only made when mInfo is set, because GetTypeDataTask reads mInfo.getUserid().
	 */
	private void init(View view) {

		typeLists = new ArrayList<CommodityInfo>();
		info_list = new ArrayList<CommodityInfo>();
		info_list_all = new ArrayList<CommodityInfo>();

		mLftTypeRecyclerview = (RecyclerView) view.findViewById(R.id.left_type_recyclerview);
		mLeftLinearLayoutManager = new LinearLayoutManager(getContext());
		mLftTypeRecyclerview.setLayoutManager(mLeftLinearLayoutManager);
		leftAdapter = new LeftTypeAdapter(getContext(), typeLists);
		mLftTypeRecyclerview.setAdapter(leftAdapter);

		mRightListRecyclerview = (RecyclerView) view.findViewById(R.id.right_list_recyclerview);
		// A span count of 1 lays the grid out as a single column, so each row is a title or one
		// goods item.
		mRightGridLayoutManager = new GridLayoutManager(getContext(), 1);
		mRightListRecyclerview.setLayoutManager(mRightGridLayoutManager);
		rightAdapter = new RightListAdapter(getContext(), typeLists, info_list);
		mRightListRecyclerview.setAdapter(rightAdapter);
		mRightListRecyclerview.addOnScrollListener(new RecyclerViewListener());
		dialog = new WaitProgressDialog(getContext());
		// The application context is kept for toasts shown from async callbacks.
		mContext = getContext().getApplicationContext();
		userId = StringUtil.getUserInfo(getContext()).getUserId();
		if (mInfo != null) {
			getTypeData();
		}
	}

	public void getTypeData() {
		if (NetStates.isNetworkConnected(getContext())) {
			new GetTypeDataTask().execute();
		} else {
			ToastUtil.showMsg(mContext, "网络连接不可用");
		}
	}

	/**
	 * type is a flat position in info_list and must point to a goods row. Goods without SKUs, or
	 * published by the current user, are refused with a toast, and the gate is reopened. Otherwise
	 * the dialog shows the SKU price range: prices "8", "12.5", "12.5" give min 8.0 and max 12.5,
	 * shown as "8.0~12.5"; a single price "10" shows "10.0".
	 */
	private void popupDialog(int type) {
		mSelectedPosition = type;
		CommodityInfo info = info_list.get(type);
		if (info.getSku() == null || info.getSku().size() == 0) {// 若sku为空，则商品不允许购买
			ToastUtil.showMsg(mContext, "该商品暂不支持购买.");
			isOrderFoodDialogShow = true;
			return;
		} else if (userId == Integer.valueOf(info.getUserid())) {
			ToastUtil.showMsg(mContext, "您好,这是您自己发布的商品.");
			isOrderFoodDialogShow = true;
			return;
		}
		float minPrice = Float.valueOf(info.getSku().get(0).getSkuPrice());// sku最低价
		float maxPrice = minPrice;// sku最高价
		// The loop re-reads SKU 0, which is harmless because min and max start at its price.
		for (int i = 0, s = info.getSku().size(); i < s; i++) {
			minPrice = Math.min(minPrice, Float.valueOf(info.getSku().get(i).getSkuPrice()));
			maxPrice = Math.max(maxPrice, Float.valueOf(info.getSku().get(i).getSkuPrice()));
		}
		String sPrice;
		if (minPrice == maxPrice) {// 若最低价和最高价相等，显示最低价
			sPrice = String.valueOf(minPrice);
		} else {// 否者，显示sku间的最低价到最高价
			sPrice = minPrice + "~" + maxPrice;
		}
		mOrderFoodDialog = new OrderFoodPopupDialog(getContext(), R.style.PopupDialog, info_list.get(type).getSku(),
				info_list.get(type).getThumb(), sPrice, info.getTotalstock());
		mOrderFoodDialog.setCancelable(true);
		mOrderFoodDialog.getWindow().setWindowAnimations(R.style.mystyle);
		mOrderFoodDialog.getWindow().setGravity(Gravity.BOTTOM);
		mOrderFoodDialog.show();
		mOrderFoodDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		Display d = getActivity().getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = mOrderFoodDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		// The integer division happens first, so a 2000-pixel display gives 666 * 2 = 1332, not
		// 1333.
		p.height = d.getHeight() / 3 * 2; // 高度设置为屏幕的2/3
		mOrderFoodDialog.getWindow().setAttributes(p); // 设置生效
		mOrderFoodDialog.setOnOrderFoodClickListener(this);
		// The dialog is cancelable, so back presses and outside touches also pass through here and
		// reopen the gate.
		mOrderFoodDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {// popwindow消失监听
				isOrderFoodDialogShow = true;
			}
		});
	}

	@Override
	public void close(int type, int count) {
		closeOrderFoodDialog();
	}

	/**
	 * 添加到购物车
	 */
	@Override
	public void addCart(int type, int count) {
		if (l != null) {
			mSkuPosition = type;
			mCount = count;
			CommodityInfo info = info_list.get(mSelectedPosition);
			addCartData(info.getSku().get(type).getSkuId(), String.valueOf(count), info.getId());
		}
	}

	/**
	 * 立即购买
	 */
	@Override
	public void buy(int type, int count) {
		if (l != null) {
			mSkuPosition = type;
			mCount = count;
			getGoodsDetailsData(info_list.get(mSelectedPosition).getId());
		}
		closeOrderFoodDialog();
	}

	private void closeOrderFoodDialog() {
		if (mOrderFoodDialog != null) {
			mOrderFoodDialog.dismiss();
		}
	}

	private void addCartData(String skuid, String quantity, String goodsid) {
		if (NetStates.isNetworkConnected(getContext())) {
			new AddCartDataTask().execute(new String[] { skuid, quantity, goodsid });
		} else {
			ToastUtil.showMsg(mContext, "网络连接不可用.");
		}
	}

	public void getGoodsDetailsData(String goodsid) {
		if (NetStates.isNetworkConnected(getContext())) {
			new DetailsAsyncTask().execute(new String[] { goodsid });
		} else {
			ToastUtil.showMsg(mContext, "网络连接不可用");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mOrderFoodDialog != null) {
			mOrderFoodDialog.dismiss();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (handler1 != null) {
			handler1.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * 设置check
	 */
	@Override
	public void check(int position, boolean isScroll) {
		setChecked(position, isScroll);
	}

	/**
	 * 设置左边的Recyceler选中,并且右边Rcecycler跟着移动, 或者设置右边Rcecycler位置，并且设置左边Rcecycler选中
	 * 
	 * @param pos
	 *            分类位置
	 * @param isScroll
	 *            是否滑动右侧Recyclerview
	 */
	private void setChecked(int pos, boolean isScroll) {
		if (isScroll) {
			leftAdapter.setCheckedPosition(pos);
			int n = 0;
			for (int i = 0; i < pos; i++) {
				n += info_list_all.get(i).getGoodsList().size();
			}
			n += pos;
			setRightRecycelerView(n);
			ItemHeaderDecoration.setCurrentTag(String.valueOf(targetPosition));
		} else {
			if (isMoved) {
				isMoved = false;
			} else {
				leftAdapter.setCheckedPosition(pos);
			}
			ItemHeaderDecoration.setCurrentTag(String.valueOf(pos));
		}
		moveToCenter(pos);
	}

	/**
	 * 将菜单类型item移动到中间
	 */
	private void moveToCenter(int pos) {
		// getChildAt takes an index among the views on screen, so it is offset by the first
		// visible position. A category that is off screen yields null and causes no scroll.
		// Otherwise the view's top is scrolled to the middle of the list.
		View childAt = mLftTypeRecyclerview.getChildAt(pos - mLeftLinearLayoutManager.findFirstVisibleItemPosition());
		if (childAt != null) {
			int y = (childAt.getTop() - mLftTypeRecyclerview.getHeight() / 2);
			mLftTypeRecyclerview.smoothScrollBy(0, y);
		}
	}

	/**
	 * 设置右边的rv位置
	 * 
	 * @param pos
	 */
	private void setRightRecycelerView(int pos) {
		mIndex = pos;
		mRightListRecyclerview.stopScroll();
		smoothMoveToPosition(pos);
	}

	/**
	 * 将点击的item，索引置顶
	 * 
	 * @param mIndex
	 *            position
	 */
	private void smoothMoveToPosition(int mIndex) {
		// A target at or above the first visible row is jumped to directly. A visible target is
		// pulled to the top using its child view's top offset; for example, with rows 5–12 visible
		// and target 8, child 3's top is used. A target below the screen is scrolled into view
		// first, and move makes RecyclerViewListener finish the job.
		int firstItem = mRightGridLayoutManager.findFirstVisibleItemPosition();
		int lastItem = mRightGridLayoutManager.findLastVisibleItemPosition();
		if (mIndex <= firstItem) {
			mRightListRecyclerview.scrollToPosition(mIndex);
		} else if (mIndex <= lastItem) {
			int top = mRightListRecyclerview.getChildAt(mIndex - firstItem).getTop();
			mRightListRecyclerview.scrollBy(0, top);
		} else {
			mRightListRecyclerview.scrollToPosition(mIndex);
			move = true;
		}
	}

	/**
	 * Adapter
	 */
	class LeftTypeAdapter extends RecyclerView.Adapter<LeftViewHodler> {

		private final Context mContext;

		private final LayoutInflater mInflater;

		private int mCheckedPosition;
		private ArrayList<CommodityInfo> mList;

		public LeftTypeAdapter(Context context, ArrayList<CommodityInfo> list) {
			this.mContext = context;
			this.mList = list;
			this.mInflater = LayoutInflater.from(context);
		}

		/**
		 * Rebinds every row so that only the checked position gets the highlighted colors.
		 */
		public void setCheckedPosition(int checkedPosition) {
			this.mCheckedPosition = checkedPosition;
			notifyDataSetChanged();
		}

		/**
		 * Does not notify; the caller must call notifyDataSetChanged.
		 */
		public void setData(ArrayList<CommodityInfo> list) {
			this.mList = list;
		}

		@Override
		public LeftViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = mInflater.inflate(R.layout.store_type_item_layout, parent, false);
			return new LeftViewHodler(view);
		}

		@Override
		public void onBindViewHolder(LeftViewHodler holder, final int position) {
			holder.tvType.setText(mList.get(position).getStorecatname());
			if (position == mCheckedPosition) {
				holder.tvType.setBackgroundColor(Color.parseColor("#FFFFFF"));
				holder.tvType.setTextColor(Color.parseColor("#ff6600"));
			} else {
				holder.tvType.setBackgroundColor(Color.parseColor("#f0f0f0"));
				holder.tvType.setTextColor(Color.parseColor("#808080"));
			}
			holder.tvType.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isMoved = true;
					targetPosition = position;
					setChecked(position, true);
				}
			});
		}

		@Override
		public int getItemCount() {
			return mList.size();
		}
	}

	class RightListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private final Context mContext;

		private final ArrayList<CommodityInfo> mTypeList;
		private List<CommodityInfo> mList;

		private final LayoutInflater mInflater;

		public RightListAdapter(Context context, ArrayList<CommodityInfo> typeList, List<CommodityInfo> list) {
			this.mContext = context;
			this.mTypeList = typeList;
			this.mList = list;
			this.mInflater = LayoutInflater.from(context);
		}

		/**
		 * Does not notify; the message 102 handler passes the list object the adapter already
		 * holds.
		 */
		public void setData(List<CommodityInfo> list) {
			this.mList = list;
		}

		@Override
		public int getItemViewType(int position) {
			// View type 0 is a category title row and 1 is a goods row; onCreateViewHolder and
			// onBindViewHolder branch on these same values.
			return mList.get(position).isTitle() == false ? 1 : 0;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder = null;
			if (viewType == 0) {
				View view = mInflater.inflate(R.layout.store_list_title_item_layout, parent, false);
				holder = new RightTitleViewHodler(view);
			} else if (viewType == 1) {
				View view = mInflater.inflate(R.layout.store_list_item_layout, parent, false);
				holder = new RightBodyViewHodler(view);
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
			final CommodityInfo stypeInfo = mList.get(position);
			int viewType = getItemViewType(position);
			if (viewType == 0) {
				RightTitleViewHodler viewHodler = (RightTitleViewHodler) vh;
				viewHodler.tvTitle.setText(stypeInfo.getStorecatname());
			} else if (viewType == 1) {
				RightBodyViewHodler viewHodler = (RightBodyViewHodler) vh;
				if (!TextUtils.isEmpty(stypeInfo.getThumb()))
					HttpUtil.setImageViewPicture(mContext.getApplicationContext(), stypeInfo.getThumb(),
							viewHodler.rcivThumb, R.drawable.mrt_default);
				else
					viewHodler.rcivThumb.setImageResource(R.drawable.mrt_default);
				viewHodler.tvTitle.setText(stypeInfo.getTitle());
				viewHodler.tvDescription.setText(stypeInfo.getContent());
				viewHodler.tvSell.setText("月销" + stypeInfo.getMonthsales() + "笔");
				viewHodler.rtvRemnant.setText("剩" + stypeInfo.getTotalstock() + "份");
				// An empty price shows the not-for-sale text in place of a price.
				if (TextUtils.isEmpty(stypeInfo.getPrice())) {
					viewHodler.tvPrice.setText(("该商品暂不支持购买"));
				} else {
					viewHodler.tvPrice.setText(("¥" + stypeInfo.getPrice()));
				}
				viewHodler.tvAdd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isOrderFoodDialogShow) {// 防止点击速度过快导致PopupWindow多次弹除的问题
							isOrderFoodDialogShow = false;
							popupDialog(position);
						}
					}
				});
			}
		}

		@Override
		public int getItemCount() {
			return mList.size();
		}
	}

	/**
	 * 菜单类型ViewHolder
	 */
	class LeftViewHodler extends RecyclerView.ViewHolder {
		private final TextView tvType;

		public LeftViewHodler(View itemView) {
			super(itemView);
			tvType = (TextView) itemView.findViewById(R.id.tv_type);
		}
	}

	/**
	 * 菜单标题ViewHolder
	 */
	class RightTitleViewHodler extends RecyclerView.ViewHolder {

		private final TextView tvTitle;

		public RightTitleViewHodler(View itemView) {
			super(itemView);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
		}
	}

	/**
	 * 菜单详情ViewHolder
	 */
	class RightBodyViewHodler extends RecyclerView.ViewHolder {
		private final RoundedCornerImageView rcivThumb;
		private final TextView tvTitle;
		private final TextView tvDescription;// 商品描述
		private final TextView tvSell;// 商品月销量
		private final TextView rtvRemnant;// 商品剩余量
		private final TextView tvPrice;// 商品最低价格
		private final TextView tvAdd;// 添加

		public RightBodyViewHodler(View itemView) {
			super(itemView);
			rcivThumb = (RoundedCornerImageView) itemView.findViewById(R.id.rciv_thumb);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
			tvSell = (TextView) itemView.findViewById(R.id.tv_sell);
			rtvRemnant = (TextView) itemView.findViewById(R.id.tv_remnant);
			tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
			tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
		}
	}

	/**
	 * Completes the two-step scroll started by smoothMoveToPosition. It computes the target's
	 * index among the children on screen and pulls it to the top only if that child is laid out.
	 */
	private class RecyclerViewListener extends RecyclerView.OnScrollListener {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// When the scroll stops, a smooth scroll is used; onScrolled below uses an immediate
			// scroll. Whichever fires first clears move, so only one of them adjusts.
			if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
				move = false;
				int n = mIndex - mRightGridLayoutManager.findFirstVisibleItemPosition();
				if (0 <= n && n < mRightListRecyclerview.getChildCount()) {
					int top = mRightListRecyclerview.getChildAt(n).getTop();
					mRightListRecyclerview.smoothScrollBy(0, top);
				}
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			if (move) {
				move = false;
				int n = mIndex - mRightGridLayoutManager.findFirstVisibleItemPosition();
				if (0 <= n && n < mRightListRecyclerview.getChildCount()) {
					int top = mRightListRecyclerview.getChildAt(n).getTop();
					mRightListRecyclerview.scrollBy(0, top);
				}
			}
		}
	}

	/**
	 * 商品详情异步
	 */
	class DetailsAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("goods_info");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("goodsid");
			values.add(params[0]);
			names.add("back");
			values.add("json");
			String jsonData = HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names, values);// 商品详情
			return jsonData;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			// An empty result gives a timeout toast; the literal "error" sends 105 to handler1;
			// anything else is parsed and must report "succeed".
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(mContext, "连接超时");
			} else if (result.equals("error")) {
				handler1.sendEmptyMessage(105);
			} else {
				String resultMsg = JsonTools.getResult(result, handler1);
				if (resultMsg.equals("succeed")) {
					String date = JsonTools.getData(result, handler1);
					goodsInfo = JsonTools.getMyStoreDetailsData(date, null, handler1);
					// Reads mSelectedPosition and mSkuPosition, which were saved by buy before the
					// request. A one-item list built from the store, goods, SKU, quantity and
					// details data is passed to QueRenStoreOrder under "carinfo".
					CommodityInfo info = info_list.get(mSelectedPosition);

					CarDetailsInfo carinfo = new CarDetailsInfo(mInfo.getTitle(), info.getTitle(), info.getSku().get(mSkuPosition).getSkuTitle(),
							info.getSku().get(mSkuPosition).getSkuPrice(), mCount, goodsInfo.getThumb(), String.valueOf(info.getId()),
							String.valueOf(info.getSku().get(mSkuPosition).getSkuId()), goodsInfo.getCoupons(), goodsInfo.getRednum(), goodsInfo.getRedamount(),
							info.getSku().get(mSkuPosition).getSkuStock(), goodsInfo.getMetrics(), goodsInfo.getCharge(), goodsInfo.getAddmetrics(),
							goodsInfo.getAddcharge(), goodsInfo.getExceptLists(), goodsInfo.getUsername(), Integer.valueOf(goodsInfo.getUserId()),
							goodsInfo.getModuleidname(), goodsInfo.getDeliveryid(), false);

					ArrayList<CarDetailsInfo> carinfos = new ArrayList<CarDetailsInfo>();
					carinfos.add(carinfo);

					Bundle b = new Bundle();
					b.putSerializable("carinfo", carinfos);// 传递商品集合
					Intent intent = new Intent(getActivity(), QueRenStoreOrder.class);
					intent.putExtras(b);
					startActivity(intent);
					closeOrderFoodDialog();
				} else {
					ToastUtil.showMsg(mContext, resultMsg);
				}
			}
		}
	}

	/**
	 * 添加购物车异步
	 */
	class AddCartDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("cart_add");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("skuid");
			values.add(params[0]);
			names.add("quantity");
			values.add(params[1]);
			names.add("goodsid");
			values.add(params[2]);
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(mContext, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				System.out.println("添加到购物车(cart_add)后返回的数据为：" + result);
				String resultMsg = JsonTools.getResult(result, handler);
				if (resultMsg.equals("succeed")) {
					ToastUtil.showMsg(mContext, "成功添加到购物车.");
					// BigDecimal keeps decimal prices exact: SKU price "12.50" times quantity 3
					// gives "37.50". Only this addition's count and amount reach the listener.
					BigDecimal bdPrice = new BigDecimal(info_list.get(mSelectedPosition).getSku().get(mSkuPosition).getSkuPrice());
					bdSumPrice = bdPrice.multiply(new BigDecimal(mCount));
					l.onChange(mCount, bdSumPrice.toString());
					closeOrderFoodDialog();
				} else {
					ToastUtil.showMsg(mContext, resultMsg);
				}
			}
		}
	}

	/**
	 * 获取店铺商品列表
	 */
	class GetTypeDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("goods_list");
			names.add("userid");
			values.add(mInfo.getUserid());
			names.add("cid");
			values.add("all");
			names.add("type");
			values.add("show");
			names.add("iscanyin");
			values.add("1");
			names.add("page");
			values.add(String.valueOf(page));
			names.add("pagesize");
			values.add(String.valueOf(pageSize));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Unlike the other tasks, this one shows no progress dialog.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(mContext, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				System.out.println("goods_list : " + result);
				String resultMsg = JsonTools.getResult(result, handler);
				if (resultMsg.equals("succeed")) {
					String jsonString = JsonTools.getData(result, handler);
					JsonTools.getStoreGoodsList(jsonString, handler, info_list_all);
				} else {
					ToastUtil.showMsg(mContext, resultMsg);
				}
			}
		}
	}

	/**
	 * handler1 serves DetailsAsyncTask and handler serves the cart and list tasks. Only handler
	 * builds the lists, on message 102.
	 */
	private Handler handler1 = new MyHandler2(this);

	private Handler handler = new MyHandler1(this);

	/**
	 * Static, and it holds the fragment through a WeakReference, so queued messages do not keep
	 * the fragment alive.
	 */
	private static class MyHandler2 extends Handler {
		private WeakReference<GoodsListFrg> reference;

		MyHandler2(GoodsListFrg frg) {
			reference = new WeakReference<GoodsListFrg>(frg);
		}

		@Override
		public void handleMessage(Message msg) {
			if (reference != null) {
				GoodsListFrg frg = reference.get();
				switch (msg.what) {
				case 103: {
					ToastUtil.showMsg(frg.getContext(), "数据解析错误");
					break;
				}
				case 104: {
					ToastUtil.showMsg(frg.getContext(), "暂无查询信息");
					break;
				}
				case 105: {
					ToastUtil.showMsg(frg.getContext(), "获取数据异常");
					break;
				}
				}
			}
		}
	}

	private static class MyHandler1 extends Handler {
		WeakReference<GoodsListFrg> reference;

		MyHandler1(GoodsListFrg frg) {
			reference = new WeakReference<GoodsListFrg>(frg);
		}

		@Override
		public void handleMessage(Message msg) {
			if (reference != null) {
				GoodsListFrg frg = reference.get();
				switch (msg.what) {
				// The getContext check limits list building to a fragment that is still attached.
				case 102: {// 访问获取店铺分类成功
					if (frg.getContext() != null) {
						frg.leftAdapter.setData(frg.info_list_all);// 设置菜单类型列表
						frg.leftAdapter.notifyDataSetChanged();

						int listsize = frg.info_list_all.size();

						// 1.将其他放在最后位置显示
						for (int k = 0; k < listsize; k++) {
							if ("其他".equals(frg.info_list_all.get(k).getStorecatname())) {
								CommodityInfo info = frg.info_list_all.get(k);
								frg.info_list_all.remove(k);
								frg.info_list_all.add(info);
								break;
							}
						}

						// 2.按分类组装右侧列表：分类标题后跟该分类下的商品
						for (int i = 0; i < listsize; i++) {
							CommodityInfo list = frg.info_list_all.get(i);
							int goodssize = list.getGoodsList().size();
							frg.info_list.add(new CommodityInfo(list.getTypeCid(), list.getStorecatname() + "  (" + goodssize + ")", true, String.valueOf(i)));
							for (int j = 0; j < goodssize; j++) {
								CommodityInfo info = list.getGoodsList().get(j);
								info.setTag(String.valueOf(i));
								info.setStorecatname(list.getStorecatname() + "  (" + goodssize + ")");
								frg.info_list.add(info);
							}
						}

						frg.rightAdapter.setData(frg.info_list);// 设置右侧列表
						frg.mDecoration = new ItemHeaderDecoration(frg.getContext(), frg.info_list);
						frg.mRightListRecyclerview.addItemDecoration(frg.mDecoration);
						// Through this listener the decoration calls check as the right list
						// scrolls, which highlights the matching left category.
						frg.mDecoration.setCheckListener(frg);
						frg.mDecoration.setData(frg.info_list);
					}
					break;
				}
				case 103: {
					ToastUtil.showMsg(frg.getContext(), "数据解析错误");
					break;
				}
				case 104: {
					ToastUtil.showMsg(frg.getContext(), "暂无查询信息");
					break;
				}
				case 105: {
					ToastUtil.showMsg(frg.getContext(), "获取数据异常");
					break;
				}
				}
			}
		}
	}

	/**
	 * 餐车已点商品数量变化监听接口
	 */
	public interface GoodsQuantityChangeListener {
		/**
		 * count is the quantity just added; sumPrice is that quantity times the SKU price, as a
		 * decimal string.
		 */
		void onChange(int count, String sumPrice);
	}
}
