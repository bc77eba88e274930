/*
 * Starts AppActivity and checks that it holds itself in ContextHolder and passes a QQ share result
 * on to the game.
 */
package com.ixrobex.venus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ixrobex.venus.util.ContextHolder;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void startHoldsTheActivityAndHandsResultsToTheGame() {
		AppActivity activity = Game.start();
		assertSame(activity, ContextHolder.getContext());

		// Request code 10103 is the QQ share, heard as share type 2 with result code 0.
		Shadows.shadowOf(activity).callOnActivityResult(10103, 0, null);
		assertEquals(Arrays.asList("Share.onSharedResp(2, 0)"), Game.heard());
	}
}
