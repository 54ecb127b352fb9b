/*
 * Holds one delivery address with contact name and phone, address parts, coordinates kept as
 * strings, and area, plus two separate booleans, select and checked. The three constructors fill
 * none, only name and phone, or everything except select; anything not passed keeps its Java
 * default, null for strings, 0 for addrId and false for the booleans.
 */
package com.belritia.entity;

import java.io.Serializable;

public class AddressInfo implements Serializable {

	private String listorder;
	private String address;
	private String name;
	private String tel;
	private String longitude;
	private String latitude;
	private String area;
	/**
	 * Set only through setSelect; no constructor takes it, so it starts false.
	 */
	private boolean select;
	private String areaId;
	private int addrId;
	private String address1;
	private String address2;
	private String postcode;
	/**
	 * Stored as text, not a boolean, and passed through untouched.
	 */
	private String moren;
	private boolean checked;

	public AddressInfo() {
	}

	public AddressInfo(String name, String tel) {
		this.name = name;
		this.tel = tel;
	}

	/**
	 * Arguments run postcode, address1, address2, address, then latitude before longitude, unlike
	 * the field order; all are strings, so swapped arguments still compile.
	 */
	public AddressInfo(int addrId, String name, String tel, String postcode, String address1, String address2, String address, String latitude, String longitude, String areaId, boolean checked, String listorder, String area, String moren) {
		this.addrId = addrId;
		this.name = name;
		this.tel = tel;
		this.postcode = postcode;
		this.address1 = address1;
		this.address2 = address2;
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
		this.areaId = areaId;
		this.checked = checked;
		this.listorder = listorder;
		this.area = area;
		this.moren = moren;
	}

	public String getListorder() {
		return listorder;
	}

	public void setListorder(String listorder) {
		this.listorder = listorder;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public int getAddrId() {
		return addrId;
	}

	public void setAddrId(int addrId) {
		this.addrId = addrId;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getMoren() {
		return moren;
	}

	public void setMoren(String moren) {
		this.moren = moren;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
