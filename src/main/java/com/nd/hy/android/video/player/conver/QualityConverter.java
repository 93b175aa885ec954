/*
 * Wraps Quality.map so callers convert an integer quality code to a Quality in one place.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.sdp.ele.android.video.core.model.Quality;

public class QualityConverter {


    public static Quality ConvertIntToQuality(int quality) {
        return Quality.map(quality);
    }
}
