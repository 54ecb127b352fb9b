/*
 * Activity for editing an existing goods listing. On start it reads the goods id from the
 * launching Intent and fetches the listing's details in a background task, and the handler fills
 * the form from the parsed `info`. The user can pick a shipping time and a red-packet amount from
 * bottom wheel dialogs, choose a freight template, edit the description and voice in
 * sub-activities, and opt to replace all images. `isNull` validates the collected text and hands
 * off to `SendPurbusiAsyncTask`, which closes the screen when the server answers "succeed".
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.adapter.FaBuDetailAdapter;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollGridView;

import java.util.ArrayList;

/**
 * 修改商品信息
 */
public class CommodityModify extends BaseList implements OnWheelChangedListener {
	private EditText etGoodsName, mNeme;
	private RelativeLayout relSendGoodsTime;
	private TextView tvSendGoodsTime, mType, tvRedPagePrice, tvPublishState,
			tvFreight, show_detail;
	private Intent intent;
	private String title;
	private WaitProgressDialog dialog;
	private MediaPlayer player;
	private RelativeLayout img_layout, relRedPage, rl_detail;
	private int type = 1;
	private String filePath = null;
	/**
	 * Set from the description screen's result; no submission step here reads it.
	 */
	private Boolean isRemoveVoice = false;
	// 发货时间
	private WheelView mStyleGoal, mHongGoal;
	private Button StyleCancel, StyleConfirm;
	private Button HongCancel, HongConfirm;
	/**
	 * Shared by both wheel pickers; each picker replaces it, so the cancel and confirm listeners
	 * dismiss whichever dialog opened last.
	 */
	private Dialog dlg;
	private View mContent;
	/**
	 * Both wheel arrays are filled lazily from CityList the first time their picker opens, then
	 * reused.
	 */
	private String[] sendGoodsTimes = null;
	private String[] mHongBaoDatas = null;
	// 商品id
	private int id, index, userId, typeid, catid;
	private String sendGoodTime;
	/**
	 * redPage keeps only the numeric amount (for example "10"), or "0" when no red packet is
	 * chosen.
	 */
	private String tag, spName, explain, freight, redPage = "0";
	private ArrayList<PurDetailsInfo> arraySkuLists = null;
	private FaBuDetailAdapter mAdapter;
	private NoScrollGridView gridView;
	private RecyclerView recyclerview;
	private CheckBox cbRedPage;
	private View view;
	// 判断图片里是否修改过图片
	private boolean isPic = false;

	// 获取三级地址
	private String areaId;
	// 商品信息
	private PurDetailsInfo info;
	private String userName;
	// gridview中图片的边长
	private int height;

