/*
 * Holds one seller's contact and business fields as a Serializable value object, with a getter and
 * setter for each field and six constructors that each fill a different subset. Nothing here
 * checks or converts input. Every field is a String except state, which is an int. A field the
 * chosen constructor does not assign stays null, and state stays 0 when the two-argument or
 * four-argument constructor is used.
 */
package com.belritia.entity;

import java.io.Serializable;

/**
 * There is no no-argument constructor, so every instance starts with at least tel and seller
 * supplied.
 */
public class SellerInfo implements Serializable{
	private String tel;
	private String seller;
	private String businessId;
	private String sellerType;
	private String payNum;
	private int state;
	private String sellerName;
	private String head;
	private String bTel;
	private String bname;
	private String baddress;
	
	public String getSellerName() {
		return sellerName;
	}
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public String getBaddress() {
		return baddress;
	}
	public void setBaddress(String baddress) {
		this.baddress = baddress;
	}
	public String getBname() {
		return bname;
	}
	public void setBname(String bname) {
		this.bname = bname;
	}
	public String getBusinessId() {
		return businessId;
	}
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	
	public String getbTel() {
		return bTel;
	}
	public void setbTel(String bTel) {
		this.bTel = bTel;
	}
	public String getSeller() {
		return seller;
	}
	public void setSeller(String seller) {
		this.seller = seller;
	}
	
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getSellerType() {
		return sellerType;
	}
	public void setSellerType(String sellerType) {
		this.sellerType = sellerType;
	}
	public String getPayNum() {
		return payNum;
	}
	public void setPayNum(String payNum) {
		this.payNum = payNum;
	}
	
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	/**
	 * The two seven-argument constructors differ only in where the int sits. Here it is sixth and
	 * the last String becomes sellerName, so a call like (t, s, b, st, p, 1, "n") lands here. Six
	 * Strings followed by an int select the head constructor below instead.
	 */
	public SellerInfo(String tel, String seller, String businessId,
			String sellerType, String payNum,int state, String sellername) {
		super();
		this.tel = tel;
		this.seller = seller;
		this.businessId = businessId;
		this.sellerType = sellerType;
		this.payNum = payNum;
		this.state = state;
		this.sellerName = sellername;
	}
	public SellerInfo(String tel, String seller, String businessId,
			String sellerType, String payNum,int state) {
		super();
		this.tel = tel;
		this.seller = seller;
		this.businessId = businessId;
		this.sellerType = sellerType;
		this.payNum = payNum;
		this.state = state;
	}
	
	/**
	 * Fills tel, bTel, seller, businessId, sellerType, payNum, state, bname and baddress straight
	 * from the arguments; head stays null.
	 */
	public SellerInfo(String tel, String bTel, String name, String seller,
			String businessId, String sellerType, String payNum, int state,
			String bname, String baddr) {
		super();
		this.tel = tel;
		this.bTel = bTel;
		this.seller = seller;
		this.businessId = businessId;
		this.sellerType = sellerType;
		this.payNum = payNum;
		this.state = state;
		this.bname = bname;
		this.baddress = baddr;
	}
	/**
	 * Stores the second argument as head, so argument order matters: swapping it with seller
	 * compiles without error but puts each value in the wrong field.
	 */
	public SellerInfo(String tel, String head, String seller,
			String businessId, String sellerType, String payNum,int state) {
		super();
		this.tel = tel;
		this.seller = seller;
		this.head = head;
		this.businessId = businessId;
		this.sellerType = sellerType;
		this.payNum = payNum;
		this.state = state;
	}
	/**
	 * Leaves payNum, sellerName, head and the business fields null and state at 0 until their
	 * setters run.
	 */
	public SellerInfo(String tel,String seller, String businessId,
			String sellerType) {
		super();
		this.tel = tel;
		this.seller = seller;
		this.businessId = businessId;
		this.sellerType = sellerType;
	}
	public SellerInfo(String tel, String seller) {
		super();
		this.tel = tel;
		this.seller = seller;
		
	}
	
}
