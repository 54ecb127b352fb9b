/*
 * Holds one listing record that can take several shapes, each built by its own constructor: a
 * 17-argument listing form, a 25-argument detail form with coordinates, contacts and a nested
 * SellerInfo, and a 13-argument quote form. The listing and detail forms copy some values into
 * sibling fields, so getTime(), getArea(), getFile() and getMaijiauser() return values for those
 * forms. The quote form turns its distance text into an int through toInt.
 */
package com.belritia.entity;

import java.io.Serializable;

public class HotelInfo implements Serializable {

	private String title;
	private String time;
	private String area;
	private String price;
	/**
	 * A boxed Integer, unlike the other int fields. The no-argument constructor leaves it null, so
	 * getDays() returns null and unboxing that into an int throws NullPointerException. Every
	 * other constructor autoboxes its int argument.
	 */
	private Integer days;
	private int isup;
	private int isspread;
	private String userthumb;
	private String file;
	private String lever;
	private String seller;
	private String catname;
	/**
	 * Held as an int. The 17- and 25-argument constructors take it as an int, while the quote
	 * constructor parses it from text through toInt, so unparsable text becomes 0.
	 */
	private int distance;
	private int status;
	private String maijiauser;
	private String address;
	private String truename;
	private String company;
	private int id;
	private int areaid;
	private int catid;
	private String remark;
	private String lianxiren;
	/**
	 * Nested SellerInfo, stored by reference by the 25- and 13-argument constructors; it is null
	 * for the other two.
	 */
	private SellerInfo info;
	private String addtime;
	private int moduleid;
	private int ali;
	private String addr;
	private String hotel;
	private String jiedao;
	private String longitude;
	private String latitude;
	private String userName;
	private String contacts;
	private String cat;
	/**
	 * Kept apart from price; the quote constructor takes both.
	 */
	private String quoteprice;
	private String house;
	private String quoteTel;
	/**
	 * Set only by the quote constructor; 0 otherwise.
	 */
	private int iscaina;

	/**
	 * Leaves the strings, info and days null and every int 0.
	 */
	public HotelInfo() {
	}

	/**
	 * Also copies addtime into time, so getTime() and getAddtime() match for this form. addr,
	 * hotel and the coordinates stay null.
	 */
	public HotelInfo(int id, String title, String area, String price, int days, int isup, int isspread, String addtime, String file, int status, int moduleid, int ali, String catname, String userthumb, String seller, String lever, int distance) {
		this.id = id;
		this.title = title;
		this.area = area;
		this.price = price;
		this.days = days;
		this.isup = isup;
		this.isspread = isspread;
		this.addtime = addtime;
		this.file = file;
		this.status = status;
		this.moduleid = moduleid;
		this.ali = ali;
		this.catname = catname;
		this.userthumb = userthumb;
		this.seller = seller;
		this.lever = lever;
		this.distance = distance;
		this.time = addtime;
	}

	/**
	 * Takes 25 arguments, many of them adjacent strings, so a swapped pair compiles. After the
	 * direct assignments it copies addr into area and remark into file, so getArea() and getFile()
	 * answer as they do for the listing form, and getMaijiauser() mirrors getUserName(). id and
	 * moduleid stay 0.
	 */
	public HotelInfo(String title, String addr, String price, int days, String hotel, String remark, String addtime, String time, String jiedao, String longitude, String latitude, String userName, String contacts, int catid, int areaid, String truename, SellerInfo info, String address, int status, int distance, String lever, String userthumb, String cat, String company, int ali) {
		this.title = title;
		this.addr = addr;
		this.price = price;
		this.days = days;
		this.hotel = hotel;
		this.remark = remark;
		this.addtime = addtime;
		this.time = time;
		this.jiedao = jiedao;
		this.longitude = longitude;
		this.latitude = latitude;
		this.userName = userName;
		this.contacts = contacts;
		this.catid = catid;
		this.areaid = areaid;
		this.truename = truename;
		this.info = info;
		this.address = address;
		this.status = status;
		this.distance = distance;
		this.lever = lever;
		this.userthumb = userthumb;
		this.cat = cat;
		this.company = company;
		this.ali = ali;
		this.area = addr;
		this.file = remark;
		this.maijiauser = userName;
	}

	/**
	 * Builds a quote entry. quoteprice, house, lianxiren, quoteTel and iscaina are set only here,
	 * and distance arrives as text.
	 */
	public HotelInfo(String title, String price, int days, String time, SellerInfo info, String distance, String quoteprice, String house, String remark, String address, String lianxiren, String quoteTel, int iscaina) {
		this.title = title;
		this.price = price;
		this.days = days;
		this.time = time;
		this.info = info;
		// toInt trims before parsing, so " 350 " gives 350, while "1.2", "" or null give 0. A real
		// distance of 0 and unparsable text therefore look the same.
		this.distance = toInt(distance);
		this.quoteprice = quoteprice;
		this.house = house;
		this.remark = remark;
		this.address = address;
		this.lianxiren = lianxiren;
		this.quoteTel = quoteTel;
		this.iscaina = iscaina;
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

	public Integer getDays() {
		return days;
	}

	public void setDays(Integer days) {
		this.days = days;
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

	public String getUserthumb() {
		return userthumb;
	}

	public void setUserthumb(String userthumb) {
		this.userthumb = userthumb;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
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

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMaijiauser() {
		return maijiauser;
	}

	public void setMaijiauser(String maijiauser) {
		this.maijiauser = maijiauser;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public int getCatid() {
		return catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getLianxiren() {
		return lianxiren;
	}

	public void setLianxiren(String lianxiren) {
		this.lianxiren = lianxiren;
	}

	public SellerInfo getInfo() {
		return info;
	}

	public void setInfo(SellerInfo info) {
		this.info = info;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public int getModuleid() {
		return moduleid;
	}

	public void setModuleid(int moduleid) {
		this.moduleid = moduleid;
	}

	public int getAli() {
		return ali;
	}

	public void setAli(int ali) {
		this.ali = ali;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getHotel() {
		return hotel;
	}

	public void setHotel(String hotel) {
		this.hotel = hotel;
	}

	public String getJiedao() {
		return jiedao;
	}

	public void setJiedao(String jiedao) {
		this.jiedao = jiedao;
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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getCat() {
		return cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public String getQuoteprice() {
		return quoteprice;
	}

	public void setQuoteprice(String quoteprice) {
		this.quoteprice = quoteprice;
	}

	public String getHouse() {
		return house;
	}

	public void setHouse(String house) {
		this.house = house;
	}

	public String getQuoteTel() {
		return quoteTel;
	}

	public void setQuoteTel(String quoteTel) {
		this.quoteTel = quoteTel;
	}

	public int getIscaina() {
		return iscaina;
	}

	public void setIscaina(int iscaina) {
		this.iscaina = iscaina;
	}

	/**
	 * Returns the trimmed text parsed as an int, or 0 on any failure. A null s throws
	 * NullPointerException on trim(), and an overflowing value such as "3000000000" or non-digit
	 * text throws NumberFormatException; the catch of Exception turns each of these into 0.
	 */
	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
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
