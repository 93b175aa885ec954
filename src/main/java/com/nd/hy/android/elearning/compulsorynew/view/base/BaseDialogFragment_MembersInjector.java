/*
 * Gives a BaseDialogFragment its DataLayer through Dagger's MembersInjector contract.
 * injectMembers first hands the same instance to the BaseEleDialogFragment injector, then sets
 * mDataLayer from the provider, so inherited fields are filled before this class's own. A null
 * instance throws NullPointerException at once.
 */
package com.nd.hy.android.elearning.compulsorynew.view.base;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogFragment_MembersInjector 
    implements MembersInjector<BaseDialogFragment> {
  private final MembersInjector<BaseEleDialogFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseDialogFragment_MembersInjector(
      MembersInjector<BaseEleDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    // These asserts are skipped unless assertions are enabled, so a null argument usually surfaces
    // later as a failure in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get is called once per injection, so sharing of the DataLayer between dialogs follows the
    // provider's scope.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseDialogFragment> create(
      MembersInjector<BaseEleDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new BaseDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
