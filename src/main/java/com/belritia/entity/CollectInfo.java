/*
 * Serializable holder for one item's data, built either empty and filled through setters or by one
 * of three constructors that share the same fifteen leading parameters and differ in which extra
 * fields they fill. Fields a constructor does not set keep Java defaults: null for strings, 0 for
 * ints and false for isSelect. It has no behaviour beyond storing and returning values.
 */
package com.belritia.entity;

import java.io.Serializable;

public class CollectInfo  implements Serializable {
	private String siteid;
	private String id;
	private String itemid;
	private String userid;
	private String userName;
	private String title;
	private String area;
	private String time;
	private String ispur;
	private String grouptype;
	private String traveltype;
	private String jobtype;
	private String cartype;
	private String housetype;
    /**
     * isSelect is the only boolean field; its accessors follow bean naming as isSelect() and
     * setSelect().
     */
    private boolean isSelect;
    
    private int gType;
    
    private String imgurl;
    
    private int lvType;
    
    private String ali;
    
    private String catname;
    
    private String jobid;
    
    /**
     * isCar is a String while iscar, declared further down, is a separate int; the 25-argument
     * constructor fills isCar and the 23-argument one fills iscar, so code must read the field its
     * source set.
     */
    private String isCar;
    
    private String sTime;
    
    private String thumb;
    
    private int isStore;
    
    private String typeid;
    
    private String style;
    
    private int iscar;
    
    private String price;
    
    private String num;
    
    private int iscoupon;
    
