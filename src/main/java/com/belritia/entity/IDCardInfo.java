/*
 * Holds the values read from one document in a single object. Four constructors each fill a
 * different subset of the fields, and Java picks among them by argument count: eight, four,
 * thirteen or fourteen. Every constructor sets type and side. Any other field a constructor does
 * not take stays null, so which getters return values depends on the constructor that built the
 * object. Getters and setters are direct field access with no checks or conversion. There is no
 * no-argument constructor.
 */
package com.belritia.entity;

import java.io.Serializable;

public class IDCardInfo implements Serializable {

	private String gender;
	private String birthday;
	private String race;
	private String address;
	/**
	 * The only int field. Each of the four constructors requires it, but at a different position
	 * in its argument list (seventh, third, twelfth, twelfth).
	 */
	private int type;
	private String side;
	private String validDate;
	private String issuedBy;
	private String name;
	private String idCardNumber;
	private String plateNo;
	private String model;
	private String licenseNumber;
	private String issue_date;
	private String vehicle_type;
	private String vin;
	private String use_character;
	private String owner;
	private String register_date;
	private String engine_no;
	private String valid_from;
	private String classico;
	private String valid_for;
	private String version;
	private String nationality;

	/**
	 * Fills name, gender, idCardNumber, birthday, race, address, type and side. It takes them in
	 * an order unlike the field declarations. validDate, issuedBy and every field from plateNo
	 * down stay null.
	 */
	public IDCardInfo(String name, String gender, String idCardNumber, String birthday, String race, String address, int type, String side) {
		this.name = name;
		this.gender = gender;
		this.idCardNumber = idCardNumber;
		this.birthday = birthday;
		this.race = race;
		this.address = address;
		this.type = type;
		this.side = side;
	}

	/**
	 * Sets only four fields. For example, new IDCardInfo(v, i, 1, s) stores validDate v, issuedBy
	 * i, type 1 and side s. Every other getter, including getName and getAddress, returns null.
	 */
	public IDCardInfo(String validDate, String issuedBy, int type, String side) {
		this.validDate = validDate;
		this.issuedBy = issuedBy;
		this.type = type;
		this.side = side;
	}

	/**
	 * Twelve of its thirteen parameters are Strings, so two swapped string arguments compile and
	 * land silently in the wrong fields. Here side is the sixth argument and type the twelfth.
	 * name, gender, birthday and race stay null.
	 */
	public IDCardInfo(String issue_date, String vehicle_type, String issuedBy, String vin, String plateNo, String side, String use_character, String address, String owner, String model, String register_date, int type, String engine_no) {
		this.issue_date = issue_date;
		this.vehicle_type = vehicle_type;
		this.issuedBy = issuedBy;
		this.vin = vin;
		this.plateNo = plateNo;
		this.side = side;
		this.use_character = use_character;
		this.address = address;
		this.owner = owner;
		this.model = model;
		this.register_date = register_date;
		this.type = type;
		this.engine_no = engine_no;
	}

	/**
	 * Differs from the thirteen-argument constructor by arity alone. type is again the twelfth
	 * argument, followed by side and then name. It shares gender, birthday, address, issuedBy and
	 * issue_date with other constructors, but leaves vin, owner, plateNo and race null.
	 */
	public IDCardInfo(String valid_from, String gender, String issuedBy, String issue_date, String classico, String licenseNumber, String valid_for, String birthday, String version, String address, String nationality, int type, String side, String name) {
		this.valid_from = valid_from;
		this.gender = gender;
		this.issuedBy = issuedBy;
		this.issue_date = issue_date;
		this.classico = classico;
		this.licenseNumber = licenseNumber;
		this.valid_for = valid_for;
		this.birthday = birthday;
		this.version = version;
		this.address = address;
		this.nationality = nationality;
		this.type = type;
		this.side = side;
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getRace() {
		return race;
	}

	public void setRace(String race) {
		this.race = race;
	}

	/**
	 * address is filled by the eight-, thirteen- and fourteen-argument constructors, so a non-null
	 * value here does not show which one built the object.
	 */
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSide() {
		return side;
	}

	public void setSide(String side) {
		this.side = side;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	/**
	 * issuedBy is set by every constructor except the eight-argument one.
	 */
	public String getIssuedBy() {
		return issuedBy;
	}

	public void setIssuedBy(String issuedBy) {
		this.issuedBy = issuedBy;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdCardNumber() {
		return idCardNumber;
	}

	public void setIdCardNumber(String idCardNumber) {
		this.idCardNumber = idCardNumber;
	}

	public String getPlateNo() {
		return plateNo;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	/**
	 * Both the thirteen- and fourteen-argument constructors fill issue_date. Only the
	 * fourteen-argument one also sets name, which tells the two apart.
	 */
	public String getIssue_date() {
		return issue_date;
	}

	public void setIssue_date(String issue_date) {
		this.issue_date = issue_date;
	}

	public String getVehicle_type() {
		return vehicle_type;
	}

	public void setVehicle_type(String vehicle_type) {
		this.vehicle_type = vehicle_type;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getUse_character() {
		return use_character;
	}

	public void setUse_character(String use_character) {
		this.use_character = use_character;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getRegister_date() {
		return register_date;
	}

	public void setRegister_date(String register_date) {
		this.register_date = register_date;
	}

	public String getEngine_no() {
		return engine_no;
	}

	public void setEngine_no(String engine_no) {
		this.engine_no = engine_no;
	}

	public String getValid_from() {
		return valid_from;
	}

	public void setValid_from(String valid_from) {
		this.valid_from = valid_from;
	}

	public String getClassico() {
		return classico;
	}

	public void setClassico(String classico) {
		this.classico = classico;
	}

	public String getValid_for() {
		return valid_for;
	}

	public void setValid_for(String valid_for) {
		this.valid_for = valid_for;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

}
