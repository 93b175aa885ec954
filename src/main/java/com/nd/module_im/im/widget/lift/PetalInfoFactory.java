/*
 * Builds a PetalInfo effect from a single image uri and scheme. The uri is wrapped in a
 * one-element image list, and the count and zoom are fixed.
 */
package com.nd.module_im.im.widget.lift;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PetalInfoFactory {
    public PetalInfoFactory() {
    }

    /**
     * Builds a single-image effect with no keywords or dates, so it never expires. It is meant for
     * direct display rather than keyword lookup.
     */
    public static PetalInfo createPetalInfo(String uri, int imageScheme) {
        // Returns null for a null or empty uri, so callers must check the result.
        PetalInfo petalInfo = null;
        if (TextUtils.isEmpty(uri)) {
            return petalInfo;
        }
        petalInfo = new PetalInfo();
        List<PetalInfo.Image> images = new ArrayList<>();
        PetalInfo.Image image = new PetalInfo.Image();
        image.image = uri;
        images.add(image);
        petalInfo.setImageScheme(imageScheme);
        petalInfo.setLiftResPaths(images);
        // maxCount and zoom are constants here; no argument changes them.
        petalInfo.setMaxCount(10);
        petalInfo.setZoom(100);
        return petalInfo;
    }
}
