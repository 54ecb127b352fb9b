/*
 * Base for a team's message history: an ordered list of string keys, newest at index 0, each
 * pointing to a message held by IMTeamMsgsMgr rather than holding the message itself. Keys take
 * three forms, and a pending message's key is rewritten in place once the server confirms it, so
 * the message keeps its position. getTeamMsg decodes a key by its prefix and asks IMTeamMsgsMgr
 * for the received, sent or unsent message of this team. The path and file name methods return
 * null here and the subclasses supply them; buildJson and parseJson persist the UID, team ID,
 * unread count and keys.
 */
package am.imsdk.model.imteam;

import am.imsdk.model.amimteam.IMTeamMsg;
import am.imsdk.model.amimteam.IMTeamMsgsMgr;
import am.imsdk.model.base.BaseFileModel;
import am.imsdk.t.DTLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组消息历史
 */
public class IMTeamMsgHistory extends BaseFileModel {
	/** 我的ID */
	private long mUID;
	/** 组ID */
	private long mTeamID;
	/** 未读的组消息个数 */
	private long mUnreadMessageCount;
	// mAryTeamMsgKeys的格式：
	// 1.收到的消息："R_" + msgID
	// 2.已发送并收到服务器回应的消息："S_" + msgID
	// 3.待发送的消息：clientSendTime
	private ArrayList<String> mAryTeamMsgKeys = new ArrayList<String>();


	/**
	 * 加密：返回需要加密的文件路径
	 */
	@Override
	public String[] getEncryptedDirectory() {
		return null;
	}

	/**
	 * 不加密：返回文件路径
	 */
	@Override
	public String[] getDirectory() {
		return null;
	}

	/**
	 * 加密：返回加密后的文件名
	 */
	@Override
	public String getEncryptedFileName() {
		return null;
	}

	/**
	 * 不加密：返回文件名
	 */
	@Override
	public String getFileName() {
		return null;
	}

	/**
	 * 构建Json
	 * @return 序列化后的Json字符串
	 */
	@Override
	public String buildJson() throws JSONException {
		JSONObject object = new JSONObject();

		object.put("mUID", mUID);
		object.put("mTeamID", mTeamID);
		object.put("mUnreadMessageCount", mUnreadMessageCount);
		object.put("mAryTeamMsgKeys", new JSONArray(mAryTeamMsgKeys));

		return object.toString();
	}

	/**
	 * 解析
	 * @param object  Json对象
	 */
	@Override
	public void parseJson(JSONObject object) throws JSONException {
		if (object == null) {
			return;
		}

		if (object.has("mUID")) {
			mUID = object.getLong("mUID");
		}
		if (object.has("mTeamID")) {
			mTeamID = object.getLong("mTeamID");
		}
		if (object.has("mUnreadMessageCount")) {
			mUnreadMessageCount = object.getLong("mUnreadMessageCount");
		}
		if (object.has("mAryTeamMsgKeys")) {
			JSONArray jsobArr = object.getJSONArray ("mAryTeamMsgKeys");
			if (jsobArr != null && jsobArr.length() > 0) {
				// An absent or empty saved array keeps the existing keys.
				mAryTeamMsgKeys.clear();
				for (int i = 0; i < jsobArr.length(); i++) {
					mAryTeamMsgKeys.add(jsobArr.getString(i));
				}
			}
		}		
	}

	/** 删除文件 */
	@Override
	public void removeFileCallback() {
	}

	public IMTeamMsgHistory() {
		super();
	}

	/**
	 * Example: msgID 42 is stored as key R_42.
	 */
	public void insertRecvTeamMsg(final long msgID) {
		// 加在数组的最左边
		mAryTeamMsgKeys.add(0, "R_" + msgID);
	}

	/** 插入待发送的组消息 */
	public void insertUnsentTeamMsg(final long clientSendTime) {
		// A bare number with no prefix marks the message as unsent; replaceUnsentTeamMsgToSent
		// later finds it by this value.
		mAryTeamMsgKeys.add(0, clientSendTime + "");
	}

	/**
	 * 待发送的组消息在收到服务器的响应后，调用这个函数
	 */
	public void replaceUnsentTeamMsgToSent(final IMTeamMsg teamMsg) {

		// A zero send time or zero message ID cannot form a usable key, so the call is ignored.
		if (teamMsg.getClientSendTime() == 0) {
			DTLog.e("teamMsg.mClientSendTime == 0");
			return;
		} else if (teamMsg.getMsgID() == 0) {
			DTLog.e("teamMsg.mMsgID == 0");
			return;
		}

		// Scans from the end, the oldest side, and skips R_ and S_ keys so only bare send-time
		// keys are parsed as long. Example: keys [R_9, 1700, S_5] with send time 1700 and msgID 42
		// become [R_9, S_42, S_5].
		for (int i = mAryTeamMsgKeys.size() - 1; i >= 0; i--) {
			String teamMsgKey = mAryTeamMsgKeys.get(i);

			if (teamMsgKey.startsWith("R_")) {
				continue;
			}
			if (teamMsgKey.startsWith("S_")) {
				continue;
			}
			long clientSendTime = Long.parseLong(teamMsgKey);

			if (clientSendTime == teamMsg.getClientSendTime()) {
				mAryTeamMsgKeys.remove(i);

				// Re-adding at the same index keeps the message in its place in the order.
				mAryTeamMsgKeys.add(i, "S_" + teamMsg.getMsgID());

				return;
			}
		}

		// 这里这行代码按说不应该走到
		mAryTeamMsgKeys.add(0, "S_" + teamMsg.getMsgID());
	}

