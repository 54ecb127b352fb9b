/*
 * IMCommunity is a static facade for community features: topics, comments, like and dislike marks,
 * paged topic and comment lists, lists of users who liked or disliked, topic details and image
 * download. Each method forwards at once to IMCommunity2 and returns nothing, so results reach the
 * caller only through the listener interfaces declared here. The methods named for topics pass
 * target code 1 and those named for comments pass 2. Like actions pass action code 1 and dislike
 * actions pass 2. Some methods remap the caller's ntype before forwarding, so the same number can
 * reach different backend calls with different meanings.
 */
package imsdk.data.community;

import am.imsdk.a2.IMCommunity2;

import android.graphics.Bitmap;

import imsdk.data.IMMyself;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * 社区相关接口和回调api类
 */



@SuppressWarnings("unused")
final public class IMCommunity
{
	
	/**
	 * 
	 * @param topic_title	标题
	 * @param topic_content	内容
	 * @param arrayListBitmap	图片的Bitmap List
	 * @param callback
	 */
	public static void createTopic(String topic_title, String topic_content, ArrayList<Bitmap> arrayListBitmap, IMMyself.OnActionResultListener callback)
	{
		// Title, content and bitmaps go through unchanged; any checks on them happen only inside
		// IMCommunity2.
		IMCommunity2.createTopic(topic_title, topic_content, arrayListBitmap, callback);
	}



	/**
	 * @param topicId
	 * @param topic_title
	 * @param topic_content
	 * @param arrayListBitmap
	 * @param callback
	 * @deprecated
	 */
	@Deprecated
	public static void modifyTopic(long topicId, String topic_title, String topic_content, ArrayList<Bitmap> arrayListBitmap, IMMyself.OnActionResultListener callback)
	{
		// Calls updateTopic with the same argument order, so callers still using this deprecated
		// name get the same behaviour.
		IMCommunity2.updateTopic( topicId,  topic_title, topic_content,  arrayListBitmap,  callback) ;
	}
	
	/**
	 * 
	 * @param topicId	话题id
	 * @param comment_content	评论内容
	 * @param callback
	 */
	public static void createComment(long topicId, String comment_content, IMMyself.OnActionResultListener callback)
	{
		IMCommunity2.createComment( topicId,  comment_content, callback);
	}
	
	/**
	 * 
	 * @param commId	评论id
	 * @param topicId	话题id
	 * @param commText	评论内容
	 * @param callback 
	 * @deprecated
	 */
	@Deprecated
	public static void modifyComment(long commId, long topicId, String commText, IMMyself.OnActionResultListener callback)
	{
		// The comment id comes before the topic id. Both are long, so swapping them still compiles
		// but targets the wrong record.
		IMCommunity2.updateComment(commId, topicId, commText,  callback);
	}
	
	/**
	 * 赞
	 * @param topicId
	 * @param callback
	 */
	public static void likeTopic(long topicId,final IMMyself.OnActionListener callback)
	{
		// commuOpt takes (target, action, id). Here target 1 and action 1 mark a like on a topic.
		IMCommunity2.commuOpt( 1,  1,  topicId,  callback);
	}
	/**
	 * 赞回复
	 * @param commId
	 * @param callback
	 */
	public static void likeComment(long commId, IMMyself.OnActionListener callback)
	{
		// Target 2 with action 1 marks a like on a comment.
		IMCommunity2.commuOpt( 2,  1,  commId,  callback);
	}
	
