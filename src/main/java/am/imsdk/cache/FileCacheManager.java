/*
 * Stores three kinds of keyed times (topic last view, comment last view and operation list
 * timeout) in JSON files under the SDK directory. Every method first picks a path: the IMCommunity
 * directory with .txt names when the SDK debug flag is on, and the CMM directory with short names
 * otherwise. It then makes sure the file exists. Getters read the file and look the key up through
 * FileCacheUtils, returning 0 when nothing is found. Setters read the whole document, change or
 * add one entry and write it all back.
 */
package am.imsdk.cache;

import am.dtlib.model.a.base.DTAppEnv;

import org.json.JSONObject;

/**
 * 提供话题、评论及操作时间缓存文件管理接口.
 */
public class FileCacheManager {

	/**
	 * Directory and file names come in pairs. IMPATH_CMM names are used when the debug flag is off
	 * and IMPATH_CMMDP names when it is on, so the two modes keep separate files.
	 */
	private static final String IMPATH_CMM = "CMM";
	private static final String IMPATH_CMMDP = "IMCommunity";
	
	private static final String IMPATH_CMM_F1 = "CMMTOLT";//话题最后回复时间存储文件
	private static final String IMPATH_CMMDP_F1 = "TopicLastTime.txt";//话题最后回复时间存储文件	
	
	private static final String IMPATH_CMM_F2 = "CMMCOLT";//评论最后回复时间存储文件
	private static final String IMPATH_CMMDP_F2 = "CommentLastTime.txt";//评论最后回复时间存储文件
	
	private static final String IMPATH_CMM_F3 = "CMMOPLT";//话题操作列表超时时间存储文件	
	private static final String IMPATH_CMMDP_F3 = "OptLastTime.txt";//话题操作列表超时时间存储文件	

	/**
	 * 初始化.
	 */
	public static void init()
	{ 

	}
	
	/**设置用户某一话题最后在评论列表界面的时间
	 * @param uid
	 * @param ntype
	 * @param destuid
	 * @param time
	 */
	public static void setTopicLastTime(long uid, int ntype, long destuid, long time) {
		String fileFullPath = "";
		if (DTAppEnv.getIMSDKDebug()){
			fileFullPath = FileCacheUtils.getFilePath(IMPATH_CMMDP, IMPATH_CMMDP_F1);
		}else{
			fileFullPath = FileCacheUtils.getFilePath(IMPATH_CMM, IMPATH_CMM_F1);
		}
		// Creates an empty file when it is missing; readFile then returns null for it, which the
		// set helper treats as a new document holding just this entry.
		if (FileCacheUtils.initializedFilePath(fileFullPath)){
			JSONObject jsonObj = FileCacheUtils.readFile(fileFullPath);
			jsonObj = FileCacheUtils.setNEWJSONObject_TopicLastTime(jsonObj, uid, ntype, destuid, time);
			// The helper returns null when the existing content has no lasttimelist array or an
			// entry lacks a key field, and the file is then left unchanged.
			if (fileFullPath!=null && jsonObj!=null){
				FileCacheUtils.saveFile(fileFullPath, jsonObj.toString());
			}
		}
	}
	
	/**获取用户某一话题最后在评论列表界面的时间
	 * @param uid
	 * @param ntype
	 * @param destuid
	 * @return
	 */
	public static long getTopicLastTime(long uid, int ntype, long destuid) {
		long time = 0;
		String fileFullPath = "";
		if (DTAppEnv.getIMSDKDebug()){
			fileFullPath = FileCacheUtils.getFilePath(IMPATH_CMMDP, IMPATH_CMMDP_F1);
		}else{
			fileFullPath = FileCacheUtils.getFilePath(IMPATH_CMM, IMPATH_CMM_F1);
		}
		// If the file cannot be created, the method returns 0 as if no time were stored.
		if (FileCacheUtils.initializedFilePath(fileFullPath)){
			JSONObject jsonObj = FileCacheUtils.readFile(fileFullPath);
			time = FileCacheUtils.getTopicLastTime(jsonObj, uid, ntype, destuid);
		}
		return time;
	}

