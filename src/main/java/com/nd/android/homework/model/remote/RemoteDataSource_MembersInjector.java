/*
 * Sets the injected fields of a RemoteDataSource that already exists. injectMembers takes a NetApi
 * from the held provider and assigns it to mNetApi each time it is called.
 * RemoteDataSource_Factory.get calls it right after constructing the object.
 */
package com.nd.android.homework.model.remote;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteDataSource_MembersInjector implements MembersInjector<RemoteDataSource> {
    private final Provider<NetApi> mNetApiProvider;

    public RemoteDataSource_MembersInjector(Provider<NetApi> mNetApiProvider) {
        assert mNetApiProvider != null;
        this.mNetApiProvider = mNetApiProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void injectMembers(RemoteDataSource instance) {
        // A null instance is rejected up front with a message that says what went wrong, instead
        // of failing on the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mNetApi = mNetApiProvider.get();
    }

    public static MembersInjector<RemoteDataSource> create(Provider<NetApi> mNetApiProvider) {
        return new RemoteDataSource_MembersInjector(mNetApiProvider);
    }
}
