/*
 * Holds one comment record as plain mutable properties, with a getter and a setter for each field
 * and two constructors that fill different sets of fields. Some fields are copied from other
 * arguments at construction. In both constructors userThumb is copied from origin. The first
 * constructor also copies thumb from uid and mid from ismember, and the second copies mid from
 * module. These copies are made once, so a later setter changes only its own field. All fields are
 * Strings or ints, so Java serialization can write instances as they stand.
 */
package com.belritia.entity;

import java.io.Serializable;

public class PingLunInfo implements Serializable {

	private String username;
	private String time;
	private String comment;
	private String title;
	private String orderNum;
	private String price;
	private int mid;
	private String userThumb;
	private String thumb;
	private int status;
	private String reply;
	private String itemId;
	private int ali;
	private String id;
	private int typeId;
	private int catId;
	private String toUsername;
	private int userId;
	private String ordertype;
	private int module;
	private String origin;
	private String uid;
	private String info2;
	private String info3;
	private int ismember;

	/**
	 * Leaves reply, ali, orderNum, module and ordertype at null or 0. For example, origin "a.png",
	 * uid "u1" and ismember 1 give getUserThumb() "a.png", getThumb() "u1" and getMid() 1. Here
	 * ismember comes before status, the reverse of the other constructor.
	 */
	public PingLunInfo(String id, String itemId, String title, String username, String comment, String time, String origin, String uid, String price, String info2, String info3, int ismember, int status, int typeId, int catId, String toUsername, int userId) {
		this.id = id;
		this.itemId = itemId;
		this.title = title;
		this.username = username;
		this.comment = comment;
		this.time = time;
		this.origin = origin;
		this.uid = uid;
		this.price = price;
		this.info2 = info2;
		this.info3 = info3;
		this.ismember = ismember;
		this.status = status;
		this.typeId = typeId;
		this.catId = catId;
		this.toUsername = toUsername;
		this.userId = userId;
		this.userThumb = origin;
		this.thumb = uid;
		// Here mid tracks ismember, while the other constructor ties it to module, so getMid()
		// means different things depending on which constructor built the object.
		this.mid = ismember;
	}

	/**
	 * Takes status before ismember, so these two adjacent int arguments swap places between the
	 * overloads and are easy to mix up. Here uid, info2 and info3 stay null. mid equals module, so
	 * module 3 gives getMid() 3.
	 */
	public PingLunInfo(String id, String itemId, String title, String username, String comment, String time, String origin, String thumb, String price, String reply, int status, int ismember, int ali, int typeId, int catId, String toUsername, int userId, String orderNum, int module, String ordertype) {
		this.id = id;
		this.itemId = itemId;
		this.title = title;
		this.username = username;
		this.comment = comment;
		this.time = time;
		this.origin = origin;
		this.thumb = thumb;
		this.price = price;
		this.reply = reply;
		this.status = status;
		this.ismember = ismember;
		this.ali = ali;
		this.typeId = typeId;
		this.catId = catId;
		this.toUsername = toUsername;
		this.userId = userId;
		this.orderNum = orderNum;
		this.module = module;
		this.mid = module;
		this.ordertype = ordertype;
		this.userThumb = origin;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getMid() {
		return mid;
	}

	/**
	 * Changes only mid; module and ismember keep the value mid was copied from.
	 */
	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getUserThumb() {
		return userThumb;
	}

	public void setUserThumb(String userThumb) {
		this.userThumb = userThumb;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public int getAli() {
		return ali;
	}

	public void setAli(int ali) {
		this.ali = ali;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public String getToUsername() {
		return toUsername;
	}

	public void setToUsername(String toUsername) {
		this.toUsername = toUsername;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public int getModule() {
		return module;
	}

	public void setModule(int module) {
		this.module = module;
	}

	public String getOrigin() {
		return origin;
	}

	/**
	 * Updates origin alone; userThumb keeps the value copied from origin at construction.
	 */
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Updates uid alone; thumb, which the first constructor copied from uid, is not changed.
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getInfo2() {
		return info2;
	}

	public void setInfo2(String info2) {
		this.info2 = info2;
	}

	public String getInfo3() {
		return info3;
	}

	public void setInfo3(String info3) {
		this.info3 = info3;
	}

	public int getIsmember() {
		return ismember;
	}

	public void setIsmember(int ismember) {
		this.ismember = ismember;
	}

}
