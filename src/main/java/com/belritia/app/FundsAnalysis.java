/*
 * Shows one month's funds breakdown for the signed-in user as a donut pie chart, with per-category
 * amounts and percentages, in one of two modes held in type. init binds the views and sets labels
 * and icons from the "type" extra. It then calls getFundsData, which runs DetailsAsyncTask when
 * the network is up; the task posts userId, type and nDate and, on success, stores the parsed
 * FundsInfo in info. The handler's message 102 turns info into six values in percentList and calls
 * showChart, which builds the chart through setData. Tapping the date opens a wheel of nine
 * months, and confirming one clears the lists and fetches again.
 */
package com.belritia.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.entity.FundsInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 资金收入和支出列表
 * 
 */

public class FundsAnalysis extends BaseList implements OnWheelChangedListener {

	private Intent intent;
	private FundsInfo info; // 详细信息部分
	private int type, userId; // 类型, 用户id
	private LinearLayout showLayout;
	private Date date;
	private SimpleDateFormat sdf;
	/**
	 * Kept in the sdf pattern so the wheel labels and the request share one format; the request
	 * replaces 年 with "-", so year年month is sent as year-month.
	 */
	private String nDate; // 当前的年月, 格式：yyyy年MM
	private TextView tvDate, tvSpending, cashCharge, tvMark;
	private ImageView ivQuote, iviGoods, ivCommission, ivGiro, ivDeposit, ivCash;
	private WaitProgressDialog dialog;
	private PieChart mChart;
	/**
	 * Filled in the order order, goods, giro, commission, deposit, then cash or charge; setData
	 * reads exactly six entries, and case 102 only appends, so it must be cleared before every
	 * refetch.
	 */
	private ArrayList<Float> percentList = new ArrayList<Float>();
	private TextView mQuote, mGoods, mGiro, mCommission, mDeposit, mCash; // 报价/物料/贷款/佣金/保证金/提现
	private TextView quotePercent, goodsPercent, giroPercent, commissionPercent,
			depositPercent, cashPercent;
	/**
	 * One color per slice, in the same order as percentList; setData uses this set when the total
	 * is above zero.
	 */
	public static final int[] PIE_COLORS = {
			ColorTemplate.rgb("#f05a4a"), ColorTemplate.rgb("#a71f0"),
			ColorTemplate.rgb("#f0d34a"), ColorTemplate.rgb("#b209"),
			ColorTemplate.rgb("#a6b4"), ColorTemplate.rgb("#d34af0") };
	/**
	 * Matches PIE_COLORS except for the sixth color, and is used when the total is zero or less,
	 * when case 102 adds a fixed 1.0 as the sixth value.
	 */
	public static final int[] NONE_COLORS = {
			ColorTemplate.rgb("#f05a4a"), ColorTemplate.rgb("#a71f0"),
			ColorTemplate.rgb("#f0d34a"), ColorTemplate.rgb("#b209"),
			ColorTemplate.rgb("#a6b4"), ColorTemplate.rgb("#cdcdcd") };
	/**
	 * Rebuilt on every setData call.
	 */
	private ArrayList<Integer> colors; // 饼图的颜色

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.funds_analysis_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		mChart = (PieChart) findViewById(R.id.chart);
		mQuote = (TextView) findViewById(R.id.tv_quote);
		mGoods = (TextView) findViewById(R.id.tv_goods);
		mGiro = (TextView) findViewById(R.id.tv_giro);
		mCommission = (TextView) findViewById(R.id.tv_commission);
		mDeposit = (TextView) findViewById(R.id.tv_deposit);
		mCash = (TextView) findViewById(R.id.tv_cash);
		quotePercent = (TextView) findViewById(R.id.quote_percent);
		goodsPercent = (TextView) findViewById(R.id.goods_percent);
		giroPercent = (TextView) findViewById(R.id.giro_percent);
		commissionPercent = (TextView) findViewById(R.id.commission_percent);
		depositPercent = (TextView) findViewById(R.id.deposit_percent);
		cashPercent = (TextView) findViewById(R.id.cash_percent);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvSpending = (TextView) findViewById(R.id.tv_spending);
		cashCharge = (TextView) findViewById(R.id.cash_or_charge);
		tvMark = (TextView) findViewById(R.id.tv_cash_charge);
		ivQuote = (ImageView) findViewById(R.id.ic_quote);
		iviGoods = (ImageView) findViewById(R.id.ic_goods);
		ivCommission = (ImageView) findViewById(R.id.ic_commission);
		ivGiro = (ImageView) findViewById(R.id.ic_giro);
		ivDeposit = (ImageView) findViewById(R.id.ic_deposit);
		ivCash = (ImageView) findViewById(R.id.ic_cash);
		showLayout = (LinearLayout) findViewById(R.id.show_layout);
		userId = StringUtil.getUserInfo(this).getUserId();
		nDate = StringUtil.getCurrentTime();
		sdf = new SimpleDateFormat("yyyy年MM");
		// Never reassigned afterwards, so the month wheel always counts back from the current
		// month, not from the month last chosen.
		date = new Date();
		nDate = sdf.format(date);
		tvDate.setText(nDate);
		dialog = new WaitProgressDialog(this);
		intent = getIntent();
		// The mode defaults to 1 when the extra is missing; 1 takes the income_text/withdraw
		// labels with the expend icons, and any other value takes the spending/recharge labels
		// with the incom icons.
		type = intent.getIntExtra("type", 1);
		if (type == 1) {
			tvSpending.setText(R.string.income_text);
			cashCharge.setText(R.string.withdraw_title);
			tvMark.setText(R.string.withdraw_title);
			ivQuote.setImageResource(R.drawable.fund_expend_ic3);
			iviGoods.setImageResource(R.drawable.fund_expend_ic4);
			ivCommission.setImageResource(R.drawable.fund_expend_ic1);
			ivGiro.setImageResource(R.drawable.fund_expend_ic2);
			ivDeposit.setImageResource(R.drawable.fund_expend_ic1);
			ivCash.setImageResource(R.drawable.fund_expend_ic5);
		} else {
			tvSpending.setText(R.string.spending_text);
			cashCharge.setText(R.string.recharge_button);
			tvMark.setText(R.string.recharge_button);
			ivQuote.setImageResource(R.drawable.fund_incom_ic3);
			iviGoods.setImageResource(R.drawable.fund_incom_ic4);
			ivCommission.setImageResource(R.drawable.fund_incom_ic1);
			ivGiro.setImageResource(R.drawable.fund_incom_ic2);
			ivDeposit.setImageResource(R.drawable.fund_incom_ic1);
			ivCash.setImageResource(R.drawable.fund_incom_ic5);
		}
		getFundsData(); // 请求数据

	}

	/**
	 * Dispatches by view id: return closes the screen, the date opens the month wheel, and the
	 * spending label toggles the mode and refetches.
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_return) {
			finish();
		} else if (id == R.id.tv_date) {
			// Index 0 holds the current month and indexes 1 to 8 each step one month further back,
			// so index 8 is eight months before today.
			Date tDate = date; // 临时变量
			dateString[0] = sdf.format(tDate);
			for (int i = 1; i < 9; i++) {
				tDate = getLastDate(tDate);
				dateString[i] = sdf.format(tDate);
			}
			stateWheel();
		} else if (id == R.id.tv_spending) {
			// Toggles between 1 and 2 and applies the same labels and icons that init uses for the
			// new mode.
			if (type == 1) {
				type = 2;
				tvSpending.setText(R.string.spending_text);
				cashCharge.setText(R.string.recharge_button);
				tvMark.setText(R.string.recharge_button);
				ivQuote.setImageResource(R.drawable.fund_incom_ic3);
				iviGoods.setImageResource(R.drawable.fund_incom_ic4);
				ivCommission.setImageResource(R.drawable.fund_incom_ic1);
				ivGiro.setImageResource(R.drawable.fund_incom_ic2);
				ivDeposit.setImageResource(R.drawable.fund_incom_ic1);
				ivCash.setImageResource(R.drawable.fund_incom_ic5);
			} else {
				type = 1;
				tvSpending.setText(R.string.income_text);
				cashCharge.setText(R.string.withdraw_title);
				tvMark.setText(R.string.withdraw_title);
				ivQuote.setImageResource(R.drawable.fund_expend_ic3);
				iviGoods.setImageResource(R.drawable.fund_expend_ic4);
				ivCommission.setImageResource(R.drawable.fund_expend_ic1);
				ivGiro.setImageResource(R.drawable.fund_expend_ic2);
				ivDeposit.setImageResource(R.drawable.fund_expend_ic1);
				ivCash.setImageResource(R.drawable.fund_expend_ic5);
			}
			// Without this clear, case 102 would append six more values and setData would draw the
			// old first six.
			if (percentList != null) {
				percentList.clear();
			}
			getFundsData(); // 重新请求数据
		}
	}

	/**
	 * Calendar.add rolls the year and clamps the day, so January gives December of the previous
	 * year and March 31 gives the last day of February.
	 */
	private static Date getLastDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MONTH, -1);
		return cal.getTime();
	}

	/**
	 * 获取用户的详细资金信息
	 */
	private void getFundsData() {
		// With no network only a toast is shown; info and the chart keep their previous contents.
		if (NetStates.isNetworkConnected(this)) {
			new DetailsAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}

	}

	/**
	 * 展示饼图
	 */
	private void showChart(ArrayList<Float> dateList) {
		// With percent values on, each slice is drawn as its share of the sum; for example, values
		// 20, 30, 50, 0, 0 and 0 give the third slice half the ring.
		mChart.setUsePercentValues(true);
		mChart.getDescription().setEnabled(false);
		mChart.setExtraOffsets(5, 10, 5, 5);
		mChart.setDragDecelerationFrictionCoef(0.95f);
		if (type == 1) {
			// info must be set before this runs, since the center text reads its total.
			mChart.setCenterText("总支出\n\n" + info.getTotal());
		} else {
			mChart.setCenterText("总收入\n\n" + info.getTotal());
		}
		mChart.setCenterTextSize(12.0f);
		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColor(Color.WHITE);
		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(110);
		mChart.setHoleRadius(58f);
		mChart.setTransparentCircleRadius(61f);
		mChart.setDrawCenterText(true);
		mChart.setRotationAngle(0);
		mChart.setRotationEnabled(false);
		mChart.setHighlightPerTapEnabled(true);
		mChart.setTouchEnabled(false);
		setData(6, 100, dateList);
		mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		Legend l = mChart.getLegend();
		l.setEnabled(false);
		mChart.setEntryLabelColor(Color.WHITE);
		mChart.setEntryLabelTextSize(12f);
	}

	/**
	 * 设置饼图数据
	 * 
	 * @param count
	 *            ：个数
	 * @param range
	 */
	private void setData(int count, float range, ArrayList<Float> list) {
		// Builds one entry per index from 0 to count-1, labelled with the index; a list shorter
		// than count throws IndexOutOfBoundsException.
		ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
		for (int i = 0; i < count; i++) {
			entries.add(new PieEntry((float) (list.get(i)), Integer.valueOf(i)));
		}
		PieDataSet dataSet = new PieDataSet(entries, "Election Results");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		dataSet.setDrawValues(false);
		colors = new ArrayList<Integer>();
		// The total is parsed again here, so a non-numeric total throws NumberFormatException
		// before the chart is set.
		if (Double.parseDouble(info.getTotal()) > 0) {
			for (int c : PIE_COLORS) {
				colors.add(c);
			}
		} else {
			for (int c : NONE_COLORS) {
				colors.add(c);
			}
		}
		// The chart library picks colors by entry index modulo the list size, so with six entries
		// this seventh color is never reached.
		colors.add(ColorTemplate.getHoloBlue());
		dataSet.setColors(colors);
		PieData data = new PieData(dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		mChart.setData(data);
		// Clears any highlight left over from the previous data set before redrawing.
		mChart.highlightValues(null);
		mChart.invalidate();
	}

	// 获取服务器返回的数据
	class DetailsAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// Names and values are parallel lists matched by position, so each name must be added
			// together with its value.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getusermoneylist");
			names.add("userid");
			values.add(userId + "");
			names.add("type");
			values.add(type + "");
			names.add("time");
			values.add(nDate.replace("年", "-"));
			names.add("captital");
			values.add(1 + "");
			names.add("page");
			values.add("1");
			names.add("pagesize");
			values.add("1000");
			names.add("back");
			values.add("json");
			// Runs off the main thread; an empty result, the literal "error" or a JSON body are
			// told apart in onPostExecute.
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop-server.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The wait dialog opened in onPreExecute is closed before any outcome is handled,
			// including failures.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// Null or empty means no response and only gives a toast; the literal "error" is
			// routed to handler code 105.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(FundsAnalysis.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				System.out.println("获取到的资金详情为：" + result);
				String upResult = JsonTools.getResult(result, handler);
				// Only "succeed" replaces info; any other result text is shown to the user as it
				// is.
				if (upResult.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					// info is only stored here; the chart and texts change only when handler
					// receives message 102.
					info = JsonTools.getFundsInfo(data, handler);
				} else {
					ToastUtil.showMsg(FundsAnalysis.this, upResult);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	/**
	 * Created on the main thread with the activity, so handleMessage can update views; 102 renders
	 * info, and 103 to 105 only show toasts.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (info != null) { // 设置文本内容
					// Strips the percent sign before parsing, so "12.5%" becomes 12.5.
					percentList.add(Float.parseFloat(info.getOrderpercent()
							.replaceAll("%", "")));
					percentList.add(Float.parseFloat(info.getGoodspercent()
							.replaceAll("%", "")));
					percentList.add(Float.parseFloat(info.getGiropercent()
							.replaceAll("%", "")));
					percentList.add(Float.parseFloat(info.getCommisionpercent()
							.replaceAll("%", "")));
					percentList.add(Float.parseFloat(info.getDepositpercent()
							.replaceAll("%", "")));
					// The sixth value depends on the mode: cashpercent for type 1, chargepercent
					// otherwise.
					if (type == 1) {
						if (Double.parseDouble(info.getTotal()) > 0) {
							showLayout.setVisibility(View.VISIBLE);
							percentList.add(Float.parseFloat(info
									.getCashpercent().replaceAll("%", "")));
						} else {
							// With a total of zero or less the detail layout is hidden and a fixed
							// 1.0 becomes the sixth value, which setData then colors from
							// NONE_COLORS.
							showLayout.setVisibility(View.GONE);
							percentList
									.add(Float.parseFloat(1.0 + ""));
						}
						mCash.setText(info.getCash());
						cashPercent.setText(info.getCashpercent());
					} else {
						if (Double.parseDouble(info.getTotal()) > 0) {
							showLayout.setVisibility(View.VISIBLE);
							percentList.add(Float.parseFloat(info
									.getChargepercent().replaceAll("%", "")));
						} else {
							showLayout.setVisibility(View.GONE);
							percentList
									.add(Float.parseFloat(1.0 + ""));
						}
						mCash.setText(info.getCharge());
						cashPercent.setText(info.getChargepercent());
					}
					// Called only after all six values are in percentList, which setData needs.
					showChart(percentList);
					mQuote.setText(info.getOrder());
					mGoods.setText(info.getGoods());
					mGiro.setText(info.getGiro());
					mCommission.setText(info.getCommision());
					mDeposit.setText(info.getDeposit());
					quotePercent.setText(info.getOrderpercent());
					goodsPercent.setText(info.getGoodspercent());
					giroPercent.setText(info.getGiropercent());
					commissionPercent.setText(info.getCommisionpercent());
					depositPercent.setText(info.getDepositpercent());
				}
				break;
			case 103:
				ToastUtil.showMsg(FundsAnalysis.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(FundsAnalysis.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(FundsAnalysis.this, "获取数据异常");
				break;
			}
		};
	};

	private Dialog dlg;
	private View mContent;
	private WheelView wheelView;
	private Button btnCancel, btnConfirm;
	/**
	 * Nine month labels, newest first, written by onClick just before stateWheel shows them.
	 */
	private String[] dateString = new String[9]; // 选择日期

	/**
	 * 显示时间Wheel滚轮
	 */
	private void stateWheel() {
		// A new dialog, wheel and buttons are built on each call and replace the fields from the
		// previous call.
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		wheelView = (WheelView) mContent.findViewById(R.id.id_province);
		btnCancel = (Button) mContent.findViewById(R.id.cancel);
		btnConfirm = (Button) mContent.findViewById(R.id.confirm);
		// 添加字段
		wheelView.setViewAdapter(new ArrayWheelAdapter<String>(
				getApplicationContext(), dateString));
		wheelView.setCurrentItem(0);
		wheelView.addChangingListener(this);
		wheelView.setVisibleItems(7);
		updateState();
		// The large minimum width makes the content fill the width of the bottom-aligned window.
		mContent.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mContent);
		dlg.show();
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pCurrent1 = wheelView.getCurrentItem();
				// Only the month changes; type keeps its current mode for the refetch.
				nDate = dateString[pCurrent1];
				tvDate.setText(nDate);
				if (colors != null) {
					colors.clear();
				}
				// Cleared because case 102 appends rather than replaces.
				percentList.clear();
				getFundsData();
				dlg.dismiss();
			}
		});
	}

	/**
	 * 改变联动字段
	 */
	private void updateState() {
		// The selected index is read before the adapter is replaced and then restored, so the
		// wheel stays on the same label.
		int pCurrent = wheelView.getCurrentItem();
		wheelView.setViewAdapter(new ArrayWheelAdapter<String>(this, dateString));
		wheelView.setCurrentItem(pCurrent);

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		updateState();
	}
}
