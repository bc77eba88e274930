/*
 * Places orders through the MM purchase SDK; init, called via Pay.init, must succeed before pay
 * can order anything.
 */
package com.ixrobex.venus.pay;

import android.content.Context;

import com.ixrobex.venus.util.ContextHolder;

import mm.purchasesdk.Purchase;

public class MMPay implements Pay.IPay  {

	private static final String APPID = "YOUR_MM_APP_ID";
	private static final String APPKEY = "YOUR_MM_APP_KEY";

	private static Purchase purchase = null;
	private static IAPListener mListener = null;

	public static void init(Context context) {
		mListener = new IAPListener();
		purchase = Purchase.getInstance();
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e) {
			e.printStackTrace();
			// A null purchase marks setup as failed, and pay then reports the order as canceled.
			purchase = null;
			return;
		}
		try {
			purchase.init(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
			purchase = null;
		}
	}

	public void pay(Pay.Product product, int count, String outTradeNo) {
		if (purchase == null || mListener == null) {
			Pay.onPayDone(Pay.PAY_STATUS_CANCELED, outTradeNo);
			return;
		}
		try {
			// Storing the order number first lets the shared listener report it when billing
			// finishes.
			mListener.setOutTradeNo(outTradeNo);
			purchase.order(ContextHolder.getContext(), product.extra, count, outTradeNo, false, mListener);
		} catch (Exception e) {
			// An exception here is only printed, and no pay result is reported for it.
			e.printStackTrace();
		}
	}

}
