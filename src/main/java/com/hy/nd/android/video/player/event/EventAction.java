/*
 * Declares the event names as string constants, each carrying the sdp_event_ prefix: play and stop
 * requests, plus player-finished and fullscreen notifications.
 */
package com.hy.nd.android.video.player.event;

public class EventAction {
    public static final String EVENT_PLAY_VIDEO = "sdp_event_play_video";
    public static final String EVENT_STOP_VIDEO = "sdp_event_stop_video";

    public static final String EVENT_PLAYER_FINISHED = "sdp_event_player_finished";
    public static final String EVENT_SET_FULLSCREEN = "sdp_event_set_fullscreen";
    public static final String EVENT_FULLSCREEN_CLOSE = "sdp_event_fullscreen_close";
}
