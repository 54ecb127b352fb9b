/*
 * Shows a store's product categories in a sliding expandable list and lets the user add, rename
 * and delete them through the shop API. Each network action runs in its own AsyncTask. The task
 * shows the shared wait dialog, posts action-keyed name/value lists, and on the UI thread closes
 * the dialog and sends empty, "error" or non-succeed replies to toasts or the handler. Listing
 * fills infos through JsonTools, and the handler's 109 case copies infos into infos_All, which is
 * the list the adapter renders. Row clicks record info and pos, which the rename and delete tasks
 * then read; a successful add or delete clears infos_All and fetches the list again.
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

import com.belritia.adapter.ClassificationListAdapter;
import com.belritia.entity.StoreTypeInfo;
import com.belritia.expandable.ActionSlideExpandableListView;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.AddTypeDialog;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.RenameDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

//分类列表
public class ClassificationList extends BasePublish {
	private ActionSlideExpandableListView mSubscribeList;// 分类列表

	private Intent intent;// 意图
	private StoreTypeInfo info;// 分类信息
	/**
	 * Set together with info on each row action click; RenameAsyncTask uses it to update the
	 * matching entry of infos_All in place.
	 */
	private int pos;// 当前操作的分类位置
	private int userid;// 用户id
	private int storeId;// 店铺id
	/**
	 * Filled by JsonTools.getClassificationList during a list fetch and passed to the adapter's
	 * refreshData; it is not the list the adapter was built over.
	 */
	private ArrayList<StoreTypeInfo> infos = null;// 分类数组
	/**
	 * Backing list of the adapter; it is cleared before each refetch and refilled from infos in
	 * the handler's 109 case, so positions from row clicks index into it.
	 */
	private ArrayList<StoreTypeInfo> infos_All = null;// 分类数组

	private int index = 0;
	private String mRename;// 重命名
	/**
	 * Flips on each press of the edit button, so presses alternate passing true and false to
	 * refreshData, starting with true.
	 */
	private Boolean isFirst = true;// 是否点击编辑按钮
	private ClassificationListAdapter adapter; // listview适配器

	/**
	 * Shared by all four tasks: shown in onPreExecute and cancelled in onPostExecute only if still
	 * showing; touching outside cannot dismiss it.
	 */
	private WaitProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.classification_list_layout);
		init();
	}

	private void init() {
		mSubscribeList = (ActionSlideExpandableListView) findViewById(R.id.list);
		dialog = new WaitProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		infos = new ArrayList<StoreTypeInfo>();
		infos_All = new ArrayList<StoreTypeInfo>();
		// 获取用户信息
		userid = StringUtil.getUserInfo(ClassificationList.this).getUserId();
		// 获取上一个类中的数据
		intent = getIntent();
		// Falls back to 0 when the caller put no "storeid" extra, and that 0 is then sent as the
		// storeid request parameter.
		storeId = intent.getIntExtra("storeid", 0);
		// The adapter must exist before getClassification runs, since the reply path attaches it
		// to the list view.
		adapter = new ClassificationListAdapter(this, infos_All, storeId);
		getClassification();
		// The listener gets clicks from the item_edit, delete and submit buttons registered at the
		// end of this call; submit clicks fall to the default branch and do nothing here.
		mSubscribeList.setItemActionListener(
				new ActionSlideExpandableListView.OnActionClickListener() {
					@Override
					public void onClick(View listView, View buttonview,
							int position) {
						// The tasks read these fields rather than taking arguments, so the
						// category acted on is whichever row was clicked last.
						info = infos_All.get(position);
						pos = position;
						switch (buttonview.getId()) {
						case R.id.delete:// 删除
							// A category may be deleted only when getGnum() returns exactly "0";
							// otherwise the user is told to move or delete its goods first and no
							// request is sent.
							if (info.getGnum().equals("0")) {
								getDleteData();
							} else {
								ToastUtil
										.showMsg(ClassificationList.this,
												"该分类下有商品，转移或删除后再操作");
							}
							break;
						case R.id.item_edit:// 编辑
							RenameDialog mDialog = new RenameDialog(
									ClassificationList.this,
									R.style.LoadingDialog);
							mDialog.show();
							mDialog.setClicklistener(new RenameDialog.ClickListenerInterface() {

								@Override
								public void doConfirm(String rename) {
									mRename = rename;
									getRenameData();
									mDialog.dismiss();
									// Runs right after the request is started, before its reply
									// arrives; the new name appears only when RenameAsyncTask
									// succeeds and edits infos_All.
									adapter.refreshData(infos, false);

								}

								@Override
								public void doCancel() {
									mDialog.dismiss();
								}
							});
							break;
						default:
							break;
						}

					}
				}, R.id.item_edit, R.id.delete, R.id.submit);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// infos is set in init, so on the normal path this check passes and old rows are cleared
		// and redrawn empty before the list is fetched again.
		if (infos != null) {
			infos_All.clear();
			adapter.notifyDataSetChanged();
		}

		getClassification();
	}

	// 监听按钮事件
	public void onAction(View v) {
		// add opens AddTypeDialog, whose confirmed name feeds AddAsyncTask through mRename, while
		// btn_add opens Subscribe and closes this screen.
		switch (v.getId()) {
		// 返回
		case R.id.btn_return:
			finish();
			break;
		case R.id.add:
			AddTypeDialog aDialog = new AddTypeDialog(this,
					R.style.LoadingDialog);
			aDialog.show();
			aDialog.setClicklistener(new AddTypeDialog.AddClickListenerInterface() {

				@Override
				public void doConfirm(String rename) {
					mRename = rename;
					getAddData();
					aDialog.dismiss();
				}

				@Override
				public void doCancel() {
					aDialog.dismiss();
				}
			});
			break;
		case R.id.btn_add:
			intent = new Intent(ClassificationList.this, Subscribe.class);
			startActivity(intent);
			finish();
			break;
		case R.id.edit:
			// Example: the first press sends true and sets isFirst to false; the second press
			// sends false and sets it back to true.
			if (isFirst) {
				adapter.refreshData(infos, isFirst);
				isFirst = false;
			} else {
				adapter.refreshData(infos, isFirst);
				isFirst = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each of these four starters checks connectivity first; when offline it only shows a toast,
	 * so neither a task nor the wait dialog starts.
	 */
	private void getClassification() {
		if (NetStates.isNetworkConnected(ClassificationList.this)) {
			ClassificationAsyncTask classificationAsyncTask = new ClassificationAsyncTask();
			classificationAsyncTask.execute();
		} else {
			ToastUtil.showMsg(ClassificationList.this, "网络连接不可用");
		}

	}

	private void getDleteData() {
		if (NetStates.isNetworkConnected(ClassificationList.this)) {
			StopAsyncTask stopAsyncTask = new StopAsyncTask();
			stopAsyncTask.execute();
		} else {
			ToastUtil.showMsg(ClassificationList.this, "网络连接不可用");
		}
	}

	private void getRenameData() {
		if (NetStates.isNetworkConnected(ClassificationList.this)) {
			RenameAsyncTask renameAsyncTask = new RenameAsyncTask();
			renameAsyncTask.execute();
		} else {
			ToastUtil.showMsg(ClassificationList.this, "网络连接不可用");
		}
	}

	private void getAddData() {
		if (NetStates.isNetworkConnected(ClassificationList.this)) {
			AddAsyncTask addAsyncTask = new AddAsyncTask();
			addAsyncTask.execute();
		} else {
			ToastUtil.showMsg(ClassificationList.this, "网络连接不可用");
		}
	}

	// 新建
	class AddAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// Parallel lists where the nth name pairs with the nth value; with userid 7 and
			// storeId 3 the request carries action=cate_add, userid=7, catname, storeid=3 and
			// back=json.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("cate_add");
			names.add("userid");
			values.add(userid + "");
			names.add("catname");
			values.add(mRename);
			names.add("storeid");
			values.add(storeId + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop-api.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的信息为：" + data);
			// An empty reply is shown as a timeout, the exact string "error" goes to handler code
			// 105, and anything else is parsed for its result flag.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(ClassificationList.this, "连接超时");
			} else if (data.equals("error")) {
				// 获取数据异常
				handler.sendEmptyMessage(105);
			} else {
				// 获得json串的头标识
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					// On success the visible list is emptied and fetched again rather than
					// patched, so the new category appears only after the list reply arrives.
					infos_All.clear();
					adapter.notifyDataSetChanged();
					getClassification();
					ToastUtil.showMsg(ClassificationList.this, "新建成功");
				} else {
					ToastUtil.showMsg(ClassificationList.this, msg);
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	// 重命名
	class RenameAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("cate_edit");
			names.add("cid");
			// Rename and delete share the cate_edit action and differ by the type value, edit or
			// delete, with catname sent only for rename.
			values.add(info.getCid() + "");
			names.add("catname");
			values.add(mRename);
			names.add("type");
			values.add("edit");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop-api.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(ClassificationList.this, "连接超时");
			} else if (data.equals("error")) {
				// 获取数据异常
				handler.sendEmptyMessage(105);
			} else {
				// 获得json串的头标识
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					// 修改成功
					infos_All.get(pos).setCatname(mRename);
					adapter.notifyDataSetChanged();
					ToastUtil.showMsg(ClassificationList.this, "修改成功");
				} else {
					ToastUtil.showMsg(ClassificationList.this, msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	// 删除
	class StopAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("cate_edit");
			names.add("cid");
			values.add(info.getCid() + "");
			names.add("type");
			values.add("delete");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop-api.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(ClassificationList.this, "连接超时");
			} else if (data.equals("error")) {
				// 获取数据异常
				handler.sendEmptyMessage(105);
			} else {
				// 获得json串的头标识
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					// 删除成功
					ToastUtil.showMsg(ClassificationList.this, "删除成功");
					// Same refresh as after an add: clear, redraw empty, then fetch the list
					// again.
					infos_All.clear();
					adapter.notifyDataSetChanged();
					getClassification();
				} else {
					ToastUtil.showMsg(ClassificationList.this, msg);

				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	// 获取分类
	class ClassificationAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("cate_list");
			names.add("userid");
			values.add(userid + "");
			names.add("storeid");
			values.add(storeId + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop-api.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的分类信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(ClassificationList.this, "连接超时");
			} else if (data.equals("error")) {
				// 获取数据异常
				handler.sendEmptyMessage(105);
			} else {
				// 获得json串的头标识
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					// 解析数据
					// 获得json串的data的数据
					String rData = JsonTools.getData(data, handler);
					// Parsed rows go into infos; infos_All and the list view change only when the
					// handler later receives 109.
					JsonTools.getClassificationList(rData, handler, infos);
				} else {
					// On a non-succeed reply the adapter is still attached, so the list shows
					// whatever infos_All holds, which is empty after a refetch that cleared it.
					mSubscribeList.setAdapter(adapter);
					ToastUtil.showMsg(ClassificationList.this, msg);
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
	 * Runs on the main thread; 103, 104 and 105 only show toasts, and JsonTools is given this
	 * handler during parsing as well.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 105:
				// 数据获取异常
				ToastUtil.showMsg(ClassificationList.this, "获取数据异常");
				break;
			case 103:
				// 数据解析错误
				ToastUtil.showMsg(ClassificationList.this, "数据解析错误");
				break;
			case 104:
				// 暂无查询信息
				ToastUtil.showMsg(ClassificationList.this, "暂无查询信息");
				break;
			case 109:
				// 分类解析完成
				if (infos != null) {
					infos_All.addAll(infos);
					mSubscribeList.setAdapter(adapter);
				}
				break;
			default:
				break;
			}
		};
	};
}
