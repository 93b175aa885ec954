/*
 * Contract for presenters: start begins the presenter's work.
 */
package com.nd.ele.android.note.base;

public interface BasePresenter {
	public void start();

}