	/**
	 * 取消赞回复
	 * @param commId
	 * @param callback
	 */
	public static void cancelLikeComment(long commId, IMMyself.OnActionListener callback)
	{
		// commuOptCancel orders its arguments as (target, id, action), unlike commuOpt's (target,
		// action, id). Moving the id to commuOpt's position would send it as the action code.
		IMCommunity2.commuOptCancel( 2,  commId,  1,  callback);
	}
	/**
	 * 取消赞
	 * @param topicId	话题id
	 * @param callback
	 */
	public static void cancelLikeTopic(long topicId, IMMyself.OnActionListener callback)
	{
		// Cancels action 1 on target 1, the reverse of likeTopic.
		IMCommunity2.commuOptCancel( 1,  topicId,  1,  callback); 
	}
	/**
	 * 踩
	 * @param topicId	话题id
	 * @param callback
	 */
	public static void dislikeTopic(long topicId, IMMyself.OnActionListener callback)
	{
		// Action 2 on target 1; the cancel in cancelDislikeTopic must pass the same target and
		// action codes.
		IMCommunity2.commuOpt( 1,  2,  topicId,  callback);
	}
	/**
	 * 踩回复
	 * @param commId	回复id
	 * @param callback
	 */
	public static void dislikeComment(long commId, IMMyself.OnActionListener callback)
	{
		// Target 2 with action 2, reversed by cancelDislikeComment.
		IMCommunity2.commuOpt( 2,  2,  commId,  callback);
	}
	/**
	 * 取消踩
	 * @param topicId	话题id
	 * @param callback
	 */
	public static void cancelDislikeTopic(long topicId,  IMMyself.OnActionListener callback)
	{
		// Mirrors dislikeTopic: target 1, then the id, then action 2.
		IMCommunity2.commuOptCancel( 1,  topicId,  2, callback);
	}
	/**
	 * 取消踩回复
	 * @param commId	回复id
	 * @param callback
	 */
	public static void cancelDislikeComment(long commId,  IMMyself.OnActionListener callback)
	{
		// Mirrors dislikeComment: target 2, then the id, then action 2.
		IMCommunity2.commuOptCancel(2, commId, 2, callback);
	}
	/**
	 * 删除帖子
	 * @param topicId	话题id
	 * @param callback
	 */
	public static void deleteTopic(long topicId,  IMMyself.OnActionListener callback)
	{
		// commuDelete takes (target, id) with no action code. Target 1 matches the topic methods
		// above.
		IMCommunity2.commuDelete(1, topicId, callback); 
	}
	/**
	 * 删除评论
	 * @param commId	评论id
	 * @param callback
	 */
	public static void deleteComment(long commId,  IMMyself.OnActionListener callback)
	{
		// Target 2 matches the comment like and dislike methods.
		IMCommunity2.commuDelete(2, commId, callback);
	}
	
	//以下是获取topic列表API
	/**
	 * 
	 * @param recordNums
	 * @param customUserID
	 * @param callback
	 */
	public static void getNewFriendsTopicList(int recordNums, String customUserID, final OnGetDynamicTopicsListener callback) {
		// Without an isResetTime argument, this overload always passes true for that flag.
		IMCommunity2.getNewFriendsDynamicTopicList(true, recordNums, customUserID, callback);
	}

	/**
	 * Exposes the reset flag that the previous overload fixes at true.
	 */
	public static void getNewFriendsTopicList(boolean isResetTime, int recordNums, String customUserID, final OnGetDynamicTopicsListener callback) {
		IMCommunity2.getNewFriendsDynamicTopicList(isResetTime, recordNums, customUserID, callback);
	}

	public static void getNewFriendsTopicList(int recordNums, final OnGetDynamicTopicsListener callback) {
		// Calls a two-argument IMCommunity2 overload with no user id and no reset flag, so which
		// defaults apply is decided there.
		IMCommunity2.getNewFriendsDynamicTopicList(recordNums, callback);
	}

	public static void getNewFriendsTopicList(boolean isResetTime, int recordNums, final OnGetDynamicTopicsListener callback) {
		IMCommunity2.getNewFriendsDynamicTopicList(isResetTime, recordNums, callback);
	}

