/*
 * Dagger factory that hands out the Context returned by UserInfoViewModule.getAppContext(),
 * calling the module on each get().
 */
package com.nd.sdp.userinfoview.single.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the Context of UserInfoViewModule.getAppContext().
 */
public final class UserInfoViewModule_GetAppContextFactory implements Factory<Context> {
  private final UserInfoViewModule module;

  public UserInfoViewModule_GetAppContextFactory(UserInfoViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // A null context throws a NullPointerException with this message here instead of reaching an
    // injected field.
    return Preconditions.checkNotNull(module.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(UserInfoViewModule module) {
    return new UserInfoViewModule_GetAppContextFactory(module);
  }
}
