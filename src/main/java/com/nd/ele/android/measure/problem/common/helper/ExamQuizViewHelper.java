/*
 * Quiz classification and small view helpers. A quiz counts as subjective when its type key is
 * BRIEF or BLANK, and as objective otherwise. For a group, each non-null sub-quiz is checked and
 * the first match decides. A group holding both kinds is therefore reported as containing
 * subjective and objective quizzes at once.
 */
package com.nd.ele.android.measure.problem.common.helper;

import android.view.MotionEvent;
import android.view.View;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.device.KeyBoardUtil;

public class ExamQuizViewHelper {

    /**
     * 判断当前是否包含主观题
     *
     * @param problemContext
     * @param quizPosi
     */
    public static boolean isContainSubject(ProblemContext problemContext, int quizPosi) {
        // A position with no quiz gives false here and in isContainObject.
        boolean isSubject = false;
        Quiz quiz = problemContext.getQuiz(quizPosi);
        if (quiz != null) {
            if (quiz.isGroup()) {
                for (Quiz subQuiz : quiz.getSubQuizzes()) {
                    if (subQuiz != null && isContainSubjectInSub(subQuiz)) {
                        isSubject = true;
                        break;
                    }
                }
            } else {
                isSubject = isContainSubjectInSub(quiz);
            }
        }
        return isSubject;
    }

    /**
     * 判断当前是否包含客观题
     *
     * @param problemContext
     * @param quizPosi
     */
    public static boolean isContainObject(ProblemContext problemContext, int quizPosi) {
        boolean isObject = false;
        Quiz quiz = problemContext.getQuiz(quizPosi);
        if (quiz != null) {
            if (quiz.isGroup()) {
                for (Quiz subQuiz : quiz.getSubQuizzes()) {
                    // An empty group, or one whose sub-quizzes are all null, gives false here and
                    // in isContainSubject.
                    if (subQuiz != null && !isContainSubjectInSub(subQuiz)) {
                        isObject = true;
                        break;
                    }
                }
            } else {
                isObject = !isContainSubjectInSub(quiz);
            }
        }
        return isObject;
    }

    public static boolean isContainSubjectInSub(Quiz subQuiz) {
        boolean isContain = false;
        // A null quiz or a missing type returns false, so isContainObject treats such a quiz as
        // objective.
        if (subQuiz != null && subQuiz.getQuizType() != null) {
            QuizTypeKey typeKey = subQuiz.getQuizType().getTypeKey();
            if (typeKey == QuizTypeKey.BRIEF || typeKey == QuizTypeKey.BLANK) {
                isContain = true;
            }
        }
        return isContain;
    }

    /**
     * 获取OnTouchListener去隐藏软键盘。任何返回事件，都不拦截。用来处理点击其他空白区域，隐藏软键盘
     *
     * @param contentView
     */
    public static void hideSoftKeyBoard(View contentView) {
        if (contentView != null) {
            contentView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The keyboard is hidden only on ACTION_UP, once per tap rather than on every
                    // move.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {  //拦截up事件，隐藏键盘
                        KeyBoardUtil.hideSoftKeyBoard(view);
                    }
                    // Returning false leaves the event unconsumed, so the view's normal touch
                    // handling still runs; setOnTouchListener replaces any listener set before.
                    return false;
                }
            });
        }
    }

    /**
     * 判断点击选项后是否需要显示确定按钮。
     */
    public static boolean isSingleAnalyseNeedConfirmBtn(Quiz quiz) {
        boolean isContain = false;
        if (quiz != null) {
            if (quiz.isGroup()) {  //复合题
                // A group with more than one sub-question always gives false; otherwise only its
                // first sub-question decides.
                if (quiz.getSubQuestionCount() <= 1) {
                    Quiz subQuiz = quiz.getSubQuestion(0);
                    if (subQuiz != null && subQuiz.isSingleChoice()) {
                        isContain = true;
                    }
                }
            } else {
                // A non-group quiz needs the button exactly when it is single choice.
                isContain = quiz.isSingleChoice();
            }
        }
        return isContain;
    }
}
