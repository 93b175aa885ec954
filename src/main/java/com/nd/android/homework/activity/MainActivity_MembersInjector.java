/*
 * Fills MainActivity's injected fields for Dagger: the injector of the base activity runs first,
 * then objectMapperUtils and mLocalOfflineVersionDBDao are each set from their own provider.
 */
package com.nd.android.homework.activity;

import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.MainView;
import com.nd.android.homework.model.local.dao.LocalOfflineVersionDBDao;
import com.nd.android.homework.presenter.MainPresenter;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<BaseMvpActivity<MainView, MainPresenter>> supertypeInjector;
  private final Provider<ObjectMapperUtils> objectMapperUtilsProvider;
  private final Provider<LocalOfflineVersionDBDao> mLocalOfflineVersionDBDaoProvider;

  public MainActivity_MembersInjector(
      MembersInjector<BaseMvpActivity<MainView, MainPresenter>> supertypeInjector,
      Provider<ObjectMapperUtils> objectMapperUtilsProvider,
      Provider<LocalOfflineVersionDBDao> mLocalOfflineVersionDBDaoProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert objectMapperUtilsProvider != null;
    this.objectMapperUtilsProvider = objectMapperUtilsProvider;
    assert mLocalOfflineVersionDBDaoProvider != null;
    this.mLocalOfflineVersionDBDaoProvider = mLocalOfflineVersionDBDaoProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null instance throws before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before this class's own, so they are ready when these two are
    // assigned.
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again; whether the same object comes back depends on the
    // provider's scope.
    instance.objectMapperUtils = objectMapperUtilsProvider.get();
    instance.mLocalOfflineVersionDBDao = mLocalOfflineVersionDBDaoProvider.get();
  }

  /**
   * Static factory used in place of the constructor.
   */
  public static MembersInjector<MainActivity> create(
      MembersInjector<BaseMvpActivity<MainView, MainPresenter>> supertypeInjector,
      Provider<ObjectMapperUtils> objectMapperUtilsProvider,
      Provider<LocalOfflineVersionDBDao> mLocalOfflineVersionDBDaoProvider) {
    return new MainActivity_MembersInjector(
        supertypeInjector, objectMapperUtilsProvider, mLocalOfflineVersionDBDaoProvider);
  }
}
