package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's callback of a request.
 */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError uiError);

	void onCancel();
}
