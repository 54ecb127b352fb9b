/*
 * Sends the SDK's community requests as JSON POST bodies that carry the logged-in uid and http
 * token from IMAppSettings: topic lists, batched or paged comments, batched or paged like lists
 * (赞和必赞), and topic details. Each request runs in an AsyncTask. doInBackground posts the body and
 * returns the response text or null. onPostExecute parses that text, starts an IMActionGetUserInfo
 * for the uids it found, and merges the fetched user data into the parsed items before calling the
 * caller's listener. Paging cursors are shared through FileCacheManager: requests that start from
 * the top send time 0, responses save their end times as cursors, and load-more requests read
 * those cursors back. Listeners receive failure codes 1001 (user lookup), 1002 (HTTP), 1003 (bad
 * parameters) and 1004 (no login).
 */
package am.imsdk.action.community;

import am.imsdk.a.http.HttpRequest;
import am.imsdk.a.http.HttpResponse;
import am.imsdk.a.http.HttpUtils;
import am.imsdk.a.util.JsonUtils;
import am.imsdk.action.IMAction;
import am.imsdk.cache.FileCacheManager;
import am.imsdk.model.IMAppSettings;
import am.imsdk.t.DTLog;

import android.os.AsyncTask;

import imsdk.data.community.CMCommInfo;
import imsdk.data.community.CMTopicCommInfo;
import imsdk.data.community.CMTopicInfo;
import imsdk.data.community.CMTopicOptInfo;
import imsdk.data.community.CMUserInfo;
import imsdk.data.community.IMCommunity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and constants, so no instance state is kept between calls; the only
 * state shared between calls is the cursor store in FileCacheManager and the login data in
 * IMAppSettings.
 */
public class IMHttpCommunity {

	/**
	 * Every endpoint URL below is built from this host over https, so changing it moves all four
	 * requests together.
	 */
	public static final String HTTP_DOMAIN = "api.chat-backend.example";
	public static final String GET_TOPIC_URL = "https://" + HTTP_DOMAIN + "/community/gettopiclist";			// 获取状态列表
	public static final String GET_BATCHCOMM_URL = "https://" + HTTP_DOMAIN + "/community/batchgetcommlist";	// 批量获取状态评论
	public static final String GET_OPT_URL = "https://" + HTTP_DOMAIN + "/community/opt";						// 批量获取必赞和赞
	public static final String GET_TOPICINFO_URL = "https://" + HTTP_DOMAIN + "/community/gettopicinfo";		// 批量获取状态信息
	
	// 日志输出用的请求参数，token 被屏蔽
	private static String paramsForLog(JSONObject json)
	{
		try {
			// Parsing the serialized text builds a separate object, so masking the token changes
			// only the logged copy and not the body that is sent afterwards.
			JSONObject copy = new JSONObject(json.toString());
			if(copy.has("token"))
			{
				// The key is replaced only when it exists, so a body without a token is logged
				// without one being added.
				copy.put("token", "***");
			}
			return copy.toString();
		} catch (JSONException e) {
			// If the copy can't be built, an empty string is logged in place of the body, so the
			// unmasked token is not printed.
			return "";
		}
	}
	
	/**
	 * 获取动态状态列表
	 * isResetTime 是否重置时间 
	 * isnext 是否要取下一页的时间 true 是 false否
	 * ntype 状态类型，2 时 destuid 为0则取自己的uid
	 * destuid  0或自己uid是个人 ,其他uid则为他人
	 * pagenum  一次取多少条
	 */
	public static void getNewDynamicList(boolean isResetTime,final boolean isnext,final int ntype,final long destuid,final int pagenum,final IMCommunity.OnGetDynamicTopicsListener l)
	{
		// With isnext false the time stays 0, so the request carries no stored cursor.
		long time = 0;
		
		if(isnext)
		{
			// 转换uid
			long destuid_ = destuid; 
			// The same uid substitution is made again in the private method; it is done here too
			// because the cursor must be read under the key it is later saved under. Example:
			// ntype 2, destuid 0, logged-in uid 42 reads the cursor for (42, 2, 42).
			if(ntype == 2 && destuid_ == 0)
			{
				destuid_ = IMAppSettings.getInstance().getLastLoginUid();
			}
			
			// The cursor key is the logged-in uid, ntype and resolved destuid, the same three
			// values onPostExecute passes to setTopicLastTime.
			time = FileCacheManager.getTopicLastTime(IMAppSettings.getInstance().getLastLoginUid(), ntype, destuid_);
		}
		
		// The original destuid is passed on, and the private method resolves it again for the
		// request body.
		getNewDynamicList(isResetTime, ntype, destuid, time, pagenum, l);
		
	}
	
