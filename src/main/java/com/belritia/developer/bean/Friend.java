package com.belritia.developer.bean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import android.net.Uri;

public class Friend implements Serializable {

	private String displayName;
	private String name;
	private String userId;
	private transient Uri portraitUri;
	private String portraitUriString;
	private int groupid;

	private void writeObject(ObjectOutputStream out) throws IOException {
		portraitUriString = portraitUri == null ? null : portraitUri.toString();
		out.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		portraitUri = portraitUriString == null ? null : Uri.parse(portraitUriString);
	}

	public Friend(String userId, String name, Uri portraitUri, String displayName) {
		this.userId = userId;
		this.name = name;
		this.portraitUri = portraitUri;
		this.displayName = displayName;
	}

	public Friend(String userId, String name, Uri portraitUri, String displayName, int groupid) {
		this.userId = userId;
		this.name = name;
		this.portraitUri = portraitUri;
		this.displayName = displayName;
		this.groupid = groupid;
	}

	public Friend(String userId, String displayName, Uri portraitUri) {
		this.userId = userId;
		this.displayName = displayName;
		this.name = displayName;
		this.portraitUri = portraitUri;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Uri getPortraitUri() {
		return portraitUri;
	}

	public void setPortraitUri(Uri portraitUri) {
		this.portraitUri = portraitUri;
	}

	public int getGroupid() {
		return groupid;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

}
