/*
 * Declares injection targets for the three base screen classes and holds one process-wide
 * component in a static field, set through init or built on demand by get.
 */
package com.nd.ele.android.exp.main.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;
import com.nd.ele.android.exp.main.base.MainBaseDialogFragment;
import com.nd.ele.android.exp.main.base.MainBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public interface AppComponent {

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
            // If init was never called, the first get builds the default component, and later
            // calls return that same object until init replaces it.
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.create();
            }
            return sComponent;
        }
    }

    void inject(MainBaseFragment fragment);

    void inject(MainBaseDialogFragment dialogFragment);

    void inject(MainBaseCompatActivity activity);
}
