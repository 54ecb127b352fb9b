/*
 * Lets the user pick an industry in two steps, then either open the matching publish screen or
 * record the choice for a subscription. On create it requests the top-level categories with no id
 * parameter and shows them through adapter1, together with the description and image arrays. The
 * first tap remembers that category and requests its subtypes. That list starts with a "全" entry
 * for the whole category and is shown through adapter. The second tap either stores the subtype in
 * Const (subscribe mode) or starts a screen chosen by the first-level row and the subtype name,
 * then closes this activity.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.adapter.PuTypeAdapter;
import com.belritia.adapter.PublishTypeAdapter;
import com.belritia.adapter.RightListAdapter;
import com.belritia.common.Const;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class PublishList extends BasePublish {
	private ListView mTypeList;
	private PublishTypeAdapter adapter;
	private PuTypeAdapter adapter1;
	private Intent intent;
	private ArrayList<TypeInfo> typeInfos;
	private WaitProgressDialog dialog;
	/**
	 * True while the list shows top-level categories; the first tap sets it false, so the next tap
	 * is treated as a subtype pick that leaves the screen.
	 */
	private boolean isSiteId = true;
	/**
	 * Row index of the first-level tap. It selects the switch branch on the second tap and only
	 * ranges over 0 to 5 there, since rows 6 and up set isPur instead.
	 */
	private int selectPosition;
	/**
	 * Starts at -1, so the first request sends no id and the handler attaches adapter1. After any
	 * tap it holds the tapped type's id.
	 */
	private int selectId = -1;
	private TypeInfo selectSiteType;
	/**
	 * Set on the first tap: true for rows 6 and up, which send every subtype to PurPublish with
	 * index 1.
	 */
	private boolean isPur;
	private ArrayList<TypeInfo> typeInfosRight;
	private RightListAdapter adapter2;
	private TextView mTitle;
	private boolean isSubscribe;
	int RightId = -1;
	// 行业说明
	private String[] detail = { "家政服务，休闲娱乐", "注册认证，it&电子商务", "机票，酒店，旅行社",
			"全职，兼职，应届", "新房，写字楼，商铺", "新车，租车，拼车", "贷款，保险，银行", "零担，整车，航空货运",
			"纺织皮革，钢材，化工原料", "通用机械，行业设备", "机械加工，模具加工", "布艺家纺，生活日用",
			"地板，瓷砖，装饰灯", "基础建材，新型建材", "潮流女包，时尚男包", "包装制品，包装材料",
			"休闲零食，酒水，茶水", "手机，大家电，生活电器", "室内家具，家具材料", "电脑整机，电脑配件",
			"蔬菜，水果，水产", "招牌，广告字，户外广告", "客房用户，大堂用户", "儿童玩具，洗护用品",
			"畅销图书，影音娱乐", "家女装，男装，配饰", "监控设备，安全防护", "汽车配件，系统养护",
			"彩妆护理，运动器械", "闲置数码，二手车", "废金属，废旧二手设备", "中药原料，医学器械" };
	// 图片
	private int[] img = { R.drawable.fbhybdfw, R.drawable.fbhyswfw,
			R.drawable.fbhylypw, R.drawable.fbhyzplt, R.drawable.fbhyfctd,
			R.drawable.fbhyqcsh, R.drawable.fbhyjrbx, R.drawable.fbhywlhy,
			R.drawable.fbhyycl, R.drawable.fbhygyp, R.drawable.fbhywxjg,
			R.drawable.fbyjjjbh, R.drawable.fbhyzscl, R.drawable.fbhyjzjc,
			R.drawable.fbyjlpzb, R.drawable.fbyjbzys, R.drawable.fbyjspyl,
			R.drawable.fbyjsmjd, R.drawable.fbyjjjjs, R.drawable.fbyjbgdn,
			R.drawable.fbhynyyl, R.drawable.fbyjggzp, R.drawable.fbyjjdyp,
			R.drawable.fbyjmywj, R.drawable.fbhywhcb, R.drawable.fbyjfxxm,
			R.drawable.fbyjaflb, R.drawable.fbyjqpcp, R.drawable.fbyjjkhl,
			R.drawable.fbhyessc, R.drawable.fbhyzszy, R.drawable.fbhyylqj };

	TypeInfo info = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_layout);
		init();
	}

	private void init() {
		mTypeList = (ListView) findViewById(R.id.type_list);
		mTitle = (TextView) findViewById(R.id.title);
		intent = getIntent();
		isSubscribe = intent.getBooleanExtra("isSubscribe", false);
		if (isSubscribe) {
			mTitle.setText("选择订阅行业");
		}
		typeInfos = new ArrayList<TypeInfo>();
		typeInfosRight = new ArrayList<TypeInfo>();
		adapter = new PublishTypeAdapter(PublishList.this, typeInfos);
		// Both adapters wrap the same typeInfos list, so refilling that list serves either one;
		// only adapter1 also gets detail and img, which hold 32 entries each.
		adapter1 = new PuTypeAdapter(PublishList.this, typeInfos, detail, img);
		mTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("static-access")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// On the second level, position 0 is the "全" entry built in doInBackground, so
				// tapping it passes the parent category's own id as typeid.
				TypeInfo info = typeInfos.get(position);
				selectId = info.getTypeId();
				if (isSiteId) {
					selectSiteType = info;
					isSiteId = false;
					selectPosition = position;
					// Example: tapping row 2 sets isPur false, so the second tap reaches case 2 of
					// the switch; tapping row 6 sets isPur true and the second tap opens
					// PurPublish.
					if (position <= 5) {
						isPur = false;
					} else {
						isPur = true;
					}
					// Runs the request again now that selectId is positive, so doInBackground adds
					// the id or siteid parameter and replaces typeInfos with the subtypes.
					getTypeListData();
				} else {
					// In subscribe mode no screen is started; the pick is only left in
					// Const.typeId and Const.typeName before finish below.
					if (isSubscribe) {
						Const.typeId = info.getTypeId();
						Const.typeName = info.getTypeName();
					} else {
						if (isPur) {
							intent = new Intent(PublishList.this,
									PurPublish.class);
							intent.putExtra("index", 1);
							intent.putExtra("siteid",
									selectSiteType.getTypeId());
							intent.putExtra("typeid", info.getTypeId());
							intent.putExtra("type", info.getTypeName());
							startActivity(intent);
						} else {
							typeInfosRight = typeInfosRight;
							// Branches on the first-level row, and within a row on the exact
							// subtype name. Names that match no listed string fall through to
							// SerPublish or HousePubType.
							switch (selectPosition) {
							case 0:
							case 1:
								intent = new Intent(PublishList.this,
										SerPublish.class);
								intent.putExtra("index", 2);
								intent.putExtra("siteid",
										selectSiteType.getTypeId());
								intent.putExtra("typeid", info.getTypeId());
								intent.putExtra("type", info.getTypeName());
								startActivity(intent);
								break;
							case 2:
								if (info.getTypeName().equals("机票")) {
									intent = new Intent(PublishList.this,
											TicketPublish.class);
									// These three screens receive the id under the key "typeId"
									// and no siteid, unlike the SerPublish branches, which use
									// "typeid".
									intent.putExtra("typeId", info.getTypeId());
									startActivity(intent);
								} else if (info.getTypeName().equals("旅游")) {
									intent = new Intent(PublishList.this,
											TravelPublish.class);
									intent.putExtra("typeId", info.getTypeId());
									startActivity(intent);
								} else if (info.getTypeName().equals("酒店")) {
									intent = new Intent(PublishList.this,
											HotelPublish.class);
									intent.putExtra("typeId", info.getTypeId());
									startActivity(intent);
								} else {
									intent = new Intent(PublishList.this,
											SerPublish.class);
									intent.putExtra("index", 2);
									intent.putExtra("siteid",
											selectSiteType.getTypeId());
									intent.putExtra("typeid",
											info.getTypeId());
									intent.putExtra("type", info.getTypeName());
									startActivity(intent);
								}
								break;
							case 3:
								// Reads isPer from the stored user info: a value of 1 opens
								// ResumePubOrEdit, and any other value opens JobPublish, both with
								// index 1.
								int isPer = StringUtil
										.getUserInfo(PublishList.this)
										.getIsPer();
								if (isPer == 1) {
									intent = new Intent(PublishList.this,
											ResumePubOrEdit.class);
									intent.putExtra("typeid", info.getTypeId());
									intent.putExtra("index", 1);
									startActivity(intent);
								} else {
									intent = new Intent(PublishList.this,
											JobPublish.class);
									intent.putExtra("typeid", info.getTypeId());
									intent.putExtra("index", 1);
									startActivity(intent);
								}

								break;
							case 4:
								if (info.getTypeName().equals("短租房")) {
									intent = new Intent(PublishList.this,
											HouseShortRentPublish.class);
									intent.putExtra("typeId", info.getTypeId());
									intent.putExtra("siteId",
											selectSiteType.getTypeId());
									startActivity(intent);
								} else if (info.getTypeName().equals("合租")) {
									intent = new Intent(PublishList.this,
											SerPublish.class);
									intent.putExtra("userid",
											StringUtil.getUserInfo(
													PublishList.this)
													.getUserId());
									intent.putExtra("typeid", info.getTypeId());
									intent.putExtra("type", "合租");
									intent.putExtra("typename", "合租");
									intent.putExtra("siteId",
											selectSiteType.getTypeId());
									startActivity(intent);
								} else {
									intent = new Intent(PublishList.this,
											HousePubType.class);
									intent.putExtra("index", 2);
									intent.putExtra("siteid",
											selectSiteType.getTypeId());
									intent.putExtra("typeid",
											info.getTypeId());
									intent.putExtra("type", info.getTypeName());
									startActivity(intent);
								}
								break;
							case 5:
								// Only the target class depends on the name; both targets get the
								// same four extras below.
								if (info.getTypeName().equals("拼车")) {
									intent = new Intent(PublishList.this,
											CarpoolingPublish.class);
								} else {
									intent = new Intent(PublishList.this,
											SerPublish.class);
								}
								intent.putExtra("index", 2);
								intent.putExtra("siteid",
										selectSiteType.getTypeId());
								intent.putExtra("typeid", info.getTypeId());
								intent.putExtra("type", info.getTypeName());
								startActivity(intent);
								break;

							default:
								intent = new Intent(PublishList.this,
										SerPublish.class);
								intent.putExtra("index", 2);
								intent.putExtra("siteid",
										selectSiteType.getTypeId());
								intent.putExtra("typeid", info.getTypeId());
								intent.putExtra("type", info.getTypeName());
								startActivity(intent);
								break;
							}
						}
					}
					// Reached after every second-level tap, whether a screen was started or only
					// Const was updated.
					finish();

				}
			}
		});
		// Must exist before getTypeListData, because onPreExecute shows it and onPostExecute
		// cancels it.
		dialog = new WaitProgressDialog(this);
		getTypeListData();
	}

	private void getTypeListData() {
		// When offline, only a toast is shown: no request is made and the list keeps its current
		// contents.
		if (NetStates.isNetworkConnected(PublishList.this)) {
			new TypeAsyncTask().execute();
		} else {
			ToastUtil.showMsg(PublishList.this, "网络连接不可用");
		}
	}

	/**
	 * Builds the request as two parallel lists in which entry i of action_params names entry i of
	 * params_value. Every key add must therefore be matched by a value add in the same order.
	 */
	class TypeAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... arg0) {
			String result = null;

			ArrayList<String> action_params = new ArrayList<String>();
			ArrayList<String> params_value = new ArrayList<String>();
			action_params.add("action");
			params_value.add("getcate");

			// Skipped on the first load (selectId -1), so the request carries only action=getcate
			// and back=json.
			if (selectId > 0) {
				// Clears the list and seeds it with the parent category under "全" plus its name,
				// using the parent's id; parsed subtypes are then added after it.
				typeInfos.clear();
				typeInfos.add(new TypeInfo(selectSiteType.getTypeId(), "全"
						+ selectSiteType.getTypeName()));
				// 分类 6、7、9 按 siteid 查询，其余按 id 查询
				if (selectId == 6 || selectId == 7 || selectId == 9) {
					action_params.add("siteid");
				} else {

					action_params.add("id");
				}

				// Appended after the siteid or id key, keeping the two lists paired.
				params_value.add("" + selectId);
			}

			action_params.add("back");
			params_value.add("json");
			// 获取分类接口

			result = HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
					action_params, params_value);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的类型信息为：" + result);
			// A null or empty response is reported as a timeout. The literal "error" is routed to
			// case 105 of the handler.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(PublishList.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					// The handler given here is the one below, and case 102 there attaches the
					// adapter. Only a "succeed" status goes on to fill typeInfos; any other status
					// text is shown as a toast.
					String status = JsonTools.getResult(result, handler);
					if (status.equals("succeed")) {
						result = JsonTools.getData(result, handler);
						JsonTools.getTypeList(result, handler, typeInfos);

					} else {
						ToastUtil.showMsg(PublishList.this, status);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// selectId decides the view: zero or below means the top-level list and uses
				// adapter1 with descriptions and images; a positive id means subtypes and uses
				// adapter.
				if (typeInfos != null && selectId <= 0) {
					mTypeList.setAdapter(adapter1);
				} else if (selectId > 0) {
					mTypeList.setAdapter(adapter);
				}
				break;
			case 103:
				ToastUtil.showMsg(PublishList.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(PublishList.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(PublishList.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};
}
