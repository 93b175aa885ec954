/*
 * Builds the list-style views for one quiz position: a header only for quiz groups, one item per
 * sub-quiz, and an optional confirm footer. Each piece comes from a newly created QuizView
 * subclass whose onCreateView gets the same context, problem context, data config and positions.
 * The header and footer pass -1 as the sub position. Item views stack type, content and input, and
 * add answer and explanation only when the quiz is not in response mode. The top, bottom and both
 * cover views are null here.
 */
package com.nd.hy.android.problem.patterns.factory.quizview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizAnswerView;
import com.nd.hy.android.problem.patterns.view.quiz.QuizContentView;
import com.nd.hy.android.problem.patterns.view.quiz.QuizExplainView;
import com.nd.hy.android.problem.patterns.view.quiz.QuizInputConfirmView;
import com.nd.hy.android.problem.patterns.view.quiz.QuizTypeView;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.patterns.view.quiz.input.BlankQuizInputView;
import com.nd.hy.android.problem.patterns.view.quiz.input.BriefQuizInputView;
import com.nd.hy.android.problem.patterns.view.quiz.input.ChoiceQuizInputView;

public class QuizViewFactory extends AbsQuizListViewFactory {

    /**
     * Returns null: this factory builds no top view, and the bottom and both cover views below do
     * the same.
     */
    @Override
    public View getQuizTopView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition) {
        return null;
    }

    @Override
    public View getQuizBottomView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition) {
        return null;
    }

    @Override
    public View getQuizTopCoverView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition) {
        return null;
    }

    @Override
    public View getQuizBottomCoverView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition) {
        return null;
    }

    @Override
    public View getQuizHeaderView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition) {
        // Stays null unless the quiz at this position is a group, so plain quizzes and missing
        // quizzes get no header.
        View headerView = null;
        Quiz group = problemContext.getQuiz(quizPosition);
        // 判断是否题组类型
        if (group != null && group.isGroup()) {
            LinearLayout linearLayout = new LinearLayout(context, null);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // AbsListView.LayoutParams suit a child placed in a list view; the item views below
            // use plain ViewGroup params instead.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(params);
            // The type label is built directly rather than through getQuizTypeView, so overriding
            // that method does not change the header.
            QuizView quizView = new QuizTypeView();
            View quizTypeView = quizView.onCreateView(context, problemContext, problemDataConfig, quizPosition, -1);
            if (quizTypeView != null) {
                linearLayout.addView(quizTypeView);
            }
            // 题组的内容
            View quizGroupContentView = getQuizContentView(context, problemContext, problemDataConfig, quizPosition, -1);
            if (quizGroupContentView != null) {
                linearLayout.addView(quizGroupContentView);
            }
            headerView = linearLayout;
        }

        return headerView;
    }

    @Override
    public View getQuizFooterView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition) {
        View view = null;
        Quiz parentQuiz = problemContext.getQuiz(quizPosition);
        // 如果不是只有单个单选题
        if (!isReadySingleChoice(parentQuiz) && problemContext.isSingleAnalyseType()) {
            QuizView quizView = new QuizInputConfirmView();
            view = quizView.onCreateView(context, problemContext, problemDataConfig, quizPosition, -1);
        }
        return view;
    }

    /**
     * 是否是已知只有单个单选题
     */
    public boolean isReadySingleChoice(Quiz quiz) {
        // True only for a non-group single-choice quiz, or for a group whose single sub-question
        // is single choice; a null quiz gives false.
        if (quiz != null) {
            if (quiz.isGroup()) {
                // A group with two or more sub-questions never counts as a lone single choice.
                if (quiz.getSubQuestionCount() > 1) {
                    return false;
                }

                // With a count of 0 or 1 the first sub-question decides, and a null there gives
                // false.
                quiz = quiz.getSubQuestion(0);

                if (quiz == null || !quiz.isSingleChoice()) {
                    return false;
                }
            } else {
                return quiz.isSingleChoice();
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public View getQuizItemView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition, int subQuizPosition) {
        // Pieces stack top to bottom in the order they are added: type, content, input, answer,
        // explanation. Any builder that returns null is skipped.
        LinearLayout linearLayout = new LinearLayout(context, null);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);
        // 题类型信息
        View quizTypeView = getQuizTypeView(context, problemContext, problemDataConfig, quizPosition, subQuizPosition);
        if (quizTypeView != null) {
            linearLayout.addView(quizTypeView);
        }

        // 题干
        View motetView = getQuizContentView(context, problemContext, problemDataConfig, quizPosition, subQuizPosition);
        if (motetView != null) {
            linearLayout.addView(motetView);
        }

        // 根据不同的题型，添加不同的输入。
        View quizInputView = getQuizInputView(context, problemContext, problemDataConfig, quizPosition, subQuizPosition);
        if (quizInputView != null) {
            linearLayout.addView(quizInputView);
        }

        // 答题类型不显示答案，不显示解析
        if (!problemContext.isResponseType(quizPosition)) {
            // 答案
            View quizAnswerView = getQuizAnswerView(context, problemContext, problemDataConfig, quizPosition, subQuizPosition);
            // Answer and explanation are built only outside response mode. The check uses only the
            // quiz position, so every sub-question of a group shows or hides them together.
            if (quizAnswerView != null) {
                linearLayout.addView(quizAnswerView);
            }

            // 解析说明
            View quizanalysisView = getQuizExplainView(context, problemContext, problemDataConfig, quizPosition, subQuizPosition);
            if (quizanalysisView != null) {
                linearLayout.addView(quizanalysisView);
            }
        }
        // The container is returned even when every piece was null, so each item position always
        // gets a row.
        View containerView = linearLayout;
        return containerView;
    }

    /**
     * 获取题类型
     */
    public View getQuizTypeView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition, int subPosition) {
        // A new QuizTypeView is created on every call, so no view object is shared between items.
        QuizView quizView = new QuizTypeView();
        View quizTypeView = quizView.onCreateView(context, problemContext, problemDataConfig, quizPosition, subPosition);
        return quizTypeView;
    }

    /**
     * 获取题干内容
     */
    public View getQuizContentView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition, int subPosition) {
        QuizView quizView = new QuizContentView();
        View quizContentView = quizView.onCreateView(context, problemContext, problemDataConfig, quizPosition, subPosition);
        return quizContentView;
    }

    /**
     * 获取输入组件
     */
    public View getQuizInputView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition, int subPosition) {
        View quizInputView = null;
        // Looked up by both positions; when no quiz is found, no input view is shown.
        Quiz quiz = problemContext.getQuiz(quizPosition, subPosition);
        if (quiz != null) {
            QuizView quizView = null;
            // Single, judge, multi and indeterminate all use the choice input, while blank and
            // brief each get their own. Any other type key leaves quizView null, so no input view
            // is made.
            switch (quiz.getQuizType().getTypeKey()) {
                case SINGLE:// 单选
                    quizView = new ChoiceQuizInputView();
                    break;
                case JUDGE:// 判断
                    quizView = new ChoiceQuizInputView();
                    break;
                case MULTI:// 多选
                    quizView = new ChoiceQuizInputView();
                    break;
                case INDETERMINATE: // 不定项
                    quizView = new ChoiceQuizInputView();
                    break;
                case BLANK:// 填空
                    quizView = new BlankQuizInputView();
                    break;
                case BRIEF:// 简答
                    quizView = new BriefQuizInputView();
                    break;
            }
            if (quizView != null) {
                quizInputView = quizView.onCreateView(context, problemContext, problemDataConfig, quizPosition, subPosition);
            }
        }
        return quizInputView;
    }

    /**
     * 获取答案
     */
    public View getQuizAnswerView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition, int subPosition) {
        // Reached from getQuizItemView only outside response mode.
        QuizView quizView = new QuizAnswerView();
        View quizAnswerView = quizView.onCreateView(context, problemContext, problemDataConfig, quizPosition, subPosition);
        return quizAnswerView;
    }

    /**
     * 获取说明解析
     */
    public View getQuizExplainView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition, int subPosition) {
        // The explanation view is placed after the answer view in the item layout.
        QuizView quizView = new QuizExplainView();
        View explainView = quizView.onCreateView(context, problemContext, problemDataConfig, quizPosition, subPosition);
        return explainView;
    }

}
