package imsdk.data.community;

import java.util.List;

/**
 * 话题的实体
 *
 */
public class CMTopicInfo
{
	/** 用户id */
	private long uid;
	/** 话题id */
	private long topicId;
	/** 话题标题 */
	private String topicTitle;
	/** 话题内容  */
	private String topicContent;
	/** 话题时间 */
	private long topicTime;
	/** 话题图片地址 */
	private String []topicImages;
	/** 评论数量 */
	private int commentNums;
	/** 点赞数量 */
	private int praiseNums;
	/** 鄙视数量 */
	private int despiseNums;
	/** 评论列表 */
	private List<CMCommInfo> commInfoList;

	/** 喜欢话题用户列表 */
	private List<CMUserInfo> likeUsers;
	
	/** 不喜欢话题用户列表 */
	private List<CMUserInfo> disLikeUsers;
	
	public void setTopicInfo(CMTopicInfo topicInfo) {
		uid = topicInfo.getUid();
		topicId = topicInfo.getTopicId();
		topicTitle = topicInfo.getTopicTitle();
		topicContent = topicInfo.getTopicContent();
		topicTime = topicInfo.getTopicTime();
		topicImages = topicInfo.getTopicImages();
		commentNums = topicInfo.getCommentNums();
		praiseNums = topicInfo.getPraiseNums();
		despiseNums = topicInfo.getDespiseNums();
		commInfoList = topicInfo.getCommInfoList();
		topicCreator = topicInfo.getTopicCreator();
		likeUsers = topicInfo.getLikeUsers();
		disLikeUsers = topicInfo.getDisLikeUsers();
	}

	/** 话题创建者 */
	private CMUserInfo topicCreator;
	
	public CMUserInfo getTopicCreator()
	{
		return topicCreator;
	}

	public void setTopicCreator(CMUserInfo topicCreator)
	{
		this.topicCreator = topicCreator;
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
	 * 获取话题id
	 * @return 话题id
	 */
	public long getTopicId()
	{
		return topicId;
	}

	/**
	 * 设置话题ID 
	 * @param topicId  话题id
	 */
	public void setTopicId(long topicId)
	{
		this.topicId = topicId;
	}

	/**
	 * 获取话题标题
	 * @return 话题标题
	 */
	public String getTopicTitle()
	{
		return topicTitle;
	}

	/**
	 * 设置话题标题
	 * @param topicTitle  话题标题
	 */
	public void setTopicTitle(String topicTitle)
	{
		this.topicTitle = topicTitle;
	}

	/**
	 * 获取话题内容
	 * @return 话题内容
	 */
	public String getTopicContent()
	{
		return topicContent;
	}
	/**
	 * 设置话题内容
	 * @param topicContent  话题内容
	 */
	public void setTopicContent(String topicContent)
	{
		this.topicContent = topicContent;
	}

	/**
	 * 获取话题时间
	 * @return 话题时间
	 */
	public long getTopicTime()
	{
		return topicTime;
	}

	/**
	 * 设置话题时间
	 * @param topicTime 话题时间
	 */
	public void setTopicTime(long topicTime)
	{
		this.topicTime = topicTime;
	}

	/**
	 * 获取话题图片
	 * @return 话题图片
	 */
	public String[] getTopicImages()
	{
		return topicImages;
	}

	/**
	 * 设置话题图片
	 * @param topicImages 话题图片
	 */
	public void setTopicImages(String[] topicImages)
	{
		this.topicImages = topicImages;
	}

	/**
	 * 获取评论数量
	 * @return 评论数量
	 */
	public int getCommentNums()
	{
		return commentNums;
	}

	/**
	 * 设置评论数量
	 * @param commentNums 评论数量
	 */
	public void setCommentNums(int commentNums)
	{
		this.commentNums = commentNums;
	}
	/**
	 * 获取话题下的评论
	 * @return 话题评论
	 */
	public List<CMCommInfo> getCommInfoList()
	{
		return commInfoList;
	}
	/**
	 * 设置话题下的评论
	 * @param commInfoList 话题评论
	 */
	public void setCommInfoList(List<CMCommInfo> commInfoList)
	{
		this.commInfoList = commInfoList;
	}
	public List<CMUserInfo> getLikeUsers()
	{
		return likeUsers;
	}
	public void setLikeUsers(List<CMUserInfo> likeUsers)
	{
		this.likeUsers = likeUsers;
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
	 * 获取不喜欢的用户列表
	 * @return 不喜欢的用户列表
	 */
	public List<CMUserInfo> getDisLikeUsers()
	{
		return disLikeUsers;
	}
	/**
	 * 设置不喜欢用户列表
	 * @param disLikeUsers 不喜欢的用户列表
	 */
	public void setDisLikeUsers(List<CMUserInfo> disLikeUsers)
	{
		this.disLikeUsers = disLikeUsers;
	}
}
