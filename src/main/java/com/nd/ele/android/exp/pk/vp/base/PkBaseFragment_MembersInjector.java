/*
 * Performs Dagger member injection for PkBaseFragment. It runs the BaseCoreFragment injector for
 * the inherited fields, then assigns mDataLayer from the DataLayer provider. Callers obtain it
 * through create, which forwards its arguments to the constructor.
 */
package com.nd.ele.android.exp.pk.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PkBaseFragment_MembersInjector implements MembersInjector<PkBaseFragment> {
  private final MembersInjector<BaseCoreFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public PkBaseFragment_MembersInjector(
      MembersInjector<BaseCoreFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    // Only enforced when assertions are enabled; otherwise a null collaborator surfaces in
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(PkBaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected before the fragment's own field.
    supertypeInjector.injectMembers(instance);
    // Each injection queries the provider again, and the provider's scope decides whether the
    // DataLayer is shared.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<PkBaseFragment> create(
      MembersInjector<BaseCoreFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new PkBaseFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
