package com.nd.android.sdp.common.photoviewpager;

import android.widget.ImageView;

/**
 * Given by the screen that opens the viewer: the viewer asks it for the thumbnail view that shows
 * a picture, and shows that thumbnail while the full picture loads.
 */
public interface Callback {

    /**
     * @param url the url of the picture the viewer shows
     * @return the view on the caller's screen that shows this picture, or null
     */
    ImageView getPreviewView(String url);
}
