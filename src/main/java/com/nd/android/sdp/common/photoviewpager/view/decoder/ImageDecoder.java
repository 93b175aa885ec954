package com.nd.android.sdp.common.photoviewpager.view.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Decodes the whole picture behind a Uri, at most about maxWidth x maxHeight pixels.
 */
public interface ImageDecoder {
    /**
     * The result must be non-null or the call must throw. Callers treat an exception as "cannot
     * show".
     */
    Bitmap decode(Context context, Uri uri, int maxWidth, int maxHeight) throws Exception;
}
