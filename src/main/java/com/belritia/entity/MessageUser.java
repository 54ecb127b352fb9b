/*
 * Holds a single name, which stays null until setName is called.
 */
package com.belritia.entity;

import java.io.Serializable;

public class MessageUser implements Serializable {

	private String name;

	public MessageUser() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
