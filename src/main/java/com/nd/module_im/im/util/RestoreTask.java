/*
 * Delayed callback posted after a quick tap's onPress; it calls onReStore at the release point to
 * undo the pressed state.
 */
package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

class RestoreTask implements Runnable {
	final TouchGestureHandler touchHandler; 
	RestoreTask(TouchGestureHandler touchHandler)  {
		this.touchHandler = touchHandler;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void run() {
		touchHandler.onReStore(touchHandler.mNowX, touchHandler.mNowY);
	}

}
