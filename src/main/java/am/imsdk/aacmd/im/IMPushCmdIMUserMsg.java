/*
 * Handles the server push of a one-to-one user message. Each push bumps a shared counter that
 * posts a "heartbeat" notification every fifth time. Once logged in, an IMActionRecvUserMsg parses
 * the JSON, and its done listener validates the parsed message before handing it to onRecvUserMsg,
 * which switches on the message type. Most paths acknowledge the message to the server through
 * sendUserMsgReceived, then, if no local file for the message exists yet, save it, update
 * histories, contacts or team data and post a type-specific notification. Photo and audio messages
 * also start a file download that reports progress and completion through further notifications.
 */
package am.imsdk.aacmd.im;

import am.dtlib.model.c.socket.DTCmd;
import am.dtlib.model.c.socket.DTPushCmd;
import am.imsdk.aacmd.IMCmdType;
import am.imsdk.aacmd.team.IMCmdTeamAddMember2WB;
import am.imsdk.action.IMAction;
import am.imsdk.action.ammsgs.IMActionRecvUserMsg;
import am.imsdk.action.fileserver.IMActionDownloadFile;
import am.imsdk.model.IMParamJudge;
import am.imsdk.model.IMPrivateMyself;
import am.imsdk.model.amim.IMUserMsg;
import am.imsdk.model.im.IMPrivateRecentContacts;
import am.imsdk.model.im.IMUserChatMsgHistory;
import am.imsdk.model.im.IMUserCustomMsgHistory;
import am.imsdk.model.im.IMUserMsgHistoriesMgr;
import am.imsdk.model.serverfile.audio.IMAudio;
import am.imsdk.model.serverfile.audio.IMAudiosMgr;
import am.imsdk.model.serverfile.image.IMImagePhoto;
import am.imsdk.model.serverfile.image.IMImagesMgr;
import am.imsdk.model.teaminfo.IMPrivateTeamInfo;
import am.imsdk.model.teaminfo.IMTeamsMgr;
import am.imsdk.model.userinfo.IMPrivateUserInfo;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.model.userslist.IMPrivateFriendsMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTNotificationCenter;

