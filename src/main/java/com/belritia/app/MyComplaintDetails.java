/*
 * Shows the message thread of one complaint and lets the user post text or a picture to it. init
 * reads the item id from the intent and starts GetDataTaks, which fetches the thread and parses it
 * into info. Handler message 102 then puts the original complaint in front of the replies and
 * binds ListViewAdapter to that list. The send button posts the typed text through
 * PostContentDataTask. The picture button checks permissions, opens the picker, and
 * onActivityResult posts the chosen files the same way. After a successful post, the input and
 * pictures are cleared and the thread is fetched again. The tasks, the handler and the adapter
 * share the fields content, pictureList, info, picUrlLists and mCount.
 */
package com.belritia.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.MediaChoose;
import com.belritia.util.NetStates;
import com.belritia.util.PermissionChecker;
import com.belritia.util.RuntimePermissions;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

// 我的投诉/投诉详情
@SuppressWarnings("unused")
public class MyComplaintDetails extends BasePublish implements RuntimePermissions.PermissionsListener{

	private ListView mListView;
	private EditText mIputTv;
	private TextView mExplain;

	private Intent intent;
	private int type = 0;
	private int itemId = 0;
	private int userid;

	/**
	 * content is set only when the send button is pressed, so a picture post sends whatever text
	 * was last read from the input.
	 */
	private String content, feeback;

	private boolean isAlreadyComlpain; // true 为已投申诉 false为被申诉

