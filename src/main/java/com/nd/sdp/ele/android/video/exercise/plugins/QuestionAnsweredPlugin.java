/*
 * Pop-up panel for a question the user picked that already has an answer. onEnterQuestion accepts
 * only user-initiated entries to answered questions. It then stores the question, refreshes the
 * title, pauses and shows. Its buttons reopen the exercise in View or DO mode or resume playback,
 * and every click hides the panel.
 */
package com.nd.sdp.ele.android.video.exercise.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.exercise.R;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.listener.OnQuestionListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

/**
 * 问题问答界面（已答界面）
 *
 */
public class QuestionAnsweredPlugin extends VideoPlugin implements OnQuestionListener, View.OnClickListener {
    private Button mBtnViewExercise;

    private Button mBtnStartExercise;

    private Button mBtnContinuePlay;

    private VideoQuestion mVideoQuestion;

    private TextView mTvTitle;

    public QuestionAnsweredPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnViewExercise = (Button) findViewById(R.id.btn_view_exercise);
        mBtnStartExercise = (Button) findViewById(R.id.btn_start_exercise);
        mBtnContinuePlay = (Button) findViewById(R.id.btn_continue_play);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        // mVideoQuestion is only set in onEnterQuestion, so the title is refreshed there as well.
        showTitle();

        mBtnViewExercise.setOnClickListener(this);
        mBtnStartExercise.setOnClickListener(this);
        mBtnContinuePlay.setOnClickListener(this);
    }

    @Override
    public boolean onEnterQuestion(VideoQuestion videoQuestion, boolean fromUser) {
        // Mirror of the unanswered panel's test: only an answered question reached by the user
        // passes.
        if (!fromUser || !videoQuestion.isIsAnswered()) {
            return false;
        }
        // 已答界面
        mVideoQuestion = videoQuestion;
        // Refreshed here because onCreated may run before any question has been stored.
        showTitle();
        pause();
        show();
        return true;
    }

    /** Shows the question's number in the title. */
    private void showTitle() {
        if (mTvTitle != null) {
            // The zero-based index plus one gives the displayed number; index 0 shows as question
            // 1.
            int i = VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(mVideoQuestion);
            String format = String.format(getContext().getResources().getString(R.string.plt_vd_video_exercise), i + 1);
            mTvTitle.setText(format);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnViewExercise) {
            // Both exercise buttons notify listeners first and then pass the question to the
            // receiver; they differ only in the mode sent.
            VideoExerciseNotification.getNotificationService(getAppId()).onStartExercise(mVideoQuestion, OnExerciseListener.Mode.View);
            VideoExercisePlayer.get(getAppId()).getVideoQuestionReceiver().setVideoQuestion(mVideoQuestion);
        } else if (view == mBtnStartExercise) {
            VideoExerciseNotification.getNotificationService(getAppId()).onStartExercise(mVideoQuestion, OnExerciseListener.Mode.DO);
            VideoExercisePlayer.get(getAppId()).getVideoQuestionReceiver().setVideoQuestion(mVideoQuestion);
        } else if (view == mBtnContinuePlay) {
            // Resumes from the current position without seeking.
            play();
        }
        hide();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hide();
    }
}
