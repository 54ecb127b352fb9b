/*
 * Holds one record of forty-six flat fields. The only constructor fills every field, and a getter
 * and setter pair reads or replaces each one afterwards. No method parses, checks or derives
 * anything, so each getter returns exactly the value last given by the constructor or by its
 * setter, null included. The class defines no equals or hashCode, so two instances with the same
 * id are still different objects to collections and comparisons.
 */
package com.belritia.entity;

import java.io.Serializable;

/**
 * Every field is a String or an int, so default Java serialization writes all of them. The stream
 * ID is derived from the class structure, so adding, removing or retyping a field makes streams
 * written before the change fail to deserialize.
 */
public class StoreInfo implements Serializable {

	private String id;
	/**
	 * Seven fields are ints: companyState, collect, days7, certified, assure, rank and collectid.
	 * Every other field is a String, so values such as score or salescount come back as text that
	 * callers must parse themselves.
	 */
	private int companyState;
	private String company;
	private String templateid;
	private String baozheng;
	private String logo;
	private String title;
	private String userid;
	private String content;
	private String telephone;
	private String address;
	/**
	 * latitude and longitude are kept as text. Code that needs numbers must convert them and cope
	 * with text that does not parse, since nothing here does so.
	 */
	private String latitude;
	private String longitude;
	/**
	 * gnum, snum and dnum are Strings too, so a value like "12" stays "12" and no arithmetic
	 * happens in this class.
	 */
	private String gnum;
	private String snum;
	private String dnum;
	private String areaid;
	private String vcompany;
	private String cateid;
	private String area;
	private String thumb;
	private int collect;
	private int days7;
	private int certified;
	private int assure;
	private String score;
	private String userName;
	private String classify;
	private String banner;
	private String qrcode;
	private String commission;
	private String slides;
	private String collection;
	private int rank;
	private String salescount;
	private String status;
	/**
	 * addtim and addtime are distinct fields, each filled from its own constructor parameter and
	 * exposed by its own accessors; setting one never changes the other.
	 */
	private String addtim;
	private String star;
	private String edittime;
	/**
	 * The underscore is kept in the accessor names, getStore_url and setStore_url.
	 */
	private String store_url;
	private String addtime;
	private String isstore;
	private String asnum;
	private String scgoodsnum;
	private String scstorenum;
	private int collectid;

	/**
	 * Parameters follow an order of their own, not the field order, with long runs of adjacent
	 * Strings. Two swapped Strings still compile, so callers must match each argument to its
	 * position here; for example, title is fourth and classify fifth. This is the only
	 * constructor, so every instance is built through this full list.
	 */
	public StoreInfo(String logo, String id, String userid, String title, String classify, String banner, String thumb, String qrcode, String address, String telephone, String content, String commission, String slides, String collection, int rank, String salescount, String status, String addtim, String star, String score, String edittime, String gnum, String snum, String dnum, String store_url, String cateid, String areaid, String addtime, String area, String latitude, String longitude, String templateid, int days7, String baozheng, String company, String isstore, String userName, String asnum, int assure, int certified, String vcompany, String scgoodsnum, String scstorenum, int collect, int collectid, int companyState) {
		// Each of the forty-six parameters is stored once, unchanged, and a null String stays
		// null.
		this.logo = logo;
		this.id = id;
		this.userid = userid;
		this.title = title;
		this.classify = classify;
		this.banner = banner;
		this.thumb = thumb;
		this.qrcode = qrcode;
		this.address = address;
		this.telephone = telephone;
		this.content = content;
		this.commission = commission;
		this.slides = slides;
		this.collection = collection;
		this.rank = rank;
		this.salescount = salescount;
		this.status = status;
		this.addtim = addtim;
		this.star = star;
		this.score = score;
		this.edittime = edittime;
		this.gnum = gnum;
		this.snum = snum;
		this.dnum = dnum;
		this.store_url = store_url;
		this.cateid = cateid;
		this.areaid = areaid;
		this.addtime = addtime;
		this.area = area;
		this.latitude = latitude;
		this.longitude = longitude;
		this.templateid = templateid;
		this.days7 = days7;
		this.baozheng = baozheng;
		this.company = company;
		this.isstore = isstore;
		this.userName = userName;
		this.asnum = asnum;
		this.assure = assure;
		this.certified = certified;
		this.vcompany = vcompany;
		this.scgoodsnum = scgoodsnum;
		this.scstorenum = scstorenum;
		this.collect = collect;
		this.collectid = collectid;
		this.companyState = companyState;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getCompanyState() {
		return companyState;
	}

	/**
	 * Any int is accepted, negatives included; no range is enforced.
	 */
	public void setCompanyState(int companyState) {
		this.companyState = companyState;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getTemplateid() {
		return templateid;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

	public String getBaozheng() {
		return baozheng;
	}

	public void setBaozheng(String baozheng) {
		this.baozheng = baozheng;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getGnum() {
		return gnum;
	}

	public void setGnum(String gnum) {
		this.gnum = gnum;
	}

	public String getSnum() {
		return snum;
	}

	public void setSnum(String snum) {
		this.snum = snum;
	}

	public String getDnum() {
		return dnum;
	}

	public void setDnum(String dnum) {
		this.dnum = dnum;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getVcompany() {
		return vcompany;
	}

	public void setVcompany(String vcompany) {
		this.vcompany = vcompany;
	}

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	/**
	 * collect and collectid are independent ints, so changing one through its setter leaves the
	 * other as it was.
	 */
	public int getCollect() {
		return collect;
	}

	public void setCollect(int collect) {
		this.collect = collect;
	}

	public int getDays7() {
		return days7;
	}

	/**
	 * Being an int, days7 can never read back as null, unlike the String getters.
	 */
	public void setDays7(int days7) {
		this.days7 = days7;
	}

	public int getCertified() {
		return certified;
	}

	public void setCertified(int certified) {
		this.certified = certified;
	}

	public int getAssure() {
		return assure;
	}

	public void setAssure(int assure) {
		this.assure = assure;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * userName keeps its camel case, so its accessors are getUserName and setUserName, while
	 * userid uses getUserid.
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getClassify() {
		return classify;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public String getSlides() {
		return slides;
	}

	public void setSlides(String slides) {
		this.slides = slides;
	}

	/**
	 * collection is a String and collect an int; they are stored separately and nothing keeps them
	 * in step.
	 */
	public String getCollection() {
		return collection;
	}

	public void setCollection(String collection) {
		this.collection = collection;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getSalescount() {
		return salescount;
	}

	public void setSalescount(String salescount) {
		this.salescount = salescount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAddtim() {
		return addtim;
	}

	public void setAddtim(String addtim) {
		this.addtim = addtim;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getEdittime() {
		return edittime;
	}

	public void setEdittime(String edittime) {
		this.edittime = edittime;
	}

	public String getStore_url() {
		return store_url;
	}

	public void setStore_url(String store_url) {
		this.store_url = store_url;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getIsstore() {
		return isstore;
	}

	public void setIsstore(String isstore) {
		this.isstore = isstore;
	}

	public String getAsnum() {
		return asnum;
	}

	public void setAsnum(String asnum) {
		this.asnum = asnum;
	}

	public String getScgoodsnum() {
		return scgoodsnum;
	}

	public void setScgoodsnum(String scgoodsnum) {
		this.scgoodsnum = scgoodsnum;
	}

	public String getScstorenum() {
		return scstorenum;
	}

	public void setScstorenum(String scstorenum) {
		this.scstorenum = scstorenum;
	}

	public int getCollectid() {
		return collectid;
	}

	public void setCollectid(int collectid) {
		this.collectid = collectid;
	}

}
