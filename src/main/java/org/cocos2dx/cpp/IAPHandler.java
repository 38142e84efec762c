/*
 * Shows each posted Message's String obj as a long toast, handled on the activity's main looper
 * whatever thread posts.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler {

	private Activity context;

	// 把计费结果（msg.obj中的文字）显示给用户
	public IAPHandler(Activity context) {
		super(context.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any non-String obj fails the cast with ClassCastException.
		Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
	}
}
