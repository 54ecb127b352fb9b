/*
 * Holds a set of account money figures as Strings, each amount field from goods to charge paired
 * with a matching percent field, plus a total with no percent counterpart. Nothing here adds the
 * amounts, checks them against total or derives the percentages. Callers supply all fifteen
 * values, either through the constructor or through the setters.
 */
package com.belritia.entity;

import java.io.Serializable;

public class FundsInfo implements Serializable{
	
	private String total = null;//总金额
	private String goods = null;//货款
	private String commision = null;//佣金
	private String giro = null;//保证金,佣金提成
	private String deposit = null;//押金
	private String order = null;//提成
	private String cash = null;//可结算提现
	private String charge = null;//消费充值、消费提现
	
	/**
	 * Each percent field pairs by name with the amount field above, but the two are set
	 * independently and nothing keeps them consistent.
	 */
	private String goodspercent = null;//货款
	private String commisionpercent = null;//佣金
	private String giropercent = null;//保证金,佣金提成
	private String depositpercent = null;//押金
	private String orderpercent = null;//提成
	private String cashpercent = null;//可结算提现
	private String chargepercent = null;//消费充值、消费提现
	
	/**
	 * Leaves all fifteen fields null; they are filled afterwards through the setters.
	 */
	public FundsInfo() {
		super();
	}
	
	
	/**
	 * Arguments come in two blocks: total and the seven amounts in field order, then the seven
	 * percentages in the same order. All are Strings, so the compiler cannot catch a value placed
	 * in the wrong slot.
	 */
	public FundsInfo(String total, String goods, String commision,
			String giro, String deposit, String order, String cash,
			String charge, String goodspercent, String commisionpercent,
			String giropercent, String depositpercent, String orderpercent,
			String cashpercent, String chargepercent) {
		super();
		this.total = total;
		this.goods = goods;
		this.commision = commision;
		this.giro = giro;
		this.deposit = deposit;
		this.order = order;
		this.cash = cash;
		this.charge = charge;
		this.goodspercent = goodspercent;
		this.commisionpercent = commisionpercent;
		this.giropercent = giropercent;
		this.depositpercent = depositpercent;
		this.orderpercent = orderpercent;
		this.cashpercent = cashpercent;
		this.chargepercent = chargepercent;
	}


	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getGoods() {
		return goods;
	}
	public void setGoods(String goods) {
		this.goods = goods;
	}
	public String getCommision() {
		return commision;
	}
	public void setCommision(String commision) {
		this.commision = commision;
	}
	public String getGiro() {
		return giro;
	}
	public void setGiro(String giro) {
		this.giro = giro;
	}
	public String getDeposit() {
		return deposit;
	}
	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public String getGoodspercent() {
		return goodspercent;
	}
	public void setGoodspercent(String goodspercent) {
		this.goodspercent = goodspercent;
	}
	public String getCommisionpercent() {
		return commisionpercent;
	}
	public void setCommisionpercent(String commisionpercent) {
		this.commisionpercent = commisionpercent;
	}
	public String getGiropercent() {
		return giropercent;
	}
	public void setGiropercent(String giropercent) {
		this.giropercent = giropercent;
	}
	public String getDepositpercent() {
		return depositpercent;
	}
	public void setDepositpercent(String depositpercent) {
		this.depositpercent = depositpercent;
	}
	public String getOrderpercent() {
		return orderpercent;
	}
	public void setOrderpercent(String orderpercent) {
		this.orderpercent = orderpercent;
	}
	public String getCash() {
		return cash;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	public String getCharge() {
		return charge;
	}
	public void setCharge(String charge) {
		this.charge = charge;
	}
	public String getCashpercent() {
		return cashpercent;
	}
	public void setCashpercent(String cashpercent) {
		this.cashpercent = cashpercent;
	}
	public String getChargepercent() {
		return chargepercent;
	}
	public void setChargepercent(String chargepercent) {
		this.chargepercent = chargepercent;
	}


	
}
