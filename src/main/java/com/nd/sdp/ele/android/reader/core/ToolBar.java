/*
 * Reports whether a reader toolbar is currently shown.
 */
package com.nd.sdp.ele.android.reader.core;

public interface ToolBar {
	boolean isToolBarVisible();
}
