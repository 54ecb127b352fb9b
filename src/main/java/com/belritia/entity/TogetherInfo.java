/*
 * Carries one record in several shapes: an empty form, a long form keyed by a String id, a
 * five-value form for the fields ending in C, and a long form keyed by an int itemid that also
 * nests lists of TogetherInfo and MydbInfo objects. Each constructor fills only its own subset and
 * leaves the rest null or 0, so which getters are meaningful depends on how the object was built.
 * Both constructors that take userid as an int turn it into a String, so every form exposes it
 * through the same getUserid.
 */
package com.belritia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an instance also writes every list it holds, nested TogetherInfo and MydbInfo
 * entries included, so those element types must be serializable too.
 */
public class TogetherInfo implements Serializable {

	private String fsex;
	private String fnicheng;
	private String fthumb;
	private String imgUrl;
	private String file2;
	private String nicheng;
	private String addtime;
	private String area;
	private String count;
	private String catname;
	private String sex;
	private String title;
	private String paytype;
	private int isdaban;
	private String age;
	private String topcatname;
	private String username;
	private String totime;
	/**
	 * photos and photolist are separate lists: the itemid form sets photos and the String-id form
	 * sets photolist. Each holds the caller's own list reference, so later edits to that list show
	 * through the getter.
	 */
	private ArrayList<String> photos;
	private String id;
	/**
	 * No constructor sets tThumb, file2 or randomUserId; they stay null until their setters are
	 * called.
	 */
	private String tThumb;
	private String catid;
	private String randomUserId;
	private String xiangqing;
	private String head;
	/**
	 * userid is a String even where a constructor receives an int. String.valueOf stores 42 as
	 * "42" and 0 as "0", so those forms never leave it null.
	 */
	private String userid;
	private String yusuan;
	private int hasimg;
	private String thumb;
	private String fileradio;
	private ArrayList<String> photolist;
	private String fuserid;
	private String yfuserid;
	private String nameC;
	private String contentC;
	private String timeC;
	private String headC;
	/**
	 * itemid is set only by the itemid constructor; objects from the other forms read 0 here.
	 */
	private int itemid;
	private String fabuarea;
	private String pricet;
	private String mudi;
	private String fileUrls;
	private String mudidi;
	private String photots;
	private ArrayList<String> name;
	private ArrayList<String> user;
	private String jiedao;
	private String dabancount;
	private int distance;
	private String photostime;
	/**
	 * Holds further TogetherInfo objects, so one record can nest others, and walking or
	 * serializing it visits them too.
	 */
	private ArrayList<TogetherInfo> commentInfo;
	private ArrayList<MydbInfo> dbInfo;

	/**
	 * Leaves every reference field null and every int 0, so all values must come through setters.
	 */
	public TogetherInfo() {
	}

	/**
	 * Sets 28 fields keyed by the String id, while itemid, photos, commentInfo and dbInfo stay
	 * unset. Runs of Strings such as fuserid, fnicheng, fthumb, fsex and yfuserid still compile if
	 * swapped, so arguments must match positions exactly.
	 */
	public TogetherInfo(String id, String userid, String title, String xiangqing, String area, String paytype, String catid, String yusuan, String nicheng, String username, int hasimg, String imgUrl, String thumb, String catname, String totime, String addtime, String sex, String fileradio, String count, ArrayList<String> photolist, String fuserid, String fnicheng, String fthumb, String fsex, String yfuserid, String age, int isdaban, String topcatname) {
		this.id = id;
		this.userid = userid;
		this.title = title;
		this.xiangqing = xiangqing;
		this.area = area;
		this.paytype = paytype;
		this.catid = catid;
		this.yusuan = yusuan;
		this.nicheng = nicheng;
		this.username = username;
		this.hasimg = hasimg;
		this.imgUrl = imgUrl;
		this.thumb = thumb;
		this.catname = catname;
		this.totime = totime;
		this.addtime = addtime;
		this.sex = sex;
		this.fileradio = fileradio;
		this.count = count;
		this.photolist = photolist;
		this.fuserid = fuserid;
		this.fnicheng = fnicheng;
		this.fthumb = fthumb;
		this.fsex = fsex;
		this.yfuserid = yfuserid;
		this.age = age;
		this.isdaban = isdaban;
		this.topcatname = topcatname;
	}

