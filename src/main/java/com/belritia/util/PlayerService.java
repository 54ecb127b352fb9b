/*
 * A started, unbound service that plays one sound from res/raw and stops itself when the sound
 * finishes. A missing or zero "raw" extra, or a resource that MediaPlayer cannot create, ends that
 * start at once.
 */
package com.belritia.util;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * 后台播放提示音：startService 时 extra "raw" 给出 res/raw 中的声音，播完后服务结束；
 * 没有要播放的声音时直接结束。
 */
public class PlayerService extends Service {

	private MediaPlayer mediaPlayer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int raw = intent == null ? 0 : intent.getIntExtra("raw", 0);
		if (raw == 0) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// Releasing first drops any player from an earlier start that is still playing, so a new
		// request replaces it.
		release();
		mediaPlayer = MediaPlayer.create(this, raw);
		if (mediaPlayer == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stopSelf();
			}
		});
		mediaPlayer.start();
		return START_NOT_STICKY;
	}

	private void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
	}
}