	/**
	 * Like the friends-list overloads, the version without a flag calls IMCommunity2's flagless
	 * overload instead of supplying a value itself.
	 */
	public static void getNewAllTopicList(int recordNums, final OnGetDynamicTopicsListener callback) {
		IMCommunity2.getNewAllDynamicTopicList(recordNums, callback);
	}

	/**
	 * The reset flag is forwarded as given.
	 */
	public static void getNewAllTopicList(boolean isResetTime, int recordNums, final OnGetDynamicTopicsListener callback) {
		IMCommunity2.getNewAllDynamicTopicList(isResetTime, recordNums, callback);
	}

	/**
	 * Calls IMCommunity2's flagless user-list overload; no default flag value is chosen here.
	 */
	public static void getNewUserTopicList(int recordNums, String customUserID, final OnGetDynamicTopicsListener callback) {
		IMCommunity2.getNewUserDynamicTopicList(recordNums, customUserID, callback);
	}

	/**
	 * Same user-list call with the reset flag passed through.
	 */
	public static void getNewUserTopicList(boolean isResetTime, int recordNums, String customUserID, final OnGetDynamicTopicsListener callback) {
		IMCommunity2.getNewUserDynamicTopicList(isResetTime, recordNums, customUserID, callback);
	}

	/**
	 * None of the getNext methods take a reset flag; they only forward the record count and, where
	 * given, the user id.
	 */
	public static void getNextFriendsTopicList(int recordNums, final OnGetDynamicTopicsListener callback) {
		IMCommunity2.getNextFriendsDynamicTopicList(recordNums, callback);
	}

	public static void getNextFriendsTopicList(int recordNums, String customUserID, final OnGetDynamicTopicsListener callback) {
		IMCommunity2.getNextFriendsDynamicTopicList(recordNums, customUserID, callback);
	}

	public static void getNextAllTopicList(int recordNums, final OnGetDynamicTopicsListener callback) {
		IMCommunity2.getNextAllDynamicTopicList(recordNums, callback);
	}

	public static void getNextUserTopicList(int recordNums, String customUserID, final OnGetDynamicTopicsListener callback) {
		IMCommunity2.getNextUserDynamicTopicList(recordNums, customUserID, callback);
	}

	/**
	 * 批量话题响应回调
	 */
	public interface OnGetDynamicTopicsListener {
		/**
		 * isLastPage comes with each batch, so a caller can tell when paging has no more results.
		 */
		public void onSuccess(List<CMTopicInfo> dynamicTopics, boolean isLastPage);
		public void onFailure(int errorCode, String errorMessage);
	}



	/**
	 * @param recordNums
	 * @param topic_id_list
	 * @param callback
	 */
	public static void getBatchCommentList(int recordNums, List<Long> topic_id_list, final OnGetBatchCommInfoListListener callback) {
		// Defaults ntype to 1 and forwards it unchanged, unlike the like and dislike user lookups,
		// which remap ntype.
		IMCommunity2.getBatchDynamicCommentList( 1,  recordNums,  topic_id_list,  callback);
	}

	/**
	 * ntype reaches IMCommunity2 exactly as given, with no remapping.
	 */
	public static void getBatchCommentList(int ntype, int recordNums, List<Long> topic_id_list, final OnGetBatchCommInfoListListener callback) {
		IMCommunity2.getBatchDynamicCommentList( ntype,  recordNums,  topic_id_list,  callback);
	}

	/**
	 * @param recordNums
	 * @param topic_id
	 * @param callback
	 */
	public static void getNextCommentList(int recordNums, long topic_id,  final OnGetCommInfoListListener callback) {
		// Defaults ntype to 1, the same as getBatchCommentList.
		IMCommunity2.getNextCommentList( 1,  recordNums,  topic_id,  callback);
	}

	/**
	 * @param ntype 查询评论类型
	 * @param recordNums
	 * @param topic_id
	 * @param callback
	 */
	public static void getNextCommentList(int ntype, int recordNums, long topic_id,  final OnGetCommInfoListListener callback) {
		// ntype is forwarded as given, so the same number has the same meaning here as in
		// getBatchCommentList.
		IMCommunity2.getNextCommentList( ntype,  recordNums,  topic_id,  callback);
	}


