/*
 * Adapts PerformanceModule.observerScheduler() to a Dagger Factory that returns the Android
 * main-thread scheduler, for observing results on the UI thread.
 */
package com.nd.sdp.appraise.performance;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class PerformanceModule_ObserverSchedulerFactory implements Factory<Scheduler> {
  private final PerformanceModule module;

  public PerformanceModule_ObserverSchedulerFactory(PerformanceModule module) {  
    assert module != null;
    this.module = module;
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }

  @Override
  public Scheduler get() {  
    // A null from the module becomes a NullPointerException with this message rather than a null
    // Scheduler.
    return Preconditions.checkNotNull(
        module.observerScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(PerformanceModule module) {  
    return new PerformanceModule_ObserverSchedulerFactory(module);
  }
}
