/*
 * Plain holder for one group's details, all kept as strings, with getters, setters and a toString.
 * Each constructor fills only its own subset of fields and leaves the rest null, so callers must
 * know which constructor built an object before relying on a getter.
 */
package com.belritia.developer.bean;

public class Groups {

	String groupId = null;//群组Id
	String userId = null;//用户Id
	String groupName = null;//群组name
	String groupMember = null;//群组成员，
	String groupthumb = null;//群组头像
	String groupholder = null;//群主Id
	String membernum = null;//群成员个数
	
	/**
	 * Fills id, user, name and thumb, while holder, member and member count stay null.
	 */
	public Groups(String groupId, String userId, String groupName, String groupthumb){
		this.groupId =groupId;
		this.userId = userId;
		this.groupName = groupName;
		this.groupthumb = groupthumb;
	}

	/**
	 * Fills holder, name, thumb, member count and user, while groupId stays null, so getGroupId
	 * returns null for objects built this way.
	 */
	public Groups(String groupholder, String groupname, String groupthumb, String membernum, String userid) {
		this.groupholder = groupholder;
		this.groupName = groupname;
		this.groupthumb = groupthumb;
		this.membernum = membernum;
		this.userId = userid;
	}

	public String getMembernum() {
		return membernum;
	}

	public void setMembernum(String membernum) {
		this.membernum = membernum;
	}

	public String getGroupholder() {
		return groupholder;
	}

	public void setGroupholder(String groupholder) {
		this.groupholder = groupholder;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupMember() {
		return groupMember;
	}

	public void setGroupMember(String groupMember) {
		this.groupMember = groupMember;
	}

	public String getGroupthumb() {
		return groupthumb;
	}

	public void setGroupthumb(String groupthumb) {
		this.groupthumb = groupthumb;
	}

	@Override
	public String toString() {
		return "Groups{" +
				"groupthumb='" + groupthumb + '\'' +
				", groupName='" + groupName + '\'' +
				", userId='" + userId + '\'' +
				", groupId='" + groupId + '\'' +
				'}';
	}
}
