/*
 * Drives one system MediaPlayer behind a black FrameLayout. open resets the player, sets the
 * source and prepares it asynchronously, and the prepared callback comes back through
 * MPEventHandler into onStateChanged, which seeks to the saved start position, sizes the surface
 * and starts playback if autoplay is still wanted. play, pause, stop and seekTo check the player's
 * MPState first, and either act or record the request in mAutoPlay or mStartPosition for the
 * prepared step. Every state change reaches the OnStateChangedListener only after this class has
 * handled it. After release, open does nothing and release returns at once.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.ele.android.video.engine.model.TrackState;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Video engine on the system MediaPlayer. It owns the surface view that shows the picture (sized
 * by FitSizer for the scale type), prepares the url asynchronously, starts at the requested
 * position once prepared, and reports every state change through MPEventHandler to the
 * OnStateChangedListener (the player).
 */
public class MPEngine {

    /**
     * Receives the engine's state changes on the main thread.
     */
    public interface OnStateChangedListener {
        void onStateChanged(VideoState videoState, int subState, Object value);
    }

    /**
     * These are package-private, so other code in the same package can reach them. mSurfaceHolder
     * stays null until a surface is handed over, and both open and the prepared step check it
     * before attaching a display or starting video.
     */
    SafeMediaPlayer mMediaPlayer;
    SurfaceHolder mSurfaceHolder;
    boolean isAudio;
    boolean isSurfaceDestroy;

    private final Context mContext;
    private final FrameLayout mRootView;
    private final SurfaceView mSurfaceView;
    private final FitSizer mFitSizer;
    private MPEventHandler mEventHandler;
    private OnStateChangedListener mOnStateChangedListener;

    private String mUrl;
    /**
     * Position in ms applied once the player is prepared. open clamps it to 0 or more, and seekTo
     * stores it here while the player cannot seek yet.
     */
    private long mStartPosition;
    /**
     * True means start as soon as the player is prepared. pause and stop clear it, and play sets
     * it when the player is not ready to start.
     */
    private boolean mAutoPlay = true;
    /**
     * Whether playback should go on when the surface comes back (it was playing when it was
     * lost).
     */
    private boolean mResumeOnSurface;
    private boolean mBackgroundPlay;
    /**
     * Requested speed, kept even while paused, because applyRate only pushes it while playing;
     * play applies it again after each start.
     */
    private float mRate = 1.0f;
    private boolean mReleased;

