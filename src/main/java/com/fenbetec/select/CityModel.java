/*
 * Pairs a city name with its district list; the list reference is stored as given, so districts
 * added to it later, as XmlParserHandler does, appear here.
 */
package com.fenbetec.select;

import java.util.List;

/**
 * 市：名称及其下的区/县
 */
public class CityModel {
	private String name;
	private List<DistrictModel> districtList;

	public CityModel(String name, List<DistrictModel> districtList) {
		this.name = name;
		this.districtList = districtList;
	}

	public String getName() {
		return name;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}
}
