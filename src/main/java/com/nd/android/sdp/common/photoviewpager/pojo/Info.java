package com.nd.android.sdp.common.photoviewpager.pojo;

import android.os.Parcelable;

/**
 * One item of the viewer: a picture ({@link PicInfo}) or a video ({@link VideoInfo}).
 */
public interface Info extends Parcelable {

    /** The url shown first (a thumbnail), or null. */
    String getPreviewUrl();

    /** The url of the full item. */
    String getUrl();
}
