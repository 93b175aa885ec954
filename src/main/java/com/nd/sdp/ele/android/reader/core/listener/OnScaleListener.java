/*
 * Callbacks for scaling: when it begins, each scale step, and the end.
 */
package com.nd.sdp.ele.android.reader.core.listener;

public interface OnScaleListener {
	void onScale();

	void onScaleBegin();

	void onScaleEnd();
}
