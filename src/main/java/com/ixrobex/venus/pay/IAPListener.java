/*
 * Listener for the MM purchase SDK that reports the billing outcome of the pending order to
 * Pay.onPayDone; the other SDK callbacks do nothing.
 */
package com.ixrobex.venus.pay;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

class IAPListener implements OnPurchaseListener {
	private String outTradeNo = null;
	
	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}
	
	public void onAfterApply() {
		
	}
	public void onAfterDownload() {
		
	}
	public void onBeforeApply() {
		
	}
	public void onBeforeDownload() {
		
	}
	public void onBillingFinish(int code, HashMap result) {
		// Success needs one of three result codes and a pending order number, which is then
		// cleared, so a second finish for the same order reports failure with an empty number.
		if (outTradeNo != null && (code == 102 || code == 104 || code == 1001)) {
			Pay.onPayDone(Pay.PAY_STATUS_SUCCESSFUL, outTradeNo);
			outTradeNo = null;
		}else {
			Pay.onPayDone(Pay.PAY_STATUS_FAILED, "");
		}
	}
	public void onInitFinish(int code) {
		
	}
	public void onQueryFinish(int code, HashMap result) {
		
	}
	public void onUnsubscribeFinish(int code) {
		
	}
}
