package am.imsdk.a2;

import am.imsdk.action.IMAction;
import am.imsdk.action.community.IMActionCommuDelete;
import am.imsdk.action.community.IMActionCommuOpt;
import am.imsdk.action.community.IMActionCommuOptCancel;
import am.imsdk.action.community.IMActionCreateComm;
import am.imsdk.action.community.IMActionCreateTopic;
import am.imsdk.action.community.IMHttpCommunity;
import am.imsdk.action.fileserver.IMActionDownloadImage2;
import am.imsdk.cache.CacheManager;

import android.graphics.Bitmap;

import imsdk.data.IMMyself;
import imsdk.data.community.CMCommInfo;
import imsdk.data.community.CMTopicInfo;
import imsdk.data.community.CMUserInfo;
import imsdk.data.community.IMCommunity;

import java.util.ArrayList;
import java.util.List;

public class IMCommunity2 {

    public static void createTopic(String title, String content,
            ArrayList<Bitmap>bitmaps,
            final IMMyself.OnActionResultListener l) {
        updateTopic(0l, title, content, bitmaps, l);
    }

    public static void updateTopic(long topicId, String title, String content,
            ArrayList<Bitmap> bitmaps,
            final IMMyself.OnActionResultListener l) {
        if(title != null && title.length() > 100 && l != null) {
            l.onFailure("title length limit 100 words");
            return;
        }
        if(content == null || content.length() == 0 && l != null) {
            l.onFailure("content is null");
            return;
        }
        if(content != null && content.length() > 600 && l != null) {
            l.onFailure("content length limit 600 words");
            return;
        }
        if(bitmaps != null && bitmaps.size() > 9 && l != null) {
            l.onFailure("bitmaps size limit 9");
            return;
        }
        final IMActionCreateTopic action = new IMActionCreateTopic();
        action.topicId = topicId;
        action.title = title;
        action.content = content;
        action.mBitmapList = bitmaps;
        action.mTimeoutInterval = bitmaps == null ? 30 : bitmaps.size() * 30;

        action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {

            @Override
            public void onActionFailed(String error) {
                if(l != null) {
                    l.onFailure(error);
                }
            }
        };

        action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {

            @Override
            public void onActionDoneEnd() {
                if(l != null) {
                    l.onSuccess(action.topic_id);
                }
            }
        };

        action.begin();
    }

    public static void createComment(long topicId, String content,
            final IMMyself.OnActionResultListener l) {
        updateComment(0l, topicId, content, l);
    }

    public static void updateComment(long commId, long topicId, String content,
            final IMMyself.OnActionResultListener l) {
        if(topicId == 0l && l != null) {
            l.onFailure("topicId is null");
            return;
        }
        if(content == null || content.length() == 0 && l != null) {
            l.onFailure("content is null");
            return;
        }
        if(content != null && content.length() > 600 && l != null) {
            l.onFailure("content length limit 600 words");
            return;
        }

        final IMActionCreateComm action = new IMActionCreateComm();
        action.topicId = topicId;
        action.commId = commId;
        action.content = content;
        action.mTimeoutInterval = 10l;

        action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {

            @Override
            public void onActionFailed(String error) {
                if(l != null) {
                    l.onFailure(error);
                }
            }
        };

        action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {

            @Override
            public void onActionDoneEnd() {
                if(l != null) {
                    l.onSuccess(action.comm_id);
                }
            }
        };

        action.begin();
    }

    /**
     * 操作
     * 
     */
    public static void commuOpt(int dest_type, int opt_type, long dest_id,
            final IMMyself.OnActionListener l) {
        if(dest_id == 0l && l != null) {
            l.onFailure("object Id is null");
            return;
        }
        final IMActionCommuOpt action = new IMActionCommuOpt();
        action.dest_id = dest_id;
        action.dest_type = dest_type;
        action.opt_type = opt_type;
        action.mTimeoutInterval = 10l;

        action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {

            @Override
            public void onActionFailed(String error) {
                if(l != null) {
                    l.onFailure(error);
                }
            }
        };

        action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {

            @Override
            public void onActionDoneEnd() {
                if(l != null) {
                    l.onSuccess();
                }
            }
        };

        action.begin();
    }