	/**获取用户某一评论话题最后在评论列表界面的时间
	 * @param topicId
	 * @return
	 */
	public static long getCommentLastTime(long topicId) {
		long time = 0;
		String fileFullPath = "";
		if (DTAppEnv.getIMSDKDebug()){
			fileFullPath = FileCacheUtils.getFilePath(IMPATH_CMMDP, IMPATH_CMMDP_F2);
		}else{
			fileFullPath = FileCacheUtils.getFilePath(IMPATH_CMM, IMPATH_CMM_F2);
		}
		if (FileCacheUtils.initializedFilePath(fileFullPath)){
			JSONObject jsonObj = FileCacheUtils.readFile(fileFullPath);
			// Matches on topicId only, so comment times are not separated per user.
			time = FileCacheUtils.getCommentLastTime(jsonObj, topicId);
		}
		return time;
	}
	 

	/**设置用户某一评论话题最后在评论列表界面的时间
	 * @param topicId
	 * @param time
	 */
	public static void setCommentLastTime(long topicId, long time) {
		String fileFullPath = "";
		if (DTAppEnv.getIMSDKDebug()){
			fileFullPath = FileCacheUtils.getFilePath(IMPATH_CMMDP, IMPATH_CMMDP_F2);
		}else{
			fileFullPath = FileCacheUtils.getFilePath(IMPATH_CMM, IMPATH_CMM_F2);
		}
		if (FileCacheUtils.initializedFilePath(fileFullPath)){
			JSONObject jsonObj = FileCacheUtils.readFile(fileFullPath);
			// An existing entry for topicId has its time replaced; otherwise a new entry is
			// appended.
			jsonObj = FileCacheUtils.setNEWJSONObject_CommentLastTime(jsonObj, topicId, time);
			if (fileFullPath!=null && jsonObj!=null){
				FileCacheUtils.saveFile(fileFullPath, jsonObj.toString());
			}
		}
	}
	
	/**获取用户(开放商圈或认证信息)操作列表每一条信息超时时间
	 * @param communityId
	 * @param ntype
	 * @return
	 */
	public static long getOptLastTime(long communityId, int ntype) {
		long time = 0;
		String fileFullPath = "";
		if (DTAppEnv.getIMSDKDebug()){
			fileFullPath = FileCacheUtils.getFilePath(IMPATH_CMMDP, IMPATH_CMMDP_F3);
		}else{
			fileFullPath = FileCacheUtils.getFilePath(IMPATH_CMM, IMPATH_CMM_F3);
		}
		if (FileCacheUtils.initializedFilePath(fileFullPath)){
			JSONObject jsonObj = FileCacheUtils.readFile(fileFullPath);
			// Entries are keyed by the pair communityId and ntype, so one community holds a
			// separate time for each ntype.
			time = FileCacheUtils.getOptLastTime(jsonObj, communityId, ntype);
		}
		return time;
	}
	
	/**设置用户(开放商圈或认证信息)操作列表每一条信息超时时间
	 * @param communityId
	 * @param ntype
	 * @param time
	 */
	public static void setOptLastTime(long communityId, int ntype, long time) {
		String fileFullPath = "";
		if (DTAppEnv.getIMSDKDebug()){
			fileFullPath = FileCacheUtils.getFilePath(IMPATH_CMMDP, IMPATH_CMMDP_F3);
		}else{
			fileFullPath = FileCacheUtils.getFilePath(IMPATH_CMM, IMPATH_CMM_F3);
		}
		if (FileCacheUtils.initializedFilePath(fileFullPath)){
			JSONObject jsonObj = FileCacheUtils.readFile(fileFullPath);
			jsonObj = FileCacheUtils.setNEWJSONObject_OptLastTime(jsonObj, communityId, ntype, time);
			if (fileFullPath!=null && jsonObj!=null){
				FileCacheUtils.saveFile(fileFullPath, jsonObj.toString());
			}
		}
	}



}
