/*
 * Models a one-to-one chat message: its numeric kind, the recipient's custom user ID, a status and
 * a show-time flag, on top of the sender, content, times and IDs kept by the base message. The
 * directory and file-name methods build the storage path from the current user's UID, the opposite
 * party and either the message ID or the client send time. Those methods only give a usable path
 * once the receive flag, IDs and times are set. setRecvJSON fills a message from a server payload,
 * turning numeric UIDs into custom IDs. buildJson and parseJson round-trip the stored fields as
 * JSON.
 */
package am.imsdk.model.amim;

import am.imsdk.model.ambase.IMBaseMsg;
import am.imsdk.model.kefu.IMCustomerServiceMgr;
import am.imsdk.model.servicenumber.IMServiceNumberMgr;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTTool;

import android.util.SparseArray;

import imsdk.data.localchatmessagehistory.IMChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class IMUserMsg extends IMBaseMsg
{
	/**
	 * Maps each message kind to the integer carried in the msgtype field; the numbers have gaps,
	 * so only listed values resolve.
	 */
	public static enum UserMsgType
	{
		Normal(0),
		
		Unit(1),
		Audio(2),
		Photo(3),
		NormalFileText(4),//文件加文本作为一个单元发送的类型
		
		Video(5),
		
		
		File(6),//文件类型
		
		
		
		System(9),
		IMSDKFriendRequest(10),					// 好友请求
		IMSDKAgreeToFriendRequest(11),			// 同意好友申请
		IMSDKRejectToFriendRequest(12),			// 拒绝好友申请
		IMSDKBlacklist(13),						// 黑名单相关
		IMSDKNotice(20),						// 通知消息
		IMSDKNoticeFileText(24),				// 通知消息(更多类型)
		IMSDKGroupNoticeBeAdded(31),			// 被加群
		IMSDKGroupNoticeBeRemoved(32),			// 被踢出群
		Custom(100),							// 自定义消息类型
		CustomFileText(104),//文件加文本作为一个单元发送的类型
		CustomViewText(101),					// 自定义消息中的图文混排类型
		CustomViewFileText(105),//文件加文本作为一个单元发送的类型
		;
		
		private final int value;
		
		UserMsgType(int value)
		{
			this.value = value;
		}
		
		public int getValue()
		{
			return value;
		}
		
		
		/**
		 * Filled once by the static block below, which runs after the enum constants exist, so
		 * fromInt is a single sparse-array lookup.
		 */
		private static final SparseArray<UserMsgType> sValuesArray = new SparseArray<UserMsgType>();
		static
		{
			for (UserMsgType UserMsgType : values())
			{
				sValuesArray.put(UserMsgType.getValue(), UserMsgType);
			}
		}
		
		/**
		 * An unknown number is logged and yields null; for example fromInt(7) returns null because
		 * no constant has value 7.
		 */
		public static UserMsgType fromInt(int i)
		{
			UserMsgType t = sValuesArray.get(i);
			if (t == null)
			{
				DTLog.e("type == null");
			}
			return t;
		}
	}
	
	/**
	 * Stays empty until set; getToUID treats empty as UID 0.
	 */
	private String								mToCustomUserID							= "";
	private UserMsgType							mUserMsgType							= UserMsgType.Normal;
	private int									mStatus									= 0;
	/**
	 * Created on first call to getUserChatMessage and reused after that.
	 */
	private IMChatMessage mUserChatMessage;
    private boolean isShowMsgTime;
	
	public IMUserMsg()
	{
		super();
	}

	@Override
	public String[] getEncryptedDirectory()
	{
		// Same three levels as getDirectory, but the UID is encoded and the opposite ID is hashed
		// with MD5.
		return new String[] { "IUM", DTTool.getEncodedString(IMUsersMgr.getInstance().getMySelfUID()),
				DTTool.getMD5String(getOppositeCustomUserID()) };
	}

	@Override
	public String[] getDirectory()
	{
		return new String[] { "IMUserMsg", "" + IMUsersMgr.getInstance().getMySelfUID(), getOppositeCustomUserID() };
	}
	
	@Override
	public String getEncryptedFileName()
	{
		// Follows the same branches as getFileName, with the ID or send time encoded.
		String s = null;
		
		if (isIsRecv())
		{
			if (getMsgID() == 0)
			{
				return null;
			}
			s = "R_" + DTTool.getEncodedString(getMsgID());
		}
		else
		{
			if (getMsgID() == 0)
			{
				s = DTTool.getEncodedString(getClientSendTime());
			}
			else
			{
				s = "S_" + DTTool.getEncodedString(getMsgID());
			}
		}
		
		return s;
	}

	@Override
	public String getFileName()
	{
		// A received message needs a server ID and gets "R_" + ID, or null. A sent one gets "S_" +
		// ID, or only the client send time while its ID is 0. For example, unsent with time 1234
		// gives "1234", and sent ID 42 gives "S_42".
		String s = null;
		
		if (isIsRecv())
		{
			if (getMsgID() == 0)
			{
				return null;
			}
			s = "R_" + getMsgID();
		}
		else
		{
			if (getMsgID() == 0)
			{
				s = "" + getClientSendTime();
			}
			else
			{
				s = "S_" + getMsgID();
			}
		}
		
		return s;
	}
	
	public void removeFileCallback()
	{}
	
	/**
	 * Any missing key raises JSONException and the method returns with only the earlier fields
	 * set. A zero UID or an unresolved custom ID also returns early, and in every early return
	 * mStatus is left unchanged.
	 */
	public void setRecvJSON(JSONObject recvJsonObject)
	{
		if (recvJsonObject == null)
		{
			DTLog.e("recvJsonObject == null");
			return;
		}
		
		try
		{
			setIsRecv(true);
			setServerSendTime(recvJsonObject.getLong("sendtime"));
			setContent(recvJsonObject.getString("msgcontent"));
			setMsgID(recvJsonObject.getLong("msgid"));
			setUserMsgType(UserMsgType.fromInt(recvJsonObject.getInt("msgtype")));
			
			long uid = recvJsonObject.getLong("touid");
			if (uid == 0)
			{
				DTLog.e("uid == 0");
				return;
			}
			// The low four bits of the UID choose the manager: 6 is customer service, 8 is service
			// number, anything else is a user. For example, 0x1236 & 0xF = 6.
			if (((uid & 0xF) == 6))
			{
				mToCustomUserID = IMCustomerServiceMgr.getInstance().getCustomUserID(uid);
			}
			else if (((uid & 0xF) == 8))
			{
				mToCustomUserID = IMServiceNumberMgr.getInstance().getCustomUserID(uid);
			}
			else
			{
				mToCustomUserID = IMUsersMgr.getInstance().getCustomUserID(uid);
			}
			if (mToCustomUserID.length() == 0)
			{
				DTLog.e("mToCustomUserID.length() == 0, uid=" + uid);
				return;
			}
			
			uid = recvJsonObject.getLong("fromuid");
			if (uid == 0)
			{
				DTLog.e("uid == 0");
				return;
			}
			// The sender is resolved with the same low-nibble rule as the recipient.
			if (((uid & 0xF) == 6))
			{
				setFromCustomUserID(IMCustomerServiceMgr.getInstance().getCustomUserID(uid));
			}
			else if (((uid & 0xF) == 8))
			{
				setFromCustomUserID(IMServiceNumberMgr.getInstance().getCustomUserID(uid));
			}
			else
			{
				setFromCustomUserID(IMUsersMgr.getInstance().getCustomUserID(uid));
			}
			if (getFromCustomUserID().length() == 0)
			{
				DTLog.e("mFromCustomUserID.length() == 0, uid=" + uid);
				return;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			DTLog.e("recvJsonObject.get error! recvJsonObject=" + recvJsonObject);
			return;
		}
		
		// 其他初始化
		mStatus = 0;
	}
	
	public String buildJson() throws JSONException
	{
		// Keys match the field names that parseJson reads back.
		JSONObject jsonObject = new JSONObject();
		
		// CreateJSONObject
		jsonObject.put("mIsRecv", isIsRecv());
		jsonObject.put("mFromCustomUserID", getFromCustomUserID());
		jsonObject.put("mClientSendTime", getClientSendTime());
		jsonObject.put("mServerSendTime", getServerSendTime());
		jsonObject.put("mContent", getContent());
		jsonObject.put("mMsgID", getMsgID());
		jsonObject.put("mToCustomUserID", getToCustomUserID());
		if (getUserMsgType() != null)
		{
			// The type is stored by constant name, not number, because parseJson restores it with
			// valueOf; a null type leaves the key out.
			jsonObject.put("mUserMsgType", getUserMsgType().name());
		}
		jsonObject.put("showMsgTime", isShowMsgTime());
		
		return jsonObject.toString();
	}
	
	/**
	 * Only keys that are present overwrite fields, so missing ones keep their current values. An
	 * unrecognised type name makes valueOf throw IllegalArgumentException.
	 */
	public void parseJson(JSONObject jsonb) throws JSONException
	{
		if (jsonb == null)
		{
			return;
		}
		
		if (jsonb.has("mIsRecv"))
		{
			setIsRecv(jsonb.getBoolean("mIsRecv"));
		}
		if (jsonb.has("mFromCustomUserID"))
		{
			setFromCustomUserID(jsonb.getString("mFromCustomUserID"));
		}
		if (jsonb.has("mClientSendTime"))
		{
			setClientSendTime(jsonb.getLong("mClientSendTime"));
		}
		if (jsonb.has("mServerSendTime"))
		{
			setServerSendTime(jsonb.getLong("mServerSendTime"));
		}
		if (jsonb.has("mContent"))
		{
			setContent(jsonb.getString("mContent"));
		}
		if (jsonb.has("mMsgID"))
		{
			setMsgID(jsonb.getLong("mMsgID"));
		}
		if (jsonb.has("mToCustomUserID"))
		{
			setToCustomUserID(jsonb.getString("mToCustomUserID"));
		}
		if (jsonb.has("mUserMsgType"))
		{
			setUserMsgType(UserMsgType.valueOf(jsonb.getString("mUserMsgType")));
		}
        if (jsonb.has("showMsgTime"))
        {
            setShowMsgTime(jsonb.getBoolean("showMsgTime"));
        }
	}
	
	public String getOppositeCustomUserID()
	{
		// For a received message this is the sender, for a sent one the recipient. It is empty
		// when no user is logged in, which also empties the directory name.
		String s = "";
		
		if (IMUsersMgr.getInstance().getMySelfUID() == 0)
		{
			DTLog.w("IMUsersMgr.getInstance().getMySelfUID() == 0");
			return "";
		}
		
		if (isIsRecv())
		{
			s = getFromCustomUserID();
		}
		else
		{
			s = mToCustomUserID;
		}
		
		return s;
	}

	@Override
	public String getSendStatusChangedNotificationKey()
	{
		String s = "";
		
		if (isIsRecv())
		{
			DTLog.w("mIsRecv is true");
		}
		else
		{
			// Joins the recipient ID and the client send time with no separator; for example "bob"
			// and 123 give "bob123".
			s = mToCustomUserID + getClientSendTime();
		}
		
		return s;
	}
	
	public long getToUID()
	{
		// Resolves through the users manager only, unlike getFromUID.
		return (mToCustomUserID.length() == 0) ? 0 : IMUsersMgr.getInstance().getUID(mToCustomUserID);
	}

	/**
	 * Tries the users, customer-service and service-number managers in that order, and the first
	 * nonzero UID wins.
	 */
	@Override
	public long getFromUID()
	{
		long uid = 0;
		
		if (getFromCustomUserID().length() == 0)
		{
			DTLog.e("mFromCustomUserID.length() == 0");
			return 0;
		}

		uid = IMUsersMgr.getInstance().getUID(getFromCustomUserID());
		if (uid == 0)
		{
			uid = IMCustomerServiceMgr.getInstance().getUID(getFromCustomUserID());
		}
		if (uid == 0)
		{
			uid = IMServiceNumberMgr.getInstance().getUID(getFromCustomUserID());
		}

		return uid;
	}
	
	public String getToCustomUserID()
	{
		return mToCustomUserID;
	}
	
	public void setToCustomUserID(String toCustomUserID)
	{
		this.mToCustomUserID = toCustomUserID;
	}
	
	public UserMsgType getUserMsgType()
	{
		return mUserMsgType;
	}
	
	public void setUserMsgType(UserMsgType userMsgType)
	{
		this.mUserMsgType = userMsgType;
	}
	
	public int getStatus()
	{
		return mStatus;
	}
	
	public void setStatus(int status)
	{
		this.mStatus = status;
	}

	public IMChatMessage getUserChatMessage() {
		if (mUserChatMessage != null) {
			return mUserChatMessage;
		}

		mUserChatMessage = new IMChatMessage(this);
		return mUserChatMessage;
	}

	public void setUserChatMessage(IMChatMessage userChatMessage) {
		this.mUserChatMessage = userChatMessage;
	}

    public boolean isShowMsgTime() {
        return isShowMsgTime;
    }

    public void setShowMsgTime(boolean isShowMsgTime) {
        this.isShowMsgTime = isShowMsgTime;
    }
}
