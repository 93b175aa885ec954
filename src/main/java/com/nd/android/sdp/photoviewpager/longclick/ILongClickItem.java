package com.nd.android.sdp.photoviewpager.longclick;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * One action offered when a picture of the viewer is pressed long.
 */
public interface ILongClickItem {

    /** The label of the action in the list. */
    String getLabel(Context context);

    /** Whether the action applies to this picture; only those that apply are listed. */
    boolean isAvailable(Context context, String url, File file);

    /**
     * Runs the action.
     *
     * @param url    the url of the picture, or null
     * @param file   the picture's file (local file or the loader's disk cache), or null
     * @param bitmap the picture as shown, or null
     */
    void onClick(Context context, String url, File file, Bitmap bitmap);
}
