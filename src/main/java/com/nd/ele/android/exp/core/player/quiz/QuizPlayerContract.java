/*
 * Defines the view and presenter pair that plays one quiz. The presenter decides the loading and
 * submit flow from the quiz state, and the view exposes the indicator, dialog, toast and
 * player-loading calls that the presenter drives.
 */
package com.nd.ele.android.exp.core.player.quiz;

import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;

public interface QuizPlayerContract {

    interface View extends BaseView<Presenter> {

        Context getContext();

        void setSubmitAnswerLoadingIndicator(boolean active);

        void loadQuizPlayer(QuizPlayerType quizPlayerType);

        void showToast(String msg);

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(String msg);

        void showUndoDialog();

        void showResponseResult();
    }

    interface Presenter extends BasePresenter {

        void handleSubmitClick();

        boolean isDone();

        boolean isLastQuiz();

        boolean isSupportQuizType();
    }
}
