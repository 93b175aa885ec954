/*
 * Exposes the current session's ProblemContext together with its data and factory configs, so code
 * holding the host can read them without its concrete class; ProblemHomeActivity implements it by
 * returning its own fields.
 */
package com.nd.hy.android.problem.patterns.view.home;

import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;

/**
 * @ClassName IProblemContextProvider
 * @Description ProblemContext,ProblemDataConfig,ProblemFactoryConfig Provider
 */
public interface IProblemContextProvider {

    ProblemContext getProblemContext();

    ProblemDataConfig getProblemDataConfig();

    ProblemFactoryConfig getProblemFactoryConfig();
}
