/*
 * Puts a SearchActivityPresenter from a Dagger provider into the presenter field of a
 * SearchActivityFragment. The constructor stores the provider, and injectMembers rejects a null
 * fragment, then calls get() once per injection.
 */
package com.nd.sdf.activityui.fragment;

import com.nd.sdf.activityui.presenter.SearchActivityPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivityFragment_MembersInjector
    implements MembersInjector<SearchActivityFragment> {
  private final Provider<SearchActivityPresenter> mSearchActivityPresenterProvider;

  public SearchActivityFragment_MembersInjector(
      Provider<SearchActivityPresenter> mSearchActivityPresenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, at
    // injection.
    assert mSearchActivityPresenterProvider != null;
    this.mSearchActivityPresenterProvider = mSearchActivityPresenterProvider;
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }

  public static MembersInjector<SearchActivityFragment> create(
      Provider<SearchActivityPresenter> mSearchActivityPresenterProvider) {
    return new SearchActivityFragment_MembersInjector(mSearchActivityPresenterProvider);
  }

  @Override
  public void injectMembers(SearchActivityFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSearchActivityPresenter = mSearchActivityPresenterProvider.get();
  }

  /**
   * Sets the field without the null check that injectMembers makes, so a null fragment ends in a
   * NullPointerException.
   */
  public static void injectMSearchActivityPresenter(
      SearchActivityFragment instance,
      Provider<SearchActivityPresenter> mSearchActivityPresenterProvider) {
    instance.mSearchActivityPresenter = mSearchActivityPresenterProvider.get();
  }
}