	/**
	 * Checks the login, builds the request body, and posts it. On a non-empty result it may save
	 * the page's end_time as the cursor, looks up the authors, and reports the merged list.
	 */
	private static void getNewDynamicList(final boolean isResetTime,final int ntype,final long destuid,final long time,final int pagenum,final IMCommunity.OnGetDynamicTopicsListener l)
	{
		
		// A missing or empty token fails at once with 1004, before any task is started, so the
		// listener is called on the caller's thread.
		if(IMAppSettings.getInstance().getLastLoginHttptoken() == null ||
			IMAppSettings.getInstance().getLastLoginHttptoken().length() == 0)
		{
			if(l!=null)
			{
				l.onFailure(1004, "httptoken is null");
			}
			
			return;
		}
		
		// A uid of 0 is treated as no login and also fails with 1004.
		if(IMAppSettings.getInstance().getLastLoginUid() == 0)
		{
			if(l!=null)
			{
				l.onFailure(1004, "uid is 0");
			}
			
			return;
		}
		
		// 转换uid
		long destuid_ = destuid; 
		if(ntype == 2 && destuid_ == 0)
		{
			destuid_ = IMAppSettings.getInstance().getLastLoginUid();
		}
		
		// 请求解析
		JSONObject jsonObj = new JSONObject();
		// If any put fails, the listener gets 1003 and no request is sent.
		try {
			
			jsonObj.put("fromuid", IMAppSettings.getInstance().getLastLoginUid());
			jsonObj.put("token", IMAppSettings.getInstance().getLastLoginHttptoken());
			jsonObj.put("ntype", ntype);
			jsonObj.put("destuid", destuid_);
			jsonObj.put("time",  time);
			jsonObj.put("pagenum", pagenum);
			
		} catch (JSONException e) {
			e.printStackTrace();
			if(l!=null)
			{
				l.onFailure(1003, "params is error");
			}
			return;
		}
		
		// Final copies let the anonymous AsyncTask and its nested listeners capture these values
		// after this method returns.
		final IMCommunity.OnGetDynamicTopicsListener l_ = l;
		final long uid_ = IMAppSettings.getInstance().getLastLoginUid();
		final int ntype_ = ntype;
		final long destuid__ = destuid_;
		
		DTLog.d("getNewDynamicList url:" + GET_TOPIC_URL);
		
		DTLog.d("getNewDynamicList params:" + paramsForLog(jsonObj));
		
		// doInBackground runs off the main thread and does the blocking POST. onPostExecute then
		// runs on the UI thread, so all parsing, cursor writes and listener calls below happen
		// there.
		AsyncTask<String, Integer, String> httpAsyncTask = new AsyncTask<String, Integer, String>()
		{
			@Override
	        protected String doInBackground(String... params) 
			{
				String url = params[0];
				String jsonStr = params[1];
				
				HttpRequest request = new HttpRequest(url);
				request.setRequestProperty("Content-Type", "application/json");
				request.setBodyData(jsonStr);
				
				HttpResponse httpResponse = HttpUtils.httpPost(request);
		        // Both a missing response and any status other than 200 become null, which
		        // onPostExecute reports as 1002.
		        if(httpResponse == null || httpResponse.getResponseCode() != 200)
		        {
		        	return null;
		        }
		        
		        return httpResponse.getResponseBody();
			}
			
			@Override
	        protected void onPostExecute(String result)
			{
				if(result == null)
				{
					if(l_!=null)
					{
						l_.onFailure(1002, "http service error!");
					}
					return;
				}
				
				// After parsing, the raw body and later the JSON object are set to null before
				// System.gc(), so these large copies are no longer referenced while the list is
				// used.
				JSONObject topicObj = JsonUtils.parseToJSONObject(result);
				
				result = null;
				System.gc();
				
				// 获取结束时间
				long end_time = 0;
				// end_time stays 0 when the field is absent or can't be read as a long, and that 0
				// later marks the page as the last one.
				if(topicObj!=null && topicObj.has("end_time"))
				{
					try {
						end_time = topicObj.getLong("end_time");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				// 解析
				final List<CMTopicInfo> topicInfos = JsonUtils.parseToCMTopicInfoList(topicObj);
				
				topicObj = null;
				System.gc();
				
				// A null or empty list skips both the cursor write and the user lookup, and
				// reports onSuccess(null, true).
				if(topicInfos!=null && topicInfos.size()!=0)
				{
					// The cursor is saved only when the caller passes isResetTime, so a caller can
					// fetch a page without moving the stored position.
					if(isResetTime)
					{
						// 设置游标
						FileCacheManager.setTopicLastTime(uid_, ntype_, destuid__, end_time);
					}
					
					// Collects the uid of each topic's author so the user data can be fetched in
					// one action before the topics are handed to the listener.
					final IMActionGetUserInfo action = new IMActionGetUserInfo();
					
					for(int i = 0 ; i < topicInfos.size() ; i++)
					{
						action.addUid(topicInfos.get(i).getUid());
					}
					
					final long end_time_ = end_time;
					
					action.mTimeoutInterval = 30L;
					
					// A failed user lookup reports 1001 with the action's error text, and no
					// topics are delivered.
					action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {
						
						@Override
						public void onActionFailed(String error) 
						{
							if(l_!=null)
							{
								l_.onFailure(1001, error);
							}
						}
					};
					
					action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
						
						@Override
						public void onActionDoneEnd() 
						{
							List<CMTopicInfo> newTopicInfos = JsonUtils.mergeCMTopicInfoListByUserInfo(topicInfos, action.userMap);
							if(l_!=null)
							{
								// The second argument is true when end_time is 0 or negative. For
								// example, a response without end_time gives end_time 0, so the
								// listener is told there are no more pages.
								l_.onSuccess(newTopicInfos, end_time_<=0);
							}
						}
					};
					
					action.begin();
					
				}
				else 
				{
					if(l_!=null)
					{
						l_.onSuccess(null, true);
					}
				}
				
			}
		};
		
		String[] params = new String[2];
		params[0] = GET_TOPIC_URL;
		params[1] = jsonObj.toString();
		// The URL must be params[0] and the body params[1], because doInBackground reads them in
		// that order.
		httpAsyncTask.execute(params);
	}
	
	/**
	 * 批量状态评论加载 第一次 用于刷新
	 * ntype 状态类型
	 * recordNums 一次刷新多少条
	 * topicidArrs 状态id列表
	 */
	public static void getBatchDynamicCommentList(final int ntype,final int recordNums,final List<Long> topicidArrs,final IMCommunity.OnGetBatchCommInfoListListener l)
	{
		// Builds one request entry per topic id, and every entry starts at time 0, so this always
		// loads the first page of comments.
		List<IMHttpBatchcommreq> batchcommreqs = new ArrayList<IMHttpBatchcommreq>();
		if(topicidArrs!=null && topicidArrs.size()>0)
		{
			IMHttpBatchcommreq req;
			for(int i = 0 ; i < topicidArrs.size();i++)
			{
				req =  new IMHttpBatchcommreq();
				req.setNtype(ntype);
				req.setPagenum(recordNums);
				req.setTime(0);
				req.setTopicid(topicidArrs.get(i));
				batchcommreqs.add(req);
			}
			// isBatch true sends the result to the batch listener l; the single-topic listener is
			// null.
			getDynamicCommentList(true, batchcommreqs, l, null);
		}
		else
		{
			if(l!=null)
			{
				// A null or empty id list fails at once with 1003, and no request is made.
				l.onFailure(1003, "topicidArrs is null");
			}
		}
		
	}
	
	/*
	 * 评论列表加载 非第一次，只用于加载更多
	 * ntype 状态类型
	 * recordNums 一次刷新多少条
	 * topicid 状态id
	 */
	public static void getNextDynamicCommentList(final int ntype,final int recordNums,final long topicId,final IMCommunity.OnGetCommInfoListListener l)
	{
		// A load-more uses the same batch endpoint with a one-entry list.
		List<IMHttpBatchcommreq> batchcommreqs = new ArrayList<IMHttpBatchcommreq>();
		IMHttpBatchcommreq req =  new IMHttpBatchcommreq();
		req.setNtype(ntype);
		req.setPagenum(recordNums);
		// Continues from the end time stored for this topic by an earlier batch or load-more
		// request; each successful page moves that cursor on.
		req.setTime(FileCacheManager.getCommentLastTime(topicId));
		req.setTopicid(topicId);
		
		batchcommreqs.add(req);
		
		// isBatch false sends the result only to l2 and passes null for the batch listener.
		getDynamicCommentList(false, batchcommreqs, null, l);

	}
	
	/*
	 * 获取批量状态评论
	 * isBatch 是否是批量 true 是批量 false 不是批量 
	 */
	private static void getDynamicCommentList(final boolean isBatch,final List<IMHttpBatchcommreq> batchcommreqs,final IMCommunity.OnGetBatchCommInfoListListener l,final IMCommunity.OnGetCommInfoListListener l2)
	{
		// 请求解析
		JSONObject jsonBatchComm = new JSONObject();
		// This method has no token or uid check. If a put fails, the exception is only printed,
		// and the request is still sent with the fields that were set before it.
		try {
			jsonBatchComm.put("fromuid", IMAppSettings.getInstance().getLastLoginUid());
			jsonBatchComm.put("token", IMAppSettings.getInstance().getLastLoginHttptoken());
			jsonBatchComm.put("batchcommreq", JsonUtils.getBatchcommreqJSONArray(batchcommreqs));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		final IMCommunity.OnGetCommInfoListListener l2_ = l2;
		final IMCommunity.OnGetBatchCommInfoListListener l_ = l;
		
		// The log uses the masked copy, so the token does not appear in it.
		DTLog.d("getDynamicCommentList url: " + GET_BATCHCOMM_URL + " params:" + paramsForLog(jsonBatchComm));
		
		AsyncTask<String, Integer, String> httpAsyncTask = new AsyncTask<String, Integer, String>()
		{
			@Override
	        protected String doInBackground(String... params) 
			{
				String url = params[0];
				String jsonStr = params[1];
				
				HttpRequest request = new HttpRequest(url);
				request.setRequestProperty("Content-Type", "application/json");
				request.setBodyData(jsonStr);
				
				HttpResponse httpResponse = HttpUtils.httpPost(request);
		        if(httpResponse == null || httpResponse.getResponseCode() != 200)
		        {
		        	return null;
		        }
		        
		        // The full response body is logged only for a 200 response.
		        DTLog.d("getDynamicCommentList code: " + httpResponse.getResponseCode() + " resp:" + httpResponse.getResponseBody());
		        
		        return httpResponse.getResponseBody();
			}
			
			@Override
	        protected void onPostExecute(String result)
			{
				if(result == null)
				{
					// isBatch decides which of the two listeners gets the 1002 failure; the other
					// is never called.
					if(isBatch)
					{
						if(l_!=null)
						{
							l_.onFailure(1002, "http service error!");
						}
					}
					else 
					{
						if(l2_!=null)
						{
							l2_.onFailure(1002, "http service error!");
						}
					}
					
					return;
				}
				
				if(isBatch)
				{
					final List<CMTopicCommInfo> topicCommInfoList = JsonUtils.parseToCMBatchCommInfoList(result);
					
					result = null;
					System.gc();
					
					// Each topic's cursor is saved before the user lookup starts, so the cursors
					// advance even if that lookup later fails with 1001.
					if(topicCommInfoList != null && topicCommInfoList.size() != 0)
					{
						for(int i = 0 ; i < topicCommInfoList.size();i++)
						{
							// 设置游标
							FileCacheManager.setCommentLastTime(topicCommInfoList.get(i).getTopicId(), topicCommInfoList.get(i).getEnd_time());
						}
						
						final IMActionGetUserInfo action = new IMActionGetUserInfo();
						
						for(int i = 0 ; i < topicCommInfoList.size() ; i++)
						{
							// Commenter uids from all topics go into one action, and topics with a
							// null or empty comment list add none.
							if(topicCommInfoList.get(i).getComminfoList()!=null && topicCommInfoList.get(i).getComminfoList().size()>0)
							{
								for(int j = 0 ; j < topicCommInfoList.get(i).getComminfoList().size();j++)
								{
									action.addUid(topicCommInfoList.get(i).getComminfoList().get(j).getUid());
								}
							}
						}
						
						action.mTimeoutInterval = 30L;
						
						action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {
							
							@Override
							public void onActionFailed(String error) 
							{
								if(l_!=null)
								{
									l_.onFailure(1001, error);
								}
							}
						};
						
						action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
							
							@Override
							public void onActionDoneEnd() 
							{
								// The merge uses the userMap the action filled, and it runs only
								// after the action reports it has ended.
								List<CMTopicCommInfo> newTopicCommInfoList = JsonUtils.mergeCMTopicCommentInfoListByUserInfo(topicCommInfoList, action.userMap);
								if(l_!=null)
								{
									l_.onSuccess(newTopicCommInfoList);
								}
							}
						};
						
						action.begin();
					} 
					else 
					{
						if(l_!=null)
						{
							// A null or empty parse result reports onSuccess(null) and leaves
							// every cursor unchanged.
							l_.onSuccess(null);
						}
					}
				}
				else 
				{
					// 解析
					JSONObject commJson = JsonUtils.parseToJSONObject(result);

					// The single-topic reply is read twice from the same text: as a JSONObject for
					// the comments and the isover flag, and again below with the batch parser for
					// the cursor.
					final List<CMCommInfo> commInfoList = JsonUtils.parseToCMCommInfoListByOne(commJson);
					if(commInfoList != null && commInfoList.size() != 0)
					{
						// 是否结束
						final boolean isover = JsonUtils.getIsOverCMCommByOne(commJson);
						// 设置游标
						List<CMTopicCommInfo> topicCommInfos = JsonUtils.parseToCMBatchCommInfoList(result);
						if(topicCommInfos != null)
						{
							for(int i = 0 ; i < topicCommInfos.size();i++)
							{
								FileCacheManager.setCommentLastTime(topicCommInfos.get(i).getTopicId(), topicCommInfos.get(i).getEnd_time());
							}
						}
						result = null;
						System.gc();
						
						// Only the uids of this page's commenters are looked up before the merged
						// list is reported with isover.
						final IMActionGetUserInfo action = new IMActionGetUserInfo();
						
						for(int i = 0 ; i < commInfoList.size() ; i++)
						{
							action.addUid(commInfoList.get(i).getUid());
						}
						
						action.mTimeoutInterval = 30L;
						
						action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {
							
							@Override
							public void onActionFailed(String error) 
							{
								if(l2_!=null)
								{
									l2_.onFailure(1001, error);
								}
							}
						};
						
						action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
							
							@Override
							public void onActionDoneEnd() 
							{
								List<CMCommInfo> newCommInfoList = JsonUtils.mergeCMCommentInfoListByUserInfo(commInfoList, action.userMap);
								if(l2_!=null)
								{
									l2_.onSuccess(newCommInfoList,isover);
								}
							}
						};
						
						action.begin();
					} 
					else 
					{
						if(l2_!=null)
						{
							// An empty page reports onSuccess(null, true) without moving the
							// cursor, so a later load-more starts again from the same time.
							l2_.onSuccess(null,true);
						}
					}
				}
			}
		};
		String[] params = new String[2];
		params[0] = GET_BATCHCOMM_URL;
		params[1] = jsonBatchComm.toString();
		
		httpAsyncTask.execute(params);
	}
	
