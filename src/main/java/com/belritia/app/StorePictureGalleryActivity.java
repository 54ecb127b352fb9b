/*
 * Lists the logged-in user's store picture galleries from a remote API, and lets the user add a
 * gallery by title or delete one from a long-press context menu. Three AsyncTasks post name/value
 * parameters to the same endpoint, and all three share one progress dialog. The list task passes
 * infos_list and the handler to JsonTools. When the handler gets message 102, it copies infos_list
 * into infos_list_all, which is the list the adapter shows. A delete removes the row at mPosition
 * locally, while an add refetches the whole list; the list is also fetched in onCreate and
 * onRestart.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StorePictureGalleryDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;

public class StorePictureGalleryActivity extends BasePublish implements StorePictureGalleryDialog.StorePictureGalleryListener {
	private ListView mListView;
	/**
	 * Holds infos_list_all by reference, so changing that list and then calling
	 * notifyDataSetChanged is how the rows get updated.
	 */
	private StorePictureGalleryAdapter mAdapter;

	private StorePictureGalleryDialog mSPGDialog;
	private Intent intent;
	private WaitProgressDialog dialog;

	/**
	 * Read once in init and sent as the userid parameter by the add and list requests.
	 */
	private int userId;
	/**
	 * Set by the long-click listener and read twice: when menu item 1 picks the row to delete, and
	 * again when the delete succeeds and the row is removed.
	 */
	private int mPosition;
	
	/**
	 * Parse target for the list response; it is never shown directly and is copied into
	 * infos_list_all by message 102.
	 */
	private ArrayList<CommonListInfo> infos_list;
	private ArrayList<CommonListInfo> infos_list_all;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_store_picture_gallery);

		StringUtil.setColor(StorePictureGalleryActivity.this,getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		mListView = (ListView) this.findViewById(R.id.listview);

		userId = StringUtil.getUserInfo(this).getUserId();

		dialog = new WaitProgressDialog(this);
		infos_list = new ArrayList<CommonListInfo>();
		infos_list_all = new ArrayList<CommonListInfo>();
		// The adapter is given infos_list_all, not infos_list, so parsing does not change the
		// visible rows until the handler copies them over.
		mAdapter = new StorePictureGalleryAdapter(StorePictureGalleryActivity.this, infos_list_all);
		mListView.setAdapter(mAdapter);
		getStorePhotosListData();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent(StorePictureGalleryActivity.this, StorePictureGalleryManageActivity.class);
				// CommonListInfo must implement Serializable or this cast fails at runtime; the
				// manage screen receives the item under the "info" key.
				intent.putExtra("info", (Serializable) infos_list_all.get(position));
				startActivity(intent);
			}
		});
		
		mListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			/*
			 * v:就是ListView
			 * menuInfo：存有该控件及数据源的信息
			 */
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// Item ids 1 and 2 are the values that onContextItemSelected switches on.
				menu.add(0,1,0,"删除");
				menu.add(0,2,0,"取消");
			}
		});
		
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true consumes the long press so the item click listener does not also
				// open the manage screen; mPosition is set here on the UI thread before the menu
				// selection callback can run.
				mListView.showContextMenu();
				mPosition = position;
				return true;
			}
		});
	}
	
	/*
	 * 2.根据每个Item项被单击的菜单,来执行相应的操作
	 */
	public boolean onContextItemSelected(MenuItem item) {
	    // Id 1 deletes the gallery at the long-pressed position, and id 2 just lets the menu
	    // close; both report the event as handled, and any other id goes to the superclass.
	    switch(item.getItemId()){
		    case 1:
		    	deletePhotoStorageData(infos_list_all.get(mPosition).getItemid());
		        break;
		    case 2:
		        break;
		    default:
		        return super.onContextItemSelected(item);
	        }
	        return true;
		}

	public void onAction(View v) {
		// Dispatches on the clicked view's id: the return button finishes the activity, and the
		// add row opens the title dialog with this activity as its listener.
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.rel_add:
			mSPGDialog = new StorePictureGalleryDialog(this,R.style.PopupDialog);
			mSPGDialog.setStorePictureGalleryListener(this); 
			mSPGDialog.setCancelable(true); 
			mSPGDialog.getWindow().setWindowAnimations(R.style.mystyle);
			mSPGDialog.getWindow().setGravity(Gravity.CENTER);
			mSPGDialog.show();
			// Sized after show() so the layout applies to the displayed window; the width is the
			// screen width minus 75 pixels, for example 1080 gives 1005.
			mSPGDialog.getWindow().setLayout(StringUtil.getScreenWidth(this)-75, ViewGroup.LayoutParams.WRAP_CONTENT);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Refetches on return to this screen, so changes made in the manage activity appear in the
		// list.
		getStorePhotosListData();
	}
	
	@Override
	public void onCancel() {
		// mSPGDialog is only created in onAction, so it stays null until the add row has been
		// tapped.
		if (mSPGDialog != null) {
			mSPGDialog.dismiss();
		}
	}

	@Override
	public void onConfirm(String title) {
		if (mSPGDialog != null) {
			mSPGDialog.dismiss();
		}
		// The title is sent as typed; the dialog is dismissed first so the progress dialog is not
		// stacked under it.
		addStorePhotosTitleData(title);
	}
	
	class StorePictureGalleryAdapter extends BaseAdapter {
		private final Context mContext;
		private ArrayList<CommonListInfo> mList;
		private final LayoutInflater mInflater;

		public StorePictureGalleryAdapter(Context context, ArrayList<CommonListInfo> list) {
			mContext = context;
			mList = list;
			mInflater = LayoutInflater.from(context);
		}
		
		/**
		 * Only swaps the backing list reference; the caller still has to call notifyDataSetChanged
		 * for the view to change.
		 */
		public void setData(ArrayList<CommonListInfo> list){
			mList=list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHodler vh;
			// Reuses recycled rows and keeps the child views in a holder stored as the tag, so
			// findViewById runs only when a row is first inflated.
			if (view == null) {
				vh = new ViewHodler();
				view = mInflater.inflate(R.layout.store_picture_gallery_list_item_layout, null);
				vh.ivThumb = (ImageView) view.findViewById(R.id.iv_thumb);
				vh.tvTitle = (TextView) view.findViewById(R.id.tv_title);
				vh.tvCount = (TextView) view.findViewById(R.id.tv_count);
				view.setTag(vh);
			} else {
				vh = (ViewHodler) view.getTag();
			}
			CommonListInfo info = mList.get(position);
			// The default image is set explicitly when there is no thumb, because a recycled row
			// would otherwise keep the previous row's picture.
			if (!TextUtils.isEmpty(info.getThumb())) {
				HttpUtil.setImageViewPicture(mContext.getApplicationContext(),info.getThumb(), vh.ivThumb, R.drawable.mrt_default);
			} else {
				vh.ivThumb.setImageResource(R.drawable.mrt_default);
			}
			vh.tvTitle.setText(info.getTitle());
			// Appends the count unit, so a gallery with 12 pictures shows "12张".
			vh.tvCount.setText(info.getNum()+"张");
			return view;
		}

		class ViewHodler {
			ImageView ivThumb;
			TextView tvTitle;
			TextView tvCount;
		}
	}
	
	
	private void deletePhotoStorageData(String itemid) {
		// Checks connectivity before starting the task; when offline, nothing is sent and only a
		// toast is shown.
		if (NetStates.isNetworkConnected(StorePictureGalleryActivity.this)) {
			new DeletePhotoStorageDataTask().execute(itemid);
		} else {
			ToastUtil.showMsg(StorePictureGalleryActivity.this, "网络连接不可用");
		}
	}
	
	class DeletePhotoStorageDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(StorePictureGalleryActivity.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			// action=delete_photostorage_title&itemid=xxx&back=json
			ArrayList<String> paramsName = new ArrayList<String>();
			ArrayList<String> paramsValue = new ArrayList<String>();

			paramsName.add("action");
			paramsValue.add("delete_photostorage_title");
			paramsName.add("itemid");
			paramsValue.add(params[0]);
			paramsName.add("back");
			paramsValue.add("json");
			// Names and values are parallel lists paired by index, so each add to one list must be
			// matched by an add to the other in the same order.
			return HttpUtil.getDataByMethodNameParams("http://www.gallery-service.example/api/app.php", paramsName, paramsValue);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(StorePictureGalleryActivity.this, dialog);
			// A null or empty result is reported as a timeout, the literal "error" goes to the
			// handler as 105, and anything else is checked through JsonTools.getResult.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(StorePictureGalleryActivity.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				/** 获数据 **/
				String validity = JsonTools.getResult(result, handler);
				if (validity.equals("succeed")) {
					// Removes the row locally instead of refetching, using whatever mPosition
					// holds when the response arrives.
					infos_list_all.remove(mPosition);
					mAdapter.notifyDataSetChanged();	
				} else {
					ToastUtil.showMsg(StorePictureGalleryActivity.this, validity);
				}
			}
		}
	}
	
	private void addStorePhotosTitleData(String title) {
		if (NetStates.isNetworkConnected(StorePictureGalleryActivity.this)) {
			new AddStorePhotosTitleDataTask().execute(title);
		} else {
			ToastUtil.showMsg(StorePictureGalleryActivity.this, "网络连接不可用");
		}
	}
	
	class AddStorePhotosTitleDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(StorePictureGalleryActivity.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			// action=add_photostorage_title&userid=xxx&title=xxx&back=json
			ArrayList<String> paramsName = new ArrayList<String>();
			ArrayList<String> paramsValue = new ArrayList<String>();

			paramsName.add("action");
			paramsValue.add("add_photostorage_title");
			paramsName.add("userid");
			paramsValue.add(String.valueOf(userId));
			paramsName.add("title");
			paramsValue.add(params[0]);
			paramsName.add("back");
			paramsValue.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.gallery-service.example/api/app.php", paramsName, paramsValue);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(StorePictureGalleryActivity.this, dialog);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(StorePictureGalleryActivity.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				/** 获数据 **/
				String validity = JsonTools.getResult(result, handler);
				if (validity.equals("succeed")) {
					// After a successful add, the whole list is fetched again rather than
					// inserting the new gallery locally.
					getStorePhotosListData();
				} else {
					ToastUtil.showMsg(StorePictureGalleryActivity.this, validity);
				}
			}
		}
	}

	private void getStorePhotosListData() {
		if (NetStates.isNetworkConnected(StorePictureGalleryActivity.this)) {
			new GetStorePhotosListDataTask().execute();
		} else {
			ToastUtil.showMsg(StorePictureGalleryActivity.this, "网络连接不可用");
		}
	}
	
	class GetStorePhotosListDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(StorePictureGalleryActivity.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			// action=get_photostorage_list&userid=xxx&back=json
			ArrayList<String> paramsName = new ArrayList<String>();
			ArrayList<String> paramsValue = new ArrayList<String>();

			paramsName.add("action");
			paramsValue.add("get_photostorage_list");
			paramsName.add("userid");
			paramsValue.add(String.valueOf(userId));
			paramsName.add("back");
			paramsValue.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.gallery-service.example/api/app.php", paramsName, paramsValue);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(StorePictureGalleryActivity.this, dialog);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(StorePictureGalleryActivity.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				/** 获数据 **/
				String validity = JsonTools.getResult(result, handler);
				if (validity.equals("succeed")) {
					// Extracts the data part of the response and parses it into infos_list; the
					// visible list only changes when the handler processes message 102.
					String data = JsonTools.getData(result, handler);
					/** 解析数据 **/
					JsonTools.getStorePictureGalleryDataList(data, handler, infos_list);
				} else {
					ToastUtil.showMsg(StorePictureGalleryActivity.this, validity);
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops pending messages so no toast or adapter update runs after the activity is
			// destroyed.
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// If the parsed list is empty, the rows already shown are left untouched;
				// otherwise the shown list is cleared and refilled with the parsed items.
				if (!(infos_list.size() == 0)) {
					if (!(infos_list_all.size() == 0)) {
						infos_list_all.clear();
						mAdapter.notifyDataSetChanged();
					}

					infos_list_all.addAll(infos_list);
					mAdapter.notifyDataSetChanged();
				}
				break;
			// In this class, 105 is sent when a request returns "error"; 103 and 104 only show
			// toasts.
			case 105:
				ToastUtil.showMsg(StorePictureGalleryActivity.this, "获取数据异常");
				break;
			case 104:
				ToastUtil.showMsg(StorePictureGalleryActivity.this, "暂无查询信息");
				break;
			case 103:
				ToastUtil.showMsg(StorePictureGalleryActivity.this, "数据解析错误");
				break;
			default:
				break;
			}
		};
	};
}
