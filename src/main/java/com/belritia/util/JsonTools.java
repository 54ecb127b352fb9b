package com.belritia.util;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import com.belritia.developer.bean.Friend;
import com.belritia.developer.bean.Groups;
import com.belritia.developer.bean.GroupsMemberInfo;
import com.belritia.developer.bean.NavigationInfo;
import com.belritia.entity.AdInfo;
import com.belritia.entity.AddressInfo;
import com.belritia.entity.AfterCreditInfo;
import com.belritia.entity.AlipayInfo;
import com.belritia.entity.BankInfo;
import com.belritia.entity.BaoJiaInfo;
import com.belritia.entity.CarDetailsInfo;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CollectInfo;
import com.belritia.entity.CommentInfo;
import com.belritia.entity.CommodityAttributeInfo;
import com.belritia.entity.CommodityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.CompletionInfo;
import com.belritia.entity.DZDPGroupInfo;
import com.belritia.entity.DetailInfo;
import com.belritia.entity.EvaluateInfo;
import com.belritia.entity.ExceptFreightTemplateInfo;
import com.belritia.entity.FreightTemplateInfo;
import com.belritia.entity.FriendInfo;
import com.belritia.entity.FundsInfo;
import com.belritia.entity.GoblinInfo;
import com.belritia.entity.GroupInfo;
import com.belritia.entity.HotelInfo;
import com.belritia.entity.IDCardInfo;
import com.belritia.entity.JobCompanyInfo;
import com.belritia.entity.JobInfo;
import com.belritia.entity.LogisticsInfo;
import com.belritia.entity.MessageInfo;
import com.belritia.entity.MsgInfo;
import com.belritia.entity.MydbInfo;
import com.belritia.entity.OrderInfo;
import com.belritia.entity.PingLunInfo;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.entity.ResumeInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.entity.StoreInfo;
import com.belritia.entity.StoreTypeInfo;
import com.belritia.entity.StringInfo;
import com.belritia.entity.StroeOrderInfo;
import com.belritia.entity.SubscribeInfo;
import com.belritia.entity.SubscribeTypeInfo;
import com.belritia.entity.SubscriptionInfo;
import com.belritia.entity.SubscriptionSearchInfo;
import com.belritia.entity.TicketInfo;
import com.belritia.entity.TogetherInfo;
import com.belritia.entity.TravelInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
import com.belritia.entity.UserMiddleInfo;
import com.belritia.entity.VersionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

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


	/**
	 * 通用列表,数据解析
	 * 
	 * @param data
	 * @param handler
	 * @param commList
	 */
	public static void getNewCommonList(String data, Handler handler,
			ArrayList<CommonListInfo> commList) {

		// The list is cleared before any check, so after every outcome (empty input, "[]", parse
		// failure) the caller never sees the previous contents.
		if (commList != null) {
			commList.clear();
		}
		// Message codes here are 105 for null or empty text, 104 for the exact text "[]", 102 for
		// success and 103 for malformed JSON. handler must be non-null on every path.
		if (TextUtils.isEmpty(data)) {
			handler.sendEmptyMessage(105);
			return;
		}
		if (data.equals("[]")) {
			handler.sendEmptyMessage(104);
			return;
		}

		try {
			JSONArray jsonArray = new JSONArray(data);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				// 每条记录的字段都从默认值开始
				int id = 0;
				int distance = 0;
				String title = null;
				String area = null;
				String price = null;
				String pack = null;
				String seller = null;
				String userthumb = null;
				String lever = null; //等级
				String type = null; // 价格属性
				String catname = null; // 二级分类
				int isup = 0; // 标题加粗标识
				int iscar = 0;
				int mennum = 0;
				int isstop = 0;
				int isspread = 0; // 推荐标识
				int hasimg = 0;
				int isDriver = 0;
				String time = null;
				String addtime = null;
				String amount = null;
				String iconurl = null;
				int isxieyi = 0; // 是否协议
				String departure = null; // 出发城市
				String arrive = null; // 到达城市
				String houseType = null; // 户型
				// moduleid and catid start at -1 rather than 0, so an absent key stays
				// distinguishable from a real 0.
				int moduleid = -1;
				String tag = null;
				String pptword = null;
				String jiedao = null;
				String v3 = null;
				int catid = -1;
				String lianxiren = null;
				String truename = null;
				// isNull is true both for a missing key and for a JSON null, so either leaves the
				// default. getInt on a non-numeric string throws and fails the whole list.
				if (!obj.isNull("seller")) {
					seller = obj.getString("seller");
				}
				if (!obj.isNull("lever")) {
					lever = obj.getString("lever");
				}
				if (!obj.isNull("distance")) {
					distance = obj.getInt("distance");
				}
				if (!obj.isNull("id")) {
					id = obj.getInt("id");
				}
				if (!obj.isNull("mennum")) {
					mennum = obj.getInt("mennum");
				}
				if (!obj.isNull("iscar")) {
					iscar = obj.getInt("iscar");
				}
				if (!obj.isNull("title")) {
					title = obj.getString("title");
				}
				if (!obj.isNull("pptword")) {
					pptword = obj.getString("pptword");
				}
				if (!obj.isNull("housetype")) {
					houseType = obj.getString("housetype");
				}
				if (!obj.isNull("area")) {
					area = obj.getString("area");
				}
				if (!obj.isNull("price")) {
					price = obj.getString("price");
				}
				if (!obj.isNull("pack")) {
					pack = obj.getString("pack");
				}
				if (!obj.isNull("type")) {
					type = obj.getString("type");
				}
				if (!obj.isNull("isstop")) {
					isstop = obj.getInt("isstop");
				}
				if (!obj.isNull("amount")) {
					amount = obj.getString("amount");
				}
				if (!obj.isNull("catname")) {
					catname = obj.getString("catname");
				}
				if (!obj.isNull("isup")) {
					isup = obj.getInt("isup");
				}
				if (!obj.isNull("isspread")) {
					isspread = obj.getInt("isspread");
				}
				if (!obj.isNull("hasimg")) {
					hasimg = obj.getInt("hasimg");
				}
				if (!obj.isNull("isdriver")) {
					isDriver = obj.getInt("isdriver");
				}
				if (!obj.isNull("imgurl")) {
					iconurl = obj.getString("imgurl");
				}
				if (!obj.isNull("userthumb")) {
					userthumb = obj.getString("userthumb");
				}
				if (!obj.isNull("time")) {
					time = obj.getString("time");
					// "长期" is kept verbatim. Any other value goes through StringUtil.getTime with
					// mode 4, while addtime below uses mode 3.
					if (!time.equals("长期")) {
						time = StringUtil.getTime(time, 4);
					}

				}
				if (!obj.isNull("isxieyi")) {
					isxieyi = obj.getInt("isxieyi");
				}
				if (!obj.isNull("addtime")) {
					addtime = obj.getString("addtime");
					// 如果不是长期，就转换时间
					if (!addtime.equals("长期")) {
						addtime = StringUtil.getTime(addtime, 3);
					}

				}
				if (!obj.isNull("departure")) {
					departure = obj.getString("departure");
				}
				if (!obj.isNull("jiedao")) {
					jiedao = obj.getString("jiedao");
				}
				if (!obj.isNull("v3")) {
					v3 = obj.getString("v3");
				}
				if (!obj.isNull("arrive")) {
					arrive = obj.getString("arrive");
				}
				// room is left out when absent, but hall and toilet fall back to 0. Room 2, no
				// hall, toilet 1 gives "2室0厅1卫". No room, hall 1, toilet 1 gives "1厅1卫".
				String house = "";
				if (!obj.isNull("room")) {
					house += obj.getString("room") + "室";
				}
				if (!obj.isNull("hall")) {
					house += obj.getString("hall") + "厅";
				} else {
					house += 0 + "厅";
				}
				if (!obj.isNull("toilet")) {
					house += obj.getString("toilet") + "卫";
				} else {
					house += 0 + "卫";
				}
				if (!obj.isNull("moduleid")) {
					moduleid = obj.getInt("moduleid");
				}
				if (!obj.isNull("tag")) {
					tag = obj.getString("tag");
				}
				if (!obj.isNull("catid")) {
					catid = obj.getInt("catid");
				}
				if (!obj.isNull("lianxiren")) {
					lianxiren = obj.getString("lianxiren");
				}
				if (!obj.isNull("truename")) {
					truename = obj.getString("truename");
				}
				CommonListInfo data1 = new CommonListInfo(id, title, area, price,
						pack, type, catname, amount, isup, isstop, isspread,
						hasimg, time, addtime, iconurl, isxieyi, houseType,
						departure, arrive, house, mennum, iscar, pptword,jiedao,v3,
						moduleid, tag,catid,lianxiren,truename,
						distance,lever,seller,userthumb,isDriver);
				// Records are appended as they parse, so a JSONException on a later record leaves
				// the earlier ones in commList while 103 is sent.
				commList.add(data1);
			}
				// 102 is sent only after every record parsed. Input such as "[ ]" misses the exact
				// "[]" test above and arrives here with an empty list and 102 rather than 104.
				handler.sendEmptyMessage(102);
		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}
	}
	
	/**
	 * 供求详情,数据解析
	 */
	public static PurDetailsInfo getPurDetailsData(String data,
			Handler handler) {
		// The caller always gets a non-null object. On empty input, "{}" or a parse failure it is
		// this default-constructed one, because info is only replaced after every field parsed.
		PurDetailsInfo info = new PurDetailsInfo();
		if (TextUtils.isEmpty(data)) {
			handler.sendEmptyMessage(105);
			return info;
		}
		// Only the exact text "{}" counts as empty. Other empty objects parse and report 102.
		if (data.equals("{}")) {
			handler.sendEmptyMessage(104);
			return info;
		}
		try {
			ArrayList<String> photoList =new  ArrayList<String>();
			JSONObject object = new JSONObject(data);
			String title = null;//标题
			String puser = null;//发布用户
			String seller = null;
			String tel = null;
			String head = null;
			String lianxiren = null;
			String num = null ; //供求编号
			String unit = null ; //供求单位
			String price = null ; //价钱
			String remark = null ; //价钱说明
			String introduce = null ; //供求介绍
			String type = null;//供求信息类别
			String pack = null ; //包装规格
			String area = null ;
			String areaId = null ; //区域Id
			String goalTime = null ; //交易期限
			String address = null; //地址
			String address1 = null;
			String address2 = null;
			String file = null;
			String addTime = null; //发布时间
			String newaddTime = null ; //未转换的发布时间
			String style = null ;
			int purType = 0 ;
			String businessid = null; //商家Id
			String sellerType = null;
			String payNum = null;
			int dtype = 0 ;
			String longitude = null; //经度
			String latitude = null; //纬度
			String truename = null;//联系姓名
			String company = null;
			String attachment = null;
			String attachmentname = null;
			SellerInfo userInfo = null;
			int state = 0;
			ArrayList<String> photos = null;
			int areaidid = 0 ;
			String isxieyi = null ;//是否有协议
			int areanameid = 0 ;
			String jiedao = null;
			String v1 = null;
			String v2 = null;
			String v3 = null;
			String tag = null;
			String pptword = null;
			String cat = "";
			String lever = null;
			int distance = 0;
			String userthumb = null;
			int catid = 0;
			int sstaus = 0;
			String ali = null;
			if(!object.isNull("sstaus")){
			sstaus = object.getInt("sstaus");
			}
			if(!object.isNull("userthumb")){
			userthumb = object.getString("userthumb");
			}
			if(!object.isNull("distance")){
				distance = object.getInt("distance");
			}
			if(!object.isNull("lever")){
				lever = object.getString("lever");
			}
			if(!object.isNull("pptword")){
				pptword = object.getString("pptword");
				}
			if(!object.isNull("tag")){
				tag = object.getString("tag");
				}
			if(!object.isNull("areanameid")){
				areanameid = object.getInt("areanameid");
				}
			if(!object.isNull("isxieyi")){
				isxieyi = object.getString("isxieyi");
			}
			if(!object.isNull("v1")){
				v1 = object.getString("v1");
				}
			if(!object.isNull("v2")){
				v2 = object.getString("v2");
				}
			if(!object.isNull("v3")){
				v3 = object.getString("v3");
				}
			if(!object.isNull("areaidid")){
				areaidid = object.getInt("areaidid");
				}
			if(!object.isNull("title")){
				title = object.getString("title");
				}
			if(!object.isNull("price")){
			price = object.getString("price");
			}
			if(!object.isNull("unit")){
			unit = object.getString("unit");
			}
			if(!object.isNull("remark")){
				remark = object.getString("remark");
				}
			if(!object.isNull("introduce")){
				introduce = object.getString("introduce");
				}
			if(!object.isNull("company")){
				company = object.getString("company");
				}
			if(!object.isNull("truename")){
				truename = object.getString("truename");
			}
			if(!object.isNull("tel")){
				tel = object.getString("tel");
				}
			if(!object.isNull("num")){
				num = object.getString("num");
				}
			if(!object.isNull("seller")){
				seller = object.getString("seller");
				}
			if(!object.isNull("maijiauser")){
				puser = object.getString("maijiauser");
				}
			if(!object.isNull("thumb1")){
				head = object.getString("thumb1");
				}
			// "unit" feeds both unit and pack.
			if(!object.isNull("unit")){
				pack = object.getString("unit");
			}
			if(!object.isNull("area")){
				area = object.getString("area");
			}
			if(!object.isNull("areaid")){
				areaId = object.getString("areaid");
			}
			if(!object.isNull("time")){
				goalTime = object.getString("time");
					if (goalTime.equals("长期") || goalTime.equals("不限")) {

					} else if (goalTime.equals("false")) {

					}
			}
			if(!object.isNull("lianxiren")){
				lianxiren = object.getString("lianxiren");
				}
			if(!object.isNull("address")){
				address = object.getString("address");
				}
			if(!object.isNull("address1")){
				address1 = object.getString("address1");
			}
			if(!object.isNull("address2")){
				address2 = object.getString("address2");
				}
			// "cat" feeds both type and cat. When the key is absent, type stays null but cat stays
			// "".
			if(!object.isNull("cat")){
				type = object.getString("cat");
				}
			if(!object.isNull("style")){
				style = object.getString("style");
			}
			if(!object.isNull("businessid")){
					businessid = object.getString("businessid");
				}
			if(!object.isNull("file")){
				 file = object.getString("file");
				// An empty file string is stored as null, so callers only need a null check.
				if(file.equals("")){
					file = null;
				}
				}
			if(!object.isNull("photos")){
			// photos is read as text and parsed again, which works whether the server sends a JSON
			// array or a string holding one. When the key is absent, photos stays null. An empty
			// array gives an empty list.
			String photosStr = object.getString("photos");
			JSONArray photoUrls = new JSONArray(photosStr);
			for (int j = 0; j < photoUrls.length(); j++) {
				String photo = photoUrls.getString(j);
				photoList.add(photo);
			}
			photos = photoList;
			}
			if(!object.isNull("type")){
				sellerType = object.getString("type");
				}
			if(!object.isNull("paynum")){
				payNum = object.getString("paynum");
				}
			if(!object.isNull("state")){
			state = object.getInt("state");
			}
			if(!object.isNull("puttype")){
				purType = object.getInt("puttype");
			}
			if(!object.isNull("catid")){
			catid = object.getInt("catid");
			}
			if(!object.isNull("ali")){
				ali = object.getString("ali");
				}
			if(!object.isNull("dtype")){
				dtype  = object.getInt("dtype");
				}
			if(!object.isNull("addtime")){
				addTime = object.getString("addtime");
				// newaddTime keeps the raw value, because addTime is reformatted unless it is "长期"
				// or "不限".
				newaddTime = addTime;
				// 如果是长期或不限，显示原始状态、其他情况显示处理数据
					if (!addTime.equals("长期")
							&& !addTime.equals("不限")) {
						addTime = StringUtil
								.getTime(addTime, 3);
					}
			}
			if(!object.isNull("jiedao")){
				jiedao = object.getString("jiedao");
				}
			if(!object.isNull("longitude")){
				longitude = object.getString("longitude");
				}
			if(!object.isNull("attachment")){
				attachment = object.getString("attachment");
				}
			if(!object.isNull("attachmentname")){
				attachmentname = object.getString("attachmentname");
				}
			if(!object.isNull("latitude")){
				latitude = object.getString("latitude");
				}
			if(!object.isNull("cat")){
				 cat = object.getString("cat");
				}
			
			userInfo = new SellerInfo(tel, head, seller,
					businessid, sellerType,
					payNum, state);
			// goalTime is passed in two argument positions.
			info = new PurDetailsInfo(title, puser,num, unit, catid,
					price,remark, introduce, goalTime, pack, area, areaId,
					lianxiren, address, address1, address2, file, photos,
					addTime, type, style, purType, jiedao, longitude,
					latitude, truename, company, userInfo, areaidid, isxieyi,
					areanameid, v1, v2, v3, tag, pptword, attachment,
					attachmentname, newaddTime, goalTime, cat,lever,distance,userthumb,sstaus,dtype,ali);
			handler.sendEmptyMessage(102);

		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}
		return info;
	}

/**
 * JSON parsing helpers that turn detail and area responses into entity objects
 * and report the result via a Handler: 102 parsed, 103 parse error,
 * 104 empty response, 105 no data.
 */
	/**
	 * 物流的详情信息 
	 * @param data
	 * @param handler
	 * @return
	 */
	public static PurDetailsInfo getLogisticsDetailsData(String data,Handler handler){
		String v3 = "";
		PurDetailsInfo newsInfo = new PurDetailsInfo();
		// Null and "" both report 105.
		if(!TextUtils.isEmpty(data)){
			// Only the exact text "{}" is treated as empty; "{ }" still parses and reports 102
			// with all defaults.
			if(!data.equals("{}")){
				try {
					JSONObject temp = new JSONObject(data);
					String file = null;
					ArrayList<String> photos = new ArrayList<String>();// 图片
					int sstaus = 0;
					int distance = 0;
					String lever = null;
					String title = null;// 标题
					String remark = null;//备注
					String mode = null;
					String company = null;
					String truename = null;
					String tel = null;// 电话
					String seller_name = null;
					String maijiauser = null;
					String headimg = null;
					String unitgh = null;
					String area = null;
					String areaid = null;
					String time = null;
					String consignee = null;
					String address = null;
					String catname = null;
					String typeid = null;
					String businessid = null;
					// isNull is true for a missing key as well as a JSON null, so absent fields
					// keep the defaults above; a non-numeric value for getInt throws and ends the
					// parse with 103.
					if(!temp.isNull("sstaus")){
						sstaus = temp.getInt("sstaus");
					}
					if(!temp.isNull("distance")){
						distance = temp.getInt("distance");
					}
					if(!temp.isNull("lever")){
						lever = temp.getString("lever");
					}
					if(!temp.isNull("title")){
						title = temp.getString("title");
					}
					if(!temp.isNull("remark")){
						remark = temp.getString("remark");
					}
					if(!temp.isNull("introduce")){
						// The "introduce" field is stored as mode.
						mode = temp.getString("introduce");
					}
					if(!temp.isNull("company")){
						company = temp.getString("company");
					}
					if(!temp.isNull("truename")){
						truename = temp.getString("truename");
					}
					if(!temp.isNull("tel")){
						tel = temp.getString("tel");
					}
					if(!temp.isNull("seller")){
						seller_name = temp.getString("seller");
					}
					if(!temp.isNull("maijiauser")){
						maijiauser = temp.getString("maijiauser");
					}
					if(!temp.isNull("thumb1")){
						headimg = temp.getString("thumb1");
					}
					if(!temp.isNull("unit")){
						unitgh = temp.getString("unit");
					}
					if(!temp.isNull("area")){
						area = temp.getString("area");
					}
					if(!temp.isNull("areaid")){
						areaid = temp.getString("areaid");
					}
					if(!temp.isNull("time")){
						String xiadan_time = temp.getString("time");
						if(!xiadan_time.equals("长期") && !xiadan_time.equals("不限") && xiadan_time != null){
							StringUtil.getTime(xiadan_time, 4);
						}
					}
					if(!temp.isNull("adddate")){
						// "adddate" also fills adddate below, so time and adddate always hold the
						// same value here.
						time = temp.getString("adddate");
					}
					if(!temp.isNull("lianxiren")){
						consignee = temp.getString("lianxiren");
					}
					if(!temp.isNull("address")){
						address = temp.getString("address");
					}
					if(!temp.isNull("cat")){
						catname = temp.getString("cat");
					}
					if(!temp.isNull("style")){
						typeid = temp.getString("style");
					}
					if(!temp.isNull("businessid")){
						businessid = temp.getString("businessid");
					}
					if(!temp.isNull("file")){
						String str = temp.getString("file");
						// An empty "file" string stays null.
						if(!str.equals("")){
							file = str;
						}
					}
					JSONArray jsonPhotos = null;
					if (!temp.isNull("photos")) {
						// Reading the value as a string and reparsing it accepts both a real JSON
						// array and a string that holds array text.
						String photosJson = temp.getString("photos");
						jsonPhotos = new JSONArray(photosJson);
						for (int i = 0; i < jsonPhotos.length(); i++) {
							String photo = jsonPhotos.getString(i);
							photos.add(photo);
						}
					}else{
						// An absent or null "photos" gives null, while an empty array gives an
						// empty list, so consumers must handle both.
						photos = null;
					}
					String type = null;
					if(!temp.isNull("type")){
						type = temp.getString("type");
					}
					String payNum = null;
					if(!temp.isNull("paynum")){
						payNum = temp.getString("paynum");
					}
					int state = 0;
					if(!temp.isNull("state")){
						state = temp.getInt("state");
					}
					if(!temp.isNull("puttype")){
						temp.getInt("puttype");
					}
					int catid = 0;
					if(!temp.isNull("catid")){
						catid = temp.getInt("catid");
					}
					
					String jiedao = "";
					String longitude1 = null;
					String latitude1 = null;
					String v2 = null;
					String v1 = null;
					if(!temp.isNull("jiedao")){
						jiedao = temp.getString("jiedao");
					}
					if(!temp.isNull("longitude")){
						longitude1 = temp.getString("longitude");
					}
					if(!temp.isNull("latitude")){
						latitude1 = temp.getString("latitude");
					}
					if(!temp.isNull("v3")){
						v3 = temp.getString("v3");
					}
					if(!temp.isNull("v2")){
						v2 = temp.getString("v2");
					}
					if(!temp.isNull("v1")){
						v1 = temp.getString("v1");
					}
					
					String pptword = null;
					if(!temp.isNull("pptword")){
						pptword = temp.getString("pptword");
					}
					String tag = null;
					if(!temp.isNull("tag")){
						tag = temp.getString("tag");
					}
					String price = null;// 价格
					if(!temp.isNull("price")){
						price = temp.getString("price");
					}
					String start_time = null;
					if(!temp.isNull("totime")){
						start_time = temp.getString("totime");
					}
					String adddate = null;
					if(!temp.isNull("adddate")){
						adddate = temp.getString("adddate");
					}
					
					SellerInfo sellerInfo = new SellerInfo(tel, headimg, seller_name, businessid,type,payNum,state);
					// Assigned only after every field parsed, so a JSONException part-way leaves
					// the default PurDetailsInfo in place; the method never returns null,
					// whichever code is sent.
					newsInfo = new PurDetailsInfo(maijiauser, catid, area, areaid, jiedao, v3, catname, unitgh, time, mode, consignee, photos, address, file, typeid, truename, company, longitude1, v2, latitude1, v1, pptword, tag, title, remark, sellerInfo, price, start_time, adddate, lever, distance, sstaus);
					
					// sendEmptyMessage only queues message 102; the handler sees it on its own
					// looper, not inside this call.
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
		return newsInfo;
	}
	
	/**
	 * 二手 详情页
	 * @param data
	 * @param handler
	 * @return
	 */
	public static PurDetailsInfo getSecondDetailsData(String data,Handler handler){
		String otherprice = "";
		// As in the logistics parser, any failure path returns this default object.
		PurDetailsInfo sNewsInfo = new PurDetailsInfo();
		if(!TextUtils.isEmpty(data)){
			if(!data.equals("{}")){
				try {
					JSONObject temp = new JSONObject(data);
					String file = null;
					ArrayList<String> photo_array= new ArrayList<String>();// 图片
					String headimg = null;
					String lever = null;
					String longitude = null;
					String latitude = null;
					String hongbao = null;
					String title = null;// 标题
					String consignee = null;
					String company =null;
					String truename =null;
					String thumb1 = null;
					String price = null;//价格
					String style = null;
					String typeid = null;
					String explains = null;
					String tel = null;// 电话
					String tag = null;
					String seller = null;
					String area = null;
					String time = null;
					String address = null;
					String businessid = null;
					String maijiauser = null;
					String type = null;
					// payNum and newprice default to "0" when "paynum" or "num" is missing.
					String payNum = "0";
					int state = 0;
					int puttype = 0;
					String newprice = "0";
					String add_time = null;
					String catname = null;
					int catid = 0;
					String areaid = null;

					JSONArray jsonPhotos = null;
					
					if(!temp.isNull("sellername")){
						temp.getString("sellername");
					}
					if(!temp.isNull("userthumb")){
						headimg = temp.getString("userthumb");
					}
					if(!temp.isNull("lever")){
						lever = temp.getString("lever");
					}
					if(!temp.isNull("longitude")){
						longitude = temp.getString("longitude");
					}
					if(!temp.isNull("latitude")){
						latitude = temp.getString("latitude");
					}
					if(!temp.isNull("hongbaos")){
						hongbao = temp.getString("hongbaos");
					}
					if(!temp.isNull("title")){
						title = temp.getString("title");
					}
					if(!temp.isNull("lianxiren")){
						consignee = temp.getString("lianxiren");
					}
					if(!temp.isNull("company")){
						company = temp.getString("company");
					}
					if(!temp.isNull("truename")){
						truename = temp.getString("truename");
					}
					if(!temp.isNull("thumb1")){
						thumb1 = temp.getString("thumb1");
					}
					if(!temp.isNull("price")){
						price = temp.getString("price");
					}
					if(!temp.isNull("style")){
						style = temp.getString("style");
					}
					if(!temp.isNull("typeid")){
						typeid = temp.getString("typeid");
					}
					if(!temp.isNull("explain")){
						explains = temp.getString("explain");
					}
					if(!temp.isNull("tel")){
						tel = temp.getString("tel");
					}else{
						// tel is "" rather than null when absent, unlike the other strings.
						tel = "";
					}
					if(!temp.isNull("tag")){
						tag = temp.getString("tag");
					}
					if(!temp.isNull("seller")){
						seller = temp.getString("seller");
					}
					if(!temp.isNull("area")){
						area = temp.getString("area");
					}
					if(!temp.isNull("time")){
						time = temp.getString("time");
						if(!time.equals("长期") && !time.equals("不限") && time != null){
							time = StringUtil.getTime(time, 4);
						}
					}
					if(!temp.isNull("address")){
						address = temp.getString("address");
					}
					if(!temp.isNull("businessid")){
						businessid = temp.getString("businessid");
					}
					if(!temp.isNull("file")){
						String str = temp.getString("file");
						if(!str.equals("")){
							file = str;
						}
					}
					
					if (!temp.isNull("photos")) {
						String photosJson = temp.getString("photos");
						jsonPhotos = new JSONArray(photosJson);
						for (int i = 0; i < jsonPhotos.length(); i++) {
							String photo = jsonPhotos.getString(i);
							photo_array.add(photo);
						}
					}else{
						photo_array = null;
					}
					if(!temp.isNull("maijiauser")){
						maijiauser = temp.getString("maijiauser");
					}
					if(!temp.isNull("type")){
						type = temp.getString("type");
					}
					if(!temp.isNull("paynum")){
						payNum = temp.getString("paynum");
					}
					if(!temp.isNull("state")){
						state = temp.getInt("state");
					}
					if(!temp.isNull("puttype")){
						puttype = temp.getInt("puttype");
					}
					if(!temp.isNull("num")){
						newprice = temp.getString("num");
					}
					if(!temp.isNull("addtime")){
						add_time = temp.getString("addtime");
					}
					if(!temp.isNull("cat")){
						catname = temp.getString("cat");
					}
					if(!temp.isNull("catid")){
						catid = temp.getInt("catid");
					}
					// The key read here is "areaidid", not "areaid".
					if(!temp.isNull("areaidid")){
						areaid = temp.getString("areaidid");
					}
					if(!temp.isNull("otherprice")){
						otherprice = temp.getString("otherprice");
					}
					
					SellerInfo sellerInfo = new SellerInfo(tel, seller, businessid,type,payNum,state);
					sNewsInfo = new PurDetailsInfo(title,typeid,tag,style,price,explains,consignee,time,area,file,photo_array,address,add_time,maijiauser,puttype,catname,catid,areaid,thumb1,truename,company,sellerInfo,otherprice,newprice,hongbao,longitude,latitude,lever,headimg);
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
		return sNewsInfo;
	}
	
	/**
	 * 获取城市列表, each entry carries its otherList entries headed by a "全" entry
	 * @param data
	 * @param handler
	 * @param cityInfos
	 * @param isAll 0 adds a leading "全国" entry
	 */
	public static void getAreaList(String data,Handler handler,ArrayList<CityInfo> cityInfos,int isAll){
		if(cityInfos != null){
			// Clearing first makes repeated calls replace the list instead of appending; on 104 or
			// 105 it stays empty.
			cityInfos.clear();
		}
		if(!TextUtils.isEmpty(data)){
			// Only the exact text "[]" reports 104; an empty array written differently reports 102
			// with only the added header entries.
			if(!data.equals("[]")){
				try {
					CityInfo cityInfo = null;
					// Here 0 adds the "全国" entry; getAreaList3 uses 1 for the same purpose.
					if(isAll == 0){
						cityInfo = new CityInfo(3765, "全国");
						cityInfos.add(cityInfo);
					}
					// Entries parsed before a malformed element stay in cityInfos when 103 is
					// sent.
					JSONArray array = new JSONArray(data);
					for(int i = 0;i <  array.length();i++){
						int areaid = 0;
						String areaname = null;
						JSONObject temp = array.getJSONObject(i);
						if(!temp.isNull("areaid")){
							areaid = temp.getInt("areaid");
						}
						if(!temp.isNull("areaname")){
							areaname = temp.getString("areaname");
						}
						ArrayList<CityInfo> otherCitys = new ArrayList<CityInfo>();
						// Every area's sub-list always starts with a "全" entry that reuses the
						// parent's areaid, so index 0 of otherCitys is never a real sub-area.
						cityInfo = new CityInfo(areaid, "全" + areaname);
						otherCitys.add(cityInfo);
						if(!temp.isNull("otherList")){
							String otherListStr = temp.getString("otherList");
							// otherList may arrive as an array or as a string holding array text;
							// both parse here.
							JSONArray array2 = new JSONArray(otherListStr);
							for(int j = 0;j <  array2.length();j++){
								int otherid = 0;
								String othername = null;
								JSONObject temp2 = array2.getJSONObject(j);
								if(!temp2.isNull("otherid")){
									otherid = temp2.getInt("otherid");
								}
								if(!temp2.isNull("othername")){
									othername = temp2.getString("othername");
								}
								cityInfo = new CityInfo(otherid, othername);
								otherCitys.add(cityInfo);
							}
						}
						cityInfo = new CityInfo(areaid, areaname);
						cityInfo.setOtherCitys(otherCitys);
						cityInfos.add(cityInfo);
					}
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
	}
	
	/**
	 * 获取城市列表 with otherList entries
	 * @param data
	 * @param handler
	 * @param cityInfos
	 * @param isAll 1 adds the "全国" entry and a "全" entry to each otherList
	 */
	public static void getAreaList3(String data,Handler handler,ArrayList<CityInfo> cityInfos,int isAll){
		if(cityInfos != null){
			cityInfos.clear();
		}
		if(!TextUtils.isEmpty(data)){
			if(!data.equals("[]")){
				try {
					CityInfo cityInfo = null;
					// Unlike getAreaList, 1 both prepends "全国" and adds the "全" head to each
					// sub-list; any other value adds neither.
					if(isAll == 1){
						cityInfo = new CityInfo(3765, "全国");
						cityInfos.add(cityInfo);
					}
					JSONArray array = new JSONArray(data);
					for(int i = 0;i <  array.length();i++){
						int areaid = 0;
						// Defaulting to "" keeps the "全" label to just that character when
						// areaname is missing.
						String areaname = "";
						JSONObject temp = array.getJSONObject(i);
						if(!temp.isNull("areaid")){
							areaid = temp.getInt("areaid");
						}
						if(!temp.isNull("areaname")){
							areaname = temp.getString("areaname");
						}
						ArrayList<CityInfo> otherCitys = new ArrayList<CityInfo>();
						if(isAll == 1){
							cityInfo = new CityInfo(areaid, "全" + areaname);
							otherCitys.add(cityInfo);
						}
						if(!temp.isNull("otherList")){
							String otherListStr = temp.getString("otherList");
							JSONArray array2 = new JSONArray(otherListStr);
							for(int j = 0;j <  array2.length();j++){
								int otherid = 0;
								// A missing othername gives "" rather than null.
								String othername = "";
								JSONObject temp2 = array2.getJSONObject(j);
								if(!temp2.isNull("otherid")){
									otherid = temp2.getInt("otherid");
								}
								if(!temp2.isNull("othername")){
									othername = temp2.getString("othername");
								}
								cityInfo = new CityInfo(otherid, othername);
								otherCitys.add(cityInfo);
							}
						}
						cityInfo = new CityInfo(areaid, areaname);
						cityInfo.setOtherCitys(otherCitys);
						cityInfos.add(cityInfo);
					}
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
	}
	
	/**
	 * 获取城市列表, headed by a "全" entry for the given area
	 * @param data
	 * @param handler
	 * @param cityInfos
	 * @param areaid1
	 * @param areaName
	 */
	public static void getAreaList4(String data,Handler handler,ArrayList<CityInfo> cityInfos,int areaid1,String areaName){
		if(cityInfos != null){
			cityInfos.clear();
		}
		if(!TextUtils.isEmpty(data)){
			if(!data.equals("[]")){
				
				// Logged at error level on every non-empty call.
				Log.e("TAG_JsonTools", "areaid1--->"+areaid1);
				Log.e("TAG_JsonTools", "areaName--->"+areaName);
				
				// The header is added before parsing, so cityInfos holds it even when parsing
				// fails with 103; it is absent only for 104 and 105.
				CityInfo cityInfo2 = new CityInfo(areaid1, "全" + areaName);
				cityInfos.add(cityInfo2);
				
				try {
					CityInfo cityInfo = null;
					JSONArray array = new JSONArray(data);
					for(int i = 0;i <  array.length();i++){
						int areaid = 0;
						String areaname = null;
						JSONObject temp = array.getJSONObject(i);
						if(!temp.isNull("areaid")){
							areaid = temp.getInt("areaid");
						}
						if(!temp.isNull("areaname")){
							areaname = temp.getString("areaname");
						}
						// No sub-lists here; the result is a flat list after the header.
						cityInfo = new CityInfo(areaid, areaname);
						cityInfos.add(cityInfo);
					}
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
	}

/**
 * Parses server JSON into the caller's list and reports the outcome through the handler: 102 after
 * a full parse, 103 on a JSONException, 104 when the text is exactly "[]" or "{}", and 105 when it
 * is null or empty.
 */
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

/**
 * Static parsers that turn server JSON text into entity objects and report the outcome through
 * Handler empty messages: 105 for null or empty input, 104 for the exact empty literal, 103 for a
 * JSONException, and 102 or 106 on success. Every path sends a message, so the handler must not be
 * null.
 */
    
    /**
     * 获取同城详情
     * @param data
     * @param handler
     * @param list
     */
	public static void getTogetherDetails(String data,Handler handler,ArrayList<TogetherInfo> list) {
	    // TextUtils.isEmpty treats both null and "" as empty, so both get 105.
	    if (TextUtils.isEmpty(data)) {
		    handler.sendEmptyMessage(105);
	            return;
	    }
	    // This is an exact string match. Variants such as "{ }" are parsed normally, build an
	    // entry with every field at its default, and send 106.
	    if (data.equals("{}")) {
		    handler.sendEmptyMessage(104);
		    return;
	    }
	    // isNull is true both for a missing key and for JSON null, so in either case the field
	    // keeps its initial default (null or 0). getInt also accepts a numeric string such as
	    // "12". A non-numeric value throws, which ends the whole parse with 103 and adds nothing
	    // to the list.
	    try {
            JSONObject temp = new JSONObject(data);
            String username=null,head=null,nicheng=null,sex=null,fabuarea=null;
            String title = null,addtime=null,totime=null,xiangqing=null;
            String area = null,dabancount=null,photots=null,pricet=null,jiedao;
            String mudi = null,mudidi=null,age=null,photostime=null,catName = null,payType = null;
            int distance = 0;
            int userid=0,itemid=0;
            ArrayList<String> photos = new ArrayList<String>();
            ArrayList<String> thumb = new ArrayList<String>();
            ArrayList<String> name = new ArrayList<String>();
            ArrayList<String> user = new ArrayList<String>();
            ArrayList<TogetherInfo> commentInfo = new ArrayList<TogetherInfo>();
            ArrayList<MydbInfo> dbInfo = new ArrayList<MydbInfo>();
            if (!temp.isNull("username")) {
            	username = temp.getString("username");
            }
            if (!temp.isNull("jiedao")) {
            	jiedao = temp.getString("jiedao");
            }else {
            	jiedao =null;
            }
            if (!temp.isNull("sex")) {
            	sex = temp.getString("sex");
            }
            if (!temp.isNull("addtime")) {
            	addtime = temp.getString("addtime"); 
            }
            if (!temp.isNull("nicheng")) {
            	nicheng = temp.getString("nicheng"); 
            }
            if (!temp.isNull("title")) {
            	title = temp.getString("title"); 
            }
            if (!temp.isNull("totime")) {
            	totime = temp.getString("totime"); 
            }
            if (!temp.isNull("xiangqing")) {
            	xiangqing = temp.getString("xiangqing"); 
            }else {
            	xiangqing =null;
            }
            // Key names differ from the variable names: "yusuan" goes to pricet, "day" to
            // photostime, "count" to photots, "pic" to head and "topcatname" to catName.
            if (!temp.isNull("yusuan")) {
            	pricet = temp.getString("yusuan"); 
            }else {
            	pricet =null;
            }
            if (!temp.isNull("area")) {
            	area = temp.getString("area"); 
            }
            if (!temp.isNull("fabuarea")) {
            	fabuarea = temp.getString("fabuarea"); 
            }
            if (!temp.isNull("age")) {
            	age = temp.getString("age"); 
            }
            if (!temp.isNull("distance")) {
            	distance = temp.getInt("distance"); 
            }
            if (!temp.isNull("day")) {
            	photostime = temp.getString("day"); 
            }
            if (!temp.isNull("paytype")) {
            	payType = temp.getString("paytype"); 
            }
            if (!temp.isNull("topcatname")) {
            	catName = temp.getString("topcatname"); 
            }
            if (!temp.isNull("mudi")) {
            	mudi = temp.getString("mudi"); 
            }
            if (!temp.isNull("mudidi")) {
            	mudidi = temp.getString("mudidi"); 
            }
            if (!temp.isNull("count")) {
            	photots = temp.getString("count"); 
            }
            if (!temp.isNull("dabancount")) {
            	dabancount = temp.getString("dabancount"); 
            }
            if (!temp.isNull("itemid")) {
            	itemid = temp.getInt("itemid"); 
            }
            // userid must be read before the comment loop below, because each comment entry is
            // built with it.
            if (!temp.isNull("userid")) {
            	userid = temp.getInt("userid"); 
            }
            if (!temp.isNull("pic")) {
            	head = temp.getString("pic"); 
            }
            String fileUrls;
	        // An empty string becomes null, so callers only need a null check for fileUrls.
	        if (!temp.isNull("fileradio")) {
	        	fileUrls = temp.getString("fileradio");
                if (fileUrls.equals("")) {
                	fileUrls = null;
				}
            }else {
            	fileUrls = null;
            }
            String phototUrls;
            // getString on an array value returns its JSON text, which is parsed again here. A
            // missing key gives a null list, while "[]" gives an empty list, so the two cases stay
            // distinguishable. A string that is not array JSON throws and ends the parse with 103.
            if (!temp.isNull("photos")) {
            	phototUrls = temp.getString("photos");
            	JSONArray tempPhotos = new JSONArray(phototUrls);
                for (int j = 0; j < tempPhotos.length(); j++) {
                	String phototUrlse = tempPhotos.getString(j);
                	photos.add(phototUrlse);
                }
            }else {
            	photos = null;
            }
            String phototUrla;
            if (!temp.isNull("thumb")) {
            	phototUrla = temp.getString("thumb");
            	JSONArray tempthumb = new JSONArray(phototUrla); 
                for (int j = 0; j < tempthumb.length(); j++) {
                	String phototUrlse = tempthumb.getString(j);
                	thumb.add(phototUrlse);
                }
            }else {
            	thumb = null;
            }
            String nameJson;
            if (!temp.isNull("name")) {
            	nameJson = temp.getString("name");
            	JSONArray tempname = new JSONArray(nameJson); 
                for (int j = 0; j < tempname.length(); j++) {
                	String nameItem = tempname.getString(j);
                	name.add(nameItem);
                }
            }else {
            	name = null;
            }
            String userJson;
            if (!temp.isNull("user")) {
            	userJson = temp.getString("user");
            	JSONArray tempuser = new JSONArray(userJson); 
                for (int j = 0; j < tempuser.length(); j++) {
                	String userItem = tempuser.getString(j);
                	user.add(userItem);
                }
            }else {
            	user = null;
            }
            if (!temp.isNull("comment")) {
            	String cData = temp.getString("comment");
            	JSONArray cArray = new JSONArray(cData);
            	for (int j = 0; j < cArray.length(); j++) {
            		JSONObject temp1 = cArray.getJSONObject(j);
                	String nameC=null,contentC=null,timeC=null,headC=null;
            		if (!temp1.isNull("name")) {
            			nameC = temp1.getString("name");
                    }
            	    if (!temp1.isNull("content")) {
            	    	contentC = temp1.getString("content"); 
                    }
            	    if (!temp1.isNull("time")) {
            	    	timeC = temp1.getString("time"); 
                    }
            	    if (!temp1.isNull("thumb1")) {
            	    	headC = temp1.getString("thumb1"); 
                    }
            	    // Every comment entry gets the post's top-level userid, not an id taken from
            	    // the comment object.
            	    TogetherInfo info =new TogetherInfo(nameC, contentC, timeC, headC,userid);
                 	commentInfo.add(info);
            	}
            }else {
            	commentInfo = null;
            }
            if (!temp.isNull("canyu")) {
            	String cData = temp.getString("canyu");
            	JSONArray cArray = new JSONArray(cData);
            	for (int j = 0; j < cArray.length(); j++) {
            		JSONObject temp1 = cArray.getJSONObject(j);
                	String userC=null,nameC=null,nickC=null,timeC=null,headC=null;
                	int sexC = 0;
            		// In participant entries userid is read as a String, whereas the top-level
            		// userid is an int.
            		if (!temp1.isNull("userid")) {
            			userC = temp1.getString("userid");
                    }
            	    if (!temp1.isNull("user")) {
            	    	nameC = temp1.getString("user"); 
                    }
            	    if (!temp1.isNull("nicheng")) {
            	    	nickC = temp1.getString("nicheng"); 
                    }
            	    if (!temp1.isNull("sex")) {
            	    	sexC = temp1.getInt("sex"); 
                    }
            	    if (!temp1.isNull("canyutime")) {
            	    	timeC = temp1.getString("canyutime"); 
                    }
            	    if (!temp1.isNull("thumb")) {
            	    	headC = temp1.getString("thumb"); 
                    }
            	    MydbInfo info =new MydbInfo (headC, timeC, nameC, nickC, sexC, userC);
            	    dbInfo.add(info);
            	}
            }else {
            	dbInfo = null;
            }
            // The constructor arguments are positional, and many adjacent ones are Strings.
            // Swapping two of them still compiles but puts the values into the wrong fields.
            TogetherInfo info = new TogetherInfo(itemid, username, addtime,
            		totime, title, xiangqing, area, fabuarea, payType, age,
            		pricet, nicheng, mudi, sex, fileUrls, mudidi, photots, 
            		head, photos,  thumb, name, user,jiedao,userid,dabancount,
            		catName,distance,photostime,commentInfo,dbInfo);
            // This appends without clearing, so the caller decides whether the list keeps earlier
            // entries.
            list.add(info);
            // Only this detail parser reports success with 106; the other methods use 102.
            handler.sendEmptyMessage(106);
	    } catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
	     }
	}
	
	/**
	 * 获取旅游列表
	 * @param data
	 * @param handler
	 */
		public static void getTravelList(String data,Handler handler,ArrayList<TravelInfo> list) {
		    // The list is cleared before the input checks, so the 105 and 104 early returns leave
		    // it empty.
		    if (list != null) {
		    list.clear();	
			}
		    if (TextUtils.isEmpty(data)) {
			    handler.sendEmptyMessage(105);
		        return ;
		    }
		    if (data.equals("[]")) {
			    handler.sendEmptyMessage(104);
			return ;
		    }
			try {
	            // If an item fails partway through, the items parsed before it stay in the list,
	            // and 103 is sent instead of 102.
	            JSONArray jsonArray = new JSONArray(data);
	            for (int i = 0; i < jsonArray.length(); i++) {
	                JSONObject temp = jsonArray.getJSONObject(i);
	                int id=0,status=0,isspread=0,isup=0,distance=0;
	                String title = null,price = null,lianxiren = null,addtime = null,area = null,file = null;
	                String head=null,imgurl=null;
	                String seller=null,lever=null,catname = null;
	                if (!temp.isNull("imgurl")) {
		            	imgurl = temp.getString("imgurl");
		            }
	                if (!temp.isNull("catname")) {
	                	catname = temp.getString("catname");
		            }
	                if (!temp.isNull("userthumb")) {
	                	head = temp.getString("userthumb");
		            }
	                if (!temp.isNull("seller")) {
	                	seller = temp.getString("seller");
		            }
	                if (!temp.isNull("lever")) {
	                	lever = temp.getString("lever");
		            }
	                if (!temp.isNull("distance")) {
	                	distance = temp.getInt("distance");
		            }
	            	// id, status, isup and isspread fall back to 0 when absent, the same as their
	            	// initial values.
	            	if (!temp.isNull("id")) {
		            	id = temp.getInt("id");
		            }else{
		            	id = 0;
		            }
	            	if (!temp.isNull("status")) {
	            		status = temp.getInt("status");
		            }else{
		            	status = 0;
		            }
		            if (!temp.isNull("title")) {
		            	title = temp.getString("title");
		            }
		            if (!temp.isNull("area")) {
		            	area = temp.getString("area");
		            }
		            if (!temp.isNull("file")) {
		            	file = temp.getString("file");
		            }
		            if (!temp.isNull("contacts")) {
		            	lianxiren = temp.getString("contacts");
		            }
		            if (!temp.isNull("price")) {
		            	price = temp.getString("price");
		            }
		            if (!temp.isNull("isup")) {
		            	isup = temp.getInt("isup");
		            }else{
		            	isup = 0;
		            }
		            if (!temp.isNull("isspread")) {
		            	isspread = temp.getInt("isspread");
		            }else{
		            	isspread = 0;
		            }
		            if (!temp.isNull("addtime")) {
		            	addtime = temp.getString("addtime");
		            }
		            // The arguments are positional and must follow the TravelInfo list
		            // constructor's parameter order. This order differs from the detail
		            // constructor used further down.
		            TravelInfo info = new TravelInfo(id, title, price,isup, 
		            		isspread, lianxiren, addtime, area, file,status,head,seller,lever,distance,catname,imgurl);
		            list.add(info);
	            }
	            handler.sendEmptyMessage(102);
		    } catch (JSONException e) {
				handler.sendEmptyMessage(103);
				e.printStackTrace();
		     }
		}
		
	    /**
		 * 获取旅游详情
		 * @param data
		 * @param handler
		 */
		public static TravelInfo getTravelData(String data,Handler handler) {
			// null is returned for empty input, for "{}" and for a JSONException. info is assigned
			// only after every field has parsed, so a failure never returns a partial object.
			TravelInfo info = null;
		    if (TextUtils.isEmpty(data)) {
			    handler.sendEmptyMessage(105);
		        return info;
		    }
		    if (data.equals("{}")) {
			    handler.sendEmptyMessage(104);
			return info;
		    }
			try {
	            JSONObject temp = new JSONObject(data);
	                int catid=0,state=0,puttype=0,sstaus=0,distance = 0;
	                String title = null,price = null,lianxiren = null,addtime = null,jiedao = null;
	                String username=null,head=null,area = null;
	                String hits=null,seller=null,lever=null,businessid = null;
	                String longitude=null,latitude=null,address=null;
	                String remark=null,cat=null,file=null,areaid = null,contractTel = null,time = null;
	                String maijiauser=null,userthumb=null,sellerType=null,payNum=null;
	                ArrayList<String> photos = new ArrayList<String>();
	                // ali and dtype start at -1, so an absent key can be told apart from an
	                // explicit 0. areaidid defaults to 0.
	                int ali=-1,dtype=-1,areaidid=0;
	                if (!temp.isNull("sstaus")) {
		            	sstaus = temp.getInt("sstaus");
		            }
	                if (!temp.isNull("distance")) {
	                	distance = temp.getInt("distance");
		            }
	                if (!temp.isNull("lever")) {
	                	lever = temp.getString("lever");
		            }
	                if (!temp.isNull("userthumb")) {
	                	userthumb = temp.getString("userthumb");
		            }
	                if (!temp.isNull("areaid")) {
	                	areaid = temp.getString("areaid");
		            }
	                if (!temp.isNull("areaidid")) {
	                	areaidid = temp.getInt("areaidid");
		            }
		            if (!temp.isNull("title")) {
		            	title = temp.getString("title");
		            }
		            if (!temp.isNull("hits")) {
		            	hits = temp.getString("hits");
		            }
		            if (!temp.isNull("jiedao")) {
		            	jiedao = temp.getString("jiedao");
		            }
		            // In the detail response, head comes from "thumb1" and username from
		            // "truename". userthumb is read separately from its own key.
		            if (!temp.isNull("thumb1")) {
		            	head = temp.getString("thumb1");
		            }
		            if (!temp.isNull("truename")) {
		            	username = temp.getString("truename");
		            }
		            if (!temp.isNull("contacts")) {
		            	lianxiren = temp.getString("contacts");
		            }
		            if (!temp.isNull("addtime")) {
		            	addtime = temp.getString("addtime");
		            }

		            if (!temp.isNull("time")) {
		            	time = temp.getString("time");
		            }
		            if (!temp.isNull("price")) {
		            	price = temp.getString("price");
		            }
		            if (!temp.isNull("remark")) {
		            	remark = temp.getString("remark");
		            }
		            if (!temp.isNull("cat")) {
		            	cat = temp.getString("cat");
		            }
		            if (!temp.isNull("phonenum")) {
		            	contractTel = temp.getString("phonenum");
		            }
		            if (!temp.isNull("seller")) {
		            	seller = temp.getString("seller"); 
		            }
		            if (!temp.isNull("businessid")) {
		            	businessid = temp.getString("businessid"); 
		            }
		            if (!temp.isNull("maijiauser")) {
		            	maijiauser = temp.getString("maijiauser");
		            }
		            if (!temp.isNull("file")) {
		            	file = temp.getString("file");
		            }
		            if (!temp.isNull("type")) {
		            	sellerType = temp.getString("type");
		            }
		            if (!temp.isNull("paynum")) {
		            	payNum = temp.getString("paynum");
		            }
		            if (!temp.isNull("state")) {
		            	state = temp.getInt("state");
		            }
		            if (!temp.isNull("puttype")) {
		            	puttype = temp.getInt("puttype");
		            }
		            if (!temp.isNull("catid")) {
		            	catid = temp.getInt("catid");
		            }
		            if (!temp.isNull("area")) {
		            	area = temp.getString("area");
		            }
		            if (!temp.isNull("longitude")) {
		            	longitude = temp.getString("longitude");
		            }
		            if (!temp.isNull("latitude")) {
		            	latitude = temp.getString("latitude");
		            }
		            
		            if (!temp.isNull("address")) {
		            	address = temp.getString("address");
		            }
		            String phototUrlu;
		            if (!temp.isNull("photos")) {
		            	phototUrlu = temp.getString("photos");
		            	JSONArray tempuser = new JSONArray(phototUrlu); 
		                for (int j = 0; j < tempuser.length(); j++) {
		                	String phototUrlu1 = tempuser.getString(j);
		                	photos.add(phototUrlu1);
		                }
		            }else {
		            	photos = null;
		            }
		            if (!temp.isNull("ali")) {
		            	ali = temp.getInt("ali");
		            }
		            if (!temp.isNull("dtype")) {
		            	dtype = temp.getInt("dtype");
		            }
		            // Seller fields are grouped into one SellerInfo: "phonenum", "seller",
		            // "businessid", "type", "paynum" and "state".
		            SellerInfo sellerInfo=new SellerInfo(contractTel, seller,businessid, sellerType, payNum,state);
		            info = new TravelInfo(catid, title,price,lianxiren,addtime,
		            		time,hits,jiedao,area,longitude,latitude,remark,cat,
		            		file,puttype,maijiauser,username,head,sellerInfo,areaid,areaidid,address,sstaus,distance,lever,userthumb,photos,ali,dtype);
		            // 102 is sent only after the object has been fully built.
		            handler.sendEmptyMessage(102);
		    } catch (JSONException e) {
				handler.sendEmptyMessage(103);
				e.printStackTrace();
		     }
			return info;
		}
		
		/**
		 * 获取酒店列表
		 * @param data
		 * @param handler
		 */
			public static void getHotelList(String data,Handler handler,ArrayList<HotelInfo> list) {
			    if (list != null) {
				    list.clear();	
				}
			    if (TextUtils.isEmpty(data)) {
				    handler.sendEmptyMessage(105);
			        return ;
			    }
			    if (data.equals("[]")) {
				    handler.sendEmptyMessage(104);
				return ;
			    }
				try {
		            JSONArray jsonArray = new JSONArray(data);
		            for (int i = 0; i < jsonArray.length(); i++) {
		                JSONObject temp = jsonArray.getJSONObject(i);
		                // moduleid and ali default to -1 when absent. The other ints default to 0.
		                int id=0,status=0,isspread=0,isup=0,day=0,moduleid=-1,ali=-1;
		                String title = null,price = null,addtime = null,area = null,file = null;
		                String seller = null,lever = null,catname = null,userthumb = null;
		                int distance=0;
		            	if (!temp.isNull("catname")) {
		                	catname = temp.getString("catname");
			            }
		                if (!temp.isNull("userthumb")) {
		                	userthumb = temp.getString("userthumb");
			            }
		                if (!temp.isNull("seller")) {
		                	seller = temp.getString("seller");
			            }
		                if (!temp.isNull("lever")) {
		                	lever = temp.getString("lever");
			            }
		                if (!temp.isNull("distance")) {
		                	distance = temp.getInt("distance");
			            }
		            	if (!temp.isNull("id")) {
			            	id = temp.getInt("id");
			            }
		            	if (!temp.isNull("status")) {
		            		status = temp.getInt("status");
			            }else{
			            	status = 0;
			            }
			            if (!temp.isNull("title")) {
			            	title = temp.getString("title");
			            }
			            if (!temp.isNull("file")) {
			            	file = temp.getString("file");
			            }
			            // In the hotel list, addtime is taken from the "time" key, not from
			            // "addtime".
			            if (!temp.isNull("time")) {
			            	addtime = temp.getString("time");
			            }
			            if (!temp.isNull("area")) {
			            	area = temp.getString("area");
			            }
			            if (!temp.isNull("price")) {
			            	price = temp.getString("price");
			            }
			            if (!temp.isNull("day")) {
			            	day = temp.getInt("day");
			            }
			            if (!temp.isNull("isup")) {
			            	isup = temp.getInt("isup");
			            }
			            if (!temp.isNull("isspread")) {
			            	isspread = temp.getInt("isspread");
			            }else{
			            	isspread =0;
			            }
			            if (!temp.isNull("moduleid")) {
			            	moduleid = temp.getInt("moduleid");
			            }
			            if (!temp.isNull("ali")) {
			            	ali = temp.getInt("ali");
			            }
			            // The arguments are positional, and area comes before price here, unlike
			            // the order of the travel constructors.
			            HotelInfo info = new HotelInfo(id, title,area,price,day,isup,isspread, 
			            		addtime,file,status,moduleid,ali,catname,userthumb,seller,lever,distance);
			            list.add(info);
		            }
		            handler.sendEmptyMessage(102);
			    } catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
			     }
			}

/**
 * Static helpers that parse JSON response strings into entity objects and
 * report the outcome through a Handler (102 success, 103 parse error,
 * 104 empty object or array, 105 empty input).
 */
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
					info.setToken(jsonObject.optString("token"));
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

/**
 * These are parsers from server JSON text into entities. Every method reports its outcome through
 * sendEmptyMessage on the given Handler, so the handler must be non-null on every path. The codes
 * are 105 for null or empty text, 104 for text that is exactly "[]", 103 when parsing throws a
 * JSONException, and 102 after everything is parsed.
 */
    /***
     * 解析团购首页Json数据
     */
    public static void getGroupList(String datas, Handler handler,
                                    ArrayList<GroupInfo> lists) {
        // Clearing first means results from an earlier call never survive, even when this call
        // ends in 104, 105 or 103.
        if (lists != null) {
            lists.clear();
        }
        // The "[]" test is a literal string match. "[ ]" or "[]\n" skip 104, parse as an empty
        // array and report 102 with an empty list.
        if (!TextUtils.isEmpty(datas)) {
            if (!datas.equals("[]")) {
                try {
                    JSONArray jsonArray = new JSONArray(datas);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Every element must be a JSON object. A bare number or string makes
                        // getJSONObject throw, which ends the loop with 103.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String totime = null;
                        String now = null;
                        String jiaotime = null;
                        String dingjin = null;
                        String price = null;
                        int minamount = 0;
                        String areaname = null;
                        int distance = 0;
                        String store = null;
                        int id = 0;
                        String area = null;
                        String title = null;
                        String newprice = null;
                        String oldprice = null;
                        String num = "0";
                        String imgurl = null;
                        // isNull is true both for a missing key and for an explicit JSON null, so
                        // either case keeps the default declared above. getString also accepts
                        // numbers and returns their text, so 12.5 becomes "12.5".
                        if (!jsonObject.isNull("price")) {
                            price = jsonObject.getString("price");
                        }
                        if (!jsonObject.isNull("totime")) {
                            totime = jsonObject.getString("totime");
                            // 抢购结束时间
                        }
                        if (!jsonObject.isNull("now")) {
                            now = jsonObject.getString("now");
                            // 当前时间
                        }
                        if (!jsonObject.isNull("jiaotime")) {
                            jiaotime = jsonObject.getString("jiaotime");
                            // 保留时间
                        }
                        if (!jsonObject.isNull("dingjin")) {
                            dingjin = jsonObject.getString("dingjin");
                        }
                        if (!jsonObject.isNull("minamount")) {
                            // getInt accepts numbers and numeric strings, truncating toward zero:
                            // "8" gives 8 and 8.9 gives 8. Any other text throws and fails the
                            // whole list with 103, not just this item.
                            minamount = jsonObject.getInt("minamount");
                        }
                        if (!jsonObject.isNull("areaname")) {
                            areaname = jsonObject.getString("areaname");
                        }
                        if (!jsonObject.isNull("distance")) {
                            distance = jsonObject.getInt("distance");
                        }
                        if (!jsonObject.isNull("store")) {
                            store = jsonObject.getString("store");
                        }
                        if (!jsonObject.isNull("id")) {
                            id = jsonObject.getInt("id");
                        }
                        if (!jsonObject.isNull("title")) {
                            title = jsonObject.getString("title");
                        }
                        if (!jsonObject.isNull("area")) {
                            area = jsonObject.getString("area");
                        }
                        if (!jsonObject.isNull("newprice")) {
                            newprice = jsonObject.getString("newprice");
                        }
                        if (!jsonObject.isNull("oldprice")) {
                            oldprice = jsonObject.getString("oldprice");
                        }
                        // The key read here is "nums". num stays "0" when it is missing or null.
                        if (!jsonObject.isNull("nums")) {
                            num = jsonObject.getString("nums");
                        }
                        if (!jsonObject.isNull("imgurl")) {
                            imgurl = jsonObject.getString("imgurl");
                        }
                        // The arguments are positional and must follow this GroupInfo
                        // constructor's order (id, title, newprice, oldprice, ...). The detail
                        // constructor below uses a different order.
                        GroupInfo groupInfo = new GroupInfo(id, title,
                                newprice, oldprice, area, num, imgurl,
                                store, distance, areaname, minamount, dingjin,
                                jiaotime, totime, now, price);
                        lists.add(groupInfo);
                    }
                    // This is sent only after every element has been added. If a JSONException
                    // occurs mid-array, the elements parsed before the failing one stay in lists
                    // and 103 is sent instead.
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
     * 拼团详情货首页
     */
    public static GroupInfo geGroupDetailsData(String data, Handler handler) {// 抢购详情
        // This blank instance is what the caller gets for empty input, for "[]" or after a
        // JSONException. The return value is never null, and only a fully parsed object replaces
        // it.
        GroupInfo groupInfo = new GroupInfo();
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String title = null;
                    String summary = null;
                    String areaname = null;
                    String maijiauser = null;
                    String newprice = null;
                    String addtime = null;
                    String oldprice = null;
                    String num = "0";
                    String imgurl = null;

                    int groupminnum = 0;

                    String remark = null;
                    String paiqi = null;
                    String introduce = null;
                    int num1 = 0;

                    String price1 = null;
                    int num2 = 0;
                    String price2 = null;
                    int num3 = 0;
                    String price3 = null;
                    String price4 = null;
                    String price5 = "0";
                    String surplus = null;
                    String deadtime = null;
                    String storeaddress = null; // 商铺地址
                    String storetel = null; // 商铺电话
                    String intime = null;
                    String inday = null;
                    String sales = null;
                    String store = null;
                    String businessid = null;
                    int gtype = 0;
                    int distance = 0;
                    int isstore = -1;
                    int numValue = -1;
                    int canbuynum = 0;
                    int logistic = 0;
                    ArrayList<String> photos = new ArrayList<String>();// 商店的图片链接
                    if (!jsonObject.isNull("paiqi")) {
                        paiqi = jsonObject.getString("paiqi");
                    }
                    if (!jsonObject.isNull("areaname")) {
                        areaname = jsonObject.getString("areaname");
                    }
                    if (!jsonObject.isNull("distance")) {
                        distance = jsonObject.getInt("distance");
                    }
                    if (!jsonObject.isNull("store")) {
                        store = jsonObject.getString("store");
                    }
                    if (!jsonObject.isNull("storeaddress")) {
                        storeaddress = jsonObject.getString("storeaddress");
                    }
                    if (!jsonObject.isNull("storetel")) {
                        storetel = jsonObject.getString("storetel");
                    }

                    if (!jsonObject.isNull("title")) {
                        title = jsonObject.getString("title");
                    }
                    // The first photo becomes imgurl. An empty photos array makes getString(0)
                    // throw, so the whole detail falls back to the blank GroupInfo and 103 is
                    // sent. The value may be a real array or a string holding array text, since
                    // getString yields JSON text in both cases and it is parsed again here.
                    if (!jsonObject.isNull("photos")) {
                        String phototUrls = jsonObject.getString("photos");
                        JSONArray photosarray = new JSONArray(phototUrls);
                        imgurl = photosarray.getString(0); // 传第一张图片
                    }
                    if (!jsonObject.isNull("maijiauser")) {
                        maijiauser = jsonObject.getString("maijiauser");
                    }
                    if (!jsonObject.isNull("businessid")) {
                        businessid = jsonObject.getString("businessid");
                    }
                    if (!jsonObject.isNull("isstore")) {
                        isstore = jsonObject.getInt("isstore");
                    }
                    // "num" is read twice: here as an int into numValue, which stays -1 when
                    // absent, and below as a string into num, which stays "0". A non-numeric value
                    // such as "abc" fails this getInt and aborts the whole detail with 103, even
                    // though the string read would accept it.
                    if (!jsonObject.isNull("num")) {
                        numValue = jsonObject.getInt("num");
                    }
                    if (!jsonObject.isNull("addtime")) {
                        addtime = jsonObject.getString("addtime");
                    }
                    if (!jsonObject.isNull("intime")) {
                        intime = jsonObject.getString("intime");
                    }
                    if (!jsonObject.isNull("inday")) {
                        inday = jsonObject.getString("inday");
                    }
                    // The "area" key fills summary and the "price" key fills newprice. The
                    // constructor below expects them in those slots.
                    if (!jsonObject.isNull("area")) {
                        summary = jsonObject.getString("area");
                    }
                    if (!jsonObject.isNull("price")) {
                        newprice = jsonObject.getString("price");
                    }
                    if (!jsonObject.isNull("oldprice")) {
                        oldprice = jsonObject.getString("oldprice");
                    }
                    if (!jsonObject.isNull("num")) {
                        num = jsonObject.getString("num");
                    }
                    if (!jsonObject.isNull("remark")) {
                        remark = jsonObject.getString("remark");
                    }
                    if (!jsonObject.isNull("introduce")) {
                        introduce = jsonObject.getString("introduce");
                    }
                    if (!jsonObject.isNull("num1")) {
                        num1 = jsonObject.getInt("num1");
                    }
                    if (!jsonObject.isNull("price1")) {
                        price1 = jsonObject.getString("price1");
                    }
                    if (!jsonObject.isNull("num2")) {
                        num2 = jsonObject.getInt("num2");
                    }
                    if (!jsonObject.isNull("price2")) {
                        price2 = jsonObject.getString("price2");
                    }
                    if (!jsonObject.isNull("num3")) {
                        num3 = jsonObject.getInt("num3");
                    }
                    if (!jsonObject.isNull("canbuynum")) {
                        canbuynum = jsonObject.getInt("canbuynum");
                    }
                    if (!jsonObject.isNull("price3")) {
                        price3 = jsonObject.getString("price3");
                    }
                    if (!jsonObject.isNull("surplus")) {
                        surplus = jsonObject.getString("surplus");
                    }

                    if (!jsonObject.isNull("deadtime")) {
                        deadtime = jsonObject.getString("deadtime");
                    }
                    if (!jsonObject.isNull("price5")) {
                        price5 = jsonObject.getString("price5");
                    }
                    if (!jsonObject.isNull("sales")) {
                        sales = jsonObject.getString("sales");
                    }
                    if (!jsonObject.isNull("logistic")) {
                        logistic = jsonObject.getInt("logistic");
                    }
                    if (!jsonObject.isNull("price4")) {
                        price4 = jsonObject.getString("price4");
                    }
                    if (!jsonObject.isNull("groupminnum")) {
                        groupminnum = jsonObject.getInt("groupminnum");
                    }
                    if (!jsonObject.isNull("gtype")) {
                        gtype = jsonObject.getInt("gtype");
                    }
                    // Once this point is reached, photos is either null (key missing or JSON null)
                    // or holds at least one URL, because an empty array already threw above.
                    // Consumers must handle null here, not an empty list.
                    if (!jsonObject.isNull("photos")) {
                        String phototUrls = jsonObject.getString("photos");
                        JSONArray photosarray = new JSONArray(phototUrls);
                        for (int i = 0; i < photosarray.length(); i++) {
                            String phototUrl = photosarray.getString(i);
                            photos.add(phototUrl);
                        }
                    } else {
                        photos = null;
                    }
                    // This is the only assignment that replaces the blank instance, and it runs
                    // after every field and both photo reads have succeeded.
                    groupInfo = new GroupInfo(title, imgurl, newprice, oldprice,
                            summary, num, introduce, remark, num1, price1, num2,
                            price2, num3, price3, surplus, deadtime, price5,
                            sales, logistic, price4, groupminnum, gtype, photos,
                            maijiauser, numValue, intime, addtime, isstore,
                            businessid, store, storeaddress, storetel, distance,
                            areaname, paiqi, inday, canbuynum);
                    if (!jsonObject.isNull("dingjin")) {// 订金: what a deposit buy (gtype 1 or 3) pays first
                        groupInfo.setDingjin(jsonObject.getString("dingjin"));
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
        return groupInfo;
    }

    /**
     * 解析回复数据集
     */
    public static void getCommentList(String datas, Handler handler,
                                      ArrayList<CommentInfo> lists) {// 回复
        // This follows the same contract as getGroupList: the list is cleared first, entries
        // parsed before a failure are kept, and the same message codes are sent.
        if (lists != null) {
            lists.clear();
        }
        if (!TextUtils.isEmpty(datas)) {
            if (!datas.equals("[]")) {
                try {

                    JSONArray jsonArray = new JSONArray(datas);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String userName = null;

                        int type = 0;
                        String content = null;
                        String time = null;
                        String answerContent = null;
                        String anserTime = null;
                        if (!jsonObject.isNull("userName")) {
                            userName = jsonObject.getString("userName");
                        }
                        if (!jsonObject.isNull("type")) {
                            type = jsonObject.getInt("type");
                        }
                        if (!jsonObject.isNull("content")) {
                            content = jsonObject.getString("content");
                        }
                        if (!jsonObject.isNull("time")) {
                            time = jsonObject.getString("time");
                        }
                        if (!jsonObject.isNull("answerContent")) {
                            answerContent = jsonObject.getString("answerContent");
                        }
                        // The key is read exactly as "anserTime". A key spelled any other way
                        // leaves the value null without an error.
                        if (!jsonObject.isNull("anserTime")) {
                            anserTime = jsonObject.getString("anserTime");
                        }
                        CommentInfo commentInfo = new CommentInfo(userName, type, content, time, answerContent, anserTime);
                        lists.add(commentInfo);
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
     * Of the int fields, jobid, moduleid and itemid default to -1, so a missing value can be told
     * apart from a real 0. id, isup and isspread default to 0.
     */
    public static void getJobList(String datas, Handler handler,
                                  ArrayList<JobInfo> lists) {// 解析首页招聘 数据赛选
        if (lists != null) {
            lists.clear();
        }
        if (!TextUtils.isEmpty(datas)) {
            if (!datas.equals("[]")) {
                try {

                    JSONArray jsonArray = new JSONArray(datas);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int id = 0;
                        String title = null;
                        String price = null;
                        String num = null;
                        // Experience always ends in "年" and is never null: a missing value gives
                        // "0年".
                        String experience = "0年";
                        String edu = null;
                        String company = null;
                        String area = null;
                        String addtime = null;
                        int isspread = 0;
                        int isup = 0;
                        String file = null;
                        String keyword = null;
                        int jobid = -1;
                        int moduleid = -1;
                        int itemid = -1;
                        String userthumb = null;
                        if (!jsonObject.isNull("id")) {
                            id = jsonObject.getInt("id");
                        }

                        if (!jsonObject.isNull("title")) {
                            title = jsonObject.getString("title");
                        }
                        if (!jsonObject.isNull("keyword")) {
                            keyword = jsonObject.getString("keyword");
                        }
                        if (!jsonObject.isNull("num")) {
                            num = jsonObject.getString("num");
                        }
                        // The suffix is appended to whatever text arrives, so 3 becomes "3年" and
                        // "3年" would become "3年年".
                        if (!jsonObject.isNull("experience")) {
                            experience = jsonObject.getString("experience")
                                    + "年";
                        }
                        if (!jsonObject.isNull("edu")) {
                            edu = jsonObject.getString("edu");
                        }
                        if (!jsonObject.isNull("area")) {
                            area = jsonObject.getString("area");
                        }
                        if (!jsonObject.isNull("company")) {
                            company = jsonObject.getString("company");
                        }
                        if (!jsonObject.isNull("price")) {
                            price = jsonObject.getString("price");
                        }
                        if (!jsonObject.isNull("isup")) {
                            isup = jsonObject.getInt("isup");
                        }
                        if (!jsonObject.isNull("isspread")) {
                            isspread = jsonObject.getInt("isspread");
                        }
                        if (!jsonObject.isNull("addtime")) {
                            addtime = jsonObject.getString("addtime");
                        }
                        if (!jsonObject.isNull("file")) {
                            file = jsonObject.getString("file");
                        }
                        if (!jsonObject.isNull("moduleid")) {
                            moduleid = jsonObject.getInt("moduleid");
                        }
                        if (!jsonObject.isNull("jobid")) {
                            jobid = jsonObject.getInt("jobid");
                        }
                        if (!jsonObject.isNull("userthumb")) {
                            userthumb = jsonObject.getString("userthumb");
                        }
                        if (!jsonObject.isNull("itemid")) {
                            itemid = jsonObject.getInt("itemid");
                        }
                        // The JobInfo constructor is positional. Here num comes before price,
                        // while the resume constructor below takes price third and has no num.
                        JobInfo jobInfo = new JobInfo(id, title, num, price,
                                experience, edu, company, isup, isspread,
                                addtime, area, file, moduleid, jobid, userthumb, keyword, itemid);

                        lists.add(jobInfo);
                        System.out.println(lists.toString());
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

    /***
     * 解析简历数据
     */
    public static void getResumeList(String datas, Handler handler,
                                     ArrayList<JobInfo> lists) {// 简历

        // In the resume parser, the server keys differ from the field names: "miaoshu" fills
        // title, "exprience" (spelled so) fills experience, and "address" fills area. Other keys
        // are read under their own names.
        if (lists != null) {
            lists.clear();
        }
        System.out.println(datas);
        if (!TextUtils.isEmpty(datas)) {
            if (!datas.equals("[]")) {
                try {

                    JSONArray jsonArray = new JSONArray(datas);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int id = 0;
                        String title = null;
                        String experience = null;
                        String edu = null;
                        String area = null;
                        String time = null;
                        int isspread = 0;
                        int isup = 0;
                        String file = null;
                        String photos = null;
                        String price = null;
                        if (!jsonObject.isNull("id")) {
                            id = jsonObject.getInt("id");
                        }
                        if (!jsonObject.isNull("photos")) {
                            photos = jsonObject.getString("photos");
                        }
                        if (!jsonObject.isNull("miaoshu")) {
                            title = jsonObject.getString("miaoshu");
                        }
                        if (!jsonObject.isNull("exprience")) {
                            experience = jsonObject.getString("exprience");
                        }
                        if (!jsonObject.isNull("edu")) {
                            edu = jsonObject.getString("edu");
                        }
                        if (!jsonObject.isNull("address")) {
                            area = jsonObject.getString("address");
                        }
                        if (!jsonObject.isNull("price")) {
                            price = jsonObject.getString("price");
                        }
                        if (!jsonObject.isNull("isup")) {
                            isup = jsonObject.getInt("isup");
                        }
                        if (!jsonObject.isNull("isspread")) {
                            isspread = jsonObject.getInt("isspread");
                        }
                        if (!jsonObject.isNull("time")) {
                            // The raw time goes through StringUtil.getTime with 1 and then through
                            // getTimeFormatText, in that order, and the second call takes the
                            // first call's output. Only JSONException is caught here, so any other
                            // exception from these calls leaves this method without sending a
                            // message.
                            String timeString = jsonObject.getString("time");
                            time = StringUtil.getTime(timeString, 1);
                            time = StringUtil.getTimeFormatText(time);
                        }
                        if (!jsonObject.isNull("file")) {
                            file = jsonObject.getString("file");
                        }
                        // This shorter constructor takes (id, title, price, experience, edu, isup,
                        // isspread, time, area, photos, file) in that order. photos stays the raw
                        // string and is not parsed as an array.
                        JobInfo jobInfo = new JobInfo(id, title, price,
                                experience, edu, isup, isspread, time, area,
                                photos, file);
                        lists.add(jobInfo);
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
 * Parses server JSON into JobInfo and ResumeInfo objects. Every parser reports its outcome through
 * the handler: 102 after a full parse, 103 when a JSONException is thrown, 104 when the text is
 * exactly "{}" or "[]", and 105 when it is null or empty.
 */
	
	/**
	 * 企业详情数据
	 * @param data--传入的json数据
	 * @param handler--消息队列，发送各种状态码
	 * @return
	 */
	public static JobInfo getJobDetailsData(String data,Handler handler){
		// These three ints have no initializer, so each read below needs its else branch to give a
		// value; without it the constructor call would not compile.
		int zhiweiid;
		int areaid;
		int catid;
		String cat=null;
		String workplace=null;
		String area=null;
		String title=null;
		String time=null;
		String experience=null;
		String edu=null;
		String company=null;
		String price=null;
		String minsalary=null;
		
		String detaileUrl=null;
		String num=null;
		String remark=null;
		
		String maxsalary=null;
		
		String head=null;
		String contacts=null;
		String tel=null;
		
		String seller=null;
		String userName=null;
		
		// fuLi is likewise left unassigned here, which is why its else branch sets it to "".
		String isTure = null,commentNum = null,fuLi;
		
		
		String businessid=null;//企业ID
		String file = null;
		String sellerType = null;
		String payNum = null;
		int sellerState = 0;
		String areaName = null;
		String longitude = null;
		String latitude = null;
		String addtime = null;
		int topparentid = -1,parentid=-1;
		String toppcatname = null;
		// Starts as an empty JobInfo and is replaced only after every field parses, so callers
		// never get null; on 103, 104 or 105 they get this blank object.
		JobInfo jinfo = new JobInfo();
		if(!TextUtils.isEmpty(data)){
			// Only the exact text "{}" counts as empty; "{ }" or padded text is parsed and sends
			// 102 with every field at its default.
			if(!data.equals("{}")){
				try {
					JSONObject jobit = new JSONObject(data);
					
					// isNull is true both for a missing key and for a JSON null, so either leaves
					// the default; a value getInt cannot read as a number throws and ends the
					// whole parse with 103.
					if(!jobit.isNull("topparentid")){
						topparentid = jobit.getInt("topparentid");
					}
					if(!jobit.isNull("toppcatname")){
						toppcatname = jobit.getString("toppcatname");
					}
					
					if(!jobit.isNull("zhiweiid")){
						zhiweiid=jobit.getInt("zhiweiid");
					}else{
						zhiweiid=0;
					}
					// The numeric area id comes from "areaidid"; the "areaid" key is read further
					// down as a string into areaName.
					if(!jobit.isNull("areaidid")){
						areaid=jobit.getInt("areaidid");
					}else{
						areaid=0;
					}	
					if(!jobit.isNull("catid")){
						catid=jobit.getInt("catid");
					}else{
						catid=0;
					}
					if(!jobit.isNull("cat")){
						cat=jobit.getString("cat");
					}
					if(!jobit.isNull("title")){
						title=jobit.getString("title");
					}
					if(!jobit.isNull("experience")){
						experience=jobit.getString("experience");
					}
					if(!jobit.isNull("edu")){
						edu=jobit.getString("edu");
					}
					if(!jobit.isNull("name")){
						company=jobit.getString("name");
					}
					if(!jobit.isNull("price")){
						price=jobit.getString("price");
					}
					if(!jobit.isNull("minsalary")){
						minsalary=jobit.getString("minsalary");
					}
					if(!jobit.isNull("maxsalary")){
						maxsalary=jobit.getString("maxsalary");
					}
					if(!jobit.isNull("require")){
						remark=jobit.getString("require");
					}
					// detaileUrl and userName below both take the "maijiauser" value.
					if(!jobit.isNull("maijiauser")){
						detaileUrl=jobit.getString("maijiauser");
					}
					if(!jobit.isNull("thumb1")){
						head=jobit.getString("thumb1");
					}
					if(!jobit.isNull("lianxiren")){
						contacts=jobit.getString("lianxiren");
					}
					if(!jobit.isNull("tel")){
						tel=jobit.getString("tel");
					}
					if(!jobit.isNull("num")){
						num=jobit.getString("num");
					}
					if(!jobit.isNull("seller")){
						seller=jobit.getString("seller");
					}
					
					if(!jobit.isNull("fuli")){
						fuLi=jobit.getString("fuli");
					}else{
						fuLi = "";
					}
					
					// "address" fills workplace while the "workplace" key fills area further down;
					// the constructor receives both.
					if(!jobit.isNull("address")){
						workplace=jobit.getString("address");
					}
					if(!jobit.isNull("isTure")){
						isTure=jobit.getString("isTure");
					}
					if(!jobit.isNull("commentnum")){
						commentNum=jobit.getString("commentnum");
					}
					if(!jobit.isNull("businessid")){
						businessid=jobit.getString("businessid");
					}
					if(!jobit.isNull("file")){
						file=jobit.getString("file");
					}
					if(!jobit.isNull("type")){
						sellerType=jobit.getString("type");
					}
					if(!jobit.isNull("paynum")){
						payNum = jobit.getString("paynum");
					}
					if(!jobit.isNull("state")){
						sellerState = jobit.getInt("state");
					}
					if(!jobit.isNull("workplace")){
						area = jobit.getString("workplace");
					}
					// "addtime" is read twice: time gets the converted and formatted text, and
					// addtime below keeps the raw value.
					if(!jobit.isNull("addtime")){
						time = jobit.getString("addtime");
						time=StringUtil.getTime(time, 1);
						time=StringUtil.getTimeFormatText(time);
					}
					if(!jobit.isNull("maijiauser")){
						userName = jobit.getString("maijiauser");
					}
					if(!jobit.isNull("areaid")){
						areaName = jobit.getString("areaid");
					}
					if(!jobit.isNull("longitude")){
						longitude = jobit.getString("longitude");
					}
					if(!jobit.isNull("latitude")){
						latitude = jobit.getString("latitude");
					}
					if(!jobit.isNull("addtime")){
						addtime = jobit.getString("addtime");
					}
					
					if(!jobit.isNull("parentid")){
						parentid=jobit.getInt("parentid");
					}
					
					SellerInfo seInfo = new SellerInfo(tel, seller, businessid, sellerType, payNum, sellerState);
					jinfo = new JobInfo(zhiweiid, areaid, catid, cat, area, title, time, isTure,
							commentNum, company, fuLi, price, file, experience, edu, contacts, tel, num, workplace, remark,
							detaileUrl, head, seInfo, userName, minsalary, maxsalary, areaName, latitude, longitude, addtime, topparentid, toppcatname,parentid);
					
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
		return jinfo;
	}
	/**
	 * 简历详情数据
	 * @param data--传入的json数据
	 * @param handler--消息队列，发送各种状态码
	 * @return
	 */
	public static ResumeInfo getResumeDetailsData(String data,Handler handler){
		// Like getJobDetailsData, this returns an empty ResumeInfo rather than null when parsing
		// does not complete.
		ResumeInfo res = new ResumeInfo();
		if(!TextUtils.isEmpty(data)){
			if(!data.equals("{}")){
				try {
					JSONObject tempJ = new JSONObject(data);
					int sendId=0;
					int id=0;
					int catid=0;
					String state="0";
					String areaname=null;
					String paynum="0";
					String login=null;
					String truename=null;
					String sex=null;
					String birthday=null;
					String naply1=null;
					String salary = null;
					String edu=null;
					String experience=null;
					String position = null;
					String address=null;
					String emial=null;
					String male=null;
					String content=null;
					String topcategory = null;
					String tel=null;
					String file=null;
					String thumb=null;
					String photoUrl = null;
					String photo = null;
					String photos = null;
					String info = null;
					String schllename=null;
					String editdate=null;
					String state1=null;
					String startTime=null;
					String companyName=null;
					String jobName=null;
					String minsalary=null;
					String maxsalary=null;
					
					int jiguan=0;
					int topcatid = -1;
					if(!tempJ.isNull("jiguan")){
						jiguan=tempJ.getInt("jiguan");
					}
					
					if(!tempJ.isNull("catid")){
						catid=tempJ.getInt("catid");
						}
					if(!tempJ.isNull("userid")){
						sendId=tempJ.getInt("userid");
					}
					if(!tempJ.isNull("id")){
						id=tempJ.getInt("id");
					}
					if(!tempJ.isNull("state")){
						state=tempJ.getString("state");
					}
					if(!tempJ.isNull("areaname")){
						areaname=tempJ.getString("areaname");
					}
					if(!tempJ.isNull("paynum")){
						paynum=tempJ.getString("paynum");
					}
					if(!tempJ.isNull("username")){
						login=tempJ.getString("username");
					}
					if(!tempJ.isNull("name")){
						truename=tempJ.getString("name");
					}
					if(!tempJ.isNull("sex")){
						sex=tempJ.getString("sex");
						// Only the exact string "1" becomes 男; any other present value, including
						// "0" or "", becomes 女, and an absent or null field leaves sex null.
						if(sex.equals("1")){
							sex = "男";
						}else{
							sex = "女";
						}
					}
					if(!tempJ.isNull("birthday")){
						birthday=tempJ.getString("birthday");
					}
					if(!tempJ.isNull("nativeplace")){
						naply1=tempJ.getString("nativeplace");
					}
					if(!tempJ.isNull("workexperience")){
						experience=tempJ.getString("workexperience");
					}
					if(!tempJ.isNull("education")){
						edu=tempJ.getString("education");
					}
					if(!tempJ.isNull("email")){
						emial=tempJ.getString("email");
					}
					if(!tempJ.isNull("area")){
						address=tempJ.getString("area");
					}
					if(!tempJ.isNull("phonenum")){
						tel=tempJ.getString("phonenum");
					}
					if(!tempJ.isNull("salary")){
						salary=tempJ.getString("salary");
					}
					if(!tempJ.isNull("selfassessment")){
						content=tempJ.getString("selfassessment");
					}
					if(!tempJ.isNull("num")){
						photoUrl=tempJ.getString("num");
					}
					if(!tempJ.isNull("category")){
						male=tempJ.getString("category");
					}
					if(!tempJ.isNull("position")){
						position = tempJ.getString("position");
					}
					
					if(!tempJ.isNull("file")){
						file=tempJ.getString("file");
					}
					if(!tempJ.isNull("miaoshu")){
						info = tempJ.getString("miaoshu");
					}
					if(!tempJ.isNull("byxx")){
						schllename=tempJ.getString("byxx");
					}
					if(!tempJ.isNull("qzzt")){
						state1=tempJ.getString("qzzt");
					}
					if(!tempJ.isNull("zaizhitime")){
						startTime=tempJ.getString("zaizhitime");
					}
					if(!tempJ.isNull("gsmc")){
						companyName=tempJ.getString("gsmc");
					}
					if(!tempJ.isNull("zymc")){
						jobName=tempJ.getString("zymc");
					}
					if(!tempJ.isNull("maijiauser")){
						thumb=tempJ.getString("maijiauser");
					}
					if(!tempJ.isNull("gongzuonr")){
						editdate=tempJ.getString("gongzuonr");
					}
					if(!tempJ.isNull("liangdian")){
						photo=tempJ.getString("liangdian");
						
						// the field holds a JSON array; only its first entry is used
						JSONArray jsArray =new JSONArray(photo);
						// An empty array makes getString(0) throw, which sends 103 and drops every
						// field read so far, since res is only replaced at the end.
						photo=jsArray.getString(0);
					}
					if(!tempJ.isNull("photos")){
						photos = tempJ.getString("photos");
					}
					if(!tempJ.isNull("minsalary")){
						minsalary=tempJ.getString("minsalary");
					}
					if(!tempJ.isNull("maxsalary")){
						maxsalary=tempJ.getString("maxsalary");
					}
					if(!tempJ.isNull("topcategory")){
						topcategory=tempJ.getString("topcategory");
					}
					if(!tempJ.isNull("topcatid")){
						topcatid=tempJ.getInt("topcatid");
					}
					res = new ResumeInfo(sendId, id,
							catid, login, truename, sex, birthday, jiguan,
							naply1, edu, experience, emial, 
							content, tel, male, position, salary, address, areaname, file,
							photoUrl, state, paynum, info, schllename, state1,
							startTime, companyName, jobName, editdate, photo, photos,thumb,minsalary,maxsalary,topcategory,topcatid);
					
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
		
		return res;
	}
	/**
	 * 获取简历数据
	 * @param data--传入的json数据
	 * @param handler--消息队列，发送各种状态码
	 * @return
	 */
	public static JobInfo getResumeNum(String data,Handler handler){
		// Unlike the two parsers above, this returns null on every failure path; only a full parse
		// returns a JobInfo.
		String truename=null;
		String thumb=null;
		
		int sex=0;
		String experience=null;
		String area=null;
		int resunmenum=0;
		int applybum=0;
		int collectnum=0;
		int invitenum=0;
		// -1 marks a missing resumeid, set apart from the 0 defaults of the counters.
		int resumeid=-1;
		if(!TextUtils.isEmpty(data)){
			if(!data.equals("{}")){
				try {
					JSONObject resumeit = new JSONObject(data);
					
					if(!resumeit.isNull("truename")){
						truename=resumeit.getString("truename");
					}
					if(!resumeit.isNull("thumb")){
						thumb=resumeit.getString("thumb");
					}
					if(!resumeit.isNull("sex")){
						sex=resumeit.getInt("sex");
					}
					if(!resumeit.isNull("experience")){
						experience=resumeit.getString("experience");
					}
					
					if(!resumeit.isNull("area")){
						area=resumeit.getString("area");
					}
					if(!resumeit.isNull("resunmenum")){
						resunmenum=resumeit.getInt("resunmenum");
					}
					if(!resumeit.isNull("applybum")){
						applybum=resumeit.getInt("applybum");
					}
					if(!resumeit.isNull("collectnum")){
						collectnum=resumeit.getInt("collectnum");
					}
					if(!resumeit.isNull("invitenum")){
						invitenum=resumeit.getInt("invitenum");
					}
					if(!resumeit.isNull("resumeid")){
						resumeid=resumeit.getInt("resumeid");
					}
					JobInfo info = new JobInfo(truename, thumb, sex, experience, area, resunmenum, applybum, collectnum, invitenum, resumeid);
					handler.sendEmptyMessage(102);
					return info;
					
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
		return null;
	}
	
	/**
	 * 获取企业数据
	 * @param data--传入的json数据
	 * @param handler--消息队列，发送各种状态码
	 * @return
	 */
	public static JobInfo getJobNum(String data,Handler handler){
		// Stays null unless every field parses, so callers must check for null after 103, 104 or
		// 105.
		JobInfo rjinfo = null;
		String company=null;
		String thumb=null;
		String size=null;
		String catname=null;
		String area=null;
		String jobnum=null;
		int applynum=0;
		int collectnum=0;
		String unreadnum = null;
		if(!TextUtils.isEmpty(data)){
			if(!data.equals("{}")){
				try {
					JSONObject jobit = new JSONObject(data);
					if(!jobit.isNull("company")){
						company=jobit.getString("company");
					}
					if(!jobit.isNull("thumb")){
						thumb=jobit.getString("thumb");
					}
					if(!jobit.isNull("size")){
						size=jobit.getString("size");
					}
					if(!jobit.isNull("catname")){
						catname=jobit.getString("catname");
					}
					if(!jobit.isNull("area")){
						area=jobit.getString("area");
					}
					if(!jobit.isNull("jobnum")){
						jobnum=jobit.getString("jobnum");
					}
					if(!jobit.isNull("applynum")){
						applynum=jobit.getInt("applynum");
					}
					if(!jobit.isNull("collectnum")){
						collectnum=jobit.getInt("collectnum");
					}
					if(!jobit.isNull("unreadnum")){
						unreadnum=jobit.getString("unreadnum");
					}
					rjinfo = new JobInfo(company, thumb, size, catname, area, jobnum, applynum, collectnum,unreadnum);
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
		
		return rjinfo;
	}
	/**
	 * 获取职位申请列表
	 * @param data
	 * @param handler
	 * @param list 传入要操作的集合
	 */
	public static void getApplyList(String data,Handler handler,ArrayList<JobInfo> list){
		// The list is cleared before any check, so on 104 or 105 the caller sees an empty list.
		// Entries added before a JSONException stay in the list while 103 is sent.
		if(list!=null)
		list.clear();
		JobInfo info = null;
		if(!TextUtils.isEmpty(data)){
			// Only the exact text "[]" sends 104; an object instead of an array throws and sends
			// 103.
			if(!data.equals("[]")){
				try {
					JSONArray array = new JSONArray(data);
					JSONObject jobit;
					for(int i=0;i<array.length();i++){
						jobit = array.getJSONObject(i);
						int jobid=0;
						int applyId=0;
						String connect=null;
						String date=null;
						String type =null;
						String position=null;
						String money=null;
						String from=null;
						
						if(!jobit.isNull("id")){
							applyId=jobit.getInt("id");
						}
						if(!jobit.isNull("jobid")){
							jobid=jobit.getInt("jobid");
						}
						if(!jobit.isNull("title")){
							connect=jobit.getString("title");
						}
						if(!jobit.isNull("address")){
							from=jobit.getString("address");
						}
						if(!jobit.isNull("company")){
							type=jobit.getString("company");
						}
						if(!jobit.isNull("job")){
							position=jobit.getString("job");
						}
						if(!jobit.isNull("price")){
							money=jobit.getString("price");
						}
						if(!jobit.isNull("time")){
							// Only getTime with mode 3 is applied here; unlike the other time
							// fields in this class, getTimeFormatText is not.
							date =jobit.getString("time");
							date=StringUtil.getTime(date,3);
						}
						
						info = new JobInfo(jobid, applyId, type, connect, date, position, money, from);
						list.add(info);
					}
					
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
	}
	/**
	 * 获取下载或简历列表
	 * @param data
	 * @param handler
	 * @param list 传入要操作的集合
	 */
	public static void getDownOrResuList(String data,Handler handler,ArrayList<JobInfo> list){
		// Same contract as getApplyList: the list is cleared first, and entries added before a
		// failing element are kept when 103 is sent.
		if(list!=null)
		list.clear();
		JobInfo info = null;
		if(!TextUtils.isEmpty(data)){
			if(!data.equals("[]")){
				try {
					JSONArray array = new JSONArray(data);
					
					JSONObject jobit;
					for(int i=0;i<array.length();i++){
						jobit = array.getJSONObject(i);
						int companyid = 0;
						int id = 0;
						String company = null;
						String time = null;
						
						if(!jobit.isNull("id")){
							id=jobit.getInt("id");
						}
						if(!jobit.isNull("companyid")){
							companyid=jobit.getInt("companyid");
						}
						if(!jobit.isNull("company")){
							company=jobit.getString("company");
						}
						if(!jobit.isNull("time")){
							time =jobit.getString("time");
							time=StringUtil.getTime(time, 2);
							time=StringUtil.getTimeFormatText(time);
						}
						info = new JobInfo(companyid, id, company, time);
						list.add(info);
					}
					
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
	}
	
	

/**
 * Static helpers that parse JSON response strings into list and entity objects,
 * reporting the outcome through a Handler.
 */
    /**
     * Fills list with one ResumeInfo per array element. It reports 102 on success and 103 if the
     * text is not a JSON array or a numeric field cannot be read as an int. It reports 104 for the
     * exact text "[]" and 105 for null or empty data. Each call sends exactly one message.
     */
    public static void getComResList(String data, Handler handler, ArrayList<ResumeInfo> list) {
        // Clearing first means a 104 or 105 result leaves the caller with an empty list, not the
        // previous results.
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            // Only the exact text "[]" counts as empty. "[ ]" parses to an empty array and reports
            // 102 with an empty list.
            if (!data.equals("[]")) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    // These locals live outside the loop, so each field below is assigned in both
                    // branches. That keeps one element's values from carrying over into the next.
                    String name = null;
                    String sex = "男";
                    String experience = "不限";
                    String education = null;
                    String job = null;
                    String age = null;
                    String time = null;
                    int userid = 0;
                    int id = 0;
                    int jobid = 0;
                    int applyid = 0;
                    // If an element fails partway, the elements before it stay in the list when
                    // 103 is sent.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (!jsonObject.isNull("userid")) {
                            userid = jsonObject.getInt("userid");
                        } else {
                            userid = 0;
                        }
                        if (!jsonObject.isNull("id")) {
                            id = jsonObject.getInt("id");
                        } else {
                            id = 0;
                        }
                        if (!jsonObject.isNull("name")) {
                            name = jsonObject.getString("name");
                        } else {
                            name = null;
                        }
                        if (!jsonObject.isNull("jobid")) {
                            jobid = jsonObject.getInt("jobid");
                        } else {
                            jobid = 0;
                        }
                        if (!jsonObject.isNull("applyid")) {
                            applyid = jsonObject.getInt("applyid");
                        } else {
                            applyid = 0;
                        }
                        // "1" maps to 男, any other present value to 女, and a missing or null value
                        // to 男.
                        if (!jsonObject.isNull("sex")) {
                            String sexTem = jsonObject.getString("sex");
                            if (sexTem.equals("1")) {
                                sex = "男";
                            } else {
                                sex = "女";
                            }
                        } else {
                            sex = "男";
                        }
                        if (!jsonObject.isNull("experience")) {
                            // The unit is appended here, so "3" becomes "3年". A missing value
                            // shows 不限 instead.
                            experience = jsonObject.getString("experience") + "年";
                        } else {
                            experience = "不限";
                        }
                        if (!jsonObject.isNull("education")) {
                            education = jsonObject.getString("education");
                        } else {
                            education = null;
                        }
                        // The key "zhiwei" feeds the job field.
                        if (!jsonObject.isNull("zhiwei")) {
                            job = jsonObject.getString("zhiwei");
                        } else {
                            job = null;
                        }
                        if (!jsonObject.isNull("age")) {
                            age = jsonObject.getString("age");
                        } else {
                            age = null;
                        }
                        if (!jsonObject.isNull("time")) {
                            String timeTem = jsonObject.getString("time");
                            // The raw value goes through StringUtil.getTime with mode 3, while the
                            // detail parsers below use mode 1 followed by getTimeFormatText.
                            time = StringUtil.getTime(timeTem, 3);
                        } else {
                            time = null;
                        }

                        ResumeInfo resume = new ResumeInfo(userid, id, jobid, applyid, name, sex, education, experience, job, age, time);
                        list.add(resume);
                    }
                    // This is sent only after the whole array is in the list, so a receiver
                    // reading the list on 102 sees every item.
                    handler.sendEmptyMessage(102);//成功
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);//数据解析错误
                    e.printStackTrace();
                }
            } else {//jsonArray为空
                handler.sendEmptyMessage(104);
            }
        } else {
            //服务器返回为空，判定为网络错误
            handler.sendEmptyMessage(105);
        }
    }

    //返回 数组{是否报价、是否支付保证金、商家证件、谁报名、商店保证金}
    public static void getIsBaoJiaData(String data, Handler handler, ArrayList<String> datas) {
        // As in getComResList, clearing first leaves the list empty for 104 and 105.
        if (datas != null) {
            datas.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            // Only the exact text "{}" counts as empty. Any other object, including one with none
            // of the five keys, yields five defaults and 102.
            if (!data.equals("{}")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // On success the list always holds exactly five strings, in the order given in
                    // the comment above: baojia, ispay, zizhi, isper, sellbzj. Readers pick values
                    // by position, so these blocks must keep their order and each key must add
                    // exactly one entry.
                    if (!jsonObject.isNull("baojia")) {
                        datas.add(jsonObject.getString("baojia"));
                    } else {
                        // A missing or null baojia defaults to "2" and a missing ispay to "0".
                        datas.add("2");
                    }
                    if (!jsonObject.isNull("ispay")) {
                        datas.add(jsonObject.getString("ispay"));
                    } else {
                        datas.add("0");
                    }
                    if (!jsonObject.isNull("zizhi")) {
                        datas.add(jsonObject.getString("zizhi"));
                    } else {
                        // Missing zizhi, isper and sellbzj fall back to the literal four-letter
                        // text "null", not a Java null, so callers compare against that string.
                        datas.add("null");
                    }
                    if (!jsonObject.isNull("isper")) {
                        datas.add(jsonObject.getString("isper"));
                    } else {
                        datas.add("null");
                    }
                    if (!jsonObject.isNull("sellbzj")) {
                        datas.add(jsonObject.getString("sellbzj"));
                    } else {
                        datas.add("null");
                    }

                    handler.sendEmptyMessage(102);//成功
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);//数据解析错误
                    e.printStackTrace();
                }
            } else {
                handler.sendEmptyMessage(104);//jsonObject为空
            }
        } else {
            //服务器返回为空，判定为网络错误
            handler.sendEmptyMessage(105);
        }
    }

    /**
     * This overload sends the same 102 to 105 codes as the list overload for the same kinds of
     * input.
     */
    public static void getIsBaoJiaData(String data, Handler handler, int state, int ispay) {
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (!jsonObject.isNull("baojia")) {
                        state = jsonObject.getInt("baojia");
                    }
                    if (!jsonObject.isNull("ispay")) {
                        ispay = jsonObject.getInt("ispay");
                    }

                    handler.sendEmptyMessage(102);//成功
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);//数据解析错误
                    e.printStackTrace();
                }
            } else {
                handler.sendEmptyMessage(104);//jsonObject为空
            }
        } else {
            //服务器返回为空，判定为网络错误
            handler.sendEmptyMessage(105);
        }
    }

    /**
     * 获取车辆详情的数据
     */
    public static CommonListInfo getCarData(String data, Handler handler) {
        // A CommonListInfo is returned in every case. On 103, 104 or 105 it is the one from the
        // no-argument constructor, so callers tell success from the handler message rather than
        // from a null check.
        CommonListInfo baoXianInfo = new CommonListInfo();
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String title = null;
                    String transmission = null;
                    String years = null;
                    String mileage = null;
                    String carType = null;
                    String price = null;
                    String num = null;
                    String personType = null;
                    String remark = null;
                    String tel = null;
                    String seller = null;
                    String businessId = null;
                    String file = null;
                    ArrayList<String> phototUrls = new ArrayList<String>();
                    String addTime = null;
                    String timeTem = null;
                    int state = 0;
                    String payNum = null;
                    String sellerType = null;
                    if (!jsonObject.isNull("title")) {
                        title = jsonObject.getString("title");
                    }
                    if (!jsonObject.isNull("transmission")) {
                        transmission = jsonObject.getString("transmission");
                    }
                    if (!jsonObject.isNull("years")) {
                        years = jsonObject.getString("years");
                    }
                    if (!jsonObject.isNull("mileage")) {
                        mileage = jsonObject.getString("mileage");
                    }
                    if (!jsonObject.isNull("cartype")) {
                        carType = jsonObject.getString("cartype");
                    }
                    if (!jsonObject.isNull("price")) {
                        price = jsonObject.getString("price");
                    }
                    if (!jsonObject.isNull("persontype")) {
                        personType = jsonObject.getString("persontype");
                    }
                    if (!jsonObject.isNull("remark")) {
                        remark = jsonObject.getString("remark");
                    }
                    if (!jsonObject.isNull("tel")) {
                        tel = jsonObject.getString("tel");
                    }
                    if (!jsonObject.isNull("num")) {
                        num = jsonObject.getString("num");
                    }
                    if (!jsonObject.isNull("seller")) {
                        seller = jsonObject.getString("seller");
                    }
                    if (!jsonObject.isNull("businessid")) {
                        businessId = jsonObject.getString("businessid");
                    }
                    if (!jsonObject.isNull("file")) {
                        file = jsonObject.getString("file");
                    }
                    // The value is read as text and parsed again, so a JSON array and a string
                    // holding one are both accepted. A missing or null key gives a null list while
                    // [] gives an empty one, so callers must handle both. Text that is not an
                    // array throws, and the whole result falls back to the empty default with 103.
                    if (!jsonObject.isNull("photos")) {
                        String phototUrl = jsonObject.getString("photos");
                        JSONArray jsonArray2 = new JSONArray(phototUrl);
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            String photto = jsonArray2.getString(j);
                            phototUrls.add(photto);
                        }
                    } else {
                        phototUrls = null;
                    }
                    if (!jsonObject.isNull("type")) {
                        sellerType = jsonObject.getString("type");
                    }
                    if (!jsonObject.isNull("paynum")) {
                        payNum = jsonObject.getString("paynum");
                    }
                    // state stays 0 when the key is missing. A value that cannot be read as an int
                    // gives 103 and the empty default object.
                    if (!jsonObject.isNull("state")) {
                        state = jsonObject.getInt("state");
                    }

                    // The raw addtime passes through StringUtil.getTime with mode 1, and that
                    // result through getTimeFormatText. addTime stays null when the key is
                    // missing.
                    if (!jsonObject.isNull("addtime")) {
                        String timeTem1 = jsonObject.getString("addtime");
                        timeTem = StringUtil.getTime(timeTem1, 1);
                        addTime = StringUtil.getTimeFormatText(timeTem);
                    }
                    // The seller fields go into a separate SellerInfo, which is nested in the
                    // returned object.
                    SellerInfo sellerInfo = new SellerInfo(tel, seller, businessId, sellerType, payNum, state);
                    baoXianInfo = new CommonListInfo(title, price, addTime, num, file, transmission, years, mileage, personType, carType, phototUrls, remark
                            , sellerInfo);
                    handler.sendEmptyMessage(102);//成功
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);//数据解析错误
                    e.printStackTrace();
                }
            } else {
                handler.sendEmptyMessage(104);//jsonObject为空
            }
        } else {
            //服务器返回为空，判定为网络错误
            handler.sendEmptyMessage(105);
        }
        return baoXianInfo;
    }

    /**
     * 获取车配件数据
     */
    public static CommonListInfo getCarPartsData(String data, Handler handler) {
        // As in getCarData, failure paths return the empty object from the no-argument
        // constructor, never null.
        CommonListInfo baoXianInfo = new CommonListInfo();
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String title = null;
                    String demend = null;
                    String lable = null;
                    String price = null;
                    int num = 0;
                    String personType = null;
                    String remark = null;
                    String tel = null;
                    String seller = null;
                    String businessId = null;
                    String file = null;
                    ArrayList<String> phototUrls = new ArrayList<String>();
                    String addTime = null;
                    String timeTem = null;
                    int state = 0;
                    String payNum = null;
                    String sellerType = null;
                    if (!jsonObject.isNull("title")) {
                        title = jsonObject.getString("title");
                    }
                    if (!jsonObject.isNull("demend")) {
                        demend = jsonObject.getString("demend");
                    }
                    if (!jsonObject.isNull("lable")) {
                        lable = jsonObject.getString("lable");
                    }
                    if (!jsonObject.isNull("price")) {
                        price = jsonObject.getString("price");
                    }
                    if (!jsonObject.isNull("persontype")) {
                        personType = jsonObject.getString("persontype");
                    }
                    if (!jsonObject.isNull("remark")) {
                        remark = jsonObject.getString("remark");
                    }
                    if (!jsonObject.isNull("tel")) {
                        tel = jsonObject.getString("tel");
                    }
                    // Unlike getCarData, num is read as an int here, and a missing key leaves it
                    // at 0. A value that cannot be read as an int throws, so the caller gets 103
                    // and the empty default object.
                    if (!jsonObject.isNull("num")) {
                        num = jsonObject.getInt("num");
                    }
                    if (!jsonObject.isNull("seller")) {
                        seller = jsonObject.getString("seller");
                    }
                    if (!jsonObject.isNull("businessid")) {
                        businessId = jsonObject.getString("businessid");
                    }
                    if (!jsonObject.isNull("file")) {
                        file = jsonObject.getString("file");
                    }
                    if (!jsonObject.isNull("photos")) {
                        String phototUrl = jsonObject.getString("photos");
                        JSONArray jsonArray2 = new JSONArray(phototUrl);
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            String photto = jsonArray2.getString(j);
                            phototUrls.add(photto);
                        }
                    } else {
                        phototUrls = null;
                    }
                    if (!jsonObject.isNull("type")) {
                        sellerType = jsonObject.getString("type");
                    }
                    if (!jsonObject.isNull("paynum")) {
                        payNum = jsonObject.getString("paynum");
                    }
                    if (!jsonObject.isNull("state")) {
                        state = jsonObject.getInt("state");
                    }
                    if (!jsonObject.isNull("addtime")) {
                        String timeTem1 = jsonObject.getString("addtime");
                        timeTem = StringUtil.getTime(timeTem1, 1);
                        addTime = StringUtil.getTimeFormatText(timeTem);
                    }
                    // The seller fields are grouped into a SellerInfo the same way as in
                    // getCarData.
                    SellerInfo sellerInfo = new SellerInfo(tel, seller, businessId, sellerType, payNum, state);
                    baoXianInfo = new CommonListInfo(title, price, addTime, num, demend, personType, lable, file, phototUrls, remark
                            , sellerInfo);
                    handler.sendEmptyMessage(102);//成功
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);//数据解析错误
                    e.printStackTrace();
                }
            } else {
                handler.sendEmptyMessage(104);//jsonObject为空
            }
        } else {
            //服务器返回为空，判定为网络错误
            handler.sendEmptyMessage(105);
        }
        return baoXianInfo;
    }

    /**
     * 获取拼车详情的数据
     */
    public static CommonListInfo getCarpoolingData(String data, Handler handler) {
        // As in getCarData, failure paths return the empty object from the no-argument
        // constructor, never null.
        CommonListInfo baoXianInfo = new CommonListInfo();
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String title = null;
                    String tuJing = null, address = null;
                    String personType = null;
                    int type = 0;
                    String area = null;
                    String num = null;
                    String time = null;
                    String time1 = null;
                    String date1 = null;
                    String cCity = null;
                    String mCity = null;
                    String carType = null;
                    String special = null;
                    String price = null;
                    String panbie = null;
                    String tel = null, platenum = null;
                    String seller = null;
                    String businessId = null;
                    String file = null;
                    String jiedao = null, jiedao1 = null;
                    String longitude = null;
                    String latitude = null;
                    ArrayList<String> phototUrls = new ArrayList<String>();
                    String payNum = null;
                    int state = 0;
                    String uthumb = null;
                    String lianxiren = null;
                    String maijiauser = null;
                    int catid = 0;
                    String truename = null;
                    String company = null;
                    String thumb1 = null;
                    int Szcity = 0;
                    int areaid = 0;
                    String v1 = null;
                    String v2 = null;
                    String v3 = null;
                    String hongbaos = null;


                    // Numeric fields default to 0 when missing. A value that cannot be read as an
                    // int aborts the whole parse with 103.
                    if (!jsonObject.isNull("areaid")) {
                        areaid = jsonObject.getInt("areaid");
                    }
                    if (!jsonObject.isNull("Szcity")) {
                        Szcity = jsonObject.getInt("Szcity");
                    }
                    if (!jsonObject.isNull("v1")) {
                        v1 = jsonObject.getString("v1");
                    }
                    if (!jsonObject.isNull("v2")) {
                        v2 = jsonObject.getString("v2");
                    }
                    if (!jsonObject.isNull("v3")) {
                        v3 = jsonObject.getString("v3");
                    }
                    if (!jsonObject.isNull("hongbaos")) {
                        hongbaos = jsonObject.getString("hongbaos");
                    }
                    if (!jsonObject.isNull("title")) {
                        title = jsonObject.getString("title");
                    }
                    // The "type" key is read twice: here into personType and again below into
                    // sellerType.
                    if (!jsonObject.isNull("type")) {
                        personType = jsonObject.getString("type");
                    }
                    // typeid, not type, supplies the int type passed to CommonListInfo.
                    if (!jsonObject.isNull("typeid")) {
                        type = jsonObject.getInt("typeid");
                    }
                    if (!jsonObject.isNull("area")) {
                        area = jsonObject.getString("area");
                    }
                    // Several keys map to differently named fields: mennum to num, time2 to date1,
                    // chufa to cCity, mudi to mCity, remark2 to special and explain to panbie.
                    if (!jsonObject.isNull("mennum")) {
                        num = jsonObject.getString("mennum");
                    }
                    if (!jsonObject.isNull("jiedao")) {
                        jiedao1 = jsonObject.getString("jiedao");
                    }
                    if (!jsonObject.isNull("time")) {
                        time = jsonObject.getString("time");
                    }
                    if (!jsonObject.isNull("time1")) {
                        time1 = jsonObject.getString("time1");
                    }
                    if (!jsonObject.isNull("time2")) {
                        date1 = jsonObject.getString("time2");
                    }
                    if (!jsonObject.isNull("chufa")) {
                        cCity = jsonObject.getString("chufa");
                    }
                    if (!jsonObject.isNull("mudi")) {
                        mCity = jsonObject.getString("mudi");
                    }
                    if (!jsonObject.isNull("tujing")) {
                        tuJing = jsonObject.getString("tujing");
                    }
                    if (!jsonObject.isNull("cartype")) {
                        carType = jsonObject.getString("cartype");
                    }
                    if (!jsonObject.isNull("remark2")) {
                        special = jsonObject.getString("remark2");
                    }
                    if (!jsonObject.isNull("price")) {
                        price = jsonObject.getString("price");
                    }
                    if (!jsonObject.isNull("explain")) {
                        panbie = jsonObject.getString("explain");
                    }
                    if (!jsonObject.isNull("tel")) {
                        tel = jsonObject.getString("tel");
                    }
                    if (!jsonObject.isNull("address")) {
                        address = jsonObject.getString("address");
                    }
                    if (!jsonObject.isNull("uthumb")) {
                        uthumb = jsonObject.getString("uthumb");
                    }
                    if (!jsonObject.isNull("thumb1")) {
                        thumb1 = jsonObject.getString("thumb1");
                    }
                    if (!jsonObject.isNull("truename")) {
                        truename = jsonObject.getString("truename");
                    }
                    // 有公司名时以公司名作为显示名称
                    if (!jsonObject.isNull("company")) {
                        truename = jsonObject.getString("company");
                    }
                    if (!jsonObject.isNull("lianxiren")) {
                        lianxiren = jsonObject.getString("lianxiren");
                    }
                    if (!jsonObject.isNull("maijiauser")) {
                        maijiauser = jsonObject.getString("maijiauser");
                    }
                    if (!jsonObject.isNull("seller")) {
                        seller = jsonObject.getString("seller");
                    }
                    if (!jsonObject.isNull("businessid")) {
                        businessId = jsonObject.getString("businessid");
                    }
                    if (!jsonObject.isNull("file")) {
                        file = jsonObject.getString("file");
                    }
                    if (!jsonObject.isNull("jiedao")) {
                        jiedao = jsonObject.getString("jiedao");
                    }
                    if (!jsonObject.isNull("longitude")) {
                        longitude = jsonObject.getString("longitude");
                    }
                    if (!jsonObject.isNull("latitude")) {
                        latitude = jsonObject.getString("latitude");
                    }
                    // A missing photos key gives a null list and [] gives an empty one, the same
                    // as in getCarData.
                    if (!jsonObject.isNull("photos")) {
                        String phototUrl = jsonObject.getString("photos");
                        JSONArray jsonArray2 = new JSONArray(phototUrl);
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            String photto = jsonArray2.getString(j);
                            phototUrls.add(photto);
                        }
                    } else {
                        phototUrls = null;
                    }
                    if (!jsonObject.isNull("paynum")) {
                        payNum = jsonObject.getString("paynum");
                    }
                    if (!jsonObject.isNull("state")) {
                        state = jsonObject.getInt("state");
                    }
                    if (!jsonObject.isNull("catid")) {
                        catid = jsonObject.getInt("catid");
                    }
                    // sellerType is 公司 only when "type" is missing or null; otherwise it holds the
                    // same text as personType.
                    String sellerType = "公司";
                    if (!jsonObject.isNull("type")) {
                        sellerType = jsonObject.getString("type");
                    }
                    if (!jsonObject.isNull("platenum")) {
                        platenum = jsonObject.getString("platenum");
                    }
                    // sellerType here can be the 公司 default, which the other detail parsers leave
                    // null when "type" is missing.
                    SellerInfo sellerInfo = new SellerInfo(tel, seller, businessId, sellerType, payNum, state);
                    baoXianInfo = new CommonListInfo(title, area, personType, type, price, num, time, file, carType, cCity, mCity, tuJing, phototUrls, panbie, special, uthumb, lianxiren,
                            maijiauser, company, jiedao, latitude, longitude, catid, time1, date1, truename, thumb1, sellerInfo, hongbaos, v1, v2, v3, Szcity, areaid, address, platenum);
                    handler.sendEmptyMessage(102);//成功
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);//数据解析错误
                    e.printStackTrace();
                }
            } else {
                handler.sendEmptyMessage(104);//jsonObject为空
            }
        } else {
            //服务器返回为空，判定为网络错误
            handler.sendEmptyMessage(105);
        }
        return baoXianInfo;
    }

	/**
	 * 拼车
	 */
	public static CommonListInfo getCarpoolingData1(String data, Handler handler){
		// Parses one carpool record. Sends 102 on success, 103 on malformed JSON, 104 for "{}" and
		// 105 for null or empty input, so handler must be non-null. Unless parsing finishes, this
		// no-argument instance is returned, so only the handler message tells success from
		// failure.
		CommonListInfo info = new CommonListInfo();
		if(!TextUtils.isEmpty(data)){
			// Only the exact text "{}" counts as empty. "{ }" or an object with none of the known
			// keys still parses, sends 102 and yields all defaults.
			if(!data.equals("{}")){
				try {
					JSONObject temp = new JSONObject(data);
					int distance = 0;
					String lever = null;
					String title = null;
					String szcity = null;
					String company = null;
					String chufa = null;
					String longitude = null;
					String latitude = null;
					String jiedao = null;
					String areaid = null;
					String mudi = null;
					String v1 = null;
					String v2 = null;
					String v3 = null;
					String tujing = null; 
					String pptword = null;
					int iscar = 0;
					String time = null;
					String num = null;
					String price = null;
					String explain = null;
					String head = null;
					String truename = null;
					String tel = null;
					String radio = null;
					String lianxiren = null;
					String maijiauser = null;
					String seller = null;
					String businessId = null;
					ArrayList<String> photos = new ArrayList<>();
					String payNum = null;
					int state = 0;
					int style = 0;
					String type = null;
					String sellerType = "公司";
					String clientnum = null;
					String platenum = null;
					String driver = null;
					String carType = null;
					String validate = null;
					// getInt throws when the value is not numeric, which aborts the whole parse
					// with 103. Values read before that are dropped because info is only rebuilt
					// at the end.
					if(!temp.isNull("distance")){
						distance = temp.getInt("distance");
					}
					if(!temp.isNull("lever")){
						lever = temp.getString("lever");
					}
					if(!temp.isNull("title")){
						title = temp.getString("title");
					}
					if(!temp.isNull("Szcity")){
						szcity = temp.getString("Szcity");
					}
					if(!temp.isNull("company")){
						company = temp.getString("company");
					}
					if(!temp.isNull("chufa")){
						chufa = temp.getString("chufa");
					}
					if(!temp.isNull("longitude")){
						longitude = temp.getString("longitude");
					}
					if(!temp.isNull("latitude")){
						latitude = temp.getString("latitude");
					}
					if(!temp.isNull("jiedao")){
						jiedao = temp.getString("jiedao");
					}
					if(!temp.isNull("areaid")){
						areaid = temp.getString("areaid");
					}
					if(!temp.isNull("mudi")){
						mudi = temp.getString("mudi");
					}
					if(!temp.isNull("v1")){
						v1 = temp.getString("v1");
					}
					if(!temp.isNull("v2")){
						v2 = temp.getString("v2");
					}
					if(!temp.isNull("v3")){
						v3 = temp.getString("v3");
					}
					if(!temp.isNull("tujing")){
						tujing = temp.getString("tujing");
					}
					if(!temp.isNull("pptword")){
						pptword = temp.getString("pptword");
					}
					if(!temp.isNull("iscar")){
						iscar = temp.getInt("iscar");
					}
					// Key names differ from field names from here on: "time1" fills time, "mennum"
					// num, "thumb1" head, and "typeid" style below.
					if(!temp.isNull("time1")){
						time = temp.getString("time1");
					}
					if(!temp.isNull("mennum")){
						num = temp.getString("mennum");
					}
					if(!temp.isNull("price")){
						price = temp.getString("price");
					}
					if(!temp.isNull("explain")){
						explain = temp.getString("explain");
					}
					if(!temp.isNull("thumb1")){
						head = temp.getString("thumb1");
					}
					if(!temp.isNull("truename")){
						truename = temp.getString("truename");
					}
					if(!temp.isNull("tel")){
						tel = temp.getString("tel");
					}
					if(!temp.isNull("radio")){
						radio = temp.getString("radio");
					}
					if(!temp.isNull("lianxiren")){
						lianxiren = temp.getString("lianxiren");
					}
					if(!temp.isNull("maijiauser")){
						maijiauser = temp.getString("maijiauser");
					}
					if(!temp.isNull("seller")){
						seller = temp.getString("seller");
					}
					if(!temp.isNull("businessid")){
						businessId = temp.getString("businessid");
					}
					if(!temp.isNull("photos")){
						// getString returns the text of a nested array as well as a plain string
						// holding array text, so both shapes parse here. An absent or null key
						// gives null photos; an empty array gives an empty list.
						String phototUrls = temp.getString("photos");
						JSONArray arr = new JSONArray(phototUrls);
						for(int i=0;i<arr.length();i++){
							String url = arr.getString(i);
							photos.add(url);
						}
					}else{
						photos=null;
					}
					if(!temp.isNull("paynum")){
						payNum = temp.getString("paynum");
					}
					if(!temp.isNull("state")){
						state = temp.getInt("state");
					}
					if(!temp.isNull("typeid")){
						style = temp.getInt("typeid");
					}
					if(!temp.isNull("type")){
						type = temp.getString("type");
					}
					// When "type" is absent, sellerType keeps "公司" while type stays null. When it
					// is present, both take the same value.
					if(!temp.isNull("type")){
						sellerType = temp.getString("type");
					}
					if(!temp.isNull("clientnum")){
						clientnum = temp.getString("clientnum");
					}
					if(!temp.isNull("platenum")){
						platenum = temp.getString("platenum");
					}
					if(!temp.isNull("driver")){
						driver = temp.getString("driver");
					}
					if(!temp.isNull("cartype")){
						carType = temp.getString("cartype");
					}
					if(!temp.isNull("validate")){
						validate = temp.getString("validate");
					}
					SellerInfo sellerInfo = new SellerInfo(tel,seller,businessId,sellerType,payNum,state);
					info = new CommonListInfo(title, szcity, chufa, longitude, latitude, jiedao, areaid, mudi, v1, v2, v3, tujing, pptword, iscar, time, num, price, explain, truename, head, radio, type, maijiauser, lianxiren, photos,sellerInfo,company,clientnum,platenum,lever,distance,style,validate,driver,carType);
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
		return info;
	}
	/**
	 * json 反转当前定位城市
	 */
	public static String getCityName(String data, Handler handler){
		// Returns the "province" value, or null. Neither success nor malformed JSON sends a
		// message; only null or empty input sends 105.
		String cityName = null;
		if(!TextUtils.isEmpty(data)){
			try {
				JSONObject temp = new JSONObject(data);
				if(!temp.isNull("province")){
					 cityName = temp.getString("province");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			handler.sendEmptyMessage(105);
		}
		return cityName;
	}
	
	/**
	 * 房产
	 */
	public static CommonListInfo getHouseData(String data, Handler handler){
		// Same outcomes as getCarpoolingData1: 102 on success, 103 on malformed JSON or a
		// non-numeric int field, 104 for "{}", 105 for null or empty input. The no-argument
		// instance is returned unless parsing finishes.
		CommonListInfo info = new CommonListInfo();
		if(!TextUtils.isEmpty(data)){
			if(!data.equals("{}")){
				try {
					JSONObject temp = new JSONObject(data);
					String title = null;
					String cat = null;
					String houseType = null;
					String time = null;
					String area = null;
					String community = null;
					// houseArea, room, hall and toilet default to "" rather than null, so an
					// absent key gives an empty string.
					String houseArea = "";
					String addTime = null;
					String days = null;
					String room = "";
					String hall = "";
					String toilet = "";
					String price = null;		
					String remark = null;
					String head = null;
					String address = null;
					String tel = null;
					String sellerType = null;
					String seller = null;
					String businessId = null;
					String maijiauser = null;
					String lianxiren = null;
					String file = null;
					String payNum = null;
					String company = null;
					String truename = null;
					int catid = 0;
					int areaid = 0;
					int state = 0;
					int distance = 0;
					String lever = null;
					String jiedao = null;
					String longitude = null;
					String latitude = null;
					int dType = 0;
					ArrayList<String> photos = new ArrayList<>();
					
					if(!temp.isNull("longitude")){
						longitude = temp.getString("longitude");
					}
					if(!temp.isNull("latitude")){
						latitude = temp.getString("latitude");
					}
					if(!temp.isNull("distance")){
						distance = temp.getInt("distance");
					}
					if(!temp.isNull("dtype")){
						dType = temp.getInt("dtype");
					}
					if(!temp.isNull("lever")){
						lever = temp.getString("lever");
					}
					if(!temp.isNull("jiedao")){
						jiedao = temp.getString("jiedao");
					}
					// An absent or null "photos" gives null, while an empty array gives an empty
					// list.
					if(!temp.isNull("photos")){
						String phototUrls = temp.getString("photos");
						JSONArray arr = new JSONArray(phototUrls);
						for(int i=0;i<arr.length();i++){
							String url = arr.getString(i);
							photos.add(url);
						}
					}else{
						photos=null;
					}
					if(!temp.isNull("company")){
						company = temp.getString("company");
					}
					if(!temp.isNull("truename")){
						truename = temp.getString("truename");
					}
					if(!temp.isNull("title")){
						title = temp.getString("title");
					}
					if(!temp.isNull("cat")){
						cat = temp.getString("cat");
					}
					if(!temp.isNull("intime")){
						time = temp.getString("intime");
					}
					// "areaid" is kept as the string area. The int areaid comes from "areaidid"
					// further down.
					if(!temp.isNull("areaid")){
						area = temp.getString("areaid");
					}
					if(!temp.isNull("community")){
						community = temp.getString("community");
					}
					if(!temp.isNull("housearea")){
						houseArea = temp.getString("housearea");
					}
					if(!temp.isNull("addtime")){
						// The raw value is converted by StringUtil.getTime and then
						// getTimeFormatText; only the final text is stored.
						addTime = temp.getString("addtime");
						addTime = StringUtil.getTime(addTime, 1);
						addTime = StringUtil.getTimeFormatText(addTime);
					}
					if(!temp.isNull("days")){
						days = temp.getString("days");
					}
					if(!temp.isNull("room")){
						room = temp.getString("room");
					}
					if(!temp.isNull("hall")){
						hall = temp.getString("hall");
					}
					if(!temp.isNull("toilet")){
						toilet = temp.getString("toilet");
					}
					if(!temp.isNull("price")){
						price = temp.getString("price");
					}
					if(!temp.isNull("remark")){
						remark = temp.getString("remark");
					}
					if(!temp.isNull("thumb1")){
						head = temp.getString("thumb1");
					}
					if(!temp.isNull("address")){
						address = temp.getString("address");
					}
					if(!temp.isNull("tel")){
						tel = temp.getString("tel");
					}
					if(!temp.isNull("type")){
						sellerType = temp.getString("type");
					}
					if(!temp.isNull("seller")){
						seller = temp.getString("seller");
					}
					if(!temp.isNull("businessid")){
						businessId = temp.getString("businessid");
					}
					if(!temp.isNull("maijiauser")){
						maijiauser = temp.getString("maijiauser");
					}
					if(!temp.isNull("lianxiren")){
						lianxiren = temp.getString("lianxiren");
					}
					if(!temp.isNull("file")){
						file = temp.getString("file");
					}
					if(!temp.isNull("paynum")){
						payNum = temp.getString("paynum");
					}
					if(!temp.isNull("catid")){
						catid = temp.getInt("catid");
					}
					if(!temp.isNull("areaidid")){
						areaid = temp.getInt("areaidid");
					}
					if(!temp.isNull("state")){
						state = temp.getInt("state");
					}
					SellerInfo sellerInfo = new SellerInfo(tel,seller,businessId,sellerType,payNum,state);
					info = new CommonListInfo(title, area, houseType, price, time, file, days, addTime, houseArea, remark, maijiauser,photos,lianxiren,room,hall,toilet,catid,areaid,head,sellerInfo,cat,community,truename,company,address,distance,lever,jiedao,longitude,latitude,dType);
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
		return info;
	}
	
	
	/**私信列表
	 */
	public static void getMsgList(String data, Handler handler,
			ArrayList<MsgInfo> list) {
		// Fills the caller's list in place. It is cleared before any check, so an empty, "[]" or
		// malformed response never leaves older entries behind. Sends 102 on success, 103 on
		// malformed JSON, 104 for "[]" and 105 for null or empty input.
		if (list != null) {
			list.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("[]")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						// getJSONObject throws if an element is not an object, which ends the loop
						// with 103.
						JSONObject temp = array.getJSONObject(i);
						int id = 0;
						int userid = 0;
						int itemId = 0;
						int resumeid = 0;
						int vitemid = 0;
						int unread = 0;
						String keyword = null;
						String ptime = null;
						String title = null;
						String type = null;
						String content = null;
						String time = null;
						String thumb = null;
						String nicheng = null;
						String username = null;
						String company = null;
						int num = 0;
						int vcompany = 0;
						int num1 = 0;
						int moren = 0;
						String baojia = null;
						// These ids default to -1 when their key is absent or null, unlike the
						// fields above, which default to 0.
						int baojiaId = -1;
						int siteId = -1;
						String tradeno = null;
						String ordertype = null;
						String name = null;
						String addtime = null;
						String style = null;
						int module = -1;
						int asktype = -1;
						int askid = -1;
						int zijintype = -1;
						int applyid = -1;
						int imformid = -1;
						int brands = -1;
						int vstatus = -1;
						if (!temp.isNull("id")) {
							id = temp.getInt("id");
						}
						if (!temp.isNull("itemid")) {
							itemId = temp.getInt("itemid");
						}
						if (!temp.isNull("userid")) {
							userid = temp.getInt("userid");
						}
						if (!temp.isNull("resumeid")) {
							resumeid = temp.getInt("resumeid");
						}
						if (!temp.isNull("vitemid")) {
							vitemid = temp.getInt("vitemid");
						}
						if (!temp.isNull("unread")) {
							unread = temp.getInt("unread");
						}
						if (!temp.isNull("keyword")) {
							keyword = temp.getString("keyword");
						}
						if (!temp.isNull("ptime")) {
							ptime = temp.getString("ptime");
						}
						if (!temp.isNull("title")) {
							title = temp.getString("title");
						}
						if (!temp.isNull("type")) {
							type = temp.getString("type");
						}
						if (!temp.isNull("content")) {
							content = temp.getString("content");
						}
						if (!temp.isNull("time")) {
							time = temp.getString("time");
						}
						if (!temp.isNull("thumb")) {
							thumb = temp.getString("thumb");
						}
						if (!temp.isNull("nicheng")) {
							nicheng = temp.getString("nicheng");
						}
						if (!temp.isNull("username")) {
							username = temp.getString("username");
						}
						if (!temp.isNull("company")) {
							company = temp.getString("company");
						}
						// "num2" fills num, and "num" fills num1.
						if (!temp.isNull("num2")) {
							num = temp.getInt("num2");
						}
						if (!temp.isNull("vcompany")) {
							vcompany = temp.getInt("vcompany");
						}
						if (!temp.isNull("num")) {
							num1 = temp.getInt("num");
						}
						if (!temp.isNull("moren")) {
							moren = temp.getInt("moren");
						}
						if (!temp.isNull("baojia")) {
							baojia = temp.getString("baojia");
						}
						if (!temp.isNull("baojiaid")) {
							baojiaId = temp.getInt("baojiaid");
						}
						if (!temp.isNull("siteid")) {
							siteId = temp.getInt("siteid");
						}
						if (!temp.isNull("tradeno")) {
							tradeno = temp.getString("tradeno");
						}
						if (!temp.isNull("ordertype")) {
							ordertype = temp.getString("ordertype");
						}
						if (!temp.isNull("name")) {
							name = temp.getString("name");
						}
						if (!temp.isNull("addtime")) {
							addtime = temp.getString("addtime");
						}
						if (!temp.isNull("style")) {
							style = temp.getString("style");
						}
						if (!temp.isNull("module")) {
							module = temp.getInt("module");
						}
						if (!temp.isNull("asktype")) {
							asktype = temp.getInt("asktype");
						}
						// "itemid" fills both itemId and askid. askid stays -1 only when that key
						// is absent or null.
						if (!temp.isNull("itemid")) {
							askid = temp.getInt("itemid");
						}
						
						if (!temp.isNull("zijintype")) {
							zijintype = temp.getInt("zijintype");
						}
						if (!temp.isNull("applyid")) {
							applyid = temp.getInt("applyid");
						}
						if (!temp.isNull("imformid")) {
							imformid = temp.getInt("imformid");
						}
						if (!temp.isNull("brands")) {
							brands = temp.getInt("brands");
						}
						if (!temp.isNull("vstatus")) {
							vstatus = temp.getInt("vstatus");
						}
						// Messages parsed before a JSONException stay in the list, so after a 103
						// the caller may hold a partial list rather than an empty one.
						MsgInfo msgInfo = new MsgInfo(id, userid, resumeid, title, type, content, time, false, false, num, thumb, nicheng, vcompany, username, num1, moren,unread,ptime,baojia,baojiaId,siteId,tradeno,ordertype,module,asktype,askid,zijintype,name,addtime, company,style,applyid,imformid,brands,vstatus,vitemid,itemId,keyword);
						list.add(msgInfo);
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
 * Static helpers that parse JSON strings into message, list, user and detail entities and
 * report the outcome through a Handler.
 */
    /**
     * 获取 列表消息 的方法
     */
    public static void getMsgFridensList(String data, Handler handler, ArrayList<MsgInfo> list_msg) {

        // The list is emptied before the input is checked, so on 104 or 105 the caller's list ends
        // up empty rather than keeping old entries. A null list is tolerated here but not at the
        // add below, so it may be null only when data is empty or exactly "[]".
        if (list_msg != null) {
            list_msg.clear();
        }

        if (!TextUtils.isEmpty(data)) {
            // Only the exact text "[]" counts as empty. "[ ]" or "[]" followed by a newline is
            // parsed, yields zero items and still reports 102.
            if (!data.equals("[]")) {
                try {
                    // A JSONException from any element stops the loop. The entries already added
                    // stay in the list while 103 is sent.
                    JSONArray jsonArray = new JSONArray(data);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);

                        String thumb = null;
                        String username = null;
                        String mobile = null;
                        String user = null;
                        // -1 stands for a missing or null userid or isstore, while string fields
                        // stay null.
                        int userid = -1;
                        String groupid = null;
                        int isStroe = -1;
                        String group = null;

                        // isNull is true both for a missing key and for an explicit JSON null, so
                        // either leaves the default in place.
                        if (!obj.isNull("thumb")) {
                            thumb = obj.getString("thumb");
                        }
                        if (!obj.isNull("username")) {
                            username = obj.getString("username");
                        }
                        if (!obj.isNull("mobile")) {
                            mobile = obj.getString("mobile");
                        }
                        if (!obj.isNull("user")) {
                            user = obj.getString("user");
                        }
                        if (!obj.isNull("userid")) {
                            // getInt accepts a number or a numeric string. Any other value throws
                            // and the whole array reports 103.
                            userid = obj.getInt("userid");
                        }
                        if (!obj.isNull("groupid")) {
                            groupid = obj.getString("groupid");
                        }
                        if (!obj.isNull("isstore")) {
                            isStroe = obj.getInt("isstore");
                        }
                        if (!obj.isNull("group")) {
                            group = obj.getString("group");
                        }

                        MsgInfo msgInfo = new MsgInfo(user, username, mobile, thumb, userid, groupid, isStroe, group);
                        list_msg.add(msgInfo);
                    }

                    // Outcome codes shared by every method here: 102 after a full parse, 103 on a
                    // JSON error, 104 for the empty literal, 105 for a null or empty string.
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
     * 获取 系统 消息 数量
     */
    public static MsgInfo getMsg(String data, Handler handler) {
        // This stays null on 103, 104 and 105, so callers must check for null. The other parsers
        // return an empty entity instead.
        MsgInfo msgNumberInfo = null;
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject json = new JSONObject(data);

                    // Missing or null counts stay 0, so a reply of {"xtnum":3} gives counts 3, 0,
                    // 0, 0.
                    int sysMsgCount = 0;//系统消息数量
                    int chatMsgCount = 0;
                    int fansMsgCount = 0;
                    int tradeMsgCount = 0;//交易消息数量

                    if (!json.isNull("xtnum")) {
                        sysMsgCount = json.getInt("xtnum");
                    }
                    if (!json.isNull("znnum")) {
                        chatMsgCount = json.getInt("znnum");
                    }
                    if (!json.isNull("rsnum")) {
                        fansMsgCount = json.getInt("rsnum");
                    }
                    if (!json.isNull("jynum")) {
                        tradeMsgCount = json.getInt("jynum");
                    }

                    msgNumberInfo = new MsgInfo(sysMsgCount, chatMsgCount, fansMsgCount, tradeMsgCount);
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

        return msgNumberInfo;
    }


    /**
     * 获取 出售或出租信息 的方法
     */
    public static CommonListInfo getSaleOrRentData(String data, Handler handler) {

        // A default-constructed entity is returned on 103, 104 and 105. Fields read before a
        // JSONException are discarded, because this is only replaced at the end.
        CommonListInfo shaleOrRentInfo = new CommonListInfo();

        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject json = new JSONObject(data);

                    // special is built as room + 室 + hall + 厅 + toilet + 卫, and each part falls
                    // back to 0. For example, room "3", hall "2" and no toilet give "3室2厅0卫".
                    String special = "";//几室几厅几卫
                    String longitude = null;
                    String latitude = null;
                    String address = null;
                    int distance = 0;
                    String lever = null;
                    String cat = null;
                    String jiedao = null;
                    String mobile = null;
                    int dtype = 0;

                    if (!json.isNull("mobile")) {
                        mobile = json.getString("mobile");
                    }
                    if (!json.isNull("jiedao")) {
                        jiedao = json.getString("jiedao");
                    }

                    if (!json.isNull("distance")) {
                        distance = json.getInt("distance");
                    }

                    if (!json.isNull("dtype")) {
                        dtype = json.getInt("dtype");
                    }

                    if (!json.isNull("lever")) {
                        lever = json.getString("lever");
                    }
                    if (!json.isNull("cat")) {
                        cat = json.getString("cat");
                    }
                    if (!json.isNull("address")) {
                        address = json.getString("address");
                    }

                    String truename = null;
                    String company = null;
                    String title = null;
                    String price = null;//价格
                    String hometype = null;//房型
                    String remarkInfo = null;//描述
                    String floor = null;//楼层
                    String totalfloor = null;//总楼层
                    String decoration = null;//装修
                    String community = null;//小区
                    String file = null;
                    String area = null;
                    String houseArea = null;//面积
                    // hall, toilet and room default to "0" so the separate fields agree with the 0
                    // used in special.
                    String hall = "0";//厅
                    String toilet = "0";//卫生间
                    String tel = null;
                    String seller = null;// 卖家
                    String sellerType = null;
                    String thumb1 = null;
                    String lianxiren = null;
                    String addtime = null;
                    int areaIdid = 0;
                    int catIdid = 0;
                    String businessid = null;
                    String maijiauser = null;
                    ArrayList<String> phototUrls = new ArrayList<String>();// 图片
                    int typeid = 0;
                    int state = 0;
                    String room = "0";
                    String payNum = null;

                    if (!json.isNull("truename")) {
                        truename = json.getString("truename");
                    }
                    if (!json.isNull("company")) {
                        company = json.getString("company");
                    }

                    if (!json.isNull("title")) {
                        title = json.getString("title");
                    }
                    if (!json.isNull("price")) {
                        price = json.getString("price");
                    }
                    if (!json.isNull("hometype")) {
                        hometype = json.getString("hometype");
                    }
                    if (!json.isNull("remark")) {
                        remarkInfo = json.getString("remark");
                    }
                    if (!json.isNull("floor")) {
                        floor = json.getString("floor");
                    }
                    if (!json.isNull("totalfloor")) {
                        totalfloor = json.getString("totalfloor");
                    }
                    if (!json.isNull("decoration")) {
                        decoration = json.getString("decoration");
                    }
                    if (!json.isNull("community")) {
                        community = json.getString("community");
                    }

                    if (!json.isNull("housearea")) {
                        houseArea = json.getString("housearea");
                    }

                    if (!json.isNull("tel")) {
                        tel = json.getString("tel");
                    }
                    if (!json.isNull("lianxiren")) {
                        lianxiren = json.getString("lianxiren");
                    }

                    // The raw addtime value is not kept; only the StringUtil.getTime(time, 2)
                    // result is stored.
                    if (!json.isNull("addtime")) {
                        String time = json.getString("addtime");
                        addtime = StringUtil.getTime(time, 2);
                    }
                    if (!json.isNull("thumb1")) {
                        thumb1 = json.getString("thumb1");
                    }
                    if (!json.isNull("seller")) {
                        seller = json.getString("seller");
                    }
                    // areaid is kept as a string in area, while the separate key areaidid is read
                    // as an int into areaIdid.
                    if (!json.isNull("areaid")) {
                        area = json.getString("areaid");
                    }
                    if (!json.isNull("longitude")) {
                        longitude = json.getString("longitude");
                    }
                    if (!json.isNull("latitude")) {
                        latitude = json.getString("latitude");
                    }
                    if (!json.isNull("room")) {
                        special += json.getString("room") + "室";
                        room = json.getString("room");
                    } else {
                        special += "0室";
                    }
                    if (!json.isNull("hall")) {
                        special += json.getString("hall") + "厅";
                        hall = json.getString("hall");
                    } else {
                        special += "0厅";
                    }
                    if (!json.isNull("toilet")) {
                        special += json.getString("toilet") + "卫";
                        toilet = json.getString("toilet");
                    } else {
                        special += "0卫";
                    }

                    if (!json.isNull("businessid")) {
                        businessid = json.getString("businessid");
                    }
                    if (!json.isNull("maijiauser")) {
                        maijiauser = json.getString("maijiauser");
                    }
                    if (!json.isNull("file")) {
                        file = json.getString("file");
                    }
                    // photos may hold a nested array or a string of array text. getString returns
                    // the JSON text in both cases, and that text is parsed again. A missing or
                    // null photos gives a null list, not an empty one, while "[]" gives an empty
                    // list.
                    if (!json.isNull("photos")) {
                        String urlPath = json.getString("photos");
                        JSONArray array = new JSONArray(urlPath);
                        for (int i = 0; i < array.length(); i++) {
                            String str = array.getString(i);
                            phototUrls.add(str);
                        }
                    } else {
                        phototUrls = null;
                    }
                    // The seller type comes from the key "type", not "typeid", which is read
                    // separately below.
                    if (!json.isNull("type")) {
                        sellerType = json.getString("type");
                    }
                    if (!json.isNull("paynum")) {
                        payNum = json.getString("paynum");
                    }

                    if (!json.isNull("catid")) {
                        catIdid = json.getInt("catid");
                    }
                    if (!json.isNull("areaidid")) {
                        areaIdid = json.getInt("areaidid");
                    }
                    if (!json.isNull("state")) {
                        state = json.getInt("state");
                    }
                    if (!json.isNull("typeid")) {
                        typeid = json.getInt("typeid");
                    }

                    // Seller fields are grouped into their own SellerInfo rather than passed to
                    // CommonListInfo one by one.
                    SellerInfo sellerInfo = new SellerInfo(tel, seller, businessid, sellerType, payNum, state);
                    shaleOrRentInfo = new CommonListInfo(title, area, hometype, price, floor, totalfloor, decoration,
                            community, file, addtime, houseArea, remarkInfo, special, phototUrls, room, hall, toilet, maijiauser
                            , lianxiren, catIdid, areaIdid, thumb1,
                            sellerInfo, typeid, truename, company, longitude, latitude, address, distance, lever, cat, jiedao, mobile, dtype);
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

        return shaleOrRentInfo;
    }

    /**
     * 获取 “我,,,”的 基本 信息的方法
     */
    public static UserInfo getUserInfoData(String data, Handler handler) {

        // Like getSaleOrRentData, this returns an empty UserInfo on every path except 102.
        UserInfo userInfo = new UserInfo();

        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {

                    JSONObject json = new JSONObject(data);

                    String company = null;
                    String truename = null;
                    String nicknameInfo = null;
                    String username = null;
                    String money = null;

                    int panduan = 0;
                    int isWangbi = 0;
                    //与认证有关的变量
                    boolean vEmail = false;//是否邮箱认证
                    boolean vCompany = false;//是否认证 公司
                    boolean vShidi = false;//是否认证 实地
                    boolean vGongshang = false;//是否认证 工商
                    boolean vMobile = false; //是否 手机 认证
                    boolean vTruename = false;//是否真实姓名认证
                    boolean vBank = false;//是否 银行认证
                    boolean vTrade = false;

                    String num1 = null;
                    String num2 = null;
                    String num3 = null;
                    String num4 = null;
                    String num5 = null;
                    String baozheng = null;//保证金
                    String lockInfo = null;

                    String imgUrl_head = null; //头像
                    // status defaults to -1 and idnum_Str to an empty string, unlike the other
                    // fields, which default to 0, false or null.
                    int status = -1;
                    int zizhi = 0;
                    String idnum_Str = "";
                    String sex = null;
                    int newMsg = 0;
                    int sellerread = 0;
                    int buyerread = 0;
                    int zlstatus = 0;
                    int isStore = 0;
                    int satus = 0;
                    boolean isComplete = false;

                    if (!json.isNull("company")) {
                        company = json.getString("company");
                    }
                    if (!json.isNull("truename")) {
                        truename = json.getString("truename");
                    }

                    if (!json.isNull("nicheng")) {
                        nicknameInfo = json.getString("nicheng");
                    }

                    if (!json.isNull("username")) {
                        username = json.getString("username");
                    }
                    // The money field is read from the key "use".
                    if (!json.isNull("use")) {
                        money = json.getString("use");
                    }
                    if (!json.isNull("panduan")) {
                        panduan = json.getInt("panduan");
                    }
                    if (!json.isNull("wangbi")) {
                        isWangbi = json.getInt("wangbi");
                    }
                    if (!json.isNull("status")) {
                        status = json.getInt("status");
                    }
                    if (!json.isNull("zizhi")) {
                        zizhi = json.getInt("zizhi");
                    }
                    // auth is read as text and parsed again, so it may arrive as a nested object
                    // or as a string holding one. Each flag must be a boolean or the text "true"
                    // or "false"; a 1 or 0 throws and the whole call reports 103. Flags that are
                    // absent stay false.
                    if (!json.isNull("auth")) {
                        String auth = json.getString("auth");
                        JSONObject authJson = new JSONObject(auth);
                        if (!authJson.isNull("vemail")) {
                            vEmail = authJson.getBoolean("vemail");
                        }
                        if (!authJson.isNull("vcompany")) {
                            vCompany = authJson.getBoolean("vcompany");
                        }
                        if (!authJson.isNull("vshidi")) {
                            vShidi = authJson.getBoolean("vshidi");
                        }
                        if (!authJson.isNull("vgongshang")) {
                            vGongshang = authJson.getBoolean("vgongshang");
                        }
                        if (!authJson.isNull("vmobile")) {
                            vMobile = authJson.getBoolean("vmobile");
                        }
                        if (!authJson.isNull("vtruename")) {
                            vTruename = authJson.getBoolean("vtruename");
                        }
                        if (!authJson.isNull("vbank")) {
                            vBank = authJson.getBoolean("vbank");
                        }
                        if (!authJson.isNull("vtrade")) {
                            vTrade = authJson.getBoolean("vtrade");
                        }
                    }
                    if (!json.isNull("num1")) {
                        num1 = json.getString("num1");
                    }

                    if (!json.isNull("num2")) {
                        num2 = json.getString("num2");
                    }
                    if (!json.isNull("num3")) {
                        num3 = json.getString("num3");
                    }
                    if (!json.isNull("num4")) {
                        num4 = json.getString("num4");
                    }
                    if (!json.isNull("num5")) {
                        num5 = json.getString("num5");
                    }

                    if (!json.isNull("baozheng")) {
                        baozheng = json.getString("baozheng");
                    }

                    if (!json.isNull("lock")) {
                        lockInfo = json.getString("lock");
                    }

                    if (!json.isNull("thumb")) {
                        imgUrl_head = json.getString("thumb");
                    }
                    if (!json.isNull("idnum")) {
                        idnum_Str = json.getString("idnum");
                    }

                    if (!json.isNull("sex")) {
                        sex = json.getString("sex");
                    }
                    if (!json.isNull("msg")) {
                        newMsg = json.getInt("msg");
                    }
                    if (!json.isNull("sellerread")) {
                        sellerread = json.getInt("sellerread");
                    }
                    if (!json.isNull("buyerread")) {
                        buyerread = json.getInt("buyerread");
                    }

                    if (!json.isNull("zlstatus")) {
                        zlstatus = json.getInt("zlstatus");
                    }

                    if (!json.isNull("isstore")) {
                        isStore = json.getInt("isstore");
                    }
                    // satus and status are separate keys and fill separate fields.
                    if (!json.isNull("satus")) {
                        satus = json.getInt("satus");
                    }

                    // Only an iscomment of exactly 1 sets isComplete; 0, 2 or any other number
                    // leaves it false.
                    if (!json.isNull("iscomment")) {
                        int iscomment = json.getInt("iscomment");
                        if (iscomment == 1) {
                            isComplete = true;
                        }
                    }

                    userInfo = new UserInfo(username, money, panduan, isWangbi, vCompany, vEmail, vShidi, vGongshang, vMobile,
                            vTruename, vBank, vTrade, num1, num2, num3, num4,
                            num5, baozheng, lockInfo, imgUrl_head, company, truename, status, nicknameInfo
                            , zizhi, idnum_Str, sex, newMsg, sellerread, buyerread, zlstatus, isComplete, isStore, satus);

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

        return userInfo;
    }

    /**
     * 获取 “账户明细”
     */
    public static DetailInfo getDetailsMain(String data, Handler mHandler) {

        // This empty DetailInfo is returned on 103, 104 and 105. The handler parameter is named
        // mHandler here but receives the same codes.
        DetailInfo detailInfo = new DetailInfo();

        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject json = new JSONObject(data);

                    String money = null;
                    String surpluse = null;//余额
                    String lockStr = null;//锁定金额
                    String paperCount = null;
                    String wangBi = null;//旺币
                    String baozhengjin = null;//保证金

                    String title = null;
                    String name = null;

                    String thumb = null;//头像
                    String mThumb = null;
                    // vtruename is read here as an int, whereas getUserInfoData reads a vtruename
                    // flag from auth as a boolean.
                    int vtruenameInt = 0;
                    int bandCard = 0; //绑定银行卡

                    String status = null;

                    // The two percentages default to the string "0" rather than null, so they are
                    // never null when passed to DetailInfo.
                    String chargepercent = "0";//充值比例
                    String cashpercent = "0";//提现比例
                    if (!json.isNull("money")) {
                        money = json.getString("money");
                    }
                    if (!json.isNull("surplus")) {
                        surpluse = json.getString("surplus");
                    }

                    if (!json.isNull("lock")) {
                        lockStr = json.getString("lock");
                    }

                    if (!json.isNull("papercount")) {
                        paperCount = json.getString("papercount");
                    }

                    if (!json.isNull("wangbi")) {
                        wangBi = json.getString("wangbi");
                    }

                    if (!json.isNull("baozheng")) {
                        baozhengjin = json.getString("baozheng");
                    }

                    if (!json.isNull("title")) {
                        title = json.getString("title");
                    }

                    if (!json.isNull("name")) {
                        name = json.getString("name");
                    }
                    if (!json.isNull("thumb")) {
                        thumb = json.getString("thumb");
                    }
                    if (!json.isNull("mthumb")) {
                        mThumb = json.getString("mthumb");
                    }

                    if (!json.isNull("vtruename")) {
                        vtruenameInt = json.getInt("vtruename");
                    }
                    if (!json.isNull("bandcard")) {
                        bandCard = json.getInt("bandcard");
                    }

                    if (!json.isNull("status")) {
                        status = json.getString("status");
                    }
                    if (!json.isNull("chargepercent")) {
                        chargepercent = json.getString("chargepercent");
                    }

                    if (!json.isNull("cashpercent")) {
                        cashpercent = json.getString("cashpercent");
                    }

                    detailInfo = new DetailInfo(money, surpluse, lockStr, paperCount, wangBi,
                            baozhengjin, title, name, thumb, mThumb, vtruenameInt, bandCard, status, chargepercent, cashpercent);

                    mHandler.sendEmptyMessage(102);

                } catch (JSONException e) {
                    mHandler.sendEmptyMessage(103);
                    e.printStackTrace();
                }

            } else {
                mHandler.sendEmptyMessage(104);
            }
        } else {
            mHandler.sendEmptyMessage(105);
        }

        return detailInfo;
    }


/**
 * Parsers for server responses that report the outcome through the given Handler. 102 means fully
 * parsed, 103 means a JSONException, 104 means the literal empty array or object, and 105 means
 * null or empty input.
 */
	/**
	 * 解析资金交易明细列表
	 */
	public static void getDetailsList(String data,Handler mHandler,ArrayList<DetailInfo> list){
		// Clearing first means no entries from an earlier call survive. If parsing fails partway,
		// the entries added before the failure stay in the list and 103 is still sent.
		if(list!=null){
			list.clear();
		}
		
		if(!TextUtils.isEmpty(data)){
			// This is an exact string match. Input like "[ ]" or "[]\n" is parsed instead, yields
			// no entries and sends 102 rather than 104.
			if(!data.equals("[]")){
				try {
					JSONArray array = new JSONArray(data);
					for(int i=0;i<array.length();i++){
						JSONObject temp = array.getJSONObject(i);
						String cost = null;
						String income = null;
						String title = null;
						String explain = null;
						String price = null;
						int num = 0;
						String time = null; 
						String state = null;
						String buyer = null;
						String tel = null;
						String thumb = null;
						String address = null;
						int moduleId = 0;
						String condition = null;
						String date = null;
						String second = null;
						int groupId = 0;
						String account = null;
						String name = null;
						String solveTime = null;
						String creatTime = null;
						String opposite = null;
						// isNull is true both for a missing key and for a JSON null, so either
						// case keeps the default: null for strings, 0 for ints.
						if(!temp.isNull("cost")){
							cost = temp.getString("cost");
						}
						if(!temp.isNull("income")){
							income = temp.getString("income");
						}
						if(!temp.isNull("title")){
							title = temp.getString("title");
						}
						if(!temp.isNull("explain")){
							explain = temp.getString("explain");
						}
						if(!temp.isNull("condition")){
							condition = temp.getString("condition");
						}
						if(!temp.isNull("price")){
							price = temp.getString("price");
						}
						if(!temp.isNull("num")){
							// getInt accepts a number or a numeric string such as "3". Any other
							// value throws a JSONException, which abandons the whole response, not
							// just this entry.
							num = temp.getInt("num");
						}
						
						if(!temp.isNull("moduleid")){
							moduleId = temp.getInt("moduleid");
						}
						if(!temp.isNull("groupid")){
							groupId = temp.getInt("groupid");
						}
						if(!temp.isNull("time")){
							time = temp.getString("time");
						}
						if(!temp.isNull("creattime")){
							creatTime = temp.getString("creattime");
						}
						if(!temp.isNull("solvetime")){
							solveTime = temp.getString("solvetime");
						}
						if(!temp.isNull("date")){
							date = temp.getString("date");
						}
						if(!temp.isNull("second")){
							second = temp.getString("second");
						}
						if(!temp.isNull("state")){
							state = temp.getString("state");
						}
						if(!temp.isNull("buyer")){
							buyer = temp.getString("buyer");
						}
						if(!temp.isNull("tel")){
							tel = temp.getString("tel");
						}
						if(!temp.isNull("thumb")){
							thumb = temp.getString("thumb");
						}
						if(!temp.isNull("address")){
							address = temp.getString("address");
						}
						// Unlike the other string fields, this one defaults to "" rather than
						// null.
						String odernum="";
						if(!temp.isNull("ordernum")){
							odernum = temp.getString("ordernum");
						}
					
						String tradeNum = null;
						if(!temp.isNull("tradenum")){
							tradeNum = temp.getString("tradenum");
						}
						
						String way = null;//取货方式
						if(!temp.isNull("way")){
							way = temp.getString("way");
						}
						String logistics = null;
						if(!temp.isNull("logistics")){
							logistics = temp.getString("logistics");
						}
						String logisticsNum = null;
						if(!temp.isNull("logisticsnum")){
							logisticsNum = temp.getString("logisticsnum");
						}
						String tittle=null;
						if(!temp.isNull("toptitle")){
							tittle = temp.getString("toptitle");
						}
						String paytype=null;
						if(!temp.isNull("paytype")){
							paytype = temp.getString("paytype");
						}
						String payNum=null;//交易编号
						if(!temp.isNull("payno")){
							payNum = temp.getString("payno");
						}
						if(!temp.isNull("name")){
							name = temp.getString("name");
						}
						if(!temp.isNull("account")){
							account = temp.getString("account");
						}
						//username
						String userName = null;
						if(!temp.isNull("username")){
							userName = temp.getString("username");
						}
						String userId = null;
						if(!temp.isNull("userid")){
							userId = temp.getString("userid");
						}if(!temp.isNull("opposite")){
							opposite = temp.getString("opposite");
						}
						// The arguments are matched by position, and most are Strings, so swapping
						// two of them still compiles. The order must follow the DetailInfo
						// constructor exactly.
						DetailInfo info = new DetailInfo(title, explain, price,num,
								time, state, buyer, tel, address,odernum,
								tradeNum,
								way,
								thumb,
								logistics,logisticsNum,cost,income,moduleId,condition,date,second,
								tittle,paytype,payNum,name,account,creatTime,solveTime,userName,userId,opposite,groupId);
						list.add(info);
					}
				    // This is sent only after every element has been added, so a receiver handling
				    // 102 sees the complete list.
				    mHandler.sendEmptyMessage(102);
				} catch (JSONException e) {
					mHandler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				mHandler.sendEmptyMessage(104);
			}
		}else{
			mHandler.sendEmptyMessage(105);
		}
	}
	/**
	 * 解析发布中的数据
	 */
	public static void getPublishList(String data,Handler mHandler,ArrayList<CommonListInfo> list){
		if(list!=null){
			list.clear();
		}
		
		if(!TextUtils.isEmpty(data)){
			if(!data.equals("[]")){
				try {
					JSONArray array = new JSONArray(data);
					for(int i=0;i<array.length();i++){
						JSONObject temp = array.getJSONObject(i);
						int id = 0;
						int siteid = 0;
						int catid = 0;
						String click = "";
						String title = null;
						String time = null;
						String addtime = null;
						String catname = null;
						// These ints default to -1 rather than 0, so a missing field can be told
						// apart from a real 0.
						int typeid = -1;
						String num = "0";
						int isstop = 0;
						String pernum = "0";
						String keyword = null;
						int moduleid = -1;
						int hasimg = -1;
						int iscar = -1;
						String style = "";
						if(!temp.isNull("id")){
							id = temp.getInt("id");
						}
						if(!temp.isNull("siteid")){
							siteid = temp.getInt("siteid");
						}
						if(!temp.isNull("catid")){
							catid = temp.getInt("catid");
						}
						if(!temp.isNull("ali")){
							click = temp.getString("ali");
						}
						if(!temp.isNull("title")){
							title = temp.getString("title");
						}
						if(!temp.isNull("time")){
							// The stored time is the result of StringUtil.getTime with mode 3, not
							// the raw server value.
							time = StringUtil.getTime(temp.getString("time"), 3);
						}
						if(!temp.isNull("addtime")){
							addtime = temp.getString("addtime");
						}else{
							time = null;
						}
						if(!temp.isNull("catname")){
							catname = temp.getString("catname");
						}
						if(!temp.isNull("typeid")){
							typeid = temp.getInt("typeid");
						}
						if(!temp.isNull("num")){
							num = temp.getString("num");
						}
						
						if(!temp.isNull("isstop")){
							isstop = temp.getInt("isstop");
						}
						if(!temp.isNull("pernum")){
							pernum = temp.getString("pernum");
						}
						if(!temp.isNull("keyword")){
							keyword = temp.getString("keyword");
						}
						if(!temp.isNull("moduleid")){
							moduleid = temp.getInt("moduleid");
						}
						if(!temp.isNull("hasimg")){
							hasimg = temp.getInt("hasimg");
						}
						if(!temp.isNull("iscar")){
							iscar = temp.getInt("iscar");
						}
						if(!temp.isNull("style")){
							style = temp.getString("style");
						}
						
						// The argument order here is specific to this CommonListInfo constructor.
						// Note that num is passed before typeid.
						CommonListInfo info = new CommonListInfo(id, siteid, catid, click, title, time, addtime, catname, num, typeid,isstop,pernum,keyword,moduleid,hasimg,style,iscar);
						list.add(info);
					}
				    mHandler.sendEmptyMessage(102);
				} catch (JSONException e) {
					mHandler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				mHandler.sendEmptyMessage(104);
			}
		}else{
			mHandler.sendEmptyMessage(105);
		}
	}
	
	/**
	 * 发布的统计数据数据
	 */
	public static CommonListInfo getPublish(String data,Handler mHandler){
		// Callers get this empty instance back when the input is null, empty, "{}" or invalid.
		// Check the handler code rather than the return value for null.
		CommonListInfo info = new CommonListInfo();
		
		String cgnum = "";
		String cgtitle = "";
		String cgtime = "";
		String fwnum = "";
		String fwtitle = "";
		String fwtime = "";
		String lynum = "";
		String lytitle = "";
		String lytime = "";
		String fcnum = "";
		String fctitle = "";
		String fctime = "";
		String pcnum = "";
		String pctitle = "";
		String pctime = "";
		String esnum = "";
		String escgtitle = "";
		String estime = "";
		
		
		if(!TextUtils.isEmpty(data)){
			// This response is a single object, so the empty case is "{}", not "[]".
			if(!data.equals("{}")){
				try {
					JSONObject temp = new JSONObject(data);
					if(!temp.isNull("cgnum")){
						cgnum = temp.getString("cgnum");
					}
					if(!temp.isNull("cgtitle")){
						cgtitle = temp.getString("cgtitle");
					}
					if(!temp.isNull("cgtime")){
						cgtime = temp.getString("cgtime");
					}
					if(!temp.isNull("fwnum")){
						fwnum = temp.getString("fwnum");
					}
					if(!temp.isNull("fwtitle")){
						fwtitle = temp.getString("fwtitle");
					}
					if(!temp.isNull("fwtime")){
						fwtime = temp.getString("fwtime");
					}
					if(!temp.isNull("lynum")){
						lynum = temp.getString("lynum");
					}
					if(!temp.isNull("lytitle")){
						lytitle = temp.getString("lytitle");
					}
					if(!temp.isNull("lytime")){
						lytime = temp.getString("lytime");
					}
					if(!temp.isNull("fcnum")){
						fcnum = temp.getString("fcnum");
					}
					if(!temp.isNull("fctitle")){
						fctitle = temp.getString("fctitle");
					}
					if(!temp.isNull("fctime")){
						fctime = temp.getString("fctime");
					}
					if(!temp.isNull("pcnum")){
						pcnum = temp.getString("pcnum");
					}
					if(!temp.isNull("pctitle")){
						pctitle = temp.getString("pctitle");
					}
					if(!temp.isNull("pctime")){
						pctime = temp.getString("pctime");
					}
					if(!temp.isNull("esnum")){
						esnum = temp.getString("esnum");
					}
					if(!temp.isNull("escgtitle")){
						escgtitle = temp.getString("escgtitle");
					}
					if(!temp.isNull("estime")){
						estime = temp.getString("estime");
					}
					// info is replaced only after every field has been read. A JSONException on
					// any field leaves the empty default instance to be returned.
					info = new CommonListInfo(cgnum, cgtitle, cgtime, fwnum, fwtitle, fwtime, lynum, lytitle, lytime, fcnum, fctitle, fctime, pcnum, pctitle, pctime, esnum, escgtitle, estime);
					mHandler.sendEmptyMessage(102);
				} catch (JSONException e) {
					mHandler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				mHandler.sendEmptyMessage(104);
			}
		}else{
			mHandler.sendEmptyMessage(105);
		}
		return info;
	}
	
	
	/**
	 * This parses a list of quotations into CommonListInfo entries. It uses the same
	 * clear-then-fill rule and the same 102 to 105 handler codes as getPublishList.
	 */
	public static void getQuotateList(String data,Handler mHandler,ArrayList<CommonListInfo> list){
		if(list!=null){
			list.clear();
		}
		
		if(!TextUtils.isEmpty(data)){
			if(!data.equals("[]")){
				try {
					JSONArray array = new JSONArray(data);
					for(int i=0;i<array.length();i++){
						JSONObject temp = array.getJSONObject(i);
						int id = 0;
						int siteid = 0;
						int status2 = 0;
						int isred=0;
						String time = null;
						String buytime = null;
						String btime = null;
						String price = null;
						String lianxiren = null;
						String tel = null;
				    	String contacts = null;
				    	String type = null;
				    	String cthumb = "";
				    	String buthumb = "";
				    	String redamount = null;        
				    	String company = null;
				    	String truename = null;
				    	// cooperatenum and addtime default to "0", and state, cthumb and buthumb
				    	// default to "". The remaining strings default to null.
				    	String cooperatenum = "0";
				    	String state = "";
				    	// score, isjineng and groupid default to 0 when absent, unlike the -1
				    	// defaults in getPublishList.
				    	int score = 0 ;             
				    	int isjineng = 0 ;
				    	int groupid = 0;
				    	String addtime="0";
						if(!temp.isNull("siteid")){
							siteid = temp.getInt("siteid");
						}
						if(!temp.isNull("id")){
							id = temp.getInt("id");
						}
						if(!temp.isNull("status2")){
							status2 = temp.getInt("status2");
						}
						if(!temp.isNull("isred")){
							isred = temp.getInt("isred");
						}
						if(!temp.isNull("time")){
							time = StringUtil.getTime(temp.getString("time"), 3);
						}
						if(!temp.isNull("buytime")){
							// The value of "buytime" is stored in btime.
							btime = temp.getString("buytime");
						}
						if(!temp.isNull("addtime")){
							addtime = temp.getString("addtime");
						}
						if(!temp.isNull("content")){
							temp.getString("content");
						}
						if(!temp.isNull("buyer")){
							// The "buyer" field is stored as lianxiren, and "baojia" below is
							// stored as price.
							lianxiren = temp.getString("buyer");
						}
						if(!temp.isNull("baojia")){
							price = temp.getString("baojia");
						}
						if(!temp.isNull("tel")){
							tel = temp.getString("tel");
						}
						if(!temp.isNull("contacts")){
							contacts = temp.getString("contacts");
						}
						if(!temp.isNull("type")){
							type = temp.getString("type");
						}
						if(!temp.isNull("cthumb")){
							cthumb = temp.getString("cthumb");
						}
						if(!temp.isNull("cthumb")){
							buthumb = temp.getString("cthumb");
						}
						if(!temp.isNull("redamount")){
							redamount = temp.getString("redamount");
						}
						if(!temp.isNull("company")){
							company = temp.getString("company");
						}
						if(!temp.isNull("truename")){
							truename = temp.getString("truename");
						}
						if(!temp.isNull("cooperatenum")){
							cooperatenum = temp.getString("cooperatenum");
						}
						if(!temp.isNull("state")){
							state = temp.getString("state");
						}
						if(!temp.isNull("score")){
							score = temp.getInt("score");
						}
						if(!temp.isNull("isjineng")){
							isjineng = temp.getInt("isjineng");
						}
						if(!temp.isNull("groupid")){
							groupid = temp.getInt("groupid");
						}
						
						// This constructor takes siteid before id, which is the reverse of
						// getPublishList. Keep the order in step with the constructor.
						CommonListInfo info = new CommonListInfo(siteid,id, status2, isred, time, buytime, btime, price, lianxiren,
								tel, contacts, type, cthumb, buthumb, redamount, company, score,
								isjineng, cooperatenum, addtime, truename, groupid,state);
						list.add(info);
					}
				    mHandler.sendEmptyMessage(102);
				} catch (JSONException e) {
					mHandler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				mHandler.sendEmptyMessage(104);
			}
		}else{
			mHandler.sendEmptyMessage(105);
		}
	}
	
	
	
	

/**
 * Static parsers that turn a server JSON reply into entity objects and report the outcome through
 * a Handler. Every path sends exactly one empty message: 105 for a null or empty reply, 104 for a
 * literal "[]" or "{}", 103 when a JSONException is thrown, and 102 after parsing finishes. The
 * handler must never be null, because every path uses it.
 */
    /** 团购列表 */
    public static void getGroupBuyList(String result, Handler handler,
            ArrayList<OrderInfo> tuangouList) {
        // The list is cleared before the reply is checked, so it is already empty when 104 or 105
        // is sent. The null check only skips clearing. The list must be non-null whenever the
        // reply holds elements, or the add below throws a NullPointerException, which is not
        // caught.
        if (tuangouList != null) {
            tuangouList.clear();
        }
        if (!TextUtils.isEmpty(result)) {
            // Only the exact text "[]" counts as empty here. A reply such as "[ ]" still parses,
            // adds nothing and sends 102.
            if (!result.equals("[]")) {
                try {
                    // A reply that is not a JSON array, such as an object or plain text, throws
                    // here and goes to 103.
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        int siteid = 0;
                        // isNull is true both for a missing key and for a JSON null, so either
                        // case leaves the default.
                        if (!object.isNull("siteid")) {
                            // getInt accepts a number or a numeric string such as "12". A value
                            // like "abc" throws, and the whole reply then ends in 103.
                            siteid = object.getInt("siteid");
                        }
                        int groupid = 0;
                        if (!object.isNull("groupid")) {
                            groupid = object.getInt("groupid");
                        }
                        // Unlike the other ints in this method, grouptype defaults to 1, not 0.
                        int grouptype = 1;
                        if (!object.isNull("grouptype")) {
                            grouptype = object.getInt("grouptype");
                        }
                        String pic = null;
                        if (!object.isNull("pic")) {
                            pic = object.getString("pic");
                        }
                        String title = null;
                        if (!object.isNull("title")) {
                            title = object.getString("title");
                        }
                        String count = null;
                        if (!object.isNull("count")) {
                            count = object.getString("count");
                        }
                        String price = null;
                        if (!object.isNull("price")) {
                            price = object.getString("price");
                        }
                        String time = null;
                        if (!object.isNull("time")) {
                            time = object.getString("time");
                        }
                        String lianxiren = null;
                        // The contact name is read from the "buyer" key.
                        if (!object.isNull("buyer")) {
                            lianxiren = object.getString("buyer");
                        }
                        String tel = null;
                        if (!object.isNull("tel")) {
                            tel = object.getString("tel");
                        }
                        String address = null;
                        if (!object.isNull("address")) {
                            address = object.getString("address");
                        }
                        String odernum = null;
                        if (!object.isNull("odernum")) {
                            odernum = object.getString("odernum");
                        }
                        String tradenum = null;
                        if (!object.isNull("tradenum")) {
                            tradenum = object.getString("tradenum");
                        }
                        String way = null;
                        if (!object.isNull("way")) {
                            way = object.getString("way");
                        }
                        String deposit = null;
                        if (!object.isNull("deposit")) {
                            deposit = object.getString("deposit");
                        }
                        String banlance = null;
                        // The key is "balance"; only the local variable is spelled differently.
                        if (!object.isNull("balance")) {
                            banlance = object.getString("balance");
                        }
                        String people = null;
                        if (!object.isNull("people")) {
                            people = object.getString("people");
                        }
                        int isover = 0;
                        if (!object.isNull("isover")) {
                            isover = object.getInt("isover");
                        }
                        String code = null;
                        if (!object.isNull("code")) {
                            code = object.getString("code");
                        }
                        String state = null;
                        if (!object.isNull("state")) {
                            state = object.getString("state");
                        }
                        String logistics = null;
                        if (!object.isNull("logistics")) {
                            logistics = object.getString("logistics");
                        }
                        String logisticsnum = null;
                        if (!object.isNull("logisticsnum")) {
                            logisticsnum = object.getString("logisticsnum");
                        }
                        OrderInfo info = new OrderInfo(groupid, pic, title,
                                count, price, time, lianxiren, tel, address,
                                odernum, tradenum, way, state, deposit,
                                banlance, people, isover, code, grouptype,
                                logistics, logisticsnum);
                        // Elements added before a failing element stay in the list. On 103 the
                        // caller may see a partly filled list.
                        tuangouList.add(info);
                    }
                    // This is sent only after every element is added, so a handler reading the
                    // list on 102 sees all of it.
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

    /** 投诉列表 */
    public static void getComplaintList(String result, Handler handler,
            ArrayList<OrderInfo> tuangouList) {
        // Same contract as the group-buy list: cleared first, and it must be non-null whenever the
        // reply has elements.
        if (tuangouList != null) {
            tuangouList.clear();
        }
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // These two are never assigned and always reach the constructor as null.
                        String fusername = null;
                        String tusername = null;
                        String fee = null;
                        if (!object.isNull("fee")) {
                            fee = object.getString("fee");
                        }
                        String name = null;
                        if (!object.isNull("name")) {
                            name = object.getString("name");
                        }
                        int siteid = 0;
                        if (!object.isNull("siteid")) {
                            siteid = object.getInt("siteid");
                        }
                        int oid = 0;
                        // The order id comes from the "itemid" key and the other id from "id".
                        if (!object.isNull("itemid")) {
                            oid = object.getInt("itemid");
                        }
                        int gid = 0;
                        if (!object.isNull("id")) {
                            gid = object.getInt("id");
                        }
                        String title = null;
                        if (!object.isNull("title")) {
                            title = object.getString("title");
                        }
                        String content = null;
                        if (!object.isNull("content")) {
                            content = object.getString("content");
                        }
                        String feeback = null;
                        if (!object.isNull("feeback")) {
                            feeback = object.getString("feeback");
                        }
                        String time = null;
                        if (!object.isNull("time")) {
                            time = object.getString("time");
                        }
                        String lianxiren = null;
                        // This reads the same "name" key as name above, so both fields carry the
                        // same value.
                        if (!object.isNull("name")) {
                            lianxiren = object.getString("name");
                        }

                        // Type ints default to -1 here, so a missing key can be told apart from a
                        // real 0.
                        int ispur = -1;
                        if (!object.isNull("ispur")) {
                            ispur = object.getInt("ispur");
                        }
                        int grouptype = -1;
                        if (!object.isNull("grouptype")) {
                            grouptype = object.getInt("grouptype");
                        }
                        int traveltype = -1;
                        if (!object.isNull("traveltype")) {
                            traveltype = object.getInt("traveltype");
                        }
                        int jobtype = -1;
                        if (!object.isNull("jobtype")) {
                            jobtype = object.getInt("jobtype");
                        }
                        int cartype = -1;
                        if (!object.isNull("cartype")) {
                            cartype = object.getInt("cartype");
                        }
                        int housetype = -1;
                        if (!object.isNull("housetype")) {
                            housetype = object.getInt("housetype");
                        }
                        String tousername = null;
                        if (!object.isNull("tousername")) {
                            tousername = object.getString("tousername");
                        }
                        String username = null;
                        if (!object.isNull("username")) {
                            username = object.getString("username");
                        }
                        String thumb = null;
                        if (!object.isNull("thumb")) {
                            thumb = object.getString("thumb");
                        }
                        String status = null;
                        if (!object.isNull("status")) {
                            status = object.getString("status");
                        }
                        String trade_no = null;
                        if (!object.isNull("trade_no")) {
                            trade_no = object.getString("trade_no");
                        }
                        int userid = -1;
                        if (!object.isNull("userid")) {
                            userid = object.getInt("userid");
                        }
                        OrderInfo info = new OrderInfo(siteid, oid, gid, title,
                                content, lianxiren, time, ispur, grouptype,
                                traveltype, jobtype, cartype, housetype,
                                feeback, fee, name, tousername, username,
                                fusername, tusername, thumb, status, trade_no,
                                userid);
                        // On a JSONException, elements already added stay in the list.
                        tuangouList.add(info);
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

    /** 获取报价信息 */
    public static HotelInfo getQuoteData(String result, Handler handler) {
        // Stays null unless parsing succeeds, so callers must null-check the result after 103, 104
        // or 105.
        HotelInfo infoHotel = null;
        if (!TextUtils.isEmpty(result)) {
            // Only the exact text "{}" counts as empty. A reply of "[]" fails in the constructor
            // and sends 103.
            if (!result.equals("{}")) {
                try {
                    JSONObject object = new JSONObject(result);
                    // lianxiren and quoteTel are never assigned and always reach HotelInfo as
                    // null.
                    String lianxiren = null;
                    String quoteTel = null;
                    String title = null;
                    if (!object.isNull("title")) {
                        title = object.getString("title");
                    }
                    String price = null;
                    if (!object.isNull("price")) {
                        price = object.getString("price");
                    }
                    int days = 0;
                    if (!object.isNull("days")) {
                        days = object.getInt("days");
                    }
                    String time = null;
                    if (!object.isNull("time")) {
                        time = object.getString("time");
                    }
                    String distance = null;
                    // The "distance" field is filled from the "name" key.
                    if (!object.isNull("name")) {
                        distance = object.getString("name");
                    }
                    String quoteprice = null;
                    if (!object.isNull("quoteprice")) {
                        quoteprice = object.getString("quoteprice");
                    }
                    String explian = null;
                    if (!object.isNull("explian")) {
                        explian = object.getString("explian");
                    }
                    String house = null;
                    if (!object.isNull("house")) {
                        house = object.getString("house");
                    }
                    String address = null;
                    if (!object.isNull("address")) {
                        address = object.getString("address");
                    }
                    if (!object.isNull("phonenum")) {
                        object.getString("phonenum");
                    }
                    int iscaina = 0;
                    if (!object.isNull("iscaina")) {
                        iscaina = object.getInt("iscaina");
                    }
                    String tel = null;
                    // The phone number from "phonenum" goes into SellerInfo, not into HotelInfo's
                    // own phone field.
                    if (!object.isNull("phonenum")) {
                        tel = object.getString("phonenum");
                    }

                    String seller = null;
                    if (!object.isNull("seller")) {
                        seller = object.getString("seller");
                    }
                    String businessid = null;
                    if (!object.isNull("businessid")) {
                        businessid = object.getString("businessid");
                    }
                    String type = null;
                    if (!object.isNull("type")) {
                        type = object.getString("type");
                    }
                    // SellerInfo is built even when all four values are null, so HotelInfo always
                    // gets a non-null seller when parsing succeeds.
                    SellerInfo sellerinfo = new SellerInfo(tel, seller,
                            businessid, type);
                    infoHotel = new HotelInfo(title, price, days, time,
                            sellerinfo, distance, quoteprice, house, explian,
                            address, lianxiren, quoteTel, iscaina);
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
        return infoHotel;

    }

    /** 获取商家信息 */
    public static UserInfo getCompanyData(String result, Handler handler) {
        // Returns null unless parsing reaches the constructor, that is, on 103, 104 and 105.
        UserInfo userInfo = null;
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("{}")) {
                try {
                    JSONObject object = new JSONObject(result);
                    String name = null;
                    if (!object.isNull("name")) {
                        name = object.getString("name");
                    }
                    String logo = null;
                    if (!object.isNull("logo")) {
                        logo = object.getString("logo");
                    }
                    String type = null;
                    if (!object.isNull("type")) {
                        type = object.getString("type");
                    }
                    String num = null;
                    if (!object.isNull("num")) {
                        num = object.getString("num");
                    }
                    String cat = null;
                    if (!object.isNull("cat")) {
                        cat = object.getString("cat");
                    }
                    String addr = null;
                    if (!object.isNull("addr")) {
                        addr = object.getString("addr");
                    }
                    String desc = null;
                    if (!object.isNull("desc")) {
                        desc = object.getString("desc");
                    }
                    String lat = null;
                    // Coordinates are kept as the server's strings. A numeric JSON value is
                    // returned in its string form, such as 31.2 as "31.2".
                    if (!object.isNull("lat")) {
                        lat = object.getString("lat");
                    }
                    String longs = null;
                    // The key is "long"; the variable is longs because long is a Java keyword.
                    if (!object.isNull("long")) {
                        longs = object.getString("long");
                    }
                    userInfo = new UserInfo(name, logo, type, num, cat, addr,
                            desc, lat, longs);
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
        return userInfo;

    }

    /** 工作招聘列表 */
    public static void getJobListData(String result, Handler handler,
            ArrayList<JobCompanyInfo> tuangouList) {
        // Cleared before the reply is checked. The list must be non-null whenever the reply has
        // elements, because the add below is not guarded.
        if (tuangouList != null) {
            tuangouList.clear();
        }
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        int jobid = 0;
                        // The job id comes from the "id" key and defaults to 0 when it is missing.
                        if (!object.isNull("id")) {
                            jobid = object.getInt("id");
                        }
                        String company = null;
                        if (!object.isNull("company")) {
                            company = object.getString("company");
                        }
                        String size = null;
                        if (!object.isNull("size")) {
                            size = object.getString("size");
                        }
                        String faren = null;
                        if (!object.isNull("faren")) {
                            faren = object.getString("faren");
                        }
                        String telephone = null;
                        if (!object.isNull("telephone")) {
                            telephone = object.getString("telephone");
                        }
                        String type = null;
                        if (!object.isNull("type")) {
                            type = object.getString("type");
                        }
                        String title = null;
                        if (!object.isNull("title")) {
                            title = object.getString("title");
                        }
                        String area = null;
                        if (!object.isNull("area")) {
                            area = object.getString("area");
                        }
                        String education = null;
                        // The list reply uses "education" and "price", while the single-record
                        // reply uses "edu" and "salary".
                        if (!object.isNull("education")) {
                            education = object.getString("education");
                        }
                        String exprience = null;
                        if (!object.isNull("exprience")) {
                            exprience = object.getString("exprience");
                        }
                        String price = null;
                        if (!object.isNull("price")) {
                            price = object.getString("price");
                        }
                        String mode = null;
                        if (!object.isNull("mode")) {
                            mode = object.getString("mode");
                        }
                        String address = null;
                        if (!object.isNull("address")) {
                            address = object.getString("address");
                        }
                        String introduce = null;
                        if (!object.isNull("introduce")) {
                            introduce = object.getString("introduce");
                        }
                        // thumb defaults to "" rather than null. Code that tests for null will not
                        // detect a missing image.
                        String thumb = "";
                        if (!object.isNull("thumb")) {
                            thumb = object.getString("thumb");
                        }
                        JobCompanyInfo info = new JobCompanyInfo(jobid,
                                company, size, faren, telephone, type, title,
                                area, education, exprience, price, mode,
                                address, introduce, thumb);
                        // Elements parsed before a failing element remain in the list when 103 is
                        // sent.
                        tuangouList.add(info);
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

    /** 工作招聘单个数据 */
    public static JobCompanyInfo getJobCompanyData(String result, Handler handler) {
        // Returns null on 103, 104 or 105. Only a completed parse returns a record.
        JobCompanyInfo infoJob = null;
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("{}")) {
                try {
                    // This record has no id. Unlike the list version, it uses the constructor
                    // without jobid.
                    JSONObject object = new JSONObject(result);

                    String company = null;
                    if (!object.isNull("company")) {
                        company = object.getString("company");
                    }
                    String size = null;
                    if (!object.isNull("size")) {
                        size = object.getString("size");
                    }
                    String faren = null;
                    if (!object.isNull("faren")) {
                        faren = object.getString("faren");
                    }
                    String telephone = null;
                    if (!object.isNull("telephone")) {
                        telephone = object.getString("telephone");
                    }
                    String type = null;
                    if (!object.isNull("type")) {
                        type = object.getString("type");
                    }
                    String title = null;
                    if (!object.isNull("title")) {
                        title = object.getString("title");
                    }
                    String area = null;
                    if (!object.isNull("area")) {
                        area = object.getString("area");
                    }
                    String edu = null;
                    // The key is "edu" here, not "education" as in the list reply.
                    if (!object.isNull("edu")) {
                        edu = object.getString("edu");
                    }
                    String exprience = null;
                    if (!object.isNull("exprience")) {
                        exprience = object.getString("exprience");
                    }
                    String salary = null;
                    // The key is "salary" here, not "price" as in the list reply.
                    if (!object.isNull("salary")) {
                        salary = object.getString("salary");
                    }
                    String mode = null;
                    if (!object.isNull("mode")) {
                        mode = object.getString("mode");
                    }
                    String address = null;
                    if (!object.isNull("address")) {
                        address = object.getString("address");
                    }
                    String introduce = null;
                    if (!object.isNull("introduce")) {
                        introduce = object.getString("introduce");
                    }
                    // Defaults to "" rather than null, as in the list parser.
                    String thumb = "";
                    if (!object.isNull("thumb")) {
                        thumb = object.getString("thumb");
                    }

                    boolean isV = false;
                    if (!object.isNull("vcompany")) {
                        // getBoolean accepts true/false or the strings "true"/"false". A value of
                        // 1 or 0 throws, and the whole record ends in 103 with a null result.
                        isV = object.getBoolean("vcompany");
                    }

                    infoJob = new JobCompanyInfo(company, size, faren,
                            telephone, type, title, area, edu, exprience,
                            salary, mode, address, introduce, thumb, isV);
                    // Sent before the method returns, so the handler may run before the caller has
                    // stored the returned record.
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
        return infoJob;
    }


// Static helpers that parse JSON responses into lists and info objects and report the outcome
// through a Handler: 102 on success, 103 on a parse error, 104 on an empty result, 105 on empty input.
    /**
     * 获取购买列表实体
     * @param üass_Data
     * @param pass_Handler  成功：102;未解析到数据：103
     * @param pass_List
     */
    public static void getMyQuotateList(String üass_Data, Handler pass_Handler,  ArrayList<OrderInfo> pass_List) {
        // Fills pass_List with one OrderInfo for each element of a JSON array. Status codes: 102
        // when the whole array is parsed, 103 on a JSONException, 104 when the input is exactly
        // "[]", and 105 when it is null or empty. The 103 text in the doc comment above does not
        // match this.
        String catname_String = "catname";
        int id_int = 0;
        int itemid_int = 0;
        int siteid_int = 0;
        int typeid_int = 0;
        int userid_int = 1;
        String nowtime_String = "";
        String youxiaotime_String = "";
        String totime_String = "";
        String status1_String = "";
        String type_String = "0";
        /**
         * 商品名称
         */
        String title_String = null;
        /**
         * 时间
         */
        String time_String = null;
        /**
         * 商品数量
         */
        String count_String = null;
        /**
         * 类别
         */
        String type1_String = null;
        /**
         * 价格
         */
        String price_String = null;
        /**
         * 联系人
         */
        String name_String = null;
        /**
         * 联系电话
         */
        String tel_String = null;
        /**
         * 联系地址
         */
        String address_String = null;
        /**
         * 订单号
         */
        String dingdan_String = null;
        /**
         * 交易号
         */
        String jiaoyi_String = null;
        /**
         * 付款方式
         */
        String way_String = null;
        /**
         * 状态
         */
        String state_String = null;
        /**
         * 添加时间
         */
        String addtime_String = null;
        /**
         * 缩略图
         */
        String thumb_String = null;
        // 清空内容
        if (pass_List != null) {
            // The list is cleared before any check. On 104 or 105 it ends up empty. On 103 it
            // holds only the items parsed in this call.
            pass_List.clear();
        }
        if (!TextUtils.isEmpty(üass_Data)) {
            // Only the exact text "[]" gives 104. Input such as "[ ]" or "[]\n" parses to an empty
            // array and gives 102 with an empty list.
            if (!üass_Data.equals("[]")) {
                try {
                    // An element that is not an object throws JSONException and stops the loop,
                    // and so does a getInt on a value that is not numeric. Items added before that
                    // point stay in the list while 103 is sent.
                    JSONArray jsonarry = new JSONArray(üass_Data);
                    int length = jsonarry.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonobj = jsonarry.getJSONObject(i);
                        if (!jsonobj.isNull("id")) {
                            // isNull is true both for an absent key and for a JSON null, so both
                            // cases take the default in the else branch.
                            id_int = jsonobj.getInt("id");
                        } else {
                            // Every else branch resets its variable because the variables are
                            // declared outside the loop. Without the reset, a missing key would
                            // keep the value from the previous element.
                            id_int = 0;
                        }
                        if (!jsonobj.isNull("itemid")) {
                            itemid_int = jsonobj.getInt("itemid");
                        } else {
                            itemid_int = 0;
                        }
                        if (!jsonobj.isNull("siteid")) {
                            siteid_int = jsonobj.getInt("siteid");
                        } else {
                            siteid_int = 0;
                        }
                        if (!jsonobj.isNull("typeid")) {
                            typeid_int = jsonobj.getInt("typeid");
                        } else {
                            typeid_int = 0;
                        }
                        if (!jsonobj.isNull("userid")) {
                            userid_int = jsonobj.getInt("userid");
                        } else {
                            // A missing or null userid becomes 1. The other ids in this method
                            // fall back to 0.
                            userid_int = 1;
                        }
                        if (!jsonobj.isNull("nowtime")) {
                            nowtime_String = jsonobj.getString("nowtime");
                        } else {
                            nowtime_String = "";
                        }
                        if (!jsonobj.isNull("youxiaotime")) {
                            youxiaotime_String = jsonobj.getString("youxiaotime");
                        } else {
                            youxiaotime_String = "";
                        }
                        if (!jsonobj.isNull("totime")) {
                            totime_String = jsonobj.getString("totime");
                        } else {
                            totime_String = "";
                        }
                        if (!jsonobj.isNull("status1")) {
                            status1_String = jsonobj.getString("status1");
                        } else {
                            status1_String = "";
                        }
                        if (!jsonobj.isNull("type")) {
                            type_String = jsonobj.getString("type");
                        } else {
                            // type falls back to "0", not null, so callers always get a string for
                            // it.
                            type_String = "0";
                        }
                        if (!jsonobj.isNull("goodsname")) {
                            title_String = jsonobj.getString("goodsname");
                        } else {
                            title_String = null;
                        }
                        if (!jsonobj.isNull("time")) {
                            time_String = jsonobj.getString("time");
                            // The raw "time" value is converted by StringUtil.getTime in mode 3
                            // before it is stored. A missing time stays null and is never passed
                            // to that call.
                            time_String = StringUtil.getTime(time_String, 3);
                        } else {
                            time_String = null;
                        }
                        if (!jsonobj.isNull("count")) {
                            count_String = jsonobj.getString("count");
                        } else {
                            count_String = null;
                        }
                        if (!jsonobj.isNull(catname_String)) {
                            type1_String = jsonobj.getString(catname_String);
                        } else {
                            type1_String = null;
                        }
                        if (!jsonobj.isNull("price")) {
                            price_String = jsonobj.getString("price");
                        } else {
                            price_String = null;
                        }
                        if (!jsonobj.isNull("buyer")) {
                            name_String = jsonobj.getString("buyer");
                        } else {
                            name_String = null;
                        }
                        if (!jsonobj.isNull("tel")) {
                            tel_String = jsonobj.getString("tel");
                        } else {
                            tel_String = null;
                        }
                        if (!jsonobj.isNull("address")) {
                            address_String = jsonobj.getString("address");
                        } else {
                            address_String = null;
                        }
                        if (!jsonobj.isNull("orderid")) {
                            dingdan_String = jsonobj.getString("orderid");
                        } else {
                            dingdan_String = null;
                        }
                        if (!jsonobj.isNull("jiaoyihao")) {
                            jiaoyi_String = jsonobj.getString("jiaoyihao");
                        } else {
                            jiaoyi_String = null;
                        }
                        if (!jsonobj.isNull("way")) {
                            way_String = jsonobj.getString("way");
                        } else {
                            way_String = null;
                        }
                        if (!jsonobj.isNull("state")) {
                            state_String = jsonobj.getString("state");
                        } else {
                            state_String = null;
                        }
                        if (!jsonobj.isNull("addtime")) {
                            addtime_String = jsonobj.getString("addtime");
                        } else {
                            addtime_String = null;
                        }
                        if (!jsonobj.isNull("thumb")) {
                            thumb_String = jsonobj.getString("thumb");
                        } else {
                            thumb_String = null;
                        }
                        OrderInfo order = new OrderInfo(itemid_int, id_int, siteid_int, userid_int, title_String, type1_String,
                                count_String, price_String, time_String, name_String, tel_String, address_String, dingdan_String, jiaoyi_String,
                                way_String, state_String, addtime_String, type_String, thumb_String, typeid_int, status1_String,
                                nowtime_String, youxiaotime_String, totime_String);
                        // pass_List must be non-null whenever the array has elements. The null
                        // check above guards only the clear.
                        pass_List.add(order);
                    }
                    // 102 is sent only after every element has been added, so the receiver sees
                    // the complete list.
                    pass_Handler.sendEmptyMessage(102);
                } catch (JSONException e) {
                    pass_Handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            } else {
                pass_Handler.sendEmptyMessage(104);
            }

        } else {
            // TextUtils.isEmpty is true for null and for "", so both report 105.
            pass_Handler.sendEmptyMessage(105);
        }
    }

    /**
     * 获取二手列表
     * @param pass_listJsonString_String
     * @param pass_Handler 成功：102;未解析到数据：103
     * @param pass_ArrayInfoList
     */
    public static void getSecondList(String pass_listJsonString_String, Handler pass_Handler,  ArrayList<CommonListInfo> pass_ArrayInfoList) {
        // Parses a JSON array into CommonListInfo, one per element, with the same status codes as
        // getMyQuotateList. The key names are held in these locals, and each value goes into the
        // matching local ending in "_String_String".
        String thubmnailString = "userthumb"; //  用户头像
        String seller_String = "seller";
        String catname_String = "catname";
        String lever_String = "lever";
        String id_String = "id"; //  信息id
        String typeid_String = "typeid";  //  分类
        String tittle_String = "title"; //  标题
        String tag_String = "tag"; //  标签
        String area_String = "area"; //  所属区域
        String price_String = "price"; //  价格
        String addtime_String = "addtime"; //  发布时间
        String hasimg_String = "hasimg"; //  是否有图片
        String imgurl_String = "imgurl"; //  图片地址
        // The "time" key holds the refresh time. It is stored as received,
        // without the StringUtil conversion used in getMyQuotateList.
        String time_String = "time"; //  刷新时间
        String otherprice_String = "otherprice"; //  其他价格

        String maijiauser_String = "maijiauser"; // 买家

        // 清空内容
        if (pass_ArrayInfoList != null) {
            pass_ArrayInfoList.clear();
        }
        if (!TextUtils.isEmpty(pass_listJsonString_String)) {
            if (!pass_listJsonString_String.equals("[]")) {
                try {
                    JSONArray pass_JSONArray = new JSONArray(pass_listJsonString_String);
                    int length_int = pass_JSONArray.length();
                    // Declared once outside the loop. Each variable is assigned on both branches
                    // of every pass, so no value carries over from one element to the next.
                    String thubmnailString_String;
                    String seller_String_String;
                    String catname_String_String;
                    String lever_String_String;
                    int neeid_int;
                    int typeid;
                    String tittle_String_String;
                    String tag_String_String;
                    String area_String_String;
                    String price_String_String;
                    String addtime_String_String;
                    int haveimg;
                    String imgurl_String_String;
                    String time_String_String;
                    String otherprice_String_String;
                    String maijiauser_String_String;
                    for (int i = 0; i < length_int; i++) {
                        JSONObject pass_JSONObject = pass_JSONArray.getJSONObject(i);
                        if (!pass_JSONObject.isNull(thubmnailString)) {
                            thubmnailString_String = pass_JSONObject.getString(thubmnailString);
                        } else {
                            thubmnailString_String = null;
                        }
                        if (!pass_JSONObject.isNull(seller_String)) {
                            seller_String_String = pass_JSONObject.getString(seller_String);
                        } else {
                            seller_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(catname_String)) {
                            catname_String_String = pass_JSONObject.getString(catname_String);
                        } else {
                            catname_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(lever_String)) {
                            lever_String_String = pass_JSONObject.getString(lever_String);
                        } else {
                            lever_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(id_String)) {
                            // id and typeid are read with getInt and fall back to 0. A value that
                            // is neither a number nor a numeric string aborts the whole parse with
                            // 103.
                            neeid_int = pass_JSONObject.getInt(id_String);
                        } else {
                            neeid_int = 0;
                        }

                        if (!pass_JSONObject.isNull(typeid_String)) {
                            typeid = pass_JSONObject.getInt(typeid_String);
                        } else {
                            typeid = 0;
                        }

                        if (!pass_JSONObject.isNull(tittle_String)) {
                            tittle_String_String = pass_JSONObject.getString(tittle_String);
                        } else {
                            tittle_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(tag_String)) {
                            tag_String_String = pass_JSONObject.getString(tag_String);
                        } else {
                            tag_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(area_String)) {
                            area_String_String = pass_JSONObject.getString(area_String);
                        } else {
                            area_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(price_String)) {
                            price_String_String = pass_JSONObject.getString(price_String);
                        } else {
                            price_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(addtime_String)) {
                            addtime_String_String = pass_JSONObject.getString(addtime_String);
                        } else {
                            addtime_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(hasimg_String)) {
                            // hasimg is an int flag that falls back to 0. Like the ids, a
                            // non-numeric value fails the parse.
                            haveimg = pass_JSONObject.getInt(hasimg_String);
                        } else {
                            haveimg = 0;
                        }
                        if (!pass_JSONObject.isNull(imgurl_String)) {
                            imgurl_String_String = pass_JSONObject.getString(imgurl_String);
                        } else {
                            imgurl_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(time_String)) {
                            time_String_String = pass_JSONObject.getString(time_String);
                        } else {
                            time_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(otherprice_String)) {
                            otherprice_String_String = pass_JSONObject
                                    .getString(otherprice_String);
                        } else {
                            otherprice_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(maijiauser_String)) {
                            maijiauser_String_String = pass_JSONObject
                                    .getString(maijiauser_String);
                        } else {
                            maijiauser_String_String = null;
                        }
                        CommonListInfo secondHandInfo = new CommonListInfo(neeid_int, typeid, tittle_String_String, area_String_String, price_String_String,
                                addtime_String_String, tag_String_String, haveimg, imgurl_String_String, time_String_String, maijiauser_String_String, otherprice_String_String,
                                catname_String_String, lever_String_String, seller_String_String, thubmnailString_String);
                        // One entry is added for every array element, in array order, including
                        // elements where every key is missing.
                        pass_ArrayInfoList.add(secondHandInfo);
                    }
                    pass_Handler.sendEmptyMessage(102);
                } catch (JSONException e) {
                    pass_Handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            } else {
                pass_Handler.sendEmptyMessage(104);
            }

        } else {
            pass_Handler.sendEmptyMessage(105);
        }
    }


    /**
     * 获得收藏的列表
     * @param list_data
     * @param handler  成功：102;未解析到数据：103
     * @param pass_List
     */
    public static void getCollectList(String list_data, Handler handler, ArrayList<CollectInfo> pass_List) {


        // Parses a JSON array into CollectInfo, with the same status codes as the methods above.
        // Ids stay strings and fall back to "0". The type fields fall back to "-1" and style to
        // "1".
        String siteid_String = "siteid";
        String id_String = "id";
        String itemid_String = "itemid";
        String typeid_String = "typeid";
        String userid_String = "userid";
        /**
         * <font color='#303030'>姓名</font>
         */
        String username = "username";
        String title1 = "title";
        String area_String = "area";
        /**
         * <font color='#303030'>时间</font>
         */
        String StringTime = "time";
        String stringIspur = "ispur";
        String grouptype_String = "grouptype";
        String traveltype_String = "traveltype";
        String jobtype_String = "jobtype";
        String cartype_String = "cartype";
        String housetype_String = "housetype";
        String style_String = "style";
        String iscar_String = "iscar";
        String catname_String = "catname";
        String iscoupon_String = "iscoupon";
        String infothumb_String = "infothumb";
        String shownum_String = "shownum";
        String price_String = "price";
        String siteid = "0";
        String id = "0";
        String itemid = "0";
        String typeid = "0";
        String userid = "0";
        String username1 = null;
        String catname = null;
        String title = null;
        String area = null;
        String time = null;
        String ispur = "-1";
        String grouptype = "-1";
        String traveltype = "-1";
        String jobtype = "-1";
        String cartype = "-1";
        String housetype = "-1";
        String style = "1";
        int iscar = 0;
        int iscoupon = 0;
        String thumb = null;
        String price = null;
        String shownum = null;
        // 清空内容
        if (pass_List != null) {
            pass_List.clear();
        }
        if (!TextUtils.isEmpty(list_data)) {
            if (!list_data.equals("[]")) {
                try {
                    JSONArray arry = new JSONArray(list_data);
                    int length = arry.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject ob = arry.getJSONObject(i);
                        if (!ob.isNull(siteid_String)) {
                            siteid = ob.getString(siteid_String);
                        } else {
                            siteid = "0";
                        }
                        if (!ob.isNull(id_String)) {
                            id = ob.getString(id_String);
                        } else {
                            id = "0";
                        }
                        if (!ob.isNull(itemid_String)) {
                            itemid = ob.getString(itemid_String);
                        } else {
                            itemid = "0";
                        }
                        if (!ob.isNull(typeid_String)) {
                            typeid = ob.getString(typeid_String);
                        } else {
                            typeid = "0";
                        }
                        if (!ob.isNull(userid_String)) {
                            userid = ob.getString(userid_String);
                        } else {
                            userid = "0";
                        }
                        if (!ob.isNull(username)) {
                            username1 = ob.getString(username);
                        } else {
                            username1 = null;
                        }
                        if (!ob.isNull(catname_String)) {
                            catname = ob.getString(catname_String);
                        } else {
                            catname = null;
                        }
                        if (!ob.isNull(title1)) {
                            title = ob.getString(title1);
                        } else {
                            title = null;
                        }
                        if (!ob.isNull(area_String)) {
                            area = ob.getString(area_String);
                        } else {
                            area = null;
                        }
                        if (!ob.isNull(StringTime)) {
                            time = ob.getString(StringTime);
                            // The time goes through two conversions: StringUtil.getTime in mode 5,
                            // then getTimeFormatText on that result. A missing time skips both and
                            // stays null.
                            time = StringUtil.getTime(time, 5);
                            time = StringUtil.getTimeFormatText(time);
                        } else {
                            time = null;
                        }
                        if (!ob.isNull(stringIspur)) {
                            ispur = ob.getString(stringIspur);
                        } else {
                            ispur = "-1";
                        }
                        if (!ob.isNull(grouptype_String)) {
                            grouptype = ob.getString(grouptype_String);
                        } else {
                            grouptype = "-1";
                        }
                        if (!ob.isNull(traveltype_String)) {
                            traveltype = ob.getString(traveltype_String);
                        } else {
                            traveltype = "-1";
                        }
                        if (!ob.isNull(jobtype_String)) {
                            jobtype = ob.getString(jobtype_String);
                        } else {
                            jobtype = "-1";
                        }
                        if (!ob.isNull(cartype_String)) {
                            cartype = ob.getString(cartype_String);
                        } else {
                            cartype = "-1";
                        }
                        if (!ob.isNull(housetype_String)) {
                            housetype = ob.getString(housetype_String);
                        } else {
                            housetype = "-1";
                        }
                        if (!ob.isNull(style_String)) {
                            style = ob.getString(style_String);
                        } else {
                            style = "1";
                        }
                        if (!ob.isNull(iscar_String)) {
                            // iscar and iscoupon are read with getInt and fall back to 0. A
                            // non-numeric value ends the parse with 103.
                            iscar = ob.getInt(iscar_String);
                        } else {
                            iscar = 0;
                        }
                        if (!ob.isNull(iscoupon_String)) {
                            iscoupon = ob.getInt(iscoupon_String);
                        } else {
                            iscoupon = 0;
                        }
                        if (!ob.isNull(infothumb_String)) {
                            thumb = ob.getString(infothumb_String);
                        } else {
                            thumb = null;
                        }
                        if (!ob.isNull(price_String)) {
                            price = ob.getString(price_String);
                        } else {
                            price = null;
                        }
                        if (!ob.isNull(shownum_String)) {
                            shownum = ob.getString(shownum_String);
                        } else {
                            shownum = null;
                        }
                        // The false argument is the same for every item, whatever the input holds.
                        CollectInfo ci = new CollectInfo(siteid, id, itemid, userid, username1, title, area, time, ispur, grouptype,
                                traveltype, jobtype, cartype, housetype, false, catname, typeid, style, iscar, thumb, price,
                                shownum, iscoupon);
                        pass_List.add(ci);
                    }
                    // Sent only after the loop finishes, so every CollectInfo is in the list
                    // before the receiver handles 102.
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
     * 获得广告的列表
     * @param list_data
     * @param handler  成功：102;未解析到数据：103
     * @param pass_List
     */
    public static void getAdList(String list_data, Handler handler, ArrayList<AdInfo> pass_List) {

        // Parses a JSON array of ads into AdInfo. All four fields are read as strings and fall
        // back to null, so only an element that is not an object can raise 103.
        String aid = "aid";
        String title = "title";
        String image_src = "image_src";
        String image_url = "image_url";

        // 清空内容
        if (pass_List != null) {
            pass_List.clear();
        }
        if (!TextUtils.isEmpty(list_data)) {
            if (!list_data.equals("[]")) {
                try {
                    String aid_String;
                    String title_String;
                    String image_src_String;
                    String image_url_String;
                    JSONArray arry = new JSONArray(list_data);
                    int length = arry.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject ob = arry.getJSONObject(i);
                        if (!ob.isNull(aid)) {
                            aid_String = ob.getString(aid);
                        } else {
                            aid_String = null;
                        }
                        if (!ob.isNull(title)) {
                            title_String = ob.getString(title);
                        } else {
                            title_String = null;
                        }
                        if (!ob.isNull(image_src)) {
                            image_src_String = ob.getString(image_src);
                        } else {
                            image_src_String = null;
                        }
                        if (!ob.isNull(image_url)) {
                            image_url_String = ob.getString(image_url);
                        } else {
                            image_url_String = null;
                        }
                        // Each AdInfo is built from this element's values only, because every
                        // variable is reset on the null path.
                        AdInfo adInfo = new AdInfo(aid_String, title_String, image_src_String, image_url_String);
                        pass_List.add(adInfo);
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
     * 获取关于或帮助的内容
     * @param list_data
     * @param handler  成功：102;未解析到数据：103
     * @return
     */
    public static String getAboutOrHelpData(String list_data, Handler handler) {
        // Returns the "data" string of a JSON object. It returns null on 103, 104 and 105, and
        // also on 102 when "data" is missing or null.
        String data = null;

        if (!TextUtils.isEmpty(list_data)) {
            // This method parses an object, so the empty case is "{}" rather than "[]". Input "[]"
            // is not an object, so it fails parsing and reports 103.
            if (!list_data.equals("{}")) {
                try {
                    JSONObject arry = new JSONObject(list_data);
                    if (!arry.isNull("data")) {
                        data = arry.getString("data");
                    }
                    // 102 is sent even when "data" was absent, so callers must check the returned
                    // string as well as the code.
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
        return data;
    }

    /**
     * 商品记录
     * @param list_data
     * @param handler  成功：102;未解析到数据：103
     * @return
     */
    public static CommonListInfo getSellDate(String list_data, Handler handler) {
        // Builds one CommonListInfo from a JSON object. userid and itemid fall back to "0", and
        // the text fields fall back to null. The result is non-null only when 102 is sent.
        String userid;
        String itemid ;
        String title;
        String remark;
        String price;
        CommonListInfo pass_OB = null;
        if (!TextUtils.isEmpty(list_data)) {
            if (!list_data.equals("{}")) {
                try {
                    JSONObject arry = new JSONObject(list_data);
                    if (!arry.isNull("userid")) {
                        userid = arry.getString("userid");
                    } else {
                        userid = "0";
                    }
                    if (!arry.isNull("itemid")) {
                        itemid = arry.getString("itemid");
                    } else {
                        itemid = "0";
                    }
                    if (!arry.isNull("title")) {
                        title = arry.getString("title");
                    } else {
                        title = null;
                    }
                    if (!arry.isNull("remark")) {
                        remark = arry.getString("remark");
                    } else {
                        remark = null;
                    }
                    if (!arry.isNull("price")) {
                        price = arry.getString("price");
                    } else {
                        price = null;
                    }
                    // The object is created only after all fields have been read, so a
                    // JSONException leaves pass_OB null and the method returns null.
                    pass_OB = new CommonListInfo(userid, itemid, title, remark, price);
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
        return pass_OB;
    }
    /**
     * 获得搜索结果列表
     * @param list_data
     * @param pass_Handler
     * @param pass_List
     */
    public static void getSearchList(String list_data, Handler pass_Handler, ArrayList<CollectInfo> pass_List) {


        // Parses search results into CollectInfo using a different constructor from
        // getCollectList. Several keys differ from the variable they fill: "user" goes to userid,
        // "ali" to catnameString1, "jobid" to both typeid and jobtype, "addtime" to time, and
        // "time" to sTime.
        String siteidString = "siteid";
        String idString = "id";
        String itemidString = "itemid";
        String useridString = "user";
        String gtypeString = "gtype";//会员等级
        String lytypeSting = "lytype";// 信息等级
        String isstoreString = "isstore";
        String aliString = "ali";
        String usernameString = "username";
        String titleString = "title";
        String areaString = "area";
        String timeString = "addtime";//添加时间
        String ispurString = "ispur";
        String grouptypeString = "grouptype";
        String traveltypeString = "traveltype";
        String jobidSString = "jobid";//分类
        String cartypeSting = "cartype";
        String housetypeSting = "housetype";
        String iscarSting = "iscar";
        String catnameString = "catname";
        String sTimeString = "time";//发布时间
        String thumbString = "thumb";

        String siteid = "0";
        String id = "0";
        String itemid = "0";
        String typeid = "0";
        String userid = "0";
        String username1 = null;
        String title = null;
        String area = null;
        String time = null;
        String sTime = null;
        String ispur = "-1";
        String grouptype = "-1";
        String traveltype = "-1";
        String jobtype = "-1";
        String cartype = "-1";
        String housetype = "-1";
        String catname = "";
        String iscar = null;
        String catnameString1 = null;
        int gtype = -1;//会员等级
        int lytype = -1;
        int isstore = -1;

        // 清空内容
        if (pass_List != null) {
            pass_List.clear();
        }

        if (!TextUtils.isEmpty(list_data)) {
            if (!list_data.equals("[]")) {
                try {
                    JSONArray arry = new JSONArray(list_data);
                    int length = arry.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject ob = arry.getJSONObject(i);
                        if (!ob.isNull(jobidSString)) {
                            typeid = ob.getString(jobidSString);
                        } else {
                            // When "jobid" is absent, typeid becomes "-1", so its starting value
                            // "0" never reaches a CollectInfo.
                            typeid = "-1";
                        }
                        if (!ob.isNull(gtypeString)) {
                            // gtype, lytype and isstore are read with getInt and fall back to -1.
                            // A non-numeric value aborts the parse with 103.
                            gtype = ob.getInt(gtypeString);
                        } else {
                            gtype = -1;
                        }
                        if (!ob.isNull(lytypeSting)) {
                            lytype = ob.getInt(lytypeSting);
                        } else {
                            lytype = -1;
                        }
                        if (!ob.isNull(isstoreString)) {
                            isstore = ob.getInt(isstoreString);
                        } else {
                            isstore = -1;
                        }
                        if (!ob.isNull(aliString)) {
                            // The "ali" value is stored as catnameString1. It is kept separate
                            // from catname, which comes from the "catname" key.
                            catnameString1 = ob.getString(aliString);
                        } else {
                            catnameString1 = null;
                        }
                        if (!ob.isNull(siteidString)) {
                            siteid = ob.getString(siteidString);
                        } else {
                            siteid = "0";
                        }
                        if (!ob.isNull(idString)) {
                            id = ob.getString(idString);
                        } else {
                            id = "0";
                        }
                        if (!ob.isNull(itemidString)) {
                            itemid = ob.getString(itemidString);
                        } else {
                            itemid = "0";
                        }
                        if (!ob.isNull(useridString)) {
                            // The user id here comes from the key "user", not "userid".
                            userid = ob.getString(useridString);
                        } else {
                            userid = "0";
                        }
                        if (!ob.isNull(usernameString)) {
                            username1 = ob.getString(usernameString);
                        } else {
                            username1 = null;
                        }
                        if (!ob.isNull(titleString)) {
                            title = ob.getString(titleString);
                        } else {
                            title = null;
                        }
                        if (!ob.isNull(areaString)) {
                            area = ob.getString(areaString);
                        } else {
                            area = null;
                        }
                        if (!ob.isNull(timeString)) {
                            // time comes from "addtime" and is stored unconverted. getCollectList
                            // converts its time through StringUtil.
                            time = ob.getString(timeString);
                        } else {
                            time = null;
                        }
                        if (!ob.isNull(catnameString)) {
                            catname = ob.getString(catnameString);
                        } else {
                            // catname falls back to "" here, while getCollectList uses null for a
                            // missing catname.
                            catname = "";
                        }
                        if (!ob.isNull(ispurString)) {
                            ispur = ob.getString(ispurString);
                        } else {
                            ispur = "-1";
                        }
                        if (!ob.isNull(grouptypeString)) {
                            grouptype = ob.getString(grouptypeString);
                        } else {
                            grouptype = "-1";
                        }
                        if (!ob.isNull(traveltypeString)) {
                            traveltype = ob.getString(traveltypeString);
                        } else {
                            traveltype = "-1";
                        }
                        if (!ob.isNull(jobidSString)) {
                            // Same key as typeid above, so jobtype and typeid always hold the same
                            // value.
                            jobtype = ob.getString(jobidSString);
                        } else {
                            jobtype = "-1";
                        }
                        if (!ob.isNull(cartypeSting)) {
                            cartype = ob.getString(cartypeSting);
                        } else {
                            cartype = "-1";
                        }
                        if (!ob.isNull(housetypeSting)) {
                            housetype = ob.getString(housetypeSting);
                        } else {
                            housetype = "-1";
                        }
                        // imgurl and thumb are declared inside the loop, so they start at null for
                        // each element without needing an else branch.
                        String imgurl = null;
                        if (!ob.isNull("imgurl")) {
                            imgurl = ob.getString("imgurl");
                        }
                        if (!ob.isNull(iscarSting)) {
                            iscar = ob.getString(iscarSting);
                        } else {
                            // iscar is kept as a string here and is null when missing.
                            // getCollectList reads it as an int that falls back to 0.
                            iscar = null;
                        }
                        if (!ob.isNull(sTimeString)) {
                            sTime = ob.getString(sTimeString);
                        } else {
                            sTime = null;
                        }
                        String thumb = null;
                        if (!ob.isNull(thumbString)) {
                            thumb = ob.getString(thumbString);
                        }
                        CollectInfo ci = new CollectInfo(siteid, id, itemid, userid, username1, title, area, time, ispur, grouptype,
                                traveltype, jobtype, cartype, housetype, false, gtype, imgurl, lytype, catnameString1, catname,
                                typeid, iscar, sTime, thumb, isstore);
                        pass_List.add(ci);
                    }
                    // 102 follows the last add, so a receiver never sees a partly built list
                    // alongside a success code.
                    pass_Handler.sendEmptyMessage(102);
                } catch (JSONException e) {
                    // 103 is sent before the stack trace is printed. The list may already hold the
                    // elements parsed before the failure.
                    pass_Handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            } else {
                pass_Handler.sendEmptyMessage(104);
            }
        } else {
            pass_Handler.sendEmptyMessage(105);
        }
    }

/**
 * Parses server JSON into entity objects and reports the outcome to the Handler. It sends 102
 * after a full parse, 103 on a JSONException, 104 when the body is exactly "[]" or "{}", and 105
 * when it is null or empty.
 */
	/**
	 * 地址列表
	 * */
	public static void getAddressList(String result, Handler handler,
			ArrayList<AddressInfo> mData) {
		if (mData != null) {
			// Cleared first, so every outcome, including 104 and 105, leaves no entries from an
			// earlier call.
			mData.clear();
		}
		if (!TextUtils.isEmpty(result)) {// 判断网络返回数据是否为null
			if (!result.equals("[]")) {// 判断网络返回数据是否为"[]"
				try {
					// The "[]" check above is a literal match, so a body like "[ ]" still gets
					// here. It parses to an empty array and ends with 102 and an empty list.
					JSONArray array = new JSONArray(result);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						String name = null;
						int id = 0;
						String tel = null;
						String postcode = null;
						String address1 = null;
						String address2 = null;
						String attr = null;
						String latitude = null;
						String longitude = null;
						String areaid = null;
						String listorder = null;
						String moren = "";
						String area = null;
						if (!temp.isNull("area")) {
							// getString also turns numbers and booleans into text, so "area": 12
							// becomes "12".
							area = temp.getString("area");
						}
						if (!temp.isNull("id")) {
							// isNull is true for both a missing key and a JSON null, so the
							// default 0 stays. A value that is not numeric makes getInt throw, and
							// the whole parse ends with 103.
							id = temp.getInt("id");
						}
						if (!temp.isNull("name")) {
							name = temp.getString("name");
						}
						if (!temp.isNull("tel")) {
							tel = temp.getString("tel");
						}
						if (!temp.isNull("postcode")) {
							postcode = temp.getString("postcode");
						}
						if (!temp.isNull("address1")) {
							address1 = temp.getString("address1");
						}
						if (!temp.isNull("address2")) {
							address2 = temp.getString("address2");
						}
						if (!temp.isNull("attr")) {
							attr = temp.getString("attr");
						}
						if (!temp.isNull("latitude")) {
							latitude = temp.getString("latitude");
						}
						if (!temp.isNull("longitude")) {
							longitude = temp.getString("longitude");
						}
						if (!temp.isNull("areaid")) {
							areaid = temp.getString("areaid");
						}
						if (!temp.isNull("listorder")) {
							listorder = temp.getString("listorder");
						}
						if (!temp.isNull("listorder")) {
							moren = temp.getString("listorder");
						}

						AddressInfo addressInfo = new AddressInfo(id, name,
								tel, postcode, address1, address2, attr,
								latitude, longitude, areaid, false, listorder,
								area, moren);
						mData.add(addressInfo);
					}
					// Sent only after the loop, so the receiver sees the whole list when it gets
					// 102.
					handler.sendEmptyMessage(102);

				} catch (JSONException e) {
					// Items added before the exception stay in mData, so a 103 can arrive with a
					// partly filled list.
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
	
	/**商城铺子列表
	 * */
	
 public static void getShopList(String result, Handler handler,
			ArrayList<CommonListInfo> mData) {
		if (mData != null) {
			mData.clear();
		}
		if (!TextUtils.isEmpty(result)) {// 判断网络返回数据是否为null
			if (!result.equals("[]")) {// 判断网络返回数据是否为"[]"
				try {
					JSONArray array = new JSONArray(result);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						String title = null;
						int id = 0;
						// Price falls back to "0" here, while getStoreList leaves it null when
						// absent.
						String price = "0";
						if (!temp.isNull("id")) {
							id = temp.getInt("id");
						}
						if (!temp.isNull("title")) {
							title = temp.getString("title");
						}
						if (!temp.isNull("price")) {
							price = temp.getString("price");
						}
						CommonListInfo commonListInfo = null;
						// Only the first element gets true; every later one gets false.
						if (i == 0) {
							commonListInfo = new CommonListInfo(id, title,
									price, true);
						} else {
							commonListInfo = new CommonListInfo(id, title,
									price, false);
						}
						mData.add(commonListInfo);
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
  * 铺子列表商品数据
  * **/
 public static void getStoreList(String result, Handler handler,
			ArrayList<CommonListInfo> mData) {
		if (mData != null) {
			mData.clear();
		}
		if (!TextUtils.isEmpty(result)) {// 判断网络返回数据是否为null
			if (!result.equals("[]")) {// 判断网络返回数据是否为"[]"
				try {
					JSONArray array = new JSONArray(result);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						int id = 0;
						int storeid = 0;
						String userName = null;
						String title = null;
						String price = null;
						String addtime = null;
						String thumb = null;
						String content = null;
						String totalsales = null;
						int status = 0;
						String userid = null;
						if (!temp.isNull("id")) {
							id = temp.getInt("id");
						}
						if (!temp.isNull("storeid")) {
							storeid = temp.getInt("storeid");
						}

						if (!temp.isNull("username")) {
							userName = temp.getString("username");
						}

						if (!temp.isNull("title")) {
							title = temp.getString("title");
						}

						if (!temp.isNull("price")) {
							price = temp.getString("price");
						}

						if (!temp.isNull("addtime")) {
							addtime = temp.getString("addtime");
						}

						if (!temp.isNull("thumb")) {
							thumb = temp.getString("thumb");
						}

						if (!temp.isNull("content")) {
							content = temp.getString("content");
						}

						if (!temp.isNull("totalsales")) {
							totalsales = temp.getString("totalsales");
						}

						if (!temp.isNull("status")) {
							status = temp.getInt("status");
						}

						if (!temp.isNull("userid")) {
							userid = temp.getString("userid");
						}

						CommonListInfo commonListInfo = new CommonListInfo(id,
								storeid, userName, title, price, addtime, thumb,
								content, totalsales, status, userid);

						mData.add(commonListInfo);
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
  * 生成商品订单
  * */
 
 public static StroeOrderInfo getStroeOrderRenData(String result,
			Handler handler) {
		// Returned with no fields set for an empty body, for "{}" and for a parse failure. Callers
		// tell these cases apart only by the message code.
		StroeOrderInfo mStroeOrderInfo =new StroeOrderInfo();
		if (!TextUtils.isEmpty(result)) {// 判断网络返回数据是否为null
			if (!result.equals("{}")) {// 判断网络返回数据是否为"{}"
				try {
					JSONObject temp = new JSONObject(result);
					String name = null;
					String phone = null;
					String address = null;
					String areaid = null;
					String cost = null;
					String shipfee = null;
					String coupons = null;
					String items = null;
					int skuid = 0;
					int goodsid = 0;

					if (!temp.isNull("name")) {
						name = temp.getString("name");
					}
					if (!temp.isNull("phone")) {
						phone = temp.getString("phone");
					}
					if (!temp.isNull("address")) {
						address = temp.getString("address");
					}

					if (!temp.isNull("areaid")) {
						areaid = temp.getString("areaid");
					}
					if (!temp.isNull("cost")) {
						cost = temp.getString("cost");
					}
					if (!temp.isNull("shipfee")) {
						shipfee = temp.getString("shipfee");
					}

					if (!temp.isNull("coupons")) {
						coupons = temp.getString("coupons");
					}
					if (!temp.isNull("items")) {
						items = temp.getString("items");
					}

					if (!temp.isNull("skuid")) {
						skuid = temp.getInt("skuid");
					}
					if (!temp.isNull("goodsid")) {
						goodsid = temp.getInt("goodsid");
					}
					// Built only after every field is read, so a JSONException leaves the empty
					// default instead of a half-filled object.
					mStroeOrderInfo = new StroeOrderInfo(name, phone, address,
							areaid, cost, shipfee, coupons, items, skuid,
							goodsid);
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
		return mStroeOrderInfo;
	}

	/**
	 * 生成訂單
	 * */
	public static GroupInfo getAddOrderData(String result, Handler handler) {
		GroupInfo mGroupInfo = new GroupInfo();
		if (!TextUtils.isEmpty(result)) {// 判断网络返回数据是否为null
			if (!result.equals("{}")) {// 判断网络返回数据是否为"{}"
				try {
					JSONObject temp = new JSONObject(result);
					String title = null;
					// These defaults apply when a key is missing or null. num and fee fall back to
					// "1", the amount fields to "0", and the rest to null.
					String num = "1";
					String fee = "1";
					String price = "0";
					String ordernum = null;
					String shipfee = "0";
					String discount = "0";
					String hongbaonum = "0";
					String way = null;
					String total = null;
					String tel = null;
					String coupons = null;
					String company = null;
					String old_total = "0";
					String deposit = "0";
					String balance = "0";
					String trade_no = null;
					String address = null;

					if (!temp.isNull("ordernum")) {
						ordernum = temp.getString("ordernum");
					}
					if (!temp.isNull("trade_no")) {
						trade_no = temp.getString("trade_no");
					}
					
					if (!temp.isNull("title")) {
						title = temp.getString("title");
					}
					if (!temp.isNull("num")) {
						num = temp.getString("num");
					}
					if (!temp.isNull("fee")) {
						fee = temp.getString("fee");
					}
					if (!temp.isNull("price")) {
						price = temp.getString("price");
					}
					// shipfee reads the same "fee" key as fee, so both hold the same text when it
					// is present. When it is absent, fee stays "1" and shipfee stays "0".
					if (!temp.isNull("fee")) {
						shipfee = temp.getString("fee");
					}
					// discount and coupons both read "dicount"; discount defaults to "0" and
					// coupons to null.
					if (!temp.isNull("dicount")) {
						discount = temp.getString("dicount");
					}
					if (!temp.isNull("deposit")) {
						deposit = temp.getString("deposit");
					}
					if (!temp.isNull("balance")) {
						balance = temp.getString("balance");
					}
					if (!temp.isNull("totalprice")) {
						// old_total and total both come from "totalprice". They differ only when
						// it is absent: old_total is then "0" and total is null.
						old_total = temp.getString("totalprice");
					}
					if (!temp.isNull("hongbaonum")) {
						hongbaonum = temp.getString("hongbaonum");
					}
					if (!temp.isNull("way")) {
						way = temp.getString("way");
					}
					if (!temp.isNull("totalprice")) {
						total = temp.getString("totalprice");
					}
					if (!temp.isNull("carrier")) {
						// tel is filled from the "carrier" key.
						tel = temp.getString("carrier");
					}
					if (!temp.isNull("dicount")) {
						coupons = temp.getString("dicount");
					}
					if (!temp.isNull("company")) {
						company = temp.getString("company");
					}
					if (!temp.isNull("address")) {
						address = temp.getString("address");
					}

					mGroupInfo = new GroupInfo(ordernum, title, num, fee,
							price, shipfee, discount, deposit, balance,
							old_total, hongbaonum, total, tel, coupons,
							company, way, address, trade_no);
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
		return mGroupInfo;

	}

	// 生成订单信息

	public static AlipayInfo getOrderData(String result, Handler handler) {
		// As in the methods above, the empty default is returned on every path except a full
		// parse.
		AlipayInfo mAlipayInfo = new AlipayInfo();
		if (!TextUtils.isEmpty(result)) {// 判断网络返回数据是否为null
			if (!result.equals("{}")) {// 判断网络返回数据是否为"{}"
				try {
					JSONObject temp = new JSONObject(result);
					String notify_url = null;
					String out_trade_no = null;
					String partner = null;
					String seller = null;
					String sign = null;
					String subject = null;
					String body = null;
					String price = null;
					String string = null;
					String orderid = null;
					String tn = null;
					String catid = null;
					String module = null;
					if (!temp.isNull("notify_url")) {
						notify_url = temp.getString("notify_url");
					}
					if (!temp.isNull("out_trade_no")) {
						out_trade_no = temp.getString("out_trade_no");
					}
					if (!temp.isNull("partner")) {
						partner = temp.getString("partner");
					}
					if (!temp.isNull("seller")) {
						seller = temp.getString("seller");
					}

					if (!temp.isNull("sign")) {
						sign = temp.getString("sign");
					}

					if (!temp.isNull("subject")) {
						subject = temp.getString("subject");
					}

					if (!temp.isNull("body")) {
						body = temp.getString("body");
					}

					if (!temp.isNull("price")) {
						price = temp.getString("price");
					}

					if (!temp.isNull("string")) {
						string = temp.getString("string");
					}

					if (!temp.isNull("orderid")) {
						orderid = temp.getString("orderid");
					}

					if (!temp.isNull("tn")) {
						tn = temp.getString("tn");
					}

					if (!temp.isNull("catid")) {
						catid = temp.getString("catid");
					}

					if (!temp.isNull("module")) {
						module = temp.getString("module");
					}
					mAlipayInfo = new AlipayInfo(notify_url, out_trade_no,
							partner, seller, sign, subject, body, price, string,
							orderid, tn, catid, module);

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
		return mAlipayInfo;
	}


/**
 * Static helpers that turn server JSON text into entity lists and report the outcome to a Handler
 * as a message code.
 */
    /**
     * Parses a JSON order list into OrderInfo objects and reports the result through the handler:
     * 102 on success, 103 on a parse error, 104 for an empty array and 105 for empty data.
     */
    public static void getOrderList(String jsonArray, Handler handler,
                                    ArrayList<OrderInfo> listData) {
        // The list is cleared before any early return, so on codes 104 and 105 the caller sees an
        // empty list rather than the previous results.
        if (listData != null) {
            listData.clear();
        }
        // Both null and "" land here with 105; only the literal text "[]" gets 104.
        if (TextUtils.isEmpty(jsonArray)) {
            handler.sendEmptyMessage(105);
            return;
        }
        // This is an exact text match. "[ ]" or "[]\n" skips this branch, parses to zero elements
        // and is reported as 102 with an empty list.
        if (jsonArray.equals("[]")) {
            handler.sendEmptyMessage(104);
            return;
        }
        // Any JSONException below ends the whole loop at once. It can come from malformed text, a
        // non-object element, or a value a typed getter cannot convert.
        try {
            // Text that is valid but not a JSON array, such as an object or the word "null",
            // throws here and yields 103.
            JSONArray array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++) {
                // Every element must be a JSON object; a bare string or number in the array throws
                // here.
                JSONObject temp = array.getJSONObject(i);
                // All fields are declared inside the loop, so a key missing from one order never
                // carries over a value from the previous one.
                OrderInfo info = null;
                int id = 0;
                int itemId = 0;
                int pickupsId = 0;
                int siteId = 0;
                int sellerId = 0;
                int buyerId = 0;
                int redPackIsShow = 0;
                int isHasChange = 0;
                int orderId = 0;
                int gpaystatus = 0;
                int isStore = 0;
                int vCompany = 0;
                // These int fields default to -1 rather than 0, so a missing key stays
                // distinguishable from a 0 sent by the server.
                int status2 = -1;
                int pickupstatus = -1;
                // Unlike the other int flags, reacha defaults to 1 when isreachamount is absent or
                // null.
                int reacha = 1;
                int isexpress = -1;
                int expressStyle = -1;
                int dType = -1;
                String ivtime = null;
                String ivcode = null;
                String ivnum = null;
                String ivcompany = null;
                String ivbuycompany = null;
                String ivprice = null;
                String ivimg = null;
                String ivtype = null;
                String ivtitle = null;
                String ivname = null;
                String ivstatus = null;
                String company = null;// scompany
                String mcompany = null;
                String buyer = null;
                String seller = null;
                String susername = null;
                String dingNum = null;
                String thumb = null;
                String title = null;
                String num = null;
                String buyTel = null;
                String contacts = null;
                String cost = null;
                String bprice = null;// price
                String price = null;// baojia
                String reason = null;
                String otherprice = null;
                String retainage = null;// weikuan
                String insurance = null;
                String insprice = null;
                String insthumb = null;
                // When their keys are absent or null, these five strings (remark, buyRemark,
                // transactionNum, status, state) stay "", while every other string field stays
                // null.
                String remark = "";
                String buyRemark = "";
                String clstate = null;// deliverytype
                String redamount = null;
                String head = null;// sthumb
                String head1 = null;// mthumb
                String sellUser = null;// buyer
                String time = null;// updatetime
                String sendTime = null;// paytime
                String solverTime = null;// sendtime
                String buyTime = null;
                String receiptTime = null;
                String yongjin = null;
                String saddress = null;
                String address = null;
                String contact = null;// buyername
                String transactionNum = "";// jiaoyihao
                String message = null;// remark
                String status = "";
                String state = "";
                String tel = null;// smobile
                String shipper = null;
                String refundshipper = null;
                String logistics = null;
                String logisticsnum = null;
                String way = null;
                String dingjin = null;// earnest
                String gtype = null;
                String carrier = null;
                String expressno = null;
                String refundExpressno = null;
                String returnPrice = null;
                String sstore = null;
                String struename = null;
                String sgroupid = null;
                String bnicheng = null;
                String mgroupid = null;
                String module = null;
                String mailing = null;
                String refunditemid = null;
                String shouhuo = null;
                String goodscost = null;
                String pickuptime = null;
                String rushtime = null;
                String picktime = null;
                String qrtime = null;
                String freight = null;// fee
                ArrayList<String> orderPhotoUrls = new ArrayList<String>();

                // isNull is true both for a missing key and for an explicit JSON null, so either
                // leaves the default in place. getString turns numbers and booleans into their
                // text form, so "ivprice": 12.5 is stored as "12.5".
                if (!temp.isNull("ivimg")) {
                    ivimg = temp.getString("ivimg");
                }

                if (!temp.isNull("ivprice")) {
                    ivprice = temp.getString("ivprice");
                }

                if (!temp.isNull("ivbuycompany")) {
                    ivbuycompany = temp.getString("ivbuycompany");
                }

                if (!temp.isNull("ivcompany")) {
                    ivcompany = temp.getString("ivcompany");
                }

                if (!temp.isNull("ivnum")) {
                    ivnum = temp.getString("ivnum");
                }

                if (!temp.isNull("ivcode")) {
                    ivcode = temp.getString("ivcode");
                }

                if (!temp.isNull("ivtime")) {
                    ivtime = temp.getString("ivtime");
                }

                if (!temp.isNull("ivtype")) {
                    ivtype = temp.getString("ivtype");
                }

                if (!temp.isNull("ivtitle")) {
                    ivtitle = temp.getString("ivtitle");
                }

                if (!temp.isNull("ivname")) {
                    ivname = temp.getString("ivname");
                }

                if (!temp.isNull("ivstatus")) {
                    ivstatus = temp.getString("ivstatus");
                }

                // getInt also accepts numeric strings such as "12" and truncates 12.9 to 12. Any
                // other text throws and ends the parse with 103, so a server that switches a field
                // to non-numeric text breaks the whole list. The key itemid fills id, and the key
                // id fills itemId.
                if (!temp.isNull("itemid")) {
                    id = temp.getInt("itemid");
                }

                if (!temp.isNull("id")) {
                    itemId = temp.getInt("id");
                }

                if (!temp.isNull("pickupsid")) {
                    pickupsId = temp.getInt("pickupsid");
                }

                if (!temp.isNull("siteid")) {
                    siteId = temp.getInt("siteid");
                }

                if (!temp.isNull("sellerid")) {
                    sellerId = temp.getInt("sellerid");
                }

                if (!temp.isNull("buyerid")) {
                    buyerId = temp.getInt("buyerid");
                }

                if (!temp.isNull("isred")) {
                    redPackIsShow = temp.getInt("isred");
                }

                if (!temp.isNull("ischange")) {
                    isHasChange = temp.getInt("ischange");
                }

                if (!temp.isNull("orderid")) {
                    orderId = temp.getInt("orderid");
                }

                if (!temp.isNull("gpaystatus")) {
                    gpaystatus = temp.getInt("gpaystatus");
                }

                if (!temp.isNull("isstore")) {
                    isStore = temp.getInt("isstore");
                }

                if (!temp.isNull("vcompany")) {
                    vCompany = temp.getInt("vcompany");
                }

                if (!temp.isNull("scompany")) {
                    company = temp.getString("scompany");
                }

                if (!temp.isNull("mcompany")) {
                    mcompany = temp.getString("mcompany");
                }

                if (!temp.isNull("buyer")) {
                    buyer = temp.getString("buyer");
                }

                if (!temp.isNull("seller")) {
                    seller = temp.getString("seller");
                }

                if (!temp.isNull("susername")) {
                    susername = temp.getString("susername");
                }

                if (!temp.isNull("odernum")) {
                    dingNum = temp.getString("odernum");
                }


                if (!temp.isNull("thumb")) {
                    thumb = temp.getString("thumb");
                }

                if (!temp.isNull("goodsname")) {
                    title = temp.getString("goodsname");
                }

                if (!temp.isNull("count")) {
                    num = temp.getString("count");
                }

                if (!temp.isNull("buymobile")) {
                    buyTel = temp.getString("buymobile");
                }

                if (!temp.isNull("contacts")) {
                    contacts = temp.getString("contacts");
                }

                if (!temp.isNull("cost")) {
                    cost = temp.getString("cost");
                }

                if (!temp.isNull("price")) {
                    bprice = temp.getString("price");
                }

                if (!temp.isNull("baojia")) {
                    price = temp.getString("baojia");
                }

                if (!temp.isNull("reason")) {
                    reason = temp.getString("reason");
                }

                if (!temp.isNull("otherprice")) {
                    otherprice = temp.getString("otherprice");
                }

                if (!temp.isNull("weikuan")) {
                    retainage = temp.getString("weikuan");
                }

                if (!temp.isNull("insurance")) {
                    insurance = temp.getString("insurance");
                }

                if (!temp.isNull("insprice")) {
                    insprice = temp.getString("insprice");
                }

                if (!temp.isNull("insthumb")) {
                    insthumb = temp.getString("insthumb");
                }

                if (!temp.isNull("remark")) {
                    remark = temp.getString("remark");
                }

                if (!temp.isNull("buyremark")) {
                    buyRemark = temp.getString("buyremark");
                }

                if (!temp.isNull("deliverytype")) {
                    clstate = temp.getString("deliverytype");
                }

                if (!temp.isNull("redamount")) {
                    redamount = temp.getString("redamount");
                }

                if (!temp.isNull("sthumb")) {
                    head = temp.getString("sthumb");
                }

                if (!temp.isNull("mthumb")) {
                    head1 = temp.getString("mthumb");
                }

                if (!temp.isNull("buyer")) {
                    sellUser = temp.getString("buyer");
                }

                if (!temp.isNull("updatetime")) {
                    time = temp.getString("updatetime");
                }

                if (!temp.isNull("paytime")) {
                    sendTime = temp.getString("paytime");
                }

                if (!temp.isNull("sendtime")) {
                    solverTime = temp.getString("sendtime");
                }

                if (!temp.isNull("buytime")) {
                    buyTime = temp.getString("buytime");
                }

                if (!temp.isNull("receipttime")) {
                    receiptTime = temp.getString("receipttime");
                }

                if (!temp.isNull("yongjin")) {
                    yongjin = temp.getString("yongjin");
                }

                if (!temp.isNull("saddress")) {
                    saddress = temp.getString("saddress");
                }


                if (!temp.isNull("address")) {
                    address = temp.getString("address");
                }

                if (!temp.isNull("buyername")) {
                    contact = temp.getString("buyername");
                }

                if (!temp.isNull("jiaoyihao")) {
                    transactionNum = temp.getString("jiaoyihao");
                }

                if (!temp.isNull("remark")) {
                    message = temp.getString("remark");
                }

                if (!temp.isNull("status2")) {
                    status2 = temp.getInt("status2");
                }

                if (!temp.isNull("pickupstatus")) {
                    pickupstatus = temp.getInt("pickupstatus");
                }

                if (!temp.isNull("status")) {
                    status = temp.getString("status");
                }

                if (!temp.isNull("state")) {
                    state = temp.getString("state");
                }

                if (!temp.isNull("smobile")) {
                    tel = temp.getString("smobile");
                }

                if (!temp.isNull("shipper")) {
                    shipper = temp.getString("shipper");
                }

                if (!temp.isNull("refundshipper")) {
                    refundshipper = temp.getString("refundshipper");
                }

                if (!temp.isNull("logistics")) {
                    logistics = temp.getString("logistics");
                }

                if (!temp.isNull("logisticsnum")) {
                    logisticsnum = temp.getString("logisticsnum");
                }

                if (!temp.isNull("way")) {
                    way = temp.getString("way");
                }

                if (!temp.isNull("earnest")) {
                    dingjin = temp.getString("earnest");
                }

                if (!temp.isNull("gtype")) {
                    gtype = temp.getString("gtype");
                }

                if (!temp.isNull("carrier")) {
                    carrier = temp.getString("carrier");
                }

                if (!temp.isNull("expressno")) {
                    expressno = temp.getString("expressno");
                }

                if (!temp.isNull("refundexpressno")) {
                    refundExpressno = temp.getString("refundexpressno");
                }

                if (!temp.isNull("isreachamount")) {
                    reacha = temp.getInt("isreachamount");
                }

                if (!temp.isNull("returnprice")) {
                    returnPrice = temp.getString("returnprice");
                }

                if (!temp.isNull("isexpress")) {
                    isexpress = temp.getInt("isexpress");
                }

                if (!temp.isNull("expressstyle")) {
                    expressStyle = temp.getInt("expressstyle");
                }

                if (!temp.isNull("dtype")) {
                    dType = temp.getInt("dtype");
                }

                if (!temp.isNull("sstore")) {
                    sstore = temp.getString("sstore");
                }

                if (!temp.isNull("struename")) {
                    struename = temp.getString("struename");
                }

                if (!temp.isNull("sgroupid")) {
                    sgroupid = temp.getString("sgroupid");
                }

                if (!temp.isNull("bnicheng")) {
                    bnicheng = temp.getString("bnicheng");
                }

                if (!temp.isNull("mgroupid")) {
                    mgroupid = temp.getString("mgroupid");
                }

                if (!temp.isNull("module")) {
                    module = temp.getString("module");
                }
                if (!temp.isNull("mailing")) {
                    mailing = temp.getString("mailing");
                }
                if (!temp.isNull("refunditemid")) {
                    refunditemid = temp.getString("refunditemid");
                }

                if (!temp.isNull("shouhuo")) {
                    shouhuo = temp.getString("shouhuo");
                }

                if (!temp.isNull("goodscost")) {
                    goodscost = temp.getString("goodscost");
                }
                if (!temp.isNull("pickuptime")) {
                    pickuptime = temp.getString("pickuptime");
                }

                if (!temp.isNull("rushtime")) {
                    rushtime = temp.getString("rushtime");
                }

                if (!temp.isNull("picktime")) {
                    picktime = temp.getString("picktime");
                }

                if (!temp.isNull("qrtime")) {
                    qrtime = temp.getString("qrtime");
                }
                if (!temp.isNull("fee")) {
                    freight = temp.getString("fee");
                }
                // The photos value is read as a string and parsed a second time as a JSON array.
                // If the server sends a real array, getString returns its serialized form, which
                // parses the same way. A plain string that is not array text throws and yields
                // 103.
                if (!temp.isNull("photos")) {
                    String phototUrls = temp.getString("photos");
                    JSONArray array2 = new JSONArray(phototUrls);
                    // Each element is stored as text; non-string elements come through in their
                    // string form.
                    for (int j = 0; j < array2.length(); j++) {
                        String photoUrl = array2.getString(j);
                        orderPhotoUrls.add(photoUrl);
                    }
                } else {
                    // A missing or null photos key gives a null list, while "[]" gives an empty
                    // one, so code reading the photo URLs from OrderInfo has to handle both.
                    orderPhotoUrls = null;
                }

                // The arguments are positional, and many share the type String or int. A swapped
                // pair still compiles and silently puts values in the wrong fields, so this order
                // has to stay in step with the OrderInfo constructor.
                info = new OrderInfo(id, itemId, pickupsId, vCompany, company, title,
                        num, dingNum, price, bprice, otherprice, redamount,
                        thumb, head, sellUser, time, address, saddress, tel,
                        contact, transactionNum, message, state,
                        clstate, buyTel, contacts, status2, status,
                        remark, orderId, siteId, reason, orderPhotoUrls, head1,
                        buyer, seller, sendTime, logistics,
                        logisticsnum, susername, mcompany, buyTime, yongjin,
                        redPackIsShow, isHasChange, way, gpaystatus,
                        dingjin, reacha, gtype, carrier, returnPrice, receiptTime, cost,
                        isStore, sellerId, buyerId, isexpress, clstate,
                        sstore, struename, sgroupid, bnicheng, mgroupid, shipper,
                        expressno, ivtype, ivtitle, ivname, ivstatus, ivtime, ivcode, ivnum, ivcompany,
                        ivbuycompany, ivprice, ivimg, module, expressStyle,
                        solverTime, mailing, insprice, insthumb, insurance, buyRemark,
                        retainage, refundExpressno, refundshipper, refunditemid, shouhuo,
                        goodscost, pickupstatus, pickuptime, rushtime, picktime, qrtime, freight, dType);
                // Items are appended in the order the server sent them, one per array element.
                listData.add(info);
            }
            // 102 is sent only after every element has parsed, so a handler reading listData on
            // this code sees the full list.
            handler.sendEmptyMessage(102);
        } catch (JSONException e) {
            // On 103 the list may already hold the orders that parsed before the failing element;
            // callers that treat 103 as "no data" should ignore or clear them.
            handler.sendEmptyMessage(103);
            e.printStackTrace();
        }
    }


	public static void getStoreOrderList(String str, Handler handler, ArrayList<OrderInfo> arrayList) {
		String buyerNameKey = "buyername";
		String priceKey = "price";
		// Clearing first means the list only ever holds this call's result. On an empty string or
		// "[]" it stays empty. If parsing fails partway, the orders added before the bad one stay
		// in the list even though 103 is sent.
		if(arrayList !=null){
		  arrayList.clear();
		 }
		if(!TextUtils.isEmpty(str)){
			// This is an exact text match. A blank array with whitespace inside is parsed
			// normally, adds nothing, and sends 102 instead of 104.
			if(!str.equals("[]")){
				try {
					JSONArray jarray = new JSONArray(str);
					for(int i=0;i<jarray.length();i++){
						JSONObject jobj = jarray.getJSONObject(i);
						int id, sellerId, buyerId,  status2, pickupsid, pickupstatus, isRed, svCompany, vCompany;
						int  groupId,isexpress,expressStyle,totalQuantity,dType;
						String company, mCompany,redamount, cost, postage, commssion, status, orderNum,tradeNum,carrier,sThumb,
						mThumb,sMobile,mMobile,sUsername,bUsername,buyTime,payTime,updateTime,sendTime,receiptTime,commentTime,
						 replyTime,deliverytype,remark,returnPrice,address,contact,reason,buyername,ivtype,ivtitle,
						 ivname,ivstatus,ivtime,ivcode,ivnum, ivcompany,ivbuycompany,ivprice,ivimg,shipper,insurance,refundShipper,
						 insurancePrice,insuranceThumb,refunditemid,logistics,refundExpressno,isReceipt,moduleId,pickuptime, rushtime, picktime, qrtime, serviceType, fee, state;
						String sstore,struename,susername,bnicheng,bcompany,groupid,expressno,goodscost;
						// These lists are created fresh for each order, so no two OrderInfo
						// objects share a product or photo list.
						ArrayList<OrderInfo> productList = new ArrayList<OrderInfo>();
						ArrayList<OrderInfo> product = null;
						ArrayList<String> photoList = null;
						ArrayList<String> photos = new ArrayList<String>();
						goodscost = !jobj.isNull("goodscost") ? jobj.getString("goodscost") : null;
						// isNull is true both for a missing key and for a JSON null, so either one
						// gives the default. getInt also accepts numeric strings such as "12", but
						// throws on other text.
						totalQuantity = !jobj.isNull("totalquantity") ? jobj.getInt("totalquantity") : 0;
						pickupsid = !jobj.isNull("pickupsid") ? jobj.getInt("pickupsid") : 0;
						// -1 rather than 0 is the default here, so an absent value stays distinct
						// from a sent 0. isexpress, expressstyle and dtype follow the same rule.
						pickupstatus = !jobj.isNull("pickupstatus") ? jobj.getInt("pickupstatus") : -1;
						// This field is never read from the JSON and always reaches OrderInfo as
						// null.
						refundExpressno = null;
						id = !jobj.isNull("itemid") ? jobj.getInt("itemid") : 0;
						sellerId = !jobj.isNull("seller") ? jobj.getInt("seller") : 0;
						buyerId = !jobj.isNull("buyer") ? jobj.getInt("buyer") : 0;
						status2 = !jobj.isNull("status2") ? jobj.getInt("status2") : 0;
						isRed = !jobj.isNull("is_red") ? jobj.getInt("is_red") : 0;
						// groupid is read twice, as int here and as string below. A non-numeric
						// groupid throws at this line and fails the whole list.
						groupId = !jobj.isNull("groupid") ? jobj.getInt("groupid") : 0;
						sUsername = !jobj.isNull("susername") ? jobj.getString("susername") : null;
						bUsername = !jobj.isNull("busername") ? jobj.getString("busername") : null;
						company = !jobj.isNull("scompany") ? jobj.getString("scompany") : null;
						mCompany = !jobj.isNull("mcompany") ? jobj.getString("mcompany") : null;
						svCompany = !jobj.isNull("svcompany") ? jobj.getInt("svcompany") : 0;
						vCompany = !jobj.isNull("vcompany") ? jobj.getInt("vcompany") : 0;
						redamount = !jobj.isNull("redamount") ? jobj.getString("redamount") : null;
						cost = !jobj.isNull("cost") ? jobj.getString("cost") : null;
						postage = !jobj.isNull("shipfee") ? jobj.getString("shipfee") : null;
						commssion = !jobj.isNull("yongjin") ? jobj.getString("yongjin") : null;
						status = !jobj.isNull("status") ? jobj.getString("status") : null;
						orderNum = !jobj.isNull("odernum") ? jobj.getString("odernum") : null;
						tradeNum = !jobj.isNull("tradenum") ? jobj.getString("tradenum") : null;
						sThumb = !jobj.isNull("sthumb") ? jobj.getString("sthumb") : null;
						mThumb = !jobj.isNull("mthumb") ? jobj.getString("mthumb") : null;
						carrier = !jobj.isNull("carrier") ? jobj.getString("carrier") : null;
						expressno = !jobj.isNull("expressno") ? jobj.getString("expressno") : null;
						mMobile = !jobj.isNull("buymobile") ? jobj.getString("buymobile") : null;
						sMobile = !jobj.isNull("smobile") ? jobj.getString("smobile") : null;
						buyTime = !jobj.isNull("buytime") ? jobj.getString("buytime") : null;
						payTime = !jobj.isNull("paytime") ? jobj.getString("paytime") : null;
						updateTime = !jobj.isNull("updatetime") ? jobj.getString("updatetime") : null;
						sendTime = !jobj.isNull("sendtime") ? jobj.getString("sendtime") : null;
						receiptTime = !jobj.isNull("receipttime") ? jobj.getString("receipttime") : null;
						commentTime = !jobj.isNull("commenttime") ? jobj.getString("commenttime") : null;
						replyTime = !jobj.isNull("replytime") ? jobj.getString("replytime") : null;
						deliverytype = !jobj.isNull("deliverytype") ? jobj.getString("deliverytype") : null;
						remark = !jobj.isNull("remark") ? jobj.getString("remark") : null;
						returnPrice = !jobj.isNull(priceKey) ? jobj.getString(priceKey) : null;
						address = !jobj.isNull("address") ? jobj.getString("address") : null;
						// contact and buyername both come from the "buyername" key and always hold
						// the same value.
						contact = !jobj.isNull(buyerNameKey) ? jobj.getString(buyerNameKey) : null;
						reason = !jobj.isNull("reason") ? jobj.getString("reason") : null;
						buyername = !jobj.isNull(buyerNameKey) ? jobj.getString(buyerNameKey) : null;
						isexpress = !jobj.isNull("isexpress") ? jobj.getInt("isexpress") : -1;
						expressStyle = !jobj.isNull("expressstyle") ? jobj.getInt("expressstyle") : -1;
						dType = !jobj.isNull("dtype") ? jobj.getInt("dtype") : -1;
						sstore = !jobj.isNull("sstore") ? jobj.getString("sstore") : null;
						struename = !jobj.isNull("struename") ? jobj.getString("struename") : null;
						// This is the same key as sUsername. bUsername is likewise passed to the
						// constructor twice.
						susername = !jobj.isNull("susername") ? jobj.getString("susername") : null;
						bnicheng = !jobj.isNull("bnicheng") ? jobj.getString("bnicheng") : null;
						bcompany = !jobj.isNull("bcompany") ? jobj.getString("bcompany") : null;
						groupid = !jobj.isNull("groupid") ? jobj.getString("groupid") : null;
						refunditemid = !jobj.isNull("refunditemid") ? jobj.getString("refunditemid") : null;
						isReceipt = !jobj.isNull("shouhuo") ? jobj.getString("shouhuo") : null;
						moduleId = !jobj.isNull("module") ? jobj.getString("module") : null;
						pickuptime=!jobj.isNull("pickuptime") ? jobj.getString("pickuptime") : null;
						rushtime=!jobj.isNull("rushtime") ? jobj.getString("rushtime") : null;
						picktime=!jobj.isNull("picktime") ? jobj.getString("picktime") : null;
						qrtime=!jobj.isNull("qrtime") ? jobj.getString("qrtime") : null;
						serviceType = !jobj.isNull("mailing") ? jobj.getString("mailing"): null;
						fee = !jobj.isNull("fee") ? jobj.getString("fee") : null;
		                state = !jobj.isNull("state") ? jobj.getString("state") : null;
					    ivprice = !jobj.isNull("ivprice") ? jobj.getString("ivprice") : null;
		                ivbuycompany =!jobj.isNull("ivbuycompany") ? jobj.getString("ivbuycompany") : null;
						ivcompany =!jobj.isNull("ivcompany") ? jobj.getString("ivcompany") : null;
						ivnum =!jobj.isNull("ivnum") ? jobj.getString("ivnum") : null;
						ivcode =!jobj.isNull("ivcode") ? jobj.getString("ivcode") : null;
						ivtime =!jobj.isNull("ivtime") ? jobj.getString("ivtime") : null;
						ivtype =!jobj.isNull("ivtype") ? jobj.getString("ivtype") : null;
						ivtitle =!jobj.isNull("ivtitle") ? jobj.getString("ivtitle") : null;
						ivname =!jobj.isNull("ivname") ? jobj.getString("ivname") : null;
						ivstatus =!jobj.isNull("ivstatus") ? jobj.getString("ivstatus") : null;
						insurance =!jobj.isNull("insurance") ? jobj.getString("insurance") : null;
						insurancePrice =!jobj.isNull("insprice") ? jobj.getString("insprice") : null;
						insuranceThumb =!jobj.isNull("insthumb") ? jobj.getString("insthumb") : null;
						ivimg =!jobj.isNull("ivimg") ? jobj.getString("ivimg") : null;
						shipper =!jobj.isNull("shipper") ? jobj.getString("shipper") : null;
						refundShipper =!jobj.isNull("refundshipper") ? jobj.getString("refundshipper") : null;
						logistics =!jobj.isNull("logistics") ? jobj.getString("logistics") : null;
						// The value is taken as text and parsed again. This accepts both a nested
						// array and a string holding array text. photoList stays null when the key
						// is absent, and becomes an empty list for "[]".
						if (!jobj.isNull("photos")) {
							String photosJson = jobj.getString("photos");
							JSONArray jsonArray1 = new JSONArray(photosJson);
							for (int z = 0; z < jsonArray1.length(); z++) {
								String urls = jsonArray1.getString(z);
								photos.add(urls);
							}
							photoList = photos;
						}
						
						// product stays null when the key is absent, and is an empty list for an
						// empty array, so callers can tell the two apart.
						if(!jobj.isNull("product")){
							String productJson = jobj.getString("product");
							JSONArray jsonArray2 = new JSONArray(productJson);
							for(int j=0;j<jsonArray2.length();j++){
								JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
								String titles,quantity,prices,thumb,property;
								titles = !jsonObject2.isNull("title") ? jsonObject2.getString("title") : null;
								property = !jsonObject2.isNull("property") ? jsonObject2.getString("property") : null;
								quantity = !jsonObject2.isNull("quantity") ? jsonObject2.getString("quantity") : null;
								prices = !jsonObject2.isNull(priceKey) ? jsonObject2.getString(priceKey) : null;
								thumb = !jsonObject2.isNull("thumb") ? jsonObject2.getString("thumb") : null;
								// Each product entry keeps its fields as strings. Missing ones are
								// null, not zero.
								OrderInfo orderInfo = new OrderInfo(titles, property, quantity,prices, thumb);
								productList.add(orderInfo);
								
						
							}
							product = productList;
			
						}
						// This constructor is positional. Its argument order must match OrderInfo
						// exactly, since many neighbouring arguments share the same type and a
						// swap would still compile.
						OrderInfo orderInfo = new OrderInfo(id, sellerId, 
								buyerId, status2, pickupsid, pickupstatus,isRed, company, mCompany,
								redamount, cost, postage, product, commssion, svCompany,
								vCompany, status, orderNum, tradeNum,carrier, sThumb, mThumb, sMobile,
								mMobile, sUsername, bUsername, buyTime, payTime, updateTime,
								sendTime, receiptTime, commentTime, replyTime, deliverytype,
								remark,photoList, returnPrice, contact, address, reason, groupId,buyername,isexpress,
								sstore,struename,susername,bnicheng,bcompany,groupid,bUsername,expressno,ivtype,ivtitle,ivname,ivstatus,ivtime,
								ivcode,ivnum, ivcompany,ivbuycompany,ivprice,ivimg,shipper,insurance,insurancePrice,insuranceThumb,totalQuantity,
								refunditemid,logistics,refundExpressno,refundShipper,isReceipt,expressStyle,goodscost,moduleId,pickuptime, rushtime, 
								picktime, qrtime, serviceType, fee, state, dType);
						
						arrayList.add(orderInfo);
					}
					// 102 is sent once, only after every order has been added, so the list is
					// complete when this message arrives.
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					// Any bad order aborts the whole loop. An order whose int field holds
					// non-numeric text ends here.
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			 handler.sendEmptyMessage(105);
		}
	}
	
	/**
	 * This never returns null. On an empty string, "{}" or a parse failure, the default OrderInfo
	 * from the line below is returned. The handler message tells which case happened.
	 */
	public static OrderInfo getOrderTips(String str,Handler handler){
		OrderInfo orderInfo =  new OrderInfo();
		if(!TextUtils.isEmpty(str)){
			// This is an exact match for "{}". An empty object with whitespace is parsed and
			// returns an OrderInfo whose fields are all null.
			if(!str.equals("{}")){
				try {
					JSONObject jsonObject = new JSONObject(str);
					String ssuoyou,sfuwu,slvyou,sfang,stuan,sping,sershou,scaigou,sspin,bsuoyou,bfuwu,blvyou,bfang
					,btuan,bping,bershou,bcaigou,bspin,swtuo;
					ssuoyou = !jsonObject.isNull("ssuoyou") ? jsonObject.getString("ssuoyou") : null;
					sfuwu = !jsonObject.isNull("sfuwu") ? jsonObject.getString("sfuwu") : null;
					slvyou = !jsonObject.isNull("slvyou") ? jsonObject.getString("slvyou") : null;
					sfang = !jsonObject.isNull("sfang") ? jsonObject.getString("sfang") : null;
					stuan = !jsonObject.isNull("stuan") ? jsonObject.getString("stuan") : null;
					sping = !jsonObject.isNull("sping") ? jsonObject.getString("sping") : null;
					sershou = !jsonObject.isNull("sershou") ? jsonObject.getString("sershou") : null;
					scaigou = !jsonObject.isNull("scaigou") ? jsonObject.getString("scaigou") : null;
					sspin = !jsonObject.isNull("sspin") ? jsonObject.getString("sspin") : null;
					bsuoyou = !jsonObject.isNull("bsuoyou") ? jsonObject.getString("bsuoyou") : null;
					bfuwu = !jsonObject.isNull("bfuwu") ? jsonObject.getString("bfuwu") : null;
					blvyou = !jsonObject.isNull("blvyou") ? jsonObject.getString("blvyou") : null;
					bfang = !jsonObject.isNull("bfang") ? jsonObject.getString("bfang") : null;
					btuan = !jsonObject.isNull("btuan") ? jsonObject.getString("btuan") : null;
					bping= !jsonObject.isNull("bping") ? jsonObject.getString("bping") : null;
					bershou= !jsonObject.isNull("bershou") ? jsonObject.getString("bershou") : null;
					bcaigou= !jsonObject.isNull("bcaigou") ? jsonObject.getString("bcaigou") : null;
					bspin= !jsonObject.isNull("bspin") ? jsonObject.getString("bspin") : null;
					swtuo= !jsonObject.isNull("swtuo") ? jsonObject.getString("swtuo") : null;
					// The default object is replaced only after every field has been read, so a
					// failure never yields a half-filled result.
					orderInfo = new OrderInfo(ssuoyou, sfuwu, slvyou, 
							sfang, stuan, sping, sershou, scaigou, sspin, 
							bsuoyou, bfuwu, blvyou, bfang, btuan,
							bping, bershou, bcaigou, bspin, swtuo);
					// The message is queued before the return, so a handler on another thread may
					// run before the caller has the object.
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
		return orderInfo;
		
	}
	
	

/**
 * JSON parsing helpers that turn response strings into order, job, user,
 * quote and list data, reporting status codes through a Handler.
 */
	// ==================== parsing the order data ====================
	public static OrderInfo getOrderRenData(String data, Handler handler) {
		OrderInfo orderInfo = new OrderInfo();
		ArrayList<ExceptFreightTemplateInfo> exceptFreightTemplateInfos = null;

		// TextUtils.isEmpty is true for both null and "", so neither reaches the parser.
		if (TextUtils.isEmpty(data)) {
			handler.sendEmptyMessage(105);
			return orderInfo;
		}
		// Only the exact text "{}" is treated as empty. "{ }" or other spacing parses as an empty
		// object and ends with 102 and default fields.
		if (data.equals("{}")) {
			handler.sendEmptyMessage(104);
			return orderInfo;
		}

		try {
			JSONObject temp = new JSONObject(data);
			String metrics = null;
			String addmetrics = null;
			String addcharge = null;
			String charge = null;
			// isNull is true for a missing key and for JSON null alike, so in both cases numeric
			// fields default to 0 and text fields to null. Only "price" defaults to "0".
			int type = 0;
			if (!temp.isNull("delivery")) {
				String delivery = temp.getString("delivery");
				// A "delivery" of exactly "{}" skips the freight fields. Any other text that is
				// not an object throws, and the whole order fails with 103.
				if (!delivery.equals("{}")) {
					JSONObject tempTemp = new JSONObject(delivery);
					if (!tempTemp.isNull("metrics")) {
						metrics = tempTemp.getString("metrics");
					}
					if (!tempTemp.isNull("addmetrics")) {
						addmetrics = tempTemp.getString("addmetrics");
					}
					if (!tempTemp.isNull("addcharge")) {
						addcharge = tempTemp.getString("addcharge");
					}
					if (!tempTemp.isNull("charge")) {
						charge = tempTemp.getString("charge");
					}
					if (!tempTemp.isNull("type")) {
						type = tempTemp.getInt("type");
					}
					if (!tempTemp.isNull("except")) {
						String except = tempTemp.getString("except");
						exceptFreightTemplateInfos = getExceptFreightTemplateData(except, handler);
					}

				}
			}

			String title = null;
			if (!temp.isNull("title")) {
				title = temp.getString("title");
			}
			String tradeNO = null;
			if (!temp.isNull("tradeno")) {
				tradeNO = temp.getString("tradeno");
			}
			String sellerName = null;
			if (!temp.isNull("sellername")) {
				sellerName = temp.getString("sellername");
			}
			int maxcount = 0;
			if (!temp.isNull("maxcount")) {
				// getInt throws on a value that cannot be read as a number. That sends 103 for the
				// whole order instead of defaulting the one field.
				maxcount = temp.getInt("maxcount");
			}
			String price = "0";
			if (!temp.isNull("price")) {
				price = temp.getString("price");
			}

			String selleraddress = null;
			if (!temp.isNull("selleraddress")) {
				selleraddress = temp.getString("selleraddress");
			}
			String sellermobile = null;
			if (!temp.isNull("sellermobile")) {
				sellermobile = temp.getString("sellermobile");
			}
			String subTotal = null;
			if (!temp.isNull("subtotal")) {
				subTotal = temp.getString("subtotal");
			}
			String thumb = null;
			if (!temp.isNull("thumb")) {
				thumb = temp.getString("thumb");
			}
			String content = null;
			if (!temp.isNull("content")) {
				content = temp.getString("content");
			}
			int module = 0;
			if (!temp.isNull("moduleid")) {
				module = temp.getInt("moduleid");
			}

			String company = null;
			if (!temp.isNull("company")) {
				company = temp.getString("company");
			}
			String rednum = null;
			if (!temp.isNull("rednum")) {
				rednum = temp.getString("rednum");
			}
			int isred = 0;
			if (!temp.isNull("isred")) {
				isred = temp.getInt("isred");
			}
			int count = 0;
			if (!temp.isNull("count")) {
				count = temp.getInt("count");
			}
			String redamount = null;
			if (!temp.isNull("redamount")) {
				redamount = temp.getString("redamount");
			}
			int state = 0;
			if (!temp.isNull("state")) {
				state = temp.getInt("state");
			}
			String sstore = null;
			if (!temp.isNull("sstore")) {
				sstore = temp.getString("sstore");
			}
			String struename = null;
			if (!temp.isNull("struename")) {
				struename = temp.getString("struename");
			}

			String susername = null;
			if (!temp.isNull("susername")) {
				susername = temp.getString("susername");
			}

			String sellerID = null;
			if (!temp.isNull("seller")) {
				sellerID = temp.getString("seller");
			}

			// The order is built only after every field is read, so any JSONException above
			// returns the empty OrderInfo created at the start.
			orderInfo = new OrderInfo(isred, module, tradeNO, sellerName,
					selleraddress, sellermobile, subTotal, thumb, content,
					company, rednum, redamount, price, count, state, title,
					maxcount, sstore, struename, susername, sellerID, metrics,
					addmetrics, addcharge, charge, type,
					exceptFreightTemplateInfos);
			handler.sendEmptyMessage(102);
		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}
		return orderInfo;

	}

	// ==================== my resume list ====================
	public static void getMyResumeList(String data, Handler handler,
			ArrayList<JobInfo> list, boolean iscur) {

		// Clearing first leaves the caller's list empty after an empty, "[]" or unparseable
		// response. An exception partway through the array keeps the elements added before it.
		if (list != null) {
			list.clear();
		}

		if (TextUtils.isEmpty(data)) {
			handler.sendEmptyMessage(105);
			return;
		}
		if (data.equals("[]")) {
			handler.sendEmptyMessage(104);
			return;
		}

		try {
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject temp = array.getJSONObject(i);
				String open = null;
				if (!temp.isNull("open")) {
					open = temp.getString("open");
				}
				String miaoshu = null;
				if (!temp.isNull("miaoshu")) {
					miaoshu = temp.getString("miaoshu");
				}
				// The "addtime" key feeds updatetime, which is -1 when missing. The displayed
				// addtime comes from the "time" key below, formatted by StringUtil.getTime with
				// mode 3.
				long updatetime = -1;
				if (!temp.isNull("addtime")) {
					updatetime = temp.getLong("addtime");
				}
				int id = 0;
				if (!temp.isNull("id")) {
					id = temp.getInt("id");
				}
				int status = -1;
				if (!temp.isNull("status")) {
					status = temp.getInt("status");
				}
				String title = null;
				if (!temp.isNull("title")) {
					title = temp.getString("title");
				}
				String catname = null;
				if (!temp.isNull("catname")) {
					catname = temp.getString("catname");
				}
				String addtime = null;
				if (!temp.isNull("time")) {
					String time = temp.getString("time");
					addtime = StringUtil.getTime(time, 3);
				}
				JobInfo jobInfo = null;
				// With iscur set, only the first element gets the flag true. Every other element
				// gets false, and so does every element when iscur is false.
				if (iscur) {
					if (i == 0) {
						jobInfo = new JobInfo(id, title, addtime, catname,
								true, miaoshu, updatetime, false, open, status);
					} else {
						jobInfo = new JobInfo(id, title, addtime, catname,
								false, miaoshu, updatetime, false, open, status);
					}
				} else {
					jobInfo = new JobInfo(id, title, addtime, catname, false,
							miaoshu, updatetime, false, open, status);
				}
				list.add(jobInfo);
			}
			// This list reports success with 106, while getComJobList and getXiuQiuList use 102
			// for the same outcome.
			handler.sendEmptyMessage(106);
		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}
	}

	// ==================== parsing notification messages ====================
	public static OrderInfo getNotify(String data) {
		OrderInfo info = null;
		// There is no Handler here. Empty input, "{}" and a parse failure all return null, so
		// callers must check for null.
		if (TextUtils.isEmpty(data)) {
			return info;
		}
		if (data.equals("{}")) {
			return info;
		}

		try {
			JSONObject temp = new JSONObject(data);

			int siteid = 0;
			if (!temp.isNull("siteid")) {
				siteid = temp.getInt("siteid");
			}
			System.out.println("siteid为：" +siteid);

			int itemid = 0;
			if (!temp.isNull("itemid")) {
				itemid = temp.getInt("itemid");
			}
			System.out.println("itemid为：" +itemid);
			String itemtitle = null;
			if (!temp.isNull("itemtitle")) {
				itemtitle = temp.getString("itemtitle");
			}
			String areaid = "0";
			if (!temp.isNull("areaid")) {
				areaid = temp.getString("areaid");
			}
			String area = null;
			if (!temp.isNull("area")) {
				area = temp.getString("area");
			}

			String typeid = "0";
			if (!temp.isNull("typeid")) {
				typeid = temp.getString("typeid");
			}
			String typename = null;
			if (!temp.isNull("typename")) {
				typename = temp.getString("typename");
			}

			String key = null;
			if (!temp.isNull("key")) {
				key = temp.getString("key");
			}

			// The int selectors below default to -1 rather than 0 when absent, while areaid and
			// typeid default to "0".
			int ispur = -1;
			if (!temp.isNull("ispur")) {
				ispur = temp.getInt("ispur");
			}

			int groupType = -1;
			if (!temp.isNull("grouptype")) {
				groupType = temp.getInt("grouptype");
			}
			int connecttype = -1;
			// The "traveltype" key fills connecttype and "cartype" fills engineeringtype. The
			// constructor arguments must stay in step with these names.
			if (!temp.isNull("traveltype")) {
				connecttype = temp.getInt("traveltype");
			}
			int jobtype = -1;
			if (!temp.isNull("jobtype")) {
				jobtype = temp.getInt("jobtype");
			}
			int engineeringtype = -1;
			if (!temp.isNull("cartype")) {
				engineeringtype = temp.getInt("cartype");
			}
			int houseType = -1;
			if (!temp.isNull("housetype")) {
				houseType = temp.getInt("housetype");
			}

			info = new OrderInfo(siteid, itemid, itemtitle, areaid, area,
					typeid, typename, key, ispur, groupType, connecttype,
					jobtype, engineeringtype, houseType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	// ==================== parsing the number of order data ====================
	public static UserInfo getOrderNumData(String data, Handler handler) {
		UserInfo userInfo = new UserInfo();

		if (TextUtils.isEmpty(data)) {
			handler.sendEmptyMessage(105);
			return userInfo;
		}
		if (data.equals("{}")) {
			handler.sendEmptyMessage(104);
			return userInfo;
		}

		try {
			JSONObject jObject = new JSONObject(data);
			// Counts are kept as strings and default to "0". The keys map buygroup to qbuy,
			// sellgroup to qsell, sellserv to fsell and buyserv to fbuy.
			String qbuy = "0";
			if (!jObject.isNull("buygroup")) {
				qbuy = jObject.getString("buygroup");
			}
			String qsell = "0";
			if (!jObject.isNull("sellgroup")) {
				qsell = jObject.getString("sellgroup");
			}
			String fsell = "0";
			if (!jObject.isNull("sellserv")) {
				fsell = jObject.getString("sellserv");
			}
			String fbuy = "0";
			if (!jObject.isNull("buyserv")) {
				fbuy = jObject.getString("buyserv");
			}

			String sell = "0";
			if (!jObject.isNull("sell")) {
				sell = jObject.getString("sell");
			}
			String buy = "0";
			if (!jObject.isNull("buy")) {
				buy = jObject.getString("buy");
			}

			userInfo = new UserInfo(qbuy, qsell, fsell, fbuy, sell, buy);
			handler.sendEmptyMessage(102);
		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}
		return userInfo;

	}

	// ==================== fetch car quotation details ====================
	public static PurDetailsInfo getCarQuotateData(String data, Handler handler) {

		PurDetailsInfo purDetailsInfo = new PurDetailsInfo();
		if (TextUtils.isEmpty(data)) {
			handler.sendEmptyMessage(105);
			return purDetailsInfo;
		}
		if (data.equals("{}")) {
			handler.sendEmptyMessage(104);
			return purDetailsInfo;
		}

		try {
			JSONObject jObject = new JSONObject(data);

			String title = null;
			if (!jObject.isNull("title")) {
				title = jObject.getString("title");
			}
			String caddress = null;
			if (!jObject.isNull("caddress")) {
				caddress = jObject.getString("caddress");
			}
			String maddress = null;
			if (!jObject.isNull("maddress")) {
				maddress = jObject.getString("maddress");
			}
			String quoteprice = null;
			if (!jObject.isNull("quoteprice")) {
				quoteprice = jObject.getString("quoteprice");
			}
			if (!jObject.isNull("type")) {
				jObject.getString("type");
			}
			String deadtime = null;
			if (!jObject.isNull("deadtime")) {
				deadtime = jObject.getString("deadtime");
				// The two literal values here are kept as they are. Any other deadline is
				// reformatted by StringUtil.getTime with mode 4.
				if (!deadtime.equals("长期") && !deadtime.equals("不限")
						&& deadtime != null) {
					deadtime = StringUtil.getTime(deadtime, 4);
				}
			}
			String price = null;
			if (!jObject.isNull("price")) {
				price = jObject.getString("price");
			}
			String remark = null;
			if (!jObject.isNull("remark")) {
				remark = jObject.getString("remark");
			}
			ArrayList<String> photoUrls = new ArrayList<String>();
			if (!jObject.isNull("photos")) {
				String phototUrls = jObject.getString("photos");
				// "photos" is read as text and parsed again, so a value that is not a JSON array
				// throws. The whole quote then ends with 103 and the default details.
				JSONArray jPinPaiArray = new JSONArray(phototUrls);
				for (int j = 0; j < jPinPaiArray.length(); j++) {
					String photoUrl = jPinPaiArray.getString(j);
					photoUrls.add(photoUrl);
				}
			} else {
				// Without a "photos" key photoUrls stays null, but an empty array gives an empty
				// list, so callers have to handle both.
				photoUrls = null;
			}

			String tel = null;
			if (!jObject.isNull("tel")) {
				tel = jObject.getString("tel");

			}
			String sName = null;
			if (!jObject.isNull("seller")) {
				sName = jObject.getString("seller");
			}
			String bAddre = null;
			if (!jObject.isNull("baddr")) {
				bAddre = jObject.getString("baddr");
			}

			String sellerID = null;
			if (!jObject.isNull("sellerid")) {
				sellerID = jObject.getString("sellerid");
			}

			String sellerType = null;
			if (!jObject.isNull("sellertype")) {
				sellerType = jObject.getString("sellertype");
			}

			String btime = null;
			if (!jObject.isNull("btime")) {
				btime = jObject.getString("btime");
			}

			String bname = null;
			if (!jObject.isNull("bname")) {
				bname = jObject.getString("bname");
			}

			int iscaina = 0;
			if (!jObject.isNull("iscaina")) {
				iscaina = jObject.getInt("iscaina");
			}

			// The seller carries only tel, name, id and type, and the last two arguments are
			// always null and 0.
			SellerInfo sellerInfo = new SellerInfo(tel, sName, sellerID,
					sellerType, null, 0);
			purDetailsInfo = new PurDetailsInfo(iscaina, title, price,
					caddress, maddress, deadtime, quoteprice, sellerType, remark,
					bAddre, photoUrls, btime, bname, sellerInfo);
			handler.sendEmptyMessage(102);
		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}

		return purDetailsInfo;
	}

	// ==================== reads the "tn" field ====================
	public static String getTNData(String data, Handler handler) {
		String tn = null;
		if (TextUtils.isEmpty(data)) {
			handler.sendEmptyMessage(105);
			return tn;
		}
		if (data.equals("{}")) {
			handler.sendEmptyMessage(104);
			return tn;
		}

		try {
			JSONObject jObject = new JSONObject(data);
			if (!jObject.isNull("tn")) {
				tn = jObject.getString("tn");
			}

			// 102 is sent even when "tn" is absent, so a null return can follow a success message.
			handler.sendEmptyMessage(102);
		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}
		return tn;
	}

	// ==================== parse the job list ====================
	public static void getComJobList(String data, Handler handler,
			ArrayList<JobInfo> infos) {
		if (infos != null) {
			infos.clear();
		}
		if (TextUtils.isEmpty(data)) {
			handler.sendEmptyMessage(105);
			return;
		}
		if (data.equals("[]")) {
			handler.sendEmptyMessage(104);
			return;
		}

		try {
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				int id = 0;
				if (!jObject.isNull("id")) {
					id = jObject.getInt("id");
				}
				int jobId = 0;
				if (!jObject.isNull("jobid")) {
					jobId = jObject.getInt("jobid");
				}
				String title = null;
				if (!jObject.isNull("title")) {
					title = jObject.getString("title");
				}
				String address = null;
				// The "area" key is stored as the job's address.
				if (!jObject.isNull("area")) {
					address = jObject.getString("area");
				}
				String edu = null;
				if (!jObject.isNull("edu")) {
					edu = jObject.getString("edu");
				}
				String price = null;
				if (!jObject.isNull("price")) {
					price = jObject.getString("price");
				}
				String addtime = null;
				if (!jObject.isNull("addtime")) {
					addtime = jObject.getString("addtime");
				}

				// No update time is read for these jobs, so every entry gets -1, and every entry's
				// type is "work".
				long updateTime = -1;

				String catName = null;
				if (!jObject.isNull("catname")) {
					catName = jObject.getString("catname");
				}

				int itemId = 0;
				if (!jObject.isNull("itemid")) {
					itemId = jObject.getInt("itemid");
				}
				JobInfo info = new JobInfo(id, jobId, title, address, edu,
						price, "work", false, updateTime, catName, itemId,addtime);
				infos.add(info);
			}
			handler.sendEmptyMessage(102);
		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}

	}

	// ==================== parsing the need data ====================
	public static ArrayList<String> getXiuQiuData(String data, Handler handler) {
		ArrayList<String> demands = null;
		if (TextUtils.isEmpty(data)) {
			handler.sendEmptyMessage(105);
			return demands;
		}
		if (data.equals("[]")) {
			handler.sendEmptyMessage(104);
			return demands;
		}

		try {
			JSONArray array = new JSONArray(data);
			// The list is created before the loop, so a JSONException partway through returns the
			// items already added, along with 103. Empty input and "[]" return null, not an empty
			// list.
			demands = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				String demand = null;
				if (!jObject.isNull("demand")) {
					demand = jObject.getString("demand");
				}

				// A missing "demand" still adds a null entry, so positions match the source array.
				demands.add(demand);
			}
			handler.sendEmptyMessage(106);
		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}
		return demands;
	}

	// ==================== fetch detailed list data ====================
	public static void getXiuQiuList(String data, Handler handler,
			ArrayList<UserInfo> infos) {

		if (infos != null) {
			infos.clear();
		}

		if (TextUtils.isEmpty(data)) {
			handler.sendEmptyMessage(105);
			return;
		}
		if (data.equals("[]")) {
			handler.sendEmptyMessage(104);
			return;
		}

		try {
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				String title = null;
				if (!jObject.isNull("title")) {
					title = jObject.getString("title");
				}
				String time = null;
				if (!jObject.isNull("time")) {
					time = jObject.getString("time");
				}
				String area = null;
				if (!jObject.isNull("area")) {
					area = jObject.getString("area");
				}
				String thumb = null;
				if (!jObject.isNull("thumb")) {
					thumb = jObject.getString("thumb");
				}
				// A missing "itemid" leaves id at -1, unlike the 0 default used for ids in the job
				// lists.
				int id = -1;
				if (!jObject.isNull("itemid")) {
					id = jObject.getInt("itemid");
				}
				UserInfo userInfo = new UserInfo(title, time, area, thumb, id);
				infos.add(userInfo);
			}
			handler.sendEmptyMessage(102);
		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}
	}

/**
 * Static helpers that parse JSON response strings into entity objects and post result codes to a Handler.
 */
    /**
     * 获取报价列表
     */
    public static void GetBaoJiaData(String data, Handler handler,
                                     ArrayList<BaoJiaInfo> infos) {
        //先判空
        if (!TextUtils.isEmpty(data)) {
            // Only the exact text "[]" is skipped, and it posts no message and leaves infos
            // untouched. "[ ]" or any other empty array still parses and posts 1011.
            if (!data.equals("[]")) {
                try {
                    // infos is never cleared here, so parsed quotes are appended after whatever
                    // the caller already holds.
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        String usernames = null;//用户名称
                        String price = null;//价格
                        String timess = null;//报价时间
                        // isNull is true both for a missing key and for a JSON null, so either
                        // case keeps the null default.
                        if (!temp.isNull("username")) {
                            usernames = temp.getString("username");
                        }
                        if (!temp.isNull("price")) {
                            price = temp.getString("price");
                        }
                        if (!temp.isNull("time")) {
                            timess = temp.getString("time");
                        }
                        BaoJiaInfo info = new BaoJiaInfo(usernames, price, timess);
                        infos.add(info);
                    }
                    // Success posts 1011 here, while the other parsers in this class post 102.
                    handler.sendEmptyMessage(1011);
                } catch (JSONException e) {
                    // On a bad element, the entries added before it stay in infos, and 103 is
                    // still posted.
                    handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            }
        } else {
            handler.sendEmptyMessage(105);
        }
    }

    /**
     * Parses a single object into a two-entry list. It posts 102 on success, 103 on a parse error,
     * 104 for exactly "{}" and 105 for null or empty data.
     */
    public static ArrayList<String> getShowData(String data, Handler handler) {
        //先判空
        ArrayList<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject temp = new JSONObject(data);
                    String imgurl = null;
                    String title = null;
                    if (!temp.isNull("imgurl")) {
                        imgurl = temp.getString("imgurl");
                    }
                    if (!temp.isNull("title")) {
                        title = temp.getString("title");
                    }
                    // The positions are fixed: index 0 is imgurl and index 1 is title. Either may
                    // be null, but both are always added together.
                    list.add(imgurl);
                    list.add(title);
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
        // The list is never null. It is empty unless 102 was posted.
        return list;
    }

    /**
     * Replaces the contents of infos with one OrderInfo per array element. It uses the same codes:
     * 102 success, 103 parse error, 104 for exactly "[]", 105 for null or empty data.
     */
    public static void getSubscribeList(String data, Handler handler, ArrayList<OrderInfo> infos) {
        // Clearing happens before the data checks, so after 104 or 105 the caller's list is empty
        // rather than stale.
        if (infos != null) {
            infos.clear();
        }
        //先判空
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        int uid = 0;
                        String areaid = "0";
                        String catid = "0";
                        String areaName = null;
                        String moduleid = "0";
                        String moduleidname = null;
                        String tcatName = null;
                        String cat_name = null;
                        String keywords = null;
                        String price = null;
                        String num = "0";
                        int ali = 0;
                        int mtype = 0;
                        if (!temp.isNull("id")) {
                            // getInt also accepts a numeric string. Any other text throws, which
                            // stops the loop with 103 and keeps the entries added so far.
                            uid = temp.getInt("id");
                        }
                        if (!temp.isNull("ali")) {
                            ali = temp.getInt("ali");
                        }
                        if (!temp.isNull("areaid")) {
                            areaid = temp.getString("areaid");
                        }
                        if (!temp.isNull("catid")) {
                            catid = temp.getString("catid");
                        }
                        if (!temp.isNull("area")) {
                            areaName = temp.getString("area");
                        }
                        if (!temp.isNull("moduleidname")) {
                            moduleidname = temp.getString("moduleidname");
                        }
                        if (!temp.isNull("moduleid")) {
                            moduleid = temp.getString("moduleid");
                        }
                        if (!temp.isNull("hangye")) {
                            tcatName = temp.getString("hangye");
                        }
                        if (!temp.isNull("type")) {
                            cat_name = temp.getString("type");
                        }
                        if (!temp.isNull("keywords")) {
                            keywords = temp.getString("keywords");
                        }
                        if (!temp.isNull("price")) {
                            price = temp.getString("price");
                        }
                        if (!temp.isNull("num")) {
                            num = temp.getString("num");
                        }
                        // The "isstop" value is stored in mtype.
                        if (!temp.isNull("isstop")) {
                            mtype = temp.getInt("isstop");
                        }
                        // The argument order differs from the read order: mtype comes before ali,
                        // and num comes before price.
                        OrderInfo info = new OrderInfo(uid, areaid, catid, areaName,
                                moduleid, moduleidname, tcatName, cat_name, keywords,
                                mtype, ali, num, price);
                        infos.add(info);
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
     * Replaces the contents of infos with one SubscribeInfo per element. It uses the same
     * 102/103/104/105 codes as getSubscribeList, and clears the list first for the same reason.
     */
    public static void getSubscribeMsgList(String data, Handler handler, ArrayList<SubscribeInfo> infos) {
        if (infos != null) {
            infos.clear();
        }
        //先判空
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        int itemId = 0;
                        String areaId = "0";
                        int catid = 0;
                        String area = null;
                        String mould = "0";
                        // user and status default to the four-letter text "null", not a null
                        // reference. Code comparing against null will not see a missing value.
                        String user = "null";
                        // A missing typeid gives -1, so it stays apart from a real 0.
                        int typeId = -1;
                        String status = "null";
                        String title = null;
                        String price = null;
                        String thumb = null;
                        String education = null;
                        String experence = null;
                        String mixxPrice = null;
                        String minPrice = null;
                        if (!temp.isNull("itemid")) {
                            itemId = temp.getInt("itemid");
                        }
                        if (!temp.isNull("areaid")) {
                            areaId = temp.getString("areaid");
                        }
                        if (!temp.isNull("catid")) {
                            catid = temp.getInt("catid");
                        }
                        if (!temp.isNull("area")) {
                            area = temp.getString("area");
                        }
                        if (!temp.isNull("moduleid")) {
                            mould = temp.getString("moduleid");
                        }
                        if (!temp.isNull("username")) {
                            user = temp.getString("username");
                        }
                        if (!temp.isNull("typeid")) {
                            typeId = temp.getInt("typeid");
                        }
                        if (!temp.isNull("ali")) {
                            // "ali" is read as a string into status, while getSubscribeList reads
                            // the same key as an int.
                            status = temp.getString("ali");
                        }
                        if (!temp.isNull("title")) {
                            title = temp.getString("title");
                        }
                        if (!temp.isNull("price")) {
                            price = temp.getString("price");
                        }
                        if (!temp.isNull("thumb")) {
                            thumb = temp.getString("thumb");
                        }
                        if (!temp.isNull("education")) {
                            education = temp.getString("education");
                        }
                        if (!temp.isNull("experence")) {
                            experence = temp.getString("experence");
                        }
                        if (!temp.isNull("maxprice")) {
                            mixxPrice = temp.getString("maxprice");
                        }
                        if (!temp.isNull("minprice")) {
                            minPrice = temp.getString("minprice");
                        }
                        // In the constructor, status comes before user, the reverse of their
                        // declaration order.
                        SubscribeInfo msg = new SubscribeInfo(itemId,areaId, catid, area,
                                mould, typeId, status, user, title, price, thumb, education, experence,
                                mixxPrice, minPrice);
                        infos.add(msg);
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
     * 获取评估
     */
    public static PurDetailsInfo getAssessData(String data, Handler handler) {
        // This empty instance is returned on 103, 104 and 105, so the result is never null.
        PurDetailsInfo info = new PurDetailsInfo();
        //先判空
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject temp = new JSONObject(data);
                    // A missing mnum gives "0" and a missing sort gives "".
                    String mnum = "0";
                    String sort = "";
                    if (!temp.isNull("mnum")) {
                        mnum = temp.getString("mnum");
                    }
                    if (!temp.isNull("sort")) {
                        sort = temp.getString("sort");
                    }
                    // info is replaced only after both fields are read, so a failed parse still
                    // returns the empty instance.
                    info = new PurDetailsInfo(mnum, sort);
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
     * Parses one quote detail object into a PurDetailsInfo with an embedded SellerInfo. It posts
     * 102 on success, 103 on a parse error, 104 for exactly "{}" and 105 for null or empty data.
     */
    public static PurDetailsInfo getQuotateData(String data, Handler handler) {
        // info is reassigned only after every field has parsed. Any JSONException, even on the
        // last field, returns this empty instance rather than a partial one.
        PurDetailsInfo info = new PurDetailsInfo();
        if (!TextUtils.isEmpty(data)) {

            if (!data.equals("{}")) {
                try {
                    JSONObject temp = new JSONObject(data);
                    int iscaina = 0;
                    int bphone = -1;
                    String city_title = null;// 城市
                    String contact_name=null;
                    String businessid = null;
                    String title = null;// 标题
                    String deadtime = null;// 截止时间
                    String address = null;// 地址
                    String totalPrice = null;
                    String shopPic = null;
                    String shopName = null;
                    String shopPrice = null;
                    String content = null;// 描述
                    String jid = null;
                    String departure = null;
                    String departure1 = null;
                    String pic = null;
                    int brezhen = -1;
                    int trezhen = -1;
                    String baoJiaPrice = null;
                    String serveceTax = null;
                    String rebate = null;
                    String thumb = null;
                    String bthumb = null;
                    String dates = null;// 发布时间
                    String file = null;//附件
                    String rooms = null;
                    String discount = null;
                    String rentCow = null;
                    String booTime = null;
                    String tel = null;
                    String bTel = null;
                    String seller = null;
                    String sellerId = null;
                    String sellertype = null;
                    String bSeller = null;
                    String bAddress = null;
                    String bUsername = null;
                    String buyerid = null;
                    String truename = "";//真实姓名
                    String company = "";//公司名字
                    String btruename = "";//真实姓名
                    String bcompany = "";//公司名字
                    String bhongbao = null;
                    String bhongbaos = null;
                    String cooperatetimes = "";
                    // payNum and state are never read from the response. SellerInfo always
                    // receives null and 0 for them.
                    String payNum = null;
                    int state = 0;
                    // These five locals have no initializer. Every branch that reads them assigns
                    // them in both the if and the else, and dropping an else is a compile error.
                    String ccityid;
                    String mccity;
                    int isStore;
                    int bisStore;
                    int dType;
                    int isskill = 0;//是否技能服务认证
                    String lever = "";//服务等级
                    int status = -1;
                    String updateTime = "-1";//刷新时间
                    String expiryDate = "-1";//有效时间
                    String bhongbaoTime = "-1";
                    String bdeliveryTime = "-1";
                    String bnowTime = "-1";
                    int score = 0;
                    ArrayList<String> mList = new ArrayList<String>();
                    String deliveryId = null;
                    // Missing or null keys keep the declared defaults. These include the "-1" text
                    // for the time fields, "" for truename, company, btruename, bcompany and
                    // lever, and -1 for bphone, brezhen and trezhen.
                    if (!temp.isNull("ccity")) {
                        ccityid = temp.getString("ccity");
                    } else {
                        ccityid = null;
                    }
                    if (!temp.isNull("mcity")) {
                        mccity = temp.getString("mcity");
                    } else {
                        mccity = null;
                    }
                    if (!temp.isNull("hongbao")) {
                        bhongbao = temp.getString("hongbao");
                    }
                    if (!temp.isNull("hongbaos")) {
                        bhongbaos = temp.getString("hongbaos");
                    }
                    if (!temp.isNull("iscaina")) {
                        iscaina = temp.getInt("iscaina");
                    }
                    if (!temp.isNull("isstore")) {
                        isStore = temp.getInt("isstore");
                    } else {
                        isStore = 0;
                    }
                    if (!temp.isNull("bisstore")) {
                        bisStore = temp.getInt("bisstore");
                    } else {
                        bisStore = 0;
                    }
                    if (!temp.isNull("title")) {
                        title = temp.getString("title");
                    }

                    if (!temp.isNull("lever")) {
                        lever = temp.getString("lever");
                    } else {
                        lever = "";
                    }
                    // Several keys land in differently named fields. num goes to jid, cat to
                    // departure, trade to departure1, days to discount, type to rentCow, username
                    // to contact_name, price to baoJiaPrice, quoteprice to rebate, otherprice to
                    // serveceTax, jiudian to businessid and vcompany to bphone.
                    if (!temp.isNull("num")) {
                        jid = temp.getString("num");
                    }

                    if (!temp.isNull("cat")) {
                        departure = temp.getString("cat");
                    }
                    if (!temp.isNull("trade")) {
                        departure1 = temp.getString("trade");
                    }
                    if (!temp.isNull("area")) {
                        city_title = temp.getString("area");
                    }

                    if (!temp.isNull("rooms")) {
                        rooms = temp.getString("rooms");
                    }
                    if (!temp.isNull("days")) {
                        discount = temp.getString("days");
                    }
                    if (!temp.isNull("type")) {
                        rentCow = temp.getString("type");
                    }
                    if (!temp.isNull("bname")) {
                        bSeller = temp.getString("bname");
                    }
                    if (!temp.isNull("baddr")) {
                        bAddress = temp.getString("baddr");
                    }
                    if(!temp.isNull("username")){
                        contact_name=temp.getString("username");
                    }
                    if (!temp.isNull("busername")) {
                        bUsername = temp.getString("busername");
                    }

                    if (!temp.isNull("file")) {
                        file = temp.getString("file");
                    }
                    if (!temp.isNull("deadtime")) {
                        deadtime = temp.getString("deadtime");
                    }
                    if (!temp.isNull("time")) {
                        booTime = temp.getString("time");
                    }
                    if (!temp.isNull("price")) {
                        baoJiaPrice = temp.getString("price");
                    }
                    if (!temp.isNull("quoteprice")) {
                        rebate = temp.getString("quoteprice");
                    }
                    if (!temp.isNull("otherprice")) {
                        serveceTax = temp.getString("otherprice");
                    }
                    if (!temp.isNull("total")) {
                        totalPrice = temp.getString("total");
                    }
                    if (!temp.isNull("shop_pic")) {
                        shopPic = temp.getString("shop_pic");
                    }
                    if (!temp.isNull("shop_name")) {
                        shopName = temp.getString("shop_name");
                    }
                    if (!temp.isNull("shop_price")) {
                        shopPrice = temp.getString("shop_price");
                    }
                    if (!temp.isNull("content")) {
                        content = temp.getString("content");
                    }
                    if (!temp.isNull("deliveryid")) {
                        deliveryId = temp.getString("deliveryid");
                    }

                    // getString returns an array's JSON text, so re-parsing works whether photos
                    // arrives as an array or as a string holding one. Text that is not an array
                    // throws and fails the whole parse with 103.
                    if (!temp.isNull("photos")) {
                        String mData = temp.getString("photos");
                        JSONArray array = new JSONArray(mData);
                        for (int j = 0; j < array.length(); j++) {
                            String photo = array.getString(j);
                            mList.add(photo);
                        }
                    } else {
                        // A missing key gives a null list, while an empty array gives an empty
                        // list. Callers must handle both.
                        mList = null;
                    }
                    ArrayList<String> mList2 = new ArrayList<String>();
                    // photos1 follows the same null-versus-empty rule as photos.
                    if (!temp.isNull("photos1")) {
                        String mData = temp.getString("photos1");
                        JSONArray array = new JSONArray(mData);
                        for (int j = 0; j < array.length(); j++) {
                            String photo = array.getString(j);
                            mList2.add(photo);
                        }
                    } else {
                        mList2 = null;
                    }
                    if (!temp.isNull("thumb")) {
                        thumb = temp.getString("thumb");
                    }
                    if (!temp.isNull("bthumb")) {
                        bthumb = temp.getString("bthumb");
                    }
                    if (!temp.isNull("pics")) {
                        pic = temp.getString("pics");
                    }
                    if (!temp.isNull("tel")) {
                        tel = temp.getString("tel");
                    }

                    if (!temp.isNull("btel")) {
                        bTel = temp.getString("btel");
                    }
                    if (!temp.isNull("seller")) {
                        seller = temp.getString("seller");
                    }

                    if (!temp.isNull("address")) {
                        address = temp.getString("address");
                    }
                    if (!temp.isNull("sellerid")) {
                        sellerId = temp.getString("sellerid");
                    }
                    if (!temp.isNull("buyerid")) {
                        buyerid = temp.getString("buyerid");
                    }
                    if (!temp.isNull("truename")) {
                        truename = temp.getString("truename");
                    }
                    if (!temp.isNull("company")) {
                        company = temp.getString("company");
                    }
                    if (!temp.isNull("btruename")) {
                        btruename = temp.getString("btruename");
                    }
                    if (!temp.isNull("bcompany")) {
                        bcompany = temp.getString("bcompany");
                    }
                    if (!temp.isNull("sellertype")) {
                        sellertype = temp.getString("sellertype");
                    }
                    if (!temp.isNull("addtime")) {
                        dates = temp.getString("addtime");
                    }
                    if (!temp.isNull("jiudian")) {
                        businessid = temp.getString("jiudian");
                    }
                    if (!temp.isNull("cooperatetimes")) {
                        cooperatetimes = temp.getString("cooperatetimes");
                    } else {
                        cooperatetimes = "";
                    }
                    if (!temp.isNull("updatetime")) {
                        updateTime = temp.getString("updatetime");
                    }
                    if (!temp.isNull("youxiaotime")) {
                        expiryDate = temp.getString("youxiaotime");
                        // Only youxiaotime maps an empty string to "-1". The other time fields
                        // pass "" through unchanged.
                        if (TextUtils.isEmpty(expiryDate)) {
                            expiryDate = "-1";
                        }
                    }
                    if (!temp.isNull("totime")) {
                        bhongbaoTime = temp.getString("totime");
                    }
                    if (!temp.isNull("btime")) {
                        bdeliveryTime = temp.getString("btime");
                    }
                    if (!temp.isNull("nowtime")) {
                        bnowTime = temp.getString("nowtime");
                    }
                    if (!temp.isNull("vcompany")) {
                        // getInt accepts numeric strings. Non-numeric text in any int field throws
                        // and loses the whole result.
                        bphone = temp.getInt("vcompany");
                    } else {
                        bphone = -1;
                    }
                    if (!temp.isNull("trenzhen")) {
                        trezhen = temp.getInt("trenzhen");
                    } else {
                        trezhen = -1;
                    }
                    if (!temp.isNull("brenzhen")) {
                        brezhen = temp.getInt("brenzhen");
                    } else {
                        brezhen = -1;
                    }
                    if (!temp.isNull("bisjineng")) {
                        isskill = temp.getInt("bisjineng");
                    } else {
                        isskill = 0;
                    }
                    // A missing status gives 0, not the -1 it was declared with.
                    if (!temp.isNull("status")) {
                        status = temp.getInt("status");
                    } else {
                        status = 0;
                    }
                    if (!temp.isNull("score")) {
                        score = temp.getInt("score");
                    } else {
                        score = 0;
                    }
                    if (!temp.isNull("dtype")) {
                        dType = temp.getInt("dtype");
                    } else {
                        dType = 0;
                    }

                    // businessid is passed both to SellerInfo and to PurDetailsInfo.
                    SellerInfo sellerInfo = new SellerInfo(tel, bTel, businessid,
                            seller, sellerId, sellertype, payNum, state,
                            bSeller, bAddress);
                    info = new PurDetailsInfo(iscaina, title, jid, departure,
                            departure1, city_title, deadtime, baoJiaPrice,
                            rebate, serveceTax, totalPrice, shopPic, shopName,
                            shopPrice, content, address, mList, file, dates,
                            businessid, thumb, bthumb, pic, rooms, discount,
                            contact_name, bUsername, rentCow, bphone, brezhen,
                            trezhen, sellerInfo, mList2, bhongbao,
                            bhongbaos, booTime, ccityid, mccity, isStore,
                            bisStore, buyerid, truename, company,
                            btruename, bcompany, cooperatetimes, isskill, lever,
                            status, updateTime, expiryDate, bhongbaoTime, bdeliveryTime,
                            bnowTime, score, deliveryId, dType);
                    // 102 is posted before info is returned. A handler on another thread may run
                    // before the caller receives the result.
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
 * Each parser fills a list or an object from a JSON string and reports the outcome through the
 * handler. 103 means the JSON could not be parsed, 104 means an empty array or object, and 105
 * means an empty or null string.
 */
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


// Static helpers that parse JSON strings into user, company, group and listing entities
// and report the result through a Handler.
	
	
	
	/**
	 * @category 解析公司信息获取用户信息
	 * */
	public static UserInfo getCompanyInfo(String infoData, Handler handler) {
		UserInfo info = new UserInfo();
		if (!TextUtils.isEmpty(infoData)) {
			// Exact string comparison: "{ }" or "{}" with surrounding whitespace is parsed
			// normally and sends 102, not 104.
			if (!infoData.equals("{}")) {
				try {
					JSONObject infoObj = new JSONObject(infoData);

					String nickname = null;
					// isNull is true both for a missing key and for an explicit JSON null, so
					// either case keeps the default set just above.
					if (!infoObj.isNull("username")) {
						nickname = infoObj.getString("username");
					}
					String company = null;
					if (!infoObj.isNull("company")) {
						company = infoObj.getString("company");
					}
					String compantName = null;
					if (!infoObj.isNull("storename")) {
						compantName = infoObj.getString("storename");
					}
					// Score falls back to the string "0", not null, when absent.
					String scrore = "0";
					if (!infoObj.isNull("score")) {
						scrore = infoObj.getString("score");
					}
					String snum3 = null;
					if (!infoObj.isNull("snum3")) {
						snum3 = infoObj.getString("snum3");
					}
					String snum2 = null;
					if (!infoObj.isNull("snum2")) {
						snum2 = infoObj.getString("snum2");
					}
					String keywords = null;
					if (!infoObj.isNull("keyword")) {
						keywords = infoObj.getString("keyword");
					}
					String daibiao = null;
					if (!infoObj.isNull("faren")) {
						daibiao = infoObj.getString("faren");
					}
					String compantIntroduce = null;
					if (!infoObj.isNull("introduce")) {
						compantIntroduce = infoObj.getString("introduce");
					}
					String compantType = null;
					if (!infoObj.isNull("type")) {
						compantType = infoObj.getString("type");
					}
					String compantModel = null;
					if (!infoObj.isNull("mode")) {
						compantModel = infoObj.getString("mode");
					}
					String compantSize = null;
					if (!infoObj.isNull("size")) {
						compantSize = infoObj.getString("size");
					}
					String compantArea = null;
					if (!infoObj.isNull("domain")) {
						compantArea = infoObj.getString("domain");
					}
					String compantAddress = null;
					if (!infoObj.isNull("address")) {
						compantAddress = infoObj.getString("address");
					}
					String compantPhone = null;
					if (!infoObj.isNull("telephone")) {
						compantPhone = infoObj.getString("telephone");
					}
					String compantYewu = null;
					if (!infoObj.isNull("business")) {
						compantYewu = infoObj.getString("business");
					}
					String compantSuper = null;
					if (!infoObj.isNull("nicheng")) {
						compantSuper = infoObj.getString("nicheng");
					}
					String realname = null;
					if (!infoObj.isNull("truename")) {
						realname = infoObj.getString("truename");
					}
					String Gender = null;
					if (!infoObj.isNull("sex")) {

						Gender = infoObj.getString("sex");
					}
					String age = null;
					if (!infoObj.isNull("age")) {
						age = infoObj.getString("age");
					}
					String Area = null;
					if (!infoObj.isNull("area")) {
						Area = infoObj.getString("area");
					}
					String mail = null;
					if (!infoObj.isNull("email")) {
						mail = infoObj.getString("email");
					}
					String phone = null;
					if (!infoObj.isNull("mobile")) {
						phone = infoObj.getString("mobile");
					}
					String password = null;
					if (!infoObj.isNull("password")) {
						password = infoObj.getString("password");
					}
					boolean IsmailVaildation = false;
					if (!infoObj.isNull("vemail")) {
						IsmailVaildation = infoObj.getBoolean("vemail");
					}
					boolean IscompanyVaildation = false;
					if (!infoObj.isNull("vcompany")) {
						IscompanyVaildation = infoObj.getBoolean("vcompany");
					}
					boolean Isvshidi = false;
					if (!infoObj.isNull("vshidi")) {
						Isvshidi = infoObj.getBoolean("vshidi");
					}

					boolean Isvgongshang = false;
					if (!infoObj.isNull("vgongshang")) {
						Isvgongshang = infoObj.getBoolean("vgongshang");
					}

					boolean Isvtruename = false;
					if (!infoObj.isNull("vtruename")) {
						Isvtruename = infoObj.getBoolean("vtruename");
					}
					String realPersonVaildation = "";
					if (!infoObj.isNull("renzheng")) {
						realPersonVaildation = infoObj.getString("renzheng");
					}
					String realPersonVaildation1 = "";
					if (!infoObj.isNull("renzheng1")) {
						realPersonVaildation1 = infoObj.getString("renzheng1");
					}
					String realPersonVaildation2 = "";
					if (!infoObj.isNull("renzheng2")) {
						realPersonVaildation2 = infoObj.getString("renzheng2");
					}
					String realPersonVaildation3 = "";
					if (!infoObj.isNull("renzheng3")) {
						realPersonVaildation3 = infoObj.getString("renzheng3");
					}
					// Stays -1 when "isstore" is absent, so callers can tell a missing flag from a
					// sent 0.
					int Isshangjia = -1;
					if (!infoObj.isNull("isstore")) {
						Isshangjia = infoObj.getInt("isstore");
					}
					String substance = null;
					if (!infoObj.isNull("baozheng")) {
						substance = infoObj.getString("baozheng");
					}
					String time = null;
					if (!infoObj.isNull("renzhengtime")) {
						time = infoObj.getString("renzhengtime");
					}
					String thumb = null;
					if (!infoObj.isNull("thumb")) {
						thumb = infoObj.getString("thumb");
					}
					String longitude = null;
					if (!infoObj.isNull("longitude")) {
						longitude = infoObj.getString("longitude");
					}
					String latitude = null;
					if (!infoObj.isNull("latitude")) {
						latitude = infoObj.getString("latitude");
					}
					String lever = "";
					if (!infoObj.isNull("lever")) {
						lever = infoObj.getString("lever");
					}
					// "vcontol" falls back to "0" when absent.
					String main = "0";
					if (!infoObj.isNull("vcontol")) {
						main = infoObj.getString("vcontol");
					}
					int userid = -1;
					if (!infoObj.isNull("userid")) {
						userid = Integer.valueOf(infoObj.getString("userid"));
					}
					int zizhi = 0;
					if (!infoObj.isNull("zizhi")) {
						zizhi = infoObj.getInt("zizhi");
					}
					
					int logout = 0;//账号状态

					if (!infoObj.isNull("status")) {
						logout = infoObj.getInt("status");
					}
					
					int valcompany = 0;
					
					if (!infoObj.isNull("valcompany")) {

						valcompany = infoObj.getInt("valcompany");
					}
					
					int areaid = 0; // 地区ID

					if (!infoObj.isNull("areaid")) {
						areaid = infoObj.getInt("areaid");
					}
					
					int jineng = 0;	//技能认证
					
					if (!infoObj.isNull("jineng")) {
						jineng = infoObj.getInt("jineng");
					}
					
					int isfriend = 0;
					
					if (!infoObj.isNull("isfriend")) {
						isfriend = infoObj.getInt("isfriend");
					}
					
					boolean ismobile = false;
					
					if (!infoObj.isNull("ismobile")) {
						// Only 1 gives true; any other number gives false, and a non-numeric value
						// throws.
						int temp = infoObj.getInt("ismobile");
						ismobile = (temp == 1);
					}
					String valmobile = null;
					
					if (!infoObj.isNull("valmobile")) {
						valmobile = infoObj.getString("valmobile");
					}
					
					ArrayList<String> brands = new ArrayList<String>();
					
					if (!infoObj.isNull("brands")) {		//品牌
						// getString also returns the JSON text of a nested array, so parsing it
						// again works whether "brands" arrives as a real array or as a string
						// holding one.
						String brand = infoObj.getString("brands");
						if (!TextUtils.isEmpty(brand)) {
							JSONArray ar = new JSONArray(brand);
							int len = ar.length();
							for (int i = 0; i < len; i++) {
								// Each element adds exactly one entry, "" when it has no
								// "keyword", so brands keeps the array's length and order.
								String barandName = "";
								JSONObject brandObj = ar.getJSONObject(i);
								if (!brandObj.isNull("keyword")) {
									barandName = brandObj.getString("keyword");
								}
								brands.add(barandName);
							}
						}
					}
					
					
					// info is replaced only here, after every field has parsed. A JSONException
					// anywhere above leaves the caller with the empty UserInfo from the top, never
					// a half-filled one.
					info = new UserInfo(nickname, company, compantSuper, keywords,daibiao,Gender,compantIntroduce, compantType, compantModel,
							compantSize, compantArea, Area, compantAddress, compantPhone, phone, compantYewu, IsmailVaildation, IscompanyVaildation, Isvshidi,
							Isvgongshang,Isvtruename,snum3,snum2,realPersonVaildation,realPersonVaildation1,realPersonVaildation2,realPersonVaildation3,Isshangjia,time,thumb,userid,realname,substance,zizhi,scrore,compantName,lever,
							logout, latitude, longitude, ismobile,
							valmobile, valcompany, jineng, areaid, main, isfriend, brands);

					// Reply codes in this class: 102 parsed, 103 JSONException, 104 body was
					// exactly "{}", 105 null or empty input. The object is returned in every case,
					// so the caller has to go by the code.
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
	
	public static UserInfo getUserAndCompanyInfo(String infoData, Handler handler) {
		// Never null: on 103, 104 or 105 the caller gets this default UserInfo.
		UserInfo info = new UserInfo();
		if (!TextUtils.isEmpty(infoData)) {
			if (!infoData.equals("{}")) {
				try {
					JSONObject infoObj = new JSONObject(infoData);

					int groupid = 0;
					if (!infoObj.isNull("groupid")) {
						groupid = infoObj.getInt("groupid");
					}
					String nicheng = null;
					if (!infoObj.isNull("nicheng")) {
						nicheng = infoObj.getString("nicheng");
					}
					String username = null;
					if (!infoObj.isNull("username")) {
						username = infoObj.getString("username");
					}
					String company = null;
					if (!infoObj.isNull("company")) {
						company = infoObj.getString("company");
					}
					String keywords = null;
					if (!infoObj.isNull("keyword")) {
						keywords = infoObj.getString("keyword");
					}
					String location = null;
					if (!infoObj.isNull("location")) {
						location = infoObj.getString("location");
					}
					String sex = null;
					if (!infoObj.isNull("sex")) {
						sex = infoObj.getString("sex");
					}
					String thumb = "";
					if (!infoObj.isNull("thumb")) {
						thumb = infoObj.getString("thumb");
					}
					// Stays -1 when "isstore" is absent, as in getCompanyInfo.
					int isstore = -1;
					if (!infoObj.isNull("isstore")) {
						isstore = infoObj.getInt("isstore");
					}
					int isfriend = 0;
					if (!infoObj.isNull("isfriend")) {
						isfriend = infoObj.getInt("isfriend");
					}
					String templateid = "";
					if (!infoObj.isNull("templateid")) {
						templateid = infoObj.getString("templateid");
					}
					int userid = -1;
					if (!infoObj.isNull("userid")) {
						userid = infoObj.getInt("userid");
					}
					boolean iscomment = false;
					if (!infoObj.isNull("iscomment")) {
						// Only 1 counts as commented; any other number gives false.
						int isc = infoObj.getInt("iscomment");
						iscomment = (isc == 1);
					}

					// info is replaced only after all fields have parsed, so a JSONException
					// leaves the default object from the top.
					info = new UserInfo(groupid, nicheng, username, location,
							sex, thumb, keywords, company, isstore, isfriend,
							templateid, userid, iscomment);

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

	
	
	
	
	
	
	
	
	public static void getDZDPGroupInfo(String data, Handler handler, ArrayList<DZDPGroupInfo> groupInfos) {

		try {
            JSONTokener jsonParser = new JSONTokener(data);
			JSONObject all_infoObj = (JSONObject) jsonParser.nextValue();
			// The top-level value must be an object holding a "deals" array. There is no empty or
			// "{}" check here, so every parse failure is reported as 103.
			JSONArray all_info = all_infoObj.getJSONArray("deals");
			for (int i = 0; i < all_info.length(); i++) {
				DZDPGroupInfo dZDPGroupInfo = new DZDPGroupInfo();
				JSONObject info = all_info.getJSONObject(i);
				// These keys are required: a missing one throws, so one incomplete deal ends
				// parsing with 103 while the earlier deals stay in the list.
				dZDPGroupInfo.setTitle(info.getString("title"));
				dZDPGroupInfo.setCurrent_price(info.getInt("current_price"));
				JSONArray regions_arr = info.getJSONArray("regions");
				// Only the first region is kept. An empty "regions" array throws here and aborts
				// the whole parse, leaving the deals already added in groupInfos.
				dZDPGroupInfo.setRegions(regions_arr.getString(0));
				dZDPGroupInfo.setPurchase_count(info.getInt("purchase_count"));
				dZDPGroupInfo.setS_image_url(info.getString("s_image_url"));
				dZDPGroupInfo.setDeal_h5_url(info.getString("deal_h5_url"));
				groupInfos.add(dZDPGroupInfo);
			}
			handler.sendEmptyMessage(102);

		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}
	}

	/**
	 * @category 获取某信息的报价
	 * */
	public static void getddBaoJia(String infoData, Handler handler,
			ArrayList<MydbInfo> mydbInfoList) {
		// The list is emptied first so it holds only this response. On 104 or 105 it stays empty;
		// on 103 it keeps the items parsed before the failing element.
		if (mydbInfoList != null) {
			mydbInfoList.clear();
		}
		if (!TextUtils.isEmpty(infoData)) {
			if (!infoData.equals("{}")) {
				try {
					JSONArray infoObj = new JSONArray(infoData);
					for (int i = 0; i < infoObj.length(); i++) {
						JSONObject object = infoObj.getJSONObject(i);
						String nicheng = null;
						if (!object.isNull("nicheng")) {
							nicheng = object.getString("nicheng");
						}
						String time = null;
						if (!object.isNull("time")) {
							time = object.getString("time");
						}
						String thumb = null;
						if (!object.isNull("thumb")) {
							thumb = object.getString("thumb");
						}
						String username = null;
						if (!object.isNull("username")) {
							username = object.getString("username");
						}
						int sex = 1;
						if (!object.isNull("sex")) {
							sex = object.getInt("sex");
						}
						String userid = null;
						if (!object.isNull("userid")) {
							userid = object.getString("userid");
						}
						MydbInfo mydbInfo = new MydbInfo(thumb, time, username,
								nicheng, sex, userid);
						// mydbInfoList must not be null once the array has items, even though the
						// clear above tolerates null.
						mydbInfoList.add(mydbInfo);
					}
					// Sent only after every item was added, so the handler sees the complete list.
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
	 * @category 解析我的点播信息
	 * */
	public static void getMydb(String infoData, Handler handler,
			ArrayList<MydbInfo> mydbInfoList) {
		// This parser appends to mydbInfoList without clearing it, so a caller that reloads must
		// clear the list itself. On 103 the items before the failing element remain.
		if (!TextUtils.isEmpty(infoData)) {
			if (!infoData.equals("{}")) {
				try {
					JSONArray infoObj = new JSONArray(infoData);

					for (int i = 0; i < infoObj.length(); i++) {
						JSONObject object = infoObj.getJSONObject(i);

						String thumb = null;
						if (!object.isNull("thumb")) {
							thumb = object.getString("thumb");
						}
						String catid = null;
						if (!object.isNull("catid")) {
							catid = object.getString("catid");
						}
						String itemid = null;
						if (!object.isNull("itemid")) {
							itemid = object.getString("itemid");
						}
						String title = null;
						if (!object.isNull("title")) {
							title = object.getString("title");
						}
						String time = null;
						if (!object.isNull("addtime")) {
							time = object.getString("addtime");
						}
						String num = null;
						if (!object.isNull("count")) {
							num = object.getString("count");
						}
						String catname = null;
						if (!object.isNull("catname")) {
							catname = object.getString("catname");
						}
						String di = null;
						if (!object.isNull("mudidi")) {
							di = object.getString("mudidi");
						}
						String imgurl = null;
						if (!object.isNull("imgurl")) {
							imgurl = object.getString("imgurl");
						}
						String fabuzhe = null;
						if (!object.isNull("username")) {
							fabuzhe = object.getString("username");
						}
						MydbInfo mydbInfo = new MydbInfo(catid, itemid, time,
								num, fabuzhe, title, catname, di, imgurl, thumb);
						mydbInfoList.add(mydbInfo);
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
	 * @category 解析附近的人的信息
	 * */
	public static void getNearFriend(String infoData, Handler handler,
			ArrayList<MydbInfo> mydbInfoList) {
		// Cleared first so the list holds only this response; on 103 it keeps the entries parsed
		// before the error.
		if (mydbInfoList != null) {
			mydbInfoList.clear();
		}
		if (!TextUtils.isEmpty(infoData)) {
			if (!infoData.equals("{}")) {
				try {
					JSONArray infoObj = new JSONArray(infoData);

					for (int i = 0; i < infoObj.length(); i++) {
						JSONObject object = infoObj.getJSONObject(i);

						String thumb = null;
						if (!object.isNull("thumb")) {
							thumb = object.getString("thumb");
						}
						String userid = null;
						if (!object.isNull("userid")) {
							userid = object.getString("userid");
						}
						String nicheng = null;
						if (!object.isNull("nicheng")) {
							nicheng = object.getString("nicheng");
						}
						int sex = 1;
						if (!object.isNull("sex")) {
							sex = object.getInt("sex");
						}
						String age = null;
						if (!object.isNull("age")) {
							age = object.getString("age");
						}
						// distance falls back to 1 when the key is absent or null.
						int distance = 1;
						if (!object.isNull("distance")) {
							distance = object.getInt("distance");
						}
						MydbInfo mydbInfo = new MydbInfo(userid, nicheng, sex, age,  thumb, distance);
						mydbInfoList.add(mydbInfo);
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
	 * @category 解析我参与过的点播信息
	 * */
	public static void getMyJoindb(String infoData, Handler handler,
			ArrayList<MydbInfo> mydbInfoList) {
		// Appends to mydbInfoList without clearing it; a caller that reloads must clear it first.
		// A "{}" body sends 104 here instead of failing as a non-array.
		if (!TextUtils.isEmpty(infoData)) {
			if (!infoData.equals("{}")) {
				try {
					JSONArray infoObj = new JSONArray(infoData);

					for (int i = 0; i < infoObj.length(); i++) {
						JSONObject object = infoObj.getJSONObject(i);

						// itemid and userid default to 0 when absent; getInt throws for a
						// non-numeric value and ends the loop with 103.
						int itemid = 0;
						if (!object.isNull("itemid")) {
							itemid = object.getInt("itemid");
						}
						int userid = 0;
						if (!object.isNull("userid")) {
							userid = object.getInt("userid");
						}
						String title = null;
						if (!object.isNull("title")) {
							title = object.getString("title");
						}
						String nicheng = null;
						if (!object.isNull("nicheng")) {
							nicheng = object.getString("nicheng");
						}
						String time = null;
						if (!object.isNull("time")) {
							time = object.getString("time");
						}
						String count = null;
						if (!object.isNull("count")) {
							count = object.getString("count");
						}
						String fabuzhe = null;
						if (!object.isNull("username")) {
							fabuzhe = object.getString("username");
						}

						MydbInfo mydbInfo = new MydbInfo(itemid, userid,
								nicheng, time, count, fabuzhe, title);
						mydbInfoList.add(mydbInfo);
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
	 * @category 解析用户中心的订阅、简历、需求与验证数据
	 * */

	public static UserMiddleInfo getUserMiddleInfoData(String AuthenticateData,
			Handler handler) {
		// Never null: on 103, 104 or 105 the caller still gets this object.
		UserMiddleInfo info = new UserMiddleInfo();
		if (!TextUtils.isEmpty(AuthenticateData)) {
			if (!AuthenticateData.equals("{}")) {
				try {
					JSONObject object = new JSONObject(AuthenticateData);
					// These three keys are required. A missing one throws after the earlier
					// setters have run, so the returned info can be partly filled when 103 is
					// sent.
					info.setDingyue(object.getString("dingyue"));
					info.setJianli(object.getString("jianli"));
					info.setXuqiu(object.getString("xuqiu"));
					// A missing or null "yanzheng" is stored as 0, unlike the three keys above,
					// which must be present.
					if (!object.isNull("yanzheng")) {
						info.setYanzheng(object.getInt("yanzheng"));
					} else {
						info.setYanzheng(0);
					}
					// This parser reports success as 106 rather than 102.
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
		return info;

	}


/**
 * Parses server JSON strings into entities and reports the outcome through a Handler. The codes
 * used are 102 (parsed), 103 (JSONException), 104 (exactly "[]" or "{}") and 105 (null or empty
 * text), plus 109 and 106 for two methods. The "[]"/"{}" test is an exact string match, so "[ ]"
 * is parsed and yields an empty result with a success code.
 */
	/***
	 * 获得商铺分类
	 * @param data
	 * @param handler
	 * @param list
	 */
	public static void getClassificationList(String data, Handler handler, ArrayList<StoreTypeInfo> list) {
		
		// The caller's list is cleared before the input is checked, so on 104 or 105 it ends up
		// empty rather than keeping old entries.
		if (list != null) {
			list.clear();
		}
		
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("[]")) {
				
				try {
					
					JSONArray array = new JSONArray(data);
					
					for (int i = 0; i < array.length(); i++) {

						JSONObject temp = array.getJSONObject(i);
						
						// Missing or null "cid" becomes 0. A value that is not numeric throws
						// JSONException and stops the loop, so entries already added stay in the
						// list when 103 is sent.
						int catId = temp.isNull("cid") ? 0 : temp.getInt("cid");
						
						String catName = temp.isNull("catname") ? null : temp.getString("catname");
						
						String num = temp.isNull("gnum") ? null : temp.getString("gnum");
						
						StoreTypeInfo info = new StoreTypeInfo(catName, catId, num);
						
						list.add(info);
		
					}
					
					// This method posts 109 on success, not the 102 used elsewhere.
					handler.sendEmptyMessage(109);

					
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
	

	
	/***
	 * 获得运费模板信息
	 * @param data
	 * @param handler
	 * @return
	 */
	public static ArrayList<FreightTemplateInfo> getFreightTemplateData(String data, Handler handler) {
		
		ArrayList<FreightTemplateInfo> list = null;
		
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("[]")) {
				
				try {
					
					JSONArray arrJson = new JSONArray(data);
					
					// The list is created only after the top-level array parses, so malformed text
					// returns null. A bad element later returns the entries built so far.
					list = new ArrayList<FreightTemplateInfo>();
					
					for (int i = 0; i < arrJson.length(); i++) {
						
						ArrayList<ExceptFreightTemplateInfo> exceptLists = null;
						
						JSONObject tempJson = arrJson.getJSONObject(i);
						
						String id = tempJson.isNull("id") ? null : tempJson.getString("id");
						
						String name = tempJson.isNull("name") ? null : tempJson.getString("name");
						
						String metrics = tempJson.isNull("metrics") ? null : tempJson.getString("metrics");
						
						String charge = tempJson.isNull("charge") ? null : tempJson.getString("charge");
						
						String addmetrics = tempJson.isNull("addmetrics") ? null : tempJson.getString("addmetrics");
						
						String addcharge = tempJson.isNull("addcharge") ? null : tempJson.getString("addcharge");
						
						String moren = tempJson.isNull("moren") ? null : tempJson.getString("moren");
						
						// The nested call posts to the same handler. A malformed "except" posts
						// 103 from there and leaves exceptLists null, while this loop continues
						// and still posts 102. An empty "except" string posts 105.
						if (!tempJson.isNull("except")) {
							
							String exceptData = tempJson.getString("except");
							
							exceptLists = getExceptFreightTemplateData(exceptData, handler);
						}
						
						FreightTemplateInfo info = new FreightTemplateInfo(id, name, metrics, charge, addmetrics, addcharge, moren, exceptLists);
						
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
		return list;
	}
	
	/***
	 * 获得除异地外的运费模板信息
	 * @param data
	 * @param handler
	 * @return
	 */
	public static ArrayList<ExceptFreightTemplateInfo> getExceptFreightTemplateData(String data, Handler handler) {
		
		ArrayList<ExceptFreightTemplateInfo> list = null;
		
		if (!TextUtils.isEmpty(data)) {
			// Unlike the other array parsers, "[]" returns null here without posting any message.
			if (!data.equals("[]")) {
				
				try {
					
					JSONArray arrJson = new JSONArray(data);
					
					list = new ArrayList<ExceptFreightTemplateInfo>();
					
					// On success no message is posted; only failures are reported, because the
					// caller posts its own result code.
					for (int i = 0; i < arrJson.length(); i++) {
						
						JSONObject tempJson = arrJson.getJSONObject(i);
						
						String areaname = tempJson.isNull("areaname") ? null : tempJson.getString("areaname");
						
						String area = tempJson.isNull("area") ? null : tempJson.getString("area");
						
						String exceptMetrics = tempJson.isNull("metrics") ? null : tempJson.getString("metrics");
						
						String exceptCharge = tempJson.isNull("charge") ? null : tempJson.getString("charge");
						
						String exceptAddmetrics = tempJson.isNull("addmetrics") ? null : tempJson.getString("addmetrics");
						
						String exceptAddcharge = tempJson.isNull("addcharge") ? null : tempJson.getString("addcharge");
						
						ExceptFreightTemplateInfo exceptInfo = new ExceptFreightTemplateInfo(areaname, area, exceptMetrics, exceptCharge, exceptAddmetrics, exceptAddcharge);
						
						list.add(exceptInfo);
						
					}
					
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
				
			} 
		} else {
			handler.sendEmptyMessage(105);
		}
		return list;
	}

	/***
	 * 获得艺品发布成功id
	 * @param data
	 * @return id
	 */
	public static int getCommodityPublishSuceedId(String data) {
		
		// -1 covers empty input, "{}", a missing or null "id", and unparsable JSON. getInt also
		// accepts a numeric string, so {"id":"42"} gives 42.
		int id = -1;
		if (!TextUtils.isEmpty(data) && !data.equals("{}")) {
			try {
				
				JSONObject objJson = new JSONObject(data);
				id = objJson.isNull("id") ? -1 : objJson.getInt("id");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return id;
	}


	/***
	 * 获得所有商铺信息
	 * @param data
	 * @param handler
	 * @return 
	 */
	public static StoreInfo getStoreInfo(String data, Handler handler) {
		
		StoreInfo info = null;
		
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONObject objJson = new JSONObject(data);
					
					// Absent or null string fields become "", so callers can use them without null
					// checks. rank, vcompany and the int fields have their own defaults below.
					String logo = objJson.isNull("logo") ? "" : objJson.getString("logo");
					String id = objJson.isNull("id") ? "" : objJson.getString("id");
					String userid = objJson.isNull("userid") ? "" : objJson.getString("userid");
					String title = objJson.isNull("title") ? "" : objJson.getString("title");
					String classify = objJson.isNull("classify") ? "" : objJson.getString("classify");
					String banner = objJson.isNull("banner") ? "" : objJson.getString("banner");
					String thumb = objJson.isNull("thumb") ? "" : objJson.getString("thumb");
					String qrcode = objJson.isNull("qrcode") ? "" : objJson.getString("qrcode");
					String address = objJson.isNull("address") ? "" : objJson.getString("address");
					String telephone = objJson.isNull("telephone") ? "" : objJson.getString("telephone");
					String content = objJson.isNull("content") ? "" : objJson.getString("content");
					String areaId = objJson.isNull("areaid") ? "" : objJson.getString("areaid");
					String commission = objJson.isNull("commission") ? "" : objJson.getString("commission");
					String slides = objJson.isNull("slides") ? "" : objJson.getString("slides");
					String collection = objJson.isNull("collection") ? "" : objJson.getString("collection");
					String rank = objJson.isNull("rank") ? "0" : objJson.getString("rank");
					String salescount = objJson.isNull("salescount") ? "" : objJson.getString("salescount");
					String status = objJson.isNull("status") ? "" : objJson.getString("status");
					String addtim = "";
					String star = objJson.isNull("star") ? "" : objJson.getString("star");
					String score = objJson.isNull("score") ? "" : objJson.getString("score");
					String edittime = objJson.isNull("edittime") ? "" : objJson.getString("edittime");
					String gnum = objJson.isNull("gnum") ? "" : objJson.getString("gnum");
					String snum = objJson.isNull("snum") ? "" : objJson.getString("snum");
					String dnum = objJson.isNull("dnum") ? "" : objJson.getString("dnum");
					String store_url = objJson.isNull("store_url") ? "" : objJson.getString("store_url");
					String cateid = objJson.isNull("cateid") ? "" : objJson.getString("cateid");
					String addtime = objJson.isNull("addtime") ? "" : objJson.getString("addtime");
					String area = objJson.isNull("area") ? "" : objJson.getString("area");
					String latitude = objJson.isNull("latitude") ? "" : objJson.getString("latitude");
					String longitude = objJson.isNull("longitude") ? "" : objJson.getString("longitude");
					String templateid = objJson.isNull("templateid") ? "" : objJson.getString("templateid");
					// The flag-like ints default to -1 when absent. companystatus defaults to 0
					// and vcompany defaults to "2".
					int days7 = objJson.isNull("7day") ? -1 : objJson.getInt("7day");
					String baozheng = objJson.isNull("baozheng") ? "" : objJson.getString("baozheng");
					String company = objJson.isNull("company") ? "" : objJson.getString("company");
					String isstore = objJson.isNull("isstore") ? "" : objJson.getString("isstore");
					String username = objJson.isNull("username") ? "" : objJson.getString("username");
					String asnum = objJson.isNull("asnum") ? "" : objJson.getString("asnum");
					int assure = objJson.isNull("assure") ? -1 : objJson.getInt("assure");
					int certified = objJson.isNull("certified") ? -1 : objJson.getInt("certified");
					String vcompany = objJson.isNull("vcompany") ? "2" : objJson.getString("vcompany");
					String scgoodsnum = objJson.isNull("scgoodsnum") ? "" : objJson.getString("scgoodsnum");
					String scstorenum = objJson.isNull("scstorenum") ? "" : objJson.getString("scstorenum");
					int collect = objJson.isNull("collect") ? -1 :  objJson.getInt("collect");
					int collectid = objJson.isNull("collectid") ? -1 :  objJson.getInt("collectid");
					int companyState = objJson.isNull("companystatus") ? 0 :  objJson.getInt("companystatus");
					
					// The argument order differs from the order the fields are read above: areaId
					// comes after cateid, and rank sits between collection and salescount. Keep
					// the constructor's parameter order when adding fields.
					info = new StoreInfo(logo, id, userid, title, classify, banner, thumb, qrcode, address, telephone, content, 
										commission, slides, collection, Integer.valueOf(rank).intValue(), salescount, status, addtim, star,
										score, edittime, gnum, snum, dnum, store_url, cateid, areaId, addtime, area, latitude, 
										longitude, templateid, days7, baozheng, company, isstore, username, asnum, assure, certified,
										vcompany, scgoodsnum, scstorenum, collect, collectid, companyState);
					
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

	//获得保证状态
	public static HashMap<String, String> getBuyerGuaranteeState(String data, Handler handler) {
				
		HashMap<String, String> maps = null;
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					
					// The map exists before parsing, so on 103 the caller gets an empty non-null
					// map instead of null.
					maps = new HashMap<String, String>();
					String day = null;
					String assure = null;
					String certified = null;
					JSONObject objJson = new JSONObject(data);
					day = objJson.isNull("7day") ? null : objJson.getString("7day");
					assure = objJson.isNull("assure") ? null : objJson.getString("assure");
					certified = objJson.isNull("certified") ? null : objJson.getString("certified");
					// All three keys are always present on success, each mapped to null when the
					// field is absent or null.
					maps.put("7day", day);
					maps.put("assure", assure);
					maps.put("certified", certified);
					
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
		
		
		return maps;
	}
	
	


	/***
	 * 获得商品信息
	 * @param data
	 * @param handler
	 * @return
	 */
	public static ArrayList<CommodityInfo> getGoodsInfo(String data, Handler handler) {
		
		ArrayList<CommodityInfo> list = null;
		
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("[]")) {
				
				// The list is allocated before parsing, so it is non-null on 103. It may hold the
				// items parsed before the failing element.
				list = new ArrayList<CommodityInfo>();
				try {
					
					JSONArray arrJson = new JSONArray(data);
					
					for (int i = 0; i < arrJson.length(); i++) {
						
						String goodsid = "";
						String title = "";
						String totalsales = "";
						String discount = "";
						String addtime = "";
						String thumb = "";
						// price stays null when absent, unlike the other fields, which default to
						// "".
						String price = null;
						String area = "";
						String catname = "";
						String userId = "";
						String sales = "";
						String storeId = "";
						
						JSONObject tempJson = arrJson.getJSONObject(i);
						
						goodsid = tempJson.isNull("id") ? "" : tempJson.getString("id");
						
						title  = tempJson.isNull("title") ? "" : tempJson.getString("title");
						
						totalsales  = tempJson.isNull("totalsales") ? "" : tempJson.getString("totalsales");
						
						discount  = tempJson.isNull("discount") ? "" : tempJson.getString("discount");
						
						addtime  = tempJson.isNull("addtime") ? "" : tempJson.getString("addtime");
						
						thumb  = tempJson.isNull("thumb") ? "" : tempJson.getString("thumb");
						
						price = tempJson.isNull("price") ? null : tempJson.getString("price");
						
						area =  tempJson.isNull("area") ? "" : tempJson.getString("area");
						
						catname =  tempJson.isNull("catname") ? "" : tempJson.getString("catname");
						
						userId =  tempJson.isNull("userid") ? "" : tempJson.getString("userid");

						// sales and totalsales are both read from "totalsales", so they always
						// hold the same value.
						sales =  tempJson.isNull("totalsales") ? "" : tempJson.getString("totalsales");
						
						storeId =  tempJson.isNull("storeid") ? "" : tempJson.getString("storeid");
						
						CommodityInfo info = new CommodityInfo(goodsid, title, totalsales, discount, addtime, thumb, price, area, 
																catname, userId, sales, storeId);
						
						list.add(info);
						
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
		// No message is posted on success; a non-null return with no 103 means the parse
		// succeeded.
		return list;
	}
	
	/***
	 * 获得二手精选
	 * @param data
	 * @param handler
	 * @return
	 */
	public static ArrayList<String> getSecondHandpickData(String data, Handler handler) {		
		ArrayList<String> lists = null;
		
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("[]")) {
				// Allocated before parsing, so a failure part-way returns the keywords read so far
				// together with 103.
				lists = new ArrayList<String>();
				
				try {
					
					JSONArray arrJson = new JSONArray(data);
					
					for (int i = 0; i < arrJson.length(); i++) {
						
						String keyword = "";
						
						JSONObject tempJson = arrJson.getJSONObject(i);
						
						keyword = tempJson.isNull("keyword") ? "" : tempJson.getString("keyword");
						
						// the value is read only so that a non-numeric "sietid" fails the parse
						if (!tempJson.isNull("sietid")) {
							tempJson.getInt("sietid");
						}
						
						lists.add(keyword);
						
					}
					
					// This method posts 106 on success.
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
		
		return lists;
		
	}

	
	/***
	 * 获得商铺分类信息
	 * @param data
	 * @param handler
	 * @return
	 */
	public static ArrayList<StoreTypeInfo> getStoreTypeInfo(String data, Handler handler) {
		
		ArrayList<StoreTypeInfo> lists = null;
		
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("[]")) {
				lists = new ArrayList<StoreTypeInfo>();
					
				try {
					
					JSONArray arrJson = new JSONArray(data);
					
					for (int i = 0; i < arrJson.length(); i++) {
						
						String catname = "";
						// Missing ids become -1 here, whereas getClassificationList uses 0 for a
						// missing "cid".
						int cid = -1;
						int catid = -1;
						String gnum = "";
						
						JSONObject tempJson = arrJson.getJSONObject(i);
						
						catname = tempJson.isNull("catname") ? "" : tempJson.getString("catname");
						
						cid = tempJson.isNull("cid") ? -1 : tempJson.getInt("cid");
						
						catid = tempJson.isNull("catid") ? -1 : tempJson.getInt("catid");
						
						gnum = tempJson.isNull("gnum") ? "" : tempJson.getString("gnum");
						
						// This four-argument constructor also carries "catid", which
						// getClassificationList does not read.
						StoreTypeInfo info = new StoreTypeInfo(catname, cid, gnum, catid);
						lists.add(info);
						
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
		
		
		// As in getGoodsInfo, success posts nothing; only 103, 104 and 105 are sent.
		return lists;
	}


/**
 * Parses store details and commodity attribute JSON responses into entity objects.
 */
	/**
	 * Parses one store-detail object into a PurDetailsInfo and, when infoList is given, fills it
	 * with one row per SKU. The outcome goes to handler: 105 for null or "" data, 104 for "{}",
	 * 102 on success and 103 on a JSONException. Every path except success returns the blank
	 * instance.
	 */
	public static PurDetailsInfo getMyStoreDetailsData( String data, ArrayList<PurDetailsInfo> infoList, Handler handler )
	{
		PurDetailsInfo info = new PurDetailsInfo();

		// The list is cleared before any validation so that early returns and failures never leave
		// rows from an earlier call.
		if( infoList != null )
			infoList.clear();

		if( TextUtils.isEmpty(data) ){
			handler.sendEmptyMessage(105);
			return info;
		}
		else if( data.equals("{}") ){
			handler.sendEmptyMessage(104);
			return info;
		}
		try
		{
			JSONObject temp = new JSONObject( data );

			ArrayList<String> shop = new ArrayList<String>();
			ArrayList<String> photos = new ArrayList<String>();
			ArrayList<String> sku = new ArrayList<String>();
			ArrayList<ExceptFreightTemplateInfo> exceptLists = new ArrayList<ExceptFreightTemplateInfo>();

			int count = 0;
			int minamount = 0;
			int catid = 0;
			String file = null;
			String title = null;
			String cat = null;
			String brand = null;
			String thumb = null;
			String company = null;
			String n3 = null;
			String v3 = null;
			String time = null;
			String price = null;
			String days = null;
			String address = null;
			String discuss = null;
			String offer = null;
			String tel = null;
			String coupons = null;
			String charge = null;
			String totalsales = null;
			String area = null;
			String intend = null;
			String day7 = null;
			String assure = null;
			int score = 0;
			String goodsnum = null;
			String collection = null;
			// Defaults to "0" because it is later parsed with Float.valueOf, so a missing star
			// becomes 0.0f.
			String star = "0";
			String content = null;
			String picture = null;
			String store = null;
			String stock = null;
			String date = null;
			String shopUrls = "";
			String photoUrls = "";
			String skuUrls = "";
			String exceptlUrls = "";
			String uid  = "";
			String username  = "";
			// -1 marks a missing "collect", separate from any value the server sends.
			int  collect  = -1;
			String catname = null;
			String collectid = null;
			String redamount = null;
			String rednum = null;
			String metrics = null;
			String addmetrics = null;
			String addcharge = null;
			String deliveryname = null;
			String deliveryid = null;
			String moduleidname = null;

			String detail = null;
			String introduce = null;

            if (!temp.isNull("count"))
                count = temp.getInt("count");

            if (!temp.isNull("minamount"))
                minamount = temp.getInt("minamount");

            if (!temp.isNull("catid"))
                catid = temp.getInt("catid");

            if (!temp.isNull("file"))
                file = temp.getString("file");

            if (!temp.isNull("title"))
                title = temp.getString("title");

            if (!temp.isNull("cat"))
                cat = temp.getString("cat");

            if (!temp.isNull("brand"))
                brand = temp.getString("brand");

            if (!temp.isNull("thumb1"))
                thumb = temp.getString("thumb1");

            if (!temp.isNull("company"))
                company = temp.getString("company");

            if(!temp.isNull("n3"))
                n3 = temp.getString("n3");

            if(!temp.isNull("v3"))
                v3 = temp.getString("v3");

            if(!temp.isNull("time"))
                time = temp.getString("time");

            if(!temp.isNull("price"))
                price = temp.getString("price");

            if(!temp.isNull("days"))
                days = temp.getString("days");

            if(!temp.isNull("address"))
                address = temp.getString("address");

            if(!temp.isNull("detail"))
                detail = temp.getString("detail");

            if(!temp.isNull("introduce"))
                introduce = temp.getString("introduce");

            if(!temp.isNull("n3"))
                n3 = temp.getString("n3");

            if(!temp.isNull("discuss"))
                discuss = temp.getString("discuss");

            if(!temp.isNull("seller"))
                offer = temp.getString("seller");

            if(!temp.isNull("tel"))
                tel = temp.getString("tel");

            if(!temp.isNull("coupons"))
                coupons = temp.getString("coupons");

            if(!temp.isNull("charge"))
                charge = temp.getString("charge");

            if(!temp.isNull("totalsales"))
                totalsales = temp.getString("totalsales");

            if(!temp.isNull("area"))
                area = temp.getString("area");

            if(!temp.isNull("intend"))
                intend = temp.getString("intend");

            if(!temp.isNull("7day"))
                day7 = temp.getString("7day");

            if(!temp.isNull("assure"))
                assure = temp.getString("assure");

            if(!temp.isNull("score"))
                score = temp.getInt("score");

            if(!temp.isNull("goodsnum"))
                goodsnum = temp.getString("goodsnum");

            if(!temp.isNull("collection"))
                collection = temp.getString("collection");

            if(!temp.isNull("star"))
                star = temp.getString("star");

            if(!temp.isNull("content"))
                content = temp.getString("content");

            if(!temp.isNull("picture"))
                picture  = temp.getString("picture");

            if(!temp.isNull("store"))
                store  = temp.getString("store");

            // "stocks" is read as an int and then turned into text, for example 12 becomes "12".
            // The SKU rows use the key "stock" and keep it as a string.
            if(!temp.isNull("stocks"))
                stock = temp.getInt("stocks")+ "";

            // The response key is "data", but it is stored as the date.
            if(!temp.isNull("data"))
                date = temp.getString("data");

            if(!temp.isNull("userid"))
                uid = temp.getString("userid");

            if(!temp.isNull("username"))
                username = temp.getString("username");

            if(!temp.isNull("collect"))
                collect = temp.getInt("collect");

            if(!temp.isNull("catname"))
                catname = temp.getString("catname");

            if(!temp.isNull("collectid"))
                collectid = temp.getString("collectid");

            if(!temp.isNull("redamount"))
                redamount = temp.getString("redamount");

            if(!temp.isNull("rednum"))
                rednum = temp.getString("rednum");

            if(!temp.isNull("metrics"))
                metrics = temp.getString("metrics");

            if(!temp.isNull("addmetrics"))
                addmetrics = temp.getString("addmetrics");

            if(!temp.isNull("addcharge"))
                addcharge = temp.getString("addcharge");

            if(!temp.isNull("deliveryname"))
                deliveryname = temp.getString("deliveryname");

            if(!temp.isNull("delivery"))
                deliveryid = temp.getString("delivery");

            if(!temp.isNull("moduleidname"))
                moduleidname = temp.getString("moduleidname");

            // A missing or null key gives a null list. An empty JSON array gives an empty list, so
            // callers can tell the two apart.
            if(!temp.isNull("shop"))
            {
                shopUrls = temp.getString("shop");
                // getString returns the array's JSON text, which is parsed again. A value that is
                // not an array throws and ends in 103.
                JSONArray shopArray = new JSONArray( shopUrls );
                for( int i = 0; i < shopArray.length(); i++ )
                {
                    String url = shopArray.getString(i);
                    shop.add(url);
                }

            }
            else
                shop = null;

            if(!temp.isNull("photos"))
            {
                photoUrls = temp.getString("photos");
                JSONArray photoArray = new JSONArray( photoUrls );
                for( int i = 0; i < photoArray.length(); i++ )
                {
                    String url = photoArray.getString(i);
                    photos.add(url);
                }
            }
            else
                photos = null;

            // SKU rows are parsed only when the caller supplies a list. With a null infoList the
            // "sku" key is ignored and sku stays an empty list rather than null.
            if( infoList != null )
            {
                if(!temp.isNull("sku"))
                {
                    skuUrls = temp.getString("sku");
                    JSONArray skuArray = new JSONArray( skuUrls );
                    for( int i = 0; i < skuArray.length(); i++ )
                    {
                        String url = skuArray.getString(i);
                        sku.add(url);

                        // Each SKU element must be a JSON object. getString returns its JSON text,
                        // which is parsed again here. A plain string element throws and ends in
                        // 103.
                        JSONObject tempList = new JSONObject( url );

                        String mTitle = null;
                        String mPrice = null;
                        String mStock = null;
                        int mid = 0;

                        if(!tempList.isNull("title"))
                            mTitle = tempList.getString("title");

                        if(!tempList.isNull("price"))
                            mPrice = tempList.getString("price");

                        if(!tempList.isNull("stock"))
                            mStock  = tempList.getString("stock");

                        // A non-numeric id throws here. Rows already added to infoList stay there,
                        // so after a 103 the list can be partly filled.
                        if(!tempList.isNull("id"))
                            mid = tempList.getInt("id");

                        PurDetailsInfo infos = new PurDetailsInfo(mTitle, mPrice, mStock, mid);
                        infoList.add(infos);

                    }
                }
                else
                    sku = null;
            }

            // Like shop and photos, exceptLists is null when the key is missing. Each element must
            // be an object describing one area's freight override.
            if(!temp.isNull("except"))
            {
                exceptlUrls = temp.getString("except");
                JSONArray  shopArray = new JSONArray( exceptlUrls );

                for( int i = 0; i < shopArray.length(); i++ )
                {
                    String urls = shopArray.getString(i);
                    JSONObject templist = new JSONObject(urls);

                    String areaname   = null;
                    String areaid     = null;
                    String metrics2   = null;
                    String charge2    = null;
                    String addmetrics2= null;
                    String addcharge2 = null;

                    if(!templist.isNull("areaname"))
                        areaname = templist.getString("areaname");
                    if(!templist.isNull("area"))
                        areaid = templist.getString("area");
                    if(!templist.isNull("metrics"))
                        metrics2 = templist.getString("metrics");
                    if(!templist.isNull("charge"))
                        charge2 = templist.getString("charge");
                    if(!templist.isNull("addmetrics"))
                        addmetrics2 = templist.getString("addmetrics");
                    if(!templist.isNull("addcharge"))
                        addcharge2 = templist.getString("addcharge");

                    ExceptFreightTemplateInfo exceptInfo = new ExceptFreightTemplateInfo(areaname, areaid, metrics2, charge2, addmetrics2, addcharge2);
                    exceptLists.add(exceptInfo);

                }
            }
            else
                exceptLists = null;

            // The "seller" value, read into offer, goes into SellerInfo together with tel.
            SellerInfo sellerInfo = new SellerInfo(tel, offer);
            info = new PurDetailsInfo(count, title, price, days, address, detail, introduce, n3, discuss, shop, photos,
                    minamount, catid, cat, brand, n3, v3, time, company, thumb, sellerInfo, file, coupons, charge,
                    totalsales, area, intend, day7, assure, sku, score, goodsnum, collection, Float.valueOf(star).floatValue(), content,
                    picture, store, uid, username, collect, catname, collectid, redamount, rednum, exceptLists, metrics,
                    addmetrics, addcharge, deliveryname, deliveryid, moduleidname);
            // This is sent only after the entity is fully built.
            handler.sendEmptyMessage(102);

        }
        catch ( JSONException e )
        {
            // info is reassigned only after every field is parsed, so a JSON error anywhere
            // returns the blank object created at the start.
            handler.sendEmptyMessage(103);
            e.printStackTrace();
        }
		return info;


	}

	/**
	 * Parses only the SKU rows into infoList. The returned CommodityAttributeInfo is always the
	 * blank instance. The 104/105/103 codes match the method above, but 102 is sent only when
	 * infoList is non-null, so a null list with valid JSON sends no message.
	 */
	public static CommodityAttributeInfo getModifyDetailsData( String data, ArrayList<CommodityAttributeInfo> infoList, Handler handler )
	{
		CommodityAttributeInfo info = new CommodityAttributeInfo();

		if( infoList != null )
			infoList.clear();

		if( TextUtils.isEmpty(data) ){
			handler.sendEmptyMessage(105);
			return info;
		}
		else if( data.equals("{}") ){
			handler.sendEmptyMessage(104);
			return info;
		}

		try
		{
            JSONObject temp = new JSONObject( data );

            ArrayList<String> sku = new ArrayList<String>();

            String skuUrls = "";

            if( infoList != null )
            {
                // A missing "sku" leaves the list empty but still reports 102.
                if(!temp.isNull("sku"))
                {
                    skuUrls = temp.getString("sku");
                    JSONArray skuArray = new JSONArray( skuUrls );

                    for( int i = 0; i < skuArray.length(); i++ )
                    {
                        String url = skuArray.getString(i);
                        sku.add(url);

                        JSONObject tempList = new JSONObject( url );

                        String mTitle = null;
                        String mPrice = null;
                        String mStock = null;
                        // Here the id is kept as a string, while the store-detail parser reads it
                        // as an int.
                        String mid    = null;

                        if(!tempList.isNull("title"))
                            mTitle = tempList.getString("title");
                        if(!tempList.isNull("price"))
                            mPrice = tempList.getString("price");
                        if(!tempList.isNull("stock"))
                            mStock  = tempList.getString("stock");
                        if(!tempList.isNull("id"))
                            mid = tempList.getString("id");

                        // This constructor takes stock before price, which is the reverse of the
                        // PurDetailsInfo SKU constructor.
                        CommodityAttributeInfo infos = new CommodityAttributeInfo(mTitle, mStock, mPrice, mid);
                        infoList.add(infos);
                    }
                }

                handler.sendEmptyMessage(102);
            }


        }
        catch ( JSONException e )
        {
            handler.sendEmptyMessage(103);
            e.printStackTrace();
        }
		return info;


	}

/**
 * Static parsers that turn server JSON text into entity lists and report the outcome to the
 * Handler as an empty message: 102 on success (106 in getStoreTypeList), 103 on JSONException, 104
 * when the text is exactly the empty literal, and 105 when it is null or empty. The message is
 * posted only after the loop ends, so a receiver that reads the list sees every parsed row.
 */
    /**
     * Clears infos so it holds only this response. A null list skips the clear, but the first row
     * then throws at add, so callers must pass a list whenever data has entries. Each array
     * element must be an object, or the parse stops with 103.
     */
    public static void getVoiceTypeList(String data, Handler handler, ArrayList<CommonListInfo> infos) {
        if (infos != null) {
            infos.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            // Only the exact text "[]" gives 104. Text such as "[ ]" parses to an empty array and
            // reports 102 with nothing added.
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        int typeid = 0;
                        String typename = null;
                        int moduleid = 0;
                        String moduleidName = null;
                        String keyword = null;
                        String amount = null;
                        String price = null;
                        String other_fee = null;
                        String pack = null;
                        // These keys default to "0", and num2 defaults to 1, when the key is
                        // missing or JSON null. The other fields default to null or 0.
                        String yqdiqu = "0";
                        String totime = null;
                        String area = "0";
                        String paytype = null;
                        String gender = null;
                        String tag = null;
                        String riqi = null;
                        String ccity = null;
                        String mcity = "0";
                        String mtime = null;

                        String typeNum = "0";
                        String shichang = null;
                        String type = null;
                        int num2 = 1;

                        String hall = null;
                        String room = null;
                        String toilet = null;
                        String housename = null;

                        String longitude = null;
                        String latitude = null;

                        String days = null;
                        String v1 = null;

                        String v2 = null;
                        String v3 = null;

                        String adddate = null;
                        String chufadate = null;
                        String chufatime = null;
                        //城市id
                        String szcity = null;
                        //薪资最低最高
                        String minsalary = null;
                        String maxsalary = null;
                        //工作经验
                        String experience = null;
                        //学历要求
                        String education = null;

                        int type_siteid = 0;
                        String city = null;
                        //目的地
                        String mudi = null;
                        //街道
                        String jiedao = null;

                        if (!temp.isNull("typeid")) {
                            // getInt throws JSONException when the value can't be read as a
                            // number. That ends the whole parse with 103, not just this row.
                            typeid = temp.getInt("typeid");
                        }

                        if (!temp.isNull("typename")) {
                            typename = temp.getString("typename");
                        }

                        if (!temp.isNull("moduleid")) {
                            moduleid = temp.getInt("moduleid");
                        }

                        if (!temp.isNull("moduleidname")) {
                            moduleidName = temp.getString("moduleidname");
                        }

                        if (!temp.isNull("keyword")) {
                            keyword = temp.getString("keyword");
                        }

                        if (!temp.isNull("amount")) {
                            amount = temp.getString("amount");
                        }

                        if (!temp.isNull("price")) {
                            price = temp.getString("price");
                        }

                        if (!temp.isNull("other_fee")) {
                            other_fee = temp.getString("other_fee");
                        }

                        if (!temp.isNull("pack")) {
                            pack = temp.getString("pack");
                        }

                        if (!temp.isNull("yqdiqu")) {
                            yqdiqu = temp.getString("yqdiqu");
                        }

                        if (!temp.isNull("totime")) {
                            totime = temp.getString("totime");
                        }

                        if (!temp.isNull("paytype")) {
                            paytype = temp.getString("paytype");
                        }

                        if (!temp.isNull("gender")) {
                            gender = temp.getString("gender");
                        }

                        if (!temp.isNull("area")) {
                            area = temp.getString("area");
                        }

                        if (!temp.isNull("areaid")) {
                            // "areaid" is stored in typeNum, not in area.
                            typeNum = temp.getString("areaid");
                        }

                        if (!temp.isNull("tag")) {
                            tag = temp.getString("tag");
                        }

                        if (!temp.isNull("riqi")) {
                            riqi = temp.getString("riqi");
                        }

                        if (!temp.isNull("ccity")) {
                            ccity = temp.getString("ccity");
                        }

                        if (!temp.isNull("mcity")) {
                            mcity = temp.getString("mcity");
                        }

                        if (!temp.isNull("mtime")) {
                            mtime = temp.getString("mtime");
                        }

                        if (!temp.isNull("shichang")) {
                            shichang = temp.getString("shichang");
                        }

                        if (!temp.isNull("type")) {
                            type = temp.getString("type");
                        }

                        if (!temp.isNull("num")) {
                            num2 = temp.getInt("num");
                        }

                        if (!temp.isNull("hall")) {
                            hall = temp.getString("hall");
                        }

                        if (!temp.isNull("room")) {
                            room = temp.getString("room");
                        }

                        if (!temp.isNull("toilet")) {
                            toilet = temp.getString("toilet");
                        }

                        if (!temp.isNull("housename")) {
                            housename = temp.getString("housename");
                        }

                        if (!temp.isNull("longitude")) {
                            longitude = temp.getString("longitude");
                        }

                        if (!temp.isNull("latitude")) {
                            latitude = temp.getString("latitude");
                        }

                        if (!temp.isNull("days")) {
                            days = temp.getString("days");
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

                        if (!temp.isNull("adddate")) {
                            adddate = temp.getString("adddate");
                        }

                        if (!temp.isNull("chufadate")) {
                            chufadate = temp.getString("chufadate");
                        }
                        if (!temp.isNull("chufatime")) {
                            chufatime = temp.getString("chufatime");
                        }

                        if (!temp.isNull("szcity")) {
                            szcity = temp.getString("szcity");
                        }
                        if (!temp.isNull("minsalary")) {
                            minsalary = temp.getString("minsalary");
                        }
                        if (!temp.isNull("maxsalary")) {
                            maxsalary = temp.getString("maxsalary");
                        }
                        if (!temp.isNull("experience")) {
                            experience = temp.getString("experience");
                        }
                        if (!temp.isNull("education")) {
                            education = temp.getString("education");
                        }
                        // Reads the same "shichang" key as above, so the value doesn't change.
                        if (!temp.isNull("shichang")) {
                            shichang = temp.getString("shichang");
                        }
                        if (!temp.isNull("siteid")) {
                            type_siteid = temp.getInt("siteid");
                        }
                        if (!temp.isNull("chufa")) {
                            // "chufa" is stored in city.
                            city = temp.getString("chufa");
                        }

                        if (!temp.isNull("mudi")) {
                            mudi = temp.getString("mudi");
                        }
                        if (!temp.isNull("jiedao")) {
                            jiedao = temp.getString("jiedao");
                        }

                        // The argument order must match the constructor exactly. Most arguments
                        // are Strings, so a swap still compiles. shichang is passed twice, and
                        // typeNum comes near the end.
                        CommonListInfo info = new CommonListInfo(typeid, typename, moduleid, moduleidName, keyword, amount,
                                price, other_fee, pack, yqdiqu, totime, area, paytype, gender, tag, riqi, ccity, mcity, mtime, shichang, num2,
                                type, hall, room, toilet, housename, longitude, latitude, days, v1, v2, v3, adddate, chufadate, chufatime, szcity, minsalary, maxsalary, experience, education, shichang, type_siteid, typeNum, city, mudi, jiedao);

                        infos.add(info);
                    }
                    handler.sendEmptyMessage(102);
                } catch (JSONException e) {
                    // Rows parsed before the failing element stay in infos even though 103 is
                    // sent.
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
     * Appends without clearing, unlike the other list parsers, so a reused list keeps earlier
     * rows. infos must not be null once data has entries.
     */
    public static void getSubscribeSearchList(String data, Handler handler, ArrayList<SubscriptionSearchInfo> infos) {
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    // Every element must be an object. A scalar makes getJSONObject throw, and the
                    // rows added before it remain in infos.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        String catname = null;
                        String catid = null;
                        int num = 0;
                        String moduleidName = null;
                        if (!temp.isNull("catname")) {
                            catname = temp.getString("catname");
                        }
                        if (!temp.isNull("catid")) {
                            catid = temp.getString("catid");
                        }
                        if (!temp.isNull("num")) {
                            num = temp.getInt("num");
                        }
                        if (!temp.isNull("moduleidname")) {
                            moduleidName = temp.getString("moduleidname");
                        }
                        SubscriptionSearchInfo info = new SubscriptionSearchInfo(catname, catid, num, moduleidName);
                        infos.add(info);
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
     * Returns the "ali" of the last element that has one. It returns -1 when no element has it,
     * when data is empty or "[]", or when parsing fails before any ali is read. After a later
     * failure it returns the last ali read, even though 103 is sent.
     */
    public static int getSubscribeAliOrModuleId(String data, Handler handler) {
        int result = -1;
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        // Reset for each element, but result only changes when the key is present.
                        // A later element without "ali" doesn't clear an earlier value.
                        int ali = -1;
                        if (!temp.isNull("ali")) {
                            ali = temp.getInt("ali");
                            result = ali;
                        }
                        if (!temp.isNull("moduleid")) {
                            // the module id is only checked to be an int, its value is not used
                            temp.getInt("moduleid");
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
        return result;
    }

    /**
     * Checks for the literal "{}", but parses the text as an array of arrays of objects. "{}"
     * gives 104, while "[]" parses to an empty array and gives 102 with an empty result. Each
     * inner array becomes one group. An empty inner array still adds an empty group.
     */
    public static List<ArrayList<CarDetailsInfo>> getMyStoreCarData(String result, ArrayList<CarDetailsInfo> infoList,
                                                                    Handler handler) {
        List<ArrayList<CarDetailsInfo>> infos = new ArrayList<ArrayList<CarDetailsInfo>>();
        if (infoList != null) {
            infoList.clear();
        }
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("{}")) {
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        // Every top-level element must itself be an array, and every inner element
                        // an object. Otherwise the parse stops with 103 after the groups already
                        // added.
                        JSONArray array2 = array.getJSONArray(i);
                        for (int j = 0; j < array2.length(); j++) {
                            JSONObject job = array2.getJSONObject(j);
                            ArrayList<ExceptFreightTemplateInfo> exceptLists = new ArrayList<ExceptFreightTemplateInfo>();
                            String storeName = null;
                            int userId = 0;
                            String userName = null;
                            String good = null;
                            String sku = null;
                            // price defaults to "0" when missing. The other strings default to
                            // null.
                            String price = "0";
                            int quantity = 0;
                            String thumb = null;
                            String id = null;
                            String goodsId = null;
                            String skuId = null;
                            String coupons = null;
                            String redamount = null;
                            String delivery = null;
                            String stock = null;
                            String metrics = null;
                            String charge = null;
                            String addMetrics = null;
                            String addCharge = null;
                            String susername = null;
                            String rednum = null;
                            // Both userId (default 0) and sellerid (default -1) come from
                            // "sellerid". Only sellerid tells a missing key apart from a real 0.
                            // userName and susername likewise both come from "susername".
                            int sellerid = -1;
                            if (!job.isNull("store")) {
                                storeName = job.getString("store");
                            }
                            if (!job.isNull("sellerid")) {
                                userId = job.getInt("sellerid");
                            }
                            if (!job.isNull("susername")) {
                                userName = job.getString("susername");
                            }
                            if (!job.isNull("goods")) {
                                good = job.getString("goods");
                            }
                            if (!job.isNull("sku")) {
                                sku = job.getString("sku");
                            }
                            if (!job.isNull("price")) {
                                price = job.getString("price");
                            }
                            if (!job.isNull("quantity")) {
                                quantity = job.getInt("quantity");
                            }
                            if (!job.isNull("thumb")) {
                                thumb = job.getString("thumb");
                            }
                            if (!job.isNull("id")) {
                                id = job.getString("id");
                            }
                            if (!job.isNull("goodsid")) {
                                goodsId = job.getString("goodsid");
                            }
                            if (!job.isNull("skuid")) {
                                skuId = job.getString("skuid");
                            }
                            if (!job.isNull("coupons")) {
                                coupons = job.getString("coupons");
                            }
                            if (!job.isNull("redamount")) {
                                redamount = job.getString("redamount");
                            }
                            
                            if (!job.isNull("delivery")) {
                                delivery = job.getString("delivery");
                            }
                            if (!job.isNull("stock")) {
                                stock = job.getString("stock");
                            }
                            if (!job.isNull("metrics")) {
                                metrics = job.getString("metrics");
                            }
                            if (!job.isNull("charge")) {
                                charge = job.getString("charge");
                            }
                            if (!job.isNull("addmetrics")) {
                                addMetrics = job.getString("addmetrics");
                            }
                            if (!job.isNull("addcharge")) {
                                addCharge = job.getString("addcharge");
                            }
                            if (!job.isNull("susername")) {
                                susername = job.getString("susername");
                            }
                            if (!job.isNull("rednum")) {
                                rednum = job.getString("rednum");
                            }
                            if (!job.isNull("sellerid")) {
                                sellerid = job.getInt("sellerid");
                            }
                            // Android's org.json getString turns a nested array into its JSON
                            // text. This works whether "except" holds a real array or a string
                            // containing one, and the same applies to each element parsed below.
                            if (!job.isNull("except")) {
                                String except = job.getString("except");
                                JSONArray json = new JSONArray(except);
                                for (int n = 0; n < json.length(); n++) {
                                    String area = json.getString(n);
                                    JSONObject area_job = new JSONObject(area);
                                    String areaName = null;
                                    String areaId = null;
                                    String metric = null;
                                    String price_charge = null;
                                    String add_metrics = null;
                                    String add_charge = null;
                                    if (!area_job.isNull("areaname")) {
                                        areaName = area_job.getString("areaname");
                                    }
                                    if (!area_job.isNull("area")) {
                                        areaId = area_job.getString("area");
                                    }
                                    if (!area_job.isNull("metrics")) {
                                        metric = area_job.getString("metrics");
                                    }
                                    if (!area_job.isNull("charge")) {
                                        price_charge = area_job.getString("charge");
                                    }
                                    if (!area_job.isNull("addmetrics")) {
                                        add_metrics = area_job.getString("addmetrics");
                                    }
                                    if (!area_job.isNull("addcharge")) {
                                        add_charge = area_job.getString("addcharge");
                                    }
                                    ExceptFreightTemplateInfo exeptTemplateInfo = new ExceptFreightTemplateInfo(areaName, areaId, metric,
                                            price_charge, add_metrics, add_charge);
                                    exceptLists.add(exeptTemplateInfo);
                                }
                            } else {
                                // Null rather than empty when "except" is missing or JSON null. A
                                // present but empty array gives an empty list, so consumers see
                                // two different states.
                                exceptLists = null;
                            }

                            CarDetailsInfo info = new CarDetailsInfo(storeName, good, sku, id, price, quantity, thumb, goodsId,
                                    skuId, coupons, redamount, delivery, stock, metrics, charge, addMetrics, addCharge, exceptLists,
                                    susername, rednum, sellerid, userId, userName, false);
                            // infoList must not be null on the first group. The null check above
                            // only skips the clear, so a null list throws here once a row exists.
                            infoList.add(info);
                        }
                        // The first group stored is the caller's own infoList, cleared above.
                        // Later groups are new lists, so afterwards the caller's list holds only
                        // the first group's rows.
                        infos.add(infoList);
                        // A fresh list is needed here. Otherwise the next group's rows would be
                        // appended to the list just stored in infos.
                        infoList = new ArrayList<CarDetailsInfo>();
                    }
                    // Sent after all groups are built. The returned list is empty on 104 or 105,
                    // and holds the groups completed before the error on 103.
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
        return infos;
    }

    /**
     * Success is reported as 106 rather than 102, which lets a handler tell this result apart from
     * the other parsers that share the remaining codes. Clears infos first, and a null list throws
     * at add once data has entries.
     */
    public static void getStoreTypeList(String data, Handler handler, ArrayList<PurDetailsInfo> infos) {
        if (infos != null) {
            infos.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        String title = null;
                        String price = null;
                        String stock = null;
                        int id = 0;
                        if (!temp.isNull("title")) {
                            title = temp.getString("title");
                        }
                        if (!temp.isNull("price")) {
                            price = temp.getString("price");
                        }
                        if (!temp.isNull("stock")) {
                            stock = temp.getString("stock");
                        }
                        // id stays 0 when the key is missing or JSON null.
                        if (!temp.isNull("id")) {
                            id = temp.getInt("id");
                        }
                        // A missing title, price or stock is passed as null.
                        PurDetailsInfo info = new PurDetailsInfo(title, price, stock, id);
                        infos.add(info);
                    }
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


/**
 * Parsers for server JSON replies. Each one reports its outcome through the given Handler with an
 * empty message: 106 or 102 on success, 103 when parsing throws a JSONException, 104 for the
 * literal empty array or object, and 105 for null or empty input.
 */
    /**
     * 获取订阅结果
     * @param result （json字符串）
     * @param infos 集合
     * @param handler 更新UI
     * @return arraylist
     */
    public static ArrayList<CommonListInfo> getSubscribeDetailsData2( String result, ArrayList<CommonListInfo> infos, Handler handler) {
        // A null or empty reply sends 105 and returns infos unchanged.
        if( !TextUtils.isEmpty(result) ) {
            // Only the exact text "[]" counts as empty here. Something like "[ ]" still parses,
            // adds nothing and reports 106.
            if( !result.equals("[]") ) {
                try {
                    JSONArray array=new JSONArray( result );
                    // Rows are appended to infos and the list is never cleared here, so whatever
                    // the caller already put in it stays ahead of the new rows.
                    for( int i=0; i<array.length(); i++ ){
                        JSONObject temp = array.getJSONObject( i );

                        String departure = null;
                        // isNull is true both for a missing key and for an explicit JSON null, so
                        // the getter below only runs on a present, non-null value.
                        if( !temp.isNull("departure")) {
                            departure = temp.getString("departure");
                        }
                        String arrive = null;
                        if( !temp.isNull("arrive")) {
                            arrive = temp.getString("arrive");
                        }

                        String price = null;
                        if( !temp.isNull("price")) {
                            price = temp.getString("price");
                        }

                        String v1 = null;
                        if( !temp.isNull("v1")) {
                            v1 = temp.getString("v1");
                        }

                        String v2 = null;
                        if( !temp.isNull("v2")) {
                            v2 = temp.getString("v2");
                        }

                        String v3 = null;
                        if( !temp.isNull("v3")) {
                            v3 = temp.getString("v3");
                        }


                        String szcity = null;
                        if( !temp.isNull("szcity")) {
                            szcity = temp.getString("szcity");
                        }

                        // A missing integer field becomes -1. mennum and distance are the
                        // exceptions and default to 0.
                        int areaid = -1;
                        if( !temp.isNull("areaid")) {
                            // getInt throws JSONException on a non-numeric value. That aborts the
                            // whole loop, not just this row.
                            areaid = temp.getInt("areaid");
                        }

                        int mennum = 0;
                        if( !temp.isNull("mennum")) {
                            mennum = temp.getInt("mennum");
                        }

                        int iscar = -1;
                        if( !temp.isNull("iscar")) {
                            iscar = temp.getInt("iscar");
                        }

                        String pptword = null;
                        if( !temp.isNull("pptword")) {
                            pptword = temp.getString("pptword");
                        }

                        int moduleid = -1;
                        if( !temp.isNull("moduleid")) {
                            moduleid = temp.getInt("moduleid");
                        }

                        String title = null;
                        if( !temp.isNull("title")) {
                            title = temp.getString("title");
                        }

                        int itemId = -1;
                        if( !temp.isNull("itemid")) {
                            itemId = temp.getInt("itemid");
                        }

                        String catname = null;
                        if( !temp.isNull("catname")) {
                            catname = temp.getString("catname");
                        }

                        int status = -1;
                        if( !temp.isNull("status")) {
                            status = temp.getInt("status");
                        }

                        String ali = null;
                        if( !temp.isNull("ali")) {
                            ali = temp.getString("ali");
                        }

                        String amount = null;
                        if( !temp.isNull("amount")) {
                            amount = temp.getString("amount");
                        }

                        String area = null;
                        if( !temp.isNull("area")) {
                            area = temp.getString("area");
                        }

                        // aTime and aAddTime get the same value as time and addtime. Both copies
                        // are passed to the constructor in separate positions.
                        String time = null;
                        String aTime = null;
                        if( !temp.isNull("time")) {
                            time = temp.getString("time");
                            aTime = time;
                        }

                        // Unlike most string fields, pack, imgurl, count, sex, nicheng, paytype,
                        // username, fileradio, seller and lever default to "" rather than null,
                        // and day defaults to "0".
                        String pack = "";
                        if( !temp.isNull("pack")) {
                            pack = temp.getString("pack");
                        }

                        String tag = null;
                        if( !temp.isNull("tag")) {
                            tag = temp.getString("tag");
                        }

                        String ccity = null;
                        if( !temp.isNull("ccity")) {
                            ccity = temp.getString("ccity");
                        }

                        String mcity = null;
                        if( !temp.isNull("mcity")) {
                            mcity = temp.getString("mcity");
                        }

                        String weekend = null;
                        if( !temp.isNull("weekend")) {
                            weekend = temp.getString("weekend");
                        }

                        String file = null;
                        if( !temp.isNull("file")) {
                            file = temp.getString("file");
                        }

                        String addtime = null;
                        String aAddTime = null;
                        if( !temp.isNull("addtime")) {
                            addtime = temp.getString("addtime");
                            aAddTime = addtime;
                        }

                        String mtime = null;
                        if( !temp.isNull("mtime")) {
                            mtime = temp.getString("mtime");
                        }

                        // Builds a layout label from room, hall and toilet. A missing or empty
                        // part counts as 0. For example, room "3", no hall and toilet "" give
                        // "3室0厅0卫".
                        String room = null;
                        if( !temp.isNull("room")) {
                            if( "".equals(temp.getString("room")) ) {
                                room = "0室";
                            }else {
                                room = temp.getString("room") + "室";
                            }
                        }else {
                            room = "0室";
                        }

                        // room is never null at this point because every branch above assigns it,
                        // so the += cannot produce the text "null".
                        if( !temp.isNull("hall")) {
                            if( "".equals(temp.getString("hall")) ) {
                                room += "0厅";
                            }else {
                                room += temp.getString("hall") + "厅";
                            }
                        }else {
                            room += "0厅";
                        }

                        // This third part completes the label, always in the order 室, 厅, 卫.
                        if( !temp.isNull("toilet")) {
                            if( "".equals(temp.getString("toilet")) ) {
                                room += "0卫";
                            }else {
                                room += temp.getString("toilet") + "卫";
                            }
                        }else {
                            room += "0卫";
                        }

                        String housearea = null;
                        if( !temp.isNull("housearea")) {
                            housearea = temp.getString("housearea");
                        }


                        String days = "0";
                        if( !temp.isNull("day")) {
                            days = temp.getString("day");
                        }

                        String company = null;
                        if( !temp.isNull("company")) {
                            company = temp.getString("company");
                        }

                        String experience = null;
                        if( !temp.isNull("experience")) {
                            experience = temp.getString("experience");
                        }

                        String thumb1 = null;
                        if( !temp.isNull("thumb1")) {
                            thumb1 = temp.getString("thumb1");
                        }

                        String nianxian = null;
                        if( !temp.isNull("nianxian")) {
                            nianxian = temp.getString("nianxian");
                        }

                        String diqu = null;
                        if( !temp.isNull("diqu")) {
                            diqu = temp.getString("diqu");
                        }

                        int typeid = -1;
                        if( !temp.isNull("typeid")) {
                            typeid = temp.getInt("typeid");
                        }

                        String thumb = null;
                        if( !temp.isNull("userthumb")) {
                            thumb = temp.getString("userthumb");
                        }

                        String imgurl = "";
                        if( !temp.isNull("imgurl")) {
                            imgurl = temp.getString("imgurl");
                        }

                        String ct = "";
                        if( !temp.isNull("count")) {
                            ct = temp.getString("count");
                        }

                        String sex = "";
                        if( !temp.isNull("sex")) {
                            sex = temp.getString("sex");
                        }

                        String nicheng = "";
                        if( !temp.isNull("nicheng")) {
                            nicheng = temp.getString("nicheng");
                        }

                        String paytype = "";
                        if( !temp.isNull("paytype")) {
                            paytype = temp.getString("paytype");
                        }

                        String username = "";
                        if( !temp.isNull("username")) {
                            username = temp.getString("username");
                        }

                        String fileradio = "";
                        if( !temp.isNull("fileradio")) {
                            fileradio = temp.getString("fileradio");
                        }

                        int siteid = -1;
                        if( !temp.isNull("siteid")) {
                            siteid = temp.getInt("siteid");
                        }


                        // totime is never read from the JSON and is always passed as null.
                        String totime = null;

                        String adddate = null;
                        if( !temp.isNull("adddate")) {
                            adddate = temp.getString("adddate");
                            if( !TextUtils.isEmpty(adddate) ){
                                // Keeps only the first 10 characters of adddate. A non-empty value
                                // must be at least that long, or substring throws.
                                adddate = adddate.substring(0, 10);
                            }
                        }

                        String type = null;
                        if( !temp.isNull("type")) {
                            type = temp.getString("type");
                        }

                        String seller = "";
                        if( !temp.isNull("seller")) {
                            seller = temp.getString("seller");
                        }

                        String lever = "";
                        if( !temp.isNull("lever")) {
                            lever = temp.getString("lever");
                        }

                        int distance = 0;
                        if( !temp.isNull("distance")) {
                            distance = temp.getInt("distance");
                        }


                        String intime = null;
                        if( !temp.isNull("intime")) {
                            intime = temp.getString("intime");
                        }

                        String keyword = null;
                        if( !temp.isNull("keyword")) {
                            keyword = temp.getString("keyword");
                        }


                        // The arguments are positional, and several values (mennum, arrive,
                        // departure, time) are passed twice. Any reordering here has to match the
                        // CommonListInfo constructor exactly.
                        CommonListInfo typeInfos = new CommonListInfo( departure, arrive, price, v1, v2, v3, szcity, areaid, mennum,
                                iscar, pptword, moduleid, title, itemId, catname, status, ali, amount, area, time, mennum, arrive,
                                departure, time, pack, distance, tag, ccity, mcity, weekend, file, addtime, mtime, room, housearea,
                                days, company, experience, thumb1, nianxian, diqu, typeid, thumb, imgurl, ct, sex, nicheng, paytype, username,
                                fileradio, aTime, aAddTime, siteid, totime, adddate, type, seller, lever, intime, keyword );
                        infos.add(typeInfos);
                    }

                    // Sent only after every row has been added, so the handler sees the complete
                    // list.
                    handler.sendEmptyMessage(106);

                } catch (JSONException e) {
                    // Rows parsed before the failing one stay in infos even though 103 is
                    // reported.
                    handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            }else {
                handler.sendEmptyMessage(104);
            }
        }else {
            handler.sendEmptyMessage(105);
        }
        return infos;
    }

    /**
     * 获取语音操作指令
     */
    public static CommonListInfo getVoiceCommand( String json, Handler handler, ArrayList<MsgInfo> mInfos ) {
        // A fresh list on every call, so categories from earlier calls never carry over.
        ArrayList<TypeInfo> typeInfos = new ArrayList<>();
        // On any failure path this empty object is returned instead of null, so callers get a
        // non-null result but with unset fields.
        CommonListInfo infos = new CommonListInfo();
        if( !TextUtils.isEmpty(json) ) {
            // Only the exact text "{}" counts as empty and sends 104.
            if( !json.equals("{}") ) {
                try {
                    JSONObject temp = new JSONObject( json );

                    String mingling = null;
                    if( !temp.isNull("mingling") ) {
                        mingling = temp.getString("mingling");
                    }

                    String errorcon = null;
                    if( !temp.isNull("errorcon") ) {
                        errorcon = temp.getString("errorcon");
                    }

                    String content = null;
                    if( !temp.isNull("content") ) {
                        content = temp.getString("content");
                    }

                    String action = null;
                    if( !temp.isNull("action") ) {
                        action = temp.getString("action");
                    }

                    String weburl = null;
                    if( !temp.isNull("weburl") ) {
                        weburl = temp.getString("weburl");
                    }

                    String purl = null;
                    if( !temp.isNull("purl") ) {
                        purl = temp.getString("purl");
                    }

                    String url = null;
                    if( !temp.isNull("url") ) {
                        url = temp.getString("url");
                    }

                    String shopUrl = null;
                    if( !temp.isNull("shopurl") ) {
                        shopUrl = temp.getString("shopurl");
                    }

                    String city = null;
                    if( !temp.isNull("city") ) {
                        city = temp.getString("city");
                    }

                    // Numeric fields in this reply default to 0, not -1 as in the subscription
                    // parser.
                    int userId = 0;
                    if( !temp.isNull("userid") ) {
                        userId = temp.getInt("userid");
                    }

                    int cid = 0;
                    if( !temp.isNull("cid") ) {
                        cid = temp.getInt("cid");
                    }

                    int goodsId = 0;
                    if( !temp.isNull("goodsid")) {
                        goodsId = temp.getInt("goodsid");
                    }

                    int shareId = 0;
                    if( !temp.isNull("shareid")) {
                        shareId = temp.getInt("shareid");
                    }

                    int bstatus = 0;
                    if( !temp.isNull("bstatus")) {
                        bstatus = temp.getInt("bstatus");
                    }

                    int isfav = 0;
                    if( !temp.isNull("isfav")) {
                        isfav = temp.getInt("isfav");
                    }

                    String storeid = null;
                    if( !temp.isNull("storeid") ) {
                        storeid = temp.getString("storeid");
                    }

                    String username = null;
                    if( !temp.isNull("username") ) {
                        username = temp.getString("username");
                    }


                    // Members are written into the caller's mInfos list, not into the returned
                    // object.
                    if( !temp.isNull("member") ) {
                        String typeS = temp.getString("member");
                        // When member is absent or "[]", mInfos keeps its previous contents.
                        if( !typeS.equals("[]") ) {
                            JSONArray array = new JSONArray(typeS);
                            // Cleared just before refilling, so the list holds only members from
                            // this reply.
                            mInfos.clear();
                            for( int j=0; j<array.length(); j++ ){
                                JSONObject temp1 = array.getJSONObject(j);
                                int userid = 0;
                                if( !temp1.isNull("userid") ) {
                                    userid = temp1.getInt("userid");
                                }

                                String username1 = null;
                                if( !temp1.isNull("username") ) {
                                    username1 = temp1.getString("username");
                                }

                                String thumb = null;
                                if( !temp1.isNull("thumb") ) {
                                    thumb = temp1.getString("thumb");
                                }

                                String mobile = null;
                                if( !temp1.isNull("mobile") ) {
                                    mobile = temp1.getString("mobile");
                                }

                                String company = null;
                                if( !temp1.isNull("company") ) {
                                    company = temp1.getString("company");
                                }

                                String username2 = null;
                                if( !temp1.isNull("username1") ) {
                                    username2 = temp1.getString("username1");
                                }

                                // groupid is kept as a string and defaults to "0".
                                String groupid = "0";
                                if( !temp1.isNull("groupid") ) {
                                    groupid = temp1.getString("groupid");
                                }

                                int isstore = 0;
                                if( !temp1.isNull("isstore") ) {
                                    isstore = temp1.getInt("isstore");
                                }

                                int templateid = 0;
                                if( !temp1.isNull("templateid") ) {
                                    templateid = temp1.getInt("templateid");
                                }


                                MsgInfo msgInfo = new MsgInfo( userid, groupid, isstore, templateid, username1, thumb, mobile, company, username2 );
                                mInfos.add( msgInfo );
                            }
                        }
                    }


                    // Each category entry becomes a TypeInfo in typeInfos, which is then stored in
                    // the returned object.
                    if (!temp.isNull("category")) {
                        String typeS = temp.getString("category");
                        if (!typeS.equals("[]")) {
                            JSONArray array = new JSONArray(typeS);
                            typeInfos.clear();
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject temp1 = array.getJSONObject(j);
                                int catid = 0;
                                if (!temp1.isNull("catid")) {
                                    catid = temp1.getInt("catid");
                                }

                                String catname = null;
                                if (!temp1.isNull("catname")) {
                                    catname = temp1.getString("catname");
                                }

                                TypeInfo typeInfo = new TypeInfo(catid, catname);
                                typeInfos.add(typeInfo);
                            }
                        }
                    }


                    // The ninth argument is always null. The argument order must match this
                    // CommonListInfo constructor.
                    infos = new CommonListInfo( mingling, errorcon, content, action, weburl, url, purl, shopUrl, null,
                                city, userId, username, cid, goodsId, shareId, bstatus, isfav, storeid, typeInfos);

                    // Sent only after the object is fully built. If a JSONException is thrown, the
                    // empty default object is returned.
                    handler.sendEmptyMessage(102);

                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            }else {
                handler.sendEmptyMessage(104);
            }
        }else {
            handler.sendEmptyMessage(105);
        }
        return infos;
    }




    /**
     * 私信列表
     */
    public static void getMessageList( String json, Handler handler, ArrayList<MessageInfo> messageInfos ) {
        // The list is emptied before parsing, so on every path it holds only this reply's messages
        // or nothing.
        if( messageInfos != null ) {
            messageInfos.clear();
        }

        if( !TextUtils.isEmpty(json) ) {
            // For "[]" the list is left empty and no handler message is sent.
            if( !json.equals("[]") ) {
                try {
                    JSONArray array = new JSONArray(json);
                    for( int i=0; i<array.length(); i++ ){
                        JSONObject temp = array.getJSONObject( i );

                        String username = null;
                        if( !temp.isNull("username") ) {
                            username = temp.getString("username");
                        }

                        String time = null;
                        if( !temp.isNull("time") ) {
                            time = temp.getString("time");
                        }

                        int userId = -1;
                        if( !temp.isNull("userid") ) {
                            userId = temp.getInt("userid");
                        }

                        String content = null;
                        if( !temp.isNull("content") ) {
                            content = temp.getString("content");
                        }

                        // A missing userid is stored as -1.
                        MessageInfo info = new MessageInfo( username, time, content, userId );
                        messageInfos.add( info );
                    }
                    // Sent after the loop, so the handler sees the full list.
                    handler.sendEmptyMessage(106);

                } catch (JSONException e) {
                    // Messages parsed before the failure stay in the list.
                    handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            }

        }else {
            // Only null or empty input reaches this 105 branch.
            handler.sendEmptyMessage( 105 );
        }
    }


    /**
     * 信用度比
     */
    public static AfterCreditInfo getAfterCreditInfo( String json, Handler handler ) {
        // Stays null unless parsing succeeds, so callers must check for null on codes 103, 104 and
        // 105.
        AfterCreditInfo info = null;
        if( !TextUtils.isEmpty(json) ) {
            if( !json.equals("{}") ) {
                try {
                    JSONObject temp = new JSONObject(json);

                    // Every credit field is kept as a string. Missing ones stay null, and nothing
                    // is converted to a number here.
                    String score = null;
                    if( !temp.isNull("score") ) {
                        score = temp.getString("score");
                    }

                    String lever = null;
                    if( !temp.isNull("lever") ) {
                        lever = temp.getString("lever");
                    }

                    String mycomment = null;
                    if( !temp.isNull("mycomment") ) {
                        mycomment = temp.getString("mycomment");
                    }

                    String othercomment = null;
                    if( !temp.isNull("othercomment") ) {
                        othercomment = temp.getString("othercomment");
                    }

                    String myapply = null;
                    if( !temp.isNull("myapply") ) {
                        myapply = temp.getString("myapply");
                    }

                    String otherapply = null;
                    if( !temp.isNull("otherapply") ) {
                        otherapply = temp.getString("otherapply");
                    }

                    String sellscore = null;
                    if( !temp.isNull("sellscore") ) {
                        sellscore = temp.getString("sellscore");
                    }

                    // Built only when parsing succeeded, and 102 is sent only after that.
                    info = new AfterCreditInfo( score, lever, mycomment, othercomment, myapply, otherapply, sellscore );
                    handler.sendEmptyMessage(102);

                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            }else {
                // "{}" yields no info object and sends 104.
                handler.sendEmptyMessage(104);
            }
        }else {
            handler.sendEmptyMessage(105);
        }
        return info;
    }

/**
 * Converts server JSON text into entity objects and reports the outcome to the caller's Handler as
 * empty messages. 102 means a whole list parsed, 103 a JSONException, 104 text exactly "[]" or
 * "{}", and 105 null or empty text. 106 is sent only by getBankCarInfo on success. Each field is
 * read only when present and non-null, so an absent key leaves the local default in place.
 */
    /**
     * Parses an array of evaluation objects into dataList, clearing it first so a reload replaces
     * the old entries rather than appending to them. Each entry carries its own product list,
     * which is never null but may be empty.
     */
    public static void getEvaluateList(String result, Handler handler, ArrayList<EvaluateInfo> dataList) {
        if (dataList != null) {
            dataList.clear();
        }
        // TextUtils.isEmpty treats null and "" alike, so both end in 105.
        if (!TextUtils.isEmpty(result)) {
            // Only the exact text "[]" counts as empty. "[ ]" or text with surrounding whitespace
            // parses as an empty array and sends 102 with an empty list instead of 104.
            if (!result.equals("[]")) {
                try {
                    // A JSONException anywhere, including one from a single bad entry, jumps to
                    // 103, but the entries already added stay in dataList.
                    JSONArray jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jData = jArray.getJSONObject(i);
                        String serscore = null;
                        String type = null;
                        String comment = null;
                        String tradeno = null;
                        String time = null;
                        String username = null;
                        // -1 stands for an absent status2, so a missing value can be told apart
                        // from any status the server sends.
                        int status2 = -1;
                        String userId = null;
                        ArrayList<EvaluateInfo> productList = new ArrayList<EvaluateInfo>();


                        // isNull is true both for a missing key and for an explicit JSON null, so
                        // getString is only reached for a present value. A numeric value comes
                        // back in its string form.
                        if (!jData.isNull("serscore")) {
                            serscore = jData.getString("serscore");
                        }
                        if (!jData.isNull("type")) {
                            type = jData.getString("type");
                        }
                        if (!jData.isNull("comment")) {
                            comment = jData.getString("comment");
                        }
                        if (!jData.isNull("time")) {
                            time = jData.getString("time");
                        }
                        if (!jData.isNull("tradeno")) {
                            tradeno = jData.getString("tradeno");
                        }
                        if (!jData.isNull("username")) {
                            username = jData.getString("username");
                        }
                        if (!jData.isNull("status2")) {
                            // getInt throws for a value that isn't numeric, and that fails the
                            // whole response with 103, not just this entry.
                            status2 = jData.getInt("status2");
                        }
                        if (!jData.isNull("userid")) {
                            userId = jData.getString("userid");
                        }
                        if (!jData.isNull("product")) {
                            // Reading the value as a string and reparsing it handles both a nested
                            // array and an array sent as a JSON string. An empty array yields the
                            // text "[]" and is skipped, which leaves productList empty rather than
                            // null.
                            String product = jData.getString("product");
                            if (!product.equals("[]")) {
                                JSONArray pArray = new JSONArray(product);
                                productList.clear();
                                for (int j = 0; j < pArray.length(); j++) {
                                    JSONObject pObject = pArray.getJSONObject(j);
                                    String thumb = null;
                                    String pTitle = null;
                                    String pTradeno = null;
                                    if (!pObject.isNull("thumb")) {
                                        thumb = pObject.getString("thumb");
                                    }
                                    if (!pObject.isNull("title")) {
                                        pTitle = pObject.getString("title");
                                    }
                                    if (!pObject.isNull("trade_no")) {
                                        pTradeno = pObject.getString("trade_no");
                                    }
                                    // Products use the three-argument EvaluateInfo constructor
                                    // (thumb, title, trade_no). The outer entry uses the longer
                                    // one.
                                    EvaluateInfo pInfo = new EvaluateInfo(thumb,
                                            pTitle, pTradeno);
                                    productList.add(pInfo);
                                }
                            }
                        }
                        EvaluateInfo info = new EvaluateInfo(serscore, type,
                                comment, tradeno, time, productList, username,
                                status2, userId);
                        dataList.add(info);
                    }
                    // 102 is sent only after every entry parsed, so the handler never sees a
                    // partly filled list reported as success.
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
     * 解析退货信息列表
     * @param result
     * @param handler
     * @param dataList
     */
    public static void getRefundList(String result, Handler handler, ArrayList<EvaluateInfo> dataList) {
        // Same contract as getEvaluateList, but for refund entries: dataList is cleared first and
        // then filled, and the status codes are the same.
        if (dataList != null) {
            dataList.clear();
        }
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("[]")) {
                try {
                    JSONArray jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jData = jArray.getJSONObject(i);
                        String tradeno = null;
                        String refundCost = null;
                        String cost = null;
                        String carrier = null;
                        String expressno = null;
                        String reason = null;
                        String refundnum = null;
                        String status = null;
                        int status2 = -1;
                        String receive = null;
                        String refund = null;
                        String applyTime = null;
                        String applyTiming = null;
                        String nowTime = null;
                        String updateTime = null;
                        String sendTime = null;
                        String mobile = null;
                        String company = null;
                        String userName = null;
                        String trueName = null;
                        String expound = null;
                        String excost = null;
                        String sellerid = null;
                        String buyerid = null;
                        String userId = null;
                        String refundShipper = null;
                        String refunditemid = null;
                        // productList is never null here, even when the product key is absent.
                        ArrayList<EvaluateInfo> productList = new ArrayList<EvaluateInfo>();
                        ArrayList<String> phototUrlList = new ArrayList<String>();

                        if (!jData.isNull("tradeno")) {
                            tradeno = jData.getString("tradeno");
                        }
                        if (!jData.isNull("refundcost")) {
                            refundCost = jData.getString("refundcost");
                        }
                        if (!jData.isNull("cost")) {
                            cost = jData.getString("cost");
                        }
                        if (!jData.isNull("refundshipper")) {
                            refundShipper = jData.getString("refundshipper");
                        }
                        // This list response supplies the carrier under "refundcarrier" and the
                        // tracking number under "expressno". getRefundData reads "carrier" and
                        // "refundexpressno" instead, so a key change must be made in each parser
                        // separately.
                        if (!jData.isNull("refundcarrier")) {
                            carrier = jData.getString("refundcarrier");
                        }
                        if (!jData.isNull("expressno")) {
                            expressno = jData.getString("expressno");
                        }
                        if (!jData.isNull("reason")) {
                            reason = jData.getString("reason");
                        }
                        if (!jData.isNull("refundnum")) {
                            refundnum = jData.getString("refundnum");
                        }
                        if (!jData.isNull("status")) {
                            status = jData.getString("status");
                        }
                        if (!jData.isNull("status2")) {
                            status2 = jData.getInt("status2");
                        }
                        if (!jData.isNull("receive")) {
                            receive = jData.getString("receive");
                        }
                        if (!jData.isNull("refund")) {
                            refund = jData.getString("refund");
                        }
                        if (!jData.isNull("applytime")) {
                            applyTime = jData.getString("applytime");
                        }
                        if (!jData.isNull("nowtime")) {
                            nowTime = jData.getString("nowtime");
                        }
                        if (!jData.isNull("applytiming")) {
                            applyTiming = jData.getString("applytiming");
                        }
                        if (!jData.isNull("updatetime")) {
                            updateTime = jData.getString("updatetime");
                        }
                        if (!jData.isNull("sendtime")) {
                            sendTime = jData.getString("sendtime");
                        }
                        if (!jData.isNull("mobile")) {
                            mobile = jData.getString("mobile");
                        }
                        if (!jData.isNull("company")) {
                            company = jData.getString("company");
                        }
                        if (!jData.isNull("username")) {
                            userName = jData.getString("username");
                        }
                        if (!jData.isNull("truename")) {
                            trueName = jData.getString("truename");
                        }
                        if (!jData.isNull("expound")) {
                            expound = jData.getString("expound");
                        }
                        if (!jData.isNull("excost")) {
                            excost = jData.getString("excost");
                        }
                        if (!jData.isNull("sellerid")) {
                            sellerid = jData.getString("sellerid");
                        }
                        if (!jData.isNull("buyerid")) {
                            buyerid = jData.getString("buyerid");
                        }
                        if (!jData.isNull("userid")) {
                            userId = jData.getString("userid");
                        }
                        if (!jData.isNull("refunditemid")) {
                            refunditemid = jData.getString("refunditemid");
                        }
                        if (!jData.isNull("product")) {
                            String product = jData.getString("product");
                            if (!product.equals("[]")) {
                                JSONArray pArray = new JSONArray(product);
                                productList.clear();
                                for (int j = 0; j < pArray.length(); j++) {
                                    JSONObject pObject = pArray.getJSONObject(j);
                                    String thumb = null;
                                    String pTitle = null;
                                    String pTradeno = null;
                                    if (!pObject.isNull("thumb")) {
                                        thumb = pObject.getString("thumb");
                                    }
                                    if (!pObject.isNull("title")) {
                                        pTitle = pObject.getString("title");
                                    }
                                    if (!pObject.isNull("trade_no")) {
                                        pTradeno = pObject.getString("trade_no");
                                    }
                                    EvaluateInfo pInfo = new EvaluateInfo(thumb,
                                            pTitle, pTradeno);
                                    productList.add(pInfo);
                                }
                            }
                        }
                        // photos becomes null when the key is absent or null, and an empty list
                        // when it is "[]". Callers must therefore check for null, unlike
                        // productList.
                        if (!jData.isNull("photos")) {
                            String phototUrls = jData.getString("photos");
                            // Each element is taken with getString, so non-string elements are
                            // kept in their string form.
                            JSONArray pArray = new JSONArray(phototUrls);
                            for (int j = 0; j < pArray.length(); j++) {
                                String itemData = pArray.getString(j);
                                phototUrlList.add(itemData);
                            }
                        } else {
                            phototUrlList = null;
                        }
                        // Argument order must match the 29-parameter EvaluateInfo constructor.
                        // Most neighbouring arguments are Strings, so a swap still compiles.
                        // nowTime and applyTiming come last, away from applyTime.
                        EvaluateInfo info = new EvaluateInfo(tradeno, refundCost,
                                cost, carrier, expressno, reason, refundnum, status,
                                status2, receive, refund, applyTime, updateTime,
                                sendTime, mobile, company, userName, trueName,
                                productList, expound, excost, phototUrlList,
                                sellerid, buyerid, userId, refundShipper, refunditemid, nowTime, applyTiming);
                        dataList.add(info);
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
     * 解析单个退货信息
     * @param result
     * @param handler
     * @return
     */
    public static EvaluateInfo getRefundData(String result, Handler handler) {
        // Parses one refund object and returns it. On success no message is sent, so callers rely
        // on the return value. After sending 103, 104 or 105 it returns null.
        EvaluateInfo info = null;
        if (!TextUtils.isEmpty(result)) {
            // The empty check here is the exact text "{}". An empty object with whitespace parses
            // and returns an entry holding only defaults.
            if (!result.equals("{}")) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    String tradeno = null;
                    String refundCost = null;
                    String cost = null;
                    String carrier = null;
                    String expressno = null;
                    String refundShipper = null;
                    String reason = null;
                    String refundnum = null;
                    String status = null;
                    int status2 = -1;
                    String receive = null;
                    String refund = null;
                    String applyTime = null;
                    String applyTiming = null;
                    String nowTime = null;
                    String updateTime = null;
                    String sendTime = null;
                    String mobile = null;
                    String company = null;
                    String userName = null;
                    String trueName = null;
                    String expound = null;
                    String excost = null;
                    ArrayList<EvaluateInfo> productList = new ArrayList<EvaluateInfo>();
                    // This starts as null and is created only when photos is present, matching the
                    // list parser's rule of null when the key is absent.
                    ArrayList<String> phototUrlList = null;
                    String userId = null;
                    String sellerid = null;
                    String buyerid = null;
                    String refunditemid = null;

                    if (!jObject.isNull("tradeno")) {
                        tradeno = jObject.getString("tradeno");
                    }
                    if (!jObject.isNull("refundcost")) {
                        refundCost = jObject.getString("refundcost");
                    }
                    if (!jObject.isNull("cost")) {
                        cost = jObject.getString("cost");
                    }
                    // The single-refund response uses "carrier" and "refundexpressno" for the
                    // fields that getRefundList reads as "refundcarrier" and "expressno".
                    if (!jObject.isNull("carrier")) {
                        carrier = jObject.getString("carrier");
                    }
                    if (!jObject.isNull("refundexpressno")) {
                        expressno = jObject.getString("refundexpressno");
                    }
                    if (!jObject.isNull("refundshipper")) {
                        refundShipper = jObject.getString("refundshipper");
                    }
                    if (!jObject.isNull("reason")) {
                        reason = jObject.getString("reason");
                    }
                    if (!jObject.isNull("refundnum")) {
                        refundnum = jObject.getString("refundnum");
                    }
                    if (!jObject.isNull("status")) {
                        status = jObject.getString("status");
                    }
                    if (!jObject.isNull("status2")) {
                        // As in the list parsers, a non-numeric status2 throws and turns the whole
                        // call into 103 with a null result.
                        status2 = jObject.getInt("status2");
                    }
                    if (!jObject.isNull("receive")) {
                        receive = jObject.getString("receive");
                    }
                    if (!jObject.isNull("refund")) {
                        refund = jObject.getString("refund");
                    }
                    if (!jObject.isNull("updatetime")) {
                        updateTime = jObject.getString("updatetime");
                    }
                    if (!jObject.isNull("sendtime")) {
                        sendTime = jObject.getString("sendtime");
                    }
                    if (!jObject.isNull("applytime")) {
                        applyTime = jObject.getString("applytime");
                    }
                    if (!jObject.isNull("applytiming")) {
                        applyTiming = jObject.getString("applytiming");
                    }
                    if (!jObject.isNull("nowtime")) {
                        nowTime = jObject.getString("nowtime");
                    }
                    if (!jObject.isNull("mobile")) {
                        mobile = jObject.getString("mobile");
                    }
                    if (!jObject.isNull("company")) {
                        company = jObject.getString("company");
                    }
                    if (!jObject.isNull("username")) {
                        userName = jObject.getString("username");
                    }
                    if (!jObject.isNull("truename")) {
                        trueName = jObject.getString("truename");
                    }
                    if (!jObject.isNull("expound")) {
                        expound = jObject.getString("expound");
                    }
                    if (!jObject.isNull("excost")) {
                        excost = jObject.getString("excost");
                    }
                    if (!jObject.isNull("sellerid")) {
                        sellerid = jObject.getString("sellerid");
                    }
                    if (!jObject.isNull("buyerid")) {
                        buyerid = jObject.getString("buyerid");
                    }
                    if (!jObject.isNull("userid")) {
                        userId = jObject.getString("userid");
                    }
                    if (!jObject.isNull("refunditemid")) {
                        refunditemid = jObject.getString("refunditemid");
                    }
                    if (!jObject.isNull("product")) {
                        String product = jObject.getString("product");
                        if (!product.equals("[]")) {
                            JSONArray pArray = new JSONArray(product);
                            productList.clear();
                            for (int i = 0; i < pArray.length(); i++) {
                                JSONObject pObject = pArray.getJSONObject(i);
                                String thumb = null;
                                String pTitle = null;
                                String pTradeno = null;
                                if (!pObject.isNull("thumb")) {
                                    thumb = pObject.getString("thumb");
                                }
                                if (!pObject.isNull("title")) {
                                    pTitle = pObject.getString("title");
                                }
                                if (!pObject.isNull("trade_no")) {
                                    pTradeno = pObject.getString("trade_no");
                                }
                                EvaluateInfo pInfo = new EvaluateInfo(thumb,
                                        pTitle, pTradeno);
                                productList.add(pInfo);
                            }
                        }
                    }
                    if (!jObject.isNull("photos")) {
                        String phototUrls = jObject.getString("photos");
                        phototUrlList = new ArrayList<String>();
                        JSONArray pArray = new JSONArray(phototUrls);
                        for (int i = 0; i < pArray.length(); i++) {
                            String itemData = pArray.getString(i);
                            phototUrlList.add(itemData);
                        }
                    }
                    // This is reached only when every read succeeded, so an exception always
                    // leaves info null. The argument order is the same as in getRefundList.
                    info = new EvaluateInfo(tradeno, refundCost, cost, carrier,
                            expressno, reason, refundnum, status, status2,
                            receive, refund, applyTime, updateTime,
                            sendTime, mobile, company, userName, trueName,
                            productList, expound, excost, phototUrlList,
                            sellerid, buyerid, userId, refundShipper, refunditemid, nowTime, applyTiming);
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
     * 解析单个评价信息
     * @param result
     * @param handler
     * @return
     */
    public static EvaluateInfo getEvaluateData(String result, Handler handler) {
        // Parses one evaluation object. Like getRefundData, it sends no success message and
        // returns null after 103, 104 or 105.
        EvaluateInfo info = null;
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("{}")) {
                try {
                    JSONObject jData = new JSONObject(result);
                    String serscore = null;
                    String type = null;
                    String comment = null;
                    String tradeno = null;
                    String time = null;
                    String userName = null;
                    int status2 = -1;
                    String userId = null;
                    // productList is never null, even when the product key is absent or "[]".
                    ArrayList<EvaluateInfo> productList = new ArrayList<EvaluateInfo>();


                    if (!jData.isNull("serscore")) {
                        serscore = jData.getString("serscore");
                    }
                    if (!jData.isNull("type")) {
                        type = jData.getString("type");
                    }
                    if (!jData.isNull("comment")) {
                        comment = jData.getString("comment");
                    }
                    if (!jData.isNull("time")) {
                        time = jData.getString("time");
                    }
                    if (!jData.isNull("tradeno")) {
                        tradeno = jData.getString("tradeno");
                    }
                    if (!jData.isNull("username")) {
                        userName = jData.getString("username");
                    }
                    if (!jData.isNull("status2")) {
                        status2 = jData.getInt("status2");
                    }
                    if (!jData.isNull("userid")) {
                        userId = jData.getString("userid");
                    }
                    if (!jData.isNull("product")) {
                        String product = jData.getString("product");
                        if (!product.equals("[]")) {
                            JSONArray pArray = new JSONArray(product);
                            productList.clear();
                            for (int j = 0; j < pArray.length(); j++) {
                                JSONObject pObject = pArray.getJSONObject(j);
                                String thumb = null;
                                String pTitle = null;
                                String pTradeno = null;
                                if (!pObject.isNull("thumb")) {
                                    thumb = pObject.getString("thumb");
                                }
                                if (!pObject.isNull("title")) {
                                    pTitle = pObject.getString("title");
                                }
                                if (!pObject.isNull("trade_no")) {
                                    pTradeno = pObject.getString("trade_no");
                                }
                                EvaluateInfo pInfo = new EvaluateInfo(thumb,
                                        pTitle, pTradeno);
                                productList.add(pInfo);
                            }
                        }
                    }
                    // The argument order matches the nine-parameter constructor used in
                    // getEvaluateList; username comes after productList.
                    info = new EvaluateInfo(serscore, type,
                            comment, tradeno, time, productList, userName,
                            status2, userId);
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
     * 解析订单查询列表
     * @param result
     * @param handler
     * @param dataList
     */
    public static void getOrderSearchList(String result, Handler handler, ArrayList<OrderInfo> dataList) {

        // Unlike the evaluate and refund parsers, this does not clear dataList, so results are
        // appended to whatever the list already holds. A caller wanting a fresh list must clear it
        // first.
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("[]")) {
                try {
                    JSONArray jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jData = jArray.getJSONObject(i);
                        String num = null;
                        String catName = null;
                        String moduleid = null;
                        // -1 stands for an absent siteid.
                        int siteid = -1;
                        String ordertype = null;

                        if (!jData.isNull("num")) {
                            num = jData.getString("num");
                        }
                        if (!jData.isNull("catname")) {
                            catName = jData.getString("catname");
                        }
                        if (!jData.isNull("moduleid")) {
                            moduleid = jData.getString("moduleid");
                        }
                        if (!jData.isNull("siteid")) {
                            siteid = jData.getInt("siteid");
                        }
                        if (!jData.isNull("ordertype")) {
                            ordertype = jData.getString("ordertype");
                        }
                        // Argument order is num, catName, moduleid, siteid, ordertype.
                        OrderInfo info = new OrderInfo(num, catName, moduleid, siteid, ordertype);
                        dataList.add(info);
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
     * 解析银行卡列表
     * @param result
     * @param handler
     * @param dataList
     */
    public static void getBankCarList(String result, Handler handler, ArrayList<CommonListInfo> dataList) {
        // This also appends to dataList without clearing it. Entries parsed before a JSONException
        // remain in the list when 103 is sent.
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("[]")) {
                try {
                    JSONArray jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jData = jArray.getJSONObject(i);
                        // itemid defaults to 0 rather than -1 when absent, so an id of 0 can't be
                        // told apart from a missing one.
                        int itemid = 0;
                        String zhanghuname = null;
                        String bankname = null;
                        String cardtype = null;
                        String cardnum = null;
                        String logouRL = null;
                        if (!jData.isNull("itemid")) {
                            itemid = jData.getInt("itemid");
                        }
                        if (!jData.isNull("zhanghuname")) {
                            zhanghuname = jData.getString("zhanghuname");
                        }
                        if (!jData.isNull("bankname")) {
                            bankname = jData.getString("bankname");
                        }
                        if (!jData.isNull("cardtype")) {
                            cardtype = jData.getString("cardtype");
                        }
                        if (!jData.isNull("cardnum")) {
                            cardnum = jData.getString("cardnum");
                        }
                        if (!jData.isNull("logourl")) {
                            logouRL = jData.getString("logourl");
                        }
                        // The constructor order follows the read order: itemid, account name, bank
                        // name, card type, card number, logo URL.
                        CommonListInfo info = new CommonListInfo(itemid, zhanghuname, bankname, cardtype, cardnum, logouRL);
                        dataList.add(info);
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
     * 解析银行卡基本信息
     * @param result
     * @param handler
     * @return
     */
    public static BankInfo getBankCarInfo(String result, Handler handler) {
        // Unlike the other single-object parsers, this sends 106 on success as well as returning
        // the BankInfo.
        BankInfo info = null;
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("{}")) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    String bankname = null;
                    String cardtype = null;
                    String cardprefixnum = null;
                    String banknum = null;
                    String logouRL = null;
                    String servicephone = null;
                    String bankurl = null;
                    if (!jObject.isNull("bankname")) {
                        bankname = jObject.getString("bankname");
                    }
                    if (!jObject.isNull("cardtype")) {
                        cardtype = jObject.getString("cardtype");
                    }
                    if (!jObject.isNull("cardprefixnum")) {
                        cardprefixnum = jObject.getString("cardprefixnum");
                    }
                    if (!jObject.isNull("banknum")) {
                        banknum = jObject.getString("banknum");
                    }
                    if (!jObject.isNull("logourl")) {
                        logouRL = jObject.getString("logourl");
                    }
                    if (!jObject.isNull("servicephone")) {
                        servicephone = jObject.getString("servicephone");
                    }
                    if (!jObject.isNull("bankurl")) {
                        bankurl = jObject.getString("bankurl");
                    }
                    // logouRL is passed third, ahead of cardprefixnum and banknum, which differs
                    // from the order the fields are read.
                    info = new BankInfo(bankname, cardtype, logouRL, cardprefixnum, banknum, servicephone, bankurl);
                    // 106 is sent only after the object is built, so one call never sends both 106
                    // and 103.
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
        return info;
    }


/**
 * Parsers for server JSON replies. Each method reports its outcome to the handler: 102 (or 106 for
 * the type lists) after a full parse, 103 when the JSON fails to parse, 104 for an empty "{}" or
 * "[]" reply, and 105 for a null or empty string.
 */
	/**
	 * 资金数据
	 * 
	 * @param data
	 * @param handler
	 * @return
	 */
	public static FundsInfo getFundsInfo(String data, Handler handler) {
		// Stays null unless the whole object parses, so callers must null-check the return value
		// even after a reply arrives.
		FundsInfo info = null;
		// TextUtils.isEmpty treats both null and "" as empty, so neither reaches the JSON parser.
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONObject temp = new JSONObject(data);
					String total = null, goods = null, commision = null, giro = null, deposit = null, order = null, cash = null, charge = null, goodspercent = null, commisionpercent = null, giropercent = null, depositpercent = null, orderpercent = null, cashpercent = null, chargepercent = null;
					// isNull is true both for a missing key and for a JSON null, so either case
					// leaves the field null. getString also turns numbers into text, so numeric
					// amounts come back as strings.
					if (!temp.isNull("total")) {
						total = temp.getString("total");
					}
					if (!temp.isNull("goods")) {
						goods = temp.getString("goods");
					}
					if (!temp.isNull("commision")) {
						commision = temp.getString("commision");
					}
					if (!temp.isNull("giro")) {
						giro = temp.getString("giro");
					}
					if (!temp.isNull("deposit")) {
						deposit = temp.getString("deposit");
					}
					if (!temp.isNull("order")) {
						order = temp.getString("order");
					}
					if (!temp.isNull("cash")) {
						cash = temp.getString("cash");
					}
					if (!temp.isNull("charge")) {
						charge = temp.getString("charge");
					}
					if (!temp.isNull("goodspercent")) {
						goodspercent = temp.getString("goodspercent");
					}
					if (!temp.isNull("commisionpercent")) {
						commisionpercent = temp.getString("commisionpercent");
					}
					if (!temp.isNull("giropercent")) {
						giropercent = temp.getString("giropercent");
					}
					if (!temp.isNull("depositpercent")) {
						depositpercent = temp.getString("depositpercent");
					}
					if (!temp.isNull("orderpercent")) {
						orderpercent = temp.getString("orderpercent");
					}
					if (!temp.isNull("cashpercent")) {
						cashpercent = temp.getString("cashpercent");
					}
					if (!temp.isNull("chargepercent")) {
						chargepercent = temp.getString("chargepercent");
					}

					info = new FundsInfo(total, goods, commision, giro,
							deposit, order, cash, charge, goodspercent,
							commisionpercent, giropercent, depositpercent,
							orderpercent, cashpercent, chargepercent);
					// The message is only queued here. The handler runs it later on its own
					// looper, after this method has already returned the value.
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
	 * 物流详情
	 * 
	 * @param data
	 * @param infoList
	 * @param handler
	 * @return
	 */
	public static LogisticsInfo getLogisticsDetailsData(String data,
			ArrayList<LogisticsInfo> infoList, Handler handler) {
		// Starts as an empty object rather than null. On every failure path the caller gets this
		// blank instance, not the Success and State values.
		LogisticsInfo info = new LogisticsInfo();
		if (infoList != null) {
			// Cleared before parsing so that traces from an earlier reply never mix with this one.
			// If parsing fails partway, the list keeps the traces added before the failure.
			infoList.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONObject temp = new JSONObject(data);
					int State = 0;
					boolean Success = false;
					if (!temp.isNull("State")) {
						State = temp.getInt("State");
					}
					if (!temp.isNull("Success")) {
						Success = temp.getBoolean("Success");
					}
					if (!temp.isNull("Traces")) {
						// Traces is read as text and then parsed again. This accepts either a real
						// JSON array or a string holding array text.
						String urls = temp.getString("Traces");
						JSONArray array = new JSONArray(urls);
						for (int i = 0; i < array.length(); i++) {
							// Each element is likewise turned into text and reparsed as an object.
							// An element that is not an object throws and ends the whole parse
							// with 103.
							String list = array.getString(i);
							JSONObject tempList = new JSONObject(list);
							String AcceptStation = null, AcceptTime = null;
							if (!tempList.isNull("AcceptStation")) {
								AcceptStation = tempList
										.getString("AcceptStation");
							}
							if (!tempList.isNull("AcceptTime")) {
								AcceptTime = tempList.getString("AcceptTime");
							}
							LogisticsInfo infos = new LogisticsInfo(
									AcceptStation, AcceptTime);
							infoList.add(infos);

						}
					}
					// Built only after every trace has been read, so Success and State are
					// returned only when the full reply parsed.
					info = new LogisticsInfo(Success, State);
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
	 * 物流自动识别
	 * 
	 * @param data
	 * @param handler
	 * @return
	 */
	public static ArrayList<String> getLogisticAutoList(String data,
			Handler handler) {
		// 物流集合
		ArrayList<String> presentInfo = new ArrayList<String>();
		if (!TextUtils.isEmpty(data)) {
			// Only the exact text "[]" counts as empty. Whitespace inside the brackets still goes
			// to the parser and ends with 102 and an empty list.
			if (!data.equals("[]")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						String name = null;
						if (!temp.isNull("name")) {
							name = temp.getString("name");
						}
						// A null name is still added, so the list keeps one entry per array
						// element in the same order.
						presentInfo.add(name);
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
		return presentInfo;
	}

	/**
	 * 功能简述：获取服务LBS 查询列表数据
	 * 
	 */
	public static void getServiceLBSList(String data, Handler handler,
			ArrayList<CommonListInfo> lists) {
		// lists must not be null; its size is read before anything else.
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("[]")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						String itemid = null, username = null, userthumb = null, title = null, ali = null, latitude = null, longitude = null, catname = null, areaname = null, totime = null, type = null, departure = null, arrive = null, jiedao = null, v3 = null;
						// -1 marks a missing catid or iscar, while a missing distance or mennum
						// counts as 0. Callers cannot tell a missing distance from a real distance
						// of 0.
						int catid = -1, distance = 0, iscar = -1, mennum = 0;
						// getInt accepts numeric strings such as "12" but throws on other text.
						// One bad number ends the whole list with 103, and the items added before
						// it stay in the list.
						if (!temp.isNull("mennum")) {
							mennum = temp.getInt("mennum");
						}
						if (!temp.isNull("iscar")) {
							iscar = temp.getInt("iscar");
						}
						if (!temp.isNull("departure")) {
							departure = temp.getString("departure");
						}
						if (!temp.isNull("arrive")) {
							arrive = temp.getString("arrive");
						}
						if (!temp.isNull("jiedao")) {
							jiedao = temp.getString("jiedao");
						}
						if (!temp.isNull("v3")) {
							v3 = temp.getString("v3");
						}
						if (!temp.isNull("v3")) {
							v3 = temp.getString("v3");
						}
						if (!temp.isNull("type")) {
							type = temp.getString("type");
						}
						if (!temp.isNull("itemid")) {
							itemid = temp.getString("itemid");
						}
						if (!temp.isNull("username")) {
							username = temp.getString("username");
						}
						if (!temp.isNull("catid")) {
							catid = temp.getInt("catid");
						}
						if (!temp.isNull("userthumb")) {
							userthumb = temp.getString("userthumb");
						}
						if (!temp.isNull("title")) {
							title = temp.getString("title");
						}
						if (!temp.isNull("ali")) {
							ali = temp.getString("ali");
						}
						if (!temp.isNull("latitude")) {
							latitude = temp.getString("latitude");
						}
						if (!temp.isNull("longitude")) {
							longitude = temp.getString("longitude");
						}
						if (!temp.isNull("catname")) {
							catname = temp.getString("catname");
						}
						if (!temp.isNull("areaname")) {
							areaname = temp.getString("areaname");
						}
						if (!temp.isNull("totime")) {
							totime = temp.getString("totime");
						}
						if (!temp.isNull("distance")) {
							distance = temp.getInt("distance");
						}

						// The argument order must match the CommonListInfo constructor exactly.
						// Many neighbouring arguments are Strings, so a swap still compiles.
						CommonListInfo info = new CommonListInfo(itemid,
								username, catid, userthumb, title, ali,
								latitude, longitude, catname, areaname, totime,
								distance, type, iscar, departure, arrive,
								jiedao, v3, mennum);
						lists.add(info);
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
	 * 功能简述：获取服务LBS 分类列表数据
	 * 
	 */
	public static void getServiceLBSTypeList(String data, Handler handler,
			ArrayList<TypeInfo> lists) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("[]")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						// -1 marks a missing id. A real id is expected to be non-negative.
						int typeid = -1, moduleid = -1;
						String typename = null, moduleidname = null;
						if (!temp.isNull("typeid")) {
							typeid = temp.getInt("typeid");
						}
						if (!temp.isNull("typename")) {
							typename = temp.getString("typename");
						}
						if (!temp.isNull("moduleidname")) {
							moduleidname = temp.getString("moduleidname");
						}
						if (!temp.isNull("moduleid")) {
							moduleid = temp.getInt("moduleid");
						}
						TypeInfo info = new TypeInfo(moduleid, moduleidname,
								typeid, typename);
						lists.add(info);
					}
					// 106 rather than 102, so a handler that receives both kinds of list can tell
					// which one arrived.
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
	 * 功能简述：获取服务LBS 分类列表数据
	 * 
	 */
	public static void getServiceLBSTypeList2(String data, Handler handler,
			ArrayList<TypeInfo> lists) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			// Only "{}" is caught here. A "[]" reply parses to zero items and reports 106 with an
			// empty list.
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						int typeid = -1, moduleid = -1;
						String typename = null, moduleidname = null;
						if (!temp.isNull("typeid")) {
							typeid = temp.getInt("typeid");
						}
						if (!temp.isNull("typename")) {
							typename = temp.getString("typename");
						}
						if (!temp.isNull("moduleidname")) {
							moduleidname = temp.getString("moduleidname");
						}
						if (!temp.isNull("moduleid")) {
							moduleid = temp.getInt("moduleid");
						}
						TypeInfo info = new TypeInfo(moduleid, moduleidname,
								typeid, typename);
						lists.add(info);
					}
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
	 * 获取找技能列表信息 我的信息认证列表
	 * 
	 * @param data
	 * @param handler
	 * @param list
	 */
	public static void getSkillList(String data, Handler handler,
			ArrayList<CommonListInfo> list) {
		// A null list is allowed past this point only when the reply is empty or fails before any
		// item is added.
		if (list != null) {
			list.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("[]")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						// title and idnum default to "" but thumb defaults to null. Code that
						// shows the thumb must handle null.
						String thumb = null, title = "", idnum = "";
						int itemid = 0, status = 0;
						if (!temp.isNull("itemid")) {
							itemid = temp.getInt("itemid");
						}
						if (!temp.isNull("status")) {
							status = temp.getInt("status");
						}
						if (!temp.isNull("thumb")) {
							thumb = temp.getString("thumb");
						}
						if (!temp.isNull("title")) {
							title = temp.getString("title");
						}
						if (!temp.isNull("idnum")) {
							idnum = temp.getString("idnum");
						}
						CommonListInfo info = new CommonListInfo(itemid,
								status, thumb, title, idnum);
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
	 * 行业应用 职位收藏列表
	 * 
	 * @param data
	 * @param handler
	 * @param lists
	 */
	public static void getJobCollectList(String data, Handler handler,
			ArrayList<JobInfo> lists) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			// Only "{}" is caught here. A "[]" reply parses to zero items and reports 102 with an
			// empty list.
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						String title = null, company = null, salary = null, time = null, thumb = null, totime = null;
						// -1 marks a missing id. A real id is expected to be non-negative.
						int itemid = -1, siteid = -1, catid = -1, id = -1;
						if (!temp.isNull("title")) {
							title = temp.getString("title");
						}
						if (!temp.isNull("company")) {
							company = temp.getString("company");
						}
						if (!temp.isNull("salary")) {
							salary = temp.getString("salary");
						}
						if (!temp.isNull("time")) {
							time = temp.getString("time");
						}
						if (!temp.isNull("thumb")) {
							thumb = temp.getString("thumb");
						}
						if (!temp.isNull("itemid")) {
							itemid = temp.getInt("itemid");
						}
						if (!temp.isNull("siteid")) {
							siteid = temp.getInt("siteid");
						}
						if (!temp.isNull("catid")) {
							catid = temp.getInt("catid");
						}
						if (!temp.isNull("id")) {
							id = temp.getInt("id");
						}
						if (!temp.isNull("totime")) {
							totime = temp.getString("totime");
						}
						// This ten-argument constructor is a different JobInfo form from the ones
						// used by the evaluate and apply lists.
						JobInfo info = new JobInfo(title, company, salary,
								time, thumb, itemid, siteid, catid, id, totime);
						lists.add(info);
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
	 * 行业应用 职位评价列表
	 * 
	 * @param data
	 * @param handler
	 * @param lists
	 */
	public static void getJobEvaluateList(String data, Handler handler,
			ArrayList<JobInfo> lists) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						// -1 marks a missing applyid or status. imformid is kept as a string, not
						// an int.
						int applyid = -1, status = -1;
						String company = null, title = null, thumb = null, jobcatname = null, imformid = null;
						if (!temp.isNull("applyid")) {
							applyid = temp.getInt("applyid");
						}
						if (!temp.isNull("company")) {
							company = temp.getString("company");
						}
						if (!temp.isNull("title")) {
							title = temp.getString("title");
						}
						if (!temp.isNull("thumb")) {
							thumb = temp.getString("thumb");
						}
						if (!temp.isNull("jobcatname")) {
							jobcatname = temp.getString("jobcatname");
						}
						if (!temp.isNull("imformid")) {
							imformid = temp.getString("imformid");
						}
						if (!temp.isNull("status")) {
							status = temp.getInt("status");
						}
						// Same constructor as the interview list, but the keys here are read in a
						// different order. The resulting objects are the same.
						JobInfo info = new JobInfo(applyid, thumb, company,
								title, status, jobcatname, imformid);
						lists.add(info);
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
	 * 行业应用 职位申请列表
	 * 
	 * @param data
	 * @param handler
	 * @param lists
	 */
	public static void getJobApplyList(String data, Handler handler,
			ArrayList<JobInfo> lists) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						int id = -1, jobid = -1;
						String thumb = null, job = null, company = null, area = null;
						if (!temp.isNull("id")) {
							id = temp.getInt("id");
						}
						if (!temp.isNull("jobid")) {
							jobid = temp.getInt("jobid");
						}
						if (!temp.isNull("thumb")) {
							thumb = temp.getString("thumb");
						}
						if (!temp.isNull("job")) {
							job = temp.getString("job");
						}
						if (!temp.isNull("company")) {
							company = temp.getString("company");
						}
						if (!temp.isNull("area")) {
							area = temp.getString("area");
						}
						// Six-argument form. id and jobid stay -1 when the reply leaves them out.
						JobInfo info = new JobInfo(id, jobid, thumb, job,
								company, area);
						lists.add(info);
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
	 * 行业应用 我的面试通知列表
	 * 
	 * @param data
	 * @param handler
	 * @param lists
	 */
	public static void getMyInterviewList(String data, Handler handler,
			ArrayList<JobInfo> lists) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						int applyid = -1, status = -1;
						String company = null, title = null, thumb = null, jobcatname = null, imformid = null;
						if (!temp.isNull("applyid")) {
							applyid = temp.getInt("applyid");
						}
						if (!temp.isNull("thumb")) {
							thumb = temp.getString("thumb");
						}
						if (!temp.isNull("company")) {
							company = temp.getString("company");
						}
						if (!temp.isNull("title")) {
							title = temp.getString("title");
						}
						if (!temp.isNull("status")) {
							status = temp.getInt("status");
						}
						if (!temp.isNull("jobcatname")) {
							jobcatname = temp.getString("jobcatname");
						}
						if (!temp.isNull("imformid")) {
							imformid = temp.getString("imformid");
						}
						// Same constructor and field set as the evaluate list, so both screens can
						// use the same JobInfo fields.
						JobInfo info = new JobInfo(applyid, thumb, company,
								title, status, jobcatname, imformid);
						lists.add(info);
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
 * Parses server JSON text into JobInfo, StringInfo or category entries and reports the outcome to
 * a Handler as an empty message. 103 means parsing threw, 104 means the text was exactly "{}", and
 * 105 means it was null or empty. The success code depends on the method. Every method needs a
 * non-null handler, and any list or map argument must be non-null too.
 */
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

/**
 * Static parsers for server JSON replies. Each one posts a single code to the handler with
 * sendEmptyMessage: 105 when result is null or empty, 104 when it is exactly the empty-container
 * literal it checks, 103 on a JSONException, and a method-specific code on success. List-filling
 * methods add every item before posting the success code, so the receiver sees the finished list.
 */
	/**
	 * 获取任意分类接口的数据
	 * @param flag 0无全部按钮  1有全部按钮
	 */
	public static void getJobTypeList(String result, Handler handler,ArrayList<TypeInfo> mList,int flag){
		// Clearing comes first so that every non-success path leaves the caller's list empty. The
		// exception is a JSONException part-way through the loop, which leaves the items added so
		// far.
		if(null !=mList){
			mList.clear();
		}
		if(!TextUtils.isEmpty(result)){
			// Only the exact text "[]" is routed to 104. Text like "[ ]" parses to a zero-length
			// array and reports 108, with the list holding only the "全部" entry when flag is 1.
			if(!result.equals("[]")){
				try {
					JSONArray jsonArray = new JSONArray(result);				
					TypeInfo info1 = null;
					// When flag is 1, a placeholder TypeInfo(0,"全部") sits at index 0, so real
					// modules start at index 1. mList must be non-null whenever result gets this
					// far.
					if(flag==1){
						info1 = new TypeInfo(0,"全部");
					    mList.add(info1);
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						
						int typeId = 0;
						if(!jsonObject.isNull("typeid")){
							typeId = jsonObject.getInt("typeid");
						}
						
						String typeName = null;
						if(!jsonObject.isNull("typename")){
							typeName = jsonObject.getString("typename");
						}
						
						int moduleId = 0;
						if(!jsonObject.isNull("moduleid")){
							moduleId = jsonObject.getInt("moduleid");
						}
						String moduleName = null;
						if(!jsonObject.isNull("moduleidname")){
							moduleName = jsonObject.getString("moduleidname");
						}
						ArrayList<TypeInfo> smList = new ArrayList<TypeInfo>();
						// Each module's sub-list also starts with the "全部" placeholder when flag
						// is 1. Its size is therefore at least 1, even when otherList is absent.
						if(flag==1){
							TypeInfo typeInfo = new TypeInfo(0,"全部");
							smList.add(typeInfo);
						}
						if(!jsonObject.isNull("otherList")){
							// getString returns the JSON text of an array value, and that text is
							// parsed again. So otherList works as a real array or as a string
							// holding array JSON.
							String otherList = jsonObject.getString("otherList");
							JSONArray jsonArray2 = new JSONArray(otherList);
							for (int j = 0; j < jsonArray2.length(); j++) {
								JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
								int smallTypeId = 0;
								if(!jsonObject2.isNull("otherid")){
									smallTypeId = jsonObject2.getInt("otherid");
								}
								String smallTypeName = null;
								if(!jsonObject2.isNull("othername")){
									smallTypeName = jsonObject2.getString("othername");
								}
								TypeInfo info2 = new TypeInfo(smallTypeId, smallTypeName);
								smList.add(info2);
							}
						}
						// Reassigning info1 does not affect the placeholder already added, because
						// the list keeps its own reference.
						info1 = new TypeInfo(moduleId, moduleName, typeId, typeName);
						info1.setSmallTypeInfo(smList);
						mList.add(info1);
					}
					handler.sendEmptyMessage(108);
			} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
	}
	
	
	/**
	 * 获取父级分类接口的数据
	 */
	public static TypeInfo getLastType(String result, Handler handler){
		// Returns null on every path except a successful parse. Absent ints become 0 and absent
		// strings become null.
		TypeInfo info1 = null;
		if(!TextUtils.isEmpty(result)){
			if(!result.equals("{}")){
				try {
					JSONObject jsonObject = new JSONObject(result);
					int parentId = 0;
					int topid=0;
					String topname=null;
					String catname = null;
					if(!jsonObject.isNull("parentid")){
						parentId = jsonObject.getInt("parentid");
					}
					
					if(!jsonObject.isNull("topparentid")){
						topid = jsonObject.getInt("topparentid");
					}
					
					if(!jsonObject.isNull("catname")){
						catname = jsonObject.getString("catname");
					}
					
					if(!jsonObject.isNull("toppcatname")){
						topname = jsonObject.getString("toppcatname");
					}
					info1 = new TypeInfo(parentId,topid,catname,topname);
					 
					// 102 is sent only after info1 is built, so a receiver reacting to 102 can
					// rely on a non-null return.
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
		return info1;
	}
	
	/**
	 * 获取购物车数量
	 * @return UserInfo
	 */
   public static UserInfo getCartNum(String result, Handler handler) {
		UserInfo info= null;
		if(!TextUtils.isEmpty(result)){
			if(!result.equals("{}")){
				try {
					JSONObject jsonObject = new JSONObject(result);
					int cartNum = 0;
					// When cartnum is absent or null the count is 0. getInt also accepts a numeric
					// string, such as "3".
					if(!jsonObject.isNull("cartnum")){
						cartNum = jsonObject.getInt("cartnum");
					}
					
					info = new UserInfo(cartNum);					
					handler.sendEmptyMessage(107);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
		return info;

	}
   
   /**
	 * 获取GoblinInfo的数据
	 */
	public static void getWeatherList(String result, Handler handler, ArrayList<GoblinInfo> GoblinList) {
		GoblinInfo GoblinInfo = null;
		if (null != GoblinList) {  
			GoblinList.clear();
		} 
		if (!TextUtils.isEmpty(result)) {  
			if (!result.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(result);
					// Every field is read with getString, so numbers arrive as text. For example,
					// a latitude of 31.2 becomes "31.2".
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String date = null;
						if(!jsonObject.isNull("date")){
							date = jsonObject.getString("date");
						}
						
						String dayPictureUrl = null;
						if(!jsonObject.isNull("dayPictureUrl")){
							dayPictureUrl = jsonObject.getString("dayPictureUrl");
						}
						
						String nightPictureUrl = null;
						if(!jsonObject.isNull("nightPictureUrl")){
							nightPictureUrl = jsonObject.getString("nightPictureUrl");
						}
						
						String weather = null;
						if(!jsonObject.isNull("weather")){
							weather = jsonObject.getString("weather");
						}
						
						String temperature = null;
						if(!jsonObject.isNull("temperature")){
							temperature = jsonObject.getString("temperature");
						}
						String currentCity = null;
						if(!jsonObject.isNull("currentCity")){
							currentCity = jsonObject.getString("currentCity");
						}
						String name = null;
						if(!jsonObject.isNull("name")){
							name = jsonObject.getString("name");
						}
						String address = null;
						if(!jsonObject.isNull("address")){
							address = jsonObject.getString("address");
						}
						String latitude = null;
						if(!jsonObject.isNull("latitude")){
							latitude = jsonObject.getString("latitude");
						}
						String longitude = null;
						if(!jsonObject.isNull("longitude")){
							longitude = jsonObject.getString("longitude");
						}
						String distance = null;
						if(!jsonObject.isNull("distance")){
							distance = jsonObject.getString("distance");
						}
						
						String thumb = null;
						if(!jsonObject.isNull("thumb")){
							thumb = jsonObject.getString("thumb");
						}
						String playurl = null;
						if(!jsonObject.isNull("playurl")){
							playurl = jsonObject.getString("playurl");
						}
						String singer = null;
						if(!jsonObject.isNull("singer")){
							singer = jsonObject.getString("singer");
						}
						String img = null;
						if(!jsonObject.isNull("img")){
							img = jsonObject.getString("img");
						}
						String content = null;
						if(!jsonObject.isNull("content")){
							content = jsonObject.getString("content");
						}
						

						// Argument order must match the GoblinInfo constructor exactly. All
						// sixteen parameters are Strings, so a swap still compiles.
						GoblinInfo = new GoblinInfo(date, dayPictureUrl, nightPictureUrl, weather, temperature,currentCity, name, address, latitude, longitude, distance,thumb,playurl, singer, img, content);
						GoblinList.add(GoblinInfo);
					}
					handler.sendEmptyMessage(108);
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
	 * 获取问题及答案
	 */
	 public static GoblinInfo getQuestion(String result, Handler handler) {
			GoblinInfo info= null;
			if(!TextUtils.isEmpty(result)){
				if(!result.equals("{}")){
					try {
						JSONObject jsonObject = new JSONObject(result);
						// title and content default to "", unlike image, which defaults to null.
						String title = "";
						if(!jsonObject.isNull("title")){
							title = jsonObject.getString("title");
						}
						String content = "";
						if(!jsonObject.isNull("content")){
							content = jsonObject.getString("content");
						}
						String image = null;
						if(!jsonObject.isNull("image")){
							image = jsonObject.getString("image");
						}
						
						info = new GoblinInfo(title, content, image);					
						// This parser reports success with 109.
						handler.sendEmptyMessage(109);
					} catch (JSONException e) {
						handler.sendEmptyMessage(103);
						e.printStackTrace();
					}
				}else{
					handler.sendEmptyMessage(104);
				}
			}else{
				handler.sendEmptyMessage(105);
			}
			return info;
		}

	
	/**
	 * 获取认证信息
	 */
	public static UserInfo getRenzheng(String result, Handler handler) {
		UserInfo renzhengInfo= null;
		if(!TextUtils.isEmpty(result)){
			if(!result.equals("{}")){
				try {
					JSONObject jsonObject = new JSONObject(result);
					String title = null;
					if(!jsonObject.isNull("title")){
						title = jsonObject.getString("title");
					}
					String thumb = null;
					if(!jsonObject.isNull("thumb")){
						thumb = jsonObject.getString("thumb");
					}
					String thumb1 = null;
					if(!jsonObject.isNull("thumb1")){
						thumb1 = jsonObject.getString("thumb1");
					}
					
					String thumb2 = null;
					if(!jsonObject.isNull("thumb2")){
						thumb2 = jsonObject.getString("thumb2");
					}
					String thumb3 = null;
					if(!jsonObject.isNull("thumb3")){
						thumb3 = jsonObject.getString("thumb3");
					}
					String baozheng = null;
					if(!jsonObject.isNull("baozheng")){
						baozheng = jsonObject.getString("baozheng");
					}
					String carType = null;
					if(!jsonObject.isNull("cartype")){
						carType = jsonObject.getString("cartype");
					}
					String plateNum = null;
					if(!jsonObject.isNull("platenum")){
						plateNum = jsonObject.getString("platenum");
					}
					String idNum = null;
					if(!jsonObject.isNull("idnum")){
						idNum = jsonObject.getString("idnum");
					}
					String renzhengType = null;
					if(!jsonObject.isNull("renzhengtype")){
						renzhengType = jsonObject.getString("renzhengtype");
					}
					String gongshang = null;
					if(!jsonObject.isNull("gongshang")){
						gongshang = jsonObject.getString("gongshang");
					}
					// Absent status and itemid both read as 0, so 0 cannot be told apart from a
					// missing key.
					int status = 0;
					if(!jsonObject.isNull("status")){
						status = jsonObject.getInt("status");
					}
					int itemId = 0;
					if(!jsonObject.isNull("itemid")){
						itemId = jsonObject.getInt("itemid");
					}
					renzhengInfo = new UserInfo(title, thumb, thumb1, thumb2, thumb3, baozheng, carType, plateNum, idNum, renzhengType, gongshang, status, itemId);					
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
		return renzhengInfo;
	}

	/**
	 * 获取通讯录好友列表
	 */
	public static void getFriendList(String result, Handler handler,
			ArrayList<FriendInfo> friendList) {
		FriendInfo friendInfo = null;
		Friend localfriend = null;
		// friendList must be non-null, since size() is called on it unconditionally.
		if (friendList.size() != 0) {
			friendList.clear();
		}
		if (!TextUtils.isEmpty(result)) {
			// Only the literal "{}" goes to 104. "[]" parses to an empty array and reports 107
			// with an empty list.
			if (!result.equals("{}")) {
				try {
					JSONArray jsonArray = new JSONArray(result);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String mobile = null;
						if (!jsonObject.isNull("mobile")) {
							mobile = jsonObject.getString("mobile");
						}
						String thumb = null;
						if (!jsonObject.isNull("thumb")) {
							thumb = jsonObject.getString("thumb");
						}
						String userid = null;
						if (!jsonObject.isNull("userid")) {
							userid = jsonObject.getString("userid");
						}
						String remark = null;
						if (!jsonObject.isNull("remark")) {
							remark = jsonObject.getString("remark");
						}
						// -1 marks a missing groupid, so it stays distinct from a real group 0.
						int groupid = -1;
						if (!jsonObject.isNull("groupid")) {
							groupid = jsonObject.getInt("groupid");
						}
						String nickname = null;
						// The display nickname comes from the "username" key, while username is
						// taken from the "user" key.
						if(!jsonObject.isNull("username")){
							nickname = jsonObject.getString("username");
						}
						String username = null;
						if (!jsonObject.isNull("user")) {
							username = jsonObject.getString("user");
						}
						
						// An empty or null thumb is replaced with "" before Uri.parse, so a Uri is
						// always built.
						localfriend = new Friend(userid, username,
								Uri.parse(TextUtils.isEmpty(thumb) ? "" : thumb),
								remark,
								groupid);
						
						// Argument order is (userId, userName, thumb), matching the keys "user",
						// "username" and "thumb".
						friendInfo = new FriendInfo(username, nickname, thumb);
						friendList.add(friendInfo);
					}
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
	 * 获取融云群列表
	 */
	public static void getRongIMGroupList(String result, Handler handler,
			ArrayList<Groups> groupList) {
		Groups GroupMember = null;
		if (groupList.size() != 0) {
			groupList.clear();
		}
		if (!TextUtils.isEmpty(result)) {
			if (!result.equals("{}")) {
				try {
					JSONArray jsonArray = new JSONArray(result);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String groupId = null;
						if (!jsonObject.isNull("groupid")) {
							groupId = jsonObject.getString("groupid");
						}
						String holder = null;
						if (!jsonObject.isNull("userid")) {
							holder = jsonObject.getString("userid");
						}
						String name = null;
						if (!jsonObject.isNull("groupname")) {
							name = jsonObject.getString("groupname");
						}

						String member = null;
						if (!jsonObject.isNull("groupmember")) {
							member = jsonObject.getString("groupmember");
						}
						String ivurl = null;
						if (!jsonObject.isNull("groupthumb")) {
							ivurl = jsonObject.getString("groupthumb");
						}
						GroupMember = new Groups(groupId, holder, name, ivurl);
						groupList.add(GroupMember);
					}
					// This parser reports success with 102.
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
	 * 获取群资料
	 */
	public static Groups getGroupsInfo(String result, Handler handler) {
		Groups GroupsInfo = null;
		if (!TextUtils.isEmpty(result)) {
			if (!result.equals("{}")) {
				try {
					// The locals hold, in order, groupholder,
					// groupname, groupthumb, membernum (read as text) and userid.
					JSONObject jsonObject = new JSONObject(result);					
					String groupholder = null;
					if (!jsonObject.isNull("groupholder")) {
						groupholder = jsonObject.getString("groupholder");
					}					
					String groupname = null;
					if (!jsonObject.isNull("groupname")) {
						groupname = jsonObject.getString("groupname");
					}
					String groupthumb  = null;
					if (!jsonObject.isNull("groupthumb")) {
						groupthumb = jsonObject.getString("groupthumb");
					}
					String membernum = null;
					if (!jsonObject.isNull("membernum")) {
						membernum = jsonObject.getString("membernum");
					}					
					String userid = null;
					if (!jsonObject.isNull("userid")) {
						userid = jsonObject.getString("userid");
					}					
					// The arguments follow key order: groupholder, groupname, groupthumb,
					// membernum, userid.
					GroupsInfo = new Groups(groupholder, groupname, groupthumb, membernum,userid);
					// This parser reports success with 106.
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
		return GroupsInfo;
	}

	/*
	 * 获取群成员列表
	 */

	public static void getGroupsMemberList(String result, Handler handler,
			ArrayList<GroupsMemberInfo> groupList) {
		GroupsMemberInfo GroupMember = null;
		if (groupList.size() != 0) {
			groupList.clear();
		}
		if (!TextUtils.isEmpty(result)) {
			if (!result.equals("{}")) {
				try {
					JSONArray jsonArray = new JSONArray(result);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// -1 marks a missing status, so it stays distinct from any value the
						// server sends.
						int status = -1;
						if (!jsonObject.isNull("status")) {
							status = jsonObject.getInt("status");
						}
						String userid = null;
						if (!jsonObject.isNull("userid")) {
							userid = jsonObject.getString("userid");
						}
						String username = null;
						if (!jsonObject.isNull("username")) {
							username = jsonObject.getString("username");
						}

						String thumb = null;
						if (!jsonObject.isNull("thumb")) {
							thumb = jsonObject.getString("thumb");
						}
						GroupMember = new GroupsMemberInfo(userid, username,
								thumb, status);
						groupList.add(GroupMember);
					}
					// This parser reports success with 201.
					handler.sendEmptyMessage(201);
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
	 * 获取好友信息
	 */
	public static Friend getFriend(String result, Handler handler){
		// Returns null on every path except a successful parse.
		Friend friendInfo = null;
		if (!TextUtils.isEmpty(result)) {
			if (!result.equals("{}")) {
				try {
					JSONObject jsonObject = new JSONObject(result);					
					String userid = null;
					if (!jsonObject.isNull("userid")) {
						userid = jsonObject.getString("userid");
					}
					
					String username = null;
					if (!jsonObject.isNull("username")) {
						username = jsonObject.getString("username");
					}
					String thumb = null;
					if (!jsonObject.isNull("thumb")) {
						thumb = jsonObject.getString("thumb");
					}
					String remark = null;
					if (!jsonObject.isNull("remark")) {
						remark = jsonObject.getString("remark");
					}
					// The display name is remark when that is non-empty, otherwise username. An
					// empty thumb becomes Uri.parse("").
					friendInfo = new Friend(userid, TextUtils.isEmpty(remark)?username:remark,TextUtils.isEmpty(thumb)?Uri.parse(""):Uri.parse(thumb));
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
		return friendInfo;
	}
   
	/**
	 * 后台获取商家列表
	 */
	public static void getServerMerchantList(String result,Handler handler,ArrayList<FriendInfo> friendList) {
		FriendInfo friendInfo = null;
		// friendList must be non-null. It is cleared first, so non-success paths leave it empty.
		if (friendList.size() != 0) {
			friendList.clear();
		}
		if (!TextUtils.isEmpty(result)) {
			if (!result.equals("{}")) {
				try {
					JSONArray jsonArray = new JSONArray(result);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String mobile = null;
						if (!jsonObject.isNull("mobile")) {
							mobile = jsonObject.getString("mobile");
						}
						String thumb = null;
						if (!jsonObject.isNull("thumb")) {
							thumb = jsonObject.getString("thumb");
						}
						String userid = null;
						if (!jsonObject.isNull("userid")) {
							userid = jsonObject.getString("userid");
						}
						String remark = null;
						// For merchants, the remark slot is filled from the "name" key.
						if (!jsonObject.isNull("name")) {
							remark = jsonObject.getString("name");
						}
						// -1 marks a missing groupid.
						int groupid = -1;
						if (!jsonObject.isNull("groupid")) {
							groupid = jsonObject.getInt("groupid");
						}
						
						String username = null;
						if (!jsonObject.isNull("username")) {
							username = jsonObject.getString("username");
						}
						// A null thumb is passed as "" so FriendInfo always receives a string.
						friendInfo = new FriendInfo(userid, username,TextUtils.isEmpty(thumb) ? "" : thumb, remark,groupid);
						friendList.add(friendInfo);
					}
					// This parser reports success with 102.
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
 * Static parsers that turn server or OCR JSON into entity objects and report the outcome to the
 * given Handler as an empty message. For every input, one of three paths runs: an empty or null
 * string sends 105, an empty literal sends a method-specific code, and a JSONException sends 103.
 */
	
	/**
	 * 解析品牌列表HOT MSG
	 * @param hot
	 */
	public static void getBrandList(String hot, Handler handler, ArrayList<CommonListInfo> list) {
		
		// The list is cleared before any input check, so even an empty or failing response leaves
		// the caller's list holding no earlier items.
		if (list != null) {
			list.clear();
		}
		
		if (!TextUtils.isEmpty(hot)) {
			// Only the exact text "[]" counts as empty here. "[ ]" with whitespace parses to zero
			// items and takes the success path with an empty list.
			if (!hot.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(hot);
					// A key that is missing or holds JSON null keeps its default: 0 for the ints
					// and "" for the strings. getInt also accepts numeric strings such as "5". A
					// non-numeric value throws and ends the whole parse with 103.
					CommonListInfo info = null;
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String brand = "";
						String price = "";
						String shopurl = "";
						String pic1 = "";
						String pic2 = "";
						int itemid = 0;
						int vitemid = 0;
						int renzheng = 0;
						int vstatus = 0;
						int zlstatus = 0;
						int status = 0;
						int isstore = 0;
						int aistatus = 0;
						if (!jsonObject.isNull("itemid")) {
							itemid = jsonObject.getInt("itemid");
						}
						if (!jsonObject.isNull("vitemid")) {
							vitemid = jsonObject.getInt("vitemid");
						}
						if (!jsonObject.isNull("renzheng")) {
							renzheng = jsonObject.getInt("renzheng");
						}
						if (!jsonObject.isNull("vstatus")) {
							vstatus = jsonObject.getInt("vstatus");
						}
						if (!jsonObject.isNull("zlstatus")) {
							zlstatus = jsonObject.getInt("zlstatus");
						}
						if (!jsonObject.isNull("status")) {
							status = jsonObject.getInt("status");
						}
						if (!jsonObject.isNull("isstore")) {
							isstore = jsonObject.getInt("isstore");
						}
						if (!jsonObject.isNull("aistatus")) {
							aistatus = jsonObject.getInt("aistatus");
						}
						if (!jsonObject.isNull("brand")) {
							brand = jsonObject.getString("brand");
						}
						if (!jsonObject.isNull("price")) {
							price = jsonObject.getString("price");
						}
						if (!jsonObject.isNull("shopurl")) {
							shopurl = jsonObject.getString("shopurl");
						}
						if (!jsonObject.isNull("pic1")) {
							pic1 = jsonObject.getString("pic1");
						}
						if (!jsonObject.isNull("pic2")) {
							pic2 = jsonObject.getString("pic2");
						}
						info = new CommonListInfo(brand, price, shopurl, pic1, pic2, itemid, vitemid, renzheng, vstatus, zlstatus, status, isstore, aistatus);
						// If a later element fails to parse, the items already added stay in the
						// list even though 103 is sent.
						list.add(info);
					}
					// This is sent only after the loop finishes, so the handler never sees a
					// half-filled list on success.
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

	public static void getNavigationList(String navigationList, Handler handler, ArrayList<NavigationInfo> list) {
		
		// This method reads list.size() before anything else, so the list must be non-null.
		if (list.size() != 0) {
			list.clear();
		}
		
		if (!TextUtils.isEmpty(navigationList)) {
			// The input is parsed as an array, but the empty check compares against "{}". An input
			// of "[]" therefore parses to zero items and sends 102.
			if (!navigationList.equals("{}")) {
				try {
					NavigationInfo info = null;
					JSONArray jsonArray = new JSONArray(navigationList);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// Unlike getBrandList, fields missing from the JSON are passed on as null
						// rather than "".
						String itemid = null, userid = null, command = null, menuname = null, url = null, compositor = null;
						if (!jsonObject.isNull("itemid")) {
							itemid = jsonObject.getString("itemid");
						}
						if (!jsonObject.isNull("userid")) {
							userid = jsonObject.getString("userid");
						}
						if (!jsonObject.isNull("command")) {
							command = jsonObject.getString("command");
						}
						if (!jsonObject.isNull("menuname")) {
							menuname = jsonObject.getString("menuname");
						}
						if (!jsonObject.isNull("url")) {
							url = jsonObject.getString("url");
						}
						if (!jsonObject.isNull("compositor")) {
							compositor = jsonObject.getString("compositor");
						}
						info = new NavigationInfo(itemid, userid, command, menuname, url, compositor);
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
     * 解析保险品牌列表
     * @param assurance
     */
    public static void getAssuranceList(String assurance, Handler handler, ArrayList<CommonListInfo> list) {

        if (list != null) {
            list.clear();
        }

        if (!TextUtils.isEmpty(assurance)) {
            if (!assurance.equals("[]")) {
                try {
                    JSONArray jsonArray = new JSONArray(assurance);
                    CommonListInfo info = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int assuranceId = 0;
                        String brandName = "";
                        // thumbImage stays null when absent, while brandName and price default to
                        // "".
                        String thumbImage = null;
                        String price = "";
                        if (!jsonObject.isNull("id")) {
                            assuranceId = jsonObject.getInt("id");
                        }
                        if (!jsonObject.isNull("thumb")) {
                            thumbImage = jsonObject.getString("thumb");
                        }
                        if (!jsonObject.isNull("insname")) {
                            brandName = jsonObject.getString("insname");
                        }
                        if (!jsonObject.isNull("insprice")) {
                            price = jsonObject.getString("insprice");
                        }
                        info = new CommonListInfo(assuranceId, brandName, thumbImage, price);
                        list.add(info);
                    }
                    // Success here is reported with 101, not the 102 used by the other list
                    // parsers.
                    handler.sendEmptyMessage(101);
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
	 * 获得详情界面的数据
	 * @param detail
	 * @param handler
	 * @return 详情数据
	 */
	public static DetailInfo getDetailData(String detail, Handler handler) {
	    
	    // The method returns this default-constructed object on every failure path. Callers always
	    // get a non-null DetailInfo and must use the handler code to tell whether it was filled.
	    DetailInfo detailInfo = new DetailInfo();
		
		if (!TextUtils.isEmpty(detail)) {
			if (!detail.equals("{}")) {
				try {
					JSONObject jsonObject = new JSONObject(detail);

					int type = 0;
					int groupId = 0;
					String userId = null, toptitle = null, price = null, explains = null, account = null;
					String condition = null, paytype = null, creattime = null, payno = null, opposite = null;

					if (!jsonObject.isNull("type")) {
						type = jsonObject.getInt("type");
					}

					if (!jsonObject.isNull("groupid")) {
						groupId = jsonObject.getInt("groupid");
					}

					if (!jsonObject.isNull("userid")) {
						userId = jsonObject.getString("userid");
					}

					if (!jsonObject.isNull("toptitle")) {
						toptitle = jsonObject.getString("toptitle");
					}

					if (!jsonObject.isNull("price")) {
						price = jsonObject.getString("price");
					}

					// The JSON key is "explain" and is stored as explains.
					if (!jsonObject.isNull("explain")) {
						explains = jsonObject.getString("explain");
					}

					if (!jsonObject.isNull("account")) {
						account = jsonObject.getString("account");
					}

					if (!jsonObject.isNull("condition")) {
						condition = jsonObject.getString("condition");
					}

					if (!jsonObject.isNull("paytype")) {
						paytype = jsonObject.getString("paytype");
					}

					if (!jsonObject.isNull("creattime")) {
						creattime = jsonObject.getString("creattime");
					}

					if (!jsonObject.isNull("payno")) {
						payno = jsonObject.getString("payno");
					}

					if (!jsonObject.isNull("opposite")) {
						opposite = jsonObject.getString("opposite");
					}

					detailInfo = new DetailInfo(userId, groupId, type, toptitle,
							price, explains, account, condition, paytype,
							creattime, payno, opposite);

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
		
		return detailInfo;
	}

	/**
	 * 身份证正面扫描解析
	 * 
	 * @param ocrMsg
	 * @param handler
	 */
	public static IDCardInfo getIDCardFontInfo(String ocrMsg, Handler handler) {
		// This stays null unless parsing succeeds. The returned value and the handler code (110 on
		// success) must agree.
		IDCardInfo info = null;
		if (!TextUtils.isEmpty(ocrMsg)) {
			if (!ocrMsg.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(ocrMsg);
					// Only the first element is read, and any further elements are ignored. An
					// empty array written other than as "[]" makes this throw, which sends 103.
					JSONObject jsonObject = jsonArray.getJSONObject(0);

					String name = null, gender = null, id_card_number = null, birthday = null, race = null, address = null, side = null;
					// A type of -1 means the key was absent or null, so it is never mixed up with
					// a real type of 0.
					int type = -1;

					if (!jsonObject.isNull("name")) {
						name = jsonObject.getString("name");
					}

					if (!jsonObject.isNull("gender")) {
						gender = jsonObject.getString("gender");
					}

					if (!jsonObject.isNull("id_card_number")) {
						id_card_number = jsonObject.getString("id_card_number");
					}

					if (!jsonObject.isNull("birthday")) {
						birthday = jsonObject.getString("birthday");
					}

					if (!jsonObject.isNull("race")) {
						race = jsonObject.getString("race");
					}

					if (!jsonObject.isNull("address")) {
						address = jsonObject.getString("address");
					}

					if (!jsonObject.isNull("type")) {
						type = jsonObject.getInt("type");
					}

					if (!jsonObject.isNull("side")) {
						side = jsonObject.getString("side");
					}

					info = new IDCardInfo(name, gender, id_card_number,
							birthday, race, address, type, side);
					handler.sendEmptyMessage(110);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(112);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		return info;
	}

	/**
	 * 身份证背面扫描解析
	 * 
	 * @param ocrMsg
	 * @param handler
	 */
	public static IDCardInfo getIDCardBackInfo(String ocrMsg, Handler handler) {
		IDCardInfo info = null;
		if (!TextUtils.isEmpty(ocrMsg)) {
			if (!ocrMsg.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(ocrMsg);
					JSONObject jsonObject = jsonArray.getJSONObject(0);

					String valid_date = null, issued_by = null, side = null;
					int type = -1;

					if (!jsonObject.isNull("valid_date")) {
						valid_date = jsonObject.getString("valid_date");
					}

					if (!jsonObject.isNull("issued_by")) {
						issued_by = jsonObject.getString("issued_by");
					}

					if (!jsonObject.isNull("type")) {
						type = jsonObject.getInt("type");
					}

					if (!jsonObject.isNull("side")) {
						side = jsonObject.getString("side");
					}

					// This is the short IDCardInfo constructor for the back side. It carries only
					// the validity, the issuer, the type and the side.
					info = new IDCardInfo(valid_date, issued_by, type, side);
					handler.sendEmptyMessage(111);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(113);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		return info;
	}

	/**
	 * 行驶证扫描解析
	 * 
	 * @param ocrMsg
	 * @param handler
	 */
	public static IDCardInfo getVehicleLicenseInfo(String ocrMsg, Handler handler) {
		IDCardInfo info = null;
		if (!TextUtils.isEmpty(ocrMsg)) {
			if (!ocrMsg.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(ocrMsg);
					// Like the ID card parsers, this reads only element 0 and returns null on
					// every path except success (115).
					JSONObject jsonObject = jsonArray.getJSONObject(0);

					String issue_date = null, vehicle_type = null, issued_by = null, vin = null;
					String plate_no = null, side = null, use_character = null, address = null;
					String owner = null, model = null, register_date = null, engine_no = null;
					int type = -1;

					if (!jsonObject.isNull("issue_date")) {
						issue_date = jsonObject.getString("issue_date");
					}

					if (!jsonObject.isNull("vehicle_type")) {
						vehicle_type = jsonObject.getString("vehicle_type");
					}

					if (!jsonObject.isNull("issued_by")) {
						issued_by = jsonObject.getString("issued_by");
					}

					if (!jsonObject.isNull("vin")) {
						vin = jsonObject.getString("vin");
					}

					if (!jsonObject.isNull("plate_no")) {
						plate_no = jsonObject.getString("plate_no");
					}

					if (!jsonObject.isNull("side")) {
						side = jsonObject.getString("side");
					}

					if (!jsonObject.isNull("use_character")) {
						use_character = jsonObject.getString("use_character");
					}

					if (!jsonObject.isNull("address")) {
						address = jsonObject.getString("address");
					}

					if (!jsonObject.isNull("owner")) {
						owner = jsonObject.getString("owner");
					}

					if (!jsonObject.isNull("model")) {
						model = jsonObject.getString("model");
					}

					if (!jsonObject.isNull("register_date")) {
						register_date = jsonObject.getString("register_date");
					}

					if (!jsonObject.isNull("type")) {
						type = jsonObject.getInt("type");
					}

					if (!jsonObject.isNull("engine_no")) {
						engine_no = jsonObject.getString("engine_no");
					}

					info = new IDCardInfo(issue_date, vehicle_type, issued_by,
							vin, plate_no, side, use_character, address, owner,
							model, register_date, type, engine_no);

					handler.sendEmptyMessage(115);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				// An empty array here sends 1105, which is distinct from the 112 and 113 used by
				// the ID card parsers.
				handler.sendEmptyMessage(1105);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		return info;
	}

	/**
	 * 驾驶证扫描解析
	 * 
	 * @param ocrMsg
	 * @param handler
	 */
	public static IDCardInfo getDriverLicenseInfo(String ocrMsg, Handler handler) {
		IDCardInfo info = null;
		if (!TextUtils.isEmpty(ocrMsg)) {
			if (!ocrMsg.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(ocrMsg);
					JSONObject jsonObject = jsonArray.getJSONObject(0);

					String valid_from = null, gender = null, issued_by = null;
					String issue_date = null, classico = null, license_number = null;
					String valid_for = null, birthday = null, version = null, address = null;
					String nationality = null, side = null, name = null;
					int type = -1;

					if (!jsonObject.isNull("valid_from")) {
						valid_from = jsonObject.getString("valid_from");
					}

					if (!jsonObject.isNull("gender")) {
						gender = jsonObject.getString("gender");
					}

					if (!jsonObject.isNull("issued_by")) {
						issued_by = jsonObject.getString("issued_by");
					}

					if (!jsonObject.isNull("issue_date")) {
						issue_date = jsonObject.getString("issue_date");
					}

					if (!jsonObject.isNull("class")) {
						// The JSON key "class" is a Java reserved word, so it is held in classico.
						classico = jsonObject.getString("class");
					}

					if (!jsonObject.isNull("license_number")) {
						license_number = jsonObject.getString("license_number");
					}

					if (!jsonObject.isNull("valid_for")) {
						valid_for = jsonObject.getString("valid_for");
					}

					if (!jsonObject.isNull("birthday")) {
						birthday = jsonObject.getString("birthday");
					}

					if (!jsonObject.isNull("version")) {
						version = jsonObject.getString("version");
					}

					if (!jsonObject.isNull("address")) {
						address = jsonObject.getString("address");
					}

					if (!jsonObject.isNull("nationality")) {
						nationality = jsonObject.getString("nationality");
					}

					if (!jsonObject.isNull("type")) {
						type = jsonObject.getInt("type");
					}

					if (!jsonObject.isNull("side")) {
						side = jsonObject.getString("side");
					}

					if (!jsonObject.isNull("name")) {
						name = jsonObject.getString("name");
					}

					info = new IDCardInfo(valid_from, gender, issued_by,
							issue_date, classico, license_number, valid_for,
							birthday, version, address, nationality, type,
							side, name);
					// Success sends 111, the same code that getIDCardBackInfo sends, so a handler
					// cannot tell the two apart by code alone.
					handler.sendEmptyMessage(111);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				// An empty array here sends 1101.
				handler.sendEmptyMessage(1101);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		return info;
	}

	/**
	 * 授权结果
	 * 
	 * @param ocrMsg
	 * @param handler
	 */
	public static String getAuthResult(String ocrMsg, Handler handler) {
		// The result is "succeed" when "cards" is a non-empty string. Otherwise it is the
		// "error_message" text, or null if neither key is present.
		String result = null;
		if (!TextUtils.isEmpty(ocrMsg)) {
			// On this path no handler message is ever sent, on success or on a JSONException. Only
			// the empty-input branch below notifies the handler.
			try {
				JSONObject jsonObject = new JSONObject(ocrMsg);
				String cards = null, error_message = null;

				if (!jsonObject.isNull("cards")) {
					// getString returns an array value as its JSON text, so even an empty "cards"
					// array yields "[]" and counts as succeed.
					cards = jsonObject.getString("cards");
				}

				if (!TextUtils.isEmpty(cards)) {
					result = "succeed";
				} else if (!jsonObject.isNull("error_message")) {
					error_message = jsonObject.getString("error_message");
					result = error_message;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		return result;
	}

	public static OrderInfo getComplainDetails(String ocrMsg, Handler handler) {
		OrderInfo info = null;
		if (!TextUtils.isEmpty(ocrMsg)) {
			if (!ocrMsg.equals("{}")) {
				try {
					JSONObject jsonObject = new JSONObject(ocrMsg);
					String time = null, trade_no = null, refundno = null, cost = null;
					String type = null, contunt = null, thumb = null, touser = null;
					String refundstatus = null;
					// These ints default to -1 instead of 0, so a missing ID can be told apart
					// from an ID of 0.
					int itemid = -1, groupid = -1, userid = -1;
					String username = null, tousu = null, myusername = null;

					if (!jsonObject.isNull("itemid")) {
						itemid = jsonObject.getInt("itemid");
					}

					if (!jsonObject.isNull("username")) {
						username = jsonObject.getString("username");
					}

					if (!jsonObject.isNull("time")) {
						time = jsonObject.getString("time");
					}

					if (!jsonObject.isNull("trade_no")) {
						trade_no = jsonObject.getString("trade_no");
					}

					if (!jsonObject.isNull("refundno")) {
						refundno = jsonObject.getString("refundno");
					}

					if (!jsonObject.isNull("status")) {
						// The JSON key "status" is stored as refundstatus.
						refundstatus = jsonObject.getString("status");
					}

					if (!jsonObject.isNull("cost")) {
						cost = jsonObject.getString("cost");
					}

					if (!jsonObject.isNull("type")) {
						type = jsonObject.getString("type");
					}

					if (!jsonObject.isNull("tousu")) {
						tousu = jsonObject.getString("tousu");
					}

					if (!jsonObject.isNull("content")) {
						// The JSON key "content" is stored as contunt, both here and in each
						// feedback item.
						contunt = jsonObject.getString("content");
					}

					if (!jsonObject.isNull("thumb")) {
						thumb = jsonObject.getString("thumb");
					}

					if (!jsonObject.isNull("touser")) {
						touser = jsonObject.getString("touser");
					}

					if (!jsonObject.isNull("groupid")) {
						groupid = jsonObject.getInt("groupid");
					}

					if (!jsonObject.isNull("userid")) {
						userid = jsonObject.getInt("userid");
					}

					if (!jsonObject.isNull("myusername")) {
						myusername = jsonObject.getString("myusername");
					}

					ArrayList<OrderInfo> feedbackList = null;
					if (!jsonObject.isNull("feedback")) {
						JSONArray jsonArray = jsonObject
								.getJSONArray("feedback");
						feedbackList = new ArrayList<OrderInfo>();
						int count = jsonArray.length();
						OrderInfo fbInfo = null;

						for (int i = 0; i < count; i++) {
							JSONObject feedbackObject = jsonArray
									.getJSONObject(i);
							String fb_time = null, fb_addtime = null, fb_userid = null;
							String fb_contunt = null, fb_tousu = null, fb_username = null;
							if (!feedbackObject.isNull("time")) {
								fb_time = feedbackObject.getString("time");
							}

							if (!feedbackObject.isNull("addtime")) {
								fb_addtime = feedbackObject.getString("addtime");
							}

							if (!feedbackObject.isNull("userid")) {
								fb_userid = feedbackObject.getString("userid");
							}

							if (!feedbackObject.isNull("content")) {
								fb_contunt = feedbackObject.getString("content");
							}

							if (!feedbackObject.isNull("tousu")) {
								fb_tousu = feedbackObject.getString("tousu");
							}

							if (!feedbackObject.isNull("username")) {
								fb_username = feedbackObject.getString("username");
							}
							fbInfo = new OrderInfo(fb_time, fb_addtime,
									fb_userid, fb_contunt, fb_tousu, fb_username, thumb);
							feedbackList.add(fbInfo);
						}
					}
					// This guarantees the OrderInfo always holds a non-null feedback list, empty
					// when the key is missing or null.
					if (feedbackList == null) {
						feedbackList = new ArrayList<OrderInfo>();
					}
					info = new OrderInfo(itemid, username, time, trade_no,
							refundno, refundstatus, cost, type, tousu, contunt,
							thumb, touser, groupid, userid, myusername, feedbackList);
					// This is sent only after info is built. On any JSONException info stays null
					// while 103 is sent.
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

// Helpers that parse server JSON responses into lists and entity objects
// and report the outcome through a Handler.
	/**
	 * Parses a JSON array of companies into commonList and reports the result through handler. It
	 * sends 102 when parsed, 103 on malformed JSON, 104 for the literal "[]" and 105 for null or
	 * empty text. Missing or null fields keep -1 for the ints and null for the strings.
	 */
	public static void getServiceLBSCompanyList(String dataString,
			Handler handler, ArrayList<CommonListInfo> commonList) {
		// The list is emptied first, so on 104 and 105 it ends up empty rather than holding
		// earlier results. On 103 it keeps the entries added before the element that failed.
		if (commonList != null) {
			commonList.clear();
		}
		if (!TextUtils.isEmpty(dataString)) {
			// Only the exact text "[]" counts as empty. "[ ]" or "[]\n" goes on to parse, yields
			// no entries and is reported as 102.
			if (!dataString.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(dataString);

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// 公司ID
						int itemid = -1;
						// 用户名
						String username = null;
						// 分类ID
						int catid = -1;
						// 头像
						String userthumb = null;
						// 企业名称
						String title = null;
						// 擅场
						String ali = null;
						// 纬度
						String latitude = null;
						// 经度
						String longitude = null;
						// 分类名称
						String catname = null;
						// 地区名称
						String areaname = null;
						// 时间
						String totime = null;
						// 此企业和本地的距离
						String distance = null;

						// isNull is true both for a missing key and for an explicit JSON null, so
						// either one leaves the default. getInt accepts a number or a numeric
						// string such as "12"; any other string throws, and the whole list ends
						// with 103.
						if (!jsonObject.isNull("itemid")) {
							itemid = jsonObject.getInt("itemid");
						}
						if (!jsonObject.isNull("username")) {
							username = jsonObject.getString("username");
						}
						if (!jsonObject.isNull("catid")) {
							catid = jsonObject.getInt("catid");
						}
						if (!jsonObject.isNull("userthumb")) {
							userthumb = jsonObject.getString("userthumb");
						}
						if (!jsonObject.isNull("title")) {
							title = jsonObject.getString("title");
						}
						if (!jsonObject.isNull("ali")) {
							ali = jsonObject.getString("ali");
						}
						// getString turns a numeric value into text, so 30.25 becomes "30.25".
						// Coordinates and distance stay strings and need parsing before any
						// arithmetic.
						if (!jsonObject.isNull("latitude")) {
							latitude = jsonObject.getString("latitude");
						}
						if (!jsonObject.isNull("longitude")) {
							longitude = jsonObject.getString("longitude");
						}
						if (!jsonObject.isNull("catname")) {
							catname = jsonObject.getString("catname");
						}
						if (!jsonObject.isNull("areaname")) {
							areaname = jsonObject.getString("areaname");
						}
						if (!jsonObject.isNull("totime")) {
							totime = jsonObject.getString("totime");
						}
						if (!jsonObject.isNull("distance")) {
							distance = jsonObject.getString("distance");
						}

						// The arguments are positional and most are Strings, so swapping two of
						// them still compiles. Keep this order matched to the constructor.
						CommonListInfo commonListInfo = new CommonListInfo(
								itemid, username, catid, userthumb, title, ali,
								latitude, longitude, catname, areaname, totime,
								distance);
						commonList.add(commonListInfo);
					}
					// Sent only after the loop, so every entry is already in the list when the
					// message is handled.
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					// printStackTrace only logs the error. The handler gets 103, and the list may
					// be partly filled.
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
	 * Follows the same flow and handler codes as getServiceLBSCompanyList, for a list of
	 * businesses. When a key is absent, the ints stay 0, logo stays null and the other strings
	 * stay "".
	 */
	public static void getQualityBusinessList(String dataString,
			Handler handler, ArrayList<CommonListInfo> commonList) {
		if (commonList != null) {
			commonList.clear();
		}
		if (!TextUtils.isEmpty(dataString)) {
			if (!dataString.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(dataString);
					
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						//用户userid
						int userid = 0;
						//用户综合评分
						int score = 0;
						//用户logo
						String logo = null;
						//用户公司名称
						String title = "";
						//月销量
						String salescount = "";
						//主营业务
						String classify="";
						//所属区域
						String area="";  
						//品牌id
						int brandid = 0;
						
						if (!jsonObject.isNull("userid")) {
							userid = jsonObject.getInt("userid");
						}
						if (!jsonObject.isNull("score")) {
							score = jsonObject.getInt("score");
						}
						if (!jsonObject.isNull("brandid")) {
							brandid = jsonObject.getInt("brandid");
						}
						if (!jsonObject.isNull("logo")) {
							logo = jsonObject.getString("logo");
						}
						if (!jsonObject.isNull("title")) {
							title = jsonObject.getString("title");
						}
						if (!jsonObject.isNull("salescount")) {
							salescount = jsonObject.getString("salescount");
						}
						if (!jsonObject.isNull("classify")) {
							classify = jsonObject.getString("classify");
						}
						if (!jsonObject.isNull("area")) {
							area = jsonObject.getString("area");
						}
						// area is passed before classify even though it is read after it; only the
						// constructor order counts.
						CommonListInfo commonListInfo = new CommonListInfo (
								userid,score,brandid,logo,title,salescount,area,classify);
						commonList.add(commonListInfo);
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

	/*
	 *@描述：代购列表
	 */
	public static void getEntrustList(String dataString, Handler handler,
			ArrayList<OrderInfo> commonList) {
		if (commonList != null) {
			commonList.clear();
		}
		if (!TextUtils.isEmpty(dataString)) {
			if (!dataString.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(dataString);

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// All four ints default to 0 and every string defaults to null when its
						// key is absent or null.
						int itemid = 0, buyer = 0, canrush = 0, totalnum = 0;
						String storeaddress = null, buyeraddress = null, storedistance = null, buyerdistance = null;
						String rushtime = null, picktime = null, fee = null;
						String buyername = null, tradeno = null;
						String cost = null, runner = null, buyermobile = null, ordertime = null;
						String buyerlatitude = null, buyerlongitude = null;

						// 订单ID
						if (!jsonObject.isNull("itemid")) {
							itemid = jsonObject.getInt("itemid");
						}
						// 谁要代购
						if (!jsonObject.isNull("buyer")) {
							buyer = jsonObject.getInt("buyer");
						}
						// 是否可抢
						if (!jsonObject.isNull("canrush")) {
							canrush = jsonObject.getInt("canrush");
						}
						// 商品数量
						if (!jsonObject.isNull("totalnum")) {
							totalnum = jsonObject.getInt("totalnum");
						}
						// 买家姓名
						if (!jsonObject.isNull("buyername")) {
							buyername = jsonObject.getString("buyername");
						}
						// 订单号
						if (!jsonObject.isNull("tradeno")) {
							tradeno = jsonObject.getString("tradeno");
						}
						// 花费
						if (!jsonObject.isNull("cost")) {
							cost = jsonObject.getString("cost");
						}
						// 创建订单时间
						if (!jsonObject.isNull("ordertime")) {
							ordertime = jsonObject.getString("ordertime");
						}
						// 代购地址
						if (!jsonObject.isNull("storeaddress")) {
							storeaddress = jsonObject
									.getString("storeaddress");
						}
						// 买家经纬度
						if (!jsonObject.isNull("buyerlatitude")) {
							buyerlatitude = jsonObject
									.getString("buyerlatitude");
						}
						if (!jsonObject.isNull("buyerlongitude")) {
							buyerlongitude = jsonObject
									.getString("buyerlongitude");
						}
						// 买家地址
						if (!jsonObject.isNull("buyeraddress")) {
							buyeraddress = jsonObject
									.getString("buyeraddress");
						}
						// 店铺距离
						if (!jsonObject.isNull("storedistance")) {
							storedistance = jsonObject
									.getString("storedistance");
						}
						// 买家距离
						if (!jsonObject.isNull("buyerdistance")) {
							buyerdistance = jsonObject
									.getString("buyerdistance");
						}
						// 抢单时间
						if (!jsonObject.isNull("rushtime")) {
							rushtime = jsonObject.getString("rushtime");
						}
						// 完成时间
						if (!jsonObject.isNull("picktime")) {
							picktime = jsonObject.getString("picktime");
						}
						// 佣金
						if (!jsonObject.isNull("fee")) {
							fee = jsonObject.getString("fee");
						}
						// 骑手名
						if (!jsonObject.isNull("runner")) {
							runner = jsonObject.getString("runner");
						}
						// 买家电话
						if (!jsonObject.isNull("buyermobile")) {
							buyermobile = jsonObject
									.getString("buyermobile");
						}

						// totalnum is read fourth but passed last; the order here follows the
						// constructor, not the reading order.
						OrderInfo orderInfo = new OrderInfo(itemid, buyer,
								canrush, tradeno, cost, ordertime,
								storeaddress, buyeraddress, storedistance,
								buyerdistance, rushtime, picktime, fee,
								buyername, runner, buyermobile,
								buyerlatitude, buyerlongitude, totalnum);
						commonList.add(orderInfo);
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

	/*
	 * 描述：代购详情
	 */
	public static OrderInfo getEntrustDetails(String dataString,
			Handler handler) {
		// Returns the parsed order and sends 102. Otherwise it returns null after sending 103
		// (malformed JSON), 104 (the literal "{}") or 105 (null or empty text). Int fields default
		// to -1.
		if (!TextUtils.isEmpty(dataString)) {
			if (!dataString.equals("{}")) {
				try {
					JSONObject jsonObject = new JSONObject(dataString);
					int itemid = -1, buyerstatus = -1, vorster = -1, selluserid = -1, storeid = -1, groupid = -1;
					String runner = null, runnermobile = null, logo = null, store = null, fee = null, cost = null, telephone = null;
					String name = null, mobile = null, buyername = null, buyermobile = null;
					String address = null, tradeno = null, time = null, user = null;
					String buyeraddress = null, storeaddress = null;
					String buyerlatitude = null, buyerlongitude = null;
					String storelatitude = null, storelongitude = null;
					// Stays null when "product" is missing or null, and is an empty list when it
					// is []. Code that reads it must handle both cases.
					ArrayList<OrderInfo> orderlist = null;

					// 订单ID
					if (!jsonObject.isNull("itemid")) {
						itemid = jsonObject.getInt("itemid");
					}
					// 买家的订单状态
					if (!jsonObject.isNull("status")) {
						// The key "status" fills buyerstatus and "vstatus" fills vorster; the
						// variable names do not match the keys.
						buyerstatus = jsonObject.getInt("status");
					}
					// 卖家的订单状态
					if (!jsonObject.isNull("vstatus")) {
						vorster = jsonObject.getInt("vstatus");
					}
					// 卖家用户id
					if (!jsonObject.isNull("selluserid")) {
						selluserid = jsonObject.getInt("selluserid");
					}
					// 店铺id
					if (!jsonObject.isNull("storeid")) {
						storeid = jsonObject.getInt("storeid");
					}
					// 分组id
					if (!jsonObject.isNull("groupid")) {
						groupid = jsonObject.getInt("groupid");
					}
					// 骑手名
					if (!jsonObject.isNull("runner")) {
						runner = jsonObject.getString("runner");
					}
					// 骑手电话
					if (!jsonObject.isNull("runnermobile")) {
						runnermobile = jsonObject.getString("runnermobile");
					}
					// 店铺logo
					if (!jsonObject.isNull("logo")) {
						logo = jsonObject.getString("logo");
					}
					// 店铺名称
					if (!jsonObject.isNull("store")) {
						store = jsonObject.getString("store");
					}
					// 佣金
					if (!jsonObject.isNull("fee")) {
						fee = jsonObject.getString("fee");
					}
					// 消费
					if (!jsonObject.isNull("cost")) {
						cost = jsonObject.getString("cost");
					}
					// 代购电话
					if (!jsonObject.isNull("telephone")) {
						telephone = jsonObject.getString("telephone");
					}
					// 代购联系人
					if (!jsonObject.isNull("name")) {
						name = jsonObject.getString("name");
					}
					// 代购联系方式
					if (!jsonObject.isNull("mobile")) {
						mobile = jsonObject.getString("mobile");
					}
					// 代购地址
					if (!jsonObject.isNull("address")) {
						address = jsonObject.getString("address");
					}
					// 买家姓名
					if (!jsonObject.isNull("buyername")) {
						buyername = jsonObject.getString("buyername");
					}
					// 买家手机
					if (!jsonObject.isNull("buyermobile")) {
						buyermobile = jsonObject.getString("buyermobile");
					}
					// 买家地址
					if (!jsonObject.isNull("buyeraddress")) {
						buyeraddress = jsonObject
								.getString("buyeraddress");
					}
					// 代购店铺地址
					if (!jsonObject.isNull("storeaddress")) {
						storeaddress = jsonObject
								.getString("storeaddress");
					}
					// 订单号
					if (!jsonObject.isNull("tradeno")) {
						tradeno = jsonObject.getString("tradeno");
					}
					// 订单时间
					if (!jsonObject.isNull("ordertime")) {
						// The key "ordertime" is stored in time.
						time = jsonObject.getString("ordertime");
					}
					// 查看是买家卖家或是骑手
					if (!jsonObject.isNull("user")) {
						user = jsonObject.getString("user");
					}
					// 买家经纬度
					if (!jsonObject.isNull("buyerlatitude")) {
						buyerlatitude = jsonObject
								.getString("buyerlatitude");
					}
					if (!jsonObject.isNull("buyerlongitude")) {
						buyerlongitude = jsonObject
								.getString("buyerlongitude");
					}
					// 代购店铺经纬度
					if (!jsonObject.isNull("storelatitude")) {
						storelatitude = jsonObject
								.getString("storelatitude");
					}
					if (!jsonObject.isNull("storelongitude")) {
						storelongitude = jsonObject
								.getString("storelongitude");
					}
					// 代购商品列表
					if (!jsonObject.isNull("product")) {
						// getJSONArray throws if "product" holds anything other than an array, and
						// a bad product entry fails the whole detail with 103.
						JSONArray orderlistobj = jsonObject
								.getJSONArray("product");

						orderlist = new ArrayList<OrderInfo>();
						int length = orderlistobj.length();
						for (int i = 0; i < length; i++) {
							JSONObject order = orderlistobj.getJSONObject(i);
							// 代购商品
							String title = null;
							// 代购商品数量
							String quantity = null;
							// 代购商品单价
							String price = null;

							if (!order.isNull("title")) {
								title = order.getString("title");
							}
							if (!order.isNull("quantity")) {
								quantity = order.getString("quantity");
							}
							if (!order.isNull("price")) {
								price = order.getString("price");
							}

							OrderInfo orderInfo = new OrderInfo(title,
									quantity, price);
							orderlist.add(orderInfo);
						}
					}
					// The buyer name, mobile and address come after the coordinates here even
					// though they are read earlier. The order must follow the constructor.
					OrderInfo orderInfo = new OrderInfo(itemid, buyerstatus,
							vorster, selluserid, storeid, groupid, runner, runnermobile,
							logo, store, fee, cost, telephone, name, mobile,
							address, tradeno, time, user, buyerlatitude,
							buyerlongitude, storelatitude, storelongitude,
							buyername, buyermobile, buyeraddress,
							storeaddress, orderlist);
					handler.sendEmptyMessage(102);
					return orderInfo;
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
					return null;
				}
			} else {
				handler.sendEmptyMessage(104);
				return null;
			}
		} else {
			handler.sendEmptyMessage(105);
			return null;
		}
	}

	// 显示商家设置的满包邮
	public static CommonListInfo getSettingPromotionData(String dataString,
			Handler handler) {
		// Success is reported as 106 here, not 102 as in the other parsers, so a handler used with
		// this call must act on 106. Every other path falls through to return null after sending
		// 103, 104 or 105.
		if (!TextUtils.isEmpty(dataString)) {
			if (!dataString.equals("{}")) {
				try {
					JSONObject jsonObject = new JSONObject(dataString);

					// 加入的购物车件数
					String jianshu = null;
					// 总打折额
					String discount = null;
					// 开始日期
					String begin = null;
					// 结束日期
					String end = null;
					// 享包邮购物车件数
					String xzjianshu = null;
					// 享包邮消费
					String price = null;
					// 优惠金额
					String jian = null;
					// 满包邮件数
					int manbaojian = -1;
					// 满包邮钱数
					int manbaoyou = -1;
					// 包邮地区
					String feibaoyou = null;
					// 区域名称
					String areaname = null;

					// 加入的购物车件数
					if (!jsonObject.isNull("jianshu")) {
						jianshu = jsonObject.getString("jianshu");
					}
					// 总打折额
					if (!jsonObject.isNull("discount")) {
						discount = jsonObject.getString("discount");
					}
					// 开始时间
					if (!jsonObject.isNull("begin")) {
						begin = jsonObject.getString("begin");
					}
					// 结束时间
					if (!jsonObject.isNull("end")) {
						end = jsonObject.getString("end");
					}
					// 享包邮购物车件数
					if (!jsonObject.isNull("xzjianshu")) {
						xzjianshu = jsonObject.getString("xzjianshu");
					}
					// 享包邮消费
					if (!jsonObject.isNull("price")) {
						price = jsonObject.getString("price");
					}
					// 节省优惠金额
					if (!jsonObject.isNull("jian")) {
						jian = jsonObject.getString("jian");
					}
					// 满包邮件数
					if (!jsonObject.isNull("manbaojian")) {
						// These two are read as ints, so a decimal amount such as 99.5 becomes 99.
						// A non-numeric string fails the whole parse with 103.
						manbaojian = jsonObject.getInt("manbaojian");
					}
					// 满包邮钱数
					if (!jsonObject.isNull("manbaoyou")) {
						manbaoyou = jsonObject.getInt("manbaoyou");
					}
					// 包邮地区
					if (!jsonObject.isNull("feibaoyou")) {
						feibaoyou = jsonObject.getString("feibaoyou");
					}
					// 区域名称
					if (!jsonObject.isNull("areaname")) {
						areaname = jsonObject.getString("areaname");
					}

					CommonListInfo commonListInfo = new CommonListInfo(
							jianshu, discount, begin, end, xzjianshu, price,
							jian, manbaojian, manbaoyou, feibaoyou, areaname);

					handler.sendEmptyMessage(106);
					return commonListInfo;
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
		return null;
	}

	/**
	 * Description：我领到的卷列表
	 */
	public static void getDiscountCouponList(String dataString,
			Handler handler, ArrayList<CommonListInfo> commonList) {
		if (commonList != null) {
			commonList.clear();
		}
		if (!TextUtils.isEmpty(dataString)) {
			if (!dataString.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(dataString);

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// ID
						int id = -1;
						// 优惠券卷号
						String couponnum = null;
						// 优惠券方案
						String coupon = null;
						// 优惠券面值
						String value = null;
						// 失效时间
						String totime = null;
						// 创建时间
						String time = null;
						// 现在时间
						String nowtime = null;
						// 真正状态
						int status = -1;
						// 店铺名
						String store = null;
						// 接受人
						String receiver = null;

						// A missing id or status reads as -1, so -1 cannot be told apart from a
						// server value of -1.
						if (!jsonObject.isNull("id")) {
							id = jsonObject.getInt("id");
						}
						if (!jsonObject.isNull("couponnum")) {
							couponnum = jsonObject.getString("couponnum");
						}
						if (!jsonObject.isNull("coupon")) {
							coupon = jsonObject.getString("coupon");
						}
						if (!jsonObject.isNull("value")) {
							value = jsonObject.getString("value");
						}
						if (!jsonObject.isNull("totime")) {
							totime = jsonObject.getString("totime");
						}
						if (!jsonObject.isNull("time")) {
							time = jsonObject.getString("time");
						}
						if (!jsonObject.isNull("nowtime")) {
							nowtime = jsonObject.getString("nowtime");
						}
						if (!jsonObject.isNull("status")) {
							status = jsonObject.getInt("status");
						}
						if (!jsonObject.isNull("store")) {
							store = jsonObject.getString("store");
						}
						if (!jsonObject.isNull("receiver")) {
							receiver = jsonObject.getString("receiver");
						}

						CommonListInfo commonListInfo = new CommonListInfo(id,
								couponnum, coupon, value, totime, time, nowtime,
								status, store, receiver);
						commonList.add(commonListInfo);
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

	// 活动列表
	public static void getPromotionList(String dataString, Handler handler,
			ArrayList<CommonListInfo> commonList) {
		if (commonList != null) {
			commonList.clear();
		}
		if (!TextUtils.isEmpty(dataString)) {
			if (!dataString.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(dataString);

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String itemid = null;
						// itemid and userid are read as strings while id and storeid are ints. id
						// and storeid default to 0, and status defaults to -1.
						int id = 0, storeid = 0, status = -1;
						String username = null, title = null, price = null, addtime = null;
						String thumb = null, content = null, totalsales = null, userid = null;
						
						String cuxiaotype = null;
						// 商品ID
						if (!jsonObject.isNull("itemid")) {
							itemid = jsonObject.getString("itemid");
						}
						// 活动ID
						if (!jsonObject.isNull("id")) {
							id = jsonObject.getInt("id");
						}
						// 店铺ID
						if (!jsonObject.isNull("storeid")) {
							storeid = jsonObject.getInt("storeid");
						}
						// 会员名
						if (!jsonObject.isNull("username")) {
							username = jsonObject.getString("username");
						}
						// 活动标题
						if (!jsonObject.isNull("title")) {
							title = jsonObject.getString("title");
						}
						// 价格
						if (!jsonObject.isNull("price")) {
							price = jsonObject.getString("price");
						}
						// 添加时间
						if (!jsonObject.isNull("addtime")) {
							addtime = jsonObject.getString("addtime");
						}
						// 图片
						if (!jsonObject.isNull("thumb")) {
							thumb = jsonObject.getString("thumb");
						}
						// 内容
						if (!jsonObject.isNull("content")) {
							content = jsonObject.getString("content");
						}
						// 总售出数量
						if (!jsonObject.isNull("totalsales")) {
							totalsales = jsonObject.getString("totalsales");
						}
						// 状态
						if (!jsonObject.isNull("status")) {
							status = jsonObject.getInt("status");
						}
						// 用户ID
						if (!jsonObject.isNull("userid")) {
							userid = jsonObject.getString("userid");
						}
						// 促销类型
						if (!jsonObject.isNull("cuxiaotype")) {
							cuxiaotype = jsonObject
									.getString("cuxiaotype");
						}
						// The last argument is always false here; it is not taken from the JSON.
						CommonListInfo commonListInfo = new CommonListInfo(id,
								storeid, username, title, price, addtime, thumb,
								content, totalsales, status, userid,
								cuxiaotype, itemid, false);
						commonList.add(commonListInfo);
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


// Static helpers that parse JSON response strings into lists or info objects
// and report result codes through a Handler.
    /**
     * Clears list, then adds one CommonListInfo per array element and sends 102. It sends 105 for
     * null or empty data, 104 when data is exactly "[]", and 103 on JSONException. The list is
     * cleared first, so callers see it empty after 104 or 105.
     */
    public static void getGoodsMultimarketingSettingList(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            // Only the exact text "[]" counts as empty. Text such as "[ ]" or padded text reaches
            // the parser, which yields no items and reports 102.
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        // An element that is not an object throws JSONException, which ends the
                        // loop and reports 103.
                        JSONObject temp = array.getJSONObject(i);

                        String itemid = null;
                        String price = null;
                        String title = null;
                        String thumb = null;
                        String goodsid = null;
                        // -1 marks a missing or null commission, and status uses the same default.
                        int commission = -1;
                        String hot = null;
                        int status = -1;

                        if (!temp.isNull("itemid")) {
                            itemid = temp.getString("itemid");
                        }
                        if (!temp.isNull("price")) {
                            price = temp.getString("price");
                        }
                        if (!temp.isNull("title")) {
                            title = temp.getString("title");
                        }
                        if (!temp.isNull("thumb")) {
                            thumb = temp.getString("thumb");
                        }
                        if (!temp.isNull("goodsid")) {
                            goodsid = temp.getString("goodsid");
                        }
                        // getInt also accepts a numeric string such as "5". Any other text throws
                        // JSONException, and the whole call reports 103.
                        if (!temp.isNull("commission")) {
                            commission = temp.getInt("commission");
                        }
                        if (!temp.isNull("hot")) {
                            hot = temp.getString("hot");
                        }
                        if (!temp.isNull("status")) {
                            status = temp.getInt("status");
                        }
                        CommonListInfo info = new CommonListInfo(itemid, price, title, thumb, goodsid, commission, hot, status);
                        // Items added before a failing element stay in the list, even though 103
                        // is sent.
                        list.add(info);
                    }
                    // Sent only after every element has been added, so the handler sees the
                    // complete list.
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
     * Same flow as getGoodsMultimarketingSettingList, for store entries with thumb, title, storeid
     * and userid. storeid defaults to -1.
     */
    public static void getMultimarketingCooperationList(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);

                        String thumb = null;	//店铺图片
                        String title = null;	//店铺名称
                        int storeid = -1;	//店铺ID
                        String userid = null;

                        if (!temp.isNull("thumb")) {
                            thumb = temp.getString("thumb");
                        }
                        if (!temp.isNull("title")) {
                            title = temp.getString("title");
                        }
                        if (!temp.isNull("storeid")) {
                            storeid = temp.getInt("storeid");
                        }
                        if (!temp.isNull("userid")) {
                            userid = temp.getString("userid");
                        }
                        CommonListInfo info = new CommonListInfo(thumb, title, storeid, userid);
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
     * Same flow as getGoodsMultimarketingSettingList, keyed by dxid and without the hot field.
     */
    public static void getMultimarketingManageList(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);

                        String dxid = null;
                        String price = null;
                        String title = null;
                        String thumb = null;
                        String goodsid = null;
                        int commission = -1;
                        int status = -1;

                        if (!temp.isNull("dxid")) {
                            dxid = temp.getString("dxid");
                        }
                        if (!temp.isNull("price")) {
                            price = temp.getString("price");
                        }
                        if (!temp.isNull("title")) {
                            title = temp.getString("title");
                        }
                        if (!temp.isNull("thumb")) {
                            thumb = temp.getString("thumb");
                        }
                        if (!temp.isNull("goodsid")) {
                            goodsid = temp.getString("goodsid");
                        }
                        if (!temp.isNull("commission")) {
                            commission = temp.getInt("commission");
                        }
                        if (!temp.isNull("status")) {
                            status = temp.getInt("status");
                        }
                        CommonListInfo info = new CommonListInfo(dxid, price, title, thumb, goodsid, commission, status);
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
     * Expects data shaped like [[{...}, ...], ...]. Only the first inner array is read, and later
     * outer elements are ignored. If the first element is not an array, getJSONArray throws and
     * 103 is sent.
     */
    public static void getMultimarketingCateList(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    // the entries sit in the first nested array
                    for (int i = 0; i < array.getJSONArray(0).length(); i++) {
                        JSONObject temp = array.getJSONArray(0).getJSONObject(i);

                        String otherid = null;
                        String othername = null;
                        int moduleid = -1;
                        String moduleidname = null;

                        if (!temp.isNull("otherid")) {
                            otherid = temp.getString("otherid");
                        }
                        if (!temp.isNull("othername")) {
                            othername = temp.getString("othername");
                        }
                        if (!temp.isNull("moduleid")) {
                            moduleid = temp.getInt("moduleid");
                        }
                        if (!temp.isNull("moduleidname")) {
                            moduleidname = temp.getString("moduleidname");
                        }
                        // The trailing false is passed for every entry.
                        CommonListInfo info = new CommonListInfo(otherid, othername, moduleid, moduleidname, false);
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
     * Same flow as the other list parsers, but success is reported with 106 instead of 102.
     */
    public static void getMultimarketingMarketList(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);

                        String itemid = null;
                        int storeid = -1;
                        String price = null;
                        String title = null;
                        String thumb = null;
                        String goodsid = null;
                        int commission = -1;
                        int status = -1;
                        String hot = null;

                        if (!temp.isNull("itemid")) {
                            itemid = temp.getString("itemid");
                        }
                        if (!temp.isNull("storeid")) {
                            storeid = temp.getInt("storeid");
                        }
                        if (!temp.isNull("price")) {
                            price = temp.getString("price");
                        }
                        if (!temp.isNull("title")) {
                            title = temp.getString("title");
                        }
                        if (!temp.isNull("thumb")) {
                            thumb = temp.getString("thumb");
                        }
                        if (!temp.isNull("goodsid")) {
                            goodsid = temp.getString("goodsid");
                        }
                        if (!temp.isNull("commission")) {
                            commission = temp.getInt("commission");
                        }
                        if (!temp.isNull("status")) {
                            status = temp.getInt("status");
                        }
                        if (!temp.isNull("hot")) {
                            hot = temp.getString("hot");
                        }
                        CommonListInfo info = new CommonListInfo(itemid, storeid, price, title, thumb, goodsid, commission, status, hot);
                        list.add(info);
                    }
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
     * Activity entries, with the same 102, 103, 104 and 105 messages as the other list parsers.
     */
    public static void getActivitiesGoodsList(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);

                        String itemid = null;	//活动ID
                        String title = null;	//活动标题
                        String content = null;	//活动内容
                        String fee = null;	//费用
                        String entrytime = null;	//活动报名时间
                        String promotiontime = null;	//活动时间
                        String catname = null;	//活动类型
                        String count = null;	//活动已参加人数
                        int status = -1;
                        String isentry = null;	//是否报名

                        if (!temp.isNull("itemid")) {
                            itemid = temp.getString("itemid");
                        }
                        if (!temp.isNull("title")) {
                            title = temp.getString("title");
                        }
                        if (!temp.isNull("content")) {
                            content = temp.getString("content");
                        }
                        if (!temp.isNull("fee")) {
                            fee = temp.getString("fee");
                        }
                        if (!temp.isNull("entrytime")) {
                            entrytime = temp.getString("entrytime");
                        }
                        if (!temp.isNull("promotiontime")) {
                            promotiontime = temp.getString("promotiontime");
                        }
                        if (!temp.isNull("catname")) {
                            catname = temp.getString("catname");
                        }
                        if (!temp.isNull("count")) {
                            count = temp.getString("count");
                        }
                        // status is read as text and then converted, so both 3 and "3" give 3,
                        // while an empty string leaves -1. Non-numeric text throws
                        // NumberFormatException, which the JSONException handler does not catch.
                        if (!temp.isNull("status")) {
                            String statusText = temp.getString("status");
                            if (!TextUtils.isEmpty(statusText)) {
                                status = Integer.valueOf(statusText);
                            }
                        }
                        if (!temp.isNull("isentry")) {
                            isentry = temp.getString("isentry");
                        }
                        // The argument order differs from the order the fields are read: itemid is
                        // passed last.
                        CommonListInfo info = new CommonListInfo(title, content, fee, entrytime, promotiontime, catname, count, status, isentry,itemid);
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
     * Coupon entries; success is reported with 120 instead of 102.
     */
    public static void getCouponDataList(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);

                        String value = null;
                        String coupon = null;
                        int isget = -1;


                        if (!temp.isNull("value")) {
                            value = temp.getString("value");
                        }
                        if (!temp.isNull("coupon")) {
                            coupon = temp.getString("coupon");
                        }
                        if (!temp.isNull("isget")) {
                            isget = temp.getInt("isget");
                        }
                        CommonListInfo info = new CommonListInfo(value, coupon, isget);
                        list.add(info);
                    }
                    handler.sendEmptyMessage(120);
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
     * Gallery entries. Here num defaults to 0, not -1.
     */
    public static void getStorePictureGalleryDataList(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    int count = array.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject temp = array.getJSONObject(i);


                        String itemid = null;	//商品ID
                        String title = null;		//商品标题
                        String thumb = null;	//商品图片
                        int num=0;
                        ArrayList<String> photosList = null;

                        if (!temp.isNull("itemid")) {
                            itemid = temp.getString("itemid");
                        }
                        if (!temp.isNull("title")) {
                            title = temp.getString("title");
                        }
                        if (!temp.isNull("thumb")) {
                            thumb = temp.getString("thumb");
                        }
                        if (!temp.isNull("num")) {
                            num = temp.getInt("num");
                        }

                        // getString turns an embedded array back into its JSON text, so photos may
                        // arrive either as an array or as a string holding one. photosList stays
                        // null when the field is absent, null or an empty string.
                        if (!temp.isNull("photos")) {
                            String photos = temp.getString("photos");
                            if (!TextUtils.isEmpty(photos)) {
                                JSONArray jsonArray = new JSONArray(photos);
                                photosList = new ArrayList<String>();
                                int photoCount = jsonArray.length();
                                for (int j = 0; j < photoCount; j++) {
                                    // getString also stringifies non-string elements; for example,
                                    // the number 5 becomes "5".
                                    photosList.add(jsonArray.getString(j));
                                }
                            }
                        }
                        CommonListInfo info = new CommonListInfo(itemid, title, thumb, num,photosList);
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
     * Expects an object that maps each category name to its array of goods, and adds one group
     * CommodityInfo per key. list must be non-null, since size() is called on it without a check.
     * The empty marker here is "{}", not "[]".
     */
    public static void getStoreGoodsList(String data, Handler handler,ArrayList<CommodityInfo> list) {

        String storeCatNameKey = "storecatname";
        String catNameKey = "catname";

        if (list.size()!=0) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject jsonObject=new JSONObject(data);

                    // each key is a category name mapped to the array of its goods
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();

                        // optString returns the value's JSON text, which is parsed again. A value
                        // that is not array text throws JSONException and reports 103.
                        JSONArray tempArray = new JSONArray(jsonObject.optString(key));
                        int count = tempArray.length();
                        ArrayList<CommodityInfo> sList = new ArrayList<CommodityInfo>();
                        for ( int i = 0; i < count; ++ i ) {
                            JSONObject temp = tempArray.getJSONObject(i);
                            String id = null;
                            String userid = null;
                            String title = null;
                            String content = null;
                            String thumb = null;
                            String addtime = null;
                            // status and discount are never read from the JSON, so they are always
                            // passed as null.
                            String status = null;
                            String totalsales = null;
                            String discount = null;
                            String catid = null;
                            int cid = -1;
                            String catname = null;
                            String price = null;
                            String storeid = null;
                            String explain = null;
                            String monthsales = null;
                            String storecatname = null;
                            String totalstock = null;
                            // Created for every item, so goods without a sku field get an empty
                            // list rather than null.
                            ArrayList<CommodityInfo> sukList = new ArrayList<CommodityInfo>();

                            if (!temp.isNull("id")) {
                                id = temp.getString("id");
                            }
                            if (!temp.isNull("userid")) {
                                userid = temp.getString("userid");
                            }
                            if (!temp.isNull("title")) {
                                title = temp.getString("title");
                            }
                            if (!temp.isNull("content")) {
                                content = temp.getString("content");
                            }
                            if (!temp.isNull("thumb")) {
                                thumb = temp.getString("thumb");
                            }
                            if (!temp.isNull("addtime")) {
                                addtime = temp.getString("addtime");
                            }
                            if (!temp.isNull("totalsales")) {
                                totalsales = temp.getString("totalsales");
                            }
                            if (!temp.isNull("catid")) {
                                catid = temp.getString("catid");
                            }
                            if (!temp.isNull("cid")) {
                                cid = temp.getInt("cid");
                            }
                            if (!temp.isNull(catNameKey)) {
                                catname = temp.getString(catNameKey);
                            }
                            if(!temp.isNull(storeCatNameKey)) {
                                storecatname = temp.getString(storeCatNameKey);
                            }

                            if(!temp.isNull("price")) {
                                price = temp.getString("price");
                            }

                            if (!temp.isNull("storeid")) {
                                storeid = temp.getString("storeid");
                            }
                            if (!temp.isNull("explain")) {
                                explain = temp.getString("explain");
                            }
                            if (!temp.isNull("monthsales")) {
                                monthsales = temp.getString("monthsales");
                            }
                            if (!temp.isNull("totalstock")) {
                                totalstock = temp.getString("totalstock");
                            }
                            if (!temp.isNull("sku")) {
                                String sku = temp.getString("sku");
                                JSONArray skuArray = new JSONArray(sku);

                                for (int j = 0; j < skuArray.length(); j++) {
                                    // Each sku element is stringified and parsed again, so it may
                                    // be an object or a string holding object JSON.
                                    String skuJson = skuArray.getString(j);
                                    JSONObject tempList = new JSONObject(skuJson);

                                    String skuId = null;
                                    String skuTitle = null;
                                    String skuPrice = null;
                                    String skuStock = null;
                                    String skuSales = null;
                                    if (!tempList.isNull("id")) {
                                        skuId = tempList.getString("id");
                                    }
                                    if (!tempList.isNull("title")) {
                                        skuTitle = tempList.getString("title");
                                    }
                                    if (!tempList.isNull("price")) {
                                        skuPrice = tempList.getString("price");
                                    }
                                    if (!tempList.isNull("stock")) {
                                        skuStock = tempList.getString("stock");
                                    }
                                    if (!tempList.isNull("sales")) {
                                        skuSales = tempList.getString("sales");
                                    }

                                    CommodityInfo skuInfo = new CommodityInfo(skuId, skuTitle, skuPrice, skuStock, skuSales);
                                    sukList.add(skuInfo);
                                }
                            }

                            CommodityInfo info = new CommodityInfo(id, userid, title, content, thumb, addtime,status,
                                    totalsales, discount, catid, cid,catname,storecatname,price,storeid,explain,
                                    monthsales,totalstock, sukList);
                            sList.add(info);

                        }
                        // The group takes its cid from the first goods item under this key and
                        // uses the key itself as the group name. A key without goods gives no group.
                        if (sList.isEmpty()) {
                            continue;
                        }
                        CommodityInfo commodityInfo = new CommodityInfo(sList.get(0).getCid(), key, sList);
                        list.add(commodityInfo);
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
     * Parses a single business record and returns it. After 103, 104 or 105 the returned object is
     * the one built by the no-argument constructor, so the result is never null.
     */
    public static CommonListInfo getBusineessDetailsData(String data, Handler handler) {
        CommonListInfo info=new CommonListInfo();
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject temp = new JSONObject(data);

                    String company = null;
                    String phone = null;
                    String proxyer = null;
                    String address = null;
                    String fieldrange = null;
                    String latitude = null;
                    String longitude=null;
                    // The JSON key is corpname, and its value is stored as company.
                    if (!temp.isNull("corpname")) {
                        company = temp.getString("corpname");
                    }
                    if (!temp.isNull("phone")) {
                        phone= temp.getString("phone");
                    }
                    if (!temp.isNull("proxyer")) {
                        proxyer= temp.getString("proxyer");
                    }
                    if (!temp.isNull("address")) {
                        address = temp.getString("address");
                    }
                    if (!temp.isNull("fieldrange")) {
                        fieldrange= temp.getString("fieldrange");
                    }
                    if (!temp.isNull("latitude")) {
                        latitude= temp.getString("latitude");
                    }
                    if (!temp.isNull("longitude")) {
                        longitude= temp.getString("longitude");
                    }
                    // info is replaced only after every field has been read, so a JSONException
                    // leaves the default object in place.
                    info = new CommonListInfo(company, phone, proxyer, address, fieldrange, latitude, longitude);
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
     * Expects an object whose "recommend" field holds an array. Each element becomes one
     * CommonListInfo, and null elements give a null recommend. Success is reported with 106, and
     * "{}" counts as empty.
     */
    public static void getAiRecommendData(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject temp = new JSONObject(data);

                    String tempData = "[]";
                    if (!temp.isNull("recommend")) {
                        tempData = temp.getString("recommend");
                    }
                    // When the field is an array, tempData holds its JSON text, which is parsed
                    // here. Without the field the list stays empty.
                    JSONArray array = new JSONArray(tempData);
                    int count = array.length();
                    for (int i = 0; i < count; i++) {
                        String recommend = null;
                        if (!array.isNull(i)) {
                            recommend = array.getString(i);
                        }
                        CommonListInfo info = new CommonListInfo(recommend);
                        list.add(info);
                    }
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
     * Word-sale entries. Missing ids default to 0 and missing strings to "" rather than to -1 or
     * null.
     */
    public static void geWordSellList(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);

                        int itemId = 0;
                        int userId = 0;
                        String title = "";
                        String price = "";
                        String username = "";

                        if (!temp.isNull("itemid")) {
                            itemId = temp.getInt("itemid");
                        }
                        if (!temp.isNull("userid")) {
                            userId = temp.getInt("userid");
                        }
                        // The aiword key supplies the title.
                        if (!temp.isNull("aiword")) {
                            title = temp.getString("aiword");
                        }
                        if (!temp.isNull("price")) {
                            price = temp.getString("price");
                        }
                        if (!temp.isNull("username")) {
                            username = temp.getString("username");
                        }
                        CommonListInfo info = new CommonListInfo(itemId, title, price, username, userId);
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
	 * 是否接受品牌
	 */
	public static CommonListInfo getCheckBrandsData(String result,
			Handler mHandler){
		int status = 0, brands = 0;
		CommonListInfo info = new CommonListInfo();
		if (!TextUtils.isEmpty(result)) {
			if (!result.equals("{}")) {
				try {
					JSONObject object = new JSONObject(result);
					if (!object.isNull("status")) {
						status = object.getInt("status");
					}
					if(!object.isNull("brands")){
						brands = object.getInt("brands");
					}
					info = new CommonListInfo(brands, status);
					mHandler.sendEmptyMessage(102);					
				} catch (JSONException e) {
					mHandler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else {
				mHandler.sendEmptyMessage(104);
			}
		}else {
			mHandler.sendEmptyMessage(105);
		}
		return info;
	}
	
	public static void getCustomList(String result,
			Handler mHandler, ArrayList<CommonListInfo> mList) {
		if(mList != null){
			mList.clear();
		}
		if (!TextUtils.isEmpty(result)) {
			if (!result.equals("[]")) {
				try {
					JSONArray array = new JSONArray(result);
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						String username = null,keyword = null,url = "",time = "";
						int sid = 0,uid = 0;
						if(!object.isNull("userid")){
							uid = object.getInt("userid");
						}
						if(!object.isNull("shareid")){
							sid = object.getInt("shareid");
						}
						if(!object.isNull("username")){
							username = object.getString("username");
						}
						if(!object.isNull("keyword")){
							keyword = object.getString("keyword");
						}
						if(!object.isNull("url")){
							url = object.getString("url");
						}
						if(!object.isNull("time")){
							time = object.getString("time");
						}
						CommonListInfo temp = new CommonListInfo(uid,sid,username,keyword,url,time);
						mList.add(temp);
					}
					mHandler.sendEmptyMessage(102);
				} catch (JSONException e) {
					mHandler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				mHandler.sendEmptyMessage(104);
			}
		} else {
			mHandler.sendEmptyMessage(105);
		}
	}
	
	public static void getCircleList(String result,
			Handler mHandler, ArrayList<CommonListInfo> mList) {
		if(mList != null){
			mList.clear();
		}
		if (!TextUtils.isEmpty(result)) {
			if (!result.equals("[]")) {
				try {
					JSONArray array = new JSONArray(result);
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						ArrayList<String> thumb = new ArrayList<String>();
						ArrayList<String> vedio = new ArrayList<String>();
						String headthumb = null,quanname = null,time = null,posttime = null,company = null,content = null,like = null,opinionnum = null,postid = null,quanid = null,nextid = null;
						int userid = 0, islike = 0;
						if(!object.isNull("headthumb")){
							headthumb = object.getString("headthumb");
						}
						if(!object.isNull("quanname")){
							quanname = object.getString("quanname");
						}
						if(!object.isNull("time")){
							time = object.getString("time");
						}
						if(!object.isNull("posttime")){
							posttime = object.getString("posttime");
						}
						if(!object.isNull("company")){
							company = object.getString("company");
						}
						if(!object.isNull("content")){
							content = object.getString("content");
						}
						if(!object.isNull("like")){
							like = object.getString("like");
						}
						if(!object.isNull("opinionnum")){
							opinionnum = object.getString("opinionnum");
						}
						if(!object.isNull("postid")){
							postid = object.getString("postid");
						}
						if(!object.isNull("quanid")){
							quanid = object.getString("quanid");
						}
						if(!object.isNull("nextid")){
							nextid = object.getString("nextid");
						}
						if(!object.isNull("islike")){
							islike = object.getInt("islike");
						}
						if(!object.isNull("userid")){
							userid = object.getInt("userid");
						}
						if(!object.isNull("thumb")){
							String thumbUrls = object.getString("thumb");
							JSONArray temp = new JSONArray(thumbUrls);
							for(int j=0; j < temp.length(); j++){
								String picUrl = temp.getString(j);
								thumb.add(picUrl);
							}
						}
						else {
							thumb = null;
						}
						if(!object.isNull("vedio")){
							String vedioUrls = object.getString("vedio");
							if(!TextUtils.isEmpty(vedioUrls)){
								JSONArray temp = new JSONArray(vedioUrls);
								for(int j=0; j < temp.length(); j++){
									String picUrl = temp.getString(j);
									vedio.add(picUrl);
								}
							}else {
								vedio = null;
							}
						}
						else {
							vedio = null;
						}
						CommonListInfo temp = new CommonListInfo(headthumb,company,quanname,time,posttime,content,like,opinionnum,postid,quanid,nextid,userid,islike,thumb,vedio);
						mList.add(temp);
					}
					mHandler.sendEmptyMessage(102);
				} catch (JSONException e) {
					mHandler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				mHandler.sendEmptyMessage(104);
			}
		} else {
			mHandler.sendEmptyMessage(105);
		}
	}
	
	public static CommonListInfo getCircleInfo(String result, Handler mHandler){
		int favcount = 0,interact = 0,postcount = 0,addfocus = 0,zlstatus = 0,status = 0,isstore = 0,userid = 0,shopid = 0,couponid = 0,goodsid = 0;
		String id = null,aikey = null,thumb = null,name = null,username = null,introduction = null,goodsname = null,goodsprice = null,goodsthumb = null;
		CommonListInfo info = new CommonListInfo();
		if (!TextUtils.isEmpty(result)) {
			if (!result.equals("{}")) {
				try {
					JSONObject object = new JSONObject(result);
					if(!object.isNull("favcount")){
						favcount = object.getInt("favcount");
					}
					if(!object.isNull("interact")){
						interact = object.getInt("interact");
					}
					if(!object.isNull("postcount")){
						postcount = object.getInt("postcount");
					}
					if(!object.isNull("addfocus")){
						addfocus = object.getInt("addfocus");
					}
					if(!object.isNull("zlstatus")){
						zlstatus = object.getInt("zlstatus");
					}
					if(!object.isNull("status")){
						status = object.getInt("status");
					}
					if(!object.isNull("isstore")){
						isstore = object.getInt("isstore");
					}
					if(!object.isNull("id")){
						id = object.getString("id");
					}
					if(!object.isNull("aikey")){
						aikey = object.getString("aikey");
					}
					if(!object.isNull("thumb")){
						thumb = object.getString("thumb");
					}
					if(!object.isNull("name")){
						name = object.getString("name");
					}
					if(!object.isNull("username")){
						username = object.getString("username");
					}
					if(!object.isNull("introduction")){
						introduction = object.getString("introduction");
					}
					if(!object.isNull("userid")){
						userid = object.getInt("userid");
					}
					if(!object.isNull("shopid")){
						shopid = object.getInt("shopid");
					}
					if(!object.isNull("couponid")){
						couponid = object.getInt("couponid");
					}
					if(!object.isNull("goodsid")){
						goodsid = object.getInt("goodsid");
					}
					if(!object.isNull("goodsname")){
						goodsname = object.getString("goodsname");
					}
					if(!object.isNull("goodsprice")){
						goodsprice = object.getString("goodsprice");
					}
					if(!object.isNull("goodsthumb")){
						goodsthumb = object.getString("goodsthumb");
					}
					info = new CommonListInfo(favcount, id, aikey, thumb, name, introduction, username, userid, shopid, couponid,goodsid, goodsname, goodsprice, goodsthumb, addfocus, postcount,interact, zlstatus, status, isstore);
					mHandler.sendEmptyMessage(106);
				}catch (JSONException e) {
					mHandler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				mHandler.sendEmptyMessage(104);
			}
		} else {
			mHandler.sendEmptyMessage(105);
		}
		return info;
	}

	public static void getCircleNameList(String result,
			Handler mHandler, ArrayList<CommonListInfo> mList) {
		if(mList != null){
			mList.clear();
		}
		if (!TextUtils.isEmpty(result)) {
			if (!result.equals("[]")) {
				
				try {
					JSONArray array = new JSONArray(result);
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						String quanid = null,name = null,introduction = null,thumb = null,goodsname = null,goodsthumb = null;
						int goodsid = 0, isread = 0, favcount = 0, interact = 0, addfocus = 0, zlstatus = 0, status = 0, isstore = 0,postcount = 0;
						if(!object.isNull("quanid")){
							quanid = object.getString("quanid");
						}
						if(!object.isNull("name")){
							name = object.getString("name");
						}
						if(!object.isNull("introduction")){
							introduction = object.getString("introduction");
						}
						if(!object.isNull("thumb")){
							thumb = object.getString("thumb");
						}
						if(!object.isNull("goodsname")){
							goodsname = object.getString("goodsname");
						}
						if(!object.isNull("goodsthumb")){
							goodsthumb = object.getString("goodsthumb");
						}
						if(!object.isNull("goodsid")){
							goodsid = object.getInt("goodsid");
						}
						if(!object.isNull("isread")){
							isread = object.getInt("isread");
						}
						if(!object.isNull("favcount")){
							favcount = object.getInt("favcount");
						}
						if(!object.isNull("interact")){
							interact = object.getInt("interact");
						}
						if(!object.isNull("postcount")){
							postcount = object.getInt("postcount");
						}
						if(!object.isNull("addfocus")){
							addfocus = object.getInt("addfocus");
						}
						if(!object.isNull("zlstatus")){
							zlstatus = object.getInt("zlstatus");
						}
						if(!object.isNull("status")){
							status = object.getInt("status");
						}
						if(!object.isNull("isstore")){
							isstore = object.getInt("isstore");
						}

						CommonListInfo info = new CommonListInfo(quanid,name,thumb,introduction,goodsname,goodsthumb,goodsid,isread,favcount,interact,addfocus,postcount,zlstatus,status,isstore);
						mList.add(info);
					}
					mHandler.sendEmptyMessage(102);
				} catch (JSONException e) {
					mHandler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				mHandler.sendEmptyMessage(104);
			}
		} else {
			mHandler.sendEmptyMessage(105);
		}
	}

	public static void getCircleOpinionList(String result, Handler mHandler, ArrayList<CommonListInfo> mList) {
		if(mList != null){
			mList.clear();
		}
		if (!TextUtils.isEmpty(result)) {
			if (!result.equals("[]")) {
				try {
					String thumb,time,opinionid,username,content,like,opinionnum,erji,erjikey = null;
					String thumb_T1,time_T1,opinionid_T1,username_T1,content_T1,like_T1,opinionnum_T1,sanji,sanjikey = null;
					String thumb_T2,time_T2,opinionid_T2,username_T2,content_T2,like_T2,opinionnum_T2;
					int islike = 0,lever = 0,islike_T1 = 0,lever_T1 = 0,islike_T2 = 0,lever_T2 = 0;
					ArrayList<CommonListInfo> mlist_T1 = new ArrayList<CommonListInfo>();
					ArrayList<CommonListInfo> mlist_T2 = new ArrayList<CommonListInfo>();
					JSONArray array = new JSONArray(result);
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						mlist_T1 = new ArrayList<CommonListInfo>();
						opinionid = null;
						if(!object.isNull("opinionid")){
							opinionid = object.getString("opinionid");
						}
						content = null;
						if(!object.isNull("content")){
							content = object.getString("content");
						}					
						username = null;
						if(!object.isNull("username")){
							username = object.getString("username");
						}
						thumb = null;
						if(!object.isNull("thumb")){
							thumb = object.getString("thumb");
						}
						time = null;
						if(!object.isNull("time")){
							time = object.getString("time");
						}
						like = null;
						if(!object.isNull("like")){
							like = object.getString("like");
						}
						opinionnum = "0";
						if(!object.isNull("opinionnum")){
							opinionnum = object.getString("opinionnum");
						}
						islike = 0;
						if(!object.isNull("islike")){
							islike = object.getInt("islike");
						}
						lever = 0;
						if(!object.isNull("lever")){
							lever = object.getInt("lever");
						}
						erji = null;
						if(!object.isNull("erji")){
							erji = object.getString("erji");
						}
						if(!object.isNull("erjikey")){
							String erjikeyTemp = object.getString("erjikey");
							JSONArray temp = new JSONArray(erjikeyTemp);
							for(int j=0; j<temp.length(); j++){
								JSONObject temp_T1 = new JSONObject(erji);
								mlist_T2 = new ArrayList<CommonListInfo>();
								erjikey = null;
								if(!temp_T1.isNull(temp.getString(j))){
									erjikey = temp_T1.getString(temp.getString(j));
								}
								JSONObject temp_T2 = new JSONObject(erjikey);
								opinionid_T1 = null;
								if(!temp_T2.isNull("opinionid")){
									opinionid_T1 = temp_T2.getString("opinionid");
								}
								content_T1 = null;
								if(!temp_T2.isNull("content")){
									content_T1 = temp_T2.getString("content");
								}					
								username_T1 = null;
								if(!temp_T2.isNull("username")){
									username_T1 = temp_T2.getString("username");
								}
								thumb_T1 = null;
								if(!temp_T2.isNull("thumb")){
									thumb_T1 = temp_T2.getString("thumb");
								}
								time_T1 = null;
								if(!temp_T2.isNull("time")){
									time_T1 = temp_T2.getString("time");
								}
								like_T1 = null;
								if(!temp_T2.isNull("like")){
									like_T1 = temp_T2.getString("like");
								}
								opinionnum_T1 = "0";
								if(!temp_T2.isNull("opinionnum")){
									opinionnum_T1 = temp_T2.getString("opinionnum");
								}
								islike_T1 = 0;
								if(!temp_T2.isNull("islike")){
									islike_T1 = temp_T2.getInt("islike");
								}
								lever_T1 = 0;
								if(!temp_T2.isNull("lever")){
									lever_T1 = temp_T2.getInt("lever");
								}
								sanji = null;
								if(!temp_T2.isNull("sanji")){
									sanji = temp_T2.getString("sanji");
								}
								if(!temp_T2.isNull("sanjikey")){
									String sanjikeyTemp = temp_T2.getString("sanjikey");
									JSONArray temp_T3 = new JSONArray(sanjikeyTemp);
									for(int k=0; k<temp_T3.length(); k++){
										JSONObject temp_T4 = new JSONObject(sanji);
										sanjikey = null;
										if(!temp_T4.isNull(temp_T3.getString(k))){
											sanjikey = temp_T4.getString(temp_T3.getString(k));
										}
										JSONObject temp_T5 = new JSONObject(sanjikey);
										opinionid_T2 = null;
										if(!temp_T5.isNull("opinionid")){
											opinionid_T2 = temp_T5.getString("opinionid");
										}
										content_T2= null;
										if(!temp_T5.isNull("content")){
											content_T2 = temp_T5.getString("content");
										}					
										username_T2 = null;
										if(!temp_T5.isNull("username")){
											username_T2 = temp_T5.getString("username");
										}
										thumb_T2 = null;
										if(!temp_T5.isNull("thumb")){
											thumb_T2 = temp_T5.getString("thumb");
										}
										time_T2 = null;
										if(!temp_T5.isNull("time")){
											time_T2 = temp_T5.getString("time");
										}
										like_T2 = "0";
										if(!temp_T5.isNull("like")){
											like_T2 = temp_T5.getString("like");
										}
										opinionnum_T2 = "0";
										if(!temp_T5.isNull("opinionnum")){
											opinionnum_T2 = temp_T5.getString("opinionnum");
										}
										islike_T2 = 0;
										if(!temp_T5.isNull("islike")){
											islike_T2 = temp_T5.getInt("islike");
										}
										lever_T2 = 0;
										if(!temp_T5.isNull("lever")){
											lever_T2 = temp_T5.getInt("lever");
										}
										CommonListInfo info_T2 = new CommonListInfo(opinionid_T2,username_T2,content_T2,thumb_T2,time_T2,like_T2,opinionnum_T2,islike_T2,lever_T2);
										mlist_T2.add(info_T2);
									}
								}
								CommonListInfo info_T1 = new CommonListInfo(opinionid_T1,username_T1,content_T1,thumb_T1,time_T1,like_T1,opinionnum_T1,islike_T1,lever_T1,mlist_T2);
								mlist_T1.add(info_T1);
							}
						}
						CommonListInfo info = new CommonListInfo(opinionid,username,content,thumb,time,like,opinionnum,islike,lever,mlist_T1);
						mList.add(info);
					}
					mHandler.sendEmptyMessage(102);
				} catch (JSONException e) {
					mHandler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				mHandler.sendEmptyMessage(104);
			}
		} else {
			mHandler.sendEmptyMessage(105);
		}
	}

}
