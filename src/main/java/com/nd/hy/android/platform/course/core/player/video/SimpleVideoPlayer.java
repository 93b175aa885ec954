/*
 * Adapts the plugin's VideoPlayer to the course player lifecycle. start builds a new VideoPlayer
 * inside the course player's container and starts it; open then feeds it a VideoContentProvider
 * for the given resource; stop halts it. The VideoPlayer is kept in a field that start fills and
 * the player's stop listener clears, so open and setArguments need start to have run first. Both
 * stop and the delegate's finish pass local downloaded videos to FileCryptHelper.encode.
 */
package com.nd.hy.android.platform.course.core.player.video;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.platform.course.core.player.FileCryptHelper;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayer;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.sdp.ele.android.video.VideoConfiguration;
import com.nd.sdp.ele.android.video.VideoDelegate;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class SimpleVideoPlayer extends AbsPlayer {

    protected VideoPlayer mVideoPlayer;
    protected ScaleType mScaleType;
    protected VideoConfiguration mVideoConfiguration;
    public static final String VIDEO_DEFAULT_PLUGIN = "plt_vd_doc_and_exercise.xml";

    /**
     * The plugin path is built into one VideoConfiguration here, and every VideoPlayer that start
     * creates reuses it.
     */
    public SimpleVideoPlayer(final ICoursePlayerContainer delegate, CoursePlayer coursePlayer, String pluginPath) {
        super(delegate, coursePlayer);
        mVideoConfiguration = new VideoConfiguration.Builder().setPluginPath(pluginPath).build();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        // Guarded because no cover view may have been set.
        if (mCoverView != null) {
            mCoverView.setVisibility(View.VISIBLE);
        }
        // Each call builds a fresh VideoPlayer and replaces the field.
        initVideoPlayer();
    }

    @Override
    public void stop() {
        // mVideoPlayer is null if start never ran or if the player has already stopped itself; in
        // that case stopAndEncrypt does nothing.
        stopAndEncrypt(mVideoPlayer);
    }

    @Override
    public void open(ResourceProvider resourceProvider) {
        // Requires start to have run, because mVideoPlayer is used here without a null check; the
        // provider also takes this player's app id and context.
        mVideoPlayer.open(new VideoContentProvider(mVideoPlayer, mVideoPlayer.getAppId(), mUserId, mVideoPlayer.getContext(), resourceProvider));
    }

    @Override
    public void setArguments(Bundle args) {
        mVideoPlayer.setArguments(args);
    }

    protected void initVideoPlayer() {
        // The delegate forwards fullscreen, fragment manager and context requests to the course
        // container. Its finish passes local files to encode before asking the container to
        // finish.
        mVideoPlayer = new VideoPlayer.Builder().setAppDelegate(new VideoDelegate<ICoursePlayerContainer>(mDelegate) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void setFullScreen(boolean v) {
                mDelegate.setFullScreen(v);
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
                stopAndEncrypt(videoPlayer);
                if (mDelegate != null) {
                    mDelegate.finish();
                }
            }
        }).setContainerId(mCoursePlayer.getId()).setConfiguration(mVideoConfiguration).build();

        mVideoPlayer.setOnVideoPlayerListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onApplicationStart(VideoPlayer videoPlayer) {

            }

            @Override
            public void onApplicationStop(VideoPlayer videoPlayer) {
                // Clearing the field when the plugin stops means a later stop does not touch this
                // player, and open or setArguments will need another start.
                mVideoPlayer = null;
            }
        });
        mVideoPlayer.setCoverUrl(getCoverUrl());
        mVideoPlayer.setCoverView(getCoverView());
        // The scale is read only here, so setScaleType must be called before start to affect the
        // player that start builds.
        mVideoPlayer.setScale(getScaleType());
        mVideoPlayer.start();
    }

    /**
     * Pauses and stops the player, then passes every video flagged IS_LOCAL_FILE to
     * FileCryptHelper.encode, pairing with the decode in OfflineVideoResourceGetter. When the
     * player is null, nothing happens.
     */
    protected void stopAndEncrypt(VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            videoPlayer.pause();
            videoPlayer.stop();
        }
        List<Video> videos = videoPlayer != null ? videoPlayer.getVideoList() : null;
        if (videos != null) {
            for (Video video : videos) {
                if (video.getBoolean(OfflineVideoResourceGetter.IS_LOCAL_FILE)) {
                    FileCryptHelper.encode(video.getVideoUrl());
                }
            }
        }
    }

    public ScaleType getScaleType() {
        // FitOriginal is used until a scale type is set, and setting null brings it back.
        return mScaleType != null ? mScaleType : ScaleType.FitOriginal;
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
    }
}
