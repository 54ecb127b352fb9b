/*
 * Binds one-to-one chat history to list rows for a chat view. Each row shows a system line, a
 * notice, or a left (received) or right (sent) bubble with text, audio, photo or custom content.
 * getCount and getItem read the history's key list in reverse, so list position 0 is the last key.
 * getView picks the row's message, decides whether to show a timestamp, and re-registers a
 * send-status observer for sent messages. It then calls updateView, which hands the bubble to
 * dealMsg. dealMsg resets the recycled views, wires resend and audio playback, and sizes photos.
 */
package imsdk.ui.adapter;

import am.imsdk.model.IMAudioPlayer;
import am.imsdk.model.IMParamJudge;
import am.imsdk.model.amim.IMUserMsg;
import am.imsdk.model.im.IMUserChatMsgHistory;
import am.imsdk.model.im.IMUserMsgHistoriesMgr;
import am.imsdk.model.serverfile.image.IMImagePhoto;
import am.imsdk.model.serverfile.image.IMImageThumbnail;
import am.imsdk.model.serverfile.image.IMImagesMgr;
import am.imsdk.model.userinfo.IMPrivateUserInfo;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTNotificationCenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import imsdk.data.IMMyself;
import imsdk.data.custommessage.IMMyselfCustomMessage;
import imsdk.data.localchatmessagehistory.IMChatMessage;
import imsdk.data.localchatmessagehistory.IMMyselfLocalChatMessageHistory;
import imsdk.data.mainphoto.IMSDKMainPhoto;
import imsdk.mm.gif.GifEmotionUtils;
import imsdk.mm.util.CPResourceUtil;
import imsdk.mm.util.DateUtils;
import imsdk.mm.util.ViewHolder;
import imsdk.ui.cache.ImageDisplayer;
import imsdk.ui.views.IMBaseChatView;
import imsdk.views.IMChatImageView;
import imsdk.views.IMChatView;
import imsdk.views.IMCustomLView;
import imsdk.views.IMCustomRView;
import imsdk.views.RoundedImageView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class IMChatViewAdapter extends IMBaseChatViewAdapter {
	private String mCustomUserID;
	private IMUserChatMsgHistory mUserChatMsgHistory;

	/**
	 * Stores the chat view, target user ID and history after the base adapter is built. An ID that
	 * IMParamJudge rejects is logged, and the constructor returns before any of the three fields
	 * is assigned.
	 */
	public IMChatViewAdapter(IMChatView imchatView, Context context,
			GifEmotionUtils gifEmotionUtils, ArrayList<Integer> ids,
			boolean userNameVisible, boolean userMainPhotoVisible,
			int userMainPhotoCornerRadius,
			IMBaseChatView.OnChatViewTouchListener onChatViewTouchListener,
			String customUserID, IMUserChatMsgHistory userChatMsgHistory) {
		super(context, gifEmotionUtils, ids, userNameVisible,
				userMainPhotoVisible, userMainPhotoCornerRadius,
				onChatViewTouchListener);
		if (!IMParamJudge.isCustomUserIDLegal(customUserID)) {
			Log.e("im", "!IMParamJudge.isCustomUserIDLegal(customUserID) , customUserID="+customUserID);
			return;
		}

		mImchatView = imchatView;
		mCustomUserID = customUserID;
		mUserChatMsgHistory = userChatMsgHistory;
	}

	/**
	 * Switches the adapter to another conversation. It is ignored with a log line when the ID is
	 * rejected, and it does not refresh the list by itself.
	 */
	public void setCustomUserID(String customUserID,
			IMUserChatMsgHistory userChatMsgHistory) {
		if (!IMParamJudge.isCustomUserIDLegal(customUserID)) {
			Log.e("im", "!IMParamJudge.isCustomUserIDLegal(customUserID) , customUserID="+customUserID);
			return;
		}

		mCustomUserID = customUserID;
		mUserChatMsgHistory = userChatMsgHistory;
	}

	/**
	 * Maps list position to key index as size - 1 - position. With 5 keys, position 0 reads key 4
	 * and position 4 reads key 0.
	 */
	@Override
	public Object getItem(int position) {
		return mUserChatMsgHistory.getUserMsg(mUserChatMsgHistory
				.getAryUserMsgKeys().size() - 1 - position);
	}

	@Override
	public int getCount() {
		return mUserChatMsgHistory.getAryUserMsgKeys().size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(mIDs.get(0), null);
		}

		if (convertView == null) {
			Log.e("im", "convertView == null");
			return null;
		} else {
			final IMUserMsg userMsg = mUserChatMsgHistory
					.getUserMsg(mUserChatMsgHistory.getAryUserMsgKeys().size()
							- 1 - position);

			// The neighbour is the key one index above the current one, which is shown one list
			// position higher. With 5 keys and position 2, the current index is 2 and the
			// neighbour index is 3 (position 1). At position 0, size - 0 >= size holds, so there
			// is no neighbour.
			IMUserMsg nextUserMsg = null;
			if (mUserChatMsgHistory.getAryUserMsgKeys().size() - position >= mUserChatMsgHistory
					.getAryUserMsgKeys().size()) {
				nextUserMsg = null;
			} else {
				nextUserMsg = mUserChatMsgHistory.getUserMsg(mUserChatMsgHistory
						.getAryUserMsgKeys().size() - position);
			}
			if (null != nextUserMsg
					&& null != nextUserMsg.getUserChatMessage()) {
				// For both messages, a zero server send time falls back to the client send time.
				// The timestamp shows only when the current time exceeds the neighbour's by more
				// than 2*60 = 120 in the same unit. For example, 1000 against 900 shows no time,
				// and 1000 against 870 shows it.
				long nexttime = 0, curtime = 0;
				if (0 == nextUserMsg.getUserChatMessage().getServerSendTime()) {
					nexttime = nextUserMsg.getUserChatMessage()
							.getClientSendTime();
				}
				else {
					nexttime = nextUserMsg.getUserChatMessage().getServerSendTime();
				}
				
				if(0 == userMsg.getUserChatMessage().getServerSendTime())
				{
					curtime = userMsg.getUserChatMessage().getClientSendTime();
				}
				else {
					curtime = userMsg.getUserChatMessage().getServerSendTime();
				}
				// If either time is still zero, no timestamp is shown. A row with no neighbour or
				// no neighbour chat message always shows one.
				if (0 != nexttime && 0 != curtime) {
					if (curtime > nexttime + 2*60) {
						userMsg.setShowMsgTime(true);
					} else {
						userMsg.setShowMsgTime(false);
					}
				} else {
					userMsg.setShowMsgTime(false);
				}
			} else {
				userMsg.setShowMsgTime(true);
			}

			// Only sent messages get a send-status observer. Removing the key's observers before
			// adding one keeps repeated binds of the same row from piling up callbacks.
			if (!userMsg.isIsRecv()) {
				// 移除监听
				DTNotificationCenter.getInstance().removeObservers(
						userMsg.getSendStatusChangedNotificationKey());
				// 重新监听
				DTNotificationCenter.getInstance().addObserver(
						userMsg.getSendStatusChangedNotificationKey(),
						new Observer() {
							@Override
							public void update(Observable observable,
									Object data) {
								// When the send status changes, the keys of the newest history for
								// this user are merged into the adapter's history. The list is
								// then redrawn so the status and progress views update.
								IMUserChatMsgHistory his = IMUserMsgHistoriesMgr
										.getInstance()
										.getNewUserChatMsgHistory(mCustomUserID);
								mUserChatMsgHistory.addUserMsgKeys(his
										.getAryUserMsgKeys());
								notifyDataSetChanged();
							}
						});
			}

			updateView(position, convertView, userMsg);

			return convertView;
		}
	}

	/**
	 * Looks up all row views through ViewHolder by fixed slots in mIDs. Slots 1–2 are system
	 * views, 3–10 the left bubble, 11–18 the right bubble, 20–21 the side containers, and 33–37
	 * the custom and chat roots. The ordering of mIDs must match these indices.
	 */
	protected void updateView(final int position, final View convertView, final IMUserMsg userMsg) {
		final TextView systemTip = (TextView) ViewHolder.get(convertView,
				mIDs.get(1));
		final TextView systemContent = (TextView) ViewHolder.get(convertView,
				mIDs.get(2));

		final RoundedImageView leftHead = (RoundedImageView) ViewHolder.get(convertView,
				mIDs.get(3));
		final ImageView leftAddon = (ImageView) ViewHolder.get(convertView,
				mIDs.get(4));
		final TextView leftUserName = (TextView) ViewHolder.get(convertView,
				mIDs.get(5));
		final TextView leftContent = (TextView) ViewHolder.get(convertView,
				mIDs.get(6));
		final RelativeLayout leftImageRoot = (RelativeLayout) ViewHolder.get(convertView,
				mIDs.get(7));
		final TextView leftImageProgress = (TextView) ViewHolder.get(convertView,
				mIDs.get(8));
		final View leftImageMask = ViewHolder.get(convertView,
				mIDs.get(9));
		final ImageView leftImage = (ImageView) ViewHolder.get(convertView,
				mIDs.get(10));

		final RoundedImageView rightHead = (RoundedImageView) ViewHolder.get(convertView,
				mIDs.get(11));
		final ImageView rightAddon = (ImageView) ViewHolder.get(convertView,
				mIDs.get(12));
		final TextView rightUserName = (TextView) ViewHolder.get(convertView,
				mIDs.get(13));
		final TextView rightContent = (TextView) ViewHolder.get(convertView,
				mIDs.get(14));
		final RelativeLayout rightImageRoot = (RelativeLayout) ViewHolder.get(convertView,
				mIDs.get(15));
		final TextView rightImageProgress = (TextView) ViewHolder.get(convertView,
				mIDs.get(16));
		final View rightImageMask = ViewHolder.get(convertView,
				mIDs.get(17));
		final ImageView rightImage = (ImageView) ViewHolder.get(convertView,
				mIDs.get(18));

		final View leftView = (View) ViewHolder.get(convertView, mIDs.get(20));
		final View rightView = (View) ViewHolder.get(convertView, mIDs.get(21));
		
		final IMCustomLView customView = (IMCustomLView)ViewHolder.get(convertView, mIDs.get(33));
		final IMCustomRView leftCustomViewRoot = (IMCustomRView)ViewHolder.get(convertView, mIDs.get(34));
		final IMCustomRView rightCustomViewRoot = (IMCustomRView)ViewHolder.get(convertView, mIDs.get(35));
		
		final LinearLayout leftChatViewRoot = (LinearLayout)ViewHolder.get(convertView, mIDs.get(36));
		final LinearLayout rightChatViewRoot = (LinearLayout)ViewHolder.get(convertView, mIDs.get(37));
		// Recycled rows may still show a timestamp, system text or notice from a previous message.
		// These are hidden first, and each branch below turns on only what it needs.
		systemTip.setVisibility(View.GONE);
		systemContent.setVisibility(View.GONE);
		customView.setVisibility(View.GONE);
		
		if (userMsg.getUserMsgType() == IMUserMsg.UserMsgType.System) {
			leftView.setVisibility(View.GONE);
			rightView.setVisibility(View.GONE);
			systemContent.setText(userMsg.getContent());
			systemContent.setVisibility(View.VISIBLE);
			// The background resource uses -1 as its "not set" value and the text colour uses 0.
			// The theme is applied only when the host has configured it.
			if(mChatSystemTipsResid != -1)
			{
				systemContent.setBackgroundResource(mChatSystemTipsResid);
			}
			if(mChatSystemTipsTextColor != 0)
			{
				systemContent.setTextColor(mChatSystemTipsTextColor);
			}
		} else if (userMsg.getUserMsgType() == IMUserMsg.UserMsgType.IMSDKNotice) {
			leftView.setVisibility(View.GONE);
			rightView.setVisibility(View.GONE);
			
			// A notice row shows nothing unless a custom tips listener is registered. The listener
			// fills customView with the content and the received flag.
			if (mOnChatCustomTipsViewInitListener != null) {
				customView.setVisibility(View.VISIBLE);
				mOnChatCustomTipsViewInitListener.onInitView(customView, userMsg.getContent(), userMsg.isIsRecv());
			}
		} else {
			int status = userMsg.getStatus();
			TextView userTextView = null;
			RoundedImageView userImageView = null;

			// Received messages use the left side and sent messages the right. Both call dealMsg
			// with the matching views, and the name and avatar views chosen here are used further
			// down.
			if (userMsg.isIsRecv()) {
				rightView.setVisibility(View.GONE);
				leftView.setVisibility(View.VISIBLE);

				userTextView = leftUserName;
				userImageView = leftHead;
				dealMsg(position, leftContent, leftChatViewRoot, leftImageRoot, leftCustomViewRoot, leftImage, leftImageProgress, leftImageMask, leftAddon, userMsg,
						status, convertView);
			} else {
				leftView.setVisibility(View.GONE);
				rightView.setVisibility(View.VISIBLE);

				userTextView = rightUserName;
				userImageView = rightHead;
				dealMsg(position, rightContent, rightChatViewRoot, rightImageRoot, rightCustomViewRoot, rightImage, rightImageProgress, rightImageMask, rightAddon, userMsg,
						status, convertView);
			}

			// 用户名
			if(mUserNameVisible)
			{
				leftUserName.setVisibility(View.VISIBLE);
				rightUserName.setVisibility(View.VISIBLE);
				String userNickName = null;
				// A received message's nickname comes from the sender's user info by numeric ID,
				// and a sent one uses the current user's own info. An empty or null nickname falls
				// back to the sender's custom user ID.
				if (userMsg.isIsRecv()) {
					IMPrivateUserInfo userInfo = IMUsersMgr.getInstance()
							.getUserInfo(userMsg.getFromUID());
					userNickName = userInfo.getNickname();
				} else {
					userNickName = IMUsersMgr.getInstance().getMySelfUserInfo()
							.getNickname();
				}
	
				if (null == userNickName || userNickName.length() == 0) {
					userTextView.setText(userMsg.getFromCustomUserID());
				} else {
					userTextView.setText(userNickName);
				}
			}
			else
			{
				leftUserName.setVisibility(View.GONE);
				rightUserName.setVisibility(View.GONE);
			}

			// 头像块
			if(mUserMainPhotoVisible)
			{
				userImageView.setVisibility(View.VISIBLE);
				userImageView.setCornerRadius(mUserMainPhotoCornerRadius);
				if(userMsg.isIsRecv())
				{
					// The avatar cache holds one entry per side, and each entry is a reference
					// whose get() can return null. When the entry or its referent is missing,
					// ImageDisplayer loads the main photo by file ID at 80x80.
					if (mUserMainPhotoCacheMap.get("LeftUserMainPhoto") != null
							&& mUserMainPhotoCacheMap.get("LeftUserMainPhoto")
									.get() != null) {
						userImageView.setImageBitmap(mUserMainPhotoCacheMap
								.get("LeftUserMainPhoto").get());
					} else {
						ImageDisplayer.getInstance(mContext)
								.displayBmp(
										userImageView,
										IMSDKMainPhoto.getFileID(userMsg
												.getFromCustomUserID()),
										80, 80);
					}
				}
				else
				{
					if (mUserMainPhotoCacheMap.get("RightUserMainPhoto") != null
							&& mUserMainPhotoCacheMap.get("RightUserMainPhoto")
									.get() != null) {
						userImageView.setImageBitmap(mUserMainPhotoCacheMap
								.get("RightUserMainPhoto").get());
					} else {
						ImageDisplayer
								.getInstance(mContext)
								.displayBmp(
										userImageView,
										IMSDKMainPhoto.getFileID(IMMyself
												.getCustomUserID()), 80, 80);
					}
				}
				// The click listener is re-set on every bind, so it always reports the custom user
				// ID of the message currently in this row.
				dealHeadPhotoClick(userImageView, userMsg);
			}
			else
			{
				userImageView.setVisibility(View.GONE);
			}
			
			//聊天内容时间
			if(mIsShowChatTime)
			{
				// Uses the flag set in getView and the same server-then-client time fallback. A
				// zero mChatTimeResid keeps the default background.
				if (userMsg.isShowMsgTime() && null != userMsg.getUserChatMessage()) {
					long l = 0;
					if (0 == userMsg.getUserChatMessage().getServerSendTime()) {
						l = userMsg.getUserChatMessage().getClientSendTime();
					}
					else {
						l = userMsg.getUserChatMessage().getServerSendTime();
					}
					systemTip.setVisibility(View.VISIBLE);
					systemTip.setText(DateUtils.getMsgTimeBylong(l));
					if(0 != mChatTimeResid){
						systemTip.setBackgroundResource(mChatTimeResid);
					}
				} else {
					systemTip.setVisibility(View.GONE);
				}
			}
			else
			{
				systemTip.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Forwards avatar taps to mHeadPhotoClickListener with the sender's custom user ID. Taps do
	 * nothing while that listener is null.
	 */
	private void dealHeadPhotoClick(final RoundedImageView roundedImageView, final IMUserMsg userMsg) {
		roundedImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(null != mHeadPhotoClickListener)
				{
					mHeadPhotoClickListener.onClick(v, userMsg.getFromCustomUserID());
				}
			}
		});
	}

	/**
	 * Fills one side's bubble. First it clears listeners, tags and visibility left over from the
	 * row's previous message. It then applies the send status, the bubble theme, and the content
	 * for the message type.
	 */
	private void dealMsg(final int position, final TextView contentView, final LinearLayout chatViewRoot, final RelativeLayout imageRoot, final IMCustomRView customViewRoot, final ImageView imageView,
			final TextView imageProgress, final View imageMask, final ImageView addon, final IMUserMsg userMsg, int status,
			final View holder) {
		String content = userMsg.getContent();
		contentView.setOnTouchListener(null);
		contentView.setTag(null);
		contentView.setVisibility(View.GONE);
		contentView.setOnClickListener(null);
		chatViewRoot.setVisibility(View.GONE);
		imageRoot.setVisibility(View.GONE);
		customViewRoot.setVisibility(View.GONE);
		imageView.setTag(null);
		addon.setTag(null);
		addon.setVisibility(View.INVISIBLE);
		addon.setOnClickListener(null);
		// Slot 19 is the sending spinner. It starts hidden and is shown only for sent messages
		// whose status is 1.
		final View rightProgress = (View)ViewHolder.get(holder, mIDs.get(19));
		rightProgress.setVisibility(View.INVISIBLE);

		// -1: send failed
		if (-1 == status) {
			addon.setVisibility(View.VISIBLE);
			addon.setTag(position);
			addon.setImageResource(CPResourceUtil.getDrawableId(mContext, "im_btn_style_resend"));
			addon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The failed message is removed from the stored history by its client send
					// time, the history file is saved, and the message's own file is deleted. The
					// list is refreshed before the message is sent again as a new one.
					IMUserChatMsgHistory history = IMUserMsgHistoriesMgr
							.getInstance().getUserChatMsgHistory(mCustomUserID);
					history.removeUnsentUserMsgWithClientSendTime(userMsg
							.getClientSendTime());
					history.saveFile();
					userMsg.removeFile();

					notifyDataSetChanged();

					if (userMsg.getUserMsgType() == IMUserMsg.UserMsgType.Normal) {
						// Resends the text with a timeout argument of 10. On success, it reads
						// entry 0 of the local history for the recipient as the just-sent message
						// to report its ID and server time.
						IMMyself.sendText(userMsg.getContent(),
								userMsg.getToCustomUserID(), 10,
								new IMMyself.OnActionListener() {
									public void onSuccess() {
										if (null != getSendMessageListener()) {
											IMChatMessage chatMsg = IMMyselfLocalChatMessageHistory
													.getChatMessage(
															userMsg.getToCustomUserID(),
															0);
											getSendMessageListener()
													.onSendTextSuccess(
															chatMsg.getText(),
															chatMsg.getMessageId(),
															userMsg.getToCustomUserID(),
															chatMsg.getServerSendTime());
										}
	
									}
	
									public void onFailure(String error) {
										// Error code "102" also shows a toast saying the other
										// side cannot yet receive the message. Any error is
										// forwarded to the send listener when one is set.
										if(error != null && error.equals("102")){
											Toast.makeText(mContext, "对方还没有安装最近版本，暂不能收到消息", Toast.LENGTH_LONG).show();
										}
										if (null != getSendMessageListener()) {
											getSendMessageListener().onSendError(error);
										}
									}
								});
					} else if (userMsg.getUserMsgType() == IMUserMsg.UserMsgType.Photo) {
						// A photo is resent from the bitmap held by the image manager for the
						// message's file ID, with a timeout argument of 30. Progress callbacks are
						// ignored.
						String fileId = userMsg.getFileID();
						IMImagePhoto photo = IMImagesMgr.getInstance()
								.getPhoto(fileId);
						IMMyself.sendBitmap(photo.getBitmap(),
								userMsg.getToCustomUserID(), 30,
								new IMMyself.OnActionProgressListener() {
	
									@Override
									public void onSuccess() {
										if (null != getSendMessageListener()) {
											IMChatMessage chatMsg = IMMyselfLocalChatMessageHistory
													.getChatMessage(
															userMsg.getToCustomUserID(),
															0);
											getSendMessageListener()
													.onSendBitmapSuccess(
															chatMsg.getFileId(),
															chatMsg.getMessageId(),
															userMsg.getToCustomUserID(),
															chatMsg.getServerSendTime());
										}
									}
	
									@Override
									public void onProgress(double progress) {
	
									}
	
									@Override
									public void onFailure(String error) {
										if (error != null && error.equals("102")) {
											Toast.makeText(mContext, "对方还没有安装最近版本，暂不能收到消息", Toast.LENGTH_LONG).show();
										}
										if (null != getSendMessageListener()) {
											getSendMessageListener().onSendError(error);
										}
									}
	
								});
					} else if (userMsg.getUserMsgType() == IMUserMsg.UserMsgType.CustomViewText) {
						IMMyselfCustomMessage.sendText(true, userMsg.getContent(), userMsg.getToCustomUserID(), 10, new IMMyself.OnActionListener() {
						
							@Override
							public void onSuccess() {
								
							}
							
							@Override
							public void onFailure(String error) {
								
							}
						});
					} else if (userMsg.getUserMsgType() == IMUserMsg.UserMsgType.Audio) {
					}

				}
			});

			rightProgress.setVisibility(View.INVISIBLE);
		} else if (1 == status
				&& !userMsg.isIsRecv()) {
			// 1: sending
			rightProgress.setVisibility(View.VISIBLE);
		}

		// Bubble background and text colour use 0 as "not set". The left values apply to received
		// messages and the right values to sent ones, on all three content roots.
		if(userMsg.isIsRecv())
		{
			if(0 != mChatBubbleLeftResid)
			{
				chatViewRoot.setBackgroundResource(mChatBubbleLeftResid);
				imageRoot.setBackgroundResource(mChatBubbleLeftResid);
				customViewRoot.setBackgroundResource(mChatBubbleLeftResid);
			}
		}
		else
		{
			if(0 != mChatBubbleRightResid)
			{
				chatViewRoot.setBackgroundResource(mChatBubbleRightResid);
				imageRoot.setBackgroundResource(mChatBubbleRightResid);
				customViewRoot.setBackgroundResource(mChatBubbleRightResid);
			}
		}
		
		if(userMsg.isIsRecv())
		{
			if(0 != mChatBubbleLeftTextColor)
			{
				contentView.setTextColor(mChatBubbleLeftTextColor);
			}
		}
		else
		{
			if(0 != mChatBubbleRightTextColor)
			{
				contentView.setTextColor(mChatBubbleRightTextColor);
			}
		}
		
		View audioContentView = null;
		View audioAnimationView = null;
		// The audio views are found by resource name at runtime rather than through mIDs. They are
		// reset for every message type, so a recycled audio row never keeps a click handler or
		// animation.
		if (userMsg.isIsRecv()) {
			audioContentView = (View) ViewHolder.get(holder,
					CPResourceUtil.getId(mContext, "left_content_p"));
			audioAnimationView = (View) ViewHolder.get(holder,
					CPResourceUtil.getId(mContext, "chatting_item_left_audio"));
		} else {
			audioContentView = (View) ViewHolder.get(holder,
					CPResourceUtil.getId(mContext, "right_content_p"));
			audioAnimationView = (View) ViewHolder.get(holder,
					CPResourceUtil.getId(mContext, "chatting_item_right_audio"));
		}

		audioContentView.setOnClickListener(null);
		audioAnimationView.setVisibility(View.GONE);

		switch (userMsg.getUserMsgType()) {
		case Normal:
			chatViewRoot.setVisibility(View.VISIBLE);

			// Text goes through the GIF emotion helper, which may post to mHandler, and compound
			// drawables are cleared. A null content shows an empty bubble.
			if (null != content) {
				mGifEmotionUtils.setSpannableText(contentView, content,
						mHandler);
				contentView.setVisibility(View.VISIBLE);
				contentView.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, null);
				contentView.setOnTouchListener(mOnTouchListener);
			} else {
				contentView.setText("");
				contentView.setVisibility(View.VISIBLE);
			}
			break;

		case CustomViewText:
			customViewRoot.setVisibility(View.VISIBLE);
			
			// The custom content root stays empty unless a custom chat view listener is
			// registered.
			if (mOnChatCustomChatViewInitListener != null) {
				mOnChatCustomChatViewInitListener.onInitView(customViewRoot, userMsg.getContent(), userMsg.isIsRecv());
			}
			break;
		case Audio:
			// Shows the duration followed by a double-quote mark, for example 7 becomes 7". The
			// background animation is stopped and rewound to frame 0 in case a recycled row left
			// it running.
			final long duration = userMsg.getAudioDuration();
			chatViewRoot.setVisibility(View.VISIBLE);

			contentView.setVisibility(View.VISIBLE);
			contentView.setText("");
			contentView.setText(duration + "\"");

			audioAnimationView.setVisibility(View.VISIBLE);
			final AnimationDrawable animationDrawable = ((AnimationDrawable) audioAnimationView
					.getBackground());
			if (animationDrawable.isRunning()) {
				animationDrawable.stop();
				animationDrawable.selectDrawable(0);
			}

			View.OnClickListener audioClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// mAudioPlayingPosition tracks the one playing row. Tapping that row again
					// stops playback, resets its animation and sets the position to -1.
					if (position == mAudioPlayingPosition) {
						IMAudioPlayer.getInstance().stop();

						if (null != animationDrawable
								&& animationDrawable.isRunning()) {
							animationDrawable.stop();
							animationDrawable.selectDrawable(0);
							mLastAnimationDrawable = null;
						}

						mAudioPlayingPosition = -1;
					} else {
						// Tapping another row starts its animation and stops the previous one held
						// in mLastAnimationDrawable, so only one animates. It then plays the
						// message. On completion the animation, the saved drawable and the playing
						// position are all reset.
						mAudioPlayingPosition = position;

						animationDrawable.start();

						if (null != mLastAnimationDrawable
								&& mLastAnimationDrawable.isRunning()) {
							mLastAnimationDrawable.stop();
							mLastAnimationDrawable.selectDrawable(0);
						}
						mLastAnimationDrawable = animationDrawable;

						IMAudioPlayer.getInstance().play(userMsg,
								new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(
											MediaPlayer mediaPlayer) {
										animationDrawable.stop();
										animationDrawable.selectDrawable(0);
										mLastAnimationDrawable = null;
										mAudioPlayingPosition = -1;
									}
								});
					}
				}
			};

			audioContentView.setOnClickListener(audioClickListener);
			contentView.setOnClickListener(audioClickListener);
			break;
		case Photo:
			// Width and height are fixed at 0, so every branch below takes its size from
			// PHOTO_WIDTH/PHOTO_HEIGHT or from the photo itself.
			final int width = 0;
			final int height = 0;
			final IMImagePhoto photo = IMImagesMgr.getInstance().getPhoto(userMsg.getFileID());

			imageRoot.setVisibility(View.VISIBLE);

			// Without the full bitmap, the row shows a default image at PHOTO_WIDTH x
			// PHOTO_HEIGHT. It records message ID to position in mPhotoMsgIDPositionMap so the row
			// can be found again later.
			if (photo.getBitmap() == null) {
				mPhotoMsgIDPositionMap.put(userMsg.getMsgID(), position);
				RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) imageView
						.getLayoutParams();
				params.width = (int) (width == 0 ? PHOTO_WIDTH : width);
				params.height = (int) (height == 0 ? PHOTO_HEIGHT : height);
				imageView.setLayoutParams(params);
				imageView.setImageResource(CPResourceUtil.getDrawableId(mContext, "im_imsdk_default"));
			} else {

				RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) imageView
						.getLayoutParams();
				int dstWidth = width;
				int dstHeight = height;
				// The photo's own size is scaled by calculateImageScaleRatio. For example, 800x600
				// with a ratio of 0.25 becomes 200x150, and the float product is truncated to int.
				if (width == 0 || height == 0) {
					dstWidth = photo.getWidth();
					dstHeight = photo.getHeight();
					float scale = calculateImageScaleRatio(dstWidth, dstHeight);
					dstWidth *= scale;
					dstHeight *= scale;
				}

				params.width = (int) dstWidth;
				params.height = (int) dstHeight;
				imageView.setLayoutParams(params);

				// A thumbnail is requested at exactly the displayed size. If none is ready, the
				// row falls back to the placeholder size and image and records its position as
				// above.
				IMImageThumbnail thumbnail = IMImagesMgr.getInstance()
						.getThumbnail(userMsg.getFileID(), dstWidth, dstHeight);
				if (thumbnail == null || thumbnail.getBitmap() == null) {
					mPhotoMsgIDPositionMap.put(userMsg.getMsgID(), position);
					android.widget.RelativeLayout.LayoutParams params2 = (android.widget.RelativeLayout.LayoutParams) imageView
							.getLayoutParams();
					params2.width = (int) (PHOTO_WIDTH);
					params2.height = (int) (PHOTO_HEIGHT);
					imageView.setLayoutParams(params2);
					imageView.setImageResource(CPResourceUtil.getDrawableId(mContext, "im_imsdk_default"));
				} else {
					imageView.setImageBitmap(thumbnail.getBitmap());

					// Passes 100 as the progress, so a status of 1 shows "100%" over the mask.
					updatePhotoUI(position, imageProgress, 100, imageMask,
							addon, status, rightProgress);
				}
			}
			
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping opens the full bitmap in a screen-sized popup. Nothing happens while
					// the full bitmap is missing.
					if (photo.getBitmap() != null) {
						DisplayMetrics dm = new DisplayMetrics();
						WindowManager windowManager = (WindowManager) mContext
								.getSystemService(Context.WINDOW_SERVICE);
						windowManager.getDefaultDisplay().getMetrics(dm);
						// The popup and its layout (slot 32) are created once and reused. They are
						// rebuilt only if either one is null, and are sized from the display
						// metrics of the first creation.
						if (null == popupWindow || null == chatImageView) {
							chatImageView = mInflater.inflate(mIDs.get(32), null);
							popupWindow = new PopupWindow(chatImageView,
									dm.widthPixels, dm.heightPixels);
						}
						popupWindow.setFocusable(true);
						popupWindow.setOutsideTouchable(true);
						// A full-screen ALPHA_8 bitmap is set as the popup background, so the
						// popup gets a background drawable along with its outside-touch setting.
						popupWindow.setBackgroundDrawable(new BitmapDrawable(
								mContext.getResources(), Bitmap.createBitmap(
										dm.widthPixels, dm.heightPixels,
										Bitmap.Config.ALPHA_8)));

						IMChatImageView image = (IMChatImageView) ViewHolder
								.get(chatImageView, CPResourceUtil.getId(mContext,
										"imimg_image"));
						image.setImageBitmap(photo.getBitmap());
						popupWindow.showAtLocation(mImchatView, Gravity.CENTER,
								0, 0);
						// The back view inside the popup dismisses it. Its listener is set again
						// on every open.
						TextView imtv = (TextView) ViewHolder.get(chatImageView,
								CPResourceUtil.getId(mContext, "imimg_back"));
						imtv.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								popupWindow.dismiss();
							}
						});
					}
				}
			});
			break;
		default:
			Log.e("imsdk", "userMsg.mUserMsgType=" + userMsg.getUserMsgType());
			break;
		}
	}

	/**
	 * Maps a photo message's status to the overlay: 1 shows the percentage and mask, -1 hides them
	 * and shows the resend image tagged with the row id, and 0 hides them. Other values leave the
	 * views as they are.
	 */
	private void updatePhotoUI(final int id, final TextView imageProgress,
			int pr, final View imageMask, final ImageView addon,
			int messageState, final View rightProgress) {
		// 1: sending, -1: failed, 0: successful
		if (messageState == 1) {
			imageProgress.setVisibility(View.VISIBLE);
			imageMask.setVisibility(View.VISIBLE);
			imageProgress.setText(pr + "%");
		} else if (messageState == -1) {
			imageProgress.setVisibility(View.GONE);
			imageMask.setVisibility(View.GONE);
			addon.setVisibility(View.VISIBLE);
			addon.setTag(id);
			addon.setImageResource(CPResourceUtil.getDrawableId(mContext, "im_btn_style_resend"));
			rightProgress.setVisibility(View.INVISIBLE);
		} else if (messageState == 0) {
			imageProgress.setVisibility(View.GONE);
			imageMask.setVisibility(View.GONE);
		}
	}
}
