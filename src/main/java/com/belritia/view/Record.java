/*
 * Popup that records microphone audio to an AMR file: the first tap on the record button starts a
 * MediaRecorder, and the second stops it and reports the length in whole seconds with the file
 * path. isRecording is the flag that the timer, the button, the close icon and the dismiss
 * listener all check. Closing the popup while recording stops the recorder and deletes the file,
 * and so does finishing with the button before one second has passed.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.util.ToastUtil;

import java.io.File;

/**
 * 录音弹窗：点击开始录音，再次点击结束；结束后把录音时长（秒）和文件路径交给 TimeOnclickListener
 */
public class Record {
	private PopupWindow popupWindow;
	private Context context;
	private Button mRecord;
	private TextView mTime;
	private ImageView close;
	private MediaRecorder mRecorder;
	private String recordPath;
	private long startTime;
	private boolean isRecording = false;
	private TimeOnclickListener timeOnclickListener;
	/**
	 * A Handler created with no arguments posts to the constructing thread's looper, so the timer
	 * ticks run on that thread.
	 */
	private Handler handler = new Handler();

	// 录音计时，每秒刷新一次
	private Runnable timeRunnable = new Runnable() {
		@Override
		public void run() {
			// The flag check ends the ticking once recording stops, even if a tick was already
			// queued.
			if (isRecording) {
				// Shows whole seconds followed by a double quote mark, e.g. 3".
				mTime.setText(getSeconds() + "\"");
				handler.postDelayed(this, 1000);
			}
		}
	};

	public Record(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.record_popup, null);
		mRecord = (Button) view.findViewById(R.id.record);
		mTime = (TextView) view.findViewById(R.id.record_time);
		close = (ImageView) view.findViewById(R.id.btn_return);
		mRecord.setText("开始录音");

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 录音中关闭则放弃本次录音
				if (isRecording) {
					// The recorder is stopped before the file is deleted, so it is no longer being
					// written.
					stopRecorder();
					new File(recordPath).delete();
				}
				dismiss();
			}
		});

		mRecord.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isRecording) {
					// The length is taken at the tap and truncated to whole seconds: 1.9 s gives
					// 1, 0.8 s gives 0.
					int time = getSeconds();
					stopRecorder();
					// Anything under one second is discarded: the file is deleted and nothing is
					// reported.
					if (time <= 0) {
						new File(recordPath).delete();
						ToastUtil.showMsg(Record.this.context, "录音时间太短");
					} else if (timeOnclickListener != null) {
						timeOnclickListener.getTime(time, recordPath);
					}
					// dismiss fires the dismiss listener, but isRecording is already false, so a
					// kept file is not deleted there.
					dismiss();
				} else {
					startRecorder();
				}
			}
		});

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// 录音中弹窗被关闭则放弃本次录音
				if (isRecording) {
					stopRecorder();
					new File(recordPath).delete();
				}
			}
		});
	}

	private void startRecorder() {
		// App-specific external storage is used when available, else the internal files directory;
		// both get a record subfolder.
		File dir = context.getExternalFilesDir("record");
		if (dir == null) {
			dir = new File(context.getFilesDir(), "record");
		}
		dir.mkdirs();
		// The current time in milliseconds names the file, giving a separate .amr file for each
		// recording.
		recordPath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
		try {
			// MediaRecorder requires this order: source, format, encoder, output file, prepare,
			// start.
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(recordPath);
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			// On any failure the recorder is released and isRecording stays false, so the button
			// is ready to try again.
			e.printStackTrace();
			if (mRecorder != null) {
				mRecorder.release();
				mRecorder = null;
			}
			ToastUtil.showMsg(context, "录音失败");
			return;
		}
		// The flag and start time are set only after start succeeds.
		isRecording = true;
		startTime = SystemClock.elapsedRealtime();
		mRecord.setText("结束录音");
		mTime.setText("0\"");
		// The first tick comes one second later; until then the label shows 0".
		handler.postDelayed(timeRunnable, 1000);
	}

	private void stopRecorder() {
		// Cleared first, so a queued tick does nothing and the dismiss listener will not stop the
		// recorder a second time.
		isRecording = false;
		handler.removeCallbacks(timeRunnable);
		if (mRecorder != null) {
			try {
				// stop throws a RuntimeException when no valid audio was recorded, e.g. when it is
				// stopped right after start; the recorder is released either way.
				mRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mRecorder.release();
			mRecorder = null;
		}
		mRecord.setText("开始录音");
	}

	private int getSeconds() {
		return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
	}

	public void setTimeOnclickListener(TimeOnclickListener listener) {
		this.timeOnclickListener = listener;
	}

	public void showAsDropDownp1(View view) {
		// Shown centred in the window that holds the given view.
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	/** 录音结束回调：time 为录音秒数，recordPath 为录音文件 */
	public interface TimeOnclickListener {
		void getTime(int time, String recordPath);
	}
}
