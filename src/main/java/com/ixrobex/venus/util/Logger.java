/*
 * Logging helpers with a default tag; only the error overloads write output, formatting with
 * String.format and sending to Log.e, while the debug and warn overloads return without logging.
 */
package com.ixrobex.venus.util;

import android.util.Log;

public class Logger {
	private static final String DEFAULT_TAG = "Ixrobex.Logger";
	
	public static void debug(String format, Object... args) {
		Logger.debug(DEFAULT_TAG, format, args);
	}
	
	public static void debug(String tag, String msg) {
	}
	
	public static void debug(String tag, String format, Object... args) {
	}
	
	public static void warn(String tag, String format, Object... args) {
	}
	
	public static void warn(String format, Object... args) {
		warn(DEFAULT_TAG, format, args);
	}
	
	/**
	 * format and args go through String.format, so a pattern that does not fit its arguments
	 * throws.
	 */
	public static void error(String tag, String format, Object... args) {
		Log.e(tag, String.format(format, args));
	}
	
	public static void error(String format, Object... args) {
		error(DEFAULT_TAG, format, args);
	}
}
