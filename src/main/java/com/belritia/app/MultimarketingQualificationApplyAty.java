/*
 * Lets the signed-in user pick photos for a qualification application, preview them in four image
 * slots and submit them, and shows the application status that the launching screen passed in. At
 * the end of setup, init posts message 106, and the handler fills the status, title and logo from
 * the launching intent's extras. Tapping the picture area runs a camera and storage permission
 * check before opening the picker. The picker's result replaces pictureList and redraws the slots.
 * The confirm button sends pictureList with userId through an AsyncTask and reports the outcome
 * with toasts.
 */
package com.belritia.app;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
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
import com.belritia.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MultimarketingQualificationApplyAty extends BasePublish implements RuntimePermissions.PermissionsListener {

	private RoundImageView ivThumb;
	private TextView tvTitle;
	private TextView tvStatus;
	private TextView tvAddPicture;
	/**
	 * Preview slots. ivList keeps them in order, so picture i is always drawn in slot i.
	 */
	private ImageView iv1,iv2,iv3,iv4;
	
	private Intent intent;
	private int userId;
	private String status = null;
	/**
	 * Holds the local paths of the chosen pictures, using the cropped path when an item was
	 * cropped. It is the list that gets uploaded, and the confirm button will not submit while it
	 * is empty.
	 */
	private ArrayList<String> pictureList = null;
	private ArrayList<ImageView> ivList = null;
	private WaitProgressDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.multimarketing_qualification_apply_aty);
		StringUtil.setColor(MultimarketingQualificationApplyAty.this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		ivThumb = (RoundImageView) findViewById(R.id.iv_thumb);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvStatus = (TextView) findViewById(R.id.tv_status);
		tvAddPicture = (TextView) findViewById(R.id.tv_add_picture);
		
		iv1 = (ImageView) findViewById(R.id.iv_1);
		iv2 = (ImageView) findViewById(R.id.iv_2);
		iv3 = (ImageView) findViewById(R.id.iv_3);
		iv4 = (ImageView) findViewById(R.id.iv_4);
		
		ivList = new ArrayList<ImageView>();
		ivList.add(iv1);
		ivList.add(iv2);
		ivList.add(iv3);
		ivList.add(iv4);
		
		userId = StringUtil.getUserInfo(MultimarketingQualificationApplyAty.this).getUserId();
		dialog = new WaitProgressDialog(MultimarketingQualificationApplyAty.this);
		pictureList = new ArrayList<String>();
		
		intent = getIntent();
		// Header filling goes through the handler's case 106 rather than direct calls, so it runs
		// on a later pass of the main looper after init returns.
		handler.sendEmptyMessage(106);
	}

	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.ll_pictures:
		case R.id.tv_add_picture:
			initImage();
			break;
		case R.id.rtv_confirm:
			// An empty selection only shows a toast, so no request is ever sent without pictures.
			if (pictureList.size()!= 0) {
				addRenZhengData();
			}else {
				ToastUtil.showMsg(MultimarketingQualificationApplyAty.this, "\u8bf7\u6dfb\u52a0\u56fe\u7247");
			}
			break;
		default:
			break;
		}
	}
	//动态进行权限请求和结果回调
	private PermissionChecker mPermissionChecker = new PermissionChecker();
	//选取图片需要的权限
	String[] initPhotoPermissions = new String[]{
			Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE
	};
	/**
	 * Configures the shared PermissionChecker for the camera and storage-read permissions and
	 * starts the check. onGranted and onGrantSuccess both open the same multi-select crop picker
	 * with the argument 4 and imgPath, while onRequest and onGrantFail do nothing, so a refusal
	 * leaves the screen unchanged.
	 */
	@RequiresApi(api = 23)
	private void initImage() {
		mPermissionChecker.setActivity(this)
				.setDefaultDialog(true)
				.setPermissions(initPhotoPermissions)
				.setCallback(new PermissionChecker.PermissionCheckCallback() {
					@Override
					public void onRequest() {

					}

					@Override
					public void onGranted() {
						MediaChoose.multipleCrop(MultimarketingQualificationApplyAty.this, 4, imgPath);
					}

					@Override
					public void onGrantSuccess() {
						MediaChoose.multipleCrop(MultimarketingQualificationApplyAty.this, 4, imgPath);
					}

					@Override
					public void onGrantFail() {

					}
				}).checkPermission();

	}
	public String fileName = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/belritia/photots/";
	/**
	 * Given to the picker each time it opens and cleared whenever a picker result arrives.
	 */
	private List<LocalMedia> imgPath = new ArrayList<>();


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled, so cancelling the picker keeps the pictures already
		// chosen.
		if (resultCode == RESULT_OK){
			switch (requestCode){
				// 图片选择结果
				case 188:
					List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
					// Both lists are cleared first, so each new result replaces the earlier
					// selection instead of adding to it.
					imgPath.clear();
					if (null!= pictureList)pictureList.clear();
					for (int i=0;i<selectList.size();i++ ){
						if (selectList.get(i).isCut()){
							pictureList.add(selectList.get(i).getCutPath());
						}else {
							pictureList.add(selectList.get(i).getPath());
						}
					}
					// Example: with 3 pictures, slots 0 to 2 load and show them, the second loop
					// starts at 3 and hides slot 3, and the add-picture prompt stays hidden while
					// at least one picture exists.
					if (pictureList.size() != 0) {
						tvAddPicture.setVisibility(View.GONE); //点击添加加号的布局
						int length = pictureList.size();
						for (int i = 0; i < length; i++) {
							HttpUtil.setImageViewPicture(MultimarketingQualificationApplyAty.this, pictureList.get(i), ivList.get(i));
							ivList.get(i).setVisibility(View.VISIBLE);
						}
						for (int i = length; i < ivList.size(); i++) {
							ivList.get(i).setVisibility(View.GONE);
						}
					} else if (pictureList.size() == 0) {
						tvAddPicture.setVisibility(View.VISIBLE); //点击添加加号的布局
						for (ImageView iv : ivList) {
							iv.setVisibility(View.GONE);
						}
					}
					break;
			}
		}
	}


	/**
	 * When offline, only a toast is shown and no task is started.
	 */
	private void addRenZhengData() {
		if (NetStates.isNetworkConnected(MultimarketingQualificationApplyAty.this)) {
			new AddRenZhengDataTask().execute();
		} else {
			ToastUtil.showMsg(MultimarketingQualificationApplyAty.this,
					"\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
		}
	}

	/**
	 * Runs on the main thread. Cases 103 to 105 only show toasts, and case 106 fills the header.
	 * The same handler is passed to JsonTools.getResult, so the parsing code can post to it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(MultimarketingQualificationApplyAty.this,
						"\u6570\u636e\u89e3\u6790\u9519\u8bef");
				break;
			case 104:
				ToastUtil
						.showMsg(MultimarketingQualificationApplyAty.this, "\u6682\u65e0\u67e5\u8be2\u4fe1\u606f");
				break;
			case 105:
				ToastUtil.showMsg(MultimarketingQualificationApplyAty.this,
						"\u83b7\u53d6\u6570\u636e\u5f02\u5e38");
				break;
			case 106:
				// This local status shadows the field. Only "1", "2" and "3" change the label, and
				// any other value leaves the label's text as it is.
				String status = intent.getStringExtra("status");
				if ("1".equals(status)) {
					tvStatus.setText("\u672a\u8ba4\u8bc1");
				}else if ("2".equals(status)) {
					tvStatus.setText("\u5ba1\u6838\u4e2d");
				}else if ("3".equals(status)) {
					tvStatus.setText("\u5df2\u901a\u8fc7");
				}
				String logo = intent.getStringExtra("logo");
				tvTitle.setText(intent.getStringExtra("title"));
				// The logo is loaded only when non-empty, with pic_jianli passed as the default
				// drawable.
				if (!TextUtils.isEmpty(logo)) {
					HttpUtil.setImageViewPicture(MultimarketingQualificationApplyAty.this, 
							logo, ivThumb, R.drawable.pic_jianli);
				}
				break;
			default:
				break;
			}
		};
	};
	
	// 提交认证申请
		class AddRenZhengDataTask extends AsyncTask<String, Void, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog opens before the background work starts and is closed first thing in
				// onPostExecute, whatever the result.
				StringUtil.showProgressDialog(MultimarketingQualificationApplyAty.this,
						dialog);
			}

			/**
			 * 在onPreExecute()完成后立即执行，用于执行较为费时的操作
			 * 
			 * @param params
			 * @return
			 */
			@Override
			protected String doInBackground(String... params) {
				// Runs off the main thread and reads the userId and pictureList fields directly,
				// so pictureList must not be replaced by a new picker result while the upload is
				// running.
				return MyHttpConnect.AddRenZhengData("addrenzheng", userId,pictureList);
			}

			/**
			 * 运行在UI线程中，可以使用此函数中的数据，在onPostExecute() 中可以对UI进行操作
			 * 
			 * @param result
			 */
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				StringUtil.cancelProgressDialog(MultimarketingQualificationApplyAty.this,
						dialog);
				// An empty result gives a timeout toast, and the literal "error" goes to case 105.
				// Any other text is parsed: a status of "succeed" shows the success toast, and any
				// other status string is shown as the message itself.
				if (TextUtils.isEmpty(result)) {
					ToastUtil.showMsg(MultimarketingQualificationApplyAty.this, "\u8fde\u63a5\u8d85\u65f6");
				} else if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("delete_photostorage\uff1a"
							+ result);
					String statu = JsonTools.getResult(result, handler);
					if (statu.equals("succeed")) {
						ToastUtil.showMsg(MultimarketingQualificationApplyAty.this,"\u7533\u8bf7\u6210\u529f,\u8bf7\u7b49\u5f85\u5ba1\u6838");
					} else {
						ToastUtil.showMsg(MultimarketingQualificationApplyAty.this,
								statu);
					}
				}
			}
		}
	
}
