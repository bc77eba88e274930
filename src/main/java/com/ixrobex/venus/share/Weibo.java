/*
 * Shares text and an image to Weibo through the Weibo share SDK. init creates the client and
 * registers the app when the Weibo app is installed and supports the API, and send needs init
 * first because it uses that client.
 */
package com.ixrobex.venus.share;

import android.text.TextUtils;

import com.ixrobex.venus.util.AndroidUtils;
import com.ixrobex.venus.util.ContextHolder;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class Weibo {
	private static final String APPKEY = "YOUR_WEIBO_APP_KEY";
	
	private static IWeiboShareAPI mApi;
	
	static void init() {
		mApi = WeiboShareSDK.createWeiboAPI(ContextHolder.getContext(), APPKEY);
		if (mApi.isWeiboAppInstalled() && mApi.isWeiboAppSupportAPI()) {
			mApi.registerApp();
		}
	}
	
	static void send(String content, String imagePath) {
		if (mApi.isWeiboAppInstalled() && mApi.isWeiboAppSupportAPI()) {
			WeiboMultiMessage message = new WeiboMultiMessage();
			// Text and image are each attached only when non-empty, so either can be left out;
			// with both empty the request carries an empty message.
			if(!TextUtils.isEmpty(content)){
		    	TextObject textObject = new TextObject();
		    	textObject.text = content;
		    	message.textObject = textObject;
			}

			if(!TextUtils.isEmpty(imagePath)){
		    	ImageObject imageObject = new ImageObject();
		    	imageObject.imagePath = imagePath;
		    	message.imageObject = imageObject;
			}


			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			// The current time in milliseconds identifies the request.
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = message;
			mApi.sendRequest(request);
		} else {
			AndroidUtils.showToast("未安装微博官方客户端或版本过低，请安装后重试");
		}
	}
	

	
}
