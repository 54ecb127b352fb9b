/*
 * Holds one advertisement entry as four strings set together by the only constructor, with a
 * getter and setter for each; being Serializable lets an instance be written with Java
 * serialization, for example into an Android Bundle.
 */
package com.belritia.entity;

import java.io.Serializable;

public class AdInfo implements Serializable {

	private String imageSrc;
	private String imageUrl;
	private String aid_String;
	private String title_String;

	/**
	 * Argument order differs from field order: id and title come first, then image source and
	 * image url.
	 */
	public AdInfo(String aid_String, String title_String, String imageSrc, String imageUrl) {
		this.aid_String = aid_String;
		this.title_String = title_String;
		this.imageSrc = imageSrc;
		this.imageUrl = imageUrl;
	}

	public String getImageSrc() {
		return imageSrc;
	}

	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAid_String() {
		return aid_String;
	}

	public void setAid_String(String aid_String) {
		this.aid_String = aid_String;
	}

	public String getTitle_String() {
		return title_String;
	}

	public void setTitle_String(String title_String) {
		this.title_String = title_String;
	}

}
