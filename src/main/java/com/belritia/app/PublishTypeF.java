/*
 * Shows a fixed list of 34 industry categories and turns a tap into a hand-off to the PublishType
 * screen, with each row built from the parallel arrays of names, sub-category hints and icons.
 * init reads the incoming selectId and isSubscribe extras and the user's isPer flag, then binds
 * ListViewAdapter and maps each row position to a hard-coded site id. That id is written to
 * Const.siteId and passed on as selectId, and it goes back to the caller as purchaseType with
 * result code 200 before this screen closes. Leaving by the return button or the Back key gives
 * result code 300 instead.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.adapter.PuTypeAdapter;
import com.belritia.common.Const;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 选择分类界面 发布信息及订阅信息时使用
 *
 */
public class PublishTypeF extends BasePublish {

	private ListView mTypeList;
	private WaitProgressDialog dialog;
	private boolean isSiteId = true;
	private Intent intent;
	private TypeInfo selectSiteType;
	private TextView mTitle;
	private boolean isSubscribe;
	private boolean isPur;
	private int selectPosition;

	/**
	 * Filled from the selectId extra in init, and stays -1 when the caller sent none.
	 */
	private int selectId = -1;
	private PuTypeAdapter adapter;
	private ArrayList<TypeInfo> typeInfos;
	private ArrayList<TypeInfo> typeInfosRight;
	private ListViewAdapter mAdapter;
	int RightId = -1;
	/**
	 * Copied from the stored user info in init, and only checked for row 4, where a value of 0
	 * blocks the selection.
	 */
	private int isPer=-1;	// 个人用户信息

	LinearLayout other_list;
	ArrayList<TypeInfo> showInfo;
	int smallid;
	String typename;
	UserInfo userInfo;
	TypeInfo info = null;

	/**
	 * Turns status codes into toasts: 103, 104 and 105 each show a fixed text, and any other code
	 * is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(PublishTypeF.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(PublishTypeF.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(PublishTypeF.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_type1_layout);
		init();

	}

	/**
	 * Row order is shared by the whole screen: index i of strArrays, detail and img describe the
	 * same row, and the click switch in init uses that index to choose the site id. Adding or
	 * moving an entry means changing all four together.
	 */
	private String[] strArrays = { "本地服务", "商业服务", "旅行票务", "招聘猎头", "搭伴",
			"房产土地", "汽车生活", "顺风车", "金融保险", "物流货运", "原材料", "工业品", "外协加工", "家居百货",
			"五金工具", "装饰建材", "运动户外", "包装印刷", "食品饮料", "家电数码", "家具家私", "办公电脑",
			"农牧渔林", "广告招牌", "酒店用品", "母婴玩具", "工艺文化", "服饰鞋帽", "安防劳保", "汽配车品",
			"美妆日化", "二手市场", "再生资源", "医药器具" };
	/**
	 * One hint line per row, shown under the row name. It must be at least as long as strArrays,
	 * since getCount follows strArrays and getView indexes this array by the same position.
	 */
	private String[] detail = { "家政服务,休闲娱乐", "注册认证,it&电子商务", "机票,酒店,旅行社", "全职,兼职,应届",
			"搭伴,吃,喝,玩,乐", "新房,写字楼,商铺", "新车,租车", "顺风拼车,长途短途", "贷款,保险,银行",
			"零担,整车,航空货运", "纺织皮革,钢材,化工原料", "通用机械,行业设备", "机械加工,模具加工",
			"布艺家纺,生活日用", "通用五金，手动工具，五金件", "建筑建材，装饰材料，水泥，砖瓦，墙纸",
			"运动服饰,体育用品，乐器，棋牌", "包装制品,包装材料", "休闲零食,酒水,茶水",
			"手机,大家电,生活电器", "室内家具,家具材料", "电脑整机,电脑配件", "蔬菜,水果,水产",
			"招牌,广告字,户外广告", "客房用户,大堂用户", "儿童玩具,洗护用品", "工艺礼品,图书报刊",
			"家女装,男装,配饰", "监控设备,安全防护", "汽车配件,系统养护", "彩妆护理,日化纸品",
			"闲置数码,二手车", "废金属,废旧二手设备", "中药原料,医学器械" };

