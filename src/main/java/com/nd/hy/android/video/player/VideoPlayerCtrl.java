/*
 * Drives one embedded video player at a time. playVideo builds a delegate that answers context,
 * fragment-manager and fullscreen queries, then builds and starts the player. When the player's
 * plugin application starts, it opens the PlayData videos, plus any exercise questions. stop
 * pauses the player, asks it to stop asynchronously, and registers this object for the release
 * callback. released clears the player, can finish the hosting activity, and for event-type
 * playback fires sdp_event_player_finished. The activity is held only through a weak reference.
 */
package com.nd.hy.android.video.player;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.video.player.R;
import com.nd.hy.android.video.player.log.Logger;
import com.nd.hy.android.video.player.model.MessageType;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.hy.android.video.player.util.VideoWindowSizeUtil;
import com.nd.hy.android.video.player.view.widget.CusLoadingDialog;
import com.nd.sdp.ele.android.video.ContentProvider;
import com.nd.sdp.ele.android.video.VideoConfiguration;
import com.nd.sdp.ele.android.video.VideoDelegate;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoPlayerReleaseListener;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.lang.ref.WeakReference;

/**
 * 视频播放控制
 */
public class VideoPlayerCtrl implements OnVideoPlayerReleaseListener {

    private VideoDelegate mVideoDelegate;
    private VideoPlayer mVideoPlayer;
    private WeakReference<FrameLayout> mWrFrameLayout;
    /**
     * This flag changes only through the three-argument playVideo, so a later two-argument call
     * keeps the previous value.
     */
    private boolean mIsFinishActivity = false;
    private WeakReference<FragmentActivity> mWrActivity;
    private PlayData mPlayData;
    private ProgressDialog mStopVideoPlayerDialog;
    /**
     * Remembers which player stopAsync was called on. If playVideo installs a new player before
     * the release arrives, released leaves the new one in place.
     */
    private VideoPlayer mStoppingVideoPlayer;


    /**
     * 该方法会自动发事件，通知外部播放完毕，方便更新视频播放进度。
     *
     * @param fragmentActivity
     * @param playData
     */
    public void playVideo(FragmentActivity fragmentActivity, PlayData playData, boolean isFinishActiviy) {
        this.mIsFinishActivity = isFinishActiviy;
        playVideo(fragmentActivity, playData);
    }

