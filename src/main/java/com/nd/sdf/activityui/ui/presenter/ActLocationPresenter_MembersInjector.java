/*
 * Sets the injected mApplication field of ActLocationPresenter from a provider, either through the
 * injectMembers instance method or through the static injectMApplication helper.
 */
package com.nd.sdf.activityui.ui.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActLocationPresenter_MembersInjector implements MembersInjector<ActLocationPresenter> {
  public ActLocationPresenter_MembersInjector(Provider<Application> mApplicationProvider) {  
    assert mApplicationProvider != null;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ActLocationPresenter> create(
      Provider<Application> mApplicationProvider) {  
      return new ActLocationPresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(ActLocationPresenter instance) {  
    // A null instance fails with an explanatory NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mApplication = mApplicationProvider.get();
  }

  /**
   * Sets only mApplication for the given instance and provider, with no null check of its own.
   */
  public static void injectMApplication(
      ActLocationPresenter instance, Provider<Application> mApplicationProvider) {  
    instance.mApplication = mApplicationProvider.get();
  }

  private final Provider<Application> mApplicationProvider;
}
