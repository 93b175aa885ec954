/*
 * Keeps one lazily built AppComponent per process and picks the test graph or the real graph the
 * first time it is built. openTestMode clears the cached component, so it must run before the next
 * getAppComponent call to take effect.
 */
package com.nd.android.homework.di;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class AppComponentFactory {
	private static AppComponent mAppComponent;

	private static boolean isTest = false;

	public AppComponentFactory() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Building happens under the class lock, so concurrent first calls still create only one
	 * component. The application context is passed, never the caller's own context.
	 */
	public static AppComponent getAppComponent(Context context) {
		synchronized (AppComponentFactory.class) {
			if (mAppComponent == null) {
				if (isTest) {
					mAppComponent = DaggerAppTestComponent.builder()
                            .appModule(new AppModule(context.getApplicationContext())).build();
				} else {
					mAppComponent = DaggerAppComponent.builder()
                            .appModule(new AppModule(context.getApplicationContext())).build();
				}
			}
		}
		return mAppComponent;
	}

	public static void openTestMode() {
		// Dropping the cached component forces the next getAppComponent call to build
		// DaggerAppTestComponent instead.
		mAppComponent = null;
		isTest = true;
	}
}
