/*
 * Carries one job-board record, whether a posting, resume, application, invitation or notice, from
 * the code that builds it to the code that reads its getters. Each constructor except the
 * no-argument one fills only the subset of fields one screen or list needs. Every other field
 * keeps its declared default of 0, false, null, or -1 for the int and long fields initialised that
 * way, while isRefresh starts true. Readers must know which constructor built an object before
 * trusting a field, since nothing validates or derives values and any setter may overwrite one
 * later. No field is transient, so serialization carries all of them.
 */
package com.belritia.entity;

import java.io.Serializable;

/**
 * 招聘
 */
public class JobInfo implements Serializable {
    /**
     * Stays 0 unless setId or a constructor with an id argument assigns it. The constructor taking
     * applyid, company and thumb first also writes its applyid argument here.
     */
    private int id;
    private int areaid;//地区ID
    private int catid;//分类ID
    private String catname;//分类名称
    private String area;//地区名称
    private String title;//标题
    private String time;//时间
    private String isTure;//真
    private String commentNum;//评论数量
    private String company;//公司
    private String fuLi;//行业分类名称
    private String price;//薪水
    private String experience;//经验
    private String edu;//学历
    private String contacts;//联系人
    private String tel;//电话
    private String num;//流量
    private String workPlace;//工作地点
    private String remark;//备注
    private SellerInfo info;//出售人资料
    /**
     * Accessed through getCompanyid and setCompanyid, whose lower-case i makes JavaBeans
     * introspection report a property named companyid rather than companyId. Only the 33-argument
     * constructor sets it.
     */
    private String companyId;
    private String maijiauser;//卖家
    private String head;
    private String file;
    private String minsalary;
    private String maxsalary;
    /**
     * Defaults to 0, not -1 like jobId, so objects built without an applyid argument report 0
     * here.
     */
    private int applyId;
    private int resumeid;
    private int isup;    //是否置顶
    private int isspread;//是否推广
    private String photos;//相册缩略图
    private String video;
    private String type;
    private String recordNum;
    private String gender;
    private String age;
    private String qzyx;
    private String ld;
    /**
     * Set only by the three constructors that take an isSelect argument, otherwise false. Its
     * accessors isSelect and setSelect give a bean property named select.
     */
    private boolean isSelect;

    private String areaName;//地区名称
    private String longitude;//经度，地图
    private String latitude;//纬度，地图
    private String addtime;//发布时间
    /**
     * Only the 33-argument constructor and setTopparentid change the -1 default; parentid below
     * follows the same rule.
     */
    private int topparentid = -1;//顶级栏目id
    private String toppcatname;//顶级栏目name
    private int parentid = -1;//父级栏目id

    private String truename;
    private String thumb;
    private int sex;
    /**
     * resunmenum, applybum and invitenum are set only by the employer-info constructor, and
     * collectnum also by the resume-viewers constructor. All four default to 0.
     */
    private int resunmenum;
    private int applybum;
    private int collectnum;
    private int invitenum;

    /**
     * Keeps -1 unless the app-recommended-jobs constructor or setModuleId assigns it.
     */
    private int moduleId = -1;

    /**
     * Only the ten-argument recruitment-management constructor sets this and open below; the
     * explicit null equals the default.
     */
    private String miaoshu = null;

    /**
     * Separate from id: eight constructors store a jobid argument here and all others leave -1, so
     * a caller can test for -1 before using it as a key.
     */
    private int jobId = -1;

    /**
     * A long that is -1 by default; only the two recruitment-management constructors set it.
     */
    private long updatetime = -1;
    /**
     * Starts true, so objects from every constructor except those two report isRefresh() true
     * unless setRefresh changes it. Its accessors give a bean property named refresh.
     */
    private boolean isRefresh = true;

    private String open=null;

    /**
     * Distinct from price: only the system-notice and latest-jobs constructors fill salary, while
     * six others fill price, so readers must use the getter matching the constructor.
     */
    private String salary=null;
    private String totime=null;

    private String job=null;

