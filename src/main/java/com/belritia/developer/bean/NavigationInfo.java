package com.belritia.developer.bean;

import java.io.Serializable;

public class NavigationInfo implements Serializable {

	private String itemId;
	private String menuName;
	private String url;
	private String compositor;
	private String userid;
	private String command;

	public NavigationInfo() {
	}

	public NavigationInfo(String itemId, String userid, String command, String menuName, String url, String compositor) {
		this.itemId = itemId;
		this.userid = userid;
		this.command = command;
		this.menuName = menuName;
		this.url = url;
		this.compositor = compositor;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCompositor() {
		return compositor;
	}

	public void setCompositor(String compositor) {
		this.compositor = compositor;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

}
