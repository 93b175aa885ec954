/*
 * Supplies the Context returned by DIModule.getAppContext(), asking the module anew on each get().
 */
package com.nd.sdp.userinfoview.sdk.internal.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the Context of DIModule.getAppContext().
 */
public final class DIModule_GetAppContextFactory implements Factory<Context> {
  private final DIModule module;

  public DIModule_GetAppContextFactory(DIModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // A null Context throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(DIModule module) {
    return new DIModule_GetAppContextFactory(module);
  }
}
