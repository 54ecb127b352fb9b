/*
 * Pairs a province name with its city list; the stored reference lets cities added later by the
 * parser appear here.
 */
package com.fenbetec.select;

import java.util.List;

/**
 * 省：名称及其下的市
 */
public class ProvinceModel {
	private String name;
	private List<CityModel> cityList;

	public ProvinceModel(String name, List<CityModel> cityList) {
		this.name = name;
		this.cityList = cityList;
	}

	public String getName() {
		return name;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}
}
