/*
 * Looks up group info from a group ID string and keeps the reason for the last failed lookup in a
 * static field that callers read through getLastError.
 */
package imsdk.data.group;

import am.imsdk.model.IMParamJudge;
import am.imsdk.model.teaminfo.IMTeamsMgr;
import am.imsdk.t.DTLog;

public final class IMSDKGroup 
{
    /**
     * Stays empty until a lookup fails, and a later successful lookup does not clear it.
     */
    private static String sLastError = "";
    
	/**
	 * @param groupID 群ID字符串
	 * @return 返回群组对象Group信息
	 */
	public static IMGroupInfo getGroupInfo(String groupID)
	{
	    IMGroupInfo groupInfo = null;
	    
	    do 
	    {
	        if (! IMParamJudge.isGroupIDLegal(groupID))
	        {
	            sLastError = IMParamJudge.getLastError();
	            break;
	        }
	        
	        // Group IDs are numeric strings; a legal ID that parses to 0 is rejected with a
	        // generic error.
	        long teamID = Long.parseLong(groupID);
	        
	        if (teamID == 0)
            {
	            sLastError = "IMSDK Error";
	            DTLog.e("teamID == 0");
                break;
            }
	        
	        groupInfo = IMTeamsMgr.getInstance().getGroupInfo(teamID);
	        
	        if (groupInfo == null)
            {
                sLastError = "IMSDK Error";
                break;
            }
	    } 
	    while (false);
	    
	    // Null on any failure, with sLastError set to explain it.
	    return groupInfo;
	}
	
	/**
	 * 获取SDK错误信息描述结果
	 */
	public static String getLastError()
	{
	    return sLastError;
	}
}
