/*
 * Holds one listing as a plain data carrier with a getter and setter for every field, a no-arg
 * constructor for filling by setters, and two constructors that each fill a different subset of
 * fields. Which getters return data depends on how the object was built. Fields a constructor
 * skips keep Java defaults or the initial values declared below. Implementing Serializable lets
 * the whole object be written through Java serialization, and that includes the nested SellerInfo
 * and the photos list.
 */
package com.belritia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes every non-transient field, so the SellerInfo held in info must itself
 * be serializable for an instance with a non-null info to be written; a null info is simply
 * written as null.
 */
public class TravelInfo implements Serializable{
    private int id;// 招聘id
    private String title;// 招聘标题
    private String price;// 薪资
    private String lianxiren;// 招聘人
    private int isup;//  是否上传
    private int isspread;// 是否置顶
    private String time; //发布时间
    private String area;
    private String file;//上传的图片
    /**
     * ali and dtype start at -1 rather than 0. An object built by the no-arg or first constructor
     * reports -1 for both until setAli or setDtype is called, because only the second constructor
     * assigns them.
     */
    private int ali=-1;//支付宝付款
    private int dtype=-1;//买家付款
    private int status;//1 有工作经验 2无 0.不限
       //别人信息
    private String userthumb=null;//用户头像
    /**
     * seller, catname and imgurl are assigned only by the first constructor or their setters; the
     * second constructor never touches them, so they stay null there.
     */
    private String seller=null;//是否是专业卖家
    private String lever=null;//用户地位
    private int distance=0;//距离
    private String catname=null;//类别图片标示
    private String imgurl=null;//图片地址
    private int sstaus=0;//用过获取选择类别 1 是已经选中
    /**
     * overtime through photos are filled only by the second constructor or by setters; the first
     * constructor leaves the strings, info and photos null and purtype, catid and areaidid at 0.
     */
    private String overtime;
    /**
     * hits is kept as text, like price, so any arithmetic needs parsing by the caller, and a
     * non-numeric value is stored without complaint.
     */
    private String hits;
    private String jiedao;
    /**
     * longitude and latitude are stored as received strings; nothing here parses or range-checks
     * them.
     */
    private String longitude;
    private String latitude;
    private String remark;
    private String cat;
    private int purtype;
    private String maijiauser;
    private String truename;
    private String head;
    private int catid;
    private SellerInfo info;
    /**
     * areaid (text) and areaidid (int) are separate fields, and setting one does not change the
     * other.
     */
    private String areaid;
    private int areaidid;
    private String address;
    /**
     * photos holds the list reference it is given, with no copy, so later changes to the caller's
     * list show through getPhotos.
     */
    private ArrayList<String> photos;

    /**
     * Assigns sixteen fields. Arguments are matched by position, and their order differs from the
     * field order: isup and isspread come before lianxiren. Swapping two same-typed String or int
     * arguments therefore compiles but fills the wrong fields.
     */
    public TravelInfo(int id, String title, String price, int isup,
                      int isspread, String lianxiren, String time, String area, String file, int status,
                     String userthumb,String seller,String lever,int distance,String catname,String imgurl) {
        super();
        this.id = id;
        this.title = title;
        this.price = price;
        this.isup = isup;
        this.isspread = isspread;
        this.lianxiren = lianxiren;
        this.time = time;
        this.area= area;
        this.file = file;
        this.status = status;
        this.userthumb=userthumb;
        this.seller=seller;
        this.lever=lever;
        this.distance=distance;
        this.catname=catname;
        this.imgurl=imgurl;
    }

    /**
     * Every field keeps its declared initial value: ali and dtype are -1, sstaus and distance are
     * 0, and the rest are null or 0.
     */
    public TravelInfo(){
        super();
    }
    /**
     * Takes 29 arguments and starts with catid, not id. It never assigns id, isup, isspread,
     * status, seller, catname or imgurl, so for such an object getId returns 0 and getSeller
     * returns null.
     */
    public TravelInfo(int catid, String title, String price, String lianxiren, String time, String overtime,
                      String hits, String jiedao, String area, String longitude, String latitude,
                      String remark, String cat, String file, int purtype, String maijiauser, String truename,
                      String head, SellerInfo info,String areaid,int areaidid, String address,int sstaus,int distance,String lever,String userthumb,ArrayList<String> photos,int ali,int dtype) {
        super();
        this.sstaus = sstaus;
        this.distance=distance;
        this.lever=lever;
        this.userthumb=userthumb;
        this.title = title;
        this.price = price;
        this.lianxiren = lianxiren;
        this.time = time;
        this.overtime=overtime;
        this.hits=hits;
        this.jiedao =jiedao;
        this.area= area;
        this.longitude=longitude;
        this.latitude=latitude;
        this.remark=remark;
        this.cat=cat;
        this.file=file;
        this.purtype=purtype;
        this.maijiauser=maijiauser;
        this.truename=truename;
        this.head=head;
        this.catid=catid;
        this.info=info;
        this.areaid=areaid;
        this.areaidid=areaidid;
        this.address=address;
        this.photos=photos;
        this.ali=ali;
        this.dtype=dtype;
    }

    public int getAli() {
        return ali;
    }

    public void setAli(int ali) {
        this.ali = ali;
    }

    public int getDtype() {
        return dtype;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public int getAreaidid() {
        return areaidid;
    }

    public void setAreaidid(int areaidid) {
        this.areaidid = areaidid;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getJiedao() {
        return jiedao;
    }

    public void setJiedao(String jiedao) {
        this.jiedao = jiedao;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public int getPurtype() {
        return purtype;
    }

    public void setPurtype(int purtype) {
        this.purtype = purtype;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public SellerInfo getInfo() {
        return info;
    }

    public void setInfo(SellerInfo info) {
        this.info = info;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getLianxiren() {
        return lianxiren;
    }

    public void setLianxiren(String lianxiren) {
        this.lianxiren = lianxiren;
    }

    public int getIsup() {
        return isup;
    }

    public void setIsup(int isup) {
        this.isup = isup;
    }

    public int getIsspread() {
        return isspread;
    }

    public void setIsspread(int isspread) {
        this.isspread = isspread;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMaijiauser() {
        return maijiauser;
    }

    public void setMaijiauser(String maijiauser) {
        this.maijiauser = maijiauser;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }


    public String getLever() {
        return lever;
    }

    //用户等级
    public void setLever(String lever) {
        this.lever = lever;
    }
    //距离
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
    //用户头像
    public String getUserthumb() {
        return userthumb;
    }
    public void setUserthumb(String userthumb) {
        this.userthumb = userthumb;
    }
    //类标签
    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }
//图片路径
    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
     //是否选中
    public int getSstaus() {
        return sstaus;
    }

    public void setSstaus(int sstaus) {
        this.sstaus = sstaus;
    }
    /**
     * Returns the stored list itself, which is null unless the second constructor or setPhotos
     * supplied one.
     */
    public ArrayList<String> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }
}
