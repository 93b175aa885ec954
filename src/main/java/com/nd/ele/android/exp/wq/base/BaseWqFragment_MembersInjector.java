package com.nd.ele.android.exp.wq.base;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a BaseWqFragment by running the BaseCoreFragment injector for inherited fields and then
 * setting mDataLayer from its provider; create builds one from the same two dependencies.
 */
public final class BaseWqFragment_MembersInjector implements MembersInjector<BaseWqFragment> {
  private final MembersInjector<BaseCoreFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseWqFragment_MembersInjector(
      MembersInjector<BaseCoreFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(BaseWqFragment instance) {
    if (instance == null) {
      // Fails fast on a null target rather than letting the supertype injector see it.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Assigned after the supertype step, so base-class fields are already set when the DataLayer
    // lands.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseWqFragment> create(MembersInjector<BaseCoreFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {    
      return new BaseWqFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
