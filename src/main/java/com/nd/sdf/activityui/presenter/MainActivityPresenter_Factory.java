/*
 * Supplies MainActivityPresenter instances for dependency injection. Each get() builds a new
 * presenter from the providers' current values, then runs the members injector on it. The static
 * create method only wraps the constructor. The asserts reject null arguments only when Java
 * assertions are enabled.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainActivityPresenter_Factory implements Factory<MainActivityPresenter> {
    private final MembersInjector<MainActivityPresenter> mainActivityPresenterMembersInjector;
    private final Provider<IActivityOperator> operatorProvider;
    private final Provider<IError> iErrorProvider;

    public MainActivityPresenter_Factory(MembersInjector<MainActivityPresenter> mainActivityPresenterMembersInjector, Provider<IActivityOperator> operatorProvider, Provider<IError> iErrorProvider) {
        assert mainActivityPresenterMembersInjector != null;
        this.mainActivityPresenterMembersInjector = mainActivityPresenterMembersInjector;
        assert operatorProvider != null;
        this.operatorProvider = operatorProvider;
        assert iErrorProvider != null;
        this.iErrorProvider = iErrorProvider;
    }

    @Override
    public MainActivityPresenter get() {
        // The providers are queried on every call, so whether presenters share an operator or
        // error instance depends on how those providers are scoped.
        return MembersInjectors.injectMembers(this.mainActivityPresenterMembersInjector, new MainActivityPresenter(this.operatorProvider.get(), this.iErrorProvider.get()));
    }

    public static Factory<MainActivityPresenter> create(MembersInjector<MainActivityPresenter> mainActivityPresenterMembersInjector, Provider<IActivityOperator> operatorProvider, Provider<IError> iErrorProvider) {
        return new MainActivityPresenter_Factory(mainActivityPresenterMembersInjector, operatorProvider, iErrorProvider);
    }
}
