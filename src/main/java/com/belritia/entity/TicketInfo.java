/*
 * Holds one ticket listing: title, price, category, city and site names and ids, several time
 * strings, int flags, poster details and an attached SellerInfo. All values are carried exactly as
 * given. Prices and times stay Strings, and nothing here parses, checks or derives them. Three
 * field-filling constructors cover overlapping field sets, plus an empty one for setter-based
 * filling. Any field a constructor skips keeps its default until its setter runs.
 */
package com.belritia.entity;

import java.io.Serializable;

public class TicketInfo implements Serializable {
	
	/**
	 * area and hasimg are set by no constructor; they change only through setArea and setHasimg.
	 */
	private String area;        //区域    
	private int hasimg;         //是否带图片   
	/**
	 * userthumb, lever, seller and catname start null. The 20-argument constructor fills all four,
	 * while the 34-argument one fills userthumb and lever but not seller or catname.
	 */
	private String userthumb=null;//用户头像    
	private String lever=null;  //信用等级    
	private String seller=null; //卖家阿里旺旺 
	private String catname=null; //所在类别名 
	/**
	 * sstaus and distance start at 0, and only the 34-argument constructor or their setters change
	 * them; distance holds whole numbers only.
	 */
	private int sstaus=0;       //是否在线     
	private int distance=0;     //距离        
	/**
	 * mtimedate and timedate sit beside time, mtime, mdate, addTime and time2 as separate text
	 * fields, and no code here keeps them consistent with one another.
	 */
	private String mtimedate=null; //修改时间
	private String timedate=null;  //发布时间   
	/**
	 * Kept as a String, so the price text is stored and returned exactly as given, with no number
	 * formatting.
	 */
	private String price;      //票面单价     
	/**
	 * Only the 20-argument constructor assigns id. The other two take catid as their first int
	 * instead and leave id at 0 until setId is called.
	 */
	private int id;             //发布编号        
	private String title;         //演出名称        
	private String ccity;         //城市分站名    
    private String mcity;         //分站名         
    /**
     * addr and address are separate fields: every field-filling constructor sets addr, while
     * address is set only by the 34-argument constructor or setAddress.
     */
    private String addr;
    /**
     * isSingle, isup and isspread are int flags stored as passed; no range such as 0 or 1 is
     * enforced here.
     */
    private int isSingle;       //是否单独上架    
    private int isup;//是否置顶   
    private int isspread;//是否推广（街票首页）    
    private String time;//下单时间        
    private String mtime;//修改时间        
    private String tag;         //标签
    private String weekend;     //周末    
    private int status;//状态    
    private String time2;//表演时间 
    private String file;        //演出图片
    private String mdate;//修改日期
    private String addTime;//添加时间
    private int purtype;//票类型   
    private String lianxiren; //联系人
    /**
     * Holds a reference to the given SellerInfo itself, so changes made to that object are visible
     * through getInfo.
     */
    private SellerInfo info;  //用户信息
    private String remark; //备注      
    private String maijiauser;//用户名   
    private String head;       //头像      
    private String truename;   //昵称  
    private int catid;         //分类id
    private int ccityid;       //分站id
    private int mcityid;       //城市id
    private String cat;        //分类名
    private String address;    //地址
    private String company;    //所属公司
    /**
     * ali has no initializer and stays 0 unless the 34-argument constructor or setAli sets it.
     */
    private int ali;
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

	/**
	 * Declared after its accessors, which is fine because field order does not matter in Java.
	 * dtype stays 0 unless the 34-argument constructor or setDtype sets it.
	 */
	private int dtype;
    public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTime2() {
		return time2;
	}

	public void setTime2(String time2) {
		this.time2 = time2;
	}




	public String getWeekend() {
		return weekend;
	}

	public void setWeekend(String weekend) {
		this.weekend = weekend;
	}

	


	public int getCcityid() {
		return ccityid;
	}

	public void setCcityid(int ccityid) {
		this.ccityid = ccityid;
	}

	public int getMcityid() {
		return mcityid;
	}

