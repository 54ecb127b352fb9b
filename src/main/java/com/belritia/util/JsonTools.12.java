package com.belritia.util;
import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.DetailInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsers for server responses that report the outcome through the given Handler. 102 means fully
 * parsed, 103 means a JSONException, 104 means the literal empty array or object, and 105 means
 * null or empty input.
 */
public class JsonTools {

	/**
	 * 解析资金交易明细列表
	 */
	public static void getDetailsList(String data,Handler mHandler,ArrayList<DetailInfo> list){
		// Clearing first means no entries from an earlier call survive. If parsing fails partway,
		// the entries added before the failure stay in the list and 103 is still sent.
		if(list!=null){
			list.clear();
		}
		
		if(!TextUtils.isEmpty(data)){
			// This is an exact string match. Input like "[ ]" or "[]\n" is parsed instead, yields
			// no entries and sends 102 rather than 104.
			if(!data.equals("[]")){
				try {
					JSONArray array = new JSONArray(data);
					for(int i=0;i<array.length();i++){
						JSONObject temp = array.getJSONObject(i);
						String cost = null;
						String income = null;
						String title = null;
						String explain = null;
						String price = null;
						int num = 0;
						String time = null; 
						String state = null;
						String buyer = null;
						String tel = null;
						String thumb = null;
						String address = null;
						int moduleId = 0;
						String condition = null;
						String date = null;
						String second = null;
						int groupId = 0;
						String account = null;
						String name = null;
						String solveTime = null;
						String creatTime = null;
						String opposite = null;
						// isNull is true both for a missing key and for a JSON null, so either
						// case keeps the default: null for strings, 0 for ints.
						if(!temp.isNull("cost")){
							cost = temp.getString("cost");
						}
						if(!temp.isNull("income")){
							income = temp.getString("income");
						}
						if(!temp.isNull("title")){
							title = temp.getString("title");
						}
						if(!temp.isNull("explain")){
							explain = temp.getString("explain");
						}
						if(!temp.isNull("condition")){
							condition = temp.getString("condition");
						}
						if(!temp.isNull("price")){
							price = temp.getString("price");
						}
						if(!temp.isNull("num")){
							// getInt accepts a number or a numeric string such as "3". Any other
							// value throws a JSONException, which abandons the whole response, not
							// just this entry.
							num = temp.getInt("num");
						}
						
						if(!temp.isNull("moduleid")){
							moduleId = temp.getInt("moduleid");
						}
						if(!temp.isNull("groupid")){
							groupId = temp.getInt("groupid");
						}
						if(!temp.isNull("time")){
							time = temp.getString("time");
						}
						if(!temp.isNull("creattime")){
							creatTime = temp.getString("creattime");
						}
						if(!temp.isNull("solvetime")){
							solveTime = temp.getString("solvetime");
						}
						if(!temp.isNull("date")){
							date = temp.getString("date");
						}
						if(!temp.isNull("second")){
							second = temp.getString("second");
						}
						if(!temp.isNull("state")){
							state = temp.getString("state");
						}
						if(!temp.isNull("buyer")){
							buyer = temp.getString("buyer");
						}
						if(!temp.isNull("tel")){
							tel = temp.getString("tel");
						}
						if(!temp.isNull("thumb")){
							thumb = temp.getString("thumb");
						}
						if(!temp.isNull("address")){
							address = temp.getString("address");
						}
						// Unlike the other string fields, this one defaults to "" rather than
						// null.
						String odernum="";
						if(!temp.isNull("ordernum")){
							odernum = temp.getString("ordernum");
						}
					
						String tradeNum = null;
						if(!temp.isNull("tradenum")){
							tradeNum = temp.getString("tradenum");
						}
						
						String way = null;//取货方式
						if(!temp.isNull("way")){
							way = temp.getString("way");
						}
						String logistics = null;
						if(!temp.isNull("logistics")){
							logistics = temp.getString("logistics");
						}
						String logisticsNum = null;
						if(!temp.isNull("logisticsnum")){
							logisticsNum = temp.getString("logisticsnum");
						}
						String tittle=null;
						if(!temp.isNull("toptitle")){
							tittle = temp.getString("toptitle");
						}
						String paytype=null;
						if(!temp.isNull("paytype")){
							paytype = temp.getString("paytype");
						}
						String payNum=null;//交易编号
						if(!temp.isNull("payno")){
							payNum = temp.getString("payno");
						}
						if(!temp.isNull("name")){
							name = temp.getString("name");
						}
						if(!temp.isNull("account")){
							account = temp.getString("account");
						}
						//username
						String userName = null;
						if(!temp.isNull("username")){
							userName = temp.getString("username");
						}
						String userId = null;
						if(!temp.isNull("userid")){
							userId = temp.getString("userid");
						}if(!temp.isNull("opposite")){
							opposite = temp.getString("opposite");
						}
						// The arguments are matched by position, and most are Strings, so swapping
						// two of them still compiles. The order must follow the DetailInfo
						// constructor exactly.
						DetailInfo info = new DetailInfo(title, explain, price,num,
								time, state, buyer, tel, address,odernum,
								tradeNum,
								way,
								thumb,
								logistics,logisticsNum,cost,income,moduleId,condition,date,second,
								tittle,paytype,payNum,name,account,creatTime,solveTime,userName,userId,opposite,groupId);
						list.add(info);
					}
				    // This is sent only after every element has been added, so a receiver handling
				    // 102 sees the complete list.
				    mHandler.sendEmptyMessage(102);
				} catch (JSONException e) {
					mHandler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				mHandler.sendEmptyMessage(104);
			}
		}else{
			mHandler.sendEmptyMessage(105);
		}
	}
	/**
	 * 解析发布中的数据
	 */
	public static void getPublishList(String data,Handler mHandler,ArrayList<CommonListInfo> list){
		if(list!=null){
			list.clear();
		}
		
		if(!TextUtils.isEmpty(data)){
			if(!data.equals("[]")){
				try {
					JSONArray array = new JSONArray(data);
					for(int i=0;i<array.length();i++){
						JSONObject temp = array.getJSONObject(i);
						int id = 0;
						int siteid = 0;
						int catid = 0;
						String click = "";
						String title = null;
						String time = null;
						String addtime = null;
						String catname = null;
						// These ints default to -1 rather than 0, so a missing field can be told
						// apart from a real 0.
						int typeid = -1;
						String num = "0";
						int isstop = 0;
						String pernum = "0";
						String keyword = null;
						int moduleid = -1;
						int hasimg = -1;
						int iscar = -1;
						String style = "";
						if(!temp.isNull("id")){
							id = temp.getInt("id");
						}
						if(!temp.isNull("siteid")){
							siteid = temp.getInt("siteid");
						}
						if(!temp.isNull("catid")){
							catid = temp.getInt("catid");
						}
						if(!temp.isNull("ali")){
							click = temp.getString("ali");
						}
						if(!temp.isNull("title")){
							title = temp.getString("title");
						}
						if(!temp.isNull("time")){
							// The stored time is the result of StringUtil.getTime with mode 3, not
							// the raw server value.
							time = StringUtil.getTime(temp.getString("time"), 3);
						}
						if(!temp.isNull("addtime")){
							addtime = temp.getString("addtime");
						}else{
							time = null;
						}
						if(!temp.isNull("catname")){
							catname = temp.getString("catname");
						}
						if(!temp.isNull("typeid")){
							typeid = temp.getInt("typeid");
						}
						if(!temp.isNull("num")){
							num = temp.getString("num");
						}
						
						if(!temp.isNull("isstop")){
							isstop = temp.getInt("isstop");
						}
						if(!temp.isNull("pernum")){
							pernum = temp.getString("pernum");
						}
						if(!temp.isNull("keyword")){
							keyword = temp.getString("keyword");
						}
						if(!temp.isNull("moduleid")){
							moduleid = temp.getInt("moduleid");
						}
						if(!temp.isNull("hasimg")){
							hasimg = temp.getInt("hasimg");
						}
						if(!temp.isNull("iscar")){
							iscar = temp.getInt("iscar");
						}
						if(!temp.isNull("style")){
							style = temp.getString("style");
						}
						
						// The argument order here is specific to this CommonListInfo constructor.
						// Note that num is passed before typeid.
						CommonListInfo info = new CommonListInfo(id, siteid, catid, click, title, time, addtime, catname, num, typeid,isstop,pernum,keyword,moduleid,hasimg,style,iscar);
						list.add(info);
					}
				    mHandler.sendEmptyMessage(102);
				} catch (JSONException e) {
					mHandler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				mHandler.sendEmptyMessage(104);
			}
		}else{
			mHandler.sendEmptyMessage(105);
		}
	}
	
	/**
	 * 发布的统计数据数据
	 */
	public static CommonListInfo getPublish(String data,Handler mHandler){
		// Callers get this empty instance back when the input is null, empty, "{}" or invalid.
		// Check the handler code rather than the return value for null.
		CommonListInfo info = new CommonListInfo();
		
		String cgnum = "";
		String cgtitle = "";
		String cgtime = "";
		String fwnum = "";
		String fwtitle = "";
		String fwtime = "";
		String lynum = "";
		String lytitle = "";
		String lytime = "";
		String fcnum = "";
		String fctitle = "";
		String fctime = "";
		String pcnum = "";
		String pctitle = "";
		String pctime = "";
		String esnum = "";
		String escgtitle = "";
		String estime = "";
		
		
		if(!TextUtils.isEmpty(data)){
			// This response is a single object, so the empty case is "{}", not "[]".
			if(!data.equals("{}")){
				try {
					JSONObject temp = new JSONObject(data);
					if(!temp.isNull("cgnum")){
						cgnum = temp.getString("cgnum");
					}
					if(!temp.isNull("cgtitle")){
						cgtitle = temp.getString("cgtitle");
					}
					if(!temp.isNull("cgtime")){
						cgtime = temp.getString("cgtime");
					}
					if(!temp.isNull("fwnum")){
						fwnum = temp.getString("fwnum");
					}
					if(!temp.isNull("fwtitle")){
						fwtitle = temp.getString("fwtitle");
					}
					if(!temp.isNull("fwtime")){
						fwtime = temp.getString("fwtime");
					}
					if(!temp.isNull("lynum")){
						lynum = temp.getString("lynum");
					}
					if(!temp.isNull("lytitle")){
						lytitle = temp.getString("lytitle");
					}
					if(!temp.isNull("lytime")){
						lytime = temp.getString("lytime");
					}
					if(!temp.isNull("fcnum")){
						fcnum = temp.getString("fcnum");
					}
					if(!temp.isNull("fctitle")){
						fctitle = temp.getString("fctitle");
					}
					if(!temp.isNull("fctime")){
						fctime = temp.getString("fctime");
					}
					if(!temp.isNull("pcnum")){
						pcnum = temp.getString("pcnum");
					}
					if(!temp.isNull("pctitle")){
						pctitle = temp.getString("pctitle");
					}
					if(!temp.isNull("pctime")){
						pctime = temp.getString("pctime");
					}
					if(!temp.isNull("esnum")){
						esnum = temp.getString("esnum");
					}
					if(!temp.isNull("escgtitle")){
						escgtitle = temp.getString("escgtitle");
					}
					if(!temp.isNull("estime")){
						estime = temp.getString("estime");
					}
					// info is replaced only after every field has been read. A JSONException on
					// any field leaves the empty default instance to be returned.
					info = new CommonListInfo(cgnum, cgtitle, cgtime, fwnum, fwtitle, fwtime, lynum, lytitle, lytime, fcnum, fctitle, fctime, pcnum, pctitle, pctime, esnum, escgtitle, estime);
					mHandler.sendEmptyMessage(102);
				} catch (JSONException e) {
					mHandler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				mHandler.sendEmptyMessage(104);
			}
		}else{
			mHandler.sendEmptyMessage(105);
		}
		return info;
	}
	
	
	/**
	 * This parses a list of quotations into CommonListInfo entries. It uses the same
	 * clear-then-fill rule and the same 102 to 105 handler codes as getPublishList.
	 */
	public static void getQuotateList(String data,Handler mHandler,ArrayList<CommonListInfo> list){
		if(list!=null){
			list.clear();
		}
		
		if(!TextUtils.isEmpty(data)){
			if(!data.equals("[]")){
				try {
					JSONArray array = new JSONArray(data);
					for(int i=0;i<array.length();i++){
						JSONObject temp = array.getJSONObject(i);
						int id = 0;
						int siteid = 0;
						int status2 = 0;
						int isred=0;
						String time = null;
						String buytime = null;
						String btime = null;
						String price = null;
						String lianxiren = null;
						String tel = null;
				    	String contacts = null;
				    	String type = null;
				    	String cthumb = "";
				    	String buthumb = "";
				    	String redamount = null;        
				    	String company = null;
				    	String truename = null;
				    	// cooperatenum and addtime default to "0", and state, cthumb and buthumb
				    	// default to "". The remaining strings default to null.
				    	String cooperatenum = "0";
				    	String state = "";
				    	// score, isjineng and groupid default to 0 when absent, unlike the -1
				    	// defaults in getPublishList.
				    	int score = 0 ;             
				    	int isjineng = 0 ;
				    	int groupid = 0;
				    	String addtime="0";
						if(!temp.isNull("siteid")){
							siteid = temp.getInt("siteid");
						}
						if(!temp.isNull("id")){
							id = temp.getInt("id");
						}
						if(!temp.isNull("status2")){
							status2 = temp.getInt("status2");
						}
						if(!temp.isNull("isred")){
							isred = temp.getInt("isred");
						}
						if(!temp.isNull("time")){
							time = StringUtil.getTime(temp.getString("time"), 3);
						}
						if(!temp.isNull("buytime")){
							// The value of "buytime" is stored in btime.
							btime = temp.getString("buytime");
						}
						if(!temp.isNull("addtime")){
							addtime = temp.getString("addtime");
						}
						if(!temp.isNull("content")){
							temp.getString("content");
						}
						if(!temp.isNull("buyer")){
							// The "buyer" field is stored as lianxiren, and "baojia" below is
							// stored as price.
							lianxiren = temp.getString("buyer");
						}
						if(!temp.isNull("baojia")){
							price = temp.getString("baojia");
						}
						if(!temp.isNull("tel")){
							tel = temp.getString("tel");
						}
						if(!temp.isNull("contacts")){
							contacts = temp.getString("contacts");
						}
						if(!temp.isNull("type")){
							type = temp.getString("type");
						}
						if(!temp.isNull("cthumb")){
							cthumb = temp.getString("cthumb");
						}
						if(!temp.isNull("cthumb")){
							buthumb = temp.getString("cthumb");
						}
						if(!temp.isNull("redamount")){
							redamount = temp.getString("redamount");
						}
						if(!temp.isNull("company")){
							company = temp.getString("company");
						}
						if(!temp.isNull("truename")){
							truename = temp.getString("truename");
						}
						if(!temp.isNull("cooperatenum")){
							cooperatenum = temp.getString("cooperatenum");
						}
						if(!temp.isNull("state")){
							state = temp.getString("state");
						}
						if(!temp.isNull("score")){
							score = temp.getInt("score");
						}
						if(!temp.isNull("isjineng")){
							isjineng = temp.getInt("isjineng");
						}
						if(!temp.isNull("groupid")){
							groupid = temp.getInt("groupid");
						}
						
						// This constructor takes siteid before id, which is the reverse of
						// getPublishList. Keep the order in step with the constructor.
						CommonListInfo info = new CommonListInfo(siteid,id, status2, isred, time, buytime, btime, price, lianxiren,
								tel, contacts, type, cthumb, buthumb, redamount, company, score,
								isjineng, cooperatenum, addtime, truename, groupid,state);
						list.add(info);
					}
				    mHandler.sendEmptyMessage(102);
				} catch (JSONException e) {
					mHandler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				mHandler.sendEmptyMessage(104);
			}
		}else{
			mHandler.sendEmptyMessage(105);
		}
	}
	
	
	
	
}
