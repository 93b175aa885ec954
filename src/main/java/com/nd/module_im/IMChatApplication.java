/*
 * Application subclass that adds no behavior of its own; attachBaseContext only delegates to the
 * framework implementation.
 */
package com.nd.module_im;

import android.app.Application;
import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class IMChatApplication extends Application {
 
	public IMChatApplication() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

}
