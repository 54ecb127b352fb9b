package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.PingLunInfo;
import com.belritia.entity.TogetherInfo;
import com.belritia.entity.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each parser fills a list or an object from a JSON string and reports the outcome through the
 * handler. 103 means the JSON could not be parsed, 104 means an empty array or object, and 105
 * means an empty or null string.
 */
public class JsonTools {

	/**
	 * Replaces the list contents with comment rows and sends 1012 on success. An input of "[]"
	 * leaves the list cleared but sends no message at all.
	 */
	public static void GetPingLunData(String url, Handler hanlder,
			ArrayList<PingLunInfo> pingLunList) {
		// The list is cleared before the input is checked, so even empty or failed input never
		// leaves stale rows from an earlier call.
		if (pingLunList.size() != 0) {
			pingLunList.clear();
		}
		if (!TextUtils.isEmpty(url)) {
			if (!url.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(url);
					for (int i = 0; i < jsonArray.length(); i++) {
						String id = null;
						String itemid = null;
						String title = null;
						String username = null;
						String info1 = null;
						String origin = null;
						String uid = null;
						String price = null;
						String time = null;
						String info2 = null;
						String info3 = null;
						int ismember = 0;
						int status = 0;
						int typeid = 0;
						int catid = 0;
						int userid = 0;
						String tousername = null;
						// This throws if an element is not an object. Parsing stops at that
						// element, the rows added before it stay in the list, and 103 is sent.
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// isNull is true both for a missing key and for JSON null, so absent
						// fields keep their defaults of null or 0.
						if (!jsonObject.isNull("item_id")) {
							id = jsonObject.getString("item_id");
						}
						if (!jsonObject.isNull("itemid")) {
							itemid = jsonObject.getString("itemid");
						}
						if (!jsonObject.isNull("title")) {
							title = jsonObject.getString("title");
						}
						// The keys do not match the variable names: "seller" is stored as
						// username, and "username" later goes into tousername.
						if (!jsonObject.isNull("seller")) {
							username = jsonObject.getString("seller");
						}
						if (!jsonObject.isNull("seller_comment")) {
							info1 = jsonObject.getString("seller_comment");
						}
						if (!jsonObject.isNull("seller_ctime")) {
							time = jsonObject.getString("seller_ctime");
						}
						if (!jsonObject.isNull("userthumb")) {
							origin = jsonObject.getString("userthumb");
						}
						if (!jsonObject.isNull("thumb")) {
							uid = jsonObject.getString("thumb");
						}
						if (!jsonObject.isNull("price")) {
							price = jsonObject.getString("price");
						}
						if (!jsonObject.isNull("browse")) {
							info2 = jsonObject.getString("browse");
						}
						if (!jsonObject.isNull("agree")) {
							info3 = jsonObject.getString("agree");
						}
						// getInt accepts numbers and numeric strings. Any other value throws,
						// which aborts the whole batch with 103.
						if (!jsonObject.isNull("mid")) {
							ismember = jsonObject.getInt("mid");
						}
						if (!jsonObject.isNull("ali")) {
							status = jsonObject.getInt("ali");
						}
						if (!jsonObject.isNull("typeid")) {
							typeid = jsonObject.getInt("typeid");
						}
						if (!jsonObject.isNull("catid")) {
							catid = jsonObject.getInt("catid");
						}
						if (!jsonObject.isNull("userid")) {
							userid = jsonObject.getInt("userid");
						}
						if (!jsonObject.isNull("username")) {
							tousername = jsonObject.getString("username");
						}
						// The argument order differs from the declaration order: time comes before
						// origin, and tousername comes before userid. This 17-argument overload
						// binds by position, so reordering the values here changes which field
						// gets them.
						PingLunInfo info = new PingLunInfo(id, itemid, title,
								username, info1, time, origin, uid, price,
								info2, info3, ismember, status, typeid, catid,
								tousername, userid);
						pingLunList.add(info);
					}
					// This is sent only after every row has been added, so the handler sees the
					// complete list.
					hanlder.sendEmptyMessage(1012);
				} catch (JSONException e) {
					hanlder.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}
		} else {
			hanlder.sendEmptyMessage(105);
		}
	}

