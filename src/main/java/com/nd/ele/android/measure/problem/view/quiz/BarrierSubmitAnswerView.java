package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.view.quiz.QuizInputConfirmView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 闯关: the button under each quiz that hands in the answer of that quiz alone. The director
 * saves it, has it marked by the server and answers with the result, which BarrierResultView shows.
 */
public class BarrierSubmitAnswerView extends QuizInputConfirmView {

    public BarrierSubmitAnswerView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getConfirmContent(Context context) {
        return context.getString(R.string.hyee_submit);
    }

    /**
     * Hides the button before posting, so a second tap cannot hand the answer in twice.
     */
    @Override
    protected void handleConfirmClick(ProblemContext problemContext, int quizPosition) {
        // Once handed in, the answer of this quiz cannot be handed in again.
        mTvQuizInputConfirm.setVisibility(View.GONE);
        // This name pairs with ele.exam.ON_SUBMIT_ANSWER_AND_MARK_READY, which BarrierResultView
        // waits for. The position is how the result finds its quiz.
        mNotifyListener.postEvent("ele.exam.ON_SUBMIT_ANSWER_AND_MARK", quizPosition);
    }
}
