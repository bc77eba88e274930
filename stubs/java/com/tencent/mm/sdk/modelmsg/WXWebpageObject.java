package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK's web page media object.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;

	public void serialize(Bundle bundle) {
		bundle.putString("webpageUrl", webpageUrl);
	}
}
