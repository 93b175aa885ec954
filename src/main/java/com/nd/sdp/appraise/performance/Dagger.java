/*
 * Holds one process-wide PerformanceCmp, built on the first performanceCmp() call unless setActCmp
 * supplied one earlier.
 */
package com.nd.sdp.appraise.performance;

import android.support.annotation.VisibleForTesting;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Dagger 组件
 */
public enum Dagger {

    instance;

    private PerformanceCmp mPerformanceCmp;

    Dagger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PerformanceCmp performanceCmp() {
        if (mPerformanceCmp == null) {
            mPerformanceCmp = DaggerPerformanceCmp.create();
        }
        return mPerformanceCmp;
    }

    /**
     * Later performanceCmp() calls return actCmp; passing null makes the next call build a fresh
     * component.
     */
    @VisibleForTesting
    public void setActCmp(PerformanceCmp actCmp) {
        mPerformanceCmp = actCmp;
    }
}
