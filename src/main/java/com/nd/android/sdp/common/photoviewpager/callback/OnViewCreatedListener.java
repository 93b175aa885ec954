package com.nd.android.sdp.common.photoviewpager.callback;

import android.view.View;

/**
 * Told when the picture viewer's view is made, so the caller can add its own bars to it.
 */
public interface OnViewCreatedListener {

    /**
     * rootView is the viewer's root. Views added to it lie over the pictures.
     */
    void onViewCreated(View rootView);
}
