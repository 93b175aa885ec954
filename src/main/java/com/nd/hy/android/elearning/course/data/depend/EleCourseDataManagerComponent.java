/*
 * Declares the Dagger component that fills CourseServiceManager from EleCourseDataModule. Its
 * nested Instance class keeps one shared component for the whole process.
 */
package com.nd.hy.android.elearning.course.data.depend;

import com.nd.hy.android.elearning.course.data.store.CourseServiceManager;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects the course data APIs into the service manager.
 */
@Singleton
@Component(modules = EleCourseDataModule.class)
public interface EleCourseDataManagerComponent {

    void inject(CourseServiceManager manager);

    class Instance {

        private static EleCourseDataManagerComponent sComponent;

        private Instance() {
        }

        /**
         * init replaces whatever component was stored before. get builds a default one on first
         * use when init has not run. Both lock the class, so callers see one instance.
         */
        public static synchronized void init(EleCourseDataManagerComponent component) {
            sComponent = component;
        }

        public static synchronized EleCourseDataManagerComponent get() {
            if (sComponent == null) {
                sComponent = DaggerEleCourseDataManagerComponent.builder().build();
            }
            return sComponent;
        }
    }
}
