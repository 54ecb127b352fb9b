package com.belritia.util;
import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.JobInfo;
import com.belritia.entity.ResumeInfo;
import com.belritia.entity.SellerInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses server JSON into JobInfo and ResumeInfo objects. Every parser reports its outcome through
 * the handler: 102 after a full parse, 103 when a JSONException is thrown, 104 when the text is
 * exactly "{}" or "[]", and 105 when it is null or empty.
 */
public class JsonTools {

	
	/**
	 * 企业详情数据
	 * @param data--传入的json数据
	 * @param handler--消息队列，发送各种状态码
	 * @return
	 */
	public static JobInfo getJobDetailsData(String data,Handler handler){
		// These three ints have no initializer, so each read below needs its else branch to give a
		// value; without it the constructor call would not compile.
		int zhiweiid;
		int areaid;
		int catid;
		String cat=null;
		String workplace=null;
		String area=null;
		String title=null;
		String time=null;
		String experience=null;
		String edu=null;
		String company=null;
		String price=null;
		String minsalary=null;
		
		String detaileUrl=null;
		String num=null;
		String remark=null;
		
		String maxsalary=null;
		
		String head=null;
		String contacts=null;
		String tel=null;
		
		String seller=null;
		String userName=null;
		
		// fuLi is likewise left unassigned here, which is why its else branch sets it to "".
		String isTure = null,commentNum = null,fuLi;
		
		
		String businessid=null;//企业ID
		String file = null;
		String sellerType = null;
		String payNum = null;
		int sellerState = 0;
		String areaName = null;
		String longitude = null;
		String latitude = null;
		String addtime = null;
		int topparentid = -1,parentid=-1;
		String toppcatname = null;
		// Starts as an empty JobInfo and is replaced only after every field parses, so callers
		// never get null; on 103, 104 or 105 they get this blank object.
		JobInfo jinfo = new JobInfo();
		if(!TextUtils.isEmpty(data)){
			// Only the exact text "{}" counts as empty; "{ }" or padded text is parsed and sends
			// 102 with every field at its default.
			if(!data.equals("{}")){
				try {
					JSONObject jobit = new JSONObject(data);
					
					// isNull is true both for a missing key and for a JSON null, so either leaves
					// the default; a value getInt cannot read as a number throws and ends the
					// whole parse with 103.
					if(!jobit.isNull("topparentid")){
						topparentid = jobit.getInt("topparentid");
					}
					if(!jobit.isNull("toppcatname")){
						toppcatname = jobit.getString("toppcatname");
					}
					
					if(!jobit.isNull("zhiweiid")){
						zhiweiid=jobit.getInt("zhiweiid");
					}else{
						zhiweiid=0;
					}
					// The numeric area id comes from "areaidid"; the "areaid" key is read further
					// down as a string into areaName.
					if(!jobit.isNull("areaidid")){
						areaid=jobit.getInt("areaidid");
					}else{
						areaid=0;
					}	
					if(!jobit.isNull("catid")){
						catid=jobit.getInt("catid");
					}else{
						catid=0;
					}
					if(!jobit.isNull("cat")){
						cat=jobit.getString("cat");
					}
					if(!jobit.isNull("title")){
						title=jobit.getString("title");
					}
					if(!jobit.isNull("experience")){
						experience=jobit.getString("experience");
					}
					if(!jobit.isNull("edu")){
						edu=jobit.getString("edu");
					}
					if(!jobit.isNull("name")){
						company=jobit.getString("name");
					}
					if(!jobit.isNull("price")){
						price=jobit.getString("price");
					}
					if(!jobit.isNull("minsalary")){
						minsalary=jobit.getString("minsalary");
					}
					if(!jobit.isNull("maxsalary")){
						maxsalary=jobit.getString("maxsalary");
					}
					if(!jobit.isNull("require")){
						remark=jobit.getString("require");
					}
					// detaileUrl and userName below both take the "maijiauser" value.
					if(!jobit.isNull("maijiauser")){
						detaileUrl=jobit.getString("maijiauser");
					}
					if(!jobit.isNull("thumb1")){
						head=jobit.getString("thumb1");
					}
					if(!jobit.isNull("lianxiren")){
						contacts=jobit.getString("lianxiren");
					}
					if(!jobit.isNull("tel")){
						tel=jobit.getString("tel");
					}
					if(!jobit.isNull("num")){
						num=jobit.getString("num");
					}
					if(!jobit.isNull("seller")){
						seller=jobit.getString("seller");
					}
					
					if(!jobit.isNull("fuli")){
						fuLi=jobit.getString("fuli");
					}else{
						fuLi = "";
					}
					
					// "address" fills workplace while the "workplace" key fills area further down;
					// the constructor receives both.
					if(!jobit.isNull("address")){
						workplace=jobit.getString("address");
					}
					if(!jobit.isNull("isTure")){
						isTure=jobit.getString("isTure");
					}
					if(!jobit.isNull("commentnum")){
						commentNum=jobit.getString("commentnum");
					}
					if(!jobit.isNull("businessid")){
						businessid=jobit.getString("businessid");
					}
					if(!jobit.isNull("file")){
						file=jobit.getString("file");
					}
					if(!jobit.isNull("type")){
						sellerType=jobit.getString("type");
					}
					if(!jobit.isNull("paynum")){
						payNum = jobit.getString("paynum");
					}
					if(!jobit.isNull("state")){
						sellerState = jobit.getInt("state");
					}
					if(!jobit.isNull("workplace")){
						area = jobit.getString("workplace");
					}
					// "addtime" is read twice: time gets the converted and formatted text, and
					// addtime below keeps the raw value.
					if(!jobit.isNull("addtime")){
						time = jobit.getString("addtime");
						time=StringUtil.getTime(time, 1);
						time=StringUtil.getTimeFormatText(time);
					}
					if(!jobit.isNull("maijiauser")){
						userName = jobit.getString("maijiauser");
					}
					if(!jobit.isNull("areaid")){
						areaName = jobit.getString("areaid");
					}
					if(!jobit.isNull("longitude")){
						longitude = jobit.getString("longitude");
					}
					if(!jobit.isNull("latitude")){
						latitude = jobit.getString("latitude");
					}
					if(!jobit.isNull("addtime")){
						addtime = jobit.getString("addtime");
					}
					
					if(!jobit.isNull("parentid")){
						parentid=jobit.getInt("parentid");
					}
					
					SellerInfo seInfo = new SellerInfo(tel, seller, businessid, sellerType, payNum, sellerState);
					jinfo = new JobInfo(zhiweiid, areaid, catid, cat, area, title, time, isTure,
							commentNum, company, fuLi, price, file, experience, edu, contacts, tel, num, workplace, remark,
							detaileUrl, head, seInfo, userName, minsalary, maxsalary, areaName, latitude, longitude, addtime, topparentid, toppcatname,parentid);
					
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
		return jinfo;
	}
	/**
	 * 简历详情数据
	 * @param data--传入的json数据
	 * @param handler--消息队列，发送各种状态码
	 * @return
	 */
	public static ResumeInfo getResumeDetailsData(String data,Handler handler){
		// Like getJobDetailsData, this returns an empty ResumeInfo rather than null when parsing
		// does not complete.
		ResumeInfo res = new ResumeInfo();
		if(!TextUtils.isEmpty(data)){
			if(!data.equals("{}")){
				try {
					JSONObject tempJ = new JSONObject(data);
					int sendId=0;
					int id=0;
					int catid=0;
					String state="0";
					String areaname=null;
					String paynum="0";
					String login=null;
					String truename=null;
					String sex=null;
					String birthday=null;
					String naply1=null;
					String salary = null;
					String edu=null;
					String experience=null;
					String position = null;
					String address=null;
					String emial=null;
					String male=null;
					String content=null;
					String topcategory = null;
					String tel=null;
					String file=null;
					String thumb=null;
					String photoUrl = null;
					String photo = null;
					String photos = null;
					String info = null;
					String schllename=null;
					String editdate=null;
					String state1=null;
					String startTime=null;
					String companyName=null;
					String jobName=null;
					String minsalary=null;
					String maxsalary=null;
					
					int jiguan=0;
					int topcatid = -1;
					if(!tempJ.isNull("jiguan")){
						jiguan=tempJ.getInt("jiguan");
					}
					
					if(!tempJ.isNull("catid")){
						catid=tempJ.getInt("catid");
						}
					if(!tempJ.isNull("userid")){
						sendId=tempJ.getInt("userid");
					}
					if(!tempJ.isNull("id")){
						id=tempJ.getInt("id");
					}
					if(!tempJ.isNull("state")){
						state=tempJ.getString("state");
					}
					if(!tempJ.isNull("areaname")){
						areaname=tempJ.getString("areaname");
					}
					if(!tempJ.isNull("paynum")){
						paynum=tempJ.getString("paynum");
					}
					if(!tempJ.isNull("username")){
						login=tempJ.getString("username");
					}
					if(!tempJ.isNull("name")){
						truename=tempJ.getString("name");
					}
					if(!tempJ.isNull("sex")){
						sex=tempJ.getString("sex");
						// Only the exact string "1" becomes 男; any other present value, including
						// "0" or "", becomes 女, and an absent or null field leaves sex null.
						if(sex.equals("1")){
							sex = "男";
						}else{
							sex = "女";
						}
					}
					if(!tempJ.isNull("birthday")){
						birthday=tempJ.getString("birthday");
					}
					if(!tempJ.isNull("nativeplace")){
						naply1=tempJ.getString("nativeplace");
					}
					if(!tempJ.isNull("workexperience")){
						experience=tempJ.getString("workexperience");
					}
					if(!tempJ.isNull("education")){
						edu=tempJ.getString("education");
					}
					if(!tempJ.isNull("email")){
						emial=tempJ.getString("email");
					}
					if(!tempJ.isNull("area")){
						address=tempJ.getString("area");
					}
					if(!tempJ.isNull("phonenum")){
						tel=tempJ.getString("phonenum");
					}
					if(!tempJ.isNull("salary")){
						salary=tempJ.getString("salary");
					}
					if(!tempJ.isNull("selfassessment")){
						content=tempJ.getString("selfassessment");
					}
					if(!tempJ.isNull("num")){
						photoUrl=tempJ.getString("num");
					}
					if(!tempJ.isNull("category")){
						male=tempJ.getString("category");
					}
					if(!tempJ.isNull("position")){
						position = tempJ.getString("position");
					}
					
					if(!tempJ.isNull("file")){
						file=tempJ.getString("file");
					}
					if(!tempJ.isNull("miaoshu")){
						info = tempJ.getString("miaoshu");
					}
					if(!tempJ.isNull("byxx")){
						schllename=tempJ.getString("byxx");
					}
					if(!tempJ.isNull("qzzt")){
						state1=tempJ.getString("qzzt");
					}
					if(!tempJ.isNull("zaizhitime")){
						startTime=tempJ.getString("zaizhitime");
					}
					if(!tempJ.isNull("gsmc")){
						companyName=tempJ.getString("gsmc");
					}
					if(!tempJ.isNull("zymc")){
						jobName=tempJ.getString("zymc");
					}
					if(!tempJ.isNull("maijiauser")){
						thumb=tempJ.getString("maijiauser");
					}
					if(!tempJ.isNull("gongzuonr")){
						editdate=tempJ.getString("gongzuonr");
					}
					if(!tempJ.isNull("liangdian")){
						photo=tempJ.getString("liangdian");
						
						// the field holds a JSON array; only its first entry is used
						JSONArray jsArray =new JSONArray(photo);
						// An empty array makes getString(0) throw, which sends 103 and drops every
						// field read so far, since res is only replaced at the end.
						photo=jsArray.getString(0);
					}
					if(!tempJ.isNull("photos")){
						photos = tempJ.getString("photos");
					}
					if(!tempJ.isNull("minsalary")){
						minsalary=tempJ.getString("minsalary");
					}
					if(!tempJ.isNull("maxsalary")){
						maxsalary=tempJ.getString("maxsalary");
					}
					if(!tempJ.isNull("topcategory")){
						topcategory=tempJ.getString("topcategory");
					}
					if(!tempJ.isNull("topcatid")){
						topcatid=tempJ.getInt("topcatid");
					}
					res = new ResumeInfo(sendId, id,
							catid, login, truename, sex, birthday, jiguan,
							naply1, edu, experience, emial, 
							content, tel, male, position, salary, address, areaname, file,
							photoUrl, state, paynum, info, schllename, state1,
							startTime, companyName, jobName, editdate, photo, photos,thumb,minsalary,maxsalary,topcategory,topcatid);
					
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
		
		return res;
	}
	/**
	 * 获取简历数据
	 * @param data--传入的json数据
	 * @param handler--消息队列，发送各种状态码
	 * @return
	 */
	public static JobInfo getResumeNum(String data,Handler handler){
		// Unlike the two parsers above, this returns null on every failure path; only a full parse
		// returns a JobInfo.
		String truename=null;
		String thumb=null;
		
		int sex=0;
		String experience=null;
		String area=null;
		int resunmenum=0;
		int applybum=0;
		int collectnum=0;
		int invitenum=0;
		// -1 marks a missing resumeid, set apart from the 0 defaults of the counters.
		int resumeid=-1;
		if(!TextUtils.isEmpty(data)){
			if(!data.equals("{}")){
				try {
					JSONObject resumeit = new JSONObject(data);
					
					if(!resumeit.isNull("truename")){
						truename=resumeit.getString("truename");
					}
					if(!resumeit.isNull("thumb")){
						thumb=resumeit.getString("thumb");
					}
					if(!resumeit.isNull("sex")){
						sex=resumeit.getInt("sex");
					}
					if(!resumeit.isNull("experience")){
						experience=resumeit.getString("experience");
					}
					
					if(!resumeit.isNull("area")){
						area=resumeit.getString("area");
					}
					if(!resumeit.isNull("resunmenum")){
						resunmenum=resumeit.getInt("resunmenum");
					}
					if(!resumeit.isNull("applybum")){
						applybum=resumeit.getInt("applybum");
					}
					if(!resumeit.isNull("collectnum")){
						collectnum=resumeit.getInt("collectnum");
					}
					if(!resumeit.isNull("invitenum")){
						invitenum=resumeit.getInt("invitenum");
					}
					if(!resumeit.isNull("resumeid")){
						resumeid=resumeit.getInt("resumeid");
					}
					JobInfo info = new JobInfo(truename, thumb, sex, experience, area, resunmenum, applybum, collectnum, invitenum, resumeid);
					handler.sendEmptyMessage(102);
					return info;
					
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
		return null;
	}
	
	/**
	 * 获取企业数据
	 * @param data--传入的json数据
	 * @param handler--消息队列，发送各种状态码
	 * @return
	 */
	public static JobInfo getJobNum(String data,Handler handler){
		// Stays null unless every field parses, so callers must check for null after 103, 104 or
		// 105.
		JobInfo rjinfo = null;
		String company=null;
		String thumb=null;
		String size=null;
		String catname=null;
		String area=null;
		String jobnum=null;
		int applynum=0;
		int collectnum=0;
		String unreadnum = null;
		if(!TextUtils.isEmpty(data)){
			if(!data.equals("{}")){
				try {
					JSONObject jobit = new JSONObject(data);
					if(!jobit.isNull("company")){
						company=jobit.getString("company");
					}
					if(!jobit.isNull("thumb")){
						thumb=jobit.getString("thumb");
					}
					if(!jobit.isNull("size")){
						size=jobit.getString("size");
					}
					if(!jobit.isNull("catname")){
						catname=jobit.getString("catname");
					}
					if(!jobit.isNull("area")){
						area=jobit.getString("area");
					}
					if(!jobit.isNull("jobnum")){
						jobnum=jobit.getString("jobnum");
					}
					if(!jobit.isNull("applynum")){
						applynum=jobit.getInt("applynum");
					}
					if(!jobit.isNull("collectnum")){
						collectnum=jobit.getInt("collectnum");
					}
					if(!jobit.isNull("unreadnum")){
						unreadnum=jobit.getString("unreadnum");
					}
					rjinfo = new JobInfo(company, thumb, size, catname, area, jobnum, applynum, collectnum,unreadnum);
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
		
		return rjinfo;
	}
	/**
	 * 获取职位申请列表
	 * @param data
	 * @param handler
	 * @param list 传入要操作的集合
	 */
	public static void getApplyList(String data,Handler handler,ArrayList<JobInfo> list){
		// The list is cleared before any check, so on 104 or 105 the caller sees an empty list.
		// Entries added before a JSONException stay in the list while 103 is sent.
		if(list!=null)
		list.clear();
		JobInfo info = null;
		if(!TextUtils.isEmpty(data)){
			// Only the exact text "[]" sends 104; an object instead of an array throws and sends
			// 103.
			if(!data.equals("[]")){
				try {
					JSONArray array = new JSONArray(data);
					JSONObject jobit;
					for(int i=0;i<array.length();i++){
						jobit = array.getJSONObject(i);
						int jobid=0;
						int applyId=0;
						String connect=null;
						String date=null;
						String type =null;
						String position=null;
						String money=null;
						String from=null;
						
						if(!jobit.isNull("id")){
							applyId=jobit.getInt("id");
						}
						if(!jobit.isNull("jobid")){
							jobid=jobit.getInt("jobid");
						}
						if(!jobit.isNull("title")){
							connect=jobit.getString("title");
						}
						if(!jobit.isNull("address")){
							from=jobit.getString("address");
						}
						if(!jobit.isNull("company")){
							type=jobit.getString("company");
						}
						if(!jobit.isNull("job")){
							position=jobit.getString("job");
						}
						if(!jobit.isNull("price")){
							money=jobit.getString("price");
						}
						if(!jobit.isNull("time")){
							// Only getTime with mode 3 is applied here; unlike the other time
							// fields in this class, getTimeFormatText is not.
							date =jobit.getString("time");
							date=StringUtil.getTime(date,3);
						}
						
						info = new JobInfo(jobid, applyId, type, connect, date, position, money, from);
						list.add(info);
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
	 * 获取下载或简历列表
	 * @param data
	 * @param handler
	 * @param list 传入要操作的集合
	 */
	public static void getDownOrResuList(String data,Handler handler,ArrayList<JobInfo> list){
		// Same contract as getApplyList: the list is cleared first, and entries added before a
		// failing element are kept when 103 is sent.
		if(list!=null)
		list.clear();
		JobInfo info = null;
		if(!TextUtils.isEmpty(data)){
			if(!data.equals("[]")){
				try {
					JSONArray array = new JSONArray(data);
					
					JSONObject jobit;
					for(int i=0;i<array.length();i++){
						jobit = array.getJSONObject(i);
						int companyid = 0;
						int id = 0;
						String company = null;
						String time = null;
						
						if(!jobit.isNull("id")){
							id=jobit.getInt("id");
						}
						if(!jobit.isNull("companyid")){
							companyid=jobit.getInt("companyid");
						}
						if(!jobit.isNull("company")){
							company=jobit.getString("company");
						}
						if(!jobit.isNull("time")){
							time =jobit.getString("time");
							time=StringUtil.getTime(time, 2);
							time=StringUtil.getTimeFormatText(time);
						}
						info = new JobInfo(companyid, id, company, time);
						list.add(info);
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
