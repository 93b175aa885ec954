/*
 * Loads an image URL into a view and releases that view.
 */
package com.nd.sdp.android.ele.banner.image.loader;

import android.view.View;

public interface ImageLoader {

    void onLoader(View view, String url);

    void onRelease(View view);
}
