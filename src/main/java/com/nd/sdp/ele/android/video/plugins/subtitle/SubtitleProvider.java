package com.nd.sdp.ele.android.video.plugins.subtitle;

import com.nd.sdp.ele.android.video.core.model.Subtitle;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Supplies the subtitle files of a video; the first one given is shown.
 */
public abstract class SubtitleProvider {

    /**
     * Receives the subtitles of the video.
     */
    public interface OnSubtitleGetterListener {
        /**
         * Gets every subtitle found; only the first one is shown.
         */
        void onSubtitleGetFinish(List<Subtitle> subtitles);
    }

    public SubtitleProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The result comes back through the listener, not as a return value.
     */
    public abstract void load(OnSubtitleGetterListener listener);
}
