/*
 * Static helpers that read resources by name, show toasts, dialogs and status bar notifications,
 * schedule alarms and open URLs, with native methods that carry dialog input and dismissals back
 * to native code. UI work is handed to MainThreadExecutor, so these methods can be called from
 * non-UI threads. Alarms and notifications are keyed by a tag: the same tag builds equal intents,
 * so scheduling again replaces the earlier alarm and unscheduling cancels both the alarm and any
 * shown notification.
 */
package com.ixrobex.venus.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ixrobex.venus.R;
import com.ixrobex.venus.ReceiverAlarm;
import com.ixrobex.venus.ui.InputDialog;
import com.ixrobex.venus.ui.ReplyDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;

public class AndroidUtils {
	private static boolean simCardCached = false;
	/**
	 * Read by isSupportMMPay; starts as Others until SimCard.current is queried.
	 */
	private static SimCard simCard = SimCard.Others;
	/**
	 * Scheduled local notification
	 */
	public static final String PREF_SCHEDULE_LOCAL_NOTIFICATION = "pref_schedule_local_notification";

	/**
	 * Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density 2.0,
	 * 10.3 dp gives 20.6 + 0.5 = 21.1, returned as 21.
	 */
	public static int dip2px(float dpValue) {
		final float scale = ContextHolder.getContext().getResources()
				.getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 获得资源文件的值，android上字符串要从xml文件中配置
	 * 
	 * @param key
	 * @return 返回xml中配置的值
	 */
	public static String getResourceString(String key) {

		Context context = ContextHolder.getContext();

		Resources resources = context.getResources();

		// getIdentifier returns 0 for an unknown key, and getString(0) then throws
		// Resources.NotFoundException; the integer and bool lookups below behave the same way.
		int resourceId = resources.getIdentifier(key, "string",
				context.getPackageName());

		return resources.getString(resourceId);
	}

	public static int getResourceInteger(String key) {

		Context context = ContextHolder.getContext();

		Resources resources = context.getResources();

		int resourceId = resources.getIdentifier(key, "integer",
				context.getPackageName());

		return resources.getInteger(resourceId);
	}

	public static boolean getResourceBoolean(String key) {

		Context context = ContextHolder.getContext();

		Resources resources = context.getResources();

		int resourceId = resources.getIdentifier(key, "bool",
				context.getPackageName());

		return resources.getBoolean(resourceId);
	}

	/**
	 * The toast is always built on the main thread; if the caller is already there it shows at
	 * once, otherwise it is queued.
	 */
	public static void showToast(final String text) {
		MainThreadExecutor.execute(new MainThreadExecutor.Callback() {
			@Override
			public void doCallback() {
				Toast.makeText(ContextHolder.getContext(), text,
						Toast.LENGTH_LONG).show();
			}

		});
	}

	/**
	 * 状态栏提示使用
	 * 
	 * @param context_
	 * @param tag
	 * @param title
	 * @param msg
	 */
	public static void showNotification(Context context_, String tag,
			String title, String msg) {
		// 获取需要调用的Context
		final Context context = context_ == null ? ContextHolder.getContext()
				: context_;

		// 获取状态栏管理者
		NotificationManager mgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// 实例化一个通知类对象
		Notification notification = new Notification(R.drawable.icon, title,
				System.currentTimeMillis());// 通知图标和文字

		// 通知应开启的Activity
		Intent intent = new Intent(context, AppActivity.class);
		intent.putExtra("tag", tag);
		// Action keeps the Intent unique per tag
		intent.setAction(tag);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		// The action differs per tag, so each tag gets its own PendingIntent; FLAG_UPDATE_CURRENT
		// refreshes the extras of an existing one. SINGLE_TOP reuses the activity if it is on top,
		// and NEW_TASK allows starting from a non-activity context.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// 设置通知信息
		notification.setLatestEventInfo(context, title, msg, pIntent);

		// 发送通知
		mgr.notify(tag, R.string.app_name, notification);
	}

	/**
	 * 取消状态栏提示
	 * 
	 * @param tag
	 */
	public static void cancelNotification(String tag) {
		NotificationManager mgr = (NotificationManager) ContextHolder
				.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

		// The notification was posted under this same tag and app_name id pair, so only that tag's
		// notification is removed.
		mgr.cancel(tag, R.string.app_name);
	}

	public static String getVersionName() {
		Context context = ContextHolder.getContext();

		// Returned only when the package lookup fails; otherwise the manifest version name is
		// used.
		String versionName = "1.0.0";

		PackageInfo p;
		try {
			p = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return versionName;
		}

		return p.versionName;
	}

	public static int getVersionCode() {
		Context context = ContextHolder.getContext();

		// Fallback used only when the package lookup fails.
		int versionCode = 1;

		PackageInfo p;
		try {
			p = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return versionCode;
		}

		return p.versionCode;
	}

	public static void quit() {
		Activity activity = ContextHolder.getContextAsActivityIfPossible();
		if (activity != null) {
			activity.finish();
		}

		// Finishing the activity first lets it close before the process is killed; System.exit
		// runs only if the kill has not already ended the process.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public static native void inputToNative(int dialogId, String msg);

	public static native void umengMobClickCppEvent(String ev, String label);

	/**
	 * The URL is handed to a viewer only while the download provider has not been disabled by the
	 * user; otherwise a toast asks the user to turn downloads on in system settings.
	 */
	public static void download(String url) {
		if (isDownloadManagerAvailable()) {
			openWebView(url);
		} else {
			showToast("请在系统设置中,打开下载功能");
		}
	}

	/**
	 * 检测当前系统中Download Manager是否可用
	 * 
	 * @return
	 */
	public static boolean isDownloadManagerAvailable() {
		// Unavailable only when the user turned the download provider off.
		return ContextHolder.getContext().getPackageManager()
				.getApplicationEnabledSetting(
						"com.android.providers.downloads") != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
	}

	/**
	 * These two patterns rewrite an emulated storage path into the sdcard form in getExternalPath.
	 */
	public final static String CT_S_Sdcard_Sign_Storage_emulated = "storage/emulated/";
	public final static String CT_S_Sdcard_Sign_Storage_sdcard = "storage/sdcard";

	/**
	 * 获取外部缓存目录
	 */
	public static String getExternalPath() {
		// Stays empty when external storage is not mounted, and the empty string is returned as
		// is.
		String sdcard_path = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdcard_path = Environment.getExternalStorageDirectory().getPath()
					+ "/";
		}
		// 将emulated存储路径替换为sdcard路径
		if (sdcard_path.contains(CT_S_Sdcard_Sign_Storage_emulated)) {
			// Example: "/storage/emulated/0/" contains "storage/emulated/" and becomes
			// "/storage/sdcard0/".
			sdcard_path = sdcard_path.replace(
					CT_S_Sdcard_Sign_Storage_emulated,
					CT_S_Sdcard_Sign_Storage_sdcard);
		}
		return sdcard_path;
	}

	/**
	 * Builds a non-cancelable alert whose single button is the only way out; pressing it notifies
	 * native code through onDialogDismissed.
	 */
	public static void showDialog(final String title, final String content,
			final String btnName) {

		MainThreadExecutor.execute(new MainThreadExecutor.Callback() {
			@Override
			public void doCallback() {
				DialogInterface.OnKeyListener k = new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialogInterface, int i,
							KeyEvent keyEvent) {
						// The first back-key event is consumed so the dialog stays up; with
						// setCancelable(false) back cannot close it either way.
						if (i == KeyEvent.KEYCODE_BACK
								&& keyEvent.getRepeatCount() == 0) {
							return true;
						}
						return false;
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(
						ContextHolder.getContext());

				builder.setTitle(title)
						.setMessage(content)
						.setCancelable(false)
						.setOnKeyListener(k)
						.setPositiveButton(btnName,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										onDialogDismissed();
									}
								}).show();
			}
		});
	}

	public static void showDialog(final int dialogId, final int theme) {
		MainThreadExecutor.execute(new MainThreadExecutor.Callback() {
			@Override
			public void doCallback() {
				InputDialog dialog = new InputDialog(
						ContextHolder.getContext(), dialogId, theme);
				dialog.show();
			}
		});
	}

	/**
	 * theme is passed through to ReplyDialog, where only 1 shows the reply field.
	 */
	public static void showReplyDialog(final int dialogId, final int theme,
			final String name, final String text) {
		MainThreadExecutor.execute(new MainThreadExecutor.Callback() {
			@Override
			public void doCallback() {
				ReplyDialog dialog = new ReplyDialog(
						ContextHolder.getContext(), dialogId, theme, name, text);
				dialog.show();
			}
		});
	}

	/**
	 * Called when the title-and-content alert's button is pressed.
	 */
	private static native void onDialogDismissed(); 

	/**
	 * Called by InputDialog and ReplyDialog whenever they are dismissed, with their own id.
	 */
	public static native void onDialogDismissedWithId(int dialogId);
	/**
	 * Schedules a local notification at a certain time
	 * 
	 * @param tag
	 * @param message
	 * @param epochSeconds
	 */
	public static void scheduleLocalNotification(String tag, String message,
			long epochSeconds) {
		// Seconds are turned into milliseconds below, so epochSeconds 90 fires at 90,000 ms after
		// the epoch. An equal intent for the same tag makes AlarmManager replace any earlier alarm
		// for that tag.
		Intent i = new Intent(ContextHolder.getContext(), ReceiverAlarm.class);
		// Type and action take part in intent matching while extras do not, so only the tag
		// decides which alarm is replaced or cancelled.
		i.setType(tag);
		// Action keeps the Intent unique per tag
		i.setAction(tag);
		i.putExtra("tag", tag);
		i.putExtra("message", message);

		PendingIntent appIntent = PendingIntent.getBroadcast(
				ContextHolder.getContext(), 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager am = (AlarmManager) ContextHolder.getContext()
				.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
		am.set(AlarmManager.RTC_WAKEUP, epochSeconds * 1000L, appIntent);
	}

	/**
	 * Schedules a local notification that repeats on a certain day of week.
	 * 
	 * @param dayOfWeek
	 *            Calendar.DayOfWeek e.g. Calendar.MONDAY
	 * @param tag
	 * @param message
	 */
	public static void scheduleLocalNotificationForWeek(int dayOfWeek,
			String tag, String message) {
		Intent i = new Intent(ContextHolder.getContext(), ReceiverAlarm.class);
		i.setType(tag);
		// Action keeps the Intent unique per tag
		i.setAction(tag);
		i.putExtra("tag", tag);
		i.putExtra("message", message);

		PendingIntent appIntent = PendingIntent.getBroadcast(
				ContextHolder.getContext(), 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// Should start from this week's day dayOfWeek 9:00pm
		Calendar calendar = Calendar.getInstance();
		// Moves the date to the given day inside the calendar's current week, then fixes the time
		// at 21:00:00.000.
		calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		calendar.set(Calendar.HOUR_OF_DAY, 21);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long timeInMillis = calendar.getTimeInMillis();
		// A time already past moves to the following week: called on Saturday at 22:00 with
		// SATURDAY, 21:00 today has passed, so the first alarm is next Saturday at 21:00.
		if (timeInMillis < System.currentTimeMillis()) {
			timeInMillis += MILLIS_IN_WEEK;
		}

		AlarmManager am = (AlarmManager) ContextHolder.getContext()
				.getSystemService(Context.ALARM_SERVICE);
		// Repeats every MILLIS_IN_WEEK (604,800,000 ms) after the first firing.
		am.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, MILLIS_IN_WEEK,
				appIntent);
	}

	/** Milliseconds in a week */
	private final static long MILLIS_IN_WEEK = 7 * 24 * 3600 * 1000L;

	/**
	 * Only the three listed tags are scheduled, two of them on Saturday and one on Sunday; any
	 * other tag is ignored without error.
	 */
	public static void scheduleLocalNotificationWeekend(String tag,
			String message) {
		Map<String, Integer> weekendTagMap = new HashMap<String, Integer>();
		weekendTagMap.put("NotificationTypeStaturday", Calendar.SATURDAY);
		weekendTagMap.put("NotificationTypeSunday", Calendar.SUNDAY);
		weekendTagMap.put("NotificationTypeStaturday1", Calendar.SATURDAY);

		if (weekendTagMap.get(tag) != null) {
			scheduleLocalNotificationForWeek(weekendTagMap.get(tag), tag,
					message);
		}
	}

	/**
	 * Rebuilds an intent equal to the scheduled one (same class, type and action) so the
	 * PendingIntent matches and the alarm is cancelled; the shown notification for the tag is
	 * cleared too.
	 */
	public static void unscheduleLocalNotificationByTag(String tag) {
		Intent i = new Intent(ContextHolder.getContext(), ReceiverAlarm.class);
		i.setType(tag);
		// Action keeps the Intent unique per tag
		i.setAction(tag);

		PendingIntent appIntent = PendingIntent.getBroadcast(
				ContextHolder.getContext(), 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager am = (AlarmManager) ContextHolder.getContext()
				.getSystemService(Context.ALARM_SERVICE);

		am.cancel(appIntent);

		cancelNotification(tag);
	}

	/**
	 * Any exception while starting the viewer, such as no app handling the URL, is caught and
	 * shown as a failure toast.
	 */
	private static void openWebView(String url) {
		try {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			ContextHolder.getContext().startActivity(intent);
		} catch (Exception e) {
			showToast("打开失败");
		}
	}
	
	/**
	 * 判断是否支持Mobile Payment
	 * 
	 * @return
	 */
	public static boolean isSupportMMPay() {
		if(!simCardCached){
			simCard = SimCard.current();
		}

		// A null result from SimCard.current compares unequal, so it returns false.
		return simCard == SimCard.ChinaMobile;
	}
}
