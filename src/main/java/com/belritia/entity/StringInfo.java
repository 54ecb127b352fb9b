/*
 * Pairs an id with a text value. The constructor takes the id first and then the text, and either
 * can be replaced later through its setter.
 */
package com.belritia.entity;

import java.io.Serializable;

public class StringInfo implements Serializable {

	private String string;
	private String id;

	public StringInfo(String id, String string) {
		this.id = id;
		this.string = string;
	}

	public String getString() {
		return string;
	}

	public void setString(String string) {
		this.string = string;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
