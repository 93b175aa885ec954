/*
 * Declares the three injection methods that the base activity, dialog fragment and fragment call,
 * and holds a static component that get hands out. If init has not installed a component first,
 * get creates the default DaggerProAppComponent.
 */
package com.nd.ele.android.exp.eva.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.eva.vp.base.EvaBaseCompatActivity;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseDialogFragment;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public interface AppComponent {
    void inject(EvaBaseFragment fragment);

    void inject(EvaBaseDialogFragment dialogFragment);

    void inject(EvaBaseCompatActivity activity);


    class Instance {
        /**
         * Starts as null. A call to init after a get replaces it, but objects injected earlier
         * keep the DataLayer they already got.
         */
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
                sComponent = DaggerProAppComponent.create();
            }
            return sComponent;
        }
    }
}
