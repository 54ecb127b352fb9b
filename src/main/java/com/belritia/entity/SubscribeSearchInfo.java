/*
 * Bundles the search criteria keyword, siteid and ali into a Serializable value, with getters,
 * setters and a toString that prints all three.
 */
package com.belritia.entity;

import java.io.Serializable;

/*
 * “订阅”功能——搜索页面（模块信息）信息实体
 * */
public class SubscribeSearchInfo implements Serializable{
	private String keyword = null;//关键字
	private int siteid = -1;  // 城市id
	private int ali = -1;     // 阿里类id
	/**
	 * The only constructor assigns all three fields, so the null and -1 initial values above are
	 * always replaced at construction.
	 */
	public SubscribeSearchInfo(String keyword, int siteid, int ali) {
		super();
		this.keyword = keyword;
		this.siteid = siteid;
		this.ali = ali;
	}
	public String toString() {
		return "SubscribeSearchInfo [keyword=" + keyword + ", siteid=" + siteid
				+ ", ali=" + ali + "]";
	}
	public int getSiteid() {
		return siteid;
	}
	public void setSiteid(int siteid) {
		this.siteid = siteid;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public int getAli() {
		return ali;
	}
	public void setAli(int ali) {
		this.ali = ali;
	}
	
}
