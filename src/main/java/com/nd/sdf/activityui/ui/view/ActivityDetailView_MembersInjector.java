/*
 * A Dagger members injector that fills the location-service, org-presenter and area-presenter
 * fields of ActivityDetailView from three providers. The constructor keeps the providers, and its
 * asserts check for null only when assertions are enabled. create is the static factory.
 * injectMembers calls get() on each provider on every call, so what each field receives depends on
 * how that provider is bound. The static inject methods set one field from a provider passed in
 * directly.
 */
package com.nd.sdf.activityui.ui.view;

import com.nd.sdf.activity.service.lbs.ILBSService;
import com.nd.sdf.activityui.ui.area_tree.AreaPresenter;
import com.nd.sdf.activityui.ui.presenter.ActOrgPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityDetailView_MembersInjector implements MembersInjector<ActivityDetailView> {

  private final Provider<ILBSService> mLBSServiceProvider;

  private final Provider<ActOrgPresenter> mOrgPresenterProvider;

  private final Provider<AreaPresenter> mAreaPresenterProvider;

  public ActivityDetailView_MembersInjector(
      Provider<ILBSService> mLBSServiceProvider,
      Provider<ActOrgPresenter> mOrgPresenterProvider,
      Provider<AreaPresenter> mAreaPresenterProvider) {
    assert mLBSServiceProvider != null;
    this.mLBSServiceProvider = mLBSServiceProvider;
    assert mOrgPresenterProvider != null;
    this.mOrgPresenterProvider = mOrgPresenterProvider;
    assert mAreaPresenterProvider != null;
    this.mAreaPresenterProvider = mAreaPresenterProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<ActivityDetailView> create(
      Provider<ILBSService> mLBSServiceProvider,
      Provider<ActOrgPresenter> mOrgPresenterProvider,
      Provider<AreaPresenter> mAreaPresenterProvider) {
    return new ActivityDetailView_MembersInjector(
        mLBSServiceProvider, mOrgPresenterProvider, mAreaPresenterProvider);
  }

  @Override
  public void injectMembers(ActivityDetailView instance) {
    // A null target is rejected before any provider is queried, so no provider is called for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in the order location service, org presenter, area presenter, each from a
    // fresh get() call.
    instance.mLBSService = mLBSServiceProvider.get();
    instance.mOrgPresenter = mOrgPresenterProvider.get();
    instance.mAreaPresenter = mAreaPresenterProvider.get();
  }

  /**
   * Each static helper sets a single field without needing an injector instance.
   */
  public static void injectMLBSService(
      ActivityDetailView instance, Provider<ILBSService> mLBSServiceProvider) {
    instance.mLBSService = mLBSServiceProvider.get();
  }

  public static void injectMOrgPresenter(
      ActivityDetailView instance, Provider<ActOrgPresenter> mOrgPresenterProvider) {
    instance.mOrgPresenter = mOrgPresenterProvider.get();
  }

  public static void injectMAreaPresenter(
      ActivityDetailView instance, Provider<AreaPresenter> mAreaPresenterProvider) {
    instance.mAreaPresenter = mAreaPresenterProvider.get();
  }
}
