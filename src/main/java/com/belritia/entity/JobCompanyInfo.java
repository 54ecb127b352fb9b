/*
 * Holds one listing's company and job values. Two constructors take the same fourteen String
 * values in the same order, from company to image. They differ only in whether an int id comes
 * first or a boolean vcompany comes last, and Java chooses between them by those end types.
 * Getters and setters read and write fields directly with no validation or parsing.
 */
package com.belritia.entity;

import java.io.Serializable;

public class JobCompanyInfo implements Serializable {

	private String title;
	private String area;
	private String edu;
	private String exprience;
	/**
	 * Kept as text. Nothing here parses or checks it as a number.
	 */
	private String price;
	private String address;
	private String company;
	private String type;
	private String size;
	private String mode;
	private String introduce;
	private String image;
	/**
	 * Only the second constructor sets vcompany. Objects from the first constructor keep the
	 * default false.
	 */
	private boolean vcompany;
	/**
	 * Only the first constructor sets id. Objects from the second keep 0 unless setId runs later,
	 * and getId cannot tell that apart from a real id of 0.
	 */
	private int id;
	private String faren;
	private String telephone;

	/**
	 * Leaves vcompany false. For example, new JobCompanyInfo(7, "c", ...) yields getId() == 7 and
	 * isVcompany() == false.
	 */
	public JobCompanyInfo(int id, String company, String size, String faren, String telephone, String type, String title, String area, String edu, String exprience, String price, String mode, String address, String introduce, String image) {
		this.id = id;
		this.company = company;
		this.size = size;
		this.faren = faren;
		this.telephone = telephone;
		this.type = type;
		this.title = title;
		this.area = area;
		this.edu = edu;
		this.exprience = exprience;
		this.price = price;
		this.mode = mode;
		this.address = address;
		this.introduce = introduce;
		this.image = image;
	}

	/**
	 * Leaves id at 0. All fifteen arguments except the last are Strings, so their order alone
	 * decides which field each value goes to.
	 */
	public JobCompanyInfo(String company, String size, String faren, String telephone, String type, String title, String area, String edu, String exprience, String price, String mode, String address, String introduce, String image, boolean vcompany) {
		this.company = company;
		this.size = size;
		this.faren = faren;
		this.telephone = telephone;
		this.type = type;
		this.title = title;
		this.area = area;
		this.edu = edu;
		this.exprience = exprience;
		this.price = price;
		this.mode = mode;
		this.address = address;
		this.introduce = introduce;
		this.image = image;
		this.vcompany = vcompany;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getEdu() {
		return edu;
	}

	public void setEdu(String edu) {
		this.edu = edu;
	}

	public String getExprience() {
		return exprience;
	}

	public void setExprience(String exprience) {
		this.exprience = exprience;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public boolean isVcompany() {
		return vcompany;
	}

	public void setVcompany(boolean vcompany) {
		this.vcompany = vcompany;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFaren() {
		return faren;
	}

	public void setFaren(String faren) {
		this.faren = faren;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

}
