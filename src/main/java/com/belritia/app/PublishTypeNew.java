/*
 * Shows a fixed list of 32 top-level industry categories, each row built by position from three
 * parallel arrays of names, detail text and icons. Tapping a row maps its position to a server
 * site id. It stores that id in Const.siteId, opens PublishType with it, returns it to the caller
 * as "purchaseType" under result code 200, and closes. The title text depends on the "isSubscribe"
 * and "isNew" extras. A background task can also request category data from the server. It hands
 * the reply to JsonTools together with a Handler, which reacts to message codes 102 to 105.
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
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 行业类型选择
 *
 */
public class PublishTypeNew extends BasePublish {

	private ListView mTypeList=null;//类型列表
	private TextView mTitle=null;
	private boolean isSiteId = true;//用于判断是否是一级目录
	private ArrayList<TypeInfo> typeInfos;
	private ArrayList<TypeInfo> typeInfosRight;
	private PuTypeAdapter adapter;
	private int selectPosition;//点击当前项
	private Intent intent = null;
	/**
	 * Category id sent to the server; at -1, or any value of 0 or less, the request asks for the
	 * top-level list and message 102 reshapes the result.
	 */
	private int selectId = -1;//所需查询的id
	/**
	 * Must be set before the task runs with selectId > 0, because its id and name build the
	 * leading "全" entry; message 102 also overwrites it.
	 */
	private TypeInfo selectSiteType=null;//一级列表点击选中参数
	private WaitProgressDialog dialog=null;
	private boolean isSubscribe;//是否从订阅页面进入
	private boolean isPur;
	int RightId=-1;
	private boolean isNew=false;//标志是否是发布页面传来 
	private  ListViewAdapter mAdapter=null;
	LinearLayout other_list;
	ArrayList<TypeInfo> showInfo;
	int smallid;
	String typename;
	UserInfo userInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects a window feature request once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.publish_type1_layout);
		init();
	}
	
	private void init(){
		mTypeList =(ListView)findViewById(R.id.type_list);
		mTitle = (TextView) findViewById(R.id.title);
		other_list=(LinearLayout) findViewById(R.id.other_list);
		intent = this.getIntent();
		isSubscribe= intent.getBooleanExtra("isSubscribe", false);
		// When both extras are true, the "isNew" title wins because it is set second.
		if(isSubscribe==true){	
			mTitle.setText("选择订阅行业");
		}
		isNew = intent.getBooleanExtra("isNew", false);
		if(isNew==true){
			mTitle.setText("选择商品行业");
		}
		typeInfos = new ArrayList<TypeInfo>();
		typeInfosRight=new ArrayList<TypeInfo>();
		dialog=new WaitProgressDialog(PublishTypeNew.this);
		
		// Field initializers run at construction, so the arrays are filled before onCreate;
		// getView reads all three by position, so each must keep one entry per row (32 now) in the
		// same order as the switch below.
		mAdapter=new ListViewAdapter(this, strArrays, detail, img);
		mTypeList.setAdapter(mAdapter);
		mTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions map to site ids that are not sequential; for example, row 5 (顺风车)
				// sends 75 and row 31 sends 12510. A new row needs a case here and an entry in all
				// three arrays.
				switch(position){
				case 0:startActivity(2);break;//本地服务
				case 1:startActivity(4);break;//商业服务
				case 2:startActivity(6);break;//旅行票务
				case 3:startActivity(7);break;//房产土地
				case 4:startActivity(8);break;//汽车生活
				case 5:startActivity(75);break;//顺风车
				
				case 6:startActivity(11);break;//金融保险
				case 7:startActivity(12);break;//物流货运
				case 8:startActivity(16);break;//原材料
				case 9:startActivity(17);break;//工业品
				case 10:startActivity(24);break;//外协加工
				case 11:startActivity(15);break;//家居百货
				case 12:startActivity(34);break;//五金工具
				case 13:startActivity(23);break;//装饰建材
				case 14:startActivity(10436);break;//运动户外
				case 15:startActivity(9554);break;//包装印刷
				
				case 16:startActivity(18);break;//食品饮料
				case 17:startActivity(19);break;//家电数码
				case 18:startActivity(20);break;//家具家私
				case 19:startActivity(22);break;//办公电脑
				case 20:startActivity(13);break;//农牧渔林
				case 21:startActivity(14);break;//广告招牌
				
				case 22:startActivity(26);break;//酒店用品
				case 23:startActivity(27);break;//母婴玩具
				case 24:startActivity(28);break;//工艺文化
				case 25:startActivity(29);break;//服饰鞋帽
				case 26:startActivity(31);break;//安防劳保
				case 27:startActivity(32);break;//汽配车品
				case 28:startActivity(33);break;//美妆日化
				
				case 29:startActivity(70);break;//二手市场
				case 30:startActivity(35);break;//再生资源
				case 31:startActivity(12510);break;//医药器具
				}
				
			}
		});
		
	}
	/**
	 * 打开所选一级类目对应的类型页面，并回传所选分类
	 * @param id
	 */
	private void startActivity(int id) {
		// The intent field is reused, first to open PublishType with the id and isNew=true, then
		// to carry the id back; the inner startActivity call resolves to the platform Intent
		// overload, not to this method.
		intent = new Intent(PublishTypeNew.this, PublishType.class);
		intent.putExtra("selectId", id);
		intent.putExtra("isNew", true);
		Const.siteId=id;
		startActivity(intent);

		// setResult has to come before finish() so the caller receives code 200, not RESULT_OK,
		// with the id under "purchaseType".
		intent = new Intent();
		intent.putExtra("purchaseType", id);//发布分类回传
		setResult(200, intent);
		finish();
	}
	
	public void onAction(View v) {
		switch (v.getId()) {
		// Closing here sets no result, so the caller sees RESULT_CANCELED.
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
	}
	
	 /**
	 * 开启后台线程获取类型数据
	 */
	private void getTypeListData(){
		// The task starts only when NetStates reports a connection; otherwise only a toast is
		// shown and typeInfos is left as it was.
		if(NetStates.isNetworkConnected(PublishTypeNew.this)){
			TypeAsyncTask getTypeList = new TypeAsyncTask();
			getTypeList.execute();
		}else{
			ToastUtil.showMsg(PublishTypeNew.this, "网络连接不可用");
		}
	}
	
	/**
	 * 开启后台线程获取类型数据
	 *
	 */
	class TypeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// names and values are parallel lists; index i of each forms one request parameter.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getcate");
			// For a chosen category, typeInfos is reset to one "全"+name entry, and the same list
			// is later handed to JsonTools.getTypeList.
			if(selectId>0){
				typeInfos.clear();
				typeInfos.add(new TypeInfo(selectSiteType.getTypeId(), "全"+selectSiteType.getTypeName()));
				// For site 7, "getcate" is replaced in place, so the pairs become action=category,
				// siteid=7, back=json.
				if(selectId == 7){
					values.remove(0);
					values.add("category");
				}
				if(selectId == 6 || selectId == 7
						|| selectId == 9)
					names.add("siteid");
				else
					names.add("id");
				values.add(selectId + "");
				// Site 9 adds type=1 after siteid=9.
				if(selectId == 9){
					names.add("type");
					values.add("1");
				}
			}
			names.add("back");
			values.add("json");
			// With selectId of 0 or less, the only pairs sent are action=getcate and back=json.
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names, values);
		}

		
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			String data1=null;
			// The dialog shown in onPreExecute is closed before any branch, so every outcome
			// dismisses it.
			if(dialog.isShowing())
			{
				dialog.cancel();
			}
			System.out.println("获取到的类型信息为：" + data);
			if(TextUtils.isEmpty(data)){
				ToastUtil.showMsg(PublishTypeNew.this, "连接超时");
			}else{
				// A literal "error" body is routed to message 105 rather than parsed.
				if(data.equals("error")){
					handler.sendEmptyMessage(105);
				}else{
					String msg = JsonTools.getResult(data, handler);
					// Only a result of "succeed" leads to parsing; any other result string is
					// shown to the user as-is.
					if (msg.equals("succeed")) {
						data1= JsonTools.getData(data, handler);
						Log.i("data",data1);
						// Sites 6, 7 and 9 match the request branch that used "siteid" and are
						// parsed with the extra argument 3.
						if(selectId == 6 || selectId == 7
									|| selectId == 9){
							JsonTools.getTypeList(data1, handler,typeInfos,3);
						}else{
							JsonTools.getTypeList(data1, handler,typeInfos);
						}
					} else {
						ToastUtil.showMsg(PublishTypeNew.this, msg);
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
	

	TypeInfo info=null;
	/**
	 * The Handler takes the looper of the thread that builds the activity, so handleMessage runs
	 * on the UI thread and may update views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 102:
				//整理数据
				if(null != typeInfos){
					// On the top-level list, remove(2) twice drops the old entries at 2 and 3;
					// then [a,b,c,d,e,f] becomes [a,b,旅游,房产,e,顺风车,f]. The list needs at least 5
					// entries, or an index error is thrown.
					if(selectId <=0){
						typeInfos.remove(2);
						typeInfos.remove(2);
						selectSiteType= new TypeInfo(7, "旅游", 6, "旅行票务");
						typeInfos.add(2, selectSiteType);
						selectSiteType= new TypeInfo(5, "房产", 7, "房产土地");
						typeInfos.add(3, selectSiteType);
						selectSiteType= new TypeInfo(22, "顺风车", 75, "顺风拼车");
						typeInfos.add(5, selectSiteType);
						String typeName=typeInfos.get(3).getTypeName();
						mTypeList.setAdapter(adapter);
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(PublishTypeNew.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(PublishTypeNew.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(PublishTypeNew.this, "获取数据异常");
				break;
			}

		}

	};

	private String[] strArrays = new String[]{
			"本地服务","商业服务","旅行票务","房产土地","汽车生活","顺风车","金融保险","物流货运","原材料","工业品",
			"外协加工","家居百货","五金工具","装饰建材","运动户外","包装印刷","食品饮料","家电数码","家具家私",
			"办公电脑","农牧渔林","广告招牌","酒店用品","母婴玩具","工艺文化","服饰鞋帽","安防劳保","汽配车品",
			"美妆日化","二手市场","再生资源","医药器具"};
	
	private String[] detail = new String[]{
		"家政服务,休闲娱乐","注册认证,it&电子商务",
		"机票,酒店,旅行社", "新房,写字楼,商铺","新车,租车",
		"顺风拼车,长途短途","贷款,保险,银行","零担,整车,航空货运",
		"纺织皮革,钢材,化工原料","通用机械,行业设备","机械加工,模具加工",
		"布艺家纺,生活日用","通用五金，手动工具，五金件","建筑建材，装饰材料，水泥，砖瓦，墙纸",
		"运动服饰,体育用品，乐器，棋牌","包装制品,包装材料","休闲零食,酒水,茶水",
		"手机,大家电,生活电器","室内家具,家具材料","电脑整机,电脑配件",
		"蔬菜,水果,水产","招牌,广告字,户外广告","客房用户,大堂用户",
		"儿童玩具,洗护用品","工艺礼品,图书报刊","家女装,男装,配饰",
		"监控设备,安全防护","汽车配件,系统养护","彩妆护理,日化纸品","闲置数码,二手车",
		"废金属,废旧二手设备","中药原料,医学器械"};
	
	private int[] img = new int[] { R.drawable.fbhybdfw,R.drawable.fbhyswfw,R.drawable.fbhylypw,R.drawable.fbhyfctd,R.drawable.fbhyqcsh,
			R.drawable.ic_car,
			R.drawable.fbhyjrbx,R.drawable.fbhywlhy,R.drawable.fbhyycl,R.drawable.fbhygyp,
			R.drawable.fbhywxjg,R.drawable.fbyjjjbh,R.drawable.fbhyzscl,R.drawable.fbhyjzjc,
			R.drawable.fbyjlpzb,R.drawable.fbyjbzys,R.drawable.fbyjspyl,R.drawable.fbyjsmjd,R.drawable.fbyjjjjs,R.drawable.fbyjbgdn,
			R.drawable.fbhynyyl,R.drawable.fbyjggzp,R.drawable.fbyjjdyp,R.drawable.fbyjmywj,R.drawable.fbhywhcb,R.drawable.fbyjfxxm,R.drawable.fbyjaflb,R.drawable.fbyjqpcp,R.drawable.fbyjjkhl,
			R.drawable.fbhyessc,R.drawable.fbhyzszy,R.drawable.fbhyylqj};


	/**
	 * Stateless row adapter over the arrays passed in; item ids are simply positions.
	 */
	class ListViewAdapter extends BaseAdapter{
		
		private Context context = null;
		private String[] strArrays = null;
		private String[] detail = null;
		private int[] img = null;
		private LayoutInflater mInflater = null;

		public  ListViewAdapter(Context context, String[] strArrays,String[] detail,int[] img) {
			this.context = context;
			this.strArrays = strArrays;
			this.detail = detail;
			this.img = img;
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return strArrays.length;
		}

		@Override
		public Object getItem(int position) {
			return strArrays[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {


			ViewHolder vh = null;
			// A recycled row already carries its ViewHolder tag, so inflating and lookups happen
			// only for new rows; the texts and icon are always reset, because a recycled row still
			// shows its previous data.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.typ_list_item_layout,
						null);

				vh = new ViewHolder();
				vh.llTitle = (LinearLayout) convertView
						.findViewById(R.id.ll_title);
				vh.tvCity = (TextView) convertView
						.findViewById(R.id.title);
				vh.tvDetail=(TextView) convertView.findViewById(R.id.detail);
				vh.tvImg=(ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.tvCity.setText(strArrays[position]);
			vh.tvDetail.setText(detail[position]);
			vh.tvImg.setImageResource(img[position]);
			return convertView;
		}

		class ViewHolder {
			LinearLayout llTitle;
			TextView tvCity;
			TextView tvDetail;
			ImageView tvImg;
		}
	
		
	}
	
	
}