	/**
	 * Same contract as GetPingLunData, but it sends 1013 on success and sends 104 for "[]".
	 */
	public static void GetFeedbackData(String url, Handler hanlder,
			ArrayList<PingLunInfo> feedbackList) {
		if (feedbackList.size() != 0) {
			feedbackList.clear();
		}
		if (!TextUtils.isEmpty(url)) {
			if (!url.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(url);
					for (int i = 0; i < jsonArray.length(); i++) {
						String id = null;
						String itemid = null;
						String title = null;
						String price = null;
						String username = null;
						String tousername = null;
						String comment = null;
						String time = null;
						String origin = null;
						String picture = null;
						String reply = null;
						String trade_no = null;
						String ordertype = null;
						int status = 0;
						int ismember = 0;
						int ali = 0;
						int typeid = 0;
						int catid = 0;
						int userid = 0;
						int module = 0;
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						if (!jsonObject.isNull("item_id")) {
							id = jsonObject.getString("item_id");
						}
						if (!jsonObject.isNull("itemid")) {
							itemid = jsonObject.getString("itemid");
						}
						// "info" is stored as title and "title" as comment. Swapping these swaps
						// the texts the constructor receives.
						if (!jsonObject.isNull("info")) {
							title = jsonObject.getString("info");
						}
						if (!jsonObject.isNull("username")) {
							username = jsonObject.getString("username");
						}
						if (!jsonObject.isNull("title")) {
							comment = jsonObject.getString("title");
						}
						if (!jsonObject.isNull("time")) {
							time = jsonObject.getString("time");
						}
						if (!jsonObject.isNull("userthumb")) {
							origin = jsonObject.getString("userthumb");
						}
						if (!jsonObject.isNull("thumb")) {
							picture = jsonObject.getString("thumb");
						}
						if (!jsonObject.isNull("info1")) {
							price = jsonObject.getString("info1");
						}
						if (!jsonObject.isNull("reply")) {
							reply = jsonObject.getString("reply");
						}
						if (!jsonObject.isNull("trade_no")) {
							trade_no = jsonObject.getString("trade_no");
						}
						if (!jsonObject.isNull("ordertype")) {
							ordertype = jsonObject.getString("ordertype");
						}
						if (!jsonObject.isNull("status")) {
							status = jsonObject.getInt("status");
						}
						if (!jsonObject.isNull("mid")) {
							ismember = jsonObject.getInt("mid");
						}
						if (!jsonObject.isNull("ali")) {
							ali = jsonObject.getInt("ali");
						}
						if (!jsonObject.isNull("typeid")) {
							typeid = jsonObject.getInt("typeid");
						}
						if (!jsonObject.isNull("catid")) {
							catid = jsonObject.getInt("catid");
						}
						if (!jsonObject.isNull("tousername")) {
							tousername = jsonObject.getString("tousername");
						}
						if (!jsonObject.isNull("userid")) {
							userid = jsonObject.getInt("userid");
						}
						if (!jsonObject.isNull("module")) {
							module = jsonObject.getInt("module");
						}
						// This is the 20-argument overload. reply takes the slot where
						// GetPingLunData passes info2, followed by status before ismember.
						PingLunInfo info = new PingLunInfo(id, itemid, title,
								username, comment, time, origin, picture, price,
								reply, status, ismember, ali, typeid, catid,
								tousername, userid, trade_no, module, ordertype);
						feedbackList.add(info);
					}
					hanlder.sendEmptyMessage(1013);
				} catch (JSONException e) {
					hanlder.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				hanlder.sendEmptyMessage(104);
			}
		} else {
			hanlder.sendEmptyMessage(105);
		}
	}

