/*
 * Sets up process-wide services once, when the application process starts, and exposes the
 * application object and a shared image loader through static fields. onCreate stores the instance
 * first. It then sets up image loading, the map SDK, speech, push and messaging, and finally the
 * chat client. The chat extension module, the custom message type and the two message templates
 * are registered right after RongIM.init. getImageLoaderOptions builds its display options on the
 * first call and returns that same object on later calls.
 */
package com.belritia.app;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.baidu.mapapi.SDKInitializer;
import com.belritia.developer.bean.CustomContactNotificationMessage;
import com.belritia.developer.plgin.ContactNotificationMessageProvider;
import com.belritia.developer.plgin.CustomExtensionModule;
import com.belritia.developer.plgin.CustomRichContentMessageItemProvider;
import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

/**
 * 应用启动时初始化图片加载、地图、语音、极光推送/消息和融云，并注册融云的自定义插件和消息模板。
 */
public class BelriTiaApplication extends Application {

	/**
	 * Assigned at the start of onCreate, so getInstance returns null to any caller that runs
	 * before the Application's onCreate.
	 */
	private static BelriTiaApplication instance;
	/** 全局的图片加载器（onCreate 中初始化） */
	public static ImageLoader sImageLoader;
	/**
	 * Null until the first getImageLoaderOptions call, then reused by every later caller.
	 */
	private static DisplayImageOptions options;
	/** 打开过的界面（弱引用：界面销毁后可被回收） */
	private Set<Activity> activityList = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 图片加载
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// Read after init, so the static handle refers to the loader as configured by the line
		// above.
		sImageLoader = ImageLoader.getInstance();
		// 百度地图
		SDKInitializer.initialize(this);
		// 讯飞语音（应用的 appid 没有随代码提供）
		SpeechUtility.createUtility(this, "appid=");
		// 极光推送、极光消息
		JPushInterface.init(this);
		JMessageClient.init(this);
		// 融云：初始化后注册会话输入栏插件和自定义消息的显示
		RongIM.init(this);
		RongExtensionManager.getInstance().registerExtensionModule(new CustomExtensionModule());
		RongIM.registerMessageType(CustomContactNotificationMessage.class);
		RongIM.registerMessageTemplate(new ContactNotificationMessageProvider());
		RongIM.registerMessageTemplate(new CustomRichContentMessageItemProvider());
	}

	public static BelriTiaApplication getInstance() {
		return instance;
	}

	public static BelriTiaApplication getInstance_2() {
		return instance;
	}

	/** 将界面加入集合 */
	public void addActivity(Activity activity) {
		// Adding an activity that is already in the set leaves a single entry.
		activityList.add(activity);
	}

	/** 列表中图片的显示方式：加载中、无地址、失败都显示默认图，内存和磁盘缓存 */
	public static DisplayImageOptions getImageLoaderOptions() {
		if (options == null) {
			// RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so a 200x200 list image
			// takes 80,000 bytes in the memory cache instead of 160,000.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.nopic)
					.showImageForEmptyUri(R.drawable.nopic)
					.showImageOnFail(R.drawable.nopic)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
		return options;
	}
}
