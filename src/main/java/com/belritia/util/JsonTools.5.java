package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;

import com.belritia.entity.HotelInfo;
import com.belritia.entity.MydbInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.entity.TogetherInfo;
import com.belritia.entity.TravelInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static parsers that turn server JSON text into entity objects and report the outcome through
 * Handler empty messages: 105 for null or empty input, 104 for the exact empty literal, 103 for a
 * JSONException, and 102 or 106 on success. Every path sends a message, so the handler must not be
 * null.
 */
public class JsonTools {
    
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
            String phototUrln;
            if (!temp.isNull("name")) {
            	phototUrln = temp.getString("name");
            	JSONArray tempname = new JSONArray(phototUrln); 
                for (int j = 0; j < tempname.length(); j++) {
                	String phototUrln1 = tempname.getString(j);
                	name.add(phototUrln1);
                }
            }else {
            	name = null;
            }
            String phototUrlu;
            if (!temp.isNull("user")) {
            	phototUrlu = temp.getString("user");
            	JSONArray tempuser = new JSONArray(phototUrlu); 
                for (int j = 0; j < tempuser.length(); j++) {
                	String phototUrlu1 = tempuser.getString(j);
                	user.add(phototUrlu1);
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
}
