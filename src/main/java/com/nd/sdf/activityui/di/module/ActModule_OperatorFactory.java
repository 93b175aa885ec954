/*
 * Dagger factory turning ActModule.operator() into Factory<IActivityOperator>; get() calls the
 * module every time, which returns the operator's static instance, and create() only wraps the
 * constructor so generated components can build it.
 */
package com.nd.sdf.activityui.di.module;

import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link IActivityOperator} instances.
 */
public final class ActModule_OperatorFactory implements Factory<IActivityOperator> {
    private final ActModule module;

    public ActModule_OperatorFactory(ActModule module) {
        assert module != null;
        this.module = module;
        if (false){System.out.println(Hack.class);}
    }

    @Override
    public IActivityOperator get() {
        // Guards against a null operator with a NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.operator(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IActivityOperator> create(ActModule module) {

        return new ActModule_OperatorFactory(module);
    }
}
