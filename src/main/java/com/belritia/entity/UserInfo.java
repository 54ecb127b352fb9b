/*
 * Serializable user or company record that many different result shapes are loaded into: each
 * constructor takes one set of values and leaves every other field at 0, false or null. Several
 * constructors also copy one argument into two fields so that different getters return the same
 * value, for example truename into both truename and trueName, or nick into both nick and
 * userName. Those copies are made only at construction; each setter changes one field and never
 * keeps a copied partner in step. One constructor turns a string status into an int through toInt,
 * and another turns an int areaid into a string.
 */
package com.belritia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfo implements Serializable {

	/**
	 * Filled together with trueName by two constructors; setTruename does not touch trueName, so
	 * the two can differ after it runs.
	 */
	private String truename;
	/**
	 * Set by four constructors: directly from an int in two of them, from a string through toInt
	 * in one, and copied from logout in the company form; 0 otherwise.
	 */
	private int status;
	private int infoStatus;
	private String company;
	private String baozheng;
	/**
	 * Set from the id argument in the five-argument constructor and from its own argument in the
	 * thirteen-argument one.
	 */
	private int itemId;
	/**
	 * Besides its own argument, the long company constructor fills it from iscompanyVaildation.
	 */
	private boolean vcompany;
	private String title;
	private String idnum;
	private boolean vtruename;
	private String num;
	private int userId;
	private String logo;
	private String type;
	private String scale;
	private String trade;
	private String address;
	private String remark;
	/**
	 * Coordinates are kept as strings in separate fields, lat with longs, latitude with longitude,
	 * plus localong; no constructor links one group to another, and localong is set only by its
	 * setter.
	 */
	private String lat;
	private String localong;
	private String eyword;
	private String name;
	private String telephone;
	private String introduce;
	/**
	 * Read through isMobile() and written through setIsMobile.
	 */
	private boolean isMobile;
	private String thumb;
	private String city;
	private String mobile;
	private String renzhang;
	private String renzhang1;
	private String renzhang2;
	private String renzhang3;
	private String img_url;
	private String userName;
	private String snum3;
	private String snum2;
	private String head;
	/**
	 * No constructor sets it, so it starts false until setLogin is called.
	 */
	private boolean login;
	private int authPrice;
	private String lever;
	private String shopName;
	private String score;
	private String latitude;
	private String longitude;
	/**
	 * Copied from isshangjia in the long company constructor and set directly by three other
	 * constructors.
	 */
	private int isstore;
	private String authState;
	private String dbNick;
	private String age;
	private String sex;
	private String nick;
	private String valmobile;
	private int skillType;
	/**
	 * Partner of truename; both are filled from the same argument where a constructor sets them.
	 */
	private String trueName;
	private String tel;
	private String intro;
	/**
	 * Kept as text; the long company constructor converts its int argument, so an argument of 0
	 * becomes "0" rather than null.
	 */
	private String areaid;
	private int isPer;
	private boolean comment;
	private String rezhengType;
	private String gongShang;
	private int memberOnline;
	private int isCompany;
	private String money;
	private int panduan;
	private int isWangbi;
	private boolean vEmail;
	private boolean vShidi;
	private boolean vGongshang;
	private boolean vMobile;
	private boolean vBank;
	private boolean vTrade;
	private String num1;
	private String num2;
	private String num3;
	private String num4;
	private String num5;
	private String lockInfo;
	private int zizhi;
	private int newMsg;
	private int sellerread;
	private int buyerread;
	private int zlstatus;
	private boolean isComplete;
	/**
	 * A different field from status; only the 34-argument constructor and setSatus write it.
	 */
	private int satus;
	private String cat;
	private String addr;
	private String desc;
	private String longs;
	private String qbuy;
	private String qsell;
	private String fsell;
	private String fbuy;
	private String sell;
	private String buy;
	private String time;
	private String area;
	private int id;
	private String email;
	private String sm;
	private String password;
	private String bjnum;
	private String img;
	private String compantSuper;
	private String daibiao;
	private String gender;
	private String compantModel;
	private String phone;
	private String compantYewu;
	private boolean ismailVaildation;
	private boolean iscompanyVaildation;
	private int isshangjia;
	private String realname;
	private String substance;
	private int logout;
	private int valcompany;
	private String main;
	private int isfriend;
	/**
	 * Stores the caller's list by reference, so later changes to that list show through getBrands.
	 */
	private ArrayList<String> brands;
	private int groupid;
	private String templateid;
	private int cartNum;
	private String carType;
	private String plateNum;
	/**
	 * No constructor fills it; it changes only through setToken.
	 */
	private String token; // 融云 token，登录时由服务器下发

	public UserInfo() {
	}

	/**
	 * Copies each of its ten arguments into the field of the same name and fills nothing else.
	 */
	public UserInfo(int userId, String thumb, String userName, String company, int isPer, boolean comment, int memberOnline, int isCompany, int isstore, boolean vtruename) {
		this.userId = userId;
		this.thumb = thumb;
		this.userName = userName;
		this.company = company;
		this.isPer = isPer;
		this.comment = comment;
		this.memberOnline = memberOnline;
		this.isCompany = isCompany;
		this.isstore = isstore;
		this.vtruename = vtruename;
	}

	/**
	 * Copies truename into both truename and trueName, and head into both head and thumb, so
	 * getThumb matches getHead on objects built here.
	 */
	public UserInfo(String userName, String money, int panduan, int isWangbi, boolean vcompany, boolean vEmail, boolean vShidi, boolean vGongshang, boolean vMobile, boolean vtruename, boolean vBank, boolean vTrade, String num1, String num2, String num3, String num4, String num5, String baozheng, String lockInfo, String head, String company, String truename, int status, String nick, int zizhi, String idnum, String sex, int newMsg, int sellerread, int buyerread, int zlstatus, boolean isComplete, int isstore, int satus) {
		this.userName = userName;
		this.money = money;
		this.panduan = panduan;
		this.isWangbi = isWangbi;
		this.vcompany = vcompany;
		this.vEmail = vEmail;
		this.vShidi = vShidi;
		this.vGongshang = vGongshang;
		this.vMobile = vMobile;
		this.vtruename = vtruename;
		this.vBank = vBank;
		this.vTrade = vTrade;
		this.num1 = num1;
		this.num2 = num2;
		this.num3 = num3;
		this.num4 = num4;
		this.num5 = num5;
		this.baozheng = baozheng;
		this.lockInfo = lockInfo;
		this.head = head;
		this.company = company;
		this.truename = truename;
		// Keeps getTrueName and getTruename equal for objects built by this constructor.
		this.trueName = truename;
		this.status = status;
		this.nick = nick;
		this.zizhi = zizhi;
		this.idnum = idnum;
		this.sex = sex;
		this.newMsg = newMsg;
		this.sellerread = sellerread;
		this.buyerread = buyerread;
		this.zlstatus = zlstatus;
		this.isComplete = isComplete;
		this.isstore = isstore;
		this.satus = satus;
		// thumb is the one field here filled from a differently named argument; it takes the head
		// value.
		this.thumb = head;
	}

	/**
	 * Nine-string form; the coordinates go to lat and longs, leaving latitude and longitude null.
	 */
	public UserInfo(String name, String logo, String type, String num, String cat, String addr, String desc, String lat, String longs) {
		this.name = name;
		this.logo = logo;
		this.type = type;
		this.num = num;
		this.cat = cat;
		this.addr = addr;
		this.desc = desc;
		this.lat = lat;
		this.longs = longs;
	}

	/**
	 * Six strings only; every numeric and boolean field stays at its default.
	 */
	public UserInfo(String qbuy, String qsell, String fsell, String fbuy, String sell, String buy) {
		this.qbuy = qbuy;
		this.qsell = qsell;
		this.fsell = fsell;
		this.fbuy = fbuy;
		this.sell = sell;
		this.buy = buy;
	}

	/**
	 * The id argument is written to both id and itemId, so getId and getItemId agree for objects
	 * built here.
	 */
	public UserInfo(String title, String time, String area, String thumb, int id) {
		this.title = title;
		this.time = time;
		this.area = area;
		this.thumb = thumb;
		this.id = id;
		this.itemId = id;
	}

	/**
	 * Profile form that fans several arguments into paired fields: truename to trueName, introduce
	 * to intro and telephone to tel, while status arrives as a string.
	 */
	public UserInfo(String userName, String truename, String nick, String sex, String age, String area, String email, String introduce, String sm, String telephone, String mobile, String password, String img_url, String num, String bjnum, boolean vEmail, boolean vcompany, boolean vShidi, boolean vGongshang, boolean vtruename, String areaid, int userId, String company, String status, String img, String dbNick, String lever, int skillType, boolean isMobile, String valmobile, int memberOnline, int isCompany) {
		this.userName = userName;
		this.truename = truename;
		this.trueName = truename;
		this.nick = nick;
		this.sex = sex;
		this.age = age;
		this.area = area;
		this.address = area; // the profile screens show the area as getAddress()
		this.email = email;
		this.introduce = introduce;
		this.intro = introduce;
		this.sm = sm;
		this.telephone = telephone;
		this.tel = telephone;
		this.mobile = mobile;
		this.password = password;
		this.img_url = img_url;
		this.num = num;
		this.bjnum = bjnum;
		this.vEmail = vEmail;
		this.vcompany = vcompany;
		this.vShidi = vShidi;
		this.vGongshang = vGongshang;
		this.vtruename = vtruename;
		this.areaid = areaid;
		this.userId = userId;
		this.company = company;
		// toInt trims and parses, so " 2" gives 2, while null or "abc" gives 0 instead of
		// throwing.
		this.status = toInt(status);
		this.img = img;
		this.dbNick = dbNick;
		this.lever = lever;
		this.skillType = skillType;
		this.isMobile = isMobile;
		this.valmobile = valmobile;
		this.memberOnline = memberOnline;
		this.isCompany = isCompany;
	}

	/**
	 * Company detail form with 48 arguments; after storing each argument in its own field, the
	 * last block also fills the general-purpose fields from them.
	 */
	public UserInfo(String nick, String company, String compantSuper, String eyword, String daibiao, String gender, String intro, String trade, String compantModel, String scale, String city, String area, String address, String telephone, String phone, String compantYewu, boolean ismailVaildation, boolean iscompanyVaildation, boolean vShidi, boolean vGongshang, boolean vtruename, String snum3, String snum2, String renzhang, String renzhang1, String renzhang2, String renzhang3, int isshangjia, String time, String thumb, int userId, String realname, String substance, int zizhi, String score, String shopName, String lever, int logout, String latitude, String longitude, boolean isMobile, String valmobile, int valcompany, int skillType, int areaid, String main, int isfriend, ArrayList<String> brands) {
		this.nick = nick;
		this.company = company;
		this.compantSuper = compantSuper;
		this.eyword = eyword;
		this.daibiao = daibiao;
		this.gender = gender;
		this.intro = intro;
		this.trade = trade;
		this.compantModel = compantModel;
		this.scale = scale;
		this.city = city;
		this.area = area;
		this.address = address;
		this.telephone = telephone;
		this.phone = phone;
		this.compantYewu = compantYewu;
		this.ismailVaildation = ismailVaildation;
		this.iscompanyVaildation = iscompanyVaildation;
		this.vShidi = vShidi;
		this.vGongshang = vGongshang;
		this.vtruename = vtruename;
		this.snum3 = snum3;
		this.snum2 = snum2;
		this.renzhang = renzhang;
		this.renzhang1 = renzhang1;
		this.renzhang2 = renzhang2;
		this.renzhang3 = renzhang3;
		this.isshangjia = isshangjia;
		this.time = time;
		this.thumb = thumb;
		this.userId = userId;
		this.realname = realname;
		this.substance = substance;
		this.zizhi = zizhi;
		this.score = score;
		this.shopName = shopName;
		this.lever = lever;
		this.logout = logout;
		this.latitude = latitude;
		this.longitude = longitude;
		this.isMobile = isMobile;
		this.valmobile = valmobile;
		this.valcompany = valcompany;
		this.skillType = skillType;
		// String.valueOf turns the int into text, e.g. 12 becomes "12".
		this.areaid = String.valueOf(areaid);
		this.main = main;
		this.isfriend = isfriend;
		this.brands = brands;
		// From here on, each line copies an argument already stored above into a second field:
		// userName from nick, sex from gender, name from daibiao, introduce from intro, type from
		// trade, mobile from phone, and so on.
		this.userName = nick;
		this.sex = gender;
		this.name = daibiao;
		this.introduce = intro;
		this.type = trade;
		this.mobile = phone;
		this.vcompany = iscompanyVaildation;
		this.isstore = isshangjia;
		this.baozheng = substance;
		// status takes logout's int value, e.g. a logout of 1 makes getStatus() return 1.
		this.status = logout;
	}

	/**
	 * Thirteen-argument form with groupid, templateid and isfriend; each argument goes only to its
	 * same-named field.
	 */
	public UserInfo(int groupid, String nick, String userName, String city, String sex, String thumb, String eyword, String company, int isstore, int isfriend, String templateid, int userId, boolean comment) {
		this.groupid = groupid;
		this.nick = nick;
		this.userName = userName;
		this.city = city;
		this.sex = sex;
		this.thumb = thumb;
		this.eyword = eyword;
		this.company = company;
		this.isstore = isstore;
		this.isfriend = isfriend;
		this.templateid = templateid;
		this.userId = userId;
		this.comment = comment;
	}

	/**
	 * Holds only cartNum; every other field keeps its default.
	 */
	public UserInfo(int cartNum) {
		this.cartNum = cartNum;
	}

	/**
	 * Thirteen-argument form; status and itemId arrive as ints and are stored without parsing.
	 */
	public UserInfo(String title, String thumb, String renzhang1, String renzhang2, String renzhang3, String baozheng, String carType, String plateNum, String idnum, String rezhengType, String gongShang, int status, int itemId) {
		this.title = title;
		this.thumb = thumb;
		this.renzhang1 = renzhang1;
		this.renzhang2 = renzhang2;
		this.renzhang3 = renzhang3;
		this.baozheng = baozheng;
		this.carType = carType;
		this.plateNum = plateNum;
		this.idnum = idnum;
		this.rezhengType = rezhengType;
		this.gongShang = gongShang;
		this.status = status;
		this.itemId = itemId;
	}

	public String getTruename() {
		return truename;
	}

	/**
	 * Updates only truename; getTrueName keeps whatever value it had.
	 */
	public void setTruename(String truename) {
		this.truename = truename;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Does not touch satus or logout, even where a constructor derived status from logout.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public int getInfoStatus() {
		return infoStatus;
	}

	public void setInfoStatus(int infoStatus) {
		this.infoStatus = infoStatus;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getBaozheng() {
		return baozheng;
	}

	public void setBaozheng(String baozheng) {
		this.baozheng = baozheng;
	}

	public int getItemId() {
		return itemId;
	}

	/**
	 * Does not change id, even for objects whose constructor copied id into itemId.
	 */
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public boolean isVcompany() {
		return vcompany;
	}

	public void setVcompany(boolean vcompany) {
		this.vcompany = vcompany;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIdnum() {
		return idnum;
	}

	public void setIdnum(String idnum) {
		this.idnum = idnum;
	}

	public boolean isVtruename() {
		return vtruename;
	}

	public void setVtruename(boolean vtruename) {
		this.vtruename = vtruename;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public String getTrade() {
		return trade;
	}

	public void setTrade(String trade) {
		this.trade = trade;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Replaces only address; area keeps its constructor value.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLocalong() {
		return localong;
	}

	public void setLocalong(String localong) {
		this.localong = localong;
	}

	public String geteyword() {
		return eyword;
	}

	public void setEyword(String eyword) {
		this.eyword = eyword;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public boolean isMobile() {
		return isMobile;
	}

	public void setIsMobile(boolean isMobile) {
		this.isMobile = isMobile;
	}

	public String getThumb() {
		return thumb;
	}

	/**
	 * Changes thumb only; head keeps its value.
	 */
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRenzhang() {
		return renzhang;
	}

	public void setRenzhang(String renzhang) {
		this.renzhang = renzhang;
	}

	public String getRenzhang1() {
		return renzhang1;
	}

	public void setRenzhang1(String renzhang1) {
		this.renzhang1 = renzhang1;
	}

	public String getRenzhang2() {
		return renzhang2;
	}

	public void setRenzhang2(String renzhang2) {
		this.renzhang2 = renzhang2;
	}

	public String getRenzhang3() {
		return renzhang3;
	}

	public void setRenzhang3(String renzhang3) {
		this.renzhang3 = renzhang3;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Does not touch nick, which the company constructor copied into userName.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSnum3() {
		return snum3;
	}

	public void setSnum3(String snum3) {
		this.snum3 = snum3;
	}

	public String getSnum2() {
		return snum2;
	}

	public void setSnum2(String snum2) {
		this.snum2 = snum2;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public int getAuthPrice() {
		return authPrice;
	}

	public void setAuthPrice(int authPrice) {
		this.authPrice = authPrice;
	}

	public String getLever() {
		return lever;
	}

	public void setLever(String lever) {
		this.lever = lever;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public int getIsstore() {
		return isstore;
	}

	public void setIsstore(int isstore) {
		this.isstore = isstore;
	}

	public String getAuthState() {
		return authState;
	}

	public void setAuthState(String authState) {
		this.authState = authState;
	}

	public String getDbNick() {
		return dbNick;
	}

	public void setDbNick(String dbNick) {
		this.dbNick = dbNick;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * gender is not updated, though the company constructor filled sex from it.
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNick() {
		return nick;
	}

	/**
	 * userName keeps its old value.
	 */
	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getValmobile() {
		return valmobile;
	}

	public void setValmobile(String valmobile) {
		this.valmobile = valmobile;
	}

	public int getSkillType() {
		return skillType;
	}

	public void setSkillType(int skillType) {
		this.skillType = skillType;
	}

	public String getTrueName() {
		return trueName;
	}

	/**
	 * truename is not updated.
	 */
	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getTel() {
		return tel;
	}

	/**
	 * telephone keeps its old value.
	 */
	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getIntro() {
		return intro;
	}

	/**
	 * introduce keeps its old value.
	 */
	public void setIntro(String intro) {
		this.intro = intro;
	}

	/**
	 * The int areaid from the company constructor has already been turned into text here.
	 */
	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public int getIsPer() {
		return isPer;
	}

	public void setIsPer(int isPer) {
		this.isPer = isPer;
	}

	public boolean isComment() {
		return comment;
	}

	public void setComment(boolean comment) {
		this.comment = comment;
	}

	public String getRezhengType() {
		return rezhengType;
	}

	public void setRezhengType(String rezhengType) {
		this.rezhengType = rezhengType;
	}

	public String getGongShang() {
		return gongShang;
	}

	public void setGongShang(String gongShang) {
		this.gongShang = gongShang;
	}

	public int getMemberOnline() {
		return memberOnline;
	}

	public void setMemberOnline(int memberOnline) {
		this.memberOnline = memberOnline;
	}

	public int getIsCompany() {
		return isCompany;
	}

	public void setIsCompany(int isCompany) {
		this.isCompany = isCompany;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public int getPanduan() {
		return panduan;
	}

	public void setPanduan(int panduan) {
		this.panduan = panduan;
	}

	public int getIsWangbi() {
		return isWangbi;
	}

	public void setIsWangbi(int isWangbi) {
		this.isWangbi = isWangbi;
	}

	public boolean isVEmail() {
		return vEmail;
	}

	public void setVEmail(boolean vEmail) {
		this.vEmail = vEmail;
	}

	public boolean isVShidi() {
		return vShidi;
	}

	public void setVShidi(boolean vShidi) {
		this.vShidi = vShidi;
	}

	public boolean isVGongshang() {
		return vGongshang;
	}

	public void setVGongshang(boolean vGongshang) {
		this.vGongshang = vGongshang;
	}

	public boolean isVMobile() {
		return vMobile;
	}

	public void setVMobile(boolean vMobile) {
		this.vMobile = vMobile;
	}

	public boolean isVBank() {
		return vBank;
	}

	public void setVBank(boolean vBank) {
		this.vBank = vBank;
	}

	public boolean isVTrade() {
		return vTrade;
	}

	public void setVTrade(boolean vTrade) {
		this.vTrade = vTrade;
	}

	public String getNum1() {
		return num1;
	}

	public void setNum1(String num1) {
		this.num1 = num1;
	}

	public String getNum2() {
		return num2;
	}

	public void setNum2(String num2) {
		this.num2 = num2;
	}

	public String getNum3() {
		return num3;
	}

	public void setNum3(String num3) {
		this.num3 = num3;
	}

	public String getNum4() {
		return num4;
	}

	public void setNum4(String num4) {
		this.num4 = num4;
	}

	public String getNum5() {
		return num5;
	}

	public void setNum5(String num5) {
		this.num5 = num5;
	}

	public String getLockInfo() {
		return lockInfo;
	}

	public void setLockInfo(String lockInfo) {
		this.lockInfo = lockInfo;
	}

	public int getZizhi() {
		return zizhi;
	}

	public void setZizhi(int zizhi) {
		this.zizhi = zizhi;
	}

	public int getNewMsg() {
		return newMsg;
	}

	public void setNewMsg(int newMsg) {
		this.newMsg = newMsg;
	}

	public int getSellerread() {
		return sellerread;
	}

	public void setSellerread(int sellerread) {
		this.sellerread = sellerread;
	}

	public int getBuyerread() {
		return buyerread;
	}

	public void setBuyerread(int buyerread) {
		this.buyerread = buyerread;
	}

	public int getZlstatus() {
		return zlstatus;
	}

	public void setZlstatus(int zlstatus) {
		this.zlstatus = zlstatus;
	}

	/**
	 * Read through isIsComplete; only the 34-argument constructor and setIsComplete write it.
	 */
	public boolean isIsComplete() {
		return isComplete;
	}

	public void setIsComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	/**
	 * Returns satus, which status updates never change.
	 */
	public int getSatus() {
		return satus;
	}

	public void setSatus(int satus) {
		this.satus = satus;
	}

	public String getCat() {
		return cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLongs() {
		return longs;
	}

	public void setLongs(String longs) {
		this.longs = longs;
	}

	public String getQbuy() {
		return qbuy;
	}

	public void setQbuy(String qbuy) {
		this.qbuy = qbuy;
	}

	public String getQsell() {
		return qsell;
	}

	public void setQsell(String qsell) {
		this.qsell = qsell;
	}

	public String getFsell() {
		return fsell;
	}

	public void setFsell(String fsell) {
		this.fsell = fsell;
	}

	public String getFbuy() {
		return fbuy;
	}

	public void setFbuy(String fbuy) {
		this.fbuy = fbuy;
	}

	public String getSell() {
		return sell;
	}

	public void setSell(String sell) {
		this.sell = sell;
	}

	public String getBuy() {
		return buy;
	}

	public void setBuy(String buy) {
		this.buy = buy;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSm() {
		return sm;
	}

	public void setSm(String sm) {
		this.sm = sm;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getBjnum() {
		return bjnum;
	}

	public void setBjnum(String bjnum) {
		this.bjnum = bjnum;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCompantSuper() {
		return compantSuper;
	}

	public void setCompantSuper(String compantSuper) {
		this.compantSuper = compantSuper;
	}

	public String getDaibiao() {
		return daibiao;
	}

	public void setDaibiao(String daibiao) {
		this.daibiao = daibiao;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getCompantModel() {
		return compantModel;
	}

	public void setCompantModel(String compantModel) {
		this.compantModel = compantModel;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCompantYewu() {
		return compantYewu;
	}

	public void setCompantYewu(String compantYewu) {
		this.compantYewu = compantYewu;
	}

	public boolean isIsmailVaildation() {
		return ismailVaildation;
	}

	public void setIsmailVaildation(boolean ismailVaildation) {
		this.ismailVaildation = ismailVaildation;
	}

	/**
	 * Copied into vcompany at construction; after either setter runs, isVcompany and this can
	 * differ.
	 */
	public boolean isIscompanyVaildation() {
		return iscompanyVaildation;
	}

	public void setIscompanyVaildation(boolean iscompanyVaildation) {
		this.iscompanyVaildation = iscompanyVaildation;
	}

	public int getIsshangjia() {
		return isshangjia;
	}

	/**
	 * isstore is not updated.
	 */
	public void setIsshangjia(int isshangjia) {
		this.isshangjia = isshangjia;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getSubstance() {
		return substance;
	}

	/**
	 * baozheng is not updated, though the company constructor copied substance into it.
	 */
	public void setSubstance(String substance) {
		this.substance = substance;
	}

	public int getLogout() {
		return logout;
	}

	/**
	 * status is not updated, though the company constructor copied logout into it.
	 */
	public void setLogout(int logout) {
		this.logout = logout;
	}

	public int getValcompany() {
		return valcompany;
	}

	public void setValcompany(int valcompany) {
		this.valcompany = valcompany;
	}

	public String getMain() {
		return main;
	}

	public void setMain(String main) {
		this.main = main;
	}

	public int getIsfriend() {
		return isfriend;
	}

	public void setIsfriend(int isfriend) {
		this.isfriend = isfriend;
	}

	public ArrayList<String> getBrands() {
		return brands;
	}

	/**
	 * Stores the given list by reference; null is accepted and returned as is.
	 */
	public void setBrands(ArrayList<String> brands) {
		this.brands = brands;
	}

	public int getGroupid() {
		return groupid;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

	public String getTemplateid() {
		return templateid;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

	public int getCartNum() {
		return cartNum;
	}

	public void setCartNum(int cartNum) {
		this.cartNum = cartNum;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getPlateNum() {
		return plateNum;
	}

	public void setPlateNum(String plateNum) {
		this.plateNum = plateNum;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Returns the integer in s after trimming spaces, or 0 when s is null or not a whole number,
	 * e.g. "7" gives 7 and "7.5" gives 0.
	 */
	private static int toInt(String s) {
		try {
			// The broad catch covers the NullPointerException from s.trim() on null as well as
			// NumberFormatException.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			// A real "0" also yields 0, so callers cannot tell a parse failure from zero.
			return 0;
		}
	}

	private static double toDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
