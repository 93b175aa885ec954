/*
 * Dagger factory that hands out the IUserInfoViewManagerInternal returned by
 * ViewManager.Module.managerInternal(), calling the module on each get().
 */
package com.nd.sdp.userinfoview.single.internal.view;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the IUserInfoViewManagerInternal of ViewManager.Module.managerInternal().
 */
public final class ViewManager$Module_ManagerInternalFactory implements Factory<IUserInfoViewManagerInternal> {
  private final ViewManager.Module module;

  public ViewManager$Module_ManagerInternalFactory(ViewManager.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IUserInfoViewManagerInternal get() {
    // A null manager throws a NullPointerException with this message here instead of reaching
    // callers.
    return Preconditions.checkNotNull(module.managerInternal(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IUserInfoViewManagerInternal> create(ViewManager.Module module) {
    return new ViewManager$Module_ManagerInternalFactory(module);
  }
}
