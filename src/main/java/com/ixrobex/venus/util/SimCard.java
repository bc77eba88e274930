/*
 * Classifies the device's SIM from the leading digits of the subscriber ID reported by
 * TelephonyManager.
 */
package com.ixrobex.venus.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/** 中国境内手机运营商 */
public enum SimCard {
	ChinaMobile,
	ChinaTelecom,
	ChinaUnicom,
	Others,
	;
	
	public static SimCard current() {
		TelephonyManager telephonyManager = (TelephonyManager) ContextHolder
				.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telephonyManager.getSubscriberId();
		Logger.debug(SimCard.class.getName(),
				"Retrieved IMSI number: [%s]", imsi);

		// No subscriber ID yields null rather than Others; otherwise prefixes are tested in order
		// and any ID matching none of them yields Others.
		if (imsi == null) {
			return null;
		} else if (imsi.startsWith("46000") || imsi.startsWith("46002")
				|| imsi.startsWith("46007")) {
			// 中国移动
			return SimCard.ChinaMobile;
		} else if (imsi.startsWith("46001")) {
			//中国联通
			return SimCard.ChinaUnicom;
		} else if (imsi.startsWith("46003")) {
			//中国电信
			return SimCard.ChinaTelecom;
		} else {
			return SimCard.Others;
		}
	}
}
