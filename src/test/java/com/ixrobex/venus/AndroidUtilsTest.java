/*
 * Runs the AndroidUtils helpers and their neighbours against a started AppActivity under
 * Robolectric, and checks what reaches Android and what reaches the game. Shadows of the alarm and
 * notification services capture scheduled alarms and posted notifications. Game.heard reads the
 * calls made to the game as cocos2dcpp log lines after running the main looper. Tests that post
 * work to the main thread idle the main looper before they assert, since nothing posted runs until
 * then.
 */
package com.ixrobex.venus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrobex.venus.ui.InputDialog;
import com.ixrobex.venus.util.AndroidUtils;
import com.ixrobex.venus.util.Device;
import com.ixrobex.venus.util.LoadingSplash;
import com.ixrobex.venus.util.MainThreadExecutor;
import com.ixrobex.venus.util.SimCard;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsTest {
	private AppActivity activity;
	private ShadowAlarmManager alarms;
	private NotificationManager notifications;

	@Before
	public void start() {
		// Each test starts a fresh activity, which also sets ContextHolder and clears the log, so
		// calls heard in one test do not carry over.
		activity = Game.start();
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void timedNotificationIsPostedWhenItsAlarmGoesOff() {
		// The time is given in seconds: 2000000000 s becomes an RTC_WAKEUP alarm at 2000000000000
		// ms.
		AndroidUtils.scheduleLocalNotification("daily", "Come back", 2000000000L);
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(2000000000000L, alarm.getTriggerAtMs());

		// Firing the alarm delivers its intent; idling runs the receiver, which posts the
		// notification under the tag with R.string.app_name as its id.
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = shadowOf(notifications).getNotification("daily", R.string.app_name);
		assertEquals("Venus", shadowOf(notification).getContentTitle());
		assertEquals("Come back", shadowOf(notification).getContentText());
		// Tapping the notification opens AppActivity with the tag as an extra.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(AppActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals("daily", opens.getStringExtra("tag"));
	}

	@Test
	public void weekendNotificationRepeatsWeeklyAtNineOnItsDayAndOnlyForKnownTags() {
		// Only known tags schedule anything, so "Monday" leaves no alarm.
		AndroidUtils.scheduleLocalNotificationWeekend("Monday", "Play");
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		AndroidUtils.scheduleLocalNotificationWeekend("NotificationTypeSunday", "Play");
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The weekly interval is 7 × 24 × 3600 × 1000 = 604800000 ms; the first trigger falls on a
		// Sunday at hour 21 and lies in the future.
		assertEquals(7 * 24 * 3600 * 1000L, alarm.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(Calendar.SUNDAY, at.get(Calendar.DAY_OF_WEEK));
		assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
	}

	@Test
	public void eachNotificationOpensTheGameWithItsOwnTag() throws Exception {
		// Two tags are posted in turn, and sending a's content intent must still carry "a", so the
		// second notification must not overwrite the first one's extras.
		AndroidUtils.showNotification(activity, "a", "t", "m");
		AndroidUtils.showNotification(activity, "b", "t", "m");
		shadowOf(notifications).getNotification("a", R.string.app_name).contentIntent.send();
		assertEquals("a", shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("tag"));
	}

	@Test
	public void callbacksQueuedFromManyThreadsAllRunOnTheMainThread() throws Exception {
		final AtomicInteger ran = new AtomicInteger();
		// Four threads each queue 500 callbacks, so exactly 2000 must run once the threads are
		// joined and the main looper is idled; a lost or doubled callback shows up in the count.
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			threads[t] = new Thread() {
				public void run() {
					for (int i = 0; i < 500; i++) {
						MainThreadExecutor.execute(new MainThreadExecutor.Callback() {
							public void doCallback() {
								ran.incrementAndGet();
							}
						});
					}
				}
			};
			threads[t].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2000, ran.get());
	}

	@Test
	public void unscheduleCancelsOnlyThatTagsAlarmAndNotification() {
		for (String tag : new String[] { "a", "b" }) {
			AndroidUtils.scheduleLocalNotification(tag, "m", 2000000000L);
			AndroidUtils.showNotification(activity, tag, "t", "m");
		}
		// Alarms are told apart by their intent action, which holds the tag, so only a's alarm and
		// a's notification go away.
		AndroidUtils.unscheduleLocalNotificationByTag("a");

		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals("b", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getAction());
		assertNull(shadowOf(notifications).getNotification("a", R.string.app_name));
		assertEquals(1, shadowOf(notifications).size());
	}

	@Test
	public void messageDialogIgnoresBackAndItsButtonTellsTheGame() {
		AndroidUtils.showDialog("Title", "Content", "OK");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// A full back press, down then up, must leave the dialog showing.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Only the positive button tells the game, as a single onDialogDismissed call.
		assertEquals(Arrays.asList("AndroidUtils.onDialogDismissed()"), Game.heard());
	}

	@Test
	public void inputDialogSendsTheTextThenTellsOfTheDismissal() {
		// The first argument is the id that comes back in both calls, and the text is sent before
		// the dismissal is reported.
		AndroidUtils.showDialog(7, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof InputDialog);
		((EditText) dialog.findViewById(R.id.editText1)).setText("hello");
		dialog.findViewById(R.id.button1).performClick();
		assertEquals(Arrays.asList("AndroidUtils.inputToNative(7, hello)",
				"AndroidUtils.onDialogDismissedWithId(7)"), Game.heard());

		// The log is cleared so the second check sees only dialog 8; a dismissal without the
		// button sends no text.
		org.robolectric.shadows.ShadowLog.clear();
		AndroidUtils.showDialog(8, 0);
		ShadowDialog.getLatestDialog().dismiss();
		assertEquals(Arrays.asList("AndroidUtils.onDialogDismissedWithId(8)"), Game.heard());
	}

	@Test
	public void replyDialogShowsTheMessageAndOnlyThemeOneReplies() {
		// With 1 as the second argument, the dialog shows the name followed by a colon, shows the
		// message, and lets the player reply under id 3.
		AndroidUtils.showReplyDialog(3, 1, "Alice", "Hi");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Alice:", ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		assertEquals("Hi", ((TextView) dialog.findViewById(R.id.textView2)).getText().toString());
		((EditText) dialog.findViewById(R.id.editText1)).setText("Yo");
		dialog.findViewById(R.id.button1).performClick();
		assertEquals(Arrays.asList("AndroidUtils.inputToNative(3, Yo)",
				"AndroidUtils.onDialogDismissedWithId(3)"), Game.heard());

		// With 2, the reply button and the text box are hidden.
		AndroidUtils.showReplyDialog(4, 2, "Bob", "Bye");
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.button1).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.editText1).getVisibility());
	}

	@Test
	public void toastShowsTheText() {
		AndroidUtils.showToast("Saved");
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resourcesAreReadByName() {
		assertEquals("Venus", AndroidUtils.getResourceString("app_name"));
		assertTrue(AndroidUtils.getResourceBoolean("splash_ixrobex_enabled"));
		assertFalse(AndroidUtils.getResourceBoolean("splash_co_enabled"));
		// At hdpi the density is 1.5, so 10 dip gives 15 px.
		RuntimeEnvironment.setQualifiers("hdpi");
		assertEquals(15, AndroidUtils.dip2px(10));
		try {
			// An unknown name throws Resources.NotFoundException instead of giving a default.
			AndroidUtils.getResourceInteger("no_such_integer");
			fail();
		} catch (Resources.NotFoundException expected) {
		}
	}

	@Test
	public void appAndDeviceFacts() {
		assertEquals("1.0", AndroidUtils.getVersionName());
		assertEquals(1, AndroidUtils.getVersionCode());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With external storage mounted, the path is the storage directory with a trailing slash.
		assertEquals(Environment.getExternalStorageDirectory().getPath() + "/", AndroidUtils.getExternalPath());
		assertFalse(Device.hasSmartBar());
		// The smart bar is read from the build's product name, so setting this product turns it
		// on.
		ShadowBuild.setProduct("meizu_mx4");
		assertTrue(Device.hasSmartBar());
	}

	@Test
	public void onlyAChinaMobileSimSupportsMMPay() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Only the first subscriber id supports MM pay; the second reads as the ChinaUnicom
		// SimCard and a null id gives no SimCard, and both of these refuse.
		shadowOf(telephony).setSubscriberId("460071234567890");
		assertTrue(AndroidUtils.isSupportMMPay());
		shadowOf(telephony).setSubscriberId("460011234567890");
		assertSame(SimCard.ChinaUnicom, SimCard.current());
		assertFalse(AndroidUtils.isSupportMMPay());
		shadowOf(telephony).setSubscriberId(null);
		assertNull(SimCard.current());
		assertFalse(AndroidUtils.isSupportMMPay());
	}

	@Test
	public void downloadOpensTheUrlOnlyWhileTheDownloadProviderIsOn() {
		// The download provider package is installed so that its enabled state can be checked.
		PackageInfo provider = new PackageInfo();
		provider.packageName = "com.android.providers.downloads";
		PackageManager packages = activity.getPackageManager();
		shadowOf(packages).installPackage(provider);
		AndroidUtils.download("http://example.com/venus.apk");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/venus.apk", view.getDataString());

		// Once the user disables the provider, the URL is not opened and a toast is shown instead.
		packages.setApplicationEnabledSetting(provider.packageName,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
		AndroidUtils.download("http://example.com/venus.apk");
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("请在系统设置中,打开下载功能", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void splashCoversTheContentForItsTwoSeconds() {
		LoadingSplash.show();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The splash is added as the last child of the content view.
		LoadingSplash splash = (LoadingSplash) content.getChildAt(content.getChildCount() - 1);
		assertEquals(R.drawable.splash, shadowOf(splash.getDrawable()).getCreatedFromResId());

		// After hiding, the splash stays attached while the looper runs the posted work, and it is
		// removed only once two seconds of looper time have passed.
		LoadingSplash.hide();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(content, splash.getParent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(splash.getParent());
	}

	@Test
	public void feedbackOpensTheConversationScreen() {
		// sync is called only to show that it runs after feedback without throwing.
		Feedback.feedback();
		assertEquals("com.umeng.fb.ConversationActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Feedback.sync();
	}
}
