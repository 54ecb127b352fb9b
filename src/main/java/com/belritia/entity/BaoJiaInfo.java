/*
 * Holds one entry of three strings, usernames, price and timess, set together by the only
 * constructor; price and timess are kept as text and never parsed.
 */
package com.belritia.entity;

import java.io.Serializable;

public class BaoJiaInfo implements Serializable {

	private String usernames;
	private String price;
	private String timess;

	public BaoJiaInfo(String usernames, String price, String timess) {
		this.usernames = usernames;
		this.price = price;
		this.timess = timess;
	}

	public String getUsernames() {
		return usernames;
	}

	public void setUsernames(String usernames) {
		this.usernames = usernames;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTimess() {
		return timess;
	}

	public void setTimess(String timess) {
		this.timess = timess;
	}

}
