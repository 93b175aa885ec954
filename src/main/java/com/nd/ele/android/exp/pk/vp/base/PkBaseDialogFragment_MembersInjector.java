/*
 * Injects a PkBaseDialogFragment in two steps. It first delegates to the BaseCoreDialogFragment
 * injector for the inherited fields, then fills mDataLayer from its DataLayer provider. The static
 * create method is the entry point, and it simply forwards both collaborators to the constructor.
 */
package com.nd.ele.android.exp.pk.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PkBaseDialogFragment_MembersInjector implements MembersInjector<PkBaseDialogFragment> {
  private final MembersInjector<BaseCoreDialogFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public PkBaseDialogFragment_MembersInjector(
      MembersInjector<BaseCoreDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    // These checks only take effect with assertions enabled; otherwise a null collaborator fails
    // later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(PkBaseDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before the subclass field, keeping the same order the class
    // hierarchy uses.
    supertypeInjector.injectMembers(instance);
    // A fresh provider lookup on each injection; whether the instance is shared is decided by the
    // provider's scope.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<PkBaseDialogFragment> create(
      MembersInjector<BaseCoreDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new PkBaseDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