    private int itemId=-1;
    private int siteid=-1;
    /**
     * Stays -1 unless setStatus or one of the ten constructors taking a status argument assigns
     * it; tStatus below is a separate field.
     */
    private int status=-1;
    private String jobcatname=null;
    private String content=null;
    /**
     * date is separate from time: the notice and invitation constructors write here and leave time
     * null.
     */
    private String date=null;
    private String address=null;
    /**
     * contect is a separate field from contacts above. Only the interview-invitation constructor
     * fills it, and only the 33-argument constructor fills contacts.
     */
    private String contect=null;
    private String mobile=null;
    /**
     * A String, filled only from the imformid argument of the followed-positions constructor.
     */
    private String imformId=null;
    /**
     * star defaults to 0 and starmin to null; only the message-status constructor sets both.
     */
    private int star=0;
    private String starmin=null;
    /**
     * Only the constructor taking applyid, company and thumb first sets publishid.
     */
    private int publishid=-1;
    private String size=null;

    /**
     * jobnum, applynum and unreadnum, like size above, are set only by the resume-viewers
     * constructor. applynum is an int defaulting to 0, and the rest are Strings defaulting to
     * null.
     */
    private String jobnum=null;
    private int applynum=0;
    private String unreadnum=null;


    /**
     * Set only by the favourites constructor or settStatus, otherwise -1; its accessors are
     * gettStatus and settStatus.
     */
    private int tStatus=-1;

    /**
     * Only the app-recommended-jobs constructor sets keyword.
     */
    private String keyword;

    /**
     * Leaves every field at its declared default, so an object built here is filled through
     * setters alone.
     */
    public JobInfo(){}

    /**
     * The only constructor that sets the seller info, contacts, tel, companyId, min and max
     * salary, map coordinates, areaName and the parent category fields. Its cat parameter lands in
     * catname, file sits between price and experience, and latitude precedes longitude. Positional
     * callers must follow this order exactly, because two swapped String arguments still compile.
     */
    public JobInfo(int id, int areaid, int catid, String cat, String area, String title, String time, String isTure,
                   String commentNum, String company, String fuLi, String price, String file, String experience, String edu,
                   String contacts, String tel, String num, String workPlace, String remark, String maijiauser, String head,
                   SellerInfo info, String companyId, String minsalary, String maxsalary, String areaName, String latitude,
                   String longitude, String addtime, int topparentid, String toppcatname, int parentid) {
        this.id = id;
        this.areaid = areaid;
        this.catid = catid;
        this.catname = cat;
        this.area = area;
        this.title = title;
        this.time = time;
        this.isTure = isTure;
        this.commentNum = commentNum;
        this.company = company;
        this.fuLi = fuLi;
        this.price = price;
        this.experience = experience;
        this.edu = edu;
        this.contacts = contacts;
        this.tel = tel;
        this.num = num;
        this.workPlace = workPlace;
        this.remark = remark;
        this.info = info;
        this.companyId = companyId;
        this.maijiauser = maijiauser;
        this.head = head;
        this.file = file;
        this.minsalary = minsalary;
        this.maxsalary = maxsalary;
        this.areaName = areaName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addtime = addtime;
        this.topparentid = topparentid;
        this.toppcatname = toppcatname;
        this.parentid = parentid;
    }

    /**
     * Sets just the two keys plus company and time. For example, new JobInfo(7, 3, c, t) gives
     * getId() 7 and getApplyId() 3, while getJobId() and getStatus() stay -1.
     */
    public JobInfo(int id, int applyId, String company, String time) {
        this.time = time;
        this.company = company;
        this.id = id;
        this.applyId = applyId;
    }

    /**
     * Adds title, workPlace, price and area to the four-field form above; company comes before
     * title in the argument list.
     */
    public JobInfo(int id, int applyId, String company, String title, String time, String workPlace, String price,
                   String area) {
        this.title = title;
        this.time = time;
        this.company = company;
        this.id = id;
        this.applyId = applyId;
        this.workPlace = workPlace;
        this.price = price;
        this.area = area;
    }

    /**
     * Writes jobId, not id: new JobInfo(5, t) gives getJobId() 5 and getId() 0.
     */
    public JobInfo(int jobId, String title) {
        this.jobId = jobId;
        this.title = title;
    }

