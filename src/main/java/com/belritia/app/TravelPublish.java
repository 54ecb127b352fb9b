/*
 * Screen for creating or editing a travel listing: it gathers location, topic, budget, contact,
 * description, a voice clip and pictures, then posts them to the server. onCreate binds the views,
 * starts a location request and reads the launching intent. An id above zero switches to edit
 * mode, which fetches the stored record with DetailsAsyncTask and later sends action needupdate
 * instead of addneed. Location fixes reach the form through handler message 106, and codes 102 to
 * 105 fill the form or show toasts. Address, area and voice state are also shared with other
 * screens through static fields in Const, and the publish button runs isNull's checks before
 * PublishAsyncTask uploads.
 */
package com.belritia.app;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.Address;
import com.belritia.common.Const;
import com.belritia.dao.CityDao;
import com.belritia.entity.CityInfo;
import com.belritia.entity.TravelInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.PermissionChecker;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.Record;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布旅行
 */
public class TravelPublish extends BaseList implements View.OnClickListener, GetLocation.LocationListener {
	private WaitProgressDialog dialog;
	private RelativeLayout galleryLayout;

	private TextView title;
	private TextView show_address, show_describe;
	private EditText show_topic, show_budget;
	private EditText lianxiren;
	private EditText tele_num;

	private String moduleName;
	private int typeId;
	private String typename;
	private String mainName;
	private int isPub;
	/**
	 * Record id from the intent. The default 0 means a new listing; any value above zero means
	 * edit mode, which sets the title from typeId, fetches details, blocks type changes and picks
	 * the update action.
	 */
	private int id;
	/**
	 * Read from the stored user info at the end of getData; a negative value makes isNull open the
	 * login screen instead of publishing.
	 */
	private int userid;
	private String key, keyWord;


	private Intent intent;
	private String filePath = null;
	private String tel;
	private String contactren;
	private String address;
	/**
	 * Set only when the address manager is opened, so onRestart copies returned contact data back
	 * only after that trip.
	 */
	private boolean isRestart = false;

	private String mLocation;
	private String mTopic;
	private String mDetail;
	private String mYuSuan;
	private String contact;
	private String telephone;
	private String areaName;
	private int areaid;

	private String latitude;
	private String longitude;
	private ArrayList<CityInfo> areaInfos = null;
	/**
	 * Both are passed unchanged to every PopAreaMenu built here.
	 */
	private int X = 1;
	private int Y = 1;
	private PopAreaMenu areaMenu;
	private View view;

	private int selectId;
	private int firstId;
	private String firstName;
	private int cityInfoAreaId;
	private String mStyle;
	private Boolean fromResult;
	private CityInfo cityInfo;
	private TravelInfo info;
	/**
	 * Area chosen from the location fix, the intent, Const or the area menu; -1 means none was
	 * chosen, and isNull then keeps areaid.
	 */
	private int mAreaid = -1;

	/**
	 * isLocation is true only when neither the intent nor Const supplied an address, so only then
	 * may a location fix fill the address field.
	 */
	private boolean isLocation, isVoice;
	/**
	 * Pictures handed over by the caller, merged into the upload list at publish time.
	 */
	private ArrayList<String> picList;
	private String mLocaDetail;

	private GridLayoutManager mLayoutManager;
	private RecyclerView recyclerview;

