/*
 * Contract for a login backend: setup, sign-in from an activity, relaying activity results and
 * fetching the profile.
 */
package com.ixrobex.venus.login;

import android.app.Activity;
import android.content.Intent;

interface ILogin {
	public void init();
	public void login(Activity activity);
	public void logout();
	public void handleActivityResult(int requestCode, int resultCode, Intent data);
	public void getUserInfo();
}
