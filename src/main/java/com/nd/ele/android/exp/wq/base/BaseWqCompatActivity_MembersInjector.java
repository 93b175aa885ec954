/*
 * Injects a BaseWqCompatActivity: it first applies the injector for the BaseCoreCompatActivity
 * members, then assigns mDataLayer from a provider, so fields of both classes are filled in one
 * call. The create factory wraps the constructor.
 */
package com.nd.ele.android.exp.wq.base;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class BaseWqCompatActivity_MembersInjector implements MembersInjector<BaseWqCompatActivity> {
  private final MembersInjector<BaseCoreCompatActivity> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseWqCompatActivity_MembersInjector(
      MembersInjector<BaseCoreCompatActivity> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
    // These asserts only take effect when Java assertions are enabled; otherwise a null supertype
    // injector or provider only fails once injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(BaseWqCompatActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first, matching field-injection order from base to subclass.
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseWqCompatActivity> create(MembersInjector<BaseCoreCompatActivity> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {    
      return new BaseWqCompatActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
