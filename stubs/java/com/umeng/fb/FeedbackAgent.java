package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

import com.umeng.fb.model.Conversation;

/**
 * Stand-in for Umeng's feedback service: opens the stand-in's conversation screen.
 */
public class FeedbackAgent {
	private final Context mContext;

	public FeedbackAgent(Context context) {
		mContext = context;
	}

	public void startFeedbackActivity() {
		mContext.startActivity(new Intent(mContext, ConversationActivity.class));
	}

	public Conversation getDefaultConversation() {
		return new Conversation();
	}
}
