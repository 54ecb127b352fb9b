/*
 * Plays the audio attachment of a user or team message through one shared MediaPlayer, and works
 * out the message's length in whole seconds. play checks the message type and file id and looks up
 * the cached IMAudio. It requires a non-empty buffer and an existing local file, then releases any
 * earlier player before preparing a new one asynchronously; playback begins in the prepared
 * callback. mMediaPlayer and mCompletionListener are shared by play, stop and the callbacks. The
 * callbacks compare the player they receive with the current field, so events from a replaced
 * player are ignored.
 */
package am.imsdk.model;

import am.imsdk.model.ambase.IMBaseMsg;
import am.imsdk.model.amim.IMUserMsg;
import am.imsdk.model.amimteam.IMTeamMsg;
import am.imsdk.model.serverfile.audio.IMAudio;
import am.imsdk.model.serverfile.audio.IMAudiosMgr;
import am.imsdk.t.DTLog;

import android.media.MediaPlayer;

import java.io.IOException;

import org.json.JSONException;

/**
 * <p>
 * 音频播放
 * </p>
 * 
 */
public final class IMAudioPlayer
{

	/**
	 * Audio found by the most recent play call that got past the file-id check; stop does not
	 * clear it.
	 */
	private IMAudio mAudio;

	/**
	 * Caller's listener, kept in a field so stop can drop it before playback ends.
	 */
	private MediaPlayer.OnCompletionListener mCompletionListener;

	private MediaPlayer mMediaPlayer;

	/**
	 * 播放音频,返回true表示开始播放
	 * 
	 * @param baseMsg 音频类型的用户消息或群消息
	 * @param completionListener 播放结束回调
	 * @return 是否已开始准备播放
	 */
	public boolean play(IMBaseMsg baseMsg, MediaPlayer.OnCompletionListener completionListener)
	{
		// Only an Audio-typed IMUserMsg or IMTeamMsg gets through. A null message fails both
		// instanceof tests and lands in the final else.
		if (baseMsg instanceof IMUserMsg)
		{
			IMUserMsg userMsg = (IMUserMsg) baseMsg;
			if (userMsg.getUserMsgType() != IMUserMsg.UserMsgType.Audio)
			{
				DTLog.e("userMsg.mUserMsgType != UserMsgType.Audio,userMsg.mUserMsgType=" + userMsg.getUserMsgType());
				return false;
			}
		} else if (baseMsg instanceof IMTeamMsg)
		{
			IMTeamMsg teamMsg = (IMTeamMsg) baseMsg;
			if (teamMsg.getTeamMsgType() != IMTeamMsg.TeamMsgType.Audio)
			{
				DTLog.e("teamMsg.mTeamMsgType != TeamMsgType.Audio");
				return false;
			}
		} else
		{
			DTLog.e("!(baseMsg instanceof IMTeamMsg)");
			return false;
		}

		String fileID = baseMsg.getFileID();
		if (!IMParamJudge.isFileIDLegal(fileID))
		{
			DTLog.e("!IMParamJudge.isFileIDLegal(fileID)");
			return false;
		}

		mAudio = IMAudiosMgr.getInstance().getAudio(fileID);

		if (mAudio == null)
		{
			DTLog.e("mAudio == null");
			return false;
		}

		// Null check comes before the length check at the later step so that getBuffer().length
		// cannot dereference null.
		if (mAudio.getBuffer() == null)
		{
			DTLog.e("mAudio.mBuffer == null");
			return false;
		}

		if (!mAudio.isLocalFileExist())
		{
			DTLog.e("!mAudio.isLocalFileExist()");
			return false;
		}

		if (mAudio.getBuffer().length == 0)
		{
			DTLog.e("mAudio.mBuffer.length == 0");
			return false;
		}

		// Only one player exists at a time. stop can throw IllegalStateException on a player that
		// was never prepared; it is ignored because release follows either way.
		if (mMediaPlayer != null)
		{
			try
			{
				mMediaPlayer.stop();
			} catch (IllegalStateException e)
			{
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

		mMediaPlayer = new MediaPlayer();
		mCompletionListener = completionListener;
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{

			@Override
			public void onCompletion(MediaPlayer mp)
			{
				// Identity check makes a completion from an older, replaced player leave the
				// current player and listener alone.
				if (mMediaPlayer == mp)
				{
					if (mCompletionListener != null)
					{
						// The caller receives the player before it is released and the fields are
						// cleared.
						mCompletionListener.onCompletion(mMediaPlayer);
					}
					mMediaPlayer.release();
					mMediaPlayer = null;
					mCompletionListener = null;
				}
			}
		});
		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
		{
			@Override
			public void onPrepared(MediaPlayer mp)
			{
				// If play ran again before this player finished preparing, the field already
				// points to the newer player, so this one is never started.
				if (mMediaPlayer != mp)
				{
					DTLog.e("mMediaPlayer != mp");
				} else
				{
					mMediaPlayer.start();
				}
			}
		});

		try
		{
			mMediaPlayer.setDataSource(mAudio.getLocalFullPath());
			// prepareAsync returns at once, so a true result means preparation began, not that
			// sound is playing yet.
			mMediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
			DTLog.e("mMediaPlayer.setDataSource error! dataSource=" + mAudio.getLocalFullPath());
			mMediaPlayer.release();
			return false;
		} catch (SecurityException e)
		{
			e.printStackTrace();
			DTLog.e("mMediaPlayer.setDataSource error! dataSource=" + mAudio.getLocalFullPath());
			mMediaPlayer.release();
			return false;
		} catch (IllegalStateException e)
		{
			e.printStackTrace();
			DTLog.e("mMediaPlayer.setDataSource error! dataSource=" + mAudio.getLocalFullPath());
			mMediaPlayer.release();
			return false;
		} catch (IOException e)
		{
			e.printStackTrace();
			DTLog.e("mMediaPlayer.setDataSource error! dataSource=" + mAudio.getLocalFullPath());
			mMediaPlayer.release();
			return false;
		}
		return true;
	}

