/*
 * Dagger members injector for BaseFragment: the super type's members are injected first through
 * the given injector, then mClientApi is taken from the provider.
 */
package com.nd.hy.ele.android.search.view.base;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.ele.android.search.request.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the super type first, then mClientApi.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
    private final MembersInjector<BaseEleFragment> supertypeInjector;
    private final Provider<ClientApi> mClientApiProvider;

    public BaseFragment_MembersInjector(MembersInjector<BaseEleFragment> supertypeInjector,
                                        Provider<ClientApi> mClientApiProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mClientApiProvider = mClientApiProvider;
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        // A null instance is refused with a NullPointerException before anything is injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // BaseEleFragment's members are filled before mClientApi.
        supertypeInjector.injectMembers(instance);
        // The provider is asked on every injection; its scope decides whether instances are
        // shared.
        instance.mClientApi = mClientApiProvider.get();
    }

    public static MembersInjector<BaseFragment> create(MembersInjector<BaseEleFragment> supertypeInjector,
                                                       Provider<ClientApi> mClientApiProvider) {
        return new BaseFragment_MembersInjector(supertypeInjector, mClientApiProvider);
    }
}