import imsdk.data.IMMyself;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class IMPushCmdIMUserMsg extends DTPushCmd {
	
	// 心跳计数
	private static int sMsgCount = 0;

	public IMPushCmdIMUserMsg() {
		// Tags this command with the user-message push type value from IMCmdType.
		mCmdTypeValue = IMCmdType.IM_PUSH_CMD_IM_USER_MSG.getValue();
	}

	@Override
	public void onRecv(JSONObject recvJsonObject) throws JSONException {

		// 当前有数据传递，说明是在线的，重置心跳
		sMsgCount++;
		// The count rises before the login check below, so pushes received while logged out still
		// count towards the heartbeat.
		if (sMsgCount % 5 == 0) {
			DTNotificationCenter.getInstance()
					.postNotification("heartbeat");
		}

		// Messages that arrive while not logged in are dropped here without being parsed or
		// acknowledged.
		if (IMPrivateMyself.getInstance().getLoginStatus() != IMMyself.LoginStatus.Logined) {
			return;
		}

		final IMActionRecvUserMsg action = new IMActionRecvUserMsg();
		action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {
			@Override
			public void onActionFailed(String errorMsg) {
				DTLog.w("IMActionRecvUserMsg onActionFailed:" + errorMsg);
			}
		};
		action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {

			@Override
			public void onActionDoneEnd() {
				// The parsed message is only read once the action has ended; every rejection below
				// returns without acknowledging the message.
				IMUserMsg userMsg = action.mUserMsg;

				if (userMsg == null) {
					DTLog.w("userMsg.mUserMsgType == UserMsgType.Unit");
					return;
				}

				if (userMsg.getUserMsgType() == IMUserMsg.UserMsgType.Unit) {
					DTLog.w("userMsg.mUserMsgType == UserMsgType.Unit");
					return;
				}

				if (userMsg.getUserMsgType() == null) {
					DTLog.w("userMsg.mUserMsgType == null");
					return;
				}

				if (!IMParamJudge.isCustomUserIDLegal(userMsg.getFromCustomUserID())) {
					DTLog.w("!IMParamJudge.isCustomUserIDLegal(userMsg.mFromCustomUserID),userMsg.mFromCustomUserID="+userMsg.getFromCustomUserID());
					return;
				}

				if (!IMParamJudge.isCustomUserIDLegal(userMsg.getToCustomUserID())) {
					DTLog.w("!IMParamJudge.isCustomUserIDLegal(userMsg.mToCustomUserID),userMsg.mToCustomUserID="+userMsg.getToCustomUserID());
					return;
				}

				// Only messages whose recipient UID equals the logged-in user's UID go on.
				if (userMsg.getToUID() != IMUsersMgr.getInstance().getMySelfUID()) {
					DTLog.w("userMsg.getToUID() != IMUsersMgr.getInstance().getMySelfUID()");
					return;
				}

				// A zero message ID or a zero server send time marks the message as unusable.
				if (userMsg.getMsgID() == 0) {
					DTLog.w("userMsg.mMsgID == 0");
					return;
				}

				if (userMsg.getServerSendTime() == 0) {
					DTLog.w("userMsg.mServerSendTime == 0");
					return;
				}

				onRecvUserMsg(userMsg);
			}
		};
		// The input JSON, the timeout and both listeners are all set before begin() starts the
		// action.
		action.mRecvJsonObject = recvJsonObject;
		action.mTimeoutInterval = 20;
		action.begin();
	}

	// 发送收到回复
	private void sendUserMsgReceived(IMUserMsg userMsg) {

		// The acknowledgement carries the message ID and the sender UID, so both must be nonzero.
		if (userMsg == null) {
			DTLog.w("userMsg == null");
			return;
		}

		if (userMsg.getMsgID() == 0) {
			DTLog.w("userMsg.mMsgID == 0");
			return;
		}

		if (userMsg.getFromUID() == 0) {
			DTLog.w("userMsg.getFromUID() == 0");
			return;
		}

		// Content of 401 or more characters returns here, so no acknowledgement is sent for it.
		if (userMsg.getContent().length() > 400) {
			// TODO:暂时没有处理这种情况下，程序应该做什么
			return;
		}

		IMCmdIMUserMsgReceived cmd = new IMCmdIMUserMsgReceived();
		cmd.mMsgID = userMsg.getMsgID();
		cmd.mFromUID = userMsg.getFromUID();
		cmd.send();
	}

	// 为用户/到用户的聊天记录 添加一个历史记录
	private void insertUserChatMsgHistory(IMUserMsg userMsg) {

		// Records a received message in the sender's chat history and moves the sender into recent
		// contacts; sent messages and messages with a zero ID are skipped.
		if (!IMParamJudge.isCustomUserIDLegal(userMsg.getFromCustomUserID())) {
			DTLog.w("!IMParamJudge.isCustomUserIDLegal(userMsg.mFromCustomUserID),userMsg.mFromCustomUserID="+userMsg.getFromCustomUserID());
			return;
		}

		if (!userMsg.isIsRecv()) {
			DTLog.w("!userMsg.mIsRecv");
			return;
		}

		if (userMsg.getMsgID() == 0) {
			DTLog.w("userMsg.mMsgID == 0");
			return;
		}

		// The history is keyed by the sender's custom user ID. The message ID is inserted, the
		// unread count goes up by one (e.g. 3 becomes 4), and the history is saved before the
		// recent-contacts list is updated.
		IMUserChatMsgHistory userChatMsgHistory = IMUserMsgHistoriesMgr
				.getInstance().getUserChatMsgHistory(
						userMsg.getFromCustomUserID());
		userChatMsgHistory.insertRecvUserMsg(userMsg.getMsgID());
		userChatMsgHistory.setUnreadMessageCount(userChatMsgHistory
				.getUnreadMessageCount() + 1);
		userChatMsgHistory.saveFile();

		IMPrivateRecentContacts.getInstance().insert(
				userMsg.getFromCustomUserID());
		IMPrivateRecentContacts.getInstance().saveFile();
		DTNotificationCenter.getInstance().postNotification(
				IMPrivateRecentContacts.getInstance().notificationKey());
	}

	// 收到用户消息
	private void onRecvUserMsg(final IMUserMsg userMsg) {
		// In every branch here, an existing local file for the message means it was handled
		// before, so it is only acknowledged again; this keeps a repeated push from adding history
		// entries or notifications twice.
		switch (userMsg.getUserMsgType()) {
		case Normal: {
			if (userMsg.isLocalFileExist()) {
				sendUserMsgReceived(userMsg);
			} else {
				// The acknowledgement goes out before saving, so it is sent even if the later
				// steps fail.
				sendUserMsgReceived(userMsg);
				userMsg.saveFile();
				insertUserChatMsgHistory(userMsg);
				DTNotificationCenter.getInstance().postNotification(
						"IMReceiveText", userMsg);
			}
			break;
		}

		// Custom view text goes into the normal chat history, unlike the Custom type below, but
		// posts the same notification name as Custom.
		case CustomViewText: {
			if (userMsg.isLocalFileExist()) {
				sendUserMsgReceived(userMsg);
			} else {
				sendUserMsgReceived(userMsg);
				userMsg.saveFile();
				insertUserChatMsgHistory(userMsg);
				DTNotificationCenter.getInstance().postNotification(
						"IMReceiveCustomMessage", userMsg);
			}
			break;
		}

		case Photo: {
			// A photo message with empty content, or with an illegal file ID below, returns
			// without any acknowledgement.
			if (userMsg.getContent().length() == 0) {
				DTLog.w("userMsg.mContent.length() == 0");
				return;
			}

			if (userMsg.isLocalFileExist()) {
				sendUserMsgReceived(userMsg);
				return;
			}

			if (!IMParamJudge.isFileIDLegal(userMsg.getFileID())) {
				DTLog.w("!IMParamJudge.isFileIDLegal(userMsg.getFileID()),userMsg.getFileID()="+userMsg.getFileID());
				return;
			}

			final IMImagePhoto photo = IMImagesMgr.getInstance().getPhoto(
					userMsg.getFileID());
			// If the image is already stored locally, only IMReceiveBitmapMessage is posted.
			// Otherwise that notification is posted first, and IMReceiveBitmap follows once the
			// download completes.
			if (photo.isLocalFileExist()) {
				sendUserMsgReceived(userMsg);
				userMsg.saveFile();
				insertUserChatMsgHistory(userMsg);
				DTNotificationCenter.getInstance().postNotification(
						"IMReceiveBitmapMessage", userMsg);
			} else {
				sendUserMsgReceived(userMsg);
				userMsg.saveFile();
				insertUserChatMsgHistory(userMsg);

				final IMActionDownloadFile action = new IMActionDownloadFile();
				action.mFileID = userMsg.getFileID();

				DTNotificationCenter.getInstance().postNotification(
						"IMReceiveBitmapMessage", userMsg);
				
				action.mOnActionPartiallyDoneListener = new IMAction.OnActionPartiallyDoneListener() {
					@Override
					public void onActionPartiallyDone(double currentProgress) {
						if(userMsg.getExtraData() == null){
							DTLog.w("userMsg.getExtraData() == null");
						} else {
							try {
								// Progress is divided by 100 and formatted to two decimals with US
								// symbols, so the separator is a dot that parseDouble accepts. For
								// example, 45.678 becomes 0.45678, which formats as ".46" and is
								// stored as 0.46 under "progress" in the message's extra data.
								userMsg.getExtraData().put("progress", Double.parseDouble((new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US))).format(currentProgress/100.0)));
							} catch (JSONException e) {
								e.printStackTrace();
								DTLog.w("userMsg.getExtraData().put error! userMsg.getExtraData()="+userMsg.getExtraData()+"progress="+(currentProgress/100.0));
								return;
							}
							
							DTNotificationCenter.getInstance().postNotification("IMReceiveBitmapProgress", userMsg);
						}
					}
				};

				action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {

					@Override
					public void onActionDoneEnd() {
						// The downloaded buffer is kept only while the photo object's file ID
						// still matches the message's file ID.
						if (!photo.getFileID().equals(userMsg.getFileID())) {
							DTLog.w("!photo.mFileID.equals(userMsg.getFileID()),userMsg.getFileID()="+userMsg.getFileID());
							return;
						}

						photo.setBuffer(action.mBuffer);
						photo.saveFile();
						
						// IMReceiveBitmap is posted only when the saved buffer yields a bitmap.
						if(photo.getBitmap() == null){
							DTLog.w("photo.getBitmap() == null");
						} else {
							DTNotificationCenter.getInstance().postNotification(
									"IMReceiveBitmap", userMsg);
						}
					}
				};

				// begin() runs only after both listeners are attached.
				action.begin();
			}
			break;
		}

		case Audio: {
			// 先判断音频文件ID是否合法
			if (!IMParamJudge.isFileIDLegal(userMsg.getFileID())) {
				DTLog.w("!IMParamJudge.isFileIDLegal(userMsg.getFileID()),userMsg.getFileID()="+userMsg.getFileID());
				sendUserMsgReceived(userMsg);
				return;
			}

			if (userMsg.isLocalFileExist()) {
				sendUserMsgReceived(userMsg);
				return;
			}

			final IMAudio audio = IMAudiosMgr.getInstance().getAudio(
					userMsg.getFileID());
			// Audio that is already stored locally gets IMReceiveAudio at once. Otherwise
			// IMReceiveAudioMessage is posted now, and IMReceiveAudio is posted after a successful
			// download.
			if (audio.isLocalFileExist()) {
				sendUserMsgReceived(userMsg);
				userMsg.saveFile();
				insertUserChatMsgHistory(userMsg);
				DTNotificationCenter.getInstance().postNotification(
						"IMReceiveAudio", userMsg);
			} else {
				sendUserMsgReceived(userMsg);
				userMsg.saveFile();
				insertUserChatMsgHistory(userMsg);
				DTNotificationCenter.getInstance().postNotification(
						"IMReceiveAudioMessage", userMsg);

				final IMActionDownloadFile action = new IMActionDownloadFile();
				
				action.mOnActionPartiallyDoneListener = new IMAction.OnActionPartiallyDoneListener() {
					@Override
					public void onActionPartiallyDone(double currentProgress) {
						if(userMsg.getExtraData() == null){
							DTLog.w("userMsg.getExtraData() == null");
						} else {
							try {
								// Uses the same progress scaling as the photo download; for
								// example, 100.0 is stored as 1.0 before IMReceiveAudioProgress is
								// posted.
								userMsg.getExtraData().put("progress", Double.parseDouble((new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US))).format(currentProgress/100.0)));
							} catch (JSONException e) {
								e.printStackTrace();
								DTLog.w("userMsg.getExtraData().put error! userMsg.getExtraData()="+userMsg.getExtraData()+"progress="+(currentProgress/100.0));
								return;
							}
							
							DTNotificationCenter.getInstance().postNotification("IMReceiveAudioProgress", userMsg);
						}
					}
				};
				
				// A failed audio download is ignored, so no IMReceiveAudio notification follows.
				action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {
					
					@Override
					public void onActionFailed(String errorMsg) {
					}
				};

				action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {

					@Override
					public void onActionDoneEnd() {
						if (!audio.getFileID().equals(userMsg.getFileID())) {
							DTLog.w("!audio.mFileID.equals(userMsg.getFileID()),audio.mFileID="+audio.getFileID()+"userMsg.getFileID()="+userMsg.getFileID());
							return;
						}

						// The audios manager re-keys the entry from the audio's current file ID to
						// the action's mFileID, and the audio adopts that ID before its buffer is
						// stored and saved.
						IMAudiosMgr.getInstance().replaceClientFileID(
								audio.getFileID(), action.mFileID);

						audio.setFileID(action.mFileID);
						audio.setBuffer(action.mBuffer);
						audio.saveFile();

						DTNotificationCenter.getInstance().postNotification(
								"IMReceiveAudio", userMsg);
					}
				};

				// The file to fetch is set last, just before begin().
				action.mFileID = userMsg.getFileID();
				action.begin();
			}
			break;
		}

		// Custom messages use a separate custom history with its own unread count; they do not
		// touch the recent contacts.
		case Custom: {
			if (userMsg.isLocalFileExist()) {
				sendUserMsgReceived(userMsg);
				return;
			}

			// saveFile reports success. A failed save is still acknowledged, but then the history
			// update and the notification are skipped.
			if (!userMsg.saveFile()) {
				sendUserMsgReceived(userMsg);
				DTLog.w("!userMsg.saveFile()");
				return;
			}

			sendUserMsgReceived(userMsg);

			IMUserCustomMsgHistory userCustomMsgHistory = IMUserMsgHistoriesMgr
					.getInstance().getUserCustomMsgHistory(
							userMsg.getFromCustomUserID());
			userCustomMsgHistory.insertRecvUserMsg(userMsg.getMsgID());
			userCustomMsgHistory.setUnreadMessageCount(userCustomMsgHistory
					.getUnreadMessageCount() + 1);
			userCustomMsgHistory.saveFile();

			DTNotificationCenter.getInstance().postNotification(
					"IMReceiveCustomMessage", userMsg);
			break;
		}

		// Friend-request messages follow the same pattern: acknowledge, save, and notify only when
		// the save succeeds.
		case IMSDKFriendRequest: {
			if (userMsg.isLocalFileExist()) {
				sendUserMsgReceived(userMsg);
				return;
			}

			if (!userMsg.saveFile()) {
				sendUserMsgReceived(userMsg);
				DTLog.w("!userMsg.saveFile()");
				break;
			}

			sendUserMsgReceived(userMsg);
			DTNotificationCenter.getInstance().postNotification(
					"ReceiveFriendRequest", userMsg);
			break;
		}

		case IMSDKAgreeToFriendRequest: {
			if (userMsg.isLocalFileExist()) {
				sendUserMsgReceived(userMsg);
				return;
			}

			if (!userMsg.saveFile()) {
				sendUserMsgReceived(userMsg);
				DTLog.w("!userMsg.saveFile()");
				break;
			}

			sendUserMsgReceived(userMsg);
			DTNotificationCenter.getInstance().postNotification(
					"ReceiveAgreeToFriendRequest", userMsg);

			// 添加好友关系
			IMCmdTeamAddMember2WB cmd = new IMCmdTeamAddMember2WB();
			// After the agreement is saved, the sender's UID is added to the Friends list through
			// IMCmdTeamAddMember2WB. Failures are ignored, and BuildFriendshipWithUser is posted
			// only when the server replies.
			cmd.mOnCommonFailedListener = new DTCmd.OnCommonFailedListener() {

				@Override
				public void onCommonFailed(DTCmd.FailedType failedType,
						long errorCode, JSONObject errorJsonObject)
						throws JSONException {
				}
			};

			cmd.mOnRecvEndListener = new DTCmd.OnRecvEndListener() {

				@Override
				public void onRecvEnd(JSONObject recvJsonObject)
						throws JSONException {
					DTNotificationCenter.getInstance().postNotification(
							"BuildFriendshipWithUser",
							userMsg);
				}
			};

			cmd.mType = IMCmdTeamAddMember2WB.WBType.Friends;
			cmd.mUID = userMsg.getFromUID();
			cmd.send();
			break;
		}

		case IMSDKRejectToFriendRequest: {
			if (userMsg.isLocalFileExist()) {
				sendUserMsgReceived(userMsg);
				return;
			}

			if (!userMsg.saveFile()) {
				sendUserMsgReceived(userMsg);
				DTLog.w("!userMsg.saveFile()");
				break;
			}

			sendUserMsgReceived(userMsg);
			DTNotificationCenter.getInstance().postNotification(
					"ReceiveRejectToFriendRequest",
					userMsg);
			break;
		}

		case IMSDKBlacklist: {
			if (userMsg.isLocalFileExist()) {
				sendUserMsgReceived(userMsg);
				return;
			}

			if (!userMsg.saveFile()) {
				sendUserMsgReceived(userMsg);
				DTLog.w("!userMsg.saveFile()");
				break;
			}

			sendUserMsgReceived(userMsg);

			// Removes the sender from recent contacts and then from friends. Each list is saved,
			// and its notification posted, only when its remove call returned true.
			if (IMPrivateRecentContacts.getInstance().remove(
					userMsg.getFromCustomUserID())) {
				IMPrivateRecentContacts.getInstance().saveFile();
				DTNotificationCenter.getInstance().postNotification(
						IMPrivateRecentContacts.getInstance().notificationKey());
			}

			if (IMPrivateFriendsMgr.getInstance().remove(
					userMsg.getFromCustomUserID())) {
				IMPrivateFriendsMgr.getInstance().saveFile();
				DTNotificationCenter.getInstance().postNotification(
						"FriendsListUpdated");
			}

			break;
		}

		// A notice of being added to a group is only acknowledged and saved, with no notification.
		case IMSDKGroupNoticeBeAdded:
			if (userMsg.isLocalFileExist()) {
				sendUserMsgReceived(userMsg);
			} else {
				sendUserMsgReceived(userMsg);

				if (!userMsg.saveFile()) {
					DTLog.w("!userMsg.saveFile()");
				}
			}

			break;

		case IMSDKGroupNoticeBeRemoved: {
			if (userMsg.isLocalFileExist()) {
				sendUserMsgReceived(userMsg);
				return;
			}

			sendUserMsgReceived(userMsg);

			if (!userMsg.saveFile()) {
				DTLog.w("!userMsg.saveFile()");
				break;
			}

			// The message content holds the team ID as a decimal string; for example, "1024" gives
			// team 1024.
			long teamID = Long.parseLong(userMsg.getContent());
			IMPrivateTeamInfo teamInfo = IMTeamsMgr.getInstance().getTeamInfo(teamID);
			if(teamInfo == null){
				DTLog.w("teamInfo == null");
				break;
			}

			// The logged-in user's UID is removed from the team's member data and the change is
			// saved; only Group-type teams post "TeamUpdated:" plus the team ID.
			teamInfo.remove(IMUsersMgr.getInstance().getMySelfUID());
			teamInfo.saveFile();

			if(teamInfo.getTeamType() == IMPrivateTeamInfo.TeamType.Group){
				DTNotificationCenter.getInstance().postNotification("TeamUpdated:" + teamInfo.getTeamID(), IMMyself.getCustomUserID());
			}

			// The team is also dropped from the logged-in user's own info, so both sides stop
			// referring to it before RemovedFromGroup is posted.
			IMPrivateUserInfo mUserinfo = IMUsersMgr.getInstance().getMySelfUserInfo();
			mUserinfo.removeTeam(teamID);
			mUserinfo.saveFile();

			DTNotificationCenter.getInstance().postNotification(
					"RemovedFromGroup", userMsg);
				break;
		}

		default: {
			// Types with no case of their own are logged, acknowledged and saved, with no history
			// entry or notification.
			DTLog.w("userMsg.mUserMsgType="+userMsg.getUserMsgType());

			if (userMsg.isLocalFileExist()) {
				sendUserMsgReceived(userMsg);
				return;
			}

			if (!userMsg.saveFile()) {
				sendUserMsgReceived(userMsg);
				DTLog.w("!userMsg.saveFile()");
				break;
			}

			sendUserMsgReceived(userMsg);
		}
		}
	}
}
