/*
 * Dagger MembersInjector that fills a BaseDialogFragment's fields. injectMembers first hands the
 * instance to the injector for BasePbmDialogFragment and then sets mDataLayer from a Provider, so
 * parent-class fields are filled before this class's own. The static create factory and the
 * constructor take the same two collaborators.
 */
package com.nd.hy.android.ele.exam.view.base;

import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  private final MembersInjector<BasePbmDialogFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseDialogFragment_MembersInjector(
      MembersInjector<BasePbmDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {  
    // These checks are Java asserts, so they run only when assertions are enabled; otherwise a
    // null argument shows up later as a NullPointerException in injectMembers.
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
    // Calls get() once per injection; whether each fragment receives the same DataLayer depends on
    // how the provider is bound.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseDialogFragment> create(
      MembersInjector<BasePbmDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {  
    return new BaseDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
