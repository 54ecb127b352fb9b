package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import com.belritia.entity.CityInfo;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.entity.SellerInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON parsing helpers that turn detail and area responses into entity objects
 * and report the result via a Handler: 102 parsed, 103 parse error,
 * 104 empty response, 105 no data.
 */
public class JsonTools {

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
						String cat_array = temp.getString("photos");
						jsonPhotos = new JSONArray(cat_array);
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
					String name = null;
					if(!temp.isNull("paynum")){
						name = temp.getString("paynum");
					}
					int catgory = 0;
					if(!temp.isNull("state")){
						catgory = temp.getInt("state");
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
					
					SellerInfo sellerInfo = new SellerInfo(tel, headimg, seller_name, businessid,type,name,catgory);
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
					String becond = null;
					String stat = null;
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
					// name and newprice default to "0" when "paynum" or "num" is missing.
					String name = "0";
					int catgory = 0;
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
						becond = temp.getString("style");
					}
					if(!temp.isNull("typeid")){
						stat = temp.getString("typeid");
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
						String cat_array = temp.getString("photos");
						jsonPhotos = new JSONArray(cat_array);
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
						name = temp.getString("paynum");
					}
					if(!temp.isNull("state")){
						catgory = temp.getInt("state");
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
					
					SellerInfo sellerInfo = new SellerInfo(tel, seller, businessid,type,name,catgory);
					sNewsInfo = new PurDetailsInfo(title,stat,tag,becond,price,explains,consignee,time,area,file,photo_array,address,add_time,maijiauser,puttype,catname,catid,areaid,thumb1,truename,company,sellerInfo,otherprice,newprice,hongbao,longitude,latitude,lever,headimg);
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
}
