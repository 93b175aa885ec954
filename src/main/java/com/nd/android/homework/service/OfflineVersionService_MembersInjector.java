/*
 * Fills the four @Inject fields of OfflineVersionService, each from its own Provider, after first
 * running the injector for the Service supertype. The service's onCreate calls inject through
 * HomeworkComponent, which is expected to reach this class. Providers are stored once and asked
 * for a value on every injectMembers call.
 */
package com.nd.android.homework.service;

import android.app.Service;

import com.nd.android.homework.manager.OfflineManager;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.local.dao.LocalOfflineVersionDBDao;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineVersionService_MembersInjector implements MembersInjector<OfflineVersionService> {
  private final MembersInjector<Service> supertypeInjector;
  private final Provider<HomeworkRepository> mHomeworkRepositoryProvider;
  private final Provider<ObjectMapperUtils> objectMapperUtilsProvider;
  private final Provider<LocalOfflineVersionDBDao> mLocalOfflineVersionDBDaoProvider;
  private final Provider<OfflineManager> mOfflineManagerProvider;

  public OfflineVersionService_MembersInjector(MembersInjector<Service> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider,
      Provider<ObjectMapperUtils> objectMapperUtilsProvider,
      Provider<LocalOfflineVersionDBDao> mLocalOfflineVersionDBDaoProvider,
      Provider<OfflineManager> mOfflineManagerProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise null
    // providers are stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHomeworkRepositoryProvider != null;
    this.mHomeworkRepositoryProvider = mHomeworkRepositoryProvider;
    assert objectMapperUtilsProvider != null;
    this.objectMapperUtilsProvider = objectMapperUtilsProvider;
    assert mLocalOfflineVersionDBDaoProvider != null;
    this.mLocalOfflineVersionDBDaoProvider = mLocalOfflineVersionDBDaoProvider;
    assert mOfflineManagerProvider != null;
    this.mOfflineManagerProvider = mOfflineManagerProvider;
  }

  @Override
  public void injectMembers(OfflineVersionService instance) {
    // Null is rejected explicitly, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so any members Service needs are set before the subclass
    // fields.
    supertypeInjector.injectMembers(instance);
    // Each get() is called per injection, so whether a call returns a shared or a new object
    // depends on the provider's scope.
    instance.mHomeworkRepository = mHomeworkRepositoryProvider.get();
    instance.objectMapperUtils = objectMapperUtilsProvider.get();
    instance.mLocalOfflineVersionDBDao = mLocalOfflineVersionDBDaoProvider.get();
    instance.mOfflineManager = mOfflineManagerProvider.get();
  }

  /**
   * Static factory that passes its arguments unchanged to the constructor, in the same order.
   */
  public static MembersInjector<OfflineVersionService> create(
      MembersInjector<Service> supertypeInjector,
      Provider<HomeworkRepository> mHomeworkRepositoryProvider,
      Provider<ObjectMapperUtils> objectMapperUtilsProvider,
      Provider<LocalOfflineVersionDBDao> mLocalOfflineVersionDBDaoProvider,
      Provider<OfflineManager> mOfflineManagerProvider) {  
      return new OfflineVersionService_MembersInjector(supertypeInjector, mHomeworkRepositoryProvider, objectMapperUtilsProvider, mLocalOfflineVersionDBDaoProvider, mOfflineManagerProvider);
  }
}
