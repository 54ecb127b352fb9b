/*
 * Exposes static calls for a user's main photo: asynchronous requests for the full photo, a sized
 * thumbnail, or any image by file ID, plus synchronous lookups that only read data already held
 * locally. The synchronous getters resolve a custom user ID to a UID through IMUsersMgr, then to
 * the user's main photo file ID, then to an image in IMImagesMgr; a failed step returns null and
 * usually records a message in the shared sLastError. Data-change listeners are held weakly per
 * user ID and are fired by a "MainPhotoUpdated" notification, which the two request methods post
 * through DTNotificationCenter while or after their actions run.
 */
package am.imsdk.a2;

import am.imsdk.action.IMAction;
import am.imsdk.action.fileserver.IMActionDownloadImage2;
import am.imsdk.action.photo.IMActionUserRequestPhoto;
import am.imsdk.action.photo.IMActionUserRequestThumbnail;
import am.imsdk.cache.CacheManager;
import am.imsdk.model.IMParamJudge;
import am.imsdk.model.serverfile.image.IMImagePhoto;
import am.imsdk.model.serverfile.image.IMImageThumbnail;
import am.imsdk.model.serverfile.image.IMImagesMgr;
import am.imsdk.model.userinfo.IMPrivateUserInfo;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTNotificationCenter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import imsdk.data.IMSDK;
import imsdk.data.mainphoto.IMSDKMainPhoto;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 用来处理机主头像图片的类，具体方法如下说明
 */
public final class IMSDKMainPhoto2
{
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////指定好友头像数据变化的OnDataChangedListener相关///////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	
	static
	{
		// Runs once at class load, so the observer exists before any listener is added; each
		// "MainPhotoUpdated" notification carries the custom user ID whose listeners are called.
		DTNotificationCenter.getInstance().addObserver("MainPhotoUpdated", new Observer() 
		{
			@Override
			public void update(Observable observable, Object data) 
			{
				if(!(data instanceof String)) 
				{
					DTLog.e("!(data instanceof String)");
					return;
				}
				
				String customUserID = (String) data;
				
				// Non-string or illegal IDs are only logged and no listener runs.
				if(!IMParamJudge.isCustomUserIDLegal(customUserID)) 
				{
					DTLog.e("!IMParamJudge.isCustomUserIDLegal(customUserID)");
					return;
				}
				ArrayList<WeakReference<IMSDK.OnDataChangedListener>> list = sOnDataChangedListenersHashMap.get(customUserID);
				if(list == null || list.size() == 0)
					return;
				
				Iterator<WeakReference<IMSDK.OnDataChangedListener>> iterator = list.iterator();
				while(iterator.hasNext()) 
				{
					WeakReference<IMSDK.OnDataChangedListener> weakRef = iterator.next();
					// Listeners whose referents were garbage collected are skipped but stay in the
					// list.
					if(weakRef.get() != null) 
						weakRef.get().onDataChanged();
				}
			}
		});
	}
	
	/**
	 * 添加一个IMSDK.OnDataChangedListener监听器，注意，该监听器是WeakReference类型的引用
	 * @param customUserID
	 * @param listener
	 */
	public static void addOnDataChangedListener(String customUserID, IMSDK.OnDataChangedListener listener) 
	{
		// An illegal ID records the error in sLastError and registers nothing.
		if(!IMParamJudge.isCustomUserIDLegal(customUserID)) 
		{
			sLastError = IMParamJudge.getLastError();
			return;
		}
		
		ArrayList<WeakReference<IMSDK.OnDataChangedListener>> listenersForBizID = sOnDataChangedListenersHashMap.get(customUserID);
		if(listenersForBizID == null) 
		{
			listenersForBizID = new ArrayList<WeakReference<IMSDK.OnDataChangedListener>>();
			sOnDataChangedListenersHashMap.put(customUserID, listenersForBizID);
		}
		// Duplicates are found by identity, so adding the same listener twice for one user keeps a
		// single entry; the same listener may still be registered under several user IDs.
		Iterator<WeakReference<IMSDK.OnDataChangedListener>> iterator = listenersForBizID.iterator();
		while(iterator.hasNext()) 
		{
			WeakReference<IMSDK.OnDataChangedListener> weakRef = iterator.next();
			if(weakRef.get() == listener) 
				return;
		}
		// Only a weak reference is stored, so the caller must keep its own strong reference or the
		// listener stops firing once it is collected.
		listenersForBizID.add(new WeakReference<IMSDK.OnDataChangedListener>(listener));
	}
	
