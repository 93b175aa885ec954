/*
 * Fills a BaseWqDialogFragment in two steps: the BaseCoreDialogFragment injector handles inherited
 * members, then mDataLayer is taken from its provider. A null instance is rejected with a
 * NullPointerException before anything is touched.
 */
package com.nd.ele.android.exp.wq.base;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseWqDialogFragment_MembersInjector implements MembersInjector<BaseWqDialogFragment> {
  private final MembersInjector<BaseCoreDialogFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseWqDialogFragment_MembersInjector(
      MembersInjector<BaseCoreDialogFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(BaseWqDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on each injection; whether instances are shared depends on how the provider
    // is bound.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseWqDialogFragment> create(MembersInjector<BaseCoreDialogFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {    
      // Static factory equivalent to the constructor, so callers can hold the result as a plain
      // MembersInjector.
      return new BaseWqDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