	/**
	 * The list is not cleared here, so rows are appended to whatever the caller already holds. It
	 * sends 102 on success, and "[]" sends nothing.
	 */
	public static void getTogetherCommentData(String url, Handler hanlder,
			ArrayList<TogetherInfo> commentList) {
		if (!TextUtils.isEmpty(url)) {
			if (!url.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(url);
					for (int i = 0; i < jsonArray.length(); i++) {
						String face = null;
						String name = null;
						String comment = null;
						String time = null;
						int userId = 0;
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						if (!jsonObject.isNull("thumb1")) {
							face = jsonObject.getString("thumb1");
						}
						if (!jsonObject.isNull("nicheng")) {
							name = jsonObject.getString("nicheng");
						}
						if (!jsonObject.isNull("content")) {
							comment = jsonObject.getString("content");
						}
						if (!jsonObject.isNull("time")) {
							time = jsonObject.getString("time");
						}
						if (!jsonObject.isNull("userid")) {
							userId = jsonObject.getInt("userid");
						}
						TogetherInfo tInfo = new TogetherInfo(name, comment,
								time, face, userId);
						commentList.add(tInfo);
					}
					hanlder.sendEmptyMessage(102);
				} catch (JSONException e) {
					hanlder.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}
		} else {
			hanlder.sendEmptyMessage(105);
		}
	}

