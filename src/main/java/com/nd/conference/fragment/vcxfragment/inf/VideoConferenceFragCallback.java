/*
 * A single callback that asks the receiver to mask every item for a given video type.
 */
package com.nd.conference.fragment.vcxfragment.inf;

public interface VideoConferenceFragCallback {
	void showAllItemMash(int videoType);
}
