/*
 * Shows a user's funds, in one of five modes picked from boolean intent extras: available balance,
 * network coins, locked funds, merchant security deposit, or the summary screen. Each mode sets
 * its own layout in onCreate, and init then wires views and either shows the amounts passed in the
 * intent or starts a background fetch. ListAsyncTask loads the summary and SuodingAsyncTask loads
 * pages of locked-fund records; both parse their reply with JsonTools and pass it the shared
 * handler. Views are filled in the handler's 102 case, so fetched data shows up only after that
 * message. onAction sends taps on to other screens, or reopens this activity in another mode.
 */
package com.belritia.app;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.belritia.adapter.MoneySuodingAdapter;
import com.belritia.entity.DetailInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityClose;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopMenu;
import com.belritia.view.PullToRefreshView;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

public class MoneyMain extends com.belritia.util.BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Not every layout has each of these views; findViewById gives null for ids missing from the
	 * chosen layout, so a view may only be used in the modes whose layout holds it.
	 */
	private TextView title_tv, mMoney, mMoney1,mMoney2, mSurplus, mLock, mBaoZheng, mWangbi,
			state, state1, state2, mPapercount, mCardNum,
			money_tv, yue_tv, tixian_tv, surplus;
	private RelativeLayout kymoney_zz, kymoney_tx, securityItem,security_layout,baozheng_layout;
	private LinearLayout mSuodingLayout;
	private ListView SuoDinglist;
	private Intent intent;
	private int userid;
	/**
	 * Summary record; starts empty and is swapped for the parsed one after a summary fetch, so its
	 * getters can return nothing until then.
	 */
	private DetailInfo infos = null;
	/**
	 * Holds the latest page filled by JsonTools.getDetailsList; infos_All below collects every
	 * page loaded so far and backs the adapter.
	 */
	private ArrayList<DetailInfo> listinfo = null;
	private ArrayList<DetailInfo> infos_All = null;
	private WaitProgressDialog dialog;
	private String chargePercent, cashPercent;
	private String money, use, wangbi, suoding,baozheng;
	private boolean isVoice;
	private LinearLayout main_layout;
	private MoneySuodingAdapter adapter;
	private int isPer;
	private View view;
	/**
	 * Row index of the last tapped locked-fund record, kept so onActivityResult can remove that
	 * row.
	 */
	private int position;

	private int width;
	private int height;
	private Bitmap bitmap;
	/**
	 * One-based page sent to the locked-funds query; pageSize is also the full-page size used to
	 * decide whether more pages exist.
	 */
	private int page = 1;
	private int pageSize = 10;
	private PullToRefreshView mPullToRefreshView;
	private String searchKey;
	private Double sftotal = 0.00;
	private Double srtotal = sftotal;
	private boolean refresh_flag = true;
	/**
	 * Locked-fund prices split by sign in the handler: entries starting with "-" go to xfList, the
	 * rest to srList.
	 */
	private ArrayList<String> xfList, srList;
	private ImageView line2;
	private boolean iskeyong = false;
	private boolean iswangbi = false;
	private boolean isSuoding = false;
	private boolean isbaozhang = false;
	private PopMenu popMenu;
	/**
	 * Set by a search; once true, each locked-funds request carries the trade number and clears
	 * the list before new results are parsed.
	 */
	private boolean isSearch = false;
	/**
	 * Whole-number part of the deposit, compared against the three deposit tiers in init.
	 */
	private int baozhengjin;
	private String hongbao;

	/**
	 * Search popup callback: a new keyword restarts from page 1 so results are not appended to the
	 * old paging.
	 */
	PopMenu.SearchOnclickListener downOnclickListener = new PopMenu.SearchOnclickListener() {
		@Override
		public void getSearch(String str) {
			isSearch = true;
			searchKey = str;
			page = 1;
			SuoDingListData();
			popMenu.dismiss();
		}

		@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
		@Override
		public void getCancel() {}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features can't be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		intent = getIntent();
		iskeyong = intent.getBooleanExtra("iskeyong",false);
		iswangbi = intent.getBooleanExtra("iswangbi",false);
		isSuoding = intent.getBooleanExtra("isSuoding",false);
		isbaozhang = intent.getBooleanExtra("isbaozhang",false);
		// Checked in this order, so if more than one flag is set the earlier branch picks the
		// layout, while init may still act on the other flags.
		if (iskeyong||iswangbi) {
			setContentView(R.layout.money_main_keyong_layout);
		} else if (isbaozhang) {
			setContentView(R.layout.money_main_suoding_layout);
		} else if (isSuoding) {
			setContentView(R.layout.lock_funds_layout);
		} else {
			setContentView(R.layout.money_main_layout);
		}
		StringUtil.setColor(MoneyMain.this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		ActivityClose.addActivity(this);
		// The user id is read once here and sent with every request the tasks make.
		userid = StringUtil.getUserInfo(this).getUserId();
		mMoney = (TextView) findViewById(R.id.money);
        mMoney1 = (TextView) findViewById(R.id.money1);
		mMoney2 = (TextView) findViewById(R.id.security_money);
		money_tv = (TextView) findViewById(R.id.money_tv);
		yue_tv = (TextView) findViewById(R.id.yue_tv);
		tixian_tv = (TextView) findViewById(R.id.tixian_tv);
		surplus = (TextView) findViewById(R.id.surplus_tv);
		title_tv = (TextView) findViewById(R.id.title);
		mSurplus = (TextView) findViewById(R.id.surplus);
		mLock = (TextView) findViewById(R.id.lock);
		mBaoZheng = (TextView) findViewById(R.id.baozheng);
		mWangbi = (TextView) findViewById(R.id.wangbi);
		state = (TextView) findViewById(R.id.state);
		state1 = (TextView) findViewById(R.id.state1);
		state2 = (TextView) findViewById(R.id.state2);
		mPapercount = (TextView) findViewById(R.id.papercount);
		mCardNum = (TextView) findViewById(R.id.tv_car_num);
		securityItem = (RelativeLayout) findViewById(R.id.propmt_3);
		kymoney_zz = (RelativeLayout) findViewById(R.id.kymoney_zz);
		kymoney_tx = (RelativeLayout) findViewById(R.id.kymoney_tx);
		security_layout=(RelativeLayout)findViewById(R.id.security_layout);
		baozheng_layout=(RelativeLayout)findViewById(R.id.baozheng_layout);

		mSuodingLayout = (LinearLayout) findViewById(R.id.lock_layout);
		main_layout = (LinearLayout) findViewById(R.id.main_layout);
		line2 = (ImageView) findViewById(R.id.line2);
		SuoDinglist = (ListView) findViewById(R.id.list);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		// Opens the raw background drawable only to record its pixel width and height in fields.
		getPic();
		isPer = StringUtil.getUserInfo(this).getIsPer();
		isVoice = intent.getBooleanExtra("isVoice", false);
		money = intent.getStringExtra("money");
		use = intent.getStringExtra("use");
		baozheng=intent.getStringExtra("baozheng");
		wangbi = intent.getStringExtra("wangbi");
		suoding = intent.getStringExtra("suoding");
        chargePercent = intent.getStringExtra("chargePercent");
        cashPercent = intent.getStringExtra("cashPercent");

        dialog = new WaitProgressDialog(this);
		infos = new DetailInfo();
		listinfo = new ArrayList<DetailInfo>();
		infos_All = new ArrayList<DetailInfo>();
		xfList = new ArrayList<String>();
		srList = new ArrayList<String>();
		// Personal users (isPer 1) see no security-deposit entry on the summary screen; the other
		// modes keep their layout as it is.
		if (isPer == 1 && !isbaozhang &&!iskeyong && !iswangbi && !isSuoding) {
			securityItem.setVisibility(View.GONE);
		}
		if (iskeyong) {
			mMoney.setText(money);
			money_tv.setVisibility(View.VISIBLE);
		}else if(iswangbi){
			// When opened from the message list no coin amount comes in the intent, so it is
			// fetched, and the handler's iswangbi branch later puts infos.getWangbi() into mMoney.
			if(intent.getBooleanExtra("isMessageDetailsListAty",false)){
				getMoneyData();
				title_tv.setText("我的网币");
				yue_tv.setText("网币可用数额");
				kymoney_zz.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
				tixian_tv.setText("购买增值服务");
				kymoney_tx.setVisibility(View.GONE);
			}else {
				title_tv.setText("我的网币");
				yue_tv.setText("网币可用数额");
				kymoney_zz.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
				tixian_tv.setText("购买增值服务");
				kymoney_tx.setVisibility(View.GONE);
				mMoney.setText(wangbi);
				money_tv.setVisibility(View.VISIBLE);
			}
		} else if (isSuoding) {
			// The adapter wraps infos_All itself, so clearing or adding to that list and then
			// notifying the adapter updates the rows.
			adapter = new MoneySuodingAdapter(MoneyMain.this, infos_All);
			mPullToRefreshView.setOnHeaderRefreshListener(this);
			mPullToRefreshView.setOnFooterRefreshListener(this);
			SuoDingListData();// 获取锁定资金信息
			SuoDinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					MoneyMain.this.position = position;
					// The request code 101 is matched in onActivityResult; a result code of 1
					// there removes this row.
					intent = new Intent(getApplicationContext(),FundsDetails.class);
					Bundle bundle = new Bundle();
					DetailInfo info = infos_All.get(position);
					bundle.putSerializable("info", info);
					intent.putExtras(bundle);
					intent.putExtra("type", 3);
					startActivityForResult(intent,101);

				}
			});
		}else if(isbaozhang){
			security_layout.setVisibility(View.VISIBLE);
			baozheng_layout.setVisibility(View.VISIBLE);
			mSuodingLayout.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.GONE);
			title_tv.setText("商家保证金");
			surplus.setText("已缴纳保证金");
			mMoney2.setText(baozheng);
			money_tv.setVisibility(View.VISIBLE);
			// BigDecimal.intValue drops the fraction, e.g. "4999.99" gives 4999, which reaches the
			// 1000 tier but not the 5000 tier. An empty or missing value counts as 0 and leaves
			// every tier unmarked.
			baozhengjin=TextUtils.isEmpty(baozheng) ? 0 : new BigDecimal(baozheng).intValue();
			// Tiers add up: 6000 marks state and state1, and only 500000 or more also marks
			// state2.
			if (baozhengjin>=1000){
				state.setText("已缴纳");
				state.setBackgroundResource(R.drawable.or_btn);
			}
			if (baozhengjin>=5000){
				state1.setText("已缴纳");
				state1.setBackgroundResource(R.drawable.or_btn);
			}
			if (baozhengjin>=500000){
				state2.setText("已缴纳");
				state2.setBackgroundResource(R.drawable.or_btn);
			}
		} else {
			getMoneyData();// 获取我的资金信息
		}

	}

	private void getPic() {
		Resources r = this.getResources();
		InputStream is = r.openRawResource(R.drawable.image_bg_normal);
		// Uses the stream-only BitmapDrawable constructor, which does not scale the image to the
		// screen density, so width and height are the image's own pixel size.
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		bitmap = bmpDraw.getBitmap();
		width = bitmap.getWidth();
		height = bitmap.getHeight();

	}

	/**
	 * Click handler for the layouts; which ids exist depends on the layout this instance loaded.
	 */
	@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
	public void onAction(View view) {
		this.view = view;
		switch (view.getId()) {
			case R.id.btn_return:
				//返回上一页
				intent=new Intent();
				// Hands the deposit back with result code 16: in deposit mode the amount this
				// screen was given, otherwise the one from the fetched summary.
				intent.putExtra("baozheng",isbaozhang ? baozheng : infos.getBaozheng());
				setResult(16,intent);
				finish();
				break;
			case R.id.rel_security:
			case R.id.propmt_8:
				intent = new Intent(this, MoneyTransfer.class);
				intent.putExtra("isOldPwd",true);
				startActivity(intent);
				break;
			case R.id.rel_withdraw_deposit:
				intent = new Intent(this, WithdrawMoney.class);
				intent.putExtra("isRecharge",true);//提现
				intent.putExtra("use",infos.getMoney());
				intent.putExtra("wangbi",infos.getWangbi());
				intent.putExtra("cashPercent",infos.getCashPercent());
				startActivity(intent);
				break;
			case R.id.rel_pay:
				// Skipped while getMoney() returns null, for example before the summary fetch has
				// replaced infos, so the recharge screen is not opened without a balance.
				if (infos.getMoney() != null) {
					intent = new Intent(this, RechargeMoney.class);
					intent.putExtra("isMoneycz",true);//充值
					intent.putExtra("use",infos.getMoney());
					intent.putExtra("wangbi",infos.getWangbi());
					intent.putExtra("chargePercent",infos.getChargePercent());
					startActivity(intent);
				}
				break;
			case R.id.propmt_1:
				if (infos.getMoney() != null) {
					// Reopens this same activity in available-balance mode; the balance goes in as
					// both "money" (shown) and "use" (passed on to recharge and withdraw).
					intent = new Intent(this, MoneyMain.class);
					intent.putExtra("iskeyong", true);
					intent.putExtra("money", infos.getMoney());
					intent.putExtra("use", infos.getMoney());
					intent.putExtra("wangbi", infos.getWangbi());
                    intent.putExtra("chargePercent", infos.getChargePercent());
                    intent.putExtra("cashPercent", infos.getCashPercent());
					startActivity(intent);
				}
				break;
			case R.id.propmt_2:
				intent = new Intent(this, MoneyMain.class);
				intent.putExtra("isSuoding", true);
				intent.putExtra("suoding", infos.getLock());
				startActivity(intent);
				break;
			case R.id.propmt_4:
				if (infos.getWangbi() != null) {
					intent = new Intent(this, MoneyMain.class);
					intent.putExtra("iswangbi", true);
					intent.putExtra("money", infos.getMoney());
					intent.putExtra("use", infos.getMoney());
					intent.putExtra("wangbi", infos.getWangbi());
					startActivity(intent);
				}
				break;
			case R.id.propmt_3:
				intent = new Intent(this, MoneyMain.class);
				intent.putExtra("isbaozhang", true);
				intent.putExtra("baozheng",infos.getBaozheng());
				startActivity(intent);
				break;
			case R.id.iv_search://搜索锁定资金
				// The popup reports the keyword back through downOnclickListener, which starts a
				// new search.
				popMenu = new PopMenu(MoneyMain.this, 1);
				popMenu.showAsDropDownp(view);
				popMenu.setSearchOnclickListener(downOnclickListener);
				break;
			case R.id.kymoney_zz:
				intent = new Intent(this, MoneyTransfer.class);
				startActivity(intent);
				break;
			case R.id.kymoney_cz:
				// The same button recharges cash in balance mode or network coins in coin mode; in
				// any other mode it does nothing.
				if (iskeyong) {
					intent = new Intent(this, RechargeMoney.class);
					intent.putExtra("isMoneycz",true);//充值
					intent.putExtra("use",use);
					intent.putExtra("wangbi",wangbi);
					intent.putExtra("chargePercent",chargePercent);
					startActivity(intent);
				} else if(iswangbi) {
					intent = new Intent(this, RechargeCurrency.class);
					intent.putExtra("isWangbicz",true);
					intent.putExtra("wangbi",wangbi);
					startActivity(intent);
				}
				break;
			case R.id.kymoney_tx:
				if (iskeyong) {
					intent = new Intent(this, WithdrawMoney.class);
					intent.putExtra("isRecharge",true);
					intent.putExtra("use",use);
					intent.putExtra("wangbi",wangbi);
					intent.putExtra("cashPercent",cashPercent);
					startActivity(intent);
				} else if(iswangbi) {
					ToastUtil.showMsg(this, "增值正在建设中...");
				}
				break;
		case R.id.propmt_5:
			intent=new Intent(this,Myhongbao.class);
			startActivity(intent);
			break;
		case R.id.propmt_6:
			intent=new Intent(this,MyBankCar.class);
			startActivity(intent);
			break;
		case R.id.propmt_7:
			intent=new Intent(this,MoneyDetails.class);
			startActivity(intent);
			break;
		case R.id.jiaonaBtn:
			intent=new Intent(this,Security.class);
			intent.putExtra("baozheng",true);
			intent.putExtra("security",baozheng);
			startActivity(intent);
			break;
		case R.id.jiedBtn:
			intent=new Intent(this,MoneyTransfer.class);
			intent.putExtra("unbaozhang",true);
			startActivity(intent);
			break;

		}
	}



	// 获取资金信息
	private void getMoneyData() {
		// Without a network the fetch is skipped and only a toast appears, so views keep their
		// earlier values.
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute(new String[]{});
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/*
	 * 获取锁定资金接口
	 */
	private void SuoDingListData() {
		if (NetStates.isNetworkConnected(this)) {
			new SuodingAsyncTask().execute(new String[]{});
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages so a late reply can't update views after the activity is gone.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	// 获取我的资金首页
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> keys = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			keys.add("action");
			values.add("getuserinfo");
			keys.add("userid");
			values.add(userid + "");
			keys.add("type");
			values.add("uc");
			keys.add("back");
			values.add("json");
			// Sends action getuserinfo, type uc and back json as parallel key and value lists;
			// keys and values must stay at matching indexes.
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", keys, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread, so the dialog opened in onPreExecute is closed
			// here however the request ended.
			StringUtil.cancelProgressDialog(MoneyMain.this, dialog);
			System.out.println("获取到我的资金首页：" + result);
			// An empty reply is treated as a timeout, the literal "error" as a server failure
			// (message 105), and anything else must report "succeed" before its data part is
			// parsed.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MoneyMain.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String responsecontent = JsonTools.getResult(result, handler);
					if (responsecontent.equals("succeed")) {
						String data = JsonTools.getData(result, handler);
						infos = JsonTools.getDetailsMain(data, handler);
					} else {
						ToastUtil.showMsg(MoneyMain.this, responsecontent);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MoneyMain.this, dialog);
		};
	}

	/*
	 * 获取锁定资金数据
	 */
	class SuodingAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> keys = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			keys.add("action");
			values.add("getlocking");
			keys.add("userid");
			values.add(userid + "");
			// The trade-number filter is only added when searching; page and pagesize are always
			// sent.
			if (isSearch) {
				keys.add("tradeno");//交易单号
				values.add(searchKey);
			}
			keys.add("page");
			values.add(page + "");
			keys.add("pagesize");
			values.add(pageSize + "");
			keys.add("back");
			values.add("json");//返回json类型数据
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", keys, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(MoneyMain.this, dialog);
			System.out.println("获取锁定资金信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MoneyMain.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String responsecontent = JsonTools.getResult(result, handler);
					if (responsecontent.equals("succeed")) {
						String data = JsonTools.getData(result, handler);
						// A search clears earlier rows first, so results replace the list instead
						// of being appended.
						if(isSearch){
							infos_All.clear();
							adapter.notifyDataSetChanged();
						}
						// Fills listinfo with this page; the handler then appends it to infos_All.
						JsonTools.getDetailsList(data, handler, listinfo);
					} else {
						ToastUtil.showMsg(MoneyMain.this, responsecontent);
					}
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MoneyMain.this,dialog);

		}

		;
	}

	/**
	 * Message codes: 102 renders results, 103 parse error, 104 no data, 105 fetch failure. Of
	 * these, this class itself only sends 105.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 102:// 正确
					// Summary fields are written only on the summary screen, whose layout holds
					// those views.
					if (!isSuoding&&!iswangbi && !iskeyong) {
						if (infos != null) {
							mMoney.setText(infos.getMoney());
							mSurplus.setText("￥"+infos.getMoney());
							mLock.setText(infos.getLock());
							mBaoZheng.setText(infos.getBaozheng());
							mWangbi.setText(infos.getWangbi());
							mPapercount.setText(infos.getPapercount());
							mCardNum.setText(infos.getBandCard() + "");
						}
					}
					// 锁定资金
					if (isSuoding) {
						if (listinfo != null) {
							// Appends the latest page and sets the adapter again so the list shows
							// the grown collection.
							infos_All.addAll(listinfo);
							SuoDinglist.setAdapter(adapter);
						}
						if (listinfo != null) {
							xfList.clear();
							srList.clear();
							// 筛选锁定资金数据
							for (int i = 0; i < infos_All.size(); i++) {
								if ("-".equals(infos_All.get(i).getPrice().substring(0, 1))) {
									xfList.add(infos_All.get(i).getPrice());
								} else {
									srList.add(infos_All.get(i).getPrice());
								}
							}

						}
						BigDecimal outMoney1, outMoney2;
						// Sums start from scale 0, and adding a string such as "35.50" keeps its
						// two decimals: "-20.00", "35.50" and "10" give an income total of 45.50.
						// With no income rows the total shows "0".
						outMoney1 = new BigDecimal(0.0);
						for (int i = 0; i < xfList.size(); i++) {
							outMoney2 = new BigDecimal(xfList.get(i));
							outMoney1 = outMoney1.add(outMoney2);
						}
						BigDecimal inMoney1, inMoney2;
						inMoney1 = new BigDecimal(0.0);
						for (int i = 0; i < srList.size(); i++) {
							inMoney2 = new BigDecimal(srList.get(i));
							inMoney1 = inMoney1.add(inMoney2);
						}
						// Only the income total (non-negative prices) is displayed.
						mMoney1.setText(inMoney1+ "");
					} else if(iswangbi){
						title_tv.setText("我的网币");
						yue_tv.setText("网币可用数额");
						kymoney_zz.setVisibility(View.GONE);
						line2.setVisibility(View.GONE);
						tixian_tv.setText("购买增值服务");
						kymoney_tx.setVisibility(View.GONE);
						mMoney.setText(infos.getWangbi());
						money_tv.setVisibility(View.VISIBLE);
					}
					break;
				case 103:
					ToastUtil.showMsg(MoneyMain.this, "数据解析错误");
					break;
				case 105:
					ToastUtil.showMsg(MoneyMain.this, "获取数据异常");
					break;
				case 104:
					ToastUtil.showMsg(MoneyMain.this, "暂无查询信息");
					break;
				default:
					break;
			}
		}
	};



	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits one second before checking, which keeps the footer indicator visible for a moment.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				System.out.println(listinfo.toString());
				if (null == listinfo) {
					Toast.makeText(MoneyMain.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else if (listinfo.size() == pageSize) {
					page++;
					SuoDingListData();
				} else {
					Toast.makeText(MoneyMain.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				}
				// The footer is released right away; the fetch it started finishes later on its
				// own.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (null == listinfo) {
					Toast.makeText(MoneyMain.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else if (listinfo.size() == pageSize) {
					// Clears the collected rows before page 1 is fetched so they aren't listed
					// twice.
					infos_All.clear();
					page = 1;
					SuoDingListData();
				} else {
					Toast.makeText(MoneyMain.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				}
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from the details screen removes the row that was tapped, using the index
		// saved in the item click listener.
		if (requestCode == 101 && resultCode == 1) {
			infos_All.remove(position);
			adapter.notifyDataSetChanged();
		}
	}
}