    /**
     * 删除
     * 
     */
    public static void commuDelete(int dest_type, long dest_id,
            final IMMyself.OnActionListener l) {
        if(dest_id == 0l && l != null) {
            l.onFailure("object Id is null");
            return;
        }
        final IMActionCommuDelete action = new IMActionCommuDelete();
        action.dest_id = dest_id;
        action.dest_type = dest_type;
        action.mTimeoutInterval = 10l;

        action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {

            @Override
            public void onActionFailed(String error) {
                if(l != null) {
                    l.onFailure(error);
                }
            }
        };

        action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {

            @Override
            public void onActionDoneEnd() {
                if(l != null) {
                    l.onSuccess();
                }
            }
        };

        action.begin();
    }

    /**
     * 取消
     */
    public static void commuOptCancel(int dest_type, long dest_id, int ntype,
            final IMMyself.OnActionListener l) {
        if(dest_id == 0l && l != null) {
            l.onFailure("object Id is null");
            return;
        }
        final IMActionCommuOptCancel action = new IMActionCommuOptCancel();
        action.dest_id = dest_id;
        action.dest_type = dest_type;
        action.ntype = ntype;
        action.mTimeoutInterval = 10l;

        action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {

            @Override
            public void onActionFailed(String error) {
                if(l != null) {
                    l.onFailure(error);
                }
            }
        };

        action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {

            @Override
            public void onActionDoneEnd() {
                if(l != null) {
                    l.onSuccess();
                }
            }
        };

        action.begin();
    }

    public static void getNewFriendsDynamicTopicList(int recordNums,
            String customUserID, IMCommunity.OnGetDynamicTopicsListener l) {
        long uid = CacheManager.getUidByCustomUserID(customUserID);
        IMHttpCommunity.getNewDynamicList(true, false, 2, uid, recordNums, l);
    }

    public static void getNewFriendsDynamicTopicList(boolean isResetTime,
            int recordNums, String customUserID, IMCommunity.OnGetDynamicTopicsListener l) {
        long uid = CacheManager.getUidByCustomUserID(customUserID);
        IMHttpCommunity.getNewDynamicList(isResetTime, false, 2, uid, recordNums, l);
    }

    public static void getNewFriendsDynamicTopicList(int recordNums,
            IMCommunity.OnGetDynamicTopicsListener l) {
        IMHttpCommunity.getNewDynamicList(true, false, 2, 0, recordNums, l);
    }

    public static void getNewFriendsDynamicTopicList(boolean isResetTime,
            int recordNums, IMCommunity.OnGetDynamicTopicsListener l) {
        IMHttpCommunity.getNewDynamicList(isResetTime, false, 2, 0, recordNums, l);
    }

    public static void getNewAllDynamicTopicList(int recordNums,
            IMCommunity.OnGetDynamicTopicsListener l) {
        IMHttpCommunity.getNewDynamicList(true, false, 1, 0, recordNums, l);
    }

    public static void getNewAllDynamicTopicList(boolean isResetTime,
            int recordNums, IMCommunity.OnGetDynamicTopicsListener l) {
        IMHttpCommunity.getNewDynamicList(isResetTime, false, 1, 0, recordNums, l);
    }

    public static void getNewUserDynamicTopicList(int recordNums,
            String customUserID, IMCommunity.OnGetDynamicTopicsListener l) {
        long uid = CacheManager.getUidByCustomUserID(customUserID);
        IMHttpCommunity.getNewDynamicList(true, false, 0, uid, recordNums, l);
    }

    public static void getNewUserDynamicTopicList(boolean isResetTime,
            int recordNums, String customUserID, IMCommunity.OnGetDynamicTopicsListener l) {
        long uid = CacheManager.getUidByCustomUserID(customUserID);
        IMHttpCommunity.getNewDynamicList(isResetTime, false, 0, uid, recordNums, l);
    }

    public static void getNextFriendsDynamicTopicList(int recordNums,
            IMCommunity.OnGetDynamicTopicsListener l) {
        IMHttpCommunity.getNewDynamicList(true, true, 2, 0, recordNums, l);
    }

    public static void getNextFriendsDynamicTopicList(int recordNums,
            String customUserID, IMCommunity.OnGetDynamicTopicsListener l) {
        long uid = CacheManager.getUidByCustomUserID(customUserID);
        IMHttpCommunity.getNewDynamicList(true, true, 2, uid, recordNums, l);
    }

    public static void getNextAllDynamicTopicList(int recordNums,
            IMCommunity.OnGetDynamicTopicsListener l) {
        IMHttpCommunity.getNewDynamicList(true, true, 1, 0, recordNums, l);
    }

    public static void getNextUserDynamicTopicList(int recordNums,
            String customUserID, IMCommunity.OnGetDynamicTopicsListener l) {
        long uid = CacheManager.getUidByCustomUserID(customUserID);
        IMHttpCommunity.getNewDynamicList(true, true, 0, uid, recordNums, l);
    }

