/*
 * Supplies the bars for the video problem screen: every context gets a new
 * VideoResponseTitleBarExtra as its title bar, and the bottom bar is null.
 */
package com.nd.ele.android.measure.problem.video.view.bar;

import com.nd.ele.android.measure.problem.video.view.bar.title.VideoResponseTitleBarExtra;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.factory.bar.AbsBarFactory;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

public class VideoBarFactory extends AbsBarFactory {
    @Override
    public ProblemExtra getTitleBar(ProblemContext context) {
        // Both branches of this condition build the same class, so the response-type and
        // analyse-type checks do not change the result.
        return !context.isNormalResponseType() && !context.isSingleAnalyseType() ?
                new VideoResponseTitleBarExtra() :
                new VideoResponseTitleBarExtra();
    }

    @Override
    public ProblemExtra getBottomBar(ProblemContext context) {
        // Returns null for every context.
        return null;
    }
}
