package com.nd.sdp.appraise.viewInterface;

import com.nd.sdp.appraise.entity.DailyAppraiseContentExt;

/**
 * The daily appraise dialog, told which appraisal was chosen on one of its pages.
 */
public interface IDlgAppraisePageViewItemView {

    /**
     * Receives the appraisal that was picked on a page.
     */
    void chooseDailyAppraiseCallback(DailyAppraiseContentExt dailyAppraiseContentExt);
}