	/**
	 * 移除一个IMSDK.OnDataChangedListener监听器，注意，该监听器是WeakReference类型的引用
	 * @param listener
	 */
	public static void removeOnDataChangedListener(IMSDK.OnDataChangedListener listener) 
	{
		// Scans every user ID's list, because the listener is not tied to one ID here; at most one
		// entry per list is removed, and emptied lists stay in the map.
		Iterator<Map.Entry<String, ArrayList<WeakReference<IMSDK.OnDataChangedListener>>>> iterator = sOnDataChangedListenersHashMap.entrySet().iterator();
		while(iterator.hasNext()) 
		{
			Map.Entry<String, ArrayList<WeakReference<IMSDK.OnDataChangedListener>>> entry = iterator.next();
			ArrayList<WeakReference<IMSDK.OnDataChangedListener>> listenerForUserID = entry.getValue();
			Iterator<WeakReference<IMSDK.OnDataChangedListener>> iterator2 = listenerForUserID.iterator();
			while(iterator2.hasNext()) 
			{
				WeakReference<IMSDK.OnDataChangedListener> weakRef = iterator2.next();
				if(weakRef.get() == listener) 
				{
					listenerForUserID.remove(weakRef);
					// Breaking right after the remove stops the iterator from continuing over a
					// list it did not modify itself, which ArrayList would reject with
					// ConcurrentModificationException.
					break;
				}
			}
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * 请求指定客服头像的小图方法，异步回调
	 * @param customUserID
	 * @param width
	 * @param height
	 * @return 
	 */
	public static long request(String customUserID, int width, int height, final IMSDKMainPhoto.OnBitmapRequestProgressListener listener) 
	{
		// Taken before validation and returned on every path, failure included, as the call time
		// in whole seconds.
		long timeNow = System.currentTimeMillis() / 1000;
		
		if(!IMParamJudge.isCustomUserIDLegal(customUserID)) 
		{
			// Failure is reported to the listener synchronously, before this method returns, and
			// no action is started.
			if(listener != null)
				listener.onFailure(IMParamJudge.getLastError());
			return timeNow;
		}
		
		IMActionUserRequestThumbnail action = new IMActionUserRequestThumbnail();
		action.mCustomUserID = customUserID;
		action.mWidth = width;
		action.mHeight = height;
		action.mOnActionFailedListener = new IMAction.OnActionFailedListener() 
		{
			@Override
			public void onActionFailed(String errorMessage) {
				if(listener != null)
					listener.onFailure(errorMessage);
			}
		};
		action.mOnActionPartiallyDoneListener = new IMAction.OnActionPartiallyDoneListener() 
		{
			@Override
			public void onActionPartiallyDone(double progress) {
				// Action progress is multiplied by 100, e.g. 0.25 becomes 25.0, and every partial
				// step also posts "MainPhotoUpdated", so this user's data-change listeners fire
				// during the request.
				if(listener != null)
					listener.onProgress(progress * 100.0);
				DTNotificationCenter.getInstance().postNotification("MainPhotoUpdated", customUserID);
			}
		};
		action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() 
		{
			@Override
			public void onActionDoneEnd() {
				// Passes on the bitmap and raw bytes the action holds when it ends.
				if(listener != null)
					listener.onSuccess(action.mBitmap, action.mBuffer);
			}
		};
		// Starts the asynchronous work; results arrive later through the three listeners set
		// above.
		action.begin();
		
		return timeNow;
	}
	
	/**
	 * 获取该机主大头像的图片ID，同步获取。
	 * @param customUserID
	 * @return
	 */
	public static String getFileID(String customUserID) 
	{
		if(!IMParamJudge.isCustomUserIDLegal(customUserID)) 
		{
			sLastError = IMParamJudge.getLastError();
			return null;
		}
		
		// A UID of 0 means the custom user ID has no known UID, so nothing further can be looked
		// up.
		long uid = IMUsersMgr.getInstance().getUID(customUserID);
		if(uid == 0) 
		{
			sLastError = "uid is 0";
			return null;
		}
		
		IMPrivateUserInfo userInfo = IMUsersMgr.getInstance().getUserInfo(uid);
		// An empty file ID is treated the same as missing user info.
		if(userInfo == null || TextUtils.isEmpty(userInfo.getMainPhotoFileID())) 
		{
			sLastError = "userInfo.mMainPhotoFileID is null";
			return null;
		}
		
		return userInfo.getMainPhotoFileID();
	}
	
	/**
	 * 请求指定客服头像的方法，异步回调
	 * @param customUserID
	 * @return 
	 */
	public static long request(String customUserID, long timeoutInterval, final IMSDKMainPhoto.OnBitmapRequestProgressListener listener) 
	{
		long timeNow = System.currentTimeMillis() / 1000;
		
		if(!IMParamJudge.isCustomUserIDLegal(customUserID)) 
		{
			if(listener != null)
				listener.onFailure(IMParamJudge.getLastError());
			return timeNow;
		}
		
		IMActionUserRequestPhoto action = new IMActionUserRequestPhoto();
		action.mCustomUserID = customUserID;
		action.mOnActionFailedListener = new IMAction.OnActionFailedListener() 
		{
			@Override
			public void onActionFailed(String errorMessage) {
				if(listener != null)
					listener.onFailure(errorMessage);
			}
		};
		action.mOnActionPartiallyDoneListener = new IMAction.OnActionPartiallyDoneListener() 
		{
			@Override
			public void onActionPartiallyDone(double progress) {
				if(listener != null)
					listener.onProgress(progress / 100.0);
			}
		};
		action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() 
		{
			@Override
			public void onActionDoneEnd() {
				if(listener != null)
					listener.onSuccess(action.mBitmap, action.mBuffer);
				// The update notification is posted once, after the success callback, not during
				// progress.
				DTNotificationCenter.getInstance().postNotification("MainPhotoUpdated", customUserID);
			}
		};
		action.mTimeoutInterval = timeoutInterval;
		
		action.begin();
		
		return timeNow;
	}
	
	/**
	 * 获取指定客服的头像，同步获取。
	 * @param customUserID
	 * @return
	 */
	public static Bitmap get(String customUserID) 
	{
		if(!IMParamJudge.isCustomUserIDLegal(customUserID)) 
		{
			sLastError = IMParamJudge.getLastError();
			return null;
		}
		long uid = IMUsersMgr.getInstance().getUID(customUserID);
		if(uid == 0) 
		{
			sLastError = "uid is 0";
			return null;
		}
		IMPrivateUserInfo userInfo = IMUsersMgr.getInstance().getUserInfo(uid);
		if(userInfo == null || TextUtils.isEmpty(userInfo.getMainPhotoFileID())) 
		{
			sLastError = "userInfo.mMainPhotoFileID is null";
			return null;
		}
		// Reads only what IMImagesMgr already holds for this file ID; no download is started here,
		// the asynchronous request does that.
		IMImagePhoto photo = IMImagesMgr.getInstance().getPhoto(userInfo.getMainPhotoFileID());
		if(photo == null) 
		{
			// This path only logs and leaves sLastError as it was.
			DTLog.e("photo == null");
			return null;
		}
		return photo.getBitmap();
	}
	
	/**
	 * 获取指定客服头像的小图，同步获取。
	 * @param customUserID
	 * @return
	 */
	public static Bitmap get(String customUserID, int width, int height) 
	{
		if(!IMParamJudge.isCustomUserIDLegal(customUserID)) 
		{
			sLastError = IMParamJudge.getLastError();
			return null;
		}
		long uid = IMUsersMgr.getInstance().getUID(customUserID);
		if(uid == 0) 
		{
			sLastError = "uid is 0";
			return null;
		}
		IMPrivateUserInfo userInfo = IMUsersMgr.getInstance().getUserInfo(uid);
		if(userInfo == null || TextUtils.isEmpty(userInfo.getMainPhotoFileID())) 
		{
			sLastError = "userInfo.mMainPhotoFileID is null";
			return null;
		}
		// The thumbnail is looked up by file ID together with the requested width and height, so
		// each size is a separate lookup.
		IMImageThumbnail thumbnail = IMImagesMgr.getInstance().getThumbnail(userInfo.getMainPhotoFileID(), width, height);
		if(thumbnail == null) 
		{
			DTLog.e("thumbnail == null");
			return null;
		}
		return thumbnail.getBitmap();
	}
	
	/**
	 * 获取指定用户头像的本地文件路径在系统中的URI
	 * @param customUserID
	 * @return
	 */
	public static Uri getLocalUri(String customUserID) 
	{
		if(!IMParamJudge.isCustomUserIDLegal(customUserID)) 
		{
			sLastError = IMParamJudge.getLastError();
			return null;
		}
		
		long uid = IMUsersMgr.getInstance().getUID(customUserID);
		if(uid == 0) 
		{
			// This branch stores a generic message instead of the "uid is 0" text used by the
			// other getters.
			sLastError = "IMSDK Error";
			return null;
		}
		
		IMPrivateUserInfo userInfo = IMUsersMgr.getInstance().getUserInfo(uid);
		if(userInfo == null || TextUtils.isEmpty(userInfo.getMainPhotoFileID())) 
			return null;
		
		IMImagePhoto photo = IMImagesMgr.getInstance().getPhoto(userInfo.getMainPhotoFileID());
		
		if(photo == null) 
		{
			sLastError = "photo == null";
			return null;
		}
		return photo.getUri();
	}
	
	/**
	 * 获取指定用户头像的本地数据
	 * @param customUserID
	 * @return
	 */
	public static byte[] getLocalBuffer(String customUserID) 
	{
		if(!IMParamJudge.isCustomUserIDLegal(customUserID)) 
		{
			sLastError = IMParamJudge.getLastError();
			return null;
		}
		
		long uid = IMUsersMgr.getInstance().getUID(customUserID);
		if(uid == 0) 
		{
			sLastError = "uid is 0";
			return null;
		}
		
		IMPrivateUserInfo userInfo = IMUsersMgr.getInstance().getUserInfo(uid);
		if(userInfo == null || TextUtils.isEmpty(userInfo.getMainPhotoFileID())) 
		{
			sLastError = "userInfo.mMainPhotoFileID is null";
			return null;
		}
		
		IMImagePhoto photo = IMImagesMgr.getInstance().getPhoto(userInfo.getMainPhotoFileID());
		
		if(photo == null) 
		{
			sLastError = "photo == null";
			return null;
		}
		return photo.getBuffer();
	}
	
	/**
	 * 获取指定用户头像小图的本地文件路径在系统中的URI
	 * @param customUserID
	 * @param width
	 * @param height
	 * @return
	 */
	public static Uri getLocalUri(String customUserID, int width, int height) 
	{
		if(!IMParamJudge.isCustomUserIDLegal(customUserID)) 
		{
			sLastError = IMParamJudge.getLastError();
			return null;
		}
		
		long uid = IMUsersMgr.getInstance().getUID(customUserID);
		if(uid == 0) 
		{
			sLastError = "uid is 0";
			return null;
		}
		
		IMPrivateUserInfo userInfo = IMUsersMgr.getInstance().getUserInfo(uid);
		if(userInfo == null || TextUtils.isEmpty(userInfo.getMainPhotoFileID())) 
		{
			sLastError = "userInfo.mMainPhotoFileID is null";
			return null;
		}
		
		IMImageThumbnail thumbnail = IMImagesMgr.getInstance().getThumbnail(userInfo.getMainPhotoFileID(), width, height);
		
		if(thumbnail == null) 
		{
			sLastError = "thumbnail == null";
			return null;
		}
		return thumbnail.getUri();
	}
	
	/**
	 * 获取指定用户头像小图的本地数据
	 * @param customUserID
	 * @param width
	 * @param height
	 * @return
	 */
	public static byte[] getLocalBuffer(String customUserID, int width, int height) 
	{
		if(!IMParamJudge.isCustomUserIDLegal(customUserID)) 
		{
			sLastError = IMParamJudge.getLastError();
			return null;
		}
		
		long uid = IMUsersMgr.getInstance().getUID(customUserID);
		if(uid == 0) 
		{
			sLastError = "uid is 0";
			return null;
		}
		
		IMPrivateUserInfo userInfo = IMUsersMgr.getInstance().getUserInfo(uid);
		if(userInfo == null || TextUtils.isEmpty(userInfo.getMainPhotoFileID())) 
		{
			sLastError = "userInfo.mMainPhotoFileID is null";
			return null;
		}
		
		IMImageThumbnail thumbnail = IMImagesMgr.getInstance().getThumbnail(userInfo.getMainPhotoFileID(), width, height);
		
		if(thumbnail == null) 
		{
			sLastError = "thumbnail == null";
			return null;
		}
		return thumbnail.getBuffer();
	}
	
	/**
	 * 一般在上述方法中出错才可以调用，返回最后的失败信息
	 * @return
	 */
	public static String getLastError() 
	{
		// sLastError is shared by every method here and nothing resets it on success, so it
		// describes the latest recorded failure, which may predate the last call.
		return sLastError;
	}
	
	/**
	 * 根据图片id，如果本地系统里没有缓存就到服务器下载
	 * @param fileId
	 * @param width
	 * @param height
	 * @param l
	 */
	public static void downloadImage(final String fileId, int width, int height, final IMSDKMainPhoto.onDownloadImageListener l)
	{
		// A cached bitmap skips the download: the listener gets progress 100.0 and success
		// synchronously, inside this call; the listener is used without a null check, so it must
		// not be null.
		Bitmap bp = CacheManager.getBitmapByFileId(fileId);
		if (bp != null) 
		{
			l.onProgress(100.0);
			l.onSuccess(fileId, bp);
			return;
		}
		IMActionDownloadImage2 action = new IMActionDownloadImage2();
		action.mFileID = fileId;
		action.mWidth = width;
		action.mHeight = height;
		// The timeout is fixed at 60 for every download started here.
		action.mTimeoutInterval = 60L;
		action.mOnActionFailedListener = new IMAction.OnActionFailedListener() {
			
			@Override
			public void onActionFailed(String errorMessage) {
				// Every failure is reported with the fixed code 1001 and the action's message.
				l.onFailure(1001, errorMessage);
			}
		};
		action.mOnActionPartiallyDoneListener = new IMAction.OnActionPartiallyDoneListener() {
			
			@Override
			public void onActionPartiallyDone(double progress) {
				// Progress is passed through unscaled, unlike both request methods.
				l.onProgress(progress);
			}
		};
		action.mOnActionDoneEndListener = new IMAction.OnActionDoneEndListener() {
			
			@Override
			public void onActionDoneEnd() {
				l.onSuccess(fileId, action.mBitmap);
			}
		};
		action.begin();
	}
	
	/**
	 * Maps each custom user ID to its weakly held listeners; entries are created on first add and
	 * never removed, even when their lists become empty.
	 */
	private static HashMap<String, ArrayList<WeakReference<IMSDK.OnDataChangedListener>>> sOnDataChangedListenersHashMap = new HashMap<String, ArrayList<WeakReference<IMSDK.OnDataChangedListener>>>();
	/**
	 * Written by most lookup failures and read by getLastError.
	 */
	private static String sLastError = "";
}
