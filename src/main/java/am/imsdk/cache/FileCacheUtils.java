/*
 * Low-level helpers for the JSON time files: building paths under the SDK directory, creating a
 * file on demand, reading and writing a whole file as UTF-8 JSON, and reading or patching entries
 * in its lasttimelist array. Every document has the shape {"lasttimelist":[{key fields,
 * "time":t}]}. Topic entries are keyed by uid, ntype and destuid, comment entries by topicId, and
 * operation entries by communityId and ntype. Getters return 0 for a null document, a missing
 * array or no match. Setters update the first matching entry in place or append a new one.
 */
package am.imsdk.cache;

import am.dtlib.model.a.base.DTAppEnv;
import am.imsdk.t.DTLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileCacheUtils {
	
	/**
	 * Joins the SDK directory and the given parts with the platform separator, adding one after
	 * the base only when the base lacks it. A base of /base/ or /base with parts CMM and CMMTOLT
	 * gives /base/CMM/CMMTOLT either way. No parts returns the base unchanged, and an empty or
	 * null base returns null.
	 */
	public static String getFilePath(String... attachedfilepath) {
		String localPath = DTAppEnv.getIMSDKDirectoryFullPath();
		if (localPath == null || localPath.length() == 0) {
			return null;
		}
		if (localPath.endsWith(File.separator)) {
			for (int i = 0; i < attachedfilepath.length; i++) {
				if (i == 0) {
					localPath += attachedfilepath[i];
				} else {
					localPath += File.separator + attachedfilepath[i];
				}
			}
		} else {
			for (int i = 0; i < attachedfilepath.length; i++) {
				localPath += File.separator + attachedfilepath[i];
			}
		}
		return localPath;
	}
 
	/**检测文件是否存在，不存在则创建目录及文件
	 * @param filepath 完全路径，包含文件名
	 * @return 文件是否存在
	 */
	public static synchronized boolean initializedFilePath(String filepath) {
		// Returns true when the path already exists or was created along with any missing parent
		// directories. A failed mkdirs or createNewFile is logged and returns false. The method is
		// synchronized on the class, as saveFile is.
		boolean result = false;
		File localFile = new File(filepath);
		if (!localFile.exists()) {
			if (!localFile.getParentFile().exists()) {
				if (!localFile.getParentFile().mkdirs()) {
					DTLog.e("create localPath error:" + filepath);
					return result;
				}
			}
			try {
				if (!localFile.createNewFile()) {
					DTLog.e("file createNewFile error! filepath="
									+ localFile.toString());
					return result;
				}
			} catch (IOException e) {
				e.printStackTrace();
				DTLog.e("file createNewFile error! filepath="
						+ localFile.toString());
				return result;
			}
		}
		result = true;
		return result;
	}
	
	
	/**保存文件
	 * @param localFullPath Full Path
	 * @param jsonStr
	 */
	public static synchronized boolean saveFile(String localFullPath, String jsonStr) {
		// Overwrites the whole file with the UTF-8 bytes of jsonStr and returns false if encoding,
		// opening, writing or closing fails. A close failure returns false even after the bytes
		// were written.
		byte buffer[];
		try {
			buffer = jsonStr.getBytes("UTF8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(localFullPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			DTLog.e("FileOutputStream error! localFullPath=" + localFullPath);
			return false;
		}

		try {
			fileOutputStream.write(buffer);
			fileOutputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
			DTLog.e("fileOutputStream.write error! ");
			return false;
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					DTLog.e("fileOutputStream.close error!");
					return false;
				}
			}
		}
		return true;
	}
	
	/**读取文件.
	 * @param filePath
	 * @return JSONObject.
	 */
	public static JSONObject readFile(String filePath){
		// Returns the file contents parsed as a JSON object, or null when the file is missing,
		// cannot be read, is empty or is not valid JSON. A freshly created empty file therefore
		// reads as null.
		JSONObject jsonObj = null;
		
		  File file = new File(filePath);
		  FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			DTLog.e( e1.getMessage() + " \n filepath="+filePath);
			return null;
		}
		  byte [] buf;
		try {
			buf = new byte[fis.available()];
			fis.read(buf);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		String s = EncodingUtils.getString(buf, "UTF-8");  
		if(s!=null&&s.length()!=0){
			try {
				jsonObj = new JSONObject(s);
			} catch (JSONException e) {
				e.printStackTrace();
				DTLog.e(e.toString() + " json="+s);
			}
		}
		
		return jsonObj;
	}
	
	/**设置用户某一话题最后在评论列表界面的时间
	 * @param jsonObj
	 * @param uid
	 * @param ntype
	 * @param destuid
	 * @param time
	 * @return
	 */
	public static JSONObject setNEWJSONObject_TopicLastTime(JSONObject jsonObj, long uid, int ntype, long destuid, long time){
		// Example: given an entry {uid 1, ntype 2, destuid 3, time 10}, a call with 1, 2, 3, 20
		// sets that time to 20 and returns the same object, while 1, 2, 4, 20 appends a second
		// entry. A null document yields a new one holding only the new entry.
		JSONObject ltObj, ltObj_new;
		JSONArray ltArr;
		if (jsonObj != null){
			try {
				ltArr = jsonObj.getJSONArray("lasttimelist");
				for (int i=0;i<ltArr.length();i++){
					ltObj = ltArr.getJSONObject(i);
					if (ltObj.getLong("uid")==uid 
							&&ltObj.getInt("ntype")==ntype 
							&&ltObj.getLong("destuid")==destuid){
						// Only the first match is updated; any later duplicates keep their old
						// times.
						ltArr.getJSONObject(i).remove("time");
						ltArr.getJSONObject(i).put("time", time);
						return jsonObj;
					}
				}
				ltObj_new = new JSONObject();				
				ltObj_new.put("uid", uid);
				ltObj_new.put("ntype", ntype);
				ltObj_new.put("destuid", destuid);
				ltObj_new.put("time", time);
				ltArr.put(ltObj_new);
			} catch (JSONException e) {
				e.printStackTrace();
				// A null result tells the caller not to save, so the file keeps its previous
				// contents.
				return null;
			}
		}else{
			jsonObj = new JSONObject();
			ltArr = new JSONArray();		
			ltObj_new = new JSONObject();
			try {
				ltObj_new.put("uid", uid);
				ltObj_new.put("ntype", ntype);
				ltObj_new.put("destuid", destuid);
				ltObj_new.put("time", time);
				ltArr.put(ltObj_new); 
				jsonObj.put("lasttimelist", ltArr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObj;
	}
	
	/**获取用户某一话题最后在评论列表界面的时间
	 * @param jsonObj
	 * @param uid
	 * @param ntype
	 * @param destuid
	 * @return
	 */
	public static long getTopicLastTime(JSONObject jsonObj, long uid, int ntype, long destuid){
		long time = 0;
		JSONObject ltObj;
		JSONArray ltArr;
		if (jsonObj != null){
			try {
				ltArr = jsonObj.getJSONArray("lasttimelist");
				for (int i=0;i<ltArr.length();i++){
					ltObj = ltArr.getJSONObject(i);
					// An entry missing one of the key fields throws, which ends the scan and
					// returns 0 even if a later entry would match.
					if (ltObj.getLong("uid")==uid 
							&&ltObj.getInt("ntype")==ntype 
							&&ltObj.getLong("destuid")==destuid){
						time = ltObj.getLong("time");
						return time;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return time;
			}
		}else{
			return time;
		}
		// Reached when the array exists but no entry matches.
		return time;
	}

	/**获取用户某一评论话题最后在评论列表界面的时间
	 * @param jsonObj
	 * @param topicId
	 * @return
	 */
	public static long getCommentLastTime(JSONObject jsonObj, long topicId) {
		long time = 0;
		JSONObject ltObj;
		JSONArray ltArr;
		if (jsonObj != null){
			try {
				ltArr = jsonObj.getJSONArray("lasttimelist");
				for (int i=0;i<ltArr.length();i++){
					ltObj = ltArr.getJSONObject(i);
					if (ltObj.getLong("topicId")==topicId){
						time = ltObj.getLong("time");
						return time;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return time;
			}
		}else{
			return time;
		}
		return time;
	}

	/**设置用户某一评论话题最后在评论列表界面的时间
	 * @param jsonObj
	 * @param topicId
	 * @param time
	 * @return
	 */
	public static JSONObject setNEWJSONObject_CommentLastTime(JSONObject jsonObj, long topicId, long time) {
		// Follows the same update-or-append rule as the topic setter, keyed by topicId alone. A
		// null document yields a new one with a single entry, and a document without lasttimelist
		// yields null.
		JSONObject ltObj_new;
		JSONArray ltArr ;
		if (jsonObj != null){

			try {
				ltArr = jsonObj.getJSONArray("lasttimelist");
				for (int i=0;i<ltArr.length();i++){
					if (ltArr.getJSONObject(i).getLong("topicId")==topicId ){
						ltArr.getJSONObject(i).remove("time");
						ltArr.getJSONObject(i).put("time", time);
						return jsonObj;
					}
				}
				ltObj_new = new JSONObject();				
				ltObj_new.put("topicId", topicId);
				ltObj_new.put("time", time);
				ltArr.put(ltObj_new);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}else{
			jsonObj = new JSONObject();
			ltArr = new JSONArray();		
			ltObj_new = new JSONObject();
			try {
				ltObj_new.put("topicId", topicId);
				ltObj_new.put("time", time);
				ltArr.put(ltObj_new);
				jsonObj.put("lasttimelist", ltArr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return jsonObj;
	}
	
	/**获取用户(开放商圈或认证信息)操作列表每一条信息超时时间
	 * @param jsonObj
	 * @param communityId
	 * @param ntype
	 * @return
	 */
	public static long getOptLastTime(JSONObject jsonObj, long communityId, int ntype){
		// Returns the time of the first entry whose communityId and ntype both match, else 0.
		long time = 0;
		JSONObject ltObj;
		JSONArray ltArr;
		if (jsonObj != null){
			try {
				ltArr = jsonObj.getJSONArray("lasttimelist");
				for (int i=0;i<ltArr.length();i++){
					ltObj = ltArr.getJSONObject(i);
					if (ltObj.getLong("communityId")==communityId
							&&ltObj.getInt("ntype")==ntype ){
						time = ltObj.getLong("time");
						return time;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return time;
			}
		}else{
			return time;
		}
		return time;
	}
	
	/**设置用户(开放商圈或认证信息)操作列表每一条信息超时时间
	 * @param jsonObj
	 * @param communityId
	 * @param ntype
	 * @param time
	 * @return
	 */
	public static JSONObject setNEWJSONObject_OptLastTime(JSONObject jsonObj, long communityId, int ntype, long time){
		// Follows the same update-or-append rule as the topic setter, keyed by communityId and
		// ntype. Setting community 5 with ntype 1 leaves an entry for community 5 with ntype 2
		// untouched.
		JSONObject ltObj, ltObj_new;
		JSONArray ltArr;
		if (jsonObj != null){
			try {
				ltArr = jsonObj.getJSONArray("lasttimelist");
				for (int i=0;i<ltArr.length();i++){
					ltObj = ltArr.getJSONObject(i);
					if (ltObj.getLong("communityId")==communityId
							&& ltObj.getInt("ntype")==ntype ){
						ltArr.getJSONObject(i).remove("time");
						ltArr.getJSONObject(i).put("time", time);
						return jsonObj;
					}
				}
				ltObj_new = new JSONObject();				
				ltObj_new.put("communityId", communityId);
				ltObj_new.put("ntype", ntype);
				ltObj_new.put("time", time);
				ltArr.put(ltObj_new);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}else{
			jsonObj = new JSONObject();
			ltArr = new JSONArray();		
			ltObj_new = new JSONObject();
			try {
				ltObj_new.put("communityId", communityId);
				ltObj_new.put("ntype", ntype);
				ltObj_new.put("time", time);
				ltArr.put(ltObj_new); 
				jsonObj.put("lasttimelist", ltArr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObj;
	}
}
