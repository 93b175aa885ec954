package com.nd.android.sdp.dm.options;

import android.content.Context;

/**
 * Opens a finished download (for example when its notification is tapped). Made with the
 * no-argument constructor of the class given in the download options.
 */
public interface OpenAction {

    /**
     * filePath is the path of the finished file.
     */
    void open(Context context, String filePath);
}
