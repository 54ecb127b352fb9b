/*
 * Holds one record of order-related data as plain fields, shared by many kinds of list rows and
 * detail screens that each use a different subset of those fields. Each constructor fills only its
 * own subset, runs some numeric text through toInt, and copies several values into a second field
 * so a screen that reads a different getter still finds them. Fields a constructor leaves alone
 * keep Java defaults, null for objects and 0 for ints, so which getters return data depends on
 * which constructor built the object. Past the constructors, each accessor only reads or writes
 * one field, and the two static helpers turn text into numbers with 0 on any failure.
 */
package com.belritia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM computes the stream
 * version from the class's shape; adding, removing or retyping a field changes that value, and
 * older serialized instances then fail to read with InvalidClassException. Serializing an instance
 * also writes the nested lists it holds, so every element in a non-null productInfo, feedbackList
 * or exceptLists must itself be serializable, or writing throws NotSerializableException.
 */
public class OrderInfo implements Serializable {

	/**
	 * Set by most constructors; the product-line constructor copies titles into it, so list code
	 * can read getTitle for either kind of row.
	 */
	private String title;
	/**
	 * Plain text, never parsed here. The product-line constructor puts the quantity string here,
	 * while the two category constructors near the end store their own num argument.
	 */
	private String num;
	/**
	 * Kept as text. In the constructor that takes a product list, this is filled from returnPrice,
	 * not from a separate price argument.
	 */
	private String price;
	private String lianxiren;
	private String tel;
	private String dingNum;
	private String jiaoNum;
	private String time;
	/**
	 * Separate from status below. The quote constructor writes both from the same argument; the
	 * cart constructor stores an int converted with String.valueOf.
	 */
	private String state;
	private String logistics;
	private String logisticsNum;
	private String pic;
	/**
	 * Stored as given by the three constructors that take it; nothing here checks its range.
	 */
	private int grouptype;
	/**
	 * The gid constructor copies gid into this, and the uid constructor copies uid into it, so
	 * getId returns the same number as getGid or getUid on those objects.
	 */
	private int id;
	private String deposit;
	private String balance;
	private int isover;
	private int siteid;
	private String address;
	private String code;
	private String way;
	private String quotateTime;
	/**
	 * Holds different things by constructor: the product-line constructor stores the property text
	 * here, the cart constructor stores String.valueOf of an int, and two others store a type
	 * string as passed.
	 */
	private String type;
	private String rushTime;
	/**
	 * Paired with picktime further down. Three constructors write both from the same argument, but
	 * setPickTime and setPicktime each change only their own field, after which the two can
	 * differ.
	 */
	private String pickTime;
	/**
	 * In the long detail constructor this receives the raw freightType text, while freightType
	 * gets the parsed int of the same text.
	 */
	private String fee;
	private String storeAddress;
	private String buyerAddress;
	private String storeDistance;
	private String buyerDistance;
	private String orderTime;
	private String cost;
	/**
	 * Filled directly by two constructors and copied by three others: from state in the quote
	 * constructor, from refundstatus in the refund constructor, and from
	 * String.valueOf(buyerstatus) in the delivery constructor.
	 */
	private String status;
	private String youxiaoTime;
	private String nowTime;
	private String toTime;
	private String thumb;
	/**
	 * The gid constructor copies oid into this field, so getItemid and getOid agree on objects
	 * built that way.
	 */
	private int itemid;
	/**
	 * An int parsed with toInt, unlike typeid further down, which is kept as text.
	 */
	private int typeid1;
	private String catname;
	private String gtype;
	private int expressStyle;
	private String sgroupid;
	private String sstore;
	private String company;
	private String struename;
	private String susername;
	private String bprice;
	/**
	 * The constructor that takes a product list fills this from postage, alongside the postage
	 * field itself.
	 */
	private String otherprice;
	private String shipper;
	private String expressno;
	/**
	 * An int. The cart constructor receives it as text and parses it with toInt, so a blank or
	 * non-numeric value becomes 0.
	 */
	private int sellerId;
	private int status2;
	private String isReceipt;
	private String mgroupid;
	private String mcompany;
	/**
	 * Text. The entrust constructor receives an int and stores String.valueOf of it, e.g. 15
	 * becomes "15".
	 */
	private String buyer;
	private String bnicheng;
	/**
	 * The constructor that takes a product list fills this from commssion, so getYongjin and
	 * getCommssion return the same text on those objects.
	 */
	private String yongjin;
	/**
	 * Nested OrderInfo rows. The list is stored as the reference passed in, not copied, and is
	 * written along with this object when serialized.
	 */
	private ArrayList<OrderInfo> productInfo;
	/**
	 * Keeps the raw text from which groupId is parsed in the product-list constructor, so the
	 * original string stays readable even when parsing yields 0.
	 */
	private String groupid1;
	private String bcompany;
	private String busername;
	private int totalQuantity;
	private String buyername;
	private String contact;
	private String tradeno;
	private String buyermobile;
	private String buyTel;
	private int dType;
	private int pickupsid;
	private String username;
	private String moduleid;
	private int gpaystatus;
	private String insurancePrice;
	private int pickupstatus;
	private String content;
	private String tousu;
	private int userId;
	private String refundNo;
	private String carrier;
	private String area;
	private String typename;
	private String key;
	private String typeid;
	private String areaid;
	private String ivStatus;
	private String ivType;
	private String ivTitle;
	private String ivName;
	private String ivTime;
	private String ivCode;
	private String ivNum;
	private String ivCompany;
	private String ivBuyCompany;
	private String ivPrice;
	private String ivImg;
	private String feedbackTousu;
	private String feedbackContent;
	private String feedbackUserName;
	private String feedbackTime;
	private String touser;
	/**
	 * Nested OrderInfo rows, stored by reference from the refund constructor; each element is
	 * expected to come from the seven-argument feedback constructor, since that one fills the
	 * matching fields.
	 */
	private ArrayList<OrderInfo> feedbackList;
	private int ali;
	private int totalnum;
	private int canrush;
	private String mobile;
	private String runner;
	private String bLatitude;
	private String bLongitude;
	private String bcaigou;
	private String bfuwu;
	private String blvyou;
	private String bfang;
	private String bping;
	private String bershou;
	private String btuan;
	private String bspin;
	private String scaigou;
	private String sfuwu;
	private String slvyou;
	private String sfang;
	private String sping;
	private String sershou;
	private String stuan;
	private String sspin;
	private String swtuo;
	private String bsuoyou;
	private String ssuoyou;
	private String seller;
	private int buyerId;
	private int reacha;
	private int ischange;
	private int isexpress;
	private String sendtime;
	private String insurance;
	private String insuranceThumb;
	/**
	 * The long detail constructor copies redPackIsShow into this, so getIsred and getRedPackIsShow
	 * agree on objects built that way.
	 */
	private int isred;
	private String redamount;
	private String buytime;
	private String payTime;
	private String receiptTime;
	private String commentTime;
	private String updateTime;
	private String dingjin;
	private String goodscost;
	/**
	 * In the long detail constructor this receives the clstate argument; in the product-list
	 * constructor it is stored as passed.
	 */
	private String deliverytype;
	private String pickuptime;
	/**
	 * Lower-case twin of pickTime; see that field for how the two are kept in step only at
	 * construction.
	 */
	private String picktime;
	private String qrtime;
	private String transaction;
	private String retainage;
	private String remark;
	/**
	 * Parsed from text with toInt in the quote constructor, so "1" becomes 1 and an empty string
	 * becomes 0.
	 */
	private int state1;
	private String sLatitude;
	private String sLongitude;
	private String store;
	private String phone;
	private String name;
	private String runnerMobile;
	private int storeId;
	private int vState;
	/**
	 * An int parsed with toInt from the String argument of the long detail constructor.
	 */
	private int freightType;
	private String metrics;
	private String charge;
	/**
	 * Stored by reference from the cart constructor; its element type must also be serializable
	 * for this object to serialize while the list is non-null.
	 */
	private ArrayList<ExceptFreightTemplateInfo> exceptLists;
	private String addcharge;
	private String addmetrics;
	private String rednum;
	/**
	 * Two constructors parse this from text with toInt; the cart constructor receives it as an int
	 * already.
	 */
	private int count;
	private int maxcount;
	/**
	 * Stored by reference from the product-list constructor, so changes the caller makes to that
	 * list afterwards show through getPhotos.
	 */
	private ArrayList<String> photos;
	private String reason;
	private String returnPrice;
	private String head;
	private int vcompany;
	private String head1;
	private String sellUser;
	private int svcompany;
	/**
	 * In the product-list constructor the int argument is written here first and then replaced by
	 * the parsed groupId1 text.
	 */
	private int groupId;
	private String serviceType;
	private String solverTime;
	private String moduleName;
	private String itemtitle;
	private String people;
	private int oid;
	private int gid;
	private int ispur;
	private int traveltype;
	private int jobtype;
	private int cartype;
	private int housetype;
	private String feeback;
	private String tousername;
	private String fusername;
	private String tusername;
	/**
	 * Set only by the quote constructor, as text, with no parsing.
	 */
	private String addtime_String;
	private String saddress;
	private String message;
	/**
	 * In the long detail constructor this is written twice, and the second write, from clstate1,
	 * is what remains.
	 */
	private String clstate;
	private String contacts;
	private int orderId;
	/**
	 * Stored by reference as passed to the long detail constructor.
	 */
	private ArrayList<String> orderPhotoUrls;
	private int redPackIsShow;
	private int isStore;
	/**
	 * Text. The cart constructor converts its int module argument with String.valueOf and writes
	 * the same text into moduleid too.
	 */
	private String module;
	private String mailing;
	private String insprice;
	private String insthumb;
	private String buyRemark;
	private String refundExpressno;
	private String refundshipper;
	private String refunditemid;
	private String shouhuo;
	private String titles;
	private String property;
	/**
	 * Set by the product-line constructor and the three-argument constructor; the product-line one
	 * also copies it into num.
	 */
	private String quantity;
	private String prices;
	private String postage;
	private String commssion;
	private String tradeNum;
	private String sThumb;
	private String mThumb;
	private String sMobile;
	private String mMobile;
	private String replyTime;
	private String sellerName;
	private String selleraddress;
	private String sellermobile;
	private String subTotal;
	private int connecttype;
	private int engineeringtype;
	private int uid;
	private String catid;
	private String areaName;
	private String tcatName;
	private String keywords;
	private int mtype;
	private String ordertype;
	private String fb_addtime;
	private String fb_userid;
	private String refundstatus;
	private String contunt;
	private String myusername;
	private int buyerstatus;
	private int selluserid;
	private String logo;
	/**
	 * Set only by the delivery constructor.
	 */
	private String user;

