/*
 * Dagger factory adapting ActModule.appFactory() to Factory<AppFactory>: every get() calls the
 * module method again, and create() is just the constructor under a static name.
 */
package com.nd.sdf.activityui.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link AppFactory} instances.
 */
public final class ActModule_AppFactoryFactory implements Factory<AppFactory> {
    private final ActModule module;

    public ActModule_AppFactoryFactory(ActModule module) {
        assert module != null;
        this.module = module;
        if (false){System.out.println(Hack.class);}
    }

    @Override
    public AppFactory get() {
        // A null from the module becomes a NullPointerException with this message instead of being
        // injected.
        return Preconditions.checkNotNull(
                module.appFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppFactory> create(ActModule module) {

        return new ActModule_AppFactoryFactory(module);
    }
}
