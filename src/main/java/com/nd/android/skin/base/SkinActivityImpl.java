/*
 * Lets fragments and other code fetch an activity's Skin without knowing which base class the
 * activity extends.
 */
package com.nd.android.skin.base;

import com.nd.android.skin.Skin;

public interface SkinActivityImpl {
	
	Skin getSkin();
}
