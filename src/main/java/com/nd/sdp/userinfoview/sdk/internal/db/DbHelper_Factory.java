/*
 * Builds a new DbHelper on every get(): it takes a Context from the provider, passes it to the
 * constructor, and then runs the members injector on the new object, so any injected fields of
 * DbHelper are already set when the caller receives it.
 */
package com.nd.sdp.userinfoview.sdk.internal.db;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Makes a DbHelper with the application Context.
 */
public final class DbHelper_Factory implements Factory<DbHelper> {
  private final MembersInjector<DbHelper> dbHelperMembersInjector;
  private final Provider<Context> contextProvider;

  public DbHelper_Factory(MembersInjector<DbHelper> dbHelperMembersInjector,
      Provider<Context> contextProvider) {
    assert dbHelperMembersInjector != null;
    this.dbHelperMembersInjector = dbHelperMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DbHelper get() {
    // Construction comes before injection; MembersInjectors.injectMembers hands back the same
    // instance once its fields are filled.
    return MembersInjectors.injectMembers(dbHelperMembersInjector, new DbHelper(contextProvider.get()));
  }

  public static Factory<DbHelper> create(MembersInjector<DbHelper> dbHelperMembersInjector,
      Provider<Context> contextProvider) {
    return new DbHelper_Factory(dbHelperMembersInjector, contextProvider);
  }
}
