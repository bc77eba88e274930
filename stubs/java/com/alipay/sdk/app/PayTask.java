package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's pay call. The service can't be reached, so every order answers with a
 * failed status; only a test's own call to answerStatus may set another status.
 */
public class PayTask {
	/** Alipay's status of an order that failed. */
	public static final String FAILED = "4000";

	private static String sStatus = FAILED;

	public PayTask(Activity activity) {
	}

	/** For tests only: the status that each later order answers. */
	public static void answerStatus(String status) {
		sStatus = status;
	}

	public String pay(String orderInfo) {
		return "resultStatus={" + sStatus + "};memo={};result={" + orderInfo + "}";
	}
}
