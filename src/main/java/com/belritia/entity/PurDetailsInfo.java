/*
 * Holds the data of one record as a mutable bean that can be written with Java serialization.
 * Several constructors each fill a different subset of the fields and leave the rest at their
 * declared initializers or Java defaults, so which getters return data depends on which
 * constructor built the object and which setters ran afterwards. Each field has a plain getter and
 * setter that read or replace it with no checks or conversion. List and SellerInfo values are
 * stored and handed back by reference, not copied. Prices, times, counts and coordinates that
 * arrive as strings stay strings, and any parsing happens in callers.
 */
package com.belritia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an instance also writes every object its fields reach: the SellerInfo in info, the
 * ExceptFreightTemplateInfo objects in exceptLists and the string lists. Each of those must be
 * serializable at run time, or ObjectOutputStream.writeObject throws NotSerializableException.
 * Because the constructors keep lists by reference, the caller's list and the object's field are
 * one list, and only a deserialized copy has its own.
 */
public class PurDetailsInfo implements Serializable {
    /**
     * No constructor assigns seller, so it stays null until setSeller is called.
     */
    private String seller;
    /**
     * Only the constructor ending in moduleidname writes star. After any other constructor it
     * stays 0.0F, so getStar returns 0.0 both when no value was supplied and when 0 was passed.
     */
    private float star = 0.0F;
    /**
     * The explicit null equals the default a Java reference field gets anyway. Only the
     * constructor ending in ali assigns aTime, and setaTime replaces it.
     */
    private String aTime = null;
    /**
     * Filled by four constructors, those ending in dType, sstaus, ali and userthumb; the rest
     * leave it null.
     */
    private String lever = null;
    /**
     * Assigned only by the constructors ending in ali and in userthumb.
     */
    private String userthumb = null;   //用户头像
    /**
     * Unlike most String fields here it starts as an empty string rather than null. getUserId
     * therefore returns a non-null value unless the constructor ending in moduleidname or
     * setUserId passes null in.
     */
    private String userId = "";
    /**
     * Starts at -1, not 0. Only the constructor ending in moduleidname and setCollect change it,
     * so an object built any other way reports -1 from getCollect.
     */
    private int collect = -1;
    private String catName = null;
    private String collectId = null;
    /**
     * Amounts and counts such as redamount and rednum are kept as text; nothing in this class
     * parses or sums them.
     */
    private String redamount = null;//总金额
    private String rednum = null;//红包个数
    /**
     * The list passed in is kept as is, so adding to or clearing it through the caller's reference
     * changes what getExceptLists returns.
     */
    private ArrayList<ExceptFreightTemplateInfo> exceptLists = null;//排除区域集合
    private String metrics = null;//计价单位
    private String addmetrics = null;//计价单位后面的倍数增加的单位
    private String addcharge = null;//倍数增加的单位的金额
    private String deliveryname = null;   //配送名称
    /**
     * Written by two constructors, the one ending in dType and the one ending in moduleidname;
     * deliveryname and moduleidname come only from the latter.
     */
    private String deliveryid = null;   //配送id
    private String moduleidname = null;
    /**
     * Assigned by the constructors ending in dType and in sstaus; adddate below comes only from
     * the one ending in sstaus.
     */
    private String totime = null;
    private String adddate = null;
    /**
     * Integer field kept beside the String field distance. distance1 is set by the constructors
     * ending in sstaus and ali, while distance is set only by the one ending in sstaus, so an
     * object from the ali constructor has distance1 but a null distance.
     */
    private int distance1 = 0;
    /**
     * The explicit 0 matches the int default; set by the same two constructors as distance1.
     */
    private int sstaus = 0;
    /**
     * Set only by the constructors ending in dType and in info; 0 after any other.
     */
    private int iscaina;
    private String title;
    private String num;
    private String cat;
    private String trade;
    private String area;
    /**
     * Collects the time argument of most constructors and the parameter named time1 of the
     * constructor ending in info, so getTime reads one field for both.
     */
    private String time;
    private String price;
    /**
     * Filled by the constructors ending in dType and in userthumb; null otherwise.
     */
    private String otherprice;
    private String expenses;
    private String total;
    private String shop_pic;
    private String shop_name;
    private String shop_price;
    private String remark;
    private String address;
    private String file;
    /**
     * Stored by reference in every constructor except the two short search ones, (num, sort) and
     * (mTitle, mPrice, mStock, mid), which leave it null.
     */
    private ArrayList<String> photos;
    private String addTime;//发布时间
    private String name;
    private String head;
    private String bHead;
    private String pics;
    private String rooms;
    /**
     * Filled from days in the constructor ending in dType and from the parameter named day in the
     * one ending in moduleidname.
     */
    private String days;
    private String username;
    private String bUsername;
    private String type;
    private int vcompany;
    private int brenzheng;
    private int trenzheng;
    /**
     * Set by the same constructors as photos. After the two short search constructors or the
     * no-argument one it is null until setInfo runs.
     */
    private SellerInfo info;
    /**
     * Kept apart from photos; only the constructor ending in dType fills it.
     */
    private ArrayList<String> photos1;//服务现场图片
    private String hongbao;
    private String hongbaos;
    private String times;
    private String ccity;//装修城市
    private String mcity;//选择城市
    private int isStore;
    private int isBstore;
    private String buyerId;
    private String truename;
    private String company;
    private String bTrueName;
    private String bCompany;
    private String cooperate;//合作明细
    private int isSkill;
    private int status;
    private String updatetime;
    private String youxiaotime;
    private String btime;
    private String nowtime;
    private int score;
    private int dtype;
    private String caddress;
    private String maddress;
    /**
     * caddress, maddress and quoteprice come only from the constructor ending in info; every other
     * constructor leaves them null.
     */
    private String quoteprice;
    /**
     * Only the constructor ending in moduleidname sets count; it is 0 otherwise.
     */
    private int count;
    private String detail;
    private String introduce;
    private String parameter;
    private String discuss;
    /**
     * Declared without an access modifier, so any class in com.belritia.entity can reach it directly
     * as well as through getShop and setShop.
     */
    ArrayList<String> shop;
    /**
     * Written only by the constructor ending in moduleidname; other objects report the int default
     * 0.
     */
    private int minamount;
    /**
     * Written by four constructors, those ending in moduleidname, sstaus, ali and userthumb; 0
     * after the others.
     */
    private int catid;
    private String brand;
    private String spec;
    private String model;
    private String thumb;//缩略图
    private String coupons;
    private String charge;
    private String sales;
    private String intend;
    private String day7;
    private String assure;
    private ArrayList<String> sku;
    private String goodsnum;
    private String collection;
    private String content;
    private String picture;
    private String store; // 积分
    private String maijiauser;
    private String pack;//方式
    private String cArea;
    private String mArea;
    private String lianxiren;
    private String style;//风格
    /**
     * street1 and street2, with their numbered coordinates, are filled only by the constructor
     * ending in sstaus. street comes only from the constructor ending in ali, and unnumbered
     * longitude and latitude come from that one and the one ending in userthumb.
     */
    private String street1;
    private String longitude1;
    private String latitude1;
    private String street2;
    private String longitude2;
    private String latitude2;
    private String distance;
    private String tag;
    private String sort;
    private String mTitle;
    private String mPrice;
    private String mStock;
    /**
     * mTitle, mPrice, mStock and mid are filled only by the four-argument constructor or their
     * setters.
     */
    private int mid;
    private String unit;
    private String areaid;
    private String address1;
    private String address2;
    /**
     * Set by the constructors ending in ali and in userthumb; 0 otherwise.
     */
    private int purtype;
    private String street;
    private String longitude;
    private String latitude;
    /**
     * areaidid and areanameid are ints filled only by the constructor ending in ali. The String
     * areaid beside them is also filled by the constructor ending in userthumb.
     */
    private int areaidid;
    private String seekroot;
    private int areanameid;
    private String v1;
    private String v2;
    private String v3;
    private String pptword;
    /**
     * attachment, attachmentName and aAddTime are filled only by the constructor ending in ali.
     */
    private String attachment;
    private String attachmentName;
    private String aAddTime;
    private String ali;//支付宝
    /**
     * Assigned only by the constructor ending in userthumb.
     */
    private String mode;

