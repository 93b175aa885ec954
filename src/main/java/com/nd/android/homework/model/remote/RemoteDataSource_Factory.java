/*
 * Builds RemoteDataSource objects for injection. get() creates a new instance from a Context taken
 * from the provider, then passes it to the members injector to set its injected fields. It caches
 * nothing, so each get() call returns a fresh object. Construction has to come first because the
 * injector needs an existing instance.
 */
package com.nd.android.homework.model.remote;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteDataSource_Factory implements Factory<RemoteDataSource> {
    private final MembersInjector<RemoteDataSource> membersInjector;
    private final Provider<Context> contextProvider;

    public RemoteDataSource_Factory(
            MembersInjector<RemoteDataSource> membersInjector, Provider<Context> contextProvider) {
        // These null checks are Java assertions and run only when assertions are enabled;
        // otherwise a null provider is stored and fails at the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RemoteDataSource get() {
        RemoteDataSource instance = new RemoteDataSource(contextProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<RemoteDataSource> create(
            MembersInjector<RemoteDataSource> membersInjector, Provider<Context> contextProvider) {
        return new RemoteDataSource_Factory(membersInjector, contextProvider);
    }
}
