package com.nd.sdp.ele.android.video.doc;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.doc.plugins.video.DocPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The document side of a video with slides: the document shown by the DocPlugin's reader next to
 * the video, the display mode, and automatic page turning by the video time. One instance per
 * video app id; the plugins of the embedded reader find the same instance with their own
 * (reader) app id.
 */
public class VideoDocPlayer {

    /**
     * Keyed by video app id and guarded by its own monitor; get, close and Builder.build all lock
     * it.
     */
    private static final Map<String, VideoDocPlayer> sPlayers = new HashMap<>();
    /**
     * With 50 retries 200 ms apart, open waits up to 50 × 200 = 10,000 ms for the DocPlugin.
     */
    private static final long DELIVER_RETRY_MS = 200;
    private static final int DELIVER_RETRIES = 50;

    private final String mAppId;
    /**
     * Retries run on the main thread, and close removes any that are still pending.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VideoDisplayMode mDisplayMode = VideoDisplayMode.VIDEO_AND_DOC;
    private Document mDocument;
    private boolean mAutoTurnPageEnabled = true;
    private ContentProvider mContentProvider;

    private VideoDocPlayer(Builder builder) {
        mAppId = builder.mAppId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The instance of the video app, or of the video app whose DocPlugin runs the reader with
     * this app id. An unknown id gets a new instance.
     */
    public static VideoDocPlayer get(String appId) {
        synchronized (sPlayers) {
            VideoDocPlayer player = sPlayers.get(appId);
            if (player == null) {
                // A reader app id is matched against each registered video's DocPlugin reader, so
                // the reader's plugins share their video's instance.
                for (VideoDocPlayer candidate : sPlayers.values()) {
                    ReaderPlayer reader = candidate.getReaderPlayer();
                    // A null id never matches a reader.
                    if (reader != null && appId != null && appId.equals(reader.getAppId())) {
                        return candidate;
                    }
                }
                // build registers the new instance and takes the lock again, which is allowed
                // because Java monitors are reentrant.
                player = new Builder(appId).build();
            }
            return player;
        }
    }

    public String getAppId() {
        return mAppId;
    }

    /**
     * Unregisters this instance; the next get() with its id makes a new one.
     */
    public void close() {
        mHandler.removeCallbacksAndMessages(null);
        synchronized (sPlayers) {
            // Removes the entry only if it still maps to this instance, so closing an instance
            // that a later build replaced leaves the new one registered.
            if (sPlayers.get(mAppId) == this) {
                sPlayers.remove(mAppId);
            }
        }
    }

    /**
     * Opens the document in the DocPlugin's reader; while that plugin is not created yet the
     * provider waits for it (about ten seconds at most).
     */
    public void open(ContentProvider contentProvider) {
        // Kept in a field so each retry delivers the latest provider; a second open before the
        // plugin appears also delivers the new one.
        mContentProvider = contentProvider;
        deliver(DELIVER_RETRIES);
    }

    private void deliver(final int retries) {
        DocPlugin docPlugin = getDocPlugin();
        if (docPlugin != null) {
            // Finding the plugin ends the chain, so each chain delivers at most once.
            docPlugin.open(mContentProvider);
        } else if (retries > 0) {
            // Once the count reaches 0 nothing more is posted and the provider is not delivered.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    deliver(retries - 1);
                }
            }, DELIVER_RETRY_MS);
        }
    }

    private List<Plugin> getVideoPlugins() {
        // Looked up on every call, so the result follows whatever plugin application is registered
        // at that moment; null when there is none.
        PluginApplication application = PluginServices.getInstance().getPluginApplication(mAppId);
        if (application != null) {
            PluginManager manager = application.getPluginManager();
            if (manager != null) {
                return manager.getPluginList();
            }
        }
        return null;
    }

    private DocPlugin getDocPlugin() {
        List<Plugin> plugins = getVideoPlugins();
        if (plugins != null) {
            for (Plugin plugin : plugins) {
                // The first DocPlugin in list order is used.
                if (plugin instanceof DocPlugin) {
                    return (DocPlugin) plugin;
                }
            }
        }
        return null;
    }

    public ReaderPlayer getReaderPlayer() {
        DocPlugin docPlugin = getDocPlugin();
        return docPlugin == null ? null : docPlugin.getReaderPlayer();
    }

    private VideoPlayer getVideoPlayer() {
        PluginApplication application = PluginServices.getInstance().getPluginApplication(mAppId);
        if (application != null) {
            PluginContext context = application.getPluginContext();
            if (context != null) {
                IPluginApplication app = context.get();
                if (app instanceof VideoPlayer) {
                    return (VideoPlayer) app;
                }
            }
        }
        return null;
    }

    public VideoDisplayMode getDisplayMode() {
        return mDisplayMode;
    }

    public void setDisplayMode(VideoDisplayMode displayMode) {
        mDisplayMode = displayMode;
    }

    public void setDocument(Document document) {
        mDocument = document;
    }

    public Document getDocument() {
        return mDocument;
    }

    public boolean hasDocument() {
        return mDocument != null;
    }

    /**
     * The reader's page number; 0 without a reader.
     */
    public int getPageNumber() {
        ReaderPlayer reader = getReaderPlayer();
        return reader == null ? 0 : reader.getCurrentPageNumber();
    }

    public int getPageCount() {
        ReaderPlayer reader = getReaderPlayer();
        // The reader's count is used only when positive; otherwise it is the document's page list
        // size, or 0 with neither.
        if (reader != null && reader.getPageCount() > 0) {
            return reader.getPageCount();
        }
        return mDocument == null || mDocument.getPageList() == null ? 0 : mDocument.getPageList().size();
    }

    public void gotoPageNumber(int pageNumber) {
        ReaderPlayer reader = getReaderPlayer();
        if (reader != null) {
            // Without a reader the request is dropped, not queued.
            reader.gotoPageNumber(pageNumber);
        }
    }

    /**
     * Whether the pages follow the video time (off while the user reads another page).
     */
    public void setIsAutoTurnPageEnabled(boolean enabled) {
        mAutoTurnPageEnabled = enabled;
    }

    public boolean isAutoTurnPageEnabled() {
        return mAutoTurnPageEnabled;
    }

    /**
     * The video's current time in ms.
     */
    public long getTime() {
        VideoPlayer player = getVideoPlayer();
        // 0 when the app id has no registered application or the application is not a VideoPlayer.
        return player == null ? 0 : player.getTime();
    }

    public static class Builder {
        private final String mAppId;

        public Builder(String appId) {
            mAppId = appId;
        }

        /**
         * Builds and registers the instance for the app id, replacing an earlier one.
         */
        public VideoDocPlayer build() {
            VideoDocPlayer player = new VideoDocPlayer(this);
            synchronized (sPlayers) {
                // Replaces any earlier instance for the same id; the old one still works, but get
                // no longer returns it.
                sPlayers.put(mAppId, player);
            }
            return player;
        }
    }
}