	/**
	 * 批量获取必赞和赞第一次用于刷新
	 * order 排序方式
	 * ntype 类型
	 * recordNums 每条取多少条记录
	 * communityidlist 一个或多个id
	 */
	public static void getBatchCommunityOptUserList(final int order,final int ntype,final int recordNums,final List<Long> communityIdList,final IMCommunity.OnGetBatchUserInfoListListener l)
	{
		// Builds one entry per community id with the same order, ntype and page size, all starting
		// at time 0.
		if(communityIdList!=null && communityIdList.size()>0)
		{
			List<IMHttpBatchoptreq> batchoptreqs = new ArrayList<IMHttpBatchoptreq>();
			
			for(int i = 0 ; i < communityIdList.size();i++)
			{
				IMHttpBatchoptreq batchoptreq =  new IMHttpBatchoptreq();
				batchoptreq.setCommunityid(communityIdList.get(i));
				batchoptreq.setNtype(ntype);
				batchoptreq.setOrder(order);
				batchoptreq.setPagenum(recordNums);
				batchoptreq.setTime(0);
				
				batchoptreqs.add(batchoptreq);
			}
			
			// Routes the result to the batch listener, the same way the batch comment request
			// does.
			getDynamicOptList(true, batchoptreqs, l, null);
		}
		else
		{
			if(l!=null)
			{
				// A null or empty id list fails at once with 1003.
				l.onFailure(1003, "communityIdList is null");
			}
		}

	}
	
