/*
 * Plays a course video in offline mode by building a VideoPlayer that hosts itself in the course
 * player's view and ends the whole container when playback finishes or the full-screen state is
 * toggled. initVideoPlayer finishes any previous player, wires a delegate backed by the
 * ICoursePlayerContainer, registers a stop listener that clears the field, then applies cover and
 * scale and starts.
 */
package com.nd.hy.android.platform.course.core.player.video;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.sdp.ele.android.video.VideoDelegate;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.imapp.fix.Hack;

public class OfflineVideoPlayer extends SimpleVideoPlayer {

    public OfflineVideoPlayer(ICoursePlayerContainer delegate, CoursePlayer coursePlayer, String pluginPath) {
        super(delegate, coursePlayer, pluginPath);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 停止播放.
     */
    @Override
    public void stop() {
        // The null check matters because onApplicationStop clears mVideoPlayer when the player
        // stops on its own.
        if (mVideoPlayer != null) {
            mVideoPlayer.finish();
        }
    }

    /**
     * 初始化视频播放器
     */
    @Override
    protected void initVideoPlayer() {
        // Finishes any earlier player so it is not left running in the container when the new one
        // is built.
        stop();

        // 初始化视频播放器
        mVideoPlayer = new VideoPlayer.Builder().setAppDelegate(new VideoDelegate<ICoursePlayerContainer>(mDelegate) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void setFullScreen(boolean isfs) {
                // Offline playback has no full-screen switch: any request, either way, pauses and
                // stops playback and closes the container.
                mVideoPlayer.pause();
                mVideoPlayer.stop();
                if (mDelegate != null) {
                    mDelegate.finish();
                }
            }

            @Override
            public FragmentManager getFragmentManager() {
                return mDelegate.getSupportFragmentManager();
            }

            @Override
            public Context getContext() {
                return mDelegate.getActivity();
            }

            @Override
            public boolean isFullScreen() {
                return mDelegate.isFullScreen();
            }

            @Override
            public void finish(VideoPlayer videoPlayer) {

                // stopAndEncrypt runs before the container finishes, receiving the player that
                // ended.
                stopAndEncrypt(videoPlayer);

                // 视频播放结束
                if (mDelegate != null) {
                    mDelegate.finish();
                }

            }
        })
                .setContainerId(mCoursePlayer.getId())
                .setConfiguration(mVideoConfiguration)
                .build();
        mVideoPlayer.setOnVideoPlayerListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onApplicationStart(VideoPlayer application) {
            }

            @Override
            public void onApplicationStop(VideoPlayer application) {
                // Clearing the reference lets stop and a later initVideoPlayer skip finishing a
                // player that has already stopped.
                mVideoPlayer = null;
            }
        });
        mVideoPlayer.setCoverUrl(getCoverUrl());
        mVideoPlayer.setScale(getScaleType());
        mVideoPlayer.start();
    }

}