    /**
     * Leaves every field at its initializer or Java default. Callers that fill the object with
     * setters start from null strings and lists, 0 ints, star 0.0F, collect -1 and userId as an
     * empty string.
     */
    public PurDetailsInfo() {
        super();
    }

    /**
     * Fills the fields with a b prefix (bHead, bUsername, bTrueName, bCompany) next to their plain
     * counterparts, plus the shop fields, the time fields and dtype. caddress, maddress,
     * quoteprice, the goods fields and every coordinate field stay null or 0. Many neighbouring
     * parameters are Strings, so swapping two arguments still compiles but stores each value in
     * the other field. For example, passing youxiaotime's value in the updatetime slot and the
     * reverse flips what getUpdatetime and getYouxiaotime return.
     */
    public PurDetailsInfo(int iscaina, String title, String num, String cat, String trade, String area, String time,
                          String price, String otherprice, String expenses, String total, String shop_pic, String shop_name,
                          String shop_price, String remark, String address, ArrayList<String> photos, String file, String addTime,
                          String name, String head, String bHead, String pics, String rooms, String days, String username,
                          String bUsername, String type, int vcompany, int brenzheng, int trenzheng, SellerInfo info,
                          ArrayList<String> photos1, String hongbao, String hongbaos, String times, String ccity, String mcity,
                          int isStore, int isBstore, String buyerId, String truename, String company, String bTrueName,
                          String bCompany, String cooperate, int isSkill, String lever, int status, String updatetime,
                          String youxiaotime, String totime, String btime, String nowtime, int score, String deliveryid, int dType) {
        this.iscaina = iscaina;
        this.title = title;
        this.num = num;
        this.cat = cat;
        this.trade = trade;
        this.area = area;
        this.time = time;
        this.price = price;
        this.otherprice = otherprice;
        this.expenses = expenses;
        this.total = total;
        this.shop_pic = shop_pic;
        this.shop_name = shop_name;
        this.shop_price = shop_price;
        this.remark = remark;
        this.address = address;
        this.file = file;
        this.photos = photos;
        this.addTime = addTime;
        this.name = name;
        this.head = head;
        this.bHead = bHead;
        this.pics = pics;
        this.rooms = rooms;
        this.days = days;
        this.username = username;
        this.bUsername = bUsername;
        this.type = type;
        this.vcompany = vcompany;
        this.brenzheng = brenzheng;
        this.trenzheng = trenzheng;
        this.info = info;
        this.photos1 = photos1;
        this.hongbao = hongbao;
        this.hongbaos = hongbaos;
        this.times = times;
        this.ccity = ccity;
        this.mcity = mcity;
        this.isStore = isStore;
        this.isBstore = isBstore;
        this.buyerId = buyerId;
        this.truename = truename;
        this.company = company;
        this.bTrueName = bTrueName;
        this.bCompany = bCompany;
        this.cooperate = cooperate;
        this.isSkill = isSkill;
        this.lever = lever;
        this.status = status;
        this.updatetime = updatetime;
        this.youxiaotime = youxiaotime;
        this.totime = totime;
        this.btime = btime;
        this.nowtime = nowtime;
        this.score = score;
        this.deliveryid = deliveryid;
        // The parameter is spelled dType but the field is dtype, so getDtype and setDtype read and
        // write this value.
        this.dtype = dType;
    }

