/*
 * Fills the three presenter fields of a MainActivityFragment from Dagger providers. The
 * constructor keeps one Provider per field. injectMembers rejects a null fragment, then calls
 * get() on each provider and writes the results straight into the fragment's fields. Whether each
 * call yields a new or a shared presenter depends on how the providers are scoped. The static
 * inject methods set one field from a provider passed in, and create is a plain factory for the
 * constructor.
 */
package com.nd.sdf.activityui.fragment;

import com.nd.sdf.activityui.presenter.MainActivityPresenter;
import com.nd.sdf.activityui.ui.presenter.ActActivityTypePresenter;
import com.nd.sdf.activityui.ui.presenter.ActServerTimePresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityFragment_MembersInjector implements MembersInjector<MainActivityFragment> {
  private final Provider<MainActivityPresenter> mMainActivityPresenterProvider;
  private final Provider<ActActivityTypePresenter> mTypePresenterProvider;
  private final Provider<ActServerTimePresenter> mTimePresenterProvider;

  public MainActivityFragment_MembersInjector(
      Provider<MainActivityPresenter> mMainActivityPresenterProvider,
      Provider<ActActivityTypePresenter> mTypePresenterProvider,
      Provider<ActServerTimePresenter> mTimePresenterProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException at injection time.
    assert mMainActivityPresenterProvider != null;
    this.mMainActivityPresenterProvider = mMainActivityPresenterProvider;
    assert mTypePresenterProvider != null;
    this.mTypePresenterProvider = mTypePresenterProvider;
    assert mTimePresenterProvider != null;
    this.mTimePresenterProvider = mTimePresenterProvider;
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }

  public static MembersInjector<MainActivityFragment> create(
      Provider<MainActivityPresenter> mMainActivityPresenterProvider,
      Provider<ActActivityTypePresenter> mTypePresenterProvider,
      Provider<ActServerTimePresenter> mTimePresenterProvider) {
    return new MainActivityFragment_MembersInjector(
        mMainActivityPresenterProvider, mTypePresenterProvider, mTimePresenterProvider);
  }

  /**
   * Fields are set in order: main presenter, type presenter, time presenter. If a provider throws,
   * the fields set before it keep their new values.
   */
  @Override
  public void injectMembers(MainActivityFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mMainActivityPresenter = mMainActivityPresenterProvider.get();
    instance.mTypePresenter = mTypePresenterProvider.get();
    instance.mTimePresenter = mTimePresenterProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check the fragment for null; a null instance ends
   * in a NullPointerException when the field is written.
   */
  public static void injectMMainActivityPresenter(
      MainActivityFragment instance,
      Provider<MainActivityPresenter> mMainActivityPresenterProvider) {
    instance.mMainActivityPresenter = mMainActivityPresenterProvider.get();
  }

  public static void injectMTypePresenter(
      MainActivityFragment instance,
      Provider<ActActivityTypePresenter> mTypePresenterProvider) {
    instance.mTypePresenter = mTypePresenterProvider.get();
  }

  public static void injectMTimePresenter(
      MainActivityFragment instance,
      Provider<ActServerTimePresenter> mTimePresenterProvider) {
    instance.mTimePresenter = mTimePresenterProvider.get();
  }
}
