/*
 * Checks that sharing to the WeChat session, the WeChat timeline and Weibo starts the right client
 * with the right extras, that a WeChat answer reaches the game, and that a missing client only
 * gets a toast. A client counts as installed once its package is added to the shadow package
 * manager.
 */
package com.ixrobex.venus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ixrobex.venus.share.Share;
import com.ixrobex.venus.wxapi.WXEntryActivity;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WechatWeiboTest {
	/**
	 * A real image file in the source tree, read relative to the working directory, so the
	 * thumbnail has bytes.
	 */
	private static final String ICON = "src/main/res/drawable/icon.png";
	private AppActivity activity;

	@Before
	public void start() {
		activity = Game.start();
	}

	private void install(String packageName) {
		PackageInfo client = new PackageInfo();
		client.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(client);
	}

	/** The intent that started the client, checked to go to the given package. */
	private Intent sent(String packageName) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(packageName, intent.getPackage());
		return intent;
	}

	@Test
	public void webPagesGoToTheSessionAndTheTimeline() {
		install("com.tencent.mm");
		Share.shareUrlToWechat(ICON, "Venus", "Play with me", "http://venus.example/");
		Intent session = sent("com.tencent.mm");
		// Scene 0 is the session and 1 is the timeline; the icon file is turned into thumbData.
		assertEquals(0, session.getIntExtra("scene", -1));
		assertEquals("Venus", session.getStringExtra("title"));
		assertEquals("Play with me", session.getStringExtra("description"));
		assertEquals("http://venus.example/", session.getStringExtra("webpageUrl"));
		assertTrue(session.getByteArrayExtra("thumbData").length > 0);

		Share.shareUrlToWechatTimeline(ICON, "Venus", "Play with me", "http://venus.example/");
		Intent timeline = sent("com.tencent.mm");
		assertEquals(1, timeline.getIntExtra("scene", -1));
		assertEquals("Venus", timeline.getStringExtra("title"));
	}

	@Test
	public void timelineTakesTheDescriptionForAnEmptyTitleAndNoIconGivesNoThumbnail() {
		install("com.tencent.mm");
		// An empty title on the timeline takes the description in its place, and an empty icon
		// path sends no thumbnail.
		Share.shareUrlToWechatTimeline("", "", "Play with me", "http://venus.example/");
		Intent timeline = sent("com.tencent.mm");
		assertEquals("Play with me", timeline.getStringExtra("title"));
		assertNull(timeline.getByteArrayExtra("thumbData"));
	}

	@Test
	public void imagesGoToTheSessionAndTheTimeline() {
		install("com.tencent.mm");
		Share.shareImageToWechat("/sdcard/shot.png");
		Intent session = sent("com.tencent.mm");
		assertEquals(0, session.getIntExtra("scene", -1));
		assertEquals("/sdcard/shot.png", session.getStringExtra("imagePath"));

		Share.shareImageToWechatTimeline("/sdcard/shot.png");
		assertEquals(1, sent("com.tencent.mm").getIntExtra("scene", -1));
	}

	@Test
	public void wechatsAnswerReachesTheGameWithTheSceneOfTheLastSend() {
		install("com.tencent.mm");
		Share.shareImageToWechatTimeline("/sdcard/shot.png");
		Intent request = sent("com.tencent.mm");

		// The answer carries the request's transaction so it is matched to the last send; error
		// code -2 is heard as share type 1 with -2, and the entry activity finishes itself.
		Intent answer = new Intent(activity, WXEntryActivity.class).putExtra("errCode", -2)
				.putExtra("transaction", request.getStringExtra("transaction"));
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		assertEquals("[Share.onSharedResp(1, -2)]", Game.heard().toString());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void weiboGetsTheTextAndTheImage() {
		install("com.sina.weibo");
		Share.shareToWeibo("Venus is fun", "/sdcard/shot.png");
		// Weibo receives the text and the image path unchanged.
		Intent weibo = sent("com.sina.weibo");
		assertEquals("Venus is fun", weibo.getStringExtra("text"));
		assertEquals("/sdcard/shot.png", weibo.getStringExtra("imagePath"));
	}

	@Test
	public void aMissingClientGetsNothingAndTheToastSaysSo() {
		// Without the WeChat or Weibo package, each share shows its own toast and no activity is
		// started.
		Share.shareUrlToWechat(ICON, "Venus", "Play with me", "http://venus.example/");
		assertEquals("未安装微信客户端或版本过低，请安装后重试", ShadowToast.getTextOfLatestToast());
		Share.shareToWeibo("Venus is fun", "/sdcard/shot.png");
		assertEquals("未安装微博官方客户端或版本过低，请安装后重试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
