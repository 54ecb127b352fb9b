/*
 * Caches the current user's team chat messages in three maps inherited from the base manager.
 * Unsent messages are keyed by client send time, while sent and received ones are keyed by
 * "teamID_msgID". On a cache miss a lookup builds an IMTeamMsg, fills it from its stored file or
 * from server JSON, and caches it. Every public instance method first requires mUID to be nonzero
 * and equal to the current user's UID, and otherwise logs and returns. After the server assigns a
 * message ID, moveUnsentTeamMsgToBeSent moves a message from the unsent map to the sent map.
 */
package am.imsdk.model.amimteam;

import am.imsdk.model.ambase.IMBaseMsgsMgr;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;

import imsdk.data.IMMyself;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群消息管理器
 */
public final class IMTeamMsgsMgr extends IMBaseMsgsMgr {
	
	// 单例
	private static volatile IMTeamMsgsMgr sSingleton = null;

	public IMTeamMsgsMgr() {
		super();
	}

	/**
	 * 获取未发送的消息
	 * @param teamID 群ID
	 * @param clientSendTime 消息发送时间
	 * @return
	 */
	public IMTeamMsg getUnsentTeamMsg(long teamID, long clientSendTime) {
		
		// A zero mUID means no user is bound to this manager, so no lookup is attempted.
		if ( mUID == 0 ) {
			DTLog.e("mUID == 0");
			return null;
		}
		
		if ( mUID != IMUsersMgr.getInstance().getMySelfUID() ) {
			DTLog.e("mUID != IMUsersMgr.getInstance().getMySelfUID(),mUID=" + mUID + " IMUsersMgr.getInstance().getMySelfUID()=" + IMUsersMgr.getInstance().getMySelfUID() );
			return null;
		}
		
		if ( teamID == 0 ) {
			DTLog.e("teamID == 0");
			return null;
		}
		
		// The key holds only the send time, for example 1700 gives "1700", so teamID affects only
		// a newly built message and not which cached entry is found.
		String clientSendTimeStr = "" + clientSendTime;
		IMTeamMsg teamMsg = (IMTeamMsg)mMapBaseMsgsUnsent.get(clientSendTimeStr);
		if ( teamMsg == null ) {
			teamMsg = new IMTeamMsg();
			// These fields must be set before readFromFile, because IMTeamMsg builds its directory
			// from teamID. With msgID 0 and not received, its file name is the client send time.
			teamMsg.setFromCustomUserID( IMMyself.getCustomUserID() );
			teamMsg.setTeamID(teamID);
			teamMsg.setClientSendTime(clientSendTime);
			teamMsg.readFromFile();
			mMapBaseMsgsUnsent.put(clientSendTimeStr, teamMsg);
		}
		
		return teamMsg;
	}
	
	/**
	 * 获取已发送的消息
	 * @param teamID 群ID
	 * @param msgID 消息ID
	 * @return
	 */
	public IMTeamMsg getSentTeamMsg(long teamID, long msgID) {
		
		if ( mUID == 0 ) {
			DTLog.e("mUID == 0");
			return null;
		}
		
		if ( mUID != IMUsersMgr.getInstance().getMySelfUID() ) {
			DTLog.e("mUID != IMUsersMgr.getInstance().getMySelfUID()");
			return null;
		}
		
		if ( teamID == 0 ) {
			DTLog.e("teamID == 0");
			return null;
		}
		
		if ( msgID == 0 ) {
			DTLog.e("msgID == 0");
			return null;
		}
		
		// For example, teamID 5 and msgID 42 give the key "5_42", which is also the key
		// moveUnsentTeamMsgToBeSent writes.
		String senderKey = teamID + "_" + msgID;
		IMTeamMsg teamMsg = (IMTeamMsg)mMapBaseMsgsSent.get(senderKey);
		if ( teamMsg == null ) {
			teamMsg = new IMTeamMsg();
			teamMsg.setFromCustomUserID( IMMyself.getCustomUserID() );
			teamMsg.setTeamID(teamID);
			teamMsg.setMsgID(msgID);
			teamMsg.readFromFile();
			mMapBaseMsgsSent.put(senderKey, teamMsg);
		}
		
		return teamMsg;
	}
	
	/**
	 * 获取用户接收消息
	 * @param teamID 群ID
	 * @param msgID 消息ID
	 * @return 获取用户接收消息
	 */
	public IMTeamMsg getRecvTeamMsg(long teamID, long msgID) {
		
		if ( mUID == 0 ) {
			DTLog.e("mUID == 0");
			return null;
		}
		
		if ( mUID != IMUsersMgr.getInstance().getMySelfUID() ) {
			DTLog.e("mUID != IMUsersMgr.getInstance().getMySelfUID() mUID=" + mUID + " IMUsersMgr.getInstance().getMySelfUID()=" + IMUsersMgr.getInstance().getMySelfUID() );
			return null;
		}
		
		if ( teamID == 0 ) {
			DTLog.e("teamID == 0");
			return null;
		}
		
		if ( msgID == 0 ) {
			DTLog.e("msgID == 0");
			return null;
		}
		
		String senderKey = teamID + "_" + msgID;
		IMTeamMsg teamMsg = (IMTeamMsg)mMapBaseMsgsRecv.get(senderKey);
		if ( teamMsg == null ) {
			teamMsg = new IMTeamMsg();
			teamMsg.setTeamID(teamID);
			teamMsg.setMsgID(msgID);
			// Marking the message as received before readFromFile makes IMTeamMsg look for the
			// "R_" file name instead of the "S_" one.
			teamMsg.setIsRecv(true);
			teamMsg.readFromFile();
			mMapBaseMsgsRecv.put(senderKey, teamMsg);
		}
		
		return teamMsg;
	}
	
