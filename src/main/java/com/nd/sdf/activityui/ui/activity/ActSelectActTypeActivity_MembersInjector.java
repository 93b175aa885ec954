/*
 * Dagger members injector for the type picker. It holds one provider for the error helper and one
 * for the type presenter, and each injectMembers call takes a value from each provider and stores
 * it in the matching field. create is a static shortcut for the constructor.
 */
package com.nd.sdf.activityui.ui.activity;

import com.nd.ent.error.IError;
import com.nd.sdf.activityui.ui.presenter.ActActivityTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the activity's error helper and type presenter from the providers on each injection.
 */
public final class ActSelectActTypeActivity_MembersInjector implements MembersInjector<ActSelectActTypeActivity> {
  private final Provider<IError> mErrorProvider;
  private final Provider<ActActivityTypePresenter> mTypePresenterProvider;

  public ActSelectActTypeActivity_MembersInjector(Provider<IError> mErrorProvider,
      Provider<ActActivityTypePresenter> mTypePresenterProvider) {
    // These assertions check the providers only when Java assertions are enabled.
    assert mErrorProvider != null;
    this.mErrorProvider = mErrorProvider;
    assert mTypePresenterProvider != null;
    this.mTypePresenterProvider = mTypePresenterProvider;
  }

  public static MembersInjector<ActSelectActTypeActivity> create(Provider<IError> mErrorProvider,
      Provider<ActActivityTypePresenter> mTypePresenterProvider) {
    return new ActSelectActTypeActivity_MembersInjector(mErrorProvider, mTypePresenterProvider);
  }

  @Override
  public void injectMembers(ActSelectActTypeActivity instance) {
    // A null target is rejected before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mError = mErrorProvider.get();
    instance.mTypePresenter = mTypePresenterProvider.get();
  }
}
