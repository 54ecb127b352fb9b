/*
 * Holds one group-deal listing: a title, regions text, purchase count, current price and two URL
 * strings. There is only a no-argument constructor, so every value comes through setters. Unset
 * ints read as 0 and unset strings as null.
 */
package com.belritia.entity;

import java.io.Serializable;

public class DZDPGroupInfo implements Serializable {

	private String title;
	private String regions;
	private int purchase_count;
	/**
	 * An int, so a fractional price cannot be held here; whatever fills it must supply a whole
	 * number.
	 */
	private int current_price;
	private String s_image_url;
	private String deal_h5_url;

	public DZDPGroupInfo() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRegions() {
		return regions;
	}

	public void setRegions(String regions) {
		this.regions = regions;
	}

	public int getPurchase_count() {
		return purchase_count;
	}

	public void setPurchase_count(int purchase_count) {
		this.purchase_count = purchase_count;
	}

	public int getCurrent_price() {
		return current_price;
	}

	public void setCurrent_price(int current_price) {
		this.current_price = current_price;
	}

	public String getS_image_url() {
		return s_image_url;
	}

	public void setS_image_url(String s_image_url) {
		this.s_image_url = s_image_url;
	}

	public String getDeal_h5_url() {
		return deal_h5_url;
	}

	public void setDeal_h5_url(String deal_h5_url) {
		this.deal_h5_url = deal_h5_url;
	}

}