	/**
	 * Leaves every field at its default, null or 0; callers that use it fill the object through
	 * setters.
	 */
	public OrderInfo() {
	}

	/**
	 * Positional constructor in which count is the only argument converted: it arrives as text and
	 * goes through toInt, so "5" gives 5, while null, "", "5.0" or "abc" give 0. Every other
	 * argument is stored as passed, so callers must keep the many adjacent String parameters in
	 * exactly this order, because swapped strings still compile.
	 */
	public OrderInfo(int groupId, String pic, String title, String count, String price, String time, String lianxiren, String tel, String address, String dingNum, String tradeno, String way, String state, String deposit, String balance, String people, int isover, String code, int grouptype, String logistics, String logisticsNum) {
		this.groupId = groupId;
		this.pic = pic;
		this.title = title;
		this.count = toInt(count);
		this.price = price;
		this.time = time;
		this.lianxiren = lianxiren;
		this.tel = tel;
		this.address = address;
		this.dingNum = dingNum;
		this.tradeno = tradeno;
		this.way = way;
		this.state = state;
		this.deposit = deposit;
		this.balance = balance;
		this.people = people;
		this.isover = isover;
		this.code = code;
		this.grouptype = grouptype;
		this.logistics = logistics;
		this.logisticsNum = logisticsNum;
	}

	/**
	 * Stores every argument under its own name, then copies oid and gid into the common itemid and
	 * id fields at the end.
	 */
	public OrderInfo(int siteid, int oid, int gid, String title, String content, String lianxiren, String time, int ispur, int grouptype, int traveltype, int jobtype, int cartype, int housetype, String feeback, String fee, String name, String tousername, String username, String fusername, String tusername, String thumb, String status, String tradeno, int userId) {
		this.siteid = siteid;
		this.oid = oid;
		this.gid = gid;
		this.title = title;
		this.content = content;
		this.lianxiren = lianxiren;
		this.time = time;
		this.ispur = ispur;
		this.grouptype = grouptype;
		this.traveltype = traveltype;
		this.jobtype = jobtype;
		this.cartype = cartype;
		this.housetype = housetype;
		this.feeback = feeback;
		this.fee = fee;
		this.name = name;
		this.tousername = tousername;
		this.username = username;
		this.fusername = fusername;
		this.tusername = tusername;
		this.thumb = thumb;
		this.status = status;
		this.tradeno = tradeno;
		this.userId = userId;
		// Copies of oid and gid so screens reading getItemid and getId work for this kind of
		// record; calling setOid or setGid later does not update these copies.
		this.itemid = oid;
		this.id = gid;
	}

	/**
	 * The parameter types run opposite to the fields: typeid1 arrives as text for an int field and
	 * typeid arrives as an int for a text field. So the text values count, typeid1 and state1 go
	 * through toInt, and typeid goes through String.valueOf.
	 */
	public OrderInfo(int itemid, int id, int siteid, int userId, String title, String typeid1, String count, String price, String time, String name, String tel, String address, String dingNum, String jiaoNum, String way, String state, String addtime_String, String type, String thumb, int typeid, String state1, String nowTime, String youxiaoTime, String toTime) {
		this.itemid = itemid;
		this.id = id;
		this.siteid = siteid;
		this.userId = userId;
		this.title = title;
		// toInt trims first, so " 12 " becomes 12; anything that is not a plain integer, such as
		// "12.0" or an empty string, becomes 0.
		this.typeid1 = toInt(typeid1);
		this.count = toInt(count);
		this.price = price;
		this.time = time;
		this.name = name;
		this.tel = tel;
		this.address = address;
		this.dingNum = dingNum;
		this.jiaoNum = jiaoNum;
		this.way = way;
		this.state = state;
		this.status = state; // the quote lists read it as getStatus()
		this.quotateTime = time; // and the quote date as getQuotateTime()
		this.addtime_String = addtime_String;
		this.type = type;
		this.thumb = thumb;
		// String.valueOf on an int never yields null, so getTypeid on these objects always returns
		// digits, e.g. 7 becomes "7".
		this.typeid = String.valueOf(typeid);
		// A missing or non-numeric state1 silently becomes 0 and is indistinguishable from a real
		// 0.
		this.state1 = toInt(state1);
		this.nowTime = nowTime;
		this.youxiaoTime = youxiaoTime;
		this.toTime = toTime;
	}

