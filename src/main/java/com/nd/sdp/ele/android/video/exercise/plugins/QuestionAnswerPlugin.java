/*
 * Pop-up panel for a question not yet answered. It takes the question only when playback reaches
 * it without the user asking and it is unanswered, then pauses the video and shows itself. Its
 * buttons start the exercise in DO mode, replay from the previous question's time, or finish the
 * plugin context, and every click then hides the panel. On creation it shows the question's
 * one-based number and seeks to one second before the question.
 */
package com.nd.sdp.ele.android.video.exercise.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.exercise.R;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.listener.OnQuestionListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

/**
 * 问题问答界面（未答界面）
 *
 */
public class QuestionAnswerPlugin extends VideoPlugin implements OnQuestionListener, View.OnClickListener {

    private Button mBtnStartExercise;
    private Button mBtnRePlay;
    private TextView mTvTitle;
    private ImageButton mBtnBack;
    private VideoQuestion mVideoQuestion;

    public QuestionAnswerPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnStartExercise = (Button) findViewById(R.id.btn_start_exercise);
        mBtnRePlay = (Button) findViewById(R.id.btn_replay);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        if (mTvTitle != null) {
            // The index is zero-based, so it is shown plus one; index 2 shows as question 3.
            int i = VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(mVideoQuestion);
            String format = String.format(getContext().getResources().getString(R.string.plt_vd_video_exercise), i + 1);
            mTvTitle.setText(format);
        }

        mBtnStartExercise.setOnClickListener(this);
        mBtnRePlay.setOnClickListener(this);
        if (mBtnBack != null) {
            mBtnBack.setOnClickListener(this);
        }
        // 调整到拉到1秒之前
        long seekPos = Math.max(0, (mVideoQuestion.getQuestionInTime() - 1) * 1000);
        seekTo(seekPos);
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }

    @Override
    public boolean onEnterQuestion(VideoQuestion videoQuestion, boolean fromUser) {
        // Declines user-picked questions and answered ones; returning true reports this question
        // as handled.
        if (fromUser || videoQuestion.isIsAnswered()) {
            return false;
        }
        // 未答界面
        mVideoQuestion = videoQuestion;
        pause();
        show();
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnStartExercise) {
            // The question is handed to the receiver before listeners are told to start in DO
            // mode.
            VideoExercisePlayer.get(getAppId()).getVideoQuestionReceiver().setVideoQuestion(mVideoQuestion);
            VideoExerciseNotification.getNotificationService(getAppId()).onStartExercise(mVideoQuestion, OnExerciseListener.Mode.DO);
        } else if (view == mBtnRePlay) {
            // Replay starts at 0 unless the index is above 0, in which case it uses the previous
            // question's time. For index 2, it seeks to question 1's time times 1000.
            long seekPos = 0;
            int index = VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(mVideoQuestion);
            if (index > 0) {
                index--;
                seekPos = VideoExercisePlayer.get(getAppId()).getVideoQuestionByIndex(index).getQuestionInTime() * 1000;
            }
            // Playback resumes only when seekTo returns a non-negative result.
            if (seekTo(seekPos) >= 0) {
                play();
            }
        } else if (view == mBtnBack) {
            getPluginContext().finish();
        }
        // Runs after every button, including the back button after finish.
        hide();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hide();
    }
}
