/*
 * Adapts TodayModule.operator() to Dagger's Factory; each get asks the module for
 * TodayOperator.instance() and rejects null with a NullPointerException carrying the message
 * below.
 */
package com.nd.sdp.parentreport.today.di;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.today.ITodayOperator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TodayModule_OperatorFactory implements Factory<ITodayOperator> {
    private final TodayModule module;

    public TodayModule_OperatorFactory(TodayModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    public ITodayOperator get() {
        return Preconditions.checkNotNull(module.operator(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * DaggerTodayCmp wraps the returned factory in ScopedProvider, so get runs once per component.
     */
    public static Factory<ITodayOperator> create(TodayModule module) {
        return new TodayModule_OperatorFactory(module);
    }
}
