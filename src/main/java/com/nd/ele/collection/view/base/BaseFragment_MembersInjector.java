/*
 * Sets the injected fields of a BaseFragment. injectMembers passes the instance to the supertype
 * injector for BaseEleFragment, then assigns mDataLayer from the provider. DaggerProAppComponent
 * builds one instance through create and calls it from inject(BaseFragment).
 */
package com.nd.ele.collection.view.base;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<BaseEleFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseFragment_MembersInjector(
      MembersInjector<BaseEleFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(BaseFragment instance) {  
    // A null instance is rejected before either injector runs, so nothing is left partly injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each call; with the scoped provider from
    // DaggerProAppComponent, every fragment gets the same DataLayer.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseFragment> create(
      MembersInjector<BaseEleFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {  
    return new BaseFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