    public static void getBatchDynamicCommentList(int ntype, int recordNums,
            List<Long> topicIdList, IMCommunity.OnGetBatchCommInfoListListener l) {
        IMHttpCommunity.getBatchDynamicCommentList(ntype, recordNums, topicIdList, l);
    }

    public static void getNextCommentList(int ntype, int recordNums,
            long topicId, IMCommunity.OnGetCommInfoListListener l) {
        IMHttpCommunity.getNextDynamicCommentList(ntype, recordNums, topicId, l);
    }

    public static void getBatchDynamicLikeUserList(int recordNums,
            List<Long> communityIdList, IMCommunity.OnGetBatchUserInfoListListener l) {
        IMHttpCommunity.getBatchCommunityOptUserList(
                2, 1, recordNums,
                communityIdList, l);
    }

    public static void getBatchDynamicLikeUserList(int order, int recordNums,
            List<Long> communityIdList, IMCommunity.OnGetBatchUserInfoListListener l) {
        IMHttpCommunity.getBatchCommunityOptUserList(order,
                1, recordNums, communityIdList, l);
    }

    public static void getNextLikeUserList(int order, int recordNums,
            long communityId, IMCommunity.OnGetUserInfoListListener l) {
        IMHttpCommunity.getNextCommunityOptUserList(order,
                1, recordNums, communityId, l);
    }

    public static void getBatchDynamicDisLikeUserList(int recordNums,
            List<Long> communityIdList, IMCommunity.OnGetBatchUserInfoListListener l) {
        IMHttpCommunity.getBatchCommunityOptUserList(
                2, 2,
                recordNums, communityIdList, l);
    }

    public static void getBatchDynamicDisLikeUserList(int order,
            int recordNums, List<Long> communityIdList,
            IMCommunity.OnGetBatchUserInfoListListener l) {
        IMHttpCommunity.getBatchCommunityOptUserList(order,
                2, recordNums, communityIdList, l);
    }

    public static void getNextDisLikeUserList(int order, int recordNums,
            long communityId, IMCommunity.OnGetUserInfoListListener l) {
        IMHttpCommunity.getNextCommunityOptUserList(order,
                2, recordNums, communityId, l);
    }

    public static void getTopicInfo(List<Long> topicIdList, IMCommunity.OnGetTopicInfoListListener l) {
        IMHttpCommunity.getTopicInfo(true, topicIdList, l, null);
    }

    public static void getTopicInfo(long topicId, IMCommunity.OnGetTopicInfoListener l) {
        List<Long> topicIdList = new ArrayList<Long>();
        topicIdList.add(topicId);
        IMHttpCommunity.getTopicInfo(false, topicIdList, null, l);
    }

    public static void downloadImage(final String  fileId,
            int width, int height,
            final IMCommunity.onDownloadImageListener l) {
        Bitmap bp = CacheManager.getBitmapByFileId(fileId);
        if(bp != null) {
            l.onProgress(100);
            l.onSuccess(fileId,bp);
        } else {
            final IMActionDownloadImage2 action = new IMActionDownloadImage2();
            action.mFileID = fileId;
            action.mWidth=width;
            action.mHeight=height;
            action.mTimeoutInterval = 60;
            action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {

                @Override
                public void onActionFailed(String error) {
                    l.onFailure(1001,error);
                }
            };
            action.mOnActionPartiallyDoneListener = new IMAction.OnActionPartiallyDoneListener() {

                @Override
                public void onActionPartiallyDone(double percentage) {
                    l.onProgress(percentage);
                }
            };
            action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {

                @Override
                public void onActionDoneEnd() {
                    l.onSuccess(fileId,action.mBitmap);
                }
            };

            action.begin();
        }
    }

    public static List<CMTopicInfo> getFriendsLocalCacheTopicList(int recordNums) {
        return null;
    }

    public static List<CMTopicInfo> getAllLocalCacheTopicList(int recordNums) {
        return null;
    }

    public static List<CMTopicInfo> getUserLocalCacheTopicList(int recordNums, long customUserID) {
        return null;
    }

    public static List<CMCommInfo> getLocalCacheCommentList(long[] topicidArrs) {
        return null;
    }

    public static List<CMUserInfo> getLocalCacheLikeUserList(long[] communityidArrs) {
        return null;
    }

    public static List<CMUserInfo> getLocalCacheDisLikeUserList(long[] communityidArrs) {
        return null;
    }
}