	/**
	 * 获取两类单个赞和必赞列表不是第一次加载用于加载更多
	 */
	public static void getNextCommunityOptUserList(final int order, 
			final int ntype, final int recordNums,
			final long communityId,
			final IMCommunity.OnGetUserInfoListListener l2)
	{
		List<IMHttpBatchoptreq> batchoptreqs = new ArrayList<IMHttpBatchoptreq>();
		IMHttpBatchoptreq batchoptreq = new IMHttpBatchoptreq();
		batchoptreq.setCommunityid(communityId);
		batchoptreq.setNtype(ntype);
		batchoptreq.setOrder(order);
		batchoptreq.setPagenum(recordNums);
		// Like-list cursors are keyed by community id and ntype, so each ntype of the same
		// community pages separately; comment cursors use only the topic id.
		batchoptreq.setTime(FileCacheManager.getOptLastTime(communityId,ntype));
		
		batchoptreqs.add(batchoptreq);
		
		getDynamicOptList(false, batchoptreqs, null, l2);

	}
	
	/*
	 * 批量赞和必赞列表
	 */
	private static void getDynamicOptList(final boolean isBatch,final List<IMHttpBatchoptreq> batchoptreqs,final IMCommunity.OnGetBatchUserInfoListListener l,final IMCommunity.OnGetUserInfoListListener l2)
	{
		JSONObject jsonOpt = new JSONObject();
		// As with comments, there is no login check here, and a put failure is only printed before
		// the request is sent.
		try {
			jsonOpt.put("fromuid", IMAppSettings.getInstance().getLastLoginUid());
			jsonOpt.put("token", IMAppSettings.getInstance().getLastLoginHttptoken());
			jsonOpt.put("batchoptreq", JsonUtils.getBatchoptreqJSONArray(batchoptreqs));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		final IMCommunity.OnGetBatchUserInfoListListener l_ = l;
		final IMCommunity.OnGetUserInfoListListener l2_ = l2;
		
		DTLog.d("getDynamicOptList url: " + GET_OPT_URL + " params:" + paramsForLog(jsonOpt));
		
		AsyncTask<String, Integer, String> httpAsyncTask = new AsyncTask<String, Integer, String>()
		{
			@Override
	        protected String doInBackground(String... params) 
			{
				String url = params[0];
				String jsonStr = params[1];
				
				HttpRequest request = new HttpRequest(url);
				request.setRequestProperty("Content-Type", "application/json");
				request.setBodyData(jsonStr);
				
				HttpResponse httpResponse = HttpUtils.httpPost(request);
		        if(httpResponse == null || httpResponse.getResponseCode() != 200)
		        {
		        	return null;
		        }
		        
		        DTLog.d("getDynamicOptList code: " + httpResponse.getResponseCode() + " resp:" + httpResponse.getResponseBody());
		        
		        return httpResponse.getResponseBody();
			}
			
			@Override
	        protected void onPostExecute(String result)
			{
				if(result == null)
				{
					if(isBatch)
					{
						if(l_!=null)
						{
							l_.onFailure(1002, "http service error!");
						}
					}
					else 
					{
						if(l2_!=null)
						{
							l2_.onFailure(1002, "http service error!");
						}
					}
					
					return;
				}
				
				if(isBatch)
				{
					// 解析
					final List<CMTopicOptInfo> topicOptInfoList = JsonUtils.parseToCMBatchOptUserList(result);
					
					result = null;
					System.gc();

					if(topicOptInfoList != null && topicOptInfoList.size() != 0)
					{
						for (int i = 0; i < topicOptInfoList.size(); i++) 
						{
							// A cursor is saved only for entries that returned users, so an entry
							// with an empty list keeps its earlier cursor.
							if(topicOptInfoList.get(i).getUserInfoList()!=null && topicOptInfoList.get(i).getUserInfoList().size()>0)
							{
								// 设置游标
								FileCacheManager.setOptLastTime(topicOptInfoList.get(i).getCommunityId(), topicOptInfoList.get(i).getNtype(), topicOptInfoList.get(i).getEndTime());
							}
							
						}
						
						final IMActionGetUserInfo action = new IMActionGetUserInfo();
						
						for(int i = 0 ; i < topicOptInfoList.size() ; i++)
						{
							// Liker uids from all communities go into one lookup; entries without
							// users add nothing.
							if(topicOptInfoList.get(i).getUserInfoList()!=null && topicOptInfoList.get(i).getUserInfoList().size()>0)
							{
								for(int j = 0 ; j < topicOptInfoList.get(i).getUserInfoList().size();j++)
								{
									action.addUid(topicOptInfoList.get(i).getUserInfoList().get(j).getUid());
								}
							}
						}
						
						action.mTimeoutInterval = 30L;
						
						action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {
							
							@Override
							public void onActionFailed(String error) 
							{
								if(l_!=null)
								{
									l_.onFailure(1001, error);
								}
							}
						};
						
						action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
							
							@Override
							public void onActionDoneEnd() 
							{
								// The merged list keeps the per-community grouping of the parsed
								// entries and adds the fetched user data.
								List<CMTopicOptInfo> newTopicOptInfoList = JsonUtils.mergeCMTopicOptInfoListByUserInfo(topicOptInfoList, action.userMap);
								if(l_!=null)
								{
									l_.onSuccess(newTopicOptInfoList);
								}
							}
						};
						
						action.begin();
					} 
					else
					{
						if(l_!=null)
						{
							// No parsed entries reports onSuccess(null) with no lookup and no
							// cursor write.
							l_.onSuccess(null);
						}
					}
				}
				else 
				{
					// 解析
					JSONObject optJson = JsonUtils.parseToJSONObject(result);
					
					result = null;
					
					// The single reply is parsed straight into one CMTopicOptInfo, whose user list
					// decides between a lookup and an empty result.
					final CMTopicOptInfo topicOptInfo = JsonUtils.parseToOptCMUserInfoListByOne(optJson);
					if(topicOptInfo.getUserInfoList() != null &&  topicOptInfo.getUserInfoList().size()!=0)
					{						
						// The isover flag is read from optJson before it is set to null below.
						final boolean isolver = JsonUtils.getIsOverCMCommOptByOne(optJson);
						
						optJson = null;
						System.gc();
						
						// The cursor moves to this page's end time under the community id and
						// ntype the reply carries.
						FileCacheManager.setOptLastTime(topicOptInfo.getCommunityId(), topicOptInfo.getNtype(), topicOptInfo.getEndTime());
						
						final IMActionGetUserInfo action = new IMActionGetUserInfo();
						
						for(int i = 0 ; i < topicOptInfo.getUserInfoList().size() ; i++)
						{
							action.addUid(topicOptInfo.getUserInfoList().get(i).getUid());
						}

						action.mTimeoutInterval = 30L;
						
						action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {
							
							@Override
							public void onActionFailed(String error) 
							{
								if(l2_!=null)
								{
									l2_.onFailure(1001, error);
								}
							}
						};
						
						action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
							
							@Override
							public void onActionDoneEnd() 
							{
								// Only this page's user list is merged and reported, together with
								// the isover flag read earlier.
								List<CMUserInfo> newUserInfoList = JsonUtils.mergeCMUserInfoListByUserInfo(topicOptInfo.getUserInfoList(), action.userMap);
								if(l2_!=null)
								{
									l2_.onSuccess(newUserInfoList,isolver);
								}
							}
						};
						
						action.begin();
						
					} else {
						if(l2_!=null)
						{
							// An empty page reports onSuccess(null, true) and leaves the cursor
							// where it was.
							l2_.onSuccess(null,true);
						}
					}
				}
			}
		};
		String[] params = new String[2];
		params[0] = GET_OPT_URL;
		params[1] = jsonOpt.toString();
		