	/**
	 * Drawable id per row, in the same order and with the same length rule as detail.
	 */
	private int[] img= { R.drawable.fbhybdfw, R.drawable.fbhyswfw, 
			R.drawable.fbhylypw,R.drawable.fbhyzplt,
			R.drawable.fbhydaba, R.drawable.fbhyfctd,R.drawable.fbhyqcsh,
			R.drawable.ic_car,R.drawable.fbhyjrbx,
			R.drawable.fbhywlhy, R.drawable.fbhyycl, 
			R.drawable.fbhygyp, R.drawable.fbhywxjg, 
			R.drawable.fbyjjjbh, R.drawable.fbhyzscl, 
			R.drawable.fbhyjzjc, R.drawable.fbyjlpzb, R.drawable.fbyjbzys,
			R.drawable.fbyjspyl, R.drawable.fbyjsmjd, R.drawable.fbyjjjjs, R.drawable.fbyjbgdn,
			R.drawable.fbhynyyl, R.drawable.fbyjggzp,
			R.drawable.fbyjjdyp, R.drawable.fbyjmywj,
			R.drawable.fbhywhcb, R.drawable.fbyjfxxm, R.drawable.fbyjaflb, R.drawable.fbyjqpcp,
			R.drawable.fbyjjkhl, R.drawable.fbhyessc, R.drawable.fbhyzszy, R.drawable.fbhyylqj };
	

