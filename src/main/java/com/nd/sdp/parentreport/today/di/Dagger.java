/*
 * Holds one process-wide TodayCmp in a single-value enum, builds the default component on first
 * request, and lets tests swap in another component through setActCmp.
 */
package com.nd.sdp.parentreport.today.di;

import android.support.annotation.VisibleForTesting;

import com.nd.sdp.imapp.fix.Hack;

public enum Dagger {

    instance;

    private TodayCmp mTodayCmp;

    Dagger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TodayCmp todayCmp() {
        if (mTodayCmp == null) {
            mTodayCmp = DaggerTodayCmp.create();
        }
        return mTodayCmp;
    }

    @VisibleForTesting
    public void setActCmp(TodayCmp todayCmp) {
        mTodayCmp = todayCmp;
    }
}
