/*
 * Drives Pay.pay through the MM and Alipay paths and reads the onPayDone calls the game hears. The
 * first argument picks the path: 2 for MM, 1 for Alipay and 3 for neither. An MM answer is heard
 * once the main looper idles, while an Alipay answer comes from its own thread and needs
 * Game.await.
 */
package com.ixrobex.venus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.ixrobex.venus.pay.Pay;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	@Before
	public void start() {
		Game.start();
	}

	@After
	public void unpaid() {
		// Both SDK answers are reset to unpaid after each test, so a paid answer cannot leak into
		// the next test.
		Purchase.answerOrders(Purchase.UNPAID);
		PayTask.answerStatus(PayTask.FAILED);
	}

	@Test
	public void mmOrderUnpaidFails() {
		Pay.pay(2, "Gems", "100 gems", "6.00", "T1", "30000000001");
		// An unpaid MM order fails with an empty trade number.
		assertEquals("[Pay.onPayDone(0, )]", Game.heard().toString());
	}

	@Test
	public void mmOrderPaidSucceedsWithItsTradeNumber() {
		Purchase.answerOrders(102);
		Pay.pay(2, "Gems", "100 gems", "6.00", "T2", "30000000001");
		assertEquals("[Pay.onPayDone(1, T2)]", Game.heard().toString());
	}

	@Test
	public void alipayOrderUnpaidFailsWithItsTradeNumber() throws Exception {
		Pay.pay(1, "Gems", "100 gems", "6.00", "T3", "");
		assertTrue(Game.await("Pay.onPayDone(0, T3)"));
		// Building the Alipay order asks the game for the pay server.
		assertTrue(Game.heard().contains("Pay.getPayServer()"));
	}

	@Test
	public void alipayAnswersPaidAndCancelled() throws Exception {
		PayTask.answerStatus("9000");
		Pay.pay(1, "Gems", "100 gems", "6.00", "T4", "");
		assertTrue(Game.await("Pay.onPayDone(1, T4)"));
		PayTask.answerStatus("6001");
		Pay.pay(1, "Gems", "100 gems", "6.00", "T5", "");
		// Status 9000 is reported as 1 and status 6001 as 2, each with its own trade number.
		assertTrue(Game.await("Pay.onPayDone(2, T5)"));
	}

	@Test
	public void unknownMethodDoesNothing() {
		Pay.pay(3, "Gems", "100 gems", "6.00", "T6", "");
		assertEquals(Collections.emptyList(), Game.heard());
	}
}
