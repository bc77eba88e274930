package com.ixrobex.venus.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

public class MainThreadExecutor {
	private static final SparseArray<Callback> sCallbacks = new SparseArray<Callback>();
	/** Key of the next pending callback; read and changed only while holding sCallbacks. */
	private static int sNextKey = 0;
	/**
	 * Created when the class loads; with no Looper given it binds to the loading thread, so the
	 * class must be first used on the main thread.
	 */
	private static final Handler sHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Looks up the pending callback by the message code and removes it before running.
			MainThreadExecutor.Callback callback;
			synchronized (sCallbacks) {
				callback = sCallbacks.get(msg.what);
				sCallbacks.remove(msg.what);
			}
			callback.doCallback();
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
			// Background threads queue callbacks while the main thread takes them, so the array is
			// only used under its lock, and each pending callback gets its own key.
			int key;
			synchronized (sCallbacks) {
				key = sNextKey++;
				sCallbacks.put(key, callback);
			}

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
