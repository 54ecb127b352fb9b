package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.HotelInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.entity.TicketInfo;
import com.belritia.entity.UserInfo;
import com.belritia.entity.VersionInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that parse JSON response strings into entity objects and
 * report the outcome through a Handler (102 success, 103 parse error,
 * 104 empty object or array, 105 empty input).
 */
public class JsonTools {
	/**
	 * 获取门票详情数据
	 */
	public static TicketInfo getTicketData(String result, Handler handler) {
		TicketInfo info = null;
		// A null or zero-length result sends 105. Every path in these parsers messages the
		// handler, so a null handler fails here too.
		if (!TextUtils.isEmpty(result)) {
			// This is a literal text match. "{ }" or "{}" with surrounding whitespace gets past
			// it, parses as an empty object, and yields an all-default TicketInfo with 102 instead
			// of 104.
			if (!result.equals("{}")) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String mtimedate = null;
					String timedate = null;
					String lever = null;
					String userthumb = null;
					int distance = 0;
					int sstaus = 0;
					// Each field is read only when the key is present and not JSON null, so absent
					// fields keep the default set just above. getString also turns a number into
					// its text, so 5 becomes "5".
					if (!jsonObject.isNull("mtimedate")) {
						mtimedate = jsonObject.getString("mtimedate");
					}
					if (!jsonObject.isNull("timedate")) {
						timedate = jsonObject.getString("timedate");
					}
					if (!jsonObject.isNull("lever")) {
						lever = jsonObject.getString("lever");
					}
					if (!jsonObject.isNull("userthumb")) {
						userthumb = jsonObject.getString("userthumb");
					}
					if (!jsonObject.isNull("distance")) {
						// getInt accepts a number or a numeric string, and "12.7" becomes 12. A
						// non-numeric string throws and aborts the whole object.
						distance = jsonObject.getInt("distance");
					}
					if (!jsonObject.isNull("sstaus")) {
						sstaus = jsonObject.getInt("sstaus");
					}
					String price = null;
					if (!jsonObject.isNull("price")) {
						price = jsonObject.getString("price");
					}
					String tag = null;
					if (!jsonObject.isNull("tag")) {
						tag = jsonObject.getString("tag");
					}
					String title = null;
					if (!jsonObject.isNull("title")) {
						title = jsonObject.getString("title");
					}
					int status = 0;
					if (!jsonObject.isNull("status")) {
						status = jsonObject.getInt("status");
					}
					String ccity = null;
					if (!jsonObject.isNull("ccity")) {
						ccity = jsonObject.getString("ccity");
					}
					String mcity = null;
					if (!jsonObject.isNull("mcity")) {
						mcity = jsonObject.getString("mcity");
					}
					int ccityid = 0;
					if (!jsonObject.isNull("ccityid")) {
						ccityid = jsonObject.getInt("ccityid");
					}
					int mcityid = 0;
					if (!jsonObject.isNull("mcityid")) {
						mcityid = jsonObject.getInt("mcityid");
					}
					String addr = null;
					if (!jsonObject.isNull("addr")) {
						addr = jsonObject.getString("addr");
					}
					int issingle = 0;
					if (!jsonObject.isNull("issingle")) {
						issingle = jsonObject.getInt("issingle");
					}
					String time = null;
					if (!jsonObject.isNull("time")) {
						time = jsonObject.getString("time");
					}
					// Unlike the other strings, this one defaults to the text "false" rather than
					// null when "mtime" is absent.
					String mtime = "false";
					if (!jsonObject.isNull("mtime")) {
						mtime = jsonObject.getString("mtime");
					}
					String mdate = null;
					if (!jsonObject.isNull("mdate")) {
						mdate = jsonObject.getString("mdate");
					}
					String head = null;
					if (!jsonObject.isNull("thumb1")) {
						head = jsonObject.getString("thumb1");
					}
					String truename = null;
					if (!jsonObject.isNull("truename")) {
						truename = jsonObject.getString("truename");
					}
					String company = null;
					if (!jsonObject.isNull("company")) {
						company = jsonObject.getString("company");
					}
					String remark = null;
					if (!jsonObject.isNull("remark")) {
						remark = jsonObject.getString("remark");
					}
					String addTime = null;
					if (!jsonObject.isNull("addtime")) {
						addTime = jsonObject.getString("addtime");
					}
					String contacts = null;
					if (!jsonObject.isNull("contacts")) {
						contacts = jsonObject.getString("contacts");
					}
					String phonenum = null;
					if (!jsonObject.isNull("phonenum")) {
						phonenum = jsonObject.getString("phonenum");
					}
					String userName = null;
					if (!jsonObject.isNull("maijiauser")) {
						userName = jsonObject.getString("maijiauser");
					}
					String name = null;
					if (!jsonObject.isNull("seller")) {
						name = jsonObject.getString("seller");
					}
					String businessId = null;
					if (!jsonObject.isNull("businessid")) {
						businessId = jsonObject.getString("businessid");
					}
					String content = null;
					if (!jsonObject.isNull("file")) {
						content = jsonObject.getString("file");
					}
					String sellerType = null;
					if (!jsonObject.isNull("type")) {
						sellerType = jsonObject.getString("type");
					}
					String payNum = null;
					if (!jsonObject.isNull("paynum")) {
						payNum = jsonObject.getString("paynum");
					}
					int state = 0;
					if (!jsonObject.isNull("state")) {
						state = jsonObject.getInt("state");
					}

					int purtype = 0;
					// The JSON key is "puttype" while the variable is purtype. Renaming the
					// variable must not change the key.
					if (!jsonObject.isNull("puttype")) {
						purtype = jsonObject.getInt("puttype");
					}
					int catid = 0;
					if (!jsonObject.isNull("catid")) {
						catid = jsonObject.getInt("catid");
					}
					String cat = null;
					if (!jsonObject.isNull("cat")) {
						cat = jsonObject.getString("cat");
					}
					String address = null;
					if (!jsonObject.isNull("address")) {
						address = jsonObject.getString("address");
					}
					// -1 marks an absent "ali" or "dtype", so a real value of 0 stays
					// distinguishable.
					int ali=-1;
					if(!jsonObject.isNull("ali")){
						ali=jsonObject.getInt("ali");
					}
					int dtype=-1;
					if(!jsonObject.isNull("dtype")){
						dtype=jsonObject.getInt("dtype");
					}
					// This SellerInfo constructor takes no thumbnail. The hotel parser passes head
					// to a different overload.
					SellerInfo sellerInfo = new SellerInfo(phonenum,
							name, businessId, sellerType, payNum, state);
					info = new TicketInfo(catid, title, ccity, mcity, addr,
							issingle, addTime, purtype, time, mtime, mdate,
							contacts, content, remark, userName, head, truename,
							sellerInfo, tag, ccityid, mcityid, price, status,
							cat, address, sstaus, distance, lever, userthumb,
							mtimedate, timedate,company,ali,dtype);
					// 102 is sent only after the object has been built, so every failure path
					// sends exactly one of 103, 104 or 105 instead.
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					// Any JSONException, including a non-numeric value under an int key, leaves
					// info null. The caller then gets null together with 103.
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(104);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		return info;
	}

	/**
	 * 获取酒店详情数据
	 */
	public static HotelInfo getHotelData(String result, Handler handler) {
		HotelInfo info = null;
		if (!TextUtils.isEmpty(result)) {
			if (!result.equals("{}")) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String cat = null;
					if (!jsonObject.isNull("cat")) {
						cat = jsonObject.getString("cat");
					}
					int status = 0;
					if (!jsonObject.isNull("status")) {
						status = jsonObject.getInt("status");
					}
					int distance = 0;
					if (!jsonObject.isNull("distance")) {
						distance = jsonObject.getInt("distance");
					}
					String userthumb = null;
					if (!jsonObject.isNull("userthumb")) {
						userthumb = jsonObject.getString("userthumb");
					}
					String lever = null;
					if (!jsonObject.isNull("lever")) {
						lever = jsonObject.getString("lever");
					}
					String title = null;
					if (!jsonObject.isNull("title")) {
						title = jsonObject.getString("title");
					}
					String price = null;
					if (!jsonObject.isNull("price")) {
						price = jsonObject.getString("price");
					}
					String addTime = null;
					if (!jsonObject.isNull("addtime")) {
						addTime = jsonObject.getString("addtime");
					}
					String time = null;
					if (!jsonObject.isNull("time")) {
						time = jsonObject.getString("time");
					}
					String addr = null;
					// The "area" key fills addr, while "address" is kept separately below.
					if (!jsonObject.isNull("area")) {
						addr = jsonObject.getString("area");
					}
					int day = 0;
					if (!jsonObject.isNull("day")) {
						day = jsonObject.getInt("day");
					}
					String hotel = null;
					// The "remark" key fills the hotel text.
					if (!jsonObject.isNull("remark")) {
						hotel = jsonObject.getString("remark");
					}
					String phonenum = null;
					if (!jsonObject.isNull("phonenum")) {
						phonenum = jsonObject.getString("phonenum");
					}
					String address = null;
					if (!jsonObject.isNull("address")) {
						address = jsonObject.getString("address");
					}
					String name = null;
					if (!jsonObject.isNull("seller")) {
						name = jsonObject.getString("seller");
					}
					String head = null;
					if (!jsonObject.isNull("thumb1")) {
						head = jsonObject.getString("thumb1");
					}
					String businessId = null;
					if (!jsonObject.isNull("businessid")) {
						businessId = jsonObject.getString("businessid");
					}
					String userName = null;
					if (!jsonObject.isNull("maijiauser")) {
						userName = jsonObject.getString("maijiauser");
					}
					String contacts = null;
					if (!jsonObject.isNull("contacts")) {
						contacts = jsonObject.getString("contacts");
					}
					String content = null;
					if (!jsonObject.isNull("file")) {
						content = jsonObject.getString("file");
					}
					int catid = 0;
					if (!jsonObject.isNull("catid")) {
						catid = jsonObject.getInt("catid");
					}
					int areaid = 0;
					// The key read is "areaidid", not "areaid".
					if (!jsonObject.isNull("areaidid")) {
						areaid = jsonObject.getInt("areaidid");
					}
					String truename = null;
					if (!jsonObject.isNull("truename")) {
						truename = jsonObject.getString("truename");
					}
					String company = null;
					if (!jsonObject.isNull("company")) {
						company = jsonObject.getString("company");
					}
					String sellerType = null;
					if (!jsonObject.isNull("type")) {
						sellerType = jsonObject.getString("type");
					}
					String payNum = null;
					if (!jsonObject.isNull("paynum")) {
						payNum = jsonObject.getString("paynum");
					}
					int state = 0;
					if (!jsonObject.isNull("state")) {
						state = jsonObject.getInt("state");
					}
					// 街道
					String jiedao = null;
					if (!jsonObject.isNull("jiedao")) {
						jiedao = jsonObject.getString("jiedao");
					}
					// 经度
					String longitude = null;
					if (!jsonObject.isNull("longitude")) {
						longitude = jsonObject.getString("longitude");
					}
					// 纬度
					String latitude = null;
					if (!jsonObject.isNull("latitude")) {
						latitude = jsonObject.getString("latitude");
					}
					int ali=-1;
					if(!jsonObject.isNull("ali")){
						ali=jsonObject.getInt("ali");
					}
					SellerInfo sellerInfo = new SellerInfo(phonenum, head,
							name, businessId, sellerType, payNum, state);
					info = new HotelInfo(title, addr, price, day, hotel,
							content, addTime, time, jiedao, longitude,
							latitude, userName, contacts, catid, areaid,
							truename, sellerInfo, address, status, distance,
							lever, userthumb, cat,company,ali);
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
		return info;
	}

	/**
	 * 获取门票列表
	 */
	public static void getTicketList(String result, Handler handler,
			ArrayList<TicketInfo> list) {
		// The list is cleared before any check, so empty, "[]" or unparsable input still leaves
		// the caller's list empty.
		if (list != null) {
			list.clear();
		}
		if (!TextUtils.isEmpty(result)) {
			if (!result.equals("[]")) {
				try {
					JSONArray arrayTicket = new JSONArray(result);
					// If an element fails to parse, the elements before it stay in the list and
					// the handler gets 103 instead of 102.
					for (int i = 0; i < arrayTicket.length(); i++) {
						JSONObject jsonObject = arrayTicket.getJSONObject(i);
						String catname = null;
						if (!jsonObject.isNull("catname")) {
							catname = jsonObject.getString("catname");
						}
						String price = null;
						if (!jsonObject.isNull("price")) {
							price = jsonObject.getString("price");
						}
						String lever = null;
						if (!jsonObject.isNull("lever")) {
							lever = jsonObject.getString("lever");
						}
						String seller = null;
						if (!jsonObject.isNull("seller")) {
							seller = jsonObject.getString("seller");
						}
						String userthumb = null;
						if (!jsonObject.isNull("userthumb")) {
							userthumb = jsonObject.getString("userthumb");
						}
						int id = 0;
						if (!jsonObject.isNull("id")) {
							id = jsonObject.getInt("id");
						}
						int status = 0;
						if (!jsonObject.isNull("status")) {
							status = jsonObject.getInt("status");
						}
						String title = null;
						if (!jsonObject.isNull("title")) {
							title = jsonObject.getString("title");
						}
						String weekend = null;
						if (!jsonObject.isNull("weekend")) {
							weekend = jsonObject.getString("weekend");
						}
						String ccity = null;
						if (!jsonObject.isNull("ccity")) {
							ccity = jsonObject.getString("ccity");
						}
						String mcity = null;
						if (!jsonObject.isNull("mcity")) {
							mcity = jsonObject.getString("mcity");
						}
						// feature defaults to an empty string, not null, when "tag" is absent.
						String feature = "";
						if (!jsonObject.isNull("tag")) {
							feature = jsonObject.getString("tag");
						}
						String addr = null;
						if (!jsonObject.isNull("addr")) {
							addr = jsonObject.getString("addr");
						}
						int single = 0;
						if (!jsonObject.isNull("issingle")) {
							single = jsonObject.getInt("issingle");
						}
						int isup = 0;
						if (!jsonObject.isNull("isup")) {
							isup = jsonObject.getInt("isup");
						}
						int isspread = 0;
						if (!jsonObject.isNull("isspread")) {
							isspread = jsonObject.getInt("isspread");
						}
						String addTime = null;
						if (!jsonObject.isNull("addtime")) {
							addTime = jsonObject.getString("addtime");
						}
						String endTime = null;
						if (!jsonObject.isNull("time")) {
							endTime = jsonObject.getString("time");
						}
						String activeTime = null;
						if (!jsonObject.isNull("mtime")) {
							activeTime = jsonObject.getString("mtime");
						}
						String content = null;
						if (!jsonObject.isNull("file")) {
							content = jsonObject.getString("file");
						}
						TicketInfo info = new TicketInfo(id, title, ccity,
								mcity, addr, single, isup, isspread, addTime,
								activeTime, feature, weekend, status, endTime,
								userthumb, lever, seller, price, catname,
								content);
						list.add(info);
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
	 * 获取用户登录信息
	 */
	public static UserInfo getLoginData(String result, Handler handler) {
		// The result is never null. On 103, 104 or 105 the caller gets this default UserInfo, so
		// it must use the handler code to know whether the fields are real.
		UserInfo info = new UserInfo();
		if (!TextUtils.isEmpty(result)) {
			if (!result.equals("{}")) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// -1 marks an absent value for userId and the flag fields below, so that 0
					// remains a real value.
					int userId = -1;
					if (!jsonObject.isNull("userid")) {
						userId = jsonObject.getInt("userid");
					}
					String thumb = null;
					if (!jsonObject.isNull("thumb")) {
						thumb = jsonObject.getString("thumb");
						// An empty thumb string is turned into null, so callers test only for
						// null.
						if (thumb.equals("")) {
							thumb = null;
						}
					}
					String userName = null;
					if (!jsonObject.isNull("username")) {
						userName = jsonObject.getString("username");
					}
					String company = null;
					if (!jsonObject.isNull("company")) {
						company = jsonObject.getString("company");
					}
					int isPer = -1;
					if (!jsonObject.isNull("isPer")) {
						isPer = jsonObject.getInt("isPer");
					}
					int memberOnline = -1;
					if (!jsonObject.isNull("memberonline")) {
						memberOnline = jsonObject.getInt("memberonline");
					}
					int isCompany = -1;
					if (!jsonObject.isNull("iscompany")) {
						isCompany = jsonObject.getInt("iscompany");
					}
					int isStore = -1;
					if (!jsonObject.isNull("isstore")) {
						isStore = jsonObject.getInt("isstore");
					}
					boolean isComment = false;
					if (!jsonObject.isNull("iscomment")) {
						// Only the exact value 1 sets isComment. 0, 2 or any other number leaves
						// it false.
						int iscomment = jsonObject.getInt("iscomment");
						if (iscomment == 1) {
							isComment = true;
						}
					}
					boolean vtruename = false;
					if (!jsonObject.isNull("vtruename")) {
						// getBoolean accepts true and false, or the strings "true" and "false". A
						// numeric 1 throws, which discards the whole UserInfo and sends 103.
						vtruename = jsonObject.getBoolean("vtruename");
					}
					info = new UserInfo(userId, thumb, userName, company, isPer,
							isComment, memberOnline, isCompany, isStore,
							vtruename);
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
		return info;
	}

	/**
	 * 获取版本更新
	 */
	public static VersionInfo getVersionData(String result, Handler handler) {
		// As in getLoginData, a default VersionInfo is returned on every failure path, never null.
		VersionInfo info = new VersionInfo();
		if (!TextUtils.isEmpty(result)) {
			if (!result.equals("{}")) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String url = null;
					if (!jsonObject.isNull("url")) {
						url = jsonObject.getString("url");
					}
					String versionName = null;
					if (!jsonObject.isNull("version")) {
						versionName = jsonObject.getString("version");
					}
					info = new VersionInfo(url, versionName);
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
		return info;
	}

	/**
	 * 获取协议标志 isxieyi
	 */
	public static int getIsXieYiData(String result, Handler handler) {
		// 0 is returned both when "isxieyi" is absent and on every failure. Only the handler code
		// separates those cases from a real 0.
		int isxieyi = 0;
		if (!TextUtils.isEmpty(result)) {
			if (!result.equals("{}")) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (!jsonObject.isNull("isxieyi")) {
						isxieyi = jsonObject.getInt("isxieyi");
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
		return isxieyi;
	}
	/**
	 * 获取协议内容
	 */
	public static String getConfidentyAgreeData(String result, Handler handler) {
		// Null is returned when "content" is absent as well as on failure.
		String content = null;
		if (!TextUtils.isEmpty(result)) {
			if (!result.equals("{}")) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (!jsonObject.isNull("content")) {
						content = jsonObject.getString("content");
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
		return content;
	}
	/**
	 * 获取int结果
	 */
	public static int getIntResult(String result, Handler handler) {
		// Unlike the other parsers, this one has no "{}" check. It sends no message when parsing
		// succeeds or fails, only 105 for empty input. A missing "code" key, a JSON null and a
		// parse failure all return 0, so the caller cannot tell them apart from a real code of 0.
		int code = 0;
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (!jsonObject.isNull("code")) {
					code = jsonObject.getInt("code");
				}
			} catch (JSONException e) {
				// A parse failure here is only logged, and no message reaches the handler.
				e.printStackTrace();
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		return code;
	}
}
