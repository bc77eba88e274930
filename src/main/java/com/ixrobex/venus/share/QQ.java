/*
 * Shares a link to QQ or Qzone through one lazily created Tencent instance. The two entry points
 * differ only in the flag they pass. share packs the title, summary, target URL and local image
 * path into a Bundle, then calls the SDK on the main thread with the activity that was held at
 * call time.
 */
package com.ixrobex.venus.share;

import android.app.Activity;
import android.os.Bundle;

import com.ixrobex.venus.util.ContextHolder;
import com.ixrobex.venus.util.MainThreadExecutor;
import com.tencent.tauth.Tencent;

/**
 * QQ and Qzone sharing; the answers come back as activity results (10103 QQ, 10104 Qzone) that
 * TencentLogin reports.
 */
public class QQ {
	private static final String APPID = "YOUR_QQ_APP_ID";

	private static Tencent mTencent;

	/**
	 * The one Tencent instance, shared with TencentLogin.
	 */
	public static Tencent getInstance() {
		// The instance is created on first use from the held context, so ContextHolder must be set
		// before the first call.
		if (mTencent == null) {
			mTencent = Tencent.createInstance(APPID, ContextHolder.getContext());
		}
		return mTencent;
	}

	static void shareUrlToQQ(String iconPath, String title, String desc, String url) {
		share(false, iconPath, title, desc, url);
	}

	static void shareUrlToQzone(String iconPath, String title, String desc, String url) {
		share(true, iconPath, title, desc, url);
	}

	private static void share(final boolean qzone, String iconPath, String title, String desc, String url) {
		final Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("summary", desc);
		params.putString("targetUrl", url);
		params.putString("imageLocalUrl", iconPath);
		final Activity activity = ContextHolder.getContextAsActivityIfPossible();
		// Posting the SDK call to the main thread lets share be called from any thread.
		MainThreadExecutor.execute(new MainThreadExecutor.Callback() {
			public void doCallback() {
				if (qzone) {
					getInstance().shareToQzone(activity, params, null);
				} else {
					getInstance().shareToQQ(activity, params, null);
				}
			}
		});
	}
}
