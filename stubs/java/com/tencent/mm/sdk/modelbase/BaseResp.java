package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's answer, read from the client's intent.
 */
public class BaseResp {
	public int errCode;
	public String transaction;
}
