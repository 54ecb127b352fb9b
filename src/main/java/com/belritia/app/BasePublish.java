/*
 * Base activity for publishing, list and detail screens, offering voice dictation, image picking
 * and a bottom popup. showIatDialog checks the record-audio permission, creates the iFlytek
 * recognizer once, applies cloud and Chinese parameters and posts each recognised text to the
 * VoiceOnclickListener on the main thread. The init methods wire views to choosePicture, which
 * checks camera and storage permissions, records in pickMode which caller opened the picker, and
 * lets onActivityResult copy the chosen paths into pictrueURLList and refresh the matching view.
 * checkPermissions keeps one pending action until onRequestPermissionsResult runs it or shows the
 * denial message.
 */
package com.belritia.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityClose;
import com.belritia.util.JsonParser;
import com.belritia.util.MediaChoose;
import com.belritia.util.RuntimePermissions;
import com.belritia.util.ToastUtil;
import com.belritia.util.VoicePopupDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布、列表、详情等界面的基础界面：语音听写（结果交给 VoiceOnclickListener），发布用的图片选择
 * （选中的本地图片路径保存在 pictrueURLList，由各界面随发布请求上传），以及底部的语音弹框。
 */
public class BasePublish extends FragmentActivity implements RuntimePermissions.PermissionsListener {

