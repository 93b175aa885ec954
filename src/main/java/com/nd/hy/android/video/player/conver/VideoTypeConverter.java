/*
 * Maps the integer video type codes 1, 2 and 3 to f4v, Mp4 and mp3; any other value, including 0,
 * maps to unknown.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.sdp.ele.android.video.core.model.Video;

public class VideoTypeConverter {
    public static Video.Type convertIntToVideoType(int type) {
        switch (type) {
            case 1:
                return Video.Type.f4v;
            case 2:
                return Video.Type.Mp4;
            case 3:
                return Video.Type.mp3;
            default:
                return Video.Type.unknown;
        }
    }
}
