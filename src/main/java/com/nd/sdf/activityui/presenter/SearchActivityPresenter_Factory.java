/*
 * Supplies SearchActivityPresenter instances for dependency injection. Each get() builds a new
 * presenter from the current operator and error providers, then applies the members injector to
 * it. The static create method only wraps the constructor. The asserts check for null arguments
 * only when Java assertions are enabled.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchActivityPresenter_Factory implements Factory<SearchActivityPresenter> {
    private final MembersInjector<SearchActivityPresenter> searchActivityPresenterMembersInjector;
    private final Provider<IActivityOperator> operatorProvider;
    private final Provider<IError> iErrorProvider;

    public SearchActivityPresenter_Factory(MembersInjector<SearchActivityPresenter> searchActivityPresenterMembersInjector, Provider<IActivityOperator> operatorProvider, Provider<IError> iErrorProvider) {
        assert searchActivityPresenterMembersInjector != null;
        this.searchActivityPresenterMembersInjector = searchActivityPresenterMembersInjector;
        assert operatorProvider != null;
        this.operatorProvider = operatorProvider;
        assert iErrorProvider != null;
        this.iErrorProvider = iErrorProvider;
    }

    @Override
    public SearchActivityPresenter get() {
        // The providers are asked again on each call, so two presenters share dependencies only if
        // the providers return the same instances.
        return MembersInjectors.injectMembers(this.searchActivityPresenterMembersInjector, new SearchActivityPresenter(this.operatorProvider.get(), this.iErrorProvider.get()));
    }

    public static Factory<SearchActivityPresenter> create(MembersInjector<SearchActivityPresenter> searchActivityPresenterMembersInjector, Provider<IActivityOperator> operatorProvider, Provider<IError> iErrorProvider) {
        return new SearchActivityPresenter_Factory(searchActivityPresenterMembersInjector, operatorProvider, iErrorProvider);
    }
}