	/**
	 * The longest positional constructor: most arguments are stored under their own names, and the
	 * tail of the body derives extra fields. Inside the body an unqualified parameter name such as
	 * clstate, module or freightType refers to the argument, not the field, which decides what the
	 * derived fields at the end receive.
	 */
	public OrderInfo(int id, int itemid, int pickupsid, int vcompany, String company, String title, String num, String dingNum, String price, String bprice, String otherprice, String redamount, String thumb, String head, String sellUser, String time, String address, String saddress, String tel, String contact, String transaction, String message, String state, String clstate, String buyTel, String contacts, int status2, String status, String remark, int orderId, int siteid, String reason, ArrayList<String> orderPhotoUrls, String head1, String buyer, String seller, String sendtime, String logistics, String logisticsNum, String susername, String mcompany, String buytime, String yongjin, int redPackIsShow, int ischange, String way, int gpaystatus, String dingjin, int reacha, String gtype, String carrier, String returnPrice, String receiptTime, String cost, int isStore, int sellerId, int buyerId, int isexpress, String clstate1, String sstore, String struename, String sgroupid, String bnicheng, String mgroupid, String shipper, String expressno, String ivType, String ivTitle, String ivName, String ivStatus, String ivTime, String ivCode, String ivNum, String ivCompany, String ivBuyCompany, String ivPrice, String ivImg, String module, int expressStyle, String solverTime, String mailing, String insprice, String insthumb, String insurance, String buyRemark, String retainage, String refundExpressno, String refundshipper, String refunditemid, String shouhuo, String goodscost, int pickupstatus, String pickuptime, String rushTime, String pickTime, String qrtime, String freightType, int dType) {
		this.id = id;
		this.itemid = itemid;
		this.pickupsid = pickupsid;
		this.vcompany = vcompany;
		this.company = company;
		this.title = title;
		this.num = num;
		this.dingNum = dingNum;
		this.price = price;
		this.bprice = bprice;
		this.otherprice = otherprice;
		this.redamount = redamount;
		this.thumb = thumb;
		this.head = head;
		this.sellUser = sellUser;
		this.time = time;
		this.address = address;
		this.saddress = saddress;
		this.tel = tel;
		this.contact = contact;
		this.transaction = transaction;
		this.message = message;
		this.state = state;
		this.clstate = clstate;
		this.buyTel = buyTel;
		this.contacts = contacts;
		this.status2 = status2;
		this.status = status;
		this.remark = remark;
		this.orderId = orderId;
		this.siteid = siteid;
		this.reason = reason;
		this.orderPhotoUrls = orderPhotoUrls;
		this.head1 = head1;
		this.buyer = buyer;
		this.seller = seller;
		this.sendtime = sendtime;
		this.logistics = logistics;
		this.logisticsNum = logisticsNum;
		this.susername = susername;
		this.mcompany = mcompany;
		this.buytime = buytime;
		this.yongjin = yongjin;
		this.redPackIsShow = redPackIsShow;
		this.ischange = ischange;
		this.way = way;
		this.gpaystatus = gpaystatus;
		this.dingjin = dingjin;
		this.reacha = reacha;
		this.gtype = gtype;
		this.carrier = carrier;
		this.returnPrice = returnPrice;
		this.receiptTime = receiptTime;
		this.cost = cost;
		this.isStore = isStore;
		this.sellerId = sellerId;
		this.buyerId = buyerId;
		this.isexpress = isexpress;
		// The second write to clstate; the clstate value stored above is replaced here, so the
		// field ends up holding clstate1.
		this.clstate = clstate1;
		this.sstore = sstore;
		this.struename = struename;
		this.sgroupid = sgroupid;
		this.bnicheng = bnicheng;
		this.mgroupid = mgroupid;
		this.shipper = shipper;
		this.expressno = expressno;
		this.ivType = ivType;
		this.ivTitle = ivTitle;
		this.ivName = ivName;
		this.ivStatus = ivStatus;
		this.ivTime = ivTime;
		this.ivCode = ivCode;
		this.ivNum = ivNum;
		this.ivCompany = ivCompany;
		this.ivBuyCompany = ivBuyCompany;
		this.ivPrice = ivPrice;
		this.ivImg = ivImg;
		this.module = module;
		this.expressStyle = expressStyle;
		this.solverTime = solverTime;
		this.mailing = mailing;
		this.insprice = insprice;
		this.insthumb = insthumb;
		this.insurance = insurance;
		this.buyRemark = buyRemark;
		this.retainage = retainage;
		this.refundExpressno = refundExpressno;
		this.refundshipper = refundshipper;
		this.refunditemid = refunditemid;
		this.shouhuo = shouhuo;
		this.goodscost = goodscost;
		this.pickupstatus = pickupstatus;
		this.pickuptime = pickuptime;
		this.rushTime = rushTime;
		this.pickTime = pickTime;
		// Keeps picktime equal to pickTime at construction, so getPicktime and getPickTime return
		// the same text until a setter changes one of them.
		this.picktime = pickTime;
		this.qrtime = qrtime;
		// The freight type arrives as text; e.g. "2" gives 2, while null or "free" gives 0.
		this.freightType = toInt(freightType);
		this.dType = dType;
		// Because clstate here names the parameter, deliverytype receives the first clstate
		// argument, not clstate1, which is what the field holds after the write above.
		this.deliverytype = clstate;
		// Copies the red-pack flag into isred so screens reading getIsred work on these objects as
		// well.
		this.isred = redPackIsShow;
		// module here is the String parameter, so moduleid ends up with the same text as module.
		this.moduleid = module;
		// Also resolves to the String parameter, so fee keeps the raw text: "2" gives freightType
		// 2 and fee "2", while "free" gives freightType 0 and fee "free".
		this.fee = freightType;
	}

	/**
	 * Builds one product line of an order. All five arguments are text and stored as given; title
	 * repeats titles, and the next lines copy quantity, price and property into the fields the
	 * order lists read.
	 */
	public OrderInfo(String titles, String property, String quantity, String prices, String thumb) {
		this.titles = titles;
		this.property = property;
		this.quantity = quantity;
		this.prices = prices;
		this.thumb = thumb;
		// Lets a product line be shown by code that reads getTitle, as for a whole order.
		this.title = titles;
		// the order lists show a product's count, price and property under these names
		this.num = quantity;
		this.bprice = prices;
		this.type = property;
	}

	/**
	 * Builds one order with its nested product lines and photo list, both stored by reference.
	 * Several field pairs get written twice, so the later assignments in the body decide what
	 * remains: groupId, susername and busername end up from groupId1, susername1 and busername1,
	 * while price, otherprice, yongjin and picktime are copied from returnPrice, postage,
	 * commssion and pickTime.
	 */
	public OrderInfo(int id, int sellerId, int buyerId, int status2, int pickupsid, int pickupstatus, int isred, String company, String mcompany, String redamount, String cost, String postage, ArrayList<OrderInfo> productInfo, String commssion, int svcompany, int vcompany, String status, String dingNum, String tradeNum, String carrier, String sThumb, String mThumb, String sMobile, String mMobile, String susername, String busername, String buytime, String payTime, String updateTime, String sendtime, String receiptTime, String commentTime, String replyTime, String deliverytype, String remark, ArrayList<String> photos, String returnPrice, String contact, String address, String reason, int groupId, String buyername, int isexpress, String sstore, String struename, String susername1, String bnicheng, String bcompany, String groupId1, String busername1, String expressno, String ivType, String ivTitle, String ivName, String ivStatus, String ivTime, String ivCode, String ivNum, String ivCompany, String ivBuyCompany, String ivPrice, String ivImg, String shipper, String insurance, String insurancePrice, String insuranceThumb, int totalQuantity, String refunditemid, String logistics, String refundExpressno, String refundshipper, String isReceipt, int expressStyle, String goodscost, String moduleid, String pickuptime, String rushTime, String pickTime, String qrtime, String serviceType, String fee, String state, int dType) {
		this.id = id;
		this.sellerId = sellerId;
		this.buyerId = buyerId;
		this.status2 = status2;
		this.pickupsid = pickupsid;
		this.pickupstatus = pickupstatus;
		this.isred = isred;
		this.company = company;
		this.mcompany = mcompany;
		this.redamount = redamount;
		this.cost = cost;
		this.postage = postage;
		this.otherprice = postage; // the "shipfee" key
		this.productInfo = productInfo;
		this.commssion = commssion;
		this.svcompany = svcompany;
		this.vcompany = vcompany;
		this.status = status;
		this.dingNum = dingNum;
		this.tradeNum = tradeNum;
		this.carrier = carrier;
		this.sThumb = sThumb;
		this.mThumb = mThumb;
		this.sMobile = sMobile;
		this.mMobile = mMobile;
		this.susername = susername;
		this.busername = busername;
		this.buytime = buytime;
		this.payTime = payTime;
		this.updateTime = updateTime;
		this.sendtime = sendtime;
		this.receiptTime = receiptTime;
		this.commentTime = commentTime;
		this.replyTime = replyTime;
		this.deliverytype = deliverytype;
		this.remark = remark;
		this.photos = photos;
		this.returnPrice = returnPrice;
		this.price = returnPrice; // the "price" key: the order total the lists show
		this.contact = contact;
		this.address = address;
		this.reason = reason;
		// Overwritten below by the parsed groupId1, so the int groupId argument does not survive
		// this constructor.
		this.groupId = groupId;
		this.buyername = buyername;
		this.isexpress = isexpress;
		this.sstore = sstore;
		this.struename = struename;
		// Replaces the susername stored earlier in this constructor, so the field ends up holding
		// susername1.
		this.susername = susername1;
		this.bnicheng = bnicheng;
		this.bcompany = bcompany;
		// Parses the text form with toInt: groupId1 "8" gives 8, and null or "" gives 0 whatever
		// int groupId was passed.
		this.groupId = toInt(groupId1);
		this.groupid1 = groupId1;
		// Replaces the busername stored earlier, leaving busername1 in the field.
		this.busername = busername1;
		this.expressno = expressno;
		this.ivType = ivType;
		this.ivTitle = ivTitle;
		this.ivName = ivName;
		this.ivStatus = ivStatus;
		this.ivTime = ivTime;
		this.ivCode = ivCode;
		this.ivNum = ivNum;
		this.ivCompany = ivCompany;
		this.ivBuyCompany = ivBuyCompany;
		this.ivPrice = ivPrice;
		this.ivImg = ivImg;
		this.shipper = shipper;
		this.insurance = insurance;
		this.insurancePrice = insurancePrice;
		this.insuranceThumb = insuranceThumb;
		this.totalQuantity = totalQuantity;
		this.refunditemid = refunditemid;
		this.logistics = logistics;
		this.refundExpressno = refundExpressno;
		this.refundshipper = refundshipper;
		this.isReceipt = isReceipt;
		this.expressStyle = expressStyle;
		this.goodscost = goodscost;
		this.moduleid = moduleid;
		this.pickuptime = pickuptime;
		this.rushTime = rushTime;
		this.pickTime = pickTime;
		// Same twin-field copy as in the long detail constructor, so both pick-time getters agree
		// at first.
		this.picktime = pickTime;
		this.qrtime = qrtime;
		this.serviceType = serviceType;
		this.fee = fee;
		this.state = state;
		this.dType = dType;
		// getYongjin therefore returns the commission text for orders built here.
		this.yongjin = commssion;
	}

