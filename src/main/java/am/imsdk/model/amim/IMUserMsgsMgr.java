/*
 * Caches the logged-in user's chat messages in three maps from the base manager. Unsent messages
 * are keyed by client send time, sent ones by "recipientID_msgID" and received ones by
 * "senderID_msgID". Each getter returns the cached message, or builds one with its identifying
 * fields, loads it with readFromFile and caches it. The JSON variant of getRecvUserMsg fills a new
 * message from the server payload instead of loading it. moveUnsentUserMsgToBeSent rekeys a
 * message once the server has given it an ID.
 */
package am.imsdk.model.amim;

import am.imsdk.model.IMParamJudge;
import am.imsdk.model.ambase.IMBaseMsgsMgr;
import am.imsdk.model.kefu.IMCustomerServiceMgr;
import am.imsdk.model.servicenumber.IMServiceNumberMgr;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;

import imsdk.data.IMMyself;

import org.json.JSONException;
import org.json.JSONObject;

public final class IMUserMsgsMgr extends IMBaseMsgsMgr
{
	/**
	 * The key is the send time alone, so a cached entry is returned without comparing its
	 * recipient. toCustomUserID only matters when a new message is built. Unlike the other
	 * methods, this one checks that a user is logged in but not that mUID matches that user.
	 */
	public IMUserMsg getUnsentUserMsg(String toCustomUserID, long clientSendTime)
	{
		if (mUID == 0)
		{
			DTLog.e("mUID == 0");
			return null;
		}

		if (IMUsersMgr.getInstance().getMySelfUID() == 0)
		{
			DTLog.e("IMUsersMgr.getInstance().getMySelfUID() == 0");
			return null;
		}

		if (IMParamJudge.isCustomUserIDLegal(toCustomUserID) == false)
		{
			DTLog.e("!IMParamJudge.isCustomUserIDLegal(toCustomUserID),toCustomUserID=" + toCustomUserID);
			return null;
		}

		IMUserMsg userMsg = null;

		String key = "" + clientSendTime;

		userMsg = (IMUserMsg) mMapBaseMsgsUnsent.get(key);
		if (userMsg == null)
		{
			userMsg = new IMUserMsg();
			userMsg.setFromCustomUserID(IMMyself.getCustomUserID());
			userMsg.setToCustomUserID(toCustomUserID);
			userMsg.setClientSendTime(clientSendTime);
			// Runs after the sender, recipient and send time are set, because the file path is
			// built from them; with msgID 0 the file name is the send time.
			userMsg.readFromFile();
			mMapBaseMsgsUnsent.put(key, userMsg);
		}

		return userMsg;
	}

	public IMUserMsg getSentUserMsg(String toCustomUserID, long msgID)
	{
		if (mUID == 0)
		{
			DTLog.e("mUID == 0");
			return null;
		}

		if (mUID != IMUsersMgr.getInstance().getMySelfUID())
		{
			DTLog.e("mUID != IMUsersMgr.getInstance().getMySelfUID(),mUID=" + mUID + " IMUsersMgr.getInstance().getMySelfUID()="
					+ IMUsersMgr.getInstance().getMySelfUID());
			return null;
		}

		if (IMParamJudge.isCustomUserIDLegal(toCustomUserID) == false)
		{
			DTLog.e("!IMParamJudge.isCustomUserIDLegal(toCustomUserID)");
			return null;
		}

		if (msgID == 0)
		{
			DTLog.e("msgID == 0");
			return null;
		}

		IMUserMsg userMsg = null;

		// For example "bob" and 42 give "bob_42", the same key moveUnsentUserMsgToBeSent writes.
		String key = "" + toCustomUserID + "_" + msgID;

		userMsg = (IMUserMsg) mMapBaseMsgsSent.get(key);
		if (userMsg == null)
		{
			userMsg = new IMUserMsg();
			userMsg.setFromCustomUserID(IMMyself.getCustomUserID());
			userMsg.setToCustomUserID(toCustomUserID);
			userMsg.setMsgID(msgID);
			userMsg.readFromFile();
			mMapBaseMsgsSent.put(key, userMsg);
		}

		return userMsg;
	}
	
	public IMUserMsg getRecvUserMsg(String fromCustomUserID, long msgID)
	{
		if (mUID == 0)
		{
			DTLog.e("mUID == 0");
			return null;
		}
		if (mUID != IMUsersMgr.getInstance().getMySelfUID())
		{
			DTLog.e("mUID != IMUsersMgr.getInstance().getMySelfUID(),mUID=" + mUID + " IMUsersMgr.getInstance().getMySelfUID()="
					+ IMUsersMgr.getInstance().getMySelfUID());
			return null;
		}
		if (IMParamJudge.isCustomUserIDLegal(fromCustomUserID) == false)
		{
			DTLog.e("!IMParamJudge.isCustomUserIDLegal(fromCustomUserID),fromCustomUserID=" + fromCustomUserID);
			return null;
		}
		if (msgID == 0)
		{
			DTLog.e("msgID == 0");
			return null;
		}
		
		IMUserMsg userMsg = null;
		
		String key = "" + fromCustomUserID + "_" + msgID;
		
		userMsg = (IMUserMsg) mMapBaseMsgsRecv.get(key);
		if (userMsg == null)
		{
			userMsg = new IMUserMsg();
			userMsg.setFromCustomUserID(fromCustomUserID);
			userMsg.setMsgID(msgID);
			userMsg.setToCustomUserID(IMMyself.getCustomUserID());
			// Must come before readFromFile so the file name takes the "R_" form and the directory
			// uses the sender as the opposite party.
			userMsg.setIsRecv(true);
			userMsg.readFromFile();
			mMapBaseMsgsRecv.put(key, userMsg);
		}
		
		return userMsg;
	}

