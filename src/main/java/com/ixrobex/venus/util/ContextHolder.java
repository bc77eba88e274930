package com.ixrobex.venus.util;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the context that AppActivity sets at start; the static helpers all work from it.
 */
public class ContextHolder {
	/**
	 * Null until AppActivity.onCreate runs; each new AppActivity replaces it.
	 */
	private static Context sContext = null;

	public static void setContext(Context context) {
		sContext = context;
	}

	public static Context getContext() {
		return sContext;
	}

	/**
	 * Returns null when the held context is not an Activity.
	 */
	public static Activity getContextAsActivityIfPossible() {
		// instanceof is false for null, so an unset holder also gives null.
		if (sContext instanceof Activity) {
			return (Activity) sContext;
		}
		return null;
	}
}
