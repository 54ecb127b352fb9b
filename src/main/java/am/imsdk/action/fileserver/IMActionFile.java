/*
 * Base for file-server actions: it fixes the server host and holds the progress counters that
 * subclasses advance and compare with getTotalLengthExpected().
 */
package am.imsdk.action.fileserver;

import am.imsdk.action.IMAction;

public abstract class IMActionFile extends IMAction
{
	/** 文件服务器的IP地址 */
	public static final String IM_FILE_URL_REAL_IP						= "203.0.113.10";
	public static final String IM_FILE_URL_DOMAIN_NAME					= IM_FILE_URL_REAL_IP;
	
	/** 下载过程中，已经完成了多少数据 */
	protected long		mLengthFinished;
	
	protected long		mLengthOffset;		// 协议的长度
	
	/** 获取下载过程中，期望的全部数据大小 */
	public abstract long getTotalLengthExpected();
}
