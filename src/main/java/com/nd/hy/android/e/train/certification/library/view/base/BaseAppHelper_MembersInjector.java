/*
 * Injects a BaseAppHelper: the HermesAppHelper injector fills the inherited members first, then
 * the DataLayer field is set from its provider. create is the static factory that pairs the two
 * collaborators.
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.e.train.certification.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseAppHelper_MembersInjector implements MembersInjector<BaseAppHelper> {
  private final MembersInjector<HermesAppHelper> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseAppHelper_MembersInjector(
      MembersInjector<HermesAppHelper> supertypeInjector,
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
  public void injectMembers(BaseAppHelper instance) {
    // A null target is rejected before any injection, so no instance is left partly filled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first, then the provider is asked once for this class's DataLayer
    // field.
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseAppHelper> create(
      MembersInjector<HermesAppHelper> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new BaseAppHelper_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