	public void setMcityid(int mcityid) {
		this.mcityid = mcityid;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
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

	public String getLianxiren() {
		return lianxiren;
	}

	public void setLianxiren(String lianxiren) {
		this.lianxiren = lianxiren;
	}

	public SellerInfo getInfo() {
		return info;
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


	public int getPurtype() {
		return purtype;
	}

	public void setPurtype(int purtype) {
		this.purtype = purtype;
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

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public int getIsSingle() {
		return isSingle;
	}

	public void setIsSingle(int isSingle) {
		this.isSingle = isSingle;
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

	public int getHasimg() {
		return hasimg;
	}

	public void setHasimg(int hasimg) {
		this.hasimg = hasimg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMtime() {
		return mtime;
	}

	public void setMtime(String mtime) {
		this.mtime = mtime;
	}


	public String getMDate() {
		return mdate;
	}

	public void setMdate(String mdate) {
		this.mdate = mdate;
	}

	public String getMaijiauser() {
		return maijiauser;
	}

	public void setMaijiauser(String maijiauser) {
		this.maijiauser = maijiauser;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public int getCatid() {
		return catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCat() {
		return cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * Leaves object fields null and int fields 0 so callers can fill the listing entirely through
	 * setters.
	 */
	public TicketInfo(){
		
	}

	/**
	 * 20-argument form. It sets id, isup, isspread, weekend, time2, seller and catname, which the
	 * other constructors skip. It leaves catid, ccityid, mcityid, info, lianxiren, maijiauser,
	 * head and truename at their defaults.
	 */
	public TicketInfo(int id, String title, String ccity, String mcity,
			String addr, int isSingle, int isup, int isspread, String time,String mtime, String tag,
			String weekend, int status, String time2,String userthumb,String lever,String seller,String price,
			String catname,String file) {
		super();
		this.catname = catname;
		this.price = price;
		this.userthumb = userthumb;
		this.lever = lever;
		this.seller = seller;
		this.id = id;
		this.title = title;
		this.ccity = ccity;
		this.mcity = mcity;
		this.addr = addr;
		this.isSingle = isSingle;
		this.isup = isup;
		this.isspread = isspread;
		this.time = time;
		this.mtime = mtime;
		this.tag = tag;
		this.weekend = weekend;
		this.status = status;
		this.time2 = time2;
		this.file = file;
	}

	/**
	 * 23-argument form whose first int is catid, not id. It adds lianxiren, maijiauser, head,
	 * truename and info. The three field-filling constructors take 20, 23 and 34 arguments, so the
	 * argument count alone picks between them.
	 */
	public TicketInfo(int catid, String title, String ccity, String mcity,
			String addr,  int isSingle, String addTime,
			int purtype,String time, String mtime,String mdate, String lianxiren, 
			String file, String remark,String maijiauser,String head,
			String truename,SellerInfo info, String tag,int ccityid,int mcityid,String price,int status) {
		super();
		this.title = title;
		this.ccity = ccity;
		this.mcity = mcity;
		this.addr = addr;
		this.isSingle = isSingle;
		this.time = time;
		this.mtime = mtime;
		this.mdate = mdate;
		this.addTime = addTime;
		this.purtype = purtype;
		this.lianxiren = lianxiren;
		this.file = file;
		this.info = info;
		this.remark = remark;
		this.maijiauser = maijiauser;
		this.head = head;
		this.truename = truename;
		this.catid = catid;
		this.tag = tag;
		this.ccityid = ccityid;
		this.mcityid = mcityid;
		this.price = price;
		this.status = status;
	}

	/**
	 * 34-argument form: the same 23 leading parameters as the constructor above, in the same
	 * order, followed by cat, address, sstaus, distance, lever, userthumb, mtimedate, timedate,
	 * company, ali and dtype. It is the only constructor that sets cat, address, sstaus, distance,
	 * mtimedate, timedate, company, ali and dtype.
	 */
	public TicketInfo(int catid, String title, String ccity, String mcity,
			String addr,  int isSingle, String addTime,
			int purtype,String time, String mtime,String mdate, String lianxiren, 
			String file, String remark,String maijiauser,String head,
			String truename,SellerInfo info, String tag,int ccityid,int mcityid
			,String price,int status,String cat,String address,
			int sstaus,
			int distance,
			String lever,
			String userthumb,
			String mtimedate,
			String timedate,
			String company,int ali,int dtype) {
		super();
		// The assignments do not follow the parameter order, but each field is written exactly
		// once, so their order has no effect.
		this.mtimedate = mtimedate;
		this.timedate = timedate;
		this.sstaus = sstaus;
		this.lever = lever;
		this.distance = distance;
		this.userthumb = userthumb;
		this.title = title;
		this.ccity = ccity;
		this.mcity = mcity;
		this.addr = addr;
		this.isSingle = isSingle;
		this.time = time;
		this.mtime = mtime;
		this.mdate = mdate;
		this.addTime = addTime;
		this.purtype = purtype;
		this.lianxiren = lianxiren;
		this.file = file;
		this.info = info;
		this.remark = remark;
		this.maijiauser = maijiauser;
		this.head = head;
		this.truename = truename;
		this.catid = catid;
		this.tag = tag;
		this.ccityid = ccityid;
		this.mcityid = mcityid;
		this.price = price;
		this.status = status;
		this.cat = cat;
		this.address = address;
		this.company = company;
		this.ali=ali;
		this.dtype=dtype;
		
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public String getUserthumb() {
		return userthumb;
	}

	public void setUserthumb(String userthumb) {
		this.userthumb = userthumb;
	}

	public String getLever() {
		return lever;
	}

	public void setLever(String lever) {
		this.lever = lever;
	}

	public int getSstaus() {
		return sstaus;
	}

	public void setSstaus(int sstaus) {
		this.sstaus = sstaus;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getMtimedate() {
		return mtimedate;
	}

	public void setMtimedate(String mtimedate) {
		this.mtimedate = mtimedate;
	}

	public String getTimedate() {
		return timedate;
	}

	public void setTimedate(String timedate) {
		this.timedate = timedate;
	}
}
