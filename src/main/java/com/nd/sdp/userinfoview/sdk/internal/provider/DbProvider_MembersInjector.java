/*
 * Dagger members injector for DbProvider. It holds one Provider each for ILog, IDbDao and
 * ICacheDao and writes their results straight into the package-visible fields of a DbProvider.
 * injectMembers fills all three fields; the static helpers fill one field each.
 */
package com.nd.sdp.userinfoview.sdk.internal.provider;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.internal.db.IDbDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DbProvider_MembersInjector implements MembersInjector<DbProvider> {

    /**
     * The Providers are only stored here; get() is called once per field for each injection.
     */
    private final Provider<ILog> mILogProvider;

    private final Provider<IDbDao> mIDbDaoProvider;

    private final Provider<ICacheDao> mICacheDaoProvider;

    public DbProvider_MembersInjector(
            Provider<ILog> mILogProvider,
            Provider<IDbDao> mIDbDaoProvider,
            Provider<ICacheDao> mICacheDaoProvider) {
        // These asserts check only when JVM assertions are enabled; otherwise the constructor
        // stores whatever it is given.
        assert mILogProvider != null;
        this.mILogProvider = mILogProvider;
        assert mIDbDaoProvider != null;
        this.mIDbDaoProvider = mIDbDaoProvider;
        assert mICacheDaoProvider != null;
        this.mICacheDaoProvider = mICacheDaoProvider;
        // The branch never executes; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Static factory that simply calls the constructor with the same three Providers.
     */
    public static MembersInjector<DbProvider> create(
            Provider<ILog> mILogProvider,
            Provider<IDbDao> mIDbDaoProvider,
            Provider<ICacheDao> mICacheDaoProvider) {
        return new DbProvider_MembersInjector(
                mILogProvider, mIDbDaoProvider, mICacheDaoProvider);
    }

    @Override
    public void injectMembers(DbProvider instance) {
        // A null target is rejected before any Provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in the order log, database DAO, cache DAO, each from a fresh get() call.
        instance.mILog = mILogProvider.get();
        instance.mIDbDao = mIDbDaoProvider.get();
        instance.mICacheDao = mICacheDaoProvider.get();
    }

    /**
     * Sets only the log field, leaving the others unchanged.
     */
    public static void injectMILog(DbProvider instance, Provider<ILog> mILogProvider) {
        instance.mILog = mILogProvider.get();
    }

    public static void injectMIDbDao(DbProvider instance, Provider<IDbDao> mIDbDaoProvider) {
        instance.mIDbDao = mIDbDaoProvider.get();
    }

    /**
     * Sets only the cache DAO field from one get() call.
     */
    public static void injectMICacheDao(
            DbProvider instance, Provider<ICacheDao> mICacheDaoProvider) {
        instance.mICacheDao = mICacheDaoProvider.get();
    }
}
