/*
 * Describes one saved subscription: item and module ids, keyword and type-id text, an area id,
 * moduleIdNume and an ali id, all held as Strings. The two constructors differ only in ali, which
 * the six-argument form leaves null. Setters can change any field afterwards.
 */
package com.belritia.entity;

import java.io.Serializable;

public class SubscriptionInfo implements Serializable{
	/**
	 * Every field starts null; each constructor overwrites all of them except ali, which only the
	 * seven-argument form sets.
	 */
	private String itemId = null; 
	private String moduleId = null;
	/**
	 * keywords and typeIds are each stored as one String; nothing here splits them into separate
	 * values.
	 */
	private String keywords = null;    // 关键字
	private String typeIds = null;     // 分类类型Ids
	private String areaId = null;      // 城市id
	private String moduleIdNume = null;
	private String ali = null;          // 阿里类id   
	
	/**
	 * Use this form when no ali id is known; getAli then returns null until setAli is called.
	 */
	public SubscriptionInfo(String itemId, String moduleId, String keywords,
			String typeIds, String areaId, String moduleIdNume) {
		super();
		this.itemId = itemId;
		this.moduleId = moduleId;
		this.keywords = keywords;
		this.typeIds = typeIds;
		this.areaId = areaId;
		this.moduleIdNume = moduleIdNume;
	}
	
	/**
	 * Assigns all seven fields straight from the arguments, so a null argument stays null.
	 */
	public SubscriptionInfo(String itemId, String moduleId, String keywords,
			String typeIds, String areaId, String moduleIdNume, String ali) {
		super();
		this.itemId = itemId;
		this.moduleId = moduleId;
		this.keywords = keywords;
		this.typeIds = typeIds;
		this.areaId = areaId;
		this.moduleIdNume = moduleIdNume;
		this.ali = ali;
	}

	public String getModuleIdNume() {
		return moduleIdNume;
	}
	public void setModuleIdNume(String moduleIdNume) {
		this.moduleIdNume = moduleIdNume;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getModuleId() {
		return moduleId;
	}
	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public String getTypeIds() {
		return typeIds;
	}
	public void setTypeIds(String typeIds) {
		this.typeIds = typeIds;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getAli() {
		return ali;
	}
	public void setAli(String ali) {
		this.ali = ali;
	}
	public String toString() {
		return "SubscriptionInfo [itemId=" + itemId + ", moduleId=" + moduleId
				+ ", keywords=" + keywords + ", typeIds=" + typeIds
				+ ", areaId=" + areaId + ", moduleIdNume=" + moduleIdNume + "]";
	}
	
}
