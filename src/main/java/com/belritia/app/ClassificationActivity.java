/*
 * Loads a list of goods from the shop API with action goods_list, filtered by the cid intent
 * extra, and lets the user tap rows to toggle which goods are selected. Tapping the bottom layout
 * opens a PopStoreMenu of store categories; if none are cached, they are first loaded through
 * BaseList's getClassification. Choosing a category sends the selected ids, joined by commas, with
 * action cate_move. Both requests run in AsyncTasks that show the wait dialog while they run.
 * Parsed goods land in infos, and the handler's case 102 appends them to infos_All, the list the
 * adapter displays.
 */
package com.belritia.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belritia.adapter.ClassificationAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.StoreTypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopStoreMenu;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 类 名 称：ClassificationActivity<br>
 * 类 描 述：分类列表<br>
 */
public class ClassificationActivity extends BaseList implements View.OnClickListener,AdapterView.OnItemClickListener {

	private View view;
	private ListView mList;
	private ImageView mReturn,mEdit;
	private Intent intent;
	private Button mDel,mSelectAll;
	private String id;//选中商品id
	/**
	 * cid filters the goods request and storeId picks whose categories are loaded; userid is sent
	 * with both requests.
	 */
	private int cid,userid,storeId;//店铺详情中商品类型
	/**
	 * Ids of the selected goods as strings, in tap order; they are joined into id just before a
	 * move request.
	 */
	private ArrayList<String> delIds = new ArrayList<String>();
	private ArrayList<Integer> selectPosition = new ArrayList<Integer>();//选中位置
	private SharedPreferences setting;
	private SharedPreferences.Editor editor;
	private int page = 1;
	private int pageSize = 10;
	private LinearLayout mBottomLayout;
	private WaitProgressDialog dialog;
	private ClassificationAdapter adapter;
	/**
	 * infos receives each parsed batch; infos_All is the adapter's backing list and accumulates
	 * the batches.
	 */
	private ArrayList<CommonListInfo> infos = null;
	private ArrayList<CommonListInfo> infos_All = null;
	private ArrayList<StoreTypeInfo> typeInfo = null;
	/**
	 * Stays true until the first successful load attaches the adapter to the ListView; later loads
	 * only notify it.
	 */
	private boolean refresh_flag = true;
	private PopStoreMenu popMenu;
	private Bitmap bitmap;
	private boolean isEdit = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.classification_layout);
		init();
	}

	private void init() {
		mList = (ListView) findViewById(R.id.list);
		mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		setting = getSharedPreferences("belritia", MODE_PRIVATE);
		editor = setting.edit();
		dialog = new WaitProgressDialog(this);
		infos = new ArrayList<CommonListInfo>();
		infos_All = new ArrayList<CommonListInfo>();
		typeInfo = new ArrayList<StoreTypeInfo>();
		getPic();
		// getPic runs first so the adapter gets the decoded image rather than a null bitmap;
		// isEdit is still false here.
		adapter= new ClassificationAdapter(this,infos_All,isEdit,bitmap);
		userid = StringUtil.getUserInfo(this).getUserId();
		intent = getIntent();
		cid = intent.getIntExtra("cid", 0);
		storeId = intent.getIntExtra("storeid", 0);
		getListData();
		mList.setOnItemClickListener(this);
	}
	/*
	 * 获取图片
	 */
	private void getPic() {
		// Opens the drawable as a raw stream and decodes it into the bitmap that init hands to the
		// adapter.
		InputStream input = getResources().openRawResource(R.drawable.image_bg_normal);  
		BitmapDrawable drawable = new BitmapDrawable(input);
		bitmap = drawable.getBitmap();
	}

	@Override
	public void onClick(View v) {
		// The clicked view is kept because the category menu may be shown later, after the
		// categories finish loading asynchronously.
		view = v;
		switch (v.getId()) {
		case R.id.bottom_layout:
			// With cached categories, the menu opens at once with an offset of 80. Otherwise the
			// categories are requested, and storeTypeListener opens the menu using the bottom
			// layout's height.
			if (typeInfo.size() > 0) {
				popMenu = new PopStoreMenu(ClassificationActivity.this,typeInfo,3,80);
				popMenu.showAtLocation1(view);
				popMenu.setUpDownOnclickListener(downOnclickListener);
			}else {
				getClassification(storeId);
				setStroeTypeListener(storeTypeListener);
			}
			break;
		case R.id.btn_return:

			finish();
			break;

		default:
			break;
		}

	}
	
	PopStoreMenu.UpDownOnclickListener downOnclickListener = new PopStoreMenu.UpDownOnclickListener() {
		
		@Override
		public void getMyContent(StoreTypeInfo info) {
			// A category choice needs at least one selected item. The ids are joined by commas, so
			// delIds ["12","7","30"] gives id "12,7,30". Restarting at i == 0 overwrites any
			// earlier joined value.
			if (delIds.size() == 0) {
				ToastUtil.showMsg(ClassificationActivity.this, "请选择商品");
			}else {
				for (int i = 0; i < delIds.size(); i++) {
					if (i==0) {
						id = delIds.get(i);
					}else {
						id = id + "," + delIds.get(i);
					}
				}
				getCatData(info);
			}
		}
	};
	
	BaseList.StoreTypeListener storeTypeListener = new BaseList.StoreTypeListener() {
		
		@Override
		public void getStoreType(ArrayList<StoreTypeInfo> typeInfoLists) {
			// Caching the loaded categories lets later bottom-layout clicks skip the request.
			typeInfo = typeInfoLists;
			popMenu = new PopStoreMenu(ClassificationActivity.this,typeInfo,3,mBottomLayout.getHeight());
			popMenu.showAtLocation1(view);
			popMenu.setUpDownOnclickListener(downOnclickListener);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Tapping a row toggles its selection. Deselecting removes the id string by equality from
		// delIds.
		CommonListInfo info = infos_All.get(position);
		if (info.getIsSelect()) {
			info.setSelect(false);
			delIds.remove(""+info.getId());
			for (int i = 0; i < selectPosition.size(); i++) {
				Integer select = selectPosition.get(i);
				// select unboxes for the comparison, and remove(select) takes the Integer
				// overload, so it removes the matching value, not the item at that index.
				if (select == position) {
					selectPosition.remove(select);
					adapter.notifyDataSetChanged();
				}
			}
		}else {
			info.setSelect(true);
			delIds.add(""+info.getId());
			selectPosition.add(position);
			adapter.notifyDataSetChanged();
		}
		
	}
	
	private void getListData() {
		// Without a network connection, only a toast is shown and nothing is loaded.
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(ClassificationActivity.this, "网络连接不可用");
		}

	}
	
	//修改分类
	private void getCatData(StoreTypeInfo info) {
		if (NetStates.isNetworkConnected(this)) {
			new CatAsyncTask().execute(info.getCid()+"");
		} else {
			ToastUtil.showMsg(ClassificationActivity.this, "网络连接不可用");
		}

	}

	
	/**
	 * Moves the selected goods (id) into the chosen category, whose cid arrives as params[0].
	 */
	class CatAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<>();
			ArrayList<String> values = new ArrayList<>();
			names.add("action");
			values.add("cate_move");
			names.add("userid");
			values.add(userid+"");
			names.add("cid");
			values.add(params[0]+"");
			names.add("id");
			values.add(id);
			names.add("back");
			values.add("json");
			String httpUrl = "http://www.shop-api.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(httpUrl,
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的发布的需求信息为--：" + data);
			// An empty response is reported as a timeout and the literal "error" goes to handler
			// case 105; anything else is read as JSON by JsonTools.getResult.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(ClassificationActivity.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						ToastUtil.showMsg(ClassificationActivity.this, "添加成功");
						// After a successful move, the selection is reset and the menu dismissed.
						// infos_All is cleared before getListData so the reloaded batch replaces
						// the old rows rather than adding to them.
						id = null;
						delIds = new ArrayList<String>();
						if (infos_All != null) {
							popMenu.dismiss();
							infos_All.clear();
							adapter.notifyDataSetChanged();
							getListData();
						}
						
					} else {
						ToastUtil.showMsg(ClassificationActivity.this, msg);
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

	
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<>();
			ArrayList<String> values = new ArrayList<>();
			names.add("action");
			values.add("goods_list");
			names.add("userid");
			values.add(userid+"");
			names.add("cid");
			// A cid of 0 means no category filter, and it is sent as the literal string "null".
			if (cid == 0) {
				values.add("null");
			}else {
				values.add(cid+"");
			}
			names.add("back");
			values.add("json");
			String httpUrl = "http://www.shop-api.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(httpUrl,
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}

			System.out.println("获取到的发布的需求信息为--：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(ClassificationActivity.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						// The goods are parsed from the data section into infos. Adding them to
						// the shown list is done by the handler's case 102, not here.
						JsonTools.getStoreList(JsonTools.getData(data, handler), handler, infos);
					} else {
						ToastUtil.showMsg(ClassificationActivity.this, msg);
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
			// Case 102 appends the latest batch to infos_All. On the first call it attaches the
			// adapter, and afterwards it only refreshes the adapter.
			case 102:
				if (infos != null) {
					infos_All.addAll(infos);
				}
				if (!refresh_flag) {
					adapter.notifyDataSetChanged();
				} else {
					mList.setAdapter(adapter);
					refresh_flag = false;
				}
				break;
			// Cases 103, 104 and 105 only show toasts: parse error, no results, and a failed
			// request.
			case 103:
				ToastUtil.showMsg(ClassificationActivity.this, "数据解析错误");
				break;

			// 返回无需求提示
			case 104:
				ToastUtil.showMsg(ClassificationActivity.this, "暂无查询信息");

				break;
			case 105:
				ToastUtil.showMsg(ClassificationActivity.this, "获取数据异常");
				break;
			}
		}
	};
	
}
