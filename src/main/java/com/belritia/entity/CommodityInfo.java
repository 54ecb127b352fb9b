/*
 * Serves as one flexible record for commodities, their variants and their store groupings. Each of
 * the five constructors fills its own subset of fields and leaves the rest null, false or 0. The
 * sku and goodsList fields nest further instances, so one object can carry a goods entry with its
 * variants or a category with its goods. Fields shared by several constructors, such as title,
 * price, sales and storecatname, are read through the same getters whichever constructor built the
 * object.
 */
package com.belritia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CommodityInfo implements Serializable {

	private String totalsales;
	private String thumb;
	private String price;
	private String userId;
	private String goodsid;
	private String title;
	private String discount;
	private String catname;
	private String sales;
	private String storeId;
	/**
	 * Nested instances for this commodity's variants. Only the nineteen-argument constructor and
	 * setSku set it, so objects built any other way return null here.
	 */
	private ArrayList<CommodityInfo> sku;
	/**
	 * Twin of userId: each constructor that takes a user id stores it in both fields, but
	 * setUserId and setUserid each change only their own field.
	 */
	private String userid;
	private String totalstock;
	private String id;
	/**
	 * Nested instances grouped under this object. Only the (cid, storecatname, goodsList)
	 * constructor and setGoodsList fill it.
	 */
	private ArrayList<CommodityInfo> goodsList;
	private String storecatname;
	/**
	 * Set only by the (typeCid, storecatname, isTitle, tag) constructor or by setIsTitle; every
	 * other constructor leaves it false.
	 */
	private boolean isTitle;
	private String content;
	private String monthsales;
	private String typeCid;
	private String tag;
	private String skuTitle;
	private String skuPrice;
	private String skuStock;
	/**
	 * Kept as an int, unlike the string ids around it, so objects from constructors that do not
	 * take it report 0 rather than null.
	 */
	private int cid;
	private String addtime;
	private String area;
	private String skuId;
	private String skuSales;
	private String status;
	private String catid;
	private String explain;

	/**
	 * Builds a goods entry. The single userId argument is written to both userId and userid, and
	 * goodsid is read through getGoodsid while getId stays null.
	 */
	public CommodityInfo(String goodsid, String title, String totalsales, String discount, String addtime, String thumb, String price, String area, String catname, String userId, String sales, String storeId) {
		this.goodsid = goodsid;
		this.title = title;
		this.totalsales = totalsales;
		this.discount = discount;
		this.addtime = addtime;
		this.thumb = thumb;
		this.price = price;
		this.area = area;
		this.catname = catname;
		this.userId = userId;
		this.userid = userId;
		this.sales = sales;
		this.storeId = storeId;
	}

	/**
	 * Builds a variant: skuId is also copied into id and skuSales into sales, so getId() and
	 * getSales() return the same values as getSkuId() and getSkuSales(). Title and price stay
	 * null; the variant's name and price live only in skuTitle and skuPrice.
	 */
	public CommodityInfo(String skuId, String skuTitle, String skuPrice, String skuStock, String skuSales) {
		this.skuId = skuId;
		this.skuTitle = skuTitle;
		this.skuPrice = skuPrice;
		this.skuStock = skuStock;
		this.skuSales = skuSales;
		this.id = skuId;
		this.sales = skuSales;
	}

	/**
	 * Builds a full commodity with its variant list. The list reference is stored as passed, so
	 * later changes to that list show through getSku(). As in the goods constructor, userId fills
	 * both user id fields.
	 */
	public CommodityInfo(String id, String userId, String title, String content, String thumb, String addtime, String status, String totalsales, String discount, String catid, int cid, String catname, String storecatname, String price, String storeId, String explain, String monthsales, String totalstock, ArrayList<CommodityInfo> sku) {
		this.id = id;
		this.userId = userId;
		this.userid = userId;
		this.title = title;
		this.content = content;
		this.thumb = thumb;
		this.addtime = addtime;
		this.status = status;
		this.totalsales = totalsales;
		this.discount = discount;
		this.catid = catid;
		this.cid = cid;
		this.catname = catname;
		this.storecatname = storecatname;
		this.price = price;
		this.storeId = storeId;
		this.explain = explain;
		this.monthsales = monthsales;
		this.totalstock = totalstock;
		this.sku = sku;
	}

	/**
	 * Builds a heading entry from a string category id (typeCid, separate from the int cid), a
	 * category name, the isTitle flag and a tag. No goods data is set.
	 */
	public CommodityInfo(String typeCid, String storecatname, boolean isTitle, String tag) {
		this.typeCid = typeCid;
		this.storecatname = storecatname;
		this.isTitle = isTitle;
		this.tag = tag;
	}

	/**
	 * Builds a category group holding the goods in goodsList; the list is kept by reference, as
	 * sku is.
	 */
	public CommodityInfo(int cid, String storecatname, ArrayList<CommodityInfo> goodsList) {
		this.cid = cid;
		this.storecatname = storecatname;
		this.goodsList = goodsList;
	}

	public String getTotalsales() {
		return totalsales;
	}

	public void setTotalsales(String totalsales) {
		this.totalsales = totalsales;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getSales() {
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public ArrayList<CommodityInfo> getSku() {
		return sku;
	}

	public void setSku(ArrayList<CommodityInfo> sku) {
		this.sku = sku;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getTotalstock() {
		return totalstock;
	}

	public void setTotalstock(String totalstock) {
		this.totalstock = totalstock;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ArrayList<CommodityInfo> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(ArrayList<CommodityInfo> goodsList) {
		this.goodsList = goodsList;
	}

	public String getStorecatname() {
		return storecatname;
	}

	public void setStorecatname(String storecatname) {
		this.storecatname = storecatname;
	}

	public boolean isTitle() {
		return isTitle;
	}

	public void setIsTitle(boolean isTitle) {
		this.isTitle = isTitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMonthsales() {
		return monthsales;
	}

	public void setMonthsales(String monthsales) {
		this.monthsales = monthsales;
	}

	public String getTypeCid() {
		return typeCid;
	}

	public void setTypeCid(String typeCid) {
		this.typeCid = typeCid;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getSkuTitle() {
		return skuTitle;
	}

	public void setSkuTitle(String skuTitle) {
		this.skuTitle = skuTitle;
	}

	public String getSkuPrice() {
		return skuPrice;
	}

	public void setSkuPrice(String skuPrice) {
		this.skuPrice = skuPrice;
	}

	public String getSkuStock() {
		return skuStock;
	}

	public void setSkuStock(String skuStock) {
		this.skuStock = skuStock;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public String getSkuSales() {
		return skuSales;
	}

	public void setSkuSales(String skuSales) {
		this.skuSales = skuSales;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

}
