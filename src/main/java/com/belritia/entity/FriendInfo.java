/*
 * Holds one friend entry (user id, user name and thumb) with optional nick, remark and groupid,
 * each supplied by a different one of three constructors. Fields a constructor skips stay null,
 * and groupid stays 0.
 */
package com.belritia.entity;

import java.io.Serializable;

import android.net.Uri;

public class FriendInfo implements Serializable {

	private String thumb;
	private String userName;
	private String userId;
	private String nick;
	private String remark;
	private int groupid;

	/**
	 * The only constructor that sets nick. It takes nick third and thumb fourth, unlike the other
	 * two forms where thumb is third, so a misplaced argument still compiles.
	 */
	public FriendInfo(String userId, String userName, String nick, String thumb) {
		this.userId = userId;
		this.userName = userName;
		this.nick = nick;
		this.thumb = thumb;
	}

	/** A friend from the server's list: its user id ("user", as the other lists read it) and user name. */
	public FriendInfo(String userId, String userName, String thumb) {
		this.userId = userId;
		this.userName = userName;
		this.thumb = thumb;
	}

	/**
	 * Sets remark and groupid and leaves nick null. A groupid of 0 from the other constructors
	 * cannot be told apart from a real group 0.
	 */
	public FriendInfo(String userId, String userName, String thumb, String remark, int groupid) {
		this.userId = userId;
		this.userName = userName;
		this.thumb = thumb;
		this.remark = remark;
		this.groupid = groupid;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getGroupid() {
		return groupid;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

}
