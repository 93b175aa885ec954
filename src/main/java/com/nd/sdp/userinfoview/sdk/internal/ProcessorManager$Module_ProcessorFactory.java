/*
 * Hands the object graph the IProcessorManager built by ProcessorManager.Module.processor(),
 * calling the module again on every get(), so nothing in this class caches the result.
 */
package com.nd.sdp.userinfoview.sdk.internal;

import com.nd.sdp.userinfoview.sdk.process.IProcessorManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the IProcessorManager of ProcessorManager.Module.processor().
 */
public final class ProcessorManager$Module_ProcessorFactory implements Factory<IProcessorManager> {
  private final ProcessorManager.Module module;

  public ProcessorManager$Module_ProcessorFactory(ProcessorManager.Module module) {
    // The assert runs only when assertions are enabled; otherwise a null module fails later, at
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public IProcessorManager get() {
    // A null from processor() throws a NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(module.processor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IProcessorManager> create(ProcessorManager.Module module) {
    return new ProcessorManager$Module_ProcessorFactory(module);
  }
}
