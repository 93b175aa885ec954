/*
 * Implements AppTestComponent with the same wiring as the real component, except for the
 * IRemoteDataSource binding. That binding comes from FakeRemoteDataSourceModule and takes no
 * Context, so no Context provider is created. HomeworkRepository therefore receives the fake data
 * source, while inject(RemoteDataSource) still supplies the real NetApi from AppModule. The
 * Builder requires an AppModule and defaults the fake module.
 */
package com.nd.android.homework.di;

import android.content.SharedPreferences;

import com.nd.android.homework.component.HKComponent;
import com.nd.android.homework.component.HKComponent_MembersInjector;
import com.nd.android.homework.di.module.FakeRemoteDataSourceModule;
import com.nd.android.homework.di.module.FakeRemoteDataSourceModule_ProvideRemoteDataSourceFactory;
import com.nd.android.homework.manager.OfflineManager;
import com.nd.android.homework.manager.OfflineManager_Factory;
import com.nd.android.homework.manager.OfflineManager_MembersInjector;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.HomeworkRepository_Factory;
import com.nd.android.homework.model.HomeworkRepository_MembersInjector;
import com.nd.android.homework.model.local.dao.LocalOfflineVersionDBDao;
import com.nd.android.homework.model.local.dao.LocalOfflineVersionDBDao_Factory;
import com.nd.android.homework.model.remote.IRemoteDataSource;
import com.nd.android.homework.model.remote.NetApi;
import com.nd.android.homework.model.remote.RemoteDataSource;
import com.nd.android.homework.model.remote.RemoteDataSource_MembersInjector;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAppTestComponent implements AppTestComponent {
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  /**
   * Bound to the fake module's data source; both the repository constructor and its field
   * injection read it.
   */
  private Provider<IRemoteDataSource> provideRemoteDataSourceProvider;
  private MembersInjector<HomeworkRepository> homeworkRepositoryMembersInjector;
  private Provider<HomeworkRepository> homeworkRepositoryProvider;
  private Provider<ObjectMapperUtils> provideOjectMapperUtilsProvider;
  private Provider<NetApi> provideNetApiProvider;
  private MembersInjector<RemoteDataSource> remoteDataSourceMembersInjector;
  /**
   * Unscoped: each get creates a separate DAO with no injected fields.
   */
  private Provider<LocalOfflineVersionDBDao> localOfflineVersionDBDaoProvider;
  private MembersInjector<OfflineManager> offlineManagerMembersInjector;
  /**
   * Unscoped, so each get returns a new OfflineManager, exactly as in the real graph.
   */
  private Provider<OfflineManager> offlineManagerProvider;
  private MembersInjector<HKComponent> hKComponentMembersInjector;

  private DaggerAppTestComponent(Builder builder) {
    // The assert is skipped unless assertions are enabled; only build calls this constructor.
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is assigned before a later line passes it on. For example, the remote data
   * source provider must exist before the repository injector and factory capture it, or they
   * would hold null.
   */
  private void initialize(final Builder builder) {

    this.provideSharedPreferencesProvider = ScopedProvider.create(AppModule_ProvideSharedPreferencesFactory.create(builder.appModule));

    // The fake module's factory takes only the module and no Context provider, unlike the real
    // binding.
    this.provideRemoteDataSourceProvider = ScopedProvider.create(FakeRemoteDataSourceModule_ProvideRemoteDataSourceFactory.create(builder.fakeRemoteDataSourceModule));

    this.homeworkRepositoryMembersInjector = HomeworkRepository_MembersInjector.create(provideRemoteDataSourceProvider);

    // ScopedProvider keeps one repository, backed by the fake data source, per test component.
    this.homeworkRepositoryProvider = ScopedProvider.create(HomeworkRepository_Factory.create(homeworkRepositoryMembersInjector, provideRemoteDataSourceProvider));

    this.provideOjectMapperUtilsProvider = ScopedProvider.create(AppModule_ProvideOjectMapperUtilsFactory.create(builder.appModule));

    // Still the real NetApi from AppModule; the fake module does not replace it.
    this.provideNetApiProvider = ScopedProvider.create(AppModule_ProvideNetApiFactory.create(builder.appModule));

    this.remoteDataSourceMembersInjector = RemoteDataSource_MembersInjector.create(provideNetApiProvider);

    // Uses the same unscoped DAO factory as production, so local storage is not faked by this
    // graph.
    this.localOfflineVersionDBDaoProvider = LocalOfflineVersionDBDao_Factory.create(MembersInjectors.<LocalOfflineVersionDBDao>noOp());

    this.offlineManagerMembersInjector = OfflineManager_MembersInjector.create(localOfflineVersionDBDaoProvider, provideOjectMapperUtilsProvider);

    this.offlineManagerProvider = OfflineManager_Factory.create(offlineManagerMembersInjector);

    // The first argument is a no-op injector; fields come from the preferences and offline manager
    // providers.
    this.hKComponentMembersInjector = HKComponent_MembersInjector.create(MembersInjectors.<HKComponent>noOp(), provideSharedPreferencesProvider, offlineManagerProvider);
  }

  @Override
  public SharedPreferences sharedPreferences() {
    return provideSharedPreferencesProvider.get();
  }

  @Override
  public HomeworkRepository homeworkRepository() {
    // Returns the cached repository, so test code and production code paths share one fake-backed
    // instance.
    return homeworkRepositoryProvider.get();
  }

  @Override
  public ObjectMapperUtils objectMapperUtils() {
    // Scoped, so every call returns the ObjectMapperUtils that the offline manager injector also
    // receives.
    return provideOjectMapperUtilsProvider.get();
  }

  @Override
  public void inject(RemoteDataSource homeworkRemoteDataSource) {
    // Only NetApi is injected into the given object; it is not routed to the fake data source.
    remoteDataSourceMembersInjector.injectMembers(homeworkRemoteDataSource);
  }

  @Override
  public void inject(HKComponent hkComponent) {
    // Same field injection as production, using the test graph's providers.
    hKComponentMembersInjector.injectMembers(hkComponent);
  }

  public static final class Builder {
    private AppModule appModule;
    private FakeRemoteDataSourceModule fakeRemoteDataSourceModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * The return type is AppTestComponent, which still satisfies AppComponent callers such as
     * AppComponentFactory.
     */
    public AppTestComponent build() {
      // A missing AppModule fails here because no Context is available to build a default.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (fakeRemoteDataSourceModule == null) {
        // The fake module is created with no arguments when the caller did not supply one.
        this.fakeRemoteDataSourceModule = new FakeRemoteDataSourceModule();
      }
      return new DaggerAppTestComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder fakeRemoteDataSourceModule(FakeRemoteDataSourceModule fakeRemoteDataSourceModule) {
      // Null is rejected at once; a later call overwrites the earlier module.
      if (fakeRemoteDataSourceModule == null) {
        throw new NullPointerException("fakeRemoteDataSourceModule");
      }
      this.fakeRemoteDataSourceModule = fakeRemoteDataSourceModule;
      return this;
    }
  }
}
