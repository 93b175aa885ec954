/*
 * Adapts TodayModule.application() to Dagger's Factory so DaggerTodayCmp can wrap it in a scoped
 * provider; each get calls the module afresh.
 */
package com.nd.sdp.parentreport.today.di;

import android.app.Application;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TodayModule_ApplicationFactory implements Factory<Application> {
    private final TodayModule module;

    public TodayModule_ApplicationFactory(TodayModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    public Application get() {
        // If the context is null, the cast in application() yields null, and checkNotNull turns
        // that into a NullPointerException with this message.
        return Preconditions.checkNotNull(module.application(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Application> create(TodayModule module) {
        return new TodayModule_ApplicationFactory(module);
    }
}
