/*
 * Lets a seller enter and save price, stock and title rows for a product whose id arrives in the
 * launching intent, posting each row to the server and locking it once the server returns an id
 * for it. The list addLists backs the adapter, and each row's text watchers write edits straight
 * into their entry. The save and add buttons check only the last entry and run
 * SendCommodityAttributeTask; on success the returned id goes onto that entry and message 106
 * either appends a blank row or, when flagSave is set, opens MyStore. Delete icons clear or remove
 * unsaved rows locally and send saved ones to DeleteCommodityAttributeTask, which uses delPosition
 * to decide which entry to drop. isAdd records whether a saved row exists, which decides whether
 * leaving the screen asks for confirmation first.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belritia.entity.CommodityAttributeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.PopupDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class CommodityAttribute extends BasePublish {
	private Button btnSaveAttribute;
	private Intent intent;
	/**
	 * Read from the "state" extra; "1" and "0" pick the save button's label, and any other value
	 * keeps the label from the layout.
	 */
	private String publishState = null;
	private Button btnAdd;
	private ListView lvAdd;
	private CommodityAttributeAdapter adapter;
	/**
	 * Set true after a successful save and reset to false only when the last remaining row is
	 * deleted on the server; while false, return and back show a confirmation dialog instead of
	 * finishing.
	 */
	private boolean isAdd = false;// 是否有保存过商品属性
	private int userId;// 用户的Id
	/**
	 * Defaults to -1 when the extra is missing, and is sent as "goodsid" with every save.
	 */
	private int suceedResultId;// 发布商品成功后保存到数据库后回传回来的Id
	private int goodsSkuId;// 发布商品属性成功后保存到数据库后回传回来的Id
	private int screenWidth;
	/**
	 * The adapter reads this outer field rather than its constructor argument, so every change
	 * here must be followed by notifyDataSetChanged or setAdapter to show on screen.
	 */
	private ArrayList<CommodityAttributeInfo> addLists = null;
	private WaitProgressDialog dialog;
	/**
	 * Set by a delete click and read later in DeleteCommodityAttributeTask.onPostExecute, so a
	 * second delete click before the first reply arrives changes which row gets removed.
	 */
	private int delPosition;// 删除的位置
	/**
	 * It is cleared only when there is no network to send with, so a later successful save
	 * otherwise ends this screen.
	 */
	private boolean flagSave = false;// 是否点了保存属性

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_commodity_attribute);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	/**
	 * 组件初始化
	 */
	private void init() {
		btnSaveAttribute = (Button) findViewById(R.id.btn_save_attribute);
		lvAdd = (ListView) findViewById(R.id.lv_add);
		btnAdd = (Button) findViewById(R.id.btn_add);
		intent = getIntent();
		// publishState is compared with equals below, so a missing "state" extra throws
		// NullPointerException there.
		publishState = intent.getExtras().getString("state");
		suceedResultId = intent.getIntExtra("suceedResultId", -1);
		addLists = new ArrayList<CommodityAttributeInfo>();
		dialog = new WaitProgressDialog(this);
		// Seeding one blank entry gives the user an editable row and keeps addLists.get(size - 1)
		// in onAction from failing on an empty list.
		addLists.add(new CommodityAttributeInfo());
		adapter = new CommodityAttributeAdapter(this, addLists);
		lvAdd.setAdapter(adapter);
		// state=1时按钮显示“保存并上架商品”，state=0时显示“保存并添加下一个”
		if (publishState.equals("1")) {
			btnSaveAttribute.setText("保存并上架商品");
		} else if (publishState.equals("0")) {
			btnSaveAttribute.setText("保存并添加下一个");
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			if (isAdd) {
				this.finish();
			} else {
				String[] msgArrays = new String[] { "提示", "否 ( N )", "是 ( Y )", "你确定不添加商品属性吗?不添加商品属性将无法上架,可到商品管理继续添加商品属性." };
				popupDialog(msgArrays);
			}
			break;
		case R.id.btn_save_attribute:
			// Only the last entry is checked, because every earlier row was saved and locked
			// before a new one was appended.
			CommodityAttributeInfo lastInfo = addLists.get(addLists.size() - 1);
			boolean isEmpty = isInfoEmpty(lastInfo);
			// Despite the method's name, true here means title, price and stock are all filled.
			if (isEmpty) {
				// The last row already has a server id, so there is nothing to send and the screen
				// goes straight to MyStore.
				if (lastInfo.getId() != null && !"".equals(lastInfo.getId()) && lastInfo.getId().length() != 0) {
					if (lastInfo.getId() != null && !"".equals(lastInfo.getId())) {
						this.intent = new Intent(this, MyStore.class);
						startActivity(intent);
						this.finish();
					}
				} else {
					// Both buttons stay disabled until the task's onPostExecute or the offline
					// branch re-enables them, preventing duplicate submissions; flagSave makes a
					// successful reply open MyStore instead of appending a row.
					btnSaveAttribute.setClickable(false);
					btnAdd.setClickable(false);
					flagSave = true;
					sendCommodityAttributeData(lastInfo.getStock(), lastInfo.getPrice(), lastInfo.getTitle());
				}
			} else {
				ToastUtil.showMsg(CommodityAttribute.this, "请真写完整属性信息.");
			}
			break;
		case R.id.btn_add:
			CommodityAttributeInfo info = addLists.get(addLists.size() - 1);
			boolean flag = isInfoEmpty(info);
			if (flag) {
				// When the last row is already saved, a blank row is appended locally, and
				// setAdapter rebinds the list so it appears.
				if (info.getId() != null && !"".equals(info.getId()) && info.getId().length() != 0) {
					ToastUtil.showMsg(CommodityAttribute.this, "己经保存过了.");
					addLists.add(new CommodityAttributeInfo());
					lvAdd.setAdapter(adapter);
				} else {
					btnSaveAttribute.setClickable(false);
					btnAdd.setClickable(false);
					// flagSave is left unchanged here, so a successful reply normally appends a
					// blank row through message 106.
					sendCommodityAttributeData(info.getStock(), info.getPrice(), info.getTitle());
				}
			} else {
				ToastUtil.showMsg(CommodityAttribute.this, "请真写完整属性信息.");
			}
			break;
		}
	}

	/**
	 * 延时100毫秒后回到主线程(不做任何操作)
	 */
	private void sendScroll() {
		// The Handler is bound to the calling thread's looper; the worker sleeps 100 ms and then
		// posts an empty runnable back to it.
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				handler.post(new Runnable() {
					public void run() {
					}
				});
			}
		}).start();
	}

	/**
	 * 判断商品属性的信息是否填写完整
	 */
	private boolean isInfoEmpty(CommodityAttributeInfo info) {
		boolean flag = false;
		// Values are not trimmed, so a field holding only spaces counts as filled.
		if ((info.getTitle() != null && !"".equals(info.getTitle()) && info.getTitle().length() != 0) && (info.getPrice() != null && !"".equals(info.getPrice()))
				&& (info.getStock() != null && !"".equals(info.getStock()))) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 发送商品属性数据进行数据保存
	 */
	private void sendCommodityAttributeData(String stock, String price, String title) {
		if (NetStates.isNetworkConnected(this)) {
			SendCommodityAttributeTask consumeTask = new SendCommodityAttributeTask();
			// Argument order stock, price, title matches params[0], params[1] and params[2] in
			// doInBackground.
			consumeTask.execute(stock, price, title);
		} else {
			ToastUtil.showMsg(CommodityAttribute.this, "网络连接不可用.");
			btnSaveAttribute.setClickable(true);
			btnAdd.setClickable(true);
			// Clearing flagSave keeps a later successful add from being treated as a
			// save-and-leave.
			flagSave = false;
		}
	}

	/**
	 * 发送商品属性Id数据进行删除数据
	 */
	private void deleteCommodityAttribute(String id) {
		if (NetStates.isNetworkConnected(this)) {
			DeleteCommodityAttributeTask consumeTask = new DeleteCommodityAttributeTask();
			consumeTask.execute(id);
		} else {
			ToastUtil.showMsg(CommodityAttribute.this, "网络连接不可用.");
			btnSaveAttribute.setClickable(true);
			btnAdd.setClickable(true);
		}
	}

	/* 捕获返回事件按钮 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the btn_return branch of onAction, and returning true stops the default back
		// handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (isAdd) {
				this.finish();
			} else {
				String[] msgArrays = new String[] { "提示", "否 ( N )", "是 ( Y )", "你确定不添加商品属性吗?不添加商品属性将无法上架,可到商品管理继续添加商品属性." };
				popupDialog(msgArrays);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 弹出询问Dialog
	 */
	private void popupDialog(String[] msgArrays) {
		final PopupDialog dialog = new PopupDialog(CommodityAttribute.this, R.style.PopupDialog, msgArrays);
		dialog.setOnClickListenerInterface(new PopupDialog.OnClickListenerInterface() {
			@Override
			public void onYes() {
				// Yes opens MyStoreList and No only closes; both branches finish this screen.
				intent = new Intent(CommodityAttribute.this, MyStoreList.class);
				startActivity(intent);
				dialog.dismiss();
				CommodityAttribute.this.finish();
			}

			@Override
			public void onNo() {
				dialog.dismiss();
				CommodityAttribute.this.finish();
			}
		});
		dialog.getWindow().setWindowAnimations(R.style.mystyle);
		dialog.show();
		// The size is set after show(), and the width leaves 100 pixels of margin; for example, a
		// 1080-pixel screen gives a 980-pixel dialog.
		dialog.getWindow().setLayout(screenWidth - 100, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 添加商品属性的适配器
	 */
	class CommodityAttributeAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private CommodityAttributeInfo info;

		public CommodityAttributeAdapter(Context context, ArrayList<CommodityAttributeInfo> addLists) {
			this.context = context;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			// A new view is inflated every time and convertView is ignored, so each row gets its
			// own watchers; reusing views would pile up listeners that write into the wrong
			// entries.
			View itemView = inflater.inflate(R.layout.commodity_attribute_item, null);
			final EditText editTitle = (EditText) itemView.findViewById(R.id.et_model_title1);
			final EditText editPrice = (EditText) itemView.findViewById(R.id.et_price1);
			final EditText editStock = (EditText) itemView.findViewById(R.id.et_stock1);
			RelativeLayout relDelete = (RelativeLayout) itemView.findViewById(R.id.rel_delete_icon);
			// The watchers below capture this entry, so typing updates the list directly, and
			// onAction reads those values.
			final CommodityAttributeInfo info = addLists.get(position);
			editTitle.setText(info.getTitle());
			editPrice.setText(info.getPrice());
			editStock.setText(info.getStock());

			// A non-empty id means the row was saved on the server, so its fields are locked
			// against edits.
			if ((info.getId() != null && !"".equals(info.getId()) && info.getId().length() != 0)) {
				editTitle.setEnabled(false);// 设置为不可编辑
				editPrice.setEnabled(false);// 设置为不可编辑
				editStock.setEnabled(false);// 设置为不可编辑
			} else {
				editTitle.setEnabled(true);// 设置为可编辑
				editPrice.setEnabled(true);// 设置为可编辑
				editStock.setEnabled(true);// 设置为可编辑
			}
			relDelete.setTag(position);
			relDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delPosition = (Integer) v.getTag();
					CommodityAttributeInfo in = addLists.get(delPosition);
					// With a single row, a saved entry is deleted on the server and reset when the
					// reply arrives; an unsaved one is cleared through its EditTexts, whose
					// watchers empty the entry.
					if (addLists.size() == 1) {
						if (in.getId() != null && !"".equals(in.getId()) && in.getId().length() != 0) {// 如果此条属性信息已经上传到服务器则发送Id删除数据
							deleteCommodityAttribute(in.getId());
						} else {
							editTitle.setText("");
							editPrice.setText("");
							editStock.setText("");
						}
					} else {
						if (in.getId() != null && !"".equals(in.getId()) && in.getId().length() != 0) {// 如果此条属性信息已经上传到服务器则发送Id删除数据
							deleteCommodityAttribute(in.getId());
						} else {
							// Unsaved rows are removed at once, with no server call.
							addLists.remove(delPosition);
							adapter.notifyDataSetChanged();
						}
					}
				}
			});
			// The watchers are attached after the setText calls above, so filling the fields
			// during binding does not write back into the entry.
			editTitle.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					info.setTitle(s.toString());
				}
			});
			editPrice.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					info.setPrice(s.toString());
				}
			});
			editStock.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					info.setStock(s.toString());
				}
			});

			return itemView;
		}
	}

	/**
	 * 删除商品属性异步类
	 */
	class DeleteCommodityAttributeTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {// 表示任务执行之前的操作
			super.onPreExecute();
			// The guard avoids a second show() if the wait dialog is already up.
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// 1、指定请求的URL
			String url = "http://www.shop.example/api/app.php";
			// 2、设置请求的参数
			ArrayList<String> methodNameList = new ArrayList<String>();
			ArrayList<String> paramsList = new ArrayList<String>();
			methodNameList.add("action");
			paramsList.add("goods_sku_remote");
			methodNameList.add("id");
			paramsList.add(params[0]);
			methodNameList.add("back");
			paramsList.add("json");
			return HttpUtil.getDataByMethodNameParams(url, methodNameList, paramsList);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(CommodityAttribute.this, "连接超时.");
				return;
			}
			// The literal "error" from HttpUtil marks a failed request and is reported through
			// message 105.
			if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				System.out.println("商品属性删除成功返回信息为:" + data);
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					ToastUtil.showMsg(CommodityAttribute.this, "删除属性成功");
					// The last remaining row is reset to blank rather than removed, so the list
					// never becomes empty through this path.
					if (addLists.size() == 1) {
						addLists.get(0).setId("");
						addLists.get(0).setPrice("");
						addLists.get(0).setStock("");
						addLists.get(0).setTitle("");
						isAdd = false;
						adapter.notifyDataSetChanged();
					} else {
						addLists.remove(delPosition);
						adapter.notifyDataSetChanged();
					}
				} else {
					ToastUtil.showMsg(CommodityAttribute.this, msg);
				}
			}
		}
	}

	/**
	 * 发送商品属性信息异步类
	 */
	class SendCommodityAttributeTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {// 表示任务执行之前的操作
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// 1、指定请求的URL
			String url = "http://www.shop.example/api/app.php";
			// 2、设置请求的参数
			ArrayList<String> methodNameList = new ArrayList<String>();
			ArrayList<String> paramsList = new ArrayList<String>();
			methodNameList.add("action");
			paramsList.add("goods_sku_add");
			methodNameList.add("stock");
			paramsList.add(params[0]);
			methodNameList.add("price");
			paramsList.add(params[1]);
			methodNameList.add("title");
			paramsList.add(params[2]);
			methodNameList.add("goodsid");
			// The product id is sent as text and is -1 if the intent had no "suceedResultId".
			paramsList.add(suceedResultId + "");
			methodNameList.add("back");
			paramsList.add("json");
			return HttpUtil.getDataByMethodNameParams(url, methodNameList, paramsList);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// The buttons are re-enabled on every outcome, including a timeout, so the user can
			// retry.
			btnSaveAttribute.setClickable(true);
			btnAdd.setClickable(true);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(CommodityAttribute.this, "连接超时.");
				return;
			}
			if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				System.out.println("商品属性添加返回信息为:" + data);
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String skuData = JsonTools.getData(data, handler);
					goodsSkuId = JsonTools.getCommodityPublishSuceedId(skuData);
					ToastUtil.showMsg(CommodityAttribute.this, "添加属性成功");
					// Storing the id on the last entry locks that row the next time it is bound
					// and tells onAction it is already saved.
					addLists.get(addLists.size() - 1).setId(String.valueOf(goodsSkuId));
					btnSaveAttribute.setClickable(true);
					btnAdd.setClickable(true);
					// The handler runs on the main thread and appends the next blank row unless
					// flagSave is set.
					handler.sendEmptyMessage(106);
					isAdd = true;
					// Only a save started from the save button reaches here with flagSave set,
					// which ends this screen.
					if (flagSave) {
						intent = new Intent(CommodityAttribute.this, MyStore.class);
						startActivity(intent);
						CommodityAttribute.this.finish();
					}
				} else {
					btnSaveAttribute.setClickable(true);
					btnAdd.setClickable(true);
					ToastUtil.showMsg(CommodityAttribute.this, msg);
				}
			}
		}
	}

	/**
	 * Created in a field initializer on the main thread; codes 103 to 105 are turned into error
	 * toasts, and 106 follows a successful save.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(CommodityAttribute.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CommodityAttribute.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CommodityAttribute.this, "获取数据异常");
				break;
			case 106:
				if (flagSave) {// 点了保存就不添加了
					break;
				}
				// The new blank entry becomes the last one, which the next save or add acts on.
				addLists.add(new CommodityAttributeInfo());
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};
}
