/*
 * Caches, per process, one chat history and one custom history object per team ID for the current
 * user, loading each from file on first request. Lookups walk the cache and return null as soon as
 * they meet an entry whose UID differs from the current user's, so after a user switch newInstance
 * is needed to drop the old entries. New histories take their UID from the current user in their
 * constructor and get the team ID before readFromFile, because their file path is built from both.
 */
package am.imsdk.model.imteam;

import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;

import java.util.ArrayList;

/**
 * 组消息历史管理类，全局管理所有组消息记录
 * 以便访问索引
 */
public final class IMTeamMsgHistoriesMgr {
	private static volatile IMTeamMsgHistoriesMgr sSingleton;

	private ArrayList<IMTeamChatMsgHistory> mAryTeamChatMsgHistories = new ArrayList<IMTeamChatMsgHistory>();
    private ArrayList<IMTeamCustomMsgHistory> mAryTeamCustomMsgHistories = new ArrayList<IMTeamCustomMsgHistory>();
    
    public IMTeamChatMsgHistory getTeamChatMsgHistoryByGroupID(final String groupID) {
		// The group ID must be a numeric string; a null or non-numeric value makes Long.parseLong
		// throw NumberFormatException.
		long teamID = Long.parseLong(groupID);
		return getTeamChatMsgHistory(teamID);
	}

    /**
     * 获得TeamChatMsgHistory
     * @param teamID 组ID
     * @return 一个TeamChatMsgHistory
     */
    public IMTeamChatMsgHistory getTeamChatMsgHistory(final long teamID) {
        for (IMTeamChatMsgHistory history : mAryTeamChatMsgHistories) {
        	// Every visited entry is checked against the current user, so one stale entry ahead of
        	// the match makes the call return null instead of a history.
        	if(history.getUID() != IMUsersMgr.getInstance().getMySelfUID()) {
        		DTLog.e("history.mUID != IMUsersMgr.getInstance().getMySelfUID(),history.mUID="
    					+ history.getUID()
    					+ " IMUsersMgr.getInstance().getMySelfUID()="
    					+ IMUsersMgr.getInstance().getMySelfUID());
        		return null;
        	}
        	
            if (history.getTeamID() == teamID) {
                return history;
            }
        }
        
        // Reached on a miss or with an empty cache; the new history is cached so the next call
        // with the same team ID returns this object.
        IMTeamChatMsgHistory teamChatMsgHistory = new IMTeamChatMsgHistory();
        teamChatMsgHistory.setTeamID(teamID);
        teamChatMsgHistory.readFromFile();
        mAryTeamChatMsgHistories.add(teamChatMsgHistory);

        return teamChatMsgHistory;
    }
    /**
     * 获得TeamChatMsgHistory
     * @param teamID 组ID
     * @return 一个TeamChatMsgHistory
     */
    public IMTeamChatMsgHistory getNewTeamChatMsgHistory(final long teamID) {
        for (IMTeamChatMsgHistory history : mAryTeamChatMsgHistories) {
        	if(history.getUID() != IMUsersMgr.getInstance().getMySelfUID()) {
        		DTLog.e("history.mUID != IMUsersMgr.getInstance().getMySelfUID(),history.mUID="
    					+ history.getUID()
    					+ " IMUsersMgr.getInstance().getMySelfUID()="
    					+ IMUsersMgr.getInstance().getMySelfUID());
        		return null;
        	}
        	
            if (history.getTeamID() == teamID) {
            	// Removing inside the for-each works only because break leaves the loop at once;
            	// continuing the iteration would throw ConcurrentModificationException. Callers
            	// may still hold the old object.
            	mAryTeamChatMsgHistories.remove(history);
            	
            	break;
            }
        }
        
        IMTeamChatMsgHistory teamChatMsgHistory = new IMTeamChatMsgHistory();
        teamChatMsgHistory.setTeamID(teamID);
        teamChatMsgHistory.readFromFile();
        mAryTeamChatMsgHistories.add(teamChatMsgHistory);

        return teamChatMsgHistory;
    }
    
    /**
     * 获得TeamCustomMsgHistory
     *
     * @param teamID 组ID
     * @return 一个TeamCustomMsgHistory
     */
    public IMTeamCustomMsgHistory getTeamCustomMsgHistory(final long teamID) {
        for (IMTeamCustomMsgHistory history : mAryTeamCustomMsgHistories) {
        	if(history.getUID() != IMUsersMgr.getInstance().getMySelfUID()) {
        		DTLog.e("history.mUID != IMUsersMgr.getInstance().getMySelfUID(), history.mUID=" + history
                        .getUID() + " IMUsersMgr.getInstance().getMySelfUID()=" + IMUsersMgr.getInstance()
                        .getMySelfUID());
        		return null;
        	}
        	
            if (history.getTeamID() == teamID) {
                return history;
            }
        }

        // 从无到读取到的文件中建立一个聊天历史
        IMTeamCustomMsgHistory teamCustomMsgHistory = new IMTeamCustomMsgHistory();
        teamCustomMsgHistory.setTeamID(teamID);
        teamCustomMsgHistory.readFromFile();
        mAryTeamCustomMsgHistories.add(teamCustomMsgHistory);

        return teamCustomMsgHistory;
    }
    
	private IMTeamMsgHistoriesMgr(){
		
	}
	
	public static IMTeamMsgHistoriesMgr getInstance(){
		if(sSingleton == null){
			synchronized(IMTeamMsgHistoriesMgr.class){
				if(sSingleton == null){
					sSingleton = new IMTeamMsgHistoriesMgr();
				}
			}
		}
		return sSingleton;
	}
	/** 生成新的单例，用于用户切换的情况 */
	public static void newInstance(){
		synchronized(IMTeamMsgHistoriesMgr.class){
			// Always replaces the manager, dropping every cached team history.
			sSingleton = new IMTeamMsgHistoriesMgr();
		}
	}
}
