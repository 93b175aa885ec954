/*
 * Model that yields an image URL sized for given dimensions.
 */
package com.nd.sdp.android.gcl.glide;

public interface IResizeModel {

    String buildUrl(int width, int height);
}
