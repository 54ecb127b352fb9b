/*
 * A static toolbox. Most helpers read or write the "belritia" preferences file, which holds the
 * login user, chosen city, category, site and last location under fixed keys, while notification
 * settings live in a separate "notify" file. The getters build entity objects and fill in defaults
 * for absent keys. The time helpers all go through parseTime, which accepts digit timestamps or a
 * few date patterns and returns null for anything else. The rest covers text checks, wait dialogs,
 * window and view sizing, image sampling and voice playback on a caller-supplied MediaPlayer.
 */
package com.belritia.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belritia.entity.CityInfo;
import com.belritia.entity.OrderInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具：登录用户、所选城市与类别、定位、时间格式、等待框、界面尺寸等
 */
public class StringUtil {

	/** 登录信息、所选城市、类别、定位都存放在这里 */
	private static final String PREFS = "belritia";
	/** 消息提醒设置 */
	private static final String NOTIFY_PREFS = "notify";

	/**
	 * Longer patterns come first because parse stops once a pattern is satisfied and ignores
	 * trailing text, so a shorter pattern tried earlier would drop the time of day.
	 */
	private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss",
			"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

	/**
	 * Time of the last back press that showed the exit hint; it is static, so every activity
	 * calling isExit shares the same two-second window.
	 */
	private static long exitTime = 0;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	// ------------------------------------------------------------------ 登录用户

	/**
	 * 读取登录时保存的用户信息。未登录（或退出登录后）时 userId 为 -1。
	 */
	public static UserInfo getUserInfo(Context context) {
		SharedPreferences setting = prefs(context);
		UserInfo info = new UserInfo();
		// -1 is the logged-out marker: LogOut removes userId, so this default applies afterwards.
		info.setUserId(setting.getInt("userId", -1));
		info.setUserName(setting.getString("userName", null));
		info.setPassword(setting.getString("passWord", null));
		info.setHead(setting.getString("userHead", null));
		info.setIsPer(setting.getInt("isPer", 0));
		info.setCompany(setting.getString("companyName", null));
		info.setComment(setting.getBoolean("iscomment", false));
		info.setLogin(setting.getBoolean("is_login", false));
		info.setToken(setting.getString("token", null));
		return info;
	}

	/**
	 * 退出登录：清除保存的登录信息
	 */
	public static void LogOut(Context context) {
		SharedPreferences.Editor editor = prefs(context).edit();
		editor.remove("userId");
		editor.remove("userName");
		editor.remove("passWord");
		editor.remove("portraituri");
		editor.remove("isPer");
		editor.remove("companyName");
		editor.remove("userHead");
		editor.remove("iscomment");
		editor.remove("token");
		// is_login is written as false rather than removed, so getUserInfo reads false both before
		// any login and after logout.
		editor.putBoolean("is_login", false);
		// commit writes synchronously, so the cleared state is on disk before the method returns;
		// the other setters here use commit the same way.
		editor.commit();
	}

	// ------------------------------------------------------------------ 城市、类别

	/**
	 * 城市选择界面保存的城市（areaId、areaName），以及最近一次定位的地址。
	 * 没有选择过城市时 areaname 为 null。
	 */
	public static CityInfo getCity(Context context) {
		SharedPreferences setting = prefs(context);
		// With no saved city, areaId defaults to 0 as well.
		CityInfo info = new CityInfo(setting.getInt("areaId", 0),
				setting.getString("areaName", null));
		info.setProvincename(setting.getString("locProvince", null));
		info.setDistrictname(setting.getString("locDistrict", null));
		info.setStreetname(setting.getString("locStreet", null));
		info.setStreetnumber(setting.getString("locStreetNumber", null));
		info.setLongitude(setting.getString("longitude", null));
		info.setLatitude(setting.getString("latitude", null));
		return info;
	}

	/**
	 * 保存定位结果（GetLocation 定位成功时调用）
	 */
	public static void savaLocation(Context context, Double longitude, Double latitude,
									String province, String district, String street, String streetNumber) {
		SharedPreferences.Editor editor = prefs(context).edit();
		// Stored as text: longitude + "" turns 12.5 into "12.5" and a null Double into the string
		// "null", which getLongitude then returns as is.
		editor.putString("longitude", longitude + "");
		editor.putString("latitude", latitude + "");
		editor.putString("locProvince", province);
		editor.putString("locDistrict", district);
		editor.putString("locStreet", street);
		editor.putString("locStreetNumber", streetNumber);
		editor.commit();
	}

