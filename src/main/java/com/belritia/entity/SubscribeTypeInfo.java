/*
 * Models a two-level type tree: a leaf built from otherId and otherName, or a group built from
 * typeId and a list of further SubscribeTypeInfo entries. Whichever constructor runs, the other
 * pair of fields stays null.
 */
package com.belritia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SubscribeTypeInfo implements Serializable{
	private String typeId = null;
	private String otherId = null;
	private String otherName = null;
	private ArrayList<SubscribeTypeInfo> otherList = null;
	
	public SubscribeTypeInfo(String otherId, String otherName) {
		super();
		this.otherId = otherId;
		this.otherName = otherName;
	}
	
	public SubscribeTypeInfo(String typeId, ArrayList<SubscribeTypeInfo> otherList) {
		super();
		this.typeId = typeId;
		this.otherList = otherList;
	}

	public ArrayList<SubscribeTypeInfo> getOtherList() {
		return otherList;
	}

	/**
	 * Prints otherList through ArrayList.toString, which calls toString on each child, so nested
	 * groups print recursively.
	 */
	public String toString() {
		return "SubscribeTypeInfo [typeId=" + typeId + ", otherId=" + otherId
				+ ", otherName=" + otherName + ", otherList=" + otherList + "]";
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list show up here.
	 */
	public void setOtherList(ArrayList<SubscribeTypeInfo> otherList) {
		this.otherList = otherList;
	}
	
	public String gettypeId() {
		return typeId;
	}
	public void settypeId(String typeId) {
		this.typeId = typeId;
	}
	public String getOtherId() {
		return otherId;
	}
	public void setOtherId(String otherId) {
		this.otherId = otherId;
	}
	public String getOtherName() {
		return otherName;
	}
	public void setOtherName(String otherName) {
		this.otherName = otherName;
	}
	
}
