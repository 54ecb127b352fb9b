/*
 * Static shortcuts over the settings, user and image singletons: the last login UID, a
 * custom-ID-to-UID lookup, and bitmaps by file ID, where a missing image object yields null.
 */
package am.imsdk.cache;

import am.imsdk.model.IMAppSettings;
import am.imsdk.model.serverfile.image.IMImagePhoto;
import am.imsdk.model.serverfile.image.IMImageThumbnail;
import am.imsdk.model.serverfile.image.IMImagesMgr;
import am.imsdk.model.userinfo.IMUsersMgr;

import android.graphics.Bitmap;

/**
 * cache model.
 */
public class CacheManager {

	/**
	 * 获取最后登陆的uid.
	 */
	public static long getLoginUid()
	{
		return IMAppSettings.getInstance().getLastLoginUid();
	}
	
	/**
	 * 根据customuserid得到uid
	 * @param customUserID
	 * @return
	 */
	public static long getUidByCustomUserID(String customUserID) {
		return IMUsersMgr.getInstance().getUID(customUserID);
	}
	
	/**
	 * 根据File ID获取图片
	 * @param fid
	 * @return 如果<br>
	 * width==0 时 返回原始图片<br>
	 * width!=0 时 返回缩率图<br>
	 */
	public static Bitmap getBitmapByFileId(final String fid, int width, int height)
	{
		Bitmap rtnMap = null;
		// Width selects the source: a nonzero width asks for a width-by-height thumbnail, while
		// zero ignores height and returns the full photo, so (fid, 0, 200) gives the photo.
		if (width != 0)
		{
			final IMImageThumbnail im = IMImagesMgr.getInstance().getThumbnail(fid, width, height);
			if (im != null)
			{
				rtnMap = im.getBitmap();
			}
		}
		else
		{
			final IMImagePhoto ip = IMImagesMgr.getInstance().getPhoto(fid);
			if (ip != null)
			{
				rtnMap = ip.getBitmap();
			}
		}
		return rtnMap;  
	}
	
	/** 根据File ID获取原始图片
	 * @param fid
	 * @return
	 */
	public static Bitmap getBitmapByFileId(final String fid)
	{
		Bitmap rtnMap = null;
		{
			// Same lookup as the width-zero path of the three-argument overload.
			final IMImagePhoto ip = IMImagesMgr.getInstance().getPhoto(fid);
			if (ip != null)
			{
				rtnMap = ip.getBitmap();
			}
		}
		return rtnMap;  
	}
}
