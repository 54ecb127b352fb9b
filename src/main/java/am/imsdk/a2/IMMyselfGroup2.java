/*
 * Provides the current user's group features as static calls: checking group state and IDs,
 * creating and deleting groups, adding, removing and quitting members, and sending text, photo and
 * audio messages. When the class loads, its static block subscribes observers to
 * DTNotificationCenter by notification name; each observer checks its payload and forwards the
 * fields to the single events or message listener and to the received-message listener list.
 * Outgoing calls take a seconds-based action time, validate through isInitialized or
 * getGroupInfoInited and IMParamJudge, record failures in the shared sLastError, then configure an
 * IMAction subclass with callbacks and call begin. Sends first store an unsent IMTeamMsg and its
 * history entry, mark the group recent and post notifications; a successful action then switches
 * the entry to sent.
 */
package am.imsdk.a2;

import am.dtlib.model.a.base.DTAppEnv;
import am.imsdk.action.IMAction;
import am.imsdk.action.ammsgs.IMActionSendTeamMsg;
import am.imsdk.action.group.IMActionGroupCreate;
import am.imsdk.action.group.IMActionGroupDelete;
import am.imsdk.action.group.IMActionOperateGroupMember;
import am.imsdk.model.IMAudioSender;
import am.imsdk.model.IMParamJudge;
import am.imsdk.model.IMPrivateMyself;
import am.imsdk.model.amim.IMUserMsg;
import am.imsdk.model.amimteam.IMTeamMsg;
import am.imsdk.model.amimteam.IMTeamMsgsMgr;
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

import android.graphics.Bitmap;
import android.text.TextUtils;

import imsdk.data.IMMyself;
import imsdk.data.group.IMGroupInfo;
import imsdk.data.group.IMMyselfGroup;
import imsdk.data.group.IMSDKGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组模块部分功能2
 */
public final class IMMyselfGroup2 {

	/**
	 * Single process-wide receiver for group lifecycle events; each setter call replaces the
	 * previous one. Most event observers below return before checking the payload fields when it
	 * is null, so events that arrive while it is unset are dropped rather than queued.
	 */
	private static IMMyselfGroup.OnGroupEventsListener sOnGroupEventsListener = null;
	/**
	 * Receives outcome callbacks from the sendText rate limit, from sendBitmap, and from the
	 * common success and failure helpers that stopRecording routes through.
	 */
	private static IMMyselfGroup.OnGroupActionsListener sOnGroupActionsListener = null;
	/**
	 * Deprecated single listener for text, custom and bitmap messages. The custom-message observer
	 * depends on it alone and stops early when it is null.
	 */
	private static IMMyselfGroup.OnGroupMessageListener sOnGroupMessageListener = null;
	/**
	 * Unlike the single-slot listeners, several receivers can be registered here;
	 * setOnReceivedGroupMessageListener skips a listener already present, so the same object is
	 * notified once per event.
	 */
	private static List<IMMyselfGroup.OnReceivedGroupMessageListener> sOnReceivedGroupMessageListeners = new ArrayList<IMMyselfGroup.OnReceivedGroupMessageListener>();
	/**
	 * Notified from the same "GroupInitialized" observer as the events listener's onInitialized,
	 * after it.
	 */
	private static IMMyself.OnInitializedListener sOnInitializedListener = null;

	/**
	 * Holds the text of the latest failed check. Successful calls do not reset it, so after a
	 * success it can still describe an earlier failure; it starts as an empty string.
	 */
	private static String sLastError = "";

	/**
	 * Wall-clock milliseconds of the last send accepted by sendBitmap; zero means none yet.
	 * sendText and sendBitmap both refuse a send within 1000 ms of it. In this class only
	 * sendBitmap assigns it.
	 */
	private static long sLastSendTextTimeMillis = 0;

