/*
 * Creates ActServerTimePresenter instances for the dependency-injection graph. get builds a
 * presenter with an operator taken from the provider on each call, then passes it through the
 * members injector before returning it. create is the static entry point that wires the two
 * dependencies in.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActServerTimePresenter_Factory implements Factory<ActServerTimePresenter> {
  private final MembersInjector<ActServerTimePresenter> actServerTimePresenterMembersInjector;
  private final Provider<IActivityOperator> mOperatorProvider;

  public ActServerTimePresenter_Factory(
      MembersInjector<ActServerTimePresenter> actServerTimePresenterMembersInjector, 
      Provider<IActivityOperator> mOperatorProvider) {  {
    if(Boolean.FALSE)System.out.println(Hack.class);
  }

    // These asserts check for null only when assertions are enabled at run time.
    assert actServerTimePresenterMembersInjector != null;
    this.actServerTimePresenterMembersInjector = actServerTimePresenterMembersInjector;
    assert mOperatorProvider != null;
    this.mOperatorProvider = mOperatorProvider;
  }

  @Override
  public ActServerTimePresenter get() {
    // A new presenter is built on every call, so this factory keeps no instance between calls.
    return MembersInjectors.injectMembers(
        actServerTimePresenterMembersInjector, new ActServerTimePresenter(mOperatorProvider.get()));
  }

  public static Factory<ActServerTimePresenter> create(
      MembersInjector<ActServerTimePresenter> actServerTimePresenterMembersInjector, 
      Provider<IActivityOperator> mOperatorProvider) {
    return new ActServerTimePresenter_Factory(actServerTimePresenterMembersInjector, mOperatorProvider);
  }
}