	/**
	 * Every argument is a String, so the compiler cannot catch arguments passed out of order. The
	 * order here is the s-prefixed group first, then the b-prefixed group, each as suoyou, fuwu,
	 * lvyou, fang, tuan, ping, ershou, caigou, spin, with swtuo last, which is not the order the
	 * fields are declared in. Callers must follow this parameter order, not the field order.
	 */
	public OrderInfo(String ssuoyou, String sfuwu, String slvyou, String sfang, String stuan, String sping, String sershou, String scaigou, String sspin, String bsuoyou, String bfuwu, String blvyou, String bfang, String btuan, String bping, String bershou, String bcaigou, String bspin, String swtuo) {
		this.ssuoyou = ssuoyou;
		this.sfuwu = sfuwu;
		this.slvyou = slvyou;
		this.sfang = sfang;
		this.stuan = stuan;
		this.sping = sping;
		this.sershou = sershou;
		this.scaigou = scaigou;
		this.sspin = sspin;
		this.bsuoyou = bsuoyou;
		this.bfuwu = bfuwu;
		this.blvyou = blvyou;
		this.bfang = bfang;
		this.btuan = btuan;
		this.bping = bping;
		this.bershou = bershou;
		this.bcaigou = bcaigou;
		this.bspin = bspin;
		this.swtuo = swtuo;
	}

	/**
	 * The cart constructor: ints for module, state and type become text with String.valueOf, and
	 * the seller id arrives as text and goes through toInt. The freight template exception list is
	 * stored by reference.
	 */
	public OrderInfo(int isred, int module, String tradeno, String sellerName, String selleraddress, String sellermobile, String subTotal, String thumb, String content, String company, String rednum, String redamount, String price, int count, int state, String title, int maxcount, String sstore, String struename, String susername, String sellerId, String metrics, String addmetrics, String addcharge, String charge, int type, ArrayList<ExceptFreightTemplateInfo> exceptLists) {
		this.isred = isred;
		// E.g. module 5 becomes "5"; the same text is written to moduleid at the end.
		this.module = String.valueOf(module);
		this.tradeno = tradeno;
		this.sellerName = sellerName;
		this.selleraddress = selleraddress;
		this.sellermobile = sellermobile;
		this.subTotal = subTotal;
		this.thumb = thumb;
		this.content = content;
		this.company = company;
		this.rednum = rednum;
		this.redamount = redamount;
		this.price = price;
		this.count = count;
		// An int state becomes text, e.g. 0 becomes "0", so later code comparing getState to
		// strings sees the decimal form.
		this.state = String.valueOf(state);
		this.title = title;
		this.maxcount = maxcount;
		this.sstore = sstore;
		this.struename = struename;
		this.susername = susername;
		// A non-numeric or null sellerId string gives 0.
		this.sellerId = toInt(sellerId);
		this.metrics = metrics;
		this.addmetrics = addmetrics;
		this.addcharge = addcharge;
		this.charge = charge;
		this.type = String.valueOf(type);
		this.exceptLists = exceptLists;
		// Keeps moduleid equal to module so code reading either getter sees the same value.
		this.moduleid = String.valueOf(module);
	}

	/**
	 * Category filter row: all fourteen arguments are stored under their own names, with no
	 * parsing and no copies into other fields.
	 */
	public OrderInfo(int siteid, int itemid, String itemtitle, String areaid, String area, String typeid, String typename, String key, int ispur, int grouptype, int connecttype, int jobtype, int engineeringtype, int housetype) {
		this.siteid = siteid;
		this.itemid = itemid;
		this.itemtitle = itemtitle;
		this.areaid = areaid;
		this.area = area;
		this.typeid = typeid;
		this.typename = typename;
		this.key = key;
		this.ispur = ispur;
		this.grouptype = grouptype;
		this.connecttype = connecttype;
		this.jobtype = jobtype;
		this.engineeringtype = engineeringtype;
		this.housetype = housetype;
	}

	/**
	 * Category row keyed by uid: stored as passed, then uid and areaName are copied into id and
	 * area.
	 */
	public OrderInfo(int uid, String areaid, String catid, String areaName, String moduleid, String moduleName, String tcatName, String catname, String keywords, int mtype, int ali, String num, String price) {
		this.uid = uid;
		this.areaid = areaid;
		this.catid = catid;
		this.areaName = areaName;
		this.moduleid = moduleid;
		this.moduleName = moduleName;
		this.tcatName = tcatName;
		this.catname = catname;
		this.keywords = keywords;
		this.mtype = mtype;
		this.ali = ali;
		this.num = num;
		this.price = price;
		// So code reading getId finds the uid.
		this.id = uid;
		// So code reading getArea finds the area name.
		this.area = areaName;
	}

	/**
	 * Short category row: five fields stored as passed, everything else left null or 0.
	 */
	public OrderInfo(String num, String catname, String moduleid, int siteid, String ordertype) {
		this.num = num;
		this.catname = catname;
		this.moduleid = moduleid;
		this.siteid = siteid;
		this.ordertype = ordertype;
	}

	/**
	 * One feedback entry: the fb-prefixed and feedback-prefixed values are stored, then mirrored
	 * into the generic fields time, userId, content, tousu and username so they can be read
	 * through the common getters.
	 */
	public OrderInfo(String feedbackTime, String fb_addtime, String fb_userid, String feedbackContent, String feedbackTousu, String feedbackUserName, String thumb) {
		this.feedbackTime = feedbackTime;
		this.fb_addtime = fb_addtime;
		this.fb_userid = fb_userid;
		this.feedbackContent = feedbackContent;
		this.feedbackTousu = feedbackTousu;
		this.feedbackUserName = feedbackUserName;
		this.thumb = thumb;
		this.time = feedbackTime;
		// The user id arrives as text; "42" gives 42, while null or "" gives 0.
		this.userId = toInt(fb_userid);
		this.content = feedbackContent;
		this.tousu = feedbackTousu;
		this.username = feedbackUserName;
	}

