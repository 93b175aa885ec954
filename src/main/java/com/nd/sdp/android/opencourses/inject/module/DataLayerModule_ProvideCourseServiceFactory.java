/*
 * Exposes DataLayerModule.provideCourseService as a Factory. Each get builds a new
 * OpenCourseManager through the module, so the single instance per component comes from the
 * caching provider wrapped around this factory.
 */
package com.nd.sdp.android.opencourses.inject.module;

import com.nd.sdp.android.opencourses.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideCourseServiceFactory implements Factory<DataLayer.CourseService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideCourseServiceFactory(DataLayerModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.CourseService get() {  
    // A null service is rejected here rather than being wrapped into a DataLayer.
    DataLayer.CourseService provided = module.provideCourseService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.CourseService> create(DataLayerModule module) {  
    return new DataLayerModule_ProvideCourseServiceFactory(module);
  }
}
