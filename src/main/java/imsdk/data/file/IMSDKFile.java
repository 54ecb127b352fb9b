package imsdk.data.file;

import am.imsdk.a2.IMSDKFile2;

/**
 * Both operations return nothing. Results, progress and errors arrive only through the listener
 * passed in.
 */
public class IMSDKFile
{
    /**
     * Failure carries a numeric code as well as a message, unlike IMMyself.OnActionListener, which
     * gets text only.
     */
    public interface onUploadFileListener{
        /**
         * @param	fileID		文件唯一标识id
         */
        public void onSuccess(String fileID);

        /**
         * @param	progress	文件即时上传进度，值范围在[0,1]之间
         */
        public void onProgress(double progress);

        /**
         * @param	errStr		失败信息
         */
        public void onFailure(int errCode, String errStr);
    }

    /**
     * Success delivers the whole file in memory as one byte array rather than a local path.
     */
    public interface onDownloadFileListener{
        /**
         * @param	fileByte	文件数据byte[]
         */
        public void onSuccess(byte[] fileByte);

        /**
         * @param	progress	文件即时下载进度，值范围在[0,1]之间
         */
        public void onProgress(double progress);

        /**
         * @param	errStr		失败信息
         */
        public void onFailure(int errCode, String errStr);
    }

	/**
	 * 上传二进制数据
	 * @param fileByteArr 文件的二进制数据
	 * @param l 可以监听上传成功和失败结果
	 */
	public static void upload(byte[] fileByteArr, onUploadFileListener l)
	{
        IMSDKFile2.upload(fileByteArr, l);
	}

	/**
	 * 下载二进制数据
	 * @param fileID 文件唯一id标识
	 * @param l 可以监听下载成功和失败结果
	 */
	public static void downloadFile(String fileID, onDownloadFileListener l)
    {
        IMSDKFile2.downloadFile(fileID, l);
    }

}
