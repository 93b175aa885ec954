/*
 * Dagger members injector for SearchTagView: each injectMembers call first runs the RelativeLayout
 * supertype injector, then assigns mDataLayer a value taken from the provider.
 */
package com.nd.hy.android.search.tag.view.widget;

import android.widget.RelativeLayout;

import com.nd.hy.android.search.tag.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchTagView_MembersInjector implements MembersInjector<SearchTagView> {
  private final MembersInjector<RelativeLayout> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public SearchTagView_MembersInjector(
      MembersInjector<RelativeLayout> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    // These asserts check only when assertions are enabled; otherwise a null argument is stored
    // and fails at the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(SearchTagView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so inherited members are in place before the field is
    // set.
    supertypeInjector.injectMembers(instance);
    // Calls get() on each injection, so whether instances share a DataLayer depends on the
    // provider's scope.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<SearchTagView> create(MembersInjector<RelativeLayout> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
      return new SearchTagView_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
