/*
 * Dagger factory that yields ActModule.error() as Factory<IError>; each get() reruns the module
 * method, which adds another location-error processor to the handler it obtains on that call.
 */
package com.nd.sdf.activityui.di.module;

import com.nd.ent.error.IError;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link IError} instances.
 */
public final class ActModule_ErrorFactory implements Factory<IError> {
    private final ActModule module;

    public ActModule_ErrorFactory(ActModule module) {
        assert module != null;
        this.module = module;
        if (false){System.out.println(Hack.class);}
    }

    @Override
    public IError get() {
        // checkNotNull turns a null handler into an immediate NullPointerException.
        return Preconditions.checkNotNull(
                module.error(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IError> create(ActModule module) {

        return new ActModule_ErrorFactory(module);
    }
}
