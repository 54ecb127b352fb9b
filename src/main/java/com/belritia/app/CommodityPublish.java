/*
 * Activity for the first step of publishing a product: the seller fills in name, category, ship
 * time, freight, red-packet amount, listing state, dish kind, a description with an optional voice
 * file and pictures, then submits. Four bottom-sheet wheel pickers write their choice into text
 * views, and isNull later reads those views back and converts them to request fields. Picking a
 * category through PublishTypeNew sets catid and dtype and starts a freight-template fetch whose
 * default template can fill the freight row through the handler. A successful submit opens
 * CommodityAttribute with the new record id and closes this screen.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.common.Const;
import com.belritia.entity.FreightTemplateInfo;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopPayMenu;
import com.belritia.view.ScrollGridLayoutManager;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 商品发布
 */
public class CommodityPublish extends BaseList implements
		OnWheelChangedListener {
	private RelativeLayout relSendGoodsTime, relRedPage;
	private TextView tvSendGoodsTime, tvRedPagePrice;
	private CheckBox cbRedPage;

	private TextView tvFreight;
	private RelativeLayout img_layout;
	private EditText etGoodsName;
	private CheckBox cbSuperMerchant;

	private WaitProgressDialog dialog;
	private TextView mType, tvPublishState, tvRepast;

	private WheelView mStyleGoal, mHongGoal, mPublishState, mRepastGoal;
	private Button StyleConfirm, StyleCancel, HongConfirm, HongCancel,
			mPublishStateOk, mPublishStateCancel, repastConfirm, repastCancel;

	private View mContent;

	private RelativeLayout rl_detail;
	private TextView show_detail;

	private EditText mNeme;

	/**
	 * Unlike type, the fields below are each used by the code shown.
	 */
	private int type = 1;
	private RecyclerView recyclerview;
	private ScrollGridLayoutManager mLayoutManager;
	private Intent intent;

	private int suceedResultId;
	private int userId;
	private String userName;
	private String spName;
	private String tag;
	private String sendGoodTime;
	private String freight;
	private String userHead;
	/**
	 * Stays 0 until a category comes back on request 12; the freight row refuses to open while it
	 * is 0 or less.
	 */
	private int siteid = 12;
	/**
	 * Voice file path from the description screen; cleared before an edit upload unless
	 * isRemoveVoice is true.
	 */
	private String filePath = null;
	private View view;
	boolean isUp = true, xuisUp = false, ispurUp = true;
	private int catid;

	private String moduleIdName;

	private String areaId;

	/**
	 * Shared by all four wheel pickers; each picker replaces it, and the Cancel and Confirm
	 * buttons dismiss whichever dialog it holds at click time.
	 */
	private Dialog dlg;
	private int typeid;

	/**
	 * Launch extra id, defaulting to -1; a value above 0 makes the submit an update instead of a
	 * new product.
	 */
	private int id;
	private int index;

	private PurDetailsInfo info;

	private String redPage;
	private String explain;
	private String state;
	private String superMerchant;
	private MediaPlayer player;
	PopPayMenu popPayMenu;

	private String strRepast;

	private boolean flagEdit;

	private Bitmap bitmap;

	private UserInfo infos;
	private int isPub = -1; // 标志是否发布过

	private Boolean isRemoveVoice = false;

	/**
	 * The four wheel arrays stay null until the matching picker first opens, then are loaded once
	 * from CityList and reused.
	 */
	private String[] sendGoodsTimes = null;
	private String[] mHongBaoDatas = null;
	private String[] publishStates = null;
	private String[] repastArrays = null;

	private String pubState;

	/**
	 * Dish code sent with the product; keeps its last value when the dish text matches none of the
	 * four names.
	 */
	private String food = "";

	private ArrayList<FreightTemplateInfo> infoArrayList = null;

	/**
	 * Freight-template type sent to FreightTemplate and to the template fetch: 1 when the chosen
	 * module is the purchase module, otherwise 2.
	 */
	private int dtype = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.commodity_publish_layout);
		StringUtil.setColor(this, getResources().getColor(
				R.color.title_background_color));
		init();
	}

	private void init() {
		relSendGoodsTime = (RelativeLayout) findViewById(R.id.rel_send_goods_time);
		tvSendGoodsTime = (TextView) findViewById(R.id.tv_send_goods_time);
		cbRedPage = (CheckBox) findViewById(R.id.cb_red_page);
		tvRedPagePrice = (TextView) findViewById(R.id.tv_red_page_price);
		relRedPage = (RelativeLayout) findViewById(R.id.rel_red_page);

		tvPublishState = (TextView) findViewById(R.id.tv_publish_state);

		tvFreight = (TextView) findViewById(R.id.tv_freight);
		etGoodsName = (EditText) findViewById(R.id.et_goods_name);
		cbSuperMerchant = (CheckBox) findViewById(R.id.cb_super_merchant);
		tvRepast = (TextView) findViewById(R.id.tv_repast);
		img_layout = (RelativeLayout) findViewById(R.id.img_layout);

		mType = (TextView) findViewById(R.id.type);
		rl_detail = (RelativeLayout) findViewById(R.id.rl_detail);
		show_detail = (TextView) findViewById(R.id.show_detail);

		// The intent field starts as the launch intent, and later branches of onAction may reuse
		// or replace it.
		intent = getIntent();
		id = intent.getIntExtra("id", -1);
		index = intent.getIntExtra("index", -1);

		infoArrayList = new ArrayList<FreightTemplateInfo>();

		// typeid is taken only when a type name is stored; otherwise it keeps its default of 0.
		typeInfo = StringUtil.getType(CommodityPublish.this);
		if (typeInfo.getTypeName() != null) {
			typeid = typeInfo.getTypeId();
		}

		userId = StringUtil.getUserInfo(this).getUserId();
		userName = StringUtil.getUserInfo(this).getUserName();

		// Created before any task can run, because both AsyncTasks show and cancel this dialog
		// without a null check.
		dialog = new WaitProgressDialog(CommodityPublish.this);
		dialog.setCancelable(false);

		getPic();

		recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
		// Four-column grid with scrolling turned off on its layout manager.
		mLayoutManager = new ScrollGridLayoutManager(CommodityPublish.this, 4,
				GridLayoutManager.VERTICAL, false);
		mLayoutManager.setScrollEnabled(false);
		recyclerview
				.setLayoutManager(mLayoutManager);
		player = new MediaPlayer();
		initImagePublish(recyclerview, 8);

	}

	/**
	 * Decodes the default image drawable from raw resources into the bitmap field.
	 */
	private void getPic() {
		InputStream in = getResources().openRawResource(
				R.drawable.image_bg_normal);
		BitmapDrawable girl = new BitmapDrawable(in);
		bitmap = girl.getBitmap();
	}

	/**
	 * Returning to this screen re-syncs the red-packet row with the checkbox, the same rule as the
	 * click handler.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (cbRedPage.isChecked()) {
			relRedPage.setVisibility(View.VISIBLE);
		} else {
			relRedPage.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// Setting player to null after release keeps a second destroy path from releasing it
		// again.
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	/**
	 * Click dispatcher for the layout; request codes 10, 11 and 12 started here are handled in
	 * onActivityResult.
	 */
	public void onAction(View v) // 点击事件
	{
		view = v;
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_setting:
			isNull();
			break;
		case R.id.rel_send_goods_time:
			chooseSendGoodsTimeWheel();
			break;
		case R.id.cb_red_page:
			if (cbRedPage.isChecked()) {
				relRedPage.setVisibility(View.VISIBLE);
			} else {
				relRedPage.setVisibility(View.GONE);
			}
			break;
		case R.id.rel_freight:

			// Freight templates depend on the category, so the freight screen opens only after a
			// category has set catid.
			if (catid > 0) {
				intent = new Intent(CommodityPublish.this, FreightTemplate.class);
				intent.putExtra("fromFlag", true);
				intent.putExtra("type", dtype);
				startActivityForResult(intent, 10);
			} else {
				ToastUtil.showMsg(CommodityPublish.this, "请选择商品类目后，再进行运费设置");
			}

			break;
		case R.id.rel_red_page:
			chooseRedPageWheel();
			break;
		case R.id.rl_detail:
			intent = new Intent(CommodityPublish.this, DetailDescribe.class);
			// Prefixing an empty string passes the current description as a text extra.
			intent.putExtra("detail", "" + show_detail.getText().toString());
			intent.putExtra("voice", filePath);
			intent.putExtra("noVoice", 1);
			startActivityForResult(intent, 11);
			break;
		case R.id.type_layout:
			if (userId < 1) {
				ToastUtil.showMsg(CommodityPublish.this, "请先登录");
				// This branch reuses whatever the intent field holds, so extras already in it,
				// such as the launch id and index, travel along.
				intent.setClass(CommodityPublish.this, UserLogin.class);
				startActivity(intent);
			} else {
				intent.setClass(CommodityPublish.this, PublishTypeNew.class);
				intent.putExtra("isNew", true);
				startActivityForResult(intent, 12);
			}
			break;
		case R.id.rel_publish_state:
			choosePublishStateWheel();
			break;
		case R.id.rel_repast:
			chooseRepastWheel();
			break;
		default:
			break;
		}
	}

	/**
	 * Listing-state picker: starts at item 1 and on Confirm copies the chosen string into
	 * tvPublishState, which isNull later maps to state.
	 */
	private void choosePublishStateWheel() {
		if (publishStates == null) {
			CityList citylist = new CityList();
			publishStates = citylist.getPublishState();
		}
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mPublishState = (WheelView) mContent.findViewById(R.id.id_province);
		mPublishStateCancel = (Button) mContent.findViewById(R.id.cancel);
		mPublishStateOk = (Button) mContent.findViewById(R.id.confirm);
		mPublishState.setViewAdapter(new ArrayWheelAdapter<String>(
				getApplicationContext(), publishStates));
		// updatePublishState rebuilds the adapter but keeps this starting index.
		mPublishState.setCurrentItem(1);
		mPublishState.addChangingListener(this);
		mPublishState.setVisibleItems(5);
		updatePublishState();
		// The bottom gravity below anchors the dialog to the screen bottom as an action sheet.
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

		mPublishStateCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null)
					dlg.dismiss();
			}
		});
		mPublishStateOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int pCurrent1 = mPublishState.getCurrentItem();
				// The chosen text itself is stored; isNull compares it with one fixed listing
				// string to derive the state code.
				tvPublishState.setText(publishStates[pCurrent1]);
				dlg.dismiss();
			}
		});
	}

	/**
	 * Rebuilds the adapter with the same array and restores the current index; onChanged calls it
	 * on each wheel move.
	 */
	private void updatePublishState() {
		int pCurrent = mPublishState.getCurrentItem();
		mPublishState.setViewAdapter(new ArrayWheelAdapter<String>(this,
				publishStates));
		mPublishState.setCurrentItem(pCurrent);
	}

	/**
	 * Red-packet picker: starts at item 2, and Confirm writes the amount wrapped in a
	 * two-character prefix and the 元 suffix.
	 */
	private void chooseRedPageWheel() {
		if (mHongBaoDatas == null) {
			CityList cityList = new CityList();
			mHongBaoDatas = cityList.getHongBaoData();
		}
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mHongGoal = (WheelView) mContent.findViewById(R.id.id_province);
		HongCancel = (Button) mContent.findViewById(R.id.cancel);
		HongConfirm = (Button) mContent.findViewById(R.id.confirm);
		mHongGoal.setViewAdapter(new ArrayWheelAdapter<String>(
				getApplicationContext(), mHongBaoDatas));
		mHongGoal.setCurrentItem(2);
		mHongGoal.addChangingListener(this);
		mHongGoal.setVisibleItems(5);
		updateHongBaoState();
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

		HongCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null)
					dlg.dismiss();
			}
		});
		HongConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int pCurrent1 = mHongGoal.getCurrentItem();
				// This format is undone in isNull, which drops the first two characters and
				// everything from 元 on; e.g. an entry "5" shows as 红包5元 and is sent as "5".
				tvRedPagePrice.setText("红包" + mHongBaoDatas[pCurrent1] + "元");
				dlg.dismiss();
			}
		});
	}

	private void updateHongBaoState() {
		int pCurrent = mHongGoal.getCurrentItem();
		mHongGoal.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mHongBaoDatas));
		mHongGoal.setCurrentItem(pCurrent);
	}

	/**
	 * Ship-time picker: starts at item 1 and writes the chosen string unchanged into
	 * tvSendGoodsTime, which isNull requires to be non-empty.
	 */
	private void chooseSendGoodsTimeWheel() {
		if (sendGoodsTimes == null) {
			CityList cityList = new CityList();
			sendGoodsTimes = cityList.getSendGoodsTime();
		}
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mStyleGoal = (WheelView) mContent.findViewById(R.id.id_province);
		StyleCancel = (Button) mContent.findViewById(R.id.cancel);
		StyleConfirm = (Button) mContent.findViewById(R.id.confirm);
		mStyleGoal.setViewAdapter(new ArrayWheelAdapter<String>(
				getApplicationContext(), sendGoodsTimes));
		mStyleGoal.setCurrentItem(1);
		mStyleGoal.addChangingListener(this);
		mStyleGoal.setVisibleItems(5);
		updateGoalState();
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
		StyleCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null)
					dlg.dismiss();
			}
		});
		StyleConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int pCurrent1 = mStyleGoal.getCurrentItem();
				String goalName = sendGoodsTimes[pCurrent1];
				tvSendGoodsTime.setText(goalName);
				dlg.dismiss();
			}
		});
	}

	private void updateGoalState() {
		int pCurrent = mStyleGoal.getCurrentItem();
		mStyleGoal.setViewAdapter(new ArrayWheelAdapter<String>(this,
				sendGoodsTimes));
		mStyleGoal.setCurrentItem(pCurrent);
	}

	/**
	 * Dish-kind picker: its chosen text is matched in isNull against four names to give food codes
	 * 1 to 4.
	 */
	private void chooseRepastWheel() {
		if (repastArrays == null) {
			CityList cityList = new CityList();
			repastArrays = cityList.getRepastArrays();
		}
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mRepastGoal = (WheelView) mContent.findViewById(R.id.id_province);
		repastCancel = (Button) mContent.findViewById(R.id.cancel);
		repastConfirm = (Button) mContent.findViewById(R.id.confirm);
		mRepastGoal.setViewAdapter(new ArrayWheelAdapter<String>(
				getApplicationContext(), repastArrays));
		mRepastGoal.setCurrentItem(1);
		mRepastGoal.addChangingListener(this);
		mRepastGoal.setVisibleItems(5);
		updataRepastState();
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
		repastCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null)
					dlg.dismiss();
			}
		});
		repastConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int pCurrent1 = mRepastGoal.getCurrentItem();
				String goalName = repastArrays[pCurrent1];
				tvRepast.setText(goalName);
				dlg.dismiss();
			}
		});
	}

	private void updataRepastState() {
		int pCurrent = mRepastGoal.getCurrentItem();
		mRepastGoal.setViewAdapter(new ArrayWheelAdapter<String>(this,
				repastArrays));
		mRepastGoal.setCurrentItem(pCurrent);
	}

	/**
	 * One listener serves all four wheels, so the wheel reference decides which adapter to
	 * rebuild; a wheel from a closed picker matches nothing new once a later picker replaces the
	 * field.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mStyleGoal) {
			updateGoalState();
		} else if (wheel == mHongGoal) {
			updateHongBaoState();
		} else if (wheel == mPublishState) {
			updatePublishState();
		} else if (wheel == mRepastGoal) {
			updataRepastState();
		}
	}

	/**
	 * Collects and converts all form values, validates them, then starts the upload; the form
	 * fields set here are read by SendPurbusiAsyncTask on its worker thread.
	 */
	@SuppressLint("NewApi")
	private void isNull() {
		spName = etGoodsName.getText().toString().trim();
		tag = mType.getText().toString().trim();
		pubState = tvPublishState.getText().toString().trim();
		sendGoodTime = tvSendGoodsTime.getText().toString().trim();
		explain = show_detail.getText().toString().trim();
		freight = tvFreight.getText().toString().trim();
		strRepast = tvRepast.getText().toString().trim();
		if (strRepast.equals("主食")) {
			food = "1";
		} else if (strRepast.equals("主菜")) {
			food = "2";
		} else if (strRepast.equals("汤")) {
			food = "3";
		} else if (strRepast.equals("点心")) {
			food = "4";
		}
		// Only the exact "list right after publishing" text gives state 1; any other text,
		// including an empty one, gives 0.
		if (pubState.equals("发布后立即上架")) {
			state = "1";
		} else {
			state = "0";
		}
		// An unchecked box or an empty price row sends an empty red-packet value.
		if (cbRedPage.isChecked()) {
			redPage = tvRedPagePrice.getText().toString().trim();
			if (redPage.length() != 0) {
				int last = redPage.lastIndexOf("元");
				// Assumes the text was written by the red-packet picker; e.g. 红包10元 gives
				// lastIndexOf 4 and substring(2, 4) = "10".
				redPage = redPage.substring(2, last);
			} else {
				redPage = "";
			}
		} else {
			redPage = "";
		}
		if (cbSuperMerchant.isChecked()) {
			superMerchant = "1";
		} else {
			superMerchant = "0";
		}
		// Checks run in order: required text fields, at least one picture, login, then network in
		// sendData; only the first failing check shows its message.
		if ("".equals(spName) || "".equals(tag) || "".equals(sendGoodTime)
				|| "".equals(freight)) {
			ToastUtil.showMsg(CommodityPublish.this, "请补全发布信息");
		} else if (pictrueURLList.size() < 1) {
			ToastUtil.showMsg(CommodityPublish.this, "至少上传一张图片");

		} else if (userId < 0) {
			ToastUtil.showMsg(CommodityPublish.this, "请先登录");
			intent = new Intent(CommodityPublish.this, UserLogin.class);
			startActivity(intent);
		} else {
			sendData();
		}
	}

	/**
	 * The network check happens before the task, so an offline device never shows the wait dialog.
	 */
	private void sendData() {
		if (NetStates.isNetworkConnected(CommodityPublish.this)) {
			new SendPurbusiAsyncTask().execute();
		} else {
			ToastUtil.showMsg(CommodityPublish.this, "网络连接不可用");
		}
	}

	private void getFreghtTemplateData() {
		if (NetStates.isNetworkConnected(CommodityPublish.this)) {
			new GetFreightTemplateDataTask().execute();
		} else {
			ToastUtil.showMsg(CommodityPublish.this, "网络连接不可用");
		}
	}

	/**
	 * Loads the user's freight templates for the current dtype; the parsed list replaces
	 * infoArrayList for the handler's default-template lookup.
	 */
	class GetFreightTemplateDataTask extends AsyncTask<String, Void, String> {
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
			values.add("shipfee_list");
			names.add("userid");
			values.add(userId + "");
			names.add("type");
			values.add(dtype + "");
			names.add("back");
			values.add("json");
			// Parameters go as parallel name and value lists, so each names.add must be matched by
			// a values.add at the same position.
			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			System.out.println("得到信息为：" + data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// Empty response is treated as a timeout, the literal "error" as a request failure
			// shown through message 105, and anything else as JSON whose result must be "succeed".
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(CommodityPublish.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String data1 = JsonTools.getData(data, handler);
					infoArrayList = JsonTools.getFreightTemplateData(data1,
							handler);
				} else {
					ToastUtil.showMsg(CommodityPublish.this, msg);
				}
			}
		}
	}

	/**
	 * Sends the product form; the returned JSON holds the new record id used to continue to the
	 * attribute screen.
	 */
	class SendPurbusiAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String action = null;

			// An id above 0 makes this an update; unless the voice was removed on the description
			// screen, filePath is cleared so no voice path is sent.
			if (id > 0) {
				action = "xuqiuupdate";
				if (!isRemoveVoice) {
					filePath = null;
				}
			} else {
				action = "goods_add";
			}

			return MyHttpConnect.CommodityPublish(action, spName, userId,
					catid, sendGoodTime, areaId, superMerchant, redPage, state,
					explain + "", filePath, pictrueURLList, food);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("发布信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(CommodityPublish.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					ToastUtil.showMsg(CommodityPublish.this, "请继续填写商品属性");
					String data1 = JsonTools.getData(data, handler);
					// The new record id and the listing state are handed to CommodityAttribute,
					// and this screen finishes so Back does not return to the filled form.
					suceedResultId = JsonTools.getCommodityPublishSuceedId(data1);
					intent = new Intent(CommodityPublish.this,
							CommodityAttribute.class);
					intent.putExtra("state", state);
					intent.putExtra("suceedResultId", suceedResultId);
					startActivity(intent);
					finish();
				} else {
					ToastUtil.showMsg(CommodityPublish.this, msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent returns early, so a cancelled child screen changes nothing here.
		if (data == null) {
			return;
		}

		switch (requestCode) {
		// Freight screen: result code 100 carries the chosen template id as delivery and its
		// display price.
		case 10:
			if (resultCode == 100) {
				areaId = data.getExtras().getString("delivery");
				tvFreight.setText(data.getStringExtra("price"));
			}
			break;
		// Description screen: result code 15 carries the text, the voice file path and whether the
		// voice was removed.
		case 11:
			if (resultCode == 15) {
				explain = data.getExtras().getString("Detail");
				show_detail.setText(explain);
				filePath = data.getExtras().getString("filePath");
				isRemoveVoice = data.getBooleanExtra("isRemoveVoice", false);
			}
			break;
		// Category screen shares its choice through static Const fields instead of the result
		// intent; they are read here and then reset so the next return starts from fresh values.
		case 12:
			if (Const.typeId != -1) {
				catid = Const.typeId;
				mType.setText(Const.typeName);
			}
			if (Const.moduleName != null) {
				moduleIdName = Const.moduleName;
				// The purchase module selects freight type 1 and every other module type 2; the
				// templates are then fetched again for that type.
				if (moduleIdName.equals("采购")) {
					dtype = 1;
				} else {
					dtype = 2;
				}
				getFreghtTemplateData();
			}
			Const.typeId = 0;
			Const.typeName = null;
			Const.moduleName = null;
			break;
		}

	}

	/**
	 * Handler on the main thread that turns message codes into UI updates: 102 fills the freight
	 * row, 103 to 105 show error toasts.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// Uses the first template whose getMoren() is "1", taking its id as areaId and its
				// charge as the freight text; with no such template the row stays unchanged.
				if (infoArrayList != null) {
					for (int i = 0; i < infoArrayList.size(); i++) {
						if (infoArrayList.get(i).getMoren().equals("1")) {
							areaId = infoArrayList.get(i).getId();
							tvFreight.setText(infoArrayList.get(i).getCharge());
							break;
						}
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(CommodityPublish.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CommodityPublish.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CommodityPublish.this, "获取数据异常");
				break;
			}
		}
	};

}
