/*
 * Dagger factory that builds an AreaPresenter from an IActivityOperator provider and an IError
 * provider. Each get call constructs a fresh presenter from the values the providers return, then
 * runs the members injector on it before handing it out.
 */
package com.nd.sdf.activityui.ui.area_tree;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AreaPresenter_Factory implements Factory<AreaPresenter> {
  private final MembersInjector<AreaPresenter> areaPresenterMembersInjector;
  private final Provider<IActivityOperator> pOperatorProvider;
  private final Provider<IError> iErrorProvider;

  public AreaPresenter_Factory(
      MembersInjector<AreaPresenter> areaPresenterMembersInjector,
      Provider<IActivityOperator> pOperatorProvider,
      Provider<IError> iErrorProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise null providers are
    // stored as given.
    assert areaPresenterMembersInjector != null;
    this.areaPresenterMembersInjector = areaPresenterMembersInjector;
    assert pOperatorProvider != null;
    this.pOperatorProvider = pOperatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public AreaPresenter get() {  
    // Constructor injection happens first, then members injection is applied to the finished
    // instance.
    return MembersInjectors.injectMembers(areaPresenterMembersInjector, new AreaPresenter(pOperatorProvider.get(), iErrorProvider.get()));
  }

  public static Factory<AreaPresenter> create(
      MembersInjector<AreaPresenter> areaPresenterMembersInjector,
      Provider<IActivityOperator> pOperatorProvider,
      Provider<IError> iErrorProvider) {  
    return new AreaPresenter_Factory(areaPresenterMembersInjector, pOperatorProvider, iErrorProvider);
  }
}
