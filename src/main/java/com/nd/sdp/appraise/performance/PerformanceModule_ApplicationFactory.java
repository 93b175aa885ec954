/*
 * Adapts PerformanceModule.application() to a Dagger Factory. Each get() calls the module again,
 * and DaggerPerformanceCmp wraps the factory in ScopedProvider so the call happens once per
 * component.
 */
package com.nd.sdp.appraise.performance;

import android.app.Application;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PerformanceModule_ApplicationFactory implements Factory<Application> {
  private final PerformanceModule module;

  public PerformanceModule_ApplicationFactory(PerformanceModule module) {  
    assert module != null;
    this.module = module;
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }

  @Override
  public Application get() {  
    // The binding is not @Nullable, so a null result becomes a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.application(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(PerformanceModule module) {  
    return new PerformanceModule_ApplicationFactory(module);
  }
}
