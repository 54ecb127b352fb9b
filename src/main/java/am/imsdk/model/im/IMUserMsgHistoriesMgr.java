/*
 * Keeps one in-memory cache per process of per-contact chat and custom message histories, keyed by
 * the other side's custom user ID, so repeated lookups return the same object. On a miss, a getter
 * builds a history stamped with the current user's UID and the contact ID, calls readFromFile on
 * it and caches it. getInstance creates the singleton lazily with double-checked locking.
 * newInstance swaps in an empty manager, so after a user switch the old caches are no longer
 * reached, though callers still holding old histories keep them.
 */
package am.imsdk.model.im;

import am.imsdk.model.userinfo.IMUsersMgr;

import java.util.ArrayList;

/**
 * 用户消息记录管理类，全局管理所有用户消息记录
 * 以便访问索引
 */
public final class IMUserMsgHistoriesMgr {
	private static volatile IMUserMsgHistoriesMgr sSingleton;

	/**
	 * Plain lists searched linearly; each getter checks for a matching contact ID before adding,
	 * so the getters keep at most one entry per contact.
	 */
	private ArrayList<IMUserChatMsgHistory> mAryUserChatMsgHistories = new ArrayList<>();
    private ArrayList<IMUserCustomMsgHistory> mAryUserCustomMsgHistories = new ArrayList<>();

    /**
     * 获得UserChatMsgHistory
     *
     * @param customUserID 对方的客户端自定义ID
     * @return 一个UserChatMsgHistory
     */
    public IMUserChatMsgHistory getUserChatMsgHistory(final String customUserID) {
        for (IMUserChatMsgHistory history : mAryUserChatMsgHistories) {
            // Matching is exact string equality with no trimming or case folding.
            if (history.getOppositeCustomUserID().equals(customUserID)) {
                return history;
            }
        }

        IMUserChatMsgHistory chatMsgHistory = new IMUserChatMsgHistory();
        chatMsgHistory.setUID(IMUsersMgr.getInstance().getMySelfUID());
        chatMsgHistory.setOppositeCustomUserID(customUserID);
        chatMsgHistory.readFromFile();
        mAryUserChatMsgHistories.add(chatMsgHistory);

        return chatMsgHistory;
    }
    /**
     * 获得UserChatMsgHistory
     *
     * @param customUserID 对方的客户端自定义ID
     * @return 一个UserChatMsgHistory
     */
    public IMUserChatMsgHistory getNewUserChatMsgHistory(final String customUserID) {
        // Drops any cached entry for this contact and builds and caches a freshly read one; the
        // old object is no longer returned by this manager. The break stops the index loop right
        // after the removal.
        for (int i = 0;i < mAryUserChatMsgHistories.size(); i++) {
            if (mAryUserChatMsgHistories.get(i).getOppositeCustomUserID().equals(customUserID)) {
                mAryUserChatMsgHistories.remove(i);
                break;
            }
        }

        IMUserChatMsgHistory chatMsgHistory = new IMUserChatMsgHistory();
        chatMsgHistory.setUID(IMUsersMgr.getInstance().getMySelfUID());
        chatMsgHistory.setOppositeCustomUserID(customUserID);
        chatMsgHistory.readFromFile();
        mAryUserChatMsgHistories.add(chatMsgHistory);

        return chatMsgHistory;
    }
    /**
     * 获得UserCustomMsgHistory
     *
     * @param customUserID 对方的客户端自定义ID
     * @return 一个UserCustomMsgHistory
     */
    public IMUserCustomMsgHistory getUserCustomMsgHistory(final String customUserID) {
        for (IMUserCustomMsgHistory history : mAryUserCustomMsgHistories) {
            if (history.getOppositeCustomUserID().equals(customUserID)) {
                return history;
            }
        }

        //从无到读取到的文件中建立一个聊天历史
        IMUserCustomMsgHistory customMsgHistory = new IMUserCustomMsgHistory();
        customMsgHistory.setUID(IMUsersMgr.getInstance().getMySelfUID());
        customMsgHistory.setOppositeCustomUserID(customUserID);
        customMsgHistory.readFromFile();
        mAryUserCustomMsgHistories.add(customMsgHistory);

        return customMsgHistory;
    }


	
	private IMUserMsgHistoriesMgr(){
		
	}
	
	public static IMUserMsgHistoriesMgr getInstance(){
		if(sSingleton == null){
			synchronized(IMUserMsgHistoriesMgr.class){
				if(sSingleton == null){
					sSingleton = new IMUserMsgHistoriesMgr();
				}
			}
		}
		return sSingleton;
	}
	/** 生成新的单例，用于用户切换的情况 */
	public static void newInstance(){
		// Unlike getInstance there is no null check, so this always replaces the manager and every
		// history cached in the old one becomes unreachable through getInstance.
		synchronized(IMUserMsgHistoriesMgr.class){
			sSingleton = new IMUserMsgHistoriesMgr();
		}
	}
}
