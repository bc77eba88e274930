package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK's message: title, description, thumbnail and one media object.
 */
public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject object) {
		mediaObject = object;
	}

	public interface IMediaObject {
		void serialize(Bundle bundle);
	}

	void serialize(Bundle bundle) {
		bundle.putString("title", title);
		bundle.putString("description", description);
		bundle.putByteArray("thumbData", thumbData);
		if (mediaObject != null) {
			mediaObject.serialize(bundle);
		}
	}
}
