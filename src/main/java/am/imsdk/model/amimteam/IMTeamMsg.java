package am.imsdk.model.amimteam;

import am.imsdk.model.IMParamJudge;
import am.imsdk.model.ambase.IMBaseMsg;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTTool;

import android.util.SparseArray;

import imsdk.data.recentgroups.IMGroupChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class IMTeamMsg extends IMBaseMsg {

	/**
	 * Numeric values follow the server "msgtype" field and are not contiguous (Video is 20).
	 * fromInt looks them up through sValuesArray, so declaration order does not matter.
	 */
	public enum TeamMsgType {
		/** Text message **/
		Normal(0), 
		/** Hot zone unit message **/
		Unit(1), 
		/** Voice message **/
		Audio(2),  
		/** Images message **/
		Photo(3), 
		/** Txt file message **/
		NormalFileText(4), 
		/** System message */
		System(9), 
		/** Video message*/
		Video(20), 
		/** The team information is updated**/
		IMSDKGroupInfoUpdate(10), 
		/** There is a new member to join in group chat **/
		IMSDKGroupNewUser(11), 
		/** The people was removed out of group chat **/
		IMSDKGroupUserRemoved(12), 
		/** Disband group talks **/
		IMSDKGroupDeleted(13), 
		/** Quit the group talks **/
		IMSDKGroupQuit(14), 
		/** Custom message **/
		Custom(100), 
		/** Custom txt file message **/
		CustomFileText(104);

		/**
		 * TeamMsgType type,
		 * @param value
		 */
		TeamMsgType(int value) {
			this.value = value;
		}

		/**
		 * Get the enumerated value
		 * @return Enumerated value
		 */
		public int getValue() {
			return this.value;
		}

		/**
		 * According to the value of the get enumerated type
		 * @param value
		 * @return TeamMsgType type
		 */
		public static TeamMsgType fromInt(int value) {
			// For a value with no matching constant this logs and returns null, and callers
			// receive that null.
			TeamMsgType type = sValuesArray.get(Integer.valueOf(value).intValue());
			if (type == null) {		
				DTLog.e("type == null");
			}
			return type;
		}

		/**
		 * Enumerated value
		 */
		private final int value;
		private static final SparseArray<TeamMsgType> sValuesArray = new SparseArray<TeamMsgType>();

		static {
			// Each constant is indexed by its numeric value. If two constants shared a value, only
			// the later one would be reachable through fromInt.
			for (TeamMsgType type : TeamMsgType.values()) {
				sValuesArray.put(type.getValue(), type);
			}
		}
		
	}
	
	private long mTeamID;  
	
	private boolean showMsgTime;
	
	private TeamMsgType mTeamMsgType = TeamMsgType.Normal;

	private int mStatus = 0;
	
	private IMGroupChatMessage mGroupChatMessage = null;
    
    /**
     * 构造函数
     */
	public IMTeamMsg() { 
		super();
	}
	
	@Override
	public String getSendStatusChangedNotificationKey() { 
		// The key uses the client send time because a server message ID may not exist yet. For
		// example, team 42 sent at client time 1000 gives "42_team_1000".
		return mTeamID + "_team_" + getClientSendTime(); 
	}
	
	@Override
	public String[] getEncryptedDirectory() {   
		return new String[] {
			"ITM", 
			DTTool.getEncodedString( IMUsersMgr.getInstance().getMySelfUID() ),
			DTTool.getMD5String(mTeamID + ""),
		}; 
	}
	
	@Override
	public String[] getDirectory() {  
		return new String[] {
			"IMTeamMsg", 
			IMUsersMgr.getInstance().getMySelfUID() + "", 
			mTeamID + "",
		}; 
	}
	
	@Override
	public String getEncryptedFileName() {
		String fileName; 
		
		// The R_ and S_ prefixes keep received and sent message IDs apart within one team
		// directory. An unsent message has no ID yet, so its client send time names the file. A
		// received message without an ID has no file name, and null is returned.
		if ( isIsRecv() ) {
			if ( getMsgID() == 0 ) {
				return null;
			}
			else {
				fileName = "R_" + DTTool.getEncodedString( getMsgID() );
			}
		}
		else {
			if ( getMsgID() != 0 ) {
				fileName = "S_" + DTTool.getEncodedString( getMsgID() );
			}
			else {
				fileName = DTTool.getEncodedString( getClientSendTime() );
			}
		}
		
		return fileName;
	}

	@Override
	public String getFileName() {
		String fileName;
		
		// This follows the same scheme in plain text: received ID 7 gives "R_7", sent ID 7 gives
		// "S_7", and an unsent message from time 1000 gives "1000".
		if ( isIsRecv() ) {			
			if ( getMsgID() == 0 ) {
				return null;
			}
			else {
				fileName = "R_" + getMsgID();
			}
		}
		else {
			if ( getMsgID() != 0 ) {
				fileName = "S_" + getMsgID();
			}
			else {
				fileName = "" + getClientSendTime();
			}
		}
		
		return fileName;
	}
	
	@Override
	public void removeFileCallback() {
		
	}
	
	@Override
	public String buildJson() throws JSONException {
		JSONObject jsonObj = new JSONObject();

		jsonObj.put("mIsRecv", isIsRecv());
		jsonObj.put("mFromCustomUserID", getFromCustomUserID());
		jsonObj.put("mClientSendTime", getClientSendTime());
		jsonObj.put("mServerSendTime", getServerSendTime());
		jsonObj.put("mContent", getContent());
		jsonObj.put("mMsgID", getMsgID());
		jsonObj.put("mTeamID", getTeamID());
		// The type is stored by constant name, and parseJson reads it back with valueOf. Renaming
		// a constant therefore makes stored messages fail to parse.
		jsonObj.put("mTeamMsgType", getTeamMsgType().name());
		jsonObj.put("showMsgTime", isShowMsgTime());
		
		return jsonObj.toString();
	}

	@Override
	public void parseJson(JSONObject jsonObj) throws JSONException {
		// Keys missing from the object leave the current field values unchanged.
		if ( jsonObj == null ) {
			return;
		}
		
		if ( jsonObj.has("mIsRecv") ) {
			setIsRecv( jsonObj.getBoolean("mIsRecv") );
		}
		if ( jsonObj.has("mFromCustomUserID") ) {
			setFromCustomUserID( jsonObj.getString("mFromCustomUserID") );
		}
		if ( jsonObj.has("mClientSendTime") ) {
			setClientSendTime( jsonObj.getLong("mClientSendTime") );
		}
		if ( jsonObj.has("mServerSendTime") ) {
			setServerSendTime( jsonObj.getLong("mServerSendTime") );
		}
		if ( jsonObj.has("mContent") ) {
			setContent( jsonObj.getString("mContent") );
		}
		if ( jsonObj.has("mMsgID") ) {
			setMsgID( jsonObj.getLong("mMsgID") );
		}
		if ( jsonObj.has("mTeamID") ) {
			setTeamID( jsonObj.getLong("mTeamID") );
		}
		if ( jsonObj.has("mTeamMsgType") ) {
			setTeamMsgType( TeamMsgType.valueOf( jsonObj.getString("mTeamMsgType") ) );
		}
		if ( jsonObj.has("showMsgTime") ) {
			setShowMsgTime( jsonObj.getBoolean("showMsgTime") );
		}
	}

	/**
	 * Initialize the data from the message server JSONObject
	 * @param serverJsonObj
	 */
	public void setRecvJSON(JSONObject serverJsonObj) {
		
		DTLog.d( "==IMTeamMsg init serverJsonObject=" + serverJsonObj );
		
		// Fields are set one by one, so an early return or a JSONException leaves the message
		// partly filled. mStatus is reset to 0 only when every check passes.
		try {
			setIsRecv(true);
			
			setServerSendTime( serverJsonObj.getLong("sendtime") );
			
			setContent( serverJsonObj.getString("msgcontent") );
			
			setMsgID( serverJsonObj.getLong("msgid") );
			
			TeamMsgType teamMsgType = TeamMsgType.fromInt( serverJsonObj.getInt("msgtype") );
			if ( teamMsgType == null ) {
				DTLog.e("teamMsgType == null");
				return;
			}
			setTeamMsgType( teamMsgType );
			
			setTeamID( serverJsonObj.getLong("toteamid") );
			if ( getTeamID() == 0 ) {
				DTLog.e("mTeamID == 0");
				return;
			}

			long fromUID = serverJsonObj.getLong("fromuid");
			if ( fromUID == 0 ) {
				DTLog.e("fromUID == 0");
				return;
			}
			
			// The server sends a numeric uid, which is mapped to a custom user ID here. An ID that
			// fails the legality check stops parsing.
			setFromCustomUserID( IMUsersMgr.getInstance().getCustomUserID(fromUID) );
			if ( !IMParamJudge.isCustomUserIDLegal( getFromCustomUserID() ) ) {
				DTLog.e("!IMParamJudge.isCustomUserIDLegal(mFromCustomUserID),mFromCustomUserID=" + getFromCustomUserID() );
				return;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			DTLog.e("serverJsonObject.get error! serverJsonObject=" + serverJsonObj );
			return;
		}
		
		mStatus = 0;
		
	}
	
	/**
	 * 获取IMGroupChatMessage
	 * @return
	 */
	public IMGroupChatMessage getGroupChatMessage() {
		// The wrapper is created once on first use and then cached. setGroupChatMessage can
		// replace it.
		if ( mGroupChatMessage != null ) {
			return mGroupChatMessage;
		}
		else {
			mGroupChatMessage = new IMGroupChatMessage(this);
			return mGroupChatMessage;
		}
	}
	
	/**
	 * 获取发送的聊天室ID
	 * @return
	 */
	public long getTeamID() {
		return mTeamID;
	}

	/**
	 * Set the team ID
	 * @param teamID
	 */
	public void setTeamID(long teamID) {
		this.mTeamID = teamID;
	}

	/**
	 * Get group chat message type
	 * @return the team message type
	 */
	public TeamMsgType getTeamMsgType() {
		return mTeamMsgType;
	}

	/**
	 * Set the group chat message type
	 * @param teamMsgType
	 */
	public void setTeamMsgType(TeamMsgType teamMsgType) {
		this.mTeamMsgType = teamMsgType;
	}
	
	/**
	 * Get message status
	 * @return the message status
	 */
	public int getStatus() {
		return mStatus;
	}

	/**
	 * Set the message status
	 * @param status
	 */
	public void setStatus(int status) {
		this.mStatus = status;
	}
	
	/**
	 * Set the message conversion of group chat messages
	 * for IMGroupChatMessage mGroupChatMessage
	 */
	public void setGroupChatMessage(IMGroupChatMessage groupChatMessage) {
		mGroupChatMessage = groupChatMessage;
	}

	/**
	 * 获取是否显示消息时间
	 * @return
	 */
	public boolean isShowMsgTime() {
		return showMsgTime;
	}
	
	/**
	 * 设置是否显示消息时间
	 * @param showMsgTime
	 */
	public void setShowMsgTime(boolean showMsgTime) {
		this.showMsgTime = showMsgTime;
	}
}
