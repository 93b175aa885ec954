/*
 * Adapts PerformanceModule.ioScheduler() to a Dagger Factory that returns RxJava's shared I/O
 * scheduler on each get().
 */
package com.nd.sdp.appraise.performance;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class PerformanceModule_IoSchedulerFactory implements Factory<Scheduler> {
  private final PerformanceModule module;

  public PerformanceModule_IoSchedulerFactory(PerformanceModule module) {  
    assert module != null;
    this.module = module;
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }

  @Override
  public Scheduler get() {  
    // checkNotNull turns a null scheduler into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.ioScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator mirroring the constructor, used in the same style as the other module
   * factories.
   */
  public static Factory<Scheduler> create(PerformanceModule module) {  
    return new PerformanceModule_IoSchedulerFactory(module);
  }
}