    /**
     * 商家接单
     */
    public PurDetailsInfo(int iscaina, String title, String price, String caddress, String maddress, String time1, String quoteprice, String type, String remark, String address, ArrayList<String> photos, String addTime, String name, SellerInfo info) {
        // Field initializers run right after super(), so star 0.0F, collect -1 and the empty
        // userId are in place before the assignments below, and none of them is touched here.
        super();
        this.iscaina = iscaina;
        this.title = title;
        this.price = price;
        this.caddress = caddress;
        this.maddress = maddress;
        // time1 lands in the shared time field, so getTime returns it just as it returns the time
        // argument of other constructors.
        this.time = time1;
        this.quoteprice = quoteprice;
        this.type = type;
        this.remark = remark;
        this.address = address;
        this.photos = photos;
        this.addTime = addTime;
        this.name = name;
        this.info = info;
    }

    /**
     * 商品详情
     */
    public PurDetailsInfo(int count, String title, String price, String day, String address, String detail,
                          String introduce, String parameter, String discuss, ArrayList<String> shop, ArrayList<String> photos,
                          int minamount, int catid, String cat, String brand, String spec, String model, String time, String company,
                          String thumb, SellerInfo info, String file, String coupons, String charge, String sales, String area,
                          String intend, String day7, String assure, ArrayList<String> sku, int score, String goodsnum,
                          String collection, float star, String content, String picture, String store, String userId, String username,
                          int collect, String catName, String collectId, String redamount, String rednum,
                          ArrayList<ExceptFreightTemplateInfo> exceptLists, String metrics, String addmetrics, String addcharge,
                          String deliveryname, String deliveryid, String moduleidname) {
        // The only constructor that writes star, collect, userId, sku, shop, exceptLists, metrics,
        // addmetrics, addcharge, redamount, rednum and the other goods fields. title, price,
        // address, photos and info overlap with the other constructors, while num, lever and type
        // stay null here.
        this.count = count;
        this.title = title;
        this.price = price;
        // The parameter day goes into days, the same field the constructor ending in dType fills
        // from days.
        this.days = day;
        this.address = address;
        this.detail = detail;
        this.introduce = introduce;
        this.parameter = parameter;
        this.discuss = discuss;
        // shop, photos, sku and exceptLists keep the caller's list objects, so later edits to
        // those lists show through the getters.
        this.shop = shop;
        this.photos = photos;
        this.minamount = minamount;
        this.info = info;
        this.catid = catid;
        this.cat = cat;
        this.brand = brand;
        this.spec = spec;
        this.model = model;
        this.time = time;
        this.company = company;
        this.thumb = thumb;
        this.file = file;
        this.coupons = coupons;
        this.charge = charge;
        this.sales = sales;
        this.area = area;
        this.intend = intend;
        this.day7 = day7;
        this.assure = assure;
        this.sku = sku;
        this.score = score;
        this.goodsnum = goodsnum;
        this.collection = collection;
        // star is a float parameter, so a caller holding a double must cast it; for example,
        // (float) 4.5 stores 4.5F.
        this.star = star;
        this.content = content;
        this.picture = picture;
        this.store = store;
        this.userId = userId;
        this.username = username;
        // Passing -1 here leaves collect indistinguishable from an object whose collect was never
        // set.
        this.collect = collect;
        this.catName = catName;
        this.collectId = collectId;
        this.redamount = redamount;
        this.rednum = rednum;
        this.exceptLists = exceptLists;
        this.metrics = metrics;
        this.addmetrics = addmetrics;
        this.addcharge = addcharge;
        this.deliveryname = deliveryname;
        this.deliveryid = deliveryid;
        this.moduleidname = moduleidname;
    }

