/*
 * Factory that hands out the `IRemoteDataSource` of `FakeRemoteDataSourceModule`. `create` wraps a
 * module instance, and every `get()` calls `provideRemoteDataSource` again, so this class itself
 * does no caching and each call yields a new fake source.
 */
package com.nd.android.homework.di.module;

import com.nd.android.homework.model.remote.IRemoteDataSource;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class FakeRemoteDataSourceModule_ProvideRemoteDataSourceFactory implements Factory<IRemoteDataSource> {
    private final FakeRemoteDataSourceModule module;

    public FakeRemoteDataSourceModule_ProvideRemoteDataSourceFactory(FakeRemoteDataSourceModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    @Override
    public IRemoteDataSource get() {
        // The `@Provides` method is not marked `@Nullable`. A null result therefore fails here
        // with `NullPointerException` instead of reaching an injected field.
        IRemoteDataSource provided = module.provideRemoteDataSource();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<IRemoteDataSource> create(FakeRemoteDataSourceModule module) {
        return new FakeRemoteDataSourceModule_ProvideRemoteDataSourceFactory(module);
    }
}
