package com.nd.sdp.ele.android.video.engine;

import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Which engine plays videos. Only the system MediaPlayer engine (MPEngine) is built in.
 */
public class VideoEngineManager {

    public VideoEngineManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Always ORIGINAL, so MPEngine is the engine in use.
     */
    public static EngineType getEngineType() {
        return EngineType.ORIGINAL;
    }
}