    /**
     * Fills two street and coordinate sets, distance, distance1, sstaus, totime and adddate. The
     * parameters run longitude1, longitude2, latitude1, latitude2, which is not the field order
     * street1, longitude1, latitude1, street2. A call passing "a", "b", "c", "d" in those four
     * slots stores longitude1 = a, longitude2 = b, latitude1 = c and latitude2 = d.
     */
    public PurDetailsInfo(String maijiauser, int catid, String cArea, String mArea, String street1, String street2,
                          String type, String pack, String addTime, String introduce, String lianxiren, ArrayList<String> photos,
                          String address, String file, String style, String truename, String company, String longitude1,
                          String longitude2, String latitude1, String latitude2, String distance, String tag, String title,
                          String remark, SellerInfo info, String price, String totime, String adddate, String lever, int distance1,
                          int sstaus) {
        this.maijiauser = maijiauser;
        this.catid = catid;
        this.introduce = introduce;
        this.pack = pack;
        this.cArea = cArea;
        this.mArea = mArea;
        this.lianxiren = lianxiren;
        this.address = address;
        this.file = file;
        this.photos = photos;
        this.addTime = addTime;
        this.type = type;
        this.style = style;
        this.info = info;
        this.street1 = street1;
        this.longitude1 = longitude1;
        this.latitude1 = latitude1;
        this.street2 = street2;
        this.longitude2 = longitude2;
        this.latitude2 = latitude2;
        this.truename = truename;
        this.company = company;
        // distance keeps the String argument and distance1 the int argument; the class never
        // derives one from the other.
        this.distance = distance;
        this.tag = tag;
        this.title = title;
        this.remark = remark;
        this.price = price;
        this.totime = totime;
        this.adddate = adddate;
        this.lever = lever;
        this.distance1 = distance1;
        this.sstaus = sstaus;
    }

