/*
 * Dagger factory that hands out the IBuffer returned by Buffer.Module.buffer(), calling the module
 * on each get().
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the IBuffer of Buffer.Module.buffer().
 */
public final class Buffer$Module_BufferFactory implements Factory<IBuffer> {
  private final Buffer.Module module;

  public Buffer$Module_BufferFactory(Buffer.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IBuffer get() {
    // A null buffer throws a NullPointerException with this message here.
    return Preconditions.checkNotNull(module.buffer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBuffer> create(Buffer.Module module) {
    return new Buffer$Module_BufferFactory(module);
  }
}
