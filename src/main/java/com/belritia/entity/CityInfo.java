/*
 * Holds an area with id and name plus an optional index letter, province, district, street and
 * coordinates, a checked flag and a nested list of further CityInfo entries. The four constructors
 * set at most three fields each, so the rest stay null, 0 or false until set. Ordering compares
 * only indexChar, so sorting a list brings entries with the same index letter together.
 */
package com.belritia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CityInfo implements Serializable, Comparable<CityInfo> {

	private String areaname;
	private int areaid;
	/**
	 * Entries of the same type held by this one; null until setOtherCitys, and assigned without
	 * copying.
	 */
	private ArrayList<CityInfo> otherCitys;
	private String indexChar;
	private String districtname;
	private String streetname;
	private String streetnumber;
	private boolean checked;
	private String provincename;
	private String longitude;
	private String latitude;

	public CityInfo() {
	}

	public CityInfo(int areaid, String areaname, boolean checked) {
		this.areaid = areaid;
		this.areaname = areaname;
		this.checked = checked;
	}

	public CityInfo(int areaid, String areaname, String indexChar) {
		this.areaid = areaid;
		this.areaname = areaname;
		this.indexChar = indexChar;
	}

	public CityInfo(int areaid, String areaname) {
		this.areaid = areaid;
		this.areaname = areaname;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public ArrayList<CityInfo> getOtherCitys() {
		return otherCitys;
	}

	public void setOtherCitys(ArrayList<CityInfo> otherCitys) {
		this.otherCitys = otherCitys;
	}

	public String getIndexChar() {
		return indexChar;
	}

	public void setIndexChar(String indexChar) {
		this.indexChar = indexChar;
	}

	public String getDistrictname() {
		return districtname;
	}

	public void setDistrictname(String districtname) {
		this.districtname = districtname;
	}

	public String getStreetname() {
		return streetname;
	}

	public void setStreetname(String streetname) {
		this.streetname = streetname;
	}

	public String getStreetnumber() {
		return streetnumber;
	}

	public void setStreetnumber(String streetnumber) {
		this.streetnumber = streetnumber;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getProvincename() {
		return provincename;
	}

	public void setProvincename(String provincename) {
		this.provincename = provincename;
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


	/** City 界面按索引字母分组前的排序 */
	@Override
	public int compareTo(CityInfo another) {
		// A null indexChar counts as empty, so it sorts before any letter, e.g. null < "A" < "B",
		// and two nulls compare equal; String.compareTo is case-sensitive, so "a" sorts after "Z".
		String a = indexChar == null ? "" : indexChar;
		String b = another.indexChar == null ? "" : another.indexChar;
		return a.compareTo(b);
	}
}
