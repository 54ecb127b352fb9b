package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.JobInfo;
import com.belritia.entity.StringInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses server JSON text into JobInfo, StringInfo or category entries and reports the outcome to
 * a Handler as an empty message. 103 means parsing threw, 104 means the text was exactly "{}", and
 * 105 means it was null or empty. The success code depends on the method. Every method needs a
 * non-null handler, and any list or map argument must be non-null too.
 */
public class JsonTools {

	/**
	 * 获得面试详情
	 * @param data
	 * @param handler
	 * @return
	 */
	public static JobInfo getInterviewDetails(String data, Handler handler) {
		// This stays null unless parsing finishes, so callers get null together with message 103,
		// 104 or 105.
		JobInfo entity = null;
		if (!TextUtils.isEmpty(data)) {
			// This is an exact string match. "{ }" or "{}" with surrounding whitespace falls
			// through to the parser, which returns an entity with every field at its default.
			if (!data.equals("{}")) {
				try {
					// Text that is not a JSON object, including an array, throws here and sends
					// 103.
					JSONObject obj = new JSONObject(data);
					String title = null;
					String content = null;
					String date = null;
					String address = null;
					String contect = null;
					String mobile = null;
					int status = -1;
					String company = null;
					String thumb = null;
					String catname = null;
					String jobcatname = null;
					// isNull is true both for a missing key and for an explicit JSON null, so
					// either case keeps the default set above.
					if (!obj.isNull("title")) {
						title = obj.getString("title");
					}
					if (!obj.isNull("content")) {
						content = obj.getString("content");
					}
					if (!obj.isNull("date")) {
						date = obj.getString("date");
					}
					if (!obj.isNull("address")) {
						address = obj.getString("address");
					}
					if (!obj.isNull("contect")) {
						contect = obj.getString("contect");
					}
					if (!obj.isNull("mobile")) {
						mobile = obj.getString("mobile");
					}
					if (!obj.isNull("status")) {
						// getInt accepts a number or a numeric string. Any other value throws
						// JSONException, which drops the whole object and sends 103 instead of a
						// partial result.
						status = obj.getInt("status");
					}
					if (!obj.isNull("company")) {
						company = obj.getString("company");
					}
					if (!obj.isNull("thumb")) {
						thumb = obj.getString("thumb");
					}
					if (!obj.isNull("catname")) {
						catname = obj.getString("catname");
					}
					if (!obj.isNull("jobcatname")) {
						jobcatname = obj.getString("jobcatname");
					}
					entity = new JobInfo(title, content, date, address, contect, mobile, status, company, thumb, catname, jobcatname);
					// sendEmptyMessage only queues the message. If this runs on the handler's own
					// thread, the caller has stored the returned entity before 102 is handled.
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					// The exception is only printed. The caller sees a null result and message
					// 103.
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(104);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		return entity;
	}
	
	/**
	 * 获得面试邀请详情
	 * @param data
	 * @param handler
	 * @return
	 */
	public static JobInfo getInviteDetails(String data, Handler handler) {
		JobInfo entity = null;
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONObject obj = new JSONObject(data);
					String title = null;
					String content = null;
					String date = null;
					int status = -1;
					String company = null;
					String thumb = null;
					String catname = null;
					String jobcatname = null;
					String salary = null;
					if (!obj.isNull("title")) {
						title = obj.getString("title");
					}
					if (!obj.isNull("content")) {
						content = obj.getString("content");
					}
					if (!obj.isNull("date")) {
						date = obj.getString("date");
					}
					if (!obj.isNull("status")) {
						status = obj.getInt("status");
					}
					if (!obj.isNull("company")) {
						company = obj.getString("company");
					}
					if (!obj.isNull("thumb")) {
						thumb = obj.getString("thumb");
					}
					if (!obj.isNull("catname")) {
						catname = obj.getString("catname");
					}
					if (!obj.isNull("jobcatname")) {
						jobcatname = obj.getString("jobcatname");
					}
					if (!obj.isNull("salary")) {
						salary = obj.getString("salary");
					}
					// The argument order must match this JobInfo overload, which differs from the
					// one used in getInterviewDetails. Swapping two String arguments would still
					// compile.
					entity = new JobInfo(title, content, date, status, company, thumb, catname, jobcatname, salary);
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(104);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		return entity;
	}

	/**
	 * 获得应聘评价详情
	 * @param data
	 * @param handler
	 * @return
	 */
	public static JobInfo getJobApplyEvaluateDetails(String data, Handler handler) {
		JobInfo entity = null;
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONObject obj = new JSONObject(data);
					String content = null;
					int status = -1;
					String company = null;
					String thumb = null;
					String catname = null;
					String jobcatname = null;
					// This defaults to 0, unlike the -1 used for the other ints, so a missing star
					// cannot be told apart from a real zero.
					int star = 0;
					String starmin = null;
					if (!obj.isNull("content")) {
						content = obj.getString("content");
					}
					if (!obj.isNull("status")) {
						status = obj.getInt("status");
					}
					if (!obj.isNull("company")) {
						company = obj.getString("company");
					}
					if (!obj.isNull("thumb")) {
						thumb = obj.getString("thumb");
					}
					if (!obj.isNull("catname")) {
						catname = obj.getString("catname");
					}
					if (!obj.isNull("jobcatname")) {
						jobcatname = obj.getString("jobcatname");
					}
					if (!obj.isNull("star")) {
						star = obj.getInt("star");
					}
					if (!obj.isNull("starmin")) {
						starmin = obj.getString("starmin");
					}
					entity = new JobInfo(content, status, company, thumb, catname, jobcatname, star, starmin);
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(104);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		return entity;
	}
	
	/**
	 * 获得已发布职位列表
	 * @param data
	 * @param handler
	 * @param lists
	 */
	public static void getJobMainPostedList(String data, Handler handler, ArrayList<JobInfo> lists) {
		// The list is cleared before any check. Null, empty, "{}" and malformed input therefore
		// never leave stale entries from an earlier call.
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			// For the array parsers, only the exact text "{}" is turned away here. Any other
			// object text reaches new JSONArray and throws, which sends 103. "[]" passes, and the
			// success code is sent with an empty list.
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i=0; i<array.length(); i++) {
						// A non-object element throws here. Entries already added stay in the
						// list, so after message 103 it may hold a partial result.
						JSONObject obj = array.getJSONObject(i);
						int id = -1;
						String company = null;
						String thumb = null;
						String area = null;
						int jobid = -1;
						int publishid = -1;
						String job = null;
						String price = null;
						String address = null;
						String time = null;
						if (!obj.isNull("id")) {
							id = obj.getInt("id");
						}
						if (!obj.isNull("company")) {
							company = obj.getString("company");
						}
						if (!obj.isNull("thumb")) {
							thumb = obj.getString("thumb");
						}
						if (!obj.isNull("area")) {
							area = obj.getString("area");
						}
						if (!obj.isNull("jobid")) {
							jobid = obj.getInt("jobid");
						}
						if (!obj.isNull("publishid")) {
							publishid = obj.getInt("publishid");
						}
						if (!obj.isNull("job")) {
							job = obj.getString("job");
						}
						if (!obj.isNull("price")) {
							price = obj.getString("price");
						}
						if (!obj.isNull("address")) {
							address = obj.getString("address");
						}
						if (!obj.isNull("time")) {
							time = obj.getString("time");
						}
						JobInfo entity = new JobInfo(id, company, thumb, area, jobid, publishid, job, price, address, time);
						lists.add(entity);
					}
					// The success code here is 106, not the 102 used by most other parsers.
					handler.sendEmptyMessage(106);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(104);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
	}

	/**
	 * 获得简历收藏列表
	 * @param data
	 * @param handler
	 * @param lists
	 */
	public static void getResumeCollectList(String data, Handler handler,
			ArrayList<JobInfo> lists) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i=0; i<array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						int resumeid = -1;
						String title = null;
						String truename = null;
						String thumb = null;
						String experience = null;
						String gender = null;
						String age = null;
						String education = null;
						String area = null;
						int status = -1;
						String time = null;
						int tStatus = -1;
						if (!obj.isNull("resumeid")) {
							resumeid = obj.getInt("resumeid");
						}
						if (!obj.isNull("title")) {
							title = obj.getString("title");
						}
						if (!obj.isNull("truename")) {
							truename = obj.getString("truename");
						}
						if (!obj.isNull("thumb")) {
							thumb = obj.getString("thumb");
						}
						if (!obj.isNull("experience")) {
							experience = obj.getString("experience");
						}
						if (!obj.isNull("gender")) {
							gender = obj.getString("gender");
						}
						if (!obj.isNull("age")) {
							age = obj.getString("age");
						}
						if (!obj.isNull("education")) {
							education = obj.getString("education");
						}
						if (!obj.isNull("area")) {
							area = obj.getString("area");
						}
						if (!obj.isNull("status")) {
							status = obj.getInt("status");
						}
						if (!obj.isNull("time")) {
							time = obj.getString("time");
						}
						if (!obj.isNull("tstatus")) {
							tStatus = obj.getInt("tstatus");
						}
						JobInfo entity = new JobInfo(resumeid, title, truename, thumb, experience, gender, age, education, area, status, time, tStatus);
						lists.add(entity);
					}
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(104);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
	}

