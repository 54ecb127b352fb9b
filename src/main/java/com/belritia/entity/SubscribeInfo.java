/*
 * Holds one record of sixteen fields. Fifteen are filled directly by the single constructor and
 * read or replaced through getter and setter pairs with no checks; the sixteenth, ali, is copied
 * from status at construction.
 */
package com.belritia.entity;

import java.io.Serializable;

public class SubscribeInfo implements Serializable {

	private String title;
	private String areaid;
	private String education;
	private String experence;
	/**
	 * maxprice, minprice and price are separate Strings that nothing here compares. Any range
	 * between minprice and maxprice is up to the code that sets them, and they must be parsed
	 * before use.
	 */
	private String maxprice;
	private String minprice;
	private String thumb;
	/**
	 * typeid, itemid and catid are ints while areaid is a String, so those three can never read
	 * back as null.
	 */
	private int typeid;
	private int itemid;
	private String ali;
	private int catid;
	private String username;
	private String area;
	private String mould;
	private String status;
	private String price;

	/**
	 * Arguments follow their own order: itemid, areaid, catid, area, mould, typeid, then Strings
	 * from status to minprice. Adjacent Strings such as title, price and thumb compile even if
	 * swapped.
	 */
	public SubscribeInfo(int itemid, String areaid, int catid, String area, String mould, int typeid, String status, String username, String title, String price, String thumb, String education, String experence, String maxprice, String minprice) {
		this.itemid = itemid;
		this.areaid = areaid;
		this.catid = catid;
		this.area = area;
		this.mould = mould;
		this.typeid = typeid;
		this.status = status;
		this.username = username;
		this.title = title;
		this.price = price;
		this.thumb = thumb;
		this.education = education;
		this.experence = experence;
		this.maxprice = maxprice;
		this.minprice = minprice;
		// ali has no parameter of its own and starts as a copy of status; for example, status "2"
		// gives getAli() "2". Afterwards setStatus and setAli each change only their own field.
		this.ali = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getExperence() {
		return experence;
	}

	public void setExperence(String experence) {
		this.experence = experence;
	}

	public String getMaxprice() {
		return maxprice;
	}

	public void setMaxprice(String maxprice) {
		this.maxprice = maxprice;
	}

	public String getMinprice() {
		return minprice;
	}

	public void setMinprice(String minprice) {
		this.minprice = minprice;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public String getAli() {
		return ali;
	}

	public void setAli(String ali) {
		this.ali = ali;
	}

	public int getCatid() {
		return catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getMould() {
		return mould;
	}

	public void setMould(String mould) {
		this.mould = mould;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
