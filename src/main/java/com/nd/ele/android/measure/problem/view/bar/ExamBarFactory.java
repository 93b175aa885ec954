/*
 * Chooses a title bar from the context's problem type. Types 1–3 get the exam response bar, 4 gets
 * the barrier bar, and 16 and 17 get the analyse bar. The bottom bar is null for every context.
 */
package com.nd.ele.android.measure.problem.view.bar;

import com.nd.ele.android.measure.problem.view.bar.title.BarrierResponseTitleBarExtra;
import com.nd.ele.android.measure.problem.view.bar.title.ExamAnalyseTitleBarExtra;
import com.nd.ele.android.measure.problem.view.bar.title.ExamResponseTitleBarExtra;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.factory.bar.AbsBarFactory;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

public class ExamBarFactory extends AbsBarFactory {

    @Override
    public ProblemExtra getTitleBar(ProblemContext problemContext) {
        ProblemExtra problemExtra = null;
        switch (problemContext.getProblemType()) {
            case 1:
            case 2:
            case 3:
                problemExtra = new ExamResponseTitleBarExtra();
                break;
            case 4:
                problemExtra = new BarrierResponseTitleBarExtra();
                break;
            case 16:
            case 17:
                problemExtra = new ExamAnalyseTitleBarExtra();
                break;
            // Any other type, for example 5, leaves problemExtra null, so the method returns no
            // title bar for it.
            default:
                break;
        }
        return problemExtra;
    }

    @Override
    public ProblemExtra getBottomBar(ProblemContext problemContext) {
        return null;
    }
}
