package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for Umeng's feedback conversation screen; the service can't be reached, so it shows
 * no conversation.
 */
public class ConversationActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("反馈服务不可用");
		setContentView(text);
	}
}
