/*
 * Validates arguments passed into the SDK: user IDs, passwords, message and request texts, app
 * keys, file, group and team IDs, and group names. Each method runs its checks in a fixed order,
 * and the first failing check decides the outcome. It returns true only when every check passes. A
 * failed check stores a readable message in the shared static sLastError, which callers read
 * through getLastError. A success never clears that message, so it is meaningful only right after
 * a false result.
 */
package am.imsdk.model;

import am.imsdk.t.DTLog;

public final class IMParamJudge {
	/**
	 * Shared by every validator and by setLastError without synchronization, so validations
	 * running at the same time can overwrite each other's message.
	 */
	private static String sLastError;
	
	public static String getLastError(){
		return sLastError;
	}

	public static void setLastError(String aError) {
		sLastError = aError;
	}

	/**
	 * The exact string #CustomerService is accepted before the length and character checks, even
	 * though it contains '#'. Any other ID must be 2 to 32 characters drawn from letters, digits,
	 * '_', '@' or '.', so "ab.c" passes and "a" fails on length.
	 */
	public static boolean isCustomUserIDLegal(String customUserID) {
		boolean ret = false;
		if(customUserID == null){
			sLastError = "customUserID不能为null";
		} else if (!(customUserID instanceof String)) {
			sLastError = "customUserID不是String类型";
		} else if (0 == customUserID.length()) {
			sLastError = "customUserID不能为空字符串";
		} else if(customUserID.contains(" ")){
			sLastError = "customUserID不得包含空格";
		} else if(customUserID.equals("#CustomerService")){
			ret = true;
		} else if (customUserID.length() < 2) {
			sLastError = "customUserID长度不能小于2";
		} else if (customUserID.length() > 32) {
			sLastError = "customUserID长度不得超过32";
		} else if (!customUserID.matches("^[a-zA-Z0-9_@.]{2,32}$")) {
			sLastError = "customUserID只能由字母、数字、下划线或@符组成";
		} else {
			ret = true;
		}
		return ret;
	}

	public static boolean isCustomerServiceIDLegal(String customerServiceID) {
		return isCustomUserIDLegal(customerServiceID);
	}
	
	/**
	 * A null argument fails on the instanceof test, since null is never an instance of String,
	 * while an empty string passes.
	 */
	public static boolean isCustomUserInfoLegal(String customUserInfo) {
		boolean ret = false;
		if (!(customUserInfo instanceof String)) {
			sLastError = "customUserInfo不是String类型";
		} else if (customUserInfo.length() > 400) {
			sLastError = "customUserInfo长度不得超过400";
		} else {
			ret = true;
		}
		return ret;
	}

	/**
	 * The length limit is tested before emptiness; both must hold, so a legal password has 1 to 32
	 * characters.
	 */
	public static boolean isPasswordLegal(String passwd) {
		boolean result = false;
		if(passwd == null){
			sLastError = "password不能为null";
		} else if (!(passwd instanceof String)) {
			sLastError = "password不是String类型";
		} else if (passwd.length() > 32) {
			sLastError = "password长度不得超过32";
		} else if (passwd.length() == 0) {
			sLastError = "password不能为空字符串";
		}else{
			result = true;
		}
		return result;
	}
	
	public static boolean isIMTextLegal(String text) {
		boolean result = false;
		if(text == null){
			sLastError = "text不能为null";
		} else if (!(text instanceof String)) {
			sLastError = "text不是String类型";
		} else if (0 == text.length()) {
			sLastError = "text不能为空字符串";
		} else if(text.length() > 50000){
			sLastError = "text内容太长";
		}else{
			result = true;
		}
		return result;
	}
	
	/**
	 * Unlike most validators here, an empty string is accepted; only null and lengths over 32
	 * fail.
	 */
	public static boolean isFriendRequestTextLegal(String strText) {
		boolean result = false;
		if(strText == null){
			sLastError = "text不能为null";
		}else if(!(strText instanceof String)){
			sLastError = "text不是String类型";
		}else if(strText.length() > 32){
			sLastError = "text内容长度不能超过32";
		}else{
			result = true;
		}
		return result;
	}
	
	public static boolean isRejectReasonLegal(String reason) {
		boolean result = false;
		// A null reason is only logged, so sLastError keeps whatever an earlier check left in it.
		if(reason == null){
			DTLog.e("reason == null");
		}else if(!(reason instanceof String)){
			sLastError = "reason不是String类型";
		}else if(reason.length() > 32){
			sLastError = "reason内容长度不能超过32";
		}else{
			result = true;
		}
		return result;
	}
	
	public static boolean isAppKeyLegal(String appKey) {
		boolean ret = false;
		if (appKey == null) {
			sLastError = "appKey不能为null";
		} else if(!(appKey instanceof String)){
			sLastError = "appKey不是String类型";
		} else if (0 == appKey.length()) {
			sLastError = "appKey不能为空字符串";
		} else if (appKey.length() != 24) {
			sLastError = "非法appKey";
		} else if (!appKey.matches("^[a-zA-Z0-9]+$")) {
			sLastError = "非法appKey";
		} else {
			ret = true;
		}
		return ret;
	}
	
	public static boolean isFileIDLegal(String fileID) {
		boolean ret = false;
		if(fileID == null) {
			sLastError = "fileID不能为null";
		} else if (!(fileID instanceof String)) {
			sLastError = "fileID不是String类型";
		} else if (fileID.length() > 60) {
			sLastError = "fileID长度不得超过60";
		} else if (fileID.length() == 0) {
			sLastError = "fileID不能为空字符串";
		} else {
			ret = true;
		}
		return ret;
	}

	public static boolean isGroupIDLegal(String groupID) {
		boolean ret = false;
		if(groupID == null){
			sLastError = "groupID不能为null";
		} else if (!(groupID instanceof String)) {
			sLastError = "groupID不是String类型";
		} else if (0 == groupID.length()) {
			sLastError = "groupID不能为空字符串";
		} else if(parseGroupID(groupID) <= 0){
			sLastError = "非法groupID";
		}else{
			ret = true;
		}
		return ret;
	}

	// non-numeric IDs are treated as illegal instead of throwing
	private static long parseGroupID(String groupID) {
		try {
			return Long.parseLong(groupID);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	public static boolean isGroupNameLegal(String groupName) {
		boolean ret = false;
		if(groupName == null){
			sLastError = "groupName不能为null";
		} else if (!(groupName instanceof String)) {
			sLastError = "groupName不是String类型";
		} else if (0 == groupName.length()) {
			sLastError = "groupName不能为空字符串";
		} else if (groupName.length() > 32) {
			sLastError = "groupName长度不能超过32";
		} else {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Only zero is rejected; negative team IDs pass.
	 */
	public static boolean isTeamIDLegal(long teamID){
		boolean ret = false;
		if(teamID == 0){
			sLastError = "teamID不能为零";
		}else{
			ret = true;
		}
		return ret;
	}
}
