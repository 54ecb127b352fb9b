/*
 * Mutable static fields shared by every screen in the process; they live only in memory, so a
 * process restart returns them to the initial values shown here.
 */
package com.belritia.common;

/**
 * 各界面之间传递选择结果的共享字段（城市、地区、类别、地址、联系人、录音路径等）。
 * 选择界面写入，打开它的界面读取后清空。-1 / null 表示未选择。
 */
public class Const {

	// 城市选择界面（City、SmallCity）选中的地区
	public static int areaId = -1;
	public static String areaName;
	public static int areaId1 = -1;
	public static String areaName1;
	public static int areaId2 = -1;
	public static String areaName2;
	public static int areaId3 = -1;
	public static String areaName3;
	public static String areaName4;
	public static int areaId9 = -1;
	public static String areaName9;
	/**
	 * A String, unlike the int area ids, so null rather than -1 means nothing chosen.
	 */
	public static String provinceAreaId;

	// 发布界面所选城市
	public static int pubCityId = -1;
	public static String pubCityName;

	// 类别选择界面选中的类别
	public static int typeId = -1;
	public static String typeName;
	public static int moduleId = -1;
	public static String moduleName;
	/**
	 * siteId has no initializer, so it starts at 0 rather than the -1 used by the ids above.
	 */
	public static int siteId;

	// 地址管理界面选中的收货地址
	public static String cAddress;
	public static String contact;
	public static String tell;
	public static String longitude;
	public static String latitude;
	public static String listorder;
	public static String vArea2;

	// 默认地址（发布时的联系地址）
	public static String vAddress;
	public static String vContact;
	public static String vTel;
	public static String vLongitude;
	public static String vLatitude;
	/**
	 * Stored as text, unlike the int areaId fields.
	 */
	public static String vAreId;

	// 地图搜索界面选中的地点
	public static String address;

	// 录音文件路径
	public static String recordPath;

	// 品牌词
	public static String brands;
	// 文件上传是否已完成（UFileService 上传时为 false；没有上传时可发布）
	public static boolean isComplete = true;

	// 支付方式：1 微信支付，2 支付宝
	public static int isWeChatPay;

	// 银行卡
	public static String bankName;
	/**
	 * Bank card fields start as null and are not reset here.
	 */
	public static String cardNum;
	public static String trueName;
	public static String logoUrl;

	// 发票
	public static String invoiceType;
	public static String invoiceName;
	public static String invoicePerson;
	public static String invoiceStatus;

	// 公司信息
	public static String companyTrade;
	public static String companySize;

	// 结伴筛选条件
	public static int screenSex;
	public static String screenSexName;
	/**
	 * The screen int filters also start at 0, so a filter never set reads as 0, not -1.
	 */
	public static int screenAge;
	public static String screenAgeName;
	public static int screenState;
	public static String screenStateName;
	public static int screenAuth;
	public static int screenAreaId;
	public static String screenAreaName;
}
