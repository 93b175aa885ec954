/*
 * Bubble that appears above a tapped question dot. onQuestionPick stores the question, relabels
 * the button with its one-based number and moves the plugin entry, then shows it. The bubble hides
 * when the toolbar hides or the mode changes. Tapping the button first checks that no earlier
 * question is still undone, and only then enters the picked question.
 */
package com.nd.sdp.ele.android.video.exercise.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.exercise.R;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.listener.OnQuestionPickListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

/**
 * 展示弹出问题视图
 *
 */
public class QuestionPickerPlugin extends VideoPlugin implements OnToolBarListener, OnQuestionPickListener, View.OnClickListener {

    private Button mBtnQuestionEnter;

    private VideoQuestion mVideoQuestion;

    public QuestionPickerPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnQuestionEnter = (Button) findViewById(R.id.btn_question_enter);
        showQuestionNumber();
        mBtnQuestionEnter.setOnClickListener(this);
    }

    /** Shows the picked question's number on the enter button. */
    private void showQuestionNumber() {
        String format = String.format(getContext().getResources().getString(R.string.plt_vd_video_exercise), VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(mVideoQuestion) + 1);
        mBtnQuestionEnter.setText(format);
    }

    @Override
    public void onToolBarActionStart() {
    }

    @Override
    public void onToolBarStateChanged(boolean isVisible) {
        if (!isVisible) {
            hide();
        }
    }

    @Override
    public void onToolBarActionEnd() {
    }

    @Override
    public void onQuestionPick(VideoQuestion videoQuestion, int x, int y) {
        mVideoQuestion = videoQuestion;
        showQuestionNumber();
        // Centres the entry on x and puts its bottom edge at y. For example, x 300, width 120
        // gives left 240; y 900, height 80 gives top 820.
        getPluginEntry().left = x - getPluginEntry().width / 2;
        getPluginEntry().top = y - getPluginEntry().height;

        show(true);
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        hide();
    }

    @Override
    public void onClick(View view) {
        // Hidden first, so the bubble closes even when the pick is refused.
        hide();

        boolean valid = true;
        VideoQuestion videoQuestion = VideoExercisePlayer.get(getAppId()).findFirstUndoQuestion();
        // Refuses only when the first undone question is a different one with a lower index. A
        // null result or a question at or after the picked one lets it through. With the first
        // undone question at index 1 and the pick at index 3, the toast asks for question 2.
        if (videoQuestion != mVideoQuestion && videoQuestion != null) {
            int index = VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(videoQuestion);
            int current = VideoExercisePlayer.get(getAppId()).findQuestionIndexBy(mVideoQuestion);
            if (current > index) {
                // 必须做第一题
                String format = String.format(getContext().getResources().getString(R.string.plt_vd_please_do_exercise), index + 1);
                Toast.makeText(getContext(), format, Toast.LENGTH_LONG).show();
                valid = false;
            }
        }
        if (valid) {
            // The answered flag is passed as fromUser. An answered question goes as a user
            // request, which the answered panel accepts. An unanswered one goes as an automatic
            // arrival, which the unanswered panel accepts.
            VideoExerciseNotification.getNotificationService(getAppId()).onEnterQuestion(mVideoQuestion, mVideoQuestion.isIsAnswered());
        }
    }
}
