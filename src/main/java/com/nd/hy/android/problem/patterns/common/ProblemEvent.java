/*
 * Declares string keys for events of the problem module, each prefixed "problem.", alongside the
 * keys inherited from ProblemCoreEvent.
 */
package com.nd.hy.android.problem.patterns.common;

import com.nd.hy.android.problem.core.common.ProblemCoreEvent;
import com.nd.sdp.imapp.fix.Hack;

public class ProblemEvent extends ProblemCoreEvent {

    public static final String ON_RESET_PROBLEM = "problem.ON_RESET_PROBLEM";

    public static final String ON_QUIZ_PAGER_CHANGE = "problem.ON_QUIZ_PAGER_CHANGE";
    public static final String ON_QUIZ_POSITION_CHANGE = "problem.ON_QUIZ_POSITION_CHANGE";
    public static final String ON_SHOW_QUIZ_RESULT = "problem.ON_SHOW_QUIZ_RESULT";


    public static final String ON_ACTIVITY_RESULT = "problem.ON_ACTIVITY_RESULT";

    public static final String ON_SHOW_ERROR_VIEW = "problem.ON_SHOW_ERROR_VIEW";
    public static final String ON_EXIT = "problem.ON_EXIT";
    public static final String ON_TRY_EXIT = "problem.ON_TRY_EXIT";

    public static final String ON_UPDATE_ANSWER = "problem.ON_UPDATE_ANSWER";

    public ProblemEvent() {
        // Boolean.FALSE unboxes to false, so this body never runs; it only leaves a reference to
        // Hack in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
