/*
 * Supplies the ILog returned by DIModule.getILog(), asking the module anew on each get().
 */
package com.nd.sdp.userinfoview.sdk.internal.di;

import com.nd.ent.ILog;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the ILog of DIModule.getILog().
 */
public final class DIModule_GetILogFactory implements Factory<ILog> {
  private final DIModule module;

  public DIModule_GetILogFactory(DIModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ILog get() {
    // A null logger throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.getILog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILog> create(DIModule module) {
    return new DIModule_GetILogFactory(module);
  }
}
