/*
 * Each app id gets one event hub, held in a synchronized static map through newInstance, get and
 * remove; the player calls the hub's methods as events happen. Every event reads the app's plugin
 * list again through PluginServices, so a plugin added or removed between two events is seen at
 * the next one. Some events run through an RxJava chain over that list with no scheduler, so their
 * filter, cast and per-plugin action all run on the calling thread. Toolbar and error-log events
 * go to any plugin implementing the matching listener, and only onCheckEnd also reaches the
 * VideoPlayer.
 */
package com.nd.sdp.ele.android.video.core;

import android.view.MotionEvent;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.OnShowFromErrorListener;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoErrorLogListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Fans each video player event out to the plugins of one app id. Plain notifications to a plugin
 * with a view are posted to that view's queue (they run later on its thread); plugins without a
 * view are called at once. "Before" events ask every video plugin in order and report whether one
 * of them cancelled; they are never posted.
 */
public class NotificationService implements OnContentLoadingListener, OnToolBarListener,
        OnVideoErrorLogListener {

    /**
     * One instance per app id, kept until remove().
     */
    private static final Map<String, NotificationService> sNotificationService = new HashMap<>();

    /**
     * Key for looking up the plugin application on every event. It is fixed for the life of the
     * instance.
     */
    private final String mAppId;

    /**
     * Null until setVideoPlayer is called, and onCheckEnd skips it while null.
     */
    private VideoPlayer mVideoPlayer;

    /**
     * Replaces any instance registered for the same app id.
     */
    public static void newInstance(String appId) {
        // Locks on the map itself, and get and remove take the same lock.
        synchronized (sNotificationService) {
            sNotificationService.put(appId, new NotificationService(appId));
        }
    }

    /**
     * Null until newInstance was called for the app id.
     */
    public static NotificationService get(String appId) {
        synchronized (sNotificationService) {
            return sNotificationService.get(appId);
        }
    }

    /**
     * After this call, get returns null for the id until newInstance runs again.
     */
    public static void remove(String appId) {
        synchronized (sNotificationService) {
            sNotificationService.remove(appId);
        }
    }

    private NotificationService(String appId) {
        mAppId = appId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The player whose app id this is; it hears onCheckEnd to start playing.
     */
    public void setVideoPlayer(VideoPlayer videoPlayer) {
        // A later call replaces the earlier player, so only one player per instance hears
        // onCheckEnd.
        mVideoPlayer = videoPlayer;
    }

    /**
     * The plugins of the app, or an empty list while the app or its plugin manager is missing.
     */
    private List<Plugin> getPluginList() {
        PluginApplication application = PluginServices.getInstance().getPluginApplication(mAppId);
        if (application != null) {
            PluginManager manager = application.getPluginManager();
            if (manager != null && manager.getPluginList() != null) {
                // Returns a copy, so a change to the manager's list during a dispatch loop does
                // not disturb the loop.
                return new ArrayList<>(manager.getPluginList());
            }
        }
        // A fresh empty list, so callers can iterate without a null check and simply notify
        // nobody.
        return new ArrayList<>();
    }

    private List<VideoPlugin> getVideoPlugins() {
        List<VideoPlugin> plugins = new ArrayList<>();
        // Keeps the plugin manager's order, which is the order plugins are asked and notified in.
        for (Plugin plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                plugins.add((VideoPlugin) plugin);
            }
        }
        return plugins;
    }

    /**
     * With a view, the runnable runs later on that view's thread, after this method has returned.
     * Without a view it runs at once on the caller's thread, so a single event can reach different
     * plugins at different times.
     */
    private static void post(VideoPlugin plugin, Runnable runnable) {
        if (plugin.getView() != null) {
            plugin.getView().post(runnable);
        } else {
            runnable.run();
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // content loading
    // //////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onContentLoadingStart() {
        for (final VideoPlugin plugin : getVideoPlugins()) {
            post(plugin, new Runnable() {
                @Override
                public void run() {
                    plugin.onContentLoadingStart();
                }
            });
        }
    }

    @Override
    public void onContentLoadingComplete(final List<Video> videos) {
        for (final VideoPlugin plugin : getVideoPlugins()) {
            post(plugin, new Runnable() {
                @Override
                public void run() {
                    // The same list object goes to every plugin, so a change one plugin makes to
                    // it is seen by the plugins after it.
                    plugin.onContentLoadingComplete(videos);
                }
            });
        }
    }

    @Override
    public void onContentLoadingFailed(final Exception e) {
        for (final VideoPlugin plugin : getVideoPlugins()) {
            post(plugin, new Runnable() {
                @Override
                public void run() {
                    plugin.onContentLoadingFailed(e);
                }
            });
        }
    }

    /**
     * The checked list of playable videos is ready.
     */
    public void onCheckEnd(final List<Video> videos) {
        for (final VideoPlugin plugin : getVideoPlugins()) {
            post(plugin, new Runnable() {
                @Override
                public void run() {
                    plugin.onCheckEnd(videos);
                }
            });
        }
        // The player is told at once while plugin notices with views may still be queued, so
        // playback can begin before those plugins run their own onCheckEnd.
        if (mVideoPlayer != null) {
            mVideoPlayer.onCheckEnd(videos);
        }
    }

    public void onReload(List<Video> videos) {
        // If the per-plugin action throws, RxJava passes the error to the logger action and stops
        // the chain, so later plugins miss the reload.
        Observable.from(getPluginList())
                .filter(NotificationServiceReloadFilter.create())
                .subscribe(NotificationServiceReload.create(videos), NotificationServiceErrorLogger.create());
    }

    static Boolean reloadFilter(Plugin plugin) {
        return plugin instanceof VideoPlugin;
    }

    @SuppressWarnings("unchecked")
    static void notifyReload(List plugins, VideoPlugin plugin) {
        // Unchecked cast, so the list reaches the plugin as List<Video> without its elements being
        // checked.
        plugin.onReload((List<Video>) plugins);
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // playback
    // //////////////////////////////////////////////////////////////////////////////////

    /**
     * True when a plugin cancels playing the video from the position.
     */
    public boolean onBeforeVideoPlay(Video video, long position) {
        // Uses |= rather than ||, so every plugin is asked even after one cancels. For example,
        // answers false, true and false give true, and all three plugins ran.
        boolean cancel = false;
        for (VideoPlugin plugin : getVideoPlugins()) {
            cancel |= plugin.onBeforeVideoPlay(video, position);
        }
        return cancel;
    }

    public void onAfterVideoPlay(Video video, long time) {
        for (VideoPlugin plugin : getVideoPlugins()) {
            // Each plugin gets its own runnable, built with that plugin, the video and the time.
            post(plugin, NotificationServiceAfterVideoPlay.create(plugin, video, time));
        }
    }

    static void notifyAfterVideoPlay(VideoPlugin plugin, Video video, long time) {
        plugin.onAfterVideoPlay(video, time);
    }

    public void onVideoPrepare(VideoState state) {
        for (VideoPlugin plugin : getVideoPlugins()) {
            post(plugin, NotificationServiceVideoPrepare.create(plugin, state));
        }
    }

    static void notifyVideoPrepare(VideoPlugin plugin, VideoState state) {
        plugin.onVideoPrepare(state);
    }

    /**
     * Follows the same all-plugins OR as onBeforeVideoPlay. An empty plugin list returns false, so
     * the start goes ahead.
     */
    public boolean onBeforeVideoPlayStart() {
        boolean cancel = false;
        for (VideoPlugin plugin : getVideoPlugins()) {
            cancel |= plugin.onBeforeVideoPlayStart();
        }
        return cancel;
    }

    public void onVideoPlayStart() {
        for (VideoPlugin plugin : getVideoPlugins()) {
            post(plugin, NotificationServiceVideoPlayStart.create(plugin));
        }
    }

    /**
     * Progress values are passed through unchanged, and their range is whatever the caller
     * supplies.
     */
    public void onVideoLoading(float loading) {
        for (VideoPlugin plugin : getVideoPlugins()) {
            post(plugin, NotificationServiceVideoLoading.create(plugin, loading));
        }
    }

    static void notifyVideoLoading(VideoPlugin plugin, float loading) {
        plugin.onVideoLoading(loading);
    }

    public void onVideoLoadingRate(float rate) {
        for (VideoPlugin plugin : getVideoPlugins()) {
            post(plugin, NotificationServiceVideoLoadingRate.create(plugin, rate));
        }
    }

    static void notifyVideoLoadingRate(VideoPlugin plugin, float rate) {
        plugin.onVideoLoadingRate(rate);
    }

    public void onVideoPositionChanged() {
        for (final VideoPlugin plugin : getVideoPlugins()) {
            post(plugin, new Runnable() {
                @Override
                public void run() {
                    plugin.onVideoPositionChanged();
                }
            });
        }
    }

    /**
     * Each plugin sees the target position before the seek happens. A true from any of them makes
     * the whole result true.
     */
    public boolean onBeforeVideoSeek(long position) {
        boolean cancel = false;
        for (VideoPlugin plugin : getVideoPlugins()) {
            cancel |= plugin.onBeforeVideoSeek(position);
        }
        return cancel;
    }

    public void onVideoSeek(long position) {
        for (VideoPlugin plugin : getVideoPlugins()) {
            post(plugin, NotificationServiceVideoSeek.create(plugin, position));
        }
    }

    static void notifyVideoSeek(VideoPlugin plugin, long position) {
        plugin.onVideoSeek(position);
    }

    public boolean onBeforeVideoPause() {
        boolean cancel = false;
        for (VideoPlugin plugin : getVideoPlugins()) {
            cancel |= plugin.onBeforeVideoPause();
        }
        return cancel;
    }

    public void onVideoPause() {
        for (VideoPlugin plugin : getVideoPlugins()) {
            post(plugin, NotificationServiceVideoPause.create(plugin));
        }
    }

    /**
     * Called on the main thread, so plugins are called directly.
     */
    public void onVideoFinish(VideoState state) {
        // The map step casts each filtered plugin to VideoPlugin. Plugins with a view are called
        // here on the caller's thread too, not posted.
        Observable.from(getPluginList())
                .filter(NotificationServiceVideoFinishFilter.create())
                .map(new rx.functions.Func1<Object, VideoPlugin>() {
                    @Override
                    public VideoPlugin call(Object plugin) {
                        return (VideoPlugin) plugin;
                    }
                })
                .subscribe(NotificationServiceVideoFinish.create(state), NotificationServiceErrorLogger.create());
    }

    static Boolean videoFinishFilter(Plugin plugin) {
        return plugin instanceof VideoPlugin;
    }

    static void notifyVideoFinish(VideoState state, VideoPlugin plugin) {
        plugin.onVideoFinish(state);
    }

    public void onPlayError(VideoState state, ErrorInfo error) {
        // Unlike onVideoPause and the other posted events, every video plugin here is called in
        // turn on the caller's thread.
        Observable.from(getPluginList())
                .filter(NotificationServicePlayErrorFilter.create())
                .map(new rx.functions.Func1<Object, VideoPlugin>() {
                    @Override
                    public VideoPlugin call(Object plugin) {
                        return (VideoPlugin) plugin;
                    }
                })
                .subscribe(NotificationServicePlayError.create(state, error), NotificationServiceErrorLogger.create());
    }

    static Boolean playErrorFilter(Plugin plugin) {
        return plugin instanceof VideoPlugin;
    }

    static void notifyPlayError(VideoState state, ErrorInfo error, VideoPlugin plugin) {
        plugin.onPlayError(state, error);
    }

    /**
     * Error handling is over (the error page gave up, e.g. no other source to try).
     */
    public void onPlayErrorFinish(ErrorInfo error) {
        // Uses the same synchronous chain as onPlayError. A plugin that throws stops delivery to
        // the plugins after it.
        Observable.from(getPluginList())
                .filter(NotificationServicePlayErrorFinishFilter.create())
                .map(new rx.functions.Func1<Object, VideoPlugin>() {
                    @Override
                    public VideoPlugin call(Object plugin) {
                        return (VideoPlugin) plugin;
                    }
                })
                .subscribe(NotificationServicePlayErrorFinish.create(error), NotificationServiceErrorLogger.create());
    }

    static Boolean playErrorFinishFilter(Plugin plugin) {
        return plugin instanceof VideoPlugin;
    }

    static void notifyPlayErrorFinish(ErrorInfo error, VideoPlugin plugin) {
        plugin.onPlayErrorFinish(error);
    }

    public void onVideoPlayerStop() {
        // The stop event carries no data, so the subscriber is created without arguments.
        Observable.from(getPluginList())
                .filter(NotificationServiceVideoPlayerStopFilter.create())
                .map(new rx.functions.Func1<Object, VideoPlugin>() {
                    @Override
                    public VideoPlugin call(Object plugin) {
                        return (VideoPlugin) plugin;
                    }
                })
                .subscribe(NotificationServiceVideoPlayerStop.create(), NotificationServiceErrorLogger.create());
    }

    static Boolean videoPlayerStopFilter(Plugin plugin) {
        return plugin instanceof VideoPlugin;
    }

    /**
     * The error page was left: plugins that hid for it show again.
     */
    public void onShowFromError() {
        // Two filters narrow the list to video plugins that also implement
        // OnShowFromErrorListener, and the cast step then hands each on as that listener.
        Observable.from(getPluginList())
                .filter(NotificationServiceShowFromErrorFilter.create())
                .filter(NotificationServiceShowFromErrorListenerFilter.create())
                .map(NotificationServiceShowFromErrorListenerCast.create())
                .subscribe(NotificationServiceShowFromError.create(), NotificationServiceErrorLogger.create());
    }

    static Boolean showFromErrorFilter(Plugin plugin) {
        return plugin instanceof VideoPlugin;
    }

    static Boolean showFromErrorListenerFilter(VideoPlugin plugin) {
        return plugin instanceof OnShowFromErrorListener;
    }

    static OnShowFromErrorListener toShowFromErrorListener(VideoPlugin plugin) {
        return (OnShowFromErrorListener) plugin;
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // volume and gestures
    // //////////////////////////////////////////////////////////////////////////////////

    public void onVolumeChangeStart(int volume) {
        for (VideoPlugin plugin : getVideoPlugins()) {
            // Each plugin gets its own runnable holding the volume value from the moment of the
            // call.
            post(plugin, NotificationServiceVolumeChangeStart.create(plugin, volume));
        }
    }

    static void notifyVolumeChangeStart(VideoPlugin plugin, int volume) {
        plugin.onVolumeChangeStart(volume);
    }

    public void onVolumeChange(int volume) {
        for (VideoPlugin plugin : getVideoPlugins()) {
            post(plugin, NotificationServiceVolumeChange.create(plugin, volume));
        }
    }

    static void notifyVolumeChange(VideoPlugin plugin, int volume) {
        plugin.onVolumeChange(volume);
    }

    public void onVolumeChangeEnd() {
        for (VideoPlugin plugin : getVideoPlugins()) {
            post(plugin, NotificationServiceVolumeChangeEnd.create(plugin));
        }
    }

    public void onGestureStart(MotionEvent event) {
        for (VideoPlugin plugin : getVideoPlugins()) {
            // The MotionEvent object itself is handed to each posted runnable, so plugins with a
            // view read it later, not at the moment of the call.
            post(plugin, NotificationServiceGestureStart.create(plugin, event));
        }
    }

    static void notifyGestureStart(VideoPlugin plugin, MotionEvent event) {
        plugin.onGestureStart(event);
    }

    /**
     * A single tap on the player (or, in the video-with-document player, on the document).
     */
    public void onGestureSingleTab(final MotionEvent event) {
        for (final VideoPlugin plugin : getVideoPlugins()) {
            post(plugin, new Runnable() {
                @Override
                public void run() {
                    plugin.onGestureSingleTab(event);
                }
            });
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // tool bars and error log
    // //////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onToolBarActionStart() {
        // Calls any plugin that implements the listener, not only video plugins, and calls it
        // directly rather than posting.
        for (Plugin plugin : getPluginList()) {
            if (plugin instanceof OnToolBarListener) {
                ((OnToolBarListener) plugin).onToolBarActionStart();
            }
        }
    }

    @Override
    public void onToolBarActionEnd() {
        for (Plugin plugin : getPluginList()) {
            if (plugin instanceof OnToolBarListener) {
                ((OnToolBarListener) plugin).onToolBarActionEnd();
            }
        }
    }

    @Override
    public void onToolBarStateChanged(boolean isVisible) {
        for (Plugin plugin : getPluginList()) {
            if (plugin instanceof OnToolBarListener) {
                ((OnToolBarListener) plugin).onToolBarStateChanged(isVisible);
            }
        }
    }

    @Override
    public void onVideoError(UploadErrorMessage errorMessage) {
        // Uses the same direct, unposted dispatch as the toolbar events, to every plugin that
        // implements the error-log listener.
        for (Plugin plugin : getPluginList()) {
            if (plugin instanceof OnVideoErrorLogListener) {
                ((OnVideoErrorLogListener) plugin).onVideoError(errorMessage);
            }
        }
    }

    /**
     * True when a plugin keeps the player from being closed now (it finishes first).
     */
    public boolean onBeforeAppDestroy() {
        // Every plugin is asked even after one has answered true. An empty plugin list returns
        // false, so the close goes ahead.
        boolean cancel = false;
        for (VideoPlugin plugin : getVideoPlugins()) {
            cancel |= plugin.onBeforeAppDestroy();
        }
        return cancel;
    }
}
