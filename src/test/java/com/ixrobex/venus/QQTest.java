/*
 * Checks QQ login, token storage and restore, the user-info lookup, and QQ and Qzone sharing
 * against a started AppActivity. A local HTTP server, reached through the tencent.userinfo.url
 * system property, records each user-info query and answers with the body and status the test
 * sets. logIn plays the QQ client by answering the login request with a JSON response.
 */
package com.ixrobex.venus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixrobex.venus.login.Login;
import com.ixrobex.venus.share.QQ;
import com.ixrobex.venus.share.Share;
import com.sun.net.httpserver.HttpServer;
import com.tencent.connect.auth.QQToken;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QQTest {
	private AppActivity activity;
	private HttpServer server;
	/**
	 * Query strings received by the server, in arrival order.
	 */
	private final List<String> asked = new ArrayList<String>();
	private String profile;
	/**
	 * Status the server answers with; a test raises it to force a failure.
	 */
	private int status = 200;

	@Before
	public void start() throws Exception {
		activity = Game.start();
		// The replacement of Tencent's user-info service, on this machine.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Port 0 lets the system choose a free port, which is read back to build the URL.
		server.createContext("/user", exchange -> {
			asked.add(exchange.getRequestURI().getQuery());
			byte[] body = profile.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.setProperty("tencent.userinfo.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/user");
	}

	@After
	public void stop() {
		// The server is stopped and the property cleared so that no test sees another test's
		// server.
		server.stop(0);
		System.clearProperty("tencent.userinfo.url");
	}

	/** Logs in as the player openid, answering as the QQ client does. */
	private void logIn(String openid) {
		Login.login();
		IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		// Login starts request 10100 aimed at the QQ client package; the answer returns with
		// result code 10101 and the token JSON under key_response.
		assertEquals(10100, login.requestCode);
		assertEquals("com.tencent.mobileqq", login.intent.getPackage());
		Intent answer = new Intent().putExtra("key_response",
				"{\"openid\":\"" + openid + "\",\"access_token\":\"T-" + openid + "\",\"expires_in\":7200}");
		shadowOf(activity).receiveResult(login.intent, 10101, answer);
	}

	private SharedPreferences stored() {
		return activity.getSharedPreferences("SharedPreferences_tencent_login", Context.MODE_PRIVATE);
	}

	@Test
	public void loginStoresTheTokenAndTellsTheGame() {
		logIn("OPEN1");
		assertEquals("[Login.onLoginSuccessed(OPEN1)]", Game.heard().toString());
		assertEquals("OPEN1", stored().getString("openid", null));
		assertEquals("T-OPEN1", stored().getString("access_token", null));
		// The expiry is stored as an absolute time, now plus 7200 s in ms; the window of 7100000
		// to 7200000 ms leaves 100 s for the test itself.
		long left = stored().getLong("expires_in", 0) - System.currentTimeMillis();
		assertTrue(left > 7100000 && left <= 7200000);
	}

	@Test
	public void aNewStartRestoresAStoredTokenUnlessItExpired() {
		stored().edit().putString("openid", "OLD").putString("access_token", "T-OLD")
				.putLong("expires_in", System.currentTimeMillis() - 1000).commit();
		// A restart with an expired stored token must not load it.
		Game.start();
		QQToken token = QQ.getInstance().getQQToken();
		assertNotEquals("OLD", token.getOpenId());

		stored().edit().putString("openid", "KEPT").putString("access_token", "T-KEPT")
				.putLong("expires_in", System.currentTimeMillis() + 3600000).commit();
		Game.start();
		// The token read before the second start is checked again, so the shared Tencent instance
		// keeps one QQToken across starts and the restart loads the unexpired token into it.
		assertEquals("KEPT", token.getOpenId());
		assertEquals("T-KEPT", token.getAccessToken());
		assertTrue(token.isSessionValid());
	}

	@Test
	public void userInfoCutsTheNicknameAndReadsAnUnknownGenderAsMale() throws Exception {
		logIn("OPEN2");
		// The nine-character nickname is cut to its first seven characters, and the gender value
		// the test names unknown is reported as the male value.
		profile = "{\"nickname\":\"一二三四五六七八九\",\"gender\":\"未知\",\"figureurl_qq_2\":\"http://q/2.png\"}";
		Login.getUserInfo();
		assertTrue(Game.await("Login.onGetUserInfoSuccessed(一二三四五六七, 男, http://q/2.png)"));
		// The query carries the openid and access token from the login.
		assertEquals("openid=OPEN2&access_token=T-OPEN2", asked.get(0));

		// A profile without figureurl_qq_2 gives an empty picture URL.
		profile = "{\"nickname\":\"Ann\",\"gender\":\"女\"}";
		Login.getUserInfo();
		assertTrue(Game.await("Login.onGetUserInfoSuccessed(Ann, 女, )"));
	}

	@Test
	public void userInfoFailuresGiveEmptyStrings() throws Exception {
		logIn("OPEN3");
		// A 500 answer still reaches the game through onGetUserInfoSuccessed, with three empty
		// strings.
		status = 500;
		profile = "{}";
		Login.getUserInfo();
		assertTrue(Game.await("Login.onGetUserInfoSuccessed(, , )"));

		Game.start();
		// Without the URL property the empty answer arrives at once, so Game.heard needs no wait.
		System.clearProperty("tencent.userinfo.url");
		Login.getUserInfo();
		assertEquals("[Login.onGetUserInfoSuccessed(, , )]", Game.heard().toString());
	}

	@Test
	public void sharesToQQAndQzoneAreAnsweredToTheGame() {
		Share.shareUrlToQQ("/sdcard/icon.png", "Venus", "Play with me", "http://venus.example/");
		IntentForResult qq = shadowOf(activity).getNextStartedActivityForResult();
		// The share is started for request 10103 with the bundle's four values as extras.
		assertEquals(10103, qq.requestCode);
		assertEquals("Venus", qq.intent.getStringExtra("title"));
		assertEquals("Play with me", qq.intent.getStringExtra("summary"));
		assertEquals("http://venus.example/", qq.intent.getStringExtra("targetUrl"));
		assertEquals("/sdcard/icon.png", qq.intent.getStringExtra("imageLocalUrl"));
		shadowOf(activity).receiveResult(qq.intent, -1, null);

		Share.shareUrlToQzone("/sdcard/icon.png", "Venus", "Play with me", "http://venus.example/");
		IntentForResult qzone = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(10104, qzone.requestCode);
		shadowOf(activity).receiveResult(qzone.intent, 0, null);
		// The game hears share type 2 for QQ and 3 for Qzone, each with the result code that came
		// back.
		assertEquals("[Share.onSharedResp(2, -1), Share.onSharedResp(3, 0)]", Game.heard().toString());
	}
}
