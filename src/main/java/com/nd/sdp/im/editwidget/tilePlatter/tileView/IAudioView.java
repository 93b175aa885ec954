package com.nd.sdp.im.editwidget.tilePlatter.tileView;

/**
 * The view of an audio tile, told when its recording plays.
 */
public interface IAudioView {

    /**
     * Playback of the tile's recording has started.
     */
    void onPlayStart();

    void onPlayStop();

    /**
     * Playback reached the end, unlike onPlayStop.
     */
    void onPlayCompleted();
}
