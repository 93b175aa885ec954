/*
 * Dagger members injector for NetProvider. It keeps seven Providers, one for each injected field,
 * and injectMembers assigns all of them directly into the package-visible fields of a NetProvider.
 * The static inject helpers each set a single field from one get() call. This class holds no state
 * beyond the Providers.
 */
package com.nd.sdp.userinfoview.sdk.internal.provider;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.internal.db.IDbDao;
import com.nd.sdp.userinfoview.sdk.internal.interceptor.IInterceptor;
import com.nd.sdp.userinfoview.sdk.internal.name.INameCache;
import com.nd.sdp.userinfoview.sdk.process.IProcessorManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetProvider_MembersInjector implements MembersInjector<NetProvider> {

    private final Provider<ILog> mILogProvider;

    private final Provider<IDbDao> mIDbDaoProvider;

    private final Provider<ICacheDao> mICacheDaoProvider;

    private final Provider<IInterceptor> mIInterceptorProvider;

    /**
     * Supplies the field that getInfos uses to process each fetched item.
     */
    private final Provider<IProcessorManager> mIProcessorProvider;

    private final Provider<INameCache> mINameCacheProvider;

    private final Provider<Context> mAppContextProvider;

    public NetProvider_MembersInjector(
            Provider<ILog> mILogProvider,
            Provider<IDbDao> mIDbDaoProvider,
            Provider<ICacheDao> mICacheDaoProvider,
            Provider<IInterceptor> mIInterceptorProvider,
            Provider<IProcessorManager> mIProcessorProvider,
            Provider<INameCache> mINameCacheProvider,
            Provider<Context> mAppContextProvider) {
        // The asserts run only with JVM assertions enabled, so no null check happens otherwise.
        assert mILogProvider != null;
        this.mILogProvider = mILogProvider;
        assert mIDbDaoProvider != null;
        this.mIDbDaoProvider = mIDbDaoProvider;
        assert mICacheDaoProvider != null;
        this.mICacheDaoProvider = mICacheDaoProvider;
        assert mIInterceptorProvider != null;
        this.mIInterceptorProvider = mIInterceptorProvider;
        assert mIProcessorProvider != null;
        this.mIProcessorProvider = mIProcessorProvider;
        assert mINameCacheProvider != null;
        this.mINameCacheProvider = mINameCacheProvider;
        assert mAppContextProvider != null;
        this.mAppContextProvider = mAppContextProvider;
        // Boolean.FALSE unboxes to false, so this branch never runs and only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Static factory that passes the seven Providers to the constructor in the same order.
     */
    public static MembersInjector<NetProvider> create(
            Provider<ILog> mILogProvider,
            Provider<IDbDao> mIDbDaoProvider,
            Provider<ICacheDao> mICacheDaoProvider,
            Provider<IInterceptor> mIInterceptorProvider,
            Provider<IProcessorManager> mIProcessorProvider,
            Provider<INameCache> mINameCacheProvider,
            Provider<Context> mAppContextProvider) {
        return new NetProvider_MembersInjector(
                mILogProvider,
                mIDbDaoProvider,
                mICacheDaoProvider,
                mIInterceptorProvider,
                mIProcessorProvider,
                mINameCacheProvider,
                mAppContextProvider);
    }

    @Override
    public void injectMembers(NetProvider instance) {
        // A null target fails here before any Provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // All seven fields are set in a fixed order, each from a fresh get() call. If a get()
        // throws, the fields before it are already set and the rest keep their old values.
        instance.mILog = mILogProvider.get();
        instance.mIDbDao = mIDbDaoProvider.get();
        instance.mICacheDao = mICacheDaoProvider.get();
        instance.mIInterceptor = mIInterceptorProvider.get();
        instance.mIProcessor = mIProcessorProvider.get();
        instance.mINameCache = mINameCacheProvider.get();
        instance.mAppContext = mAppContextProvider.get();
    }

    /**
     * Sets only the log field, leaving the other six unchanged.
     */
    public static void injectMILog(NetProvider instance, Provider<ILog> mILogProvider) {
        instance.mILog = mILogProvider.get();
    }

    public static void injectMIDbDao(NetProvider instance, Provider<IDbDao> mIDbDaoProvider) {
        instance.mIDbDao = mIDbDaoProvider.get();
    }

    public static void injectMICacheDao(
            NetProvider instance, Provider<ICacheDao> mICacheDaoProvider) {
        instance.mICacheDao = mICacheDaoProvider.get();
    }

    /**
     * Sets only the interceptor, which getInfos consults first and which receives DaoExceptions.
     */
    public static void injectMIInterceptor(
            NetProvider instance, Provider<IInterceptor> mIInterceptorProvider) {
        instance.mIInterceptor = mIInterceptorProvider.get();
    }

    public static void injectMIProcessor(
            NetProvider instance, Provider<IProcessorManager> mIProcessorProvider) {
        instance.mIProcessor = mIProcessorProvider.get();
    }

    public static void injectMINameCache(
            NetProvider instance, Provider<INameCache> mINameCacheProvider) {
        instance.mINameCache = mINameCacheProvider.get();
    }

    /**
     * Sets only the context field from one get() call.
     */
    public static void injectMAppContext(
            NetProvider instance, Provider<Context> mAppContextProvider) {
        instance.mAppContext = mAppContextProvider.get();
    }
}
