/*
 * Fills a PkBaseCompatActivity's fields through Dagger's MembersInjector contract. It first runs
 * the injector for BaseCoreCompatActivity so that inherited fields are set, then takes a DataLayer
 * from its provider and stores it in mDataLayer. Instances come from create, which passes both
 * collaborators straight to the constructor.
 */
package com.nd.ele.android.exp.pk.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PkBaseCompatActivity_MembersInjector implements MembersInjector<PkBaseCompatActivity> {
  private final MembersInjector<BaseCoreCompatActivity> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public PkBaseCompatActivity_MembersInjector(
      MembersInjector<BaseCoreCompatActivity> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    // Assertions only run when they are enabled, so a null collaborator can otherwise go unnoticed
    // until injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(PkBaseCompatActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields go first, so the subclass field is assigned on a base that is already
    // prepared.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on each call; whether the same DataLayer comes back depends on that
    // provider's scope.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<PkBaseCompatActivity> create(
      MembersInjector<BaseCoreCompatActivity> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new PkBaseCompatActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
