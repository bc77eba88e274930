package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo SDK's factory. The Weibo client is another app on the device (package
 * com.sina.weibo): a request starts it with the text, the image path and the transaction as
 * extras.
 */
public class WeiboShareSDK {
	public static final String WEIBO_PACKAGE = "com.sina.weibo";

	public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
		return new IWeiboShareAPI() {
			public boolean isWeiboAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			public boolean isWeiboAppSupportAPI() {
				return isWeiboAppInstalled();
			}

			public boolean registerApp() {
				return isWeiboAppInstalled();
			}

			public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
				WeiboMultiMessage message = request.multiMessage;
				Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE);
				intent.putExtra("appKey", appKey);
				intent.putExtra("transaction", request.transaction);
				if (message.textObject != null) {
					intent.putExtra("text", message.textObject.text);
				}
				if (message.imageObject != null) {
					intent.putExtra("imagePath", message.imageObject.imagePath);
				}
				context.startActivity(intent);
				return true;
			}
		};
	}
}
