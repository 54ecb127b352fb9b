/*
 * Holds a district name and its zipcode string exactly as passed, either of which may be null.
 */
package com.fenbetec.select;

/**
 * 区/县：名称及编号（zipcode，即地区编号）
 */
public class DistrictModel {
	private String name;
	private String zipcode;

	public DistrictModel(String name, String zipcode) {
		this.name = name;
		this.zipcode = zipcode;
	}

	public String getName() {
		return name;
	}

	public String getZipcode() {
		return zipcode;
	}
}
