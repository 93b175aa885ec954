// Stand-in for the Agora RTC SDK's engine event handler, not the original library.
package io.agora.rtc;

/**
 * Callbacks of the engine. Every method does nothing by default; subclasses override the ones
 * they need.
 */
public abstract class IRtcEngineEventHandler {

    /** Statistics of a call; this stand-in only counts the call's duration in seconds. */
    public static class RtcStats {
        public int totalDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onError(int err) {
    }
}
