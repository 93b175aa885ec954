/*
 * Adapts PerformanceModule.operator() to a Dagger Factory. DaggerPerformanceCmp wraps it in
 * ScopedProvider, so the operator singleton is fetched once per component.
 */
package com.nd.sdp.appraise.performance;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.performance.IPerformanceOperator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PerformanceModule_OperatorFactory implements Factory<IPerformanceOperator> {
  private final PerformanceModule module;

  public PerformanceModule_OperatorFactory(PerformanceModule module) {  
    assert module != null;
    this.module = module;
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }

  @Override
  public IPerformanceOperator get() {  
    // checkNotNull fails fast with a NullPointerException if the operator singleton is null,
    // instead of passing null into presenters.
    return Preconditions.checkNotNull(
        module.operator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPerformanceOperator> create(PerformanceModule module) {  
    return new PerformanceModule_OperatorFactory(module);
  }
}
