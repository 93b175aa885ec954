/*
 * Adapts TodayModule.error() to Dagger's Factory for DaggerTodayCmp. Each get builds and
 * configures a handler through the module again, so the scoped provider around this factory is
 * what makes it one shared object. A null result throws.
 */
package com.nd.sdp.parentreport.today.di;

import com.nd.ent.error.IError;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TodayModule_ErrorFactory implements Factory<IError> {
    private final TodayModule module;

    public TodayModule_ErrorFactory(TodayModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    public IError get() {
        return Preconditions.checkNotNull(module.error(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IError> create(TodayModule module) {
        return new TodayModule_ErrorFactory(module);
    }
}