    /**
     * Shares its first six parameter types with the followed-positions constructor. Java chooses
     * this one only when the last argument is an int resumeid, while a String there selects that
     * other constructor, which fills company, title, jobcatname and imformId instead.
     */
    public JobInfo(int applyid, String thumb, String truename, String job, int status, String area, int resumeid) {
        this.applyId = applyid;
        this.thumb = thumb;
        this.truename = truename;
        this.job = job;
        this.status = status;
        this.area = area;
        this.resumeid = resumeid;
    }

    // 我的收藏
    public JobInfo(int resumeid, String title, String truename, String thumb, String experience, String gender, String age, String education, String area, int status, String time, int tstatus) {
        this.resumeid = resumeid;
        this.title = title;
        this.truename = truename;
        this.thumb = thumb;
        this.experience = experience;
        this.gender = gender;
        this.age = age;
        this.edu = education;
        this.area = area;
        this.status = status;
        this.time = time;
        this.tStatus = tstatus;
    }

    //收到的简历
    public JobInfo(int applyid, String thumb, String truename, String area, String gender, String education, String experience, String job, String qzyx, String ld, int status, int resumeid, int jobId) {
        this.applyId = applyid;
        this.thumb = thumb;
        this.truename = truename;
        this.area = area;
        this.gender = gender;
        this.edu = education;
        this.experience = experience;
        this.job = job;
        this.qzyx = qzyx;
        this.ld = ld;
        this.status = status;
        this.resumeid = resumeid;
        this.jobId = jobId;

    }

