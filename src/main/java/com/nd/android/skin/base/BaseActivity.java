/*
 * Base Activity that creates a Skin for itself after the platform onCreate, releases it in
 * onDestroy, and exposes it through SkinActivityImpl.
 */
package com.nd.android.skin.base;

import android.app.Activity;
import android.os.Bundle;

import com.nd.android.skin.Skin;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseActivity extends Activity implements SkinActivityImpl{
	 
	protected Skin mSkin;

	public BaseActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	 
		mSkin = Skin.create(this,0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mSkin is set only in onCreate, so this assumes onCreate ran first.
		mSkin.destroy();
	}
	
	@Override
	public Skin getSkin() {
		return mSkin;
	}
}
