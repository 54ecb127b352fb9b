/*
 * Provides the shared base for chat list adapters. It holds display options, bubble and tip
 * styles, listeners and a soft-referenced avatar cache, which the setters fill and subclasses read
 * when building rows. The constructor also sizes a square photo bounding box from the screen
 * width, and calculateImageScaleRatio uses that box to shrink images. PHOTO_WIDTH and PHOTO_HEIGHT
 * are static, so the last adapter constructed with an Activity sets them for every instance.
 */
package imsdk.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import imsdk.mm.gif.GifEmotionUtils;
import imsdk.ui.views.IMBaseChatView;
import imsdk.views.IMChatView;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class IMBaseChatViewAdapter extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected GifEmotionUtils mGifEmotionUtils;
	protected boolean mUserNameVisible;
	protected boolean mUserMainPhotoVisible;
	protected int mUserMainPhotoCornerRadius;
	protected int mChatBubbleLeftResid;
	protected int mChatBubbleRightResid;
	protected int mChatBubbleLeftTextColor = 0;    //0为默认，以下相同
	protected int mChatBubbleRightTextColor = 0;
	protected boolean mIsShowChatTime = true;  //是否显示聊天时间
	protected int mChatTimeResid;
	protected int mChatSystemTipsResid = -1;	//-1为默认，以下相同
	protected int mChatSystemTipsTextColor = 0;
	
	protected View chatImageView;
	protected PopupWindow popupWindow;
	protected AnimationDrawable mLastAnimationDrawable;
	protected IMChatView.OnHeadPhotoClickListener mHeadPhotoClickListener; // 加入一个container头像的监听器
	protected IMChatView.OnChatCustomChatViewInitListener mOnChatCustomChatViewInitListener;
	protected IMChatView.OnChatCustomTipsViewInitListener mOnChatCustomTipsViewInitListener;
	protected IMChatView.OnSendMessageListener mOnSendMessageListener;
	/**
	 * Avatar bitmaps keyed by the userIcon string; soft references let the system reclaim them
	 * under memory pressure, so a stored entry may later yield null from get().
	 */
	protected Map<String, SoftReference<Bitmap>> mUserMainPhotoCacheMap = new HashMap<String, SoftReference<Bitmap>>();
	protected ArrayList<Integer> mIDs;
	protected int mAudioPlayingPosition = -1;
	/**
	 * Photo box side in pixels; it starts at 200 and the constructor replaces it whenever it
	 * receives an Activity context.
	 */
	protected static int PHOTO_WIDTH = 200;
	protected static int PHOTO_HEIGHT = 200;
	protected IMBaseChatView.OnChatViewTouchListener mOnChatViewTouchListener;
	/**
	 * Created only in the constructor's non-null branch, so it stays null when the context is
	 * null.
	 */
	public HashMap<Long, Integer> mPhotoMsgIDPositionMap;
	/**
	 * Built while the adapter is being constructed, so it posts to the Looper of the constructing
	 * thread.
	 */
	protected Handler mHandler = new Handler();
	// 按下时通知聊天视图的触摸监听器，不消费事件
	protected View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN && mOnChatViewTouchListener != null) {
				mOnChatViewTouchListener.onTouch(v);
			}
			// Returning false leaves the event unconsumed, so the view's own click and long-press
			// handling still runs.
			return false;
		}
	};
	
	public IMBaseChatViewAdapter(Context context, GifEmotionUtils gifEmotionUtils, 
			ArrayList<Integer> ids, 
			boolean userNameVisible, boolean userMainPhotoVisible,
			int userMainPhotoCornerRadius, IMBaseChatView.OnChatViewTouchListener onChatViewTouchListener) {
		// A null context is only logged; every field assigned below, including mInflater and
		// mPhotoMsgIDPositionMap, then keeps its default.
		if (context == null) {
			Log.e("im", "context == null");
		} else {
	        // Only an Activity is asked for its WindowManager here; other contexts leave
	        // PHOTO_WIDTH at whatever the static already holds.
	        if (context instanceof Activity) {
	            WindowManager w = ((Activity)context).getWindowManager();
	            
	            // Seeded with the current box, so if reflection fails without using the fallback,
	            // the computed size stays as it was.
	            Point outSize = new Point(PHOTO_WIDTH, PHOTO_HEIGHT);
	            overrideGetSize(w.getDefaultDisplay(), outSize);
	            // Half the screen width, capped at 500. A 720 px wide screen gives 360, and a 1080
	            // px screen gives 540, which is cut to 500. Height is then set equal to width, so
	            // the box is square.
	            int size = (int)((outSize.x)/2);
	            if (size > 500) {
	                size = 500;
	            }
	            PHOTO_WIDTH = size;
	            PHOTO_HEIGHT = PHOTO_WIDTH;
	        }
			this.mContext = context;
			this.mInflater = LayoutInflater.from(context);
			this.mGifEmotionUtils = gifEmotionUtils;
			
			this.mUserNameVisible = userNameVisible;
			this.mUserMainPhotoVisible = userMainPhotoVisible;
			this.mUserMainPhotoCornerRadius = userMainPhotoCornerRadius;
			
			this.mIDs = ids;
			this.mOnChatViewTouchListener = onChatViewTouchListener;
			this.mPhotoMsgIDPositionMap = new HashMap<Long, Integer>();
		}
	}
	
	public void setUserNameVisible(boolean userNameVisible) {
		this.mUserNameVisible = userNameVisible;
	}

	public void setUserMainPhotoVisible(boolean userMainPhotoVisible) {
		this.mUserMainPhotoVisible = userMainPhotoVisible;
	}

	public void setUserMainPhotoCornerRadius(int userMainPhotoCornerRadius) {
		this.mUserMainPhotoCornerRadius = userMainPhotoCornerRadius;
	}
	
	public void setChatBubbleLeftResid(int chatBubbleLeftResid) {
		this.mChatBubbleLeftResid = chatBubbleLeftResid;
	}

	public void setChatBubbleRightResid(int chatBubbleRightResid) {
		this.mChatBubbleRightResid = chatBubbleRightResid;
	}
	
	public void setChatBubbleLeftTextColor(int ChatBubbleLeftTextColor) {
		this.mChatBubbleLeftTextColor = ChatBubbleLeftTextColor;
	}

	public void setChatBubbleRightTextColor(int ChatBubbleRightTextColor) {
		this.mChatBubbleRightTextColor = ChatBubbleRightTextColor;
	}
	
	/**
	 * 设置是否显示聊天时间
	 * @param isShowChatTime
	 */
	public void setIsShowChatTime(boolean isShowChatTime) {
		this.mIsShowChatTime = isShowChatTime;
	}
	
	/**
	 * 设置聊天时间样式
	 * @param ChatTimeResid
	 */
	public void setChatTimeResid(int ChatTimeResid) {
		this.mChatTimeResid = ChatTimeResid;
	}
	
	/**
	 * 设置系统提示样式
	 * @param ChatSystemTipsResid
	 */
	public void setChatSystemTipsResid(int ChatSystemTipsResid) {
		this.mChatSystemTipsResid = ChatSystemTipsResid;
	}
	
	/**
	 * 设置系统提示文字颜色
	 * @param ChatSystemTipsTextColor
	 */
	public void setChatSystemTipsTextColor(int ChatSystemTipsTextColor) {
		this.mChatSystemTipsTextColor = ChatSystemTipsTextColor;
	}

	public void addUserMainPhoto(String userIcon, Bitmap photo) {
		SoftReference<Bitmap> sr_photo = new SoftReference<Bitmap>(photo);
		// A second photo stored under the same key replaces the first.
		this.mUserMainPhotoCacheMap.put(userIcon, sr_photo);
	}

	/**
	 * 设置头像监听器
	 * 
	 * @param l
	 *            头像监听器
	 */
	public void setOnHeadPhotoClickListener(IMChatView.OnHeadPhotoClickListener l) {
		this.mHeadPhotoClickListener = l;
	}
	
	/**
	 * 设置自定义聊天布局
	 */
	public void setOnChatCustomChatViewInitListener(IMChatView.OnChatCustomChatViewInitListener OnChatCustomChatViewInitListener) {
		this.mOnChatCustomChatViewInitListener = OnChatCustomChatViewInitListener;
	}
	
	/**
	 * 设置自定义提示布局
	 */
	public void setOnChatCustomTipsViewInitListener(IMChatView.OnChatCustomTipsViewInitListener OnChatCustomTipsViewInitListener) {
		this.mOnChatCustomTipsViewInitListener = OnChatCustomTipsViewInitListener;
	}

	public void setOnSendMessageListener(IMChatView.OnSendMessageListener v) {
		this.mOnSendMessageListener = v;
	}
	
	public IMChatView.OnSendMessageListener getSendMessageListener() {
		return mOnSendMessageListener;
	}
	
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row slot rather than a particular
		// message.
		return (long) position;
	}

	/**
	 * 计算图片的缩放倍率
	 */
	protected float calculateImageScaleRatio(int width, int height) {
		// Returns the scale that fits the image inside the photo box without enlarging it. Each
		// axis ratio stays 1 unless that side exceeds a positive box side, and the smaller ratio
		// wins. For a 1000x600 image and a 500 box, width gives 0.5 and height 0.833, so 0.5 is
		// returned; a 300x200 image returns 1.0.
		int dstWidth = PHOTO_WIDTH;
		int dstHeight = PHOTO_HEIGHT;

		float ratio;
		float ratio_height = 1.0f;
		float ratio_width = 1.0f;

		if (dstWidth > 0 && width > dstWidth) {
			ratio_width = dstWidth * 1.0f / width;
		}

		if (dstHeight > 0 && height > dstHeight) {
			ratio_height = dstHeight * 1.0f / height;
		}
		ratio = Math.min(ratio_height, ratio_width);

		return ratio;
	}
	
	/*
	 * 通过反射调用 Display.getSize，不存在时退回 getWidth/getHeight
	 */
    private void overrideGetSize(Display d, Point outSize) {
        // Display.getSize(Point) is looked up by reflection so the code still runs where that
        // method is absent. In that case NoSuchMethodException falls back to getWidth and
        // getHeight. Any other exception is only printed and leaves outSize as the caller seeded
        // it.
        try {
            Class<Display> clazz = Display.class; 
            
            Class<?> clazz2;
            clazz2 = Class.forName("android.graphics.Point");
            Method newGetSize = clazz.getMethod("getSize", clazz2);
            newGetSize.invoke(d, outSize);
        } catch (NoSuchMethodException e) {
            outSize.x = d.getWidth();  
            outSize.y = d.getHeight(); 
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
