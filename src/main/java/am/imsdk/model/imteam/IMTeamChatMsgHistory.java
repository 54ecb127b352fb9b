/*
 * Team chat history persisted per user and team: the constructor stamps the current user's UID and
 * the file path combines that UID with the team ID, so setTeamID must be called before the file is
 * read or written.
 */
package am.imsdk.model.imteam;

import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTTool;

/**
 * 组聊天历史
 */
public final class IMTeamChatMsgHistory extends IMTeamMsgHistory {
	
	public IMTeamChatMsgHistory(){
		super();
		
		this.setUID(IMUsersMgr.getInstance().getMySelfUID());
	}

    @Override
    public String[] getEncryptedDirectory() {
        return new String[] { "ITM", DTTool.getEncodedString(this.getUID()),
                DTTool.getEncodedString(this.getTeamID()) };
    }

    @Override
    public String[] getDirectory() {
        return new String[] { "IMTeamMsg", this.getUID() + "", this.getTeamID() + "" };
    }

    @Override
    public String getEncryptedFileName() {
        return "ITCMH";
    }

    @Override
    public String getFileName() {
        return "IMTeamChatMsgHistory";
    }
}
