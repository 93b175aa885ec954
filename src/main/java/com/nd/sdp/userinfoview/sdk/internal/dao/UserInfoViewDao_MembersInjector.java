/*
 * Sets the logger of an existing UserInfoViewDao: injectMembers takes one ILog from the provider
 * and writes it into the instance's mILog field.
 */
package com.nd.sdp.userinfoview.sdk.internal.dao;

import com.nd.ent.ILog;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of UserInfoViewDao from their providers.
 */
public final class UserInfoViewDao_MembersInjector implements MembersInjector<UserInfoViewDao> {
  private final Provider<ILog> mILogProvider;

  public UserInfoViewDao_MembersInjector(Provider<ILog> mILogProvider) {
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
  }

  public static MembersInjector<UserInfoViewDao> create(Provider<ILog> mILogProvider) {
    return new UserInfoViewDao_MembersInjector(mILogProvider);
  }

  @Override
  public void injectMembers(UserInfoViewDao instance) {
    // A null instance is refused at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again and overwrites any logger already set.
    instance.mILog = mILogProvider.get();
  }
}
