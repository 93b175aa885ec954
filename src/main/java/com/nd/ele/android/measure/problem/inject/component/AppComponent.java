/*
 * Declares the single injection entry point for ExamDataLayerHelper, and keeps one process-wide
 * component in a static field that init can replace and get builds lazily from
 * DaggerProAppComponent.
 */
package com.nd.ele.android.measure.problem.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * App组建、可接触公共的数据
 */
public interface AppComponent {

    void inject(ExamDataLayerHelper examDataLayerHelper);

    class Instance {
        private static AppComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }

        public static AppComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }
    }
}
