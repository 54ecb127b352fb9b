/*
 * Describes one freight template, all as Strings: a first-unit amount and charge, an
 * additional-unit amount and charge, a default flag, and a list of per-area
 * ExceptFreightTemplateInfo entries. The two constructors fill different, overlapping subsets of
 * fields. The two boolean flags change only through setters. Nothing here computes a freight cost.
 */
package com.belritia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FreightTemplateInfo implements Serializable{
		private String id =null;//主键ID
	    private String name =null;//模板名称
	    private String metrics=null;//首物量
	    private String charge=null;//首费用
	    private String addmetrics=null;//续物量
	    private String addcharge=null;//续物量的费用
	    private String moren=null;//设置或取消默认模板  1是默认，0非默认
	    private String areaid = null;//区域Id
	    private ArrayList<ExceptFreightTemplateInfo> exceptLists=null;//模板项目
	    /**
	     * Both flags start false because neither constructor sets them, and both are left out of
	     * toString.
	     */
	    private boolean isChecked;
	    private boolean isSelect;
		public FreightTemplateInfo() {
			super();
		}
		
		/**
		 * Sets areaid but not id, moren or exceptLists, which stay null.
		 */
		public FreightTemplateInfo(String name, String metrics, String charge,
				String addmetrics, String addcharge, String areaid) {
			super();
			this.name = name;
			this.metrics = metrics;
			this.charge = charge;
			this.addmetrics = addmetrics;
			this.addcharge = addcharge;
			this.areaid = areaid;
		}

		/**
		 * The complement of the six-argument constructor: it sets id, moren and exceptLists but
		 * leaves areaid null.
		 */
		public FreightTemplateInfo(String id, String name, String metrics,
				String charge, String addmetrics, String addcharge, String moren,
				ArrayList<ExceptFreightTemplateInfo> exceptLists) {
			super();
			this.id = id;
			this.name = name;
			this.metrics = metrics;
			this.charge = charge;
			this.addmetrics = addmetrics;
			this.addcharge = addcharge;
			this.moren = moren;
			this.exceptLists = exceptLists;
		}
		

		/**
		 * Returns the stored list itself, so a caller that adds or removes entries changes this
		 * template directly.
		 */
		public ArrayList<ExceptFreightTemplateInfo> getExceptLists() {
			return exceptLists;
		}

		public void setExceptLists(
				ArrayList<ExceptFreightTemplateInfo> exceptLists) {
			this.exceptLists = exceptLists;
		}

		public String getAreaid() {
			return areaid;
		}
		public void setAreaid(String areaid) {
			this.areaid = areaid;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getMetrics() {
			return metrics;
		}
		public void setMetrics(String metrics) {
			this.metrics = metrics;
		}
		public String getCharge() {
			return charge;
		}
		public void setCharge(String charge) {
			this.charge = charge;
		}
		public String getAddmetrics() {
			return addmetrics;
		}
		public void setAddmetrics(String addmetrics) {
			this.addmetrics = addmetrics;
		}
		public String getAddcharge() {
			return addcharge;
		}
		public void setAddcharge(String addcharge) {
			this.addcharge = addcharge;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getMoren() {
			return moren;
		}
		public void setMoren(String moren) {
			this.moren = moren;
		}
		public boolean isChecked() {
			return isChecked;
		}
		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public boolean isSelect() {
			return isSelect;
		}

		public void setSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}

		/**
		 * Omits moren, isChecked and isSelect. exceptLists is printed through ArrayList.toString,
		 * which calls each entry's own toString, or prints "null" when no list was set.
		 */
		@Override
		public String toString() {
			return "FreightTemplateInfo [id=" + id + ", name=" + name
					+ ", metrics=" + metrics + ", charge=" + charge
					+ ", addmetrics=" + addmetrics + ", addcharge=" + addcharge
					+ ", areaid=" + areaid + ", exceptLists=" + exceptLists
					+ "]";
		}
}
