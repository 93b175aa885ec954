/*
 * Implements SDKCmp by building a graph of Providers and MembersInjectors from the builder's seven
 * modules, once, in the constructor; later calls only read from that graph. Providers wrapped in
 * ScopedProvider compute their value on the first get() and reuse it for this component's
 * lifetime, which is how the @Singleton bindings stay single. The uid, invalid-duration and
 * DbHelper providers are not wrapped and go back to their factory each time. Each inject method
 * hands an already-built object to its MembersInjector, which fills that object's injected fields
 * from these providers.
 */
package com.nd.sdp.userinfoview.sdk.internal.di;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.internal.ProcessorManager;
import com.nd.sdp.userinfoview.sdk.internal.ProcessorManager$Module_ProcessorFactory;
import com.nd.sdp.userinfoview.sdk.internal.ProcessorManager_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.UIVSInstance;
import com.nd.sdp.userinfoview.sdk.internal.UIVSInstance_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.UIVSOperator;
import com.nd.sdp.userinfoview.sdk.internal.UIVSOperator$Module_GetIUIVSOperatorFactory;
import com.nd.sdp.userinfoview.sdk.internal.UIVSOperator_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.cache.CacheDao;
import com.nd.sdp.userinfoview.sdk.internal.cache.CacheDao$Module_DbDaoFactory;
import com.nd.sdp.userinfoview.sdk.internal.cache.CacheDao_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.internal.dao.UserInfoViewDao;
import com.nd.sdp.userinfoview.sdk.internal.dao.UserInfoViewDao_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.db.DbDao;
import com.nd.sdp.userinfoview.sdk.internal.db.DbDao$Module_DbDaoFactory;
import com.nd.sdp.userinfoview.sdk.internal.db.DbHandler;
import com.nd.sdp.userinfoview.sdk.internal.db.DbHandler_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.db.DbHelper_Factory;
import com.nd.sdp.userinfoview.sdk.internal.db.IDbDao;
import com.nd.sdp.userinfoview.sdk.internal.interceptor.IInterceptor;
import com.nd.sdp.userinfoview.sdk.internal.interceptor.Interceptor;
import com.nd.sdp.userinfoview.sdk.internal.interceptor.Interceptor$Module_InterceptorFactory;
import com.nd.sdp.userinfoview.sdk.internal.interceptor.Interceptor_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.name.INameCache;
import com.nd.sdp.userinfoview.sdk.internal.name.NameCache;
import com.nd.sdp.userinfoview.sdk.internal.name.NameCache$Module_CacheFactory;
import com.nd.sdp.userinfoview.sdk.internal.name.NameCache_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.provider.CacheProvider;
import com.nd.sdp.userinfoview.sdk.internal.provider.CacheProvider_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.provider.DbProvider;
import com.nd.sdp.userinfoview.sdk.internal.provider.DbProvider_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.provider.NetProvider;
import com.nd.sdp.userinfoview.sdk.internal.provider.NetProvider_MembersInjector;
import com.nd.sdp.userinfoview.sdk.process.IProcessorManager;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerSDKCmp implements SDKCmp {
  private Provider<Context> getAppContextProvider;

  /**
   * Unscoped: each get() calls DIModule.getCurrentUid, so the value follows the logged-in user.
   */
  private Provider<Long> getCurrentUidProvider;

  private Provider<IUIVSOperator> getIUIVSOperatorProvider;

  private Provider<IProcessorManager> processorProvider;

  private Provider<ILog> getILogProvider;

  /**
   * Supplies IDbDao from DbDao.Module, cached by ScopedProvider.
   */
  private Provider<IDbDao> dbDaoProvider;

  /**
   * Supplies ICacheDao from CacheDao.Module, cached by ScopedProvider.
   */
  private Provider<ICacheDao> dbDaoProvider2;

  private MembersInjector<DbProvider> dbProviderMembersInjector;

  private Provider<IInterceptor> interceptorProvider;

  private Provider<INameCache> cacheProvider;

  private MembersInjector<NetProvider> netProviderMembersInjector;

  /**
   * Raw Provider with no type argument; unscoped, so each get() goes through DbHelper_Factory
   * again rather than returning a cached value.
   */
  private Provider dbHelperProvider;

  private MembersInjector<DbHandler> dbHandlerMembersInjector;

  private MembersInjector<CacheProvider> cacheProviderMembersInjector;

  private MembersInjector<UserInfoViewDao> userInfoViewDaoMembersInjector;

  private MembersInjector<Interceptor> interceptorMembersInjector;

  /**
   * Unscoped: the expiration seconds are read from UIVSInstance on each get().
   */
  private Provider<Long> getInvalidDurationProvider;

  private MembersInjector<UIVSOperator> uIVSOperatorMembersInjector;

  private MembersInjector<CacheDao> cacheDaoMembersInjector;

  private MembersInjector<UIVSInstance> uIVSInstanceMembersInjector;

  private MembersInjector<ProcessorManager> processorManagerMembersInjector;

  private MembersInjector<NameCache> nameCacheMembersInjector;

  /**
   * Private: the only way in is Builder.build, which fills every module before this runs; the
   * assert only fires when assertions are enabled.
   */
  private DaggerSDKCmp(Builder builder) {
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
   * Shorthand for builder().build(), using default instances of all seven modules.
   */
  public static SDKCmp create() {
    return builder().build();
  }

  /**
   * Statement order matters: each MembersInjector receives the provider fields as they stand at
   * that moment, so a provider must be assigned before any injector that takes it, or that
   * injector would hold null.
   */
  private void initialize(final Builder builder) {
    // ScopedProvider caches the first result, so every consumer shares one Context.
    this.getAppContextProvider =
        ScopedProvider.create(DIModule_GetAppContextFactory.create(builder.dIModule));
    // No ScopedProvider here: each get() asks DIModule, and through it UCManager, for the uid
    // again.
    this.getCurrentUidProvider =
        DIModule_GetCurrentUidFactory.create(builder.dIModule);
    this.getIUIVSOperatorProvider =
        ScopedProvider.create(UIVSOperator$Module_GetIUIVSOperatorFactory.create(builder.uivsOperatorModule));
    this.processorProvider =
        ScopedProvider.create(ProcessorManager$Module_ProcessorFactory.create(builder.processorManagerModule));
    this.getILogProvider =
        ScopedProvider.create(DIModule_GetILogFactory.create(builder.dIModule));
    this.dbDaoProvider =
        ScopedProvider.create(DbDao$Module_DbDaoFactory.create(builder.dbDaoModule));
    this.dbDaoProvider2 =
        ScopedProvider.create(CacheDao$Module_DbDaoFactory.create(builder.cacheDaoModule));
    // DbProvider receives the logger, the IDbDao and the ICacheDao providers, all assigned above.
    this.dbProviderMembersInjector =
        DbProvider_MembersInjector.create(
            getILogProvider, dbDaoProvider, dbDaoProvider2);
    this.interceptorProvider =
        ScopedProvider.create(Interceptor$Module_InterceptorFactory.create(builder.interceptorModule));
    this.cacheProvider =
        ScopedProvider.create(NameCache$Module_CacheFactory.create(builder.nameCacheModule));
    // NetProvider takes seven dependencies, the most of any injector here, and shares the same
    // scoped logger, DAOs, interceptor, processor manager, name cache and Context as the other
    // consumers.
    this.netProviderMembersInjector =
        NetProvider_MembersInjector.create(
            getILogProvider,
            dbDaoProvider,
            dbDaoProvider2,
            interceptorProvider,
            processorProvider,
            cacheProvider,
            getAppContextProvider);
    // noOp is passed as the members injector, so no fields are injected; the Context provider is
    // the only dependency handed over.
    this.dbHelperProvider =
        DbHelper_Factory.create(MembersInjectors.noOp(), getAppContextProvider);
    // DbHandler is wired to the unscoped DbHelper provider assigned just above.
    this.dbHandlerMembersInjector =
        DbHandler_MembersInjector.create(getILogProvider, dbHelperProvider);
    this.cacheProviderMembersInjector =
        CacheProvider_MembersInjector.create(getILogProvider, dbDaoProvider2);
    this.userInfoViewDaoMembersInjector =
        UserInfoViewDao_MembersInjector.create(getILogProvider);
    this.interceptorMembersInjector =
        Interceptor_MembersInjector.create(getAppContextProvider, getILogProvider);
    // Assigned before the UIVSOperator and NameCache injectors below, which both take it.
    this.getInvalidDurationProvider =
        DIModule_GetInvalidDurationFactory.create(builder.dIModule);
    this.uIVSOperatorMembersInjector =
        UIVSOperator_MembersInjector.create(
            getILogProvider, getInvalidDurationProvider, getAppContextProvider);
    this.cacheDaoMembersInjector =
        CacheDao_MembersInjector.create(getAppContextProvider);
    this.uIVSInstanceMembersInjector =
        UIVSInstance_MembersInjector.create(getILogProvider);
    this.processorManagerMembersInjector =
        ProcessorManager_MembersInjector.create(getILogProvider);
    this.nameCacheMembersInjector =
        NameCache_MembersInjector.create(
            getILogProvider, getAppContextProvider, getInvalidDurationProvider);
  }

  @Override
  @AppContext
  public Context getAppContext() {
    // The first call runs DIModule.getAppContext through the scoped provider; later calls return
    // the cached Context.
    return getAppContextProvider.get();
  }

  @Override
  @CurrentUid
  public long getCurrentUid() {
    // DIModule returns a primitive long, so the boxed value is never null and unboxing cannot
    // throw.
    Long l = getCurrentUidProvider.get();
    return l.longValue();
  }

  @Override
  public IUIVSOperator operator() {
    // Scoped, so every call returns the same IUIVSOperator for this component.
    return getIUIVSOperatorProvider.get();
  }

  @Override
  public IProcessorManager processor() {
    return processorProvider.get();
  }

  @Override
  public void inject(DbProvider dbProvider) {
    dbProviderMembersInjector.injectMembers(dbProvider);
  }

  @Override
  public void inject(NetProvider netProvider) {
    netProviderMembersInjector.injectMembers(netProvider);
  }

  /**
   * DbDao has no members registered for injection, so this call leaves dbDao unchanged.
   */
  @Override
  public void inject(DbDao dbDao) {
    MembersInjectors.<DbDao>noOp().injectMembers(dbDao);
  }

  @Override
  public void inject(DbHandler dbHandler) {
    dbHandlerMembersInjector.injectMembers(dbHandler);
  }

  @Override
  public void inject(CacheProvider cacheProvider) {
    cacheProviderMembersInjector.injectMembers(cacheProvider);
  }

  @Override
  public void inject(UserInfoViewDao userInfoViewDao) {
    userInfoViewDaoMembersInjector.injectMembers(userInfoViewDao);
  }

  @Override
  public void inject(Interceptor interceptor) {
    interceptorMembersInjector.injectMembers(interceptor);
  }

  @Override
  public void inject(UIVSOperator uivsOperator) {
    uIVSOperatorMembersInjector.injectMembers(uivsOperator);
  }

  @Override
  public void inject(CacheDao cacheDao) {
    cacheDaoMembersInjector.injectMembers(cacheDao);
  }

  @Override
  public void inject(UIVSInstance uivsInstance) {
    uIVSInstanceMembersInjector.injectMembers(uivsInstance);
  }

  @Override
  public void inject(ProcessorManager processorManager) {
    processorManagerMembersInjector.injectMembers(processorManager);
  }

  @Override
  public void inject(NameCache nameCache) {
    nameCacheMembersInjector.injectMembers(nameCache);
  }

  /**
   * Holds optional module overrides; any module left null gets a fresh default in build().
   */
  public static final class Builder {
    private DIModule dIModule;
    private DbDao.Module dbDaoModule;
    private UIVSOperator.Module uivsOperatorModule;
    private CacheDao.Module cacheDaoModule;
    private Interceptor.Module interceptorModule;
    private ProcessorManager.Module processorManagerModule;
    private NameCache.Module nameCacheModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * Defaults are stored back into the fields, so a second build() on the same Builder reuses the
     * first call's modules, though each component still gets its own ScopedProviders.
     */
    public SDKCmp build() {
      if (dIModule == null) {
        this.dIModule = new DIModule();
      }
      if (uivsOperatorModule == null) {
        this.uivsOperatorModule = new UIVSOperator.Module();
      }
      if (processorManagerModule == null) {
        this.processorManagerModule = new ProcessorManager.Module();
      }
      if (dbDaoModule == null) {
        this.dbDaoModule = new DbDao.Module();
      }
      if (cacheDaoModule == null) {
        this.cacheDaoModule = new CacheDao.Module();
      }
      if (interceptorModule == null) {
        this.interceptorModule = new Interceptor.Module();
      }
      if (nameCacheModule == null) {
        this.nameCacheModule = new NameCache.Module();
      }
      return new DaggerSDKCmp(this);
    }

    public Builder dIModule(DIModule dIModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null module fails
      // here instead of being replaced by a default in build().
      this.dIModule = Preconditions.checkNotNull(dIModule);
      return this;
    }

    /**
     * The module(...) overloads are chosen by argument type, one per nested Module class.
     */
    public Builder module(DbDao.Module module) {
      this.dbDaoModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder module(UIVSOperator.Module module) {
      this.uivsOperatorModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder module(CacheDao.Module module) {
      this.cacheDaoModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder module(Interceptor.Module module) {
      this.interceptorModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder module(ProcessorManager.Module module) {
      this.processorManagerModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder module(NameCache.Module module) {
      this.nameCacheModule = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
