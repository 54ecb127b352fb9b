/*
 * Downloads an image through the parent's two-step flow. Once the action is done, it decodes the
 * received bytes into mBitmap and stores both the bitmap and the bytes in the IMImagesMgr photo
 * for mFileID, then saves that photo. mWidth and mHeight only affect the request that initHttpPost
 * builds.
 */
package am.imsdk.action.fileserver;

import am.imsdk.model.serverfile.image.IMImagePhoto;
import am.imsdk.model.serverfile.image.IMImagesMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTTool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 下载图片的类
 *
 */
public class IMActionDownloadImage2 extends IMActionDownloadFile
{
	/** 图片文件的有效宽度 */
	public int			mWidth;
	/** 图片文件的有效高度 */
	public int			mHeight;
	
	/** 生成的图片信息 */
	public Bitmap		mBitmap;

	@Override
	protected HttpPost initHttpPost(String uid, boolean ipAddress) throws UnsupportedEncodingException
	{
		String fileID = uid;
		long fromUID = 0;
		String vercode = DTTool.getMD5String(fileID + mUID);	//	获取身份验证码 
		fromUID = mUID;
		HttpPost httpPost;
		
		String httpAddress;
		// A width of 0 uses the parent's download address. A positive width switches to the
		// /file/image path and adds width and high fields, e.g. 120 by 80 sends width=120 and
		// high=80. A negative width keeps the download path and sends no size fields.
		if (mWidth == 0)
		{
			httpAddress = getHttpAddress1(false);
		}
		else
		{
			httpAddress = "http://" + IM_FILE_URL_DOMAIN_NAME
					+ ":8889/file/" + (mWidth > 0 ? "image" : "download");
		}
		
		httpPost = new HttpPost(httpAddress);

		//	添加请求参数数据 
		List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
		formparams.add(new BasicNameValuePair("fid",fileID));				//	文件ID 
		formparams.add(new BasicNameValuePair("fromuid",fromUID+""));		//	当前用户的ID 
		formparams.add(new BasicNameValuePair("vercode",vercode));			//	身份验证码 
		if (mWidth > 0)
		{
			formparams.add(new BasicNameValuePair("width", mWidth + ""));
			formparams.add(new BasicNameValuePair("high", mHeight + ""));
		}
		
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, HTTP.UTF_8);
		httpPost.setEntity(entity);

		return httpPost;
	}
	
	@Override
	public void onActionDone()
	{
		// 首先生成图片
		if (null == mBuffer)
		{
			DTLog.e("mBuffer == null");
		}
		else if (0 == mBuffer.length)
		{
			DTLog.e("mBuffer.length == 0");
		}
		else
		{
			DTLog.d("mBuffer.length:" + mBuffer.length);
			mBitmap = BitmapFactory.decodeByteArray(mBuffer, 0, mBuffer.length);
			if (null == mBitmap)
			{
				DTLog.e("mBitmap == null");
			}
			else
			{
				IMImagePhoto photo = IMImagesMgr.getInstance().getPhoto(mFileID);
				photo.setBitmap(mBitmap);
				photo.setBuffer(mBuffer);
				photo.saveFile();
			}
		}
	}
}
