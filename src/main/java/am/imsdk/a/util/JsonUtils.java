/*
 * Converts community JSON responses into topic, comment and user model objects, and builds the
 * JSON arrays sent as batch comment and batch opt requests. A response string goes through
 * parseToJSONObject, then a parse method turns it into model lists. A user-info response is folded
 * into a uid-keyed map by setTopicUserInfoList, and the merge methods then attach those users to
 * the parsed items in place. Most parse methods return null on null input or a missing top-level
 * array, and keep what they had collected when a JSONException stops the loop. Items whose
 * del_flag is 1 are dropped, and paging state is taken from end_time or last_comm.
 */
package am.imsdk.a.util;

import am.imsdk.action.community.IMHttpBatchcommreq;
import am.imsdk.action.community.IMHttpBatchoptreq;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTTool;

import imsdk.data.community.CMCommInfo;
import imsdk.data.community.CMTopicCommInfo;
import imsdk.data.community.CMTopicInfo;
import imsdk.data.community.CMTopicOptInfo;
import imsdk.data.community.CMUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils
{
	/**
	 * Returns null for null or empty input and for text that is not a JSON object. The parse error
	 * is logged rather than thrown, so callers must check for null.
	 */
	public static JSONObject parseToJSONObject(String jsonstr)
	{
		JSONObject jsonObject = null;
		if(jsonstr != null && jsonstr.length() != 0)
		{
			try
			{
				jsonObject = new JSONObject(jsonstr);
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
				DTLog.e("IMBroadcastReceiverUtils parseToJSONObject error! jsonstr=" + jsonstr + " error=" + e.getMessage());
			}
		}

		return jsonObject;
	}
	
	/**
	 * A string that fails to parse becomes a null object here, so this overload then returns null.
	 */
	public static List<CMTopicInfo> parseToCMTopicInfoList(String jsonstr){
		JSONObject topicObj = parseToJSONObject(jsonstr);
		return parseToCMTopicInfoList(topicObj);
	}
	
	/**
	 * Reads the "topiclists" array and returns null when it is absent. topic_id, uid and ctime are
	 * required: if one is missing, getLong throws, the loop ends, and the topics collected so far
	 * are returned. Counts, title, text and images are set only when present, so absent ones keep
	 * the model's defaults.
	 */
	public static List<CMTopicInfo> parseToCMTopicInfoList(JSONObject topicObj){
		List<CMTopicInfo> topicInfoList = null;
		if(topicObj == null){
			return null;
		}
		try {
			if(!topicObj.has("topiclists")){
				return null;
			}
			JSONArray topicArr = topicObj.getJSONArray("topiclists");
			topicInfoList = new ArrayList<CMTopicInfo>();
			for(int i=0;i<topicArr.length();i++){
				JSONObject topicObjChild = topicArr.getJSONObject(i);
				CMTopicInfo topicInfo = new CMTopicInfo();
				topicInfo.setTopicId(topicObjChild.getLong("topic_id"));
				topicInfo.setUid(topicObjChild.getLong("uid"));
				topicInfo.setTopicTime(topicObjChild.getLong("ctime"));
				if(topicObjChild.has("comment_cnt")){
					topicInfo.setCommentNums(topicObjChild.getInt("comment_cnt"));
				}
				if(topicObjChild.has("praise_cnt")){
					topicInfo.setPraiseNums(topicObjChild.getInt("praise_cnt"));
				}
				if(topicObjChild.has("despise_cnt")){
					topicInfo.setDespiseNums(topicObjChild.getInt("despise_cnt"));
				}
				if(topicObjChild.has("title")){
					topicInfo.setTopicTitle(topicObjChild.getString("title"));
				}
				if(topicObjChild.has("txt")){
					topicInfo.setTopicContent(topicObjChild.getString("txt"));
				}
				if(topicObjChild.has("images")){
					JSONArray topicImages = topicObjChild.getJSONArray("images");
					String[] imageArr = new String[topicImages.length()];
					for(int j=0;j<topicImages.length();j++){
						imageArr[j] = topicImages.getString(j);
					}
					topicInfo.setTopicImages(imageArr);
				}
				// Keeps the topic unless del_flag is exactly 1. For example, an absent flag, 0 or
				// 2 keeps it, and 1 drops it.
				if(!topicObjChild.has("del_flag") || (topicObjChild.has("del_flag") && topicObjChild.getInt("del_flag")!=1)){
					topicInfoList.add(topicInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topicInfoList;
	}
	
	
	/**
	 * Maps topics the same way as parseToCMTopicInfoList but reads the "topicinfos" array. A
	 * change to field handling has to be made in both methods.
	 */
	public static List<CMTopicInfo> parseToCMTopicInfos(JSONObject topicObj){
		List<CMTopicInfo> topicInfoList = null;
		if(topicObj == null){
			return null;
		}
		try {
			if(!topicObj.has("topicinfos")){
				return null;
			}
			JSONArray topicArr = topicObj.getJSONArray("topicinfos");
			topicInfoList = new ArrayList<CMTopicInfo>();
			for(int i=0;i<topicArr.length();i++){
				JSONObject topicObjChild = topicArr.getJSONObject(i);
				CMTopicInfo topicInfo = new CMTopicInfo();
				topicInfo.setTopicId(topicObjChild.getLong("topic_id"));
				topicInfo.setUid(topicObjChild.getLong("uid"));
				topicInfo.setTopicTime(topicObjChild.getLong("ctime"));
				if(topicObjChild.has("comment_cnt")){
					topicInfo.setCommentNums(topicObjChild.getInt("comment_cnt"));
				}
				if(topicObjChild.has("praise_cnt")){
					topicInfo.setPraiseNums(topicObjChild.getInt("praise_cnt"));
				}
				if(topicObjChild.has("despise_cnt")){
					topicInfo.setDespiseNums(topicObjChild.getInt("despise_cnt"));
				}
				if(topicObjChild.has("title")){
					topicInfo.setTopicTitle(topicObjChild.getString("title"));
				}
				if(topicObjChild.has("txt")){
					topicInfo.setTopicContent(topicObjChild.getString("txt"));
				}
				if(topicObjChild.has("images")){
					JSONArray topicImages = topicObjChild.getJSONArray("images");
					String[] imageArr = new String[topicImages.length()];
					for(int j=0;j<topicImages.length();j++){
						imageArr[j] = topicImages.getString(j);
					}
					topicInfo.setTopicImages(imageArr);
				}
				if(!topicObjChild.has("del_flag") || (topicObjChild.has("del_flag") && topicObjChild.getInt("del_flag")!=1)){
					topicInfoList.add(topicInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topicInfoList;
	}
	
	
	/**
	 * Sets each topic's creator in place by looking up its uid in userMap and returns the same
	 * list. A uid missing from the map sets the creator to null.
	 */
	public static List<CMTopicInfo> mergeCMTopicInfoListByUserInfo(List<CMTopicInfo> topicInfos , Map<Long , CMUserInfo> userMap){
		for(CMTopicInfo tinfo : topicInfos){
			tinfo.setTopicCreator(userMap.get(tinfo.getUid()));
		}
		return topicInfos;
	}
	
	
	/**
	 * Walks every topic's comment list and sets each comment's creator by uid, so getComminfoList
	 * must not return null. A uid missing from the map gives a null creator.
	 */
	public static List<CMTopicCommInfo> mergeCMTopicCommentInfoListByUserInfo(List<CMTopicCommInfo> topicCommInfoList , Map<Long , CMUserInfo> userMap){
		for(CMTopicCommInfo tinfo : topicCommInfoList){
			for(int i = 0;i < tinfo.getComminfoList().size() ; i++){
				tinfo.getComminfoList().get(i).setCommCreator(userMap.get(tinfo.getComminfoList().get(i).getUid()));
			}
		}
		return topicCommInfoList;
	}
	
	
	/**
	 * Does the same in-place creator lookup for a flat comment list, returning the list it was
	 * given.
	 */
	public static List<CMCommInfo> mergeCMCommentInfoListByUserInfo(List<CMCommInfo> commInfoList , Map<Long , CMUserInfo> userMap){
		for(CMCommInfo tinfo : commInfoList){
			tinfo.setCommCreator(userMap.get(tinfo.getUid()));
		}
		return commInfoList;
	}
	
	
	/**
	 * Copies custom id, head picture and nickname onto the existing user objects instead of
	 * replacing them. It does so only when the map holds the uid, so unknown users keep their
	 * uid-only state.
	 */
	public static List<CMTopicOptInfo> mergeCMTopicOptInfoListByUserInfo(List<CMTopicOptInfo> topicOptInfoList , Map<Long , CMUserInfo> userMap){
		for(CMTopicOptInfo tinfo : topicOptInfoList){
			for(int i = 0; i < tinfo.getUserInfoList().size() ; i++){
				CMUserInfo cuserinfo = tinfo.getUserInfoList().get(i);
				CMUserInfo cuserinfoMap = userMap.get(cuserinfo.getUid());
				if(cuserinfoMap != null){
					cuserinfo.setCustomUserID(cuserinfoMap.getCustomUserID());
					cuserinfo.setHeadPicture(cuserinfoMap.getHeadPicture());
					cuserinfo.setNickname(cuserinfoMap.getNickname());
				}
			}
		}
		return topicOptInfoList;
	}
	
	
	/**
	 * Does the same conditional field copy for a flat user list, keyed by each user's uid.
	 */
	public static List<CMUserInfo> mergeCMUserInfoListByUserInfo(List<CMUserInfo> userInfoList , Map<Long , CMUserInfo> userMap){
		for(CMUserInfo tinfo : userInfoList){
			CMUserInfo cuserinfoMap = userMap.get(tinfo.getUid());
			if(cuserinfoMap != null){
				tinfo.setCustomUserID(cuserinfoMap.getCustomUserID());
				tinfo.setHeadPicture(cuserinfoMap.getHeadPicture());
				tinfo.setNickname(cuserinfoMap.getNickname());
			}
		}
		return userInfoList;
	}
	

	/**
	 * Builds one first-page comment request per topic that has at least one comment. For example,
	 * three topics with counts 0, 4 and 1 yield two entries. A time of 0 asks for the newest page.
	 */
	public static JSONArray getBatchcommreqJSONArray(List<CMTopicInfo> topicInfos , int ntype){
		JSONArray jsonArr = new JSONArray();
		for(int i=0;i<topicInfos.size();i++){
			if(topicInfos.get(i).getCommentNums() > 0){
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("topicid", topicInfos.get(i).getTopicId());
					jsonObj.put("ntype", ntype);
					jsonObj.put("time", 0);
					jsonObj.put("pagenum", 20);//每次拉取20条回复
					jsonArr.put(jsonObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return jsonArr;
	}
	
	
	/**
	 * Serializes caller-built requests field for field with no filtering, so later pages can carry
	 * their own time and pagenum.
	 */
	public static JSONArray getBatchcommreqJSONArray(List<IMHttpBatchcommreq> batchcommreqs){
		JSONArray jsonArr = new JSONArray();
		for(int i=0;i<batchcommreqs.size();i++){
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("topicid", batchcommreqs.get(i).getTopicid());
				jsonObj.put("ntype", batchcommreqs.get(i).getNtype());
				jsonObj.put("time", batchcommreqs.get(i).getTime());
				jsonObj.put("pagenum",batchcommreqs.get(i).getPagenum());
				jsonArr.put(jsonObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArr;
	}
	
	
	/**
	 * Builds one CMTopicCommInfo for each commlists entry that has a comminfo array and skips
	 * entries without one. A missing commlists array throws before the list exists, so the result
	 * is null. Each comment needs topic_id, uid, comm_id, txt and ctime.
	 */
	public static List<CMTopicCommInfo> parseToCMBatchCommInfoList(String jsonstr){
		JSONObject commObj = parseToJSONObject(jsonstr);
		List<CMTopicCommInfo> topicCommInfoList = null;
		
		if (commObj == null){return null;}
		
		try {
			JSONArray commArr = commObj.getJSONArray("commlists");
			topicCommInfoList = new ArrayList<CMTopicCommInfo>();
			for(int i=0;i<commArr.length();i++){
				JSONObject cObj = commArr.getJSONObject(i);
				if(cObj.has("comminfo")){
					JSONArray comminfoArr = cObj.getJSONArray("comminfo");
					CMTopicCommInfo topicCommInfo = new CMTopicCommInfo();
					List<CMCommInfo> commInfos = new ArrayList<CMCommInfo>();
					for(int j=0;j<comminfoArr.length();j++){
						CMCommInfo commInfo = new CMCommInfo();
						commInfo.setTopicId(comminfoArr.getJSONObject(j).getLong("topic_id"));
						commInfo.setUid(comminfoArr.getJSONObject(j).getLong("uid"));
						commInfo.setCommId(comminfoArr.getJSONObject(j).getLong("comm_id"));
						commInfo.setCommContent(comminfoArr.getJSONObject(j).getString("txt"));
						commInfo.setCommTime(comminfoArr.getJSONObject(j).getLong("ctime"));
						if(comminfoArr.getJSONObject(j).has("praise_cnt")){
							commInfo.setPraiseNums(comminfoArr.getJSONObject(j).getInt("praise_cnt"));
						}
						if(comminfoArr.getJSONObject(j).has("despise_cnt")){
							commInfo.setDespiseNums(comminfoArr.getJSONObject(j).getInt("despise_cnt"));
						}
						// Drops a comment only when its del_flag is 1, as the topic parsers do.
						if(!comminfoArr.getJSONObject(j).has("del_flag") || (comminfoArr.getJSONObject(j).has("del_flag") && comminfoArr.getJSONObject(j).getInt("del_flag")!=1)){
							commInfos.add(commInfo);
						}
					}
					topicCommInfo.setComminfoList(commInfos);
					topicCommInfo.setTopicId(cObj.getLong("topic_id"));//记录回复的话题Id
					// An absent end_time is treated as fully fetched with end_time 0. For example,
					// 1500 marks more to fetch, while 0 or -1 marks the topic as over.
					if(cObj.has("end_time")){
						topicCommInfo.setOver(cObj.getLong("end_time") <= 0?true:false);
						topicCommInfo.setEnd_time(cObj.getLong("end_time"));//end_time <= 0表示当前话题ID回复消息已拉取完毕
					}else{
						topicCommInfo.setOver(true);
						topicCommInfo.setEnd_time(0);
					}
					topicCommInfoList.add(topicCommInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topicCommInfoList;
	}

	
	/**
	 * Reads comments from a single-topic response. commInfos is recreated for each entry that has
	 * comminfo, so with several entries only the last one's comments are returned. The result is
	 * null when no entry has comminfo. Praise and despise counts are not read here.
	 */
	public static List<CMCommInfo> parseToCMCommInfoListByOne(JSONObject commObj){
		List<CMCommInfo> commInfos = null;
		
		if (commObj == null){return commInfos;}
		
		try {
			JSONArray commArr = commObj.getJSONArray("commlists");
			for(int i=0;i<commArr.length();i++){
				JSONObject cObj = commArr.getJSONObject(i);
				if(cObj.has("comminfo")){
					JSONArray comminfoArr = cObj.getJSONArray("comminfo");
					commInfos = new ArrayList<CMCommInfo>();
					for(int j=0;j<comminfoArr.length();j++){
						CMCommInfo commInfo = new CMCommInfo();
						commInfo.setTopicId(comminfoArr.getJSONObject(j).getLong("topic_id"));
						commInfo.setUid(comminfoArr.getJSONObject(j).getLong("uid"));
						commInfo.setCommId(comminfoArr.getJSONObject(j).getLong("comm_id"));
						commInfo.setCommContent(comminfoArr.getJSONObject(j).getString("txt"));
						commInfo.setCommTime(comminfoArr.getJSONObject(j).getLong("ctime"));
						if(!comminfoArr.getJSONObject(j).has("del_flag") || (comminfoArr.getJSONObject(j).has("del_flag") && comminfoArr.getJSONObject(j).getInt("del_flag")!=1)){
							commInfos.add(commInfo);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commInfos;
	}
	
	
	/**
	 * Only the last commlists entry decides the result. last_comm above 0 means more remain,
	 * giving false, and an absent or non-positive value means over. Null input or an empty array
	 * leaves the result true.
	 */
	public static boolean getIsOverCMCommByOne(JSONObject commObj){
		boolean isover = true;
		if(commObj != null){
			try {
				JSONArray commArr = commObj.getJSONArray("commlists");
				for(int i=0;i<commArr.length();i++){
					JSONObject cObj = commArr.getJSONObject(i);
					if(cObj.has("last_comm")){
						isover = cObj.getInt("last_comm") > 0?false:true;
					}else{
						isover = true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isover;
	}

	
	/**
	 * Builds one opt-user request per topic, sending the topic id under "communityid" with time 0,
	 * order 2 and pagenum 50. Unlike the comment builder, topics are not filtered by count.
	 */
	public static JSONArray getBatchoptreqJSONArray(List<CMTopicInfo> topicInfos , int ntype){
		JSONArray jsonArr = new JSONArray();
		for(int i=0;i<topicInfos.size();i++){
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("communityid", topicInfos.get(i).getTopicId());
				jsonObj.put("ntype", ntype);
				jsonObj.put("time", 0);
				jsonObj.put("order", 2);
				jsonObj.put("pagenum", 50);
				jsonArr.put(jsonObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArr;
	}
	
	
	/**
	 * Serializes caller-built opt requests unchanged, one object per request, in list order.
	 */
	public static JSONArray getBatchoptreqJSONArray(List<IMHttpBatchoptreq> batchoptreqs){
		JSONArray jsonArr = new JSONArray();
		for(int i=0;i<batchoptreqs.size();i++){
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("communityid", batchoptreqs.get(i).getCommunityid());
				jsonObj.put("ntype", batchoptreqs.get(i).getNtype());
				jsonObj.put("time", batchoptreqs.get(i).getTime());
				jsonObj.put("order", batchoptreqs.get(i).getOrder());
				jsonObj.put("pagenum",batchoptreqs.get(i).getPagenum());
				jsonArr.put(jsonObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArr;
	}
	
	
	/**
	 * Puts the ids into a flat JSON array in list order, keeping duplicates.
	 */
	public static JSONArray getTopicidsReqJSONArray(List<Long> topicIdList){
		JSONArray jsonArr = new JSONArray();
		for(int i=0;i<topicIdList.size();i++){
			jsonArr.put(topicIdList.get(i));
		}
		return jsonArr;
	}
	
	
	/**
	 * Builds one CMTopicOptInfo per batchopts entry that has opt_userid, and requires communityid
	 * and ntype. Its users carry only a uid until mergeCMTopicOptInfoListByUserInfo fills them
	 * from the map built by setTopicUserInfoList.
	 */
	public static List<CMTopicOptInfo> parseToCMBatchOptUserList(String jsonstr){
		JSONObject optObj = parseToJSONObject(jsonstr);
		List<CMTopicOptInfo> topicOptInfoList = null;
		
		if (optObj == null){return null;}
		
		try {
			JSONArray commArr = optObj.getJSONArray("batchopts");
			topicOptInfoList = new ArrayList<CMTopicOptInfo>();
			for(int i=0;i<commArr.length();i++){
				JSONObject cObj = commArr.getJSONObject(i);
				if(cObj.has("opt_userid")){
					JSONArray userArr = cObj.getJSONArray("opt_userid");
					CMTopicOptInfo topicOptInfo = new CMTopicOptInfo();
					List<CMUserInfo> userInfoList = new ArrayList<CMUserInfo>();
					for(int j=0;j<userArr.length();j++){
						CMUserInfo userInfo = new CMUserInfo();
						userInfo.setUid(userArr.getLong(j));
						userInfoList.add(userInfo);
					}
					topicOptInfo.setCommunityId(cObj.getLong("communityid"));
					topicOptInfo.setUserInfoList(userInfoList);
					topicOptInfo.setNtype(cObj.getInt("ntype"));
					// An absent end_time means the list is complete, so end time is set to 0 and
					// over to true.
					if(cObj.has("end_time")){
						topicOptInfo.setEndTime(cObj.getLong("end_time"));//end_time <= 0表示当前话题ID点赞消息已拉取完毕
						topicOptInfo.setOver(cObj.getLong("end_time") <= 0?true:false);
					}else{
						topicOptInfo.setEndTime(0);
						topicOptInfo.setOver(true);
					}
					topicOptInfoList.add(topicOptInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topicOptInfoList;
	}
	
	
	/**
	 * Adds users from "infolist" into the caller's optMap, which must not be null, keyed by uid,
	 * and returns that same map. A null jsonObject returns null rather than optMap. A later entry
	 * with the same uid replaces an earlier one, and users added before an exception remain.
	 */
	public static Map<Long , CMUserInfo> setTopicUserInfoList(Map<Long , CMUserInfo> optMap , JSONObject jsonObject){
		if(jsonObject == null){
			return null;
		}
		try {
			JSONArray userinfoArr = jsonObject.getJSONArray("infolist");
			for(int i=0;i<userinfoArr.length();i++){
				JSONObject cObj = userinfoArr.getJSONObject(i);
				CMUserInfo userInfo = new CMUserInfo();
				userInfo.setUid(cObj.getLong("uid"));
				userInfo.setCustomUserID(cObj.getString("cid"));
				// baseinfo is base64 text holding a JSON object whose optional "p" and "n" give
				// head picture and nickname. If decoding yields null or empty text, only uid and
				// cid are set.
				String baseInfo = DTTool.getBase64DecodedString(cObj.getString("baseinfo"));
				if(baseInfo != null && baseInfo.length() > 0){
					JSONObject baseinfoObj = new JSONObject(baseInfo);
					if(baseinfoObj.has("p")){
						userInfo.setHeadPicture(baseinfoObj.getString("p"));
					}
					if(baseinfoObj.has("n")){
						userInfo.setNickname(baseinfoObj.getString("n"));
					}
				}
				optMap.put(cObj.getLong("uid"), userInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return optMap;
	}
	
	/**
	 * Returns a non-null object for any non-null input, and each batchopts entry overwrites its
	 * fields, so the last entry wins. communityid and ntype are read even without opt_userid, and
	 * such an entry keeps the previous user list.
	 */
	public static CMTopicOptInfo parseToOptCMUserInfoListByOne(JSONObject commObj){
		CMTopicOptInfo topicOptInfo = null;
		
		if (commObj == null){return topicOptInfo;}
		
		topicOptInfo = new CMTopicOptInfo();
		try {
			JSONArray commArr = commObj.getJSONArray("batchopts");
			for(int i=0;i<commArr.length();i++){
				JSONObject cObj = commArr.getJSONObject(i);
				if(cObj.has("opt_userid")){
					JSONArray optUsersArr = cObj.getJSONArray("opt_userid");
					List<CMUserInfo> userInfoList = new ArrayList<CMUserInfo>();
					for(int j=0;j<optUsersArr.length();j++){
						CMUserInfo userInfo = new CMUserInfo();
						userInfo.setUid(optUsersArr.getLong(j));
						userInfoList.add(userInfo);
					}
					topicOptInfo.setUserInfoList(userInfoList);
				}
				topicOptInfo.setCommunityId(cObj.getLong("communityid"));
				topicOptInfo.setNtype(cObj.getInt("ntype"));
				if(cObj.has("end_time")){
					topicOptInfo.setEndTime(cObj.getLong("end_time"));
					topicOptInfo.setOver(cObj.getLong("end_time") <= 0?true:false);
				}else{
					topicOptInfo.setEndTime(0);
					topicOptInfo.setOver(true);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topicOptInfo;
	}
	
	
	/**
	 * Applies the same end_time rule to the batchopts array: the last entry decides, and null
	 * input or an empty array gives true.
	 */
	public static boolean getIsOverCMCommOptByOne(JSONObject commObj){
		boolean isover = true;
		if(commObj != null){
			try {
				JSONArray commArr = commObj.getJSONArray("batchopts");
				for(int i=0;i<commArr.length();i++){
					JSONObject cObj = commArr.getJSONObject(i);
					if(cObj.has("end_time")){
						isover = cObj.getLong("end_time") > 0?false:true;
					}else{
						isover = true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isover;
	}



}
