/*
 * Builds an Alipay order string for one product and trade number, passes it to the Alipay SDK on a
 * new thread, and turns the resultStatus in the SDK's answer into one Pay.onPayDone call. A status
 * of 9000 reports success, 6001 reports cancellation and any other status reports failure, each
 * with the same outTradeNo so the game can match the answer to its order.
 */
package com.ixrobex.venus.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.ixrobex.venus.util.ContextHolder;

/**
 * One Alipay order; Pay creates an instance for each payment.
 */
public class AliPay implements Pay.IPay {

	private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	private static final String SELLER = "YOUR_ALIPAY_SELLER";

	public void pay(Pay.Product product, int count, final String outTradeNo) {
		// The order string and the activity are read on the calling thread and captured as finals
		// for the worker thread.
		final String orderInfo = getOrderInfo(product, outTradeNo);
		final Activity activity = ContextHolder.getContextAsActivityIfPossible();
		// Alipay's pay call blocks until the player is done, so it runs off the main thread.
		new Thread() {
			public void run() {
				String result = new PayTask(activity).pay(orderInfo);
				String status = getResultStatus(result);
				if ("9000".equals(status)) {
					Pay.onPayDone(Pay.PAY_STATUS_SUCCESSFUL, outTradeNo);
				} else if ("6001".equals(status)) {
					Pay.onPayDone(Pay.PAY_STATUS_CANCELED, outTradeNo);
				} else {
					Pay.onPayDone(Pay.PAY_STATUS_FAILED, outTradeNo);
				}
			}
		}.start();
	}

	private static String getOrderInfo(Pay.Product product, String outTradeNo) {
		// Each field is written as key="value" and the fields are joined with &; the notify URL is
		// asked of Pay.getPayServer each time an order is built.
		return "partner=\"" + PARTNER + "\""
				+ "&seller_id=\"" + SELLER + "\""
				+ "&out_trade_no=\"" + outTradeNo + "\""
				+ "&subject=\"" + product.subject + "\""
				+ "&body=\"" + product.body + "\""
				+ "&total_fee=\"" + product.price + "\""
				+ "&notify_url=\"" + Pay.getPayServer() + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
	}

	/**
	 * Alipay answers "resultStatus={9000};memo={...};result={...}".
	 */
	private static String getResultStatus(String result) {
		String key = "resultStatus={";
		// For "resultStatus={9000};memo={}" the key is found at 0, so start is 14, the next "}" is
		// at 18, and substring(14, 18) gives "9000".
		int start = result.indexOf(key) + key.length();
		return result.substring(start, result.indexOf("}", start));
	}
}
