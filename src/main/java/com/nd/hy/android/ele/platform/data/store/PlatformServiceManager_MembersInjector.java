/*
 * Dagger members injector for PlatformServiceManager. It holds an injector for the Enum supertype
 * and a provider of ClientApi. injectMembers rejects null, runs the supertype injection, then sets
 * mClientApi from the provider. create is a static factory that passes both arguments to the
 * constructor.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.client.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlatformServiceManager_MembersInjector
        implements MembersInjector<PlatformServiceManager> {
    private final MembersInjector<Enum<PlatformServiceManager>> supertypeInjector;
    private final Provider<ClientApi> mClientApiProvider;

    public PlatformServiceManager_MembersInjector(
            MembersInjector<Enum<PlatformServiceManager>> supertypeInjector,
            Provider<ClientApi> mClientApiProvider) {
        // These checks run only when Java assertions are enabled, so a null argument may pass
        // through here and fail later.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mClientApiProvider != null;
        this.mClientApiProvider = mClientApiProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void injectMembers(PlatformServiceManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members are injected before this class's own field is set.
        supertypeInjector.injectMembers(instance);
        // Calls the provider on every injection, so each call to injectMembers sets mClientApi
        // again.
        instance.mClientApi = mClientApiProvider.get();
    }

    public static MembersInjector<PlatformServiceManager> create(
            final MembersInjector<Enum<PlatformServiceManager>> supertypeInjector,
            Provider<ClientApi> mClientApiProvider) {
        return new PlatformServiceManager_MembersInjector(supertypeInjector, mClientApiProvider);
    }
}
