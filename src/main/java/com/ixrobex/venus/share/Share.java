/*
 * Static entry point for sharing that forwards each request to the Wechat, Weibo or QQ helper.
 * init must run before the Wechat and Weibo calls, because those helpers use the client it
 * creates. Outcomes reach native code through onSharedResp, tagged with a ShareScene value.
 */
package com.ixrobex.venus.share;

public class Share {
	public static void init() {
		Wechat.init();
		Weibo.init();
	}
	
	public static void shareUrlToWechat(String iconPath, String title, String desc, String url) {
		Wechat.sendUrlToSession(iconPath, title, desc, url);
	}
	
	public static void shareImageToWechat(String imagePath) {
		Wechat.sendImageToSession(imagePath);
	}
	
	public static void shareUrlToWechatTimeline(String iconPath, String title, String desc, String url) {
		Wechat.sendUrlToTimeline(iconPath, title, desc, url);
	}
	
	public static void shareImageToWechatTimeline(String imagePath) {
		Wechat.sendImageToTimeline(imagePath);
	}
	
	public static void shareToWeibo(String content, String imagePath) {
		Weibo.send(content, imagePath);
	}
	
	public static void shareUrlToQzone(String iconPath, String title, String desc, String url) {
		QQ.shareUrlToQzone(iconPath, title, desc, url);
	}
	
	public static void shareUrlToQQ(String iconPath, String title, String desc, String url) {
		QQ.shareUrlToQQ(iconPath, title, desc, url);
	}
	
	public static native void onSharedResp(int scene, int errCode);
	
	/**
	 * Scene codes passed as the first argument of onSharedResp; interface fields are implicitly
	 * public, static and final.
	 */
	public interface ShareScene {
	    static int session  = 0;
	    static int timeline = 1;
	    static int qq = 2;
	    static int qzone = 3;
	    static int weibo = 4;
	}
}
