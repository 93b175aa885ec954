/*
 * Dagger members injector that sets SelectChildrenActivity's mIError field by calling the provider
 * once for each injectMembers call.
 */
package com.nd.sdp.parentreport.children;

import com.nd.ent.error.IError;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SelectChildrenActivity.mIError from the provider.
 */
public final class SelectChildrenActivity_MembersInjector implements MembersInjector<SelectChildrenActivity> {
  private final Provider<IError> mIErrorProvider;

  public SelectChildrenActivity_MembersInjector(Provider<IError> mIErrorProvider) {
    assert mIErrorProvider != null;
    this.mIErrorProvider = mIErrorProvider;
  }

  public static MembersInjector<SelectChildrenActivity> create(Provider<IError> mIErrorProvider) {
    return new SelectChildrenActivity_MembersInjector(mIErrorProvider);
  }

  @Override
  public void injectMembers(SelectChildrenActivity instance) {
    // Injecting into null fails at once with an explicit NullPointerException message, before the
    // provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mIError = mIErrorProvider.get();
  }
}
