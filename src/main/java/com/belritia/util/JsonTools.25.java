package com.belritia.util;
import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.StoreTypeInfo;
import com.belritia.entity.SubscribeTypeInfo;
import com.belritia.entity.SubscriptionInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTools {

	/**
	 * 获取订阅上方类型数据
	 */
	public static SubscribeTypeInfo getSubscribeTypeData(String responseJson,
			Handler handler) {

		SubscribeTypeInfo typeInfo = null;

		if (!TextUtils.isEmpty(responseJson)) {

			// Only the exact text "{}" reports 104. An object with unrelated keys still succeeds
			// with just the "全部" entry.
			if (!responseJson.equals("{}")) {

				try {

					JSONObject jsonObj = new JSONObject(responseJson);

					String moduleidname = null;

					if (!jsonObj.isNull("typeid")) {

						moduleidname = jsonObj.getString("typeid");
					}

					ArrayList<SubscribeTypeInfo> typeInfoLists = null;

					if (!jsonObj.isNull("otherList")) {

						JSONArray otherListArrJson = jsonObj
								.getJSONArray("otherList");

						int size = otherListArrJson.length();

						typeInfoLists = new ArrayList<SubscribeTypeInfo>();

						// Index 0 is always the "全部" entry carrying the top-level typeid, so
						// callers can treat position 0 as all types. The else branch adds the same
						// entry when otherList is absent.
						SubscribeTypeInfo allTypesInfo = new SubscribeTypeInfo(
								moduleidname, "全部");
						typeInfoLists.add(allTypesInfo);

						for (int i = 0; i < size; i++) {

							String otherid = null;
							String othername = null;

							JSONObject tempJson = otherListArrJson
									.getJSONObject(i);

							if (!tempJson.isNull("otherid")) {

								otherid = tempJson.getString("otherid");

							}

							if (!tempJson.isNull("othername")) {

								othername = tempJson.getString("othername");

							}

							SubscribeTypeInfo typeInfo1 = new SubscribeTypeInfo(
									otherid, othername);

							typeInfoLists.add(typeInfo1);

						}

					} else {

						typeInfoLists = new ArrayList<SubscribeTypeInfo>();

						SubscribeTypeInfo allTypesInfo = new SubscribeTypeInfo(
								moduleidname, "全部");
						typeInfoLists.add(allTypesInfo);

					}

					// Built only after the whole list is parsed. Any JSONException leaves the
					// result null, so null is returned on every failure path.
					typeInfo = new SubscribeTypeInfo(moduleidname, typeInfoLists);

					// Each outcome sends exactly one message: 110 on success, 103 on a parse
					// error, 104 for "{}", and 105 for null or empty input.
					handler.sendEmptyMessage(110);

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

		return typeInfo;
	}

	/**
	 * 获取产品订阅详情适配器下方的条目信息
	 */
	public static void getGoodsTypeData(String responseJson, Handler handler,
			ArrayList<StoreTypeInfo> lists) {

		if (!TextUtils.isEmpty(responseJson)) {

			if (!responseJson.equals("{}")) {

				try {

					JSONObject jsonObj = new JSONObject(responseJson);

					if (!jsonObj.isNull("typeid")) {

						jsonObj.getString("typeid");
					}

					if (!jsonObj.isNull("otherList")) {

						JSONArray otherListArrJson = jsonObj
								.getJSONArray("otherList");

						int size = otherListArrJson.length();

						for (int i = 0; i < size; i++) {

							int otherid = 0;
							String othername = null;

							JSONObject tempJson = otherListArrJson
									.getJSONObject(i);

							if (!tempJson.isNull("otherid")) {

								// otherid is read as an int here, unlike the String read in
								// getSubscribeTypeData. A non-numeric value throws and ends the
								// parse with 103.
								otherid = tempJson.getInt("otherid");
							}

							if (!tempJson.isNull("othername")) {

								othername = tempJson.getString("othername");
							}

							StoreTypeInfo goodsTypeInfo = new StoreTypeInfo(
									otherid, othername);
							// Entries are appended to the caller's list, which is never cleared
							// here. Entries added before a parse error remain.
							lists.add(goodsTypeInfo);

						}

					}

					// Sent even when otherList is absent, in which case nothing is added.
					handler.sendEmptyMessage(111);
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
	 * 获取推荐的查看更多的详情条目
	 */
	public static ArrayList<SubscriptionInfo> getRecommendSubscriptionTypeInfo(
			String responseJson, Handler handler) {

		ArrayList<SubscriptionInfo> lists = null;

		if (!TextUtils.isEmpty(responseJson)) {

			// Only the exact text "[]" counts as empty. Whitespace variants parse to zero elements
			// and report 102 with an empty list.
			if (!responseJson.equals("[]")) {

				// The list is created before parsing, so a JSONException returns a partial,
				// possibly empty, non-null list together with message 103. Null is returned only
				// for an empty response or the exact text "[]".
				lists = new ArrayList<SubscriptionInfo>();

				try {

					JSONArray arrJson = new JSONArray(responseJson);

					for (int i = 0; i < arrJson.length(); i++) {

						String itemid = null;
						String moduleid = null;
						String keywords = null;
						String typeids = null;
						String areaid = null;
						String moduleidname = null;
						// ali defaults to "" rather than null when the key is absent.
						String ali = "";

						JSONObject tempJson = arrJson.getJSONObject(i);

						if (!tempJson.isNull("catid")) {

							// In this response the id comes from catid, typeids from siteid, and
							// name fills both keywords and moduleidname.
							itemid = tempJson.getString("catid");
						}

						if (!tempJson.isNull("moduleid")) {

							moduleid = tempJson.getString("moduleid");
						}

						if (!tempJson.isNull("name")) {

							keywords = tempJson.getString("name");

						}

						if (!tempJson.isNull("siteid")) {

							typeids = tempJson.getString("siteid");

						}

						// Every recommended entry gets this fixed area id, whatever the response
						// holds.
						areaid = "3765";

						if (!tempJson.isNull("name")) {

							moduleidname = tempJson.getString("name");

						}
						if (!tempJson.isNull("ali")) {

							ali = tempJson.getString("ali");

						}

						SubscriptionInfo subInfo = new SubscriptionInfo(
								itemid, moduleid, keywords, typeids, areaid,
								moduleidname, ali);

						lists.add(subInfo);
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

		return lists;
	}

	/**
	 * 获取订阅详情数据
	 */
	public static ArrayList<SubscriptionInfo> getSubscriptionTypeInfo(
			String responseJson, Handler handler) {

		ArrayList<SubscriptionInfo> lists = null;

		if (!TextUtils.isEmpty(responseJson)) {

			if (!responseJson.equals("[]")) {

				lists = new ArrayList<SubscriptionInfo>();

				try {

					JSONArray arrJson = new JSONArray(responseJson);

					for (int i = 0; i < arrJson.length(); i++) {

						String itemid = null;
						String moduleid = null;
						String keywords = null;
						String typeids = null;
						String areaid = null;
						String moduleidname = null;

						JSONObject tempJson = arrJson.getJSONObject(i);

						if (!tempJson.isNull("itemid")) {

							itemid = tempJson.getString("itemid");
						}

						if (!tempJson.isNull("moduleid")) {

							moduleid = tempJson.getString("moduleid");
						}

						if (!tempJson.isNull("keywords")) {

							keywords = tempJson.getString("keywords");

						}

						if (!tempJson.isNull("typeids")) {

							typeids = tempJson.getString("typeids");

						}

						if (!tempJson.isNull("areaid")) {

							areaid = tempJson.getString("areaid");

						}

						if (!tempJson.isNull("moduleidname")) {

							moduleidname = tempJson.getString("moduleidname");

						}

						SubscriptionInfo subInfo = new SubscriptionInfo(
								itemid, moduleid, keywords, typeids, areaid,
								moduleidname);

						lists.add(subInfo);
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

		return lists;
	}

	/**
	 * 获取推荐的详情条目
	 * 
	 * @param responseJson
	 * @param infoLists
	 * @param infoMaps
	 * @param handler
	 */

	public static void getSubscribeDetailsData(String responseJson,
			ArrayList<SubscriptionInfo> infoLists,
			HashMap<String, ArrayList<CommonListInfo>> infoMaps, Handler handler) {

		if (!TextUtils.isEmpty(responseJson)) {

			if (!responseJson.equals("{}")) {

				try {

					JSONObject object = new JSONObject(responseJson);

					int size = infoLists.size();

					for (int i = 0; i < size; i++) {

						// Response keys are looked up by each entry's item id, so the parse
						// follows infoLists order, not the order of the response.
						String moduleidKey = infoLists.get(i).getItemId();

						// A key missing from the response, or mapped to a non-array, throws here
						// and aborts the whole parse with message 103. Lists filled for earlier
						// keys keep what was already added.
						JSONArray tempJson = object.getJSONArray(moduleidKey);

						if (!tempJson.equals("[]")) {

							// Precondition: infoMaps must already hold a list under every item id
							// in infoLists. HashMap.get returns null otherwise, and the add below
							// then throws NullPointerException, which the JSONException catch does
							// not handle.
							ArrayList<CommonListInfo> commInfoLists = infoMaps
									.get(moduleidKey);

							for (int j = 0; j < tempJson.length(); j++) {

								JSONObject temp = tempJson.getJSONObject(j);

								// 订阅列表
								String departure = null;
								String arrive = null;
								String price = null;
								String v1 = null;
								String v2 = null;
								String v3 = null;
								String szcity = null;
								// -1 marks an absent numeric field, except mennum and distance,
								// which default to 0.
								int areaid = -1;
								int mennum = 0;
								int iscar = -1;
								String pptword = null;
								int moduleid = -1;
								String title = null;
								int itemid = -1;
								String catname = null;
								int status = -1;
								String ali = null;
								String amount = null;
								String area = null;
								String time = null;
								String tag = null;
								String ccity = null;
								String mcity = null;
								String weekend = null;
								String file = null;
								String addtime = null;
								String mtime = null;
								String room = null;
								String housearea = null;
								String day = "0";
								String company = null;
								String experience = null;
								String thumb1 = null;
								String nianxian = null;
								String diqu = null;
								int typeid = -1;
								String thumb = null;
								String imgurl = "";
								String ct = "";
								String sex = "";
								String nicheng = "";
								String
										paytype = "";
								String username = "";
								String fileradio = "";
								String aTime = null;
								String inTime = null;
								String aAddTime = null;
								int siteid = -1;
								String totime = null;
								String adddate = "";
								String type = null;
								String seller = "";
								String lever = "";
								String pack = "";
								int distance = 0;
								String keyword = null;

								if (!temp.isNull("departure")) {
									departure = temp.getString("departure");
								}

								if (!temp.isNull("arrive")) {
									arrive = temp.getString("arrive");
								}

								if (!temp.isNull("price")) {
									price = temp.getString("price");
								}

								if (!temp.isNull("v1")) {
									v1 = temp.getString("v1");
								}

								if (!temp.isNull("v2")) {
									v2 = temp.getString("v2");

								}

								if (!temp.isNull("v3")) {
									v3 = temp.getString("v3");
								}

								if (!temp.isNull("szcity")) {
									szcity = temp.getString("szcity");
								}

								if (!temp.isNull("areaid")) {
									areaid = temp.getInt("areaid");
								}

								if (!temp.isNull("mennum")) {
									mennum = temp.getInt("mennum");
								}

								if (!temp.isNull("iscar")) {
									iscar = temp.getInt("iscar");
								}

								if (!temp.isNull("pptword")) {
									pptword = temp.getString("pptword");
								}

								if (!temp.isNull("moduleid")) {
									moduleid = temp.getInt("moduleid");
								}
								if (!temp.isNull("title")) {
									title = temp.getString("title");
								}
								if (!temp.isNull("itemid")) {
									itemid = temp.getInt("itemid");
								}
								if (!temp.isNull("siteid")) {
									siteid = temp.getInt("siteid");
								}

								if (!temp.isNull("catname")) {
									catname = temp.getString("catname");
								}

								if (!temp.isNull("status")) {
									status = temp.getInt("status");
								}

								if (!temp.isNull("ali")) {
									ali = temp.getString("ali");
								}

								if (!temp.isNull("amount")) {
									amount = temp.getString("amount");
								}

								if (!temp.isNull("area")) {
									area = temp.getString("area");
								}

								if (!temp.isNull("time")) {
									time = temp.getString("time");
									// aTime and aAddTime copy time and addtime, so they stay null
									// whenever those keys are absent.
									aTime = time;
								}
								if (!temp.isNull("pack")) {
									pack = temp.getString("pack");
								}
								if (!temp.isNull("tag")) {
									tag = temp.getString("tag");
								}
								if (!temp.isNull("ccity")) {
									ccity = temp.getString("ccity");
								}
								if (!temp.isNull("mcity")) {
									mcity = temp.getString("mcity");
								}
								if (!temp.isNull("weekend")) {
									weekend = temp.getString("weekend");
								}
								if (!temp.isNull("file")) {
									file = temp.getString("file");
								}
								if (!temp.isNull("addtime")) {
									addtime = temp.getString("addtime");
									aAddTime = addtime;
								}
								if (!temp.isNull("mtime")) {
									mtime = temp.getString("mtime");
								}
								if (!temp.isNull("intime")) {
									inTime = temp.getString("intime");
								}
								// 户型：室、厅、卫，缺省为 0
								if (!temp.isNull("room")) {
									// Builds one combined string from three fields; a missing or
									// empty part becomes 0. For example, room "3", hall absent and
									// toilet "" give "3室0厅0卫".
									if ("".equals(temp.getString("room"))) {
										room = 0 + "室";
									} else {
										room = temp.getString("room") + "室";
									}
								} else {
									room = 0 + "室";
								}
								if (!temp.isNull("hall")) {
									if ("".equals(temp.getString("hall"))) {
										room += 0 + "厅";
									} else {
										room += temp.getString("hall") + "厅";
									}
								} else {
									room += 0 + "厅";
								}
								if (!temp.isNull("toilet")) {
									if ("".equals(temp.getString("toilet"))) {
										room += 0 + "卫";
									} else {
										room += temp.getString("toilet") + "卫";
									}
								} else {
									room += 0 + "卫";
								}
								if (!temp.isNull("housearea")) {
									housearea = temp.getString("housearea");
								}
								if (!temp.isNull("day")) {
									day = temp.getString("day");
								}
								if (!temp.isNull("company")) {
									company = temp.getString("company");
								}
								if (!temp.isNull("experience")) {
									experience = temp.getString("experience");
								}
								if (!temp.isNull("thumb1")) {
									thumb1 = temp.getString("thumb1");
								}
								if (!temp.isNull("nianxian")) {
									nianxian = temp.getString("nianxian");
								}
								if (!temp.isNull("diqu")) {
									diqu = temp.getString("diqu");
								}
								if (!temp.isNull("typeid")) {
									typeid = temp.getInt("typeid");
								}
								if (!temp.isNull("userthumb")) {
									thumb = temp.getString("userthumb");
								}
								if (!temp.isNull("paytype")) {
									paytype = temp.getString("paytype");
								}
								if (!temp.isNull("username")) {
									username = temp.getString("username");
								}
								if (!temp.isNull("nicheng")) {
									nicheng = temp.getString("nicheng");
								}
								if (!temp.isNull("sex")) {
									sex = temp.getString("sex");
								}
								if (!temp.isNull("count")) {
									ct = temp.getString("count");

								}
								if (!temp.isNull("fileradio")) {
									fileradio = temp.getString("fileradio");

								}
								if (!temp.isNull("imgurl")) {
									imgurl = temp.getString("imgurl");
								}
								if (!temp.isNull("type")) {
									type = temp.getString("type");
								}
								if (!temp.isNull("seller")) {
									seller = temp.getString("seller");
								}

								if (!temp.isNull("lever")) {
									lever = temp.getString("lever");
								}
								// getInt accepts numbers and numeric strings; any other value
								// throws and ends the parse with 103.
								if (!temp.isNull("distance")) {
									distance = temp.getInt("distance");
								}

								if (!temp.isNull("adddate")) {
									adddate = temp.getString("adddate");
									if (!TextUtils.isEmpty(adddate)) {
										// Keeps only the first ten characters. A non-empty value
										// shorter than ten throws StringIndexOutOfBoundsException,
										// which is not caught here.
										adddate = adddate.substring(0, 10);
									}
								}
								if (!temp.isNull("keyword")) {
									keyword = temp.getString("keyword");
								}
								// Arguments are positional and mostly Strings, so a swap still
								// compiles. mennum, arrive, departure and time are each passed
								// twice, in the slots the constructor expects.
								CommonListInfo listInfo = new CommonListInfo(
										departure, arrive, price, v1, v2, v3,
										szcity, areaid, mennum, iscar, pptword,
										moduleid, title, itemid, catname,
										status, ali, amount, area, time,
										mennum, arrive, departure, time, pack,
										distance, tag, ccity, mcity, weekend,
										file, addtime, mtime, room, housearea,
										day, company, experience, thumb1,
										nianxian, diqu, typeid, thumb, imgurl,
										ct, sex, nicheng, paytype, username,
										fileradio, aTime, aAddTime, siteid,
										totime, adddate, type, seller, lever,
										inTime, keyword);

								commInfoLists.add(listInfo);
							}

						}

					}

					// Sent only after every key in infoLists has been parsed.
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

}
