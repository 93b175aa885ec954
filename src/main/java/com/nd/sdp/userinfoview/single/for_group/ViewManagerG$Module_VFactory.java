/*
 * Dagger factory that hands out the IViewManagerG returned by ViewManagerG.Module.v(), calling the
 * module on each get().
 */
package com.nd.sdp.userinfoview.single.for_group;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the IViewManagerG of ViewManagerG.Module.v().
 */
public final class ViewManagerG$Module_VFactory implements Factory<IViewManagerG> {
  private final ViewManagerG.Module module;

  public ViewManagerG$Module_VFactory(ViewManagerG.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IViewManagerG get() {
    // A null manager throws a NullPointerException with this message here.
    return Preconditions.checkNotNull(module.v(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IViewManagerG> create(ViewManagerG.Module module) {
    return new ViewManagerG$Module_VFactory(module);
  }
}