	/**
	 * 话题的评论响应回调
	 */
	public interface OnGetCommInfoListListener {
		public void onSuccess(List<CMCommInfo> dynamicTopics, boolean isLastPage);
		public void onFailure(int errorCode, String errorMessage);
	}

	/**
	 * 批量获取话题的赞用户
	 */
	public static void getBatchLikeUserList(int recordNums, List<Long> community_id_list, final OnGetBatchUserInfoListListener callback) {
		// Calls a three-argument IMCommunity2 overload with no type code, rather than the remapped
		// four-argument form below.
		IMCommunity2.getBatchDynamicLikeUserList( recordNums,  community_id_list,  callback);
	}

	/**
	 * Example: ntype 1 sends 2, and ntype 0, 2 or -1 all send 1.
	 */
	public static void getBatchLikeUserList(int ntype, int recordNums, List<Long> community_id_list, final OnGetBatchUserInfoListListener callback) {
		// ntype 1 is passed on as 2, anything else as 1
		if (ntype == 1)
		{
			IMCommunity2.getBatchDynamicLikeUserList( 2,  recordNums,  community_id_list,  callback);
		}
		else
		{
			IMCommunity2.getBatchDynamicLikeUserList( 1,  recordNums,  community_id_list,  callback);
		}
	}

	/**
	 * @param recordNums
	 * @param community_id
	 * @param callback
	 */
	public static void getNextLikeUserList(int recordNums, long community_id,  final OnGetUserInfoListListener callback) {
		// The default passes 2, the same value that ntype 1 produces in the overload below. Unlike
		// getBatchLikeUserList, it does not call a no-type overload.
		IMCommunity2.getNextLikeUserList( 2,  recordNums,  community_id,  callback);
	}

	/**
	 * Uses the same remap as getBatchLikeUserList: ntype 1 becomes 2, and any other value becomes
	 * 1.
	 */
	public static void getNextLikeUserList(int ntype, int recordNums, long community_id,  final OnGetUserInfoListListener callback) {
		if (ntype == 1)
		{
			IMCommunity2.getNextLikeUserList( 2,  recordNums,  community_id,  callback);
		}
		else
		{
			IMCommunity2.getNextLikeUserList( 1,  recordNums,  community_id,  callback);
		}
	}


	/**
	 * 批量获取话题的踩用户
	 */
	public static void getBatchDisLikeUserList(int recordNums, List<Long> community_id_list, final OnGetBatchUserInfoListListener callback) {
		// Calls the three-argument form with no type code, in the same way as
		// getBatchLikeUserList.
		IMCommunity2.getBatchDynamicDisLikeUserList( recordNums,  community_id_list,  callback);
	}

	/**
	 * The remap works as in getBatchLikeUserList, so ntype 3 sends 1.
	 */
	public static void getBatchDisLikeUserList(int ntype, int recordNums, List<Long> community_id_list, final OnGetBatchUserInfoListListener callback) {
		// ntype 1 is passed on as 2, anything else as 1
		if (ntype == 1)
		{
			IMCommunity2.getBatchDynamicDisLikeUserList( 2,  recordNums,  community_id_list,  callback);
		}
		else
		{
			IMCommunity2.getBatchDynamicDisLikeUserList( 1,  recordNums,  community_id_list,  callback);
		}
	}

	/**
	 * @param recordNums
	 * @param community_id
	 * @param callback
	 */
	public static void getNextDisLikeUserList(int recordNums, long community_id,  final OnGetUserInfoListListener callback) {
		// The default passes 2, which matches calling the overload below with ntype 1.
		IMCommunity2.getNextDisLikeUserList( 2,  recordNums,  community_id,  callback);
	}

