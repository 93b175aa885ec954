/*
 * Sets the mPresenter field of any BaseMvpActivity through Dagger's MembersInjector interface,
 * after first running the injector for its supertypes. It is generic in the view and presenter
 * types, so each screen's injector can delegate to it as its supertype injector.
 */
package com.nd.android.homework.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter field of BaseMvpActivity.
 */
public final class BaseMvpActivity_MembersInjector<V extends BaseView, P extends BasePresenter<V>>
    implements MembersInjector<BaseMvpActivity<V, P>> {
  private final MembersInjector<? super BaseMvpActivity<V, P>> supertypeInjector;
  private final Provider<P> mPresenterProvider;

  public BaseMvpActivity_MembersInjector(
      MembersInjector<? super BaseMvpActivity<V, P>> supertypeInjector, Provider<P> mPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(BaseMvpActivity<V, P> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are set first, keeping the injection order from base class to subclass.
    supertypeInjector.injectMembers(instance);
    // The presenter comes from the provider on each call; BaseMvpActivity.onCreate then attaches
    // the view to it.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static <V extends BaseView, P extends BasePresenter<V>> MembersInjector<BaseMvpActivity<V, P>> create(
      MembersInjector<? super BaseMvpActivity<V, P>> supertypeInjector, Provider<P> mPresenterProvider) {
    return new BaseMvpActivity_MembersInjector<V, P>(supertypeInjector, mPresenterProvider);
  }
}
