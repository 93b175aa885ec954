/*
 * Dagger module that binds `IRemoteDataSource` to `FakeRemoteDataSource` and needs no `Context`. A
 * component can install only one of this module and `RemoteDataSourceModule`, since both provide
 * the same type.
 */
package com.nd.android.homework.di.module;

import com.nd.android.homework.model.remote.FakeRemoteDataSource;
import com.nd.android.homework.model.remote.IRemoteDataSource;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class FakeRemoteDataSourceModule {
    public FakeRemoteDataSourceModule() {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    @Provides
    @Singleton
    IRemoteDataSource provideRemoteDataSource() {
        return new FakeRemoteDataSource();
    }
}
