/*
 * Keeps two parallel lists of members, their UIDs and their custom user IDs, where the entries at
 * the same index belong to the same member, and ties them to one owner UID in mUID. Before
 * changing anything, most methods check that the two lists are the same length; add, remove and
 * clear empty both lists when the lengths differ and then report false. The partner ID for a UID
 * or custom user ID is looked up through the IMUsersMgr singleton; insert tries the
 * customer-service and service-number managers first. A pair is stored only when both IDs resolve
 * and neither is already present, so each UID maps to one custom user ID and the reverse.
 */
package am.imsdk.model;

import am.imsdk.model.base.BaseFileModel;
import am.imsdk.model.im.IMPrivateRecentContacts;
import am.imsdk.model.kefu.IMCustomerServiceMgr;
import am.imsdk.model.servicenumber.IMServiceNumberMgr;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTNotificationCenter;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class IMBaseUsersMgr extends BaseFileModel {
    /**
     * Owner of the lists: setUID empties both lists whenever this value changes, so stored members
     * always belong to the current owner.
     */
    protected long mUID;

    /**
     * Index-aligned with mCustomUserIDsList: the member at index i has its UID here and its custom
     * user ID at the same index there. insert puts entries at index 0, so the order is meaningful.
     */
    protected ArrayList<Long> mUIDsList = new ArrayList<Long>();
    protected ArrayList<String> mCustomUserIDsList = new ArrayList<String>();

    /**
     * 获取某个成员的customuserid
     */
    public String getCustomUserID(int index) {
        // Returns "" instead of throwing when the lists are out of step or the index is past the
        // end. Only the upper bound is checked, so callers must pass a non-negative index, or
        // ArrayList.get throws.
        String value = "";
        if (mCustomUserIDsList.size() != mUIDsList.size()) {
            DTLog.w("mCustomUserIDsList.size() != mUIDsList.size()");
        } else if (index >= mCustomUserIDsList.size()) {
            DTLog.w("index >= mCustomUserIDsList.size()");
        } else {
            value = mCustomUserIDsList.get(index);
        }
        return value;
    }

    /**
     * 获取某个成员的UID
     */
    public long getUID(int index) {
        long value = 0;
        // Same guards as getCustomUserID, with 0 as the fallback. Once the first branch passes,
        // both sizes are equal, so bounding by mCustomUserIDsList is the same as bounding by
        // mUIDsList.
        if (mCustomUserIDsList.size() != mUIDsList.size()) {
            DTLog.w("mCustomUserIDsList.size() != mUIDsList.size()");
        } else if (index >= mCustomUserIDsList.size()) {
            DTLog.w("index >= mCustomUserIDsList.size()");
        } else {
            value = mUIDsList.get(index);
        }
        return value;
    }

    /**
     * 添加
     */
    public boolean add(long uid) {
        boolean floag = false;
        // A zero UID is rejected before any lookup. Otherwise the custom user ID comes from
        // IMUsersMgr, and a null or empty result means nothing is stored.
        if (uid == 0) {
            DTLog.w("uid == 0");
        } else {
            String customUserID = IMUsersMgr.getInstance().getCustomUserID(
                    uid);
            if (customUserID == null || customUserID.length() == 0) {
                DTLog.w("customUserID.length() == 0");
            } else if (mUIDsList.size() != mCustomUserIDsList.size()) {
                mUIDsList.clear();
                mCustomUserIDsList.clear();
                // 成员列表错误
                DTLog.w("add(long uid) mUIDsList.size() != mCustomUserIDsList.size()");
            } else if (mUIDsList.contains(uid)) {
                // UID already stored: returns false without changing anything; the inner check
                // only logs when the stored pair doesn't include this custom user ID.
                if (!mCustomUserIDsList.contains(customUserID)) {
                    DTLog.w("!mCustomUserIDsList.contains(customUserID)");
                }// else 地址存在，正确
            } else if (mCustomUserIDsList.contains(customUserID)) {
                DTLog.w("mCustomUserIDsList.contains(customUserID)");
            } else {
                // 添加成员
                DTLog.d("IMBaseUsersMgr add(long uid) uid=" + uid
                        + " customUserID=" + customUserID);
                mUIDsList.add(uid); // 添加
                mCustomUserIDsList.add(String.valueOf(customUserID)); // 添加
                floag = true;
            }
        }

        return floag;
    }

    /**
     * 添加
     */
    public boolean add(String customUserID) {
        boolean flag = false;
        if (!IMParamJudge.isCustomUserIDLegal(customUserID)) {
            DTLog.w("!IMParamJudge.isCustomUserIDLegal(customUserID)");
        } else {
            // The UID comes from IMUsersMgr; a zero UID is not stored.
            long uid = IMUsersMgr.getInstance().getUID(customUserID);
            if (customUserID.length() == 0) {
                DTLog.w("customUserID.length() == 0");
            } else if (uid == 0) {
                DTLog.w("uid == 0");
            } else if (mUIDsList.size() != mCustomUserIDsList.size()) {
                mUIDsList.clear();
                mCustomUserIDsList.clear();
                DTLog.w("add(String customUserID) mUIDsList.size() != mCustomUserIDsList.size()");
            } else if (mUIDsList.contains(uid)) {
                if (!mCustomUserIDsList.contains(customUserID)) {
                    DTLog.w("!mCustomUserIDsList.contains(customUserID) , customUserID="
                            + customUserID);
                }// else 地址存在，正确
            } else if (mCustomUserIDsList.contains(customUserID)) {
                DTLog.w("mCustomUserIDsList.contains(customUserID) , customUserID="
                        + customUserID);
            } else {
                // 添加成员
                DTLog.d("IMBaseUsersMgr add(String customUserID) uid=" + uid
                        + " customUserID=" + customUserID);
                mUIDsList.add(uid); // 添加
                mCustomUserIDsList.add(String.valueOf(customUserID)); // 添加
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 添加
     */
    public boolean add(ArrayList<Long> aryUIDs) {
        boolean flag = false;
        // Empty input returns false and leaves the lists untouched.
        if (aryUIDs.size() == 0) {
            flag = false;
        } else {
            if (mUIDsList.size() != mCustomUserIDsList.size()) {
                mUIDsList.clear();
                mCustomUserIDsList.clear();
                DTLog.w("add(ArrayList<Long> aryUIDs) mUIDsList.size() != mCustomUserIDsList.size()");
            } else {
                // UIDs are handled in input order. Any failure returns false at once, but pairs
                // added earlier in the loop stay. Example: for [5, 7] where 7 has no custom user
                // ID, 5 is stored and the call still returns false.
                for (Iterator<Long> iterator = aryUIDs.iterator() ;iterator.hasNext();) {
                    long uid = iterator.next();
                    String customUserID = IMUsersMgr.getInstance()
                            .getCustomUserID(uid);
                    if (customUserID.length() == 0) {
                        DTLog.w("customUserID.length() == 0");
                        return false;
                    } else {
                        // A UID that is already stored with a matching custom user ID is skipped
                        // silently. flag becomes true only when at least one new pair is appended.
                        if (mUIDsList.contains(uid)) {
                            if (!mCustomUserIDsList.contains(customUserID)) {
                                DTLog.w("!mCustomUserIDsList.contains(customUserID) , customUserID="
                                        + customUserID);
                                return false;
                            }// else 地址存在，正确
                        } else {
                            if (mCustomUserIDsList.contains(customUserID)) {
                                DTLog.w("mCustomUserIDsList.contains(customUserID), customUserID="
                                        + customUserID);
                                return false;
                            } else {
                                // 添加成员
                                DTLog.d("IMBaseUsersMgr add(ArrayList<Long> aryUIDs) uid="
                                        + uid + " customUserID=" + customUserID);
                                mUIDsList.add(uid); // 添加
                                mCustomUserIDsList.add(String
                                        .valueOf(customUserID)); // 添加
                                flag = true;
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 插入到最前
     */
    public boolean insert(String customUserID) {
        boolean floag = false;
        if (!IMParamJudge.isCustomUserIDLegal(customUserID)) {
            DTLog.w("!IMParamJudge.isCustomUserIDLegal(customUserID),customUserID="
                    + customUserID);
        } else {
            // UID lookup tries the customer-service manager, then the service-number manager, then
            // IMUsersMgr, and keeps the first non-zero result.
            if (mCustomUserIDsList.contains(customUserID)) {
                // 已经是成员
                long uid = IMCustomerServiceMgr.getInstance().getUID(customUserID);
                if (uid == 0) {
                    uid = IMServiceNumberMgr.getInstance().getUID(customUserID);
                }
                if (uid == 0) {
                    uid = IMUsersMgr.getInstance().getUID(customUserID);
                }
                // Existing member: both entries are moved to index 0. Example: with lists [a, b,
                // c], inserting c gives [c, a, b] and returns true.
                if (!mUIDsList.contains(uid)) {
                    DTLog.w("!mUIDsList.contains(uid), uid=" + uid);
                } else {
                    // 移到最前
                    DTLog.d("IMBaseUsersMgr insert(String customUserID) uid=" + uid + " customUserID=" + customUserID);
                    mCustomUserIDsList.remove(String.valueOf(customUserID));
                    mCustomUserIDsList.add(0, String.valueOf(customUserID));
                    // The long uid is boxed to Long, so ArrayList.remove(Object) runs and removes
                    // the first equal element. It is not remove(int index).
                    mUIDsList.remove(uid);
                    mUIDsList.add(0, uid);
                    floag = true;
                }
            } else {
                long uid = IMCustomerServiceMgr.getInstance().getUID(customUserID);
                if (uid == 0) {
                    uid = IMServiceNumberMgr.getInstance().getUID(customUserID);
                }
                if (uid == 0) {
                    uid = IMUsersMgr.getInstance().getUID(customUserID);
                }
                // New member: rejected if the resolved UID is already stored under another custom
                // user ID, or if no manager resolves it (uid 0). Otherwise the pair goes to the
                // front of both lists.
                if (mUIDsList.contains(uid)) {
                    DTLog.w("mUIDsList.contains(uid), uid=" + uid);
                } else {
                    if (uid == 0) {
                        DTLog.w("uid == 0");
                    } else {
                        // 添加成员
                        DTLog.d("IMBaseUsersMgr insert(String customUserID) uid=" + uid + " customUserID=" + customUserID);
                        mCustomUserIDsList.add(0, String.valueOf(customUserID));// 添加
                        mUIDsList.add(0, uid);
                        floag = true;
                    }
                }
            }
        }
        return floag;
    }

    /**
     * 删除
     */
    public boolean remove(long uid) {
        boolean flag = false;
        // A length mismatch wipes both lists and returns false, before uid is even checked.
        if (mUIDsList.size() != mCustomUserIDsList.size()) {
            mUIDsList.clear();
            mCustomUserIDsList.clear();
            DTLog.w("remove(long uid) mUIDsList.size() != mCustomUserIDsList.size()");
        } else if (uid == 0) {
            DTLog.w("uid == 0");
        } else {
            String customUserID = IMUsersMgr.getInstance().getCustomUserID(
                    uid);
            // Both the UID and its looked-up custom user ID must be stored. If only the custom
            // user ID is present, the method logs it and removes nothing.
            if (customUserID.length() == 0) {
                DTLog.w("customUserID.length() == 0");
            } else if (mUIDsList.contains(uid)) {
                if (!mCustomUserIDsList.contains(customUserID)) {
                    DTLog.w("!mCustomUserIDsList.contains(customUserID) , customUserID="
                            + customUserID);
                    // 异常
                } else {
                    mUIDsList.remove(uid);// 移除
                    mCustomUserIDsList.remove(String.valueOf(customUserID));// 移除
                    // The lengths are compared again after both removals; if they differ, both
                    // lists are emptied and false is returned.
                    if (mUIDsList.size() != mCustomUserIDsList.size()) {
                        mUIDsList.clear();
                        mCustomUserIDsList.clear();
                        DTLog.w("remove(long uid)2 mUIDsList.size() != mCustomUserIDsList.size()");
                    } else {
                        flag = true;
                    }
                }
            } else if (mCustomUserIDsList.contains(customUserID)) {
                DTLog.w("mCustomUserIDsList.contains(customUserID) , customUserID="
                        + customUserID);
            }
        }
        return flag;
    }

    /**
     * 删除
     */
    public boolean remove(String customUserID) {
        boolean flag = false;
        if (mUIDsList.size() != mCustomUserIDsList.size()) {
            mUIDsList.clear();
            mCustomUserIDsList.clear();
            DTLog.w("remove(String customUserID) mUIDsList.size() != mCustomUserIDsList.size()");
        } else if (!IMParamJudge.isCustomUserIDLegal(customUserID)) {
            DTLog.w("!IMParamJudge.isCustomUserIDLegal(customUserID) , customUserID="
                    + customUserID);
        } else {
            // Resolves the UID through IMUsersMgr only, unlike insert, so members that only the
            // customer-service or service-number manager can resolve give 0 here and are not
            // removed.
            long uid = IMUsersMgr.getInstance().getUID(customUserID);
            if (uid == 0) {
                DTLog.w("uid == 0");
            } else if (mUIDsList.contains(uid)) {
                if (!mCustomUserIDsList.contains(customUserID)) {
                    DTLog.w("!mCustomUserIDsList.contains(customUserID), customUserID="
                            + customUserID);
                    // 异常
                } else {
                    mUIDsList.remove(uid);// 移除
                    mCustomUserIDsList.remove(String.valueOf(customUserID));// 移除
                    if (mUIDsList.size() != mCustomUserIDsList.size()) {
                        mUIDsList.clear();
                        mCustomUserIDsList.clear();
                        DTLog.w("remove(String customUserID)2 mUIDsList.size() != mCustomUserIDsList.size()");
                    } else {
                        // Runs only after a successful removal, on any subclass. It saves
                        // IMPrivateRecentContacts and then posts that object's notification key.
                        // remove(long) does neither.
                        IMPrivateRecentContacts.getInstance().saveFile();
                        DTNotificationCenter ntfCenter = DTNotificationCenter.getInstance();
                        ntfCenter.postNotification(IMPrivateRecentContacts.getInstance().notificationKey());
                        flag = true;
                    }
                }
            } else if (mCustomUserIDsList.contains(customUserID)) {
                DTLog.w("mCustomUserIDsList.contains(customUserID) , customUserID="
                        + customUserID);
            }
        }
        return flag;
    }

    /**
     * 是否包含该成员
     */
    public boolean contains(long uid) {
        boolean flag = false;
        // 0 is never treated as a member: it logs and returns false.
        if (uid == 0) {
            DTLog.w("uid == 0");
        } else {
            flag = mUIDsList.contains(uid);
        }
        return flag;
    }

    /**
     * 是否包含该成员
     */
    public boolean contains(String customUserID) {
        boolean flag = false;
        // Checks only the custom user ID list, not the paired UID.
        if (!IMParamJudge.isCustomUserIDLegal(customUserID)) {
            DTLog.w("!IMParamJudge.isCustomUserIDLegal(customUserID) , customUserID="
                    + customUserID);
        } else {
            flag = mCustomUserIDsList.contains(customUserID);
        }
        return flag;
    }

    /**
     * 清空
     */
    public boolean clear() {
        boolean flag = false;
        // Returns true only when the lists held entries. Empty lists give false, and a length
        // mismatch also empties both but returns false.
        if (mUIDsList.size() != mCustomUserIDsList.size()) {
            mUIDsList.clear();
            mCustomUserIDsList.clear();
            DTLog.w("clear()2 mUIDsList.size() != mCustomUserIDsList.size()");
        } else {
            if (mUIDsList.size() != 0) {
                // 清空自定义用户地址、Uid地址
                DTLog.d("IMBaseUsersMgr clear()");
                mUIDsList.clear();
                mCustomUserIDsList.clear();
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Returns the live list itself, so changes a caller makes skip the pairing checks in this
     * class.
     */
    public ArrayList<Long> getUIDList() {
        return mUIDsList;
    }

    public ArrayList<String> getCustomUserIDsList() {
        return mCustomUserIDsList;
    }

    /**
     * Setting the same UID again keeps the members; any other value empties both lists.
     */
    public void setUID(long uid) {
        if (mUID != uid) {
            mUID = uid;
            mUIDsList.clear();
            mCustomUserIDsList.clear();
        }
    }

    public boolean setUIDList(ArrayList<Long> aryUIDs) {
        boolean flag = false;
        // Does nothing when both the input and the stored list are empty.
        if (aryUIDs.size() != 0 || mUIDsList.size() != 0) {
            boolean needSet = true;
            // Compares element by element in order, so the same UIDs in another order count as
            // different. Example: stored [1, 2] and input [2, 1] trigger a rebuild.
            if (mUIDsList.size() == aryUIDs.size()) {
                boolean isEqual = true;
                for (int i = 0; i < aryUIDs.size(); i++) {
                    Long value1 = aryUIDs.get(i);
                    Long value2 = mUIDsList.get(i);
                    if (!value1.equals(value2)) {
                        isEqual = false;
                        break;
                    }
                }
                if (isEqual)
                    needSet = false;
            }
            if (!needSet) {
                // 不需要设置
            } else {
                // The custom user ID list is rebuilt first. mUIDsList stays empty until every UID
                // has resolved, and is filled at the end.
                mUIDsList.clear();
                mCustomUserIDsList.clear();
                for (Iterator<Long> iterator = aryUIDs.iterator(); iterator.hasNext(); ) {
                    long uid = iterator.next();
                    // A zero UID, an empty custom user ID or a repeated custom user ID empties
                    // both lists and stops the loop. The size test below then fails, the lists
                    // stay empty and false is returned.
                    if (uid == 0) {
                        mUIDsList.clear();
                        mCustomUserIDsList.clear();
                        DTLog.w("uid == 0");
                        break;
                    } else {
                        String customUserID = IMUsersMgr.getInstance()
                                .getCustomUserID(uid);
                        if (customUserID.length() == 0) {
                            mUIDsList.clear();
                            mCustomUserIDsList.clear();
                            DTLog.w("customUserID.length() == 0");
                            break;
                        } else if (mCustomUserIDsList.contains(customUserID)) {
                            mUIDsList.clear();
                            mCustomUserIDsList.clear();
                            DTLog.w("mCustomUserIDsList.contains(customUserID) , customUserID="
                                    + customUserID);
                            break;
                        } else {
                            mCustomUserIDsList.add(String.valueOf(customUserID)); // 添加
                        }
                    }
                }
                // Equal sizes mean every UID resolved. When the input is empty but the lists were
                // not, the loop never runs, both sizes are 0, and the lists end up empty with a
                // result of true.
                if (aryUIDs.size() == mCustomUserIDsList.size()) {
                    mUIDsList.clear();
                    // addAll copies the input's elements into this list, so later changes to
                    // aryUIDs don't reach the stored members.
                    mUIDsList.addAll(aryUIDs);
                    if (mUIDsList.size() != mCustomUserIDsList.size()) {
                        mUIDsList.clear();
                        mCustomUserIDsList.clear();
                        DTLog.w("setUIDList(ArrayList<Long> aryUIDs) mUIDsList.size() != mCustomUserIDsList.size()");
                    } else {
                        flag = true;
                    }
                }
            }
        } else {
            // 不需要设置
        }
        return flag;
    }

    /**
     * The owner UID set by setUID, separate from getUID(int), which reads a member.
     */
    public long getUID() {
        return mUID;
    }
}