	public static String getLongitude(Context context) {
		return prefs(context).getString("longitude", null);
	}

	public static String getLatitude(Context context) {
		return prefs(context).getString("latitude", null);
	}

	/**
	 * 保存当前类别
	 */
	public static void savatype(Context context, int typeId, String typeName) {
		SharedPreferences.Editor editor = prefs(context).edit();
		editor.putInt("typeId", typeId);
		editor.putString("typeName", typeName);
		editor.commit();
	}

	/**
	 * 当前类别，没有保存时 typeName 为 null
	 */
	public static TypeInfo getType(Context context) {
		SharedPreferences setting = prefs(context);
		return new TypeInfo(setting.getInt("typeId", 0), setting.getString("typeName", null));
	}

	/**
	 * 保存查询类型：true 为商品（购物），false 为服务
	 */
	public static void savaType(Context context, boolean purType) {
		// Writes only purType; the typeId and typeName written by savatype are left untouched.
		prefs(context).edit().putBoolean("purType", purType).commit();
	}

	public static boolean getPurType(Context context) {
		return prefs(context).getBoolean("purType", false);
	}

	/**
	 * 保存当前分类（站点）ID，方便地址切换
	 */
	public static void savaSiteId(Context context, int siteId, String siteName) {
		SharedPreferences.Editor editor = prefs(context).edit();
		editor.putInt("siteId", siteId);
		editor.putString("siteName", siteName);
		editor.commit();
	}

	public static int getSiteId(Context context) {
		return prefs(context).getInt("siteId", 0);
	}

	// ------------------------------------------------------------------ 消息提醒

	public static void savaNotifyName(Context context, String name) {
		context.getSharedPreferences(NOTIFY_PREFS, Context.MODE_PRIVATE).edit()
				.putString("name", name).commit();
	}

	/**
	 * 提醒铃声文件名，默认 notification1.mp3
	 */
	public static String GetNotifyName(Context context) {
		return context.getSharedPreferences(NOTIFY_PREFS, Context.MODE_PRIVATE)
				.getString("name", "notification1.mp3");
	}

