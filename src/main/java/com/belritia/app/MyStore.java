/*
 * Shows the seller's store dashboard: on creation and on every restart it fetches store info in a
 * background task and fills the count, title and logo views. A fixed nine-tile grid and a set of
 * clickable views route to other screens. Task results reach two Handlers as message codes 102 to
 * 105, and both Handlers are cleared in onDestroy. The fields storeInfo, infos and intent are
 * shared between the tasks and the click code, and most store actions do nothing until storeInfo
 * has been loaded, with isStore gating seller-only actions on the company state.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.developer.fragment.FragmentMainActivity;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.StoreInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollGridView;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;

public class MyStore extends BasePublish {
	private NoScrollGridView gridView;
	private TextView tvCommoditySum;
	private TextView tvNewPutaway;
	private TextView tvHavePutaway;
	private TextView tvTitle;
	private RoundImageView rivHeadIcon;

	private Intent intent;
	private WaitProgressDialog dialog;
	/**
	 * Starts at 1 but is replaced in init by the value from the stored user info.
	 */
	private int isPer = 1;
	private int userid = -1;
	/**
	 * Read from the "temp" extra with -1 as the default; only the value 1 makes the return button
	 * open UserLogin before finishing.
	 */
	private int temp = -1;
	private String username = null;
	private String user_info;
	private String type;
	private String model;
	private String baozheng;
	private CommonListInfo infos;
	/**
	 * Parallel to strNames: index i is grid tile i and also case i in gridViewListener, so
	 * reordering one array without the other and the switch mislabels or misroutes tiles.
	 */
	private int images[] = new int[] {
			R.drawable.spmb2x,//商铺模板
			R.drawable.pic_spsy_sjtk,//商家图片
			R.drawable.yfmb2x,//运费模板
			R.drawable.mjbz2x,//买家保障
			R.drawable.hdbm2x,//推广返佣
			R.drawable.tgfy2x,//活动报名
			R.drawable.cxgl2x,//促销管理
			R.drawable.spfx2x,//商铺分销
			R.drawable.zzrz2x };//资质认证
	private String strNames[] = new String[] {
			"商铺模板",
			"商家图片",
			"运费模板",
			"买家保障",
			"推广返佣",
			"活动报名",
			"促销管理",
			"商铺分销",
			"资质认证"
	};
	/**
	 * Stays null until a store_info response has been parsed, and every path that reads it either
	 * checks for null or goes through isStore.
	 */
	private StoreInfo storeInfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_store_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		gridView = (NoScrollGridView) findViewById(R.id.gv_gridview);
		tvCommoditySum = (TextView) findViewById(R.id.tv_commodity_sum);
		tvNewPutaway = (TextView) findViewById(R.id.tv_new_putaway);
		tvHavePutaway = (TextView) findViewById(R.id.tv_have_putaway);
		tvTitle = (TextView) findViewById(R.id.tv_title);

		rivHeadIcon = (RoundImageView) findViewById(R.id.riv_head_icon);

		GridViewAdapter adapter = new GridViewAdapter(this, images, strNames);
		gridView.setAdapter(adapter);

		infos = new CommonListInfo();
		intent = getIntent();
		isPer = StringUtil.getUserInfo(this).getIsPer();
		user_info = StringUtil.getUserInfo(this).getUserName();
		// An absent or empty "username" extra falls back to the logged-in user's name.
		username = intent.getStringExtra("username");

		temp = intent.getIntExtra("temp", -1);
		baozheng = intent.getStringExtra("baozheng");
		if (username == null || username.length() == 0) {
			username = StringUtil.getUserInfo(this).getUserName();
		}
		dialog = new WaitProgressDialog(this);
		model = intent.getStringExtra("model");
		gridView.setOnItemClickListener(gridViewListener);
		// userid must be set before getStoreInfo, because the background request sends it; before
		// this line it is still -1.
		userid = StringUtil.getUserInfo(this).getUserId();
		getStoreInfo();
	}

	/**
	 * 响应点击事件
	 *
	 * @param v
	 */
	public void onAction(View v) {
		// Each branch overwrites the shared intent field before starting a screen, so no branch
		// relies on an earlier value.
		switch (v.getId()) {
			case R.id.btn_return: // 返回
				// When temp is 1 the screen was opened in a flow that must end on the login
				// screen, so UserLogin is started before this activity finishes.
				if (temp == 1) {
					intent = new Intent(this, UserLogin.class);
					startActivity(intent);
					finish();
				} else {
					finish();
				}
				break;
			case R.id.riv_head_icon://商铺头像
			case R.id.tv_title:
				intent = new Intent(this, MyStoreSetting.class);
				Bundle bundle = new Bundle();
				// storeInfo may still be null here if the first fetch has not finished, in which
				// case the settings screen receives a null "storeInfo".
				bundle.putSerializable("storeInfo", storeInfo);
				intent.putExtra("editFlag", true);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.all_store://全部的商铺
				intent = new Intent(this, MyStoreList.class);
				// The list screen is told which set to show: 1 for all, 2 for on-shelf and 3 for
				// off-shelf goods, matching the three cases below.
				intent.putExtra("type", 1);
				startActivity(intent);
				break;
			case R.id.up_store://上架的商铺
				intent = new Intent(this, MyStoreList.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				break;
			case R.id.down_store://下架的商铺
				intent = new Intent(this, MyStoreList.class);
				intent.putExtra("type", 3);
				startActivity(intent);
				break;
			case R.id.rel_preview://预览商铺
				if (storeInfo == null) break;
				intent = new Intent(this, StoreUniversal.class);
				intent.putExtra("templateid", storeInfo.getTemplateid());
				intent.putExtra("storeId", storeInfo.getId());
				startActivity(intent);
				break;
			case R.id.rel_two_dimension_code://二维码
				ToastUtil.showMsg(MyStore.this, "暂未开放此功能.");
				break;
			case R.id.tv_publish_new_commodity://发布新商品
				// isStore may itself start EnterChoose or StoreIntake and return false, so nothing
				// else is started in that case.
				if (isStore()) {
					intent = new Intent(this, CommodityPublish.class);
					startActivity(intent);
				}
				break;
			case R.id.tv_commodity_manage://商品管理
				if (isStore()) {
					intent = new Intent(MyStore.this, MyStoreList.class);
					intent.putExtra("type", 1);
					startActivity(intent);
				}
				break;
			case R.id.tv_check_order://检查订单
				intent = new Intent(this, Order.class);
				intent.putExtra("type",2);
				startActivity(intent);
				break;
			case R.id.tv_im_chat://IM环信
				intent = new Intent(this, FragmentMainActivity.class);
				startActivity(intent);
				break;
			case R.id.brand_layout://检查品牌认领信息
				// Brand-claim navigation waits for the checkaidata response, which handler2 later
				// turns into a screen choice.
				getListData();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping all pending messages and callbacks keeps a late task result from touching views
		// or starting screens after the activity is destroyed.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (handler2 != null) {
			handler2.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Fetching again on restart refreshes the counts and title after edits made in screens
		// opened from here.
		getStoreInfo();
	}

	/**
	 * 获取显示的商铺数据信息
	 */
	private void getStoreInfo() {
		if (NetStates.isNetworkConnected(this)) {
			new GetStoreInfoDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 获取品牌认领信息
	 */
	private void getListData() {
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 展示上架商铺，下架商铺，所有商铺数据
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case 102:
					// Each view is set only for a non-null value, so a missing field leaves the
					// layout's existing text or image in place.
					if (storeInfo.getGnum() != null) {
						tvCommoditySum.setText(storeInfo.getGnum());
					}
					if (storeInfo.getSnum() != null) {
						tvNewPutaway.setText(storeInfo.getSnum());
					}
					if (storeInfo.getDnum() != null) {
						tvHavePutaway.setText(storeInfo.getDnum());
					}
					if (storeInfo.getTitle() != null) {
						tvTitle.setText(storeInfo.getTitle());
					}
					if (storeInfo.getLogo() != null) {
						BelriTiaApplication.sImageLoader.displayImage(
								storeInfo.getLogo(), rivHeadIcon,
								BelriTiaApplication.getImageLoaderOptions());
					}
					break;
				case 103: // 数据解析异常
					ToastUtil.showMsg(MyStore.this, "数据解析错误");
					break;
				case 104: // 查询结果为空
					ToastUtil.showMsg(MyStore.this, "暂无查询信息");
					break;
				case 105: // 获取数据异常
					ToastUtil.showMsg(MyStore.this, "获取数据异常");
					break;
			}
		}
	};

	/***
	 * 认领品牌
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 102: // 获取数据成功
					if (infos != null) {

						if (infos.getBrands() == 1) {// 添加品牌
							intent = new Intent(getApplicationContext(),MyBrandClaimActivity.class);
							intent.putExtra("goblin",false);
							intent.putExtra("status", infos.getStatus());
							startActivity(intent);

						} else if (infos.getBrands() == 2) {// 修改品牌
							intent = new Intent(getApplicationContext(),MyBrandClaimActivity.class);
							intent.putExtra("goblin",true);
							intent.putExtra("status", infos.getStatus());
							startActivity(intent);

						} else {// 申请品牌
							intent = new Intent(getApplicationContext(),BrandClaimActivity.class);
							startActivity(intent);
						}
					} else {// 申请品牌
						intent = new Intent(getApplicationContext(),BrandClaimActivity.class);
						startActivity(intent);
					}

					break;
				case 103: // 解析错误

					ToastUtil.showMsg(MyStore.this, "数据解析错误");
					break;
				case 104: // 解析结果为空
					ToastUtil.showMsg(MyStore.this, "暂无查询信息");
					break;
				case 105: // 获取数据异常
					ToastUtil.showMsg(MyStore.this, "获取数据异常");
					break;
			}
		}
	};

	/**
	 * 获得商铺数据异步操作类
	 */
	class GetStoreInfoDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog shown here is cancelled first thing in onPostExecute, whatever
			// the result.
			StringUtil.showProgressDialog(MyStore.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			// names and values are parallel lists, so entry i of one pairs with entry i of the
			// other; the same userid is sent as both myuserid and userid.
			names.add("action");
			values.add("store_info");
			names.add("myuserid");
			values.add(userid + "");
			names.add("userid");
			values.add(userid + "");
			names.add("back");
			values.add("json");
			return HttpUtil
					.getDataByMethodNameParams("http://www.shop.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(MyStore.this, dialog);
			// An empty or null response is shown as a timeout, while the literal "error" is routed
			// to handler as code 105.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MyStore.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				System.out.println("获取到的商品详情为：" + result);
				String flag = JsonTools.getResult(result, handler);
				// On "succeed" only the data part is parsed into storeInfo; any other flag string
				// is shown to the user as the toast text.
				if (flag.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					storeInfo = JsonTools.getStoreInfo(data, handler);
				} else {
					ToastUtil.showMsg(MyStore.this, flag);
				}
			}
		}
	}

	/**
	 * 获取品牌认领异步操作类
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MyStore.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("checkaidata");
			names.add("userid");
			values.add(userid + "");
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
					names, values);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(MyStore.this, dialog);
			// The raw response is printed before any checks, including when it is empty.
			System.out.println("获取到的列表信息为：" + result);

			if (TextUtils.isEmpty(result)) {// 网络连接不可用
				ToastUtil.showMsg(getApplicationContext(), "连接超时");

			} else if (result.equals("error")) {
				// 获取数据异常
				handler2.sendEmptyMessage(105);

			} else {
				// 连接结果json数据
				String code = JsonTools.getResult(result, handler);

				// Putting the constant first keeps a null code from throwing; a null code skips
				// the toast but still falls to the BrandClaimActivity branch.
				if ("succeed".equals(code)) {// 成功
					String data = JsonTools.getData(result, handler2);
					infos = JsonTools.getCheckBrandsData(data, handler2);
				} else {
					// 提示内容
					if (code != null) {
						ToastUtil.showMsg(getApplicationContext(), code);
					}
					// Any result other than "succeed" sends the user to the plain brand
					// application screen.
					intent = new Intent(getApplicationContext(),
							BrandClaimActivity.class);
					startActivity(intent);
				}

			}

		}
	}

	/**
	 * GridView的监听
	 */
	private AdapterView.OnItemClickListener gridViewListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Cases 0, 3 to 7 and 8 read storeInfo and do nothing while it is still null.
			switch (position) {
				// Each position matches the same index in images and strNames, so position 0 is
				// the first tile.
				case 0:
					if (storeInfo == null) break;
					intent = new Intent(MyStore.this, StoreTemplateChoose.class);
					intent.putExtra("storeId", storeInfo.getId());
					intent.putExtra("templateid", Integer.valueOf(storeInfo.getTemplateid()));
					startActivity(intent);
					break;
				case 1:
					intent = new Intent(MyStore.this, StorePictureGalleryActivity.class);
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(MyStore.this, FreightTemplate.class);
					intent.putExtra("fromFlag", false);
					startActivity(intent);
					break;
				case 3:
					if (storeInfo == null) break;
					intent = new Intent(MyStore.this, BuyerGuarantee.class);
					intent.putExtra("storeId", storeInfo.getId());
					startActivity(intent);
					break;
				case 4:
					// Position 4 only shows a not-yet-available message, and only once isStore has
					// passed.
					if (isStore()) {
						ToastUtil.showMsg(MyStore.this, "还没有开放此功能");
					}
					break;
				case 5:
					if (isStore()) {
						intent = new Intent(MyStore.this, ActivitiesGoodsActivity.class);
						// storeInfo is non-null here because isStore returned true.
						intent.putExtra("storeId", storeInfo.getId());
						startActivity(intent);
					}
					break;
				case 6:
					if (isStore()) {
						intent = new Intent(MyStore.this, PromotionManageAty.class);
						intent.putExtra("storeId", storeInfo.getId());
						startActivity(intent);
					}
					break;
				case 7:
					if (isStore()) {
						intent = new Intent(MyStore.this, MultimarketingActivity.class);
						intent.putExtra("baozheng", storeInfo.getBaozheng());
						intent.putExtra("logo", storeInfo.getLogo());
						intent.putExtra("title", storeInfo.getTitle());
						intent.putExtra("storeId", storeInfo.getId());
						startActivity(intent);
					}
					break;
				case 8:
					if (storeInfo != null) {
						// This tile skips isStore: states 2 and 3 both reopen StoreIntake with
						// type 1, and every other state, including 0 and 1, opens EnterChoose. For
						// example, state 3 passes isStore elsewhere but here returns to
						// StoreIntake.
						if (storeInfo.getCompanyState() == 2 || storeInfo.getCompanyState() == 3) {// 申请重新提交
							intent = new Intent(MyStore.this, StoreIntake.class);
							intent.putExtra("type", 1);
							startActivity(intent);
						} else { // 尚未申请
							intent = new Intent(MyStore.this, EnterChoose.class);
							intent.putExtra("company", storeInfo.getCompany());
							startActivity(intent);
						}
					}
					break;
			}
		}
	};

	/**
	 * GridView的适配类
	 */
	class GridViewAdapter extends BaseAdapter {
		private Context context = null;
		private int[] images = null;
		private String[] strNames = null;

		public GridViewAdapter(Context context, int[] images, String[] strNames) {
			this.context = context;
			this.images = images;
			this.strNames = strNames;
		}

		@Override
		public int getCount() {
			// The tile count comes from images alone, so strNames needs at least as many entries
			// or getView fails at the last positions.
			return images.length;
		}

		@Override
		public Object getItem(int position) {
			return images[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// A new row view is inflated and its holder is cached in the tag; recycled views reuse
			// the tagged holder and skip the findViewById lookups.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.gridview_item, null);
				vh = new ViewHolder();
				vh.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
				vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// The icon is set as the background rather than the image source, so it is scaled to
			// the view's bounds.
			vh.ivIcon.setBackgroundResource(images[position]);
			vh.tvName.setText(strNames[position]);
			return convertView;
		}

		class ViewHolder {
			ImageView ivIcon;
			TextView tvName;
		}
	}

	/**
	 * Returns true only when storeInfo is loaded and companyState is neither 0 nor 2. On false it
	 * has already started EnterChoose (state 0) or StoreIntake with type 1 (state 2), or nothing
	 * when storeInfo is null, so callers must start nothing else then.
	 */
	private boolean isStore() {
		if (storeInfo == null) {
			return false;
		}
		if (storeInfo.getCompanyState() == 0) { // 尚未申请
			intent = new Intent(MyStore.this, EnterChoose.class);
			intent.putExtra("company", storeInfo.getCompany());
			startActivity(intent);
			return false;
		} else if (storeInfo.getCompanyState() == 2) { // 申请重新提交
			intent = new Intent(MyStore.this, StoreIntake.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			return false;
		}
		// State 3 falls through to true here, while the grid's position 8 treats it the same as
		// state 2.
		return true;
	}
}
