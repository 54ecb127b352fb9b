package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;

import com.belritia.entity.CommonListInfo;
import com.belritia.entity.MsgInfo;
import com.belritia.entity.SellerInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTools {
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
	
	
}
