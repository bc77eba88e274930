package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK's image media object, given by the image's path.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {
	public String imagePath;

	public void serialize(Bundle bundle) {
		bundle.putString("imagePath", imagePath);
	}
}
