/*
 * Audio variant of the quiz media view, built through the static create factory, which returns the
 * inflated root. On a cover tap it packs the activity, container id, resource, tapped cover view
 * and audio control bar plugin path into a MediaConfig, and hands that to
 * MediaPlayHelper.startAudio.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.ele.exam.media.config.MediaConfig;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.ele.exam.media.R;

class ExamQuizAudioView extends BaseQuizMediaView {

    /**
     * Passed through unchanged into MediaConfig when playback starts.
     */
    private String mAudioCtrBarPluginPath;

    public static View create(FragmentActivity fragmentActivity, MediaResource mediaResource, String audioCtrBarPluginPath, MediaViewLoadListener mediaViewLoadListener) {
        BaseQuizMediaView baseQuizMediaView = new ExamQuizAudioView(fragmentActivity, mediaResource, audioCtrBarPluginPath, mediaViewLoadListener);
        return baseQuizMediaView.onCreateView();
    }

    /**
     * The constructor is private, so instances come only from create, which also runs
     * onCreateView.
     */
    private ExamQuizAudioView(FragmentActivity fragmentActivity, MediaResource mediaResource, String audioCtrBarPluginPath, MediaViewLoadListener mediaViewLoadListener) {
        super(fragmentActivity, mediaResource, mediaViewLoadListener);
        this.mAudioCtrBarPluginPath = audioCtrBarPluginPath;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exam_quiz_audio_view;
    }

    @Override
    protected void play(View v) {
        MediaConfig mediaConfig = new MediaConfig.Builder()
                .setFragmentActivity(getActivity())
                .setFlMediaId(getVideoLayoutId())
                .setMediaResource(getMediaResource())
                .setCoverView(v)
                .setAudioCtrBarPluginPath(mAudioCtrBarPluginPath)
                .build();

        MediaPlayHelper.getInstance().startAudio(mediaConfig);
    }

}
