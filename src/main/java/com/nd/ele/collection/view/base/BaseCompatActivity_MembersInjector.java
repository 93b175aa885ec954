/*
 * Fills the injected fields of a BaseCompatActivity. injectMembers first lets the supertype
 * injector handle BaseEleCompatActivity, then writes mDataLayer directly, which works because the
 * field is package-private and this class shares its package. DaggerProAppComponent builds one
 * instance through create.
 */
package com.nd.ele.collection.view.base;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCompatActivity_MembersInjector implements MembersInjector<BaseCompatActivity> {
  private final MembersInjector<BaseEleCompatActivity> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseCompatActivity_MembersInjector(
      MembersInjector<BaseEleCompatActivity> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {  
    // Asserts only fire when the runtime has assertions enabled, so a null argument may otherwise
    // get through and only fail later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(BaseCompatActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseCompatActivity> create(
      MembersInjector<BaseEleCompatActivity> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {  
    return new BaseCompatActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
