package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.OrderInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Helpers that parse server JSON responses into lists and entity objects
// and report the outcome through a Handler.
public class JsonTools {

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

}
