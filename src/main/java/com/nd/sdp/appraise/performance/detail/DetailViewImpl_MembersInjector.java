/*
 * Implements Dagger's MembersInjector for DetailViewImpl by setting its mIError field from a
 * Provider. injectMembers and the static injectMIError each call get on the provider once per
 * call. Whether each call yields a new IError therefore depends on how the provider is scoped.
 */
package com.nd.sdp.appraise.performance.detail;

import com.nd.ent.error.IError;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailViewImpl_MembersInjector implements MembersInjector<DetailViewImpl> {
  private final Provider<IError> mIErrorProvider;

  public DetailViewImpl_MembersInjector(Provider<IError> mIErrorProvider) {
    assert mIErrorProvider != null;
    this.mIErrorProvider = mIErrorProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<DetailViewImpl> create(Provider<IError> mIErrorProvider) {
    return new DetailViewImpl_MembersInjector(mIErrorProvider);
  }

  @Override
  public void injectMembers(DetailViewImpl instance) {
    // A null instance fails here with a NullPointerException before the provider is touched;
    // injectMIError has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mIError = mIErrorProvider.get();
  }

  public static void injectMIError(DetailViewImpl instance, Provider<IError> mIErrorProvider) {
    instance.mIError = mIErrorProvider.get();
  }
}