	/** 选中的图片（本地路径），发布时随 MyHttpConnect 的请求上传 */
	public ArrayList<String> pictrueURLList = new ArrayList<String>();
	public Bitmap bitmap;
	public int width, height;
	/** 录音文件所在的目录 */
	public String voicePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/";
	/** 最近一次选中的图片路径 */
	public String path;
	/**
	 * All three are requested together before a picker opens; one denied entry cancels the pick.
	 */
	public String[] initPhotoPermissions = new String[] { Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
	/** 解析结果的处理：103 数据错误，104 数据为空，105 返回异常 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(BasePublish.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(BasePublish.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(BasePublish.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};

	// 语音听写
	private SpeechRecognizer mIat;
	private VoiceOnclickListener voiceOnclickListener;
	private Dialog iatDialog;
	/**
	 * Dictation needs only microphone access.
	 */
	private String[] iatPermissions = new String[] { Manifest.permission.RECORD_AUDIO };

	// 图片选择：PICK_* 表示由哪个方法打开的选择器（0 为本类没有打开选择器）
	private static final int PICK_NONE = 0, PICK_PUBLISH = 1, PICK_IMAGE = 2, PICK_QUOTE = 3, PICK_GALLERY = 4;
	/**
	 * Set just before a picker opens and reset to PICK_NONE on the first matching result, so
	 * picker results that a subclass requested itself pass through this class untouched.
	 */
	private int pickMode = PICK_NONE;
	/**
	 * Shared by every pick mode and overwritten by each init method or click, so the last value
	 * set applies; the adapters compare pictrueURLList's size with it to decide whether to show
	 * the add cell.
	 */
	private int maxNum;
	/**
	 * Passed to MediaChoose with each picker call and kept index-aligned with pictrueURLList;
	 * removePicture depends on that alignment.
	 */
	private List<LocalMedia> selectList = new ArrayList<LocalMedia>();
	private PublishImageAdapter publishAdapter;
	private GalleryAdapter galleryAdapter;
	private ImageView pickImageView;
	private ImageView quoteIcon;
	private TextView quoteNum, quoteText;
	private static final int REQUEST_PERMISSIONS = 91;
	/**
	 * Only one request is held: a second checkPermissions call before the answer arrives replaces
	 * both the action and the denial message.
	 */
	private Runnable pendingAction;
	private String pendingDeniedMsg;

	/** 语音听写结果的回调 */
	public interface VoiceOnclickListener {
		public void getContent(String content);
	}

	public void setVoiceOnclickListener(VoiceOnclickListener listener) {
		this.voiceOnclickListener = listener;
	}

	/** 显示听写框并开始听写 */
	public void showIatDialog() {
		showIatDialog(true);
	}

	/**
	 * 开始语音听写，isShowDialog 为 true 时听写期间显示"请开始说话"的提示框。每段识别出的文字交给
	 * setVoiceOnclickListener 设置的监听（在主线程上，所以监听可在本方法之后设置）。
	 */
	public void showIatDialog(final boolean isShowDialog) {
		// The lambda runs at once when the permission is already granted, or later from
		// onRequestPermissionsResult after the user grants it.
		checkPermissions(iatPermissions, "没有录音权限，无法使用语音输入", () -> startIat(isShowDialog));
	}

	private void startIat(boolean isShowDialog) {
		// The recognizer is created on first use and reused for later dictations in the same
		// activity.
		if (mIat == null) {
			mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		}
		// Parameters are applied again before every start, so a subclass overriding setParam
		// changes each session.
		setParam();
		if (isShowDialog) {
			TextView tv = new TextView(this);
			tv.setText("请开始说话");
			tv.setPadding(60, 40, 60, 40);
			// A new prompt dialog is built for each session; cancelling it stops a recognition
			// that is still listening.
			iatDialog = new Dialog(this);
			iatDialog.setContentView(tv);
			iatDialog.setOnCancelListener(d -> {
				if (mIat != null && mIat.isListening()) {
					mIat.stopListening();
				}
			});
			iatDialog.show();
		}
		int ret = mIat.startListening(mRecognizerListener);
		// If the start fails, the prompt closes at once and the SDK error code is shown.
		if (ret != ErrorCode.SUCCESS) {
			dismissIatDialog();
			ToastUtil.showMsg(this, "听写失败,错误码：" + ret);
		}
	}

	private void dismissIatDialog() {
		if (iatDialog != null && iatDialog.isShowing()) {
			iatDialog.dismiss();
		}
	}

	/** 听写参数设置 */
	public void setParam() {
		mIat.setParameter(SpeechConstant.PARAMS, null);
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
		mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
		mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		// VAD_EOS ends recognition after 1000 ms of trailing silence.
		mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
		// 设置为"0"返回结果无标点
		mIat.setParameter(SpeechConstant.ASR_PTT, "0");
	}

	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			if (code != ErrorCode.SUCCESS) {
				ToastUtil.showMsg(BasePublish.this, "初始化失败，错误码：" + code);
			}
		}
	};

	private RecognizerListener mRecognizerListener = new RecognizerListener() {
		@Override
		public void onBeginOfSpeech() {
		}

		@Override
		public void onError(SpeechError error) {
			// Errors close the prompt as well, so it never stays open after a failed session.
			dismissIatDialog();
			ToastUtil.showMsg(BasePublish.this, error.getPlainDescription(true));
		}

		@Override
		public void onEndOfSpeech() {
		}

		@Override
		public void onResult(RecognizerResult results, final boolean isLast) {
			// Parsing runs on the SDK callback thread, and a null text is skipped later instead of
			// being passed on.
			final String text = JsonParser.parseIatResult(results.getResultString());
			// 交给主线程，调用方在 showIatDialog 之后才设置监听
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (voiceOnclickListener != null && text != null) {
						voiceOnclickListener.getContent(text);
					}
					// The prompt closes only with the last result, so partial results reach the
					// listener while it is still shown.
					if (isLast) {
						dismissIatDialog();
					}
				}
			});
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	/**
	 * 底部弹框：num 为 2、3 输入关键字，4 选择搜索类别，其他为选择发布类型（见 VoicePopupDialog）。
	 */
	public void popupBuyDialog(int num, String key) {
		VoicePopupDialog dialog = new VoicePopupDialog(this, R.style.PopupDialog, num, key);
		dialog.setCancelable(true);
		dialog.getWindow().setWindowAnimations(R.style.mystyle);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
		// The size is set after show so the full-width layout applies to the window that is now
		// displayed.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 发布界面的图片列表：显示已选图片（点删除移除）和一个添加按钮，最多选 max 张。
	 */
	public void initImagePublish(RecyclerView recyclerView, int max) {
		maxNum = max;
		publishAdapter = new PublishImageAdapter();
		// The adapter reads pictrueURLList and maxNum directly, so later picks and removals appear
		// through refreshPictures.
		recyclerView.setAdapter(publishAdapter);
	}

	/** 点击 imageView 选择 max 张图片（裁剪为正方形），选中的显示在 imageView 上 */
	public void initImage(ImageView imageView, int max) {
		initSingleImage(imageView, max, true);
	}

	/** 同 initImage，但不裁剪 */
	public void initNoCropImage(ImageView imageView, int max) {
		initSingleImage(imageView, max, false);
	}

	private void initSingleImage(final ImageView imageView, final int max, final boolean crop) {
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The target view and limit are stored at click time, so several image views can
				// share this activity and the result goes to the one clicked last.
				pickImageView = imageView;
				maxNum = max;
				choosePicture(PICK_IMAGE, crop);
			}
		});
	}

	/**
	 * 报价界面：点击 tvPic 选图（isMore 为多选，最多 max 张），选好后显示 icPic 和张数 picNum。
	 */
	public void initImageQuote(ImageView icPic, TextView picNum, TextView tvPic, final boolean isMore,
			final int max) {
		quoteIcon = icPic;
		quoteNum = picNum;
		quoteText = tvPic;
		tvPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Single mode forces a limit of 1, which sends openPicker down the single-pick
				// branch.
				maxNum = isMore ? max : 1;
				choosePicture(PICK_QUOTE, false);
			}
		});
	}

	/** Gallery 形式的图片列表：最后一项为添加，点图片移除 */
	public void initPic(Gallery gallery) {
		// The gallery form is fixed at 8 pictures.
		maxNum = 8;
		galleryAdapter = new GalleryAdapter();
		gallery.setAdapter(galleryAdapter);
		gallery.setOnItemClickListener((parent, view, position, id) -> {
			// Positions below the list size are pictures, and a tap removes one; the one position
			// after them is the add cell.
			if (position < pictrueURLList.size()) {
				removePicture(position);
			} else {
				choosePicture(PICK_GALLERY, false);
			}
		});
	}

	private void choosePicture(final int mode, final boolean crop) {
		checkPermissions(initPhotoPermissions, "没有相机和存储权限，无法选择图片", () -> openPicker(mode, crop));
	}

	private void openPicker(int mode, boolean crop) {
		pickMode = mode;
		// A limit of 0 or 1 uses single pick; for example, maxNum 3 with crop uses multipleCrop
		// with 3 as the maximum.
		if (maxNum <= 1) {
			if (crop) {
				MediaChoose.singleCrop(this, selectList);
			} else {
				MediaChoose.single(this, selectList);
			}
		} else if (crop) {
			MediaChoose.multipleCrop(this, maxNum, selectList);
		} else {
			MediaChoose.multiple(this, maxNum, selectList);
		}
	}

	private void removePicture(int position) {
		pictrueURLList.remove(position);
		// The guard skips selectList when it has no entry at that index, so removing from
		// pictrueURLList always succeeds.
		if (position < selectList.size()) {
			selectList.remove(position);
		}
		refreshPictures();
	}

	private void refreshPictures() {
		if (publishAdapter != null) {
			publishAdapter.notifyDataSetChanged();
		}
		if (galleryAdapter != null) {
			galleryAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 只处理本类打开的选择器（各界面自己打开的同样使用 188）
		if (requestCode != PictureConfig.CHOOSE_REQUEST || pickMode == PICK_NONE) {
			return;
		}
		// The mode is copied and cleared before the result checks, so a cancelled or empty pick
		// still resets it.
		int mode = pickMode;
		pickMode = PICK_NONE;
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
		if (result == null || result.isEmpty()) {
			return;
		}
		// A new pick replaces the earlier selection instead of appending; for example, choosing 3
		// and then 2 leaves 2 paths.
		selectList.clear();
		selectList.addAll(result);
		pictrueURLList.clear();
		for (LocalMedia media : result) {
			// Cropped picks contribute their cut file path, and others contribute the original
			// path.
			pictrueURLList.add(media.isCut() ? media.getCutPath() : media.getPath());
		}
		// path always holds the first chosen picture, which the single-image mode displays.
		path = pictrueURLList.get(0);
		switch (mode) {
		case PICK_IMAGE:
			HttpUtil.setImageViewPicture(getApplicationContext(), path, pickImageView);
			break;
		case PICK_QUOTE:
			quoteIcon.setVisibility(View.VISIBLE);
			quoteNum.setVisibility(View.VISIBLE);
			quoteNum.setText(pictrueURLList.size() + "张");
			quoteText.setText("图片说明");
			break;
		// Both the publish list and the gallery form land here and are refreshed.
		default:
			refreshPictures();
			break;
		}
	}

	/** 已有权限时直接执行 action，否则先申请（结果在 onRequestPermissionsResult） */
	private void checkPermissions(String[] permissions, String deniedMsg, Runnable action) {
		for (String permission : permissions) {
			// One missing permission is enough to request the whole set again.
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				pendingAction = action;
				pendingDeniedMsg = deniedMsg;
				ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
				return;
			}
		}
		action.run();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results for other request codes, or with no action waiting, are left to the subclass.
		if (requestCode != REQUEST_PERMISSIONS || pendingAction == null) {
			return;
		}
		Runnable action = pendingAction;
		// The action is cleared before the results are checked, so a denial does not leave it
		// waiting to run later.
		pendingAction = null;
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				ToastUtil.showMsg(this, pendingDeniedMsg);
				return;
			}
		}
		action.run();
	}

	/** 关闭界面上的弹框（如支付方式选择框），有弹框的界面重写 */
	public void close() {
	}

	/** RuntimePermissions 申请成功的回调，需要的界面重写 */
	@Override
	public void permissionsSuccess(int requestCode) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen that joined ActivityClose's list (to be closed with a flow's last step) leaves it.
		ActivityClose.removeActivity(this);
		// Closing the prompt and stopping an active recognition keep the SDK from reporting to a
		// destroyed screen.
		dismissIatDialog();
		if (mIat != null && mIat.isListening()) {
			mIat.stopListening();
		}
	}

	/** 发布图片列表：已选图片（带删除）+ 未满时末尾的添加按钮 */
	class PublishImageAdapter extends RecyclerView.Adapter<PublishImageAdapter.Holder> {

		@Override
		public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(BasePublish.this).inflate(R.layout.image_item_layout, parent, false);
			return new Holder(view);
		}

		@Override
		public void onBindViewHolder(Holder holder, final int position) {
			// Positions below the list size show a picture with its delete button; the position
			// after them is the add cell.
			if (position < pictrueURLList.size()) {
				HttpUtil.setImageViewPicture(getApplicationContext(), pictrueURLList.get(position), holder.ivPic);
				holder.ivDel.setVisibility(View.VISIBLE);
				// The lambda captures the bound position, and every removal calls
				// notifyDataSetChanged, which rebinds all rows so the captured positions stay
				// current.
				holder.ivDel.setOnClickListener(v -> removePicture(position));
				// A holder reused from the add cell would otherwise keep its picker listener.
				holder.ivPic.setOnClickListener(null);
			} else {
				holder.ivPic.setImageResource(R.drawable.addpicture);
				holder.ivDel.setVisibility(View.GONE);
				// Add-cell picks use PICK_PUBLISH, which onActivityResult handles by refreshing
				// the list.
				holder.ivPic.setOnClickListener(v -> choosePicture(PICK_PUBLISH, false));
			}
		}

		@Override
		public int getItemCount() {
			// One extra cell is added while below the limit; for example, 2 pictures with maxNum 3
			// give 3 cells with the add cell last, and 3 pictures give 3 cells with no add cell.
			return pictrueURLList.size() < maxNum ? pictrueURLList.size() + 1 : pictrueURLList.size();
		}

		class Holder extends RecyclerView.ViewHolder {
			ImageView ivPic, ivDel;

			Holder(View view) {
				super(view);
				ivPic = (ImageView) view.findViewById(R.id.iv_pic);
				ivDel = (ImageView) view.findViewById(R.id.iv_del);
			}
		}
	}

	/** Gallery 的图片列表，末尾为添加按钮 */
	class GalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return pictrueURLList.size() < maxNum ? pictrueURLList.size() + 1 : pictrueURLList.size();
		}

		@Override
		public Object getItem(int position) {
			return position < pictrueURLList.size() ? pictrueURLList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Any recycled view that is not an ImageView is ignored and a new ImageView is built.
			ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(BasePublish.this);
			// Each cell is 160 by 160 pixels and cropped to fill that square.
			iv.setLayoutParams(new Gallery.LayoutParams(160, 160));
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (position < pictrueURLList.size()) {
				HttpUtil.setImageViewPicture(getApplicationContext(), pictrueURLList.get(position), iv);
			} else {
				iv.setImageResource(R.drawable.addpicture);
			}
			return iv;
		}
	}
}
