/*
 * Video variant of the quiz media view, built through the static create factory. Besides the base
 * setup, it waits for the first global layout pass and then sets the heights of the player
 * container and the cover to a 16:9 ratio of the container's measured width. On a cover tap it
 * builds a MediaConfig without an audio plugin path and calls MediaPlayHelper.startVideo.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.hy.android.ele.exam.media.config.MediaConfig;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.ele.exam.media.R;

class ExamQuizVideoView extends BaseQuizMediaView {


    @Override
    protected int getLayoutId() {
        return R.layout.ele_exam_quiz_video_view;
    }

    public static View create(FragmentActivity fragmentActivity, MediaResource mediaResource, MediaViewLoadListener mediaViewLoadListener) {
        BaseQuizMediaView baseQuizMediaView = new ExamQuizVideoView(fragmentActivity, mediaResource, mediaViewLoadListener);
        return baseQuizMediaView.onCreateView();
    }

    private ExamQuizVideoView(FragmentActivity fragmentActivity, MediaResource mediaResource, MediaViewLoadListener mediaViewLoadListener) {
        super(fragmentActivity, mediaResource, mediaViewLoadListener);
    }

    @Override
    protected void initView(View rootView, MediaResource mediaResource) {
        // The base call must come first, because it sets mFlVideo and mRlCoverLayout, which the
        // observer uses.
        super.initView(rootView, mediaResource);
        //解决小屏显示问题
        observerVideoLayout(mFlVideo, mRlCoverLayout);
    }

    @Override
    protected void play(View cover) {
        MediaConfig mediaConfig = new MediaConfig.Builder()
                .setFragmentActivity(getActivity())
                .setFlMediaId(getVideoLayoutId())
                .setMediaResource(getMediaResource())
                .setCoverView(cover)
                .build();

        MediaPlayHelper.getInstance().startVideo(mediaConfig);
    }

    /**
     * 页面加载完成后，才能拿到视频播放器的宽高，解决手机小屏情况
     * 
     * @param flVideo
     * @param rlCover
     */
    private void observerVideoLayout(final FrameLayout flVideo, final RelativeLayout rlCover) {
        ViewTreeObserver observer = flVideo.getViewTreeObserver();
        // Widths are zero before layout, so the resize waits until the view tree has been laid
        // out.
        observer.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        // The listener is removed on its first callback so the resize runs once.
                        // Otherwise setting the new layout params would trigger another layout and
                        // call back again.
                        mFlVideo.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);

                        // 视图的宽高已经显示
                        setVideoMiniScreenSize(flVideo, rlCover);

                    }
                });
    }

    /**
     * 设置视频小屏显示宽高
     * 
     * @param flVideo
     * @param rlCover
     */
    private void setVideoMiniScreenSize(FrameLayout flVideo,
                                        RelativeLayout rlCover) {
        int width = flVideo.getWidth();
        // Integer math gives a 16:9 height, truncated. For example, a width of 1080 gives
        // 1080*9/16 = 607.
        int height = width * 9 / 16;

        ViewGroup.LayoutParams flVideoParams = flVideo.getLayoutParams();
        flVideoParams.height = height;
        flVideo.setLayoutParams(flVideoParams);

        // The cover gets the same height, so it matches the player area exactly.
        ViewGroup.LayoutParams rlCoverParams = rlCover.getLayoutParams();
        rlCoverParams.height = height;
        rlCover.setLayoutParams(rlCoverParams);
    }

}
