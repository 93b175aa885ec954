/*
 * Plays one video described by a PlayData extra from the launching intent. getIntentData reads it
 * and sets its container id to fl_video. afterCreate then wraps the single URL into a one-element
 * Video list, attaches the support FragmentManager and the fl_video layout, and starts playback
 * through a lazily created VideoPlayerCtrl. afterCreate relies on getIntentData and initView
 * having already filled mEvent and mFlVideo. Pressing back runs the default handling and then
 * stops the controller.
 */
package com.nd.hy.android.video.player.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.nd.hy.android.video.player.R;
import com.nd.hy.android.video.player.VideoPlayerCtrl;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.hy.android.video.player.view.base.BaseActivity;
import com.nd.hy.android.video.player.view.widget.CusLoadingDialog;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.tools.VideoTypeUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Function  播放器页面 模拟其它业务场景 只能运用在视频发布器中
 */

public class VideoPlayerActivity extends BaseActivity {
    public static final String INTENT_EVENT = "event";
    private VideoPlayerCtrl mVideoPlayerCtrl;
    private PlayData mEvent;
    private FrameLayout mFlVideo;
    private Dialog mLoadingDialog;

    public VideoPlayerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        // The intent must carry a PlayData under INTENT_EVENT; if it is missing this yields null
        // and the next line throws.
        mEvent = (PlayData) intent.getSerializableExtra(INTENT_EVENT);
        mEvent.setContainerId(R.id.fl_video);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.plt_vp_activity_video_player;
    }



    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        List<Video> videos = new ArrayList<>() ;
        Video video = new Video();
        video.setTitle(mEvent.getTitle());
        video.setQuality(mEvent.getQuality());
        video.setVideoUrl(mEvent.getVideoUrl());
        // The URL also serves as the video id.
        video.setVideoId(mEvent.getVideoUrl());
        // Manual position type makes the stored start position the point where playback begins.
        video.setLastPositionType(Video.LastPositionType.Manual);
        video.setLastPosition(mEvent.getStartPos());
        // Video type is derived from the URL, for example from its extension.
        video.setType(VideoTypeUtil.getTypeFromUrl(mEvent.getVideoUrl()));
        videos.add(video);
        mEvent.setVideos(videos);
        mEvent.setFragmentManager(getSupportFragmentManager());
        mEvent.setFrameLayout(mFlVideo);

        getVideoPlayerCtrl().playVideo(this, mEvent, true);
    }



    @Override
    protected void initView() {
        mFlVideo = (FrameLayout) findViewById(R.id.fl_video);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // getVideoPlayerCtrl creates a controller if none exists yet, so stop always has a target.
        onBack();
    }

    private void onBack() {
        getVideoPlayerCtrl().stop();
        return;
    }

    private void showLoading(int loadingMassage) {
        mLoadingDialog = CusLoadingDialog.getDialog(this, loadingMassage, false);
        mLoadingDialog.show();
    }

    private void hideLoading() {
        // The null check makes calling this before showLoading harmless.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Creates the controller on first use and returns the same instance afterwards for this
     * activity.
     */
    public VideoPlayerCtrl getVideoPlayerCtrl() {
        if (mVideoPlayerCtrl == null) {
            mVideoPlayerCtrl = new VideoPlayerCtrl();
        }
        return mVideoPlayerCtrl;
    }
}
