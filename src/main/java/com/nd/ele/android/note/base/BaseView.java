/*
 * Contract for views, which must implement setViewStatusCompleted.
 */
package com.nd.ele.android.note.base;

public interface BaseView {
	public void setViewStatusCompleted();

}