	/**
	 * Needs a sent message that has both a client send time and a server ID. It stores the message
	 * under the sent key before dropping the unsent key derived from the send time.
	 */
	public void moveUnsentUserMsgToBeSent(IMUserMsg userMsg)
	{
		if (mUID == 0)
		{
			DTLog.e("mUID == 0");
			return;
		}

		if (mUID != IMUsersMgr.getInstance().getMySelfUID())
		{
			DTLog.e("mUID != IMUsersMgr.getInstance().getMySelfUID(),mUID=" + mUID + " IMUsersMgr.getInstance().getMySelfUID()="
					+ IMUsersMgr.getInstance().getMySelfUID());
			return;
		}

		if (userMsg == null)
		{
			DTLog.e("userMsg == null");
			return;
		}

		if (userMsg.isIsRecv())
		{
			DTLog.e("userMsg.mIsRecv is true");
			return;
		}

		if (userMsg.getClientSendTime() == 0)
		{
			DTLog.e("userMsg.mClientSendTime == 0");
			return;
		}

		if (userMsg.getMsgID() == 0)
		{
			DTLog.e("userMsg.mMsgID == 0");
			return;
		}

		if (IMParamJudge.isCustomUserIDLegal(userMsg.getToCustomUserID()) == false)
		{
			DTLog.e("!IMParamJudge.isCustomUserIDLegal(userMsg.mToCustomUserID),userMsg.mToCustomUserID=" + userMsg.getToCustomUserID());
			return;
		}

		String oldKey = "" + userMsg.getClientSendTime();
		String newKey = "" + userMsg.getToCustomUserID() + "_" + userMsg.getMsgID();

		mMapBaseMsgsSent.put(newKey, userMsg);
		mMapBaseMsgsUnsent.remove(oldKey);
	}

	/**
	 * Resolves the sender with the same low-nibble rule as IMUserMsg.setRecvJSON, so the key
	 * matches the one from getRecvUserMsg(String, long). A new message is filled from the payload
	 * and is not read from file.
	 */
	public IMUserMsg getRecvUserMsg(JSONObject jsonObject)
	{
		if (mUID == 0)
		{
			DTLog.e("mUID == 0");
			return null;
		}
		if (mUID != IMUsersMgr.getInstance().getMySelfUID())
		{
			DTLog.e("mUID != IMUsersMgr.getInstance().getMySelfUID(),mUID=" + mUID + "IMUsersMgr.getInstance().getMySelfUID()"
					+ IMUsersMgr.getInstance().getMySelfUID());
			return null;
		}
		if (jsonObject == null)
		{
			DTLog.e("jsonObject == null");
			return null;
		}
		if ((jsonObject instanceof JSONObject) == false)
		{
			DTLog.e("!(jsonObject instanceof JSONObject)");
			return null;
		}
		
		long fromUID = 0;
		long msgID = 0;
		
		try
		{
			fromUID = jsonObject.getLong("fromuid");
			msgID = jsonObject.getLong("msgid");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			DTLog.e("jsonObject get error! jsonObject=" + jsonObject);
			return null;
		}
		
		if (fromUID == 0)
		{
			DTLog.e("fromUID == 0");
			return null;
		}
		
		if (msgID == 0)
		{
			DTLog.e("msgID == 0");
			return null;
		}
		
		String customUserID = null;
		
		if ((fromUID & 0xF) == 6)
		{
			customUserID = IMCustomerServiceMgr.getInstance().getCustomUserID(fromUID);
		}
		else if ((fromUID & 0xF) == 8)
		{
			customUserID = IMServiceNumberMgr.getInstance().getCustomUserID(fromUID);
		}
		else
		{
			customUserID = IMUsersMgr.getInstance().getCustomUserID(fromUID);
		}
		
		if (IMParamJudge.isCustomUserIDLegal(customUserID) == false)
		{
			DTLog.e("!IMParamJudge.isCustomUserIDLegal(customUserID),customUserID=" + customUserID);
			return null;
		}
		
		IMUserMsg userMsg = null;
		
		String key = "" + customUserID + "_" + msgID;
		
		userMsg = (IMUserMsg) mMapBaseMsgsRecv.get(key);
		if (userMsg == null)
		{
			userMsg = new IMUserMsg();
			userMsg.setRecvJSON(jsonObject);
			mMapBaseMsgsRecv.put(key, userMsg);
		}
		
		return userMsg;
	}
	
	
	
	
	// 单例相关
	private static volatile IMUserMsgsMgr	sSingleton	= null;
	
	/**
	 * Double-checked locking on the volatile field, so the lock is only taken while no instance
	 * exists.
	 */
	public static IMUserMsgsMgr getInstance()
	{
		IMUserMsgsMgr singleton = sSingleton;
		if (singleton == null)
		{
			synchronized (IMUserMsgsMgr.class)
			{
				singleton = sSingleton;
				if (singleton == null)
				{
					singleton = new IMUserMsgsMgr();
					sSingleton = singleton;
				}
			}
		}
		return sSingleton;
	}
	
	/**
	 * Replaces the shared instance unconditionally; later getInstance calls return the new, empty
	 * manager.
	 */
	public static void newInstance()
	{
		synchronized (IMUserMsgsMgr.class)
		{
			sSingleton = new IMUserMsgsMgr();
		}
	}
}
