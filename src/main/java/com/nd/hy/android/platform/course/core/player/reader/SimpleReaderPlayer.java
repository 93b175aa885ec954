/*
 * Adapts ReaderPlayer to the course AbsPlayer lifecycle. The constructor builds a
 * ReaderConfiguration from the plugin path; start stops any earlier reader, hides the cover and
 * builds a new ReaderPlayer inside the CoursePlayer's view. open wraps the ResourceProvider in a
 * DocContentProvider and opens it at once if the reader is ready, otherwise onApplicationStart
 * opens it when the plugin application starts. Every stop goes through stopAndEncrypt, which
 * re-encodes PDF documents in place before stopping.
 */
package com.nd.hy.android.platform.course.core.player.reader;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.platform.course.core.player.FileCryptHelper;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayer;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.sdp.ele.android.reader.AppDelegate;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.ReaderConfiguration;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.model.Document;

public class SimpleReaderPlayer extends AbsPlayer implements PluginApplication.OnApplicationListener<ReaderPlayer> {

    public static final String READER_DEFAULT_PLUGIN = "hy_rd_configuration.xml";
    protected ReaderPlayer mReaderPlayer;
    protected ContentProvider mContentProvider;
    protected boolean mFullScreen = false;
    protected ReaderConfiguration mConfiguration;

    public SimpleReaderPlayer(ICoursePlayerContainer delegate, CoursePlayer coursePlayer, String pluginPath) {
        super(delegate, coursePlayer);
        initConfiguration(pluginPath);
    }

    @Override
    public void start() {
        // Stops the previous reader first so its PDF is re-encoded before mReaderPlayer is
        // replaced.
        stop();
        if (mCoverView != null) {
            mCoverView.setVisibility(View.GONE);
        }
        startReaderPlayer();
    }

    @Override
    public void stop() {
        stopAndEncrypt(mReaderPlayer);
    }

    @Override
    public void open(ResourceProvider contentProvider) {
        // Expects start to have run, since the current reader is passed in and checked for
        // readiness.
        mContentProvider = new DocContentProvider(mReaderPlayer, mUserId, mDelegate, contentProvider);
        // When the reader is not ready yet, the provider stays in mContentProvider for
        // onApplicationStart.
        if (this.mReaderPlayer.isReady()) {
            this.mReaderPlayer.open(mContentProvider);
        }
    }

    @Override
    public void setArguments(Bundle bundle) {
        mReaderPlayer.setArguments(bundle);
    }

    private void initConfiguration(String pluginPath) {
        mConfiguration = new ReaderConfiguration.Builder().setPluginPath(pluginPath).build();
    }

    protected void startReaderPlayer() {
        mReaderPlayer = new ReaderPlayer.Builder()
                .setContainerId(mCoursePlayer.getId())
                .setAppDelegate(new AppDelegate<ICoursePlayerContainer>(mDelegate) {
                    @Override
                    public void setFullScreen(boolean fullScreen) {
                        // Records the state in the container and in mFullScreen.
                        SimpleReaderPlayer.this.mDelegate.setFullScreen(fullScreen);
                        SimpleReaderPlayer.this.mFullScreen = fullScreen;

                    }

                    @Override
                    public FragmentManager getFragmentManager() {
                        return SimpleReaderPlayer.this.mDelegate.getSupportFragmentManager();
                    }

                    @Override
                    public Context getContext() {
                        return SimpleReaderPlayer.this.mDelegate.getActivity();
                    }

                    @Override
                    public boolean isFullScreen() {
                        return SimpleReaderPlayer.this.mDelegate.isFullScreen();
                    }

                    @Override
                    public void finish(ReaderPlayer readerPlayer) {
                        // In full screen, finishing only returns to portrait and leaves full
                        // screen; outside it the player closes.
                        if (isFullScreen()) {
                            SimpleReaderPlayer.this.mDelegate.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            SimpleReaderPlayer.this.mDelegate.setFullScreen(false);
                        } else {
                            closePlayer();
                        }
                    }


                })
                .setConfiguration(mConfiguration)
                .enableBottomViewPlugin(true)
                .build();
        mReaderPlayer.setOnApplicationListener(this);
        mReaderPlayer.setCoverUrl(getCoverUrl());
        mReaderPlayer.start();
    }

    private void closePlayer() {
        stopAndEncrypt(mReaderPlayer);
        // Cleared so later stop or open calls do not reach a stopped reader.
        mReaderPlayer = null;
        if (mDelegate != null) {
            mDelegate.finish();
        }
    }

    /**
     * Encodes before stop while the reader still holds its document; a null reader is ignored.
     */
    protected void stopAndEncrypt(ReaderPlayer readerPlayer) {
        if (readerPlayer != null) {
            if (readerPlayer.getDocument() != null && readerPlayer.getDocument().getDocType() == Document.Type.PDF) {
                FileCryptHelper.encode(readerPlayer.getDocument().getDocUri());
            }
            readerPlayer.stop();
        }
    }

    @Override
    public void onApplicationStart(ReaderPlayer readerPlayer) {

        // Opens a provider that open stored before the reader was ready; mReaderPlayer may already
        // be null after onApplicationStop or closePlayer.
        if (mContentProvider != null && mReaderPlayer != null) {
            mReaderPlayer.open(mContentProvider);
        }
    }

    @Override
    public void onApplicationStop(ReaderPlayer readerPlayer) {
        // Dropping the reference makes a later stop do nothing.
        mReaderPlayer = null;
    }


}
