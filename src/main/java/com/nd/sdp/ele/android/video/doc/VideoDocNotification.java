package com.nd.sdp.ele.android.video.doc;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.listener.OnPageChangeListener;
import com.nd.sdp.ele.android.video.doc.listener.OnDisplayModeChangeListener;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Events between the two sides of a video with slides. The video instance tells the video app's
 * plugins about display mode and page changes (and passes display mode changes on to the doc
 * instance); the doc instance tells the plugins of the DocPlugin's reader. Both are kept per
 * video app id; the reader's plugins may look them up with their own app id.
 */
public class VideoDocNotification implements OnDisplayModeChangeListener, OnPageChangeListener {

    private static final Map<String, VideoDocNotification> sVideoInstances = new HashMap<>();
    private static final Map<String, VideoDocNotification> sDocInstances = new HashMap<>();

    private final String mAppId;
    private final boolean mIsDoc;

    private VideoDocNotification(String appId, boolean isDoc) {
        mAppId = appId;
        mIsDoc = isDoc;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces any earlier instance for this app id. Instances already handed out keep the old one
     * and no longer receive lookups.
     */
    public static void newVideoInstance(String appId) {
        synchronized (sVideoInstances) {
            sVideoInstances.put(appId, new VideoDocNotification(appId, false));
        }
    }

    public static void newDocInstance(String appId) {
        synchronized (sDocInstances) {
            sDocInstances.put(appId, new VideoDocNotification(appId, true));
        }
    }

    /**
     * appId may be a reader app id; it is mapped to its video app id first.
     */
    public static VideoDocNotification getVideoNotificationService(String appId) {
        return lookup(sVideoInstances, appId, false);
    }

    public static VideoDocNotification getDocNotificationService(String appId) {
        return lookup(sDocInstances, appId, true);
    }

    /**
     * A reader app id is mapped to its video app id; an unknown id gets a new instance.
     */
    private static VideoDocNotification lookup(Map<String, VideoDocNotification> map, String appId, boolean isDoc) {
        // Resolved before locking, because both maps are keyed by video app id only.
        String videoAppId = VideoDocPlayer.get(appId).getAppId();
        synchronized (map) {
            VideoDocNotification notification = map.get(videoAppId);
            // Created on demand, so lookup never returns null, even without newVideoInstance or
            // newDocInstance.
            if (notification == null) {
                notification = new VideoDocNotification(videoAppId, isDoc);
                map.put(videoAppId, notification);
            }
            return notification;
        }
    }

    private List<Plugin> getPlugins() {
        // The video side notifies its own app. The doc side notifies the reader's app, which it
        // resolves on every call.
        String appId = mAppId;
        if (mIsDoc) {
            ReaderPlayer reader = VideoDocPlayer.get(mAppId).getReaderPlayer();
            // With no reader attached there is nothing to notify.
            if (reader == null) {
                return new ArrayList<>();
            }
            appId = reader.getAppId();
        }
        PluginApplication application = PluginServices.getInstance().getPluginApplication(appId);
        if (application != null) {
            PluginManager manager = application.getPluginManager();
            if (manager != null && manager.getPluginList() != null) {
                // Returns a copy, so plugins that change the plugin list while being notified do
                // not disturb the loop.
                return new ArrayList<>(manager.getPluginList());
            }
        }
        return new ArrayList<>();
    }

    @Override
    public void onDisplayModeChanged(VideoDisplayMode videoDisplayMode) {
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof OnDisplayModeChangeListener) {
                ((OnDisplayModeChangeListener) plugin).onDisplayModeChanged(videoDisplayMode);
            }
        }
        // Only the video side forwards. The doc instance stops here, so an event is never passed
        // back and forth.
        if (!mIsDoc) {
            getDocNotificationService(mAppId).onDisplayModeChanged(videoDisplayMode);
        }
    }

    /**
     * True when a plugin cancels the page change.
     */
    @Override
    public boolean onBeforePageChanged(int curPage, int newPage) {
        boolean cancel = false;
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof OnPageChangeListener) {
                // Every listener is asked, even after one cancels, because |= does not
                // short-circuit.
                cancel |= ((OnPageChangeListener) plugin).onBeforePageChanged(curPage, newPage);
            }
        }
        return cancel;
    }

    @Override
    public void onAfterPageChanged(int page) {
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof OnPageChangeListener) {
                ((OnPageChangeListener) plugin).onAfterPageChanged(page);
            }
        }
    }
}
