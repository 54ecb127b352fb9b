/*
 * Handles a team-message push from the server by parsing it, checking it and acting on it
 * according to its message type. Pushes are dropped unless the user is logged in. An
 * IMActionRecvTeamMsg turns the JSON into an IMTeamMsg, and onRecvGroupMsg then branches on the
 * type. Depending on the type, the message is acknowledged to the server, saved, added to the
 * team's chat history and recent groups, and announced through DTNotificationCenter. Audio, photo
 * and file-backed text messages start an IMActionDownloadFile whose callbacks post progress,
 * status and completion notifications. In every handled type, a message already stored locally is
 * only acknowledged, so a repeated push does not trigger the storage and notifications again.
 */
package am.imsdk.aacmd.im;

import am.dtlib.model.c.socket.DTPushCmd;
import am.imsdk.aacmd.IMCmdType;
import am.imsdk.action.IMAction;
import am.imsdk.action.ammsgs.IMActionRecvTeamMsg;
import am.imsdk.action.fileserver.IMActionDownloadFile;
import am.imsdk.action.group.IMActionGroupGetInfo;
import am.imsdk.model.IMParamJudge;
import am.imsdk.model.IMPrivateMyself;
import am.imsdk.model.amimteam.IMTeamMsg;
import am.imsdk.model.imteam.IMPrivateRecentGroups;
import am.imsdk.model.imteam.IMTeamChatMsgHistory;
import am.imsdk.model.imteam.IMTeamMsgHistoriesMgr;
import am.imsdk.model.serverfile.audio.IMAudio;
import am.imsdk.model.serverfile.audio.IMAudiosMgr;
import am.imsdk.model.serverfile.image.IMImagePhoto;
import am.imsdk.model.serverfile.image.IMImagesMgr;
import am.imsdk.model.teaminfo.IMPrivateTeamInfo;
import am.imsdk.model.teaminfo.IMTeamsMgr;
import am.imsdk.model.userinfo.IMPrivateUserInfo;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTNotificationCenter;
import am.imsdk.t.DTTool;

