package com.belritia.util;
import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.AddressInfo;
import com.belritia.entity.AlipayInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.GroupInfo;
import com.belritia.entity.StroeOrderInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses server JSON into entity objects and reports the outcome to the Handler. It sends 102
 * after a full parse, 103 on a JSONException, 104 when the body is exactly "[]" or "{}", and 105
 * when it is null or empty.
 */
public class JsonTools {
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

}
