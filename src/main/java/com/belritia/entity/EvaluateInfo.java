/*
 * Holds one order's review and refund data as a plain serializable bean, with no parsing or
 * checks. Values enter through one of three positional constructors or the setters, and leave
 * unchanged through the getters. Each constructor fills only its own subset of fields, so the rest
 * stay null, or 0 for status2, until a setter is called. An instance can nest further instances in
 * product, so one object can carry an order together with its item rows. Serializing it writes
 * that whole nested list too.
 */
package com.belritia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No no-arg constructor is declared, so Java supplies none. Callers must use one of the three
 * constructors below, and any tool that builds instances through a no-arg constructor cannot
 * create this class.
 */
public class EvaluateInfo implements Serializable {

	private String serscore;// 卖家服务态度
	private String type;// 评论类型：好评1，中评2，差评3
	private String comment;// 评论内容
	/**
	 * Kept apart from trade_no: the review and refund constructors write tradeno, while the
	 * three-argument constructor writes trade_no, so a reader must pick the getter that matches
	 * how the object was built.
	 */
	private String tradeno;// 商品标识
	private String time;//评论时间
	/**
	 * Stored by reference in the constructors and in setProduct, and returned as-is by getProduct,
	 * so the caller and this object share one list and a change made through either shows up in
	 * the other.
	 */
	private ArrayList<EvaluateInfo> product=null;//商品信息列表，封装EvaluateInfo
	private String username;//卖家用户名
	/**
	 * Being a primitive int, this reads 0 on objects from the three-argument constructor, which
	 * never sets it, so by this field's own code table such objects count as not yet reviewed.
	 */
	private int status2;//已评价的状态 1是好评，2是中评，3是差评，0是未评
	/**
	 * buyerId and userId are two separate fields. The refund constructors fill both from separate
	 * arguments, while the review constructor fills only buyerId.
	 */
	private String buyerId;//买家id
	private String thumb;//商品图片
	private String title;//商品标题
	private String trade_no;//交易号
	private String refundcost;//退款金额
	private String cost;//商品价格
	private String carrier;//发货物流
	private String expressno;//物流单号
	private String reason;//退货原因
	private String refundShipper;//退货公司
	private String refundnum;//退货数量
	/**
	 * Unlike status2 this is a String with no code table given here, and only the two refund
	 * constructors set it.
	 */
	private String status;
	private String receive;//是卖家是否收货0-->未收货；1-->已收货
	private String refund;//退款状态 0-->退款失败；1-->取消退款；2退货待发货；3退货待收货;4退款成功
	private String applytime;//申请退款时间
	private String updatetime;//更新时间
	private String sendtime;//发货时间
	private String mobile;//卖家电话
	private String company;//卖家公司
	private String truename;//卖方真实姓名
	private String expound;//申请原因
	private String expressCost;//运费
	/**
	 * No constructor takes this value; it is filled only through setThumb1.
	 */
	private String thumb1;
	private String userId;//买家id
	private String sellerId;//卖家id
	private String refunditemId;//订单ID
	private String nowtime;//当前时间
	private String applytiming;//申请退款时间

	/**
	 * Package-private, unlike every other field, so classes in com.belritia.entity can read or
	 * replace it directly without going through getPhotos or setPhotos.
	 */
	ArrayList<String> photos=null;
	
