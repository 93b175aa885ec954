/*
 * Dagger members injector for BaseTagDialogFragment. It first runs the superclass injector on the
 * instance, then fills mDataLayer from the provider, asking the provider for a value on every
 * call.
 */
package com.nd.hy.android.search.tag.base;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.search.tag.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseTagDialogFragment_MembersInjector implements MembersInjector<BaseTagDialogFragment> {
  private final MembersInjector<BaseEleDialogFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseTagDialogFragment_MembersInjector(
      MembersInjector<BaseEleDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    // These asserts only reject null when Java assertions are enabled; otherwise a null argument
    // is stored as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(BaseTagDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get again; whether the same DataLayer comes back depends on how the
    // provider is scoped.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseTagDialogFragment> create(
      MembersInjector<BaseEleDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new BaseTagDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
