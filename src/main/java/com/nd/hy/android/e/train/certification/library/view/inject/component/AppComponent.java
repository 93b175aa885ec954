/*
 * Declares the injection targets shared across the application (helper, activity, fragment, dialog
 * fragment). Instance holds one process-wide component, which either comes in through init or is
 * built on the first get.
 */
package com.nd.hy.android.e.train.certification.library.view.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.hy.android.e.train.certification.library.view.base.BaseAppHelper;
import com.nd.hy.android.e.train.certification.library.view.base.BaseDialogFragment;
import com.nd.hy.android.e.train.certification.library.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Application生命周期内的模块之间的公用类
 * 
 */
public interface AppComponent {

    void inject( BaseAppHelper baseAppHelper);
    void inject(BaseActivity baseActivity);
    void inject(BaseFragment baseFragment);
    void inject(BaseDialogFragment baseFragment);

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

            // If init was never called, the first get builds a component with a default
            // DataLayerModule and caches it. A later init replaces the cached component, but
            // callers already holding the earlier one keep its graph.
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.builder()
                        .build();
            }

            return sComponent;
        }
    }
}
