/*
 * Sets the repository on ServerTimeService for dependency injection. injectMembers first runs the
 * Service supertype injector, then assigns mHomeworkRepository from its provider. The static
 * create method builds the injector from those two sources.
 */
package com.nd.android.homework.service;

import android.app.Service;

import com.nd.android.homework.model.HomeworkRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServerTimeService_MembersInjector implements MembersInjector<ServerTimeService> {
    private final MembersInjector<Service> supertypeInjector;
    private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;

    public ServerTimeService_MembersInjector(
            MembersInjector<Service> supertypeInjector,
            Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
        // These assertions only run when assertions are enabled; otherwise a null argument is
        // stored without complaint.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mHomeworkRepositoryProvider != null;
        this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
    }

    @Override
    public void injectMembers(ServerTimeService instance) {
        if (instance == null) {
            // A null target fails at once with an explicit message, before the supertype injector
            // runs.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // The provider is queried on every injection, so whether services share one repository
        // depends on its binding.
        instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
    }

    public static MembersInjector<ServerTimeService> create(
            MembersInjector<Service> supertypeInjector,
            Provider<HomeworkRepository> mHomeworkRepositoryProvider) {
        return new ServerTimeService_MembersInjector(supertypeInjector, mHomeworkRepositoryProvider);
    }
}
