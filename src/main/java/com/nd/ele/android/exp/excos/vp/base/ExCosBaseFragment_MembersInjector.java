package com.nd.ele.android.exp.excos.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ExCosBaseFragment. It injects the BaseCoreFragment fields first,
 * then sets mDataLayer from its provider.
 */
public final class ExCosBaseFragment_MembersInjector
    implements MembersInjector<ExCosBaseFragment> {
  private final MembersInjector<BaseCoreFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public ExCosBaseFragment_MembersInjector(
      MembersInjector<BaseCoreFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    // These checks are Java assertions, which only run when assertions are enabled; otherwise a
    // null argument is accepted here.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(ExCosBaseFragment instance) {
    // A null instance fails with an explicit message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's fields are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // Provider.get() runs on every injection, so whether fragments share one DataLayer depends on
    // the provider's scope.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  /**
   * Static factory that does the same as calling the constructor.
   */
  public static MembersInjector<ExCosBaseFragment> create(
      MembersInjector<BaseCoreFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new ExCosBaseFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
