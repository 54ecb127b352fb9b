/*
 * Records microphone audio to a local file and sends it as a voice message to one user or one
 * group. The IMAudioSender singleton holds a list of IMAudioRecorder objects: a start call stops
 * and discards any existing recorder and adds a new one, and stopRecording finishes the remaining
 * one. Each recorder drives a MediaRecorder and samples volume on the shared app handler. After a
 * stop that asks for sending, it polls the file until it reads, then sends through IMMyself or
 * IMMyselfGroup. The listener receives record and send results, and the mIsOver and mIsSendingMsg
 * flags let at most one send result through.
 */
package am.imsdk.model;

import am.dtlib.model.a.base.DTAppEnv;
import am.imsdk.model.serverfile.audio.IMAudio;
import am.imsdk.model.serverfile.audio.IMAudiosMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTNotificationCenter;

import android.media.MediaRecorder;
import android.os.Build;

import imsdk.data.IMMyself;
import imsdk.data.group.IMMyselfGroup;

import java.io.IOException;
import java.util.ArrayList;

public final class IMAudioSender {

	/**
	 * onRecordSuccess fires either when recording stops without sending or once a send has been
	 * started. onSendSuccess and onSendFailure carry the network result, and
	 * onRecordFailure("Timeout") fires when the file never becomes readable.
	 */
	public interface OnAudioSenderListener {
		public void onRecordSuccess();
		
		public void onRecordFailure(final String errorMessage);
		
		public void onSendSuccess();
		
		public void onSendFailure(final String errorMessage);
	}
	
	// 实例相关
	private static volatile IMAudioSender sSingleton = null;

	private IMAudioSender() {
		mAryAudioRecorders = new ArrayList<IMAudioRecorder>();
	}

	/**
	 * Double-checked locking on the volatile field, so concurrent first calls share a single
	 * instance.
	 */
	public static IMAudioSender getInstance() {
		if (sSingleton == null) {
			synchronized (IMAudioSender.class) {
				if (sSingleton == null) {
					sSingleton = new IMAudioSender();
				}
			}
		}

		return sSingleton;
	}

	/**
	 * start methods clear this before adding, so it holds at most one recorder between calls;
	 * stopRecording still copes with more.
	 */
	private ArrayList<IMAudioRecorder> mAryAudioRecorders;
	
	/**
	 * Playback is stopped first, and any earlier recorder is stopped without sending. The new
	 * recorder is added only if it started, so after a failure the list is empty and a later
	 * stopRecording returns false.
	 */
	public boolean startRecordingToUser(final String toCustomUserID) {
		IMAudioPlayer.getInstance().stop();
		
		boolean flag = true;
		do {
			if (mAryAudioRecorders.size() > 0) {
				DTLog.d("mAryAudioRecorders.size() > 0");
				
				for (IMAudioRecorder audioRecorder : mAryAudioRecorders) {
					audioRecorder.stopRecording(false, 0, null, 0);
				}
			}
			
			mAryAudioRecorders.clear();
			
			long timeNow = System.currentTimeMillis() / 1000;
			
			IMAudioRecorder audioRecorder = new IMAudioRecorder(timeNow);
			
			flag = audioRecorder.startRecordingToUser(toCustomUserID);
			if (!flag) {
				DTLog.e("!audioRecorder.startRecordingToUser(toCustomUserID) , toCustomUserID=" + toCustomUserID);
				break;
			}
			
			mAryAudioRecorders.add(audioRecorder);
			
			break;
		} while (true);
		
		return flag;
	}
	
	/**
	 * Same sequence as startRecordingToUser, but the recorder targets a group ID.
	 */
	public boolean startRecordingToGroup(final String toGroupID) {
		IMAudioPlayer.getInstance().stop();
				
		boolean flag = true;
		do {
			if (mAryAudioRecorders.size() > 0) {
				DTLog.d("mAryAudioRecorders.size() > 0");
				
				for (IMAudioRecorder audioRecorder : mAryAudioRecorders) {
					audioRecorder.stopRecording(false, 0, null, 0);
				}
			}
			
			mAryAudioRecorders.clear();
			
			long timeNow = System.currentTimeMillis() / 1000;
			
			IMAudioRecorder audioRecorder = new IMAudioRecorder(timeNow);
			
			flag = audioRecorder.startRecordingToGroup(toGroupID);
			if (!flag) {
				DTLog.e("!audioRecorder.startRecordingToGroup(toGroupID) , toGroupID=" + toGroupID);
				break;
			}
			
			mAryAudioRecorders.add(audioRecorder);
			
			break;
		} while (true);
		
		return flag;
	}

