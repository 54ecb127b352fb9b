/*
 * Carries one category row for the subscription search page: its name, its id, a count in num, and
 * moduleIdName. It is a Serializable value with accessors and a toString that prints all four
 * fields.
 */
package com.belritia.entity;

import java.io.Serializable;

/*
 * “订阅”功能——搜索页面（模块信息）信息实体
 * */
public class SubscriptionSearchInfo implements Serializable {
	private String catName = null;
	private String catid = null;
	private int num = 0;
	private String moduleIdName = null;

	/**
	 * The single constructor sets all four fields, so the null and 0 initial values above never
	 * survive construction.
	 */
	public SubscriptionSearchInfo(String catName, String catid, int num,
			String moduleIdName) {
		super();
		this.catName = catName;
		this.catid = catid;
		this.num = num;
		this.moduleIdName = moduleIdName;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getModuleIdName() {
		return moduleIdName;
	}

	public void setModuleIdName(String moduleIdName) {
		this.moduleIdName = moduleIdName;
	}

	public String toString() {
		return "SubscriptionSearchInfo [catName=" + catName + ", catid="
				+ catid + ", num=" + num + ", moduleIdName=" + moduleIdName
				+ "]";
	}
}
