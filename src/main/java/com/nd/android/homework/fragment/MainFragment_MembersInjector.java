/*
 * Fills MainFragment's injected fields through Dagger's MembersInjector contract. injectMembers
 * first runs the base fragment's injector and then sets objectMapperUtils and
 * mLocalOfflineVersionDBDao from their providers.
 */
package com.nd.android.homework.fragment;

import com.nd.android.homework.base.BaseMvpFragment;
import com.nd.android.homework.contract.MainView;
import com.nd.android.homework.model.local.dao.LocalOfflineVersionDBDao;
import com.nd.android.homework.presenter.MainPresenter;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector
    implements MembersInjector<MainFragment> {
  @SuppressWarnings("NullableProblems")
  private final MembersInjector<BaseMvpFragment<MainView, MainPresenter>> supertypeInjector;
  private final Provider<ObjectMapperUtils> objectMapperUtilsProvider;
  private final Provider<LocalOfflineVersionDBDao> mLocalOfflineVersionDBDaoProvider;

  public MainFragment_MembersInjector(
      @SuppressWarnings("NullableProblems")
      MembersInjector<BaseMvpFragment<MainView, MainPresenter>> supertypeInjector, 
      Provider<ObjectMapperUtils> objectMapperUtilsProvider, 
      Provider<LocalOfflineVersionDBDao> mLocalOfflineVersionDBDaoProvider) {
    // These null checks apply only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert objectMapperUtilsProvider != null;
    this.objectMapperUtilsProvider = objectMapperUtilsProvider;
    assert mLocalOfflineVersionDBDaoProvider != null;
    this.mLocalOfflineVersionDBDaoProvider = mLocalOfflineVersionDBDaoProvider;
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // A null target is rejected before any injector or provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class is injected first, so its members are set before this class's fields.
    supertypeInjector.injectMembers(instance);
    instance.objectMapperUtils = objectMapperUtilsProvider.get();
    instance.mLocalOfflineVersionDBDao = mLocalOfflineVersionDBDaoProvider.get();
  }

  public static MembersInjector<MainFragment> create(
      @SuppressWarnings("NullableProblems")
      MembersInjector<BaseMvpFragment<MainView, MainPresenter>> supertypeInjector, 
      Provider<ObjectMapperUtils> objectMapperUtilsProvider, 
      Provider<LocalOfflineVersionDBDao> mLocalOfflineVersionDBDaoProvider) {
    // A static factory that gives the same result as calling the constructor directly.
    return new MainFragment_MembersInjector(supertypeInjector, objectMapperUtilsProvider, mLocalOfflineVersionDBDaoProvider);
  }
}
