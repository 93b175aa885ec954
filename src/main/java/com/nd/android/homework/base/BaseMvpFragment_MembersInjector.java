/*
 * Fills a BaseMvpFragment's presenter: injectMembers runs the supertype injector first and then
 * assigns mPresenter from the provider, so this class's field is written last. A null instance
 * always throws NullPointerException. The two constructor arguments are checked only by assert,
 * which does nothing unless assertions are enabled.
 */
package com.nd.android.homework.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter field of BaseMvpFragment.
 */
public final class BaseMvpFragment_MembersInjector<V extends BaseView, P extends BasePresenter<V>>
    implements MembersInjector<BaseMvpFragment<V, P>> {
  private final MembersInjector<? super BaseMvpFragment<V, P>> supertypeInjector;
  private final Provider<P> mPresenterProvider;

  public BaseMvpFragment_MembersInjector(
      MembersInjector<? super BaseMvpFragment<V, P>> supertypeInjector, Provider<P> mPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(BaseMvpFragment<V, P> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Every injection takes a new get() from the provider; whether that yields a new presenter
    // depends on how the provider is scoped.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static <V extends BaseView, P extends BasePresenter<V>> MembersInjector<BaseMvpFragment<V, P>> create(
      MembersInjector<? super BaseMvpFragment<V, P>> supertypeInjector, Provider<P> mPresenterProvider) {
    return new BaseMvpFragment_MembersInjector<V, P>(supertypeInjector, mPresenterProvider);
  }
}