    /**
     * 搜索服务属性
     */
    public PurDetailsInfo(String num, String sort) {
        // Sets only num and sort, so title, info and photos stay null. This overload is chosen by
        // having exactly two String arguments; for example, new PurDetailsInfo("a", "b") stores
        // num = "a" and sort = "b".
        super();
        this.num = num;
        this.sort = sort;
    }

    /**
     * 服务智能搜索
     */
    public PurDetailsInfo(String mTitle, String mPrice, String mStock, int mid) {
        // Sets only mTitle, mPrice, mStock and mid and leaves title and price untouched. getTitle
        // and getPrice return null on these objects, so the search values must be read through
        // getmTitle, getmPrice and getmStock.
        super();
        this.mTitle = mTitle;
        this.mPrice = mPrice;
        this.mStock = mStock;
        this.mid = mid;
    }

    /**
     * 服务需求一级页 构造函数
     */
    public PurDetailsInfo(String title, String maijiauser, String num, String unit, int catid, String price, String remark, String introduce,
                          String time, String pack, String area, String areaid, String lianxiren, String address, String address1, String address2,
                          String file, ArrayList<String> photos, String addTime, String type, String style, int purtype, String street, String longitude,
                          String latitude, String truename, String company, SellerInfo info, int areaidid, String seekroot, int areanameid, String v1,
                          String v2, String v3, String tag, String pptword, String attachment, String attachmentName, String aAddTime, String aTime,
                          String cat, String lever, int distance1, String userthumb, int sstaus, int dtype, String ali) {
        // The only constructor that writes unit, address1, address2, street, areaidid, seekroot,
        // areanameid, pptword, attachment, attachmentName, aAddTime, aTime and ali. It also shares
        // title, price, area, areaid, type, lever and userthumb with other constructors.
        super();
        this.title = title;
        this.maijiauser = maijiauser;
        this.num = num;
        this.unit = unit;
        this.catid = catid;
        this.price = price;
        this.remark = remark;
        this.introduce = introduce;
        this.time = time;
        this.pack = pack;
        this.area = area;
        this.areaid = areaid;
        this.lianxiren = lianxiren;
        this.address = address;
        this.address1 = address1;
        this.address2 = address2;
        this.file = file;
        this.photos = photos;
        this.addTime = addTime;
        this.type = type;
        this.style = style;
        this.purtype = purtype;
        this.info = info;
        this.street = street;
        this.longitude = longitude;
        this.latitude = latitude;
        this.truename = truename;
        this.company = company;
        this.areaidid = areaidid;
        this.seekroot = seekroot;
        this.areanameid = areanameid;
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.tag = tag;
        this.pptword = pptword;
        this.attachment = attachment;
        this.attachmentName = attachmentName;
        this.aAddTime = aAddTime;
        this.aTime = aTime;
        this.cat = cat;
        this.lever = lever;
        this.distance1 = distance1;
        this.userthumb = userthumb;
        this.sstaus = sstaus;
        // Parameter dtype here and dType in the constructor ending in dType both end up in this
        // one field.
        this.dtype = dtype;
        this.ali = ali;
    }

    /**
     * 求购详情
     **/
    public PurDetailsInfo(String title, String type, String tag, String mode, String price, String remark, String lianxiren, String time, String area,
                          String file, ArrayList<String> photos, String address, String addTime, String maijiauser, int purtype, String cat, int catid, String areaid, String head,
                          String truename, String company, SellerInfo info, String otherprice, String num, String hongbao, String longitude, String latitude, String lever, String userthumb) {
        // Shares many fields with the constructor ending in ali but adds mode, head, otherprice
        // and hongbao and leaves street, unit and the attachment fields null. Its second and third
        // parameters are type then tag, while the assignments below run tag then type. Only the
        // argument positions matter, so new PurDetailsInfo("t", "x", "y", ...) yields type = "x"
        // and tag = "y".
        super();
        this.title = title;
        this.tag = tag;
        this.type = type;
        this.price = price;
        this.remark = remark;
        this.lianxiren = lianxiren;
        this.time = time;
        this.area = area;
        this.mode = mode;
        this.file = file;
        this.maijiauser = maijiauser;
        this.photos = photos;
        this.head = head;
        this.addTime = addTime;
        this.truename = truename;
        this.company = company;
        this.purtype = purtype;
        this.cat = cat;
        this.catid = catid;
        this.areaid = areaid;
        this.address = address;
        this.info = info;
        this.otherprice = otherprice;
        this.num = num;
        this.hongbao = hongbao;
        this.longitude = longitude;
        this.latitude = latitude;
        this.lever = lever;
        this.userthumb = userthumb;
    }

