/*
 * Binds a group's chat history to a list: each row shows one team message, either as a centred
 * system notice or as a left (received) or right (sent) bubble with name, avatar, an optional time
 * tip and a text, audio or photo body. Rows are indexed newest-first, so position p reads history
 * index count - 1 - p. getView resolves each sub-view from the base class's mIDs list, picks a
 * side, then hands that side's views to dealMsg, which clears recycled state and fills the body by
 * message type, calling updatePhotoUI for loaded photos. Audio playback state
 * (mAudioPlayingPosition, mLastAnimationDrawable) is shared across rows, and own messages register
 * send-status observers that reload the history and redraw the list.
 */
package imsdk.ui.adapter;

import am.imsdk.model.IMAudioPlayer;
import am.imsdk.model.amimteam.IMTeamMsg;
import am.imsdk.model.imteam.IMTeamChatMsgHistory;
import am.imsdk.model.imteam.IMTeamMsgHistoriesMgr;
import am.imsdk.model.serverfile.image.IMImagePhoto;
import am.imsdk.model.serverfile.image.IMImageThumbnail;
import am.imsdk.model.serverfile.image.IMImagesMgr;
import am.imsdk.t.DTNotificationCenter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import imsdk.data.IMMyself;
import imsdk.data.group.IMMyselfGroup;
import imsdk.data.mainphoto.IMSDKMainPhoto;
import imsdk.data.nickname.IMSDKNickname;
import imsdk.mm.gif.GifEmotionUtils;
import imsdk.mm.util.CPResourceUtil;
import imsdk.mm.util.DateUtils;
import imsdk.mm.util.ViewHolder;
import imsdk.ui.cache.ImageDisplayer;
import imsdk.ui.views.IMBaseChatView;
import imsdk.views.IMCustomLView;
import imsdk.views.IMCustomRView;
import imsdk.views.RoundedImageView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Adds a group ID, the destination of resends, and the history the rows are read from; the
 * inflater, view ID list, context, listeners and playback fields are inherited from the base
 * adapter.
 */
public class IMGroupChatViewAdapter extends IMBaseChatViewAdapter {

    /**
     * 群ID
     */
    private String mGroupID;

    /**
     * 群聊消息历史
     */
    private IMTeamChatMsgHistory mTeamChatMsgHistory;

    /**
     * Display options go to the base class; the group and history are then stored through
     * setGroupID, so both paths set the same two fields.
     */
    public IMGroupChatViewAdapter(Context context, GifEmotionUtils gifEmotionUtils, ArrayList<Integer> aryID,
                                  boolean userNameVisible, boolean userMainPhotoVisible, int userMainPhotoCornerRadius,
                                  IMBaseChatView.OnChatViewTouchListener onTouchListener,
                                  String groupID, IMTeamChatMsgHistory chatMsgHistory) {
        super(context, gifEmotionUtils, aryID, userNameVisible, userMainPhotoVisible, userMainPhotoCornerRadius, onTouchListener);
        setGroupID(groupID, chatMsgHistory);
    }

    /**
     * 设置群ID
     * @param groupID 群ID
     * @param chatMsgHistory 消息历史
     */
    public void setGroupID(String groupID, IMTeamChatMsgHistory chatMsgHistory) {
        mGroupID = groupID;
        mTeamChatMsgHistory = chatMsgHistory;
    }

    /**
     * With 5 messages, position 0 reads index 4 and position 4 reads index 0.
     */
    @Override
    public Object getItem(int position) {
        // 因为ListView的Item顺序是倒序的
        return mTeamChatMsgHistory.getTeamMsg(mTeamChatMsgHistory.getCount() - 1 - position);
    }

