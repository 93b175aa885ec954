/*
 * Callback that receives the href of a tapped link span.
 */
package com.nd.android.sdp.im.boxparser.library;

public interface OnSpanClick {
    void onClick(String href);
}
