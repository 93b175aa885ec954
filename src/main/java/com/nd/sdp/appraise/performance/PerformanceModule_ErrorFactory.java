/*
 * Adapts PerformanceModule.error() to a Dagger Factory. get() calls the module each time, and
 * DaggerPerformanceCmp's ScopedProvider keeps the first result.
 */
package com.nd.sdp.appraise.performance;

import com.nd.ent.error.IError;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PerformanceModule_ErrorFactory implements Factory<IError> {
  private final PerformanceModule module;

  public PerformanceModule_ErrorFactory(PerformanceModule module) {  
    assert module != null;
    this.module = module;
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }

  @Override
  public IError get() {  
    // A null handler fails here with a NullPointerException instead of reaching injected classes.
    return Preconditions.checkNotNull(
        module.error(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IError> create(PerformanceModule module) {  
    return new PerformanceModule_ErrorFactory(module);
  }
}
