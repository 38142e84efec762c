// Stand-in for the mobile billing SDK's callback interface.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {

	void onInitFinish(int resultCode);

	void onBillingFinish(int resultCode, HashMap billingResult);

	void onQueryFinish(int resultCode, HashMap billingIndexResult);

	void onUnsubscribeFinish(int resultCode);

	void onBeforeApply();

	void onAfterApply();

	void onBeforeDownload();

	void onAfterDownload();
}
