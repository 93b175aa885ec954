/*
 * Declares the two injection targets, a BaseManager and a CourseStudyActivity, and keeps one
 * component in a static holder shared across the process.
 */
package com.nd.hy.android.platform.course.core.inject;

import android.support.annotation.Nullable;

import com.nd.hy.android.platform.course.core.service.BaseManager;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.sdp.imapp.fix.Hack;

public interface CourseStudyComponent {

    void inject(BaseManager manager);

    void inject(CourseStudyActivity courseStudyActivity);

    class Instance {

        private static CourseStudyComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Replaces the stored component; get returns null until init has run, and passing null
         * clears the holder again.
         */
        public static void init( @Nullable CourseStudyComponent component) {
            sComponent = component;
        }

        public static CourseStudyComponent get() {
            return sComponent;
        }

    }

}
