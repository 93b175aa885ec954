/*
 * Offline variant of SimpleReaderPlayer that keeps its configuration, content opening and
 * lifecycle callbacks but builds the reader with a different delegate and without the bottom-view
 * plugin. A full-screen request of any kind closes the hosting container. The delegate's finish
 * re-encodes a PDF document and stops the reader before finishing the container.
 */
package com.nd.hy.android.platform.course.core.player.reader;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.sdp.ele.android.reader.AppDelegate;
import com.nd.sdp.ele.android.reader.ReaderPlayer;

public class OfflineReaderPlayer extends SimpleReaderPlayer {
    public OfflineReaderPlayer(ICoursePlayerContainer delegate, CoursePlayer coursePlayer, String pluginPath) {
        super(delegate, coursePlayer, pluginPath);
    }

    @Override
    public void stop() {
        // Unlike the parent, this finishes the reader player rather than calling stopAndEncrypt
        // directly.
        if (mReaderPlayer != null)
            mReaderPlayer.finish();
    }

    @Override
    protected void startReaderPlayer() {
        mReaderPlayer = new ReaderPlayer.Builder()
                .setContainerId(mCoursePlayer.getId())
                .setAppDelegate(new AppDelegate<ICoursePlayerContainer>(mDelegate) {
                    @Override
                    public void setFullScreen(boolean fullScreen) {
                        // The requested flag is ignored; any full-screen toggle ends the
                        // container.
                        OfflineReaderPlayer.this.mDelegate.finish();
                    }

                    @Override
                    public FragmentManager getFragmentManager() {
                        return OfflineReaderPlayer.this.mDelegate.getSupportFragmentManager();
                    }

                    @Override
                    public Context getContext() {
                        return OfflineReaderPlayer.this.mDelegate.getActivity();
                    }

                    @Override
                    public boolean isFullScreen() {
                        return OfflineReaderPlayer.this.mDelegate.isFullScreen();
                    }

                    @Override
                    public void finish(ReaderPlayer readerPlayer) {
                        // Re-encodes a PDF and stops the reader before the container goes away.
                        stopAndEncrypt(readerPlayer);
                        if (OfflineReaderPlayer.this.mDelegate != null) {
                            OfflineReaderPlayer.this.mDelegate.finish();
                        }
                    }
                })
                .setConfiguration(mConfiguration)
                .build();
        mReaderPlayer.setOnApplicationListener(this);
        mReaderPlayer.setCoverUrl(getCoverUrl());
        mReaderPlayer.start();
    }
}
