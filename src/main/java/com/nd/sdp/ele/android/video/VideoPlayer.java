/*
 * Runs a video player as a plugin application: the Builder's host delegate, container id and
 * configuration feed one PluginApplication, whose plugins start() loads, and a lazily created
 * MPEngine does the playback. Content comes from the ContentProvider given to open(); the load
 * waits until the plugins exist, the list is published, and onCheckEnd then plays the first video
 * from its saved position. Each player action is first offered to the plugins through this app's
 * NotificationService, which may veto it, and engine changes return through onStateChanged. Once
 * stop() has run, start, play, pause and seek are ignored.
 */
package com.nd.sdp.ele.android.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoPlayerReleaseListener;
import com.nd.sdp.ele.android.video.core.model.Rate;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.core.system.Volume;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.mp.MPEngine;
import com.nd.sdp.ele.android.video.plugins.VideoCheckerPlugin;
import com.nd.sdp.ele.android.video.strategy.VideoCheckStrategy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The video player: a plugin application (its plugins come from the configuration's plugin path)
 * around a MediaPlayer engine. open() loads the videos through a ContentProvider; after the check
 * (VideoCheckerPlugin, when configured) the first playable video is played from its last position.
 * Every step is announced to the plugins through the app's NotificationService, and the
 * "before" steps may be cancelled by a plugin.
 */
public class VideoPlayer extends IPluginApplication implements MPEngine.OnStateChangedListener {

    /**
     * Zero means no container was set; start() refuses to run with this value.
     */
    private static final int INVALID_CONTAINER = 0;
    /**
     * Shared by all players in the process; each construction increments it, so every instance
     * gets its own app id and its own NotificationService.
     */
    private static int sIndex = 0;

    /**
     * The class name followed by the counter, e.g. the third player built ends in 3; this is the
     * key every NotificationService.get below uses.
     */
    private final String mAppId;
    private final VideoDelegate mAppDelegate;
    private final int mContainerId;
    private final VideoConfiguration mVideoConfiguration;
    private final PluginApplication<VideoPlayer> mPluginApplication;
    /**
     * Bound to the main looper, so anything posted through it (stopAsync, runOnMain) runs on the
     * UI thread, whichever thread posts it.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * A synchronized wrapper; the clear-then-add updates below also lock it, so code holding the
     * list from getVideoList never sees it half-filled.
     */
    private final List<Video> mVideoList = Collections.synchronizedList(new ArrayList<Video>());
    private ContentProvider mContentProvider;
    private PluginApplication.OnApplicationListener<VideoPlayer> mOnVideoPlayerListener;
    private Video mActiveVideo;
    private MPEngine mEngine;
    /**
     * Kept by this class rather than read from the engine; play, pause, stop and onStateChanged
     * write it.
     */
    private VideoState mVideoState = VideoState.Idle;
    private ScaleType mScaleType = ScaleType.FitOriginal;
    private Rate mRate = Rate.Rate100X;
    private VideoCheckStrategy mVideoCheckStrategy;
    /**
     * Boxed so that null can mean no flag was chosen, which selects VideoCheckStrategy's
     * constructor without a flag.
     */
    private Integer mVideoCheckStrategyFlag;
    private Volume mVolume;
    private Bundle mArguments;
    private String mCoverUrl;
    private View mCoverView;
    private View mToolBar;
    private boolean mVideoBgPlay;
    /**
     * mIsStart is true between start and stop; mIsReleased is set once by stop and never cleared,
     * so a stopped player cannot be started again.
     */
    private boolean mIsStart;
    private boolean mIsReleased;

    private VideoPlayer(Builder builder) {
        sIndex++;
        mAppId = VideoPlayer.class.getName() + sIndex;
        mAppDelegate = builder.mAppDelegate;
        mContainerId = builder.mContainerId;
        mVideoConfiguration = builder.mVideoConfiguration;
        // Checked before any NotificationService is created, so a failed build registers no
        // service under the id.
        if (mAppDelegate == null) {
            throw new IllegalArgumentException("VideoPlayer needs a VideoDelegate, call setAppDelegate");
        }
        // Registered before the plugin application is created; every later step finds it through
        // NotificationService.get(mAppId).
        NotificationService.newInstance(mAppId);
        NotificationService.get(mAppId).setVideoPlayer(this);
        // The configuration is never null here, because Builder.build supplies a default one.
        mPluginApplication = new PluginApplication<>(this, mVideoConfiguration.getPluginPath());
        mPluginApplication.setOnApplicationListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {
            @Override
            public void onApplicationStart(VideoPlayer application) {
                // The caller's listener hears the start before any pending content is loaded
                // below.
                if (mOnVideoPlayerListener != null) {
                    mOnVideoPlayerListener.onApplicationStart(application);
                }
                // A provider given before the plugins were loaded is loaded now.
                if (mContentProvider != null && mVideoList.isEmpty()) {
                    load();
                }
            }

            @Override
            public void onApplicationStop(VideoPlayer application) {
                if (mOnVideoPlayerListener != null) {
                    mOnVideoPlayerListener.onApplicationStop(application);
                }
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // ---------------------------------------------------------------- application

    @Override
    public String getAppId() {
        return mAppId;
    }

    @Override
    public Context getContext() {
        return mAppDelegate.getContext();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mAppDelegate.getFragmentManager();
    }

    @Override
    public boolean isFullScreen() {
        return mAppDelegate.isFullScreen();
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        mAppDelegate.setFullScreen(fullScreen);
    }

    @Override
    public PluginManager getPluginManager() {
        return mPluginApplication.getPluginManager();
    }

    /**
     * The host closes the player (by default it only stops it).
     */
    @Override
    @SuppressWarnings("unchecked")
    public void finish() {
        mAppDelegate.finish(this);
    }

    public void setOnVideoPlayerListener(PluginApplication.OnApplicationListener<VideoPlayer> listener) {
        mOnVideoPlayerListener = listener;
    }

    /**
     * Loads the plugins into the container given to the builder.
     */
    public void start() {
        if (mIsReleased) {
            return;
        }
        // A missing id is only reported at this point, when the plugins are about to be placed
        // into the container.
        if (mContainerId == INVALID_CONTAINER) {
            throw new IllegalStateException("VideoPlayer needs a container id, call setContainerId");
        }
        mPluginApplication.start(mContainerId);
        // Set only after the plugin start returns, so the flag stays false if start throws.
        mIsStart = true;
    }

    public boolean isStart() {
        return mIsStart;
    }

    public boolean isReleased() {
        return mIsReleased;
    }

    /**
     * Stops playback, releases the engine and unloads the plugins.
     */
    public void stop() {
        if (mIsReleased) {
            return;
        }
        // Set first, so repeat calls return at once and the play, pause and seek paths stop as
        // soon as stopping begins.
        mIsReleased = true;
        NotificationService service = NotificationService.get(mAppId);
        if (service != null) {
            // Plugins hear the stop while the engine and the active video are still intact.
            service.onVideoPlayerStop();
        }
        if (mActiveVideo != null && mEngine != null) {
            // The position is saved before release, so the Video keeps where playback was and a
            // later onCheckEnd resumes from getLastPosition.
            mActiveVideo.setLastPosition(mEngine.getTime());
        }
        if (mEngine != null) {
            // The engine is released, then its view is taken out of whatever parent holds it, so
            // it no longer sits in the host's layout.
            mEngine.release();
            View view = mEngine.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        mVideoState = VideoState.Stop;
        // The service is removed after the plugins stop; from then on every method that looks it
        // up returns early.
        mPluginApplication.stop();
        NotificationService.remove(mAppId);
        mIsStart = false;
    }

    /**
     * Stops on the main thread and then tells the listener.
     */
    public void stopAsync(final OnVideoPlayerReleaseListener listener) {
        // Always posted, even from the main thread, so the stop runs after the current main-thread
        // work and the listener is told only once it has finished.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                stop();
                if (listener != null) {
                    listener.released();
                }
            }
        });
    }

    /**
     * Makes the view with the given id in the host activity visible, e.g. the container of the
     * audio control bar.
     */
    public void showPlugin(int viewId) {
        Context context = getContext();
        // Only an Activity context can search the host's views; for any other context nothing
        // happens.
        if (context instanceof Activity) {
            View view = ((Activity) context).findViewById(viewId);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void enableDebugLog(boolean enable) {
        Logger.setDebug(enable);
    }

    // ---------------------------------------------------------------- content

    /**
     * Loads the videos of the provider; before the plugins are loaded it waits for them.
     */
    public void open(ContentProvider contentProvider) {
        // Stored first, so that if the plugins are not loaded yet, onApplicationStart picks the
        // provider up later.
        mContentProvider = contentProvider;
        // A non-null plugin manager is taken to mean the plugins are loaded.
        if (mPluginApplication.getPluginManager() != null) {
            load();
        }
    }

    private void load() {
        final NotificationService service = NotificationService.get(mAppId);
        // A missing service means the player was stopped, since stop removes it, so nothing is
        // loaded.
        if (service == null || mContentProvider == null) {
            return;
        }
        // Plugins are told of the start here; the provider's onContentLoadingStart callback below
        // does nothing, so they hear of it once per load.
        service.onContentLoadingStart();
        mContentProvider.load(new OnContentLoadingListener() {
            @Override
            public void onContentLoadingStart() {
            }

            @Override
            public void onContentLoadingComplete(final List<Video> videos) {
                // The provider may answer on any thread; runOnMain moves the list to the main
                // thread before any state changes.
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        onVideosLoaded(videos);
                    }
                });
            }

            @Override
            public void onContentLoadingFailed(Exception e) {
                // Failures go to the service directly, on whatever thread the provider used.
                service.onContentLoadingFailed(e);
            }
        });
    }

    private void onVideosLoaded(List<Video> videos) {
        NotificationService service = NotificationService.get(mAppId);
        // Checked again because the list may arrive after stop.
        if (service == null || mIsReleased) {
            return;
        }
        synchronized (mVideoList) {
            mVideoList.clear();
            if (videos != null) {
                mVideoList.addAll(videos);
            }
        }
        // Plugins receive the list exactly as the provider gave it, which may be null.
        service.onContentLoadingComplete(videos);
        // Without a checker plugin the list is played as it is.
        if (!hasPlugin(VideoCheckerPlugin.class)) {
            // A null or empty list becomes a failure, so plugins see onContentLoadingFailed right
            // after onContentLoadingComplete.
            if (videos == null || videos.isEmpty()) {
                service.onContentLoadingFailed(new Exception("no available video list"));
            } else {
                service.onCheckEnd(videos);
            }
        }
    }

    /**
     * Matches by instance, so subclasses of the class also count; before a plugin manager exists
     * the answer is false.
     */
    private boolean hasPlugin(Class<?> pluginClass) {
        PluginManager manager = getPluginManager();
        if (manager != null && manager.getPluginList() != null) {
            for (Plugin plugin : manager.getPluginList()) {
                if (pluginClass.isInstance(plugin)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called by NotificationService when the checked list is ready: the list becomes the
     * player's list and its first video is played.
     */
    public void onCheckEnd(List<Video> videos) {
        if (mIsReleased || videos == null || videos.isEmpty()) {
            return;
        }
        // When the service passes back the player's own list, clearing it would empty the source
        // before it is copied, so the copy is skipped.
        if (videos != mVideoList) {
            synchronized (mVideoList) {
                mVideoList.clear();
                mVideoList.addAll(videos);
            }
        }
        // Plays the first video from its saved position, e.g. a video stopped at 90000 ms starts
        // again at 90000.
        Video video = mVideoList.get(0);
        play(video, video.getLastPosition());
    }

    /**
     * The videos of the player; plugins may change the list.
     */
    public List<Video> getVideoList() {
        // This is the live synchronized list, not a copy; iterating over it needs a lock on the
        // list itself.
        return mVideoList;
    }

    public Video getActiveVideo() {
        return mActiveVideo;
    }

    // ---------------------------------------------------------------- playback

    /**
     * The engine, created on first use; its view is shown by the content plugin.
     */
    public MPEngine getVideoEngine() {
        // Created on first use with the current scale, background flag and rate, so settings made
        // before the first play still apply.
        if (mEngine == null) {
            mEngine = new MPEngine(getContext());
            mEngine.setOnStateChangedListener(this);
            mEngine.setScale(mScaleType);
            mEngine.setBackgroundPlay(mVideoBgPlay);
            mEngine.setRate(mRate.getRate());
        }
        return mEngine;
    }

    /**
     * Puts the engine's view into the container (the content plugin's frame).
     */
    public void attachVideoView(ViewGroup container) {
        View view = getVideoEngine().getView();
        // Already in this container: returning here keeps repeat calls from adding the view again.
        if (view.getParent() == container) {
            return;
        }
        // A view can have only one parent, so it is first removed from any other container.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Index 0 puts the video beneath the container's other children, such as overlays added by
        // plugins.
        container.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Plays the video from the position (ms), unless a plugin cancels it.
     */
    public void play(Video video, long position) {
        NotificationService service = NotificationService.get(mAppId);
        if (video == null || service == null || mIsReleased) {
            return;
        }
        // If a plugin returns true from onBeforeVideoPlay, the play is cancelled and the active
        // video stays unchanged.
        if (service.onBeforeVideoPlay(video, position)) {
            return;
        }
        mActiveVideo = video;
        video.setLastPosition(position);
        // The engine is opened at the requested position, and only Video.Type.mp3 sets the
        // engine's type flag.
        getVideoEngine().open(video.getVideoUrl(), position, video.getType() == Video.Type.mp3, true);
        service.onAfterVideoPlay(video, position);
    }

    /**
     * Switches to another source of the same video (e.g. another quality) at the current time.
     */
    public void switchVideo(Video video) {
        // The time is read before play replaces the source, so the new source starts where the old
        // one was, e.g. at 42000 ms.
        play(video, getTime());
    }

    /**
     * Resumes playback; after the end it plays the video again from the start.
     */
    public void play() {
        NotificationService service = NotificationService.get(mAppId);
        if (service == null || mIsReleased) {
            return;
        }
        // After a finish, the active video is opened again from 0; this path asks
        // onBeforeVideoPlay, not onBeforeVideoPlayStart.
        if (mVideoState == VideoState.Finish && mActiveVideo != null) {
            play(mActiveVideo, 0);
            return;
        }
        if (service.onBeforeVideoPlayStart()) {
            return;
        }
        getVideoEngine().play();
        // Reported at once, so a plugin reading the state right after asking sees the request.
        mVideoState = VideoState.Playing;
    }

    public void pause() {
        NotificationService service = NotificationService.get(mAppId);
        // Unlike play, pause does not create the engine; without one there is nothing to pause.
        if (service == null || mEngine == null || mIsReleased) {
            return;
        }
        if (service.onBeforeVideoPause()) {
            return;
        }
        mEngine.pause();
        mVideoState = VideoState.Pause;
        // The paused position is saved on the video, so getLastPosition follows where playback
        // stopped.
        if (mActiveVideo != null) {
            mActiveVideo.setLastPosition(mEngine.getTime());
        }
    }

    /**
     * Moves to the position (ms); the position, or -1 when a plugin cancelled.
     */
    public long seekTo(long position) {
        NotificationService service = NotificationService.get(mAppId);
        if (service == null || mIsReleased) {
            return -1;
        }
        if (service.onBeforeVideoSeek(position)) {
            return -1;
        }
        getVideoEngine().seekTo(position);
        if (mActiveVideo != null) {
            // Saved at once, before the engine reports any progress, so the video's last position
            // matches the seek target.
            mActiveVideo.setLastPosition(position);
        }
        service.onVideoSeek(position);
        return position;
    }

    /**
     * The current position in ms.
     */
    public long getTime() {
        // Without an engine, the saved position of the active video is returned, or 0 when there
        // is no video either.
        return mEngine == null ? (mActiveVideo == null ? 0 : mActiveVideo.getLastPosition()) : mEngine.getTime();
    }

    /**
     * The length in ms; 0 while unknown.
     */
    public long getLength() {
        return mEngine == null ? 0 : mEngine.getLength();
    }

    public VideoState getVideoState() {
        return mVideoState;
    }

    public void setScale(ScaleType scaleType) {
        // Null falls back to FitOriginal; the choice is kept even without an engine and applied
        // when the engine is created.
        mScaleType = scaleType == null ? ScaleType.FitOriginal : scaleType;
        if (mEngine != null) {
            mEngine.setScale(mScaleType);
        }
    }

    public ScaleType getScale() {
        return mScaleType;
    }

    public void setRate(Rate rate) {
        // Null falls back to Rate100X; the engine receives the value from Rate.getRate, not the
        // enum.
        mRate = rate == null ? Rate.Rate100X : rate;
        if (mEngine != null) {
            mEngine.setRate(mRate.getRate());
        }
    }

    public Rate getRate() {
        return mRate;
    }

    /**
     * Sets the music volume; plugins hear onVolumeChange.
     */
    public void setVolume(int volume) {
        if (mVolume == null) {
            mVolume = new Volume(getContext());
        }
        // Plugins hear only onVolumeChange here, not onVolumeChangeStart or onVolumeChangeEnd.
        mVolume.setVolume(volume);
        NotificationService service = NotificationService.get(mAppId);
        if (service != null) {
            service.onVolumeChange(volume);
        }
    }

    /**
     * Whether sound goes on while the app is in the background.
     */
    public void setVideoBgPlay(boolean videoBgPlay) {
        mVideoBgPlay = videoBgPlay;
        if (mEngine != null) {
            mEngine.setBackgroundPlay(videoBgPlay);
        }
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverView(View coverView) {
        mCoverView = coverView;
    }

    public View getCoverView() {
        return mCoverView;
    }

    /**
     * The control bar view, set by the control bar plugin; an empty view until then.
     */
    public View getToolBar() {
        // An empty placeholder view, so callers never get null; setToolBar replaces it.
        if (mToolBar == null) {
            mToolBar = new View(getContext());
        }
        return mToolBar;
    }

    public void setToolBar(View toolBar) {
        mToolBar = toolBar;
    }

    /**
     * The check flags (VideoCheckStrategy.CHECK_*) used when the videos are checked.
     */
    public void setVideoCheckStrategyFlag(int flag) {
        mVideoCheckStrategyFlag = flag;
        // Clearing the cached strategy makes the next getVideoCheckStrategy build one with the new
        // flag.
        mVideoCheckStrategy = null;
    }

    public VideoCheckStrategy getVideoCheckStrategy() {
        if (mVideoCheckStrategy == null) {
            mVideoCheckStrategy = mVideoCheckStrategyFlag == null
                    ? new VideoCheckStrategy(getContext(), mAppId)
                    : new VideoCheckStrategy(getContext(), mAppId, mVideoCheckStrategyFlag);
        }
        return mVideoCheckStrategy;
    }

    // ---------------------------------------------------------------- engine states

    @Override
    public void onStateChanged(VideoState videoState, int subState, Object value) {
        // States arriving after stop are dropped, because the service has been removed.
        NotificationService service = NotificationService.get(mAppId);
        if (service == null) {
            return;
        }
        switch (videoState) {
            case Preparing:
                mVideoState = VideoState.Preparing;
                service.onVideoPrepare(videoState);
                break;
            case Playing:
                mVideoState = VideoState.Playing;
                // The sub-state decides which notice plugins get; any other sub-state of Playing
                // only updates the state.
                if (subState == VideoState.PLAY_START) {
                    service.onVideoPlayStart();
                } else if (subState == VideoState.PLAY_LOADING) {
                    // A value that is not a Float is reported as 0.
                    service.onVideoLoading(value instanceof Float ? (Float) value : 0f);
                } else if (subState == VideoState.PLAY_BUFFERING) {
                    // Buffering arrives as a percentage and is scaled to 0..1, e.g. Integer 45
                    // becomes 0.45; any other value becomes 0.
                    service.onVideoLoadingRate(value instanceof Integer ? ((Integer) value) / 100f : 0f);
                } else if (subState == VideoState.PLAY_PLAYING) {
                    if (mActiveVideo != null && mEngine != null) {
                        // Each progress tick saves the position on the active video, so a later
                        // stop or onCheckEnd resumes near that point.
                        mActiveVideo.setLastPosition(mEngine.getTime());
                    }
                    service.onVideoPositionChanged();
                }
                break;
            case Pause:
                mVideoState = VideoState.Pause;
                service.onVideoPause();
                break;
            case Finish:
                mVideoState = VideoState.Finish;
                // An error finish goes to onPlayError and keeps the saved position; a normal
                // finish resets it to 0, so the next play starts over.
                if (subState == VideoState.FINISH_ERROR && value instanceof ErrorInfo) {
                    service.onPlayError(videoState, (ErrorInfo) value);
                } else {
                    if (mActiveVideo != null) {
                        mActiveVideo.setLastPosition(0);
                    }
                    service.onVideoFinish(videoState);
                }
                break;
            default:
                // Any other state is copied as it is, without notifying the plugins.
                mVideoState = videoState;
                break;
        }
    }

    private void runOnMain(Runnable runnable) {
        // Runs inline when already on the main thread, and is posted otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    public static class Builder {
        /**
         * Starts as the invalid container, so start() throws unless setContainerId was called.
         */
        private int mContainerId = INVALID_CONTAINER;
        private VideoDelegate mAppDelegate;
        private VideoConfiguration mVideoConfiguration;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setAppDelegate(VideoDelegate appDelegate) {
            mAppDelegate = appDelegate;
            return this;
        }

        public Builder setContainerId(int containerId) {
            mContainerId = containerId;
            return this;
        }

        public Builder setConfiguration(VideoConfiguration configuration) {
            mVideoConfiguration = configuration;
            return this;
        }

        /**
         * A default configuration is used when none was set.
         */
        public VideoPlayer build() {
            // Without a configuration the default plugin path is used; the app delegate is checked
            // later, in the constructor.
            if (mVideoConfiguration == null) {
                mVideoConfiguration = new VideoConfiguration.Builder().build();
            }
            return new VideoPlayer(this);
        }
    }
}
