/*
 * Holds one user profile entry built by a single fourteen-argument constructor. There is no
 * no-argument form, so every field is supplied at creation and later changed only through setters.
 * Most values are kept exactly as the strings given. distance and areaid are ints, so they can
 * never be null, and no text is parsed here.
 */
package com.belritia.entity;

import java.io.Serializable;

public class CompletionInfo implements Serializable {

	private String imgUrl;
	private String nichneg;
	private String username;
	private String age;
	private String area;
	private String sex;
	private String qinggan;
	private String qianming;
	private String introduce;
	private String onlineTime;
	/**
	 * Stored as the int the caller passes; the class does no parsing, rounding or unit change.
	 */
	private int distance;
	private String toUserId;
	/**
	 * Numeric id kept beside the area text. The constructor takes both, area then areaid, and
	 * nothing here checks that they agree.
	 */
	private int areaid;
	private String yfuserid;

	/**
	 * Argument order differs from field order (sex before age, imgUrl fifth, distance thirteenth).
	 * Many of the arguments are adjacent strings, so a swapped pair compiles without complaint;
	 * match positions carefully.
	 */
	public CompletionInfo(String nichneg, String username, String sex, String age, String imgUrl, String area, int areaid, String qianming, String introduce, String qinggan, String toUserId, String onlineTime, int distance, String yfuserid) {
		this.nichneg = nichneg;
		this.username = username;
		this.sex = sex;
		this.age = age;
		this.imgUrl = imgUrl;
		this.area = area;
		this.areaid = areaid;
		this.qianming = qianming;
		this.introduce = introduce;
		this.qinggan = qinggan;
		this.toUserId = toUserId;
		this.onlineTime = onlineTime;
		this.distance = distance;
		this.yfuserid = yfuserid;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getNichneg() {
		return nichneg;
	}

	public void setNichneg(String nichneg) {
		this.nichneg = nichneg;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getQinggan() {
		return qinggan;
	}

	public void setQinggan(String qinggan) {
		this.qinggan = qinggan;
	}

	public String getQianming() {
		return qianming;
	}

	public void setQianming(String qianming) {
		this.qianming = qianming;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public String getYfuserid() {
		return yfuserid;
	}

	public void setYfuserid(String yfuserid) {
		this.yfuserid = yfuserid;
	}

}