	/**
	 * ntype 1 becomes 2, and any other value becomes 1, the same as getNextLikeUserList.
	 */
	public static void getNextDisLikeUserList(int ntype, int recordNums, long community_id,  final OnGetUserInfoListListener callback) {
		if (ntype == 1)
		{
			IMCommunity2.getNextDisLikeUserList( 2,  recordNums,  community_id,  callback);
		}
		else
		{
			IMCommunity2.getNextDisLikeUserList( 1,  recordNums,  community_id,  callback);
		}
	}


	/**
	 * 话题的赞/踩用户响应回调
	 */
	public interface OnGetUserInfoListListener {
		public void onSuccess(List<CMUserInfo> dynamicTopics, boolean isLastPage);
		public void onFailure(int errorCode, String errorMessage);
	}

	/**
	 * 批量话题的赞/踩用户响应回调
	 */
	public interface OnGetBatchUserInfoListListener {
		/**
		 * Batch results are grouped per item and carry no isLastPage flag, unlike the paged
		 * listeners.
		 */
		public void onSuccess(List<CMTopicOptInfo> topic_user_list);
		public void onFailure(int errorCode, String errorMessage);
	}



	/**
	 * 批量话题的评论响应回调
	 */
	public interface OnGetBatchCommInfoListListener {
		/**
		 * Batch comment results carry no paging flag.
		 */
		public void onSuccess(List<CMTopicCommInfo> topic_comm_list);
		public void onFailure(int errorCode, String errorMessage);
	}

	/**
	 *社区话题详情列表的回调
	 */
	public interface OnGetTopicInfoListListener {
		/**
		 * Used by the list form of getTopicInfo.
		 */
		public void onSuccess(List<CMTopicInfo> cm_topic_info_list);
		public void onFailure(int errorCode, String errorMessage);
	}

	/**
	 *社区话题详情的回调
	 */
	public interface OnGetTopicInfoListener {
		/**
		 * Used by the single-id form of getTopicInfo, which returns one CMTopicInfo instead of a
		 * list.
		 */
		public void onSuccess(CMTopicInfo cm_topic_info);
		public void onFailure(int errorCode, String errorMessage);
	}

	/**
	 * 
	 * @param community_id_list
	 * @param callback
	 */
	public static void getTopicInfo(List<Long> community_id_list,  final OnGetTopicInfoListListener callback)
	{
		// The whole id list goes to IMCommunity2 in one call.
		IMCommunity2.getTopicInfo( community_id_list,  callback);
	}

	/**
	 * 
	 * @param community_id
	 * @param callback
	 */
	public static void getTopicInfo(long community_id, final OnGetTopicInfoListener callback)
	{
		// A single id gets its own listener type, so results for one topic and for many topics are
		// delivered differently.
		IMCommunity2.getTopicInfo( community_id,  callback);
	}

	/**
	 *下载图片完成后，回调Bitmap
	 */
	public interface onDownloadImageListener{
		/**
		 * onProgress may be called before either onSuccess or onFailure, which end the download.
		 */
		public abstract void onProgress(double progress);
		public abstract void onSuccess(String file_id, Bitmap bitmap);
		public abstract void onFailure(int error_code, String error_message);
	}

	/**
	 * 
	 * @param image_id
	 * @param width
	 * @param height
	 * @param callback
	 */
	public static void downloadImage(String image_id, int width, int height, onDownloadImageListener callback)
	{
		// Width and height are passed through unchanged, and the bitmap arrives through onSuccess
		// together with its file id.
		IMCommunity2.downloadImage( image_id,  width,  height, callback) ;
	}
	/**
	 * 
	 * @param image_id
	 * @param callback
	 */
	public static void downloadImage(String image_id, onDownloadImageListener callback)
	{
		// Passes 0 for both width and height; IMCommunity2 decides what size a zero request
		// yields.
		IMCommunity2.downloadImage( image_id, 0,  0,  callback);
	}
}
