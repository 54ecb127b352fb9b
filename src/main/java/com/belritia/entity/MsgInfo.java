/*
 * Holds many unrelated values, grouped by four constructors that Java tells apart by argument
 * count: 38, 8, 4 and 9. Each fills a largely separate group of fields, and anything a constructor
 * does not take keeps its default of null, 0 or false. Three of the constructors copy userid into
 * nameid as well, so both getters agree right after construction, but each setter changes only its
 * own field. The four-int constructor fills only four counters, and t1num is set by no constructor
 * at all. Getters and setters are direct field access.
 */
package com.belritia.entity;

import java.io.Serializable;

public class MsgInfo implements Serializable {

	private String title;
	private String time;
	private String content;
	private boolean isselect;
	/**
	 * Only setT1num writes this field; every constructor leaves it 0.
	 */
	private int t1num;
	private String company;
	private String thumb;
	private int unread;
	private String nicheng;
	private String username;
	private String username1;
	/**
	 * Mirrors userid when built by the 38-, 8- or 9-argument constructor. For example, userid 15
	 * gives getUserid() == 15 and getNameid() == 15. The four-int constructor leaves both at 0.
	 */
	private int nameid;
	private String baojia;
	private int siteId;
	private int baojiaId;
	private String type;
	private String orderType;
	private int module;
	private String tradeno;
	private int askId;
	private String name;
	private String addTime;
	private int zijinType;
	private int itemid;
	private int brands;
	private int vstatus;
	private int vitemid;
	private String keyword;
	private String ptime;
	private String mobile;
	/**
	 * xtnum, znnum, rsnum and jynum are set together, in that order, only by the four-int
	 * constructor.
	 */
	private int xtnum;
	private int znnum;
	private int rsnum;
	private int jynum;
	private String style;
	private int applyid;
	private int imformid;
	private int resumeid;
	private String user;
	private String group;
	private int id;
	private int userid;
	private boolean checked;
	private int num;
	/**
	 * An int here, unlike the boolean of the same name in JobCompanyInfo. Only the 38-argument
	 * constructor fills it.
	 */
	private int vcompany;
	private int num1;
	private int moren;
	private int asktype;
	private String groupid;
	/**
	 * A separate field from isstore below. Only the 8-argument constructor writes isStroe, and
	 * getIsStroe reads this field alone.
	 */
	private int isStroe;
	/**
	 * Written only by the 9-argument constructor and returned by getIsstore. An object from the
	 * 8-argument constructor reports 0 here even when its isStroe is non-zero.
	 */
	private int isstore;
	private int templateid;
	private String username2;

	/**
	 * Fills 38 fields in an order unlike their declarations, and many neighbouring parameters
	 * share a type. isselect and checked are adjacent booleans, and long runs of ints and Strings
	 * follow, so a swapped pair compiles and stores values under the wrong fields. It leaves
	 * mobile, user, group, groupid, username1, username2, templateid, isStroe, isstore, t1num and
	 * the four counters at their defaults.
	 */
	public MsgInfo(int id, int userid, int resumeid, String title, String type, String content, String time, boolean isselect, boolean checked, int num, String thumb, String nicheng, int vcompany, String username, int num1, int moren, int unread, String ptime, String baojia, int baojiaId, int siteId, String tradeno, String orderType, int module, int asktype, int askId, int zijinType, String name, String addTime, String company, String style, int applyid, int imformid, int brands, int vstatus, int vitemid, int itemid, String keyword) {
		this.id = id;
		this.userid = userid;
		this.nameid = userid;
		this.resumeid = resumeid;
		this.title = title;
		this.type = type;
		this.content = content;
		this.time = time;
		this.isselect = isselect;
		this.checked = checked;
		this.num = num;
		this.thumb = thumb;
		this.nicheng = nicheng;
		this.vcompany = vcompany;
		this.username = username;
		this.num1 = num1;
		this.moren = moren;
		this.unread = unread;
		this.ptime = ptime;
		this.baojia = baojia;
		this.baojiaId = baojiaId;
		this.siteId = siteId;
		this.tradeno = tradeno;
		this.orderType = orderType;
		this.module = module;
		this.asktype = asktype;
		this.askId = askId;
		this.zijinType = zijinType;
		this.name = name;
		this.addTime = addTime;
		this.company = company;
		this.style = style;
		this.applyid = applyid;
		this.imformid = imformid;
		this.brands = brands;
		this.vstatus = vstatus;
		this.vitemid = vitemid;
		this.itemid = itemid;
		this.keyword = keyword;
	}

	/**
	 * Copies userid into nameid. Content, title, time and the other fields taken only by the
	 * 38-argument form stay null or 0.
	 */
	public MsgInfo(String user, String username, String mobile, String thumb, int userid, String groupid, int isStroe, String group) {
		this.user = user;
		this.username = username;
		this.mobile = mobile;
		this.thumb = thumb;
		this.userid = userid;
		this.nameid = userid;
		this.groupid = groupid;
		this.isStroe = isStroe;
		this.group = group;
	}

