/*
 * Uses the same conversation folder and key handling as IMUserChatMsgHistory but a separate file
 * name in each mode, so custom messages are kept apart from the chat messages of the same
 * conversation.
 */
package am.imsdk.model.im;

import am.imsdk.t.DTTool;

public final class IMUserCustomMsgHistory extends IMUserChatMsgHistory
{
	@Override
	public String[] getEncryptedDirectory()
	{
		return new String[]{"IUM", DTTool.getEncodedString(getUID()), DTTool.getMD5String(getOppositeCustomUserID())};
	}

	@Override
	public String[] getDirectory()
	{
		return new String[]{"IMUserMsg", getUID() + "", getOppositeCustomUserID()};
	}

	@Override
	public String getEncryptedFileName()
	{
		return "IUCUMH";
	}

	@Override
	public String getFileName()
	{
		return "IMUserCustomMsgHistory";
	}
	
	public IMUserCustomMsgHistory()
	{
		super();
	}
}
