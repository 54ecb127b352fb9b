/*
 * Lets a seller view and extend the attribute rows (title, price, stock) of one goods item, with
 * each row uploaded to the server separately. On start it reads the goods id from the launching
 * intent and fetches the goods details into addLists. The list view shows these rows through the
 * inner adapter once the handler receives message 102. The add button appends a blank row, first
 * uploading the last row when that row has no server id; the save button uploads that last row if
 * needed and then opens MyStore. Rows with a server id are read-only and can only be deleted by
 * request, while the handler, delPosition and the flag fields carry state between click handlers
 * and the tasks' callbacks.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belritia.entity.CommodityAttributeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 发布商品 之 商品属性设置, 不能修改已添加属性
 */
public class ModifyAttribute extends BasePublish{
	private Button btnSaveAttribute;
	private ListView lvAdd;
	private Button btnAdd;
	private Intent intent;
	/**
	 * Goods id from the launching intent's "suceedResultId" extra, or -1 if it is absent; sent as
	 * goodsid in both the details request and the add request.
	 */
	private int suceedResultId;  //接收ID
	private CommodityAttributeAdapter adapter;  //适配器
	/**
	 * Attribute rows shared by the adapter, the click handlers and all three tasks; a row whose id
	 * is non-empty already exists on the server.
	 */
	private ArrayList<CommodityAttributeInfo> addLists ;  
	private WaitProgressDialog dialog;
	private int  userId;
	private String publishState = null;
	private int screenWidth;
	
	private boolean isAdd = false;
	private int goodsSkuId;
	/**
	 * Set once a save press starts an upload, so that message 106 no longer appends a blank row
	 * and a successful upload opens MyStore instead of staying here.
	 */
	private boolean flagSave = false;  //表示已点击保存按钮
	/**
	 * Row index of the latest delete press; the delete task's callback removes this index, so it
	 * must still point at the same row when the response arrives.
	 */
	private int delPosition;
	/**
	 * While true, the first add press on a non-empty list appends a blank row without uploading
	 * the last row, whatever that row's id is.
	 */
	private boolean isFirst = true;  
	
	/**
	 * 用于属性添加或者删除后的处理
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				
				// The adapter is attached to the list only here; until message 102 arrives the
				// list view shows nothing, even if addLists already holds rows.
				if(addLists != null){
					lvAdd.setAdapter(adapter);
				}
				
				break;
			case 103:
				ToastUtil.showMsg(ModifyAttribute.this,"数据解析错误" );
				break;
			case 104:
				ToastUtil.showMsg(ModifyAttribute.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(ModifyAttribute.this, "获取数据异常");
				break;
			case 106:
				
				// After a save press the activity is about to leave, so the blank row that a
				// successful upload normally triggers is skipped.
				if(!flagSave){
					addLists.add(new CommodityAttributeInfo());
					adapter.notifyDataSetChanged();
				}
				
				break;
				
			default:
				break;
			}
		}
	};
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android does not accept window features once content has been set, so this call must
		// come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_commodity_attribute);
		StringUtil.setColor(ModifyAttribute.this, getResources().getColor(R.color.title_background_color));
		init();
	}



	/**
	 * 初始化UI
	 */
	private void init() {
		btnSaveAttribute = (Button) findViewById(R.id.btn_save_attribute);
		lvAdd = (ListView) findViewById(R.id.lv_add);
		btnAdd = (Button) findViewById(R.id.btn_add);
		intent = getIntent();
		suceedResultId = intent.getIntExtra("suceedResultId", -1);
		// The adapter is built around this list before the details request starts, because that
		// request fills this same list.
		addLists = new ArrayList<>();
		adapter = new CommodityAttributeAdapter(ModifyAttribute.this, addLists);
		
		// dialog and userId must exist before getDetailsData, since the task shows the dialog in
		// onPreExecute and sends userId from doInBackground.
		dialog = new WaitProgressDialog(this);
		userId = StringUtil.getUserInfo(this).getUserId();
		
		DisplayMetrics dm = new DisplayMetrics();  
	    getWindowManager().getDefaultDisplay().getMetrics(dm);  
	    screenWidth = dm.widthPixels;  
		
		getDetailsData();
		
		
	}



