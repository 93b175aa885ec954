/*
 * Dagger members injector that fills the activity's error helper field; create wraps a provider,
 * and each injectMembers call stores a fresh provider value.
 */
package com.nd.sdf.activityui.base;

import com.nd.ent.error.IError;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the activity's error helper from the provider on each injection.
 */
public final class ActMainBaseActivity_MembersInjector implements MembersInjector<ActMainBaseActivity> {
  private final Provider<IError> mIErrorProvider;

  public ActMainBaseActivity_MembersInjector(Provider<IError> mIErrorProvider) {
    assert mIErrorProvider != null;
    this.mIErrorProvider = mIErrorProvider;
  }

  public static MembersInjector<ActMainBaseActivity> create(Provider<IError> mIErrorProvider) {
    return new ActMainBaseActivity_MembersInjector(mIErrorProvider);
  }

  @Override
  public void injectMembers(ActMainBaseActivity instance) {
    // A null target fails fast with a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mIError = mIErrorProvider.get();
  }
}
