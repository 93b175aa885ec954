/*
 * Holds the context and component passed to channel setup, so the deferred first-use
 * initialization in RecommendInitHelper can read them later.
 */
package com.nd.sdp.android.module.fine;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;

public class LazyInitWrapper {
    private Context context;
    private ComponentBase componentBase;

    public LazyInitWrapper(Context context, ComponentBase componentBase) {
        this.context = context;
        this.componentBase = componentBase;
    }

    public Context getContext() {
        return context;
    }

    public ComponentBase getComponentBase() {
        return componentBase;
    }
}