		httpAsyncTask.execute(params);
	}
	
	/*
	 * 批量获取状态信息
	 */
	public static void getTopicInfo(final boolean isBatch,final List<Long> topicIdList,final IMCommunity.OnGetTopicInfoListListener l2,final IMCommunity.OnGetTopicInfoListener l)
	{
		// isBatch picks the listener: the list listener l2 (the third argument) in batch mode, and
		// the single-topic listener l (the last argument) otherwise.
		JSONObject jsonOpt = new JSONObject();
		try {
			jsonOpt.put("fromuid", IMAppSettings.getInstance().getLastLoginUid());
			jsonOpt.put("token", IMAppSettings.getInstance().getLastLoginHttptoken());
			jsonOpt.put("topicids", JsonUtils.getTopicidsReqJSONArray(topicIdList));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The names are crossed: l_ holds the list listener l2, and l_2 holds the single listener
		// l.
		final IMCommunity.OnGetTopicInfoListListener l_ = l2;
		final IMCommunity.OnGetTopicInfoListener l_2 = l;
		
		DTLog.d("getTopicInfo url: " + GET_TOPICINFO_URL + " params:" + paramsForLog(jsonOpt));
		
		AsyncTask<String, Integer, String> httpAsyncTask = new AsyncTask<String, Integer, String>()
		{
			@Override
	        protected String doInBackground(String... params) 
			{
				String url = params[0];
				String jsonStr = params[1];
				
				HttpRequest request = new HttpRequest(url);
				request.setRequestProperty("Content-Type", "application/json");
				request.setBodyData(jsonStr);
				
				HttpResponse httpResponse = HttpUtils.httpPost(request);
		        if(httpResponse == null || httpResponse.getResponseCode() != 200)
		        {
		        	return null;
		        }
		        DTLog.d("getTopicInfo code: " + httpResponse.getResponseCode() + " resp:" + httpResponse.getResponseBody());
		        
		        return httpResponse.getResponseBody();
			}
			
			@Override
	        protected void onPostExecute(String result)
			{
				if(result == null)
				{
					if(isBatch)
					{
						if(l_!=null)
						{
							l_.onFailure(1002, "http service error!");
						}
					}
					else
					{
						if(l_2!=null)
						{
							l_2.onFailure(1002, "http service error!");
						}
					}
					return;
				}
				
				JSONObject topicObj = JsonUtils.parseToJSONObject(result);
				
				result = null;
				
				// This reply has no end_time and saves no cursor; it only carries the requested
				// topics.
				final List<CMTopicInfo> topicInfos = JsonUtils.parseToCMTopicInfos(topicObj);
				
				topicObj = null;
				System.gc();
				
				if(topicInfos != null && topicInfos.size() != 0)
				{
					final IMActionGetUserInfo action = new IMActionGetUserInfo();
					
					for(int i = 0 ; i <topicInfos.size();i++)
					{
						action.addUid(topicInfos.get(i).getUid());
					}
					
					action.mTimeoutInterval = 30L;
					
					action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {
						
						@Override
						public void onActionFailed(String error) 
						{
							// The 1001 failure goes only to the listener that matches isBatch.
							if(isBatch)
							{
								if(l_!=null)
								{
									l_.onFailure(1001, error);
								}
							}
							else 
							{
								if(l_2!=null)
								{
									l_2.onFailure(1001, error);
								}
							}
						}
					};
					
					action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
						
						@Override
						public void onActionDoneEnd() 
						{
							List<CMTopicInfo> newTopicInfos = JsonUtils.mergeCMTopicInfoListByUserInfo(topicInfos, action.userMap);
							if(isBatch)
							{
								if(l_!=null)
								{
									l_.onSuccess(newTopicInfos);
								}
							}
							else 
							{
								if(l_2!=null)
								{
									// In single mode only the first merged topic is delivered, so
									// one id is expected in topicIdList.
									l_2.onSuccess(newTopicInfos.get(0));
								}
							}
						}
					};
					
					action.begin();
				}
				else 
				{
					// No parsed topics reports onSuccess(null) to whichever listener matches
					// isBatch.
					if(isBatch)
					{
						if(l_!=null)
						{
							l_.onSuccess(null);
						}
					}
					else 
					{
						if(l_2!=null)
						{
							l_2.onSuccess(null);
						}
					}
				}
			}
		};
		String[] params = new String[2];
		params[0] = GET_TOPICINFO_URL;
		params[1] = jsonOpt.toString();
		
		// The URL is params[0] and the body params[1], the order doInBackground reads them in.
		httpAsyncTask.execute(params);
	}

}
