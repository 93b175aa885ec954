package com.nd.android.sdp.common.photoviewpager.callback;

import java.io.File;

/**
 * The picture file is ready, before it is shown.
 */
public interface OnPreLoadListener {
    /**
     * The file is the local copy that is about to be shown.
     */
    void onPreLoad(File file);
}
