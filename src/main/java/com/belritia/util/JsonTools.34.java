package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.CommonListInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTools {
	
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
