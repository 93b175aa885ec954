/*
 * Exposes read-only quiz data to script running in the player page. Each method reads from the
 * shared ProblemContext or from the QTI cache and explain managers, and returns a string that the
 * page parses. The methods that take an index check it against the current quiz count first, and
 * return null when the index is out of range or no entry exists.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.api;

import android.webkit.JavascriptInterface;

import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiExplainManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Js桥接
 */
public class JsDataBridgeService implements JsDataBridgeApi {

    /**
     * BaseBodyFragment passes this same context instance to JsNotifyService, so answers written
     * through that bridge are visible here.
     */
    private ProblemContext mProblemContext;

    public JsDataBridgeService(ProblemContext problemContext) {
        Ln.d("JsDataBridgeService create");
        mProblemContext = problemContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JavascriptInterface
    @Override
    public String getRefPath() {
        return QtiCacheManager.getInstance().getRefPath();
    }

    @JavascriptInterface
    @Override
    public String getQtiType() {
        // The problem type is held as a number and turned into text here. JsNotifyService branches
        // on values 1 and 3 of the same type.
        return String.valueOf(mProblemContext.getProblemType());
    }

    @JavascriptInterface
    @Override
    public String getQuizPositionIndicator(int index) {
        // Builds a one-based "n/total" label after mapping the position to a quiz index. For
        // example, index 4 with 20 quizzes gives "5/20".
        return (mProblemContext.getQuizIndexByPosition(index) + 1) + "/" + mProblemContext.getQuizTotalCount();
    }

    @JavascriptInterface
    @Override
    public String getQuizJson(int index) {
        String quizJson = null;
        // An index outside the quiz range returns null without a lookup. With 10 quizzes, index 10
        // or -1 both give null.
        if (index >= 0 && index < mProblemContext.getCurrentQuizCount()) {
            Quiz quiz = mProblemContext.getQuiz(index);
            if (quiz != null) {
                quizJson = quiz.getContent();
            }
        }
        return quizJson;
    }

    @JavascriptInterface
    @Override
    public String getUserAnswerJson(int index) {
        String answerJson = null;
        if (index >= 0 && index < mProblemContext.getCurrentQuizCount()) {
            Answer answer = mProblemContext.getUserAnswer(index);
            if (answer != null) {
                // If no answer object exists for the index, the method returns null.
                answerJson = answer.getContentStr();
            }
        }
        return answerJson;
    }

    @JavascriptInterface
    @Override
    public String getExplainJson(int index) {
        // Any range handling for the explanation is left to QtiExplainManager.
        return QtiExplainManager.getExplainJson(mProblemContext, index);
    }

}
