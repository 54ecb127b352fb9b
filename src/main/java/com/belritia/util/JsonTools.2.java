package com.belritia.util;
import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.entity.SellerInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTools {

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
}
