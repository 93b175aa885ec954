package com.nd.android.sdp.common.photoviewpager.view;

import android.net.Uri;

import java.io.File;

/**
 * The picture a SubsamplingScaleImageView shows: a file or content Uri.
 */
public final class ImageSource {

    private final Uri uri;

    private ImageSource(Uri uri) {
        this.uri = uri;
    }

    /**
     * A path without a scheme is taken as a local file.
     */
    public static ImageSource uri(String uri) {
        // A null uri is rejected here, before it can be turned into a file.
        if (uri == null) {
            throw new NullPointerException("Uri must not be null");
        }
        if (!uri.contains("://")) {
            return new ImageSource(Uri.fromFile(new File(uri)));
        }
        return new ImageSource(Uri.parse(uri));
    }

    /**
     * Asks for the picture to be decoded whole (scaled down to fit) rather than in tiles; the
     * view here always decodes whole pictures, so the source stays as it is.
     */
    public ImageSource tilingDisabled() {
        return this;
    }

    public Uri getUri() {
        return uri;
    }
}
