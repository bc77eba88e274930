/*
 * Entry point for purchases: init sets up the MM backend, and pay moves to the main thread, wraps
 * the order details in a Product and hands it, with a count of one, to the backend chosen by
 * method. Results come back to native code through onPayDone with one of the three status values.
 */
package com.ixrobex.venus.pay;

import android.content.Context;

import com.ixrobex.venus.util.MainThreadExecutor;

public class Pay {
	private static final int PAY_METHOD_ALI = 1;
	private static final int PAY_METHOD_MM = 2;
	
	public static final int PAY_STATUS_FAILED = 0;
	public static final int PAY_STATUS_SUCCESSFUL = 1;
	public static final int PAY_STATUS_CANCELED = 2;

	public static void init(Context context) {
		MMPay.init(context);
	}
	
	public static void pay(final int method, final String subject, final String body, final String price, final String outTradeNo, final String extra) {
		MainThreadExecutor.execute(new MainThreadExecutor.Callback() {
			public void doCallback() {
				Product product = new Pay.Product(subject, body, price, extra);
				// A method other than the two constants sends no order and reports nothing.
				switch (method) {
				case PAY_METHOD_ALI:
					new AliPay().pay(product, 1, outTradeNo);
					break;
				case PAY_METHOD_MM:
					new MMPay().pay(product, 1, outTradeNo);
					break;
				}
			}
		});
	}
	
	public static native void onPayDone(int status, String outTradeNo);
	public static native String getPayServer();

	public interface IPay {
		public void pay(Product product, int count, String outTradeNo);
	}

	/**
	 * Order details passed to an IPay backend; MMPay uses only extra.
	 */
	public static class Product {
		String subject = "";
		String body = "";
		String price = "0";
		String extra = "";
		public Product(String subject, String body, String price,
				String extra) {
			super();
			this.subject = subject;
			this.body = body;
			this.price = price;
			this.extra = extra;
		}
		public String toString(){
			return "subject:" + subject + ", body:" + body + ", price:" + price + ", extra:" + extra;
		}
	};

}