	/**
	 * Never returns null. For an empty string, "{}" or a parse error, the caller gets a
	 * default-constructed UserInfo together with 105, 104 or 103.
	 */
	public static UserInfo getUserInfo(String url, Handler hanlder) {
		boolean vemail = false;
		boolean vcompany = false;
		boolean vshidi = false;
		boolean vgongshang = false;
		boolean vtruename = false;
		String username = null;
		String truename = null;
		String nicheng = null;
		String sex = null;
		String age = null;
		String area = null;
		String email = null;
		String introduce = null;
		String sm = null;
		String dianhua = null;
		String mobile = null;
		// This is never read from the JSON, so the result always carries null here.
		String pswd = null;
		// img, img_url and lever default to an empty string rather than null when the key is
		// absent.
		String img = "";
		String num = null;
		String bjnum = null;
		String areaID = null;
		String company = null;
		String status = null;
		String img_url = "";
		String dbnicheng = null;
		String lever = "";
		// -1 marks a value the response did not contain, which keeps it distinct from a
		// server-sent 0.
		int memberonline = -1;
		int userID = -1;
		int isJiNeng = -1;
		int iscompany = -1;
		boolean ismobile = false;
		String valmobile = null;
		UserInfo user = new UserInfo();
		if (!TextUtils.isEmpty(url)) {
			if (!url.equals("{}")) {
				try {
					JSONObject jsonObject = new JSONObject(url);
					if (!jsonObject.isNull("username")) {
						username = jsonObject.getString("username");
					}
					if (!jsonObject.isNull("company")) {
						company = jsonObject.getString("company");
					}
					// These fields are read but not kept
					if (!jsonObject.isNull("faren")) {
						jsonObject.getString("faren");
					}
					if (!jsonObject.isNull("introduce")) {
						introduce = jsonObject.getString("introduce");
					}
					if (!jsonObject.isNull("sm")) {
						sm = jsonObject.getString("sm");
					}
					if (!jsonObject.isNull("type")) {
						jsonObject.getString("type");
					}
					if (!jsonObject.isNull("mode")) {
						jsonObject.getString("mode");
					}
					if (!jsonObject.isNull("size")) {
						jsonObject.getString("size");
					}
					if (!jsonObject.isNull("domain")) {
						jsonObject.getString("domain");
					}
					if (!jsonObject.isNull("areaid")) {
						areaID = jsonObject.getString("areaid");
					}
					if (!jsonObject.isNull("address")) {
						jsonObject.getString("address");
					}
					if (!jsonObject.isNull("telephone")) {
						jsonObject.getString("telephone");
					}
					if (!jsonObject.isNull("business")) {
						jsonObject.getString("business");
					}
					if (!jsonObject.isNull("nicheng")) {
						nicheng = jsonObject.getString("nicheng");
					}
					if (!jsonObject.isNull("dbnicheng")) {
						dbnicheng = jsonObject.getString("dbnicheng");
					}
					if (!jsonObject.isNull("truename")) {
						truename = jsonObject.getString("truename");
					}
					if (!jsonObject.isNull("sex")) {
						sex = jsonObject.getString("sex");
					}
					if (!jsonObject.isNull("age")) {
						age = jsonObject.getString("age");
					}
					if (!jsonObject.isNull("area")) {
						area = jsonObject.getString("area");
					}
					if (!jsonObject.isNull("email")) {
						email = jsonObject.getString("email");
					}
					if (!jsonObject.isNull("dianhua")) {
						dianhua = jsonObject.getString("dianhua");
					}
					if (!jsonObject.isNull("mobile")) {
						mobile = jsonObject.getString("mobile");
					}
					if (!jsonObject.isNull("num")) {
						num = jsonObject.getString("num");
					}
					if (!jsonObject.isNull("bjnum")) {
						bjnum = jsonObject.getString("bjnum");
					}
					if (!jsonObject.isNull("status")) {
						status = jsonObject.getString("status");
					}
					if (!jsonObject.isNull("thumb")) {
						img_url = jsonObject.getString("thumb");
					}
					if (!jsonObject.isNull("img")) {
						img = jsonObject.getString("img");
					}
					// getBoolean accepts true/false or the strings "true"/"false". A number such
					// as 1 throws, which discards the whole user with 103.
					if (!jsonObject.isNull("vemail")) {
						vemail = jsonObject.getBoolean("vemail");
					}
					if (!jsonObject.isNull("vcompany")) {
						vcompany = jsonObject.getBoolean("vcompany");
					}
					if (!jsonObject.isNull("vshidi")) {
						vshidi = jsonObject.getBoolean("vshidi");
					}
					if (!jsonObject.isNull("vgongshang")) {
						vgongshang = jsonObject.getBoolean("vgongshang");
					}
					if (!jsonObject.isNull("vtruename")) {
						vtruename = jsonObject.getBoolean("vtruename");
					}
					if (!jsonObject.isNull("lever")) {
						lever = jsonObject.getString("lever");
					}
					if (!jsonObject.isNull("userid")) {
						userID = jsonObject.getInt("userid");
					}
					if (!jsonObject.isNull("isjineng")) {
						isJiNeng = jsonObject.getInt("isjineng");
					}
					if (!jsonObject.isNull("memberonline")) {
						memberonline = jsonObject.getInt("memberonline");
					}
					if (!jsonObject.isNull("iscompany")) {
						iscompany = jsonObject.getInt("iscompany");
					}
					// Only the exact value 1 counts as true; 0, 2 or a missing key all give false.
					if (!jsonObject.isNull("ismobile")) {
						ismobile = jsonObject.getInt("ismobile") == 1 ? true
								: false;
					}
					if (!jsonObject.isNull("valmobile")) {
						valmobile = jsonObject.getString("valmobile");

					}
					// user is replaced only after every field has parsed. Any exception above
					// leaves the default object in place.
					user = new UserInfo(username, truename, nicheng, sex, age,
							area, email, introduce, sm, dianhua, mobile, pswd,
							img_url, num, bjnum, vemail, vcompany, vshidi,
							vgongshang, vtruename, areaID, userID, company,
							status, img, dbnicheng, lever, isJiNeng, ismobile,
							valmobile, memberonline, iscompany);
					// The message is only queued here. If this runs on the handler's own thread,
					// the caller has already received the returned user by the time the message is
					// handled.
					hanlder.sendEmptyMessage(102);
				} catch (JSONException e) {
					hanlder.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				hanlder.sendEmptyMessage(104);
			}
		} else {
			hanlder.sendEmptyMessage(105);
		}
		return user;
	}

}
