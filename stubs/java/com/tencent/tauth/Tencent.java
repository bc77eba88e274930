package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's entry point. The QQ client is another app on the device: login and
 * share start its screen for a result, and its login answer comes back in the result intent as the
 * JSON string extra "key_response".
 */
public class Tencent {
	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	public static final int REQUEST_LOGIN = 10100;
	public static final int REQUEST_QQ_SHARE = 10103;
	public static final int REQUEST_QZONE_SHARE = 10104;

	private final String mAppId;
	private final QQToken mToken = new QQToken();

	private Tencent(String appId) {
		mAppId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void setOpenId(String openId) {
		mToken.setOpenId(openId);
	}

	public void setAccessToken(String accessToken, String expiresInSeconds) {
		mToken.setAccessToken(accessToken, expiresInSeconds);
	}

	public QQToken getQQToken() {
		return mToken;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		Intent intent = clientIntent("action_login");
		intent.putExtra("scope", scope);
		activity.startActivityForResult(intent, REQUEST_LOGIN);
	}

	/**
	 * Reads the client's login answer, keeps its session and hands it to the listener.
	 */
	public void handleLoginData(Intent data, IUiListener listener) {
		String response = data == null ? null : data.getStringExtra("key_response");
		if (response == null) {
			listener.onError(new UiError(-1, "no login answer"));
			return;
		}
		try {
			JSONObject json = new JSONObject(response);
			setOpenId(json.getString("openid"));
			setAccessToken(json.getString("access_token"), json.getString("expires_in"));
			listener.onComplete(json);
		} catch (JSONException e) {
			listener.onError(new UiError(-2, e.getMessage()));
		}
	}

	/**
	 * The answer comes back as an activity result with the request code; the listener is not
	 * called.
	 */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		activity.startActivityForResult(clientIntent("action_share_qq").putExtras(params), REQUEST_QQ_SHARE);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		activity.startActivityForResult(clientIntent("action_share_qzone").putExtras(params), REQUEST_QZONE_SHARE);
	}

	private Intent clientIntent(String action) {
		Intent intent = new Intent(QQ_PACKAGE + "." + action);
		intent.setPackage(QQ_PACKAGE);
		intent.putExtra("appid", mAppId);
		return intent;
	}
}
