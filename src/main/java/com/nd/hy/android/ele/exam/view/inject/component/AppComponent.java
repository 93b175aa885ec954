/*
 * Declares injection entry points for the fragment base classes. Instance holds one process-wide
 * component: the one passed to init, or a default DaggerProAppComponent built on the first get.
 */
package com.nd.hy.android.ele.exam.view.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.ele.exam.view.base.BaseDialogFragment;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;

public interface AppComponent {
    void inject(BaseFragment fragment);

    void inject(BaseDialogFragment fragment);

    class Instance {

        private static AppComponent sComponent;

        /**
         * 初始化AppComponent
         */
        public static void init(@NonNull AppComponent component) {
            // Calling init after get has built the default replaces it for later get calls.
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