	/**
	 * 监听点击事件
	 * @param view
	 */
	public void onAction(View view){
		
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_save_attribute:  //保存按钮

			if (addLists.size() == 0) {
				
				ToastUtil.showMsg(ModifyAttribute.this, "必须至少添加一个属性");
				
			}else {
				// Only the last row is checked and possibly uploaded here; rows before it are not
				// re-sent.
				CommodityAttributeInfo attributeInfo = addLists.get(addLists.size()-1);
				if (isInfoEmpty(attributeInfo)) {
					// A row without an id is not uploaded yet, so both buttons stay disabled until
					// the add task's callback re-enables them. flagSave is assigned after execute,
					// but that callback runs later on this same main thread, so it sees true and
					// opens MyStore.
					if (attributeInfo.getId() == null || attributeInfo.getId().length() == 0) {
						btnSaveAttribute.setClickable(false);
						btnAdd.setClickable(false);
						sendCommodityAttributeData(attributeInfo.getStock(),attributeInfo.getPrice(),attributeInfo.getTitle());
						flagSave = true;
					}else {
						// The last row is already on the server, so saving sends nothing and just
						// opens MyStore.
						if (attributeInfo.getId() != null
								&& attributeInfo.getId().length() != 0) {
							intent = new Intent(ModifyAttribute.this,MyStore.class);
							startActivity(intent);
							finish();
						}
					}
				}else {
					ToastUtil.showMsg(ModifyAttribute.this, "请认真写完整属性信息.");
				}
			}
			
			break;
		case R.id.btn_add:
			
			
			// With no rows at all, a blank row is appended directly through message 106.
			if (addLists.size() == 0) {
				handler.sendEmptyMessage(106);
				btnSaveAttribute.setClickable(true);
				btnAdd.setClickable(true);
				isFirst = false;
			}else {
				CommodityAttributeInfo info = addLists.get(addLists.size()-1);
				if (isInfoEmpty(info)) {

					// Example: after loading, the list holds two server rows, so the first add
					// press finds an id and appends a blank row. Filling that row and pressing add
					// again finds no id and isFirst false, so the row is uploaded, and the success
					// callback appends the next blank row through message 106.
					if (isFirst || (info.getId() != null && info.getId().length() != 0)) {
						handler.sendEmptyMessage(106);
						btnSaveAttribute.setClickable(true);
						btnAdd.setClickable(true);
						isFirst = false;
					}else {
						// Buttons stay disabled until the upload answers, or until
						// sendCommodityAttributeData finds no network and re-enables them.
						btnSaveAttribute.setClickable(false);
						btnAdd.setClickable(false);
						sendCommodityAttributeData(info.getStock(), info.getPrice(),info.getTitle());
					}
					
				}else {
					ToastUtil.showMsg(ModifyAttribute.this, "请真写完整属性信息.");
				}
			}
			break;
			
		default:
			break;
		}
	
	}
	
	/**
	 * 延时后向主线程投递一个空任务
	 */
	private void sendScroll() {
		// Bound to the calling thread's looper; the worker waits about 100 ms and then posts an
		// empty runnable to it, so nothing visible happens.
		Handler handler = new Handler();
		
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						
					}
				});
				
			}
		}).start();
		

		
	}


	

	/**
	 * 判断属性的标题、价格、库存是否都已填写
	 * @param info
	 * @return
	 */
	private boolean isInfoEmpty(CommodityAttributeInfo info) {		
	
		// Returns true only when title, price and stock are all non-null and non-empty; callers
		// treat true as a complete row.
		if (info.getTitle() == null || info.getTitle().length() == 0) {
			
			return false;
		}
		if (info.getPrice() == null || info.getPrice().length() == 0) {
			
			return false;
		}
		if (info.getStock() == null || info.getStock().length() == 0) {
			
			return false;
		}

		
		return true;
	}
	
	/**
	 * 适配器定义
	 */
	class CommodityAttributeAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private Context context;
		/**
		 * Holds the row bound by the latest getView call and is reassigned on every bind, which is
		 * why the listeners capture rowInfo instead.
		 */
		private CommodityAttributeInfo info;

	
		/**
		 * The list argument is not stored; every adapter method reads the activity's addLists
		 * field, so that field's current contents drive the list view.
		 */
		public CommodityAttributeAdapter(Context context,
				ArrayList<CommodityAttributeInfo> addLists) {
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			
			return addLists.size();
		}

		@Override
		public Object getItem(int position) {
			
			return addLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
		
			// A fresh row view is inflated on every call and convertView is ignored, so each bind
			// gets its own edit texts and watchers and no earlier watcher survives on a reused
			// view.
			View layout = inflater.inflate(R.layout.commodity_attribute_item, null);
			final EditText title = (EditText) layout.findViewById(R.id.et_model_title1);
			final EditText price = (EditText) layout.findViewById(R.id.et_price1);
			final EditText stock = (EditText) layout.findViewById(R.id.et_stock1);
			RelativeLayout relDelete = (RelativeLayout) layout.findViewById(R.id.rel_delete_icon);
			
			info = addLists.get(position);
			// 每行的输入只写回本行对应的属性
			final CommodityAttributeInfo rowInfo = info;
			
			// The texts are filled before the watchers are added, so this initial fill does not
			// write back into the row.
			title.setText(info.getTitle());
			price.setText(info.getPrice());
			stock.setText(info.getStock());
			
			// Rows already on the server are locked; only unsaved rows can be edited.
			if (info.getId() != null && info.getId().length() != 0) {
				title.setEnabled(false);
				price.setEnabled(false);
				stock.setEnabled(false);
			}else {
				title.setEnabled(true);
				price.setEnabled(true);
				stock.setEnabled(true);
			}
			
			relDelete.setTag(position);
			
			relDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The position is read from the tag set during this bind.
					delPosition = (Integer) v.getTag();
					
					CommodityAttributeInfo info = addLists.get(delPosition);
					// Deleting never empties the list: a single unsaved row is only cleared, and
					// clearing the edit texts writes empty strings back into it through the
					// watchers.
					if (addLists.size() == 1) {
						if (info.getId() != null && info.getId().length() != 0) {
							// Server rows are changed only after the delete task reports success,
							// and that callback uses delPosition.
							deleteCommodityAttribute(info.getId());
							
						}else {
							title.setText("");
							price.setText("");
							stock.setText("");
						}
						
					}else {
						if (info.getId() != null && info.getId().length() != 0) {
							deleteCommodityAttribute(info.getId());
						}else {
							// An unsaved row among several exists only locally, so it is removed
							// without any request.
							addLists.remove(delPosition);
							adapter.notifyDataSetChanged();
						}
					}
					
				}
			});
			
			title.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
					rowInfo.setTitle(s.toString());
	
				}
			});
			
			price.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
					rowInfo.setPrice(s.toString());				
				}
			});
			
			stock.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
					rowInfo.setStock(s.toString());

		
				}
			});
			
			
			
			return layout;
		}
		
	}
	
	
	/**
	 * Arguments arrive in stock, price, title order, matching params[0] to params[2] in the add
	 * task; without network, the buttons the caller disabled are re-enabled here.
	 */
	private void sendCommodityAttributeData(String stock,String price,String title){
		if (NetStates.isNetworkConnected(ModifyAttribute.this)) {
			new SendCommodityAttributeTask().execute(stock,price,title);
		}else {
			ToastUtil.showMsg(ModifyAttribute.this, "网络连接不可用.");
			btnSaveAttribute.setClickable(true);
			btnAdd.setClickable(true);
		}
	}
	
	/**
	 * 用于删除以添加的属性
	 * @param id
	 */
	private void deleteCommodityAttribute(String id){
		
		// Without network no request is made, and the buttons are re-enabled as in
		// sendCommodityAttributeData.
		if (NetStates.isNetworkConnected(ModifyAttribute.this)) {
			new DeleteCommodityAttributeTask().execute(id);
		}else {
			ToastUtil.showMsg(ModifyAttribute.this, "网络连接不可用.");
			btnSaveAttribute.setClickable(true);
			btnAdd.setClickable(true);
		}
	}
	

	
	
	
	/**
	 * 获取商品详情并加载已有属性
	 */
	public void getDetailsData(){
		// Without network no request is made, and addLists stays empty.
		if (NetStates.isNetworkConnected(ModifyAttribute.this)) {
			new DetailsAsyncTask().execute();
		}else {
			ToastUtil.showMsg(ModifyAttribute.this, "网络连接不可用");
		}
	}
	
	
	/**
	 * 获取商品详情
	 */
	class DetailsAsyncTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			
			// Request parameters are built as two parallel lists, where the name at index i pairs
			// with the value at index i.
			ArrayList<String> nameList = new ArrayList<>();
			ArrayList<String> valueList = new ArrayList<>();
			
			nameList.add("action");
			valueList.add("goods_info");
			nameList.add("userid");
			valueList.add(userId + "");
			nameList.add("goodsid");
			valueList.add(suceedResultId + "");
			nameList.add("back");
			valueList.add("json");
						
			String path = "http://www.marketplace.example/api/app.php";
			
			return HttpUtil.getDataByMethodNameParams(path, nameList, valueList);
		}

		@Override
		protected void onPostExecute(String jsonString) {
			super.onPostExecute(jsonString);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// An empty response shows a timeout toast and the literal "error" sends message 105;
			// anything else goes to JsonTools for its result field.
			if (TextUtils.isEmpty(jsonString)) {
				ToastUtil.showMsg(ModifyAttribute.this, "链接超时");
			}else {
				if (jsonString.equals("error")) {
					handler.sendEmptyMessage(105);
				}else {
					System.out.println("获取到的商品属性为：" + jsonString);
					String result = JsonTools.getResult(jsonString, handler);
					if (result.equals("succeed")) {
						String data = JsonTools.getData(jsonString, handler);
						// Existing attribute rows are parsed into addLists, the same list the
						// adapter reads.
						JsonTools.getModifyDetailsData(data, addLists, handler);
					}else {
						ToastUtil.showMsg(ModifyAttribute.this, result);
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
	 * 删除商品属性
	 */
	class DeleteCommodityAttributeTask extends AsyncTask<String, Void, String>{

	

		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			if (dialog.isShowing()) {
				dialog.show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			
			
			ArrayList<String> nameList = new ArrayList<>();
			ArrayList<String> valueList = new ArrayList<>();
			
			nameList.add("action");
			valueList.add("goods_sku_remote");
			nameList.add("id");
			valueList.add(params[0]);
			nameList.add("back");
			valueList.add("json");
			
			String path = "http://www.marketplace.example/api/app.php";
			
			return HttpUtil.getDataByMethodNameParams(path, nameList, valueList);
		}

		@Override
		protected void onPostExecute(String jsonString) {
			super.onPostExecute(jsonString);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(jsonString)) {
				ToastUtil.showMsg(ModifyAttribute.this, "连接超时.");
			}else {
				if (jsonString.equals("error")) {
					handler.sendEmptyMessage(105);
				}else {
					System.out.println("商品属性删除成功返回信息为:" + jsonString);
					
					String result = JsonTools.getResult(jsonString, handler);
					if (result.equals("succeed")) {
						ToastUtil.showMsg(ModifyAttribute.this, "删除属性成功");
						// With one row left, that row is blanked and its id cleared rather than
						// removed, which turns it back into an editable unsaved row.
						if (addLists.size() == 1) {
							addLists.get(0).setId("");
							addLists.get(0).setPrice("");
							addLists.get(0).setStock("");
							addLists.get(0).setTitle("");
							isAdd = false;
							isFirst = false;
							adapter.notifyDataSetChanged();	
						}else {
							// Removes the row recorded by the delete press; the adapter is then
							// refreshed so positions and tags are rebuilt.
							addLists.remove(delPosition);
							adapter.notifyDataSetChanged();	
						}
						
					}else {
						
						ToastUtil.showMsg(ModifyAttribute.this, result);
					}
				}
			}
			
		}
		
	}
	
	
	/**
	 * Uploads one new attribute row for the goods id and, on success, stores the returned id on
	 * the last row.
	 */
	class SendCommodityAttributeTask extends AsyncTask<String, Void, String>{

	

		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			
			
			ArrayList<String> nameList = new ArrayList<>();
			ArrayList<String> valueList = new ArrayList<>();
			
			nameList.add("action");
			valueList.add("goods_sku_add");
			nameList.add("stock");
			valueList.add(params[0]);
			nameList.add("price");
			valueList.add(params[1]);
			nameList.add("title");
			valueList.add(params[2]);
			nameList.add("goodsid");
			valueList.add(suceedResultId+"");
			nameList.add("back");
			valueList.add("json");
			
			String path = "http://www.marketplace.example/api/app.php";
			
			return HttpUtil.getDataByMethodNameParams(path, nameList, valueList);
		}

		@Override
		protected void onPostExecute(String json) {
			super.onPostExecute(json);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// Buttons are re-enabled on every outcome, so a failed upload does not leave the
			// screen locked.
			btnSaveAttribute.setClickable(true);
			btnAdd.setClickable(true);
			if (TextUtils.isEmpty(json)) {
				ToastUtil.showMsg(ModifyAttribute.this, "连接超时.");
			}else {
				if (json.equals("error")) {
					handler.sendEmptyMessage(105);
				}else {
					System.out.println("商品属性添加返回信息为:" + json);
					
					String result = JsonTools.getResult(json, handler);
					if (result.equals("succeed")) {
						
						String data = JsonTools.getData(json, handler);
						// The server id of the newly added attribute.
						goodsSkuId = JsonTools.getCommodityPublishSuceedId(data);
						
						ToastUtil.showMsg(ModifyAttribute.this, "添加属性成功");
						
						// The id goes onto the last row, which is the row that was uploaded; once
						// set, getView locks that row against editing.
						addLists.get(addLists.size()-1).setId(goodsSkuId+"");
						
						btnSaveAttribute.setClickable(true);
						btnAdd.setClickable(true);
						// Appends the next blank row, unless flagSave is set.
						handler.sendEmptyMessage(106);
						
						isAdd = true;
						
						// After a save press, a successful upload leaves for MyStore.
						if(flagSave){
							
							intent = new Intent(ModifyAttribute.this,MyStore.class);
							startActivity(intent);
							finish();
						}
						
					}else {
						btnSaveAttribute.setClickable(true);
						btnAdd.setClickable(true);
						ToastUtil.showMsg(ModifyAttribute.this, result);
					}
				}
			}
			
		}
		
	}
	
}
