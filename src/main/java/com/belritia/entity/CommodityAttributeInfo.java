/*
 * Holds one commodity attribute option as two parallel sets of the same four values, plain and
 * m-prefixed. The four-argument constructor fills both sets alike, while the no-argument one
 * leaves every field null for setters to fill.
 */
package com.belritia.entity;

import java.io.Serializable;

public class CommodityAttributeInfo implements Serializable {

	private String id;
	private String stock;
	private String price;
	private String title;
	private String mTitle;
	private String mStock;
	private String mPrice;
	private String mid;

	public CommodityAttributeInfo() {
	}

	/**
	 * Each value lands in both its m-prefixed field and its plain twin: an mPrice of "9.90" makes
	 * getPrice() and getMPrice() both return "9.90". Each setter changes one side only, so the
	 * twins can differ afterwards.
	 */
	public CommodityAttributeInfo(String mTitle, String mStock, String mPrice, String mid) {
		this.mTitle = mTitle;
		this.mStock = mStock;
		this.mPrice = mPrice;
		this.mid = mid;
		this.title = mTitle;
		this.stock = mStock;
		this.price = mPrice;
		this.id = mid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMTitle() {
		return mTitle;
	}

	public void setMTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getMStock() {
		return mStock;
	}

	public void setMStock(String mStock) {
		this.mStock = mStock;
	}

	public String getMPrice() {
		return mPrice;
	}

	public void setMPrice(String mPrice) {
		this.mPrice = mPrice;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

}
