/*
 * Holds one category entry, built by one of three constructors that each fill a different subset
 * of fields, so which getters carry a value depends on the constructor used.
 */
package com.belritia.entity;

import java.io.Serializable;

public class StoreTypeInfo implements Serializable {

	private String catname;
	private String gnum;
	private int cid;
	private int catId;
	private String num;
	private int otherid;
	private String othername;

	/**
	 * num and gnum both get the same string, so getNum and getGnum agree until a setter changes
	 * one; cid stays 0.
	 */
	public StoreTypeInfo(String catname, int catId, String num) {
		this.catname = catname;
		this.catId = catId;
		this.num = num;
		this.gnum = num;
	}

	/**
	 * num is left null here while gnum takes the argument; cid and catId arrive separately and can
	 * differ.
	 */
	public StoreTypeInfo(String catname, int cid, String gnum, int catId) {
		this.catname = catname;
		this.cid = cid;
		this.gnum = gnum;
		this.catId = catId;
	}

	/** A kind's sub-kind (getcate's otherList): the category lists show it by catname and filter by its id. */
	public StoreTypeInfo(int otherid, String othername) {
		// For example, (12, "x") yields catname and othername "x" and catId, cid and otherid all
		// 12, while num and gnum stay null.
		this.otherid = otherid;
		this.othername = othername;
		this.catname = othername;
		this.catId = otherid;
		this.cid = otherid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getGnum() {
		return gnum;
	}

	public void setGnum(String gnum) {
		this.gnum = gnum;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public int getOtherid() {
		return otherid;
	}

	public void setOtherid(int otherid) {
		this.otherid = otherid;
	}

	public String getOthername() {
		return othername;
	}

	public void setOthername(String othername) {
		this.othername = othername;
	}

}