    /**
     * Non-null only after the constructor ending in ali or setaAddTime; the lowercase a after get
     * keeps the field's own spelling.
     */
    public String getaAddTime() {
        return aAddTime;
    }

    public void setaAddTime(String aAddTime) {
        this.aAddTime = aAddTime;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getCoupons() {
        return coupons;
    }

    public void setCoupons(String coupons) {
        this.coupons = coupons;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getIntend() {
        return intend;
    }

    public void setIntend(String intend) {
        this.intend = intend;
    }

    public String getDay7() {
        return day7;
    }

    public void setDay7(String day7) {
        this.day7 = day7;
    }

    public String getAssure() {
        return assure;
    }

    public void setAssure(String assure) {
        this.assure = assure;
    }

    public ArrayList<String> getSku() {
        return sku;
    }

    public void setSku(ArrayList<String> sku) {
        this.sku = sku;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    /**
     * Returns 0.0 after every constructor except the one ending in moduleidname, unless setStar
     * ran.
     */
    public float getStar() {
        return star;
    }

    /**
     * Accepts any float, including negatives and NaN; no range is enforced here.
     */
    public void setStar(float star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCcity() {
        return ccity;
    }

    public void setCcity(String ccity) {
        this.ccity = ccity;
    }

    public String getMcity() {
        return mcity;
    }

    public void setMcity(String mcity) {
        this.mcity = mcity;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getPptword() {
        return pptword;
    }

    public void setPptword(String pptword) {
        this.pptword = pptword;
    }

    public String getV1() {
        return v1;
    }

    public void setV1(String v1) {
        this.v1 = v1;
    }

    public String getV2() {
        return v2;
    }

    public void setV2(String v2) {
        this.v2 = v2;
    }

    public String getV3() {
        return v3;
    }

    public void setV3(String v3) {
        this.v3 = v3;
    }

    public String getSeekroot() {
        return seekroot;
    }

    public void setSeekroot(String seekroot) {
        this.seekroot = seekroot;
    }

    public int getAreaidid() {
        return areaidid;
    }

    public void setAreaidid(int areaidid) {
        this.areaidid = areaidid;
    }

    /**
     * Returns null unless setSeller has run, since no constructor fills seller.
     */
    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public int getMinamount() {
        return minamount;
    }

    public void setMinamount(int minamount) {
        this.minamount = minamount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getDiscuss() {
        return discuss;
    }

    public void setDiscuss(String discuss) {
        this.discuss = discuss;
    }

    /**
     * Returns the stored list, not a copy, so a caller's add or remove changes this object.
     */
    public ArrayList<String> getShop() {
        return shop;
    }

    public void setShop(ArrayList<String> shop) {
        this.shop = shop;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getbTrueName() {
        return bTrueName;
    }

    public void setbTrueName(String bTrueName) {
        this.bTrueName = bTrueName;
    }

    public String getbCompany() {
        return bCompany;
    }

    public void setbCompany(String bCompany) {
        this.bCompany = bCompany;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getIsSkill() {
        return isSkill;
    }

    public void setIsSkill(int isSkill) {
        this.isSkill = isSkill;
    }

    public String getCooperate() {
        return cooperate;
    }

    public void setCooperate(String cooperate) {
        this.cooperate = cooperate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getYouxiaotime() {
        return youxiaotime;
    }

    public void setYouxiaotime(String youxiaotime) {
        this.youxiaotime = youxiaotime;
    }

    public String getBtime() {
        return btime;
    }

    public void setBtime(String btime) {
        this.btime = btime;
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Holds what the constructor ending in dType or the one ending in ali passed, else 0.
     */
    public int getDtype() {
        return dtype;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public String getAli() {
        return ali;
    }

    public void setAli(String ali) {
        this.ali = ali;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public int getAreanameid() {
        return areanameid;
    }

    public void setAreanameid(int areanameid) {
        this.areanameid = areanameid;
    }

    /**
     * Null on every object not built by the constructor ending in dType, unless setPhotos1 ran.
     */
    public ArrayList<String> getPhotos1() {
        return photos1;
    }

    public void setPhotos1(ArrayList<String> photos1) {
        this.photos1 = photos1;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getCaddress() {
        return caddress;
    }

    public void setCaddress(String caddress) {
        this.caddress = caddress;
    }

    /**
     * Reads days, filled from the day parameter of the constructor ending in moduleidname or from
     * days of the one ending in dType.
     */
    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getRooms() {
        return rooms;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public String getMaddress() {
        return maddress;
    }

    public void setMaddress(String maddress) {
        this.maddress = maddress;
    }

    public String getQuoteprice() {
        return quoteprice;
    }

    public void setQuoteprice(String quoteprice) {
        this.quoteprice = quoteprice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIscaina() {
        return iscaina;
    }

    public void setIscaina(int iscaina) {
        this.iscaina = iscaina;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getOtherprice() {
        return otherprice;
    }

    public void setOtherprice(String otherprice) {
        this.otherprice = otherprice;
    }

    public String getExpenses() {
        return expenses;
    }

    public void setExpenses(String expenses) {
        this.expenses = expenses;
    }

    public String getShop_pic() {
        return shop_pic;
    }

    public void setShop_pic(String shop_pic) {
        this.shop_pic = shop_pic;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    /**
     * Returns the shared SellerInfo reference, or null for objects from the short search
     * constructors or the no-argument one when setInfo has not run.
     */
    public SellerInfo getInfo() {
        return info;
    }

    public int getPurtype() {
        return purtype;
    }

    public void setPurtype(int purtype) {
        this.purtype = purtype;
    }

    public void setInfo(SellerInfo info) {
        this.info = info;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * num comes from the constructors ending in dType, ali and userthumb and from the two-argument
     * one; otherwise it is null.
     */
    public String getNum() {
        return num;
    }

    public String getMaijiauser() {
        return maijiauser;
    }

    public void setMaijiauser(String maijiauser) {
        this.maijiauser = maijiauser;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLianxiren() {
        return lianxiren;
    }

    public void setLianxiren(String lianxiren) {
        this.lianxiren = lianxiren;
    }

    /**
     * Returns the time argument or time1, whichever constructor supplied it.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * Returns the stored list itself; changing it changes this object and any other holder of that
     * list.
     */
    public ArrayList<String> getPhotos() {
        return photos;
    }

    /**
     * Replaces the reference only; the previous list is left unchanged for anyone still holding
     * it.
     */
    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getbHead() {
        return bHead;
    }

    public void setbHead(String bHead) {
        this.bHead = bHead;
    }

    public String getbUsername() {
        return bUsername;
    }

    public void setbUsername(String bUsername) {
        this.bUsername = bUsername;
    }

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getVcompany() {
        return vcompany;
    }

    public void setVcompany(int vcompany) {
        this.vcompany = vcompany;
    }

    public int getBrenzheng() {
        return brenzheng;
    }

    public void setBrenzheng(int brenzheng) {
        this.brenzheng = brenzheng;
    }

    public int getTrenzheng() {
        return trenzheng;
    }

    public void setTrenzheng(int trenzheng) {
        this.trenzheng = trenzheng;
    }

    public String getStreet1() {
        return street1;
    }

    public void setStreet1(String street1) {
        this.street1 = street1;
    }

    /**
     * Returns the text exactly as passed; parsing it to a number, and handling empty or malformed
     * input, is up to the caller.
     */
    public String getLongitude1() {
        return longitude1;
    }

    public void setLongitude1(String longitude1) {
        this.longitude1 = longitude1;
    }

    public String getLatitude1() {
        return latitude1;
    }

    public void setLatitude1(String latitude1) {
        this.latitude1 = latitude1;
    }

    public String getStreet2() {
        return street2;
    }

    public void setStreet2(String street2) {
        this.street2 = street2;
    }

    public String getLongitude2() {
        return longitude2;
    }

    public void setLongitude2(String longitude2) {
        this.longitude2 = longitude2;
    }

    public String getLatitude2() {
        return latitude2;
    }

    public void setLatitude2(String latitude2) {
        this.latitude2 = latitude2;
    }

    /**
     * Null unless the constructor ending in sstaus or setDistance supplied it; the numeric value
     * lives separately in distance1.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getHongbao() {
        return hongbao;
    }

    public void setHongbao(String hongbao) {
        this.hongbao = hongbao;
    }

    public String getHongbaos() {
        return hongbaos;
    }

    public void setHongbaos(String hongbaos) {
        this.hongbaos = hongbaos;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getcArea() {
        return cArea;
    }

    public void setcArea(String cArea) {
        this.cArea = cArea;
    }

    public String getmArea() {
        return mArea;
    }

    public void setmArea(String mArea) {
        this.mArea = mArea;
    }

    public String getmStock() {
        return mStock;
    }

    public void setmStock(String mStock) {
        this.mStock = mStock;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmPrice() {
        return mPrice;
    }

    public void setmPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getIsStore() {
        return isStore;
    }

    public void setIsStore(int isStore) {
        this.isStore = isStore;
    }

    public int getIsBstore() {
        return isBstore;
    }

    public void setIsBstore(int isBstore) {
        this.isBstore = isBstore;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getDeliveryname() {
        return deliveryname;
    }

    public void setDeliveryname(String deliveryname) {
        this.deliveryname = deliveryname;
    }

    public String getDeliveryid() {
        return deliveryid;
    }

    public void setDeliveryid(String deliveryid) {
        this.deliveryid = deliveryid;
    }

    public String getModuleidname() {
        return moduleidname;
    }

    public void setModuleidname(String moduleidname) {
        this.moduleidname = moduleidname;
    }

    public String getaTime() {
        return aTime;
    }

    public void setaTime(String aTime) {
        this.aTime = aTime;
    }

    public String getLever() {
        return lever;
    }

    public void setLever(String lever) {
        this.lever = lever;
    }

    public String getUserthumb() {
        return userthumb;
    }

    public void setUserthumb(String userthumb) {
        this.userthumb = userthumb;
    }

    /**
     * Returns -1 until the constructor ending in moduleidname or setCollect supplies a value.
     */
    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    /**
     * Null unless the constructor ending in moduleidname or setExceptLists supplied a list, so
     * callers iterating it need a null check.
     */
    public ArrayList<ExceptFreightTemplateInfo> getExceptLists() {
        return exceptLists;
    }

    public void setExceptLists(ArrayList<ExceptFreightTemplateInfo> exceptLists) {
        this.exceptLists = exceptLists;
    }

    public String getMetrics() {
        return metrics;
    }

    public void setMetrics(String metrics) {
        this.metrics = metrics;
    }

    public String getAddmetrics() {
        return addmetrics;
    }

    public void setAddmetrics(String addmetrics) {
        this.addmetrics = addmetrics;
    }

    public String getAddcharge() {
        return addcharge;
    }

    public void setAddcharge(String addcharge) {
        this.addcharge = addcharge;
    }

    public String getRednum() {
        return rednum;
    }

    public void setRednum(String rednum) {
        this.rednum = rednum;
    }

    public String getRedamount() {
        return redamount;
    }

    public void setRedamount(String redamount) {
        this.redamount = redamount;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    /**
     * Returns the empty starting value unless a constructor or setter replaced it.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTotime() {
        return totime;
    }

    public void setTotime(String totime) {
        this.totime = totime;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    /**
     * Returns 0 both when no value was given and when 0 was passed, since the field starts at 0.
     */
    public int getDistance1() {
        return distance1;
    }

    public void setDistance1(int distance1) {
        this.distance1 = distance1;
    }

    /**
     * Reads the field spelled sstaus; the separate status field has its own getStatus and is
     * filled only by the constructor ending in dType.
     */
    public int getSstaus() {
        return sstaus;
    }

    public void setSstaus(int sstaus) {
        this.sstaus = sstaus;
    }
}
