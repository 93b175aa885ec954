/*
 * Dagger factory handing out ActModule.lbsService() as Factory<ILBSService>; the module forwards
 * to the activity SDK factory's location service, and this class caches nothing, so repeated get()
 * calls reach the SDK each time.
 */
package com.nd.sdf.activityui.di.module;

import com.nd.sdf.activity.service.lbs.ILBSService;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link ILBSService} instances.
 */
public final class ActModule_LbsServiceFactory implements Factory<ILBSService> {
    private final ActModule module;

    public ActModule_LbsServiceFactory(ActModule module) {
        assert module != null;
        this.module = module;
        if (false){System.out.println(Hack.class);}
    }

    @Override
    public ILBSService get() {
        // Null from the SDK is refused with a NullPointerException.
        return Preconditions.checkNotNull(
                module.lbsService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ILBSService> create(ActModule module) {

        return new ActModule_LbsServiceFactory(module);
    }
}
