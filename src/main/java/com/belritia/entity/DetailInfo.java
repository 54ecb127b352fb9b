/*
 * Serves as one record type for several detail views, each filled by its own constructor. One is
 * built around money and card-status fields, one around an order's title, price, buyer and
 * logistics, and one is keyed by userId, groupId and an int type; a no-argument form allows
 * setter-only use. Fields a constructor does not take stay null, or 0 for the int fields num,
 * moduleId, vtruenameInt, bandCard and groupId. getType() returns a string for both the order and
 * the userId-keyed forms, because each derives it.
 */
package com.belritia.entity;

import java.io.Serializable;

public class DetailInfo implements Serializable {

	private String title;
	private String price;
	/**
	 * The only int count among the order fields; it stays 0 for objects not built by the
	 * 32-argument constructor.
	 */
	private int num;
	private String time;
	private String state;
	private String buyer;
	private String tel;
	private String address;
	private String oderNum;
	private String tradeNum;
	private String way;
	private String logistics;
	private String logisticsNum;
	private String date;
	private String second;
	private String condition;
	private int moduleId;
	/**
	 * Filled by two routes: the 32-argument constructor copies tittle into it, and the 12-argument
	 * one stores String.valueOf of its int type. The other constructors leave it null.
	 */
	private String type;
	private String opposite;
	private String payNum;
	private String userId;
	private String userName;
	/**
	 * Written by the 32-argument constructor from tittle and by the 12-argument one from its own
	 * topTitle argument.
	 */
	private String topTitle;
	private String account;
	private String payType;
	private String creatTime;
	private String solveTime;
	private String baozheng;
	private String money;
	private String wangbi;
	private String cashPercent;
	private String chargePercent;
	private String lock;
	private String papercount;
	private String name;
	private String thumb;
	private String surpluse;
	private String mThumb;
	/**
	 * An int flag held among strings; set only by the 15-argument constructor or its setter,
	 * otherwise 0, as is bandCard.
	 */
	private int vtruenameInt;
	private int bandCard;
	private String status;
	private String explain;
	private String cost;
	private String income;
	/**
	 * Separate from title. The 32-argument constructor takes both, and only tittle feeds topTitle
	 * and type.
	 */
	private String tittle;
	private int groupId;
	/**
	 * explain and explains are separate fields. explain comes from the 32-argument constructor and
	 * explains only from the 12-argument one; neither is copied into the other.
	 */
	private String explains;
	/**
	 * Separate from payNum: the 12-argument constructor sets payno, and the 32-argument one sets
	 * payNum.
	 */
	private String payno;

	/**
	 * Leaves every string null and every int 0, for filling through setters alone.
	 */
	public DetailInfo() {
	}

	/**
	 * Fills money, surpluse, lock, papercount, wangbi, baozheng, the two percent strings, the int
	 * flags vtruenameInt and bandCard, plus title, name, thumb, mThumb and status. Every order and
	 * payment field stays null, and num, moduleId and groupId stay 0.
	 */
	public DetailInfo(String money, String surpluse, String lock, String papercount, String wangbi, String baozheng, String title, String name, String thumb, String mThumb, int vtruenameInt, int bandCard, String status, String chargePercent, String cashPercent) {
		this.money = money;
		this.surpluse = surpluse;
		this.lock = lock;
		this.papercount = papercount;
		this.wangbi = wangbi;
		this.baozheng = baozheng;
		this.title = title;
		this.name = name;
		this.thumb = thumb;
		this.mThumb = mThumb;
		this.vtruenameInt = vtruenameInt;
		this.bandCard = bandCard;
		this.status = status;
		this.chargePercent = chargePercent;
		this.cashPercent = cashPercent;
	}

	/**
	 * Takes 32 arguments, most of them adjacent strings, so a swapped pair compiles and lands in
	 * the wrong field unnoticed. Both title and tittle are passed and kept separately.
	 */
	public DetailInfo(String title, String explain, String price, int num, String time, String state, String buyer, String tel, String address, String oderNum, String tradeNum, String way, String thumb, String logistics, String logisticsNum, String cost, String income, int moduleId, String condition, String date, String second, String tittle, String payType, String payNum, String name, String account, String creatTime, String solveTime, String userName, String userId, String opposite, int groupId) {
		this.title = title;
		this.explain = explain;
		this.price = price;
		this.num = num;
		this.time = time;
		this.state = state;
		this.buyer = buyer;
		this.tel = tel;
		this.address = address;
		this.oderNum = oderNum;
		this.tradeNum = tradeNum;
		this.way = way;
		this.thumb = thumb;
		this.logistics = logistics;
		this.logisticsNum = logisticsNum;
		this.cost = cost;
		this.income = income;
		this.moduleId = moduleId;
		this.condition = condition;
		this.date = date;
		this.second = second;
		this.tittle = tittle;
		this.payType = payType;
		this.payNum = payNum;
		this.name = name;
		this.account = account;
		this.creatTime = creatTime;
		this.solveTime = solveTime;
		this.userName = userName;
		this.userId = userId;
		this.opposite = opposite;
		this.groupId = groupId;
		// topTitle and type are not taken as arguments here. Both are copied from tittle, so
		// getTopTitle() and getType() answer for objects built this way too.
		this.topTitle = tittle;
		this.type = tittle; // the fund lists pick an entry's icon by its kind (toptitle)
	}

