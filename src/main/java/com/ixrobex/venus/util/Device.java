/*
 * Reports a smart bar only when Build.PRODUCT contains a fixed lowercase substring; the check is
 * case-sensitive, so other casing does not match.
 */
package com.ixrobex.venus.util;

import android.os.Build;

public class Device {
	public static boolean hasSmartBar() {
		return isMeizu();
	}

	/**
	 * 是否为魅族设备
	 * 
	 * @return boolean
	 */
	private static boolean isMeizu() {
		return Build.PRODUCT.indexOf("meizu") != -1;
	}
}