	/**
	 * 获得招聘管理列表
	 * @param data
	 * @param handler
	 * @param lists
	 */
	public static void getEmployManageList(String data, Handler handler,
			ArrayList<JobInfo> lists) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i=0; i<array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						int applyid = -1;
						String thumb = null;
						String truename = null;
						String area = null;
						String gender = null;
						String education = null;
						String experience = null;
						String job = null;
						String qzyx = null;
						String ld = null;
						int status = -1;
						int resumeid = -1;
						int ajobid = -1;
						if (!obj.isNull("applyid")) {
							applyid = obj.getInt("applyid");
						}
						if (!obj.isNull("thumb")) {
							thumb = obj.getString("thumb");
						}
						if (!obj.isNull("truename")) {
							truename = obj.getString("truename");
						}
						if (!obj.isNull("area")) {
							area = obj.getString("area");
						}
						if (!obj.isNull("gender")) {
							gender = obj.getString("gender");
						}
						if (!obj.isNull("education")) {
							education = obj.getString("education");
						}
						if (!obj.isNull("experience")) {
							experience = obj.getString("experience");
						}
						if (!obj.isNull("job")) {
							job = obj.getString("job");
						}
						if (!obj.isNull("qzyx")) {
							qzyx = obj.getString("qzyx");
						}
						if (!obj.isNull("ld")) {
							ld = obj.getString("ld");
						}
						if (!obj.isNull("status")) {
							status = obj.getInt("status");
						}
						if (!obj.isNull("resumeid")) {
							resumeid = obj.getInt("resumeid");
						}
						if (!obj.isNull("ajobid")) {
							ajobid = obj.getInt("ajobid");
						}
						JobInfo entity = new JobInfo(applyid, thumb, truename, area, gender, education, experience, job, qzyx, ld, status, resumeid, ajobid);
						lists.add(entity);
					}
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(104);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
	}

	/**
	 * 获得招聘职位列表
	 * @param data
	 * @param handler
	 * @param lists
	 */
	public static void getEmployManageJobList(String data, Handler handler,
			ArrayList<JobInfo> lists) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i=0; i<array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						int jobId = -1;
						String title = null;
						if (!obj.isNull("jobid")) {
							jobId = obj.getInt("jobid");
						}
						if (!obj.isNull("title")) {
							title = obj.getString("title");
						}
						JobInfo entity = new JobInfo(jobId, title);
						lists.add(entity);
					}
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(104);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
	}
	
	/**
	 * 获得招聘职位列表-名称
	 * @param data
	 * @param handler
	 * @param lists
	 */
	public static void getJobNameList(String data, Handler handler,
			ArrayList<StringInfo> lists) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i=0; i<array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						String jobId = null;
						String title = null;
						if (!obj.isNull("jobid")) {
							// jobid is kept as text here, so a numeric 12 becomes "12".
							// getEmployManageJobList reads the same key as an int.
							jobId = obj.getString("jobid");
						}
						if (!obj.isNull("title")) {
							title = obj.getString("title");
						}
						StringInfo entity = new StringInfo(jobId, title);
						lists.add(entity);
					}
					// Success is reported as 107 here.
					handler.sendEmptyMessage(107);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(104);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
	}

	/**
	 * 获得面试管理列表
	 * @param data
	 * @param handler
	 * @param lists
	 */
	public static void getInterviewManageList(String data, Handler handler,
			ArrayList<JobInfo> lists) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i=0; i<array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						int applyid = -1;
						String truename = null;
						String job = null;
						int status = -1;
						String thumb = null;
						int resumeid = -1;
						String updatetime = null;
						int ajobid = -1;
						String jobcatname = null;
						if (!obj.isNull("applyid")) {
							applyid = obj.getInt("applyid");
						}
						if (!obj.isNull("truename")) {
							truename = obj.getString("truename");
						}
						if (!obj.isNull("job")) {
							job = obj.getString("job");
						}
						if (!obj.isNull("status")) {
							status = obj.getInt("status");
						}
						if (!obj.isNull("thumb")) {
							thumb = obj.getString("thumb");
						}
						if (!obj.isNull("resumeid")) {
							resumeid = obj.getInt("resumeid");
						}
						if (!obj.isNull("updatetime")) {
							updatetime = obj.getString("updatetime");
						}
						if (!obj.isNull("jobcatname")) {
							jobcatname = obj.getString("jobcatname");
						}
						if (!obj.isNull("ajobid")) {
							ajobid = obj.getInt("ajobid");
						}
						JobInfo entity = new JobInfo(applyid, truename, job, status, thumb, resumeid, updatetime, ajobid, jobcatname);
						lists.add(entity);
					}
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(104);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
	}

	/**
	 * 获得已邀请列表，按type发送不同的消息
	 * @param data
	 * @param handler
	 * @param lists
	 * @param type
	 */
	public static void getAlreadyInviteList(String data, Handler handler,
			ArrayList<JobInfo> lists, int type) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i=0; i<array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						int applyid = -1;
						String thumb = null;
						String truename = null;
						String job = null;
						int status = -1;
						String area = null;
						int resumeid = -1;
						if (!obj.isNull("applyid")) {
							applyid = obj.getInt("applyid");
						}
						if (!obj.isNull("thumb")) {
							thumb = obj.getString("thumb");
						}
						if (!obj.isNull("truename")) {
							truename = obj.getString("truename");
						}
						if (!obj.isNull("area")) {
							area = obj.getString("area");
						}
						if (!obj.isNull("job")) {
							job = obj.getString("job");
						}
						if (!obj.isNull("status")) {
							status = obj.getInt("status");
						}
						if (!obj.isNull("resumeid")) {
							resumeid = obj.getInt("resumeid");
						}
						JobInfo entity = new JobInfo(applyid, thumb, truename, job, status, area, resumeid);
						lists.add(entity);
					}
					// Only types 1, 2 and 6 send a success message, for example type 2 sends 107.
					// Any other type fills the list and sends nothing.
					if (type == 1) {
						handler.sendEmptyMessage(106);
					} else if (type == 2) {
						handler.sendEmptyMessage(107);
					} else if (type == 6) {
						handler.sendEmptyMessage(108);
					}
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(104);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
	}

	/**
	 * 获得求职申请列表，按type发送不同的消息
	 * @param data
	 * @param handler
	 * @param lists
	 * @param type
	 */
	public static void getMyJobMainList(String data, Handler handler,
			ArrayList<JobInfo> lists, int type) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i=0; i<array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						int applyid = -1;
						String company = null;
						String thumb = null;
						int status = -1;
						String jobcatname = null;
						int resumeid = -1;
						String time = null;
						int ajobid = -1;
						if (!obj.isNull("applyid")) {
							applyid = obj.getInt("applyid");
						}
						if (!obj.isNull("company")) {
							company = obj.getString("company");
						}
						if (!obj.isNull("thumb")) {
							thumb = obj.getString("thumb");
						}
						if (!obj.isNull("status")) {
							status = obj.getInt("status");
						}
						if (!obj.isNull("jobcatname")) {
							jobcatname = obj.getString("jobcatname");
						}
						if (!obj.isNull("resumeid")) {
							resumeid = obj.getInt("resumeid");
						}
						// The server key is "updatetime", but the value is stored into time.
						if (!obj.isNull("updatetime")) {
							time = obj.getString("updatetime");
						}
						if (!obj.isNull("ajobid")) {
							ajobid = obj.getInt("ajobid");
						}
						JobInfo entity = new JobInfo(applyid, company, thumb, status, jobcatname, resumeid, time, ajobid);
						lists.add(entity);
					}
					// Here type 1 sends 107 and type 2 sends 108, one code higher than the same
					// types in getAlreadyInviteList. Other types send nothing on success.
					if (type == 1) {
						handler.sendEmptyMessage(107);
					} else if (type == 2) {
						handler.sendEmptyMessage(108);
					}
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(104);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
	}

	/**
	 * 获得招聘职位分类列表
	 * @param data
	 * @param handler
	 * @param maps
	 * @return
	 */
	public static String[] getJobPublishClassifyList(String data, Handler handler,
			HashMap<String, Integer> maps) {
		// The map is cleared first for the same reason, even when the input is then rejected.
		if (maps.size() != 0) {
			maps.clear();
		}
		String[] names = null;
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					// names has the same length as the array, so names[i] lines up with element i
					// of the response.
					names = new String[array.length()];
					for (int i=0; i<array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						int catid = -1;
						String catname = null;
						if (!obj.isNull("catid")) {
							catid = obj.getInt("catid");
						}
						if (!obj.isNull("catname")) {
							catname = obj.getString("catname");
						}
						names[i] = catname;
						// A repeated catname overwrites the earlier catid in the map, while names
						// keeps both entries. A missing catname is stored as a null name and a
						// null map key.
						maps.put(catname, catid);
					}
					// Success is reported as 106, and names is returned as filled.
					handler.sendEmptyMessage(106);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
					// Returning null on failure sets it apart from an empty result. The map may
					// still hold entries parsed before the error.
					names = null;
				}
			} else {
				handler.sendEmptyMessage(104);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		return names;
	}
}