	public String getRefunditemId() {
		return refunditemId;
	}
	public void setRefunditemId(String refunditemId) {
		this.refunditemId = refunditemId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getSellerId() {
		return sellerId;
	}
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
	public String getBuyerId() {
		return buyerId;
	}
	public void setBuyerId(String buyerId) {
		this.buyerId = buyerId;
	}
	public String getExpressCost() {
		return expressCost;
	}
	public void setExpressCost(String expressCost) {
		this.expressCost = expressCost;
	}
	public String getExpound() {
		return expound;
	}
	public void setExpound(String expound) {
		this.expound = expound;
	}
	/**
	 * Returns the stored list itself, so edits made by the caller change this object's photos.
	 */
	public ArrayList<String> getPhotos() {
		return photos;
	}
	public void setPhotos(ArrayList<String> photos) {
		this.photos = photos;
	}
	/**
	 * Fills only the three fields read back by getThumb, getTitle and getTrade_no. Every other
	 * field stays null and status2 stays 0.
	 */
	public EvaluateInfo(String thumb, String title, String trade_no) {
		super();
		this.thumb = thumb;
		this.title = title;
		this.trade_no = trade_no;
	}


	/**
	 * Same as the next constructor minus refundShipper, nowtime and applytiming, which stay null.
	 * All arguments are positional and mostly String, so swapping two of them compiles and
	 * silently stores values in the wrong fields. The review fields serscore, type, comment and
	 * time, and the item fields thumb, title and trade_no, are also left null.
	 */
	public EvaluateInfo(String tradeno, String refundcost, String cost, String carrier, String expressno, String reason,
			String refundnum, String status,int status2, String receive, String refund, String applytime, String updatetime,
			String sendtime, String mobile, String company, String username, String truename,
			ArrayList<EvaluateInfo> product,String expound,String expressCost,ArrayList<String> photos,String sellerid,String buyerid,String userid, String refunditemid) {
		super();
		this.tradeno = tradeno;
		this.refundcost = refundcost;
		this.cost = cost;
		this.carrier = carrier;
		this.expressno = expressno;
		this.reason = reason;
		this.refundnum = refundnum;
		this.status = status;
		this.status2 = status2;
		this.receive = receive;
		this.refund = refund;
		this.applytime = applytime;
		this.updatetime = updatetime;
		this.sendtime = sendtime;
		this.mobile = mobile;
		this.company = company;
		this.username = username;
		this.truename = truename;
		this.product = product;
		this.expound = expound;
		this.expressCost = expressCost;
		this.photos = photos;
		// The lower-case parameters sellerid, buyerid and userid map onto the camel-case fields,
		// and each is stored in its own field.
		this.sellerId = sellerid;
		this.buyerId = buyerid;
		this.userId = userid;
		this.refunditemId = refunditemid;
	}
	/**
	 * Extends the previous constructor with refundShipper, nowtime and applytiming. refundShipper
	 * is inserted between userid and refunditemid rather than at the end, so a call converted from
	 * the shorter form must add it there or every following argument shifts one slot.
	 */
	public EvaluateInfo(String tradeno, String refundcost, String cost, String carrier, String expressno, String reason,
			String refundnum, String status,int status2, String receive, String refund, String applytime, String updatetime,
			String sendtime, String mobile, String company, String username, String truename,
			ArrayList<EvaluateInfo> product,String expound,String expressCost,ArrayList<String> photos,String sellerid,String buyerid,String userid, String refundShipper, String refunditemid, String nowtime, String applytiming) {
		super();
		this.tradeno = tradeno;
		this.refundcost = refundcost;
		this.cost = cost;
		this.carrier = carrier;
		this.expressno = expressno;
		this.reason = reason;
		this.refundnum = refundnum;
		this.status = status;
		this.status2 = status2;
		this.receive = receive;
		this.refund = refund;
		this.applytime = applytime;
		this.updatetime = updatetime;
		this.sendtime = sendtime;
		this.mobile = mobile;
		this.company = company;
		this.username = username;
		this.truename = truename;
		this.product = product;
		this.expound = expound;
		this.expressCost = expressCost;
		this.photos = photos;
		this.sellerId = sellerid;
		this.buyerId = buyerid;
		this.userId = userid;
		this.refundShipper = refundShipper;
		this.refunditemId = refunditemid;
		this.nowtime = nowtime;
		this.applytiming = applytiming;
	}
	/**
	 * Sets the review fields plus tradeno, product, username, status2 and buyerId; all refund and
	 * item fields stay null.
	 */
	public EvaluateInfo(String serscore, String type, String comment, String tradeno, String time,
			ArrayList<EvaluateInfo> product,String username,int status2, String buyerId) {
		super();
		this.serscore = serscore;
		this.type = type;
		this.comment = comment;
		this.tradeno = tradeno;
		this.time = time;
		this.product = product;
		this.username = username;
		this.status2 = status2;
		this.buyerId = buyerId;
	}
	public String getCarrier() {
		return carrier;
	}
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}
	public String getExpressno() {
		return expressno;
	}
	public void setExpressno(String expressno) {
		this.expressno = expressno;
	}
	public String getSendtime() {
		return sendtime;
	}
	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
	public String getRefundcost() {
		return refundcost;
	}
	public void setRefundcost(String refundcost) {
		this.refundcost = refundcost;
	}
	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public String getThumb1() {
		return thumb1;
	}
	public void setThumb1(String thumb1) {
		this.thumb1 = thumb1;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getRefundnum() {
		return refundnum;
	}
	public void setRefundnum(String refundnum) {
		this.refundnum = refundnum;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getStatus2() {
		return status2;
	}
	public void setStatus2(int status2) {
		this.status2 = status2;
	}
	public String getReceive() {
		return receive;
	}
	public void setReceive(String receive) {
		this.receive = receive;
	}
	public String getRefund() {
		return refund;
	}
	public void setRefund(String refund) {
		this.refund = refund;
	}
	public String getApplytime() {
		return applytime;
	}
	public void setApplytime(String applytime) {
		this.applytime = applytime;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getTruename() {
		return truename;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public String getSerscore() {
		return serscore;
	}
	public void setSerscore(String serscore) {
		this.serscore = serscore;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getTradeno() {
		return tradeno;
	}
	public void setTradeno(String tradeno) {
		this.tradeno = tradeno;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public ArrayList<EvaluateInfo> getProduct() {
		return product;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTrade_no() {
		return trade_no;
	}
	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}
	public String getRefundShipper() {
		return refundShipper;
	}
	public void setRefundShipper(String refundShipper) {
		this.refundShipper = refundShipper;
	}
	public void setProduct(ArrayList<EvaluateInfo> product) {
		this.product = product;
	}
	public String getNowtime() {
		return nowtime;
	}
	public void setNowtime(String nowtime) {
		this.nowtime = nowtime;
	}
	public String getApplytiming() {
		return applytiming;
	}
	public void setApplytiming(String applytiming) {
		this.applytiming = applytiming;
	}
}
