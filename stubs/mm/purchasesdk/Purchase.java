// Stand-in for the mobile billing SDK: no billing service is reached, so every order answers unpaid.
package mm.purchasesdk;

import android.content.Context;

public class Purchase {

	private static final int INIT_OK = 100;
	private static final int INIT_FAILED = 200;
	private static final int ORDER_FAILED = 401;
	private static Purchase instance;
	private String appId;
	private String appKey;

	protected Purchase() {
	}

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(appId == null || appKey == null ? INIT_FAILED : INIT_OK);
	}

	public void order(Context context, String paycode, int count, String tradeInfo, boolean needInput, OnPurchaseListener listener) {
		listener.onBillingFinish(ORDER_FAILED, null);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case INIT_FAILED:
			return "初始化失败：未设置应用信息";
		case 101:
			return "查询成功";
		case 102:
		case 104:
		case 1001:
			return "订购成功";
		case ORDER_FAILED:
			return "订购失败：计费服务不可用";
		default:
			return "未知状态码：" + code;
		}
	}
}
