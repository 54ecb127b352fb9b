package com.belritia.util;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.belritia.developer.bean.Friend;
import com.belritia.developer.bean.Groups;
import com.belritia.developer.bean.GroupsMemberInfo;
import com.belritia.entity.FriendInfo;
import com.belritia.entity.GoblinInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static parsers for server JSON replies. Each one posts a single code to the handler with
 * sendEmptyMessage: 105 when result is null or empty, 104 when it is exactly the empty-container
 * literal it checks, 103 on a JSONException, and a method-specific code on success. List-filling
 * methods add every item before posting the success code, so the receiver sees the finished list.
 */
public class JsonTools {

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
						
						// Argument order is (username, nickname, thumb), matching the keys "user",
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
					// The locals do not match their contents. In order they hold groupholder,
					// groupname, groupthumb, membernum (read as text) and userid.
					JSONObject jsonObject = new JSONObject(result);					
					String rongtoken = null;
					if (!jsonObject.isNull("groupholder")) {
						rongtoken = jsonObject.getString("groupholder");
					}					
					String userid = null;
					if (!jsonObject.isNull("groupname")) {
						userid = jsonObject.getString("groupname");
					}
					String username  = null;
					if (!jsonObject.isNull("groupthumb")) {
						username = jsonObject.getString("groupthumb");
					}
					String thumb = null;
					if (!jsonObject.isNull("membernum")) {
						thumb = jsonObject.getString("membernum");
					}					
					String mobile = null;
					if (!jsonObject.isNull("userid")) {
						mobile = jsonObject.getString("userid");
					}					
					// The arguments follow key order: groupholder, groupname, groupthumb,
					// membernum, userid.
					GroupsInfo = new Groups(rongtoken, userid, username, thumb,mobile);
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

}
