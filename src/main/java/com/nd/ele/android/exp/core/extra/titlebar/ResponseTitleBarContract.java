/*
 * Declares the answering title bar's contract: an empty View and a Presenter that handles mark
 * clicks for a quiz position within a ProblemContext.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 标题View Presenter
 */
interface ResponseTitleBarContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

        void handleMarkClick(ProblemContext problemContext, boolean mark, int position);

    }

}
