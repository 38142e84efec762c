/*
 * Hosts the cocos2d-x game view and places in-app purchases through the MM purchase SDK. onCreate
 * stores the activity in the static app field, builds one IAPHandler and one IAPListener, and
 * initializes the shared static Purchase with them. bugGold then orders through those statics, so
 * it works only after onCreate has run. Billing results come back to IAPListener, which credits
 * gold and calls the native sendSuccess.
 */
package org.cocos2dx.cpp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity{

	/**
	 * Null until onCreate runs; bugGold reads it statically and passes it as the ordering
	 * activity.
	 */
	public static AppActivity app;
	private Context context;
	private ProgressDialog mProgressDialog;
	private IAPHandler iapHandler;
	/**
	 * The same listener is passed to init and to every order, so all SDK callbacks reach one
	 * IAPListener.
	 */
	private static IAPListener mListener;
	public static Purchase purchase;
    // 这里的APPID和APPKEY是应用在MM基地的唯一标识，须要修改成自己申请的应用的APPID和APPKEY
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
    
    private static final int PRODUCT_NUM = 1;
    // 这里的消费代码为测试代码，须要换成自己申请的消费代码
    private static final String LEASE_PAYCODE = "00000000000000";
    private String mPaycode;
    private final String TAG = "Demo";
    public static String billingIndex;
    public static final int ITEM0 = 1;
    public static final int ITEM1 = 2;
    public static final int ITEM2 = 3;
    
	
	protected Object isStop;
	private boolean isNextTrue = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = this;
		context = this;
		// 在OnCreate方法中初始化IAPHandler
        iapHandler = new IAPHandler(this);
        // The handler is given to the listener so init callbacks can post messages to it.
        mListener = new IAPListener(this, iapHandler);


        purchase = Purchase.getInstance();
		// 设置计费应用的信息，APPID和APPKEY
        purchase.setAppInfo(APPID, APPKEY);
        
		// 初始化计费，初始化结果通过 OnPurchaseListener接口的onInitFinish(int status)方法回调返回
        purchase.init(context, mListener);
        
        
        Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	                super.handleMessage(msg);
	        }
        };  
        
    }
	/**
	 * Builds a 14-character paycode from value: 3 gives "30000891888903" and 10 gives
	 * "30000891888910". Only the codes for 1 to 10 match a gold credit in
	 * IAPListener.onBillingFinish.
	 */
	public static void bugGold(int value){
		
		billingIndex = null;
		// Values under 10 take the pattern with one more 0, so one- and two-digit values give
		// codes of the same length.
		if(value < 10){
			billingIndex = String.format("3000089188890%d",value);
		}else{
			billingIndex = String.format("300008918889%d",value);
		}
		
        // 按消费代码订购，商品个数为PRODUCT_NUM，"helloworld"为自定义的订单信息
        purchase.order(app, billingIndex, PRODUCT_NUM, 
        		"helloworld", false, mListener);
        
        app.runOnUiThread(new Runnable() {
          public void run() {
          }
        });
	}
	public void dismissProgressDialog() {
	}
	
	
	/** 来源手机键盘 点击键盘中不同按键事件回调的函数. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 点击按键没有松手
		boolean flag = true;
		// The back key ends the process; every other key goes to the base class.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
			{
				exitGame();
				break;
			}
			default:
				flag = super.onKeyDown(keyCode, event);
				break;
			
		}
		return flag;
	}
 
	/**
	 * System.exit stops the process at once, without the normal activity shutdown callbacks.
	 */
	private static void exitGame() {
		System.exit(0);
	}
	/**
	 * Runs when the class loads, before any instance exists, so sendSuccess can bind to the native
	 * library.
	 */
	static
	{
		System.loadLibrary("cocos2dcpp");
	}
	
	public static native void sendSuccess();
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
}
