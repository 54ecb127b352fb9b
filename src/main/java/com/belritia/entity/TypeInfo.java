/*
 * Serializable value holder for a type entry that can carry a nested list of further entries of
 * the same class. Each constructor fills only one group of fields and leaves the rest at their
 * defaults, 0 for ints and null for references, so a caller should read back only the group it
 * filled. Every field also has a plain getter and setter that does no checks or conversions.
 */
package com.belritia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TypeInfo implements Serializable {

	/**
	 * Child entries of this same class; null until setSmallTypeInfo is called, and the list passed
	 * in is kept by reference, not copied.
	 */
	private ArrayList<TypeInfo> smallTypeInfo;
	private String typeName;
	private int typeId;
	private String keyWord;
	private String moduleName;
	private int moduleId;
	private int siteId;
	private int ali;
	private String key;
	private String url;
	private int shareId;
	private int parentId;
	private int topid;
	private String catname;
	private String topname;

	public TypeInfo() {
	}

	/**
	 * Fills only typeId and typeName; moduleId and the other ints stay 0.
	 */
	public TypeInfo(int typeId, String typeName) {
		this.typeId = typeId;
		this.typeName = typeName;
	}

	public TypeInfo(String key, String url, int shareId) {
		this.key = key;
		this.url = url;
		this.shareId = shareId;
	}

	/**
	 * Carries the same typeId and typeName as the two-argument form, plus moduleId and moduleName.
	 */
	public TypeInfo(int moduleId, String moduleName, int typeId, String typeName) {
		this.moduleId = moduleId;
		this.moduleName = moduleName;
		this.typeId = typeId;
		this.typeName = typeName;
	}

	/**
	 * Fills siteId, ali and keyWord only, so typeName stays null and typeId stays 0.
	 */
	public TypeInfo(int siteId, int ali, String keyWord) {
		this.siteId = siteId;
		this.ali = ali;
		this.keyWord = keyWord;
	}

	/**
	 * Fills parentId, topid, catname and topname; typeId and typeName stay at 0 and null for
	 * objects built here.
	 */
	public TypeInfo(int parentId, int topid, String catname, String topname) {
		this.parentId = parentId;
		this.topid = topid;
		this.catname = catname;
		this.topname = topname;
	}

	public ArrayList<TypeInfo> getSmallTypeInfo() {
		return smallTypeInfo;
	}

	public void setSmallTypeInfo(ArrayList<TypeInfo> smallTypeInfo) {
		this.smallTypeInfo = smallTypeInfo;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public int getAli() {
		return ali;
	}

	public void setAli(int ali) {
		this.ali = ali;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getShareId() {
		return shareId;
	}

	public void setShareId(int shareId) {
		this.shareId = shareId;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getTopid() {
		return topid;
	}

	public void setTopid(int topid) {
		this.topid = topid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getTopname() {
		return topname;
	}

	public void setTopname(String topname) {
		this.topname = topname;
	}

}
