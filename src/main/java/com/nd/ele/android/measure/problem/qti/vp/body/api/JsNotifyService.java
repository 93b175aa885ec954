/*
 * Receives callbacks from the player page and turns them into quiz state and bus events; nothing
 * is returned to the page. onLoadQuizFinish stores two flags in the quiz's serial extras, which
 * BaseBodyPresenter.isSupportQuizType later reads. It then posts the load-finished event that
 * BaseBodyFragment listens for. onUserAnswerChange drops non-response quizzes, bad indices and
 * empty JSON, and writes the parsed answer into the shared ProblemContext. It then posts the
 * answer-change event that BaseResponseBodyFragment uses for cost time, and may post an advance
 * event depending on the problem type.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.api;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerResponseManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.Map;

/**
 * Js通知解析， Native不需要做返回解析
 */
public class JsNotifyService implements JsNotifyApi{

    private ProblemContext mProblemContext;

    public JsNotifyService(ProblemContext problemContext) {
        Ln.d("JsNotifyService create");
        mProblemContext = problemContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JavascriptInterface
    @Override
    public void onLoadQuizFinish(int index, boolean isSupportQuizType, boolean autoChangePage) {
        Ln.d("onLoadQuizFinish position：%1$d; isSupportQuizType: " + isSupportQuizType, index);

        // When getQuiz returns null, no flags are stored and no events are posted. The fragment
        // then depends on its WebView page-finished callback to end loading.
        Quiz quiz = mProblemContext.getQuiz(index);
        if (quiz != null) {
            quiz.putSerialExpand("IS_SUPPORT_QUIZ_TYPE", isSupportQuizType);
            quiz.putSerialExpand("AUTO_CHANGE_PAGE", autoChangePage);

            // Type 3 also asks for the result-or-submit button, and this event is posted before
            // the load-finished event.
            if (mProblemContext.getProblemType() == 3) {
                EventBus.postEvent("ele.measure.problem.JS_SHOW_RESULT_OR_SUBMIT_BUTTON", Integer.valueOf(index));
            }

            EventBus.postEvent("ele.measure.problem.JS_LOAD_QUIZ_FINISHED", Integer.valueOf(index));
        }
    }

    @JavascriptInterface
    @Override
    public void onUserAnswerChange(int index, String userAnswerJson, boolean autoChangePage) {
        Ln.d("position: %1$d, userAnswerJson: %2$s", index, userAnswerJson);
        // The response-type check runs on the raw index, before the range check below.
        if (!mProblemContext.isResponseType(index)) {
            return;
        }

        Ln.d("position: %1$d, need update user answer.", index);

        // Null or empty JSON is dropped, so this path never replaces a stored answer with an empty
        // one.
        if (index < 0 || index >= mProblemContext.getCurrentQuizCount() || TextUtils.isEmpty(userAnswerJson)) {
            return;
        }

        // The answer is stored before the change event is posted, so a listener such as
        // updateQuizCostTime finds it already in the context.
        updateUserAnswer(userAnswerJson, index);

        EventBus.postEvent("ele.measure.problem.JS_ON_ANSWER_CHANGE", Integer.valueOf(index));

        // The auto-advance flag only acts for type 1, which moves to the next quiz, and type 3,
        // which shows the brush result. Other types ignore it.
        if (autoChangePage) {
            switch (mProblemContext.getProblemType()) {
                case 1:
                    EventBus.postEvent("ele.measure.problem.ON_NEXT_QUIZ", Integer.valueOf(index));
                    break;
                case 3:
                    EventBus.postEvent("ele.measure.problem.JS_SHOW_BRUSH_RESULT", Integer.valueOf(index));
                    break;
                default:
                    break;
            }
        }
    }

    private void updateUserAnswer(String answerJson, int index){
        if (null != answerJson) {
            Map answerMap = null;
            // A parse failure is only printed: answerMap stays null and is still passed on, and
            // the raw string is still saved as the content.
            try {
                answerMap = ObjectMapperUtils.getMapperInstance().readValue(answerJson, Map.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Answer answer = mProblemContext.getUserAnswerIfNullCreate(index);
            if (answer != null) {
                // The result is computed from the parsed map first. Then the content is set, the
                // change is flagged, and the answer is written back into the context at the same
                // index.
                QtiAnswerResponseManager.updateUserAnswerResult(mProblemContext, answer, answerMap, index);
                answer.setContent(answerJson);
                answer.updateDataChange();
                mProblemContext.updateAnswerByIndex(index, answer);
            }
        }
    }
}
