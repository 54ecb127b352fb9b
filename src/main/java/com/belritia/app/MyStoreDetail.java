/*
 * Shows one shop product. onCreate reads the goods id and seller id, then starts DetailsAsyncTask
 * to fetch goods_info. On success, that task fills info and skuList together. When the handler
 * gets 102, it reveals the content and hands description, parameters and comments to three
 * fragments. onAction refreshes the logged-in id on every click and sends actions to collect,
 * store, cart or buy. Both cart and buy use only the first entry of skuList and a quantity of 1.
 */
package com.belritia.app;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belritia.entity.CarDetailsInfo;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 商品详情：按 "id"（商品）和 "userId"（店主）读取商品（goods_info），
 * 详情/参数/评论由 FragmentSPXQ(179521)、FragmentSPCS(179522)、FragmentSPPL(179523) 显示；
 * 可收藏、加入购物车、立即购买、进入店铺（未给 "userId" 时进入商品所属的店铺）。
 */
public class MyStoreDetail extends BaseQuoteAndCollect {
	private TextView mTitle, mPrice, mSales, mStore;
	private ViewPager viewPager;
	private ViewGroup pointGroup;
	private ScrollView mContentView;
	private RelativeLayout mBottomLayout;
	/**
	 * id is the goods id (-1 when absent), and sellerId is the shop owner sent with the details
	 * request. userId is the logged-in user, re-read in onAction.
	 */
	private int id, sellerId, userId;
	private PurDetailsInfo info;
	/**
	 * Filled by JsonTools.getMyStoreDetailsData during the details load. An empty list blocks both
	 * cart and buy with an out-of-stock toast.
	 */
	private ArrayList<PurDetailsInfo> skuList = new ArrayList<PurDetailsInfo>();
	private WaitProgressDialog dialog;
	/**
	 * Reused for each screen this activity opens, so after a click it no longer holds the
	 * launching intent.
	 */
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_store_detail_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		mTitle = (TextView) findViewById(R.id.title);
		mPrice = (TextView) findViewById(R.id.price);
		mSales = (TextView) findViewById(R.id.sales);
		mStore = (TextView) findViewById(R.id.store);
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		pointGroup = (ViewGroup) findViewById(R.id.pointGroup);
		mContentView = (ScrollView) findViewById(R.id.content_layout);
		// Content and bottom bar stay hidden until the handler has a parsed product to show.
		mContentView.setVisibility(View.GONE);
		mBottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		mBottomLayout.setVisibility(View.GONE);
		intent = getIntent();
		id = intent.getIntExtra("id", -1);
		// Without a "userId" extra, the logged-in user's id is sent as the seller.
		sellerId = intent.getIntExtra("userId", StringUtil.getUserInfo(this).getUserId());
		dialog = new WaitProgressDialog(this);
		initData(25, id);
		getDetailsData();
	}

	public void onAction(View view) {
		// Re-read on every click, so a login made while this screen is open takes effect right
		// away.
		userId = StringUtil.getUserInfo(this).getUserId();
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_collect:
			if (userId > 0) {
				getCollectData();
			} else {
				login();
			}
			break;
		case R.id.store_layout:
			intent = new Intent(this, StoreUniversal.class);
			intent.putExtra("flagFrom", true);
			// getIntent() is used because the intent field was just replaced. Without a "userId"
			// extra, the product's own user id must be a decimal string for Integer.valueOf.
			intent.putExtra("userId", getIntent().hasExtra("userId") ? sellerId : Integer.valueOf(info.getUserId()));
			intent.putExtra("UserName", info.getUsername());
			startActivity(intent);
			break;
		case R.id.add_cart:
			if (userId <= 0) {
				login();
			} else if (skuList.size() == 0) {
				ToastUtil.showMsg(this, "该商品暂无库存");
			} else {
				new AddCartDataTask().execute();
			}
			break;
		case R.id.buy:
			if (userId <= 0) {
				login();
			} else if (skuList.size() == 0) {
				ToastUtil.showMsg(this, "该商品暂无库存");
			} else {
				// Buying uses the first sku's title, price, id and stock with a quantity of 1.
				PurDetailsInfo sku = skuList.get(0);
				CarDetailsInfo carinfo = new CarDetailsInfo(info.getStore(), info.getTitle(), sku.getmTitle(),
						sku.getmPrice(), 1, info.getThumb(), String.valueOf(id), String.valueOf(sku.getMid()),
						info.getCoupons(), info.getRednum(), info.getRedamount(), sku.getmStock(), info.getMetrics(),
						info.getCharge(), info.getAddmetrics(), info.getAddcharge(), info.getExceptLists(),
						info.getUsername(), Integer.valueOf(info.getUserId()), info.getModuleidname(),
						info.getDeliveryid(), false);
				ArrayList<CarDetailsInfo> carinfos = new ArrayList<CarDetailsInfo>();
				carinfos.add(carinfo);
				Bundle b = new Bundle();
				// The order screen gets a one-element list of CarDetailsInfo under "carinfo".
				b.putSerializable("carinfo", carinfos);
				intent = new Intent(this, QueRenStoreOrder.class);
				intent.putExtras(b);
				startActivity(intent);
			}
			break;
		}
	}

	private void login() {
		ToastUtil.showMsg(this, "请先登录");
		startActivity(new Intent(this, UserLogin.class));
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 104:
				ToastUtil.showMsg(MyStoreDetail.this, "暂无查询信息");
				break;
			case 103:
				ToastUtil.showMsg(MyStoreDetail.this, "数据解析错误");
				break;
			case 105:
				ToastUtil.showMsg(MyStoreDetail.this, "获取数据异常");
				break;
			case 102:
				// info stays null when parsing fails, and then nothing is shown.
				if (info != null) {
					mContentView.setVisibility(View.VISIBLE);
					mBottomLayout.setVisibility(View.VISIBLE);
					mTitle.setText(info.getTitle());
					mPrice.setText("￥" + info.getPrice());
					// A missing sales count is shown as "0".
					mSales.setText("总销量:" + (info.getSales() == null ? "0" : info.getSales()));
					mStore.setText(info.getStore());
					if (info.getPhotos() == null || info.getPhotos().size() == 0) {
						viewPager.setVisibility(View.GONE);
						pointGroup.setVisibility(View.GONE);
					} else {
						showPic(viewPager, pointGroup, info.getPhotos());
					}
					Bundle detail = new Bundle();
					detail.putString("order", info.getIntroduce());
					// A null shop list becomes an empty list, so the description fragment always
					// gets a list.
					detail.putStringArrayList("picture", info.getShop() == null ? new ArrayList<String>() : info.getShop());
					detail.putString("UserId", info.getUserId());
					FragmentSPXQ spxq = new FragmentSPXQ();
					spxq.setArguments(detail);
					Bundle param = new Bundle();
					param.putString("title", info.getTitle());
					param.putString("cat", info.getCat());
					param.putString("Brand", info.getBrand());
					param.putString("order", info.getGoodsnum());
					param.putString("Model", info.getModel());
					FragmentSPCS spcs = new FragmentSPCS();
					spcs.setArguments(param);
					Bundle comment = new Bundle();
					// The comments fragment is keyed by the goods id as text.
					comment.putString("order", String.valueOf(id));
					FragmentSPPL sppl = new FragmentSPPL();
					sppl.setArguments(comment);
					FragmentTransaction ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.spxq_layout, spxq, "179521");
					ft.replace(R.id.spcs_layout, spcs, "179522");
					ft.replace(R.id.sppl_layout, sppl, "179523");
					// commitAllowingStateLoss lets the transaction go through even if the handler
					// runs after the activity's state was saved, where commit would throw.
					ft.commitAllowingStateLoss();
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is cancelled so it does not outlive its window.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}

	private void getDetailsData() {
		if (NetStates.isNetworkConnected(this)) {
			new DetailsAsyncTask().execute();
		} else {
			// Without a network, the content and bottom bar stay hidden.
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	class DetailsAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("goods_info");
			names.add("userid");
			// The shop owner is sent as "userid" along with the goods id.
			values.add(String.valueOf(sellerId));
			names.add("goodsid");
			values.add(String.valueOf(id));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MyStoreDetail.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String resultMsg = JsonTools.getResult(result, handler);
				if (resultMsg.equals("succeed")) {
					// This call fills skuList as well. The screen itself is only drawn when the
					// handler gets 102.
					info = JsonTools.getMyStoreDetailsData(JsonTools.getData(result, handler), skuList, handler);
				} else {
					ToastUtil.showMsg(MyStoreDetail.this, resultMsg);
				}
			}
		}
	}

	class AddCartDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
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
			// The first sku is always the one added, with a quantity of 1.
			values.add(String.valueOf(skuList.get(0).getMid()));
			names.add("quantity");
			values.add("1");
			names.add("goodsid");
			values.add(String.valueOf(id));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MyStoreDetail.this, "连接超时");
			} else if (result.equals("error")) {
				// Unlike the details load, an "error" answer is shown directly rather than sent to
				// the handler.
				ToastUtil.showMsg(MyStoreDetail.this, "获取数据异常");
			} else {
				String resultMsg = JsonTools.getResult(result, handler);
				if (resultMsg.equals("succeed")) {
					ToastUtil.showMsg(MyStoreDetail.this, "成功添加到购物车.");
				} else {
					ToastUtil.showMsg(MyStoreDetail.this, resultMsg);
				}
			}
		}
	}
}