    /**
     * Ids are list positions rather than message identities, so the same message gets a different
     * id once the history's count changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mTeamChatMsgHistory.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the visibility, text, tags and listeners the previous message left
        // on it, which is why the steps below reset them before filling.
        if (convertView == null) {
            // 加载布局
            convertView = mInflater.inflate(mIDs.get(0), null);
        }

        if (convertView == null) {
            Log.e("im", "convertView == null");
            return null;
        }

        final IMTeamMsg teamMsg = mTeamChatMsgHistory.getTeamMsg(mTeamChatMsgHistory.getCount() - 1 - position);

        // nextTeamMsg is the entry one later in history, at index count - position. The test count
        // - position < count holds only for position > 0, so position 0, the newest entry, has
        // none.
        IMTeamMsg nextTeamMsg;
        if ((mTeamChatMsgHistory.getCount() - position) < mTeamChatMsgHistory.getCount()) {
            nextTeamMsg = mTeamChatMsgHistory.getTeamMsg(mTeamChatMsgHistory.getCount() - position);
        } else {
            nextTeamMsg = null;
        }

        // The newest row always shows its time.
        if (nextTeamMsg == null) {
            teamMsg.setShowMsgTime(true);
        } else {
            // Each timestamp prefers the server send time and falls back to the client time when
            // the server time is 0. If either message lacks a group chat message, the flag is left
            // as the message object already had it.
            if (teamMsg != null && teamMsg.getGroupChatMessage() != null && nextTeamMsg.getGroupChatMessage() != null) {
                long nexttime;
                if (nextTeamMsg.getGroupChatMessage().getServerSendTime() == 0) {
                    nexttime = nextTeamMsg.getGroupChatMessage().getClientSendTime();
                } else {
                    nexttime = nextTeamMsg.getGroupChatMessage().getServerSendTime();
                }
                long curtime;
                if (teamMsg.getGroupChatMessage().getServerSendTime() == 0) {
                    curtime = teamMsg.getGroupChatMessage().getClientSendTime();
                } else {
                    curtime = teamMsg.getGroupChatMessage().getServerSendTime();
                }
                // Example: next 1000 and current 1121 show the time, current 1120 hides it, and a
                // 0 on either side hides it.
                if ((nexttime != 0) && (curtime != 0) && curtime > nexttime + 2 * 60) {
                    teamMsg.setShowMsgTime(true);
                } else {
                    teamMsg.setShowMsgTime(false);
                }
            }
        }

        // 自己发送的消息，发送状态变化时刷新消息列表
        if (!teamMsg.isIsRecv()) {
            DTNotificationCenter.getInstance().removeObservers(teamMsg.getSendStatusChangedNotificationKey());
            DTNotificationCenter.getInstance().addObserver(teamMsg.getSendStatusChangedNotificationKey(), new Observer() {
                @Override
                public void update(Observable observable, Object data) {
                    // On a status change a fresh history for the message's team is fetched from
                    // the manager and its keys are copied, in place, into the history this adapter
                    // reads; any other holder of that same history object sees the new keys too.
                    IMTeamChatMsgHistory history = IMTeamMsgHistoriesMgr.getInstance()
                            .getNewTeamChatMsgHistory(teamMsg.getTeamID());
                    mTeamChatMsgHistory.getAryTeamMsgKeys().clear();
                    mTeamChatMsgHistory.getAryTeamMsgKeys().addAll(history.getAryTeamMsgKeys());
                    notifyDataSetChanged();
                }
            });
        }

        // mIDs works as fixed slots: 1-2 system views, 3-10 the left bubble, 11-18 the right
        // bubble, 19 the send progress (read in dealMsg), 20-21 the two side containers, 33-37 the
        // custom and text roots; the list must hold entries up to index 37.
        final TextView systemTip = ViewHolder.get(convertView, mIDs.get(1));
        TextView systemContent = ViewHolder.get(convertView, mIDs.get(2));

        ImageView leftHead = ViewHolder.get(convertView, mIDs.get(3));
        ImageView leftAddon = ViewHolder.get(convertView, mIDs.get(4));
        TextView leftUserName = ViewHolder.get(convertView, mIDs.get(5));
        TextView leftContent = ViewHolder.get(convertView, mIDs.get(6));
        View leftImageRoot = ViewHolder.get(convertView, mIDs.get(7));
        TextView leftImageProgress = ViewHolder.get(convertView, mIDs.get(8));
        View leftImageMask = ViewHolder.get(convertView, mIDs.get(9));
        ImageView leftImage = ViewHolder.get(convertView, mIDs.get(10));
        ImageView rightHead = ViewHolder.get(convertView, mIDs.get(11));

        ImageView rightAddon = ViewHolder.get(convertView, mIDs.get(12));
        TextView rightUserName = ViewHolder.get(convertView, mIDs.get(13));
        TextView rightContent = ViewHolder.get(convertView, mIDs.get(14));
        View rightImageRoot = ViewHolder.get(convertView, mIDs.get(15));
        TextView rightImageProgress = ViewHolder.get(convertView, mIDs.get(16));
        View rightImageMask = ViewHolder.get(convertView, mIDs.get(17));
        ImageView rightImage = ViewHolder.get(convertView, mIDs.get(18));

        View leftView = ViewHolder.get(convertView, mIDs.get(20));
        View rightView = ViewHolder.get(convertView, mIDs.get(21));

        IMCustomLView customView = ViewHolder.get(convertView,mIDs.get(33));
        // Slots 34 and 35 are both read as IMCustomRView, matching dealMsg's parameter type for
        // either side.
        IMCustomRView customLViewRoot = ViewHolder.get(convertView,mIDs.get(34));
        IMCustomRView customRViewRoot = ViewHolder.get(convertView,mIDs.get(35));

        LinearLayout leftChatViewRoot = ViewHolder.get(convertView, mIDs.get(36));
        LinearLayout rightChatViewRoot = ViewHolder.get(convertView, mIDs.get(37));

        // These shared views start hidden on every bind; only the time tip is turned back on
        // below, and the slot 33 custom view stays hidden.
        systemTip.setVisibility(View.GONE);
        systemContent.setVisibility(View.GONE);
        customView.setVisibility(View.GONE);

        int messageState;
        // System notices use neither bubble and never show the time tip, because the tip is
        // handled only in the other branch.
        if (teamMsg.getTeamMsgType() == IMTeamMsg.TeamMsgType.System) {
            leftView.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            systemContent.setText(teamMsg.getContent());
            systemContent.setVisibility(View.VISIBLE);
        } else {
            messageState = teamMsg.getStatus();// 消息状态

            TextView userNameTextView = null;
            ImageView userHeadPhoto = null;
            // Received messages go on the left, own messages on the right; the chosen side's name
            // and head views are kept for the name and photo steps.
            if (teamMsg.isIsRecv()) {
                rightView.setVisibility(View.GONE);
                leftView.setVisibility(View.VISIBLE);
                userNameTextView = leftUserName;
                userHeadPhoto = leftHead;

                dealMsg(position, leftContent, leftChatViewRoot, leftImageRoot, customLViewRoot, leftImage,
                        leftImageProgress, leftImageMask, leftAddon, teamMsg, messageState, convertView);
            } else {
                leftView.setVisibility(View.GONE);
                rightView.setVisibility(View.VISIBLE);
                userNameTextView = rightUserName;
                userHeadPhoto = rightHead;

                dealMsg(position, rightContent, rightChatViewRoot, rightImageRoot, customRViewRoot, rightImage,
                        rightImageProgress, rightImageMask, rightAddon, teamMsg, messageState, convertView);
            }

            // <1> 用户名
            if (mUserNameVisible) {
                // Both name views are made visible, but only the active side's view gets text; the
                // other sits inside the hidden side container.
                leftUserName.setVisibility(View.VISIBLE);
                rightUserName.setVisibility(View.VISIBLE);

                String strName = IMSDKNickname.get(teamMsg.getFromCustomUserID());
                if (TextUtils.isEmpty(strName)) {
                    // 昵称为空，则直接使用用户ID
                    userNameTextView.setText(teamMsg.getFromCustomUserID());
                } else {
                    userNameTextView.setText(strName);
                }
            } else {
                leftUserName.setVisibility(View.GONE);
                rightUserName.setVisibility(View.GONE);
            }

            // <2> 头像
            if (mUserMainPhotoVisible) {
                userHeadPhoto.setVisibility(View.VISIBLE);
                // 头像默认图片，作为占位符(即底图)，让头像解析成功前，底图作为占位符存在
                userHeadPhoto.setImageResource(CPResourceUtil.getDrawableId(mContext, "im_mini_avatar_shadow"));

                // Photo loading, corner radius and the click handler apply only when the head view
                // is a RoundedImageView; any other ImageView keeps just the placeholder. Received
                // rows load the sender's main photo and sent rows the current user's, both at 80
                // by 80.
                if (userHeadPhoto instanceof RoundedImageView) {
                    RoundedImageView roundedImageView = (RoundedImageView) userHeadPhoto;
                    roundedImageView.setCornerRadius(mUserMainPhotoCornerRadius);

                    if (teamMsg.isIsRecv()) {
                        ImageDisplayer.getInstance(mContext)
                                .displayBmp(roundedImageView,
                                        IMSDKMainPhoto.getFileID(teamMsg.getFromCustomUserID()), 80, 80);
                    } else {
                        ImageDisplayer.getInstance(mContext)
                                .displayBmp(roundedImageView,
                                        IMSDKMainPhoto.getFileID(IMMyself.getCustomUserID()), 80, 80);
                    }

                    dealHeadPhotoClick(roundedImageView, teamMsg);
                }

            } else {
                userHeadPhoto.setVisibility(View.GONE);
            }

            // The flag was set earlier in this call, or kept from an earlier bind when a group
            // chat message was missing; the displayed time uses the same server-then-client
            // fallback.
            if (teamMsg.isShowMsgTime()) {
                if (teamMsg != null && teamMsg.getGroupChatMessage() != null) {//有些是没有GroupChatMessage的
                    long sendLongTime;
                    if (teamMsg.getGroupChatMessage().getServerSendTime() == 0) {
                        sendLongTime = teamMsg.getGroupChatMessage().getClientSendTime();
                    } else {
                        sendLongTime = teamMsg.getGroupChatMessage().getServerSendTime();
                    }
                    systemTip.setVisibility(View.VISIBLE);

                    systemTip.setText(DateUtils.getMsgTimeBylong(sendLongTime));
                }
            } else {
                systemTip.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * The listener field is read at click time rather than bind time, so a listener set after
     * binding still gets the sender's custom user ID; with none set the click does nothing.
     */
    private void dealHeadPhotoClick(RoundedImageView roundedImageView, final IMTeamMsg groupUserMsg){

        roundedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(null != mHeadPhotoClickListener){
                    mHeadPhotoClickListener.onClick(v, groupUserMsg.getFromCustomUserID());
                }
            }
        });

    }

    /**
     * Fills one side's bubble body. It first clears whatever a recycled row may carry, then shows
     * the resend button or send spinner from the status, then shows one body (text root for text
     * and audio, or photo root) by message type; the custom view stays hidden.
     */
    private void dealMsg(final int position, TextView tvContent, LinearLayout chatViewRoot, View photoRoot,
                         IMCustomRView customMsg, ImageView ivPhoto, TextView tvPhotoProgress, View photoMask,
                         ImageView ivResend, final IMTeamMsg teamMsg, int messageState, View convertView) {

        String content = teamMsg.getContent();

        tvContent.setOnTouchListener(null);
        tvContent.setTag(null);
        tvContent.setVisibility(View.GONE);
        tvContent.setOnClickListener(null);

        chatViewRoot.setVisibility(View.GONE);
        photoRoot.setVisibility(View.GONE);
        customMsg.setVisibility(View.GONE);

        ivPhoto.setTag(null);
        ivResend.setTag(null);
        ivResend.setVisibility(View.INVISIBLE);
        ivResend.setOnClickListener(null);

        // Slot 19 is read from the whole row and reset for both sides, but it is made visible only
        // for own messages in the sending state (1).
        View rightProgress = ViewHolder.get(convertView, mIDs.get(19));
        rightProgress.setVisibility(View.INVISIBLE);

        // Status -1 shows the resend button; 1 on an own message shows the spinner; any other
        // status leaves both hidden from the reset above.
        if (messageState == -1) { // 发送失败，显示重发按钮
            ivResend.setVisibility(View.VISIBLE);
            // The position tag marks the row; the click below resends this row's message.
            ivResend.setTag(Integer.valueOf(position));
            ivResend.setImageResource(CPResourceUtil.getDrawableId(mContext, "im_btn_style_resend"));
            ivResend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in the one-to-one chat: the failed message leaves the group history (and
                    // this list's copy of it) by its client send time, the history is saved and the
                    // message's file deleted; the new send adds a fresh entry.
                    IMTeamChatMsgHistory history = IMTeamMsgHistoriesMgr.getInstance()
                            .getTeamChatMsgHistory(teamMsg.getTeamID());
                    history.getAryTeamMsgKeys().remove(teamMsg.getClientSendTime() + "");
                    history.saveFile();
                    mTeamChatMsgHistory.getAryTeamMsgKeys().remove(teamMsg.getClientSendTime() + "");
                    teamMsg.removeFile();
                    notifyDataSetChanged();

                    // Only text and photo messages are sent again; the photo is looked up in the
                    // image manager by the old file ID and resent as a bitmap.
                    if (teamMsg.getTeamMsgType() == IMTeamMsg.TeamMsgType.Normal) {
                        IMMyselfGroup.sendText(teamMsg.getContent(), mGroupID, null);
                    } else if (teamMsg.getTeamMsgType() == IMTeamMsg.TeamMsgType.Photo) {
                        IMImagePhoto photo = IMImagesMgr.getInstance().getPhoto(teamMsg.getFileID());
                        IMMyselfGroup.sendBitmap(photo.getBitmap(), mGroupID, 30, null);
                    }
                }
            });
            rightProgress.setVisibility(View.INVISIBLE);
        } else if (messageState == 1 && !teamMsg.isIsRecv()) {
            rightProgress.setVisibility(View.VISIBLE);
        }

        View audioTipView;
        View audioRightView;
        // Audio views are found by resource name rather than through mIDs, one pair per side.
        if (teamMsg.isIsRecv()) {
            audioTipView = ViewHolder.get(convertView, CPResourceUtil.getId(mContext, "left_content_p"));
            audioRightView = ViewHolder.get(convertView, CPResourceUtil.getId(mContext, "chatting_item_left_audio"));
        } else {
            audioTipView = ViewHolder.get(convertView, CPResourceUtil.getId(mContext, "right_content_p"));
            audioRightView = ViewHolder.get(convertView, CPResourceUtil.getId(mContext, "chatting_item_right_audio"));
        }
        // Cleared on every bind so a row reused from an audio message does not keep its play
        // click, and its audio icon stays hidden for other types.
        audioTipView.setOnClickListener(null);
        audioRightView.setVisibility(View.GONE);

        switch (teamMsg.getTeamMsgType()) {
            case Normal: // 群文本消息

                chatViewRoot.setVisibility(View.VISIBLE);

                // Text is rendered by mGifEmotionUtils.setSpannableText with the base class
                // handler, drawables left from an earlier bind are cleared and the chat touch
                // listener is attached. Null content shows an empty bubble without that listener.
                if (content != null) {

                    mGifEmotionUtils.setSpannableText(tvContent, content, mHandler);
                    tvContent.setVisibility(View.VISIBLE);

                    tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tvContent.setOnTouchListener(mOnTouchListener);
                } else {
                    tvContent.setText("");
                    tvContent.setVisibility(View.VISIBLE);
                }

                break;
            case Audio: { // 语音消息
                long duration = teamMsg.getAudioDuration();

                chatViewRoot.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText("");
                // The bubble text is the duration followed by a double quote, e.g. 12 becomes 12".
                tvContent.setText(duration + "\"");

                audioRightView.setVisibility(View.VISIBLE);
                // The background must be an AnimationDrawable or the cast throws. The playing row
                // restarts its animation; any other row stops a running animation and returns it
                // to frame 0, since a recycled view may still be animating from the row that was
                // playing.
                final AnimationDrawable animationDrawable = (AnimationDrawable) audioRightView.getBackground();
                if (-1 != mAudioPlayingPosition && position == mAudioPlayingPosition) {
                    animationDrawable.start();
                } else {
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                }
                final View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the playing row stops playback, resets its animation and sets
                        // the position to -1, meaning nothing plays. Tapping another row records
                        // its position, starts its animation, stops the previous row's, keeps this
                        // one as the last and plays; completion resets this animation and the
                        // position.
                        if (position == mAudioPlayingPosition) {
                            IMAudioPlayer.getInstance().stop();
                            if (animationDrawable != null) {
                                if (animationDrawable.isRunning()) {
                                    animationDrawable.stop();
                                    animationDrawable.selectDrawable(0);
                                    mLastAnimationDrawable = null;
                                }
                            }
                            mAudioPlayingPosition = -1;
                        } else {
                            mAudioPlayingPosition = position;
                            animationDrawable.start();
                            if (mLastAnimationDrawable != null) {
                                if (mLastAnimationDrawable.isRunning()) {
                                    mLastAnimationDrawable.stop();
                                    mLastAnimationDrawable.selectDrawable(0);
                                }
                            }
                            mLastAnimationDrawable = null;
                            mLastAnimationDrawable = animationDrawable;

                            IMAudioPlayer.getInstance().play(teamMsg, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    animationDrawable.stop();
                                    animationDrawable.selectDrawable(0);
                                    mLastAnimationDrawable = null;
                                    mAudioPlayingPosition = -1;
                                }
                            });
                        }
                    }
                };
                // One listener serves both the text and the audio tip view, so a tap on either
                // toggles playback.
                tvContent.setOnClickListener(clickListener);
                audioTipView.setOnClickListener(clickListener);
                break;
            }
            case Photo: { // 图片消息
                // width and height are not assigned before the checks below, so the not-loaded
                // branch uses PHOTO_WIDTH and PHOTO_HEIGHT and the loaded branch scales the
                // photo's own size.
                int width = 0, height = 0;
                IMImagePhoto photo = IMImagesMgr.getInstance().getPhoto(teamMsg.getFileID());
                photoRoot.setVisibility(View.VISIBLE);
                if (photo.getBitmap() == null) { // 未解析成功,会显示默认图片

                    // Records which row shows this message ID while its bitmap is missing; the
                    // default image is shown at the default size.
                    mPhotoMsgIDPositionMap.put(teamMsg.getMsgID(), position);

                    // 图片宽度高度的设置
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivPhoto.getLayoutParams();

                    lp.width = (width == 0 ? PHOTO_WIDTH : width);
                    lp.height = (height == 0 ? PHOTO_HEIGHT : height);
                    ivPhoto.setLayoutParams(lp);
                    ivPhoto.setImageResource(CPResourceUtil.getDrawableId(mContext, "im_imsdk_default"));
                } else {
                    // 图片宽度高度的设置
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivPhoto.getLayoutParams();
                    if (width == 0 || height == 0) {
                        width = photo.getWidth();
                        height = photo.getHeight();
                        // Compound assignment truncates back to int: 1000 by 750 with ratio 0.25
                        // gives 250 by 187, the .5 dropped.
                        float ratio = calculateImageScaleRatio(width, height);
                        width *= ratio;
                        height *= ratio;
                    }
                    lp.width = width;
                    lp.height = height;
                    ivPhoto.setLayoutParams(lp);

                    // The thumbnail is requested at the scaled size, and updatePhotoUI gets
                    // progress 100 because the bitmap is already present.
                    IMImageThumbnail thumbnail = IMImagesMgr.getInstance().getThumbnail(teamMsg.getFileID(),width, height);
                    ivPhoto.setImageBitmap(thumbnail.getBitmap());
                    updatePhotoUI(position, tvPhotoProgress, 100, photoMask, ivResend, messageState, rightProgress);
                }


                break;
            }
            // Any other type shows no body and is only logged.
            default:
                Log.e("im", "teamMsg.mTeamMsgType=" + teamMsg.getTeamMsgType());
                break;
        }
    }

    /**
     * Sets the photo overlay from the status: sending (1) shows the mask and progress text, e.g.
     * 100 becomes 100%; failed (-1) hides both and shows the resend icon tagged with the row,
     * whose click listener comes from dealMsg's own -1 branch; 0 hides both; other values change
     * nothing.
     */
    private void updatePhotoUI(final int position, TextView tvPhotoProgress, int progress, View photoMask, ImageView ivResend, int messageState, View rightProgress) {
        if (messageState == 1) { // 发送中，显示进度
            tvPhotoProgress.setVisibility(View.VISIBLE);
            photoMask.setVisibility(View.VISIBLE);
            tvPhotoProgress.setText(progress + "%");
        } else if (messageState == -1) {
            tvPhotoProgress.setVisibility(View.GONE);
            photoMask.setVisibility(View.GONE);
            ivResend.setVisibility(View.VISIBLE);
            ivResend.setTag(Integer.valueOf(position));
            ivResend.setImageResource(CPResourceUtil.getDrawableId(mContext, "im_btn_style_resend"));
            rightProgress.setVisibility(View.INVISIBLE);
        } else if (messageState == 0) {
            tvPhotoProgress.setVisibility(View.GONE);
            photoMask.setVisibility(View.GONE);
        }
    }
}