	/**
	 * Fills only the four fields ending in C plus userid; for example, userid 7 is stored as "7".
	 * Everything else, including id and title, stays null.
	 */
	public TogetherInfo(String nameC, String contentC, String timeC, String headC, int userid) {
		this.nameC = nameC;
		this.contentC = contentC;
		this.timeC = timeC;
		this.headC = headC;
		this.userid = String.valueOf(userid);
	}

	/**
	 * Keyed by the int itemid. id stays null here, so readers of objects built this way must use
	 * getItemid instead of getId.
	 */
	public TogetherInfo(int itemid, String username, String addtime, String totime, String title, String xiangqing, String area, String fabuarea, String paytype, String age, String pricet, String nicheng, String mudi, String sex, String fileUrls, String mudidi, String photots, String head, ArrayList<String> photos, ArrayList<String> thumb, ArrayList<String> name, ArrayList<String> user, String jiedao, int userid, String dabancount, String catname, int distance, String photostime, ArrayList<TogetherInfo> commentInfo, ArrayList<MydbInfo> dbInfo) {
		this.itemid = itemid;
		this.username = username;
		this.addtime = addtime;
		this.totime = totime;
		this.title = title;
		this.xiangqing = xiangqing;
		this.area = area;
		this.fabuarea = fabuarea;
		this.paytype = paytype;
		this.age = age;
		this.pricet = pricet;
		this.nicheng = nicheng;
		this.mudi = mudi;
		this.sex = sex;
		this.fileUrls = fileUrls;
		this.mudidi = mudidi;
		this.photots = photots;
		this.head = head;
		this.photos = photos;
		// Only the first list element is kept: ["a.jpg","b.jpg"] yields thumb "a.jpg". A null or
		// empty list yields null instead of reaching get(0), which would throw on an empty list.
		this.thumb = (thumb == null || thumb.isEmpty()) ? null : thumb.get(0);
		this.name = name;
		this.user = user;
		this.jiedao = jiedao;
		// Converted to text so that getUserid returns the same type whichever constructor built
		// the object; -1 becomes "-1".
		this.userid = String.valueOf(userid);
		this.dabancount = dabancount;
		this.catname = catname;
		this.distance = distance;
		this.photostime = photostime;
		this.commentInfo = commentInfo;
		this.dbInfo = dbInfo;
		// count receives the same photots string, so getCount and getPhotots start equal (both "3"
		// if photots is "3"); later setters change only one of them.
		this.count = photots;
	}

	public String getFsex() {
		return fsex;
	}

	public void setFsex(String fsex) {
		this.fsex = fsex;
	}

	public String getFnicheng() {
		return fnicheng;
	}

	public void setFnicheng(String fnicheng) {
		this.fnicheng = fnicheng;
	}

	public String getFthumb() {
		return fthumb;
	}

