package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import com.belritia.entity.CompletionInfo;
import com.belritia.entity.TogetherInfo;
import com.belritia.entity.TypeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses server JSON into the caller's list and reports the outcome through the handler: 102 after
 * a full parse, 103 on a JSONException, 104 when the text is exactly "[]" or "{}", and 105 when it
 * is null or empty.
 */
public class JsonTools {

	// judgeDanBan 为 1 时，大类列表和每个小类列表前都加入“全部”项
	public static void getTypeList(String resultJSON, Handler handler,
								   ArrayList<TypeInfo> list, int judgeDanBan) {
		String typeid_key = "typeid";
		String typename_key = "typename";
		String moduleid_key = "moduleid";
		String moduleidname_key = "moduleidname";
		String othername_key = "othername";
		String quanbu = "全部";
		// The list is cleared before the input checks, so after 104 or 105 the caller holds an
		// empty list. Any non-empty input adds to the list, so it must not be null then.
		if (list != null) {
			list.clear();
		}
		if (!TextUtils.isEmpty(resultJSON)) {
			// Only this exact text counts as empty. Input such as "[ ]" parses to a zero-length
			// array and is reported as 102, not 104.
			if (!resultJSON.equals("[]")) {
				try {
					JSONArray array = new JSONArray(resultJSON);
					// The "全部" entry is added only after the outer array parses, so malformed
					// input never leaves it behind. A failure later in the loop still leaves the
					// entries already added, followed by 103.
					if (judgeDanBan == 1) {
						TypeInfo info = new TypeInfo(0, quanbu);
						list.add(info);
					}
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						// Missing or null keys fall back to 0 or null rather than failing the
						// whole parse.
						int typeid = 0;
						String typename = null;
						if (!json.isNull(typeid_key)) {
							typeid = json.getInt(typeid_key);
						}
						if (!json.isNull(typename_key)) {
							typename = json.getString(typename_key);
						}
						int moduleid = 0;
						if (!json.isNull(moduleid_key)) {
							moduleid = json.getInt(moduleid_key);
						}
						String moduleidname = null;
						if (!json.isNull(moduleidname_key)) {
							moduleidname = json.getString(moduleidname_key);
						}
						ArrayList<TypeInfo> smalllist = new ArrayList();
						// Each sub-list gets its own "全部" entry with id 0, placed ahead of the
						// parsed sub-types.
						if (judgeDanBan == 1) {
							TypeInfo info = new TypeInfo(0, quanbu);
							smalllist.add(info);
						}
						if (!json.isNull("otherList")) {
							// getString returns the text of a nested array as well, so "otherList"
							// is accepted either as a real array or as a string holding one.
							String other = json.getString("otherList");
							JSONArray array2 = new JSONArray(other);
							for (int j = 0; j < array2.length(); j++) {
								JSONObject json2 = array2.getJSONObject(j);
								int otherid = 0;
								String otherName = null;
								if (!json2.isNull("otherid")) {
									otherid = json2.getInt("otherid");
								}
								if (!json2.isNull(othername_key)) {
									otherName = json2.getString(othername_key);
								}

								TypeInfo info = new TypeInfo(otherid, otherName);
								smalllist.add(info);
							}
						}
						TypeInfo info2 = new TypeInfo(moduleid, moduleidname,
								typeid, typename);
						info2.setSmallTypeInfo(smalllist);
						list.add(info2);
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
	 * Parses the same data as the first getTypeList, but when the text is exactly "[]" it sends no
	 * message at all; the list is only cleared.
	 */
	public static void getTypeListRight(String resultJSON, Handler handler,
			ArrayList<TypeInfo> list,int temp) {
		String typeid_key = "typeid";
		String typename_key = "typename";
		String moduleid_key = "moduleid";
		String moduleidname_key = "moduleidname";
		String othername_key = "othername";
		String quanbu = "全部";
		if (list != null) {
			list.clear();
		}
		if (!TextUtils.isEmpty(resultJSON)) {
			if (!resultJSON.equals("[]")) {
				try {
					JSONArray array = new JSONArray(resultJSON);
					if (temp == 1) {
						TypeInfo info = new TypeInfo(0, quanbu);
						list.add(info);
					}
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						int typeid = 0;
						String typename = null;
						if (!json.isNull(typeid_key)) {
							typeid = json.getInt(typeid_key);
						}
						if (!json.isNull(typename_key)) {
							typename = json.getString(typename_key);
						}
						int moduleid = 0;
						if (!json.isNull(moduleid_key)) {
							moduleid = json.getInt(moduleid_key);
						}
						String moduleidname = null;
						if (!json.isNull(moduleidname_key)) {
							moduleidname = json.getString(moduleidname_key);
						}
						ArrayList<TypeInfo> smalllist = new ArrayList();
						if (temp == 1) {
							TypeInfo info = new TypeInfo(0, quanbu);
							smalllist.add(info);
						}
						if (!json.isNull("otherList")) {
							String other = json.getString("otherList");
							JSONArray array2 = new JSONArray(other);
							for (int j = 0; j < array2.length(); j++) {
								JSONObject json2 = array2.getJSONObject(j);
								int otherid = 0;
								String otherName = null;
								if (!json2.isNull("otherid")) {
									otherid = json2.getInt("otherid");
								}
								if (!json2.isNull(othername_key)) {
									otherName = json2.getString(othername_key);
								}

								TypeInfo info = new TypeInfo(otherid, otherName);
								smalllist.add(info);
							}
						}
						TypeInfo info2 = new TypeInfo(moduleid, moduleidname,
								typeid, typename);
						info2.setSmallTypeInfo(smalllist);
						list.add(info2);
					}
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}
		} else {
			handler.sendEmptyMessage(105);
		}

	}
	// 获得大类二级联动的数据
	public static void getSecondTypeData(String resultJSON,
			ArrayList<TypeInfo> list, Handler handler) {
		String othername_key = "othername";
		if (!TextUtils.isEmpty(resultJSON)) {
			// This parser expects a single object. A missing or null "otherList" still ends in 102
			// with nothing added, and the list is never cleared first.
			if (!resultJSON.equals("{}")) {
				try {
					JSONObject json = new JSONObject(resultJSON);

					if (!json.isNull("otherList")) {
						String other = json.getString("otherList");
						JSONArray array2 = new JSONArray(other);
						for (int j = 0; j < array2.length(); j++) {
							JSONObject json2 = array2.getJSONObject(j);
							int otherid = 0;
							String otherName = null;
							if (!json2.isNull("otherid")) {
								otherid = json2.getInt("otherid");
							}
							if (!json2.isNull(othername_key)) {
								otherName = json2.getString(othername_key);
							}

							TypeInfo info = new TypeInfo(otherid, otherName);
							list.add(info);
						}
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

	// 获得热门搜索关键字json
	public static void getHotList(String resultJSON, Handler handler,
			ArrayList<TypeInfo> list) {
		if (list != null) {
			list.clear();
		}
		if (!TextUtils.isEmpty(resultJSON)) {
			if (!resultJSON.equals("[]")) {
				try {
					JSONArray array = new JSONArray(resultJSON);
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						String keyword = null;
						int siteid = 0;
						int ali = 0;
						if (!json.isNull("keyword")) {
							keyword = json.getString("keyword");
						}
						if (!json.isNull("siteid")) {
							siteid = json.getInt("siteid");
						}
						if (!json.isNull("ali")) {
							ali = json.getInt("ali");
						}
						// Each hot keyword is stored with its siteid and ali; missing values
						// become null or 0.
						TypeInfo info = new TypeInfo(siteid, ali, keyword);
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

	// 获得大类json
	public static void getTypeList(String resultJSON, Handler handler,
			ArrayList<TypeInfo> list) {
		if (!TextUtils.isEmpty(resultJSON)) {
			if (!resultJSON.equals("[]")) {
				try {
					JSONArray array = new JSONArray(resultJSON);
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						int typeid = 0;
						String typename = null;
						if (!json.isNull("typeid")) {
							typeid = json.getInt("typeid");
						}
						if (!json.isNull("typename")) {
							typename = json.getString("typename");
						}
						int moduleid = 0;
						if (!json.isNull("moduleid")) {
							moduleid = json.getInt("moduleid");
						}
						String moduleidname = null;
						if (!json.isNull("moduleidname")) {
							moduleidname = json.getString("moduleidname");
						}
						// Entries named "团购" are dropped. A null typename fails the equals check
						// and is kept.
						if (!"团购".equals(typename)) {
							TypeInfo info = new TypeInfo(moduleid, moduleidname,
									typeid, typename);
							list.add(info);
						}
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

	// 职位大类
	public static void getJobTypeList(String resultJSON, Handler handler,
			ArrayList<TypeInfo> list) {
		if (!TextUtils.isEmpty(resultJSON)) {
			if (!resultJSON.equals("[]")) {
				try {
					JSONArray array = new JSONArray(resultJSON);
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						int typeid = 0;
						String typename = null;
						if (!json.isNull("typeid")) {
							typeid = json.getInt("typeid");
						}
						if (!json.isNull("typename")) {
							typename = json.getString("typename");
						}
						// Only an entry whose typename is exactly "smallTypeInfo" is skipped; this
						// overload also appends without clearing.
						if (!"smallTypeInfo".equals(typename)) {
							TypeInfo info = new TypeInfo(typeid, typename);
							list.add(info);
						}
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

	// 获得结伴列表json
	public static void getTogetherList(String resultJSON, Handler handler,
			ArrayList<TogetherInfo> list) {
		if (list != null) {
			list.clear();
		}
		if (!TextUtils.isEmpty(resultJSON)) {
			if (!resultJSON.equals("[]")) {
				try {
					JSONArray array = new JSONArray(resultJSON);
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						ArrayList<String> photolist = new ArrayList<String>();
						String id = null;
						String userid = null;
						String title = null;
						String xiangqing = null;
						String area = null;
						String paytype = null;
						String catid = null;
						String yusuan = null;
						String nicheng = null;
						String username = null;
						int hasimg = 0;
						String img_url = null;
						String thumb = null;
						String catname = null;
						String totime = null;
						String addtime = null;
						String sex = null;
						String fileradio = null;
						String count = null;
						String fuserid = null;
						String fnicheng = null;
						String fthumb = null;
						String fsex = null;
						String yfuserid = null;
						String age = null;
						int isdaban = 0;
						String topcatname = null;
						if (!json.isNull("id")) {
							id = json.getString("id");
						}
						if (!json.isNull("userid")) {
							userid = json.getString("userid");
						}
						if (!json.isNull("yfuserid")) {
							yfuserid = json.getString("yfuserid");
						}
						if (!json.isNull("nicheng")) {
							nicheng = json.getString("nicheng");
						}
						if (!json.isNull("addtime")) {
							addtime = json.getString("addtime");
						}
						if (!json.isNull("title")) {
							title = json.getString("title");
						}
						if (!json.isNull("catname")) {
							catname = json.getString("catname");
						}
						if (!json.isNull("topcatname")) {
							topcatname = json.getString("topcatname");
						}
						if (!json.isNull("username")) {
							username = json.getString("username");
						}
						if (!json.isNull("xiangqing")) {
							xiangqing = json.getString("xiangqing");
						}
						if (!json.isNull("yusuan")) {
							yusuan = json.getString("yusuan");
						}
						if (!json.isNull("area")) {
							area = json.getString("area");
						}
						if (!json.isNull("catid")) {
							catid = json.getString("catid");
						}
						if (!json.isNull("sex")) {
							sex = json.getString("sex");
						}
						if (!json.isNull("age")) {
							age = json.getString("age");
						}
						if (!json.isNull("paytype")) {
							paytype = json.getString("paytype");
						}
						if (!json.isNull("totime")) {
							totime = json.getString("totime");
						}
						if (!json.isNull("hasimg")) {
							hasimg = json.getInt("hasimg");
						}
						if (!json.isNull("isdaban")) {
							isdaban = json.getInt("isdaban");
						}
						if (!json.isNull("count")) {
							count = json.getString("count");
						}
						if (!json.isNull("imgurl")) {
							img_url = json.getString("imgurl");
						}
						if (!json.isNull("thumb")) {
							thumb = json.getString("thumb");
						}
						if (!json.isNull("fuserid")) {
							fuserid = json.getString("fuserid");
						}
						if (!json.isNull("fnicheng")) {
							fnicheng = json.getString("fnicheng");
						}
						if (!json.isNull("fthumb")) {
							fthumb = json.getString("fthumb");
						}
						if (!json.isNull("fsex")) {
							fsex = json.getString("fsex");
						}
						if (!json.isNull("photos")) {
							String photostr = json.getString("photos");
							JSONArray arrayphoto = new JSONArray(photostr);
							for (int j = 0; j < arrayphoto.length(); j++) {
								String phototitem = arrayphoto.getString(j);
								photolist.add(phototitem);
							}
						} else {
							// A missing or null "photos" yields a null list, while an empty array
							// yields an empty list, so callers must tell the two apart.
							photolist = null;
						}
						if (!json.isNull("fileradio")) {
							String fileradiostr = json.getString("fileradio");
							// The raw "fileradio" value is logged before the empty-string check.
							Log.i("file", fileradiostr);
							// An empty "fileradio" string is left as null, so an empty value and a
							// missing one look the same to TogetherInfo.
							if (!fileradiostr.equals("")) {
								fileradio = fileradiostr;
							}

						}
						TogetherInfo info = new TogetherInfo(id, userid, title,
								xiangqing, area, paytype, catid, yusuan,
								nicheng, username, hasimg, img_url, thumb,
								catname, totime, addtime, sex, fileradio,
								count, photolist, fuserid, fnicheng, fthumb,
								fsex, yfuserid, age, isdaban,topcatname);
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

	// 获得完善 信息
	public static void getCompletion(String resultJSON, Handler handler,
			ArrayList<CompletionInfo> list) {
		if (list != null) {
			list.clear();
		}
		if (!TextUtils.isEmpty(resultJSON)) {
			if (!resultJSON.equals("{}")) {
				try {
					// At most one CompletionInfo is added, since the response is a single object.
					JSONObject json = new JSONObject(resultJSON);
					String nicheng = null;
					String username = null;
					String sex = null;
					String age = null;
					String qianming = null;
					String xiangqing = null;
					String userid = null;
					String img_url = null;
					// "全国" is kept whenever "area" is missing or null; every other field falls
					// back to null or 0.
					String area = "全国";
					int areaid = 0;
					String nianorday = null;
					String qgzt = null;
					String yfuserid = null;
					int distand = 0;
					if (!json.isNull("age")) {
						age = json.getString("age");
					}
					if (!json.isNull("dbnicheng")) {
						nicheng = json.getString("dbnicheng");
					}
					if (!json.isNull("qianming")) {
						qianming = json.getString("qianming");
					}
					if (!json.isNull("sex")) {
						sex = json.getString("sex");
					}
					if (!json.isNull("username")) {
						username = json.getString("username");
					}
					if (!json.isNull("area")) {
						area = json.getString("area");
					}
					if (!json.isNull("areaid")) {
						areaid = json.getInt("areaid");
					}
					if (!json.isNull("img")) {
						img_url = json.getString("img");
					}
					if (!json.isNull("xq")) {
						xiangqing = json.getString("xq");
					}
					if (!json.isNull("qgzt")) {
						qgzt = json.getString("qgzt");
					}
					if (!json.isNull("userid")) {
						userid = json.getString("userid");
					}
					if (!json.isNull("yfuserid")) {
						yfuserid = json.getString("yfuserid");
					}
					if (!json.isNull("day")) {
						nianorday = json.getString("day");
					}
					if (!json.isNull("distance")) {
						// getInt coerces numbers and numeric strings and truncates fractions, so a
						// distance of 12.7 or "12.7" becomes 12.
						distand = json.getInt("distance");
					}
					CompletionInfo info = new CompletionInfo(nicheng, username,
							sex, age, img_url, area, areaid, qianming,
							xiangqing, qgzt, userid, nianorday, distand,
							yfuserid);
					list.add(info);
					// Success is reported here as 1015, not the 102 the other parsers send, so the
					// receiving handler must expect this code.
					handler.sendEmptyMessage(1015);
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
}
