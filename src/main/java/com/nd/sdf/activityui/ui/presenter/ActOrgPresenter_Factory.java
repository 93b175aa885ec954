/*
 * Dagger factory for ActOrgPresenter. get() takes an IError from its provider, calls the injecting
 * constructor and runs the result through the members injector. create is the static way to build
 * the factory.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.ent.error.IError;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActOrgPresenter_Factory implements Factory<ActOrgPresenter> {
  private final MembersInjector<ActOrgPresenter> actOrgPresenterMembersInjector;
  private final Provider<IError> iErrorProvider;

  public ActOrgPresenter_Factory(
      MembersInjector<ActOrgPresenter> actOrgPresenterMembersInjector,
      Provider<IError> iErrorProvider) {  
    // Null arguments are rejected here only when assertions are enabled; each get() then returns a
    // new presenter.
    assert actOrgPresenterMembersInjector != null;
    this.actOrgPresenterMembersInjector = actOrgPresenterMembersInjector;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public ActOrgPresenter get() {  
    return MembersInjectors.injectMembers(
        actOrgPresenterMembersInjector, new ActOrgPresenter(iErrorProvider.get()));
  }

  public static Factory<ActOrgPresenter> create(
      MembersInjector<ActOrgPresenter> actOrgPresenterMembersInjector,
      Provider<IError> iErrorProvider) {  
    return new ActOrgPresenter_Factory(actOrgPresenterMembersInjector, iErrorProvider);
  }
}
