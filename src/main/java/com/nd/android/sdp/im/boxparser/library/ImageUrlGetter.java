/*
 * Maps an image src to a URL for a width, and to a placeholder resource.
 */
package com.nd.android.sdp.im.boxparser.library;

public interface ImageUrlGetter {
    String getImageUrl(String src, int screenWidth);
    int getDefaultImg(String src);
}
