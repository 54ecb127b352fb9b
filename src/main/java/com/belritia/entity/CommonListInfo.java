/*
 * Holds one flat, mutable record with more than two hundred fields that cover many unrelated kinds
 * of entry. A caller picks the constructor whose parameter list matches the data it has, and that
 * constructor fills only its own subset of fields. Every field the chosen constructor does not
 * touch keeps its declared initial value or the Java default (0, false or null), and any field can
 * be read or changed later through its accessor pair. Instances sort by their time string through
 * compareTo and match each other in collections by postid through equals. The listInfos field can
 * hold further instances of this same class, so a record can carry a list of child records.
 */
package com.belritia.entity;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Comparable lets a list of these records be sorted by compareTo below, and Serializable marks the
 * class for java.io serialization. No field is marked transient. No serialVersionUID is declared,
 * so the runtime derives one from the shape of the class, and adding, removing or retyping a
 * member changes that value and stops earlier serialized forms from reading back.
 */
public class CommonListInfo implements Comparable<CommonListInfo>,Serializable {
	/**
	 * No constructor sets iscaina or uid. They change only through setIscaina and setUid, so a
	 * freshly built instance reports 0 and null.
	 */
	private int iscaina;
	private int isred;
	/**
	 * nowTime and overdueTime are ints, separate from the String field nowtime further down. No
	 * constructor sets either of them, so both stay 0 until setNowTime or setOverdueTime is
	 * called.
	 */
	private int nowTime;
	private int overdueTime;
	private String uid;
	/**
	 * From here down many fields have explicit initializers. A null initializer only repeats
	 * Java's default, but the ints that start at -1 and the strings that start at "" differ from
	 * the defaults, and those values show through whenever the chosen constructor leaves the field
	 * alone.
	 */
	private String aTime = null;
	private String aAddTime = null;
	private String adddate = null;
	/**
	 * distance1 is the int distance and is separate from the String field distance declared later.
	 * Constructors with a parameter named distance do not agree on where it goes: some write it
	 * here, one writes it to distance, and one writes it to pptword. Check the constructor body
	 * before trusting a parameter name.
	 */
	private int distance1 = 0;
	/**
	 * keyword, with a lowercase w, starts as "" and is a different field from keyWord further
	 * down. getKeyword and getKeyWord read them separately, and each constructor fills at most one
	 * of the two, depending on its parameter list.
	 */
	private String keyword = "";
	private String clientnum = null;
	private String platenum = null;
	private String lever = null;
	private String seller = null;
	private String userthumb = null;
	private String cuxiaotype = null;
	private int valistatus = 0;
	private int baojianum = 0;
	private String departure = null;
	private String arrive = null;
	private int mennum = 0;
	/**
	 * moduleid starts at -1 rather than 0. An instance from a constructor that never assigns it
	 * returns -1 from getModuleid.
	 */
	private int moduleid = -1;
	/**
	 * ccity and mcity are separate from the cCity and mCity fields declared later. getCcity and
	 * getcCity read different fields, as do getMcity and getmCity, and only the sixty-argument
	 * constructor fills both pairs.
	 */
	private String ccity = null;
	private String mcity = null;
	private String weekend = null;
	private String addTime1 = null;
	private String mTime = null;
	private String experience = null;
	private String thumb1 = null;
	private String nianxian = null;
	private String diqu = null;
	/**
	 * count, sex, nicheng, paytype and fileradio start as empty strings, so their getters return
	 * "" instead of null when no constructor or setter has touched them. A null check alone treats
	 * them as filled.
	 */
	private String count = "";
	private String sex = "";
	private String nicheng = "";
	private String paytype = "";
	private String fileradio = "";
	private String jianshu = null;
	private String discount = null;
	private String beginDate = null;
	private String endDate = null;
	private String xzjianshu = null;
	private String jian = null;
	/**
	 * manbaojian and manbaoyou start at -1. Only the constructor taking (jianshu, discount,
	 * beginDate, endDate, ...) assigns them, so every other instance reports -1 until a setter
	 * runs.
	 */
	private int manbaojian = -1;
	private int manbaoyou = -1;
	private String feibaoyou = null;
	private String couponnum = null;
	private String coupon = null;
	private String value = null;
	private String nowtime = null;
	private String store = null;
	private String receiver = null;
	private String goodsid = null;
	/**
	 * commission starts at -1, and only the three constructors that take a commission argument
	 * overwrite it.
	 */
	private int commission = -1;
	private String hot = null;
	private String otherid = null;
	private String othername = null;
	private String moduleidname = null;
	private String dxid = null;
	private String content = null;
	private String fee = null;
	private String entrytime = null;
	private String promotiontime = null;
	private String isentry = null;
	/**
	 * isget starts at -1, and only the (value, coupon, isget) constructor sets it.
	 */
	private int isget = -1;
	/**
	 * brands is assigned by no constructor except the two-int one, apart from setBrands.
	 */
	private int brands;
	private int status;
	private int siteid;
	private int id;
	private int status2;
	/**
	 * time is the only field compareTo looks at. Constructors write it from parameters called time
	 * or cTime, and the ones that take no time parameter leave it null.
	 */
	private String time;
	private String btime;
	private String buytime;
	private String price;
	private String lianxiren;
	private String contacts;
	private String tel;
	private String type;
	private String imgurl;
	private String bimgurl;
	private String redamount;
	private String company;
	private int score;
	private int skill;
	private String cooperate;
	private String addTime;
	private String truename;
	private int groupId;
	private String state;
	/**
	 * userId is an int and userid, declared later, is a String. getUserId and getUserid read
	 * different fields, and some constructors fill both from separate arguments.
	 */
	private int userId;
	private int brandId;
	private String title;
	/**
	 * thumb, thumb1, uthumb and userthumb are four independent fields. The constructors that copy
	 * one thumbnail argument into both thumb and userthumb are the only places where two of them
	 * are linked.
	 */
	private String thumb;
	private String ynum;
	private String area;
	private int catid;
	private String ali;
	private String catname;
	/**
	 * mNum, ynum, numnum, num and number are five separate fields. Constructors that take an
	 * argument named num or number send it to different ones, so read the matching getter
	 * (getmNum, getYnum, getNumnum, getNum or getNumber) for the constructor that was used.
	 */
	private String mNum;
	private int typeid;
	private int isStop;
	private String perNum;
	private int hasimg;
	private int iscar;
	/**
	 * itemId is an int and itemid, declared later, is a String. getItemId and getItemid read
	 * different fields, and constructors whose first parameter is an int itemid fill itemId, while
	 * those taking a String itemid fill itemid.
	 */
	private int itemId;
	private int status1;
	private String userName;
	private String money;
	private String endtime;
	private String pack;
	private String amount;
	private int isup;
	private int isspread;
	private int isxieyi;
	private String houseType;
	/**
	 * cCity and mCity are the camel-case pair, read by getcCity and getmCity. The lowercase ccity
	 * and mcity declared earlier are different fields.
	 */
	private String cCity;
	private String mCity;
	private String community;
	private String pptword;
	private String tag;
	private String jiedao;
	private String houseearm;
	private String file;
	private String shortRoom;
	private String toTime;
	private String inTime;
	private String totalsales;
	private int shareId;
	private String keyWord;
	private String url;
	private String time1;
	private String maijiauser;
	private String otherPrice;
	private int storeid;
	private String remark;
	private String userid;
	private String itemid;
	/**
	 * isCheck is written only by the fourteen-argument store constructor, the (otherid, othername,
	 * moduleid, moduleidname, isCheck) constructor and setCheck. Every other instance starts
	 * false.
	 */
	private boolean isCheck;
	private int vCompany;
	private String business;
	private String templateid;
	private int isstore;
	private String latitude;
	private String longitude;
	private String goodsname;
	private int isgs;
	private String distance;
	private String siteName;
	private String requiredArea;
	private String gender;
	private String date;
	private String days;
	private int num;
	private String hall;
	private String room;
	private String toilet;
	private String houseName;
	private String day;
	private String v1;
	private String v2;
	private String v3;
	private String cDate;
	private String cityId;
	private String minSalary;
	private String maxSalary;
	private String education;
	private String dayNum;
	/**
	 * areaId is a String, areaid declared later is an int, and pcareaid is another String. Three
	 * getters, getAreaId, getAreaid and getPcareaid, read them separately.
	 */
	private String areaId;
	private String chufa;
	private String mudi;
	private String bankName;
	private String bankType;
	private String carNum;
	private int favCount;
	private String quanId;
	private String aiKey;
	private String name;
	private int shopId;
	private int couponId;
	/**
	 * goodsId is an int and goodsid, declared earlier, is a String. The constructors that take an
	 * int goodsId fill this one, except the (quanId, name, thumb, ...) constructor, which writes
	 * its goodsId argument to id instead.
	 */
	private int goodsId;
	private int addCount;
	private int postCount;
	private int interact;
	private int zlstatus;
	private int number;
	private int isDriver;
	private boolean isSelect;
	/**
	 * webIcon holds the Bitmap reference passed in, not a copy, so the caller and this instance
	 * share one bitmap object.
	 */
	private Bitmap webIcon;
	private String recommend;
	private String personType;
	private String numnum;
	private String carType;
	private String tuJin;
	/**
	 * photos holds whatever list the constructor or setPhotos was given, by reference. Changes the
	 * caller makes to that list afterwards show through getPhotos.
	 */
	private ArrayList<String> photos;
	private String uthumb;
	private String special;
	private String time2;
	private String head;
	private SellerInfo info;
	private String hongbao;
	private int scity;
	private int areaid;
	private String address;
	private String demend;
	private String lable;
	private int vitemid;
	private int aiStatus;
	private String pic1;
	private String pic2;
	private String phone;
	private String proxyer;
	private String fieldrange;
	private String opinionId;
	private String like;
	private String opinionnum;
	private int isFav;
	/**
	 * dtype receives an int that the constructors call lever, islike-adjacent lever or dType. It
	 * is unrelated to the String field lever.
	 */
	private int dtype;
	private String szcity;
	/**
	 * listInfos holds child records of this same type. It is set only by the opinion constructor
	 * that takes a trailing list and by setListInfos, and is otherwise null.
	 */
	private ArrayList<CommonListInfo> listInfos;
	private String command;
	private String erro;
	private String purl;
	private String shopUrl;
	private String city;
	private String storeidList;
	private ArrayList<TypeInfo> typeInfo;
	private ArrayList<String> vedio;
	/**
	 * postid is the sole field equals compares. The constructor that takes (headthumb, company,
	 * type, ...) and setPostid are the only ways to fill it.
	 */
	private String postid;
	private String nextId;
	private String pcareaid;
	private String tujing;
	private String explain;
	/**
	 * style is an int. The constructor with a String parameter named style stores that string in
	 * type, not here.
	 */
	private int style;
	private String validate;
	private String driver;
	/**
	 * The cg, fw, ly, fc, pc and es groups each hold a num, a title and a time string. Only the
	 * eighteen-string constructor fills them, in that group order.
	 */
	private String cgnum;
	private String cgtitle;
	private String cgtime;
	private String fwnum;
	private String fwtitle;
	private String fwtime;
	private String lynum;
	private String lytitle;
	private String lytime;
	private String fcnum;
	private String fctitle;
	private String fctime;
	private String pcnum;
	private String pctitle;
	private String pctime;
	private String esnum;
	private String escgtitle;
	private String estime;
	private String cat;
	private String floor;
	private String totalfloor;
	private String zhuangxiu;
	private String houseArea;
	private String transmission;
	private String years;
	private String mileage;
	/**
	 * isAdd is written only by the (title, latitude, longitude, areaname, url, isAdd) constructor
	 * and setAdd.
	 */
	private boolean isAdd;

