/*
 * Plain data holder for one demand record: every field is private with a getter and setter, values
 * arrive either through the 25-argument constructor or setter by setter after the empty
 * constructor, and toString prints them all. It does not implement Serializable. Several yes/no
 * states are held as int fields, and id-like fields start at -1.
 */
package com.belritia.entity;

public class DemandInfo {
	// 需求信息图片pack
	private String pack = null;
	// 需求信息ID
	private int id = -1;
	// 需求信息分类ID
	private int catid = -1;
	// 需求信息标题
	private String title = null;
	// 需求信息地区
	private String area = null;
	// 需求信息价格
	private String price = null;
	// 需求信息浏览量
	private int num = 0;
	// 需求需息图片地址
	private String imgurl = null;
	// 是否有图片
	private int hasimg = 0;
	// 是否已经上架
	private int isup = 0;
	// 是否已经推广
	private int isspread = 0;
	// 是否已经停止
	private int isstop = 0;
	// 需求信息显示时间
	private String time = null;
	// 需求信息添加时间
	private String addtime = null;
	// 联系人数量
	private String pernum = null;
	// 联系人
	private String lianxiren = null;
	// 类别名称 
	private String catname = null; 
	// 电话
	private String tel = null;
	// 信息说明
	private String explain = null;
	// 是否通过
	private int ali = -1;
	// 信息Type Id
	private String typeid = "0";
	// 默认为 -1
	private int moduleId = -1;
	// 报名人数
	private String applynum = null;
	// 需求类型
	private int siteid = -1; 
	// 旅游类型
	private String traveltype = null;
	/**
	 * Keeps field defaults: -1 for id, catid, ali, moduleId and siteid, 0 for num and the int
	 * flags, "0" for typeid, and null for the other strings, so -1 in one of those fields marks a
	 * value left unset.
	 */
	public DemandInfo() {
		
	}

	
	
	/**
	 * Assigns all 25 fields, replacing every default; arguments follow field declaration order,
	 * from pack through traveltype.
	 */
	public DemandInfo(String pack, int id, int catid, String title,
			String area, String price, int num, String imgurl, int hasimg,
			int isup, int isspread, int isstop,
			String time, String addtime,   
			String pernum, String lianxiren, String catname, String tel,
			String explain, int ali, String typeid, int moduleId,
			String applynum, int siteid, String traveltype) {
		super();
		this.pack = pack;
		this.id = id;
		this.catid = catid;
		this.title = title;
		this.area = area;
		this.price = price;
		this.num = num;
		this.imgurl = imgurl;
		this.hasimg = hasimg;
		this.isup = isup;
		this.isspread = isspread;
		this.isstop = isstop;
		this.time = time;
		this.addtime = addtime;
		this.pernum = pernum;
		this.lianxiren = lianxiren;
		this.catname = catname;
		this.tel = tel;
		this.explain = explain;
		this.ali = ali;
		// typeid may be passed as null here, unlike the no-argument path that leaves it "0".
		this.typeid = typeid;
		this.moduleId = moduleId;
		this.applynum = applynum;
		this.siteid = siteid;
		this.traveltype = traveltype;
	}



	public String getPack() {
		return pack;
	}
	public void setPack(String pack) {
		this.pack = pack;
	}
	/**
	 * Returns -1 when the record came from the empty constructor and setId was never called.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCatid() {
		return catid;
	}
	public void setCatid(int catid) {
		this.catid = catid;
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
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	/**
	 * num is an int view count while pernum and applynum are Strings, so numeric work on the
	 * latter needs parsing by the caller.
	 */
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public int getHasimg() {
		return hasimg;
	}
	public void setHasimg(int hasimg) {
		this.hasimg = hasimg;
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
	
	/**
	 * isstop, like isup, isspread and hasimg, is an int flag starting at 0; this class does not
	 * limit it to 0 or 1.
	 */
	public int getIsstop() {
		return isstop;
	}
	public void setIsstop(int isstop) {
		this.isstop = isstop;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	 
	public String getPernum() {
		return pernum;
	}
	public void setPernum(String pernum) {
		this.pernum = pernum;
	}
	public String getLianxiren() {
		return lianxiren;
	}
	public void setLianxiren(String lianxiren) {
		this.lianxiren = lianxiren;
	}
	public String getCatname() {
		return catname;
	}
	public void setCatname(String catname) {
		this.catname = catname;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getExplain() {
		return explain;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	/**
	 * ali defaults to -1 rather than 0, so an unset value differs from an explicit 0.
	 */
	public int getAli() {
		return ali;
	}
	public void setAli(int ali) {
		this.ali = ali;
	}
	public String getTypeid() {
		return typeid;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	/**
	 * moduleId also starts at -1 and is only changed by the full constructor or setModuleId.
	 */
	public int getModuleId() {
		return moduleId;
	}
	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}
	public String getApplynum() {
		return applynum;
	}
	public void setApplynum(String applynum) {
		this.applynum = applynum;
	}

	/**
	 * siteid is an int here, while the same name is a String in CollectInfo.
	 */
	public int getSiteid() {
		return siteid;
	}

	public void setSiteid(int siteid) {
		this.siteid = siteid;
	}

	public String getTraveltype() {
		return traveltype;
	}

	public void setTraveltype(String traveltype) {
		this.traveltype = traveltype;
	}

	/**
	 * Lists every field in declaration order with its name, printing null strings as "null"; a
	 * fresh instance gives "DemandInfo [pack=null, id=-1, catid=-1, ..." and so on.
	 */
	@Override
	public String toString() {
		return "DemandInfo [pack=" + pack + ", id=" + id + ", catid=" + catid
				+ ", title=" + title + ", area=" + area + ", price=" + price
				+ ", num=" + num + ", imgurl=" + imgurl + ", hasimg=" + hasimg
				+ ", isup=" + isup + ", isspread=" + isspread 
				+ ", isstop=" + isstop + ", time="
				+ time + ", addtime=" + addtime 
				+ ", pernum=" + pernum + ", lianxiren="
				+ lianxiren + ", catname=" + catname + ", tel=" + tel
				+ ", explain=" + explain + ", ali=" + ali + ", typeid="
				+ typeid + ", moduleId=" + moduleId + ", applynum=" + applynum
				+ ", siteid=" + siteid + ", traveltype=" + traveltype + "]";
	}
	
	
}
