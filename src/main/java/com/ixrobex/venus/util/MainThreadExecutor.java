package com.ixrobex.venus.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

public class MainThreadExecutor {
	private static final SparseArray<Callback> sCallbacks = new SparseArray<Callback>();
	/**
	 * Created when the class loads; with no Looper given it binds to the loading thread, so the
	 * class must be first used on the main thread.
	 */
	private static final Handler sHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Looks up the pending callback by the message code and removes it after running.
			MainThreadExecutor.Callback callback = sCallbacks.get(msg.what);
			callback.doCallback();
			sCallbacks.remove(msg.what);
		}
	};

	public interface Callback {
		void doCallback();
	}
	
	public static void execute(Callback callback) {

		if (callback == null) {
			return;
		}

		if (Looper.myLooper() == Looper.getMainLooper()) {
			callback.doCallback();
		} else {
			// The key is the hash code; two pending callbacks with the same hash overwrite each
			// other, and the second message then finds nothing and throws.
			int key = callback.hashCode();
			sCallbacks.put(key, callback);

			Message.obtain(sHandler, key).sendToTarget();
		}
	}
	
	public static void execute(final Callback callback, long millis) {
		if (callback == null) {
			return;
		}
		
		// Always posted, even on the main thread, so the callback runs no earlier than millis ms
		// from now.
		sHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				callback.doCallback();
			}
		}, millis);
	}
}
