/*
 * Holds one chat entry. Its four-argument constructor stores time and content twice, once under
 * their own names and once as date and message, so both getter pairs return the same values right
 * after construction.
 */
package com.belritia.entity;

import java.io.Serializable;

public class MessageInfo implements Serializable {

	/**
	 * No constructor sets msgType. It stays false until setMsgType is called.
	 */
	private boolean msgType;
	private String date;
	private String message;
	private int userId;
	private String name;
	private String username;
	private String time;
	private String content;

	/**
	 * Leaves every field null, false or 0, including date and message.
	 */
	public MessageInfo() {
	}

	public MessageInfo(String username, String time, String content, int userId) {
		this.username = username;
		this.time = time;
		this.content = content;
		this.userId = userId;
		// the chat list shows a message's date and text
		this.date = time;
		this.message = content;
	}

	public boolean getMsgType() {
		return msgType;
	}

	public void setMsgType(boolean msgType) {
		this.msgType = msgType;
	}

	public String getDate() {
		return date;
	}

	/**
	 * Changes only date; time keeps its old value. setTime likewise leaves date alone, so the
	 * copies can differ once either setter runs.
	 */
	public void setDate(String date) {
		this.date = date;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
