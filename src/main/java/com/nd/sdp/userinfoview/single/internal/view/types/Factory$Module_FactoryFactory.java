/*
 * Dagger factory that hands out the IFactory returned by Factory.Module.factory(). It names
 * dagger.internal.Factory in full because this package has its own Factory class.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import dagger.internal.Preconditions;

/**
 * Provides the IFactory of Factory.Module.factory().
 */
public final class Factory$Module_FactoryFactory implements dagger.internal.Factory<IFactory> {
  private final Factory.Module module;

  public Factory$Module_FactoryFactory(Factory.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IFactory get() {
    // A null factory throws a NullPointerException with this message here.
    return Preconditions.checkNotNull(module.factory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<IFactory> create(Factory.Module module) {
    return new Factory$Module_FactoryFactory(module);
  }
}
