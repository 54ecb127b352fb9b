package com.belritia.util;
import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.DZDPGroupInfo;
import com.belritia.entity.MydbInfo;
import com.belritia.entity.UserInfo;
import com.belritia.entity.UserMiddleInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

// Static helpers that parse JSON strings into user, company, group and listing entities
// and report the result through a Handler.
public class JsonTools {

	
	
	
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
					String psn = null;
					if (!infoObj.isNull("password")) {
						psn = infoObj.getString("password");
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
						String user_id = null;
						if (!object.isNull("catname")) {
							user_id = object.getString("catname");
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
								num, fabuzhe, title, user_id, di, imgurl, thumb);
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

}
