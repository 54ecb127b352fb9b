/*
 * Team custom-message history that uses the same directory layout as the chat history (user UID,
 * then team ID) but its own file name, so both histories for one team sit side by side; the UID
 * comes from the current user at construction.
 */
package am.imsdk.model.imteam;

import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTTool;

/**
 * 组自定义消息历史
 */
public final class IMTeamCustomMsgHistory extends IMTeamMsgHistory {
	public IMTeamCustomMsgHistory(){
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
        return "ITCUMH";
    }

    @Override
    public String getFileName() {
        return "IMTeamCustomMsgHistory";
    }
}
