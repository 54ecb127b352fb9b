/*
 * Holds one entry of mixed content in a single type: weather values for a date and city, a place
 * with coordinates and distance, a playable item with singer and image, or a titled article with
 * an image. The sixteen-argument constructor fills the first three groups at once, the
 * three-argument one fills title, content and image, and the no-argument one leaves all of them
 * for setters. Every value is kept as the string given, including coordinates, temperature and
 * distance, so nothing is parsed or checked here.
 */
package com.belritia.entity;

import java.io.Serializable;

public class GoblinInfo implements Serializable {

	private String img;
	private String name;
	private String singer;
	/**
	 * No constructor sets it, so it starts false and changes only through setSelected.
	 */
	private boolean selected;
	private String dayPictureUrl;
	private String temperature;
	private String date;
	private String currentCity;
	private String weather;
	private String latitude;
	private String longitude;
	/**
	 * The one field both argument-taking constructors set: the sixteen-argument form puts its last
	 * argument here and the three-argument form its second.
	 */
	private String content;
	private String title;
	private String playUrl;
	private String nightPictureUrl;
	private String address;
	private String distance;
	private String thumb;
	/**
	 * Distinct from img and thumb. Only the three-argument constructor sets image, while img and
	 * thumb come from the sixteen-argument one.
	 */
	private String image;

	public GoblinInfo() {
	}

	/**
	 * Its sixteen arguments are all strings, in an order unlike the field order, so a swapped pair
	 * compiles. title and image stay null.
	 */
	public GoblinInfo(String date, String dayPictureUrl, String nightPictureUrl, String weather, String temperature, String currentCity, String name, String address, String latitude, String longitude, String distance, String thumb, String playUrl, String singer, String img, String content) {
		this.date = date;
		this.dayPictureUrl = dayPictureUrl;
		this.nightPictureUrl = nightPictureUrl;
		this.weather = weather;
		this.temperature = temperature;
		this.currentCity = currentCity;
		this.name = name;
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
		this.distance = distance;
		this.thumb = thumb;
		this.playUrl = playUrl;
		this.singer = singer;
		this.img = img;
		this.content = content;
	}

	/**
	 * Leaves every field of the sixteen-argument form null except content, and selected false.
	 */
	public GoblinInfo(String title, String content, String image) {
		this.title = title;
		this.content = content;
		this.image = image;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getDayPictureUrl() {
		return dayPictureUrl;
	}

	public void setDayPictureUrl(String dayPictureUrl) {
		this.dayPictureUrl = dayPictureUrl;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getNightPictureUrl() {
		return nightPictureUrl;
	}

	public void setNightPictureUrl(String nightPictureUrl) {
		this.nightPictureUrl = nightPictureUrl;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
