/*
 * Builds a purchasing hub screen. On create it binds views, copies the launching intent's "id"
 * extra into the site, type and demand ids, and starts two background requests: one for industry
 * categories and one for recommended stores. Each request is parsed into a holding list, and the
 * task's own handler copies that list into the list a grid adapter displays. Grid taps, the
 * industry label and the buttons routed to onAction open other screens, and the user-specific
 * buttons divert to login while the stored user id is negative. onRestart refreshes the user id,
 * the type chosen through Const and the city label, and onDestroy unregisters the activity and
 * recycles the bitmap.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belritia.adapter.RecommendStoreAdapter;
import com.belritia.common.Const;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityCollector;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.view.LineGridView;
import com.belritia.view.MyGridView;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 采购集合
 */
public class PurchasePage extends AdManager
{
	// 推荐店铺信息
	private ArrayList<CommonListInfo> infos = null, infos_All = null;
	// 推荐店铺
	private RecommendStoreAdapter recommendStoreAdapter;
	// 推荐店铺
	private MyGridView recommendGrid;
	private LayoutInflater inflater;
	private ViewPager viewPager;
	/**
	 * Starts at -1 and is then set from the "id" extra; its only other use is as the "selectId"
	 * extra sent to PublishType.
	 */
	private int siteid = -1;
	private Bitmap bitmap;
	private TextView mAreaName;
	private TextView area;
	private Intent intent;
	/**
	 * Holds the stored city's area id, or 0 in initContentView when the city has no area name.
	 */
	private int areaid = 0;

	private RelativeLayout relBody;

	/**
	 * Begins as the "id" extra and is replaced by a tapped category or, on restart, by a positive
	 * Const.typeId; both tasks read it when their background work runs.
	 */
	private int typeId;
	private LineGridView mCarType;

