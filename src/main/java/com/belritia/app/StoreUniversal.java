/*
 * Shows one merchant's storefront screen and its actions: goods sections, coupons, a cart total,
 * favourites, chat, sharing, reporting and search. onCreate works out whose store to load and
 * starts the store-info request; the store data then reaches the main-thread handler as message
 * 102. That handler picks one of five layouts by templateId, and only then calls init, which binds
 * the views and starts the requests that template needs. Those results come back as handler codes
 * 106–108 (goods sections) and 120 (coupons). For template 4, cart data goes through a separate
 * weakly held handler, which either refreshes the cart badge and total through onChange or, when
 * isSettleAccounts is false, checks stock and opens order confirmation. Most members read the
 * shared storeInfo, templateId and view fields, so nearly everything assumes message 102 has
 * already run.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.android.material.tabs.TabLayout;
import com.belritia.adapter.GoodsGridViewAdapter;
import com.belritia.adapter.GoodsListViewAdapter;
import com.belritia.entity.CarDetailsInfo;
import com.belritia.entity.CommodityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.StoreInfo;
import com.belritia.entity.StoreTypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadImage;
import com.belritia.util.NetStates;
import com.belritia.util.ShareImage;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.BadgeView;
import com.belritia.view.MyScrollView;
import com.belritia.view.NoScrollGridView;
import com.belritia.view.NoScrollListView;
import com.belritia.view.PopStoreMenu;
import com.belritia.view.RoundImageView;
import com.belritia.view.ScrollViewListener;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The storefront activity. From BaseList it uses the voice-input dialog (showIatDialog,
 * setVoiceOnclickListener) and the store-category loader (getStoreTypeData, setStroeTypeListener).
 * As ScrollViewListener it fades the header while scrolling. As GoodsQuantityChangeListener it
 * gets cart count and price changes from the goods-list fragment.
 */
