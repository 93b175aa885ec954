/*
 * Declares the injection entry point for EnrollServiceManager and keeps one process-wide component
 * in Instance.
 */
package com.nd.hy.android.enroll.depend;

import com.raizlabs.android.dbflow.annotation.NotNull;

public interface EnrollDataManagerComponent {

    void inject(EnrollServiceManager manager);

    class Instance {

        private static volatile EnrollDataManagerComponent sEleCourseManager;

        /**
         * Once a component is stored, later calls are ignored. get returns null until then, so
         * init must run before EnrollServiceManager.INSTANCE is first touched.
         */
        public static void init(@NotNull EnrollDataManagerComponent manageComponent) {
            if (sEleCourseManager == null) {
                synchronized (Instance.class) {
                    if (sEleCourseManager == null) {
                        sEleCourseManager = manageComponent;
                    }
                }
            }
        }

        public static EnrollDataManagerComponent get() {
            return sEleCourseManager;
        }
    }

}
