/*
 * Carries the fields of one payment request, such as partner, seller, trade number, subject, body,
 * price, notify url and sign, along with order, category and module ids and a tn value. Every
 * value is stored as a string exactly as given, with no validation or formatting, and price is
 * never parsed. The empty constructor leaves all fields null for filling through setters.
 */
package com.belritia.entity;

import java.io.Serializable;

public class AlipayInfo implements Serializable {

	private String sign;
	private String partner;
	private String out_trade_no;
	private String subject;
	private String body;
	private String price;
	private String notify_url;
	private String seller;
	/**
	 * A separate string from the other fields; this class neither builds it from them nor keeps it
	 * in step with them.
	 */
	private String alipayInfo;
	private String orderId;
	private String catId;
	private String moduleId;
	private String tn;

	public AlipayInfo() {
	}

	/**
	 * Argument order is notify_url, out_trade_no, partner, seller, sign, subject, body, price,
	 * alipayInfo, orderId, tn, catId, moduleId, unlike the field order; since all are strings, a
	 * misplaced argument is not caught at compile time.
	 */
	public AlipayInfo(String notify_url, String out_trade_no, String partner, String seller, String sign, String subject, String body, String price, String alipayInfo, String orderId, String tn, String catId, String moduleId) {
		this.notify_url = notify_url;
		this.out_trade_no = out_trade_no;
		this.partner = partner;
		this.seller = seller;
		this.sign = sign;
		this.subject = subject;
		this.body = body;
		this.price = price;
		this.alipayInfo = alipayInfo;
		this.orderId = orderId;
		this.tn = tn;
		this.catId = catId;
		this.moduleId = moduleId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public String getAlipayInfo() {
		return alipayInfo;
	}

	public void setAlipayInfo(String alipayInfo) {
		this.alipayInfo = alipayInfo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCatId() {
		return catId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

}