public class StoreUniversal extends BaseList implements View.OnClickListener,
		ScrollViewListener, GoodsListFrg.GoodsQuantityChangeListener {

	/**
	 * Holds the last view passed to onAction. The category popup is anchored to it, including when
	 * the popup opens later from storeTypeListener after the categories have loaded
	 * asynchronously.
	 */
	private View view; // view
	/**
	 * Static, so it keeps its value across instances. The share action overwrites it with the
	 * store title plus "show.jpg", or with "nopic.png" when the store has no logo, before
	 * initImagePath builds the path from it.
	 */
	private static String filename = "show.jpg";// 分享图片的名称
	/**
	 * Set by initImagePath and read by showShare as the local image to attach. The no-logo branch
	 * nulls it first and then rebuilds it.
	 */
	public static String showImgPath;// 分享图片的路径
	/**
	 * Stays null until GetStoreInfoDataTask parses a successful response. Most click handlers and
	 * every task that sends a store id dereference it without a check, so they must only run after
	 * message 102 has built the layout.
	 */
	private StoreInfo storeInfo = null;
	private String shareUrl;// 分享时跳转的链接
	private RoundImageView rivheadLogo;// 商家logo
	private ImageView ivheadImage, ivBack, ivHeadMore, ivVip, ivMore;// 商家介绍图片；返回按钮；更多，会员标志， 更多显示隐藏按钮
	private TextView tvStoreName;// 商家名称
	private TextView ivDays7Icon, img_zp, img_super, ivAssure;// 店铺标志
	private TextView tvBrand;// 品牌圈
	private RelativeLayout relHead, relheadRight, relSearchLayout,
			relGoodsBottom;
	private LinearLayout llRank, focusLayout, llTransparentBg;// 店铺等级，关注品牌圈， 遮罩层
	private EditText etKeySearch;

	private LinearLayout llNewGoods, llRecommendGoods, llHotGoods,
			llCoupon; // 最新、推荐、热销、优惠券
	private NoScrollListView newGoodsListView, recommendGoodsListView,
			hotGoodsListView;
	private NoScrollGridView newGoodsGridView, recommendGoodsGridView,
			hotGoodsGridView;
	private ArrayList<CommodityInfo> newGoodsArrays = null;
	private GoodsListViewAdapter newGoodsListViewAdapter,
			recommendGoodsListViewAdapter, hotGoodsListViewAdapter;
	private GoodsGridViewAdapter newGoodsGridViewAdapter,
			recommendGoodsGridViewAdatper, hotGoodsGridViewAdapter;
	private ArrayList<CommodityInfo> recommendGoodsArrays = null,
			hotGoodsArrays = null;
	private RelativeLayout relStoreNoGoods, relVoiceLayout;
	private BadgeView bView;
	private RelativeLayout relSwitchAndTop;
	private Intent intent;
	private PopupWindow pop;
	private PopStoreMenu popMenu;
	private String mUserName;
	private String brands;
	private String quanId;
	/**
	 * Id of the store owner whose page is shown. It comes from the "userId" extra when flagFrom is
	 * set (default -1), otherwise from the logged-in user. It is sent as "userid" to the
	 * store-info and goods-list requests.
	 */
	private int userId;
	/**
	 * Always the logged-in user's id. A value below 1 is treated as not logged in. It is the value
	 * sent to the cart, coupon and favourite requests.
	 */
	private int currentUserId;
	/**
	 * Taken from the intent only when flagFrom is set. A value of 1 changes the brand-circle label
	 * in init.
	 */
	private int isFav = 0;
	/**
	 * Stays "0" until message 102 copies the store's template id. Every later branch on layout,
	 * views and requests compares against it as a string.
	 */
	private String templateId = "0";
	private CheckBox cbCollect;
	private TextView tvDescribeContect;
	private ImageView ivSwitch, ivTop, ivSearch;
	/**
	 * True means the list views show the goods sections, false means the grid views do. Messages
	 * 106–108 only feed the adapter that matches this mode.
	 */
	private boolean showStyle = true;
	private MyScrollView scrollView;
	private WaitProgressDialog dialog;

	private String storeId = ""; // 商家ID
	private InputMethodManager manager;
	private int screenHeight;

	private ArrayList<StoreTypeInfo> typeInfoLists = null;
	private TextView tvAddress;// 商家地址
	/**
	 * flag true means the description is collapsed to two lines, and the iv_more click toggles it.
	 * flagFrom records whether the opener passed the store owner's details in the intent.
	 */
	private boolean flag = true, flagFrom;// flag 查看全部与隐藏
	/**
	 * Becomes true once any of the three goods sections has items. A category-menu click only asks
	 * the server for categories when this is set; otherwise it shows the no-goods toast.
	 */
	private boolean hasFlag = false;

	/**
	 * Last count and total passed to onChange. The ll_price click only opens the cart when the
	 * count is non-zero and a total is present.
	 */
	private int mCount = 0;
	private String mSumPrice;
	/**
	 * Index of the coupon row the user last tapped. SendGetCouponDataTask marks and refreshes this
	 * row on success, so it must be set before the claim request starts.
	 */
	private int mCouponPosition;
	private ArrayList<CommonListInfo> coupon_Info_list;
	private CouponRecyclerViewAdapter couponAdapter;
	/**
	 * Cart groups parsed by DetailsAsyncTask. MyCartListHandler only reads the first group.
	 */
	private List<ArrayList<CarDetailsInfo>> cartList = null;
	/**
	 * Created only for template 4 in init. DetailsAsyncTask reports through it, so the cart task
	 * must not run before init has made it.
	 */
	private Handler cartListHandler = null;
	private ArrayList<CarDetailsInfo> cartListInfos = null;
	/**
	 * Chooses what MyCartListHandler does with a cart result. True refreshes the badge and total;
	 * false copies the cart and runs the stock check, after which the flag is reset to true.
	 */
	private boolean isSettleAccounts = true;
	/**
	 * Fresh copies of the cart items made at settlement. They are passed to the order-confirmation
	 * screen once the stock check succeeds.
	 */
	private ArrayList<CarDetailsInfo> chooseInfos = null;

	/**
	 * Called when the user picks a category in PopStoreMenu. It opens the commodity list filtered
	 * by that category's cid for this store; "isFrom" marks the store context.
	 */
	PopStoreMenu.UpDownOnclickListener downOnclickListener = new PopStoreMenu.UpDownOnclickListener() {

		@Override
		public void getMyContent(StoreTypeInfo info) {
			intent = new Intent(StoreUniversal.this, CommodityList.class);
			intent.putExtra("cid", info.getCid());
			intent.putExtra("userId", storeInfo.getUserid());
			intent.putExtra("storeId", storeInfo.getId());
			intent.putExtra("isFrom", true);
			startActivity(intent);
		}
	};

	/**
	 * Created during activity construction on the main thread, so every message runs on the UI
	 * thread. It is the only place that calls setContentView and init, so no view field is bound
	 * before code 102 is handled. Codes 103–105 only show toasts.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Builds the whole screen from storeInfo. Everything that depends on the layout goes
			// here, after init.
			case 102:
				if (storeInfo != null) {

					templateId = storeInfo.getTemplateid();
					storeId = storeInfo.getId();
					// Templates map to layouts as 1 procurement, 2 service, 3 travel, 4 repast and
					// 5 the plain universal layout. Any other value falls back to the procurement
					// layout, but the later template checks still compare against the raw id.
					if ("1".equals(templateId)) {
						setContentView(R.layout.universal_procurement_layout);
					} else if ("2".equals(templateId)) {
						setContentView(R.layout.universal_service_layout);
					} else if ("3".equals(templateId)) {
						setContentView(R.layout.universal_travel_layout);
					} else if ("4".equals(templateId)) {
						setContentView(R.layout.universal_repast_layout);
					} else if ("5".equals(templateId)) {
						setContentView(R.layout.universal_layout);
					} else {
						setContentView(R.layout.universal_procurement_layout);
					}
					// init has to follow setContentView, because it looks up views in the layout
					// just inflated and picks view sets by templateId.
					init();
					if (!TextUtils.isEmpty(storeInfo.getLogo())) {
						HttpUtil.setImageViewPicture(getApplicationContext(),
								storeInfo.getLogo(), rivheadLogo);
					}
					if (!TextUtils.isEmpty(storeInfo.getThumb())) {
						HttpUtil.setImageViewPicture(getApplicationContext(),
								storeInfo.getThumb(), ivheadImage);
					}
					tvStoreName.setText(storeInfo.getTitle());

					// Template 5 has no goods sections. It shows the merchant introduction and
					// keeps the pictures fragment added but hidden, ready for the tab listener to
					// swap them.
					if ("5".equals(templateId)) {
						tvAddress.setText(storeInfo.getAddress());
						// 商家简介和图片
						merchantPicturesFrg = MerchantPicturesFrg
								.getInstance(storeInfo);
						merchantIntroduceFrg = MerchantIntroduceFrg
								.getInstance(storeInfo);
						FragmentManager ft = getSupportFragmentManager();
						ft.beginTransaction()
								.add(R.id.framelayout, merchantIntroduceFrg)
								.add(R.id.framelayout, merchantPicturesFrg)
								.hide(merchantPicturesFrg).commit();

					} else if ("1".equals(templateId) || "2".equals(templateId)
							|| "3".equals(templateId)) {
						// Templates 1–3 show the store description and restore the favourite
						// checkbox from the server. Collect values other than 0 or 1 leave the
						// checkbox as it is.
						tvDescribeContect.setText(storeInfo.getContent());
						if (storeInfo.getCollect() == 1) {
							cbCollect.setChecked(true);
						} else if (storeInfo.getCollect() == 0) {
							cbCollect.setChecked(false);
						}
					} else if ("4".equals(templateId)) {
						// Template 4 adds all three fragments into the same container and hides
						// two of them, so the goods list shows first, matching its tab being first
						// in init.
						tvAddress.setText(storeInfo.getAddress());

						goodsListFrg = GoodsListFrg.getInstance(
								StoreUniversal.this, storeInfo, storeId);
						merchantPicturesFrg = MerchantPicturesFrg
								.getInstance(storeInfo);
						merchantIntroduceFrg = MerchantIntroduceFrg
								.getInstance(storeInfo);
						// Registers this activity before the commit, so quantity changes in the
						// goods fragment reach onChange and update the badge and total.
						goodsListFrg.setGoodsQuantityChangeListener(StoreUniversal.this);
						FragmentManager ft = getSupportFragmentManager();
						ft.beginTransaction()
								.add(R.id.framelayout, goodsListFrg)
								.add(R.id.framelayout, merchantPicturesFrg)
								.add(R.id.framelayout, merchantIntroduceFrg)
								.hide(merchantPicturesFrg)
								.hide(merchantIntroduceFrg).commit();
					}

				}
				// The badge views are only bound for templates other than 5 (see init), so this
				// block must stay behind the same check. This check and the score ladder below sit
				// outside the storeInfo null test.
				if (!"5".equals(templateId)) {
					// The seven-day badge is only ever made visible here, never hidden. Any other
					// value leaves its layout default.
					if (storeInfo.getDays7() == 1) {
						ivDays7Icon.setVisibility(View.VISIBLE);
					}
					if (storeInfo.getCertified() == 1) {
						img_zp.setVisibility(View.VISIBLE);
					} else if (storeInfo.getCertified() == 0) {
						img_zp.setVisibility(View.GONE);
					}
					if (storeInfo.getAssure() == 1) {
						ivAssure.setVisibility(View.VISIBLE);
					} else if (storeInfo.getAssure() == 0) {
						ivAssure.setVisibility(View.GONE);
					}
					// The VIP icon is always shown. vcompany "1" picks the positive image; any
					// other value picks the negative one.
					if ((storeInfo.getVcompany()).equals("1")) {
						ivVip.setImageResource(R.drawable.ps_vip_right);
						ivVip.setVisibility(View.VISIBLE);
					} else {
						ivVip.setImageResource(R.drawable.ps_vip_wrong);
						ivVip.setVisibility(View.VISIBLE);
					}

					// 保证等级 超级卖家
					int bz = Integer.valueOf(storeInfo.getBaozheng());
					// Integer.valueOf throws on a non-numeric guarantee value. Below 1000 the
					// seller label is left as it is. 1000 up to 4999 gets one label with the
					// assure icon; 5000 and above gets the other label with the gold icon. For
					// example, 3200 takes the first branch.
					if (bz >= 1000 && bz < 5000) {
						img_super.setText("诚信卖家");
						img_super.setVisibility(View.VISIBLE);
						// setCompoundDrawables uses the drawable's existing bounds, so the bounds
						// are set to its minimum size first; without that the icon would be drawn
						// with empty bounds.
						Drawable drawable = getResources().getDrawable(
								R.drawable.assure_2x);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						img_super.setCompoundDrawables(drawable, null, null,
								null);
					} else if (bz >= 5000) {
						img_super.setText("超级卖家");
						img_super.setVisibility(View.VISIBLE);
						Drawable drawable = getResources().getDrawable(
								R.drawable.gold_2x);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						img_super.setCompoundDrawables(drawable, null, null,
								null);
					}
				}

				// Turns the store score into an icon kind and a count of 1 to 5 through setIcon.
				// From lowest to highest, the bands run through store_hx, store_hz, store_rg and
				// then store_hg. A score of 25000 falls in 20001–40000 and shows three store_rg
				// icons. A negative score matches no branch and leaves the rank row untouched.
				int rank = Integer.valueOf(storeInfo.getScore());
				if (rank >= 1500001) {
					setIcon(5, R.drawable.store_hg);
				} else if (rank >= 800001 && rank <= 1500000) {
					setIcon(4, R.drawable.store_hg);
				} else if (rank >= 400001 && rank <= 800000) {
					setIcon(3, R.drawable.store_hg);
				} else if (rank >= 200001 && rank <= 400000) {
					setIcon(2, R.drawable.store_hg);
				} else if (rank >= 120001 && rank <= 200000) {
					setIcon(1, R.drawable.store_hg);
				} else if (rank >= 80001 && rank <= 120000) {
					setIcon(5, R.drawable.store_rg);
				} else if (rank >= 40001 && rank <= 80000) {
					setIcon(4, R.drawable.store_rg);
				} else if (rank >= 20001 && rank <= 40000) {
					setIcon(3, R.drawable.store_rg);
				} else if (rank >= 10001 && rank <= 20000) {
					setIcon(2, R.drawable.store_rg);
				} else if (rank >= 4501 && rank <= 10000) {
					setIcon(1, R.drawable.store_rg);
				} else if (rank >= 3001 && rank <= 4500) {
					setIcon(5, R.drawable.store_hz);
				} else if (rank >= 1801 && rank <= 3000) {
					setIcon(4, R.drawable.store_hz);
				} else if (rank >= 601 && rank <= 1800) {
					setIcon(3, R.drawable.store_hz);
				} else if (rank >= 301 && rank <= 600) {
					setIcon(2, R.drawable.store_hz);
				} else if (rank >= 101 && rank <= 300) {
					setIcon(1, R.drawable.store_hz);
				} else if (rank >= 51 && rank <= 100) {
					setIcon(5, R.drawable.store_hx);
				} else if (rank >= 16 && rank <= 50) {
					setIcon(4, R.drawable.store_hx);
				} else if (rank >= 11 && rank <= 15) {
					setIcon(3, R.drawable.store_hx);
				} else if (rank >= 6 && rank <= 10) {
					setIcon(2, R.drawable.store_hx);
				} else if (rank >= 0 && rank <= 5) {
					setIcon(1, R.drawable.store_hx);
				}
				break;
			// Codes 103, 104 and 105 map to toasts for a parse error, no results and a fetch
			// failure. The network tasks post 105 when the body is "error", and they also hand
			// this handler to the JsonTools helpers.
			case 103:
				/* 解析数据失败 */
				ToastUtil.showMsg(StoreUniversal.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(StoreUniversal.this, "暂无查询信息");
				break;
			case 105:
				/* 数据获取异常 */
				ToastUtil.showMsg(StoreUniversal.this, "获取数据异常");
				break;
			case 106:

				// An empty new-goods list hides its section and the switch/top bar, and disables
				// search. A non-empty one shows them, marks hasFlag and hides the no-goods
				// placeholder.
				if (newGoodsArrays.size() == 0) {
					llNewGoods.setVisibility(View.GONE);
					relSwitchAndTop.setVisibility(View.GONE);
					ivSearch.setClickable(false);
				} else {
					llNewGoods.setVisibility(View.VISIBLE);
					relSwitchAndTop.setVisibility(View.VISIBLE);
					hasFlag = true;
					relStoreNoGoods.setVisibility(View.GONE);
					ivSearch.setClickable(true);
				}
				// Template 4 never creates these adapters (see initListViewAndGridView), so it is
				// skipped. Otherwise only the adapter for the current showStyle gets the data.
				if (!templateId.equals("4")) {
					if (newGoodsArrays.size() != 0 && showStyle) {
						// setData is needed because the fetch task replaces newGoodsArrays with a
						// new list object, while the adapters still hold the list they were built
						// with.
						newGoodsListViewAdapter.setData(newGoodsArrays);
						newGoodsListViewAdapter.notifyDataSetChanged();
					} else if (newGoodsArrays.size() != 0 && !showStyle) {
						newGoodsGridViewAdapter.setData(newGoodsArrays);
						newGoodsGridViewAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 107:

				// Same pattern for recommended goods. An empty list hides the section and disables
				// search, and a non-empty one marks hasFlag.
				if (recommendGoodsArrays.size() == 0) {
					llRecommendGoods.setVisibility(View.GONE);
					relSwitchAndTop.setVisibility(View.GONE);
					ivSearch.setClickable(false);
				} else {
					llRecommendGoods.setVisibility(View.VISIBLE);
					hasFlag = true;
					relStoreNoGoods.setVisibility(View.GONE);
					ivSearch.setClickable(true);
				}
				if (!templateId.equals("4")) {
					if (recommendGoodsArrays.size() != 0 && showStyle) {
						recommendGoodsListViewAdapter
								.setData(recommendGoodsArrays);
						recommendGoodsListViewAdapter.notifyDataSetChanged();
					} else if (recommendGoodsArrays.size() != 0 && !showStyle) {
						recommendGoodsGridViewAdatper
								.setData(recommendGoodsArrays);
						recommendGoodsGridViewAdatper.notifyDataSetChanged();
					}
				}
				break;
			case 108:

				// Same pattern for best-selling goods, driven by hotGoodsArrays from
				// GetHotGoodsInfoDataTask.
				if (hotGoodsArrays.size() == 0) {
					llHotGoods.setVisibility(View.GONE);
					relSwitchAndTop.setVisibility(View.GONE);
					ivSearch.setClickable(false);
				} else {

					llHotGoods.setVisibility(View.VISIBLE);
					relSwitchAndTop.setVisibility(View.VISIBLE);
					hasFlag = true;
					relStoreNoGoods.setVisibility(View.GONE);
					ivSearch.setClickable(true);

				}
				if (!templateId.equals("4")) {
					if (hotGoodsArrays.size() != 0 && showStyle) {
						hotGoodsListViewAdapter.setData(hotGoodsArrays);
						hotGoodsListViewAdapter.notifyDataSetChanged();
					} else if (hotGoodsArrays.size() != 0 && !showStyle) {
						hotGoodsGridViewAdapter.setData(hotGoodsArrays);
						hotGoodsGridViewAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 120:
				// 优惠券列表
				couponAdapter = new CouponRecyclerViewAdapter(
						StoreUniversal.this, coupon_Info_list);
				// mRecyclerView is only bound for template 4, so this code assumes
				// coupon_Info_list has been filled by GetCouponDataTask for that template. The
				// adapter keeps a reference to that same list, which lets a coupon claim update
				// rows in place.
				mRecyclerView.setAdapter(couponAdapter);

				llCoupon.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
	private RecyclerView mRecyclerView;
	/**
	 * The three fragments are created either in message 102 or on demand in setTabSelection. A
	 * null field means that fragment was never added.
	 */
	private GoodsListFrg goodsListFrg;
	private MerchantPicturesFrg merchantPicturesFrg;
	private MerchantIntroduceFrg merchantIntroduceFrg;
	private TabLayout mTabLayout;
	private Toolbar mToolbar;
	/**
	 * Passed to PopStoreMenu as a layout offset. It is read from layout params, so a wrap_content
	 * or match_parent height in the layout would arrive as a negative constant.
	 */
	private int goodsBottomHeight;
	private ImageView ivCount;
	private TextView tvSumPrice;

	/**
	 * requestWindowFeature must run before any content is set; that holds here because
	 * setContentView only runs later in handler message 102. Until then the activity shows no
	 * layout, only the progress dialog.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The translucent status bar flag exists from KitKat on, and the transparent headers are
		// drawn under it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		intent = getIntent();
		// When flagFrom is false, both the shown store and the user name come from the logged-in
		// account, so the user sees their own store.
		flagFrom = intent.getBooleanExtra("flagFrom", false);
		if (flagFrom) {
			userId = intent.getIntExtra("userId", -1);
			mUserName = intent.getStringExtra("UserName");
			brands = intent.getStringExtra("brand");
			isFav = intent.getIntExtra("isFav", 0);
		} else {
			userId = StringUtil.getUserInfo(this).getUserId();
			mUserName = StringUtil.getUserInfo(this).getUserName();
		}
		currentUserId = StringUtil.getUserInfo(this).getUserId();

		// May be null if the extra is missing. Message 102 overwrites it with storeInfo's id
		// before any request that sends it.
		storeId = intent.getStringExtra("storeId");

		// One dialog is shared by every task. Each task shows it in onPreExecute and cancels it in
		// onPostExecute, so overlapping tasks close it when the first one finishes.
		dialog = new WaitProgressDialog(this);
		getStoreInfo();

	}

	/**
	 * Binds views for the current templateId, builds the template's tabs or toggles, creates fresh
	 * data lists and starts the template's requests. The header background is mutated before its
	 * alpha is set to 5 of 255, so the near-transparent change does not spread to other views
	 * sharing that drawable.
	 */
	private void init() {
		screenHeight = StringUtil.getScreenHeight(StoreUniversal.this);

		relHead = (RelativeLayout) findViewById(R.id.rel_head_1);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivSearch = (ImageView) findViewById(R.id.iv_search);
		cbCollect = (CheckBox) findViewById(R.id.cb_collect);
		ivHeadMore = (ImageView) findViewById(R.id.iv_head_more);
		// 标题栏背景的透明度
		relHead.getBackground().mutate().setAlpha(5);
		rivheadLogo = (RoundImageView) findViewById(R.id.riv_head_icon);
		tvStoreName = (TextView) findViewById(R.id.tv_store_name);
		tvBrand = (TextView) findViewById(R.id.tv_brand);
		llRank = (LinearLayout) findViewById(R.id.ll_rank);

		// Only isFav 1 changes the label; otherwise the layout's own brand text stays.
		if (isFav == 1) {
			tvBrand.setText("进入品牌圈");
		}
		// Layout 5 has no badge views, which is why handler message 102 skips the badge block for
		// that template.
		if (!"5".equals(templateId)) {
			ivDays7Icon = (TextView) findViewById(R.id.iv_days7_icon);
			img_super = (TextView) findViewById(R.id.img_super);
			img_zp = (TextView) findViewById(R.id.img_zp);
			ivAssure = (TextView) findViewById(R.id.iv_assure);
		}
		ivheadImage = (ImageView) findViewById(R.id.iv_head_image);

		// Only the scrolling templates 1–3 and the fallback layout have the scroll view, switch
		// and top button. Templates 4 and 5 leave these fields null.
		if (!"4".equals(templateId) && !"5".equals(templateId)) {
			scrollView = (MyScrollView) findViewById(R.id.sv_scrollview);
			scrollView.setScrollViewListener(StoreUniversal.this);

			tvDescribeContect = (TextView) findViewById(R.id.tv_describe_contect);
			ivSwitch = (ImageView) findViewById(R.id.iv_switch);
			ivTop = (ImageView) findViewById(R.id.iv_top);
			// The back-to-top button starts hidden; onScrollChanged shows it once the list has
			// scrolled a full screen height.
			ivTop.setVisibility(View.INVISIBLE);
			relSwitchAndTop = (RelativeLayout) findViewById(R.id.rel_switch_and_top);
		}
		// Template 3 starts with the description limited to two lines. This relies on
		// tvDescribeContect having been bound by the previous block.
		if (storeInfo.getTemplateid().equals("3")) {
			tvDescribeContect.setLines(2);
		}
		llTransparentBg = (LinearLayout) findViewById(R.id.ll_transparent_bg);
		focusLayout = (LinearLayout) findViewById(R.id.focus_layout);
		relSearchLayout = (RelativeLayout) findViewById(R.id.rel_search_layout);
		// 点击搜索后弹出来的EditText
		etKeySearch = (EditText) findViewById(R.id.et_key_search);
		relVoiceLayout = (RelativeLayout) findViewById(R.id.rel_voice_layout);
		// Re-read here for the other layouts; template 5 then replaces it with the copy inside its
		// toolbar.
		ivBack = (ImageView) findViewById(R.id.iv_back);
		relheadRight = (RelativeLayout) findViewById(R.id.rel_head_right);
		relGoodsBottom = (RelativeLayout) findViewById(R.id.rel_goods_bottom);
		// Reads the declared height before the layout has been measured.
		goodsBottomHeight = relGoodsBottom.getLayoutParams().height;// 获取控件高度
		llNewGoods = (LinearLayout) findViewById(R.id.ll_new_goods);
		llRecommendGoods = (LinearLayout) findViewById(R.id.ll_recommend_goods);
		llHotGoods = (LinearLayout) findViewById(R.id.ll_hot_goods);
		relStoreNoGoods = (RelativeLayout) findViewById(R.id.rel_store_no_goods);
		newGoodsListView = (NoScrollListView) findViewById(R.id.nslv_new_goods_listview);
		recommendGoodsListView = (NoScrollListView) findViewById(R.id.nslv_recommend_goods_listview);
		hotGoodsListView = (NoScrollListView) findViewById(R.id.nslv_hot_goods_listview);
		newGoodsGridView = (NoScrollGridView) findViewById(R.id.nsgv_new_goods_gridview);
		recommendGoodsGridView = (NoScrollGridView) findViewById(R.id.nsgv_recommend_goods_gridview);
		hotGoodsGridView = (NoScrollGridView) findViewById(R.id.nsgv_hot_goods_gridview);
		ivVip = (ImageView) findViewById(R.id.iv_vip);
		ivMore = (ImageView) findViewById(R.id.iv_more);
		// Search stays disabled until message 106, 107 or 108 reports a non-empty goods section.
		ivSearch.setClickable(false);
		// The follow-brand button only appears when the opener passed brands, which
		// GetFocusDataTask later sends.
		if (!TextUtils.isEmpty(brands)) {
			focusLayout.setVisibility(View.VISIBLE);
		}

		// Template 5 reads its header controls from the toolbar and has two tabs, whose Integer
		// tags are the index numbers setTabSelection understands.
		if ("5".equals(templateId)) {
			mTabLayout = (TabLayout) findViewById(R.id.tablayout);
			mToolbar = (Toolbar) findViewById(R.id.toolbar);
			mToolbar.getBackground().mutate().setAlpha(5);
			relheadRight = (RelativeLayout) mToolbar
					.findViewById(R.id.rel_head_right);
			ivBack = (ImageView) mToolbar.findViewById(R.id.iv_back);
			relSearchLayout = (RelativeLayout) mToolbar
					.findViewById(R.id.rel_search_layout);
			tvAddress = (TextView) findViewById(R.id.tv_address);
			mTabLayout.addTab(mTabLayout.newTab().setText("商家介绍")
					.setTag(3));
			mTabLayout.addTab(mTabLayout.newTab().setText("商家图片")
					.setTag(2));
			mTabLayout
					.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
						@Override
						public void onTabReselected(TabLayout.Tab arg0) {

						}

						@Override
						public void onTabSelected(TabLayout.Tab arg0) {
							// The tag is stored as an Integer and unboxed here. A tab without a
							// tag would throw.
							switch (((Integer) arg0.getTag()).intValue()) {
							case 2:
								setTabSelection(2);
								break;
							case 3:
								setTabSelection(3);
								break;
							}
						}

						@Override
						public void onTabUnselected(TabLayout.Tab arg) {
						}
					});

		} else if (templateId.equals("2") || templateId.equals("3")) {
			// Templates 2 and 3 offer only the list mode, so the switch button and every grid are
			// hidden.
			ivSwitch.setVisibility(View.INVISIBLE);
			newGoodsGridView.setVisibility(View.GONE);
			recommendGoodsGridView.setVisibility(View.GONE);
			hotGoodsGridView.setVisibility(View.GONE);
		} else if (templateId.equals("4")) {
			// Template 4 gets three tabs tagged 1 to 3 for goods, pictures and introduction, plus
			// the coupon strip and the cart total bar.
			mTabLayout = (TabLayout) findViewById(R.id.tablayout);
			llCoupon = (LinearLayout) findViewById(R.id.ll_coupon);
			tvAddress = (TextView) findViewById(R.id.tv_address);
			mTabLayout.addTab(mTabLayout.newTab().setText("商品列表")
					.setTag(1));
			mTabLayout.addTab(mTabLayout.newTab().setText("商家图片")
					.setTag(2));
			mTabLayout.addTab(mTabLayout.newTab().setText("商家介绍")
					.setTag(3));
			mToolbar = (Toolbar) findViewById(R.id.toolbar);
			mToolbar.getBackground().mutate().setAlpha(5);
			mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
			// With span count 1 and horizontal orientation, the grid manager lays coupons out as a
			// single scrolling row.
			GridLayoutManager gridLayoutManager = new GridLayoutManager(this,
					1, GridLayoutManager.HORIZONTAL, false);
			mRecyclerView.setLayoutManager(gridLayoutManager);

			ivCount = (ImageView) findViewById(R.id.iv_count);
			tvSumPrice = (TextView) findViewById(R.id.tv_sum_price);
			// Placeholder shown before any order. onChange drops the first character and tries to
			// parse the rest as a number; this text does not parse, so the first change replaces
			// it with the currency sign and the total.
			tvSumPrice.setText("您还未点餐");
			tvSumPrice.setTextColor(Color.parseColor("#202020"));
			mTabLayout
					.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
						@Override
						public void onTabReselected(TabLayout.Tab arg0) {

						}

						@Override
						public void onTabSelected(TabLayout.Tab arg0) {
							switch (((Integer) arg0.getTag()).intValue()) {
							case 1:
								setTabSelection(1);
								break;
							case 2:
								setTabSelection(2);
								break;
							case 3:
								setTabSelection(3);
								break;
							}
						}

						@Override
						public void onTabUnselected(TabLayout.Tab arg) {
						}
					});
		} else if (templateId.equals("1")) {
			// Template 1 hides the switch and top bar until goods arrive; message 106 or 108 shows
			// it again.
			relSwitchAndTop.setVisibility(View.GONE);
		}

		// New empty lists on every init, so the handler's size checks and the adapters never see
		// null.
		cartList = new ArrayList<ArrayList<CarDetailsInfo>>();
		newGoodsArrays = new ArrayList<CommodityInfo>();
		recommendGoodsArrays = new ArrayList<CommodityInfo>();
		hotGoodsArrays = new ArrayList<CommodityInfo>();
		typeInfoLists = new ArrayList<StoreTypeInfo>();
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Template 5 starts no requests here. Template 4 loads coupons and the cart, but only when
		// the viewer is not the store owner. The other templates load the three goods sections.
		if (!"5".equals(templateId)) {
			if (templateId.equals("4")) {
				cartListHandler = new MyCartListHandler(this);
				cartListInfos = new ArrayList<CarDetailsInfo>();
				chooseInfos = new ArrayList<CarDetailsInfo>();
				if (userId!=currentUserId){
					getCouponData();
					getCartListData();
				}
			} else {
				getNewGoodsInfoData();
				getRecommendGoodsInfoData();
				getHotdGoodsInfoData();
			}
		}
		// Must run after the lists above exist, because the adapters are built around those list
		// objects.
		initListViewAndGridView();
		setListeners();
	}

	/**
	 * 根据传入的index参数来设置显示的fragment。
	 *
	 * @param index
	 *            1表示商品列表，2表示商家图片，3表示商家介绍。
	 */
	private void setTabSelection(int index) {
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments();
		// Every fragment is hidden first, each in its own transaction, and then the chosen one is
		// shown. A fragment not created yet is added on the spot. Indices outside 1–3 leave
		// everything hidden.
		switch (index) {
		case 1:
			if (goodsListFrg != null) {
				getSupportFragmentManager().beginTransaction().show(goodsListFrg).commit();
			} else {
				// Built with the no-argument constructor, unlike the getInstance path used in
				// message 102, so this instance gets no store arguments from here.
				goodsListFrg = new GoodsListFrg();
				getSupportFragmentManager().beginTransaction().add(R.id.framelayout, goodsListFrg).commit();
			}
			goodsListFrg.setGoodsQuantityChangeListener(StoreUniversal.this);
			break;
		case 2:
			if (merchantPicturesFrg != null) {
				getSupportFragmentManager().beginTransaction().show(merchantPicturesFrg).commit();
			} else {
				merchantPicturesFrg = MerchantPicturesFrg
						.getInstance(storeInfo);
				getSupportFragmentManager().beginTransaction().add(R.id.framelayout, merchantPicturesFrg).commit();
			}
			break;
		case 3:
			if (merchantIntroduceFrg != null) {
				getSupportFragmentManager().beginTransaction().show(merchantIntroduceFrg).commit();
			} else {
				merchantIntroduceFrg = MerchantIntroduceFrg
						.getInstance(storeInfo);
				getSupportFragmentManager().beginTransaction().add(R.id.framelayout, merchantIntroduceFrg).commit();
			}
			break;
		}
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 */
	private void hideFragments() {
		// Only fragments that exist are hidden, so calling this before any fragment was created
		// does nothing.
		if (goodsListFrg != null) {
			getSupportFragmentManager().beginTransaction().hide(goodsListFrg).commit();
		}
		if (merchantPicturesFrg != null) {
			getSupportFragmentManager().beginTransaction().hide(merchantPicturesFrg).commit();
		}
		if (merchantIntroduceFrg != null) {
			getSupportFragmentManager().beginTransaction().hide(merchantIntroduceFrg).commit();
		}
	}

	/**
	 * Skipped for templates 4 and 5, which use fragments instead of the list/grid sections. In
	 * that case the adapters stay null.
	 */
	private void initListViewAndGridView() {
		
		if (!"5".equals(templateId)&&!templateId.equals("4")) {
			// The list adapter and the grid adapter of a section start from the same list object,
			// so switching modes shows the same goods.
			newGoodsListViewAdapter = new GoodsListViewAdapter(
					StoreUniversal.this, newGoodsArrays, true, templateId);
			newGoodsListView.setAdapter(newGoodsListViewAdapter);

			newGoodsGridViewAdapter = new GoodsGridViewAdapter(
					StoreUniversal.this, newGoodsArrays, templateId);
			newGoodsGridView.setAdapter(newGoodsGridViewAdapter);

			recommendGoodsListViewAdapter = new GoodsListViewAdapter(
					StoreUniversal.this, recommendGoodsArrays, true, templateId);
			recommendGoodsListView.setAdapter(recommendGoodsListViewAdapter);

			recommendGoodsGridViewAdatper = new GoodsGridViewAdapter(
					StoreUniversal.this, recommendGoodsArrays, templateId);
			recommendGoodsGridView.setAdapter(recommendGoodsGridViewAdatper);

			hotGoodsListViewAdapter = new GoodsListViewAdapter(
					StoreUniversal.this, hotGoodsArrays, true, templateId);
			hotGoodsListView.setAdapter(hotGoodsListViewAdapter);

			hotGoodsGridViewAdapter = new GoodsGridViewAdapter(
					StoreUniversal.this, hotGoodsArrays, templateId);
			hotGoodsGridView.setAdapter(hotGoodsGridViewAdapter);
		}
	}

	/**
	 * Called by the goods fragment and by MyCartListHandler with a change in quantity and price.
	 * Both values are added to what is already displayed, not written over it.
	 */
	@Override
	public void onChange(int count, String sumPrice) {
		mCount = count;
		mSumPrice = sumPrice;
		if (bView == null) {
			bView = new BadgeView(StoreUniversal.this, ivCount);
			bView.setBadgePosition(2);
			bView.setBadgeMargin(0, 5);
		}
		// The badge is created once and attached to the cart icon. Its current text is the running
		// count to add to.
		String sCount = bView.getText().toString();
		// TextUtils.isDigitsOnly returns true for an empty string, so the empty check is what
		// stops Integer.valueOf from failing on a fresh badge. For example, "3" plus count 2 shows
		// "5".
		if (TextUtils.isDigitsOnly(sCount)&&!TextUtils.isEmpty(sCount)) {
			bView.setText(String.valueOf(Integer.valueOf(sCount)+count));
		} else {
			bView.setText(String.valueOf(count));
		}
		bView.show();
		// Drops the leading currency sign and adds the new amount with BigDecimal to avoid
		// floating-point drift. Showing "￥12.50" with sumPrice "3" gives "￥15.50". A non-numeric
		// remainder is replaced outright.
		String sSumPrice = tvSumPrice.getText().toString().substring(1);
		if (isNum(sSumPrice)) {
			BigDecimal bigDecimal = new BigDecimal(sSumPrice);
			tvSumPrice.setText("￥"+bigDecimal.add(new BigDecimal(sumPrice)));
		}else {
			tvSumPrice.setText("￥"+sumPrice);
		}
		tvSumPrice.setTextColor(Color.parseColor("#ff9b25"));
	}

	/**
	 * True when BigDecimal can parse the string, which includes forms such as "-2" or "1e3". Empty
	 * text, null and anything unparsable return false, because the exception is caught.
	 */
	public static boolean isNum(String str) {
		try {
			new BigDecimal(str);
			return true;
		} catch (Exception e) {
			return false;
		}
	}


	/**
	 * True only when the whole string is one or more ASCII digits. Empty text, signs and decimals
	 * return false.
	 */
	private boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]+");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * Registers the search-key action on the keyboard. For templates 1–3 it also opens goods
	 * details from each section, with the list and grid of a section sharing one listener type
	 * because they show the same data.
	 */
	private void setListeners() {
		// 软键盘搜索键
		etKeySearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Reacts only to the keyboard's search action. The keyboard is hidden first, then
				// trimmed non-empty text opens the search and the field is cleared for the next
				// query.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if(imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					String strKeySearch = etKeySearch.getText().toString()
							.trim();
					if (strKeySearch != null && !"".equals(strKeySearch)) {
						searchView(strKeySearch);
						etKeySearch.setText("");
					} else {
						ToastUtil.showMsg(StoreUniversal.this, "搜索关键字不能为空.");
					}
				}
				// Returning false lets the platform's default editor-action handling run as well.
				return false;
			}
		});
		if (!"5".equals(templateId)) {
			if ("1".equals(templateId) || "2".equals(templateId)
					|| "3".equals(templateId)) {
				newGoodsListView
						.setOnItemClickListener(new NewGoodsOnItemClickListener());
				newGoodsGridView
						.setOnItemClickListener(new NewGoodsOnItemClickListener());
				recommendGoodsListView
						.setOnItemClickListener(new RecommendGoodsOnItemClickListener());
				recommendGoodsGridView
						.setOnItemClickListener(new RecommendGoodsOnItemClickListener());
				hotGoodsListView
						.setOnItemClickListener(new HotGoodsOnItemClickListener());
				hotGoodsGridView
						.setOnItemClickListener(new HotGoodsOnItemClickListener());
			}
		}

	}

	/**
	 * 搜索商品
	 *
	 * @param strKeySearch
	 */
	protected void searchView(String strKeySearch) {
		// Sends the search to the commodity list scoped to this store. Integer.valueOf throws if
		// the store's user id is not numeric.
		intent = new Intent(StoreUniversal.this, CommodityList.class);
		intent.putExtra("isSearch", true);
		intent.putExtra("searchKey", strKeySearch);
		intent.putExtra("storeId", storeInfo.getId());
		intent.putExtra("userId", Integer.valueOf(storeInfo.getUserid()));
		startActivity(intent);
	}

	/**
	 * Click dispatcher for the storefront views, keyed by view id. It stores the clicked view
	 * first because the category popup is anchored to it.
	 */
	public void onAction(View v) {
		view = v;
		switch (v.getId()) {
		case R.id.tv_return_home_page: // 首页
			intent = new Intent(StoreUniversal.this, GoblinVoice.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_search:
			// Swaps the header for the search bar plus a dim mask, focuses the field and opens the
			// keyboard. Tapping the mask reverses every step.
			ivBack.setVisibility(View.GONE);
			relheadRight.setVisibility(View.GONE);
			relSearchLayout.setVisibility(View.VISIBLE);
			llTransparentBg.setVisibility(View.VISIBLE);
			etKeySearch.setFocusable(true);
			etKeySearch.setFocusableInTouchMode(true);
			etKeySearch.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) etKeySearch
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(etKeySearch, 0);
			break;
		case R.id.ll_transparent_bg:
			relSearchLayout.setVisibility(View.GONE);
			llTransparentBg.setVisibility(View.GONE);
			ivBack.setVisibility(View.VISIBLE);
			relheadRight.setVisibility(View.VISIBLE);
			// Hides the keyboard only when some view holds focus with a window token, because
			// hideSoftInputFromWindow needs a token.
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case R.id.rtv_settle_accounts:// 确认点餐
			// Clearing the flag before the cart fetch makes MyCartListHandler take the settlement
			// branch: copy the cart and check stock, instead of updating the badge.
			isSettleAccounts = false;
			getCartListData();

			break;
		case R.id.focus_layout:
			// Following a brand circle needs a logged-in user; a user id below 1 sends the user to
			// the login screen.
			if (currentUserId < 1) {
				ToastUtil.showMsg(StoreUniversal.this, "请先登录");
				intent = new Intent(StoreUniversal.this, UserLogin.class);
				startActivity(intent);
			} else {
				getFocusData();
			}
			break;
		case R.id.rel_voice_layout:
			// The field is cleared first, and each recognised voice fragment is appended with the
			// cursor moved to the end, so several fragments build one query.
			etKeySearch.setText(null);
			showIatDialog(false);

			setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {
				@Override
				public void getContent(String content) {
					etKeySearch.append(content);
					etKeySearch.setSelection(etKeySearch.length());
				}
			});
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_more:
			// flag true means collapsed; turning single-line off expands the text to full length
			// and swaps the icon. The next tap goes back to two lines.
			if (flag) {
				flag = false;
				tvDescribeContect.setSingleLine(flag);
				ivMore.setImageResource(R.drawable.btn_hide_bg);
			} else {
				flag = true;
				tvDescribeContect.setLines(2);
				ivMore.setImageResource(R.drawable.btn_show_bg);
			}
			break;
		case R.id.iv_head_more:
			// 导入布局并初始化
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.store_head_mroe_item, null);
			// A header menu with service, share and report items, whose clicks go to onClick.
			pop = new PopupWindow(contentView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView tvServices = (TextView) contentView
					.findViewById(R.id.tv_services);
			TextView tvShare = (TextView) contentView
					.findViewById(R.id.tv_share);
			TextView tvReport = (TextView) contentView
					.findViewById(R.id.tv_report);
			tvServices.setOnClickListener(this);
			tvShare.setOnClickListener(this);
			tvReport.setOnClickListener(this);

			// With a background set plus outside-touch and focusable enabled, the popup closes on
			// an outside tap or Back. It drops below the more icon, shifted 100 px left and 10 px
			// down.
			ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
			pop.setBackgroundDrawable(cd);
			pop.setOutsideTouchable(true);
			pop.setFocusable(true);
			// 显示在ivHeadMore的下方
			pop.showAsDropDown(ivHeadMore, -100, 10);
			break;
		case R.id.btn_position:
			intent = new Intent(StoreUniversal.this, JobListAty.class);
			intent.putExtra("companyId", storeInfo.getUserName());
			startActivity(intent);
			break;
		case R.id.btn_merchant_introduction:
		case R.id.rel_introduction:
			intent = new Intent(StoreUniversal.this, InfomationDataActivity.class);
			intent.putExtra("userId", userId);
			startActivity(intent);
			break;
		case R.id.rel_goods_type:
			// Reuses categories that have already been loaded. Otherwise they are requested only
			// when some goods section had items, and storeTypeListener opens the popup when they
			// arrive.
			if (typeInfoLists.size() > 0) {
				popMenu = new PopStoreMenu(StoreUniversal.this, typeInfoLists,
						1, goodsBottomHeight);
				popMenu.showAtLocation1(view);
				popMenu.setUpDownOnclickListener(downOnclickListener);
			} else {
				if (hasFlag) {
					getStoreTypeData(storeInfo.getId());
					setStroeTypeListener(storeTypeListener);
				} else {
					ToastUtil
							.showMsg(StoreUniversal.this, "暂无上架商品");
				}

			}
			break;
		case R.id.ll_advisory:
			chat(storeInfo.getUserName(), storeInfo.getTitle());
			break;
		case R.id.rel_chat:
			// Chat and favourite actions need a logged-in user; chat repeats the check inside chat
			// itself.
			if (currentUserId < 1) {
				ToastUtil.showMsg(StoreUniversal.this, "请先登录");
				intent = new Intent(StoreUniversal.this, UserLogin.class);
				startActivity(intent);
			} else {
				chat(storeInfo.getUserName(), storeInfo.getTitle());
			}
			break;
		case R.id.btn_call:
			// ACTION_DIAL only opens the dialer with the number filled in, so no call permission
			// is needed.
			if (storeInfo != null
					&& !TextUtils.isEmpty(storeInfo.getTelephone())) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + storeInfo.getTelephone());
				intent.setData(data);
				startActivity(intent);
			} else {
				ToastUtil.showMsg(StoreUniversal.this, "数据错误");
			}
			break;
		case R.id.rel_collect:
			if (currentUserId > 0) {
				collectStoreData();
			} else {
				ToastUtil.showMsg(StoreUniversal.this, "请先登录.");
				intent = new Intent(StoreUniversal.this, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.iv_switch:
			// Toggles between list and grid mode, swapping the icon and which views are visible.
			// In grid mode the back-to-top button is hidden, and onScrollChanged stops showing it.
			if (showStyle) {
				ivSwitch.setBackgroundResource(R.drawable.gridview__1_2x);
				showStyle = false;
				newGoodsListView.setVisibility(View.GONE);
				recommendGoodsListView.setVisibility(View.GONE);
				hotGoodsListView.setVisibility(View.GONE);
				newGoodsGridView.setVisibility(View.VISIBLE);
				recommendGoodsGridView.setVisibility(View.VISIBLE);
				hotGoodsGridView.setVisibility(View.VISIBLE);
				ivTop.setVisibility(View.INVISIBLE);

				// Re-posts the three section codes so the handler refills the adapter for the new
				// mode from the current lists, because earlier messages only fed the old mode's
				// adapter.
				handler.sendEmptyMessage(106);
				handler.sendEmptyMessage(107);
				handler.sendEmptyMessage(108);
			} else {
				ivSwitch.setBackgroundResource(R.drawable.gridview_2x);

				showStyle = true;
				newGoodsGridView.setVisibility(View.GONE);
				recommendGoodsGridView.setVisibility(View.GONE);
				hotGoodsGridView.setVisibility(View.GONE);
				newGoodsListView.setVisibility(View.VISIBLE);
				recommendGoodsListView.setVisibility(View.VISIBLE);
				hotGoodsListView.setVisibility(View.VISIBLE);
				handler.sendEmptyMessage(106);
				handler.sendEmptyMessage(107);
				handler.sendEmptyMessage(108);

			}
			break;

		case R.id.btn_new_goods_more:
			// Each "more" button passes the same sort order its section was loaded with: newest by
			// addtime, recommended by level, best-selling by totalsales.
			startCommodityList("addtime desc", templateId);
			break;
		case R.id.btn_recommend_more:
			startCommodityList("level desc", templateId);
			break;
		case R.id.btn_hot_more:
			startCommodityList("totalsales desc", templateId);
			break;
		case R.id.btn_chat:
			chat(storeInfo.getUserName(), storeInfo.getTitle());
			break;
		case R.id.iv_trolley_car:
			if (currentUserId > 0) {
				intent = new Intent(StoreUniversal.this, MyStoreCartwo.class);
				intent.putExtra("userName", StringUtil.getUserInfo(this)
						.getUserName());
				startActivity(intent);
			} else {
				ToastUtil.showMsg(StoreUniversal.this, "请先登录.");
				intent = new Intent(StoreUniversal.this, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_price:
			// The cart opens only after onChange has recorded a non-zero count and a total.
			if (mCount != 0 && !TextUtils.isEmpty(mSumPrice)) {
				intent = new Intent(StoreUniversal.this, MyStoreCartwo.class);
				intent.putExtra("merchantStoreId", storeId);
				startActivity(intent);
			} else {
				ToastUtil.showMsg(StoreUniversal.this, "您还未点餐");
			}
			break;
		case R.id.tv_address:// 商家地址
			// The map screen needs a non-empty latitude and longitude that are not "0"; any other
			// case shows the no-address toast.
			if (storeId != null
					&& !TextUtils.isEmpty(storeInfo.getLatitude())
					&& !storeInfo.getLatitude().equals("0")
					&& !storeInfo.getLongitude().equals("0")
					&& !TextUtils.isEmpty(storeInfo.getLongitude())) {
				Intent intent = new Intent(StoreUniversal.this, AddressGeoCoder.class);
				intent.putExtra("lat", storeInfo.getLatitude());
				intent.putExtra("lon", storeInfo.getLongitude());
				intent.putExtra("areaText", storeInfo.getAddress());
				startActivity(intent);
			} else {
				ToastUtil.showMsg(StoreUniversal.this, "商家没有留详细地址.");
			}
			break;
		}
	}

	/**
	 * 进入最新商品，推荐商品和热销商品列表
	 *
	 * @param order
	 */
	private void startCommodityList(String order, String templateId) {
		// Template 4 passes its template id and no sort order, while the other templates pass the
		// order. Both pass the store and owner ids.
		intent = new Intent(StoreUniversal.this, CommodityList.class);
		if (templateId.equals("4")){
			intent.putExtra("templateId", templateId);
		}else {
			intent.putExtra("order", order);
		}
		intent.putExtra("storeId", storeInfo.getId());
		intent.putExtra("userId", storeInfo.getUserid());
		startActivity(intent);
	}


	/**
	 * Handles the items of the header popup built for iv_head_more.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_services:
			if (storeInfo != null) {
				// Opens chat with a fixed service account, not the store owner. The storeInfo
				// check only gates whether the chat is opened.
				chat("10012012", "要啥客服1001(使用问题咨询)");
			} else {
				ToastUtil.showMsg(StoreUniversal.this, "用户数据错误");
			}
			break;
		case R.id.tv_share:
			// Downloads the share image only when it is not already on disk. A store without a
			// logo falls back to a shared placeholder image name.
			pop.dismiss();
			AsyncTask<?, ?, ?> shareTask = null;
			if (!storeInfo.getLogo().toString().equals("")) {
				filename = storeInfo.getTitle() + "show.jpg";
				initImagePath();
				// The cached file is looked up by image URL and file name, so each store title
				// keeps its own logo copy.
				if (!LoadImage.isImgExists(storeInfo.getLogo(), filename)) {
					shareTask = new ShareImage().execute(storeInfo.getLogo(), filename);
				}
			} else {
				showImgPath = null;
				filename = "nopic.png";
				initImagePath();
				String url = "http://www.shop.example/app/nopic.png";
				if (!LoadImage.isImgExists(url, filename)) {
					shareTask = new ShareImage().execute(url, filename);
					ToastUtil.showMsg(StoreUniversal.this, "图片保存失败");
				}
			}
			// shareTask stays null when no download was needed. The task and showShare are both
			// handed to ShareImage.after.
			ShareImage.after(shareTask, new Runnable() {
				@Override
				public void run() {
					showShare();
				}
			});
			break;
		case R.id.tv_report:
			// Opens the feedback form with the shown store's id and a prefilled report title
			// naming the store and its account.
			intent = new Intent(StoreUniversal.this, FeedBack.class);
			intent.putExtra("username", mUserName);
			intent.putExtra("type", 146);
			intent.putExtra("itemid", storeInfo.getId());// 店铺ID
			intent.putExtra("siteid", "25");
			intent.putExtra("title", "举报 " + storeInfo.getTitle() + " 店铺ID为 "
					+ storeInfo.getId() + " 商家账号为 " + storeInfo.getUserName()
					+ "存在");
			startActivity(intent);
			pop.dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * 打开会话窗口
	 */
	private void chat(String user, String title) {
		// The login check reads fresh user info instead of currentUserId, so a login made since
		// onCreate is seen here.
		if (StringUtil.getUserInfo(StoreUniversal.this).getUserId() < 1) {
			ToastUtil.showMsg(StoreUniversal.this, "请先登录");
			Intent intent = new Intent(StoreUniversal.this, UserLogin.class);
			startActivity(intent);
		} else {
			if (storeInfo != null) {
				// Compares the store owner's id string with the current user's id, so a store
				// owner cannot open a chat with themselves.
				if (storeInfo.getUserid().equals(
						String.valueOf(currentUserId))) {
					ToastUtil.showMsg(StoreUniversal.this, "不能跟自己对话");
				} else {

					Intent intent = new Intent(StoreUniversal.this,
							ChatActivity.class);
					intent.putExtra("conv_title", title);
					intent.putExtra("userId", user);
					startActivity(intent);
				}
			} else {
				ToastUtil.showMsg(StoreUniversal.this, "用户数据错误");
			}

		}
	}

	/**
	 * 初始化存放分享图片的路径
	 */
	private void initImagePath() {
		// The path is external storage, then the app's photo folder, then filename. Change
		// filename first, because this reads the current value.
		showImgPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/belritia/photots/" + filename;
	}

	// 分享
	private void showShare() {
		// The share link carries the store user name from the intent or the logged-in account. The
		// shared text is the store description with its HTML markup turned into plain text,
		// followed by that link, and the image is the file at showImgPath.
		shareUrl = "http://shop.example/wap/m.php?moduleid=2&username="
				+ mUserName;

		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 分享标题
		oks.setTitle(storeInfo.getTitle());
		// 标题链接
		oks.setTitleUrl(shareUrl);
		// 分享文本
		oks.setText(Html.fromHtml(storeInfo.getContent()) + shareUrl);
		// 分享图片的本地路径
		oks.setImagePath(showImgPath);
		// 分享链接
		oks.setUrl(shareUrl);
		// 评论
		oks.setComment(getString(R.string.share));
		// 网站名称
		oks.setSite(getString(R.string.app_name));
		// 网站地址
		oks.setSiteUrl(shareUrl);
		// 启动分享GUI
		oks.show(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 获取商家信息
	 */
	private void getStoreInfo() {
		// Every request wrapper below checks connectivity first and shows a toast instead of
		// starting when offline. Each call builds a new task because an AsyncTask instance can
		// only be executed once.
		if (NetStates.isNetworkConnected(StoreUniversal.this)) {
			new GetStoreInfoDataTask().execute();
		} else {
			ToastUtil.showMsg(StoreUniversal.this, "网络连接不可用");
		}
	}

	/**
	 * 获取最新商品信息
	 */
	private void getNewGoodsInfoData() {
		// Goods-section loaders for templates 1–3. Their results arrive as handler codes 106, 107
		// and 108.
		if (NetStates.isNetworkConnected(StoreUniversal.this)) {
			new GetNewGoodsInfoDataTask().execute();
		} else {
			ToastUtil.showMsg(StoreUniversal.this, "网络连接不可用.");
		}
	}

	/**
	 * 获取推荐商品信息
	 */
	private void getRecommendGoodsInfoData() {
		if (NetStates.isNetworkConnected(StoreUniversal.this)) {
			new GetRecommendGoodsInfoDataTask().execute();
		} else {
			ToastUtil.showMsg(StoreUniversal.this, "网络连接不可用.");
		}
	}

	/**
	 * 获取热门销售商品(热销)信息
	 */
	private void getHotdGoodsInfoData() {
		if (NetStates.isNetworkConnected(StoreUniversal.this)) {
			new GetHotGoodsInfoDataTask().execute();
		} else {
			ToastUtil.showMsg(StoreUniversal.this, "网络连接不可用.");
		}
	}

	/**
	 * 收藏或取消收藏商铺
	 */
	private void collectStoreData() {
		if (NetStates.isNetworkConnected(StoreUniversal.this)) {
			new CollectStoreDataTask().execute();
		} else {
			ToastUtil.showMsg(StoreUniversal.this, "网络连接不可用.");
		}
	}

	/**
	 * 关注品牌圈
	 */
	private void getFocusData() {
		if (NetStates.isNetworkConnected(StoreUniversal.this)) {
			new GetFocusDataTask().execute();
		} else {
			ToastUtil.showMsg(StoreUniversal.this, "网络连接不可用.");
		}
	}

	/**
	 * 领取优惠券
	 */
	private void SendGetCouponData(String coupon, String value) {
		if (NetStates.isNetworkConnected(StoreUniversal.this)) {
			// Argument order matters: SendGetCouponDataTask reads params[0] as the coupon amount
			// and params[1] as the threshold value.
			new SendGetCouponDataTask().execute(coupon, value);
		} else {
			ToastUtil.showMsg(StoreUniversal.this, "网络连接不可用");
		}
	}

	/**
	 * 获取优惠券数据
	 */
	private void getCouponData() {
		if (NetStates.isNetworkConnected(StoreUniversal.this)) {
			new GetCouponDataTask().execute();
		} else {
			ToastUtil.showMsg(StoreUniversal.this, "网络连接不可用");
		}
	}

	/**
	 * 获取购物车数据
	 */
	private void getCartListData() {
		if (NetStates.isNetworkConnected(StoreUniversal.this)) {
			// Used both to refresh the cart total and, from the settle button, to start
			// settlement; isSettleAccounts tells MyCartListHandler which of the two applies.
			new DetailsAsyncTask().execute();
		} else {
			ToastUtil.showMsg(StoreUniversal.this, "网络连接不可用");
		}
	}

	/**
	 * 检查库存
	 */
	private void getStockData(String stockType) {
		if (NetStates.isNetworkConnected(StoreUniversal.this)) {
			// stockType is the "skuid:quantity|…" string built by MyCartListHandler.
			new StockAsyncTask().execute(stockType);
		} else {
			ToastUtil.showMsg(StoreUniversal.this, "网络连接不可用");
		}
	}

	/**
	 * Loads the current user's cart for this store. Unlike the other tasks, it reports through
	 * cartListHandler, so it only works for template 4, where init creates that handler.
	 */
	class DetailsAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(StoreUniversal.this, dialog);

		}

		@Override
		protected String doInBackground(String... params) {
			String backResult = "";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("cart_list");
			names.add("userid");
			values.add(String.valueOf(currentUserId));
			names.add("storeid");
			values.add(storeId);
			names.add("back");
			values.add("json");
			backResult = HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names,
					values);
			return backResult;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(StoreUniversal.this, dialog);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(StoreUniversal.this, "连接超时");
			} else {
				if (data.equals("error")) {
					// Errors go to cartListHandler, which shows the same toasts as the main
					// handler for codes 103–105.
					cartListHandler.sendEmptyMessage(105);
				} else {
					System.out.println("cart_list：" + data);
					// The parse helpers get cartListHandler, and cartListInfos is filled alongside
					// the returned groups.
					String result = JsonTools.getResult(data, cartListHandler);
					if (result.equals("succeed")) {
						data = JsonTools.getData(data, cartListHandler);
						cartList = JsonTools.getMyStoreCarData(data,
								cartListInfos, cartListHandler);
					}

				}
			}
		}

	}

	/**
	 * Static and holding the activity through a WeakReference, so pending cart messages do not
	 * keep a finished activity alive.
	 */
	private static class MyCartListHandler extends Handler {
		WeakReference<StoreUniversal> reference = null;

		MyCartListHandler(StoreUniversal activity) {
			reference = new WeakReference<StoreUniversal>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (reference != null) {
				StoreUniversal mActivity = reference.get();
				switch (msg.what) {
				// Code 102 means the cart parsed. Badge mode totals only the first cart group and
				// calls onChange when the count is non-zero. Settlement mode copies that group and
				// starts the stock check.
				case 102:
					// 统计购物车中的数量和总价
					if (mActivity.isSettleAccounts && mActivity.cartList.size() != 0) {
						ArrayList<CarDetailsInfo> carts = mActivity.cartList.get(0);
						int size = carts.size();
						int count = 0;
						BigDecimal bdSum = new BigDecimal("0");
						// Count is the sum of quantities, and the total is price times quantity
						// summed in BigDecimal. Items at "2.50"×2 and "1.00"×3 give count 5 and
						// total 7.00.
						for (int i = 0; i < size; i++) {
							count += carts.get(i).getQuantity();
							bdSum = bdSum.add(new BigDecimal(carts.get(i).getPrice())
									.multiply(new BigDecimal(carts.get(i).getQuantity())));
						}
						if (count != 0) {
							mActivity.onChange(count, bdSum.toString());
						}
					}
					// 结算：复制购物车商品并检查库存
					if (!mActivity.isSettleAccounts) {
						// An empty cart starts no stock check, but the mode is still reset below.
						if (mActivity.cartList.size() != 0) {
							mActivity.chooseInfos = new ArrayList<CarDetailsInfo>();
							for (CarDetailsInfo item : mActivity.cartList.get(0)) {
								// Each item is copied field by field into a new object with the
								// final flag false, so the confirmation screen gets its own
								// instances.
								CarDetailsInfo info = new CarDetailsInfo(item.getStore(), item.getGoods(),
										item.getSku(), item.getId(), item.getPrice(), item.getQuantity(),
										item.getThumb(), item.getGoodsid(), item.getSkuid(), item.getCoupons(),
										item.getRedamount(), item.getDelivery(), item.getStock(),
										item.getMetrics(), item.getCharge(), item.getAddmetrics(),
										item.getAddcharge(), item.getExceptLists(), item.getSusername(),
										item.getRednum(), item.getSellerid(), false);
								mActivity.chooseInfos.add(info);
							}
							// Builds "skuid:quantity|" per item; skus 11×2 and 12×1 give
							// "11:2|12:1|" before the trim.
							StringBuilder sb = new StringBuilder();
							for (CarDetailsInfo info : mActivity.chooseInfos) {
								sb.append(info.getSkuid());
								sb.append(":");
								sb.append(info.getQuantity());
								sb.append("|");
							}
							// Drops the trailing separator. It is only reached with at least one
							// item, so the string is never empty here.
							String sSkuAndCount = sb.substring(0, sb.length() - 1);
							mActivity.getStockData(sSkuAndCount);
						}
						// Resets to badge mode so later cart refreshes update the total again.
						mActivity.isSettleAccounts = true;
					}
					break;
				case 103:
					ToastUtil.showMsg(mActivity, "数据解析错误");
					break;
				case 104:
					ToastUtil.showMsg(mActivity, "暂无查询信息");
					break;
				case 105:
					ToastUtil.showMsg(mActivity, "获取数据异常");
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Asks the server whether the chosen SKUs are in stock. Success opens order confirmation with
	 * chooseInfos; otherwise the server's result text is shown as a toast.
	 */
	class StockAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(StoreUniversal.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			String backResult = "";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("judgestock");
			names.add("sku");
			values.add(params[0]);
			names.add("back");
			values.add("json");
			backResult = HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names,
					values);
			return backResult;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(StoreUniversal.this, dialog);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(StoreUniversal.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("获取到的详情为：" + data);
					String result = JsonTools.getResult(data, handler);
					// chooseInfos is serialised into the bundle as it stands when the response
					// arrives.
					if (result.equals("succeed")) {

						Bundle bundle = new Bundle();
						bundle.putSerializable("carinfo", chooseInfos);
						intent = new Intent(StoreUniversal.this,
								QueRenStoreOrder.class);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						ToastUtil.showMsg(StoreUniversal.this, result);
					}
				}
			}
		}

	}

	/**
	 * Receives categories from BaseList's store-type request, caches them for later clicks, and
	 * opens the popup anchored to the view that was clicked.
	 */
	BaseList.StoreTypeListener storeTypeListener = new BaseList.StoreTypeListener() {

		@Override
		public void getStoreType(ArrayList<StoreTypeInfo> typeInfoLists) {
			StoreUniversal.this.typeInfoLists = typeInfoLists;
			popMenu = new PopStoreMenu(StoreUniversal.this, typeInfoLists, 1,
					goodsBottomHeight);
			popMenu.showAtLocation1(view);
			popMenu.setUpDownOnclickListener(downOnclickListener);
		}
	};

	/**
	 * 获取商家信息数据
	 *
	 */
	class GetStoreInfoDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {// 提示正在查询
			super.onPreExecute();
			StringUtil.showProgressDialog(StoreUniversal.this, dialog);
		}

		/**
		 * Asks for the store of userId, and also sends the viewer's id, which is how the favourite
		 * state in storeInfo can reflect the current user.
		 */
		@Override
		protected String doInBackground(String... params) {
			String backResult = "";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("store_info");
			// 传值
			names.add("userid");
			values.add(userId + "");
			names.add("myuserid");
			values.add(String.valueOf(currentUserId));
			names.add("back");
			values.add("json");
			backResult = HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names,
					values);
			return backResult;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(StoreUniversal.this, dialog);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(StoreUniversal.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("获取我的商铺首页(store_info)的数据详情为：" + data);
					String result = JsonTools.getResult(data, handler);
					// On success storeInfo is replaced with the parsed data, and the same handler
					// is passed to the parser. A non-success result only shows its text, and no
					// layout is set.
					if (result.equals("succeed")) {
						String result1 = JsonTools.getData(data, handler);
						storeInfo = JsonTools.getStoreInfo(result1, handler);

					} else {
						ToastUtil.showMsg(StoreUniversal.this, result);
					}

				}
			}
		}

	}

	/**
	 * 获取最新商品信息的数据
	 *
	 */
	class GetNewGoodsInfoDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {// 提示正在查询
			super.onPreExecute();
			StringUtil.showProgressDialog(StoreUniversal.this, dialog);
		}

		/**
		 * Requests the owner's four newest shown goods. The same order string is reused by the
		 * "more" button for this section.
		 */
		@Override
		protected String doInBackground(String... params) {
			String backResult = "";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("goods_list");
			// 传值
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("type");
			values.add("show");
			names.add("order");
			values.add("addtime desc");
			names.add("pagesize");
			// Only four items per section are fetched; the "more" buttons open the full list.
			values.add("4");
			names.add("back");
			values.add("json");
			backResult = HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names,
					values);
			return backResult;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(StoreUniversal.this, dialog);
			System.out.println("获取到的上新商品信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(StoreUniversal.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String result = JsonTools.getResult(data, handler);
					if (result.equals("succeed")) {
						data = JsonTools.getData(data, handler);
						// The old list is cleared, then the field is pointed at the newly parsed
						// list, which is why handler 106 has to pass it to the adapters again with
						// setData.
						newGoodsArrays.clear();
						newGoodsArrays = JsonTools.getGoodsInfo(data, handler);
						handler.sendEmptyMessage(106);
					} else {
						// 106 is posted even when the result is not a success, so the section's
						// visibility still reflects whatever the list holds, which at start is
						// empty and hidden.
						handler.sendEmptyMessage(106);
					}

				}
			}
		}

	}

	/**
	 * 推荐商品的数据
	 *
	 */
	class GetRecommendGoodsInfoDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {// 提示正在查询
			super.onPreExecute();
			StringUtil.showProgressDialog(StoreUniversal.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			String backResult = "";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("goods_list");
			// 传值
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("type");
			values.add("show");
			names.add("order");
			// Recommended goods use level order, four items, and report as code 107.
			values.add("level desc");
			names.add("pagesize");
			values.add("4");
			names.add("back");
			values.add("json");
			backResult = HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names,
					values);
			return backResult;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(StoreUniversal.this, dialog);
			System.out.println("获取到的推荐商品信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(StoreUniversal.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String result = JsonTools.getResult(data, handler);
					if (result.equals("succeed")) {
						data = JsonTools.getData(data, handler);
						recommendGoodsArrays.clear();
						recommendGoodsArrays = JsonTools.getGoodsInfo(data,
								handler);
						handler.sendEmptyMessage(107);
					} else {
						handler.sendEmptyMessage(107);
					}

				}
			}
		}

	}

	/**
	 * 热销商品的数据
	 *
	 */
	class GetHotGoodsInfoDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {// 提示正在查询
			super.onPreExecute();
			StringUtil.showProgressDialog(StoreUniversal.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			String backResult = "";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("goods_list");
			// 传值
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("type");
			values.add("show");
			names.add("order");
			// Best-selling goods use total-sales order, four items, and report as code 108.
			values.add("totalsales desc");
			names.add("pagesize");
			values.add("4");
			names.add("back");
			values.add("json");
			backResult = HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names,
					values);
			return backResult;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(StoreUniversal.this, dialog);
			System.out.println("获取到的热销商品信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(StoreUniversal.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String result = JsonTools.getResult(data, handler);
					if (result.equals("succeed")) {
						data = JsonTools.getData(data, handler);
						hotGoodsArrays.clear();
						hotGoodsArrays = JsonTools.getGoodsInfo(data, handler);
						handler.sendEmptyMessage(108);
					} else {
						handler.sendEmptyMessage(108);
					}

				}
			}
		}

	}

	class CollectStoreDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {// 提示正在查询
			super.onPreExecute();
			StringUtil.showProgressDialog(StoreUniversal.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			String backResult = "";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			// The checkbox state picks the action: checked sends a removal, unchecked sends an
			// add.
			if (cbCollect.isChecked()) {
				values.add("delshoucang");
			} else {
				values.add("addshoucang");
			}
			names.add("userid");
			values.add(String.valueOf(currentUserId));
			names.add("id");
			values.add(storeInfo.getId());
			names.add("moduleid");
			values.add("2");
			names.add("back");
			values.add("json");
			backResult = HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names,
					values);
			return backResult;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(StoreUniversal.this, dialog);
			System.out.println("获取到的商铺收藏数据为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(StoreUniversal.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String result = JsonTools.getResult(data, handler);
					if (result.equals("succeed")) {
						// On success the checkbox is flipped to the new state and a matching toast
						// is shown; on failure it stays as it was.
						if (cbCollect.isChecked()) {
							cbCollect.setChecked(false);
							ToastUtil.showMsg(StoreUniversal.this,
									"商铺己取消收藏.");
						} else {
							cbCollect.setChecked(true);
							ToastUtil.showMsg(StoreUniversal.this,
									"商铺收藏成功.");
						}

					} else {
						ToastUtil.showMsg(StoreUniversal.this, result);
					}

				}
			}
		}

	}

	/**
	 * 关注品牌圈的数据
	 *
	 */
	class GetFocusDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {// 提示正在查询
			super.onPreExecute();
			StringUtil.showProgressDialog(StoreUniversal.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			String backResult = "";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			// Follows the brand circle for the brands passed in the intent, using the logged-in
			// user's id.
			values.add("addquanfav");
			// 传值
			names.add("userid");
			values.add(String.valueOf(StringUtil.getUserInfo(StoreUniversal.this).getUserId()));
			names.add("brands");
			values.add(brands);
			names.add("back");
			values.add("json");
			backResult = HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names,
					values);
			return backResult;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(StoreUniversal.this, dialog);
			System.out.println("关注商品圈信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(StoreUniversal.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String result = JsonTools.getResult(data, handler);
					if (result.equals("succeed")) {
						String msg = JsonTools.getData(data, handler);
						try {
							// The data part must be a JSON object; a missing or null quanid leaves
							// the quanId field as it was, and a parse failure is only printed.
							JSONObject jsonObject = new JSONObject(msg);
							if (!jsonObject.isNull("quanid")) {
								quanId = jsonObject.getString("quanid");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The brand-circle screen opens only when a circle id is known.
						if (!TextUtils.isEmpty(quanId)) {
							intent = new Intent(StoreUniversal.this,
									BrandCircleMainActivity.class);
							intent.putExtra("quanId", quanId);
							startActivity(intent);
						}
					} else {
						ToastUtil.showMsg(StoreUniversal.this, result);
					}

				}
			}
		}

	}

	/**
	 * 领取优惠券
	 *
	 */
	class SendGetCouponDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {// 提示正在查询
			super.onPreExecute();
			StringUtil.showProgressDialog(StoreUniversal.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			String backResult = "";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("get_coupon");
			names.add("storeid");
			values.add(storeId);
			names.add("userid");
			values.add(String.valueOf(currentUserId));
			names.add("value");
			// value comes from params[1] and coupon from params[0], matching SendGetCouponData's
			// call.
			values.add(params[1]);
			names.add("coupon");
			values.add(params[0]);
			names.add("back");
			values.add("json");
			backResult = HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names,
					values);
			return backResult;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(StoreUniversal.this, dialog);
			System.out.println("get_coupon：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(StoreUniversal.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String result = JsonTools.getResult(data, handler);

					if (result.equals("succeed")) {

						// Marks the tapped coupon as claimed in the list the adapter shares and
						// redraws only that row.
						coupon_Info_list.get(mCouponPosition).setIsget(1);
						couponAdapter.notifyItemChanged(mCouponPosition);
						ToastUtil.showMsg(StoreUniversal.this, "优惠券领取成功");
					} else {
						ToastUtil.showMsg(StoreUniversal.this, result);
					}

				}
			}
		}

	}

	/**
	 * 获取优惠券数据
	 *
	 */
	class GetCouponDataTask extends AsyncTask<String, Void, String> {

		/**
		 * Runs without the progress dialog. A success replaces coupon_Info_list with a new list,
		 * which the parser fills.
		 */
		@Override
		protected String doInBackground(String... params) {
			String backResult = "";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("store_coupon");
			names.add("storeid");
			values.add(storeId);
			names.add("userid");
			values.add(String.valueOf(currentUserId));
			names.add("back");
			values.add("json");
			backResult = HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names,
					values);
			return backResult;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(StoreUniversal.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {

					System.out.println("store_coupon：" + data);
					String result = JsonTools.getResult(data, handler);
					if ("succeed".equals(result)) {
						String result1 = JsonTools.getData(data, handler);
						// A new list object is created here, which is why message 120 builds a new
						// adapter around it instead of notifying an old one.
						coupon_Info_list = new ArrayList<CommonListInfo>();
						JsonTools
								.getCouponDataList(result1, handler, coupon_Info_list);
					}

				}
			}
		}

	}

	/**
	 * List position maps straight into newGoodsArrays, the list the adapters were given.
	 * Integer.valueOf throws on non-numeric ids.
	 */
	class NewGoodsOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			CommodityInfo info = newGoodsArrays.get(position);
			intent = new Intent(StoreUniversal.this, MyStoreDetail.class);
			intent.putExtra("userId", Integer.valueOf(info.getUserId()));
			intent.putExtra("id", Integer.valueOf(info.getGoodsid()));
			startActivity(intent);
		}

	}

	/**
	 * Same lookup as for new goods, against recommendGoodsArrays.
	 */
	class RecommendGoodsOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			CommodityInfo info = recommendGoodsArrays.get(position);
			intent = new Intent(StoreUniversal.this, MyStoreDetail.class);
			intent.putExtra("userId", Integer.valueOf(info.getUserId()));
			intent.putExtra("id", Integer.valueOf(info.getGoodsid()));
			startActivity(intent);
		}

	}

	/**
	 * Same lookup, against hotGoodsArrays.
	 */
	class HotGoodsOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			CommodityInfo info = hotGoodsArrays.get(position);
			intent = new Intent(StoreUniversal.this, MyStoreDetail.class);
			intent.putExtra("userId", Integer.valueOf(info.getUserId()));
			intent.putExtra("id", Integer.valueOf(info.getGoodsid()));
			startActivity(intent);
		}

	}

	/**
	 * Replaces the rank row with num copies of the icon; called from message 102 with a count of 1
	 * to 5.
	 */
	private void setIcon(int num, int drawableId) {
		llRank.removeAllViews();
		LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The margin is in pixels, not dp, and one params object is shared by every icon added.
		layparams.leftMargin = 5;
		for (int i = 1; i <= num; i++) {
			ImageView iv = new ImageView(this);
			iv.setBackgroundResource(drawableId);
			llRank.addView(iv, layparams);
		}
	}

	/**
	 * Drives the back-to-top button and the header fade from the scroll offset.
	 */
	@Override
	public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx,
								int oldy) {
		if (showStyle) {
			// In list mode, the top button appears once the scroll reaches one screen height and
			// hides again above it. At exactly screenHeight the first branch wins.
			if (y >= screenHeight) {
				ivTop.setVisibility(View.VISIBLE);
			} else if (y <= screenHeight) {
				ivTop.setVisibility(View.INVISIBLE);
			}
		}
		// Header alpha is 20 up to 50 px, then y/400×255 up to 400 px, then fully opaque. For
		// example, y=200 gives 127 and y=60 gives 38.
		if (y <= 400) {
			if (y <= 50) {
				relHead.getBackground().mutate().setAlpha(20);
			} else {
				int intAlphs = (int) (((float) y / 400) * 255);
				relHead.getBackground().mutate().setAlpha(intAlphs);
			}
		} else {
			relHead.getBackground().mutate().setAlpha(255);
		}
	}

	// 优惠券
	class CouponRecyclerViewAdapter extends
			RecyclerView.Adapter<CouponViewHodler> {
		/**
		 * mList is the same object as coupon_Info_list, so claim results written there show on the
		 * next bind.
		 */
		private final LayoutInflater mInflater;
		private final ArrayList<CommonListInfo> mList;
		private final Context mContext;

		public CouponRecyclerViewAdapter(Context context,
				ArrayList<CommonListInfo> list) {
			this.mContext = context;
			this.mList = list;
			this.mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public CouponViewHodler onCreateViewHolder(ViewGroup parent, int arg1) {
			View view = mInflater.inflate(R.layout.coupon_list_item_layout,
					parent, false);
			return new CouponViewHodler(view);
		}

		@Override
		public void onBindViewHolder(CouponViewHodler vh, final int position) {
			// A value of "0" shows a flat discount of the coupon amount; otherwise it shows the
			// threshold and discount, so value 100 with coupon 10 reads as 100 minus 10.
			final CommonListInfo info = mList.get(position);
			String sValue = "";
			if ("0".equals(info.getValue())) {
				sValue = "直减" + info.getCoupon();
			} else {
				sValue = info.getValue() + "减" + info.getCoupon();
			}
			vh.tvCoupon.setText(sValue);
			// Claimed coupons get the grey background with the claimed mark, and unclaimed ones
			// the red background.
			if (info.getIsget() == 1) {
				vh.tvCoupon.setTextColor(Color.parseColor("#F44358"));
				vh.ivCouponGet.setVisibility(View.VISIBLE);
				vh.relCoupon.setBackgroundResource(R.drawable.pic_yhq_hui);
			} else {
				vh.tvCoupon.setTextColor(Color.parseColor("#BEBEBE"));
				vh.ivCouponGet.setVisibility(View.GONE);
				vh.relCoupon.setBackgroundResource(R.drawable.pic_yhq_red);
			}

			vh.relCoupon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The position is recorded before the request because the claim task reads
					// mCouponPosition when it returns. Only unclaimed coupons send a request.
					mCouponPosition = position;
					if (info.getIsget() == 0) {
						SendGetCouponData(info.getCoupon(), info.getValue());
					} else if (info.getIsget() == 1) {
						ToastUtil.showMsg(
								mContext.getApplicationContext(),
								"您已经领取过啦!");
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			// One row per coupon, taken from the list given at construction.
			return mList.size();
		}

	}

	// 优惠券
	class CouponViewHodler extends RecyclerView.ViewHolder {
		/**
		 * Caches the coupon row's background, text and claimed-mark views so binding does not look
		 * them up again.
		 */
		private final RelativeLayout relCoupon;
		private final TextView tvCoupon;
		private final ImageView ivCouponGet;

		public CouponViewHodler(View itemView) {
			super(itemView);
			relCoupon = (RelativeLayout) itemView.findViewById(R.id.rel_coupon);
			tvCoupon = (TextView) itemView.findViewById(R.id.tv_coupon);
			ivCouponGet = (ImageView) itemView.findViewById(R.id.iv_coupon_get);
		}
	}

}
