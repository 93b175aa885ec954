/*
 * Dagger members injector for BaseActivity: it fills the super type's members through the given
 * injector, then sets mClientApi from the provider.
 */
package com.nd.hy.ele.android.search.view.base;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.ele.android.search.request.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the super type first, then mClientApi.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    private final MembersInjector<BaseEleCompatActivity> supertypeInjector;
    private final Provider<ClientApi> mClientApiProvider;

    public BaseActivity_MembersInjector(MembersInjector<BaseEleCompatActivity> supertypeInjector,
                                        Provider<ClientApi> mClientApiProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mClientApiProvider = mClientApiProvider;
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // A null instance fails at once with a NullPointerException, before anything is injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The super type's members go first, so they are set before this class's own field.
        supertypeInjector.injectMembers(instance);
        // Each call asks the provider anew; whether that yields a new or a shared ClientApi
        // depends on the binding's scope.
        instance.mClientApi = mClientApiProvider.get();
    }

    public static MembersInjector<BaseActivity> create(MembersInjector<BaseEleCompatActivity> supertypeInjector,
                                                       Provider<ClientApi> mClientApiProvider) {
        return new BaseActivity_MembersInjector(supertypeInjector, mClientApiProvider);
    }
}
