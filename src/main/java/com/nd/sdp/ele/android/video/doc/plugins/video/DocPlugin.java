/*
 * Embeds a document reader inside the video player. On creation it builds a reader configuration
 * from an XML plugin path, starts a ReaderPlayer in the fr_video_doc container, and creates the
 * doc notification instance for this app id. open() may be called before or after the reader
 * reports that it has started; the content provider is kept and opened once both conditions hold.
 * The reader borrows this plugin's context, its full-screen state and the video player's
 * FragmentManager through an AppDelegate.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.AppDelegate;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.ReaderConfiguration;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocNotification;
import com.nd.sdp.ele.android.video.doc.plugins.base.VideoDocPlugin;

public class DocPlugin extends VideoDocPlugin implements PluginApplication.OnApplicationListener<ReaderPlayer> {

    private ReaderConfiguration mConfiguration;
    private ReaderPlayer mReaderPlayer;
    private ContentProvider mContentProvider;
    /**
     * Set by onApplicationStart and cleared by onApplicationStop; open() reaches the reader only
     * while it is true.
     */
    private boolean mReaderIsReady = false;

    public DocPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        // The configuration must exist before startReaderPlayer, which passes it to the builder.
        initConfiguration();
        startReaderPlayer();
    }

    private void initConfiguration() {
        mConfiguration = new ReaderConfiguration.Builder()
                .setPluginPath("plt_vd_doc_configuration.xml")
                .build();
    }

    private void startReaderPlayer() {
        mReaderPlayer = new ReaderPlayer.Builder()
                .setContainerId(R.id.fr_video_doc)
                .setAppDelegate(new AppDelegate<DocPlugin>(this) {
                    @Override
                    public void setFullScreen(boolean isFullScreen) {

                    }

                    @Override
                    public FragmentManager getFragmentManager() {
                        return DocPlugin.this.getVideoPlayer().getFragmentManager();
                    }

                    @Override
                    public Context getContext() {
                        return DocPlugin.this.getContext();
                    }

                    @Override
                    public boolean isFullScreen() {
                        return DocPlugin.this.isFullScreen();
                    }

                    @Override
                    public void finish(ReaderPlayer player) {

                    }
                })
                .setConfiguration(mConfiguration)
                .build();
        // The listener is registered before start() so that the start callback reaches
        // onApplicationStart.
        mReaderPlayer.setOnApplicationListener(this);
        mReaderPlayer.start();

        // 创建 doc instance
        VideoDocNotification.newDocInstance(getAppId());
    }

    public void open(ContentProvider contentProvider) {
        // The provider is stored even when the reader is not ready, so onApplicationStart can open
        // it later.
        mContentProvider = contentProvider;
        if (mReaderIsReady) {
            mReaderPlayer.open(contentProvider);
        }
    }

    @Override
    public void onApplicationStart(ReaderPlayer player) {
        mReaderIsReady = true;
        // Opens the last provider given to open(). If the reader starts again after
        // onApplicationStop, the same provider is opened again.
        if (mContentProvider != null) {
            mReaderPlayer.open(mContentProvider);
        }
    }

    @Override
    public void onApplicationStop(ReaderPlayer player) {
        mReaderIsReady = false;
    }

    public ReaderPlayer getReaderPlayer() {
        return mReaderPlayer;
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void show(boolean isPremultiMode) {
        super.show(isPremultiMode);
    }
}
