package com.belritia.util;

//判断网络是否断开接口
public interface OnJudgeListener {
	/**
	 * 网络正常时调用此方法
	 */
	void Success();

	/**服务器无响应时，或出现其他异常时使用此方法
	 * @param message
	 */
	void Failure(String message);


}
