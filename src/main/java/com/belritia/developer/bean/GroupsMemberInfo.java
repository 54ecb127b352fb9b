package com.belritia.developer.bean;

import java.io.Serializable;

import android.net.Uri;

public class GroupsMemberInfo implements Serializable {

	private String userId;
	private String thumb;
	private String userName;
	private String displayname;
	private int status;

	public GroupsMemberInfo(String userId, String userName, String thumb, int status) {
		this.userId = userId;
		this.userName = userName;
		this.displayname = userName;
		this.thumb = thumb;
		this.status = status;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getDisplayname() {
		return displayname;
	}

	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
