/*
 * Describes one cart line: goods and sku text and ids, price, quantity, stock, the metrics,
 * charge, addmetrics and addcharge values, coupons, rednum and redamount, the seller, a list of
 * ExceptFreightTemplateInfo and a checked flag. Three constructors fill overlapping subsets and
 * leave the rest at Java defaults, so which getters return values depends on the constructor used.
 * Number-like values such as price, stock and charge are strings; only quantity, sellerid and
 * userId are ints.
 */
package com.belritia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CarDetailsInfo implements Serializable {

	private String goods;
	private int quantity;
	private int sellerid;
	private String skuid;
	private String userName;
	private String goodsid;
	private int userId;
	private String id;
	private String thumb;
	private String price;
	private String sku;
	private String rednum;
	private String susername;
	/**
	 * Assigned directly from the argument, not copied, so later changes to the caller's list show
	 * through this object; it may be null.
	 */
	private ArrayList<ExceptFreightTemplateInfo> exceptLists;
	private String addcharge;
	private String addmetrics;
	private String charge;
	private String metrics;
	private String stock;
	private String delivery;
	private String redamount;
	private String coupons;
	private String store;
	private boolean checked;
	private String moduleidname;
	private String deliveryid;

	/**
	 * The only constructor that sets userId and userName; goodsid and delivery come from their own
	 * arguments, while moduleidname and deliveryid stay null.
	 */
	public CarDetailsInfo(String store, String goods, String sku, String id, String price, int quantity, String thumb, String goodsid, String skuid, String coupons, String redamount, String delivery, String stock, String metrics, String charge, String addmetrics, String addcharge, ArrayList<ExceptFreightTemplateInfo> exceptLists, String susername, String rednum, int sellerid, int userId, String userName, boolean checked) {
		this.store = store;
		this.goods = goods;
		this.sku = sku;
		this.id = id;
		this.price = price;
		this.quantity = quantity;
		this.thumb = thumb;
		this.goodsid = goodsid;
		this.skuid = skuid;
		this.coupons = coupons;
		this.redamount = redamount;
		this.delivery = delivery;
		this.stock = stock;
		this.metrics = metrics;
		this.charge = charge;
		this.addmetrics = addmetrics;
		this.addcharge = addcharge;
		this.exceptLists = exceptLists;
		this.susername = susername;
		this.rednum = rednum;
		this.sellerid = sellerid;
		this.userId = userId;
		this.userName = userName;
		this.checked = checked;
	}

	/**
	 * Same as the first constructor without userId and userName, which stay 0 and null.
	 */
	public CarDetailsInfo(String store, String goods, String sku, String id, String price, int quantity, String thumb, String goodsid, String skuid, String coupons, String redamount, String delivery, String stock, String metrics, String charge, String addmetrics, String addcharge, ArrayList<ExceptFreightTemplateInfo> exceptLists, String susername, String rednum, int sellerid, boolean checked) {
		this.store = store;
		this.goods = goods;
		this.sku = sku;
		this.id = id;
		this.price = price;
		this.quantity = quantity;
		this.thumb = thumb;
		this.goodsid = goodsid;
		this.skuid = skuid;
		this.coupons = coupons;
		this.redamount = redamount;
		this.delivery = delivery;
		this.stock = stock;
		this.metrics = metrics;
		this.charge = charge;
		this.addmetrics = addmetrics;
		this.addcharge = addcharge;
		this.exceptLists = exceptLists;
		this.susername = susername;
		this.rednum = rednum;
		this.sellerid = sellerid;
		this.checked = checked;
	}

	/**
	 * Different argument order: price follows sku, id comes after thumb, and rednum precedes
	 * redamount; goodsid is not taken and stays null, while moduleidname and deliveryid are set
	 * only here.
	 */
	public CarDetailsInfo(String store, String goods, String sku, String price, int quantity, String thumb, String id, String skuid, String coupons, String rednum, String redamount, String stock, String metrics, String charge, String addmetrics, String addcharge, ArrayList<ExceptFreightTemplateInfo> exceptLists, String susername, int sellerid, String moduleidname, String deliveryid, boolean checked) {
		this.store = store;
		this.goods = goods;
		this.sku = sku;
		this.price = price;
		this.quantity = quantity;
		this.thumb = thumb;
		this.id = id;
		this.skuid = skuid;
		this.coupons = coupons;
		this.rednum = rednum;
		this.redamount = redamount;
		this.stock = stock;
		this.metrics = metrics;
		this.charge = charge;
		this.addmetrics = addmetrics;
		this.addcharge = addcharge;
		this.exceptLists = exceptLists;
		this.susername = susername;
		this.sellerid = sellerid;
		this.moduleidname = moduleidname;
		// deliveryid is kept in two fields; setDeliveryid and setDelivery each change only one, so
		// the two can later differ.
		this.deliveryid = deliveryid;
		this.delivery = deliveryid; // checkout groups the freight by getDelivery()
		this.checked = checked;
	}

	public String getGoods() {
		return goods;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		// No bounds check; zero or negative quantities are stored as given.
		this.quantity = quantity;
	}

	public int getSellerid() {
		return sellerid;
	}

	public void setSellerid(int sellerid) {
		this.sellerid = sellerid;
	}

	public String getSkuid() {
		return skuid;
	}

	public void setSkuid(String skuid) {
		this.skuid = skuid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	/**
	 * 0 unless the first constructor or setUserId set it.
	 */
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getRednum() {
		return rednum;
	}

	public void setRednum(String rednum) {
		this.rednum = rednum;
	}

	public String getSusername() {
		return susername;
	}

	public void setSusername(String susername) {
		this.susername = susername;
	}

	/**
	 * Returns the stored list itself, not a copy, so callers that change it change this object.
	 */
	public ArrayList<ExceptFreightTemplateInfo> getExceptLists() {
		return exceptLists;
	}

	public void setExceptLists(ArrayList<ExceptFreightTemplateInfo> exceptLists) {
		this.exceptLists = exceptLists;
	}

	public String getAddcharge() {
		return addcharge;
	}

	public void setAddcharge(String addcharge) {
		this.addcharge = addcharge;
	}

	public String getAddmetrics() {
		return addmetrics;
	}

	public void setAddmetrics(String addmetrics) {
		this.addmetrics = addmetrics;
	}

	public String getCharge() {
		return charge;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	public String getMetrics() {
		return metrics;
	}

	public void setMetrics(String metrics) {
		this.metrics = metrics;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	/**
	 * Under the third constructor this returns the deliveryid value; under the others, the
	 * delivery argument.
	 */
	public String getDelivery() {
		return delivery;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public String getRedamount() {
		return redamount;
	}

	public void setRedamount(String redamount) {
		this.redamount = redamount;
	}

	public String getCoupons() {
		return coupons;
	}

	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Null unless the third constructor or setModuleidname set it.
	 */
	public String getModuleidname() {
		return moduleidname;
	}

	public void setModuleidname(String moduleidname) {
		this.moduleidname = moduleidname;
	}

	/**
	 * Null unless the third constructor or setDeliveryid set it.
	 */
	public String getDeliveryid() {
		return deliveryid;
	}

	public void setDeliveryid(String deliveryid) {
		this.deliveryid = deliveryid;
	}

}
