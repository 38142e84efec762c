/*
 * Loads the native megjb library when the application process starts.
 */
package org.cocos2dx.cpp;

import android.app.Application;

public class myApplication extends Application {

	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}

}
