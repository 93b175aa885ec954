/*
 * Fills CountryListActivity's presenter field from a provider. injectMembers rejects a null
 * activity with a NullPointerException and otherwise assigns whatever the provider returns. The
 * static injectMPresenter does the same assignment without the null check. create builds the
 * injector from the provider.
 */
package com.nd.sdf.activityui.ui.country_list;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CountryListActivity_MembersInjector
    implements MembersInjector<CountryListActivity> {
  private final Provider<CountryListPresenter> mPresenterProvider;

  public CountryListActivity_MembersInjector(Provider<CountryListPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<CountryListActivity> create(
      Provider<CountryListPresenter> mPresenterProvider) {
    return new CountryListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CountryListActivity instance) {
    // Failing early gives an explicit message instead of a bare NullPointerException on the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      CountryListActivity instance, Provider<CountryListPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
