package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's share API object.
 */
public interface IWeiboShareAPI {
	boolean isWeiboAppInstalled();

	boolean isWeiboAppSupportAPI();

	boolean registerApp();

	boolean sendRequest(SendMultiMessageToWeiboRequest request);
}
