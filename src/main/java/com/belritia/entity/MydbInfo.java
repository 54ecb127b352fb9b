/*
 * Holds values for list rows of several kinds through four constructors that fill overlapping
 * field subsets. Two of them take six arguments and are told apart only by where their int
 * parameters sit. The 10- and 7-argument constructors also copy time into addtime, and the
 * 7-argument one turns its int ids into Strings. id and area are set by no constructor. Getters
 * and setters are direct field access.
 */
package com.belritia.entity;

import java.io.Serializable;

public class MydbInfo implements Serializable {

	private String title;
	private String time;
	private String num;
	private String nick;
	private String username;
	/**
	 * Only setId writes id; every constructor leaves it null.
	 */
	private String id;
	private String img;
	private int distance;
	private int sex;
	private String thumb;
	/**
	 * Equals time after the 10- or 7-argument constructor. The first six-argument constructor sets
	 * time but leaves this null, and setTime never updates it.
	 */
	private String addtime;
	private String mudi;
	/**
	 * Only setArea writes area; no constructor sets it.
	 */
	private String area;
	private String itemid;
	private String catid;
	private String touserid;
	private String userid;
	private String age;
	private String count;

	/**
	 * Its int is the fifth argument. The other six-argument constructor has ints third and last,
	 * and Java uses that difference to choose between them.
	 */
	public MydbInfo(String thumb, String time, String username, String nick, int sex, String touserid) {
		this.thumb = thumb;
		this.time = time;
		this.username = username;
		this.nick = nick;
		this.sex = sex;
		this.touserid = touserid;
	}

	/**
	 * All ten arguments are Strings, so order alone decides which field gets each value. sex and
	 * distance stay 0.
	 */
	public MydbInfo(String catid, String itemid, String time, String num, String username, String title, String touserid, String mudi, String img, String thumb) {
		this.catid = catid;
		this.itemid = itemid;
		this.time = time;
		this.addtime = time;
		this.num = num;
		this.username = username;
		this.title = title;
		this.touserid = touserid;
		this.mudi = mudi;
		this.img = img;
		this.thumb = thumb;
	}

	/**
	 * The only constructor that sets distance and age. It leaves time, addtime and username null.
	 */
	public MydbInfo(String userid, String nick, int sex, String age, String thumb, int distance) {
		this.userid = userid;
		this.nick = nick;
		this.sex = sex;
		this.age = age;
		this.thumb = thumb;
		this.distance = distance;
	}

	/**
	 * Converts the two int ids with String.valueOf; for example, itemid 42 becomes "42". getItemid
	 * and getUserid therefore return text whichever constructor was used.
	 */
	public MydbInfo(int itemid, int userid, String nick, String time, String count, String username, String title) {
		this.itemid = String.valueOf(itemid);
		this.userid = String.valueOf(userid);
		this.nick = nick;
		this.time = time;
		this.addtime = time;
		this.count = count;
		this.username = username;
		this.title = title;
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

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	/**
	 * Returns 0 for objects from the 10- and 7-argument constructors, which do not set sex.
	 */
	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getMudi() {
		return mudi;
	}

	public void setMudi(String mudi) {
		this.mudi = mudi;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getTouserid() {
		return touserid;
	}

	public void setTouserid(String touserid) {
		this.touserid = touserid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * Set only by the 7-argument constructor; null otherwise.
	 */
	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
