/*
 * Fills an existing DbHandler with a logger and a DbHelper, each taken from its own provider, in
 * one injectMembers call.
 */
package com.nd.sdp.userinfoview.sdk.internal.db;

import com.nd.ent.ILog;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of DbHandler from their providers.
 */
public final class DbHandler_MembersInjector implements MembersInjector<DbHandler> {
  private final Provider<ILog> mILogProvider;
  private final Provider<DbHelper> mDbHelperProvider;

  public DbHandler_MembersInjector(Provider<ILog> mILogProvider,
      Provider<DbHelper> mDbHelperProvider) {
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    assert mDbHelperProvider != null;
    this.mDbHelperProvider = mDbHelperProvider;
  }

  public static MembersInjector<DbHandler> create(Provider<ILog> mILogProvider,
      Provider<DbHelper> mDbHelperProvider) {
    return new DbHandler_MembersInjector(mILogProvider, mDbHelperProvider);
  }

  @Override
  public void injectMembers(DbHandler instance) {
    // A null instance is refused before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The two fields are set one after the other; if the DbHelper provider throws, mILog is
    // already set while mDbHelper keeps its old value.
    instance.mILog = mILogProvider.get();
    instance.mDbHelper = mDbHelperProvider.get();
  }
}
