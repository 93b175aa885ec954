/*
 * Sets the injected fields of a BaseActivity for Dagger. It first runs the AbsRxCompatActivity
 * injector on the same instance and then sets mDataLayer from the DataLayer provider. Both
 * collaborators are fixed at construction, and the asserts check them only when Java assertions
 * are enabled.
 */
package com.nd.hy.android.ele.evaluation.view.base;

import com.nd.hy.android.ele.evaluation.service.DataLayer;
import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final  class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final MembersInjector<AbsRxCompatActivity> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;
  
  public BaseActivity_MembersInjector(MembersInjector<AbsRxCompatActivity> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
if(Boolean.FALSE){System.out.println(Hack.class);}  }
  
  @Override
  public void injectMembers(BaseActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first so inherited fields are set before this class's own field,
    // and the provider is asked once per injection, so whether instances share a DataLayer depends
    // on the provider.
    supertypeInjector.injectMembers(instance);    instance.mDataLayer = mDataLayerProvider.get();  }
  
  public static MembersInjector<BaseActivity> create(MembersInjector<AbsRxCompatActivity> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
    return new BaseActivity_MembersInjector(supertypeInjector, mDataLayerProvider);  }
  

}
