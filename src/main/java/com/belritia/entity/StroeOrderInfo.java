/*
 * Carries one order's buyer contact, delivery area, cost and shipping strings, coupon and item
 * text, and the ids of one SKU and goods entry, on top of whatever OrderInfo holds. Values enter
 * either through the full constructor or through the no-argument constructor followed by setters.
 */
package com.belritia.entity;

/**
 * Fields are package-private, so other classes in com.belritia.entity can read and write them
 * without the accessors. Amounts such as cost and shipfee stay strings and are never parsed here.
 */
public class StroeOrderInfo extends OrderInfo {

	String name;
	String phone;
	String address;
	String areaid;
	String cost;
	String shipfee;
	String coupons;
	String items;
	int skuid;
	int goodsid;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAreaid() {
		return areaid;
	}
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public String getShipfee() {
		return shipfee;
	}
	public void setShipfee(String shipfee) {
		this.shipfee = shipfee;
	}
	public String getCoupons() {
		return coupons;
	}
	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}
	public String getItems() {
		return items;
	}
	public void setItems(String items) {
		this.items = items;
	}
	
	public int getSkuid() {
		return skuid;
	}
	public void setSkuid(int skuid) {
		this.skuid = skuid;
	}
	public int getGoodsid() {
		return goodsid;
	}
	public void setGoodsid(int goodsid) {
		this.goodsid = goodsid;
	}
	/**
	 * Starts with OrderInfo's no-argument constructor, then copies all ten arguments in order with
	 * no checks, so a null String argument is kept as null.
	 */
	public StroeOrderInfo(String name, String phone, String address,
			String areaid, String cost, String shipfee, String coupons,
			String items, int skuid, int goodsid) {
		super();
		this.name = name;
		this.phone = phone;
		this.address = address;
		this.areaid = areaid;
		this.cost = cost;
		this.shipfee = shipfee;
		this.coupons = coupons;
		this.items = items;
		this.skuid = skuid;
		this.goodsid = goodsid;
	}
	/**
	 * Leaves every String null and skuid and goodsid at 0 until the setters run, so a caller that
	 * skips setSkuid reads 0 back.
	 */
	public StroeOrderInfo() {
	}
	
}
