/*
 * Declares the two injection targets, base activities and base fragments, and keeps one
 * process-wide component in Instance. Callers can register their own component with init.
 * Otherwise get builds the default DaggerProAppComponent on first use.
 */
package com.nd.sdp.android.opencourses.inject.component;

import android.support.annotation.NonNull;

import com.nd.sdp.android.opencourses.base.BaseOpenCourseActivity;
import com.nd.sdp.android.opencourses.base.BaseOpenCourseFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 注入组件
 */

public interface AppComponent {

    void inject(BaseOpenCourseActivity activity);

    void inject(BaseOpenCourseFragment fragment);


    public static class Instance {

        private static volatile AppComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }

        /**
         * Returns the stored component. If nothing is stored, it builds the default component with
         * its default module and stores it, so later calls reuse it until init replaces it.
         */
        public static AppComponent get() {
            if (sComponent == null) {
                AppComponent component = DaggerProAppComponent.builder().build();
                sComponent = component;
            }
            return sComponent;
        }
    }

}
