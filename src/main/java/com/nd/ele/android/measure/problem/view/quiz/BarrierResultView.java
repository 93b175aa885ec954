/*
 * onCreateView inflates a hidden result line, remembers its quiz position and registers
 * mResultViewer with the hosting NotifyListener. The viewer then waits for the marking-ready event
 * of that position and passes its AnalyseDetail to showResult, which reveals the line.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 闯关: the result of one handed-in quiz (right or wrong, and the score got out of the full
 * score), shown under the quiz when the server's marking for that quiz arrives.
 */
public class BarrierResultView implements QuizView {

    /**
     * Server answer status of a right answer; 7 and 9 are wrong ones.
     */
    private static final int STATUS_RIGHT = 5;

    private TextView mTvResult;
    /**
     * Which quiz this view belongs to; events for other positions are ignored.
     */
    private int mQuizPosition;

    public BarrierResultView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(Context ctx, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        mQuizPosition = quizPosition;
        View rootView = LayoutInflater.from(ctx).inflate(R.layout.hyee_include_barrier_result, null);
        mTvResult = (TextView) rootView.findViewById(R.id.tv_barrier_result);
        // The line stays hidden until marking for this quiz arrives.
        mTvResult.setVisibility(View.GONE);
        // The viewer is registered only when the context is a NotifyListener; otherwise the result
        // never shows.
        if (ctx instanceof NotifyListener) {
            ((NotifyListener) ctx).registerViewer(mResultViewer);
        }
        return rootView;
    }

    /**
     * As a field initializer it exists before onCreateView registers it.
     */
    private final DramaViewer mResultViewer = new DramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext context, IEvent event) {
            if (!"ele.exam.ON_SUBMIT_ANSWER_AND_MARK_READY".equals(event.getName())) {
                return;
            }
            Bundle data = event.getData();
            // A missing position reads as -1. Every registered viewer receives the event, so this
            // filter keeps each quiz's result on its own page.
            if (data == null || data.getInt("problem.core.QUIZ_POSITION", -1) != mQuizPosition) {
                return;
            }
            Serializable detail = data.getSerializable("ANALYSE_DETAIL");
            // A missing or differently typed detail leaves the line hidden.
            if (detail instanceof AnalyseDetail) {
                showResult((AnalyseDetail) detail);
            }
        }
    };

    private void showResult(AnalyseDetail detail) {
        Context context = mTvResult.getContext();
        // Any status other than STATUS_RIGHT is shown as wrong.
        boolean right = detail.getQuestionAnswerStatus() == STATUS_RIGHT;
        String score = context.getString(R.string.hyee_barrier_result_score,
                formatScore(detail.getUserScore()), formatScore(detail.getTotalScore()));
        mTvResult.setText(context.getString(right ? R.string.hyee_barrier_result_right : R.string.hyee_barrier_result_wrong) + " " + score);
        mTvResult.setVisibility(View.VISIBLE);
    }

    /**
     * Whole scores drop the decimal part: 5.0 gives "5" and 2.5 stays "2.5".
     */
    private static String formatScore(float score) {
        return score == (int) score ? String.valueOf((int) score) : String.valueOf(score);
    }
}
