/*
 * Callback for an image tap, given its index and all the URLs.
 */
package com.nd.android.sdp.im.boxparser.library;

import java.util.ArrayList;

public interface OnImageClick {
    void onClick(int index, ArrayList<String> urls);
}
