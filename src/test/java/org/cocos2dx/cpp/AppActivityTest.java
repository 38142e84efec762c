/*
 * Launches the game's launcher activity under Robolectric before each test, then checks its view
 * and startup toast, the back key, gold purchases and the billing listener's reports. Purchases go
 * through AppActivity.purchase, which answers unpaid unless a test swaps in its own Purchase, and
 * printed() captures what the callbacks write to System.out so it can be compared.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	private Activity activity;

	// 按清单中的启动Activity打开游戏，如同系统启动它
	@Before
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the manifest's launch intent, so whichever activity is marked
		// launcher gets tested; setup() runs create through resume.
		activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Runs messages still waiting on the main looper so the startup toast exists before any
		// test reads it.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The old stream is restored in finally even if action throws; trim drops println's line end,
	 * so comparisons see the bare text.
	 */
	private static String printed(Runnable action) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString().trim();
	}

	@Test
	public void startShowsGameViewAndInitResult() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof myApplication);
		assertSame(activity, AppActivity.app);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		String shown = ShadowToast.getTextOfLatestToast();
		System.out.println(shown);
		assertTrue(shown, shown.startsWith("初始化结果："));
	}

	@Test
	public void backKeyQuitsOtherKeysGoToActivity() {
		SecurityManager manager = System.getSecurityManager();
		// The empty checkPermission lets this manager be installed and removed again, while
		// checkExit throws, so System.exit(0) becomes a SecurityException carrying the status.
		// Needs a JVM that allows setting a security manager at runtime.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("back key did not quit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(manager);
		}
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}

	@Test
	public void buyGoldUnpaidKeepsGold() {
		// Count 1 gives paycode ending 01 and count 10 one ending 10; the unpaid order prints the
		// code 401 reason, and gold stays at the default 100.
		assertEquals("订购结果：订购失败：计费服务不可用", printed(() -> AppActivity.bugGold(1)));
		assertEquals("30000891888901", AppActivity.billingIndex);
		AppActivity.bugGold(10);
		assertEquals("30000891888910", AppActivity.billingIndex);
		assertEquals(100, Cocos2dxHelper.getIntegerForKey("gold", 100));
	}

	@Test
	public void buyGoldPaidRaisesGoldAndTellsGame() {
		// Purchase's protected constructor permits this subclass, whose order reports code 102, a
		// success, at once.
		AppActivity.purchase = new Purchase() {
			@Override
			public void order(Context context, String paycode, int count, String tradeInfo, boolean needInput, OnPurchaseListener listener) {
				HashMap<String, String> data = new HashMap<>();
				data.put("Paycode", paycode);
				data.put("OrderId", "o1");
				data.put("TradeID", " ");
				listener.onBillingFinish(102, data);
			}
		};
		AppActivity.bugGold(3);
		// Paid count 3 takes gold from 100 to 150, and count 1 then gives 151.
		assertEquals(150, Cocos2dxHelper.getIntegerForKey("gold", 100));
		assertEquals("订购结果：订购成功,OrderID ： o1,Paycode:30000891888901", printed(() -> AppActivity.bugGold(1)));
		assertEquals(151, Cocos2dxHelper.getIntegerForKey("gold", 100));
	}

	@Test
	public void queryReport() {
		IAPListener listener = new IAPListener(activity, new IAPHandler(activity));
		HashMap<String, String> data = new HashMap<>();
		data.put("OrderId", "o2");
		data.put("Paycode", "30000891888902");
		assertEquals("查询成功,该商品已购买,OrderID ： o2,Paycode:30000891888902", printed(() -> listener.onQueryFinish(101, data)));
		// Code 9 has no case in getReason, so this expects 查询结果：未知状态码：9.
		assertEquals("查询结果：" + Purchase.getReason(9), printed(() -> listener.onQueryFinish(9, data)));
	}

	@Test
	public void unsubscribeReport() {
		IAPListener listener = new IAPListener(activity, new IAPHandler(activity));
		assertEquals("退订结果：" + Purchase.getReason(9), printed(() -> listener.onUnsubscribeFinish(9)));
	}
}
