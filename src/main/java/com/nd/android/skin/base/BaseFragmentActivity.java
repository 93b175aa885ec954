/*
 * FragmentActivity base that creates a Skin after the platform onCreate and destroys it in
 * onDestroy; unlike its siblings, it does not implement SkinActivityImpl.
 */
package com.nd.android.skin.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.android.skin.Skin;
import com.nd.sdp.imapp.fix.Hack;

public class BaseFragmentActivity extends FragmentActivity{
	 protected Skin mSkin;

	public BaseFragmentActivity() {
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
		// There is no null check: this assumes onCreate assigned mSkin.
		mSkin.destroy();
	}
 
}