	/**
	 * 待发送的组消息在收到服务器的响应后，调用这个函数
	 */
	public void replaceUnsentTeamMsgToSent(final long clientSendTime, final long msgID) {
		// Same rewrite as the IMTeamMsg overload, but from raw values and without the zero checks.
		for (int i = mAryTeamMsgKeys.size() - 1; i >= 0; i--) {
			String teamMsgKey = mAryTeamMsgKeys.get(i);

			if (teamMsgKey.startsWith("R_")) {
				continue;
			}
			if (teamMsgKey.startsWith("S_")) {
				continue;
			}
			long timestamp = Long.parseLong(teamMsgKey);

			if (timestamp == clientSendTime) {
				mAryTeamMsgKeys.remove(i);

				mAryTeamMsgKeys.add(i, "S_" + msgID);

				return;
			}
		}

		// 这里这行代码按说不应该走到
		mAryTeamMsgKeys.add(0, "S_" + msgID);
	}

	public IMTeamMsg getTeamMsg(int iIndex) {

		// Only the upper bound is checked; the index must also be non-negative, or ArrayList.get
		// throws.
		if (iIndex >= mAryTeamMsgKeys.size()) {
			DTLog.e("index >= mAryTeamMsgKeys.size()");
			return null;
		}

		String teamMsgKey = mAryTeamMsgKeys.get(iIndex) + "";
		
		IMTeamMsg teamMsg = null;
		// The prefix chooses which store to query; a zero ID after the prefix is logged and leaves
		// the result null.
		if (teamMsgKey.startsWith("R_")) {
			teamMsgKey = teamMsgKey.substring(2);

			long msgID = Long.parseLong(teamMsgKey);
			if (msgID == 0) {
				DTLog.e("msgID == 0");
			} else {
				teamMsg = IMTeamMsgsMgr.getInstance().getRecvTeamMsg(mTeamID, msgID);
			}
		} else if (teamMsgKey.startsWith("S_")) {
			teamMsgKey = teamMsgKey.substring(2);

			long msgID = Long.parseLong(teamMsgKey);
			if (msgID == 0) {
				DTLog.e("msgID == 0");
			} else {
				teamMsg = IMTeamMsgsMgr.getInstance().getSentTeamMsg(mTeamID, msgID);
			}
		} else {

			long clientSendTime = Long.parseLong(teamMsgKey);
			if (clientSendTime == 0) {
				DTLog.e("clientSendTime == 0");
			} else {
				teamMsg = IMTeamMsgsMgr.getInstance().getUnsentTeamMsg(mTeamID, clientSendTime);
			}
		}

		return teamMsg;
	}

    /**
     * @return 有新消息时的通知的key
     */
    public String getNewMsgNotificationKey() {
        String strKey = "";
        // A zero team ID yields an empty key; otherwise team 7, for example, gives
        // newTeamMsgNotificationKey:7.
        if (mTeamID == 0) {
            DTLog.e("mTeamID == 0");
        } else {
            strKey = "newTeamMsgNotificationKey:" + mTeamID;
        }

        return strKey;
    }

	public int getCount() {
		return mAryTeamMsgKeys.size();
	}

	public int getIndex(IMTeamMsg teamMessage) {
		int index = -1;
		
		String teamMsgKey = null;
		
		// Builds the same key the insert and replace methods store: R_ plus ID for received
		// messages, S_ plus a nonzero ID for confirmed sent ones, and the send time for pending
		// ones. Returns -1 when the key is absent.
		if (teamMessage.isIsRecv()) {
			teamMsgKey = "R_" + teamMessage.getMsgID();
			index = mAryTeamMsgKeys.indexOf(teamMsgKey);
		} else if (teamMessage.getMsgID() != 0) {
			teamMsgKey = "S_" + teamMessage.getMsgID();
			index = mAryTeamMsgKeys.indexOf(teamMsgKey);
		} else {
			teamMsgKey = teamMessage.getClientSendTime() + "";
			index = mAryTeamMsgKeys.indexOf(teamMsgKey);
		}
		
		return index;
	}

	public long getUID() {
		return mUID;
	}

	public void setUID(long mUID) {
		this.mUID = mUID;
	}

	public long getTeamID() {
		return mTeamID;
	}

	public void setTeamID(long mTeamID) {
		this.mTeamID = mTeamID;
	}

	public long getUnreadMessageCount() {
		return mUnreadMessageCount;
	}

	public void setUnreadMessageCount(long mUnreadMessageCount) {
		this.mUnreadMessageCount = mUnreadMessageCount;
	}

	public ArrayList<String> getAryTeamMsgKeys() {
		// Returns the live list, so changes made by callers alter this history directly.
		return mAryTeamMsgKeys;
	}
}