	// 采购用的动态的项
	private GridLayoutManager mLayoutManager;
	/**
	 * Passed to FreightTemplate as "type": 1 when the listing's module name is "采购", otherwise 2.
	 */
	private int dtype = 2;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (info != null) {
					// 设置图片
					if (info.getPhotos() != null && info.getPhotos().size() > 0) {
						// The old photos show in the plain grid, with each cell's side taken from
						// `height`, until the user chooses to re-upload.
						mAdapter = new FaBuDetailAdapter(CommodityModify.this,
								info.getPhotos(), height);
						gridView.setAdapter(mAdapter);
					}
					etGoodsName.setText(info.getTitle());
					catid = info.getCatid();
					mType.setText(info.getCatName());
					// The intended shipping time is shown with a "天" suffix; that displayed text
					// is what `isNull` later submits.
					tvSendGoodsTime.setText(info.getIntend() + "天");
					show_detail.setText(info.getContent());
					tvFreight.setText(info.getDeliveryname());
					areaId = info.getDeliveryid();

					if (info.getModuleidname().equals("采购")) {
						dtype = 1;
					} else {
						dtype = 2;
					}

					// A null or "0" amount hides the red-packet row and unchecks the box; the
					// price text is written with a trailing space, which the trim in `isNull`
					// removes.
					if (info.getRedamount() == null
							|| info.getRedamount().equals("0")) {
						relRedPage.setVisibility(View.GONE);
						cbRedPage.setChecked(false);
					} else {
						tvRedPagePrice.setText("红包" + info.getRedamount() + "元 ");
						relRedPage.setVisibility(View.VISIBLE);
						cbRedPage.setChecked(true);
					}
					if (info.getFile() != null || "".equals(info.getFile())) {
						filePath = info.getFile();
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(CommodityModify.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CommodityModify.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CommodityModify.this, "获取数据异常");
				break;
			}
		};
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.commodity_modify_layout);
		StringUtil.setColor(this, getResources().getColor(
				R.color.title_background_color));
		init();
	};

	/**
	 * Binds the views, reads the goods id and index (-1 if absent), the user and the type, then
	 * prepares the image views. `getDetailsData` runs last, so every view the handler fills is
	 * already bound.
	 */
	private void init() {
		relSendGoodsTime = (RelativeLayout) findViewById(R.id.rel_send_goods_time);
		tvSendGoodsTime = (TextView) findViewById(R.id.tv_send_goods_time);
		cbRedPage = (CheckBox) findViewById(R.id.cb_red_page);
		tvRedPagePrice = (TextView) findViewById(R.id.tv_red_page_price);
		relRedPage = (RelativeLayout) findViewById(R.id.rel_red_page);
		tvPublishState = (TextView) findViewById(R.id.tv_publish_state);
		tvFreight = (TextView) findViewById(R.id.tv_freight);
		etGoodsName = (EditText) findViewById(R.id.et_goods_name);
		img_layout = (RelativeLayout) findViewById(R.id.img_layout);
		mType = (TextView) findViewById(R.id.type);
		rl_detail = (RelativeLayout) findViewById(R.id.rl_detail);
		show_detail = (TextView) findViewById(R.id.show_detail);
		recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
		// 设置锁定GridView
		mLayoutManager = new GridLayoutManager(this, 4,
				OrientationHelper.VERTICAL, false);
		recyclerview.setLayoutManager(mLayoutManager);
		gridView = (NoScrollGridView) findViewById(R.id.img_gridview);
		arraySkuLists = new ArrayList<PurDetailsInfo>();
		intent = getIntent();
		id = intent.getIntExtra("id", -1);
		index = intent.getIntExtra("index", -1);
		typeInfo = StringUtil.getType(CommodityModify.this);
		if (typeInfo.getTypeName() != null) {
			typeid = typeInfo.getTypeId();
		}
		userId = StringUtil.getUserInfo(CommodityModify.this).getUserId();
		userName = StringUtil.getUserInfo(CommodityModify.this).getUserName();
		dialog = new WaitProgressDialog(CommodityModify.this);
		player = new MediaPlayer();
		// 初始化图片上传的View
		initImagePublish(recyclerview, 8);
		// 获取图片像素
		getPicXiangSu();
		getDetailsData();
	}

	/**
	 * Converts the screen width to dp, rounding by adding 0.5, then removes four 12 dp gaps and
	 * splits the rest into four columns. For example, 1080 px at density 3 gives 360 dp, and (360
	 * - 48) / 4 = 78.
	 */
	private void getPicXiangSu() {
		// 获得分辨率减去图片之间的间距，然后除以4即可得到一个图片的宽
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		// 获得分辨率时和gridview中设置的一致,
		float scale = getResources().getDisplayMetrics().density;
		int widthDp = (int) ((width / scale) + 0.5f);
		height = (widthDp - 12 * 4) / 4;
	}

	/**
	 * Shows or hides the red-packet row to match the checkbox when the activity comes back to the
	 * foreground.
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
		// Frees the MediaPlayer's native resources and clears the field so it is not released
		// twice.
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	/**
	 * 控件监听事件
	 * 
	 * @param v
	 */
	public void onAction(View v) {
		// Dispatches clicks by view id. The clicked view is kept in `view`, and the shared
		// `intent` field is overwritten for each sub-activity launch.
		this.view = v;
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_modify:
			showTips();
			break;
		case R.id.btn_setting:
			// "Save" goes through validation before anything is sent.
			isNull();
			break;
		case R.id.rel_send_goods_time:
			// 选择发货时间
			chooseSendGoodsTimeWheel();

			break;
		case R.id.cb_red_page:
			if (cbRedPage.isChecked()) {
				relRedPage.setVisibility(View.VISIBLE);
			} else {
				relRedPage.setVisibility(View.GONE);
			}
			break;
		case R.id.rel_red_page:
			// 选择红包价格
			chooseRedPageWheel();
			break;
		case R.id.rl_detail:
			// Request code 11; the result is read in onActivityResult when resultCode is 15.
			intent = new Intent(CommodityModify.this, DetailDescribe.class);
			intent.putExtra("detail", "" + show_detail.getText().toString());
			intent.putExtra("voice", filePath);
			intent.putExtra("noVoice", 1);
			startActivityForResult(intent, 11);
			break;
		case R.id.template_layout:
			// 获取物流信息
			intent = new Intent(CommodityModify.this, FreightTemplate.class);
			intent.putExtra("fromFlag", true);
			intent.putExtra("type", dtype);
			startActivityForResult(intent, 10);
			break;
		}
	}

	/**
	 * 选择红包面额
	 */
	private void chooseRedPageWheel() {
		if (mHongBaoDatas == null) {
			CityList cityList = new CityList();
			mHongBaoDatas = cityList.getHongBaoData();
		}
		// Each call builds a new dialog and wheel, and the first selection is index 2.
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mHongGoal = (WheelView) mContent.findViewById(R.id.id_province);
		HongCancel = (Button) mContent.findViewById(R.id.cancel);
		HongConfirm = (Button) mContent.findViewById(R.id.confirm);
		mHongGoal
				.setViewAdapter(new ArrayWheelAdapter<String>(
						getApplicationContext(), mHongBaoDatas));
		// 设置可见条目数量
		mHongGoal.setCurrentItem(2);
		mHongGoal.addChangingListener(this);
		mHongGoal.setVisibleItems(5);
		updateHongBaoState();
		// The very large minimum width makes the content fill the dialog width, which shows at the
		// bottom of the screen like an action sheet.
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
		HongCancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null)
					dlg.dismiss();
			}
		});
		HongConfirm.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirmed index goes straight into `mHongBaoDatas`, and the text gets the
				// "红包…元" frame that `isNull` strips off later.
				int pCurrent1 = mHongGoal.getCurrentItem();
				tvRedPagePrice.setText("红包" + mHongBaoDatas[pCurrent1] + "元");
				dlg.dismiss();
			}
		});
	}

	/**
	 * Re-sets the adapter while keeping the current index, so the wheel redraws its items after a
	 * change.
	 */
	private void updateHongBaoState() {
		int pCurrent = mHongGoal.getCurrentItem();
		mHongGoal.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mHongBaoDatas));
		mHongGoal.setCurrentItem(pCurrent);
	}

	/**
	 * 选择发货时间
	 */
	private void chooseSendGoodsTimeWheel() {
		if (sendGoodsTimes == null) {
			CityList cityList = new CityList();
			sendGoodsTimes = cityList.getSendGoodsTime();
		}
		// Same layout and bottom-sheet setup as the red-packet picker, but the first selection is
		// index 1.
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mStyleGoal = (WheelView) mContent.findViewById(R.id.id_province);
		StyleCancel = (Button) mContent.findViewById(R.id.cancel);
		StyleConfirm = (Button) mContent.findViewById(R.id.confirm);
		mStyleGoal.setViewAdapter(new ArrayWheelAdapter<String>(
				getApplicationContext(), sendGoodsTimes));
		// 设置可见条目数量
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
		StyleCancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null)
					dlg.dismiss();
			}
		});
		StyleConfirm
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Shows the raw array entry; it is submitted as text unchanged.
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
	 * Called for both wheels; identity comparison against the latest wheel fields picks which one
	 * to refresh.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mStyleGoal) {
			updateGoalState();
		} else if (wheel == mHongGoal) {
			updateHongBaoState();
		}
	}

	

	@SuppressLint("NewApi")
	private void isNull() {
		spName = etGoodsName.getText().toString().trim();
		// `tag` and `freight` are read here but not sent; `freight` only gates the emptiness
		// check.
		tag = mType.getText().toString().trim();
		sendGoodTime = tvSendGoodsTime.getText().toString().trim();
		explain = show_detail.getText().toString().trim();
		freight = tvFreight.getText().toString().trim();
		if (cbRedPage.isChecked()) {
			redPage = tvRedPagePrice.getText().toString().trim();
			if (redPage.length() != 0) {
				// Strips the two-character "红包" prefix and the last "元". For example, "红包10元"
				// gives last = 4 and substring(2, 4) = "10".
				int last = redPage.lastIndexOf("元");
				redPage = redPage.substring(2, last);
			} else {
				redPage = "0";
			}
		} else {
			redPage = "0";
		}
		if ("".equals(spName) || "".equals(sendGoodTime) || "".equals(freight)) {
			ToastUtil.showMsg(CommodityModify.this, "请补全修改信息");
		} else {
			// 判断图片不为空
			if (pictrueURLList.size() < 1 && isPic == true) {
				ToastUtil.showMsg(CommodityModify.this, "至少上传一张图片");
			} else {
				// A negative user id counts as not logged in and opens the login screen instead of
				// submitting.
				if (userId < 0) {
					ToastUtil.showMsg(CommodityModify.this, "请先登录");
					intent = new Intent(this, UserLogin.class);
					startActivity(intent);
				} else {
					sendData();
				}
			}
		}
	}

	/**
	 * 获取商品详情
	 */
	public void getDetailsData() {
		// Without a network connection only a toast is shown, and the form stays empty.
		if (NetStates.isNetworkConnected(CommodityModify.this)) {
			new DetailsAsyncTask().execute();
		} else {
			ToastUtil.showMsg(CommodityModify.this, "网络连接不可用");
		}
	}

	/**
	 * 提交修改的商品信息
	 */
	private void sendData() {
		if (NetStates.isNetworkConnected(CommodityModify.this)) {
			new SendPurbusiAsyncTask().execute();
		} else {
			ToastUtil.showMsg(CommodityModify.this, "网络连接不可用");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent, such as when the sub-activity closes without setting a result, is ignored
		// for both request codes.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 10:
			if (resultCode == 100) {
				// 获取地址参数
				areaId = data.getExtras().getString("delivery");
				tvFreight.setText(data.getStringExtra("price"));
			}
			break;
		case 11:
			if (resultCode == 15) {
				// Replaces the description, the voice file path and the remove-voice flag together
				// on the same result.
				explain = data.getExtras().getString("Detail");
				show_detail.setText(explain);
				filePath = data.getExtras().getString("filePath");
				isRemoveVoice = data.getBooleanExtra("isRemoveVoice", false);
			}
			break;
		}
	}

	/**
	 * 提示是否重新上传图片
	 */
	@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
	private void showTips() {
		// Confirming hides the old photo grid, shows the upload grid and sets isPic, which turns
		// on the at-least-one-image check in isNull.
		Dialog alertDialog = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								gridView.setVisibility(View.GONE);
								recyclerview.setVisibility(View.VISIBLE);
								isPic = true;
							}
						})
				.setNegativeButton("取消", null)
				.setTitle("提示")
				.setMessage("修改商品图将需要重新上传所有图片")
				.create();
		alertDialog.show();
	}

	class SendPurbusiAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread using the fields captured by isNull just before execute.
			return MyHttpConnect.CommodityModify(id, spName, sendGoodTime,
					areaId, redPage, explain, pictrueURLList);
		}

		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The shared WaitProgressDialog opened in onPreExecute is closed before the result is
			// handled, whatever the outcome.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("修改信息为：" + data);
			// An empty response is reported as a timeout, the literal "error" goes to handler case
			// 105, and anything else is parsed for the result.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(CommodityModify.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					// Any result other than "succeed" is shown to the user as the message text.
					if (msg.equals("succeed")) {
						ToastUtil.showMsg(CommodityModify.this, "修改成功");
						finish();
					} else {
						ToastUtil.showMsg(CommodityModify.this, msg);
					}
				}
			}
		};

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}

	class DetailsAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// The name and value lists are parallel: the entry at each index of `name` pairs with
			// the same index of `value`.
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("goods_info");
			name.add("userid");
			value.add("" + userId);
			name.add("goodsid");
			value.add("" + id);
			name.add("back");
			value.add("json");
			String url = "http://www.shop.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(url, name, value);
		}

		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(CommodityModify.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("获取到的商品(goods_info)详情为：" + data);
					// On "succeed" the data section is parsed into `info` and the SKU list; the
					// handler is passed to JsonTools, which it can use to report parse errors.
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						String data1 = JsonTools.getData(data, handler);
						info = JsonTools.getMyStoreDetailsData(data1,
								arraySkuLists, handler);
					} else {
						ToastUtil.showMsg(CommodityModify.this, msg);
					}
				}
			}
		};

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}
}
