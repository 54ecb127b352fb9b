/*
 * Receives JPush broadcasts and acts on them by action. Each broadcast first loads the role and
 * voice-preference flags, registers a notification builder and an Android 8+ channel, and creates
 * a speech synthesizer. When a notification arrives, the extras JSON supplies a title, a
 * top-of-screen toast is shown, and the title is either spoken or a chosen sound is played. When a
 * notification is opened, clickNotice parses the same extras into many instance fields and picks a
 * destination activity from url, siteid, title markers, typeid and related fields. Those fields,
 * plus the stored context, intent and bundle, are written in onReceive, so it must run before
 * showToast or clickNotice reads them.
 */
package com.belritia.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.belritia.app.AiWordExamine;
import com.belritia.app.Auth;
import com.belritia.app.CarpoolingDetails;
import com.belritia.app.FundsDetails;
import com.belritia.app.HotelDetails;
import com.belritia.app.HouseRentDetails;
import com.belritia.app.HouseSaleDetails;
import com.belritia.app.JobDetails;
import com.belritia.app.JobInterviewDetails;
import com.belritia.app.JobInviteDetails;
import com.belritia.app.LogisticsDetails;
import com.belritia.app.MessageDetailsListAty;
import com.belritia.app.Msg;
import com.belritia.app.MyBrandClaimActivity;
import com.belritia.app.MySkillList;
import com.belritia.app.OrderEntrustDetails;
import com.belritia.app.PurSerDetails;
import com.belritia.app.R;
import com.belritia.app.ResumeDetails;
import com.belritia.app.SecondDetails;
import com.belritia.app.StoreIntake;
import com.belritia.app.TicketDetails;
import com.belritia.app.TogetherDetails;
import com.belritia.app.TravelDetails;
import com.belritia.app.WebActivity;
import com.belritia.dao.NotifyData;
import com.belritia.entity.OrderInfo;
import com.belritia.util.JsonTools;
import com.belritia.util.StringUtil;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	
	private static final String TAG = "MyReceiver";
	private Context context;
	private Intent intent;
	/**
	 * Role flag read from the saved user info. clickNotice routes typeid 5 notices to interview or
	 * invite screens when it is 1, and to resume details for any other value.
	 */
	private int isPer; //判断当前角色	
	/**
	 * When true, notices are spoken through the synthesizer. When false, a stored sound name picks
	 * a raw resource to play.
	 */
	private boolean isRead;
	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept in fields because clickNotice, including when it is run from the toast button, uses
		// this context and replaces this intent.
		this.context = context;
		this.intent = intent;
		isPer = StringUtil.getUserInfo(context).getIsPer();
		isRead = StringUtil.GetNotifyRead(context);
		// The builder is registered again on every broadcast, before the action is known.
		setNotification(context);
		//android 8.0新建渠道
		initChannel(context);
		// The synthesizer is created for every broadcast, before dispatch, so mTts exists on both
		// the received and the opened paths. The init listener only logs the result code.
		mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener); //语音播报
		// Stored in a field because printBundle, clickNotice and the toast button all read these
		// extras later.
		bundle = intent.getExtras();
		Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		// Only the notification-received and notification-opened actions do work. Every other
		// branch only logs.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "接收Registration Id : " + regId);
			
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的通知" + bundle.getString(JPushInterface.EXTRA_EXTRA));		
			// The notification id is logged and not used further.
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "接收到推送下来的通知的ID: " + notifactionId);	
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			try {
				// If the extras are not valid JSON, the catch below skips both the toast and the
				// sound.
				JSONObject obj = new JSONObject(extras);
				// When the key is absent or JSON null, title keeps its earlier value, which starts
				// as an empty string.
				if (!obj.isNull("title")) {
					title = obj.getString("title");
				}
				showToast(context); //显示提示框
				// For example, with isRead true and title "A", the synthesizer speaks the fixed
				// prefix followed by "A".
				if(isRead) {
					setParam();//设置参数
					mTts.startSpeaking("你有一条新商机" + title, mTtsListener);
					// 语音播放
				}else {
					// The player created here is replaced inside each sound branch. "mute" plays
					// nothing, and any unrecognised name falls through to notification2.
					MediaPlayer mediaPlayer = new MediaPlayer();
					String music = StringUtil.GetNotifyName(context);
					if(music.equals("notification1.mp3")) {
					  mediaPlayer = MediaPlayer.create(context,R.raw.notification1);
					  mediaPlayer.start();
					}else if(music.equals("notification2.mp3")) {
					  mediaPlayer = MediaPlayer.create(context,R.raw.notification2);
					  mediaPlayer.start();
					}
					else if(music.equals("notification3.mp3")) {
					  mediaPlayer = MediaPlayer.create(context,R.raw.notification3);
					  mediaPlayer.start();
					}else if(music.equals("mute")) {
						
					}else {
					  mediaPlayer = MediaPlayer.create(context,R.raw.notification2);
					  mediaPlayer.start();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "用户点击打开了通知");
				//打开自定义的Activity
			clickNotice();
			
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Defaults to false when the extra is missing.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}
	
	
	
	// 打印 intent extra 中的通知 ID
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Every other key is skipped, so a bundle without a notification id produces an empty
		// string.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}
		}
		return sb.toString();
	}
	

	/**
	 * On API 26 and above, creates group "MyGroupId" and a high-importance channel "MyChannelId"
	 * inside it. The same ids are reused on every broadcast, and the platform treats a repeat call
	 * for an existing id as an update, not as a second channel.
	 */
	private void initChannel(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 8.0 及以上创建渠道
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (nm != null) {
				NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup("MyGroupId", "自定义通知组");
				nm.createNotificationChannelGroup(notificationChannelGroup);

				// High importance lets the system show notifications on this channel as heads-up
				// alerts.
				NotificationChannel notificationChannel = new NotificationChannel("MyChannelId", "自定义通知", NotificationManager.IMPORTANCE_HIGH);
				notificationChannel.setGroup("MyGroupId");
				// 开启指示灯，如果设备有的话。
				notificationChannel.enableLights(true);
				// 开启震动
				notificationChannel.enableVibration(true);
				nm.createNotificationChannel(notificationChannel);

			}
		}
	}

	/**
	 * Posts a local notification with the given title and text. Tapping it opens the intent that
	 * StringUtil.onClick builds from the info field, so info must be set before this is called.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	private void showNotification(Context ctx, String title, String Message, Bundle extras) { 
        
	    NotificationManager notificationManager = (NotificationManager) ctx 
	            .getSystemService(Context.NOTIFICATION_SERVICE);  
	  
	    Notification notification = new Notification(R.drawable.icon, title, 
	            System.currentTimeMillis());
	    notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;

	    notification.ledARGB = Color.BLUE;
	    //闪光时间，单位毫秒
	    notification.ledOnMS = 5000;
	     
	    
	    Intent in = StringUtil.onClick(ctx, info);
	    PendingIntent contentItent = PendingIntent.getActivity(ctx, 0, in, 0);
	    // The builder result replaces the Notification object built above, so only the
	    // auto-cancel, title, text, click intent, time and priority set here are posted.
	    notification = new Notification.Builder(ctx).setAutoCancel(true).setContentTitle(title).setContentText(Message)
			.setContentIntent(contentItent).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_MAX).build();

	    // The id is fixed at 0, so each call replaces the notification posted by the previous
	    // call.
	    notificationManager.notify(0, notification);
	}
	/**
	 * The routing fields below are filled by clickNotice and never reset. If the same instance
	 * handles another payload that lacks a key, the earlier value stays in place.
	 */
	private OrderInfo info;
	private String title = "";
	private String sid = null;
	private String iid = null;
	private String ali = null;
	private String cid = null;
	private String username = null;
	private String tradeno = null;
	private String url = null;
	/**
	 * -1 marks a missing typeid. It matches neither the 4 nor the 5 branch in clickNotice, and in
	 * the site 7 case it falls to the last branch.
	 */
	private int tid = -1;
	private String style = null;
	private String name = null;
	private String addTime = null;
	private String type = null;
	private String keyword = null;
	/**
	 * Filled from the "zijintype" key and passed to the funds screen as moneyType.
	 */
	private int fundType = 0;
	private int siteid = 0;
	private int itemid = 0;
	private int typeid = 0;
	private int catid = 0;
	private int aliid = 0;
	private int applyid = 0;
	private int informid = 0;
	private int userId = 0;
	private int resumeid = 0;
	private int status = 0;
	private int brands = 0;
	private int vstatus = 0;
	private int vitemid = 0;

	/**
	 * Reads the message, title and extras from the bundle. When the extras are a non-empty JSON
	 * object, it converts them into info, stores them through NotifyData with the title attached,
	 * and posts a local notification. The broadcast at the end is sent in every case.
	 */
	private void processCustomMessage(Context context, Bundle bundle) {
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String titlte = bundle.getString(JPushInterface.EXTRA_TITLE);
		System.out.println("titlte->" + titlte);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		System.out.println("获取的附加字段为：" + extras);
		Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
		msgIntent.putExtra("message", message);
		// With empty extras, the broadcast carries only the message.
		if (!ExampleUtil.isEmpty(extras)) {
			try {
				JSONObject extraJson = new JSONObject(extras);
				// An empty object "{}" skips storage and the local notification.
				if (extraJson.length() > 0) {
					info = JsonTools.getNotify(extras);
					System.out.println("推送的信息为：" + info.toString());
					if (info != null) {
						NotifyData dao = new NotifyData(context);
						System.out.println("不为空");
						info.setItemtitle(titlte);
						dao.add(info);
					}
					showNotification(context, titlte, message, bundle);
					System.out.println("dgsdgsdgsdg" + bundle);
					// The "extras" key carries the title, not the raw extras JSON.
					msgIntent.putExtra("extras", titlte);
				}
			} catch (JSONException e) {
				
			}
			
		}
		context.sendBroadcast(msgIntent);
	}
	/**
	 * Configures icon, lights, auto-cancel and vibration and registers the result under builder id
	 * 1. JPush uses this style for pushes that select builder 1.
	 */
	private void setNotification(Context context) {
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);  
        builder.statusBarDrawable = R.drawable.icon;  
        builder.notificationFlags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;  
        builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS; 
        JPushInterface.setPushNotificationBuilder(1, builder);  
	}

	/**
	 * Inflates a custom layout showing the current title, wires its button to clickNotice, and
	 * shows it as a long toast at the top of the screen.
	 */
	public void showToast(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.notification_layout, null);
		TextView textView = (TextView) view.findViewById(R.id.tv_content);
		TextView age = (TextView) view.findViewById(R.id.bt_view);
		textView.setText(title);
		// The button runs the same routing as tapping the notification, reading the bundle field
		// stored in onReceive.
		age.setOnClickListener(v -> clickNotice());
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.setView(view);
		// Reaches into the toast's private mTN and mParams through reflection to change its window
		// parameters. Any reflection failure is logged and the toast is still shown with its
		// default layout.
		try {
			Object mTN = getField(toast, "mTN");
			if (mTN != null) {
				Object mParams = getField(mTN, "mParams");
				if (mParams != null
						&& mParams instanceof WindowManager.LayoutParams) {
					WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
					// The assignment replaces all existing flags instead of adding to them,
					// leaving only keep-screen-on and not-focusable.
					params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; 
					//设置提示框宽度
					params.width = WindowManager.LayoutParams.MATCH_PARENT;
					params.height =  WindowManager.LayoutParams.WRAP_CONTENT;

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		toast.show();
	}
	
	/**
	 * Looks only at fields declared on the object's exact runtime class, not its superclasses. A
	 * missing field makes getDeclaredField throw NoSuchFieldException, which the caller catches.
	 */
	private static Object getField(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = object.getClass().getDeclaredField(fieldName);
        if (field != null) {
            // Needed because the fields being read are private.
            field.setAccessible(true);
            return field.get(object);
        }
        return null;
    }
    /**
     * Voice name used only in the cloud branch of setParam.
     */
    private String voicer="xiaoyan";
	private SpeechSynthesizer mTts; // 语音
	/**
	 * Both progress values are written by the synthesizer listener and are not read elsewhere in
	 * this class.
	 */
	private int mPercentForBuffering = 0; // 缓冲进度
	private int mPercentForPlaying = 0; // 播放进度
	/**
	 * Compared with TYPE_CLOUD in setParam to choose between the cloud and local parameter sets.
	 */
	private String mEngineType = "cloud"; // 引擎类型
	private Bundle bundle;
	/**
	 * Parses the extras into the routing fields, plays the alert again, then opens one activity. A
	 * non-empty url wins. Otherwise, with no siteid, the title markers T1 to T5 are checked first,
	 * then typeid 4 or 5, then the message list. With a siteid, the siteid switch decides. Every
	 * start uses FLAG_ACTIVITY_NEW_TASK because a receiver context has no task of its own.
	 */
	private void clickNotice() {
		String type = bundle.getString(JPushInterface.EXTRA_EXTRA);
		try {
			JSONObject obj = new JSONObject(type);
			if (!obj.isNull("siteid")) {
				sid = obj.getString("siteid");
				// parseInt throws NumberFormatException for a non-numeric value. That is not a
				// JSONException, so the catch below does not handle it.
				siteid = Integer.parseInt(sid);
			}
			if (!obj.isNull("itemid")) {
				iid = obj.getString("itemid");
				itemid = Integer.parseInt(iid);
			}
			if (!obj.isNull("ali")) {
				ali = obj.getString("ali");
			}
			if (!obj.isNull("catid")) {
				cid = obj.getString("catid");
				catid = Integer.parseInt(cid);
			}
			if (!obj.isNull("username")) {
				username = obj.getString("username");
			}
			if (!obj.isNull("tradeno")) {
				tradeno = obj.getString("tradeno");
			}
			if (!obj.isNull("url")) {
				url = obj.getString("url");
			}
			if (!obj.isNull("title")) {
				title = obj.getString("title");
			}
			if (!obj.isNull("typeid")) {
				// getInt accepts a JSON number or a numeric string.
				tid = obj.getInt("typeid");
			}
			if (!obj.isNull("style")) {
				style = obj.getString("style");
			}
			if (!obj.isNull("name")) {
				name = obj.getString("name");
			}
			if (!obj.isNull("addtime")) {
				addTime = obj.getString("addtime");
			}
			if (!obj.isNull("zijintype")) {
				fundType = obj.getInt("zijintype");
			}
			if (!obj.isNull("type")) {
				type = obj.getString("type");
			}
			if (!obj.isNull("keyword")) {
				keyword = obj.getString("keyword");
			}
			if (!obj.isNull("applyid")) {
				applyid = obj.getInt("applyid");
			}
			if (!obj.isNull("informid")) {
				informid = obj.getInt("informid");
			}
			if (!obj.isNull("fromuser")) {
				userId = obj.getInt("fromuser");
			}
			if (!obj.isNull("resumeid")) {
				resumeid = obj.getInt("resumeid");
			}
			if (!obj.isNull("status")) {
				status = obj.getInt("status");
			}
			if (!obj.isNull("brands")) {
				brands = obj.getInt("brands");
			}
			if (!obj.isNull("vstatus")) {
				vstatus = obj.getInt("vstatus");
			}
			if (!obj.isNull("vitemid")) {
				vitemid = obj.getInt("vitemid");
			}
			// Same alert choice as in onReceive, but with no fallback: "mute" or any unrecognised
			// name plays nothing.
			if(isRead) {
				setParam();//设置参数
				mTts.startSpeaking("你有一条新商机" + title, mTtsListener);
				// 语音播放
			}else {
				String music = StringUtil.GetNotifyName(context);
				if(music.equals("notification1.mp3")) {
					MediaPlayer mediaPlayer = MediaPlayer.create(context,R.raw.notification1);
					mediaPlayer.start();
				}else if(music.equals("notification2.mp3")) {
					MediaPlayer mediaPlayer = MediaPlayer.create(context,R.raw.notification2);
					mediaPlayer.start();
				}else if(music.equals("notification3.mp3")) {
					MediaPlayer mediaPlayer = MediaPlayer.create(context,R.raw.notification3);
					mediaPlayer.start();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    // A non-empty url takes precedence over every other field.
	    if(url != null && !url.equals("")) {
	    	intent = new Intent(context,WebActivity.class);
			intent.putExtra("url", url);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
	    }else {
	    	
	    	// sid stays null only when no parse so far has seen a siteid key.
	    	if(sid == null) {
	    		// The markers are checked in order from T1 to T5, so a title such as "T12"
	    		// contains "T1" and takes the first branch.
	    		if(title.contains("T1")) {
					intent = new Intent(context, MessageDetailsListAty.class);
		            intent.putExtra("type", 2);
		            intent.putExtra("tt", "T1");
		            intent.putExtra("itemId", iid);
		            intent.putExtra("title", "T1:报价通知");
		            intent.putExtra("isPush", true);
		            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        context.startActivity(intent);
				}else if(title.contains("T2")) {
					// An "entrust" type opens the entrust order screen keyed by tradeno. Any other
					// type opens the message list tagged T2.
					if("entrust".equals(type)) {
						intent = new Intent(context,OrderEntrustDetails.class);
						intent.putExtra("orderNum", tradeno);
					}else {
						intent = new Intent(context, MessageDetailsListAty.class);
			            intent.putExtra("type", 2);
			            intent.putExtra("tt", "T2");
			            intent.putExtra("itemId", iid);
			            intent.putExtra("title", "T2:订单通知");
			            intent.putExtra("isPush", true);
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        context.startActivity(intent);
				}else if(title.contains("T3")) {
					if("entrust".equals(type)) {
						intent = new Intent(context,OrderEntrustDetails.class);
						intent.putExtra("orderNum", tradeno);
					}else {
						intent = new Intent(context, MessageDetailsListAty.class);
			            intent.putExtra("type", 2);
			            intent.putExtra("tt", "T3");
			            intent.putExtra("itemId", iid);
			            intent.putExtra("title", "T3:发货处理通知");
			            intent.putExtra("isPush", true);
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}else if(title.contains("T4")) {
					// Only this exact name opens the funds screen. Every other T4 notice goes to
					// the message list.
					if("佣金返还".equals(name)) {
						intent = new Intent(context,FundsDetails.class);
						intent.putExtra("name", name);
						intent.putExtra("time", addTime);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}else {
						intent = new Intent(context, MessageDetailsListAty.class);
			            intent.putExtra("type", 2);
			            intent.putExtra("tt", "T4");
			            intent.putExtra("itemId", iid);
			            intent.putExtra("title", "T4:售后处理通知");
			            intent.putExtra("isPush", true);
			            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        context.startActivity(intent);
					}
				}else if(title.contains("T5")) {
					// Passes the funds fields, with itemid parsed from the itemid key and the
					// fixed message flag 1.
					intent = new Intent(context,FundsDetails.class);
					intent.putExtra("name", name);
					intent.putExtra("time", addTime);
					intent.putExtra("orderNum", tradeno);
					intent.putExtra("moneyType", fundType);
					intent.putExtra("itemid", itemid);
					intent.putExtra("message", 1);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}else if(tid == 4) {
					if("company".equals(type)) {
						intent = new Intent(context,StoreIntake.class);
						intent.putExtra("type", 1);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}else if("jineng".equals(type)) {
						intent = new Intent(context,MySkillList.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}else if("driver".equals(type)) {
						intent = new Intent(context,StoreIntake.class);
						intent.putExtra("type", 2);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}else if("truename".equals(type)){
						intent = new Intent(context,Auth.class);
						intent.putExtra("isSettingEnter", true);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}else if("runner".equals(type)){
						intent = new Intent(context,MessageDetailsListAty.class);
						intent.putExtra("type", 4);
						intent.putExtra("itemId", iid);
						intent.putExtra("isRuner", true);
						intent.putExtra("isPush", true);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			          context.startActivity(intent);
					}else if(brands == 1) {
						// vstatus 4 or 5 opens the examine screen with type 1 here and type 2 in
						// the brands 2 branch. Other vstatus values open the claim screen, which
						// gets an extra goblin flag only for brands 2.
						if(vstatus == 4 || vstatus ==5) {
							intent = new Intent(context, AiWordExamine.class);
							intent.putExtra("vItemId", vitemid);
							intent.putExtra("name", keyword);
							intent.putExtra("type", 1);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}else {
							intent = new Intent(context, MyBrandClaimActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					}else if(brands == 2) {
						if(vstatus == 4 || vstatus ==5) {
							intent = new Intent(context, AiWordExamine.class);
							intent.putExtra("vItemId", vitemid);
							intent.putExtra("name", keyword);
							intent.putExtra("type", 2);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}else {
							intent = new Intent(context, MyBrandClaimActivity.class);
							intent.putExtra("goblin", true);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					}else {
						intent = new Intent(context, MessageDetailsListAty.class);
			            intent.putExtra("type", 4);
			            intent.putExtra("itemId", iid);
			            intent.putExtra("isPush", true);
			            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        context.startActivity(intent);
					}
					
				}else if(tid == 5) {
					if(isPer == 1) {
						if(title.contains("面试")) {
							intent = new Intent(context,JobInterviewDetails.class);
							intent.putExtra("applyId", applyid);
							intent.putExtra("imformId", informid);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}else {
							intent = new Intent(context,JobInviteDetails.class);
							intent.putExtra("applyId", applyid);
							// informid is sent as a String here but as an int to the interview
							// screen, so each receiving screen must read the matching type.
							intent.putExtra("imformId", informid + "");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					}else {
						intent = new Intent(context,ResumeDetails.class);
						intent.putExtra("id", resumeid);
						intent.putExtra("userid", userId);
						intent.putExtra("status", status);
						intent.putExtra("isInterviewManage", true);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}else {
					intent = new Intent(context,Msg.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
	    	}else {
	    		 // An ali that is absent, empty or the literal text "null" becomes -1, which takes
	    		 // the last branch of the default case.
	    		 if(ali == null || "".equals(ali) || "null".equals(ali)) {
					   aliid = -1;
				   }else {
					   aliid = Integer.parseInt(ali);
				   }
	    		 // case 70 comes after default in the source, but Java matches cases by value, so
	    		 // siteid 70 still reaches its own case. Default ends with break, so it never
	    		 // falls into 70.
	    		 switch(siteid) {
					 case 6: //票务、酒店、旅游
						// Category ids in this list open ticket details, those in the next list
						// open hotel details, and any other catid opens travel details. For
						// example, catid 6822 opens TicketDetails.
						if(catid == 6822 || catid == 6823 || catid == 6824 || catid == 6825
								|| catid==6838 || catid==6839 || catid==12283 || catid==12284 || catid==12285
								||catid == 12286 || catid == 12287 || catid == 12288 || catid == 12289 
								|| catid==12323 || catid==12277 || catid==12278 || catid==12282 || catid==12286 ){
							intent = new Intent(context,TicketDetails.class);
							intent.putExtra("id", itemid);
	    					intent.putExtra("siteid", siteid);
	    					intent.putExtra("title", "详情");
	    					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    					context.startActivity(intent);
						}else if(catid == 6820 || catid == 6821 || catid== 6832 || catid==6834 || catid==6835 || catid ==6836
								|| catid==12321 || catid==1294 || catid==22965 || catid==12281){
							intent = new Intent(context,HotelDetails.class);
							intent.putExtra("id", itemid);
							intent.putExtra("siteid", siteid);
							intent.putExtra("type", "详情");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}else{
							intent = new Intent(context,TravelDetails.class);
							intent.putExtra("id", itemid);
	    					intent.putExtra("siteid", siteid);
	    					intent.putExtra("derails", "旅游");
	    					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    					context.startActivity(intent);
						}
						 break;
					 case 7: //房产土地
						// typeid copies tid, so a missing key (-1) or any value above 4 opens
						// PurSerDetails with typeIndex 4. For example, typeid 3 opens
						// HouseRentDetails with typeIndex 2 and isSale true.
						typeid = tid;
						if(typeid == 0) {
							intent = new Intent(context,HouseSaleDetails.class);
							intent.putExtra("isSale", false);
						}else if(typeid == 1){
							intent = new Intent(context,HouseSaleDetails.class);
							intent.putExtra("isSale", true);
						}else if(typeid == 2){
							intent = new Intent(context,HouseRentDetails.class);
							intent.putExtra("typeIndex", 1);
						}else if(typeid == 3) {
							intent = new Intent(context,HouseRentDetails.class);
							intent.putExtra("typeIndex", 2);
							intent.putExtra("isSale", true);
						}else if(typeid == 4){
							intent = new Intent(context,HouseRentDetails.class);
							intent.putExtra("typeIndex", 3);
						}else {  
							intent = new Intent(context,PurSerDetails.class);
							StringUtil.savaType(context,false);
							intent.putExtra("typeIndex", 4);
						}
						// The site id is saved before the activity starts, and the id, siteid and
						// type extras are shared by every branch above.
						StringUtil.savaSiteId(context, siteid, "房产土地");
						intent.putExtra("id", itemid);
				    	intent.putExtra("siteid", siteid);
				    	intent.putExtra("type", "详情");
				    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    	context.startActivity(intent);
						
						 break;
					 case 9: //招聘求职
						 intent = new Intent(context,JobDetails.class);
						 intent.putExtra("id", itemid);
						 intent.putExtra("siteid", siteid);
						 intent.putExtra("type", "详情");
						 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						 context.startActivity(intent);
						 break;
					 case 23858: //一起吧
						// This site passes the raw iid and cid strings instead of the parsed ints.
						intent = new Intent(this.context,TogetherDetails.class);
						intent.putExtra("id", iid);
						intent.putExtra("siteid", siteid);
						intent.putExtra("catid", cid);
						intent.putExtra("username", username);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						  break;
					  case 75: //拼车
						   intent = new Intent(context,CarpoolingDetails.class);
						   intent.putExtra("id", itemid);
						   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    context.startActivity(intent);
						  break;
						  default:
							  // aliid 2 opens PurSerDetails after saving type true. aliid 3 opens
							  // logistics details with style. Any other value opens PurSerDetails
							  // after saving type false.
							  if(aliid == 2) {
								intent = new Intent(context,PurSerDetails.class);
								intent.putExtra("id", itemid);
				            	intent.putExtra("siteid", siteid);
				            	intent.putExtra("type", "详情");
				            	StringUtil.savaType(context,true);
				            	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				            	context.startActivity(intent);
							  }else if(aliid == 3){
								intent = new Intent(context,LogisticsDetails.class);
								intent.putExtra("id", itemid);
								intent.putExtra("whatType", style);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							  }else {  
								intent = new Intent(context,PurSerDetails.class);
								intent.putExtra("id", itemid);
				            	intent.putExtra("siteid", siteid);
				            	intent.putExtra("type", "详情");
				            	StringUtil.savaType(context,false);
				            	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				            	context.startActivity(intent);
							  }
						  break;
						  case 70: //二手
				                intent = new Intent(context,SecondDetails.class);
				                intent.putExtra("id", itemid);
				                // tid is passed unchanged as the isbuy extra, including -1 when
				                // typeid was absent.
				                intent.putExtra("isbuy", tid);
				                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				                context.startActivity(intent);
				                break;
			   }
	    	}
	    }
	}
	/**
	 * Clears all synthesizer parameters and sets them again, so it must run before each
	 * startSpeaking call. Otherwise the engine, voice and audio settings would not be applied.
	 */
	private void setParam(){   
		// 清空参数
		mTts.setParameter(com.iflytek.cloud.SpeechConstant.PARAMS,null);
		
		// 根据合成引擎设置相应参数
		if (mEngineType.equals(com.iflytek.cloud.SpeechConstant.TYPE_CLOUD)) {
			// Cloud engine with the voicer voice and speed, pitch and volume each set to "50".
			mTts.setParameter(com.iflytek.cloud.SpeechConstant.ENGINE_TYPE,com.iflytek.cloud.SpeechConstant.TYPE_CLOUD);
			// 设置在线合成发音人
			mTts.setParameter(com.iflytek.cloud.SpeechConstant.VOICE_NAME, voicer);
			// 设置合成语速
			mTts.setParameter(com.iflytek.cloud.SpeechConstant.SPEED, "50");
			// 设置合成音调
			mTts.setParameter(com.iflytek.cloud.SpeechConstant.PITCH, "50");
			// 设置合成音量
			mTts.setParameter(com.iflytek.cloud.SpeechConstant.VOLUME, "50");
		} else {
			// Local engine with an empty voice name.
			mTts.setParameter(com.iflytek.cloud.SpeechConstant.ENGINE_TYPE, com.iflytek.cloud.SpeechConstant.TYPE_LOCAL);
			// 设置本地合成发音人
			mTts.setParameter(com.iflytek.cloud.SpeechConstant.VOICE_NAME, "");
		}
		// 设置播放器音频流类型
		mTts.setParameter(com.iflytek.cloud.SpeechConstant.STREAM_TYPE,"3");
		// 设置播放合成音频打断音乐播放
		mTts.setParameter(com.iflytek.cloud.SpeechConstant.KEY_REQUEST_FOCUS, "true");
		// 设置音频保存路径
		mTts.setParameter(com.iflytek.cloud.SpeechConstant.AUDIO_FORMAT,"wav");
		// The synthesized audio is also saved as a wav file under the external storage root.
		mTts.setParameter(com.iflytek.cloud.SpeechConstant.TTS_AUDIO_PATH,
				Environment.getExternalStorageDirectory() + "/msc/tts.wav");
		
		
	}
    
	/**
	 * 初始化监听。
	 */
	private InitListener mTtsInitListener = new InitListener() {
		// Only logs the init result code. Speaking is attempted regardless of the code.
		@Override
		public void onInit(int code) {
			Log.d("MyReceiver", "InitListener init() code = " + code);
		}
	};
	
	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		// Logs when playback starts. The pause, resume and event callbacks below do nothing.
		@Override
		public void onSpeakBegin() {
           Log.e("MyReceiver","开始播放");
		   
			
		}

		@Override
		public void onSpeakPaused() {
			
		}

		@Override
		public void onSpeakResumed() {
			
		}

		// Stores the buffering percentage reported by the synthesizer.
		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
			// 合成进度
			mPercentForBuffering = percent;
			
		}

		// Stores the playback percentage reported by the synthesizer.
		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			// 播放进度
			mPercentForPlaying = percent;
			
		}

		// Logs completion only when there is no error. Errors are not reported.
		@Override
		public void onCompleted(SpeechError error) {
			if (error == null) {
				Log.e("MyReceiver","播放完成");
			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			
		}
	};
	
}
