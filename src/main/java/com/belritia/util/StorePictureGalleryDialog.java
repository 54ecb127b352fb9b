/*
 * A dialog for naming a new album. onCreate calls init, which inflates the layout, sets the title
 * and hint, and wires each button with its own anonymous listener. Confirm trims the text and
 * shows a toast when it is empty, otherwise it calls onConfirm; cancel calls onCancel. Both
 * handlers skip the listener call when none was set, and neither dismisses the dialog.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.app.R;

/**
 * 店铺相册：填写新相册的名称
 */
public class StorePictureGalleryDialog extends Dialog {

	private Context context;
	private TextView tvTitle;
	private EditText etContent;
	private TextView tvConfirm;
	private TextView tvCancel;
	/**
	 * Optional; with none set, both buttons do nothing except the empty-name toast.
	 */
	private StorePictureGalleryListener storePictureGalleryListener;

	public StorePictureGalleryDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public interface StorePictureGalleryListener {
		public void onConfirm(String title);

		public void onCancel();
	}

	public void setStorePictureGalleryListener(StorePictureGalleryListener listener) {
		this.storePictureGalleryListener = listener;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.store_picture_gallery_dialog, null);
		setContentView(view);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		etContent = (EditText) view.findViewById(R.id.et_content);
		tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
		tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		tvTitle.setText("新建相册");
		etContent.setHint("请输入相册名称");
		tvConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For example " Trip " is passed on as "Trip", while "   " is refused with the
				// toast.
				String title = etContent.getText().toString().trim();
				if (TextUtils.isEmpty(title)) {
					ToastUtil.showMsg(context, "请输入相册名称");
				} else if (storePictureGalleryListener != null) {
					storePictureGalleryListener.onConfirm(title);
				}
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (storePictureGalleryListener != null) {
					storePictureGalleryListener.onCancel();
				}
			}
		});
	}
}
