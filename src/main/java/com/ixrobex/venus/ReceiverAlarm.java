package com.ixrobex.venus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrobex.venus.util.AndroidUtils;
import com.ixrobex.venus.util.Logger;

public class ReceiverAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String tag = intent.getStringExtra("tag");
		String message = intent.getStringExtra("message");
		// Either extra may be null when the sender omitted it; string concatenation then logs
		// "null" rather than failing.
		Logger.debug("ReceiverAlarm", "onReceive     action:" + intent.getAction() + "  tag:" + tag + "   message:" + message);
		// The "tag" extra is passed straight through as the notification's tag, with the app name
		// as the title.
		AndroidUtils.showNotification(context, tag, context.getString(R.string.app_name), message);
	}

}