	/**
	 * 是否语音播报新消息
	 */
	public static void savaNotifyRead(Context context, boolean isRead) {
		context.getSharedPreferences(NOTIFY_PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean("read", isRead).commit();
	}

	public static boolean GetNotifyRead(Context context) {
		return context.getSharedPreferences(NOTIFY_PREFS, Context.MODE_PRIVATE)
				.getBoolean("read", false);
	}

	/**
	 * 点击推送通知打开应用（启动页进入主界面）
	 */
	public static Intent onClick(Context context, OrderInfo info) {
		// The app's own launch intent is used, so a tap opens its launcher entry; the call returns
		// null for a package without one, hence the bare Intent fallback.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent == null) {
			intent = new Intent();
		}
		// NEW_TASK lets a non-activity context start it; CLEAR_TOP drops any activities above an
		// existing instance of the target.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (info != null) {
			intent.putExtra("itemid", info.getItemid());
			intent.putExtra("siteid", info.getSiteid());
		}
		return intent;
	}

	/**
	 * 清除通知栏消息
	 */
	public static void StopNM(Context context) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			// cancelAll removes every notification this app has posted, not only the latest one.
			manager.cancelAll();
		}
	}

	// ------------------------------------------------------------------ 等待框

	public static void showProgressDialog(Context context, WaitProgressDialog dialog) {
		// Returning when the dialog is already showing keeps repeated calls from showing it again.
		if (dialog == null || dialog.isShowing()) {
			return;
		}
		// The window of a finishing activity is going away, and showing a dialog on it can throw a
		// bad-token error.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		dialog.show();
	}

	public static void cancelProgressDialog(Context context, WaitProgressDialog dialog) {
		// Cancels only a dialog that is showing, so a null dialog or a second call does nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	// ------------------------------------------------------------------ 时间

	private static Date parseTime(String time) {
		if (TextUtils.isEmpty(time)) {
			return null;
		}
		String t = time.trim();
		// All digits means a timestamp, and the digit count picks the unit: a 10-digit value is
		// seconds and is multiplied by 1000, while 13 or more digits are taken as milliseconds.
		if (t.matches("\\d+")) {
			long value = Long.parseLong(t);
			// 服务器给的是秒，超过 13 位按毫秒
			return new Date(t.length() >= 13 ? value : value * 1000);
		}
		for (String pattern : DATE_PATTERNS) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
				// Non-lenient parsing rejects out-of-range fields such as month 13 instead of
				// rolling them into the next year, so the next pattern is tried.
				format.setLenient(false);
				return format.parse(t);
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		// null tells callers the text is not a time; several of them then return the original text
		// unchanged.
		return null;
	}

	/**
	 * Uses the device's default time zone, as parseTime does, so parsed and formatted times line
	 * up.
	 */
	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * 时间戳（秒）转为文字：1 年月日时分秒，2 年月日时分，3 年月日，4 月日时分，5 年月日时分秒。
	 * 无法识别的内容（如“长期”）原样返回。
	 */
	public static String getTime(String time, int type) {
		Date date = parseTime(time);
		if (date == null) {
			return time;
		}
		// Types 1 and 5 have no case of their own and, like any other value, fall to the full
		// yyyy-MM-dd HH:mm:ss default.
		switch (type) {
			case 2:
				return format(date, "yyyy-MM-dd HH:mm");
			case 3:
				return format(date, "yyyy-MM-dd");
			case 4:
				return format(date, "MM-dd HH:mm");
			default:
				return format(date, "yyyy-MM-dd HH:mm:ss");
		}
	}

	/** 期限文字对应的小时数 */
	private static int periodHours(String period) {
		// -1 marks text with no fixed length, so both callers pass it through unchanged; months
		// count as 30 days, e.g. "一月" is 24 * 30 = 720 hours.
		if (period == null) {
			return -1;
		}
		switch (period) {
			case "一小时": return 1;
			case "两小时": return 2;
			case "半天": return 12;
			case "一天": return 24;
			case "三天": return 72;
			case "一周": return 24 * 7;
			case "半月": return 24 * 15;
			case "一月": return 24 * 30;
			case "两月": return 24 * 60;
			case "三月": return 24 * 90;
			default: return -1;
		}
	}

	/**
	 * 期限文字（一小时、一天、一周……）换算为截止时间 yyyy-MM-dd HH:mm:ss；“长期”等其他文字原样返回
	 */
	public static String getTime(String period) {
		int hours = periodHours(period);
		if (hours < 0) {
			return period;
		}
		// The product is computed in long, which is needed because "三月" gives 2160 * 3600000 =
		// 7776000000 ms, beyond the int range.
		return format(new Date(System.currentTimeMillis() + hours * 3600000L),
				"yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 期限文字换算为小时数（查询参数 time）；“长期”等其他文字原样返回
	 */
	public static String getYtime(String period) {
		int hours = periodHours(period);
		if (hours < 0) {
			return period;
		}
		// For example "三天" becomes "72".
		return String.valueOf(hours);
	}

	public static String getCurrentTime() {
		return format(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 发布时间显示为“刚刚、x分钟前、x小时前、x天前”，更早的显示日期
	 */
	public static String getTimeFormatText(String time) {
		Date date = parseTime(time);
		if (date == null) {
			return time;
		}
		// A time in the future gives a negative diff, which is below one minute and so shows as
		// 刚刚.
		long diff = System.currentTimeMillis() - date.getTime();
		long minute = 60 * 1000L;
		long hour = 60 * minute;
		long day = 24 * hour;
		if (diff < minute) {
			return "刚刚";
		} else if (diff < hour) {
			// Division truncates, so 59 min 59 s shows 59分钟前 and a diff of 90 minutes falls to the
			// next branch as 1小时前.
			return diff / minute + "分钟前";
		} else if (diff < day) {
			return diff / hour + "小时前";
		} else if (diff < 30 * day) {
			return diff / day + "天前";
		}
		return format(date, "yyyy-MM-dd");
	}

	/**
	 * Shows the two largest units and drops the rest, e.g. 26 h 30 min gives 1天2小时 and 90 min
	 * gives 1小时30分; anything under a minute still shows 1分钟 because of the max.
	 */
	private static String remainText(long diff) {
		long minute = 60 * 1000L;
		long hour = 60 * minute;
		long day = 24 * hour;
		if (diff >= day) {
			return diff / day + "天" + (diff % day) / hour + "小时";
		} else if (diff >= hour) {
			return diff / hour + "小时" + (diff % hour) / minute + "分";
		}
		return Math.max(1, diff / minute) + "分钟";
	}

	/**
	 * 截止时间距现在还剩多久；已过时返回“己截止”
	 */
	public static String getTimeFormatText1(String time) {
		Date date = parseTime(time);
		if (date == null) {
			return time;
		}
		long diff = date.getTime() - System.currentTimeMillis();
		// A diff of exactly 0 already counts as ended.
		if (diff <= 0) {
			return "己截止";
		}
		return remainText(diff);
	}

	/**
	 * 倒计时文字：从 nowTime 到 toTime 还剩多久
	 */
	public static String getTimeReciprocalText(String nowTime, String toTime) {
		Date now = parseTime(nowTime);
		Date to = parseTime(toTime);
		// If either side cannot be parsed, the result is an empty string rather than the input
		// text, unlike getTimeDiff(nowTime, time).
		if (now == null || to == null) {
			return "";
		}
		long diff = to.getTime() - now.getTime();
		if (diff <= 0) {
			return "已结束";
		}
		// Only this variant adds the 剩余 prefix to the remaining-time text.
		return "剩余" + remainText(diff);
	}

	/**
	 * 选择的时间是否晚于当前时间
	 */
	public static boolean getTimeDiff(String selectTime) {
		Date date = parseTime(selectTime);
		// Text that cannot be parsed counts as not later than now.
		return date != null && date.getTime() > System.currentTimeMillis();
	}

	/**
	 * 从 nowTime 到 time 还剩多久；已过时返回“已过期”
	 */
	public static String getTimeDiff(String nowTime, String time) {
		Date now = parseTime(nowTime);
		Date to = parseTime(time);
		if (now == null || to == null) {
			return time;
		}
		long diff = to.getTime() - now.getTime();
		if (diff <= 0) {
			return "已过期";
		}
		return remainText(diff);
	}

	/**
	 * 结伴活动是否已过期
	 */
	public static boolean togetherExpire(String toTime, String nowTime) {
		Date to = parseTime(toTime);
		Date now = parseTime(nowTime);
		if (to == null || now == null) {
			return false;
		}
		// !after makes an end time equal to now count as expired; text that cannot be parsed
		// counts as not expired.
		return !to.after(now);
	}

	public static String getPhotoFileName() {
		// The quoted IMG is literal text and the rest is the local time to the second, so two
		// calls within one second give the same name.
		return format(new Date(), "'IMG'_yyyyMMdd_HHmmss") + ".jpg";
	}

	// ------------------------------------------------------------------ 文字

	/**
	 * 文字长度：汉字算 1，其他字符算 0.5
	 */
	public static double getLength(String s) {
		if (s == null) {
			return 0;
		}
		double length = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// 0x4e00 to 0x9fa5 is the common Han character range; everything else, including
			// full-width punctuation, counts 0.5, e.g. two Han characters plus "ab" gives 3.0.
			length += (c >= 0x4e00 && c <= 0x9fa5) ? 1 : 0.5;
		}
		return length;
	}

	/**
	 * 距离（米）显示为 xxm 或 x.xkm
	 */
	public static String numberDistanceToKM(double distance) {
		if (distance < 1000) {
			// Below 1000 the value is truncated, e.g. 999.9 gives 999m; from 1000 it is rounded to
			// one decimal, e.g. 1260 gives 1.3km.
			return (int) distance + "m";
		}
		return String.format(Locale.CHINA, "%.1fkm", distance / 1000);
	}

	public static String numberDistanceToKM(String distance) {
		if (TextUtils.isEmpty(distance)) {
			return "";
		}
		try {
			return numberDistanceToKM(Double.parseDouble(distance));
		} catch (NumberFormatException e) {
			// Text that is not a number is returned unchanged instead of throwing.
			return distance;
		}
	}

	/**
	 * 去掉识别结果中的标点
	 */
	public static String format(String s) {
		if (s == null) {
			return null;
		}
		// \p{P} is any Unicode punctuation and \s is ASCII whitespace, so "你好，世界。" becomes "你好世界"
		// and ordinary spaces are removed too.
		return s.replaceAll("[\\p{P}\\s]", "");
	}

	public static boolean isPhoneNumber(String phone) {
		// Accepts exactly eleven digits starting with 1; the second digit is not checked further.
		return phone != null && Pattern.matches("^1\\d{10}$", phone);
	}

	public static boolean isEmail(String email) {
		// At least one dot is required after the @, so an address with a bare host name is
		// refused.
		return email != null
				&& Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	/**
	 * 文件扩展名（不含点）
	 */
	public static String getExtensionName(String fileName) {
		if (fileName != null) {
			int dot = fileName.lastIndexOf('.');
			// The dot must not be the last character: "a.tar.gz" gives "gz", while "name" and
			// "name." come back whole, and null stays null.
			if (dot > -1 && dot < fileName.length() - 1) {
				return fileName.substring(dot + 1);
			}
		}
		return fileName;
	}

	/**
	 * 价格输入框最多两位小数
	 */
	public static void setPricePoint(final EditText editText) {
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				int dot = text.indexOf('.');
				// Digits beyond two after the first dot are cut, e.g. typing 3.456 leaves 3.45
				// with the cursor at the end; setText calls this watcher again, but the shortened
				// text matches neither branch, so it stops after one round.
				if (dot > -1 && text.length() - dot - 1 > 2) {
					text = text.substring(0, dot + 3);
					editText.setText(text);
					editText.setSelection(text.length());
				} else if (text.startsWith(".")) {
					// A leading dot gets a zero in front, e.g. typing "." shows "0." with the
					// cursor at index 2, just after the dot.
					text = "0" + text;
					editText.setText(text);
					editText.setSelection(2);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	// ------------------------------------------------------------------ 界面

	/**
	 * 设置状态栏颜色
	 */
	public static void setColor(Activity activity, int color) {
		Window window = activity.getWindow();
		// The translucent flag has to be cleared and the bar-background flag set, or the color
		// given to setStatusBarColor does not show; that call needs API 21 or later.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
	}

	/**
	 * 与状态栏等高的色块
	 */
	public static View createStatusView(Activity activity, int color) {
		int height = 0;
		// Looks up the platform's own status_bar_height dimension by name; if the lookup fails,
		// the view stays 0 px tall.
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			height = activity.getResources().getDimensionPixelSize(resourceId);
		}
		View statusView = new View(activity);
		statusView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height));
		statusView.setBackgroundColor(color);
		return statusView;
	}

	public static void HideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Uses the view's window token, so the view must be attached to a window for the
			// keyboard to hide.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel, e.g. 3 dp at density 1.5 is 4.5
		// and becomes 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 设置控件的宽高（像素）
	 */
	public static void setWidthAndHeight(int width, int height, View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			// A view not yet in a layout has no params, so plain ViewGroup params are created for
			// it.
			params = new ViewGroup.LayoutParams(width, height);
		} else {
			params.width = width;
			params.height = height;
		}
		view.setLayoutParams(params);
	}

	/**
	 * 详情页顶部图片的高度：屏幕高度的三分之一
	 */
	public static int getTopImageHeight(int heightPixels) {
		return heightPixels / 3;
	}

	/**
	 * 按指定宽高压缩读取图片
	 */
	public static Bitmap getImage(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while the next halving would still cover both targets, e.g. 4000x3000
		// for 1000x700 goes to 2 and then 4 (1000x750), stopping before 8 (500x375). An unreadable
		// file leaves outWidth at -1, so the loop is skipped and the second decode returns null.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static boolean checkGPSIsOpen(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * 连按两次返回键退出程序
	 */
	public static void isExit(Activity activity) {
		// A press more than 2000 ms after the last hint shows the hint again and restarts the
		// window; only a second press within it exits.
		if (System.currentTimeMillis() - exitTime > 2000) {
			ToastUtil.showMsg(activity, "再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			ActivityCollector.finishAll();
			activity.finish();
		}
	}

	// ------------------------------------------------------------------ 语音

	/**
	 * 播放语音（本地文件或网址），没有语音或播放失败时提示
	 */
	public static void playVoice(Context context, String path, MediaPlayer player) {
		if (TextUtils.isEmpty(path) || player == null) {
			ToastUtil.showMsg(context, "暂无语音");
		} else if (!play(path, player)) {
			ToastUtil.showMsg(context, "语音播放失败");
		}
	}

	/**
	 * 播放录音文件，不提示
	 */
	public static void playVoice(String path, MediaPlayer player) {
		if (!TextUtils.isEmpty(path) && player != null) {
			play(path, player);
		}
	}

	private static boolean play(String path, MediaPlayer player) {
		try {
			// reset returns the shared player to idle so it accepts a new data source; prepare is
			// synchronous, so a remote URL blocks the calling thread until it is ready.
			player.reset();
			player.setDataSource(path);
			player.prepare();
			player.start();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void stopVoice(MediaPlayer player) {
		// Checks isPlaying first because stop is not allowed in every player state; play resets
		// the player before its next use.
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}
}
