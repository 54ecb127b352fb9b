/*
 * Builds a province, city and district tree from start tags alone. cityList and districtList point
 * at the lists of the most recent province and city, so each new city joins the last province and
 * each district joins the last city. Other tags are ignored, and getDataList returns the list
 * being filled.
 */
package com.fenbetec.select;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析省市区 XML（assets/province_data.xml）：
 * &lt;province name&gt; 下有 &lt;city name&gt;，其下有 &lt;district name zipcode/&gt;
 */
public class XmlParserHandler extends DefaultHandler {
	/**
	 * One list per handler; parsing again with the same handler appends to it.
	 */
	private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
	private List<CityModel> cityList;
	private List<DistrictModel> districtList;

	public List<ProvinceModel> getDataList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		if (qName.equals("province")) {
			// The new list is shared with the province, so later cities land in it; a city tag
			// needs a province tag before it, and a district tag a city tag, or the add hits a
			// null list.
			cityList = new ArrayList<CityModel>();
			provinceList.add(new ProvinceModel(attributes.getValue("name"), cityList));
		} else if (qName.equals("city")) {
			districtList = new ArrayList<DistrictModel>();
			cityList.add(new CityModel(attributes.getValue("name"), districtList));
		} else if (qName.equals("district")) {
			districtList.add(new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
		}
	}
}