	/**
	 * Views are looked up before anything uses them, and the launching intent is read before the
	 * adapter and click listener are attached.
	 */
	private void init() {
		mTypeList = (ListView) findViewById(R.id.type_list);
		mTitle = (TextView) findViewById(R.id.title);
		other_list = (LinearLayout) findViewById(R.id.other_list);
		intent = getIntent();
		selectId = intent.getIntExtra("selectId", -1);
		isSubscribe = intent.getBooleanExtra("isSubscribe", false);
		isPer=StringUtil.getUserInfo(PublishTypeF.this).getIsPer();
		// Only subscribe mode replaces the title; otherwise the layout's own title text stays.
		if (isSubscribe) {
			mTitle.setText("选择订阅行业"); 
		}
		typeInfos = new ArrayList<TypeInfo>();
		typeInfosRight = new ArrayList<TypeInfo>();
		dialog = new WaitProgressDialog(this);
		mAdapter = new ListViewAdapter(PublishTypeF.this, strArrays, detail,img);
		mTypeList.setAdapter(mAdapter);
		mTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Maps a row position to a site id that does not follow the position. For example,
				// row 3 sends 9, row 4 sends 23858 and row 7 sends 75. A position outside 0 to 33
				// matches no case, so nothing happens.
				switch (position) {
				case 0:
					startActivity(2);// 本地
					break;
				case 1:
					startActivity(4);// 商业

					break;
				case 2:
					startActivity(6);// 旅游

					break;
				case 3:
					startActivity(9);// 招聘
					break;
				case 4:
					// When isPer is 0, the toast is shown and the listener returns before
					// startActivity. The screen stays open and no result is set.
					if(position==4 && isPer==0){
						ToastUtil.showMsg(PublishTypeF.this, "请使用个人账号参与搭伴活动");
						return;
					}
					startActivity(23858);// 搭伴
					break;
				case 5:
					startActivity(7);// 房产

					break;
				case 6:
					startActivity(8);// 汽车

					break;
				case 7:
					startActivity(75);// 顺风车

					break;
				case 8:
					startActivity(11);// 金融保险

					break;
				case 9:
					startActivity(12);// 物流
					break;
				case 10:
					startActivity(16);// 原材料

					break;
				case 11:
					startActivity(17);// 工业品

					break;
				case 12:
					startActivity(24);// 外协加工

					break;
				case 13:
					startActivity(15);// 家居百货

					break;
				case 14:
					startActivity(34);// 五金工具	
					break;
				case 15:
					startActivity(23);// 装饰建材

					break;
				case 16:
					startActivity(10436);// 运动户外

					break;
				case 17:
					startActivity(9554);// 包装印刷

					break;
				case 18:
					startActivity(18);// 食品饮料

					break;
				case 19:
					startActivity(19);// 家电数码

					break;
				case 20:
					startActivity(20);// 家具家私
					break;
				case 21:
					startActivity(22);// 办公电脑
					break;
				case 22:
					startActivity(13);// 农牧渔林

					break;
				case 23:
					startActivity(14);// 广告招牌

					break;
				case 24:
					startActivity(26);// 酒店用品
					break;
				case 25:
					startActivity(27);// 母婴玩具
					break;
				case 26:
					startActivity(28);// 工艺文化
					break;
				case 27:
					startActivity(29);// 服饰鞋帽
					break;
				case 28:
					startActivity(31);// 安防劳保
					break;
				case 29:
					startActivity(32);// 汽配车品
					break;
				case 30:
					startActivity(33);// 美妆日化
					break;
				case 31:
					startActivity(70);// 二手市场
					break;
				case 32:
					startActivity(35);// 再生资源
					break;
				case 33:
					startActivity(12510);// 医药器具
					break;

				}
			}

		});
	}

	/**
	 * Overloads Activity.startActivity with an int argument; the startActivity(intent) call inside
	 * resolves to the framework method. The order is: launch PublishType, then reuse the intent
	 * field for the result, then finish.
	 */
	private void startActivity(int isSelectId) {
		intent = new Intent(this, PublishType.class);
		intent.putExtra("selectId", isSelectId);
		// Forwards subscribe mode only when it is on, so the next screen gets the same mode this
		// one was opened with.
		if (isSubscribe) {
			intent.putExtra("isSubscribe", true);
		}
		// Stores the chosen id in the shared static field before the next screen is launched.
		Const.siteId = isSelectId;
		startActivity(intent);

		// Replaces the intent field with the result intent, so from here on it no longer holds the
		// launching intent.
		intent = new Intent();
		intent.putExtra("purchaseType", isSelectId);
		// Code 200 marks a made choice with purchaseType set; the return paths below use 300 with
		// no extras.
		setResult(200, intent);
		finish();
	}

	/**
	 * Handles clicks by view id; only btn_return acts, and it closes the screen with result 300.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			Intent intent = new Intent();
			setResult(300, intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Consumes every Back event so the default handling never runs. Only the first down event
	 * (repeat count 0) sets result 300 and finishes, so holding the key does not finish again.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				Intent intent = new Intent();
				setResult(300, intent);
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void getTypeListData() {
		if (NetStates.isNetworkConnected(this)) {
			// 发送请求获得分类列表信息
			new TypeAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}

	}

	/**
	 * 获取分类信息
	 */
	class TypeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// 封装数据
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getcate");
			if (selectId > 0) {
				typeInfos.clear();
				typeInfos.add(new TypeInfo(selectSiteType.getTypeId(), "全"
						+ selectSiteType.getTypeName()));
				if (selectId == 7) {// 房产
					values.remove(0);
					values.add("category");
				}
				if (selectId == 6 || selectId == 7 || selectId == 9) {
					// 旅游、房产、招聘
					names.add("siteid");
				} else {
					names.add("id");
				}
				values.add(selectId + "");
				if (selectId == 9) {// 招聘
					names.add("type");
					values.add("1");
				}
			}
			// 以json格式返回数据
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.app-backend.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的类型信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(PublishTypeF.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);// 获取数据异常

				} else {
					// 处理数据
					String msg = JsonTools.getResult(result, handler);
					if (msg.equals("succeed")) {
						// 分类信息
						String data = JsonTools.getData(result, handler);
						Log.i("data", data);
						// 绑定数据
						if (selectId == 9 || selectId == 6 || selectId == 7) {
							// 招聘、旅游、房产相对特殊
							JsonTools.getTypeList(data, handler, typeInfos, 3);
						} else {
							JsonTools.getTypeList(data, handler, typeInfos);
						}
					} else {
						ToastUtil.showMsg(PublishTypeF.this, msg);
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

	/**
	 * Row adapter over the arrays given to its constructor; the row count comes from strArrays
	 * alone.
	 */
	class ListViewAdapter extends BaseAdapter {
		private Context context = null;
		private String[] strArrays = null;
		private String[] detail = null;
		private int[] img= null;
		private LayoutInflater mInflater = null;

		public ListViewAdapter(Context context, String[] strArrays,
				String[] detail, int[] img) {
			this.context = context;
			this.strArrays = strArrays;
			this.detail = detail;
			this.img = img;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The length of strArrays sets the row count, so detail and img must have at least
			// this many entries or getView fails with an index error.
			return strArrays.length;
		}

		@Override
		public Object getItem(int position) {
			return strArrays[position];
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the row id, so ids match the positions the click switch
			// handles.
			return position;
		}

		/**
		 * Caches the child views of an inflated row, so a recycled row skips the findViewById
		 * calls.
		 */
		class ViewHolder {
			LinearLayout llTitle;
			TextView tvCity;
			TextView tvDetail;
			ImageView tvImg;
		}
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// A row is inflated only when the list has no recycled view to hand over. The holder
			// is stored as the view's tag so later calls can find it.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.typ_list_item_layout,
						null);
				vh = new ViewHolder();
				vh.llTitle = (LinearLayout) convertView
						.findViewById(R.id.ll_title);
				vh.tvCity = (TextView) convertView.findViewById(R.id.title);
				vh.tvDetail = (TextView) convertView.findViewById(R.id.detail);
				vh.tvImg=(ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(vh);

			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Sets text and image on every call, because a recycled row still shows the values of
			// the row it last displayed.
			vh.tvCity.setText(strArrays[position]);
			vh.tvDetail.setText(detail[position]);
			vh.tvImg.setImageResource(img[position]);
			
			return convertView;
		}

	}
}
