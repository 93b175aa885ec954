/*
 * Dagger factory exposing ActModule.application() as Factory<Application>; it keeps only the
 * module reference, and each get() asks the module, which in turn reads the application from the
 * activity operator singleton.
 */
package com.nd.sdf.activityui.di.module;

import android.app.Application;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link Application} instances.
 */
public final class ActModule_ApplicationFactory implements Factory<Application> {
    private final ActModule module;

    public ActModule_ApplicationFactory(ActModule module) {
        assert module != null;
        this.module = module;
        if (false){System.out.println(Hack.class);}
    }

    @Override
    public Application get() {
        // Null is rejected here, so a missing application fails at injection time.
        return Preconditions.checkNotNull(
                module.application(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Application> create(ActModule module) {

        return new ActModule_ApplicationFactory(module);
    }
}