	/**
	 * Does nothing when no player exists. Otherwise it halts and releases the player, and clears
	 * the listener without calling it.
	 */
	public void stop()
	{
		if (mMediaPlayer != null)
		{
			try
			{
				mMediaPlayer.stop();
			} catch (IllegalStateException e)
			{
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
			mCompletionListener = null;
		}
	}

	/**
	 * Returns 0 for anything that is not an Audio user or team message, including null.
	 */
	public long getDurationInSeconds(IMBaseMsg baseMsg)
	{
		if (baseMsg instanceof IMUserMsg)
		{
			IMUserMsg userMsg = (IMUserMsg) baseMsg;
			if (userMsg.getUserMsgType() != IMUserMsg.UserMsgType.Audio)
			{
				DTLog.e("userMsg.mUserMsgType != UserMsgType.Audio , userMsg.mUserMsgType=" + userMsg.getUserMsgType());
				return 0L;
			}
		} else if (baseMsg instanceof IMTeamMsg)
		{
			IMTeamMsg teamMsg = (IMTeamMsg) baseMsg;
			if (teamMsg.getTeamMsgType() != IMTeamMsg.TeamMsgType.Audio)
			{
				DTLog.e("teamMsg.mTeamMsgType != TeamMsgType.Audio , teamMsg.mTeamMsgType=" + teamMsg.getTeamMsgType());
				return 0L;
			}
		} else
		{
			DTLog.e("!(baseMsg instanceof IMTeamMsg)");
			return 0L;
		}

		long duration = 0L;
		// An empty content string returns 0 here, before the one-second floor applies.
		if (baseMsg.getContent() == null || baseMsg.getContent().length() == 0)
		{
			DTLog.e("baseMsg.mContent is null");
			return duration;
		}

		long durationInMilliseconds = 0;
		try
		{
			// A missing key throws JSONException, which is logged; durationInMilliseconds stays 0
			// and so becomes 1 second below.
			durationInMilliseconds = baseMsg.getExtraData().getLong("durationInMilliseconds");
		} catch (JSONException e)
		{
			e.printStackTrace();
			DTLog.e("baseMsg.getExtraData().getLong error! baseMsg.getExtraData()=" + baseMsg.getExtraData());
		}
		// Integer division truncates: 2500 ms gives 2, while 999 ms gives 0, which the floor
		// raises to 1.
		duration = durationInMilliseconds / 1000L;
		// 不足一秒按一秒计
		if (duration == 0L)
			duration = 1L;
		return duration;
	}

	/**
	 * Lazily created and shared; volatile supports the double-checked locking in getInstance.
	 */
	private static volatile IMAudioPlayer sSingleton;

	/**
	 * Private so every caller goes through getInstance and shares the single player field.
	 */
	private IMAudioPlayer()
	{
	}

	public static IMAudioPlayer getInstance()
	{
		if (sSingleton == null)
		{
			synchronized (IMAudioPlayer.class)
			{
				if (sSingleton == null)
				{
					sSingleton = new IMAudioPlayer();
				}
			}
		}
		return sSingleton;
	}
}
