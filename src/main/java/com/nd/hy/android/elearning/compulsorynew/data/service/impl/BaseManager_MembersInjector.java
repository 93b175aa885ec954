/*
 * Implements Dagger's MembersInjector for BaseManager by holding one Provider per injected field.
 * injectMembers fills the four fields of a given instance by calling each provider's get() in
 * turn. create() is the static factory a component uses to build this injector from its providers.
 */
package com.nd.hy.android.elearning.compulsorynew.data.service.impl;

import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApiV2;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.EleClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
    private final Provider<EleClientApi> mEleApiProvider;
    private final Provider<ClientApi> mApiProvider;
    private final Provider<ClientApiV2> mApiV2Provider;
    private final Provider<RestAdapter.Log> mLogProvider;

    /**
     * The asserts check for null providers only when Java assertions are enabled. Otherwise a null
     * provider is stored and fails later, at the first injectMembers call.
     */
    public BaseManager_MembersInjector(Provider<EleClientApi> mEleApiProvider, Provider<ClientApi> mApiProvider, Provider<ClientApiV2> mApiV2Provider, Provider<RestAdapter.Log> mLogProvider) {
        super();
        assert mEleApiProvider != null;
        this.mEleApiProvider = mEleApiProvider;
        assert mApiProvider != null;
        this.mApiProvider = mApiProvider;
        assert mApiV2Provider != null;
        this.mApiV2Provider = mApiV2Provider;
        assert mLogProvider != null;
        this.mLogProvider = mLogProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void injectMembers(BaseManager instance) {
        // Rejects null at once so no provider is called for an object that cannot receive the
        // values.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, so whether repeated injections share one client
        // depends on how that provider is scoped. The order is mEleApi, mApi, mApiV2 and then
        // mLog.
        instance.mEleApi = this.mEleApiProvider.get();
        instance.mApi = this.mApiProvider.get();
        instance.mApiV2 = this.mApiV2Provider.get();
        instance.mLog = this.mLogProvider.get();
    }

    /**
     * Same as calling the constructor, with the same four providers and the same order of
     * arguments.
     */
    public static MembersInjector<BaseManager> create(Provider<EleClientApi> mEleApiProvider, Provider<ClientApi> mApiProvider, Provider<ClientApiV2> mApiV2Provider, Provider<RestAdapter.Log> mLogProvider) {
        return new BaseManager_MembersInjector(mEleApiProvider, mApiProvider, mApiV2Provider, mLogProvider);
    }
}