import imsdk.data.IMMyself;
import imsdk.data.group.IMGroupInfo;
import imsdk.data.group.IMSDKGroup;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class IMPushCmdIMTeamMsg extends DTPushCmd {

	/**
	 * Static, so one count is shared by every instance. It is never reset, and it counts every
	 * push, including pushes later dropped for not being logged in.
	 */
	private static int sMsgCount = 0;
	
	public IMPushCmdIMTeamMsg() {
		super();

		// Tags this command with the team-message push type value from IMCmdType.
		mCmdTypeValue = IMCmdType.IM_PUSH_CMD_IM_TEAM_MSG.getValue();
	}

	@Override
	public void onRecv(JSONObject recvJsonObject) throws JSONException {
		
		sMsgCount++;

		// For example, the 5th, 10th and 15th pushes each post "heartbeat".
		if (sMsgCount % 5 == 0) {
			// TEST 心跳log
			DTNotificationCenter.getInstance().postNotification("heartbeat");
		}

		// When not logged in, the push is dropped without being parsed or acknowledged.
		if (IMPrivateMyself.getInstance().getLoginStatus() != IMMyself.LoginStatus.Logined) {
			return;
		}

		// The raw JSON goes to the action, and its mTeamMsg is read once it is done. The failure
		// listener is empty, so a failed parse is neither processed nor acknowledged.
		final IMActionRecvTeamMsg action = new IMActionRecvTeamMsg();
		action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {

			@Override
			public void onActionFailed(String error) {

			}
		};
		action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {

			@Override
			public void onActionDoneEnd() {

				IMTeamMsg teamMsg = action.mTeamMsg;
				
				if (null == teamMsg) {
					return;
				}

				// Each of these checks logs and drops the message without acknowledging it: a zero
				// team id, an illegal sender custom id, a zero message id or a zero server send
				// time.
				if (teamMsg.getTeamID() == 0) {
					DTLog.e("teamMsg.mTeamID == 0");
					return;
				}

				if (!IMParamJudge.isCustomUserIDLegal(teamMsg
						.getFromCustomUserID())) {
					DTLog.e("!IMParamJudge.isCustomUserIDLegal(teamMsg.mFromCustomUserID) , teamMsg.mFromCustomUserID="
							+ teamMsg.getFromCustomUserID());
					return;
				}

				if (teamMsg.getMsgID() == 0) {
					DTLog.e("teamMsg.mMsgID == 0");
					return;
				}

				if (teamMsg.getServerSendTime() == 0) {
					DTLog.e("teamMsg.mServerSendTime == 0");
					return;
				}

				onRecvGroupMsg(teamMsg);
			}
		};
		// The JSON must be set before begin(), which starts the action that reads it.
		action.mRecvJsonObject = recvJsonObject;
		action.begin();
	}

	/**
	 * 告诉服务器说team消息接收到了
	 * @param teamMsg
	 */
	private void sendTeamMsgReceived(IMTeamMsg teamMsg) {

		// An acknowledgement needs a non-zero message id and sender UID. The sender UID only
		// decides whether the acknowledgement is sent. Only the message id and team id go to the
		// server, and the team id is not checked again here.
		if (null == teamMsg) {
			DTLog.e("teamMsg == null");
			return;
		}

		if (teamMsg.getMsgID() == 0) {
			DTLog.e("teamMsg.mMsgID == 0");
			return;
		}

		if (0 == teamMsg.getFromUID()) {
			DTLog.e("teamMsg.getFromUID() == 0");
			return;
		}

		IMCmdIMTeamMsgReceived cmd = new IMCmdIMTeamMsgReceived();
		cmd.mMsgID = teamMsg.getMsgID();
		cmd.mTeamID = teamMsg.getTeamID();
		cmd.send();
	}

	/**
	 * 插入group消息历史记录
	 * 
	 * @param teamMsg
	 */
	private void insertTeamChatMsgHistory(IMTeamMsg teamMsg) {

		if (!IMParamJudge.isCustomUserIDLegal(teamMsg.getFromCustomUserID())) {
			DTLog.e("!IMParamJudge.isCustomUserIDLegal(teamMsg.mFromCustomUserID),teamMsg.mFromCustomUserID="
					+ teamMsg.getFromCustomUserID());
			return;
		}

		// Only received messages are recorded. The sender-id and message-id checks repeat those in
		// onRecv, because this method is also reached after a download changes the message.
		if (!teamMsg.isIsRecv()) {
			DTLog.e("!teamMsg.mIsRecv");
			return;
		}

		if (teamMsg.getMsgID() == 0) {
			DTLog.e("teamMsg.mMsgID == 0");
			return;
		}

		IMTeamChatMsgHistory history = IMTeamMsgHistoriesMgr.getInstance()
				.getTeamChatMsgHistory(teamMsg.getTeamID());
		// Each call inserts the message id and adds one to the team's unread count, and the
		// history is saved before the recent-groups list is touched.
		history.insertRecvTeamMsg(teamMsg.getMsgID());
		history.setUnreadMessageCount(history.getUnreadMessageCount() + 1);
		history.saveFile();

		// The team id is stored as a string. "IMMyRecentGroupsDataChanged" is posted only after
		// both files are saved.
		IMPrivateRecentGroups.getInstance().insert(
				String.valueOf(teamMsg.getTeamID()));
		IMPrivateRecentGroups.getInstance().saveFile();
		DTNotificationCenter.getInstance().postNotification(
				"IMMyRecentGroupsDataChanged");
	}

	/**
	 * 收到team消息
	 * 
	 * @param teamMsg
	 */
	private void onRecvGroupMsg(final IMTeamMsg teamMsg) {

		// Messages sent by this user and echoed back are only acknowledged, not stored or
		// announced.
		if (IMUsersMgr.getInstance().getMySelfUID() == teamMsg.getFromUID()) {
			DTLog.e("IMUsersMgr.getInstance().getMySelfUID() == teamMsg.getFromUID(),IMUsersMgr.getInstance().getMySelfUID()="
					+ IMUsersMgr.getInstance().getMySelfUID());

			sendTeamMsgReceived(teamMsg);

		} else {

			DTLog.d(" onRecvGroupMsg teamMsg.mTeamMsgType="
					+ teamMsg.getTeamMsgType());

			// Types not listed here reach the default branch and are neither acknowledged nor
			// stored.
			switch (teamMsg.getTeamMsgType()) {
			case Normal: {
				if (teamMsg.isLocalFileExist()) {
					sendTeamMsgReceived(teamMsg);
				} else {
					// If the save fails, the message is not acknowledged, recorded or announced.
					boolean isOk = teamMsg.saveFile();
					if (!isOk) {
						DTLog.e("!teamMsg.saveFile()");
					} else {

						IMPrivateTeamInfo teamInfo = IMTeamsMgr.getInstance()
								.getTeamInfo(teamMsg.getTeamID());
						// An empty member list marks a team this user has already removed. The
						// message stays saved but is not acknowledged, recorded or announced.
						if (teamInfo.getUIDList().size() == 0) {
							// 这个消息是我已经删除的那个team发来的,就不处理
							return;
						}

						// The order is acknowledge, then record in history, then post
						// "IMReceiveTextFromGroup".
						sendTeamMsgReceived(teamMsg);
						insertTeamChatMsgHistory(teamMsg);

						DTNotificationCenter.getInstance().postNotification(
								"IMReceiveTextFromGroup", teamMsg);
					}
				}
			}
				break;

			case Audio: {
				// Audio without content is dropped without acknowledgement.
				if (teamMsg.getContent() == null
						|| teamMsg.getContent().length() == 0) {
					DTLog.e("teamMsg.mContent == null || teamMsg.mContent.length() == 0");
					break;
				}

				if (teamMsg.isLocalFileExist()) {
					sendTeamMsgReceived(teamMsg);
				} else {

					final IMAudio audio = IMAudiosMgr.getInstance().getAudio(
							teamMsg.getFileID());
					// If the audio file is already local, no download runs, and
					// "IMReceiveTeamAudio" is posted instead of the download-path notifications.
					if (audio.isLocalFileExist()) {
						sendTeamMsgReceived(teamMsg);
						teamMsg.saveFile();
						insertTeamChatMsgHistory(teamMsg);

						DTNotificationCenter.getInstance().postNotification(
								"IMReceiveTeamAudio", teamMsg);
					} else {
						// The message is acknowledged, saved and recorded before the download
						// starts, so "IMReceiveAudioMessageFromGroup" arrives before any progress
						// notification.
						sendTeamMsgReceived(teamMsg);
						teamMsg.saveFile();
						insertTeamChatMsgHistory(teamMsg);

						DTNotificationCenter.getInstance().postNotification(
								"IMReceiveAudioMessageFromGroup", teamMsg);

						final IMActionDownloadFile action = new IMActionDownloadFile();
						action.mFileID = teamMsg.getFileID();
						action.mOnActionPartiallyDoneListener = new IMAction.OnActionPartiallyDoneListener() {

							@Override
							public void onActionPartiallyDone(double percentage) {

								if (teamMsg.getExtraData() == null) {
									DTLog.w("teamMsg.getExtraData() == null");
									return;
								}

								// Progress is percentage/100, rounded to two places. The US
								// symbols make the decimal separator a dot that parseDouble
								// accepts. For example, 45.678 gives 0.45678, which formats as
								// ".46" and is stored as 0.46.
								try {
									teamMsg.getExtraData()
											.put("progress",
													Double.parseDouble(new DecimalFormat(
															"#.00", new DecimalFormatSymbols(
																	Locale.US))
															.format(percentage
																	/ 100)));
								} catch (JSONException e) {
									// If the put fails, it is logged and no progress notification
									// is posted for this step.
									e.printStackTrace();
									DTLog.w("userMsg.getExtraData().put error! userMsg.getExtraData()="
											+ teamMsg.getExtraData()
											+ "progress="
											+ 1.0f * percentage / 100);
									return;
								}

								DTNotificationCenter
										.getInstance()
										.postNotification(
												"IMReceiveAudioProgressFromGroup",
												teamMsg);
							}
						};
						action.mOnActionDoneListener = new IMAction.OnActionDoneListener() {

							@Override
							public void onActionDone() {

								// The cached audio must still carry the message's file id,
								// otherwise nothing is stored.
								if (!audio.getFileID().equals(
										teamMsg.getFileID())) {
									DTLog.e("!audio.mFileID.equals(teamMsg.getFileID()),teamMsg.getFileID()="
											+ teamMsg.getFileID()
											+ " audio.mFileID="
											+ audio.getFileID());
									return;
								}

								// The manager's key is replaced with the action's mFileID, and the
								// audio object is updated to match before the buffer is saved.
								IMAudiosMgr.getInstance().replaceClientFileID(
										audio.getFileID(), action.mFileID);
								audio.setFileID(action.mFileID);

								audio.setBuffer(action.mBuffer);
								audio.saveFile();

								// Posted only after the downloaded audio is saved.
								DTNotificationCenter
										.getInstance()
										.postNotification(
												"IMReceiveAudioFromGroup",
												teamMsg);
							}
						};
						action.begin();
					}
				}
			}
				break;

			case Photo: {

				// A photo without content is dropped without acknowledgement.
				if (teamMsg.getContent() == null
						|| teamMsg.getContent().length() == 0) {
					DTLog.e("teamMsg.mContent == null || teamMsg.mContent.length() == 0");
					break;
				}

				if (teamMsg.isLocalFileExist()) {
					sendTeamMsgReceived(teamMsg);
				} else {
					final IMImagePhoto photo = IMImagesMgr.getInstance()
							.getPhoto(teamMsg.getFileID());
					// If the photo is already local, the message is stored and announced without a
					// download and without any status change.
					if (photo.isLocalFileExist()) {
						sendTeamMsgReceived(teamMsg);
						teamMsg.saveFile();
						insertTeamChatMsgHistory(teamMsg);

						DTNotificationCenter.getInstance().postNotification(
								"IMReceiveBitmapMessageFromGroup", teamMsg);
					} else {
						sendTeamMsgReceived(teamMsg);
						teamMsg.saveFile();
						insertTeamChatMsgHistory(teamMsg);

						// Status runs 1 while downloading, 0 after a successful save and -1 on
						// failure. Each change posts the message's status-changed key.
						teamMsg.setStatus(1);
						DTNotificationCenter.getInstance().postNotification(
								teamMsg.getSendStatusChangedNotificationKey());

						DTNotificationCenter.getInstance().postNotification(
								"IMReceiveBitmapMessageFromGroup", teamMsg);

						final IMActionDownloadFile action = new IMActionDownloadFile();
						action.mFileID = teamMsg.getFileID();
						// Uses the same progress rounding as audio, but posts
						// "IMReceiveBitmapProgressFromGroup".
						action.mOnActionPartiallyDoneListener = new IMAction.OnActionPartiallyDoneListener() {

							@Override
							public void onActionPartiallyDone(double percentage) {

								if (teamMsg.getExtraData() == null) {
									DTLog.w("userMsg.getExtraData() == null");
									return;
								}

								try {
									teamMsg.getExtraData()
											.put("progress",
													Double.parseDouble(new DecimalFormat(
															"#.00", new DecimalFormatSymbols(
																	Locale.US))
															.format(percentage
																	/ 100)));
								} catch (JSONException e) {
									e.printStackTrace();
									DTLog.w("userMsg.getExtraData().put error! userMsg.getExtraData()="
											+ teamMsg.getExtraData()
											+ "progress="
											+ 1.0f * percentage / 100);
									return;
								}

								DTNotificationCenter
										.getInstance()
										.postNotification(
												"IMReceiveBitmapProgressFromGroup",
												teamMsg);
							}
						};
						action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {

							@Override
							public void onActionDoneEnd() {

								// If the file ids do not match, the buffer is not saved and the
								// status stays at 1.
								if (!photo.getFileID().equals(
										teamMsg.getFileID())) {
									DTLog.e("!photo.mFileID.equals(teamMsg.getFileID()),teamMsg.getFileID()="
											+ teamMsg.getFileID()
											+ ",photo.mFileID="
											+ photo.getFileID());
									return;
								}

								// The image is saved before the status becomes 0, so status
								// listeners see a stored file.
								photo.setBuffer(action.mBuffer);
								photo.saveFile();

								// status
								teamMsg.setStatus(0);
								DTNotificationCenter.getInstance()
										.postNotification(
												teamMsg.getSendStatusChangedNotificationKey());

								// notification
								DTNotificationCenter.getInstance()
										.postNotification(
												"IMReceiveBitmapFromGroup",
												teamMsg);
							}
						};
						action.mOnActionFailedEndListener = new IMAction.OnActionFailedEndListener() {

							@Override
							public void onActionFailedEnd(String error) {

								// Unlike the other status posts, this one carries the message as
								// its payload.
								teamMsg.setStatus(-1);
								DTNotificationCenter
										.getInstance()
										.postNotification(
												teamMsg.getSendStatusChangedNotificationKey(),
												teamMsg);
							}
						};
						action.begin();
					}
				}
			}
				break;

			case NormalFileText:
			case CustomFileText: {
				// An illegal file id returns without acknowledgement.
				if (!IMParamJudge.isFileIDLegal(teamMsg.getFileID())) {
					DTLog.e("!IMParamJudge.isFileIDLegal(teamMsg.getFileID()),teamMsg.getFileID()="
							+ teamMsg.getFileID());
					return;
				}

				if (teamMsg.isLocalFileExist()) {
					sendTeamMsgReceived(teamMsg);
				} else {

					// The text content is in a server file, so it is downloaded before the message
					// can be stored.
					final IMActionDownloadFile action = new IMActionDownloadFile();
					action.mFileID = teamMsg.getFileID();
					action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {

						@Override
						public void onActionDoneEnd() {

							// Local existence is checked again when the download ends. If the
							// message is stored by then, it is only acknowledged.
							if (teamMsg.isLocalFileExist()) {
								sendTeamMsgReceived(teamMsg);
							} else {

								String recvData = null;
								try {
									// The buffer is read as UTF-8 text, and its Base64-decoded
									// form becomes the message content.
									recvData = new String(action.mBuffer,
											"UTF8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
									DTLog.e("action.mBuffer UnsupportedEncodingException error!");
									return;
								}
								String backupContent = DTTool
										.getBase64DecodedString(recvData);
								teamMsg.setContent(backupContent);

								// NormalFileText becomes Normal and CustomFileText becomes Custom,
								// so the saved message holds its content inline. Both post
								// "IMReceiveTextFromGroup".
								if (teamMsg.getTeamMsgType() == IMTeamMsg.TeamMsgType.NormalFileText) {
									teamMsg.setTeamMsgType(IMTeamMsg.TeamMsgType.Normal);
								} else {
									teamMsg.setTeamMsgType(IMTeamMsg.TeamMsgType.Custom);
								}

								teamMsg.saveFile();
								sendTeamMsgReceived(teamMsg);

								insertTeamChatMsgHistory(teamMsg);

								DTNotificationCenter.getInstance()
										.postNotification(
												"IMReceiveTextFromGroup",
												teamMsg);
							}
						}
					};
					action.mOnActionFailedEndListener = new IMAction.OnActionFailedEndListener() {

						@Override
						public void onActionFailedEnd(String error) {
							// A failed download is still acknowledged, but the message is not
							// saved, recorded or announced.
							sendTeamMsgReceived(teamMsg);
						}
					};
					action.begin();
				}
			}
				break;

			// Group-event types below are acknowledged and saved but never added to the chat
			// history or recent groups.
			case IMSDKGroupInfoUpdate: {
				if (teamMsg.isLocalFileExist()) {
					sendTeamMsgReceived(teamMsg);
				} else {
					sendTeamMsgReceived(teamMsg);
					teamMsg.saveFile();

					IMGroupInfo groupInfo = IMSDKGroup.getGroupInfo(""
							+ teamMsg.getTeamID());
					// The group name before the refresh is kept so it can be compared after
					// IMActionGroupGetInfo finishes.
					final String teamName = groupInfo.getGroupName();

					IMActionGroupGetInfo action = new IMActionGroupGetInfo();
					action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {

						@Override
						public void onActionDoneEnd() {

							IMGroupInfo groupInfoNew = IMSDKGroup
									.getGroupInfo(teamMsg.getTeamID() + "");
							// An unchanged name posts "CustomGroupInfoUpdated", and a changed name
							// posts "GroupNameUpdated".
							if (teamName.equals(groupInfoNew.getGroupName())) {
								DTNotificationCenter.getInstance()
										.postNotification(
												"CustomGroupInfoUpdated",
												teamMsg);
							} else {
								DTNotificationCenter.getInstance()
										.postNotification("GroupNameUpdated",
												teamMsg);
							}
						}
					};
					action.mOnActionFailedEndListener = new IMAction.OnActionFailedEndListener() {

						@Override
						public void onActionFailedEnd(String error) {
							DTLog.w("IMActionGroupGetInfo error=" + error);
						}
					};
					// The fetch uses the message's group id, while the name lookups use its team
					// id as a string.
					action.mGroupID = teamMsg.getGroupID();
					action.begin();
				}
			}
				break;

			case IMSDKGroupNewUser: {
				if (teamMsg.isLocalFileExist()) {
					sendTeamMsgReceived(teamMsg);
				} else {
					sendTeamMsgReceived(teamMsg);
					teamMsg.saveFile();

					// If this user is the one added, "AddedToGroup" is posted. For anyone else,
					// "GroupMemberUpdated" is posted. Both are posted only after the group info is
					// fetched again.
					if (teamMsg.getOperationUID() == IMUsersMgr.getInstance()
							.getMySelfUID()) {
						IMActionGroupGetInfo action = new IMActionGroupGetInfo();
						action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {

							@Override
							public void onActionDoneEnd() {
								DTNotificationCenter.getInstance()
										.postNotification("AddedToGroup",
												teamMsg);
							}
						};
						action.mOnActionFailedEndListener = new IMAction.OnActionFailedEndListener() {

							@Override
							public void onActionFailedEnd(String error) {
								DTLog.w("IMActionGroupGetInfo error=" + error);
							}
						};
						action.mGroupID = teamMsg.getGroupID();
						action.begin();
					} else {
						DTLog.d("teamMsg.getOperationUID() != IMUsersMgr.getInstance().getMySelfUID() ,"
								+ teamMsg.getOperationUID()
								+ "!="
								+ IMUsersMgr.getInstance().getMySelfUID());
						IMActionGroupGetInfo action = new IMActionGroupGetInfo();
						action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {

							@Override
							public void onActionDoneEnd() {

								DTNotificationCenter.getInstance()
										.postNotification(
												"GroupMemberUpdated", teamMsg);

							}
						};

						action.mOnActionFailedEndListener = new IMAction.OnActionFailedEndListener() {

							@Override
							public void onActionFailedEnd(String error) {
								DTLog.w("IMActionGroupGetInfo error=" + error);
							}
						};

						action.mGroupID = teamMsg.getGroupID();
						action.begin();
					}
				}
			}
				break;

			case IMSDKGroupUserRemoved: {
				if (teamMsg.isLocalFileExist()) {
					sendTeamMsgReceived(teamMsg);
				} else {
					sendTeamMsgReceived(teamMsg);
					teamMsg.saveFile();

					// The removed member is the operation UID. It is dropped from the cached team
					// without a refetch. The team-specific "GroupMemberRemoved:" key is posted
					// without a payload, followed by "GroupMemberUpdated".
					IMPrivateTeamInfo teamInfo = IMTeamsMgr.getInstance()
							.getTeamInfo(teamMsg.getTeamID());
					teamInfo.remove(teamMsg.getOperationUID());
					teamInfo.saveFile();

					DTNotificationCenter.getInstance()
							.postNotification(
									"GroupMemberRemoved:"
											+ teamInfo.getTeamID());
					DTNotificationCenter.getInstance().postNotification(
							"GroupMemberUpdated", teamMsg);
				}
			}
				break;

			case IMSDKGroupDeleted: {
				if (teamMsg.isLocalFileExist()) {
					sendTeamMsgReceived(teamMsg);
				} else {
					sendTeamMsgReceived(teamMsg);
					teamMsg.saveFile();

					IMPrivateTeamInfo teamInfo = IMTeamsMgr.getInstance()
							.getTeamInfo(teamMsg.getTeamID());
					// If the team info is null, the message has already been acknowledged and
					// saved by the time this break is reached.
					if (teamInfo == null) {
						DTLog.w("teamInfo == null");
						break;
					}

					// This user is removed from the team's members, and the team is removed from
					// this user's own info. Both are saved before "GroupDeletedByUser" is posted.
					teamInfo.remove(IMUsersMgr.getInstance().getMySelfUID());
					teamInfo.saveFile();

					IMPrivateUserInfo mUserinfo = IMUsersMgr.getInstance()
							.getMySelfUserInfo();
					mUserinfo.removeTeam(teamMsg.getTeamID());
					mUserinfo.saveFile();

					DTNotificationCenter.getInstance().postNotification(
							"GroupDeletedByUser", teamMsg);
				}
			}
				break;

			case IMSDKGroupQuit: {
				if (teamMsg.isLocalFileExist()) {
					sendTeamMsgReceived(teamMsg);
				} else {
					sendTeamMsgReceived(teamMsg);
					teamMsg.saveFile();

					IMPrivateTeamInfo teamInfo = IMTeamsMgr.getInstance()
							.getTeamInfo(teamMsg.getTeamID());
					// The member removed here is the sender UID, while the notification's payload
					// is the operation custom user id.
					teamInfo.remove(teamMsg.getFromUID());
					teamInfo.saveFile();

					DTNotificationCenter.getInstance().postNotification(
							"GroupMemberRemoved:" + teamInfo.getTeamID(),
							teamMsg.getOperationCustomUserID());
				}
			}
				break;

			// Unhandled types are not acknowledged.
			default:
				break;
			}
		}
	}
}
