package com.nd.android.sdp.common.photopicker.entity;

import java.io.Serializable;

/**
 * One item chosen in the picker (an image or a video). Results travel in an Intent as a
 * {@link PhotoIncludeVideoResult}, so items are Serializable.
 */
public interface IPickerData extends Serializable {

    /**
     * @return the local file path of the item
     */
    String getPath();

    /**
     * @return whether the item is an image, a video, ...
     */
    MediaType getMediaType();
}
