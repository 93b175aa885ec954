/*
 * Dagger factory that hands out the ILog returned by UserInfoViewModule.getILog(), calling the
 * module on each get().
 */
package com.nd.sdp.userinfoview.single.di;

import com.nd.ent.ILog;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the ILog of UserInfoViewModule.getILog().
 */
public final class UserInfoViewModule_GetILogFactory implements Factory<ILog> {
  private final UserInfoViewModule module;

  public UserInfoViewModule_GetILogFactory(UserInfoViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ILog get() {
    // A null log throws a NullPointerException with this message here.
    return Preconditions.checkNotNull(module.getILog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILog> create(UserInfoViewModule module) {
    return new UserInfoViewModule_GetILogFactory(module);
  }
}
