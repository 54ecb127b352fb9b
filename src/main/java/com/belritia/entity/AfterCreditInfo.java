/*
 * Serializable value holder for seven String fields, filled through its all-argument constructor
 * and then read or changed through plain getters and setters; it holds no logic of its own.
 */
package com.belritia.entity;

import java.io.Serializable;

/**
 * Values are kept as strings, including score and sellscore, so any numeric handling is left to
 * callers.
 */
public class AfterCreditInfo implements Serializable{

	private String score;
	private String lever;
	private String mycomment;
	private String othercomment;
	private String myapply;
	private String otherapply;
	private String sellscore;
	
	public String getSellscore() {
		return sellscore;
	}
	public void setSellscore(String sellscore) {
		this.sellscore = sellscore;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getLever() {
		return lever;
	}
	public void setLever(String lever) {
		this.lever = lever;
	}
	public String getMycomment() {
		return mycomment;
	}
	public void setMycomment(String mycomment) {
		this.mycomment = mycomment;
	}
	public String getOthercomment() {
		return othercomment;
	}
	public void setOthercomment(String othercomment) {
		this.othercomment = othercomment;
	}
	public String getMyapply() {
		return myapply;
	}
	public void setMyapply(String myapply) {
		this.myapply = myapply;
	}
	public String getOtherapply() {
		return otherapply;
	}
	public void setOtherapply(String otherapply) {
		this.otherapply = otherapply;
	}
	/**
	 * The only constructor, so every instance needs all seven values up front; arguments run in
	 * field declaration order with sellscore last, and null is stored as given.
	 */
	public AfterCreditInfo(String score, String lever, String mycomment,
			String othercomment, String myapply, String otherapply,
			String sellscore) {
		super();
		this.score = score;
		this.lever = lever;
		this.mycomment = mycomment;
		this.othercomment = othercomment;
		this.myapply = myapply;
		this.otherapply = otherapply;
		this.sellscore = sellscore;
	}
	
	
}
