/*
 * Two pull directions, each holding an int state: 0 for up and 1 for down.
 */
package com.nd.social.component.news.events;

import com.nd.sdp.imapp.fix.Hack;

public enum DonePullEnum {
	DONE_PULL_UP(0),
	DONE_PULL_DOWN(1);

	private int mState;

	private DonePullEnum(int state) {
		mState = state;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
