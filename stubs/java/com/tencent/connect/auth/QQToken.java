package com.tencent.connect.auth;

/**
 * Stand-in for the QQ SDK's session: open id and access token with its deadline.
 */
public class QQToken {
	private String mOpenId;
	private String mAccessToken;
	private long mExpireTime = 0;

	public String getOpenId() {
		return mOpenId;
	}

	public void setOpenId(String openId) {
		mOpenId = openId;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String accessToken, String expiresInSeconds) {
		mAccessToken = accessToken;
		mExpireTime = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000;
	}

	public boolean isSessionValid() {
		return mAccessToken != null && System.currentTimeMillis() < mExpireTime;
	}
}