    //我的简历
    public JobInfo(int id, String title, String time, String catname, boolean isSelect) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.catname = catname;
        this.isSelect = isSelect;
    }

    //招聘管理
    public JobInfo(int id, String title, String time, String catname, boolean isSelect,
                   String miaoshu, long updatetime, boolean isRefresh, String open, int status) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.catname = catname;
        this.isSelect = isSelect;
        this.miaoshu = miaoshu;
        this.updatetime = updatetime;
        this.isRefresh = isRefresh;
        this.open = open;
        this.status = status;
    }

    //我的简历或是招聘管理
    public JobInfo(int id, String title, String time, boolean isSelect) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.isSelect = isSelect;
    }

    // 招聘管理跳转
    public JobInfo(int id,int jobid,String title,String area,String edu,String price,String work, boolean isRefresh,long updatetime, String catname,int itemId,String addtime) {
        this.id = id;
        this.jobId = jobid;
        this.title = title;
        this.area = area;
        this.edu = edu;
        this.price = price;
        this.isRefresh=isRefresh;
        this.updatetime=updatetime;
        this.catname = catname;
        this.itemId= itemId;
        this.addtime=addtime;
    }

    // 查看简历跳转
    public JobInfo(int id,String title,String price,String exp,String edu,int isup,int isspread,String time,String area,String photos,String video) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.experience = exp;
        this.edu = edu;
        this.isup = isup;
        this.isspread=isspread;
        this.time=time;
        this.area=area;
        this.photos = photos;
        this.video = video;
    }

    // 我的简历[简历管理]
    public JobInfo(int applyid, String company,String thumb,String area, int jobid,int publishid,String job,
                   String price,String address,String time) {
        this.id = applyid;
        this.company = company;
        this.thumb = thumb;
        this.area = area;
        this.jobId = jobid;
        this.publishid = publishid;
        this.job=job;
        this.price = price;
        this.address = address;
        this.time=time;
    }

    // 系统消息通知查看
    public JobInfo(String title, String content, String date, int status,String company,String thumb,String catname,
                   String jobcatname, String salary) {
        this.title = title;
        this.content = content;
        this.date = date;
        this.status = status;
        this.company=company;
        this.thumb=thumb;
        this.catname=catname;
        this.jobcatname=jobcatname;
        this.salary=salary;
    }

    //简历管理中简历类型和面试机会显示
    public JobInfo(int id, String title, String catname, String type,String num,String recordNum,String time) {
        this.id = id;
        this.title = title;
        this.catname = catname;
        this.type = type;
        this.num = num;
        this.recordNum = recordNum;
        this.time = time;
    }

    // 最新招聘
    public JobInfo(String title,String company,String salary,String time,String thumb,int itemId,int siteid,int catid,int id,String totime) {
        this.title = title;
        this.company = company;
        this.salary= salary;
        this.time= time;
        this.thumb = thumb;
        this.itemId=itemId;
        this.siteid=siteid;
        this.catid=catid;
        this.id=id;
        this.totime=totime;
    }

    // 最新简历
    public JobInfo(int id,int jobid,String thumb,String job,String company, String area) {
        this.id = id;
        this.jobId = jobid;
        this.thumb = thumb;
        this.job = job;
        this.company = company;
        this.area = area;
    }

    // 雇主信息
    public JobInfo(String truename, String thumb, int sex, String experience, String area, int resunmenum, int applybum, int collectnum, int invitenum, int resumeid) {
        this.truename = truename;
        this.thumb = thumb;
        this.sex = sex;
        this.experience = experience;
        this.area = area;
        this.resunmenum = resunmenum;
        this.applybum = applybum;
        this.collectnum = collectnum;
        this.invitenum = invitenum;
        this.resumeid = resumeid;
    }

    // 消息发送状态
    public JobInfo(String content, int status,String company, String thumb, String catname, String jobcatname,int star,String starmin) {
        this.content = content;
        this.status = status;
        this.company = company;
        this.thumb = thumb;
        this.catname = catname;
        this.jobcatname = jobcatname;
        this.star=star;
        this.starmin=starmin;
    }

    // 谁看过你的简历
    public JobInfo(String company, String thumb, String size, String catname, String area, String jobnum, int applynum, int collectnum, String unreadnum) {
        this.company = company;
        this.thumb = thumb;
        this.size = size;
        this.catname = catname;
        this.area = area;
        this.jobnum = jobnum;
        this.applynum = applynum;
        this.collectnum = collectnum;
        this.unreadnum = unreadnum;
    }

    // 面试邀请
    public JobInfo(String title, String content, String date,String address,String contect,
                   String mobile,int status,String company,String thumb,
                   String catname,String jobcatname) {
        this.title = title;
        this.content = content;
        this.date = date;
        this.address = address;
        this.contect= contect;
        this.mobile= mobile;
        this.status = status;
        this.company=company;
        this.thumb=thumb;
        this.catname=catname;
        this.jobcatname=jobcatname;
    }

    // 我的申请
    public JobInfo(int applyid, String company, String thumb, int status,String jobcatname,int resumeid,String time,int jobid) {
        this.applyId = applyid;
        this.company = company;
        this.thumb = thumb;
        this.status = status;
        this.jobcatname=jobcatname;
        this.resumeid=resumeid;
        this.time=time;
        this.jobId = jobid;
    }

    // 收到的录用通知
    public JobInfo(int applyid, String truename, String job, int status,String thumb,int resumeid,String time,
                   int jobid,String jobcatname) {
        this.applyId = applyid;
        this.truename = truename;
        this.job=job;
        this.status = status;
        this.thumb = thumb;
        this.resumeid=resumeid;
        this.time=time;
        this.jobId = jobid;
        this.jobcatname = jobcatname;
    }

    // 关注职位
    public JobInfo(int applyid, String thumb, String company, String title, int status,String jobcatname,String imformid) {
        this.applyId = applyid;
        this.thumb = thumb;
        this.company = company;
        this.title = title;
        this.status = status;
        this.jobcatname=jobcatname;
        this.imformId = imformid;
    }

    // app推荐职位
    public JobInfo(int id, String title, String num, String price,
                   String exp, String edu, String company,
                   int isup, int isspread, String time, String area,
                   String video,int moduleId,int jobId,String thumb,String keyword,int itemid) {
        this.id = id;
        this.title = title;
        this.num = num;
        this.price = price;
        this.experience = exp;
        this.edu = edu;
        this.company = company;
        this.isup = isup;
        this.isspread = isspread;
        this.time = time;
        this.area = area;
        this.video = video;
        this.moduleId=moduleId;
        this.jobId= jobId;
        this.thumb = thumb;
        this.keyword=keyword;
        this.itemId=itemid;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }



    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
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

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getRecordNum() {
        return recordNum;
    }

    public void setRecordNum(String recordNum) {
        this.recordNum = recordNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public String getFuLi() {
        return fuLi;
    }

    public void setFuLi(String fuLi) {
        this.fuLi = fuLi;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public SellerInfo getInfo() {
        return info;
    }

    public void setInfo(SellerInfo info) {
        this.info = info;
    }

    public String getIsTure() {
        return isTure;
    }

    public void setIsTure(String isTure) {
        this.isTure = isTure;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    /**
     * Reads the same remark field as getRemark; setremark and setRemark likewise write that one
     * field.
     */
    public String getremark() {
        return remark;
    }

    public void setremark(String remark) {
        this.remark = remark;
    }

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

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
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

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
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

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getCompanyid() {
        return companyId;
    }

    public void setCompanyid(String companyId) {
        this.companyId = companyId;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getMaijiauser() {
        return maijiauser;
    }

    public void setMaijiauser(String maijiauser) {
        this.maijiauser = maijiauser;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public int getTopparentid() {
        return topparentid;
    }

    public void setTopparentid(int topparentid) {
        this.topparentid = topparentid;
    }

    public String getToppcatname() {
        return toppcatname;
    }

    public void setToppcatname(String toppcatname) {
        this.toppcatname = toppcatname;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * Longitude and latitude have only getters, so they are null unless the 33-argument
     * constructor supplied them.
     */
    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getResunmenum() {
        return resunmenum;
    }

    public void setResunmenum(int resunmenum) {
        this.resunmenum = resunmenum;
    }

    public int getApplybum() {
        return applybum;
    }

    public void setApplybum(int applybum) {
        this.applybum = applybum;
    }

    public int getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(int collectnum) {
        this.collectnum = collectnum;
    }

    public int getInvitenum() {
        return invitenum;
    }

    public void setInvitenum(int invitenum) {
        this.invitenum = invitenum;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    /**
     * Returns -1 for objects built by any constructor other than the two recruitment-management
     * ones, unless setUpdatetime was called.
     */
    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getTotime() {
        return totime;
    }

    public void setTotime(String totime) {
        this.totime = totime;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getSiteid() {
        return siteid;
    }

    public void setSiteid(int siteid) {
        this.siteid = siteid;
    }

    /**
     * Returns -1 when neither a status-taking constructor nor setStatus assigned one, so 0 and -1
     * are distinct results.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getJobcatname() {
        return jobcatname;
    }

    public void setJobcatname(String jobcatname) {
        this.jobcatname = jobcatname;
    }

    public int gettStatus() {
        return tStatus;
    }

    public void settStatus(int tStatus) {
        this.tStatus = tStatus;
    }

    public String getQzyx() {
        return qzyx;
    }

    public void setQzyx(String qzyx) {
        this.qzyx = qzyx;
    }

    public String getLd() {
        return ld;
    }

    public void setLd(String ld) {
        this.ld = ld;
    }

    public int getResumeid() {
        return resumeid;
    }

    public void setResumeid(int resumeid) {
        this.resumeid = resumeid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUnreadnum() {
        return unreadnum;
    }

    public void setUnreadnum(String unreadnum) {
        this.unreadnum = unreadnum;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getJobnum() {
        return jobnum;
    }

    public void setJobnum(String jobnum) {
        this.jobnum = jobnum;
    }

    /**
     * Returns 0 unless the resume-viewers constructor or setApplynum assigned it.
     */
    public int getApplynum() {
        return applynum;
    }

    public void setApplynum(int applynum) {
        this.applynum = applynum;
    }

    public int getPublishid() {
        return publishid;
    }

    public void setPublishid(int publishid) {
        this.publishid = publishid;
    }

    /**
     * Returns 0 for objects not built by the message-status constructor or changed by setStar.
     */
    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getStarmin() {
        return starmin;
    }

    public void setStarmin(String starmin) {
        this.starmin = starmin;
    }

    public String getImformId() {
        return imformId;
    }

    public void setImformId(String imformId) {
        this.imformId = imformId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * contect and mobile can be non-null only when the interview-invitation constructor or their
     * setters filled them.
     */
    public String getContect() {
        return contect;
    }

    public void setContect(String contect) {
        this.contect = contect;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