	public void setFthumb(String fthumb) {
		this.fthumb = fthumb;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getFile2() {
		return file2;
	}

	public void setFile2(String file2) {
		this.file2 = file2;
	}

	public String getNicheng() {
		return nicheng;
	}

	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public int getIsdaban() {
		return isdaban;
	}

	public void setIsdaban(int isdaban) {
		this.isdaban = isdaban;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getTopcatname() {
		return topcatname;
	}

	public void setTopcatname(String topcatname) {
		this.topcatname = topcatname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getTotime() {
		return totime;
	}

	public void setTotime(String totime) {
		this.totime = totime;
	}

	public ArrayList<String> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<String> photos) {
		this.photos = photos;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The accessor pair for tThumb is spelled getTThumb and setTThumb, with a double T.
	 */
	public String getTThumb() {
		return tThumb;
	}

	public void setTThumb(String tThumb) {
		this.tThumb = tThumb;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getRandomUserId() {
		return randomUserId;
	}

	public void setRandomUserId(String randomUserId) {
		this.randomUserId = randomUserId;
	}

	public String getXiangqing() {
		return xiangqing;
	}

	public void setXiangqing(String xiangqing) {
		this.xiangqing = xiangqing;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getYusuan() {
		return yusuan;
	}

	public void setYusuan(String yusuan) {
		this.yusuan = yusuan;
	}

	public int getHasimg() {
		return hasimg;
	}

	public void setHasimg(int hasimg) {
		this.hasimg = hasimg;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getFileradio() {
		return fileradio;
	}

	public void setFileradio(String fileradio) {
		this.fileradio = fileradio;
	}

	/**
	 * Returns the stored list itself, so adding to it or clearing it changes this object.
	 */
	public ArrayList<String> getPhotolist() {
		return photolist;
	}

	public void setPhotolist(ArrayList<String> photolist) {
		this.photolist = photolist;
	}

	public String getFuserid() {
		return fuserid;
	}

	public void setFuserid(String fuserid) {
		this.fuserid = fuserid;
	}

	public String getYfuserid() {
		return yfuserid;
	}

	public void setYfuserid(String yfuserid) {
		this.yfuserid = yfuserid;
	}

	public String getNameC() {
		return nameC;
	}

	public void setNameC(String nameC) {
		this.nameC = nameC;
	}

	public String getContentC() {
		return contentC;
	}

	public void setContentC(String contentC) {
		this.contentC = contentC;
	}

	public String getTimeC() {
		return timeC;
	}

	public void setTimeC(String timeC) {
		this.timeC = timeC;
	}

	public String getHeadC() {
		return headC;
	}

	public void setHeadC(String headC) {
		this.headC = headC;
	}

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public String getFabuarea() {
		return fabuarea;
	}

	public void setFabuarea(String fabuarea) {
		this.fabuarea = fabuarea;
	}

	public String getPricet() {
		return pricet;
	}

	public void setPricet(String pricet) {
		this.pricet = pricet;
	}

	public String getMudi() {
		return mudi;
	}

	public void setMudi(String mudi) {
		this.mudi = mudi;
	}

	public String getFileUrls() {
		return fileUrls;
	}

	public void setFileUrls(String fileUrls) {
		this.fileUrls = fileUrls;
	}

	public String getMudidi() {
		return mudidi;
	}

	public void setMudidi(String mudidi) {
		this.mudidi = mudidi;
	}

	public String getPhotots() {
		return photots;
	}

	public void setPhotots(String photots) {
		this.photots = photots;
	}

	public ArrayList<String> getName() {
		return name;
	}

	public void setName(ArrayList<String> name) {
		this.name = name;
	}

	public ArrayList<String> getUser() {
		return user;
	}

	public void setUser(ArrayList<String> user) {
		this.user = user;
	}

	public String getJiedao() {
		return jiedao;
	}

	public void setJiedao(String jiedao) {
		this.jiedao = jiedao;
	}

	public String getDabancount() {
		return dabancount;
	}

	public void setDabancount(String dabancount) {
		this.dabancount = dabancount;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getPhotostime() {
		return photostime;
	}

	public void setPhotostime(String photostime) {
		this.photostime = photostime;
	}

	/**
	 * Returns the nested list as held. It is null unless the itemid constructor or setCommentInfo
	 * supplied one.
	 */
	public ArrayList<TogetherInfo> getCommentInfo() {
		return commentInfo;
	}

	public void setCommentInfo(ArrayList<TogetherInfo> commentInfo) {
		this.commentInfo = commentInfo;
	}

	/**
	 * Like commentInfo, dbInfo is null unless the itemid constructor or its setter supplied a
	 * list.
	 */
	public ArrayList<MydbInfo> getDbInfo() {
		return dbInfo;
	}

	public void setDbInfo(ArrayList<MydbInfo> dbInfo) {
		this.dbInfo = dbInfo;
	}

}
