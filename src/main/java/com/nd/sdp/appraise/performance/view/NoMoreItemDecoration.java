package com.nd.sdp.appraise.performance.view;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.parentreport.R;

/**
 * The "no more data" footer of a performance list.
 */
public class NoMoreItemDecoration extends FooterTextDecoration {

    @Override
    protected String getText(RecyclerView parent) {
        // Looked up through the list's context on each call, so it follows the current resources.
        return parent.getContext().getString(R.string.report_performance_no_more);
    }
}
