package com.nd.sdp.ele.android.video.engine.model;

/**
 * How the picture is fitted into the player: its own aspect ratio, 16:9, 4:3, or stretched to
 * fill.
 */
public enum ScaleType {
    /**
     * FitSizer's default, and what a null scale type becomes.
     */
    FitOriginal,
    Fit16_9,
    Fit4_3,
    FitFill
}