	/**
	 * The parsers fill typeInfos; typeInfos_All is the list the category adapter shows, and it is
	 * appended to on each successful load.
	 */
	private ArrayList<TypeInfo> typeInfos = null, typeInfos_All = null;
	private GridViewAdapter typeAdapter;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.purchase_layout);

		StringUtil.setColor(PurchasePage.this,
				getResources().getColor(R.color.title_background_color));

		// Registration here is balanced by removeActivity in onDestroy.
		ActivityCollector.addActivity(PurchasePage.this);
		initContentView();

	}


	private CityInfo cityInfo;
	private int userId;

	@SuppressLint("NewApi")
	private void initContentView()
	{
		mAreaName = (TextView) findViewById(R.id.areaName);
		area = (TextView) findViewById(R.id.tv_location);
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		recommendGrid = (MyGridView) findViewById(R.id.recommend_grid);
		mCarType = (LineGridView) findViewById(R.id.car_grid);

		// Sets the colour of the separator lines drawn by the category grid.
		mCarType.setPaintColor(Color.parseColor("#dddddd"));
		relBody = (RelativeLayout) findViewById(R.id.rel_body);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen width sizes the industry label's container to one quarter of the screen
		// below.
		int screenWidth = dm.widthPixels;

		// Read once here and read again in onRestart, so onAction sees a login that happened on
		// another screen.
		userId = StringUtil.getUserInfo(PurchasePage.this).getUserId();//用户ID
		cityInfo = StringUtil.getCity(PurchasePage.this);//城市信息
		if (!TextUtils.isEmpty(cityInfo.getAreaname()))
		{
			mAreaName.setText(cityInfo.getAreaname());
		}

		// 选择行业
		TextView  textView = new TextView(PurchasePage.this);
		Drawable drawable = getResources().getDrawable(R.drawable.fasdfasffsadffaf);
		// setCompoundDrawables draws nothing without bounds, so the icon is given its minimum size
		// and placed above the text.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(null, drawable, null, null);
		textView.setText("选择行业");
		textView.setTextColor(Color.parseColor("#646464"));
		textView.setTextSize(12);
		textView.setGravity(Gravity.CENTER);

		LinearLayout ll = new LinearLayout(PurchasePage.this);
		ll.setBackgroundColor(Color.parseColor("#00ffffff"));
		relBody.addView(ll);
		// addView gave ll default RelativeLayout params. They are edited in place to a quarter
		// width pinned to the parent bottom with a 4px margin, and the same object is then passed
		// with the text view.
		RelativeLayout.LayoutParams llLP = (RelativeLayout.LayoutParams) ll.getLayoutParams();
		llLP.width = screenWidth / 4;
		llLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		llLP.bottomMargin = 4;
		ll.addView(textView, llLP);

		intent = getIntent();
		// The site, type and demand ids all come from the same "id" extra, and each is -1 when the
		// extra is absent.
		siteid = intent.getIntExtra("id", -1);
		typeId = intent.getIntExtra("id", -1);
		typeName = intent.getStringExtra("title");

		demandId = intent.getIntExtra("id", -1);

		infos = new ArrayList<CommonListInfo>();
		infos_All = new ArrayList<CommonListInfo>();

		typeInfos = new ArrayList<TypeInfo>();
		typeInfos_All = new ArrayList<TypeInfo>();

		// typeId must be set before this point and before the tasks start, because their request
		// parameters read it.
		initViewPager(viewPager, typeId);
		// 行业类别
		getTypeListData();
		// 获得广告图片数据
		getPic();
		// 获得推荐店铺
		getCommonListData();

		jobsArrays = new String[] { "普通技工", "精英职位", "兼职职位", "应届校招", "公职招聘",
				"专场招聘", "高端职位", "人事外包" };
		// Any non-null name takes this branch, including an empty one, so areaid follows cityInfo;
		// onRestart tests with isEmpty instead and leaves areaid unchanged on its fallback.
		if (cityInfo.getAreaname() != null)
		{
			areaid = cityInfo.getAreaid();
			mAreaName.setText(cityInfo.getAreaname());
		} else
		{
			areaid = 0;
			mAreaName.setText("全国");
		}
		// Creating the adapters after the tasks start is fine, because results are delivered on
		// the main thread only after onCreate returns. The recommend grid only gets its adapter in
		// ListAsyncTask's handler.
		recommendStoreAdapter = new RecommendStoreAdapter(PurchasePage.this,
				infos_All);
		typeAdapter = new GridViewAdapter(PurchasePage.this, typeInfos_All);
		mCarType.setAdapter(typeAdapter);

		textView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				intent = new Intent(PurchasePage.this, Shopping.class);
				startActivity(intent);
			}
		});

		mCarType.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id)
			{
				// Indexes typeInfos directly. The choice reaches CommonList through StringUtil's
				// stored values, since the intent carries no extras; the local typeName hides the
				// field, so the field keeps its old value.
				typeId = typeInfos.get(position).getTypeId();
				String typeName = typeInfos.get(position).getTypeName();
				StringUtil.savatype(PurchasePage.this, typeId, typeName);
				StringUtil.savaSiteId(PurchasePage.this, 1, typeName);
				intent = new Intent(PurchasePage.this, CommonList.class);
				StringUtil.savaType(PurchasePage.this, true);
				startActivity(intent);
			}
		});
		recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id)
			{
				// A position equal to infos_All.size() is ignored; any smaller position opens that
				// store's detail with its user name, id and user id.
				if (position != infos_All.size())
				{
					StringUtil.savaType(PurchasePage.this, true);
					CommonListInfo info = infos_All.get(position);

					intent = new Intent(PurchasePage.this, MyStoreDetail.class);
					intent.putExtra("userName", info.getUserName());
					intent.putExtra("id", info.getId());
					intent.putExtra("userId", info.getUserId());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Dispatches clicks by view id; unknown ids fall through the switch and do nothing.
	 */
	public void onAction(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_return:
			finish();
			break;
		case R.id.areaName:
			intent = new Intent(PurchasePage.this, City.class);
			intent.putExtra("type", 1);
			intent.putExtra("isMain", 1);
			startActivity(intent);
			break;
		case R.id.serach_layout:
			intent = new Intent(PurchasePage.this, SearchLonely.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.tv_merchant:// 商家采购
			intent = new Intent(PurchasePage.this, StoreList.class);
			// The store list gets the literal areaId 3765 rather than the areaid field, plus the
			// type id as a string and the type name.
			intent.putExtra("areaId", 3765);
			intent.putExtra("typeid", typeId + "");
			intent.putExtra("typename", typeName);
			intent.putExtra("mId", 2);
			intent.putExtra("isList", true);
			intent.putExtra("isPur", true);
			startActivity(intent);

			break;
			case R.id.tv_demand:// 个人需求
				// Uses demandId rather than typeId. After a grid tap the two differ until
				// onRestart copies Const.typeId into both.
				StringUtil.savatype(PurchasePage.this, demandId,typeName);
				StringUtil.savaSiteId(PurchasePage.this, 1,typeName);
				intent = new Intent(PurchasePage.this, CommonList.class);
				intent.putExtra("isPur", true);
				startActivity(intent);
				break;
				case R.id.tv_commodity:
				intent = new Intent(PurchasePage.this, SearchCommodityList.class);
				intent.putExtra("typeId", typeId);
				startActivity(intent);
				break;
				case R.id.quote_layout:
					// userId is read in initContentView and onRestart. A negative value sends the user to
					// UserLogin instead of the requested page.
					if(userId<0){
						ToastUtil.showMsg(PurchasePage.this, "请先登录");
						intent = new Intent(PurchasePage.this, UserLogin.class);
						startActivity(intent);
					}else{
						// 我的报价
						intent = new Intent(PurchasePage.this, MyQuotate.class);
						startActivity(intent);
					}
					break;
				case  R.id.mypur_layout://我的需求
					if(userId<0){
						ToastUtil.showMsg(PurchasePage.this, "请先登录");
						intent = new Intent(PurchasePage.this, UserLogin.class);
						startActivity(intent);
					}else{
						intent = new Intent(PurchasePage.this, MyPublishList.class);
						intent.putExtra("moduleid", 6);
						startActivity(intent);
					}
					break;
			case R.id.order_layout://我的订单
				if(userId<0){
					ToastUtil.showMsg(PurchasePage.this, "请先登录");
					intent = new Intent(PurchasePage.this, UserLogin.class);
					startActivity(intent);
				}else{
					intent = new Intent(PurchasePage.this, Order.class);
					startActivity(intent);
				}
				break;
			case  R.id.publish_layout://发布采购
				// siteid still holds the launching "id" extra, so PublishType receives it as the
				// preselected id.
				if(userId<0){
					ToastUtil.showMsg(PurchasePage.this, "请先登录");
					intent = new Intent(PurchasePage.this, UserLogin.class);
					startActivity(intent);
				}else{
					intent = new Intent(PurchasePage.this, PublishType.class);
					intent.putExtra("selectId", siteid);
					startActivity(intent);
				}
				break;
		}
	}

	// 获得广告图片
	private void getPic()
	{
		// Decodes a raw drawable into the bitmap field, which onDestroy recycles.
		InputStream is = getResources().openRawResource(
				R.drawable.image_bg_normal);
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		bitmap = bmpDraw.getBitmap();
	}

	@SuppressLint("NewApi")
	private void getCommonListData()
	{
		// When offline no task runs, so infos_All and the recommend grid stay empty.
		if (NetStates.isNetworkConnected(PurchasePage.this))
		{
			new ListAsyncTask().execute();
		} else
		{
			ToastUtil.showMsg(PurchasePage.this, "网络连接不可用");
		}
	}

	/**
	 * 行业类别
	 */
	private void getTypeListData()
	{
		if (NetStates.isNetworkConnected(PurchasePage.this))
		{
			new TypeAsyncTask().execute();
		} else
		{
			ToastUtil.showMsg(PurchasePage.this, "网络连接不可用");
		}
	}



	@Override
	@SuppressLint("NewApi")
	protected void onRestart()
	{
		super.onRestart();
		// Re-reading the id here lets a login done on UserLogin unlock the guarded buttons on
		// return.
		userId = StringUtil.getUserInfo(PurchasePage.this).getUserId();

		// Only a positive Const.typeId overrides the type, demand id and name; the category list
		// is not reloaded.
		if (Const.typeId > 0)
		{
			typeId = Const.typeId;
			demandId = Const.typeId;
			typeName = Const.typeName;
		}

		cityInfo = StringUtil.getCity(PurchasePage.this);//城市信息
		if (!TextUtils.isEmpty(cityInfo.getAreaname()))
		{
			mAreaName.setText(cityInfo.getAreaname());
			areaid = cityInfo.getAreaid();
		}else{
			mAreaName.setText("全国");
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		ActivityCollector.removeActivity(PurchasePage.this);
		// Nulling after recycle ensures a second destroy cannot recycle the same bitmap twice.
		if (bitmap != null && !bitmap.isRecycled())
		{
			bitmap.recycle();
			bitmap = null;
		}
	}

	private int mSelect;
	private int demandId;
	public ArrayList<View> pageViews;
	public ArrayList<View> pageViewJR;
	private FragmentPurList fList;
	private FragmentPurSeller fSeller;

	/*
	 * 商品类别
	 */
	class GridViewAdapter extends BaseAdapter
	{
		/**
		 * Keeps the list reference it is given without copying, so typeInfos_All and this list are
		 * the same object until setData swaps it.
		 */
		private Context mContext = null;
		private LayoutInflater mInflater = null;
		private ArrayList<TypeInfo> lists = null;

		public GridViewAdapter(Context mContext, ArrayList<TypeInfo> lists)
		{
			this.mContext = mContext;
			this.lists = lists;
			mInflater = LayoutInflater.from(mContext);
		}

		public void setData(ArrayList<TypeInfo> lists)
		{
			this.lists = lists;
		}

		@Override
		public int getCount()
		{
			return lists.size();
		}

		@Override
		public Object getItem(int position)
		{
			return lists.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled convertView brings back the holder stored in its tag, which avoids a
			// second findViewById.
			ViewHodler vh = null;
			if (convertView == null)
			{
				vh = new ViewHodler();
				// Inflating with a null parent means the item root's layout_ attributes are not
				// applied.
				convertView = mInflater.inflate(R.layout.pur_gv_item_layout,
						null);
				vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				convertView.setTag(vh);
			} else
			{
				vh = (ViewHodler) convertView.getTag();
			}
			vh.tvTitle.setText(lists.get(position).getTypeName());

			return convertView;
		}

		class ViewHodler
		{
			TextView tvTitle;
		}

	}

	/**
	 * 推荐店铺
	 */
	class ListAsyncTask extends AsyncTask<String, String, String>
	{
		/**
		 * Created while the task is built on the main thread, so handleMessage also runs there and
		 * can touch views.
		 */
		Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{

				switch (msg.what)
				{

					case 102:// 数据加载完成

						// Copies the parsed stores into infos_All and attaches the adapter, which
						// makes the grid display its first contents.
						if (infos != null)
						{
							infos_All.clear();
							infos_All.addAll(infos);
							recommendGrid.setAdapter(recommendStoreAdapter);
						}
						break;
					case 103:
						ToastUtil.showMsg(PurchasePage.this, "数据解析错误");
						break;
					case 105:
						ToastUtil.showMsg(PurchasePage.this, "获取数据异常");
						break;
				}
			}
		};

		@Override
		protected String doInBackground(String... params)
		{
			String url = "http://www.shop-portal.example/api/app.php";

			// The two lists are parallel: each name at index i pairs with the value at index i
			// (action getsjinfo, typeid, moduleid 25, page 1, pageSize 9, back json).
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("getsjinfo");

			name.add("typeid");// 行业类别
			value.add(typeId + "");
			name.add("moduleid");
			value.add("25");
			name.add("page");
			value.add("1");
			name.add("pageSize");
			value.add("9");
			name.add("back");
			value.add("json");

			return HttpUtil.getDataByMethodNameParams(url, name, value);

		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			System.out.println("推荐信息为：" + result);
			// An empty result shows a timeout toast, the literal "error" becomes message 105, and
			// anything else is parsed by JsonTools with the handler.
			if (TextUtils.isEmpty(result))
			{
				ToastUtil.showMsg(PurchasePage.this, "连接超时");
			} else if (result.equals("error"))
			{
				handler.sendEmptyMessage(105);
			} else
			{

				String msg = JsonTools.getResult(result, handler);
				if (msg.equals("succeed"))
				{
					// infos_All is cleared before parsing; parsed items go into infos, and the
					// grid is refilled from them only in the 102 branch above.
					infos_All.clear();
					String array = JsonTools.getData(result, handler);
					JsonTools.getCommonList(array, handler, infos);
				}
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
	}
	/*
	 * 行业类别
	 */
	class TypeAsyncTask extends AsyncTask<String, String, String>
	{
		Handler typeHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{

				switch (msg.what)
				{

					case 102:
						// Appends without clearing typeInfos_All, so each successful load adds to
						// what is already shown.
						if (typeInfos.size() != 0)
						{
							typeInfos_All.addAll(typeInfos);
							typeAdapter.setData(typeInfos_All);
							typeAdapter.notifyDataSetChanged();
						}
						break;
					case 103:
						ToastUtil.showMsg(PurchasePage.this, "数据解析错误");
						break;
					case 104:
						ToastUtil.showMsg(PurchasePage.this, "暂无查询信息");
						break;
					case 105:
						ToastUtil.showMsg(PurchasePage.this, "获取数据异常");
						break;
				}
			}
		};

		@Override
		protected String doInBackground(String... params)
		{
			String url = "http://www.shop-portal.example/api/app.php";

			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("getcate");
			name.add("id");
			// Sends the current typeId as "id" to the getcate action.
			value.add(String.valueOf(typeId));
			name.add("back");
			value.add("json");

			return HttpUtil.getDataByMethodNameParams(url, name, value);

		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			if (TextUtils.isEmpty(result))
			{
				ToastUtil.showMsg(PurchasePage.this, "连接超时");
			} else if (result.equals("error"))
			{
				typeHandler.sendEmptyMessage(105);
			} else
			{
				// Any result other than "succeed" is shown to the user as-is in a toast.
				String msg = JsonTools.getResult(result, typeHandler);
				if (msg.equals("succeed"))
				{

					String info = JsonTools.getData(result, typeHandler);
					JsonTools.getTypeList(info, typeHandler, typeInfos, 3);
				} else
				{
					ToastUtil.showMsg(PurchasePage.this, msg);
				}
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
	}

	/**
	 * Starts as the "title" extra and is replaced only by Const.typeName in onRestart.
	 */
	private String typeName;
	private String[] jobsArrays = null;

}
