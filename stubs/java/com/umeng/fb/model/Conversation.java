package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng's feedback conversation. The feedback service can't be reached, so a sync
 * finds no new replies.
 */
public class Conversation {
	public interface SyncListener {
		void onReceiveDevReply(List<String> replies);
	}

	/** The listener may be null. */
	public void sync(SyncListener listener) {
		if (listener != null) {
			listener.onReceiveDevReply(new ArrayList<String>());
		}
	}
}
