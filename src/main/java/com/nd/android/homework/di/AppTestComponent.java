/*
 * Declares the test graph: it keeps AppModule but binds the remote data source through
 * FakeRemoteDataSourceModule, exposing the same methods as AppComponent.
 */
package com.nd.android.homework.di;

import com.nd.android.homework.di.module.FakeRemoteDataSourceModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppModule.class,
        FakeRemoteDataSourceModule.class
})
public interface AppTestComponent extends AppComponent {
}
