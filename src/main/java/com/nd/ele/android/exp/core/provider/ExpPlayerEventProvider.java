/*
 * Static helpers that announce paper-player state changes on the shared EventBus: question marks,
 * load success or failure, submit success, position changes and dragging on the last quiz. Each
 * method posts one fixed string key and passes its argument through unchanged as the payload. Only
 * postLastQuizDragging posts the key alone.
 */
package com.nd.ele.android.exp.core.provider;

import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 试卷播放器中发生的事件
 */

public class ExpPlayerEventProvider {

    public ExpPlayerEventProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param questionMarkInfo 题目标记信息
     */
    public static void postQuestionMark(QuestionMarkInfo questionMarkInfo) {
        EventBus.postEvent("ele.exp.core.ON_QUESTION_MARK", questionMarkInfo);
    }

    /**
     * @param loadResult 试卷播放器加载数据结果
     */
    public static void postPaperPlayerLoadSuccess(StartAnswerInfo loadResult) {
        EventBus.postEvent("ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS", loadResult);
    }

    /**
     * @param errorEntry 错误数据
     */
    public static void postPaperPlayerLoadError(ProblemErrorEntry errorEntry) {
        EventBus.postEvent("ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR", errorEntry);
    }

    /**
     * @param userPaperAnswer 答案数据
     */
    public static void postSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        EventBus.postEvent("ele.exp.core.ON_SUBMIT_SUCCESS", userPaperAnswer);
    }

    /**
     * @param position 当前位置
     */
    public static void postCurrentPositionChange(int position) {
        // The position is boxed to Integer for the payload. This key is separate from the
        // CHANGE_QUIZ_POSITION key that ExpExtraEventProvider posts, so a listener on one does not
        // receive the other.
        EventBus.postEvent("ele.exp.core.ON_CURRENT_POSITION_CHANGE", Integer.valueOf(position));
    }

    public static void postLastQuizDragging() {
        EventBus.postEvent("ele.exp.core.ON_LAST_QUIZ_DRAGGING");
    }
}
