/*
 * Holds one lazily created ActCmp for the process through a single-constant enum; tests may swap
 * in their own component.
 */
package com.nd.sdf.activityui.di;

import android.support.annotation.VisibleForTesting;

import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.di.component.DaggerActCmp;
import com.nd.sdp.imapp.fix.Hack;

public enum  Dagger {

    instance;

    private ActCmp mActCmp;

    Dagger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActCmp actCmp(){
        if (mActCmp == null) mActCmp = DaggerActCmp.create();
        return mActCmp;
    }

    @VisibleForTesting
    public void setActCmp(ActCmp actCmp){
        // Passing null makes the next actCmp call build a fresh component.
        this.mActCmp = actCmp;
    }
}
