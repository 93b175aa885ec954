/*
 * Implements Dagger's MembersInjector for PerformanceBaseFragment by setting mPerformancePresenter
 * from a Provider. PerformanceBaseFragment.onCreate calls onViewAttach on that field right after
 * injection, so it must be set by then. The field is declared on the base class, so subclass
 * instances passed in, such as CriticismFragment or NeutralFragment, get it too. Each injection
 * calls get on the provider once.
 */
package com.nd.sdp.appraise.performance.fragment;

import com.nd.sdp.appraise.performance.presenter.PerformancePresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PerformanceBaseFragment_MembersInjector implements MembersInjector<PerformanceBaseFragment> {
  private final Provider<PerformancePresenter> mPerformancePresenterProvider;

  public PerformanceBaseFragment_MembersInjector(
      Provider<PerformancePresenter> mPerformancePresenterProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider is stored and
    // fails later, at the first get.
    assert mPerformancePresenterProvider != null;
    this.mPerformancePresenterProvider = mPerformancePresenterProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<PerformanceBaseFragment> create(
      Provider<PerformancePresenter> mPerformancePresenterProvider) {
    return new PerformanceBaseFragment_MembersInjector(mPerformancePresenterProvider);
  }

  @Override
  public void injectMembers(PerformanceBaseFragment instance) {
    // injectMembers rejects a null instance up front, while injectMPerformancePresenter has no
    // check and throws on the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPerformancePresenter = mPerformancePresenterProvider.get();
  }

  public static void injectMPerformancePresenter(PerformanceBaseFragment instance,
      Provider<PerformancePresenter> mPerformancePresenterProvider) {
    instance.mPerformancePresenter = mPerformancePresenterProvider.get();
  }
}