	/**
	 * Each get/set pair below reads or writes exactly one field with no checks or conversion. A
	 * setter accepts null or any int, and a getter returns whatever was last stored.
	 */
	public int getIscaina() {
		return iscaina;
	}

	public void setIscaina(int iscaina) {
		this.iscaina = iscaina;
	}

	public String getTemplateid() {
		return templateid;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

	public int getIsstore() {
		return isstore;
	}

	public void setIsstore(int isstore) {
		this.isstore = isstore;
	}

	public String getShortRoom() {
		return shortRoom;
	}

	public void setShortRoom(String shortRoom) {
		this.shortRoom = shortRoom;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getAiStatus() {
		return aiStatus;
	}

	public void setAiStatus(int aiStatus) {
		this.aiStatus = aiStatus;
	}

	public int getIsFav() {
		return isFav;
	}

	public void setIsFav(int isFav) {
		this.isFav = isFav;
	}

	public String getHouseearm() {
		return houseearm;
	}

	public void setHouseearm(String houseearm) {
		this.houseearm = houseearm;
	}

	public int getScity() {
		return scity;
	}

	public void setScity(int scity) {
		this.scity = scity;
	}

	public String getCat() {
		return cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public String getHongbao() {
		return hongbao;
	}

	public void setHongbao(String hongbao) {
		this.hongbao = hongbao;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAiKey() {
		return aiKey;
	}

	public void setAiKey(String aiKey) {
		this.aiKey = aiKey;
	}

	public String getYnum() {
		return ynum;
	}

	public void setYnum(String ynum) {
		this.ynum = ynum;
	}

	public String getSzcity() {
		return szcity;
	}

	public void setSzcity(String szcity) {
		this.szcity = szcity;
	}

	public String getChufa() {
		return chufa;
	}

	public void setChufa(String chufa) {
		this.chufa = chufa;
	}

	public String getMudi() {
		return mudi;
	}

	public void setMudi(String mudi) {
		this.mudi = mudi;
	}

	public String getV1() {
		return v1;
	}

	public void setV1(String v1) {
		this.v1 = v1;
	}

	public String getV2() {
		return v2;
	}

	public void setV2(String v2) {
		this.v2 = v2;
	}

	public String getV3() {
		return v3;
	}

	public void setV3(String v3) {
		this.v3 = v3;
	}

	public String getTujing() {
		return tujing;
	}

	public void setTujing(String tujing) {
		this.tujing = tujing;
	}

	public String getPptword() {
		return pptword;
	}

	public void setPptword(String pptword) {
		this.pptword = pptword;
	}

	public int getIscar() {
		return iscar;
	}

	public void setIscar(int iscar) {
		this.iscar = iscar;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getPcareaid() {
		return pcareaid;
	}

	public void setPcareaid(String pcareaid) {
		this.pcareaid = pcareaid;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * getBuytime/setBuytime here and getBuyTime/setBuyTime further down read and write the same
	 * buytime field.
	 */
	public String getBuytime() {
		return buytime;
	}

	public void setBuytime(String buytime) {
		this.buytime = buytime;
	}

	/**
	 * isSelect() and getIsSelect() further down both return the isSelect field, and setSelect and
	 * setIsSelect both write it, so the two namings are interchangeable.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getMaijiauser() {
		return maijiauser;
	}

	public void setMaijiauser(String maijiauser) {
		this.maijiauser = maijiauser;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getUthumb() {
		return uthumb;
	}

	public void setUthumb(String uthumb) {
		this.uthumb = uthumb;
	}

	public String getNumnum() {
		return numnum;
	}

	public void setNumnum(String numnum) {
		this.numnum = numnum;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getSkill() {
		return skill;
	}

	public void setSkill(int skill) {
		this.skill = skill;
	}

	public String getCooperate() {
		return cooperate;
	}

	public void setCooperate(String cooperate) {
		this.cooperate = cooperate;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getStoreidList() {
		return storeidList;
	}

	public void setStoreidList(String storeidList) {
		this.storeidList = storeidList;
	}

	/**
	 * Returns the stored list itself. Adding to or removing from the result changes this
	 * instance's vedio list.
	 */
	public ArrayList<String> getVedio() {
		return vedio;
	}

	public void setVedio(ArrayList<String> vedio) {
		this.vedio = vedio;
	}

	/**
	 * Leaves every field at its initializer or Java default. Callers then fill what they need
	 * through setters.
	 */
	public CommonListInfo(){

	}

	/**
	 * Sets only brands and status. Every other field, including the -1 and "" initializers, stays
	 * as declared.
	 */
	public CommonListInfo(int brands,int status){
		this.brands=brands;
		this.status=status;
	}

	/**
	 * Copies each argument to the field of the same name, except trueName, which goes to truename.
	 * The third int fills status2, not status, so getStatus stays 0. The parameter order puts
	 * buytime before btime and tel before contacts, and callers must follow that order
	 * positionally.
	 */
	public CommonListInfo(int siteid, int id, int status2, int isred, String time, String buytime, String btime,
			String price, String lianxiren, String tel, String contacts, String type, String imgurl, String bimgurl,
			String redamount, String company, int score, int skill, String cooperate, String addTime, String trueName,
			int groupId, String state) {
		this.siteid=siteid;
		this.id=id;
		this.status2=status2;
		this.isred=isred;
		this.time=time;
		this.btime=btime;
		this.buytime=buytime;
		this.price=price;
		this.lianxiren=lianxiren;
		this.contacts=contacts;
		this.tel=tel;
		this.type=type;
		this.imgurl=imgurl;
		this.bimgurl=bimgurl;
		this.redamount=redamount;
		this.company=company;
		this.score=score;
		this.skill=skill;
		this.cooperate=cooperate;
		this.addTime=addTime;
		this.truename=trueName;
		this.groupId=groupId;
		this.state=state;
	}

	/**
	 * thumb comes before title in the parameter list. num is stored in ynum, read by getYnum, and
	 * classify is stored in type, read by getType.
	 */
	public CommonListInfo(int userId, int score, int brandId, String thumb, String title, String num, String area,
			String classify) {
		this.userId=userId;
		this.score=score;
		this.brandId=brandId;
		this.title=title;
		this.thumb=thumb;
		this.ynum=num;
		this.area=area;
		this.type=classify;
	}

	/**
	 * num is stored in mNum, read by getmNum, and the String argument style is stored in type, not
	 * in the int field style. keyword fills the lowercase keyword field, so getKeyWord still
	 * returns null, and moduleid replaces its -1 start value.
	 */
	public CommonListInfo(int id, int siteid, int catid, String ali, String title, String time, String addTime,
			String catname, String num, int typeid, int isStop, String perNum, String keyword, int moduleid, int hasimg,
			String style, int iscar) {
		this.id=id;
		this.siteid=siteid;
		this.catid=catid;
		this.ali=ali;
		this.title=title;
		this.catname=catname;
		this.time=time;
		this.addTime=addTime;
		this.mNum=num;
		this.typeid=typeid;
		this.isStop=isStop;
		this.perNum=perNum;
		this.keyword=keyword;
		this.moduleid=moduleid;
		this.hasimg=hasimg;
		this.type=style;
		this.iscar=iscar;
	}

	/**
	 * url goes to imgurl, which leaves the url field null. The String distance argument goes to
	 * pptword, which leaves distance null, while the int distance1 fills distance1. addtime,
	 * housetype and totime land in addTime, houseType and toTime, and status1 and status are set
	 * from separate arguments.
	 */
	public CommonListInfo(int id, int itemId, int status1, String money, String endtime, String title, String area,
			String price, String pack, String type, String catname, String amount, int isup, int isStop, int isspread,
			int hasimg, String time, String addtime, String url, int isxieyi, String housetype, String cCity,
			String mCity, String community, String distance, String tag, String thumb, String userName, String jiedao,
			String houseearm, String file, int status, String shortRoom, int userId, String aTime, String aAddTime,
			int catid, String ali, String adddate, String totime, String lever, String seller, int distance1,
			String userthumb, String inTime, String totalsales) {
		this.id=id;
		this.itemId=itemId;
		this.status1=status1;
		this.userName=userName;
		this.money=money;
		this.endtime=endtime;
		this.title=title;
		this.area=area;
		this.price=price;
		this.pack=pack;
		this.type=type;
		this.catname=catname;
		this.amount=amount;
		this.isup=isup;
		this.isStop=isStop;
		this.isspread=isspread;
		this.hasimg=hasimg;
		this.time=time;
		this.addTime=addtime;
		this.isxieyi=isxieyi;
		this.houseType=housetype;
		this.cCity=cCity;
		this.mCity=mCity;
		this.community=community;
		this.imgurl=url;
		this.pptword=distance;
		this.tag=tag;
		this.thumb=thumb;
		this.jiedao=jiedao;
		this.houseearm=houseearm;
		this.file=file;
		this.status=status;
		this.shortRoom=shortRoom;
		this.userId=userId;
		this.aTime=aTime;
		this.aAddTime=aAddTime;
		this.catid=catid;
		this.ali=ali;
		this.adddate=adddate;
		this.toTime=totime;
		this.lever=lever;
		this.seller=seller;
		this.distance1=distance1;
		this.userthumb=userthumb;
		this.inTime=inTime;
		this.totalsales=totalsales;
	}

	/**
	 * number is a String and goes to mNum, not to the int field number. getNumber stays 0 while
	 * getmNum returns the value.
	 */
	public CommonListInfo(int itemId, int status, String thumb, String title, String number) {
		this.itemId=itemId;
		this.status=status;
		this.thumb=thumb;
		this.title=title;
		this.mNum=number;
	}

	/**
	 * The int userid argument goes to the int field userId (getUserId), not to the String userid.
	 * keyword goes to keyWord (getKeyWord), not to keyword, and username goes to userName.
	 */
	public CommonListInfo(int userid, int shareId, String username, String keyword, String url, String time) {
		this.userId=userid;
		this.shareId=shareId;
		this.userName=username;
		this.keyWord=keyword;
		this.url=url;
		this.time=time;
	}

	/**
	 * otherprice fills otherPrice and imgurl fills imgurl. The separate url field stays null.
	 */
	public CommonListInfo(int id, int typeid, String title, String area, String price, String addTime, String tag,
			int hasimg, String imgurl, String time1, String maijiauser, String otherprice, String catname, String lever,
			String seller, String userthumb) {
		this.id=id;
		this.typeid=typeid;
		this.title=title;
		this.area=area;
		this.price=price;
		this.addTime=addTime;
		this.tag=tag;
		this.hasimg=hasimg;
		this.imgurl=imgurl;
		this.time1=time1;
		this.maijiauser=maijiauser;
		this.otherPrice=otherprice;
		this.catname=catname;
		this.lever=lever;
		this.seller=seller;
		this.userthumb=userthumb;
	}

	/**
	 * Its eleven parameters are the first eleven of the fourteen-argument constructor that
	 * follows. The String userid fills userid, separate from the int userId.
	 */
	public CommonListInfo(int id, int storeid, String userName, String title, String price, String addTime,
			String imgurl, String remark, String totalsales, int status, String userid) {
		this.id=id;
		this.storeid=storeid;
		this.userName=userName;
		this.title=title;
		this.price=price;
		this.addTime=addTime;
		this.imgurl=imgurl;
		this.remark=remark;
		this.totalsales=totalsales;
		this.status=status;
		this.userid=userid;
	}

	/**
	 * Adds cuxiaotype, itemid (the String field) and isCheck to the eleven values of the previous
	 * constructor, assigned in the same way.
	 */
	public CommonListInfo(int id, int storeid, String userName, String title, String price, String addTime,
			String imgurl, String remark, String totalsales, int status, String userid, String cuxiaotype,
			String itemid, boolean isCheck) {
		this.id=id;
		this.storeid=storeid;
		this.userName=userName;
		this.title=title;
		this.price=price;
		this.addTime=addTime;
		this.imgurl=imgurl;
		this.remark=remark;
		this.totalsales=totalsales;
		this.status=status;
		this.userid=userid;
		this.cuxiaotype=cuxiaotype;
		this.itemid=itemid;
		this.isCheck=isCheck;
	}

	/**
	 * catName fills catname. valistatus, baojianum and distance1 overwrite their 0 initializers,
	 * and the int userId and the String userid are filled from separate arguments.
	 */
	public CommonListInfo(int userId, String userName, int vCompany, String company, String area, String business,
			String thumb, String templateid, int isstore, String userid, int valistatus, int baojianum,
			String totalsales, int distance1, int score, String tel, String catName, String latitude, String longitude,
			String goodsname, int isgs) {
		this.distance1=distance1;
		this.baojianum=baojianum;
		this.totalsales=totalsales;
		this.valistatus=valistatus;
		this.userId=userId;
		this.userName=userName;
		this.vCompany=vCompany;
		this.company=company;
		this.area=area;
		this.business=business;
		this.thumb=thumb;
		this.templateid=templateid;
		this.isstore=isstore;
		this.userid=userid;
		this.score=score;
		this.tel=tel;
		this.catname=catName;
		this.latitude=latitude;
		this.longitude=longitude;
		this.goodsname=goodsname;
		this.isgs=isgs;
	}

	/**
	 * The int itemid fills itemId, areaname fills area and totime fills toTime. The String
	 * distance fills the String field distance and leaves distance1 at 0. A near twin further down
	 * takes a String itemid and an int distance1 instead.
	 */
	public CommonListInfo(int itemid, String username, int catid, String userthumb, String title, String ali,
			String latitude, String longitude, String catname, String areaname, String totime, String distance) {
		this.itemId=itemid;
		this.userName=username;
		this.catid=catid;
		this.userthumb=userthumb;
		this.title=title;
		this.ali=ali;
		this.latitude=latitude;
		this.longitude=longitude;
		this.catname=catname;
		this.area=areaname;
		this.toTime=totime;
		this.distance=distance;
	}

	/**
	 * typeName goes to type and moduleidName to siteName, not to moduleidname. addDate goes to
	 * addTime, cTime to time, szCityId to cityId and street to jiedao. moduleId replaces the -1
	 * start of moduleid, and paytype replaces the "" start of paytype.
	 */
	public CommonListInfo(int typeId, String typeName, int moduleId, String moduleidName, String keyWord, String amount,
			String price, String otherPrice, String pack, String requiredArea, String toTime, String area,
			String paytype, String gender, String tag, String date, String cCity, String mCity, String mTime,
			String days, int num, String type, String hall, String room, String toilet, String houseName,
			String longitude, String latitude, String day, String v1, String v2, String v3, String addDate,
			String cDate, String cTime, String szCityId, String minSalary, String maxSalary, String experience,
			String education, String dayNum, int siteId, String areaId, String chufa, String mudi, String street) {
		this.typeid=typeId;
		this.type=typeName;
		this.moduleid=moduleId;
		this.siteName=moduleidName;
		this.keyWord=keyWord;
		this.amount=amount;
		this.price=price;
		this.otherPrice=otherPrice;
		this.pack=pack;
		this.requiredArea=requiredArea;
		this.toTime=toTime;
		this.area=area;
		this.paytype=paytype;
		this.gender=gender;
		this.tag=tag;
		this.date=date;
		this.cCity=cCity;
		this.mCity=mCity;
		this.mTime=mTime;
		this.days=days;
		this.num=num;
		this.hall=hall;
		this.room=room;
		this.toilet=toilet;
		this.houseName=houseName;
		this.longitude=longitude;
		this.latitude=latitude;
		this.day=day;
		this.v1=v1;
		this.v2=v2;
		this.v3=v3;
		this.addTime=addDate;
		this.cDate=cDate;
		this.time=cTime;
		this.cityId=szCityId;
		this.minSalary=minSalary;
		this.maxSalary=maxSalary;
		this.experience=experience;
		this.education=education;
		this.dayNum=dayNum;
		this.siteid=siteId;
		this.areaId=areaId;
		this.chufa=chufa;
		this.mudi=mudi;
		this.jiedao=street;
	}

	/**
	 * catName is stored as title and num as ynum, so getCatname stays null for instances built
	 * here.
	 */
	public CommonListInfo(int catId, String catName, String num) {
		this.catid=catId;
		this.title=catName;
		this.ynum=num;
	}

	public CommonListInfo(int itemId, String title, String thumb, String price) {
		this.itemId=itemId;
		this.title=title;
		this.thumb=thumb;
		this.price=price;
	}

	/**
	 * Shares its first four types with the (itemId, title, thumb, price) constructor, and Java
	 * picks this one by the trailing int. Note that price here comes third, before userName.
	 */
	public CommonListInfo(int itemId, String title, String price, String userName, int userId) {
		this.userId=userId;
		this.itemId=itemId;
		this.title=title;
		this.userName=userName;
		this.price=price;
	}

	/**
	 * bankLogo is kept in imgurl and trueName in truename.
	 */
	public CommonListInfo(int itemId, String trueName, String bankName, String bankType, String carNum, String bankLogo) {
		this.itemId=itemId;
		this.truename=trueName;
		this.bankName=bankName;
		this.bankType=bankType;
		this.carNum=carNum;
		this.imgurl=bankLogo;
	}

	/**
	 * introduction goes to remark, goodsTitle to title, goodsPrice to price and goodsThumb to
	 * thumb1, while thumb goes to thumb. goodsId fills the int goodsId, not the String goodsid.
	 */
	public CommonListInfo(int favCount, String quanId, String aiKey, String thumb, String name, String introduction,
			String userName, int userId, int shopId, int couponId, int goodsId, String goodsTitle, String goodsPrice,
			String goodsThumb, int addCount, int postCount, int interact, int zlstatus, int status, int isstore) {
		this.favCount=favCount;
		this.quanId=quanId;
		this.aiKey=aiKey;
		this.thumb=thumb;
		this.name=name;
		this.remark=introduction;
		this.userName=userName;
		this.userId=userId;
		this.shopId=shopId;
		this.couponId=couponId;
		this.goodsId=goodsId;
		this.title=goodsTitle;
		this.price=goodsPrice;
		this.thumb1=goodsThumb;
		this.addCount=addCount;
		this.postCount=postCount;
		this.interact=interact;
		this.zlstatus=zlstatus;
		this.status=status;
		this.isstore=isstore;
	}

	/**
	 * totime goes to toTime. nowtime is the String field, separate from the int nowTime, and
	 * itemid is an int that fills itemId.
	 */
	public CommonListInfo(int itemid, String couponnum, String coupon, String value, String totime, String time,
			String nowtime, int status, String store, String receiver) {
		this.itemId=itemid;
		this.couponnum=couponnum;
		this.coupon=coupon;
		this.value=value;
		this.toTime=totime;
		this.time=time;
		this.nowtime=nowtime;
		this.status=status;
		this.store=store;
		this.receiver=receiver;
	}

	/**
	 * The single thumb argument is written to both thumb and userthumb, so getThumb and
	 * getUserthumb return the same string. url goes to imgurl, and the int number fills the int
	 * field number, not mNum.
	 */
	public CommonListInfo(int id, String title, String area, String price, String pack, String type, String catname,
			String amount, int isup, int isStop, int isspread, int hasimg, String time, String addtime, String url,
			int isxieyi, String housetype, String cCity, String mCity, String community, int number, int iscar,
			String pptword, String jiedao, String v3, int moduleid, String tag, int catid, String lianxiren,
			String truename, int distance1, String lever, String seller, String thumb, int isDriver) {
		this.id=id;
		this.title=title;
		this.area=area;
		this.price=price;
		this.pack=pack;
		this.type=type;
		this.catname=catname;
		this.amount=amount;
		this.number=number;
		this.isup=isup;
		this.isStop=isStop;
		this.isspread=isspread;
		this.hasimg=hasimg;
		this.time=time;
		this.addTime=addtime;
		this.isxieyi=isxieyi;
		this.houseType=housetype;
		this.cCity=cCity;
		this.mCity=mCity;
		this.community=community;
		this.imgurl=url;
		this.iscar=iscar;
		this.pptword=pptword;
		this.jiedao=jiedao;
		this.v3=v3;
		this.moduleid=moduleid;
		this.tag=tag;
		this.catid=catid;
		this.lianxiren=lianxiren;
		this.truename=truename;
		this.distance1=distance1;
		this.lever=lever;
		this.seller=seller;
		this.thumb=thumb;
		this.userthumb=thumb;
		this.isDriver=isDriver;
	}

	public CommonListInfo(int id, String title, String price, boolean isSelect) {
		this.id=id;
		this.title=title;
		this.price=price;
		this.isSelect=isSelect;
	}

	/**
	 * Keeps the given Bitmap reference as-is. The other fields it fills are title and url.
	 */
	public CommonListInfo(Bitmap webIcon, String title, String url) {
		this.webIcon=webIcon;
		this.title=title;
		this.url=url;
	}

	/**
	 * A call with exactly one String argument picks this constructor, which fills only recommend.
	 */
	public CommonListInfo(String recommend) {
		this.recommend=recommend;
	}

	/**
	 * The String itemid fills itemid, not itemId, and commission overwrites its -1 start. It is
	 * told apart from the other String-first constructors by the int storeid in second place.
	 */
	public CommonListInfo(String itemid, int storeid, String price, String title, String thumb, String goodsid,
			int commission, int status, String hot) {
		this.itemid=itemid;
		this.storeid=storeid;
		this.price=price;
		this.title=title;
		this.thumb=thumb;
		this.goodsid=goodsid;
		this.commission=commission;
		this.status=status;
		this.hot=hot;
	}

	/**
	 * isget here replaces its -1 start. value and coupon are the same fields the coupon-list
	 * constructor fills.
	 */
	public CommonListInfo(String value, String coupon, int isget) {
		this.value=value;
		this.coupon=coupon;
		this.isget=isget;
	}

	public CommonListInfo(String thumb, String title, int storeid, String userid) {
		this.thumb=thumb;
		this.title=title;
		this.storeid=storeid;
		this.userid=userid;
	}

	/**
	 * The String itemid goes to itemid, not itemId. isCar goes to iscar, areaname to area and
	 * totime to toTime, and distance1 is taken as an int, unlike its twin with an int itemid,
	 * which stores a String distance.
	 */
	public CommonListInfo(String itemid, String username, int catid, String userthumb, String title, String ali,
			String latitude, String longitude, String catname, String areaname, String totime, int distance1,
			String type, int isCar, String departure, String arrive, String jiedao, String v3, int mennum) {
		this.mennum=mennum;
		this.iscar=isCar;
		this.departure=departure;
		this.arrive=arrive;
		this.jiedao=jiedao;
		this.v3=v3;
		this.type=type;
		this.itemid=itemid;
		this.userName=username;
		this.catid=catid;
		this.userthumb=userthumb;
		this.title=title;
		this.ali=ali;
		this.latitude=latitude;
		this.longitude=longitude;
		this.catname=catname;
		this.area=areaname;
		this.toTime=totime;
		this.distance1=distance1;
	}

	/**
	 * moduleidname is filled here. The long constructor whose parameter is also called
	 * moduleidName stores it in siteName instead.
	 */
	public CommonListInfo(String otherid, String othername, int moduleid, String moduleidname, boolean isCheck) {
		this.otherid=otherid;
		this.othername=othername;
		this.moduleid=moduleid;
		this.moduleidname=moduleidname;
		this.isCheck=isCheck;
	}

	/**
	 * Each of the thirty-six arguments goes to the field of the same name. photos and info are
	 * stored by reference.
	 */
	public CommonListInfo(String title, String area, String personType, int typeid, String price, String numnum,
			String time, String file, String carType, String cCity, String mCity, String tuJin,
			ArrayList<String> photos, String remark, String special, String uthumb, String lianxiren, String maijiauser,
			String company, String jiedao, String latitude, String longitude, int catid, String time1, String time2,
			String truename, String head, SellerInfo info, String hongbao, String v1, String v2, String v3, int scity,
			int areaid, String address, String platenum) {
		this.title=title;
		this.area=area;
		this.personType=personType;
		this.price=price;
		this.typeid=typeid;
		this.numnum=numnum;
		this.time=time;
		this.file=file;
		this.carType=carType;
		this.cCity=cCity;
		this.mCity=mCity;
		this.tuJin=tuJin;
		this.photos=photos;
		this.jiedao=jiedao;
		this.remark=remark;
		this.uthumb=uthumb;
		this.latitude=latitude;
		this.longitude=longitude;
		this.maijiauser=maijiauser;
		this.lianxiren=lianxiren;
		this.special=special;
		this.catid=catid;
		this.time1=time1;
		this.time2=time2;
		this.truename=truename;
		this.company=company;
		this.head=head;
		this.info=info;
		this.hongbao=hongbao;
		this.v1=v1;
		this.v2=v2;
		this.v3=v3;
		this.scity=scity;
		this.areaid=areaid;
		this.address=address;
		this.platenum=platenum;
	}

	/**
	 * num is an int and fills num. demend, lable and personType are filled only here and in the
	 * constructors that share those parameter names.
	 */
	public CommonListInfo(String title, String price, String time, int num, String demend, String personType,
			String lable, String file, ArrayList<String> photos, String remark, SellerInfo info) {
		this.title=title;
		this.price=price;
		this.time=time;
		this.num=num;
		this.demend=demend;
		this.personType=personType;
		this.lable=lable;
		this.file=file;
		this.photos=photos;
		this.remark=remark;
		this.info=info;
	}

	/**
	 * itemid here is the String field. photos is held by reference.
	 */
	public CommonListInfo(String itemid, String title, String thumb, int num, ArrayList<String> photos) {
		this.itemid=itemid;
		this.title=title;
		this.thumb=thumb;
		this.num=num;
		this.photos=photos;
	}

	/**
	 * Has the same arity as the (userid, itemid, title, remark, price) constructor that follows.
	 * Java picks between them by the type of the fifth argument, an int here and a String there,
	 * so passing a String as the last value selects the other constructor and fills different
	 * fields.
	 */
	public CommonListInfo(String time, String url, String name, String userName, int shareId) {
		this.time=time;
		this.url=url;
		this.name=name;
		this.userName=userName;
		this.shareId=shareId;
	}

	public CommonListInfo(String userid, String itemid, String title, String remark, String price) {
		this.userid=userid;
		this.itemid=itemid;
		this.title=title;
		this.remark=remark;
		this.price=price;
	}

	/**
	 * This one and the (itemid, price, title, thumb, goodsid, commission, hot, status) constructor
	 * both begin with five Strings and an int commission. This one takes an int status seventh and
	 * stores its first argument in dxid. The other takes a String hot seventh and an int status
	 * eighth and stores its first argument in itemid.
	 */
	public CommonListInfo(String dxid, String price, String title, String thumb, String goodsid, int commission,
			int status) {
		this.dxid=dxid;
		this.price=price;
		this.title=title;
		this.thumb=thumb;
		this.goodsid=goodsid;
		this.commission=commission;
		this.status=status;
	}

	/**
	 * brand goes to title, renzheng to status1 and vstatus to status2, while status fills status.
	 * url fills url and leaves imgurl null.
	 */
	public CommonListInfo(String brand, String price, String url, String pic1, String pic2, int itemId, int vitemid,
			int renzheng, int vstatus, int zlstatus, int status, int isstore, int aiStatus) {
		this.itemId=itemId;
		this.vitemid=vitemid;
		this.title=brand;
		this.price=price;
		this.status1=renzheng;
		this.status2=vstatus;
		this.zlstatus=zlstatus;
		this.status=status;
		this.isstore=isstore;
		this.aiStatus=aiStatus;
		this.url=url;
		this.pic1=pic1;
		this.pic2=pic2;
	}

	public CommonListInfo(String itemid, String price, String title, String thumb, String goodsid, int commission,
			String hot, int status) {
		this.itemid=itemid;
		this.price=price;
		this.title=title;
		this.thumb=thumb;
		this.goodsid=goodsid;
		this.commission=commission;
		this.hot=hot;
		this.status=status;
	}

	/**
	 * goodsName goes to title, goodsThumb to imgurl and goodsId to the int id. The (favCount,
	 * quanId, ...) constructor instead puts goodsThumb in thumb1 and goodsId in goodsId.
	 * introduction goes to remark here as well.
	 */
	public CommonListInfo(String quanId, String name, String thumb, String introduction, String goodsName,
			String goodsThumb, int goodsId, int num, int favCount, int interact, int addCount, int postCount,
			int zlstatus, int status, int isstore) {
		this.quanId=quanId;
		this.name=name;
		this.thumb=thumb;
		this.remark=introduction;
		this.title=goodsName;
		this.imgurl=goodsThumb;
		this.id=goodsId;
		this.num=num;
		this.favCount=favCount;
		this.interact=interact;
		this.addCount=addCount;
		this.postCount=postCount;
		this.zlstatus=zlstatus;
		this.status=status;
		this.isstore=isstore;
	}

	/**
	 * Each argument fills the field of the same name. phone is separate from tel, which some other
	 * constructors fill.
	 */
	public CommonListInfo(String company, String phone, String proxyer, String address, String fieldrange,
			String latitude, String longitude) {
		this.company=company;
		this.phone=phone;
		this.proxyer=proxyer;
		this.address=address;
		this.fieldrange=fieldrange;
		this.latitude=latitude;
		this.longitude=longitude;
	}

	/**
	 * islike is stored in isFav and the int lever in dtype, not in the String field lever.
	 */
	public CommonListInfo(String opinionid, String name, String content, String thumb, String time, String like,
			String opinionnum, int islike, int lever) {
		this.opinionId=opinionid;
		this.name=name;
		this.content=content;
		this.thumb=thumb;
		this.time=time;
		this.like=like;
		this.opinionnum=opinionnum;
		this.isFav=islike;
		this.dtype=lever;
	}

	/**
	 * The int distance argument is stored in distance1, and thumb is written to both userthumb and
	 * thumb. Both the cCity/mCity pair and the separate ccity/mcity pair are filled from different
	 * arguments, and keyword goes to the lowercase keyword field.
	 */
	public CommonListInfo(String departure, String arrive, String price, String v1, String v2, String v3, String szcity,
			int areaid, int mennum, int iscar, String pptword, int moduleid, String title, int itemId, String catname,
			int status, String ali, String amount, String area, String time, int number, String mCity, String cCity,
			String addtime, String pack, int distance, String tag, String ccity, String mcity, String weekend,
			String file, String addTime1, String mTime, String community, String houseearm, String days, String company,
			String experience, String thumb1, String nianxian, String diqu, int typeid, String thumb, String imgurl,
			String count, String sex, String nicheng, String paytype, String userName, String fileradio, String aTime,
			String aAddTime, int siteid, String toTime, String adddate, String type, String seller, String lever,
			String inTime, String keyword) {
		this.departure=departure;
		this.arrive=arrive;
		this.price=price;
		this.v1=v1;
		this.v2=v2;
		this.v3=v3;
		this.szcity=szcity;
		this.areaid=areaid;
		this.mennum=mennum;
		this.iscar=iscar;
		this.pptword=pptword;
		this.moduleid=moduleid;
		this.title=title;
		this.itemId=itemId;
		this.catname=catname;
		this.status=status;
		this.ali=ali;
		this.amount=amount;
		this.area=area;
		this.time=time;
		this.number=number;
		this.mCity=mCity;
		this.cCity=cCity;
		this.addTime=addtime;
		this.pack=pack;
		this.distance1=distance;
		this.tag=tag;
		this.ccity=ccity;
		this.mcity=mcity;
		this.weekend=weekend;
		this.file=file;
		this.addTime1=addTime1;
		this.mTime=mTime;
		this.community=community;
		this.houseearm=houseearm;
		this.days=days;
		this.company=company;
		this.experience=experience;
		this.thumb1=thumb1;
		this.nianxian=nianxian;
		this.diqu=diqu;
		this.typeid=typeid;
		this.userthumb=thumb;
		this.thumb=thumb;
		this.imgurl=imgurl;
		this.count=count;
		this.sex=sex;
		this.nicheng=nicheng;
		this.paytype=paytype;
		this.userName=userName;
		this.fileradio=fileradio;
		this.aTime=aTime;
		this.aAddTime=aAddTime;
		this.siteid=siteid;
		this.toTime=toTime;
		this.adddate=adddate;
		this.type=type;
		this.seller=seller;
		this.lever=lever;
		this.pack=pack;
		this.inTime=inTime;
		this.keyword=keyword;
	}

	/**
	 * areaname goes to area. manbaojian and manbaoyou replace their -1 starts only when built
	 * through this constructor.
	 */
	public CommonListInfo(String jianshu, String discount, String beginDate, String endDate, String xzjianshu,
			String price, String jian, int manbaojian, int manbaoyou, String feibaoyou, String areaname) {
		this.jianshu=jianshu;
		this.discount=discount;
		this.beginDate=beginDate;
		this.endDate=endDate;
		this.xzjianshu=xzjianshu;
		this.price=price;
		this.jian=jian;
		this.manbaojian=manbaojian;
		this.manbaoyou=manbaoyou;
		this.feibaoyou=feibaoyou;
		this.area=areaname;
	}

	/**
	 * Fills the same fields as the nine-argument opinion constructor and stores list in listInfos
	 * by reference, so getListInfos returns the caller's own list object.
	 */
	public CommonListInfo(String opinionid, String name, String content, String thumb, String time, String like,
			String opinionnum, int islike, int lever, ArrayList<CommonListInfo> list) {
		this.opinionId=opinionid;
		this.name=name;
		this.content=content;
		this.thumb=thumb;
		this.time=time;
		this.like=like;
		this.opinionnum=opinionnum;
		this.isFav=islike;
		this.dtype=lever;
		this.listInfos=list;
	}

	/**
	 * count here replaces its "" start, and itemid is the String field.
	 */
	public CommonListInfo(String title, String content, String fee, String entrytime, String promotiontime,
			String catname, String count, int status, String isentry, String itemid) {
		this.title=title;
		this.content=content;
		this.fee=fee;
		this.entrytime=entrytime;
		this.promotiontime=promotiontime;
		this.catname=catname;
		this.count=count;
		this.status=status;
		this.isentry=isentry;
		this.itemid=itemid;
	}

	/**
	 * content goes to keyWord, not to the content field. catId goes to catid, bstatus to status
	 * and the int goodsId to goodsId, and typeInfo is kept as the given list.
	 */
	public CommonListInfo(String command, String erro, String content, String type, String imgurl, String url,
			String purl, String shopUrl, String unused, String city, int userId, String userName, int catId, int goodsId,
			int shareId, int bstatus, int isFav, String storeidList, ArrayList<TypeInfo> typeInfo) {
		this.command=command;
		this.erro=erro;
		this.keyWord=content;
		this.type=type;
		this.imgurl=imgurl;
		this.url=url;
		this.purl=purl;
		this.shopUrl=shopUrl;
		this.city=city;
		this.userId=userId;
		this.userName=userName;
		this.catid=catId;
		this.goodsId=goodsId;
		this.shareId=shareId;
		this.status=bstatus;
		this.isFav=isFav;
		this.storeidList=storeidList;
		this.typeInfo=typeInfo;
	}

	/**
	 * headthumb goes to thumb, postTime to addTime, quanid to quanId and isLike to isFav. It is
	 * the only constructor that fills postid, so equals matches two distinct instances by postid
	 * only when both came from here or had setPostid called.
	 */
	public CommonListInfo(String headthumb, String company, String type, String time, String postTime, String content,
			String like, String opinionnum, String postid, String quanid, String nextId, int userId, int isLike,
			ArrayList<String> photos, ArrayList<String> vedio) {
		this.thumb=headthumb;
		this.company=company;
		this.vedio=vedio;
		this.content=content;
		this.like=like;
		this.opinionnum=opinionnum;
		this.photos=photos;
		this.type=type;
		this.time=time;
		this.addTime=postTime;
		this.postid=postid;
		this.quanId=quanid;
		this.nextId=nextId;
		this.isFav=isLike;
		this.userId=userId;
	}

	/**
	 * areaid is a String here and goes to pcareaid, not to areaid or areaId. num goes to numnum,
	 * and the int style fills style.
	 */
	public CommonListInfo(String title, String szcity, String chufa, String longitude, String latitude, String jiedao,
			String areaid, String mudi, String v1, String v2, String v3, String tujing, String pptword, int iscar,
			String time, String num, String price, String explain, String truename, String head, String file,
			String personType, String maijiauser, String lianxiren, ArrayList<String> photos, SellerInfo info,
			String company, String clientnum, String platenum, String lever, int distance1, int style, String validate,
			String driver, String carType) {
		this.title=title;
		this.szcity=szcity;
		this.chufa=chufa;
		this.longitude=longitude;
		this.latitude=latitude;
		this.jiedao=jiedao;
		this.pcareaid=areaid;
		this.mudi=mudi;
		this.v1=v1;
		this.v2=v2;
		this.v3=v3;
		this.tujing=tujing;
		this.pptword=pptword;
		this.iscar=iscar;
		this.time=time;
		this.numnum=num;
		this.price=price;
		this.explain=explain;
		this.truename=truename;
		this.head=head;
		this.file=file;
		this.personType=personType;
		this.maijiauser=maijiauser;
		this.lianxiren=lianxiren;
		this.photos=photos;
		this.info=info;
		this.company=company;
		this.clientnum=clientnum;
		this.platenum=platenum;
		this.lever=lever;
		this.distance1=distance1;
		this.style=style;
		this.validate=validate;
		this.driver=driver;
		this.carType=carType;
	}

	public CommonListInfo(String cgnum, String cgtitle, String cgtime, String fwnum, String fwtitle, String fwtime,
			String lynum, String lytitle, String lytime, String fcnum, String fctitle, String fctime, String pcnum,
			String pctitle, String pctime, String esnum, String escgtitle, String estime) {
		this.cgnum=cgnum;
		this.cgtitle=cgtitle;
		this.cgtime=cgtime;
		this.fwnum=fwnum;
		this.fwtitle=fwtitle;
		this.fwtime=fwtime;
		this.lynum=lynum;
		this.lytitle=lytitle;
		this.lytime=lytime;
		this.fcnum=fcnum;
		this.fctitle=fctitle;
		this.fctime=fctime;
		this.pcnum=pcnum;
		this.pctitle=pctitle;
		this.pctime=pctime;
		this.esnum=esnum;
		this.escgtitle=escgtitle;
		this.estime=estime;
		// Joins the first three arguments with no separator and writes them to logcat at error
		// level under the tag "oooooo". A null argument appears as the text null, so building the
		// message never throws.
		Log.e("oooooo", cgnum + cgtitle + cgtime);
	}

	/**
	 * mobile goes to tel, distance to distance1 and dType to dtype. addtime fills addTime, and
	 * photos and info are stored by reference.
	 */
	public CommonListInfo(String title, String area, String houseType, String price, String floor, String totalfloor,
			String zhuangxiu, String community, String file, String addtime, String houseArea, String remark,
			String special, ArrayList<String> photos, String room, String hall, String toilet, String maijiauser,
			String lianxiren, int catid, int areaid, String head, SellerInfo info, int typeid, String truename,
			String company, String longitude, String latitude, String address, int distance, String lever, String cat,
			String jiedao, String mobile, int dType) {
		this.tel=mobile;
		this.jiedao=jiedao;
		this.cat=cat;
		this.distance1=distance;
		this.lever=lever;
		this.title=title;
		this.area=area;
		this.houseType=houseType;
		this.price=price;
		this.floor=floor;
		this.totalfloor=totalfloor;
		this.zhuangxiu=zhuangxiu;
		this.community=community;
		this.file=file;
		this.addTime=addtime;
		this.houseArea=houseArea;
		this.remark=remark;
		this.special=special;
		this.room=room;
		this.hall=hall;
		this.toilet=toilet;
		this.photos=photos;
		this.maijiauser=maijiauser;
		this.lianxiren=lianxiren;
		this.catid=catid;
		this.areaid=areaid;
		this.head=head;
		this.info=info;
		this.typeid=typeid;
		this.truename=truename;
		this.company=company;
		this.longitude=longitude;
		this.latitude=latitude;
		this.address=address;
		this.dtype=dType;
	}

	/**
	 * Fills a similar set of fields to the previous constructor. It takes time and days but no
	 * floor, totalfloor, zhuangxiu, special or typeid, and dType again goes to dtype.
	 */
	public CommonListInfo(String title, String area, String houseType, String price, String time, String file,
			String days, String addtime, String houseArea, String remark, String maijiauser, ArrayList<String> photos,
			String lianxiren, String room, String hall, String toilet, int catid, int areaid, String head,
			SellerInfo info, String cat, String community, String truename, String company, String address,
			int distance1, String lever, String jiedao, String longitude, String latitude, int dType) {
		this.longitude=longitude;
		this.latitude=latitude;
		this.distance1=distance1;
		this.lever=lever;
		this.jiedao=jiedao;
		this.title=title;
		this.area=area;
		this.houseType=houseType;
		this.price=price;
		this.time=time;
		this.file=file;
		this.days=days;
		this.addTime=addtime;
		this.houseArea=houseArea;
		this.remark=remark;
		this.maijiauser=maijiauser;
		this.lianxiren=lianxiren;
		this.room=room;
		this.hall=hall;
		this.toilet=toilet;
		this.catid=catid;
		this.areaid=areaid;
		this.photos=photos;
		this.head=head;
		this.info=info;
		this.cat=cat;
		this.community=community;
		this.truename=truename;
		this.company=company;
		this.address=address;
		this.dtype=dType;
	}

	/**
	 * num is stored in ynum. transmission, years and mileage are filled only here and by their
	 * setters.
	 */
	public CommonListInfo(String title, String price, String time, String num, String file, String transmission,
			String years, String mileage, String personType, String carType, ArrayList<String> photos, String remark,
			SellerInfo info) {
		this.title=title;
		this.price=price;
		this.time=time;
		this.ynum=num;
		this.file=file;
		this.transmission=transmission;
		this.years=years;
		this.mileage=mileage;
		this.carType=carType;
		this.personType=personType;
		this.photos=photos;
		this.remark=remark;
		this.info=info;
	}

	/**
	 * areaname goes to area, and isAdd is set from the last argument.
	 */
	public CommonListInfo(String title, String latitude, String longitude, String areaname, String url, boolean isAdd) {
		this.title=title;
		this.latitude=latitude;
		this.longitude=longitude;
		this.area=areaname;
		this.url=url;
		this.isAdd=isAdd;
	}

	public CommonListInfo(String thumb, boolean isselect) {
		this.thumb=thumb;
		this.isSelect=isselect;
	}

	/**
	 * getaTime and setaTime keep the lowercase letter after get/set, as do getaAddTime, getcCity,
	 * getmCity, getmTime, getcDate and getmNum further down. Any code that finds accessors by bean
	 * naming has to use those exact spellings.
	 */
	public String getaTime() {
		return aTime;
	}

	public void setaTime(String aTime) {
		this.aTime = aTime;
	}

	public String getJiedao() {
		return jiedao;
	}

	public void setJiedao(String jiedao) {
		this.jiedao = jiedao;
	}

	public String getBtime() {
		return btime;
	}

	public void setBtime(String btime) {
		this.btime = btime;
	}

	public String getBimgurl() {
		return bimgurl;
	}

	public void setBimgurl(String bimgurl) {
		this.bimgurl = bimgurl;
	}

	/**
	 * Returns the String itemid. getItemId further down returns the separate int itemId.
	 */
	public String getItemid() {
		return itemid;
	}

	public int getStatus1() {
		return status1;
	}

	public void setStatus1(int status1) {
		this.status1 = status1;
	}

	public int getZlstatus() {
		return zlstatus;
	}

	public void setZlstatus(int zlstatus) {
		this.zlstatus = zlstatus;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public String getPack() {
		return pack;
	}

	public void setPack(String pack) {
		this.pack = pack;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getInTime() {
		return inTime;
	}

	public void setInTime(String inTime) {
		this.inTime = inTime;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public int getIsred() {
		return isred;
	}

	public void setIsred(int isred) {
		this.isred = isred;
	}

	public int getStatus2() {
		return status2;
	}

	public void setStatus2(int status2) {
		this.status2 = status2;
	}

	public String getRedamount() {
		return redamount;
	}

	public void setRedamount(String redamount) {
		this.redamount = redamount;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * Duplicates isSelect() from earlier and reads the same field.
	 */
	public boolean getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public int getSiteid() {
		return siteid;
	}

	public void setSiteid(int siteid) {
		this.siteid = siteid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHouseArea() {
		return houseArea;
	}

	public void setHouseArea(String houseArea) {
		this.houseArea = houseArea;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	/**
	 * setFile appears further down, separated from this getter. Both act on the one file field.
	 */
	public String getFile() {
		return file;
	}

	/**
	 * getcCity reads cCity, while getCcity further down reads the lowercase ccity field.
	 */
	public String getcCity() {
		return cCity;
	}

	public void setcCity(String cCity) {
		this.cCity = cCity;
	}

	public String getmCity() {
		return mCity;
	}

	public void setmCity(String mCity) {
		this.mCity = mCity;
	}

	public String getTuJin() {
		return tuJin;
	}

	public void setTuJin(String tuJin) {
		this.tuJin = tuJin;
	}

	public String getSpecial() {
		return special;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getTransmission() {
		return transmission;
	}

	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}

	public String getYears() {
		return years;
	}

	public void setYears(String years) {
		this.years = years;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Returns the stored list itself, and setPhotos below keeps the caller's list rather than a
	 * copy.
	 */
	public ArrayList<String> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<String> photos) {
		this.photos = photos;
	}

	public String getDemend() {
		return demend;
	}

	public void setDemend(String demend) {
		this.demend = demend;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getLable() {
		return lable;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	/**
	 * getNum returns the int num. getmNum, getYnum, getNumnum and getNumber return four other
	 * fields.
	 */
	public int getNum() {
		return num;
	}

	public String getLianxiren() {
		return lianxiren;
	}

	public void setLianxiren(String lianxiren) {
		this.lianxiren = lianxiren;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getIsStop() {
		return isStop;
	}

	public void setIsStop(int isStop) {
		this.isStop = isStop;
	}

	public String getPerNum() {
		return perNum;
	}

	public void setPerNum(String perNum) {
		this.perNum = perNum;
	}

	public String getCgnum() {
		return cgnum;
	}

	public void setCgnum(String cgnum) {
		this.cgnum = cgnum;
	}

	public String getCgtitle() {
		return cgtitle;
	}

	public void setCgtitle(String cgtitle) {
		this.cgtitle = cgtitle;
	}

	public String getCgtime() {
		return cgtime;
	}

	public void setCgtime(String cgtime) {
		this.cgtime = cgtime;
	}

	public String getFwnum() {
		return fwnum;
	}

	public void setFwnum(String fwnum) {
		this.fwnum = fwnum;
	}

	public String getFwtitle() {
		return fwtitle;
	}

	public void setFwtitle(String fwtitle) {
		this.fwtitle = fwtitle;
	}

	public String getFwtime() {
		return fwtime;
	}

	public void setFwtime(String fwtime) {
		this.fwtime = fwtime;
	}

	public String getLynum() {
		return lynum;
	}

	public void setLynum(String lynum) {
		this.lynum = lynum;
	}

	public String getLytitle() {
		return lytitle;
	}

	public void setLytitle(String lytitle) {
		this.lytitle = lytitle;
	}

	public String getLytime() {
		return lytime;
	}

	public void setLytime(String lytime) {
		this.lytime = lytime;
	}

	public String getFcnum() {
		return fcnum;
	}

	public void setFcnum(String fcnum) {
		this.fcnum = fcnum;
	}

	public String getFctitle() {
		return fctitle;
	}

	public void setFctitle(String fctitle) {
		this.fctitle = fctitle;
	}

	public String getFctime() {
		return fctime;
	}

	public void setFctime(String fctime) {
		this.fctime = fctime;
	}

	public String getPcnum() {
		return pcnum;
	}

	public void setPcnum(String pcnum) {
		this.pcnum = pcnum;
	}

	public String getPctitle() {
		return pctitle;
	}

	public void setPctitle(String pctitle) {
		this.pctitle = pctitle;
	}

	public String getPctime() {
		return pctime;
	}

	public void setPctime(String pctime) {
		this.pctime = pctime;
	}

	public String getEsnum() {
		return esnum;
	}

	public void setEsnum(String esnum) {
		this.esnum = esnum;
	}

	public String getEscgtitle() {
		return escgtitle;
	}

	public void setEscgtitle(String escgtitle) {
		this.escgtitle = escgtitle;
	}

	public String getEstime() {
		return estime;
	}

	public void setEstime(String estime) {
		this.estime = estime;
	}

	public int getIsxieyi() {
		return isxieyi;
	}

	public void setIsxieyi(int isxieyi) {
		this.isxieyi = isxieyi;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getIsup() {
		return isup;
	}

	public void setIsup(int isup) {
		this.isup = isup;
	}

	public int getIsspread() {
		return isspread;
	}

	public void setIsspread(int isspread) {
		this.isspread = isspread;
	}

	public int getHasimg() {
		return hasimg;
	}

	public void setHasimg(int hasimg) {
		this.hasimg = hasimg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Second accessor pair for buytime. It reads and writes the same field as getBuytime and
	 * setBuytime.
	 */
	public String getBuyTime() {
		return buytime;
	}

	public void setBuyTime(String buytime) {
		this.buytime = buytime;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getTotalfloor() {
		return totalfloor;
	}

	public void setTotalfloor(String totalfloor) {
		this.totalfloor = totalfloor;
	}

	public String getZhuangxiu() {
		return zhuangxiu;
	}

	public void setZhuangxiu(String zhuangxiu) {
		this.zhuangxiu = zhuangxiu;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getHall() {
		return hall;
	}

	public void setHall(String hall) {
		this.hall = hall;
	}

	public String getToilet() {
		return toilet;
	}

	public void setToilet(String toilet) {
		this.toilet = toilet;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getCatid() {
		return catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public String getTime1() {
		return time1;
	}

	public void setTime1(String time1) {
		this.time1 = time1;
	}

	public String getTime2() {
		return time2;
	}

	public void setTime2(String time2) {
		this.time2 = time2;
	}

	/**
	 * Returns the String distance, which only the (int itemid, ..., String distance) constructor
	 * and setDistance fill. getDistance1 returns the int field.
	 */
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getVitemid() {
		return vitemid;
	}

	public void setVitemid(int vitemid) {
		this.vitemid = vitemid;
	}

	/**
	 * Returns the int userId. getUserid returns the separate String userid.
	 */
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getvCompany() {
		return vCompany;
	}

	public void setvCompany(int vCompany) {
		this.vCompany = vCompany;
	}

	public String getAli() {
		return ali;
	}

	public void setAli(String ali) {
		this.ali = ali;
	}

	public String getTotalsales() {
		return totalsales;
	}

	public void setTotalsales(String totalsales) {
		this.totalsales = totalsales;
	}

	public int getStoreid() {
		return storeid;
	}

	public void setStoreid(int storeid) {
		this.storeid = storeid;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	/**
	 * Returns keyWord with a capital W. getKeyword further down returns the lowercase keyword
	 * field, which starts as "" rather than null.
	 */
	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getRequiredArea() {
		return requiredArea;
	}

	public void setRequiredArea(String requiredArea) {
		this.requiredArea = requiredArea;
	}

	public String getToTime() {
		return toTime;
	}

	public void setToTime(String toTime) {
		this.toTime = toTime;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getmTime() {
		return mTime;
	}

	public void setmTime(String mTime) {
		this.mTime = mTime;
	}

	public String getOtherPrice() {
		return otherPrice;
	}

	public void setOtherPrice(String otherPrice) {
		this.otherPrice = otherPrice;
	}

	public String getHouseName() {
		return houseName;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getcDate() {
		return cDate;
	}

	public void setcDate(String cDate) {
		this.cDate = cDate;
	}

	public String getMinSalary() {
		return minSalary;
	}

	public void setMinSalary(String minSalary) {
		this.minSalary = minSalary;
	}

	public String getMaxSalary() {
		return maxSalary;
	}

	public void setMaxSalary(String maxSalary) {
		this.maxSalary = maxSalary;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getDayNum() {
		return dayNum;
	}

	public void setDayNum(String dayNum) {
		this.dayNum = dayNum;
	}

	public String getaAddTime() {
		return aAddTime;
	}

	public void setaAddTime(String aAddTime) {
		this.aAddTime = aAddTime;
	}

	/**
	 * Returns the String areaId filled by the long (typeId, typeName, ...) constructor. getAreaid
	 * returns the int areaid.
	 */
	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getmNum() {
		return mNum;
	}

	public void setmNum(String mNum) {
		this.mNum = mNum;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAdddate() {
		return adddate;
	}

	public void setAdddate(String adddate) {
		this.adddate = adddate;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getErro() {
		return erro;
	}

	public void setErro(String erro) {
		this.erro = erro;
	}

	/**
	 * Returns the int distance, which starts at 0 when no constructor sets it.
	 */
	public int getDistance1() {
		return distance1;
	}

	public void setDistance1(int distance1) {
		this.distance1 = distance1;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Returns the int nowTime. getNowtime further down returns the String nowtime.
	 */
	public int getNowTime() {
		return nowTime;
	}

	public void setNowTime(int nowTime) {
		this.nowTime = nowTime;
	}

	public int getOverdueTime() {
		return overdueTime;
	}

	public void setOverdueTime(int overdueTime) {
		this.overdueTime = overdueTime;
	}

	public int getIsDriver() {
		return isDriver;
	}

	public void setIsDriver(int isDriver) {
		this.isDriver = isDriver;
	}

	/**
	 * Returns the int goodsId. getGoodsid further down returns the String goodsid.
	 */
	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public int getShareId() {
		return shareId;
	}

	public void setShareId(int shareId) {
		this.shareId = shareId;
	}

	public String getValidate() {
		return validate;
	}

	public void setValidate(String validate) {
		this.validate = validate;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPurl() {
		return purl;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}

	public String getShopUrl() {
		return shopUrl;
	}

	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	/**
	 * setAdd names its parameter add, so the plain assignment to isAdd needs no this qualifier.
	 */
	public boolean isAdd() {
		return isAdd;
	}

	public void setAdd(boolean add) {
		isAdd = add;
	}

	public int getDtype() {
		return dtype;
	}

	public void setDtype(int dtype) {
		this.dtype = dtype;
	}

	public int getIsgs() {
		return isgs;
	}

	public void setIsgs(int isgs) {
		this.isgs = isgs;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProxyer() {
		return proxyer;
	}

	public void setProxyer(String proxyer) {
		this.proxyer = proxyer;
	}

	public String getFieldrange() {
		return fieldrange;
	}

	public void setFieldrange(String fieldrange) {
		this.fieldrange = fieldrange;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getPic1() {
		return pic1;
	}

	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}

	public String getPic2() {
		return pic2;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	/**
	 * Returns the stored list itself, so changes made through the result change this instance.
	 */
	public ArrayList<TypeInfo> getTypeInfo() {
		return typeInfo;
	}

	public void setTypeInfo(ArrayList<TypeInfo> typeInfo) {
		this.typeInfo = typeInfo;
	}

	/**
	 * Returns the stored child list without copying it. It is null unless the list-taking opinion
	 * constructor or setListInfos supplied one.
	 */
	public ArrayList<CommonListInfo> getListInfos() {
		return listInfos;
	}

	public void setListInfos(ArrayList<CommonListInfo> listInfos) {
		this.listInfos = listInfos;
	}

	public int getBrands() {
		return brands;
	}

	public Bitmap getWebIcon() {
		return webIcon;
	}

	public void setWebIcon(Bitmap webIcon) {
		this.webIcon = webIcon;
	}

	public void setBrands(int brands) {
		this.brands = brands;
	}

	public String getLike() {
		return like;
	}

	public void setLike(String like) {
		this.like = like;
	}

	public String getOpinionnum() {
		return opinionnum;
	}

	public void setOpinionnum(String opinionnum) {
		this.opinionnum = opinionnum;
	}

	public String getPostid() {
		return postid;
	}

	public void setPostid(String postid) {
		this.postid = postid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public int getCouponId() {
		return couponId;
	}

	public void setCouponId(int couponId) {
		this.couponId = couponId;
	}

	public String getQuanId() {
		return quanId;
	}

	public void setQuanId(String quanId) {
		this.quanId = quanId;
	}

	public String getOpinionId() {
		return opinionId;
	}

	public void setOpinionId(String opinionId) {
		this.opinionId = opinionId;
	}

	public String getNextId() {
		return nextId;
	}

	public void setNextId(String nextId) {
		this.nextId = nextId;
	}

	public int getFavCount() {
		return favCount;
	}

	public void setFavCount(int favCount) {
		this.favCount = favCount;
	}

	public int getInteract() {
		return interact;
	}

	public void setInteract(int interact) {
		this.interact = interact;
	}

	public int getAddCount() {
		return addCount;
	}

	public void setAddCount(int addCount) {
		this.addCount = addCount;
	}

	public int getPostCount() {
		return postCount;
	}

	public void setPostCount(int postCount) {
		this.postCount = postCount;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public SellerInfo getInfo() {
		return info;
	}

	public void setInfo(SellerInfo info) {
		this.info = info;
	}

	public String getClientnum() {
		return clientnum;
	}

	public void setClientnum(String clientnum) {
		this.clientnum = clientnum;
	}

	public String getPlatenum() {
		return platenum;
	}

	public void setPlatenum(String platenum) {
		this.platenum = platenum;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public String getLever() {
		return lever;
	}

	public void setLever(String lever) {
		this.lever = lever;
	}

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public String getUserthumb() {
		return userthumb;
	}

	public void setUserthumb(String userthumb) {
		this.userthumb = userthumb;
	}

	public String getCuxiaotype() {
		return cuxiaotype;
	}

	public void setCuxiaotype(String cuxiaotype) {
		this.cuxiaotype = cuxiaotype;
	}

	public int getBaojianum() {
		return baojianum;
	}

	public void setBaojianum(int baojianum) {
		this.baojianum = baojianum;
	}

	public int getValistatus() {
		return valistatus;
	}

	public void setValistatus(int valistatus) {
		this.valistatus = valistatus;
	}

	public String getDeparture() {
		return departure;
	}

	public void setDeparture(String departure) {
		this.departure = departure;
	}

	public String getArrive() {
		return arrive;
	}

	public void setArrive(String arrive) {
		this.arrive = arrive;
	}

	public int getMennum() {
		return mennum;
	}

	public void setMennum(int mennum) {
		this.mennum = mennum;
	}

	/**
	 * Returns -1 for instances whose constructor never assigned moduleid.
	 */
	public int getModuleid() {
		return moduleid;
	}

	public void setModuleid(int moduleid) {
		this.moduleid = moduleid;
	}

	/**
	 * Reads the lowercase ccity, which only the sixty-argument constructor and setCcity fill.
	 */
	public String getCcity() {
		return ccity;
	}

	public void setCcity(String ccity) {
		this.ccity = ccity;
	}

	public String getMcity() {
		return mcity;
	}

	public void setMcity(String mcity) {
		this.mcity = mcity;
	}

	public String getWeekend() {
		return weekend;
	}

	public void setWeekend(String weekend) {
		this.weekend = weekend;
	}

	public String getAddTime1() {
		return addTime1;
	}

	public void setAddTime1(String addTime1) {
		this.addTime1 = addTime1;
	}

	public String getThumb1() {
		return thumb1;
	}

	public void setThumb1(String thumb1) {
		this.thumb1 = thumb1;
	}

	public String getNianxian() {
		return nianxian;
	}

	public void setNianxian(String nianxian) {
		this.nianxian = nianxian;
	}

	public String getDiqu() {
		return diqu;
	}

	public void setDiqu(String diqu) {
		this.diqu = diqu;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNicheng() {
		return nicheng;
	}

	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}

	public String getFileradio() {
		return fileradio;
	}

	public void setFileradio(String fileradio) {
		this.fileradio = fileradio;
	}

	/**
	 * Like getManbaojian, this returns -1 unless the discount constructor or a setter assigned it.
	 */
	public int getManbaoyou() {
		return manbaoyou;
	}

	public void setManbaoyou(int manbaoyou) {
		this.manbaoyou = manbaoyou;
	}

	public String getFeibaoyou() {
		return feibaoyou;
	}

	public void setFeibaoyou(String feibaoyou) {
		this.feibaoyou = feibaoyou;
	}

	public String getJian() {
		return jian;
	}

	public void setJian(String jian) {
		this.jian = jian;
	}

	public int getManbaojian() {
		return manbaojian;
	}

	public void setManbaojian(int manbaojian) {
		this.manbaojian = manbaojian;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getXzjianshu() {
		return xzjianshu;
	}

	public void setXzjianshu(String xzjianshu) {
		this.xzjianshu = xzjianshu;
	}

	public String getJianshu() {
		return jianshu;
	}

	public void setJianshu(String jianshu) {
		this.jianshu = jianshu;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getCouponnum() {
		return couponnum;
	}

	public void setCouponnum(String couponnum) {
		this.couponnum = couponnum;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getNowtime() {
		return nowtime;
	}

	public void setNowtime(String nowtime) {
		this.nowtime = nowtime;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	/**
	 * Returns -1 unless one of the commission-taking constructors or setCommission assigned it.
	 */
	public int getCommission() {
		return commission;
	}

	public void setCommission(int commission) {
		this.commission = commission;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	/**
	 * setCheck names its parameter check, so the assignment to isCheck needs no this qualifier.
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

	public String getOtherid() {
		return otherid;
	}

	public void setOtherid(String otherid) {
		this.otherid = otherid;
	}

	public String getOthername() {
		return othername;
	}

	public void setOthername(String othername) {
		this.othername = othername;
	}

	public String getModuleidname() {
		return moduleidname;
	}

	public void setModuleidname(String moduleidname) {
		this.moduleidname = moduleidname;
	}

	public String getDxid() {
		return dxid;
	}

	public void setDxid(String dxid) {
		this.dxid = dxid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getEntrytime() {
		return entrytime;
	}

	public void setEntrytime(String entrytime) {
		this.entrytime = entrytime;
	}

	public String getPromotiontime() {
		return promotiontime;
	}

	public void setPromotiontime(String promotiontime) {
		this.promotiontime = promotiontime;
	}

	public String getIsentry() {
		return isentry;
	}

	public void setIsentry(String isentry) {
		this.isentry = isentry;
	}

	/**
	 * Returns -1 unless the (value, coupon, isget) constructor or setIsget assigned it.
	 */
	public int getIsget() {
		return isget;
	}

	public void setIsget(int isget) {
		this.isget = isget;
	}

	/**
	 * Orders by the time string alone, using String.compareTo, which compares character codes left
	 * to right. Both instances need a non-null time, because a null on either side throws
	 * NullPointerException.
	 */
	@Override
	public int compareTo(CommonListInfo another) {
		// Example: "09:30" sorts before "10:05" because '0' < '1' at the first character, but
		// "9:30" sorts after "10:05" because '9' > '1'. Times sort in time order only when written
		// with fixed-width fields.
		return time.compareTo(another.time);
	}

	// Two entries are equal when their post ids match.
	@Override
	public boolean equals(@Nullable Object obj) {
		// A null obj fails the instanceof test, so equals(null) returns false before any field is
		// read.
		if(!(obj instanceof CommonListInfo)){
			return false;
		}
		// Identity is checked before postid, which is how an instance whose postid is null still
		// equals itself.
		if(this == obj){
			return true;
		}
		// Only postid is compared, so two instances with the same postid count as equal even when
		// every other field differs. ArrayList.contains, indexOf and remove therefore find an
		// entry by its postid. This equality is independent of compareTo, which looks only at
		// time.
		CommonListInfo commonListInfo = (CommonListInfo) obj;
		// An entry with a null postid equals only itself.
		if(postid != null && postid.equals(commonListInfo.getPostid())){
			return true;
		}else{
			return false;
		}
	}
}
