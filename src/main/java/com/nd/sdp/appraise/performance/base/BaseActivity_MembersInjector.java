/*
 * Sets the single injected field of BaseActivity, asking the provider again each time
 * injectMembers is called.
 */
package com.nd.sdp.appraise.performance.base;

import com.nd.ent.error.IError;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets BaseActivity.mIError from the provider.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<IError> mIErrorProvider;

  public BaseActivity_MembersInjector(Provider<IError> mIErrorProvider) {
    // Checked only when assertions are enabled.
    assert mIErrorProvider != null;
    this.mIErrorProvider = mIErrorProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<IError> mIErrorProvider) {
    return new BaseActivity_MembersInjector(mIErrorProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null activity throws before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mIError = mIErrorProvider.get();
  }
}
