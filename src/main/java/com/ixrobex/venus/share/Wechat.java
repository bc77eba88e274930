/*
 * Shares images and web links to WeChat chats or the timeline through the WeChat SDK. init creates
 * the shared IWXAPI client and registers the app only when WeChat is installed and supports the
 * API. The four send methods repeat that check and show a toast when it fails; otherwise they
 * build a SendMessageToWX request, record its scene in sWXScene and send it. Link shares can carry
 * a thumbnail that imageToBytes encodes from a file.
 */
package com.ixrobex.venus.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ixrobex.venus.util.AndroidUtils;
import com.ixrobex.venus.util.ContextHolder;
import com.ixrobex.venus.util.Logger;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Wechat{
	
	private static final String APPID = "YOUR_WECHAT_APP_ID";
	
	private static IWXAPI mApi;
	
	/**
	 * Scene of the most recent request sent; stays -1 until one is sent.
	 */
	public static int sWXScene = -1;
	
	/**
	 * Every send method dereferences mApi, so calling one before init throws a
	 * NullPointerException.
	 */
	static void init() {
		mApi = WXAPIFactory.createWXAPI(ContextHolder.getContext(), APPID, true);
		if (mApi.isWXAppInstalled() 
				&& mApi.isWXAppSupportAPI()) {
			mApi.registerApp(APPID);
		}
	}
	
	/**
	 * Does nothing when init has not run.
	 */
	public static void handleIntent(Intent intent, IWXAPIEventHandler listener) {
		if (mApi != null) {
			mApi.handleIntent(intent, listener);
		}
	}
	
	static void sendImageToTimeline(String imagePath) {
		if (mApi.isWXAppInstalled() && mApi.isWXAppSupportAPI()) {
			WXImageObject imageObj = new WXImageObject();
			imageObj.imagePath = imagePath;
			
			WXMediaMessage msg = new WXMediaMessage(imageObj);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the request's transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			sWXScene = req.scene;
	    	mApi.sendReq(req);
		} else {
			AndroidUtils.showToast("未安装微信客户端或版本过低，请安装后重试");
		}
	}
	
	static void sendUrlToTimeline(String iconPath, String title, String desc, String url) {
		if (mApi.isWXAppInstalled() && mApi.isWXAppSupportAPI()) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;

			WXMediaMessage msg = new WXMediaMessage();
			// An empty title is replaced by the description, so the timeline post still has a
			// title; a null title throws here.
			msg.title = title.isEmpty() ? desc : title;
			msg.description = desc;
			msg.mediaObject = webpage;

			// A thumbnail is attached only for a non-empty path; if encoding fails, thumbData is
			// set to null.
			if (!TextUtils.isEmpty(iconPath))
				msg.thumbData = imageToBytes(iconPath);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			sWXScene = req.scene;
	    	mApi.sendReq(req);
		} else {
			AndroidUtils.showToast("未安装微信客户端或版本过低，请安装后重试");
		}
	}
	
	static void sendImageToSession(String imagePath) {
		if (mApi.isWXAppInstalled() && mApi.isWXAppSupportAPI()) {
			WXImageObject imageObj = new WXImageObject();
			imageObj.imagePath = imagePath;
			
			WXMediaMessage msg = new WXMediaMessage(imageObj);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			sWXScene = req.scene;
	    	mApi.sendReq(req);
		} else {
			AndroidUtils.showToast("未安装微信客户端或版本过低，请安装后重试");
		}		
	}
	
	static void sendUrlToSession(String iconPath, String title, String desc, String url) {
		if (mApi.isWXAppInstalled() && mApi.isWXAppSupportAPI()) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;

			WXMediaMessage msg = new WXMediaMessage();
			// Unlike the timeline variant, the title is used as given, even when empty.
			msg.title = title;
			msg.description = desc;
			msg.mediaObject = webpage;

			if (!TextUtils.isEmpty(iconPath))
				msg.thumbData = imageToBytes(iconPath);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			sWXScene = req.scene;
	    	mApi.sendReq(req);
		} else {
			AndroidUtils.showToast("未安装微信客户端或版本过低，请安装后重试");
		}
	}
	
	/**
	 * Decodes the file and re-encodes it as PNG at quality 100, returning the bytes, or null on
	 * failure.
	 */
	private static byte[] imageToBytes(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);

		ByteArrayOutputStream stream = null;
		byte bytesResult[] = null;
		try {
			stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			bytesResult = stream.toByteArray();
		} catch (RuntimeException e) {
			Logger.error("Send URL to Wechat Session failed: %s", e);
		} finally {
			if (stream != null)
				try {
					stream.close();
				} catch (IOException e) {
				}
		}
		return bytesResult;
	}
}
