package imsdk.data.community;

import java.util.List;

/**
 * 社区话题实体类
 */
public class CMTopicOptInfo
{
	/** 结束时间 */
	private long endTime;
	/** 类型 */
	private int ntype;
	/** 社区或者话题id */
	private long communityId;
	/** 社区主题是否结束 */
	private boolean isOver;
	/** 用户列表 */
	private List<CMUserInfo> userInfoList;
	
	public void setTopicOptInfo(CMTopicOptInfo topicOptInfo) {
		communityId = topicOptInfo.getCommunityId();
		ntype = topicOptInfo.getNtype();
		isOver = topicOptInfo.isOver();
		userInfoList = topicOptInfo.getUserInfoList();
		endTime = topicOptInfo.getEndTime();
	}

	/**
	 * 获取结束时间
	 * @return 结束时间
	 */
	public long getEndTime()
	{
		return endTime;
	}

	/**
	 * 设置结束时间
	 * @param endTime 结束时间
	 */
	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	/**
	 * 获取类型
	 * @return 类型
	 */
	public int getNtype()
	{
		return ntype;
	}

	/**
	 * 设置类型
	 * @param ntype 类型
	 */
	public void setNtype(int ntype)
	{
		this.ntype = ntype;
	}

	/** 
	 * 获取社区或者话题id 
	 * @return 社区或者话题id
	 * */
	public long getCommunityId()
	{
		return communityId;
	}

	/**
	 * 设置社区或者话题id
	 * @param communityId 社区或者话题id
	 */
	public void setCommunityId(long communityId)
	{
		this.communityId = communityId;
	}
	
	/**
	 * 获取社区是否结束
	 * @return 社区是否结束
	 */
	public boolean isOver()
	{
		return isOver;
	}

	/**
	 * 设置社区或者话题是否结束
	 * @param isOver 社区或者话题是否结束
	 */
	public void setOver(boolean isOver)
	{
		this.isOver = isOver;
	}

	/**
	 * 获取用户信息列表
	 * @return 用户信息列表
	 */
	public List<CMUserInfo> getUserInfoList()
	{
		return userInfoList;
	}

	/**
	 * 设置用户信息列表
	 * @param userInfoList 用户信息列表
	 */
	public void setUserInfoList(List<CMUserInfo> userInfoList)
	{
		this.userInfoList = userInfoList;
	}
	

	
}
