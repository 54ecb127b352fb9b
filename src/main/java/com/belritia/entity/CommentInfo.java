/*
 * Holds one comment with its reply: the writer's name, an int type, the text and its time, and the
 * reply text and its time. The only constructor sets all six, and each field can later be read or
 * replaced through its own getter and setter.
 */
package com.belritia.entity;

import java.io.Serializable;

public class CommentInfo implements Serializable {

	private String userName;
	private int type;
	private String content;
	private String answerContent;
	private String anserTime;
	private String time;

	/**
	 * Argument order differs from field order: time comes fourth, before the reply text and reply
	 * time. Callers passing positional strings must keep that sequence, since a swapped pair still
	 * compiles.
	 */
	public CommentInfo(String userName, int type, String content, String time, String answerContent, String anserTime) {
		this.userName = userName;
		this.type = type;
		this.content = content;
		this.time = time;
		this.answerContent = answerContent;
		this.anserTime = anserTime;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	public String getAnserTime() {
		return anserTime;
	}

	public void setAnserTime(String anserTime) {
		this.anserTime = anserTime;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
