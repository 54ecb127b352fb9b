/*
 * Holds a job-seeker resume as mutable properties. It can be built by the no-argument constructor
 * plus setters, by the 37-argument constructor for a full resume, or by the 11-argument
 * constructor for a short application entry. The full constructor does not always store an
 * argument in the field of the same name: some fields take another argument's value, and several
 * values end up in two fields. Code that reads the getters must therefore know which constructor
 * made the object. No getter or setter derives or checks a value, and the copies between fields
 * are not kept in step afterwards.
 */
package com.belritia.entity;

import java.io.Serializable;

public class ResumeInfo implements Serializable {

	private int id;
	private int applyid;
	private int jobid;
	private String file;
	private String userName;
	private String miaoshu;
	private String name;
	private String sex;
	private String natives;
	private String education;
	private String experience;
	private String school;
	private String ntime;
	private String company;
	private String position;
	private String content;
	private String situation;
	private String explain;
	private String topcategory;
	private String job;
	private String price;
	private String areaname;
	private String photos;
	private String liangdian;
	private int userId;
	private String minsalary;
	private String maxsalary;
	private String birthday;
	private int jiguan;
	private int topcatid;
	private int catid;
	private String tel;
	private String area;
	private int sendId;
	private String truename;
	private String edu;
	private String emial;
	private String male;
	private String address;
	private String photoUrl;
	private String paynum;
	private String state1;
	private String jobName;
	private String editdate;
	private String photo;
	private String thumb;
	private String age;
	private String time;

	/**
	 * Leaves every field null or 0, for code that fills the object through setters.
	 */
	public ResumeInfo() {
	}

	/**
	 * Fields that have no matching parameter get copies of other arguments: userId from sendId,
	 * name from truename, education from edu and liangdian from photo. For example, sendId 42,
	 * truename "T" and edu "BA" make both getUserId() and getSendId() return 42, getName() and
	 * getTruename() return "T", and getEducation() return "BA". applyid, jobid, age and time are
	 * not set, so they stay 0 or null.
	 */
	public ResumeInfo(int sendId, int id, int catid, String userName, String truename, String sex, String birthday, int jiguan, String natives, String edu, String experience, String emial, String content, String tel, String male, String position, String price, String address, String areaname, String file, String photoUrl, String situation, String paynum, String miaoshu, String school, String state1, String ntime, String company, String jobName, String editdate, String photo, String photos, String thumb, String minsalary, String maxsalary, String topcategory, int topcatid) {
		this.sendId = sendId;
		this.id = id;
		this.catid = catid;
		this.userName = userName;
		this.truename = truename;
		this.sex = sex;
		this.birthday = birthday;
		this.jiguan = jiguan;
		this.natives = natives;
		this.edu = edu;
		this.experience = experience;
		this.emial = emial;
		// As a result getContent() and getEditdate() both return the editdate argument, and the
		// content argument can be read only through getExplain().
		this.content = editdate; // the key "gongzuonr": 工作内容
		this.explain = content; // the key "selfassessment": 自我评价
		this.tel = tel;
		this.male = male;
		// After this line getJob() and getMale() return the same string.
		this.job = male; // the key "category": the kind wanted (期望职位)
		this.position = jobName; // the key "zymc": 职位名称 (the form posts its 求职简述 as position)
		this.price = price;
		this.address = address;
		this.areaname = areaname;
		// getArea() and getAddress() return the same address argument, while areaname is stored on
		// its own.
		this.area = address; // the key "area": the work area id the resume form reads back
		this.file = file;
		this.photoUrl = photoUrl;
		this.situation = situation;
		this.paynum = paynum;
		this.miaoshu = miaoshu;
		this.school = school;
		this.state1 = state1;
		this.ntime = ntime;
		this.company = company;
		this.jobName = jobName;
		this.editdate = editdate;
		this.photo = photo;
		this.photos = photos;
		this.thumb = thumb;
		this.minsalary = minsalary;
		this.maxsalary = maxsalary;
		this.topcategory = topcategory;
		this.topcatid = topcatid;
		// These four copies are taken once; a later setter on either field of a pair leaves the
		// other field unchanged.
		this.userId = sendId;
		this.name = truename;
		this.education = edu;
		this.liangdian = photo;
	}

