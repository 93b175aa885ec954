/*
 * Contract for paging views: snap to a numbered screen or the current destination.
 */
package com.nd.module_popmenu.grid;

public interface Scrollable {
	void snapToScreen(int whichScreen, boolean animated);
	void snapToDestination();
}
