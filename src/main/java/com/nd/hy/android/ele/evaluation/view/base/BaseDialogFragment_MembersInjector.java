/*
 * Sets the injected fields of a BaseDialogFragment for Dagger. It first runs the
 * AbsRxHermesDialogFragment injector on the same instance and then sets mDataLayer from the
 * DataLayer provider. Both collaborators are fixed at construction, and the asserts check them
 * only when Java assertions are enabled.
 */
package com.nd.hy.android.ele.evaluation.view.base;

import com.nd.hy.android.ele.evaluation.service.DataLayer;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final  class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  private final MembersInjector<AbsRxHermesDialogFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;
  
  public BaseDialogFragment_MembersInjector(MembersInjector<AbsRxHermesDialogFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
if(Boolean.FALSE){System.out.println(Hack.class);}  }
  
  @Override
  public void injectMembers(BaseDialogFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector goes first so inherited fields are filled before mDataLayer, and each
    // injection calls the provider again, so sharing one DataLayer depends on the provider.
    supertypeInjector.injectMembers(instance);    instance.mDataLayer = mDataLayerProvider.get();  }
  
  public static MembersInjector<BaseDialogFragment> create(MembersInjector<AbsRxHermesDialogFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
    return new BaseDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);  }
  

}
