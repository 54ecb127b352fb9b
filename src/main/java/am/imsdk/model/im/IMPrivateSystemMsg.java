/*
 * Stores one system message per file. The directory comes from the recipient UID and the file name
 * from the message ID, so both must be set before saving or reading. buildJson and parseJson copy
 * the send time and the content between the JSON and the held IMSystemMessage.
 */
package am.imsdk.model.im;

import am.imsdk.model.base.BaseFileModel;
import am.imsdk.t.DTTool;

import imsdk.data.IMSystemMessage;

import org.json.JSONException;
import org.json.JSONObject;

public final class IMPrivateSystemMsg extends BaseFileModel
{
	private long mToUID;
	private long mMsgID;
	
	private IMSystemMessage mSystemMessage;
	
	@Override
	public String[] getEncryptedDirectory()
	{
		return new String[]{"ISMR", DTTool.getEncodedString(mToUID)};
	}

	@Override
	public String[] getDirectory()
	{
		return new String[]{"IMSystemMsgRecord", mToUID + ""};
	}

	@Override
	public String getEncryptedFileName()
	{
		return DTTool.getEncodedString(mMsgID);
	}

	@Override
	public String getFileName()
	{
		return mMsgID + "";
	}

	@Override
	public String buildJson() throws JSONException
	{
		JSONObject jsb = new JSONObject();
		jsb.put("touid", mToUID);
		jsb.put("systemmsgid", mMsgID);
		jsb.put("sendtime", mSystemMessage.mServerSendTime);
		jsb.put("msgcontent", mSystemMessage.mContent);
		return jsb.toString();
	}

	@Override
	public void parseJson(JSONObject jsb) throws JSONException
	{
		if (jsb != null)
		{
			if (jsb.has("touid"))
			{
				mToUID = jsb.getLong("touid");
			}
			
			if (jsb.has("systemmsgid"))
			{
				mMsgID = jsb.getLong("systemmsgid");
			}
			
			if (jsb.has("sendtime"))
			{
				mSystemMessage.mServerSendTime = jsb.getLong("sendtime");
			}
			
			if (jsb.has("msgcontent"))
			{
				mSystemMessage.mContent = jsb.getString("msgcontent");
			}
		}
	}

	@Override
	public void removeFileCallback()
	{	
	}
	
	public IMPrivateSystemMsg()
	{
		super();
		// parseJson writes into this object's fields, so the object must exist before readFromFile
		// runs.
		mSystemMessage = new IMSystemMessage();
	}
	
	public long getToUID()
	{
		return mToUID;
	}
	
	public void setToUID(long touid)
	{
		mToUID = touid;
	}
	
	public long getMsgID()
	{
		return mMsgID;
	}
	
	public void setMsgID(long msgid)
	{
		mMsgID = msgid;
	}
	
	public IMSystemMessage getSystemMessage()
	{
		return mSystemMessage;
	}
	
	/**
	 * The new object is what the next buildJson writes; buildJson dereferences it, so it must be
	 * non-null before saving.
	 */
	public void setSystemMessage(IMSystemMessage systemMessage)
	{
		mSystemMessage = systemMessage;
	}

}
