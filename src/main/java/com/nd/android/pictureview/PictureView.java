package com.nd.android.pictureview;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * An image view for viewing pictures: once enabled it zooms by pinch and double tap and pans the
 * zoomed picture.
 */
public class PictureView extends PhotoView {

    public PictureView(Context context) {
        // Goes through the two-argument constructor, so zoom is off whichever one is used.
        this(context, null);
    }

    public PictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Zoom starts off, so the whole picture is shown until enable() is called.
        setZoomable(false);
    }

    /**
     * Turns zooming and panning on.
     */
    public void enable() {
        setZoomable(true);
    }

    /**
     * Turns zooming off and shows the whole picture again.
     */
    public void disable() {
        setZoomable(false);
    }
}
