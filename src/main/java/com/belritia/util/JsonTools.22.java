package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.CommodityInfo;
import com.belritia.entity.ExceptFreightTemplateInfo;
import com.belritia.entity.FreightTemplateInfo;
import com.belritia.entity.StoreInfo;
import com.belritia.entity.StoreTypeInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses server JSON strings into entities and reports the outcome through a Handler. The codes
 * used are 102 (parsed), 103 (JSONException), 104 (exactly "[]" or "{}") and 105 (null or empty
 * text), plus 109 and 106 for two methods. The "[]"/"{}" test is an exact string match, so "[ ]"
 * is parsed and yields an empty result with a success code.
 */
public class JsonTools {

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
					String rank = objJson.isNull("rank") ? null : objJson.getString("rank");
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

}
