package com.belritia.util;
import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.TypeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析json工具
 * 
 */
public class JsonTools {


	/**
	 * 验证JSON的合法性
	 *
	 * @param data
	 * @param handler
	 * @return
	 */
	public static String getResult(String data, Handler handler) {
		// Returns "succeed", the server's "msg" text, or null. The handler is only notified (105)
		// when data is null or empty; a parse failure is only printed.
		String msg = null;
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject temp = new JSONObject(data);
				int code = 0;
				// A missing or null "code" leaves code at 0, so a reply without any code field is
				// still reported as "succeed".
				if (!temp.isNull("code")) {
					code = temp.getInt("code");
				}
				if (code == 0) {
					msg = "succeed";
				} else if (!temp.isNull("msg")) {
					msg = temp.getString("msg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		return msg;
	}

	/**
	 * 获取data数据json
	 *
	 * @param data
	 * @param handler
	 * @return
	 */
	public static String getData(String data, Handler handler) {
		String datas = null;
		try {
			JSONObject temp = new JSONObject(data);
			// Android's getString converts non-string values to text, so a nested object or array
			// under "data" comes back as its JSON text. A missing key throws and yields null.
			datas = temp.getString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return datas;
	}

	/**
	 * 解析笑话json
	 *
	 * @param data
	 * @param handler
	 * @return
	 */
	public static String getJokeData(String data, Handler handler) {
		String datas = null;
		try {
			JSONObject temp = new JSONObject(data);
			datas = temp.getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return datas;
	}

	/**
	 * 地区解析
	 *
	 * @param data
	 * @param handler
	 * @param list
	 */
	public static void getCityList(String data, Handler handler,
								   ArrayList<CityInfo> list) {
		// The list is cleared before any check, so on 104, 105 or 103 it holds no stale entries. A
		// JSONException partway through keeps the entries already added and drops the rest.
		if (list != null) {
			list.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			// Only the exact text "[]" counts as empty. "[ ]" or "[]\n" is parsed instead, and
			// ends with 102 and an empty list.
			if (!data.equals("[]")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						int areaid = 0;
						String areaname = null;
						String indexChar = null;
						if (!temp.isNull("areaid")) {
							areaid = temp.getInt("areaid");
						}
						if (!temp.isNull("areaname")) {
							areaname = temp.getString("areaname");
							// The index character is only derived when a name is present;
							// otherwise both stay null.
							indexChar = PinyinUtils.getAlpha(areaname);
						}
						CityInfo info = new CityInfo(areaid, areaname, indexChar);
						list.add(info);
					}
					// Message codes shared by the list parsers: 102 parsed, 103 JSON error, 104
					// literal empty array, 105 null or empty input.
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
	 * 行业解析
	 *
	 * @param data
	 * @param handler
	 * @param list
	 */
	public static void getCommonTypeList(String data, Handler handler,
										 ArrayList<TypeInfo> list) {
		if (list != null) {
			list.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("[]")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						int typeId = 0;
						String typeName = null;
						if (!temp.isNull("typeid")) {
							typeId = temp.getInt("typeid");
						}
						if (!temp.isNull("typename")) {
							typeName = temp.getString("typename");
						}
						TypeInfo info = new TypeInfo(typeId, typeName);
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
	 * 解析企业/供应商列表
	 *
	 * @param data
	 * @param handler
	 * @param list
	 */
	public static void getCompanyList(String data, Handler handler,
									  ArrayList<CommonListInfo> list) {
		if (list != null) {
			list.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("[]")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						int userId = 0;//用户ID
						String userName = null;//用户名称
						int vCompany = 0;//公商标记
						String company = null;//公司名称
						String area = null;//地区
						String business = "";//主营业务
						String thumb = null;//缩略图
						String templateid = null;//模板id
						// -1 marks a missing "isstore", unlike the other ints, which default to 0.
						int isstore = -1;//是否为商城店铺
						String userid = null;//用户id
						int valistatus = 0;//报价状态
						int baojianum = 0;//报价人数
						String totalsales = null;//公司销量统计
						int distance = 0;//附近排序字段
						int score = 0;//评分排序字段
						String tel = null;//联系电话
						String catName = null;//信息分类名称
						String latitude = null;//纬度
						String longitude = null;//经度
						String keyWord=null;//关键字
						int isgs=0; //是否为公商卖家
						// isNull is true both for a missing key and for a JSON null, so either one
						// keeps the default. A non-numeric string under an int key throws and
						// aborts the whole array with 103.
						if (!temp.isNull("distance")) {
							distance = temp.getInt("distance");
						}
						if (!temp.isNull("baojianum")) {
							baojianum = temp.getInt("baojianum");
						}
						if (!temp.isNull("totalsales")) {
							totalsales = temp.getString("totalsales");
						}
						if (!temp.isNull("valistatus")) {
							valistatus = temp.getInt("valistatus");
						}
						if (!temp.isNull("user")) {
							// "user" is read as an int into userId, while "userid" is kept as a
							// string in userid. These are two separate keys.
							userId = temp.getInt("user");
						}
						if (!temp.isNull("userid")) {
							userid = temp.getString("userid");
						}
						if (!temp.isNull("username")) {
							userName = temp.getString("username");
						}
						if (!temp.isNull("vgongshang")) {
							vCompany = temp.getInt("vgongshang");
						}
						if (!temp.isNull("company")) {
							company = temp.getString("company");
						}
						if (!temp.isNull("area")) {
							area = temp.getString("area");
						}
						if (!temp.isNull("business")) {
							business = temp.getString("business");
						}
						if (!temp.isNull("thumb")) {
							thumb = temp.getString("thumb");
						}
						if (!temp.isNull("templateid")) {
							templateid = temp.getString("templateid");
						}
						if (!temp.isNull("catname")) {
							catName = temp.getString("catname");
						}
						if (!temp.isNull("mobile")) {
							tel = temp.getString("mobile");
						}
						if (!temp.isNull("goodsname")) {
							keyWord = temp.getString("goodsname");
						}
						if (!temp.isNull("isstore")) {
							isstore = temp.getInt("isstore");
						}
						if (!temp.isNull("score")) {
							score = temp.getInt("score");
						}
						if (!temp.isNull("isgs")) {
							isgs=temp.getInt("isgs");
						}
						if (!temp.isNull("latitude")) {
							latitude = temp.getString("latitude");
						}
						if (!temp.isNull("longitude")) {
							longitude = temp.getString("longitude");
						}
						CommonListInfo info = new CommonListInfo(userId,
								userName, vCompany, company, area, business,
								thumb, templateid, isstore, userid, valistatus,
								baojianum, totalsales, distance, score, tel,
								catName, latitude, longitude, keyWord,isgs);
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
	 * 通用解析
	 */
	public static void getCommonList(String data, Handler handler,
									 ArrayList<CommonListInfo> list) {
		if (list != null) {
			list.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("[]")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						int id = 0;// 信息id (通用)
						int itemId = 0;// 房源 -- itemid
						int status1 = 0;// 房源 -- status1
						String money = null;// 房源 -- money
						String endtime = null;// 房源 -- endtime
						String title = null;// 房源 -- title
						String area = null;// 房源(second) ; 车源 -- area
						String price = null;// 房源 -- price//车源 -- price
						String pack = null;// 房源 -- pack//车源 -- pack
						String type = null;// (通用)
						String catname = null;// 房源 -- catname//车源 -- catname
						String amount = null;// 房源 -- amount//车源 -- amount
						int isup = 0;// (通用)
						int isstop = 0;// 房源 -- isstop
						int isspread = 0;// (通用)
						int hasimg = 0;// (通用)
						String time = null;// 房源 -- time
						String addtime = null;// (通用)
						String img_url = null;// (通用)
						int isxieyi = 0;// (通用)
						String housetype = null;// 房源 -- housetype
						String cCity = null;// 出发地
						String mCity = null;// 目的地
						String community = null;// 房源 -- room/hall/toilet;
						String distance = null;// pptword
						String tag = null;// (通用)
						String thumb = null;// 缩略图
						int userId = 0;//(通用)
						// -1 marks a missing "catid".
						int catid = -1;// catid
						String userName = null;// (通用)
						String jiedao = null;// 房源 -- jiedao
						String houseearm = null;// 房源 -- houseearm
						String file = null;// 房源 -- file
						int status = 0;// status
						String shortRoom = null;// 房源 -- room
						String aTime = null;// 原始 time
						String aAddTime = null;// 原始 addtime
						// The recruitment fields default to "" rather than null, so they are never
						// null when passed on.
						String ali = "";// 招聘 -- ali
						String intime = "";// 招聘 -- intime
						String lever = null;// lever
						String adddate = ""; // 招聘 -- adddate
						String totime = ""; // 招聘 -- totime
						String seller = null;// seller
						int distanc = 0;// distance
						String userthumb = null;
						// Defaults to "0" here, whereas getCompanyList leaves a missing
						// "totalsales" null.
						String totalsales = "0";
						if (!temp.isNull("userid")) {
							userId = temp.getInt("userid");
						}
						if (!temp.isNull("catid")) {
							catid = temp.getInt("catid");
						}
						if (!temp.isNull("username")) {
							userName = temp.getString("username");
						}
						if (!temp.isNull("id")) {
							id = temp.getInt("id");
						}
						if (!temp.isNull("room")) {
							// shortRoom keeps the raw "room" value. community below appends "室" to
							// it.
							shortRoom = temp.getString("room");
						}
						if (!temp.isNull("status")) {
							status = temp.getInt("status");
						}
						if (!temp.isNull("file")) {
							file = temp.getString("file");
						}
						if (!temp.isNull("houseearm")) {
							houseearm = temp.getString("houseearm");
						}
						// 房源 -- renthouse || second house
						if (temp.isNull("itemid")) {
						} else {
							itemId = temp.getInt("itemid");
						}
						if (temp.isNull("status1")) {
						} else {
							status1 = temp.getInt("status1");
						}
						if (temp.isNull("money")) {
						} else {
							money = temp.getString("money");
						}
						if (temp.isNull("endtime")) {
						} else {
							endtime = temp.getString("endtime");
						}
						// 房源
						if (temp.isNull("title")) {
						} else {
							title = temp.getString("title");
						}
						if (temp.isNull("area")) {
						} else {
							area = temp.getString("area");
						}
						if (temp.isNull("jiedao")) {
						} else {
							jiedao = temp.getString("jiedao");
						}
						// 车源
						if (temp.isNull("price")) {
						} else {
							price = temp.getString("price");
						}
						if (temp.isNull("pack")) {
						} else {
							pack = temp.getString("pack");
						}
						if (temp.isNull("type")) {
						} else {
							type = temp.getString("type");
						}
						//房源
						if (temp.isNull("isstop")) {
						} else {
							isstop = temp.getInt("isstop");
						}
						if (temp.isNull("amount")) {
						} else {
							amount = temp.getString("amount");
						}
						if (temp.isNull("catname")) {
						} else {
							catname = temp.getString("catname");
						}
						if (temp.isNull("isup")) {
						} else {
							isup = temp.getInt("isup");
						}
						if (temp.isNull("isspread")) {
						} else {
							isspread = temp.getInt("isspread");
						}
						if (temp.isNull("hasimg")) {
						} else {
							hasimg = temp.getInt("hasimg");
						}
						if (temp.isNull("imgurl")) {
						} else {
							img_url = temp.getString("imgurl");
						}
						if (!temp.isNull("thumb")) {
							thumb = temp.getString("thumb");
						}
						if (temp.isNull("time")) {
						} else {
							time = temp.getString("time");
							// aTime keeps the raw value. Only time is reformatted, and "长期" passes
							// through unchanged.
							aTime = time;
							if (!time.equals("长期")) {
								time = StringUtil.getTime(time, 4);
							}
						}
						if (temp.isNull("isxieyi")) {
						} else {
							isxieyi = temp.getInt("isxieyi");
						}
						if (!temp.isNull("addtime")) {
							addtime = temp.getString("addtime");
							// Same rule as time, but reformatted with StringUtil.getTime(addtime,
							// 3).
							aAddTime = addtime;
							if (!addtime.equals("长期")) {
								addtime = StringUtil.getTime(addtime, 3);
							}
						}
						if (temp.isNull("departure")) {
						} else {
							cCity = temp.getString("departure");
						}
						if (temp.isNull("arrive")) {
						} else {
							mCity = temp.getString("arrive");
						}
						// Builds a room summary that always has all three parts. A missing or
						// empty part becomes 0. For example, room "3", hall missing and toilet ""
						// give "3室0厅0卫".
						if (temp.isNull("room")) {
							community = "0室";
						} else {
							if ("".equals(temp.getString("room"))) {
								community = "0室";
							} else {
								community = temp.getString("room") + "室";
							}

						}
						if (temp.isNull("hall")) {
							community += "0厅";
						} else {
							if ("".equals(temp.getString("hall"))) {
								community += "0厅";
							} else {
								community += temp.getString("hall") + "厅";
							}
						}
						if (temp.isNull("toilet")) {
							community += "0卫";
						} else {
							if ("".equals(temp.getString("toilet"))) {
								community += "0卫";
							} else {
								community += temp.getString("toilet") + "卫";
							}
						}
						if (!temp.isNull("pptword")) {
							// The string field named distance holds "pptword". The JSON "distance"
							// number goes into distanc below.
							distance = temp.getString("pptword");
						}

						if (!temp.isNull("tag")) {
							tag = temp.getString("tag");
						}
						if (!temp.isNull("housetype")) {
							housetype = temp.getString("housetype");
						}
						// 招聘
						if (temp.isNull("ali")) {
						} else {
							ali = temp.getString("ali");
						}
						if (temp.isNull("intime")) {
						} else {
							intime = temp.getString("intime");
						}
						if (temp.isNull("adddate")) {
						} else {
							adddate = temp.getString("adddate");
							if (!TextUtils.isEmpty(adddate)) {
								// Keeps the first 10 characters. A non-empty value shorter than 10
								// throws StringIndexOutOfBoundsException, which the JSONException
								// handler does not catch.
								adddate = adddate.substring(0, 10);
							}
						}
						if (temp.isNull("totime")) {
						} else {
							totime = temp.getString("totime");
							if (!TextUtils.isEmpty(totime)) {
								// Same 10-character cut as adddate.
								totime = totime.substring(0, 10);
							}
						}
						if (temp.isNull("lever")) {
						} else {
							lever = temp.getString("lever");
						}

						if (!temp.isNull("seller")) {
							seller = temp.getString("seller");
						}
						if (!temp.isNull("distance")) {
							distanc = temp.getInt("distance");
						}
						if (!temp.isNull("userthumb")) {
							userthumb = temp.getString("userthumb");
						}
						if (!temp.isNull("totalsales")) {
							totalsales = temp.getString("totalsales");
						}

						CommonListInfo info = new CommonListInfo(id, itemId,
								status1, money, endtime, title, area, price,
								pack, type, catname, amount, isup, isstop,
								isspread, hasimg, time, addtime, img_url,
								isxieyi, housetype, cCity, mCity, community,
								distance, tag, thumb, userName, jiedao,
								houseearm, file, status, shortRoom, userId, aTime,
								aAddTime, catid, ali, adddate, totime, lever,
								seller, distanc, userthumb, intime, totalsales);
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
}