	/**
	 * Sets only the four counters. userid, nameid and every String field stay at their defaults.
	 */
	public MsgInfo(int xtnum, int znnum, int rsnum, int jynum) {
		this.xtnum = xtnum;
		this.znnum = znnum;
		this.rsnum = rsnum;
		this.jynum = jynum;
	}

	/**
	 * Writes isstore rather than isStroe, and username1 and username2 rather than username.
	 * getUsername therefore returns null for objects built here, while userid is still copied into
	 * nameid.
	 */
	public MsgInfo(int userid, String groupid, int isstore, int templateid, String username1, String thumb, String mobile, String company, String username2) {
		this.userid = userid;
		this.nameid = userid;
		this.groupid = groupid;
		this.isstore = isstore;
		this.templateid = templateid;
		this.username1 = username1;
		this.thumb = thumb;
		this.mobile = mobile;
		this.company = company;
		this.username2 = username2;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isIsselect() {
		return isselect;
	}

	public void setIsselect(boolean isselect) {
		this.isselect = isselect;
	}

	public int getT1num() {
		return t1num;
	}

	public void setT1num(int t1num) {
		this.t1num = t1num;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public int getUnread() {
		return unread;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}

	public String getNicheng() {
		return nicheng;
	}

	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsername1() {
		return username1;
	}

	public void setUsername1(String username1) {
		this.username1 = username1;
	}

	public int getNameid() {
		return nameid;
	}

	/**
	 * Changes nameid alone; userid keeps its previous value.
	 */
	public void setNameid(int nameid) {
		this.nameid = nameid;
	}

	public String getBaojia() {
		return baojia;
	}

	public void setBaojia(String baojia) {
		this.baojia = baojia;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public int getBaojiaId() {
		return baojiaId;
	}

	public void setBaojiaId(int baojiaId) {
		this.baojiaId = baojiaId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public int getModule() {
		return module;
	}

	public void setModule(int module) {
		this.module = module;
	}

	public String getTradeno() {
		return tradeno;
	}

	public void setTradeno(String tradeno) {
		this.tradeno = tradeno;
	}

	public int getAskId() {
		return askId;
	}

	public void setAskId(int askId) {
		this.askId = askId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public int getZijinType() {
		return zijinType;
	}

	public void setZijinType(int zijinType) {
		this.zijinType = zijinType;
	}

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public int getBrands() {
		return brands;
	}

	public void setBrands(int brands) {
		this.brands = brands;
	}

	public int getVstatus() {
		return vstatus;
	}

	public void setVstatus(int vstatus) {
		this.vstatus = vstatus;
	}

	public int getVitemid() {
		return vitemid;
	}

	public void setVitemid(int vitemid) {
		this.vitemid = vitemid;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getPtime() {
		return ptime;
	}

	public void setPtime(String ptime) {
		this.ptime = ptime;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getXtnum() {
		return xtnum;
	}

	public void setXtnum(int xtnum) {
		this.xtnum = xtnum;
	}

	public int getZnnum() {
		return znnum;
	}

	public void setZnnum(int znnum) {
		this.znnum = znnum;
	}

	public int getRsnum() {
		return rsnum;
	}

	public void setRsnum(int rsnum) {
		this.rsnum = rsnum;
	}

	public int getJynum() {
		return jynum;
	}

	public void setJynum(int jynum) {
		this.jynum = jynum;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public int getApplyid() {
		return applyid;
	}

	public void setApplyid(int applyid) {
		this.applyid = applyid;
	}

	public int getImformid() {
		return imformid;
	}

	public void setImformid(int imformid) {
		this.imformid = imformid;
	}

	public int getResumeid() {
		return resumeid;
	}

	public void setResumeid(int resumeid) {
		this.resumeid = resumeid;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserid() {
		return userid;
	}

	/**
	 * Does not update nameid, so getNameid may still return the value a constructor copied from
	 * the old userid.
	 */
	public void setUserid(int userid) {
		this.userid = userid;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getVcompany() {
		return vcompany;
	}

	public void setVcompany(int vcompany) {
		this.vcompany = vcompany;
	}

	public int getNum1() {
		return num1;
	}

	public void setNum1(int num1) {
		this.num1 = num1;
	}

	public int getMoren() {
		return moren;
	}

	public void setMoren(int moren) {
		this.moren = moren;
	}

	public int getAsktype() {
		return asktype;
	}

	public void setAsktype(int asktype) {
		this.asktype = asktype;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public int getIsStroe() {
		return isStroe;
	}

	public void setIsStroe(int isStroe) {
		this.isStroe = isStroe;
	}

	public int getIsstore() {
		return isstore;
	}

	public void setIsstore(int isstore) {
		this.isstore = isstore;
	}

	public int getTemplateid() {
		return templateid;
	}

	public void setTemplateid(int templateid) {
		this.templateid = templateid;
	}

	/**
	 * Set only by the nine-argument constructor; null for objects built any other way.
	 */
	public String getUsername2() {
		return username2;
	}

	public void setUsername2(String username2) {
		this.username2 = username2;
	}

}