	/**
	 * If several recorders are listed, all but the last are stopped without sending and removed.
	 * The last one gets the caller's arguments, and an empty list returns false.
	 */
	public boolean stopRecording(final boolean needSend, final long timeoutInterval, final OnAudioSenderListener l, final long clientActionTime) {
		boolean flag = true;
		do {
			if (mAryAudioRecorders.size() > 1) {
				DTLog.e("mAryAudioRecorders.size() > 1");
				
				for (int i = 0; i < mAryAudioRecorders.size() - 1; i++) {
					IMAudioRecorder audioRecorder = mAryAudioRecorders.get(i);
					if (!(audioRecorder instanceof IMAudioRecorder)) {
						DTLog.e("!(audioRecorder instanceof IMAudioRecorder)");
						flag = false;
						break;
					}
					
					audioRecorder.stopRecording(false, 0, null, 0);
				}
				if (!flag) {
					break;
				}
				
				while (mAryAudioRecorders.size() > 1) {
					mAryAudioRecorders.remove(0);
				}
			}
			
			if (mAryAudioRecorders.size() != 1) {
				DTLog.e("mAryAudioRecorders.size() != 1");
				flag = false;
				break;
			}
			
			IMAudioRecorder audioRecorder = mAryAudioRecorders.get(0);
			if (!(audioRecorder instanceof IMAudioRecorder)) {
				DTLog.e("!(audioRecorder instanceof IMAudioRecorder)");
				flag = false;
				break;
			}
			
			flag = audioRecorder.stopRecording(needSend, timeoutInterval, l, clientActionTime);
			
			// The list is cleared whatever the recorder returned, so a second stop without a new
			// start returns false.
			mAryAudioRecorders.clear();
			
			break;
		} while (true);

		return flag;
	}

	private static class IMAudioRecorder {
		private long mStopActionClientTime;
		private MediaRecorder mMediaRecorder;
		private long mDurationInMilliSeconds;
		private IMAudio mAudio;
		private boolean mNeedSend;
		private String mToCustomUserID;
		private String mToGroupID;
		private OnAudioSenderListener mAudioSenderListener;

		/**
		 * Used as the send timeout and to size the read-retry limit; stopRecording replaces it
		 * only with a positive value.
		 */
		private long mTimeoutInterval = 10;
		private boolean mIsOver = false;
		private boolean mIsSendingMsg = false;
		
		/**
		 * Counts failed file reads since stop; compared against the limit derived from
		 * mTimeoutInterval.
		 */
		private int mAudioReadTryTimes;
		// Polls until the recorded file can be read, then sends it
		private Runnable mOnWriteDataOverRunnable = new Runnable() {

			@Override
			public void run() {
				// A failed read reposts this runnable after 300 ms until the count passes
				// maxCount. With the default 10, maxCount is 100 / 3 = 33, so the 34th failure,
				// roughly 10 s of polling, reports "Timeout". A successful read goes on to
				// trySendMsg.
				do {
					boolean flag = mAudio.readFromFile();
					if (!flag) {
						mAudioReadTryTimes++;
						
						long maxCount = 3;
						if (mTimeoutInterval > 0) {
							maxCount = mTimeoutInterval * 10 / 3;
						}
						
						if (mAudioReadTryTimes > maxCount) {
							DTLog.e("mAudioReadTryTimes > maxCount , mAudioReadTryTimes=" + mAudioReadTryTimes + " maxCount=" + maxCount);
							
							if (mAudioSenderListener != null) {
								mAudioSenderListener.onRecordFailure("Timeout");
							}
							
							break;
						}
						
						DTAppEnv.getHandler().postDelayed(mOnWriteDataOverRunnable, 300);
						break;
					}
					
					trySendMsg();
					break;
				} while (true);
			}

		};
		
		public IMAudioRecorder(final long beginActionClientTime) {
		}
		
		private boolean startRecordingToUser(final String toCustomUserID) {
			boolean flag = true;
			do {
				if (!IMParamJudge.isCustomUserIDLegal(toCustomUserID)) {
					DTLog.e("!IMParamJudge.isCustomUserIDLegal(toCustomUserID) , toCustomUserID=" + toCustomUserID);
					flag = false;
					break;
				}

				// The volume sampler is queued before recording starts. If the start fails,
				// mMediaRecorder stays null and the first tick does nothing, so it does not
				// repost.
				DTAppEnv.getHandler().postDelayed(mUpdateVolumeRunnable, 200);

				mToCustomUserID = toCustomUserID;

				flag = privateStartRecording();
				if (!flag) {
					break;
				}

				break;
			} while (true);

			return flag;

		}
		