	/**
	 * Refund record holding its feedback entries by reference; refundstatus and contunt are also
	 * copied into status and content.
	 */
	public OrderInfo(int itemid, String username, String time, String tradeno, String refundNo, String refundstatus, String cost, String type, String tousu, String contunt, String thumb, String touser, int groupId, int userId, String myusername, ArrayList<OrderInfo> feedbackList) {
		this.itemid = itemid;
		this.username = username;
		this.time = time;
		this.tradeno = tradeno;
		this.refundNo = refundNo;
		this.refundstatus = refundstatus;
		this.cost = cost;
		this.type = type;
		this.tousu = tousu;
		this.contunt = contunt;
		this.thumb = thumb;
		this.touser = touser;
		this.groupId = groupId;
		this.userId = userId;
		this.myusername = myusername;
		this.feedbackList = feedbackList;
		// So lists reading getStatus see the refund status for these records.
		this.status = refundstatus;
		// Mirrors contunt into content, read through getContent.
		this.content = contunt;
	}

	/**
	 * Entrust row: the buyer id arrives as an int and is stored as text, and pickTime is written
	 * into both pick-time fields.
	 */
	public OrderInfo(int itemid, int buyer, int canrush, String tradeno, String cost, String orderTime, String storeAddress, String buyerAddress, String storeDistance, String buyerDistance, String rushTime, String pickTime, String fee, String buyername, String runner, String buyermobile, String bLatitude, String bLongitude, int totalnum) {
		this.itemid = itemid;
		// E.g. buyer 15 becomes "15"; this can never be null on objects built here.
		this.buyer = String.valueOf(buyer);
		this.canrush = canrush;
		this.tradeno = tradeno;
		this.dingNum = tradeno; // the entrust lists act on the order by this number
		this.cost = cost;
		this.orderTime = orderTime;
		this.storeAddress = storeAddress;
		this.buyerAddress = buyerAddress;
		this.storeDistance = storeDistance;
		this.buyerDistance = buyerDistance;
		this.rushTime = rushTime;
		this.pickTime = pickTime;
		// Same twin-field copy as in the other constructors that take pickTime.
		this.picktime = pickTime;
		this.fee = fee;
		this.buyername = buyername;
		this.runner = runner;
		this.buyermobile = buyermobile;
		this.bLatitude = bLatitude;
		this.bLongitude = bLongitude;
		this.totalnum = totalnum;
	}

	/**
	 * Sets only title, quantity and price. Unlike the five-argument product-line constructor, it
	 * does not copy quantity into num, so getNum returns null on these objects.
	 */
	public OrderInfo(String title, String quantity, String price) {
		this.title = title;
		this.quantity = quantity;
		this.price = price;
	}

	/**
	 * Delivery row: stored as passed, with the product list kept by reference, then status derived
	 * from buyerstatus.
	 */
	public OrderInfo(int itemid, int buyerstatus, int vState, int selluserid, int storeId, int groupId, String runner, String runnerMobile, String logo, String store, String fee, String cost, String phone, String name, String mobile, String address, String tradeno, String time, String user, String bLatitude, String bLongitude, String sLatitude, String sLongitude, String buyername, String buyermobile, String buyerAddress, String storeAddress, ArrayList<OrderInfo> productInfo) {
		this.itemid = itemid;
		this.buyerstatus = buyerstatus;
		this.vState = vState;
		this.selluserid = selluserid;
		this.storeId = storeId;
		this.groupId = groupId;
		this.runner = runner;
		this.runnerMobile = runnerMobile;
		this.logo = logo;
		this.store = store;
		this.fee = fee;
		this.cost = cost;
		this.phone = phone;
		this.name = name;
		this.mobile = mobile;
		this.address = address;
		this.tradeno = tradeno;
		this.time = time;
		this.user = user;
		this.bLatitude = bLatitude;
		this.bLongitude = bLongitude;
		this.sLatitude = sLatitude;
		this.sLongitude = sLongitude;
		this.buyername = buyername;
		this.buyermobile = buyermobile;
		this.buyerAddress = buyerAddress;
		this.storeAddress = storeAddress;
		this.productInfo = productInfo;
		// E.g. buyerstatus 2 gives status "2"; setBuyerstatus later does not update this copy.
		this.status = String.valueOf(buyerstatus);
	}

	/**
	 * From here each accessor reads or writes its one field with no check or conversion, so a
	 * setter can store null or any text, and one setter never updates the copies some constructors
	 * make.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	/**
	 * On objects from the product-list constructor this returns the returnPrice text.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getLianxiren() {
		return lianxiren;
	}

	public void setLianxiren(String lianxiren) {
		this.lianxiren = lianxiren;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getDingNum() {
		return dingNum;
	}

	public void setDingNum(String dingNum) {
		this.dingNum = dingNum;
	}

	public String getJiaoNum() {
		return jiaoNum;
	}

	public void setJiaoNum(String jiaoNum) {
		this.jiaoNum = jiaoNum;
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

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getGrouptype() {
		return grouptype;
	}

	public void setGrouptype(int grouptype) {
		this.grouptype = grouptype;
	}

	/**
	 * Returns gid or uid on objects built by the constructors that copy those values here.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public int getIsover() {
		return isover;
	}

	public void setIsover(int isover) {
		this.isover = isover;
	}

	public int getSiteid() {
		return siteid;
	}

	public void setSiteid(int siteid) {
		this.siteid = siteid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getWay() {
		return way;
	}

	public void setWay(String way) {
		this.way = way;
	}

	public String getQuotateTime() {
		return quotateTime;
	}

	public void setQuotateTime(String quotateTime) {
		this.quotateTime = quotateTime;
	}

	/**
	 * Meaning depends on the constructor: property text for product lines, the int type as text
	 * for cart rows.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRushTime() {
		return rushTime;
	}

	public void setRushTime(String rushTime) {
		this.rushTime = rushTime;
	}

	public String getPickTime() {
		return pickTime;
	}

	/**
	 * Changes only pickTime; picktime keeps the value from construction, so the two getters can
	 * then disagree.
	 */
	public void setPickTime(String pickTime) {
		this.pickTime = pickTime;
	}

	/**
	 * After the long detail constructor this is the raw freight type text, not a computed amount.
	 */
	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public String getBuyerAddress() {
		return buyerAddress;
	}

	public void setBuyerAddress(String buyerAddress) {
		this.buyerAddress = buyerAddress;
	}

	public String getStoreDistance() {
		return storeDistance;
	}

	public void setStoreDistance(String storeDistance) {
		this.storeDistance = storeDistance;
	}

	public String getBuyerDistance() {
		return buyerDistance;
	}

