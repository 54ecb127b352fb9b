/*
 * Carries four values, three strings and one int, through getters and setters; with only Java's
 * default constructor, yanzheng starts at 0 and the strings at null.
 */
package com.belritia.entity;

public class  UserMiddleInfo {
	private String xuqiu;
	private String dingyue;
	private int yanzheng;
	private String jianli;


	public String getXuqiu() {
		return xuqiu;
	}
	public void setXuqiu(String xuqiu) {
		this.xuqiu = xuqiu;
	}
	public String getDingyue() {
		return dingyue;
	}
	public void setDingyue(String dingyue) {
		this.dingyue = dingyue;
	}
	public int getYanzheng() {
		return yanzheng;
	}
	public void setYanzheng(int yanzheng) {
		this.yanzheng = yanzheng;
	}
	public String getJianli() {
		return jianli;
	}
	public void setJianli(String jianli) {
		this.jianli = jianli;
	}
	
}
