/*
 * Implements AppComponent by creating all providers once, at construction, and answering each
 * provision or inject call from them. The Builder requires an AppModule and supplies a default
 * RemoteDataSourceModule. initialize creates each provider before any provider that takes it as an
 * argument. Singleton bindings are wrapped in ScopedProvider, so one component hands out one
 * shared object for each of them, while LocalOfflineVersionDBDao and OfflineManager are unscoped
 * and rebuilt on each get.
 */
package com.nd.android.homework.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.homework.component.HKComponent;
import com.nd.android.homework.component.HKComponent_MembersInjector;
import com.nd.android.homework.di.module.RemoteDataSourceModule;
import com.nd.android.homework.di.module.RemoteDataSourceModule_ProvideRemoteDataSourceFactory;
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

public final class DaggerAppComponent implements AppComponent {
  /**
   * The scoped providers below cache their first result and return it on every later get for the
   * life of this component.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  private Provider<Context> provideContextProvider;
  /**
   * Typed as the IRemoteDataSource interface, so consumers receive whatever RemoteDataSourceModule
   * builds from the Context provider.
   */
  private Provider<IRemoteDataSource> provideRemoteDataSourceProvider;
  /**
   * Fills the fields of a HomeworkRepository after its constructor runs; the repository factory
   * applies it.
   */
  private MembersInjector<HomeworkRepository> homeworkRepositoryMembersInjector;
  private Provider<HomeworkRepository> homeworkRepositoryProvider;
  private Provider<ObjectMapperUtils> provideOjectMapperUtilsProvider;
  private Provider<NetApi> provideNetApiProvider;
  private MembersInjector<RemoteDataSource> remoteDataSourceMembersInjector;
  /**
   * Unscoped, so every get builds a new DAO; a no-op injector is passed because nothing is
   * injected into its fields.
   */
  private Provider<LocalOfflineVersionDBDao> localOfflineVersionDBDaoProvider;
  private MembersInjector<OfflineManager> offlineManagerMembersInjector;
  /**
   * Unscoped, so every get creates a new OfflineManager filled by offlineManagerMembersInjector.
   */
  private Provider<OfflineManager> offlineManagerProvider;
  private MembersInjector<HKComponent> hKComponentMembersInjector;

  private DaggerAppComponent(Builder builder) {
    // Only checked with assertions enabled; build is the only caller and always passes itself.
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
   * Order matters: each provider must exist before a later line captures it as an argument. For
   * example, the Context provider is created before the remote data source provider that takes it;
   * swapping them would pass null into that factory.
   */
  private void initialize(final Builder builder) {

    this.provideSharedPreferencesProvider = ScopedProvider.create(AppModule_ProvideSharedPreferencesFactory.create(builder.appModule));

    this.provideContextProvider = ScopedProvider.create(AppModule_ProvideContextFactory.create(builder.appModule));

    // Captures the Context provider, so the module receives the application context when the data
    // source is first requested.
    this.provideRemoteDataSourceProvider = ScopedProvider.create(RemoteDataSourceModule_ProvideRemoteDataSourceFactory.create(builder.remoteDataSourceModule, provideContextProvider));

    this.homeworkRepositoryMembersInjector = HomeworkRepository_MembersInjector.create(provideRemoteDataSourceProvider);

    // The repository factory gets both the members injector and the remote data source provider,
    // and ScopedProvider keeps one repository per component.
    this.homeworkRepositoryProvider = ScopedProvider.create(HomeworkRepository_Factory.create(homeworkRepositoryMembersInjector, provideRemoteDataSourceProvider));

    // Created before the offline manager injector, which reads this provider.
    this.provideOjectMapperUtilsProvider = ScopedProvider.create(AppModule_ProvideOjectMapperUtilsFactory.create(builder.appModule));

    this.provideNetApiProvider = ScopedProvider.create(AppModule_ProvideNetApiFactory.create(builder.appModule));

    // RemoteDataSource is never constructed here; only its NetApi dependency is injected, through
    // inject(RemoteDataSource).
    this.remoteDataSourceMembersInjector = RemoteDataSource_MembersInjector.create(provideNetApiProvider);

    this.localOfflineVersionDBDaoProvider = LocalOfflineVersionDBDao_Factory.create(MembersInjectors.<LocalOfflineVersionDBDao>noOp());

    this.offlineManagerMembersInjector = OfflineManager_MembersInjector.create(localOfflineVersionDBDaoProvider, provideOjectMapperUtilsProvider);

    this.offlineManagerProvider = OfflineManager_Factory.create(offlineManagerMembersInjector);

    // A no-op injector is passed as the first argument; the SharedPreferences and OfflineManager
    // providers supply the fields this injector fills.
    this.hKComponentMembersInjector = HKComponent_MembersInjector.create(MembersInjectors.<HKComponent>noOp(), provideSharedPreferencesProvider, offlineManagerProvider);
  }

  @Override
  public SharedPreferences sharedPreferences() {
    // Returns the same SharedPreferences on every call because the provider is scoped.
    return provideSharedPreferencesProvider.get();
  }

  @Override
  public HomeworkRepository homeworkRepository() {
    return homeworkRepositoryProvider.get();
  }

  @Override
  public ObjectMapperUtils objectMapperUtils() {
    return provideOjectMapperUtilsProvider.get();
  }

  @Override
  public void inject(RemoteDataSource homeworkRemoteDataSource) {
    // Injects the scoped NetApi into an object the caller already built; nothing else about the
    // instance changes.
    remoteDataSourceMembersInjector.injectMembers(homeworkRemoteDataSource);
  }

  @Override
  public void inject(HKComponent hkComponent) {
    // Fills the given HKComponent with the shared preferences and an OfflineManager taken from the
    // unscoped provider.
    hKComponentMembersInjector.injectMembers(hkComponent);
  }

  /**
   * Collects modules until build; the component reads them only once, inside initialize.
   */
  public static final class Builder {
    private AppModule appModule;
    private RemoteDataSourceModule remoteDataSourceModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public AppComponent build() {
      // AppModule has no default because its constructor needs a Context, so a missing one fails
      // here instead of inside initialize.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (remoteDataSourceModule == null) {
        // RemoteDataSourceModule has a no-argument constructor, so a default instance is made when
        // none was set.
        this.remoteDataSourceModule = new RemoteDataSourceModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Null is rejected at once; calling again simply replaces the earlier module.
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder remoteDataSourceModule(RemoteDataSourceModule remoteDataSourceModule) {
      if (remoteDataSourceModule == null) {
        throw new NullPointerException("remoteDataSourceModule");
      }
      this.remoteDataSourceModule = remoteDataSourceModule;
      return this;
    }
  }
}