	private InputMethodManager manager;
	private OrderInfo info;
	/**
	 * Holds every image URL of the original complaint. The first row's image opens the pager on
	 * this list.
	 */
	private ArrayList<String> picUrlLists;
	/**
	 * The number of images in the original complaint, shown as a badge on the first row. For
	 * example, a thumb of "a|b|c" gives 3.
	 */
	private int mCount;
	private WaitProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_complaint_details_layout);
		StringUtil.setColor(this,
				this.getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		intent = getIntent();
		mListView = (ListView) findViewById(R.id.common_list_1);
		mIputTv = (EditText) findViewById(R.id.chat_edittext);
		mExplain = (TextView) findViewById(R.id.explain);
		dialog = new WaitProgressDialog(this);
		// A missing extra becomes -1, and itemId is sent to the server as it stands.
		type = intent.getIntExtra("type", -1);
		itemId = intent.getIntExtra("itemId", -1);
		isAlreadyComlpain = intent.getBooleanExtra("isAlreadyComlpain", false);
		userid = StringUtil.getUserInfo(this).getUserId();
		getData();

	}

	@RequiresApi(api = 23)
	public void onAction(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_send: // 发送

			// 隐藏输入法
			manager = ((InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE));
			// Hides the keyboard using the window token of the clicked button, before the input is
			// read.
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			content = mIputTv.getText().toString();
			// TextUtils.isEmpty rejects only null or "", so text made only of spaces is still
			// sent.
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showMsg(this, "发送内容不能为空");
			} else {
				postContentData();
			}

			break;
		case R.id.chatview_face: // 上传图片
			// Asks for camera and storage-read permission. Both granted callbacks open the
			// single-picture picker into imgPath, and a refused request does nothing.
			mPermissionChecker.setActivity(this).setDefaultDialog(true)
					.setPermissions(initPhotoPermissions)
					.setCallback(new PermissionChecker.PermissionCheckCallback() {

						@Override
						public void onRequest() {

						}

						@Override
						public void onGranted() {
							MediaChoose.single(MyComplaintDetails.this,imgPath);
						}

						@Override
						public void onGrantSuccess() {
							MediaChoose.single(MyComplaintDetails.this,imgPath);
						}

						@Override
						public void onGrantFail() {

						}
					})
					.checkPermission();
			break;

		default:
			break;
		}
	}

	private List<LocalMedia> imgPath = new ArrayList<>();
	private PermissionChecker mPermissionChecker = new PermissionChecker();
	String[] initPhotoPermissions = new String[] {
			Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick with request code CHOOSE_REQUEST is handled, and any other result
		// is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode){
				case PictureConfig.CHOOSE_REQUEST:
					List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
					// Both lists are cleared so that a post carries only the pictures from this
					// pick.
					imgPath.clear(); //清除之前选中的图片
					if (pictureList != null){
						pictureList.clear();
					}
					for (int i = 0;i < selectList.size();i++){
						// A cropped picture is posted from its crop output path, and any other
						// from its original path.
						if (selectList.get(i).isCut()){
							pictureList.add(selectList.get(i).getCutPath());
						}else {
							pictureList.add(selectList.get(i).getPath());
						}
					}
					// The post starts straight away, with no send button press, and reuses the
					// current content field.
					postContentData();
					break;
			}

		}
	}

	private String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/photots/";
	private ArrayList<String> pictureList = new ArrayList<String>(); // 图片集合

	/**
	 * Downloads the thread for itemId and this user. It shows the wait dialog before the request
	 * and closes it when the result arrives.
	 */
	class GetDataTaks extends AsyncTask<String , Void , String>{

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> paramsnames = new ArrayList<String>();
			ArrayList<String> paramsValues = new ArrayList<String>();
			String url = "http://www.shop-api.example/api/app.php";

			paramsnames.add("action");
			paramsValues.add("getnegotiationinfo");
			paramsnames.add("userid");
			paramsValues.add(String.valueOf(userid));
			paramsnames.add("itemid");
			paramsValues.add(String.valueOf(itemId));
			paramsnames.add("back");
			paramsValues.add("json");
			// The name and value lists are paired by index, so each name must be added in the same
			// step as its value.
			return HttpUtil.getDataByMethodNameParams(url, paramsnames, paramsValues);
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// The dialog is closed before the result is checked, so it closes on every outcome.
			StringUtil.cancelProgressDialog(MyComplaintDetails.this, dialog);
			String dataRet = "";
			String mInformation = "";
			System.out.println("(getnegotiationinfo)：" + result );
			// A null or empty reply shows a timeout toast. The literal "error" posts message 105.
			// Otherwise, a result of "succeed" parses the data into info, and any other result is
			// shown as a toast.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MyComplaintDetails.this, "连接超时");
			} else {
				if (result.equals("error")) {

					handler.sendEmptyMessage(105);
				} else {
					dataRet = JsonTools.getResult(result, handler);
					if (dataRet.equals("succeed")) {
						mInformation = JsonTools.getData(result, handler);
						// The parsed info is not shown here. The list is built only when the
						// handler gets message 102.
						info = JsonTools.getComplainDetails(mInformation,
								handler);
					} else {
						ToastUtil.showMsg(MyComplaintDetails.this, dataRet);
					}
				}

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MyComplaintDetails.this, dialog);
		}

	}

	/**
	 * Starts the download only when the network is connected. If not, it shows an "unavailable"
	 * toast and no dialog appears.
	 */
	private void getData(){
		if (NetStates.isNetworkConnected(this)) {
			new GetDataTaks().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	@Override
	public void permissionsSuccess(int requestCode) {

	}

	/**
	 * Posts a "negotiation" entry for itemId with the current text and picture paths. The result
	 * is checked the same way as in GetDataTaks.
	 */
	class PostContentDataTask extends
			AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return MyHttpConnect.sendComplainData("negotiation",
					String.valueOf(itemId), String.valueOf(userid), content,
					pictureList);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(MyComplaintDetails.this, dialog);
			String mInformation = "";
			String dataRet = "";
			System.out.println("(negotiation)：" + result );
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MyComplaintDetails.this, "连接超时");
			} else {
				if (result.equals("error")) {

					handler.sendEmptyMessage(105);
				} else {
					dataRet = JsonTools.getResult(result, handler);
					// After a successful post, the input and chosen pictures are cleared and
					// getData runs again, so the list is rebuilt from the server.
					if (dataRet.equals("succeed")) {
						
						 mIputTv.setText("");
						 pictureList.clear();
						 getData();
					} else {
						ToastUtil.showMsg(MyComplaintDetails.this, dataRet);
					}
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MyComplaintDetails.this, dialog);
		}

	}

	private void postContentData(){
		if (NetStates.isNetworkConnected(this)) {
			new PostContentDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * Draws one thread row for each OrderInfo. mList must not be null, because getCount calls size
	 * on it.
	 */
	class ListViewAdapter extends BaseAdapter{

		private Context mContext = null;
		private ArrayList<OrderInfo> mList = null;

		private LayoutInflater mInflater = null;

		public void setData(ArrayList<OrderInfo> dataList) {
			this.mList = dataList;
		}

		public ListViewAdapter(Context context, ArrayList<OrderInfo> list) {
			this.mContext = context;
			this.mList = list;
			mInflater = LayoutInflater.from(context);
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

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHodler vh = null;
			// Inflates a row only when there is no recycled view. Otherwise it reuses the
			// ViewHodler kept in the view's tag.
			if(convertView == null){
				vh = new ViewHodler();
				
				convertView = mInflater.inflate(R.layout.listview_complaint_details_item, null);
				//图标 公司名称 时间 内容 
				vh.ivCompanyIcon = (ImageView) convertView.findViewById(R.id.iv_company_icon);
				vh.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
				vh.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				vh.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
				vh.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
				vh.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
				vh.framelayout = (FrameLayout) convertView.findViewById(R.id.framelayout);
				convertView.setTag(vh);
			}else{
				vh = (ViewHodler) convertView.getTag();
			}
			//填充数据 
			/**
			 * complainant为投诉人，respondent为被投诉人，cservice为客服
			 */
			final OrderInfo info = mList.get(position);
			// Rows whose role is not one of the three keep the icon state of the recycled view.
			if ("complainant".equals(info.getFeedbackTousu())) {
				vh.ivCompanyIcon.setImageResource(R.drawable.be_complain_2x);
				vh.ivCompanyIcon.setVisibility(View.VISIBLE);
			} else if ("respondent".equals(info.getFeedbackTousu())) {
				vh.ivCompanyIcon.setImageResource(R.drawable.complain_2x);
				vh.ivCompanyIcon.setVisibility(View.VISIBLE);
			} else if ("cservice".equals(info.getFeedbackTousu())) {
				vh.ivCompanyIcon.setVisibility(View.GONE);
			}
			
			// Row 0 is the original complaint that the handler put in front. It shows the first
			// image, the image count and its text, and a tap opens the pager on all of
			// picUrlLists.
			if (position == 0) {
				if (!TextUtils.isEmpty(info.getThumb())) {
					vh.tvCount.setVisibility(View.VISIBLE);
					vh.tvCount.setText(String.valueOf(mCount));
					HttpUtil.setImageViewPicture(MyComplaintDetails.this, info.getThumb(), vh.ivImage, R.drawable.nopic);
				} else {
					vh.ivImage.setImageResource(R.drawable.nopic);
				}
				
				vh.tvContent.setText(info.getFeedbackContent());
				vh.tvCompanyName.setText(info.getFeedbackUserName());
				vh.tvTime.setText(info.getFeedbackTime());
				vh.framelayout.setVisibility(View.VISIBLE);
				vh.tvContent.setVisibility(View.VISIBLE);
				vh.ivImage.setClickable(true);
				vh.ivImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intent = new Intent(mContext, DetailsImagePager.class);
						intent.putStringArrayListExtra("info", picUrlLists);
						intent.putExtra("index", 0);
						mContext.startActivity( intent);
					}
				});
			} else {
				vh.tvCount.setVisibility(View.INVISIBLE);
				vh.tvCompanyName.setText(info.getFeedbackUserName());
				vh.tvTime.setText(info.getFeedbackTime());
				vh.framelayout.setVisibility(View.GONE);
				vh.tvContent.setVisibility(View.GONE);
				vh.ivImage.setClickable(true);
				// isNetworkUrl is true for http or https text. Such a reply is shown as a tappable
				// image and its text is hidden, while any other reply is shown as text.
				if (URLUtil.isNetworkUrl(info.getFeedbackContent())) {
					HttpUtil.setImageViewPicture(mContext.getApplicationContext(), info.getFeedbackContent(), vh.ivImage, R.drawable.nopic);
					vh.framelayout.setVisibility(View.VISIBLE);
					vh.ivImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The pager gets a list holding only this reply's image, starting at
							// index 0.
							ArrayList<String> imgLists = new ArrayList<String>();
							imgLists.add(info.getFeedbackContent());
							intent = new Intent(mContext, DetailsImagePager.class);
							intent.putStringArrayListExtra("info", imgLists);
							intent.putExtra("index", 0);
							mContext.startActivity( intent);
						}
					});
				} else {
					vh.tvContent.setText(info.getFeedbackContent());
					vh.tvContent.setVisibility(View.VISIBLE);
				}
				
			}
			
			
			
			return convertView;
		}
		
		class ViewHodler {
			ImageView ivCompanyIcon;
			TextView tvCompanyName;
			TextView tvTime;
			TextView tvContent;
			ImageView ivImage;
			TextView tvCount;
			FrameLayout framelayout;
		}
	}

	/**
	 * Turns the parsed result into the list, or shows a toast for codes 103, 104 and 105. The
	 * handler is passed to the JsonTools calls in GetDataTaks and PostContentDataTask.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (info != null) {
					String s = null;
					if (!TextUtils.isEmpty(info.getThumb())) {
						// The pipe is escaped because split takes a regular expression. For
						// example, "x.jpg|y.jpg" gives picUrlLists [x.jpg, y.jpg], s = "x.jpg" and
						// mCount = 2.
						String[] imgArray = info.getThumb().split("\\|");
						picUrlLists = new ArrayList<String>();
						for (int i = 0; i < imgArray.length; i++) {
							picUrlLists.add(imgArray[i]);
						}
						s = imgArray[0];
						
						mCount = imgArray.length;
					}
					
					// Builds a row from the complaint's own time, target, content, user name and
					// first image, tagged "complainant". If there is no thumb, s stays null and
					// the raw thumb is passed instead.
					OrderInfo shares = new OrderInfo(info.getTime(), null,
							info.getTouser(), info.getContent(), "complainant",
							info.getUsername(), s != null ? s : info
									.getThumb());
					// Inserting at index 0 puts the complaint on the adapter's position-0 branch.
					// This changes info's own feedback list.
					info.getFeedbackList().add(0, shares);
					ArrayList<OrderInfo> list = info.getFeedbackList();
					// A new adapter is made for every 102 message, which replaces the list's
					// previous one.
					adapter = new ListViewAdapter(MyComplaintDetails.this, list);
					mListView.setAdapter(adapter);

				}
				break;
			case 105:
				ToastUtil.showMsg(MyComplaintDetails.this, "获取数据异常");
				break;
			case 104:
				ToastUtil.showMsg(MyComplaintDetails.this, "暂无查询信息");
				break;
			case 103:
				ToastUtil.showMsg(MyComplaintDetails.this, "数据解析错误");
				break;
			}
		}
	};

	private ListViewAdapter adapter;

}