	private PermissionChecker mPermissionChecker;
	/**
	 * Comes back from the description screen; in edit mode the upload keeps filePath only when
	 * this is true.
	 */
	private Boolean isRemoveVoice=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must run before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.travel_publish_layout);
		// Views must be bound first because getData writes intent values into them.
		initContentView();
		getData();
	}

	/**
	 * @ TODO : 更新UI
	 */
	Handler handler = new Handler() {
		// The handler is created on the main thread during construction, so each case here may
		// update views directly.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 102:
					// Fills the form from the fetched record in edit mode; info is the record that
					// DetailsAsyncTask parsed.
					if (id > 0) {
						typeId = info.getCatid();

						if (info.getAreaid() != null) {
							areaid = info.getAreaidid();
							show_address.setText(info.getAreaid());
						}
						longitude = info.getLongitude();
						latitude = info.getLatitude();

						show_topic.setText(info.getTitle());
						// When the stored price equals the fixed text marker, the budget field
						// shows 0 instead of that text.
						if ("面议".equals(info.getPrice())) {
							show_budget.setText("0");
						} else {
							show_budget.setText(info.getPrice());
						}
						show_describe.setText(info.getRemark());
						// This address text replaces the area name written just above, while
						// areaid keeps the area's id.
						show_address.setText(info.getAddress());
						lianxiren.setText(info.getLianxiren());
						tele_num.setText(info.getInfo().getTel());

						if (info.getFile() != null || !"".equals(info.getFile())) {
							filePath = info.getFile();
						} else {
							filePath = null;
						}
					}
					break;
				case 103:
					ToastUtil.showMsg(TravelPublish.this, "数据解析错误");
					break;
				case 104:
					ToastUtil.showMsg(TravelPublish.this, "暂无查询信息");
					break;
				case 105:
					ToastUtil.showMsg(TravelPublish.this, "获取数据异常");
					break;
				case 106:
					// Skips fixes without a district and fixes that arrive after the intent or
					// Const already supplied an address.
					if (locAddress.district == null || !isLocation)
						break;
					show_address.setText(locAddress.city + locAddress.district + locAddress.street + locAddress.streetNumber);

					// Coordinates are kept as strings, e.g. a Double 116.4 becomes "116.4".
					longitude = locLongitude + "";
					latitude = locLatitude + "";

					// Looks the city up in the local city table so publishing has an area id
					// without a manual pick.
					CityDao dao = new CityDao(TravelPublish.this);
					CityInfo cityInfo = dao.getCity(locAddress.city);
					mAreaid = cityInfo.getAreaid();
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Last fix from getLocation; all three are written before message 106 is posted, so the
	 * handler reads a matching set.
	 */
	private Address locAddress;
	private Double locLatitude;
	private Double locLongitude;


	/**
	 * @ TODO : 加载id
	 */
	private void initContentView() {
		title = (TextView) findViewById(R.id.title);
		show_address = (TextView) findViewById(R.id.show_address);
		show_topic = (EditText) findViewById(R.id.show_topic);
		show_describe = (TextView) findViewById(R.id.show_describe);
		show_budget = (EditText) findViewById(R.id.show_budget);

		lianxiren = (EditText) findViewById(R.id.lianxiren);
		tele_num = (EditText) findViewById(R.id.tele_num);

		galleryLayout = (RelativeLayout) findViewById(R.id.gallery_layout);
		recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
		// Five-column vertical grid for the picture thumbnails.
		mLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
		recyclerview.setLayoutManager(mLayoutManager);
		// Registers this activity as the receiver and starts the lookup; onDestroy stops it.
		GetLocation.setLocationListener(this, this);
		GetLocation.getLocation();
		// A saved area id in Const seeds areaid; Integer.valueOf throws NumberFormatException on
		// non-numeric text.
		if (!TextUtils.isEmpty(Const.vAreId)) {
			areaid = Integer.valueOf(Const.vAreId);
		}

		// Reuses a voice clip recorded earlier, since the recorder callbacks store each new path
		// in Const.recordPath too.
		if (Const.recordPath != null) {
			filePath = Const.recordPath;
		}
	}

	/**
	 * @ TODO : 得到上个界面传递过来的值
	 */
	private void getData() {
		areaInfos = new ArrayList<CityInfo>();

		// Sets up the inherited picture grid on the recycler view, passing 4 through to BaseList.
		initImagePublish(recyclerview, 4);

		intent = getIntent();
		id = intent.getIntExtra("id", 0);
		typeId = intent.getIntExtra("typeId", -1);
		typename = intent.getStringExtra("typename");
		mainName = intent.getStringExtra("type");
		selectId = intent.getIntExtra("selectId", -1);
		firstId = intent.getIntExtra("firstId", -1);
		firstName = intent.getStringExtra("firstName");
		fromResult = intent.getBooleanExtra("fromResult", false);
		moduleName = intent.getStringExtra("moduleName");
		key = intent.getStringExtra("key");
		keyWord = intent.getStringExtra("keyword");
		mYuSuan = intent.getStringExtra("price");
		isVoice = intent.getBooleanExtra("isVoice", false);
		picList = intent.getStringArrayListExtra("picFileList");

		// Address sources in priority order: intent extras, then the address saved in Const, else
		// the location fix via isLocation. Both non-location branches parse the area id with
		// Integer.valueOf, which throws on null or non-numeric text.
		if (intent.getStringExtra("address") != null && !"".equals(intent.getStringExtra("address"))) {
			show_address.setText(intent.getStringExtra("address"));
			lianxiren.setText(intent.getStringExtra("name"));
			tele_num.setText(intent.getStringExtra("tel"));
			longitude = intent.getStringExtra("longitude");
			latitude = intent.getStringExtra("latitude");
			mAreaid = Integer.valueOf(intent.getStringExtra("area"));
		} else if (Const.vAddress != null && !"".equals(Const.vAddress)) {
			show_address.setText(Const.vAddress);
			lianxiren.setText(Const.vContact);
			tele_num.setText(Const.vTel);
			longitude = Const.vLongitude;
			latitude = Const.vLatitude;
			mAreaid = Integer.valueOf(Const.vAreId);
		} else {
			isLocation = true;
		}
		// A voice launch copies the spoken key into both topic and description and prefills the
		// budget from the price extra.
		if (isVoice) {
			show_topic.setText(key);
			show_describe.setText(key);
			show_budget.setText(mYuSuan);
		}
		// Edit mode derives firstId, mainName and the title from the stored typeId; e.g. typeId
		// 12295 falls in the second group, giving firstId 12279. A typeId in no group leaves them
		// as the caller passed them.
		if (id > 0) {
			switch (typeId) {
				case 22962:
				case 22963:
					// 景点门票
					firstId = 1296;
					mainName = "景点门票";
					title.setText("景点门票发布");
					break;
				case 12290:
				case 12291:
				case 12292:
				case 12293:
				case 12294:
				case 12295:
				case 12296:
				case 12297:
				case 12298:
				case 12299:
				case 12300:
					firstId = 12279;
					mainName = "旅游线路";
					title.setText("旅游线路发布");
					break;
				case 12313:
				case 12314:
				case 12315:
				case 12316:
				case 23849:
					firstId = 12280;
					mainName = "旅行社";
					title.setText("旅行社发布");
					break;
			}
			// Created for the detail request; DetailsAsyncTask cancels it when the response
			// arrives.
			dialog = new WaitProgressDialog(this);
			getDetailsData();
		} else {
			// New listings take their title from the caller's firstId; any other value keeps the
			// layout's default title.
			if (firstId == 1296) {
				title.setText("景点门票发布");
			} else if (firstId == 12279) {
				title.setText("旅游线路发布");
			} else if (firstId == 12280) {
				title.setText("旅行社发布");
			}
		}

		userid = StringUtil.getUserInfo(this).getUserId();
	}

	@Override
	public void getLocation(Double longitude, Double latitude, Address address) {
		// Null addresses are dropped, so message 106 is only posted with a usable address.
		if (address != null) {
			locAddress = address;
			locLongitude = longitude;
			locLatitude = latitude;
			handler.sendEmptyMessage(106);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onClick(View v) {
		// Kept as the anchor for popups opened later, such as the area menu from areaListener and
		// the recorder from the permission callbacks.
		view = v;
		switch (v.getId()) {
			case R.id.btn_return:
				finish();
				break;
			case R.id.change:
				// Marks the trip so onRestart applies the contact, phone and address chosen there.
				isRestart = true;
				intent = new Intent(this, AddressManage.class);
				startActivity(intent);
				break;
			case R.id.rl_address:
				// The area list is fetched once: the first click calls getAreaInfo3(0) and
				// areaListener opens the menu when the list arrives; later clicks reuse the cached
				// areaInfos.
				if (areaInfos.size() > 0) {
					areaMenu = new PopAreaMenu(this, areaInfos, X, Y);
					areaMenu.showAsDropDownp2(view);
					areaMenu.setAreaOnclickListener3(areaOnclickListener3);
				} else {
					getAreaInfo3(0);
					setAreaListener(areaListener);
				}
				break;
			case R.id.bt_fabu:
				isNull();
				break;
			case R.id.btn_camera:
				galleryLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.gallery_layout:
				galleryLayout.setVisibility(View.GONE);
				break;

			case R.id.title_layout:
				popupBuyDialog(1, null);
				break;

			case R.id.record:
				setPermission();
				break;
			case R.id.rl_describe:
				intent = new Intent(this, DetailDescribe.class);
				intent.putExtra("detail", "" + show_describe.getText().toString());
				intent.putExtra("voice", filePath);
				startActivityForResult(intent, 11);
				break;
			case R.id.rl_style:
				// The type is fixed in edit mode; otherwise the selector returns typeId and
				// typename through request 12.
				if (id > 0) {
					ToastUtil.showMsg(this, "类型不能修改");
				} else {
					intent = new Intent(this, CustomPublishSelect.class);
					intent.putExtra("selectId", selectId);
					intent.putExtra("typeId", firstId);
					startActivityForResult(intent, 12);
				}
				break;
			case R.id.area1_layout:
				// Uses the chosen area if any, else areaid; e.g. mAreaid -1 with areaid 5 opens
				// the search, while both unset (areaid 0) shows a prompt to pick a city.
				if ((mAreaid != -1 ? mAreaid : areaid) > 0) {
					intent = new Intent(this, SearchAddress.class);
					intent.putExtra("city", show_address.getText().toString());
					startActivity(intent);
				} else {
					ToastUtil.showMsg(this,"请选择出发城市");
				}
				break;
			default:
				break;
		}
	}



	/**
	 * Reads every field, then checks in order: location, topic, contact, phone, contact length of
	 * at least 2, then login; only the first failure is shown. Budget and description may be
	 * empty.
	 */
	private void isNull() {
		mLocation = show_address.getText().toString();
		mTopic = show_topic.getText().toString();
		mDetail = show_describe.getText().toString();
		mYuSuan = show_budget.getText().toString();
		contact = lianxiren.getText().toString();
		telephone = tele_num.getText().toString();

		// A chosen area overrides the initial one, e.g. mAreaid 42 replaces areaid 7 before the
		// upload reads areaid.
		if (mAreaid != -1)
			areaid = mAreaid;
		if (TextUtils.isEmpty(mLocation)) {
			ToastUtil.showMsg(this, "地点不能为空");
		} else if (TextUtils.isEmpty(mTopic)) {
			ToastUtil.showMsg(this, "主题不能为空");
		} else if (TextUtils.isEmpty(contact)) {
			ToastUtil.showMsg(this, "联系人不能为空");
		} else if (TextUtils.isEmpty(telephone)) {
			ToastUtil.showMsg(this, "电话不能为空");
		} else if (contact.length() < 2) {
			ToastUtil.showMsg(this, "联系人至少2个字");
		} else if (userid < 0) {
			ToastUtil.showMsg(this, "请先登录");
			intent = new Intent(this, UserLogin.class);
			startActivity(intent);
		} else {
			// The dialog cannot be dismissed while the upload runs; PublishAsyncTask shows it
			// before and cancels it after.
			dialog = new WaitProgressDialog(this);
			dialog.setCancelable(false);
			getPublishData();
		}
	}

	/**
	 * @ TODO : 提交发布数据
	 */
	private void getPublishData() {
		// Without a network no task starts and only a toast is shown.
		if (NetStates.isNetworkConnected(this)) {
			new PublishAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}


	/**
	 * @ TODO : 上传数据
	 */
	class PublishAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(TravelPublish.this, dialog);

		}

		@Override
		protected String doInBackground(String... params) {
			// New listings use addneed; an id above zero switches to needupdate for the same
			// record.
			String action = "addneed";
			if (id > 0) {
				action = "needupdate";
				// In edit mode filePath is cleared unless the description screen returned
				// isRemoveVoice as true.
				if (!isRemoveVoice) {
					filePath = null;
				}
			}
			// Without a keyword from the caller, the type name is sent in its place.
			if (keyWord == null) {
				keyWord = typename;
			}
			// Caller pictures are added only while pictrueURLList is empty, so a second publish
			// attempt does not append them again.
			if(picList!=null && pictrueURLList.size()<1) {
				pictrueURLList.addAll(picList);
			}
			// All form values go in a single call; the response string is judged in onPostExecute.
			return MyHttpConnect.Travelblish(action, id, "旅游", "7", keyWord, userid, typeId, typename, areaid, longitude + "", latitude + "", mLocation + "", mTopic, mDetail + "", mYuSuan + "", contact, telephone,
					filePath, pictrueURLList);
		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);
			StringUtil.cancelProgressDialog(TravelPublish.this, dialog);
			// An empty response counts as a timeout, the literal "error" goes to handler code 105,
			// and anything else is read as JSON.
			if (TextUtils.isEmpty(results)) {
				ToastUtil.showMsg(TravelPublish.this, "连接超时");
			} else if (results.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String result = JsonTools.getResult(results, handler);
				if (result.equals("succeed")) {
					// An edit just closes the screen; a new listing reads the returned data for
					// the success screen.
					if (id > 0) {
						ToastUtil.showMsg(TravelPublish.this, "修改成功");
						finish();
					} else {
						ToastUtil.showMsg(TravelPublish.this, "发布成功");

						// Each value stays null when its key is absent or JSON null; a parse
						// failure still opens the success screen with whatever was read.
						String yaoqing = null, username = null, itemid = null, ali = null, siteid = null;
						try {
							JSONObject obj = new JSONObject(results);
							JSONObject objData = obj.getJSONObject("data");
							if (!objData.isNull("yaoqing")) {
								yaoqing = objData.getString("yaoqing");
							}
							if (!objData.isNull("username")) {
								username = objData.getString("username");
							}
							if (!objData.isNull("itemid")) {
								itemid = objData.getString("itemid");
							}
							if (!objData.isNull("ali")) {
								ali = objData.getString("ali");
							}
							if (!objData.isNull("siteid")) {
								siteid = objData.getString("siteid");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						intent = new Intent(TravelPublish.this, PublishSuccess.class);
						intent.putExtra("typeid", 6);
						intent.putExtra("invite", yaoqing);
						intent.putExtra("username", username);
						intent.putExtra("itemid", itemid);
						intent.putExtra("ali", ali);
						intent.putExtra("siteid", siteid);
						startActivity(intent);
						finish();
					}
				} else {
					ToastUtil.showMsg(TravelPublish.this, result);
				}
			}
		}
	}

	/**
	 * @ 获取详情的数据
	 */
	private void getDetailsData() {
		if (NetStates.isNetworkConnected(this)) {
			new DetailsAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * @ TODO : 获取详情数据
	 */
	class DetailsAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Names and values at the same index form one request parameter, so both lists must
			// grow in step.
			ArrayList<String> attrName = new ArrayList<String>();
			ArrayList<String> attrValue = new ArrayList<String>();

			attrName.add("action");
			attrValue.add("getxuqiushow");
			attrName.add("siteid");
			attrValue.add("6");
			attrName.add("id");
			attrValue.add(id + "");
			attrName.add("back");
			attrValue.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", attrName, attrValue);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(TravelPublish.this, dialog);
			System.out.println("网络获取到旅游发布的信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(TravelPublish.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String str = JsonTools.getResult(result, handler);
				// Only a succeed result stores the parsed record in info; any other result text is
				// shown as a toast.
				if (str.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					info = JsonTools.getTravelData(data, handler);
				} else {
					ToastUtil.showMsg(TravelPublish.this, str);
				}
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Takes the values the address manager left in Const and clears them, so each selection
		// applies at most once; they reach the form only when isRestart is set.
		if (Const.cAddress != null) {
			tel = Const.tell;
			contactren = Const.contact;
			address = Const.cAddress;

			Const.cAddress = null;
			Const.tell = null;
			Const.contact = null;

			if (isRestart) {
				if (tel != null) {
					tele_num.setText(tel);
				}
				if (contactren != null) {
					lianxiren.setText(contactren);

				}
				if (address != null) {
					show_address.setText(address);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle;
		// A screen closed without a result may return no intent, so both cases need data to be
		// present.
		if (data == null) {
			return;
		}
		switch (requestCode) {
			case 11:
				// Result 15 from the description screen carries the text, the voice path and the
				// voice removal flag.
				if (resultCode == 15) {
					bundle = data.getExtras();
					mDetail = bundle.getString("Detail");
					show_describe.setText(mDetail);
					filePath = bundle.getString("filePath");
					isRemoveVoice=data.getBooleanExtra("isRemoveVoice",false);
				}
				break;

			case 12:
				// Result 16 from the type selector changes the category sent on publish.
				if (resultCode == 16) {
					bundle = data.getExtras();
					typeId = bundle.getInt("typeId");
					typename = bundle.getString("typename");
				}
				break;

			default:
				break;
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void setPermission() {
		mPermissionChecker = new PermissionChecker();
		// Asks for audio and storage access; onGranted and onGrantSuccess both open the recorder
		// at the clicked view and keep a recording only when its time is above 0.
		mPermissionChecker.setActivity(this).setDefaultDialog(true).setPermissions(new String[]{
				Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE}).setCallback(new PermissionChecker.PermissionCheckCallback() {
			@Override
			public void onRequest() {

			}
			@Override
			public void onGranted() {
				Record popRecord = new Record(TravelPublish.this);
				popRecord.showAsDropDownp1(view);
				popRecord.setTimeOnclickListener(new Record.TimeOnclickListener() {
					public void getTime(int time, String path) {
						if (time > 0) {
							filePath = path;
							Const.recordPath = path;
						}
					}
				});
			}
			@Override
			public void onGrantSuccess() {
				Record popRecord = new Record(TravelPublish.this);
				popRecord.showAsDropDownp1(view);
				popRecord.setTimeOnclickListener(new Record.TimeOnclickListener() {
					public void getTime(int time, String path) {
						if (time > 0) {
							filePath = path;
							Const.recordPath = path;
						}
					}
				});
			}
			@Override
			public void onGrantFail() {

			}
		}).checkPermission();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 0 is forwarded to the checker.
		if (requestCode == 0) {
			mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * @ TODO : 区域选择回调
	 */
	PopAreaMenu.AreaOnclickListener3 areaOnclickListener3 = new PopAreaMenu.AreaOnclickListener3() {
		@Override
		public void getMyContent3(CityInfo info, String provinceName, String city, String area) {
			// Selections with area id 0 are ignored.
			if (info.getAreaid() != 0) {
				if (info.getAreaid() == cityInfoAreaId) {
					mAreaid = cityInfoAreaId;
					if (cityInfo.getProvincename().equals(cityInfo.getAreaname())) {
						show_address.setText(cityInfo.getAreaname() + cityInfo.getDistrictname()
								+ cityInfo.getStreetname() + cityInfo.getStreetnumber());
					} else {
						show_address.setText(cityInfo.getProvincename() + cityInfo.getAreaname()
								+ cityInfo.getDistrictname() + cityInfo.getStreetname() + cityInfo.getStreetnumber());
					}
					longitude = cityInfo.getLongitude();
					latitude = cityInfo.getLatitude();
				} else {
					// The address text is built by concatenation, e.g. province P, city C and area
					// A give "PCA", or "PC" when area is null; coordinates are then set to empty
					// strings.
					if (area != null) {
						areaName = provinceName + city + area;
						mAreaid = info.getAreaid();
						show_address.setText(areaName);
					} else {
						areaName = provinceName + city;
						mAreaid = info.getAreaid();
						show_address.setText(areaName);
					}
					longitude = "";
					latitude = "";
				}
			}
		}
	};

	AreaListener areaListener = new AreaListener() {
		@Override
		public void getArea(ArrayList<CityInfo> areaList) {
			// Caches the fetched list so later clicks open the menu without another request.
			areaInfos = areaList;
			areaMenu = new PopAreaMenu(TravelPublish.this, areaList, X, Y);
			areaMenu.showAsDropDownp2(view);
			areaMenu.setAreaOnclickListener3(areaOnclickListener3);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location updates started in initContentView.
		GetLocation.getStop();
	}
}
