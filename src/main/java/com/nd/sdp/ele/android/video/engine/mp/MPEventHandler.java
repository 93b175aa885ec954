/*
 * Turns Android MediaPlayer callbacks into numbered messages on the main looper and then into
 * VideoState changes reported to the owning MPEngine. The constructor registers this object as six
 * listeners on the engine's player; the callbacks post MP_* codes through sendEvent, and
 * handleMessage stores the matching VideoState sub-state and calls onStateChanged. Once playback
 * starts, an RxJava interval polls the position every 300 ms and posts MP_PLAYING or MP_LOADING
 * depending on whether it moved. release stops that polling, clears the engine reference and makes
 * stateChanged report nothing further.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MPEventHandler extends Handler implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener {
    /**
     * Message codes; the case labels in handleMessage repeat these values as literals, so a
     * changed code must be changed there too.
     */
    public static final int MP_BUFFING = 7;
    public static final int MP_ERROR = 6;
    public static final int MP_FINISH = 5;
    public static final int MP_LOADING = 34;
    public static final int MP_PAUSE = 4;
    public static final int MP_PLAYING = 33;
    public static final int MP_PLAY_START = 2;
    public static final int MP_PREPARE = 1;
    public static final int MP_PREPARED = 17;
    /**
     * One slot per buffering percentage: onBufferingUpdate sets slot percent - 1 to 1, so percent
     * 40 marks index 39 and percent 0 marks nothing.
     */
    private int[] bufferPercent;
    /**
     * Set by release; afterwards stateChanged drops every notification.
     */
    private boolean isRelease;
    private MPEngine mMPEngine;
    private Subscription mPlayingSubscription;

    public MPEventHandler(MPEngine mMPEngine) {
        // Binding to the main looper makes handleMessage run on the main thread whichever thread
        // posts the event.
        super(Looper.getMainLooper());
        this.mMPEngine = mMPEngine;
        // MediaPlayer keeps one listener of each kind, so these calls replace any listeners set
        // earlier on this player.
        this.mMPEngine.getMediaPlayer().setOnBufferingUpdateListener(this);
        this.mMPEngine.getMediaPlayer().setOnCompletionListener(this);
        this.mMPEngine.getMediaPlayer().setOnVideoSizeChangedListener(this);
        this.mMPEngine.getMediaPlayer().setOnSeekCompleteListener(this);
        this.mMPEngine.getMediaPlayer().setOnErrorListener(this);
        this.mMPEngine.getMediaPlayer().setOnInfoListener(this);
        this.bufferPercent = new int[100];
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Except for MP_BUFFING, each case first stores the sub-state on the shared VideoState
        // constant and then notifies the engine with that same sub-state.
        switch (msg.what) {
            case 1:
                Logger.debug(this, "MP_PREPARE");
                VideoState.Preparing.setVideoState(0);
                stateChanged(VideoState.Preparing, 0, null);
                return;
            case 2:
                Logger.debug(this, "MP_PLAY_START");
                VideoState.Playing.setVideoState(16);
                stateChanged(VideoState.Playing, 16, null);
                if (this.mMPEngine != null) {
                    // Polling starts from position 0, so the first tick that reads a nonzero
                    // position counts as playing.
                    startPlayingListener(this.mMPEngine.getMediaPlayer(), 0L);
                    return;
                }
                return;
            case 4:
                Logger.debug(this, "MP_PAUSE");
                VideoState.Pause.setVideoState(33);
                stateChanged(VideoState.Pause, 33, null);
                return;
            case 5:
                Logger.debug(this, "MP_FINISH");
                // Example: current time 50000 against total 65000 leaves 15000, above the 10000
                // limit, so finish is reported with sub-state 50 and an EARLY_COMPLETE error
                // instead of plain sub-state 48.
                if (isEarlyFinish()) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorType(PlayErrorType.EARLY_COMPLETE);
                    errorInfo.setErrorDesc("视频播放提前结束");
                    errorInfo.setExtraInfo(this.mMPEngine.getMediaPlayer().getMPState().getCurrentTime() + "");
                    VideoState.Finish.setVideoState(50);
                    stateChanged(VideoState.Finish, 50, errorInfo);
                } else {
                    VideoState.Finish.setVideoState(48);
                    stateChanged(VideoState.Finish, 48, null);
                }
                stopPlayingListener();
                return;
            case 6:
                Logger.debug(this, "MP_ERROR");
                VideoState.Finish.setVideoState(50);
                // msg.obj is the ErrorInfo that onError built and posted.
                stateChanged(VideoState.Finish, 50, msg.obj);
                stopPlayingListener();
                return;
            case 7:
                Logger.debug(this, "MP_BUFFING");
                // The buffering percent arrives in arg1 from sendEvent(int, int); no sub-state is
                // stored on VideoState here.
                stateChanged(VideoState.Playing, 19, Integer.valueOf(msg.arg1));
                return;
            case 17:
                Logger.debug(this, "MP_PREPARED");
                VideoState.Preparing.setVideoState(1);
                stateChanged(VideoState.Preparing, 1, null);
                return;
            case 33:
                Logger.debug(this, "MP_PLAYING");
                VideoState.Playing.setVideoState(20);
                stateChanged(VideoState.Playing, 20, null);
                return;
            case 34:
                Logger.debug(this, "MP_LOADING");
                VideoState.Playing.setVideoState(17);
                stateChanged(VideoState.Playing, 17, Float.valueOf(0.0f));
                return;
            default:
                return;
        }
    }

    private void stateChanged(VideoState videoState, int subState, Object value) {
        if (!this.isRelease) {
            this.mMPEngine.onStateChanged(videoState, subState, value);
        }
    }

    public void sendEvent(int param) {
        sendEmptyMessage(param);
    }

    public void sendEvent(int param, int value) {
        // Puts value in arg1 and 0 in arg2.
        sendMessage(obtainMessage(param, value, 0));
    }

    public void sendEvent(int param, Object value) {
        sendMessage(obtainMessage(param, value));
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        try {
            // Percent 0 has no slot; a percent above 100 throws inside the try, which skips
            // sendEvent for that update.
            if (percent > 0) {
                this.bufferPercent[percent - 1] = 1;
            }
            // Any buffering update marks playback as started in the player's state.
            this.mMPEngine.getMediaPlayer().getMPState().setStartPlayed(true);
            sendEvent(7, percent);
            Logger.debug(this, "buffer percent --> " + percent);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        sendEvent(5);
        Logger.debug(this, "onCompletion = ");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // MpErrorHandler maps what and extra, together with the engine URL, into the ErrorInfo
        // that MP_ERROR later delivers.
        ErrorInfo error = new MpErrorHandler().getErrorType(mp, this.mMPEngine.getUrl(), what, extra);
        sendEvent(6, error);
        Logger.debug(this, " onError = " + what + ", " + extra);
        // Returning true tells MediaPlayer the error was handled, so it does not follow up with
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger.debug(this, " onInfo = " + what + ", " + extra);
        // Only what 3, video rendering start, posts an event (MP_PLAYING); the other listed codes
        // are only logged.
        switch (what) {
            case 1:
                Logger.debug(this, " onInfo --> MEDIA_INFO_UNKNOWN");
                break;
            case 2:
                Logger.debug(this, " onInfo --> MEDIA_INFO_STARTED_AS_NEXT");
                break;
            case 3:
                Logger.debug(this, " onInfo --> MEDIA_INFO_VIDEO_RENDERING_START");
                sendEvent(33);
                break;
            case 700:
                Logger.debug(this, " onInfo --> MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;
            case 701:
                Logger.debug(this, " onInfo --> MEDIA_INFO_BUFFERING_START");
                break;
            case 702:
                Logger.debug(this, " onInfo --> MEDIA_INFO_BUFFERING_END");
                break;
            case 703:
                Logger.debug(this, " onInfo --> MEDIA_INFO_NETWORK_BANDWIDTH");
                break;
            case 800:
                Logger.debug(this, " onInfo --> MEDIA_INFO_BAD_INTERLEAVING");
                break;
            case 801:
                Logger.debug(this, " onInfo --> MEDIA_INFO_NOT_SEEKABLE");
                break;
            case 802:
                Logger.debug(this, " onInfo --> MEDIA_INFO_METADATA_UPDATE");
                break;
            case 803:
                Logger.debug(this, " onInfo --> MEDIA_INFO_EXTERNAL_METADATA_UPDATE");
                break;
            case 860:
                Logger.debug(this, " onInfo --> 该视频无法解码");
                break;
            case 900:
                Logger.debug(this, " onInfo --> MEDIA_INFO_TIMED_TEXT_ERROR");
                break;
            case 901:
                Logger.debug(this, " onInfo --> MEDIA_INFO_UNSUPPORTED_SUBTITLE");
                break;
            case 902:
                Logger.debug(this, " onInfo --> MEDIA_INFO_SUBTITLE_TIMED_OUT");
                break;
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        try {
            // The reported width and height are passed for both pairs of arguments.
            this.mMPEngine.getFitSizer().setSize(width, height, width, height);
            Logger.debug(this, " onVideoSizeChanged width = " + width + " height = " + height);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    public void startPlayingListener(SafeMediaPlayer mp, long lastPosition) {
        // Cancelling first keeps at most one poll running for this handler.
        stopPlayingListener();
        // A one-element array lets the lambda carry the previous position across ticks, since
        // captured locals must be effectively final.
        long[] lastPositions = new long[]{lastPosition};
        // poll the position: unchanged while playing means buffering
        this.mPlayingSubscription = Observable.interval(300, TimeUnit.MILLISECONDS).map(time -> {
            boolean isPlaying = false;
            // While the player is not playing, a tick posts nothing and leaves the stored position
            // unchanged.
            if (mp.isPlaying()) {
                long position = this.mMPEngine.getVideoController().getTime();
                // Example: ticks reading 12000 then 12000 post MP_LOADING; a next reading of 12300
                // posts MP_PLAYING and yields true.
                if (position == lastPositions[0]) {
                    sendEvent(34);
                    Logger.debug(this, "视频播放状态监听 --> 正在缓冲...");
                } else {
                    sendEvent(33);
                    isPlaying = true;
                    Logger.debug(this, "视频播放状态监听 --> 正在播放...");
                }
                lastPositions[0] = position;
            }
            return Boolean.valueOf(isPlaying);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(isPlay -> {
            // observeOn moves this step to the main thread; the video view color is set to 0 only
            // on ticks that saw the position move.
            if (isPlay.booleanValue() && this.mMPEngine != null) {
                this.mMPEngine.setVideoViewColor(0);
            }
        }, throwable -> {
            Logger.printStackTrace(throwable);
            Logger.debug(this, "循环出错 --> 重新启动循环...");
            // An error ends the interval stream, so the poll is rebuilt, starting again from the
            // original lastPosition rather than the last one read.
            startPlayingListener(mp, lastPosition);
        });
    }

    public void stopPlayingListener() {
        // The field is cleared only when an active subscription is cancelled here.
        if (this.mPlayingSubscription != null && !this.mPlayingSubscription.isUnsubscribed()) {
            this.mPlayingSubscription.unsubscribe();
            this.mPlayingSubscription = null;
        }
    }

    public void release() {
        // Polling stops before the engine reference is dropped, since each tick reads the engine's
        // video controller.
        stopPlayingListener();
        this.isRelease = true;
        this.mMPEngine = null;
    }

    private boolean isEarlyFinish() {
        if (this.mMPEngine == null || this.mMPEngine.getMediaPlayer() == null) {
            return false;
        }
        int curTime = this.mMPEngine.getMediaPlayer().getMPState().getCurrentTime();
        int totalTime = this.mMPEngine.getMediaPlayer().getMPState().getTotalTime();
        Log.e("mp-finish-time", curTime + "|" + totalTime);
        // True only when more than 10000 remains between current and total time; a missing engine
        // or player counts as a normal finish.
        return totalTime - curTime > 10000;
    }
}
