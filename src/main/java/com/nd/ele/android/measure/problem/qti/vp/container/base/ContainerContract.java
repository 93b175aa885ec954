/*
 * Declares the calls between the container view and its presenter. The presenter pushes loading,
 * error, pager, timer and dialog updates to the view; the view forwards lifecycle calls, page
 * changes and bus-driven prepare events back, and asks the presenter for the current position.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.base;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.base.BasePbmPresenter;
import com.nd.ele.android.measure.problem.base.BasePbmView;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

public interface ContainerContract {

    interface View extends BasePbmView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(String errorTip);

        void showQuizBody(int quizCount, int curPosition);

        void setProblemContext(ProblemContext problemContext);

        /**
         * The base fragment does not implement the timer and dialog calls, so each concrete
         * container provides them.
         */
        void setTimerValue(long timeInSeconds, String timerText);

        void setTimerVisible(boolean visible);

        void showAutoSubmitDialog();

        void showDisableDialog();

        void showAnswerConflictDialog();

        void updateMeasureProblemConfig(MeasureProblemConfig config);
    }

    interface Presenter extends BasePbmPresenter {

        int getCurrentPosition();

        /**
         * The base presenter leaves mark handling, detach, answer-conflict handling and resume to
         * its subclasses.
         */
        void handleMarkClick(boolean isMark);

        void onDetach();

        void onHandleAnswerConflict(boolean keepCurrentAnswer);

        void onQuizPositionChange(int pos);

        void onResume();

        void onSaveInstanceState(Bundle outState);

        void postEvent(String name, int quizPosition);
    }
}
