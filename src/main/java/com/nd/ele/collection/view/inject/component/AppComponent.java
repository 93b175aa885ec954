/*
 * Injection contract for the two base classes, plus a static holder for the single component used
 * app-wide. When init was never called, Instance.get lazily builds a DaggerProAppComponent with
 * its default module, so init has to run before the first get to take effect.
 */
package com.nd.ele.collection.view.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.collection.view.base.BaseCompatActivity;
import com.nd.ele.collection.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public interface AppComponent {

    public static class Instance {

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
            // A later init replaces the cached component, but objects that were already injected
            // keep the values they received.
            if (sComponent == null) {

                sComponent = DaggerProAppComponent
                        .builder()
                        .build();
            }
            return sComponent;
        }

    }

    void inject(BaseFragment fragment);

    void inject(BaseCompatActivity activity);

}
