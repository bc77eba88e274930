package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK's request; its fields travel to the client as extras.
 */
public abstract class BaseReq {
	public String transaction;

	public void toBundle(Bundle bundle) {
		bundle.putString("transaction", transaction);
	}
}
