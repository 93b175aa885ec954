/*
 * Supplies CountryListPresenter instances for dependency injection. get takes an IActivityOperator
 * from the provider, constructs the presenter with it, then runs the members injector on the new
 * object before returning it. A new presenter is made on every get call, so load state is never
 * shared through this factory.
 */
package com.nd.sdf.activityui.ui.country_list;

import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CountryListPresenter_Factory implements Factory<CountryListPresenter> {
  private final MembersInjector<CountryListPresenter> countryListPresenterMembersInjector;

  private final Provider<IActivityOperator> pOperatorProvider;

  public CountryListPresenter_Factory(
      MembersInjector<CountryListPresenter> countryListPresenterMembersInjector,
      Provider<IActivityOperator> pOperatorProvider) {
    assert countryListPresenterMembersInjector != null;
    this.countryListPresenterMembersInjector = countryListPresenterMembersInjector;
    assert pOperatorProvider != null;
    this.pOperatorProvider = pOperatorProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public CountryListPresenter get() {
    // Constructor injection comes first; member injection runs on the finished object, so its
    // fields are unassigned while the constructor runs.
    return MembersInjectors.injectMembers(
        countryListPresenterMembersInjector, new CountryListPresenter(pOperatorProvider.get()));
  }

  public static Factory<CountryListPresenter> create(
      MembersInjector<CountryListPresenter> countryListPresenterMembersInjector,
      Provider<IActivityOperator> pOperatorProvider) {
    return new CountryListPresenter_Factory(
        countryListPresenterMembersInjector, pOperatorProvider);
  }
}
