// Stand-in for the cocos2d-x engine's activity: it shows the view from onCreateView(); key handling stays the Activity's.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		setContentView(onCreateView());
	}

	/**
	 * Abstract here; the engine's class builds a default view.
	 */
	public abstract Cocos2dxGLSurfaceView onCreateView();
}