	public void setBuyerDistance(String buyerDistance) {
		this.buyerDistance = buyerDistance;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	/**
	 * Returns the copied state, refundstatus or buyerstatus text on objects built by those
	 * constructors, and null on objects built by constructors that set neither.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getYouxiaoTime() {
		return youxiaoTime;
	}

	public void setYouxiaoTime(String youxiaoTime) {
		this.youxiaoTime = youxiaoTime;
	}

	public String getNowTime() {
		return nowTime;
	}

	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}

	public String getToTime() {
		return toTime;
	}

	public void setToTime(String toTime) {
		this.toTime = toTime;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	/**
	 * Returns oid on objects built by the gid constructor.
	 */
	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public int getTypeid1() {
		return typeid1;
	}

	public void setTypeid1(int typeid1) {
		this.typeid1 = typeid1;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getGtype() {
		return gtype;
	}

	public void setGtype(String gtype) {
		this.gtype = gtype;
	}

	public int getExpressStyle() {
		return expressStyle;
	}

	public void setExpressStyle(int expressStyle) {
		this.expressStyle = expressStyle;
	}

	public String getSgroupid() {
		return sgroupid;
	}

	public void setSgroupid(String sgroupid) {
		this.sgroupid = sgroupid;
	}

	public String getSstore() {
		return sstore;
	}

	public void setSstore(String sstore) {
		this.sstore = sstore;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getStruename() {
		return struename;
	}

	public void setStruename(String struename) {
		this.struename = struename;
	}

	public String getSusername() {
		return susername;
	}

	public void setSusername(String susername) {
		this.susername = susername;
	}

	public String getBprice() {
		return bprice;
	}

	public void setBprice(String bprice) {
		this.bprice = bprice;
	}

	public String getOtherprice() {
		return otherprice;
	}

	public void setOtherprice(String otherprice) {
		this.otherprice = otherprice;
	}

	public String getShipper() {
		return shipper;
	}

	public void setShipper(String shipper) {
		this.shipper = shipper;
	}

	public String getExpressno() {
		return expressno;
	}

	public void setExpressno(String expressno) {
		this.expressno = expressno;
	}

	public int getSellerId() {
		return sellerId;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	public int getStatus2() {
		return status2;
	}

	public void setStatus2(int status2) {
		this.status2 = status2;
	}

	public String getIsReceipt() {
		return isReceipt;
	}

	public void setIsReceipt(String isReceipt) {
		this.isReceipt = isReceipt;
	}

	public String getMgroupid() {
		return mgroupid;
	}

	public void setMgroupid(String mgroupid) {
		this.mgroupid = mgroupid;
	}

	public String getMcompany() {
		return mcompany;
	}

	public void setMcompany(String mcompany) {
		this.mcompany = mcompany;
	}

	/**
	 * Text, even though the entrust constructor receives it as an int.
	 */
	public String getBuyer() {
		return buyer;
	}

	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	public String getBnicheng() {
		return bnicheng;
	}

	public void setBnicheng(String bnicheng) {
		this.bnicheng = bnicheng;
	}

	public String getYongjin() {
		return yongjin;
	}

	public void setYongjin(String yongjin) {
		this.yongjin = yongjin;
	}

	/**
	 * Returns the stored list itself, so changes made through it also change this object.
	 */
	public ArrayList<OrderInfo> getProductInfo() {
		return productInfo;
	}

	/**
	 * Keeps the caller's list reference rather than copying it.
	 */
	public void setProductInfo(ArrayList<OrderInfo> productInfo) {
		this.productInfo = productInfo;
	}

	public String getGroupid1() {
		return groupid1;
	}

	public void setGroupid1(String groupid1) {
		this.groupid1 = groupid1;
	}

	public String getBcompany() {
		return bcompany;
	}

	public void setBcompany(String bcompany) {
		this.bcompany = bcompany;
	}

	public String getBusername() {
		return busername;
	}

	public void setBusername(String busername) {
		this.busername = busername;
	}

	public int getTotalQuantity() {
		return totalQuantity;
	}

	public void setTotalQuantity(int totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	public String getBuyername() {
		return buyername;
	}

	public void setBuyername(String buyername) {
		this.buyername = buyername;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getTradeno() {
		return tradeno;
	}

	public void setTradeno(String tradeno) {
		this.tradeno = tradeno;
	}

	public String getBuyermobile() {
		return buyermobile;
	}

	public void setBuyermobile(String buyermobile) {
		this.buyermobile = buyermobile;
	}

	public String getBuyTel() {
		return buyTel;
	}

	public void setBuyTel(String buyTel) {
		this.buyTel = buyTel;
	}

	public int getdType() {
		return dType;
	}

	public void setDType(int dType) {
		this.dType = dType;
	}

	public int getPickupsid() {
		return pickupsid;
	}

	public void setPickupsid(int pickupsid) {
		this.pickupsid = pickupsid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Holds the same text as module after the cart and long detail constructors.
	 */
	public String getModuleid() {
		return moduleid;
	}

	public void setModuleid(String moduleid) {
		this.moduleid = moduleid;
	}

	public int getGpaystatus() {
		return gpaystatus;
	}

	public void setGpaystatus(int gpaystatus) {
		this.gpaystatus = gpaystatus;
	}

	public String getInsurancePrice() {
		return insurancePrice;
	}

	public void setInsurancePrice(String insurancePrice) {
		this.insurancePrice = insurancePrice;
	}

	public int getPickupstatus() {
		return pickupstatus;
	}

	public void setPickupstatus(int pickupstatus) {
		this.pickupstatus = pickupstatus;
	}

	/**
	 * Returns the feedback or refund text on objects from those constructors, which mirror it
	 * here.
	 */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTousu() {
		return tousu;
	}

	public void setTousu(String tousu) {
		this.tousu = tousu;
	}

	/**
	 * The feedback constructor parses this from text, so a bad id reads back as 0.
	 */
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getRefundNo() {
		return refundNo;
	}

	public void setRefundNo(String refundNo) {
		this.refundNo = refundNo;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getIvStatus() {
		return ivStatus;
	}

	public void setIvStatus(String ivStatus) {
		this.ivStatus = ivStatus;
	}

	public String getIvType() {
		return ivType;
	}

	public void setIvType(String ivType) {
		this.ivType = ivType;
	}

	public String getIvTitle() {
		return ivTitle;
	}

	public void setIvTitle(String ivTitle) {
		this.ivTitle = ivTitle;
	}

	public String getIvName() {
		return ivName;
	}

	public void setIvName(String ivName) {
		this.ivName = ivName;
	}

	public String getIvTime() {
		return ivTime;
	}

	public void setIvTime(String ivTime) {
		this.ivTime = ivTime;
	}

	public String getIvCode() {
		return ivCode;
	}

	public void setIvCode(String ivCode) {
		this.ivCode = ivCode;
	}

	public String getIvNum() {
		return ivNum;
	}

	public void setIvNum(String ivNum) {
		this.ivNum = ivNum;
	}

	public String getIvCompany() {
		return ivCompany;
	}

	public void setIvCompany(String ivCompany) {
		this.ivCompany = ivCompany;
	}

	public String getIvBuyCompany() {
		return ivBuyCompany;
	}

	public void setIvBuyCompany(String ivBuyCompany) {
		this.ivBuyCompany = ivBuyCompany;
	}

	public String getIvPrice() {
		return ivPrice;
	}

	public void setIvPrice(String ivPrice) {
		this.ivPrice = ivPrice;
	}

	public String getIvImg() {
		return ivImg;
	}

	public void setIvImg(String ivImg) {
		this.ivImg = ivImg;
	}

	public String getFeedbackTousu() {
		return feedbackTousu;
	}

	public void setFeedbackTousu(String feedbackTousu) {
		this.feedbackTousu = feedbackTousu;
	}

	public String getFeedbackContent() {
		return feedbackContent;
	}

	public void setFeedbackContent(String feedbackContent) {
		this.feedbackContent = feedbackContent;
	}

	public String getFeedbackUserName() {
		return feedbackUserName;
	}

	public void setFeedbackUserName(String feedbackUserName) {
		this.feedbackUserName = feedbackUserName;
	}

	public String getFeedbackTime() {
		return feedbackTime;
	}

	public void setFeedbackTime(String feedbackTime) {
		this.feedbackTime = feedbackTime;
	}

	public String getTouser() {
		return touser;
	}

	public void setTouser(String touser) {
		this.touser = touser;
	}

	/**
	 * Returns the stored list itself; elements are OrderInfo objects, normally built by the
	 * feedback constructor.
	 */
	public ArrayList<OrderInfo> getFeedbackList() {
		return feedbackList;
	}

	public void setFeedbackList(ArrayList<OrderInfo> feedbackList) {
		this.feedbackList = feedbackList;
	}

	public int getAli() {
		return ali;
	}

	public void setAli(int ali) {
		this.ali = ali;
	}

	public int getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(int totalnum) {
		this.totalnum = totalnum;
	}

	public int getCanrush() {
		return canrush;
	}

	public void setCanrush(int canrush) {
		this.canrush = canrush;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRunner() {
		return runner;
	}

	public void setRunner(String runner) {
		this.runner = runner;
	}

	public String getbLatitude() {
		return bLatitude;
	}

	public void setBLatitude(String bLatitude) {
		this.bLatitude = bLatitude;
	}

	public String getbLongitude() {
		return bLongitude;
	}

	public void setBLongitude(String bLongitude) {
		this.bLongitude = bLongitude;
	}

	public String getBcaigou() {
		return bcaigou;
	}

	public void setBcaigou(String bcaigou) {
		this.bcaigou = bcaigou;
	}

	public String getBfuwu() {
		return bfuwu;
	}

	public void setBfuwu(String bfuwu) {
		this.bfuwu = bfuwu;
	}

	public String getBlvyou() {
		return blvyou;
	}

	public void setBlvyou(String blvyou) {
		this.blvyou = blvyou;
	}

	public String getBfang() {
		return bfang;
	}

	public void setBfang(String bfang) {
		this.bfang = bfang;
	}

	public String getBping() {
		return bping;
	}

	public void setBping(String bping) {
		this.bping = bping;
	}

	public String getBershou() {
		return bershou;
	}

	public void setBershou(String bershou) {
		this.bershou = bershou;
	}

	public String getBtuan() {
		return btuan;
	}

	public void setBtuan(String btuan) {
		this.btuan = btuan;
	}

	public String getBspin() {
		return bspin;
	}

	public void setBspin(String bspin) {
		this.bspin = bspin;
	}

	public String getScaigou() {
		return scaigou;
	}

	public void setScaigou(String scaigou) {
		this.scaigou = scaigou;
	}

	public String getSfuwu() {
		return sfuwu;
	}

	public void setSfuwu(String sfuwu) {
		this.sfuwu = sfuwu;
	}

	public String getSlvyou() {
		return slvyou;
	}

	public void setSlvyou(String slvyou) {
		this.slvyou = slvyou;
	}

	public String getSfang() {
		return sfang;
	}

	public void setSfang(String sfang) {
		this.sfang = sfang;
	}

	public String getSping() {
		return sping;
	}

	public void setSping(String sping) {
		this.sping = sping;
	}

	public String getSershou() {
		return sershou;
	}

	public void setSershou(String sershou) {
		this.sershou = sershou;
	}

	public String getStuan() {
		return stuan;
	}

	public void setStuan(String stuan) {
		this.stuan = stuan;
	}

	public String getSspin() {
		return sspin;
	}

	public void setSspin(String sspin) {
		this.sspin = sspin;
	}

	public String getSwtuo() {
		return swtuo;
	}

	public void setSwtuo(String swtuo) {
		this.swtuo = swtuo;
	}

	public String getBsuoyou() {
		return bsuoyou;
	}

	public void setBsuoyou(String bsuoyou) {
		this.bsuoyou = bsuoyou;
	}

	public String getSsuoyou() {
		return ssuoyou;
	}

	public void setSsuoyou(String ssuoyou) {
		this.ssuoyou = ssuoyou;
	}

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public int getBuyerId() {
		return buyerId;
	}

	public void setBuyerId(int buyerId) {
		this.buyerId = buyerId;
	}

	public int getReacha() {
		return reacha;
	}

	public void setReacha(int reacha) {
		this.reacha = reacha;
	}

	public int getIschange() {
		return ischange;
	}

	public void setIschange(int ischange) {
		this.ischange = ischange;
	}

	public int getIsexpress() {
		return isexpress;
	}

	public void setIsexpress(int isexpress) {
		this.isexpress = isexpress;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getInsurance() {
		return insurance;
	}

	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}

	public String getInsuranceThumb() {
		return insuranceThumb;
	}

	public void setInsuranceThumb(String insuranceThumb) {
		this.insuranceThumb = insuranceThumb;
	}

	/**
	 * Equals redPackIsShow on objects from the long detail constructor.
	 */
	public int getIsred() {
		return isred;
	}

	public void setIsred(int isred) {
		this.isred = isred;
	}

	public String getRedamount() {
		return redamount;
	}

	public void setRedamount(String redamount) {
		this.redamount = redamount;
	}

	public String getBuytime() {
		return buytime;
	}

	public void setBuytime(String buytime) {
		this.buytime = buytime;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getReceiptTime() {
		return receiptTime;
	}

	public void setReceiptTime(String receiptTime) {
		this.receiptTime = receiptTime;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getDingjin() {
		return dingjin;
	}

	public void setDingjin(String dingjin) {
		this.dingjin = dingjin;
	}

	public String getGoodscost() {
		return goodscost;
	}

	public void setGoodscost(String goodscost) {
		this.goodscost = goodscost;
	}

	/**
	 * After the long detail constructor this holds the first clstate argument.
	 */
	public String getDeliverytype() {
		return deliverytype;
	}

	public void setDeliverytype(String deliverytype) {
		this.deliverytype = deliverytype;
	}

	public String getPickuptime() {
		return pickuptime;
	}

	public void setPickuptime(String pickuptime) {
		this.pickuptime = pickuptime;
	}

	/**
	 * The lower-case twin of getPickTime; both start equal but are set independently.
	 */
	public String getPicktime() {
		return picktime;
	}

	public void setPicktime(String picktime) {
		this.picktime = picktime;
	}

	public String getQrtime() {
		return qrtime;
	}

	public void setQrtime(String qrtime) {
		this.qrtime = qrtime;
	}

	public String getTransaction() {
		return transaction;
	}

	public void setTransaction(String transaction) {
		this.transaction = transaction;
	}

	public String getRetainage() {
		return retainage;
	}

	public void setRetainage(String retainage) {
		this.retainage = retainage;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getState1() {
		return state1;
	}

	public void setState1(int state1) {
		this.state1 = state1;
	}

	public String getsLatitude() {
		return sLatitude;
	}

	public void setSLatitude(String sLatitude) {
		this.sLatitude = sLatitude;
	}

	public String getsLongitude() {
		return sLongitude;
	}

	public void setSLongitude(String sLongitude) {
		this.sLongitude = sLongitude;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRunnerMobile() {
		return runnerMobile;
	}

	public void setRunnerMobile(String runnerMobile) {
		this.runnerMobile = runnerMobile;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public int getvState() {
		return vState;
	}

	public void setVState(int vState) {
		this.vState = vState;
	}

	/**
	 * 0 both when the text was "0" and when it could not be parsed.
	 */
	public int getFreightType() {
		return freightType;
	}

	public void setFreightType(int freightType) {
		this.freightType = freightType;
	}

	public String getMetrics() {
		return metrics;
	}

	public void setMetrics(String metrics) {
		this.metrics = metrics;
	}

	public String getCharge() {
		return charge;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	/**
	 * Returns the stored list reference from the cart constructor, or null if nothing set it.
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

	public String getRednum() {
		return rednum;
	}

	public void setRednum(String rednum) {
		this.rednum = rednum;
	}

	/**
	 * 0 both for a real count of 0 and for text toInt could not parse.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getMaxcount() {
		return maxcount;
	}

	public void setMaxcount(int maxcount) {
		this.maxcount = maxcount;
	}

	/**
	 * Returns the list reference given to the product-list constructor, or null.
	 */
	public ArrayList<String> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<String> photos) {
		this.photos = photos;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getReturnPrice() {
		return returnPrice;
	}

	public void setReturnPrice(String returnPrice) {
		this.returnPrice = returnPrice;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public int getVcompany() {
		return vcompany;
	}

	public void setVcompany(int vcompany) {
		this.vcompany = vcompany;
	}

	public String getHead1() {
		return head1;
	}

	public void setHead1(String head1) {
		this.head1 = head1;
	}

	public String getSellUser() {
		return sellUser;
	}

	public void setSellUser(String sellUser) {
		this.sellUser = sellUser;
	}

	public int getSvcompany() {
		return svcompany;
	}

	public void setSvcompany(int svcompany) {
		this.svcompany = svcompany;
	}

	/**
	 * After the product-list constructor this is the parsed groupId1, not the int argument.
	 */
	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getSolverTime() {
		return solverTime;
	}

	public void setSolverTime(String solverTime) {
		this.solverTime = solverTime;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getItemtitle() {
		return itemtitle;
	}

	public void setItemtitle(String itemtitle) {
		this.itemtitle = itemtitle;
	}

	public String getPeople() {
		return people;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public int getOid() {
		return oid;
	}

	public void setOid(int oid) {
		this.oid = oid;
	}

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public int getIspur() {
		return ispur;
	}

	public void setIspur(int ispur) {
		this.ispur = ispur;
	}

	public int getTraveltype() {
		return traveltype;
	}

	public void setTraveltype(int traveltype) {
		this.traveltype = traveltype;
	}

	public int getJobtype() {
		return jobtype;
	}

	public void setJobtype(int jobtype) {
		this.jobtype = jobtype;
	}

	public int getCartype() {
		return cartype;
	}

	public void setCartype(int cartype) {
		this.cartype = cartype;
	}

	public int getHousetype() {
		return housetype;
	}

	public void setHousetype(int housetype) {
		this.housetype = housetype;
	}

	public String getFeeback() {
		return feeback;
	}

	public void setFeeback(String feeback) {
		this.feeback = feeback;
	}

	public String getTousername() {
		return tousername;
	}

	public void setTousername(String tousername) {
		this.tousername = tousername;
	}

	public String getFusername() {
		return fusername;
	}

	public void setFusername(String fusername) {
		this.fusername = fusername;
	}

	public String getTusername() {
		return tusername;
	}

	public void setTusername(String tusername) {
		this.tusername = tusername;
	}

	public String getAddtime_String() {
		return addtime_String;
	}

	public void setAddtime_String(String addtime_String) {
		this.addtime_String = addtime_String;
	}

	public String getSaddress() {
		return saddress;
	}

	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * After the long detail constructor this is clstate1, since the later write wins.
	 */
	public String getClstate() {
		return clstate;
	}

	public void setClstate(String clstate) {
		this.clstate = clstate;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	/**
	 * Returns the stored reference, or null if nothing set it.
	 */
	public ArrayList<String> getOrderPhotoUrls() {
		return orderPhotoUrls;
	}

	public void setOrderPhotoUrls(ArrayList<String> orderPhotoUrls) {
		this.orderPhotoUrls = orderPhotoUrls;
	}

	public int getRedPackIsShow() {
		return redPackIsShow;
	}

	public void setRedPackIsShow(int redPackIsShow) {
		this.redPackIsShow = redPackIsShow;
	}

	public int getIsStore() {
		return isStore;
	}

	public void setIsStore(int isStore) {
		this.isStore = isStore;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getMailing() {
		return mailing;
	}

	public void setMailing(String mailing) {
		this.mailing = mailing;
	}

	public String getInsprice() {
		return insprice;
	}

	public void setInsprice(String insprice) {
		this.insprice = insprice;
	}

	public String getInsthumb() {
		return insthumb;
	}

	public void setInsthumb(String insthumb) {
		this.insthumb = insthumb;
	}

	public String getBuyRemark() {
		return buyRemark;
	}

	public void setBuyRemark(String buyRemark) {
		this.buyRemark = buyRemark;
	}

	public String getRefundExpressno() {
		return refundExpressno;
	}

	public void setRefundExpressno(String refundExpressno) {
		this.refundExpressno = refundExpressno;
	}

	public String getRefundshipper() {
		return refundshipper;
	}

	public void setRefundshipper(String refundshipper) {
		this.refundshipper = refundshipper;
	}

	public String getRefunditemid() {
		return refunditemid;
	}

	public void setRefunditemid(String refunditemid) {
		this.refunditemid = refunditemid;
	}

	public String getShouhuo() {
		return shouhuo;
	}

	public void setShouhuo(String shouhuo) {
		this.shouhuo = shouhuo;
	}

	/**
	 * Set only by the product-line constructor, which also copies it into title.
	 */
	public String getTitles() {
		return titles;
	}

	public void setTitles(String titles) {
		this.titles = titles;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	/**
	 * Text; the product-line constructor also places it in num.
	 */
	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getPrices() {
		return prices;
	}

	public void setPrices(String prices) {
		this.prices = prices;
	}

	public String getPostage() {
		return postage;
	}

	public void setPostage(String postage) {
		this.postage = postage;
	}

	/**
	 * Equal to getYongjin on objects from the product-list constructor.
	 */
	public String getCommssion() {
		return commssion;
	}

	public void setCommssion(String commssion) {
		this.commssion = commssion;
	}

	public String getTradeNum() {
		return tradeNum;
	}

	public void setTradeNum(String tradeNum) {
		this.tradeNum = tradeNum;
	}

	public String getSThumb() {
		return sThumb;
	}

	public void setSThumb(String sThumb) {
		this.sThumb = sThumb;
	}

	public String getMThumb() {
		return mThumb;
	}

	public void setMThumb(String mThumb) {
		this.mThumb = mThumb;
	}

	public String getSMobile() {
		return sMobile;
	}

	public void setSMobile(String sMobile) {
		this.sMobile = sMobile;
	}

	public String getMMobile() {
		return mMobile;
	}

	public void setMMobile(String mMobile) {
		this.mMobile = mMobile;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getSelleraddress() {
		return selleraddress;
	}

	public void setSelleraddress(String selleraddress) {
		this.selleraddress = selleraddress;
	}

	public String getSellermobile() {
		return sellermobile;
	}

	public void setSellermobile(String sellermobile) {
		this.sellermobile = sellermobile;
	}

	public String getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(String subTotal) {
		this.subTotal = subTotal;
	}

	public int getConnecttype() {
		return connecttype;
	}

	public void setConnecttype(int connecttype) {
		this.connecttype = connecttype;
	}

	public int getEngineeringtype() {
		return engineeringtype;
	}

	public void setEngineeringtype(int engineeringtype) {
		this.engineeringtype = engineeringtype;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getTcatName() {
		return tcatName;
	}

	public void setTcatName(String tcatName) {
		this.tcatName = tcatName;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public int getMtype() {
		return mtype;
	}

	public void setMtype(int mtype) {
		this.mtype = mtype;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public String getFb_addtime() {
		return fb_addtime;
	}

	public void setFb_addtime(String fb_addtime) {
		this.fb_addtime = fb_addtime;
	}

	public String getFb_userid() {
		return fb_userid;
	}

	public void setFb_userid(String fb_userid) {
		this.fb_userid = fb_userid;
	}

	public String getRefundstatus() {
		return refundstatus;
	}

	public void setRefundstatus(String refundstatus) {
		this.refundstatus = refundstatus;
	}

	public String getContunt() {
		return contunt;
	}

	public void setContunt(String contunt) {
		this.contunt = contunt;
	}

	public String getMyusername() {
		return myusername;
	}

	public void setMyusername(String myusername) {
		this.myusername = myusername;
	}

	/**
	 * status holds this value as text after the delivery constructor.
	 */
	public int getBuyerstatus() {
		return buyerstatus;
	}

	public void setBuyerstatus(int buyerstatus) {
		this.buyerstatus = buyerstatus;
	}

	public int getSelluserid() {
		return selluserid;
	}

	public void setSelluserid(int selluserid) {
		this.selluserid = selluserid;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * Set only by the delivery constructor or this setter.
	 */
	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * Parses text as an int and returns 0 whenever that fails, so callers get a number instead of
	 * an exception. The catch covers null input, which throws from trim, and text Integer.parseInt
	 * rejects: decimals like "3.5", non-digits, "" and values outside the int range such as
	 * "3000000000". A stored 0 therefore cannot be told apart from an unparsable input.
	 */
	private static int toInt(String s) {
		try {
			// Trimming first lets " 7 " parse as 7; internal spaces as in "1 000" still fail and
			// yield 0.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			// The fallback for every failure case, including null.
			return 0;
		}
	}

	/**
	 * Same pattern as toInt but for doubles: "2.50" gives 2.5, and null, "" or "abc" give 0.0.
	 * Double.parseDouble also accepts forms such as "1e3", giving 1000.0, and "NaN" or "Infinity",
	 * which come back as those special values rather than 0.
	 */
	private static double toDouble(String s) {
		try {
			// trim removes surrounding whitespace before parsing, so " 2.5 " gives 2.5.
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			// The int literal 0 widens to 0.0 for the double return type.
			return 0;
		}
	}
}
