/*
 * Holds one record as plain fields, each with a getter and setter, and implements Serializable so
 * the whole object, including its photo list, can be written out and read back with Java
 * serialization. Besides the empty constructor, three constructors fill different subsets of
 * fields. The 16-argument one fills id, prices, store, distance and times. The 37-argument one
 * fills the num/price tiers, photos, seller and store details. The 18-argument one fills ordernum,
 * fee, totalprice and related fields. A field that the chosen constructor skips keeps its default
 * (null or 0) until a setter fills it, so callers should read only fields they know were set.
 */
package com.belritia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupInfo implements Serializable {
	/**
	 * These explicit null and 0 initializers match Java's defaults, so these fields start out the
	 * same as the uninitialized fields declared below them.
	 */
	private String store = null;// 商家名字
	private int distance = 0;// 距离信息
	private String areaname = null;// 区域名称
	private int minamount = 0;
	private String dingjin = null;
	private String jiaotime = null;
	private String totime = null;
	private String storeaddress = null;
	private String storetel = null;
	private String paiqi = null;

	private int hasImg;
	private int id;
	private String title;
	/**
	 * No constructor or setter checks any value. Amounts such as newPrice, oldPrice, num and sales
	 * are kept as Strings, so any parsing or arithmetic happens in the callers.
	 */
	private String newPrice;// 现价
	private String oldPrice;// 原价
	private String area;
	private String num;
	private String imgUrl;

	private String introduce;// 活动信息
	private String remark;// 备注
	private int num1;
	private String price1;// 3天免费...
	private int num2;
	private String price2;// 2天免费...
	private int num3;
	private String price3;// 超时2天24小时 免费...
	private String surplus;// 大于订单金额免费配送
	private String deadtime;
	private String price5;// 购物时间*

	private String sales;// 日销量

	/**
	 * The list is stored by reference. setPhotos and the 37-argument constructor keep the caller's
	 * list, and getPhotos returns that same list, so a change made through either side is seen by
	 * the other. It stays null unless one of those two sets it.
	 */
	private ArrayList<String> photos;

	private int logistic;// 是否免物流
	private String price4;// 4元/天

	private int groupminnum;// 成团最小人数
	int gtype;
	private String maijiauser;// 卖家用户名
	private int num5;
	private String intime, addtime, nowtime;
	private String dicount;// 折扣优惠

	private String address;

	public ArrayList<String> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<String> photos) {
		this.photos = photos;
	}

	/**
	 * ordernum and the other fields used by these accessors are declared further down the class.
	 * Java allows methods to use fields declared after them.
	 */
	public String getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}

	public String getWay() {
		return way;
	}

	public void setWay(String way) {
		this.way = way;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getHongbaonum() {
		return hongbaonum;
	}

	public void setHongbaonum(String hongbaonum) {
		this.hongbaonum = hongbaonum;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getDicount() {
		return dicount;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setDicount(String dicount) {
		this.dicount = dicount;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getHasImg() {
		return hasImg;
	}

	public void setHasImg(int hasImg) {
		this.hasImg = hasImg;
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

	public String getNewPrice() {
		return newPrice;
	}

	public void setNewPrice(String newPrice) {
		this.newPrice = newPrice;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getMaijiauser() {
		return maijiauser;
	}

	public void setMaijiauser(String maijiauser) {
		this.maijiauser = maijiauser;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * Leaves every field at its default, for callers that fill the object through setters.
	 */
	public GroupInfo() {
		super();
	}

	/**
	 * gtype, isStore and maxNum have package access, so code in com.belritia.entity can change them
	 * without going through the setters.
	 */
	int isStore;// 是否认证商家
	private String sellerId;// 商家Id
	int maxNum;// 规定数量

	/**
	 * Only the listed fields are set. hasImg, introduce, photos, sellerId, isStore, maxNum and the
	 * other unlisted fields stay null or 0. price1 comes last, after nowtime, and both are
	 * Strings, so passing them in the wrong order still compiles but stores each value in the
	 * other's field.
	 */
	public GroupInfo(int id, String title, String newPrice, String oldPrice,
			String area, String num, String imgUrl, String store, int distance,
			String areaname, int minamount, String dingjin, String jiaotime,
			String totime, String nowtime,String price1) {
		super();
		this.price1 = price1;
		this.id = id;
		this.title = title;
		this.newPrice = newPrice;
		this.oldPrice = oldPrice;
		this.area = area;
		this.num = num;
		this.imgUrl = imgUrl;
		this.store = store;
		this.distance = distance;
		this.areaname = areaname;
		this.minamount = minamount;
		this.dingjin = dingjin;
		this.jiaotime = jiaotime;
		this.totime = totime;
		this.nowtime = nowtime;// 服务器当前时间
	}

	/**
	 * id, hasImg, minamount, dingjin, jiaotime and totime are not parameters, so getId() returns 0
	 * for an object built here. Many neighbouring parameters share a type; title, imgurl,
	 * newPrice, oldPrice, area and num are all Strings, so a shifted argument still compiles.
	 */
	public GroupInfo(String title, String imgurl, String newPrice,
			String oldPrice, String area, String num, String introduce,
			String remark, int num1, String price1, int num2, String price2,
			int num3, String price3, String surplus, String deadtime,
			String price5, String sales, int logistic, String price4,
			int groupminnum, int gtype, ArrayList<String> photos,
			String maijiauser, int num5, String intime, String addtime,
			int isStore, String sellerId, String store, String storeaddress,
			String storetel, int distance, String areaname, String paiqi,
			String nowtime, int maxNum) {
		super();
		this.paiqi = paiqi;
		this.areaname = areaname;
		this.distance = distance;
		this.store = store;
		this.storeaddress = storeaddress;
		this.storetel = storetel;
		this.title = title;
		// The lower-case imgurl parameter is stored in the imgUrl field.
		this.imgUrl = imgurl;
		this.newPrice = newPrice;
		this.oldPrice = oldPrice;
		this.area = area;
		this.num = num;
		this.introduce = introduce;
		this.remark = remark;
		this.num1 = num1;
		this.price1 = price1;
		this.num2 = num2;
		this.price2 = price2;
		this.num3 = num3;
		this.price3 = price3;
		this.surplus = surplus;
		this.deadtime = deadtime;
		this.price5 = price5;
		this.sales = sales;
		this.photos = photos;

		this.logistic = logistic;
		this.price4 = price4;
		this.groupminnum = groupminnum;
		this.gtype = gtype;
		this.maijiauser = maijiauser;
		this.num5 = num5;
		this.intime = intime;
		this.addtime = addtime;
		this.nowtime = nowtime;
		this.isStore = isStore;
		this.sellerId = sellerId;
		this.maxNum = maxNum;
	}

	/**
	 * id, distance and nowtime are not parameters here, so they stay 0, 0 and null. price1 to
	 * price3 are set, but num1 to num3 stay 0.
	 */
	public GroupInfo(String ordernum, String title, String num, String fee,
			String price, String price1, String price2, String price3,
			String price5, String newprice, String hongbaonum,
			String totalprice, String carrier, String dicount, String company,
			String way, String address, String trade) {
		super();
		this.ordernum = ordernum;
		this.title = title;
		this.num = num;
		this.fee = fee;
		// The price argument goes into oldPrice and newprice goes into newPrice, so getOldPrice
		// and getNewPrice also return this constructor's prices.
		this.oldPrice = price;
		this.price1 = price1;
		this.price2 = price2;
		this.price3 = price3;
		this.price5 = price5;
		this.newPrice = newprice;
		this.hongbaonum = hongbaonum;
		this.totalprice = totalprice;
		this.carrier = carrier;
		this.dicount = dicount;
		this.company = company;
		this.way = way;
		this.address = address;
		this.trade = trade;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	/**
	 * Only the 16-argument constructor and setMinamount write minamount; the other constructors
	 * leave it at 0.
	 */
	public int getMinamount() {
		return minamount;
	}

	public void setMinamount(int minamount) {
		this.minamount = minamount;
	}

	public String getJiaotime() {
		return jiaotime;
	}

	public void setJiaotime(String jiaotime) {
		this.jiaotime = jiaotime;
	}

	public String getDingjin() {
		return dingjin;
	}

	public void setDingjin(String dingjin) {
		this.dingjin = dingjin;
	}

	public String getTotime() {
		return totime;
	}

	public void setTotime(String totime) {
		this.totime = totime;
	}

	/**
	 * nowtime is filled by the 16- and 37-argument constructors but stays null for objects built
	 * with the 18-argument one.
	 */
	public String getNowtime() {
		return nowtime;
	}

	public void setNowtime(String nowtime) {
		this.nowtime = nowtime;
	}

	public String getTrade() {
		return trade;
	}

	public void setTrade(String trade) {
		this.trade = trade;
	}

	/**
	 * Among the constructors, these fields are written only by the 18-argument one; the other
	 * constructors leave them null until their setters are called.
	 */
	private String trade;
	private String ordernum;
	private String way;
	private String fee;
	private String hongbaonum;
	private String totalprice;
	private String carrier;
	private String company;

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	/**
	 * num1/price1, num2/price2 and num3/price3 are filled in pairs by the 37-argument constructor.
	 * Each half has its own setter, so one half of a pair can change without the other.
	 */
	public int getNum1() {
		return num1;
	}

	public void setNum1(int num1) {
		this.num1 = num1;
	}

	public String getPrice1() {
		return price1;
	}

	public void setPrice1(String price1) {
		this.price1 = price1;
	}

	public int getNum2() {
		return num2;
	}

	public void setNum2(int num2) {
		this.num2 = num2;
	}

	public String getPrice2() {
		return price2;
	}

	public void setPrice2(String price2) {
		this.price2 = price2;
	}

	public int getNum3() {
		return num3;
	}

	public void setNum3(int num3) {
		this.num3 = num3;
	}

	public String getPrice3() {
		return price3;
	}

	public void setPrice3(String price3) {
		this.price3 = price3;
	}

	/**
	 * logistic is an int that only the 37-argument constructor and setLogistic write; nothing here
	 * restricts its range.
	 */
	public int getLogistic() {
		return logistic;
	}

	public void setLogistic(int logistic) {
		this.logistic = logistic;
	}

	/**
	 * groupminnum and gtype are filled only by the 37-argument constructor among the constructors,
	 * so objects built with the other constructors read 0 here unless a setter ran.
	 */
	public int getGroupminnum() {
		return groupminnum;
	}

	public void setGroupminnum(int groupminnum) {
		this.groupminnum = groupminnum;
	}

	public int getGtype() {
		return gtype;
	}

	public void setGtype(int gtype) {
		this.gtype = gtype;
	}

	public String getPrice4() {
		return price4;
	}

	public void setPrice4(String price4) {
		this.price4 = price4;
	}

	public String getSurplus() {
		return surplus;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public String getDeadtime() {
		return deadtime;
	}

	public void setDeadtime(String deadtime) {
		this.deadtime = deadtime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPrice5() {
		return price5;
	}

	public void setPrice5(String price5) {
		this.price5 = price5;
	}

	public String getSales() {
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public String getIntime() {
		return intime;
	}

	public void setIntime(String intime) {
		this.intime = intime;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public int getNum5() {
		return num5;
	}

	public void setNum5(int num5) {
		this.num5 = num5;
	}

	public int getIsStore() {
		return isStore;
	}

	public void setIsStore(int isStore) {
		this.isStore = isStore;
	}

	/**
	 * sellerId is filled only by the 37-argument constructor and setSellerId, so it is null for
	 * objects built any other way.
	 */
	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	/**
	 * storetel, storeaddress and paiqi come only from the 37-argument constructor or their
	 * setters. The 16-argument constructor sets store but not these.
	 */
	public String getStoretel() {
		return storetel;
	}

	public void setStoretel(String storetel) {
		this.storetel = storetel;
	}

	public String getStoreaddress() {
		return storeaddress;
	}

	public void setStoreaddress(String storeaddress) {
		this.storeaddress = storeaddress;
	}

	public String getPaiqi() {
		return paiqi;
	}

	public void setPaiqi(String paiqi) {
		this.paiqi = paiqi;
	}

	/**
	 * Among the constructors, only the 37-argument one writes maxNum, so objects built with the
	 * other constructors read 0 here unless it is set later.
	 */
	public int getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}
}
