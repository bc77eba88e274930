package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the QQ SDK's user-info request. Tencent's service can't be had, so it asks the
 * replacement at the address in the system property "tencent.userinfo.url" (unset by default):
 * a GET with openid and access_token, whose JSON body goes to onComplete on the main thread.
 */
public class UserInfo {
	public static final String URL_PROPERTY = "tencent.userinfo.url";

	private final QQToken mToken;

	public UserInfo(Context context, QQToken token) {
		mToken = token;
	}

	public void getUserInfo(final IUiListener listener) {
		final String server = System.getProperty(URL_PROPERTY);
		if (server == null || mToken.getOpenId() == null || !mToken.isSessionValid()) {
			listener.onError(new UiError(-1, "no user-info service or no valid session"));
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				try {
					final JSONObject json = new JSONObject(get(server + "?openid="
							+ URLEncoder.encode(mToken.getOpenId(), "UTF-8") + "&access_token="
							+ URLEncoder.encode(mToken.getAccessToken(), "UTF-8")));
					main.post(new Runnable() {
						public void run() {
							listener.onComplete(json);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						public void run() {
							listener.onError(new UiError(-2, e.toString()));
						}
					});
				}
			}
		}.start();
	}

	private static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