	/**
	 * 获取用户接收消息
	 * @param jsonObj JSON对象
	 * @return 群聊天室接收消息对象
	 */
	public IMTeamMsg getRecvTeamMsg(JSONObject jsonObj) {
		
		if ( mUID == 0 ) {
			DTLog.e("mUID == 0");
			return null;
		}
		
		if ( mUID != IMUsersMgr.getInstance().getMySelfUID() ) {
			DTLog.e("mUID != IMUsersMgr.getInstance().getMySelfUID(),mUID=" + mUID + " IMUsersMgr.getInstance().getMySelfUID()=" + IMUsersMgr.getInstance().getMySelfUID() );
			return null;
		}
		
		if ( jsonObj == null ) {
			DTLog.e("jsonObject == null");
			return null;
		}

		if ( !(jsonObj instanceof JSONObject) ) {
			DTLog.e("!(jsonObject instanceof JSONObject)");
			return null;
		}
		
		long teamID;
		long msgID;
		
		// getLong throws if either key is absent or not numeric, so a malformed payload yields
		// null and nothing is cached.
		try {
			teamID = jsonObj.getLong("toteamid");
			msgID = jsonObj.getLong("msgid");
		} catch (JSONException e) {
			e.printStackTrace();
			DTLog.e("jsonObject.get JSONException, jsonObject=" + jsonObj );
			return null;
		}
		
		if ( teamID == 0 ) {
			DTLog.e("teamID == 0");
			return null;
		}
		
		if ( msgID == 0 ) {
			DTLog.e("msgID == 0");
			return null;
		}
		
		String senderKey = teamID + "_" + msgID;
		IMTeamMsg teamMsg = (IMTeamMsg)mMapBaseMsgsRecv.get(senderKey);
		if (teamMsg == null) {
			teamMsg = new IMTeamMsg();
			// The message is filled from the server payload by setRecvJSON rather than from a
			// file, and is then cached under the same key the other getRecvTeamMsg overload uses.
			teamMsg.setRecvJSON(jsonObj);
			mMapBaseMsgsRecv.put(senderKey, teamMsg);
		}
		return teamMsg;
	}
	
	/**
	 * Moves the team of sent messages
	 * @param teamMsg The group chat news
	 */
	public void moveUnsentTeamMsgToBeSent(IMTeamMsg teamMsg) {
		
		if ( mUID == 0 ) {
			DTLog.e("mUID == 0");
			return;
		}

		if ( mUID != IMUsersMgr.getInstance().getMySelfUID() ) {
			DTLog.e("mUID != IMUsersMgr.getInstance().getMySelfUID(), " +
					"mUID=" + mUID + " IMUsersMgr.getInstance().getMySelfUID()=" + IMUsersMgr.getInstance().getMySelfUID() );
			return;
		}

		
		if ( teamMsg == null ) {
			DTLog.e("teamMsg == null");
			return;
		}
		
		// Only outgoing messages that have a client send time, a server message ID and a team ID
		// can be moved.
		if ( teamMsg.isIsRecv() ) {
			DTLog.e("teamMsg.mIsRecv");
			return;
		}
		
		if ( teamMsg.getClientSendTime() == 0 ) {
			DTLog.e("teamMsg.mClientSendTime == 0");
			return;
		}
		
		if ( teamMsg.getMsgID() == 0 ) {
			DTLog.e("teamMsg.mMsgID == 0");
			return;
		}
		
		if ( teamMsg.getTeamID() == 0 ) {
			DTLog.e("teamMsg.mTeamID == 0");
			return;
		}
		
		// Both keys match those built by getUnsentTeamMsg and getSentTeamMsg, so a later
		// getSentTeamMsg finds this object without reading a file.
		String unsentKey = teamMsg.getClientSendTime() + "";
		String sentKey = teamMsg.getTeamID() + "_" + teamMsg.getMsgID();
		
		mMapBaseMsgsSent.put(sentKey, teamMsg);
		// Storing null leaves the key mapped to null, so a later getUnsentTeamMsg sees a miss and
		// rebuilds the message from its file.
		mMapBaseMsgsUnsent.put(unsentKey, null);
		
	}
	
	/**
	 * 获取单例
	 */
	public static IMTeamMsgsMgr getInstance() {
		// Double-checked locking on the volatile field creates at most one instance, even when
		// getInstance is called from several threads at once.
		if (sSingleton == null) {
			synchronized (IMTeamMsgsMgr.class) {
				if (sSingleton == null) {
					sSingleton = new IMTeamMsgsMgr();
				}
			}
		}
		return sSingleton;
	}
	
	/**
	 * Unconditionally replaces the singleton with an empty manager, but callers still holding the
	 * old reference keep using it.
	 */
	public static void newInstance() {
		synchronized (IMTeamMsgsMgr.class) {
			sSingleton = new IMTeamMsgsMgr();
		}
	}
}
