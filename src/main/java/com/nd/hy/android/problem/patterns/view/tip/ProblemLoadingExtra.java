/*
 * Shows a loading tip: onCreate only sets the content view from an overridable layout getter, with
 * no view setup or state.
 */
package com.nd.hy.android.problem.patterns.view.tip;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

public class ProblemLoadingExtra extends ProblemExtra {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected int getLayoutId() {
        return R.layout.hy_pbm_view_loading;
    }
}
