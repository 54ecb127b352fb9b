/*
 * Describes one bank card type with its name, card type, logo and site urls, service phone, and
 * two number strings, bankNum and cardprefixNum. All seven values are set together by the only
 * constructor and can be replaced one by one through setters; there is no empty constructor.
 */
package com.belritia.entity;

import java.io.Serializable;

public class BankInfo implements Serializable {

	private String logoUrl;
	private String bankName;
	private String cardType;
	private String bankNum;
	private String cardprefixNum;
	private String servicePhone;
	private String bankUrl;

	/**
	 * logoUrl comes third and cardprefixNum before bankNum, unlike the field order; all are
	 * strings, so swapped arguments are not caught at compile time.
	 */
	public BankInfo(String bankName, String cardType, String logoUrl, String cardprefixNum, String bankNum, String servicePhone, String bankUrl) {
		this.bankName = bankName;
		this.cardType = cardType;
		this.logoUrl = logoUrl;
		this.cardprefixNum = cardprefixNum;
		this.bankNum = bankNum;
		this.servicePhone = servicePhone;
		this.bankUrl = bankUrl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getBankNum() {
		return bankNum;
	}

	public void setBankNum(String bankNum) {
		this.bankNum = bankNum;
	}

	public String getCardprefixNum() {
		return cardprefixNum;
	}

	public void setCardprefixNum(String cardprefixNum) {
		this.cardprefixNum = cardprefixNum;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	public String getBankUrl() {
		return bankUrl;
	}

	public void setBankUrl(String bankUrl) {
		this.bankUrl = bankUrl;
	}

}