		private boolean startRecordingToGroup(final String toGroupID) {
			boolean flag = true;
			do {
				if (!IMParamJudge.isGroupIDLegal(toGroupID)) {
					DTLog.e("!IMParamJudge.isGroupIDLegal(toGroupID), toGroupID=" + toGroupID);
					flag = false;
					break;
				}

				DTAppEnv.getHandler().postDelayed(mUpdateVolumeRunnable, 200);

				mToGroupID = toGroupID;

				flag = privateStartRecording();
				if (!flag) {
					break;
				}

				break;
			} while (true);

			return flag;

		}

		/**
		 * A target must already be set, and an existing MediaRecorder makes this fail, so one
		 * recorder instance records only once.
		 */
		public boolean privateStartRecording() {
			boolean flag = true;
			do {
				if (!IMParamJudge.isCustomUserIDLegal(mToCustomUserID) && !IMParamJudge.isGroupIDLegal(mToGroupID)) {
					DTLog.e("!IMParamJudge.isCustomUserIDLegal(mToCustomUserID) && !IMParamJudge.isGroupIDLegal(mToGroupID) , mToCustomUserID=" + mToCustomUserID
							+ " mToGroupID=" + mToGroupID);
					flag = false;
					break;
				}

				if (mMediaRecorder != null) {
					DTLog.e("mMediaRecorder != null");
					flag = false;
					break;
				}

				mMediaRecorder = new MediaRecorder();

				mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					mMediaRecorder.setOutputFormat(3);
				} else {
					mMediaRecorder.setOutputFormat(3);
				}
				mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

				// Audio
				mAudio = IMAudiosMgr.getInstance().getAudio((byte[]) null);
				mMediaRecorder.setOutputFile(mAudio.getLocalFullPath());
				mMediaRecorder.setOnErrorListener(null);

				// On a prepare failure the recorder is released and nulled, which also stops the
				// volume sampler.
				try {
					mMediaRecorder.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
					DTLog.e("mMediaRecorder.prepare error!");
					mMediaRecorder.release();
					mMediaRecorder = null;
					flag = false;
					break;
				} catch (IOException e) {
					e.printStackTrace();
					DTLog.e("mMediaRecorder.prepare error!");
					mMediaRecorder.release();
					mMediaRecorder = null;
					flag = false;
					break;
				}
				mMediaRecorder.start();

				break;
			} while (true);

			return flag;
		}
		
		/**
		 * Stores the listener and action time, and leaves the recorder untouched if the output
		 * file is missing. Stopping and nulling mMediaRecorder ends the volume sampler, which
		 * fixes mDurationInMilliSeconds. Without sending, success is reported at once; otherwise
		 * reading starts after 300 ms.
		 */
		public boolean stopRecording(final boolean needSend, final long timeoutInterval, final OnAudioSenderListener l, final long clientActionTime) {
			mStopActionClientTime = clientActionTime;
			mAudioSenderListener = l;
			
			if (timeoutInterval > 0) {
				mTimeoutInterval = timeoutInterval;
			}
			
			boolean flag = true;
			do {
				if (!mAudio.isLocalFileExist()) {
					DTLog.e("!mAudio.isLocalFileExist()");
					flag = false;
					break;
				}
				
				mNeedSend = needSend;
				
				try {
					mMediaRecorder.stop();
					mMediaRecorder.release();
					mMediaRecorder = null;

					if (!mNeedSend) {
						mIsOver = true;
						
						if (mAudioSenderListener != null) {
							mAudioSenderListener.onRecordSuccess();
						}
					} else {
						DTAppEnv.getHandler().postDelayed(mOnWriteDataOverRunnable, 300);
					}
					
					break;
				} catch (Exception e) {
					e.printStackTrace();
					DTLog.e("mMediaRecorder.stop error!");
					if (mMediaRecorder != null) {
						mMediaRecorder.release();
						mMediaRecorder = null;
					}
					mIsOver = true;
					flag = false;
					break;
				}
			} while (true);
			
			return flag;
		}
		
