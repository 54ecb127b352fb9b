package imsdk.data.community;

import java.util.List;

/**
 * 话题下的评论实体
 *
 */
public class CMCommInfo
{
	/** 话题id */
	private long topicId;
	/** 用户id */
	private long uid;
	/** 评论id */
	private long commId;
	/** 评论时间 */
	private long commTime;
	/** 评论内容  */
	private String commContent;
	/** 点赞用户列表 */
	private List<CMUserInfo> likeUsers;
	/** 删除标记 */
	private int delFlag;
	/** 点赞数 */
	private int praiseNums;
	/** 鄙视数 */
	private int despiseNums;
	/** 不喜欢用户列表 */
	private List<CMUserInfo> disLikeUsers;
	
	public void setCommInfo(CMCommInfo commInfo) {
		topicId = commInfo.getTopicId();
		uid = commInfo.getUid();
		commCreator = commInfo.getCommCreator();	
		commId = commInfo.getCommId();
		commTime = commInfo.getCommTime();
		commContent = commInfo.getCommContent();
		praiseNums = commInfo.getPraiseNums();
		despiseNums = commInfo.getDespiseNums();
		likeUsers = commInfo.getLikeUsers();
		disLikeUsers = commInfo.getDisLikeUsers();
		delFlag = commInfo.getDelFlag();
	}
	
	/** 评论的创建者 */
	private CMUserInfo commCreator;
	
	public CMUserInfo getCommCreator()
	{
		return commCreator;
	}

	public void setCommCreator(CMUserInfo commCreator)
	{
		this.commCreator = commCreator;
	}

	/**
	 * 获取id
	 * @return 话题id
	 */
	public long getTopicId()
	{
		return topicId;
	}

	/**
	 * 设置话题id
	 * @param topicId 话题id
	 */
	public void setTopicId(long topicId)
	{
		this.topicId = topicId;
	}

	/**
	 * 获取用户id
	 * @return 用户id
	 */
	public long getUid()
	{
		return uid;
	}

	/**
	 * 设置用户自己的id
	 * @param uid 用户id
	 */
	public void setUid(long uid)
	{
		this.uid = uid;
	}

	/**
	 * 获取评论id
	 * @return 评论id
	 */
	public long getCommId()
	{
		return commId;
	}

	/** 
	 * 设置评论ID 
	 * @param commId  评论id
	 */
	public void setCommId(long commId)
	{
		this.commId = commId;
	}

	/**
	 * 获取评论时间
	 * @return 评论时间
	 */
	public long getCommTime()
	{
		return commTime;
	}

	/**
	 * 设置评论时间
	 * @param commTime 评论时间
	 */
	public void setCommTime(long commTime)
	{
		this.commTime = commTime;
	}

	/**
	 * 获取评论内容
	 * @return 评论内容
	 */
	public String getCommContent()
	{
		return commContent;
	}
	/**
	 * 设置评论内容
	 * @param commContent  评论内容
	 */
	public void setCommContent(String commContent)
	{
		this.commContent = commContent;
	}

	/**
	 * 获取喜欢用户列表
	 * @return 喜欢用户列表
	 */
	public List<CMUserInfo> getLikeUsers()
	{
		return likeUsers;
	}
	/**
	 * 设置喜欢用户列表
	 * @param likeUsers  喜欢用户列表
	 */
	public void setLikeUsers(List<CMUserInfo> likeUsers)
	{
		this.likeUsers = likeUsers;
	}

	/**
	 * 获取删除标记
	 * @return 删除标记
	 */
	public int getDelFlag()
	{
		return delFlag;
	}
	/**
	 * 设置删除标记
	 * @param delFlag 删除标记
	 */
	public void setDelFlag(int delFlag)
	{
		this.delFlag = delFlag;
	}

	/**
	 * 获取点赞的数量
	 * @return 点赞的数量
	 */
	public int getPraiseNums()
	{
		return praiseNums;
	}
	/**
	 * 设置点赞数量
	 * @param praiseNums  点赞数量
	 */
	public void setPraiseNums(int praiseNums)
	{
		this.praiseNums = praiseNums;
	}	
	/**
	 * 获取鄙视数量
	 * @return 鄙视数量
	 */
	public int getDespiseNums()
	{
		return despiseNums;
	}
	/**
	 * 设置鄙视数量
	 * @param despiseNums 鄙视数量
	 */
	public void setDespiseNums(int despiseNums)
	{
		this.despiseNums = despiseNums;
	}
	/**
	 * 获取不喜欢用户列表
	 * @return 不喜欢用户列表
	 */
	public List<CMUserInfo> getDisLikeUsers()
	{
		return disLikeUsers;
	}
	/**
	 * 设置不喜欢用户列表
	 * @param disLikeUsers 不喜欢用户列表
	 */
	public void setDisLikeUsers(List<CMUserInfo> disLikeUsers)
	{
		this.disLikeUsers = disLikeUsers;
	}
}
