/*
 * Enum singleton that lazily builds, then keeps returning, one shared PetalInfo: max count 10, a
 * single drawable, and zoom 100, which leaves PetalSet's width-based scale as it is.
 */
package com.nd.android.flower.lift;

import com.nd.android.flower.R;

public enum PetalInfoFactory {

	instance;
	private PetalInfo mPetalInfo;
	public PetalInfo getTriggerPetalInfo(){
		if (mPetalInfo==null) {
			mPetalInfo=new PetalInfo();
			mPetalInfo.setMaxCount(10);
			mPetalInfo.setResIds( R.drawable.social_flowerlevel_popup_levelup_injokes_flower2);
			mPetalInfo.setZoom(100);
		}
		return mPetalInfo;
	}
}
