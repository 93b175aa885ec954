package com.nd.android.sdp.common.photoviewpager;

import java.io.File;

/**
 * Where the host keeps the downloaded video of a url (null when it has none).
 */
public interface IGetVideoCache {
    File getDiskCache(String url);
}
