/*
 * Supplies the empty, error and loading tip extras by returning the stock Problem tip classes,
 * exactly as HomeTipFactory does; every call builds a new object, so callers keep the result to
 * reuse one view.
 */
package com.nd.hy.android.problem.patterns.factory.tip;

import com.nd.hy.android.problem.patterns.view.tip.ProblemEmptyExtra;
import com.nd.hy.android.problem.patterns.view.tip.ProblemErrorExtra;
import com.nd.hy.android.problem.patterns.view.tip.ProblemLoadingExtra;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

/**
 * QuizTipFactory
 * </p>
 * <p/>
 */
public class QuizTipFactory extends AbsTipFactory {

    @Override
    public ProblemExtra getEmptyExtra() {
        return new ProblemEmptyExtra();
    }

    @Override
    public ProblemExtra getErrorExtra() {
        // TipExtraHelper calls this at most once per helper and caches it.
        return new ProblemErrorExtra();
    }

    @Override
    public ProblemExtra getLoadingExtra() {
        return new ProblemLoadingExtra();
    }
}
