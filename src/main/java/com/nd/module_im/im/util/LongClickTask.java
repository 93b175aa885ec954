/*
 * Runs the delayed long-press check that TouchGestureHandler posts on each ACTION_DOWN, reporting
 * a long click at the press's start point if that same press is still a single, unmoved finger.
 */
package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

class LongClickTask implements Runnable {
	final TouchGestureHandler touchHandler;
	
	final TouchGestureHandler.PressIdHandler pressHandler;
	LongClickTask(TouchGestureHandler touchHandler, TouchGestureHandler.PressIdHandler pressHandler) {
		this.touchHandler = touchHandler;
		this.pressHandler = pressHandler;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void run() {
		// Each new ACTION_DOWN increments mPressId past the id stored in this task's handler, so a
		// task left over from an earlier press exits here.
		if (pressHandler.isStale(touchHandler.mPressId)) {
			return;
		}
		
		if( touchHandler.mbCanBeClick && touchHandler.mbIsSingleDown ) {
			touchHandler.debug("mbCanBeClick && mbIsSingleDown && mbLongClickNotified=" + touchHandler.mbLongClickNotified);
			if( !touchHandler.mbLongClickNotified ) {
				touchHandler.debug("mbLongClickNotified=" + touchHandler.mbLongClickNotified);
				touchHandler.onLongClick(touchHandler.mStartX, touchHandler.mStartY);
				touchHandler.mbLongClickNotified = true;
			}
		}
	}
}
