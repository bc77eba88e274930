/*
 * Full-screen image view that steps through the enabled splash drawables, two seconds each, and
 * stays attached until all of them have been shown even if hide is called earlier. show gathers
 * drawables from boolean resources and adds the view to the activity's content frame; hide asks
 * every splash child to detach, delaying removal until that minimum time.
 */
package com.ixrobex.venus.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrobex.venus.R;

import java.util.ArrayList;
import java.util.List;

public class LoadingSplash extends ImageView {
	private static final long DURATION_PER_SPLASH = 2000;
	
	private final List<Integer> mSplashResIds;
	
	private final long mMinTime;
	
	public LoadingSplash(Context context, List<Integer> splashResIds) {
		super(context);
		
		mSplashResIds = splashResIds;
		
		setScaleType(ScaleType.CENTER_CROP);
		
		// Earliest removal time: with two images, now plus 4,000 ms.
		mMinTime = System.currentTimeMillis() + mSplashResIds.size() * DURATION_PER_SPLASH;
		
		for (int i = 0; i < mSplashResIds.size(); i++) {
			final int resId = mSplashResIds.get(i);
			// Each image is posted with its own delay, so with two images they switch at 0 and
			// 2,000 ms.
			MainThreadExecutor.execute(new MainThreadExecutor.Callback() {
				@Override
				public void doCallback() {
					setImageResource(resId);
				}
			}, i * DURATION_PER_SPLASH);
		}
	}
	
	public static void show() {
		final Context context = ContextHolder.getContext();
		Resources res = context.getResources();
		final List<Integer> resIds = new ArrayList<Integer>();
		
		// The first splash is optional twice over: its flag must be on and a drawable with that
		// name must exist, since getIdentifier returns 0 when none does.
		if (res.getBoolean(R.bool.splash_co_enabled)) {
			int resId = res.getIdentifier("splash_co", "drawable", context.getPackageName());
			if (resId != 0) {
				resIds.add(resId);
			}
		}
		
		if (res.getBoolean(R.bool.splash_ixrobex_enabled)) {
			resIds.add(R.drawable.splash);
		}
		
		MainThreadExecutor.execute(new MainThreadExecutor.Callback() {
			@Override
			public void doCallback() {
				new LoadingSplash(context, resIds).attachTo(getRoot());
			}
		});
	}
	
	public static void hide() {
		ViewGroup root = getRoot();
		
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (child instanceof LoadingSplash) {
				((LoadingSplash) child).detachFrom(root);
			}
		}
	}
	
	private void attachTo(final ViewGroup parent) {
		MainThreadExecutor.execute(new MainThreadExecutor.Callback() {
			@Override
			public void doCallback() {
				parent.addView(LoadingSplash.this);
			}
		});
	}
	
	private void detachFrom(final ViewGroup parent) {
		MainThreadExecutor.execute(new MainThreadExecutor.Callback() {
			@Override
			public void doCallback() {
				// Example: hide called 1,500 ms after creation with two images gives a delay of
				// 2,500 ms before removal; a negative delay removes it at once.
				final long delay = mMinTime - System.currentTimeMillis();
				if (delay < 0) {
					parent.removeView(LoadingSplash.this);
				} else {
					MainThreadExecutor.execute(new MainThreadExecutor.Callback() {
						@Override
						public void doCallback() {
							parent.removeView(LoadingSplash.this);
						}
					}, delay);
				}
			}
		});
	}
	
	private static ViewGroup getRoot() {
		Activity activity = ContextHolder.getContextAsActivityIfPossible();
		return (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
	}
}
