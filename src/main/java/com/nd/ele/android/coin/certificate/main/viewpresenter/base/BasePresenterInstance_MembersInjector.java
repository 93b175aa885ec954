/*
 * Fills the remote data source field of a BasePresenterInstance from a provider. create() wraps
 * the provider in an injector. Each injectMembers call asks the provider again, so whether
 * presenters share one data source depends on the provider.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.base;

import com.nd.ele.android.coin.certificate.data.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePresenterInstance_MembersInjector implements
        MembersInjector<BasePresenterInstance> {

    private final Provider<DataLayer.RemoteDataSource> mRemoteDataSourceProvider;

    public BasePresenterInstance_MembersInjector(
            Provider<DataLayer.RemoteDataSource> mRemoteDataSourceProvider) {
        // This check runs only when assertions are enabled; otherwise a null provider fails later,
        // inside injectMembers.
        assert mRemoteDataSourceProvider != null;
        this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    }

    @Override
    public void injectMembers(BasePresenterInstance instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Writes the package-private field directly, which works only because this class is in the
        // same package.
        instance.mRemoteDataSource = mRemoteDataSourceProvider.get();
    }

    public static MembersInjector<BasePresenterInstance> create(
            Provider<DataLayer.RemoteDataSource> mRemoteDataSourceProvider) {
        return new BasePresenterInstance_MembersInjector(
                mRemoteDataSourceProvider);
    }
}
