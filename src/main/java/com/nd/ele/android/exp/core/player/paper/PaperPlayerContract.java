/*
 * Pairs the paper player's view and presenter interfaces: the view shows a quiz by part and index
 * within the part and takes the ProblemContext, and the presenter receives position changes, posts
 * events, saves state and reports the current position.
 */
package com.nd.ele.android.exp.core.player.paper;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

public interface PaperPlayerContract {

    interface View extends BaseView<PaperPlayerContract.Presenter> {

        void showQuizPlayer(int partIndex, int subIndex);

        void setProblemContext(ProblemContext problemContext);
    }

    interface Presenter extends BasePresenter {

        void onQuizPositionChange(int position);

        void onDestroy();

        void postEvent(String event);

        void postEvent(String event, int quiz);

        void onSaveInstanceState(Bundle outState);

        int getCurrentPosition();

    }
}