	/**
	 * Builds the entry keyed by userId and groupId. payno and explains are set only here, and
	 * title, time and state stay null.
	 */
	public DetailInfo(String userId, int groupId, int type, String topTitle, String price, String explains, String account, String condition, String payType, String creatTime, String payno, String opposite) {
		this.userId = userId;
		this.groupId = groupId;
		// Converts the int kind to text so one string field serves both constructors: type 2
		// becomes "2", and -1 becomes "-1".
		this.type = String.valueOf(type);
		this.topTitle = topTitle;
		this.price = price;
		this.explains = explains;
		this.account = account;
		this.condition = condition;
		this.payType = payType;
		this.creatTime = creatTime;
		this.payno = payno;
		this.opposite = opposite;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getBuyer() {
		return buyer;
	}

	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOderNum() {
		return oderNum;
	}

	public void setOderNum(String oderNum) {
		this.oderNum = oderNum;
	}

	public String getTradeNum() {
		return tradeNum;
	}

	public void setTradeNum(String tradeNum) {
		this.tradeNum = tradeNum;
	}

	public String getWay() {
		return way;
	}

	public void setWay(String way) {
		this.way = way;
	}

	public String getLogistics() {
		return logistics;
	}

	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}

	public String getLogisticsNum() {
		return logisticsNum;
	}

	public void setLogisticsNum(String logisticsNum) {
		this.logisticsNum = logisticsNum;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	/**
	 * Returns the text set by a constructor or setType. For the 15-argument and no-argument forms
	 * it stays null until setType is called.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOpposite() {
		return opposite;
	}

	public void setOpposite(String opposite) {
		this.opposite = opposite;
	}

	public String getPayNum() {
		return payNum;
	}

	public void setPayNum(String payNum) {
		this.payNum = payNum;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTopTitle() {
		return topTitle;
	}

	public void setTopTitle(String topTitle) {
		this.topTitle = topTitle;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public String getSolveTime() {
		return solveTime;
	}

	public void setSolveTime(String solveTime) {
		this.solveTime = solveTime;
	}

	public String getBaozheng() {
		return baozheng;
	}

	public void setBaozheng(String baozheng) {
		this.baozheng = baozheng;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getWangbi() {
		return wangbi;
	}

	public void setWangbi(String wangbi) {
		this.wangbi = wangbi;
	}

	public String getCashPercent() {
		return cashPercent;
	}

	public void setCashPercent(String cashPercent) {
		this.cashPercent = cashPercent;
	}

	public String getChargePercent() {
		return chargePercent;
	}

	public void setChargePercent(String chargePercent) {
		this.chargePercent = chargePercent;
	}

	public String getLock() {
		return lock;
	}

	public void setLock(String lock) {
		this.lock = lock;
	}

	public String getPapercount() {
		return papercount;
	}

	public void setPapercount(String papercount) {
		this.papercount = papercount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getSurpluse() {
		return surpluse;
	}

	public void setSurpluse(String surpluse) {
		this.surpluse = surpluse;
	}

	public String getMThumb() {
		return mThumb;
	}

	public void setMThumb(String mThumb) {
		this.mThumb = mThumb;
	}

	public int getVtruenameInt() {
		return vtruenameInt;
	}

	public void setVtruenameInt(int vtruenameInt) {
		this.vtruenameInt = vtruenameInt;
	}

	public int getBandCard() {
		return bandCard;
	}

	public void setBandCard(int bandCard) {
		this.bandCard = bandCard;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getTittle() {
		return tittle;
	}

	public void setTittle(String tittle) {
		this.tittle = tittle;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getExplains() {
		return explains;
	}

	public void setExplains(String explains) {
		this.explains = explains;
	}

	public String getPayno() {
		return payno;
	}

	public void setPayno(String payno) {
		this.payno = payno;
	}

}
