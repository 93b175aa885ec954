/*
 * Exposes DataLayerModule.provideDataLayer as a Factory that depends on a course-service provider.
 * Each get first fetches the course service and then has the module wrap it in a new DataLayer.
 * Inside the component, both providers cache, so the DataLayer and the service it holds are each
 * created once per component.
 */
package com.nd.sdp.android.opencourses.inject.module;

import com.nd.sdp.android.opencourses.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.CourseService> courseServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module, Provider<DataLayer.CourseService> courseServiceProvider) {  
    assert module != null;
    this.module = module;
    assert courseServiceProvider != null;
    this.courseServiceProvider = courseServiceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer get() {  
    // Calls courseServiceProvider.get before the module, so a failure in creating the service
    // surfaces here, before any DataLayer is built.
    DataLayer provided = module.provideDataLayer(courseServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(DataLayerModule module, Provider<DataLayer.CourseService> courseServiceProvider) {  
    return new DataLayerModule_ProvideDataLayerFactory(module, courseServiceProvider);
  }
}
