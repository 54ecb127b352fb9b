/*
 * Keeps one conversation's ordered message keys and its unread count as JSON. The file sits in a
 * folder named after the owner UID and the other party's custom user ID, one level below the
 * recent-contacts folder for the same owner. The keys only point at messages, and getUserMsg
 * resolves each one through IMUserMsgsMgr as received, sent or unsent. New messages are prepended,
 * so index 0 is the newest. An unsent key is rewritten in place to a sent key once a message ID is
 * known.
 */
package am.imsdk.model.im;

import am.imsdk.model.amim.IMUserMsg;
import am.imsdk.model.amim.IMUserMsgsMgr;
import am.imsdk.model.base.BaseFileModel;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMUserChatMsgHistory extends BaseFileModel
{
	private long mUID;
	private String mOppositeCustomUserID;
	private long mUnreadMessageCount;
	
	// Keys: "R_<msgID>" received, "S_<msgID>" sent, "<clientSendTime>" unsent
	private List<String> mAryUserMsgKeys;
	
	@Override
	public String[] getEncryptedDirectory()
	{
		// The encrypted path hashes the other party's ID with MD5 instead of using it as it is.
		return new String[]{"IUM", DTTool.getEncodedString(mUID), DTTool.getMD5String(mOppositeCustomUserID)};
	}

	@Override
	public String[] getDirectory()
	{
		return new String[]{"IMUserMsg", mUID + "", mOppositeCustomUserID};
	}

	@Override
	public String getEncryptedFileName()
	{
		return "IUCMH";
	}

	@Override
	public String getFileName()
	{
		return "IMUserChatMsgHistory";
	}

	@Override
	public String buildJson() throws JSONException
	{
		JSONObject jsb = new JSONObject();
		jsb.put("mUID", mUID);
		jsb.put("mOppositeCustomUserID", mOppositeCustomUserID);
		jsb.put("mUnreadMessageCount", mUnreadMessageCount);
		jsb.put("mAryUserMsgKeys", new JSONArray(mAryUserMsgKeys));
		return jsb.toString();
	}

	@Override
	public void parseJson(JSONObject jsb) throws JSONException
	{	
		if (jsb != null)
		{
			if (jsb.has("mUID"))
			{
				mUID = jsb.getLong("mUID");
			}
			
			if (jsb.has("mOppositeCustomUserID"))
			{
				mOppositeCustomUserID = jsb.getString("mOppositeCustomUserID");
			}
			
			if (jsb.has("mUnreadMessageCount"))
			{
				mUnreadMessageCount = jsb.getLong("mUnreadMessageCount");
			}
			
			if (jsb.has("mAryUserMsgKeys"))
			{
				JSONArray jsonArr = jsb.getJSONArray("mAryUserMsgKeys");
				
				// As elsewhere, an empty stored array keeps the keys already in memory.
				if (jsonArr.length() > 0)
				{
					mAryUserMsgKeys.clear();
					
					for (int i = 0; i < jsonArr.length(); i ++)
					{
						mAryUserMsgKeys.add(jsonArr.getString(i));
					}
				}
			}
		}
	}

	@Override
	public void removeFileCallback()
	{
		// Clears the keys and the count so that memory matches the deleted file.
		mAryUserMsgKeys.clear();
		mUnreadMessageCount = 0L;
	}
	
	public IMUserChatMsgHistory()
	{
		super();
		mOppositeCustomUserID = "";
		mAryUserMsgKeys = new ArrayList<String>();
	}
	
	public void insertUnsentUserMsg(long clientSendTime)
	{
		mAryUserMsgKeys.add(0, clientSendTime + "");
	}
	
	public void insertRecvUserMsg(long msgid)
	{
		mAryUserMsgKeys.add(0, "R_" + msgid + "");
	}
	
	/**
	 * Both the client send time and the message ID must be nonzero. Example: keys ["1700","R_5"]
	 * with clientSendTime 1700 and msgID 9 become ["S_9","R_5"], keeping the position. If no
	 * unsent key matches, "S_9" is prepended.
	 */
	public void replaceUnsentUserMsgToSent(IMUserMsg userMsg)
	{	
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
		
		for (int i = 0; i < mAryUserMsgKeys.size(); i ++)
		{
			String key = mAryUserMsgKeys.get(i);
			
			if (key.equals(userMsg.getClientSendTime() + ""))
			{
				mAryUserMsgKeys.remove(i);
				mAryUserMsgKeys.add(i, "S_" + userMsg.getMsgID());
				return;
			}
		}
		
		mAryUserMsgKeys.add(0, "S_" + userMsg.getMsgID());
	}
	
	/**
	 * Removes only the first matching unsent key; received and sent keys never match because of
	 * their prefixes.
	 */
	public void removeUnsentUserMsgWithClientSendTime(long clientSendTime)
	{
		if (clientSendTime == 0)
		{
			DTLog.e("clientSendTime == 0");
			return;
		}
		
		for (int i = 0; i < mAryUserMsgKeys.size(); i ++)
		{
			String key = mAryUserMsgKeys.get(i);
			
			if (key.equals(clientSendTime + ""))
			{
				mAryUserMsgKeys.remove(i);
				return;
			}
		}
	}
	
	/**
	 * Returns null for an index out of range or a zero ID or send time. A key that has no prefix
	 * and is not numeric makes Long.parseLong throw.
	 */
	public IMUserMsg getUserMsg(int index)
	{
		IMUserMsg msg = null;
		
		if (index >= 0 && index < mAryUserMsgKeys.size())
		{
			String key = mAryUserMsgKeys.get(index);
			
			if (key.startsWith("R_"))
			{
				long msgID = Long.parseLong(key.substring(2));
				
				if (msgID == 0)
				{
					DTLog.e("msgID == 0");
				}
				else
				{
					msg = IMUserMsgsMgr.getInstance().getRecvUserMsg(mOppositeCustomUserID, msgID);
				}
			}
			else if (key.startsWith("S_"))
			{
				long msgID = Long.parseLong(key.substring(2));
				
				if (msgID == 0)
				{
					DTLog.e("msgID == 0");
				}
				else
				{
					msg = IMUserMsgsMgr.getInstance().getSentUserMsg(mOppositeCustomUserID, msgID);
				}
			}
			else
			{
				long clientSendTime = Long.parseLong(key);
				
				if (clientSendTime == 0)
				{
					DTLog.e("clientSendTime == 0");
				}
				else
				{
					msg = IMUserMsgsMgr.getInstance().getUnsentUserMsg(mOppositeCustomUserID, clientSendTime);
				}
			}
		}
		else
		{
			DTLog.w("index outvalue index=" + index);
		}
		
		return msg;
	}
	
	/**
	 * Returns "" when no other party is set; otherwise returns a key built from that party's ID.
	 */
	public String getNewMsgNotificationKey()
	{
		String newMsgNotificationKey = "";
		
		if (mOppositeCustomUserID.length() == 0)
		{
			DTLog.e("mOppositeCustomUserID.length() == 0");
		}
		else
		{
			newMsgNotificationKey = "newMsgNotificationKey:" + mOppositeCustomUserID;
		}
		
		return newMsgNotificationKey;
	}
	
	public long getUID()
	{
		return mUID;
	}
	
	public void setUID(long uid)
	{
		mUID = uid;
	}
	
	public String getOppositeCustomUserID()
	{
		return mOppositeCustomUserID;
	}
	
	public void setOppositeCustomUserID(String customUserID)
	{
		mOppositeCustomUserID = customUserID;
	}
	
	/**
	 * Returns the live list, so a caller's changes affect the next save.
	 */
	public List<String> getAryUserMsgKeys()
	{
		return mAryUserMsgKeys;
	}
	
	/**
	 * Appends at the end, unlike the insert methods, and skips a key that is already present.
	 */
	public void addUserMsgKeys(String userMsgKeys)
	{
		if (!mAryUserMsgKeys.contains(userMsgKeys))
		{
			mAryUserMsgKeys.add(userMsgKeys);
		}
	}
	
	/**
	 * Replaces every key with the contents of the given list.
	 */
	public void addUserMsgKeys(List<String> keyslist)
	{
		mAryUserMsgKeys.clear();
		mAryUserMsgKeys.addAll(keyslist);
	}
	
	public long getUnreadMessageCount()
	{
		return mUnreadMessageCount;
	}
	
	public void setUnreadMessageCount(long unreadcount)
	{
		mUnreadMessageCount = unreadcount;
	}	
}