    public MPEngine(Context context) {
        mContext = context;
        mRootView = new FrameLayout(context);
        mRootView.setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(context);
        mRootView.addView(mSurfaceView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mSurfaceView.getHolder().addCallback(new MPEngineSurfaceCallback(this));
        mFitSizer = new FitSizer();
        mRootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a change in width or height resizes the surface. A rotation from 1920x1080
                // to 1080x1920 triggers apply, while a move with the same size does not.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    mFitSizer.apply();
                }
            }
        });
        createMediaPlayer();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void createMediaPlayer() {
        mMediaPlayer = new SafeMediaPlayer();
        mMediaPlayer.reset();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        // The lambda reads mEventHandler only when the prepared callback fires, so creating the
        // handler on the next line is enough; prepareAsync is called later, by open.
        mMediaPlayer.setOnPreparedListener(mp -> mEventHandler.sendEvent(MPEventHandler.MP_PREPARED));
        mEventHandler = new MPEventHandler(this);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mOnStateChangedListener = listener;
    }

    /**
     * The view to put into the player's layout; it holds the video surface.
     */
    public View getView() {
        return mRootView;
    }

    public SafeMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public String getUrl() {
        return mUrl;
    }

    public MPEngine getVideoController() {
        return this;
    }

    public FitSizer getFitSizer() {
        return mFitSizer;
    }

    /**
     * Opens the url and starts at the position (ms) once prepared; with autoPlay false it stays
     * paused there.
     */
    public void open(String url, long position, boolean audio, boolean autoPlay) {
        if (mReleased) {
            return;
        }
        mUrl = url;
        // Negative positions become 0, so a request for -500 starts at the beginning.
        mStartPosition = Math.max(0, position);
        mAutoPlay = autoPlay;
        isAudio = audio;
        mSurfaceView.setVisibility(audio ? View.GONE : View.VISIBLE);
        // Black covers the picture area until the colour is cleared by passing 0.
        setVideoViewColor(Color.BLACK);
        try {
            mEventHandler.stopPlayingListener();
            // MediaPlayer accepts setDataSource only from its idle state, so reset comes first.
            // The started flag is cleared so the new source counts as not yet played.
            mMediaPlayer.reset();
            mMediaPlayer.getMPState().setStartPlayed(false);
            mMediaPlayer.setDataSource(url);
            if (!audio && mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            // The prepare event is sent before prepareAsync, so the preparing state is reported
            // ahead of the prepared callback.
            mEventHandler.sendEvent(MPEventHandler.MP_PREPARE);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.printStackTrace(e);
            ErrorInfo errorInfo = new ErrorInfo();
            // An IOException maps to IO_ERROR and everything else to UNKNOWN. A null message
            // becomes the text "null" through String.valueOf.
            errorInfo.setErrorType(e instanceof java.io.IOException ? PlayErrorType.IO_ERROR : PlayErrorType.UNKNOWN);
            errorInfo.setErrorDesc(String.valueOf(e.getMessage()));
            mEventHandler.sendEvent(MPEventHandler.MP_ERROR, errorInfo);
        }
    }

    public void play() {
        try {
            if (mMediaPlayer.getMPState().enableStart()) {
                mMediaPlayer.start();
                mMediaPlayer.getMPState().setStartPlayed(true);
                // applyRate runs after start because it only acts when isPlaying sees MP_STARTED;
                // a rate set while paused takes effect here.
                applyRate();
                mEventHandler.sendEvent(MPEventHandler.MP_PLAY_START);
            } else {
                // Not prepared yet: start as soon as it is.
                mAutoPlay = true;
            }
        } catch (IllegalStateException e) {
            Logger.printStackTrace(e);
        }
    }

    public void pause() {
        // Cleared first, so a pause that arrives before preparation finishes stops the prepared
        // step from starting playback.
        mAutoPlay = false;
        try {
            // Only a started player is paused. In any other state the call just records that
            // playback should not start on its own.
            if (mMediaPlayer.getMPState().getCurrentState() == MPState.MP_STARTED) {
                mMediaPlayer.getMPState().setStartPlayed(true);
                mMediaPlayer.pause();
                mEventHandler.stopPlayingListener();
                mEventHandler.sendEvent(MPEventHandler.MP_PAUSE);
            }
        } catch (IllegalStateException e) {
            Logger.printStackTrace(e);
        }
    }

    public void stop() {
        mAutoPlay = false;
        try {
            mEventHandler.stopPlayingListener();
            // stop is only called in states MPState allows, because MediaPlayer throws
            // IllegalStateException otherwise.
            if (mMediaPlayer.getMPState().enableStop()) {
                mMediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Moves to the position (ms); before preparation ends it becomes the start position.
     */
    public void seekTo(long position) {
        try {
            if (mMediaPlayer.getMPState().enableSeekTo()) {
                mMediaPlayer.seekTo((int) position);
            } else {
                // Stored unclamped; the prepared step seeks only when the value is above 0.
                mStartPosition = position;
            }
        } catch (IllegalStateException e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * The current position in ms.
     */
    public long getTime() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
    }

    /**
     * The length of the media in ms; 0 while unknown.
     */
    public long getLength() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.getMPState().getCurrentState() == MPState.MP_STARTED;
    }

    public TrackState getTrackState() {
        if (isAudio) {
            return TrackState.AudioOnly;
        }
        // Width is read only when MPState allows it, and counts only when positive, so a video
        // whose size is not known yet stays Unknown.
        if (mMediaPlayer != null && mMediaPlayer.getMPState().enableGetVideoWidth()
                && mMediaPlayer.getVideoWidth() > 0) {
            return TrackState.AudioAndVideo;
        }
        return TrackState.Unknown;
    }

    public void setScale(ScaleType scaleType) {
        mFitSizer.setScaleType(scaleType);
    }

    /**
     * Playback speed; applied on Android 6 and later.
     */
    public void setRate(float rate) {
        mRate = rate;
        applyRate();
    }

    private void applyRate() {
        // Speed changes need PlaybackParams, which exists from API 23. On earlier versions mRate
        // is kept but never applied.
        if (Build.VERSION.SDK_INT >= 23 && isPlaying()) {
            try {
                PlaybackParams params = mMediaPlayer.getPlaybackParams().setSpeed(mRate);
                mMediaPlayer.setPlaybackParams(params);
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        }
    }

    /**
     * Whether sound goes on while the surface is gone (the app is in the background).
     */
    public void setBackgroundPlay(boolean backgroundPlay) {
        mBackgroundPlay = backgroundPlay;
    }

    /**
     * Colour drawn over the picture area; 0 (transparent) once frames are shown.
     */
    public void setVideoViewColor(int color) {
        mRootView.setForeground(color == 0 ? null : new android.graphics.drawable.ColorDrawable(color));
    }

    /**
     * The surface came back: resume what the loss of the surface paused.
     */
    void onResumeHandler() {
        if (mResumeOnSurface) {
            // Cleared before play, so the deferred start happens once even if the surface comes
            // back again later.
            mResumeOnSurface = false;
            play();
        }
    }

    /**
     * The surface came back after background play: show the current frame again.
     */
    void onResumeBgHandler() {
        if (mBackgroundPlay && isPlaying()) {
            // Seeking to the current position makes the player draw the present frame on the new
            // surface without moving playback.
            seekTo(getTime());
        }
    }

    /**
     * Called through MPEventHandler on the main thread.
     */
    void onStateChanged(VideoState videoState, int subState, Object value) {
        if (videoState == VideoState.Preparing && subState == VideoState.PREPARED) {
            // A start position of 0 needs no seek; a position such as 30000 moves playback to 30 s
            // before the first start.
            if (mStartPosition > 0) {
                seekTo(mStartPosition);
            }
            // Video and display size get the same values here, so FitSizer uses the player's
            // reported video size.
            mFitSizer.setSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight(),
                    mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
            if (mAutoPlay) {
                // Video that would play without a surface is held back unless background play is
                // on. Audio-only playback never waits for a surface.
                if (mSurfaceHolder == null && !isAudio && !mBackgroundPlay) {
                    // Starts when the surface is there.
                    mResumeOnSurface = true;
                } else {
                    play();
                }
            }
        } else if (videoState == VideoState.Playing && subState == VideoState.PLAY_PLAYING) {
            mMediaPlayer.getMPState().setStartPlayed(true);
        }
        // The listener hears every state after the engine's own handling, so by the prepared
        // notification the seek and sizing above are already done.
        if (mOnStateChangedListener != null) {
            mOnStateChangedListener.onStateChanged(videoState, subState, value);
        }
    }


    public void release() {
        if (mReleased) {
            return;
        }
        // Set before anything is released, so a repeat call or a later open returns at once. The
        // event handler is released before the player.
        mReleased = true;
        mEventHandler.release();
        try {
            mMediaPlayer.release();
        } catch (IllegalStateException e) {
            Logger.printStackTrace(e);
        }
    }

    public boolean isReleased() {
        return mReleased;
    }

    /**
     * Sizes the surface inside the engine view for the video size and the scale type.
     */
    public class FitSizer {
        private int mVideoWidth;
        private int mVideoHeight;
        private ScaleType mScaleType = ScaleType.FitOriginal;

        /**
         * The video's size and its display size (the same unless the sample aspect differs).
         */
        public void setSize(int videoWidth, int videoHeight, int displayWidth, int displayHeight) {
            // Display dimensions are used when positive; a value of 0 or less falls back to the
            // video dimension.
            mVideoWidth = displayWidth > 0 ? displayWidth : videoWidth;
            mVideoHeight = displayHeight > 0 ? displayHeight : videoHeight;
            apply();
        }

        public void setScaleType(ScaleType scaleType) {
            mScaleType = scaleType == null ? ScaleType.FitOriginal : scaleType;
            apply();
        }

        void apply() {
            int width = mRootView.getWidth();
            int height = mRootView.getHeight();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
            // Before the root view is laid out its size is 0, so nothing changes here. The layout
            // listener calls apply again once the size becomes known.
            if (width == 0 || height == 0) {
                return;
            }
            float ratio;
            switch (mScaleType) {
                case Fit16_9:
                    ratio = 16f / 9f;
                    break;
                case Fit4_3:
                    ratio = 4f / 3f;
                    break;
                case FitFill:
                    ratio = 0;
                    break;
                default:
                    // FitOriginal, and any other type, uses the video's own aspect; while the
                    // video size is unknown the surface fills the view.
                    ratio = mVideoWidth > 0 && mVideoHeight > 0 ? (float) mVideoWidth / mVideoHeight : 0;
                    break;
            }
            if (ratio <= 0) {
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            } else if ((float) width / height > ratio) {
                params.height = height;
                params.width = (int) (height * ratio);
            } else {
                params.width = width;
                params.height = (int) (width / ratio);
            }
            params.gravity = Gravity.CENTER;
            mSurfaceView.setLayoutParams(params);
        }
    }
}
