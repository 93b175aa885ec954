/*
 * Shows quiz content at its full height, with no resizing and no events. onCreateView inflates the
 * layout for the quiz at the given position and sub-position. When the Context is a
 * FragmentActivity, it adds the rendered content to the layout's FrameLayout.
 */
package com.nd.ele.android.measure.problem.view.quiz.content;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.view.helper.QuizViewHelper;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.view.VideoContentView;
import com.nd.hy.android.ele.exam.media.view.VideoViewConfig;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

/**
 * 题目内容部分展示.
 */
public class ExamQuizSpreadContentView implements QuizView {

    /**
     * Passed to the content builder; it stays null when the no-argument constructor is used.
     */
    private MediaViewLoadListener mMediaViewLoadListener;

    public ExamQuizSpreadContentView() {
    }

    public ExamQuizSpreadContentView(MediaViewLoadListener mediaViewLoadListener) {
        this.mMediaViewLoadListener = mediaViewLoadListener;
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_view_quiz_spread_content;
    }

    @Override
    public View onCreateView(Context ctx, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        View rootView = null;
        // If the quiz is missing, null is returned and nothing is inflated.
        Quiz quiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        if (quiz != null) {
            rootView = LayoutInflater.from(ctx).inflate(getLayoutId(), null);
            FrameLayout mFlContent = (FrameLayout) rootView.findViewById(R.id.fl_quiz_content);
            // With any other Context the inflated layout is returned with an empty content frame.
            if (ctx instanceof FragmentActivity) {
                String typeName = QuizViewHelper.getQuizTypeName(ctx, quiz.getQuizType());
                String score = QuizViewHelper.getQuizStandardScore(ctx, quiz);
                View contentView = VideoContentView.create(new VideoViewConfig.Builder()
                        .setFragmentActivity((FragmentActivity) ctx)
                        .setContent(quiz.getContent())
                        .setMediaViewLoadListener(mMediaViewLoadListener)
                        .setRichTextDisplay(new ExamRichTextDisplay(typeName, score))
                        .build());
                mFlContent.addView(contentView);
            }
        }

        return rootView;
    }
}
