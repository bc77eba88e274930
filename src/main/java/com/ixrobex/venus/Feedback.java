/*
 * Opens the Umeng feedback screen or syncs its default conversation, each call building a fresh
 * FeedbackAgent from ContextHolder's context.
 */
package com.ixrobex.venus;

import com.ixrobex.venus.util.ContextHolder;
import com.umeng.fb.FeedbackAgent;

public class Feedback {

	public static void feedback() {
		FeedbackAgent agent = new FeedbackAgent(ContextHolder.getContext());
		agent.startFeedbackActivity();
	}

	public static void sync() {
		FeedbackAgent agent = new FeedbackAgent(ContextHolder.getContext());
		agent.getDefaultConversation().sync(null);
	}

}
