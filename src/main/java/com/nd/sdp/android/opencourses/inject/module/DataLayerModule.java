/*
 * Supplies the data layer: provideCourseService returns a new OpenCourseManager, and
 * provideDataLayer wraps the course service it is given in a new DataLayer. Because
 * provideDataLayer takes the service as a parameter, the component must resolve the course service
 * first.
 */
package com.nd.sdp.android.opencourses.inject.module;

import com.nd.sdp.android.opencourses.service.DataLayer;
import com.nd.sdp.android.opencourses.service.manager.OpenCourseManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * 数据层的module
 */
@dagger.Module
public class DataLayerModule {

    public DataLayerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.CourseService courseService) {
        return new DataLayer(courseService);
    }

    @Provides
    @Singleton
    public DataLayer.CourseService provideCourseService(){
        return new OpenCourseManager();
    }
}