		/**
		 * Skips if a send is already in flight or the recorder is over. A legal user ID wins over
		 * a group ID. onRecordSuccess is called as soon as the send is started, before any network
		 * result.
		 */
		private void trySendMsg() {
			do {
				if (mIsSendingMsg || mIsOver) {
					DTLog.e("mIsSendingMsg || mIsOver");
					break;
				}
				
				if (!mNeedSend) {
					DTLog.e("!mNeedSend");
					break;
				}
				
				if (IMParamJudge.isCustomUserIDLegal(mToCustomUserID)) {
					trySendUserMsg();
				} else if (IMParamJudge.isGroupIDLegal(mToGroupID)) {
					trySendTeamMsg();
				} else {
					DTLog.e("!IMParamJudge.isGroupIDLegal(mToGroupID),mToGroupID=" + mToGroupID);
					break;
				}
				
				if (mAudioSenderListener != null) {
					mAudioSenderListener.onRecordSuccess();
				}
				
				break;
			} while (true);
		}
		
		/**
		 * Converts the peak amplitude since the last call to decibels, 20 * log10(amplitude),
		 * capped at 100. An amplitude of 1000 gives 60, and 1 or less gives 0. The value is posted
		 * as "volumeUpdated".
		 */
		private Runnable mUpdateVolumeRunnable = new Runnable() {

			@Override
			public void run() {
				if (mMediaRecorder != null) {
					double ratio = mMediaRecorder.getMaxAmplitude() / 1.0;
					double db = 0;// 分贝
					if (ratio > 1) {
						db = 20 * Math.log10(ratio);
					}

					int volume = (int) db;
					if (volume > 100) {
						volume = 100;
					}
					DTNotificationCenter.getInstance().postNotification("volumeUpdated", volume);
					// The tick reschedules itself every 200 ms while recording and adds 200 to the
					// duration. The reported length is therefore a multiple of 200 counted in
					// ticks; three ticks give 600 ms.
					DTAppEnv.getHandler().postDelayed(mUpdateVolumeRunnable, 200);
					mDurationInMilliSeconds += 200;
				}
			}
		};
		
		/**
		 * Rereads the file into the audio buffer and sends it with codec name "AMR_NB", the
		 * tick-based duration and the timeout. Each callback is ignored once the recorder is over
		 * or no longer sending. The first callback clears the sending flag and sets mIsOver, so
		 * the listener hears exactly one send result.
		 */
		private void trySendUserMsg() {
			mAudio.readFromFile();
			mIsSendingMsg = true;
			IMMyself.sendAudio(mAudio.getBuffer(), "AMR_NB", mDurationInMilliSeconds, mToCustomUserID, mTimeoutInterval, new IMMyself.OnActionProgressListener() {

				@Override
				public void onSuccess() {
					if (mIsOver) {
						DTLog.e("mIsOver");
						return;
					}
					
					if (!mIsSendingMsg) {
						DTLog.e("!mIsSendingMsg");
						return;
					}
					
					mIsSendingMsg = false;
					mIsOver = true;
					
					if (mAudioSenderListener != null) {
						mAudioSenderListener.onSendSuccess();
					}
				}

				@Override
				public void onProgress(double value) {
				}

				@Override
				public void onFailure(String error) {
					if (mIsOver) {
						DTLog.e("mIsOver");
						return;
					}
					
					if (!mIsSendingMsg) {
						DTLog.e("!mIsSendingMsg");
						return;
					}
					
					mIsSendingMsg = false;
					mIsOver = true;
					
					if (mAudioSenderListener != null) {
						mAudioSenderListener.onSendFailure(error);
					}
				}

			});
		}
		
		/**
		 * Group counterpart of trySendUserMsg: it sends through IMMyselfGroup with the group ID
		 * and uses the same one-result callback guards.
		 */
		private void trySendTeamMsg() {
			mAudio.readFromFile();
			mIsSendingMsg = true;
			IMMyselfGroup.sendAudio(mAudio.getBuffer(), "AMR_NB", mDurationInMilliSeconds, mToGroupID, mTimeoutInterval, new IMMyself.OnActionProgressListener() {

				@Override
				public void onSuccess() {
					if (mIsOver) {
						DTLog.e("mIsOver");
						return;
					}
					
					if (!mIsSendingMsg) {
						DTLog.e("!mIsSendingMsg");
						return;
					}
					
					mIsSendingMsg = false;
					mIsOver = true;
					
					if (mAudioSenderListener != null) {
						mAudioSenderListener.onSendSuccess();
					}
				}

				@Override
				public void onProgress(double value) {
				}

				@Override
				public void onFailure(String error) {
					if (mIsOver) {
						DTLog.e("mIsOver");
						return;
					}
					
					if (!mIsSendingMsg) {
						DTLog.e("!mIsSendingMsg");
						return;
					}
					
					mIsSendingMsg = false;
					mIsOver = true;
					
					if (mAudioSenderListener != null) {
						mAudioSenderListener.onSendFailure(error);
					}
				}
				
			});
		}

	}

}
