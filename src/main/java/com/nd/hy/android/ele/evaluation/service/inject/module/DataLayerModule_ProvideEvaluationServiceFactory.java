/*
 * Adapts DataLayerModule.provideEvaluationService to Dagger's Factory interface so a component can
 * ask for a DataLayer.EvaluationService on demand. The module is fixed at construction, and each
 * get() call asks the module again and returns its result unchanged.
 */
package com.nd.hy.android.ele.evaluation.service.inject.module;

import com.nd.hy.android.ele.evaluation.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final  class DataLayerModule_ProvideEvaluationServiceFactory implements Factory<DataLayer.EvaluationService> {
  private final DataLayerModule module;
  
  public DataLayerModule_ProvideEvaluationServiceFactory(DataLayerModule module) {  
    // Java assertions are off by default, so this check only runs when they are enabled.
    assert module != null;
    this.module = module;
// Boolean.FALSE unboxes to false, so this branch never runs; it only names the Hack class.
if(Boolean.FALSE){System.out.println(Hack.class);}  }
  
  @Override
  public DataLayer.EvaluationService get() {  
    // A null from the module throws here instead of reaching the caller.
    DataLayer.EvaluationService provided = module.provideEvaluationService();  if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;  }
  
  public static Factory<DataLayer.EvaluationService> create(DataLayerModule module) {  
    return new DataLayerModule_ProvideEvaluationServiceFactory(module);  }
  

}
