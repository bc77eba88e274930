package com.ixrobex.venus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does and reads what the game hears, the cocos2dcpp log lines. */
public class Game {
	public static AppActivity start() {
		// Clears the log so heard() holds only this start's lines.
		ShadowLog.clear();
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** What the game has heard once the main looper has run what was posted. */
	public static List<String> heard() {
		// Callbacks posted to the main looper run first, so their log lines are included.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp")) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** Runs the main looper until the game hears line, for answers that come from other threads. */
	public static boolean await(String line) throws InterruptedException {
		// Waits up to 100 × 50 ms = 5 s for answers from other threads, then checks once more.
		for (int i = 0; i < 100 && !heard().contains(line); i++) {
			Thread.sleep(50);
		}
		return heard().contains(line);
	}
}
