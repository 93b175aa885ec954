// Stand-in for the Agora RTC SDK's engine, not the original library.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.HashMap;
import java.util.Map;

/**
 * Local engine without a media server: it keeps the channel, mute, speaker and video settings
 * that the app sets, joins and leaves a channel by itself (reporting it to the event handler on
 * the main thread), and binds the views it is given. No audio or video is sent or received, so
 * no remote user ever joins.
 */
public class RtcEngine {

    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_READY = -3;
    private static final int ERR_REFUSED = -5;

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String channel;
    private int localUid;
    private long joinTime;
    private boolean videoEnabled;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private boolean remoteVideoMuted;
    private boolean speakerphone = true;
    private boolean preferHeadset;
    private boolean frontCamera = true;
    private int videoProfile;
    private String logFile;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<Integer, VideoCanvas>();
    private final Map<Integer, Boolean> remoteAudioMuted = new HashMap<Integer, Boolean>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * The appId argument is ignored here, while the Agora SDK uses it to identify the project
     * whose channels the engine joins.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (context == null || handler == null) {
            throw new IllegalArgumentException("context and handler are required");
        }
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public synchronized int joinChannel(String key, final String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.length() == 0) {
            return ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return ERR_REFUSED;
        }
        channel = channelName;
        localUid = optionalUid;
        joinTime = System.currentTimeMillis();
        final int uid = optionalUid;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The elapsed argument is always 0 here; the Agora SDK reports the time the join
                // took.
                handler.onJoinChannelSuccess(channelName, uid, 0);
            }
        });
        return 0;
    }

    public synchronized int leaveChannel() {
        if (channel == null) {
            return ERR_NOT_READY;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinTime) / 1000);
        channel = null;
        remoteCanvases.clear();
        remoteAudioMuted.clear();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    public synchronized int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public synchronized int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    /**
     * The swapWidthAndHeight argument is ignored here; in the Agora SDK it swaps the width and
     * height of the chosen profile.
     */
    public synchronized int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        videoProfile = profile;
        return 0;
    }

    public synchronized int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public synchronized int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null || canvas.view == null) {
            return ERR_INVALID_ARGUMENT;
        }
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public synchronized int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public synchronized int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public synchronized int muteAllRemoteVideoStreams(boolean muted) {
        remoteVideoMuted = muted;
        return 0;
    }

    public synchronized int muteRemoteAudioStream(int uid, boolean muted) {
        remoteAudioMuted.put(uid, muted);
        return 0;
    }

    public synchronized int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public synchronized boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public synchronized int setPreferHeadset(boolean enabled) {
        preferHeadset = enabled;
        return 0;
    }

    public synchronized int switchCamera() {
        if (!videoEnabled) {
            return ERR_NOT_READY;
        }
        frontCamera = !frontCamera;
        return 0;
    }

    /**
     * Only the path is stored here and nothing is ever written to it, whereas the Agora SDK writes
     * its log to this file.
     */
    public synchronized int setLogFile(String filePath) {
        logFile = filePath;
        return 0;
    }
}
