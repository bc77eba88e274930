/*
 * Static facade that holds one ILogin backend, created as a TencentLogin on the first init call,
 * and forwards each request to it; every forwarding call does nothing until init has run.
 */
package com.ixrobex.venus.login;

import android.app.Activity;
import android.content.Intent;

import com.ixrobex.venus.util.ContextHolder;

public class Login {
	private static ILogin instance = null;
	
	/**
	 * Repeated calls keep the same backend but run its init again.
	 */
	public static void init() {
		if (instance == null) {
			instance = new TencentLogin();
		}
		instance.init();
	}
	
	public static void login() {
		// Skipped when no activity is available, so sign-in needs a current Activity.
		Activity activity = ContextHolder.getContextAsActivityIfPossible();
		if (activity != null && instance != null) {
			instance.login(activity);
		}
	}
	
	public static void logout() {
		if (instance != null) {
			instance.logout();
		}
	}
	
	public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (instance != null) {
			instance.handleActivityResult(requestCode, resultCode, data);
		}
	}
	
	public static void getUserInfo() {
		if (instance != null) {
			instance.getUserInfo();
		}
	}
	
	public static native void onLoginSuccessed(String openId);
	public static native void onGetUserInfoSuccessed(String nickName, String sex, String headUrl);
}