	static {
		// Registration happens once, when the class is first loaded, so no notification is seen
		// before some member of this class has been touched. Each observer reads the static
		// listener fields at the moment it runs, so listeners set later are still reached.
		DTNotificationCenter.getInstance().addObserver("GroupInitialized", new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				if (sOnGroupEventsListener != null) {
					sOnGroupEventsListener.onInitialized();
				}
				if (sOnInitializedListener != null) {
					sOnInitializedListener.onInitialized();
				}
			}
		});

		// The chain below drops the event with a log line on the first failed check: the payload
		// must be an IMTeamMsg of type IMSDKGroupDeleted, with a legal sender ID, a nonzero team
		// ID, a legal group ID and a nonzero server time.
		DTNotificationCenter.getInstance().addObserver("GroupDeletedByUser", new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				if (!(data instanceof IMTeamMsg)) {
					DTLog.e("!(data instanceof IMTeamMsg)");
					return;
				}
				if (sOnGroupEventsListener == null) {
					return;
				}
				IMTeamMsg teamMsg = (IMTeamMsg) data;
				if (teamMsg.getTeamMsgType() != IMTeamMsg.TeamMsgType.IMSDKGroupDeleted) {
					DTLog.e("teamMsg.mTeamMsgType != TeamMsgType.IMSDKGroupDeleted");
					return;
				}
				if (!IMParamJudge.isCustomUserIDLegal(teamMsg.getFromCustomUserID())) {
					DTLog.e("!IMParamJudge.isCustomUserIDLegal(teamMsg.mFromCustomUserID),"
							+ "teamMsg.mFromCustomUserID=" + teamMsg.getFromCustomUserID());
					return;
				}
				if (teamMsg.getTeamID() == 0) {
					DTLog.e("teamMsg.mTeamID == 0");
					return;
				}
				// Group IDs given to listeners are the decimal form of the numeric team ID, for
				// example team 1024 becomes "1024", and that string must still pass
				// isGroupIDLegal.
				String groupID = String.valueOf(teamMsg.getTeamID());

				if (!IMParamJudge.isGroupIDLegal(groupID)) {
					DTLog.e("!IMParamJudge.isGroupIDLegal(groupID)");
					return;
				}
				if (teamMsg.getServerSendTime() == 0) {
					DTLog.e("teamMsg.mServerSendTime == 0");
					return;
				}
				sOnGroupEventsListener.onGroupDeletedByUser(groupID, teamMsg.getFromCustomUserID(),
						teamMsg.getServerSendTime());
			}
		});

		// The notification payload does not carry the new name; after validation the name is read
		// from IMSDKGroup.getGroupInfo, so the listener receives whatever the local group info
		// holds at that moment.
		DTNotificationCenter.getInstance().addObserver("GroupNameUpdated", new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				if (!(data instanceof IMTeamMsg)) {
					DTLog.e("!(data instanceof IMTeamMsg)");
					return;
				}
				if (sOnGroupEventsListener == null) {
					return;
				}
				IMTeamMsg teamMsg = (IMTeamMsg) data;
				if (teamMsg.getTeamMsgType() != IMTeamMsg.TeamMsgType.IMSDKGroupInfoUpdate) {
					DTLog.e("teamMsg.mTeamMsgType != TeamMsgType.IMSDKGroupInfoUpdate,"
							+ "teamMsg.mTeamMsgType=" + teamMsg.getTeamMsgType());
					return;
				}
				if (!IMParamJudge.isCustomUserIDLegal(teamMsg.getFromCustomUserID())) {
					DTLog.e("!IMParamJudge.isCustomUserIDLegal(teamMsg.mFromCustomUserID),"
							+ "teamMsg.mFromCustomUserID=" + teamMsg.getFromCustomUserID());
					return;
				}
				if (teamMsg.getTeamID() == 0) {
					DTLog.e("teamMsg.mTeamID == 0");
					return;
				}
				String groupID = String.valueOf(teamMsg.getTeamID());

				if (!IMParamJudge.isGroupIDLegal(groupID)) {
					DTLog.e("!IMParamJudge.isGroupIDLegal(groupID)," + "groupID=" + groupID);
					return;
				}
				if (teamMsg.getServerSendTime() == 0) {
					DTLog.e("teamMsg.mServerSendTime == 0");
					return;
				}

				IMGroupInfo groupInfo = IMSDKGroup.getGroupInfo(groupID);
				sOnGroupEventsListener.onGroupNameUpdated(groupInfo.getGroupName(), groupID,
						teamMsg.getServerSendTime());
			}
		});

		// Expects the same IMSDKGroupInfoUpdate type as the name observer above; the two cases are
		// told apart only by the notification name they were posted under.
		DTNotificationCenter.getInstance().addObserver("CustomGroupInfoUpdated", new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				if (!(data instanceof IMTeamMsg)) {
					DTLog.e("!(data instanceof IMTeamMsg)");
					return;
				}
				if (sOnGroupEventsListener == null) {
					return;
				}
				IMTeamMsg teamMsg = (IMTeamMsg) data;
				if (teamMsg.getTeamMsgType() != IMTeamMsg.TeamMsgType.IMSDKGroupInfoUpdate) {
					DTLog.e("teamMsg.mTeamMsgType != TeamMsgType.IMSDKGroupInfoUpdate ,"
							+ "teamMsg.mTeamMsgType=" + teamMsg.getTeamMsgType());
					return;
				}
				if (!IMParamJudge.isCustomUserIDLegal(teamMsg.getFromCustomUserID())) {
					DTLog.e("!IMParamJudge.isCustomUserIDLegal(teamMsg.mFromCustomUserID),"
							+ "teamMsg.mFromCustomUserID=" + teamMsg.getFromCustomUserID());
					return;
				}
				if (teamMsg.getTeamID() == 0) {
					DTLog.e("teamMsg.mTeamID == 0");
					return;
				}
				String groupID = String.valueOf(teamMsg.getTeamID());

				if (!IMParamJudge.isGroupIDLegal(groupID)) {
					DTLog.e("!IMParamJudge.isGroupIDLegal(groupID)," + "groupID=" + groupID);
					return;
				}
				if (teamMsg.getServerSendTime() == 0) {
					DTLog.e("teamMsg.mServerSendTime == 0");
					return;
				}
				// As with the name, the custom info comes from the current group info, not from
				// the message content.
				IMGroupInfo groupInfo = IMSDKGroup.getGroupInfo(groupID);
				sOnGroupEventsListener.onCustomGroupInfoUpdated(groupInfo.getCustomGroupInfo(), groupID,
						teamMsg.getServerSendTime());
			}
		});

		// Three message types are accepted here: a new user, a removed user and a user who quit.
		// In each case the listener receives the whole current member list rather than the one
		// changed member.
		DTNotificationCenter.getInstance().addObserver("GroupMemberUpdated", new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				if (!(data instanceof IMTeamMsg)) {
					DTLog.e("!(data instanceof IMTeamMsg)");
					return;
				}
				if (sOnGroupEventsListener == null) {
					return;
				}
				IMTeamMsg teamMsg = (IMTeamMsg) data;
				if (teamMsg.getTeamMsgType() != IMTeamMsg.TeamMsgType.IMSDKGroupNewUser
						&& teamMsg.getTeamMsgType() != IMTeamMsg.TeamMsgType.IMSDKGroupUserRemoved
						&& teamMsg.getTeamMsgType() != IMTeamMsg.TeamMsgType.IMSDKGroupQuit) {
					DTLog.e("teamMsg.mTeamMsgType != TeamMsgType.IMSDKGroupNewUser "
							+ "&& teamMsg.mTeamMsgType != TeamMsgType.IMSDKGroupUserRemoved "
							+ "&& teamMsg.mTeamMsgType != TeamMsgType.IMSDKGroupQuit");
					return;
				}
				if (!IMParamJudge.isCustomUserIDLegal(teamMsg.getFromCustomUserID())) {
					DTLog.e("!IMParamJudge.isCustomUserIDLegal(teamMsg.mFromCustomUserID),"
							+ "teamMsg.mFromCustomUserID=" + teamMsg.getFromCustomUserID());
					return;
				}
				if (teamMsg.getTeamID() == 0) {
					DTLog.e("teamMsg.mTeamID == 0");
					return;
				}
				String groupID = String.valueOf(teamMsg.getTeamID());

				if (!IMParamJudge.isGroupIDLegal(groupID)) {
					DTLog.e("!IMParamJudge.isGroupIDLegal(groupID)," + "groupID=" + groupID);
					return;
				}
				if (teamMsg.getServerSendTime() == 0) {
					DTLog.e("teamMsg.mServerSendTime == 0");
					return;
				}
				IMGroupInfo groupInfo = IMSDKGroup.getGroupInfo(groupID);
				sOnGroupEventsListener.onGroupMemberUpdated(groupInfo.getMemberList(), groupID,
						teamMsg.getServerSendTime());
			}
		});

		// A wrong payload type is logged at warning level here, not as an error. The team ID is
		// converted to a string with no separate zero test, so isGroupIDLegal alone decides
		// whether that string is accepted.
		DTNotificationCenter.getInstance().addObserver("AddedToGroup", new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				if (!(data instanceof IMTeamMsg)) {
					DTLog.w("!(data instanceof IMTeamMsg)");
					return;
				}
				if (sOnGroupEventsListener == null) {
					return;
				}
				IMTeamMsg userMsg = (IMTeamMsg) data;
				if (userMsg.getTeamMsgType() != IMTeamMsg.TeamMsgType.IMSDKGroupNewUser) {
					DTLog.e("userMsg.mTeamMsgType != TeamMsgType.IMSDKGroupNewUser,"
							+ "userMsg.mTeamMsgType=" + userMsg.getTeamMsgType());
					return;
				}
				if (!IMParamJudge.isCustomUserIDLegal(userMsg.getFromCustomUserID())) {
					DTLog.e("!IMParamJudge.isCustomUserIDLegal(userMsg.mFromCustomUserID),"
							+ "userMsg.mFromCustomUserID=" + userMsg.getFromCustomUserID());
					return;
				}

				String groupID = "" + userMsg.getTeamID();

				if (!IMParamJudge.isGroupIDLegal(groupID)) {
					DTLog.e("!IMParamJudge.isGroupIDLegal(groupID)," + "groupID=" + groupID);
					return;
				}
				if (userMsg.getServerSendTime() == 0) {
					DTLog.e("userMsg.mServerSendTime == 0");
					return;
				}
				sOnGroupEventsListener.onAddedToGroup(groupID, userMsg.getServerSendTime());
			}
		});

		// This event arrives as an IMUserMsg of type IMSDKGroupNoticeBeRemoved rather than as a
		// team message, and the group ID travels in the message content instead of a team ID
		// field.
		DTNotificationCenter.getInstance().addObserver("RemovedFromGroup", new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				if (!(data instanceof IMUserMsg)) {
					DTLog.e("!(data instanceof IMUserMsg)");
					return;
				}
				if (sOnGroupEventsListener == null) {
					return;
				}
				IMUserMsg userMsg = (IMUserMsg) data;
				if (userMsg.getUserMsgType() != IMUserMsg.UserMsgType.IMSDKGroupNoticeBeRemoved) {
					DTLog.e("userMsg.mUserMsgType != UserMsgType.IMSDKGroupNoticeBeRemoved,"
							+ "userMsg.mUserMsgType=" + userMsg.getUserMsgType());
					return;
				}
				if (!IMParamJudge.isCustomUserIDLegal(userMsg.getFromCustomUserID())) {
					DTLog.e("!IMParamJudge.isCustomUserIDLegal(userMsg.mFromCustomUserID),"
							+ "userMsg.mFromCustomUserID=" + userMsg.getFromCustomUserID());
					return;
				}
				// Empty content is rejected before ID validation, so the group ID check below sees
				// a non-empty string.
				if (userMsg.getContent().length() == 0) {
					DTLog.e("userMsg.mContent.length() == 0");
					return;
				}
				String groupID = userMsg.getContent();

				if (!IMParamJudge.isGroupIDLegal(groupID)) {
					DTLog.e("!IMParamJudge.isGroupIDLegal(groupID)," + "groupID=" + groupID);
					return;
				}
				if (userMsg.getServerSendTime() == 0) {
					DTLog.e("userMsg.mServerSendTime == 0");
					return;
				}
				// The sender of the notice is passed as the user who did the removal, together
				// with the server time.
				sOnGroupEventsListener.onRemovedFromGroup(groupID, userMsg.getFromCustomUserID(),
						userMsg.getServerSendTime());
			}
		});

		// No early return on a null listener here, because two kinds of receiver are served: the
		// deprecated listener gets the content, and each listener in the list also gets the
		// message ID as a decimal string.
		DTNotificationCenter.getInstance().addObserver("IMReceiveTextFromGroup", new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				if (!(data instanceof IMTeamMsg)) {
					DTLog.e("!(data instanceof IMTeamMsg)");
					return;
				}
				IMTeamMsg teamMsg = (IMTeamMsg) data;
				if (teamMsg.getTeamMsgType() != IMTeamMsg.TeamMsgType.Normal) {
					DTLog.e("teamMsg.mTeamMsgType != TeamMsgType.Normal," + "teamMsg.mTeamMsgType="
							+ teamMsg.getTeamMsgType());
					return;
				}
				if (!IMParamJudge.isCustomUserIDLegal(teamMsg.getFromCustomUserID())) {
					DTLog.e("!IMParamJudge.isCustomUserIDLegal(teamMsg.mFromCustomUserID),"
							+ "teamMsg.mFromCustomUserID=" + teamMsg.getFromCustomUserID());
					return;
				}
				if (teamMsg.getTeamID() == 0) {
					DTLog.e("teamMsg.mTeamID == 0");
					return;
				}
				String groupID = String.valueOf(teamMsg.getTeamID());

				if (!IMParamJudge.isGroupIDLegal(groupID)) {
					DTLog.e("!IMParamJudge.isGroupIDLegal(groupID)," + "groupID=" + groupID);
					return;
				}
				if (teamMsg.getServerSendTime() == 0) {
					DTLog.e("teamMsg.mServerSendTime == 0");
					return;
				}
				if (sOnGroupMessageListener != null) {
					sOnGroupMessageListener.onReceiveText(teamMsg.getContent(), groupID,
							teamMsg.getFromCustomUserID(), teamMsg.getServerSendTime());
				}
				if (sOnReceivedGroupMessageListeners.size() > 0) {
					for (IMMyselfGroup.OnReceivedGroupMessageListener listener : sOnReceivedGroupMessageListeners) {
						listener.onReceivedText(String.valueOf(teamMsg.getMsgID()), teamMsg.getContent(), groupID,
								teamMsg.getFromCustomUserID(), teamMsg.getServerSendTime());
					}
				}
			}
		});

		// Custom messages go only to the deprecated listener, so the observer stops before
		// validating when that listener is unset.
		DTNotificationCenter.getInstance().addObserver("IMReceiveCustomMessageFromGroup", new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				if (!(data instanceof IMTeamMsg)) {
					DTLog.e("!(data instanceof IMTeamMsg)");
					return;
				}
				if (sOnGroupMessageListener == null) {
					return;
				}
				IMTeamMsg teamMsg = (IMTeamMsg) data;
				if (teamMsg.getTeamMsgType() != IMTeamMsg.TeamMsgType.Custom) {
					DTLog.e("teamMsg.mTeamMsgType != TeamMsgType.Custom," + "teamMsg.mTeamMsgType="
							+ teamMsg.getTeamMsgType());
					return;
				}
				if (!IMParamJudge.isCustomUserIDLegal(teamMsg.getFromCustomUserID())) {
					DTLog.e("!IMParamJudge.isCustomUserIDLegal(teamMsg.mFromCustomUserID),"
							+ "teamMsg.mFromCustomUserID=" + teamMsg.getFromCustomUserID());
					return;
				}
				if (teamMsg.getTeamID() == 0) {
					DTLog.e("teamMsg.mTeamID == 0");
					return;
				}
				String groupID = String.valueOf(teamMsg.getTeamID());

				if (!IMParamJudge.isGroupIDLegal(groupID)) {
					DTLog.e("!IMParamJudge.isGroupIDLegal(groupID)," + "groupID=" + groupID);
					return;
				}
				if (teamMsg.getServerSendTime() == 0) {
					DTLog.e("teamMsg.mServerSendTime == 0");
					return;
				}

				sOnGroupMessageListener.onReceiveCustomMessage(teamMsg.getContent(), groupID,
						teamMsg.getFromCustomUserID(), teamMsg.getServerSendTime());
			}
		});

		// Forwards the arrival of a photo message to the listener list with no field checks beyond
		// the payload type. Unlike the text path, the group ID comes from getGroupID rather than
		// from converting the team ID.
		DTNotificationCenter.getInstance().addObserver("IMReceiveBitmapMessageFromGroup", new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				if (!(data instanceof IMTeamMsg)) {
					DTLog.e("!(data instanceof IMTeamMsg)");
					return;
				}

				IMTeamMsg teamMsg = (IMTeamMsg) data;
				if (sOnReceivedGroupMessageListeners.size() > 0) {
					for (IMMyselfGroup.OnReceivedGroupMessageListener listener : sOnReceivedGroupMessageListeners) {
						listener.onReceivedBitmap(String.valueOf(teamMsg.getMsgID()), teamMsg.getGroupID(),
								teamMsg.getFromCustomUserID(), teamMsg.getServerSendTime());
					}
				}
			}
		});

		// Progress is read from the optional "progress" key of the extra JSON data. A missing key
		// leaves 0.0; a value that getDouble cannot convert throws JSONException, which is
		// printed, and 0.0 is kept. For example {"progress":0.5} yields 0.5 and {} yields 0.0.
		DTNotificationCenter.getInstance().addObserver("IMReceiveBitmapProgressFromGroup", new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				if (!(data instanceof IMTeamMsg)) {
					DTLog.e("!(data instanceof IMTeamMsg)");
					return;
				}

				IMTeamMsg teamMsg = (IMTeamMsg) data;
				if (teamMsg.getExtraData() == null) {
					DTLog.e("teamMsg.mExtraData == null");
					return;
				}

				double progress = 0.0;
				try {
					if (teamMsg.getExtraData().has("progress")) {
						progress = teamMsg.getExtraData().getDouble("progress");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (sOnReceivedGroupMessageListeners.size() > 0) {
					for (IMMyselfGroup.OnReceivedGroupMessageListener listener : sOnReceivedGroupMessageListeners) {
						listener.onReceivedBitmapProgress(progress, String.valueOf(teamMsg.getMsgID()),
								teamMsg.getGroupID(), teamMsg.getFromCustomUserID(), teamMsg.getServerSendTime());
					}
				}
			}
		});

		// Handles a completed photo: the group ID built from the team ID and the file ID must both
		// be legal, then the photo is looked up by file ID. The deprecated listener receives the
		// Bitmap, while list listeners receive the photo's URI.
		DTNotificationCenter.getInstance().addObserver("IMReceiveBitmapFromGroup", new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				if (!(data instanceof IMTeamMsg)) {
					DTLog.e("!(data instanceof IMTeamMsg)");
					return;
				}

				IMTeamMsg teamMsg = (IMTeamMsg) data;

				String groupID = String.valueOf(teamMsg.getTeamID());
				if (!IMParamJudge.isGroupIDLegal(groupID)) {
					DTLog.e("!IMParamJudge.isGroupIDLegal(groupID)," + "groupID=" + groupID);
					return;
				}

				if (!IMParamJudge.isFileIDLegal(teamMsg.getFileID())) {
					DTLog.e("!IMParamJudge.isFileIDLegal(teamMsg.getFileID())," + "teamMsg.getFileID()="
							+ teamMsg.getFileID());
					return;
				}
				IMImagePhoto photo = IMImagesMgr.getInstance().getPhoto(teamMsg.getFileID());

				if (sOnGroupMessageListener != null) {
					sOnGroupMessageListener.onReceiveBitmap(photo.getBitmap(), teamMsg.getGroupID(),
							teamMsg.getFromCustomUserID(), teamMsg.getServerSendTime());
				}
				if (sOnReceivedGroupMessageListeners.size() > 0) {
					for (IMMyselfGroup.OnReceivedGroupMessageListener listener : sOnReceivedGroupMessageListeners) {
						listener.onReceivedBitmapFinish(photo.getUri(), String.valueOf(teamMsg.getMsgID()),
								teamMsg.getGroupID(), teamMsg.getFromCustomUserID(), teamMsg.getServerSendTime());
					}
				}
			}
		});

		// Audio arrival callbacks carry the message ID, sender and server time but no group ID.
		DTNotificationCenter.getInstance().addObserver("IMReceiveAudioMessageFromGroup", new Observer() {
			@Override
			public void update(Observable observable, Object data) {

				if (!(data instanceof IMTeamMsg)) {
					DTLog.e("!(data instanceof IMTeamMsg)");
					return;
				}

				IMTeamMsg teamMsg = (IMTeamMsg) data;
				if (sOnReceivedGroupMessageListeners.size() > 0) {
					for (IMMyselfGroup.OnReceivedGroupMessageListener listener : sOnReceivedGroupMessageListeners) {
						listener.onReceivedAudio(String.valueOf(teamMsg.getMsgID()), teamMsg.getFromCustomUserID(),
								teamMsg.getServerSendTime());
					}
				}
			}
		});

		// Same progress parsing as the photo progress observer: absent or unconvertible "progress"
		// gives 0.0, and a null extra data object stops the event entirely.
		DTNotificationCenter.getInstance().addObserver("IMReceiveAudioProgressFromGroup", new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				if (!(data instanceof IMTeamMsg)) {
					DTLog.e("!(data instanceof IMTeamMsg)");
					return;
				}

				IMTeamMsg teamMsg = (IMTeamMsg) data;
				if (teamMsg.getExtraData() == null) {
					DTLog.e("teamMsg.mExtraData == null");
					return;
				}

				double progress = 0.0;
				try {
					if (teamMsg.getExtraData().has("progress")) {
						progress = teamMsg.getExtraData().getDouble("progress");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (sOnReceivedGroupMessageListeners.size() > 0) {
					for (IMMyselfGroup.OnReceivedGroupMessageListener listener : sOnReceivedGroupMessageListeners) {
						listener.onReceivedAudioProgress(progress, String.valueOf(teamMsg.getMsgID()),
								teamMsg.getFromCustomUserID(), teamMsg.getServerSendTime());
					}
				}
			}
		});

		// The file ID must be legal before the audio is looked up, and list listeners receive the
		// audio's URI together with the message ID.
		DTNotificationCenter.getInstance().addObserver("IMReceiveAudioFromGroup", new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				if (!(data instanceof IMTeamMsg)) {
					DTLog.e("!(data instanceof IMTeamMsg)");
					return;
				}

				IMTeamMsg teamMsg = (IMTeamMsg) data;

				String fileID = teamMsg.getFileID();
				if (!IMParamJudge.isFileIDLegal(fileID)) {
					DTLog.e("!IMParamJudge.isFileIDLegal(fileID)");
					return;
				}
				IMAudio mAudio = IMAudiosMgr.getInstance().getAudio(fileID);
				if (sOnReceivedGroupMessageListeners.size() > 0) {
					for (IMMyselfGroup.OnReceivedGroupMessageListener listener : sOnReceivedGroupMessageListeners) {
						listener.onReceivedAudioFinish(mAudio.getUri(), String.valueOf(teamMsg.getMsgID()),
								teamMsg.getFromCustomUserID(), teamMsg.getServerSendTime());
					}
				}
			}
		});
	}

	/**
	 * Exposes the timestamp behind the one-second send throttle; it reads zero until sendBitmap
	 * has accepted a send.
	 */
	public static long getLastSendTextTimeMillis() {
		return sLastSendTextTimeMillis;
	}

	/**
	 * 设置群事件监听器
	 * 
	 * @param listener
	 */
	public static void setOnGroupEventsListener(IMMyselfGroup.OnGroupEventsListener listener) {
		sOnGroupEventsListener = listener;
	}

	/**
	 * 设置群相关操作的监听器
	 * 
	 * @param listener
	 */
	public static void setOnGroupActionsListener(IMMyselfGroup.OnGroupActionsListener listener) {
		sOnGroupActionsListener = listener;
	}

	/**
	 * 设置群消息事件监听器
	 * 
	 * @param listener
	 */
	@Deprecated
	public static void setOnGroupMessageListener(IMMyselfGroup.OnGroupMessageListener listener) {
		// Replaces any earlier deprecated message listener; the newer list-based listeners are
		// unaffected.
		sOnGroupMessageListener = listener;
	}

	/**
	 * 设置收到群消息监听者
	 * 
	 * @param listener
	 */
	public static void setOnReceivedGroupMessageListener(IMMyselfGroup.OnReceivedGroupMessageListener listener) {
		// The contains test keeps the list free of duplicates, judged by the listener's equals
		// method.
		if (sOnReceivedGroupMessageListeners.contains(listener) == false) {
			sOnReceivedGroupMessageListeners.add(listener);
		}
	}

	/**
	 * 移除收到群消息监听者
	 * 
	 * @param listener
	 */
	public static void removeReceivedGroupMessageListener(IMMyselfGroup.OnReceivedGroupMessageListener listener) {
		// With duplicates kept out by the add path, removing the first equal entry removes the
		// listener entirely.
		if (sOnReceivedGroupMessageListeners.contains(listener)) {
			sOnReceivedGroupMessageListeners.remove(listener);
		}
	}

	/**
	 * 设置监听是否初始化完成
	 * 
	 * @param listener
	 */
	public static void setOnInitializedListener(IMMyself.OnInitializedListener listener) {
		sOnInitializedListener = listener;
	}

	/**
	 * 判断群组模块是否初始化完毕
	 * 
	 * @return true：初始化完毕 | false：未初始化
	 */
	public static boolean isInitialized() {
		// Both conditions are required: being logged in is not enough until the group info has
		// also been loaded.
		return IMPrivateMyself.getInstance().isLogined() == true && IMPrivateMyself.getInstance().getGroupInfoInited() == true;
	}

	/**
	 * 获取我的群组（包括我创建和加入的群组）组ID列表
	 * 
	 * @return 群组ID列表
	 */
	public static ArrayList<String> getMyGroupsList() {
		// An uninitialized module yields an empty list rather than null, unlike
		// getMyOwnGroupIDList, so callers can tell this case from having no groups only through
		// getLastError.
		if (isInitialized() == false) {
			sLastError = "group module not initialized yet.";
			return new ArrayList<String>();
		}
		ArrayList<String> aryGroupIDs = new ArrayList<String>();
		IMPrivateUserInfo mUserinfo = IMUsersMgr.getInstance().getMySelfUserInfo();
		// Walks the user's stored team IDs in order and converts each to its decimal string. A
		// zero ID anywhere discards the whole result: the method returns an empty list and sets
		// sLastError to "IMSDK Error".
		for (int i = 0; i < mUserinfo.getGroupIDList().size(); i++) {
			long teamID = mUserinfo.getGroupIDList().get(i);
			if (teamID == 0) {
				DTLog.e("teamID == 0");
				sLastError = "IMSDK Error";
				return new ArrayList<String>();
			}
			String groupID = String.valueOf(teamID);
			aryGroupIDs.add(groupID);
		}
		return aryGroupIDs;
	}

	/**
	 * 获取我拥有（自己创建的）群ID列表
	 * 
	 * @return 如果获取成功：群ID列表 | 如果获取失败：NULL
	 */
	public static ArrayList<String> getMyOwnGroupIDList() {
		// Returns null, not an empty list, both when uninitialized and on any data inconsistency
		// below; quitGroup relies on this null to abort.
		if (isInitialized() == false) {
			sLastError = "group module not initialized yet.";

			return null;
		}
		ArrayList aryGroupIDs = new ArrayList<String>();
		IMPrivateUserInfo mUserinfo = IMUsersMgr.getInstance().getMySelfUserInfo();
		for (int i = 0; i < mUserinfo.getGroupIDList().size(); i++) {
			long teamID = mUserinfo.getGroupIDList().get(i);
			if (teamID == 0) {
				DTLog.e("teamID == 0");
				sLastError = "IMSDK Error";
				return null;
			}
			// Every team in the user's list must be of type Group; a single non-group entry makes
			// the whole call return null.
			IMPrivateTeamInfo teamInfo = IMTeamsMgr.getInstance().getTeamInfo(teamID);
			if (teamInfo.getTeamType() != IMPrivateTeamInfo.TeamType.Group) {
				DTLog.e("teamInfo.mTeamType != TeamType.Group," + "teamInfo.mTeamType=" + teamInfo.getTeamType());
				sLastError = "IMSDK Error";
				return null;
			}

			// Ownership is first decided by comparing the team's owner UID with the user's own
			// UID, then cross-checked against the owner custom user ID. A mismatch in that second
			// check skips only that group and keeps the loop going.
			if (teamInfo.getOwnerUID() == IMUsersMgr.getInstance().getMySelfUID()) {
				IMGroupInfo groupInfo = IMTeamsMgr.getInstance().getGroupInfo(teamID);

				if (groupInfo.getOwnerCustomUserID().equals(IMMyself.getCustomUserID()) == false) {
					DTLog.e("!groupInfo.getOwnerCustomUserID().equals(IMMyself.getCustomUserID()),"
							+ "IMMyself.getCustomUserID()=" + IMMyself.getCustomUserID());
					continue;
				}
				String groupID = String.valueOf(teamID);
				aryGroupIDs.add(groupID);
			}
		}
		DTLog.d("IMPrivateMyself.getInstance().getOwnGroupIDList():" + aryGroupIDs);
		return aryGroupIDs;
	}

	/**
	 * 判断某个群ID是否在我的群列表中（无论是我拥有的群还是我加入的群）
	 * 
	 * @param groupID
	 *            群组ID
	 * @return 真（在我的群列表中）| 假（不在我的群列表中）
	 */
	public static boolean isGroupInMyList(String groupID) {
		if (isInitialized() == false) {
			sLastError = "group module not initialized yet.";

			return false;
		}
		if (IMParamJudge.isGroupIDLegal(groupID) == false) {
			sLastError = IMParamJudge.getLastError();

			return false;
		}
		// parseLong would throw NumberFormatException on a non-numeric string, so this relies on
		// isGroupIDLegal having rejected such input. The long is then boxed for contains, which
		// matches by value.
		long teamID = Long.parseLong(groupID);
		IMPrivateUserInfo mUserinfo = IMUsersMgr.getInstance().getMySelfUserInfo();
		if (mUserinfo.getGroupIDList().contains(teamID) == false) {
			return false;
		}

		return true;
	}

	/**
	 * 判断某个群ID是否是我拥有（自己创建）的群
	 * 
	 * @param groupID
	 * @return 真（属于我拥有（自己创建）的群）| 假（不属于我拥有（自己创建）的群）
	 */
	public static boolean isMyOwnGroup(String groupID) {
		if (isInitialized() == false) {
			sLastError = "group module not initialized yet.";

			return false;
		}
		if (IMParamJudge.isGroupIDLegal(groupID) == false) {
			sLastError = IMParamJudge.getLastError();

			return false;
		}
		// A group counts as owned only when its owner UID matches the current user and it is also
		// present in the user's own group list; either condition failing returns false without
		// changing sLastError.
		long teamID = Long.parseLong(groupID);
		IMPrivateTeamInfo teamInfo = IMTeamsMgr.getInstance().getTeamInfo(teamID);
		DTLog.d("teamInfo.mOwnerUID:" + teamInfo.getOwnerUID());
		if (teamInfo.getOwnerUID() == IMUsersMgr.getInstance().getMySelfUID()) {
			IMPrivateUserInfo mUserinfo = IMUsersMgr.getInstance().getMySelfUserInfo();
			if (mUserinfo.getGroupIDList().contains(teamID) == false) {
				return false;
			} else {
				return true;
			}
		}

		return false;
	}

	/**
	 * 创建群组
	 * 
	 * @param groupName
	 *            群名称
	 * @param listener
	 *            监听器
	 * @return 操作返回时间戳
	 */
	public static long createGroup(String groupName, final IMMyself.OnActionResultListener listener) {
		// The action time is in whole seconds, for example 12345678 ms becomes 12345. Every path
		// returns it, success or failure, so callers can match later callbacks to this call.
		final long actionTime = System.currentTimeMillis() / 1000L;

		if (isInitialized() == false) {
			sLastError = "group module not initialized yet.";
			if (listener != null) {
				// Early failures are handed to DTAppEnv's handler rather than called inline, and
				// the posted Runnable reads sLastError when it runs, not when it was posted.
				DTAppEnv.getHandler().post(new Runnable() {
					@Override
					public void run() {
						listener.onFailure(sLastError);
					}
				});
			}

			return actionTime;
		}
		if (IMParamJudge.isGroupNameLegal(groupName) == false) {
			sLastError = IMParamJudge.getLastError();
			if (listener != null) {
				DTAppEnv.getHandler().post(new Runnable() {
					@Override
					public void run() {
						listener.onFailure(sLastError);
					}
				});
			}

			return actionTime;
		}

		// Creation uses a shared action instance: while one exists, a second create is refused
		// with an in-progress message, so only one create can be pending at a time.
		if (IMActionGroupCreate.getInstance() != null) {
			sLastError = "正在创建群";
			if (listener != null) {
				DTAppEnv.getHandler().post(new Runnable() {
					@Override
					public void run() {
						listener.onFailure("正在创建群");
					}
				});
			}

			return actionTime;
		}

		// newInstance must come before getInstance, which then returns the freshly made action to
		// configure.
		IMActionGroupCreate.newInstance();

		final IMActionGroupCreate action = IMActionGroupCreate.getInstance();
		action.mGroupName = groupName;
		action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
			@Override
			public void onActionDoneEnd() {

				// If the finished action holds an illegal team ID, the event is logged and the
				// caller's listener receives neither success nor failure.
				if (IMParamJudge.isTeamIDLegal(action.mTeamID) == false) {
					DTLog.e("!IMParamJudge.isTeamIDLegal(action.mTeamID)," + "action.mTeamID=" + action.mTeamID);
					return;
				}

				if (listener != null) {
					listener.onSuccess(String.valueOf(action.mTeamID));
				}
			}
		};
		action.mOnActionFailedEndListener = new IMAction.OnActionFailedEndListener() {
			@Override
			public void onActionFailedEnd(String error) {
				// Any error text containing "errorCode:5" is replaced by "Has reached Limit"
				// before reaching the listener; other errors pass through unchanged, and a null
				// error reaches the listener as null.
				if (error != null) {
					if (error.contains("errorCode:5")) {
						error = "Has reached Limit";
					}
				}

				if (listener != null) {
					listener.onFailure(error);
				}
			}
		};
		// Giving the action the same begin time as the returned value ties the two together for
		// callers.
		action.mBeginTime = actionTime;
		action.begin();

		return actionTime;
	}

	/**
	 * 删除已拥有的群组
	 * 
	 * @param groupID
	 *            群组ID
	 * @param listener
	 *            监听器
	 * @return 操作返回时间戳
	 */
	public static long deleteGroup(String groupID, final IMMyself.OnActionListener listener) {

		// Checks run in order: initialization, group ID legality, then ownership through
		// isMyOwnGroup. A non-owner always gets "It is not your own group", even though
		// isMyOwnGroup itself leaves sLastError unchanged in that case.
		long actionTime = System.currentTimeMillis() / 1000L;
		if (isInitialized() == false) {
			sLastError = "group module not initialized yet.";
			if (listener != null) {
				DTAppEnv.getHandler().post(new Runnable() {
					@Override
					public void run() {
						listener.onFailure(sLastError);
					}
				});
			}

			return actionTime;
		}

		if (IMParamJudge.isGroupIDLegal(groupID) == false) {
			sLastError = IMParamJudge.getLastError();
			if (listener != null) {
				DTAppEnv.getHandler().post(new Runnable() {
					@Override
					public void run() {
						listener.onFailure(sLastError);
					}
				});
			}

			return actionTime;
		}
		if (isMyOwnGroup(groupID) == false) {
			sLastError = "It is not your own group";
			if (listener != null) {
				DTAppEnv.getHandler().post(new Runnable() {
					@Override
					public void run() {
						listener.onFailure(sLastError);
					}
				});
			}

			return actionTime;
		}
		long teamID = Long.parseLong(groupID);

		// A zero team ID ends the call with a log line only; no listener callback is made.
		if (teamID == 0) {
			DTLog.e("teamID == 0");

			return actionTime;
		}
		// A new action is built per call, so nothing here prevents two deletes from running at
		// once.
		IMActionGroupDelete action = new IMActionGroupDelete();
		action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {
			@Override
			public void onActionFailed(String error) {
				if (listener != null) {
					listener.onFailure(error);
				}
			}
		};
		action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
			@Override
			public void onActionDoneEnd() {
				if (listener != null) {
					listener.onSuccess();
				}
			}
		};
		action.mTeamID = teamID;
		action.begin();

		return actionTime;
	}

	/**
	 * 加入指定群
	 * 
	 * @param groupID
	 *            群组ID
	 * @param listener
	 *            监听器
	 */
	public static void joinGroup(String groupID, final IMMyself.OnActionListener listener) {

		// Only the group ID is checked here, with no initialization check, and failures reach the
		// listener inline on the caller's thread instead of through the handler.
		if (IMParamJudge.isGroupIDLegal(groupID) == false) {
			sLastError = IMParamJudge.getLastError();
			if (listener != null) {
				listener.onFailure(sLastError);
			}

			return;
		}

		long teamID = Long.parseLong(groupID);

		IMActionOperateGroupMember action = new IMActionOperateGroupMember();
		action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {
			@Override
			public void onActionFailed(String error) {
				if (listener != null) {
					listener.onFailure(error);
				}
			}
		};
		action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
			@Override
			public void onActionDoneEnd() {
				if (listener != null) {
					listener.onSuccess();
				}
			}
		};

		// Joining is the member operation applied to the current user's own ID. mRemoveAction is
		// left unset, whereas removeMember and quitGroup set it to true.
		action.mCustomUserID = IMMyself.getCustomUserID();
		action.mTeamID = teamID;
		action.begin();
	}

	/**
	 * 将一个用户添加到群组中
	 * 
	 * @param customUserID
	 *            用户customUserID
	 * @param toGroupID
	 *            群组ID
	 * @param listener
	 *            监听器
	 * @return 操作返回时间戳
	 */
	public static long addMemeber(String customUserID, String toGroupID, final IMMyself.OnActionListener listener) {
		// Only getGroupInfoInited is checked, not login, and all early failures call the listener
		// inline.
		long actionTime = System.currentTimeMillis() / 1000L;

		if (IMPrivateMyself.getInstance().getGroupInfoInited() == false) {
			sLastError = "group module not initialized yet.";
			if (listener != null) {
				listener.onFailure(sLastError);
			}

			return actionTime;
		}
		if (IMParamJudge.isCustomUserIDLegal(customUserID) == false) {
			sLastError = IMParamJudge.getLastError();
			if (listener != null) {
				listener.onFailure(sLastError);
			}

			return actionTime;
		}

		if (IMParamJudge.isGroupIDLegal(toGroupID) == false) {
			sLastError = IMParamJudge.getLastError();
			if (listener != null) {
				listener.onFailure(sLastError);
			}

			return actionTime;
		}
		long teamID = Long.parseLong(toGroupID);

		// A legal ID that parses to zero or less is refused with a message, and sLastError is not
		// updated for this case.
		if (teamID <= 0) {
			if (listener != null) {
				listener.onFailure("非法groupID");
			}

			return actionTime;
		}
		IMGroupInfo groupInfo = IMTeamsMgr.getInstance().getGroupInfo(teamID);

		// An empty cached member list is reported as "IMSDK Error", and sLastError keeps whatever
		// it held before.
		if (groupInfo.getMemberList().size() <= 0) {
			DTLog.e("groupInfo.getMemberList().size() <= 0");
			if (listener != null) {
				listener.onFailure("IMSDK Error");
			}

			return actionTime;
		}
		// Adding someone already in the cached member list is refused locally, without contacting
		// the server.
		if (groupInfo.getMemberList().contains(customUserID) == true) {
			sLastError = "Group already contain this member.";
			if (listener != null) {
				listener.onFailure(sLastError);
			}

			return actionTime;
		}

		IMActionOperateGroupMember action = new IMActionOperateGroupMember();
		action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {
			@Override
			public void onActionFailed(String error) {
				if (listener != null) {
					listener.onFailure(error);
				}
			}
		};
		action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
			@Override
			public void onActionDoneEnd() {
				if (listener != null) {
					listener.onSuccess();
				}
			}
		};

		action.mCustomUserID = customUserID;
		action.mTeamID = teamID;
		action.begin();

		return actionTime;
	}

	/**
	 * 将一个用户从群组中移除
	 * 
	 * @param customUserID
	 *            用户customUserID
	 * @param fromGroupID
	 *            群组ID
	 * @param listener
	 *            监听器
	 * @return 操作返回时间戳
	 */
	public static long removeMember(String customUserID, String fromGroupID, final IMMyself.OnActionListener listener) {
		long actionTime = System.currentTimeMillis() / 1000L;

		if (IMPrivateMyself.getInstance().getGroupInfoInited() == false) {
			sLastError = "group module not initialized yet.";
			if (listener != null) {
				listener.onFailure(sLastError);
			}

			return actionTime;
		}
		if (IMParamJudge.isCustomUserIDLegal(customUserID) == false) {
			sLastError = IMParamJudge.getLastError();
			if (listener != null) {
				listener.onFailure(sLastError);
			}

			return actionTime;
		}
		if (IMParamJudge.isGroupIDLegal(fromGroupID) == false) {
			sLastError = IMParamJudge.getLastError();
			if (listener != null) {
				listener.onFailure(sLastError);
			}

			return actionTime;
		}
		// Membership in the caller's group list is checked before the member list. If the user is
		// not logged in, getMyGroupsList returns an empty list, so this check reports "It is not a
		// group in my list".
		if (getMyGroupsList().contains(fromGroupID) == false) {
			sLastError = "It is not a group in my list";
			if (listener != null) {
				listener.onFailure(sLastError);
			}
			return actionTime;

		}
		long fromTeamID = Long.parseLong(fromGroupID);

		if (fromTeamID <= 0) {
			DTLog.e("fromTeamID <= 0");
			if (listener != null) {
				listener.onFailure("非法groupID");
			}

			return actionTime;
		}
		IMGroupInfo groupInfo = IMTeamsMgr.getInstance().getGroupInfo(fromTeamID);
		if (groupInfo.getMemberList().size() == 0) {
			DTLog.e("groupInfo.getMemberList().size() == 0");
			if (listener != null) {
				listener.onFailure("IMSDK Error");
			}

			return actionTime;
		}
		if (groupInfo.getMemberList().contains(customUserID) == false) {
			sLastError = "The user is not a member of Group.";
			if (listener != null) {
				listener.onFailure(sLastError);
			}

			return actionTime;
		}
		// Self-removal is refused here, after the membership check; leaving a group goes through
		// quitGroup instead.
		if (customUserID.equals(IMMyself.getCustomUserID())) {
			sLastError = "Couldn't remove yourself.";
			if (listener != null) {
				listener.onFailure(sLastError);
			}

			return actionTime;
		}
		IMActionOperateGroupMember action = new IMActionOperateGroupMember();
		action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {
			@Override
			public void onActionFailed(String error) {
				if (listener != null) {
					listener.onFailure(error);
				}

			}

		};
		action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
			@Override
			public void onActionDoneEnd() {
				if (listener != null) {
					listener.onSuccess();
				}

			}

		};
		action.mTeamID = fromTeamID;
		action.mCustomUserID = customUserID;
		// Setting the remove flag is what turns the same member operation used by addMemeber and
		// joinGroup into a removal.
		action.mRemoveAction = true;
		action.begin();

		return actionTime;
	}

	/**
	 * 发送文字到群
	 * 
	 * @param toGroupID
	 *            群组ID
	 * @param text
	 *            文字内容
	 * @param listener
	 *            监听器
	 * @return 操作返回时间戳
	 */
	public static long sendText(String text, String toGroupID, final IMMyself.OnActionListener listener) {
		long actionTime = System.currentTimeMillis() / 1000L;

		// Early failures are posted through the handler except the rate-limit failure further
		// down, which calls both the listener and the actions listener inline.
		if (IMPrivateMyself.getInstance().getGroupInfoInited() == false) {
			sLastError = "group module not initialized yet.";
			if (listener != null) {
				DTAppEnv.getHandler().post(new Runnable() {
					@Override
					public void run() {
						listener.onFailure(sLastError);
					}
				});
			}

			return actionTime;
		}
		if (IMParamJudge.isIMTextLegal(text) == false) {
			sLastError = IMParamJudge.getLastError();
			if (listener != null) {
				DTAppEnv.getHandler().post(new Runnable() {
					@Override
					public void run() {
						listener.onFailure(sLastError);
					}
				});
			}

			return actionTime;
		}
		if (IMParamJudge.isGroupIDLegal(toGroupID) == false) {
			sLastError = IMParamJudge.getLastError();
			if (listener != null) {
				DTAppEnv.getHandler().post(new Runnable() {
					@Override
					public void run() {
						listener.onFailure(sLastError);
					}
				});
			}

			return actionTime;
		}
		// Two membership checks are made, with the same error text: the group must be in the
		// user's own group list, and the cached member list of the group must contain the user's
		// custom ID. When the second fails, the team's UID list and member list are logged.
		if (isGroupInMyList(toGroupID) == false) {
			DTLog.d(getMyGroupsList().toString());
			sLastError = "It is not a group in my list.";
			if (listener != null) {
				DTAppEnv.getHandler().post(new Runnable() {
					@Override
					public void run() {
						listener.onFailure(sLastError);
					}
				});
			}

			return actionTime;
		}
		long teamID = Long.parseLong(toGroupID);

		// A zero team ID returns quietly with no callback.
		if (teamID == 0) {
			DTLog.e("teamID == 0");

			return actionTime;
		}

		IMGroupInfo groupInfo = IMTeamsMgr.getInstance().getGroupInfo(teamID);
		if (groupInfo.getMemberList().contains(IMMyself.getCustomUserID()) == false) {
			IMPrivateTeamInfo teamInfo = IMTeamsMgr.getInstance().getTeamInfo(teamID);
			DTLog.d(teamInfo.getUIDList().toString());
			DTLog.d(groupInfo.getMemberList().toString());
			sLastError = "It is not a group in my list.";
			if (listener != null) {
				DTAppEnv.getHandler().post(new Runnable() {
					@Override
					public void run() {
						listener.onFailure(sLastError);
					}
				});
			}

			return actionTime;
		}

		// Throttle example: with a last send at 5000 ms, a call at 5600 ms is refused because 600
		// < 1000, while a call at 6000 ms passes. A stored zero disables the check.
		if (sLastSendTextTimeMillis != 0 && System.currentTimeMillis() - sLastSendTextTimeMillis < 1000) {
			if (listener != null) {
				listener.onFailure("发送频率太快");
			}

			if (sOnGroupActionsListener != null) {
				sOnGroupActionsListener.onActionFailure("sendText", "发送频率太快", actionTime);
			}

			return actionTime;
		}

		// The unsent message is fetched with the team ID and the seconds-based action time, the
		// same time later given to insertUnsentTeamMsg.
		IMTeamMsg teamMsg = IMTeamMsgsMgr.getInstance().getUnsentTeamMsg(teamID, actionTime);
		teamMsg.setTeamMsgType(IMTeamMsg.TeamMsgType.Normal);
		teamMsg.setTeamID(teamID);
		teamMsg.setContent(text);

		// saveFile is called on the message and then on the history before any notification is
		// posted or the network action begins.
		teamMsg.saveFile();

		final IMTeamChatMsgHistory history = IMTeamMsgHistoriesMgr.getInstance().getTeamChatMsgHistory(teamID);
		history.insertUnsentTeamMsg(actionTime);
		history.saveFile();

		// Here the new-message notification carries the message itself as its data; the photo and
		// audio senders post the same key with no data.
		DTNotificationCenter.getInstance().postNotification(history.getNewMsgNotificationKey(), teamMsg);

		// The group is moved into the recent list when the send starts, so it is recorded there
		// even if the send later fails.
		IMPrivateRecentGroups.getInstance().insert(toGroupID);
		IMPrivateRecentGroups.getInstance().saveFile();
		DTNotificationCenter.getInstance().postNotification("IMMyRecentGroupsDataChanged");

		// The anonymous callbacks below can only capture final locals, hence this final copy.
		final IMTeamMsg tmpTeamMsg = teamMsg;

		IMActionSendTeamMsg action = new IMActionSendTeamMsg();

		// On success the history entry is switched from unsent to sent and saved before the
		// status-changed notification and the listener call. The failure path below only posts the
		// status change, so the entry stays unsent.
		action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
			@Override
			public void onActionDoneEnd() {
				history.replaceUnsentTeamMsgToSent(tmpTeamMsg);
				history.saveFile();
				DTNotificationCenter.getInstance().postNotification(tmpTeamMsg.getSendStatusChangedNotificationKey());

				if (listener != null) {
					listener.onSuccess();
				}
			}
		};

		action.mOnActionFailedEndListener = new IMAction.OnActionFailedEndListener() {
			@Override
			public void onActionFailedEnd(String error) {
				DTNotificationCenter.getInstance().postNotification(tmpTeamMsg.getSendStatusChangedNotificationKey());
				if (listener != null) {
					listener.onFailure(error);
				}
			}
		};

		action.mTeamMsg = teamMsg;

		action.begin();

		return actionTime;
	}

	/**
	 * 录音并发送到指定群
	 * 
	 * @param toGroupID
	 *            群组ID
	 * @return 布尔类型，表示是否调用成功
	 */
	public static boolean startRecording(String toGroupID) {
		// Only the group ID is validated; the recording itself and its success value come from
		// IMAudioSender.
		if (IMParamJudge.isGroupIDLegal(toGroupID) == false) {
			return false;
		}
		return IMAudioSender.getInstance().startRecordingToGroup(toGroupID);
	}

	/**
	 * 停止录音，并定义是否发送给指定群组
	 * 
	 * @param needSend
	 *            是否需要发送，true发送，false不发送
	 * @param timeoutInterval
	 *            发送超时时间间隔
	 * @param listener
	 *            监听器
	 * @return 操作返回时间戳
	 */
	public static long stopRecording(boolean needSend, long timeoutInterval, final IMMyself.OnActionListener listener) {
		// The audio sender's callbacks go through commonActionSuccess and commonActionFailure with
		// action type "SendAudioToGroup". onRecordSuccess does nothing, and both failure callbacks
		// use the two-argument helper, so the listener receives IMParamJudge.getLastError() rather
		// than the error text passed in.
		final long actionTime = System.currentTimeMillis() / 1000L;
		boolean result = IMAudioSender.getInstance().stopRecording(needSend, timeoutInterval,
				new IMAudioSender.OnAudioSenderListener() {
					@Override
					public void onSendSuccess() {
						IMMyselfGroup2.commonActionSuccess(listener, "SendAudioToGroup", actionTime);
					}

					@Override
					public void onSendFailure(String error) {
						IMMyselfGroup2.commonActionFailure(listener, "SendAudioToGroup", actionTime);
					}

					@Override
					public void onRecordSuccess() {

					}

					@Override
					public void onRecordFailure(String error) {
						IMMyselfGroup2.commonActionFailure(listener, "SendAudioToGroup", actionTime);
					}
				}, actionTime);
		// If stopRecording itself returns false, the listener gets "IMSDK Error" inline, alongside
		// any callbacks the audio sender may already have made.
		if (result == false) {
			if (listener != null) {
				listener.onFailure("IMSDK Error");
			}
		}

		return actionTime;
	}

	/**
	 * 发送图片
	 * 
	 * @param bitmap
	 *            图片
	 * @param toGroupID
	 *            群组ID
	 * @param timeoutInterval
	 *            操作超时时间
	 * @param listener
	 *            监听器
	 * @return 操作返回时间戳
	 */
	public static long sendBitmap(Bitmap bitmap, String toGroupID, long timeoutInterval,
			final IMMyself.OnActionProgressListener listener) {
		// Only the group ID and the throttle are checked; there is no initialization or membership
		// check. Early failures notify both the listener and the actions listener inline, with
		// action type "sendBitmap".
		final long actionTime = System.currentTimeMillis() / 1000L;

		if (IMParamJudge.isGroupIDLegal(toGroupID) == false) {
			if (listener != null) {
				listener.onFailure(IMParamJudge.getLastError());
			}
			if (sOnGroupActionsListener != null) {
				sOnGroupActionsListener.onActionFailure("sendBitmap", IMParamJudge.getLastError(), actionTime);
			}

			return actionTime;
		}

		if (sLastSendTextTimeMillis != 0 && System.currentTimeMillis() - sLastSendTextTimeMillis < 1000) {
			if (listener != null) {
				listener.onFailure("发送频率太快");
			}

			if (sOnGroupActionsListener != null) {
				sOnGroupActionsListener.onActionFailure("sendBitmap", "发送频率太快", actionTime);
			}

			return actionTime;
		}
		// The timestamp is recorded as soon as the throttle passes, so a later JSON failure in
		// this call still counts toward the one-second limit.
		sLastSendTextTimeMillis = System.currentTimeMillis();

		IMImagePhoto photo = IMImagesMgr.getInstance().getPhoto(bitmap);
		photo.saveFile();

		// The message content is a JSON object holding the stored file ID and the bitmap's size,
		// for example a 640 by 480 bitmap gives width 640 and height 480.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("fileID", photo.getFileID());
			jsonObject.put("width", photo.getBitmap().getWidth());
			jsonObject.put("height", photo.getBitmap().getHeight());

		} catch (JSONException e) {
			e.printStackTrace();
			DTLog.e("jsonObject.put error!" + "  fileID=" + photo.getFileID() + " width=" + photo.getBitmap().getWidth()
					+ " height=" + photo.getBitmap().getHeight());

			if (listener != null) {
				listener.onFailure("IMSDK Error");
			}
			if (sOnGroupActionsListener != null) {
				sOnGroupActionsListener.onActionFailure("sendBitmap", "IMSDK Error", actionTime);
			}

			return actionTime;
		}

		long teamID = Long.parseLong(toGroupID);

		final IMTeamMsg tmpTeamMsg = IMTeamMsgsMgr.getInstance().getUnsentTeamMsg(teamID, actionTime);

		tmpTeamMsg.setTeamID(teamID);
		tmpTeamMsg.setContent(jsonObject.toString());
		tmpTeamMsg.setTeamMsgType(IMTeamMsg.TeamMsgType.Photo);

		tmpTeamMsg.saveFile();

		final IMTeamChatMsgHistory history = IMTeamMsgHistoriesMgr.getInstance().getTeamChatMsgHistory(
				tmpTeamMsg.getTeamID());
		// The history is keyed by the message's client send time, which comes from the message
		// object rather than directly from actionTime as in sendText.
		history.insertUnsentTeamMsg(tmpTeamMsg.getClientSendTime());
		history.saveFile();

		DTNotificationCenter.getInstance().postNotification(history.getNewMsgNotificationKey());

		IMPrivateRecentGroups.getInstance().insert(toGroupID);
		IMPrivateRecentGroups.getInstance().saveFile();
		DTNotificationCenter.getInstance().postNotification("IMMyRecentGroupsDataChanged");

		IMActionSendTeamMsg action = new IMActionSendTeamMsg();

		action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
			@Override
			public void onActionDoneEnd() {
				history.replaceUnsentTeamMsgToSent(tmpTeamMsg);
				history.saveFile();
				DTNotificationCenter.getInstance().postNotification(tmpTeamMsg.getSendStatusChangedNotificationKey());
				if (listener != null) {
					listener.onSuccess();
				}

				// Outcomes of the action itself are reported to the actions listener as
				// "SendBitmap", while the early failures above use "sendBitmap".
				if (sOnGroupActionsListener != null) {
					sOnGroupActionsListener.onActionSuccess("SendBitmap", actionTime);
				}
			}
		};

		// The action reports percentages, and the listener receives a fraction: 45.0 becomes 0.45.
		action.mOnActionPartiallyDoneListener = new IMAction.OnActionPartiallyDoneListener() {
			@Override
			public void onActionPartiallyDone(double percentage) {
				if (listener != null) {
					listener.onProgress(percentage / 100.0);
				}
			}
		};

		action.mOnActionFailedEndListener = new IMAction.OnActionFailedEndListener() {
			@Override
			public void onActionFailedEnd(String error) {
				DTNotificationCenter.getInstance().postNotification(tmpTeamMsg.getSendStatusChangedNotificationKey());
				if (listener != null) {
					listener.onFailure(error);
				}

				if (sOnGroupActionsListener != null) {
					sOnGroupActionsListener.onActionFailure("SendBitmap", error, actionTime);
				}
			}
		};

		action.mTeamMsg = tmpTeamMsg;
		// The timeout is overridden only when positive; zero or a negative value leaves the
		// action's own default in place.
		if (timeoutInterval > 0) {
			action.mTimeoutInterval = timeoutInterval;
		}
		action.mBeginTime = actionTime;
		action.begin();

		return actionTime;
	}

	/**
	 * 发送语音到群
	 * 
	 * @param audioBytes
	 *            音频数据
	 * @param format
	 *            格式
	 * @param duration
	 *            时长
	 * @param toGroupID
	 *            群组ID
	 * @param timeoutInterval
	 *            操作超时时间
	 * @param listener
	 *            监听器
	 */
	public static void sendAudio(byte[] audioBytes, String format, long duration, String toGroupID,
			long timeoutInterval, final IMMyself.OnActionProgressListener listener) {
		// No state or group ID check is made before the audio bytes are stored, and parseLong
		// below throws NumberFormatException on a non-numeric group ID.
		IMAudio mAudio = IMAudiosMgr.getInstance().getAudio(audioBytes);

		mAudio.saveFile();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("fileID", mAudio.getFileID());
			jsonObject.put("durationInMilliSeconds", duration);
			// TextUtils.isEmpty treats null and "" alike, so either falls back to "AMR_NB". A
			// JSONException is only logged, and the send continues with whatever keys were already
			// added.
			jsonObject.put("format", TextUtils.isEmpty(format) ? "AMR_NB" : format);
		} catch (JSONException e) {
			e.printStackTrace();
			DTLog.e("jsonObject.put error!" + " fileID=" + mAudio.getFileID() + " durationInMilliSeconds=" + duration
					+ " format=AMR_NB");

		}
		long teamID = Long.parseLong(toGroupID);
		if (teamID == 0) {
			DTLog.e("teamID == 0");
			return;
		}

		// A second timestamp is taken after the audio is stored; it keys the unsent message and
		// becomes the action's begin time. The method returns nothing.
		long mStopActionClientTime = System.currentTimeMillis() / 1000L;

		final IMTeamMsg tmpTeamMsg = IMTeamMsgsMgr.getInstance().getUnsentTeamMsg(teamID, mStopActionClientTime);

		tmpTeamMsg.setTeamID(teamID);
		tmpTeamMsg.setContent(jsonObject.toString());
		tmpTeamMsg.setTeamMsgType(IMTeamMsg.TeamMsgType.Audio);

		tmpTeamMsg.saveFile();

		final IMTeamChatMsgHistory history = IMTeamMsgHistoriesMgr.getInstance().getTeamChatMsgHistory(teamID);
		history.insertUnsentTeamMsg(tmpTeamMsg.getClientSendTime());
		history.saveFile();

		DTNotificationCenter.getInstance().postNotification(history.getNewMsgNotificationKey());

		IMPrivateRecentGroups.getInstance().insert(toGroupID);
		IMPrivateRecentGroups.getInstance().saveFile();
		DTNotificationCenter.getInstance().postNotification("IMMyRecentGroupsDataChanged");

		IMActionSendTeamMsg action = new IMActionSendTeamMsg();
		action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
			@Override
			public void onActionDoneEnd() {
				history.replaceUnsentTeamMsgToSent(tmpTeamMsg);
				history.saveFile();
				DTNotificationCenter.getInstance().postNotification(tmpTeamMsg.getSendStatusChangedNotificationKey());
				if (listener != null) {
					listener.onSuccess();
				}
			}
		};
		// Each progress step also posts the status-changed notification before the listener gets
		// the fraction, for example 30.0 percent as 0.3.
		action.mOnActionPartiallyDoneListener = new IMAction.OnActionPartiallyDoneListener() {
			@Override
			public void onActionPartiallyDone(double percentage) {
				DTNotificationCenter.getInstance().postNotification(tmpTeamMsg.getSendStatusChangedNotificationKey());
				if (listener != null) {
					listener.onProgress(percentage / 100.0);
				}
			}
		};
		// Failures are wired to mOnActionFailedListener, the same hook deleteGroup and the member
		// operations use, not the failed-end hook of sendText and sendBitmap.
		action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {
			@Override
			public void onActionFailed(String error) {
				DTNotificationCenter.getInstance().postNotification(tmpTeamMsg.getSendStatusChangedNotificationKey());
				if (listener != null) {
					listener.onFailure(error);
				}
			}
		};

		action.mTeamMsg = tmpTeamMsg;
		// Unlike sendBitmap, the timeout is assigned as given, including zero or a negative value.
		action.mTimeoutInterval = timeoutInterval;
		action.mBeginTime = mStopActionClientTime;
		action.begin();
	}

	/**
	 * 退出群组
	 * 
	 * @param fromGroupID
	 *            群组ID
	 * @param listener
	 *            监听器
	 * @return 操作返回时间戳
	 */
	public static long quitGroup(String fromGroupID, final IMMyself.OnActionListener listener) {
		long actionTime = System.currentTimeMillis() / 1000L;

		if (IMPrivateMyself.getInstance().getGroupInfoInited() == false) {
			sLastError = "group module not initialized yet.";
			if (listener != null) {
				DTAppEnv.getHandler().post(new Runnable() {
					@Override
					public void run() {
						listener.onFailure(sLastError);
					}
				});
			}

			return actionTime;
		}
		// After the posted initialization failure, the remaining failures call the listener
		// inline.
		if (IMParamJudge.isGroupIDLegal(fromGroupID) == false) {
			sLastError = IMParamJudge.getLastError();
			if (listener != null) {
				listener.onFailure(sLastError);
			}

			return actionTime;
		}
		// A null result means getMyOwnGroupIDList has already set sLastError, which is passed on
		// as is.
		ArrayList<String> ownGroupIDs = getMyOwnGroupIDList();
		if (ownGroupIDs == null) {
			if (listener != null) {
				listener.onFailure(sLastError);
			}

			return actionTime;
		}
		// Owners cannot quit their own group, so that case is refused before the membership
		// checks.
		if (ownGroupIDs.contains(fromGroupID) == true) {
			sLastError = "Couldn't quit your owner Group.";
			if (listener != null) {
				listener.onFailure(sLastError);
			}

			return actionTime;
		}
		if (getMyGroupsList().contains(fromGroupID) == false) {
			sLastError = "It is not a group in my list.";
			if (listener != null) {
				listener.onFailure(sLastError);
			}

			return actionTime;
		}
		IMGroupInfo groupInfo = IMSDKGroup.getGroupInfo(fromGroupID);
		// A null group info ends the call with a log line and no listener callback.
		if (groupInfo == null) {
			DTLog.e("groupInfo == null");

			return actionTime;
		} else if (groupInfo.getMemberList().contains(IMMyself.getCustomUserID()) == false) {
			sLastError = "It is not a group in my list.";

			if (listener != null) {
				listener.onFailure(sLastError);
			}

			return actionTime;
		}

		// The remaining checks passed, so the user leaves by a removal of their own custom ID from
		// the group.
		long teamID = Long.parseLong(fromGroupID);
		if (teamID <= 0) {
			DTLog.e("teamID <= 0");

			return actionTime;
		}
		IMActionOperateGroupMember action = new IMActionOperateGroupMember();
		action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {
			@Override
			public void onActionFailed(String error) {
				if (listener != null) {
					listener.onFailure(error);
				}
			}
		};
		action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
			@Override
			public void onActionDoneEnd() {
				if (listener != null) {
					listener.onSuccess();
				}
			}
		};

		action.mTeamID = teamID;
		action.mCustomUserID = IMMyself.getCustomUserID();
		action.mRemoveAction = true;
		action.begin();

		return actionTime;
	}

	/**
	 * 获取上一次操作的错误描述信息
	 * 
	 * @return 错误描述信息
	 */
	public static String getLastError() {
		// Returns the text of the most recent failed check in this class, which a later success
		// does not clear.
		return sLastError;
	}

	/**
	 * Runs only on the UI thread; a call from another thread is logged and both callbacks are
	 * skipped, so neither the listener nor the actions listener hears of the outcome.
	 */
	protected static void commonActionSuccess(IMMyself.OnActionListener listener, String actionType, long actionTime) {
		if (!DTAppEnv.isUIThread()) {
			DTLog.e("!DTAppEnv.isUIThread()");
			return;
		}

		if (listener != null) {
			listener.onSuccess();
		}

		if (IMMyselfGroup2.sOnGroupActionsListener != null) {
			IMMyselfGroup2.sOnGroupActionsListener.onActionSuccess(actionType, actionTime);
		}
	}

	/**
	 * The error text comes from IMParamJudge.getLastError(), not from this class's sLastError.
	 */
	protected static void commonActionFailure(IMMyself.OnActionListener listener, String actionType, long actionTime) {
		commonActionFailure(listener, actionType, actionTime, IMParamJudge.getLastError());
	}

	/**
	 * Shares the UI-thread rule of commonActionSuccess: off that thread the failure is logged and
	 * dropped. Otherwise the caller's listener is notified first, then the actions listener with
	 * the action type and time.
	 */
	protected static void commonActionFailure(IMMyself.OnActionListener listener, String actionType, long actionTime,
			String error) {
		if (!DTAppEnv.isUIThread()) {
			DTLog.e("!DTAppEnv.isUIThread()");
			return;
		}

		if (listener != null) {
			listener.onFailure(error);
		}

		if (IMMyselfGroup2.sOnGroupActionsListener != null) {
			IMMyselfGroup2.sOnGroupActionsListener.onActionFailure(actionType, error, actionTime);
		}
	}
}
