/*
 * Serializable pair of a version string and a url, filled by the two-argument constructor or by
 * setters.
 */
package com.belritia.entity;

import java.io.Serializable;

public class VersionInfo implements Serializable {

	private String version;
	private String url;

	public VersionInfo() {
	}

	/**
	 * Takes url first, then version, the reverse of the field order.
	 */
	public VersionInfo(String url, String version) {
		this.url = url;
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
