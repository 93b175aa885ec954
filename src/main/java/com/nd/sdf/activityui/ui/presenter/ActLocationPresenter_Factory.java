/*
 * Dagger factory for ActLocationPresenter. get() takes an ILBSService from its provider, calls the
 * injecting constructor, then applies the members injector, which sets mApplication. create is the
 * static entry point that builds the factory.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.sdf.activity.service.lbs.ILBSService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActLocationPresenter_Factory implements Factory<ActLocationPresenter> {
  private final MembersInjector<ActLocationPresenter> actLocationPresenterMembersInjector;
  private final Provider<ILBSService> pOperatorProvider;

  public ActLocationPresenter_Factory(
      MembersInjector<ActLocationPresenter> actLocationPresenterMembersInjector,
      Provider<ILBSService> pOperatorProvider) {  
    assert actLocationPresenterMembersInjector != null;
    this.actLocationPresenterMembersInjector = actLocationPresenterMembersInjector;
    assert pOperatorProvider != null;
    this.pOperatorProvider = pOperatorProvider;
  }

  @Override
  public ActLocationPresenter get() {  
    // A new presenter is made on each call; mApplication is set by the constructor's own injection
    // and then again by the members injector.
    return MembersInjectors.injectMembers(
        actLocationPresenterMembersInjector, new ActLocationPresenter(pOperatorProvider.get()));
  }

  public static Factory<ActLocationPresenter> create(
      MembersInjector<ActLocationPresenter> actLocationPresenterMembersInjector,
      Provider<ILBSService> pOperatorProvider) {  
    return new ActLocationPresenter_Factory(actLocationPresenterMembersInjector, pOperatorProvider);
  }
}
