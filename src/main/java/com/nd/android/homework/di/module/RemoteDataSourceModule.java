/*
 * Dagger module binding `IRemoteDataSource` to a `RemoteDataSource` built from a `Context`. Any
 * component installing it must be able to supply a `Context`, from its own modules or a
 * dependency.
 */
package com.nd.android.homework.di.module;

import android.content.Context;

import com.nd.android.homework.model.remote.IRemoteDataSource;
import com.nd.android.homework.model.remote.RemoteDataSource;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RemoteDataSourceModule {
    public RemoteDataSourceModule() {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    /**
     * Singleton scope keeps one `RemoteDataSource` per component, constructed with the `Context`
     * available at the first request.
     */
    @Provides
    @Singleton
    IRemoteDataSource provideRemoteDataSource(Context context) {
        return new RemoteDataSource(context);
    }
}
