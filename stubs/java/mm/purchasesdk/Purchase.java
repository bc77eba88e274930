package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for China Mobile MM billing. The billing service can't be reached, so every order
 * answers unpaid; only a test's own call to answerOrders may set another code.
 */
public class Purchase {
	/** A billing code that counts as not paid. */
	public static final int UNPAID = 401;
	public static final int INIT_OK = 100;

	private static final Purchase sInstance = new Purchase();
	private static int sOrderCode = UNPAID;

	public static Purchase getInstance() {
		return sInstance;
	}

	/** For tests only: the code that each later order answers. */
	public static void answerOrders(int code) {
		sOrderCode = code;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public String order(Context context, String paycode, int count, String tradeNo, boolean flag,
			OnPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		result.put("TradeID", tradeNo);
		listener.onBillingFinish(sOrderCode, result);
		return tradeNo;
	}
}