	/**
	 * Builds the short form, storing each argument in the field of the same name without copying
	 * between fields. So getTruename(), getEdu() and getSendId() stay null or 0 even though name,
	 * education and userId are set. The other fields also stay null or 0, including catid, content
	 * and area.
	 */
	public ResumeInfo(int userId, int id, int jobid, int applyid, String name, String sex, String education, String experience, String job, String age, String time) {
		this.userId = userId;
		this.id = id;
		this.jobid = jobid;
		this.applyid = applyid;
		this.name = name;
		this.sex = sex;
		this.education = education;
		this.experience = experience;
		this.job = job;
		this.age = age;
		this.time = time;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getApplyid() {
		return applyid;
	}

	public void setApplyid(int applyid) {
		this.applyid = applyid;
	}

	public int getJobid() {
		return jobid;
	}

	public void setJobid(int jobid) {
		this.jobid = jobid;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMiaoshu() {
		return miaoshu;
	}

	public void setMiaoshu(String miaoshu) {
		this.miaoshu = miaoshu;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNatives() {
		return natives;
	}

	public void setNatives(String natives) {
		this.natives = natives;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getNtime() {
		return ntime;
	}

	public void setNtime(String ntime) {
		this.ntime = ntime;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Only content changes; editdate keeps the value that the full constructor also put into
	 * content.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public String getSituation() {
		return situation;
	}

	public void setSituation(String situation) {
		this.situation = situation;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getTopcategory() {
		return topcategory;
	}

	public void setTopcategory(String topcategory) {
		this.topcategory = topcategory;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public String getLiangdian() {
		return liangdian;
	}

	public void setLiangdian(String liangdian) {
		this.liangdian = liangdian;
	}

	public int getUserId() {
		return userId;
	}

	/**
	 * Does not touch sendId, which the full constructor set to the same number.
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getMinsalary() {
		return minsalary;
	}

	public void setMinsalary(String minsalary) {
		this.minsalary = minsalary;
	}

	public String getMaxsalary() {
		return maxsalary;
	}

	public void setMaxsalary(String maxsalary) {
		this.maxsalary = maxsalary;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getJiguan() {
		return jiguan;
	}

	public void setJiguan(int jiguan) {
		this.jiguan = jiguan;
	}

	public int getTopcatid() {
		return topcatid;
	}

	public void setTopcatid(int topcatid) {
		this.topcatid = topcatid;
	}

	public int getCatid() {
		return catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getSendId() {
		return sendId;
	}

	public void setSendId(int sendId) {
		this.sendId = sendId;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getEdu() {
		return edu;
	}

	/**
	 * education is not updated, so getEducation() keeps the value copied from edu.
	 */
	public void setEdu(String edu) {
		this.edu = edu;
	}

	public String getEmial() {
		return emial;
	}

	public void setEmial(String emial) {
		this.emial = emial;
	}

	public String getMale() {
		return male;
	}

	/**
	 * job is not updated, so getJob() keeps the male value given at construction.
	 */
	public void setMale(String male) {
		this.male = male;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * area keeps the copy of address made by the full constructor.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getPaynum() {
		return paynum;
	}

	public void setPaynum(String paynum) {
		this.paynum = paynum;
	}

	public String getState1() {
		return state1;
	}

	public void setState1(String state1) {
		this.state1 = state1;
	}

	public String getJobName() {
		return jobName;
	}

	/**
	 * position is left as the jobName given at construction.
	 */
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getEditdate() {
		return editdate;
	}

	public void setEditdate(String editdate) {
		this.editdate = editdate;
	}

	public String getPhoto() {
		return photo;
	}

	/**
	 * liangdian keeps the photo value copied at construction.
	 */
	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
