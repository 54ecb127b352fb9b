/*
 * Holds fixed web addresses as public static final strings for other code to load or share;
 * nothing here builds or checks a URL. Being compile-time constants, their values are copied into
 * each class that reads them, so changing one requires recompiling those callers.
 */
package com.belritia.httputil;

public class UrlData {
	public static final String Main_1 ="http://www.sample-site.example/mini/nview/21935";
	public static final String Main_2 ="http://www.sample-site.example/mini/nview/21933";
	public static final String Main_3 ="http://www.sample-site.example/mini/nview/21936";
	public static final String Main_4 ="http://www.sample-site.example/mini/nview/21934";
	public static final String Main_5 ="http://www.sample-site.example/mini/nview/21937";

	public  static final String Main_S = "http://www.sample-site.example/mini/nview/18948";
	public  static final String Main_F = "http://www.sample-site.example/mini/nview/18949";
	/**
	 * Main_L and Main_T hold the same address, so a screen using either loads the same page.
	 */
	public  static final String Main_L = "http://app.sample-site.example/member/wenzhang/edit/18992";
	public  static final String Main_T = "http://app.sample-site.example/member/wenzhang/edit/18992";
	public  static final String WebDai = "http://www.sample-site.example/mini/nview/18249";
	public  static final String WebShang = "http://www.sample-site.example/mini/nview/18250";




	//帮助页面
	public  static final String Help_sj1 = "http://www.sample-site.example/mini/nview/22664";//帮助页面1
	public  static final String Help_sj2 = "http://www.sample-site.example/mini/nview/22666";//帮助页面2
	public  static final String Help_sj3 = "http://www.sample-site.example/mini/nview/22669";//帮助页面3
	public  static final String Help_sj4 = "http://www.sample-site.example/mini/nview/22668";//帮助页面4
	public  static final String Help_sj5 = "http://www.sample-site.example/mini/nview/22665";//帮助页面5
	public  static final String Help_sj6 = "http://www.sample-site.example/mini/nview/22670";//帮助页面6
	public static  final String Help_sj7 = "http://www.sample-site.example/mini/nview/22731";//帮助页面7

	/**
	 * Help_dl1 to Help_dl6 form a second help set of six pages, one fewer than the Help_sj set.
	 */
	public static  final String Help_dl1 = "http://www.sample-site.example/mini/nview/22677";//帮助页面1
	public  static final String Help_dl2 = "http://www.sample-site.example/mini/nview/22678";//帮助页面2
	public  static final String Help_dl3 = "http://www.sample-site.example/mini/nview/22679";//帮助页面3
	public  static final String Help_dl4 = "http://www.sample-site.example/mini/nview/22680";//帮助页面4
	public  static final String Help_dl5 = "http://www.sample-site.example/mini/nview/22732";//帮助页面5
	public  static final String Help_dl6 = "http://www.sample-site.example/mini/nview/22733";//帮助页面6

	//分享链接
    public static final String Share_detais = "http://e.eqxiu.com/s/iTLYx5ss?eqrcode=1&from=singlemessage&isappinstalled=0";

	//业绩地址链接
	public static final String YEJI = "http://www.sample-union.example/union/wap/login.php?login=1&username=username&password=password";

}
