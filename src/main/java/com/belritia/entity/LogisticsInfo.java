/*
 * Holds either one tracking step or an overall result. The two-string constructor fills
 * acceptStation and acceptTime, the boolean-int constructor fills success and state, and the empty
 * constructor leaves everything at its default for the setters to fill.
 */
package com.belritia.entity;

import java.io.Serializable;

public class LogisticsInfo implements Serializable {

	private boolean success;
	private int state;
	private String acceptStation;
	private String acceptTime;

	public LogisticsInfo() {
	}

	public LogisticsInfo(String acceptStation, String acceptTime) {
		this.acceptStation = acceptStation;
		this.acceptTime = acceptTime;
	}

	/**
	 * Leaves acceptStation and acceptTime null.
	 */
	public LogisticsInfo(boolean success, int state) {
		this.success = success;
		this.state = state;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getAcceptStation() {
		return acceptStation;
	}

	public void setAcceptStation(String acceptStation) {
		this.acceptStation = acceptStation;
	}

	public String getAcceptTime() {
		return acceptTime;
	}

	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}

}
