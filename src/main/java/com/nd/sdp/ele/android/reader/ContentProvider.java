/*
 * Abstract document source: each subclass implements load and reports the loaded result to the
 * listener it is given.
 */
package com.nd.sdp.ele.android.reader;

import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.imapp.fix.Hack;

public abstract class ContentProvider {
	
	public ContentProvider() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public abstract void load(OnDocLoadingListener listener);

}
