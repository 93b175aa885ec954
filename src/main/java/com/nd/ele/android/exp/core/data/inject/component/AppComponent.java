/*
 * Declares the contract that injects ExpDataLayerHelper and keeps one shared component in
 * Instance, built lazily as a default DaggerProAppComponent when nothing was installed.
 */
package com.nd.ele.android.exp.core.data.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.sdp.imapp.fix.Hack;

public interface AppComponent {

    class Instance {
        private static AppComponent sComponent;

        public Instance() {
            // never runs; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * init must run before ExpDataLayerHelper is first used, because its constructor calls get
         * only once.
         */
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

    void inject(ExpDataLayerHelper exp);
}