    /**
     * 该方法会自动发事件，通知外部播放完毕，方便更新视频播放进度。
     *
     * @param fragmentActivity
     * @param playData
     */
    public void playVideo(FragmentActivity fragmentActivity, PlayData playData) {
        this.mPlayData = playData;
        mWrActivity = new WeakReference<FragmentActivity>(fragmentActivity);
        // Only the plugin path from the play data is applied to the player configuration.
        final VideoConfiguration videoConfiguration = new VideoConfiguration.Builder().setPluginPath(playData.getPluginConfig()).build();
        mVideoDelegate = new VideoDelegate<PlayData>(playData) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Context getContext() {
                // Returns null once the activity has been garbage-collected.
                return mWrActivity.get();
            }

            @Override

            public FragmentManager getFragmentManager() {
                // This reads the playData captured for this delegate, not the mPlayData field,
                // which a later playVideo may replace.
                return playData.getFragmentManager();
            }

            @Override
            public boolean isFullScreen() {
                boolean isFullScreen = false;

                try {
                    // Landscape orientation counts as full screen. If the activity is gone, the
                    // caught NullPointerException leaves the result false.
                    isFullScreen = mWrActivity.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                } catch (NullPointerException e) {
                    Logger.printStackTrace(e);
                }
                return isFullScreen;
            }

            @Override
            public void setFullScreen(boolean isFullScreen) {
                try {
                    // Event-type playback with mini screen enabled broadcasts the requested state
                    // for the host to handle. In every other case, any fullscreen request stops
                    // playback.
                    if (MessageType.EVENT == mPlayData.getMessageType() && playData.enableMiniScreen()) {
                        MapScriptable<String, Object> param = new MapScriptable<>();
                        param.put("isFullScreen", isFullScreen);
                        AppFactory.instance().triggerEvent(getContext(), "sdp_event_set_fullscreen", param);
                    } else {
                        stop();
                    }
                } catch (NullPointerException e) {
                    Logger.printStackTrace(e);
                }
            }

            @Override
            public void finish(VideoPlayer videoPlayer) {
                // When the player asks to finish, the same stop path as an external stop is used,
                // including the optional loading dialog.
                stop();
            }
        };
        mVideoPlayer = new VideoPlayer.Builder()
                .setAppDelegate(mVideoDelegate)
                .setContainerId(playData.getFrameLayout().getId())
                .setConfiguration(videoConfiguration)
                .build();
        mVideoPlayer.setOnVideoPlayerListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onApplicationStart(final VideoPlayer videoPlayer) {
                // The player may already have been cleared by released before its plugin
                // application reports start; in that case nothing is opened.
                if (mVideoPlayer != null) {
                    mVideoPlayer.open(new ContentProvider() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void load(OnContentLoadingListener onContentLoadingListener) {
                            // The exercise provider is opened only when at least one video
                            // question exists. The videos are delivered in either case.
                            if (playData.getVideoExercise() != null &&
                                            playData.getVideoExercise().getVideoQuestions() != null &&
                                            playData.getVideoExercise().getVideoQuestions().size() > 0) {

                                VideoExercisePlayer.get(videoPlayer.getAppId()).open(new VideoExerciseProvider() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void load(OnVideoExerciseLoadListener onVideoExerciseLoadListener) {
                                        onVideoExerciseLoadListener.onLoadComplete(playData.getVideoExercise());
                                    }
                                });
                            }

                            onContentLoadingListener.onContentLoadingComplete(playData.getVideos());
                        }
                    });

                }
            }

            @Override
            public void onApplicationStop(VideoPlayer videoPlayer) {

            }
        });
        mVideoPlayer.setScale(playData.getScaleType());
        mVideoPlayer.setCoverUrl(playData.getCoverUrl());
        mVideoPlayer.enableDebugLog(playData.isDebug());
        mVideoPlayer.setVideoCheckStrategyFlag(0);
        mVideoPlayer.start();
        // The frame's initial size is computed only after the player has started.
        VideoWindowSizeUtil.getInitSize(fragmentActivity, playData.getFrameLayout());
    }

    public VideoPlayerCtrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * pause runs before stopAsync so playback halts at once while release finishes later in
     * released. The blocking dialog appears only when finishing the activity was requested and the
     * activity is still alive.
     */
    public void stop() {
        if (mVideoPlayer != null) {
            mStoppingVideoPlayer = mVideoPlayer;
            mVideoPlayer.pause();
            mVideoPlayer.stopAsync(this);
        }
        if (mIsFinishActivity) {
            if (mWrActivity.get() != null) {
                mStopVideoPlayerDialog = CusLoadingDialog.getDialog(mWrActivity.get(), R.string.plt_vd_stop_video_player, false);
                mStopVideoPlayerDialog.show();
            }
        }
    }

    /**
     * Does nothing before the first playVideo, and also after released has cleared the player.
     */
    public void setFullScreen(boolean isFullScreen) {
        if (mVideoPlayer != null && mVideoDelegate != null) {
            mVideoDelegate.setFullScreen(isFullScreen);
        }
    }

    /**
     * Release callback from stopAsync. It clears the player if it is the one being stopped, so
     * further stop and setFullScreen calls do nothing.
     */
    @Override
    public void released() {
        if (mVideoPlayer == mStoppingVideoPlayer) {
            mVideoPlayer = null;
        }
        // Finishing the activity and hiding the frame happen only after the release, so the player
        // is torn down before its host goes away.
        if (mIsFinishActivity) {
            mWrActivity.get().finish();
            mPlayData.getFrameLayout().setVisibility(View.GONE);
        }
        if (mStopVideoPlayerDialog != null) {
            mStopVideoPlayerDialog.dismiss();
            mStopVideoPlayerDialog = null;
        }
        // Only event-type playback announces completion, and only while the activity is still
        // reachable to act as the context.
        if (MessageType.EVENT == mPlayData.getMessageType()) {
            if (mWrActivity != null && mWrActivity.get() != null) {
                AppFactory.instance().triggerEvent(mWrActivity.get(), "sdp_event_player_finished", new MapScriptable<>());
            }
        }
    }
}
