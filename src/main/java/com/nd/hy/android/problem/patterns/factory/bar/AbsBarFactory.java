/*
 * Declares how the title bar and bottom bar are built, each as a ProblemExtra derived from a
 * ProblemContext.
 */
package com.nd.hy.android.problem.patterns.factory.bar;

import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

/**
 * 标题栏和引导条生成工厂
 */
public abstract class AbsBarFactory {

    public abstract ProblemExtra getTitleBar(ProblemContext problemContext);

    public abstract ProblemExtra getBottomBar(ProblemContext problemContext);
}
