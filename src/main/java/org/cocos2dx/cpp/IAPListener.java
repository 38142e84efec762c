/*
 * Receives MM purchase SDK callbacks for the orders AppActivity places and turns each status code
 * into a readable result string. On a successful billing it reads the returned paycode and adds a
 * fixed amount of gold in Cocos2dx key-value storage. The init result is posted to the IAPHandler
 * with what 10000. Billing, query and unsubscribe results are printed to standard output, and each
 * of these handlers ends by calling dismissProgressDialog on the activity.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxHelper;

public class IAPListener implements OnPurchaseListener {
	
	private final String TAG = "IAPListener";
	// 定义Context的实例对象context用来保存实例化时传递进来的Activity，变量iapHandler是实例化时传递进来的
	// IAPHandler对象，用来实例化IAPListener。
	private AppActivity context;
	private IAPHandler iapHandler;
	
	/**
	 * 构造方法，实例化IAPListener，并把实例化IAPListener的Activity对象作为Context传递进IAPListener，
	 * 把用于更新UI的Handler对象iapHandler传递进IAPListener，context和iapHandler不能为空。
	 * 
	 * @param context
	 * 为Activity对象
	 * @param iapHandler
	 * 为IAPHandler对象
	 */
	public IAPListener(Context context, IAPHandler iapHandler) {
		// The constructor accepts a Context, but the cast means anything other than an AppActivity
		// throws ClassCastException.
		this.context = (AppActivity) context;
		this.iapHandler = iapHandler;
	}

	/**
	 * 初始化计费状态回调，回调接口提供一个参数，为初始化状态码。
	 * 
	 * @param resultCode
	 * 初始化状态码
	 */
	@Override
	public void onInitFinish(int resultCode) {
		// 输出初始化状态码
		Log.d(TAG, "Init finish, status code = " + resultCode);

		// 获得IAPHandler对象的Message对象
		Message msg = iapHandler.obtainMessage(10000);
		// Purchase.getReason turns the SDK status code into text for the handler message.
		String result = "初始化结果：" + Purchase.getReason(resultCode);
		// 把回调状态信息存入Message对象
		msg.obj = result;
		// 通过IAPHandler对象的Handler把Message对象发送给主UI更新UI
		msg.sendToTarget();
		
		return;
	}

	/**
	 * 支付状态回调，回调接口提供两个参数，一个为计费状态码，另一个为Hashmap对象，里面包含订单的相关信息。
	 * 
	 * @param resultCode
	 *            计费状态码
	 * @param billingResult
	 *            订单信息，可能为空
	 */
	
	@Override 
	public void onBillingFinish(int resultCode, HashMap billingResult) {
		// 输出支付反馈状态码
		Log.d(TAG, "billing finish, status code = " + resultCode);

		// 用于保存支付结果的信息
		String result = "订购结果：订购成功";

		// 获得IAPHandler对象的Message对象
		Message msg = iapHandler.obtainMessage(10001);

		// 状态码102、104、1001视为订购成功，其余状态码输出失败原因
		if (resultCode != 102 && resultCode != 104 && resultCode != 1001) {
			// On a failure code only the reason is reported; billingResult is not read and no gold
			// is added.
			result = "订购结果：" + Purchase.getReason(resultCode);
		} else if (billingResult != null) {
			// 获得商品剩余时间
			String leftday = (String) billingResult.get("LeftDay");
			// Each order field is appended only if it is present and not blank, so missing keys
			// just shorten the message.
			if (leftday != null && leftday.trim().length() != 0) {
				result += ",剩余时间 ： " + leftday;
			}
			// 获得支付订单ID号
			String orderID = (String) billingResult.get("OrderId");
			// 输出支付订单ID信息
			if (orderID != null && orderID.trim().length() != 0) {
				result += ",OrderID ： " + orderID;
			}
			// 获得商品的消费代码
			String paycode = (String) billingResult.get("Paycode");
			// 输出商品的消费代码信息，并按消费代码增加金币

			if (paycode != null && paycode.trim().length() != 0) {
				result += ",Paycode:" + paycode;
				// These codes are the ones AppActivity.bugGold builds for values 1 to 10. They add
				// 1, 20, 50, 80, 125, 250, 500, 2500, 10000 and 50000 gold. The checks are
				// separate ifs, but the strings differ, so at most one matches.
				if(paycode.equals("30000891888901")){
					// Gold defaults to 100 when the key is absent, so buying this code on empty
					// storage stores 101. Only this code also notifies the native side through
					// sendSuccess.
					Cocos2dxHelper.setIntegerForKey("gold", Cocos2dxHelper.getIntegerForKey("gold", 100) + 1);
					AppActivity.sendSuccess();
				}
				if(paycode.equals("30000891888902")){
					Cocos2dxHelper.setIntegerForKey("gold", Cocos2dxHelper.getIntegerForKey("gold", 100) + 20);
				}
				if(paycode.equals("30000891888903")){
					Cocos2dxHelper.setIntegerForKey("gold", Cocos2dxHelper.getIntegerForKey("gold", 100) + 50);
				}
				if(paycode.equals("30000891888904")){
					Cocos2dxHelper.setIntegerForKey("gold", Cocos2dxHelper.getIntegerForKey("gold", 100) + 80);
				}
				if(paycode.equals("30000891888905")){
					Cocos2dxHelper.setIntegerForKey("gold", Cocos2dxHelper.getIntegerForKey("gold", 100) + 125);
				}
				if(paycode.equals("30000891888906")){
					Cocos2dxHelper.setIntegerForKey("gold", Cocos2dxHelper.getIntegerForKey("gold", 100) + 250);
				}
				if(paycode.equals("30000891888907")){
					Cocos2dxHelper.setIntegerForKey("gold", Cocos2dxHelper.getIntegerForKey("gold", 100) + 500);
				}
				if(paycode.equals("30000891888908")){
					Cocos2dxHelper.setIntegerForKey("gold", Cocos2dxHelper.getIntegerForKey("gold", 100) + 2500);
				}
				if(paycode.equals("30000891888909")){
					Cocos2dxHelper.setIntegerForKey("gold", Cocos2dxHelper.getIntegerForKey("gold", 100) + 10000);
				}
				if(paycode.equals("30000891888910")){
					Cocos2dxHelper.setIntegerForKey("gold", Cocos2dxHelper.getIntegerForKey("gold", 100) + 50000);
				}
				
				
			}
			// 获得订单的交易流水号
			String tradeID = (String) billingResult.get("TradeID");

			// 输出订单的交易流水号信息
			if ((tradeID != null) && (tradeID.trim().length() != 0)) {
				result += ",tradeID:" + tradeID;
			}
			// 获得订单类型
			String ordertype = (String) billingResult.get("OrderType");
			

			// 输出订单类型信息
			if ((ordertype != null) && (ordertype.trim().length() != 0)) {
				result += ",ORDERTYPE:" + ordertype;
			}
		}
		// Runs for success and failure alike, after any gold has been stored.
		context.dismissProgressDialog();
		System.out.println(result);
		return;
	}

	/**
	 * 支付结果查询状态回调，回调接口提供两个参数，一个为计费状态码，另一个为Hashmap对象，里面包含订单的相关信息。
	 * 
	 * @param resultCode
	 *            查询状态码
	 * @param billingIndexResult
	 *            订单的查询结果。
	 */
	@Override
	public void onQueryFinish(int resultCode, HashMap billingIndexResult) {
		 // Querying uses 101 as its success code, unlike the three success codes billing accepts.
		 Log.d(TAG, "license finish, status code = " + resultCode);
		// 获得IAPHandler对象的Message对象
		Message msg = iapHandler.obtainMessage(10002);

		String result = "查询成功,该商品已购买";
		// 状态码101表示查询成功，其余状态码输出原因
		if (resultCode != 101) {
			result = "查询结果：" + Purchase.getReason(resultCode);
		} else {
			// If the map is null, the plain success text is kept.
			if (billingIndexResult != null) {
				
				// 获得商品剩余时间
				String leftday = (String) billingIndexResult
						.get("LeftDay");
				// 输出商品剩余时间信息
				if (leftday != null && leftday.trim().length() != 0) {
					result += ",剩余时间 ： " + leftday;
				}
				// 获得订单ID
				String orderID = (String) billingIndexResult
						.get("OrderId");
				// 输出订单ID信息
				if (orderID != null && orderID.trim().length() != 0) {
					result += ",OrderID ： " + orderID;
				}
				
				// 获得商品的消费代码
				String paycode = (String) billingIndexResult
						.get("Paycode");
				// 输出商品的消费代码信息
				if (paycode != null && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}
				
			}
		}
		// The query result is printed rather than sent to the handler.
		System.out.println(result);
		context.dismissProgressDialog();
		return;
	}

	/**
	 * 退订状态查询状态回调，回调接口提供一个参数，为退订状态码。
	 * 
	 * @param resultCode
	 *            退订状态码
	 */
	@Override
	public void onUnsubscribeFinish(int resultCode) {
		// Unsubscribing reports only the reason text for the code; nothing is stored.
		String result = "退订结果：" + Purchase.getReason(resultCode);
		System.out.println(result);
		context.dismissProgressDialog();
		return;
	}

	/**
	 * 计费前回调接口。
	 */
	@Override
	public void onBeforeApply() {
		
	}

	/**
	 * 计费后回调接口。
	 */
	@Override
	public void onAfterApply() {
	}

	/**
	 * 在下载之前回调接口。
	 */
	@Override
	public void onBeforeDownload() {
	}

	/**
	 * 在下载结束后回调接口。
	 */
	@Override
	public void onAfterDownload() {
	}
	}
