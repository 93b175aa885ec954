/*
 * Dagger factory that builds ActActivityTypePresenter. get() pulls an operator and an error
 * handler from their providers, calls the injecting constructor, then passes the new instance
 * through the members injector. create is the static entry point for obtaining this factory.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActActivityTypePresenter_Factory implements Factory<ActActivityTypePresenter> {
  private final MembersInjector<ActActivityTypePresenter> actActivityTypePresenterMembersInjector;
  private final Provider<IActivityOperator> mOperatorProvider;
  private final Provider<IError> iErrorProvider;

  public ActActivityTypePresenter_Factory(
      MembersInjector<ActActivityTypePresenter> actActivityTypePresenterMembersInjector,
      Provider<IActivityOperator> mOperatorProvider,
      Provider<IError> iErrorProvider) {  
    // These asserts reject null collaborators at construction, but only when Java assertions are
    // enabled.
    assert actActivityTypePresenterMembersInjector != null;
    this.actActivityTypePresenterMembersInjector = actActivityTypePresenterMembersInjector;
    assert mOperatorProvider != null;
    this.mOperatorProvider = mOperatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public ActActivityTypePresenter get() {  
    // Each call makes a new presenter and asks both providers again.
    return MembersInjectors.injectMembers(
        actActivityTypePresenterMembersInjector, new ActActivityTypePresenter(mOperatorProvider.get(), iErrorProvider.get()));
  }

  public static Factory<ActActivityTypePresenter> create(
      MembersInjector<ActActivityTypePresenter> actActivityTypePresenterMembersInjector,
      Provider<IActivityOperator> mOperatorProvider,
      Provider<IError> iErrorProvider) {  
    return new ActActivityTypePresenter_Factory(actActivityTypePresenterMembersInjector, mOperatorProvider, iErrorProvider);
  }
}
