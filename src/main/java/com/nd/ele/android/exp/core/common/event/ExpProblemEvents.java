/*
 * Adds exam-player event names to those inherited from ProblemCoreEvent. Their prefix is exp.core.
 * rather than ele.exp.core., so ON_RESET_PAPER_PLAYER here is a different string from the
 * ExpHermesEvents constant of the same name.
 */
package com.nd.ele.android.exp.core.common.event;

import com.nd.hy.android.problem.core.common.ProblemCoreEvent;
import com.nd.sdp.imapp.fix.Hack;

@SuppressWarnings("unused")
public class ExpProblemEvents extends ProblemCoreEvent {

    /** PaperPlayerFragment 同步答案*/
    public static final String ON_RESET_PAPER_PLAYER = "exp.core.ON_RESET_PAPER_PLAYER";
    /** 保存答案的时间间隔*/
    public static final String SAVE_ANSWER_INTERVAL_TIME = "exp.core.SAVE_ANSWER_INTERVAL_TIME";

    public ExpProblemEvents() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