	/**
	 * jobid is set only by the 25-argument constructor and this setter.
	 */
	public String getJobid() {
		return jobid;
	}
	public void setJobid(String jobid) {
		this.jobid = jobid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
 
 
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
 

	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
  
	/**
	 * setJobtype and setJobtyp below both write the same jobtype field, so either name changes
	 * what getJobtype returns.
	 */
	public void setJobtype(String jobtype) {
		this.jobtype = jobtype;
	}
 
	public String getSiteid() {
		return siteid;
	}
	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}
	public String getItemid() {
		return itemid;
	}
	public void setItemid(String itemid) {
		this.itemid = itemid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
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
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getIspur() {
		return ispur;
	}
	public void setIspur(String ispur) {
		this.ispur = ispur;
	}
	public String getGrouptype() {
		return grouptype;
	}
	public void setGrouptype(String grouptype) {
		this.grouptype = grouptype;
	}
	public String getTraveltype() {
		return traveltype;
	}
	public void setTraveltype(String traveltype) {
		this.traveltype = traveltype;
	}
	public String getJobtype() {
		return jobtype;
	}
	/**
	 * Writes the same field as setJobtype.
	 */
	public void setJobtyp(String jobtype) {
		this.jobtype = jobtype;
	}
	public String getCartype() {
		return cartype;
	}
	public void setCartype(String cartype) {
		this.cartype = cartype;
	}
	public String getHousetype() {
		return housetype;
	}
	public void setHousetype(String housetype) {
		this.housetype = housetype;
	}
	
	
	/**
	 * gType and lvType are ints that stay 0 unless the 25-argument constructor or their setters
	 * set them.
	 */
	public int getgType() {
		return gType;
	}
	public void setgType(int gType) {
		this.gType = gType;
	}
	 
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public int getLvType() {
		return lvType;
	}
	public void setLvType(int lvType) {
		this.lvType = lvType;
	}
	public String getAli() {
		return ali;
	}
	public void setAli(String ali) {
		this.ali = ali;
	}
	public String getCatname() {
		return catname;
	}
	public void setCatname(String catname) {
		this.catname = catname;
	}
	public String getTypeid() {
		return typeid;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public String getIsCar() {
		return isCar;
	}
	public void setIsCar(String isCar) {
		this.isCar = isCar;
	}
	/**
	 * iscoupon is filled only by the 23-argument constructor or this setter; otherwise it stays 0.
	 */
	public int getIscoupon() {
		return iscoupon;
	}
	public void setIscoupon(int iscoupon) {
		this.iscoupon = iscoupon;
	}
	/**
	 * sTime is separate from time; the 25-argument constructor sets both, the other constructors
	 * set only time.
	 */
	public String getsTime() {
		return sTime;
	}
	public void setsTime(String sTime) {
		this.sTime = sTime;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public int getIsStore() {
		return isStore;
	}
	public void setIsStore(int isStore) {
		this.isStore = isStore;
	}
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	/**
	 * Returns the int field iscar, not the String isCar read by getIsCar.
	 */
	public int getIscar() {
		return iscar;
	}
	public void setIscar(int iscar) {
		this.iscar = iscar;
	}
	/**
	 * Leaves every field at its default so callers can fill it through setters.
	 */
	public CollectInfo() {
	}
	
	/**
	 * Sets the shared fifteen fields plus gType, imgurl, lvType, ali, catname, jobid, isCar,
	 * sTime, thumb and isStore; typeid, style, iscar, price, num and iscoupon stay at defaults.
	 */
	public CollectInfo(String siteid, String id, String itemid, String userid,
			String userName, String title, String area, String time,
			String ispur, String grouptype, String traveltype, String jobtype,
			String cartype, String housetype, boolean isSelect, int gType,
			String imgurl, int lvType, String ali, String catname,
			String jobid, String isCar, String sTime, String thumb, int isStore) {
		super();
		this.siteid = siteid;
		this.id = id;
		this.itemid = itemid;
		this.userid = userid;
		this.userName = userName;
		this.title = title;
		this.area = area;
		this.time = time;
		this.ispur = ispur;
		this.grouptype = grouptype;
		this.traveltype = traveltype;
		this.jobtype = jobtype;
		this.cartype = cartype;
		this.housetype = housetype;
		this.isSelect = isSelect;
		this.gType = gType;
		this.imgurl = imgurl;
		this.lvType = lvType;
		this.ali = ali;
		this.catname = catname;
		this.jobid = jobid;
		this.isCar = isCar;
		this.sTime = sTime;
		this.thumb = thumb;
		this.isStore = isStore;
	}
	/**
	 * Sets only the shared fifteen fields, from siteid through isSelect, in declaration order;
	 * every later field keeps its default.
	 */
	public CollectInfo(String siteid, String id, String itemid, String userid,
			String userName, String title, String area, String time,
			String ispur, String grouptype, String traveltype, String jobtype,
			String cartype, String housetype, boolean isSelect) {
		super();
		this.siteid = siteid;
		this.id = id;
		this.itemid = itemid;
		this.userid = userid;
		this.userName = userName;
		this.title = title;
		this.area = area;
		this.time = time;
		this.ispur = ispur;
		this.grouptype = grouptype;
		this.traveltype = traveltype;
		this.jobtype = jobtype;
		this.cartype = cartype;
		this.housetype = housetype;
		this.isSelect = isSelect;
	}
 
	 
	/**
	 * Sets the shared fifteen fields plus catname, typeid, style, iscar, thumb, price, num and
	 * iscoupon; gType, imgurl, lvType, ali, jobid, isCar, sTime and isStore stay at defaults.
	 * Overloads resolve by type: a call whose sixteenth argument is a String reaches this one,
	 * while an int there reaches the 25-argument one.
	 */
	public CollectInfo(String siteid, String id, String itemid, String userid,
			String userName, String title, String area, String time,
			String ispur, String grouptype, String traveltype, String jobtype,
			String cartype, String housetype, boolean isSelect,String catname,String typeid,String style,int iscar,String thumb,String price,String num,int iscoupon) {
		super();
		this.siteid = siteid;
		this.id = id;
		this.typeid = typeid;
		this.itemid = itemid;
		this.userid = userid;
		this.userName = userName;
		this.title = title;
		this.area = area;
		this.time = time;
		this.ispur = ispur;
		this.grouptype = grouptype;
		this.traveltype = traveltype;
		this.jobtype = jobtype;
		this.cartype = cartype;
		this.housetype = housetype;
		this.isSelect = isSelect;
		this.catname = catname;
		this.style = style;
		this.iscar = iscar;
		this.thumb = thumb;
		this.price = price;
		this.num = num;
		this.iscoupon = iscoupon;
	}
	
	
	
	
	
 
}
