/*
 * Carries one per-area entry of a freight template: an area name and id with first-unit amount and
 * charge and additional-unit amount and charge. All values are kept as Strings with no arithmetic
 * or validation here. FreightTemplateInfo holds a list of these in its exceptLists field.
 */
package com.belritia.entity;

import java.io.Serializable;

public class ExceptFreightTemplateInfo implements Serializable{
	/**
	 * Neither constructor sets this, so it is 0 until setPosition is called. It is the only int
	 * field, and it also appears in toString.
	 */
	private int position;
	 private String areaname=null;//对象名称
	 private String area=null;    //对象ID
	 private String exceptMetrics=null;//首物量
	 private String exceptCharge=null;//首费用
	 private String exceptAddmetrics=null;//续物量
	 private String exceptAddcharge=null;//续物量的费用
	 public ExceptFreightTemplateInfo() {
		super();
	}
	public ExceptFreightTemplateInfo(String areaname, String area, String exceptMetrics,
				String exceptCharge, String exceptAddmetrics, String exceptAddcharge) {
		super();
		this.areaname = areaname;
		this.area = area;
		this.exceptMetrics = exceptMetrics;
		this.exceptCharge = exceptCharge;
		this.exceptAddmetrics = exceptAddmetrics;
		this.exceptAddcharge = exceptAddcharge;
	}

	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getAreaname() {
		return areaname;
	}
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getExceptMetrics() {
		return exceptMetrics;
	}
	public void setExceptMetrics(String exceptMetrics) {
		this.exceptMetrics = exceptMetrics;
	}
	public String getExceptCharge() {
		return exceptCharge;
	}
	public void setExceptCharge(String exceptCharge) {
		this.exceptCharge = exceptCharge;
	}
	public String getExceptAddmetrics() {
		return exceptAddmetrics;
	}
	public void setExceptAddmetrics(String exceptAddmetrics) {
		this.exceptAddmetrics = exceptAddmetrics;
	}
	public String getExceptAddcharge() {
		return exceptAddcharge;
	}
	public void setExceptAddcharge(String exceptAddcharge) {
		this.exceptAddcharge = exceptAddcharge;
	}
	/**
	 * Prints every field, showing unset ones as "null". FreightTemplateInfo.toString reaches this
	 * method for each entry when it prints its exceptLists.
	 */
	@Override
	public String toString() {
		return "ExceptFreightTemplateInfo [position=" + position
				+ ", areaname=" + areaname + ", area=" + area
				+ ", exceptMetrics=" + exceptMetrics + ", exceptCharge="
				+ exceptCharge + ", exceptAddmetrics=" + exceptAddmetrics
				+ ", exceptAddcharge=" + exceptAddcharge + "]";
	}
}
