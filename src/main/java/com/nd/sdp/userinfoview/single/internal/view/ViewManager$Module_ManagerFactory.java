/*
 * Dagger factory that hands out the public IUserInfoViewManager returned by
 * ViewManager.Module.manager(), calling the module on each get().
 */
package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the IUserInfoViewManager of ViewManager.Module.manager().
 */
public final class ViewManager$Module_ManagerFactory implements Factory<IUserInfoViewManager> {
  private final ViewManager.Module module;

  public ViewManager$Module_ManagerFactory(ViewManager.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IUserInfoViewManager get() {
    // A null manager throws a NullPointerException with this message here instead of reaching
    // callers.
    return Preconditions.checkNotNull(module.manager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IUserInfoViewManager> create(ViewManager.Module module) {
    return new ViewManager$Module_ManagerFactory(module);
  }
}
